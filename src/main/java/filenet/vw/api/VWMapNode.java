package filenet.vw.api;

import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents the parent class for the step and route classes.
 */
public abstract class VWMapNode implements Serializable, Cloneable
{
	/**
	 * Changing this value makes previously serialized instances of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 7463L;

	public static String _get_FILE_DATE()
	{
		return "$Date:   05 Apr 2005 11:49:46  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   jdoe  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.28  $";
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	* Validates the node object.
	* @param session        A reference to a session object. This parameter is not
	*                       needed, it is simply passed through to the validate methods
	*                       on selection criterion or selection fields that are associated
	*                       with the node. These validate methods require a reference to
	*                       a session object in order to perform server-to-client loopback
	*                       calls.
	* @param EDefVector     A Vector object that will be populated with any errors found during
	*                       the validation. If this parameter is null, then a vector will be
	*                       allocated.
	* @exception VWException Thrown if we have a severe exception. Note, this exception does
	*                        not report validation errors/warnings, those are returned in the
	*                        EDefVector object. 
	*/
	//////////////////////////////////////////////////////////////////////////    
	public abstract void validate(  VWSession session,
									Vector EDefVector       ) throws VWException;
	//////////////////////////////////////////////////////////////////////////
	/**      
	 *	Writes xml string to a buffer.
	 *	@param buffer The buffer in to which we build the xml string.
	 *	@exception VWException
	 */
	//////////////////////////////////////////////////////////////////////////     
	public abstract void toXML(StringBuffer buffer) throws VWException;
	
	/**
	 * Subclasses must supply their own toString; this class provides none.
	 */
	public abstract String toString();
	
	 /**
	  * 	The name of the step or route.
	  */
	protected String name;
	/**
	 * 	The id for this step/route
	 */
	protected int stepId;

	/**
	 * 	Private members
	 */
	private String description = null;
	private Point location;
	/**
	 * Split and join types start at SPLIT_TYPE_NONE and JOIN_TYPE_NONE. These values are assigned here directly and not checked
	 * through the isValid methods used by the setters.
	 */
	private int splitType = VWSplitType.SPLIT_TYPE_NONE;
	private int joinType = VWJoinType.JOIN_TYPE_NONE;
	/**
	 * Stays -1 until setJoinStepId is called.
	 */
	private int joinStepId = -1;

	/**
	 * Only the map-based constructors set this. Nodes built from a step palette or a bare id have
	 * no map.
	 */
	private VWMapDefinition myMap;                  // the map this step/route is a part of
	/**
	 * Only the palette constructor sets this. getNextAvailableId falls back to it when there is no
	 * map.
	 */
	private VWStepPaletteDefinition myStepPalette;  // the step palette this step/route is a part of.

	protected VWAttributeInfo attributes = null;

	/**
	 * Only indexes below outGoingRoutesHandler.getElementCount() are used in this class. The
	 * handler's count is the number of routes, not outGoingRoutes.length. The order of the entries
	 * is the order getNextRoutes returns and reorderRoutes sets.
	 */
	protected Integer[] outGoingRoutes = null;      // array of route IDs
	protected VWArrayHandler outGoingRoutesHandler = new VWArrayHandler(5, 5);

	public static final int PRE_RULESETS = 0;
	public static final int UPDATE_RULESETS = 1;
	public static final int POST_RULESETS = 2;
	/**
	 * The three rows are indexed by PRE_RULESETS, UPDATE_RULESETS and POST_RULESETS. The constants
	 * must stay 0 to 2 to match the row count. The setters store null, not an empty array, for a
	 * row with no rule sets.
	 */
	protected String[][] ruleSets = new String[3][];

	//////////////////////////////////////////////////////////////////////////
	/**      
	 *	Map node constructor. Since the constructor is protected we need to
	 *  use this internally when constructing subclasses of the map node class.
	 *	@param theMap
	 *	@param theName
	 *	@param theStepId
	 *	@exception VWException Exception is thrown if the parameter map object 
	 *							is invalid (null), or if the stepId parameter
	 *							has a value that already exists in the map.
	 */
	//////////////////////////////////////////////////////////////////////////    
	protected VWMapNode( VWMapDefinition theMap, String theName, int theStepId )
		throws VWException
	{
		// Check the map parameter, must not be null.
		if( theMap == null )
		{
			throw new VWException(
					"vw.api.VWStepDefinitionInvalidMap",
					"theMap is invalid, (null)." );
		}
		// Check for any Step or Route with the same id as
		// theStepId. It is possible that this object was created
		// from the other type (i.e. if creating a Route, and the
		// source or destination of the Route is a Step that was
		// created from the server, then that step will already exist
		// in the cache.
		VWMapNode existingStep = null;
		// A VWException from getStep is treated as "no such step" and ignored. Only a step that is
		// actually returned counts as a duplicate id.
		try
		{
			existingStep = theMap.getStep( theStepId );
		}
		catch( VWException exp ) {}
		if( existingStep != null )
		{
			throw new VWException(
					"vw.api.VWStepDefinitionStepIdAlreadyExists",
					"theStepId is invalid, (a step with ID {0} already exists in this workflow definition).",
					String.valueOf( theStepId ) );
		}
		// Initialize member variables.
		//
		setMap( theMap );
		// The map is set before the id and name. A setName override can then rely on both.
		setStepId( theStepId );
		setName( theName );
	}

	//////////////////////////////////////////////////////////////////////////
	/**      
	 *	Map node constructor. Since the constructor is protected we need to
	 *  use this internally when constructing subclasses of the map node class.
	 *	@param theMap
	 */
	//////////////////////////////////////////////////////////////////////////
	protected VWMapNode(VWMapDefinition theMap)
	{
		// Unlike the checked constructor, this one accepts a null map and does no duplicate-id
		// check.
		setMap(theMap);
		// Set to invalid, VWMapNode constructors leave StepId invalid, user 
		// must set it since we don't want to possibly reutnr an Id in the reserved
		// range.
		setStepId(-1);
	}

	//////////////////////////////////////////////////////////////////////////
	/**      
	 *  Map node constructor. Since the constructor is protected we need to
	 *  use this internally when constructing subclasses of the map node class.
	 *      
	 *  @param theStepPalette
	 */
	//////////////////////////////////////////////////////////////////////////
	protected VWMapNode(VWStepPaletteDefinition theStepPalette)
	{
		// Leaves the map null, so every method that calls getMap() needs a map to have been set
		// later. Ids come from the palette's generator.
		myStepPalette = theStepPalette;
		setStepId(-1);
	}    

	//////////////////////////////////////////////////////////////////////////
	/**      
	 *  Map node constructor. Since the constructor is protected we need to
	 *  use this internally when constructing subclasses of the map node class.
	 *      
	 *  @param theStepId        Step Id to assign ot this step.
	 */
	//////////////////////////////////////////////////////////////////////////
	protected VWMapNode(int theStepId)
	{
		// Sets neither a map nor a palette, so getNextAvailableId throws for such a node until one
		// is set.
		setStepId(theStepId);
	}    

	//////////////////////////////////////////////////////////////////////////
	/**      
	 *  Returns the name of the step or route.
	 *  @return String - The name.
	 */
	//////////////////////////////////////////////////////////////////////////
	public String getName()
	{
		return name;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the name of the step or route.
	 * @exception VWException
	 * @param theName - The name of the step or route.
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setName(String theName)
		throws VWException
	{
		// No check here. Any string, including null, is accepted, and no uniqueness is enforced.
		name = theName;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the description.
	 * @return String - the description.
	 */
	//////////////////////////////////////////////////////////////////////////
	public String getDescription()
	{
		return description;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the description.
	 * @param theDescription - the description.
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setDescription(String theDescription)
	{
		description = theDescription;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the step id for the step or route.
	 * @return int - the step or route id.
	 */
	//////////////////////////////////////////////////////////////////////////
	public int getStepId()
	{
		return stepId;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Set the step id for the step or route.
	 * @param theStepId int The step or route id to set.
	 */
	//////////////////////////////////////////////////////////////////////////
	protected void setStepId(int theStepId)
	{
		stepId = theStepId;
	}      

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the x/y location of step in work flow diagram.
	 * @return Point Reference to object represnting location.
	 */
	//////////////////////////////////////////////////////////////////////////
	public Point getLocation()
	{
		// Returns the stored Point itself. Changing it moves this node.
		return location;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Set the x/y location of the step (or route) in workflow diagram.
	 * @param theLocation A reference to a Java Point object providing the
	 * x/y location.
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setLocation(Point theLocation)
	{
		// Stores the caller's Point by reference. Later changes the caller makes to it show up
		// here.
		location = theLocation;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the VWSplitType definition for this step.
	 * @return typeId The split type identifier.
	 */
	//////////////////////////////////////////////////////////////////////////
	public int getSplitType()
	{
		return splitType;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the VWSplitType definition for this step.
	 * @param theSplitType The split type identifier to be set for this step.
	 * @see VWSplitType
	 *
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setSplitType(int theSplitType)
		throws VWException
	{
		// Rejected values leave the current split type unchanged.
		if(!VWSplitType.isValid(theSplitType))
		{
			throw new VWException(  "vw.api.VWStepDefinitionInvalidSplitType",
									"theSplitType is invalid.");
		}
		splitType = theSplitType;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the VWJoinType definition for this step.
	 * @see VWJoinType
	 * @return typeId The join type identifier.
	 */
	//////////////////////////////////////////////////////////////////////////
	public int getJoinType()
	{
		return joinType;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the VWJoinType definition for this step.
	 * @see VWJoinType
	 * @param theJoinType The join type identifier to be set for this step.
	 *
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setJoinType(int theJoinType)
		throws VWException
	{
		// Rejected values leave the current join type unchanged.
		if(!VWJoinType.isValid(theJoinType))
		{
			throw new VWException(  "vw.api.VWStepDefinitionInvalidJoinType",
									"theJoinType is invalid.");
		}
		joinType = theJoinType;
	}
	
	protected void setJoinStepId(int theStepId)
	{
		joinStepId = theStepId;
	}
	
	protected int getJoinStepId()
	{
		return joinStepId;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Returns a VWAttributeInfo object containing the addtional properties 
	 * supported by the VW server. These properties can be used to define
	 * parameters required for impelementation functionality that is not
	 * native to the base product.
	 * @return attributes The properties.
	 * @exception VWException
	 * @see VWAttributeInfo
	 */
	//////////////////////////////////////////////////////////////////////////
	public VWAttributeInfo getAttributeInfo() throws VWException
	{
		return attributes;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 * Sets a VWAttributeInfo object containing the additional properties 
	 * supported by the VW server. These properties can be used to define
	 * parameters required for implementation functionality that is not
	 * native to the base product.
	 * @param theAttributeInfo 	A reference to the VWAttributeInfo object that
	 * will be used to define the attributes for this object.
	 * @exception VWException
	 * @see VWAttributeInfo
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setAttributeInfo(VWAttributeInfo theAttributeInfo) throws VWException
	{       
		attributes = theAttributeInfo;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 *	Returns the attribute table, or null if no attribute info is set.
	 *
	 */
	//////////////////////////////////////////////////////////////////////////
	protected Hashtable getAttributes() throws VWException
	{
		if( attributes == null )
		{
			return null;
		}
		// Returns the live table inside the attribute info. Edits to it change this node's
		// attributes.
		return( attributes.attributes );
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 *	Sets the attribute table, creating the attribute info if needed.
	 *
	 */
	//////////////////////////////////////////////////////////////////////////
	protected void setAttributes(Hashtable theAttributes) throws VWException
	{
		if( attributes == null )
		{
			// Attribute info is created lazily, so a node starts with none and getAttributes
			// returns null until this runs.
			attributes = new VWAttributeInfo();
		}
		attributes.attributes = theAttributes;
	}     

	//////////////////////////////////////////////////////////////////////////
	/**
	 * getAttributeNames - Returns the property names supported by the work object step.
	 * @return String [] List of attribute property names.
	 * @exception VWException
	 */
	//////////////////////////////////////////////////////////////////////////
	protected String[] getAttributeNames() throws VWException
	{
		// No attribute info means null, not an empty array.
		if(attributes  == null)
		{
			return null;
		}
		return VWAttributeInfo.getAttributeNames(attributes.attributes);
	}

	
	//////////////////////////////////////////////////////////////////////////
	/**
	 *  Deletes an out-going route of this step.
	 *  @param theRouteId - The id of the route to delete.
	 *  @exception VWException exception thrown if it can't delete the route.
	 */
	//////////////////////////////////////////////////////////////////////////
	public void deleteRoute(int theRouteId)
		throws VWException
	{
		// If this node has a reference to a map, delete the route
		// from there.
		//
		if(getMap() != null)
		{
			// We should throw a "route id is invalid" exception if the route
			// id is not listed as one of the out-going routes for this step.
			// The getRoute method will automatically throw this exception if
			// the id is not found.
			VWRouteDefinition route = getMap().getRoute(theRouteId);
			// A route that exists but starts at another step is rejected before anything is
			// removed from the map or the local list.
			if(route.getSourceStepId() != this.stepId )
			{
				throw new VWException(  "vw.api.VWStepDefinitionInvalidRouteToDelete",
										"Attempt to delete route not originating at step used to invoke deletion.");

			}
			// The map copy is removed first. If that throws, the local route list is left as it
			// was.
			getMap().deleteRoute(theRouteId);
		}
		// remove from step's route list
		for(int i = 0; i < outGoingRoutesHandler.getElementCount(); i++)
		{
			if( outGoingRoutes[i].intValue() == theRouteId)
			{
				outGoingRoutesHandler.deleteElementFromArray(outGoingRoutes, i);
				break;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  createRoute - Creates a route from this step to the destination step.
	 *  @param theDestinationId     The destination step id.
	 *  @exception VWException      Thrown if a VWMapDefinition is not available.
	 */
	//////////////////////////////////////////////////////////////////////////     
	public VWRouteDefinition createRoute(int theDestinationId) throws VWException
	{
		// Needs a map. The route id is recorded locally only after the map has created the route,
		// so a failure in the map leaves the local list unchanged.
		VWRouteDefinition newRoute = getMap().createRoute(this.stepId, theDestinationId);
		// The array returned by the handler replaces the field. Keeping the old reference would
		// lose the new id.
		outGoingRoutes = (Integer[])outGoingRoutesHandler.addElementToArray(outGoingRoutes, new Integer(newRoute.getRouteId()));
		return newRoute;
	}

	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  createRoute - Creates a route from this step to the destination step.
	 *  @param theDestinationId     The destination step id.
	 *  @exception VWException      Thrown if a VWMapDefinition is not available.
	 */
	//////////////////////////////////////////////////////////////////////////     
	protected VWRouteDefinition createRoute(int theDestinationId, String theCondition, String theName) throws VWException
	{
		VWRouteDefinition newRoute = getMap().createRoute(this.stepId, theDestinationId, theCondition, theName);
		// Same bookkeeping as the public createRoute: the local id is added only after the map
		// call succeeds.
		outGoingRoutes = (Integer[])outGoingRoutesHandler.addElementToArray(outGoingRoutes, new Integer(newRoute.getRouteId()));
		return newRoute;
	}
	
	//////////////////////////////////////////////////////////////////////////
	/**
	 *  getNextRoutes - Returns an array of references to VWRouteDefinition objects
	 *  that represnt the out-going routes for this step.
	 *  @return An array VWRouteDefinition references.
	 */
	//////////////////////////////////////////////////////////////////////////
	public VWRouteDefinition[] getNextRoutes() throws VWException
	{
		// Returns null when there is no map, when the map reports null, or when the step has no
		// routes. Throws when the map's count of routes starting here differs from the local
		// count.
		int numRoutes = outGoingRoutesHandler.getElementCount();

		if(getMap() == null)
		{
			// Not in a map.
			return null;
		}
		VWRouteDefinition[] routesStartingHere = getMap().getRoutesBySourceStep(this.stepId);
		// If this node doesn't have a source routes, something is wrong and that is a problem.
		if(routesStartingHere == null)
		{
			return null;
		}
		// If the two lengths don't match something is out of whack. In theory, this should not
		// happen since the user cant remove routes except through deleteRoute(), which should
		// keep them consistent.

		if(numRoutes != routesStartingHere.length)
		{
			throw new VWException(  "vw.api.VWStepDefinitionBadNextRoutes",
									"Inconsistent values for number of out-going routes, found {0}, recorded {1}, step id {2}.",
									String.valueOf(routesStartingHere.length),
									String.valueOf(numRoutes),
									String.valueOf(this.stepId));
		}
		// Hah, after all of that stuff we come full circle and if the
		// array length is 0 then return null, otherwise return an array
		// of references to the routes

		if(numRoutes != 0)
		{
			VWRouteDefinition[] retRoutes = new VWRouteDefinition[numRoutes];
			for(int i = 0; i < numRoutes; i++)
			{
				// Routes come back in local order (the order reorderRoutes sets), not in the order
				// the map returned them.
				retRoutes[i] = getMap().getRoute(outGoingRoutes[i]);
			}
			return retRoutes;
		}
		else
		{
			return null;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	/**      
	 *  Returns a reference to a route definition from the map that corresponds
	 *  to the specfied route id.
	 *  @param theRouteId The id of the route to return.
	 *  @return Returns a reference to the spceified route id.
	 *  @exception VWException Thrown if no map is available, or if the route id
	 *                         doesn't exist in the map.
	 */
	//////////////////////////////////////////////////////////////////////////    
	public VWRouteDefinition getRoute(int theRouteId) throws VWException
	{
		return( getMap().getRoute(theRouteId) );
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 *  getNextRoutesAsInteger - Returns an array of the ids of the out-going
	 *  routes for this step.
	 *  @return An array of route ids, or null if there are none.
	 */
	//////////////////////////////////////////////////////////////////////////
	protected Integer[] getNextRoutesAsInteger() throws VWException
	{
		int numRoutes = outGoingRoutesHandler.getElementCount();
		// Unlike getNextRoutes, there is no guard for a missing map. It must be set before this is
		// called.
		VWRouteDefinition[] routesStartingHere = getMap().getRoutesBySourceStep(this.getStepId());
		// If this node doesn't have a source routes, something is wrong and that is a problem.
		if(routesStartingHere == null)
		{
			return null;
		}
		// If the two lengths don't match something is out of whack. In theory, this should not
		// happen since the user cant remove routes except through deleteRoute(), which should
		// keep them consistent.
		if(numRoutes != routesStartingHere.length)
		{
			throw new VWException(  "vw.api.VWStepDefinitionBadNextRoutes",
									"Inconsistent values for number of out-going routes, found {0}, recorded {1}, step id {2}.",
									String.valueOf(routesStartingHere.length),
									String.valueOf(numRoutes),
									String.valueOf(this.getStepId()));
		}
		// Hah, after all of that stuff we come full circle and if the
		// array length is 0 then return null, otherwise return an array
		// of references to the routes

		if(numRoutes != 0)
		{
			// The same null and count rules as getNextRoutes apply. Only the id array is returned,
			// not route objects.
			return(Integer[])outGoingRoutesHandler.getElements(outGoingRoutes);
		}
		else
		{
			return null;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 *  getPreviousRoutes - Returns an array of references to VWRouteDefinition
	 *  objects that represent the "in-coming" steps for this step.
	 */
	//////////////////////////////////////////////////////////////////////////
	public VWRouteDefinition[] getPreviousRoutes() throws VWException
	{
		// Needs a map. The result comes straight from the map's lookup by destination step.
		return getMap().getRoutesByDestinationStep(this.getStepId());
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 *  getRouteFrom - Returns a route from the passed in step id to this step.
	 *  @param theSourceStepId  The source step of the route to find.
	 *  @return A reference to a route definition, or null if no such route is
	 *          found.
	 */
	//////////////////////////////////////////////////////////////////////////
	public VWRouteDefinition getRouteFrom(int theSourceStepId) throws VWException
	{
		// Needs a map. The route must run from theSourceStepId into this step.
		return getMap().getRouteBetween(theSourceStepId, this.getStepId());
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 *  getRouteTo - Returns a route from this step to the passed in step id.
	 *  @param theDestinationStepId  The destination step of the route to find.
	 *  @return A reference to a route definition, or null if no such route is
	 *          found.
	 */
	//////////////////////////////////////////////////////////////////////////
	public VWRouteDefinition getRouteTo(int theDestinationStepId) throws VWException
	{
		// Needs a map. The route must run from this step to theDestinationStepId.
		return getMap().getRouteBetween(this.getStepId(), theDestinationStepId);
	}

	//////////////////////////////////////////////////////////////////////////      
	/**
	 *	Reorders the out going routes based on an array of route ids. The arrary of
	 *  route ids passed into this method must be the exact length of the returned 
	 *  value of getNextRoutes(), each route id in the passed array must occur once
	 *  and only once, and each route id must appear in the list returned by 
	 *  getNextRoutes(). Any invalid elements in the array safely result in no changes
	 *  being made to the route order.
	 *	@param theRouteOrder - The array of route ids. The value of
	 *  theRouteOrder[0] determines the position of the first out-going route for
	 *  this step, theRouteOrder[1] determines the position of the second out-going
	 *  route, etc, etc. up to the last route.
	 *  @exception VWException Excpetions generated if invalid elements or out of
	 *                         range array indexes occur.
	 */
	//////////////////////////////////////////////////////////////////////////    
	public void reorderRoutes(int[] theRouteOrder)
		throws VWException
	{
		// Check for null array reference.
		if(theRouteOrder == null)
		{
			throw new VWException(  "vw.api.VWStepDefinitionNullRouteOrderArray",
									"Parameter theRouteOrder cannot be null.");
		}
		// Ensure exact array length.
		if(theRouteOrder.length != outGoingRoutesHandler.getElementCount())
		{
			throw new VWException(  "vw.api.VWStepDefinitionReorderArrayLength",
									"Parameter theRouteOrder actual length is {0}, expected length should be {1}.",
									String.valueOf(theRouteOrder.length),
									String.valueOf(outGoingRoutesHandler.getElementCount()));
		}
		// If the array contains one or less elements then we are done, 
		// don't need to call something that doesn't do anything.
		if(theRouteOrder.length < 2)
		{
			// With zero or one route there is nothing to reorder. Once the length check has
			// passed, the order is already correct.
			return;
		}
		// make sure that each element of theRouteOrder is unique
		for(int i = 0; i < theRouteOrder.length; i++)
		{
			// Check for any duplicated entries.
			for(int j = 0; j < theRouteOrder.length; j++)
			{
				// Every pair is compared both ways, so a duplicate is reported on its first
				// occurrence.
				if(   j != i &&
					   theRouteOrder[i] == theRouteOrder[j])
				{
					throw new VWException(  "vw.api.VWStepDefinitionReorderArrayDuplicateEntry",
											"Parameter theRouteOrder, route id {0} occurs more than once in the array.",
											String.valueOf(theRouteOrder[i]));
				}
			}
			// Check that each entry in theRouteOrder is only a valid out-going route for
			// this node, no "extra routes" snuck in.
			int j;
			// Bounded by theRouteOrder.length, which the length check above has made equal to the
			// route count.
			for( j = 0; j < theRouteOrder.length; j++ )
			{
				if( theRouteOrder[i] == outGoingRoutes[j].intValue() )
				{
					break;
				}
			}
			// If the complete list of out going routes was scanned and no
			// match for the current route id was found, we have a problem.
			if(j == theRouteOrder.length)
			{   
				throw new VWException(  "vw.api.VWStepDefinitionReorderArrayInvalidRoute",
										"Parameter theRouteOrder contains route id  {0}, which was not found in the out-going routes for this step.",
										String.valueOf(theRouteOrder[i]));
			}
		}
		// Apply the new order.
		for(int i = 0; i < theRouteOrder.length; i ++)
		{
			outGoingRoutes[i] = new Integer(theRouteOrder[i]);
		}
	}

	//////////////////////////////////////////////////////////////////////////// 
	/**
	 *	Returns a reference to the map definition object to which this step is a part.
	 *
	 */
	//////////////////////////////////////////////////////////////////////////// 
	protected VWMapDefinition getMap()
	{
		return myMap;
	}

	//////////////////////////////////////////////////////////////////////////// 
	/**
	 *	Sets the reference to the map definition object to which this step is a part.
	 *
	 */
	//////////////////////////////////////////////////////////////////////////// 
	protected void setMap(VWMapDefinition theMap)
	{
		myMap = theMap;
	}

	//////////////////////////////////////////////////////////////////////////
	/**
	 *  Returns the next available id for a new route or step.
	 *  @return The available id.
	 */
	//////////////////////////////////////////////////////////////////////////
	protected int getNextAvailableId() throws VWException
	{
		// A map takes priority over a step palette as the id source.
		if( myMap != null )
		{
			return( myMap.stepIdGenerator.getNextId() );
		}
		if( myStepPalette != null )
		{
			return( myStepPalette.getStepIdGenerator().getNextId() );
		}
		throw  new VWException( "vw.api.VWMapNodeUnableToReturnId",
			 					"Unable to return a valid id." );
	}

	//////////////////////////////////////////////////////////////////////////// 
	/**
	 *	Server use only, get the type id for this node, which is a step or a map
	 *  node.
	 *	
	 */
	//////////////////////////////////////////////////////////////////////////// 
	public int getNodeType()
	{
		// Returns NODE_TYPE_LAUNCH for step id 0 in a map named "Workflow", NODE_TYPE_START for step id 0 in any other map, and
		// NODE_TYPE_OTHER for every other id. Step id 0 requires a map.
		if( stepId == 0 )
		{
			if( getMap().getName().equals("Workflow") )
			{
				return(VWNodeType.NODE_TYPE_LAUNCH);
			}
			return(VWNodeType.NODE_TYPE_START);
		}
		return(VWNodeType.NODE_TYPE_OTHER);
	}
	
	//////////////////////////////////////////////////////////////////////////
	/**
	 *      This method returns an array of references to VWRuleSetDefinition objects. 
	 *      If there are no RuleSetDefinition objects defined the array returned will
	 *      be null.
	 */
	//////////////////////////////////////////////////////////////////////////
	public VWRuleSetDefinition[] getRuleSets( int ruleSetSelector ) throws VWException
	{
		VWRuleSetDefinition[] retRS;
		
		switch(ruleSetSelector)
		{
			case PRE_RULESETS:
			case UPDATE_RULESETS:
			case POST_RULESETS:
			retRS=null;
			// Builds new VWRuleSetDefinition objects from the stored names on every call. A null
			// or empty row returns null.
			if( ruleSets[ruleSetSelector] != null && ruleSets[ruleSetSelector].length >0 ) 
			{
				retRS = new VWRuleSetDefinition[ruleSets[ruleSetSelector].length] ;
				for( int i = 0; i < ruleSets[ruleSetSelector].length; i++)
				{
					// Only the name is carried over; the first constructor argument is always null
					// here.
					retRS[i] = new VWRuleSetDefinition(null,ruleSets[ruleSetSelector][i]);
				}
				
			}
			return retRS;
			// Any selector other than the three constants is rejected, for reads as well as
			// writes.
			default:
			throw new VWException(  "vw.api.VWStepDefinitionInvalidRuleSetSelector",
					"The parameter ruleSetSelector {0} is invalid.",
					String.valueOf(ruleSetSelector));
			
		}
		
	}
	//////////////////////////////////////////////////////////////////////////
	/**
	 * Return an array of rule set names associated with this attachment point.
	 * @return An array of definition names.
	 * @exception VWException 
	 */
	//////////////////////////////////////////////////////////////////////////
	public String[] getRuleSetNames(int ruleSetSelector) throws VWException
	{
		switch(ruleSetSelector)
		{
			case PRE_RULESETS:
			case UPDATE_RULESETS:
			case POST_RULESETS:
			// Returns the stored array itself, which may be null. Changes the caller makes to it
			// change this node.
			return ruleSets[ruleSetSelector];
	
			default:
			throw new VWException(  "vw.api.VWStepDefinitionInvalidRuleSetSelector",
					"The parameter ruleSetSelector {0} is invalid.",
					String.valueOf(ruleSetSelector));
			
		}
	
	}
		
	//////////////////////////////////////////////////////////////////////////
	/**
	      This method is used to set the VWRuleSetDefinition objects. It is important to note
	      that the rulesets need to be converted to a strings before passing them into lower
	      layers.
	      @param theRules contains the RuleSets paired with the ruleSetSelector type constants in order to update the correct list
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setRuleSets(int ruleSetSelector, VWRuleSetDefinition[] theRules) throws VWException
	{
		switch(ruleSetSelector)
		{
			case PRE_RULESETS:
			case UPDATE_RULESETS:
			case POST_RULESETS:
			// An empty or null list is stored as null, matching what getRuleSets and
			// getRuleSetNames expect for "none".
			if(theRules == null || theRules.length ==0)
			{
				ruleSets[ruleSetSelector]=null;
				return;
			}
								
			String[] RSNames = new String[theRules.length];
			// Only the names are kept. Every element of theRules must be non-null.
			for(int i=0;i<theRules.length;i++)
				RSNames[i]=theRules[i].getName();
			ruleSets[ruleSetSelector]=RSNames;
			return;
					
			default:
			throw new VWException(  "vw.api.VWMapNodeInvalidRuleSetSelector",
					"The parameter ruleSetSelector {0} is invalid.",
					String.valueOf(ruleSetSelector));
			
		}
	
	
	}
	
	//////////////////////////////////////////////////////////////////////////
	/**
	 * Used directly by step drill down, which needs to merge a set of strings to 
	 * the list, and behave essentially like merging a string set packaged in strings
	 * @param theStringRules
	 * @throws VWException
	 */
	//////////////////////////////////////////////////////////////////////////
	public void setRuleSets(int ruleSetSelector, String [] theStringRules ) throws VWException
	{
			switch(ruleSetSelector)
			{
				case PRE_RULESETS:
				case UPDATE_RULESETS:
				case POST_RULESETS:
				
				// The caller's array is stored by reference, not copied. An empty array is stored
				// as null.
				if( theStringRules == null || theStringRules.length == 0)
					ruleSets[ruleSetSelector] = null;
				else
					ruleSets[ruleSetSelector] = theStringRules;
				return;
	
				default:
				throw new VWException(  "vw.api.VWMapNodeInvalidRuleSetSelector",
					 					"The parameter ruleSetSelector {0} is invalid.",
					 					String.valueOf(ruleSetSelector));
			}
				
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	/**
	 * Removes a ruleset name from the list for the given attachment point.
	 * @param theDeleteRuleSetName contains the ruleset name which needs to be deleted
	 */
	//////////////////////////////////////////////////////////////////////////
	protected void deleteRuleFromRuleList( int ruleSetSelector, String theDeleteRuleSetName) throws VWException
	{
		switch(ruleSetSelector)
		{
			case PRE_RULESETS:
			case UPDATE_RULESETS:
			case POST_RULESETS:
			//recreate List except for the specified theDeleteRuleSetName. If the
			//list becomes empty it is set to null.
			if(ruleSets[ruleSetSelector]!= null)
			{
				// The null check is repeated on every pass because removing the last name sets the
				// row to null.
				for(int i=0; ruleSets[ruleSetSelector]!=null && i<ruleSets[ruleSetSelector].length; i++)
				{
	
					// Names are compared with equals, so every stored name must be non-null.
					// Example: deleting "B" from ["A", "B", "C"] leaves ["A", "C"], and deleting
					// "A" from ["A"] leaves null.
					if(ruleSets[ruleSetSelector][i].equals(theDeleteRuleSetName))
					{
						String[] updatedRuleNameArray = new String[ruleSets[ruleSetSelector].length - 1] ;
						for( int j=0; j < i ; j++)
							updatedRuleNameArray[j] = ruleSets[ruleSetSelector][j];
						//re-assemble the array skipping over the element that needs to be deleted.
						for( int k=i+1; k < ruleSets[ruleSetSelector].length; k++)
							updatedRuleNameArray[k - 1] = ruleSets[ruleSetSelector][k];
						
						//the assembled list is set back the ruleNames. Special case
						//needs to be accounted for, when the final change removes all
						//the ruleSets associated with this map node (null), or when no updates to set (null arg).
						if(updatedRuleNameArray == null || updatedRuleNameArray.length == 0)
							ruleSets[ruleSetSelector] = null;
						else
							ruleSets[ruleSetSelector] = updatedRuleNameArray;
					}
				}
			}	
			return;
	
			default:
			throw new VWException(  "vw.api.VWMapNodeInvalidRuleSetSelector",
					 				"The parameter ruleSetSelector {0} is invalid.",
					 				String.valueOf(ruleSetSelector));
		}
	}
		
	//////////////////////////////////////////////////////////////////////////
	/**
	*	Not supported on the client; always throws a VWException.
	*/
	///////////////////////////////////////////////////////////////////////////
	protected int[] getRuleSetsAsIntArray(int ruleSetSelector) throws VWException
	{
		// This method always throws. Rule set ids for a step are not computed on this side.
		String badCall = "The getRuleSetsAsIntArray(int) method must be reimplemented, "+
						"ruleset ids on a step cannot be calculated on the client, "+
						"they must be calculated on the server after flattening. You "+
						"probably need to update your PE serever to match recent changes "+
						"in the API to support inherited rulesets.";

		throw new VWException("vw.api.VWStepDefinitionInvalidRuleSMethodCall",
								badCall);
	}
		
	//////////////////////////////////////////////////////////////////////////      
	/**
	 *	Override of the clone method so copies of objects may be made. The clone
	 *  method can throw an exception, so this method syncinitively catches is and
	 *  does something safe.
	 *	@return If the object can be cloned then a valid shallow clone is returned,
	 *  otherwise null.
	 */
	//////////////////////////////////////////////////////////////////////////     
	protected Object clone()
	{
		try
		{
			// The copy is shallow. It shares the map, location, attributes, rule set rows,
			// outGoingRoutes array and route handler with the original, so changing one changes
			// both.
			VWMapNode clonedNode = (VWMapNode)super.clone();
			return clonedNode;
		}
		catch( CloneNotSupportedException ex )
		{
		}
		// The class implements Cloneable, so super.clone() does not throw here and this null is
		// not reached through it.
		return null;
	}
	
}

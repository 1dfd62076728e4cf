package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Vector;

import org.xml.sax.SAXParseException;

/**
 * A workflow definition map.  Maps hold a collection of step definitions and
 * routes between those steps.  A map represents a process or sub-process of a
 * workflow.  Each workflow definition contains at least one map, called the
 * "Workflow" map, which is considered the primary workflow process.
 * 
 */
public final class VWMapDefinition implements Serializable, Cloneable {

    /**
     * Always remember to update this UID when updating the internals of this entity
     */
    private static final long serialVersionUID = 7557L;
	
	/**
	 * Get the internal file date identifier
	 * 
	 * @return A file specific version identifier
	 */
	public static String _get_FILE_DATE() 
	{
		return "$Date:   13 Sep 2005 10:05:34  $";
	}
	
	/**
	 * Get the internal file author identifier
	 * 
	 * @return A file specific author identifier
	 */
	public static String _get_FILE_AUTHOR() 
	{
		return "$Author:   devuser  $";
	}	
	
	/**
	 * Get the internal file revision identifier
	 * 
	 * @return A file specific revision identifier
	 */
	public static String _get_FILE_REVISION() 
	{
		return "$Revision:   1.87  $";
	}	
	
	/** name of the map definition */
	protected String name = null;
	/** unique, internal, numeric identifier for the map definition */
	protected int mapId = -1;
	/** description of the map definition */
	protected String description = null;

	/** workflow definition that this map definition belongs to */
	private VWWorkflowDefinition myWorkflow;
	/** array of map steps */
	private VWMapNode[] steps;
 	/** Array handler for the main map steps array. */
 	private VWArrayHandler stepsHandler = null;
	
	/** invalid step id is used to flag nonexistent steps */
	protected static final int INVALID_STEP_ID = -1; 
	/** ID of the first step in the map. */
	protected static final int FIRST_STEP_ID = 0; 
	
	/** primitive to generate unique (within the map) step Ids. */
	protected VWIdGenerator     stepIdGenerator = new VWIdGenerator(FIRST_STEP_ID, 1);
	
	
	/** arrays of map routes */
	private VWRouteDefinition[] routes = null;
	/** Array handler for the map routes array. */
	private VWArrayHandler routesHandler = new VWArrayHandler();

	/** primitive to generate unique (within the map) route Ids.*/
	private     VWIdGenerator       routeIdGenerator = new VWIdGenerator();
	
	// Special temporary map name while pasting steps
	private final String pasteMapName = "###FN_INTERNAL_SPECIAL_TEMP_PASTE_MAP###";
	
	/**
	 * Sets the next step ID of the map to one past the highest step ID
	 * found in the map.
	 * 
	 * @throws VWException if error finding the highest step ID in the map.
	 */
	protected void updateNextStepId() throws VWException
	{
		// Example: if the highest id in use is 7, the next step gets id 8.
		stepIdGenerator.setNextId(findHighestStepId()+1);
		return;
	}
	
	/**
	 * Get the highest step ID in the map.  This is done by searching the
	 * entire map for existing step definitions and their associated instructions
	 * and selecting the largest step ID found.
	 * 
	 * @return the currentHighestStepId in the map
	 * @throws VWException if error finding the highest step ID in the map.
	 */
	protected int findHighestStepId() throws VWException
	{
		// Starting at 0 means an empty map gives 0, and updateNextStepId then sets the next id to
		// 1.
		int         currentHighestStepId = 0;
		int         numSteps             = stepsHandler.getElementCount();

		for( int i = 0; i < numSteps; i++ ) 
		{
			// Step ids and instruction ids share one id space, so the maximum is taken over both.
			if( steps[i].getStepId() > currentHighestStepId )
				currentHighestStepId = steps[i].getStepId();

			if( steps[i] instanceof VWCompoundStepDefinition )
			{
				VWInstructionDefinition[] instArray = ((VWCompoundStepDefinition)steps[i]).getInstructions();
				
				if( instArray != null )
					for( int j = 0; j < instArray.length; j++ )
					{
						if( instArray[j].getInstructionId() > currentHighestStepId )
							currentHighestStepId = instArray[j].getInstructionId();
					}
			}
		}

		return currentHighestStepId;
	}
	
	/**
	 * Utility to find the array index of a step definition given the step
	 * definitions's step ID.  Throws an exception if the step is not found.
	 * 
	 * @param theStepId the ID of the step to find in the map
	 * @return The integer index of the step definition in the map's steps array
	 * @throws VWException if the step is not found in the steps array 
	 */
	private int getIndexOfStepId(int theStepId) throws VWException
	{
		int i = stepsHandler.getIndexFromIntFieldValue( steps, "stepId", theStepId);

		// A step id that does not exist is reported as an exception, never as -1, so callers can
		// index steps directly with the result.
		if( i == -1 )
		{
			throw new VWException("vw.api.VWMapDefinitionStepNotFound",  "No Step found with stepID {0} in {1} map.", String.valueOf(theStepId), getName() );
		}
		return i;
	}
	
	protected VWIdGenerator getStepIdGenerator()
	{
	    return( this.stepIdGenerator );
	}
	
	/**
	 * Constructor is "protected" because this class should never
	 * be directly instantiated by external code.
	 */
	protected VWMapDefinition( VWWorkflowDefinition theWorkflow, String theName, boolean createLaunchStep) throws VWException
	{
		// Initialize the array handlers
		try
		{
			Class mapNodeClass = Class.forName("filenet.vw.api.VWMapNode");
			stepsHandler = new VWArrayHandler(mapNodeClass);
		}
		catch( Exception e )
		{
			throw new VWException("vw.api.VWMapDefinitionErrorInArrayHandler" , "exception initializing the array handler, {0}", e.toString() );
		}

		if( theWorkflow == null )
			throw new VWException("vw.api.VWMapDefinitionInvalidWorkflow", "theWorkflow is invalid, (null)." );
		
		myWorkflow = theWorkflow;
		
		setName(theName);

        // Create the first step (i.e. "Launch" or "Start" step)
        if (createLaunchStep) {
            // Only the main "Workflow" map gets a launch step; other maps get a start step. Either
            // is created first and so receives id FIRST_STEP_ID.
            if (name.equals("Workflow")) 
            {
                VWString locStepName = new VWString("vw.api.LaunchStepName", "LaunchStep");
                createStep(locStepName.toString());
            } 
            else 
            {
                VWString locStepName = new VWString("vw.api.StartStepName", "StartStep");
                createStep(locStepName.toString());
            }
        }
	}

	/**
	 * Utility to create a new VWStepDefinition in the map and return it.
	 *
	 * @param theStepName The name of the new step definition.
	 * @return the new VWStepDefinition object that was created.
	 * @throws VWException if an error is encountered in creating the step
	 */
	public VWStepDefinition createStep(String theStepName)
		throws VWException
	{
		// Ids come from a generator that only counts upward, so ids of deleted steps are not
		// handed out again.
		VWStepDefinition newStep = new VWStepDefinition( this, theStepName, stepIdGenerator.getNextId() );

		steps = (VWMapNode[]) stepsHandler.addElementToArray( steps, newStep );

		return newStep;
	}
	
	/**
	 * Utility to create a new VWStepDefinition (empty) in the map and return it.  To be used only by VWXMLHandler.
	 *
	 * @return the new VWStepDefinition object that was created.
	 * @throws VWException
	 */
	protected VWStepDefinition createEmptyStep()
		throws VWException
	{
		// Empty steps get no id from the generator; updateNextStepId is needed after loading to
		// bring the generator past the loaded ids.
		VWStepDefinition newStep = new VWStepDefinition( this );

		steps = (VWMapNode[]) stepsHandler.addElementToArray( steps, newStep );

		return newStep;
	}

	/**
	 * Utility to create a new VWCompoundStepDefinition in the map and return it.
	 *
	 * @param theStepName The name of the new compound step definition.
	 * @return the new VWCompoundStepDefinition object that was created.
	 * @throws VWException if an error is encountered in creating the step
	 */
	public VWCompoundStepDefinition createCompoundStep(String theStepName)
		throws VWException
	{
		VWCompoundStepDefinition newCompStep = new VWCompoundStepDefinition(this, theStepName, stepIdGenerator.getNextId());
		steps = (VWMapNode[]) stepsHandler.addElementToArray(steps, newCompStep);
		return newCompStep;
	}
	
	/**
	 * Utility to create a new VWCompoundStepDefinition in the map and return it.  To be used only by VWXMLHandler.
	 * 
	 * @return the new VWCompoundStepDefinition object that was created.
	 * @throws VWException
	 */
	protected VWCompoundStepDefinition createEmptyCompoundStep()
		throws VWException
	{
		VWCompoundStepDefinition newCompStep = new VWCompoundStepDefinition(this);
		steps = (VWMapNode[]) stepsHandler.addElementToArray(steps, newCompStep);
		return newCompStep;
	}		

	/**
	 * Deleting a step from a map definition that has more than one incoming
	 * route leaves non existent destination steps in routes leading into the 
	 * deleted step. This out of process cleanup routine gets called from the
	 * map paste step algorithm to cleanup any incoming routes from outside of
	 * the paste step block.
	 * 
	 * @throws VWException
	 */
	protected void prune() throws VWException
	{
		VWRouteDefinition[] r = (VWRouteDefinition[]) routesHandler.getElements(routes);
		
		if( r != null )
		{
			for(int i = 0; i < r.length; i++ )
			{
				try {
					// getStep throws when the destination is missing, and that throw is the signal
					// to delete the route.
					getStep(r[i].getDestinationStepId());
				}
				catch (Exception e ) 
				{
					getStep(r[i].getSourceStepId()).deleteRoute(r[i].getRouteId());
				}
			}
		}
	}
	
	public VWMapNode[] pasteSteps( String thePaste) throws VWException
	{
		try
		{
			// Any temporary paste map left over from an earlier failed paste is removed first, so
			// that the parse below can create it under the same fixed name; errors here are
			// ignored.
			if( this.getWorkflow().getMap(pasteMapName ) != null )
			{
				this.getWorkflow().deleteMap(pasteMapName);
			}
		}
		catch (Exception e)
		{
		}
		
		VWMapNode[] s = null;
		VWRouteDefinition[] r = null;
		VWMapDefinition m = null;
		
		String stepPastePre =
			"<?xml version='1.0' encoding='UTF-8'?>\n" + 
			"<!DOCTYPE WorkFlowDefinition SYSTEM " + '"' + "wfdef4.dtd" + '"'+ '>' + '\n' +
		    "<WorkFlowDefinition ApiVersion=" + '"' + "4.0" + '"' + '\n' +
            "Origin=" + '"' + "JavaAPI" + '"' + '\n' +
            " > <Map" + '\n' +
            " Name=" + '"' + pasteMapName + '"' + 
            " Description=" + '"' + "Temporary map created internally during pasteSteps operation" + '"' +
            " >" ;
		
		String stepPastePost = 
			"</Map>"  + '\n' +
            "</WorkFlowDefinition>" +'\n' ;
		
		// The pasted fragment must consist of step elements that fit inside a Map element, since
		// it is wrapped into a complete workflow document containing one temporary map.
		String theXML = stepPastePre + thePaste + stepPastePost;
		
		try 
		{
			try
			{
				VWXMLHandler.parseXMLforPasteSteps( theXML, this.getWorkflow(), true );
			}
			catch (SAXParseException err)
			{
				VWString parsingError = new VWString("vw.api.ParsingError", "** Parsing error");
				VWString line = new VWString("vw.api.Line", "line");
				String errString = parsingError + ", " + line + " " + err.getLineNumber()
				+ ", uri <" + err.getSystemId() + ">\n"
				+ "   " + err.getMessage();
					throw new VWException("vw.api.VWWorkflowDefinitionXMLReadParse", "XML Parsing error {0}.", errString);
			} 
			catch ( Exception e )
			{
				throw new VWException("vw.api.VWWorkflowDefinitionXMLReadError", " Exception reading XML, {0}.", e.getMessage());
			}
			
			// Get the imported map
			m = this.getWorkflow().getMap(pasteMapName);
			if(m != null )
			{
				// first, delete all the dangling routes (outside of the steps being pasted in).
				// Note that this may result in removed routes pointing to a step which is itself
				// getting pruned in the same operation. That is ok, as prune just deletes the
				// route from the source step but does not bother removing it from the destination
				// step.
				m.prune();

				// Get all the routes and steps
				s = m.getSteps();
				r = (VWRouteDefinition[]) m.routesHandler.getElements(m.routes);
				
				if( s != null)
				{
					// First update the Id generator of this map.
					// Note: The routeIdGenerator is not updated here; route Ids only have to be
					// unique amongst the other outgoing routes from their source step.
					if( this.stepIdGenerator.getNextId() < m.stepIdGenerator.getNextId())
						this.stepIdGenerator.setNextId(m.stepIdGenerator.getNextId());

					for(int i = 0 ; i < s.length ; i++ )
					{
						// update the step id and update the route list accordingly
						int newId = stepIdGenerator.getNextId();
						int oldId = s[i].getStepId(); 
						
						if(r != null)
							for(int j = 0 ; j < r.length ;j++)
							{
								// Route ends are renumbered in place while the steps are
								// renumbered, so the later createRoute calls use ids that are
								// valid in this map.
								if(r[j].getDestinationStepId() == oldId)
									r[j].destinationStepId = newId;
								if(r[j].getSourceStepId() == oldId)
									r[j].sourceStepId = newId;
								
							}
						
						s[i].setStepId(newId);
						
						//copied steps from another map. Update step's members
						s[i].setMap(this);
						// Outgoing routes are rebuilt from scratch below via createRoute, so the
						// copied step starts with an empty route list.
						s[i].outGoingRoutesHandler = new VWArrayHandler();
						s[i].outGoingRoutes = null;
						
						// In case of compound step, update step id in copied step's instruction array
						if(s[i] instanceof VWCompoundStepDefinition)
						{
							VWInstructionDefinition[] InstArray = ((VWCompoundStepDefinition)s[i]).getInstructions();
							if(InstArray != null)
							{
								for( int j = 0; j < InstArray.length; j++ )
								{
								    // Instructions take ids from the same generator as steps,
								    // which is why findHighestStepId also scans instruction ids.
								    InstArray[j].setInstructionId( this.stepIdGenerator.getNextId());
									
								}
								((VWCompoundStepDefinition)s[i]).setInstructions( InstArray );
							}
						}
							
						this.steps = (VWMapNode[]) stepsHandler.addElementToArray( this.steps, s[i]);
						
						
					}
				}
				
				// Since the routes are just IDs, we must traverse the whole array and add all
				// the copied routes
				if( r != null)
				{
					for(int j = 0 ; j < r.length ; j++)
					{
						// Routes are recreated only after every pasted step has been added, so
						// both endpoints exist when createRoute looks them up.
						this.getStep(r[j].getSourceStepId()).createRoute(r[j].getDestinationStepId(),
                                r[j].getCondition(), r[j].getName());
					}
					
					return( s );
				}
			}// m != null
		} // try
		catch( Exception e )
		{
			// unable to read XML document
			throw new VWException("vw.api.VWWorkflowDefinitionXMLReadError",
					                                " Exception reading XML, {0}.", e.getMessage() );
		}
		finally
		{
			// Make sure to delete the temporarily imported map from the workflow
			if( m != null )
				this.getWorkflow().deleteMap(m.getName(), false);
		}
		// Also reached when the temporary map or its routes are missing, in which case s may be
		// null or contain steps without routes.
		return (s);
	}
	
	/**
	 * Deletes a step indicated by the passed index on the map's steps stack.
	 * 
	 * @param theStepId the step ID of the step to delete.
	 * @throws VWException if the step ID does not exist or the step index
	 * designates the launch step (i.e. The launch step cannot be deleted).
	 */
	public void deleteStep(int theStepId) throws VWException
	{
		int i = getIndexOfStepId(theStepId);

		// The start step is found by id FIRST_STEP_ID, so the step with that id cannot be deleted.
		if( steps[i] == getStartStep() )
		{
			throw new VWException("vw.api.VWMapDefinitionDeleteLaunchStep", "Unable to delete the first step in a map, step ID {0}.", String.valueOf(theStepId) );
		}

		// remove the associated routes
		for( int j = 0; j < routesHandler.getElementCount(); j++ )
		{
			if( routes[j].getSourceStepId() == theStepId  ||
				routes[j].getDestinationStepId() == theStepId)
			{
				getStep(routes[j].getSourceStepId()).deleteRoute( routes[j].getRouteId() );
				// Deleting the route through its source step shrinks the routes array, so the
				// index is stepped back to look at the element now in this slot.
				j--; // reset index location to account for shrinking array.
			}
		}

		// get the partner names and delete the receive/reply steps from the partner stack
		if( steps[i] instanceof VWCompoundStepDefinition )
		{
			VWInstructionDefinition[] theInsts = ((VWCompoundStepDefinition)steps[i]).getInstructions();
			if( theInsts != null )
			{
				int instCount = theInsts.length;
				// look through instructions for receive (ACTION_TYPE_RECEIVE) and reply (ACTION_TYPE_REPLY) instructions.
				for( int k = 0; k < instCount; k++ )
				{
					// Partner link references held by receive and reply instructions are removed
					// so the partner link stays consistent once the step is gone.
					if( theInsts[k].getAction() == VWActionType.ACTION_TYPE_RECEIVE )
					{
						if ( ((VWReceiveInstruction)theInsts[k]).getPartnerLinkName() != null &&
						     ((VWReceiveInstruction)theInsts[k]).getPartnerLinkName().length() > 0 &&
							 getWorkflow().isExistingPartnerLinkName(((VWReceiveInstruction)theInsts[k]).getPartnerLinkName()) )
						{
							getWorkflow().getPartnerLink(((VWReceiveInstruction)theInsts[k]).getPartnerLinkName()).removeReceiveStepRef((VWReceiveInstruction)theInsts[k]);
						}
					}

					if( theInsts[k].getAction() == VWActionType.ACTION_TYPE_REPLY )
					{
						if ( ((VWReplyInstruction)theInsts[k]).getPartnerLinkName() != null &&
							((VWReplyInstruction)theInsts[k]).getPartnerLinkName().length()>0 && 
							getWorkflow().isExistingPartnerLinkName(((VWReplyInstruction)theInsts[k]).getPartnerLinkName()) )
						getWorkflow().getPartnerLink(((VWReplyInstruction)theInsts[k]).getPartnerLinkName()).removeReplyStepRef((VWReplyInstruction)theInsts[k]);
					}
				}
			}
		}
		
		// delete step from the array
		stepsHandler.deleteElementFromArray( steps, i );
	}

	/**
	 * Get a step definition by its unique step Id.
	 *
	 * @param theStepId The unique step Id of the step to retrieve.
	 * @return The VWStepDefinition object of the step with the step Id passed in.
	 * @throws VWException if no step with a matching (unique) step Id is found.
	 */
	public VWMapNode getStep(int theStepId)	throws VWException
	{
		return steps[getIndexOfStepId(theStepId)];
	}
	
	/**
	 * Returns the step Id of the compound step containing (or equal to) the given stepId passed in.
	 * 
	 * @return The Id of the compound step containing (or equal to) the passed in stepId.
	 * @throws VWException if no step with a matching (unique) step Id is found.
	 */
	public int getContainingStepId(int theStepId) throws VWException
	{
		// Example: an id equal to a step gives -1, an instruction id inside compound step 5 gives
		// 5, and an unknown id throws.
		int    retId = -2; // -2 is "not found" and -1 is "containing step id not applicable"
		int    numSteps = stepsHandler.getElementCount();

		// The loop stops once retId is no longer negative, which happens when a compound step
		// containing the id is found.
		for( int i = 0; i < numSteps && retId < 0; i++)
		{
			if( steps[i].getStepId() == theStepId )
			{
				retId = -1;	break;
			}

			if( steps[i] instanceof VWCompoundStepDefinition )
			{
				VWInstructionDefinition[] instArray = ((VWCompoundStepDefinition)steps[i]).getInstructions();

				if( instArray != null )
					for( int j = 0; j < instArray.length; j++ )
					{
						if( instArray[j].getInstructionId() == theStepId )
						{
							retId = steps[i].getStepId(); break;
						}
					}
			}
		}
		if( retId == -2 )
		{
			throw new VWException("vw.api.VWMapDefinitionStepIdNotFound", " StepId {0} not found.", String.valueOf(theStepId) );
		}

		return retId;
	}
	

	/**
	 * Get the launch step in the map. This method will also work with compound steps but there should only be one start step.
	 *
	 * @return The VWStepDefinition object of the start step.
	 * @throws VWException if no step with the first step ID is found.
	 */
	public VWMapNode getStartStep()	throws VWException
	{
		int launchStepIndex = stepsHandler.getIndexFromIntFieldValue( steps, "stepId", VWMapDefinition.FIRST_STEP_ID );
		if( launchStepIndex != -1)
			return steps[launchStepIndex];
		
		throw new VWException("vw.api.VWMapDefinitionNoLaunchStepFound", "No start step found.");
	}

	/**
	 * Retrieves the map definition's
	 * descriptive text field information.
	 * 
	 */
	public String getDescription() 
	{
		return description;
	}

	/**
	 * Sets the map definition's descriptive text
	 * field information.
	 * 
	 * @param theDescription text string.
	 */
	public void setDescription(String theDescription) 
	{
		description = theDescription;
	}

	/**
	 * Retrieves the map definition's name.
	 */
	public String getName() 
	{
		return name;
	}

	/**
	 * Sets the map definition's name.  The name must be unique amongst the list of all maps in the workflow.
	 *
	 * @param theName The new name of the workflow map.
	 */
	public void setName(String theName) throws VWException
	{
		// throw exception if name passed in is null or empty
		if( theName == null || theName.length() == 0 )
			throw new VWException("vw.api.VWWorkFlowMapDefinitionBadName", "Workflow map name cannot be null or empty");
		
		//Name remains unchanged
		if( theName.equals(name) )
			return;
		
		// cannot change "Workflow" main map name
		if( name != null && name.equals("Workflow") )
			throw new VWException("vw.api.VWWorkFlowMapDefinitionCantRenameMain", "Workflow main map name cannot be changed");

		VWMapDefinition  existingMap = null;
			   
		try
		{
		    // getMap may throw when no map has this name; that case is treated the same as null.
		    existingMap = getWorkflow().getMap( theName );
		}
		catch (VWException e)
		{
		    // A valid exception when a map with this name has not yet been registered to the workflow definition.
		}

		if( existingMap != null )
		{
			throw new VWException("vw.api.VWMapDefinitionMapNameAlreadyExists", 
					"theName is invalid, (a map named {0} already exists in this workflow definition).", theName);
		}

		name = theName;
	}

	/**
	 * Convert the map definition to its debug string.
	 */
	public  String toString()
	{
		return (getName());
	}

	/**
	 * Changes the type of a step indicated by the passed in step ID from a compound step to a regular step vice versa.
	 *
	 * @param theStepId the ID of the step to change in the map.
	 * @return the new step that replaces the old one.
	 * @throws VWException if the step ID does not exist or the step
	 * is the launch step of the "Workflow" map.
	 */
	public VWMapNode changeStepType(int theStepId) throws VWException
	{
		int i = getIndexOfStepId(theStepId);

		// Only the launch step of the main map is protected; start steps of other maps can change
		// type.
		if( theStepId == VWMapDefinition.FIRST_STEP_ID && "Workflow".equals(name) )
		{
			throw new VWException("vw.api.VWWorkFlowMapDefinitionCantChangeLaunchStepType",
																				"The launch step's step type cannot be changed.");
		}

		VWMapNode newStep = null;
		VWMapNode oldStep = steps[i];
		
		if( oldStep instanceof VWStepDefinition )
			newStep = new VWCompoundStepDefinition( this );
		else if( oldStep instanceof VWCompoundStepDefinition )
			newStep = new VWStepDefinition( this );
		
		// Copy the properties of old step to the new step
		newStep.setStepId( oldStep.getStepId() );
		newStep.setName( oldStep.getName() );
		newStep.setDescription( oldStep.getDescription() );
		newStep.setLocation( oldStep.getLocation() );
		newStep.setSplitType( oldStep.getSplitType() );
		newStep.setJoinType( oldStep.getJoinType() );
		newStep.setJoinStepId( oldStep.getJoinStepId() );
		// The new step shares the old step's route array and handler, so existing routes stay
		// attached without being copied.
		newStep.outGoingRoutes = oldStep.outGoingRoutes;
		newStep.outGoingRoutesHandler = oldStep.outGoingRoutesHandler;

		if( oldStep instanceof VWCompoundStepDefinition )
		{
			VWInstructionDefinition[] theInsts = ((VWCompoundStepDefinition)oldStep).getInstructions();
			if( theInsts != null )
			{
				int instCount = theInsts.length;
				// look through instructions for receive (ACTION_TYPE_RECEIVE) and reply (ACTION_TYPE_REPLY) instructions.
				for( int k = 0; k < instCount; k++ )
				{
					if( theInsts[k].getAction() == VWActionType.ACTION_TYPE_RECEIVE )
					{
						if ( ((VWReceiveInstruction)theInsts[k]).getPartnerLinkName() != null && ((VWReceiveInstruction)theInsts[k]).getPartnerLinkName().length() > 0 )
						{
							getWorkflow().getPartnerLink(((VWReceiveInstruction)theInsts[k]).getPartnerLinkName()).removeReceiveStepRef((VWReceiveInstruction)theInsts[k]);
						}
					}

					if( theInsts[k].getAction() == VWActionType.ACTION_TYPE_REPLY )
					{
						if ( ((VWReplyInstruction)theInsts[k]).getPartnerLinkName() != null && ((VWReplyInstruction)theInsts[k]).getPartnerLinkName().length()>0 )
							getWorkflow().getPartnerLink(((VWReplyInstruction)theInsts[k]).getPartnerLinkName()).removeReplyStepRef((VWReplyInstruction)theInsts[k]);
					}
				}
			}
		}
		
		// Replace the old step with the new step
		steps[i] = newStep;

		return newStep;
	}

	/**
	 * Get the list of steps in the map definition.  This method is useful
	 * for going through all of the steps in the map.
	 *
	 * @return Array of step definitions in the map.  If there are no steps
	 * in this map the method will return null.
	 * @exception VWException thrown if an error is encountered in getting the
	 * steps.
	 */
	public VWMapNode[] getSteps() throws VWException
	{
		return (VWMapNode[]) stepsHandler.getElements( steps );
	}

	/**
	 * Converts string map name into a pseudo/private map ID.
	 *
	 * @param mapName the string name of the map.
	 * @return integer ID corresponding to previous string name. If string name
	 * does not fit a special map name, a 0 (zero) is returned, which is an
	 * invalid ID.
	 */
	protected static int mapNameToId( String mapName )
	{
		// Reserved map names map to fixed negative ids; any other name gives 0.
		if( mapName.equals("Workflow") )
			return -2;
		if( mapName.equals("Terminate") )
			return -3;
		if( mapName.equals("Malfunction") )
			return -4;
		if( mapName.equals("QueueAssertionViolation") )
			return -5;
		if( mapName.equals("Recovery") )
			return -6;
		if( mapName.equals("Tracker") )
			return -7;
		return 0;
	}

	/**
	 * returns integer Id of current map.
	 * 
	 */
	public int getMapId()	throws VWException
	{
	    return mapId;
	}

	protected void setMapId( int newMapId )
	{
	    mapId = newMapId;
	}

	/**
	 * returns the workflow the current map belongs to.
	 * @return VWWorkflowDefinition
	 */
	protected VWWorkflowDefinition getWorkflow()
	{
		return myWorkflow;
	}
	
	/**
	 * sets the workflow the current map belongs to.
	 * @param theWorkflow VWWorkflowDefinition
	 */
	protected void setWorkflow( VWWorkflowDefinition theWorkflow )
	{
		myWorkflow = theWorkflow;
	}
	
	protected VWRouteDefinition createRoute( int theSourceId, int theDestinationId )
		throws VWException
	{
		// check if a route already exists
		if( getRouteBetween( theSourceId, theDestinationId) != null )
		{
			throw new VWException("vw.api.VWMapDefinitionRouteAlreadyExists", 
					"A route from stepId {0} to stepId {1} already exists.", String.valueOf(theSourceId), String.valueOf(theDestinationId));
		}

		// Route ids come from a map-wide generator, so they are unique in the map and increase
		// over its lifetime.
		VWRouteDefinition newRoute = new VWRouteDefinition(getStep(theSourceId), routeIdGenerator.getNextId(), theSourceId, theDestinationId );

		routes = (VWRouteDefinition[]) routesHandler.addElementToArray( routes, newRoute );

		return newRoute;
	}
	
	protected VWRouteDefinition createRoute( int theSourceId, int theDestinationId, String theCondition, String theName)

	throws VWException
    {
        // check if a route already exists
        if( getRouteBetween( theSourceId, theDestinationId) != null )
        {
            throw new VWException("vw.api.VWMapDefinitionRouteAlreadyExists", 
                    "A route from stepId {0} to stepId {1} already exists.", String.valueOf(theSourceId), String.valueOf(theDestinationId));
        }
                
        VWRouteDefinition newRoute = new VWRouteDefinition(getStep(theSourceId), routeIdGenerator.getNextId(), theSourceId, theDestinationId, theCondition, theName);
        routes = (VWRouteDefinition[]) routesHandler.addElementToArray( routes, newRoute );
        return newRoute;
    }

	protected void deleteRoute( int theRouteId )
	throws VWException
	{
		int i = routesHandler.getIndexFromIntFieldValue( routes, "routeId", theRouteId );

		
		if (i==-1){
			throw new VWException("vw.api.VWMapDefinitionRouteNotFound",
					              "No route found with id equal to {0} in map definition.",
					              String.valueOf(theRouteId) );
		}
		else{
			routesHandler.deleteElementFromArray( routes, i );			
		}

	}
	
	protected VWRouteDefinition getRoute(int theRouteId) throws VWException
	{

		int i = routesHandler.getIndexFromIntFieldValue( routes, "routeId", theRouteId );

		
		if (i==-1){
			throw new VWException("vw.api.VWMapDefinitionRouteNotFound",
					              "No route found with id equal to {0} in map definition.",
					              String.valueOf(theRouteId) );
		}
		else{
			return routes[i];
		}
	}

	/**
	 * Get a route definition that connects two steps in the map.
	 */
	protected VWRouteDefinition getRouteBetween( int theSourceId, int theDestinationId)
	{
		int actualRouteCount = routesHandler.getElementCount();

		for( int i = 0; i < actualRouteCount; i++ )
		{
			if( routes[i].getSourceStepId() == theSourceId && routes[i].getDestinationStepId() == theDestinationId )
				return routes[i];
		}

		return null;
	}


	/**
	 * Returns an array of routes that start at the step having ID theStepId
	 *
	 */
	protected VWRouteDefinition[] getRoutesBySourceStep(int theStepId) throws VWException
	{
		VWRouteDefinition[] retArray = null;
		VWArrayHandler retArrayHandler = new VWArrayHandler(15,10);
		int actualRouteCount = routesHandler.getElementCount();

		for( int i = 0; i < actualRouteCount; i++ )
		{
			if( routes[i].getSourceStepId() == theStepId  )
				retArray = (VWRouteDefinition[])retArrayHandler.addElementToArray( retArray, routes[i]);
		}

		return (VWRouteDefinition[])retArrayHandler.getElements( retArray );

	}

	/**
	 * Returns an array of routes that end at the step having ID theStepId
	 *
	 */
	protected VWRouteDefinition[] getRoutesByDestinationStep(int theStepId) throws VWException
	{
		VWRouteDefinition[] retArray = null;
		VWArrayHandler retArrayHandler = new VWArrayHandler(15,10);
		int actualRouteCount = routesHandler.getElementCount();

		for( int i = 0; i < actualRouteCount; i++ )
		{
			if( routes[i].getDestinationStepId() == theStepId  )
				retArray = (VWRouteDefinition[])retArrayHandler.addElementToArray( retArray, routes[i]);
		}

		return (VWRouteDefinition[])retArrayHandler.getElements( retArray );
		
	}
	
	/** Output the map definition to the passed StringBuffer as an XML
	 *  Map element.
	 */
	public void toXML(StringBuffer theBuffer) throws VWException
	{
	    final String ATTRIB_INDENT =  "\t\t";
		if( theBuffer == null )
			throw new VWException("vw.api.VWMapDefinitionNullBuffer", "buffer parameter cannot be null." );
		
		theBuffer.append( "\t<Map\n" );
		theBuffer.append(ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString( name )   + "\"\n" );

		// -1 means no id has been assigned, so the attribute is left out.
		if (mapId != -1)
		    theBuffer.append(ATTRIB_INDENT + "MapId=\"" + mapId + "\"\n");
		
		// MaxStepId is the last id handed out, which can be higher than any id still in use after
		// deletions.
		theBuffer.append(ATTRIB_INDENT + "MaxStepId=\"" + Integer.toString(stepIdGenerator.getPrevId()) + "\"");
		
		if( description != null ) 
			theBuffer.append( "\n" + ATTRIB_INDENT + "Description=\"" + VWXMLHandler.toXMLString( description ) + "\"" );

		theBuffer.append(" >\n");

		VWMapNode[] s = getSteps();
		if( s != null )
			for (int i = 0; i < s.length; i++)
				s[i].toXML(theBuffer);

		theBuffer.append("\t</Map>\n");
	}

	/**
	 * Validate the logical structure of the map definition and its child
	 * objects.  Validation failures are added to the passed in errorDefVector
	 * object.
	 *
	 * Reachability is checked using a depth first search of the graph from the map's start step.
	 * 
	 * @param EDefVector the objectreferences object in which validation
	 * errors are stored. If this is null, a new vector is used and discarded.
	 * @param theSession a valid (logged on) session.  The session can be null in
	 * which case custom objects will not be validated.
	 * @param fixupSteps specifies whether andSplitStep and andJoinStepIds should be overwritten with
	 * "corrected" values or not.
	 * @throws VWException if an error is encountered while validating.
	 */

	protected void validate( VWSession theSession, Vector EDefVector, boolean fixupSteps ) 
	throws VWException
	{
		// although the vector passed in should never be null we will handle this
		// as a special case on the off chance that the vector is null.  In this
		// case we will create a new vector and simply discard it when the method
		// completes.
		
		if( EDefVector == null )
			EDefVector = new Vector();

		int i = 0;
		int actualStepCount = stepsHandler.getElementCount();
		
		// a map must have a start step, so a map without steps is an error.
		
		if( actualStepCount <= 0 )
		{
			VWString theMessage = new VWString("vw.api.VWMapDefinitionNoSteps",
			            "The map {0} contains no steps.  Maps should always contain at least a launch/start step.", getName());
			
			// Returning early avoids indexing steps[0] and starting traversals on an empty map.
			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_WORKFLOW, VWValidationError.VALIDATION_LEVEL_ERROR, null, null, theMessage.toString(), getName() );
			
			EDefVector.addElement(theError);

			return;
		}
		
		//
		// Validate the first step since it must have a stepId of 0.
		//
		
		if( steps[0].stepId != FIRST_STEP_ID ) 
		{
			// missing start step
			VWString theMessage = new VWString("vw.api.VWMapDefinitionFirstStepNotZero",
											   "The first step in the steps array does not have step Id 0.");

			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP, VWValidationError.VALIDATION_LEVEL_ERROR, steps[0].getName(),
					                                            getName(), theMessage.toString(), getName(), steps[0].getStepId());

			EDefVector.addElement(theError);
		}

		//
		// validate if we can reach all of the steps in the map and if the map
		// is properly nested.  Note that maps must contain at least one step
		// (the launch step) to be valid.
		//
		seen = null;
		// seen is left filled by canReachAllSteps so the loop below can report each step that is
		// still UNSEEN.
		if( !canReachAllSteps( actualStepCount ) ) 
		{
			for( i = 0; i < actualStepCount; i++ )
			{
				if( seen[i] == UNSEEN )
				{
				    VWString theMessage = new VWString("vw.api.VWMapDefinitionUnReachableStep",
				                                       "Step cannot be reached from the launch step.");
				    VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP, VWValidationError.VALIDATION_LEVEL_ERROR, 
				                                                        steps[i].getName(), getName(), theMessage.toString(), 
				                                                        getName(), steps[i].getStepId());
				    EDefVector.addElement(theError);
				}
			}

		} else {
			// Fixup only runs on fully reachable maps, because the coloring and join pairing walk
			// from the start step and would leave unreached steps uncolored.
			if( fixupSteps ) // Traverse the map and update AndJoin Ids/release flags of the map copy held in memory
				coloringValidateAndFixup( actualStepCount, FIRST_STEP_ID, EDefVector);
		}
		//
		// call validate on the individual map definition steps since those
		// must hold valid properties for the definition to be valid.
		//
		
		for( i = 0; i < actualStepCount; i++ )
		{
			steps[i].validate( theSession, EDefVector );
		}

		//
		// call validate on the individual route definitions since those
		// must hold valid properties for the definition to be valid.
		//
		
		for( i = 0; i < actualStepCount; i++ )
		{
			// call validate on the routes
			VWRouteDefinition[] routes = steps[i].getNextRoutes();
			if( routes != null )
				for(int j = 0; j < routes.length; j++)
				{
					routes[j].validate( EDefVector );
				}
		}
	}
  
  	/**
  	 * Support routines / variables for the graph traversal in canReachAllSteps()
  	 */
  	
  	/** Array to mark visited nodes in a depth first search. The graph has numSteps (maxSteps) nodes.*/
  	private int[] seen = null;
  	/** Variable used to number nodes in the order that they were visited. Values 1 .. numSteps.*/
  	private int visitOrd = 0;
  	
  	// Magic numbers used to mark nodes in the seen array
  	private static final int FRINGE = -2;
  	private static final int UNSEEN = -1;
  	
  	/**
  	 * True if the given map validates to be such that there are no un-reachable steps.
  	 */
  	private boolean canReachAllSteps(int numberOfSteps) throws VWException
  	{
		int i = 0;
		boolean retval = true;
		
		// Start the search from the step at index 0.
		// Note that we are using the index of the step (and not id) to address the Array
  		seen = new int[numberOfSteps] ;	
		for( i = 0; i < numberOfSteps; i++ )
		{
			seen[i] = VWMapDefinition.UNSEEN;
		}
	
		// Begin visiting nodes in graph, starting at node zero.
		visitOrd = 0;
		// FIRST_STEP_ID is passed as an array index here; this only reaches the start step when it
		// is stored at index 0, which validate() checks separately.
		visit(FIRST_STEP_ID);
	
		// If any node is still unseen, not all steps can be reached.
		for( i = 0; i < numberOfSteps; i++ )
		{
			if( seen[i] == VWMapDefinition.UNSEEN )
			{
				retval = false;
				break;
			}
		}
	
		return retval;
  	}
  	
  	private void visit(int theStepIndex) throws VWException
  	{
  		int adjacentStepIndex = -1;
  		
  		// Positive visit numbers replace UNSEEN; the callers only test for UNSEEN, so the numbers
  		// themselves serve as a visited mark.
  		seen[theStepIndex] =  ++visitOrd;
  		VWRouteDefinition[] outRoutes;
  		
  		// Visit all the unseen vertices adjacent to v.
  		if ((outRoutes = steps[ theStepIndex ].getNextRoutes()) != null) {
  			for( int i = 0; i < outRoutes.length; i++ )
  			{
  				// Routes store step ids, while seen is indexed by array position, so each
  				// destination id is translated to an index.
  				adjacentStepIndex = getIndexOfStepId( outRoutes[i].getDestinationStepId() );
  				if(seen[adjacentStepIndex] == VWMapDefinition.UNSEEN)
  					visit(adjacentStepIndex);
  			}
  		}
  	}

  	/**
	 * coloringValidateAndFixup
	 * 
	 * This function colors and validates the steps and routes of the graph and
	 * in addition performs "fixup" of the map object being validated. validate()
	 * calls this method when all steps are reachable and the fixup flag is set.
	 * 
	 * Algorithm:
	 * 		A. Step 1 - Color nodes of map using BFS; a color is the dot separated
	 * 				 	list of the enclosing and-split step ids.
	 * 		B. Step 2 - For join steps, validate that all incoming routes have the same
	 * 				 	color and pair and-join steps with their and-split step. If the
	 * 				 	pairing is ambiguous, note an error.
	 * 		C. Step 3 - Note an error for every and-split step without an and-join step.
	 * 		D. Step 4 - Reset the release flag of all routes and, if there were no errors,
	 * 		   			set it on split routes that do not reach the target join step.
	 */
	private void coloringValidateAndFixup(int maxSteps, int theStartStepIndex, Vector EDefVector) 
		throws VWException{
		int i = 0;
		String[] colorStrings = null;
		int[] previous = new int[maxSteps];
		IntQueue BFSQueue = new IntQueue(maxSteps);

		//
		// Step 1 - Color nodes of map using BFS
		// 
		colorStrings = new String[maxSteps];
		
		visitOrd = 0;
		seen = new int[maxSteps];
		for( i = 0; i < maxSteps; i++ )
		{
			seen[i] = VWMapDefinition.UNSEEN;
			colorStrings[i] = "";
			previous[i] = 0;
		}
		
		// Begin visiting nodes in graph, starting at start node. Color start node to "".
		BFSQueue.put(theStartStepIndex);
		while(!BFSQueue.isEmpty()){
			int currentStepIndex = BFSQueue.get();
			seen[currentStepIndex] = ++visitOrd;

			// SPLIT_TYPE_AND and JOIN_TYPE_AND are "and"
			if(	   (steps[ currentStepIndex ].getSplitType() != VWSplitType.SPLIT_TYPE_AND) &&
				   (steps[ currentStepIndex ].getJoinType()  != VWJoinType.JOIN_TYPE_AND)	)
			{
				// Ordinary steps inherit the color of the step they were first reached from in the
				// BFS, so all steps inside one and-split block share that block's color.
				colorStrings[currentStepIndex] = colorStrings[previous[currentStepIndex]];
			} else {
				if( (steps[ currentStepIndex ].getJoinType() == VWJoinType.JOIN_TYPE_AND) && 
					(!colorStrings[ previous[currentStepIndex] ].equals("")) )
				{
					// An and-join closes the innermost block, so the last ".id" segment is
					// dropped, e.g. ".0.12" becomes ".0".
					String newColor = colorStrings[ previous[currentStepIndex] ];
					int idxLastDot = newColor.lastIndexOf('.');
					newColor = newColor.substring(0, idxLastDot);
					colorStrings[currentStepIndex] = newColor;
				}
				
				if(	   ( steps[ currentStepIndex ].getSplitType()  == VWSplitType.SPLIT_TYPE_AND ))
				{
					// A step that is both and-join and and-split first closes the inherited block,
					// then opens its own, so the suffix is appended to the already shortened color
					// rather than the predecessor's.
					if(	(steps[ currentStepIndex ].getJoinType() == VWJoinType.JOIN_TYPE_AND)  )
          
						colorStrings[currentStepIndex] = 
							colorStrings[currentStepIndex] +
							"." + 
							String.valueOf(steps[currentStepIndex].getStepId());
					else
						colorStrings[currentStepIndex] = 
							colorStrings[previous[currentStepIndex]] +
							"." + 
							String.valueOf(steps[currentStepIndex].getStepId());
				}
			}

  		VWRouteDefinition[] outRoutes;
  		
		// Visit all the unseen vertices adjacent to v.
		if( (outRoutes = steps[ currentStepIndex ].getNextRoutes()) != null )
		{
			for( i = 0; i < outRoutes.length; i++ )
			{
				int adjacentStepIndex = getIndexOfStepId( outRoutes[i].getDestinationStepId() );
				if(seen[adjacentStepIndex] == VWMapDefinition.UNSEEN)
				{
					BFSQueue.put(adjacentStepIndex);
					seen[adjacentStepIndex] = VWMapDefinition.FRINGE;
					previous[adjacentStepIndex] = currentStepIndex;
				}
			}
		}
  	}

		//
		// Step 2 - The "coloring" above is used to find proper nesting. The
		// following loop combs through each join node and its incoming routes
		// to make sure that all incoming routes color the same, and pairs
		// and-join steps with their and-split step.
		//
  			for(i = 0; i < maxSteps; i++) {
  				// Join pairings are recomputed from scratch on every fixup pass; Step 3 relies on
  				// -1 meaning "no join found".
  				steps[i].setJoinStepId(-1); //Assume no match.
  			}
		
  			boolean gotError = false;
			visitOrd = 0;
			// seen is reused between passes and only reallocated if its size no longer matches the
			// step count.
			if( seen == null || seen.length != maxSteps ) {
				seen = new int[maxSteps];
			}
			for( i = 0; i < maxSteps; i++ )
			{
				seen[i] = VWMapDefinition.UNSEEN;
			}

			// Begin visiting nodes in graph, starting at start node 
			VWRouteDefinition[] incomingRoutes;
			BFSQueue.put(theStartStepIndex);
			while(!BFSQueue.isEmpty())
			{	int currentStepIndex = BFSQueue.get();
				seen[currentStepIndex] = ++visitOrd;

				// Join steps (JOIN_TYPE_AND "and", JOIN_TYPE_OR "or")
				if(	   (steps[ currentStepIndex ].getJoinType()  == VWJoinType.JOIN_TYPE_AND) ||
						   (steps[ currentStepIndex ].getJoinType()  == VWJoinType.JOIN_TYPE_OR) )
				{
					if( (incomingRoutes = getRoutesByDestinationStep(steps[ currentStepIndex ].getStepId())) != null )
					{
						for( int j = 0; j < incomingRoutes.length; j++ )
						{
							// Every incoming route is compared with the first one; a single
							// mismatch marks the whole pass as failed, which suppresses and-join
							// pairing for all later join steps and skips Steps 3 and 4.
							if( !colorStrings[getIndexOfStepId(incomingRoutes[0].getSourceStepId())].equals( 
								colorStrings[getIndexOfStepId(incomingRoutes[j].getSourceStepId()) ] ) )
							{
									gotError = true;
									VWString theMessage = new VWString("vw.api.VWMapDefinitionMapNotProperlyNested",
											   	"Route from {0} to {1} is incorrectly nested.",
												incomingRoutes[j].getSourceStep().getName(),
									            incomingRoutes[j].getDestinationStep().getName());
									
									VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_ROUTE, VWValidationError.VALIDATION_LEVEL_ERROR, incomingRoutes[j].getName(),
										                                                null, theMessage.toString(), getName(), incomingRoutes[j].getSourceStepId(), incomingRoutes[j].getRouteId());
									EDefVector.addElement(theError);
							}
						}

						if(   !gotError && 
								(steps[ currentStepIndex ].getJoinType() == VWJoinType.JOIN_TYPE_AND) && 
								!colorStrings[ getIndexOfStepId(incomingRoutes[0].getSourceStepId())].equals("") )
						{
							// Extract and-split step from end of string
							String tempColor = colorStrings[ getIndexOfStepId(incomingRoutes[0].getSourceStepId()) ];
							int idxLastDot = tempColor.lastIndexOf('.');
							// The color ends with the innermost enclosing and-split step id, e.g.
							// color ".0.12" yields split step id 12; lastIndexOf returns -1 only
							// for an empty color, which the guard above rules out.
							int andSplitStepid = Integer.parseInt(tempColor.substring(idxLastDot+1));
							VWMapNode andSplitStep = getStep(andSplitStepid);
							
							// A split step already paired with another join means two joins claim
							// the same split, so the pairing is reported as ambiguous instead of
							// being overwritten.
							if( andSplitStep.getJoinStepId() != -1 )
							{
								gotError = true;
								VWString theMessage = new VWString("vw.api.VWMapAndSplitAndJoinMismatch",
										   	"Ambiguous split/join pairing, split step {0} can match join step {1} or {2}",
											andSplitStep.getName(),
								            getStep(andSplitStep.getJoinStepId()).getName(),  
											steps[ currentStepIndex ].getName());
								
								VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP, VWValidationError.VALIDATION_LEVEL_ERROR, andSplitStep.getName(),
									                                                null, theMessage.toString(), getName(), andSplitStep.getStepId());
								EDefVector.addElement(theError);
							} 
							else
								andSplitStep.setJoinStepId(steps[ currentStepIndex ].getStepId());
						}
					}
				}

  				VWRouteDefinition[] outRoutes;
			    
			    // Visit all the unseen vertices adjacent to v.
			  	if( (outRoutes = steps[ currentStepIndex ].getNextRoutes()) != null )
				{
			  		for( i = 0; i < outRoutes.length; i++ )
			  		{
			  			int adjacentStepIndex = getIndexOfStepId( outRoutes[i].getDestinationStepId() );
			  			
			  			if(seen[adjacentStepIndex] == VWMapDefinition.UNSEEN)
			  			{
			  				BFSQueue.put(adjacentStepIndex);
			  				seen[adjacentStepIndex] = VWMapDefinition.FRINGE;
			  			}
			  		}
				}
		  	}

		//
		// Step 3 - Every and-split step must have been paired with an and-join step.
		//
  			if(!gotError)
  			{
  	  			for(i=0; i < maxSteps ; i++)
  	  			{
  	  				if(	(steps[i].getSplitType() == VWSplitType.SPLIT_TYPE_AND) && 
  	  					(steps[i].getJoinStepId() == -1)			
  	  				) 
  	  				{
						gotError = true;
						VWString theMessage = new VWString("vw.api.VWMapAndSplitNotFixedUp",
							   	"No and-join step found for and-split step <{0}>",
								steps[i].getName());
						VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP, VWValidationError.VALIDATION_LEVEL_ERROR, steps[i].getName(),
							                                                null, theMessage.toString(), getName(), steps[i].getStepId());
						EDefVector.addElement(theError);
					
					}
  	  			}
  			}
  			
		//
		// Step 4 - Setting release property. Visit based.
		//
  			// First, make sure that every route gets its release property reset.
  			for(i=0; i < routesHandler.getElementCount(); i++)
  			{
  				// Release flags are cleared even when errors were found, so a failed validation
  				// never leaves flags from an earlier pass.
  				routes[i].setRelease(false);
  			}

  			if(!gotError)
  			{
  	  			// Now traverse the graph and set route->release (package level property) 
  	  			// accordingly.
  	  			int BFSvisitOrd = 0;
  	  			int[] BFSseen = null;
  	  			BFSseen = new int[maxSteps];
  				for( i = 0; i < maxSteps; i++ )
  					BFSseen[i] = -1;
  			
  			BFSQueue.put(theStartStepIndex);

  			while(!BFSQueue.isEmpty())
  			{
  				int currentStepIndex = BFSQueue.get();
  				++BFSvisitOrd;
  				BFSseen[currentStepIndex] = BFSvisitOrd;

	  				// SPLIT_TYPE_AND is "and", SPLIT_TYPE_OR is "or"
	  				if(	(steps[ currentStepIndex ].getSplitType() == VWSplitType.SPLIT_TYPE_AND) ||
	  					(steps[ currentStepIndex ].getSplitType() == VWSplitType.SPLIT_TYPE_OR)	)
	  				{
	  					// Step 1 - get location of target join step from inside the AndSplitStep. if exists
	  					//          note that OR splits support "on-the-fly" join matching.
	  					// Step 2 - visit for loop
	  					// Step 3 - simulate visit function to keep track of which nodes were visited.
	  					// Step 4 - if step found, compute route and see if it should be release locked. 
	  					
	  					// Step 1 - 
		  	  			int targetJoinStepId = -1;
			  	  		// And-splits use their paired join; or-splits inherit the join of the
			  	  		// enclosing and-split taken from their color, and have no target when
			  	  		// uncolored.
			  	  		if(steps[ currentStepIndex ].getSplitType() == VWSplitType.SPLIT_TYPE_AND)
			  	  		{
			  	  			targetJoinStepId = steps[ currentStepIndex ].getJoinStepId();
			  	  		} else if(!colorStrings[ getIndexOfStepId( steps[ currentStepIndex ].getStepId() )].equals("") )
			  	  		{
			  				// Extract and-split step from end of string.
			  				String tempColor = colorStrings[ getIndexOfStepId( steps[ currentStepIndex ].getStepId() ) ];
			  				int idxLastDot = tempColor.lastIndexOf('.');
			  				int andSplitStepId = Integer.parseInt(tempColor.substring(idxLastDot+1));
			  				targetJoinStepId = getStep(andSplitStepId).getJoinStepId();
			  	  		}

			  	  		// Gather the outgoing routes of the split node and perform step 2,3,4
		  	  			VWRouteDefinition[] outGoingRoutes = getRoutesBySourceStep(steps[ currentStepIndex ].getStepId()); 
		  	  			if( (targetJoinStepId != -1) && (outGoingRoutes != null) ) 
		  	  			{
		  					if(seen == null || seen.length != maxSteps)
		  						seen = new int[maxSteps];
		  					
		  					for(int j = 0; j < outGoingRoutes.length; j++) // Step 2
		  					{
		  						// Step 3
		  						for(int k = 0; k < maxSteps; k++)
		  							seen[k] = VWMapDefinition.UNSEEN;
		  						
		  						// Note that seen is being passed around to simulate visit.
		  						visitOrd = 0;
		  						// visit() is a depth first search that marks every step reachable
		  						// from this route's destination in seen; it is reused here purely
		  						// as a reachability test.
		  						visit( getIndexOfStepId(outGoingRoutes[j].getDestinationStepId()) );
		  						
		  						// Only routes that do not reach the join step get their release flag set.
		  						if( seen[ getIndexOfStepId( targetJoinStepId ) ] == VWMapDefinition.UNSEEN )
		  						{
		  							// Route is NOT part of join block
		  							String tempColor = colorStrings[ getIndexOfStepId( steps[ currentStepIndex ].getStepId() ) ];
		  							int idxLastDot = tempColor.lastIndexOf('.');
		  							int parentAndSplitId = Integer.parseInt(tempColor.substring(idxLastDot+1));

		  							// Do NOT set release flag if part of cascaded AndSplit	
		  							if( !alreadyReleased(parentAndSplitId, steps[ currentStepIndex ].getStepId()) )
		  								outGoingRoutes[j].setRelease(true); 
		  						}
		  					}
  	  					
		  	  			} // Step 4

	  				}
	
					// Visit all the unseen vertices adjacent to v.
				  	VWRouteDefinition[] outRoutes;
				  	if( (outRoutes = steps[ currentStepIndex ].getNextRoutes()) != null )
					{
				  		for( i = 0; i < outRoutes.length; i++ )
				  		{
				  			int adjacentStepIndex = getIndexOfStepId( outRoutes[i].getDestinationStepId() );
				  			
				  			if(BFSseen[adjacentStepIndex] == VWMapDefinition.UNSEEN)
				  			{
				  				BFSQueue.put(adjacentStepIndex);
				  				BFSseen[adjacentStepIndex] = VWMapDefinition.FRINGE;	
				  			}
				  		}
					}
  	  			} // while loop
  			} // ! gotError

		return;
	}
	
	private boolean alreadyReleased(int splitParentId, int startId) 
	throws VWException
	{	
		// The start step id 0 has no predecessors to walk back through, so it can never be under
		// an earlier release.
		if(		(splitParentId == startId) ||
				(startId == 0 )		)
			return false;
		
		int prevStepId = startId;
		VWRouteDefinition prevRoute;
		while(true)
		{
			// Walks backwards along the first incoming route of each step; this assumes every step
			// reached has at least one incoming route and that the walk reaches the parent split
			// or returns to the start.
			prevRoute = getRoutesByDestinationStep(prevStepId)[0];
			if( prevRoute.getRelease())
				return true;
			prevStepId = prevRoute.getSourceStepId();
			if(	(prevStepId == splitParentId) ||
				(prevStepId == startId)		)
				return false;
		}
	}
	
	  	protected Object clone()
	    {
	    	try
	    	{
	    		// super.clone copies fields shallowly; every mutable field below is replaced so
	    		// the clone shares no steps or routes with this map.
	    		VWMapDefinition clonedMap = (VWMapDefinition)super.clone();
	    		
	    		// The clone is detached from its workflow; a caller must attach it with
	    		// setWorkflow.
	    		clonedMap.myWorkflow = null;
	    		
	    		if( stepIdGenerator != null )
	    			clonedMap.stepIdGenerator = (VWIdGenerator)stepIdGenerator.clone();

	    		if( steps != null )
	    		{
	    			clonedMap.steps = new VWMapNode[steps.length];
	    			
	    			// Copying stops at the first null slot; the rest of the array stays null.
	    			for( int i = 0; (i < steps.length) && (steps[i] != null); i++ )
	    				clonedMap.steps[i] = (VWMapNode)steps[i].clone();
	    			
	    			clonedMap.stepsHandler = (VWArrayHandler)stepsHandler.clone();  			
	    			
	    			for( int i = 0; (i < clonedMap.steps.length) && (clonedMap.steps[i] != null); i++ )
	    			    clonedMap.steps[i].setMap(clonedMap);   		
	    		}

	    		if( routeIdGenerator != null )
	    			clonedMap.routeIdGenerator = (VWIdGenerator)routeIdGenerator.clone();
	    		
	    		if( routes != null )
	    		{
	    			clonedMap.routes = new VWRouteDefinition[routes.length];
	    			
	    			for( int i = 0; (i < routes.length) && (routes[i] != null); i++ )
	    				clonedMap.routes[i] = (VWRouteDefinition)routes[i].clone();
	    			clonedMap.routesHandler = (VWArrayHandler)routesHandler.clone();	    
	    			
	    			// Rebuild the source map node of route.
	    			for( int i = 0; (i < clonedMap.routes.length) && (clonedMap.routes[i] != null); i++ )
	    			{
	    			    try {
	    			        // Cloned routes are reattached to the cloned source step; if that step
	    			        // is missing the whole clone fails and null is returned.
	    			        clonedMap.routes[i].setNode( clonedMap.getStep( clonedMap.routes[i].getSourceStepId())  );
	    			    }
	    			    catch (VWException e)
	    			    {
	    			        return null;
	    			    }
	    			}
	    		
	    		}
	    		
	    		return clonedMap;    
	    	}
	        catch (CloneNotSupportedException ex)
	        {
	        	return null;
	        }
	    }
}

/*
 * Holds the steps and routes of one workflow map and tracks which steps in other maps call it.
 * initStepDefinition builds the model: it walks the map's nodes, registers each queue a step names
 * with the scenario, wraps each node in a step, and links routes so each route knows its source
 * and target step. addCallingStep records callers and keeps an ordered list of their maps. Counts
 * and statistics are derived by looping over the steps, and releaseResources tears the whole model
 * down.
 */
package filenet.sim.toolkit.viewer;

import filenet.sim.toolkit.viewer.resources.VWSIMResource;
import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

// Class to store the steps and routes of a workflow map.
public class VWSIMAnimatorMap
{
//===========================================================
// Fields
//===========================================================

    private VWSIMAnimatorScenario	m_scenario		= null;
    private VWMapDefinition			m_mapDefinition	= null;
	private VWSIMAnimatorWorkflow	m_workflow		= null;// workflow map belongs to
    private String					m_name			= null;
	private int						m_mapId			= -1;
	private boolean					m_bSelected		= false;
    /**
     * Null until initStepDefinition runs, so getSteps and getRoutes return null before then.
     */
    private Vector					m_steps			= null;
    private Vector					m_routes		= null;
    private boolean					m_bMainMap	    = false;

	/**
	 * Ordered with a main map first, then by name, with no two entries sharing a name; null until
	 * the first calling step is added.
	 */
	private Vector					m_parentMaps	= null;
	/**
	 * Created lazily; duplicates are not filtered here.
	 */
	private Vector					m_callingSteps	= null;
	
//===========================================================
// Constructor
//===========================================================

    public VWSIMAnimatorMap (VWSIMAnimatorWorkflow workflow, VWMapDefinition mapDefinition, boolean bMainMap)
		throws Exception
    {
		m_workflow			= workflow;
		if (m_workflow != null)
			m_scenario		= m_workflow.getScenario();
		m_mapDefinition		= mapDefinition;
		// Name and id are read only once; m_mapId stays -1 when no definition is given.
		if (m_mapDefinition != null)
		{
			m_name		= m_mapDefinition.getName();
			m_mapId		= m_mapDefinition.getMapId();
		}
		m_bMainMap	= bMainMap;
    }

//===========================================================
// Methods
//===========================================================

    // Initialize the map to contain the step definitions.
	@SuppressWarnings("null")
	void initStepDefinition()
		throws Exception
	{
		// With no definition the vectors stay null, so the count methods return 0 and the lookups
		// return null.
		if (m_mapDefinition == null)
			return;
		// New vectors on each call, so a second call rebuilds the model and findRoute only sees
		// routes created during this call.
		m_steps		= new Vector<VWSIMAnimatorStep>();
		m_routes	= new Vector<VWSIMAnimatorRoute>();
        try
        {
			int dataIndex = 0;
	        VWMapNode[] vwMapNodes;
	        if ((vwMapNodes = m_mapDefinition.getSteps()) != null)
	        {
	            for(int index=0; index<vwMapNodes.length; index++)
	            {
	                if(vwMapNodes[index] != null)
	 				{
		 				// Only step definitions are checked for a queue; other node kinds still
		 				// become steps below.
		 				if (vwMapNodes[index] instanceof VWStepDefinition)
		 				{
							VWStepDefinition stepDef	= (VWStepDefinition)vwMapNodes[index];
							int stepType
								= VWStepUtils.getStepType(vwMapNodes[index]);
							// step types that have a queue
							if ((stepType == 4) || (stepType == 3)
							 || (stepType == 2) || (stepType == 1))
							{
								String queueName	= stepDef.getQueueName();
								// The findQueue check means steps naming the same queue share one
								// scenario queue rather than creating duplicates.
								if ((queueName != null) && (m_scenario.findQueue(queueName) == null))
									m_scenario.newQueue(queueName);
							}
						}
						VWSIMAnimatorStep step	= new VWSIMAnimatorStep(this, vwMapNodes[index]);
						m_steps.addElement(step);
						VWRouteDefinition[]	vwRoutes;
						int					rIndex;
						VWSIMAnimatorRoute	route;
						// A route is listed among the next routes of its source node and the
						// previous routes of its target, so looking it up by id makes both nodes
						// share one route object. For route 7 from A to B, whichever node is
						// visited first creates it; A sets its previous step and B sets its next
						// step, in either order.
						if ((vwRoutes	= vwMapNodes[index].getNextRoutes()) != null)
						{
							for (rIndex=0; rIndex<vwRoutes.length; rIndex++)
							{
								route	= findRoute(vwRoutes[rIndex].getRouteId());
								if (route == null)
								{
									route	= new VWSIMAnimatorRoute(vwRoutes[rIndex]);
									m_routes.addElement(route);
								}
								route.setPreviousStep(step);
								step.addNextRoute(route);
							}
						}
						if ((vwRoutes	= vwMapNodes[index].getPreviousRoutes()) != null)
						{
							for (rIndex=0; rIndex<vwRoutes.length; rIndex++)
							{
								route	= findRoute(vwRoutes[rIndex].getRouteId());
								if (route == null)
								{
									route	= new VWSIMAnimatorRoute(vwRoutes[rIndex]);
									m_routes.addElement(route);
								}
								route.setNextStep(step);
								step.addPreviousRoute(route);
							}
						}
	               }
	            }      
	        }
        }
        catch (VWException e)
        {
			// Only VWException is logged and replaced by a generic Exception carrying the resource
			// message; any other exception propagates unchanged.
			VWDebug.logException(e);
			throw new Exception(VWSIMResource.s_failedToInitializeStepDefinition);
        }
		// Sorting runs after all links are made, so it changes only list order, not the step–route
		// links.
		m_steps		= VWSIMAnimatorDataModel.sortSteps(m_steps);
		m_routes	= VWSIMAnimatorDataModel.sortRoutes(m_routes);
    }

	/**
	 * Linear search by id returning the first match, or null if the routes are not built yet.
	 */
	public VWSIMAnimatorRoute findRoute (int routeId)
	{
		if (m_routes == null)
			return null;
		int count	= m_routes.size();
		if (count == 0)
			return null;
		for (int i=0; i<count; i++)
		{
			VWSIMAnimatorRoute route	= (VWSIMAnimatorRoute) m_routes.elementAt(i);
			if (route.getRouteId() == routeId)
				return route;
		}
		return null;
	}

	/**
	 * Linear search that skips entries that are not steps; returns null when the steps are not
	 * built or no id matches.
	 */
	public VWSIMAnimatorStep getStep (int stepId)
	{
		if (m_steps != null)
		{
			Object obj					= null;
			VWSIMAnimatorStep step		= null;
			for (int i=0; i<m_steps.size(); i++)
			{
				obj		= m_steps.elementAt(i);
				if (obj != null && obj instanceof VWSIMAnimatorStep)
				{
					step	= (VWSIMAnimatorStep) obj;
					if (step.getStepId() == stepId)
						return step;
				}
			}
			return null;
		}
		return null;
	}

    // Return the scenario this map belongs to.
    public VWSIMAnimatorScenario getScenario()
    {
        return m_scenario;
    }

    // Return the workflow this map belongs to.
    public VWSIMAnimatorWorkflow getWorkflow()
    {
        return m_workflow;
    }

    // Return the name of the workflow for this map.
    public String getWorkflowName()
    {
		if (m_workflow != null)
			return m_workflow.getName();
		return null;
    }

    // Return the workflow map name (an internal map or the main map).
    public String getMapName()
    {
		if(m_mapDefinition != null)
        	return m_mapDefinition.getName();
		else
			return m_name;
	}

    // Return the workflow map id.
    public int getMapId()
    {
		return m_mapId;
    }

    // Return a vector containing all of the step definitions.
    public Vector getSteps()
    {
        return m_steps;
    }

    // Return a vector containing all of the route definitions.
    public Vector getRoutes()
    {
        return m_routes;
    }
        
	public VWMapDefinition getMapDefinition()
	{
		return m_mapDefinition;
	}

	/**
	 * The parent map comes from the calling step's own map and is deduplicated by name, while the
	 * step itself is always appended.
	 */
	protected void addCallingStep (VWSIMAnimatorStep step)
	{
		if (m_callingSteps == null)
			m_callingSteps	= new Vector<VWSIMAnimatorStep>();
		m_callingSteps.add(step);
		addParentMap(step.getMap());
	}

	/**
	 * Never returns null, unlike getParentMaps.
	 */
	public Vector getCallingSteps()
	{
		if (m_callingSteps == null)
			m_callingSteps	= new Vector<VWSIMAnimatorStep>();
		return m_callingSteps;
	}

	// Insert the map into the parent maps: the main map first, the rest sorted by name.
	private void addParentMap (VWSIMAnimatorMap map)
	{
		// Maps with no name are ignored because ordering and duplicate checks depend on the name.
		if (map == null)
			return;
		String mapName	= map.getMapName();
		if (mapName == null)
			return;
		// Set when slot 0 already holds a main map, so that slot is skipped during sorted
		// insertion.
		boolean bMainMap	= false;
		if (m_parentMaps == null)
			m_parentMaps	= new Vector<VWSIMAnimatorMap>();
		else if (m_parentMaps.size() > 0)
		{
			VWSIMAnimatorMap firstMap	= (VWSIMAnimatorMap) m_parentMaps.elementAt(0);
			if (firstMap.isMainMap())
				bMainMap	= true;
		}
		// A main map goes to the front only if no main map is there yet; otherwise it is dropped.
		if (map.isMainMap())
		{
			if (!bMainMap)
				m_parentMaps.insertElementAt(map, 0);
			return;
		}
		Object obj;
		String name;
		int result;
		int i	= 0;
		if (bMainMap)
			i	= 1;
		for (; i<m_parentMaps.size(); i++)
		{
			obj		= m_parentMaps.elementAt(i);
			if (obj != null && obj instanceof VWSIMAnimatorMap)
			{
				name	= ((VWSIMAnimatorMap)obj).getMapName();
				if (name != null)
				{
					// Stops at the first entry that compares greater; an equal name means the map
					// is already present. With [Main, Alpha, Delta] and Beta, and the comparison
					// ranking Delta after Beta, i starts at 1, passes Alpha, and breaks at 2,
					// giving [Main, Alpha, Beta, Delta].
					result	= VWStringUtils.compare(name, mapName);
					if (result == 0)
						return;
					else if (result > 0)
						break;
				}
			}
		}
		m_parentMaps.insertElementAt(map, i);
	}

	public Vector getParentMaps()
	{
		return m_parentMaps;
	}

    // Return true if this is the main map for a workflow.
    public boolean isMainMap()
    {
        return m_bMainMap;
    }

	// Return the launch step for the map.
	public VWSIMAnimatorStep getLaunchStep()
	{
		// Returns the first step, in sorted order, whose isLaunchStep is true, or null if none is
		// flagged.
		if (m_steps == null || m_steps.size() <= 0)
			return null;
		Object obj	= null;
		for(int i=0; i<m_steps.size(); i++)
		{
			obj	= m_steps.elementAt(i);
			if (obj != null && obj instanceof VWSIMAnimatorStep)
			{
				if (((VWSIMAnimatorStep)obj).isLaunchStep())
					return (VWSIMAnimatorStep)obj ;
			}
		}
		return null;
	}

	// The toString of this class returns the map name.
	public String toString()
	{
		String str	= getMapName();
		if (str != null)
			return str;
		return new String("");
	}

	// Clear the statistics of all steps in the map.
	public synchronized void clearStatistics()
	{
		// Synchronized on this map; each step clears its own counters.
		if (m_steps == null || m_steps.size() <= 0)
			return;
		Object obj	= null;
		for(int i=0; i<m_steps.size(); i++)
		{
			obj	= m_steps.elementAt(i);
			if (obj != null && obj instanceof VWSIMAnimatorStep)
				((VWSIMAnimatorStep)obj).clearStatistics();
		}
	}

	// Get the active work items of all steps in the map.
	public int getActiveCount()
	{
		// Totals the active counts of all steps; returns 0 before initialization.
		int count = 0;
		if (m_steps == null || m_steps.size() <= 0)
			return count;
		Object obj		= null;
		for(int i=0; i<m_steps.size(); i++)
		{
			obj	= m_steps.elementAt(i);
			if (obj != null && obj instanceof VWSIMAnimatorStep)
				count	+= ((VWSIMAnimatorStep)obj).getActiveCount();
		}
		return count;
	}	

	// Get the completed work items of all steps in the map.
	public int getCompletedCount()
	{
		// Totals the completed counts of all steps in the same way.
		int count = 0;
		if (m_steps == null || m_steps.size() <= 0)
			return count;
		Object obj		= null;
		for(int i=0; i<m_steps.size(); i++)
		{
			obj	= m_steps.elementAt(i);
			if (obj != null && obj instanceof VWSIMAnimatorStep)
				count	+= ((VWSIMAnimatorStep)obj).getCompletedCount();
		}
		return count;
	}	

	// Returns true if this map is selected.
	public boolean isSelected()
	{
		return m_bSelected;
	}
		
	// Set or clear the selected flag for this map.
	public void setSelected (boolean bSelected)
	{
		m_bSelected	= bSelected;
	}

	// Release open resources.	
	void releaseResources() 
	{
		// After this call the map holds no definition, name, steps or routes, and the getters
		// return null.
		Object obj	= null;
		m_scenario		= null;
		m_mapDefinition	= null;
		m_workflow		= null;
		m_name			= null;
		// Steps and routes are released before their vectors are cleared, because once cleared
		// they can no longer be reached from here.
		if (m_steps != null)
		{
			for (int i=0; i<m_steps.size(); i++)
			{
				obj	= m_steps.elementAt(i);
				if (obj != null && obj instanceof VWSIMAnimatorStep)
				{
					((VWSIMAnimatorStep)obj).releaseResources();
				}
			}
			m_steps.removeAllElements();
			m_steps	= null;
		}
		if (m_routes != null)
		{
			for (int i=0; i<m_routes.size(); i++)
			{
				obj	= m_routes.elementAt(i);
				if (obj != null && obj instanceof VWSIMAnimatorRoute)
				{
					((VWSIMAnimatorRoute)obj).releaseResources();	
				}
			}
			m_routes.removeAllElements();
			m_routes	= null;
		}
		obj	= null;
		// Parent maps are only removed from the list, not released, since releaseResources is not
		// called on them here.
		if (m_parentMaps != null)
		{
			m_parentMaps.removeAllElements();
			m_parentMaps	= null;
		}
		if (m_callingSteps != null)
		{
			m_callingSteps.removeAllElements();
			m_callingSteps	= null;
		}
	}
}

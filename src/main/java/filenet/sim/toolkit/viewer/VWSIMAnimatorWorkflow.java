package filenet.sim.toolkit.viewer;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

//
//	class VWSIMAnimatorWorkflow
//
public class VWSIMAnimatorWorkflow
{
	//
	//	member data
	//
	private VWSIMAnimatorScenario			m_scenario					= null;
	/**
	 * Set before the maps are built, so each VWSIMAnimatorMap constructed with this workflow as
	 * its parent can already reach the definition.
	 */
	private VWWorkflowDefinition			m_workflowDefinition		= null;
	/**
	 * Stays -1 when the name-only constructor is used or no definition is given; otherwise the
	 * other constructor reads it from the definition's runtime id.
	 */
	private int								m_workClassId				= -1;
	/**
	 * The statistics fields below are only ever written through their synchronized setters, so a
	 * reader sees a value set by another thread once the setter returns.
	 */
	private int								m_launchedCount				= 0;
	private int								m_activeCount				= 0;
	private int								m_completedCount			= 0;
	private int								m_overdueCount				= 0;
	private double							m_cost						= 0.0;
	private double							m_averageCost				= 0.0;
	private long							m_minCycleTime				= 0;
	private long							m_maxCycleTime				= 0;
	private long							m_aveCycleTime				= 0;
	/**
	 * Ordered list: the main map first, then the other maps in ascending name order. It stays null
	 * when the name-only constructor is used, and every method here checks for that.
	 */
	private Vector							m_maps						= null;
	/**
	 * Holds the workflow name with any surrounding quote characters removed. An empty string
	 * stands for a missing name.
	 */
	private String							m_name						= null;

	//
	//	constructors
	//
	public VWSIMAnimatorWorkflow(VWSIMAnimatorScenario scenario, VWWorkflowDefinition def, String workClassId) throws Exception
	{
		//
		//	save the parent scenario - could be null
		//
		m_scenario = scenario;

		//
		//	save the workflow definition
		//
		m_workflowDefinition = def;

		//
		//	save the workClassId
		//
		m_workClassId = (def != null) ? def.getRuntimeId().getWorkClassId() : -1;

		//
		//		create the map vector
		//
		m_maps = new Vector();

		//
		//		if work flow definition is not null - read all the maps
		//
		if (m_workflowDefinition != null)
		{
			//
			//		get the workflow name
			//
			String name = m_workflowDefinition.getName();
			// A quoted name such as "Claims" keeps the text between the first and last quote,
			// giving Claims. A name with no quote is kept unchanged.
			if (name != null)
			{
				//
				//		see if the name has an occurance of double quote
				//
				int first = name.indexOf('\"');
				int last = name.lastIndexOf('\"');

				//
				//		strip off the quote chars if the name is quoted
				//
				if ((first != -1) && (last > first))
				{
					m_name = name.substring(first + 1, last);
				}
				else
				{
					m_name = name;
				}
			}
			else
			{
				// An unnamed workflow gets an empty name rather than null, so getName and toString
				// never have to fall back on anything else.
				m_name = new String();
			}	// end of if name not null

			//
			//		get the main map first of all
			//
			VWMapDefinition mainMap = m_workflowDefinition.getMainMap();
			String mainMapName = null;
			if (mainMap != null)
			{
				mainMapName = mainMap.getName();
			}
			else
			{
				// With no main map, the name to compare against is empty. Then only a map whose
				// name compares equal to the empty string is treated as the main map.
				mainMapName = new String("");
			}	// end of if main map as is not null

			//
			//		create a map animator object for each map found in the workflow.
			//
			VWMapDefinition maps[] = m_workflowDefinition.getMaps();
			if (maps != null)
			{
				VWSIMAnimatorMap animatorMap = null;
				String mapName = null;
				int index, i, j;
				boolean bMainMap = false;
				// A null entry in the definition's map array is skipped, so m_maps never receives
				// a null from this loop.
				for (i = 0; i < maps.length; i++)
				{
					if (maps[i] != null)
					{
						//
						//		get the map name
						//
						mapName = maps[i].getName();

						//
						//		see if this is the main map
						//
						bMainMap = VWStringUtils.compare(mapName, mainMapName) == 0;

						//
						//		create the map
						//
						animatorMap = new VWSIMAnimatorMap(this, maps[i], bMainMap);

						//
						//		add to this work flow's m_maps vector - do sorting if not the main map -
						//		the main map is put at the top of the sorted list afterwards
						//
						if (bMainMap == false)
						{
							// Insertion sort: the new map goes in front of the first stored map
							// whose name compares greater. Equal names keep their arrival order,
							// because only a strictly smaller compare result moves the new map
							// forward.
							String aMapName = null;
							Object obj = null;
							index = -1;
							for (j = 0; j < m_maps.size(); j++)
							{
								obj = m_maps.elementAt(j);
								if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
								{
									aMapName = ((VWSIMAnimatorMap)obj).getMapName();
									if (VWStringUtils.compare(mapName, aMapName) < 0)
									{
										index = j;
										break;
									}
								}
							}	// end of j for loop

							//
							//		if the index was found, put it at that position
							//
							if (index == -1)
							{
								// No stored name compares greater than this one, so it belongs at
								// the end. For example, inserting B into [A, C] gives index 1, and
								// inserting D gives the end.
								m_maps.add(animatorMap);
							}
							else
							{
								m_maps.add(index, animatorMap);
							}
						}
					}
				}	// end of for maps loop

				//
				//		add the main map to the top
				//
				if (mainMap != null)
				{
					// The main map is added last, at index 0, so it sits ahead of the sorted maps.
					// Only this instance is kept for the main map; the one built in the loop is
					// never stored.
					m_maps.add(0, new VWSIMAnimatorMap(this, mainMap, true));
				}

				//
				//		read the map definitions as VWSIMAnimatorStep objects - iterate through the map objects
				//
				if ((m_maps != null) && (m_maps.size() > 0))
				{
					// Step definitions are read only after every map is in m_maps, so a map's
					// steps can find any sibling map through getMap while they are initialised.
					Object obj = null;
					VWSIMAnimatorMap map = null;
					for (i = 0; i < m_maps.size(); i++)
					{
						obj = m_maps.elementAt(i);
						if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
						{
							map = (VWSIMAnimatorMap)obj;
							((VWSIMAnimatorMap)obj).initStepDefinition();
						}
					}	// end of for i loop
				}	// end of if m_maps is not null
			}	// end of maps if not null
		}	// end of if m_workflowDefinition not null
	}	// end of constructor

	//
	//		constructor that sets the work flow name
	//
	public VWSIMAnimatorWorkflow(String name) throws Exception
	{
		//
		//		save the workflow name
		//
		m_name = name;
	}	// end of constructor

	//
	//	getWorkClassId - public
	//
	public int getWorkClassId()
	{
		return m_workClassId;
	}	// end of id

	//
	//		getWorkflowDefinition - return the workflow definition
	//
	public VWWorkflowDefinition getWorkflowDefinition()
	{
		return m_workflowDefinition;
	}	// end of getWorkflowDefinition

	//
	//	getMap - public - returns a map with the given name - assumes the name is unique
	//
	public VWSIMAnimatorMap getMap(String mapName)
	{
		//
		//		see if we can find it by name
		//
		VWSIMAnimatorMap map = null;
		// A null name always yields null. With duplicate names, the first match in list order
		// wins, so the main map takes precedence.
		if (mapName != null)
		{
			//
			//		make sure there are any maps in the workflow
			//
			if ((m_maps != null) && (m_maps.size() > 0))
			{
				//
				//		iteratr through the m_maps list getting each map and comparing the map names
				//
				String name = null;
				Object obj = null;
				for (int i = 0; i < m_maps.size(); i++)
				{
					obj = m_maps.elementAt(i);
					if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
					{
						//
						//		get the map name
						//
						name = ((VWSIMAnimatorMap)obj).getMapName();
						if (name != null)
						{
							//
							//		if same name, then this is the map to return
							//
							if (VWStringUtils.compare(name, mapName) == 0)
							{
								return (VWSIMAnimatorMap)obj;
							}
						}
					}
				}	// end of i for loop
			}	// end of m_maps is not null
		}	// end of mapName string not null

		return null;
	}	// end of getMap by name

	//
	//	getMap - public - get map by id
	//
	public VWSIMAnimatorMap getMap(int mapId)
	{
		//
		//		see if we can find it by id
		//
		VWSIMAnimatorMap map = null;

		//
		//		make sure there are any maps in the workflow
		//
		if ((m_maps != null) && (m_maps.size() > 0))
		{
			//
			//		iteratr through the m_maps list getting each map and comparing the map id
			//
			Object obj = null;
			// Linear search by id. The first map with a matching id is returned; null is returned
			// when none matches.
			for (int i = 0; i < m_maps.size(); i++)
			{
				obj = m_maps.elementAt(i);
				if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
				{
					//
					//		if same id, then this is the map to return
					//
					if (((VWSIMAnimatorMap)obj).getMapId() == mapId)
					{
						return (VWSIMAnimatorMap)obj;
					}
				}
			}	// end of i for loop
		}	// end of maps size greater than zero

		return null;
	}	// end of getMap by id

	//
	//	getScenario - public - get the parent scenario for the object
	//
	public VWSIMAnimatorScenario getScenario()
	{
		return m_scenario;
	}	// end of getScenario

	//
	//	getName - public
	//
	public String getName()
	{
		// Never returns null, even after releaseResources has cleared the name.
		return m_name != null ? m_name : new String("");
	}	// end of getName

	//
	//		getMaps - return a list of all maps in the workflow
	//
	public Vector getMaps()
	{
		return m_maps;
	}	// end of getMaps

	//
	//	getMainMap - public - get the main map if available
	//
	public VWSIMAnimatorMap getMainMap()
	{
		//
		//		make sure there are any maps in the workflow
		//
		if ((m_maps == null) || (m_maps.size() <= 0))
		{
			return null;
		}

		//
		//		iteratr through the m_maps list looking for the main map
		//
		VWSIMAnimatorMap map = null;
		Object obj = null;
		// Relies on the isMainMap flag rather than the position, so it still returns null when
		// there is no main map even though the list is not empty.
		for (int i = 0; i < m_maps.size(); i++)
		{
			obj = m_maps.elementAt(i);
			if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
			{
				//
				//		if main map, return this map
				//
				if (((VWSIMAnimatorMap)obj).isMainMap())
				{
					return (VWSIMAnimatorMap)obj;
				}
			}
		}	// end of i for loop

		return null;
	}	// end of getMainMap

	//
	//		toString override
	//
	public String toString()
	{
		return getName();
	}	// end of toString

	//
	//	clearStatistics - public - clear all statistics for this work flow
	//
	public synchronized void clearStatistics()
	{
		//
		//		call clearStatistics on each map object
		//
		if ((m_maps != null) && (m_maps.size() > 0))
		{
			// Only the per-map statistics are cleared here. The workflow-level counters, cost and
			// cycle times keep their values until their setters are called.
			VWSIMAnimatorMap map = null;
			Object obj = null;
			for (int i = 0; i < m_maps.size(); i++)
			{
				obj = m_maps.elementAt(i);
				if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
				{
					((VWSIMAnimatorMap)obj).clearStatistics();
				}
			}	// end of i for loop
		}	// end of m_maps not null
	}	// end of clearStatistics

	//
	//	isSelected - public - return true if any map in the work flow is selected
	//
	public boolean isSelected()
	{
		//
		//		call isSelected on each map object
		//
		if ((m_maps != null) && (m_maps.size() > 0))
		{
			// Returns true as soon as any map is selected. An empty or null list gives false.
			VWSIMAnimatorMap map = null;
			Object obj = null;
			for (int i = 0; i < m_maps.size(); i++)
			{
				obj = m_maps.elementAt(i);
				if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
				{
					if (((VWSIMAnimatorMap)obj).isSelected())
					{
						return true;
					}
				}
			}	// end of i for loop
		}	// end of m_maps not null

		return false;
	}	// end of isSelected

	//
	//	getLaunchedCount - public - return the number of items launched by this work flow
	//
	public synchronized int getLaunchedCount()
	{
		return m_launchedCount;
	}	// end of getLaunchedCount

	//
	//	getActiveCount - public - return the number of active work items
	//
	public synchronized int getActiveCount()
	{
		return m_activeCount;
	}	// end of getActiveCount

	//
	//	getCompletedCount - public - return the number of work items completed
	//
	public synchronized int getCompletedCount()
	{
		return m_completedCount;
	}	// end of getCompletedCount

	//
	//	getOverdueCount - public - return the number of work items overdue
	//
	public synchronized int getOverdueCount()
	{
		return m_overdueCount;
	}	// end of getOverdueCount

	//
	//	getCost - public - return the currently accumulated cost of the work flow
	//
	public synchronized double getCost()
	{
		return m_cost;
	}	// end of getCost

	//
	//	getAverageCost - return the current average cost
	//
	public synchronized double getAverageCost()
	{
		return m_averageCost;
	}	// end of getAverageCost

	//
	//	getMinCycleTime - public - return the minimum cycle time for this work flow
	//
	public synchronized long getMinCycleTime()
	{
		return m_minCycleTime;
	}	// end of getMinCycleTime

	//
	//	getMaxCycleTime - public - return the maximum cycle time for this work flow
	//
	public synchronized long getMaxCycleTime()
	{
		return m_maxCycleTime;
	}	// end of getMaxCycleTime

	//
	//	getAverageCycleTime - public - return the average cycle time for this work flow
	//
	public synchronized long getAverageCycleTime()
	{
		return m_aveCycleTime;
	}	// end of getAverageCycleTime

	//
	//	setLaunchedCount - public
	//
	public synchronized void setLaunchedCount(int count)
	{
		//
		//	- save the count
		//
		m_launchedCount = count;
	}	// end of setLaunchedCount

	//
	//	setActiveCount - public
	//
	public synchronized void setActiveCount(int count)
	{
		//
		//	- save the count
		//
		m_activeCount = count;
	}	// end of setActiveCount

	//
	//	setCompletedCount - public
	//
	public synchronized void setCompletedCount(int count)
	{
		//
		//	- save the count
		//
		m_completedCount = count;
	}	// end of setCompletedCount

	//
	//	setOverdueCount - public
	//
	public synchronized void setOverdueCount(int count)
	{
		//
		//	- save the count
		//
		m_overdueCount = count;
	}	// end of setOverdueCount

	//
	//	setCost - public
	//
	public synchronized void setCost(double cost)
	{
		//
		//	- save the cost
		//
		m_cost = cost;
	}	// end of setCost

	//
	//	setAverageCost - public
	//
	public synchronized void setAverageCost(double cost)
	{
		//
		//	- save the average cost
		//
		m_averageCost = cost;
	}	// end of setAverageCost

	//
	//	setMinCycleTime - public
	//
	public synchronized void setMinCycleTime(long time)
	{
		//
		//	- save the time
		//
		m_minCycleTime = time;
	}	// end of setMinCycleTime

	//
	//	setMaxCycleTime - public
	//
	public synchronized void setMaxCycleTime(long time)
	{
		//
		//	- save the time
		//
		m_maxCycleTime = time;
	}	// end of setMaxCycleTime

	//
	//	setAverageCycleTime - public
	//
	public synchronized void setAverageCycleTime(long time)
	{
		//
		//	- save the time
		//
		m_aveCycleTime = time;
	}	// end of setAverageCycleTime

	//
	//	releaseResources - package
	//
	void releaseResources()
	{
		// After this call the object is unusable for map lookups. getName falls back to an empty
		// string, and the getMap methods and getMainMap return null.
		m_scenario = null;
		m_workflowDefinition = null;
		m_name = null;
		if (m_maps != null)
		{
			Object obj = null;
			// Each map releases its own resources before the list is emptied, so no map is left
			// holding references into this workflow.
			for (int i = 0; i < m_maps.size(); i++)
			{
				obj = m_maps.elementAt(i);
				if ((obj != null) && (obj instanceof VWSIMAnimatorMap))
				{
					((VWSIMAnimatorMap)obj).releaseResources();
				}
			}	// end of i for loop
			m_maps.removeAllElements();
			m_maps = null;
		}
	}	// end of release resources
}	// end of class VWSIMAnimatorWorkflow

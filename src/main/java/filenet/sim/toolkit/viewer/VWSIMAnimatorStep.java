/*
 * Wraps one node of a workflow map for the animation. It stores the node's step type so that the
 * step-kind tests are simple comparisons, and it holds the routes into and out of the step and the
 * step's latest statistics. When built, a call step looks up the map it calls in its workflow and
 * registers itself there as a caller. The called map must already be in the workflow for that link
 * to be made. setStatistics replaces all the figures at once under the step's lock.
 */
package filenet.sim.toolkit.viewer;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.util.Vector;

/**
 * A step of an animated map with the statistics the simulation reported for it. Times are in the
 * units the simulation reports them in.
 */
public class VWSIMAnimatorStep
{
	private VWSIMAnimatorMap m_map;
	private VWMapNode m_mapNode;
	private int m_stepType;
	/**
	 * Each route is kept once; adding a route already in the list, compared by equals, changes
	 * nothing.
	 */
	private Vector m_nextRoutes = new Vector();
	private Vector m_previousRoutes = new Vector();

	private int m_activeCount = 0;
	private int m_completedCount = 0;
	private int m_overdueCount = 0;
	private double m_cost = 0.0;
	private double m_averageCost = 0.0;
	private long m_minProcessingTime = 0;
	private long m_maxProcessingTime = 0;
	private long m_averageProcessingTime = 0;
	private long m_minCompletionTime = 0;
	private long m_maxCompletionTime = 0;
	private long m_averageCompletionTime = 0;
	private long m_minWaitTime = 0;
	private long m_maxWaitTime = 0;
	private long m_averageWaitTime = 0;

	public VWSIMAnimatorStep(VWSIMAnimatorMap map, VWMapNode mapNode)
	{
		m_map = map;
		m_mapNode = mapNode;
		// The type is read once here; a later change to the node is not picked up.
		m_stepType = VWStepUtils.getStepType(mapNode);
		VWSIMAnimatorMap submap = getSubmap();
		if (submap != null)
			submap.addCallingStep(this);
	}

	public VWSIMAnimatorMap getMap()
	{
		return m_map;
	}

	public int getMapId()
	{
		// Gives -1 when the step has no map, for example after releaseResources.
		return m_map != null ? m_map.getMapId() : -1;
	}

	public VWMapNode getMapNode()
	{
		return m_mapNode;
	}

	public VWStepDefinition getStepDefinition()
	{
		// Null for nodes that are not step definitions; getCompoundStepDefinition below works the
		// same way.
		return (m_mapNode instanceof VWStepDefinition) ? (VWStepDefinition) m_mapNode : null;
	}

	public VWCompoundStepDefinition getCompoundStepDefinition()
	{
		return (m_mapNode instanceof VWCompoundStepDefinition) ? (VWCompoundStepDefinition) m_mapNode : null;
	}

	public int getStepId()
	{
		return m_mapNode.getStepId();
	}

	public String getStepName()
	{
		return m_mapNode.getName();
	}

	public String toString()
	{
		String name = getStepName();
		return name != null ? name : "";
	}

	public boolean isLaunchStep()
	{
		return m_stepType == VWStepUtils.LAUNCH_STEP;
	}

	public boolean isStartStep()
	{
		return VWStepUtils.isStartStep(m_stepType);
	}

	public boolean isUserStep()
	{
		// The start form counts as well, so a user step that starts a map also passes; the queue
		// and dummy tests below follow the same rule.
		return m_stepType == VWStepUtils.USER_STEP || m_stepType == VWStepUtils.START_USER_STEP;
	}

	public boolean isQueueStep()
	{
		return m_stepType == VWStepUtils.QUEUE_STEP || m_stepType == VWStepUtils.START_QUEUE_STEP;
	}

	public boolean isDummyStep()
	{
		return m_stepType == VWStepUtils.DUMMY_STEP || m_stepType == VWStepUtils.START_DUMMY_STEP;
	}

	public boolean isCallStep()
	{
		return VWStepUtils.isSubmapStep(m_stepType);
	}

	public boolean isSystemStep()
	{
		return VWStepUtils.isSystemStep(m_stepType);
	}

	public boolean isComponentStep()
	{
		return VWStepUtils.isComponentStep(m_stepType);
	}

	/**
	 * The map a call step calls, or null.
	 */
	public VWSIMAnimatorMap getSubmap()
	{
		// A step that is not a call step, or that has no map or workflow, has no submap.
		if (!isCallStep() || m_map == null || m_map.getWorkflow() == null)
			return null;
		// The called map is found by name among its workflow's maps, so a name with no matching
		// map gives whatever getMap returns for it.
		return m_map.getWorkflow().getMap(VWStepUtils.getCalledMapName(m_mapNode));
	}

	public void addNextRoute(VWSIMAnimatorRoute route)
	{
		if (!m_nextRoutes.contains(route))
			m_nextRoutes.addElement(route);
	}

	public void addPreviousRoute(VWSIMAnimatorRoute route)
	{
		if (!m_previousRoutes.contains(route))
			m_previousRoutes.addElement(route);
	}

	public synchronized int getActiveCount()
	{
		return m_activeCount;
	}

	public synchronized int getCompletedCount()
	{
		return m_completedCount;
	}

	public synchronized int getOverdueCount()
	{
		return m_overdueCount;
	}

	public synchronized double getCost()
	{
		return m_cost;
	}

	public synchronized double getAverageCost()
	{
		return m_averageCost;
	}

	public synchronized long getMinProcessingTime()
	{
		return m_minProcessingTime;
	}

	public synchronized long getMaxProcessingTime()
	{
		return m_maxProcessingTime;
	}

	public synchronized long getAverageProcessingTime()
	{
		return m_averageProcessingTime;
	}

	public synchronized long getMinCompletionTime()
	{
		return m_minCompletionTime;
	}

	public synchronized long getMaxCompletionTime()
	{
		return m_maxCompletionTime;
	}

	public synchronized long getAverageCompletionWaitTime()
	{
		return m_averageCompletionTime;
	}

	public synchronized long getMinWaitTime()
	{
		return m_minWaitTime;
	}

	public synchronized long getMaxWaitTime()
	{
		return m_maxWaitTime;
	}

	public synchronized long getAverageWaitTime()
	{
		return m_averageWaitTime;
	}

	/**
	 * Takes the counts, costs and times of the step from one simulation event.
	 */
	public synchronized void setStatistics(int active, int completed, int overdue, double cost, double averageCost, long[] processing,
		long[] completion, long[] wait)
	{
		m_activeCount = active;
		m_completedCount = completed;
		m_overdueCount = overdue;
		m_cost = cost;
		m_averageCost = averageCost;
		// Each array must hold at least three values, in the order min, max, average. A shorter
		// one throws ArrayIndexOutOfBoundsException after the fields before it have already been
		// set.
		m_minProcessingTime = processing[0];
		m_maxProcessingTime = processing[1];
		m_averageProcessingTime = processing[2];
		m_minCompletionTime = completion[0];
		m_maxCompletionTime = completion[1];
		m_averageCompletionTime = completion[2];
		m_minWaitTime = wait[0];
		m_maxWaitTime = wait[1];
		m_averageWaitTime = wait[2];
	}

	public synchronized void clearStatistics()
	{
		// New long arrays are filled with zeros, so every time field goes back to 0.
		setStatistics(0, 0, 0, 0.0, 0.0, new long[3], new long[3], new long[3]);
	}

	void releaseResources()
	{
		// Only this step's references are cleared; the routes themselves are not released here.
		m_nextRoutes.removeAllElements();
		m_previousRoutes.removeAllElements();
		m_map = null;
		m_mapNode = null;
	}
}

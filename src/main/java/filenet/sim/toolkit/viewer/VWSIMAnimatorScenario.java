/*
 * Keeps the animated model of one scenario. The constructor builds one workflow object for each
 * scenario workflow, and queues and users are added later as the simulation's statistics name
 * them. updateStatistics copies each event's totals into the scenario and then down to the
 * matching workflows, maps, steps, queues and users. It matches them by id or name and skips any
 * id it does not find. The scenario's own totals are read and written under its lock, but the
 * lists are handed out directly. clearStatistics zeroes every level, and releaseResources empties
 * the lists and drops the definition.
 */
package filenet.sim.toolkit.viewer;

import filenet.sim.animationdp.IVWSIMMapStats;
import filenet.sim.animationdp.IVWSIMQueueStats;
import filenet.sim.animationdp.IVWSIMStatistics;
import filenet.sim.animationdp.IVWSIMStepStats;
import filenet.sim.animationdp.IVWSIMUserStats;
import filenet.sim.animationdp.IVWSIMWorkClassStats;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

/**
 * The animated scenario: its workflows (with their maps and steps), queues and users, and the
 * totals of the simulation, as of the last event played.
 */
public class VWSIMAnimatorScenario
{
	private VWScenarioDefinition m_scenarioDef;
	/**
	 * Workflows follow the order of the scenario definition. Queues and users are only ever added,
	 * and are removed only by releaseResources.
	 */
	private Vector m_workflows = new Vector();
	private Vector m_queues = new Vector();
	private Vector m_users = new Vector();

	/**
	 * Scenario-wide totals from the last event; they are zero before the first event and after
	 * clearStatistics.
	 */
	private int m_launchedCount = 0;
	private int m_activeCount = 0;
	private int m_completedCount = 0;
	private int m_overdueCount = 0;
	private double m_cost = 0.0;
	private double m_averageCost = 0.0;
	private long m_minCycleTime = 0;
	private long m_maxCycleTime = 0;
	private long m_averageCycleTime = 0;

	public VWSIMAnimatorScenario(VWSIMAnimatorDataModel dataModel, VWScenarioDefinition scenarioDef) throws Exception
	{
		m_scenarioDef = scenarioDef;
		VWScenarioWorkflowDefinition[] workflows = scenarioDef.getWorkflows();
		// Each workflow gets its index in the scenario as a string ("0", "1", ...). A null array
		// gives no workflows.
		for (int i = 0; workflows != null && i < workflows.length; i++)
			m_workflows.addElement(new VWSIMAnimatorWorkflow(this, workflows[i].getWorkflowDefinition(), Integer.toString(i)));
	}

	public String getName()
	{
		// Null once releaseResources has dropped the definition.
		return m_scenarioDef != null ? m_scenarioDef.getName() : null;
	}

	public String toString()
	{
		String name = getName();
		// Gives an empty string instead of null, so a list or tree showing this object never
		// displays "null".
		return name != null ? name : "";
	}

	public Vector getWorkflows()
	{
		return m_workflows;
	}

	public Vector getAllMaps()
	{
		// Builds a new Vector with the maps of every workflow in workflow order; changing it
		// leaves the workflows untouched.
		Vector maps = new Vector();
		for (int i = 0; i < m_workflows.size(); i++)
			maps.addAll(((VWSIMAnimatorWorkflow) m_workflows.elementAt(i)).getMaps());
		return maps;
	}

	public Vector getQueues()
	{
		return m_queues;
	}

	public synchronized VWSIMAnimatorQueue findQueue(String name)
	{
		for (int i = 0; i < m_queues.size(); i++)
		{
			VWSIMAnimatorQueue queue = (VWSIMAnimatorQueue) m_queues.elementAt(i);
			// The first queue with an equal name is returned. A miss gives null, and the caller
			// then creates the queue with newQueue.
			if (VWStringUtils.compare(queue.getName(), name) == 0)
				return queue;
		}
		return null;
	}

	public synchronized VWSIMAnimatorQueue newQueue(String name)
	{
		// Adds without checking whether the name already exists, so callers look it up with
		// findQueue first, as updateStatistics does.
		VWSIMAnimatorQueue queue = new VWSIMAnimatorQueue(name);
		m_queues.addElement(queue);
		return queue;
	}

	public Vector getUsers()
	{
		return m_users;
	}

	/**
	 * Not synchronized itself; its only caller, updateStatistics, already holds the scenario's
	 * lock.
	 */
	private VWSIMAnimatorUser findOrAddUser(String name)
	{
		for (int i = 0; i < m_users.size(); i++)
		{
			VWSIMAnimatorUser user = (VWSIMAnimatorUser) m_users.elementAt(i);
			if (VWStringUtils.compare(user.getName(), name) == 0)
				return user;
		}
		VWSIMAnimatorUser user = new VWSIMAnimatorUser(name);
		m_users.addElement(user);
		return user;
	}

	private VWSIMAnimatorWorkflow findWorkflow(int workClassId)
	{
		for (int i = 0; i < m_workflows.size(); i++)
		{
			VWSIMAnimatorWorkflow workflow = (VWSIMAnimatorWorkflow) m_workflows.elementAt(i);
			// Linear search that returns the first workflow with this work class id, or null.
			if (workflow.getWorkClassId() == workClassId)
				return workflow;
		}
		return null;
	}

	/**
	 * Takes the statistics of a simulation event, which hold the totals since the simulation
	 * started.
	 */
	public synchronized void updateStatistics(IVWSIMStatistics stats)
	{
		if (stats == null)
			return;
		// The event carries running totals, so each value replaces the old one instead of being
		// added to it.
		m_launchedCount = stats.getAllLaunchedWorkflowCount();
		m_activeCount = stats.getAllActiveWorkflowCount();
		m_completedCount = stats.getAllCompletedWorkflowCount();
		m_overdueCount = stats.getAllOverdueWorkflowCount();
		m_cost = stats.getAllTotalCost();
		m_averageCost = stats.getAllAverageCost();
		m_minCycleTime = stats.getAllMinCycleTimeForCompletedWorkflow();
		m_maxCycleTime = stats.getAllMaxCycleTimeForCompletedWorkflow();
		// The cast drops any fraction, so an average of 12.9 is kept as 12; the workflow averages
		// below are cut the same way.
		m_averageCycleTime = (long) stats.getAllAvgCycleTimeForCompletedWorkflow();

		IVWSIMWorkClassStats[] workClasses = stats.getWorkClassesStats();
		for (int i = 0; workClasses != null && i < workClasses.length; i++)
		{
			VWSIMAnimatorWorkflow workflow = findWorkflow(workClasses[i].getWorkClassId());
			// Statistics for a work class that no scenario workflow has are ignored.
			if (workflow == null)
				continue;
			workflow.setLaunchedCount(workClasses[i].getLaunchedWorkflowCount());
			workflow.setActiveCount(workClasses[i].getActiveWorkflowCount());
			workflow.setCompletedCount(workClasses[i].getCompletedWorkflowCount());
			workflow.setOverdueCount(workClasses[i].getOverdueWorkflowCount());
			workflow.setCost(workClasses[i].getTotalCost());
			workflow.setAverageCost(workClasses[i].getAverageCost());
			workflow.setMinCycleTime(workClasses[i].getMinCycleTimeForCompletedWorkflow());
			workflow.setMaxCycleTime(workClasses[i].getMaxCycleTimeForCompletedWorkflow());
			workflow.setAverageCycleTime((long) workClasses[i].getAvgCycleTimeForCompletedWorkflow());
			IVWSIMMapStats[] maps = workClasses[i].getMapsStats();
			for (int j = 0; maps != null && j < maps.length; j++)
			{
				VWSIMAnimatorMap map = workflow.getMap(maps[j].getMapId());
				IVWSIMStepStats[] steps = maps[j].getStepsStats();
				// A map id the workflow does not know, or a step id the map does not know, is
				// skipped without an error.
				for (int k = 0; map != null && steps != null && k < steps.length; k++)
				{
					VWSIMAnimatorStep step = map.getStep(steps[k].getStepId());
					// Each array holds min, max and average, in the order setStatistics reads
					// them. The step's cycle times go into its completion-time fields.
					if (step != null)
						step.setStatistics(steps[k].getActiveWorkItemCount(), steps[k].getCompletedWorkItemCount(),
							steps[k].getOverdueWorkItemCount(), steps[k].getTotalCost(), steps[k].getAverageCost(),
							new long[] { steps[k].getMinProcessingTime(), steps[k].getMaxProcessingTime(), steps[k].getAvgProcessingTime() },
							new long[] { steps[k].getMinCycleTime(), steps[k].getMaxCycleTime(), steps[k].getAvgCycleTime() },
							new long[] { steps[k].getMinWaitTime(), steps[k].getMaxWaitTime(), steps[k].getAvgWaitTime() });
				}
			}
		}

		IVWSIMQueueStats[] queues = stats.getQueuesStats();
		for (int i = 0; queues != null && i < queues.length; i++)
		{
			VWSIMAnimatorQueue queue = findQueue(queues[i].getName());
			// Queues are created the first time they are seen. Workflows, by contrast, come only
			// from the scenario definition.
			if (queue == null)
				queue = newQueue(queues[i].getName());
			queue.setActiveCount(queues[i].getActiveWorkItemCount());
			queue.setCompletedCount(queues[i].getCompletedWorkItemCount());
			queue.setOverdueCount(queues[i].getOverdueWorkItemCount());
			queue.setCost(queues[i].getTotalCost());
			queue.setAverageCost(queues[i].getAverageCost());
		}

		IVWSIMUserStats[] users = stats.getUsersStats();
		for (int i = 0; users != null && i < users.length; i++)
		{
			// Users are found or created in one step, so every user named in an event has an
			// entry.
			VWSIMAnimatorUser user = findOrAddUser(users[i].getName());
			user.setAssignedCount(users[i].getAssignedWorkItemCount());
			user.setActiveCount(users[i].getActiveWorkItemCount());
			user.setCompletedCount(users[i].getCompletedWorkItemCount());
			user.setOverdueCount(users[i].getOverdueWorkItemCount());
			user.setCost(users[i].getTotalCost());
			user.setAverageCost(users[i].getAverageCost());
		}
	}

	public synchronized void clearStatistics()
	{
		// The numbers are zeroed but the queue and user objects are kept, so names seen earlier
		// stay listed with zero counts.
		m_launchedCount = m_activeCount = m_completedCount = m_overdueCount = 0;
		m_cost = m_averageCost = 0.0;
		m_minCycleTime = m_maxCycleTime = m_averageCycleTime = 0;
		for (int i = 0; i < m_workflows.size(); i++)
			((VWSIMAnimatorWorkflow) m_workflows.elementAt(i)).clearStatistics();
		for (int i = 0; i < m_queues.size(); i++)
			((VWSIMAnimatorQueue) m_queues.elementAt(i)).clearStatistics();
		for (int i = 0; i < m_users.size(); i++)
			((VWSIMAnimatorUser) m_users.elementAt(i)).clearStatistics();
	}

	public synchronized int getLaunchedCount()
	{
		return m_launchedCount;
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

	public synchronized long getMinCycleTime()
	{
		return m_minCycleTime;
	}

	public synchronized long getMaxCycleTime()
	{
		return m_maxCycleTime;
	}

	public synchronized long getAverageCycleTime()
	{
		return m_averageCycleTime;
	}

	/**
	 * Needs the definition, so it must be called before releaseResources.
	 */
	public void writeScenarioDefinitionToFile(String filename) throws VWException
	{
		m_scenarioDef.writeToFile(filename);
	}

	void releaseResources()
	{
		// Children are released while they can still be reached, before the lists are emptied.
		for (int i = 0; i < m_workflows.size(); i++)
			((VWSIMAnimatorWorkflow) m_workflows.elementAt(i)).releaseResources();
		for (int i = 0; i < m_queues.size(); i++)
			((VWSIMAnimatorQueue) m_queues.elementAt(i)).releaseResources();
		for (int i = 0; i < m_users.size(); i++)
			((VWSIMAnimatorUser) m_users.elementAt(i)).releaseResources();
		m_workflows.removeAllElements();
		m_queues.removeAllElements();
		m_users.removeAllElements();
		m_scenarioDef = null;
	}
}

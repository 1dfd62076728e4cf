package filenet.sim.animationdp;

/**
 * The statistics of a simulation at one point in time, per work class, queue and user.
 */
public interface IVWSIMStatistics
{
	public IVWSIMWorkClassStats[] getWorkClassesStats();
	public IVWSIMQueueStats[] getQueuesStats();
	public IVWSIMUserStats[] getUsersStats();
	/**
	 * The All values cover every work class together; per work class values come from
	 * getWorkClassesStats.
	 */
	public int getAllLaunchedWorkflowCount();
	public int getAllCompletedWorkflowCount();
	public int getAllActiveWorkflowCount();
	public int getAllOverdueWorkflowCount();
	public double getAllTotalCost();
	public double getAllAverageCost();
	/**
	 * Cycle times count only completed workflows.
	 */
	public long getAllMinCycleTimeForCompletedWorkflow();
	public long getAllMaxCycleTimeForCompletedWorkflow();
	public double getAllAvgCycleTimeForCompletedWorkflow();
}

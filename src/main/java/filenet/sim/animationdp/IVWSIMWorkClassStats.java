/*
 * Exposes one workflow's launched, completed, active and overdue counts, its costs and the cycle
 * times of completed workflows, and leads down to map and step statistics.
 */
package filenet.sim.animationdp;

/**
 * Statistics of one work class (workflow).
 */
public interface IVWSIMWorkClassStats
{
	public int getWorkClassId();
	public String getWorkflowName();
	public int getLaunchedWorkflowCount();
	public int getCompletedWorkflowCount();
	public int getActiveWorkflowCount();
	public int getOverdueWorkflowCount();
	public double getTotalCost();
	public double getAverageCost();
	public long getMinCycleTimeForCompletedWorkflow();
	public long getMaxCycleTimeForCompletedWorkflow();
	/**
	 * The average is a double while the minimum and maximum are longs.
	 */
	public double getAvgCycleTimeForCompletedWorkflow();
	public IVWSIMMapStats[] getMapsStats();
}

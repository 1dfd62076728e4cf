/*
 * Exposes one step's work item counts and costs, and the minimum, maximum and average processing,
 * cycle and wait times, as one entry of a map's step statistics.
 */
package filenet.sim.animationdp;

/**
 * Statistics of one step.
 */
public interface IVWSIMStepStats
{
	public int getStepId();
	public String getStepName();
	public int getCompletedWorkItemCount();
	public int getActiveWorkItemCount();
	public int getOverdueWorkItemCount();
	public double getTotalCost();
	public double getAverageCost();
	public long getMinProcessingTime();
	public long getMaxProcessingTime();
	public long getAvgProcessingTime();
	public long getMinCycleTime();
	public long getMaxCycleTime();
	public long getAvgCycleTime();
	public long getMinWaitTime();
	public long getMaxWaitTime();
	public long getAvgWaitTime();
}

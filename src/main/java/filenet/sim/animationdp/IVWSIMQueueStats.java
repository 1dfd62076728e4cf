/*
 * Read-only counts and costs of the work items in one queue, one entry of a statistics snapshot.
 */
package filenet.sim.animationdp;

/**
 * Statistics of one queue.
 */
public interface IVWSIMQueueStats
{
	public String getName();
	public int getActiveWorkItemCount();
	public int getCompletedWorkItemCount();
	public int getOverdueWorkItemCount();
	public double getTotalCost();
	public double getAverageCost();
}

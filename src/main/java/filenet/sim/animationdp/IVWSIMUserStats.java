/*
 * Exposes one user's assigned, active, completed and overdue work item counts with total and
 * average cost.
 */
package filenet.sim.animationdp;

/**
 * Statistics of one user.
 */
public interface IVWSIMUserStats
{
	public int getAssignedWorkItemCount();
	public int getActiveWorkItemCount();
	public int getCompletedWorkItemCount();
	public int getOverdueWorkItemCount();
	public double getTotalCost();
	public double getAverageCost();
	public String getName();
}

package filenet.sim.animationdp;

/**
 * Statistics of one operation of a queue.
 */
public interface IVWSIMQueueOpStats
{
	public String getName();
	public int getId();
	public int getActiveWorkItemCount();
	public int getCompletedWorkItemCount();
	public int getOverdueWorkItemCount();
}

package filenet.sim.animationdp;

/**
 * Statistics of one operation of a queue.
 */
public interface IVWSIMQueueOpStats
{
}

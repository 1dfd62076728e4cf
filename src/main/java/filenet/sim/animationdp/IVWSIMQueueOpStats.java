package filenet.sim.animationdp;

public interface IVWSIMQueueOpStats
{
}

package filenet.sim.animationdp;

public interface IVWSIMQueueStats
{
}

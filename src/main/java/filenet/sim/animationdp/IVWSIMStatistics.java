package filenet.sim.animationdp;

public interface IVWSIMStatistics
{
}

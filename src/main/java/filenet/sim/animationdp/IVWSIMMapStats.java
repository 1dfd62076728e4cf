package filenet.sim.animationdp;

public interface IVWSIMMapStats
{
}

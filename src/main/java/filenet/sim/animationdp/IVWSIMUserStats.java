package filenet.sim.animationdp;

public interface IVWSIMUserStats
{
}

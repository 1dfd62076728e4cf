package filenet.sim.animationdp;

public interface IVWSIMStepStats
{
}

package filenet.sim.animationdp;

public interface IVWSIMEvent
{
}

package filenet.sim.animationdp;

public interface IVWSIMAnimation
{
}

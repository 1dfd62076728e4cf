package filenet.sim.animationdp;

public interface IVWSIMAnimationCommand
{
}

package filenet.sim.animationdp;

public interface IVWSIMAnimationDP
{
}

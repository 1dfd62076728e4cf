package filenet.sim.animationdp;

public interface IVWSIMAnimationInfo
{
}

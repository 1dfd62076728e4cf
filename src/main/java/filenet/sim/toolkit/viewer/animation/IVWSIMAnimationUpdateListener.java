package filenet.sim.toolkit.viewer.animation;

public interface IVWSIMAnimationUpdateListener
{
}

package filenet.sim.toolkit.viewer.animation;

public class VWSIMAnimationController
{
}

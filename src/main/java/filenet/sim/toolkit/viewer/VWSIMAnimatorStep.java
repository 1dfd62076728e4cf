package filenet.sim.toolkit.viewer;

public class VWSIMAnimatorStep
{
}

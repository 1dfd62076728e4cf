package filenet.sim.toolkit.viewer;

public class VWSIMAnimatorScenario
{
}

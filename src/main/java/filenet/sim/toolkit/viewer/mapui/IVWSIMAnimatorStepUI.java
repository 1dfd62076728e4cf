package filenet.sim.toolkit.viewer.mapui;

public interface IVWSIMAnimatorStepUI
{
}

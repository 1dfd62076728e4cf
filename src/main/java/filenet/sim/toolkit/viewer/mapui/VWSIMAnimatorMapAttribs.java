package filenet.sim.toolkit.viewer.mapui;

public class VWSIMAnimatorMapAttribs
{
}

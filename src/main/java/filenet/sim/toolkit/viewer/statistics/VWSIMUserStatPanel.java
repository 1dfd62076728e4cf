package filenet.sim.toolkit.viewer.statistics;

public class VWSIMUserStatPanel
{
}

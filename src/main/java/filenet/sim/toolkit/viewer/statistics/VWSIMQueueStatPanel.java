package filenet.sim.toolkit.viewer.statistics;

public class VWSIMQueueStatPanel
{
}

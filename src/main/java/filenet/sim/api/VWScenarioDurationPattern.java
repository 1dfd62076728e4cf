package filenet.sim.api;

public class VWScenarioDurationPattern
{
}

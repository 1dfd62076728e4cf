package filenet.sim.api;

public class VWScenarioResourceType
{
}

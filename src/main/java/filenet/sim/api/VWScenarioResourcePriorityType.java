package filenet.sim.api;

public class VWScenarioResourcePriorityType
{
}

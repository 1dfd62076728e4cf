package filenet.sim.api;

public class VWScenarioOperationDefinition
{
}

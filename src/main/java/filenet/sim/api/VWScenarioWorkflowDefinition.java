package filenet.sim.api;

public class VWScenarioWorkflowDefinition
{
}

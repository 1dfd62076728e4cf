package filenet.sim.api;

public class VWScenarioList
{
}

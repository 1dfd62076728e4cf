package filenet.sim.api;

public class VWScenarioOrderType
{
}

package filenet.sim.api;

public class VWScenarioTimeUnitType
{
}

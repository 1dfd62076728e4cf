package filenet.sim.api;

public class VWScenarioArrivalType
{
}

package filenet.sim.api;

public class VWScenarioOccurrenceType
{
}

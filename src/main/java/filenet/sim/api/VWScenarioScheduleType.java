package filenet.sim.api;

public class VWScenarioScheduleType
{
}

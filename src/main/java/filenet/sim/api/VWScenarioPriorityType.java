package filenet.sim.api;

public class VWScenarioPriorityType
{
}

package filenet.sim.api;

public class VWSIMScenario
{
}

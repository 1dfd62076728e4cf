package filenet.sim.api;

public interface IVWSIMScenario
{
}

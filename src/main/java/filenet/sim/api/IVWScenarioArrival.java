package filenet.sim.api;

public interface IVWScenarioArrival
{
}

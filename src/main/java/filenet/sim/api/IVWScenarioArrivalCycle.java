package filenet.sim.api;

public interface IVWScenarioArrivalCycle
{
}

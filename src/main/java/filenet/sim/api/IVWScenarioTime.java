package filenet.sim.api;

public interface IVWScenarioTime
{
}

package filenet.sim.api;

/**
 * Marks the arrivals of a scenario workflow: user defined arrivals and arrivals acquired from
 * production data.
 */
public interface IVWScenarioArrival
{
}

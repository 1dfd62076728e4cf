package filenet.sim.api;

/**
 * Marks the cycles of a user defined arrival: its occurrence and its recurrence.
 */
public interface IVWScenarioArrivalCycle
{
}

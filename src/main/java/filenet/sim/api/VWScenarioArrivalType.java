package filenet.sim.api;

/**
 * The kinds of arrival a scenario workflow holds: 1 is a user defined arrival
 * (VWScenarioArrivalDefinition), 2 is an arrival acquired from production data
 * (VWScenarioArrivalPattern). getArrivals takes them as a bit mask, 3 meaning both.
 */
public final class VWScenarioArrivalType
{
	/**
	 * Returns the bit used by getArrivals: 1 for a user defined arrival, 2 for an acquired one.
	 */
	public static int getArrivalType(Object arrival)
	{
		if (arrival instanceof VWScenarioArrivalDefinition)
			return 1;
		if (arrival instanceof VWScenarioArrivalPattern)
			return 2;
		// Any other object yields 0, which matches no mask.
		return 0;
	}
}

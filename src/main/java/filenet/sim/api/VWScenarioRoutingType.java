package filenet.sim.api;

/**
 * The ways a step chooses its outgoing routes (1 route conditions, 2 route weights), numbered from 1.
 */
public final class VWScenarioRoutingType
{
	/**
	 * Only 1 (route conditions) and 2 (route weights) are valid.
	 */
	private static final int FIRST = 1;
	private static final int COUNT = 2;

	public static boolean isValid(int type)
	{
		return type >= FIRST && type < FIRST + COUNT;
	}
}

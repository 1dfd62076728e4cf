package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The ways a step chooses its outgoing routes, numbered from 1.
 */
public final class VWScenarioRoutingType
{
	private static final int FIRST = 1;
	private static final String[] NAMES = { "CONDITION", "WEIGHT" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioRoutingType.Condition", "Route conditions"),
		new VWString("sim.api.VWScenarioRoutingType.Weight", "Route weights")
	};

	public static boolean isValid(int type)
	{
		return type >= FIRST && type < FIRST + NAMES.length;
	}

	public static String typeToString(int type)
	{
		return isValid(type) ? NAMES[type - FIRST] : null;
	}

	public static String getLocalizedString(int type)
	{
		return isValid(type) ? LOCALIZED[type - FIRST].toString() : null;
	}
}

package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The sort orders of a queue priority field, numbered from 1.
 */
public final class VWScenarioOrderType
{
	private static final int FIRST = 1;
	private static final String[] NAMES = { "ASCEND", "DESCEND" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioOrderType.Ascending", "Ascending"),
		new VWString("sim.api.VWScenarioOrderType.Descending", "Descending")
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

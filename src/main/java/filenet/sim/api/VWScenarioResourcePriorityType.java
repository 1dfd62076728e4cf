package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The ways the simulator picks among free resources, numbered from 0.
 */
public final class VWScenarioResourcePriorityType
{
	private static final int FIRST = 0;
	private static final String[] NAMES = { "NONE", "FIFO", "PERFORMANCE" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioResourcePriorityType.NONE", "None"),
		new VWString("sim.api.VWScenarioResourcePriorityType.FIFO", "First in, first out"),
		new VWString("sim.api.VWScenarioResourcePriorityType.PERFORMANCE", "Performance")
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

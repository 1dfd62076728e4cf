package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The types of a shift, numbered from 1.
 */
public final class VWScenarioShiftType
{
	private static final int FIRST = 1;
	private static final String[] NAMES = { "WORK" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioShiftType.Work", "Work")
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

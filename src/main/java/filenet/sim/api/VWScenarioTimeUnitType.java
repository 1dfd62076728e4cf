/*
 * Maps time unit codes 1 to 6, seconds through months, to fixed names and localized labels,
 * returning null for any other code.
 */
package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The time units of durations and offsets, numbered from 1.
 */
public final class VWScenarioTimeUnitType
{
	private static final int FIRST = 1;
	/**
	 * Code minus FIRST indexes both this array and LOCALIZED, so code 4 gives DAYS and the Days
	 * label; keep both in the same order.
	 */
	private static final String[] NAMES = { "SECONDS", "MINUTES", "HOURS", "DAYS", "WEEKS", "MONTHS" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioTimeUnitType.Seconds", "Seconds"),
		new VWString("sim.api.VWScenarioTimeUnitType.Minutes", "Minutes"),
		new VWString("sim.api.VWScenarioTimeUnitType.Hours", "Hours"),
		new VWString("sim.api.VWScenarioTimeUnitType.Days", "Days"),
		new VWString("sim.api.VWScenarioTimeUnitType.Weeks", "Weeks"),
		new VWString("sim.api.VWScenarioTimeUnitType.Months", "Months")
	};

	public static boolean isValid(int type)
	{
		// Code 0 and code 7 both fall outside the range.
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

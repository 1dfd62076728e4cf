/*
 * Checks the ascending and descending sort order codes and gives their localized labels, null for
 * any code other than 1 or 2.
 */
package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The sort orders of a queue priority field, numbered from 1.
 */
public final class VWScenarioOrderType
{
	private static final int FIRST = 1;
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioOrderType.Ascend", "Ascending"),
		new VWString("sim.api.VWScenarioOrderType.Descend", "Descending")
	};

	public static boolean isValid(int type)
	{
		return type >= FIRST && type < FIRST + LOCALIZED.length;
	}

	public static String getLocalizedString(int type)
	{
		// Code 1 reads LOCALIZED[0], the ascending label.
		return isValid(type) ? LOCALIZED[type - FIRST].toString() : null;
	}
}

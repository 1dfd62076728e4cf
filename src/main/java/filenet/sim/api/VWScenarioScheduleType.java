/*
 * Checks shift schedule codes 1 to 3 (once, daily, weekly) and gives their localized labels, null
 * for any other code.
 */
package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The schedule types of a shift, numbered from 1.
 */
public final class VWScenarioScheduleType
{
	private static final int FIRST = 1;
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioScheduleType.Once", "Once"),
		new VWString("sim.api.VWScenarioScheduleType.Daily", "Daily"),
		new VWString("sim.api.VWScenarioScheduleType.Weekly", "Weekly")
	};

	public static boolean isValid(int type)
	{
		return type >= FIRST && type < FIRST + LOCALIZED.length;
	}

	public static String getLocalizedString(int type)
	{
		// Code 3 reads LOCALIZED[2], the weekly label.
		return isValid(type) ? LOCALIZED[type - FIRST].toString() : null;
	}
}

/*
 * Gives localized labels for resource picking codes 0 (none), 1 (first in, first out) and 2
 * (performance), and null for any other code.
 */
package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The ways the simulator picks among free resources, numbered from 0.
 */
public final class VWScenarioResourcePriorityType
{
	private static final int FIRST = 0;
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioResourcePriorityType.None", "None"),
		new VWString("sim.api.VWScenarioResourcePriorityType.Fifo", "First in, first out"),
		new VWString("sim.api.VWScenarioResourcePriorityType.Performance", "Performance")
	};

	/**
	 * Private here, so outside callers learn validity only from a null label.
	 */
	private static boolean isValid(int type)
	{
		return type >= FIRST && type < FIRST + LOCALIZED.length;
	}

	public static String getLocalizedString(int type)
	{
		return isValid(type) ? LOCALIZED[type - FIRST].toString() : null;
	}
}

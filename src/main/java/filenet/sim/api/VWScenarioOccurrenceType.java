/*
 * Maps arrival occurrence codes 1 (interval) and 2 (distributed) to fixed names and localized
 * labels; codes outside that range give false or null.
 */
package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The cycle methods of an arrival occurrence, numbered from 1.
 */
public final class VWScenarioOccurrenceType
{
	private static final int FIRST = 1;
	private static final String[] NAMES = { "INTERVAL", "DISTRIBUTED" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioOccurrenceType.Interval", "Each interval"),
		new VWString("sim.api.VWScenarioOccurrenceType.Distributed", "Distributed over")
	};

	public static boolean isValid(int type)
	{
		// With FIRST 1 and two names, only codes 1 and 2 pass; code 2 then indexes NAMES[1],
		// DISTRIBUTED.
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

/*
 * Maps resource type codes 1 to 3 (participant, system, workgroup) to fixed names and localized
 * labels, null for other codes.
 */
package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The types of a scenario resource, numbered from 1.
 */
public final class VWScenarioResourceType
{
	private static final int FIRST = 1;
	/**
	 * NAMES and LOCALIZED must keep the same order and length, since both are indexed by code
	 * minus FIRST but only NAMES bounds the check.
	 */
	private static final String[] NAMES = { "PARTICIPANT", "SYSTEM", "WORKGROUP" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioResourceType.Participant", "Participant"),
		new VWString("sim.api.VWScenarioResourceType.System", "System"),
		new VWString("sim.api.VWScenarioResourceType.Workgroup", "Workgroup")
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

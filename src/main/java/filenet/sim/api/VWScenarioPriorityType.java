/*
 * Checks queue assignment priority codes 0 to 3 and gives their localized labels; any other code
 * yields null.
 */
package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The priority types of a queue assignment, numbered from 0.
 */
public final class VWScenarioPriorityType
{
	private static final int FIRST = 0;
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioPriorityType.None", "None"),
		new VWString("sim.api.VWScenarioPriorityType.Field", "Field priority"),
		new VWString("sim.api.VWScenarioPriorityType.Oldest", "Oldest process instance"),
		new VWString("sim.api.VWScenarioPriorityType.Fifo", "Longest waiting queue")
	};

	public static boolean isValid(int type)
	{
		// The valid range follows the label array, so adding a label widens it; code 3 maps to the
		// longest waiting queue label.
		return type >= FIRST && type < FIRST + LOCALIZED.length;
	}

	public static String getLocalizedString(int type)
	{
		return isValid(type) ? LOCALIZED[type - FIRST].toString() : null;
	}
}

package filenet.sim.api;

import filenet.vw.base.VWString;

/**
 * The priority types of a queue assignment, numbered from 0.
 */
public final class VWScenarioPriorityType
{
	private static final int FIRST = 0;
	private static final String[] NAMES = { "NONE", "FIELD", "OLDEST", "FIFO" };
	private static final VWString[] LOCALIZED = {
		new VWString("sim.api.VWScenarioPriorityType.None", "None"),
		new VWString("sim.api.VWScenarioPriorityType.Field", "Field priority"),
		new VWString("sim.api.VWScenarioPriorityType.OldestProcessInstance", "Oldest process instance"),
		new VWString("sim.api.VWScenarioPriorityType.LongestWaitingQueue", "Longest waiting queue")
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

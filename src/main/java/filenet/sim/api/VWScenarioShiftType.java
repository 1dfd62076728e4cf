/*
 * Knows one shift type, code 1 named WORK; every other code is invalid and maps to null.
 */
package filenet.sim.api;

/**
 * The types of a shift, numbered from 1.
 */
public final class VWScenarioShiftType
{
	private static final int FIRST = 1;
	private static final String[] NAMES = { "WORK" };

	public static boolean isValid(int type)
	{
		return type >= FIRST && type < FIRST + NAMES.length;
	}

	public static String typeToString(int type)
	{
		return isValid(type) ? NAMES[type - FIRST] : null;
	}
}

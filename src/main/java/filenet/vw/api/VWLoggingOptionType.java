package filenet.vw.api;

import filenet.vw.base.VWString;

import java.util.Hashtable;

/**
 * Names of the event types written to the event logs, and the logging options a user may log
 * messages with (the two user-defined options of VWSystemConfiguration).
 */
public final class VWLoggingOptionType
{
	/**
	 * Keyed by Integer event type. Each value is the string form of its VWString, built once when
	 * the class loads, so later lookups return that same text.
	 */
	private static Hashtable LocalizedStrings = new Hashtable();

	static
	{
		put(100, "vw.api.VWLoggingOptionTypeSystemOperation", "System operation");
		put(125, "vw.api.VWLoggingOptionTypeMilestone", "Milestone reached");
		put(140, "vw.api.VWLoggingOptionTypeStepCompleted", "Step completed");
		put(160, "vw.api.VWLoggingOptionTypeWorkflowTerminated", "Workflow terminated");
		put(170, "vw.api.VWLoggingOptionTypeException", "Exception");
		put(172, "vw.api.VWLoggingOptionTypeOverdue", "Step overdue");
		put(174, "vw.api.VWLoggingOptionTypeReminder", "Step reminder");
		put(190, "vw.api.VWLoggingOptionTypeForcedTerminate", "Work object forced to terminate");
		put(200, "vw.api.VWLoggingOptionTypeForcedDelete", "Work object forced to delete");
		put(352, "vw.api.VWLoggingOptionTypeStepBegun", "Step begun");
		put(360, "vw.api.VWLoggingOptionTypeStepEnded", "Step ended");
		put(370, "vw.api.VWLoggingOptionTypeStepEndedAbnormally", "Step ended abnormally");
		put(382, "vw.api.VWLoggingOptionTypeDelegated", "Step delegated");
		put(384, "vw.api.VWLoggingOptionTypeReassigned", "Step reassigned");
		put(386, "vw.api.VWLoggingOptionTypeReturned", "Step returned");
		put(405, "vw.api.VWLoggingOptionTypeSubmapCalled", "Submap called");
		put(407, "vw.api.VWLoggingOptionTypeSystemStepCompleted", "System step completed");
		// The user-defined types take their numbers from VWSystemConfiguration, the same constants
		// isUserLoggingOption tests. If one equals a number above, this later put replaces that
		// entry.
		put(VWSystemConfiguration.LOG_USER_DEFINED_1, "vw.api.VWLoggingOptionTypeUserDefined1", "User defined message 1");
		put(VWSystemConfiguration.LOG_USER_DEFINED_2, "vw.api.VWLoggingOptionTypeUserDefined2", "User defined message 2");
	}

	private static void put(int type, String key, String text)
	{
		// Hashtable rejects null keys and values, so every entry needs a non-null string.
		LocalizedStrings.put(new Integer(type), new VWString(key, text).toString());
	}

	private VWLoggingOptionType()
	{
	}

	/** Returns the name of the event type, or null for an unknown type. */
	public static String getLocalizedString(int theType)
	{
		return (String) LocalizedStrings.get(new Integer(theType));
	}

	/**
	 * A null Integer gives null instead of failing on unboxing.
	 */
	public static String getLocalizedString(Integer theType)
	{
		return theType == null ? null : getLocalizedString(theType.intValue());
	}

	/** True for the options a user may write a message to the log with. */
	public static boolean isUserLoggingOption(int theOption)
	{
		return theOption == VWSystemConfiguration.LOG_USER_DEFINED_1 || theOption == VWSystemConfiguration.LOG_USER_DEFINED_2;
	}
}

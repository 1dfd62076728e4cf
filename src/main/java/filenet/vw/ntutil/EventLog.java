package filenet.vw.ntutil;

/**
 * Writes to the Windows event log through the vwntutil library.
 */
public class EventLog
{
	static {
		// Loads the native library before RegisterLog or LogEvent can run.
		VWNTUTIL_DLL.initLibrary();
	}

	/**
	 * Registers no source; RegisterLog can be called later.
	 */
	public EventLog()
	{
	}

	/** Opens the log for the named event source. */
	public EventLog(String sourceName)
	{
		RegisterLog(sourceName);
	}

	/** Registers the event source that later events are written under. */
	public native void RegisterLog(String sourceName);

	public native void LogEvent(long eventId, String message, int eventType);
}

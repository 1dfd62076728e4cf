package filenet.vw.ntutil;

/**
 * Native process and thread id lookups, made through CFunction wrappers bound to kernel32.
 */
public class KernelFunctions
{
	static private CFunction GetCurrentProcessIdFunction = null;
	static private CFunction GetCurrentThreadIdFunction = null;
	static private int pid = 0;

	/**
	 * Return the constant process id of the JVM...
	 */
	public static int GetCurrentProcessId()
	{
		// Zero means not yet fetched, so the id is cached after the first successful call because
		// it cannot change while the JVM runs.
		if (pid == 0)
		{
			if (GetCurrentProcessIdFunction == null)
				GetCurrentProcessIdFunction = new CFunction("kernel32", "GetCurrentProcessId", "JNI");
			pid = GetCurrentProcessIdFunction.callInt(new Object[0]);
		}
		return pid;
	}
	/**
	 * Since java threads do not have threadIds, this function returns
	 * the operating system's value of the current threadId.
	 */
	public static int GetCurrentThreadId()
	{
		// Unlike the process id, this is never cached because each calling thread has its own id.
		if (GetCurrentThreadIdFunction == null)
		{
			GetCurrentThreadIdFunction = new CFunction("kernel32", "GetCurrentThreadId", "JNI");
		}
		return GetCurrentThreadIdFunction.callInt(new Object[0]);
	}	
}

package filenet.vw.ntutil;

import filenet.vw.base.VWDebug;

/**
 * Trace output of the Windows security helpers; lines go to the debug log.
 */
public class trace
{
	public static void println(String message)
	{
		// Every message goes to the debug log at info level.
		VWDebug.logInfo(message);
	}
}

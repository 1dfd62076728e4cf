package filenet.vw.base.logging;

import java.util.Enumeration;

import org.apache.log4j.Appender;

public class SessionTracker
{
	public static String _get_FILE_DATE()
	{
		return "$Date:   29 Jun 2007 12:19:12  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   pdev  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.2  $";
	}

	/**
	 * The session counter is changed only under _syncObj.
	 */
	public static void AddRef()
	{
		synchronized (_syncObj)
		{
			nSessions++;
		}
	}

	public static void Release()
	{
		synchronized (_syncObj)
		{
			nSessions--;
		}
	}
	private static Object _syncObj = new Object();
	private static int nSessions = 0;
	private static final String RESOURCE_TRACING_NAME_LOGGER = "filenet.pe.rpc.resources.tracing";
	protected static Logger logger = Logger.getLogger(RESOURCE_TRACING_NAME_LOGGER);
	private static MyMonitor m_monitorThread = null;

	/** start or change interval of MyMonitor thread
	 *  @param  interval time in seconds between monitoring checks, 0 stops monitoring
	 */
	protected static void SetInterval(int interval)
	{
		// Zero stops the monitor; any other value starts it or changes its interval.
		if (interval == 0)
		{
			Stop();
		} else if (m_monitorThread == null)
		{ // no monitor running yet
			synchronized (_syncObj)
			{ // barrier protection
				// Checked again under the lock so two callers cannot both start a thread.
				if (m_monitorThread == null)
				{
					m_monitorThread = new MyMonitor(interval);
					m_monitorThread.start();
				}
			}
		} else
		{ // change interval
			synchronized (_syncObj)
			{ // barrier protection
				m_monitorThread.setInterval(interval);
			}
		}
	}

	/** perform shutting down
	 */
	protected static void Stop()
	{
		synchronized (_syncObj)
		{ // barrier protection
			if (m_monitorThread != null)
			{
				m_monitorThread.stopWork();
				m_monitorThread = null;
			}
		}
	}

	/** retrieve a Polling Interval
	 */
	private static int GetPollingInterval()
	{
		// check Appender
		for (Enumeration e = logger.getAllAppenders(); e.hasMoreElements();)
		{
			Appender a = (Appender) e.nextElement();
			if (a instanceof ResourcesAppender)
			{
				return ((ResourcesAppender) a).getPollingInterval();
			}
		}
		return 0;  // defaults to 0
	}

	/** check and start up
	 */
	protected static void Check()
	{
		// Monitoring runs only while the resource logger is at FINEST.
		if (!logger.isFinest())
		{ // checking logging level
			return; // do nothing
		}
		SetInterval(GetPollingInterval());
	}

	/** DUMP method which will be called in MyMonitor Thread
	 *  could be called outside as well
	 */
	protected static void DUMP()
	{
		if (!logger.isFinest())
		{ // checking logging level
			return; // do nothing
		}
		Runtime r = Runtime.getRuntime();
		StringBuffer buf = new StringBuffer();
		buf.append("nSessions=").append(nSessions);
		buf.append("\tnThreads=").append(Logger.CountThread());
		buf.append("\tfree=").append(r.freeMemory());
		buf.append("\ttotal=").append(r.totalMemory());
		logger.finest("SessionTracker", "ORB", buf.toString());
		// Checking again after each dump picks up changes to the appender interval; an interval of
		// 0 stops the thread.
		Check();
	}
}

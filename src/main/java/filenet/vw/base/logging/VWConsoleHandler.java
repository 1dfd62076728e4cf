package filenet.vw.base.logging;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWConsole;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Priority;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/** <b>VWConsoleHandler</b> is an extension of <code>ConsoleAppender</code> that forwards
 *  each <code>LoggingEvent</code> to the subscribed <code>IVWConsole</code> objects.
 *  Console can subscribe by setting a log level and associated <code>IVWConsole</code>
 *  object.
 *  <p>
 *  The handler is exported as an RMI object when it is created.
 */
public class VWConsoleHandler extends ConsoleAppender implements IVWConsoleHandler
{

	/** find the installed global handler
	 * @return  the installed handler, null if none is installed
	 */
	public static VWConsoleHandler getGlobalHandler()
	{
		// Returns the first installed VWConsoleHandler, so at most one acts as the global handler.
		for (Iterator i = Logger.getAPPENDERSIterator(); i.hasNext();)
		{
			Appender l = (Appender) i.next();
			if (l instanceof VWConsoleHandler)
			{
				return (VWConsoleHandler) l;
			}
		}
		return null;
	}

	/** install a global handler if none is installed yet
	 */
	public static void installGlobalHandler()
	{
		if (getGlobalHandler() == null)
		{
			try
			{
				Logger.installAppender(new VWConsoleHandler());
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	/** unexport the global handler from RMI
	 */
	public static void deInstallGlobalHandler()
	{
		VWConsoleHandler t = getGlobalHandler();
		if (t != null)
		{
			synchronized (t)
			{
				t.removeFromRMI();
			}
		}
	}
	/**
	 * Holds a reference to the RMI exported object in order to deexport the object from RMI as needed.
	 */
	private Remote m_remoteObj = null;

	/**
	 * @throws RemoteException if the handler cannot be exported
	 */
	public VWConsoleHandler() throws RemoteException
	{
		super();
		this.setName("VWConsoleHandler");
		// Exported to RMI at construction; the stub is kept so removeFromRMI knows the object
		// was exported.
		m_remoteObj = UnicastRemoteObject.exportObject(this);
		String peLogLevel = System.getProperty("PELogLevel");
		if (peLogLevel != null)
		{
			// An unknown PELogLevel falls back to INFO through toLevel.
			org.apache.log4j.Level l = Level.toLevel(peLogLevel);
			this.setThreshold(l);
		} else
			this.setThreshold(Level.INFO);
	}

	protected void removeFromRMI()
	{
		try
		{
			if (m_remoteObj != null)
			{
				// Forced unexport, so calls still in progress are cut off; any failure is ignored.
				UnicastRemoteObject.unexportObject(this, true);
			}
		} catch (Throwable t)
		{
		}
	}

	public void doAppend(LoggingEvent record)
	{

		try
		{
			int level = ((Priority) record.getLevel()).toInt();
			// Events below INFO never reach consoles, whatever level a console asked for.
			if (level < Level.INFO.toInt())
			{
				return;
			}
			synchronized (this)
			{
				if (consoles != null)
				{
					IVWConsole console = null;
					for (int i = 0; i < consoles.size(); i++)
					{
						try
						{
							// The two lists are parallel: index i in consoleLogLevel is the level
							// of console i.
							if (((Priority) record.getLevel()).isGreaterOrEqual((org.apache.log4j.Level) consoleLogLevel.get(i)))
							{
								StringBuffer sbuf = new StringBuffer();
								sbuf.append(record.getRenderedMessage());
								String[] strs = record.getThrowableStrRep();
								if (strs != null)
								{
									sbuf.append("\n\n");
									for (int ii = 0; ii < strs.length; ii++)
									{
										sbuf.append("\t").append(strs[ii]).append("\n");
									}
								}
								console = (IVWConsole) consoles.get(i);
								console.writeMessage(new Level(record.getLevel()), sbuf.toString());
							}
						} catch (RemoteException e)
						{
							try
							{
								// A console that fails remotely is removed during the loop, which
								// shifts later entries so that the next one is skipped in this
								// pass.
								removeConsole(console);
							} catch (Exception ex)
							{
							}
						} catch (Exception e)
						{
						}
					}
				}
			}
		} catch (Exception ex)
		{
			LogLog.warn("VWConsoleHandler.append", ex);
		}
	}

	/**
	 * Get the names of all registered Console.
	 */
	public String[] getConsoleNames()
	{
		synchronized (this)
		{
			// Returns null rather than an empty array when no consoles are registered.
			if ((consoles == null) || consoles.isEmpty())
				return null;
			ArrayList names = new ArrayList();
			if (consoles != null)
			{
				for (Iterator i = consoles.iterator(); i.hasNext();)
				{
					try
					{
						names.add(((IVWConsole) i.next()).getConsoleName());
					} catch (Exception ex)
					{
					}
				}
			}
			return (String[]) names.toArray(new String[0]);
		}
	}

	protected List consoles = null;
	protected List consoleLogLevel = null;

	/** sign up for listening to log message
	 * @param  object a console
	 * @param  level minimum level to listen to
	 */
	public void addConsole(IVWConsole object, Level level) throws RemoteException, VWException
	{
		synchronized (this)
		{
			try
			{
				if (consoles == null)
				{
					consoles = new ArrayList();
					consoleLogLevel = new ArrayList();
				}
				// A console already registered keeps its old level; a second add does nothing.
				if (!consoles.contains(object))
				{
					consoles.add(object);
					consoleLogLevel.add(level);
				}
			} catch (Exception ex)
			{
			}
		}
	}

	public void addConsole(IVWConsole object, int level) throws RemoteException, VWException
	{
		synchronized (this)
		{
			try
			{
				if (consoles == null)
				{
					consoles = new ArrayList();
					consoleLogLevel = new ArrayList();
				}
				if (!consoles.contains(object))
				{
					consoles.add(object);
					// Through parse, an int with no known level creates a new level instance.
					consoleLogLevel.add(Level.parse(Integer.toString(level)));
				}
			} catch (Exception ex)
			{
			}
		}
	}

	/**
	 * Remove given console from the list of consoles which have subscribed to receive
	 * selected log messages. They will be no longer receive the message that were
	 * subscribed before.
	 */
	public void removeConsole(IVWConsole theConsole) throws RemoteException, VWException
	{
		synchronized (this)
		{
			if ((consoles != null) && consoles.contains(theConsole))
			{
				// The index is taken before the removal so the matching level is removed from the
				// parallel list.
				int inx = consoles.indexOf(theConsole);
				consoles.remove(theConsole);
				consoleLogLevel.remove(inx);
			}
		}
	}

	/**
	 * Set the logging level to use when displaying log messages on the console
	 */
	public void setConsoleLevel(IVWConsole theConsole, Level level) throws RemoteException, VWException
	{
		synchronized (this)
		{
			if ((consoles != null) && consoles.contains(theConsole))
			{
				int inx = consoles.indexOf(theConsole);
				consoleLogLevel.set(inx, level);
			}
		}
	}

	public void setConsoleLevel(IVWConsole theConsole, int level) throws RemoteException, VWException
	{
		synchronized (this)
		{
			if ((consoles != null) && consoles.contains(theConsole))
			{
				int inx = consoles.indexOf(theConsole);
				consoleLogLevel.set(inx, Level.parse(Integer.toString(level)));
			}
		}
	}

	/** get console logging level
	 * @return  level of current console, null if console is not in list
	 */
	public Level getConsoleLevel(IVWConsole theConsole) throws RemoteException, VWException
	{
		synchronized (this)
		{
			Level result = null;
			if ((consoles != null) && consoles.contains(theConsole))
			{
				int inx = consoles.indexOf(theConsole);
				result = (Level) consoleLogLevel.get(inx);
			}

			return result;
		}
	}

	/** get console logging level as an Integer
	 * @return  level value of current console, -1 if console is not in list
	 */
	public int getIntConsoleLevel(IVWConsole theConsole) throws RemoteException, VWException
	{
		synchronized (this)
		{
			Level result = null;
			if ((consoles != null) && consoles.contains(theConsole))
			{
				int inx = consoles.indexOf(theConsole);
				result = (Level) consoleLogLevel.get(inx);
			}

			if (result != null)
			{
				return result.intValue();
			} else
			{
				return -1;
			}
		}
	}

	/**
	 * These remote operations are not supported by this handler and always throw.
	 */
	public Vector getProperties() throws RemoteException
	{
		throw new RemoteException("Not applicable");
	}

	public boolean getLoggingState() throws RemoteException
	{
		throw new RemoteException("Not applicable");
	}

	public void setLoggingState(boolean logState) throws RemoteException
	{
		throw new RemoteException("Not applicable");
	}

	public boolean getTracingState() throws RemoteException
	{
		throw new RemoteException("Not applicable");
	}

	public void setTracingState(boolean state) throws RemoteException
	{
		throw new RemoteException("Not applicable");
	}
}

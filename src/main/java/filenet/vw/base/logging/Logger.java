package filenet.vw.base.logging;

import filenet.vw.base.VWXMLWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Node;

/**
 * Implements similar functionality to the java.util.logging classes, but hooks
 * to the log4j implementation layer.
 *
 */
public class Logger
{
	/** name of the file containing log4j configuration parameters */
	private static String CONFIG_FILENAME = null;

	/** date the config file was last modified */
	private static long CONFIG_FILELASTMODIFIED = -1;

	/** name of the file containing FileNet P8 specific params */
	private static String PARAMFILE_NAME = null;

	private static final String stars = "******************************************";

	/**
	 * Fully qualified class name of this class. Used by Category-to-Logger logic
	 * to prevent this logger from incorrectly determining caller location.
	 */
	private static String FQCN = null;

	/** hashtable of all Logger objects associated with this Logger */
	private static Hashtable LOGGERS = null;

	/** a vector containing all appenders installed during the lifetime of the VM */
	private static Vector APPENDERS = null;

	/** Our log4j implementation that we're hooking to */
	private org.apache.log4j.Logger logger;

	/** Have the appenders been scanned */
	private boolean checkAPPENDERs = false;

	/** log4j category name */
	private String m_name = null;

	/**
	 * Get additional non-logging parameters from an external XML file. The XML
	 * file is expected to be in the format:
	 * 
	 * <pre>
	 *   &lt;fnlog4j_params&gt;&lt;Logger name=&quot;root&quot;&gt;&lt;param name=&quot;paramname&quot; value=&quot;paramvalue&quot;/&gt;&lt;/Logger&gt;&lt;/fnlog4j_params&gt;
	 * </pre>
	 * 
	 * @param keyName
	 *            name of the parameter whose value is requested.
	 * @return parameter value or null on any error.
	 */
	public String getParameterValue(final String keyName)
	{
		String keyValue = null;

		// checkFile is the only place PARAMFILE_NAME gets set. It stays null when java.home is
		// missing, and then this method returns null without reading anything.
		if (PARAMFILE_NAME == null)
		{
			checkFile();
		}

		if (PARAMFILE_NAME != null)
		{
			FileInputStream fis = null;

			try
			{
				fis = new FileInputStream(PARAMFILE_NAME);

				final VWXMLWrapper xmlParam = new VWXMLWrapper(fis);
				// The parameter block is chosen by this logger's category name, so the root logger
				// reads the block named "root".
				final Node loggerNode =
						VWXMLWrapper.getNodeNamed(xmlParam.getRootNode(),m_name);

				if (loggerNode != null)
				{
					keyValue = VWXMLWrapper.getNodeValue(loggerNode,keyName);
				}
			}
			catch (final Exception ignore)
			{
				// Any read or parse failure gives null, the same result as a missing key.
				keyValue = null;
			}
			finally
			{
				if (fis != null)
				{
					try
					{
						fis.close();
					}
					catch (final Exception ignore)
					{
					}
				}
			}
		}

		return keyValue;
	}

	/**
	 * Get a system property value in the context of a privileged process.
	 */
	private static final String getPrivilegedSystemProperty(final String propName)
	{
		final String fpropName = propName;

		// The property is read inside doPrivileged so that it still works under a security manager
		// when the calling code lacks property permission.
		return (String) AccessController
				.doPrivileged(new PrivilegedAction()
				{
					public Object run()
					{
						return System.getProperty(fpropName);
					}
				});
	}

	/**
	 * Checks to see if the log4j config file has changed. If it has changed,
	 * reloads it and re-configures log4j. If it hasn't changed, does nothing.
	 * <p>
	 * This is the core routine that assures that if we change the config file,
	 * it doesn't require server bounces to pick up the changes.
	 */
	private static synchronized void checkFile()
	{
		// Paths are resolved only once per VM. Both files are looked up in the lib directory under
		// java.home. If java.home is not set, both names stay null and no reload is ever tried.
		if (CONFIG_FILENAME == null)
		{
			CONFIG_FILENAME = getPrivilegedSystemProperty("java.home");

			if (CONFIG_FILENAME != null)
			{
				final File parentLib = new File(CONFIG_FILENAME,"lib");
				File f = new File(parentLib,"fnlog4j.properties");

				try
				{
					CONFIG_FILENAME = f.getCanonicalPath();
				}
				catch (final Exception ignore)
				{
				}

				f = new File(parentLib,"fnlog4j_params.xml");

				try
				{
					PARAMFILE_NAME = f.getCanonicalPath();
				}
				catch (final Exception ignore)
				{
				}
			}
		}

		// Is there a config file?
		if (CONFIG_FILENAME != null)
		{
			// File checks and reconfiguration run privileged for the same reason: callers may not
			// have file read permission.
			AccessController.doPrivileged(new PrivilegedAction()
			{
				public Object run()
				{
					// Has the config file changed since last use?
					final File f = new File(CONFIG_FILENAME);

					if (f.exists())
					{
						final long lastModified = f.lastModified();

						// -1 means no config has been loaded yet. A reload happens only on the
						// first sight of the file or when its timestamp moves forward, so a file
						// replaced by an older copy is not reloaded.
						if (CONFIG_FILELASTMODIFIED == -1
								|| lastModified > CONFIG_FILELASTMODIFIED)
						{
							CONFIG_FILELASTMODIFIED = lastModified;

							// Reconfiguring from the properties file may reset log4j loggers. Only
							// loggers cached in LOGGERS get their additivity set again below.
							PropertyConfigurator.configure(CONFIG_FILENAME);

							// Set additivity on all preconfigured Loggers
							final Enumeration loggerEnum = LOGGERS.elements();

							while (loggerEnum.hasMoreElements())
							{
								final Logger logger = (Logger) loggerEnum.nextElement();

								// Only loggers with no explicit level are changed. Additivity lets
								// them inherit the root appenders that the new configuration
								// defined.
								if (logger.getLevel() == null)
								{
									logger.setAdditive(true);
								}
							}
						}
					}
					else
					{
						// The config file has gone away since it was last loaded. Resetting to -1
						// makes a file that reappears load again, whatever its timestamp.
						if (CONFIG_FILELASTMODIFIED != -1)
						{
							CONFIG_FILELASTMODIFIED = -1;

							// Set additivity on all preconfigured Loggers
							final Enumeration loggerEnum = LOGGERS.elements();

							while (loggerEnum.hasMoreElements())
							{
								final Logger logger = (Logger) loggerEnum.nextElement();

								if (logger.getLevel() == null)
								{
									// With no config file, loggers that have no level stop passing
									// events up to the root, so events are no longer duplicated
									// through inherited appenders.
									logger.setAdditive(false);
								}
							}
						}
					}

					return null;
				}
			});
		}
	}

	/**
	 * Display a password via logging.
	 * 
	 * @param pw
	 *            password/passphrase to display obscured
	 * @return x-ed out password/passphrase
	 */
	public static String loggablePassword(final String pw)
	{
		String lp = "";

		if (pw != null && pw.length() > 0)
		{
			// Keeps the first character and pads with stars up to the password length, capped at
			// the length of the stars constant. For example, "secret" (6 chars) becomes "s*****".
			// Null or empty input gives "".
			final int starLength = Math.min(pw.length(),stars.length());

			lp =
					new StringBuffer().append(pw.substring(0,1)).append(
							stars.substring(1,starLength)).toString();
		}

		return lp;
	}

	/** class object for our class */
	static Class loggerClass;
	/** class object for Integer class */
	static Class integerClass;
	/** class object for Long class */
	static Class longClass;
	/** class object for Byte class */
	static Class byteClass;
	/** class object for Float class */
	static Class floatClass;
	/** class object for Double class */
	static Class doubleClass;
	/** class object for Short class */
	static Class shortClass;
	/** class object for Boolean class */
	static Class booleanClass;
	/** class object for String class */
	static Class stringClass;
	/** class object for Date class */
	static Class dateClass;

	// Apply the default log4j setup if needed and create the shared registries
	static
	{
		checkForCrazyLog4jDefault();
		// FQCN carries a trailing "." and is handed to log4j as the caller boundary, so location
		// info points at the code calling this wrapper. checkForCrazyLog4jDefault runs before
		// LOGGERS and APPENDERS exist, so it must never reach anything that uses them.
		FQCN = (loggerClass == null ? (loggerClass = classForName("filenet.vw.base.logging.Logger"))
				: loggerClass).getName() + ".";
		LOGGERS = new Hashtable(10);
		APPENDERS = new Vector(2);
	}

	/**
	 * If a program doesn't specify how to do logging like we want, the simplest,
	 * but proprietary way of doing is: No appenders exist for the root Logger
	 * (or any others, for that matter), and no Level is specified for either the
	 * root Logger or the calling Logger. This implies that the effective level
	 * should be assigned DEBUG.
	 * <p>
	 * In this case, we configure the root Logger at the logging level specified
	 * by the system property "PELogLevel", attach a console appender and, if the
	 * system property "PELogFile" is set, a file appender named "PELogFile"
	 * writing to that file.
	 * 
	 * @return true if we made the configuration you'd think a caller would
	 *         choose by default if they had asked for initialization but didn't.
	 */
	protected static boolean checkForCrazyLog4jDefault()
	{
		final org.apache.log4j.Logger rootLogger =
				org.apache.log4j.Logger.getRootLogger();

		// Default setup applies only when the root and every existing log4j logger have no
		// appenders and an effective level that is unset or DEBUG. One configured logger is enough
		// to leave everything untouched.
		if (!loggerIsThatCrazyWay(rootLogger))
		{
			// It's not a crazy thing at the root: do nothing.
			return false;
		}

		Enumeration allLoggers = LogManager.getCurrentLoggers();

		while (allLoggers.hasMoreElements())
		{
			final org.apache.log4j.Logger current =
					(org.apache.log4j.Logger) allLoggers.nextElement();

			if (!loggerIsThatCrazyWay(current))
			{
				// If any of the current loggers have configuration we shouldn't mess
				// with the root. Perhaps the program has a configuration for these
				// classes.
				return false;
			}
		}

		// It appears we are appropriate for handling the initialization for folks
		// who have not seen fit to initialize themselves. The quality of this
		// initialization is determined by the environment.
		String peLogLevel = getPrivilegedSystemProperty("PELogLevel"); // System property: PELogLevel

		if (peLogLevel != null)
		{
			// The user has specified a desired logging level (in PELogLevel).
			final org.apache.log4j.Level l = Level.toLevel(peLogLevel);

			//
			// Add a Console Appender for the config data
			//
			rootLogger.setLevel(l);

			String peLogFileLayout = getPrivilegedSystemProperty("PELogFileLayout"); // System property: PELogFileLayout

			// Used for both the console and the file appender when PELogFileLayout is not set.
			if (peLogFileLayout == null)
				peLogFileLayout = "%d{yyyy/MM/dd HH:mm:ss} [%t] %-5p %c{1} %x %m%n";

			rootLogger.addAppender(new ConsoleAppender(new PatternLayout(
					peLogFileLayout)));

			//
			// Add a DailyRollingFileAppender for the file where the config data
			// will be written.
			//
			final String peLogFile = getPrivilegedSystemProperty("PELogFile"); // System property: PELogFile

			if (peLogFile != null)
			{
				final DailyRollingFileAppender appender =
						new DailyRollingFileAppender();

				appender.setName("PELogFile");
				appender.setFile(peLogFile);
				appender.setAppend(true);
				appender.setLayout(new PatternLayout(peLogFileLayout));
				// The file appender gets the same threshold as the root level, so it writes
				// nothing finer than PELogLevel.
				appender.setThreshold(l);
				// activateOptions must run after setFile and the other settings, because that is
				// when log4j opens the file.
				appender.activateOptions();

				rootLogger.addAppender(appender);
			}
		}
		else
		{
			// peLogLevel was null. That means the user never set a desired level.
			// So set it to ERROR and move on.
			rootLogger.setLevel(org.apache.log4j.Level.ERROR);
		}

		return true;
	}

	/**
	 * A logger is configured in a "crazy way" if it doesn't have an appender and
	 * its effective level is either unset or DEBUG.
	 * 
	 * @param lgr
	 *            logger to inspect
	 * @return true if lgr is crazy
	 */
	private static boolean loggerIsThatCrazyWay(final org.apache.log4j.Logger lgr)
	{
		final Enumeration appenders = lgr.getAllAppenders();

		if (appenders.hasMoreElements())
		{
			// It has appenders, it's okay.
			return false;
		}

		org.apache.log4j.Level lvl = lgr.getEffectiveLevel();

		// An unset effective level counts the same as DEBUG. Any other level counts as configured.
		if (lvl != null && !lvl.equals(org.apache.log4j.Level.DEBUG))
		{
			// It's not the default so it's okay.
			return false;
		}

		return true;
	}

	/**
	 * maintain a collection of APPENDERS installed during the lifetime of this
	 * VM. This allows configure to be called at any time and still preserve our
	 * APPENDER funcionality.
	 * 
	 * @param a
	 *            appender to install in global appPENDERs list
	 */
	public static void installAppender(final Appender a)
	{
		synchronized (APPENDERS)
		{
			APPENDERS.add(a);
		}
	}

	/**
	 * remove a collection of APPENDERS installed during the lifetime of this VM.
	 * 
	 * @param a
	 *            appender to remove from global appPENDERs list
	 */
	public static void deInstallAppender(final Appender a)
	{
		synchronized (APPENDERS)
		{
			APPENDERS.remove(a);
		}
	}

	/**
	 * return the iterator to the APPENDERS collection
	 * 
	 * @return iterator to the APPENDERS collection
	 */
	public static Iterator getAPPENDERSIterator()
	{
		// The iterator is not synchronized. A concurrent installAppender or deInstallAppender
		// during iteration can make it fail.
		return APPENDERS.iterator();
	}

	/** Check all current loggers to make sure there is an APPENDER attached */
	private void checkAPPENDERS()
	{
		// See if we've already checked
		if (checkAPPENDERs)
			return;

		// See if there are any APPENDERS to check
		if (APPENDERS.size() != 0)
		{
			// Check top level
			final Iterator iter = APPENDERS.iterator();

			while (iter.hasNext())
			{
				final Appender a = (Appender) iter.next();

				// Check the parent categories for the APPENDER
				boolean alreadyThere = false;

				Category lParent = logger.getParent();

				// Walks up the parent chain by appender name. If any ancestor already holds the
				// appender, adding it here too would make each event print twice through
				// additivity.
				while (!alreadyThere && lParent != null)
				{
					alreadyThere = lParent.getAppender(a.getName()) != null;

					if (!alreadyThere)
					{
						lParent = lParent.getParent();
					}
				}

				// Add it if not there
				if (!alreadyThere)
				{
					logger.addAppender(a);
				}
			}

			synchronized (LOGGERS)
			{
				final Iterator i = LOGGERS.values().iterator();

				while (i.hasNext())
				{
					final Logger l = (Logger) i.next();
					final org.apache.log4j.Logger loggerImpl = l.getLoggerImpl();

					if (loggerImpl != logger)
					{
						// Other cached loggers below this one drop their copies of the installed
						// appenders, because they now inherit them from this logger. The
						// loggerImpl != logger test keeps the copies on this logger's own log4j
						// logger, even when another wrapper shares it.
						if (isDescendant(loggerImpl))
						{
							// Remove ALL APPENDERS
							//
							// See if the logger impl has the APPENDER
							final Iterator j = APPENDERS.iterator();
							while (j.hasNext())
							{
								final Appender a = (Appender) j.next();

								if (loggerImpl.getAppender(a.getName()) != null)
								{
									loggerImpl.removeAppender(a.getName());
								}
							}
						}
					}
				}
			}

			// The flag is set only when at least one appender was installed. A logger created
			// before any installAppender call therefore scans again on a later call.
			checkAPPENDERs = true;
		}
	}

	/**
	 * see if l is "this" logger or one of its descendants
	 * 
	 * @param l
	 *            category to check for parentage
	 * @return true if this logger is l or an ancestor of l
	 */
	private boolean isDescendant(final Category l)
	{
		if (l == null)
			return false;

		// Uses equals on the log4j logger. It is true for this logger itself as well as for any
		// logger whose parent chain reaches it.
		if (((Object) getLoggerImpl()).equals(l))
			return true;

		return isDescendant(l.getParent());
	}

	/**
	 * get the encapsulated Log4J logger instance
	 * 
	 * @return underlying logger implementation
	 */
	public org.apache.log4j.Logger getLoggerImpl()
	{
		return logger;
	}

	/**
	 * constructor. Builds a new logger based on category "name".
	 * 
	 * @param name
	 *            log4j category to create
	 */
	public Logger(final String name)
	{
		// Both null and "root" map to the log4j root logger. m_name is then "root", which is also
		// the name looked up in the params XML.
		if (name == null || name.equals("root"))
		{
			logger = org.apache.log4j.Logger.getRootLogger();
			m_name = "root";
		}
		else
		{
			logger = org.apache.log4j.Logger.getLogger(name);
			m_name = name;
		}

		checkAPPENDERS();
	}

	/**
	 * Accesses a cached Logger with the correct name. If used while Additive is
	 * true, most everything passes through unless the root Logger Level is
	 * adjusted (usually by changes in the config file).
	 * 
	 * @param name
	 *            log4j category to access
	 */
	public static Logger getLogger(String name)
	{
		if (name == null)
		{
			// A null name maps to the "root" key, so getLogger(null) and getAnonymousLogger()
			// share one cached instance.
			name = "root";
		}

		// The first lookup is unlocked, since Hashtable.get is itself synchronized. The second
		// lookup under the lock stops two threads from each creating and storing a Logger for the
		// same name.
		Logger logger = (Logger) LOGGERS.get(name);

		if (logger == null)
		{
			synchronized (LOGGERS)
			{
				logger = (Logger) LOGGERS.get(name);

				if (logger == null)
				{
					logger = new Logger(name);
					LOGGERS.put(name,logger);
				}
			}
		}

		return logger;
	}

	/**
	 * create a logger from the passed class name
	 * 
	 * @param clazz
	 *            name of class to use as log4j category
	 * @return new Logger object whose category is the FQ name of clazz
	 */
	public static Logger getLogger(final Class clazz)
	{
		// Not cached: every call builds a new wrapper and runs checkAPPENDERS again. The
		// underlying log4j logger is still the one log4j keeps for that name.
		return new Logger(clazz.getName());
	}

	/**
	 * We use "root" as the category name.
	 * 
	 * @return root Logger
	 */
	public static Logger getAnonymousLogger()
	{
		return Logger.getLogger("root");
	}

	/**
	 * see if FINEST is enabled
	 * 
	 * @return true if FINEST is enabled
	 */
	public boolean isFinest()
	{
		// Appenders are checked again here, so loggers created before an appender was installed
		// still get it on their first trace check.
		checkAPPENDERS();
		checkFile();

		return isDebugEnabled();
	}

	/**
	 * see if DEBUG is enabled
	 * 
	 * @return true if DEBUG is enabled
	 */
	public boolean isDebugEnabled()
	{
		checkFile();

		return logger.isDebugEnabled();
	}

	/**
	 * see if INFO is enabled
	 * 
	 * @return true if INFO is enabled
	 */
	public boolean isInfoEnabled()
	{
		checkFile();

		return logger.isInfoEnabled();
	}

	/**
	 * see if WARN is enabled
	 * 
	 * @return true if WARN is enabled
	 */
	public boolean isWarningEnabled()
	{
		checkFile();

		return logger.isEnabledFor(org.apache.log4j.Level.WARN);
	}

	/**
	 * see if ERROR is enabled
	 * 
	 * @return true if ERROR is enabled
	 */
	public boolean isErrorEnabled()
	{
		checkFile();

		return logger.isEnabledFor(org.apache.log4j.Level.ERROR);
	}

	/**
	 * see if FATAL is enabled
	 * 
	 * @return true if FATAL is enabled
	 */
	public boolean isFatalEnabled()
	{
		checkFile();

		return logger.isEnabledFor(org.apache.log4j.Level.FATAL);
	}

	/**
	 * see if the passsed priority is enabled
	 * 
	 * @param p
	 *            priority to check
	 * @return true if priority is enabled
	 */
	public boolean isEnabledFor(final Priority p)
	{
		checkFile();

		return logger.isEnabledFor(p);
	}

	/**
	 * debug the message
	 * 
	 * @param s
	 *            message to debug
	 */
	public void debug(final String s)
	{
		debug(s,null);
	}

	/**
	 * debug the message
	 * 
	 * @param s
	 *            message to debug
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void debug(final String s,final Throwable t)
	{
		debug(FQCN,s,t);
	}

	/**
	 * debug the message
	 * 
	 * @param fqcn
	 *            FQ name of the caller
	 * @param s
	 *            message to debug
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void debug(final String fqcn,final String s,final Throwable t)
	{
		logger.log(fqcn,org.apache.log4j.Level.DEBUG,s,t);
	}

	/**
	 * log the info message
	 * 
	 * @param s
	 *            message to log as info
	 */
	public void info(final String s)
	{
		checkAPPENDERS();

		info(s,null);
	}

	/**
	 * log the info message
	 * 
	 * @param s
	 *            message to log as info
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void info(final String s,final Throwable t)
	{
		info(FQCN,s,t);
	}

	/**
	 * log the info message
	 * 
	 * @param fqcn
	 *            FQ name of caller
	 * @param s
	 *            message to log as info
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void info(final String fqcn,final String s,final Throwable t)
	{
		logger.log(fqcn,org.apache.log4j.Level.INFO,s,t);
	}

	/**
	 * log the warn message
	 * 
	 * @param s
	 *            message to log as warn
	 */
	public void warn(final String s)
	{
		warn(s,null);
	}

	/**
	 * log the warn message
	 * 
	 * @param s
	 *            message to log as warn
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void warn(final String s,final Throwable t)
	{
		warn(FQCN,s,t);
	}

	/**
	 * log the warn message
	 * 
	 * @param fqcn
	 *            FQ name of caller
	 * @param s
	 *            message to log as warn
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void warn(final String fqcn,final String s,final Throwable t)
	{
		logger.log(fqcn,org.apache.log4j.Level.WARN,s,t);
	}

	/**
	 * log the error message
	 * 
	 * @param s
	 *            message to log as error
	 */
	public void error(final String s)
	{
		error(s,null);
	}

	/**
	 * log the error message
	 * 
	 * @param s
	 *            message to log as error
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void error(final String s,final Throwable t)
	{
		error(FQCN,s,t);
	}

	/**
	 * log the error message
	 * 
	 * @param fqcn
	 *            FQ name of caller
	 * @param s
	 *            message to log as error
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void error(final String fqcn,final String s,final Throwable t)
	{
		logger.log(fqcn,org.apache.log4j.Level.ERROR,s,t);
	}

	/**
	 * log the fatal message
	 * 
	 * @param s
	 *            message to log as fatal
	 */
	public void fatal(final String s)
	{
		fatal(s,null);
	}

	/**
	 * log the fatal message
	 * 
	 * @param s
	 *            message to log as fatal
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void fatal(final String s,final Throwable t)
	{
		fatal(FQCN,s,t);
	}

	/**
	 * log the fatal message
	 * 
	 * @param fqcn
	 *            FQ name of caller
	 * @param s
	 *            message to log as fatal
	 * @param t
	 *            associated exception (or null for none)
	 */
	public void fatal(final String fqcn,final String s,final Throwable t)
	{
		logger.log(fqcn,org.apache.log4j.Level.FATAL,s,t);
	}

	/**
	 * add an appender to this logger
	 * 
	 * @param newAppender
	 *            appender to add
	 */
	public void addHandler(final Appender newAppender)
	{
		logger.addAppender(newAppender);
	}

	/**
	 * enumerate the appenders
	 * 
	 * @return enumeration of appenders associated with current logger
	 */
	public Enumeration getAllAppenders()
	{
		return logger.getAllAppenders();
	}

	/** make this logger additive (or not) */
	public void setAdditive(final boolean b)
	{
		logger.setAdditivity(b);
	}

	/**
	 * Log a trace message at DEBUG level, prefixed with the class and method
	 * names.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method invoking this method
	 * @param message
	 *            text string to log
	 */
	public void finest(final String className,final String method,final String message)
	{
		debug(className + "\t" + method + "\t" + message);
	}

	/**
	 * Log a trace message at DEBUG level, including an array of parameters.
	 * <p>
	 * If the logger is currently enabled for the FINEST (DEBUG) level then the
	 * given arguments are stringified and appended to the message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method invoking this method
	 * @param message
	 *            text string to log
	 * @param params
	 *            array of parameters to log
	 */
	public void finest(final String className,final String method,final String message,final Object[] params)
	{
		// The check happens before formatting, so asString on the parameters runs only when DEBUG
		// is enabled.
		if (isFinest())
		{
			debug(className + "\t" + method + "\t" + message + ". Params=" +
					asString(params));
		}
	}

	/**
	 * Log a trace message at DEBUG level.
	 * 
	 * @param message
	 *            text string to log
	 */
	public void finest(final String message)
	{
		debug(message);
	}

	/**
	 * Log an ENTER message for the specified method.
	 * <p>
	 * This logs a message with the parameters: level=FINEST,
	 * message="ENTER".<p>Messages are not logged if the FINEST level is not enabled.
	 * 
	 * @param className
	 *            name of class entering this method
	 * @param method
	 *            name of the method being entered
	 */
	public void entering(final String className,final String method)
	{
		checkFile();

		finest(className,method,"ENTER");
	}

	/**
	 * Log an ENTER message with parameters for the specified method.
	 * <p>
	 * This logs a message with the parameters: level=FINEST,
	 * message="ENTER".<p>Messages are not logged if the FINEST level is not enabled.
	 * 
	 * @param className
	 *            name of class entering this method
	 * @param method
	 *            name of the method being entered
	 * @param params
	 *            array of parameters to the method being entered
	 */
	public void entering(final String className,final String method,final Object[] params)
	{
		checkFile();

		logger.log(FQCN,org.apache.log4j.Level.DEBUG,className + "\t" + method + "\t" +
				asString(params),null);
		finest(className,method,"ENTER\t" + asString(params));
	}

	/**
	 * Log a EXIT message for the specified method with a return value parameter.
	 * <p>
	 * For example: &nbsp; logger.exiting(sourceClass,sourceMethod,myresult);
	 * <p>
	 * This logs a message with the parameters: level=FINEST,
	 * message="EXIT".<p>Messages are not logged if the FINEST level is not enabled.
	 * 
	 * @param className
	 *            name of class exiting the method
	 * @param method
	 *            name of the method being exiting
	 * @param result
	 *            returned result of the method being exited
	 */
	public void exiting(final String className,final String method,final Object result)
	{
		checkFile();

		finest(className,method,"EXIT\t" + asString(result));
	}

	/**
	 * Log a EXIT message for the specified method.
	 * <p>
	 * This logs a message with the parameters: level=FINEST, message="EXIT".
	 * <p>
	 * Messages are not logged if the FINEST level is not enabled.
	 * 
	 * @param className
	 *            name of class exiting the method
	 * @param method
	 *            name of the method being exiting
	 */
	public void exiting(final String className,final String method)
	{
		checkFile();

		finest(className,method,"EXIT");
	}

	/**
	 * Log a method throwing an exception.
	 * 
	 * This calls "debug" to log the running debug trace.
	 * 
	 * @param className
	 *            name of class throwing the exception
	 * @param method
	 *            name of the method throwing the exception
	 * @param exception
	 *            the throwable exception object
	 */
	public void throwing(final String className,final String method,final Throwable exception)
	{
		// className is passed as the fqcn argument, so log4j treats it as the caller boundary when
		// it works out location.
		debug(className,"THROWING",exception);
	}

	/**
	 * Log a severe error message.
	 * 
	 * @param message
	 *            text string to log
	 */
	public void severe(final String message)
	{
		checkFile();

		fatal(message);
	}

	/**
	 * Log a severe error message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 */
	public void severe(final String className,final String method,final String message)
	{
		checkFile();

		fatal(message);
	}

	/**
	 * Log a warning message.
	 * 
	 * @param message
	 *            text string to log
	 */
	public void warning(final String message)
	{
		checkFile();

		warn(message);
	}

	/**
	 * Log a warning message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 */
	public void warning(final String className,final String method,final String message)
	{
		checkFile();

		warn(message);
	}

	/**
	 * Log a fine message.
	 * 
	 * @param message
	 *            text string to log
	 */
	public void fine(final String message)
	{
		checkFile();

		finest(message);
	}

	/**
	 * Log a fine message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 */
	public void fine(final String className,final String method,final String message)
	{
		checkFile();

		finest(className,method,message);
	}

	/**
	 * Log a fine message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 * @param params
	 *            array of parameters to the method being entered
	 */
	public void fine(final String className,final String method,final String message,final Object[] params)
	{
		finest(className,method,message,params);
	}

	/**
	 * Log a finer message.
	 * 
	 * @param message
	 *            text string to log
	 */
	public void finer(final String message)
	{
		checkFile();

		finest(message);
	}

	/**
	 * Log a finer message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 */
	public void finer(final String className,final String method,final String message)
	{
		checkFile();

		finest(className,method,message);
	}

	/**
	 * Log a finer message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 * @param params
	 *            array of parameters to the method being entered
	 */
	public void finer(final String className,final String method,final String message,final Object[] params)
	{
		checkFile();

		finest(className,method,message + ".  Params=" + asString(params));
	}

	/**
	 * Log an info message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 */
	public void info(final String className,final String method,final String message)
	{
		checkFile();

		info(message);
	}

	/**
	 * Log an info message.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 * @param params
	 *            array of parameters to the method being entered
	 */
	public void info(final String className,final String method,final String message,final Object[] params)
	{
		checkFile();

		info(message + " Params=" + asString(params));
	}

	/**
	 * Log a message at the given level.
	 * 
	 * @param level
	 *            desired log level of message
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 */
	public void log(final Level level,final String className,final String method,final String message)
	{
		checkFile();

		// At INFO or above, only the message is logged and the class and method prefix is dropped.
		// Below INFO, the message is prefixed with class and method separated by tabs.
		if (level.isGreaterOrEqual(Level.INFO))
		{
			logger.log(FQCN,level,message,null);
		}
		else
		{
			logger.log(FQCN,level,className + "\t" + method + "\t" + message,null);
		}
	}

	/**
	 * Log a message at the given level.
	 * 
	 * @param level
	 *            desired log level of message
	 * @param className
	 *            name of class invoking this method
	 * @param method
	 *            name of the method being entered
	 * @param message
	 *            text string to log
	 * @param exc
	 *            the throwable exception object
	 */
	public void log(final Level level,final String className,final String method,final String message,final Throwable exc)
	{
		checkFile();

		if (level.isGreaterOrEqual(Level.INFO))
		{
			logger.log(FQCN,level,message,exc);
		}
		else
		{
			logger.log(FQCN,level,className + "\t" + method + "\t" + message,exc);
		}
	}

	/**
	 * Log a message at the given level.
	 * 
	 * @param level
	 *            desired log level of message
	 * @param message
	 *            text string to log
	 * @param exc
	 *            the throwable exception object
	 */
	public void log(final Level level,final String message,final Throwable exc)
	{
		checkFile();

		logger.log(FQCN,level,message,exc);
	}

	/**
	 * Log a message at the given level.
	 * 
	 * @param level
	 *            desired log level of message
	 * @param message
	 *            text string to log
	 */
	public void log(final Level level,final String message)
	{
		checkFile();

		logger.log(FQCN,level,message,null);
	}

	/**
	 * Determine if this logger would log the desired level.
	 * 
	 * @param level
	 *            desired level
	 * @return true if desired level is loggable at the current level
	 */
	public boolean isLoggable(final Level level)
	{
		checkFile();

		return logger.isEnabledFor(level);
	}

	/**
	 * Get the current logging level.
	 * 
	 * @return current logging level
	 */
	public org.apache.log4j.Level getLevel()
	{
		checkFile();

		return logger.getLevel();
	}

	/**
	 * Set the current logging level.
	 * 
	 * @param level
	 *            desired level
	 */
	public void setLevel(final Level level)
	{
		logger.setLevel(level);
	}

	/**
	 * Set the current logging level.
	 * 
	 * @param level
	 *            desired level
	 */
	public void setLevel(final org.apache.log4j.Level level)
	{
		logger.setLevel(level);
	}

	/**
	 * test if "cls" is a numeric or other basic datatype
	 * 
	 * @param cls
	 *            class of object to check
	 * @return true if cls is float, int, boolean, String, Date, etc...
	 */
	private static boolean classIsPrimitive(final Class cls)
	{
		// It's primitive or a wrapper
		return cls.isPrimitive() ||
		// It's primitive wrapper Integer
				cls.equals(integerClass == null ? (integerClass = classForName("java.lang.Integer"))
						: integerClass)
				||
				// It's primitive wrapper Long
				cls.equals(longClass == null ? (longClass = classForName("java.lang.Long"))
						: longClass)
				||
				// It's primitive wrapper Byte
				cls.equals(byteClass == null ? (byteClass = classForName("java.lang.Byte"))
						: byteClass)
				||
				// It's primitive wrapper Float
				cls.equals(floatClass == null ? (floatClass = classForName("java.lang.Float"))
						: floatClass)
				||
				// It's primitive wrapper Double
				cls.equals(doubleClass == null ? (doubleClass = classForName("java.lang.Double"))
						: doubleClass)
				||
				// It's primitive wrapper Short
				cls.equals(shortClass == null ? (shortClass = classForName("java.lang.Short"))
						: shortClass)
				||
				// It's primitive wrapper Boolean
				cls.equals(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
						: booleanClass)
				||
				// It's a String
				cls.equals(stringClass == null ? (stringClass = classForName("java.lang.String"))
						: stringClass)
				||
				// It's a Date
				cls.equals(dateClass == null ? (dateClass = classForName("java.util.Date"))
						: dateClass) ||
				// It's primitive wrapper Byte
				cls.equals(byteClass == null ? (byteClass = classForName("java.lang.Byte"))
						: byteClass);
	}

	/**
	 * Log an object and the name of the object being logged. This is a debugging
	 * tool and it does nothing unless the FINEST level is enabled. The object
	 * information is gathered through reflection and output to the live trace.
	 * 
	 * @param className
	 *            name of class invoking this method
	 * @param methodName
	 *            name of the method being entered
	 * @param location
	 *            label of the object
	 * @param obj
	 *            the object to be inspected and logged
	 */
	public void logObject(final String className,final String methodName,final String location,final Object obj)
	{
		// Returns early so that no reflection work is done unless DEBUG is enabled.
		if (!isFinest())
			return;

		final StringBuffer buf = new StringBuffer();

		// label the output
		buf.append(location).append("\t");

		// create list to prevent circular references
		final Vector parents = new Vector();

		// seed the list with the object itself
		if (obj != null)
			parents.add(obj);

		// inspect the object
		inspectObject(obj,buf,parents);

		// thwack all references so we don't hold onto references
		parents.clear();

		// log what we got
		finest(className,methodName,buf.toString());
	}

	/**
	 * Inspect the object.
	 * <p>
	 * If the object is a basic data type (Integer, boolean, Date, String, etc)
	 * then output the data.
	 * <p>
	 * If the object is an array whose first non-null item is a basic data type,
	 * the array contents are output; otherwise the size of the array is output
	 * and each item is inspected.
	 * <p>
	 * If the object declares its own toString() method, its value is output.
	 * Otherwise its public fields are output, inspecting non-basic field values
	 * recursively. Objects already seen are skipped to prevent circular
	 * references.
	 * 
	 * @param obj
	 *            object to be interogated
	 * @param buf
	 *            buffer to append results to
	 * @param parentObjs
	 *            list of parent objects to avoid recursive inspections
	 */
	private static void inspectObject(final Object obj,final StringBuffer buf,final Vector parentObjs)
	{
		// logic error if null was passed so return the <null> tag.
		if (obj == null)
		{
			buf.append("null");
			return;
		}

		// What type of object is this?
		final Class cls = obj.getClass();

		// If it's an array, go through it...otherwise, what kind of
		// object is it
		if (cls.isArray())
		{
			// get the number of elements in the array
			final int len = Array.getLength(obj);

			// if there are none just say so...
			if (len == 0)
			{
				buf.append("<empty>");
				return;
			}
			else
			{
				Class itemClass;

				// init the itemClass so we know what this array contains...
				itemClass = null;

				// look for the first non-null item
				for (int k = 0; k < len; k++)
				{
					final Object item = Array.get(obj,k);

					if (item != null)
					{
						itemClass = item.getClass();
						break;
					}
				}

				// if we found the type of items within the array...
				if (itemClass != null)
				{
					// if the first non-null item is primitive
					// it's a basic datatype so just dump the data
					if (classIsPrimitive(itemClass))
					{
						buf.append(asString(obj));
						return;
					}
					else
					{
						// display the array size and inspect each item
						// in the array
						buf.append("[len=").append(len).append(",");

						for (int i = 0; i < len; i++)
						{
							final Object anItem = Array.get(obj,i);

							// check the parent list if this
							// item is being altered in the middle
							// of its own parsing
							if (!parentObjs.contains(anItem))
							{
								parentObjs.add(anItem);

								inspectObject(Array.get(obj,i),buf,parentObjs);
							}
							else
								buf.append("*SEEN*");

							if (i < (len - 1))
								buf.append(",\n");
						}

						buf.append("]");

						return;
					}
				}

				// all items are null: nothing to show
				return;
			}
		}
		// The object is not an array but it is a basic datatype.
		// in this case, we'll dump the data and return
		else if (classIsPrimitive(cls))
		{
			buf.append(obj);
			return;
		}

		//
		// if it's not an array, not a primitive, it's likely to be a
		// non-basic datatype. The plan is to dump the name of the object
		// with its public member names and values. If the member values
		// are non-basic datatypes, then we recursively dump the data.
		//
		final String className = cls.getName();
		//
		// first let's see if it defines a toString() method which is
		// the most straight forward approach.
		//
		buf.append("<").append(className);

		try
		{
			// getDeclaredMethod finds only a toString declared on this exact class. A toString
			// inherited from a superclass does not count, so such objects are dumped by their
			// public fields.
			cls.getDeclaredMethod("toString",(Class[]) null);
			//
			// This class overloads the toString() method so
			// use that and get on with life.
			//
			buf.append(" value=\"").append(obj).append("\"/>");
		}
		catch (final NoSuchMethodException ex)
		{
			//
			// This class does not declare a toString() method so
			// dump its public fields instead.
			//
			buf.append(">");

			// getFields returns public fields only, including inherited ones. Non-public state is
			// never shown.
			final Field[] fields = cls.getFields();

			final int nFields = fields == null ? 0 : fields.length;

			for (int i = 0; i < nFields; i++)
			{
				//
				// The field number is used to not display a "," after
				// the last field.
				//
				buf.append(" ").append(fields[i].getName()).append("=");

				try
				{
					final Object fldObj = fields[i].get(obj);

					if (fldObj == null)
					{
						buf.append("null");
					}
					else if (classIsPrimitive(fldObj.getClass()))
					{
						buf.append(asString(fldObj));
					}
					else
					{
						if (!parentObjs.contains(fldObj))
						{
							parentObjs.add(fldObj);

							inspectObject(fldObj,buf,parentObjs);
						}
						else
							buf.append("*SEEN*");
					}
				}
				catch (final Exception e)
				{
					// A field whose get throws shows INACCESSIBLE and does not stop the rest of
					// the dump.
					buf.append("INACCESSIBLE");
				}

				// Commas go only between fields. For example, three fields give "a=1, b=2, c=3".
				if (i < nFields - 1)
				{
					buf.append(",");
				}
			}

			buf.append("</>");

			return;
		}
	}

	/**
	 * try to convert an object to a string
	 * 
	 * @param obj
	 *            object to represent as a string
	 * @return string equivalent of the passed object
	 */
	public static String asString(final Object obj)
	{
		// if it's a straightforward case, deal with if
		if (obj == null)
		{
			return "null";
		}
		else if (obj.getClass().isArray())
		{
			Object element = null;
			final StringBuffer buf = new StringBuffer();
			final int len = Array.getLength(obj);

			// An empty array gives "", not "[len=0, ]".
			if (len == 0)
				return "";

			// For example, the int array {1,2} gives "[len=2, 1,2]". Nested arrays are expanded
			// recursively.
			buf.append("[len=").append(len).append(", ");
			for (int i = 0; i < len; i++)
			{
				// get the element
				if ((element = Array.get(obj,i)) != null)
				{
					buf.append(asString(element));
				}
				else
				{
					buf.append("null");
				}

				// append a comma if not the last element
				if (i < len - 1)
				{
					buf.append(",");
				}
			}

			buf.append("]");
			return buf.toString();
		}
		else
		{
			return obj.toString();
		}
	}

	/**
	 * try to get a meaningful count on an object
	 * 
	 * @param obj
	 *            object to count
	 * @return string representing the count of the object
	 */
	public static String count(final Object obj)
	{
		if (obj == null)
		{
			return "null";
		}
		else
		{
			final Class objClass = obj.getClass();

			if (objClass.isArray())
			{
				final int len = Array.getLength(obj);
				return objClass.getName() + " has " + Integer.toString(len) +
						" items";
			}
			else if (obj instanceof Hashtable)
			{
				return "Hashtable has " + Integer.toString(((Hashtable) obj).size()) +
						" items";
			}
			else
			{
				return "NONNULL obj";
			}
		}
	}

	/**
	 * Get a Thread status in a nice description and add it to the buffer.
	 * 
	 * @param buf
	 *            buffer to append info to
	 * @param cT
	 *            thread to query
	 */
	private static void traceThreadInfo(final StringBuffer buf,final Thread cT)
	{
		if (cT == null)
		{
			buf.append("Null Thread?");
			return;
		}

		// Shows daemon status and the context class loader, which helps explain class loading
		// differences between threads.
		buf.append(cT).append(cT.isDaemon() ? " is" : " is not").append(
				" daemon\n, ClassLoader=").append(cT.getContextClassLoader());
	}

	/**
	 * count the number of running threads
	 * 
	 * @return number of threads running
	 */
	public static int CountThread()
	{
		Thread cT = Thread.currentThread();
		ThreadGroup tg;

		// Climbs to the top-level thread group, so the count covers every thread, not only the
		// caller's group.
		for (tg = cT.getThreadGroup(); tg != null && tg.getParent() != null; tg = tg.getParent())
			;

		if (tg == null)
			return 0;

		// activeCount is an estimate, because threads can start or end while it is counted.
		return tg.activeCount();
	}

	/**
	 * do as thorough a job as possible of tracing the current state of the
	 * system.
	 * 
	 * @return string buffer of system state
	 */
	public static String traceSystem()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("STATE OF THE SYSTEM: ");

		try
		{
			final Runtime runtime = Runtime.getRuntime();

			buf.append("\nSystem Properties = ").append(
					System.getProperties());

			buf.append("\nSystem Free= ").append(runtime.freeMemory()).append(
					", Total= ").append(runtime.totalMemory());

			Thread cT = Thread.currentThread();

			buf.append("\n\nCurrent Thread=");

			traceThreadInfo(buf,cT);

			buf.append("\n\nAll Threads:=\n");

			ThreadGroup tg;
			for (tg = cT.getThreadGroup(); tg != null && tg.getParent() != null; tg = tg.getParent())
				;

			int nThread = tg.activeCount();

			// Sized from the estimate. enumerate fills at most this many slots, and slots it does
			// not fill stay null, which traceThreadInfo reports as "Null Thread?".
			Thread[] threads = new Thread[nThread];

			tg.enumerate(threads,true);

			for (int i = 0; i < nThread; i++)
			{
				buf.append("\nThread [").append(i).append("]=");

				traceThreadInfo(buf,threads[i]);
			}
		}
		catch (final Throwable e)
		{
			// Any failure, including errors, is appended to the output so the caller still gets
			// the partial trace.
			buf.append(e);
		}

		return buf.toString();
	}

	/**
	 * Convenience routine for Class.forName(className), without using try/catch
	 * blocks.
	 * <p>
	 * 
	 * @param className
	 *            name of class to load
	 * @return the loaded class
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (final ClassNotFoundException ex)
		{
			// Turns the checked exception into an unchecked error, so it can be used in the static
			// initializer and in field lazy-init expressions.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

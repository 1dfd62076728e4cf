package filenet.vw.base;

import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Process-wide debug log used by the client programs and services. Messages at or above the
 * level given to init go to its stream; setLogFile adds a file that takes messages at or above
 * its own level. Levels are those of VWLogger; nothing is written before init or setLogFile.
 */
public class VWDebug
{
	private static PrintStream s_stream = null;
	private static int s_level = VWLogger.NONE;
	private static String s_fileName = null;
	private static int s_fileLevel = VWLogger.NONE;
	/**
	 * SimpleDateFormat is not thread-safe; it is only used inside synchronized methods.
	 */
	private static final SimpleDateFormat s_dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S");

	/**
	 * A later call replaces both the stream and the level.
	 */
	public static synchronized void init(PrintStream stream, int logLevel)
	{
		s_stream = stream;
		s_level = logLevel;
	}

	public static void init(int logLevel)
	{
		init(System.err, logLevel);
	}

	/**
	 * A null file name turns file logging off.
	 */
	public static synchronized void setLogFile(String fileName, int logLevel)
	{
		s_fileName = fileName;
		s_fileLevel = logLevel;
	}

	public static void logException(Throwable e)
	{
		logException(e, null);
	}

	/**
	 * The stream gets no timestamp; each file entry starts with one.
	 */
	public static synchronized void logException(Throwable e, String extraInformation)
	{
		if (isLogged(s_level, VWLogger.ERROR))
			writeException(s_stream, e, extraInformation);
		if (s_fileName != null && isLogged(s_fileLevel, VWLogger.ERROR))
		{
			// The file is opened in append mode and closed for each entry; a file that cannot be
			// written is skipped.
			try (PrintWriter out = new PrintWriter(new FileWriter(s_fileName, true)))
			{
				out.println(s_dateFormatter.format(new Date()));
				if (e != null)
					e.printStackTrace(out);
				if (extraInformation != null)
					out.println(extraInformation);
			}
			catch (Exception ignore)
			{
			}
		}
	}

	public static void logError(String info)
	{
		log(VWLogger.ERROR, info);
	}

	public static void logWarning(String info)
	{
		log(VWLogger.WARNING, info);
	}

	public static void logInfo(String info)
	{
		log(VWLogger.INFORMATION, info);
	}

	/** Logs an error and answers false when the object is null. */
	public static boolean nullCheck(Object theObject)
	{
		if (theObject == null)
		{
			logError("Null not expected.");
			return false;
		}
		return true;
	}

	/**
	 * Synchronized so lines from different threads are not interleaved.
	 */
	private static synchronized void log(int logType, String info)
	{
		String line = s_dateFormatter.format(new Date()) + " <" + logType + "> [" + Thread.currentThread().getName() + "] - " + info;
		if (isLogged(s_level, logType))
			s_stream.println(line);
		if (s_fileName != null && isLogged(s_fileLevel, logType))
		{
			try (PrintWriter out = new PrintWriter(new FileWriter(s_fileName, true)))
			{
				out.println(line);
			}
			catch (Exception ignore)
			{
			}
		}
	}

	/**
	 * A message goes out when its type is at least the level, and never when the level is NONE.
	 */
	private static boolean isLogged(int level, int logType)
	{
		return level != VWLogger.NONE && logType >= level;
	}

	private static void writeException(PrintStream stream, Throwable e, String extraInformation)
	{
		if (stream == null)
			return;
		if (e != null)
			e.printStackTrace(stream);
		if (extraInformation != null)
			stream.println(extraInformation);
	}
}

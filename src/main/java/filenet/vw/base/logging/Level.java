package filenet.vw.base.logging;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Priority;

/**
 * log4j level that uses the java.util.logging names and keeps a pool of instances, so deserialized
 * and parsed levels resolve to shared objects.
 */
public class Level extends org.apache.log4j.Level
		implements Serializable
{
	// a list to put all created level instances in; must be initialized before the level constants.
	private static ArrayList known = new ArrayList();

	/**
	 * A default constructor for the serializer.  This method creates a
	 * new <code>Level</code> with the least amount of information known about the
	 * log level.  This may result in an unexpected value during serialization
	 * and deserialization.  Therefore, it is not envisioned that this method
	 * will be called directly.
	 */
	public Level()
	{
		// The syslog equivalent 7 is used for every level made here.
		super(50000, "SEVERE", 7);
		this.name = "SEVERE";
		this.value = 50000;
	}

	/**
	 * Create a named Level with a given integer value.
	 * <p>
	 * Note that this constructor is "protected" to allow subclassing.
	 * In general clients of logging should use one of the constant Level
	 * objects such as SEVERE or FINEST.  However, if clients need to
	 * add new logging levels, they may subclass Level and define new
	 * constants.
	 * @param name  The name of the Level, e.g. "SEVERE".
	 * @param value An integer value for the level.  Higher values are
	 *				considered more serious.
	 */
	protected Level(String name, int value)
	{
		super(value, name, 7);
		this.name = name;
		this.value = value;
		// The class object is created lazily and used as the lock shared by every access to the
		// known pool.
		synchronized (levelClass == null ? (levelClass = classForName("filenet.vw.base.logging.Level")) : levelClass)
		{
			known.add(this);
		}
	}

	/**
	 * Return the integer value of this level
	 * @return the integer value of this level
	 */
	public final int intValue()
	{
		return value;
	}

	/**
	 * Replaces a deserialized level by the matching instance from the pool
	 * of known levels.
	 */
	private Object readResolve()
	{
		// we are returning the instance from the known pool.
		// if the known pool does not contain the element, add it.
		synchronized (levelClass == null ? (levelClass = classForName("filenet.vw.base.logging.Level")) : levelClass)
		{
			// Matching needs both name and value; a level with a known name but a new value is
			// added as a distinct instance.
			for (int i = 0; i < known.size(); i++)
			{
				Level other = (Level) known.get(i);
				if (this.name.equals(other.name) && this.value == other.value)
				{
					return other;
				}
			}
			// if we got here, we didn't find an match.
			known.add(this);
			return this;
		}

	}

	/**
	 * Parse a level name string.
	 * <P>
	 * The argument string may consist of either a level name
	 * or an integer value.
	 * <p>
	 * For example:
	 *   <ul>
	 *   <li>	"SEVERE"
	 *   <li>	"1"
	 * </ul>
	 * 
	 * @param name   string to be parsed
	 * @exception NullPointerException if the name is null. 
	 * @exception IllegalArgumentException if the value is not valid.
	 *	   Valid values are the names of known levels and any
	 *	   integers.
	 * @return The parsed value. 
	 */
	public static synchronized Level parse(String name)
			throws IllegalArgumentException
	{

		// Check that name is not null.
		name.length();

		// First, try to see if it is a name.
		for (int i = 0; i < known.size(); i++)
		{
			Level l = (Level) known.get(i);
			if (name.equals(l.name))
			{
				return l;
			}
		}
		// Second, try to see if it a number.
		try
		{
			// A numeric string with no matching value creates and registers a new level named by
			// the digits, for example "42" gives a level named "42".
			int x = Integer.parseInt(name);
			for (int i = 0; i < known.size(); i++)
			{
				Level l = (Level) known.get(i);
				if (l.value == x)
				{
					return l;
				}
			}
			// Create a new Level.
			return new Level(name, x);
		} catch (NumberFormatException ex)
		{
			throw new IllegalArgumentException("Bad level \"" + name + "\"");
		}
	}

	/**
	 * Get a specific Level object by name.
	 * The parameter is case insensitive.
	 * 
	 * @param sArg name of the desired level
	 * @param defValue default level to use if a match is not found
	 * @return a Level object with the desired name, or the given
	 *         default level if not found.
	 */
	public static org.apache.log4j.Level toLevel(String sArg, Level defValue)
	{
		if (sArg == null)
			return defValue;

		try
		{
			// Any failure, including a bad name, falls back to defValue instead of throwing.
			return parse(sArg.toUpperCase());
		} catch (Exception e)
		{
			return defValue;
		}
	}

	/**
	 * Get a specific Level object by name.
	 * The parameter is case insensitive.
	 * 
	 * @param sArg name of the desired level
	 * @return a Level object with the desired name, or the default
	 *         INFO level if not found.
	 */
	public static org.apache.log4j.Level toLevel(String sArg)
	{
		return toLevel(sArg, INFO);
	}

	/**
	 * Compare two objects for value equality.
	 * @return True if and only if the two objects have the same
	 *		level value.
	 */

	public boolean equals(Object ox)
	{
		try
		{
			Level lx = (Level) ox;
			// Only the value is compared, so two levels with different names but equal values are
			// equal; a non-Level argument gives false.
			return (lx.value == this.value);
		} catch (Exception ex)
		{
			return false;
		}
	}

	/**
	 * Generate a hashCode.
	 * @return	A hashcode, currently based only on the level value.
	 */
	public int hashCode()
	{
		return this.value;
	}

	/**
	 * Wraps a plain log4j level and adds the copy to the pool, so every call grows the pool.
	 */
	public Level(org.apache.log4j.Level level)
	{
		super(level.toInt(), level.toString()
			  , level.getSyslogEquivalent());
		name = level.toString();
		value = level.toInt();
		synchronized (levelClass == null ? (levelClass = classForName("filenet.vw.base.logging.Level")) : levelClass)
		{
			known.add(this);
		}
	}

	// Get class by name; throws NoClassDefFoundError if the class cannot be found.
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * OFF is a special level that can be used to turn off logging.
	 * This level is initialized to <CODE>Integer.MAX_VALUE</CODE>.
	 */
	public static final Level OFF
			= new Level("OFF", Integer.MAX_VALUE);

	/**
	 * SEVERE is a message level indicating a serious failure.
	 * <p>
	 * In general SEVERE messages should describe events that are
	 * of considerable importance and which will prevent normal
	 * program execution.	They should be reasonably intelligible
	 * to end users and to system administrators.
	 * This level is initialized to <CODE>50000</CODE>.
	 */
	public static final Level SEVERE
			= new Level("SEVERE", 50000);

	/**
	 * WARNING is a message level indicating a potential problem.
	 * <p>
	 * In general WARNING messages should describe events that will 
	 * be of interest to end users or system managers, or which
	 * indicate potential problems.
	 * This level is initialized to <CODE>30000</CODE>.
	 */
	public static final Level WARNING
			= new Level("WARNING", 30000);

	/**
	 * INFO is a message level for informational messages.
	 * <p>
	 * Typically INFO messages will be written to the console
	 * or its equivalent.  So the INFO level should only be
	 * used for reasonably significant messages that will
	 * make sense to end users and system administrators.
	 * This level is initialized to <CODE>20000</CODE>.
	 */
	public static final Level INFO
			= new Level("INFO", 20000);

	/**
	 * FINE is a message level providing tracing information.
	 * <p>
	 * All of FINE, FINER, and FINEST are intended for relatively
	 * detailed tracing.
	 * This level is initialized to <CODE>10000</CODE>.
	 */
	public static final Level FINE
			= new Level("FINE", 10000);

	/**
	 * FINER indicates a fairly detailed tracing message.
	 * This level is initialized to <CODE>5001</CODE>.
	 */
	public static final Level FINER
			= new Level("FINER", 5001);

	/**
	 * FINEST indicates a highly detailed tracing message.
	 * This level is initialized to <CODE>5000</CODE>.
	 */
	public static final Level FINEST
			= new Level("FINEST", 5000);

	/**
	 * ALL indicates that all messages should be logged. 
	 * This level is initialized to <CODE>Integer.MIN_VALUE</CODE>.
	 */
	public static final Level ALL
			= new Level("ALL", Integer.MIN_VALUE);

	private final String        name; // the name for the logging level
	private final int           value; // the value for the logging level
	static Class levelClass; // holds the class Level
}

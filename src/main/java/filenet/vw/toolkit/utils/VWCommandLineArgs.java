package filenet.vw.toolkit.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses program arguments of the forms /name=value, /name value, -name value and a bare /flag.
 * A value is the next argument when it does not itself begin a name (a negative number does not).
 * With keywords on, a plain word that is not taken as a value counts as a flag too (e.g. "unbind").
 * The arguments can also be read from a text file, one argument a line (see /inputfile).
 */
public class VWCommandLineArgs
{
	/**
	 * Either character starts a name, e.g. /server or -server.
	 */
	private static final char[] DEFAULT_BEGIN_CHARS = { '/', '-' };

	private Hashtable m_params = new Hashtable();
	private Vector m_names = new Vector();
	private char[] m_beginChars = DEFAULT_BEGIN_CHARS;

	public VWCommandLineArgs(String[] args)
	{
		this(args, true);
	}

	public VWCommandLineArgs(String[] args, boolean bKeywords)
	{
		this(args, bKeywords, DEFAULT_BEGIN_CHARS);
	}

	public VWCommandLineArgs(String[] args, boolean bKeywords, char[] beginChars)
	{
		// beginChars must not be null, because isName reads its length.
		m_beginChars = beginChars;
		parse(args, bKeywords);
	}

	/**
	 * Reads the arguments from the given file, one argument a line; blank lines are skipped.
	 */
	public VWCommandLineArgs(String fileName, boolean bKeywords) throws IOException
	{
		Vector lines = new Vector();
		// FileReader reads with the platform default encoding.
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.length() > 0)
					lines.addElement(line);
			}
		}
		finally
		{
			reader.close();
		}
		String[] args = new String[lines.size()];
		lines.copyInto(args);
		parse(args, bKeywords);
	}

	/**
	 * Positional arguments: args[i] is the value of argNames[i].
	 */
	public VWCommandLineArgs(String[] args, String[] argNames, boolean bKeywords)
	{
		// Extra args or extra names are ignored, and a value that begins with / or - is taken as
		// it is.
		for (int i = 0; args != null && i < args.length && i < argNames.length; i++)
			put(argNames[i], args[i]);
	}

	private void parse(String[] args, boolean bKeywords)
	{
		for (int i = 0; args != null && i < args.length; i++)
		{
			String arg = args[i];
			if (isName(arg))
			{
				// /port=8080 gives port "8080". /port 8080 takes the next argument as the value.
				// /verbose followed by another name gives verbose "".
				String name = arg.substring(1);
				String value = "";
				int eq = name.indexOf('=');
				// eq > 0, so "/=x" stays the name "=x" with no value.
				if (eq > 0)
				{
					value = name.substring(eq + 1);
					name = name.substring(0, eq);
				}
				else if (i + 1 < args.length && !isName(args[i + 1]))
				{
					// The value is consumed so that the loop does not read it again as a keyword.
					value = args[++i];
				}
				put(name, value);
			}
			else if (bKeywords && arg.length() > 0)
			{
				put(arg, "");
			}
		}
	}

	private boolean isName(String arg)
	{
		// A digit as the second character marks a number, so -5 is a value and not a name. A lone
		// / or - is too short to be a name.
		if (arg == null || arg.length() < 2 || Character.isDigit(arg.charAt(1)))
			return false;
		for (int i = 0; i < m_beginChars.length; i++)
		{
			if (arg.charAt(0) == m_beginChars[i])
				return true;
		}
		return false;
	}

	private void put(String name, String value)
	{
		// A repeated name keeps its first position and its last value: /a 1 /a 2 gives a=2.
		if (!m_params.containsKey(name))
			m_names.addElement(name);
		m_params.put(name, value);
	}

	public boolean isPresent(String name)
	{
		return m_params.containsKey(name);
	}

	/**
	 * Returns the value of the named argument, "" for a flag, or null when it is not given.
	 */
	public String getParameter(String name)
	{
		return (String) m_params.get(name);
	}

	public String getParameter(String name, String defaultValue)
	{
		String value = getParameter(name);
		return value == null ? defaultValue : value;
	}

	/**
	 * Returns the named argument as a number, or the default when it is not given or not a number.
	 */
	public int getIntParameter(String name, int defaultValue)
	{
		try
		{
			String value = getParameter(name);
			// The value is trimmed, so " 42" parses. A flag's "" throws NumberFormatException and
			// gives the default.
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/**
	 * The argument names in the order they were first given.
	 */
	public Enumeration parameterNames()
	{
		return m_names.elements();
	}

	public void list(PrintStream out)
	{
		for (int i = 0; i < m_names.size(); i++)
			out.println(m_names.elementAt(i) + "=" + m_params.get(m_names.elementAt(i)));
	}
}

/*
 * Parses a colon-separated document identifier of the form type:libType:library:id[:version] into
 * its parts. The constructor checks each part in order and throws VWException with the full path
 * as soon as one is missing, non-numeric or out of range. Getters then expose the parsed values;
 * because the no-argument constructor is private, other classes can only create instances through
 * the parsing constructor.
 */
package filenet.sim.appserver;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.util.StringTokenizer;

class VWSimDocIdParser
{
	private static Logger logger = Logger.getLogger("filenet.sim.appserver");
	private static String m_className = "VWSimDocIdParser";

	private VWSimDocIdParser()
	{
	}

	String library = null;
	String id      = null;
	String version = null;
	/**
	 * Both stay 0 until parsed; version stays null when the fifth field is absent.
	 */
	int    type    = 0;
	int    libType = 0;

	public int getType()
	{
		return type;
	}

	public int getLibraryType()
	{
		return libType;
	}

	public String getId()
	{
		return id;
	}

	public String getLibrary()
	{
		return library;
	}

	public String getVersion()
	{
		return version;
	}

	public VWSimDocIdParser(String path)
		throws VWException
	{
		logger.info(m_className, "<init>", path);

		// StringTokenizer skips empty fields, so "1::Lib:42" yields the tokens 1, Lib and 42, and
		// then fails when Lib is parsed as the library type.
		StringTokenizer stmp = new StringTokenizer(path, ":");
		String token = null;
		logger.info(m_className, "<init>", "1");

		if (stmp.hasMoreTokens())
		{
			token = stmp.nextToken();
			logger.info(m_className, "<init>", "token type=" + token);
			
			try
			{
				// A non-numeric token such as "x" fails here and is reported as an invalid type.
				type = Integer.parseInt(token);
			}
			catch(Exception e)
			{
				throw new VWException(
					"VWSIMDocIdParser.init2a",
					"{0}: Invalid type.",
					path);
			}

			// valid document types are 0..6
			if (type < 0 || type > 6)
			{
				throw new VWException(
					"VWSIMDocIdParser.init2a",
					"{0}: Invalid type.",
					path);
			}
		}
		else
		{
			throw new VWException(
				"VWSIMDocIdParser.init2c",
				"{0}: Invalid IDM Item name.",
				path);
		}

		if (stmp.hasMoreTokens())
		{
			token = stmp.nextToken();
			logger.info(m_className, "<init>", "token libType=" + token);
			
			try
			{
				libType = Integer.parseInt(token);
			}
			catch(Exception e)
			{
				throw new VWException(
					"VWSIMDocIdParser.init2b",
					"{0}: Invalid library type.",
					path);
			}

			// valid library types are 0..3
			if (libType < 0 || libType > 3)
			{
				throw new VWException(
					"VWSIMDocIdParser.init2a",
					"{0}: Invalid library type.",
					path);
			}
		}
		else
		{
			throw new VWException(
				"VWSIMDocIdParser.init2d",
				"{0}: Missing library type.",
				path);
		}

		if (stmp.hasMoreTokens())
		{
			library = stmp.nextToken();
			logger.info(m_className, "<init>", "token 1ibrary=" + library);
		}
		else
		{
			throw new VWException(
				"VWSIMDocIdParser.init2",
				"{0}: Missing library name.",
				path);
		}
			
		if (stmp.hasMoreTokens())
		{
			id = stmp.nextToken();
			logger.info(m_className, "<init>", "token id=" + id);
		}
		else
		{
			throw new VWException(
				"VWSIMDocIdParser.init2",
				"{0}: Missing id.",
				path);
		}

		// The version is optional, and tokens after it are ignored, so "1:2:Lib:42:3:extra" parses
		// with version 3.
		if (stmp.hasMoreTokens())
		{
			version = stmp.nextToken();
			logger.info(m_className, "<init>", "token version=" + version);
		}

		logger.info(m_className, "<init>", "library=" + library + ", id=" + id + ", version=" + version);	
	}
}

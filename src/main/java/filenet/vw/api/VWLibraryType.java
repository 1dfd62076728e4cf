package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * Library-type constants with localized and fixed string forms. Valid values run from 0 to 3 with
 * no gaps.
 */
public final class VWLibraryType
{
	public static String _get_FILE_DATE()
	{	return "$Date:   29 Mar 2005 17:13:00  $";	}

	public static String _get_FILE_AUTHOR()
	{	return "$Author:   mdwane  $";	}

	public static String _get_FILE_REVISION()
	{	return "$Revision:   1.16  $";	}

	/**
	 * Shared by typeToString and stringToType, so both directions use the same text. Changing one
	 * of these strings changes both.
	 */
	private static String undefined = "undefined";
	private static String IDMIS = "IDMIS";
	private static String IDMDS = "IDMDS";
	private static String ContentEngine = "Content Engine";

	private static final int MIN_LIBRARY_TYPE = 0;

	/** The Library type attrib is undefined.            */
	public static final int LIBRARY_TYPE_UNDEFINED = 0;

	/** The Library type is an IDMIS repo.               */
	public static final int LIBRARY_TYPE_IDMIS = 1;

	/** The Library type is an IDMDS repo.               */
	public static final int LIBRARY_TYPE_IDMDS = 2;

	/** The Library type is a Content Engine repo.             */
	public static final int LIBRARY_TYPE_CONTENT_ENGINE = 3;

	// Order is dependent on numeric value
	private static final int MAX_LIBRARY_TYPE = 3;

	/**
	 * MIN_LIBRARY_TYPE is 0, so the index equals the value: LIBRARY_TYPE_IDMDS (2) maps to
	 * "IDMDS". Entry order must follow the constants.
	 */
	private static String[] LocalizedStrings = {
			new VWString("vw.api.VWLibraryTypeUndef", "Undefined").toString(),
			new VWString("vw.api.VWLibraryTypeIDMIS", "IDMIS").toString(),
			new VWString("vw.api.VWLibraryTypeIDMDS", "IDMDS").toString(),
			new VWString("vw.api.VWLibraryTypeContentEngine", "Content Engine").toString() };

	/**
	 * Returns a localization of the given Library type. Using this when translating
	 * to a GUI makes it easy for a developer to display the correct information
	 * without having to distinguish in the code the type of Library of which they
	 * are speaking when looking up results.
	 *
	 * @param theLibraryType
	 *            an integer indicating the Library type
	 * @throws VWException
	 * 			b
	 *
	 * @return  the name of theLibraryType as a string
	 */
	public static String getLocalizedString(int theLibraryType) throws VWException
	{
		if (!isValid(theLibraryType))
		{
			throw new VWException("vw.api.VWLibraryTypeBadInteger", "Integer form of the Library type is invalid: {0}",
					String.valueOf(theLibraryType));
		}
		// isValid has already bounded theLibraryType to 0 through 3.
		return LocalizedStrings[theLibraryType - MIN_LIBRARY_TYPE];
	}

	/**
	 * Determine if the given theLibraryType parameter is a valid VWLibraryType
	 *
	 * @param theLibraryType
	 *            an integer indicating the Library type
	 * 
	 * @return  true if theLibraryType is valid, else false
	 */
	public static boolean isValid(int theLibraryType)
	{
		return theLibraryType >= MIN_LIBRARY_TYPE && theLibraryType <= MAX_LIBRARY_TYPE;
	}

	/**
	 * Returns the English name of the given Library type.
	 *
	 * @param theLibraryType  the type of Library as an integer value
	 * @return  the type of Library as a String
	 * @throws VWException
	 * 		b
	 */
	protected static String typeToString(int theLibraryType) throws VWException
	{
		switch (theLibraryType)
		{
		case LIBRARY_TYPE_UNDEFINED:
			return undefined;
		case LIBRARY_TYPE_IDMIS:
			return IDMIS;
		case LIBRARY_TYPE_IDMDS:
			return IDMDS;
		case LIBRARY_TYPE_CONTENT_ENGINE:
			return ContentEngine;
		default:
			throw new VWException("vw.api.VWLibraryTypeBadInteger", "Integer form of the Library type is invalid: {0}",
					String.valueOf(theLibraryType));
		}
	}

	/**
	 * Converts a string Library type to its integer Library type
	 *
	 * @param theLibraryType  the type of Library in string form
	 * @return the type of Library as an integer
	 *
	 * @throws VWException
	 */
	protected static int stringToType(String theLibraryType) throws VWException
	{
		// Matching is case-sensitive against the same strings typeToString returns. A null
		// argument throws NullPointerException.
		if (theLibraryType.equals(undefined))
		{
			return LIBRARY_TYPE_UNDEFINED;
		}

		if (theLibraryType.equals(IDMIS))
		{
			return LIBRARY_TYPE_IDMIS;
		}
		else if (theLibraryType.equals(IDMDS))
		{
			return LIBRARY_TYPE_IDMDS;
		}
		else if (theLibraryType.equals(ContentEngine))
		{
			return LIBRARY_TYPE_CONTENT_ENGINE;
		}
		else
		{
			throw new VWException("vw.api.VWLibraryTypeBadInteger", "Integer form of the Library type is invalid: {0}",
					String.valueOf(theLibraryType));
		}
	}

}

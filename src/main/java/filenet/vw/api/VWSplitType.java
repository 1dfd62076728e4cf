package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * VWSplitType defines the supported split types.
 */

public final class VWSplitType
{
	/**
	 * Lowest valid split type.
	 */
	private static final int MIN_SPLIT_TYPE						= 1;
	
	/**
	 * The split type to perform a logical AND of query results.
	 */
	public static final int SPLIT_TYPE_AND						= 1;

	/**
	 * The split type to perform a logical OR of query results.
	 */
	public static final int SPLIT_TYPE_OR						= 2;

	/**
	 * The split type to perform no split.
	 */
	public static final int SPLIT_TYPE_NONE						= 3;

	/**
	 * Highest valid split type.
	 */
	private static final int MAX_SPLIT_TYPE						= 3;
	
	/**
	 * Builds the localized strings from the external strings file.
	 */
	private static String LocalizedStrings[] =
	{
		(new VWString("VW.api.VWSplitTypeAnd", "And")).toString(),
		(new VWString("VW.api.VWSplitTypeOr", "Or")).toString(),
		(new VWString("VW.api.VWSplitTypeNone", "None")).toString()
	};

    public static String _get_FILE_DATE()
    {
        return "$Date:   29 Mar 2005 17:13:06  $";
    }
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.16  $";
    }
	
	/**
	 * Gets the localized string version of the split type corresponding
	 * to the integer split type specified.
	 */
	public static String getLocalizedString(int theSplitType)
		throws VWException
	{
		// Validation comes first so that an out-of-range value raises VWException instead of an
		// array index error.
		if (!isValid(theSplitType))
		{
			throw(new VWException("vw.api.VWSplitTypeBadInteger",
									"Integer form of the split type is invalid: {0}",
									String.valueOf(theSplitType)));
		}

		// The constants are consecutive from MIN_SPLIT_TYPE, so subtracting it gives the array
		// index; for example, SPLIT_TYPE_OR = 2 maps to "Or" at index 1.
		return(LocalizedStrings[theSplitType - MIN_SPLIT_TYPE]);
	}

	/**
	 * Determines if the split type is valid and therefore supported.
	 */
	public static boolean isValid(int theSplitType)
	{
		return((theSplitType >= MIN_SPLIT_TYPE) && (theSplitType <= MAX_SPLIT_TYPE));
	}

	protected static String typeToString(int splitType)
		throws VWException
	{
		// These lowercase names are the fixed external form read back by stringToType; changing
		// one breaks the round trip.
		switch(splitType)
		{
			case SPLIT_TYPE_AND: return("and");
			case SPLIT_TYPE_OR: return("or");
			case SPLIT_TYPE_NONE: return("none");
		}

		throw(new VWException("vw.api.VWSplitTypeBadInteger",
								"Integer form of the split type is invalid: {0}",
								String.valueOf(splitType)));
	}

	protected static int stringToType(String splitType)
		throws VWException
	{
		// The match is case sensitive, so "AND" is rejected, and a null argument throws
		// NullPointerException.
		if (splitType.equals("and"))
			return(SPLIT_TYPE_AND);
		if (splitType.equals("or"))
			return(SPLIT_TYPE_OR);
		if (splitType.equals("none"))
			return(SPLIT_TYPE_NONE);
		throw(new VWException("vw.api.VWSplitTypeBadString",
								"String form of the split type is invalid: {0}",
								splitType));
	}
}

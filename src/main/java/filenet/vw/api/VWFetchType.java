package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * VWFetchType is a static class containing a set of constants that are used to specify the desired degree of completeness of base
 * information to be fetched for each fetched work item. Each of these represents one of the permitted types of work that an
 * application can fetch.
 */
public final class VWFetchType
{
    // ///////////////////////////////////////////////////////////////////
    // Private constants
    // ///////////////////////////////////////////////////////////////////
    private static final int	   MIN_FETCH_TYPE = 1;

    /**
     * This lies below MIN_FETCH_TYPE, so isValid always rejects it.
     */
    protected static final int FETCH_TYPE_NONE = -1;

    // ///////////////////////////////////////////////////////////////////
    // Exported constants
    // ///////////////////////////////////////////////////////////////////
    /**
     * Fetch type for full work object.
     */
    public static final int    FETCH_TYPE_WORKOBJECT = 1;
    /**
     * Fetch type for instruction element.
     */
    public static final int    FETCH_TYPE_INSTRUCTION_ELEMENT = 2;
    /**
     * Fetch type for queue element.
     */
    public static final int    FETCH_TYPE_QUEUE_ELEMENT = 3;
    /**
     * Fetch type for roster element.
     */
    public static final int    FETCH_TYPE_ROSTER_ELEMENT = 4;
    /**
     * Fetch type for step element.
     */
    public static final int    FETCH_TYPE_STEP_ELEMENT = 5;

    // ///////////////////////////////////////////////////////////////////
    // Private constants
    // ///////////////////////////////////////////////////////////////////
    private static final int   MAX_FETCH_TYPE = FETCH_TYPE_STEP_ELEMENT;
    
    /**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The date of this source file.
	 */ 
	public static String _get_FILE_DATE()
	{
    	return "$Date:   29 Mar 2005 17:13:00  $";
	}

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The author of this source file.
	 */ 
	public static String _get_FILE_AUTHOR()
	{
    	return "$Author:   devuser  $";
	}

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The revision level of this source file.
	 */ 
	public static String _get_FILE_REVISION()
	{
    	return "$Revision:   1.21  $";
	}

    // ///////////////////////////////////////////////////////////////////
    // Private members
    // ///////////////////////////////////////////////////////////////////
    // The following private array of strings contains Strings that descriptions for
    // each fetch type.  This can be used in error messages or other places that a 
    // human readable (and localizable) version of a fetch type is useful.
    private static String[] LocalizedStrings = 
    {
		new VWString("vw.api.VWFetchTypeWorkObject", "WorkObject").toString(),
		new VWString("vw.api.VWFetchTypeInstructionElement", "InstructionElement").toString(),
		new VWString("vw.api.VWFetchTypeQueueElement", "QueueElement").toString(),
		new VWString("vw.api.VWFetchTypeRosterElement", "RosterElement").toString(),
		new VWString("vw.api.VWFetchTypeStepElement", "StepElement").toString()
    };

    // ///////////////////////////////////////////////////////////////////
    // Public methods
    // ///////////////////////////////////////////////////////////////////

    /**
     * isValid checks the passed integer fetch type to see if it is legal value.  
     * 
     * @param theFetchType	An integer value representing a fetch type.
     * @return	Returns true if the integer is a legal fetch type, otherwise false.
     */
    public static boolean isValid(int theFetchType)
	{
		// The range is inclusive at both ends, so only 1 through 5 pass; FETCH_TYPE_NONE (-1) and
		// zero are rejected.
		return ((theFetchType >= MIN_FETCH_TYPE) && (theFetchType <= MAX_FETCH_TYPE));
    }

	/**
	 * Returns a string describing the passed integer value as a fetch type.  If the integer value is not
	 * a legal value, an exception is thrown.  Use isValid first to check the validity of the value if needed.
	 * 
	 * @param  theFetchType	Integer form of the fetch type
	 * @return String describing the fetch type
	 * @throws VWException - If the passed fetch type is invalid.
	 */
	public static String getLocalizedString(int theFetchType)
		throws VWException
		{
		String result = null;
	
		// Checking first keeps a bad value from reaching the array index below, which would
		// otherwise fail with an index exception rather than a VWException.
		if(isValid(theFetchType) == false)
		{
			throw new VWException("vw.api.VWFetchTypeBadInteger", 
								  "Integer form of the fetch type is invalid: {0}",
								  String.valueOf(theFetchType));
		}
	
		// Fetch types start at 1 and are contiguous, so the type minus one is the array index; for
		// example FETCH_TYPE_QUEUE_ELEMENT (3) reads entry 2, "QueueElement". Adding a type needs
		// a new string here in the same order and a raised MAX_FETCH_TYPE.
		result = LocalizedStrings[theFetchType-1];
	
		return result;
    }
}

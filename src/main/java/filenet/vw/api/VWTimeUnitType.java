package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * This class is used to specify the time unit that is used in various API methods.
 * This contains the static values of the TimeUnitType. You should reference
 * these values in your applications.
 */

public final class VWTimeUnitType {
	public static String _get_FILE_DATE()  {return "$Date:   29 Mar 2005 17:13:08  $";}
	public static String _get_FILE_AUTHOR(){return "$Author:   jdoe  $";}
	public static String _get_FILE_REVISION(){return "$Revision:   1.13  $";}

	private static final int MIN_TIMEUNIT_TYPE =    1;
	/**
	 * This constant is not referenced in the code of this class.
	 */
	private static final int INTERVAL          =   -1;
    /**
     * Time unit type of minutes.
     */
    public static final int MINUTES            =    1;
    /**
     * Time unit type of hours.
     */
	public static final int HOURS              =    2;
    /**
     * Time unit type of days.
     */
	public static final int DAYS               =    3;
    /**
     * Time unit type of weeks.
     */
	public static final int WEEKS              =    4;
    /**
     * Time unit type of months.
     */
	public static final int MONTHS             =    5;
    /**
     * Time unit type of years.
     */
	public static final int YEARS              =    6;
	private static final int MAX_TIMEUNIT_TYPE =    6;

	/**
	 * The order must match the constants from MINUTES to YEARS, because the lookup uses the value
	 * minus MIN_TIMEUNIT_TYPE as the index.
	 */
	private static String[] LocalizedStrings   = {
        (new VWString("vw.api.VWTimeUnitTypeMinutes","Minutes")).toString(),
        (new VWString("vw.api.VWTimeUnitTypeHours","Hours")).toString(),
		(new VWString("vw.api.VWTimeUnitTypeDays","Days")).toString(),
		(new VWString("vw.api.VWTimeUnitTypeWeeks","Weeks")).toString(),
		(new VWString("vw.api.VWTimeUnitTypeMonths","Months")).toString(),
		(new VWString("vw.api.VWTimeUnitTypeYears","Years")).toString()	};
    
    
    /**
     * Indicates whether the integer form of a VWTimeUnitType is valid.
     *
     * @returns True, if the parameter is a valid VWTimeUnitType value.
     */
	public static boolean isValid(int timeUnitType)
	{		
		// Valid values are 1 through 6 inclusive.
		return(timeUnitType >= MIN_TIMEUNIT_TYPE && timeUnitType <= MAX_TIMEUNIT_TYPE);
	}
    
    /**
     * Maps from a VWTimeUnitType to a localized string for this type.
     *
     * @returns The localized string for the time unit type.
     */
	public static String getLocalizedString(int timeUnitType) throws VWException
	{
		if( !isValid( timeUnitType ) )
		{
			throw new VWException(
						"vw.api.VWTimeUnitTypeBadInteger",
						"Integer form of the time unit type is invalid: {0}",
						String.valueOf(timeUnitType) );
		}
		
		// This maps 1 to index 0. For example, DAYS (3) gives LocalizedStrings[2].
		return LocalizedStrings[ timeUnitType-MIN_TIMEUNIT_TYPE ];
	}

}

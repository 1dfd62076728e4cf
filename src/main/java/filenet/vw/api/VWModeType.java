package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * The VWModeType class represents an object that can take on the values of workflow mode types 
 * used for VW Field definitions (in or out).
 */
public final class VWModeType
	{
	/**
	 * MIN and MAX bound the valid constants; isValid and the localized table both rely on the
	 * values running 1..3 with no gaps.
	 */
	private static final int MIN_MODE_TYPE = 1;
	
	/**
	 * The mode_type_in used to represent an integer value for a "in" mode type item.
	 */
	public static final int MODE_TYPE_IN = 1;
	
	/**
	 * The mode_type_out used to represent an integer value for an "out" mode type item.
	 */
	public static final int MODE_TYPE_OUT = 2;
	
	/**
	 * The mode_type_in_out used to represent an integer value for an "in out" mode type item.
	 */
	public static final int MODE_TYPE_IN_OUT = 3;

	private static final int MAX_MODE_TYPE = 3;

	public static String _get_FILE_DATE() { return "$Date:   29 Mar 2005 17:13:02  $"; } 
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; } 
	public static String _get_FILE_REVISION() { return "$Revision:   1.19  $"; } 

	/**
	 * The order must match the constants: index = mode type - 1, so MODE_TYPE_OUT (2) maps to
	 * index 1, "Write".
	 */
	private static String[] LocalizedStrings =
		{
		new VWString("VW.api.VWModeTypeIn", "Read").toString(),
		new VWString("VW.api.VWModeTypeOut", "Write").toString(),
		new VWString("VW.api.VWModeTypeInOut", "Read/Write").toString()
		};

	/**
	 * Returns the text string translation for an integer mode type.
	 *
	 * @param	theModeType
	 *			One of the VWModeType Mode Type Item integer constants
	 *			(such as VWModeType.MODE_TYPE_IN or VWModeType.MODE_TYPE_OUT or
	 *			 VWModeType.MODE_TYPE_IN_OUT) to express a mode type 
	 *			such as "in", "out" or "in/out".
	 *
	 * @return  The "localized" text string for the mode type item.
	 *
	 * @exception	VWException. Reason is  - the mode type item is invalid. Check for the
	 *				VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 *
	 * @see VWModeType
	 */		 
	public static String getLocalizedString(int theModeType) throws VWException
		{
		if (!isValid(theModeType))
			{
			throw new VWException("vw.api.VWModeTypeBadInteger",
					"Integer form of the mode type is invalid: {0}", String.valueOf(theModeType));
			}

		// The earlier isValid check keeps this subtraction in range 0..2.
		return LocalizedStrings[theModeType-1];
		}

	/**
	 * Check for a valid Mode Type value.
	 *
	 * @param	theModeType
	 *			One of the VWModeType Mode Type Item integer constant values to express
	 *			a mode type such as "in", "out" or "in/out".
	 * 
	 * @return  <code>true</code> if the Mode Type Item is set to a valid value or
	 *          <code>false</code> if the Mode Item has an invalid value.
	 *
	 * @see VWModeType
	 * @see VWField
	 */		 
	public static boolean isValid(int theModeType)
		{
		return (theModeType >= MIN_MODE_TYPE) && (theModeType <= MAX_MODE_TYPE);  
		}

	/**
	 * Convert mode type from int to string. This is used by XML save/restore.
	 *
	 * @param	modeType
	 *			One of the VWModeType "in", "out", "inout" mode types.
	 *
	 * @return	The string equivalent of the int mode type.
	 *
	 * @exception	VWException. Reason is  -  the mode type item is invalid. Check for the
	 *				VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 */
	protected static String typeToString(int modeType) throws VWException
		{
		// These XML tokens must stay in sync with stringToType so that a save followed by a
		// restore gives back the same value.
		switch (modeType)
			{
			case VWModeType.MODE_TYPE_IN:
				return "in";

			case VWModeType.MODE_TYPE_OUT:
				return "out";

			case VWModeType.MODE_TYPE_IN_OUT:
				return "inout";

			default:
				throw new VWException("vw.api.VWModeTypeBadInteger",
						"Integer form of the mode type is invalid: {0}", String.valueOf(modeType));
			}
		}

	/**
	 * Convert mode type string representation to an integer. This is used by
	 * XML save/restore.
	 *
	 * @param	modeType
	 *			One of the strings "in", "out" or "inout".
	 *
	 * @return	the integer equivalent of the string mode type.
	 *
	 * @exception	VWException. Reason is  -  the mode type string is invalid. Check for the
	 *				VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 */
	protected static int stringToType(String modeType) throws VWException
		{
		// A null modeType throws NullPointerException rather than VWException; the comparison is
		// case-sensitive.
		if (modeType.equals("in"))
			{
			return(VWModeType.MODE_TYPE_IN);
			}
		else if (modeType.equals("out"))
			{
			return(VWModeType.MODE_TYPE_OUT);
			}
		else if (modeType.equals("inout"))
			{
			return(VWModeType.MODE_TYPE_IN_OUT);
			}
		else
			{
			throw new VWException("vw.api.VWModeTypeBadString",
					"String form of the mode type is invalid: {0}", modeType);
			}
		}

	}

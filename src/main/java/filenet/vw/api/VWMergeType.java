package filenet.vw.api;

/**	Storage class for merge type strings. These strings can be used with the 
 *  server only implementation of work objects.
 */
public final class VWMergeType
{
	////////////////////////////////////////////////////////////////////////////////
	///	Private static final integer properties.
	private static final int MIN_MERGE_TYPE = 1;

	/**	Default merge type. Causes the step merge type to assume the value that was
	specified in the work class.
	 */
	public static final int MERGE_TYPE_DEFAULT = 0x01;
  	/**	Merge type has a value of "append" and indicates that the value is
 	  	appended to any value that is currently present.*/
	public static final int MERGE_TYPE_APPEND = 0x02;
  	/**	Merge type has a value of "override" and indicates that any value that
  		exists will be overriden with this value.*/
	public static final int MERGE_TYPE_OVERRIDE = 0x03;
	/**	Merge type has a value of "override_entry". This is meaningful for arrays.
		This method first deletes the entry which matches this value and then
		appends it to the array. */
	public static final int MERGE_TYPE_OVERRIDE_ENTRY = 0x04;
  	/**	Merge type has a value of "add". This is meaningful for arrays only. This value
  		indicates if the value is not present then it should be added to the array,
  		otherwise nothing has to be done. */
	public static final int MERGE_TYPE_ADD = 0x05;	
  	/**	Merge type has a value of "appendnodup". This is meaningful for arrays only. This value
  		indicates if the value is not present then it should be added to the array,
  		otherwise nothing has to be done. */
	public static final int MERGE_TYPE_APPEND_NO_DUP = 0x06;	

	/**
	 * Must equal the highest MERGE_TYPE constant. isValid and the LocalizedStrings lookup both
	 * depend on the constants running contiguously from MIN_MERGE_TYPE to here.
	 */
	private static final int MAX_MERGE_TYPE = 0x06;

	public static String _get_FILE_DATE()
	{
		return( "$Date:   29 Mar 2005 17:13:02  $" );
	}
	public static String _get_FILE_AUTHOR()
	{
		return( "$Author:   rmoss  $" );
	}
	public static String _get_FILE_REVISION()
	{
		return( "$Revision:   1.17  $" );
	}

	/**	Storage array for the merge type localized string. These should be
	  	assigned in the order of the constant declaration. */
	private static String[] LocalizedStrings =
	{
		new filenet.vw.base.VWString( "vw.api.VWMergeTypeDefault", "Default" ).toString(),
		new filenet.vw.base.VWString( "vw.api.VWMergeTypeAppend", "Append" ).toString(),
		new filenet.vw.base.VWString( "vw.api.VWMergeTypeOverride", "Override" ).toString(),
		new filenet.vw.base.VWString( "vw.api.VWMergeTypeOverrideEntry", "OverrideEntry" ).toString(),
		new filenet.vw.base.VWString( "vw.api.VWMergeTypeAdd", "Add" ).toString(),
		new filenet.vw.base.VWString( "vw.api.VWMergeTypeAppendNoDup", "AppendNoDup" ).toString()
	};

	//////////////////////////////////////////////////////////////////////////
	/** Returns a localized string representation of an integer merge type. This
		method is guaranteed to return the localized string if theMergeType is
		valid.

		@return Converts the integer to string representation. The strings
				are defined in the initialization.
		@param theMergeType An integer form.			
	 */
	//////////////////////////////////////////////////////////////////////////
	public static String getLocalizedString( int theMergeType ) throws VWException
	{
		if(!isValid(theMergeType))
		{
			throw new VWException( "vw.api.VWMergeTypeBadInteger",
								   "Integer form of the merge type is invalid: {0}",
								   String.valueOf( theMergeType ) );
		}
		// Offsets by MIN_MERGE_TYPE because the constants start at 1. Example: MERGE_TYPE_OVERRIDE
		// (3) reads index 2, the "Override" entry.
		return LocalizedStrings[theMergeType - MIN_MERGE_TYPE];
	}

	//////////////////////////////////////////////////////////////////////////
	/** Returns true if the merge type is valid.

		@return Only if the method succeeds and the integral value is valid.
		@param theMergeType The merge type to check.
	 */
	//////////////////////////////////////////////////////////////////////////
	public static boolean isValid(int theMergeType)
	{
		return( ( theMergeType >= MIN_MERGE_TYPE ) &&
				( theMergeType <= MAX_MERGE_TYPE ) );
	}

	//////////////////////////////////////////////////////////////////////////
	/** Returns a string representation of the merge type. 

		@return Non-localized English version.
		@param mergeType An integer form.						
		@exception VWException if the type is invalid.
		@see stringToType             
	 */
	//////////////////////////////////////////////////////////////////////////
	protected static String typeToString( int mergeType ) throws VWException
	{
		// These strings must match stringToType exactly for a value to round-trip. "AppendNoDup"
		// is mixed case, unlike the others.
		switch( mergeType )
		{
			case MERGE_TYPE_DEFAULT:
			return( "default" );
			case MERGE_TYPE_APPEND:
			return( "append" );
			case MERGE_TYPE_OVERRIDE:
			return( "override" );
			case MERGE_TYPE_OVERRIDE_ENTRY:
			return( "override_entry" );
			case MERGE_TYPE_ADD:
			return( "add" );
			case MERGE_TYPE_APPEND_NO_DUP:
			return( "AppendNoDup" );
			default:
			throw new VWException( "vw.api.VWMergeTypeBadInteger",
								   "Integer form of the merge type is invalid: {0}",
								   String.valueOf( mergeType ) );
		}
	}

	//////////////////////////////////////////////////////////////////////////
	/** Returns the merge type constant value from a string representation, case
		sensitive.

		@return An integer format of the matching constant.
		@param mergeType A string representation.					
		@exception VWException if the string value does not match any of the
				   non-localized English keys.
		@see typeToString             
	 */
	//////////////////////////////////////////////////////////////////////////
	protected static int stringToType(String mergeType) throws VWException
	{
		// Matching is case-sensitive. "AppendNoDup" is accepted, but "appendnodup" is rejected. A
		// null argument throws NullPointerException rather than VWException.
		if(mergeType.equals("default"))
		{
			return( MERGE_TYPE_DEFAULT );
		}
		else if(mergeType.equals("append"))
		{
			return( MERGE_TYPE_APPEND );
		}
		else if(mergeType.equals("override"))
		{
			return( MERGE_TYPE_OVERRIDE );
		}
		else if(mergeType.equals("override_entry"))
		{
			return( MERGE_TYPE_OVERRIDE_ENTRY );
		}
		else if(mergeType.equals("add"))
		{
			return( MERGE_TYPE_ADD );
		}
		else if(mergeType.equals("AppendNoDup"))
		{
			return( MERGE_TYPE_APPEND_NO_DUP );
		}
		else
		{
			throw new VWException(  "vw.api.VWMergeTypeBadString",
									"String form of the merge type is invalid: {0}",
									mergeType);
		}
	}

}

package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * Join-type constants with localized and English string forms. Valid values run from MIN_JOIN_TYPE
 * to MAX_JOIN_TYPE with no gaps.
 */
public final class VWJoinType
{
	public static String _get_FILE_DATE()
	{	return "$Date:   29 Mar 2005 17:13:00  $";	}

	public static String _get_FILE_AUTHOR()
	{	return "$Author:   mdwane  $";	}

	public static String _get_FILE_REVISION()
	{	return "$Revision:   1.22  $";	}

	// Order is dependent on numeric value
	private static final int MIN_JOIN_TYPE = 1;

	/** The join should be an 'AND'.            */
	public static final int JOIN_TYPE_AND = 1;

	/** The join should be an 'OR'.             */
	public static final int JOIN_TYPE_OR = 2;

	/** There is no join type.                  */
	public static final int JOIN_TYPE_NONE = 3;

	// Order is dependent on numeric value
	private static final int MAX_JOIN_TYPE = 3;

	/**
	 * Indexed by value minus MIN_JOIN_TYPE, so entry order must follow the constants: JOIN_TYPE_OR
	 * (2) maps to index 1, "Or".
	 */
	private static String[] LocalizedStrings = {
			new VWString("VW.api.VWJoinTypeAnd", "And").toString(),
			new VWString("VW.api.VWJoinTypeOr", "Or").toString(),
			new VWString("VW.api.VWJoinTypeNone", "None").toString() };

	/**
	 * Returns a localization of the given join type. Using this when translating
	 * to a GUI makes it easy for a developer to display the correct information
	 * without having to distinguish in the code the type of join of which they
	 * are speaking when looking up results.
	 *
	 * @param theJoinType
	 *            an integer indicating a join type
	 * @throws VWException
	 * 			b
	 *
	 * @return  the name of theJoinType as a string
	 */
	public static String getLocalizedString(int theJoinType) throws VWException
	{
		if (!isValid(theJoinType))
		{
			throw new VWException("vw.api.VWJoinTypeBadInteger", "Integer form of the join type is invalid: {0}",
					String.valueOf(theJoinType));
		}
		// isValid has already bounded theJoinType, so this index stays within the three entries.
		return LocalizedStrings[theJoinType - MIN_JOIN_TYPE];
	}

	/**
	 * Determine if the given theJoinType parameter is a valid VWJoinType
	 *
	 * @param theJoinType
	 *            an integer indicating a join type
	 * 
	 * @return  true if theJoinType is valid, else false
	 */
	public static boolean isValid(int theJoinType)
	{
		return theJoinType >= MIN_JOIN_TYPE && theJoinType <= MAX_JOIN_TYPE;
	}

	/**
	 * Returns the English name of the given join type.
	 *
	 * @param joinType  the type of join as an integer value
	 * @return  the type of join as a String
	 * @throws VWException
	 * 		b
	 */
	protected static String typeToString(int joinType) throws VWException
	{
		// Produces the lowercase names that stringToType accepts, so the two convert back and
		// forth.
		switch (joinType)
		{
		case JOIN_TYPE_AND:
			return "and";
		case JOIN_TYPE_OR:
			return "or";
		case JOIN_TYPE_NONE:
			return "none";
		default:
			throw new VWException("vw.api.VWJoinTypeBadInteger", "Integer form of the join type is invalid: {0}",
					String.valueOf(joinType));
		}
	}

	/**
	 * Converts a string join type to its integer join type
	 *
	 * @param joinType  the type of join in string form
	 * @return the type of join as an integer
	 *
	 * @throws VWException
	 */
	protected static int stringToType(String joinType) throws VWException
	{
		// Matching is case-sensitive. A null joinType throws NullPointerException, not
		// VWException.
		if (joinType.equals("and"))
		{
			return JOIN_TYPE_AND;
		}
		else if (joinType.equals("or"))
		{
			return JOIN_TYPE_OR;
		}
		else if (joinType.equals("none"))
		{
			return JOIN_TYPE_NONE;
		}
		else
		{
			throw new VWException("vw.api.VWJoinTypeBadString", "Integer form of the join type is invalid: {0}", joinType);
		}
	}

}

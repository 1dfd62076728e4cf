package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * The VWNodeType class represents an object that can take on the values of workflow node types:
 * launch, start or other.
 */
public final class VWNodeType
	{
	/**
	 * MIN and MAX bound the valid node type constants, which must stay contiguous at 1..3.
	 */
	private static final int MIN_NODE_TYPE = 1;

	/**
	 * Represents the "launch" type.
	 *
	 * @see VWNodeType
	 */
	public static final int NODE_TYPE_LAUNCH = 1;

	/**
	 * Represents the "start" type.
	 *
	 * @see VWNodeType
	 */
	public static final int NODE_TYPE_START = 2;

	/**
	 * Represents the "other" type.
	 *
	 * @see VWNodeType
	 */
	public static final int NODE_TYPE_OTHER = 3;

	private static final int MAX_NODE_TYPE = 3;

	public static String _get_FILE_DATE() { return "$Date:   29 Mar 2005 17:13:02  $"; }
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }
	public static String _get_FILE_REVISION() { return "$Revision:   1.4  $"; }

	/**
	 * The order must match the constants: index = node type - 1, so NODE_TYPE_START (2) maps to
	 * "Start".
	 */
	private static String[] LocalizedStrings =
		{
		new VWString("VW.api.VWNodeTypeLaunch", "Launch").toString(),
		new VWString("VW.api.VWNodeTypeStart", "Start").toString(),
		new VWString("VW.api.VWNodeTypeOther", "Other").toString()
		};

	/**
	 * Returns the string translation for an integer node type.
	 *
	 * @param	theNodeType
	 *			The node type you wish to view (as a text string). One of the
	 *			VWNodeType Node Type integer constants (such as VWNodeType.NODE_TYPE_START).
	 *
	 * @return
	 *			The text string for the node type.
	 *
	 * @exception	VWException. Reason is  - the node type parameter is invalid. Check for the
	 *				VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 *
	 * @see VWNodeType
	 */		 
	public static String getLocalizedString(int theNodeType) throws VWException
		{
		if (!isValid(theNodeType))
			{
			throw new VWException("vw.api.VWNodeTypeBadInteger",
					"Integer form of the node type is invalid: {0}", String.valueOf(theNodeType));
			}

		// The earlier isValid check keeps the index in range 0..2.
		return LocalizedStrings[theNodeType-1];
		}

	/**
	 * Check for a valid Node Type value.
	 *
	 * @param	theNodeType
	 *			An integer value describing a valid Node Type (such as VWNodeType.NODE_TYPE_START).
	 * 
	 * @return	<code>true</code> if the Node Type value is valid;
	 *			<code>false</code> if the Node Type is invalid.
	 *
	 * @see VWNodeType
	 */
	public static boolean isValid(int theNodeType)
		{	
		return (theNodeType >= MIN_NODE_TYPE) && (theNodeType <= MAX_NODE_TYPE);  
		}

	/**
	 * Convert node type from int to string. This is used by XML save/restore.
	 *
	 * @param	nodeType
	 *			An integer value describing a valid Node Type (such as VWNodeType.NODE_TYPE_START).
	 *
	 * @return	The string equivalent of the int Node Type.
	 *
	 * @exception	VWException. Reason is  - the node type item is invalid. Check for the
	 *				VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 */
	protected static String typeToString(int nodeType) throws VWException
		{
		// These XML tokens must stay in sync with stringToType.
		switch (nodeType)
			{
			case VWNodeType.NODE_TYPE_LAUNCH:
				return "launch";

			case VWNodeType.NODE_TYPE_START:
				return "start";

			case VWNodeType.NODE_TYPE_OTHER:
				return "other";

			default:
				throw new VWException("vw.api.VWNodeTypeBadInteger",
						"Integer form of the node type is invalid: {0}", String.valueOf(nodeType));
			}
		}

	/**
	 * Convert node type string representation to an integer. This is used by
	 * XML save/restore.
	 *
	 * @param	nodeType
	 *			A string describing a valid Node Type (such as launch, start or other).
	 *
	 * @return	the integer equivalent of the string node type.
	 *
	 * @exception	VWException. Reason is  -  the node type string is invalid. Check for the
	 *				VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 */
	protected static int stringToType(String nodeType) throws VWException
		{
		// The match is case-sensitive, and a null argument throws NullPointerException.
		if (nodeType.equals("launch"))
			{
			return(VWNodeType.NODE_TYPE_LAUNCH);
			}
		else if (nodeType.equals("start"))
			{
			return(VWNodeType.NODE_TYPE_START);
			}
		else if (nodeType.equals("other"))
			{
			return(VWNodeType.NODE_TYPE_OTHER);
			}
		else
			{
			throw new VWException("vw.api.VWNodeTypeBadString",
					"String form of the node type is invalid: {0}", nodeType);
			}
		}

	}

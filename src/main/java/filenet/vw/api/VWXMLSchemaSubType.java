package filenet.vw.api;

/**
 * The XML schema simple types a web service parameter can have (its schema sub type), by
 * number, with the workflow field type each one maps to.
 */
public final class VWXMLSchemaSubType
{
	private static final String[] NAMES = {
		"byte", "unsignedByte", "integer", "positiveInteger", "negativeInteger", "nonNegativeInteger",
		"nonPositiveInteger", "int", "unsignedInt", "long", "unsignedLong", "short", "unsignedShort",
		"duration", "gMonth", "gYear", "gYearMonth", "gDay", "gMonthDay", "string", "normalizedString",
		"token", "Name", "QName", "NCName", "anyURI", "language", "ID", "IDREF", "IDREFS", "ENTITY",
		"ENTITIES", "NOTATION", "NMTOKEN", "NMTOKENS", "boolean", "date", "time", "dateTime",
		"decimal", "float", "double", "base64Binary", "hexBinary" };

	/** Index of the first name of each field type group in NAMES, and the groups' field types. */
	private static final int[] GROUP_START = { 0, 13, 35, 36, 39, 42 };
	private static final int[] GROUP_TYPE = { VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_STRING,
		VWFieldType.FIELD_TYPE_BOOLEAN, VWFieldType.FIELD_TYPE_TIME, VWFieldType.FIELD_TYPE_FLOAT,
		VWFieldType.FIELD_TYPE_ATTACHMENT };

	private VWXMLSchemaSubType()
	{
	}

	public static boolean isValid(int theSubType)
	{
		return theSubType >= 0 && theSubType < NAMES.length;
	}

	public static String typeToString(int theSubType) throws VWException
	{
		if (!isValid(theSubType))
			throw new VWException("vw.api.VWXMLSchemaSubTypeBadInteger", "Integer form of the schema sub type is invalid: {0}",
				String.valueOf(theSubType));
		return NAMES[theSubType];
	}

	public static int stringToType(String theName) throws VWException
	{
		for (int i = 0; theName != null && i < NAMES.length; i++)
		{
			if (NAMES[i].equals(theName))
				return i;
		}
		throw new VWException("vw.api.VWXMLSchemaSubTypeBadString", "String form of the schema sub type is invalid: {0}", theName);
	}

	public static int getVWFieldTypeForSchemaSubType(int theSubType) throws VWException
	{
		typeToString(theSubType);
		int group = GROUP_START.length - 1;
		while (GROUP_START[group] > theSubType)
			group--;
		return GROUP_TYPE[group];
	}
}

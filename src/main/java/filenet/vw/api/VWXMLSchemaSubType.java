package filenet.vw.api;

/**
 * The XML schema simple types a web service parameter can have (its schema sub type), by
 * number, with the workflow field type each one maps to.
 */
public final class VWXMLSchemaSubType
{
	/**
	 * By number, in the order the design toolkit's type checks (VWWebServiceUtils.isValidVWType)
	 * use: 3, 4 and 7-17 integers, 18-20 decimals, 21 boolean, 22, 23 and 25 times, 5 and 6 binary
	 * content, 0-2 and 31-43 strings.
	 */
	private static final String[] NAMES = {
		"string", "anyURI", "QName", "integer", "int", "base64Binary", "hexBinary",
		"byte", "unsignedByte", "positiveInteger", "negativeInteger", "nonNegativeInteger", "nonPositiveInteger",
		"unsignedInt", "long", "unsignedLong", "short", "unsignedShort",
		"decimal", "float", "double", "boolean", "date", "time", "duration", "dateTime",
		"gMonth", "gYear", "gYearMonth", "gDay", "gMonthDay",
		"normalizedString", "token", "Name", "NCName", "language", "ID", "IDREF", "IDREFS", "ENTITY",
		"ENTITIES", "NOTATION", "NMTOKEN", "NMTOKENS" };

	private VWXMLSchemaSubType()
	{
	}

	public static boolean isValid(int theSubType)
	{
		// Valid numbers are 0 to 43, one for each of the 44 names. The numbers are positions in
		// NAMES, so reordering or inserting a name changes the meaning of stored numbers.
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
		// The match is exact and case-sensitive. A null name matches nothing and ends in the
		// exception below.
		for (int i = 0; theName != null && i < NAMES.length; i++)
		{
			if (NAMES[i].equals(theName))
				return i;
		}
		throw new VWException("vw.api.VWXMLSchemaSubTypeBadString", "String form of the schema sub type is invalid: {0}", theName);
	}

	public static int getVWFieldTypeForSchemaSubType(int theSubType) throws VWException
	{
		// Called only for its range check, so an invalid number throws before any mapping.
		typeToString(theSubType);
		if (theSubType == 3 || theSubType == 4 || (theSubType >= 7 && theSubType <= 17))
			return VWFieldType.FIELD_TYPE_INT;
		if (theSubType >= 18 && theSubType <= 20)
			return VWFieldType.FIELD_TYPE_FLOAT;
		if (theSubType == 21)
			return VWFieldType.FIELD_TYPE_BOOLEAN;
		if (theSubType == 22 || theSubType == 23 || theSubType == 25)
			return VWFieldType.FIELD_TYPE_TIME;
		if (theSubType == 5 || theSubType == 6)
			return VWFieldType.FIELD_TYPE_ATTACHMENT;
		// Everything not matched above is a string, including 24 (duration) and 26 to 30 (the g
		// types).
		return VWFieldType.FIELD_TYPE_STRING;
	}
}

package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.expr.VWParser;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Defines some information of a VWField.
 */
public final class VWFieldType 
{
    /** Field type for an int */
    public static final int FIELD_TYPE_INT = 0x0001;
    public static final int FIELD_TYPE_INTEGER = FIELD_TYPE_INT;

    /** Field type for a String */
    public static final int FIELD_TYPE_STRING = 0x0002;

    /** Field type for a Boolean */
    public static final int FIELD_TYPE_BOOLEAN = 0x0004;

    /** Field type for a Float */
    public static final int FIELD_TYPE_FLOAT = 0x0008;

    /** Field type for a Time */
    public static final int FIELD_TYPE_TIME = 0x0010;

    /** Field type for an Attachment */
    public static final int FIELD_TYPE_ATTACHMENT = 0x0020;

    /** Field type for a Participant */
    public static final int FIELD_TYPE_PARTICIPANT = 0x0040;
    
    public static final int FIELD_TYPE_XML = 0x0080;

    /** All field types */
    public static final int ALL_FIELD_TYPES = 0x00FF;

    /** all the basic field types, not including 'union' types like attachment and participant
     *  'union' in the C sense of the world, these types are arrays of 2 or more elements
     *  of a previous type.
     */
    public static final int BASIC_FIELD_TYPES = 0x001F;

    protected static final String TIME_MASK = "MM/dd/yyyy HH:mm:ss";
    protected static final String TIME_MASK_CANONICAL = "mm/dd/yyyy hh:tt:ss";

    
    public static String _get_FILE_DATE() {
        return("$Date:   05 May 2005 13:50:12  $");
    }
    
    public static String _get_FILE_AUTHOR() {
        return("$Author:   vwdev  $");
    }
    
    public static String _get_FILE_REVISION() {
        return("$Revision:   1.70  $");
    }

    // Localization string for field types
    private static String[] LocalizedStrings = {
        (new VWString("vw.api.VWFieldTypeInteger", "Integer")).toString(),
        (new VWString("vw.api.VWFieldTypeString", "String")).toString(),
        (new VWString("vw.api.VWFieldTypeBoolean", "Boolean")).toString(),
		(new VWString("vw.api.VWFieldTypeFLoat", "Float")).toString(),
		(new VWString("vw.api.VWFieldTypeTime", "Time")).toString(),
		(new VWString("vw.api.VWFieldTypeAttachment", "Attachment")).toString(),
		(new VWString("vw.api.VWFieldTypeParticipant", "Participant")).toString(),
		(new VWString("vw.api.VWFieldTypeXML", "XML")).toString()
    };

    /**
     * Returns a localized string representation of the field type based on the specified integer.
     * @param theFieldType The integer field type
     * @exception VWException An exception will be thrown if error occurs.
     * @return The localized string representation
     */
    public static String getLocalizedString(int theFieldType) 
    throws VWException
    {
        if (isValid(theFieldType)) {
            // Index is the bit position of the type flag, so the order of LocalizedStrings must
            // follow the flag values: 0x0001 maps to 0 (Integer), 0x0080 maps to 7 (XML).
            return LocalizedStrings[twoPower(theFieldType)];
        }
        else {
            throw new VWException("vw.api.VWFieldTypeBadInteger", "Integer form of the field type is invalid: {0}", String.valueOf(theFieldType));
        }
    }

    /**
     * Return what power 'theFieldType' is of 2; assumes 'theFieldType' is a power of 2.
     * @param theFieldType
     * @return the exponent
     */
    private static int twoPower(int theFieldType) 
    {
        int fType = theFieldType;
        int exponent = 0;

        while ((fType>>=1) != 0) exponent++;
            
        return (exponent);
    }	

    /**
     * return true if the parameter string is a valid name.
     * i.e. it is a valid identifier and it is not NULL
     * and it is not a keyword
     */
    public static boolean isValidName( String theName )
    {
        return isValidName( theName, true );
    }

    /**
     * return true if the parameter string is a valid name for a Process Directory Workflow Parameter name.
     * i.e. it is a valid identifier
     * and it is not "F_"+chars
     */
    protected static boolean isValidParamName( String theName )
    {
        if ( theName == null ) {
            return false;
        }
        if ( theName.length() > 1 ) {
			// A name starting with "F_" is rejected; this prefix test is case-sensitive.
			if ( theName.startsWith( "F_" ) ) {
				return false;
			}
        }
    	// Parameter names allow up to 31 characters. Unlike isValidName, keywords are not rejected
    	// here.
    	if ( !isIdentifier( theName, 31 )) {
    		return false;
    	}
    	return true;
    }

    /**
     * return true if the parameter is a keyword
     */
    protected static boolean isKeyWord( String theWord )
    {
        // Keyword matching ignores case, so "IF" and "If" are both keywords.
        if ((theWord.equalsIgnoreCase("abs") == false) &&
            (theWord.equalsIgnoreCase("adddays") == false) &&
            (theWord.equalsIgnoreCase("addhours") == false) &&
            (theWord.equalsIgnoreCase("addminutes") == false) &&
            (theWord.equalsIgnoreCase("addmonths") == false) &&
            (theWord.equalsIgnoreCase("addseconds") == false) &&
            (theWord.equalsIgnoreCase("addyears") == false) &&
            (theWord.equalsIgnoreCase("alt_field_defined") == false) &&
            (theWord.equalsIgnoreCase("and") == false) &&
            (theWord.equalsIgnoreCase("bitand") == false) &&
            (theWord.equalsIgnoreCase("bitnot") == false) &&
            (theWord.equalsIgnoreCase("bitor") == false) &&
            (theWord.equalsIgnoreCase("blue") == false) &&
            (theWord.equalsIgnoreCase("boolean") == false) &&
            (theWord.equalsIgnoreCase("color") == false) &&
            (theWord.equalsIgnoreCase("convert") == false) &&
            (theWord.equalsIgnoreCase("currency") == false) &&
            (theWord.equalsIgnoreCase("datetostring") == false) &&
            (theWord.equalsIgnoreCase("date") == false) &&
            (theWord.equalsIgnoreCase("days_between") == false) &&
            (theWord.equalsIgnoreCase("document") == false) &&
            (theWord.equalsIgnoreCase("envfield") == false) &&
            (theWord.equalsIgnoreCase("float") == false) &&
            (theWord.equalsIgnoreCase("err_encode") == false) &&
            (theWord.equalsIgnoreCase("false") == false) &&
            (theWord.equalsIgnoreCase("field_defined") == false) &&
            (theWord.equalsIgnoreCase("folder") == false) &&
            (theWord.equalsIgnoreCase("green") == false) &&
            (theWord.equalsIgnoreCase("hex") == false) &&
            (theWord.equalsIgnoreCase("if") == false) &&
            (theWord.equalsIgnoreCase("in_set") == false) &&
            (theWord.equalsIgnoreCase("int") == false) &&
            (theWord.equalsIgnoreCase("is_date") == false) &&
            (theWord.equalsIgnoreCase("is_null") == false) &&
            (theWord.equalsIgnoreCase("is_number") == false) &&
            (theWord.equalsIgnoreCase("is_time") == false) &&
            (theWord.equalsIgnoreCase("is_valid") == false) &&
	        (theWord.equalsIgnoreCase("len") == false) &&
	        (theWord.equalsIgnoreCase("integer") == false) &&
	        (theWord.equalsIgnoreCase("lower") == false) &&
	        (theWord.equalsIgnoreCase("ltrim") == false) &&
	        (theWord.equalsIgnoreCase("max") == false) &&
	        (theWord.equalsIgnoreCase("min") == false) &&
	        (theWord.equalsIgnoreCase("mod") == false) &&
	        (theWord.equalsIgnoreCase("not") == false) &&
	        (theWord.equalsIgnoreCase("null") == false) &&
	        (theWord.equalsIgnoreCase("numbertostring") == false) &&
	        (theWord.equalsIgnoreCase("number") == false) &&
	        (theWord.equalsIgnoreCase("or") == false) &&
	        (theWord.equalsIgnoreCase("random") == false) &&
	        (theWord.equalsIgnoreCase("red") == false) &&
	        (theWord.equalsIgnoreCase("repeat") == false) &&
	        (theWord.equalsIgnoreCase("rtrim") == false) &&
	        (theWord.equalsIgnoreCase("seconds_between") == false) &&
	        (theWord.equalsIgnoreCase("selection") == false) &&
	        (theWord.equalsIgnoreCase("sizeof") == false) &&
	        (theWord.equalsIgnoreCase("stringtodate") == false) &&
	        (theWord.equalsIgnoreCase("stringtotime") == false) &&
	        (theWord.equalsIgnoreCase("string") == false) &&
	        (theWord.equalsIgnoreCase("strins") == false) &&
	        (theWord.equalsIgnoreCase("strloc") == false) &&
	        (theWord.equalsIgnoreCase("substitute") == false) &&
	        (theWord.equalsIgnoreCase("substr") == false) &&
	        (theWord.equalsIgnoreCase("systemdate") == false) &&
	        (theWord.equalsIgnoreCase("systemenvfield") == false) &&
	        (theWord.equalsIgnoreCase("systemtime") == false) &&
	        (theWord.equalsIgnoreCase("timetostring") == false) &&
	        (theWord.equalsIgnoreCase("time") == false) &&
	        (theWord.equalsIgnoreCase("translate") == false) &&
	        (theWord.equalsIgnoreCase("trim") == false) &&
	        (theWord.equalsIgnoreCase("true") == false) &&
	        (theWord.equalsIgnoreCase("unsigned") == false) &&
	        (theWord.equalsIgnoreCase("upper") == false) &&
	        (theWord.equalsIgnoreCase("userenvfield") == false) &&
	        (theWord.equalsIgnoreCase("userid") == false) &&
	        (theWord.equalsIgnoreCase("weekday") == false)) {
        	return false;
        }
        else {
        	return true;
        }
    }

    /**
     * basic check that the word is a valid identifier per the index field names standards.
     * i.e. it contains 1 or more characters 
     * it starts with a letter and consists solely of letters, digits, _, and unicode non-spacing marks.
     */
    protected static boolean isIdentifier( String theWord, int maxLen )
    {
    	// word must exist
    	if ((theWord == null) || (theWord.length() == 0)) {
    		return false;
    	}
    	// word must contain 1-maxLen chars
    	if ((theWord.length() < 1 )|| (theWord.length() > maxLen)) {
    		return false;
    	}
    	// first char must be a letter
    	if (Character.isLetter(theWord.charAt(0)) == false) {
    		return false;
    	}
    	// other chars may contain digits, letters, underscores or non-spacing marks
    	for (int i = 1; i < theWord.length(); i++) {
    		char c = theWord.charAt(i);
			if ((Character.isLetterOrDigit(c) == false) && (c != '_')) {
			    // Non-spacing marks are allowed after the first character so that letters with
			    // combining accents count as identifier text.
			    if (Character.getType(c) != Character.NON_SPACING_MARK) {
			    	return false;
			    }
			}
    	}
    	// word must be a valid identifier
    	return true;
    }

    /**
     * return true if the parameter string is a valid name.
     * i.e. it is a valid identifier and it is not NULL
     * and it is not a keyword
     */
    protected static boolean isValidName( String theName, boolean rejectF_Names )
    {
    	// test: not isIdentifier
    	if ( !isIdentifier( theName, 31 )) {
    		// Names are limited to 31 characters, and null or empty names are rejected here before
    		// startsWith is reached.
    		return false;
    	}
    	// test starts with F_
        if ( rejectF_Names ) {
            if ( theName.length() > 1 ) {
                if ( theName.startsWith( "F_" ) ) {
                    return false;
                }
            }
        }
    	// is a keyword
		if ( isKeyWord( theName )) {
			return false;
		}
		return true;
	}

    /**
     * Check to see if the int <code>fieldType</code> is valid or not
     */
    public static boolean isValid(int fieldType)
    {
        return (fieldType == FIELD_TYPE_INT) || (fieldType == FIELD_TYPE_STRING) ||
			   (fieldType == FIELD_TYPE_BOOLEAN) || (fieldType == FIELD_TYPE_FLOAT) ||
			   (fieldType == FIELD_TYPE_TIME) ||(fieldType == FIELD_TYPE_ATTACHMENT) ||
			   (fieldType == FIELD_TYPE_PARTICIPANT) || (fieldType == FIELD_TYPE_XML);
    }

    /**
     * Check to see if the Object <code>theValue</code> is a valid object
     * that represents one of the field types.
     */
    public static boolean isValid(Object theValue)
    {
        return (isValid(getVWFieldType(theValue)));
    }

    /**
     * Given an Object, return the VWType of the Object.  If the type cannot be determined,
     * return -1.
     */
    public static int getVWFieldType(Object theValue)
    {
        // -1 means the type could not be determined; isValid rejects it and typeToString maps it
        // to "unknown".
        int retType = -1;
        if (theValue == null) return retType;
        else if ((theValue instanceof Integer) || (theValue instanceof Integer[])) {
            retType = VWFieldType.FIELD_TYPE_INT;
        }
        else if ((theValue instanceof String) || (theValue instanceof String[])) {
            retType = VWFieldType.FIELD_TYPE_STRING;
        }
        else if ((theValue instanceof Boolean) || (theValue instanceof Boolean[])) {
            retType = VWFieldType.FIELD_TYPE_BOOLEAN;
        }
        else if ((theValue instanceof Double) || (theValue instanceof Double[])) {
            retType = VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if ((theValue instanceof Date) || (theValue instanceof Date[])) {
            retType = VWFieldType.FIELD_TYPE_TIME;
        }
        else if ((theValue instanceof VWAttachment) || (theValue instanceof VWAttachment[])) {
            retType = VWFieldType.FIELD_TYPE_ATTACHMENT;
        }
        else if ((theValue instanceof VWParticipant) || (theValue instanceof VWParticipant[])) {
            retType = VWFieldType.FIELD_TYPE_PARTICIPANT;
        }
        else if ((theValue instanceof VWXMLData) || (theValue instanceof VWXMLData[])) {
            retType = VWFieldType.FIELD_TYPE_XML;
        }
        else if (theValue instanceof Object[]) {
            // An untyped Object[] takes the type of its first element only. An empty Object[]
            // or a null first element gives -1.
            if (((Object[])theValue).length > 0)
                retType =  getVWFieldType(((Object[])theValue)[0]);
        }
        return retType;
    }

    /**
     * Translates a String containing a value to the Object value of the specified type.
     * @param theString The String contain the value.
     * @param theType The int constant specifing the data type of the value.
     * @exception VWException An exception will be thrown if error occurs.
     * @return java.lang.Object The Object reflecting the value in the String of the specified data type.
     */
    public static Object stringToValue(final String theString, int theType, boolean isArray)
    throws VWException
    {
        Object retVal = null;
        String valStr = theString;

        if (!VWFieldType.isValid(theType)) {
            throw new VWException("vw.api.VWFieldTypeInvalidType", "The type passed is {0}, which is not a valid type.", String.valueOf(theType));
        }
        if (valStr == null) return retVal;
        if (valStr.length() <= 0) return retVal;

        // Trimming happens after the empty check, so input made only of blanks reaches the parser
        // as an empty string and gives null, or an empty participant for participant types.
        valStr = valStr.trim();

        try {
            retVal = makeObjectFromString(valStr, theType, isArray);
        }
        catch (NumberFormatException e) {
			// getLocalizedString cannot throw here, because the type was validated above.
			throw new VWException(
				"vw.api.VWNumberFormatError",
				"The string can not be converted to field type {0}: {1}.",
				getLocalizedString(theType),valStr
				);
        }
        catch (java.text.ParseException ex)
        {
            // Parse failures are rewrapped with the error offset and the trimmed input, so callers
            // only handle VWException.
            throw new VWException("vw.api.VWDateFormatParse", "Date format error: {0} at {1}: {2}.", ex.getMessage(), new Integer(ex.getErrorOffset()), valStr);
        }

        return (retVal);
    }

    /**
     * Translates a String containing a single value to the Object value of the specified type.
     * @param theString The String contain the value.
     * @param theType The int constant specifying the data type of the value.
     * @exception VWException An exception will be thrown if error occurs.
     * @return java.lang.Object The Object reflecting the value in the String of the specified data type.
     */
   	private static Object makeObjectFromString(final String theString, int theType)
	throws VWException, NumberFormatException, ParseException
	{
		Object retVal = null;
		String valStr = theString;

		if (valStr == null)
			return null;

		// An empty single value gives null, except for participant types, which get a participant
		// with an empty name.
		if (valStr.length() == 0) {
			if (theType == FIELD_TYPE_PARTICIPANT)
				return new VWParticipant("");
				
			return null;
		}

		switch (theType)
		{
			case FIELD_TYPE_INT:
				// Only the first whitespace-separated token is parsed, so "12 abc" gives 12. A
				// string that is not a number throws NumberFormatException, which stringToValue
				// rewraps.
				StringTokenizer iTk = new StringTokenizer(valStr);	
				retVal = new Integer(iTk.nextToken());

				break;
			
			case FIELD_TYPE_STRING:
				retVal = valStr;
				break;
			
			case FIELD_TYPE_BOOLEAN:
				StringTokenizer bTk = new StringTokenizer(valStr);						
				String strVal = bTk.nextToken();
				
				// Case-insensitive match on the first token. The English locale keeps toUpperCase
				// from mapping letters differently under other default locales.
				if ((theString != null) && (strVal.toUpperCase(Locale.ENGLISH).equals("TRUE") || (strVal.toUpperCase(Locale.ENGLISH).equals("FALSE"))))
					retVal = new Boolean(strVal);
				else
					throw new VWException("vw.api.VWBooleanParseError", "Invalid boolean value: {0}.", theString);
				break;
			
			case FIELD_TYPE_FLOAT:
				StringTokenizer fTk = new StringTokenizer(valStr);			
				retVal = new Double(fTk.nextToken());
				break;
			
			case FIELD_TYPE_TIME:
				// remove leading and trailing Space
				valStr = valStr.trim();

				// now remove the \"
				StringTokenizer dTk = new StringTokenizer(valStr, "\"");
				
				// Parsed in the JVM default time zone with the pattern MM/dd/yyyy HH:mm:ss, e.g.
				// "05/01/2004 13:00:00". Only the text before the first double quote is used.
				DateFormat formatterGMT = new SimpleDateFormat (TIME_MASK);

				retVal = formatterGMT.parse (dTk.nextToken());
				break;
				
			case FIELD_TYPE_ATTACHMENT:
				retVal = new VWAttachment();
				// Quotes are tokenizer delimiters here, so a leading quote is skipped and the
				// value runs to the next quote.
				StringTokenizer aTk = new StringTokenizer(valStr, "\"");				
				((VWAttachment)retVal).setValue(aTk.nextToken());
				break;
			
			case FIELD_TYPE_PARTICIPANT:
				retVal = new VWParticipant();
				StringTokenizer pTk = new StringTokenizer(valStr, "\"");				
				((VWParticipant)retVal).setParticipantName(pTk.nextToken());
				break;
			
			case FIELD_TYPE_XML:
				retVal = new VWXMLData();
				StringTokenizer xTk = new StringTokenizer(valStr, "\"");				
				((VWXMLData)retVal).setXML(xTk.nextToken());
				break;
				
			default:
				throw new VWException("vw.api.VWFieldTypeInvalidType", "The type passed is {0}, which is not a valid type.", String.valueOf(theType));
		}
		
		return retVal;
	}
	
	/**
	 *  Takes a string and makes an object from it according to theType,
	 *  either a single value or an array of values.
	 */
	protected static Object makeObjectFromString(final String theString, int theType, boolean isArray) throws VWException, NumberFormatException, ParseException {
		
		Object retVal = null;
		
		// If there is nothing to parse, then nothing will be returned.
		
		if (isArray == false) {
			retVal = makeObjectFromString(theString, theType);
		} // end !isArray
		else {
	        String token = null;
			// Note: The opening delimiter must be stripped off.
			StringTokenizer strTk = null;

			if( (theType == VWFieldType.FIELD_TYPE_INT) || (theType == VWFieldType.FIELD_TYPE_FLOAT)|| (theType == VWFieldType.FIELD_TYPE_BOOLEAN)) {
				// Numeric and boolean arrays are split on braces, commas and whitespace, so "{1,
				// 2, 3}" gives three tokens and each token is one element.
				strTk = new StringTokenizer( theString, "{}, \t\n\r", false);	
			}
			else if((theType == VWFieldType.FIELD_TYPE_TIME) 
					|| (theType == VWFieldType.FIELD_TYPE_PARTICIPANT) 
					|| (theType == VWFieldType.FIELD_TYPE_ATTACHMENT)){					
				// Delimiters are returned as tokens so the parser can see each quote. The loop
				// below skips everything up to and including the first quote, so the next token is
				// the first value.
				strTk = new StringTokenizer( theString, "\"", true);
		       
				while (strTk.hasMoreTokens()) {
					// Find the beginning of the first string value.

					token = strTk.nextToken();
					if(token.equals("\"")) {
						break;
					}
				}
				// No opening quote anywhere in the input means there is no array value, and null
				// is returned.
				if (token == null || !token.equals("\"")) return null;							

			}
			else {
				// String and XML arrays keep their quotes as tokens. Their per-element code below
				// skips to the opening quote itself.
				strTk = new StringTokenizer( theString, "\"", true);
			}

			
			int numElements = 0;
			if( (theType == VWFieldType.FIELD_TYPE_INT) || (theType == VWFieldType.FIELD_TYPE_FLOAT)|| (theType == VWFieldType.FIELD_TYPE_BOOLEAN)) {
				// Counts the tokens left after the opening skip. For numeric and boolean types no
				// skip was done, so this is the number of elements.
				numElements = strTk.countTokens();
			}
			else if((theType == VWFieldType.FIELD_TYPE_TIME) 
					|| (theType == VWFieldType.FIELD_TYPE_PARTICIPANT) 
					|| (theType == VWFieldType.FIELD_TYPE_ATTACHMENT)
					|| (theType == VWFieldType.FIELD_TYPE_STRING)
					|| (theType == VWFieldType.FIELD_TYPE_XML)){ 
				// Counts top-level quoted strings, treating a doubled quote as an escaped quote
				// inside a value. Unbalanced quotes throw before any array is allocated.
				numElements = countQuotedStrings(theString);
			}


			try {
				// Zero elements, e.g. "{}" or no quoted strings, leaves retVal null.
				if (numElements > 0) {

					switch( theType ) {
						case FIELD_TYPE_INT: retVal = new Integer[numElements]; break;
						case FIELD_TYPE_STRING: retVal = new String[numElements]; break;
						case FIELD_TYPE_BOOLEAN: retVal = new Boolean[numElements]; break;
						case FIELD_TYPE_FLOAT: retVal = new Double[numElements]; break;
						case FIELD_TYPE_TIME: retVal = new Date[numElements]; break;
						case FIELD_TYPE_ATTACHMENT: retVal = new VWAttachment[numElements]; break;
						case FIELD_TYPE_PARTICIPANT: retVal = new VWParticipant[numElements]; break;
						case FIELD_TYPE_XML: retVal = new VWXMLData[numElements]; break;
					} // end switch
				    
					int i = 0;				
					while (strTk.hasMoreTokens())
					{
						// Guards against writing past the array when the tokens and the
						// quoted-string count disagree.
						if (i >= numElements)
							throw new VWException("vw.api.VWFieldTypeStringParseError",
	                                              "More than expected number of values found found, " +
	                                              "expected {0}.",
	                                              String.valueOf(numElements));

                        token = strTk.nextToken(); // This should be the beginning quote.

						switch (theType) {
							case FIELD_TYPE_INT:
								 ((Integer[]) retVal)[i] = (Integer)makeObjectFromString(token, theType);
								 break;
								 
							case FIELD_TYPE_STRING:
			                    if (!token.equals("\"")) {
			                    	while ((token = strTk.nextToken()).equals("\"") == false); // strip opening '"'
			                    }
			                    ((String[]) retVal)[i] = "\"";
			                    token = strTk.nextToken();
			                    while(true){
				                    if (token.equals("\"")) {
				                        if(strTk.hasMoreTokens()){
											token = strTk.nextToken();
				                        	// Two quote tokens in a row are one escaped quote
				                        	// inside the value, not its end.
				                        	if(token.equals("\"")){
				                        		// Handles the case where a string may with a quote within
				                        		
				                        		((String[])retVal)[i] = ((String[])retVal)[i] + "\"\"";
										        token = strTk.nextToken();
				                        	}
				                        	else{
												// Handles the case where there is just one quoted value
				                        		((String[])retVal)[i] = ((String[])retVal)[i] + "\"";
										        break;
										    }
				                        }
				                        else{
											// closing quote at the end of the input
			                        		((String[])retVal)[i] = ((String[])retVal)[i] + "\"";
									        break;
				                        }
				                    }
				                    else{
										((String[])retVal)[i] = ((String[])retVal)[i] + (String)makeObjectFromString(token, theType);
								        token = strTk.nextToken();
				                    }
			                    }
			                    break;
			                    
							case FIELD_TYPE_BOOLEAN:
								 ((Boolean[]) retVal)[i] = (Boolean)makeObjectFromString(token, theType);
								 break;

							case FIELD_TYPE_FLOAT:
								 ((Double[]) retVal)[i] = (Double)makeObjectFromString(token, theType);
								 break;
							
							case FIELD_TYPE_PARTICIPANT:
									((VWParticipant[]) retVal)[i] = (VWParticipant)makeObjectFromString(token, theType);
									// After the value the next token must be its closing quote.
									// The loop then skips the separator up to the next element's
									// opening quote; at the end of input this throws
									// NoSuchElementException, which ends parsing normally.
									token = strTk.nextToken();
									if(!token.equals("\"")){
										throw new VWException("vw.api.VWFieldTypeMissingQuote", "Expected value to be terminated by a quote, found  <{0}>.", token);
										}
									while ((token = strTk.nextToken()).equals("\"") == false);
									break;
											
							case FIELD_TYPE_ATTACHMENT:
									((VWAttachment[]) retVal)[i] = (VWAttachment)makeObjectFromString(token, theType);
									token = strTk.nextToken();
									if(!token.equals("\"")){
										throw new VWException("vw.api.VWFieldTypeMissingQuote", "Expected value to be terminated by a quote, found  <{0}>.", token);
										}
									while ((token = strTk.nextToken()).equals("\"") == false);
									break;
								 
							case FIELD_TYPE_TIME:
									((Date[]) retVal)[i] = (Date)makeObjectFromString(token, theType);
									token = strTk.nextToken();
									if(!token.equals("\"")){
										throw new VWException("vw.api.VWFieldTypeMissingQuote", "Expected value to be terminated by a quote, found  <{0}>.", token);
									}
									while ((token = strTk.nextToken()).equals("\"") == false);
									break;
									
							case FIELD_TYPE_XML:
									if (!token.equals("\"")) {
			                    		while ((token = strTk.nextToken()).equals("\"") == false); // strip opening '"'
			                    	}

									//  The returned string should include the complete quoted string including 
									//  the enclosing quotes and any embedded quotes.  At this point
									//  the token represents the enclosing (first) quote.  The value
									//  of the actual string begins on the next pass and will be aggregated
									//  to theXMLStr.  Once we encounter a second quote, we need to check 
									//  to see if there are any more tokens.  If there are, we need to 
									//  get the next token to determine if we encountered an embedded quote
									//  or the enclosing quote.  If it was an enclosing quote, the string is
									//  complete and we should return.  If it was an embedded quote then we
									//  we need to handle this by encoding the embedded quote (one quote translates
									//  to two quotes) and then continuing the aggregation of the string. 
									
									StringBuffer theXMLStr = new StringBuffer("");	// This will represent the aggregate string
									theXMLStr.append("\"");							// Add a leading quote

									token = strTk.nextToken();		
			                    while(true)
			                    {
								    if (token.equals("\"")) 
								    {
								        if(strTk.hasMoreTokens()){
											token = strTk.nextToken();
								        	if(token.equals("\"")){
								        		theXMLStr.append("\"\"");	// Add the string with a quote within
										        token = strTk.nextToken();
								        	}
								        	else{
												theXMLStr.append("\"");  // Add the trailing quote  
												((VWXMLData[]) retVal)[i] = new VWXMLData();
						   				     	(((VWXMLData[]) retVal)[i]).setXML(theXMLStr.toString());
										    	break;
										   }
								        }
								        else{
											theXMLStr.append("\"");  // Add the trailing quote  
											((VWXMLData[]) retVal)[i] = new VWXMLData();
					   				     	(((VWXMLData[]) retVal)[i]).setXML(theXMLStr.toString());
									    	break;
								        }
									 }							    
									 else
									 {
										// Each XML fragment passes through the single-value string
										// path, which returns it unchanged, so the quotes stay in
										// their encoded doubled form.
										theXMLStr.append((String)makeObjectFromString(token, FIELD_TYPE_STRING));
										token = strTk.nextToken();
									 }
			                   }
			                   break;
							}  // end switch
						i++;
					}
				}
			} catch (java.util.NoSuchElementException nsee) {
				/* return the values parsed so far, not Exception */
			}
		} // end isArray

		return retVal;
	} // end makeObjectFromString

    private static int countQuotedStrings(String theString) throws VWException
    {
    	int quotedStringCount = 0;
    	int len = theString.length();
    	
    	for (int i=0; i<len; i++) {
    		if ((theString.charAt(i)) == '\"') {
    			boolean foundMatch = false;
    			int J;
	    		for (J=i+1; J<len; J++) {
		        	if ((theString.charAt(J)) == '\"') {
		        		// A quote in the last position always closes the current string; there is
		        		// no following character to check for a doubled quote.
		        		if (J >= len-1) {
		        			quotedStringCount++;
		        			foundMatch = true;
		        			break;
		        		}
		        		// iff another quote follows, move ahead two chars (i.e.: use them)
		        		if (theString.charAt(J+1) == '\"') {
		        			J++;
		        		}
		        		else {
		        			quotedStringCount++;
		        			foundMatch = true;
		        			break;
		        		}
		        	}
	    		}
	    		// Reached when the scan hits the end of input without a closing quote.
	    		if (!foundMatch) {
		        	throw new VWException("vw.api.VWFieldTypeMisMatchedQuotes", "String contents not properly quoted.");
	    		}
	    		// Scanning resumes after the closing quote. The loop increment moves past it, so
	    		// characters between strings are ignored.
	    		i = J;
    		}
    	}
    	return (quotedStringCount);
    }

    /**
     * Returns a String reflection of the passed fieldType
     * @param fieldType
     * @return - the String value
     * @throws VWException if <code>fieldType</code> is not a valid type
     */
    protected static String typeToString(int fieldType) throws VWException
    {
    	String retVal;
        switch (fieldType)
        {
            case FIELD_TYPE_INT: retVal = "int"; break;
            case FIELD_TYPE_STRING: retVal = "string"; break;
            case FIELD_TYPE_BOOLEAN: retVal = "boolean"; break;
            case FIELD_TYPE_FLOAT: retVal = "float"; break;
            case FIELD_TYPE_TIME: retVal = "time"; break;
            case FIELD_TYPE_ATTACHMENT: retVal = "attachment"; break;
            case FIELD_TYPE_PARTICIPANT: retVal = "participant"; break;
            case FIELD_TYPE_XML: retVal = "xml"; break;
            // -1, the unknown result of getVWFieldType, has a name here, but stringToType has no
            // matching case for it.
            case -1: retVal = "unknown"; break;
            default:
                throw new VWException("vw.api.VWFieldTypeBadInteger", "Integer form of the field type is invalid: {0}", String.valueOf(fieldType));
        }
        return retVal;
    }

    /**
     * @param fieldType the String version of the type, should match the output of typeToString()
     * @return - the int value
     * @throws VWException if <code>fieldType</code> is not a valid type
     */
    protected static int stringToType(String fieldType) throws VWException
    {
        if (fieldType == null) {
            throw new VWException("vw.api.VWFieldTypeBadStringNull", "field type is invalid, null");
        }
        else if ( fieldType.equals( "int" )) {
            return FIELD_TYPE_INT;
        }
        else if ( fieldType.equals( "string" ) || fieldType.equals("") ) {
            return FIELD_TYPE_STRING;
        }
        else if ( fieldType.equals( "boolean" )) {
            return FIELD_TYPE_BOOLEAN;
        }
        else if ( fieldType.equals( "float" )) {
            return FIELD_TYPE_FLOAT;
        }
        else if ( fieldType.equals( "time" )) {
            return FIELD_TYPE_TIME;
        }
        else if ( fieldType.equals( "attachment" )) {
            return FIELD_TYPE_ATTACHMENT;
        }
        else if ( fieldType.equals( "participant" )) {
            return FIELD_TYPE_PARTICIPANT;
        }
		else if ( fieldType.equals( "xml" )) {
			return FIELD_TYPE_XML;
		}
        else {
            throw new VWException("vw.api.VWFieldTypeBadString", "String form of the field type is invalid: {0}", fieldType);
        }
    }

    /**
     * See if the passed object represents an array of
     * objects of the specified field type.  If it doesn't, then convert it.
     */
    protected static Object convertArray(Object array, int theType)
    throws VWException, NumberFormatException, java.text.ParseException {
        int length = Array.getLength(array);
        if (length > 0)
        {
            Object fieldValue = Array.get(array, 0);
            // Quick test to see if array is already properly-typed
            if ( (array.getClass().toString().startsWith("class [L")) &&
                 (getVWFieldType(fieldValue) == theType) &&
                 (theType != FIELD_TYPE_PARTICIPANT) &&
                 (theType != FIELD_TYPE_ATTACHMENT) &&
                 (theType != FIELD_TYPE_XML) )
            {
                return array;
            }
        }
        // The result is always a plain Object[], whatever the element type.
        Object newArray[] = new Object[length];
        for (int i = 0; i < length; i++) {
            newArray[i] = convertElement(Array.get(array, i), theType);
        }
        return newArray;
    }

    /**
     * See if the passed object represents an object of the
     * specified field type.  If it doesn't, then convert it.
     */
    protected static Object convertElement(Object fieldValue, int theType)
    throws VWException, NumberFormatException, java.text.ParseException {
        if (fieldValue instanceof String && theType != FIELD_TYPE_STRING) {
            fieldValue = makeObjectFromString((String)fieldValue, theType);
        }
        else {
            // First coerce object into one of the supported standard Java types
            if (fieldValue instanceof Short) fieldValue = new Integer(((Short)fieldValue).intValue());
            if (fieldValue instanceof Float) fieldValue = new Double(((Float)fieldValue).doubleValue());
            if (fieldValue instanceof Long) fieldValue = new Double(((Long)fieldValue).doubleValue());
            int fieldType = getVWFieldType(fieldValue);
            if (!VWFieldType.isValid(fieldType)) {
                throw new VWException("vw.api.VWInvalidFieldTypeForObject",
                                      "The type for new Value is not a valid VWFieldType type {0}.",
                                      new Integer(theType));
            }
            // Other mismatched types are converted through their toString text. An Integer 5
            // converted to a float type becomes Double 5.0, and a Boolean converted to an int type
            // throws NumberFormatException.
            if (theType != fieldType) {
                fieldValue = makeObjectFromString(fieldValue.toString(), theType);
            }
        }
        // Attachment and XML values are returned as strings, not as objects.
        if (fieldValue instanceof VWAttachment) fieldValue = fieldValue.toString();
        if (fieldValue instanceof VWXMLData) fieldValue = fieldValue.toString();
        return fieldValue;
    }

	/**
	 * Returns the field type if the expression is a valid lValue, the negated
	 * field type if the expression names an array field without a subscript,
	 * else 0.
	 * 
	 * Note that this is not a general expression parser and will not validate
	 * nested expressions such as ((( F_TEST ))) as a valid lValue
	 * Assumes presence or lack of a subscript expression is local to one
	 * level for purposes of asserting array dereferencing, the subsequent validated
	 * expression could be square bracketed nested within that level if defined via
	 * the VWFieldDefinition.isArray
	 * 
	 * A field name not defined in the workflow definition, but defined in the signature,
	 * is looked up in the signature.
	 */
    public static int lValue(String theExpr, VWWorkflowSignature theSig, VWWorkflowDefinition theWF)
    throws VWException 
    {
        String tmpS;
        if ( theWF == null && theSig == null )
        {
            throw new VWException("vw.api.VWFieldTypeLValueNoSigOrWF",
                                  "invalid lValue call, both theSig and theWF parameters are null");
        }
        else if ( theWF == null && theSig != null )
        {
            // the type of the field cannot be determined without a workflow definition
            return 0;
        }
        else if ( theWF != null )
        {
            tmpS = new String(theExpr);
            // trim returns a new string that is discarded here, so tmpS keeps any leading
            // whitespace. A leading blank then becomes the first token, which no field name
            // matches.
            tmpS.trim();
            // Brackets and whitespace are returned as tokens, so a plain field name is exactly one
            // token and anything after it means a subscript or extra text.
            StringTokenizer strTk = new StringTokenizer( tmpS, "[] \t\n\r", true);
            if (strTk.hasMoreTokens() != false)
            {
                String fldName = strTk.nextToken();
                if (fldName != null)
                {
                    VWFieldDefinition foundField = null;
                    if (theWF.isExistingFieldName(fldName) != false)
                    {
                        foundField = theWF.getField(fldName);
                    }
                    else if (theSig != null)
                    {
                        foundField = theSig.findField (fldName);
                    }
                    if ( foundField != null )
                    {
                        if ( !foundField.isArray ) {
                            // a non-array must be without following brackets, so
                            // assert at least not follwed by "[", or fail
                            // trusting that the field type was properly set in the declaration
                            if (strTk.hasMoreTokens() != false)
                                return 0;
                        }
                        else // field def says it is an array
                        {
                            if (strTk.hasMoreTokens() != false)
                            {
                                // assert the following is at least a single subscript
                                String[] theErrorStrings = VWParser.parseVWExpr(theExpr, theWF
                                                                                , foundField.getFieldType()
                                                                                , false, true);
                                if (theErrorStrings != null && theErrorStrings.length > 0) 
                                    return 0;
                                else 
                                {
                                    // see if formatted with trailing [ ] square bracket
                                    if (tmpS.endsWith("]") == true)
                                    {
                                        // Takes the text between the first '[' and the last ']'.
                                        // For "F_A[i+1]" this is "i+1", which must then parse as
                                        // an integer expression.
                                        int ssExprBeginIdx = tmpS.indexOf('[') + 1;
                                        int ssExprEndIdx = tmpS.lastIndexOf(']');
                                        String subScriptExpr;
                                        if (ssExprBeginIdx == 0) return 0;
                                        subScriptExpr = tmpS.substring ( ssExprBeginIdx, ssExprEndIdx );
                                        if ( subScriptExpr.length() == 0 ) return 0;
                                        // the subscript must parse as an integer expression
                                        theErrorStrings = null;
                                        theErrorStrings = VWParser.parseVWExpr( subScriptExpr, theWF, VWFieldType.FIELD_TYPE_INT, false, true);
                                        if (theErrorStrings != null && theErrorStrings.length > 0) return 0;
                                        // OK, fall out to following success condition
                                    }
                                    else return 0;
                                }
                            }
                            else // !Token.hasMoreTokens() means is lvalue identifier of an array w/o any subscript expression
                            {
                                // signal the caller that the expression names an array without a subscript
                                return -foundField.getFieldType();
                            }
                        }
                        // return the positive FieldDefinition.getFieldType if successful
                        return foundField.getFieldType();
                    }
                    else // test failed - expression was not a symbol name found in the process def
                    {
                        return 0;
                    }
                }
            }
            else
            {
                return 0;
            }
        }
        else
        {
            return 0;
        }
        // Not reachable with the conditions above; the compiler requires a final return.
        return 0;
    }

	/**
	 * Returns false for any invalid type. Int and float are compatible with each other. A time
	 * value accepts a string on the right, because the conversion is only checked at run time.
	 * String, attachment, participant and XML types are all compatible with one another.
	 */
	protected static boolean isCompatibleType(int leftType, int rightType)
	throws VWException 
	{
		boolean isCompat = false;
		
        if (!isValid(leftType) || !isValid(rightType))
		{
			return false;
		}
        
        switch (leftType)
        {
			case FIELD_TYPE_INT:
			case FIELD_TYPE_FLOAT:
				switch (rightType)
				{
					case FIELD_TYPE_INT:
					case FIELD_TYPE_FLOAT:
						// Falls through to default on purpose; the flag is already set, and
						// default only breaks.
						isCompat = true;
					default:
						break;
				}
				break;
			case FIELD_TYPE_BOOLEAN:
				isCompat = (rightType == FIELD_TYPE_BOOLEAN);
				break;
			case FIELD_TYPE_TIME:
				switch (rightType)
				{
					case FIELD_TYPE_TIME:
					case FIELD_TYPE_STRING: // no compile-time typing for stringToTime conversion
						isCompat = true;
					default:
						break;
				}
				break;
			case FIELD_TYPE_ATTACHMENT:
			case FIELD_TYPE_PARTICIPANT:
			case FIELD_TYPE_XML:
			case FIELD_TYPE_STRING:
				switch (rightType)
				{
					case FIELD_TYPE_STRING:
					case FIELD_TYPE_PARTICIPANT:
					case FIELD_TYPE_ATTACHMENT:
					case FIELD_TYPE_XML:
						isCompat = true;
					default:
						break;
				}
				break;
        }
		return isCompat;
	}
	
}

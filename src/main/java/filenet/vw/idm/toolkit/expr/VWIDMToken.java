/*
 * Represents one operand of an IDM expression: either a named property, typed from a document's
 * value or from its property description, or a literal parsed from a string into an Integer,
 * String, Boolean or Double. The three constructors pick the source, and the private init
 * overloads fill value, type, choices and the bad-identifier flag. Callers then read the token
 * through the protected getters. Before comparing a value against a property's allowed choices,
 * isValidChoice coerces it (Integer to Double, String to date). Date strings are parsed with a
 * date mask that is static, so one change to it affects all tokens.
 */
package filenet.vw.idm.toolkit.expr;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Fields keep their defaults (type -1, value null) unless init sets them, so a token whose value
 * or type could not be found still reports TypeInvalid or a null value.
 */
public class VWIDMToken {
	private Object value = null;
	private String stringValue = null;
	private Object[] choices = null;
	private String propertyName = null;
	private int type = -1;
	private boolean isMultiValue = false;
	/**
	 * Set when the property name matches none of a non-empty description list, or when reading the
	 * document's value throws a VWException.
	 */
	private boolean bBadIdentToken = false;
	private boolean isPropertyToken = false;
	private boolean debug = false;

	/**
	 * Shared by every token and every call to getDateValue, so setDateTimeMask changes how all
	 * later date strings are parsed.
	 */
	private static String TIME_MASK = "MM/dd/yyyy HH:mm:ss zzz";

	protected static void setDateTimeMask(String dateTimeMask) {
		if (dateTimeMask != null)
			TIME_MASK = dateTimeMask;
	}

	/**
	 * The valid types are distinct powers of two (1 through 32), and -1 marks a token whose type
	 * could not be set.
	 */
	public static final int TypeInvalid = -1;
	public static final int TypeInt = 1;
	public static final int TypeString = 2;
	public static final int TypeBoolean = 4;
	public static final int TypeDouble = 8;
	public static final int TypeDate = 16;
	public static final int TypeUndefined = 32;

	/**
	 * With evaluate true the type comes from the document's actual value, falling back to the
	 * description only when the value is null; with evaluate false only the description is
	 * consulted, which also loads its choices.
	 */
	protected VWIDMToken(
		String propName,
		IVWIDMPropertyDescription[] thePropDescriptions,
		IVWIDMItem theDocument,
		boolean evaluate,
		boolean doDebug) {
		// load both the property name and the value
		// for indent vars.
		debug = doDebug;
		isPropertyToken = true;
		propertyName = propName;
		if (evaluate)
			init(propertyName, theDocument, thePropDescriptions);
		else
			init(propertyName, thePropDescriptions);

	}

	/**
	 * A literal token: init parses strValue by theType, and leaves value null when parsing fails
	 * or the type is not one of the four handled.
	 */
	protected VWIDMToken(
		String strValue,
		int theType,
		boolean doDebug) {
		debug = doDebug;
		stringValue = strValue;
		init(stringValue, theType);
	}

	/**
	 * Constructor
	 *
	 * @param theValue the ObjectValue
	 * @param theType      the Type
	 * @param isAMultiValue  When true the value is multivalued
        *
	 * @param doDebug When true prints debug info
	 */
	protected VWIDMToken(Object theValue, int theType, boolean isAMultiValue, boolean doDebug) {
		value = theValue;
		type = theType;
		isMultiValue = isAMultiValue;
		debug = doDebug;
	}

	protected int getType() {
		return type;
	}
	protected void setType(int theType) {
		type = theType;
	}

	protected Object getValue() {
		return value;
	}
	protected void setValue(Object theValue) {
		value = theValue;
	}

	protected String getStringValue() {
		return stringValue;
	}

	protected String getPropertyName() {
		return propertyName;
	}

	protected boolean isBadIdentToken() {
		return bBadIdentToken;
	}

	protected boolean isMultiValue() {
		return isMultiValue;
	}

	protected boolean isPropertyToken() {
		return isPropertyToken;
	}

	protected boolean hasChoices() {
		return choices != null;
	}

	/**
	 * Returns true when this token has no choices or tk has a null value, so a missing value is
	 * never rejected here; otherwise returns true only for a match. Example: this token is
	 * TypeDouble with choices {1.0, 2.5} and tk holds Integer 1, which becomes Double 1.0, equals
	 * choices[0], and gives true.
	 */
	protected boolean isValidChoice(VWIDMToken tk) {
		Object tmp = null;
		boolean validChoice = false;

		int valType = tk.getType();
		Object val = tk.getValue();
		int i = 0;

		if (hasChoices() && val != null) {
			 tmp = val;
          // Coerces tk's value to this token's type so that equals can match: an Integer against
          // Double choices, or a date string against calendar choices; a string that fails to
          // parse gives null, and the result is false.
          if (valType == VWIDMToken.TypeInt && type == VWIDMToken.TypeDouble)
              tmp = new Double(((Integer)val).doubleValue());
          else if (valType == VWIDMToken.TypeString && type == VWIDMToken.TypeDate)
              tmp = getDateValue((String)val);

			if (tmp != null) {
				if (getType() == VWIDMToken.TypeDate) {
					for (i=0; i<choices.length; i++) {
						// Compares the underlying instants rather than the calendars, so two
						// calendars for the same moment that differ in other calendar settings
						// still match.
						if (((GregorianCalendar) tmp).getTime().equals((
                                        (GregorianCalendar)choices[i]).getTime())) {
						validChoice = true;
                          return validChoice;
                     }
               }
               return validChoice;
				}
				else {
					for (i=0; i<choices.length; i++) {
						if (tmp.equals(choices[i])) {
							validChoice = true;
							return validChoice;
						}
					}
               return validChoice;
				}
			}
		}
		else  
			validChoice = true;
		return validChoice;
	}

   /**
    * Parses with the current TIME_MASK and returns null instead of throwing when the text does not
    * fit the pattern; with the default mask, text such as "01/02/2003 10:00:00 GMT" parses.
    */
   protected static GregorianCalendar getDateValue(String dateString) {
      Date dateVal = null;
      GregorianCalendar gc = null;

      SimpleDateFormat df = new SimpleDateFormat();

      try {
         df.applyPattern(TIME_MASK);
         dateVal = df.parse(dateString);
         gc = new GregorianCalendar();
         gc.setTime(dateVal);
      }
      catch (ParseException e) {}
      return gc;
   }

	private void init(String propName, IVWIDMPropertyDescription[] propDescriptions) {

		IVWIDMPropertyDescription propDesc = null;

		// in this case we have a runtime property
		try {
			// Exceptions from the description lookup are swallowed, which leaves type at -1 and
			// choices null.
			propDesc = findPropDescription(propName, propDescriptions);
			if (propDesc != null) {
				if (propDesc.hasChoices())
					choices = propDesc.getChoices();
				type = convertType(propDesc.getTypeID());
			}
		}
		catch (Exception e) {
		}

		// for now, since we don't have a property description or a prop value
		// we can assume this is an invalid ident token
		if (propDesc == null && (propDescriptions != null && propDescriptions.length > 0)) {
			PrintDebug("Could not get the property description.");
			PrintDebug("The property name was: " + propName);
			bBadIdentToken = true;
		}

	}

	private void init(
		String propName,
		IVWIDMItem theDocument,
		IVWIDMPropertyDescription[] propDescriptions) {

		// init the token
		IVWIDMPropertyDescription prop = null;
		Object tmp = null;
		Object[] multiValue = null;

		try {
			// get the value from the document, if one was passed.
			if (theDocument != null) {
				value = theDocument.getProp(propName);
				// A multi-valued property is typed by its first element; an empty array is treated
				// as no value, so its type falls back to the description.
				if (value != null && value.getClass().isArray()) {
					isMultiValue = true;
					multiValue = (Object[]) value;
					if (multiValue.length > 0)
						tmp = multiValue[0];
					else
						value = null;
				}
		
				// set the type
				if (value != null) {
					if (isMultiValue && multiValue.length > 0)
						tmp = multiValue[0];
					else
						tmp = value;

					// A value of any other class leaves type at TypeInvalid.
					if (tmp instanceof String)
						type = VWIDMToken.TypeString;
					else if (tmp instanceof Integer)
						type = VWIDMToken.TypeInt;
					else if (tmp instanceof GregorianCalendar)
						type = VWIDMToken.TypeDate;
					else if (tmp instanceof Double)
						type = VWIDMToken.TypeDouble;
					else if (tmp instanceof Boolean)
						type = VWIDMToken.TypeBoolean;

				}
				else {
					// no value, so take the type from the property description
					prop = findPropDescription(propName, propDescriptions);
					type = (prop != null ? convertType(prop.getTypeID()) : VWIDMToken.TypeInvalid);
				}
			} // if theDocument not null
		} catch (VWException e) {
			value = null;
			bBadIdentToken = true;

			PrintDebug("Could not get the property value from the document.");
			PrintDebug("The property name was: " + propName);
		}
	}

	private void init(String strValue, int theType) {
		try {
			switch (theType) {
				case VWIDMToken.TypeInt : // Integers
					// A non-numeric string such as "abc" makes the Integer constructor throw
					// before type is assigned, so the token keeps value null and type -1.
					value = new Integer(strValue);
					type = VWIDMToken.TypeInt;
					break;
				case VWIDMToken.TypeString : // Strings
					value = strValue;
					type = VWIDMToken.TypeString;
					break;
				case VWIDMToken.TypeBoolean : // :Boolean
					// Never throws: only "true", in any case, gives true, and any other text, such
					// as "yes", gives false.
					value = new Boolean(strValue);
					type = VWIDMToken.TypeBoolean;
					break;
				case VWIDMToken.TypeDouble : // : double
					value = new Double(strValue);
					type = VWIDMToken.TypeDouble;
					break;
				// TypeDate and TypeUndefined literals are not parsed here and become invalid
				// tokens.
				default :
					value = null;
					type = VWIDMToken.TypeInvalid;
					break;
			}
		}
		catch (NumberFormatException e) {
			value = null;
		}
		if (value == null) {
			PrintDebug("Error getting the token value.");
		}
	}

	/**
	 * Returns the first description whose name equals name exactly, matching case; a null list, no
	 * match, or an exception from a description all give null.
	 */
	private IVWIDMPropertyDescription findPropDescription(
		String name,
		IVWIDMPropertyDescription[] propDescriptions) {

		IVWIDMPropertyDescription theProp = null;
                int i;
		try {
			if (propDescriptions != null && propDescriptions.length > 0) {
				for (i=0; i<propDescriptions.length; i++) {
					if (propDescriptions[i].getName().equals(name)) {
						theProp = propDescriptions[i];
						break;
					}
				}
			}
		}
		catch (Exception e) {
		}
		return theProp;
	}

	// maps a property description type id to a token type
	private int convertType(int theType) {
		// Type ids not listed in the switch map to TypeInvalid.
		int newType = VWIDMToken.TypeInvalid;

		switch (theType) {
			case 7 :
				newType = VWIDMToken.TypeDate;
				break;
			case 5 :
				newType = VWIDMToken.TypeDouble;
				break;
			case 3 :
				newType = VWIDMToken.TypeInt;
				break;
			case 8 :
				newType = VWIDMToken.TypeString;
				break;
			case 11 :
				newType = VWIDMToken.TypeBoolean;
				break;
			default :
				newType = VWIDMToken.TypeInvalid;
				break;
		}
		return newType;
	}

	private void PrintDebug(String msg) {
		if (debug)
			System.out.println(msg);
	}

}

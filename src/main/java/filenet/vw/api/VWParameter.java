/*
 * Holds one named parameter of a step or work object: its name, mode, field type and array flag,
 * its value, and the work element it belongs to. The constructor checks these attributes and fixes
 * them, and only the value changes afterward. The value is set either through setValue, which
 * rejects IN-mode parameters and converts its input through VWFieldsObject.convertFieldValue, or
 * through internalSetValue, which stores it unconverted. getValue builds a typed result from the
 * stored value according to the field type. toString and getStringValue give a text form, and
 * toXML writes a Parameter element with typed child values.
 */
package filenet.vw.api;

import java.util.Date;

public final class VWParameter implements IVWField
{
    public static String _get_FILE_DATE() { return "$Date:   06 Dec 2005 16:17:34  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   jdoe  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.68.1.0  $"; }

    /**
     * Must pass VWFieldType.isValid at construction; together with isArray it selects the branch
     * taken in getValue and toXML.
     */
    protected int fieldType = 0; // filenet.vw.api.VWFieldType
    protected String name = null;
    protected String description = null;
    /**
     * Checked by VWModeType.isValid at construction; when it equals MODE_TYPE_IN, setValue throws
     * instead of storing.
     */
    protected int mode = 0; // filenet.vw.api.VWModeType
    /**
     * A single object for scalar parameters and an Object[] for arrays; getValue and toXML cast it
     * according to fieldType and isArray, and null means no value has been set.
     */
    protected Object value = null;
    protected boolean isArray = false;
    protected boolean isSystemParameter = false;
    /**
     * Never null after construction, because the constructor rejects a null work element.
     */
    protected VWWorkElement workElement = null;

    /**
     * The checks run in the order name, mode, field type, work element, so the first failing one
     * decides which exception key is thrown. Fields are assigned only after all four pass. The
     * prompt becomes the description without any check and may be null, and the value starts null.
     */
    protected VWParameter(String theName,
                          int theMode,
                          int theFieldType,
                          boolean array,
                          boolean theSystemParameter,
                          String thePrompt,
                          VWWorkElement theWorkElement)
    	throws VWException
    {
        // An empty name is rejected the same way as a null one.
        if ((theName == null) || (theName.length() == 0))
        {
            throw new VWException("vw.api.VWParameterBadName",
                                  "Parameter name cannot be null or empty");
        }
        if (VWModeType.isValid(theMode) == false)
        {
            throw new VWException("vw.api.VWParameterInvalidModeType",
                                  "theMode is not a valid mode type");
        }
        if (VWFieldType.isValid(theFieldType) == false)
        {
            throw new VWException("vw.api.VWParameterInvalidFieldType",
                                  "theFieldType is not a valid field type");
        }
        if (theWorkElement == null)
        {
            throw new VWException("vw.api.VWParameterInvalidWorkElement",
                                  "The work element value cannot be null.  This parameter must be associated with either a VWStepElement or VWWorkObject.");
        }

        this.name = theName;
        this.mode = theMode;
        this.fieldType = theFieldType;
        this.isArray = array;
        this.isSystemParameter = theSystemParameter;
        this.description = thePrompt;
        this.workElement = theWorkElement;
    }

    public int getFieldType()
    {
        return this.fieldType;
    }

    public String getName()
    {
        return this.name;
    }

    public int getMode()
    {
        return this.mode;
    }

    public String getDescription() throws VWException
    {
        return this.description;
    }

    /**
     * Builds the result from the stored value by field type. Scalar integer, boolean, time and
     * float values come back as newly built objects, and arrays of the five basic types come back
     * as new arrays of the matching element type holding the same element references. A null value
     * gives null for every type, and a field type with no branch below also gives null.
     */
    public Object getValue() throws VWException
    {
        if (this.value == null)
            return null;

        if (this.fieldType == VWFieldType.FIELD_TYPE_STRING) // string
        {
            if (this.isArray == true)
            {
                // Requires the stored value to be an Object[] whose entries are Strings or null;
                // for example a stored {"a", null} returns a new String[2] holding "a" and null.
                String[] theArray = new String[((Object[]) this.value).length];
                System.arraycopy(this.value, 0, theArray, 0, theArray.length);
                return theArray;
            }
            return ((String) this.value).toString();
        }
        else if (this.fieldType == VWFieldType.FIELD_TYPE_INT) // integer
        {
            if (this.isArray == true)
            {
                Integer[] theArray = new Integer[((Object[]) this.value).length];
                System.arraycopy(this.value, 0, theArray, 0, theArray.length);
                return theArray;
            }
            // Requires the stored value to be an Integer; a stored 5 yields a new Integer holding
            // 5, not the stored object.
            return new Integer(((Integer) this.value).intValue());
        }
        else if (this.fieldType == VWFieldType.FIELD_TYPE_BOOLEAN) // boolean
        {
            if (this.isArray == true)
            {
                Boolean[] theArray = new Boolean[((Object[]) this.value).length];
                System.arraycopy(this.value, 0, theArray, 0, theArray.length);
                return theArray;
            }
            return new Boolean(((Boolean) this.value).booleanValue());
        }
        else if (this.fieldType == VWFieldType.FIELD_TYPE_TIME) // time
        {
            if (this.isArray == true)
            {
                Date[] theArray = new Date[((Object[]) this.value).length];
                System.arraycopy(this.value, 0, theArray, 0, theArray.length);
                return theArray;
            }
            // Rebuilds the Date from its millisecond time, so the caller gets a separate Date
            // object.
            return new Date(((Date) this.value).getTime());
        }
        else if (this.fieldType == VWFieldType.FIELD_TYPE_FLOAT) // floating point
        {
            if (this.isArray == true)
            {
                Double[] theArray = new Double[((Object[]) this.value).length];
                System.arraycopy(this.value, 0, theArray, 0, theArray.length);
                return theArray;
            }
            return new Double(((Double) this.value).doubleValue());
        }
		else if (this.fieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) // attachment
        {
            if (this.isArray == true)
            {
                // If the value is already a VWAttachment[], return it as is.
                if (this.value instanceof VWAttachment[])
                    return this.value;
                // When the array is not already a VWAttachment[], it is read as an Object[] whose
                // non-null entries must be Strings. A value that is not an Object[], or has length
                // 0, makes the method return null rather than an empty array.
                Object[] strs = null;
                if (this.value instanceof Object[])
                    strs = (Object[]) this.value;
                if (strs == null || strs.length < 1)
                    return null;
                // Each string becomes a new VWAttachment and null entries stay null; a stored
                // {"x", null} gives a VWAttachment[2] with one attachment built from "x" and one
                // null.
                VWAttachment[] theArray = new VWAttachment[strs.length];
                for (int i = 0; i < strs.length; i++)
                {
                    if (strs[i] != null)
                        theArray[i] = new VWAttachment((String)strs[i]);
                    else
                        theArray[i] = null;
                }
                return theArray;
            }
            // A stored VWAttachment is returned as the same object, and a String is wrapped in a
            // new VWAttachment. Any other type yields null.
            if (this.value instanceof VWAttachment)
                return this.value;
            VWAttachment newAttachment = null;
            if (this.value != null && this.value instanceof String)
                newAttachment = new VWAttachment((String)this.value);
            return newAttachment;
        }
		else if (this.fieldType == VWFieldType.FIELD_TYPE_XML) // XML
        {
            if (this.isArray == true)
            {
                // If the value is already a VWXMLData[], return it as is.
                if (this.value instanceof VWXMLData[])
                    return this.value;
                // Follows the same rules as attachment arrays: a value that is not an Object[], or
                // is empty, returns null, and null entries stay null.
                Object[] strs = null;
                if (this.value instanceof Object[])
                    strs = (Object[]) this.value;
                if (strs == null || strs.length < 1)
                    return null;
                VWXMLData[] theArray = new VWXMLData[strs.length];
                for (int i = 0; i < strs.length; i++)
                {
                    if (strs[i] != null)
                    {
                        // Each non-null entry must be a String; it is passed with two null
                        // arguments and true to build the VWXMLData.
                        theArray[i] = new VWXMLData((String)strs[i], null, null, true);
                    }
                    else
                        theArray[i] = null;
                }
                return theArray;
            }
            // A stored VWXMLData is returned as is, a String is wrapped in a new one, and any
            // other type gives null.
            if (this.value instanceof VWXMLData)
                return this.value;
            VWXMLData newXML = null;
            if (this.value != null && this.value instanceof String)
            {
                newXML = new VWXMLData((String)this.value, null, null, true);
            }
            return newXML;
        }
		else if (this.fieldType == VWFieldType.FIELD_TYPE_PARTICIPANT) // participant
        {
            // Unlike attachment and XML arrays, this branch never returns null for a set value.
            // VWParticipant entries are reused, other entries are converted through toString, and
            // null entries become VWParticipant(""). For example, stored {p, "x", null} gives {p,
            // participant from "x", participant from ""}.
            if (this.isArray == true)
            {
                VWParticipant[] theArray = null;
                Object[] arrayOfObject = null;
                if (this.value instanceof Object[])
                    arrayOfObject = (Object[]) this.value;
                if (arrayOfObject != null && arrayOfObject.length >= 1)
                {
                    theArray = new VWParticipant[arrayOfObject.length];
                    for (int i = 0; i < arrayOfObject.length; i++)
                    {
                        if (arrayOfObject[i] != null)
                        {
                            if (arrayOfObject[i] instanceof VWParticipant)
                                theArray[i] = (VWParticipant)arrayOfObject[i];
                            else
                                theArray[i] = new VWParticipant(arrayOfObject[i].toString());
                        }
                        else
                            theArray[i] = new VWParticipant("");
                    }
                }
                else
                {
                    // Return one element with an empty VWParticipant object
                    theArray = new VWParticipant[1];
                    theArray[0] = new VWParticipant("");
                }
                return theArray;
            }
            // A stored VWParticipant is returned as the same object, a String is wrapped in a new
            // one, and any other type gives null.
            if (this.value instanceof VWParticipant)
                return this.value;
            VWParticipant newParticipant = null;
            if (this.value != null && this.value instanceof String)
                newParticipant = new VWParticipant((String)this.value);
            return newParticipant;
        }
        return null;
    } // end of getValue()

    // Stores the value as given, without conversion or copying
    protected void internalSetValue(Object newValue) throws VWException
    {
        this.value = newValue;
    }

    public boolean isArray() 
	{
        return this.isArray;
    } 

    public boolean isSystemParameter()
	{
        return this.isSystemParameter;
    }

    /**
     * The mode check comes before any conversion, so an IN parameter's value can only be changed
     * through internalSetValue. What gets stored is the converted result, not the argument, and
     * the field type, name and array flag are passed in to decide it.
     */
    public void setValue(Object theValue) throws VWException
    {
        if (this.mode == VWModeType.MODE_TYPE_IN) // IN
        {
            throw new VWException("vw.api.VWParameterCannotSetIn",
                                  "Cannot set this value.  The mode for this parameter is set to IN.");
        }
        theValue = VWFieldsObject.convertFieldValue(theValue, this.fieldType, this.name, this.isArray);
        this.internalSetValue(theValue);
    }

    /**
     * Gives the same text as toString, which includes null when no value is set.
     */
    public String getStringValue()
    {
        return this.toString();
    }

    /**
     * Arrays are converted through VWArrayHandler.runtimeConvertArrayToString, and any exception
     * there is replaced by a fixed message, so nothing is thrown to the caller. Scalars use the
     * value's own toString, and a missing value gives null rather than an empty string.
     */
    public String toString() 
	{
        if (this.value != null)
        {
            if (this.isArray == true) 
			{
                try 
				{
                    return VWArrayHandler.runtimeConvertArrayToString(this.value);
                }
                catch (Exception e) 
				{
                    return "Error converting array value to string";
                }
            }
            return this.value.toString();
        }
        return null;
    }

    /**
     * Appends a Parameter element: one attribute per line at two tabs of indent, then one child
     * chosen by field type, then the closing tag. Name, description and text values are escaped
     * through VWXMLHandler.toXMLString, while type and mode are written through their typeToString
     * methods. The buffer is checked before anything is appended.
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        final String ATTRIB_INDENT = "\t\t";
        final String ATTRIB_INDENT2 = ATTRIB_INDENT + "\t";

        if (theBuffer == null)
        {
            throw new VWException("vw.api.VWParameterNullBuffer",
                                  "buffer parameter cannot be null.");
        }

        theBuffer.append("\t<Parameter\n");
        theBuffer.append(ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(this.name) + "\"\n");
        // When the description is null the attribute is left out entirely, rather than written as
        // an empty string.
        if (this.description != null)
        {
            theBuffer.append(ATTRIB_INDENT + "Description=\"" +
                             VWXMLHandler.toXMLString(this.description) + "\"\n");
        }
        theBuffer.append(ATTRIB_INDENT + "Type=\"" +
                         VWFieldType.typeToString(this.fieldType) + "\"\n");
        theBuffer.append(ATTRIB_INDENT +
                         "IsSystemParameter=\"" +
                         VWXMLHandler.booleanToString(this.isSystemParameter) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "Mode=\"" +
                         VWModeType.typeToString(this.mode) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "IsArray=\"" +
                         VWXMLHandler.booleanToString(this.isArray) + "\"");
        // The start tag closes right after IsArray, so every child element below is written inside
        // it.
        theBuffer.append(">");

        switch(this.fieldType)
        {
            // Each attachment is written through a fresh VWAttachment loaded by setValue and its
            // own toXML. This expects the value to be a String, or an Object[] of Strings when
            // isArray is true. A null value gives a self-closing Attachments element.
            case VWFieldType.FIELD_TYPE_ATTACHMENT: // attachment
                theBuffer.append("\n<Attachments");
                if (this.value != null)
                {
                    theBuffer.append(">");
                    theBuffer.append("\n" + ATTRIB_INDENT);
                    VWAttachment tmpA=null;
                    if (isArray == true)
                    {
                        int arrayCount = ((Object[]) this.value).length;
                        for (int i=0; i<arrayCount; i++)
                        {
                            tmpA = new VWAttachment();
                            tmpA.setValue((String) ((Object[]) this.value)[i]);
                            tmpA.toXML(theBuffer);
                        }
                    }
                    else
                    {
                        tmpA = new VWAttachment();
                        tmpA.setValue((String) this.value);
                        tmpA.toXML(theBuffer);
                    }
                    theBuffer.append("</Attachments>");
                }
                else
                    theBuffer.append("/>");
            break;

            // Participant arrays are read as an Object[]; a scalar participant value is written
            // as a single element.
            case VWFieldType.FIELD_TYPE_PARTICIPANT: // participant
                // The Values child sits at two tabs and each Value entry at three
                // (ATTRIB_INDENT2).
                theBuffer.append("\n" + ATTRIB_INDENT + "<Values");
                if (this.value != null)
                {
                    theBuffer.append(">");
                    Object[] parValues = (this.isArray == true) ? (Object[]) this.value : new Object[] { this.value };
                    int arrayCount = parValues.length;
                    for (int i=0; i<arrayCount; i++)
                    {
						theBuffer.append("\n");

                        if (parValues[i] != null)
                        {
                            // A VWParticipant writes its own XML at the deeper indent; other
                            // non-null entries are written as escaped toString text, and null
                            // entries as an empty Value element.
                            if (parValues[i] instanceof VWParticipant)
                            {
                                VWParticipant tmpPar = (VWParticipant) parValues[i];
                                tmpPar.toXML(theBuffer, ATTRIB_INDENT2);
                            }
							else
								theBuffer.append(ATTRIB_INDENT2 + "<Value>" +
								 VWXMLHandler.toXMLString(parValues[i].toString()) +
								 "</Value>\n");
                        }
                        else
							theBuffer.append(ATTRIB_INDENT2 + "<Value/>\n");
                    }
                    theBuffer.append("\n" + ATTRIB_INDENT + "</Values>");
                }
                else
                    theBuffer.append("/>");
            break;

            // Used by every field type other than attachment and participant, and it expects an
            // Object[] when isArray is true. For example, an integer array {1, null} writes a
            // Value holding 1, then an empty Value.
            default:
				// All the other field types
				theBuffer.append("\n" + ATTRIB_INDENT + "<Values");
                if (this.value != null)
                {
                    theBuffer.append(">");
                    if (this.isArray == true)
                    {
                        int arrayCount = ((Object[]) this.value).length;
                        for (int i=0; i<arrayCount; i++)
                        {
                            // Date entries are turned into a UTC string by
                            // VWXMLUtil.convertDateToUTCString before escaping, while other
                            // entries use toString.
                            if (((Object[]) this.value)[i] == null)
                                theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value/>");
                            else if (((Object[]) this.value)[i] instanceof Date)
                            {
                                // Need to do the UTC date string conversion
                                theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" +
                                				 VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date) ((Object[]) this.value)[i])) +
                                				 "</Value>");
                            }
                            else
								theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" +
								 VWXMLHandler.toXMLString(((Object[]) this.value)[i].toString()) +
								 "</Value>");
                        }
                    }
                    else
                    {
                        // The test is on the runtime class rather than fieldType, so any stored
                        // Date is written in UTC form whatever the declared type.
                        if (this.value instanceof Date)
                            theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" +
                                             VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date)this.value)) +
                                             "</Value>");
                        else
                            theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" +
                                             VWXMLHandler.toXMLString(this.value.toString()) +
                                             "</Value>");
                    }
                    theBuffer.append("\n" + ATTRIB_INDENT + "</Values>");
                }
                else
                    theBuffer.append("/>");
            break;
        }
        // Every branch of the switch ends here, so the closing Parameter tag is always written.
        theBuffer.append("\n\t</Parameter>\n");
    }
	// end of VWParameter//toXML() method
}

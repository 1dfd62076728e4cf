package filenet.vw.api;

import java.util.Date;

/**
 * This class describes a single field within a VWFieldCollection. Each field
 * includes the following attributes: a name, movement data type, mode, value,
 * and system/user field.
 */
public final class VWDataField implements IVWField
{
    public static String _get_FILE_DATE()
    {
    	return "$Date:   06 Dec 2005 16:17:40  $";
    }

    public static String _get_FILE_AUTHOR()
    {
    	return "$Author:   rroe  $";
    }
    
    public static String _get_FILE_REVISION()
    {
    	return "$Revision:   1.73.1.0  $";
    }

    protected int       fieldType;      // type of field
    protected boolean   isSystemField;  // managed by system
	protected String    name;           // name
	protected Object    value;          // value of object
	protected boolean   isArray = false;// an array of values
	protected int	    mode = 0;       // access mode
	
	protected boolean	locked = true;	// Lock state

    /**
     * Constructs empty VWDataField object. A name and field type must be
     * provided.
     * 
	 * @param fName
	 *            Field name
	 * @param fType
	 *            Field type. See {@link VWFieldType}
	 * @param systemField
     *            Indicates whether it is a system field or not.
	 * @param array
	 *            Indicates whether the field is an array type or a scalar.
	 * @param theMode
	 *            The mode (read/write) of the field.  See {@link VWModeType}
     * @exception VWException
     *                Thrown if an error occurs during the set operation. Valid
     *                error messages are: null data field name or invalid data
     *                field type.
     */
	protected VWDataField(String fName, int fType, boolean systemField,
			boolean array, int theMode) throws VWException {
		// An empty name is rejected the same as null.
		if (fName == null || fName.length() == 0) {
			throw new VWException("vw.api.DFNullName", "Data field name can not be null.");
		}
		// The type is checked here; the mode is stored without any check.
		if (!VWFieldType.isValid(fType)) {
			throw new VWException("vw.api.DFInvalidFieldType", "The field type is not a valid field type.");
		}

		name = fName;
		fieldType = fType;
		isSystemField = systemField;
		isArray = array;
		mode = theMode;
	}

    /**
     * Stores the specified value in the data field without any conversion
     * or check.
     * 
     * @param newValue
     *            The new value of the field. The field type defines the type of
     *            the value to be set.
     * @exception VWException
     *                Declared for subclass compatibility.
     * @see filenet.vw.api.VWFieldType
     */
    protected void internalSetValue( Object newValue ) throws VWException
    {
    	// Values coming from setValue() are converted by VWFieldsObject.convertFieldValue()
    	value = newValue;
    }

    /**
     * Gets data field type. Returned value is one of the AW_data_field_types.
     * 
     */
    public int getFieldType()
    {
        return fieldType;
    }

    /**
     * Gets whether the data field belongs to the system or user.
     * 
     * @return TRUE if the data field belongs to the system or FALSE if the data
     *         field belongs to the user.
     */
    public boolean getIsSystemField()
    {
        return isSystemField;
    }

    /**
	 * Is the field writable based on the VWFieldsObject object and user's
	 * access rights.
	 * 
	 * @return true if field is writable.
	 * @see {@link VWModeType}
	 */
	public boolean getIsWritable() {
		boolean isWritable = false;

		// MODE_TYPE_IN is read-only
		if (mode != VWModeType.MODE_TYPE_IN)
			isWritable = true;
		else
			isWritable = false;

		return isWritable;
	}

    /**
     * Gets data field name string.
     * 
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets value of a data field. The object returned depends on the field
     * type. See {@link VWFieldType} to determine the object
     * type for a particular field type identifier. For example, for
     * AW_integer_type fields, an Integer object is returned. If value isArray,
     * then an array of objects is returned.
     * 
     * @return Value of this data field. The following value types are
     *         supported:
     *         <ul>
     *           <li>integer - java.lang.Integer or array of java.lang.Integer</li>
     *           <li>boolean - java.lang.Boolean or array of java.lang.Boolean</li>
     *           <li>string - java.lang.String or array of java.lang.String</li>
     *           <li>date/time - java.util.Date or array of java.util.Date</li>
     *           <li>double - java.lang.Double or array of java.lang.Double</li>
     *           <li>participant - filenet.vw.api.VWParticipant or array of filenet.vw.api.VWParticipant</li>
     *           <li>attachment - filenet.vw.api.VWAttachment or array of filenet.vw.api.VWAttachment</li>
     *           <li>XML - filenet.vw.api.VWXMLData or array of filenet.vw.api.VWXMLData</li>
     *         </ul>
     * @exception VWException
     *                Thrown if invalid field type is specified.
     * @see filenet.vw.api.VWFieldType
     */
    public Object getValue() throws VWException
    {
    	if (value == null)
    		return null;
    	
        // Type codes are bit values: FIELD_TYPE_INT, FIELD_TYPE_STRING, FIELD_TYPE_BOOLEAN, FIELD_TYPE_FLOAT (double),
        // FIELD_TYPE_TIME (date/time), FIELD_TYPE_ATTACHMENT, FIELD_TYPE_PARTICIPANT, FIELD_TYPE_XML. Any other code falls through to a null return.
        switch (fieldType) {
	        case VWFieldType.FIELD_TYPE_BOOLEAN: // boolean
		        if ( isArray ) {
		            // A generic Object[] is copied element by element into a typed array; a wrong
		            // element type fails with ClassCastException.
		            if (value instanceof Object[]) {
			            Boolean[] array = null;
			            Object[] valArray = (Object[])value;
			            
			            if (valArray == null)
			                return null;
			            
			            int len = valArray.length;
			            array = new Boolean[len];
			            for (int i=0; i < len; i++)
			                array[i] = (Boolean)valArray[i];
			            
			            return array;
		            }

					// Reached when the stored array is already typed; a copy is returned so the
					// caller cannot change the stored elements.
					Boolean[] array = new Boolean[((Boolean[])value).length];
					System.arraycopy((Boolean[])value, 0, array, 0, array.length);
					return array;
		        }
				// A fresh Boolean is built, so the caller never gets the stored instance.
				return new Boolean(((Boolean)value).booleanValue());
	
	        case VWFieldType.FIELD_TYPE_INT: // integer
		        if ( isArray ) {
		            if (value instanceof Object[]) {
			            Integer[] array = null;
			            Object[] valArray = (Object[])value;
			            
			            if (valArray == null)
			                return null;
			            
			            int len = valArray.length;
			            array = new Integer[len];
			            for (int i=0; i < len; i++)
			                array[i] = (Integer)valArray[i];
			            
			            return array;
		            }
		            
					Integer[] array = new Integer[((Integer[])value).length];
					System.arraycopy((Integer[])value, 0, array, 0, array.length);
					return array;
		        }
		        return new Integer(((Integer)value).intValue());
	
	        case VWFieldType.FIELD_TYPE_FLOAT: // double
		        if ( isArray ) {
		            if (value instanceof Object[]) {
			            Double[] array = null;
			            Object[] valArray = (Object[])value;
			            
			            if (valArray == null)
			                return null;
			            
			            int len = valArray.length;
			            array = new Double[len];
			            for (int i=0; i < len; i++)
			                array[i] = (Double)valArray[i];
			            return array;
		            }
		            
					Double[] array = new Double[((Double[])value).length];
					System.arraycopy((Double[])value, 0, array, 0, array.length);
					return array;
		        }
		        return new Double(((Double)value).doubleValue());
	
	        case VWFieldType.FIELD_TYPE_STRING: // string
		        if ( isArray ) {
		            if (value instanceof Object[]) {		        
			            String[] array = null;
			            Object[] valArray = (Object[])value;
			            
			            if (valArray == null)
			                return null;
			            
			            int len = valArray.length;
			            array = new String[len];
			            for (int i=0; i < len; i++)
			                array[i] = (String)valArray[i];
			            
			            return array;
		            }
		            
					String[] array = new String[((String[])value).length];
					System.arraycopy((String[])value, 0, array, 0, array.length);
					return array;
		        }
		        // String values are immutable, so toString() returns the value with no copy.
		        return value.toString();
	
	        case VWFieldType.FIELD_TYPE_TIME: // date/time
		        if ( isArray ) {
		            if (value instanceof Object[]) {		        
			            Date[] array = null;
			            Object[] valArray = (Object[])value;
			            
			            if (valArray == null)
			                return null;
			            
			            int len = valArray.length;
			            array = new Date[len];
			            for (int i=0; i < len; i++)
			                array[i] = (Date)valArray[i];
			            
			            return array;
		            }
		            
					Date[] array = new Date[((Date[])value).length];
					System.arraycopy((Date[])value, 0, array, 0, array.length);
					return array;
		        }
		        // clone the data member to prevent unwanted modification
		        Date clone = new Date(((Date)value).getTime());
				return clone;
	
	        case VWFieldType.FIELD_TYPE_ATTACHMENT: { // attachment
		        if ( isArray ) {
					// A typed attachment array is returned as it is, not copied, so changes by the
					// caller reach the stored array.
					if (value instanceof VWAttachment[])
						return value;
	
					VWAttachment[] theArray = null;
		            Object[] strs = null;
		            if (value instanceof Object[])
		                strs = (Object[])value;
		            
		            // An empty or non-Object[] array value gives null here, not an empty array.
		            if (strs != null && strs.length >= 1) {
                        theArray = new VWAttachment[strs.length];
                        for (int i=0; i < strs.length; i++) {
                            if (strs[i] != null)
                                theArray[i] = new VWAttachment((String)strs[i]);
                            else
                                theArray[i] = null;
                        }
                        return theArray;
		            }
		            return null;
		        }
		        else {
			        //
			        // If exising object is non-null and of type VWAttachment, return it
			        //
			        if (value instanceof VWAttachment)
			        	return value;
			        
			        VWAttachment newAttachment = null;
			        
			        // Build one from a string value
			        if (value != null) {
				        if (value instanceof String)
	    		            newAttachment = new VWAttachment((String)value);
			        }
			        
		            return newAttachment;
		        }
	        }
	
	        case VWFieldType.FIELD_TYPE_PARTICIPANT: { // participant
		        if ( isArray ) {
					VWParticipant[] theArray = null;
					Object[] arrayOfObject = null;
					if (value instanceof Object[])
						arrayOfObject = (Object[])value;
                    
                    // Unlike attachments and XML, participant arrays never return null: null
                    // elements become participants with an empty name, and an empty array becomes
                    // one empty participant.
                    if (arrayOfObject != null && arrayOfObject.length >= 1) {
                        theArray = new VWParticipant[arrayOfObject.length];
                        for (int i=0; i < arrayOfObject.length; i++) {
                            if (arrayOfObject[i] != null) {
                                // Elements that are not participants are built from their
                                // toString().
                                if (arrayOfObject[i] instanceof VWParticipant)
                                    theArray[i] = (VWParticipant)arrayOfObject[i];
                                else
                                	theArray[i] = new VWParticipant(arrayOfObject[i].toString());
                            }
                            else {
                                theArray[i] = new VWParticipant("");
                            }
                        }
                        return theArray;
					}
                    
	                theArray = new VWParticipant[1];
		            theArray[0] = new VWParticipant("");
		            return theArray;
		        }
		        else {
		            //
		            // If exising object is non-null and of type VWParticipant, return it
		            //
		            if (value instanceof VWParticipant)
		            	return value;
		            
		            VWParticipant newParticipant = null;
		            
		            // Build one from a string value
		            if (value != null) {
		                // A scalar value that is neither a VWParticipant nor a String gives null.
		                if (value instanceof String) 
		                    newParticipant = new VWParticipant((String)value);
		            }
		            
		            return newParticipant;
		        }
	        }
	
	        case VWFieldType.FIELD_TYPE_XML: { // XML
		        if ( isArray ) {
					if (value instanceof VWXMLData[])
						return value;
	
		            // Initialize array of VWXMLData(s)
		            //
		            VWXMLData[] theArray = null;
		            Object[] strs = null;
		            if (value instanceof Object[])
		                strs = (Object[])value;
		            
		            if (strs != null && strs.length >= 1) {
                        theArray = new VWXMLData[strs.length];
                        for (int i=0; i < strs.length; i++) {
                            if (strs[i] != null)
                               theArray[i] = new VWXMLData((String)strs[i], null, null, true);
                            else
                                theArray[i] = null;
                        }
                        return theArray;
		            }
		            return null;
		        }
		        else {
			        //
			        // If exising object is non-null and of type VWXMLData, return it
			        //
			        if (value instanceof VWXMLData)
			        	return value;
	
			        VWXMLData newXML = null;
			        
		            // Build one from a string value
		            if (value != null) {
		                if (value instanceof String)
		                    newXML = new VWXMLData((String)value, null, null, true);    
		            }

		            return newXML;
		        }
	        }
        }
        
        return null;
    }

    /**
     * Does this field represent an array of values?.
     * @return true if the field represents an array of values, otherwise false.
     */
    public boolean isArray()
    {
    	return isArray;
    }

    /**
     * Sets data field object with the specified WOB field value. The value is
     * converted to the field type first. This method does not allow system
     * field value to be modified.
     * 
     * @param newValue
     *            New value of the data field.
     * @exception VWException
     *                Thrown if the data field belongs to the system or the
     *                value cannot be converted to the field type.
     */
    public void setValue( Object newValue ) throws VWException
    {
    	if ( isSystemField ) {
    		throw new VWException( "vw.api.FOSetFieldValueSystemField", "System Fields cannot be set. {0}", name);
    	}
    	
    	// Conversion runs before storing, so internalSetValue() only ever gets a value of the
    	// field's type; a failed conversion throws and leaves the old value.
    	newValue = VWFieldsObject.convertFieldValue( newValue, fieldType, name, isArray );
    	
        internalSetValue( newValue );
    }

    /**
	 * Converts the data field to a string. The format of the result string
	 * depends on the field type. The result string is readable and meant for
	 * render purposes.
	 * 
	 * @return String representation of the data field value.
	 */
	public String toString() {
		if (value != null) {
			if (isArray) {
				try {
					// A conversion failure is reported as fixed text, not thrown, so toString()
					// never throws for arrays.
					return VWArrayHandler.runtimeConvertArrayToString(value);
				} catch (Exception e) {
					return "Error converting array value to string";
				}
			}

			return value.toString();
		}

		// A null value gives null, not the text "null".
		return null;
	}

    /**
	 * Converts the data field value to a string. The format of the result
	 * string depends on the field type.
	 * 
	 * @return String representation of the data field value.
	 * @see filenet.vw.api.VWFieldType
	 */
	public String getStringValue() {
		return toString();
	}

    /* (non-Javadoc)
     * @see filenet.vw.api.IVWField#getMode()
     */
    public int getMode()
    {
        return mode;
    }

    public void toXML(StringBuffer theBuffer) throws VWException {
		final String ATTRIB_INDENT = "\t\t";
		final String ATTRIB_INDENT2 = ATTRIB_INDENT + "\t";
		
		if (theBuffer == null) {
			throw new VWException("vw.api.VWDataFieldNullBuffer",
			    "buffer parameter cannot be null.");
		}

		theBuffer.append("\t<Field\n");

		theBuffer.append(ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(name)
		    + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "Type=\""
		    + VWFieldType.typeToString(fieldType) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "IsSystemField=\""
		    + VWXMLHandler.booleanToString(isSystemField) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "Mode=\"" + VWModeType.typeToString(mode)
		    + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "IsArray=\""
		    + VWXMLHandler.booleanToString(isArray) + "\"");
		
		theBuffer.append(">");

		switch (fieldType) {
	        // Unknown types are written like the scalar types.
	        default:
	        case VWFieldType.FIELD_TYPE_BOOLEAN:
	        case VWFieldType.FIELD_TYPE_INT:
	        case VWFieldType.FIELD_TYPE_FLOAT:
	        case VWFieldType.FIELD_TYPE_STRING: {

		        theBuffer.append("\n" + ATTRIB_INDENT + "<Values");
		        if (value != null)
		        {
		            theBuffer.append(">");
		            if (isArray) {
		            	
		                // Array values are assumed to be Object[] here; a primitive array would
		                // throw ClassCastException.
		                int arrayCount = ((Object[])value).length;
		                for (int i=0; i < arrayCount; i++)
		                {
		                    // Dates are written as UTC strings, so the output does not depend on
		                    // the local time zone.
		                    if (((Object[])value)[i] == null)
		                        theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value/>");
		                    else if (((Object[])value)[i] instanceof Date)
		                    {
	                            theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" + 
	                                        VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date)((Object[])value)[i])) + 
	                                        "</Value>");
		                    }
		                    else
		                    {
		                        theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" + 
		                                VWXMLHandler.toXMLString(((Object[])value)[i].toString()) + "</Value>");
		                    }
		                }
		            }
		            else
		            {
		                if(value instanceof Date) {
		                    theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" + 
		                            VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date)value)) + "</Value>");
		                }
		                else {
		                    theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" + 
		                            VWXMLHandler.toXMLString(value.toString()) + "</Value>");
		                }
		            }
		            
		            theBuffer.append("\n" + ATTRIB_INDENT + "</Values>");
		        }
		        else
		        {
		            theBuffer.append("/>");
		        }
		        break;
	        }
	
	        case VWFieldType.FIELD_TYPE_ATTACHMENT: { // attachment
		        // This element has no leading indent, unlike the Values elements.
		        theBuffer.append("\n<Attachments");

		        // If value is not null...
		        if (value != null) {
			        theBuffer.append(">");

			        theBuffer.append("\n" + ATTRIB_INDENT);

			        // Output 1-n attachments.
			        VWAttachment tmpA = null;
			        if (isArray) {
				        int arrayCount = ((Object[]) value).length;

				        for (int i = 0; i < arrayCount; i++) {
					        tmpA = new VWAttachment();
					        // Each element is cast to String, so a stored VWAttachment object here
					        // would throw ClassCastException.
					        tmpA.setValue((String) (((Object[]) value)[i]));

					        tmpA.toXML(theBuffer);
				        }
			        }
			        else {
				        tmpA = new VWAttachment();
				        tmpA.setValue((String) value);

				        tmpA.toXML(theBuffer);
			        }
			        
			        theBuffer.append("</Attachments>");
		        }

		        // ...otherwise, value is null
		        else	    
		        	theBuffer.append("/>");
		        break;
	        }
	
	        case VWFieldType.FIELD_TYPE_PARTICIPANT: { // participant
		        theBuffer.append("\n" + ATTRIB_INDENT + "<Values");
		        
		        if (value != null) {
			        theBuffer.append(">");

			        // A scalar participant value is written as a one-element list.
			        Object[] values = isArray ? (Object[])value : new Object[] { value };
			        int arrayCount = values.length;
			        for (int i=0; i < arrayCount; i++)
			        {
			            if (values[i] instanceof VWParticipant) 
                        {
			                VWParticipant tmpPar = (VWParticipant)values[i];
				            tmpPar.toXML( theBuffer);
				        }
			            else
		                    theBuffer.append("\n" + ATTRIB_INDENT2 + "<Value>" +
			                        VWXMLHandler.toXMLString( values[i].toString() ) + "</Value>");
			        }
		            
			        theBuffer.append("\n" + ATTRIB_INDENT + "</Values>");
		        }
		        else
		        {
		            theBuffer.append("/>");
		        }
		        break;
	        }
	    }
		
		theBuffer.append("\n\t</Field>\n");
	}
}

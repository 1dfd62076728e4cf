package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.IField;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * VWFieldDefinition represents a single field in a workflow definition.
 */
public final class VWFieldDefinition implements Serializable, IVWField, IField, Cloneable
{
	private static final long serialVersionUID = 7544L;

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The date of this source file.
	 */ 
	public static String _get_FILE_DATE()
	{
    	return "$Date:   07 Jun 2005 16:00:58  $";
	}

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The author of this source file.
	 */ 
	public static String _get_FILE_AUTHOR()
	{
    	return "$Author:   devuser  $";
	}

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The revision level of this source file.
	 */ 
	public static String _get_FILE_REVISION()
	{
    	return "$Revision:   1.81  $";
	}

    // /////////////////////////////////////////////////////////////////////////////
    // Protected members
    // /////////////////////////////////////////////////////////////////////////////

    protected String description = null;
    protected int fieldType;
    protected boolean isArray;
    protected int mergeType = VWMergeType.MERGE_TYPE_DEFAULT;
    protected String name = null;
    protected String valueString = null;
    protected String xmlSchemaName = null;
    protected String xmlSchemaElement = null;

    private boolean canAssign = true;
    private VWWorkflowDefinition myWorkflow;

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // Protected Methods - no javadoc
    // /////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a field definition within the given workflow, which must not be null.
     * 
     * @param theWorkflow
     * @param theName
     * @param theValue
     * @throws VWException
     */
    protected VWFieldDefinition(VWWorkflowDefinition theWorkflow, String theName, Object theValue)
    	throws VWException
	{
		if (theWorkflow == null){
	        throw new VWException("vw.api.VWFieldDefinitionInvalidWorkflow", "theWorkflow is invalid, (null).");
		}

		myWorkflow = theWorkflow;
		// The value is set before the name so that fieldType and isArray are already known when
		// setName checks the F_Trackers rule.
		setValue(theValue);
		setName(theName);
	}

    protected VWFieldDefinition(VWWorkflowDefinition theWorkflow, String theName, String theValueString, int theType,
			boolean theIsArray,
			boolean validateName)
    	throws VWException
	{
		if(theWorkflow == null)
		{
			throw new VWException("vw.api.VWFieldDefinitionInvalidWorkflow", "theWorkflow is invalid, (null).");
		}

	myWorkflow = theWorkflow;
	setValue(theValueString, theType, theIsArray);
		// When validation is skipped, the name is stored unchecked and the field is marked as not
		// assignable, whatever the caller wants.
		if (validateName)
			setName(theName);
		else
		{
			name = theName;
			canAssign = false;
		}
	}

    /**
     * This constructor takes no workflow, so setName's duplicate check cannot run; the name is
     * stored as given and getWorkflowDefinition returns null until setWorkflow is called.
     */
    protected VWFieldDefinition(String theName, String theValueString, int theType,
			boolean theIsArray,
			String theDescription, int theMergeType,
			boolean theCanAssign)
	throws VWException
		{
    	// A string array named F_Trackers is stored as a participant array
    	if (theIsArray == true &&
				theType == VWFieldType.FIELD_TYPE_STRING &&
				theName.equals("F_Trackers"))
    		theType = VWFieldType.FIELD_TYPE_PARTICIPANT;
    	
		// The type is rewritten above before setValue stores it, so a string array named
		// F_Trackers arrives as FIELD_TYPE_PARTICIPANT, the only form setName accepts for that name.
		name = theName;
		description = theDescription;
		mergeType = theMergeType;
		setValue(theValueString,theType,theIsArray);

		canAssign = theCanAssign;
		
	}
    
    protected VWWorkflowDefinition getWorkflowDefinition()
    	{
    	return myWorkflow;
    	}

    protected void setWorkflow(VWWorkflowDefinition theWorkflow)
    	{
    	myWorkflow = theWorkflow;
    	}

    
    // /////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // /////////////////////////////////////////////////////////////////////////////

    /**
     * Determines whether or not a field may be explicitly assigned.
     * 
     * @return boolean Whether or not the field can be assigned.
     */
    public boolean getCanAssign()
    	{
    	return canAssign;
    	}
    
	public boolean isArray()
	{
		return isArray;
	}

    /**
     * Gets the merge type defined for this field.
     * 
     * @return The merge type of this field.
     */
    public int getMergeType()
	{
    	return mergeType;
	}

    /**
     * Sets the merge type for this field.
     * 
     * @param theMergeType
     *            The new merge type for this field.
     * @throws VWException - If the merge type is not valid.
     */
    public void setMergeType(int theMergeType)
    	throws VWException
	{
    	if (!VWMergeType.isValid(theMergeType)) {
    		throw new VWException(
    			"vw.api.VWFieldDefinitionInvalidMergeType", "theMergeType is not a valid merge type value");
    	}
    	mergeType = theMergeType;
	}

    /**
     * Gets the description of this field.
     * 
     * @return The description of this field.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the description of this field.
     * 
     * @param theDescription
     *            The new description for this field.
     */
    public void setDescription(String theDescription)
    {
        description = theDescription;
    }

    /**
     * Gets the type of this field.
     * 
     * @return The type of the field. The returned value is one of the constants defined by the class <code>VWFieldType</code>.
     * @see filenet.vw.api.VWFieldType
     */
    public int getFieldType()
    {
        return fieldType;
    }

    /**
     * Gets the name of this field.
     * 
     * @return The name of the field.
     */
    public String toString()
    {
        return getName();
    }

    /**
     * Gets the name of this field.
     * 
     * @return The name of the field.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name of this field.
     * 
     * @param theName
     *            The new name for the field, must be well formed and can't conflict with a system reserved name.
     * @throws VWException - If an error occurs.
     */
    public void setName(String theName)
    	throws VWException
    {
        if ((theName == null) || (theName.length() == 0)) 	
        {
            throw new VWException("vw.api.VWFieldDefinitionInvalidName", 
                                  "The field name is invalid, (null or zero length).");
        }
        else
        {
            // Renaming to the current name returns early; otherwise the duplicate check below
            // would find this field's own name and reject it.
            if (theName.equals(name)) {
                return;
            }
            // This dereferences the workflow, so setName needs one to be set; a field built
            // without one fails here unless the name is unchanged.
            if (getWorkflowDefinition().isExistingFieldName(theName)) {
            	//  Cannot create a field name that already exists.
                throw new VWException("vw.api.VWFieldDefinitionFieldNameAlreadyExists", 
									 "The field name is invalid, (a field with the name \"{0}\" already exists in this workflow definition).",
									 theName);
            }

            if (theName.equals("F_Trackers")) {
                // This reads the current type, so an F_Trackers field needs its value set as a
                // participant array before it can be named.
                if (fieldType != VWFieldType.FIELD_TYPE_PARTICIPANT || !isArray) {
                    throw new VWException("vw.api.VWFieldDefinitionFieldNameFTrackersMustBeAParticipantArray", 
										 "The F_Trackers field must be a participant array field, attempting to make it a {0} field.",
										 VWFieldType.getLocalizedString(fieldType) + (isArray ? "[]" : ""));
                }
            }
            else
            {
            	if(!VWFieldType.isValidName(theName)) 
	            {
	                throw new VWException("vw.api.VWFieldDefinitionIllFormedName",
    	                                     "Syntax error in the field name \"{0}\", it must begin with a letter, contain only letters, numbers or underscores, length <= 31 and cannot be a name reserved for FileNet internal use (like a name begining with F_, or be a language keyword such as 'if', or a function name such as 'userid' or 'addminutes').", 
    	                                     theName);
	            }
            }

            name = theName;
        }
    }

    /**
     * Gets the string form of the value expression of this field.
     * 
     * @return The string form of the value expression
     */
    public String getStringValue()
    {
        return valueString;
    }

    /**
     * Gets the object form of the value of this field.
     * 
     * @return The value of this field as an object, or null if it cannot be converted.
     */
    public Object getValue()
    {
        Object result;

        try
        {
            // For FIELD_TYPE_XML the value is built from the raw string plus the schema fields. Any
            // conversion failure gives null, so callers cannot tell a bad value from a missing
            // one.
            if (fieldType == VWFieldType.FIELD_TYPE_XML)
                result = new VWXMLData(valueString, xmlSchemaName, xmlSchemaElement);
            else
                result = VWFieldType.stringToValue(valueString, fieldType, isArray);
        }
        catch (Exception eX)
        {
            result = null;
        }

        return result;
    }

    /**
     * Sets the value of this field.
     * 
     * @param theValue
     *            The new value of this field in object form.
     * @throws VWException - If an error occurs.
     */
    public void setValue(Object theValue)
    	throws VWException
    {
        if (theValue == null) {
            throw new VWException("vw.api.VWFieldDefinitionNullValue",
                                  "theValue cannot be null.");
        }
            if (VWFieldType.isValid(theValue))
            {
                fieldType = VWFieldType.getVWFieldType(theValue);
                isArray = theValue.getClass().isArray();
                if (isArray)
                {
                    valueString = VWArrayHandler.convertArrayToString(theValue);
                }
                else if (fieldType == VWFieldType.FIELD_TYPE_TIME)
                {
                    if (theValue instanceof Date)
                    {
                        // The format has no time zone set, so the date is written in the JVM's
                        // default zone even though the variable name says GMT. For example a Date
                        // could become "03/29/2005 17:13:00".
                        DateFormat formatterGMT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        valueString = formatterGMT.format((Date) theValue);
                    }
                    else
                        valueString = theValue.toString();
                }
                else
                {
                    valueString = theValue.toString();
                }

            // Scalar values of these types are stored as quoted literals
            if (!isArray && ((fieldType == VWFieldType.FIELD_TYPE_STRING) || (fieldType == VWFieldType.FIELD_TYPE_TIME) || (fieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) ||
                (fieldType == VWFieldType.FIELD_TYPE_PARTICIPANT)))
                valueString = '"' + valueString + '"';

            // Schema details are copied only from a VWXMLData value. An XML value of another class
            // leaves the earlier schema name and element as they were.
            if ((fieldType == VWFieldType.FIELD_TYPE_XML) && (theValue instanceof VWXMLData))
            {
                xmlSchemaElement = ((VWXMLData) theValue).getElementName();
                xmlSchemaName = ((VWXMLData) theValue).getSchemaName();
            }

            return;
        }

            throw new VWException("vw.api.VWFieldDefinitionInvalidValueType",
                                 "The Value is a {0}, which is not a supported type.",
                               theValue.getClass().getName());
    }

    /**
     * Sets the value of this field.
     * 
     * @param theValue
     *            The new value of this field in string form.
     * @param theType
     *            The type of the value (theValue). Must be one of the constants defined in VWFieldType.
     * @param theIsArray
     *            Whether this value is an array of this type.
     * @throws VWException - If an error occurs.
     * @see filenet.vw.api.VWFieldType
     */
    public void setValue(String theValue, int theType, boolean theIsArray)
    	throws VWException
    {
        if (theValue == null) {
    		throw new VWException("vw.api.VWFieldDefinitionNullValue", 
				"theValue cannot be null.");
        }

            if (VWFieldType.isValid(theType))
            {
                // Unlike the object overload, this one neither adds quotes nor changes the schema
                // fields; the caller's text is stored as the expression.
                fieldType = theType;
                isArray = theIsArray;

                // The string is trimmed, so a value of only spaces becomes "", which validate
                // reports as an empty value expression.
                valueString = theValue.trim();
                return;

            }
            throw new VWException("vw.api.VWFieldDefinitionInvalidValueType",
                                 "The type passed is {0}, which is not a valid type.", 
                                 String.valueOf(theType));
    }

    /**
     * Sets the EPDL schema name for this field, only valid for XML field types.
     * 
     * @param theSchemaName or null if not a (field) defined schema
     * @throws VWException - If the field is not an XML field.
     */
    public void setXMLSchemaName(String theSchemaName)
    	throws VWException
    {
        if (fieldType != VWFieldType.FIELD_TYPE_XML)
        {
	            throw new VWException("vw.api.VWFieldDefinitionInvalidCallNonXMLField",
                                 "Method call not valid for non-XML fields, field {0} is of type {1}.",
                                 name, String.valueOf(fieldType));
        }
            xmlSchemaName = theSchemaName;
    }

    /**
     * Returns the EPDL schema name for this field which is only valid for XML field types.
     * 
     * @return The schema name for this field.
     * @throws VWException - If an error occurs.
     */
    public String getXMLSchemaName()
    	throws VWException
    {
        if (fieldType != VWFieldType.FIELD_TYPE_XML)
        {
	            throw new VWException("vw.api.VWFieldDefinitionInvalidCallNonXMLField",
                                 "Method call not valid for non-XML fields, field {0} is of type {1}.", 
                                 name, String.valueOf(fieldType));
        }

        return xmlSchemaName;
    }

    /**
     * Sets the EPDL schema element for this field, only valid for XML field types.
     * 
     * @param theSchemaElement EPDL schema element name
     * @throws VWException - If the field is not an XML field.
     */
    public void setXMLSchemaElement(String theSchemaElement)
    	throws VWException
    {
        if (fieldType != VWFieldType.FIELD_TYPE_XML)
        {
	            throw new VWException("vw.api.VWFieldDefinitionInvalidCallNonXMLField",
                                 "Method call not valid for non-XML fields, field {0} is of type {1}.",
                                 name, String.valueOf(fieldType));
        }

            xmlSchemaElement = theSchemaElement;
    }

    /**
     * Returns the element name of a defined XML Schema against which the content of the field should validate.
     * 
     * @return The element name within an XML Schema for this field.
     * @throws VWException - If an error occurs.
     */
    public String getXMLSchemaElement()
    	throws VWException
    {
        if (fieldType != VWFieldType.FIELD_TYPE_XML)
        {
	            throw new VWException("vw.api.VWFieldDefinitionInvalidCallNonXMLField",
                                 "Method call not valid for non-XML fields, field {0} is of type {1}.",
                                 name, String.valueOf(fieldType));
        }

        return xmlSchemaElement;
    }

    /**
     * Internal use only, not to be called by users.
     * 
     * @param theBuffer
     *            To append XML to.
     * @throws VWException - If an error occurs.
     */
    public void toXML(StringBuffer theBuffer)
    	throws VWException
    {
	        final String ATTRIB_INDENT = "\t\t";

        if (theBuffer == null)
	        {
	        	    throw new VWException("vw.api.VWFieldDefinitionNullBuffer",
                                     "buffer parameter cannot be null.");
        }
            // The attributes are written one per line, with the element closed after MergeType.
            // Name, Type, IsArray and MergeType are always written; the others appear only when
            // set.
            theBuffer.append("\t<Field\n");

            theBuffer.append(ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(name) + "\"\n");

            if (description != null)
                theBuffer.append(ATTRIB_INDENT + "Description=\"" + VWXMLHandler.toXMLString(description) + "\"\n");

            if (valueString != null)
                theBuffer.append(ATTRIB_INDENT + "ValueExpr=\"" + VWXMLHandler.toXMLString(valueString) + "\"\n");

            if ((fieldType == VWFieldType.FIELD_TYPE_XML) && (xmlSchemaName != null))
                theBuffer.append(ATTRIB_INDENT + "SchemaName=\"" + VWXMLHandler.toXMLString(xmlSchemaName) + "\"\n");

            if ((fieldType == VWFieldType.FIELD_TYPE_XML) && (xmlSchemaElement != null))
                theBuffer.append(ATTRIB_INDENT + "ElementName=\"" + VWXMLHandler.toXMLString(xmlSchemaElement) + "\"\n");

            theBuffer.append(ATTRIB_INDENT + "Type=\"" + VWFieldType.typeToString(fieldType) + "\"\n");

            theBuffer.append(ATTRIB_INDENT + "IsArray=\"" + VWXMLHandler.booleanToString(isArray) + "\"\n");

            theBuffer.append(ATTRIB_INDENT + "MergeType=\"" + VWXMLHandler.toXMLString(VWMergeType.typeToString(mergeType)) + "\"/>\n");
    }

    /**
     * Internal use only, not to be called by users.
     * 
     * @param theSession
     * @param EDefVector
     * @throws VWException - If an error occurs.
     */
    public void validate(VWSession theSession, Vector EDefVector)
    	throws VWException
    {
        // With a null vector the errors still get collected, but into a local vector the caller
        // never sees.
        if (EDefVector == null)
            EDefVector = new Vector();

        if (myWorkflow == null) {
        			throw new VWException("vw.api.VWFieldDefinitionNullWorkflow",
                                     "Cannot call validate on this field definition because it has no reference to a containing workflow definition.");
        }

            // Exactly one of these three branches reports on the value expression: it either
            // compiles and is type checked, or it is empty, or it is null.
            if ((valueString != null) && (valueString.compareTo("") != 0))
            {
                VWCompiledExpr compRes = new VWCompiledExpr();

                String[] theErrorStrings = VWExpr.compileVWExpr(valueString, myWorkflow.getWorkflowSignature(),
                                                                myWorkflow.getBaseWorkclassSignature(),
                                                                null, null, false, compRes);

                // A compile error skips the type compatibility check, since the result type is not
                // known after a failed compile.
                if (theErrorStrings != null)
                {
                    int errorCount = theErrorStrings.length;
                    for (int i = 0; i < errorCount; i++)
                    {
                        VWString theMessage = new VWString("vw.api.VWFieldDefinitionSyntaxError", "{0}", theErrorStrings[i]);
                        VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                                VWValidationError.VALIDATION_LEVEL_ERROR, name, valueString,
                                theMessage.toString(), null);
                        EDefVector.addElement(theError);
                    }
                }
                else if (!VWFieldType.isCompatibleType(fieldType, compRes.getResultType()))
                {
                    VWString theMessage = new VWString("vw.api.VWFieldDefinitionIncompatibleExpressionType",
                                                       "Field definition Incompatible value type found {0}, expected {1}",
                                                       VWFieldType.typeToString(compRes.getResultType()) + (compRes.getResultIsArray() ? "[ ]" : ""),
                                                       VWFieldType.typeToString(fieldType) + (isArray ? "[ ]" : ""));

                    VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                            VWValidationError.VALIDATION_LEVEL_ERROR, name, 
                            null, theMessage.toString(), null);
                    EDefVector.addElement(theError);
                }
            }
            else if ((valueString != null) && (valueString.compareTo("") == 0))
            {
                VWString theMessage = new VWString("vw.api.VWFieldDefinitionEmptyFieldValue", 
                									"Field definition value expression has no value");
                VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                        VWValidationError.VALIDATION_LEVEL_ERROR, 
                        name, valueString, theMessage.toString(), null);
                EDefVector.addElement(theError);
            }
            else if (valueString == null)
            {
                VWString theMessage = new VWString("vw.api.VWFieldDefinitionFieldHasNullValue", 
                										"Field definition value expression is null");
                VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                        VWValidationError.VALIDATION_LEVEL_ERROR, 
                        name, null, theMessage.toString(), null);
                EDefVector.addElement(theError);
            }

            if (((xmlSchemaName != null) || (xmlSchemaElement != null)) && (fieldType != VWFieldType.FIELD_TYPE_XML)) {
                VWString theMessage = new VWString("vw.api.VWFieldDefinitionNonXMLFieldHasXMLAttributes",
                                                   "Field definition has non-null schema name or element name, but the field is not an XML field.");
                VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                        VWValidationError.VALIDATION_LEVEL_ERROR, 
                        name, null, theMessage.toString(), null);
                EDefVector.addElement(theError);
            }

            if ((fieldType == VWFieldType.FIELD_TYPE_XML) && (xmlSchemaName == null) && (xmlSchemaElement != null)) {
                VWString theMessage = new VWString("vw.api.VWFieldDefinitionNonXMLFieldHasElementButNoSchema",
                                                   "Field definition has an element name, {0}, but no schema name.", xmlSchemaElement);
                VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                        VWValidationError.VALIDATION_LEVEL_ERROR, 
                        name, null, theMessage.toString(), null);
                EDefVector.addElement(theError);
            }

            // The schema is looked up in this workflow first and then in the base workclass. An
            // error is recorded only when neither has it, or when there is no base workclass.
            if ((fieldType == VWFieldType.FIELD_TYPE_XML) && (xmlSchemaName != null)) 
	        {
	            try {
	                myWorkflow.getSchema(xmlSchemaName);
	            }
	            catch (VWException eX)
	            {
            	// Not a schema of this workflow; it may still be one of the base workclass
            	if (myWorkflow.getBaseWorkclassSignature() == null
            	        || myWorkflow.getBaseWorkclassSignature().isSchemaName(xmlSchemaName) == false) {
            	    VWString theMessage = new VWString("vw.api.VWFieldDefinitionBadSchema",
                                               "Field definition has a schema name, {0}, which is not the name of a schema defined in this workflow definition.",
                                               xmlSchemaName);
            	    VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                        VWValidationError.VALIDATION_LEVEL_ERROR, 
                        name, null, theMessage.toString(), null);
                    EDefVector.addElement(theError);
            	}
	            }
	        }

        IField baseField = null;
        if (myWorkflow.getBaseWorkclassSignature() != null) {
            // A failed lookup is treated the same as having no inherited field of this name.
            try {
            baseField = myWorkflow.getBaseWorkclassSignature().getField(name);
        }
            catch (Exception eX) {
            }

            // F_Trackers may differ from the parent definition in type, so it is left out of the
            // type override check.
            if ((baseField != null) && !name.equals("F_Trackers"))
                if (baseField.getFieldType() != fieldType || baseField.isArray() != isArray) {
                    VWString theMessage = new VWString("vw.api.VWFieldDefinitionChangeInheritedFieldType",
                                                       "Field definition named {0}, overrides a field definition of the same name in the parent workflow definition but the field type is different( {1} in the parent, {2} in this workflow definition).",
                                                       name, VWFieldType.getLocalizedString(baseField.getFieldType()) + (baseField.isArray() ? "[]" : ""),
                                                       VWFieldType.getLocalizedString(fieldType) + (isArray ? "[]" : ""));

                    VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, 
                                               VWValidationError.VALIDATION_LEVEL_ERROR, 
                                               name, null, theMessage.toString(), null);
                    EDefVector.addElement(theError);
                }
        }
        }

    /** Override Object.clone so it just does a shallow copy of the field. */
    public Object clone()
    	{
			try
			{
				// This is a shallow copy, so the clone shares the same workflow reference as the
				// original.
				VWFieldDefinition fd = (VWFieldDefinition)super.clone();
				return fd;
			}
			catch (CloneNotSupportedException ex)
			{
				return null;
			}
		}
}

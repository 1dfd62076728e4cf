package filenet.vw.api;

import java.io.Serializable;

/**
Represents an exposed data field definition in a VW workflow definition.  A field definition
has a name, an associated value type, a length (only meaningful if the value type is a string),
a source name and a source type (the type of source the field is backed by).
<br>
<br>
There are two kinds of exposed field definitions: system, and user. A mandatory system
field cannot have its length changed.
*/
public final class VWExposedFieldDefinition implements Serializable, Cloneable
{
    /**
     * Checks run in this order: name, field type, length, source name, source type. A length of 0
     * is accepted even though the message says "positive".
     */
    protected VWExposedFieldDefinition(String theName,int theFieldType,int theLength, boolean isSystemField, String theSourceName, int theSourceFieldType) throws VWException
        {
            if (theName == null || theName.length()==0)
                throw new VWException ( "vw.api.VWExpFieldDefNullOrEmptyName",
                        "Exposed field names cannot be null or empty.");

            if (!VWFieldType.isValid(theFieldType))
                throw new VWException ( "vw.api.VWExpFieldDefInvalidFieldType",
                "theFieldType is not a valid field type value.");

            if (theLength<0)
                throw new VWException ( "vw.api.VWExpFieldDefNotPositive",
                "The length must be positive.");

            if (theSourceName == null || theSourceName.length()==0)
                throw new VWException ("vw.api.VWExpFieldDefBadSourceName",
                        "Exposed field source names cannot be null or empty.");

            if (!VWTableDefinition.isValid(theSourceFieldType))
                throw new VWException ( "vw.api.VWExpFieldDefInvalidSourceFieldType",
                "theSourceFieldType is not a valid source field type value: {0}.",Integer.toString(theSourceFieldType));

            this.name = theName;
            this.type = theFieldType;
            this.length = theLength;
            this.systemField = isSystemField;
            // A new definition starts unchanged. Only setLength or setHasChanged marks it changed.
            this.bHasChanged = false;
            this.sourceName = theSourceName;
            this.sourceType = theSourceFieldType;
    }

    public static String _get_FILE_DATE() { return "$Date:   13 Jan 2005 15:42:20  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   krong  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.51  $"; }


    /*
        Gets the field value type of this field definition.

        @return the [VWFieldType][@link VWFieldType] type of this field definition
    */
    public  int getFieldType()
    {
        return type;
   }
    /*
        Gets the field length associated with this field definition.

        @return the length of this field definition if it is a string, 0 if not.
    */
    public int getLength()
    {
        // Only FIELD_TYPE_STRING keeps its length. Other types report 0 here, while getRealLength returns the
        // stored value.
        if (getFieldType() == VWFieldType.FIELD_TYPE_STRING) // string field type
            return length;      
        else
            return 0;
    }

    protected int getRealLength()
    {
      return length;
    }

    /*
        Sets the length of this field definition (only allowed for string fields).

        @param theLength the new length of the field
        @exception VWException the field is a mandatory system field, the field
        is not a string, or an invalid length was specified (negative length)
     */
    public void setLength(int theLength) throws VWException
    {
        // The mandatory check comes first, so a mandatory non-string field reports the
        // system-field error, not the string error.
        if (mandatorySystemField)
            throw new VWException("vw.api.VWExposedFieldDefCantSetLength",
                                  "System fields cannot be changed.");
        if (getFieldType() != VWFieldType.FIELD_TYPE_STRING) // string field type
            throw new VWException("vw.api.VWExposedFieldDefMustBeString",
                                  "Lengths may only be set for string types.");
        
        if (theLength<0)
            throw new VWException("vw.api.VWExpFieldDefNotPositive", "The length must be positive.");

        length = theLength;
        // The change flag is set only after every check has passed. A rejected call leaves both
        // length and the flag untouched.
        bHasChanged = true;
    }

    /*
        Gets the name of this field definition.

        @return the name of this field definition.
    */
    public String getName()
    {
        return name;
    }

    /*
        Determines if this field definition represents a predefined VW system field.

        @return true if this is a system field, false if it is a user defined field.
    */
    public  boolean isSystemField()
    {
        return systemField;
    }

    protected  void setSystemField(boolean theValue)
    {
        // Clearing systemField here does not clear mandatorySystemField, so a field can end up
        // mandatory but not system.
        this.systemField =  theValue;
        return;
    }

    /**
    * @exclude
    */
    public boolean isMandatorySystemField()
    {
        return mandatorySystemField;
    }

    /**
     * Setting true also sets systemField. Setting false leaves systemField unchanged.
     */
    protected void setMandatorySystemField(boolean theValue)
    {
        this.mandatorySystemField = theValue;

        //mandatory fields are also system fields
        if (mandatorySystemField)
            systemField = true;
    }

    public boolean hasChanged()
    {
        return bHasChanged;
    }

    protected void setHasChanged(boolean theNewValue)
    {
        bHasChanged = theNewValue;
    }

    public int getFieldSourceType()
    {
        return sourceType;
    }

    public String getSourceName()
    {
        return sourceName;
    }

    //
    // Required Overrides
    //

    /**
     * @exclude
     */
    protected Object clone () {
    try 
    {
        // This is a shallow copy: primitives are copied and the String fields are shared, which is
        // harmless because Strings are immutable.
        VWExposedFieldDefinition fieldDef = (VWExposedFieldDefinition)super.clone();
        return fieldDef;
    }
    catch (CloneNotSupportedException ex)
    {
        // This should never happen...
        // Handle the exception just in case
        return null;
    }
    }
    /**
     * @exclude Writes out an XML representation of the state of this field definition.
        This is not intended for external use.
     * @param theBuffer A buffer to write the XML to.
     */
    public void toXML (StringBuffer theBuffer) throws VWException
    {
        toXML(theBuffer, null);
    }

    /**
     * @exclude Writes out an XML representation of the state of this field definition.
        This is not intended for external use.
     * @param theBuffer A buffer to write the XML to.
     * @param baseIndent the indentation prefix for the written lines, may be null.
     */
    protected void toXML (StringBuffer theBuffer, String baseIndent) throws VWException
    {
        if ( theBuffer == null )
            throw new VWException("vw.api.VWExposedFieldDefinitionNullBuffer","buffer parameter cannot be null.");
        
        // indentation strings

    	if (baseIndent == null)
    		baseIndent = "";

        final String INDENT_0 = baseIndent;
        final String INDENT_1 = INDENT_0 + "\t";

        theBuffer.append (INDENT_0 + "<" + "ExposedFieldDefinition" + "\n");
        theBuffer.append (INDENT_1 + "Name" +            "=\"" + VWXMLHandler.toXMLString(name) +                    "\"\n");
        theBuffer.append (INDENT_1 + "Type" +            "=\"" + VWFieldType.typeToString(this.type) +                     "\"\n");

        // The raw stored length is written, even for non-string types where getLength would report
        // 0.
        theBuffer.append (INDENT_1 + "Length" +            "=\"" + length + "\"\n");        
        theBuffer.append (INDENT_1 + "SourceName" + "=\"" + VWXMLHandler.toXMLString(sourceName) +  "\"\n");
        // The source type is written as its integer value, while Type is written through
        // typeToString.
        theBuffer.append (INDENT_1 + "SourceType" +            "=\"" + this.sourceType + "\"\n");

        theBuffer.append (INDENT_1 + "IsSystemField" +            "=\"" + this.systemField + "\"\n");
        // The element is self-closing with one attribute per line. For example, a field a of
        // source b ends with IsMandatorySystemField="false"/>.
        theBuffer.append (INDENT_1 + "IsMandatorySystemField" +            "=\"" + this.mandatorySystemField + "\"");
        
        //close current tag
        theBuffer.append ("/>\n");
    }

    //
    // Attributes
    //
    /**
    name of this field definition */
    protected String name;
    /**
    The field type of this field */
    protected int    type;
    /**
    The length of the field */
    protected int    length = 0;
    /**
    Whether or not this field represents a special system field */
    protected boolean systemField = false;
    /**
    Determines if the field has changed */
    protected boolean bHasChanged = false;

    /**
       True if this is a field that cannot be modified.
    */
    protected boolean mandatorySystemField = false;
       
    /**
    The underlying "source" name of this field.  May be different then name. */
    protected String  sourceName;

    /**
    The integer defined source field type. */
    protected int     sourceType;
}

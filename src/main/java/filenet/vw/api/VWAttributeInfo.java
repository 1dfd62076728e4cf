package filenet.vw.api;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public final class VWAttributeInfo implements Serializable {
    
    public static String _get_FILE_DATE() {
        return "$Date:   07 Jan 2005 14:23:40  $";
    }

    public static String _get_FILE_AUTHOR() {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION() {
        return "$Revision:   1.18  $";
    }

    private static final long serialVersionUID = 7448L;
    protected Hashtable attributes = null;


    /**
     * VWAttributeInfo default constructor.
     * 
     * @throws VWException
     */
    public VWAttributeInfo() throws VWException {
    }
    
    /**
     * VWAttributeInfo constructor (Internal Use).
     * 
     * @param theAttributes
     * 
     * @throws VWException
     */
    protected VWAttributeInfo(Hashtable theAttributes) throws VWException {
        // The given table is kept as the live backing store. Later changes through this instance
        // and through the caller's reference affect each other.
        attributes = theAttributes;
    }

    /**
     * Set the value of an attribute field.
     * 
     * @param fieldName
     *           Name of the attribute field.
     * 
     * @param fieldValue
     *           Attribute value. If <b>fieldValue</b> is <i>null</i> and <b>fieldName</b> field exists,
     *           field is deleted.
     * 
     * @throws VWException
     */
    public void setFieldValue(String fieldName, Object fieldValue) throws VWException {
        Object rObj = null;

        int typeNew = VWFieldType.getVWFieldType(fieldValue);
        // If the field value is not null and its type is not a basic field type
        if ((fieldValue != null) && (((0x001F) & typeNew) != typeNew)) {
            throw new VWException("vw.api.VWAttributeInfoInvalidFieldType",
                "Invalid field type {0}. Attribute field value should be of a basic field type.", new Integer(typeNew));
        }

        // If the field value is not null, is an array, and has a zero length, throw
        // an exception.
        if (fieldValue != null && fieldValue.getClass().isArray()) {
            // Every array value is handled as Object[], so only object arrays are accepted here.
            // Empty arrays and arrays holding a null element are rejected before the table is
            // touched.
            int len = ((Object[]) fieldValue).length;
            if (len == 0) {
                throw new VWException("vw.api.VWAttributeInfoArrayZeroLength",
                    "Invalid attribute array value. Array value must have a length greater than zero.");
            }
            for (int i = 0; i < len; i++) {
                if (((Object[]) fieldValue)[i] == null) {
                    throw new VWException("vw.api.VWAttributeInfoArrayValueContainsNull",
                        "Invalid attribute array value. Array value cannot contain null elements.");
                }
            }
        }

        if (fieldName != null) {
            if (attributes != null && attributes.containsKey(fieldName)) {
                rObj = attributes.get(fieldName);
                // Once a field holds a non-null value, its type is fixed. A new non-null value
                // must have the same type code as the stored one, or the call throws and the table
                // is left as it was.
                if (rObj != null && fieldValue != null) {
                    int typeOriginal = VWFieldType.getVWFieldType(rObj);
                    if (typeOriginal != typeNew) {
                        throw new VWException("vw.api.VWAttributeInfoSetFieldValueBadValueType",
                            "Field value {0} should be of type {1}", fieldValue, new Integer(typeOriginal));
                    }
                } else {
                    // A null value removes an existing field. The method returns here so that the
                    // table is not created and nothing is stored.
                    if (fieldValue == null) {
                        attributes.remove(fieldName);
                        return;
                    }
                }
            }
            // The table is created lazily, with a capacity of 1, on the first store of a field
            // that did not exist before.
            if (attributes == null) {
                attributes = new Hashtable(1);
            }
            // If the value is null and the field never existed, nothing is stored, but the table
            // may still have been created above, empty.
            if (fieldValue != null) {
                attributes.put(fieldName, fieldValue);
            }
        } else {
            throw new VWException("vw.api.VWAttributeInfoNullFieldName", "Field name can not be null.");
        }
    }

    /**
     * Get the attribute value.
     * 
     * @param fieldName
     *           Name of the attribute field.
     * @return Value of the attribute field.
     * 
     * @throws VWException
     */
    public Object getFieldValue(String fieldName) throws VWException {
        Object result = null;
        if (fieldName != null) {
            // Get the value for fieldName.
            if (attributes != null && attributes.containsKey(fieldName)) {
                result = attributes.get(fieldName);
            }
        } else {
            throw new VWException("vw.api.VWAttributeInfoNullFieldName", "Field name can not be null.");
        }
        return result;
    }

    /**
     * Get the attribute type.
     * 
     * @param fieldName
     *           Name of the attribute field.
     * 
     * @return Attribute type constant. See VWFieldType for constants that can be returned.
     * 
     * @throws VWException
     */
    public int getFieldType(String fieldName) throws VWException {
        // A missing field and a field holding null give the same result, because both reach the
        // type lookup as null.
        return (VWFieldType.getVWFieldType(getFieldValue(fieldName)));
    }

    /**
     * Is the attribute field an array?
     * 
     * @param fieldName
     *           Name of the attribute field.
     * 
     * @return <i>True</i>, if field is an array, <i>false</i> otherwise.
     * 
     * @throws VWException
     */
    public boolean isFieldArray(String fieldName) throws VWException {
        boolean result = false;
        Object rObj = null;

        rObj = getFieldValue(fieldName);
        if (rObj != null) {
            // Array values are always Object[], because setFieldValue admits no other array form.
            // Any other array type reports false.
            if (rObj instanceof Object[]) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Delete a field.
     * 
     * @param fieldName
     *           Name of the attribute field.
     * 
     * @throws VWException
     */
    public void deleteField(String fieldName) throws VWException {
        if (fieldName != null) {
            // A null value routes through the delete branch of setFieldValue. A null name is
            // ignored here rather than thrown.
            setFieldValue(fieldName, null);
        }
    }

    /**
     * Get a list of fields in this VWAttributeInfo instance.
     * 
     * @return Array of fields populated in this VWAttributeInfo instance or <i>null</i> if no attribute
     *         table has been created.
     * 
     * @throws VWException
     */
    public String[] getAttributeNames() throws VWException {
        return getAttributeNames(attributes);
    }

    /**
     * Get the names of the attributes in a VWAttributeInfo instance (Internal use).
     * 
     * @param theAttributes
     *           Hashtable containing attributes.
     * 
     * @return Array of attribute names or <i>null</i> if <b>theAttributes</b> is <i>null</i>.
     * @throws VWException
     */
    protected static String[] getAttributeNames(Hashtable theAttributes) throws VWException {
        // Returns null, not an empty array, when no table exists. After the last field is deleted,
        // the table stays in place and an empty array is returned instead.
        String[] result = null;
        if (theAttributes != null) {
            Enumeration theKeys = theAttributes.keys();
            int i = 0;
            String aKey = null;
            Object aValue = null;
            result = new String[theAttributes.size()];
            // The keys come from Hashtable enumeration, so their order is not defined and can
            // differ from insertion order.
            for (i = 0; i < theAttributes.size(); i++) {
                if (theKeys.hasMoreElements()) {
                    aKey = (String) theKeys.nextElement();
                    // Add the name to our array.
                    result[i] = aKey;
                }
            }
        }
        return result;
    }

    /**
     * Get a representation of the contents of the VWAttributeInfo instance in XML.
     * 
     * @param theBuffer
     *           StringBuffer instance that will contain the XML content for the VWAttributeInfo.
     * 
     * @throws VWException
     */
    public void toXML(StringBuffer theBuffer) throws VWException {
        toXML(theBuffer, (String) null);
    }

    /**
     * Get a representation of the contents of the VWAttributeInfo instance in XML.
     * 
     * @param theBuffer
     *           StringBuffer instance that will contain the XML content for the VWAttributeInfo.
     * 
     * @param baseIndent
     *           The base indentation for the XML elements.
     * 
     * @throws VWException
     */
    protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException {
        if (theBuffer == null)
            throw new VWException("vw.api.VWAttributeInfoNullBuffer", "buffer parameter cannot be null.");
        // An absent or empty table writes nothing at all, not even an empty ModelAttributes
        // element.
        if (attributes == null || attributes.size() == 0)
            // Nothing to do!
            return;

        // A null indent is treated as no indent. Each nesting level adds one tab; for example, a
        // base of "\t" gives child elements "\t\t".
        if (baseIndent == null)
            baseIndent = "";
        final String INDENT_0 = baseIndent;
        final String INDENT_1 = INDENT_0 + "\t";
        final String INDENT_2 = INDENT_1 + "\t";
        final String INDENT_3 = INDENT_2 + "\t";

        theBuffer.append(INDENT_0 + "<" + "ModelAttributes" + ">\n");

        Enumeration theKeys = attributes.keys();

        // Elements are written in Hashtable key order, which is not defined. Consumers must not
        // rely on the order of ModelAttribute elements.
        while (theKeys.hasMoreElements()) {
            String nextKey = (String) theKeys.nextElement();
            Object nextValue = attributes.get(nextKey);

            // <ModelAttribute
            theBuffer.append(INDENT_1 + "<" + "ModelAttribute" + "\n");

            // Name=""
            theBuffer.append(INDENT_2 + "Name" + "=" + "\""
                + VWXMLHandler.toXMLString(nextKey) + "\"" + "\n");

            // Type=""
            theBuffer.append(INDENT_2 + "Type" + "=" + "\""
                + VWFieldType.typeToString(this.getFieldType(nextKey)) + "\"" + "\n");

            // IsArray=""
            theBuffer.append(INDENT_2 + "IsArray" + "=" + "\""
                + VWXMLHandler.booleanToString(this.isFieldArray(nextKey)) + "\">");

            // Each array element becomes its own Value element. Empty arrays and null elements
            // cannot reach this point, because setFieldValue rejects them.
            if (this.isFieldArray(nextKey)) {

                int arrayCount = ((Object[]) nextValue).length;

                for (int i = 0; i < arrayCount; i++) {
                    // Dates are written as UTC strings rather than with toString(), so the output
                    // does not depend on the local time zone. All other values use toString().
                    if (((Object[]) nextValue)[i] instanceof java.util.Date) {
                        theBuffer.append("\n" + INDENT_3 + "<" + "Value" 
                            + " Val=\"" + VWXMLHandler.toXMLString(
                                VWXMLUtil.convertDateToUTCString(((java.util.Date)(((Object[]) nextValue)[i]))))
                                + "\"" + "/>");
                    }
                    else {
                        theBuffer.append("\n" + INDENT_3 + "<" + "Value" 
                            + " Val=\"" + VWXMLHandler.toXMLString(((Object[]) nextValue)[i].toString()) + "\"" + "/>");
                    }
                }
            } else if (nextValue instanceof java.util.Date) {
                theBuffer.append("\n" + INDENT_3 + "<" + "Value" 
                    + " Val=\"" + VWXMLHandler.toXMLString(
                    		VWXMLUtil.convertDateToUTCString(((java.util.Date)nextValue))) + "\"" + "/>");
            }
            else {
                // Stored values are never null, because setFieldValue removes a field instead of
                // storing null, so toString() is always called on a present value.
                theBuffer.append("\n" + INDENT_3 + "<" + "Value" 
                    + " Val=\"" + VWXMLHandler.toXMLString(nextValue.toString()) + "\"" + "/>");
            }

            // </ModelAttribute>
            theBuffer.append("\n" + INDENT_1 + "</" + "ModelAttribute" + ">\n");

        }
        theBuffer.append(INDENT_0 + "</" + "ModelAttributes" + ">\n");
    }
}

package filenet.vw.base.exprcomp.test;

import filenet.vw.api.VWFieldType;
import filenet.vw.base.exprcomp.IField;

/**
 * Test implementation of IField.
 */
public class TestFieldImpl implements IField {
    /**
     * Default ctor.
     */
    protected TestFieldImpl() {
    }

    /**
     * Ctor.
     * 
     * @param theName
     *            the name of the field.
     * @param theType
     *            the type of the field (VWFieldType.*).
     * @param theIsArray
     *            true if an array field.
     * @param theValue
     *            the field's value.
     */
    public TestFieldImpl(String theName, int theType, boolean theIsArray, Object theValue)
            throws Exception {
        if ((theName == null) || (theName.length() == 0))
            throw new Exception("null or empty field name");

        if (!VWFieldType.isValid(theType))
            throw new Exception("Invalid field type " + String.valueOf(theType));

        name = theName;
        fieldType = theType;
        isArray = theIsArray;
        // Runs last because setValue checks the value against fieldType and isArray. A null or
        // mismatched value makes the constructor throw.
        setValue(theValue);
    } // ctor

    /**
     * Test if a field is an array or not.
     * 
     * @return true if array, false otherwise.
     */
    public boolean isArray() {
        return (isArray);
    } // isArray

    /**
     * Get the field's type.
     * 
     * @return the field type (use VWFieldType.*).
     */
    public int getFieldType() {
        return (fieldType);
    } // getFieldType

    /**
     * Get the field's value.
     * 
     * @return the field's value.
     * @throws Exception
     *             if something goes wrong.
     */
    public Object getValue() throws Exception {
        return (value);
    } // getValue

    /**
     * Set the field's value. The new value must correspond to the field's data
     * type and array flag.
     * 
     * @param theValue
     *            the new field value.
     * @throws Exception
     */
    public void setValue(Object theValue) throws Exception {
        if (theValue == null)
            throw new Exception("Parameter theValue is null.");

        // Compares against the runtime class, so a String[] is refused for a scalar field and a
        // single String for an array field.
        if (theValue.getClass().isArray() != isArray)
            throw new Exception("Parameter theValue, isArray mismatch.");

        // The type that VWFieldType.getVWFieldType derives from the value must equal the declared
        // type exactly.
        if (VWFieldType.getVWFieldType(theValue) != fieldType)
            throw new Exception("Parameter theValue's type," + theValue.getClass().toString()
                    + ", doesn't match the field's declared type, "
                    + VWFieldType.getLocalizedString(fieldType) + ".");

        // Assigned only after every check passes, so a rejected call keeps the previous value.
        value = theValue;
    } // setValue

    /**
     * Get the field's name.
     * 
     * @return the field's name.
     * @throws Exception
     */
    public String getName() throws Exception {
        return (name);
    } // getName

    /**
     * Get string representation of the field.
     * 
     * @return readable string representation.
     */
    public String toString() {
        try {
            if (isArray == false) {
                // After the protected no-arg constructor, value stays null. The resulting
                // NullPointerException is caught below.
                return (name + " : " + VWFieldType.getLocalizedString(fieldType) + " : <"
                        + value.toString() + ">");
            } else // is an array
            {
                // Array fields print only name and type, never their elements.
                return (name + " : " + VWFieldType.getLocalizedString(fieldType) + "[]");
            }
        } catch (Exception e) {
            return "MyFieldImpl.toString(), error making string from field";
        }
    } // toString

    // /////////////////////////////////////////////////////////////////////
    // data
    // /////////////////////////////////////////////////////////////////////

    /**
     * The field name.
     */
    protected String name = null;

    /**
     * The field value.
     */
    protected Object value = null;

    /**
     * The field type
     */
    protected int fieldType;

    /**
     * Is the field an array or not.
     */
    protected boolean isArray;
} // class TestFieldImpl

package filenet.vw.api;

/**
 * This interface defines access to the value and type of a field.
 */
public interface IVWField
{
	/**
     * getStringValue.  Returns field value as a string regardless of the datatype.
     */
	String getStringValue();

	/**
     * getValue.  Returns the value associated with the field regardless of the datatype.
     */
	Object getValue() throws VWException;

	/**
     * setValue.  Sets the field value to the given Object, datatype is inferred from the value.
     */
	void setValue(Object value) throws VWException;

	/**
     * isArray.  Returns true if the field is an array, false if it is a scalar type.
     */
	boolean isArray();

	/**
     * getFieldType.  Returns fieldType as an integer.
     */
	int getFieldType();


}

package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;

import java.io.Serializable;

/**
 * This class represents a priority field of a queue assignment. Field type and
 * priority order use the VWFieldType and VWScenarioOrderType constants.<p>
 *
 * @see filenet.sim.api.VWScenarioQueueAssignment
 */

public final class VWScenarioPriorityField implements Serializable, Cloneable
{

	//--------------------------------------------------------------------
	// P R I V A T E   C L A S S   M E M B E R S
	//--------------------------------------------------------------------

	private String m_name  	= null;	// The name of the field being prioritized
	/**
	 * Set by the owning queue assignment: createPriorityField gives size()+1, and
	 * reorderPriorityFields rewrites it to the 0-based position. Positional inserts compare
	 * against this value.
	 */
	private int	   m_index  = 0;	// Relative order of field within containing queue assignment
	private int    m_type;	        // The type of field (time, string, number, etc.)
	private int    m_order;			// The priority order setting

	//--------------------------------------------------------------------
	// P R O T E C T E D   C O N S T R U C T O R S
	//--------------------------------------------------------------------

	/**
	 * Class constructor. Used by other classes of the Scenario Definition
	 * X form API to create the VWScenarioPriorityField object. To enforce
	 * proper access, no public constructor is provided.
	 *
	 * @param name  The name of the field being prioritized.
	 * @param fieldType Integer representation of the type of property being prioritized.
	 * @param orderType Order of prioritization.
	 * @param index   The relative index of the field to the other fields contained by
	 * 		the queue assignment that contains it.
     * @exception VWException Thrown if there is a problem with the input parameters.
	 */
	protected VWScenarioPriorityField(String name, int fieldType, int orderType, int index) throws VWException
	{
		// Setters run in this order and each one validates. A null name, invalid field type or
		// invalid order type throws VWException before the remaining members are set. The index is
		// not checked.
		setName(name);
		setFieldType(fieldType);
		setOrderType(orderType);
		setIndex(index);
	}

	//--------------------------------------------------------------------
	// P U B L I C   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Returns the field name.
	 *
	 * @return The field name.
	 */
	public String getName()
	{
		return (m_name);
	}

	/**
	 * Changes the field name.
	 *
	 * @param name The name of the field.
	 * @exception VWException Thrown if an invalid parameter was passed.
	 */
	public void setName(String name) throws VWException
	{
		if (name == null)
			throw new VWException("sim.api.VWScenarioPriorityField.NullNameParameter", "The name parameter can not be null.");
		m_name = name;
	}

	/**
	 * Returns the field type.
	 *
	 * @return The type. You can use the VWFieldType class
	 * 		to determine the constant associated with the field.
	 *
	 * @see filenet.vw.api.VWFieldType
	 */
	public int getFieldType()
	{
		return (m_type);
	}

	/**
	 * Sets the field type.
	 *
	 * @param type the type of the field. You can use the VWFieldType class
	 * 		to determine the constant associated with the field.
	 *
	 * @see filenet.vw.api.VWFieldType
	 * @exception VWException Thrown if an invalid type was provided.
	 *
	 */
	public void setFieldType(int type) throws VWException
	{
		// Validity is decided by VWFieldType, not by the table in typeToString.
		if (VWFieldType.isValid(type) == false)
			throw new VWException("sim.api.VWScenarioPriorityField.InvalidFieldType", "The type passed is {0}, which is not a valid VWFieldType.", String.valueOf(type));
		m_type = type;
	}

	/**
	 * Returns the order type.
	 *
	 * @return The order type. You can use the VWScenarioOrderType class
 	 * 		to determine the constant associated with the field.
	 * @see filenet.sim.api.VWScenarioOrderType
	 *
	 */
	public int getOrderType()
	{
		return (m_order);
	}

	/**
	 * Changes the priority order type
	 *
	 * @param orderType The order type.  You can use the VWScenarioOrderType class
 	 * 		to determine the constant associated with the field.
	 * @see filenet.sim.api.VWScenarioOrderType
	 *
	 * @exception VWException Thrown if an unsupported order type value is provided.
	 */
	public void setOrderType(int orderType) throws VWException
	{
		if (VWScenarioOrderType.isValid(orderType) == false)
			throw new VWException("sim.api.VWScenarioPriorityField.InvalidOrderType", "The type passed is {0}, which is not a valid order type.", String.valueOf(orderType));
		m_order = orderType;
	}

	/**
	 * Returns the name of the field represented by this object.
	 *
	 * @return The field name.
 	 */
	public String toString()
	{
		return (getName());
	}

	//--------------------------------------------------------------------
	// U T I L I T Y   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Converts a field type's integer form to its corresponding string representation.
	 *
	 * @param fieldType integer representation of a field's type
 	 * @return the string representation of the field type
	 *
	 * @exception VWException Thrown when an invalid integer field type is given.
	 */
	protected static String typeToString(int fieldType) throws VWException
	{
		// typeToString and stringToType must stay inverse: each listed code maps to one name and
		// back. For example, typeToString(FIELD_TYPE_FLOAT) is "float" and stringToType("float") is
		// FIELD_TYPE_FLOAT. A new type needs a case in both methods.
		switch (fieldType)
		{
			case VWFieldType.FIELD_TYPE_INT:
				return ("int");

			case VWFieldType.FIELD_TYPE_FLOAT:
				return ("float");

			case VWFieldType.FIELD_TYPE_STRING:
				return ("string");

			case VWFieldType.FIELD_TYPE_TIME:
				return ("time");

			case VWFieldType.FIELD_TYPE_BOOLEAN:
				return ("boolean");

			case VWFieldType.FIELD_TYPE_PARTICIPANT:
				return ("participant");

			case VWFieldType.FIELD_TYPE_ATTACHMENT:
				return ("attachment");

		}
		// Any code not listed above, such as 0 or 3, ends here.
		throw new VWException("vw.api.VWFieldTypeBadInteger", "Integer form of the field type is invalid: {0}", String.valueOf(fieldType));
	}


	/**
 	 * Converts a field type's string form to its corresponding integer representation.
 	 *
	 * @param fieldType string representation of a field's type
	 *
	 * @return integer representation of the field type
   	 *
	 * @exception VWException Thrown when an invalid string field type is given.
 	 */
	protected static int stringToType(String fieldType) throws VWException
	{
		// A null argument throws NullPointerException. Matching is case-sensitive, so "Int" is
		// rejected.
		if (fieldType.equals("int"))
			return (VWFieldType.FIELD_TYPE_INT);

		if (fieldType.equals("float"))
			return (VWFieldType.FIELD_TYPE_FLOAT);

		if (fieldType.equals("string"))
			return (VWFieldType.FIELD_TYPE_STRING);

		if (fieldType.equals("time"))
			return (VWFieldType.FIELD_TYPE_TIME);

		if (fieldType.equals("boolean"))
			return (VWFieldType.FIELD_TYPE_BOOLEAN);

		if (fieldType.equals("participant"))
			return (VWFieldType.FIELD_TYPE_PARTICIPANT);

		if (fieldType.equals("attachment"))
			return (VWFieldType.FIELD_TYPE_ATTACHMENT);

		throw new VWException("vw.api.VWFieldTypeBadString", "String form of the field type is invalid: {0}", fieldType);
	}

	//--------------------------------------------------------------------
	// P R O T E C T E D  M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Gets the relative index of this field.
	 *
	 * @return This field's index.
	 */
	protected int getIndex()
	{
		return (m_index);
	}

	/**
	 * Sets the relative index of this field.
	 *
	 * @param index This field's index.
	 */
	protected void setIndex(int index)
	{
		// Any int is accepted. What the value means for ordering is left to the owning queue
		// assignment.
		m_index = index;
	}

	//--------------------------------------------------------------------
	// M E T H O D   O V E R R I D E S
	//--------------------------------------------------------------------

	/**
	 * Creates and returns a shallow copy of this object by calling super.clone().
	 *
	 * @returns A copy of this object.
	 */
	protected Object clone()
	{
		// A shallow copy is enough because the members are a String and ints. The class implements
		// Cloneable, so the empty catch is not reached.
		VWScenarioPriorityField clone = null;
		try
		{
			clone = (VWScenarioPriorityField) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return(clone);
	}
} // VWScenarioPriorityField

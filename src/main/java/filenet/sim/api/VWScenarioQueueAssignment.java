package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Vector;

/**
 * This class represents a VWScenario queue assignment within a role definition property group.
 * It contains the queue name, the priority type and the prioritized fields of the assignment.<p>
 *
 */

public final class VWScenarioQueueAssignment implements Serializable, Cloneable
{
	//--------------------------------------------------------------------
	// P R I V A T E   C L A S S   M E M B E R S
	//--------------------------------------------------------------------

	private VWScenarioRoleDefinition m_roleDef = null;		// Role definition that uses this queue assignment
	private String m_queueName 	  = null;	// The name of the queue
	private int    m_index        = 0;      	// The order index (used to sort by creation order)
	/**
	 * Placeholder only. The constructor always replaces it through setPriorityType.
	 */
	private int	   m_priorityType = 3;		// The priority type of the queue
	/**
	 * Replaced wholesale by reorderPriorityFields and clone, so hold no outside reference to this
	 * list.
	 */
	private List  m_fields		  =	Collections.synchronizedList(new ArrayList());	//List of ScenarioPriorityFields - Field used for priority case calculation

	//--------------------------------------------------------------------
	// P R O T E C T E D   C O N S T R U C T O R S
	//--------------------------------------------------------------------

	/**
	 * Class constructor. Used by other classes of the Scenario Definition
	 * X form API to create the VWScenarioQueueAssignement object. To enforce
	 * proper access, no public constructor is provided.
	 *
	 * @param queueName	The name of the queue to be used by the queue assignment.
	 * @param priority The priority of the queue represented by this object.
	 * @param index The order in which this assignment will appear in an ordered
	 * 		list of queue assignments.
	 * @param roleDef The role definition that uses this assignment.
     * @exception VWException Thrown if there is a problem with the parameters passed.
	 *
	 */
	protected VWScenarioQueueAssignment(String queueName, int priority, int index, VWScenarioRoleDefinition roleDef) throws VWException
	{
		// validate reads the role's name when it reports a missing queue. A role must be set here
		// or later through setRole.
		m_roleDef = roleDef;
		setQueueName(queueName);
		setPriorityType(priority);
		setIndex(index);

	}

	//--------------------------------------------------------------------
	// P U B L I C   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Gets the name of the queue being assigned.
	 *
	 * @return The name.
	 */
	public String getQueueName()
	{
		return (m_queueName);
	}

	/**
	 * Sets the name of the queue being assigned.
	 *
	 * @param queueName The name of the queue.
	 * @exception VWException Thrown if the parameters passed are not valid.
	 */
	public void setQueueName(String queueName) throws VWException
	{
		if (queueName == null)
			throw new VWException("sim.api.VWScenarioQueueAssignment.NullQueueNameParameter", "The queueName parameter can not be null.");
		m_queueName = queueName;
	}

	/**
	 * Gets the priority type of the queue.
	 *
	 * @return The priority. You can use the VWScenarioPriorityType class
	 * 		to determine the constant associated with the queue.
	 *
	 * @see filenet.sim.api.VWScenarioPriorityType
	 */
	public int getPriorityType()
	{
		return (m_priorityType);
	}

	/**
	 * Sets the priority of the queue represented by this object.
	 *
	 * @param priority The type of the queue.
	 * @exception VWException Thrown if an invalid priority type is provided.
	 */
	public void setPriorityType(int priority) throws VWException
	{
		if (VWScenarioPriorityType.isValid(priority) == false)
			throw new VWException("sim.api.VWScenarioQueueAssignment.InvalidQueuePriorityType", "Type {0} is not a valid queue priority type.", new Integer(priority));
		else
			m_priorityType = priority;
	}

	//--------------------------------------------------------------------
	// P R I O R I T Y   F I E L D   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Create priority field
	 *
	 * @param fieldName The name of the priority field.
	 * @param fieldType The field type. You can use <code>VWFieldType</code> class
 	 * 		to determine the constant associated with the field.
	 * 	@param order The priority order type. You can use <code>VWScenarioOrderType</code> class
 	 * 		to determine the constant associated with the field.
 	 *
 	 * @return This method returns the newly created <code>VWScenarioPriorityField</code>
 	 * object.
	 *
	 * @exception VWException Thrown if the parameters passed were not valid.
	 *
	 * @see filenet.sim.api.VWScenarioPriorityField
	 * @see filenet.vw.api.VWFieldType
	 * @see filenet.sim.api.VWScenarioOrderType
	 */
	public VWScenarioPriorityField createPriorityField(String fieldName, int fieldType, int order) throws VWException
	{
		if (getFieldIndex(fieldName)!=-1)
			throw new VWException("sim.api.VWScenarioQueueAssignment.FieldAlreadyExists", "A priority field with the name {0} has already been created.", fieldName);
		// Appends with index size()+1; with two fields present the new one gets index 3. The check
		// above keeps names unique within the assignment.
		VWScenarioPriorityField field = new VWScenarioPriorityField(fieldName, fieldType, order, m_fields.size() +1);
		m_fields.add(field);
		return (field);
	}

	/**
	 * Create priority field at the position given by its index.
	 *
	 * @param fieldName The name of the priority field.
	 * @param fieldType The field type. You can use <code>VWFieldType</code> class
 	 * 		to determine the constant associated with the field.
	 * @param order The priority order type. You can use <code>VWScenarioOrderType</code> class
 	 * 		to determine the constant associated with the field.
 	 * @param index The index of the field. This will be the field's position in the list
 	 * 		of priority fields.
 	 *
 	 * @return This method returns the newly created <code>VWScenarioPriorityField</code>
 	 * object.
	 *
	 * @exception VWException Thrown if an input parameter is invalid.
	 *
	 * @see VWScenarioPriorityField
	 * @see VWScenarioQueueAssignment#createPriorityField(String, int, int)
	 */
	protected VWScenarioPriorityField createPriorityField(String fieldName, int fieldType, int order, int index) throws VWException
	{
		if (getFieldIndex(fieldName)!=-1)
			throw new VWException("sim.api.VWScenarioQueueAssignment.FieldAlreadyExists", "A priority field with the name {0} has already been created.", fieldName);

		// Find the position to place the field, in order-by index
		int i = 0;
		// Assumes the list is already sorted by index. The field is inserted before the first
		// field whose index is equal or greater. With indices 1, 3, 5 and index 4, i stops at 2
		// and the field lands between 3 and 5. A null array (no fields) leaves i at 0.
		VWScenarioPriorityField[] fields = getPriorityFields();
		while (fields != null && i < fields.length && index > fields[i].getIndex())
			++i;
		VWScenarioPriorityField field = new VWScenarioPriorityField(fieldName, fieldType, order, index);
		m_fields.add(i, field);
		return (field);
	}

	/**
	 * Get all the priority fields
	 *
	 * @return Returns an array that contains all the <code>VWScenarioPriorityField</code>
 	 * objects, or null if there are none.
	 */
	public VWScenarioPriorityField[] getPriorityFields()
	{
		// Returns null rather than an empty array, so callers must check. The array is new, but
		// its elements are the live field objects.
		if (m_fields.size() == 0)
			return (null);
		return  ((VWScenarioPriorityField[])m_fields.toArray(new VWScenarioPriorityField[0]));
	}

	/**
	 * Get a priority field
	 *
	 * @param fieldName The name of the priority field to return.
 	 *
 	 * @return Returns the <code>VWScenarioPriorityField</code> object with the specified name.
	 * @see filenet.sim.api.VWScenarioPriorityField
	 *
	 * @exception VWException Thrown if the field name passed is invalid.
	 */
	public VWScenarioPriorityField getPriorityField(String fieldName) throws VWException
	{
		// Lookup is by exact, case-sensitive name.
		if (fieldName == null)
			throw new VWException("sim.api.VWScenarioPriorityField.NullFieldNameParameter", "The fieldName parameter can not be null.");
		int index = getFieldIndex(fieldName);
		if (index == -1)
			throw new VWException("sim.api.VWScenarioPriorityField.FieldNotFound", "Field {0} has not been created for this queue assignment.", fieldName);
		return((VWScenarioPriorityField)m_fields.get(index));
	}

	/**
	 * Delete a priority field
	 *
	 * @param fieldName	The name of the priority field being deleted.
	 * @exception VWException Thrown if the field name passed is invalid.
	 */
	public void deletePriorityField(String fieldName) throws VWException
	{
		if (fieldName == null)
			throw new VWException("sim.api.VWScenarioPriorityField.NullFieldNameParameter", "The fieldName parameter can not be null.");
		int index = getFieldIndex(fieldName);
		if (index == -1)
			throw new VWException("sim.api.VWScenarioPriorityField.FieldNotFound", "Field {0} has not been created for this queue assignment.", fieldName);
		// Remaining fields keep their index values, so gaps can appear. Removing the middle of 1,
		// 2, 3 leaves 1, 3.
		m_fields.remove(index);
	}

	/**
	 * Change the order of the priority fields. This method allows you to change the order
	 * in which the fields are evaluated.
	 * <p>
	 * An array of field names is passed in. The position of each field in the array determines its
	 * new position. For example, given VWScenarioPriorityFields F1, F2, F3, the following method
	 * call would switch you from the original order (1,2,3) to reverse order (3,2,1):<p>
	 *
	 * 	reorderPriorityFields({F3, F2, F1})
	 *
	 * @param fieldNames List of field names.
	 * @exception VWException Thrown if the length of the array passed does not match the number
	 * 		of fields managed by this queue assignment, if a field name is present more
	 * 		than one time in the array, or if a field name is present that does not match
	 * 		one of the fields being managed by this queue assignment.
	 */
	public void reorderPriorityFields(String[] fieldNames) throws VWException
	{
		List fields = Collections.synchronizedList(new ArrayList());

		// Check the field name array.  Throw an exception if the array has duplicate fields
		// or if an invalid field name is found.  If the field names are valid, build a new list
		// so that it is ordered by index.
		if (fieldNames == null)
			throw new VWException("sim.api.VWScenarioPriorityField.NullFieldNamesParameter", "Parameter fieldNames cannot be null.");
		// Equal length, no duplicates and every name found together make the array a permutation
		// of the current fields.
		if (fieldNames.length != m_fields.size())
			throw new VWException("sim.api.VWScenarioPriorityField.ReorderArrayLength",
				"Parameter fieldNames actual length is {0}, expected length should be {1}.",
				String.valueOf(fieldNames.length),
				String.valueOf(m_fields.size()));
		// No check is required if there is only one field
		if (fieldNames.length < 2)
			return;
		// Reached only with two or more names. For a single field the method has already returned
		// without looking the name up.
		for (int i = 0; i < fieldNames.length; ++i)
		{
			for (int j = 0; j < fieldNames.length; ++j)
			{
				// Objects.equals tolerates null entries. Two nulls count as a duplicate, and a
				// single null fails the lookup below.
				if ((j != i) && Objects.equals(fieldNames[i], fieldNames[j]))
					throw new VWException("sim.api.VWScenarioPriorityField.ReorderArrayDuplicateEntry",
						"Parameter fieldNames, field name {0} occurs more than once in the array.",
						fieldNames[i]);
			}
			int index = getFieldIndex(fieldNames[i]);
			if (index == -1)
				throw new VWException("sim.api.VWScenarioPriorityField.ReorderArrayInvalidField",
					"Parameter fieldNames contains field name {0}, which is not found on this queue assignment.",
					fieldNames[i]);
			VWScenarioPriorityField field = (VWScenarioPriorityField) m_fields.get(index);
			// Indices become 0-based positions: {F3, F2, F1} gives F3 index 0 and F1 index 2.
			field.setIndex(i);
			fields.add(field);
		}
		// The list is swapped in only after every name has passed, so a failure leaves the
		// existing list order unchanged.
		m_fields = fields;
	}

	/**
	 * Validates the queue assignment.
	 *
	 * @param	EDefVector	Vector of validation error objects.
	 * @param	theSession	An active <code>VWSession</code> object. If this value is not
	 *						null, then the queues defined in this queue assignment will be
	 *						checked.
	 * @exception VWException Thrown if an error occurs.
	 */
	public void validate(Vector EDefVector, VWSession theSession) throws VWException
	{
		// Without a session the queue check is skipped and nothing is added to the vector.
		if (theSession != null)
		{
			try
			{
				theSession.getQueue(getQueueName()); // If the queue is invalid, an exception will occur.
			}
			catch (VWException e)
			{
				// A missing queue is recorded, not thrown. The message gets the queue name
				// appended in parentheses, e.g. "... (Q1)".
				VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ROLE,
													VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
													m_roleDef.getName(),
													getQueueName(),
													e.getMessage() + " (" + getQueueName() + ")");
				EDefVector.addElement(theError);
			}
		}
	}

	/**
	 * Returns the name of the queue represented by this object.
	 *
	 * @return The queue name.
	 *
	 */
	public String toString()
	{
		return (getQueueName());
	}

	//--------------------------------------------------------------------
	// M E T H O D   O V E R R I D E S
	//--------------------------------------------------------------------

	/**
	 * Creates and returns a copy of this object. The clone is created by
	 * first calling super.clone() to obtain a clone then the priority-fields collection
	 * is cloned.
	 *
	 * @returns A copy of this object.
	 */
	protected Object clone()
	{
		VWScenarioQueueAssignment clone = null;
		try
		{
			// super.clone copies m_roleDef by reference, so the clone points at the same role
			// until setRole is called on it.
			clone = (VWScenarioQueueAssignment) super.clone();
			
			// A fresh list of cloned fields, so changes to the clone's priority fields do not
			// reach this object.
			clone.m_fields = Collections.synchronizedList(new ArrayList());
			for (Iterator i = m_fields.iterator(); i.hasNext(); )
			{
				VWScenarioPriorityField field = (VWScenarioPriorityField)((VWScenarioPriorityField)i.next()).clone();
				clone.m_fields.add(field);
			}
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return(clone);
	}

	//===================================================================
	//  P R I V A T E    M E T H O D S
	//===================================================================
	/**
	 * Returns the index of a field by checking the name of the
	 * priority fields.
	 *
	 * @param 	fieldName  The name of the field.
	 * @return	This method returns the field's index. It returns -1 if the field name is not present.
	 */
	private int getFieldIndex(String fieldName)
	{
		// Returns the list position, not the field's stored index. A null fieldName gives -1,
		// since String.equals(null) is false.
		int index = -1;

		int counter = 0;
		ListIterator iterator = m_fields.listIterator();
		while (iterator.hasNext())
		{
			if (((VWScenarioPriorityField)iterator.next()).getName().equals(fieldName))
			{
				index = counter;
				break;
			}
			counter++;
		}

		return index;
	}

	//--------------------------------------------------------------------
	// P R O T E C T E D   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Gets the index associated with this assignment.
	 *
	 * @return The index.
	 */
	protected int getIndex()
	{
		return (m_index);
	}

	/**
	 * Sets the index associated with this assignment.
	 *
	 * @param index The index.
	 */
	protected void setIndex(int index)
	{
		m_index = index;
	}

	/**
	 * Sets this assignment's parent role's reference.
	 *
	 * @param role The parent role.
	 */
	protected void setRole(VWScenarioRoleDefinition role)
	{
		m_roleDef = role;
	}

}	// VWScenarioQueueAssignment

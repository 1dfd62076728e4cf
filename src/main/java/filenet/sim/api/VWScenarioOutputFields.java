package filenet.sim.api;

import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a collection of output fields that will be used by the
 * Scenario Definition X form API classes.<p>
 *
 * @see VWScenarioOutputField
 */

public final class VWScenarioOutputFields extends VWScenarioList implements Serializable, Comparable
{
  	// --------------------------------------------------------------------
	// P R O T E C T E D   C L A S S   M E M B E R S
	// --------------------------------------------------------------------

	/**
	 * Preassembled error message for use in throwing exceptions.
	 */
	protected static VWString StrFieldAlreadyExists = new VWString("sim.api.VWScenarioOutputFields.FieldAlreadyExists",
																   "An output field with the name {0} already exists.");

	//--------------------------------------------------------------------
	// P R O T E C T E D   C O N S T R U C T O R S
	//--------------------------------------------------------------------

	/**
	 * Class constructor. Used by other classes of the Scenario Definition
	 * X form API to create the VWScenarioOutputFields object. To enforce
	 * proper access, no public constructor is provided.
	 */
	protected VWScenarioOutputFields()
	{
	}

	//--------------------------------------------------------------------
	// P U B L I C   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Create a new output field.
	 *
	 * @param fieldName The name of the output field. This should be
	 * 		a valid VW field name, although often the name will be
	 * 		the name of one of the scenario metrics.
	 */
	public VWScenarioOutputField newOutputField(String fieldName)
	{
		// Returns a detached field. It is not added to this collection and gets no parent until it
		// is passed to add.
		return (new VWScenarioOutputField(fieldName));
	}

	/**
     * Create a new output field and add it to this collection.
     *
     * <p>&nbsp;</p>
     * <b>Note: </b> When a output field with the same name has already been
     * defined to the output fields collection, an exception is thrown.
     *
     * @param fieldName The name of the output field. This should be
     *      a valid VW field name, although often the name will be
     *      the name of one of the simulation metrics.
     * @return This method returns the newly created <code>VWScenarioOutputField</code>
     * object.
	 */
    public VWScenarioOutputField add(String fieldName)
    {
    	// The duplicate check happens inside add(Object). On a name clash the new field is dropped
    	// and IllegalArgumentException propagates.
    	VWScenarioOutputField field = newOutputField(fieldName);
    	add(field);
    	return (field);
    }

    /**
     * Adds an output field to the list of output fields for a scenario.
     * If an output field with the same name exists in the list, then
     * the method throws an exception.
     *
     * @param outputField The output field object being added.
     */
    public boolean add(Object outputField)
    {
    	// The argument must be a VWScenarioOutputField. The name check runs before setParent, so a
    	// rejected field keeps its previous parent.
    	VWScenarioOutputField field = (VWScenarioOutputField) outputField;
    	if (hasOutputField(field.getName()))
    		throw new IllegalArgumentException(StrFieldAlreadyExists.toString(field.getName()));
    	field.setParent(this);
        return (super.add(outputField));
    }

    /**
     * Adds an output field to the list of output fields for a scenario
     * at the specified index in the list. If an existing output field with
     * the same name exists in the list, then
     * the method throws an exception.
     *
     * @param index The index in the list to insert the new output field.
     * @param outputField The output field object being added.
     *
     * @exception IllegalArgumentException Thrown if the output field already exists.
     */
    public void add(int index, Object outputField)
    {
    	// Same duplicate rule as add(Object). Names compare with String.equals, so matching is
    	// case-sensitive.
    	VWScenarioOutputField field = (VWScenarioOutputField) outputField;
    	if (hasOutputField(field.getName()))
    		throw new IllegalArgumentException(StrFieldAlreadyExists.toString(field.getName()));
    	field.setParent(this);
    	super.add(index, outputField);
    }

    /**
     * Compares this <code>VWScenarioOutputFields</code> object with the specified object for order.
     * Returns a negative integer, zero, or a positive integer as this object is
     * less than, equal to, or greater than the specified object.
     *
     * @param	o The object to be compared.
     * @return	A negative integer, zero, or a positive integer as this object is
     * less than, equal to, or greater than the specified object.
     */
    public int compareTo(Object o)
    {
		// Orders element by element, then by length. The argument must be a List, and each element
		// here must be Comparable against the element at the same position. Example: with sizes 3
		// and 5 and the first three elements equal, the result is 3 - 5 = -2.
		List lst = (List)o;

		int nSize = Math.min(size(), lst.size());
		for (int i = 0; i < nSize; ++i)
		{
			int nCmp = ((Comparable)get(i)).compareTo(lst.get(i));
			if (nCmp != 0)
				return (nCmp);
		}
		return (size() - lst.size());
    }

    /**
     * Indicates whether some other <code>VWScenarioOutputFields</code> is "equal to" this one.
     * <p>
     * This method returns <code>true</code> if
     * the specified <code>VWScenarioOutputFields</code> object, <code>o</code>,
     * is equal to this <code>VWScenarioOutputFields</code> object.
     *
     * <p>&nbsp;</p>
     * <b>Note: </b>Two output field collections are considered to be equal if the
     * lists of their child fields compare as equal.
     *
     * @param	o The reference object with which to compare.
     * @return	true if the specified <code>Object</code> is
     *          the same as this <code>VWScenarioOutputFields</code>
     *          object; <code>false</code> otherwise.
     */
	public boolean equals(Object o)
	{
		// Equality is exactly compareTo returning zero. It carries the same requirements on the
		// argument and depends on element order, not just on contents.
		return ((compareTo(o) == 0));
	}

	// --------------------------------------------------------------------
	// P R O T E C T E D   M E T H O D S
	// --------------------------------------------------------------------

    /**
     * Tests to see if a field already exists in the output field collection.
     *
     * @param fieldName Name of the field.
     * @return	Return true if the field is contained in the collection. Otherwise, it
     *		 	returns false.
     */
    protected boolean hasOutputField(String fieldName)
    {
    	// Linear scan. Every element must be a VWScenarioOutputField with a non-null name. A null
    	// fieldName never matches.
    	for (Iterator i = iterator(); i.hasNext() ; )
    		if (((VWScenarioOutputField) i.next()).getName().equals(fieldName))
    			return (true);
    	return (false);
    }
}

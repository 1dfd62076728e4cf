package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Class VWScenarioInputFields is the Simulation API's input field class
 * for a set of input fields. An input field consists of a name and an
 * indicator of whether the field is to be used as a range of values.
 */ 
public final class VWScenarioInputFields
	extends VWScenarioList
	implements Serializable
{
	/**
	 * Owning field assignments object; input fields reach the workflow definition through it.
	 */
	private VWScenarioFieldAssignments	m_parent = null;
	
	// The localizable error message string.
	protected static VWString StrFieldAlreadyExists = new VWString(
		"sim.api.VWScenarioInputFields.FieldAlreadyExists",
		"An input field with the name {0} already exists.");
		
	/**
	 * Class constructor.
	 */
	protected VWScenarioInputFields( VWScenarioFieldAssignments parent )
	{
		super();
		m_parent = parent;
	}
	
	//
	// Implementation.
	//
	
	/**
	 * Creates a new input field object based on the specified name
	 * and range setting.
	 *
	 * @param fieldName			String The name of the input field object 
	 * 							to create.
	 * @param isRange			boolean The range setting of the input field 
	 * 							object to create.
	 * @return VWScenarioInputField The input field object.
	 */
	public VWScenarioInputField newInputField( String fieldName, boolean isRange )
		throws VWException
	{
		// Creates the field but does not add it to this list; use add(String, boolean) to do both.
		return new VWScenarioInputField( fieldName, isRange, this );
	}

	/**
	 * Creates an input field object based on the specified name
	 * and range setting and adds it to the list.
	 *
	 * @param fieldName String The name of the input field object to create and 
	 * add to the list.
	 * @param isRange boolean The range setting of the input field object to create and 
	 * add to the list.
	 * @return VWScenarioInputField The input field object.
	 */
	public VWScenarioInputField add( String fieldName, boolean isRange )
		throws VWException
	{
		// The constructor may throw for unknown or array fields, in which case nothing is added.
		VWScenarioInputField field = newInputField( fieldName, isRange );
		add( field );
		return field;
	}

	/**
	 * Adds the specified VWScenarioInputField object to this list.
	 * 
	 * @param inputField Object An input field object to add to the 
	 * list.
	 * @return boolean The result of adding the object to the list.
	 */
	public boolean add( Object inputField )
	{
		// Check to ensure that we don't have a duplicate.
		VWScenarioInputField field = (VWScenarioInputField)inputField;
		// Names must be unique within the list; a duplicate throws IllegalArgumentException and
		// the list is unchanged.
		if( hasInputField( field.getFieldName() ) )
			throw new IllegalArgumentException( StrFieldAlreadyExists.toString( field.getFieldName() ) );
		
		// Set the parent for the field, then add it.
		((VWScenarioInputField)inputField).setParent( this );
		
		// The parent is set before insertion so the field can resolve its definition once it is in
		// the list.
		return super.add( inputField );
	}
	
	/**
	 * Inserts the specified VWScenarioInputField object at the 
	 * position in this list indicated by the index.
	 * 
	 * @param index int The list index at which to add the list
	 * object.
	 * @param inputField Object An input field object to add to the 
	 * list.
	 * @return void.
	 */
	public void add( int index, Object inputField )
	{
		// Check to ensure that we don't have a duplicate.
		VWScenarioInputField field = (VWScenarioInputField)inputField;
		// Same uniqueness rule as add(Object); a duplicate is rejected before the parent is
		// changed.
		if( hasInputField( field.getFieldName() ) )
			throw new IllegalArgumentException( StrFieldAlreadyExists.toString( field.getFieldName() ) );

		//Set the parent for the field, then add it.
		((VWScenarioInputField)inputField).setParent( this );
		
		super.add( index, inputField );
	}

	/**
	 * Confirms whether the input fields list contains a field
	 * with the name passed in.
	 */
	protected boolean hasInputField( String fieldName )
	{
		// Linear scan by exact, case-sensitive name; a null name never matches since equals(null)
		// is false.
		Iterator i = iterator();
		while( i.hasNext() )
			if( ((VWScenarioInputField)i.next()).getFieldName().equals( fieldName ) )
				return true;
		return false;
	}
	
	/**
	 * Gets the VWScenarioInputField object having the name passed in 
	 * or null if no such field.
	 */
	protected VWScenarioInputField getInputField( String fieldName )
	{
		// Returns the first field with the given name; uniqueness is kept by the add methods.
		Iterator i = iterator();
		while( i.hasNext() )
		{
			VWScenarioInputField field = (VWScenarioInputField)i.next();
			if( field.getFieldName().equals( fieldName ) )
				return field;
		}
		return null;
	}

	/**
	 * Gets the VWScenarioFieldAssignments object for the set
	 * of input fields in this object's list.
	 */
	protected VWScenarioFieldAssignments getFieldAssignments()
	{
		return m_parent;
	}
}

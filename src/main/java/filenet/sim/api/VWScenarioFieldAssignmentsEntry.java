package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class VWScenarioFieldAssignmentsEntry is the Simulation API's entry class for
 * a field assignments entry. Field assignments entries are containers for input 
 * values and output values. All values in an entry correspond to the lists of input 
 * and output fields for the field assignments object (one entry for each list).
 * This class can be used to get and set input values and the contents of a set of 
 * output fields.
 */
public final class VWScenarioFieldAssignmentsEntry 
	implements Serializable, Comparable
{
	/**
	 * Set by the constructor and by setParent; every input-field lookup, comparison, XML write and
	 * validation goes through the parent's input field list.
	 */
	private VWScenarioFieldAssignments	m_parent = null;
	/**
	 * Keyed by input field name; may hold names no longer in the parent's list, which are ignored
	 * because all readers iterate the parent's list instead.
	 */
	private Map							m_inputValues = Collections.synchronizedMap(new HashMap());
	private VWScenarioOutputFields		m_outputs = null;

	/**
	 * Class constructor.
	 */
	protected VWScenarioFieldAssignmentsEntry( VWScenarioFieldAssignments parent )
	{
		m_outputs = new VWScenarioOutputFields();
		m_parent = parent;
	}

	/**
	 * Sets the value for the specified input field.
	 * 
	 * @param fieldName			The input field name.           
	 * @param value				The value to assign to the 
	 * 							input field; it should match
	 * 							the type of the field.
	 * @return void.
	 */	
	public void setInputValue( String fieldName, Object value )
		throws VWException
	{
		// Public callers always validate; only package code may skip the check, for example when
		// loading values already known to match.
		setInputValue( fieldName, value, true );
	}
	
	/**
	 * Internal version of setInputValue()
	 */	
	protected void setInputValue( String fieldName, Object value, boolean validate )
		throws VWException
	{
		if( validate )
		{
			// Add the input value to the mapping; validate first.
			// Get the input field, then validate the input value.
			VWScenarioInputField inputField = m_parent.getInputFields().getInputField( fieldName );
			if( inputField == null )
			{
				throw new VWException( "sim.api.VWScenarioFieldAssignmentsEntry.InputFieldNotFound",
					"Input field not found: {0}.", fieldName );
			}
			// throws if error
			validateInputValue( value, inputField.getFieldDefinition() );
		}
		// Without validation any name and any value, including null, is stored; a later validate()
		// call reports the null or mismatched type.
		m_inputValues.put( fieldName, value );
	}
	
	/**
	 * Gets the value for the specified input field.
	 * 
	 * @param fieldName			The input field name.
	 * @return Object. 			The current value for the input field; 
	 * 							matches the type of the field.
	 */
	public Object getInputValue( String fieldName )
		throws VWException
	{
		// Stored values are reachable only by names currently in the parent's list, even if the
		// map still holds an entry for a removed field.
		if( !m_parent.getInputFields().hasInputField( fieldName ) )
		{
			throw new VWException(
				"sim.api.VWScenarioFieldAssignmentsEntry.InvalidInputFieldName",
				"Invalid input field name: {0}.",
				fieldName );
		}
		return m_inputValues.get( fieldName );
	}
	/**
	 * Version without "validate" so we don't throw an
	 * exception.
	 */
	protected Object getInputValueNoValidate( String fieldName )
	{
		return m_inputValues.get( fieldName );
	}
	
	/**
	 * Gets the list of VWScenarioOutputField objects that define the
	 * set of details that correspond to output values.
	 * 
	 * @param none.				
	 * @return VWScenarioOutputFields object.
	 */ 
	public VWScenarioOutputFields getOutputs()
	{
		return m_outputs;
	}

	//
	// Implement the Comparable interface.
	//
	/**
	 * Compares the specified field assignments object with this object for order.
	 * 
	 * @param o Object. The object to compare to this object.
	 * @return int the results of comparing. Returns a negative integer, zero, 
	 * or a positive integer as this object is less than, equal to, or greater 
	 * than the specified Object.
	 */
	public int compareTo( Object o )
	{
		// Check the class type.
		VWScenarioFieldAssignmentsEntry entry = (VWScenarioFieldAssignmentsEntry)o;
		// Ordering is by input values in the parent's field order first, then by the outputs;
		// equals() relies on this returning zero.
		int i = 0;

		// First, compare the input values.
		i = compareInputValues( entry );
		if( i != 0 )
			return i;
			
		// Then compare the list of outputs.
		return m_outputs.compareTo( entry.getOutputs() );
	}
	
	/**
	 * Compares this object with the specified field assignments object for 
	 * equality.
	 * 
	 * @param o Object. The object to compare to this object.
	 * @return boolean returns true if the given object is equivalent to this 
	 * set of field assignments; false otherwise.
	 */
	public boolean equals( Object o )
	{
		// Equality is defined as a zero comparison, so a non-entry argument throws
		// ClassCastException rather than returning false.
		return (compareTo( o ) == 0);
	}
	
	/**
	 * Both entries are read through this entry's parent field list, so the two entries are
	 * expected to share the same parent.
	 */
	protected int compareInputValues( VWScenarioFieldAssignmentsEntry entry )
	{
		int i = 0;
		
		// Iterate the set of fields defined for the parent; match up
		// values in the entries.

		Iterator iter = m_parent.getInputFields().iterator();
		while( iter.hasNext() )
		{
			String fieldName = iter.next().toString();
			Object thisValue = getInputValueNoValidate( fieldName );
			Object entryValue = entry.getInputValueNoValidate( fieldName );
			
			// A missing value sorts before any present value; two missing values count as equal
			// and the loop moves to the next field.
			if ( thisValue == null || entryValue == null) {
				if ( thisValue == null && entryValue == null)
					i = 0;
				else
					i = ( thisValue == null )? -1 : 1;
			}
			else
				if ( thisValue instanceof Comparable )
					i = ((Comparable)thisValue).compareTo( entryValue );
				else
					i = thisValue.toString().compareTo( entryValue.toString() );
			// The first field that differs decides the order; with no input fields the result is
			// zero.
			if ( i != 0 )
				break;
		}
		
		return i;
	}

	/**
	 * Sets the parent of the current object.
	 */
	protected void setParent( VWScenarioFieldAssignments parent )
	{
		m_parent = parent;
	}
	
	/**
	 * Writes the current object as XML into the buffer.
	 */
	protected void toXML( StringBuffer buffer, String baseIndent )
		throws VWException
	{
		// Level 1 indention.
		String LEVEL_1_INDENT = baseIndent + "\t";
		
		// Start the XML specification for the field assignments definition.
		buffer.append( baseIndent + "<FieldWeights>\n" );
		
		// Write the list of input values; consider the list of input fields
		// for the parent and find the pertinent input value for each in
		// the current entry. The name and value are written to the buffer.
		Iterator iter = m_parent.getInputFields().iterator();
		while( iter.hasNext() )
		{
			String fieldName = iter.next().toString();
			buffer.append( LEVEL_1_INDENT + "<InputValue " );
			buffer.append( "Name=\"" + VWScenarioXMLHandler.toXMLString( fieldName ) + "\" " );
			// A field with no stored value passes null to toXMLString; the entry still writes one
			// InputValue element per parent field.
			buffer.append( "Value=\"" + VWScenarioXMLHandler.toXMLString( m_inputValues.get( fieldName ) ) + "\"/>\n" );
		}
		
		// Write the list of output value groups, i.e., output field lists, and then
		// write the fields within each.
		Iterator outputIter = getOutputs().iterator();
		while( outputIter.hasNext() )
			((VWScenarioOutputField)outputIter.next()).toXML( buffer, LEVEL_1_INDENT );
		
		// End the XML specification for the field assignments definition.
		buffer.append( baseIndent + "</FieldWeights>\n" );
	}

	//
	// Helpers.
	//
	private void validateInputValue( Object inputValue, VWFieldDefinition fieldDef )
		throws VWException
	{
		// Both the field type and the array status must match exactly; for example a String[]
		// given for a scalar String field is rejected.
		int expectedType = fieldDef.getFieldType();
		int foundType = VWFieldType.getVWFieldType( inputValue );
		boolean expectedIsArray = fieldDef.isArray();
		boolean foundIsArray = (inputValue instanceof Object[]);
		
		if ( expectedType != foundType || (expectedIsArray != foundIsArray ) )
		{
			// When the found type is not a known field type the message falls back to the Java
			// class name, or "null" for a missing value.
			throw new VWException( "sim.api.VWScenarioFieldAssignments.InvalidValueForInputField",
				"Invalid value for input field, Expected type: {0}, Type found: {1}.",
				VWFieldType.getLocalizedString(expectedType) + (expectedIsArray? "[ ]" : ""),
				VWFieldType.isValid( foundType ) ? VWFieldType.getLocalizedString( foundType ) : 
					(( inputValue!=null ? inputValue.getClass().getName() : inputValue ) + (foundIsArray? "[ ]" : "" ) ) );
		} 
	}
	
	/**
	 * Errors are collected on the parent with the row index instead of thrown, so one pass reports
	 * every problem in the row.
	 */
	protected void validate( int index )
		throws VWException
	{
		// Validate all input values, then any output value sets.
		Iterator iter = m_parent.getInputFields().iterator();
		while( iter.hasNext() )
		{
			VWScenarioInputField inputField = (VWScenarioInputField)iter.next();
			Object inputValue = getInputValueNoValidate( inputField.getFieldName() );

			// Record errors if we have a problem with the input value.
			if ( inputValue == null ) {
				VWString theMessage = new VWString(
					"sim.api.VWScenarioFieldAssignments.InputValueNotSpecified",
					"Field Assignments Row: {0}, Input value not specified for field {1}.",
					String.valueOf( index ) , inputField.getFieldName());
				m_parent.addValidationError( theMessage.toString(), index );
			} 
			else {
				try {
					validateInputValue( inputValue, inputField.getFieldDefinition() );
				}
				catch ( VWException e ) {
					VWString theMessage = new VWString(
						"sim.api.VWScenarioFieldAssignments.FieldAssignmentsRow",
						"Field Assignments Row: {0}",
						String.valueOf( index ) );
					m_parent.addValidationError( theMessage.toString() + ", " + e.getLocalizedMessage(), index );
				}
			}
		}
		
		// Output fields are validated after all inputs, so input errors for a row are listed
		// first.
		Iterator outputIter = getOutputs().iterator();
		while( outputIter.hasNext() )
			((VWScenarioOutputField)outputIter.next()).validate(m_parent, index );
	}
}

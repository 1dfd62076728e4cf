package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.IFieldCollection;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;

/**
 * Class VWScenarioOutputFieldValue is the Simulation API's class for
 * a single value of an output field. It consists of a value expression
 * and a weight expression.
 */ 
public final class VWScenarioOutputFieldValue
	implements Serializable, Comparable
{
	/**
	 * The value expression; it is compiled against the workflow fields during validation.
	 */
	private String m_value = null;
	private String m_weight = null;

	/**
	 * Class constructor; initializes the value and weight
	 * members. 
	 */
	protected VWScenarioOutputFieldValue( String value, String weight )
	{
		m_value = value;
		// Goes through setWeight so a null weight is rejected at construction, while a null value
		// is stored as given.
		setWeight( weight );
	}
	
	/**
	 * Gets the value for the output field.
	 * 
	 * @param none.
	 * @return String the value for the output field.
	 */
	public String getValue()
	{
		return m_value;
	}

	/**
	 * Sets the value for the output field.
	 * 
	 * @param value String The value for the output field.
	 * @return void.
	 */
	public void setValue( String value )
	{
		// Check for nulls.
		if( value == null )
			throw new NullPointerException();

		// Set the new value.
		m_value = value;
	}
	
	/**
	 * Gets the weight for the output field.
	 * 
	 * @param none.
	 * @return String the weight for the output field.
	 */
	public String getWeight()
	{
		return m_weight;
	}
	
	/**
	 * Sets the weight for the output field.
	 * 
	 * @param weight String The weight for the output field.
	 * @return void.
	 */
	public void setWeight( String weight )
	{
		if( weight == null )
			throw new NullPointerException();
		m_weight = weight;
	}
	
	//
	// Implement the Comparable interface.
	//
	/**
	 * Compares the current object with the object passed in and returns 
	 * an integer the indicates the results of the comparison.
	 * 
	 * @param o Object The object to compare to this object.
	 * @return int The results of comparing. Returns a negative integer, zero, 
	 * or a positive integer as this object is less than, equal to, or greater 
	 * than the specified Object.
	 */
	public int compareTo( Object o )
	{
		// Compare the value parts first, then the weight parts.
		VWScenarioOutputFieldValue other = (VWScenarioOutputFieldValue)o;
		// Value expressions decide first, then weights; a null value here throws
		// NullPointerException.
		int nCmp = getValue().compareTo( other.getValue() );
		if( nCmp != 0 )
			return nCmp;
		else
			return getWeight().compareTo( other.getWeight() );
	}
	
	/**
	 * Implement the comparison functionality for the equals operation.
	 * 
	 * @param o Object The object to compare to this object.
	 * @return boolean Returns true if the given object has the same value 
	 * and weight as this object; false otherwise.
	 */
	public boolean equals( Object o )
	{
		// Finds a match based on comparison.
		return (compareTo( o ) == 0);
	}
	
	/**
	 * Validate output field value and weight data. Errors are
	 * appended to the parent list.
	 */ 
	protected void validate( VWScenarioFieldAssignments fAssignments, int index, VWFieldDefinition field )
		throws VWException
	{
		// Get the pointer to the workflow definition.
		VWScenarioWorkflowDefinition swf = fAssignments.getStepSettings().getScenarioWorkflow();

		// Get the workflow's field collection.
		IFieldCollection fieldCollection = swf.getFieldCollection();
		
		// Get the inherited field collection.
		IFieldCollection inheritedfieldCollection = swf.getInheritedFieldCollection();

		// Check the weight expression - errors are appended.
		VWCompiledExpr weightCompRes = new VWCompiledExpr();
		// Both the workflow's own and inherited field collections are passed, so expressions may
		// refer to either set of fields.
		String[] theErrorStrings = VWExpr.compileVWExpr( getWeight(), fieldCollection, inheritedfieldCollection, null, null, true, weightCompRes );
		// Syntax errors report one message per compiler error; rows are shown one-based here, e.g.
		// index 0 appears as row 1.
		if ( theErrorStrings != null )
		{
			// Build and add an error.
			int errorCount = theErrorStrings.length;
			for( int i = 0; i < errorCount; i++ )
			{
				VWString theMessage = new VWString(
					"sim.api.VWScenarioOutputFieldValue.OutputWeightSyntaxError",
					"Field Assignments Row: {0}, Output weight: {1}, Syntax error: {2}",
					String.valueOf( index+1 ),
					getWeight(),
					theErrorStrings[i] );
				fAssignments.addValidationError( theMessage.toString(), index );
			}
		}

		// The weight must be a non-array result of field type 1 or 8; otherwise add an error.
		else if ( weightCompRes.getResultIsArray() || ( ( weightCompRes.getResultType() != 1 ) && ( weightCompRes.getResultType() != 8 ) ) )
		{
			// The expected type shown is always the name for FIELD_TYPE_INT, even though type 8
			// is accepted too.
			Object[] msgValues = { 
				String.valueOf( index+1 ), getWeight(), 
					VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_INT ), 
					VWFieldType.getLocalizedString( weightCompRes.getResultType() ) + 
						( weightCompRes.getResultIsArray()? "[ ]" : "" ) };
			VWString theMessage = new VWString(
				"sim.api.VWScenarioOutputFieldValue.OutputWeightTypeMismatch",
				"Field Assignments Row: {0},  Output weight: {1}, Expected type: {2}, Type found: {3}.",
				msgValues );
			fAssignments.addValidationError( theMessage.toString(), index );
		}

		// The value's compiled type must be compatible with the field type,
		// and its array status must match the field's.
		int expectedType = field.getFieldType();
		
		// Check the value expression.
		VWCompiledExpr valueCompRes = new VWCompiledExpr();
		// Compiled separately from the weight so that each expression reports its own errors.
		theErrorStrings = VWExpr.compileVWExpr( getValue(), fieldCollection, inheritedfieldCollection, null, null, true, valueCompRes );
		// Without a compiled result the type check below would read an empty result, so validation
		// stops after syntax errors.
		if ( theErrorStrings != null )
		{
			// Create and append an error to the parent's list.
			int errorCount = theErrorStrings.length;
			for( int i = 0; i < errorCount; i++ )
			{
				VWString theMessage = new VWString(
					"sim.api.VWScenarioOutputFieldValue.OutputValueSyntaxError",
					"Field Assignments Row: {0}, Output value: {1}, Syntax error: {2}",
					String.valueOf( index+1 ),
					getValue(),
					theErrorStrings[i] );
				fAssignments.addValidationError( theMessage.toString(), index );
			}
			
			// Cannot proceed without valid compiled data.
			return;
		}
		else if ( !VWScenarioDefinition.isCompatibleType(expectedType, valueCompRes.getResultType() ) || ( field.isArray() != valueCompRes.getResultIsArray() ) )
		{
			// This message uses the zero-based index, unlike the one-based row numbers in the
			// other messages.
			Object[] msgValues = { 
				String.valueOf( index ), getValue(),
				VWFieldType.getLocalizedString( expectedType ) + ( field.isArray()? "[ ]" : "" ),
				VWFieldType.getLocalizedString( valueCompRes.getResultType() ) + ( valueCompRes.getResultIsArray()? "[ ]" : "" ) };
			VWString theMessage = new VWString(
				"sim.api.VWScenarioOutputFieldValue.OutputValueTypeMismatch",
				"Field Assignments Row {0}:,  Output value: {1}, Expected type: {2}, Type found: {3}.",
				msgValues );
			fAssignments.addValidationError( theMessage.toString(), index );
		}
	}
}

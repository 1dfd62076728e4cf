package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.base.VWString;

import java.io.Serializable;

/**
 * Class VWScenarioInputField is the Simulation API's input field class
 * for a single input field. An input field consists of a name and an
 * indicator of whether the field is to be used as a range of values.
 */ 
public final class VWScenarioInputField
	implements Serializable, Comparable
{
	/**
	 * Needed to reach the workflow definition through the field assignments and to check for
	 * duplicate names on rename.
	 */
	private VWScenarioInputFields	m_parent = null;
	private String			m_fieldName = null;
	private boolean			m_isRange = false;
	private VWFieldDefinition	m_fieldDefinition = null;

	/**
	 * Class constructor.
	 */
	protected VWScenarioInputField( String name, boolean isRange,
									VWScenarioInputFields parent )
		throws VWException
	{
		// Try to get the field definition from the field assignments
		m_fieldDefinition = parent.getFieldAssignments().getStepSettings().getScenarioWorkflow().getWorkflowDefinition().getField( name );
		
		// Check the field definition array status, and throw if it is an array type.
		if ( m_fieldDefinition.isArray() )
		{
			// Field definition lookup happens before the name is stored, so a rejected field
			// leaves no partly built object behind.
			throw new VWException( "sim.api.VWScenarioInputField.ArraysNotAllowedForInputFields",
				"Input fields can not be of array type." );
		}
		
		// If we get here, NOW set the internal name.
		m_fieldName = name;
		
		// Set other internal data, including the parent, which
		// is needed for renames.
		m_isRange = isRange;
		// The parent given here is used only for lookup; add() on the list sets the parent again
		// when the field is inserted.
		m_parent = parent;
	}

	/**
	 * Gets the input field name.
	 *
	 * @param none.
	 * @return String the input field name.
	 */
	public String getFieldName()
	{
		// Also returned by toString(), which the entry classes use as the key into their value
		// maps.
		return m_fieldName;
	}

	/**
	 * Sets the input field name.
	 *
	 * @param name String representing the new input field name.
	 * @return void.
	 */
	public void setFieldName( String name )
		throws VWException
	{
		// Check for duplicates in the list of input fields for this
		// object's parent - the input fields list; this only applies
		// if the current name is already a part of the list. (This
		// assumes that the name has been set, otherwise, there is
		// no meaning to the check other than for duplicates.)
		if( !m_fieldName.equals( name ) && m_parent.hasInputField( name ) )
			throw new VWException( new IllegalArgumentException( VWScenarioInputFields.StrFieldAlreadyExists.toString( name ) ) );
		
		// Check for null(s).
		if( name == null )
			throw new NullPointerException();
		
		// Set the new name.
		m_fieldName = name;
	}

	/**
	 * Gets the "range" indicator for the field, which is set if it is
	 * to be used as a range of values.
	 *
	 * @param none.
	 * @return boolean True if the input field is to be used as a range
	 *					of values; False if the field value only.
	 */
	public boolean getIsRange()
	{
		return m_isRange;
	}
	
	/**
	 * Sets the "range" indicator for the field in the set, which is set
	 * if it is to be used as a range of values.
	 *
	 * @param isRange boolean This parameter is set to True if the input
	 *					field is to be used as a range of values;
	 *					False if the field value only.
	 * @return void.
	 */
	public void setIsRange( boolean isRange )
	{
		m_isRange = isRange;
	}
	
	/**
	 * Foundation's method toString. Returns the name for the input field.
	 * 
	 * @param None.
	 * @return String The value to override the toString() class method.
	 */
	public String toString()
	{
		return m_fieldName;
	}
	
	//
	// Implement the Comparable interface.
	//
	/**
	 * Compares the specified input field object with this object for order.
	 * The field names and flag settings are compared.
	 * 
	 * @param o Object The object to compare to this object.
	 * @return int The results of comparing. Returns a negative integer, zero, 
	 * or a positive integer as this object is less than, equal to, or greater 
	 * than the specified Object.
	 */
	public int compareTo( Object o )
	{
		// Verify the class type.
		VWScenarioInputField inputField = (VWScenarioInputField)o;
		
		// First, compare the names; return if not equal.
		int nReturn = getFieldName().compareTo( inputField.getFieldName() );
		// Names decide first; for equal names a range field sorts after a non-range one.
		if( nReturn != 0 )
			return nReturn;
		
		// Next, compare the range settings.
		if( getIsRange() == inputField.getIsRange() )
			return 0;
		else
			return (getIsRange() ? 1 : -1);
	}
	
	/**
	 * Compares this object with the specified input field object for 
	 * equality.
	 * 
	 * @param o Object The object to compare to this object.
	 * @return boolean Returns true if the names and range settings 
	 * for the given object are equal to this object's name and range 
	 * setting.
	 */
	public boolean equals( Object o )
	{
		// Equality covers name and range flag only, not the cached field definition.
		return (compareTo( o ) == 0);
	}

	/**
	 * Sets the parent for the input field object.
	 */ 
	protected void setParent( VWScenarioInputFields parent )
	{
		m_parent = parent;
	}
	
	/**
	 * Format the input field as XML into the buffer.
	 */ 
	protected void toXML( StringBuffer buffer, String baseIndent )
		throws VWException
	{
		buffer.append( baseIndent + "<FieldInput " );
		buffer.append( "Name=\"" + VWScenarioXMLHandler.toXMLString( getFieldName() ) + "\" " );
		// The range flag is written as the literal strings TRUE or FALSE.
		buffer.append( "IsRange=\"" + ( getIsRange() ? "TRUE" : "FALSE" ) + "\"/>\n" );
	}
	
	/**
	 * Validate the input field name and options by attempting
	 * to resolve the field named.
	 */ 
	protected boolean validate()
		throws VWException
	{
		// Try to get the field definition.
		// If fails, append a specific error message.
		try
		{
			// Clearing the cache forces a fresh lookup, so a field removed or renamed in the
			// workflow is caught here.
			m_fieldDefinition = null;
			getFieldDefinition();
		}

		catch ( VWException e )
		{
			VWString theMessage = new VWString(
				"sim.api.VWScenarioFieldAssignments.InvalidInputField",
				"Field Assignments: Invalid input field '{0}':",
				getFieldName() );
			// Index -1 marks an error that belongs to the input field list rather than to a
			// specific row.
			m_parent.getFieldAssignments().addValidationError( theMessage.toString() + " " + e.getLocalizedMessage(), -1 );
			return false;
		}
		return true;
	}
	
	protected VWFieldDefinition getFieldDefinition()
		throws VWException
	{
		// The definition is looked up lazily and cached; a lookup failure propagates and leaves
		// the cache null.
		if ( m_fieldDefinition == null )
			m_fieldDefinition =
				m_parent.getFieldAssignments().getStepSettings().getScenarioWorkflow().
					getWorkflowDefinition().getField( getFieldName() );
		return m_fieldDefinition;
	}
}

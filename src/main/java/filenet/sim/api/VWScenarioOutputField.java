package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Class VWScenarioOutputField is the Simulation API's output field 
 * class for a single output field. The field consists of a name and 
 * a list of possible values. 
 */ 
public final class VWScenarioOutputField
	extends VWScenarioList
	implements Serializable, Comparable
{
	/**
	 * Null until an owning output fields list sets it; setName skips the duplicate check while it
	 * is null.
	 */
	private VWScenarioOutputFields m_parent = null;
	private String 		   m_name = null;

	/**
	 * Class constructor.
	 */
	protected VWScenarioOutputField( String name )
	{
		super();
		m_name = name;
	}

	/**
	 * Gets the output field name.
	 *
	 * @param none.
	 * @return String String representing the output field name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the name of the output field.
	 *
	 * @param name String representing the new output field name.
	 * @return void.
	 */
	public void setName( String name )
		throws VWException
	{
		// Check for duplicates in the list of output fields for this
		// object's parent - which could be the output fields list.
		// This only applies if the current name is already a part of
		// the list. (This also assumes that the name has been set,
		// otherwise, there is no meaning to this check, apart from
		// a check for duplicates.)
		if( m_parent != null && !name.equals( m_name ) && m_parent.hasOutputField( name ) )
			throw new VWException( new IllegalArgumentException( VWScenarioOutputFields.StrFieldAlreadyExists.toString( name ) ) );
		
		// Check for nulls.
		if( name == null )
			throw new NullPointerException();
		
		// The name is only assigned once it is known to be non-null.
		m_name = name;
	}

	/**
	 * Creates a new object of type VWScenarioOutputFieldValue 
	 * constructed from the parameters passed in
	 * 
	 * @param value String The value of the output field value object to 
	 * create.
	 * @param weight String The weight of the output field value object 
	 * to create.
	 * @return VWScenarioOutputFieldValue The new object of type 
	 * VWScenarioOutputFieldValue.
	 */
	public VWScenarioOutputFieldValue newValue( String value, String weight )
	{
		// Creates the value without adding it; a null weight throws NullPointerException from the
		// value's constructor.
		return new VWScenarioOutputFieldValue( value, weight );
	}

	/**
	 * Creates an object of type VWScenarioOutputFieldValue and adds
	 * it to this list.
	 * 
	 * @param value String The value of the output field value object to 
	 * create and add to the list.
	 * @param weight String The weight of the output field value object to 
	 * create and add to the list.
	 * @return VWScenarioOutputFieldValue The new object of type 
	 * VWScenarioOutputFieldValue.
	 */
	public VWScenarioOutputFieldValue add( String value, String weight )
	{
		VWScenarioOutputFieldValue outputValue = newValue( value, weight );
		add( outputValue );
		return outputValue;
	}

	/**
	 * Adds the specified VWScenarioOutputFieldValue object to this list.
	 * 
	 * @param outputFieldValue Object An output field value object to add to the 
	 * list.
	 * @return boolean The result of adding the object to the list.
	 */
	public boolean add( Object outputFieldValue )
	{
		// The cast rejects anything other than a VWScenarioOutputFieldValue with
		// ClassCastException before it reaches the list.
		return super.add( (VWScenarioOutputFieldValue)outputFieldValue );
	}
	
	/**
	 * Inserts the specified VWScenarioOutputFieldValue object at the 
	 * position in this list indicated by the index.
	 * 
	 * @param index int The list index at which to add the list
	 * object.
	 * @param outputFieldValue Object An output field value object to add to the 
	 * list.
	 * @return void.
	 */
	public void add( int index, Object outputFieldValue )
	{
		super.add( index, (VWScenarioOutputFieldValue)outputFieldValue );
	}

	/**
	 * Foundation's method toString. Returns the name for the output field.
	 * 
	 * @param None.
	 * @return String The value to override the toString() class method.
	 */
	public String toString()
	{
		return m_name;
	}
	
	//
	// Implement the Comparable interface.
	//
	/**
	 * Compares the specified list of output field values with this object for order.
	 * 
	 * @param o Object The object to compare to this object.
	 * @return int The results of comparing. Returns a negative integer, zero, 
	 * or a positive integer as this object is less than, equal to, or greater 
	 * than the specified Object.
	 */
	public int compareTo( Object o )
	{
		// Lists compare element by element and then by length, so a shorter list that is a prefix
		// sorts first, e.g. sizes 2 and 3 give -1; the name is not compared.
		List lst = (List)o;
		
		// Compare each element in the list; compute based on element
		// type and value.
		int nSize = Math.min( size(), lst.size() );
		for( int i = 0; i < nSize; i++ )
		{
			int nCmp = ((Comparable)get( i )).compareTo( lst.get( i ) );
			if( nCmp != 0 )
				return nCmp;
		}
		
		// Return the difference in size.
		return (size() - lst.size());
	}
	
	/**
	 * Compares this object with the specified list of output field values for 
	 * equality.
	 * 
	 * @param o Object The object to compare to this object.
	 * @return boolean Returns true if the given object is equivalent to this 
	 * output field; false otherwise.
	 */
	public boolean equals( Object o )
	{
		// Equality ignores the field name and depends only on the value list contents.
		return (compareTo( o ) == 0);
	}

	/**
	 * Checks whether the value exists in the list
	 */
	protected boolean hasValue( Object value )
	{
		// Matches on the value expression alone; weights are not considered.
		Iterator iter = iterator();
		while( iter.hasNext() )
			if( ((VWScenarioOutputFieldValue)iter.next()).getValue().equals( value ) )
				return true;
		return false;
	}
	
	/**
	 * Sets the parent for the output field object.
	 */ 
	protected void setParent( VWScenarioOutputFields parent )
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
		
		// Start the XML specification for the output fields definition elements.
		buffer.append( baseIndent + "<FieldOutput Name=\"" + VWScenarioXMLHandler.toXMLString( getName() ) + "\">\n" );
		
		// Writes one FieldWeight element per value, in list order.
		Iterator iter = iterator();
		while( iter.hasNext() )
		{
			VWScenarioOutputFieldValue value = (VWScenarioOutputFieldValue)iter.next();
			buffer.append( LEVEL_1_INDENT + "<FieldWeight " );
			buffer.append( "Value=\"" + VWScenarioXMLHandler.toXMLString( value.getValue() ) + "\" " );
			buffer.append( "Weight=\"" + VWScenarioXMLHandler.toXMLString( value.getWeight() ) + "\"/>\n" );
		}
		
		// Write the end of the output field list.
		buffer.append( baseIndent + "</FieldOutput>\n" );
	}

	/**
	 * Validates the output field name and its values; errors are
	 * added to the field assignments.
	 */ 
	protected void validate( VWScenarioFieldAssignments fAssignments, int index )
		throws VWException
	{
		// Check that the name is valid.
		VWFieldDefinition wfField = null;
		// An unresolvable output field name adds one error and skips its values, since they cannot
		// be type-checked without the field definition.
		try
		{
			// The field definition found here gives each value its expected type and array status.
			wfField = (fAssignments.getStepSettings().getScenarioWorkflow().getWorkflowDefinition()).getField( getName() );
		}
		catch( VWException ex )
		{
			VWString theMessage = new VWString(
				"sim.api.VWScenarioOutputField.InvalidField",
				"Field Assignments Row {0}: Invalid output field '{1}':",
				new Integer( index ),
				getName() );
			fAssignments.addValidationError( theMessage.toString() + " " + ex.getLocalizedMessage(), index );
			return;
		}
		
		// Validate the set of output field values.
		Iterator iter = iterator();
		while( iter.hasNext() )
			((VWScenarioOutputFieldValue)iter.next()).validate( fAssignments,index, wfField );
	}
}

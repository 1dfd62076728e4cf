/*
 * Pairs a list display name with an optional workflow field definition and an optional step
 * parameter definition, so one object can stand for a parameter in the sortable parameter lists.
 * toString returns the name, which is what list rendering and name-based comparisons see. An item
 * with no field definition counts as an expression parameter rather than a field-backed one.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.toolkit.utils.table.IVWSortItem;

/**
 * A simple class to capture the property sheet name, the related field definition, and the related parameter definition.
 */
public class VWParameterItem implements IVWSortItem
{
	/**
	 * Name shown in the lists and used to find the item; it can differ from the field name after a
	 * rename.
	 */
	private String m_parameterName = null;
	/**
	 * Null marks the item as an expression parameter; clearing it with setFieldDefinition(null)
	 * changes what isExpressionParameter reports.
	 */
	private VWFieldDefinition m_fieldDefinition = null;
	private VWParameterDefinition m_parameterDefinition = null;

    /**
     * Leaves every member null, so the item reports as an expression parameter until a field
     * definition is set.
     */
    public VWParameterItem()
	{
		m_parameterName = null;
		m_fieldDefinition = null;
		m_parameterDefinition = null;
	}

    public VWParameterItem(String parameterName, VWFieldDefinition fieldDefinition, VWParameterDefinition parameterDefinition)
    {
		m_parameterName = parameterName;
		m_fieldDefinition = fieldDefinition;
		m_parameterDefinition = parameterDefinition;
	}

    public String getName() 
	{
		return m_parameterName;
	}

    public String toString() 
	{
		return m_parameterName;
	}

    public void setName(String parameterName)
	{
		m_parameterName = parameterName;
	}

    public VWFieldDefinition getFieldDefinition() 
	{
		return m_fieldDefinition;
	}

    public void setFieldDefinition(VWFieldDefinition fieldDef) 
	{
		m_fieldDefinition = fieldDef;
	}

    public VWParameterDefinition getParameterDefinition() 
	{
		return m_parameterDefinition;
	}

    public void setParameterDefinition(VWParameterDefinition paramDef) 
	{
		m_parameterDefinition = paramDef;
	}
	
	/**
	 * True whenever no field definition is held, including items whose definitions were cleared on
	 * removal.
	 */
	public boolean isExpressionParameter()
    {
		return (m_fieldDefinition == null);
	}
	
}

/*
 * Wraps one data field in one of three modes. Bound to a work object, values are read and written
 * by field name on that object; bound to a data field and its definition, they go through the data
 * field; standalone, a name and value are held locally. The getters prefer the data field or
 * definition when one is present and otherwise fall back to the local copy. Only standalone edits
 * set the altered flag, and removeReferences clears every link.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;

import java.util.Date;

public class VWTrkTestDataField 
{
	VWDataField m_dataField = null;
	VWFieldDefinition m_definition = null;
	VWWorkObject m_workObject = null;
	String m_name = null;
	Object m_value = null;
	boolean m_bSystemField = false;
	/**
	 * Local type, derived from the value in the standalone constructor; getFieldType overwrites it
	 * from the data field when one exists.
	 */
	int m_type = 0;
	/**
	 * Refreshed from the definition on each getMergeType call; stays 0 when there is no
	 * definition.
	 */
	int m_mergeType = 0;
	boolean m_bAltered = false;
	
	public VWTrkTestDataField(
			VWWorkObject workObject, 
			VWDataField dataField,
			VWFieldDefinition definition)
	{
		m_dataField = dataField;
		m_definition = definition;
		m_workObject = workObject;
	}
	
	public VWTrkTestDataField(
			VWDataField dataField,
			VWFieldDefinition definition)
	{
		m_dataField = dataField;
		m_definition = definition;
	}
	
	/**
	 * The type comes from the value's class, or from its first element for an array, so new
	 * Integer[]{5, 6} gives the int type and any other class leaves 0. The value must be non-null,
	 * and an array value must be a non-empty Object array.
	 */
	public VWTrkTestDataField(String name, Object value)
	{
		Object obj = value;
		m_dataField = null;
		m_name = name;
		m_value = value;
		
		// derive the field type from the (first element of the) value
		if (value.getClass().isArray())
			obj = ((Object[])value)[0];
		if (obj instanceof Boolean)
			m_type = VWFieldType.FIELD_TYPE_BOOLEAN;
		else if (obj instanceof Integer)
			m_type = VWFieldType.FIELD_TYPE_INT;
		else if (obj instanceof Double)
			m_type = VWFieldType.FIELD_TYPE_FLOAT;
		else if (obj instanceof Date)
			m_type = VWFieldType.FIELD_TYPE_TIME;
		else if (obj instanceof String)
			m_type = VWFieldType.FIELD_TYPE_STRING;
		else if (obj instanceof VWXMLData)
			m_type = VWFieldType.FIELD_TYPE_XML;
	}

	public String getDescription()
	{
		if (m_definition != null)
		{
			return m_definition.getDescription();
		}
		return null;
	}
	
	public int getFieldType()
	{
		if (m_dataField != null)
		{
			m_type = m_dataField.getFieldType();
		}
		return m_type;
	}

	public int getMergeType()
	{
		if (m_definition != null)
		{
			m_mergeType = m_definition.getMergeType();
		}
		return m_mergeType;
	}
	
	public boolean getIsSystemField()
	{
		if (m_dataField != null)
		{
			return m_dataField.getIsSystemField();
		}
		return m_bSystemField;
	}
	
	public String getName() 
	{
		if (m_dataField != null)
		{
			return m_dataField.getName();
		}
		return m_name;
	}
	
	/**
	 * Reads live from the work object by name first, then from the data field, and otherwise uses
	 * the local value. If the read throws and the field is an attachment type, an empty
	 * attachment, or an empty attachment array for array fields, is returned.
	 */
	public Object getValue() 
	{
		try
		{
			if (m_workObject != null)
			{
				return m_workObject.getFieldValue(getName());
			}
			else if (m_dataField != null)
			{
				return m_dataField.getValue();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// attachment fields fall back to an empty attachment
			if (m_dataField.getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT)
			{
				if (m_dataField.isArray())
					return new VWAttachment[0];
				else
					return new VWAttachment();
			}
		}
		return m_value;
	}

	/**
	 * In standalone mode the answer comes from the held value's class, so the value must be
	 * non-null.
	 */
	public boolean isArray() 
	{
		if (m_dataField != null)
		{
			return m_dataField.isArray();
		}
		return m_value.getClass().isArray();
	}
		
	/**
	 * Writes go to the same target that getValue reads from; bCompare is passed on only to the
	 * work object. Only the standalone branch marks the field altered.
	 */
	public void setValue(Object value, boolean bCompare) throws VWException 
	{
		if (m_workObject != null)
		{
			m_workObject.setFieldValue(getName(), value, bCompare);		
		}
		else if (m_dataField != null)
		{
			m_dataField.setValue(value);
		}
		else
		{
			m_value = value;
			m_bAltered = true;
		}
	}
	
	public String toString() 
	{
		if (m_dataField != null)
		{
			return m_dataField.toString();
		}
		return m_value.toString();
	}
	
	public boolean isAltered()
	{
		return m_bAltered;
	}
	
	/**
	 * After this call the field has no backing and no value, so getName returns null.
	 */
	public void removeReferences()
	{
		m_dataField = null;
		m_definition = null;
		m_workObject = null;
		m_name = null;
		m_value = null;
	}
}

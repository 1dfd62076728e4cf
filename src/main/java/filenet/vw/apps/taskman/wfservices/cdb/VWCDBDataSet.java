/*
 * Holds the fields of one data set, meaning one entry of a table, and links back to the owning
 * table. Fields are looked up by name. Marking the set dirty also marks the table, when there is
 * one.
 */
package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.ArrayList;

/**
 * It contains the data of a particular table.
 * 
 */

public class VWCDBDataSet
{

	protected VWCDBDataSet(VWCDBTable table, ArrayList array)
	{
		m_parent = null;
		m_dataFields = null;
		m_dirty = false;
		m_parent = table;
		m_dataFields = array;
	}

	protected VWCDBDataSet(VWCDBTable table) {
		m_parent = null;
		m_dataFields = null;
		m_dirty = false;
		m_parent = table;
		m_dataFields = new ArrayList();
	}

	/**
	 * Looks up each of this set's fields by name in the other set and compares the values with
	 * VWStringUtils.compare. If a name is missing in the other set, getDataField throws and the
	 * result is false. Extra fields in the other set are ignored, so a.equals(b) can be true while
	 * b.equals(a) is false.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null) {
			return false;
		} else if (obj instanceof VWCDBDataSet) {
			try
			{
				VWCDBDataSet other = (VWCDBDataSet)obj;
				for (int i = 0; i < m_dataFields.size(); i++)
				{
					VWCDBDataField dfA = (VWCDBDataField) m_dataFields.get(i);
					VWCDBDataField dfB = other.getDataField(dfA.getName());
					int result = VWStringUtils.compare(dfA.getValue(), dfB.getValue());
					if (result != 0)
					{
						return false;
					}
				}
				return true;
			} catch (VWException e) {
				return false;
			}
		}
		return false;
	}

	public ArrayList getDataFields()
	{
		return m_dataFields;
	}

	/**
	 * Returns the first field with an exactly matching name. Throws rather than returning null
	 * when there is none.
	 */
	public VWCDBDataField getDataField(String fieldName) throws VWException
	{
		VWCDBDataField localCDBDataField = null;
		for (int i = 0; i < m_dataFields.size(); i++)
		{
			localCDBDataField = (VWCDBDataField)m_dataFields.get(i);
			if (localCDBDataField.getName().equals(fieldName))
				return localCDBDataField;
		}
		throw new VWException("vw.apps.taskman.wfservices.cdb.InvalidDataFieldName", "Data field with name {0} not found within this dataset.", fieldName);
	}

	public int size()
	{
		return m_dataFields.size();
	}
	public VWCDBDataField get(int i)
	{
		return (VWCDBDataField)m_dataFields.get(i);
	}

	/**
	 * A new field starts dirty, which also marks this data set and its table dirty.
	 */
	public VWCDBDataField createNewDataField(String value, VWCDBDefinitionField definition)
	{
		VWCDBDataField dataField = new VWCDBDataField(this, value, definition);
		dataField.setDirty();
		m_dataFields.add(dataField);
		return dataField;
	}

	public void setDirty()
	{
		m_dirty = true;
		// Unlike the field, a data set with no table is allowed; only its own flag is set.
		if (m_parent != null)
			m_parent.setDirty();
	}
	public void clearDirty()
	{
		m_dirty = false;
	}
	public boolean isDirty()
	{
		return m_dirty;
	}

	private VWCDBTable m_parent;
	private ArrayList m_dataFields;
	private boolean m_dirty;
}

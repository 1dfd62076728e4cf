package filenet.vw.toolkit.utils.table;

/**
 * A field name shown in a table cell, with the field's description as its tool tip
 * (see VWFieldNameRenderer).
 */
public class VWFieldNameForTable
{
	private String m_fieldName = null;
	private String m_fieldDescription = null;

	public VWFieldNameForTable(String fieldName, String fieldDescription)
	{
		m_fieldName = fieldName;
		m_fieldDescription = fieldDescription;
	}

	public String getFieldName()
	{
		return m_fieldName;
	}

	public String getFieldDescription()
	{
		return m_fieldDescription;
	}

	public String toString()
	{
		return m_fieldName;
	}
}

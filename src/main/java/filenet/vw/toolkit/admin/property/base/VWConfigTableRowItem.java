package filenet.vw.toolkit.admin.property.base;

/**
 * A row of an id/value table (web applications, step processor locations).
 * The status is 0 for a row read from the server and 1 for a row the user added;
 * changing the id or value of a row marks it as modified.
 */
public class VWConfigTableRowItem
{
	private int m_nId = 0;
	private String m_value = null;
	private int m_nStatus = 0;
	private boolean m_bModified = false;

	public VWConfigTableRowItem(int nId, String value, int nStatus)
	{
		m_nId = nId;
		m_value = value;
		m_nStatus = nStatus;
	}

	public int getId()
	{
		return m_nId;
	}

	public void setId(int nId)
	{
		m_nId = nId;
		m_bModified = true;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
		m_bModified = true;
	}

	/**
	 * @return true for a row that was added or changed
	 */
	public boolean isModified()
	{
		// An added row counts as modified before any edit. A row read from the server counts only
		// after setId or setValue, even when the same value is set again.
		return m_nStatus != 0 || m_bModified;
	}
}

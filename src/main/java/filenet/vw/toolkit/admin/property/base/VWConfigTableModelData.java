package filenet.vw.toolkit.admin.property.base;

/**
 * A row of a field or index definition table: the definition and its status bit mask
 * (2 system, 4 mandatory, 8 editable system field, 16 modified, 32 new), as drawn by
 * VWConfigStatusRender.
 */
public class VWConfigTableModelData
{
	private static final int STATUS_MODIFIED = 16;
	private static final int STATUS_NEW = 32;

	private Object m_definition = null;
	private int m_nStatus = 0;

	public VWConfigTableModelData(Object definition, int nStatus)
	{
		m_definition = definition;
		m_nStatus = nStatus;
	}

	public Object getDefinition()
	{
		return m_definition;
	}

	public int getStatus()
	{
		return m_nStatus;
	}

	/**
	 * Replaces the definition and its status.
	 */
	public void update(Object definition, int nStatus)
	{
		// The status is replaced as given, so a modified mark is dropped unless nStatus carries
		// it.
		m_definition = definition;
		m_nStatus = nStatus;
	}

	/**
	 * Marks the row as modified; a new row stays new.
	 */
	public void setDirty()
	{
		// A new row is not also marked modified: status 32 stays 32, while status 2 becomes 18.
		if ((m_nStatus & STATUS_NEW) == 0)
			m_nStatus |= STATUS_MODIFIED;
	}
}

/*
 * Is a mutable EventObject: the sender fills in the criteria through the setters after
 * construction, and listeners read them back through the getters. Every field stays null, or 0 for
 * the flags, until it is set.
 */
package filenet.vw.toolkit.utils.query;

import java.util.EventObject;

/**
 * Carries the search criteria (filter, index and its limits, result columns) to the panels that
 * run the search.
 */
public class VWPerformSearchEvent extends EventObject
{
	protected String m_filterString = null;

	protected String[] m_columnNames = null;

	protected String m_indexName = null;

	/**
	 * Stored as given; nothing here interprets the flag bits.
	 */
	protected int m_indexFlags = 0;

	/**
	 * Lower bounds of the index range, paired with m_maxValues. Both arrays are stored and
	 * returned by reference, not copied.
	 */
	protected Object[] m_minValues = null;

	protected Object[] m_maxValues = null;

	public VWPerformSearchEvent(Object source)
	{
		super(source);
	}

	public String getFilterString()
	{
		return m_filterString;
	}

	public void setFilterString(String filter)
	{
		m_filterString = filter;
	}

	public String[] getColumnNames()
	{
		return m_columnNames;
	}

	public void setColumnNames(String[] columns)
	{
		m_columnNames = columns;
	}

	public String getIndexName()
	{
		return m_indexName;
	}

	public void setIndexName(String indexName)
	{
		m_indexName = indexName;
	}

	public int getIndexFlags()
	{
		return m_indexFlags;
	}

	public void setIndexFlags(int flags)
	{
		m_indexFlags = flags;
	}

	public Object[] getMinValues()
	{
		return m_minValues;
	}

	public void setMinValues(Object[] values)
	{
		m_minValues = values;
	}

	public Object[] getMaxValues()
	{
		return m_maxValues;
	}

	public void setMaxValues(Object[] values)
	{
		m_maxValues = values;
	}
}

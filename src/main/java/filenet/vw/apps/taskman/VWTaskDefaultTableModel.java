package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the child nodes of a node, one row per child. By default it has one column, the
 * node's name, showing the node itself; subclasses give their own columns and values.
 */
public class VWTaskDefaultTableModel extends AbstractTableModel
{
	private VWTaskBaseNode m_parentNode = null;
	private VWTaskBaseNode[] m_nodes = null;
	private Vector m_columns = null;

	public VWTaskDefaultTableModel(VWTaskBaseNode parentNode)
	{
		m_parentNode = parentNode;
		// Both construct methods run from this constructor, before any subclass field
		// initialisers, so overrides must not depend on subclass fields.
		m_nodes = constructChildNodes();
		m_columns = constructColumns();
	}

	/**
	 * Rebuilds the rows and columns from the parent node.
	 */
	public void refresh()
	{
		m_nodes = constructChildNodes();
		m_columns = constructColumns();
		// Structure, not just data, because the column set may differ after the rebuild; the table
		// then rebuilds its columns.
		fireTableStructureChanged();
	}

	public VWTaskBaseNode getParentNode()
	{
		return m_parentNode;
	}

	/**
	 * The node shown in a row, or null for a row out of range.
	 */
	public VWTaskBaseNode getNodeAt(int rowIndex)
	{
		if (m_nodes == null || rowIndex < 0 || rowIndex >= m_nodes.length)
			return null;
		return m_nodes[rowIndex];
	}

	public int getRowCount()
	{
		return m_nodes == null ? 0 : m_nodes.length;
	}

	public int getColumnCount()
	{
		return m_columns == null ? 0 : m_columns.size();
	}

	public String getColumnName(int columnIndex)
	{
		// Throws for a column index outside 0 to getColumnCount() - 1.
		return (String) m_columns.elementAt(columnIndex);
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Only column 0 has a value here; a subclass with more columns overrides this.
		return columnIndex == 0 ? getNodeAt(rowIndex) : null;
	}

	/**
	 * The class of the column's first value, so that the table picks its renderer (nodes show
	 * their name and icon).
	 */
	public Class getColumnClass(int columnIndex)
	{
		// Row 0 decides the class; with no rows every column is Object.
		Object value = getValueAt(0, columnIndex);
		return value == null ? Object.class : value.getClass();
	}

	protected VWTaskBaseNode[] constructChildNodes()
	{
		return m_parentNode == null ? null : m_parentNode.getChildNodes();
	}

	protected Vector constructColumns()
	{
		Vector headers = new Vector();
		headers.addElement(VWResource.Name);
		return headers;
	}
}

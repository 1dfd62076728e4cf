package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The elements of an array expression, one editable expression a row.
 */
public class VWArrayEditorTableModel extends AbstractTableModel
{
	private Vector m_elements = new Vector();
	private String m_columnName;

	public VWArrayEditorTableModel(String columnName)
	{
		m_columnName = columnName;
	}

	public int getRowCount()
	{
		return m_elements.size();
	}

	public int getColumnCount()
	{
		return 1;
	}

	public String getColumnName(int column)
	{
		return m_columnName;
	}

	public boolean isCellEditable(int row, int column)
	{
		return true;
	}

	public Object getValueAt(int row, int column)
	{
		return m_elements.elementAt(row);
	}

	public void setValueAt(Object value, int row, int column)
	{
		m_elements.setElementAt(value == null ? "" : value.toString().trim(), row);
		fireTableRowsUpdated(row, row);
	}

	void setElements(Vector elements)
	{
		m_elements = elements;
		fireTableDataChanged();
	}

	Vector getElements()
	{
		return m_elements;
	}

	void insertElement(int row, String element)
	{
		m_elements.insertElementAt(element, row);
		fireTableRowsInserted(row, row);
	}

	void removeElement(int row)
	{
		m_elements.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}

	void moveElement(int from, int to)
	{
		Object element = m_elements.elementAt(from);
		m_elements.removeElementAt(from);
		m_elements.insertElementAt(element, to);
		fireTableDataChanged();
	}
}

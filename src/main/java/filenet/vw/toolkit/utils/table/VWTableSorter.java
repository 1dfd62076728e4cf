package filenet.vw.toolkit.utils.table;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model in sorted order; getRowNumber maps a row of
 * this model back to the row of the wrapped model.
 */
public class VWTableSorter extends AbstractTableModel implements TableModelListener
{
	private TableModel m_model = null;
	private int[] m_indexes = new int[0];
	private Vector m_sortingColumns = new Vector();

	public VWTableSorter(TableModel model)
	{
		m_model = model;
		if (m_model != null)
			m_model.addTableModelListener(this);
		reallocateIndexes();
	}

	public TableModel getModel()
	{
		return m_model;
	}

	public int getRowNumber(int row)
	{
		return (row >= 0 && row < m_indexes.length) ? m_indexes[row] : row;
	}

	/**
	 * Sorts the rows by the given column in ascending order.
	 */
	public void sortByColumn(int column)
	{
		m_sortingColumns.removeAllElements();
		m_sortingColumns.addElement(new Integer(column));
		if (m_indexes.length > 1)
		{
			Integer[] rows = new Integer[m_indexes.length];
			for (int i = 0; i < rows.length; i++)
				rows[i] = new Integer(m_indexes[i]);
			new VWQuickTableSort(rows, VWQuickSort.ASCENDING, m_sortingColumns, this).sort(0, rows.length - 1);
			for (int i = 0; i < rows.length; i++)
				m_indexes[i] = rows[i].intValue();
		}
		fireTableDataChanged();
	}

	/**
	 * Compares the values of two rows of the wrapped model in a column; null values come first.
	 */
	public int compareRowsByColumn(int row1, int row2, int column)
	{
		Object o1 = m_model.getValueAt(row1, column);
		Object o2 = m_model.getValueAt(row2, column);
		if (o1 == null || o2 == null)
			return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
		if (o1 instanceof String && o2 instanceof String)
			return ((String) o1).compareToIgnoreCase((String) o2);
		if (o1 instanceof Number && o2 instanceof Number)
			return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
			return ((Comparable) o1).compareTo(o2);
		return o1.toString().compareToIgnoreCase(o2.toString());
	}

	private void reallocateIndexes()
	{
		int count = m_model == null ? 0 : m_model.getRowCount();
		m_indexes = new int[count];
		for (int i = 0; i < count; i++)
			m_indexes[i] = i;
	}

	/**
	 * A change of the wrapped model resets the order; subclasses sort again after calling this.
	 */
	public void tableChanged(TableModelEvent e)
	{
		reallocateIndexes();
		fireTableChanged(e);
	}

	public int getRowCount()
	{
		return m_model == null ? 0 : m_indexes.length;
	}

	public int getColumnCount()
	{
		return m_model == null ? 0 : m_model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return m_model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return m_model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return m_model.isCellEditable(getRowNumber(row), column);
	}

	public Object getValueAt(int row, int column)
	{
		return m_model.getValueAt(getRowNumber(row), column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		m_model.setValueAt(value, getRowNumber(row), column);
	}

	public void removeReferences()
	{
		if (m_model != null)
			m_model.removeTableModelListener(this);
		m_model = null;
		m_indexes = new int[0];
	}
}

package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.design.message.resources.VWResource;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that lists import exceptions by their message.
 */

public class VWExceptionsTableModel extends AbstractTableModel {
	/**
	 * One column shows each exception's message.
	 */
	private final int NUM_COLUMNS = 1;

	private final int MESSAGE_COL = 0;

	private String[] m_columnNames = null;

	/**
	 * Data for the table model.
	 */
	private VWException[] m_rowData = null;

	/**
	 * Constructs a VWExceptionsTableModel object.
	 * 
	 * @param errors The error to be displayed in the table.
	 */
	public VWExceptionsTableModel(VWException[] errors) {
		m_rowData = errors;
	}

	/**
	 * Returns the exception at the given row, or null if the row is out of
	 * range.
	 */
	public VWException getErrorAtRow(int row) {
		// Unlike getRowCount, this throws when the model was built with a null array.
		if ((row < 0) || (row >= m_rowData.length)) {
			return null;
		}
		return m_rowData[row];
	}

	/**
	 * Gets the column class at the given index.
	 * 
	 * @param index
	 *            The index at which to get the column class.
	 * 
	 * @return The column class corresponding to the index, null if the index is
	 *         not valid.
	 */
	public Class getColumnClass(int index) {
		if ((index < 0) || (index >= NUM_COLUMNS)) {
			return null;
		}
		switch (index) {
		case MESSAGE_COL:
			return String.class;
		}
		return null;
	}

	/**
	 * Gets the number of columns in the table model.
	 * 
	 * @return The number of columns in the table model.
	 */
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	/**
	 * Gets the column name corresponding to the index.
	 * 
	 * @param index
	 *            The index for which to get the column name.
	 * 
	 * @return The column name corresponding to the index, null if column is not
	 *         valid.
	 */
	public String getColumnName(int index) {
		if ((index < 0) || (index >= NUM_COLUMNS)) {
			return null;
		}
		switch (index) {
		case MESSAGE_COL:
			return VWResource.s_importMessages;
		}
		return null;
	}

	/**
	 * Gets the number of rows in the table model.
	 * 
	 * @return The number of rows.
	 */
	public int getRowCount() {
		if (m_rowData == null) {
			return 0;
		}
		return m_rowData.length;
	}

	/**
	 * Gets the value at a cell.
	 * 
	 * @param row
	 *            The row position of the cell.
	 * @param column
	 *            The column position of the cell.
	 * 
	 * @return The value at the cell position, or null if the cell is not valid.
	 */
	public Object getValueAt(int row, int column) {
		Object result = null;
		VWException err = null;

		// Out-of-range cells and null exceptions return null rather than throwing.
		if ((m_rowData == null) || (row < 0) || (row >= m_rowData.length)) {
			return result;
		}
		if ((column < 0) || (column >= NUM_COLUMNS)) {
			return result;
		}
		err = m_rowData[row];

		if (err == null) {
			return result;
		}
		switch (column) {
		case MESSAGE_COL:
			result = err.getMessage();
			break;
		}
		return result;
	}

	/**
	 * Returns true if the cell at the given location is editable.
	 * 
	 * @param row
	 *            The row at which the cell lies.
	 * @param col
	 *            The column at which the cell lies.
	 * 
	 * @return true if the cell at the given location is editable, false
	 *         otherwise.
	 */
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Sets a new value to a cell.
	 * 
	 * @param value
	 *            The value to set.
	 * @param row
	 *            The row position of the cell.
	 * @param column
	 *            The column position of the cell.
	 */
	public void setValueAt(Object value, int row, int column) {
	}
}

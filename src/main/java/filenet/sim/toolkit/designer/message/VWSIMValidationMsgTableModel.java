package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.toolkit.designer.message.resources.VWSIMResource;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model; every column of a row returns the same error object and each column's renderer
 * picks the part it shows.
 */
class VWSIMValidationMsgTableModel extends AbstractTableModel {
	// number of columns in the table model
	public static final int NUM_COLUMNS = 6;

	// set columns for each attribute
	public static final int TYPE_COL = 0; // column 1 = error type (workflow message or scenario
										// failure)
	public static final int ERRORLEVEL_COL = 1; // column 2 = error level (error or warning)
	public static final int ERRORTYPE_COL = 2; // column 3 = error subtype (step, route, etc,)
	public static final int NAME_COL = 3; // column 4 = name of the step, route, etc,
	public static final int MESSAGE_COL = 4; // column 5 = message written from the error
	public static final int INFO_COL = 5; // column 6 = more information about the error

	private String[] m_columnNames = null;
	private VWScenarioValidationError[] m_rowData = null;

	/**
	 * The class constructor VWSIMValidationMsgTableModel
	 */
	public VWSIMValidationMsgTableModel() {
		super();
	}

	/**
	 * Method to initialize the table model.
	 * 
	 * @param msgs
	 *            array of error structure
	 */
	public void init(VWScenarioValidationError[] msgs) {
		// The array is held by reference, not copied, so changes the caller makes to it show in
		// the table without an event.
		m_rowData = msgs;

		fireTableDataChanged();
	}

	/**
	 * Method to reset the table model with new contents.
	 * 
	 * @param msgs
	 *            validation message
	 */
	public void reinitialize(VWScenarioValidationError[] msgs) {
		init(msgs);
	}

	/**
	 * Method to get the validation error at the selected row in the table
	 * 
	 * @param rowNo
	 *            row in the table view that is selected
	 * @return the error structure of the row selected in the table view
	 */
	public VWScenarioValidationError getErrorAtRow(int rowNo) {
		// Throws NullPointerException if called before init, since m_rowData is still null;
		// getValueAt guards this case.
		if ((rowNo < 0) || (rowNo >= m_rowData.length))
			return null;

		return m_rowData[rowNo];
	}

	/**
	 * Returns the class of the given column
	 * 
	 * @param columnIndex
	 *            columns in the table view
	 * @return class type of the specified column
	 */
	public Class getColumnClass(int columnIndex) {
		Class colClass = null;

		if ((columnIndex < 0) || (columnIndex >= NUM_COLUMNS))
			return null;

		// Every valid column falls through to the same class; the missing break only lands on the
		// empty default.
		switch (columnIndex) {
			case TYPE_COL:
			case ERRORLEVEL_COL:
			case ERRORTYPE_COL:
			case NAME_COL:
			case MESSAGE_COL:
			case INFO_COL:
				colClass = VWScenarioValidationError.class;
			default:
				break;
		}

		return colClass;
	}

	/**
	 * @return The number of columns in the table model
	 */
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	/**
	 * @return column names for the table model
	 * @param column
	 *            columns in the table file
	 */
	public String getColumnName(int column) {
		if ((column < 0) || (column >= NUM_COLUMNS))
			return null;

		// The three icon columns have no header text and return null.
		switch (column) {
			case NAME_COL:
				return VWSIMResource.s_name;
			case MESSAGE_COL:
				return VWSIMResource.s_message;
			case INFO_COL:
				return VWSIMResource.s_information;
		}

		return null;
	}

	/**
	 * See javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return (m_rowData == null) ? 0 : m_rowData.length;
	}

	/**
	 * See javax.swing.table.TableModel#getValueAt(int,int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		VWScenarioValidationError msgRow = null;

		// A null array, an out-of-range row or a null entry all yield null, so renderers must
		// handle null values.
		if ((m_rowData == null) || (rowIndex < 0) || (rowIndex >= m_rowData.length))
			return null;

		if ((columnIndex < 0) || (columnIndex >= NUM_COLUMNS))
			return null;

		msgRow = m_rowData[rowIndex];

		if (msgRow == null)
			return null;

		switch (columnIndex) {
			case TYPE_COL:
			case ERRORLEVEL_COL:
			case ERRORTYPE_COL:
			case NAME_COL:
			case MESSAGE_COL:
			case INFO_COL:
				return msgRow;
		}

		return null;
	}

	/**
	 * See javax.swing.table.TableModel#isCellEditable(int,int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * See javax.swing.table.TableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}
}

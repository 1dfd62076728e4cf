/*
 * Keeps the scenario's shift definitions as table rows and applies add, copy, delete and rename to
 * the scenario definition held in the property data. Each change updates the scenario and the row
 * vector, marks the data dirty, fires a table event for the tab and sends a property-change
 * notification. reinitialize rebuilds the rows from the scenario in sorted order and must run
 * before any rows appear. A failure in any editing method is shown to the user in a message
 * dialog.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class VWSIMShiftsTableModel extends AbstractTableModel {
	private static final int NUM_COLUMNS = 1;

	public static final int COL_NAME = 0;

	/**
	 * This counter is static, so every model instance shares it. reinitialize resets it to 0 and
	 * addItem pre-increments it, so the first name tried ends in 1.
	 */
	private static int m_nShiftNameCount = 0;

	private VWSIMPropertyData m_propertyData = null;
	private Vector m_rowData = null;

	public VWSIMShiftsTableModel(VWSIMPropertyData propertyData) {
		super();
		m_propertyData = propertyData;
		m_rowData = new Vector();
	}

	public void reinitialize() {
		m_nShiftNameCount = 0;

		m_rowData.removeAllElements();

		VWScenarioShiftDefinition[] shiftDefs = m_propertyData
				.getScenarioDefinition().getShifts();
		if (shiftDefs != null) {
			int shiftCount = shiftDefs.length;

			if (shiftCount > 0) {
				try {
					VWQubbleSort qubbleSort = new VWQubbleSort();
					// Sorts the scenario's array in place. If sorting throws, the error is logged
					// and the rows keep their original order.
					qubbleSort.sort(shiftDefs);
				} catch (Exception ex) {
					VWDebug.logException(ex);
				}

				for (int i = 0; i < shiftCount; i++)
					m_rowData.addElement(shiftDefs[i]);
			}
		}

		fireTableDataChanged();
	}

	/**
	 * Returns null instead of throwing for any index outside 0 to size-1, including -1 when
	 * nothing is selected.
	 */
	public VWScenarioShiftDefinition getItemAt(int nRowIndex) {
		try {
			int rowDataCount = m_rowData.size();

			if (rowDataCount > 0 && nRowIndex >= 0 && nRowIndex < rowDataCount)
				return (VWScenarioShiftDefinition) m_rowData
						.elementAt(nRowIndex);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;
	}

	public void addItem() {
		VWScenarioShiftDefinition newShiftDef = null;
		try {
			String name = null;
			Date scenarioStartDateTime = (Date) m_propertyData
					.getScenarioDefinition().getStartTime();

			// Loop until we find a name that is not a duplicate.
			boolean success = false;
			// While createShift throws, newShiftDef stays null, so the error is swallowed and the
			// next number is tried: a failure on suffix 1 leads to suffix 2. A failure after the
			// shift exists deletes that shift and rethrows to the dialog handler.
			while (success == false) {
				name = new StringBuffer().append(
				                        VWSIMResource.s_shift).append(++m_nShiftNameCount).toString();

				try {
					newShiftDef = m_propertyData.getScenarioDefinition()
							.createShift(name);
					newShiftDef
							.setShiftType(1);
					newShiftDef.setStartTime(scenarioStartDateTime.getTime());

					success = true;
				} catch (Exception ex) {
					if (newShiftDef != null) {
						m_propertyData.getScenarioDefinition().deleteShift(name);
						throw ex;
					}
				}
			}

			m_rowData.addElement(newShiftDef);

			m_propertyData.setDirty();

			// Passes the new size rather than the new row's index. The tab subtracts one from
			// lastRow to select the added row.
			fireTableRowsInserted(m_rowData.size(), m_rowData.size());
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this,
					20, newShiftDef);
		} catch (Exception ex) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(),
					ex.getLocalizedMessage(),
					VWMessageDialog.ERROR_MESSAGE);
		}
	}

	public void copyItem(int row) {
		try {
			VWScenarioShiftDefinition shiftDef = getItemAt(row);
			if (shiftDef != null) {
				// The copy is named with the copy prefix, a space and the source name. There is no
				// retry here, so a createShift failure goes straight to the dialog.
				String name = new StringBuffer().append(
				                    VWSIMResource.s_copyOf).append(" ").append(shiftDef.getName()).toString();
				VWScenarioShiftDefinition newShiftDef = m_propertyData.getScenarioDefinition()
						.createShift(name, shiftDef);

				m_rowData.addElement(newShiftDef);
				m_propertyData.setDirty();

				fireTableRowsInserted(m_rowData.size(), m_rowData.size());
				m_propertyData.getPropertyChangeEventNotifier()
						.notifyPropertyChange(
								this,
								20,
								newShiftDef);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(
					m_propertyData.getParentFrame(), ex.getLocalizedMessage(),
					VWMessageDialog.ERROR_MESSAGE);
		}
	}

	public void deleteItem(int row) {
		try {
			// For a row with no item, getItemAt returns null and getName throws. The catch below
			// shows the message and nothing is removed.
			VWScenarioShiftDefinition shiftDef = getItemAt(row);
			String name = shiftDef.getName();
			m_propertyData.getScenarioDefinition().deleteShift(name);
			m_rowData.removeElementAt(row);
			m_propertyData.setDirty();

			fireTableRowsDeleted(row, row);
			m_propertyData
					.getPropertyChangeEventNotifier()
					.notifyPropertyChange(
							this,
							21,
							shiftDef);
		} catch (Exception ex) {
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(
					m_propertyData.getParentFrame(), ex.getLocalizedMessage(),
					VWMessageDialog.ERROR_MESSAGE);
		}
	}

	// /////////////// Implementation of the Interface TableModel
	// ///////////////

	public Class getColumnClass(int nColumnIndex) {
		Class resultClass = null;

		switch (nColumnIndex) {
		case COL_NAME:
			// The String class is looked up once and cached in the static field. Any other column
			// reports null.
			return (stringClass == null) ? (stringClass = classForName("java.lang.String"))
					: stringClass;
		}

		return resultClass;
	}

	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	public String getColumnName(int nColumnIndex) {
		String columnName = null;

		switch (nColumnIndex) {
		case COL_NAME:
			columnName = VWResource.s_name;
			break;
		}

		return columnName;
	}

	public int getRowCount() {
		return m_rowData.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		VWScenarioShiftDefinition shiftDef = null;

		try {
			shiftDef = getItemAt(rowIndex);

			switch (columnIndex) {
			case COL_NAME:
				return (shiftDef != null) ? shiftDef.getName()
						: new String("");
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;
	}

	public boolean isCellEditable(int row, int col) {
		// Every cell is editable, and edits reach onUpdateName through setValueAt.
		return true;
	}

	public void setValueAt(Object value, int row, int col) {
		switch (col) {
		case COL_NAME:
			onUpdateName(value, row);
			break;
		}
	}

	/**
	 * A null or empty name is ignored and the cell keeps its old value. A value that is not a
	 * String fails the cast and is shown in the dialog.
	 */
	private void onUpdateName(Object aValue, int nRowIndex) {
		try {
			String name = (String) aValue;

			if (name != null && name.length() > 0) {
				VWScenarioShiftDefinition shiftDef = getItemAt(nRowIndex);
				if (shiftDef != null) {
					String oldName = shiftDef.getName();

					shiftDef.setName(name);

					m_propertyData.setDirty();

					// Listeners receive the old name at index 0 and the new name at index 1.
					String[] names = new String[2];
					names[0] = oldName;
					names[1] = name;

					m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this,
							22, names);

					fireTableCellUpdated(nRowIndex, COL_NAME);
				}
			}
		} catch (Exception ex) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(),
					ex.getLocalizedMessage(),
					VWMessageDialog.ERROR_MESSAGE);
		}
	}

	static Class stringClass;

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError, so callers do not have to
	 * handle a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

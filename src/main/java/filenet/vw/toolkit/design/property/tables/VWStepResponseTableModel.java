package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This table model controls the data shown in a response table.
 */
public final class VWStepResponseTableModel extends AbstractTableModel implements IVWPropertyChangeSource {
	// This constant specifies how many columns are shown in the table.
	private static final int NUM_COLUMNS = 1;

	// This constant specifies the column number of the name column.
	private static final int COL_NAME = 0;

	// This field stores a reference to the auth client's property data.
	private VWAuthPropertyData m_authPropertyData = null;

	// This field stores a reference to the step definition whose data is
	// shown.
	private VWStepDefinition m_vwStepDefinition = null;

	// This field stores the list of response names.
	private Vector m_rowData = null;

	// This field stores the list of changed items.
	private Vector m_changedItems = null;

	/**
	 * This constructor creates a new response table model object with the given
	 * property data object.
	 */
	public VWStepResponseTableModel(VWAuthPropertyData authPropertyData) {
		// The extra row that getRowCount reports depends on m_rowData being non-null, so it starts
		// empty here rather than waiting for reinitialize.
		try {
			// Store reference to property data object.
			m_authPropertyData = authPropertyData;

			// Initialize storage for row data.
			m_rowData = new Vector();
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method deletes the response at the given row index.
	 */
	public void deleteItem(int nRowIndex) {
		String responseName = null;

		try {
			// Get response name at given row index.
			responseName = getItemAt(nRowIndex);
			// getItemAt returns null for the trailing blank row, so that row can never be deleted.
			if (responseName != null) {
				// Delete the response name.
				m_rowData.removeElementAt(nRowIndex);

				// Update the step definition object with list of responses.
				updateStepDefinition();

				// Notify table of deleted row.
				fireTableRowsDeleted(nRowIndex, nRowIndex);

				// Notify auth client: item deleted.
				m_changedItems = new Vector();
				// Listeners read the deleted name through getItemsChanged, so m_changedItems must
				// be filled before the notification fires.
				m_changedItems.addElement(responseName);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REMOVED_RESPONSE);
			}
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method moves the response at the given row index down one position
	 * in the row data.
	 */
	public void moveItemDown(int nRowIndex) {
		String tempString = null;

		try {
			// Get name of the item at the given row index.
			tempString = getItemAt(nRowIndex);
			// The blank last row has no name, so it is never moved.
			if ((tempString != null) && (nRowIndex < m_rowData.size() - 1)) {
				// Remove the item from the current row index.
				m_rowData.removeElementAt(nRowIndex);

				// Move the row data down one row index.
				m_rowData.insertElementAt(tempString, nRowIndex + 1);

				// Update the step definition object with list of responses.
				updateStepDefinition();

				// Notify table that row has been updated.
				fireTableRowsUpdated(nRowIndex, nRowIndex + 1);

				// Notify auth client: item moved.
				m_changedItems = null;
				// A move hands listeners a null changed-items list. Only the order changed; no
				// name was added, removed or renamed.
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REORDERED_RESPONSES);
			}
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method moves the response at the given row index up one position
	 * in the row data.
	 */
	public void moveItemUp(int nRowIndex) {
		String tempString = null;

		try {
			// Get name of the item at the given row index.
			tempString = getItemAt(nRowIndex);
			// The blank last row has no name, so it is never moved.
			if ((tempString != null) && (nRowIndex > 0)) {
				// Remove the item from the current row index.
				m_rowData.removeElementAt(nRowIndex);

				// Move the row data up one row index.
				m_rowData.insertElementAt(tempString, nRowIndex - 1);

				// Update the step definition object with list of responses.
				updateStepDefinition();

				// Notify table that row has been updated.
				fireTableRowsUpdated(nRowIndex - 1, nRowIndex);

				// Notify auth client: item moved.
				m_changedItems = null;
				// A move hands listeners a null changed-items list, the same as moveItemDown.
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REORDERED_RESPONSES);
			}
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method initializes the state information for the table model. This
	 * is used to reinitialize the data for a new step being selected.
	 */
	public void reinitialize(VWStepDefinition vwStepDefinition) {
		// The model is rebuilt from the step's responses each time a new step is selected. A null
		// step or null responses leave an empty list, which still shows the one blank entry row.
		String[] responses = null;

		try {
			// Initialize empty response storage.
			m_rowData = new Vector();

			// Store reference to step definition.
			m_vwStepDefinition = vwStepDefinition;
			if (vwStepDefinition != null) {
				// Get array of step responses.
				responses = vwStepDefinition.getResponses();
				if (responses != null) {
					// Store responses in row data.
					for (int i = 0; i < responses.length; i++) {
						// The stored names keep the step definition's order, and later edits write
						// them back in the same order.
						m_rowData.addElement(responses[i]);
					}
				}
			}

			// Update table with data for step.
			fireTableDataChanged();
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see
	 * filenet.vw.toolkit.utils.event.IVWPropertyChangeSource#notifyPropertyChange
	 * ()
	 */
	public void notifyPropertyChange() {
		// Don't need to do anything in here.
	}

	/**
	 * This method returns the list of changed items for the current event.
	 */
	public Vector getItemsChanged() {
		// The result is replaced on every change event. A delete gives one name, a rename gives
		// the old name then the new one, an add gives one name, and a move gives null.
		return m_changedItems;
	}

	/**
	 * This method returns the data type of the column with the given column
	 * index.
	 */
	public Class getColumnClass(int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME:
			return String.class;
		default:
			return null;
		}
	}

	/**
	 * This method returns the number of columns in the table.
	 */
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	/**
	 * This method returns the name of the column with the given column index.
	 */
	public String getColumnName(int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME:
			return VWResource.s_nameStr;
		default:
			return null;
		}
	}

	/**
	 * This method returns the number of rows in the table. One row is allocated
	 * for addition of a new step response.
	 */
	public int getRowCount() {
		if (m_rowData != null) {
			// One row beyond the stored names is the blank row the user types into to add a
			// response. For example, 3 responses give 4 rows.
			return m_rowData.size() + 1;
		} else { // No response data.
			return 0;
		}
	}

	/**
	 * This method returns the value of the cell at the given row and column
	 * index.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME: {
			String name = getItemAt(nRowIndex);
			if (name != null) {
				return name;
			} else {
				// The blank entry row shows as an empty cell rather than null.
				return new String();
			}
		}
		default:
			return null;
		}
	}

	/**
	 * This method specifies if the cell at the given row and column index is
	 * editable.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME:
			// Every name cell can be edited, including the blank row, because editing the blank
			// row is how a response is added.
			return true;
		default:
			return false;
		}
	}

	/**
	 * This method resets the value of the cell at the given column and row
	 * index to the value in the given object.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME:
			onUpdateName(aValue, nRowIndex);
			break;
		default:
			break;
		}
	}

	/**
	 * This method handles update of a response name.
	 */
	private void onUpdateName(Object aValue, int nRowIndex) {
		String oldName = null;
		String newName = null;

		try {
			// Check value of new name.
			if ((aValue != null) && (aValue instanceof String)) {
				// Get reference to new name.
				newName = (String) aValue;
				// An empty or non-string value is ignored. Clearing a name therefore never deletes
				// it; deleteItem is the only way to remove one.
				if (newName.length() == 0) {
					return;
				}
			} else {
				return;
			}

			// Get previous name of step response item.
			oldName = getItemAt(nRowIndex);
			// A non-null old name means an existing row is being renamed. A null old name means
			// the blank row was edited, and the name is appended as a new response.
			if (oldName != null) {
				// Update the name of the response.
				m_rowData.setElementAt(newName, nRowIndex);

				// Update the step definition object with list of responses.
				updateStepDefinition();

				// Notify table of updated row.
				fireTableRowsUpdated(nRowIndex, nRowIndex);

				// Notify auth client: item updated.
				m_changedItems = new Vector();
				// The order matters: old name first, then new name, for listeners reading
				// getItemsChanged.
				m_changedItems.addElement(oldName);
				m_changedItems.addElement(newName);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.RENAMED_RESPONSE);
			} else {
				// Add new step response to the list.
				m_rowData.addElement(newName);

				// Update the step definition object with list of responses.
				nRowIndex = m_rowData.size() - 1;
				// After the append, nRowIndex is the new row's index. The inserted range also
				// covers the next index, which is the blank row now pushed down. For example, with
				// 2 names the new row is 2 and the blank row moves to 3.
				updateStepDefinition();

				// Notify table that new row has been inserted.
				fireTableRowsInserted(nRowIndex, nRowIndex + 1);

				// Notify auth client: item added.
				m_changedItems = new Vector();
				m_changedItems.addElement(newName);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_RESPONSE);
			}
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method returns the step response name at the given row index, or null
	 * if there is no name stored at the row index.
	 */
	private String getItemAt(int nRowIndex) {
		String responseName = null;

		// An index equal to size is the blank entry row and returns null, as does any out-of-range
		// index.
		if ((m_rowData != null) && (nRowIndex >= 0) && (nRowIndex <= m_rowData.size())) {
			if (nRowIndex < m_rowData.size()) {
				responseName = (String) m_rowData.elementAt(nRowIndex);
			}

			// Return the response name.
			return responseName;
		} else { // Row index out of range.
			return null;
		}
	}

	/**
	 * Update the step definition with current responses .
	 */
	private void updateStepDefinition() {
		String[] responses = null;

		try {
			// Check if there is a step definition to update.
			if (m_vwStepDefinition == null) {
				// Without a step definition, edits stay in the table only, and the property data
				// is not marked dirty.
				return;
			}

			// Update step definition with current response names.
			responses = new String[m_rowData.size()];
			// The whole list is copied into a new array and pushed each time, so the step
			// definition always holds the complete current order.
			m_rowData.copyInto(responses);
			m_vwStepDefinition.setResponses(responses);
			// Notify auth client: data has been modified.
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}
}

package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The table model class used for exporting custom VW queues.
 */
public class VWQueueTableModel extends AbstractTableModel {
	/**
	 * Must equal the number of COL_ constants below, which are zero-based and contiguous.
	 */
	private static final int NUM_COLUMNS = 4;
	public static final int COL_SELECTED = 0;
	public static final int COL_NAME = 1;
	public static final int COL_GENERATED_NAME = 2;
	public static final int COL_DETAILS = 3;

	private Vector m_rowData = null;
	/**
	 * Filled lazily by getColumnClass and shared by all instances.
	 */
	static Class booleanClass;
	static Class stringClass;
	static Class queueDetailsClass;

	/**
	 * Constructor.
	 */
	public VWQueueTableModel(VWSession vwSession) {
		VWQueueDefinition[] queueDefs = null;
		VWQueueTableModelRowItem rowItem = null;
		VWOperationDefinition[] operationDefs = null;

		try {
			// create vector for row data
			m_rowData = new Vector();

			// get all the VW work queues in the system
			queueDefs = vwSession.fetchSystemConfiguration().getQueueDefinitions();

			// check if we have any queues defined
			if (queueDefs != null) {
				// One row is made per operation of each queue, so a queue with no operations adds
				// no rows.
				for (int nIndex=0; nIndex<queueDefs.length; nIndex++) {
					operationDefs = queueDefs[nIndex].getOperations();

					if (operationDefs != null) {
						String queueName = queueDefs[nIndex].getName();

						for (int i=0; i<operationDefs.length; i++) {
							// create the row item using queue name
							rowItem = new VWQueueTableModelRowItem(queueName, operationDefs[i]);

							if (rowItem != null) {
								// make sure the name does not already exists
								int num = 1;

								// Suffixes are tried in order 1, 2, 3 until unique; for example a
								// third duplicate ends with suffix 2 once suffix 1 is also taken.
								// Rows are checked only against rows already added.
								while (nameExists(rowItem.getGeneratedName()) == true) {
									rowItem.setGeneratedNameSuffix(String.valueOf(num));
									num++;
								}

								// add the row item to the vector
								m_rowData.addElement(rowItem);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// A failure part way leaves the rows built so far in the model.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Check for errors in row data.
	 */
	public void checkForErrors() throws Exception {
		VWQueueTableModelRowItem rowItem = null;

		// check for errors in row data
		if ((m_rowData != null) && (m_rowData.size() > 0)) {
			for (int i=0; i<m_rowData.size(); i++) {
				rowItem = getRowItemAt(i);

				if (rowItem != null) {
					// The first row that fails throws out of the loop, so later rows are not
					// checked.
					rowItem.checkForErrors();
				}
			}
		}
	}

	/**
	 * Get the selected row items.
	 */
	public VWQueueTableModelRowItem[] getSelectedItems() {
		VWQueueTableModelRowItem rowItem = null;

		try {
			if ((m_rowData != null) && (m_rowData.size() > 0)) {
				Vector items = new Vector();

				for (int i=0; i<m_rowData.size(); i++) {
					rowItem = getRowItemAt(i);

					if ((rowItem != null) && (rowItem.isSelected() == true)) {
						items.addElement(rowItem);
					}
				}

				if (items.size() > 0) {
					VWQueueTableModelRowItem[] selItems = new VWQueueTableModelRowItem[items.size()];
					items.copyInto(selItems);
					return(selItems);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		// Null, not an empty array, when nothing is selected.
		return(null);
	}

	/**
	 * Set the generated name prefix for each row item.
	 */
	public void setPrefix(String newPrefix) {
		VWQueueTableModelRowItem rowItem = null;

		try {
			if ((m_rowData != null) && (m_rowData.size() > 0)) {
				for (int i=0; i<m_rowData.size(); i++) {
					rowItem = getRowItemAt(i);

					if (rowItem != null) {
						// Generated names are not re-checked for duplicates after the prefix
						// changes.
						rowItem.setGeneratedNamePrefix(newPrefix);
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Get the class for a particular column by column index.
	 *
	 * @param nColumnIndex The index of the column to get.
	 */
	public Class getColumnClass(int nColumnIndex) {
		switch(nColumnIndex) {
			// Class objects are cached in static fields; concurrent first calls may both load,
			// which only stores the same class twice.
			case COL_SELECTED: return(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass);
			case COL_NAME: return(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
			case COL_GENERATED_NAME: return(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
			case COL_DETAILS: return(queueDetailsClass == null ? (queueDetailsClass = loadClass("filenet.vw.eai.crossworlds.export.VWQueueDetails")) : queueDetailsClass);
		}

		return(null);
	}

	/**
	 * Get the number of columns we have.
	 */
	public int getColumnCount() {
		return(NUM_COLUMNS);
	}

	/**
	 * Get the name of a column at the specified column index.
	 *
	 * @param nColumnIndex The index of the column to get the name of.
	 */
	public String getColumnName(int nColumnIndex) {
		switch(nColumnIndex) {
			// The selection column has a blank header.
			case COL_SELECTED: return(new String());
			case COL_NAME: return(VWResource.s_queueOperation);
			case COL_GENERATED_NAME: return(VWResource.s_generatedName);
			case COL_DETAILS: return(filenet.vw.toolkit.utils.resources.VWResource.s_details);
		}

		return(null);
	}

	/**
	 * Get the number of rows we have.
	 */
	public int getRowCount() {
		return((m_rowData != null) ? m_rowData.size() : 0);
	}

	/**
	 * Get the value for a particular cell.
	 *
	 * @param nRowIndex The row index of the cell to get the value from. Can be -1.
	 * @param nColumnIndex The column index of the cell to get the value from.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		VWQueueTableModelRowItem rowItem = null;

		try {
			// get the row item
			rowItem = getRowItemAt(nRowIndex);

			// see where the specified column falls within
			switch(nColumnIndex) {
				// With no row item, for example a row index of -1, a default value is given:
				// selected, empty text or new details.
				case COL_SELECTED: return((rowItem != null) ? new Boolean(rowItem.isSelected()) : new Boolean(true));
				case COL_NAME: return((rowItem != null) ? rowItem.getDisplayName() : new String());
				case COL_GENERATED_NAME: return((rowItem != null) ? rowItem.getGeneratedName() : new String());
				// Returns a copy of the details, so edits by the editor reach the row only through
				// setValueAt.
				case COL_DETAILS: return((rowItem != null) ? rowItem.getDetails() : new VWQueueDetails());
				default: return(null);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return(null);
	}

	/**
	 * Check whether a cell is editable at the specified row and column index.
	 *
	 * @param nRowIndex The row index of the cell to check.
	 * @param nColumnIndex The column index of the cell to check.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
		switch(nColumnIndex) {
			case COL_SELECTED: return(true);
			case COL_NAME: return(false);
			case COL_GENERATED_NAME: return(false);
			case COL_DETAILS: return(true);
		}

		return(false);
	}

	/**
	 * Set the value for a particular cell.
	 *
	 * @param aValue The new value to set.
	 * @param nRowIndex The row index of the cell being set.
	 * @param nColumnIndex The column index of the cell being set.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		switch(nColumnIndex) {
			// Only the selection and details columns accept edits; other columns are ignored,
			// matching isCellEditable.
			case COL_SELECTED: onUpdateSelection(aValue, nRowIndex); break;
			case COL_DETAILS: onUpdateDetails(aValue, nRowIndex); break;
		}
	}

	/**
	 * Get the specific row item at the specified index.
	 *
	 * @param nRowIndex The row index to get.
	 * @return VWQueueTableModelRowItem The row item at nRowIndex or null if not found.
	 */
	private VWQueueTableModelRowItem getRowItemAt(int nRowIndex) {
		VWQueueTableModelRowItem rowItem = null;

		// An index equal to the size passes this test but gives null below, as does any index out
		// of range.
		if ((m_rowData != null) && (nRowIndex >= 0) && (nRowIndex <= m_rowData.size())) {
			if (nRowIndex < m_rowData.size()) {
				rowItem = (VWQueueTableModelRowItem) m_rowData.elementAt(nRowIndex);
			}
		} else {
			return(null);
		}

		return(rowItem);
	}

	/**
	 * Search through the table and determine if a generated name exists.
	 */
	private boolean nameExists(String name) {
		VWQueueTableModelRowItem rowItem = null;

		try {
			if (m_rowData != null) {
				for (int i=0; i<m_rowData.size(); i++) {
					rowItem = getRowItemAt(i);

					if (rowItem != null) {
						// Row items with a null generated name are compared through
						// VWStringUtils.compare.
						if (VWStringUtils.compare(name, rowItem.getGeneratedName()) == 0) {
							return(true);
						}
					}
				}
			} else {
				return(false);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return(false);
	}

	/**
	 * Handle updating of selection for a row item.
	 */
	private void onUpdateSelection(Object aValue, int nRowIndex) {
		VWQueueTableModelRowItem rowItem = null;

		try {
			// make sure object is of the correct type
			if ((aValue != null) && (aValue instanceof Boolean)) {
				rowItem = getRowItemAt(nRowIndex);

				if (rowItem != null) {
					rowItem.setSelected(((Boolean) aValue).booleanValue());
				}

				// notify listeners that the row changed
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Handle updating the queue details for a row item.
	 */
	private void onUpdateDetails(Object aValue, int nRowIndex) {
		VWQueueTableModelRowItem rowItem = null;

		try {
			// make sure object is of the correct type
			if ((aValue != null) && (aValue instanceof VWQueueDetails)) {
				rowItem = getRowItemAt(nRowIndex);

				if (rowItem != null) {
					// A null value cannot reach here, so details are never cleared.
					rowItem.setDetails((VWQueueDetails) aValue);
				}

				// notify listeners that the row changed
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	static Class loadClass(String className) {
		// a missing class is reported as NoClassDefFoundError
		try
		{
			// Used to get Class objects by name for the column classes.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

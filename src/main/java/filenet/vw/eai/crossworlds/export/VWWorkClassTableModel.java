package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The table model class used for exporting VW work classes.
 */
public class VWWorkClassTableModel extends AbstractTableModel {
	/**
	 * Must match the count of COL_ constants, which are zero-based.
	 */
	private static final int NUM_COLUMNS = 3;
	public static final int COL_SELECTED = 0;
	public static final int COL_NAME = 1;
	public static final int COL_GENERATED_NAME = 2;

	private Vector m_rowData = null;
	static Class booleanClass;
	static Class stringClass;

	/**
	 * Constructor.
	 */
	public VWWorkClassTableModel(VWSession vwSession) {
		String[] names = null;
		VWWorkClassTableModelRowItem rowItem = null;

		try {
			// create vector for row data
			m_rowData = new Vector();

			// get the VW work classes in the system
			names = vwSession.fetchWorkClassNames(false);

			if ((names != null) && (names.length > 0)) {
				for (int nIndex=0; nIndex<names.length; nIndex++) {
					// skip excluded names
					if (isWorkClassExcluded(names[nIndex]) == false) {
						// create the row item using name
						rowItem = new VWWorkClassTableModelRowItem(names[nIndex]);

						if (rowItem != null) {
							// make sure the name does not already exists
							int num = 1;
							// Appends suffixes 1, 2, and so on until the generated name is not
							// used by any row already added.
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
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Check for errors in row data.
	 */
	public void checkForErrors() throws Exception {
		VWWorkClassTableModelRowItem rowItem = null;

		// check for errors in row data
		if ((m_rowData != null) && (m_rowData.size() > 0)) {
			for (int i=0; i<m_rowData.size(); i++) {
				rowItem = getRowItemAt(i);

				if (rowItem != null) {
					// Stops at the first row that throws.
					rowItem.checkForErrors();
				}
			}
		}
	}

	/**
	 * Get the selected row items.
	 */
	public VWWorkClassTableModelRowItem[] getSelectedItems() {
		VWWorkClassTableModelRowItem rowItem = null;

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
					VWWorkClassTableModelRowItem[] selItems = new VWWorkClassTableModelRowItem[items.size()];
					items.copyInto(selItems);
					return(selItems);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return(null);
	}

	/**
	 * Set the generated name prefix for each row item.
	 */
	public void setPrefix(String newPrefix) {
		VWWorkClassTableModelRowItem rowItem = null;

		try {
			if ((m_rowData != null) && (m_rowData.size() > 0)) {
				for (int i=0; i<m_rowData.size(); i++) {
					rowItem = getRowItemAt(i);
					if (rowItem != null) {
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
			case COL_SELECTED: return(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass);
			case COL_NAME: return(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
			case COL_GENERATED_NAME: return(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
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
			case COL_SELECTED: return(new String());
			case COL_NAME: return(VWResource.s_workflowName);
			case COL_GENERATED_NAME: return(filenet.vw.eai.crossworlds.export.resources.VWResource.s_generatedName);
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
		VWWorkClassTableModelRowItem rowItem = null;

		try {
			// get the row item
			rowItem = getRowItemAt(nRowIndex);

			// see where the specified column falls within
			switch(nColumnIndex) {
				case COL_SELECTED: return((rowItem != null) ? new Boolean(rowItem.isSelected()) : new Boolean(true));
				// The raw work class name is shown, with no formatting.
				case COL_NAME: return((rowItem != null) ? rowItem.getName() : new String());
				case COL_GENERATED_NAME: return((rowItem != null) ? rowItem.getGeneratedName() : new String());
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
			case COL_SELECTED: onUpdateSelection(aValue, nRowIndex); break;
		}
	}

	/**
	 * Used to determine if the work class is excluded.
	 */
	protected boolean isWorkClassExcluded(String workClassName) {
		if (workClassName != null) {
			// These two names and null are always left out of the table.
			return((workClassName.equals("WorkObject") == true) || (workClassName.equals("WorkObjectEx") == true));
		} else {
			return(true);	// always exclude null work class names
		}
	}

	/**
	 * Get the specific row item at the specified index.
	 *
	 * @param nRowIndex The row index to get.
	 * @return VWWorkClassTableModelRowItem The row item at nRowIndex or null if not found.
	 */
	private VWWorkClassTableModelRowItem getRowItemAt(int nRowIndex) {
		VWWorkClassTableModelRowItem rowItem = null;

		// An index equal to the size passes here but still gives null.
		if ((m_rowData != null) && (nRowIndex >= 0) && (nRowIndex <= m_rowData.size())) {
			if (nRowIndex < m_rowData.size()) {
				rowItem = (VWWorkClassTableModelRowItem) m_rowData.elementAt(nRowIndex);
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
		VWWorkClassTableModelRowItem rowItem = null;

		try {
			if (m_rowData != null) {
				for (int i=0; i<m_rowData.size(); i++) {
					rowItem = getRowItemAt(i);
					if (rowItem != null) {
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
		VWWorkClassTableModelRowItem rowItem = null;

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

	static Class loadClass(String className) {
		// a missing class is reported as NoClassDefFoundError
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

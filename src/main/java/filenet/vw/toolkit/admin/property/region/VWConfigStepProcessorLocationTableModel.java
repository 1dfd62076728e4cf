package filenet.vw.toolkit.admin.property.region;

import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.property.base.VWConfigTableRowItem;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * VWConfigStepProcessorLocationTableModel
 */
public class VWConfigStepProcessorLocationTableModel extends AbstractTableModel {
	public final static int COLUMN_COUNT = 2;
	public final static int COLUMN_ID = 0;
	public final static int COLUMN_VALUE = 1;
	/**
	 * Upper bound of ids users may assign; setValueAt accepts 100 to 999 inclusive, while addRow
	 * only hands out ids up to 998.
	 */
	public final static int MAX_WEB_APP_ID = 999;

	private Component m_parentComponent = null;
	private Vector m_rowData = null;
	private boolean m_bHasChanged = false;
	private String m_dialogTitle = null;
	/**
	 * Starts at 6 and is decremented by init once for every built-in row it drops, so it counts
	 * the built-in rows still shown. Rows below this index cannot be deleted and their id cannot
	 * be edited.
	 */
	private int m_nMinRowCount = 6;

	/**
	 * Constructor
	 * 
	 * @param parentComponent
	 * @param sessionInfo
	 * @param locations
	 */
	public VWConfigStepProcessorLocationTableModel(Component parentComponent, VWSessionInfo sessionInfo, Hashtable locations) {
		m_parentComponent = parentComponent;

		init(sessionInfo, locations);
	}

	/**
	 * Add a row to the table model
	 */
	public void addRow() {
		try {
			if (m_rowData == null)
				m_rowData = new Vector();

			// Picks the lowest free id from 100 upward. If all of them are taken no row is added
			// and nothing is fired.
			for (int nIndex = 100; nIndex < MAX_WEB_APP_ID; nIndex++) {
				if (isAvailableId(nIndex)) {
					// New rows start with an empty value, which getLocations leaves out until the
					// user enters a location.
					VWConfigTableRowItem rowItem = new VWConfigTableRowItem(nIndex, "", 1);
					m_rowData.addElement(rowItem);
					int nRow = m_rowData.size() - 1;
					fireTableRowsInserted(nRow, nRow);
					m_bHasChanged = true;
					return;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Remove a row from the table model
	 * 
	 * @param nRow
	 *            Row to remove
	 */
	public void removeRow(int nRow) {
		VWConfigTableRowItem rowItem;

		try {
			// Built-in rows, whose index is below the minimum count, and indices past the end are
			// silently ignored.
			if ((m_rowData == null) || (nRow < m_nMinRowCount) || (m_rowData.size() < (nRow + 1)))
				return;

			rowItem = (VWConfigTableRowItem) m_rowData.elementAt(nRow);
			if (rowItem != null) {
				m_rowData.removeElementAt(nRow);
				fireTableRowsDeleted(nRow, nRow);
				m_bHasChanged = true;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * @return minimum row count of the table.
	 */
	public int getMinimumRowCount() {
		return m_nMinRowCount;
	}

	/**
	 * @return true if table has changed, otherwise returns false.
	 */
	public boolean hasChanged() {
		return m_bHasChanged;
	}

	/**
	 * Get the list of locations configured in the table model.
	 * 
	 * @return Current list of locations configured in the table model. Keys are integers and values are strings.
	 */
	public Hashtable getLocations() {
		Hashtable locations = null;
		VWConfigTableRowItem rowItem;
		String value;

		try {
			if ((m_rowData != null) && (m_rowData.size() > 0)) {
				// Only rows with a non-empty value are copied, keyed by id. With rows present but
				// all values empty, this returns an empty map, not null.
				locations = new Hashtable(1);
				for (int i = 0; i < m_rowData.size(); i++) {
					rowItem = (VWConfigTableRowItem) m_rowData.elementAt(i);
					if (rowItem != null) {
						try {
							value = rowItem.getValue();
							if ((value != null) && (value.length() > 0))
								locations.put(new Integer(rowItem.getId()), value);
						} catch (Exception ex) {
							VWDebug.logException(ex);
						}
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			locations = null;
		}

		return locations;
	}

	/**
	 * AbstractTableModel::getColumnClass method:<br>
	 * Return the class of the result data type for the column.
	 * 
	 * @param nColumnIndex
	 *            Column index
	 * @return The class of the result data type for the column.
	 */
	public Class getColumnClass(int nColumnIndex) {
		switch (nColumnIndex) {
		// Column 0 shows a name string for built-in ids and the number as text for others, so both
		// columns are reported as String.
		case COLUMN_ID:
		case COLUMN_VALUE:
			return String.class;

		default:
			break;
		}

		return null;
	}

	/**
	 * AbstractTableModel::getColumnCount override<br>
	 * Return the number of columns in the table.
	 * 
	 * @return number of columns in the table
	 */
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/**
	 * AbstractTableModel::getColumnName method used to get the name of the column at columnIndex.
	 * 
	 * @param nColumn
	 * @return name of the column at columnIndex
	 */
	public String getColumnName(int nColumn) {
		switch (nColumn) {
		case COLUMN_ID:
			return VWResource.WebApplication;

		case COLUMN_VALUE:
			return VWResource.Location;

		default:
			break;
		}
		return null;
	}

	/**
	 * TableModel method used to get the number of rows in the table.
	 */
	public int getRowCount() {
		int nRowCount = 0;

		if (m_rowData != null)
			nRowCount = m_rowData.size();

		return nRowCount;
	}

	/**
	 * TableModel method used to get the table value at (rowIndex, columnIndex).
	 * 
	 * @param nRowIndex
	 * @param nColumnIndex
	 * @return value of the cell at (rowIndex, columnIndex)
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		VWConfigTableRowItem rowItem;

		try {
			if (m_rowData == null)
				return null;

			rowItem = (VWConfigTableRowItem) m_rowData.elementAt(nRowIndex);
			if (rowItem == null)
				return null;

			switch (nColumnIndex) {
			case COLUMN_ID:
				return getWebAppNameFromId(rowItem.getId());

			case COLUMN_VALUE:
				return rowItem.getValue();

			default:
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * Returns true if the cell at (rowIndex, columnIndex) is editable. Otherwise, setValueAt on the cell will not change the value of that
	 * cell,
	 * 
	 * @param nRow
	 * @param nColumn
	 * @return true - if (rowIndex, columnIndex) is editable. Otherwise the value of that cell cannot be changed with setValueAt
	 */
	public boolean isCellEditable(int nRow, int nColumn) {
		switch (nColumn) {
		case COLUMN_ID:
			// Users can edit all web applications but the built-in ones.
			return nRow > (m_nMinRowCount - 1);

		default:
			return true;
		}
	}

	/**
	 * AbstractTableModel::setValueAt method
	 * 
	 * @param aValue
	 * @param nRowIndex
	 * @param nColumnIndex
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		VWConfigTableRowItem rowItem;
		int nId;
		String strValue;

		if ((m_rowData == null) || !(aValue instanceof String))
			return;

		rowItem = (VWConfigTableRowItem) m_rowData.elementAt(nRowIndex);
		if (rowItem == null)
			return;

		strValue = ((String) aValue).trim();

		try {
			switch (nColumnIndex) {
			case COLUMN_ID:
				// Input is trimmed first, so " 150 " is taken as 150. Text that is not a number
				// falls through to the NumberFormatException handler below.
				nId = Integer.parseInt(strValue);

				// If not changed do nothing.
				if (nId == rowItem.getId())
					return;

				// Out-of-range and duplicate ids only show a warning; the row keeps its old id and
				// is not marked as changed.
				if ((nId < 100) || (nId > 999)) {
					// Invalid web application id was entered by the user.
					JOptionPane.showMessageDialog(m_parentComponent,
							VWResource.InvalidWebAppId.toString(strValue, String.valueOf(nRowIndex + 1)), m_dialogTitle,
							JOptionPane.WARNING_MESSAGE);
				} else if (!isAvailableId(nId)) {
					// Web application id already in use.
					JOptionPane.showMessageDialog(m_parentComponent, VWResource.WebApplicationIdInUse.toString(strValue), m_dialogTitle,
							JOptionPane.WARNING_MESSAGE);
				} else {
					rowItem.setId(nId);
					m_bHasChanged = true;
				}
				break;

			case COLUMN_VALUE:
				// An empty string is stored as is; getLocations later drops such rows.
				rowItem.setValue(strValue);
				m_bHasChanged = true;
				break;

			default:
				break;
			}
		} catch (NumberFormatException ex) {
			// Web application id was invalid.
			JOptionPane.showMessageDialog(m_parentComponent,
					VWResource.InvalidNumberFormat.toString(strValue, String.valueOf(nRowIndex + 1)), m_dialogTitle,
					JOptionPane.WARNING_MESSAGE);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Release the resources of the table model.
	 */
	public void releaseResources() {
		m_parentComponent = null;

		if (m_rowData != null) {
			m_rowData.removeAllElements();
			m_rowData = null;
		}

		m_dialogTitle = null;
	}

	/*
	 * Private methods.
	 */
	/**
	 * Initializes this table model.
	 * 
	 * @param sessionInfo
	 * @param locations
	 */
	private void init(VWSessionInfo sessionInfo, Hashtable locations) {
		VWConfigTableRowItem wwItem;
		VWConfigTableRowItem ocItem;
		VWConfigTableRowItem wpItem;
		VWConfigTableRowItem collabItem;
		VWConfigTableRowItem wcmItem;
		VWConfigTableRowItem rmItem;
		VWConfigTableRowItem rowItem;
		Enumeration keys;
		Integer key;
		String value;

		try {
			m_rowData = new Vector();

			// Get the application name.
			m_dialogTitle = VWIDMBaseFactory.instance().getVWString(4).toString();

			// Add FileNet Web Services item.
			wwItem = new VWConfigTableRowItem(2, null, 0);
			m_rowData.addElement(wwItem);

			// Add FileNet Open Client item.
			ocItem = new VWConfigTableRowItem(3, null, 0);
			m_rowData.addElement(ocItem);

			// Add Process Engine Workplace item.
			wpItem = new VWConfigTableRowItem(1, null, 0);
			m_rowData.addElement(wpItem);

			// Add Process Collaboration Administrator item.
			collabItem = new VWConfigTableRowItem(4, null, 0);
			m_rowData.addElement(collabItem);

			// Add FileNet Web Content Manager item.
			wcmItem = new VWConfigTableRowItem(5, null, 0);
			m_rowData.addElement(wcmItem);

			// Add FileNet Records Manager item.
			rmItem = new VWConfigTableRowItem(6, null, 0);
			m_rowData.addElement(rmItem);

			// Fill the table with the existing configuration information.
			if (locations != null) {
				// Add all other web applications.
				keys = locations.keys();
				if (keys != null) {
					while (keys.hasMoreElements()) {
						// Keys are expected to be Integer and values String; any other type makes
						// the cast fail and the catch below ends init, leaving the remaining
						// entries unloaded.
						key = (Integer) keys.nextElement();
						if (key != null) {
							value = (String) locations.get(key);
							switch (key.intValue()) {
							case 2:
								wwItem.setValue(value);
								break;

							case 3:
								ocItem.setValue(value);
								break;

							case 1:
								wpItem.setValue(value);
								break;

							case 4:
								collabItem.setValue(value);
								break;

							case 5:
								wcmItem.setValue(value);
								break;

							case 6:
								rmItem.setValue(value);
								break;

							default:
								// Add web application Id and its string value to table.
								rowItem = new VWConfigTableRowItem(key.intValue(), value, 0);
								m_rowData.addElement(rowItem);
								break;
							}
						}
					}
				}
			}

			// Each removal of a built-in row with no value lowers m_nMinRowCount by one, keeping
			// it equal to the number of built-in rows left at the top. Removals go by the item's
			// object identity, not by index.
			if (sessionInfo.isWorkPlaceWebApp()) {
				// Remove undefined Web Services and Open Client items from the table.
				if (wwItem.getValue() == null) {
					m_rowData.remove(wwItem);
					m_nMinRowCount--;
				}

				if (ocItem.getValue() == null) {
					m_rowData.remove(ocItem);
					m_nMinRowCount--;
				}
			} else {
				// Remove undefined Process Engine Workplace and Process Collaboration Administrator items from the table.
				if (wpItem.getValue() == null) {
					m_rowData.remove(wpItem);
					m_nMinRowCount--;
				}

				if (collabItem.getValue() == null) {
					m_rowData.remove(collabItem);
					m_nMinRowCount--;
				}

				// If FileNet Web Content Manager item is not defined, then remove it from the table.
				if (wcmItem.getValue() == null) {
					m_rowData.remove(wcmItem);
					m_nMinRowCount--;
				}

				// If FileNet records Manager item is not defined, then remove it from the table.
				if (rmItem.getValue() == null) {
					m_rowData.remove(rmItem);
					m_nMinRowCount--;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Retrieves the web application name from its id.
	 * 
	 * @param nId
	 * @return
	 */
	private String getWebAppNameFromId(int nId) {
		switch (nId) {
		case 2:
			return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWebServices;
		case 3:
			return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetOpenClient;
		case 1:
			return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWorkplace;
		case 4:
			return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetCollaboration;
		case 5: // WebContent Manager
			return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWCM;
		case 6: // Records Manager
			return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetRecordsManager;
		default:
			// Ids without a known name are shown as the plain number, for example 150 appears as
			// "150".
			return Integer.toString(nId);
		}
	}

	private boolean isAvailableId(int nId) {
		VWConfigTableRowItem rowItem;
		boolean bAvailable = true;

		try {
			if ((m_rowData != null) && (m_rowData.size() > 0)) {
				for (int i = 0; i < m_rowData.size(); i++) {
					rowItem = (VWConfigTableRowItem) m_rowData.elementAt(i);
					if ((rowItem != null) && (rowItem.getId() == nId)) {
						bAvailable = false;
						break;
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// On any failure the id is reported as taken, so no duplicate can be created.
			bAvailable = false;
		}

		return bAvailable;
	}

}

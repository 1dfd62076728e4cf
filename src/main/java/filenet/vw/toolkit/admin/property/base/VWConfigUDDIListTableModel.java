package filenet.vw.toolkit.admin.property.base;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWUDDIRegistry;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

/**
 * UDDI registry list table model
 */
public class VWConfigUDDIListTableModel extends AbstractTableModel {
	// Declare constants
	public static final int COLUMN_COUNT = 8;
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_INQUIRY_URL = 1;
	public static final int COLUMN_PUBLISH = 2;
	public static final int COLUMN_PUBLISH_URL = 3;
	public static final int COLUMN_BUSINESS_NAME = 4;
	public static final int COLUMN_BUSINESS_DESCRIPTION = 5;
	public static final int COLUMN_BUSINESS_KEY = 6;
	public static final int COLUMN_USERNAME = 7;
	// Declare members
	protected JDialog m_parentDialog = null;
	protected String m_dialogTitle = null;
	/**
	 * Each element is a VWUDDIRegistry. Row i of the table is element i, and the getters and
	 * setters below cast to that type.
	 */
	private Vector m_rowData = null;
	private boolean m_bHasChanged = false;

	static Class stringClass;
	static Class booleanClass;

	/**
	 * Constructor
	 * 
	 * @param parentDialog
	 *            Parent dialog
	 * @param vwUDDIRegistrylist
	 *            Array of VWUDDIRegistry
	 */
	public VWConfigUDDIListTableModel(JDialog parentDialog,
			VWUDDIRegistry[] vwUDDIRegistrylist) {
		try {
			m_parentDialog = parentDialog;
			m_rowData = new Vector();
			//
			// Insert rows into row data list
			//
			if (vwUDDIRegistrylist != null) {
				for (int i = 0; i < vwUDDIRegistrylist.length; i++) {
					m_rowData.add(vwUDDIRegistrylist[i]);
				}
			}
			// If this lookup throws, the rows above are already loaded but the dialog title stays
			// null.
			m_dialogTitle = VWIDMBaseFactory.instance().getVWString(4)
					.toString();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Get array of UDDI registries from row data list
	 * 
	 * @return Array of UDDI registries
	 */
	public VWUDDIRegistry[] getUDDIRegistries() {
		VWUDDIRegistry[] theList = new VWUDDIRegistry[m_rowData.size()];
		// The returned array is new, but its elements are the same VWUDDIRegistry objects that the
		// cell edits changed.
		m_rowData.copyInto(theList);
		return theList;
	}

	/**
	 * Add row
	 */
	public void addRow() {
		try {
			if (m_rowData == null)
				m_rowData = new Vector();

			m_rowData.addElement(new VWUDDIRegistry());
			int nRow = m_rowData.size() - 1;
			// The insert event goes to the panel, and its tableChanged moves the selection to the
			// row before the new one.
			fireTableRowsInserted(nRow, nRow);
			// The flag is never reset within the model, so it reports any change since
			// construction, even one that was later undone.
			m_bHasChanged = true;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Remove Row
	 * 
	 * @param nRow
	 *            Row Index
	 */
	public void removeRow(int nRow) {
		try {
			// Indexes outside the list are ignored and no event is fired.
			if (m_rowData == null || nRow < 0 || nRow >= m_rowData.size())
				return;

			VWUDDIRegistry rowItem = (VWUDDIRegistry) m_rowData
					.elementAt(nRow);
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
	 * Validate Row
	 * 
	 * @param nRow
	 *            Row number
	 */
	public void validateRow(int nRow) {
		try {
			if (m_rowData == null)
				return;
			String msg = null;
			VWUDDIRegistry rowItem = (VWUDDIRegistry) m_rowData
					.elementAt(nRow);
			if (rowItem != null) {
				//
				// Validate UDDI Registry name
				//
				msg = checkDuplicateName(rowItem.getName(), nRow);
				if (msg != null && msg.length() > 0)
				{
					VWMessageDialog.showOptionDialog(
							m_parentDialog, msg,
							m_dialogTitle,
							VWMessageDialog.ERROR_MESSAGE);

					// A blank or duplicate name stops the check before validateUDDI runs.
					return;

				}
				//
				// Validate UDDI Registry name and url
				//
				msg = rowItem.validateUDDI();
				//
				// Error happens
				//
				if (msg != null && msg.length() > 0) {
					VWMessageDialog.showOptionDialog(
							m_parentDialog, VWResource.InvalidUDDIRegistry
									.toString(rowItem.getName(), msg,
											String.valueOf(nRow + 1)),
							m_dialogTitle, VWMessageDialog.WARNING_MESSAGE);
				}
				//
				// Success
				//
				else {
					VWMessageDialog.showOptionDialog(
							m_parentDialog,
							VWResource.ValidationIsSuccess,
							m_dialogTitle,
							VWMessageDialog.INFORMATION_MESSAGE);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Check if UDDI Registry list is modified
	 * 
	 * @return Is UDDI Registry list is modified.
	 */
	public boolean hasChanged() {
		return m_bHasChanged;
	}

	/**
	 * Verify UDDI Registries
	 * 
	 * @return If UDDI Registry list is valid, return true, otherwise return
	 *         false
	 */
	public boolean verifyUDDIRegistries() {
		try {
			//
			// Return True directly if no rows
			//
			if (m_rowData == null)
				return true;

			int rowCount = m_rowData.size();
			// The first invalid row shows a dialog and stops the loop, so only one problem is
			// reported per attempt.
			for (int i = 0; i < rowCount; i++) {
				VWUDDIRegistry rowItem = (VWUDDIRegistry) m_rowData
						.elementAt(i);
				String msg = null;
				//
				// Validate UDDI Registry name
				//
				msg = checkDuplicateName(rowItem.getName(), i);
				if (msg != null && msg.length() > 0)
				{
					VWMessageDialog.showOptionDialog(
							m_parentDialog, msg,
							m_dialogTitle,
							VWMessageDialog.ERROR_MESSAGE);
					return false;
				}
				//
				// Validate UDDI Registry name and url
				//
				msg = rowItem.validateUDDI();
				// Error happens
				if (msg != null && msg.length() > 0) {
					VWMessageDialog.showOptionDialog(
							m_parentDialog, VWResource.InvalidUDDIRegistry
									.toString(rowItem.getName(), msg,
											String.valueOf(i + 1)),
							m_dialogTitle,
							VWMessageDialog.ERROR_MESSAGE);
					return false;
				}
			}
			// Success
			return true;
		} catch (Exception ex) {
			VWDebug.logException(ex);
			return false;
		}
	}

	/**
	 * Return column class
	 * 
	 * @param nColumnIndex
	 *            Column index
	 * @return Column class
	 */
	public Class getColumnClass(int nColumnIndex) {
		switch (nColumnIndex) {
		case COLUMN_ID:
		case COLUMN_INQUIRY_URL:
		case COLUMN_PUBLISH_URL:
		case COLUMN_BUSINESS_NAME:
		case COLUMN_BUSINESS_DESCRIPTION:
		case COLUMN_BUSINESS_KEY:
		case COLUMN_USERNAME:
			// The class is looked up once and cached in a static field; the Boolean class makes
			// the publish column show as a check box.
			return (stringClass == null ? (stringClass = classForName("java.lang.String"))
					: stringClass);
		case COLUMN_PUBLISH:
			return (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
					: booleanClass);

		}
		return null;
	}

	/**
	 * Returns the number of columns in the model.
	 * 
	 * @return Number of columns in the model
	 */
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/**
	 * Returns a default name for the column
	 * 
	 * @param nColumn
	 *            Column's index
	 * @return Name of the column
	 */
	public String getColumnName(int nColumn) {
		switch (nColumn) {
		case COLUMN_ID:
			return VWResource.Name;
		case COLUMN_INQUIRY_URL:
			return VWResource.InquiryURL;
		case COLUMN_PUBLISH:
			// The publish header has no text; the panel draws an icon in its place.
			return "";
		case COLUMN_PUBLISH_URL:
			return VWResource.PublishURL;
		case COLUMN_BUSINESS_NAME:
			return VWResource.BusinessName;
		case COLUMN_BUSINESS_DESCRIPTION:
			return VWResource.BusinessDescription;
		case COLUMN_BUSINESS_KEY:
			return VWResource.BusinessKey;
		case COLUMN_USERNAME:
			return VWResource.User;
		}
		return null;
	}

	/**
	 * Returns the number of rows in the model.
	 * 
	 * @return Number of row in the model
	 */
	public int getRowCount() {
		if (m_rowData != null)
			return m_rowData.size();
		return 0;
	}

	/**
	 * Returns the value for the cell at columnIndex and rowIndex.
	 * 
	 * @param nRowIndex
	 *            Row's index
	 * @param nColumnIndex
	 *            Column's index
	 * @return The cell value
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		try {
			if (m_rowData == null)
				return null;

			VWUDDIRegistry oUDDIRegistry = (VWUDDIRegistry) m_rowData
					.elementAt(nRowIndex);
			if (oUDDIRegistry == null)
				return null;
			switch (nColumnIndex) {
			case COLUMN_ID:
				return oUDDIRegistry.getName();
			case COLUMN_INQUIRY_URL:
				String inquiryURL = oUDDIRegistry.getInquiryURL();
				if (inquiryURL == null)
					inquiryURL = "";
				return inquiryURL;
			case COLUMN_PUBLISH:
				// A registry's publish flag is returned wrapped in a new Boolean, matching the
				// Boolean class given by getColumnClass.
				return new Boolean(oUDDIRegistry.getPublish());
			case COLUMN_PUBLISH_URL:
				String publishedURL = oUDDIRegistry.getPublishURL();
				if (publishedURL == null)
					publishedURL = "";
				return publishedURL;
			case COLUMN_BUSINESS_NAME:
				String businessName = oUDDIRegistry.getBusinessName();
				if (businessName == null)
					businessName = "";
				return businessName;
			case COLUMN_BUSINESS_DESCRIPTION:
				String businessDesc = oUDDIRegistry.getBusinessDescription();
				if (businessDesc == null)
					businessDesc = "";
				return businessDesc;
			case COLUMN_BUSINESS_KEY:
				String businessKey = oUDDIRegistry.getBusinessKey();
				if (businessKey == null)
					businessKey = "";
				return businessKey;
			case COLUMN_USERNAME:
				String user = oUDDIRegistry.getUsername();
				if (user == null)
					user = "";
				return user;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * Returns true if the cell at rowIndex and columnIndex is editable.
	 * Otherwise, false.
	 * 
	 * @param nRow
	 *            Row's index
	 * @param nColumn
	 *            Column's index
	 * @return If the cell is editable, return true
	 */
	public boolean isCellEditable(int nRow, int nColumn) {
		// Every cell can be edited, including the publish check box and the name column.
		return true;
	}

	/**
	 * Sets the value in the cell at columnIndex and rowIndex to aValue.
	 * 
	 * @param aValue
	 *            Cell value
	 * @param nRowIndex
	 *            Row's index
	 * @param nColumnIndex
	 *            Column's index
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		try {
			if (m_rowData == null)
				return;
			VWUDDIRegistry oUDDIRegistry = (VWUDDIRegistry) m_rowData
					.elementAt(nRowIndex);
			if (oUDDIRegistry == null)
				return;
			switch (nColumnIndex) {
			case COLUMN_ID:
				oUDDIRegistry.setName((String) aValue);
				m_bHasChanged = true;
				break;
			case COLUMN_INQUIRY_URL:
				oUDDIRegistry.setInquiryURL((String) aValue);
				m_bHasChanged = true;
				break;
			case COLUMN_PUBLISH:
				// This holds a Boolean because getColumnClass reports Boolean for this column.
				Boolean bPublish = (Boolean) aValue;
				oUDDIRegistry.setPublish(bPublish);
				m_bHasChanged = true;
				break;
			case COLUMN_PUBLISH_URL:
				oUDDIRegistry.setPublishURL((String) aValue);
				m_bHasChanged = true;
				break;
			case COLUMN_BUSINESS_NAME:
				oUDDIRegistry.setBusinessName((String) aValue);
				m_bHasChanged = true;
				break;
			case COLUMN_BUSINESS_DESCRIPTION:
				oUDDIRegistry.setBusinessDescription((String) aValue);
				m_bHasChanged = true;
				break;
			case COLUMN_BUSINESS_KEY:
				oUDDIRegistry.setBusinessKey((String) aValue);
				m_bHasChanged = true;
				break;
			case COLUMN_USERNAME:
				oUDDIRegistry.setUsername((String) aValue);
				m_bHasChanged = true;
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Release resources
	 */

	public void releaseResources() {
		m_parentDialog = null;
		m_dialogTitle = null;
		if (m_rowData != null) {
			m_rowData.removeAllElements();
			m_rowData = null;
		}
	}

	/**
	 * Check the name of the given row for being blank or duplicated, and the
	 * names of the other rows for being blank
	 */
	private String checkDuplicateName(String uddiName, int row) {
		String msg = null;

		// Check for blank name
		if (uddiName == null || uddiName.trim().length() < 1) {
			msg = VWResource.MissingUDDIRegName.toString(String
					.valueOf((row + 1)));
			return msg;
		}

		int rowCount = m_rowData.size();
		for (int i = 0; i < rowCount; i++) {
			// The row is skipped so it is not compared with itself and reported as a duplicate.
			if (i == row)
				continue;

			VWUDDIRegistry uddiReg = (VWUDDIRegistry) m_rowData
					.elementAt(i);

			String urName = uddiReg.getName();
			// A blank name in any other row is reported first, so the message may point to a
			// different row than the one being checked.
			if (urName == null || urName.length() < 1) {
				msg = VWResource.MissingUDDIRegName.toString(String
						.valueOf((i + 1)));

				return msg;
			}

			// The comparison is exact and case-sensitive, and the given name is not trimmed, so
			// "A" and "A " do not clash.
			if (uddiName.compareTo(urName) == 0) {
				// The message gives the other row first and the row being checked second, both
				// counted from 1.
				msg = VWResource.DuplicatedUDDIRegistryName.toString(uddiName,
						String.valueOf((i + 1)), String.valueOf((row + 1)));

				return msg;

			}
		}
		return msg;
	}

	/**
	 * Utility method to provide class definition for a string.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// This is rethrown as an Error, so it is not caught by the catch (Exception) blocks in
			// this class.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

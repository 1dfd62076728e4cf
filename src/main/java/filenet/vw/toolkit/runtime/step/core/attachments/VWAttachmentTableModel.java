package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.IVWTableOperation;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for attachments table.
 */
class VWAttachmentTableModel extends AbstractTableModel implements
		IVWTableOperation
{
	/**
	 * Column indexes used by getValueAt and setValueAt. The web app layout has only four headers,
	 * so the table never asks for COL_ATTACH_ID there.
	 */
	public static final int COL_EXPAND = 0;
	public static final int COL_PARAM = 1;
	public static final int COL_ATTACH_ITEM = 2;
	public static final int COL_ATTACH_LIBRARY = 3;
	public static final int COL_ATTACH_ID = 4;

	private String[] m_headers = null;
	private Class[] m_columnClasses = null;

	// list of VWAttachmentTableRowItems
	private Vector m_rowData;

	private VWStepElement m_vwStepElement = null;

	/**
	 * Builds the header and column class arrays for the session type, then loads one row item per
	 * attachment parameter. Exceptions are logged, not rethrown.
	 */
	public VWAttachmentTableModel(VWStepElement stepElement,
			VWSessionInfo sessionInfo)
	{
		try
		{
			m_vwStepElement = stepElement;

			if (sessionInfo.isWorkPlaceWebApp())
			{
				m_headers = new String[] { "", VWResource.s_name,
						VWResource.s_item, VWResource.s_objectStore };
				// Must stay the same length as m_headers, since column count comes from the
				// headers and column classes come from this array. The Class objects are cached in
				// static fields the first time they are looked up.
				m_columnClasses = new Class[] {
						booleanClass == null ? booleanClass = classForName("java.lang.Boolean") : booleanClass,
						vwParameterClass == null ? vwParameterClass = classForName("filenet.vw.api.VWParameter") : vwParameterClass,
						vwIdmItemClass == null ? vwIdmItemClass = classForName("filenet.vw.toolkit.runtime.step.core.attachments.VWIDMItem") : vwIdmItemClass,
						stringClass == null ? stringClass = classForName("java.lang.String") : stringClass };
			}
			else
			{
				m_headers = new String[] { "", VWResource.s_name,
						VWResource.s_item, VWResource.s_library,
						VWResource.s_id };
				m_columnClasses = new Class[] {
											booleanClass == null ? booleanClass = classForName("java.lang.Boolean") : booleanClass,
											vwParameterClass == null ? vwParameterClass = classForName("filenet.vw.api.VWParameter") : vwParameterClass,
											vwIdmItemClass == null ? vwIdmItemClass = classForName("filenet.vw.toolkit.runtime.step.core.attachments.VWIDMItem") : vwIdmItemClass,
											stringClass == null ? stringClass = classForName("java.lang.String") : stringClass,
											stringClass == null ? stringClass = classForName("java.lang.String") : stringClass };
			}
			
			retrieveRowData();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public Class getColumnClass(int index)
	{
		return m_columnClasses[index];
	}

	/**
	 * Gets the column count.
	 */
	public int getColumnCount()
	{
		return m_headers.length;
	}

	/**
	 * Gets the name of a column.
	 */
	public String getColumnName(int index)
	{
		return m_headers[index];
	}

	/**
	 * Gets the row count.
	 */
	public int getRowCount()
	{
		// A collapsed or single-attachment item takes one table row, and an expanded item takes
		// one row per attachment. For items with 3 (expanded), 1 and 2 (collapsed) attachments,
		// this gives 3 + 1 + 1 = 5.
		int nCount = 0;

		if (m_rowData != null)
		{
			for (int nIndex = 0; nIndex < m_rowData.size(); nIndex++)
			{
				VWAttachmentTableRowItem rowItem = getRowItemAt(nIndex);
				if (rowItem != null)
				{
					if (rowItem.isExpanded())
						nCount += rowItem.getRowCount();
					else
						nCount += 1;
				}
			}
		}

		return nCount;
	}

	/**
	 * Gets the value at the given location in the table.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		// Receives the row item index in slot 0 and the position within that item in slot 1.
		int[] nIndexes = new int[2];

		// Convert from table row number to data row and array index.
		boolean bFound = tableToDataRow(nRowIndex, nIndexes);

		if (bFound)
		{
			int nParameterIndex = nIndexes[0];
			int nArrayIndex = nIndexes[1];

			VWAttachmentTableRowItem rowItem = getRowItemAt(nParameterIndex);

			if (rowItem != null)
			{
				VWIDMItem idmItem = rowItem.getItemAt(nArrayIndex);

				switch (nColumnIndex)
				{
				case COL_EXPAND:

					// The expand toggle appears only on the first row of an expandable item. All
					// other cells in this column are null.
					if (nArrayIndex == 0)
					{
						if (rowItem.isExpandable())
						{
							if (rowItem.isExpanded())
								return Boolean.TRUE;
							else
								return Boolean.FALSE;
						}
					}
					break;

				case COL_PARAM:

					if (idmItem != null)
					{
						// The parameter is shown only on the item's first attachment row, so an
						// expanded array names its parameter once.
						if (idmItem.getArrayIndex() > 0)
							return null;
						else
							return rowItem.getParameter();
					}

					break;

				case COL_ATTACH_ITEM:

					if (idmItem != null)
						return idmItem;

					break;

				case COL_ATTACH_LIBRARY:

					if (idmItem != null)
						return idmItem.getLibraryName();

					break;

				case COL_ATTACH_ID:

					if (idmItem != null)
						return idmItem.getAttachmentId();

					break;
				}
			}
		}

		return null;
	}

	/**
	 * Determines if a given row and column cell in the table editable.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		switch (nColumnIndex)
		{
		// Editable exactly where getValueAt returns a Boolean: the first row of an expandable
		// item.
		case COL_EXPAND: // Expand/Collapse column

			int[] nIndexes = new int[2];

			// Convert from table row number to data row and array index.
			boolean bFound = tableToDataRow(nRowIndex, nIndexes);

			if (bFound)
			{
				int nStepIndex = nIndexes[0];
				int nArrayIndex = nIndexes[1];

				VWAttachmentTableRowItem rowItem = getRowItemAt(nStepIndex);

				if (rowItem != null && nArrayIndex == 0)
				{
					if (rowItem.isExpandable())
						return true;
				}
			}

			return false;

		case COL_PARAM: // parameter
		case COL_ATTACH_ITEM: // attachment item
		case COL_ATTACH_LIBRARY: // attachment library
		case COL_ATTACH_ID: // attachment id

			return false;

		}

		return false;
	}

	/**
	 * Updates the model when the value matching the cell coordinates has
	 * changed.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		switch (nColumnIndex)
		{
		case COL_EXPAND: // Check box column

			int[] nIndexes = new int[2];

			// Convert from table row number to data row and array index.
			boolean bFound = tableToDataRow(nRowIndex, nIndexes);

			if (bFound)
			{
				int nStepIndex = nIndexes[0];
				int nArrayIndex = nIndexes[1];

				VWAttachmentTableRowItem rowItem = getRowItemAt(nStepIndex);

				if (rowItem != null && nArrayIndex == 0)
				{
					// An unchanged value fires no event. A real toggle changes the row count, so
					// the whole table is refreshed rather than just this row.
					if (rowItem.isExpandable() && aValue != null
							&& aValue instanceof Boolean)
					{
						if (rowItem.isExpanded() != ((Boolean) aValue)
								.booleanValue())
						{
							rowItem.setExpanded(((Boolean) aValue)
									.booleanValue());

							// The number of rows changed, so force a refresh.
							fireTableDataChanged();
						}
					}
				}
			}

			break;

		case COL_PARAM: // parameter
		case COL_ATTACH_ITEM: // attachment item
		case COL_ATTACH_LIBRARY: // attachment library
		case COL_ATTACH_ID: // attachment id

			break;
		}
	}

	/**
	 * Does nothing; required by the table operation interface.
	 */
	public void refresh()
	{
		return;
	}

	/**
	 * Opens the specified item.
	 * 
	 * @param rowIndex
	 *            The index of the row to open.
	 */
	public void openItem(int rowIndex)
	{
		try
		{
			// Goes through the same row mapping, so a collapsed row yields the combined item.
			// Items without a display name are not opened. Open failures are logged and shown in
			// an error dialog with no parent.
			Object value = getValueAt(rowIndex, COL_ATTACH_ITEM);

			if (value instanceof VWIDMItem)
			{
				VWIDMItem vwItem = (VWIDMItem) value;

				if (vwItem.getDisplayName() == null)
					return;

				try
				{
					VWAttachmentHelper vwAttachmentHelper = vwItem
							.getAttachmentHelper();

					if (vwAttachmentHelper != null)
					{
						vwAttachmentHelper.open();
					}
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);

					JOptionPane.showMessageDialog(null, ex.getMessage(),
							VWResource.s_unableToOpenAttachment,
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Is the row read/write?
	 * 
	 * @param nRowIndex
	 *            The row to get editable status for.
	 */
	protected boolean isRowEditable(int nRowIndex)
	{
		// An expandable item is editable only while expanded. This keeps per-attachment actions on
		// individual attachment rows rather than the combined collapsed row. Single-attachment
		// items are always editable.
		int[] nIndexes = new int[2];
		boolean bFound;

		bFound = tableToDataRow(nRowIndex, nIndexes);
		if (bFound)
		{
			int nParameterIndex = nIndexes[0];
			int nArrayIndex = nIndexes[1];
			VWAttachmentTableRowItem rowItem = getRowItemAt(nParameterIndex);
			if (rowItem != null)
			{
				if (rowItem.isExpandable())
					return rowItem.isExpanded();
				else
					return true;
			}
		}

		return false;
	}

	/**
	 * Adds an attachment to the table.
	 * 
	 * @param nRowIndex
	 *            Row index in table.
	 * @param newAttachment
	 *            The new attachment.
	 */
	protected void addAttachment(int nRowIndex, VWAttachment newAttachment)
	{
		// Only the item index is used, so the new attachment is appended to the end of the
		// parameter's array whichever of its rows was chosen. Rows are added, so the whole table
		// is refreshed.
		int[] nIndexes = new int[2];
		boolean bFound;

		bFound = tableToDataRow(nRowIndex, nIndexes);
		if (bFound)
		{
			int nParameterIndex = nIndexes[0];
			int nArrayIndex = nIndexes[1];
			VWAttachmentTableRowItem rowItem = getRowItemAt(nParameterIndex);
			if (rowItem != null)
			{
				rowItem.addAttachment(newAttachment, m_vwStepElement);
				fireTableDataChanged();
			}
		}
	}
	
	/**
	 * Returns false when the row does not map to an item or the item refuses the delete. On
	 * success rows may disappear, so the whole table is refreshed.
	 */
	protected boolean deleteAttachment(int nRowIndex, VWAttachment vwAttachment)
	{
		int[] nIndexes = new int[2];
		boolean bFound;

		bFound = tableToDataRow(nRowIndex, nIndexes);
		if (bFound)
		{
			int nParameterIndex = nIndexes[0];
			int nArrayIndex = nIndexes[1];
			VWAttachmentTableRowItem rowItem = getRowItemAt(nParameterIndex);
			if (rowItem != null)
			{
				if (rowItem.deleteAttachment(nArrayIndex, m_vwStepElement))
				{
					fireTableDataChanged();
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Replacing an attachment keeps the row count, so only this row is repainted.
	 */
	protected void updateAttachment(int nRowIndex, VWAttachment vwAttachment)
	{
		int[] nIndexes = new int[2];
		boolean bFound;

		bFound = tableToDataRow(nRowIndex, nIndexes);
		if (bFound)
		{
			int nParameterIndex = nIndexes[0];
			int nArrayIndex = nIndexes[1];
			VWAttachmentTableRowItem rowItem = getRowItemAt(nParameterIndex);
			if (rowItem != null)
			{
				rowItem.updateAttachment(nArrayIndex, vwAttachment, m_vwStepElement);
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		}
	}
	
	/**
	 * Retrieve array of rows (VWAttachmentTableRowItems) representing the
	 * attachment data for all parameters of the performer step element.
	 */
	private void retrieveRowData()
	{
		try
		{
			// Create array of rows (VWAttachmentTableRowItems) representing the
			// attachment data for each step parameter.

			m_rowData = new Vector();

			// A null step element still leaves an empty Vector, so the table shows no rows instead
			// of failing.
			if (m_vwStepElement == null)
			{
				return;
			}

			VWParameter[] parameters = m_vwStepElement.getParameters(VWFieldType.FIELD_TYPE_ATTACHMENT, VWStepElement.FIELD_USER_DEFINED);

			if (parameters.length > 0)
			{
				for (int j = 0; j < parameters.length; j++)
				{
					String parameterName = parameters[j].getName();

					// Put all rows in a Vector, sorted by parameter name.

					boolean bInserted = false;
					// Insertion sort by parameter name. An item is placed ahead only of names that
					// compare strictly greater, so equal names keep their input order. Input B, A,
					// C gives A, B, C.
					for (int i = 0; i < m_rowData.size(); i++)
					{
						VWAttachmentTableRowItem rowItem = (VWAttachmentTableRowItem) m_rowData
								.elementAt(i);

						if (0 > VWStringUtils.compare(parameterName, rowItem
								.getParameter().getName()))
						{
							m_rowData.insertElementAt(
									new VWAttachmentTableRowItem(parameters[j]),
									i);
							bInserted = true;
							break;
						}
					}

					// If row was not inserted, add as last element.

					if (!bInserted)
					{
						m_rowData.addElement(new VWAttachmentTableRowItem(
								parameters[j]));
					}
				}
			}

			// Also runs from the constructor, before any listener is attached.
			fireTableDataChanged();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Gets the VWAttachmentTableRowItem given its index.
	 * 
	 * @param nRowIndex
	 *            The index to get the item for.
	 * @return VWAttachmentTableRowItem, or null if the index is out-of-bounds.
	 */
	private VWAttachmentTableRowItem getRowItemAt(int nRowIndex)
	{
		VWAttachmentTableRowItem rowItem = null;

		// Check for null object or out-of-bounds index.

		if ((m_rowData == null) || (nRowIndex < 0)
				|| (nRowIndex > m_rowData.size()))
		{
			return null;
		}

		if (nRowIndex < m_rowData.size())
		{
			rowItem = (VWAttachmentTableRowItem) m_rowData.elementAt(nRowIndex);
		}

		return rowItem;
	}

	/**
	 * Converts a table row into a Vector index and array index.
	 * 
	 * @param nRow
	 *            The table row.
	 * @param nIndexes
	 *            A two-element integer array that receives the Vector index and
	 *            array index.
	 * @return true if table row was converted, false if it was invalid
	 *         (out-of-bounds).
	 */
	private boolean tableToDataRow(int nRow, int[] nIndexes)
	{
		// Walks the items in order, adding up the rows each one occupies until the running total
		// passes nRow. With item row counts 3, 1, 1, row 3 gives total 4 at item 1, so the indexes
		// are [1, 3 - 4 + 1 = 0]. Row 1 gives [0, 1 - 3 + 3 = 1]. Null items occupy no rows.
		boolean bFound = false;
		int nCount = 0;

		if (m_rowData == null)
		{
			return false;
		}

		for (int i = 0; i < m_rowData.size(); i++)
		{
			VWAttachmentTableRowItem rowItem = getRowItemAt(i);
			int nRowCount = 0;

			if (rowItem != null)
			{
				if (rowItem.isExpanded())
					nRowCount += rowItem.getRowCount();
				else
					nRowCount += 1;
			}

			nCount += nRowCount;

			if (nRow < nCount)
			{
				bFound = true;
				nIndexes[0] = i; // Vector index
				nIndexes[1] = nRow - nCount + nRowCount; // array index
				break;
			}
		}

		return bFound;
	}
	
	static Class booleanClass;
	
	static Class vwParameterClass;
	
	static Class vwIdmItemClass;
	
	static Class stringClass;
	
	/**
	 * The checked exception is turned into NoClassDefFoundError. That is an Error, so it is not
	 * caught by the constructor's catch (Exception).
	 */
	static Class classForName(String className)
	{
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

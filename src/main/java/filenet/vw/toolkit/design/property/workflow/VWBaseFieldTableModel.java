package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.tables.IVWFieldTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class is the table model used for the attachments and fields table.
 */
public abstract class VWBaseFieldTableModel extends AbstractTableModel implements IVWFieldTableModel, IVWPropertyChangeSource
{
	// Various symbols.
	protected final static String ARRAY_SYMBOL = "[ ]";

	/** This vector holds each row of a table.
	 * Each element is a VWTableItemWrapper. */
	protected Vector m_rowData = null;

	// The work view data.
	protected VWAuthPropertyData m_authPropertyData = null;

	// Changed value array.
	protected Vector m_changedItems = null;

	// Column index offset used to compensate for columns that can be hidden.
	protected int  m_nColumnIndexOffset = 1;

	// ********************************** Class functions **********************************

	public VWBaseFieldTableModel(VWAuthPropertyData authPropertyData)
	{
		// reinitialize is public and may be overridden; an override runs here before the
		// subclass's own field initializers.
		try
		{
			m_authPropertyData = authPropertyData;
			reinitialize();
		}
		catch (Exception ex)
		{
			// A null authPropertyData fails inside reinitialize and is only logged, leaving
			// m_rowData null so getRowCount returns 0.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Copies the item at the specified row; does nothing by default.
	 * @param nRowIndex The row in the table to copy.
	 */
	public void copyItem(int nRowIndex) {}

	/**
	 * Deletes the specified item.
	 * @param nRowIndex This is the row index of the item to delete.
	 */
	public abstract void deleteItem(int nRowIndex);

	/**
	 * Adds the specified item.
	 * @param nRowIndex This is the row index into which to add the item.
	 * @param aValue This is the value to use.
	 */
	public void addItem(int nRowIndex, Object aValue) {}

	/**
	 * Get the column class for the specified column.
	 * @param nColumnIndex The column index.
	 * @return The column class.
	 */
	public abstract Class getColumnClass(int nColumnIndex);

	/**
	 * Gets the column count for a row.
	 */
	public abstract int getColumnCount();

	/**
	 * Gets the column name.
	 */
	public abstract String getColumnName(int nColumnIndex);

	/**
	 * Gets the number of rows in the table.
	 */
	public int getRowCount()
	{
		if (m_rowData != null)
		{
			// One extra empty row always trails the items: 3 items give 4 rows.
			return (m_rowData.size()+1);
		}

		return 0;
	}

	/**
	 * Gets the specified table field value at the specified location.
	 * @param nRowIndex Index of the row in the table.
	 * @param nColumnIndex Index of the column in the table.
	 */
	public abstract Object getValueAt(int nRowIndex, int nColumnIndex);

	/**
	 * Determines if a row is editable.
	 * @param nRowIndex Index of row in table.
	 * @param nColumnIndex Index of column in table.
	 * @return Returns true if the row can be edited, otherwise false.
	 */
	public abstract boolean isCellEditable(int nRowIndex, int nColumnIndex);

	/**
	 * Assigns the specified values to the specified column in the specified row.
	 * @param nRowIndex Index of the row to assign the value.
	 * @param nColumnIndex Index of the column to assign the value.
	 */
	public abstract void setValueAt(Object aValue, int nRowIndex, int nColumnIndex);

	/**
	 * Notify the property change to be tracked.
	 */
	public void notifyPropertyChange() {}

	/**
	 * Gets the items changed for this property.
	 * @return Returns a Vector object that holds the changed items.
	 */
	public Vector getItemsChanged()
	{
		// Null unless a subclass assigns it.
		return this.m_changedItems;
	}

	/**
	 * Gets the table row data at the specified index
	 * @param nRowIndex This is index of the specific table row data to retrieve.
	 * @return Returns a VWTableItemWrapper object.
	 */
	protected VWTableItemWrapper getTableItemAt(int nRowIndex)
	{
		VWTableItemWrapper wrapper = null;

		// An index equal to size is accepted as the empty row and yields null; indices outside
		// 0..size also yield null.
		if (m_rowData != null && nRowIndex >= 0 && nRowIndex <= m_rowData.size())
		{
			// The last row is the empty row and has no item.
			if (nRowIndex < m_rowData.size())
			{
				wrapper = (VWTableItemWrapper)m_rowData.elementAt(nRowIndex);
			}

			return wrapper;
		}
		
		return null;
	}

	/**
	 * Called to override the values of a specified table item specified by row index.
	 * @param nRowIndex This is the row index into the table.
	 * @param newValue This is the new value to apply.
	 */
	protected void overrideTableItem(int nRowIndex, Object newValue)
	{
		// Get the table item.
		VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);

		// Set new value on VWTableItemWrapper object to accuratly save changed values.
		if (wrapper != null)
		{
			wrapper.overrideValue(newValue);
		}
	}

	/**
	 * This method determines if a row field can be deleted.
	 * If the nRowIndex is less than 0 or greater than the size of the table then false is returned.
	 * @param nRowIndex This is the row index of the table.
	 * @return Returns true if the row can be deleted, other false.
	 */
	public boolean canDeleteRow(int nRowIndex)
	{
		VWTableItemWrapper wrapper = null;

		// The trailing empty row can never be deleted.
		if (nRowIndex == (getRowCount()-1))
		{
			return false;
		}

		wrapper = getTableItemAt(nRowIndex);
		if (wrapper != null)
		{
			return wrapper.canDelete();
		}
		
		return false;
	}

	/**
	 * Finds the specified field index, given the field name for the attachment parameter.
	 * @param fieldName The name of the field to search for.
	 * @return Returns the index of the attachment parameter to search for.
	 */
	public int findIndex(String fieldName)
	{
		int nRowIndex = -1;
		// Requires m_rowData to be set. Only real items are searched, and -1 is returned for a
		// null or empty name or when nothing matches.
		int size = m_rowData.size(); 
		
		if (size > 0 && fieldName != null && fieldName.length() > 0)
		{
			for (int i = 0; i < size; i++)
			{
				VWTableItemWrapper wrapper = getTableItemAt(i);
				if ( wrapper != null && wrapper.getValue() != null ) {
					// Row values are expected to be VWFieldDefinition objects.
					VWFieldDefinition fieldDef = (VWFieldDefinition) wrapper.getValue();
					if ( fieldDef != null ) {
						String name = fieldDef.getName();
						if (VWStringUtils.compare(fieldName, name) == 0) {
							nRowIndex = i;
							break;
						}
					}
				}
			}
		}
		
		return nRowIndex;
	}

    /** Get actual column index
     * @param nColumnIndex column index in this table model
     * @return actual column index to which this model maps nColumnIndex
     */
	public int getActualColumnIndex(int nColumnIndex)
	{
		// Maps a logical column to a table column: offset 1 turns 3 into 2, offset 0 leaves it
		// unchanged.
		return (nColumnIndex - m_nColumnIndexOffset);
	}
        
	public void reinitialize()
	{
		// The offset is recomputed on every call, so a changed inherited-properties setting
		// applies from the next reinitialize.
		if (m_authPropertyData.getShowInheritedProperties() == true)
		{
			m_nColumnIndexOffset = 0;
		}
		else
		{
			m_nColumnIndexOffset = 1;	// skip the first blank dummy column
		}
		
		if (m_rowData == null)
		{
			m_rowData = new Vector();
		}

		// The same vector is reused and emptied.
		m_rowData.removeAllElements();
	}
}

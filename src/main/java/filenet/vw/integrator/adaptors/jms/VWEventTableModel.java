package filenet.vw.integrator.adaptors.jms;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.integrator.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of VWEventItem rows, plus one trailing empty row where a new event is
 * typed in. The description typed into that empty row is held in m_description until a name
 * creates the item.
 */
public class VWEventTableModel extends AbstractTableModel
{
	/**
	 * Only the name column is shown. COL_DESCRIPTION is still handled by the accessors below, but
	 * a JTable never asks for column 1 while this count is 1.
	 */
	private static final int NUM_COLUMNS = 1;
	public static final int COL_NAME = 0;
	public static final int COL_DESCRIPTION = 1;

    private JDialog m_parentDialog = null;
    private Vector m_rowData = null;
    private boolean m_bIsModified = false;
    private String m_description = null;

	public VWEventTableModel(JDialog parentDialog)
	{
		try
		{
			m_parentDialog = parentDialog;
			m_rowData = new Vector();
		}
		catch (Exception ex)
		{
		   VWDebug.logException(ex);
		}
	}

    /**********************************************************************************
     * Get the array of VWEventItems.
     * @return VWEventItem[] Array of VWEventItems.
     **********************************************************************************/
	public VWEventItem[] getEventItems()
	{
	    VWEventItem[] eventItems = null;
	    
	    if (m_rowData != null)
	    {
	        // The array is sized to the real items only, so the trailing entry row is never part
	        // of the result.
	        eventItems = new VWEventItem[m_rowData.size()];
	        m_rowData.copyInto(eventItems);
	    }
	    
	    return eventItems;
	}

    /**********************************************************************************
     * Gets the item in the specified row.
     * @param nRowIndex Index of the row to get the data item from.
     * @return VWEventItem Event data item.
     **********************************************************************************/
    public VWEventItem getRowItemAt(int nRowIndex)
    {
        VWEventItem eventItem = null;
        
        // Index size() is accepted here and yields null because it is the trailing entry row;
        // indexes that are negative or past that row also yield null.
        if ( (m_rowData != null) && (nRowIndex >= 0) && (nRowIndex <= m_rowData.size()) )
        {
            if (nRowIndex < m_rowData.size())
            {
                eventItem = (VWEventItem)m_rowData.elementAt(nRowIndex);
            }
        }
        else
        {
            eventItem = null;
        }
        
        return eventItem;
    }

    /**********************************************************************************
     * Determine if the table data has been modified.
     * @return boolean True if data has been modified, false otherwise.
     **********************************************************************************/
	public boolean isModified()
	{
	    return m_bIsModified;
	}

    /**********************************************************************************
     * Creates a copy of the specified item.
     * @param nRowIndex int Index of the event item to copy.
     **********************************************************************************/
    public void copyItem(int nRowIndex)
    {
        try
        {
	        VWEventItem eventItem = getRowItemAt(nRowIndex);
	        
	        if (eventItem != null)
	        {
	            // The copy is named from the s_copyOf resource. If that name is already taken,
	            // createEventItem throws, and the catch below reports it to the user.
	            String copyOfString = VWResource.s_copyOf.toString( eventItem.getName() );
                VWEventItem newEventItem = createEventItem(copyOfString);
                
                if (newEventItem != null)
                {
                    newEventItem.setDescription( eventItem.getDescription() );
                    
                    // add parameter items (if any)
                    VWParameterItem[] parameters = eventItem.getParameterItems();
                    if (parameters != null)
                    {
                        for (int nIndex = 0; nIndex < parameters.length; nIndex++)
                        {
                            VWParameterItem paramItem = parameters[nIndex];
                            // Each parameter is passed to createParameterItem on the new item
                            // rather than shared directly between the two items.
                            newEventItem.createParameterItem(paramItem);
                        }
                    }
	                    
    	            // add event item to list
        	        m_rowData.addElement(newEventItem);
	                m_bIsModified = true;
                    // The count includes the trailing entry row, so for 3 real items (count 5
                    // after the add) this gives 4, one past the new item's index 3.
                    nRowIndex = getRowCount() - 1;
                    fireTableRowsInserted(nRowIndex, nRowIndex + 1);
                }
	        }
        }
	    catch (Exception ex)
	    {
	        VWDebug.logException(ex);
	        VWMessageDialog.showOptionDialog(m_parentDialog, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
	    }
    }

    /**********************************************************************************
     * Deletes the item in the specified row.
     * @param nRowIndex Index of the row containing the item to delete.
     **********************************************************************************/
    public void deleteItem(int nRowIndex)
    {
        try
        {
            // The returned value is discarded. A bad index is caught by removeElementAt throwing,
            // and that exception is then shown in the dialog.
            getRowItemAt(nRowIndex);
            m_rowData.removeElementAt(nRowIndex);
            m_bIsModified = true;
            // An index equal to size() (the entry row) throws from removeElementAt before this
            // event fires, so the row count never drifts from the list.
            fireTableRowsDeleted(nRowIndex, nRowIndex);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog(m_parentDialog, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**********************************************************************************
     * Get the class for the column at the specified column index.
     * @param nColumnIndex int Column index.
     * @return Class The class for the column.
     **********************************************************************************/
    public Class getColumnClass(int nColumnIndex)
    {
        switch (nColumnIndex)
        {
            case COL_NAME: return String.class;
            case COL_DESCRIPTION: return String.class;
        }
        return null;
    }

    /**********************************************************************************
     * Get the number of columns.
     * @return int Number of columns.
     **********************************************************************************/
    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }

    /**********************************************************************************
     * Get the name of the column at the specified column index.
     * @param nColumnIndex Column index.
     * @return String Column name.
     **********************************************************************************/
    public String getColumnName(int nColumnIndex)
    {
        switch (nColumnIndex)
        {
            case COL_NAME: return filenet.vw.toolkit.utils.resources.VWResource.s_name;
            case COL_DESCRIPTION: return filenet.vw.toolkit.utils.resources.VWResource.s_description;
        }
        return null;
    }

    /**********************************************************************************
     * Get the number of rows.
     * @return int Number of rows.
     **********************************************************************************/
    public int getRowCount()
    {
        // add another fake row to allow entering of new VWEvents
        if (m_rowData != null)
            return m_rowData.size() + 1;
        return 0;
    }

    /**********************************************************************************
     * Get the data at the specified row and column indices.
     * @param nRowIndex int Row index.
     * @param nColumnIndex int Column index.
     * @return Object Cell data object.
     **********************************************************************************/
    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
	    try
        {
	        VWEventItem eventItem = getRowItemAt(nRowIndex);
    	        
            switch (nColumnIndex)
            {
                case COL_NAME:
                {
	                if (eventItem != null)
	                {
	                    return eventItem.getName();
	                }
	                // The entry row, or any out-of-range row, shows an empty name.
	                return new String();
                }
                
                case COL_DESCRIPTION:
                {
                    if (eventItem != null)
                    {
                        return eventItem.getDescription();
                    }
                    // The entry row shows the pending description that is not yet attached to an
                    // item.
                    return m_description;
                }
            }
        }
	    catch (Exception ex)
	    {
	        VWDebug.logException(ex);
	    }
        
        return null;
    }

    /**********************************************************************************
     * Determine if the cell at the specified row and column index is editable.
     * @param nRowIndex int Row index.
     * @param nColumnIndex int Column index.
     * @return boolean True if cell at specified row and column indices is editable,
     *                 false otherwise.
     **********************************************************************************/
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        // Every cell is editable, including the entry row. Editing that row's name is what creates
        // a new event.
        return true;
    }

    /**********************************************************************************
     * Set the data object at the specified row and column indices.
     * @param aValue Object Cell data object.
     * @param nRowIndex int Row index.
     * @param nColumnIndex int Column index.
     **********************************************************************************/
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        switch (nColumnIndex)
        {
	        case COL_NAME:
            {
                onUpdateName(aValue, nRowIndex);
                break;
            }
            
	        case COL_DESCRIPTION:
            {
                onUpdateDescription(aValue, nRowIndex);
                break;
            }
        }
    }

    /**********************************************************************************
     * Handles modification of the event name.
     * @param aValue Object Value of item being set.
     * @param nRowIndex int Row index.
     **********************************************************************************/
    private void onUpdateName(Object aValue, int nRowIndex)
    {
        try
        {
	        if (aValue == null)
	        {
	            return;
	        }
	        else if (!(aValue instanceof String))
	        {
	            return;
	        }
	        
	        String newName = (String)aValue;
            // A null, non-String or empty name is ignored. This means clearing a name never
            // renames an item and never creates a blank one.
            if (newName.length() == 0)
            {
                return;
            }

            VWEventItem eventItem = getRowItemAt(nRowIndex);
            if (eventItem != null)
            {
                // compare name to see if anything is modifying it
                if (VWStringUtils.compare(newName, eventItem.getName()) == 0)
                {
                    return;
                }

                // ensure that new name doesn't already exist
                VWEventItem existingEventItem = getEventItem(newName);
                if (existingEventItem != null)
                {
                    throw new VWException("vw.integrator.eventAlreadyExists", "An event with this name already exists.");
                }
 
                // set the name
                eventItem.setName(newName);
                m_bIsModified = true;
                fireTableCellUpdated(nRowIndex, COL_NAME);
            }
            else
            {
                // create a new VWEventItem
                eventItem = createEventItem(newName);
                if (eventItem != null)
                {
                    // The pending description moves to the new item and the buffer is reset, so
                    // the next entry row starts empty.
                    eventItem.setDescription(m_description);
                    m_description = new String();
                    
                    // add event item to list
                    m_rowData.addElement(eventItem);
                    m_bIsModified = true;
                    fireTableRowsInserted(nRowIndex, nRowIndex + 1);
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog(m_parentDialog, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**********************************************************************************
     * Handles modification of the event description.
     * @param aValue Object Value of item being set.
     * @param nRowIndex int Row index.
     **********************************************************************************/
    private void onUpdateDescription(Object aValue, int nRowIndex)
    {
        try
        {
	        if (aValue == null)
	        {
	            return;
	        }
	        
            VWEventItem eventItem = getRowItemAt(nRowIndex);
            if (eventItem != null)
            {
                eventItem.setDescription( aValue.toString() );
                m_bIsModified = true;
            }
            else
            {
                // Editing the entry row's description only buffers the text. It does not mark the
                // model modified, because no item changed yet.
                m_description = aValue.toString();
            }
            
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**********************************************************************************
     * Creates a new event item.
     * @param name Name of new event item.
     * @return VWEventItem The new event item.
     **********************************************************************************/
    public VWEventItem createEventItem(String name) throws Exception
    {
	    // Names must be unique within the model. Callers rely on this exception to reject
	    // duplicates.
	    VWEventItem eventItem = getEventItem(name);
        if (eventItem != null)
        {
            throw new VWException("vw.integrator.eventAlreadyExists", "An event with this name already exists.");
        }
        
        return new VWEventItem(name);
    }

    /**********************************************************************************
     * Get the item with the specified name.
     * @param name Name of item to find.
     * @return VWEventItem Event item with specified name.
     **********************************************************************************/
    public VWEventItem getEventItem(String name)
    {
        if (null != m_rowData)
        {
	        for (int i = 0; i < m_rowData.size(); i++)
	        {
	            VWEventItem eventItem = (VWEventItem)m_rowData.elementAt(i);
	            
	            // The first item whose name matches wins. Null elements are skipped.
	            if ((null != eventItem) && (0 == VWStringUtils.compare(eventItem.getName(), name)) )
	            {
		            return eventItem;
	            }
	        }
	        return null;
        }
        return null;
    }

}

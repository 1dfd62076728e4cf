package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for the index definitions of a table definition.
 * 
 * 
 */
public class VWConfigIndexTableModel extends AbstractTableModel 
{
	private final static int NUM_COLUMNS = 3;

	// Column index constants
	public final static int COLUMN_STATUS = 0;
	public final static int COLUMN_NAME = 1;
	public final static int COLUMN_KEYS = 2;

	// Member variables
	private Frame m_parentFrame = null;
	private IVWTableDefinition m_vwTableDef	= null;
	private Vector m_rowData = null;
	private boolean m_bIsModified = false;

	/**
	 * Construct index table model with specified parent frame and table 
	 * definition.
	 * 
	 * @param parent		Parent frame
	 * 
	 * @param tableDefinition	Table definition
	 * 
	 */
    public VWConfigIndexTableModel(Frame parent, IVWTableDefinition tableDefinition)
    {
    	m_parentFrame = parent;
    	m_vwTableDef = tableDefinition;
    	initialize();
    }
    
	/**
	 * Retrieves row item for specified index.
	 * 
	 * @param nRowIndex		Row index
	 * 
	 * @return Index definition
	 * 
	 */
	public VWIndexDefinition getIndexItemAt(int nRowIndex) 
	{
		VWConfigTableModelData tableData = null;
		VWIndexDefinition indexDef	= null;
		
		tableData = getRowItemAt(nRowIndex);
		if (tableData != null) {
			indexDef = (VWIndexDefinition)tableData.getDefinition();
		}
		
		return indexDef;
	}

	/**
	 * Retrieves current flag indicating whether the table data has been 
	 * modified.
	 * 
	 */
	public boolean isModified()
	{
		return m_bIsModified;
	}
	/**
	 * Adds new row item to maintain specified index definition.
	 * 
	 * @param indexDef		Index definition
	 * 
	 * @return Index value
	 * 
	 */
	public int addItem(VWIndexDefinition indexDef)
	{
		VWConfigTableModelData tableData = null;
		int nRowIndex = -1;
		
   		try {
			// New rows get status 33, which differs from the 0 given to rows loaded in initialize.
			tableData = new VWConfigTableModelData(indexDef, 33);
			if (tableData != null) {
				m_rowData.addElement(tableData);
				// Rows are always appended, so the new row's index is the last position; -1 is
				// returned if creating the row throws.
				nRowIndex = m_rowData.size() - 1;
	    		m_bIsModified = true;
				fireTableRowsInserted(nRowIndex, nRowIndex + 1);
			}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
		
		return nRowIndex;
	}
	
	/**
	 * Deletes row item at specified index value.
	 * 
	 * @param nRowIndex		Index value
	 * 
	 */
	public void deleteItem(int nRowIndex)
	{
		VWIndexDefinition indexDef = null;
		String name = null;

		try {
			// A mandatory system index stays in the table definition, but its row is still removed
			// from the display and the model is still marked modified.
			indexDef = getIndexItemAt(nRowIndex);

			// Delete index from the table definition only if it is not 
			// a mandatory system index.
			if (indexDef != null && !indexDef.isMandatorySystemIndex()) {
				name = indexDef.getName();
				if (name != null && name.length() > 0) {
					m_vwTableDef.deleteIndexDefinition(name);
				}
			}

			// Remove from data row and update table
			m_rowData.removeElementAt(nRowIndex);
			m_bIsModified = true;
			fireTableRowsDeleted(nRowIndex, nRowIndex);
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
    		JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Updates specified row item modified status.
	 * 
	 * @param nRowIndex		Row index
	 * 
	 * @param indexDef		Modified index definition
	 * 
	 */
	public void updateItem(int nRowIndex, VWIndexDefinition indexDef) 
	{
		VWConfigTableModelData tableData = null;
		VWIndexDefinition oldIndexDef = null;

		try {
			tableData = getRowItemAt(nRowIndex);
			if (tableData == null) {
				return;
			}
			
			// Update status of current item only if the modified index is 
			// not a mandatory system index.
			oldIndexDef = (VWIndexDefinition)tableData.getDefinition();
			// The row status changes only for non-system indexes, but the modified flag is set and
			// listeners are notified either way; a null indexDef throws here and is only logged.
			if (oldIndexDef != null && !indexDef.isMandatorySystemIndex()) {
				tableData.update(oldIndexDef, 17);
			}
			
			m_bIsModified = true;
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}
	
	/**
	 * Retrieves columns data class for the specified column index value.
	 * 
	 * @param nColumnIndex		Column index
	 * 
	 * @return Class
	 * 
	 */
	public Class getColumnClass(int nColumnIndex) 
	{
		switch (nColumnIndex) {
			case COLUMN_STATUS :
				// Column classes are resolved once and cached in static fields shared by all
				// instances; the name and keys columns share one String cache.
				return integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
				
			case COLUMN_NAME :
				return stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
				
			case COLUMN_KEYS :
				return stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
		}
		
		return null;
	}

	/**
	 * Retrieves number of columns present in the table.
	 * 
	 * @return Number of columns
	 * 
	 */
    public int getColumnCount() 
    {
		return NUM_COLUMNS;
	}

	/**
	 * Retrieves column name for the specified column index value.
	 * 
	 * @param nColumnIndex		Column index
	 * 
	 * @return Column name
	 * 
	 */
    public String getColumnName(int nColumnIndex) 
    {
		switch (nColumnIndex) {
			case COLUMN_STATUS :
				// A single blank keeps the status column header empty.
				return new String(" ");
			case COLUMN_NAME :
				return VWResource.IndexName;
			case COLUMN_KEYS :
				return VWResource.IndexKey;
		}
		
		return null;
	}
	
	/**
	 * Retrieves number of rows present in the table.
	 * 
	 * @return Number of rows
	 * 
	 */
	public int getRowCount()
	{
		if (m_rowData != null) {
			return m_rowData.size();
		}
		
		return 0;
	}

	/**
	 * Retrieves data value for the specified row and column index values.
	 * 
	 * @param nRowIndex		Row index
	 * 
	 * @param nColumnIndex	Column index
	 * 
	 * @return Value for row and column
	 * 
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		VWConfigTableModelData tableData = null;
		VWIndexDefinition indexDef = null;

		try {
			tableData = getRowItemAt(nRowIndex);
			if (tableData != null) {
				indexDef = (VWIndexDefinition)tableData.getDefinition();
			}

			switch (nColumnIndex) {
				case COLUMN_STATUS :
					// A missing row gives status 0 and empty strings; null comes back only for an
					// unknown column or after an exception.
					return (tableData != null) ? (new Integer(tableData.getStatus())) : (new Integer(0));
				case COLUMN_NAME :
					return indexDef != null ? indexDef.getName() : new String();
				case COLUMN_KEYS :
					return indexDef != null ? indexDef.getFieldNames() : new String();
			}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
		
		return null;
	}

	/**
	 * Specifies whether the specified cell is editable.
	 * 
	 * @param nRowIndex		Row index
	 * 
	 * @param nColumnIndex	Column index
	 * 
	 * @return "true" if cell is editable; otherwise "false"
	 * 
	 */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex) 
    {
    	// No cell is edited in place; rows change only through addItem, deleteItem and updateItem.
    	return false;
    }

	/**
	 * Frees resources allocated by table model.
	 * 
	 */
    public void releaseResources()
    {
    	// After release, getRowCount returns 0, and any call that reaches m_vwTableDef throws.
    	m_parentFrame	= null;
    	m_vwTableDef		= null;
    	
    	if (m_rowData != null) {
    		m_rowData.removeAllElements();
    		m_rowData = null;
    	}
    }
    
    //==========================================================================
    // Helper methods section
    
	/**
	 * Populates the row data with the indexes of the
	 * table definition.
	 * 
     */
    private void initialize() 
    {
    	VWIndexDefinition[] indexDefs = null;
    	VWConfigTableModelData tableData = null;

    	try {
    		// The vector is created before the indexes are read, so if getIndexes throws the model
    		// still has an empty, non-null row list and getRowCount reports 0.
    		m_rowData = new Vector();
    		indexDefs = m_vwTableDef.getIndexes();
    		if (indexDefs != null) {
    			for (int nIndex = 0; nIndex < indexDefs.length; nIndex++) {
    	    		// Rows loaded from the table definition start with status 0, unlike rows added
    	    		// later through addItem, which use status 33.
    	    		tableData = new VWConfigTableModelData(indexDefs[nIndex], 0);
    				if (tableData != null) {
    					m_rowData.addElement(tableData);
    				}
    			}
    		}
    	}
    	catch (Exception ex) {
            VWDebug.logException(ex);
    	}
    }
    
	/**
	 * Retrieves data row object for the specified
	 * row index.
	 * 
	 * @param nRowIndex		Row index
	 * 
	 * @return Data row object corresponding to specified index
	 * 
	 */
	private VWConfigTableModelData getRowItemAt(int nRowIndex) 
	{
		// Row indexes below 0 or above the row count give null here, and an index equal to the
		// count also ends in null below, so getValueAt and the update methods see an empty row
		// instead of an exception.
		if (m_rowData == null || nRowIndex < 0 || nRowIndex > m_rowData.size())
			return null;
		
		// Return item at specified index from list.
		if (nRowIndex < m_rowData.size()) {
			return (VWConfigTableModelData)m_rowData.elementAt(nRowIndex);
		}
		
		return null;
	}

	//==========================================================================
	// Cached column classes used by getColumnClass.
    static Class integerClass;
    static Class stringClass;
    
    /**
     * A missing class becomes an Error, which the catch (Exception) handlers in this model do not
     * catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

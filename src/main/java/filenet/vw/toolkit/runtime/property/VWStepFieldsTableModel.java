package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkTestDataField;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;
import filenet.vw.toolkit.utils.table.VWFieldNameForTable;

import java.util.BitSet;
import java.util.Vector;

import javax.swing.JLabel;

/*
 *  Description:
 *			Table model for step fields.
 */

public class VWStepFieldsTableModel extends VWStepTableModelBase
{
	/**
	 * Column indexes follow the order of names in initColumnNames; COL_ACCESS_MODE has no name
	 * entry.
	 */
	protected static final int COL_EXPAND      = 0;
    protected static final int COL_NAME        = 1;
    protected static final int COL_TYPE        = 2;
    protected static final int COL_VALUE       = 3;
    protected static final int COL_ACCESS_MODE = 4;

    //fields and corresponding flags
    //mode is true if expanded - else false
    private Vector m_dataFieldNames = new Vector();
    /**
     * Parallel to m_dataFieldNames: the same index holds that field's expanded flag.
     */
    private Vector m_dataFieldMode = new Vector();

    /**
     * Constructor.
     */
    public VWStepFieldsTableModel()
    {
    	// data type flags handled by this model
    	m_type = new BitSet();
    	// Data type flags for the field kinds this model accepts.
    	m_type.set(4);
    	m_type.set(8);
    	m_type.set(16);
    	m_type.set(1);
    	m_type.set(2);
    	m_type.set(128);
    	
    	// The model needs column names before any table is bound to it.
    	initColumnNames();
    }
    
    /**
     * Find the data field in the list.
     * @return index	index in the list if found; -1 if not found.
     */
    private int findDataFieldInList(String name)
    {
		int indexInList = -1;
		int i = 0;
		
		/*
		 * Find data field in the list by name, even if the field is expanded.
		 */
		for(i = 0; i < m_dataFieldNames.size(); i++)
		{
			// First match by name wins, so a repeated name keeps one shared mode entry.
			if(VWStringUtils.compare(name, (String)m_dataFieldNames.elementAt(i)) == 0)
			{
				indexInList = i;
				break;
			}
		}
		return indexInList;
    }
	
	/**
	 * Create new data field instance.
	 * @param vwDataField	new conversion field
	 * @exception Exception
	 */
	protected VWFieldsTableData newDataFieldInstance(VWTrkTestDataField vwDataField) throws Exception
	{
		try
		{
			VWFieldsTableData datafield = new VWFieldsTableData(vwDataField);
			String name = vwDataField.getName();
			// Names persist across reloads, so a field keeps its expanded state when data is set
			// again.
			int index = findDataFieldInList(name);
            /*
             * If we didn't find the field in the list, set the mode to collapsed.
             * Otherwise, set the mode to the mode in the list no matter how the
             * field changes (add/remove new array elements), the field is the 
             * same if we found it in the list. 
             */
            if (index == -1)
            {
                // the field is not in the list, add it
                m_dataFieldNames.addElement(vwDataField.getName());
                // New fields start collapsed.
                m_dataFieldMode.addElement(new Boolean(false));	
            }
            /*
             * Set the mode if the field is found in the list
             */
            else
                datafield.setExpanded(((Boolean)m_dataFieldMode.elementAt(index)).booleanValue());         
			return datafield;
		}
		catch(Exception ex)
		{
			// Errors are rethrown unchanged to the caller.
			throw ex;
		}
	}
	
	/**
	 * Initialize table column names.
	 */
	protected void initColumnNames()
	{
		// Build column names list if the list has not been built.
		if(m_columnNames == null)
			m_columnNames = new Vector();
		
		// Filled once; later calls leave an existing list as it is.
		if(m_columnNames.size() == 0)
		{
			// The expand column has an empty header.
			m_columnNames.addElement("");
			m_columnNames.addElement(VWResource.s_name);
			m_columnNames.addElement(VWResource.s_type);
			m_columnNames.addElement(VWResource.s_value);
		}
	}
	
	/**
	 * Return value at specified row and column.
	 * @param	row			row number
	 * @param	col			column number
	 * @return	Object		value object at (row, col)
	 */
	public Object getValueAt(int row, int col)
	{
		// Out of range cells return null instead of throwing.
		if(!isInRange(row, col))				// check range
			return null;
						
		int count = 0;//cumulative field size
		boolean bFound = false;
		int fieldIndex = -1;
		int rowIndex = -1;
		VWFieldsTableData dataField = null;
		int index[] = new int[2];

		// index[0] gets the field and index[1] the row within it; one field can span several rows
		// when expanded.
		bFound = rowToFieldIndex(row, index);
		if(bFound)
		{
			fieldIndex = index[0];
			rowIndex = index[1];
		   	dataField = (VWFieldsTableData)m_data.elementAt(fieldIndex);	

	    	switch(col)							// column number
			{
	    		case COL_EXPAND:  				// Expand			
	    			/*
	    			 * Show +/- toggle only for the 1st row of a multi value field.
	    			 */
	    			if(rowIndex == 0 && dataField.isExpandable())
						return new Boolean(dataField.isExpanded());
					// An empty string makes the expand cell blank on rows that show no toggle.
					return "";
					
	    		case COL_NAME:						// Name
	    			if(rowIndex == 0)					// 1st row only
	    				return new VWFieldNameForTable(dataField.getName(), dataField.getDescription());
	    			return null;

	    		case COL_TYPE:						// Type
	    			if(rowIndex == 0)				// 1st row only
					{
						int type = dataField.getType();
						if(dataField.isArray())
							type |= 0x800;			// array flag
						return new Integer(type);
					}
					return null;

	    		case COL_VALUE:						// Value
	    			int type = dataField.getType();
					boolean bArray = dataField.isArray();
					
					// A field holding various values shows one combined value, even if it is
					// expandable.
					if(dataField.isVariousValues())
					{
						return new VWFieldDataForTable( type, 
														bArray, 
														dataField.getValue(),
														dataField.getName());
					}
	    			else if(!dataField.isExpandable())				// non multi value
					{
						return new VWFieldDataForTable( type,
														bArray,
														dataField.getValue(), 
														dataField.getName());
					}
					else if(dataField.isExpanded())				// expanded multi value
					{
						// Each expanded row shows its own array element, chosen by row within the
						// field.
						return new VWFieldDataForTable( type,
				 										bArray,
														dataField.getValue(rowIndex),
														dataField.getName());    						
					}
					else if(rowIndex > 0)					// collapsed multi value beginning with 2nd row
	    		    {
	    		    	return null;
	    		    }
	    		    else								// collapsed multi value beginning with 1st row
	    			{
	    				return new VWFieldDataForTable( type, 
	    												bArray,
	    												dataField.getValue(), 
	    												dataField.getName());    				
	    			}

	    		/*
	    		 * Obtain access mode of the field.
	    		 */
	    		case COL_ACCESS_MODE:				// Workflow field access mode		    			
					// Always 2 on a field's first row, a blank label on the others.
					return (rowIndex == 0) ? new Integer(2) : new JLabel("");    				
			}
		}
		return null;	    		
			 
	}
	
	
	/**
	 * Set value at specified row and column.
	 * @param	value		value object to set (row, col)
	 * @param	row			row number
	 * @param	col			column number
	 */
	public void setValueAt(Object value, int row, int col)
	{
		if(!isInRange(row, col))				// check range
			return;
		
		// Only the value and expand columns can be written.
		if(col != VWStepFieldsTableModel.COL_VALUE && col != VWStepFieldsTableModel.COL_EXPAND)	// check column
			return;
			
		int count = 0;//cumulative size
		boolean bFound = false;
		int fieldIndex = -1;
		int rowIndex = -1;
		VWFieldsTableData dataField = null;
		int index[] = new int[2];

		bFound = rowToFieldIndex(row, index);//check to see if row provided is found based on cumulative sizes
		if(bFound)//get the corresponding dataField indices
		{
			fieldIndex = index[0];
			rowIndex = index[1];
		   	dataField = (VWFieldsTableData)m_data.elementAt(fieldIndex);	
		}
		else
		{
			return;
		}
		
		switch(col)							// column number
		{
			case VWStepFieldsTableModel.COL_EXPAND:	// Expand
				
				/*
				 * Allow +/- toggle only on multi value field of the 1st row.
				 */
	    		if(value != null &&
	    		   value instanceof Boolean && 
	    		   (dataField.isExpanded() != ((Boolean)value).booleanValue()))
				{
					// The display is refreshed and the new state is stored by name so it survives
					// the next data load.
					dataField.setExpanded(((Boolean)value).booleanValue());
					fireTableDataChanged();			// from AbstractTableModel
	    			
					// check if new data field in list
					int indexInList = findDataFieldInList(dataField.getName());
	    			
					// update the list if needed
					if (indexInList != -1) 
					{
						// set the schema flag
						m_dataFieldMode.setElementAt(new Boolean(dataField.isExpanded()), indexInList);
					}
				}
				break;
				
			case VWStepFieldsTableModel.COL_VALUE:	// Value
				try
				{
					if(!dataField.isExpandable())
					{
						// update field data
						dataField.setValue(value);
					}
					else if(dataField.isExpanded())
					{
						// update value of the array element
						dataField.setValue(value, rowIndex);
					}
					else if(rowIndex != 0)
					{
						// Writes to the hidden rows of a collapsed field are ignored.
						break;
					}
					else
					{
						dataField.setValue(value);
					}
					
					// cell value changed, update table model and display
					if(dataField.isExpandable() && dataField.isExpanded())
					{
						// An expanded field can change several rows, so the update spans row
						// through row plus its size.
						fireTableRowsUpdated(row, row + dataField.getSize());
					}
					else
					{
						fireTableRowsUpdated(row, row);	// from AbstractTableModel
					}
				}
				catch(Exception ex)
				{						 	
					// A value the field rejects is logged, and the table is not refreshed.
					VWDebug.logException(ex, filenet.vw.toolkit.runtime.property.resources.VWResource.s_settingFieldValue);							 	 							
				}
				break;

			case VWStepFieldsTableModel.COL_ACCESS_MODE:	// Workflow field access mode
				// Column is not editable, return.
				break;

			default:
				break;
		}
		return;
	}


	/**
	 * Cached lazily on first use by getColumnClass.
	 */
	static Class booleanClass;
	static Class stringClass;
	static Class integerClass;
	
	/**
	 * Returns the Class of the column 
	 * @param	col			column number
	 * @return	Class		class associated with column
	 */
	public Class getColumnClass(int col)
	{
		if(!isColInRange(col))
			return null;
		
		switch(col)
		{
			case VWStepFieldsTableModel.COL_EXPAND :	// Expand
				// Boolean lets JTable treat the expand column as a toggle.
				return booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
											: booleanClass;
			// Type column falls to the default and returns null.
			case VWStepFieldsTableModel.COL_NAME:		// Name
			case VWStepFieldsTableModel.COL_VALUE:		// Value
				return stringClass == null ? (stringClass = classForName("java.lang.String"))
											: stringClass;
					
			case VWStepFieldsTableModel.COL_ACCESS_MODE:	// Workflow field access mode				
				return integerClass == null ? (integerClass = classForName("java.lang.Integer"))
											: integerClass;
												
			default:
				return null;
		}
	}

	/**
	 * Returns true if (row,col) is editable
	 * @param	row			row number
	 * @param	col			column number
	 * @return	boolean		true if (row,col) is editable; otherwise false. 
	 */
	public boolean isCellEditable(int row, int col)
	{
		if(!isInRange(row, col))				// check range
			return false;

		boolean bFound = false;
		int fieldIndex = -1;
		int rowIndex = -1;
		VWFieldsTableData dataField = null;
		int index[] = new int[2];

		switch(col)
		{
			case VWStepFieldsTableModel.COL_EXPAND:	// Expand
				
		    	bFound = rowToFieldIndex(row, index);	//check to see if row provided is found based on cumulative sizes
		    	fieldIndex = index[0];
		    	rowIndex = index[1];
		    	if(bFound)								//get the corresponding dataField indices
		    	{
		    		dataField = (VWFieldsTableData)m_data.elementAt(fieldIndex);			    		
	    			// Only the first row of an expandable field can edit the expand cell.
	    			return rowIndex == 0 && dataField.isExpandable();
	    		}
	    		return false;
	    		
			case VWStepFieldsTableModel.COL_NAME:			// Name
			case VWStepFieldsTableModel.COL_TYPE:			// Type
			case VWStepFieldsTableModel.COL_ACCESS_MODE:	// Workflow field access mode
				return false;
			
			case VWStepFieldsTableModel.COL_VALUE:
				// Here isEditable refers to the base model, not the panel's lock check.
				return isEditable();
		}
		return false;		
	}
	
	/**
	 * Get number of rows.
	 */
	public int getRowCount()
	{
		return super.getRowCount();
	}   

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.runtime.property.VWStepTableModelBase#removeReferences()
	 */
	public void removeReferences()
	{
		super.removeReferences();
		if(m_dataFieldNames != null)
		{
			m_dataFieldNames.removeAllElements();
			m_dataFieldNames = null;
		}
		if(m_dataFieldMode != null)
		{
			m_dataFieldMode.removeAllElements();
			m_dataFieldMode = null;
		}
	}
	
	/**
	 * Loads the class with the given name.
	 */
	static Class classForName(String className) 
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) 
		{
			// A missing core class is turned into an error because it cannot be recovered from.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}    
}

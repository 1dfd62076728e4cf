package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;

/**
 * <p>
 * <font size="+1">
 * <b>
 * Base table model for work object search results.
 * </b>
 * </font>
 */
public abstract class VWAdminWOTableModel
	extends VWAdminResultTableModelBase {
	
	protected abstract void	startTheQuery					()																throws Exception;
	protected abstract void retrieveWorkObjects				()																throws Exception;
	protected abstract void getExposedFieldsDefinition		()																throws Exception;
		
	/**
	 * <p>
	 * Creates the table model for the given result pane and search event.
	 * @param resultsPane the result pane showing this model
	 * @param searchEvent the search event
	 */
	public VWAdminWOTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent searchEvent)
	{
		super(resultsPane, searchEvent);
	}
	
	/**
	 * getNextBatch retrieves the next set of work objects and refreshes the table.
	 *
	 * @throws Exception if the retrieval fails
	 */
	public void getNextBatch()
		throws Exception
	{
		try
		{	
			// now retrieve work objects
			retrieveWorkObjects();
					
			// retrieve all possible columns
			// in case a new column is added!
			buildAvailableColumnsList();

			// now fill the table changed event with additional rows and columns
			retrieveColumnNames();
			retrieveRowData();
			
			// A TableModelEvent made from the model alone marks the whole table as changed,
			// including its structure, so the view rebuilds its columns.
			fireTableChanged(new TableModelEvent(this));
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
		
	/**
	 * isCellEditable
	 *
	 * @param  rowIndex the row
	 * @param  columnIndex the column
	 *
	 * @return whether the cell can be edited
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		try
		{
	        // check whether the field itself is editable
	        if(isFieldEditable(rowIndex, columnIndex) == false)
	        {
		        // The field's own editable check is applied first; the checks below can only
		        // narrow its result, never widen it.
		        return(false);
	        }
			Vector rowData;
			rowData = (Vector) m_rowCache.elementAt(rowIndex);
			if (rowData != null)
			{
				VWAdminFieldsTableData fieldData;
				fieldData = (VWAdminFieldsTableData)rowData.elementAt(columnIndex);
				// nothing there, so don't make editable
				if(fieldData == null)
				{
					return(false);
				}
				// always return false for the F_Comment column
				String colName = getColumnName(columnIndex);
				// F_Comment is never editable here, even when the work object is locked.
				if(VWStringUtils.compare(colName, "F_Comment") == 0)
				{
					return(false);
				}
				// only fields of locked work objects are editable
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(rowIndex);
				// Only a locked status of 1 makes a cell editable; every other status keeps the
				// cell read-only.
				if(woData.getLockedStatus() == 1)
				{
					return(true);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return(false);
    }
    
    /**
     * getValueAt
     *
     * @param  rowIndex the row
     * @param  columnIndex the column
     *
     * @return the cell object
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
	    return getObjectAt(rowIndex, columnIndex);
    }
    
    /**
     * setValueAt
     *
     * @param  aValue the new value
     * @param  rowIndex the row
     * @param  columnIndex the column
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
	    setCellElement(aValue, rowIndex, columnIndex);
    }
    
    /**
     * getColumnClass
     *
     * @param  index the column
     *
     * @return the class of the column's values
     */
    public Class getColumnClass(int index)
    {
	    if((index == 0))
	    {
		    // The Class object is looked up once and then cached in a static field shared by all
		    // instances.
		    return( stringClass == null? (stringClass = classForName("java.lang.String")) : stringClass);
	    }
	    else if(index == COL_EXCEPTION_INDICATOR)
	    {
		    return( imageIconClass == null? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass);
	    }
	    else if(index == COL_DUE_STATUS)
	    {
		    return( imageIconClass == null? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass);
	    }
	    else if(index == COL_DIRTY)
	    {
		    return( imageIconClass == null? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass);
	    }
	    else if(index == COL_LOCK_STATUS)
	    {
		    return( imageIconClass == null? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass);
	    }
	    // special handling of workflow object table model
	    else if( (this instanceof VWAdminWFObjByWOInRosterTableModel) ||
				 (this instanceof VWAdminWFObjByWOInProcQueueTableModel) ||
				 (this instanceof VWAdminWFObjByWOInSysQueueTableModel) ) 
	    {
		    if( (index == COL_TRACKER) )
		    {
			    return( imageIconClass == null? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass);
		    }
		    else
		    {
			    return( stringClass == null? (stringClass = classForName("java.lang.String")) : stringClass);
		    }
	    }
	    else
	    {
		    return( stringClass == null? (stringClass = classForName("java.lang.String")) : stringClass);
		}
    }
    
    /**
     * getObjectAt
     *
     * @param  rowIndex the row
     * @param  columnIndex the column
     *
     * @return the cell object
     */
    public Object getObjectAt(int rowIndex, int columnIndex)
    {
		// Only indexes above the range are rejected; a negative index reaches elementAt, which
		// throws ArrayIndexOutOfBoundsException.
		if (rowIndex > getRowCount()-1) 
	    {
		    return(null);
		}
		if (columnIndex > getColumnCount()-1) 
	    {
		    return(null);
		}
		Vector rowData;
		rowData = (Vector) m_rowCache.elementAt(rowIndex);
	
		if (rowData != null)
	    {
		    // Leading indicator columns hold raw cell objects rather than VWAdminFieldsTableData,
		    // so they are returned without a cast.
		    if( (columnIndex == 0) ||
			(columnIndex == COL_EXCEPTION_INDICATOR) ||
			(columnIndex == COL_DUE_STATUS) ||
			(columnIndex == COL_DIRTY) ||
			(columnIndex == COL_LOCK_STATUS) ) 
			{
				return rowData.elementAt(columnIndex);
			}
		    // special handling of workflow object table model
		    else if(this instanceof VWAdminWFObjByWOInRosterTableModel) 
		    {
		    	if( (columnIndex == COL_QUEUE_NAME) ||
				    (columnIndex == COL_TRACKER) )
				{
					return rowData.elementAt(columnIndex);
			    }
	    	}
			else if( (this instanceof VWAdminWFObjByWOInProcQueueTableModel) ||
				     (this instanceof VWAdminWFObjByWOInSysQueueTableModel) )
			{
				if(columnIndex == COL_TRACKER) 
				{
					return(rowData.elementAt(columnIndex));
			    }
			}
			// Every other column is expected to hold VWAdminFieldsTableData, so a raw object in a
			// column not listed above makes this cast fail.
			VWAdminFieldsTableData fieldData = (VWAdminFieldsTableData)rowData.elementAt(columnIndex);
			return( fieldData );
		}
		return (null);
    }
	    
    /**
     * refreshTable
     */
    protected void refreshTable()
    {
		try
		{
			// now fill the table changed event with additional rows and columns
			retrieveColumnNames();
			retrieveRowData();
			fireTableChanged(new TableModelEvent(this));
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
            JOptionPane.showMessageDialog(m_resultsPane.getParentFrame(), ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
		}
    }
    
     /**
     * initTable validates the index, starts the query and fetches the first batch.
     *
     * @throws Exception if the query fails
     */
    protected void initTable()
		throws Exception
	{
		try
		{	
			// make sure the indexName is ok
			// if not, warn the user
			if(validateIndex() == false)
			{
	            JOptionPane.showMessageDialog(m_resultsPane.getParentFrame(), 
            								VWResource.s_F_WobNumError, VWResource.s_F_WobNumIndex, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// start query to the server
			startTheQuery();
			
			// now retrieve objects and notify result pane
			getFirstBatch();	
		}
		catch(Exception ex)
		{
			throw ex;
		}	
    }
    
    /**
     * getFirstBatch retrieves the first set of work objects and builds the columns.
     *
     * @throws Exception if the retrieval fails
     */
    protected void getFirstBatch()
		throws Exception
	{
		try
		{	
			// now retrieve work objects
			retrieveWorkObjects();
	
			// retrieve all possible columns
			buildAvailableColumnsList();
			
			// build the list of columns to show
			buildSelectedColumnsList();

			// now fill the table changed event with additional rows and columns
			retrieveColumnNames();
			retrieveRowData();
			
			fireTableChanged(new TableModelEvent(this));
			
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
    
    /**
     * getObjectAt
     *
     * @param  rowIndex the row
     *
     * @return the work object data of the row
     */
    protected Object getObjectAt(int rowIndex)
    {
    	VWAdminWorkObjectTableData obj = null;
    	
		if (rowIndex > getRowCount()-1) 
	    {
			return(null);
		}
		obj = (VWAdminWorkObjectTableData)m_objectCache.elementAt(rowIndex);
		return(obj);
    }
	    
    /**
     * getCellElement
     *
     * @param  rowIndex the row
     * @param  columnIndex the column
     *
     * @return the cell value
     */
    protected Object getCellElement(int rowIndex, int columnIndex)
    {
		// Only indexes above the range are rejected; a negative index reaches elementAt, which
		// throws ArrayIndexOutOfBoundsException.
		if (rowIndex > getRowCount()-1) 
	    {
			return(null);
		}
		if (columnIndex > getColumnCount()-1) 
	    {
			return(null);
		}
		Vector rowData;
		rowData = (Vector) m_rowCache.elementAt(rowIndex);
		if( rowData != null )
	    {
		    if( (columnIndex == 0) ||
		        (columnIndex == COL_EXCEPTION_INDICATOR) ||
			    (columnIndex == COL_DUE_STATUS) ||
			    (columnIndex == COL_DIRTY) ||
			    (columnIndex == COL_LOCK_STATUS) )
			{
				return rowData.elementAt(columnIndex);
			}
		    // special handling of workflow object table model
		    else if(this instanceof VWAdminWFObjByWOInRosterTableModel) 
		    {
		    	if( (columnIndex == COL_QUEUE_NAME) ||
				    (columnIndex == COL_TRACKER) )
				{
					return rowData.elementAt(columnIndex);
			    }
	    	}
			else if( (this instanceof VWAdminWFObjByWOInProcQueueTableModel) ||
				     (this instanceof VWAdminWFObjByWOInSysQueueTableModel) )
			{
			    if(columnIndex == COL_TRACKER) 
			    {
					return(rowData.elementAt(columnIndex));
			    }
			}
		    VWAdminFieldsTableData fieldData = (VWAdminFieldsTableData)rowData.elementAt(columnIndex);
		    if(fieldData != null)
		    {
			    return(fieldData.getValue());
		    }
	    }
		return null;
    }
    
    /**
     * setCellElement
     *
     * @param  aValue the new value
     * @param  rowIndex the row
     * @param  columnIndex the column
     */
    protected void setCellElement(Object aValue, int rowIndex, int columnIndex)
    {
		if (rowIndex > getRowCount()-1) 
	    {
			return;
		}
		if (columnIndex > getColumnCount()-1) 
	    {
			return;
		}
		Vector rowData;
		rowData = (Vector) m_rowCache.elementAt(rowIndex);
		if (rowData != null)
	    {
		    VWAdminFieldsTableData fieldData;
		    fieldData = (VWAdminFieldsTableData) rowData.elementAt(columnIndex);
		    // aValue must not be null here. Setting a value equal to the current one fires no
		    // change event.
		    if(aValue.equals(fieldData.getValue()))
		    {
			    return;
		    }
		    fieldData.setValue(aValue);
		    fieldData.fireFieldChangeEvent(rowIndex);
	    }
    }
    
    /**
     * retrieveRowData
     */
    protected void retrieveRowData()
    {
	    // build the cache row elements
		retrieveRowDataForWorkObject();
    }
    
    /**
     * retrieveRowData
     */
    protected void retrieveRowData(int rowIndex)
    {
	    // build the cache row elements
		retrieveRowDataForWorkObject(rowIndex);
    }
    
    /**
     * retrieveColumnNames
     */
    protected void retrieveColumnNames()
    {
		try
	    {
	    	// The header list is cleared before the empty check, so an empty result leaves the
	    	// table with no headers at all.
	    	if(m_headers != null) 
	    	{
	    		m_headers.removeAllElements();
	    	}
			// If there are no row data returned, return immediately
			if (m_objectCache.size() <= 0)
		    {
			    return;
			}
			// set the starting index for the traversal of the m_selectedColumns vector
			m_startIndex = 0;
			
			// add the headers of the leading columns
			if(m_selectedColumns.size() > 0)
			{
				m_headers.addElement(" "); 	// not translated!
				m_startIndex++;
				// special handling of workflow object table model
				if( (this instanceof VWAdminWFObjByWOInRosterTableModel) ||
					(this instanceof VWAdminWFObjByWOInQueueTableModel) )
				{
					m_headers.addElement(" "); 	// not translated!
					m_startIndex++;
				}
				// one more column for all but the workflow-by-work-object roster model
				if(!(this instanceof VWAdminWFByWOInRosterTableModel))
				{
					m_headers.addElement(" ");
					m_startIndex++;	
				}
				// special handling of workflow object table model
				if( (this instanceof VWAdminWFObjByWOInRosterTableModel) ||
					(this instanceof VWAdminWFObjByWOInProcQueueTableModel) ||
					(this instanceof VWAdminWFObjByWOInSysQueueTableModel) )
				{
					m_headers.addElement(" "); 	// not translated
					m_startIndex++;
				}
				m_headers.addElement(" "); 	// not translated
				m_startIndex++;
				m_headers.addElement(" "); 	// not translated
				m_startIndex++;
				// special handling of workflow object table model
				if(this instanceof VWAdminWFObjByWOInRosterTableModel) 
			   	{
					m_headers.addElement(VWResource.s_queue); 
					m_startIndex++;
				}
			}
			// build header names from m_selectedColumns vector
			for (int i=0; i<m_selectedColumns.size(); i++)
		    {
			    m_headers.addElement((String) m_selectedColumns.elementAt(i));
			}
	    }
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

    /**
     * buildAvailableColumnsList
     */
    protected void buildAvailableColumnsList()
    {
		// first build list of all available columns
		VWDataField[] vwDataFields = null;
	    VWWorkObject curWorkObject = null;
	    
	    try
		{
			// setup all columns
			if (m_availableColumns != null)
		    {
		    	m_availableColumns.removeAllElements();
		    }
		    // collect the field names of all cached work objects
		    for (int i=0; i<m_objectCache.size(); i++)
		    {
		    	VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(i);
		    	curWorkObject = woData.getWob();
				// ALL_FIELD_TYPES and FIELD_USER_AND_SYSTEM_DEFINED are passed to getDataFields unchanged.
				vwDataFields = curWorkObject.getDataFields(VWFieldType.ALL_FIELD_TYPES, VWWorkObject.FIELD_USER_AND_SYSTEM_DEFINED);
				for (int j=0; j<vwDataFields.length; j++)
				{
					// build list of all field names over all work objects
					// do not include multiple occurences of a field
					if (!isInVector(vwDataFields[j].getName(), m_availableColumns))
					{
						m_availableColumns.addElement(vwDataFields[j].getName());
					}
				}
		    }
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
    }
    
	 /**
     * buildSelectedColumnsList
     */
    protected void buildSelectedColumnsList()
    {
		try
		{
			// setup all columns first selected columns
			if (m_selectedColumns != null)
		    {
		    	m_selectedColumns.removeAllElements();
		    }
		   	
		    // transfer selected columns from query
			if (m_selectedColumnsFromQuery != null)
		    {
				for(int i=0; i<m_selectedColumnsFromQuery.length; i++)
				{
					// only add selected columns that are also available columns
					if(isInVector(m_selectedColumnsFromQuery[i], m_availableColumns) == true)
					{
						m_selectedColumns.addElement(m_selectedColumnsFromQuery[i]);
					}
				}
			}
			
			for (int i=0; i<m_availableColumns.size(); i++)
		    {
				// skip fields already selected or exposed
				String aField = (String)m_availableColumns.elementAt(i);
				if( (isInVector(aField, m_selectedColumns) == false) &&
				    (isInExposedFieldDefinitions(aField, m_vwFieldDefinitions) == false) )
				{	
					// this field is not available in selected columns
					// check if this is one of the FileNet defined fields (F_?)
					if(aField.length() >= 2)
					{
						String smallString = aField.substring(0,2);
						// check if this is a FileNet defined field
						if(VWStringUtils.compareIgnoreCase(smallString, "F_") == 0)
						{
							// it is ! just allow certain F_ (F_Originator etc.) henceforth
							if( (VWStringUtils.compare(aField, "F_Originator") == 0) ||
							    (VWStringUtils.compare(aField, "F_WobNum") == 0) ||
								(VWStringUtils.compare(aField, "F_WorkFlowNumber") == 0) ||
								(VWStringUtils.compare(aField, "F_BoundUser") == 0) ||
								(VWStringUtils.compare(aField, "F_LockUser") == 0) ||
								(VWStringUtils.compare(aField, "F_StartTime") == 0) ||
								(VWStringUtils.compare(aField, "F_Subject") == 0) ||
								(VWStringUtils.compare(aField, "F_Operation") == 0) ||
								(VWStringUtils.compare(aField, "F_Comment") == 0) ||
								(VWStringUtils.compare(aField, "F_Response") == 0) ||
								(VWStringUtils.compare(aField, "F_LockTime") == 0) )
							{	
								m_selectedColumns.addElement(aField);
							}
						}
						else
						{
							// not a F_ variable, so make a column out of it
							m_selectedColumns.addElement(aField);
						}
					}
					else
					{
						// too short to be a FileNet defined field
						m_selectedColumns.addElement(aField);
					}
				}
		    }
	    }
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
    }
    
	/**
	 * refreshWorkObjects this method refreshes all work objects and their available fields.
	 */
	private void refreshWorkObjects()
	{
		VWWorkObject curWorkObject = null;
		
		try
		{
			// now loop over all objects in the result pane
			for(int i=0;i<m_objectCache.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(i);
				curWorkObject = woData.getWob();
				// locked work objects are refreshed with their lock kept
				int lockStatus = woData.getLockedStatus();
				// Locked objects are refreshed with both flags set to true, other objects with
				// both set to false.
				if(lockStatus == 1)
				{
					curWorkObject.doRefresh(true, true);
				}
				else
				{
					curWorkObject.doRefresh(false, false);
				}
			}	
		}
		catch(Exception ex)
		{
			// log
			VWDebug.logException(ex);
		}
	}

	static Class classForName(String className) { 
        try { 
            return Class.forName(className); 
        } 
        catch (ClassNotFoundException e) { 
            // A missing core class is turned into an Error, so getColumnClass needs no
            // checked-exception handling.
            throw new NoClassDefFoundError(e.getMessage());
        }      
    }
	
	static Class stringClass;
	static Class imageIconClass;	
}

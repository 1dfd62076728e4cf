package filenet.vw.toolkit.admin.result;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;

/**
 * The VWAdminStatisticsTableModel class is an abstract class that provides
 * default functionality to its derived classes.
 */
public abstract class VWAdminStatisticsTableModel extends VWAdminResultTableModelBase
{
	// member variables
	protected Date m_startTime;
	protected Date m_endTime;
	protected int m_timeUnits;
    /**
     * Cached on first use by getColumnClass; left null until then.
     */
    static Class stringClass;

	/**
	 * Constructor.
	 * 
	 * @param resultsPane
	 * @param event
	 */
	public VWAdminStatisticsTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent event)
	{
	    super(resultsPane, event);
		m_startTime = event.getStartTime();
    	m_endTime = event.getEndTime();
    	m_timeUnits = event.getTimeUnits();
	}

    /**
     * Abstract method that builds a list of available columns.
     */
    protected abstract void buildAvailableColumnsList();

    /**
     * Abstract method that builds the row data.
     */
    protected abstract void retrieveRowData();

    /**
     * Abstract method that retrieves the statistics.
     */
    protected abstract void retrieveStats() throws Exception;
    
    /**
	 * This member method returns the data value in the displayed
	 * table cell at the given row and column index.
	 * 
	 * @param	rowIndex index of the row to be displayed
	 * @param	columnIndex index of the column to be displayed
	 * @return	Value in the currently displayed cell
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return getCellElement(rowIndex, columnIndex);
	}

	/**
	 * This method has no effect.  See the helper method, setCellElement().
	 * 
	 * @param	aValue data value to be set in the cell specified by rowIndex and columnIndex.
	 * @param	rowIndex index of row to be updated.
	 * @param	columnIndex index of column to be updated.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		setCellElement(aValue, rowIndex, columnIndex);
	}

	/**
	 * This member method always returns false.
	 * 
	 * @param   rowIndex index of row to be modified
	 * @param   columnIndex index of column to be modified
	 * @return  Always returns false
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	/**
	 * This member method returns String.class for the given column index.
	 * All statistics results are strings.
	 * 
	 * @param   index index of column.
	 * @return  the Class for the given column index.
	 */
	public Class getColumnClass(int index)
    {
		// Every column reports String, whatever the column index.
		return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
    }

	/**
	 * Retrieve the next batch of statistics.
	 */
	public void getNextBatch() throws Exception
    {
		// The order matters: the columns list has to exist before headers are taken from it, and
		// headers before the row data.
		try
		{
			// retrieve the statistics.
			retrieveStats();
			// build the available columns list.
			buildAvailableColumnsList();
			// retrieve column names.
			retrieveColumnNames();
			// retrieve row data.
			retrieveRowData();
			// notify listeners that the table structure has changed.
			fireTableChanged(new TableModelEvent(this));
		}
		catch(Exception ex)
		{
			// rethrow exception.
			throw(ex);
		}
    }

	/**
	 * This member method is called to refresh the statistics table.
	 */
	protected void refreshTable()
    {
		try
		{
			// Rebuilds the table from the stats already loaded, with no new retrieval; errors are
			// shown to the user instead of thrown.
			retrieveColumnNames();
			retrieveRowData();
			// notify listeners that the table structure has changed.
			fireTableChanged(new TableModelEvent(this));
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_resultsPane.getParentFrame(),
					ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
		}
    }
	
	/**
	 * Initializes the table.
	 */
	protected void initTable() throws Exception
	{
	    try
	    {
	        getFirstBatch();
	    }
	    catch(Exception ex)
	    {
	        throw(ex);
	    }
	}

	/**
	 * This member method returns -1.
	 * 
	 * @throws  Exception
	 */
	protected int fetchQueryCount() throws Exception
	{
		// -1 is returned because statistics do not give a total count here.
		return -1;
	}

	/**
	 * This member method retrieves the statistics.
	 */
	protected void getFirstBatch() throws Exception
    {
		// Unlike getNextBatch, the first batch also rebuilds the selected columns from the query,
		// before the headers are read.
		try
		{
			// retrieve the statistics.
			retrieveStats();
			// build an available columns list.
			buildAvailableColumnsList();
			// use what we got from query when constructing selected columns list.
			buildSelectedColumnsList();
			// retrieve column headers.
			retrieveColumnNames();
			// retrieve row data.
			retrieveRowData();
			// notify listeners.
			fireTableChanged(new TableModelEvent(this));
		}
		catch(Exception ex)
		{
			// rethrow exception.
			throw(ex);
		}
    }
	
	/**
	 * This member method returns the element at the given row and column position.
	 * 
	 * @param   row row of the element in the m_rowCache.
	 * @param   col column of the element to retrieve.
	 * @return  the element.
	 */
	public Object getObjectAt(int row, int col)
    {
		// check row
		if (row > getRowCount() - 1)
			return null;
		// check col
		if (col > getColumnCount() - 1)
			return null;
		// A row may hold null, and then null is returned for every column of that row.
		Vector fieldsDataVector = (Vector) m_rowCache.elementAt(row);
		if (fieldsDataVector != null)
			return fieldsDataVector.elementAt(col);
		else
			return null;
    }
	
	/**
	 * This member method returns the cell element at the given row and column.
	 * 
	 * @param   row index of the row containing the cell element to retrieve
	 * @param   col index of the column containing the cell element to retrieve
	 * @return  the cell element
	 */
	protected Object getCellElement(int row, int col)
    {
		// check row
		if (row > getRowCount() - 1)
			return null;
		// check col
		if (col > getColumnCount() - 1)
			return null;
		Vector fieldsDataVector = (Vector) m_rowCache.elementAt(row);
		if (fieldsDataVector != null)
			return fieldsDataVector.elementAt(col);
		else
			return null;
    }

	/**
	 * This member method only checks the cell indices; it doesn't set any value.
	 * 
	 * @param   aValue Value to be placed into the cell.
	 * @param   rowIndex Row index of the cell to set.
	 * @param   colIndex Column index of the cell to set.
	 */
	protected void setCellElement(Object aValue, int rowIndex, int colIndex)
	{
		// check row
		if (rowIndex > getRowCount() - 1)
			return;
		// check col
		if (colIndex > getColumnCount() - 1)
			return;
	}
    
    /**
     * This member method builds the column headers from the selected columns.
     */
    protected void retrieveColumnNames()
    {
        try
        {
        	if (m_headers != null)
        		m_headers.removeAllElements();
            
            // if there's no member in the objectCache, we don't need to add the column names.
        	if (m_objectCache.size() <= 0)
        		return;
        	
        	// add the Name column as the first element of the column headers.
        	String statName = null;
        	// Queue statistics take the queue-name header; any other statistics model takes the
        	// roster-name header.
        	if (this instanceof VWAdminStatsInQueueTableModel)
        	    statName = VWResource.s_queueName;
        	else
        	    statName = VWResource.s_rosterName;
        	// search for the name header in the selected headers vector.  the name header is only
        	// added separately when it isn't already among the selected columns.
        	int i = 0;
        	for (i = 0; i < m_selectedColumns.size(); i++)
        	{
        	    String headerName = (String)m_selectedColumns.elementAt(i);
        	    if (VWStringUtils.compareIgnoreCase(headerName, statName) == 0)
        	        break;
        	}
        	// When the loop ran to the end, no selected column matched the name, so the name
        	// header goes first; a match keeps the user's order.
        	if (i >= m_selectedColumns.size())
                m_headers.addElement(statName);

        	for (i = 0; i < m_selectedColumns.size(); i++)
        		m_headers.addElement((String)m_selectedColumns.elementAt(i));
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * This member method builds the selected columns list using selected columns information
     * retrieved from a query.
     */
    protected void buildSelectedColumnsList()
    {
    	try
        {
    	    // Query columns that are not in the available list are dropped, so stale column names
    	    // never reach the headers.
    	    m_selectedColumns.removeAllElements();
    	    if (m_selectedColumnsFromQuery != null)
    	    {
				// if the column is in the available list, it can be added to the selected list.
        	    for (int i = 0; i < m_selectedColumnsFromQuery.length; i++)
        	    {
        	    	if (isInVector(m_selectedColumnsFromQuery[i], m_availableColumns))
        	    		m_selectedColumns.addElement(m_selectedColumnsFromQuery[i]);
        	    }
    	    }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * This member method validates the given date object.
     * 
     * @param   date the date object to be validated.
     * @return  FALSE, if the date is no date, no timer, or no time; TRUE, otherwise.
     */
    protected boolean validateDate(Object date)
    {
        boolean isOK = true;
        
        // A null argument fails the instanceof test and so counts as valid; anything that is not a
        // Date also passes.
        if (date instanceof java.util.Date)
        {
            if (date == null)
                // null date is valid.
                isOK = true;
            else if ((VWAdminFieldsTableData.NO_DATE.longValue() == ((java.util.Date)date).getTime()) ||
                     (VWAdminFieldsTableData.NO_TIMER.longValue() == ((java.util.Date)date).getTime()) ||
                     (VWAdminFieldsTableData.NO_TIME.longValue() == ((java.util.Date)date).getTime()))
                isOK = false;
            else
                isOK = true;
        }
        
        return isOK;
    }
    
    static Class classForName(String className) 
    {
        try 
        {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e)
        {
            // A missing class is turned into an Error, so it is not caught by the Exception
            // handlers in this class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Runs a query against one named event log on the session and turns the returned log elements into
 * table rows. startTheQuery or fetchQueryCount opens the log and starts a query. retrieveElements
 * then reads up to m_maxReturned elements into m_objectCache, one wrapper per element.
 * buildAvailableColumnsList and the retrieveRowData methods read that cache: the first gathers
 * field names, the second builds m_rowCache rows that line up with m_headers. The log handle, the
 * query and both caches are shared fields, so a query must be started before elements are
 * retrieved, and elements must be retrieved before rows are built.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLog;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWLogElement;
import filenet.vw.api.VWLogQuery;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

import java.util.Vector;

public class VWAdminElementInLogTableModel extends VWAdminElementTableModel
{
	protected VWLog m_vwLog	= null;
	protected VWLogElement m_curLogElement = null;
	
	/**
	 * Each startTheQuery or fetchQueryCount call replaces this query, and retrieveElements reads
	 * from whichever query was started last.
	 */
	protected VWLogQuery m_vwLogQuery = null;
	protected String m_logName = null;
		
	public VWAdminElementInLogTableModel (VWAdminResultPane resultsPane, VWAdminPerformSearchEvent event) throws Exception {
		super(resultsPane, event);

		try {
			// get the log name
			this.m_logName = event.getSelectedItem();
	    	// With no session, the constructor returns after storing the log name, so initTable is
	    	// never reached.
	    	if (this.m_vwSession == null)
	    		return;
	    	
	    	// initialize stuff for default columns and column sorting
	    	if (event.getExecuteSearchFlag()) {
	    		initTable();
	    	}
	    }
	    catch (Exception ex) {
	    	throw ex;
	    }		
	}
	
    protected void startTheQuery() throws Exception {
    	try {
       		// Create the query object
    		this.m_vwLog = this.m_vwSession.fetchEventLog(m_logName);
    		// The buffer size is set before the query starts, using the same limit that caps each
    		// page in retrieveElements.
    		this.m_vwLog.setBufferSize(this.m_maxReturned);
    		this.m_vwLogQuery = this.m_vwLog.startQuery(this.m_queryIndexName, this.m_queryMinIndexValue, this.m_queryMaxIndexValue, 
    				this.m_queryFlags, this.m_queryFilter, this.m_querySubstitutionVars);
    		// The definitions come from the log fetched just above, so this call has to follow the
    		// assignment of m_vwLog.
    		this.getExposedFieldsDefinition();	
    	}
    	catch (Exception ex) {
    		throw ex;
    	}
    }
    
    protected int fetchQueryCount() throws Exception {
    	int count = -1;
    	try {
    		this.m_vwLog = this.m_vwSession.fetchEventLog(m_logName);
    		this.m_vwLog.setBufferSize(this.m_maxReturned);
    		this.m_vwLogQuery = this.m_vwLog.startQuery(this.m_queryIndexName, this.m_queryMinIndexValue, this.m_queryMaxIndexValue,
    				this.m_queryFlags, this.m_queryFilter, this.m_querySubstitutionVars);
            // The count comes from a freshly started query that also replaces m_vwLogQuery, so a
            // later retrieveElements reads from this new query.
            count = this.m_vwLogQuery.fetchCount();
    	}
    	catch (Exception ex) {
    		count = -1;
    		throw ex;
    	}
    	return count;
    }
    
    protected void retrieveElements() throws Exception {
    	VWLogElement curElement	= null;
        int rowNum = 0;

    	try {
    		// The cache is cleared first so that it holds only the current page.
    		this.m_objectCache.removeAllElements();
    		
    		// retrieve the rows and populate cache
            for (rowNum = 0; rowNum < this.m_maxReturned; rowNum++)
		    {
		    	curElement = this.m_vwLogQuery.next();
		    	// A null from next ends the page early, and rowNum is then the number of elements
		    	// cached: with m_maxReturned 50 and 12 elements left, rowNum ends at 12.
		    	if (curElement == null)
		    		break;
                // cache a table data wrapper around the element
		    	VWAdminLogElementTableData dataField = new VWAdminLogElementTableData(curElement, m_logonUser, rowNum+1, rowNum);
		    	// The wrapper carries rowNum+1 as its display index and rowNum as its cache
		    	// position, so numbering restarts at 1 on every page.
		    	this.m_objectCache.addElement(dataField);
		    }
            
            // if returned actual elements then increment set number
            if (rowNum > 0)
            	m_setNum++;
            
            // m_setNum counts only pages that held at least one element, and the hasNext flag
            // records whether the query still has more.
            if (this.m_vwLogQuery.hasNext()) 
                setHasNext(true);
            else
            	setHasNext(false);
    	}
    	catch (OutOfMemoryError err) {
    		// The memory error is turned into a VWException with a resource message, so callers
    		// handle it like any other exception.
    		throw new VWException("vw.toolkit.admin.result.outOfMemoryError", VWResource.s_outOfMemoryError);
    	}
    	catch (Exception ex) {
    		throw ex;
    	}	
    }
	    
	protected void buildAvailableColumnsList() {
		VWDataField[] 		vwDataFields = null;
		VWLogElement 		curElement	= null;
		
		try {
	    	// Columns are rebuilt only from elements on the current page, so a field that no
	    	// cached element has gets no column.
	    	this.m_availableColumns.removeAllElements();

	    	// Build out the Columns list after intitial fetch
    		for (int i = 0; i < this.m_objectCache.size(); i++) {
    			VWAdminLogElementTableData woData = (VWAdminLogElementTableData) this.m_objectCache.elementAt(i);
    			curElement = (VWLogElement) woData.getElement();
    			vwDataFields = curElement.getDataFields();
	  			for (int j = 0; j < vwDataFields.length; j++) {	  				
	  				// isInVector keeps the names unique, and they stay in order of first
	  				// appearance.
	  				if (!isInVector(vwDataFields[j].getName(), this.m_availableColumns))
	  					this.m_availableColumns.addElement(vwDataFields[j].getName());
	  			}
	    	}    		
	    }
	    catch (Exception ex) {
	        // On failure the column list may be left partly built.
	        VWDebug.logException(ex);
	    }	
	}
	    
	protected Object getObjectAt(int rowIndex) {
		VWAdminLogElementTableData obj = null;
		
	    // An index past the last row returns null instead of reading the cache.
	    if (rowIndex > getRowCount() -1 )
	    	return null; 
	    
	    obj = (VWAdminLogElementTableData) this.m_objectCache.elementAt(rowIndex);
	    return obj;
	}
	    
	    
	protected void buildObjectCache()  {
		// not used by this table; retrieveElements fills the object cache directly
	}
		
	protected void retrieveRowData() {
		retrieveRowDataForLogElement();
	}
	
	protected void retrieveRowData(int rowIndex) {
		retrieveRowDataForLogElement(rowIndex);
	}
	
	protected void getExposedFieldsDefinition() throws Exception {
		VWLogDefinition vwLogDefinition = null;
		try {
			// get a handle to the log definition
			vwLogDefinition = this.m_vwLog.fetchLogDefinition();			
			// A missing log definition leaves the field definitions null instead of raising an
			// error.
			if (vwLogDefinition == null) {
				this.m_vwFieldDefinitions = null;
			}
			else {
				this.m_vwFieldDefinitions = vwLogDefinition.getFields();
			}
		}
		catch (Exception ex) {
			throw ex;
		}
	}
	    
    /**
     * A missing field or a failed read gives the empty-string resource, so callers always get a
     * value.
     */
    protected Object getFieldValue(VWLogElement obj, String colName) {
		try {
			// get the requested field name
			if (obj.hasField(colName))
				return obj.getFieldValue(colName);
			else
	    		return VWResource.s_emptyString;
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			return VWResource.s_emptyString;
		}
	}
	    	
	private void retrieveRowDataForLogElement() 
	{		
		VWLogElement 		curElement 		= null;
		Vector 				rowData   		= null;
		String				fieldName 		= null;
		Object				fieldValue		= null;
		VWAdminFieldsTableData			dataField	= null;
		
		VWDataField vwDataField = null;
  
		try 
		{
			// Rows are appended in cache order, so row i always describes object i.
			if (this.m_rowCache != null)
				this.m_rowCache.removeAllElements();
			
			for (int i = 0; i < this.m_objectCache.size(); i++) 
			{	
				VWAdminLogElementTableData woData = (VWAdminLogElementTableData) this.m_objectCache.elementAt(i);
				curElement = (VWLogElement) woData.getElement();
				rowData = new Vector();
				
	   			// add ROWNUMBER as the first entry in this vector
				rowData.addElement(new Integer(woData.getDisplayRowIndex()));
		   
	   			for (int col = 1; col < this.m_headers.size(); col++) {
	   				dataField = null;
	   				// get field name
	   				fieldName = (String) this.m_headers.elementAt(col);

	   				// A field the element lacks becomes a null cell, so every row keeps one entry
	   				// per header.
	   				vwDataField = findDataFieldInElement(curElement, fieldName);
	   				if (vwDataField != null)
	   					dataField = new VWAdminFieldsTableData(vwDataField, curElement, this.m_vwSession, 2);
	   				else
	   					dataField = null;
					rowData.addElement(dataField);
		    	}
                this.m_rowCache.addElement(rowData);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	private void retrieveRowDataForLogElement(int rowIndex) 
	{
		VWLogElement 		curElement 		= null;
		Vector 				rowData   		= null;
		String				fieldName 		= null;
		Object				fieldValue		= null;
		VWAdminFieldsTableData			dataField	= null;
		
		VWDataField vwDataField = null;		
		
		try {
			// get the row data for this index.
			VWAdminLogElementTableData woData = (VWAdminLogElementTableData) this.m_objectCache.elementAt(rowIndex);
			curElement = (VWLogElement) woData.getElement();
			rowData = new Vector();
			
			// add ROWNUMBER as the first entry in this vector
			rowData.addElement(new Integer(woData.getDisplayRowIndex()));

   			for (int col = 1; col < this.m_headers.size(); col++) {
   				dataField = null;
   				// get field name
   				fieldName = (String) this.m_headers.elementAt(col);
   				
   				vwDataField = findDataFieldInElement(curElement, fieldName);
   				if (vwDataField != null)
	    			dataField = new VWAdminFieldsTableData(vwDataField, curElement, this.m_vwSession, 2);
	    		else
	    			dataField = null;
	    		rowData.addElement(dataField);
			}
			// setElementAt needs m_rowCache to already have a slot at rowIndex, which the full
			// rebuild provides; otherwise the index exception is caught and logged.
			this.m_rowCache.setElementAt(rowData, rowIndex);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}    	
	}
}

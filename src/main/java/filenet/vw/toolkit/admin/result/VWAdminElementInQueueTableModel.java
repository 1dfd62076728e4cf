package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.images.VWImageLoader;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

import java.util.Vector;

/**
 * Base table model for queue elements; rows are first held in m_elementCache and then copied into
 * m_objectCache by buildObjectCache.
 */
public abstract class VWAdminElementInQueueTableModel extends VWAdminElementTableModel
{
	protected VWQueue m_vwQueue	= null;
	protected VWQueueElement m_curQueueElement = null;
	
	protected VWQueueQuery m_vwQueueQuery = null;
	protected String m_queueName = null;
		
	public VWAdminElementInQueueTableModel (VWAdminResultPane resultsPane, VWAdminPerformSearchEvent event) {
		super(resultsPane, event);

		try {
			// get the queue name
			this.m_queueName = event.getSelectedItem();
	    }
	    catch (Exception ex) {
	       VWDebug.logException(ex);
	    }		
	}
	
    protected void startTheQuery() throws Exception {
    	try {
    		// The read-locked and read-bound bits are set on each call, and fetchQueryCount does the
    		// same, so repeated calls leave m_queryFlags unchanged.
    		this.setQueryFlags(3|this.m_queryFlags);
    		this.setQueryFetchType(3);
       		// Create the query object
    		this.m_vwQueue = this.m_vwSession.getQueue(m_queueName);
    		// Buffer size matches the page size so one server round trip can fill a page.
    		this.m_vwQueue.setBufferSize(this.m_maxReturned);
    		this.m_vwQueueQuery = this.m_vwQueue.createQuery(this.m_queryIndexName, this.m_queryMinIndexValue, this.m_queryMaxIndexValue, 
    				this.m_queryFlags, this.m_queryFilter, this.m_querySubstitutionVars, this.m_queryFetchType);
    		// Definitions are read from the queue just fetched and must be loaded before
    		// initColumnsOrder runs.
    		this.getExposedFieldsDefinition();
    		initColumnsOrder();
    	}
    	catch (Exception ex) {
    		throw ex;
    	}
    }
    
    /**
     * Builds a separate query just for the count, replacing m_vwQueue and m_vwQueueQuery, so a
     * later page read starts from the beginning.
     */
    protected int fetchQueryCount() throws Exception {
    	int count = -1;
    	try {
    		setQueryFlags(3|this.m_queryFlags);
    		setQueryFetchType(3);
    		this.m_vwQueue = this.m_vwSession.getQueue(m_queueName);
    		this.m_vwQueue.setBufferSize(this.m_maxReturned);
    		this.m_vwQueueQuery = this.m_vwQueue.createQuery(this.m_queryIndexName, this.m_queryMinIndexValue, this.m_queryMaxIndexValue, 
    				this.m_queryFlags, this.m_queryFilter, this.m_querySubstitutionVars, this.m_queryFetchType);
            count = this.m_vwQueueQuery.fetchCount();
    	}
    	catch (Exception ex) {
    		count = -1;
    		throw ex;
    	}
    	return count;
    }
    
    /**
     * Fills m_elementCache, not m_objectCache; rows become visible only after buildObjectCache
     * copies them over.
     */
    protected void retrieveElements() throws Exception {
    	VWQueueElement curElement	= null;
    	int rowNum = 0;
    	
    	try {
    		this.m_elementCache.removeAllElements();
    		
    		// retrieve the rows and populate cache
            for (rowNum = 0; rowNum < this.m_maxReturned; rowNum++)
		    {
		    	curElement = (VWQueueElement) this.m_vwQueueQuery.next();
		    	if (curElement == null)
		    		break;
		    	
		    	// cache a table data wrapper around the element
		    	VWAdminQueueElementTableData dataField = new VWAdminQueueElementTableData(curElement, m_logonUser, rowNum+1, rowNum);
		    	this.m_elementCache.addElement(dataField);
		    }
            
            // if returned actual elements then increment set number
            if (rowNum > 0)
            	m_setNum++;
            
            if (this.m_vwQueueQuery.hasNext()) 
                setHasNext(true);
            else
            	setHasNext(false);
    	}
    	catch (OutOfMemoryError err) {
    		// Out of memory becomes a VWException so the UI can show the resource message.
    		throw new VWException("vw.toolkit.admin.result.outOfMemoryError", VWResource.s_outOfMemoryError);
    	}
    	catch (Exception ex) {
    		throw ex;
    	}	
    }
    
    /**
     * Copies references from the element cache in order, so object and element caches share the
     * same wrapper instances.
     */
    protected void buildObjectCache() 
    {
    	try {
    		VWWorkObject curWorkObject = null;
    		
    		// Step 1 - Clear the object cache
    		if (this.m_objectCache != null)
    			this.m_objectCache.removeAllElements();
    		
    		// Step 2 - Add the objects from the element cache to the object cache
    		if (m_elementCache.size() > 0)
    		{
    			for(int i = 0; i < m_elementCache.size(); i++) {
    				m_objectCache.addElement(m_elementCache.elementAt(i));
    			}
    		}
    	}
    	catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    }
    
	/**
	 * Columns are the distinct field names across all cached elements, in first-seen order.
	 */
	protected void buildAvailableColumnsList() {
		VWDataField[] 		vwDataFields 	= null;
		VWQueueElement curElement 	= null;
		VWWorkObject 		curWorkObject	= null;
		
		try {
	    	this.m_availableColumns.removeAllElements();

	    	// Build out the Columns list after intitial fetch
    		for (int i = 0; i < this.m_objectCache.size(); i++) {
    			Object woData =  m_objectCache.elementAt(i);
    			curElement = (VWQueueElement)((VWAdminQueueElementTableData)woData).getElement();
    			vwDataFields = curElement.getDataFields();
    			for (int j = 0; j < vwDataFields.length; j++) {
    				if (!isInVector(vwDataFields[j].getName(), this.m_availableColumns))
    					this.m_availableColumns.addElement(vwDataFields[j].getName());
    			}
     		}    		
	    }
	    catch (Exception ex) {
	        VWDebug.logException(ex);
	    }	
	}
	    
	protected Object getObjectAt(int rowIndex) {
		Object obj = null;
		
	    // Out-of-range rows return null; negative indexes are not checked.
	    if (rowIndex > getRowCount() -1 )
	    	return null; 
	    
	    obj = (VWAdminQueueElementTableData) this.m_objectCache.elementAt(rowIndex);
	    return obj;
	}

	protected void retrieveRowData() {
		retrieveRowDataForQueueElement();
	}
	
	protected void retrieveRowData(int rowIndex) {
		retrieveRowDataForQueueElement(rowIndex);
	}
	
	/**
	 * A queue without a definition leaves m_vwFieldDefinitions null, which the F_Overdue check
	 * then receives.
	 */
	protected void getExposedFieldsDefinition() throws Exception {
		VWQueueDefinition vwQueueDefinition = null;
		try {
			// get a handle to the queue definition
			vwQueueDefinition = this.m_vwQueue.fetchQueueDefinition();			
			if (vwQueueDefinition == null) {
				this.m_vwFieldDefinitions = null;
			}
			else {
				this.m_vwFieldDefinitions = vwQueueDefinition.getFields();
			}
		}
		catch (Exception ex) {
			throw ex;
		}
	}
	    
    protected Object getFieldValue(VWQueueElement obj, String colName) {
		try {
			// get the requested field name
			if (obj.hasFieldName(colName))
				return obj.getFieldValue(colName);
			else
	    		return VWResource.s_emptyString;
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			return VWResource.s_emptyString;
		}
	}
	    	
	/**
	 * Rebuilds all rows: row number first, then a status icon column when F_Overdue is exposed,
	 * then the header columns from getStartIndex.
	 */
	private void retrieveRowDataForQueueElement() 
	{		
		VWQueueElement 		curElement 		= null;
		Vector 				rowData   		= null;
		String				fieldName 		= null;
		Object				fieldValue		= null;
		VWAdminFieldsTableData			dataField	= null;
		
		VWDataField vwDataField = null;
  
		try 
		{
			if (this.m_rowCache != null)
				this.m_rowCache.removeAllElements();
			
			for (int i = 0; i < this.m_objectCache.size(); i++) 
			{	
				VWAdminQueueElementTableData woData = (VWAdminQueueElementTableData) m_objectCache.elementAt(i);
				curElement = (VWQueueElement) woData.getElement();
      			rowData = new Vector();             

      			// add ROWNUMBER as the first entry in this vector
      			rowData.addElement(new Integer(woData.getDisplayRowIndex()));
      		
      			// add overdue indicator to beginning of row
      			if (this instanceof VWAdminElementInQueueTableModel) {
      				// only if the overdue field is exposed by the queue
      				if (isInExposedFieldDefinitions("F_Overdue", m_vwFieldDefinitions)) {      			
      					// Every element gets exactly one icon, blank for other statuses, so all
      					// rows keep the same column count.
      					switch (curElement.getStepDeadlineStatus()) {
      					case 1:
      						// insert the reminder icon as its own column
      						rowData.addElement(VWImageLoader.createImageIcon("reminder.gif"));
      						break;
      					case 2:
      						// insert the overdue icon as its own column
      						rowData.addElement(VWImageLoader.createImageIcon("bwoverdue.gif"));
      						break;
      					case 3:
      						// insert the completed icon as its own column
      						rowData.addElement(VWImageLoader.createImageIcon("completed.gif"));
      						break;
      					default:
      						// insert a blank placeholder as its own column 
      						rowData.addElement(VWImageLoader.createImageIcon("blank.gif"));
      						break;
      					}     				
      				}
      			}   			

      			// cycle through the available headings to fill in the columns
      			for (int col = getStartIndex(); col < this.m_headers.size(); col++) 
      			{	
      				dataField = null;
      				// get field name
      				fieldName = (String) this.m_headers.elementAt(col);

      					vwDataField = findDataFieldInElement(curElement, fieldName);
      					if (vwDataField != null)
      						dataField = new VWAdminFieldsTableData(vwDataField, curElement, this.m_vwSession, 1);
      					else
      						dataField = null;
      					rowData.addElement(dataField);
      			}

      			// finished getting data for this row so add to the row data cache
      			this.m_rowCache.addElement(rowData);
      		}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Rebuilds one row in place at rowIndex, using the same column layout as the full rebuild so
	 * it lines up with the other rows.
	 */
	private void retrieveRowDataForQueueElement(int rowIndex) 
	{
		VWQueueElement 		curElement 		= null;
		Vector 				rowData   		= null;
		String				fieldName 		= null;
		Object				fieldValue		= null;
		VWAdminFieldsTableData			dataField	= null;
		
		VWDataField vwDataField = null;
		
		try {
			
			VWAdminQueueElementTableData woData = (VWAdminQueueElementTableData) m_objectCache.elementAt(rowIndex);
			curElement = (VWQueueElement) woData.getElement();
  			rowData = new Vector();             

  			// add ROWNUMBER as the first entry in this vector
  			rowData.addElement(new Integer(woData.getDisplayRowIndex()));
  		
  			// add overdue indicator to beginning of row
  			if (this instanceof VWAdminElementInQueueTableModel) {
  				// only if the overdue field is exposed by the queue
  				if (isInExposedFieldDefinitions("F_Overdue", m_vwFieldDefinitions)) {      			
  					switch (curElement.getStepDeadlineStatus()) {
  					case 1:
  						// insert the reminder icon as its own column
  						rowData.addElement(VWImageLoader.createImageIcon("reminder.gif"));
  						break;
  					case 2:
  						// insert the overdue icon as its own column
  						rowData.addElement(VWImageLoader.createImageIcon("bwoverdue.gif"));
  						break;
  					case 3:
  						// insert the completed icon as its own column
  						rowData.addElement(VWImageLoader.createImageIcon("completed.gif"));
  						break;
  					default:
  						// insert a blank placeholder as its own column 
  						rowData.addElement(VWImageLoader.createImageIcon("blank.gif"));
  						break;
  					}     				
  				}
  			}   			

			// cycle through the available headings to fill in the columns
			for (int col = getStartIndex(); col < m_headers.size(); col++) {	
				dataField = null;
				// get field name
				fieldName = (String) m_headers.elementAt(col);
				
				vwDataField = findDataFieldInElement(curElement, fieldName);
				if (vwDataField != null)
					dataField = new VWAdminFieldsTableData(vwDataField, curElement, this.m_vwSession, 1);
				else
					dataField = null;
				rowData.addElement(dataField);
			}
			
			// The row must already exist; otherwise setElementAt throws and the failure is only
			// logged.
			this.m_rowCache.setElementAt(rowData, rowIndex);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}    	
	}
}

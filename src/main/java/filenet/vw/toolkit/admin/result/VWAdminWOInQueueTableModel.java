package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

/**
 * <p>
 * <font size="+1">
 * <b>
 * Table model for work objects found in a queue.
 * </b>
 * </font>
 */
public abstract class VWAdminWOInQueueTableModel
	extends VWAdminWOTableModel {
	
	/**
	 * The queue handle is replaced on every startTheQuery and fetchQueryCount call, and
	 * getExposedFieldsDefinition reads it, so that method must run only after one of them.
	 */
	protected VWQueue m_vwQueue					= null;
	protected VWWorkObject m_curQueueWorkObject	= null;
	protected VWQueueQuery m_vwQueueQuery		= null;
	protected String m_queueName				= null;
		
	/**
	 * <p>
	 * Creates the table model and takes the queue name from the selected
	 * item of the search event.
	 * @param resultsPane the result pane showing this model
	 * @param searchEvent the search event holding the selected queue
	 */
	public VWAdminWOInQueueTableModel(VWAdminResultPane resultsPane, 
									  VWAdminPerformSearchEvent searchEvent)
	{
		// The queue name is read only after the base constructor has run, so the base constructor
		// cannot see m_queueName.
		super(resultsPane, searchEvent);
		
		try
		{	
			// get the queue name from the selected item
			m_queueName = searchEvent.getSelectedItem();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * startTheQuery this method starts a new query on a queue.
	 */
	protected void startTheQuery()
		throws Exception
	{
		try
		{	
			// set new query flags
			setQueryFlags(3 | m_queryFlags);
			// now set the fetch type
			setQueryFetchType(1);
			
			// get the queue reference
			m_vwQueue = m_vwSession.getQueue(m_queueName);
			
			// set the max number of elements to retrieve
			m_vwQueue.setBufferSize(m_maxReturned);
			
			// finally, create the query
			m_vwQueueQuery = m_vwQueue.createQuery(m_queryIndexName,
								 				   m_queryMinIndexValue,
								 				   m_queryMaxIndexValue,
								 				   m_queryFlags,
								 				   m_queryFilter,
								 				   m_querySubstitutionVars,
								 				   m_queryFetchType);
			
			// get the exposed field definitions (if any for this queue)
			getExposedFieldsDefinition();
			
			// init list of columns to display in the table
			initColumnsOrder();
		}
		catch(Exception ex)
		{
			throw ex;
		}		
	}
	
	/**
	 * fetchQueryCount this method creates the query on the queue
	 * and fetches the count.
	 */
	protected int fetchQueryCount()
		throws Exception
	{
		// On failure the exception is rethrown, so the -1 start value never reaches the caller.
		int count = -1;
		
		try
		{	
			// set new query flags
			setQueryFlags(3 | m_queryFlags);
			// now set the fetch type
			setQueryFetchType(1);
			
			// get the queue reference
			m_vwQueue = m_vwSession.getQueue(m_queueName);
			
			// set the max number of elements to retrieve
			m_vwQueue.setBufferSize(m_maxReturned);
			
			// finally, create the query
			m_vwQueueQuery = m_vwQueue.createQuery(m_queryIndexName,
								 				   m_queryMinIndexValue,
								 				   m_queryMaxIndexValue,
								 				   m_queryFlags,
								 				   m_queryFilter,
								 				   m_querySubstitutionVars,
								 				   m_queryFetchType);
			
			// finally, get the result
			count = m_vwQueueQuery.fetchCount();
								 				   
			return count;
		}
		catch(Exception ex)
		{
			count = -1;
			throw ex;
		}		
	}
	
	/**
	 * retrieveWorkObjects this method resets the table model and fetches the
	 * new data from the query, if there is any.
	 */
	protected void retrieveWorkObjects()
		throws Exception
	{
		VWWorkObject curWorkObject = null;
		VWAdminWorkObjectTableData dataField = null;
		int rowNum = 0;
		
		try
		{
			// clear (delete) all elements but not allocated memory
			if(m_objectCache != null)
			{
				// Only the object cache is cleared here; the row cache and headers are rebuilt
				// later by getNextBatch or getFirstBatch.
				m_objectCache.removeAllElements();
			}
			// now fetch as many rows as possible
			do 
			{	
				// now retrieve work objects
				for(rowNum=0; rowNum<m_maxReturned; rowNum++)
				{
					// next() returning null ends the batch early, so a short batch holds fewer
					// than m_maxReturned rows.
					curWorkObject = (VWWorkObject)m_vwQueueQuery.next();
					if(curWorkObject == null)
						break;
					
					// create table entry
					dataField = new VWAdminWorkObjectTableData(curWorkObject, m_logonUser, false, rowNum + 1, rowNum);
					// insert into cache
					m_objectCache.addElement(dataField);
				}
				// decide what to do next
				if(rowNum > 0)
				{
					// success -- increment set number
					m_setNum++;
				}
				// The loop always ends after one pass, so each call fetches at most one batch of
				// m_maxReturned objects.
				break;
			}
			while(true);
			// ask the query whether there is more data
			if(m_vwQueueQuery.hasNext() == true)
			{
				// NOTE: there may be more data
				setHasNext(true);
			}
			else
			{
				// NOTE: there is no more data at the server!
				setHasNext(false);
			}
		}
		catch(OutOfMemoryError err)
		{
			// OutOfMemoryError is not an Exception, so it is turned into a VWException here for
			// callers that catch only exceptions.
			throw new VWException("vw.toolkit.admin.result.outOfMemoryError", VWResource.s_outOfMemoryError);
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
	 /**
	  * getExposedFieldsDefinition for a queue
	  */
	protected void getExposedFieldsDefinition()
	{
		VWQueueDefinition vwQueueDefinition = null;
		
		try
		{
			// get the queue definition
			vwQueueDefinition = m_vwQueue.fetchQueueDefinition();
			
			// get the exposed fields definitions
			if(vwQueueDefinition == null)
			{
				m_vwFieldDefinitions = null;
			}
			else
			{
				m_vwFieldDefinitions = vwQueueDefinition.getFields();
			}
		}
		catch(Exception ex)
		{
			// On failure the exception is only logged, and m_vwFieldDefinitions keeps whatever
			// value it had before.
			VWDebug.logException(ex);
		}
	}
}

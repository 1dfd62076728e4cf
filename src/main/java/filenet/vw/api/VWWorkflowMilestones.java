package filenet.vw.api;

import java.util.Vector;

/**
 * Loads a workflow's milestone entries (event type 125) once in the constructor, then iterates
 * over the cached list.
 */
public final class VWWorkflowMilestones
{
    public static String _get_FILE_DATE()
    {
        return "$Date:   29 Mar 2005 17:13:08  $";
    }
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.8  $";
    }

	private Vector m_milestoneList = new Vector();
	private VWLog m_eventLog = null;
	private VWLogQuery m_logQuery = null;
	private int m_index = -1;
	private VWMilestoneDefinition[] m_milestoneDefs = null;
	
    protected VWWorkflowMilestones( VWSession serviceSession,
											String workFlowNumber, 
											VWMilestoneDefinition[] theMilestoneDefs, 
											String eventLogName,
											int theLevel )
    	throws VWException
    {
		if ((workFlowNumber == null) || (workFlowNumber.length() == 0))
		{
			throw new VWException("vw.api.VWWorkflowMilestonesBadWorkflowNumber","Attempt to fetch milestone history with null or empty Workflow number.");
		}
		
		if ((eventLogName == null) || (eventLogName.length() == 0))
		{
			throw new VWException("vw.api.VWWorkflowMilestonesBadLogName","Attempt to fetch milestone history with null or empty event log name.");
		}
		
		//	Get the event log object
		serviceSession.checkSession();
	    m_eventLog = serviceSession.fetchEventLog(eventLogName);
	    
	    // Now that we have the event log object we can get a log definition, index name and a log query.
	    // We are going to use an index that begins with workflow number to execute the log query.
	    boolean isIndex = false;
        String indexName = null;
	    VWLogDefinition logDef = m_eventLog.fetchLogDefinition();	
		if( logDef != null )
		{
			VWIndexDefinition[] indexDefs = logDef.getIndexes();
			int count=0;
			if( indexDefs != null )
			{
				count = indexDefs.length;
			}
			for( int i = 0; i<count && !isIndex; i++ )
			{
				String[] fieldNames = indexDefs[i].getFieldNames();
				// Only the first field of each index is checked, because the range query needs an
				// index led by F_WorkFlowNumber.
				if( fieldNames[0].compareTo("F_WorkFlowNumber") == 0 )
				{
					indexName = indexDefs[i].getName();
					isIndex = true;
				}
			}
		}
		
		VWLogQuery logQuery = null;
		
		// If we have found an event log index starting with the workflow number, use it
		if( isIndex )
		{ 
			Object[] minValues = {workFlowNumber};
			Object[] maxValues = {workFlowNumber};
			Object[] subVars0 = { new Integer(125), new Integer(theLevel)};				
			// F_MachineId is compared against theLevel, so only milestones at or below the
			// requested level are returned. The binds are :a and :b, in the order of the
			// substitution values.
			m_logQuery = m_eventLog.startQuery( indexName, minValues, maxValues, VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE, 
											" F_EventType = :a AND F_MachineId <= :b",
											subVars0 );
		}
		else
		{
			Object[] subVars = { workFlowNumber, new Integer(125), new Integer(theLevel)};
			indexName = "F_LogTime";	
			m_logQuery = m_eventLog.startQuery( indexName, null, null, VWLog.QUERY_NO_OPTIONS,
										    	"F_WorkFlowNumber = :a AND " +
												" F_EventType = :b " +
												" AND F_MachineId <= :c", 
											    subVars );
		}

		if( m_logQuery != null )
		{
			while( m_logQuery.hasNext() )
			{
				VWLogElement logElement = m_logQuery.next();
				if( logElement != null )
				{
					// Each element is built with the full definition array. A null element is
					// skipped.
					m_milestoneList.addElement( new VWMilestoneElement(theMilestoneDefs, logElement) );
				}
			}
			if( m_milestoneList.size() > 0 )
			{
				m_index = 0;
			}
		}
		// The log and query are released after loading. After that, only the cached list is used.
		m_eventLog = null;
		m_logQuery = null;
	}

	public void resetFetch()
	{
		if( m_milestoneList.size() > 0 )
		{
			m_index = 0;
		}
		else
		{
			m_index = -1;
		}
	}

	public boolean hasNext()
		throws VWException
	{
		if( (m_index != -1) && (m_index < m_milestoneList.size()) )
		{
			return true;
		}
		return false;
	}
	
	public VWMilestoneElement next()
		throws VWException
	{
		if( (m_index != -1) && (m_index < m_milestoneList.size()) )
		{
			VWMilestoneElement MS = (VWMilestoneElement)m_milestoneList.elementAt( m_index++ );
			return(MS);
		}
		else 
		{
			return(null);
		}
	}
}

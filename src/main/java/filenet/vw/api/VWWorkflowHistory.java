package filenet.vw.api;

import java.util.Date;
import java.util.Vector;

/**
 * Builds the step history of one workflow from its event log. All log reads happen in the
 * constructor, so later iteration, lookups and getters work only on the cached step list and
 * launch fields.
 */
public final class VWWorkflowHistory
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
        return "$Revision:   1.44  $";
    }

	// Special queue ids -- delay queue and ISI queue
    static final int s_delayQueueId = -6;
	static final int s_ISIQueueId = -5;
	
	protected int m_instructionSheetId = 0;
	private VWMapDefinition m_mapDefinition = null;
	private VWWorkflowDefinition m_workflowDefinition = null;
	protected Vector m_stepHistoryList = new Vector();
	protected int m_bufferSize=50;
	protected VWLog m_eventLog = null;
	protected VWLogQuery m_logQuery = null;
	protected VWSession m_serviceSession = null;
	protected VWProcess m_process = null;
	protected String m_workflowNumber = null;
	protected String m_workClassName = null;
	protected int m_workSpaceId = -1;
	protected String m_eventLogName = null;
    private Date m_launchDate = null;
    private Date m_receivingTime = null;
    private String m_comments = null;
    private String m_response = null;
    private String m_originator = null;
	protected boolean m_isFWorkFlowNumberIndex = false;
	
	// Step status flags
	static final int STEP_STATUS_TYPE_START = 1;
	
	private int m_index = -1;
	
	protected int m_HistoryFilter = 0;
	
    protected VWWorkflowHistory( VWSession serviceSession,
											int instructionSheetId, 
                                            String workFlowNumber, 
                                            String eventLogName,
                                            VWProcess process )
		throws VWException
    {
		// Both the workflow number and the event log name are required because every query below
		// filters on the number and the log is fetched by the name.
		if ((workFlowNumber == null) || (workFlowNumber.length() == 0))
        {
			throw new VWException("vw.api.VWWorkflowHistoryBadWorkflowNumber","Workflow number cannot be null or empty.");
        }
		
		if ((eventLogName == null) || (eventLogName.length() == 0))
        {
			throw new VWException("vw.api.VWWorkflowHistoryBadLogName","Attempt to fetch workflow history with null or empty event log name.");
        }

		m_serviceSession = serviceSession;
		m_workflowNumber = workFlowNumber;
		m_eventLogName = eventLogName;
		m_process = process;
		m_instructionSheetId = instructionSheetId;

		VWLogQuery logQuery = null;

        // The session is checked before the log is fetched, so a dead session fails here before
        // any query runs.
        m_serviceSession.checkSession();
	    m_eventLog = m_serviceSession.fetchEventLog(eventLogName);
                        
		// Apply the current buffer size to the event log
		m_eventLog.setBufferSize( m_bufferSize );
	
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
				// Only the first field of each index is compared, because the range query needs an
				// index that is led by F_WorkFlowNumber. The first matching index wins.
				if( fieldNames[0].compareTo( "F_WorkFlowNumber" ) == 0 )
				{
					indexName = indexDefs[i].getName();
					isIndex = true;
				}
			}
		}
		m_isFWorkFlowNumberIndex = isIndex;

		// If we have found an event log index starting with the workflow number,
		// use it with a buffered fetch.

		//	check all steps which are complete along with the start step entry
    	String systemInstQuery = buildSystemInstructionQuery();
    	
		// With such an index, the min and max values both equal the workflow number, so the range
		// covers exactly one workflow. Without one, the queries fall back to F_LogTime and put the
		// workflow number in the filter instead.
		if( isIndex )
		{
			Object[] minValues = {m_workflowNumber};
			Object[] maxValues = {m_workflowNumber};
			// This first query reads only event types 140 and 160. Its loop below takes the launch
			// data from 140 and ignores 160.
			Object[] subVars0 = { new Integer(140), new Integer(160)};
			logQuery = m_eventLog.startQuery( indexName, minValues, maxValues, 
											VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE, 
											" F_EventType = :a OR  F_EventType = :b",
											subVars0 );
											
		    //	check system and regular steps which are complete along with the start step entry
			Object[] subVars = {  new Integer(m_instructionSheetId),
									new Integer(352), 
									new Integer(170),
									new Integer(405), 
									new Integer(407),
									new Integer(5)};
			// -2: all instruction sheets
			if( m_instructionSheetId == -2 )
			{
				m_logQuery = m_eventLog.startQuery( indexName, minValues, maxValues, 
							VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE,
							"(F_InstrSheetId = :a AND ( F_EventType = :b OR  F_EventType = :c OR  F_EventType = :d OR  F_EventType = :e OR  F_OperationId = :f OR  F_EventType = 140 OR " + systemInstQuery + " ) )", 
							subVars );
			}
			else
			{
				m_logQuery = m_eventLog.startQuery( indexName, minValues, maxValues, 
							VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE,
							"(F_InstrSheetId = :a AND ( F_EventType = :b OR  F_EventType = :c OR  F_EventType = :d OR  F_EventType = :e OR  F_OperationId = :f OR "  + systemInstQuery + " ) )", 
							subVars );
			}		
							
		}
		else
		{
			// This array serves both fallback queries. The first one binds only :a and :b, so the
			// later values are unused there.
			Object[] subVars = {  m_workflowNumber, 
									new Integer(m_instructionSheetId), 
									new Integer(352), 
									new Integer(170),
									new Integer(405), 
									new Integer(407), 
									new Integer(5)};
			indexName = "F_LogTime";
			// Check all steps which are complete along with the start step entry
			logQuery = m_eventLog.startQuery( indexName, null, null, VWLog.QUERY_NO_OPTIONS,
											"F_WorkFlowNumber = :a AND F_InstrSheetId = :b AND ( F_EventType = 140 OR  F_EventType = 160 ) ",
											subVars );
			// Check system and regular steps which are complete along with the start step entry
			if( m_instructionSheetId == -2 )			
			{
				m_logQuery = m_eventLog.startQuery( indexName, null, null, VWLog.QUERY_NO_OPTIONS,
								"(F_WorkFlowNumber = :a AND F_InstrSheetId = :b AND ( F_EventType = :c OR  F_EventType = :d OR  F_EventType = :e OR  F_EventType = :f OR  F_OperationId = :g OR  F_EventType = 140 OR " + systemInstQuery + " ) )", 
								subVars );
			}
			else
			{
				m_logQuery = m_eventLog.startQuery( indexName, null, null, VWLog.QUERY_NO_OPTIONS,
								"F_WorkFlowNumber = :a AND F_InstrSheetId = :b AND ( F_EventType = :c OR  F_EventType = :d OR  F_EventType = :e OR  F_EventType = :f OR  F_OperationId = :g OR " + systemInstQuery + " ) ", 
								subVars );
			}
		}
		
		if( logQuery != null )
		{
			while( logQuery.hasNext() )
			{
			    VWLogElement logElement = logQuery.next();
                // The work class name and workspace id come from the first entry that has them.
                // The launch query runs first, so its entries take precedence.
                if( m_workClassName == null )
                {
				    m_workClassName = logElement.getWorkClassName();
                }
				if( m_workSpaceId == -1 )
				{
					Object obj = logElement.getFieldValue( "F_WorkSpaceId" );
					if( obj instanceof Integer )
					{
						m_workSpaceId = ((Integer) obj).intValue();
					}
				}
				// This null check comes after the element was already dereferenced above, so a
				// null element would fail before it is reached.
				if( logElement != null )
				{
					if( logElement.getEventType() == 140 )
					{
						// The launch timestamp also seeds the receiving time. updateReceivingTime
						// can later replace it only with an earlier time.
						m_launchDate = logElement.getTimeStamp();
						Object obj = logElement.getFieldValue( "F_Originator" );
						if( obj instanceof Integer )
                        {
                            m_originator = ((Integer)obj).toString();
                        }
						m_receivingTime = logElement.getTimeStamp();
                        // Comment and response are optional. A VWException while reading them is
                        // swallowed, and the fields stay null.
                        try
						{ 
							obj = logElement.getFieldValue( "F_Comment" );
                            if( obj instanceof String )
                            {
                                m_comments = (String)obj;
                            }
                            obj = logElement.getFieldValue( "F_Response" );
                            if( obj instanceof String )
                            {
                                m_response = (String)obj;
                            }
                        }
                        catch( VWException ex )
                        {
                        }
					}
					else if( logElement.getEventType() == 160 )
					{
						// failed steps are ignored here
                    }

				}
			}
		}
		if( m_logQuery != null )
		{
			while( m_logQuery.hasNext() )
			{
                VWStepHistory stepHistory = null;
				VWLogElement logElement = m_logQuery.next();
				if( m_workClassName == null )
				{
                    m_workClassName = logElement.getWorkClassName();
                }
				if( m_workSpaceId == -1 )
                {
					Object obj = logElement.getFieldValue( "F_WorkSpaceId" );
					if( obj instanceof Integer )
					{
						m_workSpaceId = ((Integer) obj).intValue();
					}
				}
				if( logElement != null )
				{
					// Skip entries of the delay queue and dispatch entries of the ISI queue.
					Object obj = logElement.getFieldValue( "F_WPClassId" );
					int queueId = -1;
					if( (obj != null) && (obj instanceof Integer) )
						queueId = ((Integer) obj).intValue();
					
                	int operationId = -1;
					obj = logElement.getFieldValue( "F_OperationId" );
					if( (obj != null) && (obj instanceof Integer) )
						operationId = ((Integer) obj).intValue();
					
					// The skip needs both values to match. An entry with no operation id on the
					// delay queue (-6) is dropped, and so is an entry with operation 19 on the ISI
					// queue (-5). Any missing field defaults to -1.
					if( ((operationId == -1) && (queueId == s_delayQueueId)) || ((operationId == 19) && (queueId == s_ISIQueueId)) )
						continue;

					int stepId = logElement.getWorkOrderId();
                    // Entries are grouped by containing step, so several work orders inside one
                    // step share one VWStepHistory. If the map definition is not available this
                    // returns -1, and all those entries collapse into one group with id -1.
                    int realStepId = convertWorkOrderIdToStepId( stepId );                    
                    boolean bFound = false;
                    for( int i=0; i<m_stepHistoryList.size(); i++ )
                    {
                        stepHistory = (VWStepHistory)m_stepHistoryList.elementAt( i );
                        if( stepHistory.getStepId() == realStepId )
                        {
                            bFound = true;
                            break;
                        }
                    }
                    if( !bFound )
                    {
						// A new history is created with the raw work order id while the lookup
						// compares the converted id. The two agree only when the conversion leaves
						// the id unchanged.
						stepHistory = new VWStepHistory( this, stepId );
                        m_stepHistoryList.addElement( stepHistory );
                    }
					stepHistory.addLogElement(logElement);
				}
			}
	
			if( m_stepHistoryList.size() > 0 )
			{
				// The cursor stays at -1 when nothing was collected, so hasNext is false from the
				// start.
				m_index = 0;
			}
		}
    }

	public void resetFetch()
	{
		if( m_stepHistoryList.size() > 0 )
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
    	if( (m_index != -1) && (m_index < m_stepHistoryList.size()) )
		{
    		return true;
    	}
    	return false;
    }

	public VWStepHistory next()
		throws VWException
	{
		if( (m_index != -1) && (m_index < m_stepHistoryList.size()) )
		{
            // Iteration is forward only. Call resetFetch to walk the list again.
            VWStepHistory stepHistory = (VWStepHistory)m_stepHistoryList.elementAt( m_index++ );
			return(stepHistory);
		}
		else 
		{
			return(null);
		}
    }

    public VWStepHistory fetchStepHistory( int stepId )
        throws VWException
    {
        VWStepHistory stepHistory = null;
        for( int i = 0; i<m_stepHistoryList.size(); i++ )
        {
            VWStepHistory history = (VWStepHistory) m_stepHistoryList.elementAt( i );
            if( stepId == history.getStepId() )
            {
                stepHistory = history;
                break;
            }
        }
        if( stepHistory == null )
        {
            // An unknown step id gets a new history that is appended to the list, so ongoing
            // iteration will also return it. Every call refreshes the history it returns.
            stepHistory = new VWStepHistory( this, stepId );
            m_stepHistoryList.addElement( stepHistory );
        }
        stepHistory.doRefresh();
        return stepHistory;
    }



	/** Sets the buffer size for subsequent VWWorkflowHistory operations.
	 *  @param           newSize the new buffer size, or 0 to remove buffering.
	 *  @throws VWException if the buffer size is invalid.
	 */
	public void setBufferSize( int newSize ) 
		throws VWException
	{
		// A non-positive size is rejected only when the current size is also non-positive. For
		// example, going 50 to 0 is allowed, but going 0 to 0 throws.
		if( (newSize < 1) && (m_bufferSize < 1) )
		{
			throw new VWException(" vw.api.SHLBufferSizeInvalid","Buffer size specified to fetch is not valid.");
		}
		if (m_eventLog != null)
		{
			m_eventLog.setBufferSize(newSize);
		}
		m_bufferSize = newSize;
	}

	/** Gets the buffer size for subsequent VWWorkflowHistory fetch operations.
	 *  @return          the buffer size, or 0 if buffering is off.
	 */
	public int getBufferSize()
	{
	  return m_bufferSize;
	}

    /**
      * Returns the launch date for this workflow.
      *
      * @return the launch date.
      */
    public Date getLaunchDate() 
    {
        return m_launchDate;
    }
    
    /**
     * Returns the originator of the workflow.
     * 
     * @return the originator's user ID
     */
    public String getOriginator()
    {
        return m_originator;
    }
    
    /**
     * Returns the originator of the workflow.
     * 
     * @return the originator
     * @throws VWException if the originator user ID is invalid.
     */
    public VWParticipant getOriginatorPx()
		throws VWException
    {
    	m_serviceSession.checkSession();
		// Throws NumberFormatException when no launch entry set an Integer originator, because
		// m_originator is then null.
		long userId = Long.parseLong( m_originator );
		return( m_serviceSession.convertIdToUserNamePx(userId) );
    }
    
    /** Returns the comments associated with the workflow launch. 
     * @return the comment string, which may be null.
     * */
    public String getLaunchComments()
    {
		return m_comments;
    }
    
    public String getLaunchResponse()
    {
		return m_response;
    }
    
	/**
	 * Keeps the earliest time seen. For example, with a stored time of 1000 ms, a call with 900
	 * replaces it and a call with 1200 does not.
	 */
	void updateReceivingTime( long time )
	{
		if( (m_receivingTime == null) || (time < m_receivingTime.getTime() ) )
		{
			m_receivingTime = new Date( time );
		}
	}

   /**
     * Gets the name of the work class this workflow history refers to.
     * @return the work class name.
     **/
    public String getWorkClassName()
    {
        return m_workClassName;
    }

	protected void setHistoryFilter(int nFlag)
	{
		// This ORs the flag in, so flags set earlier are kept.
		m_HistoryFilter |= nFlag;
	}
	
	protected int getHistoryFilter()
	{
		return(m_HistoryFilter);
	}


	String getWorkflowNumber()
	{
		return( m_workflowNumber );
	}

	String getEventLogName()
	{
		return( m_eventLogName );
	}

	int getInstructionSheetId()
	{
		return( m_instructionSheetId );
	}

	VWSession getSession()
	{
		return( m_serviceSession );
	}

	protected VWMapDefinition getMapDefinition()
	{
		if( m_mapDefinition == null )
		{
			m_mapDefinition = getMapDefinition(m_instructionSheetId);
		}
		return(m_mapDefinition);
	}

	/**
	 * Returns null when the definition cannot be fetched, when no map has this id, or when any
	 * exception occurs.
	 */
	private VWMapDefinition getMapDefinition( int instrSheetId )
	{
		if( m_workflowDefinition == null )
		{
			m_workflowDefinition = getWorkflowDefinition();
		}

		try 
		{
			if(m_workflowDefinition != null )
			{
				VWMapDefinition[] maps = m_workflowDefinition.getMaps();
				for( int i = 0; i<maps.length; i++ )
				{
					if( maps[i].getMapId() == instrSheetId )
					{
						return(maps[i]);
					}
				}
			}
		}
		catch (Exception e)
		{
			return null;
		}
		
		return null;
	}
	
	private VWWorkflowDefinition getWorkflowDefinition()
	{
		// clear out the Workflow Definition before trying to get it in case an error occurs
		m_workflowDefinition = null;		
		try
		{
				m_workflowDefinition = m_process.fetchWorkflowDefinition( true );
		}
		catch( Exception e )
		{
			// Ignore any exception; the definition stays null.
		}
		return(m_workflowDefinition);		
	}

    private int getWorkSpaceId()
    {
    	return m_workSpaceId;
    }

    protected int convertWorkOrderIdToStepId( int workOrderId )
    {
        int stepId = -1;

        try
		{
			VWMapDefinition mapDef = getMapDefinition();
			if( mapDef != null )
			{
				stepId = mapDef.getContainingStepId(workOrderId);
				// -1 from the map means the work order is not inside a containing step, so the
				// work order id is used as the step id.
				if( stepId == -1 )
				{
					stepId = workOrderId;
				}
			}
		}
		catch(Exception ex)
		{
			stepId = -1;
		}
        return( stepId );
    }
	
	// Builds the query clause that matches the system instruction operations.
    private static String buildSystemInstructionQuery()
    {
		String systemInstructionsQuery = "(F_OperationId = 0 OR F_OperationId = 5 OR F_OperationId = 27 OR F_OperationId = 28 OR F_OperationId = 29 OR F_OperationId = 6 OR F_OperationId = 37 OR F_OperationId = 7 OR F_OperationId = 39 OR F_OperationId = 38 OR F_OperationId = 40 OR F_OperationId = 41 OR F_OperationId = 14 OR F_OperationId = 17 OR F_OperationId = 42 OR F_OperationId = 1 OR F_OperationId = 8 OR F_OperationId = 9 OR F_OperationId = 13 OR F_OperationId = 16 OR F_OperationId = 19)";
		return systemInstructionsQuery;
	}
	
	
}

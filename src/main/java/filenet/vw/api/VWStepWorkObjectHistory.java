package filenet.vw.api;

import java.util.Vector;

/**
 * VWStepWorkObjectHistory provides access to the
 * history of an occurrence of a step regarding one work object.
 *
 * <p>The results represented by an VWStepWorkObjectHistory instance consist of one or more participants who
 * handled the step for the given work object. The participants are fetched with
 * <code>resetFetch()</code>, <code>hasNext()</code> and <code>next()</code>.</p>
 */

public final class VWStepWorkObjectHistory
{   
      /**
     * Indicates completed status of step.
     */
     public static final int STATUS_COMPLETED             = 0;
     
     /**
     * Indicates in progress status of step.
     */
     public static final int STATUS_IN_PROGRESS         = 1;
     
     /**
     * Indicates deleted status of step.
     */
     public static final int STATUS_DELETED             = 2;
    
     /**
     * Indicates exception status of step.
     */
     public static final int STATUS_EXCEPTION         = 3;
     
     /**
     * Indicates a subworkflow is spawned from this step. 
     */
     public static final int STATUS_GOTO_SUBMAP = 4;

	public static String _get_FILE_DATE()  {return "$Date:   29 Mar 2005 17:13:06  $";}

	public static String _get_FILE_AUTHOR(){return "$Author:   jdoe  $";}

	public static String _get_FILE_REVISION(){return "$Revision:   1.25  $";}
    
    // in memory instance information
	
	/*
	* VWStepOccurrenceHistory - step occurrence history parent
	*/
    private VWStepOccurrenceHistory m_occurrenceHistory = null;
    
    /*
    * Work Object number
    */
	private String m_wobNum;

    /*
    * The log elements associated with this SWOH object, ordered by
    * unique id, time stamp and sequence number.
    */
	private Vector m_logElements = new Vector();

    /*
    * The participants associated with this SWOH object.
    */
	private Vector m_participants = new Vector();

    /*
    * Receiving time for this SWOH.
    * Note: This time represents the earliest receiving time seen for this SWOH.
    */
	private long m_receivingTime = -1;

    /*
    * Completion Time.
    */
	private long m_completionTime = -1;

    /*
    * The status information
    * Possible values:
    *   VWStepWorkObjectHistory.STATUS_COMPLETED
    *   VWStepWorkObjectHistory.STATUS_IN_PROGRESS
    *   VWStepWorkObjectHistory.STATUS_DELETED
    *   VWStepWorkObjectHistory.STATUS_EXCEPTION
    *   VWStepWorkObjectHistory.STATUS_GOTO_SUBMAP
    */
	private int m_status = STATUS_IN_PROGRESS;
		
    /*
    * Initialization flag for the SWOH object.
    */
	private boolean m_bInitialized = false;
    
    /*
    * Initializing flag used to prevent re-entrancy during initialization.
    */
    private boolean m_bInitializing = false;

    /*
    * Fetch index.  Used as an offset into m_participants.
    */
	private int m_fetchIndex = -1;	
	
    /*
    * Id of the last consumed log element.
    */
	private int m_lastUniqueId = -1;
	
    /*
    * Event log and log query.
    */
	private VWLog m_eventLog;
	private VWLogQuery m_logQuery;
	
    /*
    * The buffer size to use when fetching log events
    */
    private int m_bufferSize = 50;
    
    /*
    * Indicates if this swoh was created as a result of the workflow number index
    */
    private boolean isFWorkFlowNumberIndex = false;
    
    /*
     * Index of last LogElement analyzed.
     */
    private int m_lastLogAnalyzed = -1;
	
    /*
    * flag indicating if any bound user exists.
    */
	private boolean m_bAnyBoundUser = false;
	
    /**
     * Constructor for the VWStepWorkObjectHistory.
     *
     * @param occurrenceHistory The parent occurrence history object.
     * @param wobNum The work object number associated with this object.
     */
    VWStepWorkObjectHistory(VWStepOccurrenceHistory occurrenceHistory, String wobNum) 
    {
        m_occurrenceHistory = occurrenceHistory;
        m_wobNum = wobNum;
        m_bInitialized = false;        
    }
    
    /**
     * Sets the buffer size for fetching events.
     * @param newSize size of the buffer to use for fetching events
     */
    public void setBufferSize(int newSize) throws VWException
   {    
        // Only a request that is invalid while the current size is also invalid is rejected; while
        // the current size is valid, any value including zero or a negative one is stored.
        if (newSize < 1 && m_bufferSize < 1)
            throw new VWException(" vw.api.SWOHBufferSizeInvalid","Buffer size specified to fetch is not valid.");
           
        m_bufferSize = newSize;    
    }
    
    /**
     * Gets the buffer size used for fetching events.
     */
    public int getBufferSize()
    {        
        return m_bufferSize;
    }
    
    /**
     * Indicates if there are more step participants to fetch.
     */
    public boolean hasNext() throws VWException
    {
        initialize();
        
        // A fetch index of -1 means resetFetch found no participants or has not been called yet,
        // so hasNext stays false until resetFetch is called.
        if (this.m_fetchIndex == -1 ||
            this.m_fetchIndex >= this.m_participants.size())
            return false;
        else
            return true;
    }
    
    /**
     * Resets the step participant fetch index.
     */
    public void resetFetch() throws VWException
    {
        initialize();
        
        if (this.m_participants.size() > 0)
            this.m_fetchIndex = 0;
        else
            this.m_fetchIndex = -1;
    }
    
    /**
     * Fetches the next participant info in the sequence
     */
    public VWParticipantHistory next() throws VWException
    {
        initialize();
        // A fetch index of -1 means there is nothing to fetch, so next returns null.
        if (this.m_fetchIndex >= 0 && this.m_fetchIndex < this.m_participants.size()) 
        {
            VWParticipantHistory participant = (VWParticipantHistory)(this.m_participants.elementAt(this.m_fetchIndex++));
            return participant;
            
        } else
            return null;
    }

    /**
     * Prepares this object for refresh unless it is completed.
     */   
    void doRefresh() throws VWException
    {        
		// Clearing the flag makes the next accessor call initialize again, which picks up only log
		// elements added after the last analyzed index.
		if ( !getIsCompleted() )	// Completed step work object history is by definition accurate
        	m_bInitialized = false;
    }
    
    /**
     * Returns the handle to the containing step occurrence history.
     */   
    VWStepOccurrenceHistory getOccurrenceHistory()
    {        
        return m_occurrenceHistory;
    }
    
    
    /**
     * Returns the handle to the containing StepHistory.
     */   
    VWStepHistory getStepHistory()
    {        
        return m_occurrenceHistory.getStepHistory();
    }

    
    /**
     * Returns the handle to the containing WorkflowHistory.
     */   
    VWWorkflowHistory getWorkflowHistory()
    {        
        return m_occurrenceHistory.getWorkflowHistory();
    }
    
    /**
     * Returns the work object number.
     */
    public String getWorkObjectNumber()
    {
        return m_wobNum;
    }
    
    /**
     * Returns the participant history for a given uniqueId
     */
    VWParticipantHistory getParticipant(int uId) throws VWException
    {
        initialize();
        if (m_participants == null || m_participants.size() == 0)
            return null;
        
        // Participants are scanned from the newest back, so the id is matched to the last
        // participant whose first unique id does not exceed it. For example, with first ids 10, 20
        // and 30, id 25 maps to the participant starting at 20, and id 5 yields null.
        for (int i=m_participants.size()-1; i >= 0; i--)
        {
            VWParticipantHistory participant = (VWParticipantHistory)(m_participants.elementAt(i));
            int thisUId = participant.getFirstUniqueId();
            if (uId >= thisUId)
            {
                return participant;
            }
        }
        return null;
    }
          
    /**
     * Adds a log element to the ordered list.
     * @param logElement the log element to be added
     */
    void addLogElement(VWLogElement logElement) throws VWException 
    {   
        try
        {
            boolean bInsert = false;
            int index = -1;
            int i = 0;
            
            // The unique id is narrowed to int here and in the loop, so ordering relies on ids
            // that fit in an int.
            int uniqueId = (int) logElement.getUniqueId();
            long time = logElement.getTimeStamp().getTime();
            int machineId = logElement.getMachineId();
            int sequence = logElement.getSequenceNumber();
            
            // find the sorted insert position; an exact duplicate is not added
            for (i=0; i < m_logElements.size(); i++) {
                
                VWLogElement element = (VWLogElement) m_logElements.elementAt(i);
                int uniqueId1 = (int)element.getUniqueId();
                long time1 = element.getTimeStamp().getTime();
                
                // Elements are kept sorted by unique id, then time stamp, then sequence number.
                // Sequence is compared only when the machine ids match, so an element from another
                // machine with the same id and time goes after it.
                if (uniqueId == uniqueId1) {

                    if (time == time1) {
                        
                        int sequence1 = element.getSequenceNumber();
                        int machineId1 = element.getMachineId();
                        
                        if (machineId == machineId1) {

                            // An element that matches on id, time, machine and sequence is dropped
                            // before it can change any state, so adding the same event twice is
                            // harmless.
                            if (sequence == sequence1) {    // duplicate element
                                return;  
                            } else if (sequence < sequence1) {
                                break;
                            }
                        }
                    } else if (time < time1) {
                        break;
                    }
                } else if (uniqueId < uniqueId1) {
                    break;
                }
            }
            
            // insert position
            index = i;
            
            // add the element
            if (index == m_logElements.size()) {
                m_logElements.addElement(logElement);
            } else {
                m_logElements.insertElementAt(logElement, index);
            }
            
            // an element placed among analyzed ones requires the participants to be rebuilt
            if (index <= m_lastLogAnalyzed) {
                m_participants.removeAllElements();
                m_lastLogAnalyzed = -1;
            }
            
            // update values for additional processing
            if (logElement.getBoundUserId() > 0) {
                m_bAnyBoundUser = true;
            }           
            
            // update the globals
            if ((m_lastUniqueId == -1) || (uniqueId > m_lastUniqueId)) {
            	m_lastUniqueId = uniqueId;
            }       		
            
            int eventType = logElement.getEventType();
            
            switch (eventType) 
            {
		        case 100:
		            {
		                int operationId = -1;
		                Object obj = logElement.getFieldValue("F_OperationId");
		                if (obj != null && obj instanceof java.lang.Integer)
		                    operationId = ((Integer)obj).intValue();
		                    
		                // An operation id of 5 marks a spawned subworkflow; initialize uses the
		                // same test to start a new participant.
		                if (operationId == 5) {
		                    m_status = STATUS_GOTO_SUBMAP;
		                } else {
		                    if (VWParticipantHistory.isSystemInstructionsOperation(operationId)) {
		                    	m_completionTime = logElement.getTimeStamp().getTime();
		                        m_status = STATUS_COMPLETED;  // Completed
		                    } else {
		                        // Other operations leave the status and receiving time unchanged.
		                        return;
		                    }
		                }
		        
		                // Only an element inserted at the front can lower the receiving time,
		                // because it is the earliest in the ordering.
		                if (index == 0) {
		                    this.updateReceivingTime(logElement.getTimeStamp().getTime());
		                }
		                                
        	            return;
        	            }
        	            
            	case 190:
				case 200:
				case 407:
				case 140:
				case 360:
					{
					// only the last element determines the completion
					if (index == m_logElements.size()-1)
					{
						m_completionTime = logElement.getTimeStamp().getTime();
						
						// every event type except 360, 140 and 407 marks the step deleted
						if (eventType != 360 && eventType != 140 && eventType != 407)
						{
							// Types 190 and 200 set the completion time but end with status
							// deleted, and the receiving time is not updated for them.
							m_status = STATUS_DELETED;
							break;
						}

						// Add the receiving time
						if (index == 0) {
							this.updateReceivingTime(logElement.getTimeStamp().getTime());
						}
	                
						m_status = STATUS_COMPLETED;
					
					}
					break; 
                }
                
        	case 352:
				{
                if (index == 0) {
                    this.updateReceivingTime(logElement.getTimeStamp().getTime());
                }
                
                m_status = STATUS_IN_PROGRESS;	// In Progress
                return;  
            	} 
        	case 405:
				{
                if (index == 0) {
                    this.updateReceivingTime(logElement.getTimeStamp().getTime());
                }
                
                m_status = STATUS_GOTO_SUBMAP;
                return;  
            	} 
        	case 170:
			{			
                if (index == 0) {
                    this.updateReceivingTime(logElement.getTimeStamp().getTime());
                }
    			
                m_status = STATUS_EXCEPTION;	// Exception Event
                return;  			
			}
            default:
                break;
            }
        } 
        catch (VWException ex)
        {
            // errors while adding an element are ignored
        }
    
	}
    
    /**
     * Updates the receiving time and passes it on to the occurrence history
     */
    void updateReceivingTime(long time) throws VWException
    {
        // This keeps only the earliest time and forwards it to the parent only when it drops, so
        // the occurrence history sees each lower value once.
        if ((this.m_receivingTime == -1) || (time < this.m_receivingTime)) {
            this.m_receivingTime = time;
            this.m_occurrenceHistory.updateReceivingTime(time);
        }
    }
    
    /** 
     * Returns true this work object is done at this step occurrence.
     *
     * @return true, if the step occurrence done for the work object, false if not
     * @exception VWException
     */
    public boolean getIsCompleted() throws VWException
    {
        initialize();
        // Completion means only that a completion time was recorded, so deleted and completed work
        // objects both count as completed.
        return m_completionTime != -1;
    }
    
    /**
     * Internal mechanism for retrieving the completion time of a work object.
     * Returns -1 if no completion time is known.
     */
    long getCompletionTime() throws VWException
    {
        initialize();
        return m_completionTime;
    }
    
    /**
     * Gets the status of the step occurrence.
     * Possible Values:
     *   VWStepWorkObjectHistory.STATUS_COMPLETED
     *   VWStepWorkObjectHistory.STATUS_IN_PROGRESS
     *   VWStepWorkObjectHistory.STATUS_DELETED
     *   VWStepWorkObjectHistory.STATUS_EXCEPTION
     *   VWStepWorkObjectHistory.STATUS_GOTO_SUBMAP
     */
    int getStatus() throws VWException
    {
        initialize();
        return m_status;
    }    
    
    /**
     * Builds the participant list from the log elements that have not
     * been analyzed yet.
     */
    void initialize() throws VWException
    {
    	// This guards against re-entry, because participant code may call back into this object
    	// while the list is being built.
    	if (m_bInitializing || m_bInitialized) {
    		return;
    	}
        
        try
        {        
        	m_bInitializing = true;

            if (!m_bInitialized) 
            {   
              m_bInitializing = true;
                
            if (m_logElements != null && m_logElements.size() > 0)
            {                  	         
            	int index = 0;
            	VWParticipantHistory participant = null;
            	// continue with the last participant only while it is in progress
            	if (m_participants.size() > 0) {
            		participant = (VWParticipantHistory)m_participants.lastElement();
            		int status = participant.getStepStatus();
            		if (status != VWParticipantHistory.STATUS_IN_PROGRESS)
            			participant = null;
            	}
            	
            	// The index advances inside the body so that the null skip via continue still
            	// moves forward.
            	for (index = m_lastLogAnalyzed+1; index < m_logElements.size(); ) {
            		VWLogElement logElement = null;
            		logElement = (VWLogElement)m_logElements.elementAt(index++);
            		if (logElement == null)
            			continue;

            		int operationId = -1;
	                int wpClassId = -1;
	                Object obj = logElement.getFieldValue("F_OperationId");
	                if (obj != null && obj instanceof java.lang.Integer)
	                {
	                    operationId = ((Integer)obj).intValue();    
	                }
	                obj = logElement.getFieldValue("F_WPClassId");
	                if (obj != null && obj instanceof java.lang.Integer)
	                {
	                    wpClassId = ((Integer)obj).intValue();   
	                }
            	
            		int eventType = logElement.getEventType();
            		// Events 352, 170 and 140, a subworkflow operation or a system-instructions
            		// operation each open a new participant, so one element never belongs to two
            		// participants.
            		if (eventType == 352 || eventType == 170 ||
            			eventType == 140 ||
            			(eventType == 100 && operationId == 5) ||
                        (eventType == 100 && VWParticipantHistory.isSystemInstructionsOperation(operationId)))
    	            {
            			// these events start a new participant
            			participant = new VWParticipantHistory(this);
            			m_participants.addElement(participant);
            			participant.addLogElement(logElement);
	                }
    	            else
    	            {
    	            	// Elements that arrive when no participant is open are dropped from the
    	            	// participant view but stay in m_logElements.
    	            	if (participant != null)
    	            	{
	        	            participant.addLogElement(logElement);
	        	            
							switch (eventType) {
							    // these events end the current participant
								case 190:
								case 200:
								case 360:
								case 370:
								case 382:
								case 384:
								case 386:
									// These event types close the participant, so the next element
									// is only attached if it opens a new one.
									participant = null;
								break;
							}
    	            	}
        	        }
	
            	}      
            	// An element inserted before this index by addLogElement after an earlier pass resets
            	// this index, so the participants are rebuilt from all elements.
            	m_lastLogAnalyzed = m_logElements.size()-1;
            }         
            m_bInitialized = true;
            } 
        }
        catch(VWException ex)
        {
            // Turn off the flag.  Something bad has happened.
        	m_bInitializing = false; 
            throw ex;
        }
        
        m_bInitializing = false;    
    }
	
    /**
     * Returns the step id associated with the work object.
     *
     * @return The Id of the associated step.
     */
	public int getStepId()
	{
		return m_occurrenceHistory.getStepId();
	}

    /**
     * Internal method to retrieve the workflow number 
     *
     * @return the workflow number of the work object
     */
    String getWorkflowNumber()
    {
        return m_occurrenceHistory.getWorkflowNumber();
    }

    /**
     * Internal method to retrieve the event log name 
     *
     * @return the event log name for work object
     */
    String getEventLogName()
    {
        return m_occurrenceHistory.getEventLogName();
    }

    /**
     * Internal method to retrieve the instruction sheet id 
     *
     * @return the instruction sheet for this step
     */
    int getInstructionSheetId()
    {
        return m_occurrenceHistory.getInstructionSheetId();
    }

    
    /**
     * Returns the VWSession associated with this object.
     */
    VWSession getSession()
    {
        return m_occurrenceHistory.getSession();
    }
    
    /**
     * Indicates whether this SWOH contains any bound user
     */
    boolean getIsAnyBoundUser()
    {
        return m_bAnyBoundUser;
    }
}

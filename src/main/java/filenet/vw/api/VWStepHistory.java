package filenet.vw.api;

import java.util.Vector;

/**
	The step history class contains a step's occurrence history.
	It can be used to iterate through a vector of VWStepOccurrenceHistory objects by using
	the hasNext() and next() methods.<br>
	<br>
	StepOccurrences with F_StepId=StepOccurrenceId imply that the occurrence is of
	a base (simple) map step. Step occurrences of compound step operations, which may contain
	several base steps, each have a unique F_StepId.
	<br>

@see filenet.vw.api.VWWorkflowHistory
*/
public final class VWStepHistory
{
    /**
    File date.
    @return File date
    */
	public static String _get_FILE_DATE() { return "$Date:   29 Mar 2005 17:13:06  $"; }
    /**
    File author.
    @return File author
    */
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }
    /**
    File revision.
    @return File revision
    */
	public static String _get_FILE_REVISION() { return "$Revision:   1.48  $"; }
	private VWWorkflowHistory m_workflowHistory = null;
	private Vector m_occurrenceHistoryList = new Vector();
	private int m_stepId = 0;
	private String m_stepName = null;
	private boolean m_bCompoundStep = false;
	VWLog m_eventLog = null;
	VWLogQuery m_logQuery = null;
	protected int m_bufferSize = 50;
	private boolean m_bInitialized = false;
	private boolean m_bInitializing = false;
	private int m_index = -1;

	/**
	Constructor for VWStepHistory, specify the workflow history and the workorder ID.
	@param workflowHistory Workflow history object
	@param workOrderId Work Order Id
	*/
	VWStepHistory(VWWorkflowHistory workflowHistory, int workOrderId) {
		m_workflowHistory = workflowHistory;
		// The step id is derived before setStepType runs, and both depend on the workflow history
		// passed in, so it must not be null.
		m_stepId = m_workflowHistory.convertWorkOrderIdToStepId(workOrderId);
		setStepType(workOrderId);
		m_bInitialized = false;
	}

	/**
	Set the buffer size
	@param newSize New size for buffer
	@throws VWException
	*/
	public void setBufferSize(int newSize) throws VWException {
		// Rejects a size below 1 only when the current size is also below 1; with the default of
		// 50, any new value, including 0 or a negative one, is accepted.
		if(newSize < 1 && m_bufferSize < 1)
			throw new VWException(" vw.api.SHBufferSizeInvalid", "Buffer size specified to fetch is not valid.");
		m_bufferSize = newSize;
	}

	/**
	Identify the buffer size
	@return Size of buffer
	*/
	public int getBufferSize() {
		return m_bufferSize;
	}

	/**
	Determine if next step occurrence exists.<br>
	@return True = More steps occurrence exists, False = No more steps
	*/
	public boolean hasNext() {
		// An index of -1 means resetFetch has not been called or the list was empty at that time,
		// so iteration starts only after resetFetch.
		if(m_index != -1 && m_index < m_occurrenceHistoryList.size())
			return true;
		return false;
	}
	
	/**
	Reset the fetch
	*/
	public void resetFetch() {
		if(m_occurrenceHistoryList.size() > 0) {
			m_index = 0;
		}
		else
			m_index = -1;
	}


	/**
	Method to retrieve the next step occurrence history.<br>
	@return VWStepOccurrenceHistory object, or null if there are no more
	@throws VWException
	*/
	public VWStepOccurrenceHistory next() throws VWException {
		if(m_index != -1 && m_index < m_occurrenceHistoryList.size()) {
			// Each occurrence is initialized lazily when it is handed out, not when it is built.
			VWStepOccurrenceHistory occurrenceHistory = (VWStepOccurrenceHistory) m_occurrenceHistoryList.elementAt(m_index++);
			if(occurrenceHistory != null) {
				occurrenceHistory.initialize();
			}
			return occurrenceHistory;
		}				
		return null;
	}

	/**
	Method to retrieve the workflow history.<br>
	@return Workflow history object
	 */
	VWWorkflowHistory getWorkflowHistory() {
		return m_workflowHistory;
	}

	/**
	Method to add a log element to the step occurrence history.<br>
	@param logElement Log element to be added
	 */
	void addLogElement(VWLogElement logElement) {
		try{
			// Elements from other steps are dropped, so the same stream of log elements can be fed
			// to every step history.
			int stepId = m_workflowHistory.convertWorkOrderIdToStepId(logElement.getWorkOrderId());
			if(stepId != m_stepId)
				return; // Not this step history.
			// The name is taken from the first matching element only; compound steps use the map
			// node name, since their elements carry the names of the contained steps.
			if(m_stepName == null) {
				if(m_bCompoundStep)
					m_stepName = getStepNameFromMapNode(stepId);
				else
					m_stepName = logElement.getStepName();
			}
			int occurrenceId = 0;
			// Elements without an integer F_OccurrenceId are ignored; elements with equal
			// occurrence ids are grouped into one occurrence history, in first-seen order.
			Object obj = logElement.getFieldValue("F_OccurrenceId");
			if(obj instanceof Integer)
				occurrenceId = ((Integer)obj).intValue();
			else
				return; // No integer F_OccurrenceId in this log element
			boolean bFound = false;
			VWStepOccurrenceHistory occurrence = null;
			for(int i = 0; i < m_occurrenceHistoryList.size(); i++) {
				occurrence = (VWStepOccurrenceHistory)m_occurrenceHistoryList.elementAt(i);
				if(occurrence.getOccurrenceId() == occurrenceId) {
					bFound = true;
					break;
				}
			}
			if(!bFound) {
				occurrence = new VWStepOccurrenceHistory(this, occurrenceId);
				m_occurrenceHistoryList.addElement(occurrence);
			}
			occurrence.addLogElement(logElement);
		}
		catch(VWException e) {
			// Not able to parse workflow history and add occurrence.
		}
	}

	/**
	Update the receiving time in the workflow history.
	*/
	void updateReceivingTime(long time) {
		m_workflowHistory.updateReceivingTime(time);
	}

	/**
	Method to retrieve the step ID.
	@return Step ID
	*/
	public int getStepId() {
		return m_stepId;
	}

	/**
	Method to retrieve the step name.
	@return Step name
	*/
	public String getStepName() {
		return m_stepName;
	}

	/**
	Determine if the step is a compound step.
	@return True = Compound step, False = Not a compound step
	*/
	public boolean isCompoundStep() {
		return m_bCompoundStep;
	}

	/**
	Return the workflow number.
	@return Workflow number
	*/
	String getWorkflowNumber() {
		return m_workflowHistory.getWorkflowNumber();
	}
	
	/**
	Return the Event Log name
	@return Event Log name
	*/
	String getEventLogName() {
		return m_workflowHistory.getEventLogName();
	}

	/**
	Return the instruction sheet ID
	@return Instruction sheet ID
	*/
	int getInstructionSheetId() {
		return m_workflowHistory.getInstructionSheetId();
	}

	/**
	Return the session.
	@return Session
	*/
	VWSession getSession() {
		return m_workflowHistory.getSession();
	}

	/**
	Re-reads the step history and refreshes each occurrence history.
	@throws VWException
	*/
	void doRefresh() throws VWException {
		// Forces initialize to run the query again. Elements added to existing occurrences are
		// merged by occurrence id, and each occurrence is then refreshed on its own.
		m_bInitialized = false;
		initialize();
		for(int i = 0; i < m_occurrenceHistoryList.size(); i++) {
			VWStepOccurrenceHistory occurrenceHistory = (VWStepOccurrenceHistory)m_occurrenceHistoryList.elementAt(i);
			if(occurrenceHistory != null)
				occurrenceHistory.doRefresh();
		}
	}

	/**
	Queries the event log for this step's elements and builds the occurrence histories.
	@throws VWException
	*/
	void initialize() throws VWException {
		// Guards against re-entry while a query is in progress, and against repeat queries once
		// loaded; doRefresh clears m_bInitialized to force a reload.
		if(m_bInitializing || m_bInitialized) 
			return;
		try {
			m_bInitializing = true;
			if(m_eventLog == null) {
				VWSession session = m_workflowHistory.getSession();
				session.checkSession();
				m_eventLog = session.fetchEventLog(getEventLogName());
			}
			// The buffer size is pushed to the event log on every initialize, so a setBufferSize
			// call takes effect at the next refresh.
			m_eventLog.setBufferSize(m_bufferSize);
			boolean isIndex = false;
			String indexName = null;
			VWLogDefinition logDef = m_eventLog.fetchLogDefinition();
			if(logDef != null) {
				VWIndexDefinition[] indexDefs = logDef.getIndexes();
				int count = 0;
				if(indexDefs != null)
					count = indexDefs.length;
				for(int i = 0; i < count && !isIndex; i++) {
					String[] fieldNames = indexDefs[i].getFieldNames();
					// Only an index whose first field is F_WorkFlowNumber is used, because the min
					// and max values supply just that one leading key; the loop stops at the first
					// match.
					if(fieldNames[0].compareTo("F_WorkFlowNumber") == 0) {
						//workflownumber is first field in compound index.
						indexName = indexDefs[i].getName();
						isIndex = true;
					}
				}
			}
			String workflowNumber = m_workflowHistory.getWorkflowNumber();
			int instructionSheetId = m_workflowHistory.getInstructionSheetId();
			String sWorkOrderIdFilter = null;
			// A compound step matches any of its instructions, giving a filter such as
			// "(F_WorkOrderId = 3 OR F_WorkOrderId = 4)". If the definition has no instructions
			// the filter stays null and is concatenated into the query as the text "null".
			if(m_bCompoundStep) {
				VWInstructionDefinition[] instructionDef = getInstructions();
				if(instructionDef != null) {
					boolean bStarted = false;
					for(int i = 0; i < instructionDef.length; i++) {
						int id = instructionDef[i].getInstructionId();
						if(!bStarted) {
							sWorkOrderIdFilter = "(F_WorkOrderId = " + id;
							bStarted = true;
						}
						else
							sWorkOrderIdFilter += " OR F_WorkOrderId = " + id;
					}
					if(bStarted)
						sWorkOrderIdFilter += ")";
				}
			}
			else
				sWorkOrderIdFilter = "F_WorkOrderId = " + m_stepId;
			if(isIndex) {
				Object[] minValues = new Object[1];
				Object[] maxValues = new Object[1];
				minValues[0] = workflowNumber;
				maxValues[0] = workflowNumber;
				Object[] subVars = new Object[2];
				subVars[0] = new Integer(instructionSheetId);
				subVars[1] = new Integer(352);
				if(instructionSheetId == -2 && m_stepId == 0) {
					// With no step id and instruction sheet -2, the query ignores the work order
					// filter and only matches event type 140 for that sheet; the index range still
					// limits rows to this workflow number.
					String sQueryString = "(F_InstrSheetId = -2 AND " + " F_EventType = 140 ) ";
					m_logQuery = m_eventLog.startQuery(indexName, minValues, maxValues, 
							96, sQueryString, null);
				}
				else {
					String queryString  = "(F_InstrSheetId = :a AND " + sWorkOrderIdFilter + " AND (F_EventType = :b"
					+ " OR F_EventType = " + 405 
					+ " OR F_EventType = " + 407 
					+ " OR F_OperationId = " + 5 + "))";

					m_logQuery = m_eventLog.startQuery(indexName, minValues, maxValues, 
							96, queryString, subVars);
				}
			}
			else {
				Object[] subVars = new Object[2];
				subVars[0] = workflowNumber;
				subVars[1] = new Integer(instructionSheetId);
				// Without a usable index the query falls back to F_LogTime, so the workflow number
				// must be matched in the filter string instead of by an index range.
				indexName = "F_LogTime"; // Using system index.
				if(instructionSheetId == -2 && m_stepId == 0) {
					String sQueryString = "(F_InstrSheetId = -2 AND " + " F_EventType = 140 ) ";
					m_logQuery = m_eventLog.startQuery(indexName, null, null, 
							0, sQueryString, null);
				}
				else {
					String queryString = "F_WorkFlowNumber = :a AND " + "F_InstrSheetId = :b AND " 
					+ sWorkOrderIdFilter + " AND (F_EventType = " + 352 
					+ " OR F_EventType = " + 405
					+ " OR F_EventType = " + 407
					+ " OR F_OperationId = " + 5 + ")";

					m_logQuery = m_eventLog.startQuery(indexName, null, null, 
							0, queryString, subVars);
				}
			}
			if(m_logQuery != null) {
				while(m_logQuery.hasNext()){
					VWLogElement logElement = m_logQuery.next();
					if(logElement != null) {
						Object obj = logElement.getFieldValue("F_WPClassId");
						int queueId = -1;
						if(obj != null && obj instanceof Integer) {
							queueId = ((Integer)obj).intValue();
						}
						int operationId = -1;
						obj = logElement.getFieldValue("F_OperationId");
						if(obj != null && obj instanceof Integer) {
							operationId = ((Integer)obj).intValue();
						}
						// Skip elements of these queue/operation combinations.
						if((operationId == -1 && queueId == -6) || (operationId == 19 && queueId == -5))
							continue;
						addLogElement(logElement);
					}
				}	
			}
		}
		catch(VWException e) {
			// The in-progress flag is cleared on failure so a later call can retry; m_bInitialized
			// stays false.
			m_bInitializing = false;
			throw e;
		}
		m_bInitializing = false;
		m_bInitialized = true;
	}

	/**
	Identify the step type, by specifying the work order ID.
	@param workOrderId Work Order ID of the step
	@see filenet.vw.api.VWStep
	*/
	private void setStepType(int workOrderId) {
		int stepId = -1;
		try {
			VWMapDefinition mapDef = m_workflowHistory.getMapDefinition();
			if(mapDef != null) {
				// The step is compound when the map reports a step containing this work order id;
				// any failure, or a missing map, leaves it as a simple step.
				stepId = mapDef.getContainingStepId(workOrderId);
				if(stepId == -1)
					m_bCompoundStep = false;
				else
					m_bCompoundStep = true;
			}
		}
		catch(Exception e) {
			m_bCompoundStep = false;
		}
	}		

	/**
	Method to return an array of VWInstructionDefinition objects associated with the step.<br>
	This is applicable only if the step is a compound step.
	@return Instruction definition
	@throws VWException
	*/
	protected VWInstructionDefinition[] getInstructions() throws VWException {
		VWInstructionDefinition[] instructions = null;
		VWMapDefinition mapDef = m_workflowHistory.getMapDefinition();
		if(mapDef != null) {
		  try {
			VWMapNode mapNode = mapDef.getStep(m_stepId);
			if(mapNode instanceof VWCompoundStepDefinition)
				instructions = ((VWCompoundStepDefinition)mapNode).getInstructions();
		  }
		  catch(VWException ve) {
			throw ve;
		  }	
		}
		return instructions;
	}
	
	/**
	Method to retrieve the step name from the map node, using the step ID.
	@param stepId Step ID
	@return Step name, or null if it cannot be determined
	 */
	private String getStepNameFromMapNode(int stepId) {
		String stepName = null;
		try {
			VWMapDefinition mapDef = m_workflowHistory.getMapDefinition();
			if(mapDef != null) {
			  VWMapNode mapNode = mapDef.getStep(stepId);
			  // Any exception here, including a missing node, yields a null name rather than an
			  // error.
			  stepName = mapNode.getName();
			}
		}
		catch(Exception e) {
			stepName = null;
		}
		return stepName;
	}
}

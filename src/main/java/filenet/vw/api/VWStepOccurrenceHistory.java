package filenet.vw.api;

import java.util.Date;
import java.util.Vector;

/**
* The VWStepOccurrenceHistory class represents a single occurrence of a user action
* for the step in a workflow.
*
*/
public final class VWStepOccurrenceHistory
{
   /**
    * Return the revision control date for the current build (populated by version control)
    * 
    * @return A String representing the revision control date for the current build.
    */
   public static String _get_FILE_DATE()
   {
      return "$Date:   29 Mar 2005 17:13:06  $";
   }

   /**
    * Return the revision control user for the current build (populated by version control)
    * 
    * @return A String representing the revision control user for the current build.
    */
   public static String _get_FILE_AUTHOR()
   {
      return "$Author:   jdoe  $";
   }

   /**
    * Return the revision control version for the current build (populated by version control)
    * 
    * @return A String representing the revision control version for the current build.
    */
   public static String _get_FILE_REVISION()
   {
      return "$Revision:   1.33  $";
   }

   /**
    * Status completed.
    */
   public static final int STATUS_COMPLETED = 0;
   /**
    * Status in progress.
    */
   public static final int STATUS_IN_PROGRESS = 1;
   /**
    * Status deleted.
    */
   public static final int STATUS_DELETED = 2;
   /**
    * Status exception.
    */
   public static final int STATUS_EXCEPTION = 3;
   /**
    * Status goto submap.
    */
   public static final int STATUS_GOTO_SUBMAP = 4;

   /**
    * receiving time
    */
   private long m_receivingTime = -1;
   /**
    * completion time
    */
   private long m_completionTime = -1;
   /**
    * step status
    */
   private int m_status = STATUS_IN_PROGRESS;
   /**
    * step history
    */
   private VWStepHistory m_stepHistory = null;
   /**
    * step occurrence id
    */
   private int m_occurrenceId = 0;
   /**
    * work object history list
    */
   private Vector m_workObjectHistory = new Vector();
   /**
    * work object history index
    */
   private int m_index = 0;

   /**
    * flag whether object is initialized
    */
   private boolean m_bInitialized = false;
   /**
    * flag whether object is initializing
    */
   private boolean m_bInitializing = false;

   private boolean m_isFWorkFlowNumberIndex = false;
   private boolean m_bRetrieved = false;
   private VWLog m_eventLog;
   private VWLogQuery m_logQuery = null;
   private int m_bufferSize = 50;

   private boolean isFWorkFlowNumberIndex = false;
   /**
    * Constructor for VWStepOccurrenceHistory.
    * 
    * @param stepHistory step history
    * @param occurId step occurrence id
    */
   VWStepOccurrenceHistory( VWStepHistory stepHistory, int occurId )
      throws VWException
   {
      m_stepHistory = stepHistory;
      m_occurrenceId = occurId;
      m_bInitialized = false;
   }

   /**
    * Set the buffer size for next step occurrence fetch call.
    * @param  newSize new buffer size
    */
   public void setBufferSize( int newSize )
      throws VWException
   {
      if( newSize < 1 && m_bufferSize < 1 )
         throw new VWException(" vw.api.SOHBufferSizeInvalid", "Buffer size specified to fetch is not valid.");
      m_bufferSize = newSize;
   }

   /**
    * Get the buffer size.
    * @return The current buffer size.
    */
   public int getBufferSize()
   {
      return m_bufferSize;
   }

   /**
    * Resets the fetch for work object history.
    * 
    */
   public void resetFetch()
      throws VWException
   {
      initialize();
      // An index of -1 marks an empty list. With that value, hasNext() and next() return false and
      // null without reading the list.
      if( m_workObjectHistory.size() > 0 )
         m_index = 0;
      else
         m_index = -1;
   }

   /**
    * Returns whether there is another work object history.
    * 
    * @return Whether there is another work object history.
    */
   public boolean hasNext()
      throws VWException
   {
      initialize();
      if( m_index != -1 && m_index < m_workObjectHistory.size() )
      {
         if( m_workObjectHistory.size() > 0 )
         {
            VWStepWorkObjectHistory woHistory = (VWStepWorkObjectHistory)m_workObjectHistory.elementAt(m_index);
            // A rendezvous work object is hidden from iteration unless its status is STATUS_EXCEPTION (the
            // exception status). The recursion advances m_index past each hidden entry, so a later
            // next() only ever lands on a visible one.
            if( isRendezvous(m_index) && woHistory.getStatus() != VWStepWorkObjectHistory.STATUS_EXCEPTION )
            {
               m_index++;
               // This recursion depth grows with the number of consecutive hidden entries. When
               // the end is reached it returns false and leaves m_index at size().
               return hasNext();
            }
            else
               return true;
         }
         else
            return true;
      }
      else
         return false;
   }

   /**
    * Returns the next work object history.
    * 
    * @return VWStepWorkObjectHistory The next work object history.
    */
   public VWStepWorkObjectHistory next()
      throws VWException
   {
      initialize();
      if( m_index != -1 && m_index < m_workObjectHistory.size() )
      {
         // The element is read and m_index is advanced in the same step, so the returned history
         // is the one that was current before the call.
         VWStepWorkObjectHistory woHistory = (VWStepWorkObjectHistory)m_workObjectHistory.elementAt(m_index++);
         if( woHistory != null )
            woHistory.initialize();
         // get ready for the next object
         hasNext();
         return woHistory;
      }
      else
         return null;
   }

   /**
    * Adding a log element
    * 
    * @param logElement The log element.
    */
   void addLogElement( VWLogElement logElement )
   {
      try
      {
         String wobNum = logElement.getWorkObjectNumber();
         VWStepWorkObjectHistory wobHistory = null;
         boolean bFound = false;
         for( int i = 0; i < m_workObjectHistory.size(); i++ )
         {
            Object obj = m_workObjectHistory.elementAt(i);
            if( obj instanceof VWStepWorkObjectHistory )
            {
               wobHistory = (VWStepWorkObjectHistory)obj;
               // Work object histories are grouped by work object number. A number seen before
               // gets the new element added to its existing history instead of a new entry.
               if( wobNum.compareTo(wobHistory.getWorkObjectNumber()) == 0 )
               {
                  bFound = true;
                  break;
               }
            }
         }
         if( !bFound )
         {
            // New work objects are appended, so the iteration order is the order in which each
            // work object number first appears in the query results.
            wobHistory = new VWStepWorkObjectHistory(this, wobNum);
            m_workObjectHistory.addElement(wobHistory);
         }
         wobHistory.addLogElement(logElement);
      }
      catch( VWException ex )
      {
      }
   }

   /**
    * Returns the step history associated with this occurrence.
    * 
    * @return VWStepHistory The step history associated with this occurrence.
    */
   VWStepHistory getStepHistory( )
   {
      return m_stepHistory;
   }

   /**
    * Returns the workflow history associated with this occurrence.
    * 
    * @return VWWorkflowHistory The workflow history associated with this occurrence.
    */
   VWWorkflowHistory getWorkflowHistory( )
   {
      return m_stepHistory.getWorkflowHistory();
   }

   /**
    * Gets the step occurrence id.
    * 
    * @return int The step occurrence id.
    */
   public int getOccurrenceId( )
   {
      return m_occurrenceId;
   }

   /**
    * Update the receiving time.
    * 
    * @param time The receiving time.
    */
   void updateReceivingTime( long time )
   {
      // Only the earliest receiving time is kept, and each new earlier value is also passed up to
      // the step history. The value -1 means none has been recorded yet.
      if( m_receivingTime == -1 || (time < m_receivingTime) )
      {
         m_receivingTime = time;
         m_stepHistory.updateReceivingTime(time);
      }
   }

   /**
    * Returns whether the step is completed.
    * 
    * @return boolean Whether the step is completed.
    */
   boolean getIsCompleted()
      throws VWException
   {
      initialize();
      // The completion time is calculated only if it is not cached yet. A result of -1 from that
      // calculation means the step is not completed.
      if( m_completionTime == -1)
         getCompletionTime();
      return (m_completionTime != -1);
   }

   /**
    * Calculates the completion time of the step.
    * 
    * @return long The completion time of the step.
    */
   long getCompletionTime()
      throws VWException
   {
      initialize();

      boolean bInProcess = false;
      boolean bCompleted = false;
      boolean bDeleted = false;
      boolean bException = false;
      boolean bGotoSubmap = false;

      // The value -1 means "not yet known". Only in that state are the work objects scanned again.
      if( m_completionTime == -1 )
      {
         long completionTime = -1;
         for( int i = 0; i < m_workObjectHistory.size(); i++ )
         {
            int woStatus = ((VWStepWorkObjectHistory)m_workObjectHistory.elementAt(i)).getStatus();                        
            // The rule matches the one in hasNext(). A rendezvous work object counts toward time
            // and status only when its status is STATUS_EXCEPTION, so iteration and status stay consistent.
            if ( isRendezvous(i) && woStatus != VWStepWorkObjectHistory.STATUS_EXCEPTION)
               continue;

            long time = ((VWStepWorkObjectHistory)m_workObjectHistory.elementAt(i)).getCompletionTime();
            if( time == -1 )
            {
               completionTime = -1;
               bInProcess = true;
            }

            if( !bInProcess && time > completionTime )
               completionTime = time;
            
            // These cases use the VWStepWorkObjectHistory STATUS_ constants.
            switch (woStatus)
            {
               case VWStepWorkObjectHistory.STATUS_COMPLETED:
                  bCompleted = true;
                  break;
               case VWStepWorkObjectHistory.STATUS_IN_PROGRESS:
                  bInProcess = true;
                  break;
               case VWStepWorkObjectHistory.STATUS_DELETED:
                 bDeleted = true;
                 break;
               case VWStepWorkObjectHistory.STATUS_EXCEPTION:   
                 bException = true;
                 break;
               case VWStepWorkObjectHistory.STATUS_GOTO_SUBMAP:
                 bGotoSubmap = true;
                 break;
            }
         }
         // The result is cached. Later calls skip the scan while m_completionTime is not -1, so
         // the status is also frozen once a completion time is found.
         m_completionTime = completionTime;

         // The status goes to the highest ranked flag found: exception, then goto submap, then in
         // progress, then completed, then deleted. For example, one completed work object plus one
         // deleted one gives STATUS_COMPLETED. Adding one in progress gives STATUS_IN_PROGRESS.
         if ( bException ) 
             m_status = STATUS_EXCEPTION;
         else if ( bGotoSubmap )
             m_status = STATUS_GOTO_SUBMAP;
         else if ( bInProcess )
             m_status = STATUS_IN_PROGRESS;
         else if ( bCompleted )
             m_status = STATUS_COMPLETED;
         else if ( bDeleted )
             m_status = STATUS_DELETED;
         else m_status = STATUS_IN_PROGRESS;
      }

      return m_completionTime;
   }
   /**
    * Initialize the step history object.
    * 
    */
   void initialize( )
      throws VWException
   {
      // m_bInitializing guards against re-entry. Code reached from here calls back into
      // initialize(), for example through addLogElement or getWorkflowHistory, and the guard makes
      // those calls return at once instead of recursing.
      if( m_bInitializing || m_bInitialized  )
         return;

      try {
         m_bInitializing = true;

         VWWorkflowHistory workflowHistory = getWorkflowHistory();
         String workFlowNumber = workflowHistory.getWorkflowNumber();
         int instructionSheetId = workflowHistory.getInstructionSheetId();
         int stepId = getStepHistory().getStepId();
   
         VWLogElement logElement = null;
   
         // Getting the eventLog
         m_eventLog = getSession().fetchEventLog(getEventLogName());
         m_eventLog.setBufferSize(m_bufferSize);
   
         boolean isIndex = false;
         String indexName = null;
   
         String sWorkOrderIdFilter = null;
         // For a compound step, the filter matches every instruction id whose action is not ACTION_TYPE_NOOP.
         // For example, ids 3 and 5 give "(F_WorkOrderId = 3 OR F_WorkOrderId = 5)". Instructions
         // with ACTION_TYPE_NOOP are left out.
         if( m_stepHistory.isCompoundStep() )   
         {
            VWInstructionDefinition instructionDef[] = m_stepHistory.getInstructions();
            if( instructionDef != null )
            {
               boolean bStarted = false;
               for( int i = 0; i < instructionDef.length; i++ )
               {
                  int action = instructionDef[i].getAction();
                  if( action != VWActionType.ACTION_TYPE_NOOP )
                  {
                     int id = instructionDef[i].getInstructionId();
                     if( !bStarted )
                     {
                        sWorkOrderIdFilter = "(F_WorkOrderId = " + id;
                        bStarted = true;
                     }
                     else
                     {
                        sWorkOrderIdFilter += (" OR F_WorkOrderId = " + id); 
                     }
                  }
               }
               if( bStarted )
                  sWorkOrderIdFilter += ")";   
            }
         }
         else
         {
             // For a plain step, the step id itself is used as the work order id.
             sWorkOrderIdFilter = "F_WorkOrderId = " + stepId;
         }


         VWLogDefinition logDef = m_eventLog.fetchLogDefinition();
         if(logDef != null)
         {
             VWIndexDefinition[] indexDefs = logDef.getIndexes();
             int count = 0;
             if(indexDefs != null) count = indexDefs.length;
             // The first index whose leading field is F_WorkFlowNumber is used. The loop stops as
             // soon as one is found.
             for(int i = 0; i < count && !isIndex; i++)
             {
                String[] fieldNames = indexDefs[i].getFieldNames();
                if(fieldNames[0].compareTo("F_WorkFlowNumber") == 0)
                {
                    indexName = indexDefs[i].getName();
                    isIndex = true;
                }
             }
         }
         isFWorkFlowNumberIndex = isIndex;
         // When such an index exists, the workflow number is passed as both the minimum and
         // maximum key, so the query reads only that workflow's range. This is why :a starts at
         // the instruction sheet id here.
         if(isIndex)
         {
            Object minValues[] = new Object[1];
            minValues[0] = workFlowNumber;
            Object maxValues[] = new Object[1];
            maxValues[0] = workFlowNumber;
            // History filter 1 asks for a single event type. Any other value asks for the full
            // list of event types.
            if ( this.m_stepHistory.getWorkflowHistory().getHistoryFilter() == 1)
            {
               // The order of subVars must match the placeholders :a, :b, :c and so on in the
               // filter string. Adding an event type means extending the array and the OR list
               // together.
               Object subVars[] = new Object[3];
               subVars[0] = new Integer(instructionSheetId);
               subVars[1] = new Integer(m_occurrenceId);
               subVars[2] = new Integer(360);
               // A step id of 0 with instruction sheet -2 uses a fixed filter with no substitution
               // values. The step's work order id and occurrence id are not applied in this case.
               if (stepId == 0 && instructionSheetId == -2)
               {
                  m_logQuery = m_eventLog.startQuery(indexName, minValues, maxValues, 
                        VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE, 
                        "(F_InstrSheetId = -2 AND  F_EventType = 140 ) ", null );
               } else {
                  m_logQuery = m_eventLog.startQuery(indexName, minValues, maxValues, 
                        VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE, 
                        "(F_InstrSheetId = :a AND " + sWorkOrderIdFilter + " AND F_OccurrenceId = :b AND ( " +
                        " F_EventType = :c )) "
                        , subVars );
               }
            } else 
            {
               // There are twelve values here, one for each placeholder from :a through :l, in
               // that order.
               Object subVars[] = new Object[12];
               subVars[0] = new Integer(instructionSheetId);
               subVars[1] = new Integer(m_occurrenceId);
               subVars[2] = new Integer(360);
               subVars[3] = new Integer(370);
               subVars[4] = new Integer(190);
               subVars[5] = new Integer(200);
               subVars[6] = new Integer(172);
               subVars[7] = new Integer(174);
               subVars[8] = new Integer(382);
               subVars[9] = new Integer(384);
               subVars[10] = new Integer(386);
               subVars[11] = new Integer(170);
               if (stepId == 0 && instructionSheetId == -2)
               {
                  m_logQuery = m_eventLog.startQuery(indexName, minValues, maxValues, 
                        VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE, 
                        "(F_InstrSheetId = -2 AND  F_EventType = 140 ) ", null );
               } else {
                  m_logQuery = m_eventLog.startQuery(indexName, minValues, maxValues,
                     VWLog.QUERY_MIN_VALUES_INCLUSIVE | VWLog.QUERY_MAX_VALUES_INCLUSIVE, 
                     "(F_InstrSheetId = :a AND " + sWorkOrderIdFilter + " AND F_OccurrenceId = :b AND ( " +
                     " F_EventType = :c OR F_EventType = :d OR F_EventType = :e OR F_EventType = :f" +
                     " OR F_EventType = :g OR F_EventType = :h OR F_EventType = :i OR F_EventType = :j OR F_EventType = :k OR F_EventType = :l ) )"
                      , subVars );
               }
            }
          }
          else 
          {
             // Without a workflow number index, the query walks F_LogTime with no key bounds. The
             // workflow number moves into the filter as :a, which shifts every other placeholder
             // by one.
             if ( this.m_stepHistory.getWorkflowHistory().getHistoryFilter() == 1)
             {
                Object subVars[] = new Object[4];
                subVars[0] = workFlowNumber;
                subVars[1] = new Integer(instructionSheetId);
                subVars[2] = new Integer(m_occurrenceId);
                subVars[3] = new Integer(360);
                indexName = "F_LogTime";
                if (stepId == 0 && instructionSheetId == -2)
                {
                   m_logQuery = m_eventLog.startQuery(indexName, null, null,
                         VWLog.QUERY_NO_OPTIONS, 
                         "(F_InstrSheetId = -2 AND  F_EventType = 140 ) ", null );
                } else {
                   m_logQuery = m_eventLog.startQuery(indexName, null, null, VWLog.QUERY_NO_OPTIONS, 
                         "F_WorkFlowNumber = :a AND F_InstrSheetId = :b AND " + sWorkOrderIdFilter + " AND F_OccurrenceId = :c AND (  F_EventType = :d )"
                         , subVars );
                }
              } else {
                 // There are thirteen values here, one for each placeholder from :a through :m.
                 // Element 0 is the workflow number.
                 Object subVars[] = new Object[13];
                 subVars[0] = workFlowNumber;
                 subVars[1] = new Integer(instructionSheetId);
                 subVars[2] = new Integer(m_occurrenceId);
                 subVars[3] = new Integer(360);
                 subVars[4] = new Integer(370);
                 subVars[5] = new Integer(190);
                 subVars[6] = new Integer(200);
                 subVars[7] = new Integer(172);
                 subVars[8] = new Integer(174);
                 subVars[9] = new Integer(382);
                 subVars[10] = new Integer(384);
                 subVars[11] = new Integer(386);
                 subVars[12] = new Integer(170);
                 indexName = "F_LogTime";
                 if (stepId == 0 && instructionSheetId == -2)
                 {
                    m_logQuery = m_eventLog.startQuery(indexName, null, null,
                          VWLog.QUERY_NO_OPTIONS, 
                          "(F_InstrSheetId = -2 AND  F_EventType = 140 ) ", null );
                 } else {
                    m_logQuery = m_eventLog.startQuery(indexName, null, null, VWLog.QUERY_NO_OPTIONS, 
                       "F_WorkFlowNumber = :a AND F_InstrSheetId = :b AND " + sWorkOrderIdFilter + " AND F_OccurrenceId = :c AND ( " +
                       " F_EventType = :d OR F_EventType = :e OR F_EventType = :f OR F_EventType = :g" +
                       " OR F_EventType = :h OR F_EventType = :i OR F_EventType = :j OR F_EventType = :k OR F_EventType = :l OR F_EventType = :m )"
                       , subVars );
                 }
              }
            }   
          // fetch data
          
          while( m_logQuery.hasNext() )
          {
                

              logElement = m_logQuery.next();
              if( logElement != null )
              {
                 // Field values that are missing or not Integer keep the value -1. The pairs
                 // tested below therefore only match real values, apart from the operation id of
                 // -1.
                 Object obj = logElement.getFieldValue("F_WPClassId");
                 int queueId = -1;
                 if( obj != null )      
                  {
                     if (obj instanceof Integer)
                        queueId = ((Integer)obj).intValue();
                  }
                 int operationId = -1;
                 obj = logElement.getFieldValue("F_OperationId");
                 if( obj != null )      
                  {
                    if (obj instanceof Integer)
                        operationId = ((Integer)obj).intValue();
                  }
                 // Log elements with operation -1 on queue -6, or operation 19 on queue -5, are
                 // dropped and never reach any work object history.
                 if (!(operationId == -1 && queueId == -6) &&
                    !(operationId == 19 && queueId == -5))
                       this.addLogElement(logElement);
              }
          }

      }
      catch (VWException ex)
      {
         // The flag is cleared before rethrowing so that a later call can retry the query after a
         // VWException.
         m_bInitializing = false;
         throw ex;
      }

      m_bInitializing = false;
      m_bInitialized = true;
   }

   /**
    * Returns the step id for this occurrence.
    * 
    * @return int The step id for this occurrence.
    */
   int getStepId( )
   {
      return m_stepHistory.getStepId();
   }

   /**
    * Returns the workflow number for this occurrence
    * 
    * @return String The workflow number for this occurrence
    */
   String getWorkflowNumber( )
   {
      return m_stepHistory.getWorkflowNumber();
   }

   /**
    * Returns the event log name for this occurrence.
    * 
    * @return String The event log name for this occurrence.
    */
   String getEventLogName( )
   {
      return m_stepHistory.getEventLogName();
   }

   /**
    * Returns the instruction sheet id for this occurrence
    * 
    * @return int The instruction sheet id for this occurrence
    */
   int getInstructionSheetId( )
   {
      return m_stepHistory.getInstructionSheetId();
   }

   /**
    * Returns the session for this occurrence.
    * 
    * @return VWSession The session for this occurrence.
    */
   VWSession getSession( )
   {
      return m_stepHistory.getSession();
   }

   /**
    * Returns the date when the step was received.
    * 
    * @return Date The date when the step was received.
    */
   public Date getDateReceived()
      throws VWException
   {
      initialize();
      if( m_receivingTime != -1 )
         return new Date(m_receivingTime);
      else
         return null;
   }

   /**
    * Returns the date when the step was completed.
    * 
    * @return Date The date when the step was completed.
    */
   public Date getCompletionDate()
      throws VWException
   {
      initialize();
      // When this check is true, m_completionTime has already been filled in by getIsCompleted().
      if( getIsCompleted() )
         return new Date(m_completionTime);
      else
         return null;
   }

   /**
    * Returns the step status.
    * 
    * @return int The step status.
    */
   public int getStepStatus()
      throws VWException
   {
      initialize();
      // This call is made for its side effect of setting m_status. The returned time is not needed
      // here.
      getCompletionTime();
      return m_status;
   }

   /**
    * Refresh the step occurrence history object.
    * 
    */
   void doRefresh( )
      throws VWException
   {
      // Refreshing is done only while the step has no completion date. Clearing m_bInitialized
      // makes the next access run the log query again, and each work object history is refreshed
      // as well.
      if( getCompletionDate() == null )
      {
         // pending, just retrieve one more time
         m_bInitialized = false;
         VWStepWorkObjectHistory woHistory = null;
         for( int i = 0; i < m_workObjectHistory.size(); i++ )
         {
            woHistory = (VWStepWorkObjectHistory)m_workObjectHistory.elementAt(i);
            if( woHistory != null )
               woHistory.doRefresh();
         }
      }
   }
   
   /**
    * Returns whether the work object at the given index is a rendezvous work object,
    * that is, more than one work object is present and this one has no bound user.
    * 
    *  @param i index of work object to be tested
    *  @return boolean true if the work object is a rendezvous work object.
    */
   boolean isRendezvous(int i)
   {
       // With a single work object, it is never treated as a rendezvous. An index outside the list
       // is also not a rendezvous.
       if (m_workObjectHistory.size() > 1 && i < m_workObjectHistory.size())
       {
          VWStepWorkObjectHistory woHistory = (VWStepWorkObjectHistory)m_workObjectHistory.elementAt(i);
          if(woHistory != null)
              return !woHistory.getIsAnyBoundUser();
       }
       return false;
   }
}

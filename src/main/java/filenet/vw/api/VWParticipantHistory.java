package filenet.vw.api;

import java.util.Date;
import java.util.Vector;

/**
 * Participant history is an abstraction representing a step (with a single participant)
   within a work object's history that has been completed,
   forced to terminate, forced to delete, delegated,
   reassigned, returned or overdue.
 */
public final class VWParticipantHistory
{
    public static String _get_FILE_DATE() { return "$Date:   29 Mar 2005 17:13:04  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   kexample  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.42  $"; }

    // Indeterminate
    public static final int STATUS_NULL = 0;
    // In progress
    public static final int STATUS_IN_PROGRESS = 1;
    // Completed
    public static final int STATUS_COMPLETED_NORMAL = 2;
    // Completed
    public static final int STATUS_COMPLETED_ABNORMAL = 3;
    // Forced To Delete
    public static final int STATUS_WO_FORCED_TO_DELETE = 4;
    // Forced To Terminate
    public static final int STATUS_WO_FORCED_TO_TERMINATE = 5;
    // Delegated
    public static final int STATUS_DELEGATED = 6;
    // Reassigned
    public static final int STATUS_REASSIGNED = 7;
    // Returned
    public static final int STATUS_RETURNED = 8;
    // Overdue
    public static final int STATUS_OVERDUE = 9;
    // Reminder
    public static final int STATUS_REMINDED = 10;
    // Jump
    public static final int STATUS_GOTO_SUBMAP = 11;
    // Exception
    public static final int STATUS_EXCEPTION = 12;

    VWStepWorkObjectHistory m_woHistory;

    // first unique id in log, for identifying history element
    int m_firstUniqueId = -1;
    // last unique id in log, for identifying most current step owner
    int m_lastUniqueId = -1;

    Vector m_logElements = new Vector();
    VWLogElement m_reminderLog = null;
    VWLogElement m_overdueLog = null;

    protected String workObjectNumber;

    // cannot be instantiated without a VWStepWorkObjectHistory
    protected VWParticipantHistory( VWStepWorkObjectHistory woHistory )  throws VWException
    {
        m_woHistory = woHistory;
    }

    void addLogElement( VWLogElement logElement ) throws VWException
    {
        // The first and last ids track the smallest and largest id seen, not arrival order. For
        // example, adding ids 12, 7, 15 gives first 7 and last 15. -1 means nothing has been added
        // yet.
        int uniqueId = (int) logElement.getUniqueId();
        if( m_lastUniqueId == -1 || uniqueId > m_lastUniqueId )
            m_lastUniqueId = uniqueId;
        if( m_firstUniqueId == -1 || uniqueId < m_firstUniqueId )
            m_firstUniqueId = uniqueId;

        m_logElements.addElement( logElement );

        int eventType = logElement.getEventType();

        // An overdue event (172) or reminder event (174) is kept separately; a later element of
        // the same type replaces the earlier one. Both are also kept in the main list.
        if( eventType == 172 )
            m_overdueLog = logElement;
        else if( eventType == 174 )
            m_reminderLog = logElement;
    }

    /**
        * Returns the comments field from the log detail, if any,
        * that were entered during a reassign or return work operation.
        */
    public String getComments()
    {
        // lastElement throws NoSuchElementException on an empty list, so this needs at least one
        // log element. The null check only covers a stored null.
        VWLogElement logElement = (VWLogElement) m_logElements.lastElement();
        if( logElement != null )
        {
            try
            {
                Object obj = logElement.getFieldValue( "F_Comment" );
                if( obj instanceof String )
                    return (String) obj;
            }
            catch( VWException ex ) {}
        }

        return null;
    }

    /**
        * Returns the completion date of this participant in the work flow.
        */
    public Date getCompletionDate()
    {
        VWLogElement logElement = (VWLogElement) m_logElements.lastElement();
        if( logElement != null )
        {
            try
            {
                int eventType = logElement.getEventType();

                // Only these event types count as finishing the step. Any other type as the last
                // element means the step has no completion date.
                if( eventType == 100 ||
                    eventType == 140 ||
                    eventType == 190 ||
                    eventType == 200 ||
                    eventType == 360 ||
                    eventType == 370 ||
                    eventType == 382 ||
                    eventType == 384 ||
                    eventType == 386 ||
                    eventType == 407 )
                    return logElement.getTimeStamp();
            }
            catch( VWException ex )
            {
            }
        }

        return null;
    }

    /**
        * Returns the user who completed the work to allow progress in the work flow.
        *
        */
    public String getCompletionUser()
    {
            VWParticipant completionUserPx = getCompletionUserPx();
            if( completionUserPx != null )
            return completionUserPx.getParticipantName();
            else
                return null;
        }

    /**
        * Returns the VWParticipant user who completed the work to allow progress in the work flow.
            * @return the VWParticipant user
     */
    public VWParticipant getCompletionUserPx()
    {
        VWLogElement logElement = (VWLogElement) m_logElements.lastElement();
        if( logElement != null )
        {
            try
            {
                int eventType = logElement.getEventType();

                // For event 140 the completing user is the one found from the first element's
                // F_Originator field, not the last element's user.
                if( eventType == 140 )
                    return getParticipantNamePx();

                if( eventType == 190 ||
                    eventType == 200 ||
                    eventType == 360 ||
                    eventType == 370 ||
                    eventType == 382 ||
                    eventType == 384 ||
                    eventType == 386 )
                    return logElement.getUserNamePx();
            }
            catch( VWException ex )
            {
            }
        }

        return null;
    }

    /**
        * Returns the date the work object was received by this participant.
        */
    public Date getDateReceived()
    {
        if( m_logElements.size() > 0 )
        {
            VWLogElement logElement = (VWLogElement) m_logElements.firstElement();
            if( logElement != null )
            {
                try
                {
                    return logElement.getTimeStamp();
                }
                catch( VWException ex )
                {
                }
            }
        }

        return null;
    }

    /**
        * Returns the id of the position to which the work object was offered or
            * the work is routed.
        */
    public int getBoundUserId() throws VWException
    {
        if( m_logElements.size() > 0 )
        {
            VWLogElement logElement = (VWLogElement) m_logElements.firstElement();
            if( logElement != null )
            {
                Object obj = null;
                // For event 140 the position comes from F_Originator; for other events it comes
                // from F_BoundUserId. A participant value gives its id cast down to int.
                if( logElement.getEventType() == 140 )
                    obj = logElement.getFieldValue( "F_Originator" );
                else
                    obj = logElement.getFieldValue( "F_BoundUserId" );

                if( obj instanceof VWParticipant )
                    return (int)((VWParticipant)obj).getUserId();
                else if(obj instanceof Integer)
                    return ((Integer)obj).intValue();
            }
        }

        // -1 is returned when there are no elements or the field is neither a participant nor an
        // Integer.
        return -1;
    }

    /**
        * Returns the Participant user name responsible for the work.
        */
    public String getUserName() throws VWException {
        VWParticipant userPx = getUserNamePx();
        if( userPx != null )
            return userPx.getParticipantName();
        else
            return null;
    }

    /**
        * Returns the User that is responsible or has responded to the work.
        * @return the User that is responsible or has responded to the work.
        *
        */
    public VWParticipant getUserNamePx() throws VWException
    {
            // If no log elements, then return null
            if( m_logElements.size() > 0 ) {
                // If current step is active, then return null
                if (getCompletionDate() == null)
            return null;

                // If step is complete, then return userNamePx
                VWLogElement logElement = (VWLogElement) m_logElements.lastElement();
                if( logElement != null ) {
                    Object obj = logElement.getFieldValue( "F_UserId" );
                    if( obj instanceof VWParticipant )
                        return (VWParticipant)obj;
                    else if( obj instanceof java.lang.Integer ) {
                        long userId = ((Integer) obj).longValue();
                        // 0 if no one responded to work
                        if (userId == 0)
                            return null;
                        VWSession session = m_woHistory.getSession();
                        return session.convertIdToUserNamePx(userId);
                    }
                }
            }
        // no log elements or userId not defined, so return null
            return null;
    }

    /**
        * Returns the participant name who logged the work.
        * @return the participant name who logged the work
        *
        */
    public String getParticipantName() throws VWException
    {
            VWParticipant px = getParticipantNamePx();
            if( px != null )
                return px.getParticipantName();
            else
                return null;
    }

    /**
        * Returns the participant who logged the work.
        * @return the participant who logged the work
        *
        */
    public VWParticipant getParticipantNamePx() throws VWException
    {
        // If no log elements, then return null
        if( m_logElements.size() > 0 ) {
            // Else get the userId off the first log element
            // 0 if no one responded to work
            long boundUserId = getBoundUserId();
            // A bound id of -1 is not filtered here and is passed on to the session lookup.
            if (boundUserId == 0)
                return null;
            VWSession session = m_woHistory.getSession();
            VWParticipant result = session.convertIdToUserNamePx(boundUserId);
            return result;
        }
        // no log elements, so return null
        return null;
    }

    /**
        * Returns the queue name that the work resided on while being worked.
        */
    public String getQueueName() throws VWException
    {
        // Unlike getDateReceived, this does not check for an empty list, so an empty list throws.
        VWLogElement logElement = (VWLogElement) m_logElements.firstElement();
        if( logElement != null )
            return logElement.getQueueName();
        else
            return null;
    }

    /**
        * Returns the response field from the log detail, if any,
        * that is entered during a reassign or return work operation.
        */
    public String getResponse() throws VWException
    {
        VWLogElement logElement = (VWLogElement) m_logElements.lastElement();
        if( logElement != null )
        {
            // Return simple name
            Object obj = logElement.getFieldValue( "F_Response" );
            if( obj instanceof VWParticipant )
                return ((VWParticipant)obj).getParticipantName();
            else if( obj instanceof String )
                    return (String) obj;
        }

        return null;
    }

    /**
        * Returns the status to which the work progressed in the work flow.
        */
    public int getStepStatus() throws VWException
    {
        int eventType;

        VWLogElement logElement = (VWLogElement) m_logElements.lastElement();

        if( logElement != null )
        {
            eventType = logElement.getEventType();

            switch( eventType )
            {
            // For event 100, operation 5 counts as a submap jump. Other system operations count as
            // normal completion. Anything else falls through to in progress.
            case 100:
                {
                    int operationId = -1;
                    Object obj = logElement.getFieldValue( "F_OperationId" );
                    if( obj != null && obj instanceof Integer )
                        operationId = ((Integer) obj).intValue();

                    // Operation 5 is also in the system list, so it must be tested first to get
                    // the submap status.
                    if( operationId == 5 )
                        return STATUS_GOTO_SUBMAP;
                    else if (isSystemInstructionsOperation(operationId))
                        return STATUS_COMPLETED_NORMAL;
                    else
                        break;
                }

            // Event types 140, 360 and 407 all give normal completion. 170 gives exception status
            // even though getCompletionDate does not list 170.
            case 140:
                return STATUS_COMPLETED_NORMAL;
            case 170:
                return STATUS_EXCEPTION;
            case 190:
                return STATUS_WO_FORCED_TO_TERMINATE;
            case 200:
                return STATUS_WO_FORCED_TO_DELETE;
            case 360:
                return STATUS_COMPLETED_NORMAL;
            case 370:
                return STATUS_COMPLETED_ABNORMAL;
            case 382:
                return STATUS_DELEGATED;
            case 384:
                return STATUS_REASSIGNED;
            case 386:
                return STATUS_RETURNED;
            case 405:
                return STATUS_GOTO_SUBMAP;
            case 407:
                return STATUS_COMPLETED_NORMAL;
                default:
                    break;
            }
        }

        // Answer of "in progress" assumes no unexpected
        // events not yet defined in the log.
        return STATUS_IN_PROGRESS;
    }

    /**
        * Returns the data from the last attached log.
        */
    public VWDataField[] getLogFields() throws VWException
    {
        VWLogElement logElement = (VWLogElement) m_logElements.lastElement();
        if( logElement != null )
            return logElement.getDataFields();

        return null;
    }

    /**
        * Returns the work object number as a string representation.
        * @return the work object number.
        */
    public String getWorkObjectNumber( )
    {
        return m_woHistory.getWorkObjectNumber();
    }

    int getFirstUniqueId()
    {
        return m_firstUniqueId;
    }

    int getLastUniqueId()
    {
        return m_lastUniqueId;
    }

    /**
        * Compares this VWParticipantHistory to the specified xxParticipantHistory parameter
        * to determine whether they originated with the same step.  This must be used
        * rather that the caller's identity because the underlying instances of VWParticipantHistory
        * are not unique within a single xxStepWorkObjectHistory because the instances get reused
        * due to the function we perform to assemble multiple log elements.
        * @param participant VWParticipantHistory to compare
        * @return boolean
        */
    public boolean getIsSameParticipant( VWParticipantHistory participant )
    {
        if( participant == null )
            return false;

        // Two histories match when they have the same work object number and the same first unique
        // id, because instances are reused and cannot be compared by identity.
        if(( getWorkObjectNumber().equals( participant.getWorkObjectNumber()) ))
            if( participant.getFirstUniqueId() == m_firstUniqueId )
                return true;

        return false;
    }

    /**
        * Compares this VWParticipantHistory to the specified xxParticipantHistory parameter
        * to determine whether they originated with the same step.  This must be used
        * rather that the caller's identity because the underlying instances of VWParticipantHistory
        * are not unique within a single xxStepWorkObjectHistory because the instances get reused
        * due to the function we perform to assemble multiple log elements.
        * @param wob VWWorkObject to compare
        * @return boolean
        */
    public boolean getIsSameParticipant( VWWorkObject wob )  throws VWException
    {
        if( wob == null )
            return false;

        if( !(getWorkObjectNumber().equals( wob.getWorkObjectNumber()) ))
            return false;

        // A work object can only match a step that is still in progress.
        if( getStepStatus() != STATUS_IN_PROGRESS )
            return false;

        // The work object's unique id is used to find the history that owns it, and the match is
        // then made on first unique id.
        int woUniqueId = (int) wob.workObjectId.getUniqueID();
        VWParticipantHistory history = m_woHistory.getParticipant( woUniqueId );
        if( history != null )
            return getIsSameParticipant( history );

        return false;
    }

    /**
        * Returns whether the work object has a reminder associated with this step.
        * @return boolean
        */
    public boolean getIsReminded()
    {
        return m_reminderLog != null;
    }

    /**
        * Returns whether the work object has an overdue action associated with this step.
        * @return boolean
        */
    public boolean getIsOverdue()
    {
        return m_overdueLog != null;
    }

    /**
        * Returns DateTime of reminder.
        * @return DateTime
        * @throws filenet.vw.api.VWException exception
        */
    public Date getReminder() throws VWException
    {
        if( getIsReminded() )
            return m_reminderLog.getTimeStamp();
        else
            return null;
    }

    /**
        * Returns DateTime of overdue event.
        * @return DateTime
        * @throws filenet.vw.api.VWException exception
        */
    public Date getOverdue() throws VWException
    {
        if( getIsOverdue() )
            return m_overdueLog.getTimeStamp();
        else
            return null;
    }

/*
        * Returns whether the operation is a system generated operation.
        * @param operationId operation id
        * @return boolean
        */
        public static boolean isSystemInstructionsOperation(int operationId) {
            // Operation 5 is in this list, but getStepStatus checks it first.
            if (// Direct operations
                (operationId == 0) ||                      // Instruction only
                (operationId == 5) ||
                (operationId == 27) ||                     // Append note
                (operationId == 28) ||                     // Launch code
                (operationId == 29) ||                     // Link code
                (operationId == 6) ||                      // Enqueue work
                (operationId == 37) ||                     // Enqueue locked
                (operationId == 7) ||                      // Dequeue work
                (operationId == 39) ||                     // Dequeue locked
                (operationId == 38) ||                     // Attach locked queue element
                (operationId == 40) ||                     // Dispatch locked
                (operationId == 41) ||                     // Lock locked queue element
                (operationId == 14) ||                     // End map
                (operationId == 17) ||                     // Abort map
                (operationId == 42) ||                     // Create workflow
                // Indirect operations
                (operationId == 1) ||                      // System jump
                (operationId == 8) ||                      // Commit
                (operationId == 9) ||                      // Commit locked
                (operationId == 13) ||                     // Link event
                (operationId == 16) ||                     // Launch event
                (operationId == 19)) {                     // Forced w/i map
                    return true;
            }
            else {
                return false;
            }
        }
}

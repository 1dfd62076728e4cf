package filenet.vw.api;

import filenet.vw.base.VWString;

import java.util.Hashtable;

/**
 * Step action types.
 */
public final class VWActionType
{
	/**
	 * These return fixed version-control keyword strings. They do not depend on any runtime state.
	 */
	public static String _get_FILE_DATE()
    {
    	return "$Date:   29 Mar 2005 17:12:58  $";
    }
    
	public static String _get_FILE_AUTHOR()
    {
    	return "$Author:   devuser  $";
    }
    
	public static String _get_FILE_REVISION()
    {
    	return "$Revision:   1.24  $";
    }
	
	/**
	 * Built lazily on the first getLocalizedString call and never rebuilt. This is not
	 * synchronized, so two threads arriving together may each build the table.
	 */
	private static Hashtable LocalizedStrings = null;

    /** Action type ASSIGN is used for doing assignments.  Can have a varying number of parameters. */
	public static final int ACTION_TYPE_ASSIGN          = 0;
    /** Action type BEGIN_TIMER is used to start a timer. */
	public static final int ACTION_TYPE_BEGIN_TIMER     = 1;
    /** Action type CALL is used to CALL built-in lightweight functions that take one parameter. */
	public static final int ACTION_TYPE_CALL            = 5;
    /** Action type CREATE. */
	public static final int ACTION_TYPE_CREATE          = 6;
    /** Action type DELAY is used to specify an interval for DELAY step operation. */
	public static final int ACTION_TYPE_DELAY           = 7;
    /** Action type END_ALL_TIMERS is used to shutdown all active timers. */
	public static final int ACTION_TYPE_END_ALL_TIMERS  = 8;
    /** Action type END_TIMER is used to stop a timer. */
	public static final int ACTION_TYPE_END_TIMER       = 9;
    /** Action type RESUME_TIMER is used to resume a timer. */
	public static final int ACTION_TYPE_RESUME_TIMER    = 13;
    /** Action type RETURN is used to return from a CALL type action. */
	public static final int ACTION_TYPE_RETURN          = 14;
    /** Action type SUSPEND_TIMER is used to suspend a timer. */
	public static final int ACTION_TYPE_SUSPEND_TIMER   = 16;
    /** Action type TERMINATE is used to abort parallel branches. */
	public static final int ACTION_TYPE_TERMINATE_BRANCH= 17;
    /** Action type TERMINATE is used to abort parallel branches. */
	public static final int ACTION_TYPE_TERMINATE       = 17;
    /** Action type WAIT_FOR_EVENT is used to wait on a condition. */
	public static final int ACTION_TYPE_WAIT_FOR_EVENT  = 19;
    /** Action type EXECUTE is used to launch external programs. */
	public static final int ACTION_TYPE_EXECUTE         = 23;
    /** Action type NOOP is used for no operation.  It may contain any number of parameters, but will be ignored. */
	public static final int ACTION_TYPE_NOOP            = 24;
    /** Action type BEGIN_CHECKPOINT is used for beginning a checkpoint group. */
	public static final int ACTION_TYPE_BEGIN_CHECKPOINT= 27;
    /** Action type END_CHECKPOINT is used for ending a checkpoint group. */
	public static final int ACTION_TYPE_END_CHECKPOINT  = 28;
    /** Action type ROLLBACK_CHECKPOINT is used for rolling back to a checkpoint group. */
	public static final int ACTION_TYPE_ROLLBACK_CHECKPOINT = 29;
    /** Action type DB_EXECUTE is used for inserting and retrieving data to/from external data sources. */
	public static final int ACTION_TYPE_DB_EXECUTE      = 37;
    /** Action type LOG is used for logging application data. */
	public static final int ACTION_TYPE_LOG             = 38;
    /** Action type INVOKE is used for invoking Web Service operations. */
    public static final int ACTION_TYPE_INVOKE			= 39;
    /** Action type RECEIVE is used for accepting Web Service messages. */
    public static final int ACTION_TYPE_RECEIVE			= 40;    
    /** Action type REPLY is used for replying to Web Service messages. */
    public static final int ACTION_TYPE_REPLY			= 41;  
    /** Action type TERMINATE_PROCESS is used for terminating a process. */
    public static final int ACTION_TYPE_TERMINATE_PROCESS	= 42;    
    /** A Parameter Count of 999 indicates a variable number of parameters for the Action Type. */
	public static final int VARIABLE_PARAMS             = 999;
	
	/**
	 * Values with no constant, such as 2 to 4 and 10 to 12, return false. TERMINATE and
	 * TERMINATE_BRANCH share 17, so they count as one case.
	 */
	public static boolean isValid(int actionType)
	{
		switch (actionType)
		{
		case ACTION_TYPE_ASSIGN:
		case ACTION_TYPE_BEGIN_TIMER:
		case ACTION_TYPE_CALL:
		case ACTION_TYPE_CREATE:
		case ACTION_TYPE_DELAY:
		case ACTION_TYPE_END_ALL_TIMERS:
		case ACTION_TYPE_END_TIMER:
		case ACTION_TYPE_RESUME_TIMER:
		case ACTION_TYPE_RETURN:
		case ACTION_TYPE_SUSPEND_TIMER:
		case ACTION_TYPE_TERMINATE_BRANCH:
		case ACTION_TYPE_WAIT_FOR_EVENT:
		case ACTION_TYPE_EXECUTE:
		case ACTION_TYPE_NOOP:
		case ACTION_TYPE_BEGIN_CHECKPOINT:
		case ACTION_TYPE_END_CHECKPOINT:
		case ACTION_TYPE_ROLLBACK_CHECKPOINT:
		case ACTION_TYPE_DB_EXECUTE:
		case ACTION_TYPE_LOG:
		case ACTION_TYPE_INVOKE:
		case ACTION_TYPE_RECEIVE:
		case ACTION_TYPE_REPLY:
		case ACTION_TYPE_TERMINATE_PROCESS:
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the fixed parameter count for a valid type, or VARIABLE_PARAMS when the count
	 * varies. An invalid type throws before the switch runs, so the -1 default is never returned.
	 */
	public static int numberOfParameters(int actionType) 
    	throws VWException
	{
		int retVal = -1;
		if (!isValid(actionType))
			throw new VWException(
				"vw.api.VWActionTypeBadInteger",
				"Integer form of the action type is invalid: {0}",
				String.valueOf(actionType));
		
		switch (actionType)
		{
		case ACTION_TYPE_ASSIGN:                // Can have a varying number of parameters
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_BEGIN_TIMER:
			retVal = 4;
			break;
		case ACTION_TYPE_CALL:
			retVal = 1;
			break;
		case ACTION_TYPE_CREATE:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_DELAY:
			retVal = 1;
			break;
		case ACTION_TYPE_END_ALL_TIMERS:
			retVal = 0;
			break;
		case ACTION_TYPE_END_TIMER:
			retVal = 1;
			break;
		case ACTION_TYPE_WAIT_FOR_EVENT:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_RESUME_TIMER:
			retVal = 1;
			break;
		case ACTION_TYPE_RETURN:
			retVal = 1;
			break;
		case ACTION_TYPE_SUSPEND_TIMER:
			retVal = 1;
			break;
		case ACTION_TYPE_TERMINATE_BRANCH:
			retVal = 0;
			break;
		case ACTION_TYPE_EXECUTE:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_NOOP:
			retVal = 0;
			break;
		case ACTION_TYPE_BEGIN_CHECKPOINT:
			retVal = 0;
			break;
		case ACTION_TYPE_END_CHECKPOINT:
			retVal = 0;
			break;
		case ACTION_TYPE_ROLLBACK_CHECKPOINT:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_DB_EXECUTE:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_LOG:
			retVal = 2;
			break;
		case ACTION_TYPE_INVOKE:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_RECEIVE:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_REPLY:
			retVal = VARIABLE_PARAMS;
			break;
		case ACTION_TYPE_TERMINATE_PROCESS:
			retVal = 0;
			break;
		}
		return retVal;
	}

	public static String getLocalizedString(int actionType)
		throws VWException
	{
		if (!isValid(actionType))
			throw new VWException(
				"vw.api.VWActionTypeBadInteger",
				"Integer form of the action type is invalid: {0}",
				String.valueOf(actionType));
		// The table must hold an entry for every type accepted by isValid. A valid type with no
		// entry here would make the get below return null and throw NullPointerException.
		if (LocalizedStrings == null) {
			LocalizedStrings = new Hashtable();
			LocalizedStrings.put(new Integer(ACTION_TYPE_ASSIGN),           new VWString("vw.api.VWActionTypeAssign",          "Assign"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_BEGIN_TIMER),      new VWString("vw.api.VWActionTypeBeginTimer",      "BeginTimer"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_CALL),             new VWString("vw.api.VWActionTypeCall",            "Call"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_CREATE),           new VWString("vw.api.VWActionTypeCreate",          "Create"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_DELAY),            new VWString("vw.api.VWActionTypeDelay",           "Delay"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_END_ALL_TIMERS),   new VWString("vw.api.VWActionTypeEndAllTimers",    "EndAllTimers"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_END_TIMER),        new VWString("vw.api.VWActionTypeEndTimer",        "EndTimer"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_RESUME_TIMER),     new VWString("vw.api.VWActionTypeResumeTimer",     "ResumeTimer"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_RETURN),           new VWString("vw.api.VWActionTypeReturn",          "Return"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_SUSPEND_TIMER),    new VWString("vw.api.VWActionTypeSuspendTimer",    "SuspendTimer"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_TERMINATE_BRANCH), new VWString("vw.api.VWActionTypeTerminateBranch", "TerminateBranch"));
			// The display text for WAIT_FOR_EVENT is "WaitForCondition", which differs from the
			// constant name.
			LocalizedStrings.put(new Integer(ACTION_TYPE_WAIT_FOR_EVENT),   new VWString("vw.api.VWActionTypeWaitForEvent",    "WaitForCondition"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_EXECUTE),          new VWString("vw.api.VWActionTypeExecute",         "Execute"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_NOOP),             new VWString("vw.api.VWActionTypeNoOp",            "NoOp"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_BEGIN_CHECKPOINT), new VWString("vw.api.VWActionTypeBeginCheckpoint",  "BeginCheckpoint"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_END_CHECKPOINT),   new VWString("vw.api.VWActionTypeEndCheckpoint",    "EndCheckpoint"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_ROLLBACK_CHECKPOINT), new VWString("vw.api.VWActionTypeRollbackCheckpoint", "RollbackCheckpoint"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_DB_EXECUTE),       new VWString("vw.api.VWActionTypeDbExecute",       "DbExecute"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_LOG),              new VWString("vw.api.VWActionTypeLog",             "Log"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_INVOKE),       	new VWString("vw.api.VWActionTypeInvoke",       "Invoke"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_RECEIVE),		 	new VWString("vw.api.VWActionTypeReceive",      "Receive"));
			LocalizedStrings.put(new Integer(ACTION_TYPE_REPLY),        	new VWString("vw.api.VWActionTypeReply",        "Reply"));			
			LocalizedStrings.put(new Integer(ACTION_TYPE_TERMINATE_PROCESS),new VWString("vw.api.VWActionTypeTerminateProcess","TerminateProcess"));			

		}
		return LocalizedStrings.get(new Integer(actionType)).toString();
	}
	
	/**
	 * These names are the inverse of stringToType. Renaming one side breaks the round trip,
	 * because 17 always writes "terminateBranch".
	 */
	protected static String typeToString(int actionType)
    	throws VWException
	{
        switch (actionType) {
        	case ACTION_TYPE_ASSIGN:    				return "assign";
        	case ACTION_TYPE_BEGIN_TIMER:    			return "begin_timer";
        	case ACTION_TYPE_CALL:    					return "call";
        	case ACTION_TYPE_CREATE:    				return "create";
        	case ACTION_TYPE_DELAY:    					return "delay"; 
	        case ACTION_TYPE_END_ALL_TIMERS:    		return "end_all_timers";
	        case ACTION_TYPE_END_TIMER:    				return "end_timer";
	        case ACTION_TYPE_RESUME_TIMER: 				return "resume_timer";
	        case ACTION_TYPE_RETURN: 					return "return";
	        case ACTION_TYPE_SUSPEND_TIMER: 			return "suspend_timer";
	        case ACTION_TYPE_TERMINATE_BRANCH: 			return "terminateBranch";
	        case ACTION_TYPE_WAIT_FOR_EVENT: 			return "wait_for_event";
        	case ACTION_TYPE_EXECUTE:    				return "execute";
        	case ACTION_TYPE_NOOP:    					return "no_op";
        	case ACTION_TYPE_BEGIN_CHECKPOINT:    		return "begin_checkpoint";
        	case ACTION_TYPE_END_CHECKPOINT:    		return "end_checkpoint";
        	case ACTION_TYPE_ROLLBACK_CHECKPOINT:    	return "rollback_checkpoint";
        	case ACTION_TYPE_DB_EXECUTE:    			return "db_execute"; 
        	case ACTION_TYPE_LOG:    					return "log"; 
        	case ACTION_TYPE_INVOKE:    				return "invoke";
        	case ACTION_TYPE_RECEIVE:    				return "receive"; 
        	case ACTION_TYPE_REPLY:    					return "reply";
        	case ACTION_TYPE_TERMINATE_PROCESS:    		return "terminateProcess";
		}
		throw new VWException(
			"vw.api.VWActionTypeBadInteger",
			"Integer form of the action type is invalid: {0}",
			String.valueOf(actionType));
	}

	/**
	 * Matching is case-sensitive, and a null actionType throws NullPointerException. Both
	 * "terminate" and "terminateBranch" map to 17. The error text calls the input an integer even
	 * though it is a string.
	 */
	protected static int stringToType(String actionType)
		throws VWException
	{
		if (actionType.equals("assign"))          return ACTION_TYPE_ASSIGN;
		if (actionType.equals("begin_timer"))     return ACTION_TYPE_BEGIN_TIMER;
		if (actionType.equals("call"))            return ACTION_TYPE_CALL;
		if (actionType.equals("create"))          return ACTION_TYPE_CREATE;
		if (actionType.equals("delay"))           return ACTION_TYPE_DELAY;
		if (actionType.equals("end_all_timers"))  return ACTION_TYPE_END_ALL_TIMERS;
		if (actionType.equals("end_timer"))       return ACTION_TYPE_END_TIMER;
		if (actionType.equals("resume_timer"))    return ACTION_TYPE_RESUME_TIMER;
		if (actionType.equals("return"))          return ACTION_TYPE_RETURN;
		if (actionType.equals("suspend_timer"))   return ACTION_TYPE_SUSPEND_TIMER;
		if (actionType.equals("terminate") || actionType.equals("terminateBranch"))	
				                                  return ACTION_TYPE_TERMINATE_BRANCH;
		if (actionType.equals("terminateProcess"))	return ACTION_TYPE_TERMINATE_PROCESS;
		if (actionType.equals("wait_for_event"))  return ACTION_TYPE_WAIT_FOR_EVENT;
		if (actionType.equals("execute"))         return ACTION_TYPE_EXECUTE;
		if (actionType.equals("no_op"))           return ACTION_TYPE_NOOP;
		if (actionType.equals("begin_checkpoint"))return ACTION_TYPE_BEGIN_CHECKPOINT;
		if (actionType.equals("end_checkpoint"))  return ACTION_TYPE_END_CHECKPOINT;
		if (actionType.equals("rollback_checkpoint")) return ACTION_TYPE_ROLLBACK_CHECKPOINT;
		if (actionType.equals("db_execute"))      return ACTION_TYPE_DB_EXECUTE;
		if (actionType.equals("log"))             return ACTION_TYPE_LOG;
		if (actionType.equals("invoke"))        	return ACTION_TYPE_INVOKE;
		if (actionType.equals("receive"))         return ACTION_TYPE_RECEIVE;
		if (actionType.equals("reply"))           return ACTION_TYPE_REPLY;
		
		throw new VWException(
			"vw.api.VWActionTypeBadInteger",
			"Integer form of the action type is invalid: {0}",
			String.valueOf(actionType));
	}
}

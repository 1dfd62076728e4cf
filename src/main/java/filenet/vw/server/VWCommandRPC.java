/*
 * Turns an RPC number into the name of the matching IVWCommandServer method. GetName is static, so
 * no instance is needed. Numbers come in bands (1 to 41, 60 to 67, 200 to 209, 250 to 268, 300 to
 * 301, 350 to 351). Any value without a case, including gaps such as 29 or 208, gets the default
 * text, so the result is never null.
 */
package filenet.vw.server;

public final class VWCommandRPC implements IVWCommandRPC 
{
   	public static final String GetName(int rpc_num)
	{
    	String name = null;
    	// A plain switch with no fall-through: each case assigns one name and breaks. For example,
    	// GetName(8) returns "unlockSave".
    	switch (rpc_num) 
		{
	    // 1 to 5: logon, logoff and basic information calls.
	    case 1:
			name = "logon";
			break;
		case 2:
			name = "logoff";
			break;
		case 3:
		    name = "getUserNames";
		    break;
		case 4:
		    name = "getConfigInfo";
		    break;
        case 5:
            name = "getCurrentVersion";
            break;
                    
		// 6 to 28: queries and work-object calls.
		case 6:
	    	name = "fetch";
	    	break;
		case 7:
	    	name = "getWorkElementFields";
	    	break;
		case 8:
	    	name = "unlockSave";
	    	break;
		case 9:
	    	name = "getLockStatus";
	    	break;
		case 10:
	    	name = "terminateWorkObject";
	    	break;	    
        case 11:
            name = "getLoggingState";
            break;
		case 12:
	    	name = "getAllServers";
	    	break;
		case 13:
	    	name = "fetchUserList";
	    	break;
        case 14:
            name = "isMemberOfGroup";
            break;
            
		case 15:
	    	name = "getNewStepElement";
	    	break;
		case 16:
	    	name = "saveNewStepElement";
	    	break;
		case 17:
	    	name = "getNewStepFromVWVersion";
	    	break;
		case 18:
	    	name = "checkVWVersion";
	    	break;	    
		case 19:
	    	name = "fetchCount";
	    	break;
		case 20:
	    	name = "getWorkClassNames";
	    	break;
		case 21:
	    	name = "getProcess";
	    	break;
		case 22:
	    	name = "createLiveWorkObject";
	    	break;
		case 23:
	    	name = "getWorkflowSignature";
	    	break;
		case 24:
	    	name = "getWorkClassXML";
	    	break;
		case 25:
	    	name = "deleteWorkObject";
	    	break;
		case 26:
	    	name = "getAttributes";
	    	break;
		case 27:
	    	name = "getReturnStackElements";
	    	break;
		case 28:
	    	name = "fetchIsGroup";
	    	break;

               
		// 30 to 41 continue after the missing 29, so GetName(29) returns the default text.
		case 30:
		    name = "recoverUser";
		    break;
		case 31:
		    name = "getQueueNames";
		    break;
		case 32:
	    	name = "getQueueDepth";
	    	break;
		case 33:
	    	name = "logMessage";
	    	break;	    

		case 34:
	    	name = "getExposedFields";
	    	break;
		case 35:
	    	name = "getIndexFields";
	    	break;    
      
		case 36:
			name = "doReject";
			break;
		case 37:
			name = "doReassign";
			break;
		case 38:
			name = "getQueueStatistics";
			break;
		case 39:
			name = "getQueueDefinition";
			break;
		case 40:
			name = "getQueueOperations";
			break;

		case 41:
			name = "doReturn";
			break;

		// 60 to 67 start a new band; 42 to 59 have no cases.
		case 60:
		    name = "getRosterNames";
		    break;

		case 61:
	    	name = "getRosterCount";
	    	break;
		case 62:
	    	name = "getNewWorkObjectFields";
	    	break;
		case 63:
	    	name = "inject";
	    	break;
		case 64:
	    	name = "getInjectSessionInfo";
	    	break;
		case 65:
	    	name = "deleteInjectSession";
	    	break;

		case 66:
			name = "getRosterStatistics";
			break;
		case 67:
			name = "getRosterDefinition";
			break;

		// Administrative band 200 to 209. 208 has no case, so it returns the default text.
		case 200:
	    	name = "initializeAllRegions";
	    	break;
		case 201:
	    	name = "initializeRegion";
	    	break;
		case 202:
	    	name = "removeDatabase";
	    	break;
		case 203:
	    	name = "getSystemWideConfig";
	    	break;	    
		case 204:
	    	name = "setSystemWideConfig";
	    	break;
        case 205:
            name = "fetchUserInfo";
            break;
		case 206:
	    	name = "saveUserInfo";
	    	break;
		case 207:
	    	name = "deleteUserInfo";
	    	break;
		case 209:
	    	name = "fetchUserEnvironmentRecords";
	    	break;	    


		// Step processor lookups, 250 to 253.
		case 250:
		    name = "getStepProcessorList";
		    break;
		case 251:
		    name = "getLaunchStepProcessor";
		    break;
		case 252:
		    name = "getStepProcessorByName";
		    break;
		case 253:
		    name = "getStepProcessorById";
		    break;	    

        // 260 to 268: id and name conversion, attachment, configuration and participant calls.
        case 260:
            name = "convertSecurityIdstoNames";
            break;
        case 261:
            name = "convertSecurityNamestoIds";
            break;
        case 262:
            name = "fetchAttachmentIsReferenced";
            break;
        case 263:
            name = "fetchAttachmentIsReferencedBy";
            break;
		case 264:
	    	name = "fetchServerConfiguration";
	    	break;
		case 265:
	    	name = "fetchSecurityDomains";
	    	break;
		case 266:
	    	name = "fetchParticipants";
	    	break;	    
		case 267:
	    	name = "getFileFromServer";
	    	break;	    	    
        case 268:
            name = "getLimitApplicationsFunctionalityFlag";
            break;

		// Only 300 and 301 exist in this band.
		case 300:
	    	name = "getSystemConfigInfo";
	    	break;
		case 301:
	    	name = "transfer";
	    	break;


        // 350 and 351, the log calls.
        case 350:
            name = "getLogNames";
            break;
		case 351:
			name = "getLogDefinition";
			break;
		// Catches every unlisted int, including 0 and negatives. Callers get text rather than null
		// and must compare against this string to detect an unknown number.
		default:
	    	name = "Undefined RPC number.";
	    	break;
		}
     	return (name);
	}
}

/*
 * Declares the server command set as one interface: integer constants grouped by prefix, then
 * methods that each take a VWLogonHandle first and declare VWException. The same method names
 * appear as strings in VWCommandRPC.GetName, which maps numeric RPC codes to them. A method added
 * here therefore has no RPC name until a case is added there.
 */
package filenet.vw.server;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueStats;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterStats;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;

import java.util.Hashtable;

public interface IVWCommandServer 
{
	/**
	 * Query kinds 1 to 3, distinct values meant for equality tests. fetch, fetchCount and several
	 * batch calls take an int queryType.
	 */
	public final static int QUERYTYPE_ROSTER = 1;
	public final static int QUERYTYPE_QUEUE	 = 2;
	public final static int QUERYTYPE_LOG	 = 3;

	/**
	 * Result kinds 1 to 7, one per shape of returned record. fetch, unlockSave and
	 * getWorkElementFields among others take an int resultType.
	 */
	public final static int RESULTTYPE_FULLWORKOBJECT 	= 1;
	public final static int RESULTTYPE_INSTRUCTION 		= 2;
	public final static int RESULTTYPE_QUEUEELEMENT 	= 3;
	public final static int RESULTTYPE_ROSTERELEMENT 	= 4;
	public final static int RESULTTYPE_STEPELEMENT 		= 5;
	public final static int RESULTTYPE_STEPELEMENTPLUS 	= 6;
	public final static int RESULTTYPE_LOGELEMENT 		= 7;

	/**
	 * Save kinds start at 0 for none, so a zero saveType passed to fetch equals SAVETYPE_NONE.
	 */
	public final static int SAVETYPE_NONE 			= 0;
	public final static int SAVETYPE_WORKOBJECT 	= 1;
	public final static int SAVETYPE_INSTRUCTION 	= 2;
	public final static int SAVETYPE_STEPELEMENT 	= 3;
	
	/**
	 * Powers of two (1, 2, 4), so they can be OR'd into one mask and tested with &. DO_RETURN |
	 * DO_DELEGATE is 5, and 5 & DO_REASSIGN is 0.
	 */
	public final static int DO_RETURN = 1;
	public final static int DO_REASSIGN = 2;
	public final static int DO_DELEGATE = 4;
	
	/**
	 * Also single bits, 256 and 512, above the DO_ values. A mask of DO_REASSIGN |
	 * QUERY_GET_SYSTEM_FIELDS is 258, and both bits can still be recovered from it.
	 */
	public final static int QUERY_GET_SYSTEM_FIELDS 			= 256;
	public final static int QUERY_GET_TRANSLATED_SYSTEM_FIELDS	= 512;
	
	
	/**
	 * The only call that returns a VWLogonResult. Like transfer, it takes VWLogonCredentials
	 * alongside the handle.
	 */
	public VWLogonResult logon(VWLogonHandle origHandle, VWLogonCredentials creds) throws VWException;

	public void logoff(VWLogonHandle origHandle) throws VWException;

	/**
	 * Returns a raw Hashtable, so key and value types are set only by the implementation and
	 * callers must cast; getIndexFields, getAllServers and fetchServerConfiguration do the same.
	 */
	public Hashtable getUserNames(VWLogonHandle origHandle) throws VWException;

	public VWConfigResult getConfigInfo(VWLogonHandle origHandle) throws VWException;

    /**
     * The answer is boxed in Boolean, so an implementation may return null. The same holds for
     * every Boolean and Integer return type in this interface.
     */
    public Boolean recoverUser(VWLogonHandle origHandle, String userName, String [] domainAlias) throws VWException;
    
    /**
     * The two booleans are independent options; getRosterNames below takes only the system flag.
     */
    public String [] getQueueNames(VWLogonHandle origHandle, boolean i_includeSystem, boolean i_includePublicNames) throws VWException;

    public String [] getRosterNames(VWLogonHandle origHandle, boolean i_includeSystem) throws VWException;

    public String [] getWorkClassNames(VWLogonHandle origHandle, boolean i_includeSystem, String wobNum) throws VWException;

	public VWAttributeInfo getAttributes(VWLogonHandle origHandle, int info_type) throws VWException;
	
	/**
	 * The handle parameter has a different name here but the same VWLogonHandle type as everywhere
	 * else.
	 */
	public VWProcess getProcess(VWLogonHandle vwLogonHandle, int flags, int lid, String wob_num) throws VWException;

	public String [] getLogNames(VWLogonHandle origHandle) throws VWException;

    public String[] getQueueOperations(VWLogonHandle origHandle, String queueName) throws VWException;

    public String getCurrentVersion(VWLogonHandle origHandle) throws VWException;

    public VWField[] getNewWorkObjectFields(VWLogonHandle origHandle, String className) throws VWException;
    
    /**
     * The widest query. queues, filter and columns are untyped Object arrays, rows start at
     * startAtRow, and a double userTimeout sits beside strictTimeout. fetchCount takes most of the
     * same arguments but returns only an Integer count.
     */
    public VWQueryResults fetch(VWLogonHandle origHandle, int queryType, int resultType, int saveType, int flags, String queryOptions, Object [] queues, Object [] filter, int startAtRow, String orderBy, Object [] columns, VWWorkRecord writeBack, double userTimeout, boolean strictTimeout, String delimiter) throws VWException;

    public Integer fetchCount(VWLogonHandle origHandle, int queryType, int flags, int sendType, String queryOptions, Object [] queueNames, Object [] filter, int startAtRow, String orderBy, Object [] returnFields, boolean dt_flag, String delimiter) throws VWException;

    /**
     * Unlike fetch, the timeout here is an int, and a separate long scrollTimeout is passed as
     * well.
     */
    public VWSecurityQueryResults fetchUserList(VWLogonHandle origHandle, int queryType, int flags, String securityGroupName, String userLocale, String pattern, int sizeHint, int userTimeout, long scrollTimeout) throws VWException;

	public Integer getQueueDepth(VWLogonHandle origHandle, int lid, boolean dt_flag) throws VWException;

	public Integer getRosterCount(VWLogonHandle origHandle, int lid) throws VWException;

    public Boolean getLoggingState(VWLogonHandle origHandle, int lid, int mask) throws VWException;

    public java.util.Hashtable getAllServers(VWLogonHandle origHandle) throws VWException;

    public void logMessage(VWLogonHandle origHandle, int severity, int type, String msg) throws VWException;

	/**
	 * Batch form: one VWWorkObjectID per work object in, an untyped Object array out. unlockSave,
	 * getWorkElementFields, terminateWorkObject and deleteWorkObject follow the same pattern, each
	 * with an error-filter boolean.
	 */
	public Object [] getLockStatus(VWLogonHandle origHandle, int flags, int bias, VWWorkObjectID [] woidList, boolean errFilter, boolean onlyConnectedDb) throws VWException;

    /**
     * fields is two-dimensional, as in inject below.
     */
    public Object [] unlockSave(VWLogonHandle origHandle, int requestType, int flags, VWWorkObjectID [] woidList, int resultType, VWField [][] fields, boolean errFilter, String sendTo, String replyTo, String log, boolean routeAsWU, boolean skipResponses, boolean deleteSource, boolean dwn_flag, boolean attachment_status) throws VWException;

    /**
     * Here the work object ids are plain Strings, not the VWWorkObjectID used by the batch calls.
     */
    public Boolean inject(VWLogonHandle origHandle, String className, VWField [][] fields, String [] woidList,  String queueName, String injectOptions) throws VWException;

    /**
     * getInjectSessionInfo and deleteInjectSession take the same className and injectOptions pair
     * as inject.
     */
    public VWInjectInfo getInjectSessionInfo(VWLogonHandle origHandle, String className, String injectOptions, boolean dt_flag) throws VWException;

    public Boolean deleteInjectSession(VWLogonHandle origHandle, String className, String injectOptions) throws VWException;

	/**
	 * getNewStepElement and getNewStepFromVWVersion share one signature. Both return a VWField
	 * array, the type saveNewStepElement accepts.
	 */
	public VWField [] getNewStepElement(VWLogonHandle origHandle, String workFlowNumber) throws VWException;
	
    public Object [] saveNewStepElement(VWLogonHandle origHandle, VWField [] fields, String returnFields, int flags) throws VWException;
    
	public VWField [] getNewStepFromVWVersion(VWLogonHandle origHandle, String workFlowNumber) throws VWException;

    public Boolean checkVWVersion(VWLogonHandle origHandle, String batchFile) throws VWException;

	public Object [] getWorkElementFields(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID [] woidList, int resultType, boolean dt_flag, boolean errFilter, boolean onConnectedDb, int userTimeout, int bias) throws VWException;

    public Hashtable getIndexFields(VWLogonHandle origHandle, String className) throws VWException;

    public String [] getExposedFields(VWLogonHandle origHandle, String className) throws VWException;

    public Object [] terminateWorkObject(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID [] woidList, boolean errorFilter, boolean onConnected) throws VWException;

	/**
	 * Takes terminateWorkObject's parameters plus deleteHistory and workflow_lock_flag.
	 */
	public Object [] deleteWorkObject(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID [] woidList, boolean errorFilter, boolean onConnected, boolean deleteHistory, boolean workflow_lock_flag) throws VWException;

	/**
	 * initializeAllRegions takes no region argument; initializeRegion addresses one region by the
	 * int rid.
	 */
	public void initializeAllRegions(VWLogonHandle origHandle) throws VWException;

	public void initializeRegion(VWLogonHandle origHandle, boolean sysInfoFlag, int rid) throws VWException;

    public void removeDatabase(VWLogonHandle origHandle) throws VWException;

    /**
     * The setter and getter exchange the same VWSystemWideInfo type.
     */
    public void setSystemWideConfig(VWLogonHandle origHandle, VWSystemWideInfo sysObj) throws VWException;

    public VWSystemWideInfo getSystemWideConfig(VWLogonHandle origHandle) throws VWException;

    public java.util.Hashtable fetchServerConfiguration(VWLogonHandle origHandle, String [] dbNameList) throws VWException;

    public VWSecurityDomain [] fetchSecurityDomains(VWLogonHandle origHandle) throws VWException;
    
	/**
	 * saveUserInfo takes a single VWEnvironmentData, while fetchUserInfo returns an array for a
	 * list of user names.
	 */
	public void saveUserInfo(VWLogonHandle origHandle, VWEnvironmentData data) throws VWException;

    public VWEnvironmentData [] fetchUserInfo(VWLogonHandle origHandle, java.lang.String [] userNames) throws VWException;

    public void deleteUserInfo(VWLogonHandle origHandle, String uName) throws VWException;
    
	public VWSystemConfigInfo getSystemConfigInfo(VWLogonHandle origHandle, int lid) throws VWException;

    /**
     * Conversions run in both directions: boxed Long ids to VWParticipant records, and name
     * strings to Long ids with an isGroup flag.
     */
    public VWParticipant [] convertSecurityIdstoNames(VWLogonHandle origHandle, Long [] uList) throws VWException;

    public Long [] convertSecurityNamestoIds(VWLogonHandle origHandle, String [] uList, boolean isGroup) throws VWException;

    /**
     * Carries credentials, system configuration, workflow definitions and a JDBC password string
     * in one call. canBeMigrated is an int, not a boolean.
     */
    public VWTransferResult transfer(VWLogonHandle origHandle, VWLogonCredentials creds, VWSystemConfigInfo sysConfig, VWWorkflowDefinition defs, String jdbc_password, boolean noData, boolean noActivityHistory, int canBeMigrated) throws VWException;

	public VWRosterDefinition getRosterDefinition(VWLogonHandle origHandle, String position) throws VWException;

	public VWQueueDefinition getQueueDefinition(VWLogonHandle origHandle, String queueName) throws VWException;

    public VWLogDefinition getLogDefinition(VWLogonHandle origHandle, String pos) throws VWException;

    /**
     * doReject, doReassign and doReturn each act on a single VWWorkObjectID rather than a list,
     * and return nothing.
     */
    public void doReject(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID woid, int resultType) throws VWException;

    public void doReassign(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID woid, int resultType, String userName, String comments, boolean reply, String userData, VWField [] fields, String notification, String sign_string, boolean reenable, boolean closeChildren, boolean first_avail, long performer_id) throws VWException;

	public void doReturn(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID woid, int resultType, VWField [] fields, String returnFrom, String comments, boolean recover, boolean evict_flag, boolean sticky_flag) throws VWException;

	/**
	 * Both statistics calls take a start and end java.util.Date pair.
	 */
	public VWQueueStats getQueueStatistics(VWLogonHandle origHandle, int requestType, java.util.Date s, java.util.Date e, int resultType) throws VWException;

	public VWRosterStats getRosterStatistics(VWLogonHandle origHandle, int rid, java.util.Date s, java.util.Date e, int logFrom) throws VWException;

	/**
	 * The timeout is a long here, unlike the int timeouts of fetchUserList and
	 * getWorkElementFields and the double in fetch.
	 */
	public Boolean isMemberOfGroup(VWLogonHandle origHandle, String userName, String securityGroup, long userTimeout) throws VWException;

    public java.lang.Boolean [] fetchIsGroup(VWLogonHandle origHandle, String [] entities) throws VWException;

    public java.lang.Boolean [] fetchAttachmentIsReferenced(VWLogonHandle origHandle, VWAttachment [] vwAttachments) throws VWException;

    public VWQueryResults fetchAttachmentIsReferencedBy(VWLogonHandle origHandle, VWAttachment targetObject, int resultClass, int operator, String wob_num) throws VWException;

    public void removeLinkFlag(VWLogonHandle origHandle, String itemName) throws VWException;

    /**
     * Step processor lookups by criteria, launch name, executable name or numeric id. All of them
     * except getLaunchStepProcessor take a filterCriteria int.
     */
    public VWStepProcessorInfo [] getStepProcessorList(VWLogonHandle origHandle, int selectorCriteria, int filterCriteria) throws VWException;

    public VWStepProcessorInfo getLaunchStepProcessor(VWLogonHandle origHandle, String spName, int iuid) throws VWException;

    public VWStepProcessorInfo getStepProcessorByName(VWLogonHandle origHandle, String executableName, int filterCriteria) throws VWException;

    public VWStepProcessorInfo getStepProcessorById(VWLogonHandle origHandle, int sp_id, int filterCriteria) throws VWException;

    public VWWorkflowSignature getWorkflowSignature(VWLogonHandle origHandle, String workflowNumber) throws VWException;

    public String getFileFromServer(VWLogonHandle origHandle, String filePath, int flag) throws VWException;

    public VWCreateLiveWOResult [] createLiveWorkObject(VWLogonHandle origHandle, VWField [] fields, String types, int flags) throws VWException;

    public String getWorkClassXML(VWLogonHandle origHandle, int flags, String workClassName, boolean without_property_info, boolean hopcount_flg) throws VWException;

    /**
     * Takes a VWWorkObjectID even though the parameter is named wob_num; elsewhere wob_num is a
     * String.
     */
    public VWReturnStackElement [] getReturnStackElements(VWLogonHandle origHandle, int type, int lid, VWWorkObjectID wob_num, boolean override) throws VWException;

    public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(VWLogonHandle origHandle, int maxRowsReturned, VWEnvironmentData envData, boolean getncount) throws VWException;

    public VWParticipant [] fetchParticipants(VWLogonHandle origHandle, String scope, String [] sIDs, long timeout) throws VWException;

    public Boolean getLimitApplicationFunctionalityFlag(VWLogonHandle origHandle) throws VWException;    

}

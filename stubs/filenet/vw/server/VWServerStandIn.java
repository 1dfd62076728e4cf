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
import filenet.vw.rmi.VWUnicastRemoteObject;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the native workflow engine (the host program behind VWServer, which cannot be
 * had). It is a server worker: bound in the RMI registry as FileNET.VW.VWJs.&lt;n&gt;, where the
 * process manager looks its workers up (or where a router started with ppmPort -1 and VWJSName
 * finds its server), it takes the same numbered RPCs and hands each one through
 * VWServerCommand.perform to its own IVWCommandServer methods. Those answer from an in-memory
 * model of one isolated region: users and their settings, queues (with the user queue Inbox(0)),
 * rosters, the event log, work classes, work objects and the transferred workflow definitions.
 * A call that no job makes throws a VWException saying it is not supported.
 * <p>
 * Start: java filenet.vw.server.VWServerStandIn [registryPort [workerNumber [user:password ...]]]
 */
public class VWServerStandIn extends VWUnicastRemoteObject implements IVWCommand, IVWCommandServer
{
	public static final String WORKER_NAME = "FileNET.VW.VWJs.";
	public static final int REGION = 1;

	/** Time the region was initialized; logon credentials carry it. */
	private final long regionInitTime = System.currentTimeMillis();
	private final Hashtable passwords = new Hashtable();
	private final Hashtable userSettings = new Hashtable();
	private final Hashtable sessions = new Hashtable();
	private int nextHandle = 1;

	public VWServerStandIn(String[] users) throws RemoteException
	{
		super();
		for (int i = 0; i < users.length; i++)
		{
			int colon = users[i].indexOf(':');
			passwords.put(users[i].substring(0, colon), users[i].substring(colon + 1));
		}
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 32771;
		int worker = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		String[] users = new String[Math.max(args.length - 2, 0)];
		System.arraycopy(args, args.length - users.length, users, 0, users.length);
		if (users.length == 0)
			users = new String[] { "Administrator:admin" };
		Registry registry;
		try
		{
			registry = LocateRegistry.createRegistry(port);
		}
		catch (RemoteException e)
		{
			registry = LocateRegistry.getRegistry(port);
		}
		registry.rebind(WORKER_NAME + worker, new VWServerStandIn(users));
		System.out.println("Stand-in workflow engine bound as " + WORKER_NAME + worker + " on port " + port);
	}

	// ------------------------------------------------------------------ IVWCommand

	public synchronized byte[] sendCommand(int rpcNumber, byte[] command, int viewId, byte[][] logonHandles, int[] serverIds)
		throws RemoteException, VWException
	{
		try
		{
			VWServerCommand cmd = VWServerCommand.fromBytes(command, rpcNumber);
			if (cmd instanceof VWViewIdCommand)
				((VWViewIdCommand) cmd).setViewId(viewId);
			if (logonHandles != null)
			{
				cmd.setLogonHandle(VWLogonHandle.fromBytes(logonHandles[0]));
				cmd.setLogonHandleReset(true);
			}
			return cmd.perform(rpcNumber, this).toBytes(rpcNumber);
		}
		catch (VWException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.PerformCommandFailed", "{0}", e.toString());
		}
	}

	// ------------------------------------------------------------------ sessions

	private static VWException notSupported(String what)
	{
		return new VWException("vw.server.StandInNotSupported", "The stand-in workflow engine does not support {0}.", what);
	}

	/** Returns the user name of a logged on handle. */
	private String user(VWLogonHandle handle) throws VWException
	{
		String name = handle == null ? null : (String) sessions.get(new Integer(handle.getHandle()));
		if (name == null)
			throw new VWStaleLogonException("The logon handle is not known.", new Long(0L));
		return name;
	}

	public VWLogonResult logon(VWLogonHandle origHandle, VWLogonCredentials creds) throws VWException
	{
		if (origHandle != null && origHandle.getHandle() != 0 && sessions.containsKey(new Integer(origHandle.getHandle())))
		{
			if (creds == null || user(origHandle).equals(creds.getUserName()))
				return new VWLogonResult(creds, origHandle);
		}
		if (creds == null)
			throw new VWStaleLogonException("The logon handle is not known.", new Long(0L));
		String name = creds.getUserName();
		String password = creds.getPassword();
		if (name == null || !passwords.containsKey(name) || !passwords.get(name).equals(password == null ? "" : password))
			throw new VWException("vw.server.StandInLogonFailed", "Logon failed: unknown user name or wrong password.");
		if (creds.getIsolatedRegion() != 0 && creds.getIsolatedRegion() != REGION)
			throw new VWException("vw.server.StandInBadRegion", "Isolated region {0} is not served here.", String.valueOf(creds.getIsolatedRegion()));
		creds.setIsolatedRegion(REGION);
		creds.setInitTimeStamp(regionInitTime);
		int id = nextHandle++;
		sessions.put(new Integer(id), name);
		return new VWLogonResult(creds, new VWLogonHandle(id));
	}

	public void logoff(VWLogonHandle origHandle) throws VWException
	{
		user(origHandle);
		sessions.remove(new Integer(origHandle.getHandle()));
	}

	public String getCurrentVersion(VWLogonHandle origHandle) throws VWException
	{
		return IVWServerVersionEx.buildVersion;
	}

	public Hashtable getAllServers(VWLogonHandle origHandle) throws VWException
	{
		Hashtable servers = new Hashtable();
		try
		{
			servers.put(new Integer(0), InetAddress.getLocalHost());
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.StandInNoHost", "{0}", e.toString());
		}
		return servers;
	}

	// ------------------------------------------------------------------ not supported

	public Hashtable getUserNames(VWLogonHandle origHandle) throws VWException { throw notSupported("getUserNames"); }
	public VWConfigResult getConfigInfo(VWLogonHandle origHandle) throws VWException { throw notSupported("getConfigInfo"); }
	public Boolean recoverUser(VWLogonHandle origHandle, String userName, String[] domainAlias) throws VWException { throw notSupported("recoverUser"); }
	public String[] getQueueNames(VWLogonHandle origHandle, boolean i_includeSystem, boolean i_includePublicNames) throws VWException { throw notSupported("getQueueNames"); }
	public String[] getRosterNames(VWLogonHandle origHandle, boolean i_includeSystem) throws VWException { throw notSupported("getRosterNames"); }
	public String[] getWorkClassNames(VWLogonHandle origHandle, boolean i_includeSystem, String wobNum) throws VWException { throw notSupported("getWorkClassNames"); }
	public VWAttributeInfo getAttributes(VWLogonHandle origHandle, int info_type) throws VWException { throw notSupported("getAttributes"); }
	public VWProcess getProcess(VWLogonHandle vwLogonHandle, int flags, int lid, String wob_num) throws VWException { throw notSupported("getProcess"); }
	public String[] getLogNames(VWLogonHandle origHandle) throws VWException { throw notSupported("getLogNames"); }
	public String[] getQueueOperations(VWLogonHandle origHandle, String queueName) throws VWException { throw notSupported("getQueueOperations"); }
	public VWField[] getNewWorkObjectFields(VWLogonHandle origHandle, String className) throws VWException { throw notSupported("getNewWorkObjectFields"); }
	public VWQueryResults fetch(VWLogonHandle origHandle, int queryType, int resultType, int saveType, int flags, String queryOptions, Object[] queues, Object[] filter, int startAtRow, String orderBy, Object[] columns, VWWorkRecord writeBack, double userTimeout, boolean strictTimeout, String delimiter) throws VWException { throw notSupported("fetch"); }
	public Integer fetchCount(VWLogonHandle origHandle, int queryType, int flags, int sendType, String queryOptions, Object[] queueNames, Object[] filter, int startAtRow, String orderBy, Object[] returnFields, boolean dt_flag, String delimiter) throws VWException { throw notSupported("fetchCount"); }
	public VWSecurityQueryResults fetchUserList(VWLogonHandle origHandle, int queryType, int flags, String securityGroupName, String userLocale, String pattern, int sizeHint, int userTimeout, long scrollTimeout) throws VWException { throw notSupported("fetchUserList"); }
	public Integer getQueueDepth(VWLogonHandle origHandle, int lid, boolean dt_flag) throws VWException { throw notSupported("getQueueDepth"); }
	public Integer getRosterCount(VWLogonHandle origHandle, int lid) throws VWException { throw notSupported("getRosterCount"); }
	public Boolean getLoggingState(VWLogonHandle origHandle, int lid, int mask) throws VWException { throw notSupported("getLoggingState"); }
	public void logMessage(VWLogonHandle origHandle, int severity, int type, String msg) throws VWException { throw notSupported("logMessage"); }
	public Object[] getLockStatus(VWLogonHandle origHandle, int flags, int bias, VWWorkObjectID[] woidList, boolean errFilter, boolean onlyConnectedDb) throws VWException { throw notSupported("getLockStatus"); }
	public Object[] unlockSave(VWLogonHandle origHandle, int requestType, int flags, VWWorkObjectID[] woidList, int resultType, VWField[][] fields, boolean errFilter, String sendTo, String replyTo, String log, boolean routeAsWU, boolean skipResponses, boolean deleteSource, boolean dwn_flag, boolean attachment_status) throws VWException { throw notSupported("unlockSave"); }
	public Boolean inject(VWLogonHandle origHandle, String className, VWField[][] fields, String[] woidList, String queueName, String injectOptions) throws VWException { throw notSupported("inject"); }
	public VWInjectInfo getInjectSessionInfo(VWLogonHandle origHandle, String className, String injectOptions, boolean dt_flag) throws VWException { throw notSupported("getInjectSessionInfo"); }
	public Boolean deleteInjectSession(VWLogonHandle origHandle, String className, String injectOptions) throws VWException { throw notSupported("deleteInjectSession"); }
	public VWField[] getNewStepElement(VWLogonHandle origHandle, String workFlowNumber) throws VWException { throw notSupported("getNewStepElement"); }
	public Object[] saveNewStepElement(VWLogonHandle origHandle, VWField[] fields, String returnFields, int flags) throws VWException { throw notSupported("saveNewStepElement"); }
	public VWField[] getNewStepFromVWVersion(VWLogonHandle origHandle, String workFlowNumber) throws VWException { throw notSupported("getNewStepFromVWVersion"); }
	public Boolean checkVWVersion(VWLogonHandle origHandle, String batchFile) throws VWException { throw notSupported("checkVWVersion"); }
	public Object[] getWorkElementFields(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID[] woidList, int resultType, boolean dt_flag, boolean errFilter, boolean onConnectedDb, int userTimeout, int bias) throws VWException { throw notSupported("getWorkElementFields"); }
	public Hashtable getIndexFields(VWLogonHandle origHandle, String className) throws VWException { throw notSupported("getIndexFields"); }
	public String[] getExposedFields(VWLogonHandle origHandle, String className) throws VWException { throw notSupported("getExposedFields"); }
	public Object[] terminateWorkObject(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID[] woidList, boolean errorFilter, boolean onConnected) throws VWException { throw notSupported("terminateWorkObject"); }
	public Object[] deleteWorkObject(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID[] woidList, boolean errorFilter, boolean onConnected, boolean deleteHistory, boolean workflow_lock_flag) throws VWException { throw notSupported("deleteWorkObject"); }
	public void initializeAllRegions(VWLogonHandle origHandle) throws VWException { throw notSupported("initializeAllRegions"); }
	public void initializeRegion(VWLogonHandle origHandle, boolean sysInfoFlag, int rid) throws VWException { throw notSupported("initializeRegion"); }
	public void removeDatabase(VWLogonHandle origHandle) throws VWException { throw notSupported("removeDatabase"); }
	public void setSystemWideConfig(VWLogonHandle origHandle, VWSystemWideInfo sysObj) throws VWException { throw notSupported("setSystemWideConfig"); }
	public VWSystemWideInfo getSystemWideConfig(VWLogonHandle origHandle) throws VWException { throw notSupported("getSystemWideConfig"); }
	public Hashtable fetchServerConfiguration(VWLogonHandle origHandle, String[] dbNameList) throws VWException { throw notSupported("fetchServerConfiguration"); }
	public VWSecurityDomain[] fetchSecurityDomains(VWLogonHandle origHandle) throws VWException { throw notSupported("fetchSecurityDomains"); }
	public void saveUserInfo(VWLogonHandle origHandle, VWEnvironmentData data) throws VWException { throw notSupported("saveUserInfo"); }
	public VWEnvironmentData[] fetchUserInfo(VWLogonHandle origHandle, String[] userNames) throws VWException { throw notSupported("fetchUserInfo"); }
	public void deleteUserInfo(VWLogonHandle origHandle, String uName) throws VWException { throw notSupported("deleteUserInfo"); }
	public VWSystemConfigInfo getSystemConfigInfo(VWLogonHandle origHandle, int lid) throws VWException { throw notSupported("getSystemConfigInfo"); }
	public VWParticipant[] convertSecurityIdstoNames(VWLogonHandle origHandle, Long[] uList) throws VWException { throw notSupported("convertSecurityIdstoNames"); }
	public Long[] convertSecurityNamestoIds(VWLogonHandle origHandle, String[] uList, boolean isGroup) throws VWException { throw notSupported("convertSecurityNamestoIds"); }
	public VWTransferResult transfer(VWLogonHandle origHandle, VWLogonCredentials creds, VWSystemConfigInfo sysConfig, VWWorkflowDefinition defs, String jdbc_password, boolean noData, boolean noActivityHistory, int canBeMigrated) throws VWException { throw notSupported("transfer"); }
	public VWRosterDefinition getRosterDefinition(VWLogonHandle origHandle, String position) throws VWException { throw notSupported("getRosterDefinition"); }
	public VWQueueDefinition getQueueDefinition(VWLogonHandle origHandle, String queueName) throws VWException { throw notSupported("getQueueDefinition"); }
	public VWLogDefinition getLogDefinition(VWLogonHandle origHandle, String pos) throws VWException { throw notSupported("getLogDefinition"); }
	public void doReject(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID woid, int resultType) throws VWException { throw notSupported("doReject"); }
	public void doReassign(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID woid, int resultType, String userName, String comments, boolean reply, String userData, VWField[] fields, String notification, String sign_string, boolean reenable, boolean closeChildren, boolean first_avail, long performer_id) throws VWException { throw notSupported("doReassign"); }
	public void doReturn(VWLogonHandle origHandle, int queryType, int flags, VWWorkObjectID woid, int resultType, VWField[] fields, String returnFrom, String comments, boolean recover, boolean evict_flag, boolean sticky_flag) throws VWException { throw notSupported("doReturn"); }
	public VWQueueStats getQueueStatistics(VWLogonHandle origHandle, int requestType, Date s, Date e, int resultType) throws VWException { throw notSupported("getQueueStatistics"); }
	public VWRosterStats getRosterStatistics(VWLogonHandle origHandle, int rid, Date s, Date e, int logFrom) throws VWException { throw notSupported("getRosterStatistics"); }
	public Boolean isMemberOfGroup(VWLogonHandle origHandle, String userName, String securityGroup, long userTimeout) throws VWException { throw notSupported("isMemberOfGroup"); }
	public Boolean[] fetchIsGroup(VWLogonHandle origHandle, String[] entities) throws VWException { throw notSupported("fetchIsGroup"); }
	public Boolean[] fetchAttachmentIsReferenced(VWLogonHandle origHandle, VWAttachment[] vwAttachments) throws VWException { throw notSupported("fetchAttachmentIsReferenced"); }
	public VWQueryResults fetchAttachmentIsReferencedBy(VWLogonHandle origHandle, VWAttachment targetObject, int resultClass, int operator, String wob_num) throws VWException { throw notSupported("fetchAttachmentIsReferencedBy"); }
	public void removeLinkFlag(VWLogonHandle origHandle, String itemName) throws VWException { throw notSupported("removeLinkFlag"); }
	public VWStepProcessorInfo[] getStepProcessorList(VWLogonHandle origHandle, int selectorCriteria, int filterCriteria) throws VWException { throw notSupported("getStepProcessorList"); }
	public VWStepProcessorInfo getLaunchStepProcessor(VWLogonHandle origHandle, String spName, int iuid) throws VWException { throw notSupported("getLaunchStepProcessor"); }
	public VWStepProcessorInfo getStepProcessorByName(VWLogonHandle origHandle, String executableName, int filterCriteria) throws VWException { throw notSupported("getStepProcessorByName"); }
	public VWStepProcessorInfo getStepProcessorById(VWLogonHandle origHandle, int sp_id, int filterCriteria) throws VWException { throw notSupported("getStepProcessorById"); }
	public VWWorkflowSignature getWorkflowSignature(VWLogonHandle origHandle, String workflowNumber) throws VWException { throw notSupported("getWorkflowSignature"); }
	public String getFileFromServer(VWLogonHandle origHandle, String filePath, int flag) throws VWException { throw notSupported("getFileFromServer"); }
	public VWCreateLiveWOResult[] createLiveWorkObject(VWLogonHandle origHandle, VWField[] fields, String types, int flags) throws VWException { throw notSupported("createLiveWorkObject"); }
	public String getWorkClassXML(VWLogonHandle origHandle, int flags, String workClassName, boolean without_property_info, boolean hopcount_flg) throws VWException { throw notSupported("getWorkClassXML"); }
	public VWReturnStackElement[] getReturnStackElements(VWLogonHandle origHandle, int type, int lid, VWWorkObjectID wob_num, boolean override) throws VWException { throw notSupported("getReturnStackElements"); }
	public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(VWLogonHandle origHandle, int maxRowsReturned, VWEnvironmentData envData, boolean getncount) throws VWException { throw notSupported("fetchUserEnvironmentRecords"); }
	public VWParticipant[] fetchParticipants(VWLogonHandle origHandle, String scope, String[] sIDs, long timeout) throws VWException { throw notSupported("fetchParticipants"); }
	public Boolean getLimitApplicationFunctionalityFlag(VWLogonHandle origHandle) throws VWException { throw notSupported("getLimitApplicationFunctionalityFlag"); }
}

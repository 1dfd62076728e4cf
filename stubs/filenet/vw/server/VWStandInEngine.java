/*
 * A stand-in for the native workflow engine (the vwjava_svr library behind VWServer), which cannot
 * be had. It keeps one isolated region (1) in memory: users and groups, the user queue Inbox(0),
 * the web-services queue WSRequest(0), the roster DefaultRoster, the event log DefaultEventLog, the
 * queue and roster definitions committed through the system configuration, the two step processors
 * (the project's launch and step processor applications), the base work class WorkObjectEx, the
 * transferred workflow definitions (work classes) and their work objects (launched by a user, or
 * by a web-service request at a receive step), which move from step to step along routes whose
 * conditions hold, log their events and reach milestones; at a step that invokes a web service
 * they wait in WSRequest(0) for the component manager's web-services adaptor and take its reply.
 * It is bound in the RMI registry where the router or the process manager looks up a server
 * worker, and answers every RPC from that model through VWServerCommand.perform. Calls that no job
 * makes throw "not supported by the stand-in engine".
 *
 * Start: java filenet.vw.server.VWStandInEngine <registryPort> <name> <user:password[:group,...]>...
 * (name FileNET.VW.VWJs.0 is what the process manager looks up; with ppmPort -1 the router looks
 * up the VWJSName it is given).
 */
package filenet.vw.server;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantList;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWQueueStats;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterStats;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWUserInfo;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowRuntimeId;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWVersion;
import filenet.vw.base.XMLHelper;
import filenet.vw.rmi.VWUnicastRemoteObject;
import filenet.vw.sysutils.VWRegistryTool;
import filenet.ws.utils.WSConstants;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class VWStandInEngine extends VWUnicastRemoteObject implements IVWCommand, IVWCommandServer
{
	private static final long serialVersionUID = 1L;

	static final int REGION = 1;
	static final String USER_QUEUE = "Inbox(0)";
	static final String DEFAULT_ROSTER = "DefaultRoster";
	static final String DEFAULT_LOG = "DefaultEventLog";
	/** The web-services request queue (a component queue) and the base class of every workflow. */
	static final String WS_REQUEST_QUEUE = "WSRequest(0)", BASE_WORK_CLASS = "WorkObjectEx";

	/** An event type written to the event log (see VWLoggingOptionType). */
	static final int EV_LAUNCH_STEP_COMPLETED = 140, EV_WORKFLOW_TERMINATED = 160, EV_STEP_BEGUN = 352,
		EV_STEP_ENDED = 360, EV_MILESTONE = 125;

	/** The action of an invoke instruction (F_OperationId of a work object waiting for the web-service adaptor). */
	static final int ACTION_INVOKE = VWActionType.ACTION_TYPE_INVOKE;

	/** The id the main map ("Workflow") gets at transfer. */
	static final int MAIN_MAP_ID = -2;

	/** A user or a group of the security directory. */
	static class Principal
	{
		String name, password;
		long id;
		boolean group;
		List groups = new ArrayList();
		Hashtable settings = new Hashtable();
		long timeStamp = 1;
	}

	/** A queue or a roster: its configuration ids. */
	static class Table
	{
		String name;
		int classId, viewId, queueType;
		boolean connector;
		/** The definition committed through the system configuration, if any. */
		Object def;
		Table(String name, int classId, int viewId, int queueType)
		{
			this.name = name; this.classId = classId; this.viewId = viewId; this.queueType = queueType;
		}
	}

	/** A transferred workflow definition. */
	static class WorkClass
	{
		String name;
		int classId, workSpaceId;
		VWWorkflowDefinition def;
		Table roster;
		String log, transferUser;
		Date transferred;
	}

	/** A work object, sitting at one step in one queue. */
	static class Work
	{
		long id;
		String wobNum, originator, participant, lockedBy;
		WorkClass wc;
		VWStepDefinition step;
		Table queue;
		Date started, enqueued;
		Map values = new LinkedHashMap();
		/** The response chosen at the current step, and how often each step (by id) was reached. */
		String response;
		Map visits = new HashMap();
		/** Where a reassigned work object came from, for its return. */
		String sourceParticipant;
		Table sourceQueue;
		/** At a system step with an invoke instruction: that step, and the parameters of its web-service request. */
		VWCompoundStepDefinition system;
		Map invoke;
	}

	protected Map principals = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	protected Map sessions = new HashMap();
	protected List queues = new ArrayList(), rosters = new ArrayList();
	protected Map workClasses = new LinkedHashMap();
	protected List works = new ArrayList(), processors = new ArrayList();
	protected Hashtable attributes = new Hashtable();
	protected VWSystemWideInfo systemWide;
	protected Map logs = new LinkedHashMap();
	protected int nextHandle = 1, nextClassId = 100, nextWorkSpaceId = 1;
	protected long nextWorkId = 1, nextPrincipalId = 1000;
	protected long initTimeStamp = System.currentTimeMillis() / 1000;

	/**
	 * @param users entries user:password[:group,group...]
	 */
	public VWStandInEngine(String[] users) throws RemoteException
	{
		super();
		for (int i = 0; i < users.length; i++)
		{
			String[] parts = users[i].split(":", 3);
			Principal p = principal(parts[0], false);
			p.password = parts.length > 1 ? parts[1] : "";
			if (parts.length > 2)
			{
				String[] groups = parts[2].split(",");
				for (int g = 0; g < groups.length; g++)
				{
					principal(groups[g], true);
					p.groups.add(groups[g]);
				}
			}
			p.settings.put("F_NotificationFlags", new Integer(VWUserInfo.NOTIFICATION_UNDEFINED));
			p.settings.put("F_DefaultServerId", new Integer(0));
		}
		queues.add(new Table(USER_QUEUE, 1, 1, VWQueue.QUEUE_TYPE_USER_CENTRIC));
		Table requests = new Table(WS_REQUEST_QUEUE, 3, 3, VWQueue.QUEUE_TYPE_SYSTEM);
		requests.connector = true;
		queues.add(requests);
		rosters.add(new Table(DEFAULT_ROSTER, 2, 2, 0));
		logs.put(DEFAULT_LOG, new ArrayList());
		WorkClass base = new WorkClass();
		base.name = BASE_WORK_CLASS;
		base.classId = nextClassId++;
		try
		{
			base.def = new VWWorkflowDefinition();
			base.def.setName(BASE_WORK_CLASS);
			systemWide = new VWSystemWideInfo();
		}
		catch (VWException e)
		{
			throw new RemoteException(e.getMessage());
		}
		base.roster = (Table) rosters.get(0);
		base.log = DEFAULT_LOG;
		base.transferred = new Date();
		workClasses.put(base.name, base);
		processors.add(processor(1, VWStepProcessorInfo.PROCESSOR_LAUNCH | VWStepProcessorInfo.PROCESSOR_LAUNCH_DEFAULT, "Launch Step Processor", "filenet.vw.apps.launchers.tabbed.VWTabbedLaunchStepApplication"));
		processors.add(processor(2, VWStepProcessorInfo.PROCESSOR_STEP | VWStepProcessorInfo.PROCESSOR_STEP_DEFAULT, "Step Processor", "filenet.vw.apps.steps.tabbed.VWTabbedStepApplication"));
	}

	/** A step processor that runs as one of the project's Java applications. */
	private static VWStepProcessorInfo processor(int id, int type, String name, String application) throws RemoteException
	{
		Hashtable locations = new Hashtable();
		locations.put(new Integer(0), "java:" + application);
		try
		{
			return (VWStepProcessorInfo) make(VWStepProcessorInfo.class, new Class[] { int.class, int.class, String.class, int.class,
				Hashtable.class, int.class, int.class, String.class }, new Object[] { new Integer(id), new Integer(type), name,
				new Integer(VWStepProcessorInfo.APP_TYPE_JAVA), locations, new Integer(500), new Integer(600), application });
		}
		catch (VWException e)
		{
			throw new RemoteException(e.getMessage());
		}
	}

	private Principal principal(String name, boolean group)
	{
		Principal p = (Principal) principals.get(name);
		if (p == null)
		{
			p = new Principal();
			p.name = name;
			p.id = nextPrincipalId++;
			p.group = group;
			principals.put(name, p);
		}
		return p;
	}

	// ----------------------------------------------------------------- the RMI entry point

	public synchronized byte[] sendCommand(int rpc, byte[] command, int viewId, byte[][] logonHandles, int[] serverIds)
		throws RemoteException, VWException
	{
		try
		{
			VWServerCommand cmd = VWServerCommand.fromBytes(command, rpc);
			if (cmd instanceof VWViewIdCommand)
				((VWViewIdCommand) cmd).setViewId(viewId);
			if (logonHandles != null)
			{
				cmd.setLogonHandle(VWLogonHandle.fromBytes(logonHandles[0]));
				cmd.setLogonHandleReset(true);
			}
			return cmd.perform(rpc, this).toBytes(rpc);
		}
		catch (VWException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.StandInCommandFailed", "RPC {0} failed: {1}", String.valueOf(rpc), e.toString());
		}
	}

	private static VWException unsupported()
	{
		return new VWException("vw.server.StandInNotSupported", "This call is not supported by the stand-in engine.");
	}

	private String user(VWLogonHandle h) throws VWException
	{
		String name = (h == null) ? null : (String) sessions.get(new Integer(h.getHandle()));
		if (name == null)
			throw new VWStaleLogonException("The logon handle is not known to the stand-in engine.", new Long(0));
		return name;
	}

	// ----------------------------------------------------------------- logon

	public VWLogonResult logon(VWLogonHandle handle, VWLogonCredentials creds) throws VWException
	{
		if (handle != null && handle.getHandle() != 0)
		{
			user(handle);
			return new VWLogonResult(creds, handle);
		}
		if (creds == null)
			throw new VWException("vw.server.StandInNoCredentials", "No logon credentials were sent.");
		// This stub has only isolated region 1, so a logon to any other region number fails; a
		// real Process Engine can serve several isolated regions, each under its own number.
		if (creds.getIsolatedRegion() != REGION)
			throw new VWException("vw.server.StandInBadRegion", "Isolated region {0} does not exist.", String.valueOf(creds.getIsolatedRegion()));
		String name = creds.getUserName();
		if (name == null || name.length() == 0)
			throw new VWException("vw.server.StandInNoUserName", "Logon failed: the user name is empty.");
		Principal p = (Principal) principals.get(name);
		if (p == null || p.group || !p.password.equals(creds.getPassword() == null ? "" : creds.getPassword()))
			throw new VWException("vw.server.StandInLogonFailed", "Logon failed: unknown user or wrong password for {0}.", name);
		int h = nextHandle++;
		sessions.put(new Integer(h), p.name);
		VWLogonCredentials result = new VWLogonCredentials(p.name, creds.getPassword(), REGION, initTimeStamp, initTimeStamp,
			false, 0, p.id, null, creds.getDomain(), p.name);
		result.setUserFirstLogon(creds.IsUserFirstLogon());
		return new VWLogonResult(result, new VWLogonHandle(h));
	}

	public void logoff(VWLogonHandle handle) throws VWException
	{
		String name = user(handle);
		sessions.remove(new Integer(handle.getHandle()));
		if (!sessions.containsValue(name))
		{
			for (int i = 0; i < works.size(); i++)
			{
				Work w = (Work) works.get(i);
				if (name.equals(w.lockedBy))
					w.lockedBy = null;
			}
		}
	}

	// ----------------------------------------------------------------- configuration

	public VWConfigResult getConfigInfo(VWLogonHandle handle) throws VWException
	{
		user(handle);
		InetAddress here = InetAddress.getLoopbackAddress();
		VWConfigInfo[] q = new VWConfigInfo[queues.size()];
		for (int i = 0; i < q.length; i++)
		{
			Table t = (Table) queues.get(i);
			q[i] = new VWConfigInfo(t.name, t.classId, t.viewId, 0, here, true, t.queueType, t.connector);
		}
		VWConfigInfo[] r = new VWConfigInfo[rosters.size()];
		for (int i = 0; i < r.length; i++)
		{
			Table t = (Table) rosters.get(i);
			r[i] = new VWConfigInfo(t.name, t.classId, t.viewId, 0, here, false, 0, false);
		}
		VWConfigInfo[] c = new VWConfigInfo[workClasses.size()];
		int i = 0;
		for (Iterator it = workClasses.values().iterator(); it.hasNext(); i++)
		{
			WorkClass wc = (WorkClass) it.next();
			c[i] = new VWConfigInfo(wc.name, wc.classId, wc.roster.classId, 0, here, false, 0, false);
		}
		return new VWConfigResult(q, r, c, 0, null, 0, 0);
	}

	public Hashtable getAllServers(VWLogonHandle handle) throws VWException
	{
		user(handle);
		Hashtable servers = new Hashtable();
		// This stub always reports one server, id 0, at the loopback address; a real engine
		// reports the servers of its own system.
		servers.put(new Integer(0), InetAddress.getLoopbackAddress());
		return servers;
	}

	public String getCurrentVersion(VWLogonHandle handle) throws VWException
	{
		user(handle);
		// This stub returns a fixed text naming the region, not a real engine's version string.
		return "stand-in engine, region " + REGION;
	}

	private static String[] names(List tables)
	{
		String[] result = new String[tables.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((Table) tables.get(i)).name;
		return result;
	}

	public String[] getQueueNames(VWLogonHandle handle, boolean includeSystem, boolean ignoreSecurity) throws VWException
	{
		user(handle);
		// This stub ignores both flags and always lists every queue, system queues included; a
		// real engine leaves system queues out unless they are asked for.
		return names(queues);
	}

	public String[] getRosterNames(VWLogonHandle handle, boolean ignoreSecurity) throws VWException
	{
		user(handle);
		return names(rosters);
	}

	public String[] getWorkClassNames(VWLogonHandle handle, boolean ignoreSecurity, String baseWorkClassName) throws VWException
	{
		user(handle);
		// This stub ignores the security flag and the base class name and lists every transferred
		// work class, WorkObjectEx included; a real engine can narrow the list to the classes
		// derived from the named base class.
		return (String[]) workClasses.keySet().toArray(new String[0]);
	}

	public String[] getLogNames(VWLogonHandle handle) throws VWException
	{
		user(handle);
		return (String[]) logs.keySet().toArray(new String[0]);
	}

	public VWLogDefinition getLogDefinition(VWLogonHandle handle, String logName) throws VWException
	{
		user(handle);
		if (!logs.containsKey(logName))
			throw new VWException("vw.server.StandInNoLog", "Event log {0} does not exist.", logName);
		// Every log gets the same fixed fields and indexes in this stub, whatever definition was
		// committed for it (commit only records a new log's name); a real engine returns the log's
		// configured definition.
		VWLogDefinition def = (VWLogDefinition) make(VWLogDefinition.class, new Class[] { String.class }, new Object[] { logName });
		index(def, "F_LogTime", new String[] { "F_LogTime" });
		index(def, "F_WorkFlowNumber", new String[] { "F_WorkFlowNumber" });
		String[] names = { "F_WobNum", "F_WorkFlowNumber", "F_EventType", "F_LogTime", "F_TimeStamp", "F_SeqNumber", "F_UserId",
			"F_WorkClassId", "F_StepName", "F_Subject", "F_Response", "F_Comment", "F_WorkOrderId", "F_InstrSheetId", "F_OperationId" };
		int[] types = { VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_TIME,
			VWFieldType.FIELD_TYPE_TIME, VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_INT,
			VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_STRING,
			VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_INT };
		for (int i = 0; i < names.length; i++)
			expose(def, names[i], types[i]);
		unchanged(def);
		return def;
	}

	// ----------------------------------------------------------------- statistics

	/** Counts the logged events of a type in a period, for one queue (by class id) or the workflows of one roster. */
	private double events(int eventType, Date start, Date end, int queueClassId, Table roster)
	{
		int count = 0;
		List rosterClassIds = new ArrayList();
		for (Iterator c = workClasses.values().iterator(); roster != null && c.hasNext();)
		{
			WorkClass k = (WorkClass) c.next();
			if (k.roster == roster)
				rosterClassIds.add(new Integer(k.classId));
		}
		for (Iterator it = logs.values().iterator(); it.hasNext();)
		{
			List records = (List) it.next();
			for (int i = 0; i < records.size(); i++)
			{
				Map r = (Map) records.get(i);
				Date time = (Date) r.get("F_TimeStamp");
				if (((Integer) r.get("F_EventType")).intValue() == eventType && (start == null || !time.before(start))
					&& (end == null || !time.after(end)) && (roster == null ? r.get("F_WPClassId").equals(new Integer(queueClassId))
					: rosterClassIds.contains(r.get("F_WorkClassId"))))
					count++;
			}
		}
		return count;
	}

	private static Hashtable statistics(String name, Date start, Date end, int timeUnits)
	{
		Hashtable h = new Hashtable();
		Date now = new Date();
		h.put("ClassName", name);
		h.put("EvaluationTime", now);
		h.put("StartTime", start == null ? now : start);
		h.put("EndTime", end == null ? now : end);
		h.put("UserStartTime", start == null ? now : start);
		h.put("UserEndTime", end == null ? now : end);
		h.put("UserTimeUnit", new Integer(timeUnits));
		h.put("NumOfSamples", new Double(1));
		h.put("NumOfUnitsInPeriod", new Double(1));
		return h;
	}

	/** Queue statistics from the model: the work in the queue now, and what was queued and dequeued in the period. */
	public VWQueueStats getQueueStatistics(VWLogonHandle handle, int viewId, Date start, Date end, int timeUnits) throws VWException
	{
		user(handle);
		Table t = byView(queues, viewId);
		int depth = 0, locked = 0;
		for (int i = 0; i < works.size(); i++)
			if (((Work) works.get(i)).queue == t)
			{
				depth++;
				locked += ((Work) works.get(i)).lockedBy == null ? 0 : 1;
			}
		double queued = events(EV_STEP_BEGUN, start, end, t.classId, null), dequeued = events(EV_STEP_ENDED, start, end, t.classId, null);
		Hashtable h = statistics(t.name, start, end, timeUnits);
		h.put("CurrentQueueDepth", new Double(depth));
		h.put("CurrentWOLocked", new Double(locked));
		h.put("WOLockedCount", new Double(locked));
		h.put("WOQueuedCount", new Double(queued));
		h.put("WODequeuedCount", new Double(dequeued));
		h.put("WOProcessedCount", new Double(dequeued));
		h.put("InitialQueueCount", new Double(depth - queued + dequeued));
		h.put("RemainingQueuedCount", new Double(depth));
		return (VWQueueStats) make(VWQueueStats.class, new Class[] { Hashtable.class }, new Object[] { h });
	}

	/** Roster statistics from the model: the workflows running now, and those created and terminated in the period. */
	public VWRosterStats getRosterStatistics(VWLogonHandle handle, int viewId, Date start, Date end, int timeUnits) throws VWException
	{
		user(handle);
		Table t = byView(rosters, viewId);
		int current = 0;
		for (int i = 0; i < works.size(); i++)
			current += ((Work) works.get(i)).wc.roster == t ? 1 : 0;
		double created = events(EV_LAUNCH_STEP_COMPLETED, start, end, 0, t), terminated = events(EV_WORKFLOW_TERMINATED, start, end, 0, t);
		Hashtable h = statistics(t.name, start, end, timeUnits);
		h.put("CurrentWOsCount", new Double(current));
		h.put("CreatedTotalWOsCount", new Double(created));
		h.put("TerminatedTotalWOsCount", new Double(terminated));
		h.put("InitialWOsCount", new Double(current - created + terminated));
		h.put("ReaminingTotalWOsCount", new Double(current));
		return (VWRosterStats) make(VWRosterStats.class, new Class[] { Hashtable.class }, new Object[] { h });
	}

	// ----------------------------------------------------------------- the system configuration

	/** The region's configuration: its queues, rosters and event log, the one server and the stored attributes. */
	public VWSystemConfigInfo getSystemConfigInfo(VWLogonHandle handle, int productId) throws VWException
	{
		user(handle);
		VWSystemConfigInfo config = new VWSystemConfigInfo();
		VWQueueDefinition[] q = new VWQueueDefinition[queues.size()];
		for (int i = 0; i < q.length; i++)
			q[i] = queueDefinition((Table) queues.get(i));
		config.setQueueDefinitions(q);
		VWRosterDefinition[] r = new VWRosterDefinition[rosters.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = rosterDefinition((Table) rosters.get(i));
		config.setRosterDefinitions(r);
		VWLogDefinition[] l = new VWLogDefinition[logs.size()];
		int i = 0;
		for (Iterator it = logs.keySet().iterator(); it.hasNext(); i++)
			l[i] = getLogDefinition(handle, (String) it.next());
		config.setLogDefinitions(l);
		config.setDefaultLogDefinition(getLogDefinition(handle, DEFAULT_LOG));
		config.setServerIDs(new Integer[] { new Integer(0) });
		config.setAttributes(attributes);
		String[] names = { "F_UniqueId", "F_Locked", "F_SortOrder" };
		VWExposedFieldDefinition[] mandatory = new VWExposedFieldDefinition[names.length];
		for (int n = 0; n < names.length; n++)
			mandatory[n] = (VWExposedFieldDefinition) make(VWExposedFieldDefinition.class, new Class[] { String.class, int.class, int.class,
				boolean.class, String.class, int.class }, new Object[] { names[n], new Integer(VWFieldType.FIELD_TYPE_INT), new Integer(0),
				Boolean.TRUE, names[n], new Integer(VWQueue.QUEUE_TYPE_PROCESS) });
		call(config, "setMandatoryFieldsIndexesForQueues", new Class[] { VWExposedFieldDefinition[].class, VWIndexDefinition[].class },
			new Object[] { mandatory, new VWIndexDefinition[0] });
		return config;
	}

	/** Stores committed queue, roster and log definitions (adding the new ones) and the region's attributes. */
	private void commit(VWSystemConfigInfo config) throws VWException
	{
		VWQueueDefinition[] q = config.getQueueDefinitions();
		for (int i = 0; q != null && i < q.length; i++)
		{
			String name = q[i].getQueueType() == VWQueue.QUEUE_TYPE_USER_CENTRIC ? q[i].getName() + "(0)" : q[i].getName();
			Table t = queue(name);
			if (t == null)
			{
				queues.add(t = new Table(name, nextClassId, nextClassId, q[i].getQueueType()));
				nextClassId++;
			}
			t.connector = q[i].getIsConnectorQueue();
			t.def = q[i];
			unchanged(q[i]);
		}
		VWRosterDefinition[] r = config.getRosterDefinitions();
		for (int i = 0; r != null && i < r.length; i++)
		{
			Table t = table(rosters, r[i].getName());
			if (t == null)
			{
				rosters.add(t = new Table(r[i].getName(), nextClassId, nextClassId, 0));
				nextClassId++;
			}
			t.def = r[i];
			unchanged(r[i]);
		}
		VWLogDefinition[] l = config.getLogDefinitions();
		for (int i = 0; l != null && i < l.length; i++)
			if (!logs.containsKey(l[i].getName()))
				logs.put(l[i].getName(), new ArrayList());
		if (config.getAttributes() != null)
			attributes = config.getAttributes();
	}

	public VWSystemWideInfo getSystemWideConfig(VWLogonHandle handle) throws VWException
	{
		user(handle);
		return systemWide;
	}

	public void setSystemWideConfig(VWLogonHandle handle, VWSystemWideInfo info) throws VWException
	{
		user(handle);
		systemWide = info;
	}

	// ----------------------------------------------------------------- users and groups

	public VWSecurityQueryResults fetchUserList(VWLogonHandle handle, int maxNumToReturn, int listType, String startRecord,
		String pattern, String domain, int searchType, int sortType, long argFlag) throws VWException
	{
		user(handle);
		List found = new ArrayList();
		for (Iterator it = principals.values().iterator(); it.hasNext();)
		{
			Principal p = (Principal) it.next();
			boolean wanted = p.group ? (listType & VWParticipantList.LIST_GROUP) != 0 : (listType & VWParticipantList.LIST_USER) != 0;
			String n = p.name.toLowerCase();
			String pat = (pattern == null) ? "" : pattern.toLowerCase();
			if (searchType == VWSession.SEARCH_TYPE_PREFIX_MATCH)
				wanted &= n.startsWith(pat);
			else if (searchType == VWSession.SEARCH_TYPE_SUFFIX_MATCH)
				wanted &= n.endsWith(pat);
			else if (searchType == VWSession.SEARCH_TYPE_CONTAINS)
				wanted &= n.indexOf(pat) >= 0;
			if (wanted)
				found.add(p);
		}
		if (sortType == VWSession.SORT_TYPE_DESCENDING)
			Collections.reverse(found);
		int start = 0;
		for (int i = 0; startRecord != null && i < found.size(); i++)
			if (((Principal) found.get(i)).name.equals(startRecord))
				start = i + 1;
		int end = Math.min(found.size(), start + Math.max(1, maxNumToReturn));
		VWParticipant[] px = new VWParticipant[end - start];
		Long[] ids = new Long[px.length];
		for (int i = 0; i < px.length; i++)
		{
			Principal p = (Principal) found.get(start + i);
			px[i] = participant(p);
			ids[i] = new Long(p.id);
		}
		return new VWSecurityQueryResults(px, ids, px.length > 0 ? px[px.length - 1].getParticipantName() : startRecord, end >= found.size());
	}

	public Boolean isMemberOfGroup(VWLogonHandle handle, String group, String domain, long argFlag) throws VWException
	{
		Principal p = (Principal) principals.get(user(handle));
		for (int i = 0; i < p.groups.size(); i++)
			if (((String) p.groups.get(i)).equalsIgnoreCase(group))
				return Boolean.TRUE;
		return Boolean.FALSE;
	}

	public Boolean[] fetchIsGroup(VWLogonHandle handle, String[] names) throws VWException
	{
		user(handle);
		Boolean[] result = new Boolean[names.length];
		for (int i = 0; i < names.length; i++)
		{
			Principal p = (Principal) principals.get(names[i]);
			result[i] = Boolean.valueOf(p != null && p.group);
		}
		return result;
	}

	/** A verified participant, carrying the principal's id. */
	private static VWParticipant participant(Principal p) throws VWException
	{
		return (VWParticipant) make(VWParticipant.class, new Class[] { String.class, String.class, String.class, String.class,
			String.class, long.class, int.class }, new Object[] { null, p.name, p.name, p.name, String.valueOf(p.id),
			new Long(p.id), new Integer(p.group ? VWParticipant.PARTICIPANT_TYPE_GROUP : VWParticipant.PARTICIPANT_TYPE_USER) });
	}

	private Principal known(String name) throws VWException
	{
		Principal p = (name == null) ? null : (Principal) principals.get(name);
		if (p == null)
			throw new VWException("vw.server.StandInUnknownUser", "User or group {0} is not known.", name);
		return p;
	}

	public VWParticipant[] fetchParticipants(VWLogonHandle handle, String domain, String[] names, long argFlag) throws VWException
	{
		user(handle);
		VWParticipant[] result = new VWParticipant[names.length];
		for (int i = 0; i < names.length; i++)
			result[i] = participant(known(names[i]));
		return result;
	}

	public VWParticipant[] convertSecurityIdstoNames(VWLogonHandle handle, Long[] ids) throws VWException
	{
		user(handle);
		VWParticipant[] result = new VWParticipant[ids.length];
		for (Iterator it = principals.values().iterator(); it.hasNext();)
		{
			Principal p = (Principal) it.next();
			for (int i = 0; i < ids.length; i++)
				if (ids[i] != null && ids[i].longValue() == p.id)
					result[i] = participant(p);
		}
		return result;
	}

	public Long[] convertSecurityNamestoIds(VWLogonHandle handle, String[] names, boolean isGroup) throws VWException
	{
		user(handle);
		Long[] result = new Long[names.length];
		for (int i = 0; i < names.length; i++)
			result[i] = new Long(known(names[i]).id);
		return result;
	}

	public VWEnvironmentData[] fetchUserInfo(VWLogonHandle handle, String[] userNames) throws VWException
	{
		user(handle);
		VWEnvironmentData[] result = new VWEnvironmentData[userNames.length];
		for (int i = 0; i < userNames.length; i++)
		{
			Principal p = known(userNames[i]);
			result[i] = new VWEnvironmentData(p.name, participant(p), new Hashtable(p.settings), p.timeStamp);
		}
		return result;
	}

	public void saveUserInfo(VWLogonHandle handle, VWEnvironmentData data) throws VWException
	{
		user(handle);
		Principal p = known(data.getUserName());
		if (data.getTimeStamp() != 0 && data.getTimeStamp() != p.timeStamp)
			throw new VWException("vw.server.StandInUserInfoChanged", "The settings of {0} were changed by someone else; fetch them again.", p.name);
		if (data.getFieldsTable() != null)
			p.settings = new Hashtable(data.getFieldsTable());
		p.timeStamp++;
	}

	// ----------------------------------------------------------------- transfer and launch

	public VWTransferResult transfer(VWLogonHandle handle, VWLogonCredentials creds, VWSystemConfigInfo sysConfig,
		VWWorkflowDefinition def, String docKey, boolean linked, boolean newWorkSpace, int productId) throws VWException
	{
		user(handle);
		if (sysConfig != null)
			commit(sysConfig);
		if (def == null && sysConfig != null)
			return (VWTransferResult) make(VWTransferResult.class, new Class[0], new Object[0]);
		if (def == null || def.getName() == null)
			throw new VWException("vw.server.StandInNoWorkflow", "No workflow definition, or one without a name, was sent.");
		List errors = new ArrayList();
		Table roster = table(rosters, def.getRosterName() == null ? DEFAULT_ROSTER : def.getRosterName());
		String log = def.getEventLogName() == null ? DEFAULT_LOG : def.getEventLogName();
		if (roster == null)
			errors.add("Roster " + def.getRosterName() + " does not exist.");
		if (!logs.containsKey(log))
			errors.add("Event log " + log + " does not exist.");
		try
		{
			VWMapNode[] steps = def.getMainMap().getSteps();
			int launchId = def.getLaunchStep().getStepId();
			for (int i = 0; i < steps.length; i++)
			{
				VWRouteDefinition[] routes = steps[i].getNextRoutes();
				for (int r = 0; routes != null && r < routes.length; r++)
				{
					try
					{
						holds(condition(routes[r]), new HashMap());
					}
					catch (VWException e)
					{
						errors.add("Step " + steps[i].getName() + ": route condition " + condition(routes[r]) + " is not supported by the stand-in engine.");
					}
				}
				if (steps[i].getStepId() == launchId)
					continue;
				if (!(steps[i] instanceof VWStepDefinition))
					continue;
				if (queue(((VWStepDefinition) steps[i]).getQueueName()) == null)
					errors.add("Step " + steps[i].getName() + ": queue " + ((VWStepDefinition) steps[i]).getQueueName() + " does not exist.");
				else if (((VWStepDefinition) steps[i]).getParticipants() != null && ((VWStepDefinition) steps[i]).getParticipants().length > 1)
					errors.add("Step " + steps[i].getName() + ": more than one participant is not supported by the stand-in engine.");
			}
		}
		catch (VWException e)
		{
			errors.add(e.getMessage());
		}
		VWTransferResult result = (VWTransferResult) make(VWTransferResult.class, new Class[0], new Object[0]);
		if (!errors.isEmpty())
		{
			call(result, "setErrors", new Class[] { String[].class }, new Object[] { errors.toArray(new String[0]) });
			return result;
		}
		WorkClass wc = (WorkClass) workClasses.get(def.getName());
		if (wc == null)
		{
			wc = new WorkClass();
			wc.name = def.getName();
			wc.classId = nextClassId++;
			workClasses.put(wc.name, wc);
		}
		wc.def = def;
		wc.roster = roster;
		wc.log = log;
		wc.transferUser = user(handle);
		wc.transferred = new Date();
		wc.workSpaceId = nextWorkSpaceId++;
		VWMapDefinition[] maps = def.getMaps();
		for (int i = 0; maps != null && i < maps.length; i++)
			call(maps[i], "setMapId", new Class[] { int.class }, new Object[] { new Integer(maps[i] == def.getMainMap() ? MAIN_MAP_ID : i + 1) });
		String version = "~~\t" + wc.name + "\t" + REGION + "\t" + wc.workSpaceId + "\t" + roster.classId;
		call(def, "setRuntimeId", new Class[] { VWWorkflowRuntimeId.class }, new Object[] { make(VWWorkflowRuntimeId.class, new Class[] {
			String.class, int.class, Date.class, int.class, int.class, String.class, int.class, int.class }, new Object[] {
			InetAddress.getLoopbackAddress().getHostName(), new Integer(REGION), new Date(initTimeStamp * 1000), new Integer(wc.classId),
			new Integer(wc.workSpaceId), version, new Integer(wc.workSpaceId), new Integer(WSConstants.WSDL_31) }) });
		call(result, "setVersion", new Class[] { String.class }, new Object[] { version });
		return result;
	}

	/** The workflow (process) a work object belongs to: its work class, roster, event log and milestones. */
	public VWProcess getProcess(VWLogonHandle handle, int workSpaceId, int workClassId, String workflowNumber) throws VWException
	{
		user(handle);
		for (Iterator it = workClasses.values().iterator(); it.hasNext();)
		{
			WorkClass wc = (WorkClass) it.next();
			if (wc.classId == workClassId)
				return (VWProcess) make(VWProcess.class, new Class[] { String.class, String.class, String.class, String.class,
					VWMilestoneDefinition[].class, int.class, int.class }, new Object[] { wc.roster.name, wc.log, wc.name,
					workflowNumber, wc.def.getMilestones(), new Integer(wc.workSpaceId), new Integer(wc.classId) });
		}
		throw new VWException("vw.server.StandInNoWorkClass", "Workflow {0} has not been transferred.", String.valueOf(workClassId));
	}

	public String getWorkClassXML(VWLogonHandle handle, int workSpaceId, String workClassName, boolean authorForm, boolean convert)
		throws VWException
	{
		user(handle);
		StringBuffer xml = new StringBuffer();
		workClass(workClassName).def.toXML(xml);
		return xml.toString();
	}

	/** Gives a queue, roster or log definition a mandatory system index. */
	private static void index(Object def, String name, String[] fields) throws VWException
	{
		VWIndexDefinition index = (VWIndexDefinition) make(VWIndexDefinition.class, new Class[] { String.class, String[].class, boolean.class,
			VWLogDefinition.class.getSuperclass(), boolean.class }, new Object[] { name, fields, Boolean.TRUE, def, Boolean.TRUE });
		call(index, "setMandatorySystemIndex", new Class[] { boolean.class }, new Object[] { Boolean.TRUE });
		call(def, "createIndexDefinitions", new Class[] { VWIndexDefinition[].class }, new Object[] { new VWIndexDefinition[] { index } });
	}

	/** Adds an exposed field to a queue, roster or log definition; a string field gets a length. */
	private static void expose(Object def, String name, int type) throws VWException
	{
		call(def, "createFieldDefinition", new Class[] { String.class, int.class, int.class, boolean.class, boolean.class },
			new Object[] { name, new Integer(type), new Integer(type == VWFieldType.FIELD_TYPE_STRING ? 64 : 0), Boolean.valueOf(name.startsWith("F_")),
			Boolean.FALSE });
	}

	/** The names of a queue's operations (those of its committed definition). */
	public String[] getQueueOperations(VWLogonHandle handle, String queueName) throws VWException
	{
		VWOperationDefinition[] ops = getQueueDefinition(handle, queueName).getOperations();
		String[] names = new String[ops == null ? 0 : ops.length];
		for (int i = 0; i < names.length; i++)
			names[i] = ops[i].getName();
		return names;
	}

	/** A queue exposes the system fields of its rows and the data fields of the workflows whose steps use it. */
	public VWQueueDefinition getQueueDefinition(VWLogonHandle handle, String queueName) throws VWException
	{
		user(handle);
		Table t = queue(queueName);
		if (t == null)
			throw new VWException("vw.server.StandInNoQueue", "Queue {0} does not exist.", queueName);
		return queueDefinition(t);
	}

	/**
	 * The committed definition of a queue, else one built from the model: named without its server
	 * subscript; a component queue (WSRequest, a system queue at run time) is defined as a work queue
	 * with the connector flag.
	 */
	private VWQueueDefinition queueDefinition(Table t) throws VWException
	{
		if (t.def != null)
			return (VWQueueDefinition) t.def;
		VWQueueDefinition def = (VWQueueDefinition) make(VWQueueDefinition.class, new Class[] { String.class, int.class },
			new Object[] { t.name.replaceAll("\\(0\\)$", ""), new Integer(t.connector ? VWQueue.QUEUE_TYPE_PROCESS : t.queueType) });
		call(def, "internalSetServerId", new Class[] { int.class }, new Object[] { new Integer(t.queueType == VWQueue.QUEUE_TYPE_USER_CENTRIC ? -1 : 0) });
		def.setIsConnectorQueue(t.connector);
		String[] names = { "F_UniqueId", "F_Locked", "F_SortOrder", "F_WobNum", "F_WorkFlowNumber", "F_Subject", "F_StepName", "F_EnqueueTime", "F_StartTime" };
		int[] types = { VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_STRING,
			VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_TIME, VWFieldType.FIELD_TYPE_TIME };
		for (int i = 0; i < names.length; i++)
			expose(def, names[i], types[i]);
		index(def, "F_Fifo", new String[] { "F_UniqueId" });
		index(def, "F_SortRule", new String[] { "F_Locked", "F_SortOrder", "F_UniqueId" });
		List seen = new ArrayList();
		for (Iterator it = workClasses.values().iterator(); it.hasNext();)
		{
			WorkClass wc = (WorkClass) it.next();
			VWMapNode[] steps = wc.def.getMainMap().getSteps();
			boolean used = false;
			for (int i = 0; steps != null && i < steps.length; i++)
				used |= steps[i] instanceof VWStepDefinition && t == queue(((VWStepDefinition) steps[i]).getQueueName());
			VWFieldDefinition[] fields = wc.def.getFields();
			for (int i = 0; used && fields != null && i < fields.length; i++)
				if (!fields[i].getName().startsWith("F_") && !seen.contains(fields[i].getName()))
				{
					seen.add(fields[i].getName());
					expose(def, fields[i].getName(), fields[i].getFieldType());
				}
		}
		unchanged(def);
		return def;
	}

	/**
	 * A roster exposes the workflow number, the field a process finds its work objects by, the
	 * originator's id and the lowest milestone level, by which a user tracks the workflows he launched.
	 */
	public VWRosterDefinition getRosterDefinition(VWLogonHandle handle, String rosterName) throws VWException
	{
		user(handle);
		Table t = table(rosters, rosterName);
		if (t == null)
			throw new VWException("vw.server.StandInNoRoster", "Roster {0} does not exist.", rosterName);
		return rosterDefinition(t);
	}

	private VWRosterDefinition rosterDefinition(Table t) throws VWException
	{
		if (t.def != null)
			return (VWRosterDefinition) t.def;
		VWRosterDefinition def = (VWRosterDefinition) make(VWRosterDefinition.class, new Class[] { String.class }, new Object[] { t.name });
		call(def, "createFieldDefinition", new Class[] { String.class, int.class, int.class, boolean.class, boolean.class },
			new Object[] { "F_WorkFlowNumber", new Integer(VWFieldType.FIELD_TYPE_STRING), new Integer(32), Boolean.TRUE, Boolean.TRUE });
		expose(def, "F_WobNum", VWFieldType.FIELD_TYPE_STRING);
		expose(def, "F_Subject", VWFieldType.FIELD_TYPE_STRING);
		expose(def, "F_StartTime", VWFieldType.FIELD_TYPE_TIME);
		expose(def, "F_Originator", VWFieldType.FIELD_TYPE_INT);
		expose(def, "F_MinMilestone", VWFieldType.FIELD_TYPE_INT);
		expose(def, "F_Tag", VWFieldType.FIELD_TYPE_STRING);
		index(def, "F_WobNum", new String[] { "F_WobNum" });
		index(def, "F_WobTag", new String[] { "F_Tag", "F_WobNum" });
		unchanged(def);
		return def;
	}

	private WorkClass workClass(String name) throws VWException
	{
		WorkClass wc = (name == null) ? null : (WorkClass) workClasses.get(name);
		if (wc == null)
			throw new VWException("vw.server.StandInNoWorkClass", "Workflow {0} has not been transferred.", name);
		return wc;
	}

	/** A work object at the launch step, with the workflow's initial field values. */
	private Work launch(String workClassName, String me) throws VWException
	{
		Work w = new Work();
		w.wc = workClass(workClassName);
		w.step = w.wc.def.getLaunchStep();
		w.visits.put(new Integer(w.step.getStepId()), new Integer(1));
		w.originator = w.participant = me;
		w.values.put("F_Subject", subject(w.wc.def));
		w.values.put("F_Comment", "");
		VWFieldDefinition[] defs = w.wc.def.getFields();
		for (int i = 0; defs != null && i < defs.length; i++)
		{
			Object v = defs[i].getValue();
			w.values.put(defs[i].getName(), v instanceof String ? literal((String) v) : v);
		}
		return w;
	}

	public VWField[] getNewStepElement(VWLogonHandle handle, String workClassName) throws VWException
	{
		String me = user(handle);
		return fields(launch(workClassName, me), RESULTTYPE_STEPELEMENT);
	}

	private static String subject(VWWorkflowDefinition def)
	{
		return def.getSubject() == null ? def.getName() : literal(def.getSubject());
	}

	/** The value of a string literal expression ("text"); other expressions are kept as they stand. */
	private static String literal(String s)
	{
		return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	public Object[] saveNewStepElement(VWLogonHandle handle, VWField[] values, String workClassName, int workSpaceId) throws VWException
	{
		String me = user(handle);
		Work w = start(launch(workClassName, me));
		apply(w, values);
		milestone(w, w.step.getPostMilestone(), me);
		log(w, EV_LAUNCH_STEP_COMPLETED, me);
		route(w, w.step, me);
		return new Object[] { w.wobNum, new Integer(w.wc.workSpaceId) };
	}

	/** Gives a launched work object its number and start time. */
	private Work start(Work w)
	{
		w.id = nextWorkId++;
		w.wobNum = Long.toHexString(initTimeStamp).toUpperCase() + String.format("%024X", new Long(w.id));
		w.started = new Date();
		return w;
	}

	/**
	 * Launches work objects of a workflow, named by its work class or a version string, with the
	 * given field values. The web-service listener's form (numberToCreate 92626 in the API, the
	 * identifier "~1" + version) sends the request in fields Fa0.. (form, kind, port type, operation,
	 * work class, reply work object, online id, map id) and its values in Fb.. (the message XML
	 * third): a "receive" launches a work object at the system step whose receive instruction takes
	 * that operation, sets the field of each of its parameters from the message element of the
	 * parameter's name, and routes on from that step.
	 */
	public VWCreateLiveWOResult[] createLiveWorkObject(VWLogonHandle handle, VWField[] fields, String workflowIdentifier, int numberToCreate)
		throws VWException
	{
		String me = user(handle);
		boolean listener = workflowIdentifier.startsWith("~") && workflowIdentifier.startsWith("~~", 2);
		String id = listener ? workflowIdentifier.substring(2) : workflowIdentifier;
		String name = !id.startsWith("~~") ? id : id.startsWith("~~\t") ? version(id)[1] : null;
		// a version string of a runtime id (VWVersion): the work class by its id
		int classId = name == null ? new VWVersion(id).getWorkClassId() : -1;
		for (Iterator it = workClasses.values().iterator(); name == null && it.hasNext();)
		{
			WorkClass wc = (WorkClass) it.next();
			if (wc.classId == classId)
				name = wc.name;
		}
		if (numberToCreate < 1)
			throw new VWException("vw.server.StandInBadCount", "Request to create less than one work object is invalid.");
		List request = new ArrayList(), values = new ArrayList();
		for (int i = 0; listener && fields != null && i < fields.length; i++)
			(fields[i].getName().startsWith("Fa") ? request : values).add(fields[i].getValue());
		if (listener && (request.size() < 8 || values.size() < 3 || !"receive".equals(request.get(1))))
			throw new VWException("vw.server.StandInNotSupported", "Only web-service receive requests are supported by the stand-in engine.");
		VWCreateLiveWOResult[] results = new VWCreateLiveWOResult[numberToCreate];
		for (int n = 0; n < numberToCreate; n++)
		{
			Work w = launch(name, me);
			VWMapNode from = w.step;
			if (listener)
				from = receive(w, (String) request.get(2), (String) request.get(3), (String) request.get(7), (String) values.get(2));
			else
				for (int i = 0; fields != null && i < fields.length; i++)
				{
					if (!w.values.containsKey(fields[i].getName()))
						throw new VWException("vw.server.StandInNoField", "Workflow {0} has no field {1}.", name, fields[i].getName());
					w.values.put(fields[i].getName(), fields[i].getValue());
				}
			start(w);
			if (from == w.step)
				milestone(w, w.step.getPostMilestone(), me);
			log(w, EV_LAUNCH_STEP_COMPLETED, me);
			route(w, from, me);
			results[n] = (VWCreateLiveWOResult) make(VWCreateLiveWOResult.class, new Class[] { String.class, String.class, String.class },
				new Object[] { w.wc.roster.name, w.wobNum, null });
		}
		return results;
	}

	/**
	 * Finds the system step of the map (by id) whose receive instruction takes the operation of the
	 * port type, and sets the fields its parameters name from the message's elements.
	 */
	private VWMapNode receive(Work w, String portType, String operation, String mapId, String message) throws VWException
	{
		VWMapDefinition[] maps = w.wc.def.getMaps();
		for (int m = 0; maps != null && m < maps.length; m++)
		{
			VWMapNode[] steps = String.valueOf(maps[m].getMapId()).equals(mapId) ? maps[m].getSteps() : null;
			for (int s = 0; steps != null && s < steps.length; s++)
			{
				VWInstructionDefinition[] ins = steps[s] instanceof VWCompoundStepDefinition ? ((VWCompoundStepDefinition) steps[s]).getInstructions() : null;
				for (int i = 0; ins != null && i < ins.length; i++)
				{
					if (!(ins[i] instanceof VWReceiveInstruction))
						continue;
					VWReceiveInstruction r = (VWReceiveInstruction) ins[i];
					if (operation.equals(r.getOperationName()) && portType.equals(w.wc.def.getPartnerLink(r.getPartnerLinkName()).getMyPortType()))
					{
						received(w, r.getParameterDefinitions(), message);
						return steps[s];
					}
				}
			}
		}
		throw new VWException("vw.server.StandInNoReceive", "Workflow {0} has no step that receives {1} of {2}.", w.wc.name, operation, portType);
	}

	/**
	 * Sets the field each receive (or incoming invoke) parameter names from the text of the first
	 * message element of the parameter's name; a parameter without a field stands for an enclosing element.
	 */
	private void received(Work w, VWWebServiceParameterDefinition[] params, String message) throws VWException
	{
		Element root;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(new InputSource(new StringReader("<m>" + message + "</m>"))).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.StandInBadMessage", "The message is not well-formed XML: {0}", e.getMessage());
		}
		VWFieldDefinition[] defs = w.wc.def.getFields();
		for (int p = 0; params != null && p < params.length; p++)
		{
			if (params[p].getValue() == null)
				continue;
			if (!w.values.containsKey(params[p].getValue()))
				throw new VWException("vw.server.StandInNoField", "Parameter {0} names no field of workflow {1}.", params[p].getName(), w.wc.name);
			Node n = root.getElementsByTagNameNS("*", params[p].getName()).item(0);
			if (n != null)
			{
				int type = VWFieldType.FIELD_TYPE_STRING;
				for (int d = 0; defs != null && d < defs.length; d++)
					if (defs[d].getName().equals(params[p].getValue()))
						type = defs[d].getFieldType();
				w.values.put(params[p].getValue(), value(n.getTextContent().trim(), type));
			}
		}
	}

	/** The invoke instruction of a system step, or null. */
	private static VWInvokeInstruction invoke(VWMapNode node) throws VWException
	{
		VWInstructionDefinition[] ins = node instanceof VWCompoundStepDefinition ? ((VWCompoundStepDefinition) node).getInstructions() : null;
		for (int i = 0; ins != null && i < ins.length; i++)
			if (ins[i] instanceof VWInvokeInstruction)
				return (VWInvokeInstruction) ins[i];
		return null;
	}

	/**
	 * At a system step with an invoke instruction the work object waits in WSRequest(0) at an
	 * "Invoke" step of the same name and id, whose parameters the web-service adaptor reads (the
	 * partner link's WSDL and port type, the operation and the outgoing message) and writes (the
	 * reply, fault and status). Null for any other step.
	 */
	private VWStepDefinition request(Work w, VWMapNode node) throws VWException
	{
		VWInvokeInstruction ins = invoke(node);
		if (ins == null)
			return null;
		VWPartnerLinkDefinition link = w.wc.def.getPartnerLink(ins.getPartnerLinkName());
		VWStepDefinition step = (VWStepDefinition) make(VWStepDefinition.class, new Class[] { VWMapDefinition.class },
			new Object[] { call(node, "getMap", new Class[0], new Object[0]) });
		call(step, "setStepId", new Class[] { int.class }, new Object[] { new Integer(node.getStepId()) });
		step.setName(node.getName());
		step.setQueueName(WS_REQUEST_QUEUE);
		step.setOperationName("Invoke");
		String[] names = { "WsdlEndPoint", "PortType", "Op", "InputMsg", "InputMsgName", "OutputMsgName", "EndPointRef", "WsFolder", "Status",
			"OutputMsg", "FaultName" };
		Object[] values = { link.getPartnerEndPoint(), link.getPartnerPortType(), ins.getOperationName(), message(w, ins), ins.getInputMsgName(),
			ins.getOutputMsgName(), "", null, new Integer(0), "", "" };
		w.invoke = new LinkedHashMap();
		for (int i = 0; i < names.length; i++)
		{
			step.createParameter(names[i], i < 6 ? VWModeType.MODE_TYPE_IN : VWModeType.MODE_TYPE_IN_OUT, names[i], names[i].equals("Status")
				? VWFieldType.FIELD_TYPE_INT : names[i].equals("WsFolder") ? VWFieldType.FIELD_TYPE_ATTACHMENT : VWFieldType.FIELD_TYPE_STRING, false);
			w.invoke.put(names[i], values[i]);
		}
		w.system = (VWCompoundStepDefinition) node;
		return step;
	}

	/**
	 * The outgoing message: the value of the instruction's message expression, else elements nested
	 * by the outgoing parameters' lexical levels, each leaf holding the value of its expression.
	 */
	private String message(Work w, VWInvokeInstruction ins) throws VWException
	{
		if (ins.getInputMsgExpr() != null)
			return String.valueOf(expression(w, ins.getInputMsgExpr()));
		VWWebServiceParameterDefinition[] p = ins.getOutGoingParameterDefinitions();
		StringBuffer xml = new StringBuffer();
		List open = new ArrayList();
		for (int i = 0; p != null && i <= p.length; i++)
		{
			int level = i == p.length ? 0 : Math.max(p[i].getLexicalLevel(), 0);
			for (; open.size() > level; open.remove(open.size() - 1))
				xml.append("</").append(((String[]) open.get(open.size() - 1))[0]).append('>');
			if (i == p.length)
				break;
			String ns = p[i].getNameSpace() == null ? "" : p[i].getNameSpace();
			xml.append('<').append(p[i].getName());
			if (!ns.equals(open.isEmpty() ? "" : ((String[]) open.get(open.size() - 1))[1]))
				xml.append(" xmlns=\"").append(XMLHelper.toXMLString(ns)).append('"');
			xml.append('>');
			if (i + 1 < p.length && Math.max(p[i + 1].getLexicalLevel(), 0) > level)
				open.add(new String[] { p[i].getName(), ns });
			else
			{
				Object v = expression(w, p[i].getValue());
				v = v instanceof Date ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format((Date) v)
					: v instanceof VWParticipant ? ((VWParticipant) v).getParticipantName() : v;
				xml.append(v == null ? "" : XMLHelper.toXMLString(String.valueOf(v))).append("</").append(p[i].getName()).append('>');
			}
		}
		return xml.toString();
	}

	/**
	 * Takes the web-service adaptor's answer: a reply (status 0) goes into the field of the output
	 * expression, else into the fields of the incoming parameters; a fault's message goes into the
	 * catch-all output field. Returns the system step to route on from.
	 */
	private VWMapNode replied(Work w) throws VWException
	{
		VWInvokeInstruction ins = invoke(w.system);
		String reply = (String) w.invoke.get("OutputMsg");
		if (!new Integer(0).equals(w.invoke.get("Status")))
		{
			if (w.values.containsKey(ins.getCatchAllMessage()))
				w.values.put(ins.getCatchAllMessage(), reply);
		}
		else if (w.values.containsKey(ins.getOutputMsgExpr()))
			w.values.put(ins.getOutputMsgExpr(), reply);
		else
			received(w, ins.getInComingParameterDefinitions(), reply);
		return w.system;
	}

	/** The value of an expression: a field's, else a literal's. */
	private static Object expression(Work w, String expression)
	{
		return expression == null ? null : w.values.containsKey(expression) ? w.values.get(expression) : literal(expression);
	}

	/** A field value from its XML Schema text. */
	private static Object value(String text, int type) throws VWException
	{
		try
		{
			switch (type)
			{
				case VWFieldType.FIELD_TYPE_INT:
					return Integer.valueOf(text);
				case VWFieldType.FIELD_TYPE_FLOAT:
					return Double.valueOf(text);
				case VWFieldType.FIELD_TYPE_BOOLEAN:
					return Boolean.valueOf(text.equals("1") || text.equalsIgnoreCase("true"));
				case VWFieldType.FIELD_TYPE_TIME:
					return DatatypeFactory.newInstance().newXMLGregorianCalendar(text).toGregorianCalendar().getTime();
				default:
					return text;
			}
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.StandInBadValue", "{0} is not a value of field type {1}.", text, String.valueOf(type));
		}
	}

	private static String condition(VWRouteDefinition route)
	{
		return route.getCondition() == null ? "" : route.getCondition().trim();
	}

	/** A route condition: empty, true, false or comparisons of fields as in a query filter. */
	private static boolean holds(String condition, Map row) throws VWException
	{
		if (condition.length() == 0 || condition.equalsIgnoreCase("true"))
			return true;
		return !condition.equalsIgnoreCase("false") && new Filter(condition, row, null).evaluate();
	}

	/**
	 * Moves the work object from a step (its own, or the system step that received it) along the
	 * first route whose condition holds for its fields and the response chosen at the step
	 * (F_Response), through system steps, to the next participant step; it ends where no route holds.
	 */
	private void route(Work w, VWMapNode from, String me) throws VWException
	{
		VWRouteDefinition[] routes = from.getNextRoutes();
		Map row = values(w);
		if (w.response != null)
			row.put("F_Response", w.response);
		VWMapNode node = null;
		for (int hops = 0; routes != null && hops < 100; hops++)
		{
			node = null;
			for (int i = 0; i < routes.length && node == null; i++)
				if (holds(condition(routes[i]), row))
					node = routes[i].getDestinationStep();
			// a system (compound) step does its work at once and passes the work object on; an invoke waits for its reply
			routes = (node == null || node instanceof VWStepDefinition || invoke(node) != null) ? null : node.getNextRoutes();
		}
		w.invoke = null;
		VWStepDefinition next = node instanceof VWStepDefinition ? (VWStepDefinition) node : request(w, node);
		w.lockedBy = null;
		if (next == null)
		{
			works.remove(w);
			log(w, EV_WORKFLOW_TERMINATED, me);
			return;
		}
		w.response = null;
		w.sourceQueue = null;
		w.step = next;
		Integer seen = (Integer) w.visits.get(new Integer(next.getStepId()));
		w.visits.put(new Integer(next.getStepId()), new Integer(seen == null ? 1 : seen.intValue() + 1));
		w.queue = queue(next.getQueueName());
		w.participant = w.originator;
		VWParticipant[] px = next.getParticipants();
		if (px != null && px.length == 1 && px[0] != null && px[0].getParticipantName() != null)
		{
			String n = px[0].getParticipantName();
			Object v = w.values.get(n);
			if (v instanceof VWParticipant)
				n = ((VWParticipant) v).getParticipantName();
			else if (v instanceof String)
				n = (String) v;
			else
				n = literal(n);
			w.participant = n.equals("F_Originator") ? w.originator : n;
		}
		w.enqueued = new Date();
		if (!works.contains(w))
			works.add(w);
		log(w, EV_STEP_BEGUN, me);
		milestone(w, next.getPreMilestone(), me);
	}

	private void apply(Work w, VWField[] values) throws VWException
	{
		String[] responses = w.step.getResponses();
		VWParameterDefinition[] params = w.step.getParameterDefinitions();
		for (int i = 0; values != null && i < values.length; i++)
		{
			if (w.invoke != null && values[i] != null && w.invoke.containsKey(values[i].getName()))
			{
				w.invoke.put(values[i].getName(), values[i].getValue());
				continue;
			}
			if (values[i] != null && values[i].getName().equals("F_Responses") && responses != null && values[i].getValue() instanceof Object[])
			{
				Object[] chosen = (Object[]) values[i].getValue();
				for (int r = 0; r < chosen.length && r < responses.length; r++)
					if (new Integer(1).equals(chosen[r]))
						w.response = responses[r];
			}
			VWParameterDefinition param = null;
			for (int p = 0; values[i] != null && params != null && p < params.length; p++)
				if (params[p].getName().equals(values[i].getName()))
					param = params[p];
			if (param != null && !w.values.containsKey(param.getName()) && w.values.containsKey(param.getValue()))
			{
				// a parameter named apart from the field its expression names: OUT and IN_OUT values go back to that field
				if (param.getMode() != VWModeType.MODE_TYPE_IN)
					w.values.put(param.getValue(), values[i].getValue());
				continue;
			}
			if (values[i] == null || values[i].isSystemField() || !w.values.containsKey(values[i].getName()))
				continue;
			// a field read-only at the step keeps its stored value, whatever is sent back for it
			if (mode(w, values[i].getName()) != VWModeType.MODE_TYPE_IN)
				w.values.put(values[i].getName(), values[i].getValue());
		}
	}

	/** The mode of a user field at the work object's step; every field is read-write when the step lists no parameters. */
	private static int mode(Work w, String name) throws VWException
	{
		if (name.equals("F_Subject") || name.equals("F_Comment"))
			return VWModeType.MODE_TYPE_IN_OUT;
		VWParameterDefinition[] params = w.step.getParameterDefinitions();
		if (params == null || params.length == 0)
			return VWModeType.MODE_TYPE_IN_OUT;
		for (int i = 0; i < params.length; i++)
			if (name.equals(params[i].getName()))
				return params[i].getMode();
		return 0;
	}

	private Hashtable log(Work w, int eventType, String me) throws VWException
	{
		List records = (List) logs.get(w.wc.log);
		Hashtable r = new Hashtable();
		VWMapDefinition map = w.wc.def.getMainMap();
		Date now = new Date();
		r.put("F_SeqNumber", new Integer(records.size() + 1));
		r.put("F_EventType", new Integer(eventType));
		r.put("F_LogTime", now);
		r.put("F_TimeStamp", now);
		r.put("F_WobNum", w.wobNum);
		r.put("F_WorkFlowNumber", w.wobNum);
		r.put("F_StepName", w.step.getName());
		r.put("F_Subject", String.valueOf(w.values.get("F_Subject")));
		r.put("F_WorkClassId", new Integer(w.wc.classId));
		r.put("*F_LockedUserName", new VWParticipant(me));
		r.put("F_WorkSpaceId", new Integer(w.wc.workSpaceId));
		r.put("*F_WorkClass", w.wc.name);
		r.put("F_InstrSheetId", new Integer(map.getMapId()));
		r.put("*F_ISheetName", map.getName());
		r.put("F_WorkOrderId", new Integer(w.step.getStepId()));
		r.put("F_OccurrenceId", w.visits.get(new Integer(w.step.getStepId())));
		r.put("F_WPClassId", new Integer(w.queue == null ? 0 : w.queue.classId));
		if (w.queue != null)
			r.put("*F_WPClassName", w.queue.name);
		r.put("F_Originator", new Integer((int) known(w.originator).id));
		r.put("F_UserId", new Integer((int) known(me).id));
		r.put("F_BoundUserId", new Integer((int) known(w.participant).id));
		r.put("F_OperationId", new Integer(-1));
		r.put("F_UniqueId", new Double(records.size() + 1));
		r.put("F_MachineId", new Integer(0));
		r.put("F_Comment", String.valueOf(w.values.get("F_Comment")));
		r.put("F_Response", w.response == null ? "" : w.response);
		records.add(r);
		return r;
	}

	/** Logs that the work object reached the named milestone of its workflow. */
	private void milestone(Work w, String name, String me) throws VWException
	{
		VWMilestoneDefinition[] defs = w.wc.def.getMilestones();
		for (int i = 0; name != null && defs != null && i < defs.length; i++)
			if (name.equals(defs[i].getName()))
			{
				Hashtable r = log(w, EV_MILESTONE, me);
				r.put("F_OperationId", new Integer(i));
				r.put("F_MachineId", new Integer(defs[i].getLevel()));
				if (defs[i].getMessage() != null)
					r.put("F_Text", literal(defs[i].getMessage()));
			}
	}

	// ----------------------------------------------------------------- the fields of a work object

	private static VWField sys(String name, int type, Object value)
	{
		return new VWField(name, VWModeType.MODE_TYPE_IN, value, true, type, false, null);
	}

	private VWField[] fields(Work w, int resultType) throws VWException
	{
		List f = new ArrayList();
		String queueName = (w.queue == null) ? null : w.queue.name;
		int locked = (w.lockedBy == null) ? 0 : 1;
		f.add(sys("F_WobNum", VWFieldType.FIELD_TYPE_STRING, w.wobNum));
		f.add(sys("F_WorkFlowNumber", VWFieldType.FIELD_TYPE_STRING, w.wobNum));
		f.add(sys("F_StepName", VWFieldType.FIELD_TYPE_STRING, w.step.getName()));
		f.add(sys("F_Locked", VWFieldType.FIELD_TYPE_INT, new Integer(locked)));
		f.add(sys("F_EnqueueTime", VWFieldType.FIELD_TYPE_TIME, w.enqueued));
		f.add(sys("F_StartTime", VWFieldType.FIELD_TYPE_TIME, w.started));
		f.add(sys("F_WorkSpaceId", VWFieldType.FIELD_TYPE_INT, new Integer(w.wc.workSpaceId)));
		f.add(sys("F_WorkClassId", VWFieldType.FIELD_TYPE_INT, new Integer(w.wc.classId)));
		f.add(sys("*F_WorkClass", VWFieldType.FIELD_TYPE_STRING, w.wc.name));
		f.add(sys("*F_WorkObjectNumber", VWFieldType.FIELD_TYPE_STRING, w.wobNum));
		f.add(sys("*F_WorkObjectName", VWFieldType.FIELD_TYPE_STRING, w.values.get("F_Subject")));
		f.add(sys("*F_StepName", VWFieldType.FIELD_TYPE_STRING, w.step.getName()));
		f.add(sys("*F_WPClassName", VWFieldType.FIELD_TYPE_STRING, queueName));
		f.add(sys("*F_CurrentQueue", VWFieldType.FIELD_TYPE_STRING, queueName));
		f.add(sys("*F_RosterName", VWFieldType.FIELD_TYPE_STRING, w.wc.roster.name));
		f.add(sys("*F_Originator", VWFieldType.FIELD_TYPE_PARTICIPANT, new VWParticipant(w.originator)));
		f.add(sys("*F_ParticipantName", VWFieldType.FIELD_TYPE_PARTICIPANT, new VWParticipant(w.participant)));
		f.add(sys("*F_LockedUserName", VWFieldType.FIELD_TYPE_PARTICIPANT, w.lockedBy == null ? null : new VWParticipant(w.lockedBy)));
		f.add(sys("*F_StepReceived", VWFieldType.FIELD_TYPE_TIME, w.enqueued));
		f.add(sys("*F_StepDescription", VWFieldType.FIELD_TYPE_STRING, w.step.getDescription()));
		f.add(sys("*F_ISheetName", VWFieldType.FIELD_TYPE_STRING, w.wc.def.getMainMap().getName()));
		f.add(sys("F_InstrSheetId", VWFieldType.FIELD_TYPE_INT, new Integer(w.wc.def.getMainMap().getMapId())));
		f.add(sys("F_WorkOrderId", VWFieldType.FIELD_TYPE_INT, new Integer(w.step.getStepId())));
		f.add(sys("F_QueueWPClassId", VWFieldType.FIELD_TYPE_INT, new Integer(w.queue == null ? 0 : w.queue.classId)));
		f.add(sys("F_Occurrence", VWFieldType.FIELD_TYPE_INT, w.visits.get(new Integer(w.step.getStepId()))));
		f.add(sys("F_LastErrorNumber", VWFieldType.FIELD_TYPE_INT, new Integer(0)));
		f.add(sys("F_OperationId", VWFieldType.FIELD_TYPE_INT, new Integer(w.invoke == null ? -1 : ACTION_INVOKE)));
		f.add(sys("*F_StepProcId", VWFieldType.FIELD_TYPE_INT, new Integer(processor(w.step, w.queue == null).getId())));
		f.add(sys("*F_UIFlag", VWFieldType.FIELD_TYPE_INT, new Integer((w.sourceQueue == null ? 0 : 2) | (w.step.getCanReassign() ? 4 : 0)
			| (w.step.getCanViewStatus() ? 8 : 0) | (w.step.getCanViewHistory() ? 16 : 0))));
		Object minMilestone = values(w).get("F_MinMilestone");
		if (minMilestone != null)
			f.add(sys("F_MinMilestone", VWFieldType.FIELD_TYPE_INT, minMilestone));
		if (w.wc.def.getMainAttachmentName() != null)
			f.add(sys("F_MAINATTACHMENT", VWFieldType.FIELD_TYPE_STRING, literal(w.wc.def.getMainAttachmentName())));
		String[] responses = w.step.getResponses();
		if (responses != null)
		{
			Integer[] chosen = new Integer[responses.length];
			for (int i = 0; i < responses.length; i++)
				chosen[i] = new Integer(responses[i].equals(w.response) ? 1 : 0);
			f.add(new VWField("*F_StepResponses", VWModeType.MODE_TYPE_IN, responses, true, VWFieldType.FIELD_TYPE_STRING, true, null));
			f.add(new VWField("F_Responses", VWModeType.MODE_TYPE_IN_OUT, chosen, false, VWFieldType.FIELD_TYPE_INT, true, null));
		}
		boolean stepView = resultType == RESULTTYPE_STEPELEMENT || resultType == RESULTTYPE_INSTRUCTION;
		VWFieldDefinition[] defs = w.wc.def.getFields();
		for (Iterator it = w.values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			int mode = mode(w, name);
			if (mode == 0 && stepView)
				continue;
			int type = VWFieldType.FIELD_TYPE_STRING;
			boolean array = false;
			for (int i = 0; defs != null && i < defs.length; i++)
				if (defs[i].getName().equals(name))
				{
					type = defs[i].getFieldType();
					array = defs[i].isArray();
				}
			f.add(new VWField(name, mode == 0 ? VWModeType.MODE_TYPE_IN_OUT : mode, e.getValue(), false, type, array, null));
		}
		VWParameterDefinition[] params = w.step.getParameterDefinitions();
		for (int i = 0; stepView && params != null && i < params.length; i++)
			if (!w.values.containsKey(params[i].getName()))
			{
				Object value = w.invoke != null ? w.invoke.get(params[i].getName()) : expression(w, params[i].getValue());
				f.add(new VWField(params[i].getName(), params[i].getMode(), value, false, params[i].getDataType(), params[i].getIsArray(), null));
			}
		if (w.step.getOperationName() != null)
			f.add(sys("*F_Operation", VWFieldType.FIELD_TYPE_STRING, w.step.getOperationName()));
		return (VWField[]) f.toArray(new VWField[f.size()]);
	}

	private Map values(Work w) throws VWException
	{
		Map m = new HashMap(w.values);
		m.put("F_WobNum", w.wobNum);
		m.put("F_WorkFlowNumber", w.wobNum);
		m.put("F_StepName", w.step.getName());
		m.put("F_EnqueueTime", w.enqueued);
		m.put("F_StartTime", w.started);
		m.put("F_Locked", new Integer(w.lockedBy == null ? 0 : 1));
		m.put("F_Originator", new Integer((int) ((Principal) principals.get(w.originator)).id));
		if (w.invoke != null)
		{
			m.put("F_OperationId", new Integer(ACTION_INVOKE));
			m.put("F_WsStatus", w.invoke.get("Status"));
		}
		VWMilestoneDefinition[] milestones = w.wc.def.getMilestones();
		for (int i = 0; milestones != null && i < milestones.length; i++)
			if (m.get("F_MinMilestone") == null || milestones[i].getLevel() < ((Integer) m.get("F_MinMilestone")).intValue())
				m.put("F_MinMilestone", new Integer(milestones[i].getLevel()));
		return m;
	}

	// ----------------------------------------------------------------- queries

	private static Table table(List tables, String name)
	{
		for (int i = 0; i < tables.size(); i++)
			if (((Table) tables.get(i)).name.equals(name))
				return (Table) tables.get(i);
		return null;
	}

	/** A queue by its name, with or without its server subscript. */
	private Table queue(String name)
	{
		Table t = table(queues, name);
		return (t != null || name == null) ? t : table(queues, name + "(0)");
	}

	private Table byView(List tables, int viewId) throws VWException
	{
		for (int i = 0; i < tables.size(); i++)
			if (((Table) tables.get(i)).viewId == viewId)
				return (Table) tables.get(i);
		throw new VWViewDoesNotExistException("View " + viewId + " does not exist.", new Long(viewId));
	}

	/** The rows a query selects: Work objects for queues and rosters, Hashtables for a log. */
	private List select(String me, int viewId, int queryType, String indexName, Object[] min, Object[] max, int flags,
		String filter, Object[] vars, String logName) throws VWException
	{
		List rows = new ArrayList();
		if (queryType == QUERYTYPE_LOG)
		{
			List records = (List) logs.get(logName);
			if (records == null)
				throw new VWException("vw.server.StandInNoLog", "Event log {0} does not exist.", logName);
			for (int i = 0; i < records.size(); i++)
				if (matches((Map) records.get(i), indexName, min, max, flags, filter, vars))
					rows.add(records.get(i));
			return rows;
		}
		Table t = byView(queryType == QUERYTYPE_QUEUE ? queues : rosters, viewId);
		for (int i = 0; i < works.size(); i++)
		{
			Work w = (Work) works.get(i);
			if (queryType == QUERYTYPE_QUEUE)
			{
				if (w.queue != t)
					continue;
				if (t.queueType == VWQueue.QUEUE_TYPE_USER_CENTRIC && (flags & VWQueue.QUERY_READ_BOUND) == 0 && !me.equalsIgnoreCase(w.participant))
					continue;
				if (w.lockedBy != null && !w.lockedBy.equals(me) && (flags & VWQueue.QUERY_READ_LOCKED) == 0)
					continue;
			}
			else if (w.wc.roster != t)
				continue;
			if (matches(values(w), indexName, min, max, flags, filter, vars))
				rows.add(w);
		}
		return rows;
	}

	public VWQueryResults fetch(VWLogonHandle handle, int viewId, int queryType, int resultType, int maxNumToReturn,
		String indexName, Object[] min, Object[] max, int flags, String filter, Object[] vars, VWWorkRecord startRecord,
		double rpUniqueId, boolean userBound, String logName) throws VWException
	{
		String me = user(handle);
		List rows = select(me, viewId, queryType, indexName, min, max, flags, filter, vars, logName);
		int start = (startRecord == null) ? 0 : Integer.parseInt(new String(startRecord.getWorkObjectNumber()));
		int end = Math.min(rows.size(), start + Math.max(1, maxNumToReturn));
		VWField[][] values = new VWField[end - start][];
		VWWorkObjectID[] ids = new VWWorkObjectID[end - start];
		for (int i = start; i < end; i++)
		{
			if (queryType == QUERYTYPE_LOG)
			{
				Map r = (Map) rows.get(i);
				List f = new ArrayList();
				for (Iterator it = r.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry e = (Map.Entry) it.next();
					f.add(sys((String) e.getKey(), type(e.getValue()), e.getValue()));
				}
				values[i - start] = (VWField[]) f.toArray(new VWField[f.size()]);
				ids[i - start] = new VWWorkObjectID(0, -999, ((Integer) r.get("F_SeqNumber")).longValue());
				continue;
			}
			Work w = (Work) rows.get(i);
			if ((flags & VWQueue.QUERY_LOCK_OBJECTS) != 0 && queryType == QUERYTYPE_QUEUE)
				lock(w, me, false);
			values[i - start] = fields(w, resultType);
			ids[i - start] = id(w);
		}
		byte[] next = String.valueOf(end).getBytes();
		VWWorkRecord last = (queryType == QUERYTYPE_LOG) ? (VWWorkRecord) new VWLogTableRecord(next, null)
			: (queryType == QUERYTYPE_QUEUE) ? (VWWorkRecord) new VWQueueRecord(next, null) : new VWRosterRecord(next, null);
		return new VWQueryResults(values, ids, last, rpUniqueId, end >= rows.size());
	}

	public Integer fetchCount(VWLogonHandle handle, int viewId, int queryType, int resultType, String indexName, Object[] min,
		Object[] max, int flags, String filter, Object[] vars, boolean userBound, String logName) throws VWException
	{
		return new Integer(select(user(handle), viewId, queryType, indexName, min, max, flags, filter, vars, logName).size());
	}

	public Integer getQueueDepth(VWLogonHandle handle, int viewId, boolean userBound) throws VWException
	{
		return new Integer(select(user(handle), viewId, QUERYTYPE_QUEUE, null, null, null, VWQueue.QUERY_READ_LOCKED
			| (userBound ? 0 : VWQueue.QUERY_READ_BOUND), null, null, null).size());
	}

	public Integer getRosterCount(VWLogonHandle handle, int viewId) throws VWException
	{
		return new Integer(select(user(handle), viewId, QUERYTYPE_ROSTER, null, null, null, 0, null, null, null).size());
	}

	private static int type(Object v)
	{
		return (v instanceof Integer) ? VWFieldType.FIELD_TYPE_INT : (v instanceof Date) ? VWFieldType.FIELD_TYPE_TIME
			: (v instanceof VWParticipant) ? VWFieldType.FIELD_TYPE_PARTICIPANT : VWFieldType.FIELD_TYPE_STRING;
	}

	private VWWorkObjectID id(Work w)
	{
		return new VWWorkObjectID(0, w.queue == null ? w.wc.roster.classId : w.queue.classId, w.id);
	}

	private static final Pattern TOKEN = Pattern.compile("\\s*(\\(|\\)|<=|>=|<>|!=|=|<|>|:[A-Za-z0-9_]*|'[^']*'|\"[^\"]*\"|-?[0-9]+(?:\\.[0-9]+)?|[A-Za-z_*][A-Za-z0-9_]*)");

	/**
	 * The index range on one field and a filter: comparisons of a field with a :variable (bound in
	 * the order the variables appear), a quoted string or a number, joined with AND, OR, NOT and
	 * parentheses.
	 */
	private static boolean matches(Map row, String indexName, Object[] min, Object[] max, int flags, String filter, Object[] vars)
		throws VWException
	{
		if (indexName != null && indexName.length() > 0 && ((min != null && min.length > 0) || (max != null && max.length > 0)))
		{
			Object v = row.get(indexName);
			if (min != null && min.length > 0 && min[0] != null)
			{
				int c = compare(v, min[0]);
				if (c < 0 || (c == 0 && (flags & VWQueue.QUERY_MIN_VALUES_INCLUSIVE) == 0))
					return false;
			}
			if (max != null && max.length > 0 && max[0] != null)
			{
				int c = compare(v, max[0]);
				if (c > 0 || (c == 0 && (flags & VWQueue.QUERY_MAX_VALUES_INCLUSIVE) == 0))
					return false;
			}
		}
		if (filter == null || filter.trim().length() == 0)
			return true;
		return new Filter(filter, row, vars).evaluate();
	}

	/** One evaluation of a filter against a row. */
	static class Filter
	{
		String text;
		List tokens = new ArrayList();
		int pos;
		Map row, varIndex = new HashMap();
		Object[] vars;

		Filter(String text, Map row, Object[] vars) throws VWException
		{
			this.text = text;
			this.row = row;
			this.vars = vars;
			Matcher m = TOKEN.matcher(text);
			int at = 0, end = text.replaceAll("\\s+$", "").length();
			while (at < end)
			{
				if (!m.find(at) || m.start() != at)
					throw error();
				tokens.add(m.group(1));
				at = m.end();
			}
		}

		VWException error()
		{
			return new VWException("vw.server.StandInFilter", "Filter {0} is not supported by the stand-in engine.", text);
		}

		boolean evaluate() throws VWException
		{
			boolean result = or();
			if (pos != tokens.size())
				throw error();
			return result;
		}

		private String peek()
		{
			return pos < tokens.size() ? (String) tokens.get(pos) : "";
		}

		private boolean or() throws VWException
		{
			boolean result = and();
			while (peek().equalsIgnoreCase("OR"))
			{
				pos++;
				result |= and();
			}
			return result;
		}

		private boolean and() throws VWException
		{
			boolean result = unary();
			while (peek().equalsIgnoreCase("AND"))
			{
				pos++;
				result &= unary();
			}
			return result;
		}

		private boolean unary() throws VWException
		{
			if (peek().equalsIgnoreCase("NOT"))
			{
				pos++;
				return !unary();
			}
			if (peek().equals("("))
			{
				pos++;
				boolean result = or();
				if (!peek().equals(")"))
					throw error();
				pos++;
				return result;
			}
			if (pos + 3 > tokens.size() || !Character.isLetter(peek().charAt(0)) && peek().charAt(0) != '*' && peek().charAt(0) != '_')
				throw error();
			Object v = row.get(tokens.get(pos));
			String op = (String) tokens.get(pos + 1);
			Object value = value((String) tokens.get(pos + 2));
			pos += 3;
			if (v instanceof VWParticipant)
				v = ((VWParticipant) v).getParticipantName();
			if (v == null || value == null || !op.matches("<=|>=|<>|!=|=|<|>"))
				return false;
			int c = compare(v, value);
			return op.equals("=") ? c == 0 : op.equals("<>") || op.equals("!=") ? c != 0 : op.equals("<") ? c < 0
				: op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0;
		}

		private Object value(String token) throws VWException
		{
			if (token.startsWith(":"))
			{
				Integer i = (Integer) varIndex.get(token);
				if (i == null)
					varIndex.put(token, i = new Integer(varIndex.size()));
				if (vars == null || i.intValue() >= vars.length)
					throw error();
				return vars[i.intValue()];
			}
			if (token.startsWith("'") || token.startsWith("\""))
				return token.substring(1, token.length() - 1);
			if (Character.isDigit(token.charAt(token.length() - 1)) && !Character.isLetter(token.charAt(0)))
				return token.indexOf('.') >= 0 ? (Object) new Double(token) : new Integer(token);
			if (token.equalsIgnoreCase("true") || token.equalsIgnoreCase("false"))
				return Boolean.valueOf(token);
			return row.get(token);
		}
	}

	private static int compare(Object a, Object b)
	{
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof Date && b instanceof Date)
			return ((Date) a).compareTo((Date) b);
		if (a instanceof Boolean || b instanceof Boolean)
			return String.valueOf(a).equalsIgnoreCase(String.valueOf(b)) ? 0 : 1;
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	// ----------------------------------------------------------------- locking, saving, dispatching

	private Work work(VWWorkObjectID id) throws VWException
	{
		for (int i = 0; id != null && i < works.size(); i++)
			if (((Work) works.get(i)).id == id.getUniqueID())
				return (Work) works.get(i);
		throw new VWException("vw.server.StandInNoWorkObject", "The work object no longer exists or has moved on.");
	}

	private void lock(Work w, String me, boolean override) throws VWException
	{
		if (w.lockedBy != null && !w.lockedBy.equals(me) && !override)
			throw new VWException("vw.server.StandInLocked", "The work object is locked by {0}.", w.lockedBy);
		w.lockedBy = me;
	}

	private static void held(Work w, String me) throws VWException
	{
		if (!me.equals(w.lockedBy))
			throw new VWException("vw.server.StandInNotLocked", "The work object is not locked by {0}.", me);
	}

	public Object[] getWorkElementFields(VWLogonHandle handle, int viewId, int queryType, VWWorkObjectID[] ids, int resultType,
		boolean lock, boolean overrideLock, boolean userBound, int queryFlags, int command) throws VWException
	{
		String me = user(handle);
		Object[] result = new Object[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			try
			{
				Work w = work(ids[i]);
				if (lock)
					lock(w, me, overrideLock);
				result[i] = new VWWorkElementFields(fields(w, resultType), id(w));
			}
			catch (VWException e)
			{
				result[i] = e;
			}
		}
		return result;
	}

	public Object[] getLockStatus(VWLogonHandle handle, int viewId, int queryType, VWWorkObjectID[] ids, boolean throwException,
		boolean userBound) throws VWException
	{
		String me = user(handle);
		Object[] result = new Object[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			try
			{
				Work w = work(ids[i]);
				result[i] = new Byte((byte) (w.lockedBy == null ? VWQueueElement.LOCKED_BY_NONE : VWQueueElement.LOCKED_BY_USER));
			}
			catch (VWException e)
			{
				result[i] = e;
			}
		}
		return result;
	}

	public Object[] unlockSave(VWLogonHandle handle, int viewId, int queryType, VWWorkObjectID[] ids, int saveType,
		VWField[][] values, boolean bindAll, String userToBind, String map, String description, boolean isExceptionMap,
		boolean unlockAll, boolean dispatchAll, boolean throwException, boolean userBound) throws VWException
	{
		String me = user(handle);
		Object[] result = new Object[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			try
			{
				Work w = work(ids[i]);
				if (w.lockedBy == null && saveType == SAVETYPE_NONE && !dispatchAll)
				{
					// unlocking work that nobody holds leaves it as it is
					result[i] = id(w);
					continue;
				}
				held(w, me);
				if (saveType != SAVETYPE_NONE && values != null)
					apply(w, values[i]);
				if (dispatchAll)
				{
					milestone(w, w.step.getPostMilestone(), me);
					log(w, EV_STEP_ENDED, me);
					route(w, w.invoke != null ? replied(w) : w.step, me);
				}
				else if (unlockAll)
					w.lockedBy = null;
				result[i] = works.contains(w) ? id(w) : null;
			}
			catch (VWException e)
			{
				if (throwException)
					throw e;
				result[i] = e;
			}
		}
		return result;
	}

	/** Takes work objects out of their queues and the roster; terminating logs the end of the workflow. */
	private Object[] remove(String me, VWWorkObjectID[] ids, boolean override, boolean terminate)
	{
		Object[] result = new Object[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			try
			{
				Work w = work(ids[i]);
				lock(w, me, override);
				works.remove(w);
				w.lockedBy = null;
				if (terminate)
					log(w, EV_WORKFLOW_TERMINATED, me);
			}
			catch (VWException e)
			{
				result[i] = e;
			}
		}
		return result;
	}

	public Object[] terminateWorkObject(VWLogonHandle handle, int queryType, int flags, VWWorkObjectID[] ids, boolean errorFilter,
		boolean onConnected) throws VWException
	{
		return remove(user(handle), ids, false, true);
	}

	public Object[] deleteWorkObject(VWLogonHandle handle, int queryType, int flags, VWWorkObjectID[] ids, boolean errorFilter,
		boolean onConnected, boolean deleteHistory, boolean lockFlag) throws VWException
	{
		return remove(user(handle), ids, errorFilter, false);
	}

	// ----------------------------------------------------------------- step processors and workflow versions

	public VWStepProcessorInfo[] getStepProcessorList(VWLogonHandle handle, int flags, int webAppId) throws VWException
	{
		user(handle);
		List found = new ArrayList();
		for (int i = 0; i < processors.size(); i++)
			if ((((VWStepProcessorInfo) processors.get(i)).getProcessorType() & flags) != 0)
				found.add(processors.get(i));
		return (VWStepProcessorInfo[]) found.toArray(new VWStepProcessorInfo[found.size()]);
	}

	/** The step processor a step asks for, else the default one for launch or other steps. */
	private VWStepProcessorInfo processor(VWStepDefinition step, boolean launch)
	{
		VWStepProcessorInfo found = null;
		for (int i = 0; i < processors.size(); i++)
		{
			VWStepProcessorInfo p = (VWStepProcessorInfo) processors.get(i);
			if (p.getName().equals(step.getRequestedInterface()) || found == null && (p.getProcessorType() & (launch ? VWStepProcessorInfo.PROCESSOR_LAUNCH_DEFAULT : VWStepProcessorInfo.PROCESSOR_STEP_DEFAULT)) != 0)
				found = p;
		}
		return found;
	}

	public VWStepProcessorInfo getStepProcessorByName(VWLogonHandle handle, String name, int webAppId) throws VWException
	{
		user(handle);
		for (int i = 0; i < processors.size(); i++)
			if (((VWStepProcessorInfo) processors.get(i)).getName().equals(name))
				return (VWStepProcessorInfo) processors.get(i);
		return null;
	}

	public VWStepProcessorInfo getStepProcessorById(VWLogonHandle handle, int id, int webAppId) throws VWException
	{
		user(handle);
		for (int i = 0; i < processors.size(); i++)
			if (((VWStepProcessorInfo) processors.get(i)).getId() == id)
				return (VWStepProcessorInfo) processors.get(i);
		return null;
	}

	public Boolean getLimitApplicationFunctionalityFlag(VWLogonHandle handle) throws VWException
	{
		user(handle);
		return Boolean.FALSE;
	}

	/** A version string as transfer returns it: ~~, work class name, region, work space id, roster class id. */
	private static String[] version(String version) throws VWException
	{
		String[] parts = (version == null) ? new String[0] : version.split("\t");
		if (parts.length < 4 || !parts[0].equals("~~"))
			throw new VWException("vw.server.StandInBadVersion", "{0} is not a workflow version string.", version);
		return parts;
	}

	/** The step processor the launch step of a workflow (named by its work class or a version string) asks for. */
	public VWStepProcessorInfo getLaunchStepProcessor(VWLogonHandle handle, String workflowIdentifier, int webAppId) throws VWException
	{
		user(handle);
		String name = workflowIdentifier != null && workflowIdentifier.startsWith("~~") ? version(workflowIdentifier)[1] : workflowIdentifier;
		return processor(workClass(name).def.getLaunchStep(), true);
	}

	public VWField[] getNewStepFromVWVersion(VWLogonHandle handle, String version) throws VWException
	{
		return getNewStepElement(handle, version(version)[1]);
	}

	public Boolean checkVWVersion(VWLogonHandle handle, String version) throws VWException
	{
		user(handle);
		String[] parts = version(version);
		WorkClass wc = (WorkClass) workClasses.get(parts[1]);
		return Boolean.valueOf(wc != null && String.valueOf(wc.workSpaceId).equals(parts[3]));
	}

	public VWWorkflowSignature getWorkflowSignature(VWLogonHandle handle, String workClassName) throws VWException
	{
		user(handle);
		WorkClass wc = workClass(workClassName);
		VWMapDefinition[] maps = wc.def.getMaps();
		String[] mapNames = new String[maps == null ? 0 : maps.length];
		int[] mapIds = new int[mapNames.length];
		for (int i = 0; i < mapNames.length; i++)
		{
			mapNames[i] = maps[i].getName();
			mapIds[i] = maps[i].getMapId();
		}
		VWMilestoneDefinition[] milestones = wc.def.getMilestones();
		String[] milestoneNames = new String[milestones == null ? 0 : milestones.length];
		for (int i = 0; i < milestoneNames.length; i++)
			milestoneNames[i] = milestones[i].getName();
		return (VWWorkflowSignature) make(VWWorkflowSignature.class, new Class[] { VWParticipant.class, Date.class, String.class,
			int.class, VWFieldDefinition[].class, String[].class, int[].class, String.class, String.class, String.class, String[].class,
			String[].class, String[].class, String[].class, String.class, int.class, boolean.class, String.class, boolean.class },
			new Object[] { wc.transferUser == null ? null : new VWParticipant(wc.transferUser), wc.transferred, null, new Integer(0),
			wc.def.getFields(), mapNames, mapIds, wc.roster.name, wc.log, wc.def.getDescription(), milestoneNames, null, null, null,
			wc.name, new Integer(wc.workSpaceId), Boolean.FALSE, wc.name.equals(BASE_WORK_CLASS) ? null : BASE_WORK_CLASS, Boolean.FALSE });
	}

	/**
	 * Gives a locked work object to another user (from a public queue it moves to the user queue), or
	 * moves it to another queue when only a queue is named.
	 */
	public void doReassign(VWLogonHandle handle, int viewId, int queryType, VWWorkObjectID id, int saveType, String domain, String participant,
		boolean delegate, String queueName, VWField[] fields, String map, String description, boolean isExceptionMap, boolean closeChildren,
		boolean userBound, long flags) throws VWException
	{
		String me = user(handle);
		Work w = work(id);
		held(w, me);
		Table target = participant == null ? queue(queueName) : w.queue.queueType == VWQueue.QUEUE_TYPE_USER_CENTRIC ? w.queue : queue(USER_QUEUE);
		if (target == null)
			throw new VWException("vw.server.StandInNoQueue", "Queue {0} does not exist.", queueName);
		if (participant != null)
			known(participant);
		apply(w, fields);
		w.sourceParticipant = w.participant;
		w.sourceQueue = w.queue;
		w.participant = participant == null ? w.participant : participant;
		w.queue = target;
		w.lockedBy = null;
	}

	/** Sends a reassigned work object back to the user or queue it was reassigned from. */
	public void doReturn(VWLogonHandle handle, int viewId, int queryType, VWWorkObjectID id, int saveType, VWField[] fields, String returnFrom,
		String comments, boolean recover, boolean evict, boolean sticky) throws VWException
	{
		String me = user(handle);
		Work w = work(id);
		held(w, me);
		if (w.sourceQueue == null)
			throw new VWException("vw.server.StandInNotReassigned", "The work object was not reassigned, so it cannot be returned.");
		apply(w, fields);
		w.participant = w.sourceParticipant;
		w.queue = w.sourceQueue;
		w.sourceQueue = null;
		w.lockedBy = null;
	}

	// ----------------------------------------------------------------- building API objects

	/** API objects have protected constructors: the native engine builds them through JNI, this one through reflection. */
	private static Object make(Class c, Class[] types, Object[] args) throws VWException
	{
		try
		{
			Constructor k = c.getDeclaredConstructor(types);
			k.setAccessible(true);
			return k.newInstance(args);
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.StandInBuildFailed", "Could not build {0}: {1}", c.getName(), e.toString());
		}
	}

	/** Marks a definition built here as not changed by its client (setHasChanged is not public). */
	private static void unchanged(Object def) throws VWException
	{
		call(def, "setHasChanged", new Class[] { boolean.class }, new Object[] { Boolean.FALSE });
	}

	private static Object call(Object o, String name, Class[] types, Object[] args) throws VWException
	{
		try
		{
			Method m = null;
			for (Class c = o.getClass(); m == null; c = c.getSuperclass())
			{
				try
				{
					m = c.getDeclaredMethod(name, types);
				}
				catch (NoSuchMethodException e)
				{
					if (c.getSuperclass() == null)
						throw e;
				}
			}
			m.setAccessible(true);
			return m.invoke(o, args);
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.StandInBuildFailed", "Could not call {0}: {1}", name, e.toString());
		}
	}

	// ----------------------------------------------------------------- calls no job makes

	public Hashtable getUserNames(VWLogonHandle h) throws VWException { throw unsupported(); }
	/**
	 * Each call from here to the end of this block throws in this stub; a real engine carries
	 * these calls out, for example logging a message, rejecting a step or fetching user names.
	 */
	public Boolean recoverUser(VWLogonHandle h, String u, String[] q) throws VWException { throw unsupported(); }
	public VWAttributeInfo getAttributes(VWLogonHandle h, int t) throws VWException { throw unsupported(); }
	public VWField[] getNewWorkObjectFields(VWLogonHandle h, String c) throws VWException { throw unsupported(); }
	public Boolean getLoggingState(VWLogonHandle h, int l, int m) throws VWException { throw unsupported(); }
	public void logMessage(VWLogonHandle h, int s, int t, String m) throws VWException { throw unsupported(); }
	public Boolean inject(VWLogonHandle h, String c, VWField[][] f, String[] w, String q, String o) throws VWException { throw unsupported(); }
	public VWInjectInfo getInjectSessionInfo(VWLogonHandle h, String c, String o, boolean d) throws VWException { throw unsupported(); }
	public Boolean deleteInjectSession(VWLogonHandle h, String c, String o) throws VWException { throw unsupported(); }
	public Hashtable getIndexFields(VWLogonHandle h, String c) throws VWException { throw unsupported(); }
	public String[] getExposedFields(VWLogonHandle h, String c) throws VWException { throw unsupported(); }
	public void initializeAllRegions(VWLogonHandle h) throws VWException { throw unsupported(); }
	public void initializeRegion(VWLogonHandle h, boolean s, int r) throws VWException { throw unsupported(); }
	public void removeDatabase(VWLogonHandle h) throws VWException { throw unsupported(); }
	public Hashtable fetchServerConfiguration(VWLogonHandle h, String[] d) throws VWException { throw unsupported(); }
	public VWSecurityDomain[] fetchSecurityDomains(VWLogonHandle h) throws VWException { throw unsupported(); }
	public void deleteUserInfo(VWLogonHandle h, String u) throws VWException { throw unsupported(); }
	public void doReject(VWLogonHandle h, int q, int f, VWWorkObjectID w, int r) throws VWException { throw unsupported(); }
	public Boolean[] fetchAttachmentIsReferenced(VWLogonHandle h, VWAttachment[] a) throws VWException { throw unsupported(); }
	public VWQueryResults fetchAttachmentIsReferencedBy(VWLogonHandle h, VWAttachment a, int r, int o, String w) throws VWException { throw unsupported(); }
	public void removeLinkFlag(VWLogonHandle h, String i) throws VWException { throw unsupported(); }
	public String getFileFromServer(VWLogonHandle h, String p, int f) throws VWException { throw unsupported(); }
	public VWReturnStackElement[] getReturnStackElements(VWLogonHandle h, int t, int l, VWWorkObjectID w, boolean o) throws VWException { throw unsupported(); }
	public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(VWLogonHandle h, int m, VWEnvironmentData e, boolean g) throws VWException { throw unsupported(); }

	// ----------------------------------------------------------------- start

	/**
	 * Creates (or joins) the RMI registry on the given port and binds the engine under the given name.
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length < 3)
		{
			System.out.println("Usage: VWStandInEngine <registryPort> <name> <user:password[:group,...]>...");
			System.exit(1);
		}
		String[] users = new String[args.length - 2];
		System.arraycopy(args, 2, users, 0, users.length);
		VWRegistryTool.rebind(args[1], new VWStandInEngine(users), Integer.parseInt(args[0]));
		System.out.println("Stand-in workflow engine bound as " + args[1] + " on registry port " + args[0] + ".");
	}
}

/*
 * A stand-in for the native workflow engine (the vwjava_svr library behind VWServer), which cannot
 * be had. It keeps one isolated region (1) in memory: users and groups, the user queue Inbox(0),
 * the roster DefaultRoster, the event log DefaultEventLog, the transferred workflow definitions
 * (work classes) and their work objects. It is bound in the RMI registry where the router or the
 * process manager looks up a server worker, and answers every RPC from that model through
 * VWServerCommand.perform. Calls that no job makes throw "not supported by the stand-in engine".
 *
 * Start: java filenet.vw.server.VWStandInEngine <registryPort> <name> <user:password[:group,...]>...
 * (name FileNET.VW.VWJs.0 is what the process manager looks up; with ppmPort -1 the router looks
 * up the VWJSName it is given).
 */
package filenet.vw.server;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWQueueStats;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterStats;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.rmi.VWUnicastRemoteObject;
import filenet.vw.sysutils.VWRegistryTool;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.RemoteException;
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

public class VWStandInEngine extends VWUnicastRemoteObject implements IVWCommand, IVWCommandServer
{
	private static final long serialVersionUID = 1L;

	static final int REGION = 1;
	static final String USER_QUEUE = "Inbox(0)";
	static final String DEFAULT_ROSTER = "DefaultRoster";
	static final String DEFAULT_LOG = "DefaultEventLog";

	/** An event type written to the event log (see VWLoggingOptionType). */
	static final int EV_STEP_COMPLETED = 140, EV_WORKFLOW_TERMINATED = 160, EV_STEP_BEGUN = 352,
		EV_MILESTONE = 125;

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
		String log;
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
	}

	protected Map principals = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	protected Map sessions = new HashMap();
	protected List queues = new ArrayList(), rosters = new ArrayList();
	protected Map workClasses = new LinkedHashMap();
	protected List works = new ArrayList();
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
			p.settings.put("F_NotificationFlags", new Integer(0));
			p.settings.put("F_DefaultServerId", new Integer(0));
		}
		queues.add(new Table(USER_QUEUE, 1, 1, VWQueue.QUEUE_TYPE_USER_CENTRIC));
		rosters.add(new Table(DEFAULT_ROSTER, 2, 2, 0));
		logs.put(DEFAULT_LOG, new ArrayList());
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
			q[i] = new VWConfigInfo(t.name, t.classId, t.viewId, 0, here, true, t.queueType, false);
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
		servers.put(new Integer(0), InetAddress.getLoopbackAddress());
		return servers;
	}

	public String getCurrentVersion(VWLogonHandle handle) throws VWException
	{
		user(handle);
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
		VWLogDefinition def = (VWLogDefinition) make(VWLogDefinition.class, new Class[] { String.class }, new Object[] { logName });
		Class table = VWLogDefinition.class.getSuperclass();
		Class[] types = new Class[] { String.class, String[].class, boolean.class, table, boolean.class };
		VWIndexDefinition time = (VWIndexDefinition) make(VWIndexDefinition.class, types,
			new Object[] { "F_LogTime", new String[] { "F_LogTime" }, Boolean.TRUE, def, Boolean.TRUE });
		VWIndexDefinition workflow = (VWIndexDefinition) make(VWIndexDefinition.class, types,
			new Object[] { "F_WorkFlowNumber", new String[] { "F_WorkFlowNumber" }, Boolean.TRUE, def, Boolean.TRUE });
		call(def, "createIndexDefinitions", new Class[] { VWIndexDefinition[].class }, new Object[] { new VWIndexDefinition[] { time, workflow } });
		return def;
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
			boolean wanted = p.group ? (listType & 2) != 0 : (listType & 1) != 0;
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
					errors.add("Step " + steps[i].getName() + ": only participant steps are supported by the stand-in engine.");
				else if (queue(((VWStepDefinition) steps[i]).getQueueName()) == null)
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
		wc.workSpaceId = nextWorkSpaceId++;
		call(result, "setVersion", new Class[] { String.class },
			new Object[] { "~~\t" + wc.name + "\t" + REGION + "\t" + wc.workSpaceId + "\t" + roster.classId });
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

	/** A roster exposes the workflow number, the field a process finds its work objects by. */
	public VWRosterDefinition getRosterDefinition(VWLogonHandle handle, String rosterName) throws VWException
	{
		user(handle);
		if (table(rosters, rosterName) == null)
			throw new VWException("vw.server.StandInNoRoster", "Roster {0} does not exist.", rosterName);
		VWRosterDefinition def = (VWRosterDefinition) make(VWRosterDefinition.class, new Class[] { String.class }, new Object[] { rosterName });
		call(def, "createFieldDefinition", new Class[] { String.class, int.class, int.class, boolean.class, boolean.class },
			new Object[] { "F_WorkFlowNumber", new Integer(VWFieldType.FIELD_TYPE_STRING), new Integer(32), Boolean.TRUE, Boolean.TRUE });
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
		Work w = launch(workClassName, me);
		w.id = nextWorkId++;
		w.wobNum = Long.toHexString(initTimeStamp).toUpperCase() + String.format("%024X", new Long(w.id));
		w.started = new Date();
		apply(w, values);
		log(w, EV_STEP_COMPLETED, me);
		route(w, me);
		return new Object[] { w.wobNum, new Integer(w.wc.workSpaceId) };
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
	 * Moves the work object from its step along the first route whose condition holds for its
	 * fields and the response chosen at the step (F_Response).
	 */
	private void route(Work w, String me) throws VWException
	{
		VWRouteDefinition[] routes = w.step.getNextRoutes();
		VWStepDefinition next = null;
		Map row = values(w);
		if (w.response != null)
			row.put("F_Response", w.response);
		for (int i = 0; routes != null && i < routes.length && next == null; i++)
			if (holds(condition(routes[i]), row))
				next = (VWStepDefinition) routes[i].getDestinationStep();
		w.lockedBy = null;
		milestone(w, w.step.getPostMilestone(), me);
		if (next == null)
		{
			works.remove(w);
			log(w, EV_WORKFLOW_TERMINATED, me);
			return;
		}
		w.response = null;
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
			else if (n.length() > 1 && n.startsWith("\"") && n.endsWith("\""))
				n = n.substring(1, n.length() - 1);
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
		for (int i = 0; values != null && i < values.length; i++)
		{
			String[] responses = w.step.getResponses();
			if (values[i] != null && values[i].getName().equals("F_Responses") && responses != null && values[i].getValue() instanceof Object[])
			{
				Object[] chosen = (Object[]) values[i].getValue();
				for (int r = 0; r < chosen.length && r < responses.length; r++)
					if (new Integer(1).equals(chosen[r]))
						w.response = responses[r];
			}
			if (values[i] == null || values[i].isSystemField() || !w.values.containsKey(values[i].getName()))
				continue;
			if (mode(w, values[i].getName()) == VWModeType.MODE_TYPE_IN)
				throw new VWException("vw.server.StandInFieldReadOnly", "Field {0} cannot be written at step {1}.", values[i].getName(), w.step.getName());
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
		r.put("F_Comment", String.valueOf(w.values.get("F_Comment")));
		if (w.response != null)
			r.put("F_Response", w.response);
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
		f.add(sys("F_Occurrence", VWFieldType.FIELD_TYPE_INT, w.visits.get(new Integer(w.step.getStepId()))));
		f.add(sys("F_LastErrorNumber", VWFieldType.FIELD_TYPE_INT, new Integer(0)));
		String[] responses = w.step.getResponses();
		if (responses != null)
		{
			Integer[] chosen = new Integer[responses.length];
			for (int i = 0; i < responses.length; i++)
				chosen[i] = new Integer(responses[i].equals(w.response) ? 1 : 0);
			f.add(new VWField("*F_StepResponses", VWModeType.MODE_TYPE_IN, responses, true, VWFieldType.FIELD_TYPE_STRING, true, null));
			f.add(new VWField("F_Responses", VWModeType.MODE_TYPE_IN_OUT, chosen, true, VWFieldType.FIELD_TYPE_INT, true, null));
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
		return (VWField[]) f.toArray(new VWField[f.size()]);
	}

	private Map values(Work w)
	{
		Map m = new HashMap(w.values);
		m.put("F_WobNum", w.wobNum);
		m.put("F_WorkFlowNumber", w.wobNum);
		m.put("F_StepName", w.step.getName());
		m.put("F_EnqueueTime", w.enqueued);
		m.put("F_StartTime", w.started);
		m.put("F_Locked", new Integer(w.lockedBy == null ? 0 : 1));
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
				if (!me.equals(w.lockedBy))
					throw new VWException("vw.server.StandInNotLocked", "The work object is not locked by {0}.", me);
				if (saveType != SAVETYPE_NONE && values != null)
					apply(w, values[i]);
				if (dispatchAll)
				{
					log(w, EV_STEP_COMPLETED, me);
					route(w, me);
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

	private static void setField(Object o, Class c, String name, Object value) throws VWException
	{
		try
		{
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		}
		catch (Exception e)
		{
			throw new VWException("vw.server.StandInBuildFailed", "Could not set {0}: {1}", name, e.toString());
		}
	}

	// ----------------------------------------------------------------- calls no job makes

	public Hashtable getUserNames(VWLogonHandle h) throws VWException { throw unsupported(); }
	public Boolean recoverUser(VWLogonHandle h, String u, String[] q) throws VWException { throw unsupported(); }
	public VWAttributeInfo getAttributes(VWLogonHandle h, int t) throws VWException { throw unsupported(); }
	public String[] getQueueOperations(VWLogonHandle h, String q) throws VWException { throw unsupported(); }
	public VWField[] getNewWorkObjectFields(VWLogonHandle h, String c) throws VWException { throw unsupported(); }
	public Boolean getLoggingState(VWLogonHandle h, int l, int m) throws VWException { throw unsupported(); }
	public void logMessage(VWLogonHandle h, int s, int t, String m) throws VWException { throw unsupported(); }
	public Boolean inject(VWLogonHandle h, String c, VWField[][] f, String[] w, String q, String o) throws VWException { throw unsupported(); }
	public VWInjectInfo getInjectSessionInfo(VWLogonHandle h, String c, String o, boolean d) throws VWException { throw unsupported(); }
	public Boolean deleteInjectSession(VWLogonHandle h, String c, String o) throws VWException { throw unsupported(); }
	public VWField[] getNewStepFromVWVersion(VWLogonHandle h, String n) throws VWException { throw unsupported(); }
	public Boolean checkVWVersion(VWLogonHandle h, String b) throws VWException { throw unsupported(); }
	public Hashtable getIndexFields(VWLogonHandle h, String c) throws VWException { throw unsupported(); }
	public String[] getExposedFields(VWLogonHandle h, String c) throws VWException { throw unsupported(); }
	public Object[] terminateWorkObject(VWLogonHandle h, int q, int f, VWWorkObjectID[] w, boolean e, boolean o) throws VWException { throw unsupported(); }
	public Object[] deleteWorkObject(VWLogonHandle h, int q, int f, VWWorkObjectID[] w, boolean e, boolean o, boolean d, boolean l) throws VWException { throw unsupported(); }
	public void initializeAllRegions(VWLogonHandle h) throws VWException { throw unsupported(); }
	public void initializeRegion(VWLogonHandle h, boolean s, int r) throws VWException { throw unsupported(); }
	public void removeDatabase(VWLogonHandle h) throws VWException { throw unsupported(); }
	public void setSystemWideConfig(VWLogonHandle h, VWSystemWideInfo s) throws VWException { throw unsupported(); }
	public VWSystemWideInfo getSystemWideConfig(VWLogonHandle h) throws VWException { throw unsupported(); }
	public Hashtable fetchServerConfiguration(VWLogonHandle h, String[] d) throws VWException { throw unsupported(); }
	public VWSecurityDomain[] fetchSecurityDomains(VWLogonHandle h) throws VWException { throw unsupported(); }
	public void deleteUserInfo(VWLogonHandle h, String u) throws VWException { throw unsupported(); }
	public VWSystemConfigInfo getSystemConfigInfo(VWLogonHandle h, int l) throws VWException { throw unsupported(); }
	public VWQueueDefinition getQueueDefinition(VWLogonHandle h, String q) throws VWException { throw unsupported(); }
	public void doReject(VWLogonHandle h, int q, int f, VWWorkObjectID w, int r) throws VWException { throw unsupported(); }
	public void doReassign(VWLogonHandle h, int q, int f, VWWorkObjectID w, int r, String u, String c, boolean rp, String d,
		VWField[] fs, String n, String s, boolean re, boolean cc, boolean fa, long p) throws VWException { throw unsupported(); }
	public void doReturn(VWLogonHandle h, int q, int f, VWWorkObjectID w, int r, VWField[] fs, String rf, String c, boolean rc,
		boolean ev, boolean st) throws VWException { throw unsupported(); }
	public VWQueueStats getQueueStatistics(VWLogonHandle h, int r, Date s, Date e, int t) throws VWException { throw unsupported(); }
	public VWRosterStats getRosterStatistics(VWLogonHandle h, int r, Date s, Date e, int l) throws VWException { throw unsupported(); }
	public Boolean[] fetchAttachmentIsReferenced(VWLogonHandle h, VWAttachment[] a) throws VWException { throw unsupported(); }
	public VWQueryResults fetchAttachmentIsReferencedBy(VWLogonHandle h, VWAttachment a, int r, int o, String w) throws VWException { throw unsupported(); }
	public void removeLinkFlag(VWLogonHandle h, String i) throws VWException { throw unsupported(); }
	public VWStepProcessorInfo[] getStepProcessorList(VWLogonHandle h, int s, int f) throws VWException { throw unsupported(); }
	public VWStepProcessorInfo getLaunchStepProcessor(VWLogonHandle h, String s, int i) throws VWException { throw unsupported(); }
	public VWStepProcessorInfo getStepProcessorByName(VWLogonHandle h, String e, int f) throws VWException { throw unsupported(); }
	public VWStepProcessorInfo getStepProcessorById(VWLogonHandle h, int s, int f) throws VWException { throw unsupported(); }
	public VWWorkflowSignature getWorkflowSignature(VWLogonHandle h, String w) throws VWException { throw unsupported(); }
	public String getFileFromServer(VWLogonHandle h, String p, int f) throws VWException { throw unsupported(); }
	public VWCreateLiveWOResult[] createLiveWorkObject(VWLogonHandle h, VWField[] f, String t, int fl) throws VWException { throw unsupported(); }
	public VWReturnStackElement[] getReturnStackElements(VWLogonHandle h, int t, int l, VWWorkObjectID w, boolean o) throws VWException { throw unsupported(); }
	public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(VWLogonHandle h, int m, VWEnvironmentData e, boolean g) throws VWException { throw unsupported(); }
	public Boolean getLimitApplicationFunctionalityFlag(VWLogonHandle h) throws VWException { throw unsupported(); }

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

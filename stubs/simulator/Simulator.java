// Stand-in for the simulation engine (the engine itself can't be had). It keeps the scenarios it is
// given and runs each one in the simplest way: work items arrive as the scenario's arrivals say,
// go through the steps of the main map for the durations the step settings give (no waiting for
// resources) and follow the routes by their weights. Every point in time at which something moved
// becomes one statistics event, in the stream form the animation data provider reads. A run that
// completes files its events with its simulation document (when the options name one), as the
// animator reads a finished simulation: the scenario, then the events, their offsets and their
// times. The document is reached through the content store API like the simulation servlet reaches
// it, so the engine must share the servlet's store (-Dwcm.store.dir).
// Started by main (as the task manager's simulator node starts it), the engine is a process of its
// own that ends when it is unbound; it logs each simulation's state to its console handler at level
// INFO, which its JVM shows with -DPELogLevel=INFO.
package simulator;

import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.TransportInputStream;
import com.filenet.wcm.api.VersionSeries;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioArrivalOccurrence;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.api.VWScenarioStepSettings;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.api.VWScenarioTimeOffset;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.api.VWSIMSimulationXMLHandler;
import filenet.sim.api.VWSIMXMLOptions;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowRuntimeId;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWConsoleHandler;
import filenet.vw.server.VWCapsule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.UUID;

import simulator.publisher.IAEDataSources;
import simulator.publisher.VWSIMPAQueryResult;
import simulator.publisher.VWSIMPublishedSimulation;
import simulator.publisher.VWSIMQueryToken;
import simulator.scenario.BasicScenario;
import simulator.util.Properties;
import simulator.util.VWSIMException;

public class Simulator extends UnicastRemoteObject implements ISimulator, IAEDataSources
{
	private static final long DEFAULT_HORIZON = 7L * 24 * 3600 * 1000;
	private static final int MAX_ITEMS = 2000;
	private static final Logger LOGGER = Logger.getLogger("simulator");

	private String m_idPrefix;
	private Registry m_registry;
	private String m_serviceName;
	private Map m_runs = new LinkedHashMap();
	private List m_published = new ArrayList();

	public Simulator(String idPrefix) throws RemoteException
	{
		m_idPrefix = idPrefix;
	}

	/**
	 * Binds the engine where the simulation programs look it up: rmi://host:port/WorkflowSimulator,
	 * with the port and name from the simulator properties (-Dsimulator.properties=FILE).
	 */
	public static void main(String[] args) throws Exception
	{
		Properties props = Properties.getInstance();
		int port = Integer.parseInt(props.getProperty("simulator.serviceport", "32771"));
		String host = props.getProperty("simulator.service.localhost", "localhost");
		if (host.length() == 0)
			host = "localhost";
		VWConsoleHandler.installGlobalHandler();
		Registry registry;
		try
		{
			registry = LocateRegistry.createRegistry(port);
		}
		catch (RemoteException e)
		{
			registry = LocateRegistry.getRegistry(port);
		}
		Simulator simulator = new Simulator(host + ":" + port);
		simulator.m_registry = registry;
		simulator.m_serviceName = props.getProperty("simulator.servicename", "WorkflowSimulator");
		registry.rebind(simulator.m_serviceName, simulator);
		System.out.println("Simulation engine bound as rmi://" + host + ":" + port + "/" + simulator.m_serviceName);
	}

	private synchronized Run getRun(String id) throws VWSIMException
	{
		Run run = (Run) m_runs.get(id);
		if (run == null)
			throw new VWSIMException("simulator.NoSuchScenario", "Scenario {0} does not exist.", id);
		return run;
	}

	public BasicScenario newScenario(String system, int region, String name, String user, String scenarioXML, String optionsXML) throws VWSIMException
	{
		VWScenarioDefinition scenarioDef;
		VWSIMXMLOptions options = null;
		try
		{
			scenarioDef = VWScenarioDefinition.read(scenarioXML);
			if (optionsXML != null)
				options = VWSIMSimulationXMLHandler.parseXMLSimulationOptions(optionsXML);
		}
		catch (Exception e)
		{
			throw new VWSIMException("simulator.BadScenario", "The scenario cannot be read: {0}", e.getMessage());
		}
		Run run = new Run(m_idPrefix + "[__]" + UUID.randomUUID(), name, user, scenarioXML, scenarioDef, options);
		synchronized (this)
		{
			m_runs.put(run.scenario.id, run);
		}
		Thread thread = new Thread(run, "Simulation " + name);
		thread.setDaemon(true);
		thread.start();
		return run.scenario;
	}

	public synchronized BasicScenario[] listScenarios()
	{
		BasicScenario[] list = new BasicScenario[m_runs.size()];
		Iterator i = m_runs.values().iterator();
		for (int n = 0; i.hasNext(); n++)
			list[n] = ((Run) i.next()).scenario;
		return list;
	}

	public void stopScenario(String id) throws VWSIMException
	{
		getRun(id).setStatus(STATUS_STOPPED, "");
	}

	public synchronized void removeScenario(String id) throws VWSIMException
	{
		getRun(id).setStatus(STATUS_STOPPED, "");
		m_runs.remove(id);
	}

	public int getScenarioSchedulerStatus(String id) throws VWSIMException
	{
		return getRun(id).status;
	}

	/**
	 * Hands the client context the events it has not read yet, waiting up to ten seconds for new
	 * ones while the scenario runs; null when there is nothing new.
	 */
	public byte[][] readStatsData(String id, String clientContext, int maxRecords) throws VWSIMException
	{
		Run run = getRun(id);
		synchronized (run)
		{
			Integer cursor = (Integer) run.cursors.get(clientContext);
			int next = (cursor != null) ? cursor.intValue() : 0;
			long deadline = System.currentTimeMillis() + 10000;
			while (next >= run.events.size() && run.status == STATUS_RUNNING && System.currentTimeMillis() < deadline)
			{
				try
				{
					run.wait(500);
				}
				catch (InterruptedException e)
				{
					break;
				}
			}
			int count = Math.min(Math.max(maxRecords, 1), run.events.size() - next);
			if (count <= 0)
				return null;
			byte[][] data = new byte[count][];
			for (int i = 0; i < count; i++)
				data[i] = (byte[]) run.events.get(next + i);
			run.cursors.put(clientContext, Integer.valueOf(next + count));
			return data;
		}
	}

	public String getSimStatisticsInfo(String id) throws VWSIMException
	{
		Run run = getRun(id);
		synchronized (run)
		{
			return "status=" + run.status + " events=" + run.events.size() + " launched=" + run.launched + " completed=" + run.total.completed;
		}
	}

	public void startPublishScenario(String id) throws VWSIMException
	{
		Run run = getRun(id);
		synchronized (this)
		{
			if (run.publisherStatus != 4)
				m_published.add(new VWSIMPublishedSimulation(id, run.name, run.user, new GregorianCalendar()));
			run.publisherStatus = 4;
		}
	}

	public synchronized void stopPublishScenario(String id) throws VWSIMException
	{
		getRun(id).publisherStatus = 0;
	}

	public int getScenarioPublisherStatus(String id) throws VWSIMException
	{
		return getRun(id).publisherStatus;
	}

	public String getSimAnalyzerInfo(String id) throws VWSIMException
	{
		Run run = getRun(id);
		return run.name + ": " + (run.publisherStatus == 4 ? "published" : "not published") + ", " + run.total.completed + " of " + run.launched
			+ " work items completed";
	}

	public IAEDataSources getAEDataSources()
	{
		return this;
	}

	public byte[] queryDataSources(String user, int maxRecords) throws VWSIMException
	{
		return query(user, 0, maxRecords);
	}

	public byte[] queryNext(byte[] token, int maxRecords) throws VWSIMException
	{
		VWSIMQueryToken queryToken = (VWSIMQueryToken) fromBytes(token);
		return query(queryToken.getUser(), queryToken.getNext(), maxRecords);
	}

	private synchronized byte[] query(String user, int from, int maxRecords) throws VWSIMException
	{
		List matching = new ArrayList();
		for (Iterator i = m_published.iterator(); i.hasNext();)
		{
			VWSIMPublishedSimulation sim = (VWSIMPublishedSimulation) i.next();
			if (user == null || user.length() == 0 || user.equals(sim.getUserName()))
				matching.add(sim);
		}
		int to = Math.min(matching.size(), from + Math.max(maxRecords, 1));
		List page = (from < to) ? matching.subList(from, to) : new ArrayList();
		VWSIMQueryToken token = (to < matching.size()) ? new VWSIMQueryToken(user, to) : null;
		return toBytes(new VWSIMPAQueryResult((VWSIMPublishedSimulation[]) page.toArray(new VWSIMPublishedSimulation[0]), token));
	}

	public synchronized void deletePublishedData(byte[] publishedSimulations) throws VWSIMException
	{
		VWSIMPublishedSimulation[] sims = (VWSIMPublishedSimulation[]) fromBytes(publishedSimulations);
		for (int i = 0; sims != null && i < sims.length; i++)
		{
			for (Iterator j = m_published.iterator(); j.hasNext();)
				if (((VWSIMPublishedSimulation) j.next()).getId().equals(sims[i].getId()))
					j.remove();
			Run run = (Run) m_runs.get(sims[i].getId());
			if (run != null)
				run.publisherStatus = 0;
		}
	}

	private static byte[] toBytes(Object obj) throws VWSIMException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			return bytes.toByteArray();
		}
		catch (IOException e)
		{
			throw new VWSIMException("simulator.Serialize", "{0}", e.getMessage());
		}
	}

	private static Object fromBytes(byte[] bytes) throws VWSIMException
	{
		try
		{
			return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
		}
		catch (Exception e)
		{
			throw new VWSIMException("simulator.Deserialize", "{0}", e.getMessage());
		}
	}

	public void ping()
	{
	}

	public void unbind() throws RemoteException
	{
		try
		{
			if (m_registry != null)
				m_registry.unbind(m_serviceName);
			UnicastRemoteObject.unexportObject(this, true);
		}
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage(), e);
		}
		// an engine started by main is a process of its own, which ends once it is unbound
		if (m_registry != null)
			new Thread()
			{
				public void run()
				{
					System.exit(0);
				}
			}.start();
	}

	public IVWConsoleHandler getConsoleHandler() throws RemoteException
	{
		IVWConsoleHandler handler = VWConsoleHandler.getGlobalHandler();
		if (handler == null)
			throw new RemoteException("No console handler.");
		return handler;
	}

	/** A counter of work items at one place (work class, step, queue or user). */
	private static class Counts
	{
		String name;
		int launched, active, completed, assigned;
		double cost;
		long[] proc = new long[3], cycle = new long[3], wait = new long[3];
		long procTotal, cycleTotal;
		int procCount;

		Counts(String name)
		{
			this.name = name;
		}

		void finish(long procMillis, long cycleMillis, double itemCost)
		{
			completed++;
			cost += itemCost;
			procTotal += procMillis;
			cycleTotal += cycleMillis;
			procCount++;
			long p = procMillis, c = cycleMillis;
			proc[0] = (procCount == 1) ? p : Math.min(proc[0], p);
			proc[1] = Math.max(proc[1], p);
			proc[2] = procTotal / procCount;
			cycle[0] = (procCount == 1) ? c : Math.min(cycle[0], c);
			cycle[1] = Math.max(cycle[1], c);
			cycle[2] = cycleTotal / procCount;
		}

		double averageCost()
		{
			return completed > 0 ? cost / completed : 0.0;
		}

		void writeCommon(DataOutputStream out) throws IOException
		{
			out.writeInt(completed);
			out.writeInt(active);
			out.writeInt(0);
			out.writeDouble(cost);
			out.writeDouble(averageCost());
		}
	}

	/** A work item on its way through the main map. */
	private static class Move implements Comparable
	{
		long time;
		int workClass;
		long launchTime;
		VWMapDefinition map;
		VWMapNode step;
		VWMapNode fromStep;
		long enteredStep;
		String user;
		boolean leaving;
		long seq;

		public int compareTo(Object o)
		{
			Move m = (Move) o;
			return (time != m.time) ? Long.compare(time, m.time) : Long.compare(seq, m.seq);
		}
	}

	/** One scenario handed to the engine, and the events of its run. */
	private class Run implements Runnable
	{
		BasicScenario scenario;
		String name;
		String user;
		VWScenarioDefinition scenarioDef;
		VWSIMXMLOptions options;
		volatile int status = STATUS_INIT;
		int publisherStatus = 0;
		List events = new ArrayList();
		List times = new ArrayList();
		Map cursors = new HashMap();
		int launched;

		private PriorityQueue moves = new PriorityQueue();
		private long seq;
		private Random random;
		private Counts total = new Counts("");
		private Map workClasses = new LinkedHashMap();
		private Map steps = new LinkedHashMap();
		private Map queues = new LinkedHashMap();
		private Map users = new LinkedHashMap();
		private List commands = new ArrayList();
		private VWScenarioResourceDefinition[] resources;
		private int nextResource = 0;

		Run(String id, String name, String user, String scenarioXML, VWScenarioDefinition scenarioDef, VWSIMXMLOptions options)
		{
			// the engine names a scenario user::name (AutoTest takes the name from between the marks)
			scenario = new BasicScenario(id, user + "::" + name, scenarioXML);
			this.name = name;
			this.user = user;
			this.scenarioDef = scenarioDef;
			this.options = options;
			random = new Random(scenarioDef.getSeed() != null ? scenarioDef.getSeed().intValue() : System.currentTimeMillis());
		}

		void setStatus(int newStatus, String message)
		{
			synchronized (this)
			{
				if (status == STATUS_STOPPED || status == STATUS_COMPLETED || status == STATUS_ERROR)
					return;
				status = newStatus;
				notifyAll();
			}
			// the engine's console (getConsoleHandler) shows how each simulation goes
			String[] states = { "failed: " + message, "", "running", "", "stopped", "completed" };
			LOGGER.info("Simulation " + scenario.name + " " + states[newStatus + 1]);
			reportStatus(newStatus + message);
		}

		/** Tells the simulation servlet the new status of the simulation document, when one is known. */
		private void reportStatus(String value)
		{
			if (options == null || options.getSimUrl() == null || options.getDocId() == null)
				return;
			try
			{
				String query = "?op=updateDocStatus&webApp=" + enc(options.getWebApp()) + "&serverURL=" + enc(options.getServerUrl()) + "&downloadURL="
					+ enc(options.getServerDownloadUrl()) + "&uploadURL=" + enc(options.getServerUploadUrl()) + "&name=" + enc(options.getUser()) + "&sess="
					+ enc(options.getPw()) + "&docId=" + enc(options.getDocId()) + "&value=" + enc(value);
				HttpURLConnection connection = (HttpURLConnection) new URL(options.getSimUrl() + query).openConnection();
				connection.getResponseCode();
				connection.disconnect();
			}
			catch (Exception e)
			{
				System.err.println("Cannot report the status of " + name + ": " + e);
			}
		}

		private String enc(String value) throws IOException
		{
			return URLEncoder.encode(value != null ? value : "", "UTF-8");
		}

		public void run()
		{
			setStatus(STATUS_RUNNING, "");
			try
			{
				simulate();
				boolean finished;
				synchronized (this)
				{
					finished = status == STATUS_RUNNING;
					if (finished)
						addEvent(lastTime, true, STATUS_COMPLETED, "COMPLETED::::");
					else if (status == STATUS_STOPPED)
						addEvent(lastTime, true, STATUS_STOPPED, "STOPPED::::");
				}
				if (finished)
					fileResults();
				setStatus(STATUS_COMPLETED, "");
				if (scenarioDef.getCollectAnalyisData())
					startPublishScenario(scenario.id);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				synchronized (this)
				{
					try
					{
						addEvent(lastTime, true, STATUS_ERROR, String.valueOf(e.getMessage()));
					}
					catch (IOException ignored)
					{
					}
				}
				setStatus(STATUS_ERROR, String.valueOf(e.getMessage()));
			}
		}

		private long lastTime;
		private int[] workClassIds;

		private void simulate() throws Exception
		{
			Object start = scenarioDef.getStartTime();
			long startTime = (start instanceof Date) ? ((Date) start).getTime() : System.currentTimeMillis();
			Object end = scenarioDef.getEndTime();
			long endTime = (end instanceof Date) ? ((Date) end).getTime() : startTime + DEFAULT_HORIZON;
			lastTime = startTime;
			// a pause after each point in time (simulator.eventdelay, in ms) lets a run be watched and stopped
			long delay = Long.parseLong(Properties.getInstance().getProperty("simulator.eventdelay", "0"));
			resources = scenarioDef.getResources();
			VWScenarioWorkflowDefinition[] workflows = scenarioDef.getWorkflows();
			workClassIds = new int[(workflows != null) ? workflows.length : 0];
			for (int i = 0; i < workClassIds.length; i++)
			{
				VWWorkflowRuntimeId runtimeId = workflows[i].getWorkflowDefinition().getRuntimeId();
				workClassIds[i] = (runtimeId != null) ? runtimeId.getWorkClassId() : i;
				workClasses.put(Integer.valueOf(workClassIds[i]), new Counts(workflows[i].getWorkflowDefinition().getName()));
				Object[] arrivals = workflows[i].getArrivals(1);
				for (int j = 0; j < arrivals.length; j++)
					scheduleArrivals(i, workflows[i], (VWScenarioArrivalDefinition) arrivals[j], startTime, endTime);
			}
			while (!moves.isEmpty() && status == STATUS_RUNNING)
			{
				long time = ((Move) moves.peek()).time;
				if (time > endTime)
					break;
				while (!moves.isEmpty() && ((Move) moves.peek()).time == time)
					process((Move) moves.poll(), workflows);
				synchronized (this)
				{
					lastTime = time;
					addEvent(time, false, STATUS_RUNNING, "RUNNING::::");
				}
				if (delay > 0)
					Thread.sleep(delay);
			}
		}

		private void scheduleArrivals(int workClass, VWScenarioWorkflowDefinition workflow, VWScenarioArrivalDefinition arrival, long startTime, long endTime)
			throws Exception
		{
			VWMapDefinition mainMap = workflow.getWorkflowDefinition().getMainMap();
			VWMapNode startStep = mainMap.getStartStep();
			long first = timeOf(arrival.getStartTime(), startTime);
			VWScenarioArrivalOccurrence occurrence = arrival.getOccurrence();
			int quantity = (occurrence != null) ? number(occurrence.getQuantity(), 1) : 1;
			long interval = (occurrence != null && occurrence.getTimeInterval() != null) ? timeOf(occurrence.getTimeInterval(), 0) : 0;
			int maxCount = (occurrence != null) ? number(occurrence.getMaxCount(), -1) : 1;
			long last = (occurrence != null && occurrence.getEndTime() != null) ? timeOf(occurrence.getEndTime(), first) : endTime;
			int cycle = 0;
			for (long t = first; t <= Math.min(last, endTime) && (maxCount < 0 || cycle < maxCount) && launched < MAX_ITEMS; t += interval, cycle++)
			{
				for (int q = 0; q < quantity && launched < MAX_ITEMS; q++)
				{
					Move move = new Move();
					move.time = (occurrence != null && occurrence.getType() == 2 && interval > 0) ? t + (long) (random.nextDouble() * interval) : t;
					move.workClass = workClass;
					move.launchTime = move.time;
					move.map = mainMap;
					move.step = startStep;
					move.seq = seq++;
					moves.add(move);
					launched++;
				}
				if (interval <= 0)
					break;
			}
		}

		private void process(Move move, VWScenarioWorkflowDefinition[] workflows) throws Exception
		{
			VWScenarioWorkflowDefinition workflow = workflows[move.workClass];
			int workClassId = workClassIds[move.workClass];
			Counts wc = (Counts) workClasses.get(Integer.valueOf(workClassId));
			VWMapNode step = move.step;
			String mapName = move.map.getName();
			int mapId = move.map.getMapId();
			Counts stepCounts = stepCounts(workClassId, mapId, step);
			Counts queue = queueCounts(step);
			if (!move.leaving)
			{
				if (move.fromStep == null)
				{
					wc.launched++;
					wc.active++;
					total.launched++;
					total.active++;
				}
				commands.add(new int[] { workClassId, 1, move.fromStep != null ? mapId : -1, move.fromStep != null ? move.fromStep.getStepId() : -1, mapId,
					step.getStepId() });
				stepCounts.active++;
				if (queue != null)
					queue.active++;
				move.user = nextUser();
				if (move.user != null)
				{
					Counts user = userCounts(move.user);
					user.assigned++;
					user.active++;
				}
				VWScenarioStepSettings settings = workflow.getStepSettings(mapName, step.getStepId());
				move.enteredStep = move.time;
				move.time += (settings != null && settings.getDuration() != null) ? timeOf(settings.getDuration(), 0) : 0;
				move.leaving = true;
				move.seq = seq++;
				moves.add(move);
				return;
			}
			long proc = move.time - move.enteredStep;
			double cost = costOf(move.user, proc);
			stepCounts.active--;
			stepCounts.finish(proc, proc, cost);
			if (queue != null)
			{
				queue.active--;
				queue.finish(proc, proc, cost);
			}
			if (move.user != null)
			{
				Counts user = userCounts(move.user);
				user.active--;
				user.finish(proc, proc, cost);
			}
			VWMapNode next = nextStep(workflow, mapName, step);
			if (next == null)
			{
				wc.active--;
				total.active--;
				long cycle = move.time - move.launchTime;
				wc.finish(0, cycle, cost);
				total.finish(0, cycle, cost);
				return;
			}
			wc.cost += cost;
			total.cost += cost;
			move.fromStep = step;
			move.step = next;
			move.leaving = false;
			move.seq = seq++;
			moves.add(move);
		}

		/** Picks the route to follow by the route weights, or the first route without weights. */
		private VWMapNode nextStep(VWScenarioWorkflowDefinition workflow, String mapName, VWMapNode step) throws Exception
		{
			VWRouteDefinition[] routes = step.getNextRoutes();
			if (routes == null || routes.length == 0)
				return null;
			VWScenarioStepSettings settings = workflow.getStepSettings(mapName, step.getStepId());
			int chosen = 0;
			if (settings != null && settings.getRoutingType() == 2)
			{
				int totalWeight = 0;
				int[] weights = new int[routes.length];
				for (int i = 0; i < routes.length; i++)
					totalWeight += weights[i] = settings.getRouteWeight(routes[i].getRouteId());
				if (totalWeight > 0)
				{
					int pick = random.nextInt(totalWeight);
					for (chosen = 0; chosen < routes.length - 1 && pick >= weights[chosen]; chosen++)
						pick -= weights[chosen];
				}
			}
			return routes[chosen].getDestinationStep();
		}

		private String nextUser()
		{
			if (resources == null || resources.length == 0)
				return null;
			return resources[nextResource++ % resources.length].getName();
		}

		private double costOf(String user, long millis)
		{
			for (int i = 0; user != null && resources != null && i < resources.length; i++)
				if (resources[i].getName().equals(user))
					return resources[i].getCost() * millis / 3600000.0;
			return 0.0;
		}

		private Counts stepCounts(int workClass, int mapId, VWMapNode step)
		{
			String key = workClass + ":" + mapId + ":" + step.getStepId();
			Counts counts = (Counts) steps.get(key);
			if (counts == null)
				steps.put(key, counts = new Counts(step.getName()));
			return counts;
		}

		private Counts queueCounts(VWMapNode step)
		{
			String name = (step instanceof VWStepDefinition) ? ((VWStepDefinition) step).getQueueName() : null;
			if (name == null || name.length() == 0)
				return null;
			Counts counts = (Counts) queues.get(name);
			if (counts == null)
				queues.put(name, counts = new Counts(name));
			return counts;
		}

		private Counts userCounts(String name)
		{
			Counts counts = (Counts) users.get(name);
			if (counts == null)
				users.put(name, counts = new Counts(name));
			return counts;
		}

		/** Writes one event, with the moves since the last one and the totals so far. */
		private void addEvent(long time, boolean finished, int eventStatus, String message) throws IOException
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF("A_MGR.1.0");
			out.writeBoolean(finished);
			out.writeInt(eventStatus);
			out.writeUTF(message);
			out.writeLong(time);
			Map byClass = new LinkedHashMap();
			for (Iterator i = commands.iterator(); i.hasNext();)
			{
				int[] cmd = (int[]) i.next();
				List list = (List) byClass.get(Integer.valueOf(cmd[0]));
				if (list == null)
					byClass.put(Integer.valueOf(cmd[0]), list = new ArrayList());
				list.add(cmd);
			}
			commands.clear();
			out.writeInt(byClass.size());
			for (Iterator i = byClass.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				List list = (List) entry.getValue();
				out.writeUTF("A_INFO.1.0");
				out.writeInt(((Integer) entry.getKey()).intValue());
				out.writeInt(list.size());
				for (Iterator j = list.iterator(); j.hasNext();)
				{
					int[] cmd = (int[]) j.next();
					out.writeUTF("A_CMD.1.0");
					out.writeInt(1);
					for (int k = 1; k < 6; k++)
						out.writeInt(cmd[k]);
				}
			}
			out.writeBoolean(true);
			writeStatistics(out);
			out.close();
			events.add(bytes.toByteArray());
			times.add(Long.valueOf(time));
			notifyAll();
		}

		/**
		 * Adds the events, their offsets and their times to the simulation document after its
		 * scenario, in a new version that also holds the completed status and the run's id, so that
		 * status and content are read from one version.
		 */
		private void fileResults()
		{
			if (options == null || options.getDocId() == null)
				return;
			try
			{
				// the document id is type:library type:library:version series id[:version]
				String[] docId = options.getDocId().split(":");
				VWCapsule user = new VWCapsule();
				user.setString(options.getUser());
				VWCapsule pw = new VWCapsule();
				pw.setString(options.getPw() != null ? options.getPw() : "");
				Session session = ObjectFactory.getSession("eProcess", "Clear", user.getString(), pw.getString());
				session.setRemoteServerUrl(options.getServerUrl());
				session.setRemoteServerUploadUrl(options.getServerUploadUrl());
				session.setRemoteServerDownloadUrl(options.getServerDownloadUrl());
				ObjectStore store = ObjectFactory.getObjectStore(docId[2], session);
				VersionSeries series = (VersionSeries) store.getObject(1140, docId[3]);
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				ByteArrayOutputStream index = new ByteArrayOutputStream();
				ByteArrayOutputStream time = new ByteArrayOutputStream();
				DataOutputStream indexOut = new DataOutputStream(index);
				DataOutputStream timeOut = new DataOutputStream(time);
				synchronized (this)
				{
					for (int i = 0; i < events.size(); i++)
					{
						indexOut.writeLong(data.size());
						timeOut.writeLong(((Long) times.get(i)).longValue());
						data.write((byte[]) events.get(i));
					}
				}
				series.checkout();
				Document reservation = series.getReservation();
				try
				{
					addContent(reservation, 2, "events.dat", data.toByteArray());
					addContent(reservation, 3, "events.inx", index.toByteArray());
					addContent(reservation, 4, "events.time", time.toByteArray());
					com.filenet.wcm.api.Properties props = ObjectFactory.getProperties();
					Property status = ObjectFactory.getProperty("SimulationStatus");
					status.setValue(String.valueOf(STATUS_COMPLETED));
					props.add(status);
					Property guid = ObjectFactory.getProperty("SimulationGUID");
					guid.setValue(scenario.id);
					props.add(guid);
					reservation.setProperties(props);
					reservation.checkin(false);
				}
				catch (Exception e)
				{
					reservation.cancelCheckout();
					throw e;
				}
			}
			catch (Exception e)
			{
				System.err.println("Cannot file the results of " + name + ": " + e);
			}
		}

		private void addContent(Document reservation, int element, String fileName, byte[] content)
		{
			TransportInputStream in = new TransportInputStream(new ByteArrayInputStream(content));
			in.setFilename(fileName);
			in.setMimeType("application/octet-stream");
			in.setContentSize(content.length);
			in.setContentElement(element);
			reservation.setContent(in, false, false);
		}

		private void writeStatistics(DataOutputStream out) throws IOException
		{
			out.writeUTF("STATS.1.0");
			out.writeInt(total.launched);
			out.writeInt(total.completed);
			out.writeInt(total.active);
			out.writeInt(0);
			out.writeDouble(total.cost);
			out.writeDouble(total.averageCost());
			out.writeLong(total.cycle[0]);
			out.writeLong(total.cycle[1]);
			out.writeDouble(total.cycle[2]);
			out.writeInt(queues.size());
			for (Iterator i = queues.values().iterator(); i.hasNext();)
			{
				Counts q = (Counts) i.next();
				out.writeUTF("QSTATS.1.0");
				q.writeCommon(out);
				out.writeUTF(q.name);
				out.writeUTF(q.name);
				out.writeInt(0);
			}
			out.writeInt(users.size());
			for (Iterator i = users.values().iterator(); i.hasNext();)
			{
				Counts u = (Counts) i.next();
				out.writeUTF("USTATS.1.0");
				u.writeCommon(out);
				out.writeInt(u.assigned);
				out.writeUTF(u.name);
			}
			out.writeInt(workClasses.size());
			for (Iterator i = workClasses.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				int workClass = ((Integer) entry.getKey()).intValue();
				Counts wc = (Counts) entry.getValue();
				out.writeUTF("WC_STATS.1.0");
				wc.writeCommon(out);
				out.writeInt(workClass);
				out.writeUTF(wc.name);
				out.writeInt(wc.launched);
				out.writeLong(wc.cycle[0]);
				out.writeLong(wc.cycle[1]);
				out.writeDouble(wc.cycle[2]);
				writeMaps(out, workClass);
			}
		}

		private void writeMaps(DataOutputStream out, int workClass) throws IOException
		{
			Map maps = new LinkedHashMap();
			for (Iterator i = steps.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				String[] key = ((String) entry.getKey()).split(":");
				if (Integer.parseInt(key[0]) != workClass)
					continue;
				List list = (List) maps.get(key[1]);
				if (list == null)
					maps.put(key[1], list = new ArrayList());
				list.add(new Object[] { Integer.valueOf(key[2]), entry.getValue() });
			}
			out.writeInt(maps.size());
			for (Iterator i = maps.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				List list = (List) entry.getValue();
				out.writeUTF("MSTATS.1.0");
				out.writeInt(Integer.parseInt((String) entry.getKey()));
				out.writeUTF((String) entry.getKey());
				out.writeInt(list.size());
				for (Iterator j = list.iterator(); j.hasNext();)
				{
					Object[] step = (Object[]) j.next();
					Counts s = (Counts) step[1];
					out.writeUTF("SSTATS.1.0");
					s.writeCommon(out);
					out.writeInt(((Integer) step[0]).intValue());
					out.writeUTF(s.name);
					for (int k = 0; k < 3; k++)
						out.writeLong(s.proc[k]);
					out.writeLong(0);
					out.writeLong(0);
					for (int k = 0; k < 3; k++)
						out.writeLong(s.cycle[k]);
					out.writeLong(0);
					out.writeLong(0);
					for (int k = 0; k < 3; k++)
						out.writeLong(s.wait[k]);
					out.writeLong(0);
					out.writeLong(0);
				}
			}
		}
	}

	/** The time of a scenario time value: a date, or a duration or day offset from the base. */
	private static long timeOf(Object value, long base)
	{
		if (value instanceof Date)
			return ((Date) value).getTime();
		if (value instanceof VWScenarioTimeDuration)
		{
			VWScenarioTimeDuration duration = (VWScenarioTimeDuration) value;
			return base + number(duration.getDuration(), 0) * unitMillis(duration.getUnits());
		}
		if (value instanceof VWScenarioTimeOffset)
		{
			VWScenarioTimeOffset offset = (VWScenarioTimeOffset) value;
			return base + number(offset.getOffset(), 0) * unitMillis(offset.getUnits()) + offset.getTime() * 1000L;
		}
		return base;
	}

	private static long unitMillis(int units)
	{
		long[] millis = { 1000L, 60000L, 3600000L, 86400000L, 7 * 86400000L, 30 * 86400000L };
		return (units >= 1 && units <= millis.length) ? millis[units - 1] : 60000L;
	}

	/** The number a scenario expression holds, or the default when it is not a plain number. */
	private static int number(String expression, int defaultValue)
	{
		try
		{
			return (expression != null) ? (int) Double.parseDouble(expression.trim()) : defaultValue;
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}
}

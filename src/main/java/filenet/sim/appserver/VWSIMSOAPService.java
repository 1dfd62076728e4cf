/*
 * Forwards simulation requests to a remote simulator found by RMI lookup and turns failures into
 * SOAPExceptions, mostly with a base64-serialized exception as the fault string. Nearly every
 * public call first runs LookUpSimulator, which looks up the configured URL again and replaces the
 * cached simulator stub. startSimulation needs a VWSIMSOAPSessionInfo stored in the context under
 * "WcmSession". It merges that session's server URLs and credentials into the options XML before
 * the scenario is created. The published-data calls use a data-source object fetched from the
 * simulator and cached in m_AEDataSources. cleanupEx drops both remote references.
 */
package filenet.sim.appserver;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;

import com.filenet.wcm.api.Session;

import filenet.sim.api.VWSIMSimulationXMLHandler;
import filenet.sim.api.VWSIMXMLOptions;
import filenet.vw.api.VWException;
import filenet.vw.base.RetryManager;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWCapsule;
import filenet.vw.soap.util.VWSOAPUtils;

import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;

import simulator.ISimulator;
import simulator.publisher.IAEDataSources;
import simulator.scenario.BasicScenario;
import simulator.util.VWSIMException;

public class VWSIMSOAPService {
	/*
	 * Constants
	 */
	public static final String PEREGRINE_SESSION = "WcmSession";

	/*
	 * Instance data
	 */
	private String m_url = "rmi://localhost:32771/WorkflowSimulator";
	/**
	 * Limit handed to a new RetryManager on every lookup; the unit and the retry spacing are
	 * decided by RetryManager.
	 */
	private static final long m_retryTimeLimit = 1000 * 10;

	/**
	 * Remote simulator stub, overwritten by each successful LookUpSimulator; the methods that call
	 * it look it up first in the same call, so they never rely on an earlier connection.
	 */
	ISimulator sim = null;
	/**
	 * Filled by getAEDataSources and reused by deletePublishedData without a fresh lookup;
	 * cleanupEx clears it, which forces the next delete to look up again.
	 */
	IAEDataSources m_AEDataSources = null;
	static private Logger logger = Logger
			.getLogger("filenet.sim.appserver");
	static private final String m_className = "VWSIMSOAPService";

	/**
	 * Per-instance context; startSimulation and newScenario read the session entry from here.
	 */
	private Hashtable m_context = new Hashtable(3);

	/**
	 * Stores an object under the given key in the context.
	 * 
	 * @param key
	 *            A string containing the key of the object.
	 * @param value
	 *            The object to store.
	 */
	public void setContext(String key, Object value) {
		// Hashtable rejects null keys and values with a NullPointerException, and a repeated key
		// replaces the earlier value.
		m_context.put(key, value);
	}

	/**
	 * Gets the object for the specified key from the context.
	 * 
	 * @param key
	 *            A string containing the key of the object.
	 * @return The Object if an object with the supplied key is in the
	 *         context; otherwise, the value null is returned.
	 */
	public Object getContext(String key) {
		return m_context.get(key);
	}

	public VWSIMSOAPService(String url) throws SOAPException {
		logger.finest(VWSIMSOAPService.m_className, "ctor", url);
		if (sim != null) {
			return;
		}

		m_url = url;
		// Looking up in the constructor makes construction itself fail with a SOAPException when
		// the simulator at url cannot be reached.
		LookUpSimulator(null);
	}

	public String startSimulation(String scenarioXML, String optionsXML)
			throws SOAPException {
		logger.entering(VWSIMSOAPService.m_className, "startSimulation");
		logger.info(VWSIMSOAPService.m_className, "startSimulation",
				"optionsXML=" + optionsXML);
		try {
			LookUpSimulator(null);
			VWSIMXMLOptions options = VWSIMSimulationXMLHandler
					.parseXMLSimulationOptions(optionsXML);

			String user;
			String pw;
			// With no session stored, ses is null and ses.getSession() throws a
			// NullPointerException, which the Throwable catch below reports as a server fault
			// carrying its toString.
			VWSIMSOAPSessionInfo ses = (VWSIMSOAPSessionInfo) getContext(VWSIMSOAPService.PEREGRINE_SESSION);
			Session buzzSes = ses.getSession();
			String serverUrl = buzzSes.getRemoteServerUrl();
			String serverUploadUrl = buzzSes.getRemoteServerUploadUrl();
			String serverDownloadUrl = buzzSes.getRemoteServerDownloadUrl();
			user = ses.getUser();
			pw = ses.getPassword();
			// A missing password becomes the empty string before it is passed through VWCapsule.
			pw = (pw == null) ? "" : pw;

			logger.finest(VWSIMSOAPService.m_className, "startSimulation",
					"orig. user=" + user);
			// The credentials written into the options are the VWCapsule outputs, not the raw
			// session values; only the original user name is logged.
			VWCapsule cap1 = new VWCapsule(user);
			user = cap1.getStr();
			VWCapsule cap2 = new VWCapsule(pw);
			pw = cap2.getStr();

			options.setUser(user);
			options.setPw(pw);
			options.setServerUrl(serverUrl);
			options.setServerDownloadUrl(serverDownloadUrl);
			options.setServerUploadUrl(serverUploadUrl);

			/* put m_url into the options */
			options.setPsServerUrl(this.m_url);

			// The mutated options are serialized again, so the scenario receives the merged values
			// rather than the caller's optionsXML.
			StringBuffer newOptionsBuf = new StringBuffer();
			options.toXML(newOptionsBuf);
			String newOptionsXML = newOptionsBuf.toString();
			BasicScenario scn = newScenario(options.getSystem(), options
					.getRegion(), options.getName(), scenarioXML, newOptionsXML);

			// Later calls pass this id back as simGuid; LookUpSimulator rejects any id without
			// "[__]".
			return scn.id;
		} catch (SOAPException se) {
			// SOAPExceptions from the lookup or from newScenario already carry a serialized fault
			// and are passed on unchanged.
			throw se;
		} catch (Throwable ex) {
			String msg = (ex == null) ? "NULL" : ex.toString();
			logger.severe(VWSIMSOAPService.m_className, "startSimulation",
					"propagate exception:" + msg);
			// Unlike the other operations, this fault string is plain text from toString, not a
			// serialized exception.
			throw new SOAPException(Constants.FAULT_CODE_SERVER, msg);
		}
	}

	public void stopSimulation(String simGuid) throws SOAPException {
		String m_method = "stopSimulation:" + simGuid;
		Throwable vwe = null;
		try {
			LookUpSimulator(simGuid);
			sim.stopScenario(simGuid);

		} catch (SOAPException se) {
			throw se;
		} catch (Throwable t) {
			vwe = t;
			// A VWSIMException is serialized as is; any other Throwable is wrapped in a
			// VWException with a resource key and default text, its cause set, and that wrapper is
			// serialized. The client therefore always finds a base64 exception in the fault
			// string. Every simulator call below repeats this shape.
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
				                                     s);
				throw se;
			} else {
				VWException newvwe = new VWException("sim.appserver.FailToStopSimulation", "Fail to stop simulation");

				newvwe.setCause(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				vwe = newvwe;

				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
				                                     s);
				throw se;
			}
		}
	}

	public int getStatus(String simGuid) throws SOAPException {
		String m_method = "getStatus:" + simGuid;
		int status = 0;
		Throwable vwe = null;
		try {
			LookUpSimulator(simGuid);
			// Whatever int the simulator reports is returned; the initial 0 is never returned on
			// failure, because every failure path throws.
			status = sim.getScenarioSchedulerStatus(simGuid);
			logger.finest(VWSIMSOAPService.m_className, "getStatus", "status="
					+ Integer.toString(status));
			return status;
		} catch (SOAPException se) {
			throw se;
		} catch (Throwable t) {
			vwe = t;
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			} else {
				VWException newvwe = new VWException("sim.appserver.FailToGetScenarioStatus",
						"Fail to get scenario status");
				newvwe.setCause(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				vwe = newvwe;
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			}
		}
	}

	public byte[][] readSimulationData(String simGuid, String clientIDContext, int maxRecords) throws SOAPException {
		String m_method = "readSimulationData:" + simGuid;
		Throwable vwe = null;
		try {
			LookUpSimulator(simGuid);
			byte[][] events = null;
			// clientIDContext and maxRecords are passed through unchanged, and a null result from
			// the simulator is returned as null.
			events = sim.readStatsData(simGuid, clientIDContext, maxRecords);
			return events;
		} catch (SOAPException e) {
			throw e;
		} catch (Throwable t) {
			vwe = t;
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER, s);
				throw se;
			} else {
				VWException newvwe = new VWException("sim.appserver.FailToReadSimData", "Fail to read sim data");
				newvwe.setCause(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				vwe = newvwe;

				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			}
		}
	}

	public void publishData(int startOrStop, String simGuid)
			throws SOAPException {
		String m_method = "publishData:" + simGuid;
		Throwable vwe = null;
		try {
			LookUpSimulator(simGuid);
			// Any nonzero value starts publishing and only 0 stops it; for example, 1 and -1 both
			// call startPublishScenario.
			if (startOrStop != 0) {
				logger.finest(VWSIMSOAPService.m_className,
						m_method, "start publishing: " + simGuid);
				sim.startPublishScenario(simGuid);
			} else {
				logger.finest(VWSIMSOAPService.m_className,
						m_method, "stop publishing: " + simGuid);
				sim.stopPublishScenario(simGuid);
			}
		} catch (SOAPException e) {
			throw e;
		} catch (Throwable t) {
			vwe = t;
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			} else {
				VWException newvwe = new VWException("sim.appserver.FailToPublishData",
						"Fail to {0} publishing.", startOrStop != 0 ? "start" : "stop");
				newvwe.setCause(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				vwe = newvwe;
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			}
		}
	}

	public byte[] getPublishedSimulations(String user, byte[] token, int maxRecords) throws SOAPException {
		String m_method = "getPublishedSimulations";
		Throwable vwe = null;
		try {
			// The lookup and the data-source fetch are repeated on every page request, so the
			// cached m_AEDataSources is always refreshed here.
			LookUpSimulator(null);
			getAEDataSources();
			return getPublishedSimulations1(user, token, maxRecords);
		} catch (SOAPException e) {
			throw e;
		} catch (Exception e) {
			vwe = e;
			String msg = (vwe == null) ? "NULL" : vwe.toString();
			logger.severe(VWSIMSOAPService.m_className, m_method, "propagate exception:" + msg);
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "getPublishedSimulation exception: " + e.getMessage());
		}
	}

	public void deletePublishedData(byte[] publishedSimulations)
			throws SOAPException {
		String m_method = "deletePublishedData";
		Throwable vwe = null;
		try {
			// The cached data source is reused when present, so a delete after a successful query
			// makes no RMI lookup.
			if (m_AEDataSources == null) {
				LookUpSimulator(null);
				getAEDataSources();
			}
			deletePublishedData1(publishedSimulations);
		} catch (SOAPException e) {
			throw e;
		} catch (Exception e) {
			vwe = e;
			String msg = (vwe == null) ? "NULL" : vwe.toString();
			logger.severe(VWSIMSOAPService.m_className, m_method, "propagate exception:" + msg);
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "deletePublishedData exception: " + e.getMessage());
		}
	}

	/*
	 * Other Public methods
	 */
	public void setSimEngUrl(String url) {
		// Only the URL used by the next lookup changes; the current stub stays in sim until some
		// call looks up again.
		m_url = url;
	}

	public String getStatistics(String simGuid) throws SOAPException {
		String m_method = "getStatistics:" + simGuid;
		String stats = null;
		Throwable vwe = null;
		try {
			LookUpSimulator(simGuid);
			stats = sim.getSimStatisticsInfo(simGuid);
			logger.finest(VWSIMSOAPService.m_className, m_method, "stats=" + stats);
			return stats;
		} catch (SOAPException se) {
			throw se;
		} catch (Throwable t) {
			vwe = t;
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			} else {
				VWException newvwe = new VWException("sim.appserver.FailToGetScenarioStatistics", "Fail to get scenario statistics.");
				newvwe.setCause(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				vwe = newvwe;
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			}
		}
	}

	/*
	 * Close down procedures
	 */
	protected void finalize() {
		// Runs at garbage collection and only clears the two remote references; it does not stop
		// or close anything on the simulator.
		cleanupEx();
	}

	public void cleanup() {
	}

	/**
	 * Afterwards every public method still works, because each one repeats the lookup
	 * (deletePublishedData does so once it finds m_AEDataSources null).
	 */
	public void cleanupEx() {
		logger.entering(VWSIMSOAPService.m_className, "CleanupEx");
		sim = null;
		m_AEDataSources = null;
		logger.exiting(VWSIMSOAPService.m_className, "CleanupEx");
	}

	private void LookUpSimulator(String simGuid) throws SOAPException {
		Exception vwe = null;
		String url = null;
		int indexOf = -1;
		String m_method = "LookUpSimulator";
		try {
			//do the look up
			RetryManager retry = new RetryManager(m_retryTimeLimit);
			do {
				try {
					url = m_url;
					// The id is only checked for the "[__]" marker; it never selects the URL,
					// which is always m_url. Example: "abc" has no marker, so a SOAPException is
					// thrown. The generic Exception catch below stores it in vwe and breaks out,
					// and it is then rethrown unchanged after the loop.
					if ( simGuid != null )
					{
						indexOf = simGuid.indexOf("[__]");
						if (indexOf == -1) {
							VWException newvwe = new VWException("sim.appserver.InvalidId",
										"{0} is not a valid simulation id", simGuid);
							logger.severe(VWSIMSOAPService.m_className, m_method,
										"throwing exception: " + newvwe.getMessage());
							vwe = newvwe;
							String s = VWSOAPUtils.base64ObjectSerializer(vwe);
							SOAPException se = new SOAPException(
									Constants.FAULT_CODE_SERVER, s);
							throw se;
						}
					}
					
					// look up
					logger.finest(VWSIMSOAPService.m_className, m_method, url);
					// Success returns at once with sim set, skipping all error handling after the
					// loop.
					sim = (ISimulator) Naming.lookup(url);
					return;
				} catch (NotBoundException nb) {
					retry.setCauseObj(nb);
				} catch (AccessException ae) {
					retry.setCauseObj(ae);
				} catch (MalformedURLException mu) {
					vwe = mu;
					break;
				} catch (RemoteException re) {
					retry.setCauseObj(re);
				} catch (Exception mu) {
					vwe = mu;
					break; // this will go to the bottom
				} 
			} while (retry.again());

			if (vwe != null && vwe instanceof SOAPException) {
				throw (SOAPException) vwe;
			} else {
				if (vwe == null) {
					// vwe is still null only when the retries ran out, so the last recorded RMI
					// cause is reported.
					vwe = (Exception) retry.getCauseObj();
				}

				if (vwe instanceof VWSIMException) {
					String s = VWSOAPUtils.base64ObjectSerializer(vwe);
					logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
							+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
					SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
							s);
					throw se;
				} else {
					// Every non-VWSIMException lookup failure, including an exhausted retry,
					// reaches the client as this single "cannot connect" fault with the real cause
					// attached.
					VWException newvwe = new VWException("sim.appserver.FailToLookUpSimulator", "Cannot connect to the Process Simulator. "
							+ "Please make sure the Process Simulator is running.");
					newvwe.setCause(vwe);
					logger.severe(VWSIMSOAPService.m_className, m_method, "Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
					vwe = newvwe;
					String s = VWSOAPUtils.base64ObjectSerializer(vwe);
					SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
							s);
					throw se;
				}
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Creates the scenario on the simulator stub that the caller has just looked up. The session
	 * user is used when it is available, otherwise "Unknown".
	 */
	private BasicScenario newScenario(String system, int region,
			String simulationName, String scenarioXML, String filenetOptionsXML)
			throws Exception {
		String m_method = "newScenario";
		Throwable vwe = null;
		logger.entering(VWSIMSOAPService.m_className, "newScenario");
		try {
			// get the user name
			String user = null;
			VWSIMSOAPSessionInfo ses = null;
			try {
				ses = (VWSIMSOAPSessionInfo) getContext(VWSIMSOAPService.PEREGRINE_SESSION);
			} catch (Exception ex) {
				logger.info(VWSIMSOAPService.m_className, "newScenario",
						"getVWSIMSOAPSessionInfo failed");
				ses = null;
			}
			// A missing session or a failing getUser is logged at info level and does not stop
			// scenario creation.
			if (ses != null) {
				try {
					user = ses.getUser();
				} catch (Exception ex) {
					user = null;
					logger.info(VWSIMSOAPService.m_className, "newScenario",
							"get user failed");
				}
			}

			if (user == null) {
				user = "Unknown";
			}

			logger.info(VWSIMSOAPService.m_className, "newScenario", user
					+ simulationName);
			// The user passed here is the raw session user, while the options XML carries the
			// VWCapsule form.
			BasicScenario scn = sim.newScenario(system, region,
					simulationName, user, scenarioXML, filenetOptionsXML);
			return scn;
		} catch (Throwable t) {
			vwe = t;
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			} else {
				VWException newvwe = new VWException(
						"sim.appserver.FailToNewScenario",
						"Failed to create scenario: {0}", vwe.getMessage());
				newvwe.setCause(vwe);

				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				vwe = newvwe;

				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			}
		}
	}

	/**
	 * Needs sim set by an earlier LookUpSimulator; the result replaces the cached m_AEDataSources.
	 */
	private void getAEDataSources() throws Exception {
		String m_method = "getAEDataSources";
		Throwable vwe = null;
		try {
			m_AEDataSources = sim.getAEDataSources();
		} catch (Throwable t) {
			vwe = t;
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			} else {
				VWException newvwe = new VWException(
						"sim.appserver.FailToGetDataSources",
						"Fail to get PA datasources");
				newvwe.setCause(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				vwe = newvwe;
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			}
		}
	}

	private byte[] getPublishedSimulations1(String user, byte[] token, int maxRecords) throws Exception {
		String m_method = "getPublishedSimulations1";
		Throwable vwe = null;
		// A null token asks for the first page for user; a non-null token continues from an
		// earlier page, and user is then ignored. maxRecords applies in both cases.
		if (token == null) {
			try {
				return m_AEDataSources.queryDataSources(user, maxRecords);
			} catch (Throwable t) {
				vwe = t;
				if (vwe instanceof VWSIMException) {
					String s = VWSOAPUtils.base64ObjectSerializer(vwe);
					logger.severe(VWSIMSOAPService.m_className, m_method,
							"Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
					SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
							s);
					throw se;
				} else {
					VWException newvwe = new VWException("sim.appserver.FailToGetPublishedData",
									"Fail to get published data");
					newvwe.setCause(vwe);
					logger.severe(VWSIMSOAPService.m_className, m_method,
							"Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
					vwe = newvwe;
					String s = VWSOAPUtils.base64ObjectSerializer(vwe);
					SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
							s);
					throw se;
				}
			}
		} else {
			try {
				return m_AEDataSources.queryNext(token, maxRecords);
			} catch (Throwable t) {
				vwe = t;
				if (vwe instanceof VWSIMException) {
					String s = VWSOAPUtils.base64ObjectSerializer(vwe);
					logger.severe(VWSIMSOAPService.m_className, m_method,
							"Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
					SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
							s);
					throw se;
				} else {
					VWException newvwe = new VWException("sim.appserver.FailToGetPublishedData", "Fail to get published data");
					newvwe.setCause(vwe);
					logger.severe(VWSIMSOAPService.m_className, m_method, "Got: " + vwe.getClass().getName() + ", msg=" + vwe.getMessage());
					vwe = newvwe;
					String s = VWSOAPUtils.base64ObjectSerializer(vwe);
					SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
							s);
					throw se;
				}
			}
		}
	}

	/**
	 * Uses the cached data source as it stands; the caller must make sure it has been fetched
	 * first.
	 */
	private void deletePublishedData1(byte[] publishedSimulations) throws Exception {
		String m_method = "deletePublishedData1";
		Throwable vwe = null;
		try {
			// The byte array is handed over unchanged; the data source decides how it is read.
			m_AEDataSources.deletePublishedData(publishedSimulations);
		} catch (Throwable t) {
			vwe = t;
			if (vwe instanceof VWSIMException) {
				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method, "Got: "
						+ vwe.getClass().getName() + ", msg=" + vwe.getMessage());
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			} else {
				VWException newvwe = new VWException("sim.appserver.FailToDeletePublishedData", "Fail to delete published data");
				newvwe.setCause(vwe);
				logger.severe(VWSIMSOAPService.m_className, m_method,
						"Got: " + vwe.getClass().getName() + ", msg="
						+ vwe.getMessage());
				vwe = newvwe;

				String s = VWSOAPUtils.base64ObjectSerializer(vwe);
				SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER,
						s);
				throw se;
			}
		}
	}
}

/*
 * Client that sends each simulation command to a remote SOAP operation through
 * VWSIMSOAPUtils.invoke, using a URL and token fixed at construction and a session id read then.
 * The method names, values and types are passed as arrays matched by index. Each public method
 * follows one pattern: log entry, invoke, cast the reply, log exit. Any exception is logged with
 * throwing and rethrown as is. Start and stop publishing call the same remote operation and differ
 * only by a flag. Finalization sends a cleanup operation whose failures are ignored.
 */
package filenet.sim.appserver;

import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

public class VWSIMCommand implements IVWSIMCommand {
	protected static Logger logger = Logger.getLogger("filenet.sim.appserver");

	private static String m_className = "VWSIMCommand";

	/**
	 * Endpoint targeted by every invoke in this class and returned by getUrl.
	 */
	private String m_url = null;

	/**
	 * Sent with every remote call except cleanup, which passes null in its place.
	 */
	private String m_token = null;

	/**
	 * Read once in the constructor from the factory properties under key "sessionId" and sent with
	 * every call, cleanup included.
	 */
	private String m_sessionId = null;

	public VWSIMCommand(String url, String token) {

		m_url = url;

		m_token = token;

		// If the lookup throws, the trace is printed and construction still completes, so the
		// session id stays null and every call sends null.
		try {
			m_sessionId = (String) VWIDMBaseFactory.instance()
					.getProperties().getProperty("sessionId");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUrl() {
		return m_url;
	}

	public String startSimulation(String scenarioXML, String optionsXML)
			throws java.rmi.RemoteException, Exception {
		String simGuid = null;

		Object response = null;

		try {
			logger.entering(m_className, "startSimulation");

			// Names, values and classes line up by position: index 0 is scenarioXML, a String, and
			// index 1 is optionsXML, a String.
			response = VWSIMSOAPUtils.invoke(m_url, "startSimulation",
					new String[] { "scenarioXML", "optionsXML" }, new Object[] {
							scenarioXML, optionsXML }, new Class[] {
							String.class, String.class }, m_token, m_sessionId);

			simGuid = (String) response;

			logger.exiting(m_className, "startSimulation");
			return simGuid;

		} catch (Exception e) {
			logger.throwing(m_className, "startSimulation", e);
			throw e;
		}

	}

	public void stopSimulation(String simGuid) throws java.rmi.RemoteException,
			Exception {

		// The log label carries the guid, so a guid of "42" logs as "stopSimulation:42".
		String m_method = "stopSimulation:" + simGuid;

		try {
			logger.entering(m_className, m_method);

			VWSIMSOAPUtils.invoke(m_url, "stopSimulation",
					new String[] { "simGuid" }, new Object[] { simGuid },
					new Class[] { String.class }, m_token, m_sessionId);
			logger.exiting(m_className, m_method);

		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		}
	}

	public int getStatus(String simGuid) throws java.rmi.RemoteException,
			Exception {
		String m_method = "getStatus:" + simGuid;

		int status = 0;

		try {
			logger.entering(m_className, m_method);

			Object response = null;

			response = VWSIMSOAPUtils.invoke(m_url, "getStatus",
					new String[] { "simGuid" }, new Object[] { simGuid },
					new Class[] { String.class }, m_token, m_sessionId);

			// The reply must be an Integer, and any other type fails this cast. That failure is
			// then logged and rethrown like a remote error.
			status = ((Integer) response).intValue();

			logger.exiting(m_className, m_method);
			return status;
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		}
	}

	protected void cleanup() {

		// cleanup the appserver soap

		try {
			logger.entering(m_className, "cleanup");

			// No names, values, types or token are sent, only the session id. Any exception is
			// swallowed, so the caller cannot tell whether cleanup succeeded.
			VWSIMSOAPUtils.invoke(m_url, "cleanup", null, null, null, null,
					m_sessionId);

			logger.exiting(m_className, "cleanup");
		} catch (Exception e) {
			// failures during cleanup are ignored
		}
	}

	public byte[][] readSimulationData(String simGuid, String clientIDContext,
			int maxRecords) throws java.rmi.RemoteException, Exception {

		String m_method = "readSimulationData:" + simGuid;

		Object response = null;

		byte[][] data = null;

		try {
			// A null context is rejected before any remote call. Because the check sits inside the
			// try, the catch logs it with throwing even though no entering record was written.
			if (clientIDContext == null) {
				throw new Exception(
						"need to initialized the Client ID Context..");
			}

			logger.entering(m_className, m_method);

			// maxRecords is boxed so that it fits the Object array, and Integer.class is declared
			// to match the boxed value.
			response = VWSIMSOAPUtils.invoke(m_url, "readSimulationData",
					new String[] { "simGuid", "clientIDContext", "maxRecords" },
					new Object[] { simGuid, clientIDContext,
							new Integer(maxRecords) }, new Class[] {
							String.class, String.class, Integer.class },
					m_token, m_sessionId);

			// The reply must be a byte array of arrays, or the cast fails.
			data = (byte[][]) response;

			logger.exiting(m_className, m_method);

			return data;
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		}

	}

	public void startPublish(String simGuid) throws java.rmi.RemoteException,
			Exception {
		String m_method = "startPublish:" + simGuid;

		try {

			logger.entering(m_className, m_method);

			// startOrStop 1 tells the shared publishData operation to start publishing this guid.
			VWSIMSOAPUtils.invoke(m_url, "publishData", new String[] {
					"startOrStop", "simGuid" }, new Object[] {
					new Integer(1), simGuid }, new Class[] { Integer.class,
					String.class }, m_token, m_sessionId);

			logger.exiting(m_className, m_method);
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		}
	}

	public void stopPublish(String simGuid) throws java.rmi.RemoteException,
			Exception {
		String m_method = "stopPublish:" + simGuid;
		try {
			logger.entering(m_className, m_method);

			// Same operation as startPublish, but startOrStop 0 stops publishing.
			VWSIMSOAPUtils.invoke(m_url, "publishData", new String[] {
					"startOrStop", "simGuid" }, new Object[] {
					new Integer(0), simGuid }, new Class[] { Integer.class,
					String.class }, m_token, m_sessionId);

			logger.exiting(m_className, m_method);
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		}
	}

	public byte[] getPublishedSimulations(String user, byte[] token,
			int maxRecords) throws java.rmi.RemoteException, Exception {

		String m_method = "getPublishedSimulations:" + user;

		try {
			logger.entering(m_className, m_method);

			byte[] queryResult = null;

			// The token argument here is the caller's byte array, sent as an ordinary parameter.
			// It is separate from the m_token that goes with every call.
			Object response = VWSIMSOAPUtils.invoke(m_url,
					"getPublishedSimulations", new String[] { "user", "token",
							"maxRecords" }, new Object[] { user, token,
							new Integer(maxRecords) }, new Class[] {
							String.class, byte[].class, Integer.class },
					m_token, m_sessionId);

			queryResult = (byte[]) response;

			logger.exiting(m_className, m_method);

			return queryResult;
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		}
	}

	public void deletePublishedData(byte[] publishedSimulations)
			throws java.rmi.RemoteException, Exception {
		try {

			logger.entering(m_className, "deletePublishedData");

			VWSIMSOAPUtils.invoke(m_url, "deletePublishedData",
					new String[] { "publishedSimulations" }, new Object[] { publishedSimulations }, new Class[] { byte[].class }, m_token, m_sessionId);

			logger.exiting(m_className, "deletePublishedData");
		} catch (Exception e) {
			logger.throwing(m_className, "deletePublishedData", e);
			throw e;
		}
	}

	/**
	 * Runs cleanup when the garbage collector finalizes the object, so the remote cleanup happens
	 * at an unpredictable time, if at all.
	 */
	protected void finalize() {
		cleanup();
	}

	public String getStatistics(String simGuid) throws java.rmi.RemoteException,
			Exception {

		String m_method = "getStatistics:" + simGuid;
		String stats = null;
		try {

			logger.entering(m_className, m_method);
			// get back the statistic information regarding the simulation

			Object response = null;

			stats = (String) VWSIMSOAPUtils.invoke(m_url, "getStatistics",
					new String[] { "simGuid" }, new Object[] { simGuid },
					new Class[] { String.class }, m_token, m_sessionId);

			// The statistics string is logged at finest level before it is returned, and a null
			// reply logs as "stats=null".
			logger.finest(m_className, m_method, "stats=" + stats);

			logger.exiting(m_className, m_method);
			return stats;
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		}
	}

}

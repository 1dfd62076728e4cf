package filenet.vw.soap;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWConsole;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.IVWCommand;
import filenet.vw.server.IVWRouter;
import filenet.vw.server.VWLogonCredentials;
import filenet.vw.server.VWServerCommand;
import filenet.vw.soap.util.VWSOAPUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * client stub for IVWRouter | IVWCommand
 *
 */
public class VWSOAPCommand implements IVWCommand, IVWRouter {

	private final static String m_className = "VWSOAPCommand";
	private final static String SESSION_ID = "sessionId";
	private String m_router = "vwrouter";
	private String m_destination = null;
	/**
	 * -1 marks the region as not yet fetched; if the server really returns -1, every call fetches
	 * again.
	 */
	private int m_isolatedRegion = -1;
	private String m_serverURL = null;
	/**
	 * Null until getServiceURL succeeds, then reused for the life of the instance.
	 */
	private String m_serviceURL = null;
	/**
	 * Sent with sendCommand, getServiceURL and getIsolatedRegion; log lines show it only as
	 * hidden.
	 */
	private String m_token = null;
	private String m_sessionId = null;

	private static Logger logger;
	
	static {
		logger = Logger.getLogger("filenet.vw.soap");
	}
	
	private String m_prefix = null;

	/**
	 * CTOR
	 */
	public VWSOAPCommand(VWSOAPRouterURL soapRouterURL, String token) {
		m_router = soapRouterURL.getRouterName();
		m_serverURL = soapRouterURL.getServerURL();
		m_token = token;
		// Log prefix for this instance; this constructor has no destination, so only the router
		// name appears.
		m_prefix = "soapcommand[" + m_router + "] ";
		try {
		    // The session id comes from the sessionId system property; a SecurityException from
		    // the lookup is swallowed and leaves it null.
		    m_sessionId = System.getProperty(SESSION_ID);
		} catch (Exception e) {
		}
		logger.finest(m_className, "CTOR1", m_prefix + SESSION_ID + " = " + m_sessionId + ", token=" + (m_token == null ? "null" : "<hidden>"));
	}

	/**
	 * Used by getSession to build a destination-bound copy that reuses the caller's connection
	 * details.
	 */
	public VWSOAPCommand(String router, String destination, String serverURL, String token, String sessionId) {
		m_router = router;
		m_destination = destination;
		m_serverURL = serverURL;
		m_token = token;
		m_sessionId = sessionId;
		m_prefix = "soapcommand[" + m_router + ", " + m_destination + "] ";
		logger.finest(m_className, "CTOR2", m_prefix + SESSION_ID + " = " + m_sessionId + ", token=" + (m_token == null ? "null" : "<hidden>"));
	}

	public void setToken(String token) {
		m_token = token;
	}
	
	// IVWCommand
	public byte[] sendCommand(int RPCnumber, byte cmd[], int viewId, byte[][] logonHandles, int[] serverIds) throws RemoteException, VWException {

	    // The RPC number is part of the method label so entry and exit log lines can be matched,
	    // e.g. RPC 12 gives a label ending in "RPC=12".
	    String m_method = "sendCommand:"+m_prefix + "RPC=" + Integer.toString(RPCnumber);
	    try {
			logger.entering(m_className, m_method);
			// Names, values and types are three parallel arrays whose positions must line up; int
			// arguments are boxed to Integer so they can travel as objects.
			byte[] rc = (byte[]) VWSOAPUtils.invoke(m_serverURL, "sendCommand",
			        new String[] { "routerName", "destination", "RPCnumber", "cmd", "viewId", "logonHandles", "serverIds" },
			        new Object[] { m_router, m_destination, new Integer(RPCnumber), cmd, new Integer(viewId), logonHandles, serverIds },
				new Class[] { java.lang.String.class, java.lang.String.class, java.lang.Integer.class, byte[].class, java.lang.Integer.class,
				    byte[][].class, int[].class }, m_token, m_sessionId);
			return rc;
		} catch (VWException ve) {
			// A VWException from the call keeps its type; any other failure is wrapped, keeping
			// only its message.
			throw ve;
		} catch (Exception e) {
			throw new VWException("soap.soapCommand.sendCommand", "{0}", e.getMessage());
		}
		finally {
			// Exit is logged in finally, so it appears even when the call fails.
			logger.exiting(m_className, m_method);
		}
	}

	public Vector getProperties() throws RemoteException {
		// This and the other administrative members are not forwarded over SOAP and always throw.
		throw new RemoteException("Not applicable");
	}

	public boolean getLoggingState() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public void setLoggingState(boolean logState) throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public boolean getTracingState() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public void setTracingState(boolean state) throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public int getRunState() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	// IVWRouter
	public IVWCommand getSession(String destination) throws RemoteException, VWException {
		// No server call is made here; the destination is only recorded and sent along by later
		// sendCommand calls.
		logger.finest(m_className, "getSession", m_prefix + "want a new VWSOAPcommand, dest=" + destination);
		VWSOAPCommand command = new VWSOAPCommand(m_router, destination, m_serverURL, m_token, m_sessionId);
		return command;
	}

	public IVWCommand[] getAllServers(String aServiceName) throws RemoteException, VWException {
		throw new RemoteException("Not applicable");
	}

	public String getRouterName() throws RemoteException {
		return m_router;
	}

	public int getRouterPort() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public int getPPMPort() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public int getRMIBacklog() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public void registerConsole(IVWConsole console) throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public void unRegisterConsole(IVWConsole console) throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public String getServiceURL() throws RemoteException {
		// Only a successful fetch is cached; after a failure the field stays null and the next
		// call retries.
		if (m_serviceURL == null) {
			try {
				logger.entering(m_className, "getServiceURL");
				m_serviceURL = (String) VWSOAPUtils.invoke(m_serverURL, "getServiceURL", new String[] { "routerName" },
				        new Object[] { m_router }, new Class[] { java.lang.String.class }, m_token, m_sessionId);
			} catch (Exception e) {
				throw new RemoteException("Failed to get service URL", e);
			}
		}
		logger.exiting(m_className, "getServiceURL", m_serviceURL);
		return m_serviceURL;
	}

	public int getIsolatedRegion() throws RemoteException {
		if (-1 == m_isolatedRegion) {
			try {
				Integer i = (Integer) VWSOAPUtils.invoke(m_serverURL, "getIsolatedRegion", new String[] { "routerName" },
				        new Object[] { m_router }, new Class[] { java.lang.String.class }, m_token, m_sessionId);
				// A null reply makes intValue throw, which the catch turns into a RemoteException.
				m_isolatedRegion = i.intValue();
			} catch (Exception e) {
				throw new RemoteException("Failed to get isolated region", e);
			}
		}
		logger.exiting(m_className, "getIsolatedRegion", Integer.toString(m_isolatedRegion));
		return m_isolatedRegion;
	}

	public void stop() throws RemoteException, VWException {
		throw new RemoteException("Not applicable");
	}

	public long getConnectRetryTime() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public void setConnectRetryTime(long retrytime) throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public void setDebugLevel(int debugOn) throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public int getDebugLevel() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public String getToken(String name, String id) throws RemoteException, VWException {
		// Unlike the other unsupported members, this one throws VWException rather than
		// RemoteException.
		throw new VWException("soap.VWSOAPCommand.getToken", "Not applicable.");
	}

	public IVWConsoleHandler getConsoleHandler() throws RemoteException {
		throw new RemoteException("Not applicable");
	}

	public VWLogonCredentials getAuthorization(String identifier) throws RemoteException, VWException {
		try {
			logger.entering(m_className, "getAuthorization");
			// The caller's identifier goes in the token position in place of m_token, so this call
			// is made with that identifier.
			byte[] res = (byte[]) VWSOAPUtils.invoke(m_serverURL, "getAuthorization", new String[] { "routerName" },
			        new Object[] { m_router }, new Class[] { java.lang.String.class }, identifier, m_sessionId);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(res);
			ObjectInputStream objIs = new ObjectInputStream(new BufferedInputStream(byteStream));
			// The class filter from VWServerCommand is set before readObject, limiting which
			// classes the stream will deserialize.
			objIs.setObjectInputFilter(VWServerCommand.CLASS_FILTER);
			// A single object is read; a cast failure or stream error is caught below and becomes
			// a VWException carrying the cause's message.
			VWLogonCredentials lCreds = (VWLogonCredentials) objIs.readObject();
			objIs.close();
			return lCreds;
		} catch (Exception e) {
			throw new VWException("soap.VWSOAPCommand.getAuthorization", "Failed to get authorization. {0}", e.getMessage());
		}
	}

	/**
	 * Needs no instance: it reads the session id from the system property itself and sends no
	 * token.
	 */
	public static String[] getActiveRouters(String serverURL) throws VWException {
		try {
			String m_sessionId = null;
			try {
			    m_sessionId = System.getProperty(SESSION_ID);
			} catch (Exception e) {
			}
			// Null name, value and type arrays mean the call has no parameters.
			String[] routers = (String[]) VWSOAPUtils.invoke(serverURL, "getActiveRouters", null, null, null, null, m_sessionId);
			return routers;
		} catch (Exception e) {
			throw new VWException("soap.VWSOAPCommand.getActiveRouters", "Failed to get router names. {0}", e.getMessage());
		}
	}

	public static String getDefaultRouter(String serverURL) throws VWException {
		try {
			String m_sessionId = null;
			try {
			    m_sessionId = System.getProperty(SESSION_ID);
			} catch (Exception e) {
			}
			String router = (String) VWSOAPUtils.invoke(serverURL, "getDefaultRouter", null, null, null, null, m_sessionId);
			return router;
		} catch (Exception e) {
			throw new VWException("soap.VWSOAPCommand.getDefaultRouter", "Failed to get the router name. {0}", e.getMessage());
		}
	}

	protected void cleanup(){
		try {
			// Exceptions from the server call are ignored, so cleanup does not throw them to its
			// caller.
			VWSOAPUtils.invoke(m_serverURL, "cleanup", null, null, null, null, m_sessionId);
		} catch (Exception e) {
		}
	}

	protected void finalize() {
		// Runs when the instance is finalized, so the server side session cleanup is requested
		// without an explicit call.
		cleanup();
	}
}

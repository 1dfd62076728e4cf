/*
 * Forwards a serialized server command for one router and destination to the remote command
 * interface and returns the raw reply bytes. The constructor resolves that interface through
 * getDestination, and sendCommand resolves it again before every attempt. When the router stub
 * throws a RemoteException, it is replaced through the IVWRouterManager with a fresh lookup.
 * sendCommand, getDestination and cleanup all synchronize on the handler, so calls on one handler
 * run one at a time.
 */
package filenet.vw.soap.server;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;

import filenet.vw.api.VWException;
import filenet.vw.base.RetryManager;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.IVWCommand;
import filenet.vw.server.IVWRouter;
import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWLogonCredentials;
import filenet.vw.server.VWServerCommand;
import filenet.vw.soap.util.VWSOAPUtils;

import java.rmi.RemoteException;

public class  VWSOAPCommandHandler
{
	//	member variables
	private VWSOAPSessionInfo       m_peregrineSession = null;
	private VWRouterInfo            m_routerInfo = null;
	private String                  m_destination = null;
	private IVWRouter               m_router = null;
	private IVWRouterManager        m_routerManager = null;
	private IVWCommand              m_command = null;
	/**
	 * Taken from the router on each successful getDestination; the constructor performs the first
	 * one, so -1 is only seen before that.
	 */
	private int                     m_isolatedRegion = -1;

	private static Logger logger = Logger.getLogger("filenet.vw.soap.server");
	private static String m_className = "VWSOAPCommandHandler";

	private String	m_prefix = "";

	//	constructor
	public	VWSOAPCommandHandler(VWRouterInfo routerInfo,
			String destination,
			IVWRouter router,
			VWSOAPSessionInfo peregrineSession,
			IVWRouterManager routerManager) throws SOAPException
	{
		m_routerInfo = routerInfo;
		m_destination = destination;
		m_router = router;
		m_peregrineSession = peregrineSession;
		m_routerManager = routerManager;
		m_prefix = "soapserver[" + routerInfo.getFullRouterURL() + "," + m_destination + "] ";
		// Resolving here means an unreachable router or destination fails the construction with a
		// SOAPException rather than the first call.
		getDestination();
	}	//	end of ctor

	private synchronized void getDestination() throws SOAPException
	{
		String m_method = "getDestination";
		// Cleared first so a command left from an earlier call cannot survive a failed lookup and
		// slip past the null check after the loop.
		m_command = null;
		RetryManager retry = new RetryManager();
		do
		{
			try
			{
				// With no destination the router itself is the command interface; otherwise the
				// router is asked for a session for that destination.
				if (m_destination == null)
					m_command = (IVWCommand) m_router;
				else
					m_command = m_router.getSession(m_destination);
				m_isolatedRegion = m_router.getIsolatedRegion();
				logger.finest(m_className, m_method, m_prefix + "got session, isolatedRegion = " + Integer.toString(m_isolatedRegion));
				// Success is reported to the RetryManager, whose again() decides whether the loop
				// runs once more.
				retry.stop();
			}
			catch (RemoteException re)
			{
				Thread.yield();
				logger.warning(m_className, m_method, m_prefix + "No IVWRouter, retry");
				// reconnect=true makes the manager do a new registry lookup and cache the result,
				// so the next pass uses the new stub.
				m_router = m_routerManager.getRouter(m_routerInfo.getFullRouterURL(), true);
			}
			catch (Exception e)
			{
				// Any other failure is not retried and leaves as a server-fault SOAPException
				// carrying the cause.
				logger.throwing(m_className, m_prefix+("getDestination"), e);
				throw new SOAPException(Constants.FAULT_CODE_SERVER, "x", e);
			}
		} while (retry.again());
		// Reached when the retries ran out after RemoteExceptions, or when the lookup itself
		// yielded null.
		if (m_command == null)
		{
			logger.severe(m_className, m_method, m_prefix + "NO COMMAND! SOAP EXCEPTION!");
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "TBD--Cannot get the command interface pointer");
		}
	} // end of getDestination

	//	member methods
	public  synchronized byte[] sendCommand(int RPCnumber,
			byte[] svrCmd,
			int viewId,
			byte[][] logonHandles,
			int[] serverIds) throws SOAPException
	{
		String m_method = "sendCommand:" + m_prefix + " RPC=" + Integer.toString(RPCnumber);
		try
		{
			logger.entering(m_className, m_method);
			int transferRetryCnt = -1;
			RetryManager retry = new RetryManager();
			int[] lIds = serverIds;
			// Decoded so credentials can be attached; it is encoded again with toBytes on every
			// attempt.
			VWServerCommand serverCommand = VWServerCommand.fromBytes(svrCmd,RPCnumber);
			VWCommandSession.HandlesFromByteArray(logonHandles, RPCnumber);
			logger.info(m_className, m_method, m_prefix + "user=" + m_peregrineSession.getUser()+ ", isolatedRegion = " + m_isolatedRegion);
			// Built once per call from the session's user and password and the isolated region
			// found by the last getDestination.
			VWLogonCredentials creds = new VWLogonCredentials(m_peregrineSession.getUser(),m_peregrineSession.getPassword(), m_isolatedRegion);

			while (true)
			{
				try
				{
					// Credentials are attached only when the command carries no valid logon
					// handle; exactly one server id also marks the logon as the user's first.
					if (!serverCommand.hasValidLogonHandle())
					{
						logger.finest(m_className, m_method, "setting creds");
						if (serverIds != null && serverIds.length == 1) 
							creds.setUserFirstLogon(true);
						serverCommand.setCredentials(creds);
					}
					logger.finest(m_className, m_method, "calling IVWCommand.sendCommand");
					// Each attempt goes through a session obtained from the current router, which
					// a RemoteException during resolution may have replaced.
					getDestination();
					byte[] res = m_command.sendCommand(RPCnumber, serverCommand.toBytes(RPCnumber),viewId,logonHandles,serverIds);
					logger.finest(m_className, m_method,"SUCCESSFUL");
					return res;
				}
				catch (RemoteException re)
				{
					logger.warning(m_className, m_method,"got RemoteException!");
					retry.setCauseObj(re);
					// The RemoteException goes to the RetryManager; when it allows no further
					// attempt, its text becomes the fault message, otherwise the loop repeats.
					if (!retry.again())
					{
						logger.severe(m_className, m_method,"throwing SOAPException, ex="+ retry.toString());
						throw new SOAPException(Constants.FAULT_CODE_SERVER,"sendCommand EXCEPTION=" + retry.toString());
					}
				}
				catch (VWException vwe)
				{
					// The whole exception object, serialized to base64, becomes the fault string,
					// so more than its message reaches the caller.
					String s = VWSOAPUtils.base64ObjectSerializer(vwe);
					logger.severe(m_className, m_method,  "Got: " + vwe.getClass().getName()+ ", msg=" + vwe.getMessage());
					SOAPException se = new SOAPException(Constants.FAULT_CODE_SERVER, s);
					throw se;
				}
				catch (Exception e)
				{
					throw e;
				}
			}
		}
		catch (SOAPException se)
		{
			// SOAPExceptions from getDestination or the retry limit pass through unchanged.
			throw se;
		}
		catch (Exception ex)
		{
			String msg = (ex==null) ? "NULL" : ex.toString();
			logger.severe(m_className, m_method, "propagate exception:" + msg);
			throw new SOAPException(Constants.FAULT_CODE_SERVER, msg);
		}
	} // end of sendCommand

	//	cleanup
	public synchronized void cleanup()
	{
		// After this, a later sendCommand on the handler fails and ends in a SOAPException.
		m_peregrineSession = null;
		m_routerInfo = null;
		m_destination = null;
		m_router = null;
		m_routerManager = null;
		m_command = null;
	}	
}

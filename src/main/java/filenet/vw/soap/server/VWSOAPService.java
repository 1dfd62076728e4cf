/*
 * Serves the router operations exposed over SOAP for one HTTP session: the service provider stores
 * one instance per session and calls its public methods by reflection. The routing calls need
 * "RoutersInfo" and "PeregrineSession" in the context table, set through setContext. Router names
 * resolve to VWRouterInfo entries, and unknown names are registered on first use. Remote router
 * stubs are cached by URL and command handlers by router and destination. A handler calls back
 * into getRouter with reconnect=true when its stub fails, and cleanupEx, also run from finalize,
 * clears both caches and cleans every handler.
 */
package filenet.vw.soap.server;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;

import filenet.vw.base.RetryManager;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.IVWRouter;
import filenet.vw.server.VWLogonCredentials;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

//	VWSOAPService
public class VWSOAPService implements   IVWRouterManager,IVWSOAPContext
{
	//	member variables
	//	map the service (router_destination) to the commandHandler
	private Hashtable            m_routerServiceTable = new Hashtable(3);
	//	map the router url to router
	private Hashtable            m_routerTable = new Hashtable(3);
	//	logging
	private static final String m_className = "VWSOAPService";
	private static final  Logger logger = Logger.getLogger("filenet.vw.soap.server");

	//	helper methods
	//	look into the routerServiceTable for the routerName_destination.
	//	If not there, then add it
	private synchronized VWSOAPCommandHandler getCommandHandler(String routerName, String destination) throws SOAPException
	{
		// Example: router "R" with destination "D" gives key "R_D"; a null destination gives
		// "R_0".
		String key = routerName + "_" + ( (destination != null) ? destination : "0"); 
		String m_method = "getCommandHandler, router=" + routerName+ ",dest=" + destination;
		logger.finest(m_className,m_method, "key="+key);
		VWSOAPCommandHandler  res ;
		res = (VWSOAPCommandHandler)m_routerServiceTable.get(key);
		// The new handler connects in its constructor, so if that throws, nothing is stored and
		// the next call tries again.
		if ( res == null)
		{
			//	not in the table, get from RoutersInfo
			VWRouterInfo rri = getVWRouterInfo(routerName);
			res		= new VWSOAPCommandHandler(rri,
					destination,
					getRouter(rri.getFullRouterURL(), false),
					getPeregrineSession(),
					this);
			//	add to the routerServiceTable
			logger.finest(m_className,m_method, "adding to the routerServiceTable.");
			m_routerServiceTable.put(key,res);
		}
		return res;
	};	//	end of getCommandHandler


	private  VWRouterInfo getVWRouterInfo(String routerName) throws SOAPException
	{
		VWRouterInfo routerInfo = null;
		routerInfo = (VWRouterInfo)getRoutersInfo().get(routerName);
		// Unknown names are not rejected: a VWRouterInfo is built from the name and stored in the
		// context's RoutersInfo table, so later lookups and getActiveRouters include it; only a
		// constructor failure becomes a SOAPException.
		if (routerInfo == null)
		{
			//	not configured, create and register it
			try
			{
				routerInfo = new VWRouterInfo(routerName);
			}
			catch (Exception e)
			{
				throw new SOAPException(Constants.FAULT_CODE_SERVER, "Router : " + routerName + " is invalid. Ex=" + e.getMessage());
			}
			(getRoutersInfo()).put(routerName, routerInfo);
		}
		return routerInfo;
	}


	protected Hashtable getRoutersInfo() throws SOAPException
	{
		// Reads the table stored under "RoutersInfo"; a missing entry is a server fault rather
		// than an empty result.
		Hashtable routersInfo = (Hashtable)m_context.get("RoutersInfo");
		if (routersInfo == null)
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "No routers info available");
		return routersInfo;
	}

	protected VWSOAPSessionInfo getPeregrineSession() throws SOAPException
	{
		VWSOAPSessionInfo ses = (VWSOAPSessionInfo)m_context.get("PeregrineSession");
		if (ses == null)
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "No session info available");
		return ses;
	}

	//	IVWRouterManager methods
	//	returns a router from routerTable, if null then create a new one
	public IVWRouter getRouter(String fullRouterURL, boolean reconnect) throws SOAPException
	{
		String m_method = "getRouter:fullRouterURL=" + fullRouterURL + ", reconnect=" + new Boolean(reconnect).toString();
		logger.entering(m_className, m_method);
		IVWRouter router = null;
		router = (IVWRouter)m_routerTable.get(fullRouterURL);
		// reconnect=true skips the cached stub and always does a fresh Naming.lookup, which is how
		// command handlers and the retry loops below replace a failed stub.
		if ( router == null || reconnect) 
		{
			//	either doesn't exist or new connection
			//	try to connect
			try
			{
				logger.fine(m_className, m_method, "calling Naming.lookup");
				router = (IVWRouter)Naming.lookup(fullRouterURL);
				logger.fine(m_className, m_method, "Got it! ");
			}
			catch (Exception e)
			{
				// On lookup failure the cached entry, if any, is left in place.
				throw new SOAPException(Constants.FAULT_CODE_SERVER, "Failed to connect to " + fullRouterURL, e);
			}
			setRouter(fullRouterURL, router);
		}

		return router;
	}

	//	set a router in the routerTable
	public void setRouter(String fullRouterURL, IVWRouter router)
	{
		String m_method = "setRouter:" + fullRouterURL;
		// A null router removes the URL's entry, so the next getRouter call performs a lookup.
		if (router != null)
			m_routerTable.put(fullRouterURL, (Object)router);
		else
		{
			m_routerTable.remove(fullRouterURL);
			logger.finest(m_className, m_method, "removed");
		}
	}	//	end of setRouter

	//	IVWSOAPContext methods
	private Hashtable m_context = new Hashtable (3);
	public  void setContext(String key, Object value)
	{
		m_context.put(key, value);
	}

	public  Object getContext(String key)
	{
		return m_context.get(key);
	}

	//	send command
	public byte[] sendCommand(String routerName,
			String destination,
			int  rpcNumber,
			byte[] cmd,
			int viewId,
			byte[][] logonHandles,
			int[] serverIds) throws SOAPException
	{
		logger.info(m_className, "sendCommand", "routerName=" +routerName+", dest=" + destination+ ", rpcNumber=" + Integer.toString(rpcNumber));
		VWSOAPCommandHandler handler = getCommandHandler(routerName, destination);
		// Handlers are reused per router and destination, and the handler's synchronized
		// sendCommand makes calls through one handler run one at a time.
		return handler.sendCommand(rpcNumber,cmd,viewId,logonHandles,serverIds);
	}

	public String getServiceURL(String routerName) throws SOAPException		{
		String fullRouterURL = getVWRouterInfo(routerName).getFullRouterURL();
		//	force connection
		IVWRouter router = getRouter(fullRouterURL, false);
		RetryManager retry = new RetryManager();
		while (true)
		{
			try
			{
				return router.getServiceURL();
			}
			catch (RemoteException e)
			{
				Thread.yield();
				// The stub is replaced before the retry budget is checked, so a failed lookup in
				// getRouter leaves at once with its own SOAPException instead of the generic one.
				router = getRouter(fullRouterURL,true);	//	force reconnect
				if (!retry.again())
					throw new SOAPException(Constants.FAULT_CODE_SERVER, "Unable to connect to router");
			}
		}
	}

	public int getIsolatedRegion(String routerName)  throws SOAPException {
		String fullRouterURL = getVWRouterInfo(routerName).getFullRouterURL();
		//	force connection
		IVWRouter router = getRouter(fullRouterURL, false);
		RetryManager retry = new RetryManager();
		while (true)
		{
			try
			{
				// Same reconnect-and-retry scheme as getServiceURL.
				return router.getIsolatedRegion();
			}
			catch (RemoteException e)
			{
				Thread.yield();
				router = getRouter(fullRouterURL, true);	//	force reconnect
				if (!retry.again())
					throw new SOAPException(Constants.FAULT_CODE_SERVER, "Unable to connect to router");
			}
		}
	}

	public String[] getActiveRouters() throws SOAPException	{
		// Lists every key of the RoutersInfo table, including names registered on first use by
		// getVWRouterInfo.
		return (String[])(getRoutersInfo().keySet().toArray(new String[0]));
	}

	public String getDefaultRouter() {
		// Null when no "DefaultRouter" entry has been set in the context.
		return (String)m_context.get("DefaultRouter");
	}

	public byte[] getAuthorization(String routerName) throws SOAPException {
		byte[] sendBuf;
		try {
			VWSOAPSessionInfo ses = getPeregrineSession();
			// The password is left null: only the user name and the router's isolated region go
			// into the serialized credentials, and fetching the region may connect or reconnect to
			// the router.
			VWLogonCredentials creds = new VWLogonCredentials(ses.getUser(), null, getIsolatedRegion(routerName));
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objOs = new ObjectOutputStream(new BufferedOutputStream(byteStream));
			objOs.flush();
			objOs.writeObject(creds);
			// This flush is needed so the BufferedOutputStream hands all written bytes to
			// byteStream before toByteArray reads it.
			objOs.flush();
			sendBuf = byteStream.toByteArray();
			objOs.close();
		} catch (Exception e) {
			// Any failure here, including a missing session or a serialization error, is reported
			// with the same connect message.
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "Unable to connect to router", e);
		}
		return sendBuf;
	}

	protected void finalize() {
		cleanupEx();
	}

	/**
	 * Leaves both caches in place; releasing them is done by cleanupEx.
	 */
	public void cleanup() {
	}

	public void cleanupEx() {
		logger.entering(m_className, "CleanupEx");
		// Router stubs are simply dropped, while each handler is cleaned before its table is
		// cleared so its references are released too.
		m_routerTable.clear();
		if (!m_routerServiceTable.isEmpty()) {
			VWSOAPCommandHandler handler;
			for (Enumeration e = m_routerServiceTable.elements(); e.hasMoreElements(); ) {
				handler = (VWSOAPCommandHandler)e.nextElement();
				handler.cleanup();
			}
		}
		m_routerServiceTable.clear();
		logger.exiting(m_className, "CleanupEx");
	}



}

/*
 * Forwards command RPCs from the router to one backend server's IVWCommand remote object, which it
 * finds by an RMI lookup of its URL. The constructor connects at once. connect repeats
 * Naming.lookup once a second until the router's CONNECT_RETRY_TIME window runs out. sendCommand
 * picks the logon handle that belongs to this serverId and calls the backend. When a failure looks
 * like a broken connection, or the result is null, it reconnects and retries inside the same
 * window. Logon results get the server id added, and some server exceptions make the router update
 * its configuration before they are rethrown. connect and cleanup are synchronized on the
 * instance, but sendCommand is not, so sendCommand reads theConnection into a local variable
 * before using it.
 */
package filenet.vw.router;

import filenet.vw.api.VWException;
import filenet.vw.api.VWServerException;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.rmi.VWUnicastRemoteObject;
import filenet.vw.server.IVWCommand;
import filenet.vw.server.VWCommandResult;
import filenet.vw.server.VWLogonCredentials;
import filenet.vw.server.VWLogonResult;
import filenet.vw.server.VWQueueMovedException;
import filenet.vw.server.VWStaleLogonException;
import filenet.vw.server.VWViewDoesNotExistException;
import filenet.vw.server.VWWorkSpaceTimeStampStaleException;
import filenet.vw.sysutils.VWRegistryTool;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.rmi.ConnectException;
import java.rmi.MarshalException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.ServerRuntimeException;

public class VWServerForward extends VWUnicastRemoteObject implements IVWCommand {
	/**
	 * Backend remote object. connect sets it to null first and then to the lookup result, so it
	 * stays null after a failed connect. cleanup also sets it to null, and sendCommand reconnects
	 * when it finds null here.
	 */
	protected IVWCommand theConnection;

	protected String 		 server;
	/**
	 * Compared with each entry of the serverIds array in sendCommand to choose a logon handle, and
	 * written into logon results and stale-logon exceptions; cleanup sets it to -1.
	 */
	protected int			 serverId;
	protected InetAddress 		ipAddress;
	protected URL				serverURL;
	
	protected VWRouter		 theService;
	
	protected String serverURLString;
	protected String name;
	/**
	 * Set to false while the router updates its isolated region after a queue-moved,
	 * stale-workspace or missing-view error, and back to true once that update returns.
	 */
	protected boolean live = true;
    /**
     * Static, so one count is shared by every instance. Each construction and each sendCommand
     * call adds one, and getUseCount reports the shared total.
     */
    private static int useCount = 0;
	
	// statistics information
	protected boolean logStats = false;
	protected long startTime;
	protected long lastUsed;
	private static int MAX_STATS_COUNT = 100;
	/**
	 * Each slot holds the time of one sendCommand call, written only when logStats is true;
	 * updateTimeUsedCount moves the index and wraps it.
	 */
	protected long[] timeUsed;
	protected int timeUsedCount = 0;
	protected String[] commandsUsed;
	protected int commandUsedCount = 0;
	Logger logger = null;
	
    protected static String m_className = filenet.vw.router.VWServerForward.class.getName();

    /**
     * Copies the arguments and takes the logger from the router before connecting. The constructor
     * therefore fails with VWConnectToServerException if the lookup keeps failing through the
     * whole retry window, or fails at once if the router is still starting or is stopping.
     */
    public VWServerForward(String boundName, int aServerId, String aServerURL, VWRouter aServiceRouter) throws RemoteException, VWException {
    	String method="VWServerForward";
    	useCount++;
    	
    	serverURLString = aServerURL;
    	serverId        = aServerId;
    	theService      = aServiceRouter;
    	name            = boundName;
    	logger 			= aServiceRouter.getLogger();
		logger.finer(m_className, method, "VWServerForward construct: name" + boundName + " id " + serverId + " server url " +  serverURLString);			

        connect(System.currentTimeMillis());
    }


	/**
	 * retrytime marks the start of the retry window. sendCommand passes the start time of its own
	 * call, so lookups made during a reconnect share that call's window. For example, with a 5000
	 * ms window, failed lookups repeat about once a second, roughly five times, before the error
	 * is thrown.
	 */
	private synchronized void connect(long retrytime) throws RemoteException, VWException {
	   	String method="connect";
    	
    	logger.finest(m_className, method, "VWServerForward connect: Enter " + serverURLString);
    	boolean 	retrycall = true;
    	long 		retrylast = retrytime;
    	Exception	lastException = null;
    	// Cleared before the lookup, so a failed connect leaves it null and the next sendCommand
    	// reconnects.
    	theConnection = null;
    	// retrycall is reset to false at the top of each pass, so a successful lookup ends the
    	// loop and only a caught lookup failure asks for another pass.
    	while (((retrylast - retrytime) < theService.CONNECT_RETRY_TIME) && retrycall) {
    		try {
	    		retrycall = false;
	    		theConnection = (IVWCommand) Naming.lookup(serverURLString);
	    		if (theConnection != null) {
			    	logger.finer(m_className, method, "VWServerForward connect: Name lookup found " + serverURLString);
	    		}
    		} catch (RemoteException e) {
		    	logger.fine(m_className, method, "VWServerForward connect: RemoteException" + e.getMessage());
		    	retrylast = System.currentTimeMillis();
	    		// While the router is starting or stopping there is no retry: the first failure
	    		// ends the call.
	    		if (((retrylast - retrytime) >= theService.CONNECT_RETRY_TIME) || theService.isConstructing() || theService.isStopping()) { 
					logger.fine(m_className, method, "VWServerForward connection: Throw RemoteException " + e.getMessage());
		    		throw new VWConnectToServerException(e.getLocalizedMessage());
	    		}
	    		retrycall = true;
	    		try {
	    			// A fixed one-second pause between lookups; an interruption only cuts the
	    			// pause short.
	    			Thread.sleep(1000);
	    		} catch (Exception ie) {}
    		} catch (NotBoundException e) {
		    	logger.fine(m_className, method, "VWServerForward connect: NotBoundException " + e.getMessage());
		    	retrylast = System.currentTimeMillis();
	    		if (((retrylast - retrytime) >= theService.CONNECT_RETRY_TIME) || theService.isConstructing() || theService.isStopping()) {
					logger.fine(m_className, method, "VWServerForward connection: Throw " + e.getMessage());
		    		throw new VWConnectToServerException(e.getLocalizedMessage());
	    		}
	    		retrycall = true;
	    		try {
	    			Thread.sleep(1000);
	    		} catch (Exception ie) {}
    		} catch (Exception e) {
				logger.log(Level.FINEST, m_className, method, "VWServerForward connect: Throw " + e.getLocalizedMessage(), (Throwable)e);
	    		throw new VWConnectToServerException(e.getLocalizedMessage());
    		}
    		// Updating the time here lets the loop condition see how much of the window has
    		// elapsed after a successful pass.
    		retrylast = System.currentTimeMillis();
	    }

	    if (lastException != null) {
	    	if (theConnection == null) {
				logger.log(Level.FINEST, m_className, method, "VWServerForward connection: Throw Last Exception " + lastException.getMessage(), (Throwable)lastException);
	    		if (lastException instanceof VWException) {
	    			throw (VWException) lastException;
	    		}
	    		if (lastException instanceof RemoteException) {
	    			throw (RemoteException) lastException;
	    		}
				throw new VWException("vw.router.VWServerForwardConnectFailed2 ", "VWRouter Exception connect failed to server {0}", lastException.getMessage());
	    	}
	    }
	    
    	logger.finest(m_className, method, "VWServerForward connect: Exit ");
	}
	
	/**
	 * A non-null serverIds marks the call as a logon, and logonHandles holds one entry per
	 * serverIds entry, in the same order. The backend's result bytes are returned, after the
	 * server id is added to them when the call is a logon.
	 */
	public byte[] sendCommand(int RPCnumber, byte[] command, int viewId, byte[][]logonHandles, int[] serverIds) throws RemoteException, VWException {
		byte[] result = null;
		byte[][] handles = null;
      	String method="sendCommand";
    	logger.finer(m_className, method, "VWServerForward sendCommand: " + name + " Enter. RPC = " + new Integer(RPCnumber).toString());			
    	lastUsed = System.currentTimeMillis();
    	long beginTime = lastUsed;
    	long endTime = lastUsed;
    	useCount++;
    	boolean logonFlag = false;	
    	if (serverIds != null) {
    		// a server id is present this is logon take match
    		logonFlag = true;
    		
    		logger.finer(m_className, method, "VWServerForward sendCommand " + name + ": Logon to be performed. ServerId handles present.");			

    	}
		// Picks the handle at the position where serverIds holds this forwarder's id. For example,
		// with serverIds {3, 7} and serverId 7, handles becomes {logonHandles[1]}. If nothing
		// matches, handles stays null and the call carries no handles. If several entries match,
		// the last one wins. When serverIds is null, logonHandles is passed on unchanged.
		if (logonHandles != null && serverIds != null) {
			logger.finest(m_className, method, "VWServerForward sendCommand " + name + ": logon handles present. Router will try to find a match for serverid.");			
			for (int i=0; i < serverIds.length; i++) 
			{
				if (serverIds[i] == serverId)
				{	
					// found the corresponding match pick it up
					handles = new byte[1][];
					handles[0] = logonHandles[i];
					logger.finest(m_className, method, "VWServerForward sendCommand " + name + ":logon handle found server match. " + logonHandles[i]);			
				}
			}
		} else {
			handles = logonHandles;
		}
		
    	boolean 	retrycall = true;
    	boolean		lasttime = false;
    	long 		retrytime = System.currentTimeMillis();
    	long 		retrylast = System.currentTimeMillis();
    	// The loop runs while the window is open and a retry has been asked for. lasttime forces
    	// one more pass after a reconnect even when the window has just closed, so the fresh
    	// connection is always tried once.
    	while ((((retrylast - retrytime) < theService.CONNECT_RETRY_TIME) && retrycall) || lasttime) {
			try {
				retrycall = false;
				lasttime = false;
		    	
				if (handles != null) {
		    		logger.finer(m_className, method, "VWServerForward sendCommand " + name + "|" + serverURLString + "|" + serverId + " : handles are NOT null, Refresh logon will be performed.");			
				}
		    	logger.finest(m_className, method, "VWServerForward sendCommand " + name  + "|" + serverURLString + "|" + serverId + "" + "Calling Server");			
	    		// A local copy, so a concurrent connect or cleanup cannot change the reference
	    		// between the null check and the call.
	    		IVWCommand conn = theConnection;
	    		if (conn == null) {
	    			connectRetry(retrytime);
	    			conn = theConnection;
	    		}
	    		if (conn == null) {
	    			throw new ConnectException("VWServerForward connection to " + serverURLString + " is not available");
	    		}
	    		if (handles != null) {
		    		// serverIds is always passed to the backend as null, because the handle for
		    		// this server has already been chosen above.
		    		result = conn.sendCommand(RPCnumber, command, viewId, handles, null);
	    		} else  {
		    		result = conn.sendCommand(RPCnumber, command, viewId, null, null);
	    		} 
	    		
				// For a logon, the result is decoded, this serverId is stored in it, and the
				// credentials' init time stamp is compared with the router's service credentials.
				// A difference means the region was reinitialized, so the router updates its
				// primary region with the client's stamp. If that update fails, the failure is
				// only logged, and the re-encoded result is still returned.
				if (logonFlag && result != null) {
				// if this if for a logon the server ID will need to be added to the logon result
			    	logger.finest(m_className, method, "VWServerForward sendCommand" + name  + ": refresh logon performed :add the server id to results " + serverId);			
		    		VWCommandResult cresult = VWCommandResult.fromBytes(result, RPCnumber);
		    		VWLogonResult lresult = cresult.logonResult;
		    		lresult.setServerId(serverId);
		    		VWLogonCredentials lcreds = lresult.getLogonCredentials();
		    		long ctime = lcreds.getInitTimeStamp();
		    		long rtime = theService.serviceCredentials.getInitTimeStamp();
			    	logger.finest(m_className, method, "VWServerForward sendCommand " + name  + " : client time stamp "  + ctime +  "router time stamp " + rtime);			

		    		if (ctime != rtime) {
			    		logger.finer(m_className, method, "VWServerForward sendCommand " + name  + "... Detect reinitialized of region.  Update configuration information.");			
		    			//Update the configuration
		    			rtime = theService.serviceCredentials.getInitTimeStamp();
		    			try {
		    				theService.update(theService.primaryRegion, ctime);
		    			} catch (Exception ee) {
				    		logger.finer(m_className, method, "VWServerForward sendCommand " + name  + " ... Update configuration information FAILED. Restart VWRouter.");			
		    			}
		    		}
	    			result = cresult.toBytes(RPCnumber);
		    			
				}

		    	if (logStats) {
		    		endTime = System.currentTimeMillis();
					// Records how long this call took, measured from entry into sendCommand, so it
					// includes any earlier failed passes and reconnects.
					timeUsed[timeUsedCount] = endTime - beginTime;
					updateTimeUsedCount();
		    	}
		    	logger.finest(m_className, method, "VWServerForward sendCommand "  + name  + " : returned result " + result);				    	
			} catch (RemoteException ce) {
    	    	logger.fine(m_className, method, "VWServerForward sendCommand " + name + ": RemoteException " + ce.getMessage());			
	    		retrylast = System.currentTimeMillis();
	    		if (((retrylast - retrytime) >= theService.CONNECT_RETRY_TIME)) {
	    	    	logger.fine(m_className, method, "VWServerForward sendCommand " + name + ":Throw RemoteException Retrys Failed " + ce.getMessage());			
	    	    	throw ce;
	    		}
	    		retrycall = true;
	    		if (ce.detail instanceof ConnectException ||
	    				ce.detail instanceof SocketException ||
						ce.detail instanceof ServerRuntimeException ||
						ce.detail instanceof MarshalException	) {
		    		connectRetry(retrytime);
		    		lasttime = true;
	    		}
			} catch (VWServerException se) {
    	    	logger.fine(m_className, method, "VWServerForward sendCommand " + name + ":RPC = " + new Integer(RPCnumber).toString() + 
			    		              " Log message returned to user:: " + se.getMessage());			
				// Synchronous error return to caller.
				// message already logged.
    			// if this is a stale logon set 
    			if (se instanceof VWStaleLogonException) {
    	    		logger.fine(m_className, method, "VWServerForward sendCommand " + name + ": Stale Logon Message returned to user");			
    				VWStaleLogonException sle = (VWStaleLogonException) se;
    				// Tags the exception with this server's id so the caller knows which server
    				// needs a new logon.
    				sle.setServerId((serverId));
    				throw se;
    			} else if (se instanceof VWQueueMovedException) {
    	    		logger.fine(m_className, method, "VWCommandResult send: VWQueueMovedException. RPC= " + new Integer(RPCnumber).toString() + ":" + se.getTuple());			
					live = false;
					// The queue now lives elsewhere, so the router updates its isolated region,
					// and the caller receives a stale-logon exception carrying the same tuple.
					theService.update(theService.getIsolatedRegion());
					live = true;
					VWStaleLogonException st = new VWStaleLogonException("The Queue has moved. RPC= " + new Integer(RPCnumber).toString(), se.getTuple());
					throw st;
    			} else if (se instanceof VWWorkSpaceTimeStampStaleException) {
    	    		logger.fine(m_className, method, "VWServerForward send: VWWorkSpaceTimeStampStaleException. RPC= " + new Integer(RPCnumber).toString() + ":" + se.getTuple());			
					live = false;
					theService.update(theService.getIsolatedRegion());
					live = true;
					VWStaleLogonException st = new VWStaleLogonException("The Workspace timestamp is stale. RPC= " + new Integer(RPCnumber).toString(), se.getTuple());
					throw st;
    			} else if (se instanceof VWViewDoesNotExistException) {
        	    	logger.fine(m_className, method, "VWServerForward send: VWViewDoesNotExistException. RPC= " + new Integer(RPCnumber).toString() + " : " + se.getTuple());			
    				live = false;
    				// Same as above, but the update passes a 0 time stamp, and the caller gets a
    				// fresh view-missing exception with the original tuple.
    				theService.update(theService.getIsolatedRegion(), 0L);
    				live = true;
    				VWViewDoesNotExistException ve = new VWViewDoesNotExistException("The view id has changed for this queue.", se.getTuple());
    				throw ve;
    	    	}
                throw se;
			}
			// An exception caught above also leaves result null, so this block runs after every
			// failed pass as well. It fails with VWException once the window has closed; otherwise
			// it reconnects and forces one more pass.
			if (result == null) {
    			logger.finer(m_className, method, "VWServerForward sendCommand " + name + ": Result null but try again");			
	    		retrylast = System.currentTimeMillis();
	    		if (((retrylast - retrytime) >= theService.CONNECT_RETRY_TIME) ) {
	    			logger.fine(m_className, method, "VWServerForward sendCommand " + name + ": Throw error. Result is null - bad connection");			
					throw new VWException("vw.router.VWServerForwardsendCommandBadConnection ", "Result returned is null. Possibly a bad connection. Reset router.");
	    		}
	    		retrycall = true;
		    	connectRetry(retrytime);
	    		lasttime = true;
			}
			retrylast = System.currentTimeMillis();
    	}
    	if (result == null)  {
			logger.finest(m_className, method, "VWServerForward sendCommand " + name + ": Exit result null");			
    	} else {
			logger.finest(m_className, method, "VWServerForward sendCommand " + name + ": Exit result not null");			
    	}
		logger.finer(m_className, method, "VWServerForward sendCommand " + name + ": Enter Exit. RPC = " + new Integer(RPCnumber).toString());			
		return result;
	}
	
	/**
	 * Passing the start time of the original call into connect keeps the retry window from
	 * restarting on each reconnect.
	 */
	public void connectRetry(long retrytime) throws VWException, RemoteException {
		 connect(retrytime);
	}

	/**
	 * Unbinds this forwarder's name from the registry on the router's port, using a fixed default
	 * port when routerPort is 0. An unbind failure is logged and swallowed. Afterwards serverId,
	 * the connection and the name are reset, but serverURLString is kept, so a later sendCommand
	 * would find a null connection and look the URL up again.
	 */
	protected synchronized void cleanup() throws RemoteException {
	   	String method="cleanup";
    	logger.finest(m_className, method, "VWServerForward cleanup: Enter ");
	    try {
	    	int aPort = theService.routerPort == 0 ? 32771 : theService.routerPort;
	    	logger.finest(m_className, method, "VWServerForward cleanup: port " + aPort);
		    VWRegistryTool.unbind(name, aPort);
	    	logger.finest(m_className, method, "VWServerForward cleanup: unbound " + name);
		} catch (Exception e) {
			logger.finest(m_className, method, "VWServerForward cleanup: unbound failed " + name);			
			logger.log(Level.FINEST, m_className, method, "VWServerForward cleanup: Exception  not thrown " + e.getMessage(), (Throwable)e);
		}	
    	serverId      = -1;
    	theConnection = null;
    	name          = null;
	}
	
    public int getServerId() {
    	return serverId;
    }
    
    public InetAddress getServerAddress() {
    	return ipAddress;
    }

    /**
     * Returns null after a failed connect or after cleanup.
     */
    public IVWCommand getCommandObject() {
    	return theConnection;
    }
    
    public boolean isLive() {
    	return live;
    }
    
  
    public int  getUseCount() {
    	return (useCount);
    }
    
    public void putName(String aName) {
    	name = aName;
    }
    
    public String getName() {
    	return name;
    }
    
    public String getURLString() {
    	return serverURLString;
	}
   
    public long getFirstUsed() {
    	return startTime;
    }
    
    /**
     * Set when each sendCommand call begins, not when it finishes.
     */
    public long getLastUsedTime() {
    	return lastUsed;
    }
    
    /**
     * The old value is compared before the increment, so the index runs from 0 to 101 and wraps to
     * 0 on the next call. The array must therefore have at least 102 slots.
     */
    private void updateTimeUsedCount() {
    	if (timeUsedCount++ > MAX_STATS_COUNT) {
    		timeUsedCount = 0;
    	}
    }

    private void updateCommandUsedCount() {
    	if (commandUsedCount++ > MAX_STATS_COUNT) {
    		commandUsedCount = 0;
    	}
    }

}

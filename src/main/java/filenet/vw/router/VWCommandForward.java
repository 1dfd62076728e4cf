package filenet.vw.router;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.rmi.VWUnicastRemoteObject;
import filenet.vw.server.IVWCommand;
import filenet.vw.server.VWCommandResult;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWLogonResult;
import filenet.vw.sysutils.VWRegistryTool;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.util.StringTokenizer;

/************************************************************************************
 *  VWCommandForward class contains the vital part of the forwarding service
 *  simply passes the command to the right server, which may be on a separate machine.
 *  In the case of a logon, the logon handle for the connected server is selected and
 *  the server id is added to the logon result; any other command is simply forwarded.
 ************************************************************************************/

public class VWCommandForward extends VWUnicastRemoteObject implements IVWCommand
{
	protected IVWCommand		theConnection;
	protected VWRouter			theService;
	protected VWConfigInfo		theConfig;
	protected String			name;
	protected String            shortName;
	protected String            serverName=null;
	protected int				serverId = -1 ;
	protected int				isolatedRegion;
	protected int				theType;
	protected int				viewId;
	protected boolean			live;
	protected long				startTime;
	protected long				lastUsed;
	protected boolean           logStats = false;
	/**
	 * This counter is shared by every instance. It counts constructions and forwarded commands
	 * across all forwarders, so getUseCount is not per object.
	 */
	private static int          useCount = 0;

	private static int			MAX_STATS_COUNT = 100;
	protected long				timeUsed[];
	protected int				timeUsedCount = 0;
	protected String			commandsUsed[];
	protected int				commandUsedCount = 0;
	protected int               debugLevel;


	Logger logger = null;
	/**
	 * Log entries are tagged with the VWServerForward class name. If that class cannot be loaded,
	 * class initialisation fails with NoClassDefFoundError.
	 */
	protected static String m_className = _mthis().getName();

	/**
	 * contructor
	 *
	 * @param aServiceRouter
	 * @param aConnection
	 * @param aConfig
	 * @param anIsolatedRegion
	 * @param aType
	 * @param aName
	 * @param debugOn
	 * @throws RemoteException
	 */
	public VWCommandForward
	(   VWRouter aServiceRouter,
		IVWCommand aConnection,
		VWConfigInfo aConfig,
		int anIsolatedRegion,
		int aType,
		String aName,
                int debugOn) throws RemoteException

	{
		String method = "VWCommandForward";
		useCount++;
		theService = aServiceRouter;
		name = aName;
		isolatedRegion = anIsolatedRegion;
		theType = aType;
		theConnection = aConnection;
		theConfig = aConfig;
                debugLevel = debugOn;
		// aConfig and aServiceRouter must not be null, because both are dereferenced here.
		serverId = aConfig.getServerId();
		logger = aServiceRouter.getLogger();
		logger.finest(m_className,method,"VWCommandForward constructor... "+aName+"id "+serverId);

		startTime = System.currentTimeMillis();
		timeUsed = new long[MAX_STATS_COUNT];
		commandsUsed = new String[MAX_STATS_COUNT];



	}

	/**
	 * constructor create a new connection to another server
	 *
	 * @param aServiceRouter
	 * @param URLString - used to create the new connection to the server
	 * @param aConfig - use this to create new connection
	 * @param anIsolatedRegion
	 * @param aType - this is the type
	 * @param aName
	 * @param aShortName
	 * @param debugOn
	 * @throws RemoteException
	 * @throws VWException
	 */
	public VWCommandForward
	(   VWRouter aServiceRouter,
		String URLString,
		VWConfigInfo aConfig,
		int anIsolatedRegion,
		int aType,
		String aName,
		String aShortName,
		int debugOn) throws RemoteException, VWException
	{
		String method = "VWCommandForward";
		useCount++;
		theService = aServiceRouter;
		name = aName;
		shortName = aShortName;
		isolatedRegion = anIsolatedRegion;
		theType = aType;
		theConfig = aConfig;
		debugLevel = debugOn;
		logger = aServiceRouter.getLogger();
		logger.finer(m_className,method,"VWCommandForward constructor... "+aName);
		startTime = System.currentTimeMillis();
		timeUsed = new long[MAX_STATS_COUNT];
		commandsUsed = new String[MAX_STATS_COUNT];


		// create a new connection to the server specified
		// by the URLString and bind in to the registry
		// under the name "Server<serverId>.<routerName>.<shortName>"
		serverId = aConfig.getServerId();
		// For example, server 3, router "R" and short name "Q" give "Server3.R.Q".
		serverName = serverDestination(theService.getRouterName(), serverId, shortName,isolatedRegion);
		theConnection = new VWServerForward(serverName, serverId, URLString, theService);

		logger.finest(m_className,method,"VWCommandForward construct....serverName "+serverName+"id  "+serverId+"");

		try
		{
			// A failed bind is only logged. The forwarder still sends through theConnection, but
			// the name may be missing from the registry.
			VWRouter.bindService(serverName,theConnection,aServiceRouter.getPPMPort());
			logger.finest(m_className,method,"VWCommandForward construct....serverName is bound"+serverName);
		}
		catch(Exception e)
		{
			logger.log(Level.FINEST,m_className,method,e.getMessage(),e);
		}
	}

	/**
	 * routinr for cleaning up any connections
	 * unbinds any reference to a forwarding servers remote object from the
	 * registry or nameserver
	 *
	 * @throws RemoteException
	 */
	protected synchronized void cleanup() throws RemoteException
	{
		String method = "cleanup";
		logger.finest(m_className,method,"VWCommandForward cleanup: Entering ");
		try
		{
			// remove the forwaring server stub from the
			// registry
			int aPort = theService.routerPort == 0 ? 32771: theService.routerPort;
			logger.finest(m_className,method,"VWCommandForward cleanup: port "+aPort);
			VWRegistryTool.unbind(name,aPort);
			logger.finest(m_className,method,"VWCommandForward cleanup: unbound "+name);
		}
		catch (Exception e)
		{
			logger.log(Level.FINEST,m_className,method,"VWCommandForward cleanup: unbound failed "+name,e);
		}
		// reset the data members
		serverId = -1;
		theConnection = null;
		serverName = null;
	}

	/**
	 * This function is called to update the CommandForward stub to a
	 * new connection to a server with a new serverId.
	 *
	 * @param aConfig
	 * @param URLString
	 * @throws RemoteException
	 * @throws VWException
	 */
	protected synchronized void update(VWConfigInfo aConfig, String URLString) throws RemoteException, VWException
	{
		String method = "update";
		// update stub if different server
		if (serverId != aConfig.getServerId())
		{
			int aPort;

			try
			{
				// unbind object
				aPort = theService.routerPort == 0 ? 32771: theService.routerPort;
				VWRegistryTool.unbind(name,aPort);
			}
			catch (Exception e)
			{
				logger.log(Level.FINEST,m_className,method,e.getMessage(), e);
			}

			// create a new connection to the server specified
			// by the URLString and bind it in to the registry
			serverId = aConfig.getServerId();
			// name follows the new binding, so the next cleanup or update unbinds this entry.
			name = serverName = serverDestination(theService.getRouterName(), serverId, shortName, isolatedRegion);
			theConnection = new VWServerForward(serverName, serverId, URLString, theService);
			logger.finest(m_className,method,"VWCommandForward construct:  "+name);
			try
			{
				VWRouter.bindService(serverName,theConnection,theService.routerPort);
				logger.finest(m_className,method,"VWCommandForward construct: serverName is bound"+serverName+"");
			}
			catch(Exception e)
			{
				logger.log(Level.FINE,m_className,method,"VWCommandForward construct: exception "+e.getMessage(),e);
			}
		}
	}

	/**
	 * A non-null serverIds marks the call as a logon. In that case only the handle paired with
	 * this forwarder's serverId is forwarded, and the returned logon result is stamped with that
	 * id.
	 */
	public byte[] sendCommand(int RPCnumber, byte[] byteCommand, int viewId,byte[][] logonHandles,int[] serverIds) throws RemoteException, VWException
	{
		String method = "sendCommand";
		String cname = null;
		if ( debugLevel >=2 ){
		    logger.finer(m_className,method,"VWCommandForward send: Enter RPC = "+(new Integer(RPCnumber).toString()));
		    try {
                        cname = RemoteServer.getClientHost();
                        logger.finer(m_className,method,"VWCommandForward send: from "+cname);
		    }catch ( ServerNotActiveException sne ) {
			logger.fine(m_className,method,"VWCommandForward send: Server Not Active: "+sne.getMessage());
		    }
		}
		// update use count and last used time
		useCount++;
		lastUsed = System.currentTimeMillis();
		long beginTime = lastUsed, endTime = lastUsed;

		boolean logonFlag = false;
		byte[] result = null;
		byte[][] handles=null;

		if (serverIds != null)
		{
			logonFlag = true;
			logger.finer(m_className,method,"VWCommandForward sendCommand: its a logon.");

		}

		// if there is an array of handles passed in (we have just multilogoned)
		// and there is an array of associated serverIds, find the handle for this server
		if ((logonHandles != null) && (serverIds != null ))
		{
			logger.finest(m_className,method,"VWCommandForward sendCommand: handles not null");
			for (int i = 0; i < serverIds.length; i++)
			{
				logger.finest(m_className,method,"VWCommandForward sendCommand: logon..."+"serverid "+serverIds[i]+"connect server "+serverId);
				// If several ids match, the last one wins. If none match, handles stays null and
				// the command is sent without handles.
				if (serverIds[i] == serverId)
				{
					handles = new byte[1][];
					handles[0] = logonHandles[i];
					logger.finest(m_className,method,"VWCommandForward sendCommand: logon...handle found "+handles[0]);

				}
			}

		}
		else
		{
			if (logonHandles == null)
				logger.finest(m_className,method,"VWCommandForward sendCommand: handles are NULL");
			if (serverIds == null)
				logger.finest(m_className,method,"VWCommandForward sendCommand: serverids are NULL");

			// Without a server id list, the caller's handles are passed through unchanged, which
			// may be null.
			handles = logonHandles;
		}
		try
		{
			// call corresponding command

			viewId = theConfig.getViewId();
			logger.finest(m_className,method,"VWCommandForward sendCommand: viewId "+viewId);

			if (handles != null)
			{
				// The server id list is never forwarded, so the target server always sees a plain
				// single-server call.
				result = theConnection.sendCommand(RPCnumber, byteCommand, viewId, handles, null);
			}
			else
			{
				result = theConnection.sendCommand(RPCnumber, byteCommand, viewId, null, null);
			}

			// if logonFlag set, result is from a logon call, so
			// modify the return result to add the server id to the
			// logon result
			if ((logonFlag) && (result != null ))
			{
				logger.finest(m_className,method,"VWCommandForward sendCommand: logon...add the server id "+serverId);
				// Decoding depends on RPCnumber. The result is re-encoded with the same number
				// once the server id is set.
				VWCommandResult cresult = VWCommandResult.fromBytes(result, RPCnumber);
				VWLogonResult lresult = cresult.logonResult;


				if (lresult == null)
				{
					VWException e = new VWException("vw.api.VWCommandForwardResultNull","Logon result from server is null. See server for error.");
					logger.fine(m_className,method,"VWCommandForward sendCommand: returned error "+e.getMessage());

					throw e;
				}

				lresult.setServerId(serverId);
				result = cresult.toBytes(RPCnumber);


			}
			logger.finer(m_className,method,"VWCommandForward sendCommand: returned....result."+result);

			// benchmark stats
			if( logStats )
			{
				endTime = System.currentTimeMillis();
				timeUsed[timeUsedCount] = beginTime - endTime;
				updateTimeUsedCount();
			}
		}
		// relay exceptions
		catch (Exception e)
		{

			logger.fine(m_className,method,"VWCommandForward exception: "+e.getMessage()+" RPC = "+(new Integer(RPCnumber).toString()));
			// VWException and RemoteException reach the caller unchanged. Anything else is wrapped
			// with its message and the RPC number.
			if ( e instanceof VWException) {
				throw (VWException)e;
			} else if ( e instanceof RemoteException) {
				throw (RemoteException) e;
			}

			throw new VWException("vw.router.VWCommandForwardsendCommandFailed ", "Exception: {0}, RPC = {1}", e.getMessage(), new Integer(RPCnumber).toString());

		}
		logger.finer(m_className,method,"VWCommandForward send: Exit RPC = "+(new Integer(RPCnumber).toString()));
		return result;
	}

	/**
	 * accessor
	 *
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * return the isolated region number
	 *
	 * @return int
	 */
	public int getIsolatedRegion()
	{
		return isolatedRegion;
	}

	/**
	 * return the type
	 *
	 * @return int
	 *
	 */
	public int getType()
	{
		return theType;
	}

	/**
	 * return the server id
	 *
	 * @return int
	 *
	 */
	public int getLocationId()
	{
		// This reads the current config, which can differ from the serverId field after
		// resetConnection.
		return theConfig.getServerId();
	}

	/**
	 * reset the connection
	 *
	 * @param aConnection
	 * @param aConfig
	 *
	 */
	public void resetConnection(IVWCommand aConnection, VWConfigInfo aConfig)
	{
		// The registry binding and serverId are left alone; only later sends use the new
		// connection and config.
		theConnection = aConnection;
		theConfig = aConfig;
	}

	/**
	 * return the live flag
	 *
	 * @return boolean
	 *
	 */
	public boolean isLive()
	{
		return live;
	}

	/**
	 * returen the use count
	 *
	 * @return int
	 *
	 */
	public int getUseCount()
	{
		return useCount;
	}

	/**
	 * return start time
	 *
	 * @return long
	 *
	 */
	public long getFirstUsed()
	{
		return startTime;
	}

	/**
	 * return the last used time
	 *
	 * @return long
	 *
	 */
	public long getLastUsedTime()
	{
		return lastUsed;
	}


	private void updateTimeUsedCount()
	{
		if( timeUsedCount++ > MAX_STATS_COUNT )
		{
			timeUsedCount = 0;
		}
	}
	private void updateCommandUsedCount()
	{
		if( commandUsedCount++ > MAX_STATS_COUNT )
		{
			commandUsedCount = 0;
		}
	}
	/**
	 * The name is built from theService's router name. serviceName and isolatedRegion do not
	 * affect it. For example, 3, "Q" gives "Server3.<routerName>.Q".
	 */
	public String serverDestination(String serviceName, int serverNum, String shortQueueOrRosterName,int isolatedRegion)
	{
		StringTokenizer st = new StringTokenizer(serviceName, ":");
		String result = "Server" + serverNum + ".";

		result = result + theService.getRouterName();

		result = result + "." + shortQueueOrRosterName;

		return result;
	}
	/**
	 * loads a class by name
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * cached VWServerForward class, used for the logging class name
	 */
	private static Class vwServerForwardClass;
	private static Class _mthis()
	{
		// The class is resolved on first use and cached afterwards.
		return vwServerForwardClass == null ? (vwServerForwardClass = classForName("filenet.vw.router.VWServerForward")) : vwServerForwardClass;
	}
}

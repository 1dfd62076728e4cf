/*
 * Remote interface of a router. It hands out IVWCommand sessions by name, reports its name, ports,
 * service URL and isolated region, lets callers tune the retry time and debug level, and can be
 * stopped. Every method declares RemoteException.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.rmi.VWRemote;

import java.rmi.RemoteException;

public interface IVWRouter extends VWRemote
{
	/**
	 * How the router was started: four distinct values, with 0 for a command-line run.
	 */
	public final static int ROUTER_RUN_STATE_COMMAND_LINE = 0;
	public final static int ROUTER_RUN_STATE_SERVICE      = 1;
	public final static int ROUTER_RUN_STATE_CUSTOM_SERVICE	= 2;
	public final static int ROUTER_RUN_STATE_TASK_MANAGER = 3;
	
    public IVWCommand getSession(String newSessionName) throws RemoteException, VWException;

    public IVWCommand [] getAllServers(String sessionName) throws RemoteException, VWException;

    public String getRouterName() throws RemoteException;
    
    public int getRouterPort() throws RemoteException;

    public int getRMIBacklog() throws RemoteException;
    
    public int getPPMPort() throws RemoteException;

    public String getServiceURL() throws RemoteException;

    public int getIsolatedRegion() throws RemoteException;

    public void stop() throws RemoteException, VWException;

    public long getConnectRetryTime() throws RemoteException;

    public void setConnectRetryTime(long time) throws RemoteException;

    public void setDebugLevel(int i) throws RemoteException;

    public int getDebugLevel() throws RemoteException;

	/**
	 * getToken returns a String, and getAuthorization maps a token String to VWLogonCredentials.
	 */
	public String getToken(String mapping, String hostName) throws java.rmi.RemoteException, filenet.vw.api.VWException;

	public VWLogonCredentials getAuthorization(String token) throws java.rmi.RemoteException, filenet.vw.api.VWException;
	
	public IVWConsoleHandler getConsoleHandler() throws RemoteException;

	public int getRunState() throws RemoteException;
}

/*
 * Remote interface with one call that asks a server to terminate, optionally forced, returning a
 * boolean.
 */
package filenet.vw.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IVWTerminateServer extends Remote 
{
	public boolean terminateServer(boolean forceShutdown) throws RemoteException;
}

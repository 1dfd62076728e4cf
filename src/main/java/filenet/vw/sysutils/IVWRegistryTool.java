package filenet.vw.sysutils;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
	Remote interface used by the registry tool.
*/ 

public interface IVWRegistryTool extends Remote
{
	/**
	 * Removes the binding with the given name, unlike the no-argument unbind below.
	 */
	void unbind(String serviceName) throws RemoteException, Exception;

	// add a reference for this client
	void addRef(String Id) throws RemoteException;

	void unbind() throws RemoteException;
	
	void ping() throws RemoteException;	
}

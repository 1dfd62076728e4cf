package filenet.vw.ntutil.security.base;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Server side of an SSPI authentication exchange.
 */
public interface IVWNTSSPIServer extends Remote
{
	/** Takes the client's token and returns the token to send back. */
	public byte[] accept(byte[] clientData) throws RemoteException, Exception;

	/**
	 * The context built by the accept exchange.
	 */
	public SSPISecHandle getContext() throws RemoteException, Exception;

	public void terminate() throws RemoteException, Exception;
}

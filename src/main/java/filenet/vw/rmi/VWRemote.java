package filenet.vw.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote object whose RMI logging and tracing can be switched and whose properties can be listed.
 */
public interface VWRemote extends Remote
{
	/**
	 * The Vector's elements are untyped.
	 */
	public Vector getProperties() throws RemoteException;

	/**
	 * Each getter pairs with the setter below it.
	 */
	public boolean getLoggingState() throws RemoteException;

	public void setLoggingState(boolean state) throws RemoteException;

	public boolean getTracingState() throws RemoteException;

	public void setTracingState(boolean state) throws RemoteException;
}

package filenet.vw.base;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Level;
import filenet.vw.rmi.VWRemote;

import java.rmi.RemoteException;

/**
 * Remote console that receives the messages and exceptions of a logger it is registered with.
 */
public interface IVWConsole extends VWRemote
{
	/**
	 * Name the console is known by to the logger it is registered with.
	 */
	public String getConsoleName() throws RemoteException, VWException;

	/**
	 * Receives one message and the level it was logged at.
	 */
	public void writeMessage(Level logLevel, String message) throws RemoteException, VWException;

	public void writeException(Exception e, String extraInformation) throws RemoteException, VWException;
}

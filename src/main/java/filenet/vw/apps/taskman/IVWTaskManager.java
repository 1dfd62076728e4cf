package filenet.vw.apps.taskman;

import filenet.vw.rmi.VWRemote;

import java.rmi.RemoteException;

/**
 * Remote interface of a running task manager application.
 */
public interface IVWTaskManager extends VWRemote
{
	/**
	 * A RemoteException tells the caller that the application does not answer.
	 */
	public void ping() throws RemoteException;

	public void showApplication() throws RemoteException;
}

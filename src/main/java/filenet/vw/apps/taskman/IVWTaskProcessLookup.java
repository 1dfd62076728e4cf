package filenet.vw.apps.taskman;

import java.rmi.Remote;

/**
 * Looks up the remote object of the process that a node launched, so that the launcher can
 * tell when the process is up.
 */
public interface IVWTaskProcessLookup extends Remote
{
	/**
	 * Returns the remote object of the launched process, or throws when it cannot be found.
	 */
	public Object lookupTaskProcess() throws Exception;
}

package filenet.vw.server;

import filenet.vw.api.VWException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote entry point of the router, the process manager and the server workers: one numbered RPC
 * with its serialized command, the view id, the logon handles and the ids of the servers they belong to.
 */
public interface IVWCommand extends Remote
{
	/**
	 * The reply is a VWCommandResult written by toBytes; VWCommandResult.fromBytes reads it back.
	 */
	public byte[] sendCommand(int rpcNumber, byte[] command, int viewId, byte[][] logonHandles, int[] serverIds)
		throws RemoteException, VWException;
}

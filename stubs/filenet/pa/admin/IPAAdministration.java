/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.admin;

import filenet.vw.base.logging.IVWConsoleHandler;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Remote administration of a running analyzer, bound as "FileNet.PA".
 */
public interface IPAAdministration extends Remote
{
	public void ping() throws RemoteException;

	public PAStatisticsSnapShot getStatistics() throws RemoteException;

	public void resetStatistics() throws RemoteException;

	/**
	 * The number of rows of each table, by table name.
	 */
	public HashMap getTableSizes() throws RemoteException;

	public IVWConsoleHandler getConsoleHandler() throws RemoteException;

	public void processCubes() throws RemoteException;

	public void pruneEvents() throws RemoteException;

	public void stopPruneEvents() throws RemoteException;

	public void pruneIsolatedRegion(int region) throws RemoteException;

	public void shutDown() throws RemoteException;
}

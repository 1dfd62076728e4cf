/*
 * Declares the remote calls a console uses to subscribe to log messages at a minimum level, change
 * or read that level, and unsubscribe; VWConsoleHandler implements them.
 */
package filenet.vw.base.logging;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWConsole;
import filenet.vw.rmi.VWRemote;

import java.rmi.RemoteException;

public interface IVWConsoleHandler extends VWRemote
{
	public void addConsole(IVWConsole refToConsole, Level logLvl) throws RemoteException, VWException;

	public void addConsole(IVWConsole refToConsole, int logLvl) throws RemoteException, VWException;

	public void removeConsole(IVWConsole refToConsole) throws RemoteException, VWException;

	public void setConsoleLevel(IVWConsole refToConsole, Level logLvl) throws RemoteException, VWException;

	public void setConsoleLevel(IVWConsole refToConsole, int logLvl) throws RemoteException, VWException;

	public Level getConsoleLevel(IVWConsole refToConsole) throws RemoteException, VWException;

	/**
	 * In VWConsoleHandler, a console that is not registered yields -1 here and null from
	 * getConsoleLevel.
	 */
	public int getIntConsoleLevel(IVWConsole refToConsole) throws RemoteException, VWException;

}

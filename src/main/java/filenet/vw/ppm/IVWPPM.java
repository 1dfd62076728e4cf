/*
 * Declares the remote operations a client can invoke on the process manager over RMI: reading
 * counters, timings, ports and debug flags, changing the process limit, and resetting or stopping
 * it. Each method declares RemoteException, so any call may fail in transport.
 */
package filenet.vw.ppm;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.rmi.VWRemote;

import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

public interface IVWPPM extends VWRemote {

	public final static String NAME = "FileNET.VW.VWPPM";

	/**
	 * Seven unit codes numbered consecutively from 1 (SECOND) to 7 (YEAR); as interface fields
	 * they are implicitly public, static and final.
	 */
	final int SECOND = 1;

	final int MINUTE = 2;

	final int HOUR = 3;

	final int DAY = 4;

	final int WEEK = 5;

	final int MONTH = 6;

	final int YEAR = 7;

	long getAverageCallTime() throws RemoteException;

	float getAverageCallsPerTime(long lInterval) throws RemoteException,
			VWException;

	int getMaxProcesses() throws RemoteException;

	/**
	 * Besides VWException this declares plain Exception, so callers must be ready to handle any
	 * checked exception.
	 */
	void setMaxProcesses(int i) throws RemoteException, Exception, VWException;

	long getPPMRetries() throws RemoteException;

	long getRetries(int iDirection) throws RemoteException;

	long getStartTime(int iDirection) throws RemoteException;

	long getProcsInUse() throws RemoteException;

	void resetPPM() throws RemoteException;

	void setDebugPPM(boolean flag) throws RemoteException, IOException;

	boolean getDebugPPM() throws RemoteException;

	void setDebugServer(boolean flag) throws RemoteException;

	boolean getDebugServer() throws RemoteException;

	void stop() throws RemoteException, Exception;

	String getHostName() throws RemoteException, UnknownHostException;

	int getRegistryPort() throws RemoteException;

	int getReturnPort() throws RemoteException;

	int getRMIBacklog() throws RemoteException;

	IVWConsoleHandler getConsoleHandler() throws RemoteException;

	boolean isService() throws RemoteException;
}

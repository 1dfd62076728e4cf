package filenet.vw.apps.taskman;

import filenet.vw.rmi.VWRemote;

import java.io.File;
import java.rmi.RemoteException;

/**
 *  This interface defines the task manager service manager
 *  interface.
 */
public interface IVWTaskServiceManager extends VWRemote
{
	/**
	 * Throws RemoteException when the remote service cannot be reached.
	 */
	public void ping() throws RemoteException;

	/**
	 * The file returned here is the handle that stop expects to be passed back.
	 */
	public File getLock() throws RemoteException;

	/**
	 * lockFileHandle should be the file obtained from getLock.
	 */
	public void stop(File lockFileHandle, boolean shutdown) throws RemoteException;

	/**
	 * Perform a 'native' command line exec.
	 * 
	 * @param commandLine The native command line to perform.
	 * @param workingDir the working directory
	 * @param waitFor A flag to wait for final completion of the exec.
	 * 
 	 * @return The information about the task process.
	 * @exception Exception Exception thrown for the operation.
	 */	
	public VWTaskProcessResult exec(String commandLine, String workingDir, boolean waitFor) throws Exception;

	/**
	 * Perform a 'native' command line exec.
	 * 
	 * @param commandLine The native command line to perform.
	 * @param workingDir the working directory
	 * @param waitFor A flag to wait for final completion of the exec.
	 * 
 	 * @return The information about the task process.
	 * @exception Exception Exception thrown for the operation.
	 */	
	public VWTaskProcessResult exec(String [] commandLine, String workingDir, boolean waitFor) throws Exception;
	
	/**
	 * Launch a java server process.
	 * 
	 * @param mainClass The main class to perform.
	 * @param args The optional arguments passed to the application.
	 * @param classpath The optional classpath to associate with the application.
	 * @param useExitCode A flag to only use the process exit code to control the servers.
	 * @param appType The application-usage specific product identifier.
	 * @param taskLookup The task process lookup.
	 * 
 	 * @return The information about the task process.
	 * @exception Exception Exception thrown for the operation.
	 */	
	public VWTaskProcessResult launchJavaServer(String mainClass, String [] args, String classpath, boolean useExitCode, String appType, IVWTaskProcessLookup taskLookup) throws Exception;
	
	/**
	 * Launch a java process.
	 * 
	 * @param mainClass The main class to perform.
	 * @param args The optional arguments passed to the application.
	 * @param classpath The optional classpath to associate with the application.
	 * @param debugMode A flag to include debug arguments in the java spawn.
	 * @param appType The application-usage specific product identifier.
	 * @param waitFor A flag to wait for final completion of the exec.
	 * 
 	 * @return The information about the task process.
	 * @exception Exception Exception thrown for the operation.
	 */	
	public VWTaskProcessResult launchJavaProcess(String mainClass, String [] args, String classpath, boolean debugMode, String appType, boolean waitFor) throws Exception;
}

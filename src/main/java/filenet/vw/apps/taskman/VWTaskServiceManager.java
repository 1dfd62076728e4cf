package filenet.vw.apps.taskman;

import filenet.vw.base.VWString;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWEventLogHandler;
import filenet.vw.rmi.VWUnicastRemoteObject;
import filenet.vw.sysutils.VWRegistryTool;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * The <code>VWTaskServiceManager</code> class represents a RMI remote interface
 * which provides the capablity of starting and stopping Java procedures,
 * servers, and subprocesses exterior to the Task Manager JVM.
 */
public class VWTaskServiceManager extends VWUnicastRemoteObject implements IVWTaskServiceManager
{
	/**
	 * Lock file of the start or stop currently in progress; getLock() hands it to remote callers,
	 * and start() resets it to null once startup is complete.
	 */
	private File m_lock = null;
	/** The TM logger. */
	private static Logger m_logger = Logger.getLogger( "filenet.vw.apps.taskman" );
	/** The RMI name associated with this service manager */
	private static String m_rmiServiceName;
	/** The TM properties used for the duration of this process. */
	private static VWTaskProperties m_tmProperties;

	/**
	 * Runs when the class is loaded. It must stay below the m_logger declaration, because static
	 * initializers run in textual order and doStaticInitialization() uses m_logger.
	 */
	static
	{
		//Do static initialization for the service manager process only ->
		doStaticInitialization();
	}

	//
	// Implementation of the IVWTaskServiceManager interface.
	//

	/**
	 * ping
	 * @throws RemoteException
	 */
	public void ping() throws RemoteException
	{
	}

	/**
	 * getLock
	 * <p/>
	 * Retuns the file which the client should use for sychronizing and determining errors.
	 *
	 * @return	The lock file.
	 * @throws	RemoteException
	 */
	public File getLock() throws RemoteException
	{
		// Returns null after start() has finished, until a later stop() call sets the lock again.
		return m_lock;
	}

	/**
	 * stop
	 * <p/>
	 * Stops the process. Optionally stops the tasks first, then unbinds the service
	 * manager and shuts the JVM down.
	 *
	 * @param	lock	The file which clients should use for sychronization.
	 * @param	stopTasks	Whether the tasks should be stopped as well.
	 * @throws	RemoteException
	 */
	public void stop( File lock, boolean stopTasks ) throws RemoteException
	{
		String method = "stop";
		m_logger.entering( m_rmiServiceName, method );
		// Recorded first, so a client calling getLock() during the shutdown sees the lock it
		// passed in.
		m_lock = lock;

		int port;

		// Every path through this block ends in System.exit. When stop() is invoked over RMI, this
		// JVM ends inside the remote call.
		try
		{
			// if they want to take the tasks down then do so ... ->
			if ( stopTasks )
			{
				// stop the task app's auto stop tasks.
				m_logger.fine( m_rmiServiceName, method, "Calling VWTaskApplication.autoStop()." );
				VWString msg = new VWString( "filenet.vw.apps.taskman.VWTaskServiceManager.AutostoppingTasks", "Stopping Process Task Manager tasks." );
				m_logger.info( m_rmiServiceName, method, msg.toString() );
				
				try
				{
					// A failure here is only logged, so the service manager is still unbound and
					// the JVM still exits.
					VWTaskApplication.autoStop();
				}
				catch ( Exception e )
				{
					m_logger.log( Level.SEVERE, m_rmiServiceName, method, e.getMessage(), e );
				}

				m_logger.fine( m_rmiServiceName, method, "Returned from Task Manager autostop tasks." );
			}

			// retrieve registry port
			String sPort = VWTaskServiceProperties.getInstance().getProperty( "TaskServiceManager.PreviousRegistryPort" );
			// A missing property makes parseInt throw NumberFormatException. The catch below then
			// exits with status 1 without unbinding.
			port = Integer.parseInt( sPort );

			// unbind the service manager
			VWRegistryTool.unbind( m_rmiServiceName, port );
			m_logger.fine( m_rmiServiceName, method, "VWTaskServiceManager stopped." );

			// Only the service manager remains; log the final message.
			if ( stopTasks )
			{
				VWString msg = new VWString( "filenet.vw.apps.taskman.VWTaskServiceManager.Stopped", "Stopped." );
				m_logger.info( m_rmiServiceName, method, msg.toString() );
			}

			// Now simply kill this JVM.
			System.exit( 0 );
		}
		catch ( Throwable e )
		{
			m_logger.log( Level.SEVERE, m_rmiServiceName, method, "Exception while stopping Task Service Manager: " + e.getLocalizedMessage(), e );
			// Any failure, including an Error, ends the process with status 1.
			System.exit( 1 );
		}

		m_logger.exiting( m_rmiServiceName, method );
	}

	/**
	 * Main method of this class. Starts or, when the "stop" argument is present,
	 * stops the service manager in a thread of the task thread group.
	 *
	 * @param	argv	The command line arguments.
	 */
	public static void main( final String[] argv )
	{
		try
		{
			// All start/stop work runs inside this Runnable so that it executes in the task thread
			// group rather than on the main thread.
			Runnable serviceRunner = new Runnable()
			{
				public void run()
				{
					String method = "main";
					File lock = null;

					try
					{
						// set this so that the vwserviceproperties will take care of itself ...
						System.setProperty( "TaskManager.ServiceManagerProcess", "true" );

						// create an argument dispatcher ...
						VWCommandLineArgs argDispatcher = new VWCommandLineArgs( argv );

						// see if we were supposed to stop or start the service manager ...
						boolean boolStop = argDispatcher.isPresent( "stop" );

						// either stop or start ...
						if ( boolStop == true )
						{
							// stop
							lock = VWTaskServiceController.getInstance().getLock( "stop" );
							
							m_logger.fine( m_rmiServiceName, method, "Stopping the Task Service Manager." );

							// now call the stop on the running service manager ...
							IVWTaskServiceManager rmiServiceMgr;

							try
							{
								// if we succeeded in looking up the service manager we shall attempt to stop it ...
								rmiServiceMgr = lookupServiceManager();
								// stop() exits the remote JVM during the call, so the reply can
								// break and show up as an UnmarshalException. That case is treated
								// as a completed stop.
								rmiServiceMgr.stop( lock, true );
							}
							catch ( UnmarshalException ue )
							{
								// ignored
							}
							catch( Exception ex )
							{
								// The service manager didn't appear to be running, for whatever reason,
								// so we'll just log the exception and release the lock.
								m_logger.log( Level.FINE, m_rmiServiceName, method, "Exception while stopping the Task Service Manager.", ex );
							}
							
							// don't leak lock files ..
							VWTaskServiceController.getInstance().releaseLock( lock );

							// make sure we get out of here ...
							System.exit( 0 );
						}
						else
						{
							// start
							lock = VWTaskServiceController.getInstance().getLock( "start" );

							m_logger.fine( m_rmiServiceName, method, "Starting the Task Service Manager." );

							// Releasing the lock only after start() returns keeps it held while
							// the old instance is stopped and the autostart tasks run.
							VWTaskServiceManager rmiServiceMgr = new VWTaskServiceManager();
							rmiServiceMgr.start( lock );
							VWTaskServiceController.getInstance().releaseLock( lock );
						}
					}
					catch ( Throwable t )
					{
						// The lock is null if getLock itself threw, so there is nothing to release
						// in that case.
						if (lock != null) {
							VWTaskServiceController.getInstance().releaseLock( lock );
						}
                        m_logger.log( Level.SEVERE, m_rmiServiceName, "main", t.getLocalizedMessage(), t );
						System.exit(1);
					}
				}
			};
			
			// run the service runner in its own thread ...
	        Thread ts = new Thread( VWTaskThreadGroup.getInstance(), serviceRunner );
	        // The thread is named "filenet.vw.apps.taskman.VWTaskServiceManager". The Class is
	        // looked up once and cached in serviceManagerClass.
	        ts.setName( serviceManagerClass == null ? (serviceManagerClass = classForName("filenet.vw.apps.taskman.VWTaskServiceManager")).getName() : serviceManagerClass.getName() );
	        ts.start();
		}
		catch (Throwable t) {
		    t.printStackTrace();
		    System.exit(1);
		}
	}

	/**
	 * lookupServiceManager
	 * @param node The node whose Task Manager process owns the service manager.
	 * @return The remote service manager.
	 */
	public static IVWTaskServiceManager lookupServiceManager( VWTaskBaseNode node ) throws Exception
	{
		// The name must be derived exactly as the owning process derived its own in
		// doStaticInitialization, or the lookup misses the binding.
		String rmiServiceName = getRMIServiceName( node.getServiceName(), node.getPropertyFilePath() );
		return lookupServiceManager( rmiServiceName, node.getPropertyFilePath() );
	}

	/**
	 * lookupServiceManager
	 * @return The remote service manager of this process' properties.
	 * @exception Exception
	 */
	protected static IVWTaskServiceManager lookupServiceManager() throws Exception
	{
		// Uses this JVM's own properties path, so the lookup finds a service manager started with
		// the same properties file.
		return lookupServiceManager( m_rmiServiceName, System.getProperty( "TaskManager.Properties" ) );
	}

	/**
	 * lookupServiceManager
	 * @param rmiServiceName The unique service name used by the Task Manager process which owns the given task.
	 * @param taskmanPropsPath The absolute path to the process' properties file.
	 * @return The remote service manager.
	 * @exception Exception
	 */
	private static IVWTaskServiceManager lookupServiceManager(String rmiServiceName, String taskmanPropsPath) throws Exception
	{
	    // The registry port comes from the port stored by the process that last ran start(). If
	    // the property is absent, parseInt(null) throws NumberFormatException.
	    String sPort = VWTaskServiceProperties.getInstance( taskmanPropsPath ).getProperty( "TaskServiceManager.PreviousRegistryPort" );
	    int port = Integer.parseInt( sPort );
	    m_logger.fine( rmiServiceName, "lookupServiceManager", "Looking up service manager on port " + port + ": " + rmiServiceName );
		Registry aRegistry = LocateRegistry.getRegistry( port );
		return (IVWTaskServiceManager)aRegistry.lookup( rmiServiceName );
	}

	/**
	 * exec
	 * @param command The command to run.
	 * @param inputData The data passed to the process.
	 * @param wait Wait until process terminates?
	 * @return The result of the process execution.
	 * @throws	Exception
	 */
	public VWTaskProcessResult exec( String command, String inputData, boolean wait ) throws Exception
	{
		// Runs the command on behalf of the remote caller in this service manager process.
		return VWTaskProcessLauncher.execImpl( command, inputData, wait );
	}

	/**
	 * exec
	 * @param cmdArray The command and its arguments.
	 * @param inputData The data passed to the process.
	 * @param wait Wait until process terminates?
	 * @return The result of the process execution.
	 * @throws	Exception
	 */
	public VWTaskProcessResult exec( String[] cmdArray, String inputData, boolean wait ) throws Exception
	{
		return VWTaskProcessLauncher.execImpl( cmdArray, inputData, wait );
	}

	/**
	 * launchJavaServer
	 * @param jreBin The absolute path to the JRE bin directory from which to run the procedure.
	 * @param javaArgs The arguments to pass to the JVM executable as it is started.
	 * @param command The command to run.
	 * @param useJavaw Whether to use javaw.
	 * @param noWinExecPath The path of the no-window launcher.
	 * @param serverNode The node which has requested the server launch.
	 * @return The result of the launch.
	 * @throws	Exception
	 */
	public VWTaskProcessResult launchJavaServer( String jreBin, String[] javaArgs, String command, boolean useJavaw, String noWinExecPath, IVWTaskProcessLookup serverNode ) throws Exception
	{
		return VWTaskProcessLauncher.launchJavaServerImpl( jreBin, javaArgs, command, useJavaw, noWinExecPath, serverNode );
	}

	/**
	 * launchJavaProcess
	 * @param jreBin The absolute path to the JRE bin directory from which to run the procedure.
	 * @param javaArgs The arguments to pass to the JVM executable as it is started.
	 * @param command The command to run.
	 * @param useJavaw Whether to use javaw.
	 * @param noWinExecPath The path of the no-window launcher.
	 * @param wait Wait until process terminates?
	 * @return The result of the launch.
	 * @throws	Exception
	 */
	public VWTaskProcessResult launchJavaProcess( String jreBin, String[] javaArgs, String command, boolean useJavaw, String noWinExecPath, boolean wait ) throws Exception
	{
		return VWTaskProcessLauncher.launchJavaProcessImpl( jreBin, javaArgs, command, useJavaw, noWinExecPath, wait );
	}

	/**
	 * Class constructor.
	 */
	private VWTaskServiceManager() throws Exception
	{
		super();
	}

	/**
	 * startup
	 * <p/>
	 * Performs initialization related tasks during startup of the process.
	 *
	 * @param	lock	The current lock file.
	 */
	private void start( File lock ) throws Exception
	{
		String method = "start";
		m_logger.entering( m_rmiServiceName, method );
		// While starting, getLock() returns this lock. A running old instance is pinged and then
		// stopped with stopTasks=false, so its tasks keep running while that JVM exits. Any lookup
		// or ping failure, including a missing stored port, is taken to mean no old instance is
		// running.
		m_lock = lock;

		// first attempt to shutdown the previous instance if one existed ...
		try
		{
			// yes get previous object and destroy it ...
			IVWTaskServiceManager oldInstance = VWTaskServiceManager.lookupServiceManager();
			
			// very simple check, if this does not throw, then the instance is running ...
			oldInstance.ping();

			// ping worked, we are talking to an active instance, shut it down, but be careful that we don't
			// take the running tasks out in the process.
			oldInstance.stop( lock, false );
		}
		catch ( Exception ex )
		{
			// we assume that the exception happened because no previous instance is running.
		}

		// now register the object, retrieve the port from the application settings -->
		int firstPort = 32771;

		// 32771 is used only when the application settings throw.
		try
		{
			firstPort = VWTaskApplicationSettings.getInstance().getApplicationRegistryPort();
		}
		catch (Exception ex)
		{
			m_logger.log( Level.FINE, m_rmiServiceName, method, "Error parsing port number.", ex);
		}

		// register ourselves ...
		VWRegistryTool.rebind( m_rmiServiceName, this, firstPort );

		// store the port
		VWTaskServiceProperties.getInstance().setProperty( "TaskServiceManager.PreviousRegistryPort", firstPort + "" );

		// fire our auto start tasks ...
		m_logger.fine( m_rmiServiceName, method, "Calling VWTaskApplicaiton.autoStart().");
		// Autostart runs only after the rebind and after the port is saved, so the tasks start
		// with this instance already reachable.
		VWString msg = new  VWString("filenet.vw.apps.taskman.VWTaskServiceManager.AutostartingTasks", "Autostarting Process Task Manager tasks.");
		m_logger.info( m_rmiServiceName, method, msg.toString() );

		// start the task app's auto start tasks.
		try
		{
			// An autostart failure is logged, yet startup still completes and reports "Started."
			VWTaskApplication.autoStart();
		}
		catch ( Exception e )
		{
			m_logger.log(Level.SEVERE,  m_rmiServiceName, method, e.getMessage(), e );
		}

		m_logger.fine( m_rmiServiceName, method, "Returned from Task Manager autostart tasks." );

		// done ...
		m_lock = null;
		m_logger.fine( m_rmiServiceName, method, "VWTaskServiceManager started." );
	    msg = new VWString( "filenet.vw.apps.taskman.VWTaskServiceManager.Started", "Started." );
	    m_logger.info( m_rmiServiceName, method, msg.toString() );
		m_logger.exiting( m_rmiServiceName, method );
	}

	/**
	 * Loads the Task Manager properties, derives the RMI service name and adds the event log handler.
	 */
	private static void doStaticInitialization()
	{
		// Any failure here exits with status 1, so m_rmiServiceName is set whenever the class
		// finishes loading.
		try
		{
			// load the Task Manager properties
			m_tmProperties = VWTaskProperties.getInstance(System.getProperty( "TaskManager.Properties" ) );
			VWTaskProperties.initSystemProperties( m_tmProperties );

			// set the ServiceName ...
			if ( m_tmProperties.getProperty( "TaskManager.ServiceName", null ) != null )
			{
				// Exported before m_rmiServiceName is derived. A properties file without a
				// ServiceName leaves the logging property unset.
				System.setProperty( "filenet.vw.base.logging.ServiceName", m_tmProperties.getProperty( "TaskManager.ServiceName" ) );
			}

            // derive the RMI service name ...
	        m_rmiServiceName = getRMIServiceName( m_tmProperties.getProperty( "TaskManager.ServiceName", null ), System.getProperty( "TaskManager.Properties" ) );
		}
		catch ( Exception e )
		{
			m_logger.log(Level.SEVERE,"Exception while performing static initalization.", e);
			System.exit(1);
		}

        // add the error logger
		m_logger.addHandler(new VWEventLogHandler(m_rmiServiceName));
	}

	/**
	 * Builds the RMI service name from the service name or, if none is given, from the properties path.
	 * @return The RMI service name.
	 */
	private static String getRMIServiceName( String serviceName, String propertiesPath ) throws Exception
	{
		// if the user specified a service name, use it ...
	    if ( serviceName != null )
	    {
	    	// An explicit service name wins, so two processes given the same name bind to the same
	    	// RMI name.
	    	return "TaskManager.ServiceManager." + serviceName;
	    }
	    else
	    {
		    // Example: canonical path "C:\TM" gives C=12, ':'=-1, '\'=-1, T=29, M=22. The sum is
		    // 61, giving "TaskManager.ServiceManager.61".
		    int hash = 0;
		    
		    try
		    {
		        ///
		        /// Calculate RMI service name from task manager properties path (if no instance name was provided) ->
		        ///
		        File tmFile = new File( propertiesPath );
		        // The canonical, upper-cased path makes different spellings of the same file and
		        // differences in letter case produce the same name. A null propertiesPath makes
		        // new File throw NullPointerException, which is not caught here.
		        String path = tmFile.getCanonicalPath().toUpperCase();
		        
		        for (int i = 0; i < path.length(); i++ )
		        {
		            // getNumericValue gives 0-9 for digits, 10-35 for letters A-Z, and -1 for
		            // separators and other characters without a numeric value.
		            hash += Character.getNumericValue( path.charAt(i) );
		        }
		    }
		    catch ( IOException e )	// geez, we couldn't construct a name from which we could derive a hash ...
		    {
	            m_logger.log(Level.SEVERE,"Exception while contructing GUID for VWTaskServiceManager RMI service name", e);
	            // Rethrown so the caller never binds under a name built from a partial sum.
	            throw e;
		    }
	        
	        return "TaskManager.ServiceManager." + hash;
	    }
	}

	// cached class reference used for the thread name
	static Class serviceManagerClass;
	/**
	 * A missing class is turned into NoClassDefFoundError, so callers need not handle a checked
	 * exception.
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}

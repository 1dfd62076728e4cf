package filenet.vw.ppm;

import filenet.vw.api.VWException;
import filenet.vw.base.IVWMemory;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.FileHandler;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWConsoleHandler;
import filenet.vw.base.logging.VWEventLogHandler;
import filenet.vw.rmi.VWRMISocketFactory;
import filenet.vw.rmi.VWUnicastRemoteObject;
import filenet.vw.server.IVWCommand;
import filenet.vw.server.IVWTerminateServer;
import filenet.vw.server.VWStaleLogonException;
import filenet.vw.sysutils.VWRegistryTool;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.util.Date;
import java.util.Properties;

/*** Process Pool Manager
  * This class starts up server processes and uses them to fulfill client
  * requests.
*/
public class VWPPM extends VWUnicastRemoteObject implements IVWCommand, IVWPPM, IVWMemory
{
	/** The pool of server processes */
	private IVWCommand[] vwPool = new IVWCommand[MAXPROCS];
	private Process[] vwProcesses = new Process[MAXPROCS];
	private String[] serverNames = new String[MAXPROCS]; 
	private boolean[] inUse = new boolean[MAXPROCS];
	private long[] startTime = new long[MAXPROCS];
	private Runtime loader = Runtime.getRuntime();
	private long callCount = 0;
	private long callTime = 0;
	private long sessionTime = 0;
	private long lastTime = 0;
	private int limit = 5;
	private int portId = 32771;
	private int returnPort = 0;
	private boolean isService = false;
	private boolean launching = false;
	private long launchTime = 0;
	private long PPMRetries = 0;
	private long numProcsInUse = 0;
	private long[] retries = new long [MAXPROCS];
	/**
	 * Arrays are sized by MAXPROCS, but the pool only uses indexes below limit.
	 */
	private static final int MAXPROCS = 100;
	private static final int TIMEOUT = 0;
	private static final int SLEEPTIME = 500;
	private static final long LAUNCH_TIMEOUT_TIME = 180000;                 // 3 minutes
	private int autoStartDelay = 500;
	private static final int MAXRETRIES = 1000;
	public static final int SECOND		= 1;
	public static final int MINUTE		= 2;
	public static final int HOUR		= 3;
	public static final int DAY			= 4;
	public static final int WEEK		= 5;
	public static final int YEAR		= 6;
	private boolean logIt = false;
	private boolean logServerDebug = false;
	private int currentLaunchProcess = 0;
	private java.awt.TextArea theOutput = null;
	private java.lang.String theHostName = null;
	private boolean showOutput = true;
	private static int rmibacklog = 100;
	private boolean stopping = false;
	private static final long INITFNSW_WAIT_TIME = 30000; // 30 seconds
	private boolean m_bCheckISSoftwareStatus = false;
	private static boolean bWindowsOS = System.getProperty("os.name").toUpperCase().startsWith("WINDOWS");
	/**
	 * A relative path on Windows, so the trace file lands in the working directory.
	 */
	private static String DEBUG_FILE_NAME = (bWindowsOS ?  "vwppm.trc" : "/fnsw/local/sd/vwppm.trc");
	private static final Object oSyncSemaphore = new Object();  
	private static Logger m_logger = null;
	private static FileHandler m_fileHandler = null;
	private static String m_className = VWPPM.class.getName();
	private static VWPPM thePPM = null;

	static {
		try {
			m_logger = Logger.getLogger("filenet.vw.ppm");
			m_logger.setLevel(Level.INFO);

			m_fileHandler = new FileHandler(DEBUG_FILE_NAME, 5000000);
			// File output stays off until setDebugPPM(true) raises its level.
			m_fileHandler.setLevel(Level.OFF);
			m_logger.addHandler(m_fileHandler);

			VWEventLogHandler eventLogHandler = new VWEventLogHandler("PPM");
			eventLogHandler.setLevel(Level.INFO);
			m_logger.addHandler(eventLogHandler);

			VWConsoleHandler.installGlobalHandler();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Creates a VWPPM with the default settings.
	*/

	public VWPPM() throws RemoteException, Exception
	{
		super();
	}

	/** The Constructor extracts from the argument list the maximum
	  * number of processes for this server.
	  *
	  * @param args The command line argument vector.
	  * @exception VWException If the argument list is incorrectly formatted
	*/

	public VWPPM(String[] args, java.awt.TextArea theTextArea) throws RemoteException, Exception
	{
		super();

        if( args.length > 0 )
        {
            if( args[0].compareTo("nooutput") == 0 )
                showOutput = false;
        }

		try
		{
			// Read in any output window
			if( theTextArea != null )
				theOutput = theTextArea;

			// Set the default port.
			portId = 32771;

			// Parse the command line options
			if( args.length > 0 )
			{
				// Set the maximum number of processes
				if( args[0].startsWith("-m") )
				{
					// Set the maximum number of processes
					setMaxProcesses( (new Integer( args[1] )).intValue() );
				}
				else if( args[0].startsWith("-p") )
				{
					// Read in the registry port number
					portId = (new Integer( args[1] )).intValue();
				}
				else if( args[0].compareTo("nooutput") == 0 )
				{
					showOutput = false;
				}
				else
				{
					throw new VWException("vw.ppm.InvalidArgument","An invalid argument was passed in to VWPPM.");
				}
			}

			// Arguments are read by fixed position: an option at 0 with its value at 1, another at
			// 2 with its value at 3, and "nooutput" alone at 4. An option given without its value
			// throws an index exception.
			if( args.length > 2 )
			{
				if( args[2].startsWith("-m") )
				{
					// Set the maximum number of processes
					setMaxProcesses( (new Integer( args[3] )).intValue() );
				}
				else if( args[2].startsWith("-p") )
				{
					// Read in the registry port number
					portId = (new Integer( args[3] )).intValue();
				}
				else if( args[2].compareTo("nooutput") == 0 )
				{
					showOutput = false;
				}
				else
				{
					throw new VWException("vw.ppm.InvalidArgument","An invalid argument was passed in to VWPPM.");
				}
			}

			if( args.length > 4 )
			{
				if( args[ 4 ].compareTo("nooutput") == 0 )
					showOutput = false;
			}

			// create the socket factory
			RMISocketFactory.setSocketFactory( new VWRMISocketFactory(rmibacklog) );

			// Start up PPM
			start();
			getHostName();
		}
		catch(Exception theException)
		{
			throw theException;
		}
	}

	/** Creates a VWPPM from the given settings.
	  *
	  * @param theMaxprocesses The maximum number of server processes
	  * @param thePortId The registry port
	  * @param theReturnPortId The port objects are exported on
	  * @param startDelay The delay in seconds between auto-started processes
	  * @exception VWException If the settings are invalid
	*/

	public VWPPM(int theMaxprocesses, int thePortId, int theReturnPortId, float startDelay, java.awt.TextArea theTextArea, boolean debugPPM, boolean debugServer, boolean bCheckISSoftwareStatus, boolean service) throws RemoteException, Exception
	{
		// export objects on port theReturnPort
		super(theReturnPortId);

		try
		{
			isService = service;
			setDebugPPM(debugPPM);
			setDebugServer(debugServer);

			m_bCheckISSoftwareStatus = bCheckISSoftwareStatus;
			// Checked before the registry binding, so the PPM does not start while the IS software
			// is down.
			if( m_bCheckISSoftwareStatus == true )
				checkInitfnswStatus();

			// Save the output window
			if( theTextArea != null )
				theOutput = theTextArea;

			// Non-positive counts keep the default limit of 5.
			if( theMaxprocesses > 0 )
				setMaxProcesses( theMaxprocesses );

			if( thePortId > 0 )
				portId = thePortId;

			// The object was already exported on theReturnPortId by super; 0 there means an
			// anonymous port, and returnPort stays 0.
			if( theReturnPortId > 0 )
				returnPort = theReturnPortId;

			// create the socket factory
			RMISocketFactory.setSocketFactory( new VWRMISocketFactory(rmibacklog) );

			// Start up PPM
			start();
			getHostName();

			// Values below 1 second, including the default 0, skip pre-population, and slots are
			// launched on demand instead. A value of 1.5 becomes 1500 ms.
			if( startDelay >= 1 )
			{
				autoStartDelay = (new Float( startDelay * 1000 )).intValue();
				populatePool();
			}
		}
		catch(Exception theException)
		{
			throw theException;
		}

	}

	/** Find an available server process in the pool or launch a new one
	    if there are none
	  *
	  * @param RPCnumber    the type of command being sent to the server
	  *        command      the command being sent to the server
	  *        viewId       the view the command applies to
	  *        logonHandles binary representation of the user's logons
	  *        serverIds    the servers the logons belong to
	  * @return the result of the command
	  * @exception VWException There was no available server process to execute
	  *            the call, or there was an exception thrown while it's running
	  */
	public byte[] sendCommand(int RPCnumber, byte[] command, int viewId, byte logonHandles[][], int[] serverIds) throws RemoteException, VWException
	{
		String method = "sendCommand";
		byte result[] = null;
		int processId = -1;
		boolean reset = false;

		try
		{
			// stop() sets this before shrinking the pool, so no new work is dispatched during
			// shutdown.
			if( stopping == true )
			{
				throw new VWException("vw.ppm.StoppingNoAvailServers","Stopping--server processes are not available.");
			}

			// Find a process to use.
			processId = nextProcess();

			printProcessInfo(vwPool[processId],"Calling sendCommand on server process");

			// Execute the call.
			result = vwPool[processId].sendCommand(RPCnumber, command, viewId, logonHandles, serverIds);

			printProcessInfo(vwPool[processId],"VWPPM.sendCommand: Returned from sendCommand on server process");
		}
		// Catch specific Exception subclasses:
		catch( VWException e )
		{
			m_logger.fine(m_className, method, e.getClass() + ": VWException");
			m_logger.fine(m_className, method, "   " + e.getMessage());
			String exKey = e.getKey();
			// A command failure reported by the server process reaches the client as a stale
			// logon, while the process itself goes back to the pool.
			if( exKey.compareTo("vw.server.PerformCommandFailed") == 0 ) {
				throw new VWStaleLogonException("Stale Logon", new Long(0L));
			}
			else {
				throw e;
			}
		}
		catch( ConnectException e )
		{
			// A broken connection or garbled reply means the process cannot be reused. The slot is
			// reset instead of returned, and the caller is told its logon is stale.
			reset = true;
			m_logger.fine(m_className, method, e.getClass() + ": ConnectionException");
			m_logger.fine(m_className, method, "   " + e.getMessage());
			throw new VWStaleLogonException("Stale Logon", new Long(0L));
		}
		catch( UnmarshalException e )
		{
			reset = true;
			m_logger.fine(m_className, method, e.getClass() + ": UnmarshalException");
			m_logger.fine(m_className, method, "   " + e.getMessage());
			throw new VWStaleLogonException("Stale Logon", new Long(0L));
		}
		catch( RemoteException e )
		{
			// Must stay after the ConnectException and UnmarshalException handlers, which are
			// subclasses of RemoteException.
			m_logger.fine(m_className, method, e.getClass() + ": RemoteException");
			m_logger.fine(m_className, method, "   " + e.getMessage());
			throw e;
		}
		// Catch generic Throwable:
		catch( Throwable e )
		{
			m_logger.fine(m_className, method, e.getClass() + ": Throwable");
			m_logger.fine(m_className, method, "   " + e.getMessage());
			throw new VWException("vw.ppm.inSendCommand", "{0}", e.getMessage());
		}
		// Process the finally clause:
		finally
		{
			// Put this process back in the pool.
			if( processId != -1)
			{
				// Reached only if a slot was checked out. A failure inside nextProcess leaves
				// processId at -1 and nothing to release.
				if( reset )
				{
					resetProcess(processId);
					m_logger.fine(m_className, method, "Process reset.");
				}
				else
				{
					returnProcess(processId);
					m_logger.fine(m_className, method, "Process returned.");
				}
			}
		}

		return result;
	}

	/** Return an available server process in the pool or launch a new one
	    if there are none
	  *
	  * @exception VWException An exception was thrown while trying to launch the process
	  */
	private int nextProcess() throws Exception
	{
		String method = "nextProcess";
		int processId = -1;
		long count = 0;

		// Polls every SLEEPTIME ms and runs outside the monitor, so other calls can return
		// processes in the meantime. After more than MAXRETRIES failed polls (1001 sleeps of 500
		// ms, about 500 seconds) the caller gets NoAvailServers.
		for( processId = this.getProcess(); processId == -1; processId = this.getProcess())
		{
			Thread.sleep( SLEEPTIME );
			count++;

			// Synchronize in order to increment the global retry variable.
			synchronized(oSyncSemaphore){
				PPMRetries++;
			}

			if( count > MAXRETRIES )
			{

				// Need to double check if the process ID is -1
				processId = this.getProcess();

				if( processId != -1 )
					break;

				if( m_bCheckISSoftwareStatus == true )
					checkInitfnswStatus();

				m_logger.warning(m_className, method, "Could not locate available server process.");

				for( int i=0; i<limit; i++ )
					m_logger.fine(m_className, method, "server process ." + new Integer(i) + " busy:" + new Boolean( inUse[i] ));

				throw new VWException("vw.ppm.NoAvailServers","Could not locate available server process.");
			}
		}

		// The count is now a new call.
		callCount++;

		return processId;
	}


	/** Return server processes that are available from the pool
	    if there are none available, try and start a new process
	  *
	  * @exception VWException An exception was thrown while trying to launch the process
	  */
	private synchronized int getProcess() throws Exception
	{
		String method = "getProcess";

		for( int i=0; i < limit; i++ )
		{

		if( vwPool[i] == null )
		{
			Integer processId = new Integer( i );
			IVWCommand vw = null;
			Integer thePortId = new Integer( portId );
			String serverName = "FileNET.VW.VWJs." + processId.toString();
			String url = "rmi://localhost:" + thePortId.toString() + "/" + serverName;

			try
			{
				vw = (IVWCommand)Naming.lookup(url);
				if( ( currentLaunchProcess == i ) && ( launching ) )
				{
					VWString msg = new VWString("vw.ppm.ProcessBound","Process #{0} is bound", processId);
					m_logger.fine(m_className, method, msg.toString());
					launching = false;
				}
			}
			catch( Exception e )
			{
				try
				{
					// A launch that has not bound its name within LAUNCH_TIMEOUT_TIME (180000 ms)
					// is killed. The launching flag is then released so another launch can begin.
					if( ( currentLaunchProcess == i ) && ( launching ) && ( ( System.currentTimeMillis() - launchTime ) > LAUNCH_TIMEOUT_TIME ) )
					{
						m_logger.warning(m_className, method,"Launched process " + serverName + " has timed out.");

						if( vwProcesses[i] != null )
						{
							StreamGobbler gobbler = new StreamGobbler(vwProcesses[i].getErrorStream()); 
							gobbler.start();
							gobbler = new StreamGobbler(vwProcesses[i].getInputStream()); 
							gobbler.start();
							m_logger.fine(m_className, method,"Destroying process " + serverName + ".");
							vwProcesses[i].destroy();
						}

						launching = false;
						m_logger.fine(m_className, method,"Launching set to false.");
					}
					// The slot whose launch is still pending keeps its state, so its Process
					// handle survives for a later timeout kill. Any other unreachable slot is
					// reset and unbound.
					if( !( ( currentLaunchProcess == i ) && ( launching ) ) )
						resetProcess(i);
				}
				catch(Exception ex)
				{
					m_logger.fine(m_className, method,"getProcess::got a resetProcess exception and going to just start it up.");
				}
			}

			// If none is bound, start up a new one.
			if( vw == null )
			{
				// Only one launch is in flight at a time. While it is pending, other empty slots
				// are skipped rather than launched.
				if( !launching )
				{
					// Write out that we're launching
					VWString msg = new VWString("vw.ppm.LaunchMsg","Launching process #{0}", processId);
					m_logger.info(m_className, method, msg.toString());

					// Launch the server process.
					vw = launchProcess( serverName, i );
					currentLaunchProcess = i;
					retries[i] = 0;
				}
			}

			if( vw != null )
			{
				vwPool[i] = vw;
				inUse[i] = true;
				serverNames[i] = serverName;
				startTime[i] = System.currentTimeMillis();
				// The first checkout after an idle period starts a new timing session for
				// calculateTime.
				if( numProcsInUse == 0 )
				{
					sessionTime = startTime[i];
					lastTime = 0;
				}
				numProcsInUse++;
				return i;
			}
		}
		else
		{
			if(inUse[i] == false)
			{
				// Mark it as in use by this call.
				inUse[i] = true;
				startTime[i] = System.currentTimeMillis();
				if( numProcsInUse == 0 )
				{
					sessionTime = startTime[i];
					lastTime = 0;
				}
				numProcsInUse++;
				return i;
			}

			// Counts each time this busy slot is passed over; getRetries reports it.
			retries[i]++;
		}
		}

		return -1;
	}

	/** Start all the server processes to fill up the pool
	  *
	  * @exception VWException An exception was thrown while trying to launch the process
	  */
	private synchronized void populatePool() throws Exception
	{
		String method = "populatePool";
		// Pauses autoStartDelay after every slot, filled or not; 5 slots at 1500 ms take about 7.5
		// seconds. Slots filled here are not marked in use.
		for( int i=0; i < limit; i++ )
		{

			if( vwPool[i] == null )
			{
				Integer processId = new Integer( i );
				IVWCommand vw = null;
				// Cleared for every slot, so each empty slot gets its own launch during
				// pre-population instead of waiting for the previous one to bind.
				launching = false;
				Integer thePortId = new Integer( portId );
				String serverName = "FileNET.VW.VWJs." + processId.toString();
				String url = "rmi://localhost:" + thePortId.toString() + "/" + serverName;

				try
				{
					vw = (IVWCommand)Naming.lookup(url);
					if( ( currentLaunchProcess == i ) && ( launching ) )
					{
						VWString msg = new VWString("vw.ppm.ProcessBound","Process #{0} is bound", processId);
						m_logger.fine(m_className, method, msg.toString());
						launching = false;
					}
				}
				catch( Exception e )
				{
					try
					{
						// Clears any stale registry binding for this slot name before launching.
						resetProcess(i);
					}
					catch(Exception ex)
					{
						m_logger.fine(m_className, method,"got a resetProces exception and going to just start it up.");
					}
				}

				// If none is bound, start up a new one.
				if( vw == null )
				{
					if( !launching )
					{
						// Write out that we're launching
						VWString msg = new VWString("vw.ppm.LaunchMsg","Launching process #{0}", processId);
						m_logger.info(m_className, method, msg.toString());

						// Launch the server process.
						vw = launchProcess( serverName, i );
						currentLaunchProcess = i;
					}
				}

				if( vw != null )
				{
					vwPool[i] = vw;
					serverNames[i] = serverName;
					startTime[i] = System.currentTimeMillis();
				}
			}

			// Dont overload the server all at once
			Thread.sleep( autoStartDelay );
		}
	}

	/** Return this server process to the pool
	  *
	  * @param processId The pool number
	  */
	private synchronized void returnProcess(int processId)
	{
		String method = "returnProcess";

		inUse[processId] = false;
		m_logger.fine(m_className, method, "Process " + processId + " returned to available.");
		numProcsInUse--;
		calculateTime();
	}

	/** Reset this server process
	  *
	  * @param processId The pool number
	  */
	private synchronized void resetProcess(int processId)
	{
		String method = "resetProcess";
		try
		{
			// Only a checked-out slot is counted down, which keeps numProcsInUse in step with
			// inUse.
			if( inUse[ processId ] )
			{
				numProcsInUse--;
				inUse[ processId ] = false;
				calculateTime();
			}

			if( serverNames[processId] != null )
			{
				// Unbinding the name makes the next lookup for this slot fail, which triggers a
				// fresh launch.
				VWRegistryTool.unbind( serverNames[processId], portId );
				m_logger.fine(m_className, method, "Process " + processId + " reset.");
			}
		}
		catch(Throwable t)
		{
			m_logger.fine(m_className, method, "resetProcess failed: " + processId + ".");
			m_logger.fine(m_className, method, t.getClass() + ": Throwable");
			m_logger.fine(m_className, method, "   " + t.getMessage());
		}
		finally
		{
			// Cleared even if unbinding fails. The Process handle is dropped without being
			// destroyed.
			vwPool[processId] = null;
			vwProcesses[processId] = null;
			serverNames[processId] = null;
		}
	}


	/** Launch the server process
	  *
	  * @param processName Server name
	  * @param processId Process Id
	  */
	private IVWCommand launchProcess(String processName, int processId)
		throws Exception
	{
		String method = "launchProcess";
		IVWCommand vw = null;

		try
		{

			if( launching )
				return vw;
			
			// Set before exec so getProcess and populatePool see a pending launch. It is cleared
			// only when the name is found bound or the launch times out.
			launching = true;
			launchTime = System.currentTimeMillis();
			
			Integer thePortId = new Integer( portId );
	
			String execString = "";
	
			// The port argument is left off for 1099, the standard RMI registry port.
			if( logServerDebug )
			{
				if( portId == 1099 )
					execString = "VWJs -debug " + processName;
				else
					execString = "VWJs -debug " + processName + " " + thePortId.toString();
			}
			else
			{
				if( portId == 1099 )
					execString = "VWJs " + processName;
				else
					execString = "VWJs " + processName + " " + thePortId.toString();
			}
	
			m_logger.fine(m_className, method, execString);
			vwProcesses[processId] = loader.exec(execString);
	
			if( vwProcesses[processId] == null )
			{
				throw new VWException("vw.ppm.ServerStartFailed","Could not start server process: {0}",processName);
			}

			// Drain the output of the server process while it runs.
			new StreamGobbler(vwProcesses[processId].getErrorStream()).start();
			new StreamGobbler(vwProcesses[processId].getInputStream()).start();
		}
		catch( Exception e )
		{
			m_logger.log(Level.SEVERE, m_className, method, e.getLocalizedMessage(), e);
			throw e;
		}

		// Always null here. A newly launched process is picked up by a later registry lookup in
		// getProcess once the child has bound its name.
		return vw;
	}

	/** Drains a stream of a server process. */
	static class StreamGobbler extends Thread
	{
		InputStream is = null; 

		StreamGobbler (InputStream is) 
		{
			this.is = is;
		} 

		/**
		 * Reads and discards lines until end of stream, so the child never blocks on a full output
		 * pipe. Read errors end the thread quietly.
		 */
		public void run()
		{
			try 
			{
				InputStreamReader isr = new InputStreamReader (this.is); 
				BufferedReader br = new BufferedReader (isr);
				String line = null;
				while ( (line = br.readLine ()) != null)
				{
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/** Return the average in time that it takes for a method call.
	  * @return The average time in milliseconds
	  */
	public long getAverageCallTime() throws RemoteException
	{
		// callTime is busy time from calculateTime, so this is busy milliseconds per call.
		if( callTime == 0 || callCount == 0 )
			return 0;
		else
			return callTime/callCount;
	}

	/** Return the average number of method calls occurring in a specified time.
	  * @return The average calls in a time period
	  */
	public float getAverageCallsPerTime(long timePeriod) throws RemoteException, VWException
	{
		float adjustedTime = 0;

		if( callTime == 0 || callCount == 0 )
			return 0;
		else
		{
			Float fCallTime = new Float(callTime);
			if( timePeriod == SECOND )
				adjustedTime = (fCallTime/1000);
			else if( timePeriod == MINUTE )
				adjustedTime = (fCallTime/1000)/60;
			else if( timePeriod == HOUR )
				adjustedTime = (fCallTime/1000)/60/60;
			else if( timePeriod == DAY )
				adjustedTime = (fCallTime/1000)/60/60/24;
			else if( timePeriod == WEEK )
				adjustedTime = (fCallTime/1000)/60/60/24/7;
			else if( timePeriod == YEAR )
				adjustedTime = (fCallTime/1000)/60/60/24/7/30;
			else if( timePeriod == YEAR )
				adjustedTime = fCallTime/1000/60/60/24/7/52;
			else
				throw new VWException("vw.ppm.InvalidTimeSpecified","The time value specified is invalid.");

			// A rate over less than one time unit returns the raw count. For example, 30000 ms of
			// busy time per MINUTE is 0.5, so callCount is returned, while 120000 ms with 60 calls
			// gives 30.
			if( adjustedTime == 0 )
			{
				return 0;
			}
			else if( adjustedTime < 1 )
			{
				// We don't want to return seconds in
				// fractional parts
				return callCount;
			}
			else
			{
				return callCount/adjustedTime;
			}
		}
	}

	/** Remove this server process
	  *
	  * @param processId The process to remove
	  */
	private synchronized void removeProcess(int processId) throws Exception
	{
		String method = "removeProcess";

		try
		{
			m_logger.fine(m_className, method, "Removing process " + processId + ".");

			Integer thePortId = new Integer( portId );
			Integer theProcessId = new Integer( processId );
			String serverName = "FileNET.VW.VWJs." + theProcessId.toString();
			String url = "rmi://localhost:" + thePortId.toString() + "/" + serverName;
			m_logger.fine(m_className, method, "Start the lookup.");

			IVWTerminateServer theTerminateServer = (IVWTerminateServer)Naming.lookup( url );

			m_logger.fine(m_className, method, "Finished the lookup.  Now terminateServer");

			// Asks the server process to shut itself down through its registry binding. The
			// waitFor below then blocks until it exits.
			theTerminateServer.terminateServer(true);

			m_logger.fine(m_className, method, "Finished call to terminateServer");
			
			if( vwProcesses[processId] != null )
			{
				m_logger.fine(m_className, method,"Waiting for process to terminate.");
				StreamGobbler gobbler = new StreamGobbler(vwProcesses[processId].getErrorStream());
				gobbler.start();
				gobbler = new StreamGobbler(vwProcesses[processId].getInputStream());
				gobbler.start();
				vwProcesses[processId].waitFor();
				vwProcesses[processId] = null;
			}
			
			m_logger.fine(m_className, method, "Process " + processId + " removed.");
		}
		catch( Exception e )
		{
			m_logger.fine(m_className, method, "removeProcess::Got an exception in removeProcess.");
			m_logger.fine(m_className, method, e.toString());
			throw e;
		}
		finally
		{
			// The slot is cleared even if termination failed, so it is no longer handed out. On
			// failure the Process handle is kept for stop() to destroy.
			vwPool[processId] = null;
			serverNames[processId] = null;
		}
	}

	/** Return the current limit for this VWPPM
	  */
	public int getMaxProcesses() throws RemoteException
	{
		return limit;
	}


	/** Set the limit for this VWPPM.
	  * Note: Setting the limit to 0 will stop this VWPPM.
	  */
	public synchronized void setMaxProcesses(int maxProcs) throws RemoteException, Exception, VWException
	{
		String method = "setMaxProcesses";
		if( maxProcs > MAXPROCS )
			throw new VWException("vw.ppm.MaxProcessError","The maximum number of processes must be 100 or less.");

		// Start at the high end of the pool
		// and bring on down to where we want
		// to go.
		for( int i=limit-1; i > maxProcs-1; i-- )
		{
			// Slots are removed from the top down to maxProcs, and a failure on one is logged
			// while the rest are still removed. Raising the limit removes nothing; getProcess
			// launches new slots on demand.
			try
			{
				if( vwPool[i] != null )
				{
					removeProcess( i );
				}
			}
			catch( Exception e )
			{
				// If we catch an exception, we might lose
				// a process, but continue shutting down.
				m_logger.fine(m_className, method, "setMaxProcesses::Exception while removing process " + i);
				m_logger.fine(m_className, method, e.toString());
			}
		}
		limit = maxProcs;
	}


	/** Return the total number of retries within the vwPool
	  *
	  */
	public long getPPMRetries() throws RemoteException
	{
		return PPMRetries;
	}


	/** Return the number of retries for a specified server process
	  *
	  */
	public long getRetries(int processId) throws RemoteException
	{
		return retries[processId];
	}


	/** Return the specified server process start time
	  *
	  */
	public long getStartTime(int processId) throws RemoteException
	{
		return startTime[processId];
	}

	/** Return the number of server processes in use
	  *
	  */
	public long getProcsInUse() throws RemoteException
	{
		return numProcsInUse;
	}

	/** Reset this port pool manager
	  *
	  */
	public void resetPPM() throws RemoteException
	{
		callCount = 0;
		callTime = 0;
		PPMRetries = 0;
	}


	/** Toggle debugging on this PPM.
	  *
	  */
	public void setDebugPPM(boolean turnOn) throws RemoteException, java.io.IOException
	{
		String method = "setDebugPPM";
		try
		{
			setLoggingState( turnOn );
	
			if( turnOn )
			{
				m_logger.setLevel(Level.FINEST);
				m_fileHandler.setLevel(Level.FINEST);
		
				// logIt still holds the previous state here, so the begin and end marks are
				// written only on a change.
				if( logIt == false )
					m_logger.fine(m_className, method, "Beginning output at " + (new Date()).toString());
			}
			else
			{
				m_logger.setLevel(Level.INFO);
				m_fileHandler.setLevel(Level.OFF);
	
				if( logIt == true )
					m_logger.fine(m_className, method, "Ending output at " + (new Date()).toString());
			}
	
			logIt = turnOn;
		}
		catch( Exception ex )
		{
			// ignore
		}
	}

	/** Get the debug state for this VWPPM
	  *
	  */
	public boolean getDebugPPM() throws RemoteException
	{
		return logIt;
	}
		
	/** Toggle server debugging on this PPM.
	  *
	  */
	public void setDebugServer(boolean turnOn) throws RemoteException
	{
		if( turnOn )
			logServerDebug = true;
		else
			logServerDebug = false;
	}

	/** Get the debug state for the servers
	  *
	  */
	public boolean getDebugServer() throws RemoteException
	{
		return logServerDebug;
	}

	/** Start up this VWPPM
	  */
	public void start() throws RemoteException, Exception
	{
		String method = "start";
		// Test to see if there is a PPM running on this port
		// already.
		try
		{
			Registry ppmRegistry = LocateRegistry.getRegistry(portId);
			String rmiList[] = ppmRegistry.list();
			for( String s : rmiList )
			{
				if(s.compareTo("FileNET.VW.VWPPM") == 0)
				{
					// Try looking up the object; if it answers, a VWPPM is already running.
					try
					{
						IVWPPM temp = (IVWPPM)ppmRegistry.lookup("FileNET.VW.VWPPM");
						// A real remote call confirms the bound PPM is alive. A stale binding
						// fails with an exception other than VWException, which is ignored, and
						// the rebind below replaces it.
						temp.getRegistryPort();
		
						// If we can look up the temp object, then we already have a VWPPM bound in this Registry.  Bad.
						throw new VWException("vw.ppm.VWPPMAlreadyRunning","You may not start more than one VWPPM process on a server.");
					}
					catch( Exception e )
					{
						if (e instanceof VWException) { // If we got a VWException, that's bad.  Throw it.
							throw e;
						}
					}
				}
			} 
		}
		catch( ConnectException e )
		{
			// swallow this exception here...it just means that the registry could not be found.
		}

		// Set up the registry
		VWRegistryTool.rebind("FileNET.VW.VWPPM",this, portId);
		m_logger.fine(m_className, method, "PPM bound in registry");

		VWString msg = new VWString("filenet.vw.ppm.VWPPM.PPMStarted","PPM started.");
		m_logger.info(m_className, method, msg.toString());
	}

	/** Stop this VWPPM.  Note that not executing this method will
	  * leave orphan processes with this called VWPPM name. Once this is called,
	  * the PPM can be restarted.
	  */
	public void stop() throws RemoteException, Exception
	{
		String method = "stop";
		try
		{
			m_logger.fine(m_className, method, "Stopping PPM.");
	
			stopping = true;
	
			// run down the server processes
			this.setMaxProcesses(0);
	
			// Release the registry entries.
			VWRegistryTool.unbind("FileNET.VW.VWPPM",portId);
	
			for( int i=0; i < vwProcesses.length; i++ )
			{
				try
				{
					if( vwProcesses[i] != null )
					{
						StreamGobbler gobbler = new StreamGobbler(vwProcesses[i].getErrorStream());
						gobbler.start();
						gobbler = new StreamGobbler(vwProcesses[i].getInputStream());
						gobbler.start();

						m_logger.fine(m_className, method, "stop::Destroying process FileNET.VW.VWJs." + Integer.toString( i ));
						vwProcesses[i].destroy();
					}
				}
				catch( Exception e )
				{
					m_logger.fine(m_className, method, "stop::Exception while destroying process " + i);
					m_logger.fine(m_className, method, e.toString());
				}
			}
			VWString msg = new VWString("filenet.vw.ppm.VWPPM.PPMStopped","PPM stopped.");
			m_logger.info(m_className, method, msg.toString());
			setDebugPPM( false );
			// Always ends the JVM, so stop() never returns to its caller, local or remote.
			System.exit(0);
		}
		catch( Exception e )
		{
			m_logger.fine(m_className, method, "Got an exception during stop().");
			m_logger.fine(m_className, method, "   Class: " + e.getClass());
			m_logger.fine(m_className, method, "   Exception: " + e.getMessage());
			System.exit(1);
		}
	}

	private void calculateTime()
	{
		long tempTime = System.currentTimeMillis() - sessionTime;
		// Adds the wall-clock time during which at least one process was busy. It is not the sum
		// of each call's length. For example, if a session starts at 1000 ms, a return at 1300
		// adds 300, and a later return at 1500 adds only the 200 since the previous return.
		callTime += (tempTime - lastTime);
		lastTime = tempTime;
		// Callers decrement numProcsInUse before calling here. When it reaches zero the busy
		// session closes, and the next checkout starts a new one.
		if( numProcsInUse == 0 )
		{
			sessionTime = 0;
			lastTime = 0;
		}
	}

	/**
	  * Retrieve the host name for the VWPPM called.
	  */
	public java.lang.String getHostName() throws RemoteException, UnknownHostException
	{
		java.net.InetAddress theInetAddress;

		// Resolved once and cached for later calls.
		if( theHostName == null )
		{
			theInetAddress = InetAddress.getLocalHost();
			theHostName = theInetAddress.getHostName();
		}

		return theHostName;
	}

	/**
	  * Retrieve the Registry port number for the VWPPM called.
	  */
	public int getRegistryPort() throws RemoteException
	{
		return portId;
	}

	/**
	  * Retrieve the Return port number for the VWPPM called.
	  */
	public int getReturnPort() throws RemoteException
	{
		return returnPort;
	}

	/**
	  * Retrieve the RMI Backlog.
	  */
	public int getRMIBacklog() throws RemoteException
	{
		return rmibacklog;
	}

	
	/**
	 * Retrieve the total amount of memory in the Java virtual machine,
	 * measured in bytes.
	 */
	public long getRuntimeTotalMemory() throws RemoteException, Exception {
		long totalMemory = Runtime.getRuntime().totalMemory();
		return totalMemory;
	}
	
	
	/**
	 * Retrieve the amount of memory currently available to
	 * future allocated objects.
	 */
	public long getRuntimeFreeMemory() throws RemoteException, Exception {
		long freeMemory = Runtime.getRuntime().freeMemory();
		return freeMemory;
	}

	
    /**
     * Retrieve the remote console handler.
     * 
     */
    public IVWConsoleHandler getConsoleHandler() throws RemoteException {
            
            IVWConsoleHandler res = VWConsoleHandler.getGlobalHandler();
            if (res == null) {
                    throw new RemoteException("VWConsoleHandler not found."); //TODO localize
            }
            
            return res;
    }

	public boolean isService()
	{
		return this.isService;
	}
	
	/**
	 * Clean things up when shutting down this server.
	 */
	public static void cleanup() 
	{
		try {
			if ( thePPM != null) {
				thePPM.stop();
			}
		} catch (Exception exc) {
			// ignore
		}
	}
	
	/** Main
	  *
	  * @param args The command line arguments
	*/
	public static void main( String[] args )
	{
		String method = "main";
		try
		{
			// If user passes "?", display help
			if( args.length > 0 )
				if( args[0].compareTo("?") == 0 )
				{
					System.out.println("Startup Usage:   VWPPM [-m max. processes] [-p Registry port] [-r Return port] [-a VWJS Delay] [-b RMI Backlog] [/d] [/s]");
					System.out.println("\n");
					System.out.println("/d  Turn on ppm debugging");
					System.out.println("/s  Turn on server debugging");

					System.out.println("Example: java VWPPM -m 3 -p 1100 -r 1066 -a 0.5 -b 200 /d /s");
					System.out.println("");
					System.out.println("Shutdown Usage:   VWPPM -u [-p Registry port]");
					System.out.println("Example: java VWPPM -u -p 1100");

					System.exit(1);
				}

			VWCommandLineArgs cmdLine = new VWCommandLineArgs(args);
			String temp = null;
			int maxprocesses = cmdLine.isPresent("m") ? Integer.parseInt(cmdLine.getParameter("m")) : 5;
			int portId = cmdLine.isPresent("p") ? Integer.parseInt(cmdLine.getParameter("p")) : 32771;
			int returnPortId = cmdLine.isPresent("r") ? Integer.parseInt(cmdLine.getParameter("r")) : 0;
			float startDelay = cmdLine.isPresent("a") ? Float.parseFloat(cmdLine.getParameter("a")) : 0;
			boolean bCheckISSoftwareStatus = cmdLine.isPresent("i");
			boolean debugPPM = cmdLine.isPresent("d");
			boolean debugServer = cmdLine.isPresent("s");
			
			int backlog = cmdLine.isPresent("b") ? Integer.parseInt(cmdLine.getParameter("b")) : 100;
			// A backlog of 50 or less is ignored and the default of 100 kept. This must happen
			// before the constructor, which builds the socket factory from rmibacklog.
			if( backlog > 50 )
				rmibacklog = backlog;
				
			boolean isService = cmdLine.isPresent("service");

			if(cmdLine.isPresent("u"))
			{
				IVWPPM ivwppm = (IVWPPM) Naming.lookup("rmi://localhost:" + portId + "/FileNET.VW.VWPPM");
				try
				{
					if(ivwppm != null)
					{
						// The remote stop() exits its JVM, so this call is expected to fail. The
						// exception is ignored.
						ivwppm.stop();
					}
				}
				catch(Exception x)
				{
				}
				System.exit(1);
			}
			else
			{
				thePPM = new VWPPM(maxprocesses, portId, returnPortId, startDelay, null, debugPPM, debugServer, bCheckISSoftwareStatus, isService);
				m_logger.fine(m_className, method, "PPM Port: " + portId);
				m_logger.fine(m_className, method, "Return Port: " + returnPortId);
				m_logger.fine(m_className, method, "Max Processes: " + maxprocesses);
				m_logger.fine(m_className, method, "RMI Backlog: " + rmibacklog);
				m_logger.fine(m_className, method, "VWJS Delay: " + startDelay);
				m_logger.fine(m_className, method, "Is Service: " + isService);
				m_logger.fine(m_className, method, "Debug PPM: " + debugPPM);
				m_logger.fine(m_className, method, "Debug Server: " + debugServer);
				m_logger.fine(m_className, method, "Check IS: " + bCheckISSoftwareStatus);
			}
		}
		catch( Exception e )
		{
			System.err.println(e.getLocalizedMessage());
			e.printStackTrace();
			System.exit(1);
		}
	}

    protected void setOutputWindow(java.awt.TextArea theTextArea) throws RemoteException
	{
		theOutput = theTextArea;
	}

	protected void printProcessInfo( IVWCommand process, java.lang.String theString )
	{
		String method = "printProcessInfo";
		try
		{
			if( logIt )
			{
				// Stops at the first empty slot, so processes in slots after a gap are not logged.
				for( int i=0; vwPool[i] != null; i++ )
				{
					if( vwPool[i] == process )
					{
						m_logger.fine(m_className, method, (new Date(System.currentTimeMillis())) + ":" + theString + " " + i);
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}

	private void checkInitfnswStatus() throws Exception, VWException
	{
	    String method = "checkInitfnswStatus";
		
		String dirPath = null;
		String initfnswPath = null;
		String noWinExecPath = null;
		boolean bRunning = false;
		boolean bIsMSWindows = false;

		try
		{
			Properties props = System.getProperties();
			String result = null;
			String sOsName = props.getProperty("os.name");

			// Choose the initfnsw command for the platform.
			if( sOsName.toUpperCase().indexOf("AIX") > -1 ||
					sOsName.toUpperCase().indexOf("HP-UX") > -1 || sOsName.toUpperCase().indexOf("SUNOS") > -1 )
			{
				initfnswPath = "initfnsw";
			}
			else
			{
				// Any OS other than AIX, HP-UX or SunOS is treated as Windows.
				initfnswPath = "initfnsw.exe";
				noWinExecPath = "NoWinExec.exe ";

				bIsMSWindows = true;
			}

			if( bIsMSWindows )
			{
				result = runTool( noWinExecPath + initfnswPath + " status", null, true );
			}
			else
				result = runTool( initfnswPath + " status", null, true );

			 // indexOf > 0 means a match at position 0 counts as not running.
			 bRunning = (result.indexOf( "Software started" ) > 0);
			if( !bRunning )
			{
				// If software is starting, give it 30 seconds to start before
				// retrying.
				if( result.indexOf( "Software starting") > 0 )
				{
					// A starting system gets one 30-second wait and a single recheck.
					Thread.sleep( INITFNSW_WAIT_TIME );
					if( bIsMSWindows )
						result = runTool( noWinExecPath + initfnswPath + " status", null, true );
					else
						result = runTool( initfnswPath + " status", null, true );

					bRunning = (result.indexOf( "Software started" ) > 0);
				}

				if( !bRunning )
					throw new VWException("vw.ppm.IDMISSoftwareNotStarted","The IS software is not started, it must be started before you can run the PPM.");
			}
 		}
		catch ( Exception ex )
		{
			throw ex;
		}
	}

	private String runTool( String execString, String inputData, boolean wait ) throws IOException
	{
		Process process = Runtime.getRuntime().exec( execString );
		String result = "";

		if( inputData != null )
		{
			// Pass the config data in to the process
			OutputStream oStream = process.getOutputStream();
			oStream.write( inputData.getBytes() );
			oStream.flush();
		}

		if( wait )
		{
			InputStream istream = process.getInputStream();
			byte[] buffer = new byte[4096];
			// Only what a single read returns is examined, at most 4096 bytes. Unfilled buffer
			// bytes become trailing zero characters in the string.
			istream.read(buffer);
			result = new String( buffer );
		}

		return result;
	}

}

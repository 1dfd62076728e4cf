/*
 * Runs an RMI server process that passes client requests to a native library. main reads the
 * arguments, builds the server (loading the library, checking the JVM version, calling libInit),
 * binds it in a registry and parks the main thread in performCommand. Each remote call enters
 * sendCommand, which decodes a command and hands it to that thread through fields guarded by this
 * object's monitor. The command is performed with this object as its IVWCommandServer, whose
 * public methods wrap native calls and route failures through ThrowVWServerException.
 * terminateServer makes performCommand unbind and return, after which main calls libExit and
 * exits.
 */
package filenet.vw.server;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueStats;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterStats;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.IVWMemory;
import filenet.vw.base.VWString;
import filenet.vw.rmi.VWUnicastRemoteObject;
import filenet.vw.sysutils.OperatingSystem;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * One instance serves the whole process. It is the object bound in the registry, the
 * IVWCommandServer handed to every command, and the monitor that orders the hand-off between RMI
 * call threads and the main thread. sendCommand and performCommand read and write the exchange
 * fields below only while holding that monitor.
 */
public class VWServer extends VWUnicastRemoteObject implements IVWCommand,
		IVWCommandServer, IVWTerminateServer, IVWMemory, IVWServerVersionEx {

	private static final long serialVersionUID = 119175L;

	public static String _get_FILE_DATE() {
		return "$Date:   17 Oct 2005 15:15:02  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.196  $";
	}

	/**
	 * RPC number of the command now being handed over. sendCommand writes it under the monitor
	 * just before raising serverCmdAvailable, and performCommand passes it to perform.
	 */
	private int rpcNumber;

	/**
	 * Result that performCommand leaves for the waiting sendCommand. sendCommand clears it in its
	 * finally block, so the next exchange never picks up this call's result.
	 */
	private VWCommandResult commandResult;

	/**
	 * The pending command. While it is non-null, one sendCommand call owns the exchange and every
	 * other sendCommand waits at its entry loop until the owner's finally block sets it back to
	 * null.
	 */
	private VWServerCommand serverCmd;

	private VWLogonHandle logonHandleObj;

	/**
	 * Outcome of the last performed command: null after a successful perform, otherwise the
	 * exception sendCommand rethrows to its caller. The constructor and logon also store
	 * exceptions here for logging and throwing.
	 */
	private VWException vwExc;

	/**
	 * Set in performCommand's finally block whether perform succeeded, threw or the loop is
	 * ending, so sendCommand's wait loop always finishes. sendCommand lowers it again before
	 * reading the result.
	 */
	private boolean commandResultAvailable;

	/**
	 * Raised by sendCommand to wake performCommand. performCommand lowers it before running the
	 * command, so one posted command is performed only once.
	 */
	private boolean serverCmdAvailable;

	/**
	 * Once terminateServer sets this it is never cleared. performCommand checks it after every
	 * wake-up and, when it is set, unbinds and leaves its loop instead of performing a command.
	 */
	private boolean terminateServerObj;

	/**
	 * Fixed at construction from the -debug argument. When false, javaSideLogToVWTRACE returns at
	 * once and most stack dumps are skipped, so the checks around trace calls only save the cost
	 * of building messages.
	 */
	private boolean debugOn;

	/**
	 * Numeric id from the command line. It appears in every trace line and in the exception file
	 * name jVWServer<id>.exc.
	 */
	private int serverId;

	/**
	 * Static result of the constructor's JVM version check. logon refuses every request while it
	 * is false, although the constructor itself does not fail on a bad version.
	 */
	private static boolean bValidJavaVersion;

	/**
	 * Trace directory from the -t argument, joined with fSeparator to form the paths of the
	 * vwtrace file and the exception file.
	 */
	private String fnswLocalTmp;

	/**
	 * Platform file separator read from the file.separator system property in the constructor and
	 * used only to join the trace directory with file names.
	 */
	private String fSeparator;

	/**
	 * Switches javaSideLogToVWTRACE from appending to the vwtrace file to calling the native
	 * messageToLog. It is set only after loadLibrary returns, because calling a native method
	 * before its library is loaded raises UnsatisfiedLinkError.
	 */
	private boolean bVWJAVA_loaded;

	/**
	 * Starts as the fixed name jVWServerX.exc, relative to the working directory, and the
	 * constructor replaces it with <traceDir><sep>jVWServer<id>.exc. Both exception writers add an
	 * explanatory header line while the fixed name is still in use.
	 */
	private static String EXC_FileName;

	/**
	 * Registry-name prefix recognized by main. For an argument made of this prefix followed by 12,
	 * the text after the last dot, 12, becomes the server id and the whole argument becomes the
	 * registry key.
	 */
	public static final String FNVW_prefix = "filenet.vw.vwjs.";

	/**
	 * Severity levels passed as the second argument of messageToLog. Trace lines use Info and the
	 * constructor's version message uses Warning; Error and Critical are not passed anywhere in
	 * this class.
	 */
	private static int Info;

	private static int Warning;

	private static int Error;

	private static int Critical;
	/**
	 * First argument of messageToLog. The constructor raises it only around the version warning
	 * and lowers it right after, so trace lines are always sent with false.
	 */
	private boolean toFNSysLog;

	/**
	 * Time-only stamp put before each line written to the vwtrace file. It is used only inside the
	 * synchronized javaSideLogToVWTRACE, which keeps this SimpleDateFormat, which is not
	 * thread-safe, from being used by two threads on the same instance at once.
	 */
	private static SimpleDateFormat timeStampFormatter;

	/**
	 * Full date and time stamp put before each exception-file entry. Both users are static
	 * synchronized methods, so they never format concurrently.
	 */
	private static SimpleDateFormat fullDateFormatter;

	static {
		// EXC_FileName gets its fallback value here so that the exception writers work before any
		// constructor has run, for example when main fails while reading its arguments.
		VWServer.bValidJavaVersion = false;
		VWServer.EXC_FileName = "jVWServerX.exc";
		VWServer.Info = 0;
		VWServer.Warning = 1;
		VWServer.Error = 2;
		VWServer.Critical = 3;
		VWServer.timeStampFormatter = new SimpleDateFormat(
				"HH:mm:ss:SSS");
		VWServer.fullDateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
	}

	/**
	 * Prepares the native side before the object can be bound. It names the exception file, logs
	 * JVM properties, loads the native library chosen by operating system, checks the running JVM
	 * version, logs a warning when needed and calls libInit. A failed check only records state,
	 * while any thrown failure, including a missing library, is rethrown as a RemoteException
	 * carrying the cause's message, so main exits without binding.
	 */
	public VWServer(boolean bDebugOn, int svrId, String traceDirName)
			throws RemoteException, VWException {

		rpcNumber = 0;
		commandResult = null;
		serverCmd = null;

		logonHandleObj = null;

		vwExc = null;

		commandResultAvailable = false;

		serverCmdAvailable = false;

		terminateServerObj = false;

		fnswLocalTmp = "";

		fSeparator = null;

		bVWJAVA_loaded = false;

		toFNSysLog = false;

		debugOn = bDebugOn;

		serverId = svrId;

		fnswLocalTmp = traceDirName;

		try {

			String sOsName;

			String sJavaClassPath;

			String sJavaVMVersion;

			String sJavaLibPath;

			String userJavaVersion;

			String defaultJavaVersion;

			Properties props = System.getProperties();

			fSeparator = props.getProperty("file.separator");
			// Built before any other step so that every later dumpExceptionStack in this
			// constructor writes into the trace directory. For traceDirName /tmp, id 3 and
			// separator /, the name becomes /tmp/jVWServer3.exc.
			VWServer.EXC_FileName = new StringBuffer().append(fnswLocalTmp)
					.append(fSeparator).append("jVWServer").append(svrId)
					.append(".exc").toString();

			props.getProperty("user.dir");

			// The library is not loaded yet, so with debug on these property lines are appended
			// directly to the vwtrace file in the trace directory rather than sent through
			// messageToLog.
			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"Ctor VWServer(").append(String.valueOf(bDebugOn))
						.append(", ").append(String.valueOf(svrId))
						.append(", ").append(traceDirName).append(")");
				javaSideLogToVWTRACE(sbuf.toString());

			}

			sOsName = OperatingSystem.getName();

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"property os.name = ").append(sOsName);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			String sJavaVersion = props.getProperty("java.version");

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"property  java.version = ").append(sJavaVersion);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			sJavaVMVersion = props.getProperty("java.vm.version");

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"property  java.vm.version = ").append(sJavaVMVersion);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			String sJavaVMFileEncoding = props.getProperty("file.encoding");

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"property  file.encoding = ").append(
						sJavaVMFileEncoding);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			sJavaClassPath = props.getProperty("java.class.path");

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"property  java.class.path = ").append(sJavaClassPath);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			sJavaLibPath = props.getProperty("java.library.path");

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"property  java.library.path = ").append(sJavaLibPath);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			userJavaVersion = null;

			defaultJavaVersion = null;

			// The OS_TYPE_AIX, OS_TYPE_HP and OS_TYPE_SOLARIS branches load the library named
			// vwjava, and every other platform loads vwjava_svr. All four branches set the same
			// expected JVM version string used by the check below.
			if (OperatingSystem.getType() == OperatingSystem.OS_TYPE_AIX) {

				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"About to call loadLibrary(\"vwjava\") on ").append(
							sOsName);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				// Runtime.loadLibrary maps the bare name to the platform's file name and searches
				// java.library.path, which is logged above. A missing file raises
				// UnsatisfiedLinkError, handled by the first catch.
				Runtime.getRuntime().loadLibrary("vwjava");

				defaultJavaVersion = "1.4.2";
			} else if (OperatingSystem.getType() == OperatingSystem.OS_TYPE_HP) {

				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"About to call loadLibrary(\"vwjava\") on ").append(
							sOsName);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				Runtime.getRuntime().loadLibrary("vwjava");

				defaultJavaVersion = "1.4.2";
			} else if (OperatingSystem.getType() == OperatingSystem.OS_TYPE_SOLARIS) {

				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"About to call loadLibrary(\"vwjava\") on ").append(
							sOsName);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				Runtime.getRuntime().loadLibrary("vwjava");

				defaultJavaVersion = "1.4.2";
			} else {

				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"About to call loadLibrary(\"vwjava_svr\") on ")
							.append(sOsName);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				Runtime.getRuntime().loadLibrary("vwjava_svr");
				defaultJavaVersion = "1.4.2";
			}
			// From here on, trace output goes through the native messageToLog instead of the
			// vwtrace file.
			bVWJAVA_loaded = true;

			if (debugOn) {

				javaSideLogToVWTRACE("After call to loadLibrary");
			}

			VWString warningMsg = null;

			// user specified version of java, null if none is configured

			userJavaVersion = readJavaVersion();

			// readJavaVersion, the first native call, needs the library loaded above. The check is
			// a substring test on both properties: with the expected text 1.4.2, java.version
			// 1.4.2_08 together with java.vm.version 1.4.2_08-b03 passes, while java.version 1.5.0
			// fails.
			if (null == userJavaVersion) // no user specified version
			{
				bValidJavaVersion = ((sJavaVersion.indexOf(defaultJavaVersion) >= 0) && (sJavaVMVersion
						.indexOf(defaultJavaVersion) >= 0));

			} else {
				bValidJavaVersion = ((sJavaVersion.indexOf(userJavaVersion) >= 0) && (sJavaVMVersion
						.indexOf(userJavaVersion) >= 0));
			}

			// test for the possibility that the users specified version of Java
			// VM was incorrect
			if (null != userJavaVersion) {
				// Whenever a version is configured this warning is built. The invalid-version
				// warning below replaces it when the check failed, so at most one warning is
				// logged.
				warningMsg = new VWString(
						"vw.server.UserInvalidJavaOrJavaVMVersion",
						"Invalid configuration expected JVM version {0} and found version {1}.",
						defaultJavaVersion, sJavaVMVersion);

			}
			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"userJavaVersion = ").append(userJavaVersion);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"property  defaultJavaVersion = ").append(
						defaultJavaVersion);
				javaSideLogToVWTRACE(sbuf.toString());
			}

			// A failed check does not stop construction. vwExc is set here only for the debug dump
			// below, and logon later refuses callers by testing bValidJavaVersion itself.
			if (!bValidJavaVersion) // the default jvm that the user or system
									// thought was default is not a supported
									// version
			{
				warningMsg = new VWString("vw.server.InvalidJavaOrJavaVMVersion",
						"Invalid configuration expected JVM version {0} and found version {1} It is unsafe to continue.",
						defaultJavaVersion, sJavaVMVersion);
				vwExc = new VWException("vw.server.InvalidJavaOrJavaVMVersion",
						"Invalid Java version or Java VM version, verify that path environment variable and java version are correct -- refer to documentation for your platform.");
			}

			if (debugOn) {
				javaSideLogToVWTRACE("vwjava library loaded.");

				javaSideLogToVWTRACE(new StringBuffer().append(
						"user java version=").append(userJavaVersion)
						.toString());
				javaSideLogToVWTRACE(new StringBuffer().append(
						"valid java version?=").append(bValidJavaVersion)
						.toString());

				// vwExc is non-null only when the check failed, so dumping it is guarded by the
				// same condition.
				if (!bValidJavaVersion)
				{
					javaSideLogToVWTRACE(vwExc.getMessage());
					dumpExceptionStack(vwExc);
				}

			}
			// toFNSysLog is raised for this single messageToLog call and lowered right after, so
			// only this warning is sent with true.
			if (null != warningMsg)
			// FileNet System Log if warning
			{
				this.toFNSysLog = true;
				messageToLog(toFNSysLog, Warning, warningMsg.toString());
				toFNSysLog = false;

			}

			// libInit runs last and runs even when the version check failed. Everything before it
			// must succeed, because any exception skips it and fails the constructor.
			libInit(debugOn);

			new VWException("vw.server.NDummy", "{0}", "DUMMY");

		} catch (UnsatisfiedLinkError linkErr) {

			// UnsatisfiedLinkError is an Error, not an Exception, so it needs this catch of its
			// own. Its stack reaches the exception file only with debug on, unlike the two catches
			// below.
			if (debugOn) {
				javaSideLogToVWTRACE(new StringBuffer().append(
						"Fatal Error: ").append(linkErr.getMessage())
						.toString());

				dumpExceptionStack(linkErr);
			}

			throw new RemoteException(new StringBuffer().append(
					"vw.server.RemoteException: VWServer Exception: ").append(
					linkErr.getMessage()).toString());
		} catch (SecurityException sExc) {

			// SecurityException is a RuntimeException, so this catch must stay before the general
			// Exception catch. Its stack is dumped even when debug is off.
			if (debugOn) {
				javaSideLogToVWTRACE(new StringBuffer().append(
						"Security Exception: ").append(sExc.getMessage())
						.toString());
			}
			dumpExceptionStack(sExc);

			throw new RemoteException(new StringBuffer().append(
					"vw.server.RemoteException: VWServer Exception: ").append(
					sExc.getMessage()).toString());
		} catch (Exception e) {
			// Any other failure, including one thrown by a native call such as libInit, is dumped
			// and rethrown with the same message prefix as the other catches.
			dumpExceptionStack(e);
			throw new RemoteException(new StringBuffer().append(
					"vw.server.RemoteException: VWServer Exception: ").append(
					e.getMessage()).toString());
		} finally {

			// Runs on success and failure alike, so the exit line marks the end of construction in
			// the trace either way.
			if (debugOn)
				javaSideLogToVWTRACE("Exiting VWServer constructor...");
		}

	}

	/**
	 * Reports Runtime.totalMemory, the heap the JVM has currently reserved. getRuntimeFreeMemory
	 * gives the unused part of that same heap, so used memory is the difference between the two
	 * readings.
	 */
	public long getRuntimeTotalMemory() throws Exception {
		long totalMemory = 0;

		if (debugOn) {
			javaSideLogToVWTRACE("Entering getRuntimeTotalMemory ");
		}
		try {
			totalMemory = Runtime.getRuntime().totalMemory();

		} catch (Exception e) {
			dumpExceptionStack(e);
			throw new VWException("vw.server.getRuntimeTotalMemoryFailed: ",
					"VWServer Exception: {0}", e.getMessage());
		}

		if (debugOn) {
			javaSideLogToVWTRACE("Exiting getRuntimeTotalMemory ");
		}
		return totalMemory;
	}

	/**
	 * Reports Runtime.freeMemory. Taken separately from totalMemory, the two readings can come
	 * from slightly different moments.
	 */
	public long getRuntimeFreeMemory() throws Exception {
		long freeMemory = 0;

		if (debugOn) {
			javaSideLogToVWTRACE("Entering getRuntimeFreeMemory ");
		}
		try {
			freeMemory = Runtime.getRuntime().freeMemory();
		} catch (Exception e) {
			dumpExceptionStack(e);
			throw new VWException("vw.server.getRuntimeFreeMemoryFailed: ",
					"VWServer Exception: {0}", e.getMessage());
		}

		if (debugOn) {
			javaSideLogToVWTRACE("Exiting getRuntimeFreeMemory ");
		}

		return freeMemory;
	}

	/**
	 * Only logs a mismatch with the fixed expected version string and never throws, so logon
	 * continues either way. The log line appears only with debug on, because javaSideLogToVWTRACE
	 * returns early otherwise.
	 */
	public void checkServerVersion(String serverVersion) throws VWException {
		if (!serverVersion.equals("3.5.3.1")) {
			javaSideLogToVWTRACE("VWServer checkServerVersion:Server version is different from credential presented.");
		}
	}

	private String defaultPlatformEncoding() throws VWException {

		String prop = null;

		if (debugOn) {

			javaSideLogToVWTRACE("defaultPlatformEncoding: Entering defaultPlatformEncoding...");
		}
		try {
			prop = System.getProperty("file.encoding");
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.LogoffFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("defaultPlatformEncoding: Exiting defaultPlatformEncoding...");
		}
		return prop;

	}

	/**
	 * Runs on the main thread for the life of the server. serverObj is the same object as this, so
	 * synchronizing on it and calling wait() and notifyAll() on this use a single monitor. Each
	 * pass waits for a posted command or for termination, performs the command, records success or
	 * the exception in vwExc and, in finally, releases the waiting sendCommand.
	 */
	private void performCommand(String serverName, VWServer serverObj,
			Registry serverRegistry) throws VWException {
		// Each command receives this same server object, so the commands of a session all run
		// against one set of native state.
		IVWCommandServer cmdServer = serverObj; // same server object for entire
												// server session
		for (;;) {
			synchronized (serverObj) {
				try {
					// wait() releases the monitor so that sendCommand and terminateServer can
					// enter. The loop rechecks both flags after every wake-up, since notifyAll
					// also wakes this thread for other waiters. An interrupt is recorded in vwExc
					// and the wait goes on.
					while ((!serverCmdAvailable) && (!(terminateServerObj))) {
						try {
							wait();
						} catch (InterruptedException interruptedEx) {
							if (debugOn) {
								javaSideLogToVWTRACE(interruptedEx.getMessage());
							}
							dumpExceptionStack(interruptedEx);
							vwExc = new VWException(
									"vw.server.InterruptedException",
									"VWServer Exception: {0}", interruptedEx
											.getMessage());
						}
					}

					// a command is available, so go perform it

					serverCmdAvailable = false;

					// Termination wins over a pending command: if both flags are set, the command
					// is not performed. The finally block still runs on this return, so a
					// sendCommand waiting for that command is woken rather than left blocked.
					if (terminateServerObj) {
						if (debugOn) {
							javaSideLogToVWTRACE("About to terminate server");
						}
						// Removes the registry name so no new client finds this object. main then
						// calls libExit and exits.
						serverRegistry.unbind(serverName);
						return;
					}
					if (debugOn) {
						StringBuffer sbuf = new StringBuffer(
								"performCommand: Current thread: ").append(
								Thread.currentThread().toString()).append(
								": thread name: ").append(
								Thread.currentThread().getName());
						javaSideLogToVWTRACE(sbuf.toString());
					}

					if (debugOn) {
						javaSideLogToVWTRACE("performCommand: About to Perform Command. ");
					}

					// serverCmd and rpcNumber were written by sendCommand under this same monitor,
					// so this thread sees them without any further synchronization.
					commandResult = serverCmd.perform(rpcNumber, cmdServer);

					if (debugOn) {
						javaSideLogToVWTRACE("performCommand: Command performed.");
					}
					// Cleared only after a successful perform, so an earlier failure is never
					// reported for this command.
					vwExc = null;

				} catch (Exception ex) {

					if (debugOn)
					{
						javaSideLogToVWTRACE("performCommand: Entering catch...");
						javaSideLogToVWTRACE(ex.getMessage());
					}
					if (debugOn) {
						dumpExceptionStack(ex);
					}
					// The listed exception types are stored as themselves so that sendCommand can
					// rethrow them unchanged. Any other exception is replaced by a
					// PerformCommandFailed VWException that keeps only its message.
					if (ex instanceof VWException) {
						vwExc = (VWException) ex;
					} else if (ex instanceof VWQueueMovedException) {

						vwExc = (VWQueueMovedException) ex;
					} else if (ex instanceof VWStaleLogonException) {
						vwExc = (VWStaleLogonException) ex;
					} else if (ex instanceof VWOpNotAllowedException) {
						vwExc = (VWOpNotAllowedException) ex;
					} else if (ex instanceof VWWorkSpaceTimeStampStaleException) {
						vwExc = (VWWorkSpaceTimeStampStaleException) ex;
					} else if (ex instanceof VWViewDoesNotExistException) {
						vwExc = (VWViewDoesNotExistException) ex;
					} else {
						vwExc = new VWException("vw.server.PerformCommandFailed",
								"{0}", ex.getMessage());
					}

				} finally {

					// Runs after success, failure and the termination return alike, so the
					// sendCommand waiting on commandResultAvailable is always released.
					commandResultAvailable = true;

					notifyAll(); // wake up sendCommands

				}

			} // bottom of synchronized block
		} // bottom of for loop
	}

	/**
	 * Synchronized so that the flag change and notifyAll happen under the monitor performCommand
	 * waits on. A false argument changes nothing and just reports the current flag. The result is
	 * true once termination has been requested by this or an earlier call.
	 */
	public synchronized boolean terminateServer(boolean terminate)
			throws RemoteException {

		// included in server interface

		if (debugOn) {
			javaSideLogToVWTRACE("Entering TerminateServer ");
		}

		try {
			// notifyAll wakes performCommand's wait loop, which sees the flag and shuts the server
			// down.
			if (terminate) {
				terminateServerObj = true;
				notifyAll();
			}
		} catch (Exception e) {
			dumpExceptionStack(e);

			throw new RemoteException(new StringBuffer().append(
					"vw.server.TerminateServerFailed: VWServer Exception: ")
					.append(e.getMessage()).toString());
		}
		if (debugOn) {
			javaSideLogToVWTRACE("Exiting TerminateServer ");
		}
		return terminateServerObj;
	}

	/**
	 * Entry point for each remote call. It hands the decoded command to the thread sitting in
	 * performCommand and blocks until that thread posts a result. The method is synchronized on
	 * this object, and wait() releases the monitor, so performCommand can take the monitor to run
	 * the command. A second remote call waits until the pending command has been cleared before
	 * posting its own, so only one command is in flight at a time.
	 */
	public synchronized byte[] sendCommand(int RPCnumber, byte[] byteCmd,
			int viewId, byte[][] logonHandles, int[] serverIds)
			throws RemoteException, VWException {
		byte[] result = null;
		// This wait sits outside the try, so an interrupt here throws without running the finally
		// block and leaves the current owner's serverCmd and commandResult untouched.
		while (serverCmd != null) {
			try {
				this.wait();
			} catch (InterruptedException e) {
				throw new VWException("vw.server.InterruptedException",
						"VWServer Exception: {0}", e.getMessage());
			}
		}
		try {
			// fromBytes decodes the command for this RPC number. A VWViewIdCommand additionally
			// takes the view id from the call arguments, which other command types ignore.
			VWServerCommand cmd = VWServerCommand.fromBytes(byteCmd,
					RPCnumber);
			if (cmd instanceof VWViewIdCommand) {
				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"sendCommand: View id is: ").append(viewId);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				VWViewIdCommand viewIdCmd = (VWViewIdCommand) cmd;
				viewIdCmd.setViewId(viewId);

			}
			// Only the first element of logonHandles is decoded. When present it replaces the
			// command's logon handle and marks it as reset.
			if (logonHandles != null) {
				VWLogonHandle lHandleObj = VWLogonHandle
						.fromBytes(logonHandles[0]);

				if (debugOn) {
					javaSideLogToVWTRACE("sendCommand: Logon handle is not null, so set it.");
					StringBuffer sbuf = new StringBuffer(
							"sendCommand: Logon handle is: ").append(lHandleObj
							.toString());
					javaSideLogToVWTRACE(sbuf.toString());
				}
				cmd.setLogonHandle(lHandleObj);
				cmd.setLogonHandleReset(true);
			}

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"sendCommand: Current thread: ").append(
						Thread.currentThread().toString()).append(
						": thread name: ").append(
						Thread.currentThread().getName());
				javaSideLogToVWTRACE(sbuf.toString());
				if (cmd.commandString != null) {
					javaSideLogToVWTRACE(new StringBuffer().append(
							"sendCommand: Command is: ").append(
							cmd.commandString.toString()).toString());
				}

				javaSideLogToVWTRACE("sendCommand: Command received.");
			}

			// All three writes happen under the monitor before notifyAll, so performCommand sees a
			// complete command when it wakes.
			serverCmd = cmd;
			rpcNumber = RPCnumber;
			serverCmdAvailable = true; // signals to performCommand()
			notifyAll(); // signal to performCommand()

			// wait() releases the monitor, which is what lets performCommand take it and run the
			// command. The loop guards against wake-ups from other notifyAll calls, such as
			// terminateServer.
			while (!commandResultAvailable) {
				try {

					this.wait();

				} catch (InterruptedException e) {
					if (debugOn) {
						javaSideLogToVWTRACE(e.getMessage());
					}
					dumpExceptionStack(e);
					VWException vwe = new VWException(
							"vw.server.InterruptedException",
							"VWServer Exception: {0}", e.getMessage());
					throw vwe;
				}

			}

			// Lowered before the result is read, so the next exchange starts waiting afresh
			// instead of seeing this call's flag.
			commandResultAvailable = false;

			VWCommandResult cmdResult = commandResult;

			// A failure recorded by performCommand goes back to the remote caller as an exception,
			// passed through the catch below.
			if (vwExc != null) {
				if (debugOn) {
					javaSideLogToVWTRACE("sendCommand: Entering vwExc != null");
				}
				if (debugOn) {
					dumpExceptionStack(vwExc);
				}
				if (cmdResult != null) {
					result = cmdResult.toBytes(RPCnumber);
				}
				throw vwExc;
			}

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"sendCommand: Current thread: ").append(
						Thread.currentThread().toString()).append(
						": thread name: ").append(
						Thread.currentThread().getName());
				javaSideLogToVWTRACE(sbuf.toString());

				javaSideLogToVWTRACE(new StringBuffer().append(
						"sendCommand: RPC number is: ").append(RPCnumber)
						.toString());

				javaSideLogToVWTRACE("sendCommand: Returning Results.");
			}
			if (cmdResult != null) {
				result = cmdResult.toBytes(RPCnumber);
			}

			return result;

		} catch (Exception e) {

			if (debugOn) {
				dumpExceptionStack(e);
			}
			// The listed exception types are rethrown unchanged so the remote caller can tell them
			// apart. Everything else leaves as a VWException.
			if (e instanceof VWQueueMovedException) {

				throw (VWQueueMovedException) e;
			} else if (e instanceof VWStaleLogonException) {

				throw (VWStaleLogonException) e;
			}
			if (e instanceof VWOpNotAllowedException) {

				throw (VWOpNotAllowedException) e;
			}
			if (e instanceof VWWorkSpaceTimeStampStaleException) {

				throw (VWWorkSpaceTimeStampStaleException) e;
			}
			if (e instanceof VWViewDoesNotExistException) {

				throw (VWViewDoesNotExistException) e;
			} else {
				throw (VWException) e;
			}
		} finally {
			// Clearing serverCmd releases the next sendCommand waiting at the top, clearing
			// commandResult keeps this result from reaching a later call, and notifyAll wakes
			// those waiters.
			commandResult = null;
			serverCmd = null;
			notifyAll();
		}
	}

	/**
	 * Chooses among three paths. A non-zero incoming handle is reused with no native call, a first
	 * logon goes through rootLogon0, which returns the whole result, and any other logon calls
	 * logon0 with the credentials' time stamps and wraps the new handle. Every failure, including
	 * the JVM-version refusal, passes through ThrowVWServerException, so it reaches the caller
	 * under the LogonFailed key unless it is one of the types that helper passes through.
	 */
	public VWLogonResult logon(VWLogonHandle logonHandle,
			VWLogonCredentials logonCredentials) throws VWException {
		VWLogonResult logonResult = null;
		VWLogonHandle lHandle = null;
		Integer isolatedRegion = null;

		if (debugOn) {
			javaSideLogToVWTRACE("logon: Entering logon...");
			StringBuffer sbuf = new StringBuffer(
					"logon: received logonCredentials: ").append(logonCredentials);
			javaSideLogToVWTRACE(sbuf.toString());

			sbuf = new StringBuffer("logon: security domain=").append(logonCredentials.domain);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			/* check the server version against client's */
			checkServerVersion(logonCredentials.getServerVersion());
			// Every logon is refused while the constructor's version check has failed, which is
			// what keeps a server running on the wrong JVM from serving clients.
			if (!bValidJavaVersion) {

				vwExc = new VWException(
						"vw.server.InvalidJavaOrJavaVMVersion",
						"Invalid Java version or Java VM version, verify that path environment variable and java version are correct -- refer to documentation for your platform.");

				throw vwExc;
			}
			String name = logonCredentials.getUserName();
			String password = logonCredentials.getPassword();
			String secDomainName = logonCredentials.getDomain();
			long rpcArgFlag = logonCredentials.getArgFlag();

			// A handle whose value is 0 counts as no handle, so such a caller falls through to a
			// real logon.
			if ((logonHandle != null) && (logonHandle.getHandle() != 0)) {
				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"logon: resetting logonHandle in logonResult ").append("isolatedReg=").append(
							logonCredentials.isolatedRegion).append(
							" userName=").append(name).append(" password=")
							.append((password == null)).append(" domain=").append(secDomainName);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				logonResult = new VWLogonResult(logonCredentials, logonHandle);
			} else if (logonCredentials.IsUserFirstLogon()) {
				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"logon: doing first logon ").append("isolatedReg=").append(
							logonCredentials.isolatedRegion).append(
							" userName=").append(name).append(
							" password=").append((password == null));
					javaSideLogToVWTRACE(sbuf.toString());
				}
				isolatedRegion = new Integer(logonCredentials.isolatedRegion);
				// The result's credentials come from rootLogon0, so the first-logon flag is copied
				// onto them from the incoming credentials right after.
				logonResult = rootLogon0(isolatedRegion, name, password,
						secDomainName, rpcArgFlag);
				// need to cache away whether or not this is the user's first
				// ever logon
				logonResult.logonCreds
						.setUserFirstLogon(logonCredentials.IsUserFirstLogon());
			} else {
				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"logon: doing secondary logon ").append("isolatedReg=").append(
							logonCredentials.isolatedRegion).append(
							" userName=").append(name).append(
							" password=").append((password == null)).
							append(" domain=").append(secDomainName);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				isolatedRegion = new Integer(logonCredentials.isolatedRegion);
				// A secondary logon passes the stored initialization and workspace time stamps
				// along with the user and domain, and gets back only a handle. The result pairs
				// that handle with the caller's credentials.
				lHandle = logon0(isolatedRegion, name, password, secDomainName,
						logonCredentials.initTimeStamp,
						logonCredentials.wsTimeStamp, rpcArgFlag);
				logonResult = new VWLogonResult(logonCredentials, lHandle);
			}

			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"logon: logonResult.logonHandle: ").append(
						logonResult.logonHandle.getHandle());
				javaSideLogToVWTRACE(sbuf.toString());

				sbuf = new StringBuffer("logon: logonResult.logonCreds: ").append(
						logonResult.logonCreds);
				javaSideLogToVWTRACE(sbuf.toString());

			}
		} catch (Exception e) {

			ThrowVWServerException(e, "vw.server.LogonFailed",
					"VWServer Exception: {0}");

		}

		if (debugOn) {
			javaSideLogToVWTRACE("logon: Exiting logon...");
		}
		return logonResult;
	}

	/**
	 * Ends the native session for the handle. queueConfigs is never assigned, so logoff0 always
	 * receives null for it.
	 */
	public void logoff(VWLogonHandle logonHandle) throws VWException {
		VWConfigInfo[] queueConfigs = null;

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"logoff: Entering logoff...logonHandle=").append(
					logonHandle).append("logonHandle=").append(
					logonHandle.getHandle());
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			logoff0(new Integer(logonHandle.getHandle()), queueConfigs);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.LogoffFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("logoff: Exiting logoff...");
		}
	}

	/**
	 * Shows the pattern of the wrappers that follow. The handle's int value is boxed into an
	 * Integer for the native call, and any exception goes to ThrowVWServerException, which always
	 * throws, so the return after the catch is reached only when the native call succeeded. A null
	 * logonHandle fails inside the try and is reported under this method's key.
	 */
	public VWConfigResult getConfigInfo(VWLogonHandle logonHandle)
			throws VWException {
		VWConfigResult configResult = null;

		try {
			configResult = getConfigInfo0(new Integer(logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.GetConfigurationInfoFailed",
					"VWServer Exception: {0}");
		}
		return configResult;
	}

	/**
	 * Returns the native Hashtable as received, with no filtering or copying on the Java side.
	 */
	public Hashtable getAllServers(VWLogonHandle logonHandle)
			throws VWException {
		Hashtable servers = null;

		try {
			servers = getAllServers0(new Integer(logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.GetAllServersFailed",
					"VWServer Exception: {0}");
		}
		return servers;
	}

	/**
	 * Same pattern as getAllServers: one native call keyed only by the session handle, failures
	 * reported as GetUserNamesFailed.
	 */
	public Hashtable getUserNames(VWLogonHandle logonHandle)
			throws VWException {
		Hashtable userNames = null;

		try {
			userNames = getUserNames0(new Integer(logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.GetUserNamesFailed",
					"VWServer Exception: {0}");
		}
		return userNames;
	}

	/**
	 * All search arguments, including paging by startRecord and maxNumToReturn, go to
	 * fetchUserList0 unchanged. With debug on, only queryType is traced.
	 */
	public VWSecurityQueryResults fetchUserList(VWLogonHandle logonHandle,
			int maxNumToReturn, int queryType, String startRecord,
			String searchPattern, String domain, int searchType, int sortType,
			long rpcArgFlag) throws VWException {
		VWSecurityQueryResults queryResults = null;

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"fetchUserList:").append(queryType);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			queryResults = fetchUserList0(new Integer(logonHandle.getHandle()),
					maxNumToReturn, queryType, startRecord, searchPattern,
					domain, searchType, sortType, rpcArgFlag);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.fetchUserListFailed",
					"VWServer Exception: {0}");
		}
		return queryResults;
	}

	/**
	 * Boxes recoverUser0's boolean into a new Boolean for the remote interface. The queue names
	 * are passed through as given.
	 */
	public Boolean recoverUser(VWLogonHandle logonHandle, String userName,
			String[] queueNames) throws VWException {
		boolean bSuccess = false;

		try {
			bSuccess = recoverUser0(new Integer(logonHandle.getHandle()),
					userName, queueNames);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.RecoverUserNamesFailed",
					"VWServer Exception: {0}");
		}
		return new Boolean(bSuccess);
	}

	/**
	 * Both flags are passed straight to the native call. The returned array is whatever
	 * getQueueNames0 produced, possibly null.
	 */
	public String[] getQueueNames(VWLogonHandle logonHandle,
			boolean includeSystemQueues, boolean ignoreSecurity)
			throws VWException {
		String[] queueNames = null;

		try {
			queueNames = getQueueNames0(new Integer(logonHandle.getHandle()),
					includeSystemQueues, ignoreSecurity);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getQueueNamesFailed",
					"VWServer Exception: {0}");
		}
		return queueNames;
	}

	/**
	 * Looks up the operation names of one queue. The queue name is not checked here, so an unknown
	 * name is reported by the native side.
	 */
	public String[] getQueueOperations(VWLogonHandle logonHandle,
			String queueName) throws VWException {
		String[] operationNames = null;

		try {
			operationNames = getQueueOperations0(new Integer(logonHandle
					.getHandle()), queueName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getQueueOperationsFailed",
					"VWServer Exception: {0}");
		}
		return operationNames;
	}

	/**
	 * One native call keyed only by the session handle, returning the log names as received.
	 */
	public String[] getLogNames(VWLogonHandle logonHandle)
			throws VWException {
		String[] logNames = null;

		try {
			logNames = getLogNames0(new Integer(logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getLogNamesFailed",
					"VWServer Exception: {0}");
		}
		return logNames;
	}

	/**
	 * Returns the native side's current version string as received.
	 */
	public String getCurrentVersion(VWLogonHandle logonHandle)
			throws VWException {
		String currentVersion = null;

		try {
			currentVersion = getCurrentVersion0(new Integer(logonHandle
					.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getCurrentVersionFailed",
					"VWServer Exception: {0}");
		}
		return currentVersion;
	}

	/**
	 * The void wrappers here return nothing, so the only sign of failure is the exception, rekeyed
	 * to the method's own failure key unless it is one of the pass-through types.
	 */
	public void initializeAllRegions(VWLogonHandle logonHandle)
			throws VWException {
		try {
			initializeAllRegions0(new Integer(logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.initializeAllRegionsFailed",
					"VWServer Exception: {0}");
		}
	}

	/**
	 * emptyIt and webApp are passed unchanged to initializeRegion0.
	 */
	public void initializeRegion(VWLogonHandle logonHandle,
			boolean emptyIt, int webApp) throws VWException {
		try {
			initializeRegion0(new Integer(logonHandle.getHandle()), emptyIt,
					webApp);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.initializeRegionFailed",
					"VWServer Exception: {0}");
		}
	}

	/**
	 * Same void pattern: success is the absence of an exception.
	 */
	public void removeDatabase(VWLogonHandle logonHandle) throws VWException {
		try {
			removeDatabase0(new Integer(logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.removeDatabaseFailed",
					"VWServer Exception: {0}");
		}
	}

	/**
	 * Sends the VWSystemWideInfo to the native side. getSystemWideConfig reads the same kind of
	 * object back.
	 */
	public void setSystemWideConfig(VWLogonHandle logonHandle,
			VWSystemWideInfo sysInfo) throws VWException {
		try {
			setSystemWideConfig0(new Integer(logonHandle.getHandle()), sysInfo);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.setSystemWideConfigFailed",
					"VWServer Exception: {0}");
		}
	}

	/**
	 * Returns the system-wide settings object built by the native call.
	 */
	public VWSystemWideInfo getSystemWideConfig(VWLogonHandle logonHandle)
			throws VWException {
		VWSystemWideInfo theValue = null;

		try {
			theValue = getSystemWideConfig0(new Integer(logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getSystemWideConfigFailed",
					"VWServer Exception: {0}");
		}
		return theValue;
	}

	/**
	 * Only the configuration entries named in keyList are requested. The Hashtable comes back from
	 * the native call as received.
	 */
	public Hashtable fetchServerConfiguration(VWLogonHandle logonHandle,
			String[] keyList) throws VWException {
		Hashtable oHashTable = null;

		try {
			oHashTable = fetchServerConfiguration0(new Integer(logonHandle
					.getHandle()), keyList);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.fetchServerConfigurationFailed",
					"VWServer Exception: {0}");
		}
		return oHashTable;
	}

	/**
	 * Looks up environment data for each listed user in one native call.
	 */
	public VWEnvironmentData[] fetchUserInfo(VWLogonHandle logonHandle,
			String[] theUserNameList) throws VWException {
		VWEnvironmentData[] theValue = null;

		try {
			theValue = fetchUserInfo0(new Integer(logonHandle.getHandle()),
					theUserNameList);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.fetchUserInfoFailed",
					"VWServer Exception: {0}");
		}
		return theValue;
	}

	/**
	 * Stores one user's environment data. Failures come back as saveUserInfoFailed.
	 */
	public void saveUserInfo(VWLogonHandle logonHandle,
			VWEnvironmentData theUserInfo) throws VWException {
		try {
			saveUserInfo0(new Integer(logonHandle.getHandle()), theUserInfo);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.saveUserInfoFailed",
					"VWServer Exception: {0}");
		}
	}

	/**
	 * Deletes one user's environment data by name.
	 */
	public void deleteUserInfo(VWLogonHandle logonHandle,
			String theUserName) throws VWException {
		try {
			deleteUserInfo0(new Integer(logonHandle.getHandle()), theUserName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.deleteUserInfoFailed",
					"VWServer Exception: {0}");
		}
	}

	/**
	 * productId selects which product's configuration the native call returns.
	 */
	public VWSystemConfigInfo getSystemConfigInfo(VWLogonHandle logonHandle,
			int productId) throws VWException {
		VWSystemConfigInfo theResults = null;

		try {
			theResults = getSystemConfigInfo0(new Integer(logonHandle
					.getHandle()), productId);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getSystemConfigInfoFailed",
					"VWServer Exception: {0}");
		}
		return theResults;
	}

	/**
	 * Passes every argument through to transfer0 unchanged, including the caller's credentials and
	 * configuration, and returns its VWTransferResult.
	 */
	public VWTransferResult transfer(VWLogonHandle logonHandle,
			VWLogonCredentials logonCredentials,
			VWSystemConfigInfo systemConfigInfo,
			VWWorkflowDefinition wflDefinition, String theWFDocKey,
			boolean theLinked, boolean theMakeNewWorkSpace, int productId)
			throws VWException {
		VWTransferResult result = null;

		try {
			result = transfer0(new Integer(logonHandle.getHandle()),
					logonCredentials, systemConfigInfo, wflDefinition,
					theWFDocKey, theLinked, theMakeNewWorkSpace, productId);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.transferFailed",
					"VWServer Exception: {0}");
		}
		return result;
	}

	/**
	 * Reads one roster definition by name.
	 */
	public VWRosterDefinition getRosterDefinition(VWLogonHandle logonHandle,
			String rosterName) throws VWException {
		VWRosterDefinition theResults = null;

		try {
			theResults = getRosterDefinition0(new Integer(logonHandle
					.getHandle()), rosterName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getRosterDefinitionFailed",
					"VWServer Exception: {0}");
		}
		return theResults;
	}

	/**
	 * Reads one queue definition by name.
	 */
	public VWQueueDefinition getQueueDefinition(VWLogonHandle logonHandle,
			String queueName) throws VWException {
		VWQueueDefinition theResults = null;

		try {
			theResults = getQueueDefinition0(new Integer(logonHandle
					.getHandle()), queueName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getQueueDefinitionFailed",
					"VWServer Exception: {0}");
		}
		return theResults;
	}

	/**
	 * Reads one log definition by name.
	 */
	public VWLogDefinition getLogDefinition(VWLogonHandle logonHandle,
			String logName) throws VWException {
		VWLogDefinition theResults = null;

		try {
			theResults = getLogDefinition0(new Integer(logonHandle.getHandle()),
					logName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getLogDefinitionFailed",
					"VWServer Exception: {0}");
		}
		return theResults;
	}

	/**
	 * Dispatches one query by queryType to sDoQuery0, qDoQuery0 or logQuery0. The log query takes
	 * neither viewId nor resultType, and only the queue query takes userBoundQuery. startRecord is
	 * cast to the record class each branch expects, so a mismatched record raises
	 * ClassCastException inside the try and is reported as QueryFetchFailed.
	 */
	public VWQueryResults fetch(VWLogonHandle logonHandle, int viewId,
			int queryType, int resultType, int maxNumToReturn,
			String indexName, Object[] minValues, Object[] maxValues,
			int queryFlags, String preFilterSQL,
			Object[] substitutionVarNames, VWWorkRecord startRecord,
			double rpUniqueId, boolean userBoundQuery, String logName)
			throws VWException {
		VWQueryResults queryResults = null;

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"fetch: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		// For FETCH_TYPE_QUEUE_ELEMENT and FETCH_TYPE_ROSTER_ELEMENT, QUERY_GET_TRANSLATED_SYSTEM_FIELDS also turns on
		// QUERY_GET_SYSTEM_FIELDS. Example: queryFlags 0x201 becomes 0x301. Other result types pass the flags through unchanged.
		if (((resultType == VWFetchType.FETCH_TYPE_QUEUE_ELEMENT) || (resultType == VWFetchType.FETCH_TYPE_ROSTER_ELEMENT))
				&& ((queryFlags & VWQueue.QUERY_GET_TRANSLATED_SYSTEM_FIELDS) == VWQueue.QUERY_GET_TRANSLATED_SYSTEM_FIELDS)) {
			queryFlags = queryFlags | VWQueue.QUERY_GET_SYSTEM_FIELDS;
		}

		try {
			switch (queryType) {
			case 1: // roster
				queryResults = sDoQuery0(new Integer(logonHandle.getHandle()),
						viewId, resultType, maxNumToReturn, indexName,
						minValues, maxValues, queryFlags, preFilterSQL,
						substitutionVarNames, (VWRosterRecord) startRecord,
						rpUniqueId);
				break;
			case 2: // queue
				queryResults = qDoQuery0(new Integer(logonHandle.getHandle()),
						viewId, resultType, maxNumToReturn, indexName,
						minValues, maxValues, queryFlags, preFilterSQL,
						substitutionVarNames, (VWQueueRecord) startRecord,
						rpUniqueId, userBoundQuery);
				break;
			case 3: // log
				queryResults = logQuery0(new Integer(logonHandle.getHandle()),
						maxNumToReturn, indexName, minValues, maxValues,
						queryFlags, preFilterSQL, substitutionVarNames,
						(VWLogTableRecord) startRecord, rpUniqueId, logName);
				break;
			default:
				if (debugOn) {
					javaSideLogToVWTRACE("Invalid Query Type.");
				}
				// Thrown inside the try, so the caller does not get InvalidQueryType itself:
				// ThrowVWServerException rekeys it as QueryFetchFailed, with this message filling
				// the description.
				throw new VWException("vw.server.InvalidQueryType",
						"VWServer Exception: Invalid Query Type.");
			}

		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.QueryFetchFailed",
					"VWServer Exception: {0}");
		}
		return queryResults;
	}

	/**
	 * Uses the same dispatch as fetch but returns counts. Unlike fetch, no query-flag widening is
	 * applied here, and an unknown queryType is likewise reported under QueryFetchCountFailed.
	 */
	public Integer fetchCount(VWLogonHandle logonHandle, int viewId,
			int queryType, int resultType, String indexName,
			Object[] minValues, Object[] maxValues, int queryFlags,
			String preFilterSQL, Object[] substitutionVarNames,
			boolean userBoundQuery, String logName) throws VWException {
		Integer queryResults = null;

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"fetchCount: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			switch (queryType) {
			case 1: // roster
				queryResults = sDoQueryCount0(new Integer(logonHandle
						.getHandle()), viewId, resultType, indexName,
						minValues, maxValues, queryFlags, preFilterSQL,
						substitutionVarNames);
				break;
			case 2: // queue
				queryResults = qDoQueryCount0(new Integer(logonHandle
						.getHandle()), viewId, resultType, indexName,
						minValues, maxValues, queryFlags, preFilterSQL,
						substitutionVarNames, userBoundQuery);
				break;
			case 3: // log
				queryResults = logQueryCount0(new Integer(logonHandle
						.getHandle()), indexName, minValues, maxValues,
						queryFlags, preFilterSQL, substitutionVarNames, logName);
				break;
			default:
				if (debugOn) {
					javaSideLogToVWTRACE("Invalid Query Type.");
				}
				throw new VWException("vw.server.InvalidQueryType",
						"VWServer Exception: Invalid Query Type.");
			}

		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.QueryFetchCountFailed",
					"VWServer Exception: {0}");
		}
		return queryResults;
	}

	/**
	 * getQueueDepth0 returns an int that is boxed for the remote interface. userBoundQueueQuery is
	 * passed through unchanged.
	 */
	public Integer getQueueDepth(VWLogonHandle logonHandle, int viewId,
			boolean userBoundQueueQuery) throws VWException {
		int queueDepth = 0;

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"getQueueDepth: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			queueDepth = getQueueDepth0(new Integer(logonHandle.getHandle()),
					viewId, userBoundQueueQuery);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.GetQueueDepthFailed",
					"VWServer Exception: {0}");
		}
		return new Integer(queueDepth);
	}

	/**
	 * Boxes the native boolean for loggingOption on the given view.
	 */
	public Boolean getLoggingState(VWLogonHandle logonHandle, int viewId,
			int loggingOption) throws VWException {
		boolean loggingState = false;

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"getLoggingState: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			loggingState = getLoggingState0(new Integer(logonHandle.getHandle()),
					viewId, loggingOption);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.GetLoggingStateFailed",
					"VWServer Exception: {0}");
		}
		return new Boolean(loggingState);
	}

	/**
	 * Writes message through logMessage0 for the given view and logging option. Nothing comes back
	 * except a possible exception.
	 */
	public void logMessage(VWLogonHandle logonHandle, int viewId,
			int loggingOption, String message) throws VWException {
		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"logMessage: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			logMessage0(new Integer(logonHandle.getHandle()), viewId,
					loggingOption, message);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.LogMessageFailed",
					"VWServer Exception: {0}");
		}
	}

	/**
	 * Works through workObjectIds one element at a time with the roster (1) or queue (2) natives,
	 * filling the returned array index by index. thecommand 1 always fetches first, and thecommand
	 * 0 fetches only when lock is false; any other value leaves a slot null unless a lock call
	 * fills it. Failure on any element aborts the whole call through ThrowVWServerException, and
	 * entries already filled are lost.
	 */
	public Object[] getWorkElementFields(VWLogonHandle logonHandle,
			int viewId, int queryType, VWWorkObjectID[] workObjectIds,
			int resultType, boolean lock, boolean overrideLock,
			boolean userBoundQuery, int queryFlags, int thecommand)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getWorkElementFields: Entering getWorkElementFields...");
			StringBuffer sbuf = new StringBuffer(
					"getWorkElementFields: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		Object[] workElementFields = null;
		String msg = null;

		// Applies the same flag widening as fetch: QUERY_GET_TRANSLATED_SYSTEM_FIELDS adds QUERY_GET_SYSTEM_FIELDS for FETCH_TYPE_QUEUE_ELEMENT and FETCH_TYPE_ROSTER_ELEMENT.
		if (((resultType == VWFetchType.FETCH_TYPE_QUEUE_ELEMENT) || (resultType == VWFetchType.FETCH_TYPE_ROSTER_ELEMENT))
				&& ((queryFlags & VWQueue.QUERY_GET_TRANSLATED_SYSTEM_FIELDS) == VWQueue.QUERY_GET_TRANSLATED_SYSTEM_FIELDS)) {
			queryFlags = queryFlags | VWQueue.QUERY_GET_SYSTEM_FIELDS;
		}

		int numWorkObjs = workObjectIds.length;
		workElementFields = new Object[workObjectIds.length];

		// Each index gets its own try, but the catch always throws, so a failing element still
		// ends the loop.
		for (int i = 0; i < numWorkObjs; i++) {
			try {
				switch (queryType) {
				case 1: // roster

					// A fetch before a possible lock. The id copied back below is what the lock
					// call then uses, and it is also written into the caller's workObjectIds
					// array.
					if (thecommand == 1) {
						workElementFields[i] = rosterGetWorkElementFields0(
								new Integer(logonHandle.getHandle()), viewId,
								workObjectIds[i], resultType, lock, msg,
								overrideLock, queryFlags);

						// The id is refreshed only when the native call returned fields; an
						// exception object in the slot leaves the caller's id as it was.
						if (workElementFields[i] instanceof VWWorkElementFields) {
							workObjectIds[i] = ((VWWorkElementFields) workElementFields[i]).workObjectId;
						}
					}

					// With lock set, FETCH_TYPE_WORKOBJECT locks the work object and FETCH_TYPE_INSTRUCTION_ELEMENT and FETCH_TYPE_STEP_ELEMENT lock
					// the invocation. Either call overwrites the fetched fields in this slot.
					// Other result types leave the slot as the fetch set it, or null.
					if (lock) {
						if (resultType == VWFetchType.FETCH_TYPE_WORKOBJECT) {
							workElementFields[i] = rLockWorkObject0(
									new Integer(logonHandle.getHandle()),
									viewId, workObjectIds[i], msg,
									overrideLock, queryFlags);
						}
						if ((resultType == VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT)
								|| (resultType == VWFetchType.FETCH_TYPE_STEP_ELEMENT)) {
							workElementFields[i] = rLockInvocation0(
									new Integer(logonHandle.getHandle()),
									viewId, workObjectIds[i], msg,
									overrideLock, queryFlags);
						}
					} else {
						// Without lock, thecommand 0 means fetch only. With thecommand 1 the fetch
						// already happened above, so it is not repeated.
						if (thecommand == 0) {
							workElementFields[i] = rosterGetWorkElementFields0(
									new Integer(logonHandle.getHandle()),
									viewId, workObjectIds[i], resultType,
									lock, msg, overrideLock, queryFlags);

						}
					}

					break;
				case 2: // queue

					// The queue branch mirrors the roster branch, with userBoundQuery added to the
					// fetch call.
					if (thecommand == 1) {
						workElementFields[i] = queueGetWorkElementFields0(
								new Integer(logonHandle.getHandle()), viewId,
								workObjectIds[i], resultType, lock, msg,
								overrideLock, userBoundQuery, queryFlags);

						if (workElementFields[i] instanceof VWWorkElementFields) {
							workObjectIds[i] = ((VWWorkElementFields) workElementFields[i]).workObjectId;
						}
					}
					// The same lock rules as the roster branch, using the queue lock natives.
					if (lock) {
						if (resultType == VWFetchType.FETCH_TYPE_WORKOBJECT) {
							workElementFields[i] = qLockWorkObject0(
									new Integer(logonHandle.getHandle()),
									viewId, workObjectIds[i], msg,
									overrideLock, queryFlags);
						}
						if ((resultType == VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT)
								|| (resultType == VWFetchType.FETCH_TYPE_STEP_ELEMENT)) {
							workElementFields[i] = qLockInvocation0(
									new Integer(logonHandle.getHandle()),
									viewId, workObjectIds[i], msg,
									overrideLock, queryFlags);
						}
					} else {
						if (thecommand == 0) {
							workElementFields[i] = queueGetWorkElementFields0(
									new Integer(logonHandle.getHandle()),
									viewId, workObjectIds[i], resultType,
									lock, msg, overrideLock, userBoundQuery,
									queryFlags);
						}
					}

					break;
				default:
					if (debugOn) {
						StringBuffer sbuf = new StringBuffer(
								"Invalid Query Type:").append(queryType);
						javaSideLogToVWTRACE(sbuf.toString());
					}
					// Thrown inside the try, so the caller receives it rekeyed as
					// GetWorkElementFieldsFailed.
					throw new VWException("vw.server.InvalidQueryType",
							"VWServer Exception: Invalid Query Type.");
				}
				// A per-element failure can arrive as a VWException stored in the array rather
				// than thrown. It is only traced here and handed back to the caller in its slot.
				if ((workElementFields[i] != null)
						&& (workElementFields[i] instanceof VWException)) {
					if (debugOn) {
						javaSideLogToVWTRACE(((VWException) workElementFields[i])
										.getMessage());

					}
				}
			} catch (Exception e) {
				// Any thrown failure ends the whole call, including the InvalidQueryType raised
				// above.
				ThrowVWServerException(e,
						"vw.server.GetWorkElementFieldsFailed",
						"VWServer Exception: {0}");
			}

		}

		if (debugOn) {
			javaSideLogToVWTRACE("getWorkElementFields: Exiting getWorkElementFields...");
		}
		return workElementFields;
	}

	/**
	 * Returns the index fields of one queue as a Hashtable straight from the native call.
	 */
	public Hashtable getIndexFields(VWLogonHandle logonHandle,
			String queueName) throws VWException {
		Hashtable indexFields = null;

		try {
			indexFields = getIndexFields0(new Integer(logonHandle.getHandle()),
					queueName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.GetIndexFieldsFailed",
					"VWServer Exception: {0}");
		}
		return indexFields;
	}

	/**
	 * Returns the exposed field names of one queue.
	 */
	public String[] getExposedFields(VWLogonHandle logonHandle,
			String queueName) throws VWException {
		String[] exposedFields = null;

		try {
			exposedFields = getExposedFields0(new Integer(logonHandle.getHandle()),
					queueName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.GetExposedFieldsFailed",
					"VWServer Exception: {0}");
		}
		return exposedFields;
	}

	/**
	 * Returns the field set a new work object of the roster would start with.
	 */
	public VWField[] getNewWorkObjectFields(VWLogonHandle logonHandle,
			String rosterName) throws VWException {
		VWField[] newWorkObjectFields = null;

		// This check sits outside the try, so its UndefinedClass exception reaches the caller
		// unchanged instead of being rekeyed by ThrowVWServerException.
		if (rosterName == null) {
			if (debugOn) {
				javaSideLogToVWTRACE("Roster class name is undefined.");
			}
			throw new VWException("vw.server.UndefinedClass",
					"VWServer Exception: Roster class name is undefined.");
		}

		try {
			newWorkObjectFields = getNewWorkObjectFields0(new Integer(logonHandle
					.getHandle()), rosterName);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.GetNewWorkObjectFieldsFailed",
					"VWServer Exception: {0}");
		}
		return newWorkObjectFields;
	}

	/**
	 * Terminates all the ids in one native call. The returned status array is read at the same
	 * indices as workObjectIds, and a non-null entry marks a failed element. Without
	 * throwException the statuses, failures included, are returned to the caller.
	 */
	public Object[] terminateWorkObject(VWLogonHandle logonHandle,
			int viewId, int queryType, VWWorkObjectID[] workObjectIds,
			boolean throwException, boolean userBoundQuery)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("terminateWorkObject: Entering terminateWorkObject...");
			StringBuffer sbuf = new StringBuffer(
					"terminateWorkObject: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		Object[] terminateWobStatus = null;
		int numWobs = 0;

		try {
			numWobs = workObjectIds.length;
			terminateWobStatus = new Object[numWobs];
			// The array allocated just above is replaced by the native result.
			terminateWobStatus = terminateWorkObject0(new Integer(logonHandle
					.getHandle()), viewId, queryType, workObjectIds,
					throwException, userBoundQuery);

			for (int i = 0; i < numWobs; i++) {
				if (terminateWobStatus[i] != null) {
					if (terminateWobStatus[i] instanceof VWException) {
						if (debugOn) {
							javaSideLogToVWTRACE(((VWException) terminateWobStatus[i])
											.getMessage());
						}
					}
					// With throwException set, the first non-null status goes to
					// ThrowVWServerException, which throws. The catch below then rekeys it a
					// second time, so unless it is a pass-through type the caller sees the
					// CouldNotTerminateWorkObject(s) key.
					if (throwException == true) {
						if (debugOn) {
							javaSideLogToVWTRACE("Could Not Terminate Work Object");
						}
						ThrowVWServerException(
								(Exception) terminateWobStatus[i],
								"vw.server.CouldNotTerminateWorkObject",
								"VWServer Exception: {0}");
					}
				}
			}
		} catch (Exception e) {
			// Reached both for native failures and for the rethrow above, so the outer key is the
			// one a caller normally sees.
			ThrowVWServerException(e,
					"vw.server.CouldNotTerminateWorkObject(s)",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("terminateWorkObject: Exiting terminateWorkObject...");
		}
		return terminateWobStatus;
	}

	/**
	 * Deletes all the ids in one native call and follows terminateWorkObject's status handling.
	 * overrideLock and force are passed through to the native side.
	 */
	public Object[] deleteWorkObject(VWLogonHandle logonHandle, int viewId,
			int queryType, VWWorkObjectID[] workObjectIds,
			boolean overrideLock, boolean force, boolean throwException,
			boolean userBoundQuery) throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("deleteWorkObject: Entering deleteWorkObject...");
			StringBuffer sbuf = new StringBuffer(
					"deleteWorkObject: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		Object[] deleteWobStatus = null;
		int numWobs = 0;

		try {
			numWobs = workObjectIds.length;
			deleteWobStatus = new Object[numWobs];
			deleteWobStatus = deleteWorkObject0(new Integer(logonHandle
					.getHandle()), viewId, queryType, workObjectIds,
					overrideLock, force, throwException, userBoundQuery);

			for (int i = 0; i < numWobs; i++) {
				if (deleteWobStatus[i] != null) {
					if (deleteWobStatus[i] instanceof VWException) {
						if (debugOn) {
							javaSideLogToVWTRACE(((VWException) deleteWobStatus[i])
											.getMessage());
						}
					}
					// As in terminateWorkObject, the first non-null status ends the call when
					// throwException is set and is rekeyed twice, the outer
					// CouldNotDeleteWorkObject(s) key being the visible one.
					if (throwException) {
						if (debugOn) {
							javaSideLogToVWTRACE("Could Not Delete Work Object");
						}

						ThrowVWServerException(
								(Exception) deleteWobStatus[i],
								"vw.server.CouldNotDeleteWorkObject",
								"VWServer Exception: {0}");
					}
				}
			}
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.CouldNotDeleteWorkObject(s)",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("deleteWorkObject: Exiting deleteWorkObject...");
		}
		return deleteWobStatus;
	}

	/**
	 * Returns the roster names, optionally ignoring security, as produced by the native call.
	 */
	public String[] getRosterNames(VWLogonHandle logonHandle,
			boolean ignoreSecurity) throws VWException {
		String[] rosterNames = null;

		try {
			rosterNames = getRosterNames0(new Integer(logonHandle.getHandle()),
					ignoreSecurity);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getRosterNamesFailed",
					"VWServer Exception: {0}");
		}
		return rosterNames;
	}

	/**
	 * baseWCName is passed through unchanged to narrow the work class names returned.
	 */
	public String[] getWorkClassNames(VWLogonHandle logonHandle,
			boolean ignoreSecurity, String baseWCName) throws VWException {
		String[] workclassNames = null;

		try {
			workclassNames = getWorkClassNames0(new Integer(logonHandle
					.getHandle()), ignoreSecurity, baseWCName);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getWorkClassNamesFailed",
					"VWServer Exception: {0}");
		}
		return workclassNames;
	}

	/**
	 * nFlag is passed through unchanged to choose which attributes getAttributes0 returns.
	 */
	public VWAttributeInfo getAttributes(VWLogonHandle logonHandle,
			int nFlag) throws VWException {
		VWAttributeInfo theAttributes = null;

		try {
			theAttributes = getAttributes0(new Integer(logonHandle.getHandle()),
					nFlag);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getAttributesFailed",
					"VWServer Exception: {0}");
		}
		return theAttributes;
	}

	/**
	 * Identifies the process by workspace id, work class id and workflow number, all passed
	 * unchanged.
	 */
	public VWProcess getProcess(VWLogonHandle logonHandle,
			int workSpaceId, int workClassId, String workflowNumber)
			throws VWException {
		VWProcess theProcess = null;

		try {
			theProcess = getProcess0(new Integer(logonHandle.getHandle()),
					workSpaceId, workClassId, workflowNumber);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getProcessFailed",
					"VWServer Exception: {0}");
		}
		return theProcess;
	}

	public Integer getRosterCount(VWLogonHandle logonHandle, int viewId)
			throws VWException {
		int rosterCount = 0;

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"getRosterCount: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		// The Integer handle is built before the try, unlike in most wrappers, so a null
		// logonHandle surfaces as a NullPointerException rather than under this method's failure
		// key.
		Integer handle = new Integer(logonHandle.getHandle());

		try {
			rosterCount = getRosterCount0(handle, viewId);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getRosterCountFailed",
					"VWServer Exception: {0}");
		}
		return new Integer(rosterCount);
	}

	/**
	 * Checks run in a fixed order before the native call: more than 100 entries in rosterNames
	 * fails, then an empty batch returns TRUE, then a null rosterName fails. For example, 101
	 * names give TooManyWorkObjects, and an empty batch succeeds even when rosterName is null.
	 * These checks sit outside the try, so their exceptions keep their own keys. The Boolean
	 * returned is inject0's result.
	 */
	public Boolean inject(VWLogonHandle logonHandle, String rosterName,
			VWField[][] fieldValues, String[] rosterNames,
			String sessionName, String transactionName) throws VWException {
		boolean mustRetry = false;

		int iNumWobs = rosterNames.length;
		if (iNumWobs > 100) {
			if (debugOn) {
				javaSideLogToVWTRACE("Too many work objects to inject.");
			}
			throw new VWException("vw.server.TooManyWorkObjects",
					"VWServer Exception: Too many work objects to inject.");
		}

		if (iNumWobs < 1) {
			return Boolean.TRUE;
		}

		if (rosterName == null) {
			if (debugOn) {
				javaSideLogToVWTRACE("Roster class name is undefined.");
			}
			throw new VWException("vw.server.UndefinedClass",
					"VWServer Exception: Roster class name is undefined.");
		}
		// fieldValues and rosterNames are passed as whole arrays, so the whole batch goes to the
		// native side in one call.
		try {
			mustRetry = inject0(new Integer(logonHandle.getHandle()),
					rosterName, fieldValues, rosterNames, sessionName,
					transactionName);

			// The field dump runs after inject0 and only when it succeeded, since a failure jumps
			// to the catch.
			if (debugOn) {
				if (fieldValues != null) {
					javaSideLogToVWTRACE("field name-value pairs are:");
					for (int i = 0; i < fieldValues.length; i++)
						for (int j = 0; j < (fieldValues[i]).length; j++) {
							StringBuffer sbuf = new StringBuffer(
									"name=").append(fieldValues[i][j]
									.getName()).append("  value=").append(
									fieldValues[i][j].getValue());
							javaSideLogToVWTRACE(sbuf.toString());
						}
				} else {
					javaSideLogToVWTRACE("no fields to inject.");
				}
			}
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.InjectFailed",
					"VWServer Exception: {0}");
		}
		return new Boolean(mustRetry);
	}

	/**
	 * Fetches details of a named inject session. The same unwrapped null-roster check as inject
	 * runs first.
	 */
	public VWInjectInfo getInjectSessionInfo(VWLogonHandle logonHandle,
			String rosterName, String sessionName, boolean nextName)
			throws VWException {
		VWInjectInfo injectSessionInfo = null;
		if (rosterName == null) {
			if (debugOn) {
				javaSideLogToVWTRACE("Roster class name is undefined.");
			}
			throw new VWException("vw.server.UndefinedClass",
					"VWServer Exception: Roster class name is undefined.");
		}

		try {
			injectSessionInfo = getInjectSessionInfo0(new Integer(logonHandle
					.getHandle()), rosterName, sessionName, nextName);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.GetInjectSessionInfoFailed",
					"VWServer Exception: {0}");
		}
		return injectSessionInfo;
	}

	/**
	 * Deletes a named inject session and returns the native boolean boxed. The null-roster check
	 * runs outside the try.
	 */
	public Boolean deleteInjectSession(VWLogonHandle logonHandle,
			String rosterName, String sessionName) throws VWException {
		boolean status = false;

		if (rosterName == null) {
			if (debugOn) {
				javaSideLogToVWTRACE("Roster class name is undefined.");
			}
			throw new VWException("vw.server.UndefinedClass",
					"VWServer Exception: Roster class name is undefined.");
		}

		try {
			status = deleteInjectSession0(new Integer(logonHandle.getHandle()),
					rosterName, sessionName);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.DeleteInjectSessionFailed",
					"VWServer Exception: {0}");
		}
		return new Boolean(status);
	}

	public Object[] getLockStatus(VWLogonHandle logonHandle, int viewId,
			int queryType, VWWorkObjectID[] workObjectIds,
			boolean throwException, boolean userBoundQuery)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getLockStatus: Entering getLockStatus...");
			StringBuffer sbuf = new StringBuffer(
					"getLockStatus: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		Object[] lockStatus = null;

		// only roster (1) and queue (2) queries are allowed
		if ((queryType != 1)
				&& (queryType != 2)) {
			if (debugOn) {
				javaSideLogToVWTRACE("VWServer Exception: Invalid query type.");
			}
			throw new VWException("vw.server.InvalidQueryType",
					"VWServer Exception: Invalid query type.");
		}

		// The type check above runs before this line, so an invalid type fails before any element
		// is processed.
		int numWorkObjs = workObjectIds.length;
		lockStatus = new Object[workObjectIds.length];

		for (int i = 0; i < numWorkObjs; i++) {
			try {
				// One native call per id. Statuses that come back as VWException objects, rather
				// than thrown, are kept in their slots unless throwException ends the call.
				lockStatus[i] = getLockStatus0(new Integer(logonHandle
						.getHandle()), viewId, queryType, workObjectIds[i],
						throwException, userBoundQuery);

				if ((lockStatus[i] != null)
						&& (lockStatus[i] instanceof VWException)) {
					if (debugOn) {
						javaSideLogToVWTRACE(
								((VWException) lockStatus[i]).getMessage());
					}
				}

				// ThrowVWServerException always throws, so with throwException set the loop ends
				// at the first work object whose status is an exception.
				if ((throwException == true) && (lockStatus[i] instanceof Exception)) {
					if (debugOn) {
						javaSideLogToVWTRACE("VWServer Exception: Could Not Retrieve Work Object Lock Status.");
					}
					ThrowVWServerException((Exception) lockStatus[i],
							"vw.server.DeleteInjectSessionFailed",
							"VWServer Exception: {0}");
				}
			} catch (Exception e) {
				// Also catches the rethrow from the throwException branch, so the caller sees the
				// GetLockStatusFailed key unless the status was a pass-through type.
				ThrowVWServerException(e, "vw.server.GetLockStatusFailed",
						"VWServer Exception: {0}");
			}
		}

		if (debugOn) {
			javaSideLogToVWTRACE("getLockStatus: Exiting getLockStatus...");
		}
		return lockStatus;
	}

	/**
	 * Validates the request before touching any work object, in this order: a null handle,
	 * dispatch without unlock, a saveType outside 0 to 3, then dispatch with saveType 0. Each
	 * check sits outside the try and keeps its own key. Then each id is processed with its own
	 * native call.
	 */
	public Object[] unlockSave(VWLogonHandle logonHandle, int viewId,
			int queryType, VWWorkObjectID[] workObjectIds, int saveType,
			VWField[][] fieldValues, boolean bindAll, String userToBind,
			String exception, String exceptionDescription,
			boolean isExceptionMap, boolean unlockAll, boolean dispatchAll,
			boolean throwException, boolean userBoundQuery)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("unlockSave: Entering unlockSave...");
			StringBuffer sbuf = new StringBuffer(
					"unlockSave: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		Object[] wObjLockStatus = null;

		if (logonHandle == null) {
			if (debugOn) {
				javaSideLogToVWTRACE("VWServer Exception: Missing Logon Handle.");
			}
			throw new VWException("vw.server.MissingLogonHandle",
					"VWServer Exception: Missing Logon Handle.");
		}

		// For example, dispatchAll true with unlockAll false fails here even when saveType is 0,
		// since this check comes first.
		if ((dispatchAll) && (!unlockAll)) {
			if (debugOn) {
				javaSideLogToVWTRACE("VWServer Exception: Dispatch is not allowed without unlock.");
			}
			throw new VWException("vw.server.DispatchIsNotAllowedWithoutUnlock",
					"VWServer Exception: Dispatch is not allowed without unlock.");
		}

		// saveType must lie between 0 and 3 inclusive, so -1 and 4 both fail here.
		if (((saveType < 0)
				|| (saveType > 3))) {
			if (debugOn) {
				javaSideLogToVWTRACE("VWServer Exception: Invalid save type.");
			}
			throw new VWException("vw.server.InvalidSaveType",
					"VWServer Exception: Invalid save type.");
		}

		// Reached only with unlockAll set, because the unlock check above has already rejected
		// dispatch without it.
		if ((saveType == 0) && (dispatchAll)) {
			if (debugOn) {
				javaSideLogToVWTRACE("VWServer Exception: Dispatch is not allowed without save.");
			}
			throw new VWException("vw.server.DispatchIsNotAllowedWithoutSave",
					"VWServer Exception: Dispatch is not allowed without save.");
		}

		int numWorkObjs = workObjectIds.length;
		wObjLockStatus = new Object[workObjectIds.length];

		for (int i = 0; i < numWorkObjs; i++) {
			try {
				// With saveType 0 and no field values, null is passed for each element. Otherwise
				// fieldValues[i] is read per element, so fieldValues needs an entry for every id.
				if ((saveType == 0)
						&& (fieldValues == null)) {
					wObjLockStatus[i] = unlockSave0(new Integer(logonHandle
							.getHandle()), viewId, queryType,
							workObjectIds[i], saveType, null, exception,
							exceptionDescription, isExceptionMap, unlockAll,
							dispatchAll, throwException, userBoundQuery);
				} else {
					wObjLockStatus[i] = unlockSave0(new Integer(logonHandle
							.getHandle()), viewId, queryType,
							workObjectIds[i], saveType, fieldValues[i],
							exception, exceptionDescription, isExceptionMap,
							unlockAll, dispatchAll, throwException,
							userBoundQuery);
				}

				// With throwException set, ThrowVWServerException always throws, so the loop ends
				// at the first work object whose status is an exception.
				if ((throwException) && (wObjLockStatus[i] instanceof Exception)) {
					if (debugOn) {
						javaSideLogToVWTRACE("VWServer Exception: Could Not Unlock Work Object.");
					}
					ThrowVWServerException((Exception) wObjLockStatus[i],
							"vw.server.CouldNotUnLockSaveWorkObject",
							"VWServer Exception: {0}");
				}

				if ((wObjLockStatus[i] != null)
						&& (wObjLockStatus[i] instanceof VWException)) {
					if (debugOn) {
						javaSideLogToVWTRACE(((VWException) wObjLockStatus[i])
								.getMessage());
					}
				}
			} catch (Exception e) {
				// Catches both native failures and the throwException rethrow, so the caller sees
				// the CouldNotUnlockSaveWorkObject key unless the status was a pass-through type.
				ThrowVWServerException(e,
						"vw.server.CouldNotUnlockSaveWorkObject",
						"VWServer Exception: {0}");
			}
		}

		if (debugOn) {
			javaSideLogToVWTRACE("unlockSave: Exiting unlockSave...");
		}
		return wObjLockStatus;
	}

	/**
	 * Rejects one work object on a queue view. queryType is used only for the roster check and is
	 * not passed to doReject0.
	 */
	public void doReject(VWLogonHandle logonHandle, int viewId,
			int queryType, VWWorkObjectID workObjectId, int saveType)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("doReject: Entering doReject...");
			StringBuffer sbuf = new StringBuffer("doReject: View id is: ")
					.append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		// Roster views are refused before the try, so InvalidOperationOnRoster reaches the caller
		// with its own key.
		if (queryType == 1) { // roster
			if (debugOn) {
				javaSideLogToVWTRACE("VWServer Exception: Invalid operation on a roster.");
			}
			throw new VWException("vw.server.InvalidOperationOnRoster",
					"VWServer Exception: Invalid operation on a roster.");
		}

		try {
			doReject0(new Integer(logonHandle.getHandle()), viewId,
					workObjectId, saveType);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.doRejectFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("doReject: Exiting doReject...");
		}
	}

	/**
	 * Both branches call the shared doSaveandRedirect0 with the caller's domain, participant and
	 * queue. Only the action argument depends on delegateFlag.
	 */
	public void doReassign(VWLogonHandle logonHandle, int viewId,
			int queryType, VWWorkObjectID workObjectId, int saveType,
			String domainName, String participantName, boolean delegateFlag,
			String queueName, VWField[] fieldValues, String exception,
			String exceptionDescription, boolean isExceptionMap,
			boolean throwException, boolean userBoundQuery, long argFlag)
			throws VWException {
		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"doReassign: Entering doReassign... ").append(
					delegateFlag);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			// delegateFlag true passes action 4 and false passes action 2. Every other argument is
			// identical between the two calls.
			if (delegateFlag) {
				doSaveandRedirect0(new Integer(logonHandle.getHandle()),
						viewId, queryType, workObjectId, saveType, fieldValues,
						exception, exceptionDescription, isExceptionMap,
						throwException, userBoundQuery, 4,
						domainName, participantName, queueName, argFlag);
			} else {
				doSaveandRedirect0(new Integer(logonHandle.getHandle()),
						viewId, queryType, workObjectId, saveType, fieldValues,
						exception, exceptionDescription, isExceptionMap,
						throwException, userBoundQuery, 2,
						domainName, participantName, queueName, argFlag);
			}
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.doReassignFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("doReassign: Exiting doReassign...");
		}
	}

	/**
	 * Uses the same doSaveandRedirect0 as doReassign, with action 1, null domain, participant and
	 * queue names, and an argFlag of 0.
	 */
	public void doReturn(VWLogonHandle logonHandle, int viewId,
			int queryType, VWWorkObjectID workObjectId, int saveType,
			VWField[] fieldValues, String exception,
			String exceptionDescription, boolean isExceptionMap,
			boolean throwException, boolean userBoundQuery)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("doReturn: Entering doReturn...");
			StringBuffer sbuf = new StringBuffer("doReturn: View id is: ")
					.append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		try {
			doSaveandRedirect0(new Integer(logonHandle.getHandle()), viewId,
					queryType, workObjectId, saveType, fieldValues, exception,
					exceptionDescription, isExceptionMap, throwException,
					userBoundQuery, 1, null, null, null, 0L);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.doReturnFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("doReturn: Exiting doReturn...");
		}
	}

	// begin STEP
	public VWField[] getNewStepElement(VWLogonHandle logonHandle,
			String workClassName) throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getNewStepElement: Entering getNewStepElement...");
			StringBuffer sbuf = new StringBuffer(
					"getNewStepElement: WorkClassName: ").append(workClassName);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		// Returns the fields of a new step element for the named work class.
		VWField[] result = null;
		try {

			Integer handle = new Integer(logonHandle.getHandle());
			result = getNewStepElement0(handle, workClassName);

		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getNewStepElement",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("getNewStepElement: Exiting getNewStepElement...");
		}

		return result;

	}

	/**
	 * Saves a new step element of the given work class into workSpaceId and returns the native
	 * result array as received.
	 */
	public Object[] saveNewStepElement(VWLogonHandle logonHandle,
			VWField[] fieldValues, String workClassName, int workSpaceId)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("saveNewStepElement: Entering saveNewStepElement...");
			StringBuffer sbuf = new StringBuffer(
					"saveNewStepElement: WorkClassName: ").append(
					workClassName).append(" WS:").append(workSpaceId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		Object[] result = null;

		try {

			Integer handle = new Integer(logonHandle.getHandle());
			result = saveNewStepElement0(handle, fieldValues, workClassName,
					workSpaceId);

		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.saveNewStepElement",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("saveNewStepElement: Exiting saveNewStepElement...");
		}

		return result;

	}

	/**
	 * Builds a new step element from a version string instead of a work class name.
	 */
	public VWField[] getNewStepFromVWVersion(VWLogonHandle logonHandle,
			String vwversion) throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getNewStepFromVWVersion: Entering getNewStepFromVWVersion...");
			StringBuffer sbuf = new StringBuffer(
					"getNewStepFromVWVersion: vwversion: ").append(vwversion);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		VWField[] result = null;

		try {

			Integer handle = new Integer(logonHandle.getHandle());
			result = getNewStepFromVWVersion0(handle, vwversion);

		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getNewStepFromVWVersion",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("getNewStepElement: Exiting getNewStepFromVWVersion...");
		}

		return result;

	}

	/**
	 * Boxes checkVWVersion0's boolean for the remote interface.
	 */
	public Boolean checkVWVersion(VWLogonHandle logonHandle, String vwversion)
			throws VWException {

		if (debugOn) {
			javaSideLogToVWTRACE("checkVWVersion: Entering getNewStepElement...");
			StringBuffer sbuf = new StringBuffer("checkVWVersion: : ")
					.append(vwversion);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		boolean result = false;

		try {

			Integer handle = new Integer(logonHandle.getHandle());
			result = checkVWVersion0(handle, vwversion);

		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.checkVWVersion",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("checkVWVersion: Exiting checkVWVersion...");
		}

		return new Boolean(result);
	}

	// end STEP
	public VWQueueStats getQueueStatistics(VWLogonHandle logonHandle,
			int viewId, Date startTime, Date endTime, int timeUnits)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getQueueStatistics: Entering getQueueStatistics...");
		}

		// startTime, endTime and timeUnits are passed unchanged. The Date objects go to the native
		// side as given.
		VWQueueStats theStats = null;
		try {
			theStats = getQueueStatistics0(new Integer(logonHandle
					.getHandle()), viewId, startTime, endTime, timeUnits);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.getQueueStatisticsFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("getQueueStatistics: Exiting getQueueStatistics...");
		}

		return theStats;
	}

	/**
	 * Roster counterpart of getQueueStatistics, with the same arguments.
	 */
	public VWRosterStats getRosterStatistics(VWLogonHandle logonHandle,
			int viewId, Date startTime, Date endTime, int timeUnits)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getRosterStatistics: Entering getRosterStatistics...");
		}

		VWRosterStats theStats = null;
		try {
			theStats = getRosterStatistics0(new Integer(logonHandle.getHandle()),
					viewId, startTime, endTime, timeUnits);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.getRosterStatisticsFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("getRosterStatistics: Exiting getRosterStatistics...");
		}
		return theStats;
	}

	/**
	 * Checks group membership through isMemberOfGroup0 and boxes the boolean.
	 */
	public Boolean isMemberOfGroup(VWLogonHandle logonHandle,
			String groupName, String domainName, long rpcArgFlag)
			throws VWException {
		boolean isMemberOfGroup = false;
		if (debugOn) {
			javaSideLogToVWTRACE("isMemberOfGroup: Entering isMemberOfGroup...");
		}

		try {
			isMemberOfGroup = isMemberOfGroup0(new Integer(logonHandle
					.getHandle()), groupName, domainName, rpcArgFlag);
		} catch (Exception e) {
			if (debugOn) {
				dumpExceptionStack(e);
			}
			// An InvalidGroupName failure is replaced by a fresh exception with the same key,
			// thrown straight from the catch so ThrowVWServerException cannot rekey it. Every
			// other failure becomes IsMemberOfGroupFailed unless it is a pass-through type.
			if (e instanceof VWException) {
				String theKey = ((VWException) e).getKey();
				if ((theKey
						.compareTo("vw.server.InvalidGroupName")) == 0) {
					throw new VWException(
							"vw.server.InvalidGroupName",
							"VWServer Exception: Invalid group name passed in.");
				}
			}
			ThrowVWServerException(e, "vw.server.IsMemberOfGroupFailed",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("isMemberOfGroup: Exiting isMemberOfGroup...");
		}
		return new Boolean(isMemberOfGroup);
	}

	/**
	 * Returns one Boolean per name from fetchIsGroup0.
	 */
	public Boolean[] fetchIsGroup(VWLogonHandle logonHandle, String[] names)
			throws VWException {
		Boolean[] isGroup = null;
		if (debugOn) {
			javaSideLogToVWTRACE("fetchIsGroup: Entering FetchIsGroup...");
		}

		try {
			isGroup = fetchIsGroup0(new Integer(logonHandle.getHandle()), names);
		} catch (Exception e) {
			if (debugOn) {
				dumpExceptionStack(e);
			}

			ThrowVWServerException(e, "vw.server.fetchIsGroup",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("fetchIsGroup: Exiting fetchIsGroup...");
		}
		return isGroup;
	}

	/**
	 * Returns, per attachment, whether it is referenced, as produced by the native call.
	 */
	public Boolean[] fetchAttachmentIsReferenced(
			VWLogonHandle logonHandle, VWAttachment[] theAttachments)
			throws VWException {
		Boolean[] attachmentIsReferenced = null;

		if (debugOn) {
			javaSideLogToVWTRACE("");
		}

		try {
			attachmentIsReferenced = fetchAttachmentIsReferenced0(new Integer(
					logonHandle.getHandle()), theAttachments);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.fetchAttachmentIsReferenced",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("fetchAttachmentIsReferenced: Exiting fetchAttachmentIsReferenced...");
		}
		return attachmentIsReferenced;
	}

	/**
	 * theLimit caps the referencing work objects returned, and workClassId and wobNum are passed
	 * unchanged.
	 */
	public VWQueryResults fetchAttachmentIsReferencedBy(
			VWLogonHandle logonHandle, VWAttachment theAttachment,
			int theLimit, int workClassId, String wobNum)
			throws VWException {
		VWQueryResults fromServer = null;

		if (debugOn) {
			javaSideLogToVWTRACE("fetchAttachmentIsReferencedBy: Entering fetchAttachmentIsReferencedBy...");
		}
		try {
			fromServer = fetchAttachmentIsReferencedBy0(new Integer(logonHandle
					.getHandle()), theAttachment, theLimit, workClassId,
					wobNum);

			// With debug on this line reads fromServer.fieldValues, so it runs only after the
			// native call returned a result object.
			if (debugOn) {
				StringBuffer sbuf = new StringBuffer(
						"returned from call... fields array size is ").append(
						fromServer.fieldValues.length);
				javaSideLogToVWTRACE(sbuf.toString());
			}
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.fetchAttachmentIsReferencedBy",
					"VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("fetchAttachmentIsReferencedBy: Exiting fetchAttachmentIsReferencedBy...");
		}
		return fromServer;
	}

	/**
	 * Clears the link flag of one document. Success is the absence of an exception.
	 */
	public void removeLinkFlag(VWLogonHandle logonHandle,
			String theDocument) throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("removeLinkFlag: Entering removeLinkFlag...");
		}
		try {
			removeLinkFlag0(new Integer(logonHandle.getHandle()), theDocument);
		} catch (Exception e) {

			ThrowVWServerException(e, "vw.server.removeLinkFlagFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("removeLinkFlag: Exiting removeLinkFlag...");
		}
	}

	/**
	 * Returns the step processors of a type for a product.
	 */
	public VWStepProcessorInfo[] getStepProcessorList(
			VWLogonHandle logonHandle, int processorType, int productId)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getStepProcessorInfo: Entering getStepProcessorList...");
		}

		VWStepProcessorInfo[] stepProcessorInfo = null;

		try {
			stepProcessorInfo = getStepProcessorList0(new Integer(logonHandle
					.getHandle()), processorType, productId);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.GetStepProcessorListFailed",
					"VWServer Exception: {0}");
		}
		// The exit trace records the array length, or NULL when no array came back.
		if (debugOn) {
			if (stepProcessorInfo != null) {
				StringBuffer sbuf = new StringBuffer(
						"getStepProcessorInfo: Exiting getStepProcessorList...").append(stepProcessorInfo.length);
				javaSideLogToVWTRACE(sbuf.toString());
			} else {
				javaSideLogToVWTRACE("getStepProcessorInfo: Exiting getStepProcessorList... NULL");
			}
		}

		return stepProcessorInfo;
	}

	/**
	 * Looks up the launch step processor by identifier and product.
	 */
	public VWStepProcessorInfo getLaunchStepProcessor(
			VWLogonHandle logonHandle, String processorIdentifier,
			int productId) throws VWException {

		if (debugOn) {
			javaSideLogToVWTRACE("getLaunchStepProcessor: Entering getLaunchStepProcessor...");
		}

		VWStepProcessorInfo stepProcessorInfo = null;

		try {
			stepProcessorInfo = getLaunchStepProcessor0(new Integer(logonHandle.getHandle()),
					processorIdentifier, productId);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.GetLaunchStepProcessorFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("getLaunchStepProcessor: Exiting getLaunchStepProcessor...");
		}

		return stepProcessorInfo;
	}

	/**
	 * Looks up a step processor by name and product.
	 */
	public VWStepProcessorInfo getStepProcessorByName(
			VWLogonHandle logonHandle, String processorName, int productId)
			throws VWException {

		if (debugOn) {
			javaSideLogToVWTRACE("getStepProcessorByName: Entering getStepProcessorByName...");
		}

		VWStepProcessorInfo stepProcessorInfo = null;

		try {
			stepProcessorInfo = getStepProcessorByName0(new Integer(logonHandle
					.getHandle()), processorName, productId);
		} catch (Exception e) {

			ThrowVWServerException(e,
					"vw.server.GetStepProcessorByNameFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("getStepProcessorByName: Exiting getStepProcessorByName...");
		}

		return stepProcessorInfo;
	}

	/**
	 * Looks up a step processor by numeric id and product.
	 */
	public VWStepProcessorInfo getStepProcessorById(
			VWLogonHandle logonHandle, int processorID, int productId)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getStepProcessorById: Entering getStepProcessorById...");
		}

		VWStepProcessorInfo stepProcessorInfo = null;

		try {
			stepProcessorInfo = getStepProcessorById0(new Integer(logonHandle
					.getHandle()), processorID, productId);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.GetStepProcessorByIdFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("getStepProcessorById: Exiting getStepProcessorById...");
		}

		return stepProcessorInfo;
	}

	/**
	 * Creates numberToCreate work objects one native call at a time, all with the same fields and
	 * workflow. It stops at the first result whose success() is false, and the failure text
	 * records the index reached. For example, with 3 requested and the second failing, index is 1
	 * and the description reads "VWServer Exception: number=1 create failed with: {0}". Because it
	 * throws, the results already created are not returned.
	 */
	public VWCreateLiveWOResult[] createLiveWorkObject(
			VWLogonHandle logonHandle, VWField[] fieldValues,
			String workflowIdentifier, int numberToCreate)
			throws VWException {
		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"createLiveWorkObject: Entering createLiveWorkObject...workflowIdentifier=").append(workflowIdentifier);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		int index = -1;
		VWCreateLiveWOResult[] results = null;

		try {
			// Fewer than one requested fails with index still -1, so the final description shows
			// number=-1.
			if (numberToCreate < 1) {
				results = new VWCreateLiveWOResult[1];
				results[0] = null;

				throw new VWException(
						"vw.server.VWCreateLiveWOResultBadRequest:",
						"VWServer Exception: Request to create less than one work object is invalid.");
			}

			results = new VWCreateLiveWOResult[numberToCreate];

			// The field dump repeats on every pass because the same fieldValues array is sent each
			// time.
			for (index = 0; index < numberToCreate; index++) {
				if (debugOn) {

					if (fieldValues != null) {
						javaSideLogToVWTRACE("field name-value pairs are:");
						for (int i = 0; i < fieldValues.length; i++) {
							StringBuffer sbuf = new StringBuffer(
									"name=").append(
									fieldValues[i].getName()).append(
									"  value=").append(
									fieldValues[i].getValue());
							javaSideLogToVWTRACE(sbuf.toString());
						}
					} else {
						javaSideLogToVWTRACE("no fields to update.");
					}
				}

				results[index] = createLiveWorkObject0(new Integer(logonHandle
						.getHandle()), fieldValues, workflowIdentifier);

				// A result that reports failure is turned into an exception, so the array returned
				// never contains an unsuccessful entry.
				if (!results[index].success()) {

					throw new VWException("vw.server.createLiveWorkObjectIndex:",
							new StringBuffer().append(
									"VWServer Exception: could not create workobject for element [").append(index).append("]").toString());
				}
			}

		} catch (Exception e) {

			// The description is built per call so it carries the index; {0} is left in it for the
			// failure message.
			ThrowVWServerException(e, "vw.server.createLiveWorkObject:",
					new StringBuffer().append(
							"VWServer Exception: number=").append(index).append(" create failed with: ").append("{0}").toString());
		}
		if (debugOn) {
			javaSideLogToVWTRACE("createLiveWorkObject: Exiting createLiveWorkObject...");
		}
		return results;
	}

	/**
	 * Returns the work class as an XML string. bAuthorForm and bConvert are passed to the native
	 * call unchanged.
	 */
	public String getWorkClassXML(VWLogonHandle logonHandle,
			int workSpaceId, String workflowIdentifier,
			boolean bAuthorForm, boolean bConvert) throws VWException {

		if (debugOn) {
			javaSideLogToVWTRACE("getWorkClassXML: Entering getWorkClassXML...");
		}

		String xmlString = null;

		try {
			xmlString = getWorkClassXML0(new Integer(
					logonHandle.getHandle()), workSpaceId,
					workflowIdentifier, bAuthorForm, bConvert);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.GetWorkClassXMLFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("getWorkClassXML: Exiting getWorkClassXML...");
		}
		return xmlString;
	}

	/**
	 * Always throws and never returns normally, which is why callers can return their result after
	 * the catch. The try throws the listed types as themselves and anything else as a new
	 * VWException with the caller's key and description, the original message filling {0}. The
	 * catch then logs the message, lets VWExceptions through unchanged and wraps any other thrown
	 * object with the same key and description.
	 */
	protected void ThrowVWServerException(Exception e, String excKey,
			String excDesc) throws VWException {
		try {
			if (debugOn) {
				dumpExceptionStack(e);
			}

			// Each listed type is cast before throwing, so a caller's catch can still tell it
			// apart.
			if (e instanceof VWQueueMovedException) {
				throw (VWQueueMovedException) e;

			} else if (e instanceof VWStaleLogonException) {
				throw (VWStaleLogonException) e;
			} else if (e instanceof VWOpNotAllowedException) {
				throw (VWOpNotAllowedException) e;
			} else if (e instanceof VWWorkSpaceTimeStampStaleException) {
				throw (VWWorkSpaceTimeStampStaleException) e;
			} else if (e instanceof VWViewDoesNotExistException) {
				throw (VWViewDoesNotExistException) e;
			}
			// VWNoOnlineClassesException is passed through here too, although sendCommand and
			// performCommand do not check for it by name.
			if (e instanceof VWNoOnlineClassesException) {
				throw (VWNoOnlineClassesException) e;
			} else {
				throw new VWException(excKey, excDesc, e.getMessage());
			}
		} catch (Exception exc) {
			// Unlike the dump above it, the message line goes to the trace whenever debug is on.
			if (debugOn) {
				dumpExceptionStack(exc);
			}
			javaSideLogToVWTRACE(exc.getMessage());
			// Anything thrown in the try that is already a VWException leaves unchanged; only
			// other thrown objects are wrapped again.
			if (exc instanceof VWException) {
				throw (VWException) exc;
			} else {
				throw new VWException(excKey, excDesc, exc.getMessage());
			}
		}
	}

	/**
	 * Returns the signature of the identified workflow from a single native call.
	 */
	public VWWorkflowSignature getWorkflowSignature(
			VWLogonHandle logonHandle, String workflowIdentifier)
			throws VWException {

		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"getWorkflowSignature: Entering getWorkflowSignature...logonHandle=").append(
					logonHandle.getHandle()).append("workflowIdentifier=").append(
					workflowIdentifier);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		VWWorkflowSignature workflowSig = null;

		try {
			workflowSig = getWorkflowSignature0(new Integer(
					logonHandle.getHandle()), workflowIdentifier);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.getWorkflowSignature", "VWServer Exception: {0}");
		}

		if (debugOn) {
			javaSideLogToVWTRACE("getWorkflowSignature: Exiting getWorkflowIdentifier...");
		}
		return workflowSig;
	}

	/**
	 * fileType is passed unchanged, and the file contents come back as one String.
	 */
	public String getFileFromServer(VWLogonHandle logonHandle,
			String fileName, int fileType) throws VWException {
		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"getFileFromServer: Entering getFileFromServer...logonHandle=").append(
					logonHandle.getHandle()).append(" FileName=").append(fileName);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		String fileContents = null;

		try {
			fileContents = getFileFromServer0(new Integer(logonHandle
					.getHandle()), fileName, fileType);
		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.getFileFromServer",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("getFileFromServer: Exiting getFileFromServer...");
		}
		return fileContents;
	}

	/**
	 * Boxes the native limit flag for the remote interface.
	 */
	public Boolean getLimitApplicationFunctionalityFlag(
			VWLogonHandle logonHandle) throws VWException {
		if (debugOn) {
			StringBuffer sbuf = new StringBuffer(
					"getLimitApplicationFunctionalityFlag: Entering getLimitApplicationFunctionalityFlag...logonHandle=").append(
					logonHandle.getHandle());
			javaSideLogToVWTRACE(sbuf.toString());
		}

		boolean limitAppsFlag = false;

		try {
			limitAppsFlag = getLimitApplicationFunctionalityFlag0(new Integer(
					logonHandle.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.getLimitApplicationFunctionalityFlag",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("getLimitApplicationFunctionalityFlag: Exiting getLimitApplicationFunctionalityFlag...");
		}
		return new Boolean(limitAppsFlag);
	}

	/**
	 * Dispatches by queryType like getWorkElementFields, with only the queue variant taking
	 * userBoundQuery. An unknown type is thrown inside the try and comes back as
	 * GetReturnStackElementsFailed.
	 */
	public VWReturnStackElement[] getReturnStackElements(
			VWLogonHandle logonHandle, int viewId, int queryType,
			VWWorkObjectID workObjectId, boolean userBoundQuery)
			throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("getReturnStackElements: Entering getRetrunStackElements...");
			StringBuffer sbuf = new StringBuffer(
					"getReturnStackElements: View id is: ").append(viewId);
			javaSideLogToVWTRACE(sbuf.toString());
		}

		VWReturnStackElement[] returnStackElements = null;
		String msg = null;
		try {
			switch (queryType) {
			case 1: { // roster
				returnStackElements = rosterGetReturnStackElements0(
						new Integer(logonHandle.getHandle()), viewId,
						workObjectId);
				break;
			}
			case 2: { // queue
				returnStackElements = queueGetReturnStackElements0(
						new Integer(logonHandle.getHandle()), viewId,
						workObjectId, userBoundQuery);
				break;
			}
			default: {
				if (debugOn) {
					StringBuffer sbuf = new StringBuffer(
							"Invalid Query Type:").append(queryType);
					javaSideLogToVWTRACE(sbuf.toString());
				}
				throw new VWException("vw.server.InvalidQueryType",
						"VWServer Exception: Invalid Query Type.");
			}
			}
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.GetReturnStackElementsFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("getReturnStackElements: Exiting getWorkElementFields...");
		}
		return returnStackElements;

	}

	/**
	 * Converts security ids to participants in one native call.
	 */
	public VWParticipant[] convertSecurityIdstoNames(
			VWLogonHandle logonHandle, Long[] ids) throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("convertSecurityIdstoNames: Entering convertSecurityIdstoNames...");
		}

		VWParticipant[] oParticipants = null;

		try {
			oParticipants = convertSecurityIdstoNames0(new Integer(logonHandle
					.getHandle()), ids);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.ConvertSecurityIdstoNamesFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("convertSecurityIdstoNames: Exiting convertSecurityIdstoNames...");
		}
		return oParticipants;
	}

	/**
	 * assignId is passed through unchanged to convertSecurityNamestoIds0.
	 */
	public Long[] convertSecurityNamestoIds(VWLogonHandle logonHandle,
			String[] names, boolean assignId) throws VWException {
		if (debugOn) {
			javaSideLogToVWTRACE("convertSecurityNamestoIds: Entering convertSecurityNamestoIds...");
		}

		Long[] ids = null;

		try {
			ids = convertSecurityNamestoIds0(new Integer(logonHandle.getHandle()),
					names, assignId);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.ConvertSecurityNamestoIdsFailed",
					"VWServer Exception: {0}");
		}
		if (debugOn) {
			javaSideLogToVWTRACE("convertSecurityNamestoIds: Exiting convertSecurityNamestoIds...");
		}
		return ids;
	}

	/**
	 * Pages through environment records. maxBufferSize bounds one page, and startRecord is where
	 * the page starts.
	 */
	public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(
			VWLogonHandle logonHandle, int maxBufferSize,
			VWEnvironmentData startRecord, boolean throwException)
			throws VWException {
		VWEnvironmentDataQueryResults theValues = null;

		try {
			theValues = fetchUserEnvironmentRecords0(new Integer(logonHandle
					.getHandle()), maxBufferSize, startRecord, throwException);
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.fetchUserEnvironmentRecordsFailed",
					"VWServer Exception: {0}");
		}
		return theValues;
	}

	/**
	 * Returns the security domains known to the native side.
	 */
	public VWSecurityDomain[] fetchSecurityDomains(VWLogonHandle logonHandle)
			throws VWException {
		VWSecurityDomain[] arrayOfSecDomain = null;

		try {
			arrayOfSecDomain = fetchSecurityDomains0(new Integer(logonHandle
					.getHandle()));
		} catch (Exception e) {
			ThrowVWServerException(e,
					"vw.server.fetchSecurityDomainsFailed",
					"VWServer Exception: {0}");
		}
		return arrayOfSecDomain;
	}

	/**
	 * Resolves the listed user names in domainName to participants. rpcArgFlag is passed through.
	 */
	public VWParticipant[] fetchParticipants(VWLogonHandle logonHandle,
			String domainName, String[] theUserNameList, long rpcArgFlag)
			throws VWException {
		VWParticipant[] arrayOfVWParticipant = null;
		try {
			arrayOfVWParticipant = fetchParticipants0(new Integer(logonHandle
					.getHandle()), domainName, theUserNameList, rpcArgFlag);

		} catch (Exception e) {
			ThrowVWServerException(e, "vw.server.fetchParticipantsFailed",
					"VWServer Exception: {0}");
		}
		return arrayOfVWParticipant;
	}

	/**
	 * The native methods below are linked when the constructor loads the library; calling any of
	 * them earlier raises UnsatisfiedLinkError. readJavaVersion is the first one the constructor
	 * calls.
	 */
	private native String readJavaVersion() throws Exception;

	/**
	 * Native logger used for trace lines at Info level and the constructor's version message at
	 * Warning level.
	 */
	private native void messageToLog(boolean toFnSysLog, int logLevel,
			String message) throws Exception;

	/**
	 * libInit and libExit are each called once: libInit at the end of the constructor, and libExit
	 * from main after performCommand returns.
	 */
	private native void libInit(boolean debug) throws Exception;

	private native void libExit();

	/**
	 * rootLogon0 returns a whole VWLogonResult, while logon0 returns only a handle that logon
	 * pairs with the caller's credentials.
	 */
	private native VWLogonResult rootLogon0(Integer isolatedRegion,
			String userName, String password, String domain, long argFlag)
			throws Exception;

	private native VWLogonHandle logon0(Integer isolatedRegion,
			String userName, String password, String domain,
			long initTimeStamp, long wsTimeStamp, long argFlag)
			throws Exception;

	private native void logoff0(Integer handle, VWConfigInfo[] queueConfigs)
			throws Exception;

	private native VWConfigResult getConfigInfo0(Integer handle)
			throws Exception;

	private native Hashtable getAllServers0(Integer handle) throws Exception;

	private native Hashtable getUserNames0(Integer handle) throws Exception;

	private native VWSecurityQueryResults fetchUserList0(Integer handle, int maxNumToReturn,
			int queryType, String startRecord, String searchPattern,
			String domain, int searchType, int sortType, long argFlag)
			throws Exception;

	private native boolean recoverUser0(Integer handle, String userName, String[] queueNames)
			throws Exception;

	private native String[] getQueueNames0(Integer handle, boolean includeSystemQueues,
			boolean ignoreSecurity) throws Exception;

	private native String[] getQueueOperations0(Integer handle, String queueName)
			throws Exception;

	private native String[] getLogNames0(Integer handle) throws Exception;

	private native String getCurrentVersion0(Integer handle) throws Exception;

	private native VWQueryResults logQuery0(Integer handle, int maxNumToReturn, String indexName,
			Object[] minValues, Object[] maxValues, int queryFlags,
			String preFilterSQL, Object[] substitutionVarNames,
			VWLogTableRecord startRecord, double rpUniqueId, String logName)
			throws Exception;

	private native void initializeAllRegions0(Integer handle) throws Exception;

	private native void initializeRegion0(Integer handle, boolean emptyIt,
			int webApp) throws Exception;

	private native void removeDatabase0(Integer handle) throws Exception;

	private native void setSystemWideConfig0(Integer handle,
			VWSystemWideInfo sysInfo) throws Exception;

	private native VWSystemWideInfo getSystemWideConfig0(Integer handle)
			throws Exception;

	private native Hashtable fetchServerConfiguration0(
			Integer handle, String[] keyList) throws Exception;

	private native VWEnvironmentData[] fetchUserInfo0(Integer handle,
			String[] theUserNameList) throws Exception;

	private native void saveUserInfo0(Integer handle, VWEnvironmentData theUserInfo)
			throws Exception;

	private native void deleteUserInfo0(Integer handle, String theUserName)
			throws Exception;

	private native VWSystemConfigInfo getSystemConfigInfo0(Integer handle,
			int productId) throws Exception;

	private native VWTransferResult transfer0(Integer handle,
			VWLogonCredentials logonCredentials,
			VWSystemConfigInfo systemConfigInfo,
			VWWorkflowDefinition wflDefinition, String theWFDocKey,
			boolean theLinked, boolean theMakeNewWorkSpace, int productId)
			throws Exception;

	private native VWQueueDefinition getQueueDefinition0(Integer handle,
			String queueName) throws Exception;

	private native VWLogDefinition getLogDefinition0(Integer handle,
			String logName) throws Exception;

	private native boolean isMemberOfGroup0(Integer handle, String groupName,
			String domainName, long argFlag) throws Exception;

	private native Boolean[] fetchIsGroup0(Integer handle, String[] names)
			throws Exception;

	private native void removeLinkFlag0(Integer handle,
			String theDocument) throws Exception;

	private native VWStepProcessorInfo[] getStepProcessorList0(
			Integer handle, int processorType, int productId)
			throws Exception;

	private native VWStepProcessorInfo getLaunchStepProcessor0(
			Integer handle, String processorIdentifier, int productId)
			throws Exception;

	private native VWStepProcessorInfo getStepProcessorByName0(
			Integer handle, String processorName, int productId)
			throws Exception;

	private native VWStepProcessorInfo getStepProcessorById0(
			Integer handle, int processorID, int productId) throws Exception;

	private native Integer logQueryCount0(Integer handle, String indexName,
			Object[] minValues, Object[] maxValues, int queryFlags,
			String preFilterSQL, Object[] substitutionVarNames, String logName)
			throws Exception;

	private native VWCreateLiveWOResult createLiveWorkObject0(
			Integer handle, VWField[] fieldValues, String workflowIdentifier)
			throws Exception;

	private native VWWorkflowSignature getWorkflowSignature0(
			Integer handle, String workflowIdentifier) throws Exception;

	private native String getFileFromServer0(Integer handle,
			String fileName, int fileType) throws Exception;

	private native boolean getLimitApplicationFunctionalityFlag0(
			Integer handle) throws Exception;

	private native String getWorkClassXML0(Integer handle, int workSpaceId,
			String workflowIdentifier, boolean bAuthorForm, boolean bConvert)
			throws Exception;

	private native VWParticipant[] convertSecurityIdstoNames0(
			Integer handle, Long[] ids) throws VWException;

	private native Long[] convertSecurityNamestoIds0(Integer handle,
			String[] names, boolean assignId) throws VWException;

	private native VWEnvironmentDataQueryResults fetchUserEnvironmentRecords0(
			Integer handle, int maxBufferSize,
			VWEnvironmentData startRecord, boolean throwException)
			throws Exception;

	private native VWSecurityDomain[] fetchSecurityDomains0(Integer handle)
			throws Exception;

	private native VWParticipant[] fetchParticipants0(Integer handle, String domainName,
			String[] theUserNameList, long argFlag) throws Exception;

	private native VWQueryResults qDoQuery0(Integer handle, int viewId, int resultType,
			int maxNumToReturn, String indexName, Object[] minValues,
			Object[] maxValues, int queryFlags, String preFilterSQL,
			Object[] substitutionVarNames, VWQueueRecord startRecord,
			double rpUniqueId, boolean userBoundQuery) throws Exception;

	private native int getQueueDepth0(Integer handle, int viewId, boolean userBoundQueueQuery)
			throws Exception;

	private native boolean getLoggingState0(Integer handle, int viewId,
			int loggingOption) throws Exception;

	private native void logMessage0(Integer handle, int viewId,
			int loggingOption, String message) throws Exception;

	/**
	 * The lock and fetch natives are declared to return Object. Their Java callers check whether
	 * the value is a VWException and, for fetches, whether it is a VWWorkElementFields.
	 */
	private native Object qLockWorkObject0(Integer handle, int viewId,
			VWWorkObjectID workObjectId, String msg, boolean overrideLock,
			int queryFlags) throws Exception;

	private native Object qLockInvocation0(Integer handle, int viewId,
			VWWorkObjectID workObjectId, String msg, boolean overrideLock,
			int queryFlags) throws Exception;

	private native Object queueGetWorkElementFields0(Integer handle, int viewId,
			VWWorkObjectID workObjectId, int resultType, boolean lock,
			String msg, boolean overrideLock, boolean userBoundQuery,
			int queryFlags) throws Exception;

	private native Hashtable getIndexFields0(Integer handle, String queueName)
			throws Exception;

	private native String[] getExposedFields0(Integer handle, String queueName)
			throws Exception;

	private native VWField[] getNewWorkObjectFields0(Integer handle,
			String rosterName) throws Exception;

	/**
	 * The terminate and delete natives take the whole id array, and their callers index the
	 * returned array at the same positions as the ids.
	 */
	private native Object[] terminateWorkObject0(Integer handle, int viewId,
			int queryType, VWWorkObjectID[] workObjectIds,
			boolean throwException, boolean userBoundQuery) throws Exception;

	private native Object[] deleteWorkObject0(Integer handle, int viewId,
			int queryType, VWWorkObjectID[] workObjectIds,
			boolean overrideLock, boolean force, boolean throwException,
			boolean userBoundQuery) throws Exception;

	private native void doReject0(Integer handle, int viewId,
			VWWorkObjectID workObjectId, int saveType) throws Exception;

	/**
	 * Shared by doReassign, with action 4 or 2, and doReturn, with action 1.
	 */
	private native void doSaveandRedirect0(Integer handle, int viewId,
			int queryType, VWWorkObjectID workObjectId, int saveType,
			VWField[] fieldValues, String exception,
			String exceptionDescription, boolean isExceptionMap,
			boolean throwException, boolean userBoundQuery, int action,
			String domainName, String participantName, String queueName,
			long argFlag) throws Exception;

	public native VWQueueStats getQueueStatistics0(Integer handle, int viewId, Date startTime,
			Date endTime, int timeUnits) throws VWException;

	private native Integer qDoQueryCount0(Integer handle, int viewId, int resultType,
			String indexName, Object[] minValues, Object[] maxValues,
			int queryFlags, String preFilterSQL,
			Object[] substitutionVarNames, boolean userBoundQuery)
			throws Exception;

	private native VWReturnStackElement[] queueGetReturnStackElements0(
			Integer handle, int viewId, VWWorkObjectID workObjectId,
			boolean userBoundQuery) throws Exception;

	private native Boolean[] fetchAttachmentIsReferenced0(
			Integer handle, VWAttachment[] theAttachments) throws Exception;

	private native VWQueryResults fetchAttachmentIsReferencedBy0(
			Integer handle, VWAttachment theAttachment, int theLimit,
			int workClassId, String wobNum) throws Exception;

	private native String[] getRosterNames0(Integer handle, boolean ignoreSecurity)
			throws Exception;

	private native String[] getWorkClassNames0(Integer handle,
			boolean ignoreSecurity, String baseWCName) throws Exception;

	private native VWAttributeInfo getAttributes0(Integer handle, int nFlag)
			throws Exception;

	private native VWProcess getProcess0(Integer handle, int workSpaceId,
			int workClassId, String workflowNumber) throws Exception;

	private native int getRosterCount0(Integer handle, int viewId)
			throws Exception;

	private native boolean inject0(Integer handle, String rosterName,
			VWField[][] fieldValues, String[] rosterNames, String sessionName,
			String transactionName) throws Exception;

	private native VWInjectInfo getInjectSessionInfo0(Integer handle, String rosterName,
			String sessionName, boolean nextName) throws Exception;

	private native boolean deleteInjectSession0(Integer handle, String rosterName,
			String sessionName) throws Exception;

	private native VWQueryResults sDoQuery0(Integer handle, int viewId, int resultType,
			int maxNumToReturn, String indexName, Object[] minValues,
			Object[] maxValues, int queryFlags, String preFilterSQL,
			Object[] substitutionVarNames, VWRosterRecord startRecord,
			double rpUniqueId) throws Exception;

	private native Object rLockWorkObject0(Integer handle, int viewId,
			VWWorkObjectID workObjectId, String msg, boolean overrideLock,
			int queryFlags) throws Exception;

	private native Object rLockInvocation0(Integer handle, int viewId,
			VWWorkObjectID workObjectId, String msg, boolean overrideLock,
			int queryFlags) throws Exception;

	private native Object rosterGetWorkElementFields0(Integer handle, int viewId,
			VWWorkObjectID workObjectId, int resultType, boolean lock,
			String msg, boolean overrideLock, int queryFlags) throws Exception;

	public native VWRosterStats getRosterStatistics0(Integer handle, int viewId,
			Date startTime, Date endTime, int timeUnits) throws VWException;

	private native VWRosterDefinition getRosterDefinition0(Integer handle,
			String rosterName) throws Exception;

	private native VWField[] getNewStepElement0(Integer handle, String workClassName)
			throws Exception;

	private native Object[] saveNewStepElement0(Integer handle, VWField[] fieldValues,
			String workClassName, int workSpaceId) throws Exception;

	private native VWField[] getNewStepFromVWVersion0(Integer handle, String vwversion)
			throws Exception;

	private native boolean checkVWVersion0(Integer handle, String vwversion)
			throws Exception;

	private native Integer sDoQueryCount0(Integer handle, int viewId, int resultType,
			String indexName, Object[] minValues, Object[] maxValues,
			int queryFlags, String preFilterSQL,
			Object[] substitutionVarNames) throws Exception;

	private native VWReturnStackElement[] rosterGetReturnStackElements0(
			Integer handle, int viewId, VWWorkObjectID workObjectId)
			throws Exception;

	/**
	 * getLockStatus0 and unlockSave0 handle one id per call, so their callers loop over the ids.
	 */
	private native Object getLockStatus0(Integer handle, int viewId,
			int queryType, VWWorkObjectID workObjectId,
			boolean throwException, boolean userBoundQuery) throws Exception;

	private native Object unlockSave0(Integer handle, int viewId, int queryType,
			VWWorkObjectID workObjectId, int saveType, VWField[] fieldValues,
			String exception, String exceptionDescription,
			boolean isExceptionMap, boolean unlockAll, boolean dispatchAll,
			boolean throwException, boolean userBoundQuery) throws Exception;

	/**
	 * Parses the arguments, constructs and binds the server, then serves until terminated. -debug
	 * turns on tracing, -t<dir> sets the trace directory, an argument starting with FNVW_prefix
	 * gives both the registry key and the id, and bare integers fill svrId first and the port
	 * after. For example, <prefix>12 2000 -t/var/tmp gives id 12, port 2000 and trace directory
	 * /var/tmp. Any exception writes its message to the exception file and exits with status 1.
	 */
	public static void main(String args[]) {
		boolean bDebugOn = false;
		int svrId = -1;
		int portNumber = -1;
		String traceDirNameArg = "";
		String registryKeyArg = null;
		Registry serverRegistry = null;
		VWServer serverObj = null;
		try {
			int intVal;
			int i;
			// Matching uses a lowercased copy, so -DEBUG and -T are accepted. The -t directory and
			// the registry key are taken from the original argument, keeping their case.
			for (int iArg = 0; iArg < args.length; iArg++) {
				String lowerArgStr = args[iArg].toLowerCase(
						Locale.ENGLISH);
				if (lowerArgStr.equals("-debug")) {
					bDebugOn = true;
				} else if (lowerArgStr.startsWith("-t")) {
					if (args[iArg].length() > 2) {
						traceDirNameArg = args[iArg].substring(2);
					}
				} else if (lowerArgStr
						.startsWith(VWServer.FNVW_prefix)) {
					// The id is the text after the last dot. A non-numeric tail throws
					// NumberFormatException, which the outer catch turns into exit status 1.
					i = lowerArgStr.lastIndexOf('.');

					svrId = Integer.valueOf(lowerArgStr
							.substring(i + 1));

					registryKeyArg = args[iArg];
				} else {
					// A non-numeric argument leaves intVal at -1 and is ignored, and so is the
					// literal -1 itself, since -1 marks an unset value.
					intVal = -1;

					try {
						intVal = Integer.parseInt(lowerArgStr);
					} catch (Exception e) {
					}

					// Once an id is known, from the prefix or an earlier integer, every later
					// integer overwrites the port.
					if (intVal != -1) {
						if (svrId == -1) {
							svrId = intVal;
						} else {
							portNumber = intVal;
						}
					}
				}
			}

			// Without an id, the arguments and the usage text go to the fallback exception file,
			// since no trace directory has been applied yet, and the process exits with status 1.
			if (svrId == -1) {

				StringBuffer sBuf = new StringBuffer();
				for (i = 0; i < args.length; i++) {
					sBuf.append(args[i]).append("  ");
				}
				writeMessageToExceptionFile(new StringBuffer().append(
						"Failed to find the server ID in the command line arguments : \n").append(sBuf.toString()).append("\n").append(usage().toString()).append("\n\n").toString());
				System.err.println(usage());
				System.exit(1);
			}

			// A failing constructor throws RemoteException, so nothing is bound and the outer
			// catch ends the process.
			serverObj = new VWServer(bDebugOn, svrId, traceDirNameArg);

			if (bDebugOn) {
				serverObj
						.javaSideLogToVWTRACE(new StringBuffer().append(
								"Server ID ").append(svrId).append(": ").append("VWServer Constructed, about to bind to registry").toString());
			}

			// With no port argument the registry is looked up on the local host's default port,
			// which the debug message below reports as 1099.
			if (portNumber == -1) {
				serverRegistry = LocateRegistry.getRegistry();
			} else {
				serverRegistry = LocateRegistry.getRegistry(portNumber);
			}

			// rebind replaces any object already bound under the same key.
			serverRegistry.rebind(registryKeyArg, serverObj);

			if (bDebugOn) {
				VWString msg = new VWString(
						"vw.server.BoundInRegistryPort",
						"{0} bound in registry port: {1}.",
						registryKeyArg, (portNumber == -1) ? "default(1099)"
								: String.valueOf(portNumber));

				serverObj.javaSideLogToVWTRACE(
						new StringBuffer().append(
								"Server ID ").append(svrId).append(": ").append(
								msg.toString()).toString());
			}
			// Blocks the main thread until terminateServer is called. All commands are performed
			// on this thread.
			serverObj.performCommand(registryKeyArg, serverObj,
					serverRegistry);
			// Reached only after a normal return from performCommand, so the library is shut down
			// once, after serving ends.
			serverObj.libExit();
			serverObj = null;
			System.runFinalization();
			System.gc();
			System.exit(0); // normal exit

		} catch (Exception e) {
			writeMessageToExceptionFile(e.getMessage());
			System.err.println(e.getMessage());
			if (serverObj != null) {
				if (bDebugOn) {
					dumpExceptionStack(e);
				}
			}

			// An ArrayIndexOutOfBoundsException also writes the usage text after its message.
			if (e instanceof java.lang.ArrayIndexOutOfBoundsException) {
				VWString strMsg = usage();
				writeMessageToExceptionFile(strMsg.toString());
			}
			System.exit(1); // abnormal exit
		}
	}

	/**
	 * Usage text written to stderr and the exception file when the arguments are wrong.
	 */
	protected static VWString usage() {
		return new VWString(
				"vw.server.Usage",
				"Usage: VWServer [-debug] servername [portnumber] [-t<trace_file_directory_name>]");
	}

	/**
	 * Does nothing unless debugOn. After the library is loaded, lines go through messageToLog at
	 * Info level with a prefix naming this server id. Before that, each line is appended to
	 * <traceDir><sep>vwtrace with a time stamp and the thread, the file being opened and closed
	 * per line. Failures go to the exception file instead of propagating, so trace calls never
	 * break their callers.
	 */
	private synchronized void javaSideLogToVWTRACE(String message) {
		if (!debugOn) {
			return;
		}

		// The native path returns here, so the vwtrace file is never written once the library is
		// loaded.
		if (bVWJAVA_loaded) {
			try {
				String txt = new StringBuffer("JNI VWServer, server ID ").append(serverId).append(" : ").append(message).toString();

				messageToLog(toFNSysLog, Info, txt);
			} catch (Exception e) {
				writeMessageToExceptionFile(new StringBuffer()
						.append("Got exception logging through JNI in javaSideLogToVWTRACE (\"").append(message).append("\") \n Exception is : ").append(e.getMessage()).toString());
			}
			return;
		}

		String traceFileName = null;

		try {
			traceFileName = new StringBuffer().append(fnswLocalTmp).append(fSeparator).append("vwtrace").toString();
			// FileWriter in append mode adds to the file across calls and server runs. Closing
			// after every line makes each message reach the file at once.
			PrintWriter traceFileVWServer = new PrintWriter(new BufferedWriter(new FileWriter(traceFileName, true)), true);
			traceFileVWServer.println(new StringBuffer().append(
					timeStampFormatter.format(new Date())).append(" (").append(Thread.currentThread().toString()).append(") ").append("JAVA VWServer, server ID ").append(serverId).append(" : ").append(message).toString());
			traceFileVWServer.close();
		} catch (Exception e) {
			writeMessageToExceptionFile(new StringBuffer()
					.append("Got exception logging from java code in javaSideLogToVWTRACE (\"").append(message).append("\") \n Exception is : ").append(e.getMessage()).append("\nTraceFileName is : ").append(traceFileName).toString());
		}
	}

	/**
	 * Appends a time stamp and the full stack trace to the exception file, opening and closing it
	 * per call, regardless of debugOn. It is static and synchronized on the class, so writers from
	 * different threads do not interleave. Any I/O failure is swallowed, since there is nowhere
	 * left to report it.
	 */
	private synchronized static void dumpExceptionStack(Throwable ex) {
		try {
			PrintWriter EXC_FileVWServer = new PrintWriter(new BufferedWriter(new FileWriter(
					EXC_FileName, true)), true);
			// Compares against the fallback name, so the note appears only when the constructor
			// has not yet set a per-server file name.
			if (EXC_FileName.equals("jVWServerX.exc")) {
				EXC_FileVWServer.println("This file's name is \"jVWServerX.exc\", so the problem happened early in VWServer.main(), before the log file directory name was known, probably during or shortly after command argument processing.\n");

			}
			EXC_FileVWServer.println(fullDateFormatter.format(new Date()));
			ex.printStackTrace(EXC_FileVWServer);
			EXC_FileVWServer.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Appends one dated message line to the exception file, with the same locking, fallback note
	 * and silent failure as dumpExceptionStack.
	 */
	private synchronized static void writeMessageToExceptionFile(String message) {
		try {
			PrintWriter EXC_FileVWServer = new PrintWriter(new BufferedWriter(new FileWriter(
					EXC_FileName, true)), true);
			if (EXC_FileName.equals("jVWServerX.exc")) {
				EXC_FileVWServer.println("This file's name is \"jVWServerX.exc\", so the problem happened early in VWServer.main(),  before the log file directory name was known,probably during or shortly after command argument processing.\n");

			}
			EXC_FileVWServer.println(new StringBuffer().append(fullDateFormatter.format(new Date())).append(" ").append(message).toString());
			EXC_FileVWServer.close();
		} catch (Exception e) {
		}
	}

}

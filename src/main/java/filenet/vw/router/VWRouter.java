package filenet.vw.router;

import filenet.vw.api.VWException;
import filenet.vw.api.VWServerException;
import filenet.vw.base.IVWMemory;
import filenet.vw.base.RetryManager;
import filenet.vw.base.VWAuthItem;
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
import filenet.vw.server.IVWRouter;
import filenet.vw.server.IVWServerVersionEx;
import filenet.vw.server.VWCapsule;
import filenet.vw.server.VWCommandResult;
import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;
import filenet.vw.server.VWLogonCredentials;
import filenet.vw.server.VWLogonResult;
import filenet.vw.server.VWNoOnlineClassesException;
import filenet.vw.server.VWOpNotAllowedException;
import filenet.vw.server.VWServerCommand;
import filenet.vw.server.VWStaleLogonException;
import filenet.vw.sysutils.VWRegistryTool;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

public class VWRouter extends VWUnicastRemoteObject implements IVWCommand, IVWRouter, IVWMemory, IVWServerVersionEx {
	private static final long serialVersionUID = 119072L;
	/**
	 * Bounds regions at 50 × 20 = 1000 in the constructor. It is also the threshold above which
	 * the RMI connect count replaces the default backlog.
	 */
	protected static final int MAX_ISOLATED_REGIONS = 50;
	/**
	 * Configuration maps by isolated region.
	 */
	protected Hashtable configMaps;
	/**
	 * List containing server forward objects.
	 */
	protected Hashtable serverFwdTable;
	/**
	 * List containing queues.
	 */
	protected Hashtable queueFwdTable;
	/**
	 * List containing rosters.
	 */
	protected Hashtable rosterFwdTable;
	/**
	 * List containing server ip addresses.
	 */
	protected Hashtable serverAddressTable = null;
	/**
	 * logon name used to login to VWServer
	 */
	protected String logonName;
	/**
	 * logon password used to login to VWServer
	 */
	protected String logonPassword;
	/**
	 * Replaced by the credentials the server returns after each logon. update rebuilds it from
	 * name and password when the time stamps differ.
	 */
	protected VWLogonCredentials serviceCredentials = null;
	/**
	 * logon handle received from server
	 */
	protected Object logonHandle = null;
	/**
	 * logon results received from server
	 */
	protected VWLogonResult logonResult = null;
	/**
	 * logon results received from server
	 */
	protected Hashtable logonResults;
	/**
	 * return result parameter
	 */
	protected boolean returnResult = false;
	/**
	 * primary isolated region
	 */
	protected int primaryRegion = 0;
	/**
	 * router name
	 */
	protected String routerName = null;
	/**
	 * router short name (without FileNet.VW.VWRouter prefix)
	 */
	protected static String routerShortName = null;
	/**
	 * VWServer URL
	 */
	protected String serviceURL = null;
	/**
	 * registry port
	 */
	protected int routerPort = 0;
	/**
	 * PPM web application port
	 */
	protected int ppmPort = 0;
	/**
	 * VWJS web application name
	 */
	protected String VWJSName = null;
	/**
	 * VWJS web application port
	 */
	protected int VWJSPort = 0;
	/*
	 * True if using router for local apps only.
	 */
	private boolean localRouter = false;
	/*
	 * Router running state (service, taskmanager, or not).
	 */
	private int runState = 0;
	/**
	 * Installed RMISocket factory flag
	 */
	private static boolean isSetRMISocketFactory = false;
	/**
	 * Java 5 Logger
	 */
	private static Logger logger = null;
	/**
	 * Java 5 Logger FileHandler
	 */
	private static FileHandler m_fileHandler = null;
	/**
	 * Java 5 Logger class name
	 */
	private static String m_className = classForName("filenet.vw.router.VWRouter").getName();
	private static final int MAXSESSIONS = 200;
	/**
	 * Maximum time to retry connections.
	 */
	protected long CONNECT_RETRY_TIME = 180 * 1000; // 3 minutes
	/**
	 * Used for start time
	 */
	protected long startTime;
	protected long lastUsed;
	protected long[] VWRouter;
	/**
	 * True if router is live.
	 */
	protected boolean live = true;
	/**
	 * True only while the constructor runs. On failure it stays set, and routerStopping becomes
	 * true as well.
	 */
	private boolean routerConstructing = false;
	private boolean routerStopping = false;
	/**
	 * Used for counting the number of persistent connections
	 */
	private int useCount = 0;
	/**
	 * Backlog value for RMI Listener
	 */
	private int rmibacklog = 100;
	/**
	 * Default debug level received from command line.
	 */
	private static int debugLevel = 0;
	/**
	 * Queue.
	 */
	private static final String QUEUE = "QUEUE";
	/**
	 * Roster.
	 */
	private static final String ROSTER = "ROSTER";
	/**
	 * Server.
	 */
	private static final String SERVER = "SERVER";
	/**
	 * KEY_MASK is used to create roster or queue hash tables key.
	 */
	private static final int KEY_MASK = 0x0000;

	/**
	 * @return the file date
	 */
	public static String _get_FILE_DATE() {
		return "$Date:   25 Jan 2008 16:48:58  $"; //$NON-NLS-1$
	}

	/**
	 * @return the file author
	 */
	public static String _get_FILE_AUTHOR() {
		return "$Author:   dev01  $"; //$NON-NLS-1$
	}

	/**
	 * @return the file revision
	 */
	public static String _get_FILE_REVISION() {
		return "$Revision:   1.126.1.1  $"; //$NON-NLS-1$
	}

	/******
	 * Constructor for the router capsule.
	 *
	 * @param theServiceURL Service URL to connect to service.
	 * @param userName Logon username.
	 * @param password Logon password.
	 * @param aRouterPort Registry port number.
	 */
	public VWRouter(String theRouterName, String theServiceURL, String userName, String password, int aRouterPort, int aPPMPort, int isolatedRegion, int multirmiconnects, int debugOn, String aVWJSName,
			int aVWJSPort, int register, int theRunState) throws RemoteException, VWException
	{
		final String method = "VWRouter"; //$NON-NLS-1$
		// Initialize loggers.
		initializeLogger(theRouterName, debugOn);
		try {
			routerConstructing = true;
			runState = theRunState;
			logger.fine(m_className, method, "VWRouter constructing  " + this.primaryRegion); //$NON-NLS-1$
			this.returnResult = true;
			if (theRouterName != null) {
				// Only the short name is validated. The first character must be a letter, and the
				// rest letters, digits, '_' or '-'. "Router_1-a" passes; "1router" and "r.1" are
				// rejected. Character.isLetter also accepts non-ASCII letters.
				for (int i = 0; i < theRouterName.length(); i++) {
					char ch = theRouterName.charAt(i);
					if (i == 0) {
						if (!Character.isLetter(ch)) {
							logger.fine(m_className, method, "VWRouter constructor: Bad first character in VWRouter name  " + theRouterName + " " + ch); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							throw new VWException("vw.router.VWRouterNameFirstCharBad", "Router name is not valid.  Name must start with an alphabetic character."); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					if (!Character.isLetterOrDigit(ch) && (ch != '_')) {
						if (ch != '-') {
							logger.fine(m_className, method, "VWRouter constructor: Bad VWRouter name  " + theRouterName + " " + ch); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							throw new VWException("vw.router.VWRouterNameBad", "Router name is not valid.  Name must contain alphabetic, numeric, minus and underscore characters."); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				}
			}
			theRouterName = "FileNET.VW.VWRouter." + theRouterName; //$NON-NLS-1$
			// routerName holds the prefixed form, which getSession and getAllServers compare
			// against.
			this.routerName = theRouterName;
			this.serviceURL = theServiceURL;
			this.logonName = userName;
			this.logonPassword = password;
			this.primaryRegion = isolatedRegion;
			logger.fine(m_className, method, "VWRouter constructing++  " + this.primaryRegion); //$NON-NLS-1$
			// Valid regions run from 1 to MAX_ISOLATED_REGIONS * 20, that is 1 to 1000. The value
			// 0, main's default for ir, is rejected.
			if ((this.primaryRegion <= 0) || (this.primaryRegion > (MAX_ISOLATED_REGIONS * 20))) {
				throw new VWException("vw.router.VWRouterBadRegion", "Primary Isolated region is not valid. {0}", new Integer(this.primaryRegion)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			if (this.routerName == null || this.routerName.length() < 1) {
				throw new VWException("vw.router.VWRouterNameNull", "Router Name must be entered."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			if (this.serviceURL == null || this.serviceURL.length() < 1) {
				throw new VWException("vw.router.VWRouterURLNull", "VW Server URL must be entered."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			if (this.logonName == null || this.logonName.length() < 1) {
				throw new VWException("vw.router.VWRouterUserNameNull", "User name for router to access VWService, must be entered."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			this.routerPort = aRouterPort;
			this.ppmPort = aPPMPort;
			this.VWJSName = aVWJSName;
			this.VWJSPort = aVWJSPort;
			debugLevel = debugOn;

			/*
			 * Initialize first service to start
			 */
			logger.finer(m_className, method, "Router will be initialized with first user for region: " + this.primaryRegion); //$NON-NLS-1$
			// Built before startService, because the first map request logs on with these
			// credentials.
			this.serviceCredentials = new VWLogonCredentials(this.logonName, this.logonPassword, isolatedRegion);

			// The backlog keeps its default of 100 unless more than 50 connects are asked for. A
			// request of 60 gives a backlog of 60; 300 gives 300.
			if (multirmiconnects > MAX_ISOLATED_REGIONS) {
				this.rmibacklog = multirmiconnects;
			}
			// RMISocketFactory.setSocketFactory may be set only once per JVM. Later routers in the
			// same JVM therefore reuse the first factory and its backlog.
			if (isSetRMISocketFactory == false) {
				RMISocketFactory.setSocketFactory(new VWRMISocketFactory(this.rmibacklog));
				isSetRMISocketFactory = true;
			}
			// Failing to reach the PPM, or finding no online classes, does not stop construction,
			// and the router is still bound. sendCommand calls startService again only when the
			// server table is null or empty. Any other failure aborts through the outer catch.
			try {
				startService();
			}
			catch (Exception ee) {
				logger.fine(m_className, method, "VWRouter constructor: first attempt have router connect to server has failed == Information Logging: " + ee.getMessage()); //$NON-NLS-1$
				// if we could not get the PPM connection up, issue warning
				// message and continue
				if (ee instanceof VWConnectToServerException) {
					VWString message = new VWString("filenet.vw.router.VWRouter.UnableToConnectToPPM", //$NON-NLS-1$
							"Failed to connect to the PPM - will retry later."); //$NON-NLS-1$
					System.err.println("ROUTER-WARNING:" + message.toString()); //$NON-NLS-1$
					logger.warning(m_className, method, message.toString());
				}
				else if (ee instanceof VWNoOnlineClassesException) {
				}
				else {
					logger.log(Level.FINE, m_className, method, ee.getLocalizedMessage(), ee);
					throw ee;
				}
			}

			// With register 1 the router is bound under its full name, unless routerPort is
			// negative. Any other value marks the router local-only, and nothing is bound.
			if (register == 1) {
				/*
				 * bind remote object
				 */
				if (routerPort > -1) {
					bindService(this.routerName, this, routerPort);
				}
				String msg = this.routerName + " bound in registry."; //$NON-NLS-1$
				logger.fine(m_className, method, msg);
			}
			else {
				this.localRouter = true;
			}

			VWString startedMsg = new VWString("filenet.vw.router.VWRouter.RouterStarted", "Router {0} started."); //$NON-NLS-1$ //$NON-NLS-2$
			logger.info(startedMsg.toString(theRouterName));
			routerConstructing = false;
			return;
		}
		catch (Exception e) {
			try {
				this.routerStopping = true;
				reset();
			}
			catch (Throwable ex) {
				/* A stop done in an exception is do your best */
			}
			logger.fine(m_className, method, "VWRouter constructor: throw exception :" + e.getMessage());
			if (e instanceof VWNoOnlineClassesException) {
			}
			else {
				logger.log(Level.FINE, m_className, method, e.getLocalizedMessage(), e);
			}
			if (e instanceof VWException) {
				throw (VWException) e;
			}
			else if (e instanceof RemoteException) {
				throw (RemoteException) e;
			}
			else {
				throw new VWException("vw.router.VWRouterConstructorFailed", "Router constructor failed {0}", e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}

	/******
	 * Constructor for VWRouterTool, which sets the connectRetry Timeout.
	 *
	 */
	public VWRouter(String theRouterName, String theServiceURL, String userName, String password, int aRouterPort, int aPPMPort, int isolatedRegion, int multirmiconnects, int debugOn, String aVWJSName,
			int aVWJSPort, long connectRetry, int register, int runState) throws RemoteException, VWException
	{
		// The retry time is applied only after the other constructor returns, so the initial
		// startService still runs with the default of 180 seconds.
		this(theRouterName, theServiceURL, userName, password, aRouterPort, aPPMPort, isolatedRegion, multirmiconnects, debugOn, aVWJSName, aVWJSPort, register, runState);
		setConnectRetryTime(connectRetry);
	}

	protected static synchronized void PrintToFile(String text) {
		logger.fine(text);
	}

	protected static synchronized void PrintExToFile(Exception ex) {
		logger.log(Level.FINE, ex.getLocalizedMessage(), ex);
	}

	/***
	 * Binds the routername to the given server
	 *
	 * @param theName Name of the service to bind to RMI registry.
	 * @param theObject Remote object.
	 * @param thePort Port number that RMI registry listens on.
	 */
	protected static void bindService(String theName, IVWCommand theObject, int thePort) throws Exception
	{
		final String method = "bindService"; //$NON-NLS-1$
		int aPort = thePort;
		// Port 0 stands for the default registry port 32771. reset applies the same rule when
		// unbinding.
		if (aPort == 0) {
			aPort = 32771;
		}
		VWRegistryTool.rebind(theName, theObject, aPort);
		logger.fine(m_className, method, "VWRouter bound..." + theName + " " + aPort); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/***
	 * Creates the primary server and initializes the list of queues and rosters.
	 */
	private void startService() throws VWException {
		final String method = "startService"; //$NON-NLS-1$
		logger.fine(m_className, method, "VWRouter startService...." + routerName); //$NON-NLS-1$
		// Each start replaces all three forward tables and clears the logon results. Server 0 must
		// be created before the map is fetched, because retrieveMap sends through server 0.
		this.useCount++;
		this.logonResults = null;
		queueFwdTable = new Hashtable();
		rosterFwdTable = new Hashtable();
		serverFwdTable = new Hashtable();
		try {
			logger.fine(m_className, method, "VWRouter construct serviceURL..." + this.serviceURL); //$NON-NLS-1$
			/*
			 * Create the server
			 */
			createNewServer(0, this.serviceURL, this.primaryRegion);
			getNewConfigMap(this.primaryRegion);
		}
		catch (Exception e) {
			logger.fine(m_className, method, "VWRouter construct exception: region: " + this.primaryRegion + " " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			if (e instanceof VWNoOnlineClassesException) {
			}
			else {
				logger.log(Level.FINE, m_className, method, e.getLocalizedMessage(), e);
			}
			if (e instanceof VWException) {
				throw (VWException) e;
			}
			else {
				throw new VWException("vw.router.VWRouterStartServiceFailed", "Could not start router to service {0} {1} ", this.serviceURL, e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}

	/******
	 * Returns the service URL this router connects to.
	 */
	public String getServiceURL() throws RemoteException {
		return this.serviceURL;
	}

	/******
	 * Returns the port number for PPM web application.
	 */
	public int getPPMPort() {
		return this.ppmPort;
	}

	/******
	 * Returns the port number this router listens on.
	 */
	public int getRouterPort() {
		return this.routerPort;
	}

	/******
	 * Returns the RmI Listener backlog value used for this router instance.
	 */
	public int getRMIBacklog() {
		return this.rmibacklog;
	}

	/******
	 * Returns the router's full name, qualified package name.
	 */
	public String getRouterName() {
		return this.routerName;
	}

	/******
	 * Returns the router's primary Isolated Region.
	 */
	public int getIsolatedRegion() {
		return this.primaryRegion;
	}

	/******
	 * Returns the time in seconds used to connect to server.
	 */
	public long getConnectRetryTime() throws RemoteException {
		// Stored in milliseconds and reported in seconds: the default 180000 gives 180.
		return (CONNECT_RETRY_TIME / 1000);
	}

	/******
	 * Changes the time in seconds used to retry connections to the server
	 */
	public void setConnectRetryTime(long retrytime) throws RemoteException {
		// Only 1 to 499 seconds are accepted; anything else, including 0, leaves the current
		// value. For example, 30 is stored as 30000 ms.
		if (0 < retrytime && retrytime < 500)
			CONNECT_RETRY_TIME = retrytime * 1000;
	}

	/******
	 * Sets the current debug level of the router.
	 */
	public void setDebugLevel(int theDebugLevel) throws RemoteException {
		debugLevel = theDebugLevel;
		setLoggingLevel(theDebugLevel);
	}

	/******
	 * Returns the current debug level of the router.
	 */
	public int getDebugLevel() throws RemoteException {
		return debugLevel;
	}

	/******
	 * Returns a URL prefixed with "rmi:" string.
	 */
	public String formatURL(String aName) {
		final String method = "formatURL"; //$NON-NLS-1$
		String url = aName;
		if (!url.toUpperCase(Locale.ENGLISH).startsWith("RMI://")) //$NON-NLS-1$
		{
			if (!(url.startsWith("//"))) //$NON-NLS-1$
			{
				url = "//" + url; //$NON-NLS-1$
			}
			url = "rmi:" + url; //$NON-NLS-1$
		}
		String slash = "/"; //$NON-NLS-1$
		int len = url.length();
		int inx = url.lastIndexOf(slash);
		if (inx == len - 1) {
			url = url.substring(0, inx);
		}
		logger.finer(m_className, method, "formatURL .... url " + url); //$NON-NLS-1$
		return url;
	}

	/******
	 * Returns a URL prefixed with "rmi:" and ppm sub-folder, VWPPM.
	 */
	public String createURLString(String aServerName) throws MalformedURLException {
		final String method = "createURLString"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter createURL...." + aServerName); //$NON-NLS-1$
		String url = formatURL(aServerName);
		/*
		 * Use PPM port if configured
		 */
		if (this.ppmPort == 0) {
			url = url + "/FileNET.VW.VWPPM"; //$NON-NLS-1$
		}
		else if (this.ppmPort > 0) {
			url = url + ":" + this.ppmPort + "/" + "FileNET.VW.VWPPM"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		else {
			/*
			 * Else pport == -1, check for VWJS otherwise none
			 */
			if (this.ppmPort == -1 && this.VWJSName != null) {
				if (this.VWJSPort > 0) {
					url = url + ":" + this.VWJSPort + "/" + this.VWJSName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
				else {
					url = url + "/" + this.VWJSName; //$NON-NLS-1$
				}
			}
		}
		logger.finer(m_className, method, "createURLString .... url " + url); //$NON-NLS-1$
		return url;
	}

	/******
	 * Returns a queue or roster for a given runnable service.
	 */
	public IVWCommand getSessionItem(int anIsolatedRegion, String aName, String aType) throws RemoteException, VWException {
		final String method = "getSessionItem"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter getSessionItem: type " + aType); //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter getSessionItem: name " + aName); //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter getSessionItem: region " + anIsolatedRegion); //$NON-NLS-1$
		IVWCommand result = null;
		try {
			// A null type returns null. QUEUE and ROSTER match in any letter case; every other
			// type is treated as a server type.
			if (aType != null) {
				// Queue
				String theType = aType.toUpperCase(Locale.ENGLISH);
				if (theType.equals(QUEUE)) {
					result = queueConnection(aName, anIsolatedRegion);
				} // Roster
				else if (theType.equals(ROSTER)) {
					result = rosterConnection(aName, anIsolatedRegion);
				} // Server
				else {
					String anum = null;
					if (!aType.toUpperCase(Locale.ENGLISH).startsWith(SERVER, KEY_MASK + SERVER.length())) // SERVER
					{
						logger.fine(m_className, method, "VWRouter getSession+++***...." + aType); //$NON-NLS-1$
						anum = aType.substring(SERVER.length() + KEY_MASK);
					}
					logger.fine(m_className, method, "VWRouter getSession***...." + aType + " " + anum); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					int index = (new Integer(anum)).intValue();
					logger.fine(m_className, method, "VWRouter getSession index for server.." + new Integer(index)); //$NON-NLS-1$
					if (serverFwdTable != null) {
						// get the server entry (VWServerForward)
						// if found use it
						result = (IVWCommand) serverFwdTable.get(new Integer(index));
					}
					// A server forward not yet known is created on demand. Since no URL is given,
					// its address comes from the server list.
					if (result == null) {
						try {
							result = createNewServer(index, null, anIsolatedRegion);
						}
						catch (Exception eee) {
							if (eee instanceof VWNoOnlineClassesException) {
							}
							else {
								logger.log(Level.FINE, m_className, method, eee.getLocalizedMessage(), eee);
							}
							throw new VWException("vw.router.VWRouterURLCreationFailed", "Router URL creation failed for server {0} {1}", new Integer(index), eee.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						}
					}
				}
			}
		}
		catch (MalformedURLException ex) {
			logger.fine(m_className, method, "VWRouter getSession Item: malformed URL exception " + ex.getMessage()); //$NON-NLS-1$
			logger.fine(m_className, method, "VWRouter getSessionItem: Name " + aName + "isolatedRegion " + anIsolatedRegion + "type " + aType); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			logger.fine(m_className, method, "VWRouter getSessionItem URL Error from client:" + ex.getMessage());
			throw new VWException("vw.router.VWRouterURLCreationFailed", "Router URL creation failed {0}", ex.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return result;
	}

	/******
	 * Returns a all servers for the router.
	 */
	public IVWCommand[] getAllServers() throws RemoteException
	{
		return null;
	}

	/***
	 * Create a new server for the given server number.
	 *
	 * @return IVWCommand interface.
	 */
	private IVWCommand createNewServer(int serverNum, String serverURL, int anIsolatedRegion) throws RemoteException, MalformedURLException, Exception {
		final String method = "createNewServer"; //$NON-NLS-1$
		IVWCommand result = null;
		logger.finer(m_className, method, "VWRouter createNewServer...." + routerName + " " + serverNum); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Server 0 with no URL always uses the configured service URL. Other servers are found in
		// the address table, which is loaded from the server on first need and keyed by server
		// number.
		if (serverNum == 0 && serverURL == null) {
			serverURL = this.serviceURL;
		}
		if (serverURL == null) {
			if (serverAddressTable == null) {
				retrieveServers();
			}
			InetAddress addr = (InetAddress) serverAddressTable.get(new Integer(serverNum));
			serverURL = addr.getHostAddress();
			logger.finer(m_className, method, "Create new server: serverURL =" + serverURL); //$NON-NLS-1$
		}
		String url = formatURL(serverURL);
		// The registry listing is for diagnostics only. A failure is logged as a warning, and the
		// forward is still created.
		try {
			String[] names = null;
			// display PPM name if found in registry
			if (this.ppmPort > 0) {
				names = Naming.list(url + ":" + this.ppmPort); //$NON-NLS-1$
			}
			else {
				names = Naming.list(url);
			}
			if (debugLevel >= 2) {
				logger.finer(m_className, method, "PPM previously registered for server"); //$NON-NLS-1$
				for (int i = 0; i < names.length; i++)
					logger.finer(m_className, method, names[i]);
			}
		}
		catch (Exception e) {
			logger.warning(m_className, method, "PPM is not yet registered on " + url + " " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		// Create a new forward object for the server
		Integer serverNumber = new Integer(serverNum);
		// The forward is bound under a name built from the router name, server number and region.
		String serverName = VWCommandSession.serverDestination(routerName, serverNum, anIsolatedRegion);
		String theURL = createURLString(url);
		VWServerForward server = new VWServerForward(serverName, serverNum, theURL, this);

		// Add the server to server forward table
		serverFwdTable.put(serverNumber, server);
		// Export the server remote object...
		bindService(serverName, (IVWCommand) serverFwdTable.get(serverNumber), routerPort);
		result = (IVWCommand) serverFwdTable.get(serverNumber);
		logger.fine(m_className, method, "VWRouter createNewServer bound...." + serverName); //$NON-NLS-1$
		return result;
	}

	/***
	 * Create a new queue for the given queue name.
	 *
	 * @return IVWCommand interface.
	 */
	private IVWCommand queueConnection(String aName, int isolatedRegion) throws RemoteException, MalformedURLException, VWException {
		final String method = "queueConnection"; //$NON-NLS-1$
		IVWCommand result = null;
		String queueName = null;
		logger.finer(m_className, method, "VWRouter queueConnection...." + aName); //$NON-NLS-1$
		Integer region = new Integer(isolatedRegion);
		// Forward objects are cached per region, then by queue name. A cache hit skips the map
		// lookup and the registry binding entirely.
		Hashtable queue = (Hashtable) queueFwdTable.get(region);
		logger.finer(m_className, method, "VWRouter queueConnection....queue " + queue); //$NON-NLS-1$
		if (queue != null) {
			result = (IVWCommand) queue.get(aName);
		}
		logger.finer(m_className, method, "VWRouter queueConnection...connection " + result); //$NON-NLS-1$
		if (result == null) {
			logger.finer(m_className, method, "VWRouter queueConnection...null "); //$NON-NLS-1$
			logger.finer(m_className, method, "VWRouter queueConnection...region " + isolatedRegion); //$NON-NLS-1$

			// Retrieve a Map for the new region
			VWRouterConfig aMap = (VWRouterConfig) configMaps.get(region);
			if (aMap == null) {
				aMap = getNewConfigMap(isolatedRegion);
			}
			if (aMap == null) {
				throw new VWException("vw.router.VWRouterConnectQueueNoMap", "Isolated Region Map cannot be found. {0} ", region); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			logger.finer(m_className, method, "VWRouter queueConnection...aMap " + aMap); //$NON-NLS-1$
			VWConfigInfo aQueueConfig = null;

			/*
			 * Partitions case : if (n) ends the queue name, n is the server id
			 */
			String rpar = ")"; //$NON-NLS-1$
			String lpar = "("; //$NON-NLS-1$
			int serverId = -1;
			// A name ending in "(n)" pins the queue to server n, overriding the server id from the
			// configuration. "Claims(3)" routes to server 3, while "Claims(x)" or "Claims)" raise
			// a number-format VWException. The full name, suffix included, is still the map lookup
			// name and cache key.
			if (aName.endsWith(rpar)) {
				int linx = aName.lastIndexOf(lpar);
				int rinx = aName.lastIndexOf(rpar);
				String serverNum = aName.substring(linx + 1, rinx);
				try {
					Integer serverx = Integer.valueOf(serverNum);
					serverId = serverx.intValue();
				}
				catch (NumberFormatException ne) {
					logger.finer(m_className, method, "VWRouter queueConnection...server num " + serverNum); //$NON-NLS-1$
					throw new VWException("vw.router.VWRouter.ConnectQueueFailedNFX", "Number format Exception, Server Not found in region {0} {1} {2}", region, "Queue: ", aName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}

			// Lookup the queue in the list to refresh the queue
			aQueueConfig = aMap.findQueue(aName);
			logger.finer(m_className, method, "VWRouter queueConnection...aQueueConfig " + aQueueConfig); //$NON-NLS-1$
			// An unknown queue triggers one map reload from the server before the lookup gives up,
			// so queues added since the last load are found.
			if (aQueueConfig == null) {
				aMap = getNewConfigMap(isolatedRegion);
				aQueueConfig = aMap.findQueue(aName);
			}
			if (aQueueConfig == null) {
				logger.fine(m_className, method, "VWRouter queueConnection...Queue not found in region"); //$NON-NLS-1$
				throw new VWException("vw.router.VWRouter.ConnectQueueFailed", "Not found in region {0} {1} {2}", region, "Queue: ", aName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			if (serverId == -1) {
				serverId = aQueueConfig.getServerId();
			}
			logger.finer(m_className, method, "VWRouter queueConnection...serverId " + serverId); //$NON-NLS-1$
			// Adds the queue to server forward table
			queueName = VWCommandSession.queueDestination(routerName, isolatedRegion, aName, -1);
			logger.finer(m_className, method, "VWRouter queueConnection...queueName " + queueName); //$NON-NLS-1$

			// Server Id is the key to route connection queues to server
			if (serverId <= -1) {
				logger.fine(m_className, method, "VWRouter queueConnection...serverId not found in configuration record"); //$NON-NLS-1$
				throw new VWException("vw.router.VWRouter.ConnectQueueFailed", "Server Id not found on map"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			IVWCommand server = (IVWCommand) serverFwdTable.get(new Integer(serverId));
			// A server not yet connected is created from the address in the queue configuration.
			// The new forward is then read back from the table that createNewServer fills.
			if (server == null) {
				logger.finer(m_className, method, "VWRouter queueConnection...server is null"); //$NON-NLS-1$
				try {
					InetAddress ip = aQueueConfig.getServerAddress();
					createNewServer(serverId, ip.getHostName(), isolatedRegion);
					server = (IVWCommand) serverFwdTable.get(new Integer(serverId));
					if (server == null) {
						logger.finer(m_className, method, "VWRouter queueConnection...server is null"); //$NON-NLS-1$
					}
				}
				catch (Exception e) {
					logger.fine(m_className, method, "VWRouter queueConnect: ConnectQueueFailFindServer Server could not connect. " + e.getMessage()); //$NON-NLS-1$
					if (e instanceof VWNoOnlineClassesException) {
					}
					else {
						logger.log(Level.FINE, m_className, method, e.getLocalizedMessage(), e);
					}
					throw new VWException("vw.router.VWRouter.ConnectQueueFailFindServer", "Server could not connect. {0}", e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}

			// Create a new forward object foe queue
			// supply serverId if needed, set to zero
			result = new VWCommandForward(this, server, aQueueConfig, isolatedRegion, 0, queueName, debugLevel);
			logger.finer(m_className, method, "VWRouter queueConnection...aName " + aName); //$NON-NLS-1$
			if (queue == null) {
				queue = new Hashtable();
			}
			queue.put(aName, result);
			logger.fine(m_className, method, "VWRouter queueConnection...queueName " + queueName); //$NON-NLS-1$
			// Expose the queue remote object...
			try {
				bindService(queueName, result, routerPort);
				logger.fine(m_className, method, "VWRouter queueConnection bound...." + queueName); //$NON-NLS-1$
			}
			catch (Exception e) {
				if (e instanceof VWException) {
					throw (VWException) e;
				}
				else {
					throw new VWException("vw.router.VWRouter.ConnectQueueBoundFail", "Could not bind queue forward object. {0} ", e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		}
		return result;
	}

	/***
	 * Get a roster for the given queue name.
	 *
	 * @return IVWCommand interface.
	 */
	private IVWCommand rosterConnection(String aName, int isolatedRegion) throws RemoteException, MalformedURLException, VWException {
		final String method = "rosterConnection"; //$NON-NLS-1$
		IVWCommand result = null;
		logger.finer(m_className, method, "VWRouter rosterConnection: Enter " + aName); //$NON-NLS-1$
		Integer region = new Integer(isolatedRegion);
		Hashtable roster = (Hashtable) rosterFwdTable.get(region);
		logger.finer(m_className, method, "VWRouter rosterConnection: roster " + roster); //$NON-NLS-1$
		if (roster != null) {
			result = (IVWCommand) roster.get(aName);
		}
		logger.finer(m_className, method, "VWRouter rosterConnection: connection " + result); //$NON-NLS-1$
		if (result == null) {
			logger.finer(m_className, method, "VWRouter rosterConnection: region " + isolatedRegion); //$NON-NLS-1$
			// Retrieve the Map for the new region
			VWRouterConfig aMap = (VWRouterConfig) configMaps.get(region);
			logger.finer(m_className, method, "VWRouter rosterConnection: the Map  is" + aMap); //$NON-NLS-1$
			if (aMap == null) {
				aMap = getNewConfigMap(isolatedRegion);
			}
			if (aMap == null) {
				throw new VWException("vw.router.VWRouterConnectRosterNoMap", "Isolated Region Map cannot be found. {0}", region); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			logger.finer(m_className, method, "VWRouter rosterConnection: got the Map " + aMap); //$NON-NLS-1$
			VWConfigInfo aRosterConfig = null;
			// Lookup the roster to refresh it
			aRosterConfig = aMap.findRoster(aName);
			logger.finer(m_className, method, "VWRouter rosterConnection...aRosterConfig " + aRosterConfig); //$NON-NLS-1$
			// As for queues, a missing roster causes one map reload and a second lookup before
			// failing. Rosters take no "(n)" suffix; their server id always comes from the
			// configuration.
			if (aRosterConfig == null) {
				aMap = getNewConfigMap(isolatedRegion);
				aRosterConfig = aMap.findRoster(aName);
			}
			int serverId = -1;
			if (aRosterConfig == null) {
				logger.fine(m_className, method, "VWRouter rosterConnection...roster not found in region"); //$NON-NLS-1$
				throw new VWException("vw.router.VWRouterConnectRosterRegionNotFound", "Not found in region {0}. Roster: {1}", region, aName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			serverId = aRosterConfig.getServerId();
			logger.finer(m_className, method, "VWRouter rosterConnection...serverId " + serverId); //$NON-NLS-1$
			// Adds the roster to server forward table
			String rosterName = VWCommandSession.rosterDestination(routerName, isolatedRegion, aName);

			logger.fine(m_className, method, "VWRouter rosterConnection: creating new roster."); //$NON-NLS-1$

			// Server Id is the key to route connection rosters to server
			if (serverId <= -1) {
				logger.fine(m_className, method, "VWRouter rosterConnection...serverId not found in configuration record"); //$NON-NLS-1$
				throw new VWException("vw.router.VWRouterConnectRosterFailed", "Server Id not found on map."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			IVWCommand server = (IVWCommand) serverFwdTable.get(new Integer(serverId));
			if (server == null) {
				logger.finer(m_className, method, "VWRouter queueConnection...server is null"); //$NON-NLS-1$
				try {
					InetAddress ip = aRosterConfig.getServerAddress();
					createNewServer(serverId, ip.getHostName(), isolatedRegion);
					server = (IVWCommand) serverFwdTable.get(new Integer(serverId));
					if (server == null) {
						logger.finer(m_className, method, "VWRouter rosterConnection...server is null"); //$NON-NLS-1$
					}
				}
				catch (Exception e) {
					logger.fine(m_className, method, "VWRouter rosterConnect: ConnectRosterFailFindServer Server could not connect. " + e.getMessage()); //$NON-NLS-1$
					if (e instanceof VWNoOnlineClassesException) {
					}
					else {
						logger.log(Level.FINE, m_className, method, e.getLocalizedMessage(), e);
					}
					throw new VWException("vw.router.VWRouter.ConnectRosterFailFindServer", "Server could not connect. {0}", e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			// Create a new forward object for roster
			result = new VWCommandForward(this, server, aRosterConfig, isolatedRegion, 0, rosterName, debugLevel);
			if (roster == null) {
				roster = new Hashtable();
			}
			roster.put(aName, result);
			logger.finer(m_className, method, "VWRouter rosterConnection...rosterName " + rosterName); //$NON-NLS-1$
			// Export the roster remote object...
			try {
				bindService(rosterName, result, routerPort);
			}
			catch (Exception e) {
				if (e instanceof VWException) {
					throw (VWException) e;
				}
				else {
					throw new VWException("vw.router.VWRouter.ConnectRosterBoundFail", "Could not bind roster forward object. {0} ", e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			logger.fine(m_className, method, "VWRouter rosterConnection bound...." + rosterName); //$NON-NLS-1$
		}
		return result;
	}

	/***
	 * Logon and get a new configuration map from the server
	 */
	private synchronized VWRouterConfig getNewConfigMap(int isolatedRegion) throws RemoteException, VWException {
		final String method = "getNewConfigMap"; //$NON-NLS-1$
		VWRouterConfig result = null;
		logger.finer(m_className, method, "VWRouter getNewConfigMap: Enter" + isolatedRegion); //$NON-NLS-1$
		try {
			VWCommandResult cmdResult = null;
			// Recreated here because cleanupCmdSession sets configMaps to null.
			if (this.configMaps == null) {
				this.configMaps = new Hashtable();
			}
			cmdResult = retrieveMap(isolatedRegion);
			VWRouterConfig aConfig = null;

			if (cmdResult.commandResult == null) {
				logger.fine(m_className, method, "VWRouter getNewConfigMap: map not retrieved result = null "); //$NON-NLS-1$
				throw new VWException("vw.router.VWRouter.GetNewConfigMapFailed", "Router:Result null, Configuration map not found for region. {0}", new Integer(isolatedRegion)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			VWConfigResult aMap = (VWConfigResult) cmdResult.commandResult;
			logger.finer(m_className, method, "VWRouter getNewConfigMap: Map " + aMap); //$NON-NLS-1$
			if (aMap == null) {
				logger.fine(m_className, method, "VWRouter getNewConfigMap: map not retrieved for region " + isolatedRegion); //$NON-NLS-1$
				throw new VWException("vw.router.VWRouterGetNewConfigMapNoMap", "Router: Configuration map not found for region {0}.", new Integer(isolatedRegion)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			aConfig = new VWRouterConfig(aMap, isolatedRegion, this);
			logger.finer(m_className, method, "VWRouter getNewConfigMap: aConfig " + aConfig); //$NON-NLS-1$
			if (aConfig == null) {
				logger.fine(m_className, method, "VWRouter getNewConfigMap: Config record null for region " + isolatedRegion); //$NON-NLS-1$
				throw new VWException("vw.router.VWRouterGetNewConfigMapFailed", "Router: Configuration record could not be created for region {0}.", new Integer(isolatedRegion)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			Integer region = new Integer(isolatedRegion);
			// if it exists, update it
			VWRouterConfig confMap = (VWRouterConfig) configMaps.get(region);
			// A region loaded before keeps its queue and roster forwards: they are re-pointed to
			// the new map, and any no longer in it are cleaned up and dropped. A region loaded for
			// the first time gets empty queue and roster tables instead.
			if (confMap != null) {
				logger.finer(m_className, method, "VWRouter getNewConfigMap: update " + region); //$NON-NLS-1$

				// Replace a new map for the new region
				this.configMaps.remove(region);
				this.configMaps.put(region, aConfig);
				updateQueues(isolatedRegion);
				updateRosters(isolatedRegion);
			}
			// add new config if not there
			else {
				// Add a new map for the new region
				this.configMaps.put(region, aConfig);
				// Create a list for queues for the new region
				Hashtable queues = new Hashtable();
				// Create a list for rosters for the new region
				Hashtable rosters = new Hashtable();

				// Add the queue list for the new region
				queueFwdTable.put(region, queues);
				// Add the roster list for the new region
				rosterFwdTable.put(region, rosters);
			}
			result = aConfig;
		}
		catch (RemoteException sle) {
			logger.log(Level.FINE, m_className, method, "VWRouter getNewConfigMap: RemoteException" + sle.getMessage(), sle);
			throw sle;
		}
		catch (VWException sle) {
			logger.fine(m_className, method, "VWRouter getNewConfigMap: VWException" + sle.getMessage());
			if (sle instanceof VWNoOnlineClassesException) {
			}
			else {
				logger.log(Level.FINE, m_className, method, sle.getMessage(), sle);
			}
			throw sle;
		}
		catch (Exception sle) {
			logger.log(Level.FINE, m_className, method, "VWRouter getNewConfigMap: Exception" + sle.getMessage(), sle);
			throw new VWException("vw.router.GetNewConfigMapException", "Router could not get new configuration map exception: {0}", sle.getMessage());
		}
		logger.finer(m_className, method, "VWRouter getNewConfigMap: Exit" + isolatedRegion); //$NON-NLS-1$
		return result;
	}

	/******
	 * Checks the server version of the credential token against the router version.
	 */
	public void checkServerVersion(String serverVersion) throws VWException {
		final String method = "checkServerVersion"; //$NON-NLS-1$
		/* check the version */
		if (!serverVersion.equals("3.5.3.1")) { //$NON-NLS-1$
			logger.finer(m_className, method, "VWRouter checkServerVersion:Router version is different from credential presented."); //$NON-NLS-1$
		}

	}

	/***
	 * Logon on to the VWServer.
	 *
	 * @param isolatedRegion Isolated region to logon to.
	 * @return Command result class.
	 */
	protected VWCommandResult logon(int isolatedRegion, boolean firstRegionLogon) throws RemoteException, VWException {
		final String method = "logon"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter logon: " + isolatedRegion); //$NON-NLS-1$

		// logon results by isolated region
		if (logonResults == null) {
			logonResults = new Hashtable(1);
		}
		VWCommandResult cmdResult = null;
		byte[] cmdBResult = null;
		Exception saveLastException = null;
		try {
			if (firstRegionLogon) {
				this.serviceCredentials.setUserFirstLogon(true);
			}
			else {
				this.serviceCredentials.setUserFirstLogon(false);
			}
			checkServerVersion(this.serviceCredentials.getServerVersion());
			VWServerCommand theLogonCommand = new VWServerCommand(null, null);
			theLogonCommand.setCredentials(this.serviceCredentials);
			byte[] bCmd = theLogonCommand.toBytes(1);

			// Send command to server and get result
			IVWCommand theServer = (IVWCommand) serverFwdTable.get(new Integer(0));
			// Only RemoteException is retried. Any VWException from the server leaves the loop at
			// once through the outer catch.
			RetryManager retry = new RetryManager(this.CONNECT_RETRY_TIME);
			do {
				try {
					cmdBResult = theServer.sendCommand(1, bCmd, 0, null, null);
					cmdResult = VWCommandResult.fromBytes(cmdBResult, 1);
					retry.stop();
				}
				catch (RemoteException ce) {
					saveLastException = ce;
					retry.setCauseObj(ce);
				}
			} while (retry.again());
		}
		catch (Exception sle) {
			logger.fine(m_className, method, "VWRouter logon: failed" + sle.getMessage()); //$NON-NLS-1$
			if (sle instanceof VWNoOnlineClassesException) {
			}
			else {
				logger.log(Level.FINE, m_className, method, sle.getMessage(), sle);
			}

			if (sle instanceof VWException) {
				throw (VWException) sle;
			}
			else {
				VWException vwe = new VWException("vw.router.VWRouterLogonFailed", "Router could not logon to server. {0}", sle.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				vwe.setCause(sle);
				throw vwe;
			}
		}
		if (cmdResult == null) {
			logger.fine(m_className, method, "VWRouter logon: command results are NULL."); //$NON-NLS-1$
			if (saveLastException != null) {
				logger.fine(m_className, method, "VWRouter logon last Exception:" + saveLastException.getMessage()); //$NON-NLS-1$

				if (saveLastException instanceof VWException) {
					throw (VWException) saveLastException;
				}
				else if (saveLastException instanceof RemoteException) {
					throw (RemoteException) saveLastException;
				}
				else {
					throw new VWException("vw.server.VWRouterLogonError", "Router Logon Error {0}.", saveLastException.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			else {
				throw new VWException("vw.router.VWRouterLogonFailBadResult", "Router could not logon. Result is null."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		// On success, the results for this region are replaced, and the router switches to the
		// credentials and handle the server returned.
		if (cmdResult.logonResult != null) {

			Integer theIsolatedRegion = new Integer(isolatedRegion);
			// is the isolation region there, if so remove and put update
			if (logonResults.containsKey(theIsolatedRegion)) {
				logonResults.remove(theIsolatedRegion);
				logger.finer(m_className, method, "VWRouter logon: replace old results"); //$NON-NLS-1$
			}
			logonResults.put(theIsolatedRegion, cmdResult.logonResult);
			logger.finer(m_className, method, "VWRouter logon:  add new results"); //$NON-NLS-1$
			this.logonResult = cmdResult.logonResult;
			this.serviceCredentials = cmdResult.logonResult.getLogonCredentials();
			this.logonHandle = cmdResult.logonResult.getLogonHandle();
		}
		else {
			logger.fine(m_className, method, "VWRouter logon: failed logon results NULL."); //$NON-NLS-1$
			throw new VWException("vw.router.VWRouterNullLogonResults", "Router could not logon, logon results null"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return cmdResult;
	}

	/***
	 * Get the newest logon results.
	 *
	 * @param region number for logon results
	 */
	public VWLogonResult getLogonResult(int region) {
		if (returnResult == true) {
			/*
			 * Lookup the logon results for the Isolated Region
			 */
			Integer theIsolatedRegion = new Integer(region);
			logonResult = (VWLogonResult) logonResults.get(theIsolatedRegion);
		}
		return logonResult;
	}

	/***
	 * Retrieves the map for the given isolated region.
	 *
	 * @param isolatedRegion IsolatedRegion to retrieve map.
	 * @return Command result instance that holds configuration map.
	 */
	protected VWCommandResult retrieveMap(int isolatedRegion) throws RemoteException, VWException, Exception {
		final String method = "retrieveMap"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter retrieveMap: Enter " + isolatedRegion); //$NON-NLS-1$
		VWCommandResult cmdResult = null;
		byte[] cmdBResult = null;
		VWServerCommand serverCommand = null;
		Integer theIsolatedRegion = new Integer(isolatedRegion);
		Object[] params = new Object[1];
		// means that the router hasn't been started yet or something is wrong
		IVWCommand theServer = (IVWCommand) serverFwdTable.get(new Integer(0));
		if (theServer == null) {
			logger.fine(m_className, method, "VWRouter retrieveMap: failed -- server is null"); //$NON-NLS-1$
			throw new VWException("vw.router.VWRouterRetrieveMapServerNotConnected", "Router could not connected to server {0}. ", theIsolatedRegion); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		Exception saveLastException = null;
		try {
			// Without a logon handle, the map request carries the credentials marked as a first
			// logon. The server then returns logon results along with the map.
			if (this.logonHandle == null) {
				logger.finer(m_className, method, "VWRouter retrieveMap: logonHandle is null"); //$NON-NLS-1$
				params[0] = VWServerCommand.initLogonHandle();
				serverCommand = new VWServerCommand(4, params);
				this.serviceCredentials.setUserFirstLogon(true);
				checkServerVersion(this.serviceCredentials.getServerVersion());
				serverCommand.setCredentials(this.serviceCredentials);
				logger.finer(m_className, method, "VWRouter retrieveMap: set credentials"); //$NON-NLS-1$
			}
			else {
				this.serviceCredentials.setUserFirstLogon(false);
				logger.finer(m_className, method, "VWRouter retrieveMap: logonHandle is " + logonResult.getLogonHandle()); //$NON-NLS-1$
				params[0] = logonResult.getLogonHandle();
				serverCommand = new VWServerCommand(4, params);
				/*
				 * Get the map over the current logon handle
				 */
				serverCommand.setLogonHandle(logonResult.getLogonHandle());
				logger.finer(m_className, method, "VWRouter retrieveMap: serverCommand is set "); //$NON-NLS-1$
			}
			// Retry until the connect retry time runs out.

			RetryManager retry = new RetryManager(CONNECT_RETRY_TIME);
			do {
				try {
					logger.finer(m_className, method, "VWRouter retrieveMap: sendCommand "); //$NON-NLS-1$
					// The RPC number given to sendCommand must stay equal to the one given to
					// toBytes. The same pairing holds for logon (1), the server list (12) and
					// logoff (2).
					cmdBResult = theServer.sendCommand(4, serverCommand.toBytes(4), 0, null, null);
					retry.stop();
				}
				catch (RemoteException ce) {
					logger.fine(m_className, method, " VWRouter retrieveMap: Retry to send command got error " + ce.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
					saveLastException = ce;
					retry.setCauseObj(ce);
				}
				catch (VWStaleLogonException sle) {
					/* try one more time with a new logon handle */
					params[0] = VWServerCommand.initLogonHandle();
					serverCommand = new VWServerCommand("getConfigInfo", params); //$NON-NLS-1$
					serverCommand.setCredentials(this.serviceCredentials);
					logger.fine(m_className, method, " VWRouter retrieveMap: Retry to send command got STALE handle "); //$NON-NLS-1$
					saveLastException = sle;
					retry.setCauseObj(sle);
				}
				catch (VWOpNotAllowedException de) {
					/*
					 * keep on trying passing exception back if too long
					 */
					saveLastException = de;
					retry.setCauseObj(de);
					// Pauses 3 seconds before the next attempt while the operation is refused.
					Thread.sleep(3000);
				}
				catch (VWServerException se) {
					// Only the server error whose tuple equals DatabaseReinitError is recovered
					// here. Any other VWServerException leaves the loop and goes out through the
					// outer catch.
					Long DatabaseReinitError = new Long(-714276826L);
					Long tuple = se.getTuple();
					if (DatabaseReinitError.equals(tuple) == false) {
						throw se;
					}
					// need to logoff and clear handle so we can log on again and get new handle
					cleanupCmdSession();
					getNewConfigMap(this.primaryRegion);
					logger.fine(m_className, method, " VWRouter retrieveMap: Retry to send command got Database Reinitialized"); //$NON-NLS-1$
					saveLastException = se;
					retry.setCauseObj(se);
				}
			} while (retry.again());

		}
		catch (Exception ee) {
			logger.fine(m_className, method, "VWRouter retrieveMap, will retry when needed:  Error: " + ee.getMessage()); //$NON-NLS-1$
			if (ee instanceof VWNoOnlineClassesException) {
			}
			else {
				logger.log(Level.FINE, m_className, method, ee.getLocalizedMessage(), ee);
			}
			if (ee instanceof VWException) {
				throw (VWException) ee;
			}
			else {
				throw new VWException("vw.router.VWRouterRetrieveMapFailure", "Router could not retrieve map, will retry when needed. {0} ", ee.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		// No bytes here means every attempt failed. A stale logon as the last cause is reported as
		// a failed refresh; other causes are rethrown or wrapped with the region number.
		if (cmdBResult == null) {
			logger.fine(m_className, method, "VWRouter retrieveMap: Results are null. Could not get map for region, will retry when needed" + isolatedRegion); //$NON-NLS-1$
			if (saveLastException != null) {
				if (saveLastException instanceof VWNoOnlineClassesException) {
				}
				else {
					logger.log(Level.FINE, m_className, method, saveLastException.getLocalizedMessage(), saveLastException);
				}
				if (saveLastException instanceof VWStaleLogonException) {
					throw new VWException("vw.server.VWCommandSessionLogonRefreshFailed", "Router: Logon refresh attempt failed."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				else if (saveLastException instanceof VWException) {
					throw (VWException) saveLastException;
				}
				else {
					throw new VWException("vw.router.VWRouterRetrieveMapSendFailedAll", "Router: Could not get configuration map for region {0}. {1}", new Integer(isolatedRegion), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							saveLastException.getMessage());
				}
			}
			else {
				throw new VWException("vw.router.VWRouterRetrieveMapSendResultsNull", "Router: Could not get configuration map for region {0}.", new Integer(isolatedRegion)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}

		// Unpack the result and create a config map
		cmdResult = VWCommandResult.fromBytes(cmdBResult, 4);
		// When the reply carries logon results, they replace any stored for this region. The
		// router then adopts the returned credentials and handle, so later calls take the handle
		// branch above.
		if (cmdResult.logonResult != null) {
			logger.finer(m_className, method, "VWRouter retrieveMap:  set the results "); //$NON-NLS-1$
			if (logonResults == null) {
				logonResults = new Hashtable(1);
			}
			else if (logonResults.containsKey(theIsolatedRegion)) {
				logonResults.remove(theIsolatedRegion);
				logger.finer(m_className, method, "VWRouter retrieveMap: replace old results"); //$NON-NLS-1$
			}
			logger.finer(m_className, method, "VWRouter retrieveMap: put the results: isolatedRegion: " + theIsolatedRegion.toString() + ":" + cmdResult.logonResult); //$NON-NLS-1$ //$NON-NLS-2$
			logonResults.put(theIsolatedRegion, cmdResult.logonResult);
			logger.finer(m_className, method, "VWRouter logon:  added new logon results"); //$NON-NLS-1$
			this.logonResult = cmdResult.logonResult;
			this.serviceCredentials = cmdResult.logonResult.getLogonCredentials();
			this.logonHandle = cmdResult.logonResult.getLogonHandle();
		}
		logger.finer(m_className, method, "VWRouter retrieveMap: Exit : got the map " + cmdResult); //$NON-NLS-1$
		return cmdResult;
	}

	/***
	 * Retrieves all server ip addresses for the primary isolated region.
	 */
	protected Hashtable retrieveServers() throws RemoteException, VWException, Exception {
		final String method = "retrieveServers"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter retrieveServers: Enter " + this.primaryRegion); //$NON-NLS-1$
		VWCommandResult cmdResult = null;
		byte[] cmdBResult = null;
		VWServerCommand serverCommand = null;
		Object[] params = new Object[1];
		// means that the router hasn't been started yet or something is wrong
		IVWCommand theServer = (IVWCommand) serverFwdTable.get(new Integer(0));
		if (theServer == null) {
			logger.fine(m_className, method, "VWRouter retrieveServer: failed -- server is null"); //$NON-NLS-1$
			throw new VWException("vw.router.VWRouterretriveServerServerNotConnected", "Router could not connected to server. "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		Exception saveLastException = null;
		try {
			if (this.logonHandle == null) {
				logger.finer(m_className, method, "VWRouter retrieveServer: logonHandle is null"); //$NON-NLS-1$
				params[0] = VWServerCommand.initLogonHandle();
				serverCommand = new VWServerCommand(12, params);
				this.serviceCredentials.setUserFirstLogon(true);
				serverCommand.setCredentials(this.serviceCredentials);
				logger.finer(m_className, method, "VWRouter retrieveServer: set credentials"); //$NON-NLS-1$
			}
			else {
				this.serviceCredentials.setUserFirstLogon(false);
				logger.finer(m_className, method, "VWRouter retrieveServer: logonHandle is " + logonResult.getLogonHandle()); //$NON-NLS-1$
				params[0] = logonResult.getLogonHandle();
				serverCommand = new VWServerCommand(12, params);
				/*
				 * Get the servers over the current logon handle
				 */
				serverCommand.setLogonHandle(logonResult.getLogonHandle());
				logger.finer(m_className, method, "VWRouter retrieveServer: serverCommand is set "); //$NON-NLS-1$
			}
			RetryManager retry = new RetryManager(CONNECT_RETRY_TIME);
			do {
				try {
					logger.finer(m_className, method, "VWRouter retrieveServer: sendCommand "); //$NON-NLS-1$
					cmdBResult = theServer.sendCommand(12, serverCommand.toBytes(12), 0, null, null);
					retry.stop();
				}
				catch (RemoteException ce) {
					logger.fine(m_className, method, " VWRouter retrieveServer: Retry to send command got error " + ce.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
					saveLastException = ce;
					retry.setCauseObj(ce);
				}
				catch (VWStaleLogonException sle) {
					/* try one more time with a new logon handle */
					params[0] = VWServerCommand.initLogonHandle();
					serverCommand = new VWServerCommand("getAllServers", params); //$NON-NLS-1$
					serverCommand.setCredentials(this.serviceCredentials);
					logger.fine(m_className, method, " VWRouter retrieveServer: Retry to send command got STALE handle "); //$NON-NLS-1$
					saveLastException = sle;
					retry.setCauseObj(sle);
				}
				catch (VWOpNotAllowedException de) {
					/*
					 * keep on trying passing exception back if too long
					 */
					saveLastException = de;
					retry.setCauseObj(de);
					Thread.sleep(3000);
				}
			} while (retry.again());
		}
		catch (Exception ee) {
			logger.fine(m_className, method, "VWRouter retrieveServer, will retry when needed:  Error: " + ee.getMessage()); //$NON-NLS-1$
			if (ee instanceof VWNoOnlineClassesException) {
			}
			else {
				logger.log(Level.FINE, m_className, method, ee.getLocalizedMessage(), ee);
			}
			if (ee instanceof VWException) {
				throw (VWException) ee;
			}
			else {
				throw new VWException("vw.router.VWRouterRetrieveServerFailure", "Router could not retrieve server, will retry when needed. {0} ", ee.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		if (cmdBResult == null) {
			logger.fine(m_className, method, "VWRouter retrieveServers: Results are null."); //$NON-NLS-1$
			if (saveLastException != null) {
				if (saveLastException instanceof VWNoOnlineClassesException) {
				}
				else {
					logger.log(Level.FINE, m_className, method, saveLastException.getMessage(), saveLastException);
				}
				if (saveLastException instanceof VWStaleLogonException) {
					throw new VWException("vw.server.VWCommandSessionLogonRefreshFailed", "Router: Logon refresh attempt failed."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				else if (saveLastException instanceof VWException) {
					throw (VWException) saveLastException;
				}
				else {
					throw new VWException("vw.router.VWRouterRetrieveServersSendFailedAll", "Router: Could not get configuration map for region {0}. {1}", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							new Integer(this.primaryRegion), saveLastException.getMessage());
				}
			}
			else {
				throw new VWException("vw.router.VWRouterRetrieveServersSendResultsNull", "Router: Could not get configuration map for region {0}.", new Integer(this.primaryRegion)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}

		// Unpack the result
		cmdResult = VWCommandResult.fromBytes(cmdBResult, 12);
		if (cmdResult.logonResult != null) {
			logger.finer(m_className, method, "VWRouter retrieveMap:  set the results "); //$NON-NLS-1$
			if (logonResults == null) {
				logonResults = new Hashtable(1);
			}
			else if (logonResults.containsKey(new Integer(this.primaryRegion))) {
				logonResults.remove(new Integer(this.primaryRegion));
				logger.finer(m_className, method, "VWRouter retrieveServer: replace old results"); //$NON-NLS-1$
			}
			logger.finer(m_className, method, "VWRouter retrieveServer: put the results: " + cmdResult.logonResult); //$NON-NLS-1$
			logonResults.put(new Integer(this.primaryRegion), cmdResult.logonResult);
			logger.finer(m_className, method, "VWRouter logon:  added new logon results"); //$NON-NLS-1$
			this.logonResult = cmdResult.logonResult;
			this.serviceCredentials = cmdResult.logonResult.getLogonCredentials();
			this.logonHandle = cmdResult.logonResult.getLogonHandle();
		}
		logger.finer(m_className, method, "VWRouter retrieveServers: Exit : got the servers " + cmdResult.commandResult); //$NON-NLS-1$
		serverAddressTable = (Hashtable) cmdResult.commandResult;
		return serverAddressTable;
	}

	/***
	 * Updates queues and rosters for a given isolated region.
	 */
	public synchronized void update(int anIsolatedRegion) throws RemoteException, VWException
	{
		getNewConfigMap(anIsolatedRegion);
	}

	/***
	 * Updates queues and rosters for a given isolated region.
	 */
	public synchronized void update(int anIsolatedRegion, long ctime) throws RemoteException, VWException
	{
		final String method = "update"; //$NON-NLS-1$
		long rtime = this.serviceCredentials.getInitTimeStamp();
		logger.finer(m_className, method, "update"); //$NON-NLS-1$
		// The caller's time stamp is compared with the one in the current credentials. When they
		// differ, the router logs off, rebuilds credentials for the primary region and clears the
		// handle, so the next map request logs on afresh. Equal stamps do nothing.
		if (ctime != rtime) {
			try {
				logoff(this.primaryRegion);
			}
			catch (Exception ex) {
				logger.fine(m_className, method, "logoff exception: " + ex.getMessage()); //$NON-NLS-1$
			}
			this.serviceCredentials = new VWLogonCredentials(this.logonName, this.logonPassword, this.primaryRegion);
			this.logonHandle = null;
			getNewConfigMap(anIsolatedRegion);
		}
	}

	/***
	 * Updates queues for a given isolated region.
	 */
	private synchronized void updateQueues(int anIsolatedRegion) throws RemoteException, VWException {
		final String method = "updateQueues"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter updateQueues...." + anIsolatedRegion); //$NON-NLS-1$
		Integer region = new Integer(anIsolatedRegion);
		Hashtable queue = (Hashtable) queueFwdTable.get(region);
		// Requires the region's queue table to exist; getNewConfigMap creates it the first time a
		// region is loaded.
		Enumeration theQueues = queue.keys();
		Integer index = new Integer(anIsolatedRegion);
		VWRouterConfig aMap = (VWRouterConfig) configMaps.get(index);
		if (aMap == null) {
			throw new VWException("vw.router.VWRouterUpdateQueueNoMap", "Router: Isolated Region Map cannot be found {0}.", index); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		int queueCount = queue.size();
		for (int i = 0; i < queueCount; i++) {
			if (theQueues.hasMoreElements()) {
				String aQueue = (String) theQueues.nextElement();
				VWConfigInfo aQueueConfig = aMap.findQueue(aQueue);
				VWCommandForward commandFwd;
				if (aQueueConfig != null) {
					int serverId = aQueueConfig.getServerId();
					commandFwd = (VWCommandForward) queue.get(aQueue);
					IVWCommand theServer = (IVWCommand) serverFwdTable.get(new Integer(serverId));
					commandFwd.resetConnection(theServer, aQueueConfig);
				}

				// Not in list, remove from list
				else {
					logger.finer(m_className, method, "VWRouter updateQueues: old Queue is not in configuration" + aQueue); //$NON-NLS-1$
					commandFwd = (VWCommandForward) queue.get(aQueue);
					commandFwd.cleanup();
					queue.remove(aQueue);
				}
			}
		}
	}

	/***
	 * Updates rosters for a given isolated region.
	 */
	private synchronized void updateRosters(int anIsolatedRegion) throws RemoteException, VWException {

		final String method = "updateRosters"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter updateRosters: " + anIsolatedRegion); //$NON-NLS-1$
		Integer region = new Integer(anIsolatedRegion);
		// get the roster for the region
		Hashtable roster = (Hashtable) rosterFwdTable.get(region);
		// get all the rosters that belong to this isolated region
		Enumeration theRosters = roster.keys();
		// get the configurationMap for his region
		VWRouterConfig aMap = (VWRouterConfig) configMaps.get(region);
		if (aMap == null) {
			throw new VWException("vw.router.VWRouterUpdateRosterNoMap", "Router: Isolated Region Map cannot be found {0}", region); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		int rosterCount = roster.size();
		for (int i = 0; i < rosterCount; i++) {
			if (theRosters.hasMoreElements()) {
				String aRoster = (String) theRosters.nextElement();
				VWConfigInfo aRosterConfig = aMap.findRoster(aRoster);
				VWCommandForward commandFwd;
				if (aRosterConfig != null) {
					int serverId = aRosterConfig.getServerId();
					commandFwd = (VWCommandForward) roster.get(aRoster);
					IVWCommand theServer = (IVWCommand) serverFwdTable.get(new Integer(serverId));
					commandFwd.resetConnection(theServer, aRosterConfig);
				}

				// Not in list, remove from list
				else {
					logger.finer(m_className, method, "VWRouter updateRosters: old Roster is not in configuration" + aRoster); //$NON-NLS-1$
					commandFwd = (VWCommandForward) roster.get(aRoster);
					commandFwd.cleanup();
					roster.remove(aRoster);
				}
			}
		}
	}

	/******
	 * Logoff from the router service.
	 */
	protected void logoff(int region) {
		final String method = "logoff"; //$NON-NLS-1$
		// Nothing is sent without a handle or stored results.
		if (logonHandle == null) {
			return;
		}
		if (logonResults == null) {
			return;
		}
		try {

			IVWCommand theServer = (IVWCommand) serverFwdTable.get(new Integer(0));
			((VWServerForward) theServer).getName();
			Object[] params = new Object[1];
			Integer theIsolatedRegion = new Integer(region);
			logger.finer(m_className, method, "VWRouter logoff:  logonResults" + logonResults); //$NON-NLS-1$
			logonResult = (VWLogonResult) logonResults.get(theIsolatedRegion);
			logger.finer(m_className, method, "VWRouter logoff:  theLogonResult" + logonResult); //$NON-NLS-1$
			// The handle sent is the one stored for the given region, not the logonHandle field.
			params[0] = logonResult.getLogonHandle();
			logger.fine(m_className, method, "VWRouter logoff:  handle " + logonHandle); //$NON-NLS-1$
			VWServerCommand theLogoffCommand = new VWServerCommand("logoff", params); //$NON-NLS-1$
			/*
			 * Log off over the current logon handle
			 */
			theLogoffCommand.setLogonHandle(logonResult.getLogonHandle());
			theServer.sendCommand(2, theLogoffCommand.toBytes(2), 0, null, null);
		}
		catch (Exception e) {
			logonHandle = null;
			logger.fine(m_className, method, "VWRouter logoff:  failed " + e.getMessage()); //$NON-NLS-1$
		}
		// The handle is cleared whether or not the logoff reached the server, so the next request
		// logs on again.
		logonHandle = null;
	}

	/******
	 * Logs off and cleans up the existing queues and rosters.
	 */
	protected void cleanupCmdSession() throws RemoteException, VWException {
		// Logs off first, while the handle is still valid, then cleans every queue and roster
		// forward. Dropping the maps last makes the next request reload them.
		logoff(primaryRegion);
		if (rosterFwdTable != null) {
			cleanQueueorRoster(rosterFwdTable);
		}
		if (queueFwdTable != null) {
			cleanQueueorRoster(queueFwdTable);
		}
		configMaps = null;
	}

	/******
	 * Logs off, removes queues, rosters and server connections, and unbinds the router from the registry.
	 */
	protected void reset() throws RemoteException, VWException {
		final String method = "reset"; //$NON-NLS-1$
		logger.fine(m_className, method, "VWRouter reset: Enter:  logonHandle " + logonHandle); //$NON-NLS-1$
		// Each stage has its own catch, so a failure in one still lets the later stages run. The
		// router name is unbound last.
		try {
			cleanupCmdSession();
		}
		catch (Exception e) {
			logger.fine(m_className, method, "VWRouter reset: cleanupCmdSession error: " + e.getMessage()); //$NON-NLS-1$
		}
		// loop on server forward table and call cleanup
		try {
			if (serverFwdTable != null) {
				Enumeration theItems = serverFwdTable.keys();
				Integer aItem = null;

				VWServerForward serverFwd = null;
				int itemCount = serverFwdTable.size();

				for (int i = 0; i < itemCount; i++) {
					if (theItems.hasMoreElements()) {
						aItem = (Integer) theItems.nextElement();

						logger.fine(m_className, method, "VWRouter reset:  aItem " + aItem); //$NON-NLS-1$
						if (aItem != null) {
							serverFwd = (VWServerForward) serverFwdTable.get(aItem);
							serverFwd.cleanup();
						}
					}
				}
			}
		}
		catch (Exception e) {
			logger.fine(m_className, method, "VWRouter reset: clean up server connections error: " + e.getMessage());
		}
		try {
			int aPort = routerPort;
			if (aPort == 0) {
				aPort = 32771;
			}
			VWRegistryTool.unbind(this.routerName, aPort);
			logger.finer(m_className, method, "VWRouter reset:  unbound " + routerName); //$NON-NLS-1$
		}
		catch (Exception e) {
			logger.log(Level.FINE, m_className, method, "VWRouter reset:  failed  to unbind from registry " + e.getMessage(), e); //$NON-NLS-1$
		}
	}

	/**
	 * Checks if router is already constructing.
	 */
	protected boolean isConstructing() {
		return this.routerConstructing;
	}

	/**
	 * Checks if router is already stpping.
	 */
	protected boolean isStopping() {
		return this.routerStopping;
	}

	/******
	 * Stops the router.
	 */
	public void stop() throws RemoteException, VWException {
		// Only run state 2 stops without System.exit. main sets only 0, 1 or 3, so a router
		// started from main exits with status 1 when stopped.
		if (runState != 2) {
			stop(false);
		}
		else {
			// run state 2: stop without calling System.exit.
			stop(true);
		}
	}

	protected void stop(boolean asCustomService) throws RemoteException, VWException {
		this.routerStopping = true;
		reset();
		// The exit follows reset, so registry entries are removed first.
		if (!asCustomService)
			System.exit(1);
	}

	/******
	 * Finalize Cleanup
	 */
	protected void finalize() throws RemoteException, VWException {
		final String method = "finalize"; //$NON-NLS-1$
		logger.fine(m_className, method, "VWRouter finalize.... logonResults " + logonResults); //$NON-NLS-1$
		// No stored logon results means the router never logged on, so reset is skipped.
		if (logonResults == null) {
			return;
		}
		reset();
	}

	/******
	 * Remove all queues and rosters from list to garbage collect.
	 */
	private synchronized void cleanQueueorRoster(Hashtable aTable) throws RemoteException, VWException {
		final String method = "cleanQueueorRoster"; //$NON-NLS-1$
		logger.finer(m_className, method, "VWRouter cleanQueuesorRoster...."); //$NON-NLS-1$
		Enumeration theRegions = aTable.keys();
		Hashtable item = null;
		Integer id = new Integer(0);
		Enumeration theItems = null;
		String aItem = null;
		VWCommandForward commandFwd = null;

		int regionCount = aTable.size();
		for (int j = 0; j < regionCount; j++) {
			if (theRegions.hasMoreElements()) {
				id = (Integer) theRegions.nextElement();
				item = (Hashtable) aTable.get(id);
				theItems = item.keys();
				int itemCount = item.size();
				for (int i = 0; i < itemCount; i++) {
					// A failure on one forward is logged, and the loop goes on with the next.
					try {
						if (theItems.hasMoreElements())
						{
							aItem = (String) theItems.nextElement();

							if (aItem != null) {
								commandFwd = (VWCommandForward) item.get(aItem);
								commandFwd.cleanup();
							}
						}
					}
					catch (Exception e) {
						logger.fine(m_className, method, "VWRouter cleanQueueorRoster:  could not unbind queue/roster connection " + aItem + ":" + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
	}

	/***
	 * Default send command to the server from the client.
	 *
	 * @param RPCnumber RPC number to be passed to the server.
	 * @param command Command to be passed to the server.
	 * @param viewId ViewID that this command should be sent to.
	 * @return Array of byte[] that is returned from the server.
	 */
	public byte[] sendCommand(int RPCnumber, byte[] command, int viewId, byte[][] logonHandles, int[] serverIds) throws RemoteException, VWException {
		final String method = "sendCommand"; //$NON-NLS-1$
		useCount++;
		logger.fine(m_className, method, "VWRouter sendCommand: Enter RPC = " + (new Integer(RPCnumber)).toString()); //$NON-NLS-1$
		byte[] result = null;
		try {
			// The service is started lazily when no server forward exists.
			if ((serverFwdTable == null) || (serverFwdTable.size() == 0)) {
				startService();
			}
			IVWCommand theServer = (IVWCommand) serverFwdTable.get(new Integer(0));
			// Every command goes to server 0, whatever viewId or serverIds name; both are passed
			// through unchanged.
			result = theServer.sendCommand(RPCnumber, command, viewId, logonHandles, serverIds);
		}
		catch (Exception e) {
			logger.fine(m_className, method, "VWRouter caught client sendCommand error" + e.getMessage()); //$NON-NLS-1$
			if (e instanceof VWException) {
				throw (VWException) e;
			}
			else if (e instanceof RemoteException) {
				throw (RemoteException) e;
			}
			else {
				throw new VWException("vw.router.VWRouterSendCommandFailed", new StringBuffer().append("VWRouter Exception {0}, RPC = {1}").append(e.getMessage()).toString(), new Integer(RPCnumber)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			}
		}
		logger.fine(m_className, method, "VWRouter sendCommand: Exit RPC = " + (new Integer(RPCnumber)).toString()); //$NON-NLS-1$
		return result;

	}

	/******
	 * Returns a remote interface for a queue or roster.
	 */
	public IVWCommand getSession(String destination) throws RemoteException, VWException {
		final String method = "getSession"; //$NON-NLS-1$
		useCount++;
		IVWCommand result = null;
		StringTokenizer stmp = null;
		String aServiceName = null;
		String aName = null;
		String aType = null;
		String serverType = "Server";
		logger.fine(m_className, method, "VWRouter getSession...." + destination); //$NON-NLS-1$

		// A destination of one character or fewer returns null without any router name check.
		if (destination.length() > 1) {
			stmp = new StringTokenizer(destination, ".");
			// get service name
			if (stmp.hasMoreTokens() == true) {
				// When the destination starts with the router prefix in any letter case, the three
				// prefix tokens are skipped and the fourth token is the router short name.
				// Otherwise the first token is the short name. Either way the prefix is rebuilt in
				// a fixed case, so "r1.QUEUE.Inbox" and its prefixed form give the same service
				// name.
				if (!destination.toUpperCase(Locale.ENGLISH).startsWith("FILENET.VW.VWROUTER.")) {
					aServiceName = "FileNET.VW.VWRouter." + stmp.nextToken();
				}
				else {
					stmp.nextToken();
					stmp.nextToken();
					stmp.nextToken();
					// drop filenet.vw.vwrouter.
					aServiceName = "FileNET.VW.VWRouter." + stmp.nextToken();
				}
			}
			logger.fine(m_className, method, "VWRouter getSession: serviceName " + aServiceName); //$NON-NLS-1$
			logger.fine(m_className, method, "VWRouter getSession: .routerName " + routerName); //$NON-NLS-1$
			// Check if this router supports this service
			if (aServiceName.equals(routerName) == false) {
				logger.fine(m_className, method, "VWRouter getsession: router does not support the service " + aServiceName); //$NON-NLS-1$
				throw new java.rmi.RemoteException("vw.router.VWRouter.GetSessionWrongService:" + "This Router does not support the service " + aServiceName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			// The service is restarted here only when the table is null. An empty table is not
			// restarted on this path.
			if (serverFwdTable == null) // could mean no router user could not
			// be logged on
			{
				startService();
			}
			logger.fine(m_className, method, "VWRouter getSession: primaryRegion " + primaryRegion); //$NON-NLS-1$
			// get type(server or somehting else)
			// we should be going to a server to get queues
			if (stmp.hasMoreTokens() == true) {
				aType = stmp.nextToken();
				// if server is specified we need to get one
				// from the server fwd table or make a new one there
				if (aType.startsWith(serverType)) {
					int serverId = 0;
					IVWCommand thecmd = null;
					String serverNum = aType.substring(SERVER.length() + KEY_MASK);
					try {
						Integer serverx = Integer.valueOf(serverNum);
						serverId = serverx.intValue();
						thecmd = (IVWCommand) serverFwdTable.get(serverx);
						if (thecmd == null) {
							thecmd = createNewServer(serverId, null, primaryRegion);
						}
						return thecmd;
					}
					catch (NumberFormatException ne) {
						throw new VWException("vw.api.routerBadServerId", "Number format Exception, bad server id {0} {1}", aType, destination);
					}
					catch (Exception ex) {

						throw new VWException("vw.api.routerServerConnectProblem", "Server connection problem: {0} {1}", ex.getMessage(), destination);
					}

				}
				logger.fine(m_className, method, "VWRouter getSession: type " + aType); //$NON-NLS-1$
				// Only the single token after the type becomes the name, so a name containing a
				// dot keeps just its first part. With no name token, null is passed on.
				if (stmp.hasMoreTokens() == true) {
					aName = stmp.nextToken();
				}
				logger.fine(m_className, method, "VWRouter getSession: name " + aName); //$NON-NLS-1$
				result = getSessionItem(primaryRegion, aName, aType);
			}
			else {
				// A destination with a router name but no type returns the server 0 forward.
				result = (IVWCommand) serverFwdTable.get(new Integer(0));
			}
		}

		return result;
	}

	/******
	 * Get encrypted authorization token
	 */
	public String getToken(String stra, String strb) throws RemoteException, VWException {
		final String method = "getToken";
		VWCapsule vwcp = new VWCapsule();
		// The name and password each pass through VWCapsule before encryption. Only the name is
		// logged.
		vwcp.setString(stra);
		String name = vwcp.getString();
		vwcp.setString(strb);
		String pw = vwcp.getString();

		logger.finer(m_className, method, "VWRouter enter getoken: " + name); //$NON-NLS-1$
		String result = null;
		VWFnSessShr fnSessShr = new VWFnSessShr();
		logger.finer(m_className, method, "VWRouter getoken: " + fnSessShr); //$NON-NLS-1$
		result = fnSessShr.encrypt(name, pw);

		logger.finer(m_className, method, "VWRouter exit getoken"); //$NON-NLS-1$
		return result;
	}

	/******
	 * Get restored credentials for the session
	 */
	public VWLogonCredentials getAuthorization(String identifier) throws RemoteException, VWException {
		final String method = "getAuthorization";
		VWLogonCredentials result = null;
		logger.finer(m_className, method, "VWRouter enter getAuthorization"); //$NON-NLS-1$
		VWFnSessShr fnSessShr = new VWFnSessShr();
		VWAuthItem item = fnSessShr.decrypt(identifier);
		// An identifier that does not decrypt yields null. Restored credentials are always bound
		// to the primary region.
		if (item != null) {
			result = new VWLogonCredentials(item.getName(), item.getPassword(), primaryRegion);
		}
		logger.finer(m_className, method, "VWRouter exit getAuthorization: " + item); //$NON-NLS-1$
		return result;
	}

	/******
	 * Returns all servers for the router.
	 */
	public IVWCommand[] getAllServers(String aServiceName) throws RemoteException, VWException
	{
		final String method = "getAllServers"; //$NON-NLS-1$
		// An empty name is rejected before useCount is counted.
		if (aServiceName.length() < 1) {
			logger.fine(m_className, method, "VWRouter getAllServers.... null service " + aServiceName); //$NON-NLS-1$
			throw new VWException("vw.router.VWRouterGetAllServersServiceNull", "This Router does not support the service {0}.", aServiceName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		useCount++;
		logger.fine(m_className, method, "VWRouter getAllServers...." + aServiceName); //$NON-NLS-1$
		// Check if this router supports this service
		if (aServiceName.equals(routerName) == false) {
			logger.fine(m_className, method, "VWRouter getAllServers.... router does not support the service " + aServiceName); //$NON-NLS-1$
			throw new VWException("vw.router.VWRouterGetAllServersWrongService", "This Router does not support the service {0}", aServiceName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return getAllServers();
	}

	/***
	 * Returns the Runtime total memory available for use by the java virtual machine, measured in bytes.
	 *
	 * @return the total memory of the java virtual machine in bytes.
	 */
	public long getRuntimeTotalMemory() throws RemoteException, VWException {
		long totalMemory = Runtime.getRuntime().totalMemory();
		return totalMemory;
	}

	/***
	 * Returns the Runtime free memory for use by the java virtual machine, measured in bytes.
	 *
	 * @return the free memory of the java virtual machine in bytes.
	 */
	public long getRuntimeFreeMemory() throws RemoteException, VWException {
		long freeMemory = Runtime.getRuntime().freeMemory();
		return freeMemory;
	}

	/***
	 * Returns the logger used by the router.
	 *
	 * @return the logger used by the router.
	 */
	public Logger getLogger() throws RemoteException {
		return logger;
	}

	/***
	 * Returns the console handler used by the router.
	 *
	 * @return the console handler used by the router.
	 */
	public IVWConsoleHandler getConsoleHandler() throws RemoteException {
		IVWConsoleHandler res = VWConsoleHandler.getGlobalHandler();
		if (res == null) {
			throw new RemoteException("VWConsoleHandler not found.");
		}
		return res;
	}

	/**
	 * Gets the router running state (service, taskmanager, not defined).
	 */
	public int getRunState() throws RemoteException {
		return runState;
	}

	private static void initializeLogger(String routerName, int debugLevel) {
		// Logging is set up once per JVM. main and the constructor both call this, so the trace
		// file takes its name from the first call, while the level is reapplied on every call.
		if (logger == null) {
			try {
				logger = Logger.getLogger("filenet.vw.router"); //$NON-NLS-1$
				m_fileHandler = new FileHandler(routerName + ".trc", 5000000);
				// The trace file starts switched off and is opened up only by setLoggingLevel.
				m_fileHandler.setLevel(Level.OFF);
				logger.addHandler(m_fileHandler);
				logger.addHandler(m_fileHandler);
				VWEventLogHandler eventLogHandler = new VWEventLogHandler("Router - " + routerName); //$NON-NLS-1$
				// The event log receives INFO and above, whatever the debug level.
				eventLogHandler.setLevel(Level.INFO);
				logger.addHandler(eventLogHandler);
				// Add separate console handler for level info and above
				VWConsoleHandler.installGlobalHandler();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Set logging level (affects what will go into log file and handlers)
		setLoggingLevel(debugLevel);
	}

	private static void setLoggingLevel(int debugLevel) {
		Level level;
		// Set log file message handler level
		switch (debugLevel) {
		case 1:
			level = Level.SEVERE;
			break;
		case 2:
			level = Level.WARNING;
			break;
		case 3:
			level = Level.FINE;
			break;
		case 4:
			level = Level.FINEST;
			break;
		default:
			level = Level.OFF;
			break;
		}
		m_fileHandler.setLevel(level);

		// Set logger level (affects what will go into the handlers)
		// Level is set to the minimum of INFO and level, to allow the console
		// window to show the INFO level messages.
		Level loggingLevel = (level.intValue() > Level.INFO.intValue()) ? Level.INFO : level;
		// For example, debug 1 leaves the file at SEVERE but the logger at INFO, while debug 4
		// sets both to FINEST.
		logger.setLevel(loggingLevel);
	}

	public static void main(String[] args) {
		final String method = "main"; //$NON-NLS-1$
		VWRouter theRouter = null;
		try {
			String theRouterName = null;
			String theServerURL = null;
			String userName = null;
			String password = null;
			int aRouterPort = 32771;
			int aPPMPort = 32771;
			int isolatedRegion = 0;
			int connectRetry = 0;
			int rmiBacklog = 0;
			int debugOn = 0;
			String aVWJSName = null;
			int aVWJSPort = 0;
			int register = 1;
			int runState = 0;

			String argNames[] = { "routerName", "serverURL", "userName", "password", "ir", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					"registryPort", "ppmPort", "rmiBacklog", "debugLevel", "connectRetry", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					"VWJSName", "VWJSPort" }; //$NON-NLS-1$ //$NON-NLS-2$
			VWCommandLineArgs c = new VWCommandLineArgs(args, true);
			String inputfile = c.getParameter("inputfile");
			// An inputfile parameter replaces all command-line arguments with those read from the
			// file.
			if (inputfile != null) {
				c = new VWCommandLineArgs(inputfile, false);
			}
			// handle router unbind
			if (c.isPresent("unbind") == true) {
				aRouterPort = 32771;
				if (c.isPresent("named")) {
					aRouterPort = c.getIntParameter("registryPort", 32771);
					theRouterName = c.getParameter("routerName", "vwrouter");
				}
				else {
					if (args.length > 2) {
						aRouterPort = new Integer(args[2]);
					}
					theRouterName = args[1];
				}
				String fullRouterURL = new StringBuffer("rmi://localhost:").append(aRouterPort).append("/FileNET.VW.VWRouter.").append(theRouterName).toString(); //$NON-NLS-1$ //$NON-NLS-2$

				try {
					IVWRouter ivwrouter = (IVWRouter) Naming.lookup(fullRouterURL);
					ivwrouter.stop();
				}
				catch (Exception e) { // isn't up, no action
				}
				System.exit(1);
			}
			// allow /? or -? as arguments
			if (c.isPresent("?") == true) {
				printUsage();
			}
			// The positional form needs at least five arguments, or printUsage exits. Arguments
			// are then read in argNames order.
			if (c.isPresent("named") == false) {
				if (args.length < 5) {
					printUsage();
				}
				c = new VWCommandLineArgs(args, argNames, true);
			}
			theRouterName = c.getParameter("routerName");
			theServerURL = c.getParameter("serverURL");
			userName = c.getParameter("userName");
			password = c.getParameter("password");
			aRouterPort = c.getIntParameter("registryPort", 32771);
			aPPMPort = c.getIntParameter("ppmPort", 32771);
			isolatedRegion = c.getIntParameter("ir", 0);
			connectRetry = c.getIntParameter("connectRetry", 0);
			rmiBacklog = c.getIntParameter("rmiBacklog", 0);
			debugOn = c.getIntParameter("debugLevel", 0);
			aVWJSName = c.getParameter("VWJSName", null);
			aVWJSPort = c.getIntParameter("VWJSPort", 0);
			// service gives run state 1 and taskmanager gives 3; otherwise the state is 0.
			if (c.isPresent("service")) {
				runState = 1;
			}
			else if (c.isPresent("taskmanager")) {
				runState = 3;
			}
			else {
				runState = 0;
			}

			/*
			 * Initialize Java Logging, Trace file, Event logging, Console window if defined debug.
			 */
			initializeLogger(theRouterName, debugOn);
			// The log records only that a password was received, never its value.
			StringBuffer buf = new StringBuffer("VWRouter "); //$NON-NLS-1$
			buf.append("name=").append(theRouterName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("serverURL=").append(theServerURL).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("user=").append(userName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("password received").append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("region=").append(isolatedRegion).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("router port=").append(aRouterPort).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("PPM Port=").append(aPPMPort).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("rmi backlog listener=").append(rmiBacklog).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("debug on=").append(debugOn).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("connect Retry=").append(connectRetry).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("VWJS name=").append(aVWJSName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append("VWJS Port=").append(aVWJSPort).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
			logger.fine(m_className, method, buf.toString());

			try {
				String myHostName = InetAddress.getLocalHost().getHostName();

				// check if this router instance is already running
				// ping the url and see what comes back.
				int port = aRouterPort != 0 ? aRouterPort : 32771;
				String aURL = new StringBuffer().append("rmi://").append(myHostName).append(":").append(port).append("/FileNET.VW.VWRouter.").append(theRouterName).toString(); //$NON-NLS-1$ //$NON-NLS-2$
				// Have new router ask connecting router what the name is
				IVWRouter tmpRouter = (IVWRouter) Naming.lookup(aURL);
				tmpRouter.getRouterName();
				logger.fine(m_className, method, "You may not start more than one router with the same name running on a specified port."); //$NON-NLS-1$
				throw new VWException("vw.router.RouterAlreadyRunning", "A router named {0} has already been started on port {1}.", theRouterName, new Integer(port));
			}
			catch (Exception e) {
				// Only the already-running VWException is passed on. A failed lookup is the normal
				// path to startup.
				if (e instanceof VWException) {
					throw e;
				}
				// if it wasn't up, ignore the lookup failed and connect to server
				if (userName.equals("-1")) //$NON-NLS-1$
				{
					VWRouterConvertTwo converter = new VWRouterConvertTwo(0);
					VWAuthItem item = converter.getDString(password);
					if (item == null) {
						throw new VWException("vw.router.VWRouterInvalidUserNamePassword", "User name or password is invalid.");
					}
					userName = item.getName();
					password = item.getPassword();
					// A password given as two double-quote characters stands for an empty
					// password.
					if (password != null && password.compareTo("\"\"") == 0) //$NON-NLS-1$
					{
						password = "";
					}
				}
				// A nonzero connectRetry selects the constructor that applies it. The value must
				// still be 1 to 499 seconds to take effect.
				if (connectRetry != 0) {
					// connectRetry is provided

					theRouter = new VWRouter(theRouterName, theServerURL, userName, password, aRouterPort, aPPMPort, isolatedRegion, rmiBacklog, debugOn, aVWJSName, aVWJSPort, new Integer(connectRetry)
							.longValue(), register, runState);
				}
				else {
					theRouter = new VWRouter(theRouterName, theServerURL, userName, password, aRouterPort, aPPMPort, isolatedRegion, rmiBacklog, debugOn, aVWJSName, aVWJSPort, register, runState);
				}

			}
		}
		catch (Throwable e) {
			System.err.println(e.getLocalizedMessage());
			logger.severe(m_className, method, "Error starting router:" + e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
			System.exit(1);

		}
	}

	/**
	 * Displays the proper startup usage for schemes.
	 */
	private static void printUsage() {
		System.out.println("\nStartup Usage:");
		String usage = "VWRouter <routerName> <vwHostServer> " + "<userName> <password> <isolatedRegion> [registryPort] " + "[ppmport] [rmiBacklog] "
				+ "[debugLevel] [secondsConnectRetry] [VWJSname] [VWJSport]";
		System.out.println(usage);
		System.out.println("\n");

		String shutDown = "\nShutdown Usage:  VWRouter unbind <routerName> [registryPort]";
		System.out.println(shutDown);

		System.exit(1);
	}

	/**
	 * Takes a string type and class name, and returns a corresponding Class object.
	 *
	 * @param className a string type indicating the class name.
	 * @return a Class corresponding to the passed type name.
	 * @throws NoClassDefFoundError if the class doesn't exist.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Turns a missing class into NoClassDefFoundError, so a failure while setting
			// m_className stops the class from loading.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Connects a client to a workflow router over RMI or SOAP and sends numbered commands to it, each
 * packed in a VWServerCommand and read back from a VWCommandResult. A session built from a router
 * URL resolves the router in init; a child session reaches a named destination through its
 * parent's router and registers itself with the top session's childSessions table. Each operation
 * goes through command and then sendCommand, which attaches either the logon credentials or a
 * logon handle, retries connection, stale-logon and busy errors while a RetryManager built from
 * RPC_TIMEOUT allows, and checks the result's class. Logon handles returned by servers are cached
 * per server id in tables on the parent session, or on the session itself when it has no parent.
 */
package filenet.vw.server;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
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
import filenet.vw.base.RetryManager;
import filenet.vw.base.VWIMS;
import filenet.vw.base.logging.Logger;
import filenet.vw.soap.VWSOAPCommand;
import filenet.vw.soap.VWSOAPRouterURL;
import filenet.vw.soap.util.VWSOAPUtils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Serializable, but commandInterface is transient, so a deserialized session starts with no
 * interface and its next sendCommand calls resetRouterConnection to rebuild one from theRouterURL
 * or theDestination.
 */
public class VWCommandSession implements IVWCommandServer, Serializable
{
	private static final long serialVersionUID = 119301L;

	/**
	 * The low 16 bits of an RPC argument flag word carry a version level; for example RPC_LVL_1 &
	 * RPC_VERSION_MASK is 1.
	 */
	public final static long RPC_VERSION_MASK		= 0x0000FFFF;
	public final static long RPC_LVL_0				= 0x00000000; // version zero
	public final static long RPC_LVL_1				= 0x00000001; // version one

	/**
	 * The upper bits hold option flags, so RPC_LVL_1 | RPC_RESOLVE_USER_ID gives 0x00020001:
	 * version 1 with one option flag set.
	 */
	public final static long RPC_FLAG_MASK			= 0xFFFF0000;
	public final static long RPC_FLAG_BASE			= 0x00010000;
	public final static long RPC_WITH_DOMAIN		= 0x00010000;
	public final static long RPC_RESOLVE_USER_ID	= 0x00020000;

    // for caching with the command session
    protected VWLogonHandle[] logonHandles = null;
    /**
     * Server ids parallel to logonHandles: slot i holds the id whose handle is logonHandles[i].
     * Only the first serverCount slots count, and logoff may overwrite an id with -1.
     */
    protected int serverIds[];
    /**
     * Number of filled slots in logonHandles and serverIds; a child reads its parent's count,
     * never its own.
     */
    protected int serverCount = 0;
    /**
     * Credentials sent with a session's first command; sendCommand replaces them with the copy
     * returned in a logon result, and a child shares its parent's object.
     */
    protected VWLogonCredentials logonCreds = null;
	/**
	 * Stays -1 until init or the SOAP constructor reads the isolated region.
	 */
	protected int isolatedRegion = -1;
	/**
	 * Receives the throwing entries for every failed attempt inside the retry loops, kept apart
	 * from the general logger.
	 */
	private static Logger exceptionLogger = Logger.getLogger("filenet.vw.server.VWCommandSession.exception");
	private static Logger logger = Logger.getLogger("filenet.vw.server");
	/**
	 * Used as the class label in every log call; logon rewrites it to include the user name and
	 * router URL, so later entries show both.
	 */
	private String m_className = "VWCommandSession";

    // Universal interface on the router (the thing we're talking to !)
	protected transient IVWCommand commandInterface = null;

    // for uniquely talking to servers
    protected VWLogonHandle logonHandle = null;
    /**
     * Id of the server that issued logonHandle; -1 until a logon result arrives. sendCommand uses
     * it to pick the current handle from the parent's table.
     */
    protected int serverId = -1;
    /**
     * Null for a session built from a router URL or SOAP URL; set only by the child constructor.
     */
    protected VWCommandSession parentSession = null;
    /**
     * Destination name to child session. Filled only on a session with no parent, because
     * updateChildSession forwards the call upward.
     */
    protected Hashtable childSessions = null;

    protected String theRouterURL = null;
    /**
     * Destination a child was created for; reinit and resetRouterConnection fetch the same
     * destination again from it.
     */
    protected String theDestination = null;

    // Table limits
    protected static final int MAX_SERVERS	= 100;

    // RPC timeout, overridable through a system property
    protected static long RPC_TIMEOUT;
    /**
     * System property read once at class load to override the value handed to each RetryManager.
     */
    protected final static String RPC_TIMEOUT_PROPERTY = "filenet.vw.api.rpc.timeout";
    static
    {
    	try
    	{
    		// When the property is absent, System.getProperty returns null and Long.parseLong
    		// throws NumberFormatException, which selects the default below; a non-numeric value
    		// takes the same path.
    		RPC_TIMEOUT = Long.parseLong(System.getProperty(RPC_TIMEOUT_PROPERTY));
    	}
    	catch (Throwable t)
    	{
    		// Default handed to RetryManager when the property gives no valid number.
    		RPC_TIMEOUT = 18000L;
    	}
    }
    /**
     * Milliseconds passed to Thread.sleep between attempts after a lookup or connection failure.
     */
    private static int DEFAULT_NAPTIME = 5000;

    public static String _get_FILE_DATE()
    {
	return "$Date:   13 Sep 2006 22:55:04  $";
    }

    public static String _get_FILE_AUTHOR()
    {
	return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
	return "$Revision:   1.211.1.0  $";
    }

    // Only positive timeouts replace the current value.
    public static void SetTimeout(long timeout)
    {
	// Zero or negative values are ignored. Each retry loop builds its RetryManager from the
	// current value, so a change affects later calls in every session of the JVM.
	if (timeout > 0L)
	    RPC_TIMEOUT = timeout;
    }

    /**
     * Leaves theRouterURL and commandInterface null, so a command sent on such a session reaches
     * resetRouterConnection and then init, which rejects the null URL.
     */
    public VWCommandSession()
    {
    }

    /** Constructor
    * Get the session with a Router listening on routerURL
    */

    public VWCommandSession( VWLogonCredentials creds, String routerURL ) throws VWException
    {
	String m_method = "ctor1 " + routerURL + ", name="+creds.getUserName();
	logger.entering(m_className, m_method);

	// save instance variables
	logonCreds = creds;

	// Dereference the Router object out of the URL.
	try
	{
	    // The token is null here, so init keeps the supplied credentials unless their user name is
	    // null, in which case it tries the unified logon.
	    init( routerURL, null );
	    logger.finest(m_className, m_method, "ir="+logonCreds.getIsolatedRegion());
	}
	catch( Exception e )
	{
	    // Every failure, including a VWException thrown by init, is rewrapped under the
	    // router-not-found key together with the router URL.
	    VWException vwe = new VWException("vw.server.VWCommandSessionServiceRouterNotFound", "{0} {1}", theRouterURL, e.getMessage());
	    vwe.setCause(e);
	    throw vwe;
	}

	logger.exiting(m_className, m_method);
    }

    /** Constructor
    * Get the session with a Router listening on routerURL, with token.
    */

    public VWCommandSession( String token, String routerURL ) throws VWException
    {
	String m_method = "ctor2 " + routerURL;
	logger.entering(m_className, m_method);

	// Dereference the Router object out of the URL.
	init( routerURL, token );

	logger.exiting(m_className, m_method);
    }

    /** Constructor
    * Get the session with a Router using the soapURL.
    * Set up command session interface.
    */

    public VWCommandSession( String token, VWSOAPRouterURL soapURL ) throws VWException
    {
	String m_method = "ctor3 soapURL=" + soapURL.toString();
	logger.entering(m_className, m_method);

	// Dereference the SOAP RouterURL.
	try {
		// The SOAP command object stands in for an RMI router; no RMI lookup happens on this path.
		this.commandInterface = new VWSOAPCommand(soapURL, token);
		this.theRouterURL = soapURL.toString();
		// Empty credentials let the first command go out; the logon result then supplies the real
		// credentials, handle and server id through sendCommand.
		logonCreds = new VWLogonCredentials(null, null);
		logon(null, null);

		// Reads the isolated region from the credentials the logon result left in logonCreds.
		if(logonCreds != null) {
			this.isolatedRegion = logonCreds.getIsolatedRegion();
		}
	} catch (Exception e) {
	    // Wraps any failure, including one from logon, in a single construction error with the
	    // original as cause.
	    VWException vwe = new VWException("vw.api.VWCommandSessionRouterNull", "Failed to construct session {0}", e.getMessage());
	    vwe.setCause(e);
	    throw vwe;
	}
	logger.exiting(m_className, m_method);
    }

    public void init( String routerURL, String token) throws VWException
    {
	String m_method = "init:" + routerURL;

        // A null or empty URL fails at once, before any retry.
        if ((routerURL == null) || (routerURL.length() == 0))
        	throw new VWException("vw.api.VWCommandSessionRouterNull", "Router URL is null.  Need to enter router url.");

	// handle router url
	boolean forTrident = false;
	// A URL containing .trident marks the token as usable as is: credentials are built directly
	// from it. The first character and everything from .trident on are dropped, so
	// 'xrouter.trident' becomes 'router'.
	int tridentX = routerURL.indexOf(".trident");
	if (tridentX > -1) {
		forTrident = true;
		// drop the leading character and the .trident suffix, which are not part of the URL
		routerURL = routerURL.substring(1, tridentX);
	}

        String url = routerURL;
    	try
	{
		if( !url.toUpperCase(Locale.ENGLISH).startsWith("RMI://") )
		{
			if (!url.startsWith("//"))
			{
				int inx = url.indexOf("/");
				if (inx == -1)
				{
					// they just gave the router name...get the local machine name
					InetAddress myAddress = InetAddress.getLocalHost();
					// Only a bare router name needs the local host name; a lookup failure here
					// ends in the outer catch and is wrapped as router-not-found.
					String myHostName = myAddress.getHostName();
					url = myHostName + "/" + url; 
				}
	    		url = "//" + url;
			}
		    url = "rmi:" + url;
		}
		String fullURL="";
		StringTokenizer stmp = new StringTokenizer( url, "/");
		while( stmp.hasMoreTokens() ){
		    String tempString = stmp.nextToken();
		    if( stmp.hasMoreTokens() )
		    {
				if( tempString.toUpperCase(Locale.ENGLISH).startsWith("RMI:") )
		 	   	    fullURL = tempString + "/";
				else
			    	fullURL = fullURL + "/" + tempString;
		    }
		    else{
				if( !tempString.startsWith("FileNET.VW.VWRouter.") )
				    fullURL = fullURL + "/FileNET.VW.VWRouter."+tempString;
				else
				    fullURL+="/"+tempString;
		    }
		    logger.finest(m_className, m_method, "FullURL: "+fullURL);
		}
		theRouterURL = fullURL;

		// A new RetryManager per call, built from the current RPC_TIMEOUT.
		RetryManager retry = new RetryManager(RPC_TIMEOUT);
		Exception lastException = null;
		do
		{
			try
			{
				// The cast assumes the bound object implements IVWCommand; a ClassCastException is
				// not one of the retried exceptions and is wrapped by the outer catch.
				commandInterface = (IVWCommand)Naming.lookup(fullURL);
				if (token != null)
				{
					if (forTrident)
					{
						// Trident credentials are built straight from the token, with no router
						// call and no decoding.
						logonCreds = new VWLogonCredentials("", token);
					}
					else
					{
						//Get authorization from router.
						try
						{
							// Any exception is swallowed, leaving logonCreds unchanged so the
							// decode step below can try.
							logonCreds = ((IVWRouter)commandInterface).getAuthorization( token );
						}
						catch (Exception e) {}
						//decode the encoded authorization object.
						if (logonCreds == null) {
							try
							{
								// Decoding failures are swallowed too; the unified logon below is
								// the last resort.
								logonCreds = decodeToken(token);
							}
							catch (Exception e) {}
						}
						//do nothing if the token failed to be read.
						if (logonCreds != null) logger.finest(m_className, m_method, "token decoded user=" + logonCreds.getUserName());
					}
				}

				// Fetched on each successful lookup and copied into the credentials so later
				// logons carry it.
				isolatedRegion = ((IVWRouter)commandInterface).getIsolatedRegion();
				// Covers a null token with no prior credentials, and a token that produced no user
				// name; the unified logon either sets logonCreds or throws a VWException, which
				// leaves init through the VWException catch below.
				if (logonCreds == null || logonCreds.getUserName() == null) getUnifiedLogonCredentials(isolatedRegion);
				logonCreds.setIsolatedRegion( isolatedRegion );
				// Success ends the retry loop.
				retry.stop();
			}
			catch ( NotBoundException nbex )
			{
					// Cannot find the server.  No one home.
				exceptionLogger.throwing(m_className, m_method, nbex);
				// NotBoundException means the registry answered but nothing is bound under that
				// name; the loop naps and tries again.
				lastException = nbex;
				nap(DEFAULT_NAPTIME);
			}
			catch ( RemoteException re )
			{
					// Cannot find the server.  No one home.
				exceptionLogger.throwing(m_className, m_method, re);
				// Covers an unreachable registry or a failure in the router calls above; the loop
				// naps and tries again.
				lastException = re;
				nap(DEFAULT_NAPTIME);
			}
		} while (retry.again());

		// Reached when no lookup succeeded before retries ran out; the message of the last
		// exception, if any, goes into the error.
		if (commandInterface == null)
		{
			throw new VWException("vw.server.VWCommandSessionServiceRouterLookupFail", "{0} {1}", url, lastException != null ? lastException.getMessage() : "No Error");
		}
	}
	catch( VWException vwEx )
	{
		// Keeps VWExceptions from the null-URL check, the unified logon or the lookup failure
		// unwrapped.
		throw vwEx;
	}
	catch( Exception e )
	{
	    // Anything else, such as a failed host lookup or a ClassCastException, is logged and
	    // wrapped with the rmi: form of the URL.
	    exceptionLogger.throwing(m_className, m_method, e);
	    VWException vwe = new VWException("vw.server.VWCommandSessionServiceRouterNotFound", "{0} {1}", url, e.getMessage());
		vwe.setCause(e);
		throw vwe;
	}
    }
    
    /**
     * Sleeps between attempts; an interrupt only ends the nap early and the retry loop carries on.
     */
    private void nap(int nMilliSec)
    {
    	try
    	{
    		Thread.sleep(nMilliSec);
    	}
    	catch (InterruptedException e)
    	{
    	}
    }

    /**
     * Rebuilds the connection. A session with no parent re-runs init on theRouterURL with no
     * token, keeping its credentials; a child first reinitializes its parent, then takes the
     * parent's credentials, fetches its destination again through the parent's router and
     * re-registers with the parent.
     */
    public void reinit() throws VWException
    {
	    if (parentSession == null)
	    {
		init(theRouterURL, null);
	    }
	    else
	    {
		parentSession.reinit();
		logonCreds = parentSession.logonCreds;

		IVWRouter router = null;
		try
		{
			// The catch covers a ClassCastException when the parent's interface is not a router;
			// that case and a null interface both end in the error below.
			router = (IVWRouter)parentSession.commandInterface;
		}
		catch (Exception e) {}

		if (router == null) throw new VWException("vw.server.VWCommandSessionCouldNotFindRouterInParent", "Could not get Router from parent session.");	
		getDestination(router, theDestination);
		// Replaces this session's entry in the top session's child table under theDestination.
		parentSession.updateChildSession(this);
	    }
    }
    
    /*
     * Get NT user name by getting the current NT thread token.
     * if the name and pwd can be retrieved, create logon crendentials.
     */
	protected void getUnifiedLogonCredentials(int isolatedRegion) throws VWException
	{
		// Builds credentials from the current thread's identity: inside doPrivileged it loads the
		// NTSecurity class by reflection, takes the upper-cased string form of the current thread
		// token as user name, asks VWIMS for a matching password, and creates credentials only
		// when both are non-null. Any Throwable there is only logged, so failure shows up solely
		// as logonCreds still being null, which the check at the end turns into an exception. When
		// logonCreds was non-null on entry, that check passes even if nothing was found.
		try
		{
			// Copied into a final local so the anonymous PrivilegedAction can read it.
			final int thisIsolatedRegion = isolatedRegion;
			logger.finest(m_className, "getUnifiedLogonCredentials", "Loading filenet.vw.ntutil.security.NTSecurity");
			
			// Open a privileged session to get the NT thread token
			AccessController.doPrivileged(new PrivilegedAction() 
			{
				public Object run() 
				{
					try 
					{
						// Use reflection to load NTSecurity class dynamically at runtime
						Class NTSecurityClass = Class.forName("filenet.vw.ntutil.security.NTSecurity");
						// A null parameter-type array selects the no-argument
						// getCurrentThreadToken.
						Method getCurrentThreadTokenMethod = NTSecurityClass.getDeclaredMethod("getCurrentThreadToken", null);

						// Call NTSecurity.getCurrentThreadToken() to get the NT name
						logger.finest(m_className, "getUnifiedLogonCredentials", "Invoking getCurrentThreadToken");
	                	// newInstance needs an accessible no-argument constructor; a failure lands
	                	// in the Throwable catch below.
	                	Object ntSecurityObj = NTSecurityClass.newInstance();
						Object ntSecurityTokenObj = getCurrentThreadTokenMethod.invoke(ntSecurityObj, (Object[]) null);
						// Locale.ENGLISH keeps the upper-casing independent of the default locale,
						// for example the Turkish dotless i.
						String username = ntSecurityTokenObj.toString().toUpperCase(Locale.ENGLISH);
		            	// A null password leaves logonCreds untouched.
		            	String pwd = VWIMS.getToken(username);
						logger.finest(m_className, "getUnifiedLogonCredentials", "username="+username);

						// Create logonCreds
						if (pwd != null && username != null)
						{
							// The region is stored in the new credentials; init sets it again
							// right after this method returns.
							logonCreds = new VWLogonCredentials(username, pwd, thisIsolatedRegion);
						}	
					} 
					catch (Throwable t) 
					{
						// Swallowed after logging; the outer catch sees only exceptions raised by
						// doPrivileged itself.
						logger.throwing(m_className, "getUnifiedLogonCredentials", t);
					}
					return null;
				}
			});
		}
		catch (Exception ex)
		{
			logger.throwing(m_className, "getUnifiedLogonCredentials", ex);
			throw new VWException("vw.server.VWCommandSessionServiceCannotGetUserThread.1", "Cannot get user name. {0}", ex.getMessage());
		}

		// The only failure signal from the privileged block.
		if ( logonCreds == null)
		{
			throw new VWException("vw.server.VWCommandSessionServiceCannotGetUserThread", "Cannot get user name internally. Try user name and password");
		}
	}



    /** Constructor
    *
    * Create a child session that reaches the given destination through the parent's router.
    */

    public VWCommandSession( VWCommandSession aParentSession, String destination ) throws VWException
    {
	// Builds a session for one destination behind the parent's router: it shares the parent's
	// credentials object, gets its command interface from router.getSession and registers itself
	// with the parent under the destination name. Its logonHandle starts null, so its first
	// command carries credentials and the parent's cached handles.
	String m_method = "ctor(child)";
	logger.entering(m_className, m_method);

	// save instance variables
	parentSession = aParentSession;
	logonCreds = parentSession.logonCreds;
	// getRouter reconnects the parent when its interface is null and returns null when that
	// interface is not an IVWRouter.
	IVWRouter router = parentSession.getRouter();
	if (router == null) throw new VWException("vw.server.VWCommandSessionCouldNotFindRouterInParent", "Could not get Router from parent session.");	
	// Kept so reinit and resetRouterConnection can fetch the same destination later.
	theDestination = destination;
	getDestination(router, destination);
	parentSession.updateChildSession(this);
	logger.exiting(m_className, m_method);
    }

    public int getIsolatedRegion() {
	return isolatedRegion;
    }

    /**
     * Sets commandInterface from router.getSession(destination), retrying while the RetryManager
     * allows. ConnectException resets the router connection of the parent (or of this session when
     * it has no parent) and another RemoteException reinitializes it; either way the router is
     * fetched again for the next attempt. Any other exception ends the loop at once. After the
     * loop a null interface becomes an exception, with a VWException carried by a remote failure
     * rethrown as is.
     */
    protected void getDestination(IVWRouter router, String destination) throws VWException
    {
		String m_method = "getDestination";

		Exception saveLastException = null;
		RetryManager retry = new RetryManager(RPC_TIMEOUT);
		do
		{
			try
			{
				commandInterface = router.getSession( destination );
				retry.stop();
			}
			catch( ConnectException cex )
			{
			    // ConnectException extends RemoteException, so it must be caught first to get
			    // resetRouterConnection instead of reinit.
			    exceptionLogger.throwing(m_className, m_method, cex);
				nap(DEFAULT_NAPTIME);				
				VWCommandSession ses = (parentSession != null) ? parentSession : this;
				ses.resetRouterConnection();
				saveLastException = cex;
				router = ses.getRouter();
			}
			catch( RemoteException ce )
			{
			    	exceptionLogger.throwing(m_className, m_method, ce);
				nap(DEFAULT_NAPTIME);
				VWCommandSession ses = (parentSession != null) ? parentSession : this;
				ses.reinit();
				saveLastException = ce;
				router = ses.getRouter();
			}
			catch (Exception e)
			{
			    	// Non-remote failures, such as a NullPointerException from a null router, are
			    	// not retried.
			    	exceptionLogger.throwing(m_className, m_method, e);
				saveLastException = e;
				retry.stop();
			}
		} while (retry.again());

		if (commandInterface == null)
		{
			if (saveLastException == null)
			{
				// No exception was recorded, yet getSession gave no interface.
				throw new VWException("vw.server.VWCommandSessionCommandInterfaceWasNull", "Could not establish connection with server. {0}", destination);
			}
			else if (saveLastException instanceof RemoteException)
			{
				// the remote exception may carry a VWException; unpack it and rethrow
				unpackRemoteException((RemoteException)saveLastException);
			}
			// Reached for non-remote exceptions, because unpackRemoteException always throws.
			throw new VWException("vw.server.VWCommandSessionGetDestinationFailed", "Get Destination Error {0} to {1}.", saveLastException.getMessage(), destination);
		}
     }

    /**
     * Always throws: a VWException carried in detail is rethrown as is; anything else becomes an
     * unknown-remote-exception error with the RemoteException as cause.
     */
    protected void unpackRemoteException(RemoteException re) throws VWException
    {
		String m_method = "unpackRemoteException";

		if (re.detail != null)
		{
			if (re.detail instanceof VWException) throw (VWException)re.detail;

		    logger.throwing(m_className, m_method, re);
		}

		VWException vwe = new VWException("vw.server.VWCommandSessionUnknownRemoteException", "Unknown RemoteException. {0}", re.getMessage());
		vwe.setCause(re);
		throw vwe;
    }

    /**
     * Reconnects when no interface exists, then returns the interface only if it is an IVWRouter,
     * otherwise null; callers treat null as a missing router.
     */
    protected IVWRouter getRouter() throws VWException
    {
		String m_method = "getRouter";

		if( commandInterface == null)
	    resetRouterConnection();

		if (commandInterface instanceof IVWRouter) return (IVWRouter)commandInterface;
		return null;
    }

    /**
     * Drops the current interface and reconnects: a session with no parent re-runs init on
     * theRouterURL, a child fetches theDestination through its parent's router. Failures are
     * rewrapped as a router-down error with the original as cause.
     */
    protected void resetRouterConnection() throws VWException
    {
		String m_method = "resetRouterConnection:"+theRouterURL;
		logger.finest(m_className, m_method, "start resetRouterConnection, router URL="+theRouterURL);
		try
		{
			// Cleared first so that if reconnecting fails, later calls see null and reconnect
			// instead of reusing the failed stub.
			commandInterface = null;
			if (parentSession == null)
			{
				logger.finest(m_className, m_method, "parentSession is null, reset the router with URL="+theRouterURL);
				init(theRouterURL, null);
			}
			else
			{
				logger.finest(m_className, m_method, "Use the parent session to route to the new session");
				getDestination(parentSession.getRouter(), theDestination);
			}
		}
		catch (VWException ex)
		{
		    VWException vwe = new VWException("vw.server.VWCommandSessionResetRouterConnect", 
		    								  "Could not re-establish router connection. Router may be down. {0}", ex.getMessage());
		    vwe.setCause(ex);
		    throw vwe;
		}
    }

    /**
     * Compares classes exactly, so a subclass of the expected type fails: a java.util.Properties
     * returned where Hashtable is expected throws the incorrect-type error. A null expected type
     * skips the check; void.class accepts only a null result, since any object's class differs
     * from void.class; other types reject null.
     */
    protected void checkReturnType(Class expectedReturnType, Object result) throws VWException
    {
        if (expectedReturnType != null)
        {
		if (result == null)
		{
	            if (expectedReturnType != void.class)
	                throw new VWException("vw.server.VWCommandSessionUnexpectedNullResult", "Command result was unexpectedly null.");
	        }
	        else
	        if (result.getClass() != expectedReturnType)
	        {
	        	throw new VWException("vw.server.VWCommandSessionIncorrectResultType", "Command result was not of expected type.");
	        }
	    }
    }

    /**
     * Synchronized on the session, like sendCommand, so one session sends one command at a time.
     * Wraps the RPC number and parameters in a VWViewIdCommand when viewIdCmd is true, otherwise a
     * plain VWServerCommand, then checks the result's class.
     */
    protected synchronized Object command( int RPCNumber,
					    Object[] params,
					    Class expectedReturnType,
					    boolean viewIdCmd
					    ) throws VWException
    {
	   VWServerCommand serverCommand;
	    if(viewIdCmd)
	    	serverCommand = new VWViewIdCommand( RPCNumber, params );
	    else
			serverCommand = new VWServerCommand( RPCNumber, params );
	    // Null handles and ids let sendCommand build them from the cached logon table when the
	    // session has no handle yet.
	    Object result = sendCommand( RPCNumber, serverCommand, null, null);
	    checkReturnType(expectedReturnType, result);
	    return result;
    }

    /**
     * Sends one command and returns its result. Before sending it attaches credentials plus the
     * cached handles when this session has no logon handle, or only the current handle otherwise;
     * it then retries on connection errors, stale logons, missing views and busy servers while the
     * RetryManager allows. When the result carries a logon result, the handle, server id and
     * credentials are stored here and in the table of the parent, or of this session when it has
     * none.
     */
    protected synchronized Object sendCommand( int RPCNumber,
					    VWServerCommand serverCommand,
					    byte[][] handles,
					    int[] ids
	    				  ) throws VWException
    {

	String m_method = "sendCommand RPC=" + Integer.toString(RPCNumber);
	logger.entering(m_className, m_method);

	VWCommandResult result = null;
	VWLogonHandle lhandles[] = null;
	// Is this the first call or one after a successful logon for this session
	// If so pass along the VWLogonCredentials, otherwise only pass along the VWLogonHandle
	if (commandInterface == null) resetRouterConnection();

	// First command for this session: the credentials go along with all handles and server ids
	// already cached.
	if (logonHandle == null)
	{
	    serverCommand.setCredentials( logonCreds );
	    logger.finest(m_className, m_method, "logonHandle=null");

	    // create the array of logon handles and server ids to
	    // be sent to the server
		if(parentSession == null)
		{
		    // A session with no parent that already holds handles marks the logon as not the
		    // user's first and copies the table.
		    if (serverCount > 0)
		    {
				logger.finest(m_className, m_method, "is parent, serverCount="+Integer.toString(serverCount));
				logonCreds.setUserFirstLogon( false );
				lhandles = new VWLogonHandle[serverCount];
				ids = new int[serverCount];
				for ( int i=0 ; i < serverCount ; i++)
				{
 					lhandles[i] = logonHandles[i];
					ids[i] = serverIds[i];
				}
		    }
		    else
		    {
				// Nothing cached: the logon is marked as the user's first, ids is one zero entry
				// and no handles are sent.
				logonCreds.setUserFirstLogon( true );
				ids = new int[1];
		    }
		}
		else
		{
			// A child copies its parent's table but leaves the first-logon flag as it is.
			if (parentSession.serverCount > 0)
			{
				lhandles = new VWLogonHandle[parentSession.serverCount];
				ids = new int[parentSession.serverCount];
				for ( int i=0 ; i < parentSession.serverCount ; i++)
				{
 					lhandles[i] = parentSession.logonHandles[i];
					ids[i] = parentSession.serverIds[i];
				}
			}
			else
			{
				ids = new int[1];
			}
		}
		// handles stays as passed in (null from command) when no table entries exist.
		if (lhandles != null)
			handles = HandlesToByteArray(lhandles, RPCNumber );
	}	// no logon handle
	else
	{
	    // pick up the handle cached in the parent session for this server
	    logonCreds.setUserFirstLogon( false );
	    // The parent's table may hold a newer handle for the same server, stored by another
	    // session sharing it, so the matching slot replaces the local copy before sending.
	    VWCommandSession ses = (parentSession != null) ? parentSession : this;
	    if (serverId != -1)
	    {
			for ( int i=0 ; i < ses.serverCount; i++)
		    {
				if (serverId == ses.serverIds[i]){
				    if (logonHandle != ses.logonHandles[i])
					{
						logonHandle = ses.logonHandles[i];
		    		}
					break;
		        }
		    }
		}
	    serverCommand.setLogonHandle( logonHandle );
	} // end logon handle
	Exception saveLastException = null;

	    try
	    {
		// Counts busy-server retries starting from -1; see the VWOpNotAllowedException branch.
		int transferRetryCnt = -1;
		RetryManager retry = new RetryManager(RPC_TIMEOUT);
		do
		{
			try
			{
				// send the converted input parameters to the server
				result = VWCommandResult.fromBytes( commandInterface.sendCommand( RPCNumber, serverCommand.toBytes(RPCNumber), 0, handles, ids ), RPCNumber);
				// A result, even one without a command result, ends the retries.
				retry.stop();
			}
			catch ( ConnectException cex )
			{
			    // Connection refused: nap, rebuild the connection and resend the same
			    // serverCommand.
			    exceptionLogger.throwing(m_className, m_method, cex);
				nap(DEFAULT_NAPTIME);
				resetRouterConnection();
				saveLastException = cex;
			}
			catch ( RemoteException ce )
			{
			    // Other remote failures trigger reinit, which for a child also reinitializes its
			    // parent.
			    exceptionLogger.throwing(m_className, m_method, ce);
				nap(DEFAULT_NAPTIME);
				reinit();
				saveLastException = ce;
			}
			catch( VWViewDoesNotExistException ve )
			{
				// view deleted and recreated during this session
		    		exceptionLogger.finest(m_className, m_method, "View does not exist exception...retrying");
				// Retried at once with no nap; only the RetryManager limits these attempts.
				saveLastException = ve;
			}
			catch (VWStaleLogonException sle)
			{
			    	// Stale logon: the command is resent with credentials and an empty handle, and
			    	// the handle list drops the stale server. With serverIds [4, 7, 9] and stale
			    	// id 7 the new lists hold the entries for 4 and 9; with id -1 all three are
			    	// kept.
			    	exceptionLogger.finest(m_className, m_method, "Stale logon exception...retrying");
				serverCommand.setCredentials( logonCreds );
				serverCommand.setLogonHandle( new VWLogonHandle() );

				int theServerId = sle.getServerId();
				int icount = 0;
				VWCommandSession ses = (parentSession != null) ? parentSession : this;
				if (ses.serverCount > 0)
				{
					if (theServerId == -1)
					{
						lhandles = new VWLogonHandle[ses.serverCount];
						ids = new int[ses.serverCount];
					}
					else
					{
						lhandles = new VWLogonHandle[ses.serverCount-1];
						ids = new int[ses.serverCount-1];
					}
					if (ids.length > 0)
					{
						for ( int i=0 ; i < ses.serverCount ; i++)
						{
							if (ses.serverIds[i] != theServerId)
							{
								lhandles[icount] = ses.logonHandles[i];
								ids[icount] = ses.serverIds[i];
								icount += 1;
							}
						}
					}
				}
				// Makes sure the resend carries a non-null ids array.
				if (ids == null) ids = new int[0];
				logger.finest(m_className, m_method, "handle is STALE "+sle.getServerId()+"handles length"+(lhandles == null ? 0 : lhandles.length));

				if (lhandles != null)
					handles = HandlesToByteArray( lhandles, RPCNumber );

				saveLastException = sle;
			}
			catch (VWOpNotAllowedException de)
			{
			    	logger.finest(m_className, m_method, "Operation not allowed exception...retrying");
				// The counter starts at -1, so the first 91 busy replies each sleep 3000 ms and
				// retry and the 92nd ends the loop, unless the RetryManager ends it sooner. An
				// interrupted sleep reaches the outer catch and is wrapped.
				if( (++transferRetryCnt) > 90 )
					retry.stop();
				else
				{
					saveLastException = de;
					Thread.sleep( 3000 );
				}
			}
			// Logs only when another attempt will follow.
			if (retry.again()) exceptionLogger.finest(m_className, m_method, "RETRYING RPC:" + RPCNumber);
	    	} while (retry.again());
	    }
	    catch (VWNoOnlineClassesException ex)
	    {
	    	// Passed through unchanged ahead of the general catch.
	    	throw ex;
	    }
	    catch( Exception e )
	    {
			// VWExceptions raised inside the loop, for example by resetRouterConnection or reinit,
			// leave as they are; remote ones are unpacked; anything else is wrapped as a
			// send-command error.
			if (e instanceof VWException)
		    {
		    	throw (VWException)e;
		    }
		    else if (e instanceof RemoteException)
		    {
				unpackRemoteException((RemoteException)e);
		    }
		    else
		    {
				// print this out as a normal exception
			VWException vwe = new VWException("vw.server.VWCommandSessionSendCommandError", "SendCommand Error {0}.", e.getMessage());
			vwe.setCause(e);
			throw vwe;
	    }
	}

	// No result after the loop means the retries ran out; the last saved exception decides the
	// error.
	if (result == null)
	{
	    if (saveLastException != null)
	    {
			VWException vwe = null;
			if (saveLastException instanceof VWStaleLogonException)
			    vwe = new VWException("vw.server.VWCommandSessionLogonRefreshFailed", "Logon refresh attempt failed.");
			if (saveLastException instanceof VWException)
			    vwe = (VWException)saveLastException;
			if (saveLastException instanceof RemoteException)
			{
				unpackRemoteException((RemoteException)saveLastException);
			}
			else
			{
			    vwe = new VWException("vw.server.VWCommandSessionSendCommandRetryFail", "SendCommand Error {0}.", saveLastException.getMessage());
			}
			vwe.setCause(saveLastException);
			throw vwe;
	    }
	    else
	    {
		    throw new VWException("vw.server.VWCommandSessionCommandResultWasNull", "Command result was null.");
	    }
	}

	// A logon result means the server logged this session on; its handle, server id and
	// credentials must all be present, or the call fails even though the command itself returned.
	if (result.logonResult != null) {
	    // copy the logon stuff into the correct session
	    logonHandle = result.logonResult.logonHandle;
	    if (logonHandle == null)
	    {
		    throw new VWException("vw.server.VWCommandSessionLogonHandleWasNull", "Result logonHandle is NULL.");
	    }

	    serverId = result.logonResult.getServerId();
	    if (serverId == -1)
	    {
		    throw new VWException("vw.server.VWCommandSessionServerIdNotSet", "Result Server Id was not set.");
	    }

	    logonCreds = result.logonResult.getLogonCredentials();
	    if (logonCreds == null)
	    {
		    throw new VWException("vw.server.VWCommandSessionLogonCredsWasNull", "Result logon credentials are NULL.");
	    }

	    boolean found_id = false;

	    // add the id and handle to the list
	    // update if they are right
	    // put information in parent session
		VWCommandSession ses = (parentSession != null) ? parentSession : this;
	    // An existing entry for this server id gets the new handle; otherwise the pair is
	    // appended.
	    if (ses.logonHandles != null)
	    {
		for (int i=0;i<ses.serverCount;i++)
		{
		    if (ses.serverIds[i] == serverId)
		    {
			ses.logonHandles[i] = logonHandle;
			found_id = true;
		    }
		}
	    }
	    else
	    {
		// create the table for the first time
		ses.logonHandles = new VWLogonHandle[100];
		// The table is allocated with 100 slots, the same as MAX_SERVERS, and is not grown
		// afterwards.
		ses.serverIds    = new int[100];
	    }
	    if (!found_id)
	    {
		ses.logonHandles[ses.serverCount] = logonHandle;
		ses.serverIds[ses.serverCount] = serverId;
		ses.serverCount += 1;
	    }
	    logger.finest(m_className, m_method, "set logon handle"+logonHandle+" "+serverId);
	}

	logger.exiting(m_className, m_method);
	// Callers receive only the command part of the result, never the logon part.
	return result.commandResult;
    }

    /**
     * Builds handle and id lists from the table of the parent (or this session) without
     * theServerId, sized serverCount, or serverCount - 1 when a specific id is excluded, in the
     * same way as the stale-logon branch of sendCommand, and logs the handle count.
     */
    public void createHandleArray(VWLogonHandle[] lhandles, int []ids, int theServerId)
    {
	String m_method = "createHandleArray";
	int icount = 0;
	logger.finest(m_className, m_method, "STALE id for" + theServerId);
	VWCommandSession ses = (parentSession != null) ? parentSession : this;
	if (ses.serverCount > 0)
	{
	   if (theServerId == -1)
	   {
	       lhandles = new VWLogonHandle[ses.serverCount];
	       ids = new int[ses.serverCount];
	   }
	    else
	    {
		lhandles = new VWLogonHandle[ses.serverCount-1];
		ids = new int[ses.serverCount-1];
	    }
		    if (ids.length > 0)
		    {
			for ( int i=0 ; i < ses.serverCount ; i++)
			{
			    if (ses.serverIds[i] != theServerId)
				{
					lhandles[icount] = ses.logonHandles[i];
					ids[icount] = ses.serverIds[i];
					icount += 1;
				}
			}
		    }
	}
	if (ids == null)
	    ids = new int[0];
	logger.finest(m_className, m_method, "number of Handles" + lhandles.length);
    }

    public static String formatURL(String aName)
    {
		String url = aName;
		if( !url.toUpperCase(Locale.ENGLISH).startsWith("RMI://") )
		{
			if (!url.startsWith("//"))
	    		url = "//" + url;
		    url = "rmi:" + url;
		}
		String slash = "\\";
		int len = url.length();
		int inx = url.lastIndexOf( slash );
		if (inx == len - 1)
		    url = url.substring( 0, inx - 1);
		return url;
    }

    public static String serviceDestination( String serviceRouterURL)
    {
		String result = null;
		String slash = "/";
		int len = serviceRouterURL.length();
		int inx = serviceRouterURL.lastIndexOf(slash);
		boolean trailslash = false;
		if (inx == len - 1)
		{
	    	inx = serviceRouterURL.lastIndexOf(slash, inx - 1);
		    trailslash = true;
		}
		if (inx != -1)
		{
		    if (trailslash)
			result = serviceRouterURL.substring(inx+1, len - 1);
		    else
			result = serviceRouterURL.substring(inx+1);
		}
		else if (len > 0){
		    result = serviceRouterURL;
		}
		if( !result.toUpperCase(Locale.ENGLISH).startsWith("FILENET.VW.VWROUTER.") )
			return "FileNET.VW.VWRouter." + result;
		return result;
    }

    public static String serverDestination(String serviceRouterURL, int serverNum, int isolatedRegion)
    {
	String result = serviceDestination( serviceRouterURL );
	result += ".Server" + serverNum;
	return result;
    }

    public static String queueDestination(String serviceRouterURL, int isolatedRegion, String queueName, int serverId)
    {
	// Only the part of the queue name before the first ':' is used, and a server id other than -1
	// is appended in parentheses: 'Inbox:x' with id 3 gives the service destination plus
	// '.Queue.Inbox(3)'.
	StringTokenizer stmp = new StringTokenizer( queueName, ":");
	String qname = null;
	if( stmp.hasMoreTokens() )
	{
	    qname = stmp.nextToken();
	}
	if (serverId != -1)
	    qname += "(" + serverId + ")";

	return serviceDestination( serviceRouterURL ) + ".Queue." + qname;
    }

    public static String rosterDestination(String serviceRouterURL, int isolatedRegion, String rosterName)
    {
	// As for queues, the roster name is cut at the first ':', but no server id is added.
	StringTokenizer stmp = new StringTokenizer( rosterName, ":");
	String rname = null;
	if( stmp.hasMoreTokens() )
	    rname = stmp.nextToken();

	return  serviceDestination( serviceRouterURL ) + ".Roster." + rname;
    }

     /**
      * Sends RPC 1 with an empty command; sendCommand attaches the credentials, because the
      * session has no handle yet, and stores the handle, server id and credentials from the logon
      * result. Both arguments go unused and the method returns null, so callers read the outcome
      * from the session's fields.
      */
     public VWLogonResult logon( VWLogonHandle handle,
		    		VWLogonCredentials credentials
				) throws VWException
    {
	String m_method = "logon";
        VWServerCommand logonCmd = new VWServerCommand( null, null );
	logger.entering(m_className, m_method + "("+logonCreds.getUserName()+")");
        sendCommand( 1, logonCmd, null, null );
	// Relabels the session's log entries with the user and router once logged on.
	m_className = "VWCommandSession:" + ((logonCreds==null) ? "null" : logonCreds.getUserName()) + ", " + theRouterURL;
	logger.exiting(m_className, m_method + "("+logonCreds.getUserName()+")");
	return null;
    }

     /**
      * A session with no parent first logs off at most one child: the first child in enumeration
      * order whose server id differs from this session's and appears in serverIds gets logoff
      * called, with errors only logged, and its id slot set to -1. Then, if an interface exists,
      * RPC 2 is sent for this session.
      */
     public void logoff(VWLogonHandle handle) throws VWException
    {
	String m_method = "logoff serverId="+serverId;
	logger.entering(m_className, m_method);

	if (parentSession == null)
	{
		if (childSessions != null)
		{
			String  name = null;
			Enumeration theChildren = childSessions.keys();
			int childCount = childSessions.size();
			int logoffCnt = 0;
			boolean done = false;
			boolean found = false;
			if (childCount != 0)
			{
				if (serverCount != 0)
				{
					logger.finest(m_className, m_method, "childCount=" + childCount);
					for (int i = 0; (i < childCount) && (!done); i++)
					{
						name = (String)theChildren.nextElement();
						int id = ((VWCommandSession)childSessions.get(name)).serverId;
						if (id != serverId)
						{
							found = false;
							for (int j=0; (j < serverCount) && (!found); j++)
							{
								if (id == serverIds[j])
								{
									try {
										((VWCommandSession)childSessions.get(name)).logoff(handle);
									} catch (Exception ex) { logger.throwing(m_className, m_method +" (IGNORABLE)", ex); }
									// Marks the slot so later lookups by that server id no longer
									// match it.
									serverIds[j] = -1;
									logoffCnt += 1;
									found = true;
								}
							}
						}
						if (logoffCnt == 1)
							done = true;
					}
				}
			}
		}
	}

	// A session that never connected sends nothing.
	if (commandInterface != null){
		command( 2, new Object[] { new VWLogonHandle() }, void.class, false);
	}
	logger.exiting(m_className, m_method);
    }


    /**
     * Most wrappers below share one pattern: a new VWLogonHandle fills the first slot in place of
     * the handle argument, sendCommand supplies the session's real handle or credentials, and the
     * expected result class comes from a static cache filled on first use through classForName.
     * This one sends RPC 3 and needs exactly a Hashtable.
     */
    public Hashtable getUserNames(VWLogonHandle handle)
	    throws VWException
    {
	String m_method = "getUserNames";
	logger.entering(m_className, m_method);
	Hashtable results= (Hashtable)command( 3,
	    					new Object[] { new VWLogonHandle() },
	    					hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) : hashtableClass, false);
	logger.exiting(m_className, m_method + " RESULTS=" + Logger.count(results));
        return results;
    }

    /**
     * Sends RPC 13 with the paging, search and sort arguments boxed. The parameters travel as a
     * positional array, so changing their order changes what the server receives.
     */
    public VWSecurityQueryResults fetchUserList(VWLogonHandle handle,
	    					int maxNumToReturn,
						    int queryType,
						    String startRecord,
						    String searchPattern,
						    String domain,
						    int searchType,
						    int sortType,
						    long argFlag
						   ) throws VWException
    {
		String m_method = "fetchUserList";
		logger.entering(m_className, m_method);
		VWSecurityQueryResults results= (VWSecurityQueryResults)command( 13,
   		    					new Object[] { new VWLogonHandle(),
		    						   new Integer(maxNumToReturn),
		    						   new Integer(queryType),
		    						   startRecord,
		    						   searchPattern,
		    						   domain,
		    						   new Integer(searchType),
		    						   new Integer(sortType),
		    						   new Long(argFlag)
						    	},
						    	securityQueryResultsClass == null ? (securityQueryResultsClass = classForName("filenet.vw.server.VWSecurityQueryResults")) :
						    	securityQueryResultsClass, false);

		logger.exiting(m_className, m_method + ", RESULTS=" + Logger.count(results));
		return results;
    }

    /**
     * RPC 4; the reply must be exactly a VWConfigResult.
     */
    public VWConfigResult getConfigInfo(VWLogonHandle handle)
	    throws VWException
    {
	String m_method = "getConfigInfo";
	logger.entering(m_className, m_method);
	VWConfigResult result= (VWConfigResult)command ( 4,
							 new Object[] { new VWLogonHandle() },
							 configResultClass == null ? (configResultClass = classForName("filenet.vw.server.VWConfigResult")) : configResultClass, false);
	logger.exiting(m_className, m_method);
        return result;
    }

    /**
     * RPC 30 with the user name and queue names; the Boolean reply is returned as is.
     */
    public Boolean recoverUser(VWLogonHandle handle,
	    			String userName,
				String [] queueNames
				) throws VWException
    {
	String m_method = "recoverUser, user="+userName+", q="+Logger.asString(queueNames);
	logger.entering(m_className, m_method);
	Boolean result= (Boolean)command ( 30,
							 new Object[] { new VWLogonHandle(),
							 				userName,
										    queueNames
							 },
							 booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, false);
	logger.exiting(m_className, m_method);
        return result;
    }

    /**
     * RPC 40; '[Ljava.lang.String;' is the JVM name of String[], the exact type the reply must
     * have.
     */
    public String[] getQueueOperations(VWLogonHandle handle, String queueName)
	    throws VWException
    {
	String m_method = "getQueueOperation(" + queueName + ")";
	logger.entering(m_className, m_method);
        String[] results= (String[])command( 40,
	    				new Object[] { new VWLogonHandle(), queueName },
	    				stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, false);
	logger.exiting(m_className, m_method);
	return results;
    }

    /**
     * RPC 31; both flags are boxed as Boolean in the order shown.
     */
    public String[] getQueueNames(VWLogonHandle handle, boolean includeSystemQueues, boolean ignoreSecurity )
	    throws VWException
    {
	String m_method = "getQueueNames " + includeSystemQueues;
	logger.entering(m_className, m_method);
	String[] results= (String[])command( 31,
	    					new Object[] { new VWLogonHandle(), new Boolean(includeSystemQueues), new Boolean(ignoreSecurity)},
	    					stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, false);
	logger.exiting(m_className, m_method);
	return results;
    }

    /**
     * RPC 60 with one boxed flag; needs a String[] reply.
     */
    public String[] getRosterNames(VWLogonHandle handle, boolean ignoreSecurity)
	    throws VWException
    {
	String m_method = "getRosterNames";
	logger.entering(m_className, m_method);
	String[] results= (String[])command( 60,
	    				new Object[] { new VWLogonHandle(),  new Boolean(ignoreSecurity) },
	    				stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, false);
	logger.exiting(m_className, m_method);
        return results;
    }

    /**
     * RPC 20; the base work class name follows the boxed flag.
     */
    public String[] getWorkClassNames(VWLogonHandle handle, boolean ignoreSecurity, String baseWorkClassName)
	    throws VWException
    {
	String m_method = "getWorkClassNames";
	logger.entering(m_className, m_method);
	String[] results= (String[])command( 20,
	    					new Object[] { new VWLogonHandle(), new Boolean(ignoreSecurity), baseWorkClassName },
	    					stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, false);
	logger.exiting(m_className, m_method);
        return results;
    }

    /**
     * RPC 26; nFlag is boxed and forwarded.
     */
    public VWAttributeInfo getAttributes(VWLogonHandle handle, int nFlag)
	    throws VWException
    {
	String m_method = "getAttributes";
	logger.entering(m_className, m_method);
	VWAttributeInfo results= (VWAttributeInfo)command( 26,
	    						new Object[] { new VWLogonHandle(), new Integer(nFlag) },
	    						attributeInfoClass == null ? (attributeInfoClass = classForName("filenet.vw.api.VWAttributeInfo")) : attributeInfoClass, false);
	logger.exiting(m_className, m_method);
	return results;
    }

    /**
     * RPC 21; the two ids are boxed ahead of the workflow number.
     */
    public VWProcess getProcess(VWLogonHandle handle, int workSpaceId, int workClassId, String workflowNumber )
    	throws VWException
    {
		String m_method = "getProcess " + workflowNumber;
		logger.entering(m_className, m_method);
		VWProcess results= (VWProcess)command ( 21,
							  new Object[] { new VWLogonHandle(), new Integer(workSpaceId), new Integer(workClassId), workflowNumber },
							  processClass == null ? (processClass = classForName("filenet.vw.api.VWProcess")) : processClass, false);
		logger.exiting(m_className, m_method);
        return results;
    }

    /**
     * RPC 350; needs a String[] reply.
     */
    public String[] getLogNames(VWLogonHandle handle)
		throws VWException
    {
	String m_method = "getLogNames";
	logger.entering(m_className, m_method);
	String[] results= (String[])command( 350,
										new Object[] { new VWLogonHandle() },
										stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, false);
	logger.exiting(m_className, m_method);
        return results;
    }

    /**
     * RPC 5; the reply must be exactly a String.
     */
    public String getCurrentVersion(VWLogonHandle handle)
      throws VWException
    {
	String m_method = "getCurrentVersion";
	logger.entering(m_className, m_method);
	String result = (String)command( 5,
									   new Object[] { new VWLogonHandle() },
									   stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, false);
	logger.exiting(m_className, m_method);
	return result;
    }

    /**
     * RPC 62; the reply must be a VWField[].
     */
    public VWField[] getNewWorkObjectFields(VWLogonHandle handle, String rosterName )
	    throws VWException
    {
	    String m_method = "getNewWorkObjectFields " + rosterName;
	    logger.entering(m_className, m_method);
	    VWField[] results = (VWField[])command( 62,
		    				new Object[] { new VWLogonHandle(),  rosterName },
		    				fieldArrayClass == null ? (fieldArrayClass = classForName("[Lfilenet.vw.server.VWField;")) : fieldArrayClass, false);
	    logger.exiting(m_className, m_method);
	    return results;
    }

    /**
     * Logs the query arguments at finest level, then sends RPC 6 as a view-id command.
     */
    public VWQueryResults fetch( VWLogonHandle handle,
			    int viewId,
			    int queryType,
			    int resultType,
			    int maxNumToReturn,
			    String indexName,
			    Object[] minValues,
			    Object[] maxValues,
			    int queryFlags,
			    String preFilterSQL,    // optional processing
			    Object[] substitutionVarNames,
			    VWWorkRecord startRecord,   // more processing
			    double rpUniqueId,
			    boolean userBoundQuery,
			    String logName  // logging
			    ) throws VWException
    {
	String m_method = "fetch";
	logger.entering(m_className, m_method);
	StringBuffer buf = new StringBuffer();
	buf.append("QT:").append(queryType);
	buf.append(", RT:").append(resultType);
	buf.append(", Max:").append(maxNumToReturn);
	buf.append(", IName:").append(indexName);
	buf.append(", minValues:").append(Logger.asString(minValues));
	buf.append(", maxValues:").append(Logger.asString(maxValues));
	buf.append(", QFlag:").append(queryFlags);
	buf.append(", filter:").append(preFilterSQL);
	buf.append(", substitutionVarNames:").append(Logger.asString(substitutionVarNames));
	buf.append(", startRecord:").append(Logger.asString(startRecord));
	logger.finest(m_className, m_method, buf.toString());
	// Slot 1 is null and viewIdCmd is true, so the command is built as a VWViewIdCommand; the
	// array has fifteen slots.
	VWQueryResults results= (VWQueryResults)command( 6,
				new Object[] { new VWLogonHandle(),
					   null,
					   new Integer(queryType),
					   new Integer(resultType),
					   new Integer(maxNumToReturn),
					   indexName,
					   minValues,
					   maxValues,
					   new Integer(queryFlags),
					   preFilterSQL,
					   substitutionVarNames,
					   startRecord,
					   new Double(rpUniqueId),
					   new Boolean(userBoundQuery),
					   logName
	}, 
	queryResultsClass == null ? (queryResultsClass = classForName("filenet.vw.server.VWQueryResults")) : queryResultsClass, true);
	logger.exiting(m_className, m_method);
	return results;
    }

    /**
     * Same layout as fetch without the maximum count, start record and rpUniqueId, twelve slots in
     * all, sent as RPC 19 with an Integer reply.
     */
    public Integer fetchCount( VWLogonHandle handle,
						   int viewId,
						   int queryType,
						   int resultType,
						   String indexName,
						   Object[] minValues,
						   Object[] maxValues,
						   int queryFlags,
						   String preFilterSQL,    // optional processing
						   Object[] substitutionVarNames,
						   boolean userBoundQuery,
						   String logName  // logging
						  ) throws VWException
    {
				String m_method = "fetchCount";
				logger.entering(m_className, m_method);
				StringBuffer buf = new StringBuffer();
				buf.append("QT:").append(queryType);
				buf.append(", RT:").append(resultType);
				buf.append(", IName:").append(indexName);
				buf.append(", minValues:").append(Logger.asString(minValues));
				buf.append(", maxValues:").append(Logger.asString(maxValues));
				buf.append(", QFlag:").append(queryFlags);
				buf.append(", filter:").append(preFilterSQL);
				buf.append(", substitutionVarNames:").append(Logger.asString(substitutionVarNames));
				logger.finest(m_className, m_method, buf.toString());

				Integer results =  (Integer)command( 19,
				new Object[] { new VWLogonHandle(),
					   null,
					   new Integer(queryType),
					   new Integer(resultType),
					   indexName,
					   minValues,
					   maxValues,
					   new Integer(queryFlags),
					   preFilterSQL,
					   substitutionVarNames,
					   new Boolean(userBoundQuery),
					   logName
				}, 
				integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, true);
				logger.exiting(m_className, m_method);
				return results;
    }

    /**
     * RPC 32 as a view-id command with slot 1 null, as in fetch.
     */
    public Integer getQueueDepth(VWLogonHandle handle, int viewId, boolean userBoundQuery)
	    throws VWException
    {
		String m_method = "getQueueDepth";
		logger.entering(m_className, m_method);
		Integer result = (Integer)command ( 32,
							  new Object[] { new VWLogonHandle(), null, new Boolean(userBoundQuery) },
							  integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, true);
		logger.exiting(m_className, m_method);
		return result;
    }

    /**
     * RPC 61 as a view-id command; needs an Integer reply.
     */
    public Integer getRosterCount(VWLogonHandle handle, int viewId )
	    throws VWException
    {
	String m_method = "getRosterCount";
	logger.entering(m_className, m_method);
	Integer result = (Integer)command ( 61,
							  new Object[] { new VWLogonHandle(), null },
							  integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, true);
	logger.exiting(m_className, m_method);

        return result;
    }


    /**
     * RPC 11 as a view-id command with the logging option boxed.
     */
    public Boolean getLoggingState(VWLogonHandle handle, int viewId, int loggingOption )
	    throws VWException
    {
	String m_method = "getLoggingState";
	logger.entering(m_className, m_method);
	Boolean result = (Boolean)command ( 11,
							  new Object[] { new VWLogonHandle(), null, new Integer(loggingOption) },
							  booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, true);
	logger.exiting(m_className, m_method);
        return result;
    }

    /**
     * RPC 12; the reply must be exactly a Hashtable.
     */
    public Hashtable getAllServers(VWLogonHandle handle)
            throws VWException
    {
	String m_method = "getAllServers";
	logger.entering(m_className, m_method);
	Hashtable results = (Hashtable)command( 12,
	    					new Object[] { new VWLogonHandle() },
	    					hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) : hashtableClass, false );
	logger.exiting(m_className, m_method + " RESULT=" + Logger.count(results));
	return results;
    }


    /**
     * void.class means the reply must be null; any returned object makes checkReturnType throw.
     */
    public void logMessage( VWLogonHandle handle,
				int viewId,
				int loggingOption,
				String message
				) throws VWException
    {
	String m_method = "logMessage";
	logger.entering(m_className, m_method);
	command( 33, new Object[] { new VWLogonHandle(), null, new Integer(loggingOption),
	    				 message }, void.class, true );
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 9 as a view-id command; the work object ids travel as one array.
     */
    public Object[] getLockStatus( VWLogonHandle handle,
				 int viewId,
				 int queryType,
				 VWWorkObjectID[] wobjHandles,
				 boolean throwException,
				 boolean userBoundQuery
				 ) throws VWException
    {
	String m_method = "getLockStatus queryType=" + queryType;
	logger.entering(m_className, m_method);

	Object[] results = (Object[])command( 9,
				     new Object[] { new VWLogonHandle(), null, new Integer(queryType),
				     wobjHandles, new Boolean(throwException), new Boolean(userBoundQuery) },
				     objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, true);
	logger.exiting(m_className, m_method);
	return results;
    }

    /**
     * Logs the save options and the work object count, '0' for a null id array, then sends RPC 8
     * as a view-id command with fifteen slots.
     */
    public Object[] unlockSave( VWLogonHandle handle,
				    int viewId,    // work object view id
				    int queryType,
				    VWWorkObjectID[] workObjectIds,
				    int saveType,
				    VWField[][] fieldValues,
				    boolean bindAll,
				    String userToBind,
				    String exception,
				    String exceptionDescription,
				    boolean isExceptionMap,
				    boolean unlockAll,
				    boolean dispatchAll,
				    boolean throwException,
				    boolean userBoundQuery
				    ) throws VWException
    {
				String m_method = "UnlockSave";
				logger.entering(m_className, m_method);
				StringBuffer buf = new StringBuffer();
				buf.append("QT:").append(queryType);
				buf.append(", ST:").append(saveType);
				buf.append(", ULockAll:").append(unlockAll);
				buf.append(", DAll:").append(dispatchAll);
				buf.append(", TE:").append(throwException);
				buf.append("-- UnlockSave work object number count = ").append((workObjectIds == null) ? "0"
: Integer.toString(workObjectIds.length));
				logger.finest(m_className, m_method, buf.toString());
				Object[] results = (Object[])command( 8,
			     new Object[] { new VWLogonHandle(), null, new Integer(queryType), workObjectIds,
			     new Integer(saveType), fieldValues,
			     new Boolean(bindAll),
			     userToBind,
			     exception,
			     exceptionDescription,
			     new Boolean(isExceptionMap),
			     new Boolean(unlockAll),
			     new Boolean(dispatchAll),
			     new Boolean(throwException),
			     new Boolean(userBoundQuery) },
			     objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, true);
	logger.exiting(m_className, m_method);
        return results;
    }

 
    /**
     * RPC 63; not a view-id command.
     */
    public Boolean inject( VWLogonHandle handle,
				   String rosterName,
				   VWField[][] fieldValues,
				   String [] rosterNames,
				   String sessionName,
				   String transactionName
				) throws VWException
    {
				String m_method = "inject " + rosterName;
				logger.entering(m_className, m_method);
				Boolean result = (Boolean)command( 63,
				new Object[] { new VWLogonHandle(),
				rosterName,
				fieldValues,
				rosterNames,
				sessionName,
				transactionName },
				booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, false );
				logger.exiting(m_className, m_method, result);
				return result;
    }
 
    /**
     * RPC 64; nextName is boxed last.
     */
    public VWInjectInfo getInjectSessionInfo(VWLogonHandle handle,String rosterName,String sessionName,boolean nextName) throws VWException 
    {
		String m_method = "getInjectSessionInfo " + rosterName + " SN:" + sessionName + " NN:" + nextName;
		logger.entering(m_className, m_method);
		VWInjectInfo result = (VWInjectInfo)command( 64,
	 				              new Object[] { new VWLogonHandle(),
												 rosterName,
												 sessionName,
												 new Boolean(nextName)
											   }, 
											   injectInfoClass == null ? (injectInfoClass = classForName("filenet.vw.server.VWInjectInfo")) : injectInfoClass, false );
		logger.exiting(m_className, m_method);
		return result;
    }

    /**
     * RPC 65 with roster and session names.
     */
    public Boolean deleteInjectSession(VWLogonHandle handle,String rosterName,String sessionName) throws VWException 
    {
		String m_method = "deleteInjectSession " + rosterName + " SS:" + sessionName;
		logger.entering(m_className, m_method);
		Boolean result = (Boolean)command( 65,
				new Object[] { new VWLogonHandle(),
								   rosterName,
								   sessionName },
								   booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, false );
		logger.exiting(m_className, m_method, result);
		return result;
    }

    /**
     * Only query types 1 and 2 are accepted; any other value throws before anything is sent.
     * thecommand is forwarded in the last slot of RPC 7.
     */
    public Object[] getWorkElementFields( VWLogonHandle handle,
						   int viewId,
						   int queryType,
						   VWWorkObjectID[] workObjectIds,
						   int resultType,
						   boolean lock,
						   boolean overrideLock,
						   boolean userBoundQuery,
						   int queryFlags,
							int thecommand
						   ) throws VWException
    {
	    String m_method = "getWorkElementFields";
	    logger.entering(m_className, m_method);
	    StringBuffer buf = new StringBuffer();
	    buf.append("QT:").append(queryType);
	    buf.append(", RT:").append(resultType);
	    buf.append(", Lock:").append(lock);
	    buf.append(", OLock:").append(overrideLock);
	    buf.append(", queryFlags:").append(queryFlags);
	    buf.append("-- work object count = ").append(Logger.count(workObjectIds));
	    logger.finest(m_className, m_method, buf.toString());
	    Object[] results = null;
	    if ((queryType == 2) 
	      || (queryType == 1) )
	    {
				results = (Object[])command( 7,
				   new Object[] { new VWLogonHandle(), null,
				   new Integer(queryType), workObjectIds,
				   new Integer(resultType), new Boolean(lock),
				   new Boolean(overrideLock), new Boolean(userBoundQuery),
				   new Integer(queryFlags), new Integer(thecommand),
				   }, 
				   objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, true );
	    }
		else
		{
			throw new VWException("vw.server.VWCommandSessiongetWorkElementFieldsBadQType", "Bad Query Type{0}", new Integer(queryType).toString());
	    }
	    logger.exiting(m_className, m_method, " RESULTS=" + Logger.count(results));
	    return results;
    }

    /**
     * RPC 35; the result count is logged on exit.
     */
    public Hashtable getIndexFields( VWLogonHandle handle, String queueName)
	    throws VWException
    {
	String m_method = "getIndexFields " + queueName;
	logger.entering(m_className, m_method);
	Hashtable  results = (Hashtable)command( 35,
	    					  new Object[] { new VWLogonHandle(), queueName },
	    					  hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) : hashtableClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.count(results));
        return results;
    }
 
     /**
      * RPC 34; needs a String[] reply.
      */
     public String[] getExposedFields( VWLogonHandle handle, String queueName)
	    throws VWException
    {
	String m_method = "getExposedFields " + queueName;
	logger.entering(m_className, m_method);
	String []results = (String[])command( 34,
						      new Object[] { new VWLogonHandle(), queueName },
						      stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.asString(results));
        return results;
    }

    /**
     * RPC 10 as a view-id command, logging the work object count first.
     */
    public Object[] terminateWorkObject( VWLogonHandle handle,
						 int viewId,
						 int queryType,
						 VWWorkObjectID[] wobjHandles,
						 boolean throwException,
						 boolean userBoundQuery
						 ) throws VWException
    {
	String m_method = "terminateWorkObject";
	logger.entering(m_className, m_method);
	StringBuffer buf = new StringBuffer();
	buf.append("QT:").append(queryType);
	buf.append(", TE:").append(throwException);
	buf.append("-- work object count = ").append(Logger.count(wobjHandles));
	logger.finest(m_className, m_method, buf.toString());
	Object[] results = (Object[])command( 10,
				 new Object[] { new VWLogonHandle(),
						null,
						new Integer(queryType),
						wobjHandles,
						new Boolean(throwException),
						new Boolean(userBoundQuery)
	}, objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, true);
	logger.exiting(m_className, m_method);
        return results;
    }

    /**
     * RPC 25 as a view-id command; the lock and force flags are boxed before throwException.
     */
    public Object[] deleteWorkObject( VWLogonHandle handle,
						 int viewId,
						 int queryType,
						 VWWorkObjectID[] wobjHandles,
				    boolean overrideLock,
				    boolean force,
						 boolean throwException,
				    boolean userBoundQuery
						 ) throws VWException
    {
	String m_method = "deleteWorkObject";
	logger.entering(m_className, m_method);
	StringBuffer buf = new StringBuffer();
	buf.append("QT:").append(queryType);
	buf.append(", TE:").append(throwException);
	buf.append("-- work object count = ").append(Logger.count(wobjHandles));
	logger.finest(m_className, m_method, buf.toString());
	Object[] results = (Object[])command( 25,
				 new Object[] { new VWLogonHandle(),
						null,
						new Integer(queryType),
						wobjHandles,
				    new Boolean(overrideLock),
				    new Boolean(force),
						new Boolean(throwException),
						new Boolean(userBoundQuery)
				 }, 
				 objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, true);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.count(results));
        return results;
    }

    // update internal logonHandle Table
    public synchronized void updateLogonTable(VWLogonHandle handle, int id)
    {
	// Records the handle for server id in the table of the parent, or of this session when it has
	// none: an entry for id is overwritten and the method returns, otherwise the pair is appended,
	// creating the 100-slot table on first use. With ids [4, 9], id 9 replaces slot 1, while id 12
	// lands in slot 2 and serverCount becomes 3.
	VWCommandSession ses = (parentSession != null) ? parentSession : this;
	if (ses.logonHandles != null){
	    for (int i=0;i<ses.serverCount;i++){
		if (ses.serverIds[i] == id){
		    ses.logonHandles[i] = handle;
			return;
		}
	    }
	}
	else {
	    // create the table for the first time
	    ses.logonHandles = new VWLogonHandle[100];
	    ses.serverIds    = new int[100];
	}
	ses.logonHandles[ses.serverCount] = handle;
	ses.serverIds[ses.serverCount] = id;
	ses.serverCount += 1;
    }

    /**
     * Child sessions forward the call upward, so the registry lives on the top session. An entry
     * under the same destination is replaced by the new session.
     */
    public synchronized void updateChildSession(VWCommandSession newSession)
    {
    	String m_method = "updateChildSession";
        if (parentSession == null)
        {
            String	name = newSession.theDestination;
            logger.finest(m_className, m_method, "name:"+name);
            if (childSessions == null)
            {
                childSessions = new Hashtable(1);
            }
            else if (childSessions.containsKey(name))
            {
                childSessions.remove(name);
                childSessions.put(name, newSession);
                return;
            }
            childSessions.put(name, newSession);
        }
        else
            parentSession.updateChildSession(newSession);
    }

    /**
     * Looks only in the table of the parent or of this session; returns null when the destination
     * is unknown.
     */
    public synchronized VWCommandSession findSession(String  destination)
    {
	VWCommandSession ses = (parentSession != null) ? parentSession : this;
	if (ses.childSessions != null && ses.childSessions.containsKey(destination)) {
	    return (VWCommandSession) ses.childSessions.get(destination);
	}
	return null;
    }

    /**
     * Serializes each handle with toBytes into one row of the result; null input gives null. Every
     * element must be a VWLogonHandle or the cast fails.
     */
    public static byte[][] HandlesToByteArray( Object[] objArr, int RPCNumber ) throws VWException
    {
    	byte[][] result = null;
    	if( objArr != null)
        {
            result = new byte[objArr.length][];
		    for (int i = 0; i < objArr.length; i++)
		    {
	    		byte[] item = ((VWLogonHandle)objArr[i]).toBytes();
                result[i] = item;
		    }
		    return result;
		}
		return result;
    }

    /**
     * Returns null for null input, for an empty array and when any row is null; otherwise one
     * handle per row.
     */
    public static VWLogonHandle[] HandlesFromByteArray(byte[][]   bytes,
							int        RPCNumber) throws IOException, ClassNotFoundException {
	VWLogonHandle[] result = null;
	if( bytes != null){
	    int len = bytes.length;
	    if (len == 0)
		return null;
	    result = new VWLogonHandle[len];
		for (int i = 0; i < len; i++)
		{
			if (bytes[i] == null) return null;
	    	VWLogonHandle item  = VWLogonHandle.fromBytes(bytes[i]);
	    	result[i] = item;
		}
		return result;
	}
	return result;
    }

    public static synchronized void setAuditState(String fileName, Integer[] options )
    {
    }

    /**
     * RPC 200 with no extra arguments and a void reply.
     */
    public void initializeAllRegions(VWLogonHandle logonHandle)
	    throws VWException
    {
	String m_method = "initializeAllRegions";
	logger.entering(m_className, m_method);
	command( 200, new Object[] { new VWLogonHandle() }, void.class, false);
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 201; emptyIt and webApp are boxed.
     */
    public void initializeRegion(VWLogonHandle logonHandle,boolean emptyIt,int webApp)
	    throws VWException
    {
	String m_method = "initializeRegion";
	logger.entering(m_className, m_method);
	command( 201,
		 new Object[] { new VWLogonHandle(), new Boolean(emptyIt), new Integer(webApp) }, void.class, false);
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 202 with a void reply.
     */
    public void removeDatabase(VWLogonHandle logonHandle)
	    throws VWException
    {
	String m_method = "removeDatabase";
	logger.entering(m_className, m_method);
	command( 202, new Object[] { new VWLogonHandle() }, void.class, false );
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 203; the reply must be a VWSystemWideInfo.
     */
    public VWSystemWideInfo getSystemWideConfig(VWLogonHandle logonHandle)
	    throws VWException
    {
	String m_method = "getSystemWideConfig";
	logger.entering(m_className, m_method);
	VWSystemWideInfo results= (VWSystemWideInfo)command( 203,
							 new Object[] { new VWLogonHandle() },
							 systemWideInfoClass == null ? (systemWideInfoClass = classForName("filenet.vw.server.VWSystemWideInfo")) : systemWideInfoClass, false);
	logger.exiting(m_className, m_method);
	return results;
    }


    /**
     * RPC 204; sysInfo's string form is logged on entry.
     */
    public void setSystemWideConfig(VWLogonHandle logonHandle, VWSystemWideInfo sysInfo)
	    throws VWException
    {
	String m_method = "setSystemWideConfig "  + sysInfo;
	logger.entering(m_className, m_method);
	command( 204,
			new Object[] { new VWLogonHandle(), sysInfo }, void.class, false);
	logger.exiting(m_className, m_method);
    }


    /**
     * RPC 264 with the key list; needs a Hashtable reply.
     */
    public Hashtable fetchServerConfiguration(VWLogonHandle logonHandle, String[] keyList)
	throws VWException
    {
	String m_method = "fetchServerConfiguration";
	logger.entering(m_className, m_method);
	Hashtable results= (Hashtable)command(264,
			new Object[] { new VWLogonHandle(), keyList },
				hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) : hashtableClass, false);
	logger.exiting(m_className, m_method);
	return results;
    }


    /**
     * RPC 205; needs a VWEnvironmentData[] reply.
     */
    public VWEnvironmentData[] fetchUserInfo(VWLogonHandle logonHandle, String []theUserNameList)
	    throws VWException
    {
	String m_method = "fetchUserInfo ";
	logger.entering(m_className, m_method);
	VWEnvironmentData[] theResults= (VWEnvironmentData[])command(205,
							 new Object[] { new VWLogonHandle(), theUserNameList },
							 environmentDataArrayClass == null ? (environmentDataArrayClass = classForName("[Lfilenet.vw.server.VWEnvironmentData;")) : environmentDataArrayClass, false);
	logger.exiting(m_className, m_method);
	return theResults;
    }


    /**
     * RPC 206; the record is logged at finest level before sending.
     */
    public void saveUserInfo(VWLogonHandle logonHandle,
				 VWEnvironmentData theUserInfo)
	    throws VWException
    {
	String m_method = "saveUserInfo";
	logger.entering(m_className, m_method);
	logger.finest(m_className, m_method, "theUserInfo: " + theUserInfo);
	command(206,
			new Object[] { new VWLogonHandle(), theUserInfo }, void.class, false);
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 207 with the user name.
     */
    public void deleteUserInfo(VWLogonHandle logonHandle,
				   String theUserName)
	    throws VWException
    {
	String m_method = "deleteUserInfo " + theUserName;
	logger.entering(m_className, m_method);
	command(207,
			new Object[] { new VWLogonHandle(), theUserName }, void.class, false);
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 300; productId is boxed.
     */
    public VWSystemConfigInfo getSystemConfigInfo( VWLogonHandle logonHandle, int productId)
	throws VWException
    {
	String m_method = "getSystemConfigInfo";
	logger.entering(m_className, m_method);
	VWSystemConfigInfo theResults= (VWSystemConfigInfo)command(300,
							   new Object[] { new VWLogonHandle(), new Integer(productId) },
							   systemConfigInfoClass == null ? (systemConfigInfoClass = classForName("filenet.vw.server.VWSystemConfigInfo")) : systemConfigInfoClass, false);
	logger.exiting(m_className, m_method);
        return theResults;
    }

    /**
     * RPC 301; the second slot carries this session's logonCreds field, not the logonCredentials
     * argument, and the flags and product id are boxed.
     */
    public VWTransferResult transfer( VWLogonHandle logonHandle,
							 VWLogonCredentials logonCredentials,
							 VWSystemConfigInfo systemConfigInfo,
							 VWWorkflowDefinition wflDefinition,
							 String theWFDocKey,
							 boolean theLinked,
							 boolean theMakeNewWorkSpace,
							 int productId
							) throws VWException
    {
	String m_method = "transfer";
	logger.entering(m_className, m_method);
	VWTransferResult results= (VWTransferResult)command(301,
							new Object[] { new VWLogonHandle(),
							logonCreds,
							systemConfigInfo,
							wflDefinition,
							theWFDocKey,
							new Boolean(theLinked),
							new Boolean( theMakeNewWorkSpace),
							new Integer(productId)
				},
				transferResultClass == null ? (transferResultClass = classForName("filenet.vw.api.VWTransferResult")) : transferResultClass, false);
	logger.exiting(m_className, m_method);
	return results;
    }
    

    /**
     * RPC 67; needs a VWRosterDefinition reply.
     */
    public VWRosterDefinition getRosterDefinition(VWLogonHandle logonHandle, String rosterName)
	    throws VWException
    {
	String m_method = "getRosterDefinition " + rosterName;
	logger.entering(m_className, m_method);
	VWRosterDefinition theResults= (VWRosterDefinition)command(67,
							   new Object[] { new VWLogonHandle(), rosterName },
							   rosterDefinitionClass == null ? (rosterDefinitionClass = classForName("filenet.vw.api.VWRosterDefinition")) : rosterDefinitionClass, false);
	logger.exiting(m_className, m_method);
	return theResults;
    }

    /**
     * RPC 39; needs a VWQueueDefinition reply.
     */
    public VWQueueDefinition getQueueDefinition(VWLogonHandle logonHandle, String queueName)
	    throws VWException
    {
	String m_method = "getQueueDefinition " + queueName;
	logger.entering(m_className, m_method);
	VWQueueDefinition theResults= (VWQueueDefinition)command(39,
					 new Object[] { new VWLogonHandle(), queueName },
					 queueDefinitionClass == null ? (queueDefinitionClass = classForName("filenet.vw.api.VWQueueDefinition")) : queueDefinitionClass, false);
	logger.exiting(m_className, m_method);
        return theResults;
    }

    /**
     * RPC 351; needs a VWLogDefinition reply.
     */
    public VWLogDefinition getLogDefinition(VWLogonHandle logonHandle, String logName)
	    throws VWException
    {
	String m_method = "getLogDefinition " + logName;
	logger.entering(m_className, m_method);
	VWLogDefinition theResults= (VWLogDefinition)command(351,
					 new Object[] { new VWLogonHandle(), logName },
					 logDefinitionClass == null ? (logDefinitionClass = classForName("filenet.vw.api.VWLogDefinition")) : logDefinitionClass, false);
	logger.exiting(m_className, m_method);
        return theResults;
    }

    /**
     * RPC 36 as a view-id command with a void reply.
     */
    public void doReject( VWLogonHandle handle,
				  int viewId,
				  int queryType,
				  VWWorkObjectID workObjectId,
				  int saveType
				  )
            throws VWException
    {
	String m_method = "doReject";
	logger.entering(m_className, m_method);
	command( 36,
	    		 new Object[] { new VWLogonHandle(), null, new Integer(queryType), workObjectId, new Integer(saveType)}, void.class, true );
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 37 as a view-id command with sixteen slots; argFlag is boxed as a Long in the last one.
     */
    public void doReassign( VWLogonHandle handle,
				int viewId,
				int queryType,
				VWWorkObjectID workObjectId,
				int saveType,
				String domainName,
				String participantName,
				boolean delegateFlag,
				String queueName,
				VWField[] fieldValues,
				String exception,
				String exceptionDescription,
				boolean isExceptionMap,
				boolean throwException,
				boolean userBoundQuery,
			    long argFlag)
	    throws VWException
    {
	String m_method = "doReassign";
	logger.entering(m_className, m_method);
	command( 37,
	    		 new Object[] { new VWLogonHandle(), null, new Integer(queryType), workObjectId, new Integer(saveType),
							 domainName, participantName,
		    			 new Boolean(delegateFlag), queueName, fieldValues, exception, exceptionDescription,
		    			 new Boolean(isExceptionMap), new Boolean(throwException), new Boolean(userBoundQuery), new Long(argFlag)}, void.class, true );
	logger.exiting(m_className, m_method);
    }


    /**
     * RPC 41 as a view-id command with eleven slots and a void reply.
     */
    public void doReturn( VWLogonHandle handle,
				  int viewId,
				  int queryType,
				  VWWorkObjectID workObjectId,
				  int saveType,
				  VWField[] fieldValues,
				  String exception,
				  String exceptionDescription,
				  boolean isExceptionMap,
				  boolean throwException,
				  boolean userBoundQuery
				  )
                throws VWException
    {
	String m_method = "doReturn";
	logger.entering(m_className, m_method);
	command( 41, new Object[] { new VWLogonHandle(), null, new Integer(queryType), workObjectId,
						 new Integer(saveType), fieldValues, exception, exceptionDescription,
						 new Boolean(isExceptionMap), new Boolean(throwException), new Boolean(userBoundQuery)}, void.class, true);
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 38 as a view-id command; the Date bounds are sent as objects and timeUnits is boxed.
     */
    public VWQueueStats getQueueStatistics(VWLogonHandle logonHandle,
				    int viewId,
				    Date startTime,
				    Date endTime,
				    int timeUnits)
                throws VWException
    {
	String m_method = "getQueueStatistics";
	logger.entering(m_className, m_method);
	VWQueueStats result = (VWQueueStats)command(38, 
					   new Object[] { new VWLogonHandle(), null, startTime, endTime, new Integer(timeUnits)},
					   queueStatsClass == null ? (queueStatsClass = classForName("filenet.vw.api.VWQueueStats")) : queueStatsClass, true);
	logger.exiting(m_className, m_method);
	return result;
    }

    /**
     * RPC 66, the roster counterpart of getQueueStatistics, with the same slot layout.
     */
    public VWRosterStats getRosterStatistics(VWLogonHandle logonHandle,
                                                     int viewId,
                                                     Date startTime,
                                                     Date endTime,
                                                     int timeUnits)
                throws VWException
    {
        String m_method = "getRosterStatistics";
        logger.entering(m_className, m_method);
        VWRosterStats result= (VWRosterStats)command(66,
                                           new Object[] { new VWLogonHandle(), null, startTime, endTime, new Integer(timeUnits)},
                                           rosterStatsClass == null ? (rosterStatsClass = classForName("filenet.vw.api.VWRosterStats")) : rosterStatsClass, true);
        logger.exiting(m_className, m_method);
        return result;
    }

    /**
     * RPC 14; rpcArgFlag is boxed as a Long.
     */
    public Boolean isMemberOfGroup(  VWLogonHandle handle, String groupName, String domainName, long rpcArgFlag)
			    throws VWException
    {
	String m_method = "isMemberOfGroup " + groupName;
	logger.entering(m_className, m_method);
	Boolean result = (Boolean)command( 14,
				 new Object[] { new VWLogonHandle(), groupName, domainName, new Long(rpcArgFlag)},
										  booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, false);
	logger.exiting(m_className, m_method, result);
        return result;
    }

    /**
     * RPC 28; the reply must be exactly a Boolean[].
     */
    public Boolean[] fetchIsGroup( VWLogonHandle handle, String [] names)
			    throws VWException
    {
	String m_method = "fetchIsGroup";
	logger.entering(m_className, m_method);
	Boolean [] results = (Boolean[])command( 28,
			new Object[] { new VWLogonHandle(), names},
			booleanArrayClass == null ? (booleanArrayClass = classForName("[Ljava.lang.Boolean;")) : booleanArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS="+Logger.count(results));
        return results;
    }
    
    /**
     * RPC 262 with the attachment array; needs a Boolean[] reply.
     */
    public Boolean[] fetchAttachmentIsReferenced( VWLogonHandle logonhandle, VWAttachment[] theAttachments)
				throws VWException
	{
		String m_method = "fetchAttachmentIsReferenced";
		logger.entering(m_className, m_method);
		Boolean[] results=(Boolean[])command( 262,
				new Object[] { new VWLogonHandle(), theAttachments},
				booleanArrayClass == null ? (booleanArrayClass = classForName("[Ljava.lang.Boolean;")) : booleanArrayClass, false);
		logger.exiting(m_className, m_method);
		return results;
	}
   
    /**
     * RPC 263, sent as a plain command even though it returns VWQueryResults.
     */
    public VWQueryResults fetchAttachmentIsReferencedBy( VWLogonHandle logonHandle, VWAttachment theAttachment, int theLimit, int workClassId,String wobNum) 
				throws VWException 
	{
			String m_method = "fetchAttachmentIsReferencedBy";
			logger.entering(m_className, m_method);
			VWQueryResults results = (VWQueryResults)command( 263,
				new Object[] { new VWLogonHandle(), theAttachment,new Integer(theLimit),new Integer(workClassId),wobNum},
				queryResultsClass == null ? (queryResultsClass = classForName("filenet.vw.server.VWQueryResults")) : queryResultsClass, false);
			logger.exiting(m_className, m_method);
			return results;
    }

    /**
     * RPC 15; needs a VWField[] reply.
     */
    public VWField[] getNewStepElement( VWLogonHandle handle, String workClassName)
			    throws VWException
    {
	String m_method = "getNewStepElement WC=" + workClassName;
	logger.entering(m_className, m_method);
	VWField[] results = (VWField[])command( 15,
				 new Object[] { new VWLogonHandle(), workClassName},
				 fieldArrayClass == null ? (fieldArrayClass = classForName("[Lfilenet.vw.server.VWField;")) : fieldArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.count(results));
        return results;
    }

    /**
     * RPC 16; workspaceId is boxed last.
     */
    public Object [] saveNewStepElement( VWLogonHandle handle, VWField[] fieldValues, String workClassName, int workspaceId)
			    throws VWException
    {
	String m_method = "saveNewStepElement WC=" + workClassName + "  WS:=" + workspaceId;
	logger.entering(m_className, m_method);
	Object[] results = (Object[])command(16,
			 new Object[] { new VWLogonHandle(), fieldValues, workClassName, new Integer(workspaceId)},
			 objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;")) : objectArrayClass, false);
	logger.exiting(m_className, m_method, results);
	return results;
    }

    /**
     * RPC 17 with the version string.
     */
    public VWField[] getNewStepFromVWVersion( VWLogonHandle handle, String vwversion)
			    throws VWException
    {
	String m_method = "getNewStepFromVWVersion, vwVersion=" + vwversion;
	logger.entering(m_className, m_method);
	VWField[] results = (VWField[])command( 17,
				 new Object[] { new VWLogonHandle(), vwversion},
				 fieldArrayClass == null ? (fieldArrayClass = classForName("[Lfilenet.vw.server.VWField;")) : fieldArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.count(results));
        return results;
    }

    /**
     * RPC 18; needs a Boolean reply.
     */
    public Boolean checkVWVersion( VWLogonHandle handle, String vwversion)
			    throws VWException
    {
	String m_method = "checkVWVersion, vwVersion=" + vwversion;
	logger.entering(m_className, m_method);
		Boolean results = (Boolean)command(18,
			 new Object[] { new VWLogonHandle(), vwversion},
			 booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, false);
      	logger.exiting(m_className, m_method, results);
        return results;
    }


    /**
     * Reads the logon name from the cached credentials, so logonCreds must be set.
     */
    public String getName() throws VWException
    {
        return logonCreds.getLogonName();
    }

    /**
     * Asks the router for a token from capsule-wrapped user name and password, retrying after a
     * connection reset on ConnectException. A ServerError ends the attempts without a token and
     * any other RemoteException fails at once. When no token came back, including when no
     * interface exists, encodeToken builds one locally; the method throws only when that is null
     * too.
     */
    public String getToken() throws VWException
    {
	String m_method = "getToken";
	String result = null;

	RetryManager retry = new RetryManager(RPC_TIMEOUT);
	Exception saveLastException = null;
        do {
    	try
       	{
       	   	// Capsules are rebuilt on each attempt from the current credentials, which a reset
       	   	// through init may have replaced.
       	   	VWCapsule capb = new VWCapsule(logonCreds.getUserName());
       	   	VWCapsule capa = new VWCapsule(logonCreds.getPassword());
       	   	if(commandInterface != null)
            	result = ((IVWRouter)commandInterface).getToken( capb.getStr(),capa.getStr());
			retry.stop();
        }
        catch ( ServerError svrErr )
		{
			exceptionLogger.throwing(m_className, m_method, svrErr);
            // if not SOAP interface...then probably doesn't implement this method
            retry.stop();
        }
		catch ( ConnectException cex )
		{
			// Connection refused: nap, rebuild the connection and try again.
			exceptionLogger.throwing(m_className, m_method, cex);
			nap(DEFAULT_NAPTIME);
            resetRouterConnection();
			saveLastException = cex;
		}
		catch ( RemoteException e )
        {
			// Not retried; the router's error becomes the cause of the get-token error.
			exceptionLogger.throwing(m_className, m_method, e);
			VWException vwe = new VWException("vw.api.VWCommandSessionGetToken", "Cannot get token.  {0}" + e.getMessage());
			vwe.setCause(e);
			throw vwe;
		}
    } while (retry.again());

		// If the getToken call was unsuccessful, we try basic authorization here.
		if (result == null)
		{
			// Local fallback: the serialized credentials, base64 encoded and wrapped in a capsule.
			logger.finest(m_className, m_method, "TRY OUR WAY...");
			result = encodeToken();
		}

		// If the getToken call was unsuccessful previously and the basic authorization here is also unsuccessful, we return error.
		if (result == null)
		{
			// Reached only when encodeToken also returned null.
			if (saveLastException == null)
			{
				throw new VWException("vw.api.VWCommandSessionGetToken", "Cannot get token.");
			}
			else if (saveLastException instanceof RemoteException)
			{
				unpackRemoteException((RemoteException)saveLastException);
			}
			VWException vwe = new VWException("vw.server.VWCommandSessionGetToken", "Cannot get token.  {0}.", saveLastException.getMessage());
			vwe.setCause(saveLastException);
			throw vwe;
		}

		return result;
    }

    /**
     * RPC 208 with the document key and a void reply.
     */
    public void removeLinkFlag(VWLogonHandle handle,String theDocument) throws VWException
    {
	String m_method = "removeLinkFlag, doc=" + theDocument;
	logger.entering(m_className, m_method);
	command( 208, new Object[] {new VWLogonHandle(),theDocument}, void.class, false);
	logger.exiting(m_className, m_method);
    }

    /**
     * RPC 250; both ids are boxed.
     */
    public VWStepProcessorInfo[] getStepProcessorList( VWLogonHandle handle,int processorType,int productId) throws VWException
    {
	String m_method = "getStepProcessorList";
	logger.entering(m_className, m_method);
	VWStepProcessorInfo []results=(VWStepProcessorInfo []) command( 250,
				new Object[] { new VWLogonHandle(), new Integer(processorType), new Integer(productId) },
			    stepProcessorInfoArrayClass == null ? (stepProcessorInfoArrayClass = classForName("[Lfilenet.vw.api.VWStepProcessorInfo;")) : stepProcessorInfoArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.asString(results));
        return results;
    }

    /**
     * RPC 251; needs a VWStepProcessorInfo reply.
     */
    public VWStepProcessorInfo getLaunchStepProcessor( VWLogonHandle handle, String workflowIdentifier, int productId) throws VWException
    {
	String m_method = "getLaunchStepProcessor wfId=" + workflowIdentifier;
	logger.entering(m_className, m_method);
	VWStepProcessorInfo results = (VWStepProcessorInfo)command( 251,
				 new Object[] { new VWLogonHandle(), workflowIdentifier, new Integer(productId) },
				 stepProcessorInfoClass == null ? (stepProcessorInfoClass = classForName("filenet.vw.api.VWStepProcessorInfo")) : stepProcessorInfoClass, false);
	logger.exiting(m_className, m_method, results);
        return results;
    }

    /**
     * RPC 252, looking up by name.
     */
    public VWStepProcessorInfo getStepProcessorByName( VWLogonHandle handle, String processorName, int productId) throws VWException
    {
	String m_method = "getStepProcessorByName procName=" + processorName;
	logger.entering(m_className, m_method);
	VWStepProcessorInfo results = (VWStepProcessorInfo)command( 252, 
	 			new Object[] { new VWLogonHandle(), processorName, new Integer(productId) },
				    stepProcessorInfoClass == null ? (stepProcessorInfoClass = classForName("filenet.vw.api.VWStepProcessorInfo")) : stepProcessorInfoClass, false);
	logger.exiting(m_className, m_method, results);
        return results;
    }

    /**
     * RPC 253, looking up by numeric id.
     */
    public VWStepProcessorInfo getStepProcessorById( VWLogonHandle handle, int processorId, int productId) throws VWException
    {
	String m_method = "getStepProcessorId procId=" + processorId;
	logger.entering(m_className, m_method);
	VWStepProcessorInfo results = (VWStepProcessorInfo)command( 253,
				 new Object[] { new VWLogonHandle(), new Integer(processorId), new Integer(productId) },
				    stepProcessorInfoClass == null ? (stepProcessorInfoClass = classForName("filenet.vw.api.VWStepProcessorInfo")) : stepProcessorInfoClass, false);
	logger.exiting(m_className, m_method, results);
        return results;
    }

    /**
     * RPC 22; numberToCreate is boxed last.
     */
    public VWCreateLiveWOResult[] createLiveWorkObject( VWLogonHandle handle, VWField[] fieldValues, String workflowIdentifier, int numberToCreate) throws VWException
    {
	String m_method = "createLiveWorkObject wfId=" + workflowIdentifier;
	logger.entering(m_className, m_method);
	VWCreateLiveWOResult [] results=(VWCreateLiveWOResult []) command( 22,
				new Object[] { new VWLogonHandle(), fieldValues, workflowIdentifier, new Integer(numberToCreate) },
			    createLiveWOResultArrayClass == null ? (createLiveWOResultArrayClass = classForName("[Lfilenet.vw.api.VWCreateLiveWOResult;")) : createLiveWOResultArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.count(results));
        return results;
    }

    /**
     * RPC 23; needs a VWWorkflowSignature reply.
     */
    public VWWorkflowSignature getWorkflowSignature( VWLogonHandle handle, String workflowIdentifier) throws VWException
    {
	String m_method = "getWorkflowSignature wfId=" + workflowIdentifier;
	logger.entering(m_className, m_method);
	VWWorkflowSignature result = (VWWorkflowSignature)command( 23,
				 new Object[] { new VWLogonHandle(), workflowIdentifier },
				  workflowSignatureClass == null ? (workflowSignatureClass = classForName("filenet.vw.api.VWWorkflowSignature")) : workflowSignatureClass, false);
	logger.exiting(m_className, m_method, result);
        return result;
    }

    /**
     * RPC 267; the file type is boxed.
     */
    public String getFileFromServer( VWLogonHandle handle, String fileName, int FileType) throws VWException
    {
	String m_method = "getFileFromServer fileName=" + fileName;
	logger.entering(m_className, m_method);
	String result= (String)command(267,
				 new Object[] { new VWLogonHandle(), fileName, new Integer(FileType) },
			       stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, false);
	logger.exiting(m_className, m_method, result);
        return result;
    }

    /**
     * RPC 268; needs a Boolean reply.
     */
    public Boolean getLimitApplicationFunctionalityFlag( VWLogonHandle logonHandle )
		throws VWException
    {
	String m_method = "getLimitApplicationFunctionalityFlag";
	logger.entering(m_className, m_method);
	Boolean result= (Boolean)command( 268,
				new Object[] { new VWLogonHandle() },
				booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, false);
	logger.exiting(m_className, m_method, result);
	return result;
    }

    /**
     * RPC 24; both flags are boxed after the workflow identifier.
     */
    public String getWorkClassXML( VWLogonHandle logonHandle, int workSpaceId, String workflowIdentifier, boolean bAuthorForm, boolean bConvert) 
	throws VWException
    {
	String m_method = "getWorkClassXML wsId=" + workSpaceId + ", wfId=" + workflowIdentifier + ", authorForm=" + bAuthorForm + ", convert=" + bConvert;
	logger.entering(m_className, m_method);
	String results = (String)command( 24,
				 new Object[] { new VWLogonHandle(), new Integer(workSpaceId), workflowIdentifier, new Boolean(bAuthorForm), new Boolean(bConvert)},
				 stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, false);
	logger.exiting(m_className, m_method);
	return results;
    }

    /**
     * Asks the router directly for its service URL instead of sending a numbered command, so there
     * is no retry; a remote failure is unpacked, which always throws.
     */
    public String getServerName(VWLogonHandle logonHandle) throws VWException
    {
	String m_method = "getServerName";
	logger.entering(m_className, m_method);

	IVWRouter router = getRouter();
	if (router == null) throw new VWException("vw.server.VWCommandSessionCouldNotFindRouter", "Could not get Router.");	

	String result = null;
	try
	{
	    result = router.getServiceURL();
	}
	catch (RemoteException re)
	{
			unpackRemoteException(re);
	}

	logger.exiting(m_className, m_method);
        return result;
    }

	/**
	 * RPC 260 with the Long id array; needs a VWParticipant[] reply.
	 */
	public VWParticipant[] convertSecurityIdstoNames( VWLogonHandle logonHandle, Long [] ids)
	    throws VWException
    {
	String m_method = "convertSecurityIdstoNames";
	logger.entering(m_className, m_method);
	VWParticipant[] results=(VWParticipant[])command( 260,
			new Object[] { new VWLogonHandle(), ids },
				 participantArrayClass == null ? (participantArrayClass = classForName("[Lfilenet.vw.api.VWParticipant;")) : participantArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.asString(results));
        return results;
    }


    /**
     * RPC 261; assignId is boxed.
     */
    public Long[] convertSecurityNamestoIds( VWLogonHandle logonHandle, String [] names, boolean assignId)
	    throws VWException
    {
	String m_method = "convertSecurityNamestoIds";
	logger.entering(m_className, m_method);
	Long[] results=(Long [])command( 261,
			new Object[] { new VWLogonHandle(), names, new Boolean(assignId) },
				longArrayClass == null ? (longArrayClass = classForName("[Ljava.lang.Long;")) : longArrayClass, false);
	logger.exiting(m_className, m_method, "RESULTS=" + Logger.asString(results));
        return results;
    }

    /**
     * 0 when no credentials are held.
     */
    public int getSecurityType()
    {
	if( logonCreds != null)
	    return logonCreds.getSecurityType();
	return 0;
    }

    /**
     * Treated as case sensitive when no credentials are held.
     */
    public boolean isSecurityCaseSensitive()
    {
	if (logonCreds != null)
	    return logonCreds.getIsCaseSensitive();
	return true;
    }

    /**
     * Without credentials the fixed value 9 is returned.
     */
    public long getSecurityId()
    {
        if( logonCreds != null)
            return logonCreds.getSecurityId();
        return 9L;   
    }
    
    /**
     * Null when no credentials are held.
     */
    public String getDomain()
    {
		if( logonCreds != null)
	    {
			return logonCreds.getDomain();
		}
		return null; 
    }
    
    /**
     * Null when no credentials are held.
     */
    public String getDefaultDomain()
    {
		if( logonCreds != null)
		{
			return logonCreds.getDefaultDomain();
		}
		return null; 
    }
    
   /**
    * Like getWorkElementFields, accepts only query types 1 and 2 and throws otherwise; RPC 27 as a
    * view-id command.
    */
   public VWReturnStackElement[] getReturnStackElements( VWLogonHandle handle, int viewId, int queryType,
												VWWorkObjectID workObjectId, boolean userBoundQuery) throws VWException
   {
	String m_method = "getReturnStackElements";
	logger.entering(m_className, m_method);
    StringBuffer buf = new StringBuffer();
    buf.append("QT:").append(queryType);
	logger.finest(m_className, m_method, buf.toString());
	VWReturnStackElement[] results = null;
	if ((queryType == 2)  
	  || (queryType == 1) )
	{
       	results = (VWReturnStackElement[])command(27,
			       				  new Object[] { new VWLogonHandle(), null,
			       				  new Integer(queryType), workObjectId,
			       				  new Boolean(userBoundQuery) 
				   							    }, 
									    returnStackElementArrayClass == null ? (returnStackElementArrayClass = classForName("[Lfilenet.vw.api.VWReturnStackElement;")) : returnStackElementArrayClass, true);  
			   } else
			{
		throw new VWException("vw.server.VWCommandSessiongetReturnStackElementsBadQType", "Bad Query Type{0}", new Integer(queryType).toString());       
			}
       	logger.exiting(m_className, m_method, " RESULTS=" + Logger.count(results));
		return results;
   }

	/**
	 * RPC 209; buffer size and flag are boxed, and the result count is logged.
	 */
	public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords( VWLogonHandle handle, int maxBufferSize,
															  VWEnvironmentData startRecord,
															  boolean throwException 
															) throws VWException
	{
		String m_method = "fetchUserEnvironmentRecords";
		logger.entering(m_className, m_method);
		StringBuffer buf = new StringBuffer();
		buf.append("buffer:").append(maxBufferSize);
		buf.append(", startRecord:").append(Logger.asString(startRecord));
		buf.append(", throwException:").append(throwException);
		logger.finest(m_className, m_method, buf.toString());
		VWEnvironmentDataQueryResults results = null;
		results = (VWEnvironmentDataQueryResults)command(209,
							   new Object[] { new VWLogonHandle(), 
							   new Integer(maxBufferSize), startRecord, 
							   new Boolean(throwException), 
							   }, 
							   environmentDataQueryResultsClass == null ? (environmentDataQueryResultsClass = classForName("filenet.vw.server.VWEnvironmentDataQueryResults")) : environmentDataQueryResultsClass, false);
		logger.exiting(m_className, m_method, " RESULTS=" + Logger.count(results));
        return results;
	}

	/**
	 * RPC 265 with only the handle placeholder.
	 */
	public VWSecurityDomain[] fetchSecurityDomains( VWLogonHandle logonHandle) throws VWException
	{
		String m_method = "fetchSecurityDomains";
		logger.entering(m_className, m_method);
		VWSecurityDomain[] results = null;
		results = (VWSecurityDomain[])command(265,
							   new Object[] { new VWLogonHandle(), }, 
							   securityDomainArrayClass == null ? (securityDomainArrayClass = classForName("[Lfilenet.vw.api.VWSecurityDomain;")) : securityDomainArrayClass, false);
		logger.exiting(m_className, m_method);
        return results;
	}
		
	/**
	 * RPC 266; rpcArgFlag is boxed as a Long.
	 */
	public VWParticipant[] fetchParticipants( VWLogonHandle logonHandle, String domainName, String[] theUserNameList, long rpcArgFlag ) throws VWException
	{
		String m_method = "fetchParticipants";
		logger.entering(m_className, m_method);
		VWParticipant[] results = null;
		results = (VWParticipant[])command(266,
							   new Object[] { new VWLogonHandle(), domainName, theUserNameList, new Long(rpcArgFlag)}, 
							   participantArrayClass == null ? (participantArrayClass = classForName("[Lfilenet.vw.api.VWParticipant;")) : participantArrayClass, false);
		logger.exiting(m_className, m_method);
        return results;
	}
	
	/**
	 * Undoes encodeToken: the token goes into a VWCapsule, whose string is base64-deserialized and
	 * cast to VWLogonCredentials. A null token or null object throws invalid-token; an object of
	 * another type throws ClassCastException, which init swallows.
	 */
	private VWLogonCredentials decodeToken(String token) throws VWException
	{
		if (token == null)
		{
        	throw new VWException("vw.server.VWCommandSessionInvalidToken", "Token is invalid.");			
        }

		VWLogonCredentials cred = null;
		VWCapsule c = new VWCapsule();
		c.setString(token);
		cred = (VWLogonCredentials)VWSOAPUtils.base64ObjectDeserializer(c.getString());
		if (cred == null)
		{
        	throw new VWException("vw.server.VWCommandSessionInvalidToken", "Token is invalid.");			
        }
		
		return cred;
	}

	/**
	 * Serializes logonCreds to base64 and wraps the text in a VWCapsule; decodeToken reverses both
	 * steps.
	 */
	private String encodeToken( ) throws VWException
	{
		String s = VWSOAPUtils.base64ObjectSerializer(logonCreds);
		VWCapsule c = new VWCapsule(s);
		return c.getStr();
	}

	/**
	 * True when VWSOAPRouterURL accepts the string; only MalformedURLException counts as not a
	 * SOAP URL.
	 */
	private boolean isSOAPRouterURL(String theRouterURL)
	{
		// Validate URL
		try
		{
			new VWSOAPRouterURL(theRouterURL);
			return true;
		} 
		catch (MalformedURLException ex) 
		{
			return false;
		} 
	}


	/**
	 * Lazily filled caches of the expected result classes. The wrappers assign them without
	 * locking; Class.forName returns the same Class object from the same loader, so racing threads
	 * store the same value.
	 */
	static Class hashtableClass;
	static Class securityQueryResultsClass;
	static Class configResultClass;
	static Class booleanClass;
	static Class stringArrayClass;
	static Class attributeInfoClass;
	static Class processClass;
	static Class stringClass;
	static Class fieldArrayClass;
	static Class queryResultsClass;
	static Class integerClass;
	static Class objectArrayClass;
	static Class injectInfoClass;
	static Class systemWideInfoClass;
	static Class environmentDataArrayClass;
	static Class systemConfigInfoClass;
	static Class transferResultClass;
	static Class rosterDefinitionClass;
	static Class queueDefinitionClass;
	static Class logDefinitionClass;
	static Class queueStatsClass;
	static Class rosterStatsClass;
	static Class booleanArrayClass;
	static Class stepProcessorInfoArrayClass;
	static Class stepProcessorInfoClass;
	static Class createLiveWOResultArrayClass;
	static Class workflowSignatureClass;
	static Class participantArrayClass;
	static Class longArrayClass;
	static Class returnStackElementArrayClass;
	static Class environmentDataQueryResultsClass;
	static Class securityDomainArrayClass;
		
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error that the wrappers do not
	 * catch.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException notFound)
		{
			throw new java.lang.NoClassDefFoundError(notFound.getMessage());
		}
	}
	
}

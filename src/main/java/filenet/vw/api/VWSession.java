package filenet.vw.api;

import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWField;
import filenet.vw.server.VWLogonCredentials;
import filenet.vw.server.VWNoOnlineClassesException;
import filenet.vw.server.VWQueryResults;
import filenet.vw.soap.VWSOAPCommand;
import filenet.vw.soap.VWSOAPRouterURL;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

public final class VWSession implements Serializable
{
	private static final long serialVersionUID = 119619L;

    static public String _get_FILE_DATE()
    {
        return "$Date:   15 Nov 2007 17:50:20  $";
    }

    static public String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    static public String _get_FILE_REVISION()
    {
        return "$Revision:   1.349.1.2  $";
    }
	protected VWCommandSession cmdSession = null;
	protected String serviceName;
	protected String routerURL;
	protected int    isolatedRegion;
	protected String auditFile;
	protected boolean auditOn = false;
	protected String userName;
	protected transient String pw;
	protected String secDomainName;
	protected VWUserInfo userInfo = null;
	protected int numServers = -1;

	protected int webAppId = 0;

	protected String [] queueNameCache;
	protected String [] rosterNameCache;
	protected static final int BUFFERSIZE = 2000000;
	protected static final String lpar = "(";
	protected static final String rpar = ")";
	private static Logger logger = Logger.getLogger("filenet.vw.api");

// user id constants added.
	private static final int USER_NONE = 0;
	private static final int USER_ANYONE = 1;
	private static final int USER_UNDEFINED = 6;
	private static final int USER_SERVICE_PROCESS = 5;
	private static final int USER_USER_DEFAULTS = 7;
	private static final int USER_GROUP_DEFAULTS = 8;
	private static final int USER_DEVICE_DEFAULTS = 9;
	private static final int USER_SYSTEM_DEFAULTS = 10;
	private static final int USER_SERVPROCTERM = 14;

	private static final String USTR_NONE = "(NONE)";
	private static final String USTR_ANYONE = "(ANYONE)";
	private static final String USTR_SERVICE = "ServiceProcess:System:System";
	private static final String USTR_INTERNAL_USER = "(INTERNAL USER)";

	protected String NCHServerName = null;
	protected String NCHServerDomain = null;
	protected String NCHServerOrganization = null;
	protected static final String DELIM = ":"; // separates the name, domain and organization tokens of a name.




    // Cached server objects; transient so they are not serialized.
    protected transient VWConfigResult configmap = null;
    protected transient VWSecurityList secList = null;
	protected transient VWEnvironmentDataList envDataList = null;
    protected transient Hashtable participantHashtable = null;

/**
 *  A queue has many types (Worklist, Tracker and Inbasket).
 */
	public static final int   QUEUE_PROCESS = 0x0001;
	public static final int   QUEUE_USER_CENTRIC = 0x0002;
	public static final int   QUEUE_SYSTEM = 0x0004;
	public static final int   QUEUE_IGNORE_SECURITY = 0x0010;
	public static final int   QUEUE_USER_CENTRIC_FOR_USER_ONLY = 0x0020;


/**
 * For specifying a product id
 */
	public static final int   PRODUCT_PW = 0x001;
	public static final int   PRODUCT_BPS = 0x002;
	public static final int   PRODUCT_OPEN_CLIENT = 0x004;
	public static final int   PRODUCT_CUSTOM = 0x008;

/**
 * For specifying a Web application id
 */
    public static final int   WEBAPP_NONE = 0;
    public static final int   WEBAPP_WORKPLACE= 1;
	public static final int   WEBAPP_WEB_WORKFLO = 2;
	public static final int   WEBAPP_OPEN_CLIENT = 3;
    public static final int   WEBAPP_COLLABORATION = 4;
    public static final int   WEBAPP_WCM = 5;
    public static final int   WEBAPP_RECORDS_MANAGER = 6;
	public static final int   WEBAPP_CUSTOM = 100;

/**
 * For specifying a database type
 */
	public static final int   DATABASE_ORACLE = 1;
	public static final int   DATABASE_SQL2000 = 2;
	protected static final int   DATABASE_SQL2000_INT = 4;
	protected static final int   DATABASE_DB2_INT = 5;
    public static final int   DATABASE_DB2 = 3;
    public static final int   DATABASE_SQL2000ODBC = 6;
/**
 * For specifying a attribute group
 */
	public static final int   ATTRIBUTES_SYSTEM =1;
	public static final int   ATTRIBUTES_REGION = 2;
/**
 * For specifying a security domain type
 */
	public static final int   DS_TYPE_SEC = 0; /* directory service type SEC */
	public static final int   DS_TYPE_LDAP = 1; /* directory service type LDAP */
/**
 * For specifying a milestone query flag
 */
	public static final int    MILESTONE_QUERY_WORKOBJECT_NUMBER = 0;
	public static final int    MILESTONE_QUERY_WORKFLOW_NUMBER = 1;

/**
 * For specifying an indicator for a (filter) search type
 */
	public static final int    SEARCH_TYPE_NONE = 0; /* not sorted */
	public static final int    SEARCH_TYPE_CUSTOM = 1; /* a customer supplied filter */
	public static final int    SEARCH_TYPE_PREFIX_MATCH = 2; /* matches on a prefix match */
	public static final int    SEARCH_TYPE_SUFFIX_MATCH = 3; /* matches on a suffix match */
	public static final int    SEARCH_TYPE_CONTAINS = 4; /* matches if a substring is found */

/**
 * For specifying a sort direction
 */
	public static final int    SORT_TYPE_NONE = 0; /* not sorted */
	public static final int    SORT_TYPE_ASCENDING = 1;/* ascending order */
	public static final int    SORT_TYPE_DESCENDING =2; /* descending order */
/**
 * For specifying a file to get off the server
 */

	public static final int   SERVER_FILE_SCHEMA = 1;
	public static final int   SERVER_FILE_TRANSFORM = 2;

/**
 *
 * defines if the client should dump the xmlformat data received from server using fetchFileFromServer 
 */
	protected static final boolean DUMP_XML_FROM_SERVER = false; // default value is false
	private static final String HASHKEY_DELIMITER = "][";
	// This constant indicate that the user has not assgined to a user, new steps has flag set to indicaet this state.
	// Do not allow these steps to refer to the hashlists.
	private static final int  UNASSIGNED_USER_ID = 9;

    private static final int KEY_MASK = 0;// this is a mask for internal uses of ConvertTwo utility.

	/**
	 * Default constructor.
	 *
	 */

	public VWSession()
	{
	}

	/**
	 * The VWSession constructor.
	 *
	 *@param user  The user name.
	 *@param password  The user password.
	 *@param router_URL A String  <router_name>:<isolated_region_number>
	 */

	public  VWSession (String user, String password, String router_URL)
		throws  VWException
	{
		logon (user, password, router_URL);
	}
// logonByDomain
	/**
	 * The VWSession constructor
	 * @param domain  security domain type value
	 * @param user  The user name.
	 * @param password  The user password.
	 * @param router_URL A String  <router_name>:<isolated_region_number>
	 */

	//APIRef start
	public  VWSession (String domain, String user, String password, String router_URL)
		throws  VWException
	{
		logonByDomain(domain,user, password, router_URL);
	}
	//APIRef end
// logonByDomain
    /**
     * method used to log onto a repository  using user id and password
     * @param user user name
     * @param password password
     * @param router_URL connecting router url
     * @throws VWException VWException
     */
    public void logon(String user, String password, String router_URL)
        throws VWException
    {
    	// The flag 0 is passed on the direct route. logonByDomain passes 65537 instead, so the two
    	// public logons differ only in domain and this flag.
    	logonByDomain(null, user, password, router_URL, 0);
    }

    /**
     * method used to log onto a repository  using user id and password
     * @param domain Security Domain Name
     * @param user user name
     * @param password password
     * @param router_URL connecting router url
     * @throws VWException VWException
     */
    public void logonByDomain(String domain, String user, String password, String router_URL)
        throws VWException
    {
    	// Same flag value as the rpcArgBitMask used in fetchParticipantsPx and
    	// isMemberOfGroupByDomain.
    	logonByDomain(domain, user, password, router_URL, 65537L);
    }

    /**
     * @param domain Security Domain Name
     * @param user user name
     * @param password password
     * @param router_URL connecting router url
     * @param argFlag value to control logon behavior.
     * @throws VWException VWException
     */
    private void logonByDomain(String domain, String user, String password, String router_URL, long argFlag)
        throws VWException
    {
		// Keeps the new command session local, so cmdSession is set only after logon has fully
		// succeeded. A failure leaves the session logged off.
		VWCommandSession theCmdSession = null;
		// userName is stored before validation, so even a rejected logon leaves it set.
		// userName is overwritten below with the name the server reports.
		userName = user;

		// A second logon on the same object is refused; call logoff first.
		if (cmdSession != null)
		{
			throw new VWException("vw.api.SAlreadyLoggedOn", "The session is already logged on.");
		}
		else if (user == null)
		{
			throw new VWException("vw.api.SUserNameNull", "The user name is null. ");
		}

		else if (router_URL == null)
		{
			throw new VWException("vw.api.SRouterURLNull", "The router name is null. ");
		}

		// A router URL that parses as a SOAP URL takes the SOAP route. Any other string gets
		// MalformedURLException and falls back to a direct route with an explicit logon.
		try {
			VWSOAPRouterURL soapURL = new VWSOAPRouterURL(router_URL);

			serviceName = VWCommandSession.serviceDestination(soapURL.getRouterName());

			theCmdSession = new VWCommandSession(user, soapURL);
			logger.finest(new StringBuffer().append("SOAP route, soapURL=").append(soapURL.toString()).toString());
		}
		catch (MalformedURLException ex) {
			// On the fallback route, the raw router string itself is the service destination.
			serviceName = VWCommandSession.serviceDestination(router_URL);
			
			// Only this route passes the password, domain and argFlag. The SOAP route above passes
			// only the user name.
			theCmdSession =  new VWCommandSession( new VWLogonCredentials(user, password,0,domain,argFlag), router_URL);

			// note: set isolated region and server to null will attach to one region at a time.
			theCmdSession.logon( null, null);
			logger.finest(new StringBuffer().append("RMI route, routerURL = ").append(router_URL).toString());
		}

		routerURL = router_URL;

		// The name comes from the command session rather than the argument, so later lookups such
		// as fetchCurrentUserInfo use the name the server reports.
		userName = theCmdSession.getName();
		isolatedRegion = theCmdSession.getIsolatedRegion();
		cmdSession = theCmdSession;
		pw = password;
		secDomainName = domain;

		logger.finest(new StringBuffer().append("logon -- ").append(userName).append(", routerURL=").append(routerURL).append(", serviceName=").append(serviceName).append(",region=").append(java.lang.Integer.toString(isolatedRegion)).append(" cmdSession=+").append(cmdSession).append(" session=").append(this).toString());
    }

	/**
	 * Using an ESAPI Token and the router url to logOn to the server.
	 * @param theToken ESAPI token to be used to login with the server.
	 * @param router_URL connecting router url
	 */
    public void logonWithToken(String theToken, String router_URL)
        throws VWException
    {

		logger.finest(new StringBuffer().append("logonWithToken enter--  cmdSession=+").append(cmdSession).toString());

		if (cmdSession != null)
		{
			throw new VWException("vw.api.SAlreadyLoggedOn", "The session is already logged on.");
		}
		else if (router_URL == null)
		{
			throw new VWException("vw.api.SRouterURLNull", "The router name is null. ");
		}

		// routerURL is stored before the token check, so a rejected empty token still leaves it
		// set.
		routerURL = router_URL;

		// A null token gets past this check and reaches the command session. Only an empty string
		// is refused here.
		if ((theToken!= null) && (theToken.length() == 0))
		{
			throw new VWException("vw.api.STokenEmpty", "The token is empty.");
		}

		// Token has been validated.
		// Begin Session Logon

		VWCommandSession aCmdSession = null;

		try {
			VWSOAPRouterURL soapURL = new VWSOAPRouterURL(router_URL);

			serviceName = VWCommandSession.serviceDestination(soapURL.getRouterName());

			aCmdSession = new VWCommandSession(theToken, soapURL);
			logger.finest(new StringBuffer().append("SOAP route, soapURL=").append(soapURL.toString()).toString());
		}
		catch (MalformedURLException ex) {
			serviceName = VWCommandSession.serviceDestination(router_URL);

			aCmdSession = new VWCommandSession( theToken, router_URL);
			// note: set isolated region and server to null will attach to one region at a time.
			aCmdSession.logon(null, null);
		}
		  // Unlike logonByDomain, secDomainName is not set on this path.
		  cmdSession = aCmdSession;

		     userName = cmdSession.getName();
		     isolatedRegion = cmdSession.getIsolatedRegion();

		     logger.finest(new StringBuffer().append("logonWithToken -- ").append(userName).append(", routerURL=").append(routerURL).append(", serviceName=").append(serviceName).append(",region=").append(java.lang.Integer.toString(isolatedRegion)).append(" cmdSession=").append(cmdSession).toString());
    }



    /**
     * Obtains a roster session for a roster.
     *@param rosterName  A String containing the roster name.
     *@return A roster session.
     */
     //APIRef start
     	public VWRoster getRoster (String rosterName)
     	throws VWException
   //APIRef end
        {
        // At most two passes: the first uses the cached roster names, the second refetches them. A
        // roster created after the cache was filled is still found.
        int trycount = 0;
        boolean found = false;
			logger.finest(new StringBuffer().append("getRoster --  cmdSession=+").append(cmdSession).toString());

            if (rosterName == null) {
                throw  new VWException("vw.api.SRosterNameNull", "The roster name is null.");
			}

	       checkSession();


			while ((found == false) && (trycount < 2)) {
			// if cache is unassigned or if getRoster command has failed on the first try, try again.
			if ( (rosterNameCache == null) || (trycount == 1))
				rosterNameCache = getRosterNames();

			trycount++;
			for (int i = 0; i < rosterNameCache.length; i++) {
				if (rosterName.equals(rosterNameCache[i])) {
					found = true;
					break;
				}
			}
			}

			if ( found == false) {
				throw  new VWException("vw.api.SRosterNameInvalid", "The roster name {0} is not valid for this session.", rosterName);
			}
		// The roster session is built from the caller's name, which matched a cached name exactly.
		VWRoster rosterSession = null;

            rosterSession = new VWRoster(rosterName, this);

        return  rosterSession;
    }


    /** Obtains a queue session.
     *@param queueName A String containing the queue name.
     *@return A queue session.
     */
     //APIRef start
     	public VWQueue getQueue (String queueName)
     	throws VWException
   //APIRef end
        {
        if (queueName == null) {

            throw  new VWException("vw.api.SQueueNameNull", "The queue name is null.");
        }

		logger.finest(new StringBuffer().append("getQueue --  cmdSession=+").append(cmdSession).append(" session=").append(this).toString());

        checkSession();
        boolean found = false;
		int queueType = 0;
		int queueServer = 0;
		VWConfigInfo queueConfig = null;
		int linx = 0, rinx = 0;
		int serverId = -1;
		int userInfoServerId = -1;
		int userId = 0;
		String serverNum = "0";
		Integer serverx = null;
			int trycount = 0;
		boolean isConnectorQueue = false;


        // Two passes as in getRoster. Cached queue names are refetched once before the name is
        // reported invalid.
        while (!found && (trycount < 2)){

        // if cache is unassigned or if getQueue command has failed on the first try, try again.
					if ( (queueNameCache == null) || (trycount == 1))
					{
					   // System queues are included and security is not ignored, so queues the
					   // user cannot see are never found here.
					   queueNameCache = cmdSession.getQueueNames(null, true, false);
				    }


            trycount++;

            for (int i = 0; i < queueNameCache.length; i++) {
                // A cached name counts as a match when it equals queueName or, for
                // server-subscripted names ending in ")", starts with it. For example "Inbox(2)"
                // matches "Inbox".
                if (queueNameCache[i].equals(queueName) ||
                    (queueNameCache[i].endsWith(rpar) && queueNameCache[i].startsWith(queueName))) {

					found = true;
					// The config is looked up by the caller's name. If that fails, the user's
					// assigned server is used as the subscript below.
					queueConfig = findQueueConfig(queueName); // use queueName.
					if (queueConfig != null) {
						queueType = queueConfig.getQueueType();
						// QUEUE_TYPE_PROCESS cannot carry a server subscript, so a name like "Q(1)" for
						// such a queue is refused.
						if ((VWQueue.QUEUE_TYPE_PROCESS == queueType) && (queueName.endsWith(rpar) == true))
						{
							throw new VWException("vw.api.SQueueInvalidServerSub", "The queue type does not support a server subsript.");
						}
						queueServer = queueConfig.getServerId();
						isConnectorQueue = queueConfig.getIsConnectorQueue();
					}
					else {
						if (userInfo == null)
							userInfo = fetchCurrentUserInfo();
						serverId = userInfo.getServerAssignment();
						// An unassigned server (-1) is treated as server 0. For example queue
						// "Inbox" and user server -1 give the lookup "Inbox(0)".
						if (serverId == -1)
						    serverId = 0;
						queueConfig = findQueueConfig(queueName + lpar + serverId + rpar); 
						if (queueConfig == null)
							throw new VWException("User Information may need to be updated.  User server is {0}.  Queue name{1}.",(new Integer(serverId)).toString(), queueName);
						queueServer = queueConfig.getServerId();
						queueType = queueConfig.getQueueType();
						isConnectorQueue = queueConfig.getIsConnectorQueue();
					}
					// When the caller gave an explicit subscript, it must match the queue's
					// configured server unless that server is -1. After the check serverId is
					// reset to -1, so only the implicit user-server lookup passes a server id on
					// to VWQueue.
					if (queueName.endsWith(rpar) == true) {
						serverId = getQueueServerNum(queueName);
						if ((queueServer != serverId) && (queueServer !=-1)) {
							throw new VWException("vw.api.SQueueWrongServerSub", "Queue Not found on specified server {0} Queue {1}", new Integer(serverId), queueName);
						}
						else
							serverId = -1;
					}

                    break;
                }
            }
        }

        if (!found) {
            throw  new VWException("vw.api.SQueueNameInvalid", "The queue name {0} is not valid for this session.", queueName);
        }

        // serverId stays -1 when a plain queue config matched by name, and holds the user's server
        // when the subscripted fallback was used.
        VWQueue queueSession = new VWQueue(queueName, this, queueType, serverId, isConnectorQueue);
        return  queueSession;
    }


    /** Validate the session for API calls.  Throws a VWException if no
	 * session is logged on.
	 */

    protected void checkSession()
        throws VWException
    {
        if (cmdSession == null) {
            throw  new VWException("vw.api.SNoLogon", "No logged-on session exists.");
        }
    }


    /** Validate the session for API calls.  this call will not
	 * report an exception, return true if the VWSession is not null, otherwise false.
	 */

    //APIRef start
    public boolean isLoggedOn()
    //APIRef end
    {
        if (cmdSession == null) {
            return false;
        }
        else {
        	return true;
        }
    }


    /**
     * Logs off the server.
     */
     //APIRef start
     	public void logoff()
     	throws  VWException
    //APIRef end
    {

    	// Errors on logoff are ignored; the command session is always cleared.
    	try
    	{
			logger.finest(new StringBuffer().append("logoff enter --  cmdSession=+").append(cmdSession).append(" session=").append(this).toString());
        	checkSession();
        		cmdSession.logoff(null);
    	}
    	catch (Exception ex) {
    		// ignore any error on logoff
    	};
		logger.finest(new StringBuffer().append("logoff complete --  cmdSession=+").append(cmdSession).append(" session=").append(this).toString());
        // Always cleared, even if the server call failed, so the object can log on again.
        cmdSession = null;
    }


	/** Obtains an array of queue names for this service session.
     *@param includeSystem A boolean to include system queues.
     *@return An array of queue names.
     */
     //APIRef start
     	public String [] getQueueNames (boolean includeSystem)
     	throws VWException
    //APIRef end

        {
		logger.finest(new StringBuffer().append("getQueueNames --  cmdSession=+").append(cmdSession).toString());

        checkSession();
        return  cmdSession.getQueueNames(null, includeSystem, false);
    }

    /** Obtains an array of queue names, filtered by the given fetchFlag).
     *@param fetchFlag The filter to be used in fetching the queue names. (see QUEUE_*)
     *@return An array of queue names.
     */
     //APIRef start
     	public String [] fetchQueueNames (int fetchFlag)
     	throws VWException
     {
		logger.finest(new StringBuffer().append("fetchQueueNames --  cmdSession=+").append(cmdSession).toString());
        checkSession();
		String [] result = null;
		boolean ignoreSecurity = false;
		int serverId = 0, qserverId = 0;
		// Only the user-centric-for-user-only flag needs the user's server. It is fetched once and
		// cached in userInfo.
		if ((fetchFlag & QUEUE_USER_CENTRIC_FOR_USER_ONLY) == QUEUE_USER_CENTRIC_FOR_USER_ONLY)
			{
			if (userInfo == null)
				userInfo = fetchCurrentUserInfo();
			serverId = userInfo.getServerAssignment();
			if (serverId == -1)
			    serverId = 0;
		    }
		if ((fetchFlag & QUEUE_IGNORE_SECURITY) == QUEUE_IGNORE_SECURITY)
		{
			ignoreSecurity = true;
		}
		// System queues are always fetched. The type filter below decides what is kept.
		String [] queueNames = cmdSession.getQueueNames(null, true, ignoreSecurity);
		Vector temp = new Vector();
		int type = 0;
		for (int i = 0; i < queueNames.length; i++) {
			type = findQueueType(queueNames[i]);
			// QUEUE_TYPE_SYSTEM is folded into QUEUE_SYSTEM so that it passes the bit test for system queues.
			if (type == VWQueue.QUEUE_TYPE_SYSTEM)
				type =QUEUE_SYSTEM;
			// User-centric queues asked for with the for-user-only flag are kept only when their
			// subscript equals the user's server, with -1 mapped to 0. A name with no subscript
			// gives -1 and is dropped unless that equals the user's server.
			if (((type & QUEUE_USER_CENTRIC) == QUEUE_USER_CENTRIC) && ((fetchFlag & QUEUE_USER_CENTRIC_FOR_USER_ONLY) == QUEUE_USER_CENTRIC_FOR_USER_ONLY) )
			{
			  qserverId = getQueueServerNum(queueNames[i]);
				if (qserverId == serverId)
					temp.addElement(queueNames[i]);
		    }
			else if((type & fetchFlag) > 0)
	    	temp.addElement(queueNames[i]);
		}
		result = new String[temp.size()];
		temp.copyInto(result);
		return result;
	}


	/** Obtains an array of roster names for this work class session.
	 *@return An array of roster names.
	 */
	//APIRef start
	public String [] getRosterNames ()
	throws VWException
	//APIRef end

        {
		logger.finest(new StringBuffer().append("getRosterNames --  cmdSession=+").append(cmdSession).toString());

        checkSession();
        return  cmdSession.getRosterNames(null, false);
    }


    /** Obtains an array of roster names for this work class session.
    *@param ignoreSecurity A boolean to bypass security
    *@return An array of roster names.
    */
    //APIRef start
    public String [] fetchRosterNames (boolean ignoreSecurity)
    throws VWException
    //APIRef end
    {
		logger.finest(new StringBuffer().append("fetchRosterNames --  cmdSession=+").append(cmdSession).toString());

        checkSession();
        return  cmdSession.getRosterNames(null, ignoreSecurity);
    }


    /** Obtains an array of work class names for this session.
	 *@param ignoreSecurity A boolean to bypass security
     *@return An array of work class names.
     */

	//APIRef start
	public String[] fetchWorkClassNames (boolean ignoreSecurity) 
	throws VWException
	//APIRef end
     {
        checkSession();

		// remove "WorkObject" or "WorkObjectEx", if present.
        String[] serverClassList = fetchWorkClassNames (ignoreSecurity, null);

        java.util.Vector filteredClassListVec = new java.util.Vector();
        for (int i=0; i<serverClassList.length; i++)
        {
        	// Only the two base classes are filtered out. The two-argument overload returns them
        	// unchanged.
        	if (serverClassList[i].equals("WorkObject") == false && serverClassList[i].equals("WorkObjectEx") == false)
        	{
        		filteredClassListVec.add (serverClassList[i]);
        	}
        }

        String[] resultClassArray = new String[filteredClassListVec.size()];
        filteredClassListVec.copyInto (resultClassArray);

        return resultClassArray;

     }

    /** Obtains an array of work class names for this session.
	 *@param ignoreSecurity A boolean to bypass security
	 *@param inheritFromWorkClassName A String representing a work class name. Specify this argument to
	 * limit the list of work classes to only those that inherit from this class.  Specify null for this argument to get a list of all work classes.
     *@return An array of work class names.
     */

	//APIRef start
	public String[] fetchWorkClassNames (boolean ignoreSecurity, String inheritFromWorkClassName) 
	throws VWException
	//APIRef end
     {
        checkSession();

		if (inheritFromWorkClassName != null && inheritFromWorkClassName.length() == 0)
		{
			// an empty name is treated like null: all work classes.
			inheritFromWorkClassName = null;
		}

        String[] serverClassList = cmdSession.getWorkClassNames (null, ignoreSecurity, inheritFromWorkClassName);

        return serverClassList;
     }



	/** Obtains the version information for the current log on session.
	 */

	//APIRef start
    public String getCurrentVersion()
	//APIRef end
	{
		String version = "2.0";

		return version;


	}


	/** Obtains the names of the users and groups known to the application.
	 *@return An array of user and group names.
	 */
	//APIRef start
	public String [] getUserNames()
	throws VWException
	//APIRef end
	{
		logger.finest(new StringBuffer().append("getUserNames --  cmdSession=+").append(cmdSession).toString());

		checkSession();

		// The user list is built once per session and reused. updateAPIUserCache replaces it.
		if (secList == null)
			secList = new VWSecurityList(cmdSession, this, BUFFERSIZE, VWSecurityList.LIST_USER_AND_GROUP, null, null, 0, 0, 0L);

		String [] results = null;
		if (secList != null)
		{
			// Only the first buffer of names is returned. With a large list, later entries never
			// reach the caller.
			secList.next();
			results = secList.fetchedObjects;
		}
		return results;
	}


	/**
	 * Converts a user name to its PE user id.
	 * @param aUserName the user name
	 * @return the user id
	 */
	//APIRef start
	public int convertUserNameToId(String aUserName)
	throws VWException
	//APIRef end
	{
		checkSession();

		if (aUserName == null || aUserName.length() == 0)
			throw new VWException("vw.api.SConvertUserNameNull", "convertUserNameToId, User name was null or empty");

		int result = -1;

		// The reserved names map to fixed ids without a server call. "(INTERNAL USER)" always maps
		// to USER_USER_DEFAULTS even though several ids map back to it.
		if (USTR_NONE.equals(aUserName))
			return USER_NONE;
		if (USTR_ANYONE.equals(aUserName))
			return USER_ANYONE;
		if (USTR_SERVICE.equals(aUserName))
			return USER_SERVICE_PROCESS;
		if (USTR_INTERNAL_USER.equals(aUserName))
			return USER_USER_DEFAULTS;

		if (secList == null)
			secList = new VWSecurityList(cmdSession, this, BUFFERSIZE, VWSecurityList.LIST_USER_AND_GROUP, userName, cmdSession.getSecurityId(), null, null, 0, 0, 0L, false);

		if (secList != null)
		{
			Long ret;
			// Security types up to DS_TYPE_SEC use the SEC lookup. Higher types use the LDAP
			// lookup and honour the server's case-sensitivity setting.
			if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
				ret = secList.findId(aUserName, true);
			else
				ret = secList.findLDAPId(aUserName, cmdSession.isSecurityCaseSensitive());

			if (ret != null)
				result = ret.intValue();
		}

		// -1 is the not-found marker from both lookups, so an id of -1 can never be returned.
		if (result == -1)
			throw new VWException("vw.api.SConvertUserNameToIdNotFound", "convertUserNameToId, User name {0} not found.", aUserName);

		return result;
	}


	/**
	 * Converts a PE user id to its user name.
	 * @param aUserId the user id
	 * @return the user name
	 */
	//APIRef start
	public String convertIdToUserName(int aUserId)
	throws VWException
	//APIRef end
	{
		checkSession();
		String result = null;

		if (aUserId < 0)
			throw new VWException("vw.api.SConvertIdToUserNameIdNull", "convertIdToUserName: User Id is less than zero");

		// Reserved ids resolve without a server call. Several internal ids all become "(INTERNAL
		// USER)", so converting back does not give the same id.
		switch (aUserId)
		{
			case USER_NONE:
				result = USTR_NONE;
				break;
			case USER_ANYONE:
				result = USTR_ANYONE;
				break;
			case USER_SERVICE_PROCESS:
				result = USTR_SERVICE;
				break;
			case USER_UNDEFINED:
			case USER_USER_DEFAULTS:
			case USER_GROUP_DEFAULTS:
			case USER_DEVICE_DEFAULTS:
			case USER_SYSTEM_DEFAULTS:
			case USER_SERVPROCTERM:
				result = USTR_INTERNAL_USER;
				break;
			default:
				if (secList == null)
					secList = new VWSecurityList(cmdSession, this, BUFFERSIZE, VWSecurityList.LIST_USER_AND_GROUP, userName, cmdSession.getSecurityId(), null, null, 0, 0, 0L, false);

				if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
					result = secList.findName(new Long(aUserId));
				else
					result = secList.findLDAPName(new Long(aUserId));

				if (result == null)
					throw new VWException("vw.api.SConvertIdToUserNameIdNotFound", "convertIdToUserName, User Id {0} not found.", new Integer(aUserId));
				break;
		}
		return result;
	}


	/**
	 * Rebuilds the cached user list (SEC security databases only).
	 */
	//APIRef start
	public void updateAPIUserCache()
	throws VWException
	//APIRef end
	{
		checkSession();
		// Under LDAP the cache is left alone.
		if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
			secList = new VWSecurityList(cmdSession, this, BUFFERSIZE, VWSecurityList.LIST_USER_AND_GROUP, null, null, 0, 0, 0L);
	}


	/**
	 * Converts a class name to its class id.
	 * @param aClassName the class name
	 * @param aQueueClassType true for queues, false for rosters and work classes
	 * @return the class id
	 */
	//APIRef start
	public int convertClassNameToId(String aClassName, boolean aQueueClassType)
	throws VWException
	//APIRef end
	{
		checkSession();
		int result = -1;
		VWConfigInfo [] configinfo = null;
		int retryLoop = 0;

		if (aClassName == null)
			throw new VWException("vw.api.SConvertClassNameNull", "convertClassNameToId: Class name was null");

		// A freshly fetched config map starts the loop at 1, so it gets one pass. A cached one
		// gets a second pass after a refetch.
		if (configmap == null)
		{
			configmap = cmdSession.getConfigInfo(null);
			retryLoop = 1; // freshly fetched, a single pass is enough
		}

		while (retryLoop < 2)
		{
			if (configmap != null)
			{
				// Queue names are searched only among queue configs. Otherwise rosters are
				// searched first and then work classes, so a roster wins when both share a name.
				if (aQueueClassType)
				{
					configinfo = configmap.getQueueConfigs();
				}
				else
				{
					configinfo = configmap.getRosterConfigs();
					result = findClassId(configinfo, aClassName);
					if (result != -1)
						return result;
					configinfo = configmap.getWorkClassConfigs();
				}
			}
			// For the non-queue branch this searches the work-class configs. If configmap is null,
			// configinfo stays null and nothing matches.
			result = findClassId(configinfo, aClassName);
			if (result != -1)
				return result;
			retryLoop++;
			// Refetched after every failed pass, including the last, so the cache is current when
			// the exception is thrown.
			configmap = cmdSession.getConfigInfo(null);
		}

		if (result == -1)
			throw new VWException("vw.api.SClassNameNotFound", "convertClassNameToId: Class Name {0} not found", aClassName);

		return result;
	}

	protected int findClassId(VWConfigInfo [] strarr, String aClassName)
	{
		VWConfigInfo classInfo = null;
		int result = -1;
		String name = null;

		if (strarr != null && strarr.length > 0)
		{
			for (int i = 0; i < strarr.length; i++)
			{
				classInfo = strarr[i];
				if (classInfo != null)
				{
					name = classInfo.getName();
					// A name also matches its server-0 form. For example "Inbox" matches a config
					// named "Inbox(0)".
					if (name.equals(aClassName) || name.equals(aClassName + "(0)"))
					{
						result = classInfo.getClassId();
						return result;
					}
				}
			}
		}
		return result;
	}


	/**
	 * Converts a class id to its class name.
	 * @param aClassId the class id
	 * @param aQueueClassType true for queues, false for rosters and work classes
	 * @return the class name
	 */
	//APIRef start
	public String convertIdToClassName(int aClassId, boolean aQueueClassType)
	throws VWException
	//APIRef end
	{
		checkSession();
		String result = null;
		VWConfigInfo [] configinfo = null;
		int retryLoop = 0;

		// Same one-or-two pass scheme as convertClassNameToId.
		if (configmap == null)
		{
			configmap = cmdSession.getConfigInfo(null);
			retryLoop = 1; // freshly fetched, a single pass is enough
		}

		for (; retryLoop < 2; retryLoop++)
		{
			if (configmap != null)
			{
				if (aQueueClassType)
				{
					configinfo = configmap.getQueueConfigs();
				}
				else
				{
					configinfo = configmap.getRosterConfigs();
					result = findClassName(configinfo, aClassId);
					if (result != null)
						return result;
					configinfo = configmap.getWorkClassConfigs();
				}
			}
			result = findClassName(configinfo, aClassId);
			if (result != null)
				return result;
			configmap = cmdSession.getConfigInfo(null);
		}

		if (result == null)
			throw new VWException("vw.api.SClassIdNotFound", "convertIdToClassName: Class Id {0} not found", new Integer(aClassId));

		return result;
	}

	protected String findClassName(VWConfigInfo [] strarr, int aClassId)
	{
		String result = null;
		VWConfigInfo classInfo = null;
		int id = -1;

		if (strarr != null && strarr.length > 0)
		{
			for (int i = 0; i < strarr.length; i++)
			{
				classInfo = strarr[i];
				if (classInfo != null)
				{
					id = classInfo.getClassId();
					if (id == aClassId)
					{
						result = classInfo.getName();
						// strip the server subscript from non-system queue names
						if (classInfo.getQueueFlag() && VWQueue.QUEUE_TYPE_PROCESS != classInfo.getQueueType())
						{
							String tmp = result;
							int inx = tmp.indexOf(lpar);
							result = tmp.substring(0, inx);
						}
						return result;
					}
				}
			}
		}
		return result;
	}

	protected int findQueueType(String aName)
	throws VWException
	{
		checkSession();
		VWConfigInfo [] configInfo = null;

		if (configmap == null)
			configmap = cmdSession.getConfigInfo(null);
		if (configmap != null)
			configInfo = configmap.getQueueConfigs();

		int result = -1;
		String name = null;
		String par = rpar;

		// Two passes: the cached configs, then a refetch if nothing matched. -1 means the queue
		// type was not found.
		for (int loopCnt = 0; result == -1 && loopCnt < 2; loopCnt++)
		{
			if (loopCnt == 1)
			{
				// not found in the cache, refresh it and try again
				configmap = cmdSession.getConfigInfo(null);
				if (configmap != null)
					configInfo = configmap.getQueueConfigs();
			}
			if (configInfo != null && configInfo.length > 0)
			{
				for (int i = 0; i < configInfo.length; i++)
				{
					if (configInfo[i] != null)
					{
						name = configInfo[i].getName();
						// Same matching rule as getQueue. Here aName is the one with the
						// subscript: "Inbox(3)" matches the config "Inbox".
						if (aName.equals(name) || (aName.endsWith(par) && aName.startsWith(name)))
						{
							result = configInfo[i].getQueueType();
							break;
						}
					}
				}
			}
		}
		return result;
	}

	protected VWConfigInfo findQueueConfig(String aName)
	throws VWException
	{
		checkSession();
		VWConfigInfo [] configInfo = null;

		if (configmap == null)
			configmap = cmdSession.getConfigInfo(null);
		if (configmap != null)
			configInfo = configmap.getQueueConfigs();

		VWConfigInfo result = null;
		String name = null;
		String par = rpar;

		// Same two-pass refresh as findQueueType, returning the whole config. null means not
		// found.
		for (int loopCnt = 0; result == null && loopCnt < 2; loopCnt++)
		{
			if (loopCnt == 1)
			{
				// not found in the cache, refresh it and try again
				configmap = cmdSession.getConfigInfo(null);
				if (configmap != null)
					configInfo = configmap.getQueueConfigs();
			}
			if (configInfo != null && configInfo.length > 0)
			{
				for (int i = 0; i < configInfo.length; i++)
				{
					if (configInfo[i] != null)
					{
						name = configInfo[i].getName();
						if (aName.equals(name) || (aName.endsWith(par) && aName.startsWith(name)))
						{
							result = configInfo[i];
							break;
						}
					}
				}
			}
		}
		return result;
	}


	/**
	 * Recovers the work of a user on the given queues, or on all queues if queueNames is null.
	 * @param userName the user whose work is recovered
	 * @param queueNames the queues to recover, or null for all queues
	 * @return true if the recovery succeeded on every server
	 */
	//APIRef start
	public boolean recoverUser(String userName, String [] queueNames)
	throws VWException
	//APIRef end
	{
		checkSession();
		boolean result = true;
		// A fresh config is fetched into a local variable, so the session's cached configmap is
		// neither used nor changed.
		VWConfigResult configmap = cmdSession.getConfigInfo(null);
		VWConfigInfo [] configInfo = configmap.getQueueConfigs();
		Hashtable servers = cmdSession.getAllServers(null);
		Enumeration theServerIds = servers.keys();
		int serverCount = servers.size();
		String name = null;
		// queue names grouped by server id
		Hashtable serverQueues = new Hashtable(serverCount);

		if (configInfo != null && configInfo.length > 0)
		{
			int id;
			Integer sId;
			Vector vobj;

			// Named queues must match a config name exactly and are grouped by their server id.
			// The first unknown name aborts the call before any recovery is sent.
			if (queueNames != null && queueNames.length >= 0)
			{
				boolean found = false;
				for (int ii = 0; ii < queueNames.length; ii++)
				{
					for (int i = 0; i < configInfo.length; i++)
					{
						// found is reset for every config entry, so it reflects only the entry
						// that hit the break. This matters because the check after the loop
						// depends on it.
						found = false;
						if (configInfo[i] != null)
						{
							name = configInfo[i].getName();
							if (name.equals(queueNames[ii]))
							{
								found = true;
								id = configInfo[i].getServerId();
								sId = new Integer(id);
								if (!serverQueues.containsKey(sId))
								{
									vobj = new Vector();
									vobj.addElement(name);
									serverQueues.put(sId, vobj);
									break;
								}
								vobj = (Vector) serverQueues.get(sId);
								vobj.addElement(name);
								break;
							}
						}
					}
					if (!found)
						throw new VWException("vw.api.SRecoverUserQueueNotFound", "Queue name bad or not found for recover user {0}", queueNames[ii]);
				}
			}
			else
			{
				for (int i = 0; i < configInfo.length; i++)
				{
					if (configInfo[i] != null)
					{
						name = configInfo[i].getName();
						id = configInfo[i].getServerId();
						sId = new Integer(id);
						if (!serverQueues.containsKey(sId))
						{
							vobj = new Vector();
							vobj.addElement(name);
							serverQueues.put(sId, vobj);
						}
						else
						{
							vobj = (Vector) serverQueues.get(sId);
							vobj.addElement(name);
						}
					}
				}
			}

			Integer serverId = null;
			Vector queuesVec = null;
			String [] queues = null;
			boolean tmpresult = true;

			// Each server with at least one queue gets its own recovery call. The result is true
			// only if every call returned true.
			for (int i = 0; i < serverCount; i++)
			{
				if (theServerIds.hasMoreElements())
				{
					queues = null;
					serverId = (Integer) theServerIds.nextElement();
					if (serverQueues.containsKey(serverId))
					{
						queuesVec = (Vector) serverQueues.get(serverId);
						if (queuesVec != null)
						{
							queues = new String[queuesVec.size()];
							queuesVec.copyInto(queues);
						}
					}
					if (queues != null && queues.length > 0)
					{
						String dest = VWCommandSession.serverDestination(serviceName, serverId, isolatedRegion);
						VWCommandSession serverCmdSession = cmdSession.findSession(dest);
						// A per-server command session is built from the logon session and the
						// server's destination.
						serverCmdSession = new VWCommandSession(cmdSession, dest);
						tmpresult = serverCmdSession.recoverUser(null, userName, queues);
						if (result && !tmpresult)
							result = false;
					}
				}
			}
			return result;
		}
		return result;
	}


	protected static final class VWMailAuthenticator extends Authenticator {
		private PasswordAuthentication m_authentication;
		private String m_host;
		private int m_port;
		private final VWSession session;

		/**
		 * The id and password are held for the mail session and returned whenever javax.mail asks
		 * for authentication.
		 */
		protected VWMailAuthenticator(VWSession session, String id, String passwd)
		{
		    this.session = session;
			m_authentication = null;
			m_authentication = new PasswordAuthentication(id, passwd);
		}
		protected PasswordAuthentication getPasswordAuthentication() {
			return m_authentication;
		}
	}

	protected final class VWMailAuthenticationConvertTwo extends filenet.vw.base.VWConvertTwo
	{
		int KEY_MASK = 0;

		protected VWMailAuthenticationConvertTwo(int mask)
		{
			KEY_MASK = mask;
		}

		protected String getKey(int id)
		{
			return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
		}

		protected String getEString(String name, String password) throws Exception
		{
			return super.getEString(name, password);
		}

		protected filenet.vw.base.VWAuthItem getDString(String esString)throws Exception
		{
			return super.getDString(esString);
		}
	}

	public javax.mail.Session createMailSession() throws VWException
	{
		checkSession();
		String [] propKeys = { "SMTPHost", "SMTPPort", "EMailLogonId", "EMailLogonPassword" };
		Hashtable propValues = cmdSession.fetchServerConfiguration(null, propKeys);
		Properties props = new Properties();
		String sSMTPHost = (String) propValues.get("SMTPHost");
		String sSMTPPort = (String) propValues.get("SMTPPort");
		String sLogonId = (String) propValues.get("EMailLogonId");
		String sPassword = (String) propValues.get("EMailLogonPassword");

		try
		{
			VWMailAuthenticationConvertTwo converter = new VWMailAuthenticationConvertTwo(KEY_MASK);
			// The stored password is decoded before use. A null decode result, or any failure
			// while decoding, becomes a VWException.
			filenet.vw.base.VWAuthItem item = converter.getDString(sPassword);
			if(item == null )
			{
				throw new VWException("vw.api.createMailSessionInvalidNamePassword", "User name or password is invalid.");
			}
			sPassword = item.getPassword();
		}
		catch(Exception ex)
		{
			throw new VWException("vw.api.createMailSessionDecription", "{0}", ex.getLocalizedMessage());
		}

		// The host is put as fetched, with no null check.
		props.put("mail.smtp.host", propValues.get("SMTPHost"));
		// The port is set only when the server supplies a non-empty one, so otherwise the
		// javax.mail default port applies.
		if (sSMTPPort != null && sSMTPPort.length() >0)
		{
			props.put("mail.smtp.port", sSMTPPort);
		}

		boolean bAuthenticationRequired = false;
		// Authentication is turned on only when both logon id and decoded password are non-empty.
		if (sLogonId != null && sLogonId.length() > 0 && sPassword != null && sPassword.length() > 0)
		{
			bAuthenticationRequired = true;
		}

		// Mail protocol tracing follows this class's FINEST logging level.
		if (logger.isLoggable(Level.FINEST))
		{
			props.put("mail.debug", "true");
		}
		else
		{
			props.put("mail.debug", "false");
		}

		Session theMailSession = null;
		try
		{
			if (bAuthenticationRequired)
			{
			props.put("mail.smtp.auth", "true");
				VWMailAuthenticator aMailAuthenticator = new VWMailAuthenticator(this, sLogonId, sPassword);
				theMailSession = javax.mail.Session.getInstance(props, aMailAuthenticator);
			}
			else
			{
			props.put("mail.smtp.auth", "false");
			theMailSession = javax.mail.Session.getInstance(props, null);
			}
			return theMailSession;
		}
		catch(Exception ex)
		{
            throw new VWException("vw.api.createMailSession", "{0}", ex.getLocalizedMessage());
		}
	}


	/**
	 *
	 * @param theName - a reference to a user or group.  The $<theName> may be an account name, DN or
	 * in the case of PE user/groups, a userID or groupID.
	 * @return The VWUserInfo object.
	 */
	//APIRef start
	public VWUserInfo fetchUserInfo (String theName)
	throws VWException
	//APIRef end
	{
		if (theName == null || theName.length() == 0)
        	throw new VWException("vw.api.SfetchUserInfoNameNullOrEmpty", "fetchUserInfo parameter name is null or empty.");

	    String[] theNameList = new String[1];
        theNameList[0] = theName;

		VWUserInfo[] resultList = fetchUserInfoList(theNameList);
		// An empty server result gives null rather than an exception.
		if (resultList != null && resultList.length > 0)
			return  resultList[0];
		else return null;

	}

	/**
     * Fetches a copy of a PE system file off of the server.
	 * @param theFileName  The name of the file on the server.
	 * @param theFileType  Indicates the PE file type to retrieve (SERVER_FILE_SCHEMA or SERVER_FILE_TRANSFORM).
	 * The file name may not contain the characters "..", (which represent a traversal to the parent directory), or the colon character ':'.
	 * @return A string containing the file contents.
     * @exception VWException.
	 */
	//APIRef start
	public String fetchFileFromServer (String theFileName, int theFileType)
	throws VWException
	//APIRef end
	{
		if (theFileName == null || theFileName.length() == 0)
			throw new VWException("vw.api.SfetchFileFromServerNameNullOrEmpty", "fetchFileFromServer, parameter theFileName is null or empty.");

		// Names with ".." or ":" are refused before the session check, so such names never reach
		// the server.
		if (theFileName.indexOf("..") != -1)
			throw new VWException("vw.api.SfetchFileFromServerNameContainsDotDot", "The file name contains the character sequence used to navigate to a parent directory, \"..\". File names of files to be fetched from the server must not contain \"..\"");

		if (theFileName.indexOf(':') != -1)
			throw new VWException("vw.api.SfetchFileFromServerNameContainsColon", "The file name contains a colon, ':', character.  File names of files to be fetched from the server must not contain a colon, ':'");

		if (theFileType != VWSession.SERVER_FILE_TRANSFORM && theFileType != VWSession.SERVER_FILE_SCHEMA)
			throw new VWException("vw.api.SfetchFileFromServerBadFileType", "The file type {0} is an invalid file type specifier.", String.valueOf(theFileType));

		checkSession();
		logger.finest(new StringBuffer().append("fetchFileFromServer -- \"").append(theFileName).append("\" cmdSession=+").append(cmdSession).toString());
		String fileContents = cmdSession.getFileFromServer(null, theFileName, theFileType);
		return fileContents;
	}


	/**
	 * Fetches the user information for a list of names.
	 *
	 * @param theNameList an array of name(s)
	 * @return an array of the VWUserInfo objects, one for each name passed in theName.
	 */
	//APIRef start
	public VWUserInfo[] fetchUserInfoList(String[] theNameList)
    throws VWException
     //APIRef end
    {
	   // An empty list is refused, so the server is never asked for zero names.
	   if (theNameList == null || theNameList.length < 1)
	   {
		   throw new VWException("vw.api.SfetchUserInfoNameNull", "fetchUserInfos parameter name list is null.");
	   }

	   checkSession();
	   logger.finest(new StringBuffer().append("fetchUserInfoList --  cmdSession=+").append(cmdSession).toString());

	   VWEnvironmentData [] theEnviros = cmdSession.fetchUserInfo(null, theNameList);

	   int sz = theEnviros.length;
	   VWUserInfo[] result = new VWUserInfo[sz];

	   for (int i=0; i<sz; i++)
	   {
		   result[i] = new VWUserInfo(this, theEnviros[i]);
		   // When the server returns no name for an entry, the caller's name at the same index is
		   // used. This assumes the results come back in input order.
		   if (result[i].getName() == null)
		   result[i].setVWParticipant(theNameList[i]);
	   }

	   return result;

	}

	/**
	 * Fetches a list of all groups known to the application.  Note: it is recommended to use the fetchUserGroupsPx() API method to retrieve
	 *  the list of groups, especially when the application does not know the security database type (LDAP or SEC) at runtime.
	 * @param maxBufferSize indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the list
	 * @return a VWSecurityList object for listing the names of groups known to the application
	 */
	//APIRef start
	public VWSecurityList fetchUserGroups(int maxBufferSize)
	throws VWException
	//APIRef end
	{

		checkSession();
		logger.finest(new StringBuffer().append("fetchUserGroups --  cmdSession=+").append(cmdSession).toString());

		VWSecurityList result = new VWSecurityList(cmdSession, this, maxBufferSize, VWSecurityList.LIST_GROUP, null, null, 0, 0, 0L);

		return result;
	}

	/**
	 * Fetches a list of all groups known to the application, and returns groups in the form of VWParticipant objects.
	 * This method is only supported for SEC directory service environments.  Use of this method in an LDAP environment will result in a thrown exception.
	 * @param maxBufferSize indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the list
	 * @return a VWParticipantList object for looping through the VWParticipant objects representing groups known to the application
	 */
	public VWParticipantList fetchUserGroupsPx (int maxBufferSize)
	throws VWException {

		VWParticipantList result = null;

		// This check runs before checkSession, so calling it logged off fails on the null
		// cmdSession rather than with SNoLogon. The same order applies in fetchUsersPx, findUsers
		// and findUsersByDomain.
		if (cmdSession.getSecurityType() > DS_TYPE_SEC)
		{
			throw new VWException("vw.api.SfetchUserGroupsPx", "fetchUserGroupsPx is only supported for SEC Security Databases.");
		}

		logger.finest("fetchUserGroupsPx-- ");

		checkSession();

		result = new VWParticipantList(this, maxBufferSize, VWParticipantList.LIST_GROUP, null, null, 0, 0, 0L);

		return result;

	}

	/**
	 * Fetches a list of user names or groups known to the application.
	 * @param includeGroups if true, groups are included in the list
	 * @param maxBufferSize indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the list
	 * @return a VWSecurityList object for listing the names of users and groups known to the application
	 */
	//APIRef start
	public VWSecurityList fetchUsers (int maxBufferSize, boolean includeGroups)
	throws VWException
	//APIRef end
	{

		VWSecurityList result = null;
		logger.finest(new StringBuffer().append("fetchUsers--  cmdSession=+").append(cmdSession).toString());

		checkSession();

		// LIST_USER_AND_GROUP includes groups and LIST_USER gives users only. fetchUserGroups uses LIST_GROUP for groups
		// only.
		if (includeGroups)
		{
			result = new VWSecurityList(cmdSession, this, maxBufferSize, VWSecurityList.LIST_USER_AND_GROUP, null, null, 0, 0, 0L);
		}
		else
		{
			result = new VWSecurityList(cmdSession, this, maxBufferSize, VWSecurityList.LIST_USER, null, null, 0, 0, 0L);
		}

		return result;

	}

	/**
	 * Returns a list of either users or users and groups, depending upon the value of the bIncludeGroups input argument.
	 * This method is only supported for SEC Security Databases.
	 *
	 * @param maxBufferSize indicates the size of the list buffer
	 * @param bIncludeGroups true if the returned list should include group definitions
	 * @return A VWParticipantList object that contains a list of VWParticipant objects with names.
	 */
	public VWParticipantList fetchUsersPx (int maxBufferSize, boolean bIncludeGroups)
	        throws VWException {

	    VWParticipantList result = null;

	    if (cmdSession.getSecurityType() > DS_TYPE_SEC) //LDAP
	    {
	        throw new VWException("vw.api.SfetchUsersPx", "fetchUsersPx is only supported for SEC Security Databases.");
	    }

	    int listType = VWParticipantList.LIST_USER;

	    if (bIncludeGroups)
	    {
	        listType = VWParticipantList.LIST_USER_AND_GROUP;
	    }

	    logger.finest("findUsersPx-- ");

	    checkSession();

	    result = new VWParticipantList(this, maxBufferSize, listType, null, null, 0, 0, 0L);

	    return result;
	}

	/**
	 * Returns a list of users based on the query pattern specified as an argument
	 * @param searchPattern Query criteria pattern
	 * @param searchType 0-None, 1-custom, 2-Pre match, 3-suffix match, 4-Contains
	 * @param sortType  indicates if the list is to be alphabetically sorted. 0:no sort ,1-ascending , 2-descending
	 * @param maxBufferSize indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the list
	 * @return A VWSecurityList object that contains a list of VWSecurityItem objects with names.
	 * This method is only valid for the LDAP Security database. For Sec database, one should call fetchUserGroups.
	 */
	//APIRef start
	public VWSecurityList findUsers (String searchPattern, int searchType, int sortType, int maxBufferSize )
	throws VWException
	//APIRef end
	{
		VWSecurityList result = null;

		if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
		{
			throw new VWException("vw.api.SfindUsers", "findUsers is only supported for LDAP Security Databases.");
		}

		logger.finest(new StringBuffer().append("findUsers--  cmdSession=+").append(cmdSession).toString());

		checkSession();

		// The final flag 1 is passed for the LDAP searches; the SEC lists pass 0.
		result = new VWSecurityList(cmdSession, this, maxBufferSize, VWSecurityList.LIST_USER, searchPattern, null, searchType, sortType, 1L);

		return result;
	}

	/**
	 * Returns a list of LDAP groups based on the query pattern specified as an argument
	 * @param searchPattern Query criteria pattern
	 * @param searchType 0-None, 1-custom, 2-Pre match, 3-suffix match, 4-Contains
	 * @param sortType  indicates if the list is to be alphabetically sorted. 0:no sort ,1-ascending , 2-descending
	 * @param maxBufferSize indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the list
	 * @return A VWSecurityList object that contains a list of VWSecurityItem objects with names.
	 * This method is only valid for the LDAP Security database. For SEC database, one uses fetchUserGroups to retrieve group information.
	 */
	//APIRef start
	public VWSecurityList findGroups (String searchPattern, int searchType, int sortType, int maxBufferSize)
	throws VWException
	//APIRef end
	{
		VWSecurityList result = null;

		checkSession();
		if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
		{
			throw new VWException("vw.api.SfindGroups", "findGroups is only supported for LDAP Security Databases.");
		}
		logger.finest(new StringBuffer().append("findGroups --  cmdSession=+").append(cmdSession).toString());

		result = new VWSecurityList(cmdSession, this, maxBufferSize, VWSecurityList.LIST_GROUP, searchPattern, null, searchType, sortType, 1L);

		return result;
	}


	/**
	 * Searches for a list of users that are defined in a given LDAP security domain.
	 * @param secDomainName the name of the LDAP security domain in which to search for users
	 * @param searchPattern Query criteria pattern
	 * @param searchType 0-None, 1-custom, 2-Pre match, 3-suffix match, 4-Contains
	 * @param sortType  indicates if the list is to be alphabetically sorted. 0:no sort ,1-ascending , 2-descending
	 * @param maxBufferSize indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the list
	 * @return A VWParticipantList object that contains a list of VWParticipant objects with names.
	 * This method is only valid for the LDAP Security database. If this method is called in an SEC environment, an exception will be thrown.
	 */
    //APIRef start
    public VWParticipantList findUsersByDomain (String secDomainName, String searchPattern, int searchType, int sortType, int maxBufferSize )
    throws VWException
    //APIRef end
    {
        VWParticipantList result = null;

        if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
        {
            throw new VWException("vw.api.SfindUsers", "findUsersbyDomain is only supported for LDAP Security Databases.");
        }

        logger.finest(new StringBuffer().append("findUsersByDomain--  domain=+").append(secDomainName).toString());

        checkSession();

        result = new VWParticipantList(this, maxBufferSize, VWParticipantList.LIST_USER, searchPattern, secDomainName, searchType, sortType, 1L);

        return result;
    }

	/**
	 * Searches for a list of groups defined in a given LDAP security domain.
	 * @param secDomainName the name of the LDAP security domain in which to search for groups
	 * @param searchPattern Query criteria pattern
	 * @param searchType 0-None, 1-custom, 2-Pre match, 3-suffix match, 4-Contains
	 * @param sortType  indicates if the list is to be alphabetically sorted. 0:no sort ,1-ascending , 2-descending
	 * @param maxBufferSize indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the list
	 * @return A VWParticipantList object that contains a list of VWParticipant objects with names.
	 * This method is only valid for the LDAP Security database.
	 */
    //APIRef start
    public VWParticipantList findGroupsByDomain (String secDomainName, String searchPattern, int searchType, int sortType, int maxBufferSize)
    throws VWException
    //APIRef end
    {
        VWParticipantList result = null;

        checkSession();


        if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
        {
            throw new VWException("vw.api.SfindUsers", "findGroupsbyDomain is only supported for LDAP Security Databases.");
        }

        logger.finest(new StringBuffer().append("findGroups --  domain=+").append(secDomainName).toString());


        result = new VWParticipantList(this, maxBufferSize, VWParticipantList.LIST_GROUP, searchPattern, secDomainName, searchType, sortType, 1L);

        return result;
    }

	/**
	 * @return one of two possible Security Database types, LDAP or SEC.
	 */
	//APIRef start
	public int getSecurityDatabaseType()
	throws VWException
	//APIRef end
	{

		int result = DS_TYPE_SEC;

		checkSession();


		if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
		{
			result = DS_TYPE_SEC;
		}
		else
		{
			result = DS_TYPE_LDAP;
		}

		return result;
	}

	protected String getNCHServerName()
	throws VWException
	{
		String result = null;

		checkSession();
		if (configmap== null)
			configmap = cmdSession.getConfigInfo(null);
		if (configmap!= null)
			result = configmap.getNCHServerName();
		return result;
	}

	/**
	 * @return a DatabaseType value for the back-end database used by this application.
	 */
	//APIRef start
	public int getDatabaseType()
	throws VWException
	//APIRef end
	{
		int result = 0;

		checkSession();
		if (configmap== null)
			configmap = cmdSession.getConfigInfo(null);
		if (configmap!= null)
			result = configmap.getDBType();
		// The internal SQL and DB2 codes are folded into the public constants, so callers see only
		// DATABASE_ORACLE, DATABASE_SQL2000 or DATABASE_DB2. 0 means no config map.
		if ((result == DATABASE_SQL2000_INT) || (result == DATABASE_SQL2000ODBC)) {
			result = DATABASE_SQL2000;
		}
		if (result == DATABASE_DB2_INT) {
			result = DATABASE_DB2;
		}
		return result;

	}

	protected int getIsolatedRegionWebApp()
		throws VWException
	{
		int result = WEBAPP_NONE;

		checkSession();
		if (configmap== null)
			configmap = cmdSession.getConfigInfo(null);
		if (configmap!= null)
			result = configmap.getIsolatedRegionDefaultWebApp();
		return result;
	}



  	/**
	 * A convenience method for the current session's fetchUserInfo using the logged in user name as the argument.
	 */

	//APIRef start
	public VWUserInfo fetchCurrentUserInfo()
	throws VWException
	//APIRef end
	{
		return fetchUserInfo(userName);
	}


	/**
	 * Transfers a workflow using the xml configuration data contained in a
	 * VWWorkflowDefinition object created using the VWWorkflowDefinition object
	 * created by previously calling fetchWorkflowDefinition.  The configuration
	 * data determines how and where the workflow will be transferred.
	 *
	 * The theWorkflow object may contain a VWFieldDefinition array to be used
	 * to populate the values of associated workflow fields. The values must
	 * be consistent with the workflow fields that will be associated with
	 * the new workflow being transferred.  In the case of repeating field
	 * values, the index of the VWFieldDefinition elements along with the starting
	 * index and count assigned to the VWExposedFieldDefinition must align
	 * such that each VWFieldValueDefinition element has an index that lies
	 * within the starting index plus count of the VWExposedFieldDefinition
	 * associated with the VWFieldValueDefinition elements repeating values.
	 *
	 * @param theWorkflow The VWWorkflowDefinition object configured for this transfer.
	 * @param theWFDocKey optional Object value that will be passed to the workflow for storing  in the document field DO_KEY.
	 * @param theLinked Indicates if a linked process will be used to link the source process to this one, if specified in the configuration.
	 * @param theMakeNewWorkSpace Indicates if a new workspace is to be made for this process.
	 * @return A VWTransferResult object containing the new process creation information.
	 * @see VWWorkflowDefinition
	 * @see VWFieldDefinition
	 */
	//APIRef start
	public VWTransferResult transfer (VWWorkflowDefinition theWorkflow, String theWFDocKey, boolean theLinked, boolean theMakeNewWorkSpace)
	throws VWException
	//APIRef end
	{
		VWTransferResult theResult = null;

		checkSession();
		
		try
		{
			// Date fields are rewritten in place before the transfer, so the caller's workflow
			// definition is changed by this call.
			convertToCanonicalForm(theWorkflow);
			theResult = cmdSession.transfer(null, null, null, theWorkflow, theWFDocKey, theLinked, theMakeNewWorkSpace, webAppId);
			return theResult;
		}
		catch(VWException e)
		{
			throw e;
		}
	}

    public boolean isRegionInitialized() throws Exception
	{
        try
		{
			// Only VWNoOnlineClassesException means not initialized. Any other exception
			// propagates.
			cmdSession.getConfigInfo(null);
		}
    	catch(VWNoOnlineClassesException ex)
		{
			return false;
		}

		return true;
	}

	
	/**
	 * Converts Date field values of the workflow to canonical
	 * stringtotime("...", "mm/dd/yyyy hh:tt:ss") expressions before the transfer.
	 * @param theWorkflow
	 * @throws VWException
	 */
	protected void convertToCanonicalForm(VWWorkflowDefinition theWorkflow)
	throws VWException
	{
		try
		{
			VWFieldDefinition [] fieldList =  theWorkflow.getFields();
			if(fieldList !=  null)
			{
				for(int i=0; i<fieldList.length; i++)
				{
					// Field type FIELD_TYPE_TIME is the type this method treats as a date. Only fields whose
					// value is a java.util.Date are rewritten.
					if(fieldList[i].getFieldType() ==  VWFieldType.FIELD_TYPE_TIME)
					{

						Object value = fieldList[i].getValue();
						if(value instanceof java.util.Date)
						{
					        String stringValue = fieldList[i].getStringValue().trim();
					        // The first token before any quote character is taken as the date
					        // text. For example "\"01/02/2007 10:00:00\"" gives 01/02/2007
					        // 10:00:00, which is wrapped as stringtotime("01/02/2007
					        // 10:00:00","mm/dd/yyyy hh:tt:ss").
					        java.util.StringTokenizer dTk = new java.util.StringTokenizer(stringValue, "\"'`");
					        String dateString = dTk.nextToken();
                            String canonicalForm = new StringBuffer().append("stringtotime(\"").append(dateString).append("\",\"").append("mm/dd/yyyy hh:tt:ss").append("\")").toString();
					        fieldList[i].setValue(canonicalForm, VWFieldType.FIELD_TYPE_TIME,false);
						}
					}
				}
			}
		} catch(VWException e)
		{
			throw e;
		}
	}


/**
 * This method is used when a new Workflow is being launched.
 * This method may be called multiple times in order to create multiple new processes
 * based on a single VWStepElement in combination with multiple "transfer" API calls.
 * The workflowIdentifier may be a work class name or
 * a unique "VWVersion String".
 * The "VWVersion String" is a string which identifies the workflow. It consists of a
 * service name and region code defining the router and PE database which "owns" the
 * workflow along with other information about the workflow. It is typically
 * passed around in the body of an email or integrated with a web based application.
 *
 * @param workflowIdentifier -- the work class name or "VWVersion String" for the workflow to be launched.
 * @exception VWException
 */

//APIRef start
public VWStepElement createWorkflow (String workflowIdentifier)
throws VWException
//APIRef end
{

	logger.finest(new StringBuffer().append("createWorkflow enter--  cmdSession=+").append(cmdSession).toString());

	VWField [] theFields = null;

	if (workflowIdentifier == null || workflowIdentifier.length() == 0)
	{
		throw new VWException("vw.api.SWorkflowIdentifierNull", "The workflowIdentifier is null or empty.");
	}

	checkSession();

	// Check number of Isolated Regions for this Service
	int servers = findNumberOfServers();
	// With several servers, the step must come from the server that owns the roster of the work
	// class. This is the same routing as in createLiveWorkObject.
	if (servers > 1)
	{
		// If there is more than one Isolated Region for this Service, then
		// we must get the workflow from the vwserver that owns the work
		// class.
		// Find the roster for the work class and send request to vwserver
		// there.
		String workClassName = null;
		boolean isVersionString = false; // determine if is is a "VWVersion string" or not
		// The assignment inside the condition also sets isVersionString, which later picks between
		// the version and name calls.
		if (isVersionString = isVWVersionString(workflowIdentifier))
		{
			// A version string that yields no work class name is rejected here, before any roster
			// lookup is tried.
			if ((workClassName = workClassFromVersionString(workflowIdentifier)) == null)
			{
				throw new VWException("vw.api.SWorkflowIdentifierBad1", "The workflowIdentifier <{0}> is bad.", workflowIdentifier);
			}
		}
		else
		{
			workClassName = workflowIdentifier; // it's a work class name
		}

		String rosterName = findRosterFromWorkClass(workClassName); // find the roster for the work class

		// find the command session to use to get a command session to the right
		// isolated region
		String dest =
			VWCommandSession.rosterDestination(serviceName, cmdSession
					.getIsolatedRegion(), rosterName);
		VWCommandSession rCmdSession = null;

		rCmdSession = cmdSession.findSession(dest);
		if (rCmdSession == null)
		{
			rCmdSession = new VWCommandSession(cmdSession, dest);
		}

		// now we can get the workflow definition
		if (isVersionString)
			theFields = rCmdSession.getNewStepFromVWVersion(null, workflowIdentifier);
		else
			theFields = rCmdSession.getNewStepElement(null, workflowIdentifier);
			
	}
	else
	{
		// Since there is only one isolated region for this Service,
		// we can talk to the cmdSession.
		if (isVWVersionString(workflowIdentifier) == true)
		{
			theFields = cmdSession.getNewStepFromVWVersion(null, workflowIdentifier);
		} 
		else
		{
			theFields = cmdSession.getNewStepElement(null, workflowIdentifier);
		}
	}

	VWStepElement result = null;

	// A null field array from the server gives a null result, not an exception.
	if (theFields != null)
	{
		result = new VWStepElement(theFields, this);
	}
	return result;

}

/**
 * Call this when we find out that we are talking to multiple isolated
 * regions and we want to find the roster associated with the supplied work
 * class name so that we can get the corresponding command session.
 */
protected String findRosterFromWorkClass(String workClassName)
	throws VWException
{
	String result = null;
	int vid =0;
	int retryit = 0;

	if (workClassName != null )
	{
		// The loop runs at most twice. If the first pass finds no roster, configmap is cleared so
		// the second pass fetches fresh configuration.
		do {

			if (configmap== null)
				configmap = cmdSession.getConfigInfo(null);

			// get all work class info
			VWConfigInfo [] ciarr = configmap.getWorkClassConfigs();
			VWConfigInfo classInfo = null;
			String name = null;

			if (ciarr != null && ciarr.length > 0) {

				for (int i = 0; i < ciarr.length; i++)
				{
					classInfo = ciarr[i]; // for each class, get its config info.
					if (classInfo != null) {
						name = classInfo.getName();
						// startsWith matches only the server-subscripted form of the name, such
						// as "Name(1)".
						if (name.equals(workClassName)
								|| name.startsWith(workClassName + lpar))
						{
							// The view id of the work class is matched against the class id of the
							// roster configs below. If no work class matches, vid stays 0.
							vid = classInfo.getViewId(); // get its roster id.
							break; // R. Roster's View Id is used for class Id, and the
							// class type is define as roster type.
						}
					}
				}

				// first we need to retrieve the id of the roster (queue config info
				// handles both queues and rosters)
				ciarr = null; // throw it away (so it can be garbage collected).

				// refresh the array of RosterConfigInfo objects.
				ciarr = configmap.getRosterConfigs();

				for (int i = 0; i < ciarr.length; i++)
				{
					classInfo = ciarr[i];
					if (classInfo != null)
					{
						int aViewId = classInfo.getClassId(); // for each roster config, find the matching Id to viewid.
						if (aViewId == vid)
						{
							result = classInfo.getName();
							break;
						}
					}
				}
			}

			retryit ++;

			if (result == null)
			{
				// Clearing the cache forces getConfigInfo on the next pass and on the next cached
				// lookup elsewhere in this session.
				configmap = null; // not found, need to update and try again, but only try it twice.
			}

		} while ((retryit < 2) && (result == null));
	}

	// The exception reports the last vid, which is 0 if no work class matched.
	if (result == null)
	{
		throw new VWException("vw.api.SWorkflowIdentifierBad3","Could not find roster associated with: <{0}> for viewid {1}", workClassName, String.valueOf(vid));
	}
	return result;
}

/** Create a new work object for the roster with the specified name.
 *
 * @param workClassName -- name of the roster for which to create a new work object.
 *
 */

//APIRef start
public VWNewWorkObject createNewWorkObject (String workClassName)
	throws VWException
//APIRef end
{

	logger.finest(new StringBuffer().append("createNewWorkObject--  cmdSession=+").append(cmdSession).toString());

	checkSession();

	VWRoster roster = getRoster(workClassName);

	return roster.createWorkObject();
}

    /**
     * Determines whether the current login user is defined as a member of a group that matches a given group name.
     * This method takes the domain name from the user's logged in security credentials.  To check for group membership  using
    * with a different domain name, see the isMemberOfGroupByDomain() method.
     * @return true if the current login user is defined as belonging to the specified group by the security database
     */
     //APIRef start
     public boolean isMemberOfGroup (String groupName)
     	throws VWException
   //APIRef end
    {
        boolean isMemberOfGroup = false;

        checkSession();

        long rpcArgBitMask = 0;
        isMemberOfGroup = cmdSession.isMemberOfGroup(null, groupName, null, rpcArgBitMask);

        return isMemberOfGroup;
    }

    /**
         * Returns an array of boolean that indicates whether the security object represented by the corresponding string name in the input string array for this method is a group.
         * @param names an array of String names of security objects for which the method will attempt to resolve names and check if the security object is a group.
         * @return an array of boolean
         */
    //APIRef start
    public boolean [] fetchIsGroup(String[] names)
    throws VWException
    //APIRef end
    {
        if (names == null)
        {
            throw new VWException("vw.api.SFetchIsGroupNamesNull", "The array of names is null.");
        }
        boolean [] isGroup = null;
        checkSession();
        Boolean [] results = cmdSession.fetchIsGroup(null, names);
        // A null or empty server result gives null, not an empty array.
        if(results != null && results.length> 0)
        {
            isGroup = new boolean[results.length];
            for(int i=0; i<results.length; i++)
            {
                isGroup[i] = results[i].booleanValue();
            }
            return isGroup;
        }
        return isGroup;
    }


    /**
    * @return An ESAPI token for the current session.
    */

    //APIRef start
    public String getToken()
    throws VWException
    //APIRef end
    {
    	String result = null;
    	logger.finest(new StringBuffer().append("getToken enter--  cmdSession=+").append(cmdSession).toString());

    	checkSession();

    	result = cmdSession.getToken();
    	return result;
    }

    /**
     * Obtains an array of installed Step processors.
     * @param processorFlag Bitmap of processor selection options indicating Step processor types. Specify a combination of PE_PROCESSOR_* values OR'd together to indicate which types of processors to return in theServerInfo result.
     * @return an array of processor info objects, one for each returned processor definition.
     */
    //APIRef start
    public VWStepProcessorInfo [] fetchStepProcessors(int processorFlag)
    throws VWException
    //APIRef end
    {
        VWStepProcessorInfo [] theProcessors = null;

		logger.finest(new StringBuffer().append("fetchStepProcessors enter--  cmdSession=+").append(cmdSession).toString());

    	checkSession();

    	theProcessors = cmdSession.getStepProcessorList(null, processorFlag, webAppId);

		if (theProcessors != null && theProcessors.length > 0)
		{
			for (int i=0; i<theProcessors.length; i++)
			{
				if (theProcessors[i] != null)
				{
					// Each processor gets the session's web app id and the region's default web
					// app id, which may need a config fetch.
					theProcessors[i].setDefaultWebAppId(getDefaultWebApplication());
					theProcessors[i].setIsolatedRegionWebAppId(getIsolatedRegionWebApp());
				}
			}

			return theProcessors;
		}
		else
			return theProcessors;

    }


	/**
	 * Obtains a step processor info object.
	 * @param workflowIdentifier the VW version string to choose processor by, or a name string representing the actual name of a  process associated with the step processor to choose.
	 * @return a processor info object, an object containing the default launch processor definition, or null, if no matching processor could be found.
	 */
	//APIRef start
	public VWStepProcessorInfo fetchLaunchStepProcessor(String workflowIdentifier)
	throws VWException
   //APIRef end
	{
		if (workflowIdentifier == null || workflowIdentifier.length() == 0)
		{
		throw new VWException("vw.api.VWSessionWorkflowIdentifierCannotBeNull","workflowIdentifier parameter cannot be null or empty.");
		}
		logger.finest(new StringBuffer().append("fetchLaunchStepProcessors enter--  cmdSession=+").append(cmdSession).toString());

		checkSession();

		VWStepProcessorInfo theProcessor = cmdSession.getLaunchStepProcessor(null, workflowIdentifier, webAppId);

		if (theProcessor != null)
		{
			theProcessor.setDefaultWebAppId(getDefaultWebApplication());
			theProcessor.setIsolatedRegionWebAppId(getIsolatedRegionWebApp());
		}

		return  theProcessor;
	}


	/**
	 * Obtains a step processor info object using a step processor identifier.
	 * @param processorIdentifier the primary key id or the unique name of the step processor to obtain
	 * @return a processor info object, or null if the no processor could be found matching the name or id passed by processorIdentifier.
	 */

	//APIRef start
	public VWStepProcessorInfo fetchStepProcessorInfo(String processorIdentifier)
	throws VWException
	//APIRef end
	{
		if (processorIdentifier == null || processorIdentifier.length() == 0)
		throw new VWException("vw.api.SProcessorIdentifierIdentIsNullOrEmpty", "Cannot fetchStepProcessorInfo using a null or empty processorIdentifier.");

		VWStepProcessorInfo result = null;
		logger.finest(new StringBuffer().append("fetchStepProcessorInfo enter--  cmdSession=+").append(cmdSession).toString());

		checkSession();

		int processorId = -1;

		try
		{
			// An identifier that parses as an integer is looked up by id and anything else by
			// name. Since -1 selects name lookup, the literal "-1" is searched as a name.
			processorId = (new Integer(processorIdentifier)).intValue();
		}
		catch(NumberFormatException nex)
		{
		}

		if (processorId != -1)
		{
			result = cmdSession.getStepProcessorById (null, processorId, webAppId);
		}
		else
		{
			result = cmdSession.getStepProcessorByName (null, processorIdentifier, webAppId);
		}

		if (result != null)
		{
			result.setDefaultWebAppId(getDefaultWebApplication());
			result.setIsolatedRegionWebAppId(getIsolatedRegionWebApp());
		}

		return result;
	}


   /**
	 * A convenience method for checking if the workflowIdentifier can used to fetch a workflow definition.
     * if you use this method and get true the follow on steps
     * to transfer would be fetchStepProcessors, get the workflow definition
     * from the workflow processor using the fetchWorkflowDefinition(workspaceId,workflow).
     * and then transfer.
         *
     * @params workflowIdentifier -- a work class name or "VWVersion String" of the workflow
         * @return true or false if the  workflow definiton can be retrieved.
         */
    //APIRef start
	public boolean checkWorkflowIdentifier(String workflowIdentifier)
	throws VWException
	//APIRef end
	{
		boolean result = false;

		logger.finest(new StringBuffer().append("checkWorkflowIdentifier enter--  cmdSession=+").append(cmdSession).toString());

		checkSession();

		// Only version strings are checked on the server. A plain work class name always gives
		// false.
		if ((workflowIdentifier != null) && isVWVersionString(workflowIdentifier) == true)
		{
			result = cmdSession.checkVWVersion(null, workflowIdentifier);
		}
		return result;
   }


    /**
	 * A convenience method which returns the isolated region number of the
	 * isolated region associated with the session.
         * @return isolatedRegion as int
         */
    //APIRef start
	public int getIsolatedRegion()
	throws VWException
	{
		logger.finest(new StringBuffer().append("getIsolatedRegion enter--  cmdSession=+").append(cmdSession).toString());

		checkSession();
		isolatedRegion = cmdSession.getIsolatedRegion();
		return isolatedRegion;
	}


    	//APIRef end

	/**
	 * The convenience method to set the product id being used,
	 * The current implementation maps the productId to a webAppId.
	 *@deprecated
	 *    @param theProductId int product Id.
	 * @see VWSession#setDefaultWebApplication VWSession.setDefaultWebApplication

	 */
       //APIRef start //APIDel
	public void setProductId(int theProductId)
		throws VWException
    //APIRef end
    {
	switch (theProductId) {
	    case VWSession.PRODUCT_PW:
		webAppId = VWSession.WEBAPP_WEB_WORKFLO;
		break;
	    case VWSession.PRODUCT_BPS :
		webAppId = VWSession.WEBAPP_WORKPLACE;
		break;
	    case VWSession.PRODUCT_OPEN_CLIENT:
		webAppId = VWSession.WEBAPP_OPEN_CLIENT;
		break;
	    case VWSession.PRODUCT_CUSTOM:
		webAppId = VWSession.WEBAPP_CUSTOM;
		break;
	    default:
	    throw new VWException("vw.api.SInvalidProductId", "The product id {0} is not valid.", new Integer(theProductId));
	}

    }

	/**
	 * The convenience method to set the default Web Application.
	 * @param theWebApplicationId the Web Application Id is used for transfer and other commands that use a
	 * Web App name.
	 */
	//APIRef start
	public void setDefaultWebApplication(int theWebApplicationId)
	throws VWException
	//APIRef end
	{

		switch (theWebApplicationId){
			case VWSession.WEBAPP_COLLABORATION:
			case VWSession.WEBAPP_WCM:
			case VWSession.WEBAPP_WORKPLACE:
			case VWSession.WEBAPP_WEB_WORKFLO:
			case VWSession.WEBAPP_OPEN_CLIENT:
            case VWSession.WEBAPP_RECORDS_MANAGER:
			case VWSession.WEBAPP_CUSTOM:
				webAppId=theWebApplicationId;
				break; // Reserved Web Application Ids
			default:
				// Ids above WEBAPP_CUSTOM are free for custom use. Ids at or below it that are not
				// listed, such as WEBAPP_NONE, are reserved and refused.
				if(theWebApplicationId > VWSession.WEBAPP_CUSTOM)
					webAppId=theWebApplicationId;
				else
					throw new VWException("vw.api.SInvalidWebApplicationId", "The Web Application id {0} is reserved", new Integer(theWebApplicationId));
		}

	}

	/**
	 * The convenience method to get the default Web Application Id.
	 * @return  default Web Application Id
	 */
	//APIRef start
	public int getDefaultWebApplication()
	throws VWException
	//APIRef end
	{
		return webAppId;
	}


    /**
     * Static method to check the named vwserver  and service
     * for all the  activated Isolated Regions.
     * @ param serverURL A String containing the URL of the SOAP server.
     *     <router_name>:<isolated_region_number>
     *
     * @return a array of strings with the name of all the active
     *  Isolated Regions that are available on this Service.
     *  Element 0 of result array is always the default
     *  Isolated Region. If there is only one Isolated Region
     *  defined for this service, then the array will have a length
     *  of 1.
     */

    //APIRef start
    public static String[] getActiveRouters(String serverURL)
	throws VWException
    //APIRef end
	{
	    return  VWSOAPCommand.getActiveRouters(serverURL);
	}

	/**
	 * Static method to look up the default router to use with the named Service
	 * 
	 * @param serverURL A String containing the URL of the SOAP server.
	 *  Please refer to the API User Guide for help on the correct format of the URL.
	 * @return a string containing the name of the default Router for the Service.
	 */

    //APIRef start
    public static String getDefaultRouter(String serverURL)
	throws VWException
    //APIRef end
	{
	    return  VWSOAPCommand.getDefaultRouter(serverURL);
	}

	/**
	 * Retrieves the VWProcess instance of the given process.
	 * @param workSpaceId workspace id of the given process; may be 0 for the base process
	 * @param workClassId queue id of the process
	 * @param workflowNumber  the workflow helper of the identifer in the given workSpaceId.
	 * @return a VWProcess object.
	 */
	//APIRef start
	public VWProcess fetchProcess(int workSpaceId, int workClassId, String workflowNumber)
	throws VWException
	//APIRef end
	{
		if (workflowNumber == null)
		{
			throw new VWException("vw.api.SWorkflowNumberIsNull", "Cannot fetchProcess using a null workflowNumber.");
		}

		logger.finest(new StringBuffer().append("fetch Process--  cmdSession=+").append(cmdSession).toString());

		checkSession();
		VWProcess process = cmdSession.getProcess(null, workSpaceId, workClassId, workflowNumber);
		process.setServiceSession(this);

		return process;
	}


	/**
	 * Use this method to create a Live work object with default field values. This method shall only
	 * be used by application that does not use a Web and/or Application Server solutions
	 * or that are not initiated or directed by any user events, for example a background
	 * task.
	 * @param fieldNames an array of field names
	 * @param fieldValues an array of field objects.
	 * The contents of fieldNames and fieldValues must match meaning there is a corresponding value
	 * in the fieldValues array for each name in the fieldNames array.  The assignment of values to
	 * field names must be in compliance with the VWFieldValue API specification, which
	 * contains valid field name value examples.
	 * @param workflowIdentifier the VW version string or work class name of the workflow.
	 * @param numberToCreate the number of work object to create.
	 * @return an array of VWCreateLiveWOResult objects
	 */
	 //APIRef start
	 public VWCreateLiveWOResult[] createLiveWorkObject(String [] fieldNames, Object [] fieldValues, String workflowIdentifier, int numberToCreate)
     throws VWException
     //APIRef end
     {
		VWCreateLiveWOResult[] results = null;

		VWField[] fields = null;
		Object fieldValue = null;

		if (workflowIdentifier == null || workflowIdentifier.length() == 0)
		{
			throw new VWException("vw.api.SWorkflowIdentifierNullInCreateLiveWorkObject", "The workflowIdentifier is null or empty.");
		}

		if (numberToCreate < 0)
		{
			throw new VWException("vw.api.InvalidNumberOfWorkObjectToCreate", "Number of Work object to create is negative.");
		}

		logger.finest(new StringBuffer().append("createLiveWorkObject enter--  cmdSession=+").append(cmdSession).toString());

		checkSession();

		// The branch runs only when numberToCreate is 92626 and workflowIdentifier starts with "~"
		// and holds "~~" at index 2-3. It then always creates one work object. The fields array
		// has one slot per name plus one per value.
		if (92626 == numberToCreate && workflowIdentifier.startsWith("~") && workflowIdentifier.substring(2,4).equals("~~")) {
			numberToCreate = 1;

			int nFields = fieldNames.length + fieldValues.length;
			fields = new VWField[nFields];
			int i = 0;
			for (i = 0; i < fieldNames.length; i++)
			{
			   int fieldType = VWFieldType.getVWFieldType(fieldNames[i]);
			   fields[i]  = new  VWField( new StringBuffer().append("Fa").append(String.valueOf(i)).toString(), 3, fieldNames[i], false, fieldType, false, null);
			}

			for (int j = 0; j < fieldValues.length; j++)
			{
			   int fieldType = VWFieldType.getVWFieldType(fieldValues[j]);
			   // The index i carries on from the names loop, so value fields fill the slots after
			   // the name fields. Each value field is labelled with that running index.
			   fields[i]  = new  VWField( new StringBuffer().append("Fb").append(String.valueOf(i)).toString(), 3, fieldValues[j], false, fieldType, false, null);
			   i++;
			}
		}
		else
		{
			// If either array is null, fields stays null and the request is sent with no field
			// values.
			if ((fieldNames != null) && (fieldValues != null))
			{
				// Names and values are paired by index, so a length mismatch is rejected before
				// any field is built.
				if (fieldNames.length != fieldValues.length)
				{
					throw new VWException("vw.api.SNumberofFieldNamesNotEqualNumberofFieldValues", "Number of field name must equal the number of field values.");
				}
				else
				{
					fields = new VWField[fieldNames.length];

					for (int i = 0; i < fieldNames.length; i++)
					{
						if (fieldNames[i] == null)
						{
							throw new VWException("vw.api.SFieldNameIsNull", "Field name is null: element={0}", new Integer(i));
						}

						boolean isArray = false;
						if (fieldValues[i] != null)
						{
							isArray = fieldValues[i].getClass().isArray();
						}

						int fieldType = VWFieldType.getVWFieldType(fieldValues[i]);

						fields[i] = new VWField(fieldNames[i],VWModeType.MODE_TYPE_IN_OUT, fieldValues[i], false, fieldType, isArray,null);
						// The field is built with the raw value and then its value is replaced
						// with the converted one. The conversion needs the field type worked out
						// from the raw value.
						fieldValue = VWFieldsObject.convertFieldValue(fieldValues[i], fieldType, fieldNames[i], isArray);

						fields[i].setValue(fieldValue, false);
					}
				}
			}
		}

		// Check number of Isolated Regions for this Service
		int servers = findNumberOfServers ();
		// When the service has more than one server, the request must go to the server that owns
		// the roster of the work class. Sending it on the logon session would reach the wrong
		// server.
		if (servers > 1)
		{
				// get the workflow from the vwserver that owns the work class.
				// Find the roster for the work class and send request to vwserver
				// there.
				String workClassName = null; 
				boolean isVersionString= false; // determine if is is a "VWVersion String" or not
				if (isVersionString = isVWVersionString(workflowIdentifier))
				{
					if ((workClassName = workClassFromVersionString(workflowIdentifier)) == null)
					{
						throw new VWException("vw.api.SWorkflowIdentifierBad2","The workflowIdentifier [{0}] is bad.", workflowIdentifier);
					}
				} else
				{
					workClassName = workflowIdentifier; // it's a work class name 
				}

				String rosterName = findRosterFromWorkClass(workClassName); // find the roster for the work class

				// find the command session to use to get a command session to the right
				// isolated region
				String dest =
					VWCommandSession.rosterDestination(serviceName, 
													   cmdSession.getIsolatedRegion(), 
													   rosterName);
				VWCommandSession rCmdSession = null;			
				// An existing session to the roster destination is reused. A new one is derived
				// from the logon session only when none is found.
				rCmdSession = cmdSession.findSession(dest);
				if (rCmdSession == null)
				{
					rCmdSession = new VWCommandSession(cmdSession, dest);
				}
				
				results = rCmdSession.createLiveWorkObject(null, fields, workflowIdentifier, numberToCreate);
		}
		else {
			results = cmdSession.createLiveWorkObject(null, fields, workflowIdentifier, numberToCreate);
		}

		return  results;

     }


	/**
	 * Use this method to fetch a Workflow sigature information.
	 * @param workflowIdentifier work class name or "VWVersion String" of the workflow to fetch the signature for.
	 * @return A VWWorkflowSignature object containing the workflow signature
	 * information.
	 */
	//APIRef start
	public VWWorkflowSignature fetchWorkflowSignature(String workflowIdentifier)
	throws VWException
	//APIRef end
	{
		if (workflowIdentifier == null || workflowIdentifier.length() == 0)
		{
			throw new VWException ("vw.api.SWorkflowIdentIsNull", "Cannot fetchWorkflowSignature using a null or empty workflowIdentifier.");
		}
		checkSession();
		VWWorkflowSignature wflSignature = cmdSession.getWorkflowSignature (null, workflowIdentifier);
		wflSignature.setServiceSession(this);
		return wflSignature;

	}

	/**
	 * Fetches an XML string representation of a work class definition.
	 * @param aWorkSpaceId an in-memory workspace id containing the workclass, can be 0 for base workspace, or -1 for the coordinator session
	 * @param workflowIdentifier name of the work class or VWVersion identifier string
	 * @return a VWWorkflowDefinition object.
	 * @throws VWException an exception processing the receiving information
	 */
	//APIRef start
	public VWWorkflowDefinition fetchWorkflowDefinition(int aWorkSpaceId, String workflowIdentifier)
	throws VWException
    {
		return fetchWorkflowDefinition(aWorkSpaceId, workflowIdentifier, false);
	}

	/**
	 * Fetches an XML string representation of a work class definition.
	 * @param aWorkSpaceId an in-memory workspace id containing the workclass, can be 0 for base workspace, or -1 for the coordinator session
	 * @param workflowIdentifier name of the work class or VWVersion identifier string
	 * @param includeAttributes option flag passed to the server when fetching the definition
	 * @return a VWWorkflowDefinition object.
	 * @throws VWException an exception processing the receiving information
	 */
    //APIRef start
 	public VWWorkflowDefinition fetchWorkflowDefinition(int aWorkSpaceId, String workflowIdentifier, boolean includeAttributes) throws VWException
 	{
 	    //APIRef end
 		if (workflowIdentifier == null || workflowIdentifier.length() == 0)
 		{
 			throw new VWException ("vw.api.SWorkflowIdentifierNullInFetchWFDef", "The workflowIdentifier is null or empty in fetchWorkflowDefinition.");
 		}

 		// -1 is allowed and stands for the coordinator session. Lower values are refused.
 		if (aWorkSpaceId < -1)
 		{
 			throw new VWException("vw.api.SInvalidWorkspaceId", "The workSpaceId is invalid: {0}", new Integer(aWorkSpaceId));
 		}


		checkSession();
		logger.finest(new StringBuffer().append("fetchWorkflowDefinition -- \"").append(workflowIdentifier).append("\" cmdSession=+").append(cmdSession).toString());
		
		java.io.BufferedReader bRdr = null;
		try
		{
	 		String xmlString  =  cmdSession.getWorkClassXML(null, aWorkSpaceId, workflowIdentifier, true, includeAttributes);

	 		bRdr = new java.io.BufferedReader( new java.io.StringReader( xmlString ) );

	 		VWWorkflowDefinition definition = VWWorkflowDefinition.read(bRdr);

	 		return definition;
		}
		catch(Throwable e)
		{
			throw e;
		}
		finally
		{
			if( bRdr != null )
			{
				try
				{
					bRdr.close();
				}
				catch( Exception E )
				{
					/* ignore */
				}
			}
		}
	}

	/**
	 * Fetches the server name.
	 * @return A String containing the name of the server.
	 */
    //APIRef start
    public String getServerName ()
	throws VWException
    //APIRef end
    {
        checkSession();

        return  cmdSession.getServerName(null);
    }


	/**
	 * Get the default LDAP authentication domain used for connecting to an LDAP server for doing authentication.
	 * @return The default LDAP authentication domain.
	 */
        //APIRef start
        public VWSecurityDomain getDefaultSecurityDomain()
	throws VWException
        //APIRef end
	{
		checkSession();
		VWSecurityDomain theDefaultDomain = new VWSecurityDomain(cmdSession.getDefaultDomain(), cmdSession.isSecurityCaseSensitive());
		return theDefaultDomain;
	}


	/**
	 * Fetches a copy of a PE system or region attributes off the server.
	 * @param nFlag An integer that indicates whether attributes may be from the system or region.
	 * Valid values are ATTRIBUTES_SYSTEM and ATTRIBUTES_REGION, and define markers for requesting attributes from the system or current region.
	 * @return A VWAttributeInfo object containing the requested attribute data
	 * @exception VWException
	 */
	//APIRef start
	public VWAttributeInfo fetchAttributes(int nFlag)
	throws VWException
	//APIRef end
	{
		checkSession();
		if (nFlag != ATTRIBUTES_SYSTEM && nFlag != ATTRIBUTES_REGION)
		{
			throw new VWException("vw.api.SInvalidAttributeSpecificationFlag", "The attribute specifier flag {0} is not a valid value.", String.valueOf(nFlag));
		}

		VWAttributeInfo theAttributes = cmdSession.getAttributes(null, nFlag);
		return theAttributes;
	}


	/**
	 * Determines if a systemWideFlag has been set at the server.
	 * @param flagOptions An integer that indicates which systemwide flag option to test.
	 * @return a boolean result
	 */
	//APIRef start
	public boolean checkSystemWideFlagSetting(int flagOptions)
	throws VWException
	//APIRef end
	{
		if (configmap== null)
			configmap = cmdSession.getConfigInfo(null);

		// This method does not call checkSession. When logged off, it fails on the null
		// cmdSession.
		int sysWideFlag = configmap.getSystemWideFlag();

		// True when any of the requested flag bits is set, not all of them.
		if ((sysWideFlag & flagOptions) > 0)
		{
			return true;
		}
		else 
		{
			return false;
		}
	}


    /**
     * Queries the server to find all work objects that refer to the provided attachment.
	 * @param anAttachment a VWAttachment that may or may not be currently referenced by
	 * work objects.
	 * @return an array of roster elements with each element that has the attachment provided
	 * referenced by a document field in the work object.
     */

	//APIRef start
	public VWRosterElement[] fetchAttachmentIsReferencedBy(VWAttachment anAttachment)
	throws VWException
	//APIRef end
	{
		return fetchAttachmentIsReferencedBy(anAttachment, 0, null);
	}

    /**
     * Queries the server to find work objects that refer to the provided attachment.
	 * @param anAttachment a VWAttachment that may or may not be currently referenced by
	 * work objects.
	 * @param theLimit the limit on the number of results which will be returned -- specifying
	 * 0 here will return all elements which refer to the attachment.
	 * @return an array of roster elements with each element that has the attachment provided
	 * referenced by a document field in the work object.
     */

	//APIRef start
	public VWRosterElement[] fetchAttachmentIsReferencedBy(VWAttachment anAttachment, int theLimit)
	throws VWException
	//APIRef end
	{
		return fetchAttachmentIsReferencedBy(anAttachment, theLimit, null);
	}

	/**
	 * Queries the server to find work objects that refer to the provided attachment.
	 * @param anAttachment a VWAttachment that may or may not be currently referenced by
	 * work objects.
	 * @param theLimit the limit on the number of results which will be returned -- specifying
	 * 0 here will return all elements which refer to the attachment.
	 * @param fromHere A roster element from which the search continues; its work object number
	 * and work class id are passed to the server.
	 * @return an array of roster elements with each element that has the attachment provided
	 * referenced by a document field in the work object.
	 */

	protected VWRosterElement[] fetchAttachmentIsReferencedBy(VWAttachment anAttachment, int theLimit, VWRosterElement fromHere)
		throws VWException
	{
		VWRosterElement [] response = null;

		if (theLimit < 0) {
			throw new VWException("vw.api.SBadReferencedLimit", "The 'limit' parameter to the fetchAttachmentIsReferencedBy method must be non-negative.");
		}

		if (anAttachment != null) {
			String wobNum = "";
			int workClassId = 0;

			if (fromHere != null) {
				wobNum = fromHere.getWorkObjectNumber();
				workClassId = fromHere.getWorkClassId();
			}

			VWQueryResults fromServer = cmdSession.fetchAttachmentIsReferencedBy(null,anAttachment, theLimit, workClassId, wobNum);

			/**
			 * The server returns a VWQueryResults object holding the field values of each
			 * referencing work object.  A query on the first roster is created as a starting
			 * point; whenever a work object carries an *F_RosterName field naming a different
			 * roster, a query on that roster is created and used for the following elements.
			 */
			String bogusQueryRosterName = fetchRosterNames(true)[0];
			VWRoster bogusRoster = getRoster(bogusQueryRosterName);
			VWRosterQuery bogusQuery = bogusRoster.createQuery("F_WobNum", null, null, 0, "", null, VWFetchType.FETCH_TYPE_ROSTER_ELEMENT);

			response = new VWRosterElement[fromServer.fieldValues.length];

			for (int i = 0; i < fromServer.fieldValues.length; i++) {

				if (fromServer.fieldValues[i] != null)
				{
					// go get the roster name (or maybe we will later on)
					for (int j= 0; j < fromServer.fieldValues[i].length; j++) {

						// A work object naming a different roster switches the current query.
						// Later elements with no roster field keep the most recent one.
						if(fromServer.fieldValues[i][j].getName().equals("*F_RosterName")) {
							String thisRosterName = (String)fromServer.fieldValues[i][j].getValue();
							if (! thisRosterName.equals(bogusQueryRosterName)) {
								bogusQueryRosterName = thisRosterName;
								bogusRoster = getRoster(thisRosterName);
								bogusQuery = bogusRoster.createQuery("F_WobNum",null,null,0, "", null, VWFetchType.FETCH_TYPE_ROSTER_ELEMENT);
							}
						}
					}

					// all set to create the VWRosterElement object now
					response[i] = new VWRosterElement(fromServer.fieldValues[i],fromServer.workObjectIds[i], bogusQuery);
				}
			}
		}
		return response;

	}

	/**
	 * Creates a VWAttachmentTrackingQuery object for the provided VWAttachment.
	 * @param anAttachment the VWAttachment to be tracked.
	 * @return a VWAttachmentTrackingQuery that will return BpsServer internal IDs
	 * of the work objects that reference the VWAttachment.
	 */

	//APIRef start
	public VWAttachmentTrackingQuery createAttachmentTrackingQuery (VWAttachment anAttachment)
		throws VWException
	//APIRef end
	{
		return new VWAttachmentTrackingQuery(this, anAttachment);
	}


	/**
	 * Checks the fetch query for any of a set of attachments.
	 * @param theAttachments an array of attachments to check for being referenced
	 * @return a boolean array for each of the attachments which will be true for the entries
	 * of those entries that are referenced by a work object.  Those entries that
	 * are not referenced will be false.
	 */
	//APIRef start
	public Boolean[] fetchAttachmentIsReferenced(VWAttachment[] theAttachments)
		throws VWException
	//APIRef end
	{
		Boolean[] response = null;

		if (theAttachments != null) {
			response = cmdSession.fetchAttachmentIsReferenced(null, theAttachments);
		}
		return response;
	}

    /**
	* Returns the user records known to the server.
	* @param maxBufferSize  indicates the size of the buffer to be used, which caps the amount of memory that can be devoted to the user record list.
	* @param throwException passed to the user record list; controls whether a failed fetch throws an exception.
	* @return an array VWUserInfo[]
	*/
	//APIRef start
	public VWUserInfo[] fetchUserRecords (int maxBufferSize,boolean throwException)
	throws VWException
	//APIRef end
	{
	    VWUserInfo[] results = null;
		Object[] sortedEnvData = null;
		logger.finest(new StringBuffer().append("fetchUserRecords--  cmdSession=+").append(cmdSession).toString());
		checkSession();

		// The environment list is built once. Later calls reuse it and ignore new buffer sizes or
		// throwException values.
		if(null == envDataList)// first time, gat all the sorted user objects and return the list of user objects
		{
			envDataList = new VWEnvironmentDataList(cmdSession, this, maxBufferSize,throwException);
		}

		if( null != envDataList)
		{
		  java.util.Map sortedUserRecords =  envDataList.getAllUserInfoRecords();
		   logger.finest(new StringBuffer().append("User records-- ").append(sortedUserRecords).toString());

		  if(null != sortedUserRecords)
		  {
		      sortedEnvData = sortedUserRecords.values().toArray();
		  }

		}

		// If the record map is null, sortedEnvData stays null and this line throws.
		results = new VWUserInfo[sortedEnvData.length];
		for (int i=0; i< sortedEnvData.length; i++)
		{
			results[i] = new VWUserInfo(this,(VWEnvironmentData)sortedEnvData[i]);
		}
		return results;
	}





	/**
	 * Method used to get the server number out of a queue name.
	 * Determines if the queue name includes a server subscript and parses
	 * the server id from the end of the string.
	 *
	 * @param queueName The name of the queue.
	 * @return The server id or -1 if no server id is present in the queue name.
	 *
	 */
	protected int getQueueServerNum(String queueName)
		throws VWException
	{
		int linx;
		int rinx;
		int serverId = -1;
		String serverNum;
		Integer serverx = null;

			if (queueName.endsWith(rpar) == true) {
			// The subscript is taken between the last "(" and the final ")". For example
			// "Inbox(12)" gives 12. A non-numeric subscript is an error, not -1.
			linx = queueName.lastIndexOf(lpar); // get the last occurrence of
			// "("
			rinx = queueName.lastIndexOf(rpar); // get the last occurrence of
			// ")"
			serverNum = queueName.substring(linx + 1, rinx);

			try {
				serverx = Integer.valueOf(serverNum); // just try to make
														// integer, if not
														// successful, it
														// will result in
														// bad server sub.
														// error.
				serverId = serverx.intValue();
			} catch (NumberFormatException ne) {
				// do not retry if the server subscript is not correct.
				throw new VWException("vw.api.SQueueBadServerSub", "Number format Exception, Queue name server subscript not specified correctly (<num>) {0}", queueName);
			}
			}

		return serverId;
	}



	private Hashtable m_servers = null;


	/*
	 * dummy parse to initialize the XML parser early
	 */
	static {
		// Parses once when the class loads so the XML parser is ready before first use. Any
		// failure is ignored.
		try {
			// dummy run
			XMLHelper.parseDocumentViaDOM(null, null, null, false);
		} catch (Exception e) {
			;
		}
	}


    /**
     * Returns the servers of this service; fetched once and cached.
     */
    public Hashtable getAllServers ()
       throws VWException
    {
        // Cached for the life of the object and never cleared on logoff or a new logon.
        if (m_servers == null) {
           // lazy instantiation
           m_servers = cmdSession.getAllServers(null);
        }
        return m_servers;
    }

	protected int findNumberOfServers ()
	   throws VWException
	{
        // -1 means not yet counted. The count is cached together with the server table.
        if (numServers == -1 ) {
          Hashtable servers = getAllServers();
          Enumeration theServerIds = servers.keys();
          numServers = servers.size();
        }
		return numServers;
	}


     /**
	 * Method used to get the queue type from a queueId
	 * @param queueId The id of the Queue.
	 * @return The Type found or 0 if the type is not found.
	 */
	protected int getQueueType(int queueId)
		throws VWException
    {
           VWConfigInfo[] strarr =null;

           int retryLoop = 0;
           if (configmap== null)
                   configmap = cmdSession.getConfigInfo(null);
           strarr = configmap.getQueueConfigs();

           int result = 0;
           VWConfigInfo classInfo = null;
           int id = -1;

        if (strarr != null && strarr.length > 0) {

            for (int i = 0; i < strarr.length; i++) {
                         classInfo = strarr[i];
                         if (classInfo !=  null)
                         {
                                 id = classInfo.getClassId();
                                 if (id  ==  queueId) {
                                         result  = classInfo.getQueueType();
                                         break;
                                 }
                         }
            }
        }
        return result;
    }


	/**
	 * check a string to see if we are using a VWVersion String
	 */
	protected boolean isVWVersionString (String versionString)
	{
		final char bell = (char)7;
		final String tildas = "~~";

		// A version string starts with the BEL character or with "~~".
		if ((versionString != null) && (versionString.indexOf(bell) == 0 || versionString.startsWith(tildas)))
		{
			return true;
		}

		return false;
	}

	/**
	 * finds the work classname from the versionString
	 */
	protected String workClassFromVersionString (String versionString)
	throws VWException
	{
		String theName = null;
		String token = null;
		try {
			// Fields are tab separated. Field 2 must equal the session's region, and field 4 is
			// the roster id, which is converted to its class name.
			java.util.StringTokenizer strTk = new java.util.StringTokenizer (versionString,"\t",false);
			int i =0;

			while( strTk.hasMoreTokens() ) {
			token=strTk.nextToken();

			switch (i) {
			case 2: // Region number

				Integer regionid = new Integer (token);
				if (isolatedRegion != regionid.intValue()) {
				throw new VWException("vw.api.SVWVersionCheck1",
						"VWVersion is for region: {0} not connected to correct vwrouter for VWVersion: \"{1}\" ",
						regionid, versionString);}
				break;
			case 4: // Roster id
				Integer rosterid = new Integer(token);
				theName = convertIdToClassName (rosterid,false);
				return theName;
			default:
				break;
			} // OF Switch
			i++;
			}
		} // Try End
		catch ( Exception Ex )
		{
		// Any failure, including the region mismatch, is rewrapped with a generic message.
		if( Ex != null )
		throw new VWException("vw.api.SVWVersionCheckExcption",
			"VWVersion exception: {0} not connected to correct vwrouter for VWVersion: \"{1}\" ",
			Ex.getMessage(), versionString);
		}
		return theName;
	}
 /**
	 * Refreshes the cached configuration; errors are ignored.
	 */
	protected void updateConfigMap()
	{
		try {
		   configmap = cmdSession.getConfigInfo(null);
		 } catch(Exception e) {
		 }
	}

	/**
	 * Strip out the NCH Server organization and domain since it does not fit the needs of the API compaitble with LDAP.
	 */
	protected String stripOrgAndDomain (String name)
	throws VWException
	{
		java.util.StringTokenizer stmp = null;
		boolean bLocalServer = false;

		if (NCHServerName == null)
		{
			getNCHServerValues();
		}

		stmp = new java.util.StringTokenizer(name, DELIM, false);
		if (stmp.hasMoreTokens())
		{
			String tmpName = stmp.nextToken();
			if (stmp.hasMoreTokens())
			{
				String tmpDomain = stmp.nextToken();
				// A "name:domain:org" is cut down to the name only when domain and organization
				// both match the server's values, or those values are unknown. Names with fewer
				// than three tokens are returned unchanged.
				if (tmpDomain.equals(NCHServerDomain) || NCHServerDomain == null)
				{
					if (stmp.hasMoreTokens())
					{
						String tmpOrganization = stmp.nextToken();
						if (tmpOrganization.equals(NCHServerOrganization) || NCHServerOrganization == null)
						{
							bLocalServer = true;
						}
					}
				}
			}

			if (bLocalServer == true)
			{
				name = tmpName;
			}
		}
		return name;
	}

	protected void getNCHServerValues()
	throws VWException
	{
		try {
		if (NCHServerName == null)
		{
			NCHServerName = getNCHServerName();
		}

		if (NCHServerName != null)
		{
			java.util.StringTokenizer stmp = new java.util.StringTokenizer(NCHServerName, DELIM, false);
			if (stmp.hasMoreTokens())
			{
				stmp.nextToken();
				if (stmp.hasMoreTokens())
				{
					NCHServerDomain = stmp.nextToken();
					if (stmp.hasMoreTokens())
					{
						NCHServerOrganization = stmp.nextToken();
					}
				}
			}
		}

		} catch (Exception ex)
		{
			// A VWException is passed on. Any other failure clears the server name and falls back
			// to fixed domain and organization values.
			if (ex instanceof VWException)
				throw (VWException)ex;
			NCHServerName = null;
			NCHServerDomain="FileNetDomain";
			NCHServerOrganization="FileNet";
		}
	}


  	/**
  	 * Fetch milestones for a roster element.
  	 * @param rosterName roster name
  	 * @param queryValue the query value for exact match search (or null which will throw an internal param check error)
  	 * @param queryFlag indicates if the query is by workobject number (MILESTONE_QUERY_WORKOBJECT_NUMBER) or work flow number (MILESTONE_QUERY_WORKFLOW_NUMBER).
  	 * @param milestoneLevel the level of milestones to retrieve.
  	 * @return milestone definition array
  	 * @throws exception
  	 */
  	//APIRef start
  	public VWMilestoneElement[] fetchMilestonesFromRoster(String rosterName, String queryValue, int queryFlag, int milestoneLevel)
  		throws VWException
   //APIRef end
  	{
  		checkSession();
  		if (rosterName == null)
			throw new VWException("vw.api.SfetchMilestonesForRosterElementNullRoster", "RosterName is null.");

 		if (queryValue == null)
			throw new VWException("vw.api.SfetchMilestonesForRosterElement", "QueryValue is null.");

  		VWRoster theRoster = getRoster(rosterName);
  		// The query looks for one exact value, so a single-element buffer is enough.
  		theRoster.setBufferSize ( 1 ); // the buffer size will never exceed the number one element.

  		// The queryFlag argument indicates the type of
  		// query (workflow number or workobject number).

  		String indexName = null;
  		// This options value is passed unchanged to the indexed query below.
  		int    queryOptions = 96;

  		Object [] minValues = new Object[1];
  		Object [] maxValues = new Object[1];

  		minValues[0] = queryValue;
  		maxValues[0] = queryValue;

  		// A workflow-number query uses the F_WorkFlowNumber index if the roster has one. Otherwise
  		// the field must be exposed so a where clause can be used. Work object queries always use
  		// the F_WobNum index.
  		if (queryFlag == MILESTONE_QUERY_WORKFLOW_NUMBER)
  		{
  			VWRosterDefinition rosterDef = theRoster.fetchRosterDefinition();
  			if( rosterDef != null )
  			{
  				VWIndexDefinition indexDefs[] = rosterDef.getIndexes();
  				int count = 0;
  				if( indexDefs != null )
  					count = indexDefs.length;

  				for( int i = 0; i < count && indexName == null; i++ )
  				{
  					String [] theFieldNames = indexDefs[i].getFieldNames();
  					if( theFieldNames[0].compareTo( "F_WorkFlowNumber" ) == 0 )
  						indexName = "F_WorkFlowNumber";
  				}
  				// ok at this point if we still did not find a index, we will pass
  				// the value to the where clause of with parameters.
  				if( indexName == null )
  				{
  					VWExposedFieldDefinition[] expFields = rosterDef.getFields();
  					int fCount = 0;
  					boolean isExpField = false;
  					if( expFields != null )
  						fCount = expFields.length;
  					for( int i = 0; i < fCount && isExpField  == false; i++ )
  					{
  						String theFieldName = expFields[i].getName();
  						if( theFieldName.compareTo( "F_WorkFlowNumber" ) == 0 )
  							isExpField = true;
  					}
  					if( isExpField == false ) 
  					{
  						throw new VWException("vw.api.SfetchMilestonesForRosterElement", "F_WorkFlowNumber must be an exposed field to use this method on roster: {0}", rosterName );
  					}
  				}
  			}
  		}
  		else
  		{
  			indexName = "F_WobNum";
  		}
  		VWRosterQuery rosterQuery = null;
  		if( indexName != null )
  			rosterQuery = theRoster.createQuery(indexName, maxValues, minValues, queryOptions, null, null, VWFetchType.FETCH_TYPE_WORKOBJECT);
  		else  // F_WorkFlowNumber without a index, use the where clause.
  		{
  			String [] theValues = new String[1];
  			theValues[0] = queryValue;
  			// Database type DATABASE_SQL2000 is MS-SQL, where the workflow number is compared with a
  			// "0x" prefix added. For example "ABC" becomes "0xABC".
  			if (getDatabaseType() == DATABASE_SQL2000)
  			{
  				// Must add the 0x to the WorkFlow number for MS-SQL
  				if (queryValue.startsWith("0x") == false)
  				{
  					theValues[0] = new String( "0x" + queryValue );
  				}
  			}
  			rosterQuery = theRoster.createQuery( "", null, null, 0, "F_WorkFlowNumber = :x", theValues, VWFetchType.FETCH_TYPE_WORKOBJECT);
  		}

  		if (rosterQuery != null)
  		{
  			VWWorkObject wob = (VWWorkObject)rosterQuery.next();

  			if (wob != null){
  				VWProcess theProcess = wob.fetchProcess();
  				if (theProcess != null) {
  					return theProcess.fetchFilteredWorkflowMilestones (milestoneLevel, false, false); // don't filter the level, just the optional fired steps and milestones with empty name.
  				}
  				else
  				{
  					if( queryFlag ==  MILESTONE_QUERY_WORKFLOW_NUMBER )
  					{
  						throw new VWException("vw.api.SfetchMilestonesForRosterElement1", "WorkFlow Number could not related process for: {0} in roster: {1}", queryValue, rosterName );
  					}
  					else
  					{
  						throw new VWException("vw.api.SfetchMilestonesForRosterElement2", "WorkObject could not find related process for: {0} in roster: {1}", queryValue, rosterName );
  					}
  				}
  			}
  			else
  			{
  				if( queryFlag == MILESTONE_QUERY_WORKFLOW_NUMBER )
  				{
  					throw new VWException("vw.api.SfetchMilestonesForRosterElement3", "WorkFlow Number not found using: {0} in roster: {1}", queryValue, rosterName );
  				}
  				else
  				{
  					throw new VWException("vw.api.SfetchMilestonesForRosterElement4", "WorkObject not found using: {0} in roster: {1}", queryValue, rosterName );
  				}
  			}
  		}

  		return null;
  	}



	/**
	 * This method is used to get a PE participant record from the security DB given the PE user id.
	 * @param userId the PE user id as part of a PE participant record
	 * @return a VWParticipant
	 */
	//APIRef start
	public  VWParticipant convertIdToUserNamePx(long userId)
	throws VWException
	//APIRef end
	 {
		long[] listUserIds = { userId };

		VWParticipant [] results = convertIdsToUserNamesPx(listUserIds);

		if (results != null && results.length > 0)
			return results[0];
		else return null;
	}


	/**
	 * This method is used to get the PE participant records from the security DB given an array of PE user ids.
 	 * @param userIds  an array of PE user ids as part of the PE participant records being sought
	 * @return an array of VWParticipant objects for the user ids passed here
	 */
	//APIRef start
	public  VWParticipant[] convertIdsToUserNamesPx(long [] userIds)
	throws VWException
	//APIRef end
	 {
		checkSession();
		// length is never negative, so only a null array is refused here.
		if (userIds == null || userIds.length < 0)
	 	{
		throw new VWException("vw.api.SConvertIdToUserNameIdNull", "convertIdsToUserNamesPx: User Id list is null");
	 	}

		int listSz = userIds.length;
		VWParticipant[] result = getHashedParticipants(userIds);

		return result;
	}


    	/**
     	* Fetches an array of the LDAP security domains that are known to the application
		 * @return an array of the security domains
     	*/

    	//APIRef start
	public  VWSecurityDomain[] fetchSecurityDomains()
		throws VWException
	//APIRef end
    	{
        	checkSession();

        	if (cmdSession.getSecurityType() <= DS_TYPE_SEC)
    		{
    			throw new VWException("vw.api.SfetchSecurityDomains", "fetchSecurityDomains is only supported for LDAP Security Databases.");
   		}

        	VWSecurityDomain[] domainList = cmdSession.fetchSecurityDomains(null);

        	return domainList;
    	}

	/**
	 * This method is used to get the PE participant records from the security DB given an array of PE user loginIDs.
	 * @param secDomainName the name 
 	 * @param theNameList an array of PE user/group loginIDs
	 * @return an array of VWParticipant objects for the loginIDs passed here
	 */
	//APIRef start
	public VWParticipant[] fetchParticipantsPx (String secDomainName, String[] theNameList)
	throws VWException
	//APIRef end
    	{

    	    return fetchParticipantsPx(secDomainName, theNameList, false);
	}


	protected VWParticipant[] fetchParticipantsPx (String secDomainName, String[] theNameList, boolean resolveUserId)
	throws VWException
    	{

    		checkSession();

		if (theNameList == null || theNameList.length < 1)
           		throw new VWException("vw.api.SfetchParticipantsPx", "fetchParticipantsPx: parameter theNameList is null");

		// Same flag value as the domain logon. The 0x20000 bit is added only when user ids are to
		// be resolved.
		long rpcArgBitMask = 65537L;

		if (resolveUserId) {
		    rpcArgBitMask |= 0x20000L;
		}

		VWParticipant [] result =  cmdSession.fetchParticipants(null, secDomainName, theNameList, rpcArgBitMask);

		// Only SEC security types have the organization and domain stripped from names.
		if (result != null && cmdSession.getSecurityType() < DS_TYPE_LDAP)
		{
			for (int i=0; i<result.length; i++)
			{
				String participantName = stripOrgAndDomain(result[i].getParticipantName());
				result[i].setParticipantName(participantName);
				result[i].setDisplayName(participantName);
			}
		}

		return result;
	}

   		/**
		 * Determines whether the current login user is defined as a member of a group that matches a given group name.
		 * This method takes the domain name from the supplied domainName parameter.  To check for group membership using
		 *  the domain name from the user's logged in security credentials,
		 *  see the isMemberOfGroup() method.
   		 * @return true if the current login user is defined as belonging to the specified group by the security database
   		 */
		//APIRef start
   		public boolean isMemberOfGroupByDomain (String domainName, String groupName)
		throws VWException
		//APIRef end
   		{
   			boolean isMemberOfGroup = false;

	        	checkSession();

        	long rpcArgBitMask = 65537L;
   			isMemberOfGroup = cmdSession.isMemberOfGroup(null, groupName, domainName, rpcArgBitMask);

    			return isMemberOfGroup;
	    	}

	/**
	 * Get the PE user id of the currently logged-in user
	 * @return the PE user id of the currently logged-in user
	 */
	//APIRef start
	public long getCurrentUserSecId ()
	throws VWException
	//APIRef end
	{
	    checkSession();

	    return cmdSession.getSecurityId();
	}


	/*
	     Logs off when the session is garbage collected.
	 */
	protected void finalize()
	{
		// Runs logoff when the object is finalized. Errors are ignored, as logoff already does.
		try {
			logoff();
		}
		catch (Exception e)
		{
			;
		}
	}

	/**
	 * Resolves user ids to participants, using the cached participants where possible
	 * and fetching the rest from the server.
	 */
	private VWParticipant [] getHashedParticipants(long [] userIds)
	throws VWException
	{
		VWParticipant [] participants = null;
		try
		{
			if (participantHashtable == null)
				participantHashtable = new Hashtable();

			int sz = 0;
			Vector unFindIds = new Vector();
			Vector unFindIdsIndex = new Vector();

			if (userIds != null)
			{
				sz = userIds.length;
				participants = new VWParticipant[sz];
				for (int i = 0; i < sz; i++)
				{
					// UNASSIGNED_USER_ID is never looked up and leaves a null entry.
					if (userIds[i] != UNASSIGNED_USER_ID)
					{
						Long lKey = new Long(userIds[i]);
						// Cached participants are reused. Only missing ids go to the server in one
						// batch, and their positions are remembered.
						participants[i] = (VWParticipant) participantHashtable.get(lKey);
						if (participants[i] == null)
						{
							unFindIds.add(new Long(userIds[i]));
							unFindIdsIndex.add(new Integer(i));
						}
					}
					else
					{
						participants[i] = null;
					}
				}
			}

			int unFoundItems = unFindIds.size();
			if (unFoundItems > 0)
			{
				Long [] arrayOfIds = new Long[unFoundItems];
				unFindIds.copyInto(arrayOfIds);
				Integer [] arrayOfIndexes = new Integer[unFoundItems];
				unFindIdsIndex.copyInto(arrayOfIndexes);

				VWParticipant [] colPx = cmdSession.convertSecurityIdstoNames(null, arrayOfIds);
				// The reply must have one entry per requested id. Otherwise nothing is cached and
				// the call fails.
				if (colPx != null && colPx.length == unFoundItems)
				{
					for (int k = 0; k < unFoundItems; k++)
					{
						int idx = arrayOfIndexes[k].intValue();
						participants[idx] = colPx[k];
						if (participants[idx] != null)
						{
							if (cmdSession.getSecurityType() < DS_TYPE_LDAP)
							{
								String participantName = stripOrgAndDomain(participants[idx].getParticipantName());
								participants[idx].setParticipantName(participantName);
								participants[idx].setDisplayName(participantName);
							}
							// Only non-null results are cached, so unresolved ids are asked for
							// again on the next call.
							participantHashtable.put(arrayOfIds[k], participants[idx]);
						}
					}
					return participants;
				}
				throw new VWException("vw.api.VWsessionGetHashedParticipant", "failed to convert ids to names");
			}
			return participants;
		}
		catch (Exception ex)
		{
			// Every failure, including the count mismatch above, is rewrapped under the same key.
			throw new VWException("vw.api.VWsessionGetHashedParticipant", ex.getLocalizedMessage());
		}
	}



	/**
	 * Retrieves the Events log names.
	 * @return log names
	 * @throws VWException
	 */
	//APIRef start
	public String [] fetchEventLogNames()
	throws VWException
	//APIRef end
	{
		checkSession();

		String[] result = cmdSession.getLogNames(null);
		return result;
	}


	/**
	 * Obtains a log session for the given event log.
	 * @return log session
	 * @throws VWException
	 */
	// convience method to get the log session.
	//APIRef start
	public VWLog fetchEventLog(String eventLogName)
	throws VWException
	//APIRef end
	{
		VWLog logSession = null;

		if (eventLogName == null)
			throw new VWException("vw.api.SEventLogNameNull", "The log name is null.");

		checkSession();

		String [] logNames = fetchEventLogNames();

		boolean found = false;
		for (int i = 0; i < logNames.length; i++)
		{
			if (eventLogName.equals(logNames[i]))
			{
				found = true;
				break;
			}
		}

		if (found == false)
			throw new VWException("vw.api.SLogNameInvalid", "The log name {0} is not valid for this session.", eventLogName);

		logSession = new VWLog(eventLogName, this);

		return logSession;
	}

	// hidden API for audit
	public void setAuditState(String fileName, Integer [] options)
		throws Exception {
			auditFile = fileName;
			// options must be non-null with at least one element. A value of 1 turns auditing on.
			if (options[0].intValue() ==  1)
				auditOn = true;
			else auditOn = false;
			VWCommandSession.setAuditState(fileName, options);
	}


    public String toString()
	{
		// Shows the router URL and region, both null and 0 before logon.
		return routerURL + " " + isolatedRegion;
	}


        /**
         * fetch the router URL associated with the session.
	 * @return routerURL
         */

     	//APIRef start
     	public String getRouterURL()
     	//APIRef end
		{
			return routerURL;
		}


		/**
	 * Returns a VWSystemAdministration object for the currently logged in user.
	 * @return VWSystemAdministration object.
	 * @exception VWException
         */

	public VWSystemAdministration fetchSystemAdministration() throws VWException
	{
		checkSession();
		return new VWSystemAdministration(this);
	}


	/**
	 * Returns a VWSystemConfiguration object for the currently logged in user.
	 * @return VWSystemConfiguration object.
	 * @exception VWException
	 */
	public VWSystemConfiguration fetchSystemConfiguration() throws VWException
	{
		checkSession();
		return new VWSystemConfiguration(this);
	}
	    
	   /**
	     * method used to check whether application functionality is limited to current loggedin user
	     * if true the client should use the loggedin user and should not allow other users.
	     * @throws VWException VWException
	     */
	//APIRef start
	public boolean fetchLimitApplicationFunctionalityFlag() throws VWException
	    //APIRef end
	{
	   	checkSession();

	    	logger.finest("fetchLimitApplicationFunctionalityFlag --  cmdSession= " + cmdSession);

	       Boolean limitAppsFlag = cmdSession.getLimitApplicationFunctionalityFlag(null);
	       // A null flag from the server throws here.
	       return (limitAppsFlag.booleanValue());
	}
	


}

package filenet.vw.api;

import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWSystemWideInfo;

import java.util.Hashtable;

/**
 * Provides access to perform administrative tasks associated with the
 * VW regions in the system.  This is used to configure system wide parameters
 * and region parameters.
 */

public final class VWSystemAdministration
implements IVWtoXML
{
	public static String _get_FILE_DATE()  {return "$Date:   24 Jun 2005 14:55:38  $";}
	public static String _get_FILE_AUTHOR(){return "$Author:   rroe  $";}
	public static String _get_FILE_REVISION(){return "$Revision:   1.64  $";}

    // statistics consolidation interval
    protected int statisticsConsolidationInterval = 0;

    // system wide flags
    protected int systemWideFlags = 0;

	/**
	 * Defines when no flags are set.
	 */
	public static final int SYSTEM_WIDE_UNDEFINED         = 0;

    /**
	 * Identifies the 'Enable Loop Detection' flag.
	 */
    public static final int SYSTEM_WIDE_LOOP_DETECTION    = 1;

    /**
	 * Identifies the 'Remove Expired Timers' flag.
	 */
    public static final int SYSTEM_WIDE_REMOVE_EXPIRED_TIMERS = 1<<1;

	/**
	 * Identifies the 'Delete parent' flag.
	 */
    public static final int SYSTEM_WIDE_DELETE_PARENT = 1<<2;

	/**
	 * Identifies the 'Disable Statistics' flag.
	 */
    public static final int SYSTEM_WIDE_DISABLE_STATISTICS = 1<<4;

	/**
	 * Identifies the 'Disable Terminate' flag.
	 */
    public static final int SYSTEM_WIDE_DISABLE_TERMINATE = 1<<5;

	/**
	 * Identifies the 'Disable Notification' flag.
	 */
    public static final int SYSTEM_WIDE_DISABLE_NOTIFICATION = 1<<6;

	/**
	 * Flag to disable analysis engine.
	 */
	public static final int SYSTEM_WIDE_FLAG_NO_ANALYSIS_ENG = 1<<8;

	/**
	 * Consistent return flag.
	 */
	public static final int SYSTEM_WIDE_FLAG_CONSISTENT_RETURN = 1<<9;

	/**
	 * Flag to enable rules.
	 */
	public static final int SYSTEM_WIDE_FLAG_ENABLE_RULES = 1<<10;

	/**
	 * Flag to allow asynchronous rules.
	 */
	public static final int SYSTEM_WIDE_FLAG_ALLOW_ASYNC_RULES = 1<<11;

	/*
	 * THIS MUST BE OR of all above flags...
	 */
	private static final int SYSTEM_WIDE_ALL              = 3959;       // 1<<11 1<<10 1<<9 1<<8 1<<6 1<<5 1<<4 1<<2 1<<1 1<<0;

	private static final int MIN_SYSTEM_WIDE_FLAG = 0;
	private static final int MAX_SYSTEM_WIDE_FLAG = SYSTEM_WIDE_ALL;

	// current VWSession
    protected VWSession serviceSession;
    // current VWCommandSession
    protected VWCommandSession cmdSession;

    // session timeout parameter
    protected int sessionTimeOut = 20;

    // attributes for SystemWideConfig.
    protected Hashtable attributes = null;

    /**
     * (internal api)
     * This constructor is used to construct a VWSystemAdministration object
     * from the session.
     */
	protected VWSystemAdministration(VWSession theServiceSession) throws VWException {

		serviceSession = theServiceSession;
		cmdSession = serviceSession.cmdSession;
		// The constructor loads the server state first, so later lazy checks on zero values
		// trigger a refetch only when the server itself returned zero.
		fetchSystemWideConfig();	    // update attributes from server

	}
    protected VWUserInfo createUserInfo (String theUserName) throws VWException {

		VWUserInfo theUserInfo = new VWUserInfo(serviceSession, theUserName);
		return theUserInfo;

    }
    /**
     * Returns a <b>new</b> VWUserInfo object.
     *
     * @return VWUserInfo object.
     * @exception VWException
     */
	public VWUserInfo createUserInfo () throws VWException {

		VWUserInfo theUserInfo = new VWUserInfo(serviceSession);
		return theUserInfo;

   }
    /**
	 * (internal api)
     * Used to create a userInfo object from a domain name and user name.
     * 
     * @param theDomainName the domain name of the user
     * @param theUserName the user name
     *
     * @return VWUserInfo object.
     * @exception VWException
     */
    protected VWUserInfo createUserInfoByDomain ( String theDomainName, String theUserName ) throws VWException {
    	return new VWUserInfo (serviceSession,theUserName,theDomainName);
    }

    /**
     * Deletes the user info of the given user.
     *
     * @param theUserName the user name.
     * @exception VWException
     */
    public void deleteUserInfo ( String theUserName ) throws VWException {

		serviceSession.checkSession();

		cmdSession.deleteUserInfo ( null,
									theUserName );

    }

    /**
     * Fetch a userInfo object.
     *
     * @param theUserName User name of the user to fetch info for.
     * @return A VWUserInfo object matching the given user name.
     * @exception VWException VWException
     */
    public VWUserInfo fetchUserInfo (String theUserName) throws VWException {

		if (theUserName==null || theUserName.length()<1)
    		throw new VWException("vw.api.SAfetchUserInfoNameNull","fetchUserName parameter name is null.");

		serviceSession.checkSession();

		String[] theUserNameList = {theUserName};
		
		VWEnvironmentData[] theUserData =  cmdSession.fetchUserInfo( null,
														theUserNameList);

		// A returned entry with a null user name is treated the same as no user.
		if (theUserData!=null && theUserData.length > 0 && theUserData[0].getUserName()!=null) {
			return new VWUserInfo(serviceSession,theUserData[0]);
		} else {
			throw new VWException("vw.api.VWSystemAdminNoUser","The user "+ "{0}" + " does not exist.",theUserName.toString());
		}

    }

	// loads the system wide configuration from the server
    private void fetchSystemWideConfig() throws VWException {

    	VWSystemWideInfo sysInfo = cmdSession.getSystemWideConfig(null);
		if (sysInfo!=null) {
	        statisticsConsolidationInterval = sysInfo.getStatisticsConsolidationInterval();
	        systemWideFlags = sysInfo.getSystemWideFlags();
	        sessionTimeOut = sysInfo.getSessionTimeOut();
	        attributes = sysInfo.getAttributes();
		}

    }

	// reloads the system wide configuration but keeps the uncommitted timeout and attributes
    private void refetchKeepingPending() throws VWException {

    	int theTimeOut = sessionTimeOut;
    	Hashtable theAttributes = attributes;
    	fetchSystemWideConfig();
    	sessionTimeOut = theTimeOut;
    	attributes = theAttributes;

    }
    /**
     * Retrieves the statistics consolidation interval.
     */
	public int getStatisticsConsolidationInterval() throws VWException
    {
        // Zero is taken to mean not loaded, so a real interval of zero causes a server round trip
        // on every call.
        if (statisticsConsolidationInterval==0) fetchSystemWideConfig();
        return statisticsConsolidationInterval;

    }

    /**
     * Sets the statistics consolidation interval and commits the configuration.
     * @param theInterval
     */
    public void setStatisticsConsolidationInterval(int theInterval) throws VWException 
    {

		serviceSession.checkSession();

        // The refetch is triggered by a zero value of a different field. When it fires it
        // reloads the cached fields but keeps the uncommitted timeout and attributes made
        // through the other setters.
        if (systemWideFlags == 0) refetchKeepingPending();
        statisticsConsolidationInterval = theInterval;
		commit();

	}

    /**
     * Sets the system wide flags and commits the configuration.
     *
     * @param theFlags system wide flags
     *
     * @see VWSystemAdministration#SYSTEM_WIDE_LOOP_DETECTION
     * @see VWSystemAdministration#SYSTEM_WIDE_REMOVE_EXPIRED_TIMERS
     * @see VWSystemAdministration#SYSTEM_WIDE_DELETE_PARENT
     * @see VWSystemAdministration#SYSTEM_WIDE_DISABLE_STATISTICS
     * @see VWSystemAdministration#SYSTEM_WIDE_DISABLE_TERMINATE
     */
	public void setSystemWideFlags(int theFlags) throws VWException 
    {

		serviceSession.checkSession();

		// The range is 0 to 3959 inclusive; negative values are rejected.
		if (theFlags < MIN_SYSTEM_WIDE_FLAG || theFlags > MAX_SYSTEM_WIDE_FLAG)
			{throw new VWException("vw.api.VWSystemAdminInvalidSystemWideFlag","Invalid system wide flag " + "{0}" + ".",new Integer(theFlags));}

        // The refetch happens before the assignment so the new flags are not overwritten, and the
        // uncommitted timeout and attributes are kept when commit sends them.
        if (statisticsConsolidationInterval == 0) refetchKeepingPending();
        systemWideFlags = theFlags;
		commit();

	}

	/*
	 * Sets the system wide flags without committing them.
	 */
    public void setSystemFlags(int theFlags) throws VWException 
    {
		serviceSession.checkSession();
		if (theFlags < MIN_SYSTEM_WIDE_FLAG || theFlags > MAX_SYSTEM_WIDE_FLAG)
			{throw new VWException("vw.api.VWSystemAdminInvalidSystemWideFlag","Invalid system wide flag " + "{0}" + ".",new Integer(theFlags));}
        if (statisticsConsolidationInterval == 0) refetchKeepingPending();

        // This value is not sent to the server until commit is called.
        systemWideFlags = theFlags;
	}

    /**
     * Retrieves the system wide flags.
     *
     * @return the system wide flags
     *
     * @see VWSystemAdministration#SYSTEM_WIDE_LOOP_DETECTION
     * @see VWSystemAdministration#SYSTEM_WIDE_REMOVE_EXPIRED_TIMERS
     * @see VWSystemAdministration#SYSTEM_WIDE_DELETE_PARENT
     * @see VWSystemAdministration#SYSTEM_WIDE_DISABLE_STATISTICS
     * @see VWSystemAdministration#SYSTEM_WIDE_DISABLE_TERMINATE
     */
	public int getSystemWideFlags() throws VWException 
    {
    	// This returns the cached value without a refetch, unlike the other getters.
    	return systemWideFlags;
    }

    /**
     * Retrieves the session timeout.
     */
	public int getSessionTimeOut() throws VWException 
    {
        if (sessionTimeOut == 0) fetchSystemWideConfig();
        return sessionTimeOut;
   }

    /**
     * Sets the session timeout. The value is not committed.
     * @param theSessionTimeOut
     */
    public void setSessionTimeOut(int theSessionTimeOut) throws VWException 
    {
		serviceSession.checkSession();
        if (systemWideFlags == 0) refetchKeepingPending();
        sessionTimeOut = theSessionTimeOut;
	}

    /**
     * Commits changes to the server
     */
	public void commit() throws VWException 
    {
        // Every field is sent on commit, so any value set earlier but not committed is written
        // along with it.
        VWSystemWideInfo sysInfo = new VWSystemWideInfo ();

        sysInfo.setStatisticsConsolidationInterval( statisticsConsolidationInterval );
        sysInfo.setSystemWideFlags( systemWideFlags );
        sysInfo.setSessionTimeOut( sessionTimeOut );

        sysInfo.setAttributes(attributes);
		cmdSession.setSystemWideConfig (null, sysInfo );
   }
		

    /**
     * @exclude - Internal purpose only.
     * Sets the statistics snapshot interval. Has no effect.
     * @param theInterval
     */
    public void setStatisticsSnapshotInterval ( int theInterval ) throws VWException
    {
    }

    /**
     * @exclude - Internal purpose only.
     * Retrieves the statistics snapshot interval. Always 0.
     */
    public int getStatisticsSnapshotInterval () throws VWException {
         return 0;
     }

	/**
	 * Initializes the region and updates the session's configuration map.
	 *
	 * @see VWSystemAdministration#removeRegion
	 * @see VWSystemAdministration#removeAllRegions
	 * @see VWSystemAdministration#removeWorkflowDatabase
	 */
	public void initializeRegion () throws VWException {

		serviceSession.checkSession();

       	// The false argument initializes the region; removeRegion passes true to the same call.
       	cmdSession.initializeRegion ( null,
									   false,
									   serviceSession.getDefaultWebApplication() );

    	// The session configuration map is refreshed after initialization so that it reflects the
    	// new region.
    	serviceSession.updateConfigMap ();

	}

	/**
	 * Removes the region.
	 */
	public void removeRegion() throws VWException {

		serviceSession.checkSession();
  		cmdSession.initializeRegion( null,
									  true,
									  serviceSession.getDefaultWebApplication() );
	}

	/**
	 * Removes all regions.
	 */
	public void removeAllRegions() throws VWException {

		serviceSession.checkSession();

	   	cmdSession.initializeAllRegions(null);
	}

	/**
	 * Removes the workflow database.
	 */
	public void removeWorkflowDatabase() throws VWException 
	{
		serviceSession.checkSession();
        cmdSession.removeDatabase (null);

	}

	/**
	 * Removes the link flag for a given document.
	 *
	 * @param theDocument - Document ID to remove the linked flag
	 */
	public void removeLinkFlag(String theDocument) throws VWException {

		serviceSession.checkSession();
		cmdSession.removeLinkFlag(null, theDocument);

	}
	
	/**
	 * Gets the attribute information for the system administration.
	 * @return VWAttributeInfo containing the attributes information
	 * @throws VWException
	 */
	public VWAttributeInfo getAttributeInfo() throws VWException
	{
		serviceSession.checkSession();
		if (this.attributes == null) {
			fetchSystemWideConfig();
		}
		return new VWAttributeInfo(this.attributes);
	}
	
	/**
	 * Sets the attribute information for the system administration.
	 * @param theAttributeInfo containing the attributes information
	 * @throws VWException
	 */
	public void setAttributeInfo( VWAttributeInfo theAttributeInfo ) throws VWException
	{
		if (theAttributeInfo != null)
		{
			Hashtable theAttributes = theAttributeInfo.attributes;
			// The attribute table is taken by reference from the info object, and it is sent only
			// on commit.
			this.attributes = theAttributes;
		}
		else
		{
			this.attributes = null;
		}
	}
	
	protected Hashtable getAttributes() throws VWException {
	
		serviceSession.checkSession();
        if (systemWideFlags == 0) fetchSystemWideConfig();
        return attributes;

    }
	/**
	 * Sets the attributes. They are sent to the server on commit.
	 * @param theAttributes containing the attributes information
	 * @throws VWException
	 */
    protected void setAttributes(Hashtable theAttributes) throws VWException {

    	attributes = theAttributes;

    }

    /**
     * Returns a String array of all atrribute names.
     *
     * @return String Array of all attribute names.
     * @exception VWException
     */
    protected String[] getAttributeNames() throws VWException {

        serviceSession.checkSession();
        // Attributes are reloaded only while the flags are zero; otherwise the cached table,
        // possibly null, is passed through as it is.
        if (systemWideFlags == 0) attributes = getAttributes();
		return VWAttributeInfo.getAttributeNames(attributes);
    }

    /**
     * Returns the isolated region of the session as a string.
     * 
     * @return Returns a representation of the VWSystemAdministration object
     */
    public String toString()
    {
        return String.valueOf(this.serviceSession.isolatedRegion);
    }
	/**
	 * Appends an XML representation of the VWSystemAdministration to the
	 * provided StringBuffer.
	 *
	 * @param theBuffer StringBuffer to append the representation to.
	 * @exception VWException
	 */
	public void toXML (StringBuffer theBuffer) throws VWException {
		toXML(theBuffer,null);
	}
	protected void toXML ( StringBuffer theBuffer, String baseIndent ) throws VWException {

		if (theBuffer==null)
			throw new VWException("vw.api.VWSystemAdministrationNullBuffer","buffer parameter cannot be null.");

		// A null indent is treated as no indent, and each nested level adds one tab.
		if (baseIndent==null) baseIndent = "";
        String INDENT_0 =                 baseIndent;
        String INDENT_1 = INDENT_0      + "\t";
        String INDENT_2 = INDENT_1      + "\t";
             theBuffer.append(INDENT_0 +"<"+"SystemAdministration"+"\n");
             // These getters may contact the server, so building the XML can throw or refresh
             // cached values.
             theBuffer.append(INDENT_1 +"SessionTimeOut"+"=\""+getSessionTimeOut()+"\"\n");
             theBuffer.append(INDENT_1 +"StatisticsConsolidationInterval"+"=\""+getStatisticsConsolidationInterval()+"\"\n");
             theBuffer.append(INDENT_1 +"SystemWideFlags"+"=\""+getSystemWideFlags()+"\"");
             theBuffer.append(">\n");
             VWAttributeInfo theAttributeInfo = getAttributeInfo();
             theAttributeInfo.toXML(theBuffer,INDENT_1);
             theBuffer.append(INDENT_0 + "</"+"SystemAdministration"+">\n");


    }

}

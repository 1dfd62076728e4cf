/*
 * Base for named collections bound to a service session, where each object needs a command session
 * for one destination. The first two constructors ask the subclass's getDestination for that
 * destination, built from the session's service name and isolated region. They reuse a command
 * session that the service session's command session already holds for it, and create one only
 * when none is found. The third constructor takes a command session as given and never calls
 * getDestination.
 */
package filenet.vw.api;

import filenet.vw.server.VWCommandSession;

import java.io.Serializable;

abstract class VWPersistentCollection implements Serializable
{
    private static final long serialVersionUID = 7446L;

    static public String _get_FILE_DATE() {
        return "$Date:   01 Mar 2005 10:54:42  $";
    }

    static public String _get_FILE_AUTHOR() {
        return "$Author:   asmith  $";
    }

    static public String _get_FILE_REVISION() {
        return "$Revision:   1.17  $";
    }
        
    protected String FWobNum  = "F_WobNum";
    protected String name; // name of the collection
    protected VWCommandSession cmdSession = null;
    protected VWSession serviceSession;
    /**
     * Stays -1 unless the constructor that takes a user-centric server value sets it.
     */
    protected int userCentricServer = -1;
 
    protected VWPersistentCollection(
        String theName,
        VWSession theServiceSession
    )
        throws VWException
    {
        String dest;

        name = theName;
        serviceSession = theServiceSession;

        dest = getDestination(
            serviceSession.serviceName,
            serviceSession.isolatedRegion);

        // Check for existing session.
        cmdSession = serviceSession.cmdSession.findSession(dest);

        // A null from findSession means no session exists yet for this destination, so a new one
        // is created from the service session's command session.
        if (cmdSession == null)
        {
            // Create a new session.
            cmdSession = new VWCommandSession(serviceSession.cmdSession, dest);
        }
    }
    
    protected VWPersistentCollection(
            String theName,
            VWSession theServiceSession,
            int theUserCentricServer
        )
            throws VWException
        {
            String dest;

            name = theName;
            serviceSession = theServiceSession;
            userCentricServer = theUserCentricServer;
            
            
            dest = getDestination(
                serviceSession.serviceName,
                serviceSession.isolatedRegion);

            // Check for existing session.
            cmdSession = serviceSession.cmdSession.findSession(dest);

            if (cmdSession == null)            {
                // Create a new session.
                cmdSession = new VWCommandSession(serviceSession.cmdSession, dest);
            }
        }

    /**
     * Skips the destination lookup, so the command session supplied here is used as is.
     */
    protected VWPersistentCollection(
        String theName,
        VWSession theServiceSession,
        VWCommandSession theCmdSession
    )
        throws VWException
    {
        name = theName;
        serviceSession = theServiceSession;

        cmdSession = theCmdSession;
    }

    /**
     * Called from the base constructors before any subclass field initializers run, so
     * implementations can rely only on their arguments.
     */
    protected abstract String getDestination(
        String serviceName,
        int isolatedRegion
    );

    protected String getName()
    {
        return name;
    }

    /** 
     * Gets the VWSession associated with this object.
     * The VWSession is required to satisfy relationships between persistent
     * collection objects.
     */
    
    public VWSession getServiceSession()
    {
    	return serviceSession;
    } 
}

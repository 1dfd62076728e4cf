package filenet.vw.router;

import filenet.vw.api.VWException;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;

import java.io.Serializable;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * VWRouterConfig represents the configuration table for the router.
 */

public class VWRouterConfig implements Serializable {
    
    protected int isolatedRegion=-1;
    protected VWConfigResult configMap;
    protected VWRouter theService;
    protected boolean needUpdate=false;

    /**
     *	Construct a router config object.
     *
     * @param aMap               The config map of all defined queues and rosters.
     * @param anIsolatedRegion   The isolated region number.
     * @param aService			 The router handling this map.
     */
    public VWRouterConfig(VWConfigResult aMap, int anIsolatedRegion, VWRouter aService) {
	
		configMap = aMap;
		isolatedRegion = anIsolatedRegion;
		theService = aService;

    }

    /**
     * Search for the named process queue within config map.
     * @return null If no queue was found with named requested.
     *
     * @param aName The queue name we are looking for.
     */

    public VWConfigInfo findQueue(String aName) {

		VWConfigInfo theQueue = null;
		VWConfigInfo[] allQueues = configMap.getQueueConfigs();

		if (allQueues.length > 0) {

			for (int i=0; i < allQueues.length; i++)
                if (allQueues[i].getName().equals(aName)) {
					theQueue = allQueues[i];
			    	break;
				}
        }

		return theQueue;
    }

    /**
     * Search for the named process roster within config map.
     * @return null If no roster was found with named requested.
     *
     * @param aName The roster name we are looking for.
     */

    public VWConfigInfo findRoster(String aName) {

		VWConfigInfo theRoster = null;
		VWConfigInfo[] allRosters = configMap.getRosterConfigs();

		if (allRosters.length > 0) {

        	for (int i=0; i < allRosters.length; i++)
	        	if (allRosters[i].getName().equals(aName)) {
				theRoster = allRosters[i];
			    break;
		    }
        }

		return theRoster;
    }

    /**
     * Find the number of queues being tracked.
     *
     */
    public int  queueCount() {

	int count = 0;
	VWConfigInfo theQueue = null;
	VWConfigInfo[] allQueues = configMap.getQueueConfigs();
	    count = allQueues.length;

	return count;
    }

    /**
     *	Is the name given represents a queue name?
     *
     * @param  aName					The name of we are testing to be a queue.
     *
     * @return <code> true </code> if the named object is a queue name.
     */
	public boolean isQueue(String aName) {

		boolean result=false;

		if (findQueue(aName)!=null)
			result=true;

		return result;
	}

	/**
	 *
	 * Is the name given represents a roster name?
	 *
	 * @param  aName							The name of we are testing to be a roster.
	 *
     * @return <code> true </code> if the named object is a roster name.
	 */

	public boolean isRoster(String aName) {

		boolean result=false;

		if (findRoster(aName)!=null)
			result=true;

		return result;
	}

    /**
     *  Find where the named queue lives.
	 *
		 * @param  aName The name of the queue we are searching for current location.
	 * @return  A java.net.InetAddress object of the queue.
     */
    public InetAddress locateQueueServer(String aName){

		VWConfigInfo theQueue = findQueue(aName);
		return theQueue.getServerAddress();
    }

    /**
     *  Find where the named roster lives.
	 *
		 * @param  aName The name of the roster we are searching for current location.
	 * @return  A java.net.InetAddress object of the roster.
     */
	public InetAddress locateRosterServer(String aName){

	    VWConfigInfo theRoster = findRoster(aName);
	    return theRoster.getServerAddress();
	}

    /**
     *  Find the serverId for where the named queue lives.
	 *
		 * @param  aName The name of the queue we are searching for current location.
	 * @return  The server id of the queue.
     */
	public int locateQueueServerId(String aName){

		VWConfigInfo theQueue = findQueue(aName);
		return theQueue.getServerId();
    }

    /**
     *  Find the serverId for where the named roster lives.
	 *
		 * @param  aName The name of the roster we are searching for current location.
	 * @return  The server id of the roster.
     */
	public int locateRosterServerId(String aName){

	    VWConfigInfo theRoster = findRoster(aName);
	    return theRoster.getServerId();
	}

    /**
     *  Get the view id of the named queue.
	 *
		 * @param  aName The name of the queue we are searching for.
	 * @return  The view id of the queue.
     */
	public long getQueueViewId(String aName){

		VWConfigInfo theQueue = findQueue(aName);
		return theQueue.getViewId();
    }

    /**
     *  Get the view id of the named roster.
	 *
		 * @param  aName The name of the roster we are searching for.
		 * @return  The view id of the roster.
     */
	public long getRosterViewId(String aName){

	    VWConfigInfo theRoster = findRoster(aName);
	    return theRoster.getViewId();
	}

    /**
     *	Currently does nothing.
     */
    public void getServerIdAddresses() {

    	Hashtable result[] = null;
    }

    /**
     *	Get the isolated region number used to created this router.
     *
		 * @return The isolated region number.
     */
    public int getIsolatedRegion() {

		VWRouter.PrintToFile("VWRouterConfig isolatedregion...."+isolatedRegion);
		return isolatedRegion;
    }

    /**
     *	Set the config map for this router.
     */
    public void setConfigMap(VWConfigResult aMap) {
		configMap = aMap;
    }

	/**
		*	The configuration map is old, a new copy needs to be acquired for this
		* router.
	  *
	  * @return <code> true </code> if map is old.
		*/

	public boolean oldMap() {

		return needUpdate;
	}

    /**
     *	Update or get a new config map for this router.
	 * @exception VWException 	Thrown if update could not be achieved.
	 * @exception RemoteException  Thrown if an IPC error is occurred between this router, and PE.
     */
    public void updateMap() throws RemoteException, VWException {

		// The flag is set before the router call, so it stays true even when update throws.
		needUpdate = true;
		theService.update(isolatedRegion);
    }
}

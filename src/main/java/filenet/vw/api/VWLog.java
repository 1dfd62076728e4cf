package filenet.vw.api;

import filenet.vw.server.VWCommandSession;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents a log and provides handling of its data.
 */
public final class VWLog
{
	/** Query options for field selection. No options.  */
	public static final int QUERY_NO_OPTIONS = 0;

	/** Query options for field selection. Minimum values inclusive.        */
	public static final int QUERY_MIN_VALUES_INCLUSIVE = 0x20;

	/** Query options for field selection. Maximum values inclusive.        */
	public static final int QUERY_MAX_VALUES_INCLUSIVE = 0x40;

	/** Query options for field selection. Resolve names.   */
	public static final int QUERY_RESOLVE_NAMES = 0x2000;

	public static String _get_FILE_DATE()
	{	return "$Date:   29 Mar 2005 17:13:00  $";	}
	public static String _get_FILE_AUTHOR()
	{	return "$Author:   mdwane  $";	}
	public static String _get_FILE_REVISION()
	{	return "$Revision:   1.47  $";	}

	/**
	 * Name of the log for display purposes.
	 */
	protected String name;

	/**
	 * Array of LogSub Java objects.
	 */
	protected VWLogSub[] logServers = null;

	/**
	 * VWSession object that this log is associated with.
	 */
	protected VWSession serviceSession;

	/**
	 * Array of VWCommandSession objects.
	 */
	VWCommandSession[] cmdSessions = null;


	/**
	 * Constructor for a VWLog object.
	 *<br> <br>
	 *
	 * @param name
	 *            the name of a log to instantiate
	 * @param serviceSession
	 *            the session associated with this log object
	 * @throws VWException
	 *            b/e/w
	 */
	protected VWLog(String name, VWSession serviceSession) throws VWException
	{
		// assign the passed data to the corresponding member data
		this.name = name;
		// The constructor needs a live session because it contacts the session's command session
		// right away.
		this.serviceSession = serviceSession;



		// get the server ids
		Hashtable servers = serviceSession.cmdSession.getAllServers(null);

		Enumeration theServerIds = servers.keys();

		int serverCount = servers.size();

		Integer serverId = null;


		// One slot per server reported by getAllServers. Each existing session to a server is
		// reused, and a new one is created only when none is found.
		cmdSessions = new VWCommandSession[serverCount];

		// allocate and fetch a command session to each server
		for (int i = 0; i < serverCount; i++)
		{
			// Stops early if the enumeration has fewer keys than size() reported.
			if (!theServerIds.hasMoreElements())
			{
				break;
			}

			serverId = (Integer) theServerIds.nextElement();

			String dest = VWCommandSession.serverDestination(serviceSession.serviceName, serverId,
					serviceSession.isolatedRegion);

			cmdSessions[i] = serviceSession.cmdSession.findSession(dest);

			if (cmdSessions[i] == null)
			{
				cmdSessions[i] = new VWCommandSession(serviceSession.cmdSession, dest);
			}
		}


		// A log with no servers cannot be built. Later code relies on at least one session and one
		// sub-log.
		if (cmdSessions.length > 0)
		{
			logServers = new VWLogSub[cmdSessions.length];
		}
		else
		{
			throw new VWException("vw.api.LCmdSessionNotFound", "No Session found to server.");
		}

		// create the sublog array
		for (int i = 0; i < logServers.length; i++)
		{
			// Sub-logs line up index for index with cmdSessions.
			logServers[i] = new VWLogSub(name, serviceSession, cmdSessions[i]);
		}
	}

	/**
	 * Creates a VWLogQuery object based on specified criteria.
	 *<br> <br>
	 *
	 * Use <code>indexName = null</code> and parameters as null to search the default index
	 * or search based on a filter. If searching based on an index set <code>filter = null.</code>
 	 * If <code>indexName</code> is non-null, it should match one of the index definitions obtained from
	 * the method VWLogDefinition.getIndexes. If <code>minValues</code> is non-null and length is greater
	 * than zero, <code>maxValues</code> must be non-null and length greater than zero;
	 * and the <code>minValues </code>and <code>maxValues </code>arrays must
	 * be the same length.  Otherwise, an exception will be thrown. All of the fields in the index must
	 * be included in both <code>minValues</code> and <code>maxValues</code>.
	 *<br> <br>
	 * The QUERY_MIN_VALUES_INCLUSIVE and QUERY_MAX_VALUES_INCLUSIVE constants of
	 * the VWLog interface can be used to specify the specified minimum and maximum
	 * values are valid results to return.
	 *<br> <br>
	 *
	 * These are typically ORed together to specify inclusive minimum and
	 * maximum values (i.e., VW_QUERY_MIN_VALUES_INCLUSIVE |
	 * VW_QUERY_MAX_VALUES_INCLUSIVE).
	 *<br> <br>
	 *
	 * For example, if minValues = name="smith", age=20 and maxValues = name=*, age=40,
	 * all names starting with "smith" and whose age is 20 comes before all names that
	 * start with "smith".  The specified min and max values will be included only if
	 * the flags QUERY_MIN_VALUES_INCLUSIVE and QUERY_MAX_VALUES_INCLUSIVE constants
	 * of the VWLog were enabled, respectively.
	 *<br> <br>
	 *
	 * @param indexName
	 *            if this parameter is non-null, it is the name of an index on
	 *            which to search
	 * @param minValues
	 *            the lowest values in the key
	 * @param maxValues
	 *            the highest values in the key
	 * @param queryFlags
	 *            specify validity for minimum and maximum values
	 * @param filter
	 *            the filter expression for filter component of SQL query
	 * @param substitutionVars
	 *            an array of substitution variables used in the filter expression
	 * @return  a VWLogQuery object based on the submitted parameters
	 *
	 * @throws VWException
	 *           b/s/iEL
	 */
	public VWLogQuery startQuery(
			String indexName, 
			Object[] minValues, 
			Object[] maxValues, 
			int queryFlags, 
			String filter,
			Object[] substitutionVars
	) 
	throws VWException
	{
		if (indexName != null)
		{
			if (indexName.length() > 0)
			{
			}
		}

		// create the logQuery object
		return new VWLogQuery(this, indexName, minValues, maxValues, queryFlags, filter, substitutionVars, 3);
	}

	/**
	 * Return the parent VWSession object associated with this log object.
	 *<br> <br>
	 *
	 * @return  the VWSession object associated with this log object
	 */
	public VWSession getServiceSession()
	{
		return this.serviceSession;
	}


	/**
	 * This method override Object.toString.
	 *<br> <br>
	 *
	 * @return  the name of the log as a string.
	 */
	public String toString()
	{
		return this.name;
	}

	/**
	 * Set the buffer size that is used when fetching objects from this log
	 * object. Use to change number of retrieved objects per fetch.
	 *<br> <br>
	 *
	 * @param theNewSize
	 *            the size to set the log's fetch buffer to
	 *
	 * @throws VWException
	 *              sE/w
	 */
	public void setBufferSize(int theNewSize) throws VWException
	{
		// The size is checked before any sub-log changes, so an invalid size leaves every server's
		// buffer as it was.
		if (theNewSize < 1)
		{
			throw new VWException("vw.api.VWLogfetchBufferSizeInvalid", "Buffer size specified to fetch is not valid.");
		}

		for (int i = 0; i < logServers.length; i++)
		{
			logServers[i].setBufferSize(theNewSize);
		}
	}


	/**
	 * Fetch a VWLogDefinition object for this Log.
	 *<br> <br>
	 *
	 * @return  a VWLogDefinition object for this VWLog object
	 *
	 * @throws VWException
	 *              sE/w
	 */
	public VWLogDefinition fetchLogDefinition() throws VWException
	{
		// The definition comes only from the first server's session. The constructor guarantees at
		// least one.
		return cmdSessions[0].getLogDefinition(null, this.name);
	}


	/**
	 * Get number of logServers.
	 *<br> <br>
	 *
	 * @return  an integer representing the number of logServers
	 */
	protected int getServerCount()
	{
		int result = 0;

		// Returns 0 when logServers was never set.
		if (this.logServers != null)
		{
			result = this.logServers.length;
		}

		return result;
	}


	/**
	 * Returns the name of the log.
	 *<br> <br>
	 *
	 * @return  the name of the Log
	 */

	public String getName()
	{
		return this.name;
	}


	/**
	 * Get specific subLog.
	 *<br> <br>
	 *
	 * @param serverNumber
	 *            an int value that is the index into the array of logservers
	 * @return  VWLogSub object representing the indexed server in the array logServers
	 * @throws VWException
	 *          iEL
	 */
	protected VWLogSub getSubLog(int serverNumber) throws VWException
	{
		VWLogSub result = null;

		// Valid server numbers run from 0 to getServerCount() - 1. Anything else throws instead of
		// raising ArrayIndexOutOfBoundsException.
		if (serverNumber > -1 && serverNumber < logServers.length)
		{
			result = logServers[serverNumber];
		}
		else
		{
			throw new VWException("vw.api.LServerIdOutofRange", "Server Id's are out of range.");
		}

		return result;
	}


}

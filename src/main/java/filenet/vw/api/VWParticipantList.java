package filenet.vw.api;

import filenet.vw.server.VWSecurityQueryResults;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
	*User/Group list and attributes.  The VWParticipantList
	*returns a collection of VWParticipant elements.
	*/
public final class VWParticipantList implements java.io.Serializable 
{
        private static final long serialVersionUID = 471L;
        public static final int LIST_USER = 1;    // Users (Queues and individual users)
        public static final int LIST_GROUP = 2;  // Security Groups
	public static final int LIST_USER_AND_GROUP = 3;

	public static String _get_FILE_DATE() {return "$Date:   07 Jan 2005 14:24:12  $";}
	public static String _get_FILE_AUTHOR() {return "$Author:   kexample  $";}
	public static String _get_FILE_REVISION() {return "$Revision:   1.7  $";}

protected static final String DELIM = String.valueOf(":");

// Buffer size
protected int       bufferSize = 200;

protected VWParticipant [] fetchedObjects = null;
protected Long[] idList = null;

protected int      returnCount = 0;
protected int      fetchCount = 0;
protected boolean   queryIsOver = false;
protected String    lastRecord = null;

// Filter
protected int       listNameType = 0;

protected VWSession   session = null;
protected String    NCHServerName = null;
protected String    NCHServerDomain = null;
protected String    NCHServerOrganization = null;

protected String searchPattern;
protected String domain;
protected int searchType;
protected int sortType;
protected long rpcArgFlag;

/**
	* Constructs a VWParticipantList object.
	*/
protected VWParticipantList(VWSession theSession, int theBufferSize, int theListNameType, String theSearchPattern, String theDomain, int theSearchType, int theSortType, long theRpcArgFlag)
    throws VWException {
	session = theSession;
	if ( theBufferSize > 0) {
		bufferSize = theBufferSize;
	}

	listNameType = theListNameType;
	
    this.searchPattern = theSearchPattern;
    this.domain = theDomain;
    this.searchType = theSearchType;
    this.sortType = theSortType;
    this.rpcArgFlag = theRpcArgFlag;
    
	// Fetch first batch on construction to check for errors
	hasNext();
}

/**
	* Resets the next/hasNext current iterator position to the
	* beginning of the  list.  This will reissue the server fetch and will incur
	* an additional round trip.
	*/
public void resetFetch()
{
	// This only clears the position. The next hasNext or next call goes back to the server,
	// starting again from a null last record.
	queryIsOver = false;
	lastRecord = null;
	fetchedObjects = null;
	returnCount = 0;
	fetchCount = 0;
}

/**
	* Gets the next available object from the list.  Will charge an
	* additional round trip to fetch objects if necessary.
	* @return the object
	* @throws filenet.vw.api.VWException exception
	*/
public Object next() throws VWException
{
	Object result = null;

	// Go to the server if necessary
	if (fetchCount == returnCount)
	{
		dofetch();
	}

	// Fetch an object out of the current collection
	if (fetchCount != 0)
	{
		result = fetchedObjects[returnCount];
		returnCount++;
	}

	// return the object if any
	return result;
}

/**
        * Gets the next batch of objects from list.
	* @throws filenet.vw.api.VWException exception
	*/
protected void dofetch() throws VWException
{
        // If all objects fetched
	if (fetchCount == returnCount)
	{
		// The counters and the previous batch are cleared before the call, so if the server
		// returns null, nothing is counted again.
		returnCount = 0;
		fetchCount = 0;
		fetchedObjects = null;
		// If not over yet
		if (!queryIsOver)
		{
            // Check for any intervening session disconnects
            session.checkSession();

            if (NCHServerName == null)
				getNCHServerValues();

			// CALL TO PS FOR DATA, also requesting ids
            VWSecurityQueryResults qresult = session.cmdSession.fetchUserList(null, bufferSize, listNameType, lastRecord, searchPattern, domain, searchType, sortType, rpcArgFlag | 0x10000L);

            if (qresult != null) {
                fetchedObjects = qresult.fetchedObjects;
                
                // Strip organization and domain from the names on lower security types
                if (fetchedObjects != null && session.cmdSession.getSecurityType() < 1) {
                    for (int i=0; i<qresult.fetchedObjects.length; i++) {
                        fetchedObjects[i].setParticipantName(session.stripOrgAndDomain(fetchedObjects[i].getParticipantName()));
                    } // for
                }
                
				lastRecord = qresult.lastRecord;
				queryIsOver = qresult.queryIsOver;
				idList = qresult.idList;
			}
		} // end if

		// Reset the fetch count if we have any objects
		if (fetchedObjects != null)
		{
			fetchCount = fetchedObjects.length;
		}
	} // end if

	// ready for the next if an object count was established
	return;
}

/**
        * Returns true if more results are present.
	* @return boolean to indicate whether more results are present
	* @throws filenet.vw.api.VWException exception
	*/
public boolean hasNext() throws VWException
{
	// See if any objects to be had
	boolean result = true;

	if (!queryIsOver)
	{
		// If the fetch count is zero or we have returned them all
		// then this is the first or last time
		if (fetchCount == 0 || returnCount == fetchCount)
		{
			dofetch();
		}
	}

	// No if the last object has been returned
	if (queryIsOver && (returnCount == fetchCount))
	{
		result = false;
	}

	return result;
}

/**
	* Gets the name of the NCH server and its attributes.
	* @throws filenet.vw.api.VWException exception
	*/
protected void getNCHServerValues() throws VWException
{
	try
	{
		// Get the NCHServerName, if it wasn't set
		if (NCHServerName == null)
		{
			NCHServerName = session.getNCHServerName();
		}

		// Parse the NCH name
		if (NCHServerName != null)
		{
			// Tokenize the NCH name into its parts
			StringTokenizer stmp = new StringTokenizer(NCHServerName, DELIM, false);
			// The NCH name is split on ':' as first part, domain, organization. The first part is
			// skipped and missing later parts stay null.
			if (stmp.hasMoreTokens())
			{
				stmp.nextToken();
				if (stmp.hasMoreTokens())
				{
					NCHServerDomain = stmp.nextToken();
					if (stmp.hasMoreTokens())
						NCHServerOrganization = stmp.nextToken();
				}
			}
		}
	}
	catch(Exception ex)
	{
		// VWExceptions are passed on. Any other failure falls back to fixed domain and
		// organization values and clears the server name, so the lookup runs again on the next
		// fetch.
		if (ex instanceof VWException)
			throw (VWException)ex;

		NCHServerName = null;
		NCHServerDomain = "FileNetDomain";
		NCHServerOrganization = "FileNet";
	}
}

/**
	* Returns a string representation of this.
	* @return a string representation of this
	*/
public String toString()
{
	String theString = "";
    String separator = ",";
    int i=0;
    
    // Only the current batch is listed, comma-separated. An empty or missing batch gives null, not
    // an empty string.
    if (fetchedObjects != null && fetchedObjects.length > 0)
    {
        theString = fetchedObjects[i++].getParticipantName();
        
        while (i < fetchedObjects.length) {
            theString += separator + fetchedObjects[i++].getParticipantName();
        }
    }
    else
        theString = null;


	return theString;
}

}

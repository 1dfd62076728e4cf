package filenet.vw.api;

import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWEnvironmentDataQueryResults;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Defines an object that is used by VWSession to retrieve the
 * VWEnvironmentDataList objects from the VWCommandSession object.
 * 
 * @see VWSession
 */
final class VWEnvironmentDataList implements Serializable 
{
	private static final long serialVersionUID = 472L;
	
	public static String _get_FILE_DATE()
    { return "$Date:   07 Jan 2005 14:23:42  $"; }
	public static String _get_FILE_AUTHOR()
    { return "$Author:   jdoe  $"; }
	public static String _get_FILE_REVISION()
    { return "$Revision:   1.8  $"; }
    

    protected int    bufferSize = 200;  // Max number of records per buffer
    protected Collection fetchedObjects = null;
    protected int    returnCount = 0;    // Number of objects returned
    protected int    fetchCount = 0;     // Number of objects in current buffer
    protected boolean queryIsOver = false;
	protected VWEnvironmentData lastRecord = null;
    protected VWSession session = null;
    protected Map allUserRecords = null;

    protected VWEnvironmentDataQueryResults qresult = null;
    protected boolean throwException = true;
    
    /**
     * Creates a new VWEnvironmentDataList.
     * 
     * @param theCmdSession The command handler.
     * @param theSession The session used to fetch the records.
     * @param theBufferSize The number of objects to fetch.
     * @param bThrowException <code>true</code> will cause an <code>VWException</code> to be thrown. 
     * @exception VWException
     *                When a Java exception occurs during processing.
     */
    protected VWEnvironmentDataList(VWCommandSession theCmdSession, VWSession theSession, int theBufferSize, boolean bThrowException)
    	throws VWException 
    {
        // Store the fetch info
        session = theSession;
        // A zero or negative size keeps the default of 200.
        if (theBufferSize > 0)
            bufferSize = theBufferSize;
        throwException = bThrowException;
        
        // Ask for a fetch to init the fetch info in queue.
        hasNext();
    }
    
    protected void resetFetch()
    {
        queryIsOver = false;
		lastRecord = null;
        fetchedObjects = null;
        returnCount = 0;
        fetchCount = 0;
    }
    
    protected Object next() throws VWException 
    {
        Object result = null;
        
        if (fetchCount == returnCount)
        	dofetch();
        
        if (fetchCount != 0) {
	        // toArray() builds a new array on every call, so each next() costs time in proportion
	        // to the buffer size.
	        result = fetchedObjects.toArray()[returnCount];
            returnCount++;
        }
        
        return result;
    }
    
    protected void dofetch() throws VWException
    {
        // Only do a fetch if the current buffer has had all of its objects returned.
        if (fetchCount == returnCount) {
	        returnCount = 0;
	        fetchCount = 0;
	
	        // Don't do a fetch if there are no more objects to return.
	        if (!queryIsOver) {
		        // Do the fetch operation.
                session.checkSession();
		        // lastRecord is the resume point for the next page; null starts from the
		        // beginning.
		        qresult = session.cmdSession.fetchUserEnvironmentRecords(null, bufferSize, lastRecord, throwException);
		        
				// A null result keeps the old fetchedObjects and leaves fetchCount at zero.
				if (qresult != null) {
				    fetchedObjects = qresult.envDataTable.values();
					lastRecord = qresult.lastRecord;
					queryIsOver = qresult.queryIsOver;
					fetchCount = fetchedObjects.size();
				}
	        }
	
	    }
    }
    
    protected boolean hasNext() throws VWException 
    {
        boolean result = true;
        
	    if (fetchCount == returnCount)
	    	dofetch();
	    
	    // True while the current buffer still holds records that have not been returned.
	    result = returnCount < fetchCount;
	    
        return result;
    }
    
    protected Map getAllUserInfoRecords() throws VWException
    {
        allUserRecords = null;
        allUserRecords = new TreeMap();
        resetFetch();

        int cnt = 0;
        while (!queryIsOver) {
            // Marks the buffer as fully read so dofetch() always fetches the next page.
            returnCount = fetchCount;
            dofetch();
            if (qresult == null)
                break;
            // Records are merged into a TreeMap, so keys come back sorted and a key repeated
            // across pages keeps its last value.
            allUserRecords.putAll(qresult.envDataTable);
        }
        
        return allUserRecords;
    }
    
    protected String toCharString()       
    {
        String theString = "";
        theString = fetchedObjects.toString();
        return theString;
    }
}

/*
 * Wraps one work object returned by a query and carries out server operations on it and on batches
 * of such objects: fetching fields, locking, saving and unlocking, terminating, deleting,
 * reassigning, returning, and reading lock status and the return stack. Most operations share one
 * routing rule. When the source query has query type 1 and the service reports more than one
 * server, a per-queue command session is found or created for a destination built from queue name
 * and server id, and the call goes there with query type 2. Otherwise the call goes through the
 * query source's own command session. Batch methods treat element 0 as the reference for session,
 * query and routing, and return an exception array parallel to the input in which a null slot
 * means success; the single-element methods wrap them and throw the first slot's error.
 */
package filenet.vw.api;

import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkElementFields;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;

/**
 * Base class for a work object fetched by a query.
 * It holds the work object's fields, its work object id and the query it came from.
 */
abstract class VWWorkElement extends VWFieldsObject implements Serializable
{
	/**
	 * Fixed serialization version; changing it stops instances written with the old value from
	 * being read back.
	 */
	private static final long serialVersionUID = 7556L;

	/**
	 * Every server call reaches its command session, service session, query type, flags and
	 * user-bound setting through this reference, so it must be set before any fetch or batch
	 * operation.
	 */
	protected VWQuery sourceQuery;
	/**
	 * Identifies the work object to the server; its server id and queue id pick the per-queue
	 * destination on the multi-server path, and server replies in fetchFields, lockMany and
	 * unlockSave can replace it.
	 */
	protected VWWorkObjectID workObjectId;
	protected boolean bind;
	protected String  bindUser;
	/**
	 * Set together with exceptionDescription by setException and read back through
	 * getExceptionInstructionSheet.
	 */
	protected String  exceptionInstructionSheet;
	protected String  exceptionDescription;
	/**
	 * Stored by setCallMap, which also clears isExceptionMap.
	 */
	protected String  mapName;

    /**
     * Get the file date.
     * @return the file date.
     */
    public static String _get_FILE_DATE() { return "$Date:   07 Jan 2005 14:24:50  $"; }

    /**
     * Get the author of the file.
     * @return the author name.
     */
    public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }

    /**
     * Get the revision number of the file.
     * @return the revision number.
     */
    public static String _get_FILE_REVISION() { return "$Revision:   1.84  $"; }
    /**
     * setException sets this to true and setCallMap sets it to false, so whichever of the two was
     * called last decides the value.
     */
    protected boolean isExceptionMap = false;
    /**
     * User-name value that getOriginator, getLockedUser and getParticipantName return unchanged
     * instead of passing it to stripOrgAndDomain.
     */
    private static final String USER_NONE = "(NONE)";
        
    /**
     * Creates a work element from its field values, work object id and source query.
     */
    protected VWWorkElement(VWField[] fieldValues, VWWorkObjectID work_object_Id, VWQuery source)
    {
		// Stores the references as given, so the caller's field array and this element share the
		// same objects until a fetch or lock replaces the array.
		workObjectId = work_object_Id;
		fields = fieldValues;
		sourceQuery = source;
    }
    
    /**
     * Take an array of work elements and create an array of work object ids from them.
     * 
     * @param elements an array of work elements
     * @return the array of work object ids
     */
    static protected VWWorkObjectID[] getWorkObjectIds(VWWorkElement[] elements)
    {
    	// The output is index-aligned with the input: ids[i] belongs to elements[i], which lets
    	// the batch methods map server replies back to elements by position. An empty input gives
    	// an empty result, and a null element throws NullPointerException here.
    	VWWorkObjectID[] ids = new VWWorkObjectID[elements.length];
    	for (int i=0; i < ids.length; i++)
    	{
    		ids[i] = elements[i].workObjectId;
    	}
    	return ids;
    }
    
    /**
     * Fetches an object's particular field information.
     * 
     * @param resultType  determine which fields
     * @param lock		  should we leave this workflow object locked
     * @param overrideLock	should we override a lock from another user
     */
    protected void fetchFields(int resultType, boolean lock, boolean overrideLock) throws VWException
    {
        // results stays null until one of the fetch calls below assigns it; trynormal records
        // whether the multi-server branch has already done the fetch.
        Object[] results = null;
        boolean trynormal = true;
        
        // Per-queue routing applies only to query type 1. Every other query type falls through to
        // the query source's session further down.
        if (sourceQuery.queryType == 1)
        {
        	// The server count is asked of the service session on each call; with one server the
        	// fetch also goes through the query's own session.
        	int servers = sourceQuery.querySource.serviceSession.findNumberOfServers();
			if (servers > 1)	// Have to query the correct server 
			{
				// serverId starts as the work object's own server id and may be replaced by -1
				// below for a process queue.
				int serverId = workObjectId.getServerId();
				int queueId = workObjectId.getQueueId();
				// -999: the queue is not known yet
				if (queueId != -999)
				{
					// The queue name becomes part of the destination string, so it must come from
					// the same queueId that is checked for the process-queue type just below.
					String qName = sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
		        	if (VWQueue.QUEUE_TYPE_PROCESS == sourceQuery.querySource.serviceSession.getQueueType(queueId))
					{
					    // For a queue whose type is QUEUE_TYPE_PROCESS, the destination is built with server id -1
					    // instead of the work object's own server id.
					    serverId = -1;
					}

					// The destination combines service name, isolated region, queue name and
					// server id. findSession reuses a session already open for that destination,
					// and a new one is created from the main command session only when none is
					// found.
					String dest = VWCommandSession.queueDestination(sourceQuery.querySource.serviceSession.serviceName, sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
					VWCommandSession queueCmdSession = null;
					queueCmdSession = sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
					if ( queueCmdSession == null)
					{
						queueCmdSession = new VWCommandSession(sourceQuery.querySource.serviceSession.cmdSession, dest);
					}
					
					// Query type 2 replaces the query's own type on the per-queue session, while
					// the caller's resultType, lock and overrideLock flags and the query's
					// user-bound setting and flags are passed through.
					results = queueCmdSession.getWorkElementFields(null, 0, 2, new VWWorkObjectID[]{workObjectId}, resultType, lock, overrideLock, sourceQuery.userBoundQueueQuery, sourceQuery.queryFlags, 1);
					trynormal = false;
				}
				else
				{
					// With an unknown queue and no lock requested, or with FETCH_TYPE_ROSTER_ELEMENT,
					// trynormal stays true and the fetch goes through the query's session.
					if ((lock) && (resultType != VWFetchType.FETCH_TYPE_ROSTER_ELEMENT))
					{   // have to find out what server to lock it first then get the data.
						// Two-step path for an unknown queue. This first fetch goes through the
						// query's session with lock and overrideLock both false, only to learn the
						// real queue id from the returned work object id; the locking fetch then
						// follows on that queue's session.
						results = sourceQuery.querySource.cmdSession.getWorkElementFields(null, 0, sourceQuery.queryType, new VWWorkObjectID[]{workObjectId}, resultType, false, false, sourceQuery.userBoundQueueQuery, sourceQuery.queryFlags, 1);
				        
						System.out.println("type" + new Integer(sourceQuery.queryType) + ":" +sourceQuery);
					
						// A server error on the probe fetch is thrown here, before any lock is
						// attempted.
						if (results[0] instanceof VWException)
						{
							throw (VWException)results[0];
						}
						// If the probe returns something other than VWWorkElementFields, queueId
						// keeps -999 and that value goes to the name and type lookups below.
						if (results[0] instanceof VWWorkElementFields)
						{
							queueId = ((VWWorkElementFields)results[0]).workObjectId.getQueueId();
						}
						
						// Same destination building as the known-queue branch, now using the queue
						// id learned from the probe and the original server id.
						String qName = sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
			        	if (VWQueue.QUEUE_TYPE_PROCESS == sourceQuery.querySource.serviceSession.getQueueType(queueId))
						{
						    serverId = -1;
						}

						String dest = VWCommandSession.queueDestination(sourceQuery.querySource.serviceSession.serviceName, sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
						VWCommandSession queueCmdSession = null;
						queueCmdSession = sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
						if ( queueCmdSession == null)
						{
							queueCmdSession = new VWCommandSession(sourceQuery.querySource.serviceSession.cmdSession, dest);
						}
						
						// The second fetch does the actual locking with the caller's flags on the
						// queue session, and its results replace the probe's.
						results = queueCmdSession.getWorkElementFields(null, 0, 2, new VWWorkObjectID[]{workObjectId}, resultType, lock, overrideLock, sourceQuery.userBoundQueueQuery, sourceQuery.queryFlags, 1);
						trynormal = false;
					}
				}
			}
        }
        // Reached when no routed fetch happened: a single server, a query type other than 1, or an
        // unknown queue with no lock requested or with a roster-element fetch.
        if (trynormal)
        {
			results = sourceQuery.querySource.cmdSession.getWorkElementFields(null, 0, sourceQuery.queryType, new VWWorkObjectID[]{workObjectId}, resultType, lock, overrideLock, sourceQuery.userBoundQueueQuery, sourceQuery.queryFlags, 1);
			
        }
        
        // Exactly one result is expected for the single id sent, and any other count throws before
        // fields are touched.
        if(results.length != 1){
            throw new VWException("vw.api.WEFetchFieldsWrongResultSize","The field data fetched from the server was the wrong size.");
        }
        
		// A server-side error arrives as an array element rather than as a thrown exception, so it
		// is rethrown here.
		if(results[0] instanceof VWException){
			throw (VWException)results[0];
		}
		// Only a VWWorkElementFields result updates state; any other object type leaves fields and
		// workObjectId unchanged without an error. Both are replaced, so later calls use the id
		// the server returned.
		if(results[0] instanceof VWWorkElementFields){
			fields = ((VWWorkElementFields)results[0]).fields;
			workObjectId = ((VWWorkElementFields)results[0]).workObjectId;
		}                
    }
    
   
    /**
     * Locks every element in one server call and returns an exception array parallel to elements:
     * a null slot means that element is locked and its fields and id were refreshed. Null or empty
     * input, a null element, or an element whose query source name differs from element 0's throws
     * before any server call. Example: replies of fields, a VWException and a string give [null,
     * that exception, a new bad-return-type exception].
     */
    protected static VWException[] lockMany(VWWorkElement[] elements, boolean overrideLock, int resultType) throws VWException 
    {
    	if ((elements != null) && (elements.length >= 1))
    	{
    		if (elements[0] != null)
    		{
				// The session and source name of element 0 serve as the reference for the whole
				// batch.
				VWCommandSession cmdSession = elements[0].sourceQuery.querySource.cmdSession;
				String sourceName = elements[0].sourceQuery.querySource.name;
				// This loop checks every element, including index 0, before any server traffic, so
				// a failure here leaves nothing locked.
				for (int i = 0; i < elements.length; i++)
				{
					if (elements[i] == null)
					{
						throw new VWException("vw.api.WELockManyNoArrayElement", "WorkObject or Element is null. No object to lock at index {0}. ", new Integer(i));			        	                    									                
					}
					if (!sourceName.equals(elements[i].sourceQuery.querySource.name))
					{
						throw new VWException("vw.api.WELockManyElementsMismatchQuery", "WorkObject or Element must be from the same query.  Element {0} is not.", new Integer(i));			        	                    									                
					}
				}
				VWException[] results = null;
				Object[] objres = null;
				
				boolean trynormal = true;
                
                if (elements[0].sourceQuery.queryType == 1)
                {
					int servers = elements[0].sourceQuery.querySource.serviceSession.findNumberOfServers();
					if (servers > 1)	// Have to query the correct server 
					{
						// Element 0's server id and queue id choose the destination for the whole
						// batch; the loop below enforces that the other elements match them.
						int serverId = elements[0].workObjectId.getServerId();
						int queueId = elements[0].workObjectId.getQueueId();
						String qName = elements[0].sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
			        	if (VWQueue.QUEUE_TYPE_PROCESS == elements[0].sourceQuery.querySource.serviceSession.getQueueType(queueId))
						{
							serverId = -1;
						}
			        	
			        	// Routing uses element 0's queue, so every other element must carry the
			        	// same server id and queue id. Each element's raw server id is compared
			        	// with element 0's raw server id, not the adjusted serverId.
			        	if (elements.length > 1)
			        	{
				        	for (int i = 1; i < elements.length; i++)
				        	{
				        		// Example: element 0 on server 3, queue 7 and element 1 on server
				        		// 3, queue 8 fail the queue test, and the call throws before
				        		// anything is sent.
				        		if ((elements[i].workObjectId.getServerId() != elements[0].workObjectId.getServerId()) || (elements[i].workObjectId.getQueueId() != queueId))
				        		{
				        			throw new VWException("vw.api.WELockManyRosterQuerySameQueue", "WorkObjects or Elements must all reside from same queue on same server. No objects have been locked. ");			        	                    									                
				        		}
				        	}
			        	}
			        	
						// Built exactly as in fetchFields; an existing session for the destination
						// is reused before a new one is created.
						String dest = VWCommandSession.queueDestination(elements[0].sourceQuery.querySource.serviceSession.serviceName, elements[0].sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
						VWCommandSession queueCmdSession = null;
						queueCmdSession = elements[0].sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
						if ( queueCmdSession == null)
						{
							queueCmdSession = new VWCommandSession(elements[0].sourceQuery.querySource.serviceSession.cmdSession, dest);
						}
						// On this path the lock flag is true and the user-bound-queue argument is
						// false, whatever the query's own setting; query type 2 replaces the
						// query's type.
						objres = queueCmdSession.getWorkElementFields(null, 0, 2, VWWorkElement.getWorkObjectIds(elements), resultType, true, overrideLock, false, elements[0].sourceQuery.queryFlags, 0);
						trynormal = false;
					}
                }
                if (trynormal)
                {
                	// The normal path passes the query's own type and its userBoundQueueQuery
                	// setting, with lock forced to true.
                	objres = cmdSession.getWorkElementFields(null, 0, elements[0].sourceQuery.queryType, VWWorkElement.getWorkObjectIds(elements), resultType, true, overrideLock, elements[0].sourceQuery.userBoundQueueQuery, elements[0].sourceQuery.queryFlags, 0);
                }
                if (objres != null || objres.length > 0)
				{
					// One slot per server reply, index-aligned with elements through
					// getWorkObjectIds.
					results = new VWException[objres.length];
				}
				if (objres != null)
				{
					for (int i = 0; i < objres.length; i++)
					{
						// Reply i belongs to elements[i]. A fields reply refreshes that element in
						// place and leaves its slot null to signal success.
						if (objres[i] instanceof VWWorkElementFields)
						{
							elements[i].fields = ((VWWorkElementFields)objres[i]).fields;
							elements[i].workObjectId = ((VWWorkElementFields)objres[i]).workObjectId;
							results[i] = null;
						}
						else if (objres[i] instanceof VWException)
						{
							results[i] = (VWException)objres[i];
						}
						else if (objres[i] instanceof Exception)
						{
							// Exceptions of other types are wrapped, and only their message is
							// kept.
							results[i] = new VWException("vw.api.WElockManyBadExecption", "Server Exception {0}", ((Exception)objres[i]).getMessage());			        	                    						
						}
						else
						{
							// Any other reply object is wrapped with the object itself as the
							// message argument.
							results[i] = new VWException("vw.api.WElockManyBadReturnType", "Server Exception {0}", objres[i]);			        	                    											
						}
					}
					return results;
				}
				return results;
    			
    		}
    		else
    		{
    			// A null element 0 gets its own error with index 0, because the rest of the method
    			// reads element 0's query and session.
    			throw new VWException("vw.api.WELockManyNoArrayElement", "WorkObject or Element is null. No object to lock at index {0}. ", new Integer(0));			        	                    									                    			
    		}
    	}
		// Reached for a null or zero-length array.
		throw new VWException("vw.api.WELockManyNoElements", "WorkObject or Element is not defined. No object to lock.");
    }

    /**
     * Marks this work element to use the given exception instruction sheet and description.
     *
	 * @param anInstructionSheetName	Instruction sheet name
	 * @param aDescription				Comment of the instruction sheet
     */
    protected void setException(String anInstructionSheetName, String aDescription) throws VWException
    {
		// No validation is done here: null names are stored as given, and nothing is sent to the
		// server until a save passes these values on.
		exceptionInstructionSheet = anInstructionSheetName;
		exceptionDescription = aDescription;
    	isExceptionMap = true;
    }

	protected String getExceptionInstructionSheet()
	{
		return exceptionInstructionSheet;
    }

	protected String getExceptionDescription()
	{
		return exceptionDescription;
    }

    /**
     * Saves, unlocks and/or dispatches all elements in one server call, as chosen by saveType and
     * the flags, and returns an exception array parallel to elements in which null means success.
     * With saveType 0 no field values are sent; otherwise each element's update fields are
     * collected, provided element 0 has any. Each successful element has its altered-fields flag
     * cleared, and it takes the new id when the server returns one.
     */
    protected static VWException[] unlockSave(VWWorkElement[] elements, int saveType, boolean bindAll, String userToBind, String exISheetName, String exDescription, boolean isExMap, boolean unlockAll, boolean dispatchAll) throws VWException 
    {
    	if ((elements != null) && (elements.length >= 1))
    	{
    		if (elements[0] != null)
    		{
				VWCommandSession cmdSession = elements[0].sourceQuery.querySource.cmdSession;
				String sourceName = elements[0].sourceQuery.querySource.name;
				// values stays null when saveType is 0 or element 0 has no update fields, and the
				// server call then receives null for the values argument.
				VWField[][] values = null;
	            if (saveType != 0) 
				{
		            // Element 0 decides whether values are gathered at all: if its getUpdateFields
		            // returns null, the other elements' changes are not collected either.
		            VWField[] fields = elements[0].getUpdateFields();		            		
		            if (fields != null)
		            {
		            	// The outer array is indexed like elements, and each inner array is
		            	// whatever that element's getUpdateFields returns.
		            	values = new VWField[elements.length][];
					
						for (int i = 0; i < elements.length; i++)
						{
							// The null and same-source checks run only on this path, that is, when
							// saveType is non-zero and element 0 has update fields.
							if (elements[i] == null)
							{
							    throw new VWException("vw.api.WEUnlockSaveNoArrayElement", "WorkObject or Element is null. No object to save, unlock and/or dispatch at array {0}. ", new Integer(i));			        	                    									                
							}
							if (!sourceName.equals(elements[i].sourceQuery.querySource.name))
							{
							    throw new VWException("vw.api.WEUnlockSaveElementsNotOfOneQuery", "WorkObject or Element {0}, not from same query source {1}. ", new Integer(i), sourceName);			        	                    									                
							}
							values[i] = elements[i].getUpdateFields();					
						}
		            }
				}				
				VWException[] results = null;
				Object[] objres = null;
				
				boolean trynormal = true;
                
                if (elements[0].sourceQuery.queryType == 1)
                {
					int servers = elements[0].sourceQuery.querySource.serviceSession.findNumberOfServers();
					if (servers > 1)	// Have to query the correct server 
					{
						// Routing follows lockMany: element 0's server and queue choose the
						// destination, and -1 replaces the server id for a process queue.
						int serverId = elements[0].workObjectId.getServerId();
						int queueId = elements[0].workObjectId.getQueueId();
						String qName = elements[0].sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
			        	if (VWQueue.QUEUE_TYPE_PROCESS == elements[0].sourceQuery.querySource.serviceSession.getQueueType(queueId))
						{
							serverId = -1;
						}
			        	
			        	if (elements.length > 1)
			        	{
				        	for (int i = 1; i < elements.length; i++)
				        	{
				        		// Every element must match element 0's raw server id and queue id.
				        		// A mismatch throws before any save, so nothing is changed.
				        		if ((elements[i].workObjectId.getServerId() != elements[0].workObjectId.getServerId()) || (elements[i].workObjectId.getQueueId() != queueId))
				        		{
				        			throw new VWException("vw.api.WELockManyRosterQuerySameQueue", "WorkObjects or Elements must all reside from same queue on same server. No objects have been locked. ");			        	                    									                
				        		}
				        	}
			        	}
			        	
						String dest = VWCommandSession.queueDestination(elements[0].sourceQuery.querySource.serviceSession.serviceName, elements[0].sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
						VWCommandSession queueCmdSession = null;
						queueCmdSession = elements[0].sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
						if ( queueCmdSession == null)
						{
							queueCmdSession = new VWCommandSession(elements[0].sourceQuery.querySource.serviceSession.cmdSession, dest);
						}
				        // On the per-queue path query type 2 replaces the query's type, and the
				        // last two arguments are false; the normal path below passes the query's
				        // userBoundQueueQuery in the last position.
				        objres = queueCmdSession.unlockSave(null, 0, 2, VWWorkElement.getWorkObjectIds(elements), saveType, values, bindAll, userToBind, exISheetName, exDescription, isExMap, unlockAll, dispatchAll, false, false);			        	                    									                
						trynormal = false;
					}
                }
                if (trynormal)
                {
			        objres = cmdSession.unlockSave(null, 0, elements[0].sourceQuery.queryType, VWWorkElement.getWorkObjectIds(elements), saveType, values, bindAll, userToBind, exISheetName, exDescription, isExMap, unlockAll, dispatchAll, false, elements[0].sourceQuery.userBoundQueueQuery);
                }				
				if (objres != null || objres.length > 0)
				{
					results = new VWException[objres.length];
				}
				if (objres != null)
				{
					for (int i = 0; i < objres.length; i++)
					{
						// A returned id replaces the element's id, so later calls address the work
						// object as the server now knows it.
						if (objres[i] instanceof VWWorkObjectID)
						{
							elements[i].workObjectId = (VWWorkObjectID)objres[i]; 
                            results[i] = null;
                            elements[i].resetAlteredFieldsFlag();
						}
						else if (objres[i] == null)
						{
                            results[i] = null;
                            elements[i].resetAlteredFieldsFlag();
						}
						else if (objres[i] instanceof VWException)
						{
							// On any error reply the altered flag is left set, so the element
							// still reports its edits as altered.
							results[i] = (VWException)objres[i];
						}
						else if (objres[i] instanceof Exception)
						{
							results[i] = new VWException("vw.api.WEunlockManyBadExecption", "Server Exception {0}", ((Exception)objres[i]).getMessage());			        	                    						
						}
						else
						{
							results[i] = new VWException("vw.api.WEunlockManyBadReturnType", "Server Exception {0}", objres[i]);			        	                    											
						}
					}
					return results;
				}
				return results;
    			
    		}
    		else
    		{
            	throw new VWException("vw.api.WEUnlockSaveNoArrayElement", "WorkObject or Element is null. No object to save, unlock and/or dispatch at index {0}. ", new Integer(0));
    		}
    	}
		throw new VWException("vw.api.WEUnlockSaveNoElements", "WorkObject or Element is null. No object to save, unlock and/or dispatch. ");
    }

    /**
     * Unlock multiple work objects.
     * 
     * @param elements array of work elements currently locked
     */
    static protected VWException[] unlockMany(VWWorkElement[] elements, boolean dispatch) throws VWException
    {
		// saveType 0 means no field values are sent. unlockAll is true, there is no binding, user
		// or exception map, and only the dispatch flag comes from the caller.
		return unlockSave(elements, 0, false, null, null, null, false, true, dispatch);
    }

    /**
     * Terminates every element in one server call and returns an exception array parallel to
     * elements, in which null marks success; the elements themselves are not modified. Elements
     * after the first are null-checked only on the multi-server path, where each must also share
     * element 0's server id and queue id.
     */
    static protected VWException[] terminateMany(VWWorkElement[] elements) throws VWException
    {
    	if ((elements != null) && (elements.length >= 1))
    	{
    		VWCommandSession cmdSession = null;
    		
    		if (elements[0] != null)
    		{
				// Element 0's query source session is used for the normal path; no source-name
				// comparison is made across elements here.
				cmdSession = elements[0].sourceQuery.querySource.cmdSession;
				
				VWException[] results = null;
				
				boolean trynormal = true;
				Object[] objres = null;
                
                if (elements[0].sourceQuery.queryType == 1)
                {
					int servers = elements[0].sourceQuery.querySource.serviceSession.findNumberOfServers();
					if (servers > 1)	// Have to query the correct server 
					{
						int serverId = elements[0].workObjectId.getServerId();
						int queueId = elements[0].workObjectId.getQueueId();
						String qName = elements[0].sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
			        	if (VWQueue.QUEUE_TYPE_PROCESS == elements[0].sourceQuery.querySource.serviceSession.getQueueType(queueId))
						{
							serverId = -1;
						}
			        	
			        	if (elements.length > 1)
			        	{
				        	for (int i = 1; i < elements.length; i++)
				        	{
				            	if (elements[i] == null)
								{
				            		throw new VWException("vw.api.WETerminateManyNoArrayElement", "WorkObject or Element is null. No object to terminate at index {0}. ", new Integer(i));
								}
				            	if ((elements[i].workObjectId.getServerId() != elements[0].workObjectId.getServerId()) || (elements[i].workObjectId.getQueueId() != queueId))
				        		{
				            		throw new VWException("vw.api.WELockManyRosterQuerySameQueue", "WorkObjects or Elements must all reside from same queue on same server. No objects have been locked. ");			        	                    									                
				        		}
				        	}
			        	}
			        	
						String dest = VWCommandSession.queueDestination(elements[0].sourceQuery.querySource.serviceSession.serviceName, elements[0].sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
						VWCommandSession queueCmdSession = null;
						queueCmdSession = elements[0].sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
						if ( queueCmdSession == null)
						{
							queueCmdSession = new VWCommandSession(elements[0].sourceQuery.querySource.serviceSession.cmdSession, dest);
						}
						
						trynormal = false;
						// The per-queue call uses query type 2 and false for both trailing flags,
						// while the normal path passes the query's userBoundQueueQuery last.
						objres = queueCmdSession.terminateWorkObject(null, 0, 2, VWWorkElement.getWorkObjectIds(elements), false, false);
					}
                }				
                if (trynormal)
                {
					objres = cmdSession.terminateWorkObject(null, 0, elements[0].sourceQuery.queryType, VWWorkElement.getWorkObjectIds(elements), false, elements[0].sourceQuery.userBoundQueueQuery);
                }
				
				if (objres != null || objres.length > 0)
				{
					results = new VWException[objres.length];
				}
				if (objres != null)
				{
					for (int i = 0; i < objres.length; i++)
					{
						// For terminate a null reply is the only success value; any non-exception
						// object becomes a bad-return-type error.
						if (objres[i] == null)
						{
                            results[i] = null;
						}
						else if (objres[i] instanceof VWException)
						{
							results[i] = (VWException)objres[i];
						}
						else if (objres[i] instanceof Exception)
						{
							results[i] = new VWException("vw.api.WEterminateManyBadExecption", "Server Exception {0}", ((Exception)objres[i]).getMessage());			        	                    						
						}
						else
						{
							results[i] = new VWException("vw.api.WEterminateManyBadReturnType", "Server Exception {0}", objres[i]);			        	                    											
						}
					}
					return results;
				}
				return results;
    		}
    		else
    		{
               throw new VWException("vw.api.WETerminateManyNoArrayElement", "WorkObject or Element is null. No object to terminate at index {0}. ", new Integer(0));
    		}
    	}
		throw new VWException("vw.api.WETerminateManyNoElements", "WorkObject or Element is null. No object to terminate. ");
    }

    /**
     * Deletes every element in one server call, passing overrideLock and force through, and
     * returns an exception array parallel to elements with null for success. It uses the same
     * element-0 routing and same-server, same-queue rule as terminateMany, and elements are left
     * unmodified.
     */
    static protected VWException[] deleteMany(VWWorkElement[] elements, boolean overrideLock, boolean force) throws VWException
    {
    	if ((elements != null) && (elements.length >= 1))
    	{
    		VWCommandSession cmdSession = null;
    		
    		if (elements[0] != null)
    		{
				cmdSession = elements[0].sourceQuery.querySource.cmdSession;
				
				VWException[] results = null;
				
				boolean trynormal = true;
				Object[] objres = null;
                
                if (elements[0].sourceQuery.queryType == 1)
                {
					int servers = elements[0].sourceQuery.querySource.serviceSession.findNumberOfServers();
					if (servers > 1)	// Have to query the correct server 
					{
						int serverId = elements[0].workObjectId.getServerId();
						int queueId = elements[0].workObjectId.getQueueId();
						String qName = elements[0].sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
			        	if (VWQueue.QUEUE_TYPE_PROCESS == elements[0].sourceQuery.querySource.serviceSession.getQueueType(queueId))
						{
							serverId = -1;
						}
			        	
			        	if (elements.length > 1)
			        	{
				        	for (int i = 1; i < elements.length; i++)
				        	{
				            	if (elements[i] == null)
								{
				            		throw new VWException("vw.api.WEDeleteManyNoArrayElement", "WorkObject or Element is null. No object to terminate at index {0}. ", new Integer(i));
								}
				            	if ((elements[i].workObjectId.getServerId() != elements[0].workObjectId.getServerId()) || (elements[i].workObjectId.getQueueId() != queueId))
				        		{
				            		throw new VWException("vw.api.WELockManyRosterQuerySameQueue", "WorkObjects or Elements must all reside from same queue on same server. No objects have been locked. ");			        	                    									                
				        		}
				        	}
			        	}
			        	
						String dest = VWCommandSession.queueDestination(elements[0].sourceQuery.querySource.serviceSession.serviceName, elements[0].sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
						VWCommandSession queueCmdSession = null;
						queueCmdSession = elements[0].sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
						if ( queueCmdSession == null)
						{
							queueCmdSession = new VWCommandSession(elements[0].sourceQuery.querySource.serviceSession.cmdSession, dest);
						}
						
						trynormal = false;
						// The per-queue delete uses query type 2, and its last two flags are
						// false.
						objres = queueCmdSession.deleteWorkObject(null, 0, 2, VWWorkElement.getWorkObjectIds(elements), overrideLock, force, false, false);
					}
                }				
                if (trynormal)
                {
					objres = cmdSession.deleteWorkObject(null, 0, elements[0].sourceQuery.queryType, VWWorkElement.getWorkObjectIds(elements), overrideLock, force, false, elements[0].sourceQuery.userBoundQueueQuery);
                }
				
				if (objres != null || objres.length > 0)
				{
					results = new VWException[objres.length];
				}
				if (objres != null)
				{
					for (int i = 0; i < objres.length; i++)
					{
						// A null reply means that element was deleted; errors are kept or wrapped
						// as in the other batch methods.
						if (objres[i] == null)
						{
                            results[i] = null;
						}
						else if (objres[i] instanceof VWException)
						{
							results[i] = (VWException)objres[i];
						}
						else if (objres[i] instanceof Exception)
						{
							results[i] = new VWException("vw.api.WEDeleteManyBadExecption", "Server Exception {0}", ((Exception)objres[i]).getMessage());			        	                    						
						}
						else
						{
							results[i] = new VWException("vw.api.WEDeleteManyBadReturnType", "Server Exception {0}", objres[i]);			        	                    											
						}
					}
					return results;
				}
				return results;
    		}
    		else
    		{
        	    throw new VWException("vw.api.WEDeleteManyNoArrayElement", "WorkObject or Element is null. No object to delete at index {0}. ", new Integer(0));
    		}
    	}
		throw new VWException("vw.api.WEDeleteManyNoElements", "WorkObject or Element is null. No object to delete. ");
    }
    
    /**
     * Locks only this element through lockMany and turns a non-null first slot into a thrown
     * exception; a null array or null slot means the lock succeeded and returns normally.
     */
    protected void lock(boolean overrideLock, int resultType) throws VWException
    {
		// With a one-element array, lockMany's checks and routing apply to this element alone, and
		// on success this element's fields and id are refreshed in place.
		Object[] rets = lockMany(new VWWorkElement[]{this},overrideLock,resultType);
		if (rets != null && rets[0] != null)
		{
			if (rets[0] instanceof VWException)
			{
				throw (VWException)rets[0];
			}
			if (rets[0] instanceof Exception)
			{
				throw new VWException("vw.api.WElockFailedEx", "Lock failed {0}",((VWException)rets[0]).getMessage());			        	                    									                
			}
			throw new VWException("vw.api.WElockFailed", "Lock failed {0}",rets[0]);			        	                    									                
		}
    }

    protected void unlock(boolean dispatch) throws VWException
    {
		// Goes through unlockSave with saveType 0, so no field values are saved; a returned id
		// replaces workObjectId, and the altered flag is cleared on success.
		Object[] rets = unlockMany(new VWWorkElement[]{this},dispatch);
		if (rets != null && rets[0] != null)
		{
			if (rets[0] instanceof VWException)
			{
				throw (VWException)rets[0];
			}
			if (rets[0] instanceof Exception)
			{
				throw new VWException("vw.api.WEunlockFailedEx", "UnLock failed {0}",((VWException)rets[0]).getMessage());			        	                    									                
			}
			throw new VWException("vw.api.WEunlockFailed", "UnLock failed {0}",rets[0]);			        	                    									                
		}
    }

    protected void terminate() throws VWException
    {
		// Terminate has no options; a null first slot means the work object was terminated.
		Object[] rets = terminateMany(new VWWorkElement[]{this});
		if (rets != null && rets[0] != null)
		{
			if (rets[0] instanceof VWException)
			{
				throw (VWException)rets[0];
			}
			if (rets[0] instanceof Exception)
			{
				throw new VWException("vw.api.WEterminateFailedEx", "Terminate failed {0}",((VWException)rets[0]).getMessage());			        	                    									                
			}
			throw new VWException("vw.api.WEterminateFailed", "Terminate failed {0}",rets[0]);			        	                    									                
		}
    }

    protected void delete(boolean overrideLock, boolean force) throws VWException
    {
		// overrideLock and force are passed unchanged to deleteMany.
		Object[] rets = deleteMany(new VWWorkElement[]{this}, overrideLock, force);
		if (rets != null && rets[0] != null)
		{
			if (rets[0] instanceof VWException)
			{
				throw (VWException)rets[0];
			}
			if (rets[0] instanceof Exception)
			{
				throw new VWException("vw.api.WEDeleteFailedEx", "Delete failed {0}",((VWException)rets[0]).getMessage());			        	                    									                
			}
			throw new VWException("vw.api.WEDeleteFailed", "Delete failed {0}",rets[0]);			        	                    									                
		}
    }

    /**
     * Fetches work object locked status.
     * @return the locked status value
     */
    protected int fetchLockedStatus() throws VWException
    {
        // -1 is only the initial value: a Byte reply replaces it, and every other outcome throws.
        int intResult=-1;
        // Always sent through the query source's own session, with no per-queue routing even on
        // multi-server setups.
        Object[] results = sourceQuery.querySource.cmdSession.getLockStatus(null, 0, sourceQuery.queryType, new VWWorkObjectID[]{workObjectId}, false, sourceQuery.userBoundQueueQuery);
        
        if(results.length != 1){
            throw new VWException("vw.api.WEFetchLockedStatusWrongResultSize","The field data fetched from the server was the wrong size.");
        }
        
		if(results[0] instanceof Byte){
		    // The status arrives as a Byte and is widened to int with its sign kept, so it lies
		    // between -128 and 127.
		    intResult = ((Byte)results[0]).intValue();
		 }
		else {
			if(results[0] instanceof VWException){
				throw (VWException)results[0];
			}
			else{
				throw new VWException("vw.api.WEFetchLockedStatusWrongType","The locked status data fetched from the server was the wrong type.");
			}
		}
		
		return intResult;
    }       
    
    protected VWField getField(String fieldName)
    {
		return super.getField(fieldName);
    }
           
    protected boolean hasFieldName(String fieldName) throws VWException 
    {
        return super.hasFieldName(fieldName);
    }
        
	protected boolean getIsAltered()
	{
		return super.getIsAltered();
    }

    protected String getWorkObjectNumber() throws VWException
    {
        return super.getWorkObjectNumber();
    }
        
    protected void doReassign(VWWorkElement[] elements, int saveType, String theDomainName, String participantName, boolean delegateFlag, String queueName, String exISheetName, String exDescription, boolean isExMap, long argFlag) throws VWException
    {
    	// Rejects null and the empty string before any server contact.
    	if (participantName == null || participantName.length() < 1)
    	{
    	    throw new VWException("vw.api.VWWorkElementReAssignNullParticipant", "participant is null");
    	}
		// Routing and values come from elements[0], not from this element; other entries in the
		// array are ignored.
		VWCommandSession cmdSession = elements[0].sourceQuery.querySource.cmdSession;
		VWField[] values = null;
		if (saveType != 0) 
		{
			// With a non-zero saveType, only elements[0]'s update fields are sent with the
			// reassignment.
			values = elements[0].getUpdateFields();
		}
		boolean trynormal = true;
        if (elements[0].sourceQuery.queryType == 1)
        {
			int servers = elements[0].sourceQuery.querySource.serviceSession.findNumberOfServers();
			if (servers > 1)	// Have to query the correct server 
			{
				int serverId = elements[0].workObjectId.getServerId();
				int queueId = elements[0].workObjectId.getQueueId();
				String qName = elements[0].sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
	        	if (VWQueue.QUEUE_TYPE_PROCESS == elements[0].sourceQuery.querySource.serviceSession.getQueueType(queueId))
				{
					serverId = -1;
				}
	        	
				String dest = VWCommandSession.queueDestination(elements[0].sourceQuery.querySource.serviceSession.serviceName, elements[0].sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
				VWCommandSession queueCmdSession = null;
				queueCmdSession = elements[0].sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
				if ( queueCmdSession == null)
				{
					queueCmdSession = new VWCommandSession(elements[0].sourceQuery.querySource.serviceSession.cmdSession, dest);
				}
				trynormal = false;
		        // No same-queue check is needed, because only elements[0]'s id is sent. Anything
		        // the call returns is discarded, so the element's fields and id stay as they were.
		        queueCmdSession.doReassign(null, 0, 2, elements[0].workObjectId, saveType, theDomainName, participantName, delegateFlag, queueName, values, exISheetName, exDescription, isExMap, false, false, argFlag);
			}
        }
        if (trynormal)
        {
        	cmdSession.doReassign(null, 0, elements[0].sourceQuery.queryType, elements[0].workObjectId, saveType, theDomainName, participantName, delegateFlag, queueName, values, exISheetName, exDescription, isExMap, false, elements[0].sourceQuery.userBoundQueueQuery, argFlag);			        	                    									                
        }
    }
    
    protected void doReturn(VWWorkElement[] elements, int saveType, String exISheetName, String exDescription, boolean isExMap) throws VWException
    {
		// Uses only elements[0], and sends its update fields when saveType is non-zero, as
		// doReassign does.
		VWCommandSession cmdSession = elements[0].sourceQuery.querySource.cmdSession;
		VWField[] values = null;
		if (saveType != 0) 
		{
			values = elements[0].getUpdateFields();
		}
		boolean trynormal = true;
        if (elements[0].sourceQuery.queryType == 1)
        {
			int servers = elements[0].sourceQuery.querySource.serviceSession.findNumberOfServers();
			if (servers > 1)	// Have to query the correct server 
			{
				int serverId = elements[0].workObjectId.getServerId();
				int queueId = elements[0].workObjectId.getQueueId();
				String qName = elements[0].sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
	        	if (VWQueue.QUEUE_TYPE_PROCESS == elements[0].sourceQuery.querySource.serviceSession.getQueueType(queueId))
				{
					serverId = -1;
				}
	        	
				String dest = VWCommandSession.queueDestination(elements[0].sourceQuery.querySource.serviceSession.serviceName, elements[0].sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
				VWCommandSession queueCmdSession = null;
				queueCmdSession = elements[0].sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
				if ( queueCmdSession == null)
				{
					queueCmdSession = new VWCommandSession(elements[0].sourceQuery.querySource.serviceSession.cmdSession, dest);
				}
				trynormal = false;
		        // The per-queue path passes query type 2 and false for the trailing flags; the
		        // return value is not used.
		        queueCmdSession.doReturn(null, 0, 2, elements[0].workObjectId, saveType, values, exISheetName, exDescription, isExMap, false, false);
			}
        }
        if (trynormal)
        {
        	cmdSession.doReturn(null, 0, elements[0].sourceQuery.queryType, elements[0].workObjectId, saveType, values, exISheetName, exDescription, isExMap, false, elements[0].sourceQuery.userBoundQueueQuery);			        	                    									                
        }
    }
    
    protected VWStepProcessorInfo fetchStepProcessorInfo() throws VWException
    {
		VWStepProcessorInfo result=null;
 
	    // A processor id of -1 skips the lookup, and the method then returns null.
	    int processorId = getProcessorId();
	    if(processorId != -1){
	        // The lookup passes the service session's webAppId along with the processor id.
	        result = sourceQuery.querySource.cmdSession.getStepProcessorById(null, processorId,sourceQuery.querySource.serviceSession.webAppId);
	    }
	    
	    if (result != null)
	    {
	    	// Default and isolated-region web application ids are attached only when the lookup
	    	// returned an object.
	    	result.setDefaultWebAppId(sourceQuery.querySource.serviceSession.getDefaultWebApplication());
	    	result.setIsolatedRegionWebAppId(sourceQuery.querySource.serviceSession.getIsolatedRegionWebApp());
	    }
	    
	    return result;
	}
        
    protected VWProcess fetchProcess(int workSpaceId, int workClassId, String workflowNumber) throws VWException
    {
    	// No per-queue routing; the work space id, work class id and workflow number are passed
    	// through as given.
    	VWProcess process = sourceQuery.querySource.cmdSession.getProcess(null, workSpaceId, workClassId, workflowNumber);
    	return process; 
    }
    
    protected void setCallMap(String aMapName) throws VWException
    {
		// Only the flag is cleared; the stored exception sheet name and description keep their
		// earlier values.
		mapName = aMapName;
    	isExceptionMap = false;
    }

	protected String getCallMap()
	{
		return mapName;
    }
	
	protected boolean getIsExceptionMap()
	{
		return isExceptionMap;
    }

    protected String getOriginator() throws VWException
    {
    	String result = null;
        // A null value from the superclass is returned as null without contacting the service
        // session.
        String tmpval = super.getOriginator();
        if (tmpval != null)
        {
        	// The comparison is exact and case-sensitive: only "(NONE)" itself is passed through,
        	// and any other non-null name has its organisation and domain removed by the service
        	// session.
        	if (tmpval.compareTo(USER_NONE) != 0)
            {
            	result = sourceQuery.querySource.serviceSession.stripOrgAndDomain(tmpval);
            }
            else
            {
            	result = tmpval;
            }
        }
        return result;
    }
    
    protected VWParticipant getOriginatorPx() throws VWException
    {
    	return super.getOriginatorPx();
    }

    protected String getLockedUser() throws VWException
    {
    	String result = null;
        // Same rule as getOriginator: null stays null, USER_NONE is returned unchanged, and any
        // other name is stripped.
        String tmpval = super.getLockedUser();
        if (tmpval != null)
        {
        	if (tmpval.compareTo(USER_NONE) != 0)
            {
            	result = sourceQuery.querySource.serviceSession.stripOrgAndDomain(tmpval);
            }
            else
            {
            	result = tmpval;
            }
        }
        return result;
    }
    
    protected VWParticipant getLockedUserPx() throws VWException
    {
    	return super.getLockedUserPx();
    }
    
    protected String getParticipantName() throws VWException
    {
    	String result = null;
        // Same rule as getOriginator and getLockedUser, applied to the participant name.
        String tmpval = super.getParticipantName();
        if (tmpval != null)
        {
        	if (tmpval.compareTo(USER_NONE) != 0)
            {
            	result = sourceQuery.querySource.serviceSession.stripOrgAndDomain(tmpval);
            }
            else
            {
            	result = tmpval;
            }
        }
        return result;
    }
    
    protected VWParticipant getParticipantNamePx() throws VWException
    {
    	return super.getParticipantNamePx();
    }
    
    protected VWReturnStackElement[] fetchReturnStackElements() throws VWException
    {
    	// Routed like fetchFields, except that there is no unknown-queue branch: on the
    	// multi-server path the queue id from workObjectId is used as it is.
    	VWReturnStackElement[] results = null;
        boolean trynormal = true;
        
        if (sourceQuery.queryType == 1)
        {
        	int servers = sourceQuery.querySource.serviceSession.findNumberOfServers();
			if (servers > 1)	// Have to query the correct server 
			{
				int serverId = workObjectId.getServerId();
				int queueId = workObjectId.getQueueId();

				String qName = sourceQuery.querySource.serviceSession.convertIdToClassName(queueId, true);
	        	if (VWQueue.QUEUE_TYPE_PROCESS == sourceQuery.querySource.serviceSession.getQueueType(queueId))
				{
				    serverId = -1;
				}

				String dest = VWCommandSession.queueDestination(sourceQuery.querySource.serviceSession.serviceName, sourceQuery.querySource.serviceSession.cmdSession.getIsolatedRegion(), qName, serverId);
				VWCommandSession queueCmdSession = null;
				queueCmdSession = sourceQuery.querySource.serviceSession.cmdSession.findSession(dest);
				if ( queueCmdSession == null)
				{
					queueCmdSession = new VWCommandSession(sourceQuery.querySource.serviceSession.cmdSession, dest);
				}

				// Unlike lockMany's per-queue call, this one passes the query's
				// userBoundQueueQuery, while query type 2 still replaces the query's type.
				results = queueCmdSession.getReturnStackElements(null, 0, 2, workObjectId, sourceQuery.userBoundQueueQuery);
				trynormal = false;
			}
        }
        if (trynormal)
        {
        	// Single-server or non-type-1 queries read the return stack through the query source's
        	// session.
        	results = sourceQuery.querySource.cmdSession.getReturnStackElements(null, 0, sourceQuery.queryType, workObjectId, sourceQuery.userBoundQueueQuery);
        }

        return results;
	
    }
}

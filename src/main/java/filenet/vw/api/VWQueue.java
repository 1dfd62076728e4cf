package filenet.vw.api;

import filenet.vw.server.VWCommandSession;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * VWQueue class
 * 
 * Defines properties and methods for a VWQueue
 */

public final class VWQueue extends VWPersistentCollection implements Serializable 
{
    /**
     * These flag values match VWQuery's. The buffered VWQuery constructor adds the
     * GET_SYSTEM_FIELDS pair whenever the matching GET_NO flag is absent.
     */
    private static final long serialVersionUID = 119040;
    public final static int QUERY_NO_OPTIONS             =    0;
    public final static int QUERY_READ_LOCKED             =    1;
    public final static int QUERY_READ_BOUND             =    2;
    public final static int QUERY_READ_UNWRITABLE             =    4;
    public final static int QUERY_LOCK_OBJECTS             =    16;
    public final static int QUERY_MIN_VALUES_INCLUSIVE             =    32;
    public final static int QUERY_MAX_VALUES_INCLUSIVE             =    64;
    public final static int QUERY_GET_SYSTEM_FIELDS             =    256;
    public final static int QUERY_GET_TRANSLATED_SYSTEM_FIELDS             =    512;
    public final static int QUERY_GET_NO_SYSTEM_FIELDS             =    1024;
    public final static int QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS             =    2048;
    public final static int QUERY_RESOLVE_NAMES              =    8192;

    // Queue types
    public final static int QUEUE_TYPE_PROCESS             =    1;
    public final static int QUEUE_TYPE_USER_CENTRIC             =    2;
    public final static int QUEUE_TYPE_SYSTEM                         =  3;

    public static String _get_FILE_DATE()
    {
        return "$Date:   29 Mar 2005 16:22:34  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   rroe  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.100  $";
    }

    protected String FSortRule = "F_SortRule";
    protected String FFifo = "F_Fifo";

    protected String[] operationNames = null;

    protected int queueType = 0;
    protected int userId = 0;
    /**
     * Used only by createQuery; queries from startQuery keep VWQuery's own default of 50.
     */
    protected int bufferSize = 50;
    protected boolean isConnectorQueue = false;

    /**
     * Constructor for the VWQueue object
     *
     *@param in_userCentricServer        the userCentricServer
     *@param in_isConnectorQueue		If this is a Connector queue
     */
    protected VWQueue( String in_name, VWSession in_serviceSession, int queueType, int in_userCentricServer, boolean in_isConnectorQueue )
            throws VWException
    {
        super( in_name, in_serviceSession, in_userCentricServer);
        this.queueType = queueType;
        this.isConnectorQueue = in_isConnectorQueue;

    }


    /**
     * Gets the queueType attribute of the VWQueue object
     *
     *@return The queueType value
     */
    public int getQueueType()
            throws VWException
    {
        return queueType;
    }


    /**
     * Gets the count attribute of the VWQueue object
     *
     *@return                 The count value
     */
    public int getCount()
            throws VWException
    {
        boolean userBoundQueueQuery = false;

        // Only a userCentricServer of 0 or above makes the count user-bound.
        if ( userCentricServer > -1 )
            userBoundQueueQuery = true;

        return this.cmdSession.getQueueDepth( null, 0, userBoundQueueQuery );
    }


    /**
     * Gets the count attribute of the VWQueue object
     *
     *@return                 The count value
     */
    public int fetchCount()
            throws VWException
    {
        boolean userBoundQueueQuery = false;

        // Same call and result as getCount.
        if ( userCentricServer > -1 )
            userBoundQueueQuery = true;

        return this.cmdSession.getQueueDepth( null, 0, userBoundQueueQuery );
    }


    /**
     * Gets the destination attribute of the VWQueue object
     *
     *@return             The destination value
     */
    protected String getDestination( String serviceName, int isolatedRegion )
    {
        // The destination depends on userCentricServer as well as on the queue name.
        return VWCommandSession.queueDestination( serviceName, isolatedRegion, name, userCentricServer );
    }


    public VWQueueQuery startQuery( String indexName, Object[] minValues, Object[] maxValues, int queryFlags, String filter, Object[] substitutionVars )
            throws VWException
    {
        // Index names other than the built-in sort fields are validated against the queue
		if( indexName != null && indexName.length()>0 )
			if( !FWobNum.equals(indexName) &&
				!FSortRule.equals(indexName)&&
				!FFifo.equals(indexName) )
				fetchIndexKeyFields( indexName );
        // An unknown index name has already thrown in fetchIndexKeyFields, so no query is built
        // for it; a null or empty index skips that check.
        return new VWQueueQuery( this, indexName, minValues, maxValues, queryFlags, filter, substitutionVars, 2 );
    }

    public VWQueueQuery createQuery( String indexName, Object[] minValues, Object[] maxValues, int queryFlags, String filter, Object[] substitutionVars, int fetchType )
            throws VWException
    {
        // Index names other than the built-in sort fields are validated against the queue
		if( indexName != null && indexName.length()>0 )
			if( !FWobNum.equals(indexName) &&
				!FSortRule.equals(indexName)&&
				!FFifo.equals(indexName) )
                this.fetchIndexKeyFields( indexName );

        // Rejects any fetch type VWFetchType does not accept, and also FETCH_TYPE_ROSTER_ELEMENT even when that test
        // passes.
        if ( !VWFetchType.isValid( fetchType ) || fetchType == VWFetchType.FETCH_TYPE_ROSTER_ELEMENT )
            throw new VWException( "vw.api.VWQueuefetchTypeInvalid", "Fetch type for VWQueue is not valid. {0}", new Integer( fetchType ) );
        else
            return new VWQueueQuery( this, indexName, minValues, maxValues, queryFlags, filter, substitutionVars, 2, bufferSize, fetchType );
    }


    /**
     * Gets the serviceSession attribute of the VWQueue object
     *
     *@return   The serviceSession value
     */
    public VWSession getServiceSession()
    {
        return this.serviceSession;
    }


    public VWQueueDefinition fetchQueueDefinition()
            throws VWException
    {
        return cmdSession.getQueueDefinition( null, name );
    }


    public String[] fetchQueueFields()
            throws VWException
    {
        return cmdSession.getExposedFields( null, this.name );
    }


    public String[] fetchIndexFields()
            throws VWException
    {
        String aIndex = null;
        // Keys come out in Hashtable enumeration order, which is unspecified, so callers must not
        // rely on the order of names.
        Hashtable ihash = cmdSession.getIndexFields( null, name );
        Enumeration ikeys = ihash.keys();
        int count = ihash.size();
        String[] result = new String[count];

        for ( int i = 0; i < count; i++ )
            if ( ikeys.hasMoreElements() )
            {
                aIndex = (String)ikeys.nextElement();
                result[i] = aIndex;
            }

        return result;
    }


    public String[] fetchIndexKeyFields( String indexField )
            throws VWException
    {
        if ( indexField == null )
            throw new VWException( "vw.api.VWQueuefetchIndexKeyFieldsBadName", "Index field parameter is null." );

        String aIndex = null;
        Hashtable ihash = cmdSession.getIndexFields( null, this.name );
        // The lookup is an exact, case-sensitive key match against the index table, which is
        // fetched fresh on every call.
        String[] result = (String[])( ihash.get( indexField ) );

        if ( result == null )
            throw new VWException( "vw.api.VWQueuefetchIndexKeyFieldsNoIndexFound", "Index name not found. Index names are case sensitive. Check spelling and case." );

        return result;
    }


    /**
     * Gets the statistics attribute of the VWQueue object
     *
     *@return                 The statistics value
     */
    public VWQueueStats fetchStatistics( Date startTime, Date endTime, int timeUnits )
            throws VWException
    {
        if ( !VWTimeUnitType.isValid( timeUnits ) )
            throw new VWException( "vw.api.VWQueueInvalidTimeUnitType", "Invalid time unit type." );

        VWQueueStats result = cmdSession.getQueueStatistics( null, 0, startTime, endTime, timeUnits );

        // Labels the statistics with this queue's name.
        result.setClassName( this.name );

        return result;
    }


    /**
     * returns the name of the queue
     */
    public String toString()
    {
        return name;
    }


    /**
     * Sets the bufferSize attribute of the VWQueue object
     *
     *@param theNewSize The new bufferSize value
     */
    public void setBufferSize( int theNewSize )
            throws VWException
    {
        if ( theNewSize < 1 )
        {
            throw new VWException( "vw.api.VWQueuefetchBufferSizeInvalid", "Buffer size specified to fetch is not valid." );
        }
        else
        {
            this.bufferSize = theNewSize;
        }
    }


    /**
     * Gets the bufferSize attribute of the VWQueue object
     *
     *@return   The bufferSize value
     */
    public int getBufferSize()
    {
        return this.bufferSize;
    }






    /**
     * Convert an operation name to an operation id.
     *
     *@param theOperationName The operation name.
     *@return                 The operation Id.
     *@exception VWException  Thrown if the operation name was not found.
     */
    public int convertOperationNameToId( String theOperationName )
            throws VWException
    {
        int id = -1;
        boolean fetchedOperations = false;

        if ( theOperationName == null || theOperationName.length() < 1 )
            throw new VWException( "vw.api.VWQueueConvertOToIOperationNameBad", "Parameter operation name is null." );

        // The cached list is tried first. On a miss it is dropped and fetched once more, so an
        // operation added since the last fetch is still found; there are at most two passes.
        do
        {
            if ( operationNames == null )
            {
                operationNames = cmdSession.getQueueOperations( null, name );
                fetchedOperations = true;
            }
            if ( operationNames != null )
            {
                // There is no break, so with duplicates the last match wins: for {"A","B","A"},
                // "A" gives 2.
                for ( int i = 0; i < operationNames.length; i++ )
                {
                    if ( theOperationName.equals( operationNames[i] ) )
                        id = i;
                }
            }
            // If we got an operationId, then exit, otherwise
            // just did a fetch and we couldn't find the operation,
            // so exit. else, if operation was null, try a fetch
            // and if the fetch was done, exit.
            if ( id == -1 )
                operationNames = null;
        }
        while ( id == -1 && !fetchedOperations );

        // After a miss the cache stays null, so the next lookup fetches again.
        if ( id < 0 )
            throw new VWException( "vw.api.VWQueueConvertOToIOperationNameNotFound", "Operation name not found. {0}", theOperationName );

        return id;
    }


    /**
     * Convert an integer operation Id to an operation name.
     *
     *@param theOperationId Id of the operation.
     *@return               The Operation name.
     *@exception VWException  Thrown if the operation id was not found.
     */
    public String convertOperationIdToName( int theOperationId )
            throws VWException
    {
        String opname = null;
        boolean fetchedOperations = false;

        if ( theOperationId < 0 )
            throw new VWException( "vw.api.VWQueueConvertIToOOperationIdBad", "Operation Id is bad.  Must be greater than -1." );

        do
        {
            if ( operationNames == null )
            {
                operationNames = cmdSession.getQueueOperations( null, name );
                fetchedOperations = true;
            }

            // An id past the end of the cached list forces one refetch before failing.
            if ( operationNames != null && theOperationId < operationNames.length )
                opname = operationNames[theOperationId];

            // If we got an operationId, then exit, otherwise
            // just did a fetch and we couldn't find the operation,
            // so exit. else, if operation was null, try a fetch
            // and if the fetch was done, exit.
            if ( opname == null )
                operationNames = null;
        }
        while ( opname == null && !fetchedOperations );
        // An empty name counts as not found.
        if ( opname == null || opname.length() < 1 )
            throw new VWException( "vw.api.VWQueueConvertIToOOperationIdNotFound", "Operation Id not found." );

        return opname;
    }


    /**
     * Fetch the operations defined for the queue.
     *
     *@return                 The operation names.
     *@exception VWException  Thrown if the queue is a system queue.
     */
    public String[] fetchOperationNames()
            throws VWException
    {
        // Throw exception if trying to get operation names
        // for system queue.
        if ( queueType == QUEUE_TYPE_SYSTEM )
            throw new VWException( "vw.api.VWQueueNoOperationName", "Operation Names don't exist on system queues." );

        // Replaces the cached list that both convert methods read; unlike this method, those do
        // not reject system queues.
        operationNames = cmdSession.getQueueOperations( null, name );

        return operationNames;
    }

    /**
     * Gets the Boolean isConnectorQueue
     *
     *@return   the Boolean isConnectorQueue
     */
    public boolean getIsConnectorQueue()
            throws VWException
    {
        return isConnectorQueue;
    }

}

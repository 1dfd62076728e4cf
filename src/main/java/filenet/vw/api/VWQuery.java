/*
 * Holds the parameters of one server-side query over a persistent collection (index name, min/max
 * key bounds, flag bits, and a filter whose colons mark substitution variables) and pages matching
 * records from the collection's command session. Both constructors copy their arguments and, when
 * a filter and a substitution array are both given, count colons in the filter and throw
 * VWException if the count differs from the array length. The longer constructor also adds
 * system-field request bits to the flags and takes a buffer size and fetch type. fetch carries the
 * server's lastRecord and rpUniqueId from each reply into the next request and wraps each row in
 * the requested element class, while resetFetch clears that cursor so paging starts over. hasNext
 * compares returnCount with fetchCount and calls the dofetch hook to refill.
 */
package filenet.vw.api;

import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWWorkRecord;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * VWQuery
 * 
 * A base class for querying a persistent collection.
 */
abstract class VWQuery implements Serializable 
{
    private static final long serialVersionUID = 7511;
    /**
     * Flag bits combined with | into queryFlags; each constant here is a distinct power of two, so
     * one int carries several options and each is tested with a mask.
     */
    public final static int QUERY_READ_LOCKED = 1;
    public final static int QUERY_READ_BOUND = 2;
    public final static int QUERY_READ_UNWRITABLE = 4;
    public final static int QUERY_LOCK_OBJECTS = 16;
    public final static int QUERY_MIN_VALUES_INCLUSIVE = 32;
    public final static int QUERY_MAX_VALUES_INCLUSIVE = 64;
	 public final static int QUERY_RESOLVE_NAMES = 8192;

    /**
     * Both constructors set this to -1; only the second then replaces it with the caller's fetch
     * type, the same value it stores in queryFetchType.
     */
    protected int fetchType;

    protected VWPersistentCollection querySource;
    /**
     * Upper limit on elements returned by one fetch call and the length of the buffer fetch
     * allocates; 50 from the first constructor, the caller's value from the second.
     */
    protected int bufferSize;

    protected String indexName;
    /**
     * Key bounds for indexName, sent unchanged with every fetch and fetchCount request.
     */
    protected Object[] minValues,
        maxValues;
    protected int queryFlags;
    protected String filterSQL;
    protected int queryType;
    /**
     * Values for the colon placeholders in filterSQL; the constructors require its length to equal
     * the colon count they compute.
     */
    protected Object[] substitutionVars;

    /**
     * Paging cursor from the server's last reply, sent back with the next fetch so the server
     * resumes after it; rpUniqueId travels with it the same way, and resetFetch sets them to null
     * and 0.0.
     */
    protected VWWorkRecord lastRecord;
    protected double rpUniqueId;

    /**
     * Copied from the server's queryFinished flag; once true, fetch returns an empty array without
     * contacting the server until resetFetch clears it.
     */
    protected boolean queryIsOver;

    protected int queryFetchType;
    protected boolean auditOn;
    protected Object[] fetchedObjects;
    /**
     * hasNext treats returnCount == fetchCount as every fetched item having been handed out and
     * only then asks for more; resetFetch sets both to 0.
     */
    protected int returnCount,
        fetchCount;
    /**
     * Sent with every fetch and fetchCount request; false unless setUserBoundQueueQuery changes
     * it.
     */
    protected boolean userBoundQueueQuery;

	public final static int QUERY_GET_TRANSLATED_SYSTEM_FIELDS = 512;
	/**
	 * Shares bit value 8192 with QUERY_RESOLVE_NAMES, so a mask test for either one matches both.
	 */
	public final static int QUERY_TRANSLATE_QUERY_FILTER = 8192;

    public static String _get_FILE_DATE()
    {
        return "$Date:   08 Mar 2005 15:46:00  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   jdoe  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.61  $";
    }

    /**
     * Constructor for the VWQuery object
     */
    protected VWQuery( VWPersistentCollection coll, String newIndexName, Object[] newMinValues,
                       Object[] newMaxValues, int newQueryFlags, String filterSQL,
                       Object[] substitutionVars, int newQueryType )
            throws VWException
    {
        // This constructor leaves bufferSize at 50 and fetchType at -1 and keeps queryFlags
        // exactly as given, adding no system-field bits.
        queryIsOver = false;
        queryFetchType = -1;
        auditOn = false;
        fetchedObjects = null;
        returnCount = 0;
        fetchCount = 0;

        bufferSize = 50;
        lastRecord = null;
        rpUniqueId = 0.0;
        queryIsOver = false;
        fetchType = -1;
        userBoundQueueQuery = false;

        querySource = coll;
        indexName = newIndexName;
        minValues = newMinValues;
        maxValues = newMaxValues;
        queryFlags = newQueryFlags;
        this.filterSQL = filterSQL;
        queryType = newQueryType;
        this.substitutionVars = substitutionVars;

        // The count is skipped entirely when filterSQL is null or empty or substitutionVars is
        // null, so a filter containing colons with a null array is accepted.
        if( filterSQL != null && filterSQL.length() > 0 && substitutionVars != null )
        {
            // Check and make sure the size of the substitution variable array and
            // the number of substitution variables in the string match. Assume each
            // character starting from the first character in the string that matches
            // a single colon (':') is a substitution variable.  Count them up
            // and make sure they match with the length of the substitionVars array.
            int index = 0;
            int subIdx = 0;
            int varCount = 0;
			int indexOfs1  = -99;
			int indexOfs2  = -99;
            // Example without QUERY_RESOLVE_NAMES: filter "F_Subject = :a and F_Priority > :b" has
            // two colons, so varCount is 2 and substitutionVars must have exactly 2 elements; a
            // colon inside a quoted literal is counted too.
            index = filterSQL.indexOf( ':' );
            while ( index != -1 && index < filterSQL.length() + 1 )
            {
                // With QUERY_RESOLVE_NAMES, the offsets of "{{:1" and "{{:2" are searched only
                // once, at the first colon, starting three characters before it (String.indexOf
                // treats a negative start as 0); from then on a colon is counted unless its index
                // equals one of those two offsets.
                if( (newQueryFlags & QUERY_RESOLVE_NAMES) == QUERY_RESOLVE_NAMES )
                {
					if( indexOfs1==-99 && indexOfs1!=-1 )
						indexOfs1 = filterSQL.indexOf( "{{:1", index-3 );
					if( indexOfs2==-99 && indexOfs2!=-1 )
						indexOfs2 = filterSQL.indexOf( "{{:2", index-3 );
					if( (indexOfs1 != index) &&
						(indexOfs2 != index) )
					{
						varCount++;
					}
                 }
                 else
                 {
			         varCount++;
                 }
                 index = filterSQL.indexOf( ':', index + 1 );
           }

            if( varCount != substitutionVars.length )
            {
                throw new VWException( "vw.api.VWQueryBadSubVars",
                                       "Number of elements in the substitution variables array " +
                                       "does not match the number of substitution variables " +
                                       "(':') in the filter string." );
            }
        }
    }


    /**
     * Constructor for the VWQuery object
     */
    protected VWQuery( VWPersistentCollection coll, String newIndexName, Object[] newMinValues,
                       Object[] newMaxValues, int newQueryFlags, String filterSQL,
                       Object[] substitutionVars, int newQueryType, int newBufferSize,
                       int newFetchType )
            throws VWException
    {
        // Unlike the first constructor, this one rewrites the flags: newQueryFlags 0 becomes 768
        // (256 | 512), 1024 becomes 1536, 2048 becomes 2304 (2048 | 256), and 3072 stays 3072.
        queryIsOver = false;
        queryFetchType = -1;
        auditOn = false;
        fetchedObjects = null;
        returnCount = 0;
        fetchCount = 0;
        // Overwritten by newBufferSize further down.
        bufferSize = 1;
        lastRecord = null;
        rpUniqueId = 0.0;
        queryIsOver = false;
        fetchType = -1;
        userBoundQueueQuery = false;

        querySource = coll;
        indexName = newIndexName;
        minValues = newMinValues;
        maxValues = newMaxValues;

        // Request each kind of system fields the caller did not exclude
        if ( (newQueryFlags & VWQueue.QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS) == VWQueue.QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS
                && (newQueryFlags & VWQueue.QUERY_GET_NO_SYSTEM_FIELDS) == VWQueue.QUERY_GET_NO_SYSTEM_FIELDS )
            queryFlags = newQueryFlags;
        else
            if ( (newQueryFlags & VWQueue.QUERY_GET_NO_SYSTEM_FIELDS) == VWQueue.QUERY_GET_NO_SYSTEM_FIELDS )
                queryFlags = newQueryFlags | VWQueue.QUERY_GET_TRANSLATED_SYSTEM_FIELDS;
            else
                if ( (newQueryFlags & VWQueue.QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS) == VWQueue.QUERY_GET_NO_TRANSLATED_SYSTEM_FIELDS )
                    queryFlags = newQueryFlags | VWQueue.QUERY_GET_SYSTEM_FIELDS;
                else
                    queryFlags = newQueryFlags | VWQueue.QUERY_GET_SYSTEM_FIELDS | VWQueue.QUERY_GET_TRANSLATED_SYSTEM_FIELDS;

        this.filterSQL = filterSQL;
        queryType = newQueryType;
        // Both fetch-type fields take the caller's value, replacing the -1 set above.
        fetchType = queryFetchType = newFetchType;
        bufferSize = newBufferSize;
        this.substitutionVars = substitutionVars;

        // Same colon counting as the first constructor, so equal filter, flags and array give the
        // same varCount and the same exception.
        if( filterSQL != null && filterSQL.length() > 0 && substitutionVars != null )
        {
			// Check and make sure the size of the substitution variable array and
            // the number of substitution variables in the string match. Assume each
            // character starting from the first character in the string that matches
            // a single colon (':') is a substitution variable.  Count them up
            // and make sure they match with the length of the substitionVars array.
            int index = 0;
            int subIdx = 0;
            int varCount = 0;
			int indexOfs1  = -99;
			int indexOfs2  = -99;
            index = filterSQL.indexOf( ':' );
            while ( index != -1 && index < filterSQL.length() + 1 )
            {
                if( (newQueryFlags & QUERY_RESOLVE_NAMES) == QUERY_RESOLVE_NAMES )
                {
					if( indexOfs1==-99 && indexOfs1!=-1 )
						indexOfs1 = filterSQL.indexOf( "{{:1", index-3 );
					if( indexOfs2==-99 && indexOfs2!=-1 )
						indexOfs2 = filterSQL.indexOf( "{{:2", index-3 );
					if( (indexOfs1 != index) &&
						(indexOfs2 != index) )
					{
						varCount++;
					}
                 }
                 else
                 {
			         varCount++;
                 }
                 index = filterSQL.indexOf( ':', index + 1 );
           }

           if( varCount != substitutionVars.length )
           {
                throw new VWException( "vw.api.VWQueryBadSubVars",
                           "Number of elements in the substitution variables array " +
                           "does not match the number of substitution variables " +
                           "(':') in the filter string." );
           }
        }
    }


    /**
     * Gets the source attribute of the VWQuery object
     *
     *@return   The source value
     */
    protected VWPersistentCollection getSource()
    {
        return querySource;
    }


    /**
     * Gets the bufferSize attribute of the VWQuery object
     *
     *@return   The bufferSize value
     */
    protected int getBufferSize()
    {
        return bufferSize;
    }


    /**
     * Sets the bufferSize attribute of the VWQuery object
     *
     *@param newSize The new bufferSize value
     */
    public void setBufferSize( int newSize )
            throws VWException
    {
        // Rejects 0 and negatives; any value of 1 or more is accepted and takes effect on the next
        // fetch, which sizes its buffer from it.
        if ( newSize < 1 )
        {
            throw new VWException( "vw.api.VWQueryfetchBufferSizeInvalid", "Buffer size specified to fetch is not valid." );
        }
        else
        {
            bufferSize = newSize;
        }
    }


    protected boolean endOfQuery()
    {
        // Reflects the server's last reply and stays true until resetFetch.
        return queryIsOver;
    }


    /**
     * Returns at most bufferSize elements of elementType, which must be a VWWorkElement subclass
     * for the casts to succeed; a subclass not among the six tested below leaves null slots.
     */
    protected VWWorkElement[] fetch( int typeToFetch, Class elementType )
            throws VWException
    {
        // Empty array of the requested type, returned as is when the query has already finished or
        // no rows arrive.
        VWWorkElement[] result = (VWWorkElement[])Array.newInstance( elementType, 0 );

        if ( queryIsOver )
            return result;
        Object array = Array.newInstance( elementType, bufferSize );
        int arrCount = 0;
        int arrayLength = 0;
        // fetchSize is how many rows are still wanted; it shrinks after each partial reply so the
        // requests together ask for bufferSize rows.
        int fetchSize = bufferSize;

        // Example: bufferSize 50 and a first reply of 30 unfinished rows gives arrCount 30 and
        // fetchSize 20; a second reply of 20 makes arrCount 50 and ends the loop, while a second
        // reply of 10 with queryFinished ends it at 40.
        while ( !queryIsOver && arrCount < bufferSize )
        {
            VWQueryResults qr;
            qr = querySource.cmdSession.fetch( null, 0, queryType, typeToFetch, fetchSize,
            								   indexName, minValues, maxValues, queryFlags, filterSQL, substitutionVars,
                                               lastRecord, rpUniqueId, userBoundQueueQuery, querySource.getName() );

            if( qr == null )
                throw new VWException( "vw.api.VWQueryFetchNullResults", "Null results returned from server fetch" );

            // The server's cursor is stored before elements are built, so it is already advanced
            // even if construction below throws.
            lastRecord = qr.lastRecord;
            rpUniqueId = qr.rpUniqueId;
            queryIsOver = qr.queryFinished;
            arrayLength = 0;

            if ( qr.workObjectIds != null )
            {
                arrayLength = qr.workObjectIds.length;
                // fetchSize only shrinks while rows remain; once the query is finished the loop
                // exits anyway.
                if ( !queryIsOver )
                    fetchSize = fetchSize - arrayLength;
            }

            try
            {
                for ( int i = 0; i < arrayLength; i++ )
                {
                    // Rows go after those already collected; a row past bufferSize makes Array.set
                    // throw, which the catch turns into VWException.
                    Array.set( array, arrCount + i,
                               ( elementType == VWWorkObject.class ? (VWWorkElement)( new VWWorkObject( qr.fieldValues[i], qr.workObjectIds[i], this ) ) :
                                 ( elementType == VWInstructionElement.class ? (VWWorkElement)( new VWInstructionElement( qr.fieldValues[i], qr.workObjectIds[i], this ) ) :
                                   ( elementType == VWQueueElement.class ? (VWWorkElement)( new VWQueueElement( qr.fieldValues[i], qr.workObjectIds[i], this ) ) :
                                     ( elementType == VWRosterElement.class ? (VWWorkElement)( new VWRosterElement( qr.fieldValues[i], qr.workObjectIds[i], this ) ) :
                                       ( elementType == VWStepElement.class ? (VWWorkElement)( new VWStepElement( qr.fieldValues[i], qr.workObjectIds[i], this ) ) :
                                         ( elementType == VWLogElement.class ? (VWWorkElement)( new VWLogElement( qr.fieldValues[i], qr.workObjectIds[i], this ) ) : null ) ) ) ) ) ) );
                }
                arrCount = arrCount + arrayLength;
            }
            catch ( Exception e )
            {
                throw new VWException( "vw.api.VWQueryConstructionFailure", "A problem occurred while constructing work elements. {0}", e.getMessage() );
            }
        }

        // Trims to arrCount when fewer than bufferSize arrived (40 of 50 gives a 40-element copy),
        // returns the buffer itself when full, and keeps the empty array when nothing arrived.
        if ( arrCount != 0 && arrCount < bufferSize )
        {
            result = (VWWorkElement[])Array.newInstance( elementType, arrCount );
            for ( int i = 0; i < arrCount; i++ )
                Array.set( result, i, Array.get( array, i ) );
        }
        else
            if ( arrCount == bufferSize )
                result = (VWWorkElement[])array;

        return result;
    }


    protected void resetFetch()
    {
        // Clears the cursor and counters but keeps index, bounds, flags, filter and bufferSize, so
        // the same query replays from the first record.
        queryIsOver = false;
        lastRecord = null;
        rpUniqueId = 0.0;
        returnCount = 0;
        fetchCount = 0;
        fetchedObjects = null;
    }


    /**
     * Hook hasNext calls once fetched items are used up; this body changes no state, so hasNext
     * then returns false unless an override raises fetchCount.
     */
    protected void dofetch()
            throws VWException
    {
    }


    protected boolean hasNext()
            throws VWException
    {
        // Example: with fetchCount 50 and returnCount 50 on an unfinished query, dofetch runs and
        // the result is returnCount < fetchCount; with returnCount 12 it returns true without any
        // call.
        boolean result = true;
        if ( returnCount == fetchCount )
        {
            if ( endOfQuery() )
                result = false;
            else
            {
                dofetch();
                result = returnCount < fetchCount;
            }
        }
        return result;
    }


    /**
     * Sets the userBoundQueueQuery attribute of the VWQuery object
     *
     *@param userBoundQuery The new userBoundQueueQuery value
     */
    protected void setUserBoundQueueQuery( boolean userBoundQuery )
    {
        userBoundQueueQuery = userBoundQuery;
    }

    /**
     * Asks the server how many records match the same index, bounds, flags and filter that fetch
     * uses; it neither sends nor moves the paging cursor.
     */
    protected int fetchCount( int typeToFetch)
            throws VWException
    {
            Integer IResults;

            IResults = querySource.cmdSession.fetchCount( null, 0, queryType, typeToFetch, indexName, minValues, maxValues, queryFlags, filterSQL, substitutionVars, userBoundQueueQuery, querySource.getName());

			if( IResults == null )
                throw new VWException( "vw.api.VWQueryFetchNullResults", "Null results returned from server fetch" );


            // Unboxed to int; the null check above keeps this from throwing NullPointerException.
            return IResults;
    }

}

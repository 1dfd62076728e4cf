package filenet.vw.api;

/**
 * VWQueueQuery represents a query on a queue object.
 * Extends VWQuery
 *
 */
public final class VWQueueQuery extends VWQuery
{
    /**
     * The static attribute filled by the rcs ci system.
     **/
    public static String _get_FILE_DATE() 
    { return "$Date:   29 Mar 2005 17:13:04  $"; }
    public static String _get_FILE_AUTHOR() 
    { return "$Author:   jsmith  $"; }
    public static String _get_FILE_REVISION() 
    { return "$Revision:   1.50  $"; }

    /**
     * Constructor
     *
     * @param querySource The queue being queried.
     * @param query_Flags Query flags.
     * @param pre_Filter_SQL SQL suitable for part of a where clause that limits the scope of
    results returned by this fetch to a subset of what this collection as a whole would return.
     * @param substitution_Vars An array of values for the substitution parameters expected in
    preFilterSQL.
     * @param min_Values The array of the minimum values for the fields of index_Name.
     * @param max_Values The array of the maximum values for the fields of index_Name.
     **/
    protected VWQueueQuery(VWPersistentCollection querySource, String index_Name, Object[] min_Values, Object[] max_Values, int query_Flags, String pre_Filter_SQL, Object[] substitution_Vars, int queryType) throws VWException
    {
        super(querySource, index_Name, min_Values, max_Values, query_Flags, pre_Filter_SQL, substitution_Vars, queryType);
    }

    /**
     * Constructor
     *
     * @param querySource The queue being queried.
     * @param query_Flags Query flags.
     * @param pre_Filter_SQL SQL suitable for part of a where clause that limits the scope of
    results returned by this fetch to a subset of what this collection as a whole would return.
     * @param substitution_Vars An array of values for the substitution parameters expected in
    preFilterSQL.
     * @param min_Values The array of the minimum values for the fields of index_Name.
     * @param max_Values The array of the maximum values for the fields of index_Name.
     * @param buffer_Size The buffer size override.
     * @param fetch_Type Type of the object fetched.
     **/
    protected VWQueueQuery(VWPersistentCollection querySource, String index_Name, Object[] min_Values, Object[] max_Values, int query_Flags, String pre_Filter_SQL, Object[] substitution_Vars, int queryType, int buffer_Size, int fetch_Type) throws VWException
    {
        super(querySource, index_Name, min_Values, max_Values, query_Flags, pre_Filter_SQL, substitution_Vars, queryType, buffer_Size, fetch_Type);
        
        // Only this constructor checks the server flag, so a query built through the shorter
        // constructor is never marked as user-bound, whatever the queue's setting.
        if (querySource.userCentricServer != -1) {
        	setUserBoundQueueQuery(true);
        }
    }
    
    /**
     * These Class references are looked up by name on first use and kept for later fetches. The
     * first fetch of each kind pays the lookup, and later ones reuse it.
     */
    static Class workObjectClass;
    
    static Class queueElementClass;

    static Class instructionElementClass;

    static Class stepElementClass;

    /**
     * Returns an array of VWWorkObject's that satisfy the query.
     * 
     * @param max_buffer_size
     *            Maximum buffer size for the fetch.
     * @return Array of VWWorkObject's.
     **/
	public VWWorkObject[] fetchWorkObjects(int max_buffer_size)
			throws VWException {
		// A queryFetchType of -1 marks a query started without a fetch type. Only such queries may
		// use these array fetches, while next() and hasNext() accept only the opposite kind.
		if (queryFetchType != -1) {
			throw new VWException(
					"vw.api.fWNewQueueQueryObject",
					"VWQueueQuery object was created with new createQuery. Use method next() to fetch objects.");
		}

		// A fetchType of -1 means nothing has been fetched yet. After the first fetch the type is
		// fixed, so mixing element kinds on one query is rejected rather than continuing the
		// server cursor with a different class.
		if (fetchType != -1)
		{
			if (fetchType != VWFetchType.FETCH_TYPE_WORKOBJECT )
			{
				throw new VWException("vw.api.QQFetchWorkObjectTypeChange", "New QueueQuery object required to change fetched object type" );
			}
		}
        // The type is recorded before the fetch, so the query stays locked to work objects even if
        // the fetch below throws.
        fetchType = VWFetchType.FETCH_TYPE_WORKOBJECT;
        setBufferSize(max_buffer_size);
        
        return (VWWorkObject[])fetch(1, workObjectClass != null ? workObjectClass : (workObjectClass = classForName("filenet.vw.api.VWWorkObject")) );
    }

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the fetch methods need not
	 * declare it and a missing element class fails loudly instead of returning null.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    /**
     * Returns an array of VWQueueElement's that satisfy the query.
     * 
     * @param max_buffer_size
     *            Maximum buffer size for the fetch.
     * @return Array of VWQueueElement's.
     **/
	public VWQueueElement[] fetchQueueElements(int max_buffer_size)
			throws VWException {
		if (queryFetchType != -1) {
			throw new VWException(
					"vw.api.fQNewQueueQueryObject",
					"VWQueueQuery object was created with new createQuery. Use method next() to fetch objects.");
		}

		if (fetchType != -1) {
			if (fetchType != VWFetchType.FETCH_TYPE_QUEUE_ELEMENT) {
				throw new VWException(
						"vw.api.QQFetchQueueElementTypeChange",
						"New QueueQuery object required to change fetched object type");
			}
		}
		// FETCH_TYPE_QUEUE_ELEMENT stands for queue elements here and in dofetch() and fetchCount(). The codes
		// must stay the same across all three.
		fetchType = VWFetchType.FETCH_TYPE_QUEUE_ELEMENT;
		setBufferSize(max_buffer_size);

		return (VWQueueElement[]) fetch(3,
				queueElementClass != null ? queueElementClass
						: (queueElementClass = classForName("filenet.vw.api.VWQueueElement")));
    }

	/**
     * Returns an array of VWInstructionElement's that satisfy the query.
     *
     * @param max_buffer_size Maximum buffer size for the fetch.
     * @return Array of VWInstructionElement's.
     **/
    public VWInstructionElement[] fetchInstructionElements(int max_buffer_size) throws VWException
    {
        if (queryFetchType != -1) {
            throw new VWException("vw.api.fINewQueueQueryObject", "VWQueueQuery object was created with new createQuery. Use method next() to fetch objects.");
        }
	    if (fetchType != -1)
		{
			if (fetchType != VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT )
				throw new VWException("vw.api.QQFetchInstructionElementTypeChange", "New QueueQuery object required to change fetched object type");
		}
		// FETCH_TYPE_INSTRUCTION_ELEMENT stands for instruction elements, matching its case in dofetch() and
		// fetchCount().
		fetchType = VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT;
	    setBufferSize( max_buffer_size );
	    return( (VWInstructionElement[]) fetch( 2, instructionElementClass != null ? instructionElementClass : (instructionElementClass = classForName("filenet.vw.api.VWInstructionElement")) ) );
    }

    /**
     * @return Return the queue being queried.
     **/
    public VWQueue getQueue()
    {
        return( (VWQueue)querySource );
    }

    /**
     * @return Returns whether the end of the query has been reached.
     **/
    public boolean isDone()
    {
        return( endOfQuery() );
    }

    /**
     * @return A string representation of this object.
     **/
    public String toString()
    {
        return( this.querySource.getName() + " QueueQuery" );
    }
    
    /**
     * Sets the query back to the first result.
     **/
    public void resetFetch()
    {
        super.resetFetch();
    }

	/**
	 * This method allows generic extraction methods to determine what type of
	 * elements will be returned by this collection prior to attempting a
	 * retrieval.
	 * 
	 * @return Returns the integer value indication the VW Element type of this
	 *         collection.
	 */
	public int getElementType() {
	    // Returns -1 for a query created without a fetch type. Otherwise it returns the code used
	    // by dofetch(): 1 work objects, 2 instruction elements, 3 queue elements, 5 step elements.
	    return queryFetchType;
	}

	/**
	 * Method to return the next element in the query.
	 * 
	 * @return VWQueueQuery element.
	 * @exception VWException
	 *                Exception.
	 */
	public Object next() throws VWException {
	    Object returnObject = null;
	    if (queryFetchType == -1)
	    	throw new VWException( "vw.api.QQOldQueueQueryObject", "VWQueueQuery object was created with deprecated startQuery. Use deprecated fetches or create new " +
	    						   "VWQueueQuery object from startQuery method that specifies the fetch type.");
	    // The buffer is drained when returnCount catches up with fetchCount. With a buffer of 3,
	    // the first three calls return slots 0 to 2, and the fourth refills the buffer.
	    if (fetchCount == returnCount) {
	        dofetch();
	    }
	    // If the refill produced nothing, fetchCount stays 0 and null is returned. A null
	    // therefore signals the end of the results to callers that skip hasNext().
	    if (fetchCount != 0) {
	        returnObject = fetchedObjects[returnCount];
	        returnCount++;
	    }
	    return returnObject;
	}

	/**
	 * Method to fetch the next buffer of VWQueueQuery elements.
	 * 
	 * @exception VWException
	 *                Exception.
	 */
	protected void dofetch() throws VWException {
		// The counters and buffer are cleared before fetching. If the fetch throws or the query is
		// at its end, the state is left as an empty buffer rather than stale objects that next()
		// would hand out again.
		if (fetchCount == returnCount) {
		    returnCount = 0;
		    fetchCount = 0;
		    fetchedObjects = null;
		    // At the end of the query no server call is made, so fetchCount stays 0.
		    if (!endOfQuery()) {
		        switch (queryFetchType) {
		            case VWFetchType.FETCH_TYPE_WORKOBJECT:
		                fetchedObjects = (Object[]) 
		                	fetch(1,
		                		workObjectClass != null ? workObjectClass
		                				: (workObjectClass = classForName("filenet.vw.api.VWWorkObject")));
		                break;
	                case VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT:
	                    fetchedObjects = (Object[]) 
	                    	fetch(2,
	                    			instructionElementClass != null ? instructionElementClass
	                    					: (instructionElementClass = classForName("filenet.vw.api.VWInstructionElement")));
	                    break;
		            case VWFetchType.FETCH_TYPE_QUEUE_ELEMENT:
		                fetchedObjects = (Object[]) 
		                	fetch(3,
		                			queueElementClass != null ? queueElementClass
		                					: (queueElementClass = classForName("filenet.vw.api.VWQueueElement")));
		                break;
					case VWFetchType.FETCH_TYPE_STEP_ELEMENT:
		                fetchedObjects = (Object[]) 
							fetch(5,
								stepElementClass != null ? stepElementClass
										: (stepElementClass = classForName("filenet.vw.api.VWStepElement")));
		                break;
		            // FETCH_TYPE_ROSTER_ELEMENT and any other unlisted code are rejected here, and the same set is
		            // rejected in fetchCount(). The two switches must be changed together.
		            default:
		                throw new VWException( "vw.api.QQBadType", "VWQueueQuery unsupported type of fetch.");
		        }
		
		        // A null result leaves fetchCount at 0, which next() treats the same as no more
		        // results.
		        if (fetchedObjects != null) {
		            fetchCount = fetchedObjects.length;
		        }
		    }
		}
	}

	/**
	 * Checks if there is a next VWQueueQuery object to fetch.
	 * 
	 * @return true if there is a next VWQueueQuery object to fetch.
	 * @exception VWException
	 *                Exception.
	 */
	public boolean hasNext() throws VWException {
		if (queryFetchType == -1)
			throw new VWException( "vw.api.QQOldQueueQueryObject", "VWQueueQuery object was created with deprecated startQuery. Use deprecated fetches or create new " +
					   "VWQueueQuery object from startQuery method that specifies the fetch type.");
	    // The end-of-query decision is left to the base class. Only the guard against queries
	    // created without a fetch type is added here.
	    return super.hasNext();
	}

	/**
	 * Return the fetch count for the VWQueueQuery.
	 * 
	 * @return The fetch count for the VWQueueQuery.
	 * @exception VWException
	 *                Exception.
	 */
	public int fetchCount() throws VWException {
	    int work = 0;
	    // The same type codes as dofetch() are accepted. A query created without a fetch type (-1)
	    // falls into the default branch and throws.
	    switch (queryFetchType) {
			case VWFetchType.FETCH_TYPE_WORKOBJECT:
			    work = super.fetchCount(VWFetchType.FETCH_TYPE_WORKOBJECT);
				break;
		    case VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT:
		        work = super.fetchCount(VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT);
				break;
			case VWFetchType.FETCH_TYPE_QUEUE_ELEMENT:
			    work = super.fetchCount(VWFetchType.FETCH_TYPE_QUEUE_ELEMENT);
				break;
			case VWFetchType.FETCH_TYPE_STEP_ELEMENT:
			    work = super.fetchCount(VWFetchType.FETCH_TYPE_STEP_ELEMENT);
				break;
			default:
				throw new VWException( "vw.api.QQBadType", "VWQueueQuery unsupported type of fetch" );
		 }
	    return work;
	}
}

package filenet.vw.api;

/**
 * A query over the elements of a roster.
 * <p>
 * A query created with createQuery has a fetch type and is read with
 * {@link #hasNext()} and {@link #next()}. A query created with the deprecated
 * startQuery is read with {@link #fetchRosterElements(int)} or
 * {@link #fetchWorkObjects(int)} and {@link #isDone()}; such a query fetches
 * only one type of object, and a new query object is required to change it.
 * 
 * @see VWRoster
 * @see #fetchRosterElements(int)
 */
public final class VWRosterQuery extends VWQuery {
	static public String _get_FILE_DATE() {
		return "$Date:   26 Jan 2006 12:08:46  $";
	}

	static public String _get_FILE_AUTHOR() {
		return "$Author:   asmith  $";
	}

	static public String _get_FILE_REVISION() {
		return "$Revision:   1.52  $";
	}

	// Constructors:
	protected VWRosterQuery(VWPersistentCollection querySource,
			String index_Name, Object[] min_Values, Object[] max_Values,
			int query_Flags, String pre_Filter_SQL, Object[] substitution_Vars,
			int query_Type) throws VWException {
		super(querySource, index_Name, min_Values, max_Values, query_Flags,
				pre_Filter_SQL, substitution_Vars, query_Type);
	}

	protected VWRosterQuery(VWPersistentCollection querySource,
			String index_Name, Object[] min_Values, Object[] max_Values,
			int query_Flags, String pre_Filter_SQL, Object[] substitution_Vars,
			int query_Type, int buffer_Size, int fetch_Type)
			throws VWException {

		super(querySource, index_Name, min_Values, max_Values, query_Flags,
				pre_Filter_SQL, substitution_Vars, query_Type, buffer_Size,
				fetch_Type);

	}

	/**
	 * Fetches a number of roster elements from the object set created by this
	 * query.
	 * 
	 * @param bufferSize
	 *            number of elements to fetch
	 * @return array of roster elements
	 * @throws VWException if the query was created with createQuery, or if
	 *             this query already fetched another type of object
	 */
	public VWRosterElement[] fetchRosterElements(int bufferSize)
			throws VWException {
		// Build buffer, get some elements
		if (queryFetchType != -1) {
			// A queryFetchType of -1 marks a query made with startQuery; any other value means
			// createQuery, which must be read with next().
			throw new VWException(
					"vw.api.RQFetchRosterElementBadRosterQuery",
					"VWRosterQuery object was created with createQuery. Use method next() to fetch objects.");
		}
		// fetchType latches on the first fetch. Here FETCH_TYPE_ROSTER_ELEMENT means roster elements and FETCH_TYPE_WORKOBJECT means work
		// objects; once one is set, asking for the other type throws.
		if (fetchType != -1 && fetchType != VWFetchType.FETCH_TYPE_ROSTER_ELEMENT) {
			throw new VWException("vw.api.RQFetchRosterElementTypeChange",
					"New RosterQuery object required to change fetched object type");
		}
		// The type is recorded before the fetch, so a fetch that throws still fixes this query to
		// roster elements.
		fetchType = VWFetchType.FETCH_TYPE_ROSTER_ELEMENT;
		// The buffer size is set before every fetch, so each call can ask for a different number
		// of elements.
		setBufferSize(bufferSize);
		VWRosterElement[] REs = (VWRosterElement[]) fetch(
				4, VWRosterElement.class);
		return REs;
	}

	/**
	 * Fetches a number of work objects from the object set created by this
	 * query.
	 * 
	 * @param bufferSize number of work objects to request
	 * @return array of work objects
	 * @throws VWException if the query was created with createQuery, or if
	 *             this query already fetched another type of object
	 */
	public VWWorkObject[] fetchWorkObjects(int bufferSize) throws VWException {

		// Mirrors the checks in fetchRosterElements, but latches on type 1 instead of 4.
		if (queryFetchType != -1) {
			throw new VWException(
					"vw.api.RQFetchWorkObjectsBadRosterQuery",
					"VWRosterQuery object was created with createQuery. Use method next() to fetch objects.");
		}
		if (fetchType != -1 && fetchType != VWFetchType.FETCH_TYPE_WORKOBJECT) {
			throw new VWException("vw.api.RQFetchWorkObjectTypeChange",
					"New RosterQuery object required to change fetched object type");
		}
		fetchType = VWFetchType.FETCH_TYPE_WORKOBJECT;
		// Build buffer, get some elements
		setBufferSize(bufferSize);
		VWWorkObject[] WOs = (VWWorkObject[]) fetch(
				1, VWWorkObject.class);
		return WOs;
	}

	/**
	 * Gets the roster that this query was created from.
	 * 
	 * @return the Roster.
	 * @see VWRoster
	 */
	public VWRoster getRoster() {
		// The cast assumes the source collection is a VWRoster; any other source throws
		// ClassCastException here.
		return (VWRoster) querySource;
	}

	/**
	 * Determines whether the end of the query has been reached. Only for
	 * queries not created with createQuery; those use {@link #hasNext()}.
	 * 
	 * @return true means there are no more elements, otherwise false
	 * @throws VWException if the query object was created with createQuery
	 */
	public boolean isDone() throws VWException {
		// Only startQuery queries can use this; createQuery queries report their end through
		// hasNext().
		if (queryFetchType != -1) {
			throw new VWException(
					"vw.api.RQIsDoneBadRosterQuery",
					"VWRosterQuery object was created with createQuery. Use method hasNext() instead.");
		}
		return endOfQuery();
	}

	public String toString() {
		return (querySource.getName() + " RosterQuery");
	}

	/**
	 * Gets the type of fetch (ie. fetch type) that this query is based upon.
	 * 
	 * @return VWFetchType.xxx constant.
	 * @see VWFetchType
	 */

	public int getElementType() {
		// Returns -1 for a query made with startQuery.
		return (queryFetchType);
	}

	/**
	 * Fetches the next object in the collection, fetching a new block of
	 * objects when all previously fetched ones have been returned.
	 * <p>
	 * The return result may be <code>null</code> if no more elements are present.
	 * 
	 * @throws VWException if the query object was created with the deprecated
	 *             startQuery, or if the fetch type is not valid
	 */
	public Object next() throws VWException {
		// Stays null when nothing more can be fetched, which is how callers see the end of the
		// query.
		Object result = null;
		if (queryFetchType == -1) {
			throw new VWException(
					"vw.api.RQOldRosterQueryObject",
					"VWRosterQuery object was created with deprecated startQuery. Use deprecated fetches or create new VWRosterQuery object from the createQuery method, which specifies the fetch type.");
		}
		// The fetch type is validated on every call, before any fetch is made.
		if (!VWFetchType.isValid(queryFetchType)) {
			throw new VWException("vw.api.RQInvalidFieldType",
					"Invalid fetch type.");
		}

		// Fetch new block of objects, if needed
    	if( fetchCount == returnCount )
            dofetch();

		// See if another object is available in the object array,
		// If so, "return" that object now.
		if (fetchCount != 0) {
			// returnCount indexes the current block. A fetchCount of 0 after dofetch means no
			// block was obtained, so null is returned.
			result = fetchedObjects[returnCount];
			returnCount++;
		}
		return result;
	}

	/**
	 * Resets the fetch counters to zero and resets the underlying query.
	 * 
	 * @see #fetchCount()
	 */
	public void resetFetch() {
		// Both counters are cleared so that the next call to next() fetches a new block instead of
		// reading the old array.
		returnCount = 0;
		fetchCount = 0;
		super.resetFetch();
	}

	/**
	 * Fetches the next block of objects of this query's fetch type.
	 * 
	 */
	protected void dofetch() throws VWException {
		// Fetch only when all previously fetched objects have been returned
		if (fetchCount == returnCount) {
			// reset
			returnCount = 0;
			// Clearing the array and counts first means that at the end of the query, or when the
			// fetch returns null, fetchCount stays 0 and next() returns null.
			fetchCount = 0;
			fetchedObjects = null;

			if (!endOfQuery()) {
				// FETCH_TYPE_ROSTER_ELEMENT, FETCH_TYPE_WORKOBJECT and FETCH_TYPE_STEP_ELEMENT can be fetched through next(); any other type throws here, even
				// if it passed the isValid check.
				switch (queryFetchType) {
				case VWFetchType.FETCH_TYPE_ROSTER_ELEMENT:
					fetchedObjects = (Object[]) fetch(
							4, VWRosterElement.class);
					break;
				case VWFetchType.FETCH_TYPE_WORKOBJECT:
					fetchedObjects = (Object[]) fetch(
							1,
							VWWorkObject.class);
					break;
				case VWFetchType.FETCH_TYPE_STEP_ELEMENT:
					fetchedObjects = (Object[]) fetch(
							5,
							VWStepElement.class);
					break;
				default:
					throw new VWException("vw.api.RQBadType",
							"VWRosterQuery unsupported type of fetch.");
				}

				// A null result leaves fetchCount at 0, which next() treats as no more elements.
				if (fetchedObjects != null)
					fetchCount = fetchedObjects.length;
			}
		}
	}

	/**
	 * Tests if this query contain more elements.
	 * 
	 * @throws VWException
	 *             if this query was created with the deprecated startQuery
	 */
	public boolean hasNext() throws VWException {
		// Mirrors the check in next(): a query made with startQuery cannot use the iterator
		// methods.
		if (queryFetchType == -1)
			throw new VWException(
					"vw.api.RQOldRosterQueryObject",
					"VWRosterQuery object was created with deprecated startQuery. Use deprecated fetches or create new VWRosterQuery object from the createQuery method, which specifies the fetch type.");
		return (super.hasNext());
	}
	/**
	 * Counts the elements in a roster.  The definition of "roster" depends on the query type.
	 *  
	 * @return number of elements in the roster to which the roster query refers.
	 * @throws VWException thrown if the fetch type of the query is not supported
	 */
	public int fetchCount() throws VWException {
		int result = 0;

		// Only FETCH_TYPE_WORKOBJECT and FETCH_TYPE_ROSTER_ELEMENT can be counted. FETCH_TYPE_STEP_ELEMENT (step elements), which next() supports, and -1
		// from startQuery both throw.
		switch (queryFetchType) {
		case VWFetchType.FETCH_TYPE_WORKOBJECT:
			result = super.fetchCount(VWFetchType.FETCH_TYPE_WORKOBJECT);
			break;
		case VWFetchType.FETCH_TYPE_ROSTER_ELEMENT:
			result = super.fetchCount(VWFetchType.FETCH_TYPE_ROSTER_ELEMENT);
			break;

		default:
			throw new VWException("vw.api.QQBadType",
					"VWQueueQuery unsupported type of fetch.");
		}
		return result;

	}

}

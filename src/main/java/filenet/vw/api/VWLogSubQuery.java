package filenet.vw.api;

/**
*
* Query against the log of a single server; VWLogQuery merges the results
* of several of these.
*
* @see VWPersistentCollection VWPersistentCollection
*
**/


class VWLogSubQuery extends VWQuery {
	/*==================================
		Data Members
	==================================*/
	static Class vwLogElementClass;

/**
*
* Creates the query using the buffer size of the given collection.
**/
	protected VWLogSubQuery(VWLogSub querySource, String Index_Name,
					  Object[] min_Values, Object[] max_Values, int queryFlags,
					  String pre_Filter_SQL, Object[] substitution_Vars, int query_Type)
					  throws VWException
	{
		// The page size is read from the collection when the query is built, and the final
		// argument is passed fixed as -1.
		super(querySource, Index_Name, min_Values,max_Values, queryFlags,
				pre_Filter_SQL, substitution_Vars, query_Type, querySource.bufferSize, -1);
	}

/**
* Returns the next object from persistent collection that fits the query parameters,
* fetching the next batch from the server when needed.
*
* @return A VWLogElement that corresponds to the next VWLogElement that matches the
* query criteria, or null when there are none left.
**/

	protected VWLogElement next()
			throws VWException
	{
		VWLogElement result = null;
		// check to see if we need to fetch anything, if so, fetch everything
		if (fetchCount == returnCount) {
			dofetch();
		}

		// we have something
		if (fetchCount != 0) {
			result = ((VWLogElement)fetchedObjects[returnCount]);
			returnCount++;
		}

		return result;
	}

	protected void dofetch()
		throws VWException {
		if (fetchCount == returnCount) {
			// Counters and buffer are cleared first, so an end-of-query or a null fetch leaves
			// fetchCount at zero.
			returnCount = fetchCount = 0;      // reset to redo the fetch
			fetchedObjects = null;

	// see if we are at EOQ
			if (!endOfQuery()) {
	// fetch the next batch of log elements
				fetchedObjects = (Object[])fetch(7,
							(vwLogElementClass == null) ? (vwLogElementClass = loadClass("filenet.vw.api.VWLogElement")) : vwLogElementClass );
				if (fetchedObjects != null)
				{
					fetchCount = fetchedObjects.length;
				}
			}
		}
	}

/***************************************************************************
* fetchCount: Total rows that satisfy query filters.
***************************************************************************/
		protected int fetchCount()
				throws VWException
		{
			int fetchedCount = 0;
			fetchedCount = super.fetchCount(7);
			return fetchedCount;
		}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// A missing class is turned into an Error, so callers that catch VWException do not
			// see it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

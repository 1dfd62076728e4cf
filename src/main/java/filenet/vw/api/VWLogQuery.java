package filenet.vw.api;

import java.util.Date;

/**
*
* This is the primary means of retrieving information from the VWLog collection of
* persistent objects residing in the server.  It merges the results of one
* query per server, ordered by the query's index.
*
* @see VWPersistentCollection VWPersistentCollection
*
**/


public final class VWLogQuery
{

	public static String _get_FILE_DATE()
	{ return "$Date:   29 Mar 2005 17:13:00  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   asmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.34  $"; }

	/*==================================
		Data Members
	==================================*/

	protected VWLogSubQuery[] serverQueries = null;
	protected int numOfServers = 0;
	protected int lastServer = -1;
	protected VWLog querySource;
	protected VWLogElement[] nextTestElement = null;
	protected VWIndexDefinition indexDef = null;

// constants for the compareFields method
	protected int FIELD_IS_EQUAL = 0;
	protected int FIELD_IS_GREATER = 1;
	protected int FIELD_IS_LESS = -1;


/******************************************************************************
* Creates one sub-query per server and looks up the index used to merge them.
*******************************************************************************/
	protected VWLogQuery (VWLog querySource, String Index_Name,
							  Object[] min_Values, Object[] max_Values, int queryFlags,
							  String pre_Filter_SQL, Object[] substitution_Vars, int query_Type)
		throws VWException
	{
// initialize the queries
		this.querySource = querySource;
		this.numOfServers = querySource.getServerCount();
		if (numOfServers > 0) {
			serverQueries = new VWLogSubQuery[numOfServers];
			for (int i=0; i<numOfServers; i++) {
				serverQueries[i] = new VWLogSubQuery(querySource.getSubLog(i), Index_Name, min_Values,max_Values,
													 queryFlags, pre_Filter_SQL, substitution_Vars, query_Type);
			}
		} else {
			throw new VWException("vw.api.LQNoServers", "No servers found for log. {0}",querySource.getName());
		}
// set up the log indexing
		VWLogDefinition logDef = querySource.fetchLogDefinition();
		String useIndex = Index_Name;
		// A null or empty index name falls back to F_LogTime, both for finding the merge order
		// and, in the same way, for each sub-query.
		if (Index_Name == null || Index_Name.length() == 0) {
			useIndex = "F_LogTime";
		}
		indexDef = logDef.getIndex(useIndex);
		if (indexDef == null) {
			throw new VWException("vw.api.LQNoIndex", "No index definition found. {0}", useIndex);
		}

	}


/**
*
* @return The next VWLogElement object that satisfies the querySource.  Null is returned
*          when there are no more objects to return.
**/

	public VWLogElement next()
			throws VWException
	{
		VWLogElement result = null;
// if this is the first get or nextTestElement is out of date
		if (nextTestElement == null) {
			nextTestElement = new VWLogElement[numOfServers];
			for (int i=0; i<numOfServers; i++) {
				nextTestElement[i] = serverQueries[i].next();
			}
			// Server 0 is the starting candidate; the loop below looks at every other server that
			// has an element.
			lastServer = 0;
		} else {
			nextTestElement[lastServer] = serverQueries[lastServer].next();
		}
		int newLastServer = lastServer;
		for (int i=0; i<numOfServers; i++) {
			// The candidate is replaced only when this server sorts strictly before it, so ties go
			// to the lower server index, or to the server that supplied the last result.
			if ((lastServer != i)
					&& (nextTestElement[i] != null)
					&& (nextTestElement[newLastServer] == null || returnR1BeforeR2(nextTestElement[i],nextTestElement[newLastServer]))
					) {
				newLastServer = i;
			}
		}
		lastServer = newLastServer;
		result = nextTestElement[lastServer];
		// The returned slot is cleared so hasNext does not count an element that has already been
		// handed out.
		nextTestElement[lastServer] = null;
		return result;
	}

	public VWLog getLog() {
		return querySource;
	}

	public String toString() {
		return querySource.toString() + " LogQuery";
	}

	public void resetFetch() {
		for (int i=0; i<numOfServers; i++) {
			serverQueries[i].resetFetch();
		}
		nextTestElement = null;
	}

	public boolean hasNext()
			throws VWException
	{
		boolean result = false;
		if (nextTestElement != null) {
			for (int i=0; i<numOfServers; i++) {
				if (nextTestElement[i] != null) {
					result = true;
					break;
				}
			}
		}
		// Once no buffered head is left, each sub-query is asked, which covers the first call and
		// servers whose heads are used up.
		if (result == false) {
			for (int i=0; i<numOfServers; i++) {
				if (serverQueries[i].hasNext()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}




/**
* Mechanism for comparing the 2 parameters and returning true if the first parameter
* occurs before the second parameter on the index sequence passed into the constructor.
**/
	boolean returnR1BeforeR2(VWLogElement log1, VWLogElement log2)
		throws VWException
	{
		String[] expFields = indexDef.getFieldNames();
		String name = null;
		Object lvalue1 = null;
		Object lvalue2 = null;
		int ltype1 = 0; 	  	  	
		int ltype2 = 0; 	  	  	
		for (int i=0; i<expFields.length; i++) {
            name = expFields[i];
			// Index fields are compared in order; an element that lacks a field, or has a null
			// value, sorts first. If both lack it, log1 wins.
			if(!log1.hasField(name)) {
				return true;
			}
			if(!log2.hasField(name)) {
				return false;
			}
			lvalue1 = log1.getFieldValue(name);
			lvalue2 = log2.getFieldValue(name);
			if(lvalue1 == null) {
				return true;
			}
			if (lvalue2 == null) {
		     	return false;
			}
			ltype1 = VWFieldType.getVWFieldType(lvalue1);
			ltype2 = VWFieldType.getVWFieldType(lvalue2);
			// Both values must be of the same VW field type; a mismatch throws instead of being
			// converted.
			if (ltype1 != ltype2) {
				throw new VWException("vw.api.LQReturnR1BeforeR2TypesIncompatable",
									  "Field Types are not compatable. {0} {1} {2}",
									  new Integer(ltype1),new Integer(ltype2),name);
			} else if (ltype1 == -1) {
				throw new VWException("vw.api.LQReturnR1BeforeR2TypesIncompatable",
									  "Field Type bad. {0} {1} {2}",
									  new Integer(ltype1),name,lvalue1.getClass());
			}
			int cmpVal = compareFields(lvalue1,lvalue2,ltype1,name);
			if (cmpVal != FIELD_IS_EQUAL) {
				if (cmpVal < FIELD_IS_EQUAL) return true;
				else return false;
			}
		}
// points are equal so return false
		return false;
	}

/**
* Comparison method.
**/
	protected int compareFields(Object f1 , Object f2 , int fType, String name)
		throws VWException
	{
		switch (fType) {
			case VWFieldType.FIELD_TYPE_INT: {
				int if1 = ((Integer)f1).intValue();
				int if2 = ((Integer)f2).intValue();
				if (if1 < if2) {
					return FIELD_IS_LESS;
				} else if (if1 > if2) {
					return FIELD_IS_GREATER;
				} else {
					return FIELD_IS_EQUAL;
				}
			}
			case VWFieldType.FIELD_TYPE_STRING:
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
				// String compareTo returns any sign, not only -1, 0 or 1; the caller checks only
				// the sign.
				return ((String)f1).compareTo((String)f2);
			case VWFieldType.FIELD_TYPE_BOOLEAN: {
				boolean bf1 = ((Boolean)f1).booleanValue();
				boolean bf2 = ((Boolean)f2).booleanValue();
				// False sorts before true.
				if ((bf1 && bf2) || (!bf1 && !bf2)) {
					return FIELD_IS_EQUAL;
				} else if (!bf1 && bf2) {
					return FIELD_IS_LESS;
				} else {
					return FIELD_IS_GREATER;
				}
			}
			case VWFieldType.FIELD_TYPE_FLOAT: {
				double df1 = ((Double)f1).doubleValue();
				double df2 = ((Double)f2).doubleValue();
				if (df1 < df2) {
					return FIELD_IS_LESS;
				} else if (df1 > df2) {
					return FIELD_IS_GREATER;
				} else {
					return FIELD_IS_EQUAL;
				}
			}
			case VWFieldType.FIELD_TYPE_TIME: {
				long lf1 = ((Date)f1).getTime();
				long lf2 = ((Date)f2).getTime();
				if (lf1 < lf2) {
					return FIELD_IS_LESS;
				} else if (lf1 > lf2) {
					return FIELD_IS_GREATER;
				} else {
					return FIELD_IS_EQUAL;
				}
			}
			default:

				throw new VWException("vw.api.LQCompareFieldsBadType",
									  "Field Type is not expected. {0} {1}",
									  new Integer(fType),name);
		}
	}


/***************************************************************************
* fetchCount: Total rows that satisfy query filters, summed over all servers.
***************************************************************************/
	public int fetchCount()
			throws VWException
	{
		int result = 0;
		for (int i=0; i<numOfServers; i++) {
			// The sum is of each server's count; it can exceed int range with no check.
			result += serverQueries[i].fetchCount();
		}
		return result;
	}
}

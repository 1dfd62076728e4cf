/*
 * Pages through a server-side list of security users and groups in batches of bufferSize names,
 * and keeps a cache of security id to name for lookups in both directions. Each batch comes from
 * session.cmdSession.fetchUserList, resumed from lastRecord; dofetch stores the names in
 * fetchedObjects with fetchCount as the batch size, next hands them out by advancing returnCount,
 * and hasNext asks for a new batch once the current one is used up. The find methods read allUsers
 * first and ask the server only on a miss, adding the answer to the cache. Callers check hasNext
 * before each next.
 */
package filenet.vw.api;

import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWSecurityQueryResults;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public final class VWSecurityList implements Serializable
{

    private static final long serialVersionUID = 7491L;

		public static String _get_FILE_DATE()
		{
			return "$Date:   07 Jan 2005 14:24:18  $";
		}
		public static String _get_FILE_AUTHOR()
		{
			return "$Author:   devuser  $";
		}
		public static String _get_FILE_REVISION()
		{
			return "$Revision:   1.43  $";
		}

		/**
		 * Values for listNameType, passed on to fetchUserList; getAllUsers forces
		 * LIST_USER_AND_GROUP.
		 */
		protected static final int LIST_USER			= 1;
		protected static final int LIST_GROUP			= 2;
		protected static final int LIST_USER_AND_GROUP	= 3;

	/**
	 * Separator getNCHServerValues uses to split the server name into its parts.
	 */
	protected static final String DELIM = String.valueOf(':');

	/**
	 * Names asked for per fetch; the constructors keep this default of 200 unless given a positive
	 * size.
	 */
	protected int bufferSize = 200;

	/**
	 * The current batch: names in fetchedObjects, with idList holding the ids from the same server
	 * result at matching indexes; returnCount is the index of the next name that next() hands out.
	 */
	protected String[] fetchedObjects = null;
	protected Long[] idList = null;
	protected int returnCount = 0;

	/**
	 * Number of names in the current batch; next() and hasNext() fetch again when returnCount
	 * reaches it.
	 */
	protected int fetchCount = 0;

	/**
	 * Set from each server result; once true, no further fetch is made until resetFetch clears it.
	 */
	protected boolean queryIsOver = false;

	/**
	 * Resume point returned by the server and sent back on the next fetch so that it continues
	 * after the last batch.
	 */
	protected String lastRecord = null;

	protected int listNameType = 0;

	protected VWSession session = null;

	/**
	 * Cache of Long security id to name, filled by the find methods and rebuilt by getAllUsers; it
	 * stays null until a seeding constructor or getAllUsers creates it.
	 */
	protected Hashtable allUsers = null;

	/**
	 * Loaded on the first fetch by getNCHServerValues, which also fills NCHServerDomain and
	 * NCHServerOrganization from it.
	 */
	protected String NCHServerName = null;

	protected String NCHServerDomain = null;

	protected String NCHServerOrganization = null;

	/**
	 * Filter, sort and flag values passed unchanged to every fetchUserList call.
	 */
	protected String searchPattern = null;

	protected String domain = null;

	protected int searchType = 0;

	protected int sortType = 0;

	protected long rpcArgFlag = 0;

    /**
     * Builds an unfiltered list and loads the first batch at once through hasNext, so a server
     * error is thrown from the constructor.
     */
    protected VWSecurityList(VWCommandSession theCmdSession, VWSession theSession,
    		int theBufferSize, int theListNameType)
    	throws VWException
    {
		session = theSession;
    	if (theBufferSize > 0)
    	{
    		bufferSize = theBufferSize;
    	}
    	listNameType = theListNameType;
    	hasNext();
    }

	/**
	 * Like the basic constructor, but stores the search and sort arguments used by every fetch,
	 * then loads the first batch.
	 */
	protected VWSecurityList(VWCommandSession theCmdSession, VWSession theSession,
    		int theBufferSize, int theListNameType, 
			String theSearchPattern, String theDomain, int theSearchType, 
			int theSortType, long theRpcArgFlag)
    	throws VWException
    {
		session = theSession;
    	if (theBufferSize > 0)
    	{
    		bufferSize = theBufferSize;
    	}
    	listNameType = theListNameType;
		searchPattern = theSearchPattern;
		domain = theDomain;
		searchType = theSearchType;
		sortType = theSortType;
		rpcArgFlag = theRpcArgFlag;
    	hasNext();
    }

	/**
	 * Filtered list that also starts the id cache; like the other constructors it loads the first
	 * batch at once.
	 */
	protected VWSecurityList(VWCommandSession theCmdSession, VWSession theSession, int theBufferSize, int theListNameType, 
    		String name, long secid, String theSearchPattern, 
    		String theDomain, int theSearchType, int theSortType, long theRpcArgFlag)
    	throws VWException
    {
		session = theSession;
    	if (theBufferSize > 0)
    	{
    		bufferSize = theBufferSize;
    	}
    	listNameType = theListNameType;
		searchPattern = theSearchPattern;
		domain = theDomain;
		// The given name and id seed the cache; fetchCount starts at 0 so the first batch is fetched.
		allUsers = new Hashtable(1);
		allUsers.put(new Long(secid), name);
		fetchCount = 0;
		searchType = theSearchType;
		sortType = theSortType;
		rpcArgFlag = theRpcArgFlag;
    	hasNext();
    }

	/**
	 * Like the previous constructor, but the first fetch happens here only when prefetch is true;
	 * otherwise it waits for the first hasNext or next call.
	 */
	protected VWSecurityList(VWCommandSession theCmdSession, VWSession theSession, int theBufferSize, int theListNameType, 
    		String name, long secid, String theSearchPattern, 
    		String theDomain, int theSearchType, int theSortType, long theRpcArgFlag, boolean prefetch)
    	throws VWException
    {
		session = theSession;
    	if (theBufferSize > 0)
    	{
    		bufferSize = theBufferSize;
    	}
    	listNameType = theListNameType;
		searchPattern = theSearchPattern;
		domain = theDomain;
		allUsers = new Hashtable(1);
		allUsers.put(new Long(secid), name);
		fetchCount = 0;
		searchType = theSearchType;
		sortType = theSortType;
		rpcArgFlag = theRpcArgFlag;
        if (prefetch)
		    hasNext();
    }

	/**
	 * resetFetch
	 */
	public void resetFetch()
	{
		// Clearing queryIsOver and lastRecord makes the next fetch start the query again from the
		// beginning; allUsers and idList are kept.
		queryIsOver = false;
		lastRecord = null;
		fetchedObjects = null;
		returnCount = 0;
		fetchCount = 0;
	}

    /**
     * Fetches a new batch first when the current one is used up, then returns the name at
     * returnCount and advances it; returns null when fetchCount is still 0 after that fetch.
     */
    public Object next() throws VWException
    {
    	Object result = null;
    	if (fetchCount == returnCount)
    	{
    		dofetch();
    	}
       if (fetchCount != 0) {
    	 result = fetchedObjects[returnCount];
    	 returnCount++;
       }
        return result;
    }

    /**
     * Acts only when the current batch is used up: it zeroes both counters and, unless the query
     * is over, checks the session, loads the server name parts on first use and asks the server
     * for the next bufferSize names after lastRecord.
     */
    protected void dofetch()throws VWException
    {
    	if (fetchCount == returnCount)
    	{
    		returnCount = 0;
    		fetchCount = 0;
    		if (!queryIsOver)
    		{
    	    	session.checkSession();
		    	if (NCHServerName == null)
		    	{
		    		getNCHServerValues();
		    	}
				VWSecurityQueryResults qresult = session.cmdSession.fetchUserList(
				null, bufferSize, listNameType, lastRecord, 
				searchPattern, domain, searchType, sortType, rpcArgFlag);
				if (qresult != null)
				{
					if (qresult.fetchedObjects != null)
					{
						fetchedObjects = new String[qresult.fetchedObjects.length];
						for (int i = 0; i < qresult.fetchedObjects.length; i++)
						{
							// When getSecurityType() is below 1, organization and domain are
							// stripped from each name; otherwise the full participant name is
							// kept.
							if (session.cmdSession.getSecurityType() < 1)
							{
			   					fetchedObjects[i] = session.stripOrgAndDomain(qresult.fetchedObjects[i].getParticipantName());
							}
							else
							{
								fetchedObjects[i] = qresult.fetchedObjects[i].getParticipantName();
							}
						}
					}
					// lastRecord, queryIsOver and idList are updated even when the result carries
					// no names.
					lastRecord = qresult.lastRecord;
					queryIsOver = qresult.queryIsOver;
					idList = qresult.idList;
				}
			}
    		// fetchCount becomes the length of fetchedObjects, and stays 0 when no batch has ever
    		// been loaded.
    		if (fetchedObjects != null)
    		{
    			fetchCount = fetchedObjects.length;
    		}
       }
    }

    /**
     * Fetches when the query is still open and either nothing is loaded or every name of the batch
     * has been returned; reports false only after the server has said the query is over and that
     * last batch is fully handed out. For example, if the server marks the query over with a batch
     * of 50, hasNext stays true until next has returned all 50, then turns false.
     */
    public boolean hasNext() throws VWException
    {
    	boolean result = true;
    	if ( (!queryIsOver) && (fetchCount == 0 || returnCount == fetchCount) )
    	{
    		dofetch();
    	}
    	if (queryIsOver && returnCount == fetchCount)
    	{
    		result = false;
    	}
    	return result;
    }

	/**
	 * Checks the cache first; on a miss it asks the server to convert the id, caches the answer
	 * under that id with organization and domain stripped, and returns it. Any failure, including
	 * from the server call, is rethrown as a VWException that names the id.
	 */
	protected String findName(Long id) throws VWException
	{
		String result = null;
		try {
				if (allUsers != null)
				{
					result = (String)allUsers.get(id);
				}
				if (result == null)
				{
					Long[] ids = new Long[1];
					ids[0] = id;
					VWParticipant[] participants = session.cmdSession.convertSecurityIdstoNames(null, ids);
					String theName = null;
					if (ids != null)
					{
						for (int j = 0; j< participants.length; j++)
						{
							theName = session.stripOrgAndDomain(participants[j].getParticipantName());
							allUsers.put(ids[j], theName);
							result = theName;
						}
					}
				}
		} catch (Exception ex)
		{
			throw new VWException("vw.api.SLFindNameException",
								"Exception trying to find name:{0} {1}", id, ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Strips organization and domain from the given name and scans the cache for an equal name,
	 * exactly or ignoring case as useCase says; on a miss the unstripped name goes to the server,
	 * and the returned id is cached with the stripped name.
	 */
	protected Long findId(String name, boolean useCase)
			throws VWException
	{
		Long result = null;
		try {
			if (allUsers != null)
			{
				Enumeration theIds = allUsers.keys();
				int nameCount = allUsers.size();
				String aName = null;
				Long aId = null;
				String theName = session.stripOrgAndDomain(name);
				// The loop is bounded by the cache size and stops at the first match, so when two
				// ids share a name, the one returned depends on Hashtable key order.
				for (int i = 0; i < nameCount; i++)
				{
					if (theIds.hasMoreElements())
					{
						aId = (Long)theIds.nextElement();
						aName = (String)allUsers.get(aId);
						if (useCase)
						{
							if (theName.equals(aName))
							{
								result = aId;
								break;
							}
						}
						else
						{
							if (theName.equalsIgnoreCase(aName))
							{
								result = aId;
								break;
							}
						}
					}
				}
			}
			if (result == null)
			{
				String[] names = new String[1];
				names[0] = name;
				Long[] ids = session.cmdSession.convertSecurityNamestoIds(null, names, true);
				String theName = null;
				if (ids != null)
				{
					for (int j = 0; j< ids.length; j++)
					{
						theName = session.stripOrgAndDomain(names[j]);
						allUsers.put(ids[j], theName);
						result = ids[j];
					}
				}
			}
		} catch (Exception ex)
		{
			throw new VWException("vw.api.SLFindIdException",
								"Exception trying to find id:{0} {1}", name, ex.getMessage());
		}
		return result;
	}

	/**
	 * Same lookup as findId, but names are compared and cached as given, with no stripping of
	 * organization and domain.
	 */
	protected Long findLDAPId(String name, boolean useCase) throws VWException
	{
		Long result = null;
		try {
				if (allUsers != null)
				{
					Enumeration theIds = allUsers.keys();
					int nameCount = allUsers.size();
					String aName = null;
					Long aId = null;
					for (int i = 0; i < nameCount; i++)
					{
						if (theIds.hasMoreElements())
						{
							aId = (Long)theIds.nextElement();
							aName = (String)allUsers.get(aId);
							if (useCase)
							{
								if (name.equals(aName))
								{
									result = aId;
									break;
								}
							}
							else
							{
								if (name.equalsIgnoreCase(aName))
								{
									result = aId;
									break;
								}
							}
						}
					}
				}
				if (result == null)
				{
					String[] names = new String[1];
					names[0] = name;
					Long[] ids = session.cmdSession.convertSecurityNamestoIds(null, names, true);
					if (ids != null)
					{
						for (int j = 0; j< ids.length; j++)
						{
							// id 9 is not cached
							if (ids[j].longValue() != 9L)
							{
								allUsers.put(ids[j], names[j]);
							}
							result = ids[j];
						}
					}
				}
		} catch (Exception ex)
		{
			throw new VWException("vw.api.SLFindIdException",
								"Exception trying to find id:{0} {1}", name, ex.getMessage());
		}
		return result;
	}

	/**
	 * Same as findName, but caches and returns the full participant name without stripping.
	 */
	protected String findLDAPName(Long id) throws VWException
	{
		String result = null;
		try {
				if (allUsers != null)
				{
					result = (String)allUsers.get(id);
				}
				if (result == null)
				{
					Long[] ids = new Long[1];
					ids[0] = id;
				VWParticipant[] participants = session.cmdSession.convertSecurityIdstoNames(null, ids);
				if (ids != null)
				{
					for (int j = 0; j< participants.length; j++)
					{
						// id 9 is not cached
						if (ids[j].longValue() != 9L)
						{
							allUsers.put(ids[j], participants[j].getParticipantName());
						}
						result = participants[j].getParticipantName();
					}
				}
			}
		}catch (Exception ex)
		{
			throw new VWException("vw.api.SLFindNameException",
								"Exception trying to find name:{0} {1}", id, ex.getMessage());
		}
		return result;
	}

	/**
	 * Replaces the cache with a new table and reads the whole list of users and groups from the
	 * start, pairing each batch's ids with its names by index until the server reports the query
	 * over; listNameType stays LIST_USER_AND_GROUP for later fetches.
	 */
	protected Hashtable getAllUsers() throws VWException
	{
		allUsers = null;
		allUsers = new Hashtable(2);
		resetFetch();
		listNameType = LIST_USER_AND_GROUP;
		int cnt = 0;
		while (!queryIsOver)
		{
			// Marking the batch as used up makes next() fetch a new batch on each pass; the name
			// it returns is not used, only the arrays the fetch fills.
			returnCount = fetchCount;
			next();
			for (int i = cnt; i < (idList.length + cnt); i++)
			{
				allUsers.put(idList[i-cnt], fetchedObjects[i-cnt]);
			}
			// cnt only offsets the loop index; each pass still reads idList and fetchedObjects
			// from index 0.
			cnt += idList.length;
		}
		return allUsers;
	}

	/**
	 * Reads the server name from the session once, skips its first colon-separated token and takes
	 * the second and third as domain and organization. For example "a:b:c" gives domain "b" and
	 * organization "c", while "a" leaves both unchanged.
	 */
	protected void getNCHServerValues() throws VWException
	{
		try {
		if (NCHServerName == null)
		{
			NCHServerName = session.getNCHServerName();
		}
		if (NCHServerName != null)
		{
			StringTokenizer stmp = new StringTokenizer(NCHServerName, DELIM, false);
			if (stmp.hasMoreTokens())
			{
				stmp.nextToken();
				if (stmp.hasMoreTokens())
				{
					NCHServerDomain = stmp.nextToken();
					if (stmp.hasMoreTokens())
					{
						NCHServerOrganization = stmp.nextToken();
					}
				}
			}
		}
		} catch (Exception ex)
		{
			// VWExceptions are passed through; any other failure clears the server name, so the
			// next fetch calls this method again.
			if (ex instanceof VWException)
			{
				throw (VWException)ex;
			}
			// fall back to default domain and organization
			NCHServerName = null;
			NCHServerDomain = "FileNetDomain";
			NCHServerOrganization = "FileNet";
		}
	}

	/**
	 * Joins only the current batch's names with commas, e.g. ["a","b"] gives "a,b"; returns null
	 * when no batch is loaded or it is empty.
	 */
	public String toString()
	{
		String theString= "";
		String separator = ",";
		if ((fetchedObjects != null) && (fetchedObjects.length > 0))
		{
			theString = fetchedObjects[0];
			for (int i=1; i < fetchedObjects.length; i++)
			{
				theString = (theString + separator + fetchedObjects[i]);
			}
			return theString;
		}
		else
		{
			theString = null;
		}
		return theString;
	}
}

package filenet.vw.api;

import filenet.vw.server.VWCommandSession;

/**
* This is the persistence collection for the VWLog manipulation.
**/

class VWLogSub extends VWPersistentCollection {

	public static String _get_FILE_DATE()
	{ return "$Date:   29 Mar 2005 17:13:02  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   asmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.15  $"; }

//**************************************************************************
//* Name of the buffer size for the fetching Logs from the database.
//**************************************************************************
	protected int bufferSize = 50;

/**
* Creates the collection for the named log.
**/
	protected VWLogSub(String name, VWSession serviceSession, VWCommandSession cmdSession)
			throws VWException
	{
		super(name,serviceSession,cmdSession);
	}

	/**
	* Log collections have no destination.
	**/
	protected String getDestination(String serviceName, int isolatedRegion) {
		return null;
	}

/**
* Starts a paged query on this log.
**/
	protected VWLogSubQuery startQuery(String indexName, Object[] minValues, Object[] maxValues,
							   int queryFlags, String filter, Object[] substitutionVars)
			throws VWException
	{
		// This branch is empty, so the index name is passed through unchanged.
		if (indexName != null && indexName.length() > 0) {

		}
		// Query type 3 is passed fixed for every log query started here.
		VWLogSubQuery query = new VWLogSubQuery(this, indexName, minValues, maxValues,
									queryFlags, filter, substitutionVars,
									3);
		return query;
	}

/**
* This is a simple setter method for the internal buffer size setting.
**/
	protected void setBufferSize(int theNewSize)
		throws VWException
	{
		// Any value is stored without checks; only queries created after this call pick it up.
		bufferSize = theNewSize;
	}
}

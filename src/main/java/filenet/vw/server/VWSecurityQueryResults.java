package filenet.vw.server;

import filenet.vw.api.VWParticipant;

import java.io.Serializable;

/**
 * Results of a security query.
 *
 */
public class VWSecurityQueryResults implements Serializable 
{
	public static String _get_FILE_DATE()
	{ return "$Date:   16 Jan 2005 17:30:56  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.2  $"; }

	private final static long serialVersionUID = 466L;

	/**
	 * An array of fetched objects
	 */
	public VWParticipant[] fetchedObjects = null;

	/**
	 * Flag whether the query is over.
	 */
	public boolean queryIsOver = 0 != 0;

	/**
	 * Last record information
	 */
	public String lastRecord = null;
	/**
	 * Matched by index with fetchedObjects, as both come in from the constructor together.
	 */
	public Long[] idList = null;


	/**
	 * The arrays are stored without copying, and null is accepted.
	 */
	public VWSecurityQueryResults(VWParticipant[] theNamesList, Long[] theIdList, String theLastRecord, boolean theQueryIsOver)
   {
	   fetchedObjects = theNamesList;
	  idList = theIdList;
	  lastRecord = theLastRecord;
	  queryIsOver = theQueryIsOver;
   }
}

package filenet.vw.api;

/**
 * The VWAttachmentTrackingQuery class allows querying for an attachment's tracking object. Once a query object has been obtained, the program can retrieve one roster element after another based on
 * the roster element previously retrieved.
 * <p>
 * Prior to invoking the {@link VWAttachmentTrackingQuery#next next} method, the default fetch buffer size is set to a maximum of 20 tracking objects, with a manual fetch buffer size of 1 to 200
 * tracking objects. The size setting is effective until changed by the caller.
 * <p>
 * The query starts by first initiating the fetch of tracking objects. After the initial fetch, these tracking objects are returned when the method {@link
 * VWAttachmentTrackingQuery#next next} is called until no next buffer fetch can be initiated.
 * <p>
 * Method {@link VWAttachmentTrackingQuery#hasNext hasNext} can be used to determine whether a {@link VWAttachmentTrackingQuery#next next} call on the next tracking object is allowed or not.
 * <p>
 * To re-query the same query immediately, call {@link VWAttachmentTrackingQuery#resetFetch resetFetch} method.
 **/
public final class VWAttachmentTrackingQuery {
	public static String _get_FILE_DATE() {
		return ("$Date:   29 Mar 2005 17:12:58  $");
	}

	public static String _get_FILE_AUTHOR() {
		return ("$Author:   rjones  $");
	}

	public static String _get_FILE_REVISION() {
		return ("$Revision:   1.2  $");
	}

	protected VWSession mySession; // the session that created me
	protected VWAttachment myAttachment; // the attachment to get
	// tracking for

	protected int myBufferSize = 0; // how many rows to fetch at one time from
									// database

	protected boolean needsInit = true; // query not prepped yet
	/**
	 * A full buffer cannot show whether more rows exist, so one more fetch is tried. That fetch
	 * may return an empty array.
	 */
	protected boolean noMoreInDatabase = false; // last fetch returned a partial buffer
	protected VWRosterElement[] re = null; // the elements
	protected int currentElement = 0; // the element we are
	// accessing
	protected VWRosterElement fromHere = null; // marker, item right
												// before the
	// one we are about to
	// get
	protected VWRosterElement sneakyPeek = null; // used by hasNext() to
													// sneak a peek

	protected VWAttachmentTrackingQuery(VWSession aSession, VWAttachment anAttachment) {
		mySession = aSession;
		myAttachment = anAttachment;

		myBufferSize = 20;
		needsInit = true; // have not queried for elements yet!
		noMoreInDatabase = false; // assume more until we hit bottom
		sneakyPeek = null;
	}

	/**
	 * Retrieves one tracking object from the query. When the buffer is completely processed this method fetches the next buffer, repeating until the query is complete.
	 * 
	 * @return a VWRosterElement representing the tracking object
	 * @see #hasNext
	 * @see #setBufferSize
	 * @see #getBufferSize
	 **/
	public VWRosterElement next() throws VWException {
		// if we were ever peeking, just return that value
		// and clear out the sneakyPeek to force a real check
		if (null != sneakyPeek) {
			fromHere = sneakyPeek;
			sneakyPeek = null;
			return fromHere;
		}
		// if never initialized, do it now.
		// get first batch of items.
		if (needsInit) {
			re = mySession.fetchAttachmentIsReferencedBy(myAttachment, myBufferSize, fromHere);
			// A null result or a short batch marks the end. Example: with size 20, a batch of 7
			// means no further fetch.
			noMoreInDatabase = (re == null || myBufferSize != re.length);
			currentElement = 0;
			sneakyPeek = null;
			needsInit = false;
		}
		// An empty first fetch ends the query at once.
		if (null == re || re.length == 0)
			return null; // if no elements to process, return null
		// If used up demand, but we may have more in the DB, try to replenish.
		if (re.length <= currentElement && noMoreInDatabase == false) {
			// Get the next round of items.
			re = mySession.fetchAttachmentIsReferencedBy(myAttachment, myBufferSize, fromHere);
			noMoreInDatabase = (re == null || myBufferSize != re.length);
			currentElement = 0;
		}
		// List still non null and items in it, return the current element
		if (null != re && re.length > currentElement) {
			fromHere = re[currentElement];
			// The slot is cleared so the array keeps no reference to elements already returned.
			re[currentElement] = null;
			currentElement++;
			return fromHere;
		}
		// Here when no more elements are available.
		return null;
	}

	/**
	 * returns a string describing the object.
	 **/
	public String toString() {
		return ("Attachment Tracking Query: " + myAttachment.toString());
	}

	/**
	 * Determines if more tracking objects are available.
	 * 
	 * @return true if more tracking objects are available; false if the query has been exhausted.
	 * @see #resetFetch
	 **/
	public boolean hasNext() throws VWException {
		// returns true if there is something left.
		boolean haveMore = false;
		// if we're already showing next one, then we definitely have more
		if (null != sneakyPeek) {
			haveMore = true;
		} else {
			if (null != re && re.length > currentElement) {
				// If there are more and we don't need information
				// from the next buffer, then we're done.
				haveMore = true;
			} else {
				// otherwise, let's check to see if there's
				// another one to process.
				sneakyPeek = next();
				haveMore = (null != sneakyPeek);
			}
		}
		return haveMore;
	}

	/**
	 * Resets a query so that it is as if it was never called. Thus this is sort of like an iterator - automatically open.
	 * 
	 * @see #hasNext
	 **/
	public void resetFetch() {
		needsInit = true;
		noMoreInDatabase = false;
		re = null;
		fromHere = null;
		currentElement = 0;
		sneakyPeek = null;
	}

	/**
	 * Sets the attachment used for the query and resets the fetch.
	 * 
	 * @param thisAttachment
	 *            attachment for the tracking queue
	 */
	public void setAttachment(VWAttachment thisAttachment) {
		myAttachment = thisAttachment;
		resetFetch();
	}

	/**
	 * Gets the attachment used for the query.
	 * 
	 * @return the attachment
	 */
	public VWAttachment getAttachment() {
		return myAttachment;
	}

	/**
	 * Sets the maximum number of tracking objects to fetch at one time in a call to the {@link #next next} method.
	 * 
	 * @param bufferSize
	 *            the buffer size
	 */
	public void setBufferSize(int bufferSize) {
		// The size is clamped to 1..200. Example: 0 becomes 1 and 500 becomes 200. It applies from
		// the next fetch on.
		if (bufferSize < 1)
			bufferSize = 1;
		else if (bufferSize > 200)
			bufferSize = 200;
		myBufferSize = bufferSize;
	}

	/**
	 * Gets the fetch buffer size in use. The default is 20.
	 * 
	 * @return the buffer size in use
	 */
	public int getBufferSize() {
		return myBufferSize;
	}
}

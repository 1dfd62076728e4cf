/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * A stored search: a versioned document whose content is a search request, as run by
 * Search.singleObjectTypeExecute.
 */
public class StoredSearch extends Document
{
	StoredSearch(Session session, String id)
	{
		super(session, id);
	}
}

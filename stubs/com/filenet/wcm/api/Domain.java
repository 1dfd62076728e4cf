/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The domain that holds the object stores.
 */
public class Domain
{
	private Session m_session;

	Domain(Session session)
	{
		m_session = session;
	}

	/**
	 * @return the object stores, by name.
	 */
	public ObjectStores getObjectStores()
	{
		ObjectStores res = new ObjectStores();
		for (Iterator it = m_session.repository().all().iterator(); it.hasNext();)
		{
			Record rec = (Record) it.next();
			if (rec.type == Record.STORE)
				res.add(new ObjectStore(m_session, rec.id));
		}
		Collections.sort(res, new Comparator() {
			public int compare(Object o1, Object o2)
			{
				return ((ObjectStore) o1).getName().compareToIgnoreCase(((ObjectStore) o2).getName());
			}
		});
		return res;
	}
}

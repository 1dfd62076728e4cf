/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.Iterator;

/**
 * An object with properties only.
 */
public class CustomObject extends WcmObject implements ContainableObject
{
	CustomObject(Session session, String id)
	{
		super(session, id);
	}

	public String file(Folder folder, boolean unique)
	{
		Repository rep = repository().lock();
		try
		{
			Record rec = rec();
			if (!rec.folders.contains(folder.getId()))
				rec.folders.add(folder.getId());
			repository().save();
			return getName();
		}
		finally
		{
			rep.unlock();
		}
	}

	public Folders getContainers()
	{
		Folders res = new Folders();
		for (Iterator it = rec().folders.iterator(); it.hasNext();)
		{
			Record folder = repository().find((String) it.next());
			if (folder != null)
				res.add(of(m_session, folder));
		}
		return res;
	}
}

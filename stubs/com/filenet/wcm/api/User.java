/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The user of a session.
 */
public class User extends WcmObject
{
	User(Session session)
	{
		super(session, session.getUserName());
	}

	Object prop(String name)
	{
		if ("Id".equals(name) || "Name".equals(name) || "ShortName".equals(name))
			return m_id;
		return null;
	}

	List propNames()
	{
		List names = new ArrayList();
		names.add("Id");
		names.add("ShortName");
		return names;
	}

	public String getObjectStoreId()
	{
		return null;
	}
}

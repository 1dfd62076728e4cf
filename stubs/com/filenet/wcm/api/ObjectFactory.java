/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * Makes sessions and the objects that are not fetched from a store.
 */
public class ObjectFactory
{
	/**
	 * @param credentialType only "Clear" (plain user name and password) is known; a token (see
	 *            Session.getToken) is passed as the user name, with no password.
	 */
	public static Session getSession(String application, String credentialType, String user, String password)
	{
		return new Session(user, password);
	}

	public static EntireNetwork getEntireNetwork(Session session)
	{
		return new EntireNetwork(session);
	}

	/**
	 * @param idOrName the id or display name of the object store.
	 */
	public static ObjectStore getObjectStore(String idOrName, Session session)
	{
		Record store = session.repository().findStore(idOrName);
		if (store == null)
			throw new IllegalArgumentException("The object store " + idOrName + " does not exist.");
		return new ObjectStore(session, store.id);
	}

	public static Search getSearch(Session session)
	{
		return new Search(session);
	}

	public static Properties getProperties()
	{
		return new Properties();
	}

	public static Property getProperty(String name)
	{
		return new Property(name);
	}

	public static Values getValues()
	{
		return new Values();
	}

	public static Value getValue()
	{
		return new Value();
	}
}

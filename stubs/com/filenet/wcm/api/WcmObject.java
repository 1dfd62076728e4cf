/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Base of the repository objects handed to callers. An object keeps only its id and session and
 * reads its state from the store on every call, so it always shows the latest state. The stand-in
 * keeps no access lists: the session user has every right.
 */
abstract class WcmObject implements BaseObject, ReadableMetadataObject, WriteableMetadataObject,
	ReadableSecurityObject, GettableObject
{
	final Session m_session;
	final String m_id;

	WcmObject(Session session, String id)
	{
		m_session = session;
		m_id = id;
	}

	/**
	 * @return the object for a stored record.
	 */
	static WcmObject of(Session session, Record rec)
	{
		if (rec == null)
			return null;
		switch (rec.type)
		{
			case Record.STORE:
				return new ObjectStore(session, rec.id);
			case Record.FOLDER:
				return new Folder(session, rec.id);
			case Record.DOCUMENT:
				return new Document(session, rec.id);
			case Record.STORED_SEARCH:
				return new StoredSearch(session, rec.id);
			case Record.CUSTOM_OBJECT:
				return new CustomObject(session, rec.id);
			case Record.SERIES:
				return new VersionSeries(session, rec.id);
		}
		return null;
	}

	Repository repository()
	{
		return m_session.repository();
	}

	Record rec()
	{
		Record rec = repository().find(m_id);
		if (rec == null)
			throw new IllegalStateException("The object " + m_id + " does not exist.");
		return rec;
	}

	/**
	 * @return the value of the named property, or null when it has none.
	 */
	Object prop(String name)
	{
		if ("Id".equals(name))
			return m_id;
		Record rec = rec();
		if ("ClassDescription".equals(name))
			return ClassDescription.get(m_session, rec.storeId, rec.classId);
		return rec.props.get(name);
	}

	List propNames()
	{
		List names = new ArrayList(new TreeSet(rec().props.keySet()));
		names.add(0, "Id");
		names.add("ClassDescription");
		return names;
	}

	public String getId()
	{
		return m_id;
	}

	public String getName()
	{
		Object name = prop("Name");
		return name == null ? null : name.toString();
	}

	public String getObjectStoreId()
	{
		return rec().storeId;
	}

	public Properties getProperties(String[] names)
	{
		Properties res = new Properties();
		for (int i = 0; i < names.length; i++)
		{
			Object value = prop(names[i]);
			// a stored list is handed out as Values
			if (value instanceof List && !(value instanceof Values))
			{
				Values values = new Values();
				for (Iterator it = ((List) value).iterator(); it.hasNext();)
					values.add(new Value(it.next()));
				value = values;
			}
			res.add(new Property(names[i], value));
		}
		return res;
	}

	public Properties getProperties()
	{
		List names = propNames();
		return getProperties((String[]) names.toArray(new String[names.size()]));
	}

	public String getPropertyStringValue(String name)
	{
		Object value = prop(name);
		return value == null ? null : value.toString();
	}

	public boolean getPropertyBooleanValue(String name)
	{
		Object value = prop(name);
		if (value == null)
			throw new IllegalStateException("The property " + name + " has no value.");
		return ((Boolean) value).booleanValue();
	}

	public int getPropertyIntValue(String name)
	{
		Object value = prop(name);
		if (value == null)
			throw new IllegalStateException("The property " + name + " has no value.");
		return ((Number) value).intValue();
	}

	/**
	 * Nothing to do: the state is read from the store on every call.
	 */
	public void refresh()
	{
	}

	public void setProperties(Properties properties)
	{
		Repository rep = repository().lock();
		try
		{
			Record rec = rec();
			put(rec, properties);
			rec.props.put("DateLastModified", new Date());
			rec.props.put("LastModifier", m_session.getUserName());
			repository().save();
		}
		finally
		{
			rep.unlock();
		}
	}

	/**
	 * Copies property values into a record: lists become plain lists of values and objects are
	 * kept by id.
	 */
	static void put(Record rec, List properties)
	{
		if (properties == null)
			return;
		for (Iterator it = properties.iterator(); it.hasNext();)
		{
			Property prop = (Property) it.next();
			if (prop == null)
				continue;
			Object value = prop.getValue();
			if (value instanceof List)
			{
				ArrayList list = new ArrayList();
				for (Iterator vals = ((List) value).iterator(); vals.hasNext();)
				{
					Object v = vals.next();
					v = v instanceof Value ? ((Value) v).getValue() : v;
					list.add(v instanceof BaseObject ? ((BaseObject) v).getId() : v);
				}
				value = list;
			}
			else if (value instanceof BaseObject)
				value = ((BaseObject) value).getId();
			if (value == null)
				rec.props.remove(prop.getName());
			else
				rec.props.put(prop.getName(), value);
		}
	}

	public int getAccessMask()
	{
		return 0x7fffffff;
	}

	public boolean equals(Object obj)
	{
		return obj instanceof WcmObject && ((WcmObject) obj).m_id.equals(m_id);
	}

	public int hashCode()
	{
		return m_id.hashCode();
	}
}

/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * An object store: a root folder with its tree of folders, documents, stored searches and custom
 * objects. Object type codes: 1 document, 2 folder, 15 custom object, -100 stored search,
 * 25 class description, 1140 version series.
 */
public class ObjectStore extends WcmObject
{
	ObjectStore(Session session, String id)
	{
		super(session, id);
	}

	Object prop(String name)
	{
		if ("Name".equals(name) || "SymbolicName".equals(name))
			name = "DisplayName";
		return super.prop(name);
	}

	public Folder getRootFolder()
	{
		for (Iterator it = repository().all().iterator(); it.hasNext();)
		{
			Record rec = (Record) it.next();
			if (rec.type == Record.FOLDER && m_id.equals(rec.storeId) && rec.parentId == null)
				return new Folder(m_session, rec.id);
		}
		return null;
	}

	/**
	 * @param idOrPath the object id; a folder may also be given by its path, a class description
	 *            by its name.
	 */
	public GettableObject getObject(int objectType, String idOrPath)
	{
		if (objectType == 25)
			return ClassDescription.get(m_session, m_id, idOrPath);
		Record rec = repository().find(idOrPath);
		if (rec == null && objectType == Record.FOLDER && idOrPath != null && idOrPath.startsWith("/"))
			rec = Folder.findPath(this, idOrPath);
		if (rec == null || rec.type != objectType || !m_id.equals(rec.storeId))
			throw new IllegalArgumentException("The object " + idOrPath + " of type " + objectType
				+ " does not exist in the object store " + getName() + ".");
		return of(m_session, rec);
	}

	/**
	 * Creates an object of the given class. A document or stored search is created checked out,
	 * as version 0.0, and becomes version 1.0 when its content is set with check-in. A folder needs
	 * the properties FolderName and Parent (the parent folder).
	 */
	public BaseObject createObject(String classId, Properties properties, Object permissions)
	{
		Repository rep = repository().lock();
		try
		{
			ClassDescription cls = ClassDescription.get(m_session, m_id, classId);
			int type = cls.getType();
			Record rec = new Record(type, m_id, cls.getId());
			WcmObject.put(rec, properties);
			rec.props.put("Creator", m_session.getUserName());
			rec.props.put("DateCreated", new Date());
			rec.props.put("DateLastModified", new Date());
			rec.props.put("LastModifier", m_session.getUserName());
			if (type == Record.DOCUMENT || type == Record.STORED_SEARCH)
			{
				Record series = new Record(Record.SERIES, m_id, rec.classId);
				rec.seriesId = series.id;
				rec.props.put("VersionStatus", new Integer(3));
				rec.props.put("MajorVersionNumber", new Integer(0));
				rec.props.put("MinorVersionNumber", new Integer(0));
				series.reservationId = rec.id;
				repository().put(series);
			}
			else if (type == Record.FOLDER)
			{
				Record parent = repository().find((String) rec.props.remove("Parent"));
				String name = (String) rec.props.get("FolderName");
				if (parent == null || parent.type != Record.FOLDER || name == null || name.length() == 0)
					throw new IllegalArgumentException("A folder needs a parent folder and a name.");
				List siblings = new Folder(m_session, parent.id).getContainees(new int[] { Record.FOLDER });
				for (Iterator it = siblings.iterator(); it.hasNext();)
					if (name.equalsIgnoreCase(((BaseObject) it.next()).getName()))
						throw new IllegalArgumentException("The folder " + name + " already exists.");
				rec.parentId = parent.id;
			}
			repository().put(rec);
			repository().save();
			return of(m_session, rec);
		}
		finally
		{
			rep.unlock();
		}
	}

	public ClassDescriptions getClassDescriptions(int[] types)
	{
		return ClassDescription.list(m_session, m_id, types);
	}

	public PropertyDescriptions getPropertyDescriptions(int[] types)
	{
		return PropertyDescription.list(m_session, m_id, types, null);
	}
}

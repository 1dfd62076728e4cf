/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A folder: it holds sub folders and the documents, stored searches and custom objects filed in
 * it. A filed document shows as the current version of its series.
 */
public class Folder extends WcmObject
{
	Folder(Session session, String id)
	{
		super(session, id);
	}

	Object prop(String name)
	{
		if ("Name".equals(name))
			name = "FolderName";
		if ("PathName".equals(name))
			return path(rec());
		if ("Parent".equals(name))
			return of(m_session, repository().find(rec().parentId));
		return super.prop(name);
	}

	List propNames()
	{
		List names = super.propNames();
		names.add("PathName");
		return names;
	}

	private String path(Record rec)
	{
		if (rec.parentId == null)
			return "/";
		String parent = path(repository().find(rec.parentId));
		return (parent.endsWith("/") ? parent : parent + "/") + rec.props.get("FolderName");
	}

	/**
	 * @return the folder with the given path in the object store, or null.
	 */
	static Record findPath(ObjectStore store, String path)
	{
		Folder folder = store.getRootFolder();
		StringTokenizer names = new StringTokenizer(path, "/");
		while (folder != null && names.hasMoreTokens())
		{
			String name = names.nextToken();
			Folder next = null;
			for (Iterator it = folder.getContainees(new int[] { Record.FOLDER }).iterator(); it.hasNext();)
			{
				Folder sub = (Folder) it.next();
				if (name.equals(sub.getName()))
					next = sub;
			}
			folder = next;
		}
		return folder == null ? null : folder.rec();
	}

	/**
	 * @param types the object types to list: 1 document, 2 folder, 15 custom object, -100 stored
	 *            search.
	 */
	public BaseObjects getContainees(int[] types)
	{
		BaseObjects res = new BaseObjects();
		for (Iterator it = repository().all().iterator(); it.hasNext();)
		{
			Record rec = (Record) it.next();
			Record item = null;
			if (rec.type == Record.FOLDER && m_id.equals(rec.parentId))
				item = rec;
			else if (rec.type == Record.CUSTOM_OBJECT && rec.folders.contains(m_id))
				item = rec;
			else if (rec.type == Record.SERIES && rec.folders.contains(m_id))
				item = VersionSeries.current(repository(), rec);
			if (item == null)
				continue;
			for (int i = 0; i < types.length; i++)
				if (types[i] == item.type)
					res.add(of(m_session, item));
		}
		Collections.sort(res, new Comparator() {
			public int compare(Object o1, Object o2)
			{
				boolean f1 = o1 instanceof Folder, f2 = o2 instanceof Folder;
				if (f1 != f2)
					return f1 ? -1 : 1;
				return String.valueOf(((BaseObject) o1).getName()).compareToIgnoreCase(
					String.valueOf(((BaseObject) o2).getName()));
			}
		});
		return res;
	}

	/**
	 * Same as getContainees(types); the objects always carry all their properties.
	 */
	public BaseObjects getContainees(int[] types, String[] propNames)
	{
		return getContainees(types);
	}
}

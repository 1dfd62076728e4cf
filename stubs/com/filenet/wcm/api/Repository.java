/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * This is its store: the object stores, folders, versioned documents, stored searches and custom
 * objects live in memory; when the system property wcm.store.dir (or the session configuration
 * key of that name) names a folder, they are kept in the file repository.ser there and re-read
 * when another program has changed it. The object stores named in wcm.objectStores (comma
 * separated, default "ObjectStore") are created with an empty root folder when missing.
 */
package com.filenet.wcm.api;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

final class Repository
{
	private static final Hashtable s_repositories = new Hashtable();

	private final File m_file;
	private long m_stamp = -1;
	private HashMap m_records = new HashMap();

	static synchronized Repository get(String dir)
	{
		String key = dir == null || dir.length() == 0 ? "" : new File(dir).getAbsolutePath();
		Repository rep = (Repository) s_repositories.get(key);
		if (rep == null)
		{
			rep = new Repository(key.length() == 0 ? null : new File(key, "repository.ser"));
			s_repositories.put(key, rep);
		}
		return rep;
	}

	private Repository(File file)
	{
		m_file = file;
		load();
		boolean created = false;
		StringTokenizer names = new StringTokenizer(System.getProperty("wcm.objectStores", "ObjectStore"), ",");
		while (names.hasMoreTokens())
		{
			String name = names.nextToken().trim();
			if (name.length() > 0 && findStore(name) == null)
			{
				Record store = new Record(Record.STORE, null, "ObjectStore");
				store.storeId = store.id;
				store.props.put("DisplayName", name);
				Record root = new Record(Record.FOLDER, store.id, "Folder");
				root.props.put("FolderName", "");
				root.props.put("DateCreated", new Date());
				m_records.put(store.id, store);
				m_records.put(root.id, root);
				created = true;
			}
		}
		if (created)
			save();
	}

	private void load()
	{
		if (m_file == null || !m_file.exists() || m_file.lastModified() == m_stamp)
			return;
		try
		{
			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(m_file)));
			try
			{
				m_records = (HashMap) in.readObject();
			}
			finally
			{
				in.close();
			}
			m_stamp = m_file.lastModified();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot read the repository " + m_file + ": " + e.getMessage());
		}
	}

	/**
	 * Writes the store to its file, if it has one.
	 */
	synchronized void save()
	{
		if (m_file == null)
			return;
		try
		{
			m_file.getParentFile().mkdirs();
			File tmp = new File(m_file.getPath() + ".tmp");
			ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
			try
			{
				out.writeObject(m_records);
			}
			finally
			{
				out.close();
			}
			if (!tmp.renameTo(m_file))
			{
				m_file.delete();
				tmp.renameTo(m_file);
			}
			m_stamp = m_file.lastModified();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot write the repository " + m_file + ": " + e.getMessage());
		}
	}

	synchronized Record find(String id)
	{
		load();
		return id == null ? null : (Record) m_records.get(id);
	}

	synchronized List all()
	{
		load();
		return new ArrayList(m_records.values());
	}

	synchronized void put(Record rec)
	{
		m_records.put(rec.id, rec);
	}

	synchronized void remove(String id)
	{
		m_records.remove(id);
	}

	/**
	 * @return the object store with the given id or display name (any case), or null.
	 */
	synchronized Record findStore(String idOrName)
	{
		load();
		for (Iterator it = m_records.values().iterator(); it.hasNext();)
		{
			Record rec = (Record) it.next();
			if (rec.type == Record.STORE && (rec.id.equalsIgnoreCase(idOrName)
				|| idOrName.equalsIgnoreCase((String) rec.props.get("DisplayName"))))
				return rec;
		}
		return null;
	}
}

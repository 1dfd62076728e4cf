/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * This is its store: the object stores, folders, versioned documents, stored searches and custom
 * objects live in memory; when the system property wcm.store.dir (or the session configuration
 * key of that name) names a folder, they are kept in the file repository.ser there, which the
 * programs that share it lock for each read and change (see lock()). The object stores named in
 * wcm.objectStores (comma separated, default "ObjectStore") are created with an empty root folder
 * when missing.
 */
package com.filenet.wcm.api;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.locks.ReentrantLock;

final class Repository
{
	private static final Hashtable s_repositories = new Hashtable();

	private final File m_file;
	// the number of the file's last write that m_records holds; the file starts with it
	private long m_stamp = -1;
	private HashMap m_records = new HashMap();
	// held by the thread that reads or changes the store, and with it the file, open and locked
	private final ReentrantLock m_lock = new ReentrantLock();
	private RandomAccessFile m_open = null;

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
		lock();
		try
		{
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
		finally
		{
			unlock();
		}
	}

	/**
	 * Starts a read or a change of the store: locks its file against the other programs that share
	 * it and reads it when one of them has written it since. A change, from its first read to its
	 * save(), is made between lock() and unlock(); these may nest.
	 *
	 * @return this store.
	 */
	Repository lock()
	{
		m_lock.lock();
		if (m_file == null || m_lock.getHoldCount() > 1)
			return this;
		try
		{
			m_file.getParentFile().mkdirs();
			m_open = new RandomAccessFile(m_file, "rw");
			m_open.getChannel().lock();
			if (m_open.length() > 0)
			{
				ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(Channels.newInputStream(m_open.getChannel())));
				long stamp = in.readLong();
				if (stamp != m_stamp)
				{
					m_records = (HashMap) in.readObject();
					m_stamp = stamp;
				}
			}
		}
		catch (Exception e)
		{
			unlock();
			throw new IllegalStateException("Cannot read the repository " + m_file + ": " + e.getMessage());
		}
		return this;
	}

	/**
	 * Ends what lock() started; the last one closes the file, which unlocks it.
	 */
	void unlock()
	{
		try
		{
			if (m_open != null && m_lock.getHoldCount() == 1)
			{
				m_open.close();
				m_open = null;
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			m_lock.unlock();
		}
	}

	/**
	 * Writes the store over its file, if it has one; called between lock() and unlock().
	 */
	void save()
	{
		if (m_file == null)
			return;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeLong(m_stamp + 1);
			out.writeObject(m_records);
			out.close();
			m_open.setLength(0);
			m_open.write(bytes.toByteArray());
			m_stamp++;
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot write the repository " + m_file + ": " + e.getMessage());
		}
	}

	Record find(String id)
	{
		lock();
		try
		{
			return id == null ? null : (Record) m_records.get(id);
		}
		finally
		{
			unlock();
		}
	}

	List all()
	{
		lock();
		try
		{
			return new ArrayList(m_records.values());
		}
		finally
		{
			unlock();
		}
	}

	/**
	 * Adds a record; called between lock() and unlock(), like remove.
	 */
	void put(Record rec)
	{
		m_records.put(rec.id, rec);
	}

	void remove(String id)
	{
		m_records.remove(id);
	}

	/**
	 * @return the object store with the given id or display name (any case), or null.
	 */
	Record findStore(String idOrName)
	{
		lock();
		try
		{
			for (Iterator it = m_records.values().iterator(); it.hasNext();)
			{
				Record rec = (Record) it.next();
				if (rec.type == Record.STORE && (rec.id.equalsIgnoreCase(idOrName)
					|| idOrName.equalsIgnoreCase((String) rec.props.get("DisplayName"))))
					return rec;
			}
			return null;
		}
		finally
		{
			unlock();
		}
	}
}

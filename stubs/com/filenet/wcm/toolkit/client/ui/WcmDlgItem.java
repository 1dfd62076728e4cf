/*
 * Stand-in for the content repository UI toolkit (com.filenet.wcm.toolkit.client.ui), which is not
 * available: plain Swing dialogs over the repository stand-in (com.filenet.wcm.api).
 */
package com.filenet.wcm.toolkit.client.ui;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.BaseObjects;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Domain;
import com.filenet.wcm.api.Folder;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.StoredSearch;
import com.filenet.wcm.api.TransportInputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the repository tree shown by the dialogs: the whole network (its children are the
 * object stores), an object store (the contents of its root folder), a folder, a stored search
 * (its children are the documents it finds) or a document or custom object.
 */
public class WcmDlgItem
{
	private Session m_session;
	private WcmDlgItem m_parent;
	private BaseObject m_object;
	private List m_children = null;
	private boolean m_read = false;
	// 1 released version, 2 current version, 3 the version shown
	private int m_versionChoice = 3;

	WcmDlgItem(Session session, WcmDlgItem parent, BaseObject object)
	{
		m_session = session;
		m_parent = parent;
		m_object = object;
	}

	Session getSession()
	{
		return m_session;
	}

	BaseObject getObject()
	{
		return m_object;
	}

	public ReadableMetadataObject getWcmObject()
	{
		return (ReadableMetadataObject) m_object;
	}

	public WcmDlgItem getParent()
	{
		return m_parent;
	}

	public int getVersionChoice()
	{
		return m_versionChoice;
	}

	void setVersionChoice(int versionChoice)
	{
		m_versionChoice = versionChoice;
	}

	boolean isContainer()
	{
		return m_object == null || m_object instanceof ObjectStore || m_object instanceof Folder
			|| m_object instanceof StoredSearch;
	}

	/**
	 * @return the child with the given id or name.
	 */
	public WcmDlgItem getChildById(String idOrName)
	{
		List children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			BaseObject obj = ((WcmDlgItem) children.get(i)).m_object;
			if (idOrName.equalsIgnoreCase(obj.getId()) || idOrName.equalsIgnoreCase(obj.getName()))
				return (WcmDlgItem) children.get(i);
		}
		throw new IllegalArgumentException(idOrName + " was not found in " + this + ".");
	}

	/**
	 * Marks the children to be read again; the items of objects still there are kept.
	 */
	public void clearContents()
	{
		m_read = false;
	}

	List getChildren()
	{
		if (!m_read)
		{
			List objs = new ArrayList();
			if (m_object == null)
				objs = ((Domain) ObjectFactory.getEntireNetwork(m_session).getDomains().get(0)).getObjectStores();
			else if (m_object instanceof ObjectStore)
				objs = ((ObjectStore) m_object).getRootFolder().getContainees(new int[] { 2, 1, -100, 15 });
			else if (m_object instanceof Folder)
				objs = ((Folder) m_object).getContainees(new int[] { 2, 1, -100, 15 });
			else if (m_object instanceof StoredSearch)
				objs = run((StoredSearch) m_object);
			Map old = new HashMap();
			for (int j = 0; m_children != null && j < m_children.size(); j++)
				old.put(((WcmDlgItem) m_children.get(j)).m_object.getId(), m_children.get(j));
			m_children = new ArrayList();
			for (int i = 0; i < objs.size(); i++)
			{
				BaseObject obj = (BaseObject) objs.get(i);
				WcmDlgItem child = (WcmDlgItem) old.get(obj.getId());
				if (child == null)
					child = new WcmDlgItem(m_session, this, obj);
				child.m_object = obj;
				m_children.add(child);
			}
			m_read = true;
		}
		return m_children;
	}

	/**
	 * Runs a stored search: its content is the search request.
	 */
	private BaseObjects run(StoredSearch search)
	{
		try
		{
			TransportInputStream in = ((Document) search).getContent();
			String request = new String(in.readAllBytes(), "UTF-8");
			in.close();
			return ObjectFactory.getSearch(m_session).singleObjectTypeExecute(request, 1);
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	public String toString()
	{
		if (m_object == null)
			return "Object Stores";
		if (m_object instanceof ObjectStore)
			return m_object.getName();
		if (m_object instanceof Folder && m_object.getName().length() == 0)
			return "/";
		return m_object.getName();
	}
}

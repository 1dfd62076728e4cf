/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a class of objects. The stand-in knows a fixed set of classes: the document class
 * with its workflow definition, scenario definition and simulation subclasses, and the stored
 * search, folder and custom object classes.
 */
public class ClassDescription extends WcmObject
{
	// id, symbolic name, display name, object type
	private static final String[][] CLASSES = {
		{ "{01A3A8C2-7AEC-11D1-A31B-0020AF9FBB1C}", "Document", "Document", "1" },
		{ "{A5C636CD-11BD-455D-9E1A-604A356ABFBA}", "WorkflowDefinition", "Workflow Definition", "1" },
		{ "{902C0C1F-65DC-4925-B8FA-B4ECA4AD752A}", "ScenarioDefinition", "Scenario Definition", "1" },
		{ "{193E5683-C724-4C3B-8D55-F4091B9B7222}", "Simulation", "Simulation", "1" },
		{ "StoredSearch", "StoredSearch", "Stored Search", "-100" },
		{ "Folder", "Folder", "Folder", "2" },
		{ "CustomObject", "CustomObject", "Custom Object", "15" } };

	private final String m_storeId;
	private final String[] m_def;

	private ClassDescription(Session session, String storeId, String[] def)
	{
		super(session, def[0]);
		m_storeId = storeId;
		m_def = def;
	}

	/**
	 * @param idOrName the class id or symbolic name; null stands for the document class.
	 */
	static ClassDescription get(Session session, String storeId, String idOrName)
	{
		for (int i = 0; i < CLASSES.length; i++)
			if (idOrName == null ? i == 0 : CLASSES[i][0].equalsIgnoreCase(idOrName)
				|| CLASSES[i][1].equalsIgnoreCase(idOrName))
				return new ClassDescription(session, storeId, CLASSES[i]);
		throw new IllegalArgumentException("The class " + idOrName + " does not exist.");
	}

	static ClassDescriptions list(Session session, String storeId, int[] types)
	{
		ClassDescriptions res = new ClassDescriptions();
		for (int i = 0; i < CLASSES.length; i++)
			for (int j = 0; j < types.length; j++)
				if (Integer.parseInt(CLASSES[i][3]) == types[j])
					res.add(new ClassDescription(session, storeId, CLASSES[i]));
		return res;
	}

	int getType()
	{
		return Integer.parseInt(m_def[3]);
	}

	String getSymbolicName()
	{
		return m_def[1];
	}

	/**
	 * @return whether objects of the class with the given id or name are of this class.
	 */
	boolean includes(String classId)
	{
		if (m_def[0].equalsIgnoreCase(classId) || m_def[1].equalsIgnoreCase(classId))
			return true;
		// every document class is a document
		return m_def == CLASSES[0] && getType() == get(m_session, m_storeId, classId).getType();
	}

	Object prop(String name)
	{
		if ("Id".equals(name))
			return m_id;
		if ("SymbolicName".equals(name))
			return m_def[1];
		if ("Name".equals(name) || "DisplayName".equals(name))
			return m_def[2];
		return null;
	}

	List propNames()
	{
		List names = new ArrayList();
		names.add("Id");
		names.add("SymbolicName");
		names.add("Name");
		return names;
	}

	public String getObjectStoreId()
	{
		return m_storeId;
	}

	public PropertyDescriptions getPropertyDescriptions()
	{
		return PropertyDescription.list(m_session, m_storeId, new int[] { getType() }, m_def[1]);
	}
}

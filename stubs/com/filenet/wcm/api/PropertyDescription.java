/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a property of a class: data type (1 binary, 2 boolean, 3 date, 4 double, 5 id,
 * 6 integer, 7 object, 8 string), cardinality (0 single), read-only flag.
 */
public class PropertyDescription extends WcmObject
{
	// symbolic name, data type, read-only, the object types or class names it belongs to
	private static final String[][] PROPERTIES = {
		{ "Id", "5", "true", "1,2,15,-100" },
		{ "DocumentTitle", "8", "false", "1,-100" },
		{ "FolderName", "8", "false", "2" },
		{ "PathName", "8", "true", "2" },
		{ "MimeType", "8", "false", "1,-100" },
		{ "Creator", "8", "true", "1,2,15,-100" },
		{ "DateCreated", "3", "true", "1,2,15,-100" },
		{ "LastModifier", "8", "true", "1,2,15,-100" },
		{ "DateLastModified", "3", "true", "1,2,15,-100" },
		{ "MajorVersionNumber", "6", "true", "1,-100" },
		{ "MinorVersionNumber", "6", "true", "1,-100" },
		{ "VersionStatus", "6", "true", "1,-100" },
		{ "IsReserved", "2", "true", "1,-100" },
		{ "IsCurrentVersion", "2", "true", "1,-100" },
		{ "VWVersion", "8", "false", "WorkflowDefinition" },
		{ "SimulationGUID", "8", "false", "Simulation" },
		{ "SimulationStatus", "8", "false", "Simulation" },
		{ "SimulationDescription", "8", "false", "Simulation" },
		{ "PublishingEnabled", "2", "false", "Simulation" },
		{ "SimulationLifeSpanInHours", "6", "false", "Simulation" },
		{ "ScenarioDefinitionDocId", "8", "false", "Simulation" } };

	private final String m_storeId;
	private final String[] m_def;

	private PropertyDescription(Session session, String storeId, String[] def)
	{
		super(session, def[0]);
		m_storeId = storeId;
		m_def = def;
	}

	/**
	 * @param className a class whose own properties are added to those of the types, or null.
	 */
	static PropertyDescriptions list(Session session, String storeId, int[] types, String className)
	{
		PropertyDescriptions res = new PropertyDescriptions();
		for (int i = 0; i < PROPERTIES.length; i++)
		{
			String owners = "," + PROPERTIES[i][3] + ",";
			boolean add = className != null && owners.indexOf("," + className + ",") >= 0;
			for (int j = 0; j < types.length; j++)
				add |= owners.indexOf("," + types[j] + ",") >= 0;
			if (add)
				res.add(new PropertyDescription(session, storeId, PROPERTIES[i]));
		}
		return res;
	}

	Object prop(String name)
	{
		if ("Id".equals(name) || "SymbolicName".equals(name))
			return m_def[0];
		if ("Name".equals(name))
			return m_def[0].replaceAll("([a-z])([A-Z])", "$1 $2");
		if ("DataType".equals(name))
			return Integer.valueOf(m_def[1]);
		if ("Cardinality".equals(name))
			return new Integer(0);
		if ("IsReadOnly".equals(name))
			return Boolean.valueOf(m_def[2]);
		if ("IsSelectable".equals(name) || "IsSearchable".equals(name))
			return Boolean.TRUE;
		if ("IsValueRequired".equals(name) || "IsHidden".equals(name))
			return Boolean.FALSE;
		if ("MaximumLengthString".equals(name))
			return new Integer("8".equals(m_def[1]) ? 255 : 0);
		return null;
	}

	List propNames()
	{
		List names = new ArrayList();
		String[] all = { "Id", "Name", "SymbolicName", "DataType", "Cardinality", "IsReadOnly",
			"IsSelectable", "IsSearchable", "IsValueRequired", "IsHidden", "MaximumLengthString" };
		for (int i = 0; i < all.length; i++)
			names.add(all[i]);
		return names;
	}

	public String getObjectStoreId()
	{
		return m_storeId;
	}
}

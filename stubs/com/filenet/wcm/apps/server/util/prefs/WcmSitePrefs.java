/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.apps.server.util.prefs;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Site preferences, read from XML: the settings are attributes of the root element
 * (routerHost, simulatorEngineHost, filterFolderMaxResults, granteeMaximumFilterSize), and each
 * objectStore child element (attribute name) holds the preferences of one object store.
 * Settings missing here are taken from the default preferences.
 */
public class WcmSitePrefs
{
	private Element m_root = null;
	private DefaultPrefsObjects m_defaults = null;

	public void load(String xml) throws Exception
	{
		m_root = DefaultPrefsObjects.parse(xml);
	}

	public void setDefaultPrefsObjects(DefaultPrefsObjects defaults)
	{
		m_defaults = defaults;
	}

	private String get(String name)
	{
		String value = m_root == null ? "" : m_root.getAttribute(name);
		if (value.length() == 0 && m_defaults != null && m_defaults.getRoot() != null)
			value = m_defaults.getRoot().getAttribute(name);
		return value.length() == 0 ? null : value;
	}

	private int getInt(String name, int defaultValue)
	{
		String value = get(name);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public String getRouterHost()
	{
		return get("routerHost");
	}

	public String getSimulatorEngineHost()
	{
		return get("simulatorEngineHost");
	}

	public int getFilterFolderMaxResults()
	{
		return getInt("filterFolderMaxResults", 100);
	}

	/**
	 * @return the maximum number of users or groups a filter lists, or 0 when not set.
	 */
	public int getGranteeMaximumFilterSize()
	{
		return getInt("granteeMaximumFilterSize", 0);
	}

	public WcmObjectStorePrefs getObjectStorePrefs(String objectStoreName)
	{
		Element prefs = find(m_root, objectStoreName);
		if (prefs == null && m_defaults != null)
			prefs = find(m_defaults.getRoot(), objectStoreName);
		return new WcmObjectStorePrefs(prefs);
	}

	private static Element find(Element root, String objectStoreName)
	{
		if (root == null)
			return null;
		NodeList stores = root.getElementsByTagName("objectStore");
		for (int i = 0; i < stores.getLength(); i++)
		{
			Element store = (Element) stores.item(i);
			if (store.getAttribute("name").equalsIgnoreCase(objectStoreName))
				return store;
		}
		return null;
	}
}

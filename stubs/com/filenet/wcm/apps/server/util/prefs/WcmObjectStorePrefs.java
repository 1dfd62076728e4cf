/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.apps.server.util.prefs;

import org.w3c.dom.Element;

/**
 * The preferences of one object store: which property names documents, folders and custom
 * objects (attributes documentNameProperty, folderNameProperty, customObjectNameProperty).
 */
public class WcmObjectStorePrefs
{
	private Element m_prefs;

	WcmObjectStorePrefs(Element prefs)
	{
		m_prefs = prefs;
	}

	private String get(String name)
	{
		String value = m_prefs == null ? "" : m_prefs.getAttribute(name);
		return value.length() == 0 ? null : value;
	}

	public String getDocumentNameProperty()
	{
		return get("documentNameProperty");
	}

	public String getFolderNameProperty()
	{
		return get("folderNameProperty");
	}

	public String getCustomObjectNameProperty()
	{
		return get("customObjectNameProperty");
	}
}

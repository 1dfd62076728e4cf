/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.apps.server.util.prefs;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Default preferences, in the XML form that WcmSitePrefs reads; site preferences fall back to
 * them.
 */
public class DefaultPrefsObjects
{
	private Element m_root = null;

	public void load(String xml) throws Exception
	{
		m_root = parse(xml);
	}

	static Element parse(String xml) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
			new InputSource(new StringReader(xml))).getDocumentElement();
	}

	Element getRoot()
	{
		return m_root;
	}
}

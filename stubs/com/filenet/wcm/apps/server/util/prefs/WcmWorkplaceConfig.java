/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.apps.server.util.prefs;

import com.filenet.wcm.api.BaseObjects;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.toolkit.server.util.WcmDataStore;
import com.filenet.wcm.toolkit.server.util.WcmServerCredentials;

import java.io.InputStream;
import java.util.Locale;

/**
 * The configuration of the web application. Its site preferences are the content of the document
 * titled with the application name in the preferences object store; without one, all preferences
 * take their defaults.
 */
public class WcmWorkplaceConfig
{
	private WcmSitePrefs m_sitePrefs = new WcmSitePrefs();

	public WcmWorkplaceConfig(WcmDataStore dataStore, String prefsObjectStoreName,
		String applicationName, Locale locale) throws Exception
	{
		WcmServerCredentials cred = (WcmServerCredentials) dataStore.getValue("global.userCredentials");
		Session session = cred != null ? cred.getSession()
			: ObjectFactory.getSession(applicationName, "Clear", null, null);
		String request = "<request><objectstores><objectstore id='" + prefsObjectStoreName
			+ "'/></objectstores><querystatement>SELECT d.Id FROM Document d WHERE d.DocumentTitle = '"
			+ applicationName.replaceAll("'", "''") + "'</querystatement></request>";
		BaseObjects docs = ObjectFactory.getSearch(session).singleObjectTypeExecute(request, 1);
		if (docs.isEmpty())
			return;
		InputStream in = ((Document) docs.get(0)).getContent();
		try
		{
			m_sitePrefs.load(new String(in.readAllBytes(), "UTF-8"));
		}
		finally
		{
			in.close();
		}
	}

	public WcmSitePrefs getSitePrefs()
	{
		return m_sitePrefs;
	}
}

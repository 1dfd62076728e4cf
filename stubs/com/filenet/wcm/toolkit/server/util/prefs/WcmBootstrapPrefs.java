/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.toolkit.server.util.prefs;

/**
 * Where the web application keeps its preferences: the object store named by the system
 * property wcm.prefsObjectStore (default ObjectStore) and the application name wcm.applicationName
 * (default Workplace).
 */
public class WcmBootstrapPrefs
{
	public String getPrefsObjectStoreName()
	{
		return System.getProperty("wcm.prefsObjectStore", "ObjectStore");
	}

	public String getApplicationName()
	{
		return System.getProperty("wcm.applicationName", "Workplace");
	}
}

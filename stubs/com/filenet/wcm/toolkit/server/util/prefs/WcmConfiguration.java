/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.toolkit.server.util.prefs;

/**
 * The configuration of the web application.
 */
public class WcmConfiguration
{
	public static WcmBootstrapPrefs getBootstrapPrefs()
	{
		return new WcmBootstrapPrefs();
	}
}

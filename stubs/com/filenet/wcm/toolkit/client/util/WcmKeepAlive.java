/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available. The launcher applet loads this class by name; it hands on to the suite's own
 * keep-alive.
 */
package com.filenet.wcm.toolkit.client.util;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.VWKeepAlive;

/**
 * Keeps the web application's session alive: requests the server URL every interval (minutes)
 * until destroy() is called.
 */
public class WcmKeepAlive extends VWKeepAlive
{
	public WcmKeepAlive(String webServerUrl, long interval) throws VWException
	{
		super(webServerUrl, interval);
	}
}

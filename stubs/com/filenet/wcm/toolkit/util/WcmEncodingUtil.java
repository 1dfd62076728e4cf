/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.toolkit.util;

import java.net.URLEncoder;

/**
 * Encodes object labels for use in URLs.
 */
public class WcmEncodingUtil
{
	public static String encodeLabel(String label)
	{
		try
		{
			return label == null ? "" : URLEncoder.encode(label, "UTF-8");
		}
		catch (Exception e)
		{
			return label;
		}
	}
}

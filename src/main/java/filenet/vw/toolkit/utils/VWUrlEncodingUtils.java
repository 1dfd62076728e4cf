package filenet.vw.toolkit.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values put into the query part of the web page URLs that open work items.
 */
public class VWUrlEncodingUtils
{
	/**
	 * Returns the value URL-encoded as UTF-8 ("" for null).
	 */
	public static String encodeLabel(String label)
	{
		try
		{
			return label == null ? "" : URLEncoder.encode(label, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}
}

package filenet.vw.idm.toolkit;

import java.applet.Applet;
import java.awt.Frame;
import java.net.URLEncoder;

/**
 * Helpers for the attachments that open library pages in a browser.
 */
public class IDMUtilities
{
	/**
	 * @return the text encoded for use as a URL query value.
	 */
	public static String URLEncoder(String text)
	{
		if (text == null)
			return null;
		try
		{
			// Encodes as UTF-8, so a space becomes '+'.
			return URLEncoder.encode(text, "UTF-8");
		}
		catch (Exception e)
		{
			// If encoding fails, the text is returned unencoded.
			return text;
		}
	}

	/**
	 * Opens the page in the browser, through the applet when the factory was built from one.
	 */
	public static void openWindow(String url, String title, String scrollbars, int width, int height)
	{
		Applet applet = null;
		try
		{
			// Any failure while reading the factory's properties falls back to opening without an
			// applet.
			applet = (Applet) VWIDMBaseFactory.instance().getProperties().getProperty("applet");
		}
		catch (Exception e)
		{
		}
		if (applet != null)
			VWOpenBrowser.init(applet);
		else
			VWOpenBrowser.init((Frame) null);
		VWOpenBrowser.displayPage(url);
	}
}

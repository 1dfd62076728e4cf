/*
 * Keeps the factory settings in one Hashtable: setProperty and getProperty reach any name, the two
 * loaders copy the fixed NAMES from an applet's parameters or the command line through
 * IDMPropertySource, and the getters return three of them as strings.
 */
package filenet.vw.idm.panagon;

import filenet.vw.idm.toolkit.IDMPropertySource;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.util.Hashtable;

/**
 * Factory properties for the web document management applications (WEB_WORKFLO, OPEN_CLIENT):
 * the web server's base URL, its session directory and the page that hands out session tokens.
 */
public class VWPanagonFactoryProperties implements IVWIDMFactoryProperties
{
	/**
	 * Only these names are copied by the loaders; token is stored but is read only through
	 * getProperty.
	 */
	private static final String[] NAMES = { "baseURL", "sessDir", "pageToRetrieveTokens", "token" };

	private Hashtable m_properties = new Hashtable();

	public void setProperty(String name, Object value)
	{
		// A null value removes the entry, since a Hashtable cannot hold null.
		if (value == null)
			m_properties.remove(name);
		else
			m_properties.put(name, value);
	}

	public Object getProperty(String name)
	{
		return m_properties.get(name);
	}

	private void getProperties(IDMPropertySource source)
	{
		for (int i = 0; i < NAMES.length; i++)
		{
			String value = source.getProperty(NAMES[i]);
			// An absent setting keeps any value already stored.
			if (value != null)
				setProperty(NAMES[i], value);
		}
	}

	public void getPropertiesFromApplet(Applet applet)
	{
		if (applet != null)
		{
			// The applet itself is kept so that IDMUtilities.openWindow can open pages through it.
			setProperty("applet", applet);
			getProperties(new IDMPropertySource(applet));
		}
	}

	public void getPropertiesFromCommandLine(VWCommandLineArgs args)
	{
		getProperties(new IDMPropertySource(args));
	}

	/**
	 * The cast fails if a non-string was stored under this name with setProperty.
	 */
	public String getBaseURL()
	{
		return (String) getProperty("baseURL");
	}

	public String getSessDir()
	{
		return (String) getProperty("sessDir");
	}

	public String getPageToRetrieveTokens()
	{
		return (String) getProperty("pageToRetrieveTokens");
	}
}

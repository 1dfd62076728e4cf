package filenet.vw.idm.toolkit;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.util.Properties;

/**
 * Reads factory settings by name from an applet's parameters, a property bag or the command line.
 */
public class IDMPropertySource
{
	private Applet m_applet = null;
	private Properties m_properties = null;
	private VWCommandLineArgs m_args = null;

	public IDMPropertySource(Applet applet)
	{
		m_applet = applet;
	}

	public IDMPropertySource(Properties properties)
	{
		m_properties = properties;
	}

	public IDMPropertySource(VWCommandLineArgs args)
	{
		m_args = args;
	}

	/**
	 * @return the value of the named setting, or null when it is not given.
	 */
	public String getProperty(String name)
	{
		// Each constructor sets one source. A null source makes every lookup return null.
		if (m_applet != null)
			return m_applet.getParameter(name);
		if (m_properties != null)
			return m_properties.getProperty(name);
		if (m_args != null)
			return m_args.getParameter(name);
		return null;
	}
}

package filenet.vw.idm.toolkit;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;

/**
 * The named settings of a document management factory (session, server URLs, preferences...).
 */
public interface IVWIDMFactoryProperties
{
	/**
	 * Settings are looked up by name and stored untyped, so callers cast what getProperty returns.
	 */
	public void setProperty(String name, Object value);

	public Object getProperty(String name);

	public void getPropertiesFromApplet(Applet applet);

	public void getPropertiesFromCommandLine(VWCommandLineArgs args);
}

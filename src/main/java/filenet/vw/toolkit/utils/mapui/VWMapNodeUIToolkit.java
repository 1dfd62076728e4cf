package filenet.vw.toolkit.utils.mapui;

/**
 * What the step UIs of one map pane share: the display attributes of the map and the class
 * loader for custom step icons.
 */
public class VWMapNodeUIToolkit
{
	private ClassLoader m_externalClassLoader = null;
	private VWMapAttribs m_mapAttribs = null;

	public VWMapNodeUIToolkit(ClassLoader externalClassLoader, VWMapAttribs mapAttribs)
	{
		m_externalClassLoader = externalClassLoader;
		m_mapAttribs = mapAttribs;
	}

	public ClassLoader getExternalClassLoader()
	{
		return m_externalClassLoader;
	}

	public VWMapAttribs getMapAttribs()
	{
		return m_mapAttribs;
	}
}

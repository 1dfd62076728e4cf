package filenet.vw.apps.manager;

import javax.swing.Icon;

/**
 * A folder row of the work manager's contents table: its name and icon.
 */
public class VWFolder
{
	private String m_name = null;
	private Icon m_icon = null;

	/**
	 * Either argument may be null; both are kept exactly as given.
	 */
	public VWFolder(String name, Icon icon)
	{
		m_name = name;
		m_icon = icon;
	}

	public String getName()
	{
		return m_name;
	}

	public Icon getIcon()
	{
		return m_icon;
	}
}

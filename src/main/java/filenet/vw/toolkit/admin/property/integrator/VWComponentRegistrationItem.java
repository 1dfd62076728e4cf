package filenet.vw.toolkit.admin.property.integrator;

/**
 * An entry of a component registration list: a class or library name, whether it
 * was found valid, and the reason when it was not.
 */
public class VWComponentRegistrationItem
{
	private String m_name = null;
	/**
	 * An item counts as valid until setValid(false) is called.
	 */
	private boolean m_bValid = true;
	private String m_info = null;

	public VWComponentRegistrationItem(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public boolean isValid()
	{
		return m_bValid;
	}

	public void setValid(boolean bValid)
	{
		m_bValid = bValid;
	}

	public String getInfo()
	{
		return m_info;
	}

	public void setInfo(String info)
	{
		m_info = info;
	}

	/**
	 * Swing lists and combo boxes show this text, so only the name appears.
	 */
	public String toString()
	{
		return m_name;
	}
}

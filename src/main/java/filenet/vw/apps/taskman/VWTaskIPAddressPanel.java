package filenet.vw.apps.taskman;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/**
 * Field for an IPv4 address: four fields of up to three digits, separated by dots.
 */
public class VWTaskIPAddressPanel extends VWTaskTabPanel
{
	private VWTaskNumericProperty[] m_fields = new VWTaskNumericProperty[4];

	public VWTaskIPAddressPanel(String ipAddress)
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		for (int i = 0; i < m_fields.length; i++)
		{
			if (i > 0)
				add(new JLabel("."));
			m_fields[i] = new VWTaskNumericProperty("", "###");
			m_fields[i].setColumns(3);
			add(m_fields[i]);
		}
		setIPAddress(ipAddress);
	}

	/**
	 * The address as "a.b.c.d"; the fields left blank are left out.
	 */
	public String getIPAddress()
	{
		// Blank fields are skipped, so "10", "", "0", "1" gives "10.0.1" and the result may have
		// fewer than four parts.
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < m_fields.length; i++)
		{
			String s = m_fields[i].getText().trim();
			if (s.length() == 0)
				continue;
			if (buf.length() > 0)
				buf.append('.');
			buf.append(s);
		}
		return buf.toString();
	}

	public void setIPAddress(String ipAddress)
	{
		// split drops trailing empty parts and parts past the fourth are ignored; "10.0.1" leaves
		// the last field blank.
		String[] parts = ipAddress == null ? new String[0] : ipAddress.split("\\.");
		for (int i = 0; i < m_fields.length; i++)
			m_fields[i].setText(i < parts.length ? parts[i].trim() : "");
	}

	public void setEditable(boolean editable)
	{
		for (int i = 0; i < m_fields.length; i++)
			m_fields[i].setEditable(editable);
	}
}

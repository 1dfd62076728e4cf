package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWSecurityDomain;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders a security domain by its name, with its full description as the tool tip.
 */
public class VWDomainListCellRenderer extends DefaultListCellRenderer
{
	public static String getDomainName(VWSecurityDomain domain)
	{
		// A null domain renders as an empty name, never null.
		return domain == null ? "" : domain.getDomainName();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		if (value instanceof VWSecurityDomain)
		{
			// The cell shows only the domain name, and the full toString text becomes the tool
			// tip. Other values render as the default renderer does.
			super.getListCellRendererComponent(list, getDomainName((VWSecurityDomain) value), index, isSelected, cellHasFocus);
			setToolTipText(value.toString());
			return this;
		}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}

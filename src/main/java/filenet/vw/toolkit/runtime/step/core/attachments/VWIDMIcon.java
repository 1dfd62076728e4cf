/*
 * Combines two optional icons into one. The type icon is drawn first and the checked-out marker
 * right after it, along the same top edge. A null icon draws nothing and takes no width.
 */
package filenet.vw.toolkit.runtime.step.core.attachments;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icon of an attachment cell: the item type icon followed by the checked-out marker.
 */
public class VWIDMIcon implements Icon
{
	private Icon m_typeIcon = null;
	private Icon m_checkedOutIcon = null;

	public VWIDMIcon(Icon typeIcon, Icon checkedOutIcon)
	{
		m_typeIcon = typeIcon;
		m_checkedOutIcon = checkedOutIcon;
	}

	public void setTypeIcon(Icon icon)
	{
		m_typeIcon = icon;
	}

	public void setCheckedOutIcon(Icon icon)
	{
		m_checkedOutIcon = icon;
	}

	/**
	 * Example: a 16x16 type icon and an 8x10 marker give an icon 24 wide and 16 high, with the
	 * marker painted at x+16.
	 */
	public int getIconWidth()
	{
		return width(m_typeIcon) + width(m_checkedOutIcon);
	}

	public int getIconHeight()
	{
		return Math.max(m_typeIcon == null ? 0 : m_typeIcon.getIconHeight(), m_checkedOutIcon == null ? 0 : m_checkedOutIcon.getIconHeight());
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		if (m_typeIcon != null)
			m_typeIcon.paintIcon(c, g, x, y);
		if (m_checkedOutIcon != null)
			m_checkedOutIcon.paintIcon(c, g, x + width(m_typeIcon), y);
	}

	private static int width(Icon icon)
	{
		return icon == null ? 0 : icon.getIconWidth();
	}
}

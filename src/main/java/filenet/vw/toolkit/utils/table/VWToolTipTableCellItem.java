package filenet.vw.toolkit.utils.table;

import javax.swing.ImageIcon;

/**
 * A table cell shown as an icon, with its text as the tool tip (see VWToolTipTableCellRenderer).
 */
public class VWToolTipTableCellItem
{
	private String m_text = null;
	private ImageIcon m_icon = null;

	public String getText()
	{
		return m_text;
	}

	public void setText(String text)
	{
		m_text = text;
	}

	public ImageIcon getIcon()
	{
		return m_icon;
	}

	public void setIcon(ImageIcon icon)
	{
		m_icon = icon;
	}

	public String toString()
	{
		return m_text == null ? "" : m_text;
	}
}

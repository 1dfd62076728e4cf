package filenet.vw.toolkit.utils.mapui;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Attribute UI for a line of text, measured with the font of the Graphics it is drawn with.
 */
public class VWTextAttrUI implements IVWAttrUI
{
	private String m_text;

	public VWTextAttrUI(String text)
	{
		m_text = text == null ? "" : text;
	}

	public String getText()
	{
		return m_text;
	}

	public int getWidth(Graphics g)
	{
		return g.getFontMetrics().stringWidth(m_text);
	}

	public int getHeight(Graphics g)
	{
		return g.getFontMetrics().getHeight();
	}

	/**
	 * Half of the text's ascent less its descent, so that a baseline this far below a center
	 * line centers the text on it.
	 */
	public int getDescent(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		return (fm.getAscent() - fm.getDescent()) / 2;
	}

	public int getUIType()
	{
		// 2: text attribute UI
		return 2;
	}
}

/*
 * Wraps one image as an attribute UI whose size is the image's own width and height, measured with
 * this component as the image observer. It reports UI type 1 and paints nothing itself, so callers
 * draw the image they get from getImage.
 */
package filenet.vw.toolkit.utils.mapui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

public class VWImageAttrUI extends JComponent implements IVWAttrUI
{
    // ===========================================================================
    // Attributes
    // ===========================================================================

    private Image m_icon;

    // ===========================================================================
    // Constructors
    // ===========================================================================

    public VWImageAttrUI(Image icon)
    {
        m_icon = icon;
    }

    // ===========================================================================
    // Methods
    // ===========================================================================

    public int getWidth(Graphics g)
    {
		// With no image the width stays 0; Image.getWidth may also return -1 while the image is
		// still loading.
		int width = 0;
		if (m_icon != null)
			width = m_icon.getWidth(this);
		return width;
    }

    public int getHeight(Graphics g)
    {
		int height = 0;
		if (m_icon != null)
			height = m_icon.getHeight(this);
		return height;
    }

    public int getUIType()
    {
		// 1: image attribute UI
		return 1;
    }

    public void paintComponent(Graphics g)
    {
        // ** don't paint anything here
    }

	public Image getImage()
	{
		return m_icon;
	}
}

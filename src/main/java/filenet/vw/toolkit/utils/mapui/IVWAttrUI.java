package filenet.vw.toolkit.utils.mapui;

import java.awt.Graphics;

/**
 * One attribute drawn in a VWLabelUI row; the UI type is 1 for an image and 2 for text.
 */
public interface IVWAttrUI
{
	public int getWidth(Graphics g);

	public int getHeight(Graphics g);

	public int getUIType();
}

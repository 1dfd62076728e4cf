/*
 * Moves a popup left or up before showing it, so that its preferred size fits within the screen.
 */
package filenet.vw.toolkit.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A popup menu that moves itself so that it stays on the screen.
 */
public class VWPopupMenu extends JPopupMenu
{
	public void show(Component invoker, int x, int y)
	{
		// When the invoker is not showing, its screen point cannot be converted, so the position
		// is used unchanged.
		if (invoker != null && invoker.isShowing())
		{
			Point location = new Point(x, y);
			SwingUtilities.convertPointToScreen(location, invoker);
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension size = getPreferredSize();
			// The shift is capped at the screen coordinate, so the menu stops at the left edge;
			// for example, screen x 900, width 200 and screen 1024 move x left by 76.
			if (location.x + size.width > screen.width)
				x -= Math.min(location.x, location.x + size.width - screen.width);
			if (location.y + size.height > screen.height)
				y -= Math.min(location.y, location.y + size.height - screen.height);
		}
		super.show(invoker, x, y);
	}
}

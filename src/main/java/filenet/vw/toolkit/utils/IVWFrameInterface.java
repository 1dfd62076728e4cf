package filenet.vw.toolkit.utils;

import java.awt.event.WindowEvent;

/**
 * A window (or the launcher of windows) told by VWWindowAdapter that a window is closing.
 */
public interface IVWFrameInterface
{
	/**
	 * Child application windows also reach this through the adapter that VWChildAppManager adds to
	 * them.
	 */
	public void windowClosing(WindowEvent e);
}

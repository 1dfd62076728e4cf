package filenet.vw.toolkit.utils;

import java.awt.event.MouseEvent;

/**
 * Told by VWMouseAdapter of a double click and of a popup-menu request.
 */
public interface IVWMouseActionListener
{
	/**
	 * VWMouseAdapter does not call this for a click that is also a popup trigger.
	 */
	public void doubleClickedItem(MouseEvent event);

	/**
	 * This can come from a press or a release, depending on the platform.
	 */
	public void createPopup(MouseEvent event);
}

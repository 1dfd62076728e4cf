package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Turns the mouse events of a list or table into double-click and popup calls on its listener.
 */
public class VWMouseAdapter extends MouseAdapter
{
	private IVWMouseActionListener m_listener = null;

	public VWMouseAdapter(IVWMouseActionListener listener)
	{
		m_listener = listener;
	}

	public void mouseClicked(MouseEvent event)
	{
		try
		{
			// A click that is also a popup trigger is left to checkPopup.
			if (m_listener != null && event.getClickCount() == 2 && !event.isPopupTrigger())
				m_listener.doubleClickedItem(event);
		}
		catch (Exception e)
		{
			// Listener errors are only logged, so they never propagate into the component's event
			// dispatch.
			VWDebug.logException(e);
		}
	}

	public void mousePressed(MouseEvent event)
	{
		checkPopup(event);
	}

	public void mouseReleased(MouseEvent event)
	{
		checkPopup(event);
	}

	// The popup trigger comes with the press on some platforms and with the release on others.
	private void checkPopup(MouseEvent event)
	{
		try
		{
			if (m_listener != null && event.isPopupTrigger())
				m_listener.createPopup(event);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * After this the adapter ignores every event, but it stays attached to its component.
	 */
	public void removeReferences()
	{
		m_listener = null;
	}
}

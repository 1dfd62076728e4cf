package filenet.vw.toolkit.utils;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Keeps the applications a launcher started, tells the launcher when one of their windows closes,
 * and closes them when the launcher exits.
 */
public class VWChildAppManager
{
	private IVWFrameInterface m_launcher = null;
	private Vector m_children = new Vector();

	public VWChildAppManager(IVWFrameInterface launcher)
	{
		m_launcher = launcher;
	}

	public void registerApplication(IVWLaunchableApp app)
	{
		// Null and already-registered apps are ignored, so a window gets only one adapter.
		if (app == null || m_children.contains(app))
			return;
		m_children.addElement(app);
		// A non-window app is kept here but is dropped by the next hasChildren.
		if (app instanceof Window)
			((Window) app).addWindowListener(new VWWindowAdapter(m_launcher));
	}

	/**
	 * True while a registered application still has its window open; only windows are followed.
	 */
	public boolean hasChildren()
	{
		// Walks backwards so removing an element does not skip the one after it.
		for (int i = m_children.size() - 1; i >= 0; i--)
		{
			Object app = m_children.elementAt(i);
			if (!(app instanceof Window) || !((Window) app).isDisplayable())
				m_children.removeElementAt(i);
		}
		return m_children.size() > 0;
	}

	/**
	 * Asks every child window to close; returns false when one of them stays open.
	 */
	public boolean closeChildApplications()
	{
		// Closing is only requested and nothing is removed here; hasChildren does the pruning
		// afterwards.
		for (int i = 0; i < m_children.size(); i++)
		{
			Object app = m_children.elementAt(i);
			if (app instanceof Window && ((Window) app).isDisplayable())
			{
				Window window = (Window) app;
				window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			}
		}
		return !hasChildren();
	}
}

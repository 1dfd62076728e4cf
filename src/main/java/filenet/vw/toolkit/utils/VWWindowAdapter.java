/*
 * Forwards window-closing events to an IVWFrameInterface. When the window is restored from an icon
 * and the frame is also a Container, it grows the container by one pixel and shrinks it back.
 */
package filenet.vw.toolkit.utils;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class VWWindowAdapter extends WindowAdapter
{
	private IVWFrameInterface m_frame = null;

	public VWWindowAdapter(IVWFrameInterface frame)
	{
		m_frame = frame;
	} // end constructor

	@Override
	public void windowClosing(WindowEvent e)
	{
		super.windowClosing(e);

		if(m_frame != null)
			m_frame.windowClosing(e);
	} // end windowClosing

	@Override
	public void windowDeiconified(WindowEvent e)
	{
		super.windowDeiconified(e);

		if(m_frame != null && m_frame instanceof Container)
		{
			Container container = (Container) m_frame;

			// Changing the size twice makes the container go through resize handling while ending
			// at its original width and height.
			container.setSize(container.getWidth() + 1, container.getHeight() + 1);
			container.setSize(container.getWidth() - 1, container.getHeight() - 1);
		}
	}
}

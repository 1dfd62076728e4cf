package filenet.vw.toolkit.utils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The frame that the stand-alone test mains of single panes put their pane in; closing it ends
 * the program.
 */
public class VWDriverFrame extends JFrame
{
	public VWDriverFrame()
	{
		// The listener alone decides: it disposes the frame, then ends the JVM with status 0.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
				System.exit(0);
			}
		});
	}
}

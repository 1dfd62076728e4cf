package filenet.sim.toolkit.console.scope;

import filenet.sim.toolkit.console.IVWSIMConsoleActionListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionEvent;
import filenet.sim.toolkit.console.VWSIMConsolePerformer;
import filenet.sim.toolkit.console.VWSIMConsoleRootNode;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWDriverFrame;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;

/**
 * Wraps a single scope view pane; the view pane is created here but only added to the layout by
 * init, so the pane shows nothing until init is called.
 */
public class VWSIMConsoleScopePane extends JComponent implements IVWSIMConsoleActionListener
{
	// private members
	private VWSIMConsoleScopeViewPane m_scopeViewPane = null;

	// constructor
	public VWSIMConsoleScopePane()
	{
		setDoubleBuffered(true);
		setLayout(new BorderLayout());

		// scope view pane
		m_scopeViewPane = new VWSIMConsoleScopeViewPane();
	}

	// test driver for scope pane
	public static void main(String args[])
	{
		VWDriverFrame 				frame = null;
		VWSIMConsoleScopePane scopePane = null;

		try {
			// frame
			frame = new VWDriverFrame();
			Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.ScopePaneDim);
			// Falls back to 400 by 300 when the resource string yields no dimension.
			if(dim == null) dim = new Dimension(400, 300);
			frame.setSize(dim.width, dim.height);

			// scope pane
			scopePane = new VWSIMConsoleScopePane();
			frame.add(scopePane, BorderLayout.CENTER);

			// show
			frame.show();

		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// initialize for use
	public void init(VWSIMConsoleRootNode consoleRoot, Container parentContainer, Frame parentFrame, VWSIMConsolePerformer consolePerformer)
	{
		// initialize scope view pane
		m_scopeViewPane.init(consoleRoot, parentContainer, parentFrame, consolePerformer);
		// Added after init so the viewport already holds the scope tree when the pane is laid out.
		add(m_scopeViewPane, BorderLayout.CENTER);
	}

	// add a console action listener
	public void addConsoleActionListener(IVWSIMConsoleActionListener cal)
	{
		m_scopeViewPane.addConsoleActionListener(cal);
	}

	// this is part of the IVWSIMConsoleActionListener interface implementation.  console action events
	// are received from parent components and passed on to the scope view pane.
	public void consoleActionPerformed(VWSIMConsoleActionEvent evt)
	{
												 m_scopeViewPane.consoleActionPerformed(evt);
	}

	// return the current focus
	public VWSIMBaseNode getFocus()
	{
												 return m_scopeViewPane.getFocus();
	}

	// release resources
	public void releaseResources()
	{
		// Guarded so a second call is harmless; after this, any method that reaches the view pane
		// fails with a null reference.
		if(m_scopeViewPane != null) {
			m_scopeViewPane.releaseResources();
			m_scopeViewPane = null;
		}

		removeAll();
	}
}

/*
 * Wraps one content view pane in a Swing component and forwards node setup, content refreshes,
 * added rows, the refresh interval and console action events to it. The view is built in the
 * constructor but only placed in the component by init, so init must run before the pane shows
 * anything. releaseResources releases the view and drops the reference to it, so no forwarding
 * call may follow it. A main method shows the pane by itself in a driver frame.
 */
package filenet.sim.toolkit.console.content;

import filenet.sim.api.VWSIMSession;
import filenet.sim.toolkit.console.IVWSIMConsoleActionListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionEvent;
import filenet.sim.toolkit.console.VWSIMConsolePerformer;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWDriverFrame;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;

public class VWSIMConsoleContentPane extends JComponent implements IVWSIMConsoleActionListener
{
    public static final int LIST_VIEW = 0;
    public static final int LIST_SCENARIOS = 1;
    public static final int LIST_SIMULATIONS = 2;
    
	private VWSIMConsoleContentViewPane m_contentView = null;

	public VWSIMConsoleContentPane()
	{
		super();
		setDoubleBuffered(true);
		setLayout(new BorderLayout());
		// The view exists from here on, so the forwarding methods can be called before init, but
		// it appears on screen only after init adds it.
		m_contentView = new VWSIMConsoleContentViewPane();
	}	

	/**
	 * Shows the pane in a standalone driver frame.
	 */
	public static void main(String[] args)
	{
		VWDriverFrame frame = null;
		VWSIMConsoleContentPane panel = null;
		
		try
		{
			frame = new VWDriverFrame();
             
			Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.ContentPaneDim);
    		// When the size resource cannot be turned into a Dimension, the frame falls back to
    		// 400 by 300.
    		if (dim == null)
    		{
    			dim = new Dimension(400, 300);
    		}
    		frame.setSize(dim.width, dim.height);
			
			panel = new VWSIMConsoleContentPane();
			frame.add(panel, "Center");
			frame.show();
		}
		catch(Exception ex)
		{
		    VWDebug.logException(ex);
		}
	}	

	public void init(final VWSIMBaseNode node,
					 final int viewMode,
                     final Container parentContainer,
                     final Frame parentFrame,
                     final VWSIMConsolePerformer consolePerformer,
					 final VWSession theVWSession, final VWSIMSession theSIMSession)
	{
		m_contentView.init(node, viewMode, parentContainer, parentFrame, consolePerformer, 
				theVWSession, theSIMSession);
		// Placing the view in the center region of the BorderLayout makes it fill the whole pane.
		add(m_contentView, BorderLayout.CENTER);
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		m_contentView.setBounds(x, y, width, height);
	}

	public void setViewMode(int viewMode)
	{
	}

    public void refreshContent(VWSIMBaseNode folder)
    {
        m_contentView.refreshContent(folder);
    }

    public void refreshContent()
    {
        m_contentView.refreshContent();
    }

    public void addRow(Object obj)
    {
        m_contentView.addRow(obj);
    }
    
    public void setRefreshInterval(long interval)
    {
        m_contentView.setRefreshInterval(interval);
    }

    public long getRefreshInterval()
    {
        return m_contentView.getRefreshInterval();
    }
    
	public void consoleActionPerformed(VWSIMConsoleActionEvent evt)
	{
		m_contentView.consoleActionPerformed(evt);
	}

	public void addConsoleActionListener(IVWSIMConsoleActionListener cal)
	{
	    m_contentView.addConsoleActionListener(cal);
	}
	
	
	/*
	* Release all instance resources of this pane.
	*/
	public void releaseResources()
	{
		// The null check lets releaseResources be called more than once; the second call skips the
		// view and only runs removeAll.
		if (m_contentView != null)
		{
			m_contentView.releaseResources();
			m_contentView = null;
		}
		removeAll();
	}
}

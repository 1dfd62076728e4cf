package filenet.vw.toolkit.admin.content;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.IVWConfigActionListener;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWDriverFrame;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;

/**
 * VWConfigContentPane class - container for the configuration content view
 */
public class VWConfigContentPane extends JComponent implements IVWConfigActionListener
{
	public static final int ICON_VIEW =				// view modes
			0;
	public static final int PROPERTY_VIEW =
			1;
	public static final int LIST_VIEW =
			2;

	private VWConfigContentViewPane m_contentView =	// content view pane
			null;
	
	/**
	 * VWConfigContentPane default constructor
	 */
	public VWConfigContentPane()
	{
	  setDoubleBuffered(true);
	  setLayout(new BorderLayout());
	  
    // The view pane is created here but only added to this component in init, so nothing shows
    // until init has run.
    m_contentView = new VWConfigContentViewPane();
	}

	/**
	 * main entry point for test driver
	 * @param args
	 */
	public static void main(String[] args)
	{
		VWDriverFrame frame =
				null;
		VWConfigContentPane panel =
				null;

		try {
			frame = new VWDriverFrame();

			Dimension dim =
					VWStringUtils.stringToDimension(VWResource.ContentPaneDim);

			// Falls back to a 400 by 300 window when the resource string does not parse into a
			// dimension.
			if (dim == null)
				dim = new Dimension(400, 300);

			frame.setSize(dim.width, dim.height);
			panel = new VWConfigContentPane();
			frame.add(panel, BorderLayout.CENTER);
			frame.show();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * init
	 * @param node
	 * @param viewMode
	 * @param sessionInfo
	 * @param parentFrame
	 */
	public void init(VWConfigBaseNode node, int viewMode, VWSessionInfo sessionInfo, Frame parentFrame)
	{
    m_contentView.init(node, viewMode, sessionInfo, parentFrame);
    
    // Adds the view pane on each call, so init is meant to be called once per instance.
    add(m_contentView, BorderLayout.CENTER);
	}

	/**
	 * setBounds override
	 */
	public void setBounds(int x, int y, int width, int height)
	{
	  super.setBounds(x, y, width, height);
	  // The child is given the same origin and size as this component, so the view pane tracks
	  // this component's size.
	  m_contentView.setBounds(x, y, width, height);
	}

	/**
	 * setViewMode
	 * @param node
	 * @param viewMode
	 */
	public void setViewMode(VWConfigBaseNode node, int viewMode)
	{
	  m_contentView.setViewMode(node, viewMode);
	}

	/**
	 * refreshContent
	 */
	public void refreshContent()
	{
	  m_contentView.refreshContent();
	}
	
	/**
   * refreshContent
   * 
   * @param bNode VWConfigBaseNode.
   */
	public void refreshContent(VWConfigBaseNode bNode)
	{  
	  m_contentView.refreshContent(bNode);
	}

	/**
	 * configActionPerformed - callback to receive action events
	 * @param evt - config action event
	 */
	public void configActionPerformed(VWConfigActionEvent evt)
	{
	  m_contentView.configActionPerformed(evt);
	}
  
  /**
   * addConfigActionListener
   * 
   * @param cal IVWConfigActionListener.
   */
  public void addConfigActionListener(IVWConfigActionListener cal)
  {
    m_contentView.addConfigActionListener(cal);
  }

	/**
	 * releaseResources - release resources
	 */
	public void releaseResources()
	{
	  if (m_contentView != null) {
	    m_contentView.releaseResources();
	    m_contentView = null;
	  }
	  
	  // Runs after the view pane is released so its child components are detached from this
	  // container too.
	  removeAll();
	}
}

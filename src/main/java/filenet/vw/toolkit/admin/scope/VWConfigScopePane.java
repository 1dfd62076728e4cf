package filenet.vw.toolkit.admin.scope;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.IVWConfigActionListener;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.VWConfigRootNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWDriverFrame;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;

/**
 * This component is the scope (left-hand) panel of the admin
 * mmc utility. It displays the configuration data in a tree
 * view.
 */
public class VWConfigScopePane extends JComponent implements IVWConfigActionListener
{
	// Reference to the scope view pane.
	private VWConfigScopeViewPane m_scopeViewPane = null;
	
	/**
	 * Constructor for creating the component.
	 */
	public VWConfigScopePane()
	{
		super();
        
        setDoubleBuffered(true);
		setLayout(new BorderLayout());
		
		// The view pane is created here but only added to the layout in init, so this component
		// stays empty until init runs. Listener registration and event forwarding work before init
		// because they only delegate.
		m_scopeViewPane = new VWConfigScopeViewPane();
	}

	/**
	 * Shows the pane in a standalone frame.
	 */
	public static void main(String[] args)
	{
		VWDriverFrame frame = null;
		VWConfigScopePane panel = null;
		
		try
		{
			frame = new VWDriverFrame();
			
			Dimension dim = VWStringUtils.stringToDimension(VWResource.ScopePaneDim);
			if (dim == null)
			{
				// Fallback size used when ScopePaneDim does not parse into a Dimension.
				dim = new Dimension(400, 300);
			}
			
			frame.setSize(dim.width, dim.height);
			
			panel = new VWConfigScopePane();
			frame.add(panel, "Center");
			
			// init is never called here, so the standalone frame shows an empty pane.
			frame.show();
		}
		catch( Exception ex )
		{
        	VWDebug.logException(ex);
		}	
	}

	/**
	 * This method initializes the pane and its associated parent view pane.
	 * @param configRoot 	The root node.
	 * @param sessionInfo 	The session info.
	 * @param parentFrame	The specified parent frame.
	 */
	public void init(VWConfigRootNode configRoot, VWSessionInfo sessionInfo, Frame parentFrame )
	{
		m_scopeViewPane.init(configRoot, sessionInfo,parentFrame);
		
		add(m_scopeViewPane, BorderLayout.CENTER);
	}
	
	/**
	 * This method sets the listener for action events that are fired in
	 * the pane and its associated parent view pane.
	 * @param cal The action listener.
	 */
	public void addConfigActionListener(IVWConfigActionListener cal)
	{
		m_scopeViewPane.addConfigActionListener(cal);
	}
	
	/**
	 * This method handles action performed events occuring in the pane
	 * and its associated parent view pane.
	 * @param (VWConfigActionEvent)evt The event to be acted upon.
	 */
	public void configActionPerformed(VWConfigActionEvent evt)
	{
		m_scopeViewPane.configActionPerformed(evt);
	}
	
	/**
	 * This method releases the view pane.
	 */
	public void releaseResources()
	{
		if (m_scopeViewPane != null)
		{
			m_scopeViewPane.releaseResources();
			// After release the view pane is null, so init, addConfigActionListener and
			// configActionPerformed throw NullPointerException. Only this method checks for null.
			m_scopeViewPane = null;
		}
		
		removeAll();
	}
}

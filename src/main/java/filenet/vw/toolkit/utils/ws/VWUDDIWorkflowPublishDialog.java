package filenet.vw.toolkit.utils.ws;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog for publishing and browsing workflow element schemas
 * in UDDI.
 */
public final class VWUDDIWorkflowPublishDialog extends VWModalDialog implements ActionListener
{
	
	// Fields
	Window m_parent = null;
	VWSession m_session = null;
	private JTabbedPane m_tabbedPanel = null;
	private VWUDDIWorkflowBrowsePanel m_browsePanel = null;
	private VWUDDIWorkflowPublishPanel m_publishingPanel = null;
	private JPanel m_buttonPanel = null;
	private JButton m_closeButton = null;
	private JButton m_helpButton = null;

	/**
	** Special constructor with a Frame parameter. This dialog requires a VWSession
	** object for querying the workflow system.
	*/
	public VWUDDIWorkflowPublishDialog(final Frame parent, final VWSession session)
	{
		super(parent);

		m_session = session;
		setupLayout();
	}

	/**
	** Special constructor with a Dialog parameter. This dialog requires a VWSession
	** object for querying the workflow system.
	*/
	public VWUDDIWorkflowPublishDialog(final Dialog parent, final VWSession session)
	{
		super(parent);

		m_session = session;
		setupLayout();
	}
	
	/**
	* Sets up the layout of the dialog.
	*/
	private void setupLayout()
	{
	    final Container contentPane = this.getContentPane();

	    this.setResizable(true);

	    // The size comes from a resource string; 450 x 350 is used when it cannot be parsed into a
	    // Dimension.
	    Dimension dim = VWStringUtils.stringToDimension(VWResource.s_uddiWorkflowPublishDialogDim);
	    if( dim == null ) {
	    	dim = new Dimension( 450, 350 );
	    }
	    this.setSize(dim.width, dim.height);
	    this.setVisible(false);
	    this.setTitle(VWResource.s_uddiWorkflowPublishDialogTitle);

		/*
		 * Create the tabbed panel
		 */
		m_tabbedPanel = new JTabbedPane();
		
		/*
		 * Create a UDDI Registry List 
		 */
		final VWUDDIRegistryList vwUDDIRegistryList = new VWUDDIRegistryList(m_session);
		
		/*
		 * Create the workflow elements schema publishing panel
		 */
		m_publishingPanel = new VWUDDIWorkflowPublishPanel(this, m_session, vwUDDIRegistryList);
		
		/*
		 * Create the workflow elements schema browsing panel
		 */
		m_browsePanel = new VWUDDIWorkflowBrowsePanel(this, m_session, vwUDDIRegistryList);

		/*
		 * Add the panels to the tabbed panel
		 */
		m_tabbedPanel.add(VWResource.s_publish, m_publishingPanel);
		m_tabbedPanel.add(VWResource.s_browse, m_browsePanel);
		
		/*
		 * Create the button panel
		 */
		m_buttonPanel = new JPanel();
		m_closeButton = new JButton(VWResource.s_close);
		m_helpButton = new JButton(VWResource.s_help);

		m_buttonPanel.setLayout(new FlowLayout());
		m_buttonPanel.add(m_closeButton);
		m_buttonPanel.add(m_helpButton);

		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		panel.add(m_tabbedPanel,BorderLayout.CENTER);
		panel.add(m_buttonPanel,BorderLayout.SOUTH);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(panel,BorderLayout.CENTER);
		
		/*
		 * Add the action listeners
		 */
		m_closeButton.addActionListener(this);
		m_helpButton.addActionListener(this);

	}

	/**
	** Listen for the button clicks
	*/
	public void actionPerformed(final ActionEvent e)
	{
		final Object source = e.getSource();
		// Closing by button and by the window frame both run the publishing panel's closing step
		// before hiding, so cleanup happens on either path.
		if( source == m_closeButton )
		{
			if (m_publishingPanel != null) {
				m_publishingPanel.closing();
			}
			setVisible(false);
		}
		else if (source == m_helpButton)
		{
			VWHelp.displayPage("general/vwuddiworkflowpublishdialog.htm");
		}
	  
	}

	/**
	** Lets the publishing panel clean up, then hides the dialog
	*/
	@Override
	public void windowClosing(final WindowEvent event) {
		// Mirrors the close button; the dialog is hidden rather than disposed, so it can be shown
		// again with its panels intact.
		if (m_publishingPanel != null) {
			m_publishingPanel.closing();
		}
		super.setVisible(false);
	}
};

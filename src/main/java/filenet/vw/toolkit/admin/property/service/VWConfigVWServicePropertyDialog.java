/*
 * Builds and runs a modal dialog for viewing and changing the system-wide settings of one service
 * node. The constructor takes the system administration object from the node, then builds a tabbed
 * main panel (General, Statistics, Runtime Options, Web Applications) and a row of buttons. On OK,
 * each editable tab applies its changes, and then the attribute info is written back and
 * committed. The caller reads the outcome through getStatus and should call releaseResources
 * afterwards to detach the listeners and drop references.
 */
package filenet.vw.toolkit.admin.property.service;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWSystemAdministration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.property.base.VWConfigWebApplicationPanel;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

//----------------------------------------------------------------------------------------------------
//Name:           VWConfigVWServicePropertyDialog
//----------------------------------------------------------------------------------------------------

/**
 * This class represents the VW configuration VWService property dialog.
 */
public class VWConfigVWServicePropertyDialog extends VWModalDialog implements ActionListener
{
//Constant Declaration Section

	// return status constants:
	/** Return status constant: OK */
	public static final int STATUS_OK				= 0;
	/** Return status constant: Cancel */
	public static final int STATUS_CANCEL			= 1;

//Member Variable Declaration Section
	
	/** Tabbed pane */
	protected JTabbedPane  			m_tabbedPane				= null;
	/** Statistics pane */
	protected VWConfigStatisticsPane  		m_statisticsPane		= null;
	/** Runtime option pane */
	protected VWConfigRuntimeOptionsPane 	m_runtimeOptionsPane	= null;
	/** Web application panel */
	protected VWConfigWebApplicationPanel	m_webApplicationPanel	= null;
	/** Service label */
	protected JLabel		m_serviceLabel		= null;
	/** Service */
	protected JLabel		m_service			= null;
	/** OK button */
	protected JButton		m_OKButton			= null;
	/** Cancel button */
	protected JButton		m_cancelButton		= null;
	/** Help button */
	protected JButton		m_helpButton		= null;
	/** VWConfigVWServiceNode */
	protected VWConfigVWServiceNode		m_sNode		= null;
	/** System attribute info */
	protected VWAttributeInfo	m_vwAttributeInfo		= null;
	/** Return status */
	protected int			m_nRetStatus		= -1;
	/** Bold font */
	protected Font			m_boldFont			= null;
	/** VWSystemAdministration */
	protected VWSystemAdministration m_sysAdmin	=null;

//------------------------------
//Constructor
//------------------------------

	
	public VWConfigVWServicePropertyDialog(Frame parent, VWConfigVWServiceNode sNode)
	{
		// The parent frame must go to the superclass first, because Java requires the super call
		// to be the first statement.
		super(parent);	
		try
		{
			// The node and m_sysAdmin must be set before createMainPanel runs, because every tab
			// pane is built from them.
			m_sNode = sNode;
			if (m_sNode != null)
				m_sysAdmin = m_sNode.getSysAdmin();
			
			setTitle(VWResource.VWServiceProperties);		// Set title
			getContentPane().setLayout(new BorderLayout(6, 6));
			Dimension dim = VWStringUtils.stringToDimension(VWResource.VWServicePropertyDialogDim);
			// When the resource yields no dimension, the dialog falls back to 640 by 320.
			if (dim == null)
				dim = new Dimension(640, 320);
			setSize(dim.width, dim.height);
			setVisible(false);
			
			// The bold font keeps the dialog font's name and size. It must exist before
			// createMainPanel, because the tab titles and the service label use it.
			Font aFont = getFont();
			m_boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());
			getContentPane().add(createMainPanel(parent), BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

			// Centring comes after setSize and after the panels are added, so the final size is
			// used.
			setLocationRelativeTo(parent);
		}
		catch (Exception ex)
		{
			// A failure at any step is only logged, which can leave the dialog partly built.
			VWDebug.logException(ex);
		}
	}

//------------------------------
//Other Functionality Methods
//------------------------------

	/**
	 * Get return status.
	 * 
	 * @return the return status
	 */
	public int getStatus()
	{
		// Only OK and Cancel in this class change this value from its starting -1, so any other
		// way of closing leaves -1.
		return m_nRetStatus;
	}

	/**
	 * This method gets called when button is pushed.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();				// get the source of the event
		
		// Buttons are matched by reference against the fields set in createButtonPanel.
		if (obj == m_cancelButton)					// if CANCEL button clicked
		{
			// cancel
			m_nRetStatus = STATUS_CANCEL;
			setVisible(false);
		}
		else if (obj == m_OKButton)					// if OK button clicked
		{
			// The updates short-circuit in the order statistics, runtime options, then web
			// applications. The first one that returns false stops the later panes from being
			// asked and keeps the dialog open with its status unchanged.
			try {
				// apply each tab's changes; stay open if any update fails
				if (!m_statisticsPane.update() ||
					!m_runtimeOptionsPane.update() ||
					!m_webApplicationPanel.update())
					return;

				// The attribute info object written back is the same one the web application panel
				// was built with in createMainPanel.
				m_sysAdmin.setAttributeInfo(m_vwAttributeInfo);
				m_sysAdmin.commit();
				
				// The status becomes OK only after commit returns. An exception skips this step,
				// so the dialog stays open and the error is logged.
				m_nRetStatus = STATUS_OK;
				setVisible(false);
			}
			catch (Exception ex) {
				VWDebug.logException(ex);
			}
		}
		else if (obj == m_helpButton)				// else if HELP button clicked
			VWHelp.displayPage("config/vwconfigvwservicepropertydialog.htm");
	}


	/**
	 * Release resources allocated by this object.
	 */
	public void releaseResources()
	{
		// Each pane releases its own resources before its reference is dropped. Each button is
		// detached from this listener, so the components no longer point back at the dialog.
		if (m_tabbedPane != null)
		{
			m_tabbedPane.removeAll();
			m_tabbedPane = null;
		}
		if (m_statisticsPane != null)
		{
			m_statisticsPane.releaseResources();
			m_statisticsPane = null;
		}
		if (m_runtimeOptionsPane != null)
		{
			m_runtimeOptionsPane.releaseResources();
			m_runtimeOptionsPane = null;
		}
		if (m_webApplicationPanel != null)
		{
			m_webApplicationPanel.releaseResources();
			m_webApplicationPanel = null;
		}		
		if (m_serviceLabel != null)
		{
			m_serviceLabel.removeAll();
			m_serviceLabel = null;
		}
		if (m_service != null)
		{
			m_service.removeAll();
			m_service = null;
		}
		if (m_OKButton != null)
		{
			m_OKButton.removeActionListener(this);
			m_OKButton.removeAll();
			m_OKButton = null;
		}
		if (m_cancelButton != null)
		{			
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		if (m_helpButton != null)
		{			
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}
		m_sNode = null;
		m_vwAttributeInfo = null;
		m_boldFont = null;
		// The dialog's own children are removed last, after the fields have been cleared.
		removeAll();				
	}

	/**
	 * Create the main panel.
	 * 
	 * @return the main panel
	 */
	protected JPanel createMainPanel(Frame parent)
	{
		JPanel mainPanel = null;
		try
		{
			mainPanel = new JPanel(new BorderLayout(4, 4));
			mainPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			
			m_tabbedPane = new JTabbedPane();
			// Without a node, no tabs are added and the pane fields and m_vwAttributeInfo stay
			// null.
			if (m_sNode != null)
			{
				m_tabbedPane.add(VWResource.General, createGeneralTab()); // create General tab
				m_statisticsPane = new VWConfigStatisticsPane(this, m_sysAdmin); 
				m_tabbedPane.add(VWResource.Statistics, m_statisticsPane); // create Statistics tab				
				m_runtimeOptionsPane = new VWConfigRuntimeOptionsPane(parent, m_sysAdmin, m_sNode.getSessionInfo());
				m_tabbedPane.add(VWResource.RuntimeOptions, m_runtimeOptionsPane); // create Runtime Options tab
				// The attribute info is fetched once and kept in a field, so that OK later commits
				// this same object.
				m_vwAttributeInfo= m_sysAdmin.getAttributeInfo();
				m_webApplicationPanel = new VWConfigWebApplicationPanel(this, m_vwAttributeInfo, m_sNode.getSessionInfo());
				m_tabbedPane.add(VWResource.WebApplications, m_webApplicationPanel); // create Web Applications tab
			}
			m_tabbedPane.setFont(m_boldFont);			
			mainPanel.add(m_tabbedPane, BorderLayout.CENTER);
						
			// The note takes the panel's background and is read-only and border-free, so it reads
			// as a wrapped label below the tabs.
			Color bgColor = mainPanel.getBackground();
			JTextArea noteTextArea = new JTextArea(VWResource.NoteSetSystemWideConfig);
			noteTextArea.setBackground(bgColor);
			noteTextArea.setEditable(false);
			noteTextArea.setLineWrap(true);
			noteTextArea.setWrapStyleWord(true);
			noteTextArea.setBorder(BorderFactory.createEmptyBorder());
			mainPanel.add(noteTextArea, BorderLayout.SOUTH);			
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mainPanel;
	}

	/**
	 * This routine is used to create the general information tab.
	 * @return the general information tab
	 */
	protected JPanel createGeneralTab()
	{
		JPanel panel = null;
		try
		{
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.fill    = GridBagConstraints.HORIZONTAL;
			gbConst.anchor  = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 0;
			gbConst.weighty = 0;
			gbConst.insets  = new Insets(4, 10, 10, 0);
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			// The service icon sits alone in column 0, row 0.
			ImageIcon serviceIcon = VWImageLoader.createImageIcon("wf_service_32.gif");				
			JLabel iconLabel = new JLabel(serviceIcon, JLabel.LEFT);	
			panel.add(iconLabel, gbConst);
			gbConst.gridy = 1;
			// The strut spans the remaining columns with weightx 1, which sets vertical spacing
			// below the icon.
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.weightx = 1.0;					
			panel.add(Box.createVerticalStrut(20), gbConst);
			gbConst.insets  = new Insets(4, 10, 4, 4);
			gbConst.gridx = 0;
			gbConst.gridy = 1;		
			gbConst.weightx = 0;
			gbConst.weighty = 0;
			gbConst.gridwidth = 1;
			// The label text is the shared label format applied to the service resource string.
			m_serviceLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.VWService));
			m_serviceLabel.setFont(m_boldFont);	
    		panel.add(m_serviceLabel, gbConst);     		
		
    		gbConst.insets  = new Insets(4, 4, 4, 4);
    		gbConst.gridx = 1;
    		gbConst.gridwidth = GridBagConstraints.REMAINDER;		
			// m_sNode is non-null here, because createGeneralTab is only called inside
			// createMainPanel's node check.
			m_service = new JLabel(m_sNode.getServiceName());			
    		panel.add(m_service, gbConst);			   		
    		
    		// The final row has weights of 1 in both directions, so it absorbs all extra space and
    		// keeps the content pinned to the top-left.
    		gbConst.gridx = 0;
    		gbConst.gridy = 2;    		
			gbConst.weightx = 1.0;
			gbConst.weighty = 1.0;
			panel.add(Box.createHorizontalStrut(100), gbConst);    			    		        		
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return panel;
	}

	/**
	 * This routine is used to create the button panel.
	 * @return the button panel
	 */
	protected JPanel createButtonPanel()
	{
		JPanel panel = null;
		try
		{
			// create the button panel
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.fill      = GridBagConstraints.HORIZONTAL;
			// gridx and gridy are left at their defaults, so each button is placed after the
			// previous one on the same row, each two cells wide.
			gbConst.gridwidth = 2;
			gbConst.gridheight= 1;
			gbConst.insets    = new Insets(10, 10, 10, 10);	
			
			m_OKButton = new JButton(VWResource.OK);
			m_OKButton.addActionListener(this);    			
			panel.add(m_OKButton, gbConst);
			
			m_cancelButton = new JButton(VWResource.Cancel);			
			m_cancelButton.addActionListener(this);
			panel.add(m_cancelButton, gbConst);

			m_helpButton = new JButton(VWResource.Help);
			m_helpButton.addActionListener(this);
			panel.add(m_helpButton, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// If building the buttons fails, the panel may be null or incomplete, and the constructor
		// still adds whatever is returned.
		return panel;
	}
}

//----------------------------------------------------------------------------------------------------
//End Of File
//----------------------------------------------------------------------------------------------------

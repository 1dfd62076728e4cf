/*
 * Shows a region's properties in a modal dialog with six tabs: a read-only General tab built here,
 * plus panes for event log options, region configuration, step processor info, web applications
 * and the UDDI registry list. All panes are built from the system configuration of the region node
 * passed in. The web application and UDDI panels share one attribute-info object. On OK, each
 * pane's update() runs in a fixed order and the dirty flags are collected. If anything changed,
 * the shared attribute info is written back to the system configuration before the dialog hides
 * with STATUS_OK. releaseResources() detaches listeners and drops references once the dialog is no
 * longer needed.
 */
package filenet.vw.toolkit.admin.property.region;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.property.base.VWConfigUDDIListPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigWebApplicationPanel;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog for determining the properties of a region. The general panel
 * provides the region id and the name of the router.
 * <ul>
 *      <li> Region ID
 *      <li> Router name
 * </ul>
 */
public class VWConfigRegionPropertyDialog extends VWModalDialog implements ActionListener {
    /**
     * Returned by getStatus() once OK has been processed without any pane rejecting its values.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_CANCEL = 1;

    /**
     * Tabs are added in constructor order: General, Event Log Options, Region Configuration,
     * StepProcessorInfo, Web Applications, UDDI Registry List.
     */
    protected JTabbedPane m_tabbedPanel = new JTabbedPane();
    protected VWConfigPerformancePane m_regionConfigPane = null;
    protected VWConfigLogOptionPane m_logOptionPane = null;
    protected VWConfigStepProcessorInfoPane m_stepProcessorInfoPane = null;
    protected VWConfigWebApplicationPanel m_webApplicationPanel = null;
    protected VWConfigUDDIListPanel m_uddiListPanel = null;
    protected JLabel m_regionIdLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.IsolatedRegionLabel));

    protected JLabel m_regionId = new JLabel();
    protected JLabel m_routerNameLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.RouterName));
    protected JLabel m_routerName = new JLabel();
    protected JButton m_OKButton = new JButton(VWResource.OK);
    protected JButton m_cancelButton = new JButton(VWResource.Cancel);
    protected JButton m_helpButton = new JButton(VWResource.Help);
    protected VWConfigRegionNode m_rNode = null;
    protected VWSystemConfiguration m_sysConfig = null;
    /**
     * Fetched once from the system configuration and handed to both the web application and UDDI
     * panels, so their edits accumulate in this one object that OK writes back.
     */
    protected VWAttributeInfo m_vwAttributeInfo = null;
    /**
     * Stays -1 until OK or Cancel closes the dialog, so callers can tell that neither button
     * finished it.
     */
    protected int m_nRetStatus = -1;
    protected Font m_boldFont = null;
    /**
     * Only ever assigned true in this class, by the OK handler, when any tab reports a change.
     */
    protected boolean m_bIsDirty = false;

	/**
	 * Dialog constructor.
	 * 
	 * @param parent The parent frame.
	 * @param rNode The region tree node.
     */
	public VWConfigRegionPropertyDialog(Frame parent, VWConfigRegionNode rNode) {
		super(parent);

		try {
            m_rNode = rNode;
            // Every tab below is built from this configuration, so it must be fetched before any
            // pane is created.
            m_sysConfig = rNode.getSystemConfiguration();

			Font aFont = getFont();
			m_boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());

			setTitle(VWResource.IsolatedRegionProperties);
			getContentPane().setLayout(new BorderLayout(6,6));
			// A size string that fails to parse yields null and falls back to 700 by 400.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.RegionPropertyDialogDim);
			if (dim == null)
				dim = new Dimension(700,400);
			setSize(dim.width,dim.height);
			// The dialog stays hidden while it is built; only the OK and Cancel handlers hide it
			// again.
			setVisible(false);

            // General Tabbed Panel
            m_tabbedPanel.setFont(m_boldFont);
			m_tabbedPanel.add(VWResource.General, createGeneralPanel());

            // Log Option Pane
            m_logOptionPane = new VWConfigLogOptionPane(m_sysConfig);
            m_tabbedPanel.add(VWResource.EventLogOptions, m_logOptionPane);

            // Region Configuration Tabbed Panel
            m_regionConfigPane = new VWConfigPerformancePane(m_sysConfig);
			m_tabbedPanel.add(VWResource.RegionConfiguration, m_regionConfigPane);
            
            // StepProcessorInfo Tabbed Panel
            m_stepProcessorInfoPane = new VWConfigStepProcessorInfoPane(parent, m_sysConfig, rNode.getSessionInfo());
            m_tabbedPanel.add(VWResource.StepProcessorInfo, m_stepProcessorInfoPane);
            
            // Web Application Tabbed Panel
            m_vwAttributeInfo = m_sysConfig.getAttributeInfo();
            m_webApplicationPanel = new VWConfigWebApplicationPanel(this, m_vwAttributeInfo, rNode.getSessionInfo());
            m_tabbedPanel.add(VWResource.WebApplications, m_webApplicationPanel);

			// UDDI List Tabbed Panel
			m_uddiListPanel = new VWConfigUDDIListPanel(this, m_vwAttributeInfo);
			m_tabbedPanel.add(VWResource.UDDIRegistryList, m_uddiListPanel);

            getContentPane().add(m_tabbedPanel, BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(),BorderLayout.SOUTH);
			setLocationRelativeTo(parent);
		}
		catch (Exception ex)
		{
			// Any failure is logged and swallowed, so the dialog is still returned, holding only
			// the tabs added before the exception.
			VWDebug.logException(ex);
		}
	}


	/**
	 * Retrieves the return status for the dialog.
	 * 
	 * @return The value is one of STATUS_*.
     */
	public int getStatus() {
		return m_nRetStatus;
	}

    /**
     * Returns whether or not the dialog contents have changed.
     * 
     * @return true if the contents have changed, false otherwise.
     */
    public boolean isModified() {
        return m_bIsDirty;
    }

    /**
	 * Event routine for the action (push-button) events. The action events are
	 * handled here.
     */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();

        // Cancel leaves every pane and the system configuration untouched and only records the
        // status.
        if (obj == m_cancelButton) {
            try {
                m_nRetStatus = STATUS_CANCEL;
                setVisible(false);
            } catch (Exception ex) {
            }
        } else if (obj == m_OKButton) {
            try {
                // Process the Event Log Options Tab.
                m_logOptionPane.update();
                if (m_logOptionPane.m_bDirty)
                    m_bIsDirty = true;

                // Process the Region Configuration Tab.
                if (!m_regionConfigPane.update())
                    return;
                if (m_regionConfigPane.m_bDirty)
                    m_bIsDirty = true;

                // Process the StepProcessorInfo Tab
                if(!m_stepProcessorInfoPane.update())
                	return;
                if (m_stepProcessorInfoPane.hasChanged())
                	m_bIsDirty = true;
                
                // process the Web Application Tab.
                if (!m_webApplicationPanel.update())
                    return;
                if (m_webApplicationPanel.hasChanged())
                    m_bIsDirty = true;

				// process the UDDI List Tab.
				if (!m_uddiListPanel.update())
					return;
				if (m_uddiListPanel.hasChanged())
					m_bIsDirty = true;

                // If anything has changed, set the system configuration.
                if (m_bIsDirty)
                    m_sysConfig.setAttributeInfo(m_vwAttributeInfo);

                // Close the dialog.
                m_nRetStatus = STATUS_OK;
                setVisible(false);
            } catch (Exception ex) {
                // Any exception from a pane or from setAttributeInfo is shown as an error box. The
                // dialog stays open and the status is unchanged.
                JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), 
                        filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else if (obj == m_helpButton) {
            // Help leaves the status unchanged and does not hide the dialog.
            VWHelp.displayPage("config/vwconfigregionpropertydialog.htm");
        }
    }

	/**
	 * Called when the dialog is being destroyed. All references to this class
	 * should be released here.
     */
	public void releaseResources() {

        // Tabbed Panel

		if (m_tabbedPanel != null) {
			// Tabs are detached from the tabbed pane before each pane's own releaseResources runs.
			m_tabbedPanel.removeAll();
			m_tabbedPanel = null;
		}

        // Region Configuration and Log Option Panels

        if (m_regionConfigPane != null) {
            m_regionConfigPane.releaseResources();
            m_regionConfigPane = null;
        }
        if (m_logOptionPane != null) {
            m_logOptionPane.releaseResources();
            m_logOptionPane = null;
        }
        // StepProcessorInfo Panel
        if (m_stepProcessorInfoPane != null) {
            m_stepProcessorInfoPane.releaseResources();
            m_stepProcessorInfoPane = null;
        }
        // Web Application Panel
        if (m_webApplicationPanel != null) {
            m_webApplicationPanel.releaseResources();
            m_webApplicationPanel = null;
        }

		// UDDI List Panel
		if (m_uddiListPanel != null) {
			m_uddiListPanel.releaseResources();
			m_uddiListPanel = null;
		}

        if (m_regionIdLabel != null) {
			m_regionIdLabel.removeAll();
			m_regionIdLabel = null;
		}
		if (m_regionId != null) {
			m_regionId.removeAll();
			m_regionId = null;
		}
		if (m_routerNameLabel != null) {
			m_routerNameLabel.removeAll();
			m_routerNameLabel = null;
		}
		if (m_routerName != null) {
			m_routerName.removeAll();
			m_routerName = null;
		}

		if (m_OKButton != null) {
			// The dialog registered itself on each button in createButtonPanel, so the listener is
			// removed before the reference is dropped.
			m_OKButton.removeActionListener(this);
			m_OKButton.removeAll();
			m_OKButton = null;
		}
		if (m_cancelButton != null) {
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		if (m_helpButton != null) {
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}
        m_rNode = null;
        m_sysConfig = null;
        m_vwAttributeInfo = null;
		m_boldFont = null;
		// Clears the dialog's own children after every field reference has been released.
		removeAll();
	}

	/**
	 * Routine to create the 'General' panel for this dialog.
	 * 
	 * @return The created panel (JPanel).
	 */
	protected JPanel createGeneralPanel() {
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
        // The icon is loaded outside the try block, so a failure here propagates to the
        // constructor's handler instead of being logged by this method.
        ImageIcon regionIcon = VWImageLoader.createImageIcon("iso_logon_32.gif");

		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 0.0;
			gbConst.weighty = 0.0;
			// A 10-pixel left inset lines the icon up with the bold labels added later, which use
			// the same left inset.
			gbConst.insets = new Insets(4,10,10,0);

			// Region Icon
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			JLabel iconLabel = new JLabel(regionIcon, JLabel.LEFT);
			mainPanel.add(iconLabel, gbConst);

            // Vertical Strut
			gbConst.gridy = 1;
			// The strut spans the remaining columns, and its weightx of 1.0 lets this column take
			// the horizontal slack.
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.weightx = 1.0;
			mainPanel.add(Box.createVerticalStrut(20), gbConst);

            // Region ID
			gbConst.insets = new Insets(4,10,4,4);
			gbConst.gridx = 0;
			gbConst.gridy = 1;
			gbConst.weightx = 0.0;
            gbConst.weighty = 0.0;
            gbConst.gridwidth = 1;
			m_regionIdLabel.setFont(m_boldFont);
			mainPanel.add(m_regionIdLabel, gbConst);
			gbConst.insets = new Insets(4,4,4,4);
			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// Both values are read from the region node once, when the panel is built, and are
			// display-only.
			m_regionId.setText(m_rNode.getRegionIDString());
			mainPanel.add(m_regionId, gbConst);

            // Router Name
			gbConst.insets = new Insets(4,10,4,4);
			gbConst.gridx = 0;
			gbConst.gridy = 2;
			gbConst.gridwidth = 1;
			m_routerNameLabel.setFont(m_boldFont);
			mainPanel.add(m_routerNameLabel, gbConst);
			gbConst.insets = new Insets(4,4,4,4);
			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			m_routerName.setText(m_rNode.getRouterName());
			mainPanel.add(m_routerName, gbConst);

            // And a filler.
			gbConst.gridx = 0;
			gbConst.gridy = 3;
			gbConst.weightx = 1.0;
			gbConst.weighty = 1.0;
			// The last row has both weights set to 1.0, so it soaks up extra space and keeps the
			// labels pinned to the top left.
			mainPanel.add(Box.createHorizontalStrut(100), gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// Returns null if the panel itself could not be created, or a partly filled panel if a
		// later step failed.
		return mainPanel;
	}

	/**
	 * Routine to create the button panel for the dialog.
	 * 
	 * @return The panel holding the buttons (JPanel).
	 */
	protected JPanel createButtonPanel() {
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();

		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			// gridx is left at its RELATIVE default, so each button, two cells wide, is placed
			// after the previous one in a single row.
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10,10,10,10);

			// actionPerformed tells the buttons apart by comparing the event source to these
			// fields, so the same instances must be the ones added to the panel.
			m_OKButton.addActionListener(this);
			mainPanel.add(m_OKButton, gbConst);

			m_cancelButton.addActionListener(this);
			mainPanel.add(m_cancelButton, gbConst);

            m_helpButton.addActionListener(this);
            mainPanel.add(m_helpButton, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mainPanel;
	}
}

package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWWorkflowPropPanel;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModelessDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This is the dialog that brings up Workflow Properties by invoking
 * the VWWorkflowPropPanel component.
 */
public class VWWorkflowPropertiesDialog
extends VWModelessDialog
implements IVWFrameInterface, ActionListener
{
    /**
     * Fallback size used only when neither saved preferences nor the resource string give a usable
     * dimension.
     */
    private static final int WINDOW_WIDTH = 790;
    private static final int WINDOW_HEIGHT = 400;

    private VWAuthPropertyData m_authPropertyData = null; // Authoring Settings/Properties data
    private VWWorkflowPropPanel m_workflowPanel = null;   // Workflow Properties panel
    private JButton m_closeButton = null;                 // Close button
    private JButton m_helpButton = null;                  // Help button

    /**
     * This constructor will build the gui window for the workflow properties dialog.
     * @param propertyData - The object that contains general properties data
     * (workflow map and route definition information and general properties). 
     */
    public VWWorkflowPropertiesDialog(
        VWAuthPropertyData propertyData
    ) {
        // The super call must come first, so a null propertyData throws here, outside the try
        // block below.
        super(propertyData.getMainContainer(), propertyData.getSessionInfo());

        // Any failure while building is logged and swallowed, so the dialog can still exist with
        // an empty or partial content pane.
        try {
            // save the properties data object
            m_authPropertyData = propertyData;

            // set the properties dialog window initial position from preferences data
            if (! updateWindowPosition("workflow_properties_location", "workflow_properties_size")) {
                // Saved preferences win; the resource dimension is tried next, and the constants
                // are the last resort.
                Dimension dim = VWStringUtils.stringToDimension(VWResource.s_workflowPropertiesDialogDim);
                if (dim == null) {
                    updateWindowPosition(WINDOW_WIDTH, WINDOW_HEIGHT, 0);
                } else {
                    updateWindowPosition(dim.width, dim.height, 0);
                }
            }

            // set properties dialog title
            setTitle(VWResource.s_workflowPropertiesDlgTitle);

            // hide the dialog and initialize panel
            setVisible(false);
            // Runs while the dialog is hidden, so the first build is not shown half-made;
            // m_workflowPanel is still null here, so no tab is restored.
            reinitialize();

            // listen for the dialog window events
            addWindowListener(new VWWindowAdapter(this));
        } catch(Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Show/Hide the dialog window. If hiding window, update size/location data in preferences. 
     */
    public void setVisible(
        boolean bVisible    // indicate whether to show/hide the dialog
    ) {
        // The old visibility is read before the change so the position is saved only on a real
        // shown-to-hidden switch, not on each hide call.
        boolean bVisiblePrev = isVisible();
        super.setVisible(bVisible);
        
        // if the dialog is hidden, update preferences data
        if (bVisiblePrev && !bVisible)
            saveWindowPosition("workflow_properties_location", "workflow_properties_size");
    }

    /**
     * This component will rebuild the gui window for the workflow properties dialog
     * while keeping the selected tab index.
     */
    public void reinitialize() {
        // Safe to call more than once: the whole content pane is cleared and rebuilt, and only the
        // selected tab index carries over.
        try {
            // remember the current tab index
            int nCurrentTabIndex = -1;
            // -1 means "no earlier panel", and in that case the panel keeps its own default tab.
            if (m_workflowPanel != null)
                nCurrentTabIndex = m_workflowPanel.getCurrentTabIndex();

            // remove all content from the dialog window
            getContentPane().removeAll();
            // Content is removed first, so calling this twice does not leave a second panel or
            // button row behind.
            getContentPane().setLayout(new BorderLayout(6, 6));

            // create the workflow properties panel
            m_workflowPanel = new VWWorkflowPropPanel();
            getContentPane().add(m_workflowPanel, BorderLayout.CENTER);
            // createButtonPanel replaces m_closeButton and m_helpButton, so actionPerformed always
            // compares against the buttons in the current build.
            getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

            // update the workflow properties panel
            m_workflowPanel.init(this, m_authPropertyData);

            // restore the selected tab index
            if (nCurrentTabIndex != -1)
                m_workflowPanel.showTab(nCurrentTabIndex, null);
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Set the new workflow name in map/workflow data area.
     */
    public void setWorkflowName(String workflowName) {
        // Does nothing until reinitialize has created the panel.
        if (m_workflowPanel != null)
            m_workflowPanel.setWorkflowName(workflowName);
    }

    /**
     * Show/select the specified tab index.
     */
    public void showTab(int nTabIndex, String fieldName) {
        if (m_workflowPanel != null)
            m_workflowPanel.showTab(nTabIndex, fieldName);
    }

    /**
     * Release all references after the properties dialog is closed.
     */
    public void releaseReferences() {
        // Only the panel is released; this dialog keeps its own fields and listeners.
        if (m_workflowPanel != null)
            m_workflowPanel.releaseReferences();
    }

    /**
     ******************************************************************************
     * WindowListener methods
     ******************************************************************************
     */
    public void windowClosing(WindowEvent e) {
        // Pending edits are ended before hiding, so the value being typed is kept and not lost
        // when the dialog goes away.
        if (m_workflowPanel != null)
            m_workflowPanel.stopEditing();        
        setVisible(false);
    }

    /**
     ******************************************************************************
     * ActionListener methods
     ******************************************************************************
     */
    /**
     * Handle the events generated by the Close and Help button click events.
     */
    public void actionPerformed(ActionEvent e) {
        // equals on the source is identity for JButton, so only the buttons from the latest
        // rebuild match.
        if (e.getSource().equals(m_closeButton)) {
            // The dialog is only hidden, not disposed, so its state stays
            // around for the next call.

            // simulate hitting the system menu close action in order to
            // generate a windowClosing event which is handled by the window adapter
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            EventQueue queue = toolkit.getSystemEventQueue();
            // Posting WINDOW_CLOSING sends Close through the same windowClosing path as the
            // title-bar close, so edits are stopped and the position is saved. Because the event
            // is queued, the dialog hides after this handler returns.
            queue.postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        } else if (e.getSource().equals(m_helpButton)) {
            performHelpAction();
        }
    }

    /**
     ******************************************************************************
     * Internal methods
     ******************************************************************************
     */
    /**
     * Helper method to build the close button panel.
     */
    private JPanel createButtonPanel() {
        // If building fails, null is returned and BorderLayout.SOUTH gets no usable button row.
        try {
            JPanel buttonPanel = new JPanel(new GridBagLayout());

            // add contraints
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.CENTER;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            // One shared constraints object; only gridx changes between the buttons, so they sit
            // side by side in row 0.
            gbCons.insets = new Insets(6, 6, 6, 6);

            m_closeButton = new JButton(VWResource.s_closeStr);
            m_closeButton.addActionListener(this);
            buttonPanel.add(m_closeButton, gbCons);

            gbCons.gridx++;
            m_helpButton = new JButton(VWResource.s_helpStr);
            m_helpButton.addActionListener(this);
            buttonPanel.add(m_helpButton, gbCons);

            return buttonPanel;
        } catch (Exception e) {
            VWDebug.logException(e);
        }

        return null;
    }

    /**
     * Display help for the current tab.
     */
    private void performHelpAction() {
        StringBuffer helpString = new StringBuffer("designer/workflowpropertiesdialog_");
        // Tab indexes map to help page names. For example, index 2 gives
        // "designer/workflowpropertiesdialog_data_fields.htm". Values 21 to 24 are the web
        // services sub tabs. Any other index shows no help.
        switch (m_workflowPanel.getCurrentTabIndex()) {
            case 0:
                helpString.append("general");
                break;
            case 1:
                helpString.append("advanced");
                break;
            case 2:
                helpString.append("data_fields");
                break;
            case 3:
                helpString.append("attachments");
                break;
            case 4:
                helpString.append("workflow_groups");
                break;
            case 5:
                helpString.append("submaps");
                break;
            case 6:
                helpString.append("milestones");
                break;
            case 7:
                helpString.append("web_services");
                break;
            // web services sub tabs
            case 21:
                helpString.append("web_services_general");
                break;
            case 22:
                helpString.append("web_services_partner_links");
                break;
            case 23:
                helpString.append("web_services_xml_schema");
                break;
            case 24:
                helpString.append("web_services_xml_data_fields");
                break;
            default:
                return;
        }

        helpString.append(".htm");
        VWHelp.displayPage(helpString.toString());
    }
}

package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.ws.VWUDDIExplorerPanel;
import filenet.vw.toolkit.utils.ws.VWWSWorkflowExplorerPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This dialog is used to explore UDDI registries or web services workflows
 * and select a WSDL URL.
 */
public final class VWWebServicesExplorerDialog extends VWModalDialog implements
        ActionListener, ItemListener
{
    /**
     * Set only by the session constructors; when it is null, the UDDI panel is built from
     * m_vwRegistryList instead.
     */
    VWSession                   m_session                   = null;

    /**
     * Set only by the registry-list constructors, which leave m_session null.
     */
    VWUDDIRegistryList          m_vwRegistryList            = null;

    private JPanel              m_mainPanel                 = null;

    private boolean             m_bNewInstance              = true;

    private JPanel              m_selectionPanel            = null;

    private JRadioButton        m_localWSDLRadioBtn         = null;

    private JRadioButton        m_uddiWSDLRadioBtn          = null;

    private VWUDDIExplorerPanel m_uddiExplorerPanel         = null;

    private VWWSWorkflowExplorerPanel m_localWSDLExplorerPanel    = null;

    private JTextField          m_workflowNameTextField     = null;

    private JButton             m_searchButton              = null;

    private JList               m_locaWorkflowListBox       = null;

    private JTextArea           m_workflowInfoPanel         = null;

    private JPanel              m_buttonPanel               = null;

    private JButton             m_okBtn                     = null;

    private JButton             m_cancelBtn                 = null;

    private JButton             m_helpBtn                   = null;

    /**
     * The WSDL URL currently highlighted in the visible explorer panel; null whenever the OK
     * button is disabled.
     */
    private String              m_highlitedWSDL             = null;

    /**
     * The value returned by getSelectedWSDL: the highlighted URL after OK, or m_initialWSDL after
     * Cancel or before any choice.
     */
    private String              m_selectedWSDL              = null;

    /**
     * Restored into m_selectedWSDL on Cancel, so cancelling never loses the caller's original
     * value.
     */
    private String              m_initialWSDL               = null;

    private boolean             m_bCancel                   = false;

    protected ItemListener      m_selectListeners           = null;

    /**
     * Constructor.
     * 
     * @param parent
     *            The parent frame.
     * @param session
     *            The vw session.
     */
    public VWWebServicesExplorerDialog(Frame parent, VWSession session,
            String initialWSDL)
    {
        // Each constructor must store its fields before setupLayout, because setupLayout picks the
        // UDDI panel constructor by whether m_session is null.
        super(parent);
        m_session = session;
        m_initialWSDL = initialWSDL;
        m_selectedWSDL = initialWSDL;
        setupLayout();
    }

    /**
     * Constructor.
     * 
     * @param parent
     *            The parent frame.
     * @param vwRegistryList
     *            The list of UDDI registries.
     */
    public VWWebServicesExplorerDialog(Frame parent,
            VWUDDIRegistryList vwRegistryList, String initialWSDL)
    {
        super(parent);
        m_vwRegistryList = vwRegistryList;
        m_initialWSDL = initialWSDL;
        m_selectedWSDL = initialWSDL;
        setupLayout();
    }

    /**
     * Constructor.
     * 
     * @param parent
     *            The parent dialog.
     * @param session
     *            The vw session.
     */
    public VWWebServicesExplorerDialog(Dialog parent, VWSession session,
            String initialWSDL)
    {
        super(parent);
        m_session = session;
        m_initialWSDL = initialWSDL;
        m_selectedWSDL = initialWSDL;
        setupLayout();
    }

    /**
     * Constructor.
     * 
     * @param parent
     *            The parent dialog.
     * @param vwRegistryList
     *            The list of UDDI registries.
     */
    public VWWebServicesExplorerDialog(Dialog parent,
            VWUDDIRegistryList vwRegistryList, String initialWSDL)
    {
        super(parent);
        m_vwRegistryList = vwRegistryList;
        m_initialWSDL = initialWSDL;
        m_selectedWSDL = initialWSDL;
        setupLayout();
    }

    /**
     * Setup the GUI for this dialog.
     */
    protected void setupLayout()
    {
        Container contentPane = getContentPane();

        setResizable(true);

        // Get size from stringtable.
        Dimension dim = null;
        // A null result, for a missing or unparsable resource, falls back to the 450 x 350 default
        // below.
        dim = VWStringUtils
                .stringToDimension(VWResource.s_webServicesExplorerDialogDim);

        // If still no luck, use default.
        if (dim == null)
            dim = new Dimension(450, 350);
        setSize(dim.width, dim.height);

        setVisible(false);
        setTitle(VWResource.s_webServicesExplorerDialogTitle);

        m_mainPanel = new JPanel();
        m_mainPanel.setLayout(new BorderLayout(10, 10));

        m_selectionPanel = new JPanel();
        // Use the box layout manager for selection panel.
        m_selectionPanel.setLayout(new BoxLayout(m_selectionPanel, 0));

        // The explore label, the UDDI button and then the workflow button are laid out left to
        // right in that order.
        JLabel exploreLabel = new JLabel(VWResource.s_label
                .toString(VWResource.s_explore));
        ButtonGroup grp = new ButtonGroup();
        m_localWSDLRadioBtn = new JRadioButton(
                VWResource.s_webServicesWorkflows);
        m_uddiWSDLRadioBtn = new JRadioButton(VWResource.s_uddiRegistries);

        // Put both options in a group so that only one of them can be active.
        grp.add(m_uddiWSDLRadioBtn);
        grp.add(m_localWSDLRadioBtn);

        // Assume that UDDI is the default.
        m_uddiWSDLRadioBtn.setSelected(true);

        // By default, the workflow files option is NOT selected.
        m_localWSDLRadioBtn.setSelected(false);

        m_selectionPanel.add(exploreLabel);
        m_selectionPanel.add(m_uddiWSDLRadioBtn);
        m_selectionPanel.add(m_localWSDLRadioBtn);

        // Keep the labels slightly from the left edge of parent panel.
        m_selectionPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 0));

        // Both radio buttons report to itemStateChanged, which swaps the center panel when one
        // becomes selected.
        m_uddiWSDLRadioBtn.addItemListener(this);
        m_localWSDLRadioBtn.addItemListener(this);

        // uddiWSDLExplorer panel is centered in the mainPanel.
        if (m_session != null)
            m_uddiExplorerPanel = new VWUDDIExplorerPanel(this, m_session);
        else
            m_uddiExplorerPanel = new VWUDDIExplorerPanel(this, m_vwRegistryList);
        // UDDI is the starting option, so its panel is the one placed in the center of
        // m_mainPanel.
        m_uddiExplorerPanel.setVisible(true);

        // Initialize the local workflow WSDL selection panel.
        m_localWSDLExplorerPanel = new VWWSWorkflowExplorerPanel(this, m_session);
        // Kept hidden and out of m_mainPanel until the workflow radio button is selected.
        m_localWSDLExplorerPanel.setVisible(false);

        // Initialize the OK, Cancel, and Help buttons.
        m_buttonPanel = new JPanel();
        m_buttonPanel.setLayout(new FlowLayout());
        m_okBtn = new JButton(VWResource.s_ok);
        m_cancelBtn = new JButton(VWResource.s_cancel);
        m_helpBtn = new JButton(VWResource.s_help);

        m_buttonPanel.add(m_okBtn);
        m_buttonPanel.add(m_cancelBtn);
        m_buttonPanel.add(m_helpBtn);

        m_okBtn.addActionListener(this);
        m_cancelBtn.addActionListener(this);
        m_helpBtn.addActionListener(this);

        // Glue it all together.
        m_mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Only one explorer panel is in the BorderLayout center at a time; itemStateChanged swaps
        // them.
        m_mainPanel.add(m_uddiExplorerPanel, BorderLayout.CENTER);
        contentPane.add(m_selectionPanel, BorderLayout.NORTH);
        contentPane.add(m_mainPanel, BorderLayout.CENTER);
        contentPane.add(m_buttonPanel, BorderLayout.SOUTH);

        // Both panels report highlighted items through itemStateChanged, which enables or disables
        // OK.
        m_localWSDLExplorerPanel.addItemListener(this);
        m_uddiExplorerPanel.addItemListener(this);

        // By default, the OK button is disabled.
        m_okBtn.setEnabled(false);
    }

    /**
     * Repaints once the dialog has a native peer, so the layout built earlier is drawn.
     */
    public void addNotify()
    {
        super.addNotify();
        repaint();
    }

    /**
     * The actionPerformed event handler for this dialog.
     * 
     * @param e
     *            An <code>ActionEvent</code> object.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == m_helpBtn) {
            VWHelp.displayPage("designer/vwwebservicesexplorerdialog.htm");
        } else if (source == m_okBtn) {
                // The highlighted URL is committed only here; when OK is enabled it is always
                // non-null.
                m_selectedWSDL = m_highlitedWSDL;
                m_bCancel = false;
                this.setVisible(false);
        } else if (source == m_cancelBtn) {
            m_bCancel = true;
            // Cancel discards any highlight and restores the initial value.
            m_selectedWSDL = m_initialWSDL;
            this.setVisible(false);
        }
    }

    /**
     * This method is called when an item is selected in the exlorer.
     * 
     * @param e
     *            The explorer item selected event.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Handles highlight changes from either explorer panel and switches between them when a
        // radio button is selected.
        Object source = e.getSource();
        Object item = null;

        // An explorer panel passes the highlighted item directly; anything other than a String
        // disables OK below.
        if (source == m_uddiExplorerPanel || source == m_localWSDLExplorerPanel)
            item = e.getItem();
        else if (source == m_uddiWSDLRadioBtn) {
            // Deselection events are ignored, so item stays null and OK is disabled until the new
            // panel reports.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // Carry over any URL already highlighted in the UDDI panel, so OK reflects the
                // panel being shown.
                item = m_uddiExplorerPanel.getSelectedWSDLURL();

                // Set the uddiWSDLExplorerPanel as visible, while hiding
                // the localWSDLExplorerPanel.
                m_localWSDLExplorerPanel.setVisible(false);
                m_uddiExplorerPanel.setVisible(true);
                // The hidden panel is removed before the visible one is added, since the center
                // position holds only one component.
                m_mainPanel.remove(m_localWSDLExplorerPanel);
                m_mainPanel.add(m_uddiExplorerPanel, BorderLayout.CENTER);
                m_mainPanel.revalidate();
                m_mainPanel.repaint();
            }
        } else if (source == m_localWSDLRadioBtn) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                try {
                    // A failure while reading the workflow panel's selection is treated as no
                    // selection, which disables OK.
                    item = m_localWSDLExplorerPanel.getSelectedWSDLURL();
                } catch (Exception ex) {
                    item = null;
                }
                // Set the localWSDLExplorerPanel as visible, while hiding the
                // uddiWSDLExplorerPanel.
                m_localWSDLExplorerPanel.setVisible(true);
                m_uddiExplorerPanel.setVisible(false);
                m_mainPanel.remove(m_uddiExplorerPanel);
                m_mainPanel.add(m_localWSDLExplorerPanel, BorderLayout.CENTER);
                m_mainPanel.revalidate();
                m_mainPanel.repaint();
            }
        }

        // instanceof is already false for null, so non-String items disable OK the same way null
        // does.
        if (item != null && item instanceof String) {
            // Enable the OK button.
            m_okBtn.setEnabled(true);
            m_highlitedWSDL = (String)item;
        } else {
            m_okBtn.setEnabled(false);
            m_highlitedWSDL = null;
        }
    }

    /**
     * Returns a boolean indicating if the user selected Cancel to close the
     * dialog.
     */
    public boolean isCanceled()
    {
        // False until Cancel is pressed, and also after OK; closing the window any other way
        // leaves it unchanged.
        return m_bCancel;
    }

    /**
     * Returns the selected WSDL URL.
     */
    public String getSelectedWSDL()
    {
        return m_selectedWSDL;
    }

    /**
     * Sets the initial WSDL URL.
     * @param wsdl  The wsdl URL.
     */
    public void setInitialWSDL(String wsdl)
    {
        // Also resets the selection, so a later Cancel restores this value.
        m_initialWSDL = wsdl;
        m_selectedWSDL = wsdl;
    }
}

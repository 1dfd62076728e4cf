/*
 * Shows a modal dialog that asks for a roster name and description and, on Create, builds a new
 * roster definition on the server node it was given. The constructor creates every component
 * first, then builds the name row, the wrapped description area and the button row. Typing in the
 * name field turns the Create button on or off, and pressing Enter there clicks Create. A name
 * that passes the checks goes to createRoster, which hides the dialog only when it succeeds. After
 * that, getRosterNode returns the new node; until then it returns null.
 */
package filenet.vw.toolkit.admin.property.roster;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigRosterNode;
import filenet.vw.toolkit.admin.VWConfigServerNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This is the dialog used for getting input from user on Roster Name and
 * Description.
 */
public class VWConfigNewRosterDialog extends VWModalDialog implements
        ActionListener, KeyListener {
    protected JLabel m_nameLabel;

    protected JTextField m_nameTextField;

    protected JLabel m_descriptionLabel;

    protected JTextArea m_descriptionTextArea;

    protected JButton m_createButton;

    protected JButton m_cancelButton;

    protected JButton m_helpButton;

    /**
     * Holds the node passed to the constructor; createRoster casts it to VWConfigServerNode, so
     * callers must pass a server node. It is set to null by releaseResources.
     */
    private VWConfigBaseNode m_configNode = null;

    /**
     * Stays null until createRoster succeeds, so a null from getRosterNode means no roster was
     * created.
     */
    private VWConfigRosterNode m_newRoster = null;

    public VWConfigNewRosterDialog(Frame parent, VWConfigBaseNode configNode) {
        super(parent);

        // The components must exist before the create*Panel calls below, which add them to panels
        // and attach listeners; createButtonPanel also reads m_nameTextField to set the Create
        // button's first state.
        m_nameLabel = new JLabel();
        m_nameTextField = new JTextField();
        m_descriptionLabel = new JLabel();
        m_descriptionTextArea = new JTextArea();
        m_createButton = new JButton(VWResource.Create);
        m_cancelButton = new JButton(VWResource.Cancel);
        m_helpButton = new JButton(VWResource.Help);

        // Set the Dialog
        setTitle(VWResource.NewRoster);
        Dimension dim = VWStringUtils
                .stringToDimension(VWResource.NewRosterDialogDim);
        // A missing or unparsable size resource gives a 400 by 250 dialog.
        if (null == dim) // If resource not found, default to this dimension.
        {
            dim = new Dimension(400, 250);
        }
        setSize(dim.width, dim.height);
        setVisible(false);

        JPanel subPanel = new JPanel(new BorderLayout());
        subPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        subPanel.add(createTopPanel(), BorderLayout.NORTH);
        subPanel.add(createDescriptionPanel(), BorderLayout.CENTER);
        subPanel.add(createButtonPanel(), BorderLayout.SOUTH);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(subPanel, BorderLayout.CENTER);

        // Stored after the panels are built, which is fine because no panel builder reads it; only
        // createRoster does.
        m_configNode = configNode; // to get the session info.

        setLocationRelativeTo(parent);
    }

    /**
     * Removes this dialog as action listener from the three buttons and nulls every component and
     * the config node, so the dialog cannot be used again after this call.
     */
    public void releaseResources() {
        if (null != m_nameLabel) {
            m_nameLabel.removeAll();
            m_nameLabel = null;
        }

        if (null != m_nameTextField) {
            m_nameTextField.removeAll();
            m_nameTextField = null;
        }

        if (null != m_descriptionLabel) {
            m_descriptionLabel.removeAll();
            m_descriptionLabel = null;
        }

        if (null != m_descriptionTextArea) {
            m_descriptionTextArea.removeAll();
            m_descriptionTextArea = null;
        }

        if (null != m_createButton) {
            m_createButton.removeActionListener(this);
            m_createButton.removeAll();
            m_createButton = null;
        }

        if (null != m_cancelButton) {
            m_cancelButton.removeActionListener(this);
            m_cancelButton.removeAll();
            m_cancelButton = null;
        }

        if (null != m_helpButton) {
            m_helpButton.removeActionListener(this);
            m_helpButton.removeAll();
            m_helpButton = null;
        }

        m_configNode = null;
        removeAll();
    }

    /**
     * The label sits in one column with weightx 0 and the field takes the rest of the row with
     * weightx 1.0, so all extra width goes to the field. The field gets both listeners: key events
     * drive the Create button state and action events (Enter) reach actionPerformed.
     */
    protected JPanel createTopPanel() {
        JPanel mainPanel = null;
        GridBagConstraints gbConst = new GridBagConstraints();

        try {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            m_nameLabel.setText(filenet.vw.toolkit.utils.resources.VWResource.s_label
                    .toString(VWResource.RosterName));
            gbConst.fill = GridBagConstraints.HORIZONTAL;
            gbConst.anchor = GridBagConstraints.NORTHWEST;
            gbConst.gridwidth = 1;
            gbConst.gridheight = 1;
            gbConst.weightx = 0;
            gbConst.insets = new Insets(4, 0, 4, 8);
            mainPanel.add(m_nameLabel, gbConst);

            gbConst.weightx = 1.0;
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(m_nameTextField, gbConst);

            m_nameTextField.addKeyListener(this);

            // add action listener so that action events can be handled.
            m_nameTextField.addActionListener(this);
        } catch (Exception ex) {
            // If a step fails, the exception is logged and the panel is returned in whatever state
            // it reached.
            VWDebug.logException(ex);
        }
        return mainPanel;
    }

    protected JPanel createDescriptionPanel() {
        JPanel mainPanel = null;

        try {
            mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout(4, 4));

            mainPanel
                    .add(
                            new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
                                    .toString(VWResource.Description)),
                            BorderLayout.NORTH);
            // Wraps long descriptions at word boundaries so the scroll pane only scrolls
            // vertically.
            m_descriptionTextArea.setLineWrap(true);
            m_descriptionTextArea.setWrapStyleWord(true);
            mainPanel.add(new JScrollPane(m_descriptionTextArea),
                    BorderLayout.CENTER);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return mainPanel;
    }

    /**
     * Lays out Create, Cancel and Help in one row, each spanning two grid cells. It makes Create
     * the root pane's default button and sets its first enabled state.
     */
    protected JPanel createButtonPanel() {
        JPanel mainPanel = null;
        GridBagConstraints gbConst = new GridBagConstraints();

        try {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            gbConst.fill = GridBagConstraints.HORIZONTAL;
            gbConst.gridwidth = 2;
            gbConst.gridheight = 1;
            gbConst.insets = new Insets(10, 10, 10, 10);

            mainPanel.add(m_createButton, gbConst);
            mainPanel.add(m_cancelButton, gbConst);
            mainPanel.add(m_helpButton, gbConst);

            m_createButton.addActionListener(this);
            m_cancelButton.addActionListener(this);
            m_helpButton.addActionListener(this);

            getRootPane().setDefaultButton(m_createButton);

            // The name field is still empty here, so Create starts disabled.
            setCreateButtonState();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return mainPanel;
    }

    /**
     * Routes events by their source: Cancel hides the dialog without creating anything, Create
     * validates and creates, Help opens the help page, and Enter in the name field is forwarded to
     * the default button.
     */
    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();

        if (obj == m_cancelButton) {
            setVisible(false);
        } else if (obj == m_createButton) {
            String nameText = m_nameTextField.getText();

            // An empty name gets an information message. A name starting with "F_" or "f_" (for
            // example "F_Orders") is rejected with an error, while "Fx_Orders" passes. Either way
            // the dialog stays open.
            if (null == nameText || nameText.length() == 0) {
                JOptionPane.showMessageDialog(this,
                        VWResource.NameCanNotBeNull, null,
                        JOptionPane.INFORMATION_MESSAGE);
            } else if (nameText.startsWith("F_", 0)
                    || nameText.startsWith("f_", 0)) {
                JOptionPane.showMessageDialog(this,
                        VWResource.InvalidConfigName.toString(nameText),
                        VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
            } else {
                // create Roster
                if (createRoster()) {
                    // The dialog hides only on success; on failure createRoster has already shown
                    // the error, so the user can change the input and retry.
                    setVisible(false);
                }
            }
        } else if (m_helpButton == obj) {
            VWHelp.displayPage("config/vwconfignewrosterdialog.htm");
        } else if (m_nameTextField == obj) {
            // User has pressed the Enter key, do the default action.
            JButton defaultButton = getRootPane().getDefaultButton();

            // The default button is m_createButton (set in createButtonPanel), so Enter runs the
            // same Create path, with its checks, as a mouse click.
            defaultButton.doClick();
        }
    }

    public VWConfigRosterNode getRosterNode() {
        return m_newRoster;
    }

    /**
     * Create is enabled only when the name field exists and its text is non-null and compares
     * equal to no empty string. setEnabled is called only when the state actually changes.
     */
    private void setCreateButtonState() {
        if (m_createButton == null)
            return;

        boolean bEnable = true;
        String tempString = null;

        if (m_nameTextField != null) {
            tempString = m_nameTextField.getText();

            if (tempString == null
                    || VWStringUtils.compare(tempString, "") == 0)
                bEnable = false;
        } else
            bEnable = false;

        if (m_createButton.isEnabled() != bEnable)
            m_createButton.setEnabled(bEnable);
    }

    // Key Listener Method
    public void keyPressed(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
    }

    /**
     * Re-checks the Create button on every typed key; pressed and released events are ignored.
     */
    public void keyTyped(KeyEvent event) {
        setCreateButtonState();
    }

    /**
     * Asks the server node's system configuration for a new roster definition with the typed name.
     * It sets the server id and description, adds an integer field F_TrackerStatus, and wraps the
     * result in a VWConfigRosterNode. A VWException is logged and shown to the user and the method
     * returns false, leaving m_newRoster as it was.
     */
    private boolean createRoster() {
        boolean bRet = false;

        try {
            // Create the Roster Definition.
            String rName = m_nameTextField.getText();
            VWConfigServerNode serverNode = (VWConfigServerNode) m_configNode;
            VWRosterDefinition rDef = serverNode.getSystemConfiguration()
                    .createRosterDefinition(rName);
            // The definition is tied to the server id of the node the dialog was opened on.
            rDef.setServerId(serverNode.getServerID());
            rDef.setDescription(m_descriptionTextArea.getText());

            // Add a field called F_TrackerStatus.
            rDef.createFieldDefinition("F_TrackerStatus", VWFieldType.FIELD_TYPE_INT, 0);

            // VWConfigRosterNode
            VWSessionInfo sessionInfo = serverNode.getSessionInfo();
            m_newRoster = new VWConfigRosterNode(sessionInfo, rDef, serverNode
                    .getServiceName(), serverNode.getRegionID(), serverNode
                    .getServerID(), serverNode.getSystemConfiguration());
            // Reached only after the node is built, so true always means m_newRoster holds the new
            // roster.
            bRet = true;
        } catch (VWException ex) {
            VWDebug.logException(ex);
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(),
                    VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
        }
        return bRet;
    }
}

package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog for logging on a user.
 * 
 */
public class VWLogonDialog extends VWModalDialog implements ActionListener, DocumentListener
{
    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_OK = 1;

    private int m_closeStatus = STATUS_CANCEL;

    private VWSession m_vwSession = null;
    private VWSessionInfo m_vwSessionInfo = null;
    private String[] m_routerNames = null;
    private String[] m_routerPorts = null;

    private JTextField m_userName = null;
    private JPasswordField m_password = null;
    private JLabel m_hostName = null;
    private JComboBox m_routerURLs = null;
    private JButton m_logonButton = null;
    private JButton m_cancelButton = null;
    private JButton m_advancedButton = null;
    private JButton m_helpButton = null;
    private String m_securityGroupName = null;
    private String m_routerPath = null;
    private String m_dialogTitle = "Logon";

    /**
     * Constructor.
     * 
     * @param parentFrame
     *            The parent frame.
     * @param sessionInfo
     *            The initial session info.
     */
    public VWLogonDialog(Frame parentFrame, VWSessionInfo sessionInfo)
    {
        this(parentFrame, sessionInfo, sessionInfo.getProperty("hostName"),
                sessionInfo.getRouterNames(), sessionInfo.getRouterPorts());
    }

    /**
     * Constructor
     * 
     * @param parentFrame
     *            The parent frame.
     * @param sessionInfo
     *            The initial session info.
     * @param hostName
     *            The name of the host where the routeres are running.
     * @param routerNames
     *            The names of the routers.
     * @param routerPorts
     *            The port numbers of the routers.
     */
    public VWLogonDialog(Frame parentFrame, VWSessionInfo sessionInfo, String hostName, String[] routerNames,
            String[] routerPorts)
    {
        super(parentFrame);

        try
        {
            String routerName;
            String routerPort;

            m_vwSessionInfo = sessionInfo;
            m_hostName = new JLabel(hostName);
            m_routerNames = routerNames;
            m_routerPorts = routerPorts;

            // add the router URLs to the dropdown list
            if (null != routerNames && routerNames.length > 0)
            {
                routerName = null;
                routerPort = null;
                int nIndex = 0;
                Vector routers = new Vector();

                for (nIndex = 0; nIndex < routerNames.length; nIndex++)
                {
                    // Blank router names are skipped, so the combo may hold fewer entries than the
                    // input array.
                    routerName = (null == routerNames[nIndex]) ? null : routerNames[nIndex].trim();

                    if (null == routerName || routerName.length() == 0)
                    {
                        continue;
                    }

                    // concatenate the router name and the port number
                    if (null != routerPorts && routerPorts.length > nIndex)
                    {
                        routerPort = (null == routerPorts[nIndex]) ? null : routerPorts[nIndex].trim();

                        if (null != routerPort && routerPort.length() != 0)
                        {
                            // only concatenate if there's a port value
                            routerName = routerName.concat(":");
                            routerName = routerName.concat(routerPort);
                        }
                    }

                    // add to the lists
                    routers.addElement(routerName);
                }

                // The combo is created only when at least one router name is given. Otherwise it
                // stays null until the advanced panel creates an empty one.
                m_routerURLs = new JComboBox(routers);
            }

            init();
        }
        catch (Exception ex)
        {
            // A failure during construction is only logged, so the dialog may be left partly
            // built.
            VWDebug.logException(ex);
        }
    }

    /**
     * Gets the close status when the user clicks either the Logon or Cancel buttons.
     *
     * @return The close status.
     */
    public int getCloseStatus()
    {
        return m_closeStatus;
    }

    /**
     * Gets the path representing the router currently selected.
     *
     * @return The path representing the router currently selected.
     */
    public String getSelectedRouterPath()
    {
        return m_routerPath;
    }

    /**
     * Gets the VWSession created during the logon process.
     *
     * @return The VWSession created during the logon process, or null if the process was canceled.
     */
    public VWSession getVWSession()
    {
        return m_vwSession;
    }

    /**
     * Checks to see if the user is logged on.
     * 
     * @param securityGroupName
     *            The security group the user must be a member of, or null to not check for membership.
     * @param bSessionManagement
     *            Whether or not to use session management for the logon process.
     * @return true if the user is logged on, false if not.
     */
    public boolean isLogonOK(String securityGroupName, boolean bSessionManagement)
    {
        try
        {
            if (bSessionManagement)
            {
                // With session management on, a saved session is tried first, and the router-based
                // lookup below runs only when none is saved.
                m_vwSession = VWIDMBaseFactory.instance().getSavedVWSession();
            }

            if (null == m_vwSession)
            {
                if (null == m_routerURLs || (null != m_routerURLs && m_routerURLs.getModel().getSize() == 0))
                {
                    JOptionPane.showMessageDialog(this, VWResource.s_noConfiguredRouters, m_dialogTitle,
                            JOptionPane.ERROR_MESSAGE);

                    return false;
                }

                // pre populate using information from the selected router
                String selectedRouter = (String)m_routerURLs.getSelectedItem();
                String portNumber = getPortNumber(selectedRouter);
                String routerName = getRouterName(selectedRouter);
                // Each combo entry is "name" or "name:port", so it is split back into its parts
                // here. For "router1:32771" the port is "32771" and the router name is "router1";
                // for a plain "router1" the port falls back to "32771".
                m_vwSession = VWIDMBaseFactory.instance().getVWSession(m_hostName.getText(), portNumber, routerName);
            }

            // This fallback runs only when neither the saved session nor the router lookup
            // produced one. An exception thrown by an earlier step skips it.
            if (null == m_vwSession)
            {
                // fall back to obtaining a session through LDAP
                m_vwSession = VWIDMBaseFactory.instance().getVWSessionFromLDAP((Frame)this.getParent(),
                        m_hostName.getText(), m_routerNames, m_routerPorts);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        // if VWSession is valid, then set it to default session
        if (null != m_vwSession)
        {
            // The session must be the default before validateUser is called, because the group
            // lookup goes through the default-session proxy.
            VWDefaultSessionProxy.setSession(m_vwSession);

            if (validateUser(securityGroupName))
            {
                return true;
            }
            else
            {
                VWDefaultSessionProxy.removeSession(m_vwSession);
                m_vwSession = null;

                // app is workplace and logon failed, logon will not be visible
                if (m_vwSessionInfo.isWorkPlaceWebApp())
                {
                    return false;
                }
            }
        }

        // Stored here so that onLogonButton can apply the same group requirement when the user
        // logs on through the dialog.
        m_securityGroupName = securityGroupName;

        // view the logon user interface to get user input
        setVisible(true);

        if (null != m_vwSession && bSessionManagement)
        {
            try
            {
                // The token is saved only when the dialog produced a session and session
                // management is on. A failure here is logged but does not undo the logon.
                VWIDMBaseFactory.instance().setVWSessionToken(
                        m_userName.getText(), new String(m_password.getPassword()), "", m_vwSession.getToken(),
                        m_routerPath);
            }
            catch (Exception ex)
            {
                VWDebug.logException(ex);
            }
        }

        // Success is judged by the session alone, not by getCloseStatus.
        return (null != m_vwSession);
    }

    /**
     * Logs on with a token.
     * 
     * @param token
     *            The token to use.
     * @return true if successful, false if not.
     */
    public boolean logonWithToken(String token)
    {
        try
        {
            // A session that already exists, or the workplace web app, is never replaced here, and
            // false is returned in that case.
            if (null == m_vwSession && !m_vwSessionInfo.isWorkPlaceWebApp())
            {
                if (null != m_routerURLs && (null == m_routerURLs || m_routerURLs.getModel().getSize() != 0))
                {
                    String selectedRouter = (String)m_routerURLs.getSelectedItem();

                    // re-construct the path
                    m_routerPath = new StringBuffer().append(m_hostName.getText()).append(":")
                            .append(getPortNumber(selectedRouter)).append("/").append(getRouterName(selectedRouter))
                            .toString();

                    // logon using the token
                    m_vwSession = new VWSession();
                    m_vwSession.logonWithToken(token, m_routerPath);

                    try
                    {
                        // save token
                        VWIDMBaseFactory.instance().setVWSessionToken("", "", "", m_vwSession.getToken(), m_routerPath);
                    }
                    catch (Exception ex)
                    {
                        VWDebug.logException(ex);
                    }

                    return true;
                }
            }
        }
        catch (Exception ex)
        {
            // Any logon failure, whether from logonWithToken or from building the path, discards
            // the session, and false is returned.
            m_vwSession = null;
        }

        return false;
    }

    /**
     * Validate a user.
     * 
     * @param securityGroupName
     *            The security group the user must be a member of, or null to not check for membership.
     * @return true if user is ok, false if not.
     */
    public boolean validateUser(String securityGroupName)
    {
        boolean bIsOK = true;

        try
        {
            boolean bIsWorkplace = m_vwSessionInfo.isWorkPlaceWebApp();
            String msg = null;

            // check to see if user requires specific security groups
            if (null != securityGroupName && !isValidLogonUser(securityGroupName, bIsWorkplace))
            {
                bIsOK = false;

                if (bIsWorkplace)
                {
                    msg = new StringBuffer().append(VWResource.s_logonGroupsRequirement).append("\n")
                            .append(securityGroupName).toString();
                }
                else
                {
                    // Non-workplace apps also accept members of the system admin group, so that
                    // group is named in the message as well.
                    msg = new StringBuffer().append(VWResource.s_logonGroupsRequirement).append("\n")
                            .append(securityGroupName).append("\n").append(VWResource.s_sysAdminGGroup).toString();
                }

                JOptionPane.showMessageDialog(this, msg, m_dialogTitle, JOptionPane.ERROR_MESSAGE);
            }

            // The application type is set even when the group check failed. The number passed is 1
            // for workplace, 3 for open client, 100 for custom, and 2 otherwise.
            if (m_vwSession != null)
            {
                // set the default web application type
                if (bIsWorkplace)
                    m_vwSession.setDefaultWebApplication(1);
                else if (m_vwSessionInfo.isOpenClientWebApp())
                    m_vwSession.setDefaultWebApplication(3);
                else if (m_vwSessionInfo.isCustomWebApp())
                    m_vwSession.setDefaultWebApplication(100);
                else
                    m_vwSession.setDefaultWebApplication(2);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        // An exception thrown after the check still returns the result computed so far, which
        // defaults to true.
        return bIsOK;
    }

    /**
     * Takes action based on the button the user clicked.
     * 
     * @param ev
     */
    public void actionPerformed(ActionEvent ev)
    {
        Object object = ev.getSource();

        if (object == m_logonButton)
        {
            onLogonButton(ev);
        }
        else if (object == m_cancelButton)
        {
            onCancelButton(ev);
        }
        else if (object == m_advancedButton)
        {
            onAdvancedButton(ev);
        }
        else if (object == m_helpButton)
        {
            VWHelp.displayPage("general/vwlogondialog.htm");
        }
        else
        {
            // respond to the Enter key as if it were the Logon button click
            JButton defaultButton = getRootPane().getDefaultButton();
            defaultButton.doClick();
        }
    }

    /**
     * Used to enable/disable the logon button.
     * 
     * @param ev
     */
    public void insertUpdate(DocumentEvent ev)
    {
        setLogonButtonState();
    }

    /**
     * Used to enable/disable the logon button.
     * 
     * @param ev
     */
    public void removeUpdate(DocumentEvent ev)
    {
        setLogonButtonState();
    }

    /**
     * Not used.
     * 
     * @param ev
     */
    public void changedUpdate(DocumentEvent ev)
    {
    }

    /**
     * Initialization method.
     */
    private void init()
    {
        try
        {
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_logonDialogNormalDim);
            if (dim == null)
                dim = new Dimension(385, 120);
            setSize(dim); 
            
            try
            {
                // If the resource lookup fails, the built-in "Logon" title is kept.
                m_dialogTitle = VWIDMBaseFactory.instance().getVWString(2).toString();
            }
            catch (Exception ex)
            {
            }
            
            setTitle(m_dialogTitle);
            // The dialog stays hidden until isLogonOK decides that interactive logon is needed.
            setVisible(false);

            getContentPane().setLayout(new BorderLayout(10, 10));
            getContentPane().add(getUserInfoPanel(), BorderLayout.CENTER);
            // The Advanced button appears only when there is more than one router to choose from.
            boolean bShowAdvancedButton = (null != m_routerURLs && m_routerURLs.getModel().getSize() > 1);
            getContentPane().add(getButtonControlPanel(bShowAdvancedButton), BorderLayout.SOUTH);
            // Runs after the buttons exist, because it does nothing while m_logonButton is null.
            // The user name starts empty, so Logon starts disabled.
            setLogonButtonState();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Creates the user information panel (username and password controls)
     * 
     * @return A new JPanel.
     */
    private JPanel getUserInfoPanel()
    {
        JPanel panel = null;
        GridBagConstraints gbCons = null;
        JLabel label = null;
        int nRow = 0;

        try
        {
            panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.insets = new Insets(10, 10, 10, 10);
            label = new JLabel(VWResource.s_userName);

            // The fields are created only once, so the text already typed survives when
            // onAdvancedButton rebuilds the panels.
            if (null == m_userName)
            {
                m_userName = new JTextField();
            }

            // give the user name control the initial focus of the dialog
            m_userName.requestDefaultFocus();
            // The listener keeps the Logon button enabled only while the user name is not blank.
            m_userName.getDocument().addDocumentListener(this);

            addRowControls(label, m_userName, ++nRow, panel, gbCons);
            label = new JLabel(VWResource.s_password);

            if (null == m_password)
            {
                m_password = new JPasswordField();
            }

            addRowControls(label, m_password, ++nRow, panel, gbCons);

            return panel;
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return null;
    }

    /**
     * Creates the advanced config panel (hostname and router name controls)
     * 
     * @return A new JPanel.
     */
    private JPanel getAdvancedPanel()
    {
        JPanel panel = null;
        GridBagConstraints gbCons = null;
        JLabel label = null;
        int nRow = 0;

        try
        {
            panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.insets = new Insets(10, 10, 10, 10);
            label = new JLabel(VWResource.s_userName);
            // The same field instances are re-added to a new panel, which moves them out of the
            // old one that was removed.
            addRowControls(label, m_userName, nRow, panel, gbCons);
            label = new JLabel(VWResource.s_password);
            addRowControls(label, m_password, ++nRow, panel, gbCons);
            label = new JLabel(VWResource.s_hostName);

            // Ensures a placeholder exists if the constructor failed before creating the host
            // label.
            if (null == m_hostName)
            {
                m_hostName = new JLabel();
            }

            addRowControls(label, m_hostName, ++nRow, panel, gbCons);
            label = new JLabel(VWResource.s_routerName);

            // An empty combo is created if none was built. Logon then fails when onLogonButton
            // reads its null selection.
            if (null == m_routerURLs)
            {
                m_routerURLs = new JComboBox();
            }

            addRowControls(label, m_routerURLs, ++nRow, panel, gbCons);

            return panel;
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return null;
    }

    /**
     * Helper method to set up a row of controls with a label and a text field
     * 
     * @param comp1
     *            The label component.
     * @param comp2
     *            The field component.
     * @param nRow
     *            The row number.
     * @param panel
     *            The panel containing the controls.
     * @param gbCons
     *            The GridBagConstraints to use when adding the controls to the panel.
     */
    private void addRowControls(Component comp1, Component comp2, int nRow, JPanel panel, GridBagConstraints gbCons)
    {
        try
        {
            // add the label
            gbCons.gridwidth = 1;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridx = 0;
            gbCons.gridy = nRow;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            panel.add(comp1, gbCons);

            // add the field
            gbCons.gridwidth = 3;
            gbCons.gridx = 1;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            panel.add(comp2, gbCons);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Creates the button control panel
     * 
     * @return The created JPanel.
     */
    private JPanel getButtonControlPanel(boolean bShowAdvanced)
    {
        try
        {
            JPanel panel = new JPanel();
            panel.setLayout(new FlowLayout());

            // The buttons are created once and keep their listeners, so rebuilding the panel adds
            // no duplicate action listeners.
            if (null == m_logonButton)
            {
                m_logonButton = new JButton(VWResource.s_logon);
                m_logonButton.setSelected(true);
                m_logonButton.addActionListener(this);
            }

            panel.add(m_logonButton);

            if (null == m_cancelButton)
            {
                m_cancelButton = new JButton(VWResource.s_cancel);
                m_cancelButton.addActionListener(this);
            }

            panel.add(m_cancelButton);

            // The Advanced button is added only when requested. The advanced layout passes false,
            // so it disappears once it has been used.
            if (bShowAdvanced)
            {
                if (null == m_advancedButton)
                {
                    m_advancedButton = new JButton(VWResource.s_advanced);
                    m_advancedButton.addActionListener(this);
                }

                panel.add(m_advancedButton);
            }

            if (null == m_helpButton)
            {
                m_helpButton = new JButton(VWResource.s_help);
                m_helpButton.addActionListener(this);
            }

            panel.add(m_helpButton);
            // add the button to the root pane to determine what happens
            // when the user pressed the Enter key(essentially firing
            // the logon button click code)
            getRootPane().setDefaultButton(m_logonButton);

            return panel;
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return null;
    }

    /**
     * Check to see if the logged on user is a member of a security group.
     * 
     * @param groupName
     *            The group to check for membership for.
     * @param bIsWorkplace
     *            Whether or not this is checking for logon user for a Workplace app.
     * @return true if logged in user is member of group, false if not.
     */
    private boolean isValidLogonUser(String groupName, boolean bIsWorkplace)
    {
        try
        {
            if (null == m_vwSession)
            {
                return false;
            }

            // try to see if the group is valid in the directory
            String domainName = VWDefaultSessionProxy.getDefaultSecurityDomainName();
            VWParticipant group = VWDefaultSessionProxy.fetchGroup(domainName, groupName);

            // A group that the directory does not know skips the membership tests. It then depends
            // on the system-role check, or is accepted for non-workplace apps.
            if (null != group)
            {
                // if it is, then first check to see if the user is a member
                // of it
                if (m_vwSession.isMemberOfGroup(groupName))
                {
                    return true;
                }

                // if this isn't a workplace app, then also check to see if
                // the user is a member of the sysadminGGroup
                if (!bIsWorkplace)
                {
                    // For non-workplace apps, membership in the system admin group is accepted as
                    // a substitute for the named group.
                    return m_vwSession.isMemberOfGroup(VWResource.s_sysAdminGGroup);
                }
            }

            // if here, this is workplace app, or the given group name is not
            // a defined group.
            // Check to see if group is one of the system roles
            if (bIsWorkplace && null != m_vwSessionInfo)
            {
                String[] systemRoles = m_vwSessionInfo.getSystemRoles();

                if (null != systemRoles && systemRoles.length > 0)
                {
                    for (int i = 0; i < systemRoles.length; i++)
                    {
                        if (null != systemRoles[i] && VWStringUtils.compareIgnoreCase(systemRoles[i], groupName) == 0)
                        {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            return false;
        }

        // if here, then assume everything is ok
        return true;
    }

    /**
     * Called when the Logon button is clicked.
     * 
     * @param ev
     */
    private void onLogonButton(ActionEvent ev)
    {
        String selectedRouter = null;
        String portNumber = null;
        String password = null;

        try
        {
            // build up the full router name
            m_routerPath = m_hostName.getText();
            selectedRouter = (String)m_routerURLs.getSelectedItem();
            portNumber = getPortNumber(selectedRouter);

            if (portNumber.length() != 0)
            {
                m_routerPath = m_routerPath.concat(":");
                m_routerPath = m_routerPath.concat(portNumber);
            }

            m_routerPath = m_routerPath.concat("/");
            m_routerPath = m_routerPath.concat(getRouterName(selectedRouter));

            password = new String(m_password.getPassword());

            if (null == m_vwSession)
            {
                m_vwSession = new VWSession();
            }

            m_vwSession.logon(m_userName.getText(), password, m_routerPath);
            // The session is made the default before validateUser runs. isValidLogonUser looks the
            // group up through VWDefaultSessionProxy, so it depends on this order.
            VWDefaultSessionProxy.setSession(m_vwSession);

            // also check for user role
            if (!validateUser(m_securityGroupName))
            {
                // A user who fails the group check is logged off and unregistered again. The
                // dialog stays open so another user can be entered.
                VWDefaultSessionProxy.removeSession(m_vwSession);
                m_vwSession.logoff();
                m_vwSession = null;

                return;
            }

            // STATUS_OK is set only after both logon and group validation succeed. Any other path,
            // including an exception, leaves the previous status in place.
            m_closeStatus = VWLogonDialog.STATUS_OK;

            // hide the dialog
            setVisible(false);
        }
        catch (Exception ex)
        {
            // The session is cleared so that a later call never reuses a half-initialized session
            // from a failed logon.
            m_vwSession = null;
            VWDebug.logException(ex);
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), m_dialogTitle, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Called when the Cancel button is clicked.
     * 
     * @param ev
     */
    private void onCancelButton(ActionEvent ev)
    {
        try
        {
            m_closeStatus = VWLogonDialog.STATUS_CANCEL;
            // Clearing the session makes isLogonOK report failure after a cancel.
            m_vwSession = null;
            // hide the dialog
            this.setVisible(false);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Called when the Advanced button is clicked.
     * 
     * @param ev
     */
    private void onAdvancedButton(ActionEvent ev)
    {
        try
        {
            // remove all components from the container
            this.getContentPane().removeAll();
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_logonDialogAdvancedDim);
            if (dim == null)
                dim = new Dimension(385, 260);
            setSize(dim);

            getContentPane().add(getAdvancedPanel(), BorderLayout.CENTER);
            getContentPane().add(getButtonControlPanel(false), BorderLayout.SOUTH);
            // Re-applied because the Logon button was re-added to a new panel, and its state must
            // still follow the user name.
            setLogonButtonState();
            // adjust the dialog so it accomodates the changes just made to it
            this.invalidate();
            this.validate();
            this.repaint();
            // put the focus on the user name control
            m_userName.requestFocus();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Sets the logon button state to enabled or disabled depending on whether there is text in the User name
     * field.
     */
    private void setLogonButtonState()
    {
        if (null == m_logonButton)
        {
            return;
        }

        boolean bEnable = false;
        String tempString = null;

        if (null != m_userName)
        {
            tempString = m_userName.getText();

            if (null != tempString)
            {
                tempString = tempString.trim();

                if (tempString.length() > 0)
                {
                    bEnable = true;
                }
            }
        }

        // The button is updated only when its state actually changes.
        if (m_logonButton.isEnabled() != bEnable)
        {
            m_logonButton.setEnabled(bEnable);
        }
    }

    /**
     * Parse the router name and retrieve the port number from it.
     * 
     * @param sourceStr
     *            The router name concatenate with port number.
     * @return The port number.
     */
    private String getPortNumber(String sourceStr)
    {
        String portNumber = null;

        try
        {
            if (null != sourceStr && sourceStr.length() != 0)
            {
                int nIndex = sourceStr.indexOf(":");

                if (nIndex != -1)
                {
                    // Everything after the first colon is taken as the port, so "r1:32771" gives
                    // "32771", and "r1:" gives an empty string rather than the default.
                    portNumber = sourceStr.substring(nIndex + 1, sourceStr.length());
                }
            }

            if (null == portNumber)
            {
                // it's possible we don't have a port number returned. If
                // we don't, be sure and pass in the default value
                portNumber = "32771";
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return portNumber;
    }

    /**
     * Parse the router name and retrieve the router short name from it.
     * 
     * @param sourceStr
     *            The router name concatenate with port number.
     * @return A string that represents the router name.
     */
    private String getRouterName(String sourceStr)
    {
        String routerName = null;

        try
        {
            if (null == sourceStr || sourceStr.length() == 0)
            {
                return routerName;
            }

            int nIndex = sourceStr.indexOf(":");

            if (nIndex != -1)
            {
                // Only the text before the first colon is kept, so "r1:32771" yields "r1". An
                // empty or null source returns null.
                routerName = sourceStr.substring(0, nIndex);
            }
            else
            {
                routerName = sourceStr;
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return routerName;
    }
}

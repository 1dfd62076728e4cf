/*
 * Shows a modal dialog that collects a web server, user name, password, router name and port, and
 * connects through the supplied IPEConnection. Pressing Connect builds the URL
 * "server:port/routerName" and calls connect on a new thread. On success the close status becomes
 * STATUS_OK and the dialog hides. On failure the URL is cleared and an error with the stack trace
 * is shown, leaving the dialog open. Callers read getCloseStatus and getRouterURL after it hides.
 * The Connect button is enabled only while the user name, web server and router name fields hold
 * text; key releases in those fields re-check this.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.peconnection.IPEConnection;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PAConnectDialog extends VWModalDialog implements ActionListener, KeyListener
{
    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_OK = 1;
    
    // Close status, will be one of the STATUS_xxx constants.
    private int m_closeStatus = STATUS_CANCEL;
    // The peConnection object which connects up the router
    private IPEConnection m_peConnection = null;
    // User name UI component
    private JTextField m_userNameUI = null;
    // Password UI component
    private JPasswordField m_passwordUI = null;
    // Web Server UI component
    private JTextField m_webServerUI = null;
    // Router name UI component    
    private JTextField m_routerNameUI = null;
    // Port number UI component
    private VWTaskNumericProperty m_portNumberUI = null;
    // Connect button
    private JButton m_connectButton = null;
    // Cancel button
    private JButton m_cancelButton = null;
    // Help button
    private JButton m_helpButton = null;
    // Router url
    private String m_routerPath = null;
    // Default router port number, used when the port field is empty
    private int m_defaultPortNumber = 32771;
    // Connected router
    private String m_connectedRouter = null;
   	
    /**
     * Constructor.
     * 
     *  @param connection The connection object for the connection dialog
     *  @param server the web server name
     *  @param routerName the router name
     *  @param portNumber the port number
     *  @param routerToken The token containing encrypted user name and password
     */
    public PAConnectDialog(IPEConnection connection, 
                           String server, 
                           String routerName, 
                           int portNumber,
                           String routerToken
                           )
    {
        // The main frame of the task core is the owner of the modal dialog.
        super(VWTaskCore.getInstance().getMainFrame());    
        
        try {
            m_peConnection = connection;
            
            //initialize UI components
            m_webServerUI = new JTextField(server);
            m_routerNameUI = new JTextField(routerName);
            // The numeric field is seeded with the port as text, for example 32771 becomes
            // "32771".
            m_portNumberUI = new VWTaskNumericProperty(portNumber + "");
            m_userNameUI = new JTextField();
            m_passwordUI = new JPasswordField();

            // if there are cached user credentials, show up.
            if (routerToken != null)
            {
                // A non-null token is decoded into a VWAuthItem; when that returns null both
                // credential fields stay blank.
                PANodeUtil nu = new PANodeUtil();
                VWAuthItem authItem = nu.getDString(routerToken);
                if (authItem != null)
                {
                    m_userNameUI.setText(authItem.getName());
                    m_passwordUI.setText(authItem.getPassword());
                }
            }
            
            // Runs after all fields exist, because the layout attaches listeners to them and reads
            // them to set the Connect button state.
            initLayout();
        }
        catch (Exception e) {
            // Failures are only logged, so the dialog may be shown with a partial layout.
            VWDebug.logException(e);
        }
    }

    /**
     * Get access to the status when closing this dialog.
     * @return The status when closing this dialog.
     */
    public int getCloseStatus() {
        return m_closeStatus;
    }
    
    /**
     * Get the router URL 
     * @return The router URL 
     */
    public String getRouterURL() {
        return m_routerPath;
    }
    
    /**
     * Get the router web server
     * @return The router web server
     */
    public String getWebServer() {
        // Trimmed here, whereas the URL built on Connect uses the raw field text.
        return m_webServerUI.getText().trim();
    }
    
    /**
     * Get the router name
     * @return The router name
     */
    public String getRouterName() {
        return m_routerNameUI.getText().trim();
    }
    
    /**
     * Get the router port number
     * @return The router port number
     */
    public int getRouterPort() {
        try {
            String s = m_portNumberUI.getText().trim();
            // An empty field also throws here and yields -1; the default port is applied only when
            // the URL is built, not by this getter.
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e) {     
            return -1;
        }
    }

    /**
     * Get the user name
     * @return The user name
     */
    public String getUserName() {
        return m_userNameUI.getText().trim();        
    }
    
    /**
     * Get the user's password
     * @return The user's password
     */
    public String getPassword() {
        // Builds a new String from the char array the password field returns.
        return new String(m_passwordUI.getPassword());        
    }
    
    // ///////////////////////////////////////////////////////////////////////
    // ActionListener
    // ///////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent e) {       
        // Buttons and text fields all report to this one listener, so the event source decides the
        // action.
        Object object = e.getSource();

        if (object == m_connectButton) {
            onConnectButton(e);
        }
        else if (object == m_cancelButton) {
            onCancelButton(e);
        }
        else if (object == m_helpButton) {
            // The help page path is built with the platform file separator, for example
            // taskmanager/pa_connect_dialog.htm on Unix.
            VWHelp.displayPage("taskmanager" +
            		File.separator + "pa_connect_dialog.htm");
        }
        else {
            /*
             * Assume they pressed the return or enter key, and also assume they
             * are on the last field, and find the default button and call click
             * on it.
             */
            JButton defaultButton = getRootPane().getDefaultButton();
            // An action event from a text field (Enter pressed) lands here and is forwarded to the
            // root pane's default button, which getButtonControlPanel sets to Connect.
            defaultButton.doClick();
        }
    }
    
    // ///////////////////////////////////////////////////////////////////////
    // KeyListener
    // ///////////////////////////////////////////////////////////////////////

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Only the web server, user name and router name fields register this key listener, so only
     * edits in those three re-check the button; the password and port fields do not affect it.
     */
    public void keyReleased(KeyEvent e) {
        setConnectButtonState();
    }

    public void keyTyped(KeyEvent e) {
    }
    
    // ///////////////////////////////////////////////////////////////////////
    // Private 
    // ///////////////////////////////////////////////////////////////////////
    
    private void initLayout() {
        try {
            // If the resource string cannot be parsed into a dimension, the dialog falls back to
            // 385 by 300.
            Dimension dim = VWStringUtils.stringToDimension(VWResource.ConnectDialogNormalDim);
            if (dim == null) dim = new Dimension(385, 300);
            setSize(dim);
            setTitle(VWResource.ConnectToARouter);
            setVisible(false);
            
            getContentPane().setLayout(new BorderLayout(10, 10));
            getContentPane().add(getUserInfoPanel(), BorderLayout.CENTER);
            getContentPane().add(getButtonControlPanel(), BorderLayout.SOUTH);
            
            // Must follow getButtonControlPanel, which creates the Connect button; before that the
            // state check returns at once.
            setConnectButtonState();
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }
    
    /**
     * 
     * @return The user info panel
     */
    private JPanel getUserInfoPanel() {
        JPanel panel = null;
        GridBagConstraints gbCons = null;
        JLabel label = null;
        // Incremented before each row, so rows are numbered from 1; addRowControls places row n at
        // grid rows 2n and 2n+1.
        int nRow = 0;

        try {
            panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            gbCons = new GridBagConstraints();
            gbCons.insets = new Insets(0, 0, 0, 0);
                     
            // Each label comes from a label template in the general taskman resource bundle
            // applied to this package's resource text.
            label = new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label
                    .toString(VWResource.WebServer));
            m_webServerUI.addActionListener(this);
            m_webServerUI.addKeyListener(this);            
            // The same GridBagConstraints object is reused for every row; addRowControls resets
            // the fields it needs each time.
            addRowControls(label, m_webServerUI, ++nRow, panel, gbCons);

            label = new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label
                    .toString(filenet.vw.apps.taskman.resources.VWResource.UserName));
            m_userNameUI.addActionListener(this);
            m_userNameUI.addKeyListener(this);            
            addRowControls(label, m_userNameUI, ++nRow, panel, gbCons);

            label = new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label
                    .toString(filenet.vw.apps.taskman.resources.VWResource.Password));
            // The password field gets an action listener, so Enter still clicks the default
            // button, but no key listener.
            m_passwordUI.addActionListener(this);
            addRowControls(label, m_passwordUI, ++nRow, panel, gbCons);

            label = new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label
                    .toString(VWResource.RouterName));
            m_routerNameUI.addActionListener(this);
            m_routerNameUI.addKeyListener(this);
            addRowControls(label, m_routerNameUI, ++nRow, panel, gbCons);

            label = new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label
                    .toString(filenet.vw.apps.taskman.resources.VWResource.Port));
            m_portNumberUI.addActionListener(this);
            addRowControls(label, m_portNumberUI, ++nRow, panel, gbCons);

           return panel;
        }
        catch (Exception e) {
            VWDebug.logException(e);
            return null;
        }
    }
  
    /**
     * Adds a label row and a field row below it to the panel.
     */
    private void addRowControls(Component comp1, Component comp2, int nRow,
            JPanel panel, GridBagConstraints gbCons) {
        try {
            // The label sits 20 pixels in from the left and the field 36, so each field appears
            // indented under its label; the label gets the top gap and the field the bottom gap.
            Insets inset0 = new Insets(3, 20, 0, 20);
            Insets inset1 = new Insets(0, 36, 3, 20);

            // component 1
            gbCons.gridwidth = 1;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridx = 0;
            // For row 3 the label goes to grid row 6 and the field to grid row 7, so the label
            // stands alone above its field.
            gbCons.gridy = nRow * 2;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 1.0;
            gbCons.insets = inset0;

            panel.add(comp1, gbCons);

            // component 2
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.gridx = 0;
            gbCons.gridy = nRow * 2 + 1;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.insets = inset1;

            panel.add(comp2, gbCons);
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }
    
    /**
     * 
     * @return The button control panel
     */
    private JPanel getButtonControlPanel() {
        JPanel panel = null;

        try {
            panel = new JPanel();
            panel.setLayout(new FlowLayout());

            // The null checks mean a second call reuses the existing buttons and does not attach
            // the listener again.
            if (m_connectButton == null) {
                m_connectButton = new JButton(VWResource.Connect);
                m_connectButton.setSelected(true);
                m_connectButton.addActionListener(this);
            }
            panel.add(m_connectButton);

            if (m_cancelButton == null) {
                m_cancelButton = new JButton(filenet.vw.apps.taskman.resources.VWResource.Cancel);
                m_cancelButton.addActionListener(this);
            }
            panel.add(m_cancelButton);

            if (m_helpButton == null) {
                m_helpButton = new JButton(filenet.vw.apps.taskman.resources.VWResource.Help);
                m_helpButton.addActionListener(this);
            }
            panel.add(m_helpButton);

            // Makes Enter anywhere in the dialog trigger Connect, which actionPerformed also
            // relies on for text field actions.
            getRootPane().setDefaultButton(m_connectButton);
            
            return panel;
        }
        catch (Exception e) {
            VWDebug.logException(e);
            return null;
        }
    }
    
    private void onConnectButton(ActionEvent e) {
        // Captured so the background thread can toggle the wait cursor on this dialog.
        final Component thisComponent = this;

        Runnable r = new Runnable() {
            public void run() {
                try {
                    // build the router url as server:port/routerName
                    m_routerPath = m_webServerUI.getText();
                    m_routerPath = m_routerPath + ":";
                    // getPortNumber substitutes the default when the field is empty, so "host", ""
                    // and "router" give "host:32771/router".
                    m_routerPath = m_routerPath + getPortNumber();
                    m_routerPath = m_routerPath + "/";
                    m_routerPath = m_routerPath + m_routerNameUI.getText();

                    String password = new String(m_passwordUI.getPassword());

                    // connect to the router
                    VWTaskUtil.showWaitCursor(true, thisComponent);                
                    // Any exception from connect skips the status change and hiding below and goes
                    // to the error path.
                    m_peConnection.connect(m_userNameUI.getText(), password, m_routerPath);
                            
                    // set close status to OK
                    m_closeStatus = PAConnectDialog.STATUS_OK;
                    
                    // hide the dialog
                    setVisible(false);
                    
                }                
                // catch exceptions here
                catch (Exception e) {
                    // Clears the URL so getRouterURL does not return the address that just failed.
                    m_routerPath = null;

                    StringWriter sw = new StringWriter();
                    // The full stack trace text becomes the {0} argument of the localized error
                    // message.
                    e.printStackTrace(new PrintWriter(sw));
                    
                    VWString msg = new VWString(
                                        "filenet.vw.apps.taskman.pa.PAConnectDialog.UnableToConnect",
                                        "A router connection could not be established, please verify the connection " +
                                        "information. \n\nError Details:\n{0}", sw.toString());
                    
                    VWTaskCore.getInstance().displayError(msg.toString());
                    
                    // Returns with the dialog still open so the user can correct the values; the
                    // finally block still restores the cursor.
                    return;
                }
                finally {
                    // Runs on both success and failure, so the wait cursor is never left on.
                    VWTaskUtil.showWaitCursor(false, thisComponent);
                }
            }
        };

        // The connect call runs off the event thread, and this method returns as soon as the
        // thread starts.
        Thread thread = new Thread(r);
        thread.start();
    }
    
    private void onCancelButton(ActionEvent e) {
        try {
        	// set close status to CANCEL
        	m_closeStatus = PAConnectDialog.STATUS_CANCEL;
            // Discards any URL from an earlier attempt so callers see none after a cancel.
            m_routerPath = null;
            setVisible(false);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Enables the connect button only when user name, web server and router name are filled in.
     */
    private void setConnectButtonState() {
        // Called from initLayout and from key releases; before the button exists there is nothing
        // to update.
        if (m_connectButton == null)
            return;

        boolean bEnable = true;
        String tempString = null;

        if (m_userNameUI != null) {
            tempString = m_userNameUI.getText();
            // A null or empty user name disables the button; the two checks below apply the same
            // rule to the web server and the router name.
            if ((tempString == null) || (VWStringUtils.compare(tempString, "") == 0)) {
                bEnable = false;
            }
        }
        else {
            bEnable = false;
        }

        if (m_webServerUI != null) {
            tempString = m_webServerUI.getText();
            if ((tempString == null) || (VWStringUtils.compare(tempString, "") == 0)) {
                bEnable = false;
            }
        }
        else {
            bEnable = false;
        }

        if (m_routerNameUI != null) {
            tempString = m_routerNameUI.getText();
            if ((tempString == null) || (VWStringUtils.compare(tempString, "") == 0)) {
                bEnable = false;
            }
        }
        else {
            bEnable = false;
        }
        
        // setEnabled is called only when the computed state differs from the current one.
        if (m_connectButton.isEnabled() != bEnable) {
            m_connectButton.setEnabled(bEnable);
        }
    }
    
    /**
     * 
     * @return port number
     */
    private String getPortNumber() {
        String portNumber = m_portNumberUI.getText();
        // Only a null or zero-length text falls back to m_defaultPortNumber; any other text, even
        // invalid, is used as typed.
        if ((portNumber == null) || (portNumber.length() == 0)) {
            return Integer.toString(m_defaultPortNumber);
        }
        return portNumber;
    }

}

package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel used to display/edit Workflow Services LDAP properties.
 */

class VWLdapPropertiesPanel extends VWTaskTabPanel
{
    private VWWorkflowServicesNode m_node = null;

    /** The LDAP helper. */
    private VWLdapConfigHelper ldapHelper = null;

    /** The 'Props displayed' flag. */
    private boolean propsDisplayed = false;

    /** The 'Is dirty' flag. */
    private boolean isDirty = false;

    /** The 'Is started' flag. */
    private boolean isStarted = false;

    /** The tabbed panel. */
    private VWTaskTabbedPane m_tabbedPanel = null;

    /** The Directory Service Type combo box. */
    private JComboBox ldapDsTypeCombo = null;

    /** The Directory Service Type text field. */
    private JTextField ldapDsTypeText = null;

    /** The LDAP Host Name text field. */
    private JTextField ldapHost = null;

    /** The LDAP Port numeric field. */
    private VWTaskNumericProperty ldapPort = null;

    /** The LDAP User Name text field. */
    private JTextField ldapUserName = null;

    /** The LDAP User Password text field. */
    private JPasswordField ldapUserPassword = null;

    /** The User and Group Base text field. */
    private JTextField userGroupBase = null;

    /** The System Admin Group text field. */
    private JTextField sysAdminGroup = null;

    /** The System Configuration Group text field. */
    private JTextField sysConfigGroup = null;

    /** The Communication Mode combo box. */
    private JComboBox commMode = null;

    /** The Certificate Database text field. */
    private JTextField certificateDB = null;

    /** The Global Catalog text field. */
    private JTextField globalCatalog = null;

    /** The Global Catalog panel. */
    private JPanel globalCatalogPanel = null;

    /** The Login Name Attribute text field. */
    private JTextField loginNameAttr = null;

    /** The Persisted Group Name Attribute text field. */
    private JTextField persistedGrpNameAttr = null;

    /** The User Display Name Attribute text field. */
    private JTextField userDisplayNameAttr = null;

    /** The Group Display Name Attribute text field. */
    private JTextField groupDisplayNameAttr = null;

    /** The Restrict to User and Group Base check box. */
    private JCheckBox restrictToUserAndGroupBase = null;

    /** The Chase Referrals check box. */
    private JCheckBox chaseReferrals = null;

    /** The Enable Custom Authentication check box. */
    private JCheckBox enableCustomAuthChk = null;

    /** The Custom Library Name text field. */
    private JTextField customAuthLibraryName = null;

    /** The Custom SchemeURI text field. */
    private JTextField customAuthSchemeURI = null;

    /** The Custom Config text field. */
    private JTextField customAuthConfig = null;

    private JLabel customAuthLibraryNameLabel = null;
    private JLabel customAuthSchemeURILabel = null;
    private JLabel customAuthConfigLabel = null;

    /** The Debug Mode combo box. */
    private JComboBox debugCombo = null;

    // Values used to distinguish field types.

    private final static int FIELD_TYPE_TEXTFIELD = 1;
    private final static int FIELD_TYPE_COMBOBOX = 2;

    /** The preferred text size of the input fields. */
    private Dimension preferredTxtSize = new Dimension( 50, (int) new JTextField().getPreferredSize().getHeight() );

    /**
     * Constructor -- called when there is no LDAP property information available.
     * Merely displays an appropriate message.
     *
     * @param node the task manager node to which the property object belongs.
     */
    public VWLdapPropertiesPanel( VWWorkflowServicesNode node )
    {
        // This constructor shows only an explanatory message. The editable controls are created
        // later, when setLdapHelper calls displayProperties.
        super();

        m_node = node;

        // Set the layout and the constraints for the message panel.

        setLayout( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 0.0;
        c.weightx = 1.0;

        // Create a panel to contain the explanatory text.

        JPanel notePanel = new JPanel( new GridBagLayout() );
        notePanel.setBorder( new TitledBorder( "" ) );

        // Create an appropriate message regarding why the LDAP property object is not available.

        JTextArea messageArea = new JTextArea();
        messageArea.setEditable( false );
        messageArea.setLineWrap( true );
        messageArea.setWrapStyleWord( true );
        // Uses the main frame's background so the read-only text area looks like a label rather
        // than an input field.
        messageArea.setBackground( m_node.getTaskCore().getMainFrame().getContentPane().getBackground() );
        messageArea.setFont( new JLabel().getFont() );
        messageArea.setText( VWResource.LDAPConfigNotAvailable.toString( m_node.getName() ) );

        c.insets = new Insets( 5, 20, 5, 20 );
        notePanel.add( messageArea, c );

        c.insets = new Insets( 0, 10, 0, 10 );
        add( notePanel, c );
    }

    /**
     * Refresh the panel to reflect the current state of the server.
     */
    public void refresh()
    {
        // Get the current server state and enable validation only
        // if the server is started.

        isStarted = m_node.isStarted();
        // Validation runs only while the server is started, which matches applyProperties refusing
        // to send anything while the server is stopped.
        setValidationEnabled( isStarted );

        if ( propsDisplayed )
        {
            // Display the controls as enabled or disabled based on server state.

            ldapHost.setEditable( isStarted );
            ldapPort.setEditable( isStarted );
            ldapUserName.setEditable( isStarted );
            ldapUserPassword.setEditable( isStarted );
            userGroupBase.setEditable( isStarted );
            sysAdminGroup.setEditable( isStarted );
            sysConfigGroup.setEditable( isStarted );
            loginNameAttr.setEditable( isStarted );
            commMode.setEnabled( isStarted );
            // The certificate database can be edited only when the selected mode needs one.
            certificateDB.setEditable( isStarted && ldapHelper.requiresCertificateDB( (String) commMode.getSelectedItem() ) );
            ldapDsTypeCombo.setEnabled( isStarted );
            // Login and persisted group attributes can be changed only before the first
            // configuration and never for Active Directory. The earlier setEditable on
            // loginNameAttr is overridden by this line.
            loginNameAttr.setEditable( isStarted && !ldapHelper.isConfigured() && !isActiveDirectoryDS() );
            persistedGrpNameAttr.setEditable( isStarted && !ldapHelper.isConfigured() && !isActiveDirectoryDS() );
            userDisplayNameAttr.setEditable( isStarted );
            groupDisplayNameAttr.setEditable( isStarted );
            restrictToUserAndGroupBase.setEnabled( isStarted );
            chaseReferrals.setEnabled( isStarted );
            updateGlobalCatalogState();
            updateCustomAuthenticationState();
        }
    }

    /**
     * Get the LDAP helper associated with this panel.
     *
     * @return LDAP helper associated with this panel.
     */
    public VWLdapConfigHelper getLdapHelper()
    {
        return ldapHelper;
    }

    /**
     * Set the LDAP helper used to set/get values.
     *
     * @param helper LDAP helper to use to set/get values.
     * @throws Exception
     */
    public void setLdapHelper( VWLdapConfigHelper helper ) throws Exception
    {
        ldapHelper = helper;

        // Initialize the attribute values from the new helper.

        displayProperties();
        // Order matters: the controls must exist before they are filled, and they must be filled
        // before refresh reads them to decide what can be edited.
        resetProperties();
        refresh();
    }

    /**
     * Apply properties entered in the panel to the LDAP helper object.
     *
     * @return true if properties were applied.
     * @throws Exception
     */
    public boolean applyProperties() throws Exception
    {
        // Check if any properties have changed and that the server is started.

        boolean propsChanged = false;

        // Nothing is sent unless the user changed something and the server is started. Otherwise
        // the method returns false and the helper is left untouched.
        if ( isDirty && isStarted )
        {
            // Create a new properties object.

            Properties values = new Properties();

            // Get the property values entered by the user.

            values.setProperty( "DSType", ldapHelper.isConfigured() ? ldapDsTypeText.getText() : (String) ldapDsTypeCombo.getSelectedItem() );
            values.setProperty( "Host", ldapHost.getText().trim() );
            values.setProperty( "Port", ldapPort.getText().trim() );
            values.setProperty( "Dn", ldapUserName.getText().trim() );
            values.setProperty( "Password", new String( ldapUserPassword.getPassword() ) );
            values.setProperty( "Base", userGroupBase.getText().trim() );
            values.setProperty( "SysAdminG", sysAdminGroup.getText().trim() );
            values.setProperty( "SysConfigG", sysConfigGroup.getText().trim() );
            values.setProperty( "CommunicationMode", (String) commMode.getSelectedItem() );
            values.setProperty( "CertificateDB", certificateDB.getText().trim() );
            values.setProperty( "LoginNameAttrib", loginNameAttr.getText().trim() );
            values.setProperty( "PersistGroupNameAttr", persistedGrpNameAttr.getText().trim() );
            values.setProperty( "DisplayUserNameAttrib", userDisplayNameAttr.getText().trim() );
            values.setProperty( "DisplayGroupNameAttr", groupDisplayNameAttr.getText().trim() );
            // Inverted on the way out, matching how the value is read in resetProperties.
            values.setProperty( "EnableMultiRealm", new Boolean( !restrictToUserAndGroupBase.isSelected() ).toString() );
            if ( displayChaseReferrals() )
            {
                // EnableReferral is omitted entirely for types that do not show the Chase
                // Referrals box.
                values.setProperty( "EnableReferral", new Boolean( chaseReferrals.isSelected() ).toString() );
            }

            // If this is an Active Directory directory service, include the Global Catalog property if applicable.

            if ( isActiveDirectoryDS() && !globalCatalog.getText().trim().equals( "" ) )
            {
                values.setProperty( "Global Catalog", globalCatalog.getText().trim() );
            }

            values.setProperty( "CXL_EnableCustomAuth", new Boolean( enableCustomAuthChk.isSelected() ).toString() );
            // Fallback is always sent as "true"; no control in this panel changes it.
            values.setProperty( "CXL_EnableFallBack", new Boolean( true ).toString() );
            values.setProperty( "CXL_CustomLib", customAuthLibraryName.getText().trim() );
            values.setProperty( "CXL_SchemeURI", customAuthSchemeURI.getText().trim() );
            values.setProperty( "CXL_Config", customAuthConfig.getText().trim() );

            // Update the Debug Mode property.

            values.setProperty( "DEBUG", new Boolean( debugCombo.getSelectedItem().equals( VWResource.On ) ).toString() );

            // Update the properties.

            ldapHelper.updateLdapConfig( values );

            // Switch to text field mode for the directory service type.

            setDSFieldType( FIELD_TYPE_TEXTFIELD );

            // Clear the password.

            ldapUserPassword.setText( "" );
            debugCombo.setSelectedItem( VWResource.Off );

            // Clear the 'is dirty' flag.

            isDirty = false;
            propsChanged = true;
            refresh();
        }

        return propsChanged;
    }

    /**
     * Reset values to what they were when last opened.
     *
     * @throws Exception
     */
    public void resetProperties() throws Exception
    {
        resetProperties( false );
    }

    /**
     * Validate the text fields within this tab view.
     *
     * A VWException is thrown when the data fails to validate. The exception contains information describing the
     * reason for validation failure.
     *
     * @throws VWException
     */
    public void validateTextFields() throws VWException
    {
        // Validate base class fields.

        super.validateTextFields();

        // If validation is enabled and an LDAP helper is available.

        if ( super.getValidationEnabled() && ldapHelper != null )
        {
            // Secure communication modes, as decided by the helper, require a certificate database
            // path.
            if ( ldapHelper.requiresCertificateDB( (String) commMode.getSelectedItem() ) && certificateDB.getText().trim().equals( "" ) )
            {
                // Certificate DB value required -- move focus to the certificate db field.

                requestFocus();
                certificateDB.requestFocus();

                // Certificate database must be provided message.

                throw new VWException( "vw.apps.taskman.wfservices.CertificateDBMustBeProvided",
                        "A certificate database must be provided when using a secure communication mode." );
            }

            // With Active Directory and the realm not restricted, a Global Catalog value is
            // mandatory.
            if ( isActiveDirectoryDS() && !restrictToUserAndGroupBase.isSelected() && globalCatalog.getText().trim().equals( "" ) )
            {
                // Global Catalog value required -- move focus to the advanced tab and the global catalog field.

                m_tabbedPanel.setSelectedIndex( 1 );
                globalCatalog.requestFocus();

                // Global Catalog must be provided message.

                throw new VWException( "vw.apps.taskman.wfservices.GlobalCatalogMustBeProvided",
                        "A value must be entered for the ''Global Catalog'' property if the ''Restrict to User and Group Base'' option is not selected." );
            }

            // Custom authentication cannot be enabled without a library name. The scheme URI and
            // config may be blank.
            if ( enableCustomAuthChk.isSelected() && customAuthLibraryName.getText().trim().equals( "" ) )
            {
                // Custom Library Name must be provided message.

                throw new VWException( "vw.apps.taskman.wfservices.CustomLibraryNameMustBeProvided",
                    "A value must be entered for the ''Custom Library Name'' property." );
            }
        }
    }

    /**
     * Notify listeners of a property change.
     *
     * @param event
     *            : The property change event object.
     */
    protected void fireVWTaskPropertyChangedEvent( VWTaskPropertyChangedEvent event )
    {
        // Fire the event and set the 'is dirty' flag.

        super.fireVWTaskPropertyChangedEvent( event );
        // Any property change event marks the panel dirty, and that flag is what allows
        // applyProperties to send values.
        isDirty = true;

    }

    /**
     * Reset values to what they were when last opened.
     *
     * @param dirService : indicates that the directory service type has changed.
     * @throws Exception
     */
    private void resetProperties( boolean dirService ) throws Exception
    {
        if ( ldapHelper == null )
        {
            return;
        }

        // Property change events are switched off while the fields are filled from code, so that
        // loading values does not mark the panel dirty. The finally block turns events back on
        // even if the helper throws.
        try
        {
            // Disable property change events.

            setFireTaskPropertyChangedEvents( false );

            // If we are updating this panel in response to a change in directory service type,
            // just update with default values for that directory service type. Otherwise,
            // if not already configured, initialize with default values (get defaults for current
            // combo box setting.

            if ( dirService )
            {
                // Directory service type changed.

                ldapHelper.setDefaultValues( (String) ldapDsTypeCombo.getSelectedItem() );
            }
            else if ( !ldapHelper.isConfigured() )
            {
                // Not configured - show defaults.

                ldapHelper.setDefaultValues();
                // If this selection changes the combo value, Swing fires the combo's action
                // listener. That listener reloads the defaults for the selected type through
                // resetProperties(true).
                ldapDsTypeCombo.setSelectedItem( ldapHelper.getFieldValue( "DSType" ) );
            }

            // Pull out the attribute values.

            ldapDsTypeText.setText( ldapHelper.getFieldValue( "DSType" ) );
            ldapHost.setText( ldapHelper.getFieldValue( "Host" ) );
            ldapPort.setText( ldapHelper.getFieldValue( "Port" ) );
            ldapUserName.setText( ldapHelper.getFieldValue( "Dn" ) );
            ldapUserPassword.setText( ldapHelper.getFieldValue( "Password" ) );
            userGroupBase.setText( ldapHelper.getFieldValue( "Base" ) );
            sysAdminGroup.setText( ldapHelper.getFieldValue( "SysAdminG" ) );
            sysConfigGroup.setText( ldapHelper.getFieldValue( "SysConfigG" ) );
            loginNameAttr.setText( ldapHelper.getFieldValue( "LoginNameAttrib" ) );
            commMode.setSelectedItem( ldapHelper.getFieldValue( "CommunicationMode" ) );
            certificateDB.setText( ldapHelper.getFieldValue( "CertificateDB" ) );
            globalCatalog.setText( ldapHelper.getFieldValue( "Global Catalog" ) );
            loginNameAttr.setText( ldapHelper.getFieldValue( "LoginNameAttrib" ) );
            persistedGrpNameAttr.setText( ldapHelper.getFieldValue( "PersistGroupNameAttr" ) );
            userDisplayNameAttr.setText( ldapHelper.getFieldValue( "DisplayUserNameAttrib" ) );
            groupDisplayNameAttr.setText( ldapHelper.getFieldValue( "DisplayGroupNameAttr" ) );
            // The stored flag is the inverse of the check box: EnableMultiRealm "true" means the
            // check box is unchecked. A missing or unparsable value reads as false, which leaves
            // the box checked.
            restrictToUserAndGroupBase.setSelected( !new Boolean( ldapHelper.getFieldValue( "EnableMultiRealm" ) ).booleanValue() );
            chaseReferrals.setSelected( new Boolean( ldapHelper.getFieldValue( "EnableReferral" ) ).booleanValue() );
            // The Chase Referrals box is shown only for iPlanet and ADAM types. applyProperties
            // uses the same test to decide whether EnableReferral is written.
            chaseReferrals.setVisible( displayChaseReferrals() );
            enableCustomAuthChk.setSelected( new Boolean( ldapHelper.getFieldValue( "CXL_EnableCustomAuth" ) ).booleanValue() );
            customAuthLibraryName.setText( ldapHelper.getFieldValue( "CXL_CustomLib" ) );
            customAuthSchemeURI.setText( ldapHelper.getFieldValue( "CXL_SchemeURI" ) );
            customAuthConfig.setText( ldapHelper.getFieldValue( "CXL_Config" ) );
            // Debug always reopens as Off. It has to be chosen again for each apply.
            debugCombo.setSelectedItem( VWResource.Off );
            updateGlobalCatalogState();
            updateCustomAuthenticationState();

            // Clear the 'is dirty' flag and re-enable property change events.

            isDirty = false;
        }
        finally
        {
            setFireTaskPropertyChangedEvents( true );
        }
    }

    /**
     * Display property values.
     */
    private void displayProperties()
    {
        // If already displayed, nothing to do.

        if ( propsDisplayed )
        {
            return;
        }

        // Wipe out the original panel controls and append the real controls.

        removeAll();

        // Create a new constraints wrapper and a tabbed panel.

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 1;
        c.insets = new Insets( 10, 10, 0, 5 );
        c.gridx = 0;
        // gridy starts at GridBagConstraints.RELATIVE (-1), so the first ++ puts the top panel in
        // row 0 and the next ++ puts the tabs in row 1. The same pattern numbers the rows in every
        // builder method below.
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 0.0;
        add( getTopPanel(), c );
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets( 5, 10, 10, 5 );
        m_tabbedPanel = new VWTaskTabbedPane();

        // Create each of the panels and add to the tabbed panel.

        m_tabbedPanel.addTab( filenet.vw.apps.taskman.resources.VWResource.General, getGeneralPanel() );
        m_tabbedPanel.addTab( filenet.vw.apps.taskman.resources.VWResource.Advanced, getAdvancedPanel() );
        m_tabbedPanel.addTab( VWResource.Custom, getCustomPanel() );
        m_tabbedPanel.addTab( filenet.vw.apps.taskman.resources.VWResource.Debug, getDebugPanel() );

        // Add the tabbed panel to the main panel.

        add( m_tabbedPanel, c );
        // This flag must be set before refresh. refresh touches the controls only when it is true,
        // since the constructor-only panel has no controls.
        propsDisplayed = true;

        repaintPanel();
    }

    /**
     * Get the top panel.
     *
     * @return VWTaskTabPanel top panel object.
     */
    private VWTaskTabPanel getTopPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.weighty = 0.0;
        c.weightx = 0.0;

        // Add the property label and combo box to the panel.

        c.gridx = 0;
        c.gridy++;
        c.insets = new Insets( 0, 0, 0, 10 );
        panel.add( new JLabel( VWResource.DirectoryServiceType + ":" ), c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        c.insets = new Insets( 0, 0, 0, 0 );

        // The helper must already be set, because the fields are seeded from it here.
        // displayProperties is therefore only reached through setLdapHelper.
        ldapDsTypeText = new JTextField( ldapHelper.getFieldValue( "DSType" ) );
        ldapDsTypeText.setEditable( false );

        ldapDsTypeCombo = new JComboBox( ldapHelper.getDSTypes() );
        // Changing the type overwrites every field with that type's defaults, which discards any
        // edits the user has made.
        ldapDsTypeCombo.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event )
            {
                try
                {
                    resetProperties( true );
                    refresh();
                }
                catch ( Exception e )
                {
                    m_node.displayError( e );
                }
            }
        } );

        // Once the server reports an existing configuration, the directory service type is shown
        // read-only. Only an unconfigured server lets the user pick a type from the combo box.
        if ( ldapHelper.isConfigured() )
        {
            setDSFieldType( FIELD_TYPE_TEXTFIELD );
        }
        else
        {
            setDSFieldType( FIELD_TYPE_COMBOBOX );
        }

        // Both components are added with the same constraints, so they share one cell.
        // setDSFieldType decides which of the two is shown.
        panel.add( ldapDsTypeText, c );
        panel.add( ldapDsTypeCombo, c );

        // Return the resultant panel object.

        return panel;
    }

    /**
     * Get the general panel.
     *
     * @return VWTaskTabPanel general panel object.
     */
    private VWTaskTabPanel getGeneralPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets( 10, 10, 0, 5 );
        c.weighty = 0.0;
        c.weightx = 1.0;

        // Add appropriate controls to the panel.

        // Host/Port controls.

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        panel.add( getHostPortPanel(), c );

        // User and group base.

        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        userGroupBase = new JTextField( "" );
        userGroupBase.setName( VWResource.UserAndGroupBase );
        userGroupBase.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( userGroupBase.getName() + ":" ), c );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( userGroupBase, c, true );

        // LDAP user name.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        ldapUserName = new JTextField( "" );
        ldapUserName.setName( VWResource.LDAPUserName );
        ldapUserName.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( ldapUserName.getName() + ":" ), c );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( ldapUserName, c, true );

        // LDAP user password.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        ldapUserPassword = new JPasswordField( "" );
        ldapUserPassword.setName( VWResource.LDAPPassword );
        ldapUserPassword.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( ldapUserPassword.getName() + ":" ), c );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( ldapUserPassword, c, false );

        // System admin group.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        sysAdminGroup = new JTextField( "" );
        sysAdminGroup.setName( VWResource.SysAdminGGroup );
        sysAdminGroup.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( sysAdminGroup.getName() + ":" ), c );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( sysAdminGroup, c, true );

        // Configuration group.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        sysConfigGroup = new JTextField( "" );
        sysConfigGroup.setName( VWResource.ConfigurationGroup );
        sysConfigGroup.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( sysConfigGroup.getName() + ":" ), c );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( sysConfigGroup, c, false );

        // Communication mode.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        commMode = new JComboBox( ldapHelper.getCommunicationModes() );
        commMode.setSelectedItem( ldapHelper.getFieldValue( "CommunicationMode" ) );
        commMode.setName( VWResource.CommunicationMode );
        commMode.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event )
            {
                try
                {
                    // Switching mode resets the port to that mode's default and clears the
                    // certificate database, so a stale port or certificate path is never carried
                    // over.
                    ldapPort.setText( "" + ldapHelper.getDefaultLDAPPort( (String) commMode.getSelectedItem() ) );
                    certificateDB.setText( "" );
                    refresh();
                }
                catch ( Exception e )
                {
                    m_node.displayError( e );
                }
            }
        } );
        panel.add( new JLabel( commMode.getName() + ":" ), c );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( commMode, c );

        // Certificate database.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        certificateDB = new JTextField( "" );
        certificateDB.setName( VWResource.CertificateDatabase );
        panel.add( new JLabel( certificateDB.getName() + ":" ), c );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( certificateDB, c, false );

        // Add a filler to the panel, letting it absorb all excess space.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 2;
        panel.add( Box.createVerticalStrut( 0 ), c );

        // Return the panel.

        return panel;
    }

    /**
     * Creates a panel containing the host and port controls.
     *
     * @return the host and port controls for the panel.
     */
    private VWTaskTabPanel getHostPortPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 0.0;
        c.gridwidth = 1;

        // Host controls.

        // Host label & text field.

        ldapHost = new JTextField( "" );
        ldapHost.setName( VWResource.Host );

        c.weightx = 0.0;
        c.insets.right = 15;
        panel.add( new JLabel( ldapHost.getName() + ":" ), c );
        c.weightx = 1.0;
        c.insets.right = 30;
        panel.add( ldapHost, c, true );

        // Port label and text field.

        ldapPort = new VWTaskNumericProperty( "" );
        ldapPort.setName( VWResource.Port );

        c.weightx = 0.0;
        c.insets.right = 15;
        panel.add( new JLabel( ldapPort.getName() + ":" ), c );
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.right = 0;
        panel.add( ldapPort, c, true );

        // Return the resultant panel object.

        return panel;
    }

    /**
     * Get the advanced panel.
     *
     * @return VWTaskTabPanel advanced panel object.
     */
    private VWTaskTabPanel getAdvancedPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 0.0;
        c.weightx = 1.0;

        // Attributes panel.

        c.gridx = 0;
        c.gridy++;
        panel.add( getAttributesPanel(), c );

        // Advanced settings panel.

        c.insets = new Insets( 10, 0, 0, 0 );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridy++;
        panel.add( getAdvancedSettingsPanel(), c );

        // Add a filler to the panel, letting it absorb all excess space.

        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;
        panel.add( Box.createHorizontalStrut( 0 ), c );

        // Return the panel.

        return panel;
    }

    /**
     * Get the attributes panel.
     *
     * @return VWToolbarBorder attributes panel object.
     */
    private VWToolbarBorder getAttributesPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        VWToolbarBorder borderPanel = new VWToolbarBorder( VWResource.AttributeSettings, 0, panel );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets( 10, 10, 0, 5 );
        c.weighty = 0.0;
        c.weightx = 0.0;

        // Login name attribute.

        c.gridx = 0;
        c.gridy++;
        loginNameAttr = new JTextField( "" );
        loginNameAttr.setName( VWResource.LoginAttribute );
        loginNameAttr.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( loginNameAttr.getName() + ":" ), c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( loginNameAttr, c, true );

        // Persisted group name attribute.

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy++;
        persistedGrpNameAttr = new JTextField( "" );
        persistedGrpNameAttr.setName( VWResource.PeristedGroupNameAttr );
        persistedGrpNameAttr.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( persistedGrpNameAttr.getName() + ":" ), c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( persistedGrpNameAttr, c, true );

        // User display name attribute.

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy++;
        userDisplayNameAttr = new JTextField( "" );
        userDisplayNameAttr.setName( VWResource.UserDisplayNameAttr );
        userDisplayNameAttr.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( userDisplayNameAttr.getName() + ":" ), c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( userDisplayNameAttr, c, true );

        // Group display name attribute.

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy++;
        groupDisplayNameAttr = new JTextField( "" );
        groupDisplayNameAttr.setName( VWResource.GroupDisplayNameAttr );
        groupDisplayNameAttr.setPreferredSize( preferredTxtSize );
        panel.add( new JLabel( groupDisplayNameAttr.getName() + ":" ), c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( groupDisplayNameAttr, c, true );

        // Add a filler to the panel, letting it absorb all excess space.

        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;
        panel.add( Box.createHorizontalStrut( 0 ), c );

        // Return the resultant panel object.

        return borderPanel;
    }

    /**
     * Get the advanced settings panel.
     *
     * @return VWToolbarBorder the advanced settings panel object.
     */
    private VWToolbarBorder getAdvancedSettingsPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        VWToolbarBorder borderPanel = new VWToolbarBorder( VWResource.MultiRealmSettings, 0, panel );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets( 10, 10, 0, 5 );
        c.gridwidth = 1;
        c.weighty = 0.0;
        c.weightx = 0.0;

        // Restrict to user and group base.

        c.gridx = 0;
        c.gridy++;
        restrictToUserAndGroupBase = new JCheckBox( VWResource.RestrictToUserAndGroupBase );
        restrictToUserAndGroupBase.setBorder( null );
        restrictToUserAndGroupBase.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e )
            {
                // Display a warning to the user if the namespace was originally not restricted.

                // Warn only when a configuration that was originally multi-realm is being
                // restricted. If the user declines, the check box is unchecked again.
                if ( ldapHelper.isConfigured() &&
                     new Boolean( ldapHelper.getFieldValue( "EnableMultiRealm" ) ).booleanValue() &&
                     restrictToUserAndGroupBase.isSelected() )
                {
                    if ( !displayRestrictNameSpaceWarning() )
                    {
                        restrictToUserAndGroupBase.setSelected( false );
                    }
                }
                updateGlobalCatalogState();
            }
        } );
        panel.add( restrictToUserAndGroupBase, c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( Box.createHorizontalStrut( 0 ), c );

        // Global catalog panel.

        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 0.0;
        globalCatalogPanel = getGlobalCatalogPanel();
        panel.add( globalCatalogPanel, c );

        // Chase referrals.

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        chaseReferrals = new JCheckBox( VWResource.ChaseReferrals );
        chaseReferrals.setBorder( null );
        chaseReferrals.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent evt )
            {
                // Display a warning to the user if referrals were originally being chased.

                if ( ldapHelper.isConfigured() &&
                     new Boolean( ldapHelper.getFieldValue( "EnableReferral" ) ).booleanValue() &&
                     !chaseReferrals.isSelected() )
                {
                    if ( !displayRestrictNameSpaceWarning() )
                    {
                        chaseReferrals.setSelected( true );
                    }
                }
            }
        } );
        panel.add( chaseReferrals, c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( Box.createHorizontalStrut(0), c );

        // Return the panel.

        return borderPanel;
    }

    /**
     * Get the Global Catalog panel.
     *
     * @return VWTaskTabPanel the Global Catalog panel.
     */
    private VWTaskTabPanel getGlobalCatalogPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.gridwidth = 1;

        // Global catalog label & text field.

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        globalCatalog = new JTextField( "" );
        globalCatalog.setName( VWResource.GlobalCatalog );
        panel.add( new JLabel( globalCatalog.getName() + ":" ), c );
        c.insets = new Insets( 0, 10, 0, 0 );
        c.gridx = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        panel.add( globalCatalog, c, false );

        // Return the resultant panel object.

        return panel;
    }

    /**
     * Get the custom panel.
     *
     * @return VWTaskTabPanel custom panel object.
     */
    private VWTaskTabPanel getCustomPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 0.0;
        c.weightx = 1.0;

        // Custom authentication panel.

        c.gridx = 0;
        c.gridy++;
        panel.add( getCustomAuthenticationPanel(), c );

        // Add a filler to the panel, letting it absorb all excess space.

        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;
        panel.add( Box.createHorizontalStrut( 0 ), c );

        // Return the resultant panel object.

        return panel;
    }

    /**
     * Get the custom authentication panel.
     *
     * @return VWToolbarBorder custom authentication panel.
     */
    private VWToolbarBorder getCustomAuthenticationPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        VWToolbarBorder borderPanel = new VWToolbarBorder( VWResource.CustomAuthentication, 0, panel );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets( 10, 10, 0, 5 );
        c.weighty = 0.0;
        c.weightx = 0.0;

        // Enable Custom Authentication option.

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        enableCustomAuthChk = new JCheckBox( VWResource.EnableCustomAuthentication );
        enableCustomAuthChk.setBorder( null );
        enableCustomAuthChk.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e )
            {
                updateCustomAuthenticationState();
            }
        });
        panel.add( enableCustomAuthChk, c );

        // Custom library name.

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        customAuthLibraryName = new JTextField( "" );
        customAuthLibraryName.setName( VWResource.CustomLibraryName );
        customAuthLibraryName.setPreferredSize( preferredTxtSize );
        customAuthLibraryNameLabel = new JLabel(customAuthLibraryName.getName() + ":");
        panel.add( customAuthLibraryNameLabel, c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( customAuthLibraryName, c );

        // Custom SchemeURI.

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        customAuthSchemeURI = new JTextField( "" );
        customAuthSchemeURI.setName( VWResource.SchemeURI );
        customAuthSchemeURI.setPreferredSize( preferredTxtSize );
        customAuthSchemeURILabel = new JLabel(customAuthSchemeURI.getName() + ":");
        panel.add( customAuthSchemeURILabel, c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( customAuthSchemeURI, c );

        // Custom Config.

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        customAuthConfig = new JTextField( "" );
        customAuthConfig.setName( VWResource.Config );
        customAuthConfig.setPreferredSize( preferredTxtSize );
        customAuthConfigLabel = new JLabel(customAuthConfig.getName() + ":");
        panel.add( customAuthConfigLabel, c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add( customAuthConfig, c );

        // Add a filler to the panel, letting it absorb all excess space.

        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;
        panel.add( Box.createHorizontalStrut( 0 ), c );

        // Return the resultant panel object.

        return borderPanel;
    }

    /**
     * Returns the debug panel.
     *
     * @return VWTaskTabPanel the debug panel.
     */
    private VWTaskTabPanel getDebugPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 0.0;
        c.weightx = 1.0;

        // Debug settings panel.

        c.gridx = 0;
        c.gridy++;
        panel.add( getDebugSettingsPanel(), c );

        // Add a filler to the panel, letting it absorb all excess space.

        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;
        panel.add( Box.createHorizontalStrut( 0 ), c );

        // Return the resultant panel object.

        return panel;
    }

    /**
     * Get the debug settings panel.
     *
     * @return VWToolbarBorder debug settings panel object.
     */
    private VWToolbarBorder getDebugSettingsPanel()
    {
        // Create a new panel and a constraints wrapper.

        VWTaskTabPanel panel = new VWTaskTabPanel( new GridBagLayout() );
        VWToolbarBorder borderPanel = new VWToolbarBorder( VWResource.DebugSettings, 0, panel );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets( 10, 10, 0, 5 );
        c.weighty = 0.0;
        c.weightx = 0.0;

        // Debug mode combo box.

        c.gridx = 0;
        c.gridy++;
        panel.add( new JLabel( filenet.vw.apps.taskman.resources.VWResource.Debug + ":" ), c );
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        debugCombo = new JComboBox( new String[] { VWResource.On, VWResource.Off } );
        panel.add( debugCombo, c );

        // Add a filler to the panel, letting it absorb all excess space.

        c.insets = new Insets( 0, 0, 0, 0 );
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy++;
        panel.add( Box.createHorizontalStrut( 0 ), c );

        // Return the resultant panel object.

        return borderPanel;
    }

    private void updateCustomAuthenticationState()
    {
        // The fields follow the check box for enabled state, but they can be edited only while the
        // server is also started.
        boolean bEditable = enableCustomAuthChk.isSelected()&&m_node.isStarted();
        boolean bEnabled = enableCustomAuthChk.isSelected();

        // The check box itself can be toggled only while the server is started.
        enableCustomAuthChk.setEnabled(m_node.isStarted());

        customAuthLibraryName.setEditable(bEditable);
        customAuthLibraryName.setEnabled(bEnabled);
        customAuthLibraryNameLabel.setEnabled(bEnabled);

        customAuthSchemeURI.setEditable(bEditable);
        customAuthSchemeURILabel.setEnabled(bEnabled);
        customAuthSchemeURI.setEnabled(bEnabled);

        customAuthConfig.setEditable(bEditable);
        customAuthConfig.setEnabled(bEnabled);
        customAuthConfigLabel.setEnabled(bEnabled);
    }

    /**
     * Switches the Directory Service Type cell between the read-only text field and the combo box.
     * Both components sit in the same grid cell, so exactly one of them must be visible at a time.
     * Any other type value leaves the visibility unchanged.
     */
    private void setDSFieldType( int type )
    {
        switch ( type )
        {
            case FIELD_TYPE_TEXTFIELD :
                ldapDsTypeText.setVisible( true );
                ldapDsTypeCombo.setVisible( false );
                break;
            case FIELD_TYPE_COMBOBOX :
                ldapDsTypeText.setVisible( false );
                ldapDsTypeCombo.setVisible( true );
                break;
        }
    }

    /**
     * Used to update the state of the Global Catalog text field and the visibility
     * of the Global Catalog panel. The editability of the text field is affected
     * by its associated check box value. The visibility of the panel is affected
     * by whether this is an Active Directory directory service.
     */
    private void updateGlobalCatalogState()
    {
        // Set the enabled/editability of the text field based on the state of the
        // restrict to user and group base check box.

        globalCatalog.setEditable( m_node.isStarted() && !restrictToUserAndGroupBase.isSelected() );

        // Make the panel visible if this is an Active Directory directory service.

        globalCatalogPanel.setVisible( isActiveDirectoryDS() );

        // Clear the field if the global catalog is not required.

        if ( restrictToUserAndGroupBase.isSelected() )
        {
            globalCatalog.setText( "" );
        }
    }

    /**
     * Get the directory service type, either the original value when the panel
     * was constructed or the value currently displayed in the Directory Service
     * Type combo box.
     *
     * @return the directory service type.
     */
    private String getDSType()
    {
        // Return the value from the text field if already configured, otherwise
        // return the value from the current selection in the combo box.

        String ds = null;

        // With no helper, or before the first configuration, the live combo selection decides the
        // type. This means AD-only controls follow the user's choice immediately.
        if ( ldapHelper == null || !ldapHelper.isConfigured() )
        {
            ds = (String) ldapDsTypeCombo.getSelectedItem();
        }
        else
        {
            ds = ldapDsTypeText.getText();
        }

        return ds;
    }

    /**
     * Determine if the directory service in use is Active Directory, regardless
     * of whether the value of the associated combo box has been changed.
     *
     * @return true if the directory service in use is Active Directory.
     */
    private boolean isActiveDirectoryDS()
    {
        // The match against "ad" is done by the helper's compareDSType and is not a plain string
        // comparison in this class.
        return ldapHelper.compareDSType( getDSType(), "ad" );
    }

    /**
     * Determine whether or not the Chase Referrals check box is to be displayed.
     *
     * @return true if the Chase Referrals check box is to be displayed.
     */
    private boolean displayChaseReferrals()
    {
        // Only display the referrals check box for iPlanet and Active Directory Application Mode directory services.

        return ldapHelper.compareDSType( getDSType(), "iplanet" ) ||
               ldapHelper.compareDSType( getDSType(), "adam" );
    }

    /**
     * Force a repaint to rebuild the GUI.
     */
    private void repaintPanel()
    {
        // Force invalidation and validation, and repaint.

        invalidate();
        validate();
        repaint();
    }

    /** Display a warning message about the impact of the changes being made.
    */
    private boolean displayRestrictNameSpaceWarning()
    {
        // Build the path of the context sensitive help topic to display.

        String helpLink = new StringBuffer( "taskmanager" + File.separator ).append( "wfservices_LDAP_configure_advanced.htm" ).toString();

        // Prompt the user to continue with the operation.

        return VWTaskCore.getInstance().displayConfirmation( VWResource.RestrictNameSpaceWarningMsg, VWMessageDialog.WARNING_MESSAGE, helpLink );
    }
}

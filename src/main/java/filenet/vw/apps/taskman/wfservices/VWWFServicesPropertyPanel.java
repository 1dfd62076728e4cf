/*
 * Builds a tabbed Swing property panel for a workflow services node and moves its settings between
 * the form fields and three stores: an ini helper, the root server node, and LDAP and database
 * sub-panels. The constructor builds every tab first, then resetProperties loads the stored values
 * and refresh locks the fields while the service is running. actionPerformed sends Apply and OK
 * through validateProperties and then applyProperties, sends Reset and Cancel to resetProperties,
 * and sends Help to the node. applyProperties writes the ini values only while the service is
 * stopped, then applies LDAP, database and common database changes, and may restart the service on
 * a background thread. The email password is kept in the ini as a token built by the inner
 * VWConvertTwo subclass from the logon id and the password.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskIPAddressPanel;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This panel is used for displaying the Workflow Services properties.
 */
public class VWWFServicesPropertyPanel extends VWTaskPropertyPanel {
   // nodes.
   VWWorkflowServicesNode m_node = null;
   /**
    * Null for panels of a secondary node. Its nullness decides whether the server name and IP
    * fields and the database tab are built, and whether applyCDBProperties does anything.
    */
   VWServerNode m_rootServerNode = null;

   // local members.
   JLabel m_iconLabel = null;
   VWTaskTabbedPane m_tabbedPane = null;
   /**
    * Created only for a root server node with LDAP security and otherwise left null; every use
    * below checks for null first.
    */
   VWLdapPropertiesPanel m_ldapPanel = null;
   /**
    * Created when a root server node is given or the node's database type is DB2; otherwise null.
    */
   VWDatabasePropertyPanel m_databasePanel = null;

   // helper.
   VWServerIniHelper m_iniHelper = null;

   // Root Server field members.
   JTextField m_serverName = null;
   /**
    * Both m_serverName and m_serverIP are created only when m_rootServerNode is non-null, so code
    * touching them must test that first.
    */
   VWTaskIPAddressPanel m_serverIP = null;

   // General settings and notification tab members.
   JComboBox m_fullBPMFunctionality = null;
   JTextField m_smtpHost = null;
   VWTaskNumericProperty m_smtpPort = null;
   JTextField m_charSet = null;
   JTextField m_emailLogonId = null;
   /**
    * Holds the plain password while editing. applyProperties turns it into a token together with
    * m_emailLogonId, so both fields feed the stored value.
    */
   JPasswordField m_emailPassword = null;
   JTextField m_emailFromId = null;
   JComboBox m_encodeFromField = null;

   // connection tab members.
   JTextField m_aeHost = null;
   VWTaskNumericProperty m_aePort = null;
   JTextField m_rulesHost = null;
   VWTaskNumericProperty m_rulesPort = null;
   JTextField m_cmHost = null;
   VWTaskNumericProperty m_cmPort = null;

   // date/time mask and advanced tab members.
   JTextField m_dateTimeMask = null;
   /**
    * When both the min and max memory fields are non-empty, validateProperties compares them as
    * integers.
    */
   VWTaskNumericProperty m_javaMinMemory = null;
   VWTaskNumericProperty m_javaMaxMemory = null;
   VWTaskNumericProperty m_cachedEntryTimeout = null;

   /**
    * Reusable constant representing required text field property.
    */
   private static final boolean REQUIRED = true;

   /**
    * Reusable constant representing non required text field property.
    */
   private static final boolean NOT_REQUIRED = false;

   /**
    * Get the format date string for this class
    * 
    * @return format date string
    */
   public static String _get_FILE_DATE() {
      // Returns a fixed version-control keyword string; the panel's own methods never call this or
      // the two getters below.
      return "$Date:   01 Oct 2007 16:30:36  $";
   }

   /**
    * Get the format author string for this class
    * 
    * @return format author string
    */
   public static String _get_FILE_AUTHOR() {
      return "$Author:   developer  $";
   }

   /**
    * Get the revision string for this class
    * 
    * @return revision string
    */
   public static String _get_FILE_REVISION() {
      return "$Revision:   1.46.1.0  $";
   }

   /**
    * Constructor
    * 
    * @param node
    *           VWWorkflowServicesNode
    * @param rootServerNode
    *           VWServerNode
    * @throws Exception
    */
   public VWWFServicesPropertyPanel(VWWorkflowServicesNode node, VWServerNode rootServerNode) throws Exception {
      setDoubleBuffered(true);
      setLayout(new BorderLayout());

      m_node = node;
      m_rootServerNode = rootServerNode;

      // initialization.
      m_iniHelper = VWWorkflowServicesNode.getVWServerIniHelper();
      // initializeTabbedPane must run before resetProperties and refresh because those two
      // dereference the fields it creates. m_iniHelper is fetched just before so resetProperties
      // can load the ini values into the new fields.
      initializeTabbedPane();
      resetProperties();
      refresh();
   }

   /**
    * Refresh the property panel.
    */
   public void refresh() {
      // start dependent.
      boolean isStarted = m_node.isStarted();
      // Every ini-backed control is made read-only while the service runs. applyProperties skips
      // the ini writes in that state, so edits made then would be silently dropped.
      try {
         // icon label.
         if (m_iconLabel != null) {
            // The icon label is rebuilt from the node on each refresh, so it follows whatever
            // getIcon32 returns at that moment.
            m_iconLabel.setIcon(m_node.getIcon32());
         }

         // general settings tab.
         m_dateTimeMask.setEditable(!isStarted);
         // advanced tab.
         m_cachedEntryTimeout.setEditable(!isStarted);
         m_javaMinMemory.setEditable(!isStarted);
         m_javaMaxMemory.setEditable(!isStarted);
         m_fullBPMFunctionality.setEnabled(!isStarted);

         // notification tab.
         m_smtpHost.setEditable(!isStarted);
         m_smtpPort.setEditable(!isStarted);
         m_charSet.setEditable(!isStarted);
         m_emailLogonId.setEditable(!isStarted);
         m_emailPassword.setEditable(!isStarted);
         m_emailFromId.setEditable(!isStarted);
         m_encodeFromField.setEnabled(!isStarted);

         // connections tab.
         m_aeHost.setEditable(!isStarted);
         m_aePort.setEditable(!isStarted);
         m_rulesHost.setEditable(!isStarted);
         m_rulesPort.setEditable(!isStarted);
         m_cmHost.setEditable(!isStarted);
         m_cmPort.setEditable(!isStarted);

         // only for primary node. NO need for secondary
         if (m_rootServerNode != null) {
            // m_serverIP exists only for the primary node, hence the null check on
            // m_rootServerNode.
            m_serverIP.setEditable(!isStarted);
         }

         // ldap.
         if (m_ldapPanel != null) {
            // if ldap panel has no helper set, create one and pass it to the
            // panel if this service node is started.
            if (isStarted && m_ldapPanel.getLdapHelper() == null) {
               // The LDAP helper is created lazily, once the service is started. Because of the
               // null check it is created at most once and reused on later refreshes.
               m_ldapPanel.setLdapHelper(new VWLdapConfigHelper(m_node));
            }

            // The LDAP panel refreshes whether or not a helper was just set.
            m_ldapPanel.refresh();
         }

         // database.
         if (m_databasePanel != null) {
            // The database panel gets the started flag and decides its own field states.
            m_databasePanel.refresh(isStarted);
         }
      } catch (Exception e) {
         // Failures during refresh are shown through the node instead of being thrown to the
         // caller, so the constructor does not fail because of them.
         m_node.displayError(e);
      }
   }

   /**
    * Initialize tabbed pane
    */
   private void initializeTabbedPane() {
      m_tabbedPane = new VWTaskTabbedPane();
      // Registers this panel as the listener, so property change events from the tabs reach it.
      m_tabbedPane.addVWTaskPropertyChangedListener(this);
      m_tabbedPane.addTab(VWResource.General, getGeneralPanel());
      m_tabbedPane.addTab(filenet.vw.apps.taskman.wfservices.resources.VWResource.Notification,
            getNotificationPanel());

      // LDAP tab. ONLY for primary node with LDAP security.
      if (m_node.isLDAPSecurity() && m_node.isRootServer()) {
         // Added only when the node both uses LDAP security and is the root server. For any other
         // node, m_ldapPanel stays null and the LDAP steps in refresh, apply and reset are
         // skipped.
         m_ldapPanel = new VWLdapPropertiesPanel(m_node);
         m_tabbedPane.addTab(filenet.vw.apps.taskman.wfservices.resources.VWResource.LDAP, m_ldapPanel);
      }

      m_tabbedPane.addTab(filenet.vw.apps.taskman.wfservices.resources.VWResource.ServerConnections,
            getConnectionsPanel());

      // DataBase tab. only for primary node or Special BPM DataBase.
      if (m_rootServerNode != null || m_node.getDatabaseType() == VWCDB.DATABASE_TYPE_DB2) {
         // pass null here in special BPM DataBase case.
         m_databasePanel = new VWDatabasePropertyPanel(m_rootServerNode, m_node);
         // Tab order is General, Notification, LDAP if present, Server Connections, Database if
         // present, and Advanced. The optional tabs shift the indexes of the tabs after them.
         m_tabbedPane.addTab(filenet.vw.apps.taskman.wfservices.resources.VWResource.DataBase, m_databasePanel);
      }

      m_tabbedPane.addTab(VWResource.Advanced, getAdvancedPanel());
      // The finished tabbed pane becomes the property component shown by the base panel.
      setPropertyComponent(m_tabbedPane);
   }

   /**
    * Get general tab panel.
    * 
    * @return VWTaskTabPanel
    */
   private VWTaskTabPanel getGeneralPanel() {
      VWTaskTabPanel panel = new VWTaskTabPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.insets = new Insets(4, 10, 0, 0);
      c.gridx = 0;
      c.gridy = 0;
      // Row 0 holds the node icon in column 0 and a heading that spans the remaining columns to
      // its right.
      m_iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
      panel.add(m_iconLabel, c);
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.gridy = 0;
      c.gridx = 1;
      c.insets = new Insets(15, 10, 0, 0);
      c.gridwidth = GridBagConstraints.REMAINDER;
      // The heading text depends on isRootServer: root nodes get the primary engine label, all
      // others get the additional engine label.
      if (m_node.isRootServer()) {
         panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.PrimaryProcessEngine), c);
      } else {
         panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.AdditionalProcessEngine), c);
      }

      c.gridx = 0;
      c.gridy = 1;
      c.fill = GridBagConstraints.BOTH;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.insets = new Insets(30, 0, 0, 0);
      // The settings panel fills row 1 with weightx and weighty of 1.0, so it takes all of the
      // extra space under the heading.
      panel.add(getGeneralSettingsPanel(), c);

      return panel;
   }

   /**
    * Get general settings panel.
    * 
    * @return VWTaskTabPanel
    */
   private VWTaskTabPanel getGeneralSettingsPanel() {
      VWTaskTabPanel panel = new VWTaskTabPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      // gridy starts at GridBagConstraints.RELATIVE, which is -1, so the first c.gridy++ below
      // places the first row at 0. Each later increment moves down one row.
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = 1;
      c.insets = new Insets(10, 10, 0, 5);

      // Name textfield.
      // only for root server. NO need for secondary.
      if (m_rootServerNode != null) {
         c.weighty = 0.0;
         c.weightx = 0.0;
         c.gridx = 0;
         // On the primary node this row is 0 and the IP row is 1. Without a root server node, the
         // date/time mask row becomes row 0 instead.
         c.gridy++;
         m_serverName = new JTextField("");
         m_serverName.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.ServerName);
         // The name is read-only here, yet applyCDBProperties still compares it, trimmed, with the
         // root node's name and writes it back if they differ.
         m_serverName.setEditable(false);
         panel.add(new JLabel(m_serverName.getName().trim() + ":"), c);
         c.weighty = 0.0;
         c.weightx = 1.0;
         c.gridx = 1;
         // The three-argument add of VWTaskTabPanel takes the REQUIRED or NOT_REQUIRED flag for
         // text properties.
         panel.add(m_serverName, c, REQUIRED);

         // IP Address
         c.weighty = 0.0;
         c.weightx = 0.0;
         c.gridx = 0;
         c.gridy++;
         m_serverIP = new VWTaskIPAddressPanel("");
         panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.IPAddress + ":"), c);
         c.weighty = 0.0;
         c.weightx = 1.0;
         c.gridx = 1;
         panel.add(m_serverIP, c);
      }

      // Date and Time Mask.
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      m_dateTimeMask = new JTextField("");
      m_dateTimeMask.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.DateTimeMask);
      // The label text is taken from the field's name, so the label and the name stay the same
      // string.
      panel.add(new JLabel(m_dateTimeMask.getName() + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      panel.add(m_dateTimeMask, c, NOT_REQUIRED);

      // Full BPM Functionality
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      // The On/Off choice maps inversely to the LimitApplets ini value: On is written as "0" and
      // Off as "1".
      m_fullBPMFunctionality = new JComboBox(new String[] {
            filenet.vw.apps.taskman.wfservices.resources.VWResource.On,
            filenet.vw.apps.taskman.wfservices.resources.VWResource.Off });
      m_fullBPMFunctionality.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.FullBPMFunctionality);
      panel.add(new JLabel(m_fullBPMFunctionality.getName() + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      panel.add(m_fullBPMFunctionality, c);

      // Glue
      c.insets = new Insets(0, 0, 0, 0);
      c.weighty = 1.0;
      c.weightx = 1.0;
      c.gridx = 0;
      c.gridwidth = 2;
      c.gridy++;
      // A zero-width strut in the last row with weighty 1.0 absorbs the leftover vertical space,
      // which keeps the rows above it at the top.
      panel.add(Box.createHorizontalStrut(0), c);

      return panel;
   }

   /**
    * Get notification tab panel.
    * 
    * @return VWToolbarBorder
    */
   private VWToolbarBorder getNotificationPanel() {
      // Fields are added to the inner panel, but the method returns the VWToolbarBorder that wraps
      // it, so the tab shows a titled border.
      VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
      VWToolbarBorder borderPanel = new VWToolbarBorder(
            filenet.vw.apps.taskman.wfservices.resources.VWResource.NotificationSettings, 0, panel);
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = 1;
      c.insets = new Insets(10, 10, 0, 5);

      // host and port
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 0;
      // gridy goes from RELATIVE (-1) to 0, and the host/port sub-panel spans both columns of this
      // grid.
      c.gridy++;
      c.gridwidth = 2;
      panel.add(getHostPortPanel(), c);

      // Character set
      c.gridwidth = 1;
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.CharacterSet + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      m_charSet = new JTextField("");
      // As on the other tabs, each row is a label in column 0 and the field in column 1 with
      // weightx 1.0 so the field stretches.
      panel.add(m_charSet, c, NOT_REQUIRED);

      // email logon id.
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.EmailLogonId + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      m_emailLogonId = new JTextField("");
      panel.add(m_emailLogonId, c, NOT_REQUIRED);

      // email logon password.
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.EmailLogonPassword + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      // A JPasswordField masks the input; its characters are read with getPassword when the token
      // is built.
      m_emailPassword = new JPasswordField("");
      panel.add(m_emailPassword, c, NOT_REQUIRED);

      // email from id field.
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.EmailFromId + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      m_emailFromId = new JTextField("");
      panel.add(m_emailFromId, c, NOT_REQUIRED);

      // Encode from field.
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.EncodeFromField + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      String[] m_encodeFromIdOptions = { filenet.vw.apps.taskman.wfservices.resources.VWResource.On,
            filenet.vw.apps.taskman.wfservices.resources.VWResource.Off };
      // The On/Off selection is saved as encodeFromField "1" for On and "0" for Off, which is the
      // opposite mapping from the BPM functionality combo.
      m_encodeFromField = new JComboBox(m_encodeFromIdOptions);
      panel.add(m_encodeFromField, c);

      // Glue
      c.insets = new Insets(0, 0, 0, 0);
      c.weighty = 1.0;
      c.weightx = 1.0;
      c.gridx = 0;
      c.gridwidth = 2;
      c.gridy++;
      panel.add(Box.createHorizontalStrut(0), c);

      return borderPanel;
   }

   /**
    * Get host and port panel.
    * 
    * @return VWTaskTabPanel
    */
   private VWTaskTabPanel getHostPortPanel() {
      // Builds one row whose cells are placed left to right, since gridx stays at RELATIVE. The
      // right inset is 15 after each label and 30 after the host field, which separates the host
      // and port pairs.
      VWTaskTabPanel panel = new VWTaskTabPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 0, 0, 0);
      c.weighty = 0.0;
      c.gridwidth = 1;

      // SMTPHost:
      c.weightx = 0.0;
      c.insets.right = 15;
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.SMTPHost + ":"), c);
      c.weightx = 1.0;
      c.insets.right = 30;
      m_smtpHost = new JTextField("");
      panel.add(m_smtpHost, c, NOT_REQUIRED);

      // SMTPPort:
      c.weightx = 0.0;
      c.insets.right = 15;
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.SMTPPort + ":"), c);
      c.weightx = 1.0;
      // REMAINDER makes the port field the last cell of the row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.insets.right = 0;
      m_smtpPort = new VWTaskNumericProperty("");
      panel.add(m_smtpPort, c, NOT_REQUIRED);

      return panel;
   }

   /**
    * Get advanced tab panel.
    * 
    * @return VWToolbarBorder
    */
   private VWToolbarBorder getAdvancedPanel() {
      // Same label/field grid and border wrapping as the notification tab. Here the labels come
      // from each field's name set just before it.
      VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
      VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.AdvancedSettings, 0, panel);
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = 1;
      c.insets = new Insets(10, 10, 0, 5);

      // Java Min Memory
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      // An empty memory value is allowed. The min/max comparison in validateProperties runs only
      // when both fields have text.
      m_javaMinMemory = new VWTaskNumericProperty("");
      m_javaMinMemory.setName(VWResource.JavaMinMemory);
      panel.add(new JLabel(m_javaMinMemory.getName() + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      panel.add(m_javaMinMemory, c, NOT_REQUIRED);

      // Java Max Memory
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      m_javaMaxMemory = new VWTaskNumericProperty("");
      m_javaMaxMemory.setName(VWResource.JavaMaxMemory);
      panel.add(new JLabel(m_javaMaxMemory.getName() + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      panel.add(m_javaMaxMemory, c, NOT_REQUIRED);

      // Cache Entry Timeout
      c.weighty = 0.0;
      c.weightx = 0.0;
      c.gridx = 0;
      c.gridy++;
      // The timeout field is locked while the service runs and is saved as CachedEntryTimeOut.
      m_cachedEntryTimeout = new VWTaskNumericProperty("");
      m_cachedEntryTimeout.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.CachedEntryTimeOut);
      panel.add(new JLabel(m_cachedEntryTimeout.getName() + ":"), c);
      c.weighty = 0.0;
      c.weightx = 1.0;
      c.gridx = 1;
      panel.add(m_cachedEntryTimeout, c, NOT_REQUIRED);

      // Glue
      c.insets = new Insets(0, 0, 0, 0);
      c.weighty = 1.0;
      c.weightx = 1.0;
      c.gridx = 0;
      c.gridwidth = 2;
      c.gridy++;
      panel.add(Box.createHorizontalStrut(0), c);

      return borderPanel;
   }

   /**
    * Get connections tab panel.
    * 
    * @return VWTaskTabPanel
    */
   private VWTaskTabPanel getConnectionsPanel() {
      VWTaskTabPanel panel = new VWTaskTabPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.gridx = 0;

      // process Analyzer.
      m_aeHost = new JTextField("");
      m_aePort = new VWTaskNumericProperty("");
      c.insets = new Insets(0, 0, 0, 0);
      c.gridy++;
      panel.add(getConnectionSubPanel(filenet.vw.apps.taskman.wfservices.resources.VWResource.ProcessAnalyzer,
            m_aeHost, VWResource.DataPort, m_aePort), c);

      // rules engine.
      c.insets = new Insets(20, 0, 0, 0);
      // These insets (20 on top) are never reset before the component manager block, so that
      // sub-panel also gets the 20-pixel gap above it.
      m_rulesHost = new JTextField("");
      m_rulesPort = new VWTaskNumericProperty("");
      c.gridy++;
      panel.add(getConnectionSubPanel(filenet.vw.apps.taskman.wfservices.resources.VWResource.RulesEngine,
            m_rulesHost, filenet.vw.apps.taskman.wfservices.resources.VWResource.Port, m_rulesPort), c);

      // component manager
      m_cmHost = new JTextField("");
      m_cmPort = new VWTaskNumericProperty("");
      // Each sub-panel sits in its own row of a single column, with weightx 1.0 so it spans the
      // width.
      c.gridy++;
      panel.add(getConnectionSubPanel(filenet.vw.apps.taskman.wfservices.resources.VWResource.ComponentManager,
            m_cmHost, VWResource.EventPort, m_cmPort), c);

      // glue
      c.gridy++;
      c.weighty = 1.0;
      c.insets = new Insets(0, 0, 0, 0);
      // The last row has weighty 1.0, so the strut takes the spare height and the three sub-panels
      // stay packed at the top.
      panel.add(Box.createHorizontalStrut(1), c);

      return panel;
   }

   /**
    * get Connection sub panel.
    * 
    * @param componentName
    *           String
    * @param hostField
    *           JTextField
    * @param portName
    *           String
    * @param portField
    *           VWTaskNumericProperty
    * @return VWToolbarBorder
    */
   private VWToolbarBorder getConnectionSubPanel(String componentName, JTextField hostField, String portName,
         VWTaskNumericProperty portField) {
      // The outer panel gets a label and value cell using the base class's LABEL_CONSTRAINTS and
      // FIELD_CONSTRAINTS. The host and port fields share an inner panel placed in the value cell.
      VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
      VWToolbarBorder borderPanel = new VWToolbarBorder(componentName, 0, panel);
      VWTaskTabPanel hostPortPanel = new VWTaskTabPanel();
      hostPortPanel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 0, 0, 0);
      c.weighty = 0.0;
      c.gridwidth = 1;

      // Host
      hostField.setName(componentName + " " + filenet.vw.apps.taskman.wfservices.resources.VWResource.Host);
      // The "Host" label goes straight into the outer panel, while the host field goes into the
      // inner hostPortPanel.
      panel.add(new JLabel(filenet.vw.apps.taskman.wfservices.resources.VWResource.Host + ":"), LABEL_CONSTRAINTS);
      c.weightx = 1.0;
      c.insets.right = 5;
      hostPortPanel.add(hostField, c, NOT_REQUIRED);

      // Names combine the component and port labels, for example the component name, a space, then
      // the port name passed in.
      portField.setName(componentName + " " + portName);
      // Port fields get a fixed width of 60 pixels and take their height from m_aePort, so all
      // three port fields share one height.
      portField.setPreferredSize(new Dimension(60, (int) m_aePort.getPreferredSize().getHeight()));
      // Port
      c.weightx = 0.0;
      c.insets.right = 15;
      JLabel portLabel = new JLabel(portName + ":");
      // The port label asks for 100 pixels of width and is right-aligned, so its text sits next to
      // the port field.
      portLabel.setPreferredSize(new Dimension(100, (int) portLabel.getSize().getHeight()));
      portLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      hostPortPanel.add(portLabel, c);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.insets.right = 0;
      // REMAINDER closes the inner row after the port field; the inner panel is then placed in the
      // outer panel's field cell.
      hostPortPanel.add(portField, c, NOT_REQUIRED);
      panel.add(hostPortPanel, VWTaskPropertyPanel.FIELD_CONSTRAINTS);

      return borderPanel;
   }

   /**
    * Take care of button events.
    * 
    * @param event
    *           ActionEvent
    */
   public void actionPerformed(ActionEvent event) {
      // The command string selects the action, and any command that matches none of the branches
      // is ignored.
      String actionCMD = event.getActionCommand();

      try {
         // OK and Apply take the same path: properties are applied only when validateProperties
         // returns true, and it has already shown any error.
         if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0
               || VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0) {
            // validate.
            if (validateProperties()) {
               // apply.
               applyProperties();
            }
         } else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0
               || VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0) {
            // Reset and Cancel both reload every field from the stores, which discards unsaved
            // edits.
            resetProperties();
         } else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0) {
            m_node.displayHelp();
         }
      } catch (Exception ex) {
         // Exceptions from apply, reset or help are shown through the node rather than thrown to
         // the caller.
         m_node.displayError(ex);
      }
   }

   /**
    * Apply/Save properties.
    * 
    * @throws Exception
    */
   public void applyProperties() throws Exception {
      String tmp = null;
      // Becomes true only if the LDAP panel reports a change that needs a restart.
      boolean restartService = false;

      // services ini file.
      if (m_iniHelper != null && m_node.isStarted() == false) {
         // general tab.
         m_iniHelper.setFieldValue("DateTimeMask", m_dateTimeMask.getText());
         // advanced tab.
         m_iniHelper.setFieldValue("JavaMinMemory", m_javaMinMemory.getText());
         // These ini writes run only while the service is stopped, which matches refresh locking
         // the same fields while it runs.
         m_iniHelper.setFieldValue("JavaMaxMemory", m_javaMaxMemory.getText());
         // Inverse mapping: the On choice stores "0" and Off stores "1", matching the reading in
         // resetProperties.
         m_iniHelper.setFieldValue("LimitApplets", ((String) m_fullBPMFunctionality.getSelectedItem())
               .equals(filenet.vw.apps.taskman.wfservices.resources.VWResource.On) == true ? "0" : "1");
         m_iniHelper.setFieldValue("CachedEntryTimeOut", m_cachedEntryTimeout.getText());

         // notification tab.
         m_iniHelper.setFieldValue("SMTPHost", m_smtpHost.getText());
         m_iniHelper.setFieldValue("SMTPPort", m_smtpPort.getText());
         m_iniHelper.setFieldValue("charset", m_charSet.getText());
         m_iniHelper.setFieldValue("EMailLogonId", m_emailLogonId.getText());
         m_iniHelper.setFieldValue("EMailFromId", m_emailFromId.getText());

         tmp = VWStringUtils.compare((String) m_encodeFromField.getSelectedItem(),
               filenet.vw.apps.taskman.wfservices.resources.VWResource.On) == 0 ? "1" : "0";
         m_iniHelper.setFieldValue("encodeFromField", tmp);

         // email logon password
         String emailLogonToken = new ConvertTwo().getEString(m_emailLogonId.getText(), new String(m_emailPassword
               .getPassword()));
         // The stored value is the token that ConvertTwo builds from the logon id and the
         // password, not the plain password. resetProperties reverses it with getDString.
         m_iniHelper.setFieldValue("EMailLogonPassword", emailLogonToken);

         // server connection tab.
         m_iniHelper.setFieldValue("VWAEHost", m_aeHost.getText());
         m_iniHelper.setFieldValue("VWAEPort", m_aePort.getText());
         m_iniHelper.setFieldValue("RuleHost", m_rulesHost.getText());
         m_iniHelper.setFieldValue("RulePort", m_rulesPort.getText());
         m_iniHelper.setFieldValue("VWCIHost", m_cmHost.getText());
         m_iniHelper.setFieldValue("VWCIPort", m_cmPort.getText());

         // if something updated.
         if (m_iniHelper.isDirty()) {
            // Changes are committed only when the helper reports dirty, so an apply with nothing
            // changed writes nothing.
            m_iniHelper.commitChanges();
         }
      }

      // LDAP changes first
      if (m_ldapPanel != null) {
         // The LDAP panel applies its own values whether or not the service is running. Its
         // boolean result decides whether a restart is offered.
         restartService = restartService || m_ldapPanel.applyProperties();
      }

      // Database changes (for non-shared property panels)
      if (m_databasePanel != null) {
         // Database properties not held in the common database are applied here; the common
         // database ones follow in applyCDBProperties.
         m_databasePanel.applyNonCDBProperties();
      }

      // register changes.
      applyCDBProperties();

      // when the LDAP settings changed and the service is running,
      // offer to restart the service.
      if (restartService && m_node.isStarted()) {
         // The restart prompt appears only if LDAP asked for it and the service is currently
         // running.
         int result = JOptionPane.showConfirmDialog(m_node.getTaskCore().getMainFrame(),
               filenet.vw.apps.taskman.wfservices.resources.VWResource.RestartWorkflowServicesMsg, null,
               JOptionPane.YES_NO_OPTION);
         if (result == JOptionPane.YES_OPTION) {
            // create runnable
            Runnable actionPerformer = new Runnable() {
               // Application input is disabled for the whole stop/start. It is enabled again after
               // the try, so an error in stop or start does not leave the application locked.
               public void run() {
                  // disable application input
                  m_node.getTaskCore().disableApplicationInput();

                  try {
                     // restart.
                     m_node.stop();
                     // start runs only if stop returned normally; an exception from stop skips
                     // start and goes to the error display.
                     m_node.start();
                  } catch (Exception ex) {
                     m_node.displayError(ex);
                  }

                  // enable application input
                  m_node.getTaskCore().enableApplicationInput();
               }
            };

            // restart on a separate thread.
            new Thread(actionPerformer).start();
         }
      }

      // set property changed event.
      taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
   }

   /**
    * Apply changes to the Common Database.
    * 
    * @throws Exception
    */
   protected void applyCDBProperties() throws Exception {
      // Panels built without a root server node have no name or IP fields, so nothing here
      // applies.
      if (m_rootServerNode == null)
         return; // this is a special instance of the property panel without
      // root server node

      boolean propsChanged = false;

      // The trimmed field text is compared with the root node's name. For example, " PE1 " against
      // "PE1" counts as no change.
      if (!m_rootServerNode.getName().equals(m_serverName.getText().trim())) {
         m_rootServerNode.setName(m_serverName.getText().trim());
         propsChanged = true;
      }

      // The IP address is compared as a string and copied to the root node only if it differs.
      if (!m_rootServerNode.getIPAddress().equals(m_serverIP.getIPAddress())) {
         m_rootServerNode.setIPAddress(m_serverIP.getIPAddress());
         propsChanged = true;
      }

      if (m_databasePanel != null) {
         // The database panel call comes first so that it always runs. Written with propsChanged
         // first, the short-circuit OR would skip it once a name or IP change had been found.
         propsChanged = m_databasePanel.applyCDBProperties() || propsChanged;
      }

      if (propsChanged) {
         // All common database changes are pushed through the node in one applyCDBChanges call,
         // and only if something changed.
         m_node.applyCDBChanges();
      }
   }

   /**
    * Reset form field.
    * 
    * @throws Exception
    */
   public void resetProperties() throws Exception {
      String tmp = null;

      // Every ini field is read with the flag true. Without a helper, only the database, server
      // and LDAP parts are reset.
      if (m_iniHelper != null) {
         // general tab.
         m_dateTimeMask.setText(m_iniHelper.getFieldValue("DateTimeMask", true));
         // advanced tab.
         m_javaMinMemory.setText(m_iniHelper.getFieldValue("JavaMinMemory", true));
         m_javaMaxMemory.setText(m_iniHelper.getFieldValue("JavaMaxMemory", true));
         m_cachedEntryTimeout.setText(m_iniHelper.getFieldValue("CachedEntryTimeOut", true));
         tmp = m_iniHelper.getFieldValue("LimitApplets", true);
         // "1" shows Off, and any other value, including an empty or missing one, shows On.
         if (VWStringUtils.compare(tmp, "1") == 0) {
            m_fullBPMFunctionality.setSelectedItem(filenet.vw.apps.taskman.wfservices.resources.VWResource.Off);
         } else {
            m_fullBPMFunctionality.setSelectedItem(filenet.vw.apps.taskman.wfservices.resources.VWResource.On);
         }

         // server connection tab.
         m_aeHost.setText(m_iniHelper.getFieldValue("VWAEHost", true));
         m_aePort.setText(m_iniHelper.getFieldValue("VWAEPort", true));
         m_rulesHost.setText(m_iniHelper.getFieldValue("RuleHost", true));
         m_rulesPort.setText(m_iniHelper.getFieldValue("RulePort", true));
         m_cmHost.setText(m_iniHelper.getFieldValue("VWCIHost", true));
         m_cmPort.setText(m_iniHelper.getFieldValue("VWCIPort", true));

         // notification tab.
         m_smtpHost.setText(m_iniHelper.getFieldValue("SMTPHost", true));
         m_smtpPort.setText(m_iniHelper.getFieldValue("SMTPPort", true));
         m_charSet.setText(m_iniHelper.getFieldValue("charset", true));
         m_emailLogonId.setText(m_iniHelper.getFieldValue("EMailLogonId", true));
         m_emailFromId.setText(m_iniHelper.getFieldValue("EMailFromId", true));
         tmp = m_iniHelper.getFieldValue("encodeFromField", true);
         // Here the mapping is the opposite: only "1" shows On, and every other value shows Off.
         if (VWStringUtils.compare(tmp, "1") == 0) {
            m_encodeFromField.setSelectedItem(filenet.vw.apps.taskman.wfservices.resources.VWResource.On);
         } else {
            m_encodeFromField.setSelectedItem(filenet.vw.apps.taskman.wfservices.resources.VWResource.Off);
         }

         // If the stored token cannot be decoded, the password field is cleared instead of
         // aborting the rest of the reset.
         try {
            String token = m_iniHelper.getFieldValue("EMailLogonPassword", true);
            m_emailPassword.setText(new ConvertTwo().getDString(token).getPassword());
         } catch (Exception ex) {
            m_emailPassword.setText("");
         }
      }

      // Database.
      if (m_databasePanel != null) {
         m_databasePanel.resetProperties();
      }

      // General settings Name/IPAddress.
      if (m_rootServerNode != null) {
         // Name and IP come from the root node, so they match what applyCDBProperties compares
         // against.
         m_serverName.setText(m_rootServerNode.getName());
         m_serverIP.setIPAddress(m_rootServerNode.getIPAddress());
      }

      // ldap.
      if (m_ldapPanel != null) {
         m_ldapPanel.resetProperties();
      }

      // Reset fires event type 2, while applyProperties fires type 1 after applying.
      taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
   }

   /**
    * Validate the general settings.
    * 
    * @return boolean
    */
   private boolean validateProperties() {
      // Returns false after showing the error when a check fails, and true otherwise.
      try {
         // base check on tabs.
         m_tabbedPane.validateProperties();

         // advanced tab.
         if (m_javaMinMemory.getText().equals("") == false && m_javaMaxMemory.getText().equals("") == false) {
            // Example: min 512 and max 256 raise the VWException below, while min 256 and max 512
            // pass. Non-numeric text makes parseInt throw NumberFormatException, which this catch
            // does not handle, so it goes on to the catch in actionPerformed.
            if (Integer.parseInt(m_javaMinMemory.getText()) > Integer.parseInt(m_javaMaxMemory.getText())) {
               throw new VWException("vw.apps.taskman.wfservices.InvalidJavaMinMemory",
                     "Java Min Memory can not be greater than the Java Max Memory.");
            }
         }

         return true;
      } catch (VWException e) {
         m_node.displayError(e);
         return false;
      }
   }

   /**
    * ConvertTwo class
    */
   private class ConvertTwo extends VWConvertTwo {
      /**
       * Get key for encrypting mailId password
       */
      protected String getKey(final int version) {
         // Returns the same fixed key for every version argument.
         return "<email-password-key>";
      }

      /**
       * Encrypt character String.
       * 
       * @param mailId
       *           of String
       * @param password
       *           of String
       */
      protected String getEString(final String mailId, final String password) throws Exception {
         // Delegates unchanged to VWConvertTwo. applyProperties and resetProperties both use this
         // inner class, so encoding and decoding go through the same subclass and its getKey.
         return super.getEString(mailId, password);
      }

      /**
       * Decrypt password String.
       * 
       * @param eString
       *           of String
       */
      protected VWAuthItem getDString(final String eString) throws Exception {
         // Returns a VWAuthItem; resetProperties takes the password from it with getPassword.
         return super.getDString(eString);
      }
   }
}

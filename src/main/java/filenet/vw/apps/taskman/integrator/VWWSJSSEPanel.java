package filenet.vw.apps.taskman.integrator;

import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.integrator.resources.VWResource;
import filenet.vw.base.PathUtils;
import filenet.vw.base.VWDebug;
import filenet.ws.listener.utils.WSListenerProperties;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The VWWSJSSEPanel class provides the "JSSE Settings" user interface for the Component Manager.
 * 
 */
public class VWWSJSSEPanel extends VWTaskTabPanel implements ActionListener
{
   /**
    * Constructor.
    * 
    * @param aNode specifies the VWManagerNode that is the parent node for this component manager panel.
    */
   public VWWSJSSEPanel(VWManagerNode aNode)
   {
      // Set before initLayout(), because initLayout() ends by calling resetProperties(), which
      // reads the class path property from this node.
      m_node = aNode;

      // Builds the fields and loads the current values. It must run before anything that touches
      // the text fields, since they stay null until then.
      initLayout();
      // Created once and reused by both Browse buttons. The owner frame comes from the node's task
      // core, so aNode must already be attached to one.
      m_fileDialog = new FileDialog(aNode.getTaskCore().getMainFrame(), VWResource.SelectFile, FileDialog.LOAD);
   }

   /**
    * Our base node.
    */
   VWManagerNode m_node = null;

   /**
    * Our properties.
    * 
    */
   VWManagerUtil m_util = new VWManagerUtil(0);

   /**
    * Apply the properties to the Component Manager for this tab panel.
    */
   protected void applyProperties()
   {
      try
      {
         // The listener properties are found through a path list rather than a fixed location.
         // With no class path set, the list stays empty and instance() decides where to look.
         PathUtils myPaths = new PathUtils();
         // Use the classpath setting of the ComponentManager to locate the WSListener properties
         String myCP = m_node.getProperty("TaskManager.ComponentManager.ClassPath");
         // A missing class path property is skipped rather than added as a null path.
         if (myCP != null)
            myPaths.addPath(myCP);


         // Loaded again on every apply, so the values written below go to whatever file matches
         // the current class path.
         WSListenerProperties props = WSListenerProperties.instance(myPaths);

         // Store the panel values, save them and then re-display the results of the update
         props.setKeystoreFile(m_keystoreFile.getText());

         // Passwords are stored in the form returned by m_util.getEString under the "keystore"
         // key, not as the typed characters. getPassword() returns a char array, which is turned
         // into a String here.
         props.setKeystorePassword(m_util.getEString("keystore", new String(m_keystorePassword.getPassword())));

         props.setTruststoreFile(m_truststoreFile.getText());

         // Uses the same "keystore" key as the key store password, so both values are stored in
         // the same form.
         props.setTruststorePassword(m_util.getEString("keystore", new String(m_truststorePassword.getPassword())));
         props.setCertificatesAutoAccept(autoAcceptCertificatesChk.isSelected());

         // The values set above only reach the properties file when save() is called. Reading back
         // before this point would show unsaved values.
         props.save();

         // Re-display the saved file paths
         m_keystoreFile.setText(props.getKeystoreFile());
         // Only the file paths are shown again after saving. The password fields keep what the
         // user typed.
         m_truststoreFile.setText(props.getTruststoreFile());

         // Clean-up
         props = null;
      } catch (Exception e)
      {
         // Any failure is logged and the panel keeps its current contents. The user is not shown
         // an error from here.
         VWDebug.logException(e, "Exception while applying properties to WSListenerProperties.");
      }
   }

   /**
    * Reset properties for this panel's Component Manager.
    */
   protected void resetProperties()
   {
      try
      {
         // Builds the same path list as applyProperties(), so reset reads the same file that apply
         // writes.
         PathUtils myPaths = new PathUtils();
         // Use the classpath setting of the ComponentManager to locate the WSListener properties
         String myCP = m_node.getProperty("TaskManager.ComponentManager.ClassPath");
         if (myCP != null)
            myPaths.addPath(myCP);


         // Reads fresh values from the file, which discards any edits made in the panel that were
         // not applied.
         WSListenerProperties props = WSListenerProperties.instance(myPaths);

         // Display the current property values
         m_keystoreFile.setText(props.getKeystoreFile());
         m_truststoreFile.setText(props.getTruststoreFile());

         // The password fields are filled with the clear text that WSListenerProperties decodes
         // from the stored value; applyProperties() encodes it again with getEString.
         m_keystorePassword.setText(props.getKeystorePassword());
         m_truststorePassword.setText(props.getTruststorePassword());

         boolean checked = props.getCertificatesAutoAccept();
         autoAcceptCertificatesChk.setSelected(checked);

         // Clean-up
         props = null;
      } catch (Exception e)
      {
         // A failure here leaves the fields as they were. When this runs from initLayout(), that
         // means empty.
         VWDebug.logException(e, "Exception while re-getting properties from WSListenerProperties.");
      }
   }

   /**
    * Update the enabled/disabled state of the panel.
    * 
    * @param isEnabled specifies whether the panels components should be enabled or disabled.
    */
   protected void updateState(boolean isEnabled)
   {
      // Text fields become read-only but stay focusable. The check box is disabled instead, since
      // it has no editable state.
      m_keystoreFile.setEditable(isEnabled);
      m_keystorePassword.setEditable(isEnabled);
      m_keystorePassword.setEditable(isEnabled);
      m_truststorePassword.setEditable(isEnabled);
      m_truststoreFile.setEditable(isEnabled);
      autoAcceptCertificatesChk.setEnabled(isEnabled);
   }

   // Fields of the panel.
   JTextField m_keystoreFile = null;

   JPasswordField m_keystorePassword = null;

   JPasswordField m_truststorePassword = null;

   JCheckBox autoAcceptCertificatesChk = null;

   JTextField m_truststoreFile = null;

   JButton m_browseKeyStore = new JButton(VWResource.Browse);

   JButton m_browseTrustStore = new JButton(VWResource.Browse);

   // Our File Dialog
   protected FileDialog m_fileDialog = null;

   /**
    *  Reacts to user invoking a button.
    */
   public void actionPerformed(ActionEvent e)
   {
      String title = null;
      String selectedFile = null;
      boolean forKeyStore = false;

      // Both Browse buttons share this listener. Any source other than the key store button is
      // treated as the trust store button.
      forKeyStore = (e.getSource() == m_browseKeyStore);

      if (forKeyStore)
      {
         title = VWResource.SelectFileForKeystore;
         selectedFile = m_keystoreFile.getText();
      } else
      {
         title = VWResource.SelectFileForTruststore;
         selectedFile = m_truststoreFile.getText();
      }

      // Setup our default which is, by default, the text field or cacerts in the JRE
      if ((selectedFile == null) || (selectedFile.trim().length() == 0))
         selectedFile = System.getProperty("java.home") + "/lib/security/cacerts";

      try
      {
         // A path with no parent gives a null directory, which lets the dialog pick its own
         // starting directory.
         File aFile = new File(selectedFile);
         m_fileDialog.setDirectory(aFile.getParent());
         m_fileDialog.setFile(aFile.getName());
      } catch (Exception ex)
      {
         // Intentionally skip - we just choose the current directory
      }

      m_fileDialog.setTitle(title);

      // The dialog is modal for LOAD, so this call blocks until the user picks a file or cancels.
      m_fileDialog.setVisible(true);
      String name = m_fileDialog.getFile();
      // A null file name means the user cancelled, and the field is left unchanged.
      if (name != null)
      {
         // getDirectory() is expected to end with a separator, so the two parts are joined
         // directly.
         selectedFile = m_fileDialog.getDirectory() + m_fileDialog.getFile();
         if (forKeyStore)
            m_keystoreFile.setText(selectedFile);
         else
            m_truststoreFile.setText(selectedFile);
      }

      // Fires a change notice even when the dialog was cancelled. This marks the tab as changed
      // after every Browse click.
      VWTaskPropertyChangedEvent ev = new VWTaskPropertyChangedEvent(this, null);
      taskPropertyChanged(ev);
   }

   /**
    * initLayout - builds the layout for the tab dialog panel.
    */
   private void initLayout()
   {
      // Use delta's to allow easy reorganization
      int iDelta = 1;

      // Each row holds a label in column 0 and a field in column 1; the file rows also have a
      // Browse button in column 2. gridy moves down by iDelta for each row.
      setLayout(new GridBagLayout());

      // Add a little padding to the borders
      GridBagConstraints c = new GridBagConstraints();
      // These insets apply to every cell, because the same constraints object is reused for every
      // add().
      c.insets = new Insets(5, 10, 5, 5);
      c.gridwidth = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridx = 0;
      c.gridy = 0;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      // Add Keystore field with label

      // Static Title for keystore file
      m_keystoreFile = new JTextField("");
      // The component name doubles as the label text, so the label always matches the field's
      // resource string.
      m_keystoreFile.setName(VWResource.KeystoreFile);

      add(new JLabel(m_keystoreFile.getName() + ":"), c);

      c.gridx += iDelta;
      c.fill = GridBagConstraints.HORIZONTAL;
      // Only the input column stretches (weightx 1.0). Labels and buttons are reset to weightx 0
      // and fill NONE before being added.
      c.weightx = 1.0;

      // The Input
      add(m_keystoreFile, c, false);

      // Add browse button for the key store
      c.gridx += iDelta;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0;
      // Listeners are attached during layout, so both buttons report to actionPerformed().
      m_browseKeyStore.addActionListener(this);
      add(m_browseKeyStore, c);

      // Now for the key store password
      c.gridx = 0;
      // This row has no Browse button, so column 2 stays empty.
      c.gridy += iDelta;

      // Static Title
      m_keystorePassword = new JPasswordField("");
      m_keystorePassword.setName(VWResource.KeystorePassword);

      add(new JLabel(m_keystorePassword.getName() + ":"), c);

      c.gridx += iDelta;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;

      add(m_keystorePassword, c, false);

      // Add trust store file field with label
      c.gridx = 0;
      c.gridy += iDelta;
      // fill and weightx are reset here because the previous add, the password field, left them
      // set to HORIZONTAL and 1.0.
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0;

      // Static Title
      m_truststoreFile = new JTextField("");
      m_truststoreFile.setName(VWResource.TruststoreFile);

      add(new JLabel(m_truststoreFile.getName() + ":"), c);

      c.gridx += iDelta;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;

      add(m_truststoreFile, c, false);

      // Add browse button for the trust store
      c.gridx += iDelta;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0;
      m_browseTrustStore.addActionListener(this);
      add(m_browseTrustStore, c);

      // Now for the trust store password
      c.gridx = 0;
      c.gridy += iDelta;

      // Static Title
      m_truststorePassword = new JPasswordField("");
      m_truststorePassword.setName(VWResource.TruststorePassword);

      add(new JLabel(m_truststorePassword.getName() + ":"), c);

      c.gridx += iDelta;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;

      add(m_truststorePassword, c, false);

      // The check box row starts at column 0 but still inherits fill HORIZONTAL and weightx 1.0
      // from the previous field.
      c.gridx = 0;
      c.gridy += iDelta;
      // We want to end then line
      c.gridwidth = GridBagConstraints.REMAINDER;

      autoAcceptCertificatesChk = new JCheckBox(VWResource.AutoAcceptCertificates);
      add(autoAcceptCertificatesChk, c);

      // Runs last, so that every field it fills has already been created.
      resetProperties();
   }
}

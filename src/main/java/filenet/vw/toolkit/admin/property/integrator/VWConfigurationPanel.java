package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.integrator.IVWComponentConfiguration;
import filenet.vw.server.VWCapsule;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
 * A panel for managing component descriptor information.
 */
public class VWConfigurationPanel extends JPanel implements IVWPanelInterface, ActionListener, IVWAdaptorInfoListener
{
   /**
    * Text put in the password field in place of the stored value. If the field still holds exactly
    * this text on save, updateWrapperValue reads it as "unchanged" and leaves the stored
    * jaas_password alone.
    */
   private static final String PASSWORD_MASK = "*******";

   private Frame                       m_parentFrame             = null;                   // parent frame
   private VWAdaptorInfo               m_adaptorInfo             = null;                   // adaptor info object (PDS)
   private VWSessionInfo               m_sessionInfo             = null;
   private Hashtable                   m_classHashtable          = null;                   // holds a list of configuration modules available

   private ClassLoader                 m_customClassLoader       = null;                   // custom class loader for the component adaptor configuration modules

   private boolean                     m_bIsModified             = false;                  // flag indicating whether the data has changed

   private JComboBox                   m_typeComboBox            = null;                   // holds a list of configuration modules available
   private JButton                     m_configureButton         = null;                   // button that launches the GUI for the admin to enter values for the component adaptor's component descriptor
   private JTextField                  m_concurrentThreadsTextField = null;                // number of concurrent threads
   private JTextField                  m_traceLevelTextField     = null;                   // level of tracing
   private JTextField                  m_pollingRateTextField    = null;                   // polling interval
   private JComboBox                   m_startupModeComboBox     = null;                   // whether the service is started by the server or standalone
   private JTextField                  m_userNameTextField          = null;                // JAAS user name
   private JPasswordField              m_passwordField           = null;                   // JAAS service password
   private JTextField                  m_configContextTextField     = null;                // JAAS configuration context (name)
   private JTextField                  m_submapTextField     = null;                        // Exception submap when an error occurs

   public VWConfigurationPanel(Frame parentFrame, VWAdaptorInfo vwAdaptorInfo, VWSessionInfo sessionInfo, VWSystemConfiguration vwSystemConfiguration) {
      super();

      m_parentFrame = parentFrame;
      m_adaptorInfo = vwAdaptorInfo;
      m_sessionInfo = sessionInfo;

      // create a panel containing widgets for the admin to fill out.

      initialize(vwSystemConfiguration);

      IVWComponentConfiguration compConfigClass = vwAdaptorInfo.getComponentConfigurationClass();
      // When no configuration class was set from the descriptor, the first combo entry becomes the
      // default. This happens only if the list is non-empty.
      if ((compConfigClass == null) && (m_typeComboBox.getModel().getSize() > 0)) {
         if (m_typeComboBox.getSelectedIndex() == -1)
            m_typeComboBox.setSelectedIndex(0);

         if (m_classHashtable != null && m_adaptorInfo != null) {
            compConfigClass = (IVWComponentConfiguration) m_classHashtable.get((String) m_typeComboBox.getSelectedItem());
            if (compConfigClass != null)
               m_adaptorInfo.setComponentConfigurationClass(compConfigClass);
         }

      }

      // since we're interested in modal external changes, register yourself as an
      // adaptor info listener.
      m_adaptorInfo.addPropertyChangeListener(this);
   }

   //--------------------------------------------------------------------------
   //                             public methods
   //--------------------------------------------------------------------------

   /**
    * Query data modification status.
    */
   public boolean isModified() {
      return m_bIsModified;
   }

   /**
    * Release any resources used by this object so it can be deallocated.
    */
   public void releaseResources() {
      // The adaptor info is released here as well, so it must not be used by the caller after this
      // call.
      m_parentFrame = null;
      m_sessionInfo = null;

      if (m_adaptorInfo != null) {
         m_adaptorInfo.releaseResources();
         m_adaptorInfo = null;
      }

      if (m_classHashtable != null) {
         m_classHashtable.clear();
         m_classHashtable = null;
      }

      m_customClassLoader = null;

      if (m_typeComboBox != null) {
         m_typeComboBox.removeActionListener(this);
         m_typeComboBox.removeAll();
         m_typeComboBox = null;
      }

      if (m_configureButton != null) {
         m_configureButton.removeActionListener(this);
         m_configureButton.removeAll();
         m_configureButton = null;
      }

      if (m_startupModeComboBox != null) {
         m_startupModeComboBox.removeActionListener(this);
         m_startupModeComboBox.removeAll();
         m_startupModeComboBox = null;
      }

      if (m_concurrentThreadsTextField != null) {
         m_concurrentThreadsTextField.removeAll();
         m_concurrentThreadsTextField = null;
      }

      if (m_traceLevelTextField != null) {
         m_traceLevelTextField.removeAll();
         m_traceLevelTextField = null;
      }

      if (m_pollingRateTextField != null) {
         m_pollingRateTextField.removeAll();
         m_pollingRateTextField = null;
      }

      if (m_userNameTextField != null) {
         m_userNameTextField.removeAll();
         m_userNameTextField = null;
      }

      if (m_passwordField != null) {
         m_passwordField.removeAll();
         m_passwordField = null;
      }

      if (m_configContextTextField != null) {
         m_configContextTextField.removeAll();
         m_configContextTextField = null;
      }

      if (m_submapTextField != null) {
         m_submapTextField.removeAll();
         m_submapTextField = null;
      }

      removeAll();
   }

   /**
    * Validate the data values specified by the administrator and update the
    * component descriptor to hold these values.
    */
   public void checkForErrors() throws Exception {
      // retrieve the component descriptor from the adaptor info bean, if one
      // exists, then update it with the values from the UI controls.
      VWXMLWrapper componentDescriptorWrapper = m_adaptorInfo.getComponentDescriptor();
      // Saving is impossible until a descriptor exists. It is obtained through the Configure
      // button, which runs doGetComponentDescriptor.
      if (componentDescriptorWrapper == null)
         throw new VWException("vw.toolkit.admin.property.integrator.VWConfigurationPanel.missingComponentDescriptor", "You must configure the adaptor.");

      // get the root node.
      Node rootNode = componentDescriptorWrapper.getRootNode();

      // now update the values!
      validateIntegerEntry(m_concurrentThreadsTextField, VWResource.ConcurrentThreads, 1);
      updateWrapperValue(componentDescriptorWrapper, rootNode, m_concurrentThreadsTextField, "concurrent_threads", VWResource.ConcurrentThreads);

      // validate the integer fields...
      validateIntegerEntry(m_pollingRateTextField, VWResource.PollingRate, 0);
      updateWrapperValue(componentDescriptorWrapper, rootNode, m_pollingRateTextField, "polling_rate", VWResource.PollingRate);
      updateWrapperValue(componentDescriptorWrapper, rootNode, m_startupModeComboBox, "startup_mode", VWResource.StartupMode);
      updateWrapperValue(componentDescriptorWrapper, rootNode, m_submapTextField, "exception_submap", VWResource.ExceptionSubmap);
      updateWrapperValue(componentDescriptorWrapper, rootNode, m_userNameTextField, "jaas_username", VWResource.UserName);
      // A null label makes the password optional. An empty or untouched field silently keeps the
      // existing descriptor value.
      updateWrapperValue(componentDescriptorWrapper, rootNode, m_passwordField, "jaas_password", null);
      updateWrapperValue(componentDescriptorWrapper, rootNode, m_configContextTextField, "jaas_configcontext", VWResource.ConfigurationContext);
   }

   /**
    * Get the instructions to be displayed for this task.
    */
   public String getInstructions()
   {
      return VWResource.ConfigureAComponentAdaptor;
   }

   public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      IVWComponentConfiguration compConfig = null;
      if (object.equals(m_typeComboBox)) {
         // The combo text is the hashtable key, which is the module's getName(). The class is set
         // only when it differs, so reselecting the same entry does not notify listeners again.
         compConfig = (IVWComponentConfiguration) m_classHashtable.get((String) m_typeComboBox.getSelectedItem());
         if (compConfig != null && compConfig != m_adaptorInfo.getComponentConfigurationClass())
            m_adaptorInfo.setComponentConfigurationClass(compConfig);
      }
      else if (object.equals(m_configureButton)) {
         doGetComponentDescriptor();
      }
   }

   /**
    * Update the UI controls to match the data in the adaptor info bean.
    */
   public void adaptorInfoChanged() {
      try {
         // The check guards against notifications arriving after releaseResources has cleared the
         // adaptor info.
         if (m_adaptorInfo == null)
            return;

         VWXMLWrapper componentDescriptorWrapper = m_adaptorInfo.getComponentDescriptor();
         if (componentDescriptorWrapper != null) {
            // get the root node.
            Node rootNode = componentDescriptorWrapper.getRootNode();

            // now update the values!
            updateControlValue(componentDescriptorWrapper, rootNode, m_concurrentThreadsTextField, "concurrent_threads");
            updateControlValue(componentDescriptorWrapper, rootNode, m_pollingRateTextField, "polling_rate");
            updateControlValue(componentDescriptorWrapper, rootNode, m_startupModeComboBox, "startup_mode");
            updateControlValue(componentDescriptorWrapper, rootNode, m_submapTextField, "exception_submap");
            updateControlValue(componentDescriptorWrapper, rootNode, m_userNameTextField, "jaas_username");
            updateControlValue(componentDescriptorWrapper, rootNode, m_passwordField, "jaas_password");
            updateControlValue(componentDescriptorWrapper, rootNode, m_configContextTextField, "jaas_configcontext");
         }
      }
      catch (Exception exception) {
         // A parse or lookup failure is only logged, and controls already updated keep their new
         // values.
         VWDebug.logException(exception);
      }
   }

   //--------------------------------------------------------------------------
   //                             private methods
   //--------------------------------------------------------------------------

   /**
    * Initialize the UI controls.
    */
   private void initialize(VWSystemConfiguration vwSystemConfiguration) {
      try {
         // get a list of components that implement IVWComponentConfiguration
         Vector adaptorNames = findComponentConfigurationClasses(vwSystemConfiguration);

         // create an instance of a GUI panel for gathering component info from admin.
         createControls(adaptorNames);

         // now update the values!
         VWXMLWrapper componentAdaptorWrapper = m_adaptorInfo.getComponentDescriptor();
         if (componentAdaptorWrapper != null && m_classHashtable != null) {
            // The listener is detached while the combo box is changed in code. Otherwise
            // setSelectedItem below would fire actionPerformed and reset the configuration class
            // in the middle of matching. The finally block attaches it again.
            if(m_typeComboBox != null)
               m_typeComboBox.removeActionListener(this);

            // get the root node.
            Node rootNode = componentAdaptorWrapper.getRootNode();
            String adaptorClass = VWXMLWrapper.getNodeValue(rootNode, "adaptor_class");
            if (adaptorClass != null && adaptorClass.length() > 0) {
               boolean bFound = false;

               Enumeration keys = m_classHashtable.keys();
               if (keys != null) {
                  IVWComponentConfiguration compConfig = null;
                  while (keys.hasMoreElements()) {
                     compConfig = (IVWComponentConfiguration) m_classHashtable.get((String) keys.nextElement());
                     // The descriptor's adaptor_class is matched against each module's
                     // getAdaptorClass(). A match selects that module both in the adaptor info and
                     // in the combo box.
                     if (compConfig != null && VWStringUtils.compare(compConfig.getAdaptorClass(), adaptorClass) == 0) {
                        m_adaptorInfo.setComponentConfigurationClass(compConfig);
                        m_typeComboBox.setSelectedItem(compConfig.getName());
                        bFound = true;
                     }
                  }
               }

               // No registered module matches the descriptor's class, so its adaptor_name is added
               // as an extra item to keep it visible. That name has no hashtable entry, so picking
               // it later makes the lookup in actionPerformed return null and changes nothing.
               if (!bFound) {
                  String adaptorName = VWXMLWrapper.getNodeValue(rootNode, "adaptor_name");
                  m_typeComboBox.addItem(adaptorName);
                  m_typeComboBox.setSelectedItem(adaptorName);
               }
            }
         }

         // sync the UI with the file data.
         adaptorInfoChanged();
      }
      catch (Exception exception) {
         VWDebug.logException(exception);
      }
      finally {
         if (m_typeComboBox != null)
            m_typeComboBox.addActionListener(this);
      }
   }

   /**
    *  Find all the class in the system that implement the IVWComponentConfiguration interface.
    */
   private Vector findComponentConfigurationClasses(VWSystemConfiguration vwSystemConfiguration) {
      try {
         m_classHashtable = new Hashtable();

         VWLibraryRegistrationPanel libPanel = new VWLibraryRegistrationPanel(m_parentFrame, vwSystemConfiguration);
         VWConfigurationModuleRegistrationPanel regPanel = new VWConfigurationModuleRegistrationPanel(
               m_parentFrame, vwSystemConfiguration, libPanel);

         // add all of the default ECM system and helper classes
         m_customClassLoader = regPanel.getCustomClassLoader();

         addComponentConfigurationToHashtable("filenet.vw.integrator.adaptors.java.VWJavaConfigurationModule", m_customClassLoader);
         // The JMS configuration module is offered only when the session is a Workplace web
         // application. The Java module is always attempted.
         if (m_sessionInfo.isWorkPlaceWebApp())
            addComponentConfigurationToHashtable("filenet.vw.integrator.adaptors.jms.VWJMSConfigurationModule", m_customClassLoader);

         Vector configurationModuleClasses = regPanel.getConfigurationModuleClasses();
         // Registered modules are added after the defaults. Entries are keyed by getName(), so a
         // registered module with the same name replaces the default.
         for (int i=0; i < configurationModuleClasses.size(); i++)
            addComponentConfigurationToHashtable((String)configurationModuleClasses.elementAt(i), m_customClassLoader);

         // copy the result into a vector
         Vector adaptorNames = null;
         // Hashtable enumeration order is unspecified, so the combo box order need not follow
         // registration order.
         Enumeration keys = m_classHashtable.keys();
         if (keys != null) {
            adaptorNames = new Vector();
            while (keys.hasMoreElements())
               adaptorNames.addElement((String) keys.nextElement());
         }

         return adaptorNames;
      }
      catch (Exception exception) {
         VWDebug.logException(exception);
      }

      // Any failure while collecting modules is logged, and the caller receives null instead of a
      // list.
      return null;
   }

   /**
    * Given the name of a class and the class loader, load and instantiate that class, then insert it into the hashtable.
    * @param className the fully qualified (ie. incl package path) path to the object to load (ex: filenet.vw.integrator.adaptors.jms.VWJMSConfigurationModule).
    * @param classLoader the class loader to use to load the object.
    */
   private void addComponentConfigurationToHashtable(String className, ClassLoader classLoader) {
      try {
         // dynamically create the instance.
         if (className != null && className.length() > 0 && classLoader != null) {
            // Each module is loaded through the custom loader and created with its no-argument
            // constructor. A class that fails to load or does not implement
            // IVWComponentConfiguration is skipped, and only a load error is logged.
            Object configClass = classLoader.loadClass(className).newInstance();
            if (configClass != null && configClass instanceof IVWComponentConfiguration)
               m_classHashtable.put(((IVWComponentConfiguration)configClass).getName(), configClass);
         }
      }
      catch (Exception error) {
         VWDebug.logException(error);
      }
   }

   /**
    *  Create the UI controls to gather the administrator's input.
    */
   private void createControls(Vector adaptorNames) {
      try {
         setLayout(new GridBagLayout());
         GridBagConstraints gbCons = new GridBagConstraints();

         gbCons.anchor = GridBagConstraints.WEST;
         gbCons.gridwidth = 1;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.fill = GridBagConstraints.BOTH;
         gbCons.weightx = 1.0;
         gbCons.weighty = 0.3;
         gbCons.insets = new Insets(6, 6, 6, 6);
         // The three sections each get weighty 0.3 and fill BOTH, so extra height is shared among
         // them.
         add(getTopPanel(adaptorNames), gbCons);

         gbCons.gridy++;
         add(getMiddlePanel(), gbCons);

         gbCons.gridy++;
         add(getBottomPanel(), gbCons);
      }
      catch (Exception exception) {
         VWDebug.logException(exception);
      }
   }

   /**
    *  Get the panel containing the adaptor selection combo box and the Configure
    *  button.
    */
   private JPanel getTopPanel(Vector adaptorNames) {
      try {
         JPanel panel = new JPanel(new GridBagLayout());
         panel.setBorder(new VWTitledBorder(VWResource.Adaptor));

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.WEST;
         gbCons.gridwidth = 1;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0.0;
         gbCons.weighty = 0.0;
         gbCons.insets = new Insets(6, 6, 6, 6);
         panel.add(new JLabel(VWResource.Colon.toString(VWResource.Adaptor)), gbCons);

         // m_typeComboBox
         gbCons.gridwidth = GridBagConstraints.RELATIVE;
         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 1.0;
         m_typeComboBox = new JComboBox(adaptorNames);
         // The listener is attached at creation; initialize removes it around its own programmatic
         // selections.
         m_typeComboBox.addActionListener(this);
         panel.add(m_typeComboBox, gbCons);

         // m_configureButton
         gbCons.gridwidth = GridBagConstraints.REMAINDER;
         gbCons.anchor = GridBagConstraints.NORTHEAST;
         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0.0;
         m_configureButton = new JButton(VWResource.Configure);
         m_configureButton.addActionListener(this);
         panel.add(m_configureButton, gbCons);

         return panel;
      }
      catch (Exception exception) {
         VWDebug.logException(exception);
      }

      return null;
   }

   /**
    *  Get the panel containing basic adaptor configuration controls.
    */
   private JPanel getMiddlePanel() {
      try {
         JPanel panel = new JPanel(new GridBagLayout());
         panel.setBorder(new VWTitledBorder(VWResource.AdaptorProperties));

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.gridwidth = 1;
         gbCons.anchor = GridBagConstraints.WEST;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0.0;
         gbCons.weighty = 0.0;
         gbCons.insets = new Insets(6, 6, 6, 6);

         // m_concurrentThreadsTextField
         panel.add(new JLabel(VWResource.Colon.toString(VWResource.ConcurrentThreads)), gbCons);

         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 0.5;
         // These are the defaults shown when the descriptor has no value for the node: 1 thread,
         // polling rate 1000, submap "Malfunction".
         m_concurrentThreadsTextField = new JTextField("1");
         panel.add(m_concurrentThreadsTextField, gbCons);

         // m_pollingRateTextField
         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0.0;
         panel.add(new JLabel(VWResource.Colon.toString(VWResource.PollingRate)), gbCons);

         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 0.5;
         m_pollingRateTextField = new JTextField("1000");
         panel.add(m_pollingRateTextField, gbCons);

         // m_submapTextField
         gbCons.gridx = 0;
         gbCons.gridy++;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0.0;
         panel.add(new JLabel(VWResource.Colon.toString(VWResource.ExceptionSubmap)), gbCons);

         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 0.5;
         m_submapTextField = new JTextField("Malfunction");
         panel.add(m_submapTextField, gbCons);

         // m_startupModeComboBox
         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0.0;
         panel.add(new JLabel(VWResource.Colon.toString(VWResource.StartupMode)), gbCons);

         gbCons.gridx++;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 0.5;
         String []options = {VWResource.Automatic, VWResource.Manual};     // passed nls translated strings!!
         m_startupModeComboBox = new JComboBox(options);
         panel.add(m_startupModeComboBox, gbCons);

         return panel;
      }
      catch (Exception exception) {
         VWDebug.logException(exception);
      }

      return null;
   }

   /**
    *  Get the inset panel containing the JAAS credentials values.
    */
   private JPanel getBottomPanel() {
      try {
         JPanel panel = new JPanel(new GridBagLayout());
         panel.setBorder(new VWTitledBorder(VWResource.JAASCredentials));

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.gridwidth = 1;
         gbCons.anchor = GridBagConstraints.WEST;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0.0;
         gbCons.weighty = 0.0;
         gbCons.insets = new Insets(6, 6, 6, 6);

         {  // m_userNameTextField
            panel.add(new JLabel(VWResource.Colon.toString(VWResource.UserName)), gbCons);

            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 0.5;
            m_userNameTextField = new JTextField();
            panel.add(m_userNameTextField, gbCons);
         }

         {  // m_passwordField
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            panel.add(new JLabel(VWResource.Password), gbCons);

            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 0.5;
            m_passwordField = new JPasswordField();
            panel.add(m_passwordField, gbCons);
         }

         {  // m_configContextTextField
            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            panel.add(new JLabel(VWResource.Colon.toString(VWResource.ConfigurationContext)), gbCons);

            // The configuration context spans the three columns used by the name and password
            // cells in the row above.
            gbCons.gridwidth = 3;
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            m_configContextTextField = new JTextField();
            panel.add(m_configContextTextField, gbCons);
         }

         {  // Note
            // The note spans all four columns of the credentials grid.
            gbCons.gridwidth = 4;
            gbCons.gridx = 0;
            gbCons.gridy++;
            panel.add(new JLabel(VWResource.NoteSetComponentInfo), gbCons);
         }

         return panel;
      }
      catch (Exception exception) {
         VWDebug.logException(exception);
      }

      return null;
   }

   /**
    *  Get the value of the desired property from the component adaptor's component descriptor and update the specified
    *  control to reflect the value!
    *  @param componentDescriptorWrapper the wrapper that holds the component descriptor.
    *  @param parentNode the parent node of the node to be updated.
    *  @param control the control to update to reflect the value in the config file.
    *  @param nodeName the name of the node whose value we should retrieve and apply to the control.
    */
   private void updateControlValue(VWXMLWrapper componentDescriptorWrapper, Node parentNode, JComponent control, String nodeName) {
      // get the value of the node.
      String nodeValue = VWXMLWrapper.getNodeValue(parentNode, nodeName);
      if (nodeValue != null) {
         // A null node value leaves the control showing whatever it already had, such as the
         // built-in default.
         if (control instanceof JComboBox) {
            // is it the startup mode combo box? if then translate the key string
            // from the component descriptor into something meaningful (localized).
            if (control.equals(m_startupModeComboBox)) {
               // translate the current setting for startup mode.
               if (nodeValue.equals("automatic"))
                  nodeValue = VWResource.Automatic;
               else
                  nodeValue = VWResource.Manual;
            }

            // update the UI with the new value found in the config file.
            ((JComboBox)control).setSelectedItem(nodeValue);
         }
         else if (control instanceof JPasswordField) {
            // show a mask instead of the stored password.
            ((JPasswordField)control).setText(PASSWORD_MASK);
         }
         else if (control instanceof JTextField)
            ((JTextField)control).setText(nodeValue);
      }
   }

   /**
    *  Get the current string in the control and update the component descriptor with that value.
    *  @param componentDescriptorWrapper the wrapper that holds the component descriptor.
    *  @param parentNode the parent node of the node to be updated.
    *  @param control the control whose value to retrieve and apply to the named node in the config file.
    *  @param nodeName the name of the node whose value is to be set.
    *  @param label the name of the control in human readable form that will be reported if problems occur updating the config file.
    */
   private void updateWrapperValue(VWXMLWrapper componentDescriptorWrapper, Node parentNode, JComponent control, String nodeName, String label) throws Exception {
      String newValue = null;

      if (control instanceof JComboBox) {
         // get the value in the control.
         newValue = (String)((JComboBox)control).getSelectedItem();

         // is it the startup mode combo box? if then translate the localized
         // string back into the key string used in the component descriptor.
         if (control.equals(m_startupModeComboBox)) {
            // translate the current setting for startup mode.
            if (VWStringUtils.compare(newValue, VWResource.Automatic) == 0)
               newValue = "automatic";
            else
               newValue = "manual";
         }
      }
      else if (control instanceof JPasswordField) {
         newValue = new String(m_passwordField.getPassword());
         // If the field text equals the mask, the password was never retyped. newValue becomes
         // null, and because the password call passes a null label, nothing is written and no
         // error is raised.
         if (newValue != null && VWStringUtils.compare(newValue, PASSWORD_MASK) != 0) {
            // After trimming, an all-blank entry has length 0. It is neither encoded nor written,
            // and it raises no error because the label is null.
            newValue = newValue.trim();

            // encrypt the password retrieved from the UI.
            if (newValue.length() > 0) {
               // Only a non-empty, non-mask password goes through VWCapsule. The node receives
               // getStr() of the capsule, not the typed text.
               VWCapsule vwCapsule = new VWCapsule(newValue);
               newValue = vwCapsule.getStr();
            }
         }
         else
            newValue = null;
      }
      else if (control instanceof JTextField)
         newValue = ((JTextField)control).getText();

      // Empty values never overwrite the descriptor. When a label is given, they raise an error
      // naming that label instead. A value equal to the stored one writes nothing and leaves the
      // modified flag as it was.
      if (newValue != null && newValue.length() > 0) {
         // compare the retrieved value against what is present in the
         // config file.
         String oldValue = VWXMLWrapper.getNodeValue(parentNode, nodeName);
         // Only a real difference marks the panel modified, so re-saving unchanged data leaves
         // isModified() false.
         if (VWStringUtils.compare(oldValue, newValue) != 0) {
            // update the component descriptor with the new data.
            componentDescriptorWrapper.setNodeValue(parentNode, nodeName, newValue);

            // flag that the admin has changed the data.
            m_bIsModified = true;
         }
      }
      else if (label != null)
         throw new VWException("vw.toolkit.admin.property.integrator.VWConfigurationPanel.invalidConfigurationValue", "You must provide a valid value for the {0} property.", label);
   }

   /**
    * Execute the custom dialog box that will obtain and set the component descriptor data to be used by the adaptor
    * this PDS represents.
    */
   private void doGetComponentDescriptor()
   {
      try
      {
         IVWComponentConfiguration configurationModule = m_adaptorInfo.getComponentConfigurationClass();
         if (configurationModule != null) {
            // The module receives the current descriptor string and returns the edited one. A null
            // result leaves everything unchanged.
            String newComponentDescriptor = configurationModule.getComponentDescriptor(m_parentFrame, m_adaptorInfo.getComponentDescriptorString(), m_customClassLoader);
            if (newComponentDescriptor != null) {
               String oldComponentDescriptor = m_adaptorInfo.getComponentDescriptorString();
               // An identical descriptor returns early, so the modified flag is not set for a
               // no-op edit.
               if (oldComponentDescriptor != null && VWStringUtils.compare(oldComponentDescriptor, newComponentDescriptor) == 0)
                  return;

               // allow the data to be modified.
               m_adaptorInfo.setComponentDescriptor(newComponentDescriptor);
               // The controls are refreshed from the new descriptor, which replaces values typed
               // in the panel since the last sync.
               adaptorInfoChanged();

               // flag that the admin has changed the data.
               m_bIsModified = true;
            }
         }
         else {
            // Reached when no module has been chosen, for example after selecting an adaptor_name
            // entry that has no hashtable entry.
            VWMessageDialog.showOptionDialog(m_parentFrame, VWResource.CannotRetrieveAdaptorConfiguration, VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
         }
      }
      catch(Exception error)
      {
         VWDebug.logException(error);
         // Errors from the module's dialog are shown to the admin as well as logged.
         VWMessageDialog.showOptionDialog(m_parentFrame, error.getLocalizedMessage(), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
      }
   }

   /**
    * Helper method to validate an integer entry
    * @param textField the text field to get data from
    * @param label the user readable label of the text field
    * @param nMinValue the minimun allowable value of this integer
    * @throws Exception if invalid data
    */
   private void validateIntegerEntry(JTextField textField, String label, int nMinValue) throws Exception
   {
      int nValue = -1;
      try
      {
         // parseInt does not trim, so " 5" or an empty field is reported as not a valid integer.
         nValue = Integer.parseInt(textField.getText());
      }
      catch(Exception ex)
      {
         throw new VWException("vw.toolkit.admin.property.integrator.VWConfigurationPanel.invalidIntegerValue", "You must provide a valid integer value for the {0} property.", label);
      }

      // For example, with nMinValue 1, an entry of "0" fails here even though it parsed.
      if(nValue < nMinValue)
         throw new VWException("vw.toolkit.admin.property.integrator.VWConfigurationPanel.integerValueGreaterThanOrEqualTo", "You must provide an integer value greater than or equal to {0} for the {1} property.", Integer.toString(nMinValue), label);
   }
}

package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class provides the property panel for the VWRDBObjectNode tree node.
 * 
 */
@SuppressWarnings("serial")
public class VWRDBObjectPropertyPanel extends VWTaskPropertyPanel
{
   // Private class data.
   private VWRDBObjectNode    m_node            = null;
   /**
    * Built by addTabbedPane in the constructor before refresh runs, so every later method can
    * assume these three fields are non-null.
    */
   private VWTaskTabbedPane   m_tabbedPane      = null;
   private JTextField         m_objectName      = null;
   private JTextField         m_location        = null;
   
   private static final boolean REQUIRED     = true;
   /**
    * NOT_REQUIRED is declared for symmetry; both fields on this panel are added as REQUIRED.
    */
   private static final boolean NOT_REQUIRED = false;


   /**
    * Constructs a new rdb object property panel.
    *
    * @param node
    */
   public VWRDBObjectPropertyPanel(VWRDBObjectNode node)
   {
      setDoubleBuffered(true);
      setLayout(new BorderLayout());
      
      // Save a reference to the node.
      m_node = node;

      // This must come before refresh(true), because refresh dereferences the text fields that
      // this call creates.
      addTabbedPane();
      
      // Call refresh to force a refresh of the display with our data base contents.  
      // If an error occurs, it is reported by the refresh method.
      refresh(true);
   }
   
   /**
    * Calls this method to force a refresh of this entire tabbed pane.
    */
   public void refresh(boolean fullRefresh)
   {
      try
      {
         // Enable/Disable field based on state of the service.
         m_objectName.setEditable(!m_node.isServiceStarted());
         // The service state is asked for separately for each field, so a state change between the
         // two calls can leave the fields differing.
         m_location.setEditable(!m_node.isServiceStarted());

         // A partial refresh only updates editability and keeps whatever the user typed.
         if (fullRefresh) {
            // Reset to the user's values
            resetProperties();
         }
      }
      catch(Exception e)
      {
         // Errors are reported through the node rather than thrown, so the constructor never fails
         // because of refresh.
         m_node.displayError(e);
      }
   }
   
   /**
    * Adds a tabbed pane to this panel.
    */
   private void addTabbedPane()
   {
      m_tabbedPane = new VWTaskTabbedPane();
      
      // Add listener to monitor property changed events.
      m_tabbedPane.addVWTaskPropertyChangedListener(this);
      
      // Add the general panel tab.
      m_tabbedPane.addTab(VWResource.General, getGeneralPanel());

      // Add the tabbed pane to the main panel.
      add(m_tabbedPane, BorderLayout.CENTER);
   }
   
   /**
    * Returns a panel for the general tab of the property tabbed pane.
    * @return A properly constructed panel.
    */
   private VWTaskTabPanel getGeneralPanel()
   {
      VWTaskTabPanel mainPanel = new VWTaskTabPanel();
      mainPanel.setLayout(new GridBagLayout());
      GridBagConstraints gbConst = new GridBagConstraints();
      gbConst.fill = GridBagConstraints.HORIZONTAL;
      gbConst.anchor = GridBagConstraints.NORTHWEST;
      gbConst.gridwidth = 1;
      gbConst.gridheight = 1;
      gbConst.weightx = 0;
      gbConst.weighty = 0;
      // The insets give 4 pixels above and 10 on the left, so the icon sits apart from the panel
      // edge.
      gbConst.insets = new Insets(4, 10, 0, 0);
      gbConst.gridx = 0;
      gbConst.gridy = 0;
      
      // Create and add an icon.
      JLabel iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
      mainPanel.add(iconLabel, gbConst);
      
      // Create an internal panel.
      VWTaskTabPanel panel = new VWTaskTabPanel();
      panel.setLayout(new GridBagLayout());
      
      // Add the object name row.
      m_objectName = new JTextField("");
      // This starting editability is replaced by refresh, which goes by the service state instead
      // of the system flag.
      m_objectName.setEditable(!m_node.isSystemObject());
      // The field name doubles as its label text and is used for the required-field message, so
      // the resource string must be a readable label.
      m_objectName.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_rdbcfg_case1);
      panel.add(new JLabel(m_objectName.getName() + ":"), LABEL_CONSTRAINTS);
      panel.add(m_objectName, FIELD_CONSTRAINTS, REQUIRED);
      
      // Add the location row.
      m_location = new JTextField("");
      // Determine the right label based on RDB type
      if (m_node.isSQLServer()) {
        // The same data field ("location") is shown as a file group for SQL Server and as a table
        // space for every other database type.
        m_location.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.FileGroup);
      } else {
        m_location.setName(filenet.vw.apps.taskman.wfservices.resources.VWResource.TableSpace);
      }
      panel.add(new JLabel(m_location.getName() + ":"), LABEL_CONSTRAINTS);
      // Marked as required, so validation through the tabbed pane rejects an empty value before it
      // is applied.
      panel.add(m_location, FIELD_CONSTRAINTS, REQUIRED);
      
      
      // New set the grid bag constraints.
      gbConst.gridy = 1;
      gbConst.fill = GridBagConstraints.BOTH;
      gbConst.gridwidth = GridBagConstraints.REMAINDER;
      gbConst.weightx = 1;
      // The inner panel takes all the remaining width and height, so the rows stretch while the
      // icon keeps its size.
      gbConst.weighty = 1;
      
      // Add panel to the main panel.
      mainPanel.add(panel, gbConst);
      
      // Return the newly constructed panel.
      return mainPanel;
   }

   //
   // Interface action listener (called when an OK, Cancel, Apply or Reset button), is selected.
   //
   public void actionPerformed(ActionEvent event)
   {
      String actionCMD = event.getActionCommand();
      // The return value is discarded, so this call has no effect.
      event.getSource(); // button
      
      try
      {
         if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0 ||
            VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0)
         {
            // A failed validation has already been displayed, so nothing is applied and no
            // exception follows.
            if (validateProperties())
               applyProperties();
         }
         else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0 ||
                 VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0)
         {
            // Cancel and Reset both restore the node's values; neither closes anything here.
            resetProperties();
         }
         else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
         {
            m_node.displayHelp();
         }
      }
      catch(Exception ex)
      {  
         m_node.displayError(ex);
      }
   }
   
   //
   // Apply the changes in the panel to the node.
   //
   public void applyProperties() throws Exception
   {
      // Values are trimmed before they are stored. If the name is a duplicate this call throws, so
      // the location and the database stay unchanged.
      m_node.setObjectName(m_objectName.getText().trim());
      m_node.setLocation(m_location.getText().trim());
      // Written to the database right away, so Apply and OK both commit the changes.
      m_node.applyCDBChanges();
      
      // Send event to listeners that some properties were applied.
      taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
   }
   
   //
   // Reset the panel's contents using the given node.
   //
   public void resetProperties() throws Exception
   {
      m_objectName.setText(m_node.getObjectName());
      // Event id 1 signals applied properties and id 2 signals reset ones.
      m_location.setText(m_node.getLocation());

      // Send event to listeners that some properties were reset.
      taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
   }

   /**
    * Called to perform validation before applying changes.
    * 
    * @return A value of true is returned if properties are valid, otherwise false is returned.
    */
   private boolean validateProperties()
   {
      // Returns false after showing the first validation error, instead of letting it reach
      // actionPerformed.
      try
      {
         // Call method to validate the tabbed pane children.
         m_tabbedPane.validateProperties();     
      }
      catch(VWException err)
      {
         // Display error.
         m_node.displayError(err);
         
         // Return error flag.
         return false;
      }     
      
      // Return valid flag.
      return true;
   }
}

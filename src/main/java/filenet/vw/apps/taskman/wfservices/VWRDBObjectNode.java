package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataSet;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * This class implements the tree display node for a table space node for an RDB server.
 * 
 */
@SuppressWarnings("serial")
public class VWRDBObjectNode extends VWTaskBaseNode
{
   // private instance data...
   private VWWorkflowServicesNode      m_serviceNode     = null;
   /**
    * Null until a property panel is built, either by the data set constructor or through
    * setPropertyPanel; refresh() without arguments dereferences it directly, while the
    * two-argument refresh checks for null first.
    */
   private VWRDBObjectPropertyPanel    m_propertyPanel   = null;
   private VWCDB                       m_cdbData         = null;
   private VWCDBDataSet                m_dataSet         = null;
   /**
    * The name, location and server id start empty rather than null, so the getters return "" until
    * a data set is applied.
    */
   private String                      m_name            = "";
   private String                      m_location        = "";
   private String                      m_serverId        = "";
   /**
    * A system object keeps its delete icon hidden; it is false unless the data set constructor is
    * given true.
    */
   private boolean                     m_system          = false;
   
   protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("rdbobject_32.gif");
   protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("rdbobject_16.gif");


   /**
    * Constructs a new rdb object node without a data set.  No property panel
    * is created by this constructor.
    * @param serviceNode The parent service node.
    * @param serverId The server id.
    * @param taskCore Reference to the core data package.
    */
   public VWRDBObjectNode( VWWorkflowServicesNode serviceNode, String serverId, VWTaskCore taskCore )
      throws Exception
   {
      // Both constructors pass the same node type, NODE_TYPE_RDBOBJ, to the base node.
      super( NODE_TYPE_RDBOBJ, taskCore );
      
      VWDebug.logInfo("Constructing new rdb object node..");
      
      // Set the node icon.
      setIcon32(nodeIcon32);
      setIcon16(nodeIcon16);

      // Save service node and server id.
      m_serviceNode = serviceNode;
      // The server id kept here stays in use while no data set exists; setDataSet replaces it only
      // when it is given a non-null data set.
      m_serverId = serverId;
      m_system = false;

      // The data set is null here, so setDataSet leaves name and location empty, and since no
      // panel exists yet no panel refresh happens.
      refresh(serviceNode.getCDBData(), null);
   }

   /**
    * Constructs a new rdb object node passing in its data set from the cfg_rdb_object table.
    * @param serviceNode The parent service node.
    * @param dataSet Data set associated with this node.
    * @param system If true the system property is turned on.
    * @param taskCore Reference to the core data package.
    */
   public VWRDBObjectNode( VWWorkflowServicesNode serviceNode, VWCDBDataSet dataSet, boolean system,  
                           VWTaskCore taskCore )
     throws Exception
   {
      super( NODE_TYPE_RDBOBJ, taskCore );

      VWDebug.logInfo("Constructing rdb object node from existing dataset..");
      
      // Set the node icon.
      setIcon32(nodeIcon32);
      setIcon16(nodeIcon16);

      // Save service node and data set.
      m_serviceNode = serviceNode;
      m_system = system;

      // The refresh must run before the panel is built, because the panel constructor reads the
      // name and location back from this node.
      refresh(serviceNode.getCDBData(), dataSet);
      
      // Save and set the property panel.
      m_propertyPanel = new VWRDBObjectPropertyPanel(this);
      // If this constructor throws, refresh has already cleared the content pane's panel.
      getContentPane().setPropertyPanel(m_propertyPanel);
   }
   
   /**
    * Stores the configuration data set.
    * 
    * @param dataSet Data set to apply to this node.
    */
   public void setDataSet(VWCDBDataSet dataSet) throws VWException 
   {
      // Save the data set within the node.
      m_dataSet = dataSet;
      
      // A null data set is still stored, but the cached fields and the node text keep their
      // earlier values.
      if(m_dataSet != null)
      {
         // Save the content of data set in member variables.
         m_name = dataSet.getDataField("object_name").getValue();

         m_location = dataSet.getDataField("location").getValue();
         
         // The server id field is read with capitals ("Server_ID"), unlike the other two field
         // names.
         m_serverId = dataSet.getDataField("Server_ID").getValue();
         
         // Set the text of the node.
         super.setName(m_name);
      }
   }
   
   /**
    * Returns the configuration data set for this node.
    * 
    * @return Configuration data set of this rdb object node.
    */
   public VWCDBDataSet getDataSet()
   {
      return m_dataSet;
   }

   /**
    * Refreshes only the panel's editable state, not the field values; this throws a
    * NullPointerException (caught and displayed) if no panel exists.
    */
   public void refresh()
   {
      try
      {
         m_propertyPanel.refresh(false);
      }
      catch(Exception e)
      {
         displayError(e);
      }
   }
   
   /**
    * Refreshes all information about this node.
    * @param cdbData Connection to the table data base.
    * @param dataSet Data set to use for this node (i.e. from server cache).
    */
   public void refresh(VWCDB cdbData, VWCDBDataSet dataSet) throws Exception 
   {
      try
      {
         // Save a reference to the cdb data.
         VWDebug.logInfo("Refreshing rdb object node: " + getName());
         // The connection is stored before setDataSet, so even a failing data set leaves the new
         // connection in place.
         m_cdbData = cdbData;
   
         // Store the data set.
         setDataSet( dataSet );
         
         // See if we have a property panel to refresh.
         if ( m_propertyPanel != null )
         {
            // A full refresh, which overwrites any unapplied edits in the panel with the node's
            // current values.
            m_propertyPanel.refresh(true);
         }
      }
      catch(Exception e)
      {
         VWDebug.logError("Error while refreshing rdb object node.");
         
         // Since we got an error, we are going to remove our current property panel.  If we
         // leave a property panel up, any changes that are made will be applied to the data set
         // which will be removed (bad exception).
         getContentPane().setPropertyPanel(null);
         // The exception is rethrown, so constructors and callers still see the failure after the
         // panel has been removed.
         throw e;   
      }
   }
   
   /**
    * Deletes this node.
    */
   public void delete()
   {
      // Order matters: the data set is removed from the table first, then the tree node is
      // removed, and only then are the changes written to the database, so a failure while writing
      // leaves the node already out of the tree.
      try
      {
         // Delete the data set in the cfg_rdb_object table.
         m_cdbData.getRdbObjectTable().deleteDataSet(m_dataSet);
         
         // Delete the tree node.
         super.delete();
         
         // Apply changes to the data base.
         m_serviceNode.applyCDBChanges();
         
         // Clear member variable.
         m_propertyPanel = null;
      }
      catch(Exception e)
      {
         // Errors are shown to the user and never passed up to the caller.
         getTaskCore().displayError(e);
      }
   }

   /**
    * Sets the property panel for this node.
    * 
    * @param propertyPanel Reference to the property panel for this node.
    */
   public void setPropertyPanel(VWRDBObjectPropertyPanel propertyPanel)
   {
      // The panel is both cached here and shown in the content pane, so later refresh calls reach
      // the panel that is on screen.
      m_propertyPanel = propertyPanel;
      getContentPane().setPropertyPanel(m_propertyPanel);
   }

   /**
    * Returns state of the system flag.  A system object can not be deleted.
    * 
    * @return State of system flag.
    */
   public boolean isSystemObject() 
   {
      return m_system;
   }
   
   public boolean isSQLServer() {
     return m_serviceNode.isSQLServer();
   }
   
   /**
    * Returns the name of this object.
    */
   public String getObjectName() 
   {
      // This is the cached copy, which can differ from getName() only if the base node name is
      // changed elsewhere.
      return m_name;
   }

   /**
    * Sets the name of this object.
    * 
    * @param name The name of this object.
    * @exception VWException Any object names are duplicated.
    */
   public void setObjectName(String name) throws VWException 
   {
      // First of all, make sure we actually have a name change
      if ((null == m_name) || !m_name.equals(name))
      {
         // Ensure that we do not create any duplicate object names
         if (m_cdbData.getRdbObjectTable().hasDataSet(m_serverId, name))
         {
            // The duplicate check is per server: the same name under another server id is allowed.
            throw new VWException("vw.apps.taskman.wfservices.VWRDBObjectNode.InvalidObjectName",
                                  "An RDB object with the name {0} already exists.", name);
         }
         
         // Save a local copy of the new name.
         super.setName(name);
         // The tree text and the cached name change together, before the data set is written, so a
         // failure in setValue leaves the node showing the new name.
         m_name = name;
         
         // Update the underlying data set with the new name.
         if(m_dataSet != null)
            m_dataSet.getDataField("object_name").setValue(name);
      }
   }

   /**
    * Returns the location of this object.
    */
   public String getLocation() 
   {
      // Unlike setObjectName, setLocation does no duplicate or change check; every call overwrites
      // the value.
      return m_location;
   }

   /**
    * Sets the location for this object.
    * 
    * @param location Location for this object.
    * @exception VWException The data set could not be updated.
    */
   public void setLocation(String location) throws VWException 
   {
      // Save a local copy of the new location.
      m_location = location;
         
      // Update the underlying data set with the new location.
      if(m_dataSet != null)
         m_dataSet.getDataField("location").setValue(location);
   }

   /**
    * Returns a value indicating whether or not our parent
    * service has been started.
    * @return boolean
    */
   public boolean isServiceStarted() {
      return m_serviceNode.isStarted();
   }

   /**
    * Gets called from the property panel to apply changes to the
    * configuration data base.
    * @throws Exception
    */
   protected void applyCDBChanges() throws Exception {
      // Changes are written for the whole service, not only for this object's row.
      m_serviceNode.applyCDBChanges();
   }

   /**
    * Returns the name of this configuration object (what is drawn in the GUI).
    *
    * @return The configuration node name.
    */
   public String toString()
   {
      return getName();
   }
   
   /**
    * Displays the help associated with this node.
    */
   public void displayHelp()
   {
      // Launch the help page associated with this node.
      VWHelp.displayPage("taskmanager" + File.separator + "server_rdb.htm");
   }


   //
   // Interface action listener (called when menu item is selected).
   //
   public void actionPerformed(ActionEvent event)
   {
      String actionCMD = event.getActionCommand();
      
      try
      {
         // Determine what action is requested.
         if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.DELETE) == 0)
         {
            delete();
         }
         else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.PROPERTIES) == 0)
         {
         }
         else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
         {
            displayHelp();
         }
      }
      catch(Exception ex)
      {  
         VWDebug.logException(ex);
      }
   }
   
   //
   // Interface action listener (called to get tool bar actions).
   //
   public String[] getActions()
   {
      // Define the array of actions to appear on the tool bar.
      String[] actions = { VWTaskActionCommand.DELETE, "Add Separator",
                           VWTaskActionCommand.HELP };
      // "Add Separator" is a marker put between the tool bar buttons, not a command; PROPERTIES is
      // handled in actionPerformed but is not offered here.
      return actions;
   }
   
   //
   // Interface action listener (called to determine if here is action is enabled).
   //
   public boolean isActionEnabled(String actionCMD)
   {
      boolean retCode = true;
      
      // Every action reports as enabled here; whether deletion is possible is governed by
      // showDeleteIcon instead.
      return retCode;
   }
   
   /**
    * Method is called to determine if we support deleting the current node.
    */
   public boolean showDeleteIcon(){
      // We can only remove this node if it is not a system object and the
      // service has not been started. 
      return (
         (!m_system) && 
         (!m_serviceNode.isStarted()));
   }
}

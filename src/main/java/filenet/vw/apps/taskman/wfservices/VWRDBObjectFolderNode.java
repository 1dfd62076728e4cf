/*
 * Tree folder node that lists the RDB objects of one server id, taken from the RDB object table of
 * a component data block. refresh first deletes child nodes whose names no longer have a dataset.
 * It then, for each dataset, refreshes the child with an equal dataset or builds a new
 * VWRDBObjectNode, skipping "usr_data". Only non-system objects become tree children, while every
 * new one goes into a name-keyed map. newRDBObject gathers values through a property dialog, then
 * creates the dataset, adds the node and calls the service node's applyCDBChanges. actionPerformed
 * dispatches menu commands, and NEW is disabled while the service is started.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskDefaultTableModel;
import filenet.vw.apps.taskman.VWTaskFolderNode;
import filenet.vw.apps.taskman.VWTaskPropertyDialog;
import filenet.vw.apps.taskman.VWTaskTablePanel;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataSet;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBRdbObjectTable;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class VWRDBObjectFolderNode extends VWTaskBaseNode
{
   private VWWorkflowServicesNode   m_serviceNode;    // the service node that contains this folder
   private VWTaskDefaultTableModel  m_tableModel;
   private VWTaskTablePanel         m_tablePanel;
   private VWCDB                    m_cdbData;        // the Component Data Block data
   private VWCDBRdbObjectTable      m_rdbObjTable;    // rdb object table
   private String                   m_serverId;       // the server id of this PE
   /**
    * Also holds system objects, which are not tree children, so getRDBObject can return nodes the
    * tree does not show.
    */
   private HashMap                  m_rdbObjects;     // map of rdb objects keyed by name

   protected static final ImageIcon nodeIcon32 = VWTaskFolderNode.nodeIcon32;
   protected static final ImageIcon nodeIcon16 = VWTaskFolderNode.nodeIconClosed16;

   public VWRDBObjectFolderNode(VWWorkflowServicesNode serviceNode, 
                                VWCDB cdbData,
                                String serverId,
                                VWTaskCore taskCore)
      throws Exception
   {
      super(VWResource.RDBObjects, NODE_TYPE_FOLDER, taskCore);

      VWDebug.logInfo("Constructing rdb object folder node.");

      m_rdbObjects = new HashMap();

      setIcon32(nodeIcon32);
      setIcon16(nodeIcon16);

      m_serviceNode = serviceNode;
      m_serverId = serverId;

      m_tableModel = new VWTaskDefaultTableModel(this);
      m_tablePanel = new VWTaskTablePanel(m_tableModel);
      // The table model and panel exist before refresh runs from the constructor, which refreshes
      // the model.
      getContentPane().setTablePanel(m_tablePanel);

      refresh(cdbData);
   }

   public void refresh(VWCDB cdbData)
      throws Exception
   {
      try
      {
         VWDebug.logInfo("Refreshing rdb object folder node.");

         m_cdbData = cdbData;
         // The table is re-read on each refresh so later lookups and newRDBObject use the current
         // data block.
         m_rdbObjTable = m_cdbData.getRdbObjectTable();

         // remove any nodes that have been deleted from the CDB object
         for (Enumeration e = children(); e.hasMoreElements(); )
         {
            VWRDBObjectNode rdbNode = (VWRDBObjectNode)e.nextElement();
            if (m_rdbObjTable.hasDataSet(m_serverId, rdbNode.getObjectName()) == false)
            {
               rdbNode.delete();
               m_rdbObjects.remove(rdbNode.getObjectName());
            }
         }

         // rebuild child nodes for all the rdb objects defined in the CDB
         VWTaskBaseNode [] rdbNodes = findChildNodes(NODE_TYPE_RDBOBJ);   // existing rdb object child nodes
         VWCDBDataSet [] dataSets = m_rdbObjTable.getDataSets(m_serverId);
         if (dataSets != null)
         {
            for (int i = 0; i < dataSets.length; i++)
            {
               // a refresh does not recreate new node objects, it only calls the refresh method of existing child nodes
               VWRDBObjectNode rdbNode = null;
               if (rdbNodes != null)
               {
                  for (int j = 0; j < rdbNodes.length; j++)
                  {
                     // Existing nodes are matched by dataset equality, not by object name.
                     if (dataSets[i].equals(((VWRDBObjectNode)rdbNodes[j]).getDataSet()))
                     {
                        rdbNode = (VWRDBObjectNode)rdbNodes[j];
                        break;
                     }
                  }
               }

               if (rdbNode != null)
               {
                  rdbNode.refresh(m_cdbData, dataSets[i]);
               }
               else
               {
                  String objectName = dataSets[i].getDataField("object_name").getValue();
                  // "usr_data" never gets a node or a map entry.
                  if (objectName.equals("usr_data") == true)
                     continue;   // skip the usr_data object

                  rdbNode = new VWRDBObjectNode(m_serviceNode, dataSets[i], VWCDBRdbObjectTable.isSystemRDBObject(dataSets[i]), getTaskCore());
                  // System objects are kept only in m_rdbObjects and are not added to the tree.
                  if (rdbNode.isSystemObject() == false)
                     add(rdbNode, 1);
                  m_rdbObjects.put(rdbNode.getObjectName(), rdbNode);
               }
            }
         }

         if (m_tableModel != null)
            m_tableModel.refresh();

         nodeChanged();
      }
      catch (Exception e)
      {
         VWDebug.logError("Error while refreshing rdb object folder node.");
         // On failure the tree children are cleared and the exception is rethrown; m_rdbObjects
         // keeps its entries.
         removeAllChildren();
         throw e;
      }
   }

   public boolean isSQLServer()
   {
      return m_serviceNode.isSQLServer();
   }

   public VWRDBObjectNode getRDBObject(String objectName)
   {
      return (VWRDBObjectNode)m_rdbObjects.get(objectName);
   }

   public String toString()
   {
      return "RDB objects folder node toString() result";
   }

   public void displayHelp()
   {
      VWHelp.displayPage("taskmanager" + File.separator + "server_rdb.htm");
   }

   public void actionPerformed(ActionEvent event)
   {
      String actionCMD = event.getActionCommand();

      try
      {
         // Unrecognised commands do nothing, and errors from any command are only logged.
         if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.NEW) == 0)
            newRDBObject();
         else
         if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
            refresh(m_cdbData);
         else
         if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
            displayHelp();
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   public String [] getActions()
   {
      // REFRESH is handled by actionPerformed but is not in this list.
      String actions[] = new String []
      {
         VWTaskActionCommand.NEW,
         "Add Separator",
         VWTaskActionCommand.HELP,
      };

      return actions;
   }

   public boolean isActionEnabled(String actionCMD)
   {
      // NEW is enabled only while the service is not started; every other action is always
      // enabled.
      if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.NEW) == 0)
         return (m_serviceNode.isStarted()) ? false : true;

      return true;
   }

   private void newRDBObject()
   {
      try
      {
         // The node is built before any dataset exists, so cancelling the dialog discards it
         // without touching the table.
         VWRDBObjectNode rdbNode = new VWRDBObjectNode(m_serviceNode, m_serverId, getTaskCore());
         VWRDBObjectPropertyPanel propertyPanel = new VWRDBObjectPropertyPanel(rdbNode);
         VWTaskPropertyDialog dialog = new VWTaskPropertyDialog(getTaskCore().getMainFrame(), propertyPanel, VWResource.NewRDBObject);

         dialog.setVisible(true);
         if (dialog.getUserChoice() == JOptionPane.OK_OPTION)
         {
            // create a new cdb dataset for this rdb object
            VWCDBDataSet dataSet = m_rdbObjTable.createDataSet(m_serverId, rdbNode.getObjectName(), rdbNode.getLocation());

            // configure the node with that dataset
            rdbNode.setDataSet(dataSet);
            rdbNode.setPropertyPanel(propertyPanel);

            // add this node as a child
            add(rdbNode, 1);
            m_rdbObjects.put(rdbNode.getObjectName(), rdbNode);

            // tell the table to refresh
            m_tableModel.refresh();

            // apply changes to the CDB object
            m_serviceNode.applyCDBChanges();
         }

         dialog.dispose();
      }
      catch (Exception ex)
      {
         // Failures from the dialog, dataset creation or applyCDBChanges are shown to the user
         // rather than thrown.
         displayError(ex);
      }
   }
}

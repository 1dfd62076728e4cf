package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskFolderNode;
import filenet.vw.apps.taskman.VWTaskTablePanel;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataSet;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBRdbObjectTable;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBServerProcessesTable;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBServerTable;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * This is a folder holder for the additional process engine server nodes.
 * @see VWTaskFolderNode
 * @see VWTaskBaseNode
 * 
 */
@SuppressWarnings("serial")
public class VWServerFolderNode extends VWTaskBaseNode
{  // Private class data.
   private VWWorkflowServicesNode   m_serviceNode     = null;
   private VWServerFolderTableModel m_tableModel      = null;
   private VWTaskTablePanel         m_tablePanel      = null;
   private VWCDB                    m_cdbData         = null;
   private VWCDBServerTable         m_serverTable     = null;
   private VWServerNode             m_rootServer      = null;
   /**
    * The domain id is read from the service 0 data set; only servers whose Domain_ID equals it are
    * shown under this folder.
    */
   private String                   m_service0DomainId= null;


   protected static final ImageIcon nodeIcon32 = VWTaskFolderNode.nodeIcon32;
   protected static final ImageIcon nodeIcon16 = VWTaskFolderNode.nodeIconClosed16;

   

   /**
    * Constructs a new VWServerFolder node.
    */
   public VWServerFolderNode(VWWorkflowServicesNode serviceNode, VWCDB cdbData, VWTaskCore taskCore)
      throws Exception
   {
      // Folder nodes use NODE_TYPE_FOLDER, while the server child nodes are looked up as
      // NODE_TYPE_WFSERVER.
      super(VWResource.AdditionalProcessEngines, NODE_TYPE_FOLDER, taskCore);
      
      // Set the node icon.
      setIcon32(nodeIcon32);
      setIcon16(nodeIcon16);
      
      // Save a back reference to our service node.
      m_serviceNode = serviceNode;

      // Create table model and table panel.
      m_tableModel = new VWServerFolderTableModel(this);
      // The table model must exist before refresh, because initalizeServerNodes refreshes it at
      // the end.
      getContentPane().setTablePanel(new VWTaskTablePanel(m_tableModel));
      
      // Set the database contents.
      refresh(cdbData);
   }
   
   /**
    * Called to refresh this node and it's children.
    * 
    * @param cdbData Reference to the database contents.
    */
   public void refresh(VWCDB cdbData) throws VWException 
   {
     // Save the data base and let the set method apply all contents.
     setCDB(cdbData);
   }

   /**
    * Returns the name of this object (what is drawn in the GUI).
    *
    * @return name of additional process engine folder.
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
      VWHelp.displayPage("taskmanager" + File.separator + "server_add_pe.htm");
   }


   public VWServerNode getRootServer() {
     // Null until a root server is found in the server table; addAdditionalPEServer dereferences
     // it for SQL Server databases.
     return m_rootServer;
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
         if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.NEW) == 0)
         {
            addAdditionalPEServer();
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
      String[] actions = { VWTaskActionCommand.NEW, "Add Separator",
                           VWTaskActionCommand.HELP };
      return actions;
   }
   
   //
   // Interface action listener (called to determine if here is action is enabled).
   //
   public boolean isActionEnabled(String actionCMD)
   {
      boolean retCode = true;
      
      // Determine if action enabled.
      if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.NEW) == 0)
      {
         // New servers can be added only while the service is stopped.
         retCode = !m_serviceNode.isStarted();
      }
      
      return retCode;
   }
   
   /**
    * Sets the database contents for this node.
    */
   private void setCDB(VWCDB cdb) throws VWException 
   {
      // If the service 0 data set or its Domain_ID is missing, the calls below throw after the
      // connection has already been replaced.
      m_cdbData = cdb;

      // Get the SERVICE 0 domain id.
      m_service0DomainId = m_cdbData.getVWServiceTable().getDataSet("0").getDataField("Domain_ID").getValue();

      // Get the server table.
      m_serverTable = m_cdbData.getServerTable();     

      // Refresh the server child nodes.
      initalizeServerNodes();
   }
   
   /**
    * Synchronizes the server child nodes with the data sets in the server table.
    */
   private void initalizeServerNodes() throws VWException 
   {
      VWCDBDataSet dataSet;
      String serverName;
      String domainId;
      
      // Delete any child nodes that no longer have a data set in our server table.  This
      // should only happen when the database changes between refreshes.
      VWTaskBaseNode[] children = findChildNodes(NODE_TYPE_WFSERVER);
      // Children are matched by node name against the table key, so renaming a node outside the
      // table would make it be deleted here.
      if(children != null)
      {
         for(int i = 0; i < children.length; i++)
         {
            if (! m_serverTable.hasDataSet(children[i].getName()))
            {
               children[i].delete();
            }
         }
      }
      
      // Determine the appropriate action for each of the data sets in the server table.
      VWCDBDataSet[] dataSets = m_serverTable.getDataSets();
      if(dataSets != null)
      {
         // For each data set, create a node in our folder.
         for(int i = 0; i < dataSets.length; i++)
         {
            // Each data set is handled in its own try block, so one bad row is displayed and
            // skipped while the others still load.
            try
            {
               // Get the current data set (server).
               dataSet = dataSets[i];
               
               // Determine which service this server is a member of.
               domainId = dataSet.getDataField("Domain_ID").getValue();
               
               // If this data set belongs to our service.
               if (domainId.equals(m_service0DomainId))
               {
                  VWServerNode serverNode = null;
                  
                  // Get its server name.
                  serverName = dataSet.getDataField("server_name").getValue();
                  
                  // See if we have a server node with this name.
                  serverNode = (VWServerNode) findChildNode(NODE_TYPE_WFSERVER, serverName);
                  if(serverNode != null)
                  {
                     // Update the data set.
                     serverNode.refresh(m_cdbData);
                  }
                  else
                  {
                     // The root server is kept out of the child list, so findChildNode never finds
                     // it; it is matched here by name instead so that no second copy is created.
                     if ((null != m_rootServer) && (m_rootServer.getName().equals(serverName)))
                     {
                        m_rootServer.refresh(m_cdbData);
                     }
                     else
                     {
                        // The server node was not found, so add a new one.
                        serverNode = new VWServerNode(m_serviceNode, m_cdbData, serverName, getTaskCore());
                        // A new root server is only remembered and never added as a visible child,
                        // so the folder lists only the additional servers.
                        if (serverNode.isRootServer())
                        {
                           m_rootServer = serverNode;
                        }
                        else
                        {
                           add(serverNode);
                        }
                     }
                  }
               }
            }
            catch(Exception e)
            {
               displayError(e);
            }
         }
      }
      
      // Insure table panel is up-to-date.
      if(m_tableModel != null)
         m_tableModel.refresh();
   }
   
   /**
    * Adds an additional FileNet P8 Process Engine instance to this service and 
    * adds its server node to our tree.
    */
   private void addAdditionalPEServer() throws Exception 
   {
      VWCDBDataSet dataSet = null;
      // Instantiate the new appliaction server dialog.
      VWIMSNewAppServerDlg dlg = new VWIMSNewAppServerDlg(getTaskCore().getMainFrame(), m_serviceNode.getDefaultDatasetPath(), m_cdbData, getTaskCore());
      dlg.show();
      
      // A user action of 0 means the dialog was confirmed; any other value adds nothing.
      if(dlg.getUserAction() == 0)
      {
         // First Add a "root" server table entry.
         dataSet = m_serverTable.createDataSet(dlg.getServerName());
         // The Server_ID assigned by the table becomes the key for every row created below.
         String sNewServer_ID = dataSet.getDataField("Server_ID").getValue();

         // Now add Server to Database Mapping to cfg_rdb_server
         dataSet = m_cdbData.getServerRelDBTable().createDataSet(sNewServer_ID);
         String sNewDatabase_ID = dataSet.getDataField("Database_ID").getValue();

         // Add the connection entry in the table specific to the database type.
         if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_ORACLE) // Oracle RDB is 0.
         {
           m_cdbData.getRdbOracleTable().createDataSet(sNewDatabase_ID);
         }
         else if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSSQL) // SQL Server RDB is 3.
         {
           // The remote server is the root server's remote server, or the root server itself.
           String remoteServerName = "";
           // If the root server has no SQL remote server name, the root server's own name is used
           // in its place.
           if (!getRootServer().getSqlRemoteServerName().equals("")) {
              remoteServerName = getRootServer().getSqlRemoteServerName();
           } else {
              remoteServerName = getRootServer().getName();
           }
           m_cdbData.getRdbMSSQLTable().createDataSet(sNewDatabase_ID, remoteServerName, dlg.getSQLInstanceName());  
         } 
         else if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSODBC) // SQL Azure is 5.
         {
           // No remote server for Azure.
           m_cdbData.getRdbMSSQLTable().createDataSet(sNewDatabase_ID, null, null);
         } 
         else if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_DB2) { // DB2 is RDB type 4.
              m_cdbData.getRdbDB2Table().createDataSet(sNewDatabase_ID);
         }
         // These tables are all local and need to be added for additional application servers.
         VWCDBRdbObjectTable mRdbObjTable = m_cdbData.getRdbObjectTable();
         // Database types other than DATABASE_TYPE_ORACLE, DATABASE_TYPE_MSSQL, DATABASE_TYPE_DB2
         // and DATABASE_TYPE_MSODBC get no rdb object rows at all.
         if (m_cdbData.getDatabaseType() != VWCDB.DATABASE_TYPE_MSSQL && m_cdbData.getDatabaseType() != VWCDB.DATABASE_TYPE_MSODBC) { // All RDB types other than MSSQL and Azure.
            if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_ORACLE) // Oracle RDB is 0.
            {
               mRdbObjTable.createDataSet(sNewServer_ID, "tmp_data", dlg.getTempDBName());
               mRdbObjTable.createDataSet(sNewServer_ID, "fn_data", dlg.getFileGroup());
               // Both tmp_data and usr_data are set from the temp database name.
               mRdbObjTable.createDataSet(sNewServer_ID, "usr_data", dlg.getTempDBName());        
               // The following line is for Oracle RDB type ONLY!!!
               mRdbObjTable.createDataSet(sNewServer_ID, "fn_index.vw", dlg.getIndexFileGroup());
            } else if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_DB2){ // DB2 is RDB type 4.
               mRdbObjTable.createDataSet(sNewServer_ID, "db_name", dlg.getDBName());
               mRdbObjTable.createDataSet(sNewServer_ID, "fn_data", dlg.getFileGroup());
            } // DB2
         } else {
            // The following lines are SQL Server and Azure RDB types ONLY!
            mRdbObjTable.createDataSet(sNewServer_ID, "tmp_data", dlg.getTempDBName());
            mRdbObjTable.createDataSet(sNewServer_ID, "fn_data", dlg.getFileGroup());
            mRdbObjTable.createDataSet(sNewServer_ID, "usr_data", dlg.getTempDBName());
            mRdbObjTable.createDataSet(sNewServer_ID, "db_name", dlg.getDBName());
            if (m_cdbData.getDatabaseType() == VWCDB.DATABASE_TYPE_MSODBC) {
               // The following is a custom property specific to Azure only.
               mRdbObjTable.createDataSet(sNewServer_ID, "data_source_name", dlg.getDataSourceName());
            }
         }
                  
         // cfg_server_networks and cfg_server_services tables.
         m_cdbData.getServerNetworksTable().createDataSet(sNewServer_ID, dlg.getIPAddress());
         m_cdbData.getServerServicesTable().createDataSet(sNewServer_ID);

         // cfg_server_processes table.
         VWCDBServerProcessesTable serverProcessesTable = m_cdbData.getServerProcessesTable();
         // The arguments after the command and server id are the table's numeric columns, kept in
         // pairs for the shutdown steps and the start steps; they must stay the same for every new
         // server.
         serverProcessesTable.createDataSet("EBR_setst -s offline", sNewServer_ID, "1", "5", "-1", "1");
         serverProcessesTable.createDataSet("gti server", sNewServer_ID, "0", "5", "5", "0");
         serverProcessesTable.createDataSet("EBR_setst -s offline", sNewServer_ID, "1", "3", "-1", "1");
         serverProcessesTable.createDataSet("gti server", sNewServer_ID, "0", "3", "5", "0");
         serverProcessesTable.createDataSet("fn_build -a -q /fnsw/local/logs/fn_build/fn_build.log", sNewServer_ID, "0", "2", "-1", "1");
         serverProcessesTable.createDataSet("flush_act_log", sNewServer_ID, "2", "1", "-1", "1");
         serverProcessesTable.createDataSet("flush_index_act_log index_sync", sNewServer_ID, "1", "1", "-1", "1");
         // The Windows and non-Windows lists differ in script names and in the number of entries:
         // the Windows list adds fn_trapd.exe, and ims_start uses 7 there instead of 6.
         if (VWTaskCore.isWindowsOS())
         {         
            serverProcessesTable.createDataSet("ims_stop.bat", sNewServer_ID, "0", "1", "107", "3");
            serverProcessesTable.createDataSet("ims_start.bat", sNewServer_ID, "7", "0", "16", "3");
            serverProcessesTable.createDataSet("fn_trapd.exe", sNewServer_ID, "6", "0", "-1", "0");
            serverProcessesTable.createDataSet("fn_snmpd.exe", sNewServer_ID, "5", "0", "-1", "0");
         }
         else
         {         
            serverProcessesTable.createDataSet("ims_stop", sNewServer_ID, "0", "1", "107", "3");
            serverProcessesTable.createDataSet("ims_start", sNewServer_ID, "6", "0", "16", "3");
            serverProcessesTable.createDataSet("fn_snmpd_start", sNewServer_ID, "5", "0", "-1", "0");
         }
         serverProcessesTable.createDataSet("EBR_setst -s online", sNewServer_ID, "4", "0", "-1", "1");
         serverProcessesTable.createDataSet("gti server", sNewServer_ID, "3", "0", "5", "0");
         serverProcessesTable.createDataSet("perf_mon -f/fnsw/local/sd/perf_mon.script -f/fnsw/lib/perf/perf_mon.script", sNewServer_ID, "2", "0", "-1", "0");
         serverProcessesTable.createDataSet("fn_util mk_links", sNewServer_ID, "1", "0", "-1", "1");
         serverProcessesTable.createDataSet("fn_build -a -q /fnsw/local/logs/fn_build/fn_build.log", sNewServer_ID, "0", "0", "-1", "1");

         // Create the VWServer entry for the new server.
         m_cdbData.getVWServerTable().createDataSet(sNewServer_ID, "0");

         // Create a new application server.
         VWServerNode serverNode = new VWServerNode(m_serviceNode, m_cdbData, dlg.getServerName(), getTaskCore());
            
         // Add the node to our Application Services folder node.
         add(serverNode);

         // Force the node to be expanded so that the user can see it's creation.
         getTaskCore().expandNode(this, true);
            
         // Update the new server cache.
         m_serviceNode.updateNewServerCache(dlg.getServerName());
            
         // Insure table panel is up-to-date.
         if(m_tableModel != null)
            m_tableModel.refresh();
            
         // Flush the changes to the server table.
         m_serviceNode.applyCDBChanges();
      }
   }
}

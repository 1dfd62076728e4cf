package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDB;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataField;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBDataSet;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBServerTable;
import filenet.vw.apps.taskman.wfservices.cdb.VWCDBTable;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 *  This class defines a Server node in the workflow services tree.
 *  It is responsible for creating sub-nodes that represent DataSets
 *  and database objects.
 */
public class VWServerNode extends VWTaskBaseNode
{
    private VWWorkflowServicesNode m_serviceNode = null;

    private VWServerPropertyPanel m_propertyPanel = null;

    private VWCDB m_cdbData = null;

    private VWCDBServerTable m_serverTable = null;

    private boolean m_isRootServer = true;

    /** Database objects node. All real-time components are children of this node. */
    private VWRDBObjectFolderNode m_rdbObjects = null;

    private VWCDBDataField ServerNameField = null;

    private VWCDBDataField ServerNumField = null;

    private VWCDBDataField ServerIdField = null;

    private VWCDBDataField ServerTypeField = null;

    private VWCDBDataField ServerIPField = null;

    private VWCDBDataField DatabaseIdField = null;

    private VWCDBDataField SqlRemoteServerNameField = null;

    private VWCDBDataField SqlInstanceNameField = null;

    private VWCDBDataField OraVersionNumberField = null;

    private VWCDBDataField DB2PasswordExpField = null;

    private VWCDBDataField DB2NotifyAdminField = null;

    /** 32x32 image icon for nodes of this type */
    protected final static ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("server_32.gif");

    /** 16x16 image icon for nodes of this type */
    protected final static ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("server_16.gif");

    /**
     * Constructor
     * 
     * @param serviceNode
     *            reference to the VWWorkflowServicesNode
     * @param cdbData
     *            reference to the cdb data object
     * @param serverName
     *            name of the server node
     * @param taskCore
     *            reference to the task core object
     * @throws Exception
     */
    public VWServerNode(VWWorkflowServicesNode serviceNode, VWCDB cdbData, String serverName, VWTaskCore taskCore) throws Exception
    {
        super(serverName, NODE_TYPE_WFSERVER, taskCore);
        VWDebug.logInfo("Constructing server node.");
        setIcon32(nodeIcon32);
        setIcon16(nodeIcon16);
        m_serviceNode = serviceNode;
        refresh(cdbData);
    }

    /**
     * Returns a reference to the VWWorkflowServicesNode for this server node.
     * 
     * @return VWWorkflowServicesNode for this server node.
     */
    public VWWorkflowServicesNode getServiceNode()
    {
        return m_serviceNode;
    }

    public void refresh()
    {
        // This overload assumes an earlier refresh(VWCDB) built the property panel; before that,
        // or after delete() clears it, m_propertyPanel is null and this call throws.
        m_propertyPanel.refresh(false);
        refreshChildren();
    }

    /**
     * This method refreshes/loads this node and its folder nodes based on
     * the VWCDB data passed in the parameter. If this is a first time load, a
     * new property panel gets created and set on the content panel.
     */
    public void refresh(VWCDB cdbData) throws Exception
    {
        VWDebug.logInfo("Refreshing server node: " + getName());
        m_cdbData = cdbData;
        try
        {
            initDataFields();
            // Server type "0" marks the root server, so any other code, including an empty value,
            // makes this a secondary server that gets no data sets folder and may be deleted.
            m_isRootServer = ServerTypeField.getValue().equals("0");

            /**
             * Refresh the Data Sets (root server, NON LDAP only) and the RDB
             * Objects that correspond to this server.
             */
            refreshFolderNodes();

            // The property panel is built only on the first successful load; later calls reuse it
            // and just reload its values, so the content panel keeps the same component.
            if (m_propertyPanel == null)
            {
                /**
                 * Create the property panel here and set it on the content
                 * panel.
                 */
                m_propertyPanel = new VWServerPropertyPanel(this);
                getContentPane().setPropertyPanel(m_propertyPanel);
            }
            m_propertyPanel.refresh(true);
        }
        catch (Exception e)
        {
            /**
             * Exception while loading a server node. Reset the property panel
             * reference on the content panel to null and also remove all the
             * children nodes.
             */
            VWDebug.logError("Error while refreshing server node: " + getName());
            // On failure the node is left with no property panel and no children, so a half-loaded
            // server is never shown; the exception is still rethrown to the caller.
            getContentPane().setPropertyPanel(null);
            removeAllChildren();
            throw e;
        }
    }

    /**
     * Refreshes the folder nodes for this server node, creating them if they
     * do not exist yet.
     */
    public void refreshFolderNodes()
    {
        /**
         * If its a NON-LDAP installation and this is the root server, then the
         * data sets folder is refreshed or added under this node.
         */
        if (isRootServer() && !m_serviceNode.isLDAPSecurity())
        {
            try
            {
                // The data sets folder is found by its display name, so renaming the
                // VWResource.DataSets string would make every refresh add a second folder instead
                // of reloading the first.
                VWDataSetFolderNode dataSets = (VWDataSetFolderNode) findChildNode(VWResource.DataSets);
                if (dataSets != null)
                    dataSets.refresh(m_cdbData);
                else
                {
                    dataSets = new VWDataSetFolderNode(m_serviceNode, ServerIdField.getValue(), getTaskCore());
                    // Both folders are inserted at index 1, so whichever is added later sits above
                    // the other, directly after the first child.
                    add(dataSets, 1);
                }
            }
            catch (Exception e)
            {
                // Each folder is refreshed in its own try block, so a failure in the data sets
                // folder is reported and the RDB objects folder is still refreshed.
                displayError(e);
            }
        }

        try
        {
            if (m_rdbObjects != null)
                m_rdbObjects.refresh(m_cdbData);
            else
            {
                m_rdbObjects = new VWRDBObjectFolderNode(m_serviceNode, m_cdbData, ServerIdField.getValue(), getTaskCore());
                add(m_rdbObjects, 1);
            }
        }
        catch (Exception e)
        {
            displayError(e);
        }
    }

    /**
     * Deletes from the database the server and all associated rows created in
     * various other tables. It then tells the parent node to delete the child
     * node and apply these changes to the persist layer.
     */
    public void delete()
    {
        try
        {
            if (displayConfirmation(VWResource.DeletePEConfirmation))
            {
                /** Delete from the server table */
                String serverId = ServerIdField.getValue();
                String databaseId = DatabaseIdField.getValue();

                // Every row keyed by this server id is removed from each server table before the
                // node itself is removed; the Oracle or MS SQL rows are then removed by database
                // id, which is read before any deletion.
                m_cdbData.getServerTable().deleteDataSets(serverId);

                m_cdbData.getServerNetworksTable().deleteDataSets(serverId);

                m_cdbData.getServerRelDBTable().deleteDataSets(serverId);

                m_cdbData.getServerDatasetTable().deleteDataSets(serverId);

                m_cdbData.getRdbObjectTable().deleteDataSets(serverId);

                m_cdbData.getServerServicesTable().deleteDataSets(serverId);

                m_cdbData.getServerProcessesTable().deleteDataSets(serverId);

                m_cdbData.getVWServerTable().deleteDataSets(serverId);

                /** Database type references */
                if (m_serviceNode.getDatabaseType() == VWCDB.DATABASE_TYPE_ORACLE)
                {
                    m_cdbData.getRdbOracleTable().deleteDataSets(databaseId);
                }
                else
                {
                    m_cdbData.getRdbMSSQLTable().deleteDataSets(databaseId);
                }

                // The tree node is removed before the changes are persisted; if persisting throws,
                // the node is already gone and the error is only displayed.
                super.delete();
                /** Call refresh cdb changes for the workflow services node */
                m_serviceNode.applyCDBChanges();
                // The panel is dropped so a later refresh(VWCDB) builds a fresh one, and the
                // no-argument refresh() cannot be used until then.
                m_propertyPanel = null;
            }
        }
        catch (Exception e)
        {
            getTaskCore().displayError(e);
        }
    }

    /**
     * Returns the RDB Object with the given name.
     */
    public VWRDBObjectNode getRDBObject(String objectName)
    {
        // m_rdbObjects is set only by refreshFolderNodes(), so these lookups throw if that folder
        // was never created.
        return m_rdbObjects.getRDBObject(objectName);
    }

    /**
     * Return the location of the RDB Object with the given name.
     */
    public String getRDBObjectLocation(String objectName)
    {
        VWRDBObjectNode rdbObj = m_rdbObjects.getRDBObject(objectName);
        // An unknown object name gives an empty location rather than null.
        return rdbObj != null ? rdbObj.getLocation() : "";
    }

    /**
     * Set the location of the RDB Object with the given name.
     */
    public void setRDBObjectLocation(String objectName, String location) throws VWException
    {
        VWRDBObjectNode rdbObj = m_rdbObjects.getRDBObject(objectName);
        if (rdbObj != null)
            rdbObj.setLocation(location);
    }

    /**
     * Displays context sensitive Help specific to this node.
     */
    public void displayHelp()
    {
        VWHelp.displayPage("taskmanager" + File.separator + "server.htm");
    }

    /**
     * Tells if this server node represents the root server.
     * 
     * @return true if this is the root server.
     */
    public boolean isRootServer()
    {
        return m_isRootServer;
    }

    /**
     * Tells if the workflow service has started.
     * 
     * @return true if the service has started.
     */
    public boolean isServiceStarted()
    {
        return m_serviceNode.isStarted();
    }

    /**
     * This method applies the current state of the workflow model to the CDB
     * objects and asks them to make the changes persistent in the database.
     * 
     * @throws Exception
     */
    protected void applyCDBChanges() throws Exception
    {
        m_serviceNode.applyCDBChanges();
    }

    /**
     * @see java.lang.Object#toString() Returns the name of this server node.
     */
    public String toString()
    {
        return getName();
    }

    /** Set the name. */
    public void setName(String name)
    {
        super.setName(name);
        // The name field is null until initDataFields() has run, so an early rename changes only
        // the tree node's name.
        if (ServerNameField != null)
            ServerNameField.setValue(name);
    }

    /** Return the server type. */
    public String getServerType()
    {
        // The server type code is parsed as an integer, so a missing or non-numeric value throws
        // NumberFormatException.
        return VWCDBTable.decipherCode(Integer.parseInt(ServerTypeField.getValue()), VWCDBTable.SERVER_TYPE);
    }

    /** Return the IP Address. */
    public String getIPAddress()
    {
        return ServerIPField.getValue();
    }

    /** Set the IP Address. */
    public void setIPAddress(String ip)
    {
        ServerIPField.setValue(ip);
    }

    /** Get the remoter server name for sql */
    public String getSqlRemoteServerName()
    {
        return SqlRemoteServerNameField.getValue();
    }

    /** Set the remoter server name for sql */
    public void setSqlRemoteServerName(String serverName)
    {
        SqlRemoteServerNameField.setValue(serverName);
    }

    /** Returns the instance name for sql service */
    public String getSqlInstanceName()
    {
        return SqlInstanceNameField.getValue();
    }

    /** Set the instance name for the sql service */
    public void setSqlInstanceName(String instanceName)
    {
        SqlInstanceNameField.setValue(instanceName);
    }

    /** Returns the Oracle version number */
    public String getOraVersionNumber()
    {
        return OraVersionNumberField.getValue();
    }

    /** Set the Orace version number */
    public void setOraVersionNumber(String version)
    {
        OraVersionNumberField.setValue(version);
    }

    /** Returns the DB2 password expires */
    public String getDB2PasswordExpires()
    {
        return DB2PasswordExpField.getValue();
    }

    /** Set the DB2 password expires */
    public void setDB2PasswordExpirers(String value)
    {
        DB2PasswordExpField.setValue(value);
    }

    /** Returns the DB2 admin notification */
    public String getDB2NotifyAdmin()
    {
        return DB2NotifyAdminField.getValue();
    }

    /** Set the DB2 admin notification */
    public void setDB2NotifyAdmin(String value)
    {
        DB2NotifyAdminField.setValue(value);
    }

    /**
     * Handles the action commands for this node.
     * 
     * @param event
     *            The action event triggered by the command
     */
    public void actionPerformed(ActionEvent event)
    {
        /** Get the action command string */
        String actionCMD = event.getActionCommand();

        try
        {
            /**
             * Test each action and call corresponding method.
             */
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.DELETE) == 0)
                delete();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.PROPERTIES) == 0)
            {
                // Do nothing
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
                displayHelp();
        }
        catch (Exception ex)
        {
            getTaskCore().displayError(ex);
        }
    }

    public String[] getActions()
    {
        ArrayList actions = new ArrayList();

        // Deletion and its separator appear in the menu only when the AllowServerDeletion property
        // is set; Help is always offered.
        if (getBooleanProperty("TaskManager.ProcessService.AllowServerDeletion"))
        {
            actions.add(VWTaskActionCommand.DELETE);
            actions.add("Add Separator");
        }
        actions.add(VWTaskActionCommand.HELP);
        return (String[]) actions.toArray(new String[0]);
    }

    /**
     * Tells whether a action command should be enabled or not.
     */
    public boolean isActionEnabled(String actionCMD)
    {
        /** Test each action and call corresponding method */
        if (actionCMD.equals(VWTaskActionCommand.DELETE))
        {
            /**
             * If it is the primary server or service has started, do not show
             * enable delete action
             */
            return this.showDeleteIcon();
        }

        return true;
    }

    /** Returns true if the delete action icon should be shown on this node */
    public boolean showDeleteIcon()
    {
        /**
         * Enable the delete action if: (1) Its a secondary server (2) service
         * has not started (3) allow server deletion property is set to true
         */
        return (!m_isRootServer && !m_serviceNode.isStarted() && getBooleanProperty("TaskManager.ProcessService.AllowServerDeletion"));
    }

    private void initDataFields() throws VWException
    {
        VWDebug.logInfo("Initializing the server data fields.");
        // The server row is looked up by this node's name, so the name must match server_name in
        // the server table before any other field can be read.
        VWCDBDataSet serverSet = m_cdbData.getServerTable().getDataSet(getName());
        ServerNameField = serverSet.getDataField("server_name");
        ServerIdField = serverSet.getDataField("Server_ID");
        ServerTypeField = serverSet.getDataField("server_type");
        ServerNumField = serverSet.getDataField("server_num");

        VWCDBDataSet networkSet = m_cdbData.getServerNetworksTable().getDataSet(ServerIdField.getValue());
        ServerIPField = networkSet.getDataField("address");

        VWDebug.logInfo("Initializing the database id field.");
        VWCDBDataSet relDBSet = m_cdbData.getServerRelDBTable().getDataSet(ServerIdField.getValue());
        DatabaseIdField = relDBSet.getDataField("Database_ID");

        // DATABASE_TYPE_MSSQL and DATABASE_TYPE_MSODBC read the MS SQL table, DATABASE_TYPE_ORACLE
        // reads Oracle and DATABASE_TYPE_DB2 reads DB2; fields for the other database kinds stay
        // null, so their getters and setters throw for a server of another type.
        if ((m_serviceNode.getDatabaseType() != VWCDB.DATABASE_TYPE_MSSQL) && (m_serviceNode.getDatabaseType() != VWCDB.DATABASE_TYPE_MSODBC))
        {
            /**
             * oracle
             */
            if (m_serviceNode.getDatabaseType() == VWCDB.DATABASE_TYPE_ORACLE)
            {
                VWDebug.logInfo("Initializing the oracle fields.");
                VWCDBDataSet oracleSet = m_cdbData.getRdbOracleTable().getDataSet(DatabaseIdField.getValue());
                OraVersionNumberField = oracleSet.getDataField("version");
            }
            /**
             * db2
             */
            else if (m_serviceNode.getDatabaseType() == VWCDB.DATABASE_TYPE_DB2)
            {
                VWDebug.logInfo("Initializing the DB2 fields.");
                VWCDBDataSet db2Set = m_cdbData.getRdbDB2Table().getDataSet(DatabaseIdField.getValue());
                DB2PasswordExpField = db2Set.getDataField("password_expires");
                DB2NotifyAdminField = db2Set.getDataField("notify_admin");
            }
        }
        /**
         * ms sql
         */
        else
        {
            VWDebug.logInfo("Initializing the sql fields.");
            VWCDBDataSet sqlSet = m_cdbData.getRdbMSSQLTable().getDataSet(DatabaseIdField.getValue());
            SqlRemoteServerNameField = sqlSet.getDataField("remote_server_name");
            SqlInstanceNameField = sqlSet.getDataField("instance_name");
        }
    }
}

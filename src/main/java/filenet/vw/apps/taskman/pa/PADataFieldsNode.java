package filenet.vw.apps.taskman.pa;

import filenet.pa.sql.ExposedField;
import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskFolderNode;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.pa.peconnection.IPEConnection;
import filenet.vw.apps.taskman.pa.peconnection.PEConnectionFactory;
import filenet.vw.apps.taskman.pa.peconnection.PEExposedLogFields;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Folder node listing the Process Analyzer data fields; it keeps the last connection settings (web
 * server, router name, port, token) and persists them through toXML and fromXML.
 */
public class PADataFieldsNode extends VWTaskFolderNode 
{
	// local data structures
    private PANode                     m_parent = null;                    				// handy cached copy of our parent process analyzer
    private PADataFieldsTablePanel     m_tablePanel = null;                				// table panel for data fields
    private PAExposedLogFields  	   m_logFields = null;            					// cached information about connected isolated region
    private String                     m_routerURL = null;                 				// cached value of connected router
    private int                        m_isolatedRegion = -1;              				// cached value of connected isolated region
    private String                     m_serviceName = null;              				// cached value of connected service name
    private boolean                    m_bShowSystemFields = true;         				// should we show system-controlled fields?
    private IPEConnection              m_peConnection = null;            				// handle to the connection to Process Engine
    private String						m_webServer = null;								// the last web server
    private String						m_routerName = VWResource.DefaultRouter;		// the last router name
    private int 						m_routerPort = 32771;							// the last router port
    private String						m_routerToken = null;							// the last router token obfuscated (user/pwd)
            
    //
    // Data Fields Node xml elements
    //
    private static final String XML_ELEMENT_NAME = "DataFields";
    
    public PADataFieldsNode(PANode parent) throws Exception
    {
        super(VWResource.DataFields);
        
        // memorize parent process analyzer node
        m_parent = parent;
        
        // Must run before the table panel and connection are built, so the connection settings
        // loaded from the parent's XML are in place before anything reads them.
        fromXML();
        
        //
        // Build the data fields table panel.
        //
        m_tablePanel = new PADataFieldsTablePanel(new PADataFieldsTableModel(this), VWResource.DataFields, this);
        getContentPane().setTablePanel(m_tablePanel);
        
        // Created last; until this line runs, isConnected reports false because the connection
        // handle is still null.
        m_peConnection = PEConnectionFactory.getPEConnection(m_parent);
    }
    
    public void refresh()
    {        
        try 
        {
            // setup data field template
            refreshDataFields();
       
            // forward to table panel
            m_tablePanel.refresh();
        }
        catch (Exception ex)
        {
        	displayError(ex);
        }
     }
    
    public void displayHelp()
    {
        VWHelp.displayPage("taskmanager" + File.separator + "pa_data_fields.htm");
    }

    
    public PEExposedLogFields getEventLogFields() throws Exception
    {
    	return m_peConnection.getLogFields();
	}

    
    /**
     * Get the connected isolated region.
     * <p/>
     * @return The isolated region number.
     */
    protected int getConnectedIsolatedRegion()
    {
    	return m_isolatedRegion;
    }
    
    /**
     * Get the connected service name.
     * <p/>
     * @return The Process Engine service name.
     */
    protected String getConnectedServiceName()
    {
    	return m_serviceName;
    }
    
    /**
     * Get the connected router.
     * <p/>
     * @return The name of the connected router.
     */
    protected String getConnectedRouter()
    {
    	// Returns null whenever not connected, even if a router URL was cached earlier; the panels
    	// use null to decide whether to show the Connect or the Disconnect button.
    	return isConnected() ? m_routerURL : null;
    }
    
    /**
     * Is Process Analyzer currently connected to Process Engine.
     * <p/>
     * @return True if connected, else false.
     */
    protected boolean isConnected()
    {
    	return (m_peConnection != null) && m_peConnection.isConnected();
    }
    

    /**
     * Check for unique data field name.
     * <p/>
     * @param name The name to match on.
     * <p/>
     * @return True if name is unique among data fields, else false.
     */
    protected boolean isNameUnique(String name)
    {
    	// A name is unique only when no child node carries it, so the check depends on the
    	// children being kept in step by refreshDataFields.
    	return findChildNode(name) == null;
    }

    /**
     * Should we display system fields?
     * 
     * @return True for yes, false for no.
     */
    protected boolean getShowSystemFields()
    {
        return m_bShowSystemFields;
    }
    
    /**
     * Set whether to show system fields.
     * <p/>
     * @param showSystemFields The show system field flag (true/false).
     */
    protected void setShowSystemFields(boolean showSystemFields)  
    {
    	m_bShowSystemFields = showSystemFields;
    }
    
    /**
     * Return array of all isolated regions in use.
     * <p/>
     * @return array of all isolated regions in use.
     */
    protected Integer[] getIsolatedRegions()
    {
    	// The map is used as a set so each region appears once; several fields in region 1 and one
    	// in region 3 give [1, 3].
    	HashMap regions = new HashMap();
        
    	for (Enumeration e=children(); e.hasMoreElements(); )
    	{
    		// Every child is assumed to be a data field node; any other child type would make this
    		// cast fail.
    		PADataFieldNode dataField = (PADataFieldNode)e.nextElement();
    		Integer region = new Integer(dataField.getIsolatedRegion());
    		if (!regions.containsKey(region))
                regions.put(region, region);
    	}
    	
    	Integer[] regionArr = (Integer[])regions.values().toArray(new Integer[regions.size()]);
    	// Sorting gives ascending region numbers whatever order the children are in.
    	Arrays.sort(regionArr);
    	return regionArr;
    }
    
    // 
    // Connect to router.
    //
    protected void connect() throws Exception
    {        
    	// Connecting while already connected does nothing, and the table is not refreshed in that
    	// case.
    	if(isConnected() == false)
    	{
	        try
	        {
	    		PAConnectDialog dlg = new PAConnectDialog(m_peConnection, m_webServer, m_routerName, m_routerPort, m_routerToken);
	    		dlg.setVisible(true);
	            // Only a close status of 1 stores the new settings; any other status leaves the
	            // cached values unchanged.
	            int closeStatus = dlg.getCloseStatus();
	
	            // 1 means the dialog was confirmed
	            if ( closeStatus == 1 ) 
	            {
		            m_webServer = dlg.getWebServer();
		            m_routerName = dlg.getRouterName();
		            m_routerPort = dlg.getRouterPort();
		            m_routerURL = dlg.getRouterURL();  
		            try
		            {
		            	// If the token cannot be built it is cleared rather than left stale, so an
		            	// old token is never saved together with new credentials.
		            	m_routerToken = new PANodeUtil().getEString(dlg.getUserName(), dlg.getPassword()); 
	            	}
	            	catch(Exception e)
	            	{
		            	VWDebug.logException(e);
		            	m_routerToken = null;
	            	}
	        
		            // Get information about current isolated region.
		            m_isolatedRegion = m_peConnection.getIsolatedRegion();
		    		m_serviceName = m_peConnection.getServerName();
		            
		            // A new connection always resets the table to show system fields again.
		            m_bShowSystemFields = true;
		        }
	        }
	        finally
	        {
	        	// Runs even when the dialog throws, so the router label and buttons always reflect
	        	// the real connection state.
	        	m_tablePanel.refresh();
	        }
    	}
    }
    
    //
    // Disconnect from work flow system service and re-initialize node.
    //
    protected void disconnect()
    {
    	m_peConnection.disconnect();
        
        // -1 marks that no isolated region is known, the same value as before any connection.
        m_isolatedRegion = -1;
        m_serviceName = null;
        
        m_tablePanel.refresh();
    }

    /**
     * Writes one self-closing element whose attributes fromXML reads back; the attribute names
     * must stay the same on both sides.
     */
    public void toXML(StringBuffer theBuffer) throws VWException 
    {
        final String BASE_INDENT = "\t\t";
        final String ATTRIB_INDENT = BASE_INDENT + "\t";

        theBuffer.append(BASE_INDENT + "<" + XML_ELEMENT_NAME + "\n");
        theBuffer.append(ATTRIB_INDENT + "WebServer=\"" + VWTaskXMLHandler.toXMLString(m_webServer) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "RouterName=\"" + VWTaskXMLHandler.toXMLString(m_routerName) + "\"\n");
        // The port is written as a plain number, which fromXML parses back with Integer.parseInt.
        theBuffer.append(ATTRIB_INDENT + "RouterPort=\"" + m_routerPort + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "Options=\"" + VWTaskXMLHandler.toXMLString(m_routerToken) + "\"/>\n");
     }
    
    private void fromXML()
    {    	
    	try
    	{
	    	// extract the connect session node
	        Node node = VWTaskXMLHandler.getNodeNamed(m_parent.getXMLNode(), XML_ELEMENT_NAME);
	        if (node == null)
	            return;
	
	        // A node of any other type is ignored and the defaults stay in place.
	        if (node.getNodeType() != Node.ELEMENT_NODE)
	        {
	            // should not happen!
	            return;
	        }
	        
	        Element ele = (Element)node;
	        
	        //extract connection options
	        if (ele.getAttributeNode("WebServer") != null)
	            m_webServer = ele.getAttribute("WebServer");
	        
	        //extract connection options
	        if (ele.getAttributeNode("RouterName") != null)
	            m_routerName = ele.getAttribute("RouterName");
	        
	        // If the stored port is not a number, the previous value (32771 unless changed
	        // earlier) is kept.
	        try
	        {
		        //extract connection options
		        if (ele.getAttributeNode("RouterPort") != null)
		            m_routerPort = Integer.parseInt(ele.getAttribute("RouterPort"));
	        }
	        catch(NumberFormatException ignore)
	        {
	        	  // silently ignore
	        }
	        
	        //extract connection options
	        if (ele.getAttributeNode("Options") != null)
	            m_routerToken = ele.getAttribute("Options");
	    	
    	}
    	catch (Exception e)
        {
            // Any other failure is only logged, so a bad saved section never stops the node from
            // being built.
            VWDebug.logException(e, "Error reading DataFields xml.");
        }
    }
    
    public void actionPerformed(ActionEvent event)
    {
        String actionCMD = event.getActionCommand();
        
        try 
        {
            if ( VWStringUtils.compare(actionCMD, VWTaskActionCommand.NEW) == 0 )
                newDataField();
            else if ( VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0 )
                refresh();
            else if ( VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0 )
                displayHelp();
            else if ( VWStringUtils.compare(actionCMD, PAActionCommand.CONNECT) == 0 )
                connect();
            else if ( VWStringUtils.compare(actionCMD, PAActionCommand.DISCONNECT) == 0 )
                disconnect();
    		else if(VWStringUtils.compare(actionCMD, PAActionCommand.EXPORT_DATAFIELDS) == 0)
    			exportDataFields();
            else if ( VWStringUtils.compare(actionCMD, PAActionCommand.IMPORT_DATAFIELDS) == 0 )
                importDataFields();
        }
        catch (Exception ex)
        {
        	displayError(ex);
        }
    }
    
    public String [] getActions()
    {
        // The "Add Separator" entries are placeholders for menu separators, not commands, and are
        // handled by the final branch of isActionEnabled.
        String [] actions = {
            VWTaskActionCommand.NEW,
            "Add Separator",
            PAActionCommand.CONNECT,
            PAActionCommand.DISCONNECT, 
            "Add Separator",
    		PAActionCommand.EXPORT_DATAFIELDS,
            PAActionCommand.IMPORT_DATAFIELDS,
            "Add Separator",
            VWTaskActionCommand.HELP,
        };
        return actions;
    }

    public boolean isActionEnabled(String actionCMD)
    {
        // Unknown commands, separators included, fall through to the final branch and count as
        // enabled.
        if ( VWStringUtils.compare(actionCMD, VWTaskActionCommand.NEW) == 0 )
            return !m_parent.isStarted();			// if not started, then not connected either
        else if ( VWStringUtils.compare(actionCMD, PAActionCommand.CONNECT) == 0 )
            return !m_parent.isStarted() && !isConnected();
        else if ( VWStringUtils.compare(actionCMD, PAActionCommand.DISCONNECT) == 0 )
            return isConnected();
		else if(VWStringUtils.compare(actionCMD, PAActionCommand.EXPORT_DATAFIELDS) == 0)
			return getChildCount() > 0;
        else if ( VWStringUtils.compare(actionCMD, PAActionCommand.IMPORT_DATAFIELDS) == 0 )
            return !m_parent.isStarted();
        else
            return true;
    }

    
    //***********************************************************************
    // PRIVATE HELPER METHODS
    //***********************************************************************
    
    //
    // Read the current set of data fields defined at Process Analyzer
    // and make them the data field template.
    //
    private void refreshDataFields() throws Exception 
    {
        // A null result means no fields are defined, so every child is removed.
        ExposedField [] fields = m_parent.getExposedDataFields();
        if (fields == null) 
        {
            deleteChildNodes();
            return;
        }
                
        VWTaskBaseNode [] childNodes = getChildNodes();
        if (childNodes != null)
        {
            // First pass: delete children whose names no longer match any field's unique name,
            // comparing each child against all fields.
            for (int i=0; i<childNodes.length; i++)
            {
                PADataFieldNode node = (PADataFieldNode)childNodes[i];
                boolean found = false;
                for (int j=0; j<fields.length; j++)
                {
                    if (fields[j].getUniqueName().equals(node.getName()))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    node.delete();
                }
            }
        }
        
        // Second pass: add nodes for new fields and update existing ones, so after both passes the
        // children match the field list by unique name.
        for (int i=0; i<fields.length; i++)
        {
            PADataFieldNode node = (PADataFieldNode)findChildNode(fields[i].getUniqueName());
            if (node == null)
                add(new PADataFieldNode(this, fields[i]), 1);	// add as a new child node
            else
            {
                node.setExposedField(fields[i]);
                node.refresh();
            }
        }
    }
    
    /**
     * Run the new data field wizard and refresh the table.
     */
    private void newDataField() throws Exception
    {
        try 
        {
            // if there is no current connection, connect to router
        	if (!isConnected()) 
        	{
                connect();
                // The user may cancel the connect dialog, so the connection is checked again
                // before the wizard opens.
                if (!isConnected()) 
                {
                    displayInformation(VWResource.MustConnectToRouterNewFieldMsg);
                    return;
                }
            }
                
        	// let the user define the new data field
            PADataFieldWizard dlg = new PADataFieldWizard(this);
            dlg.setVisible(true);
        }
        finally
        {
            // Refreshes in every case, including an early return or an exception from the wizard.
            m_tablePanel.refresh();
    	}
    }
    
    /**
     * Get the Process Analyzer node for this data fields node.
     * <p/>
     * @return The Process Analyzer node.
     */
    protected PANode getPANode()
    {
    	return m_parent;
    }
    
    /**
     * Remove a data field from the list of active data fields.
     * <p/>
     * @param uniqueName The data field name.
     */
    protected void disposeDataField(String uniqueName) throws Exception
    {
    	m_parent.disposeDataField(uniqueName);        
    }
    
    private void exportDataFields()
    {
    	PADataFieldExportWizard dlg = new PADataFieldExportWizard(this);
    	dlg.setVisible(true);
    }
    
    private void importDataFields()
    {
    	PADataFieldImportWizard dlg = new PADataFieldImportWizard(this);
    	dlg.setVisible(true);
    }
}

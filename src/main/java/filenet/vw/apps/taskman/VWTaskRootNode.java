package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.integrator.VWManagerNode;
import filenet.vw.apps.taskman.pa.PANode;
import filenet.vw.apps.taskman.ppm.VWPPMNode;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.apps.taskman.router.VWRouterAdminNode;
import filenet.vw.apps.taskman.rules.VWRulesNode;
import filenet.vw.apps.taskman.sim.VWSimEngineNode;
import filenet.vw.apps.taskman.wfservices.VWWorkflowServicesNode;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents the root node in the task tree.
 */
public class VWTaskRootNode

extends VWTaskBaseNode {
    VWTaskXMLHandler m_xmlHandler = null;
    VWTaskApplicationSettings m_appSettings = null;
    VWTaskRootPropertyPanel m_propertyPanel = null;
    VWTaskDefaultTableModel m_tableModel = null;
    boolean m_nodesAdded = false;
    /**
     * Default used when the Root element has no readable RegistryPort attribute.
     */
    int m_registryPort = 32771;

    /**
     * Maps XML path to (top-level node name to XML text) for nodes whose construction failed.
     * toXML writes these back so saving does not drop their configuration, and refresh retries
     * while any remain.
     */
    HashMap m_missingNodeXML = new HashMap();

    /*
     * Node icons.
     */
    protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("folder_c_32.gif");
    protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("folder_c_16.gif");

    /*
     * Node types of the tasks that auto start and stop: workflow services, PPM,
     * rules engine, router admin, component manager, process simulator and
     * process analyzer.
     */
    private static final int[] AUTO_START_STOP_TASKS = {
        6, 3, 21, 4, 18, 20, 22
    };

    /**
     * Constructor for the VWTaskRootNode.
     * 
     * @param appSettings
     *            - application settings.
     * @throws Exception
     */
    public VWTaskRootNode(VWTaskApplicationSettings appSettings)
        throws Exception {
        // The node is named after the local host; an unresolvable host name makes the constructor
        // throw.
        super(InetAddress.getLocalHost().getHostName(), 1);

        // Set the image icons
        setIcon32(nodeIcon32);
        setIcon16(nodeIcon16);

        // Parse the XML
        fromXML(appSettings.getXMLHandler());

        // Initialize
        m_appSettings = appSettings;
        // In auto mode neither the property panel nor the table model is built; both stay null,
        // and refresh checks for that.
        if (VWTaskCore.getInstance().isAutoMode() == false) {
            if (VWTaskCore.getInstance().isServiceMode() == true) {
                m_propertyPanel = new VWTaskRootPropertyPanel(this);
                getContentPane().setPropertyPanel(m_propertyPanel, true, false);
            }
            else {
                m_tableModel = new VWTaskDefaultTableModel(this);
                getContentPane().setTablePanel(new VWTaskTablePanel(m_tableModel));
            }
        }
    }

    /**
     * Method for refreshing the root node contents.
     * 
     */
    public void refresh() {
        // If the root node has not yet been populated or some nodes are
        // missing, create the product nodes.
        if (m_nodesAdded == false || m_missingNodeXML.size() > 0) {
            ArrayList folderNodes = new ArrayList();

            // Get the contents of the properties map, which contain all the
            // product properties from all the configuration files. Create
            // a folder node for each product (if needed) and add the component
            // nodes to it.
            HashMap propsMap = VWTaskApplicationSettings.getInstance().getPropertiesMap();
            Iterator propsIterator = propsMap.keySet().iterator();
            while (propsIterator.hasNext()) {
                String propsPath = (String) propsIterator.next();

                // Skip products that have no XML handler for this properties file.
                if (VWTaskApplicationSettings.getInstance().getXMLHandler(propsPath) == null) {
                    continue;
                }

                VWTaskProperties props = (VWTaskProperties) propsMap.get(propsPath);

                // Create node
                String productName = props.getProperty("TaskManager.ConsolidatedView.ProductName");
                try {
                    // Add the product to the root node (if necessary).
                    VWTaskBaseNode node = null;
                    // Non-consolidated products, or those flagged NoFolder, hang their nodes
                    // directly under the root.
                    if (props.getBoolean("TaskManager.ConsolidatedView") == false
                            || props.getBoolean("TaskManager.ConsolidatedView.NoFolder") == true) {
                        node = this;
                    }
                    else {
                        String folderName = null;
                        if (productName != null) {
                            // The Application Engine and Process Engine products use
                            // their resource names for the folder.
                            if (productName.equals("TaskManager.AE")) {
                                folderName = VWResource.ApplicationEngine;
                            }
                            else if (productName.equals("TaskManager.PE")) {
                                folderName = VWResource.ProcessEngine;
                            }
                            else {
                                // All other products use their name
                                folderName = productName;
                            }
                        }
                        else {
                            // No product name, so use the properties path as the name.
                            folderName = propsPath;
                        }

                        // A folder from an earlier refresh is reused. New folders are only
                        // collected here and attached after the loop.
                        node = findChildNode(folderName);
                        if (node == null) {
                            node = new VWTaskFolderNode(folderName, propsPath);
                            node.setExpandAtStartup(true);
                            folderNodes.add(node);
                        }
                    }

                    // Create the workflow services node.
                    if (props.getBoolean("TaskManager.ProcessService") == true) {
                        try {
                            // The type check keeps repeated refreshes from duplicating a node.
                            // Success clears any stored XML for it; failure stores its XML and
                            // moves on to the next node type.
                            if (node.findChildNode(NODE_TYPE_WFSERVICES) == null) {
                                node.add(new VWWorkflowServicesNode(propsPath));
                                removeMissingNodeXML("WorkflowServices", propsPath);
                            }
                        }
                        catch (Exception ex) {
                            storeMissingNodeXML("WorkflowServices", propsPath);
                            displayRefreshError(ex);
                            VWDebug
                                    .logException(ex, new StringBuffer().append(
                                            "Error creating Process Service node.").toString());
                        }
                    }

                    // Create the ppm node.
                    if (props.getBoolean("TaskManager.PPM") == true) {
                        try {
                            if (node.findChildNode(NODE_TYPE_PPM) == null) {
                                node.add(new VWPPMNode(propsPath));
                                removeMissingNodeXML("PPMNode", propsPath);
                            }
                        }
                        catch (Exception ex) {
                            storeMissingNodeXML("PPMNode", propsPath);
                            displayRefreshError(ex);
                            VWDebug.logException(ex, new StringBuffer().append("Error creating PPM node.").toString());
                        }
                    }

                    // Create rules engine node.
                    if (props.getBoolean("TaskManager.RulesEngine") == true) {
                        try {
                            if (node.findChildNode(NODE_TYPE_RULES_ENGINE) == null) {
                                node.add(new VWRulesNode(propsPath));
                                removeMissingNodeXML("RulesEngine", propsPath);
                            }
                        }
                        catch (Exception ex) {
                            storeMissingNodeXML("RulesEngine", propsPath);
                            displayRefreshError(ex);
                            VWDebug.logException(ex, new StringBuffer().append("Error creating Rules Engine node.")
                                    .toString());
                        }
                    }

                    // Create component manager node.
                    if (props.getBoolean("TaskManager.ComponentManager") == true) {
                        try {
                            if (node.findChildNode(NODE_TYPE_SVC_MANAGER) == null) {
                                node.add(new VWManagerNode(propsPath));
                                removeMissingNodeXML("ComponentManager", propsPath);
                            }
                        }
                        catch (Exception ex) {
                            storeMissingNodeXML("ComponentManager", propsPath);
                            displayRefreshError(ex);
                            VWDebug.logException(ex, new StringBuffer().append("Error creating Component Manager node.")
                                    .toString());
                        }
                    }

                    // Create the process optimizer node.
                    if (props.getBoolean("TaskManager.ProcessSimulator") == true) {
                        try {
                            if (node.findChildNode(NODE_TYPE_SIM_ENGINE) == null) {
                                node.add(new VWSimEngineNode(propsPath));
                                removeMissingNodeXML("ProcessSimulator", propsPath);
                            }
                        }
                        catch (Exception ex) {
                            storeMissingNodeXML("ProcessSimulator", propsPath);
                            displayRefreshError(ex);
                            VWDebug.logException(ex, new StringBuffer().append("Error creating Process Optimizer node.")
                                    .toString());
                        }
                    }

                    // Create the process analyzer node.
                    if (props.getBoolean("TaskManager.ProcessAnalyzer") == true) {
                        try {
                            if (node.findChildNode(NODE_TYPE_PROCESS_ANALYZER) == null) {
                                node.add(new PANode(propsPath));
                                removeMissingNodeXML("ProcessAnalyzer", propsPath);
                            }
                        }
                        catch (Exception ex) {
                            storeMissingNodeXML("ProcessAnalyzer", propsPath);
                            displayRefreshError(ex);
                            VWDebug.logException(ex, new StringBuffer().append(
                                    "Error creating Process Analyzer node.").toString());
                        }
                    }

                    // Create router admin node.
                    if (props.getBoolean("TaskManager.Router") == true) {
                        try {
                            if (node.findChildNode(NODE_TYPE_ROUTER_ADMIN) == null) {
                                node.add(new VWRouterAdminNode(propsPath));
                                removeMissingNodeXML("RouterAdminNode", propsPath);
                            }
                        }
                        catch (Exception ex) {
                            storeMissingNodeXML("RouterAdminNode", propsPath);
                            displayRefreshError(ex);
                            VWDebug.logException(ex, new StringBuffer().append("Error creating Router Admin node.")
                                    .toString());
                        }
                    }
                }
                catch (Exception ex) {
                    //
                    // Display the exception information and continue with the next
                    // node.
                    //
                    displayRefreshError(ex);
                    VWDebug.logException(ex, new StringBuffer().append(
                            "Error while initializing product ").append(productName).toString());
                }
            }

            // Add all the folder nodes for consolidated view.
            Iterator folderIterator = folderNodes.iterator();
            while (folderIterator.hasNext()) {
                add((VWTaskBaseNode) folderIterator.next());
            }

            // Set even when some nodes failed; later retries are driven by m_missingNodeXML
            // instead.
            m_nodesAdded = true;
            getTaskCore().updateApplicationFile();
        }

        // Now ask all the nodes to refresh themselves
        refreshChildren();

        if (m_tableModel != null) {
            m_tableModel.refresh();
        }

        if (m_propertyPanel != null) {
            m_propertyPanel.refresh();
        }
    }

    /**
     * This method builds the XML for the root node.
     * 
     * @param xmlHeader
     *            - application XML header contents.
     * @param xmlFooter
     *            - application XML footer contents.
     * @return A map of properties file paths that correspond to an XML string
     *         buffer for those property files.
     * @throws VWException
     */
    public HashMap toXML(StringBuffer xmlHeader, String xmlFooter)
        throws VWException {
        final String ATTRIB_INDENT = "\t\t";

        // Each property file gets its own buffer, starting with the header.
        HashMap xmlMap = new HashMap();

        // Build the root node XML.
        xmlHeader.append("\t<Root ");
        // The Root element goes into the header before any copy is taken, so every file's buffer
        // carries it, e.g. port 32771 gives a line with RegistryPort="32771".
        xmlHeader.append(new StringBuffer().append("RegistryPort=\"").append(m_registryPort).append("\"/>\n")
                .toString());

        // Have the children append to the correct property file. They already should
        // have the correct indenting.
        Enumeration e = children();
        while (e.hasMoreElements()) {
            VWTaskBaseNode node = (VWTaskBaseNode) e.nextElement();

            // Add the node contents to a StringBuffer that has already been
            // assigned to this property file path.
            String xmlPath = m_appSettings.getXMLPath(node.getPropertyFilePath());
            StringBuffer xmlBuffer = (StringBuffer) xmlMap.get(xmlPath);

            // This property file does not yet have contents.
            if (xmlBuffer == null) {
                // Each file starts from its own copy of the header; appending to xmlHeader after
                // this point would not reach buffers already created.
                xmlBuffer = new StringBuffer(xmlHeader.toString());
                xmlMap.put(xmlPath, xmlBuffer);
            }

            // Generate XML into the StringBuffer.
            node.toXML(xmlBuffer);
        }

        // If some nodes went missing due to errors, add their XML to the
        // property files.
        if (m_missingNodeXML.size() > 0) {
            Iterator missingIterator = m_missingNodeXML.keySet().iterator();

            // Get the xml contents of the next property file.
            while (missingIterator.hasNext()) {
                String xmlPath = (String) missingIterator.next();
                StringBuffer xmlBuffer = (StringBuffer) xmlMap.get(xmlPath);

                // No child node wrote to this property file.
                if (xmlBuffer == null) {
                    // A file whose only content is failed nodes still gets the header here and the
                    // footer below.
                    xmlBuffer = new StringBuffer(xmlHeader.toString());
                    xmlMap.put(xmlPath, xmlBuffer);
                }

                HashMap xmlNodeMap = (HashMap) m_missingNodeXML.get(xmlPath);
                Iterator valuesIterator = xmlNodeMap.values().iterator();
                while (valuesIterator.hasNext()) {
                    String xml = (String) valuesIterator.next();
                    xmlBuffer.append(xml);
                }
            }
        }

        // Now append the footer text to each property file and return the
        // map back to the caller.
        Iterator footerIterator = xmlMap.values().iterator();
        // Runs after children and missing-node XML are written, so the footer closes each file
        // exactly once.
        while (footerIterator.hasNext()) {
            ((StringBuffer) footerIterator.next()).append(xmlFooter);
        }
        return xmlMap;
    }

    /**
     * Method to store the registry port.
     * 
     * @param port
     *            - port number for the registered objects.
     */
    public void setRegistryPort(int port) {
        m_registryPort = port;
    }

    /**
     * Get the registry port.
     * 
     * @return Port number for registered objects
     */
    public int getRegistryPort() {
        return m_registryPort;
    }

    /**
     * Method for getting the valid action commands for this node.
     * 
     * @return Valid action commands for this node.
     */
    public String[] getActions() {
        String[] actions = {
            VWTaskActionCommand.HELP
        };
        return actions;
    }

    /**
     * Determine whether or not the specified action is enabled.
     * 
     * @param actionCMD
     *            - action selected.
     * @return Whether or not the action is enabled.
     */
    public boolean isActionEnabled(String actionCMD) {
        // Every action is reported as enabled.
        return true;
    }

    /**
     * Handle actions on this node.
     * 
     * @param event
     *            - action event.
     */
    public void actionPerformed(ActionEvent event) {
        // REFRESH is handled even though getActions lists only HELP. Exceptions are logged, not
        // passed to the caller.
        String actionCMD = event.getActionCommand();
        try {
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0) {
                refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0) {
                displayHelp();
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Method to extract the information from the app settings.
     * 
     * @param xmlHandler
     *            - XML helper.
     */
    private void fromXML(VWTaskXMLHandler xmlHandler) {
        try {
            //
            // Retrieve the dom root node
            //
            if (xmlHandler == null)
                return;

            Node node;
            Element ele;

            // A missing Root element, a missing or non-numeric RegistryPort, or any other error
            // leaves the port at its current value.
            node = VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(), "Root");
            if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                ele = (Element) node;

                try {
                    // Checking for the attribute node first keeps an absent attribute from
                    // reaching parseInt.
                    if (ele.getAttributeNode("RegistryPort") != null)
                        setRegistryPort(Integer.parseInt(ele.getAttribute("RegistryPort")));
                }
                catch (NumberFormatException ne) {
                }
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Method to start auto-executed tasks.
     */
    protected void autoStartTasks()
        throws Exception {
        // Force a refresh of the tree to make sure all nodes
        // are in the tree.
        refresh();

        StringBuffer errorBuffer = new StringBuffer();
        // Only nodes with auto start enabled are started. A failure does not stop the loop; every
        // message is gathered and thrown together at the end.
        for (int i = 0; i < AUTO_START_STOP_TASKS.length; i++) {
            VWTaskBaseNode[] nodes = findChildNodes(AUTO_START_STOP_TASKS[i], null, true);
            if (nodes != null) {
                for (int j = 0; j < nodes.length; j++) {
                    VWTaskBaseNode node = nodes[j];

                    // If auto start is enabled, then start the node.
                    if (node.getAutoStartEnabled() == true) {
                        try {
                            System.out.println(new VWString(
                                    "filenet.vw.apps.taskman.VWTaskRootNode.StartingTask", "Starting {0}...")
                                    .toString(node.getName()));
                            node.start();
                        }
                        catch (Exception ex) {
                            StringWriter sw = new StringWriter();
                            ex.printStackTrace(new PrintWriter(sw));

                            errorBuffer.append(new VWString(
                                    "filenet.vw.apps.taskman.VWTaskRootNode.UnableToStartTask",
                                    "Unable to start task {0}: {1}\n\n").toString(node.getName(), sw.toString()));
                        }
                    }
                }
            }
        }

        if (errorBuffer.length() > 0) {
            throw new Exception(errorBuffer.toString());
        }
    }

    /**
     * Method to stop auto-executed tasks.
     */
    protected void autoStopTasks()
        throws Exception {
        // Force a refresh of the tree to make sure all nodes
        // are in the tree.
        refresh();

        StringBuffer errorBuffer = new StringBuffer();
        // Walks the task types in reverse start order and stops every node found, whether or not
        // its auto start flag is set. Failures are gathered as in autoStartTasks.
        for (int i = AUTO_START_STOP_TASKS.length - 1; i >= 0; i--) {
            VWTaskBaseNode[] nodes = findChildNodes(AUTO_START_STOP_TASKS[i], null, true);
            if (nodes != null) {
                for (int j = 0; j < nodes.length; j++) {
                    VWTaskBaseNode node = nodes[j];
                    try {
                        //
                        // Stop the auto-start task.
                        //
                        System.out.println(new VWString("filenet.vw.apps.taskman.VWTaskRootNode.StoppingTask",
                                "Stopping {0}...").toString(node.getName()));
                        node.stop();
                    }
                    catch (Exception ex) {
                        StringWriter sw = new StringWriter();
                        ex.printStackTrace(new PrintWriter(sw));

                        errorBuffer.append(new VWString("filenet.vw.apps.taskman.VWTaskRootNode.UnableToStopTask",
                                "Unable to stop task {0}: {1}\n\n").toString(node.getName(), sw.toString()));
                    }
                }
            }
        }

        if (errorBuffer.length() > 0) {
            throw new Exception(errorBuffer.toString());
        }
    }

    /*
     * This method displays the refresh error.
     */
    private void displayRefreshError(Exception ex) {
        // In auto mode no error dialog is shown; callers still log the exception.
        if (VWTaskCore.getInstance().isAutoMode() == false) {
            displayError(ex);
        }
    }

    /*
     * Store the XML for a missing top level node.
     */
    private void storeMissingNodeXML(String nodeName, String propertyFilePath) {
        // Store the XML in the specific property file path.
        String xmlPath = m_appSettings.getXMLPath(propertyFilePath);
        VWTaskXMLHandler xmlHandler = VWTaskCore.getInstance().getXMLHandler(propertyFilePath);
        String xml = xmlHandler.getXMLForTopLevelNode(nodeName);

        // May be first node for this property file.
        HashMap xmlNodeMap = (HashMap) m_missingNodeXML.get(xmlPath);
        if (xmlNodeMap == null) {
            // Add the hashmap for this property file now.
            xmlNodeMap = new HashMap();
            m_missingNodeXML.put(xmlPath, xmlNodeMap);
        }

        // Keyed by node name, so a node that fails on several refreshes keeps one entry.
        xmlNodeMap.put(nodeName, xml);
    }

    /*
     * Removes the XML for a top level node from the missing nodes map.
     */
    private void removeMissingNodeXML(String nodeName, String propertyFilePath) {
        // Look up the missing nodes for this property file path.
        String xmlPath = m_appSettings.getXMLPath(propertyFilePath);

        HashMap xmlNodeMap = (HashMap) m_missingNodeXML.get(xmlPath);
        if (xmlNodeMap != null) {
            xmlNodeMap.remove(nodeName);
            // An emptied inner map is removed so that a non-empty m_missingNodeXML always means
            // some node is still missing.
            if (xmlNodeMap.size() == 0) {
                m_missingNodeXML.remove(xmlPath);
            }
        }
    }
}

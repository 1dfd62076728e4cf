/*
 * Manages a tree node that groups router child nodes for one RMI registry port and keeps a table
 * of saved router definitions for each port. The constructor reads the port and the saved routers
 * from the XML handler and builds the property and table panels unless the task core is in auto
 * mode. It then adds the routers saved for the current port as children. refresh() refreshes each
 * child, drops stopped ones that are not saved, and adds routers bound in the local registry that
 * are not yet in the tree. setRegistryPort() replaces the children with another port's saved set,
 * and toXML() writes every port's saved routers back in the shape fromXML() reads.
 */
package filenet.vw.apps.taskman.router;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskPropertyDialog;
import filenet.vw.apps.taskman.VWTaskTablePanel;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.router.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.server.IVWRouter;
import filenet.vw.sysutils.Registry;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VWRouterAdminNode extends VWTaskBaseNode
{
    private VWRouterAdminPropertyPanel m_propertyPanel = null;
    private VWRouterTableModel m_tableModel = null;
    private VWTaskTablePanel m_tablePanel = null;
    /**
     * Maps a port number, kept as a string, to a Hashtable from router name to VWRouterNode. Only
     * the entry for m_rmiPort is shown in the tree, but start(), stop(), getAutoStartEnabled() and
     * toXML() walk every port's entry.
     */
    private Hashtable m_savedRouters = new Hashtable();
    /**
     * Registry port whose saved routers are shown, searched and added to; fromXML() or
     * setRegistryPort() replaces this default of 32771.
     */
    private Integer m_rmiPort = new Integer(32771);

    protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("routeradmin_32.gif");
    protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("routeradmin_16.gif");
 
   /**
    * Element name written by toXML() and looked up by fromXML(); both must agree for saved routers
    * to be read back.
    */
   public static final String XML_NODE_NAME = "RouterAdminNode";

    public VWRouterAdminNode(String propertiesPath) throws Exception
    {
        super(VWResource.ProcessRouters, propertiesPath, "TaskManager.Router", NODE_TYPE_ROUTER_ADMIN);

         setIcon32(VWRouterAdminNode.nodeIcon32);
        setIcon16(VWRouterAdminNode.nodeIcon16);
        setExpandAtStartup(true);

        // Transform the XML Document node to a Task Node
        fromXML(getXMLHandler());
        
        // fromXML() has already run at this point, so m_rmiPort and m_savedRouters hold the stored
        // values when addSavedRouters() runs below. In auto mode the panels stay null, so every
        // later use of them is guarded by the same auto-mode check.
        if (!VWTaskCore.getInstance().isAutoMode()) {
            m_propertyPanel = new VWRouterAdminPropertyPanel(this);
            m_tableModel = new VWRouterTableModel(this);
            m_tablePanel = new VWTaskTablePanel(m_tableModel);
            getContentPane().setPropertyPanel(m_propertyPanel);
            getContentPane().setTablePanel(m_tablePanel);
        }
        
        // Only the routers saved for the port just read become children here; routers found in the
        // registry are added later by refresh().
        addSavedRouters();
    }

    /**
     * Each child is refreshed first. A child that then reports stopped and has no saved entry for
     * the current port is deleted, so discovered routers leave the tree once stopped, while saved
     * ones stay.
     */
    public void refresh()
    {
        VWRouterNode[] routers = getRouterNodes();
        // getRouterNodes() returns null rather than an empty array when there are no children.
        if (routers != null) {
            for (int i = 0; i < routers.length; i++) {
                routers[i].refresh();
                if (routers[i].isStopped() && getSavedRouter(routers[i].getRouterName()) == null) {
                    routers[i].delete();
                }
            }
        }

        // Add any routers that are still bound in the registry
        addBoundRouters();
                    
        if (!VWTaskCore.getInstance().isAutoMode()) {
            m_propertyPanel.refresh();
            m_tableModel.refresh();
        }
    }

    /**
     * Covers every saved router on every port, not only the current one, and starts each router
     * that is not started and has auto start enabled. A failure is printed and logged and the loop
     * goes on; one VWException is thrown after the loop if any router failed.
     */
    public void start() throws Exception
    {
        boolean errorOccurred = false;
        
        for (Enumeration ports = m_savedRouters.keys(); ports.hasMoreElements(); ) {
            String port = (String)ports.nextElement();
            Hashtable routerDef = (Hashtable)m_savedRouters.get(port);
            for (Enumeration routers = routerDef.elements(); routers.hasMoreElements(); ) {
                VWRouterNode router = null;
                try {
                    router = (VWRouterNode)routers.nextElement();
                    if (!router.isStarted() && router.getAutoStartEnabled())
                        router.start();
                } catch (Exception ex) {
                    errorOccurred = true;
                    System.err.println(new VWString("filenet.vw.apps.taskman.router.VWRouterAdminNode.UnableToStartRouter","Unable to start router {0}: {1}").toString(router.getName(), ex.getLocalizedMessage()));
                    VWDebug.logException(ex);
                }
            }
        }

        if (errorOccurred)
            throw new VWException("filenet.vw.apps.taskman.router.VWRouterAdminNode.AtLeastOneRouterFailedToStart","At least one router failed to start");
    }
    
    /**
     * Follows start(): each saved router on every port that is started and has run state 3 is
     * stopped. Failures are collected, and one exception is thrown after the loop.
     */
    public void stop() throws Exception
    {
        boolean errorOccurred = false;
        
        for (Enumeration ports = m_savedRouters.keys(); ports.hasMoreElements(); ) {
            String port = (String)ports.nextElement();
            Hashtable routerDef = (Hashtable)m_savedRouters.get(port);
            for (Enumeration routers = routerDef.elements(); routers.hasMoreElements(); ) {
                VWRouterNode router = null;
                try {
                    router = (VWRouterNode)routers.nextElement();
                    if (router.isStarted() && router.getRunState() == 3)
                        router.stop();
                } catch (Exception ex) {
                    errorOccurred = true;
                    System.out.println(new VWString("filenet.vw.apps.taskman.router.VWRouterAdminNode.UnableToStopRouter", "Unable to stop router {0}: {1}").toString(router.getName(), ex.getLocalizedMessage()));
                    VWDebug.logException(ex);
                }
            }
        }

        if (errorOccurred)
            throw new VWException("filenet.vw.apps.taskman.router.VWRouterAdminNode.AtLeastOneRouterFailedToStop", "At least one router failed to stop");
    }
    
    /**
     * True if any saved router on any port has auto start enabled; false when nothing is saved.
     */
    public boolean getAutoStartEnabled()
    {
        boolean autoStart = false;
        
        for (Enumeration ports = m_savedRouters.keys(); ports.hasMoreElements(); ) {
            String port = (String)ports.nextElement();
            Hashtable routerDef = (Hashtable)m_savedRouters.get(port);
            for (Enumeration routers = routerDef.elements(); routers.hasMoreElements(); ) {
                VWRouterNode router = (VWRouterNode)routers.nextElement();
                if (router.getAutoStartEnabled())
                    autoStart = true; // Don't break out of loop, we're not done checking yet
            }
        }
            
        return(autoStart);
    }
    
    public void setRegistryPort(Integer port)
    {
        // Switch to the routers saved for the new port and rebuild the tree.
    
        m_rmiPort = port;
    
        // The old port's routers are removed first. addSavedRouters() then adds the new port's
        // saved set, refresh() adds the routers bound in the registry on the new port, and
        // reload() runs once the child list is final.
        removeAllChildren();
        
        addSavedRouters();
        
        refresh();

        reload();
    }
    
    public Integer getRegistryPort()
    {
        return m_rmiPort;
    }
    
    /**
     * Builds an unsaved router node for the current port and shows its property panel in a dialog.
     * Only when the user choice is 0 is the node saved under the current port and added to the
     * tree. Any exception is passed to displayError().
     */
    public void createNewRouter()
    {
        try {
            VWRouterNode routerNode = new VWRouterNode(m_rmiPort.intValue(), false);
            routerNode.setParent(this);
            VWRouterPropertyPanel propertyPanel = routerNode.getPropertyPanel();
            VWTaskPropertyDialog dialog = new VWTaskPropertyDialog(getTaskCore().getMainFrame(), propertyPanel, VWResource.NewRouter);
            
            dialog.setVisible(true);
            if (dialog.getUserChoice() == 0)
            {
                routerNode.setPropertyPanel(propertyPanel);
                // The node is saved before it is added. Otherwise a later refresh() would treat it
                // as unsaved and delete it once it reports stopped.
                newSavedRouter(routerNode);
                // Now that we have a new view and everything is OK, add
                // the view node into the tree.
                addRouterNode(routerNode);
            }
            dialog.dispose();
        }
        catch (Exception ex) {
            displayError(ex);
        }
    }

    public String toString()
    {
        return("RouterAdmin Node toString() result");
    }
    
    public void displayHelp()
    {
        VWHelp.displayPage("taskmanager" + File.separator + "router.htm"); 
    }

    public void actionPerformed(ActionEvent event)
    {
        String actionCMD = event.getActionCommand();

        try {
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.NEW) == 0)
                createNewRouter();
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
                refresh();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
                displayHelp();
        }
            catch (Exception ex) { VWDebug.logException(ex); }
    }
    
    public String [] getActions()
    {
        // "Add Separator" sits between NEW and HELP; REFRESH is handled by actionPerformed() but
        // is not in this list.
        String [] actions = new String[] {VWTaskActionCommand.NEW, "Add Separator", VWTaskActionCommand.HELP };
        return(actions);
    }
    
    /**
     * Every action is reported as enabled, whatever the command.
     */
    public boolean isActionEnabled(String actionCMD)
    {
        return true;
    }

    public boolean showPropertyIcon()
    {
        return true;
    }
    
    // ********** protected methods **********
    
    protected VWRouterNode getRouterNode(String name)
    {
        // Returns the first child whose name compares equal under VWStringUtils.compare, or null.
        // The cast below requires every child to be a VWRouterNode.
        VWRouterNode routerNode = null;
        VWRouterNode tmp = null;

        Enumeration e = children();
        
        while(e.hasMoreElements()) {
            tmp = (VWRouterNode)e.nextElement();
            if (VWStringUtils.compare(tmp.getName(), name) == 0){
                routerNode = tmp;
                break;
            }                
        } 
        return(routerNode);
    }
    
    public void addRouterNode(VWRouterNode routerNode)
    {
        add(routerNode, 1);
        // The table model is refreshed so the new child also appears in the table view; in auto
        // mode there is no model.
        if (!VWTaskCore.getInstance().isAutoMode())
            m_tableModel.refresh();
    }
    
    protected VWRouterNode[] getRouterNodes()
    {
        // Copies the children into an array in enumeration order, or returns null when there are
        // none, so callers must check for null.
        VWRouterNode[] routers = null;
        int childCount = getChildCount();
        
        if (childCount > 0) {
            routers = new VWRouterNode[childCount];
            Enumeration e = children();
            for (int i = 0; i < childCount; i++)
                routers[i] = (VWRouterNode)e.nextElement();
        }
        
        return(routers);
    }
    
    /**
     * Asks the registry on localhost at m_rmiPort for router URLs and takes the text after the
     * last '/' as the router name; a URL ending in "/MyRouter" gives "MyRouter". A router is added
     * only if no router node of that name exists anywhere under the root and its run state is not
     * 3. The folder named by the ApplicationEngine resource must also be absent, or be this node's
     * parent.
     */
    private void addBoundRouters()
    {
        int index = 0;
        IVWRouter router = null;
        VWRouterNode routerNode = null;
        String [] routerURLs = null;
        String routerName = null;
        Registry regUtil = null;

        // If in automation mode, don't create the routers
        if (VWTaskCore.getInstance().isAutoMode())
            return;
        
        try {
            // Lookup the registered routers
            regUtil = new Registry();
            routerURLs = regUtil.getRouterURLs("localhost", m_rmiPort, false);
            if (routerURLs != null) {
                // For each of the registered routers (router URLs)
                VWDebug.logInfo("Updating router admin node with routers found in RMI registry.");
                for (int i = 0; i < routerURLs.length; i++) {
                    index = routerURLs[i].lastIndexOf("/");
                    // lastIndexOf returns -1 when there is no '/', so substring(0) keeps the whole
                    // URL as the name.
                    routerName = routerURLs[i].substring(index + 1);
                    VWDebug.logInfo("Router Name: " + routerName);

                    try {
                        // Find out if this router is in the tree
                        VWTaskBaseNode [] nodes = getRootNode().findChildNodes(NODE_TYPE_ROUTER, routerName, true);
                        // The search starts at the root, so a router already shown under another
                        // folder is not added again here.
                        if (nodes == null) {
                            // Lookup the router in the registry
                            router = VWRouterNode.lookupRouter(routerName, m_rmiPort);

                            // Only routers whose run state is not 3 are added
                            if (router.getRunState() != 3) {
                                // Create a router node for the discovered router unless an AE folder exists that is not this node's parent
                                String aeFolderName = filenet.vw.apps.taskman.resources.VWResource.ApplicationEngine;
                                VWTaskBaseNode aeFolderNode = getRootNode().findChildNode(aeFolderName);
                                if (aeFolderNode == null || ((VWTaskBaseNode)getParent()).getName().equals(aeFolderName)) {
                                    VWDebug.logInfo("Creating new router node.");
                                    routerNode = new VWRouterNode(router, m_rmiPort.intValue());
                                    addRouterNode(routerNode);
                                    VWDebug.logInfo("Router node created successfully");
                                }
                            }
                        }
                    } catch (java.rmi.RemoteException ce) {
                        // A RemoteException for one router skips only that router; the loop goes
                        // on with the next URL.
                        VWDebug.logInfo("Received RemoteException, router is in the registry but is not running or responding.");
                    }
                }
            }
        } catch (RemoteException ex) {
        } catch (Exception ex) {
            // A RemoteException from the registry lookup itself ends the scan without a message;
            // any other exception is shown and logged.
            displayError(ex);
            VWDebug.logException(ex);
        }
    }

    // ********** save/restore **********
    
    void newSavedRouter(VWRouterNode node)
    {
        // Creates the current port's table on first use, then stores the node under its name. A
        // saved router of the same name on that port is replaced.
        Hashtable routerDef = (Hashtable)m_savedRouters.get(m_rmiPort.toString());
        if (routerDef == null) {
            routerDef = new Hashtable();
            m_savedRouters.put(m_rmiPort.toString(), routerDef);
        }
        routerDef.put(node.getName(), node);
    }
    
    public void removeSavedRouter(VWRouterNode node)
    {
        Hashtable routerDef = (Hashtable)m_savedRouters.get(m_rmiPort.toString());
        // Removes the router only from the current port's table; a router of that name saved under
        // another port stays.
        if (routerDef != null && routerDef.containsKey(node.getName()))
            routerDef.remove(node.getName());
    }
    
    public VWRouterNode getSavedRouter(String name)
    {
        VWRouterNode savedRouter = null;
        // Looks only in the current port's table and returns null if that port has no table or the
        // name is absent.
        Hashtable routerDef = (Hashtable)m_savedRouters.get(m_rmiPort.toString());
        if (routerDef != null && routerDef.containsKey(name))
            savedRouter = (VWRouterNode)routerDef.get(name);
        return(savedRouter);
    }
    
    private void addSavedRouters()
    {
        // Adds each saved router of the current port as a child; if that port has no table,
        // nothing is added.
        Hashtable routers = (Hashtable)m_savedRouters.get(m_rmiPort.toString());
        VWRouterNode router = null;
        if (routers != null) {
            for (Enumeration e = routers.elements(); e.hasMoreElements();) {
                router = (VWRouterNode)e.nextElement();
                if (router != null)
                    addRouterNode(router);
            }
        } 
    }
    
    /**
     * Converts the current node to XML and appends it to the XML 
     * buffer
     */
     public void toXML(StringBuffer theBuffer) throws VWException
     {
        //Tab indent
        final String ROUTERDEF_INDENT = "\t\t";
        // Writes the current port as an attribute, then one RouterDefinition per saved port, each
        // holding the routers whose saveXML() is true. For port 32771 with one saved router, the
        // output is a RouterAdminNode element with Port="32771" wrapping a RouterDefinition with
        // Port="32771" that contains that router's XML.
        theBuffer.append("\t<" + VWRouterAdminNode.XML_NODE_NAME);
        theBuffer.append(" Port=" + "\"" + m_rmiPort.toString() + "\"" + ">\n");
        
        for (Enumeration e = m_savedRouters.keys(); e.hasMoreElements(); ) {
            String port = (String)e.nextElement();
            Hashtable routers = (Hashtable)m_savedRouters.get(port);
            theBuffer.append(ROUTERDEF_INDENT + "<" + "RouterDefinition");
            theBuffer.append(" " + "Port" + "=" + "\"" + port + "\"" + ">\n");
            if (routers != null) {
                for (Enumeration routerEnum = routers.elements(); routerEnum.hasMoreElements(); ) {
                    VWRouterNode routerNode = (VWRouterNode)routerEnum.nextElement();
                    if (routerNode.saveXML())
                        routerNode.toXML(theBuffer);
                }
            }
            // A definition is closed even if it holds no routers; fromXML() drops such an empty
            // definition on reading.
            theBuffer.append(ROUTERDEF_INDENT + "</" + "RouterDefinition" + ">\n" );
        }
        theBuffer.append("\t</" + VWRouterAdminNode.XML_NODE_NAME + ">\n");
    }  

    /**
     * Generates the properties for the node from XML property nodes.
     *
     * @param xmlHandler
     *
     *     The handler holding the XML document with the
     *		router admin node properties.
     *
     */
     private void fromXML(VWTaskXMLHandler xmlHandler)
     {
         // A missing handler, or an absent or non-element RouterAdminNode, leaves the default port
         // and no saved routers.
         if ( xmlHandler == null )
            return;
            
        Node routerAdminNode = VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(),VWRouterAdminNode.XML_NODE_NAME);
        if (routerAdminNode == null || routerAdminNode.getNodeType() != Node.ELEMENT_NODE)
            return;
        
        Element ele = (Element)routerAdminNode;

        if (ele.getAttributeNode("Port") != null)
        {
            try {
                // A Port attribute that is not an integer is ignored, and m_rmiPort keeps its
                // previous value.
                m_rmiPort = new Integer(ele.getAttribute("Port"));
            }
            catch(NumberFormatException e)
            {
                
            }                
        }

        // Now extract saved router nodes.
        Node[] definitionNodes = VWTaskXMLHandler.getNodesNamed(routerAdminNode, "RouterDefinition");
        if ( definitionNodes == null )
            return;
    
        for (int i = 0; i < definitionNodes.length; i++) {
            Element definitionElement = (Element)definitionNodes[i];
            // A missing or non-numeric Port makes parseInt throw, so that whole definition is
            // skipped.
            String sRouterDefPort = definitionElement.getAttribute("Port");
            if (sRouterDefPort != null){
                //convert to int value; definitions with an invalid port are skipped
                try {
                    int iRouterDefPort = Integer.parseInt(sRouterDefPort);
                    Hashtable routerDef = parseXMLRouterDefinition(definitionNodes[i],iRouterDefPort);
                    if ( routerDef != null ) {
                        // Definitions with no loadable routers come back null and are not stored.
                        // A later definition with the same port replaces an earlier one.
                        m_savedRouters.put(sRouterDefPort, routerDef);
                    }
                } catch(NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Builds a name-to-node table from the child nodes named Router. A router whose constructor
     * throws is dropped, and a later router with the same name replaces an earlier one. The method
     * returns null instead of an empty table.
     */
    private Hashtable parseXMLRouterDefinition(Node node, int port)
    {
        Hashtable routers = new Hashtable();
        
        NodeList childNodes = node.getChildNodes();
        if (childNodes != null){
            for (int i=0; i<childNodes.getLength(); i++) {
                //process each router node found
                Node aNode = childNodes.item(i);
                if (aNode.getNodeName().equals("Router")) {
                    VWRouterNode routerNode = null;
                    try {
                        routerNode = new VWRouterNode(aNode, port);
                    } catch (Exception e) {
                        routerNode = null;
                    }
                    if (routerNode != null )
                        routers.put(routerNode.getName(), routerNode);
                }
            }
        }

        if (routers.size() > 0)
            return(routers);
        else 
            return(null);
    }

    protected boolean isRouterNameInUse(String name)
    {
        // True when a router node of this name exists anywhere under the root, not only among this
        // node's children.
        VWTaskBaseNode [] nodes = getRootNode().findChildNodes(NODE_TYPE_ROUTER, name, true);
        return( nodes != null );
    }
}

/*
 * Represents one workflow router process in the task manager tree. It holds the router's settings,
 * launches the router as a separate Java server process, finds a running one through the RMI
 * registry on localhost at its registry port, and stops it through the remote IVWRouter interface.
 * Settings come from constructor arguments, from an XML element (fromXML), or are copied from a
 * live router by setRouter, which also sets the run state and status text; toXML writes them back
 * out. start and stop each call refresh first, which looks the router up again, so whether
 * m_router is non-null is what marks the node as started. A parent VWRouterAdminNode keeps saved
 * routers by name, and setRouterName, delete and stop keep that list in step.
 */
package filenet.vw.apps.taskman.router;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskProcessLauncher;
import filenet.vw.apps.taskman.VWTaskProcessResult;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.router.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.server.IVWRouter;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VWRouterNode extends VWTaskBaseNode
{
    /**
     * Stays null in auto mode, because the constructors build a panel only outside it; every panel
     * refresh below checks isAutoMode for that reason.
     */
    private VWRouterPropertyPanel m_propertyPanel = null;
    /**
     * Filled lazily from getParent() by setRouterName and setRouter; stop reads it without a null
     * check and relies on one of those having run.
     */
    private VWRouterAdminNode m_routerAdminNode = null;

    /**
     * Remote stub of the running router; null means stopped, and isStarted, isStopped, the icons
     * and the enabled actions all follow it.
     */
    private IVWRouter m_router = null;
    private String m_status = VWResource.Stopped;

    /**
     * Passed to the router as its /password= argument at start and stored as the Options attribute
     * in XML; getOptions and setOptions read and write it.
     */
    private String m_authToken = "";
    private String m_workflowServer = null;
    private String m_localHost = null;
    /**
     * Either VWResource.Off or a decimal number as text; setDebugLevel turns Off into 0 for the
     * router, and setRouter turns 0 back into Off.
     */
    private String m_debugLevel = VWResource.Off;

    private Integer m_region = new Integer(1);
    /**
     * Every constructor overwrites this with its routerPort argument, and setRouter replaces it
     * with the live router's port.
     */
    private Integer m_routerPort = new Integer(32771);
    private Integer m_ppmPort = new Integer(32771);
    private Integer m_rmiBacklog = new Integer(100);
    /**
     * False only for a node built from an already running router by the third constructor; the
     * other constructors keep true.
     */
    private boolean m_saveXML = true;
    /**
     * Stays -1 until setRouter copies it from a live router; setRouter's switch maps 0, 1 and 2 to
     * command-line, service and custom-service status.
     */
    private int m_runState = -1;

    /**
     * lookupRouter appends the router name to this to form the registry binding, and
     * parseRouterName cuts such a binding back to the part after its last dot.
     */
    private static final String ROUTER_PREFIX = "FileNET.VW.VWRouter.";

    /**
     * getIcon16 and getIcon32 return the plain icons while a router is attached and the stop
     * variants otherwise.
     */
    protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("router_32.gif");
    protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("router_16.gif");
    protected static final ImageIcon nodeIconS32 = VWImageLoader.createImageIcon("router_stop_32.gif");
    protected static final ImageIcon nodeIconS16 = VWImageLoader.createImageIcon("router_stop_16.gif");

    //////////////////////////////////////////////////////////////////////////////
    // constructor VWRouterNode
    //////////////////////////////////////////////////////////////////////////////
    public VWRouterNode(int routerPort, boolean autostartEnabled) throws Exception
    {
        // Builds a node for a new router; the name and the other settings keep their field
        // defaults until set.
        super(NODE_TYPE_ROUTER);
        setIcon32(nodeIcon32);
        setIcon16(nodeIcon16);
        m_routerPort = new Integer(routerPort);
        setAutoStartEnabled(autostartEnabled);

        // Outside auto mode the node owns a Swing property panel; in auto mode m_propertyPanel
        // stays null.
        if (!VWTaskCore.getInstance().isAutoMode())
        {
            m_propertyPanel = new VWRouterPropertyPanel(this);
            getContentPane().setPropertyPanel(m_propertyPanel, true, true);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // constructor VWRouterNode
    //////////////////////////////////////////////////////////////////////////////
    public VWRouterNode(Node routerXMLNode, int routerPort) throws Exception
    {
        super(NODE_TYPE_ROUTER);
        setIcon32(nodeIcon32);
        setIcon16(nodeIcon16);
        m_routerPort = new Integer(routerPort);
        // fromXML reads no port attribute, so the routerPort argument set just above is the one
        // that remains.
        fromXML(routerXMLNode);

        if (!VWTaskCore.getInstance().isAutoMode())
        {
            m_propertyPanel = new VWRouterPropertyPanel(this);
            getContentPane().setPropertyPanel(m_propertyPanel, true, true);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // constructor VWRouterNode
    //////////////////////////////////////////////////////////////////////////////
    public VWRouterNode(IVWRouter router, int routerPort) throws Exception
    {
        // The node is made for a router that is already running, so its name comes from the remote
        // registry name and setRouter then copies every other setting from the live router.
        super(parseRouterName(router.getRouterName()), NODE_TYPE_ROUTER);
        setIcon32(nodeIcon32);
        setIcon16(nodeIcon16);
        m_routerPort = new Integer(routerPort);
        m_saveXML = false;
        setRouter(router);

        if (!VWTaskCore.getInstance().isAutoMode())
        {
            m_propertyPanel = new VWRouterPropertyPanel(this);
            getContentPane().setPropertyPanel(m_propertyPanel); // property panel is tied to the content pane.
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // refresh
    //////////////////////////////////////////////////////////////////////////////
    public void refresh()
    {
        // lookupProcess returns null when the router is unreachable; setRouter then fails on the
        // null at its first remote call, so both that case and any remote error end in the catch
        // and leave the node stopped.
        try
        {
            setRouter((IVWRouter) lookupProcess());
        }
        catch (Exception e)
        {
            m_router = null;
            m_status = VWResource.Stopped;
        }

        if (!VWTaskCore.getInstance().isAutoMode())
            m_propertyPanel.refresh(true);
    }

    //////////////////////////////////////////////////////////////////////////////
    // setPropertyPanel
    //////////////////////////////////////////////////////////////////////////////
    public void setPropertyPanel(VWRouterPropertyPanel panel)
    {
        m_propertyPanel = panel;
        getContentPane().setPropertyPanel(m_propertyPanel, true, true);
    }

    //////////////////////////////////////////////////////////////////////////////
    // getPropertyPanel
    //////////////////////////////////////////////////////////////////////////////
    public VWRouterPropertyPanel getPropertyPanel()
    {
        return m_propertyPanel;
    }

    //////////////////////////////////////////////////////////////////////////////
    // setParent
    //////////////////////////////////////////////////////////////////////////////
    public void setParent(VWRouterAdminNode parent)
    {
        m_routerAdminNode = parent;
    }

    //////////////////////////////////////////////////////////////////////////////
    // setRouterName
    //////////////////////////////////////////////////////////////////////////////
    public void setRouterName(String name) throws VWException
    {
        // Nothing happens when the name is unchanged, so keeping the same name never trips the
        // in-use check against this node itself.
        if (VWStringUtils.compare(getName(), name) != 0)
        {
            if (m_routerAdminNode == null)
                m_routerAdminNode = (VWRouterAdminNode) getParent();

            // A duplicate name throws before anything changes, leaving the old name and the saved
            // list as they were.
            if ((m_routerAdminNode != null) && m_routerAdminNode.isRouterNameInUse(name))
                throw new VWException("vw.apps.taskman.router.RouterAlreadyExists", "A router with the name ''{0}'' already exists.  Please choose another name.", name);

            // a saved router is kept under its name, so it is saved again under the new one
            boolean saved = (m_routerAdminNode != null) && (m_routerAdminNode.getSavedRouter(getName()) == this);
            // The removal runs while the old name is still set, so the admin node finds the entry
            // under that name, and newSavedRouter runs after setName so the entry is stored under
            // the new one.
            if (saved)
                m_routerAdminNode.removeSavedRouter(this);
            super.setName(name);
            if (saved)
                m_routerAdminNode.newSavedRouter(this);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // getRouterName
    //////////////////////////////////////////////////////////////////////////////
    public String getRouterName()
    {
        return super.getName();
    }

    //////////////////////////////////////////////////////////////////////////////
    // saveXML
    //////////////////////////////////////////////////////////////////////////////
    public boolean saveXML()
    {
        return m_saveXML;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getRouter
    //////////////////////////////////////////////////////////////////////////////
    public IVWRouter getRouter()
    {
        return m_router;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getIsolatedRegion
    //////////////////////////////////////////////////////////////////////////////
    public Integer getIsolatedRegion()
    {
        return m_region;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getRouterPort
    //////////////////////////////////////////////////////////////////////////////
    public Integer getRouterPort()
    {
        return m_routerPort;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getPPMPort
    //////////////////////////////////////////////////////////////////////////////
    public Integer getPPMPort()
    {
        return m_ppmPort;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getLocalHost
    //////////////////////////////////////////////////////////////////////////////
    public String getLocalHost()
    {
        // A cleared host is kept as null internally but handed out as an empty string.
        if (m_localHost == null)
            return "";
        return m_localHost;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getRMIBacklog
    //////////////////////////////////////////////////////////////////////////////
    public Integer getRMIBacklog()
    {
        return m_rmiBacklog;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getWorkflowServer
    //////////////////////////////////////////////////////////////////////////////
    public String getWorkflowServer()
    {
        return m_workflowServer;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getDebugLevel
    //////////////////////////////////////////////////////////////////////////////
    public String getDebugLevel()
    {
        return m_debugLevel;
    }

    //////////////////////////////////////////////////////////////////////////////
    // setIsolatedRegion
    //////////////////////////////////////////////////////////////////////////////
    public void setIsolatedRegion(Integer isolatedRegion)
    {
        m_region = isolatedRegion;
    }

    //////////////////////////////////////////////////////////////////////////////
    // setPPMPort
    //////////////////////////////////////////////////////////////////////////////
    public void setPPMPort(Integer ppmPort)
    {
        m_ppmPort = ppmPort;
    }

    //////////////////////////////////////////////////////////////////////////////
    // setLocalHost
    //////////////////////////////////////////////////////////////////////////////
    public void setLocalHost(String hostName)
    {
        // Null leaves the value unchanged, while an empty or all-blank string such as "  " clears
        // it to null, so start then adds no java.rmi.server.hostname property.
        if (hostName != null)
        {
            if (hostName.trim().equals(""))
                m_localHost = null;
            else
                m_localHost = hostName;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // setDebugLevel
    //////////////////////////////////////////////////////////////////////////////
    public void setDebugLevel(String debugLevel) throws java.rmi.RemoteException
    {
        // The text is stored before it is parsed, so a value that is neither Off nor a number,
        // such as "x", is kept even though parseInt throws.
        m_debugLevel = debugLevel;

        if ((m_router != null) && (m_debugLevel != null))
        {
            int intDebugLevel = 0;

            // Off is sent to the router as 0; any other text is parsed, so "3" sends 3; with no
            // router attached only the stored text changes.
            if (VWStringUtils.compare(m_debugLevel, VWResource.Off) != 0)
                intDebugLevel = Integer.parseInt(m_debugLevel);
            m_router.setDebugLevel(intDebugLevel);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // setWorkflowServer
    //////////////////////////////////////////////////////////////////////////////
    public void setWorkflowServer(String serverName)
    {
        m_workflowServer = serverName;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getOptions
    //////////////////////////////////////////////////////////////////////////////
    public String getOptions()
    {
        return m_authToken;
    }

    //////////////////////////////////////////////////////////////////////////////
    // setOptions
    //////////////////////////////////////////////////////////////////////////////
    public void setOptions(String options)
    {
        m_authToken = options;
    }

    //////////////////////////////////////////////////////////////////////////////
    // setRMIBackLog
    //////////////////////////////////////////////////////////////////////////////
    public void setRMIBackLog(Integer rmiBacklog)
    {
        m_rmiBacklog = rmiBacklog;
    }

    //////////////////////////////////////////////////////////////////////////////
    // delete  - override
    //////////////////////////////////////////////////////////////////////////////
    public void delete()
    {
        // get a handle to the admin node and remove the router from its list
        ((VWRouterAdminNode) getParent()).removeSavedRouter(this);
        // The cast above needs the node to sit under a VWRouterAdminNode in the tree; the panel
        // reference is dropped only after the base delete has run.
        super.delete();
        m_propertyPanel = null;
    }

    //////////////////////////////////////////////////////////////////////////////
    // isStopped
    //////////////////////////////////////////////////////////////////////////////
    public boolean isStopped()
    {
        return m_router == null;
    }

    //////////////////////////////////////////////////////////////////////////////
    // isStarted
    //////////////////////////////////////////////////////////////////////////////
    public boolean isStarted()
    {
        return m_router != null;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getStatus
    //////////////////////////////////////////////////////////////////////////////
    public String getStatus()
    {
        return m_status;
    }

    //////////////////////////////////////////////////////////////////////////////
    // start
    //////////////////////////////////////////////////////////////////////////////
    public void start() throws Exception
    {
        String routerCommand;
        ArrayList javaArgs;

        // Looking the router up first adopts one already running under this name and port instead
        // of launching a second copy.
        refresh();

        if (!isStarted())
        {
            m_status = VWResource.Starting;

            writeMessage(Level.INFO, VWResource.StartingRouter);

            try
            {
                String theExecLineLevel;
                // The router's command line takes a number, so Off becomes "0"; m_debugLevel must
                // be non-null here.
                if (m_debugLevel.compareTo(VWResource.Off) == 0)
                    theExecLineLevel = "0";
                else
                    theExecLineLevel = m_debugLevel;

                // Each setting becomes one /key=value argument; for example name Bastille, region
                // 1 and registry port 32771 give "/routerName=Bastille ... /ir=1
                // /registryPort=32771", and the user name is always passed as -1.
                routerCommand = "filenet.vw.router.VWRouter /named /routerName=" + getName() +
                        " /serverURL=" + m_workflowServer + " /userName=-1" +
                        " /password=" + m_authToken + " /ir=" + m_region +
                        " /registryPort=" + m_routerPort + " /ppmPort=" + m_ppmPort +
                        " /rmiBacklog=" + m_rmiBacklog +
                        " /debugLevel=" + theExecLineLevel + " /taskmanager";

                javaArgs = new ArrayList();
                // The host name is passed as a JVM system property, not a router argument, and
                // only when one is set.
                if (m_localHost != null)
                    javaArgs.add("-Djava.rmi.server.hostname=" + m_localHost);

                VWTaskProcessResult result = VWTaskProcessLauncher.launchJavaServer(javaArgs, routerCommand, true, null, this);
                // A null result means the launch failed; the error text is preferred for the
                // exception message and the output is used only when the error text is empty.
                if (result.getResult() == null)
                {
                    if (result.getError().length() > 0)
                        throw new Exception(result.getError());
                    else
                        throw new Exception(result.getOutput());
                }
                // The router can start and still report a warning; substring(15) drops the first
                // 15 characters, the length of the "ROUTER-WARNING:" marker, before the text is
                // shown.
                if (result.getError().indexOf("ROUTER-WARNING:") != -1)
                    getTaskCore().displayWarning(result.getError().substring(15));
                setRouter((IVWRouter) result.getResult());
                // This overwrites the run-state status that setRouter just chose, so a router
                // launched here always shows plain Started.
                m_status = VWResource.Started;

                writeMessage(Level.INFO, VWResource.RouterStarted);
            }
            catch (Exception ex)
            {
                // The node is reset to stopped before rethrowing so that the icons and actions
                // match; actionPerformed then shows the error.
                m_router = null;
                m_status = VWResource.Stopped;
                throw ex;
            }

            // The panel is refreshed only when a launch was attempted; if the router was already
            // running, start changes nothing after refresh.
            if (!VWTaskCore.getInstance().isAutoMode())
                m_propertyPanel.refresh(false);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // stop
    //////////////////////////////////////////////////////////////////////////////
    public void stop() throws Exception
    {
        refresh();
        // run state 1 (service) cannot be stopped here; 0 (command line) asks first
        if ((m_runState != 1) && isStarted())
        {
            // Declining the confirmation for a command-line router returns with the status and
            // router untouched.
            if ((m_runState == 0) &&
                    !VWTaskCore.getInstance().displayConfirmation(VWResource.StopCmdLineRouterConfirmation))
                return;

            m_status = VWResource.Stopping;

            writeMessage(Level.INFO, VWResource.StoppingRouter);

            // The console handler is detached before the remote stop call, so nothing stays bound
            // to the router's console after it goes away.
            setConsoleHandler(null);

            try
            {
                if (m_router != null)
                {
                    VWDebug.logInfo("Stopping router, calling IVWRouter.stop()...");
                    // Exceptions other than UnmarshalException propagate from here and leave
                    // m_status at Stopping with m_router still set.
                    m_router.stop();
                }
            }
            catch (UnmarshalException ex)
            {
                // ignored; the router is treated as stopped
            }

            m_router = null;

            VWDebug.logInfo("Router stopped.");

            writeMessage(Level.INFO, VWResource.RouterStopped);

            m_status = VWResource.Stopped;

            if (!VWTaskCore.getInstance().isAutoMode())
                m_propertyPanel.refresh(false);

            // A router that is not in the admin node's saved list, such as one found already
            // running, is removed from the tree once it has stopped.
            if (m_routerAdminNode.getSavedRouter(getName()) == null)
                delete();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // getRunState
    //////////////////////////////////////////////////////////////////////////////
    public int getRunState()
    {
        return m_runState;
    }

    /***************************************************************************
     parseRouterName
     Helper routine that parses the router's real name from the FileNET
     registry name. This will be useful when refreshing the router objects in
     the tree.
     Example:
     fullName 'FileNET.VW.VWRouter.Bastille'
     returns 'Bastille'
     ***************************************************************************/
    public static String parseRouterName(String registryName)
    {
        String name;
        // A name with no dot comes back whole, and one ending in a dot gives an empty string; for
        // example "A.B." returns "".
        int index = registryName.lastIndexOf(".");
        if (index != -1)
            name = registryName.substring(index + 1);
        else
            name = registryName;
        return name;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getIcon16
    //////////////////////////////////////////////////////////////////////////////
    public Icon getIcon16()
    {
        // Because the icon follows m_router, it changes after refresh, start or stop with no extra
        // state.
        if (isStarted())
            return nodeIcon16;
        else
            return nodeIconS16;
    }

    //////////////////////////////////////////////////////////////////////////////
    // getIcon32
    //////////////////////////////////////////////////////////////////////////////
    public Icon getIcon32()
    {
        if (isStarted())
            return nodeIcon32;
        else
            return nodeIconS32;
    }

    //////////////////////////////////////////////////////////////////////////////
    // displayHelp
    //////////////////////////////////////////////////////////////////////////////
    public void displayHelp()
    {
        VWHelp.displayPage("taskmanager" + File.separator + "router.htm");
    }

    /***************************************************************************
     lookupProcess
     Looks up the router in the RMI registry; returns null if it is not
     reachable.
     ***************************************************************************/
    public Object lookupProcess() throws Exception
    {
        IVWRouter router = null;
        Exception ex = null;
        try
        {
            // The lookup by itself can return a stale stub for a router that has died, which is
            // why a remote call follows.
            router = lookupRouter(getName(), m_routerPort);
            router.getIsolatedRegion(); // perform a test to see if the router is still alive
        }
        catch (NotBoundException e)
        {
            ex = e;
        }
        catch (RemoteException e)
        {
            ex = e;
        }

        // Only NotBoundException and RemoteException become a null result; other exceptions, such
        // as a malformed URL from Naming.lookup, reach the caller.
        if (ex != null)
        {
            VWDebug.logInfo("VWRouterNode::lookupProcess() - " + ex.getLocalizedMessage());
            router = null;
        }
        return router;
    }

    //////////////////////////////////////////////////////////////////////////////
    // actionPerformed
    //////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event)
    {
        String actionCMD = event.getActionCommand();

        try
        {
            // Commands not listed here are ignored; REFRESH is handled even though getActions does
            // not offer it.
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
                start();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
                stop();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.DELETE) == 0)
                delete();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
                refresh();
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
                displayHelp();
        }
        catch (Exception ex)
        {
            // No exception leaves this handler; each is shown to the user through displayError
            // instead.
            displayError(ex);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // getActions
    //////////////////////////////////////////////////////////////////////////////
    public String[] getActions()
    {
        // The order here is the order the actions are offered; isActionEnabled returns true for
        // the separator entry and for HELP.
        String[] actions = { VWTaskActionCommand.START,
                             VWTaskActionCommand.STOP,
                             VWTaskActionCommand.DELETE,
                             "Add Separator", // just a dummy constant
                             VWTaskActionCommand.HELP };
        return actions;
    }

    //////////////////////////////////////////////////////////////////////////////
    // isActionEnabled
    //////////////////////////////////////////////////////////////////////////////
    public boolean isActionEnabled(String actionCMD)
    {
        boolean result = true;

        // Only START, STOP and DELETE depend on the router's state; every other command is
        // reported as enabled.
        if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
            result = showStartIcon();
        else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
            result = showStopIcon();
        else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.DELETE) == 0)
            result = showDeleteIcon();

        return result;
    }

    //////////////////////////////////////////////////////////////////////////////
    // showStartIcon
    //////////////////////////////////////////////////////////////////////////////
    public boolean showStartIcon()
    {
        // Start and delete are both enabled only while no router is attached, so a running router
        // cannot be deleted from here.
        return isStopped();
    }

    //////////////////////////////////////////////////////////////////////////////
    // showStopIcon
    //////////////////////////////////////////////////////////////////////////////
    public boolean showStopIcon()
    {
        // run state 1 is a service, 2 a custom service
        return (isStarted() &&
                (m_runState != 1) &&
                ((m_runState == 2) ?
                        getBooleanProperty("TaskManager.Router.CustomService.Administer") : true));
    }

    //////////////////////////////////////////////////////////////////////////////
    // showDeleteIcon
    //////////////////////////////////////////////////////////////////////////////
    public boolean showDeleteIcon()
    {
        return isStopped();
    }

    //////////////////////////////////////////////////////////////////////////////
    // showPropertyIcon
    //////////////////////////////////////////////////////////////////////////////
    public boolean showPropertyIcon()
    {
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////
    // lookupRouter
    // Helper method to lookup the given Router
    // Ensures that the router starts with the correct ROUTER_PREFIX
    //////////////////////////////////////////////////////////////////////////////
    protected static IVWRouter lookupRouter(String routerName, Integer rmiPort)
            throws Exception
    {
        String url = "rmi://localhost:" + rmiPort.toString() + "/" + ROUTER_PREFIX + routerName;
        return (IVWRouter) Naming.lookup(url);
    }

    //////////////////////////////////////////////////////////////////////////////
    // setRouter
    //////////////////////////////////////////////////////////////////////////////
    protected void setRouter(IVWRouter router) throws Exception
    {
        // set router
        m_router = router;

        // populate router attributes
        setName(parseRouterName(router.getRouterName()));
        // Each getter is a remote call; a failure propagates with m_router already assigned, and
        // refresh and start catch it and set m_router back to null.
        m_region = new Integer(router.getIsolatedRegion());
        m_routerPort = new Integer(router.getRouterPort());
        m_workflowServer = router.getServiceURL();
        m_ppmPort = new Integer(router.getPPMPort());
        m_rmiBacklog = new Integer(router.getRMIBacklog());
        m_runState = router.getRunState();

        int intDebugLevel = router.getDebugLevel();
        // This reverses the mapping in setDebugLevel, so a level of 0 shows as Off again.
        m_debugLevel = (intDebugLevel == 0) ? VWResource.Off : Integer.toString(intDebugLevel);

        switch (m_runState)
        {
            case 0:
                m_status = VWResource.StartedFromCommandLine;
                break;
            case 1:
                m_status = VWResource.StartedAsService;
                break;
            case 2:
                m_status = VWResource.StartedAsCustomService;
                break;
            default:
                m_status = VWResource.Started;
                break;
        }

        // A failure to fetch or attach the console is only logged, so the router still counts as
        // started.
        try { setConsoleHandler(m_router.getConsoleHandler()); }
        catch (Exception e)
        {
            VWDebug.logError("Error while setting console handler for router: " + e.getLocalizedMessage());
        }

        // Set here as well as in setRouterName so that stop, which calls refresh first, finds the
        // admin node.
        if (m_routerAdminNode == null)
            m_routerAdminNode = (VWRouterAdminNode) getParent();
    }

    //////////////////////////////////////////////////////////////////////////////
    // toXML
    //////////////////////////////////////////////////////////////////////////////
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        // Writes one attribute per line; the registry port is not written, because the
        // constructors take it as an argument.
        String ROUTER_INDENT = "\t\t\t";
        String ATTRIB_INDENT = ROUTER_INDENT + "\t";

        theBuffer.append(ROUTER_INDENT + "<Router\n");
        theBuffer.append(ATTRIB_INDENT + getAutoStartAttributeString() + "\n");
        theBuffer.append(ATTRIB_INDENT + "Name=\"" + VWTaskXMLHandler.toXMLString(getName()) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "ServerURL=\"" + VWTaskXMLHandler.toXMLString(m_workflowServer) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "Region=\"" + m_region.toString() + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "PPMPort=\"" + m_ppmPort.toString() + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "RMIBacklog=\"" + m_rmiBacklog.toString() + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "Options=\"" + VWTaskXMLHandler.toXMLString(m_authToken) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "LocalHost=\"" + VWTaskXMLHandler.toXMLString(m_localHost) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "DebugLevel=\"" + VWTaskXMLHandler.toXMLString(m_debugLevel) + "\"/>\n");
    }

    //////////////////////////////////////////////////////////////////////////////
    // fromXML
    //////////////////////////////////////////////////////////////////////////////
    private void fromXML(Node aNode)
    {
        // Nodes that are not elements are ignored, and each attribute is applied only when it is
        // present, so missing ones keep their defaults.
        if (aNode.getNodeType() != Node.ELEMENT_NODE)
            return;
        try
        {
            Element ele = (Element) aNode;

            setAutoStartEnabled(ele);
            if (ele.getAttributeNode("Name") != null)
                setRouterName(ele.getAttribute("Name"));
            if (ele.getAttributeNode("ServerURL") != null)
                setWorkflowServer(ele.getAttribute("ServerURL"));
            if (ele.getAttributeNode("LocalHost") != null)
                setLocalHost(ele.getAttribute("LocalHost"));
            if (ele.getAttributeNode("Options") != null)
                setOptions(ele.getAttribute("Options"));
            if (ele.getAttributeNode("DebugLevel") != null)
            {
                try
                {
                    // During construction no router is attached yet, so this only stores the text,
                    // and a bad value is ignored.
                    setDebugLevel(ele.getAttribute("DebugLevel"));
                }
                catch (Exception e)
                {
                    // just continue and move on...
                }
            }
            try
            {
                // Each number is parsed in its own try, so a bad Region value keeps region 1 but
                // still lets RMIBacklog and PPMPort load.
                if (ele.getAttributeNode("Region") != null)
                    setIsolatedRegion(new Integer(ele.getAttribute("Region")));
            }
            catch (NumberFormatException e)
            {
                // just continue, keep the default value
            }
            try
            {
                if (ele.getAttributeNode("RMIBacklog") != null)
                    setRMIBackLog(new Integer(ele.getAttribute("RMIBacklog")));
            }
            catch (NumberFormatException e)
            {
                // just continue, keep the default value
            }
            try
            {
                if (ele.getAttributeNode("PPMPort") != null)
                    setPPMPort(new Integer(ele.getAttribute("PPMPort")));
            }
            catch (NumberFormatException e)
            {
                // just continue, keep the default value
            }
        }
        catch (Exception e)
        {
            VWDebug.logError("Error parsing router xml: " + e.getLocalizedMessage());
        }
    }
}

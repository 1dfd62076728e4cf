/*
 * Hosts a workflow router inside an application server as a custom service. initialize reads the
 * router name and port from the service properties, fills the remaining settings from the matching
 * router entry in the task manager XML file, and then creates the VWRouter. Start-up refuses to
 * proceed if a router with the same name is already bound in the local RMI registry on that port.
 * shutdown looks the router up through RMI again and stops it. The getters and setters echo each
 * call to standard output and only change fields; they do not restart a running router.
 */
package filenet.vw.router;

import com.ibm.websphere.management.JMXManageable;
import com.ibm.websphere.runtime.CustomService;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskXMLHandler;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWCustomServiceMBean;
import filenet.vw.server.IVWRouter;

import java.rmi.Naming;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VWRouterCustomServiceMBean
    implements CustomService, JMXManageable
{

    /**
     * Non-null only after a successful startRouter; isStarted relies on this.
     */
    private VWRouter router = null;
    private VWTaskXMLHandler xmlHandler = null;

    private static final String ROUTER_PREFIX = "FileNET.VW.VWRouter.";
    private boolean service = false;
    private String taskManagerXMLPath;
    private static final int KEY_MASK = 0;

    private String routerName;
    private String serverURL;
    private String userName;
    private String password;
    private int aRouterPort;
    private int aPPMPort;
    private int isolatedRegion;
    private long connectRetry;
    private int rmiBacklog;
    private int debugLevel;
    private String aVWJSName;
    private int aVWJSPort;
    private int register;
	
	/**
	 * userName starts as the sentinel "-1", which tells startRouter that the password field holds
	 * an encoded credential string to be decoded into both name and password.
	 */
	public VWRouterCustomServiceMBean() {
		routerName  = null;
		serverURL 	= null;
		userName	= "-1";
		password	= null;
		aRouterPort	= 0;
		aPPMPort	= 0;
		isolatedRegion = 0;
		connectRetry = 0;
		rmiBacklog   = 100;
		debugLevel 	 = 0;
		aVWJSName	= null;
		aVWJSPort	= 0;
		register	= 1;
		taskManagerXMLPath = null;
	}
	
    /**
     * Of these keys, initialize reads only ROUTER_NAME, ROUTER_PORT, RMI_BACKLOG and DEBUG_LEVEL.
     */
    final String ROUTER_NAME = "peRouterName";
    final String SERVER_URL = "peHostServer";
    final String USER = "peUserName";
    final String PW = "pePassword";
    final String IR = "peIsolatedRegion";
    final String ROUTER_PORT = "peRouterPort";
    final String PPM_PORT = "pePPMPort";
    final String RMI_BACKLOG = "peRMIBacklog";
    final String DEBUG_LEVEL = "peDebugLevel";
    final String CONNECT_RETRY = "connectRetry";
    final String VWJS_NAME = "VWJSName";
    final String VWJS_PORT = "VWJSPort";
    
	public void initialize(Properties props)
        throws Exception
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.initialize(").append(props).append(")").toString());
        // Name and port must be set before initRouterProperties, because the XML lookup matches
        // the definition by port and the router entry by name.
        routerName = props.getProperty(ROUTER_NAME);
        if(routerName == null)
            throw new VWException("vw.router.VWRouterCustomServiceMissingPropertyRouterName", "Missing custom service property peRouterName.");
        if((aRouterPort = Integer.parseInt(props.getProperty(ROUTER_PORT))) == 0)
            throw new VWException("vw.router.VWRouterCustomServiceMissingPropertyRouterPort", "Missing custom service property peRouterPort.");

        if(Boolean.getBoolean(props.getProperty(RMI_BACKLOG)))
            rmiBacklog = Integer.parseInt(props.getProperty(RMI_BACKLOG));
        if(Boolean.getBoolean(props.getProperty(DEBUG_LEVEL)))
            debugLevel = Integer.parseInt(props.getProperty(DEBUG_LEVEL));        
        
    	// Order matters: the settings from XML must be in place before startRouter builds the
    	// VWRouter from these fields.
    	initRouterProperties();
        System.out.println("Starting router...");
        startRouter(); 
    }

    public void shutdown()
    {
        stopRouter();
        System.out.println("RouterCustomServiceMBean.shutdown()");
    }

    public String getType()
    {
        System.out.println("RouterCustomServiceMBean.getType()");
        return "FnpeRouter";
    }

    public Properties getMBeanProperties()
    {
        System.out.println("RouterCustomServiceMBean.getMBeanProperties()");
        Properties props = new Properties();
        // Properties is a Hashtable, so put throws NullPointerException if routerName is still
        // null, as it is before initialize has set it.
        props.put("Identification", routerName);
        return props;
    }

    public String getIdentification()
    {
        System.out.println("RouterCustomServiceMBean.getIdentification()");
        return routerName;
    }

    public String getRouterName()
    {
        System.out.println("RouterCustomServiceMBean.getRouterName()");
        return routerName;
    }

    public void setRouterName(String routerName)
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.setRouterName(").append(routerName).append(")").toString());
        this.routerName = routerName;
    }

    public String getServerURL()
    {
        System.out.println("RouterCustomServiceMBean.getServerURL()");
        return serverURL;
    }

    public void setServerURL(String serverURL)
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.setServerURL(").append(serverURL).append(")").toString());
        this.serverURL = serverURL;
    }

    public int getRouterPort()
    {
        System.out.println("RouterCustomServiceMBean.getRouterPort()");
        return aRouterPort;
    }

    public void setRouterPort(int routerPort)
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.setRouterPort(").append(routerPort).append(")").toString());
        aRouterPort = routerPort;
    }

    public int getPPMPort()
    {
        System.out.println("RouterCustomServiceMBean.getPPMPort()");
        return aPPMPort;
    }

    public void setPPMPort(int PPMPort)
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.setPPMPort(").append(PPMPort).append(")").toString());
        aPPMPort = PPMPort;
    }

    public int getIsolatedRegion()
    {
        System.out.println("RouterCustomServiceMBean.getIsolatedRegion()");
        return isolatedRegion;
    }

    public void setIsolatedRegion(int isolatedRegion)
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.setIsolatedRegion(").append(isolatedRegion).append(")").toString());
        this.isolatedRegion = isolatedRegion;
    }

    public int getRMIBacklog()
    {
        System.out.println("RouterCustomServiceMBean.getRMIBacklog()");
        return rmiBacklog;
    }

    public void setRMIBacklog(int rmiBacklog)
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.setRMIBacklog(").append(rmiBacklog).append(")").toString());
        this.rmiBacklog = rmiBacklog;
    }

    public int getDebugLevel()
    {
        System.out.println("RouterCustomServiceMBean.getDebugLevel()");
        return debugLevel;
    }

    public void setDebugLevel(int debugLevel)
    {
        System.out.println((new StringBuilder()).append("RouterCustomServiceMBean.setDebugLevel(").append(debugLevel).append(")").toString());
        this.debugLevel = debugLevel;
    }

    public void stopRouter()
    {
        System.out.println("RouterCustomServiceMBean.stopRouter()");
        try
        {
            // Any lookup or stop failure is swallowed and router is cleared regardless, so
            // shutdown always completes and isStarted reports false afterwards.
            VWRouter vwrouter = (VWRouter)lookupRouter(routerName, aRouterPort);
            if(vwrouter != null)
                vwrouter.stop(true);
        }
        catch(Exception exception) { }
        router = null;
    }

    private void startRouter()
        throws Exception
    {
        System.out.println("VWRouterCustomServiceMBean.startRouter()");
        // Does nothing when a VWRouter already exists in this service.
        if(!isStarted())
            try
            {
                try
                {
                    // A bound router that reports a non-null name means one is already running
                    // under this name and port.
                    IVWRouter tmpRouter = lookupRouter(routerName, aRouterPort);
                    if(tmpRouter != null)
                    {
                        String theRouterName = tmpRouter.getRouterName();
                        if(theRouterName != null)
                        {
                        	System.out.println("You may not start more than one router with the same name running on a specified port.");
                            throw new VWException("vw.router.RouterAlreadyRunning", "A router named {0} has already been started on port {1}.", routerName, new Integer(aRouterPort));
                        }
                    }
                }
                catch(Exception exception) {
                   // Only the duplicate-router error escapes; other lookup failures, such as
                   // nothing being bound under that name, are treated as no router running.
                   if(exception instanceof VWException)
                      throw exception;
                }
                // With the sentinel user name, password holds the Options attribute read from the
                // XML, which is decoded here into the real user name and password.
                if(userName.equals("-1"))
                {
                    VWRouterConvertTwo converter = new VWRouterConvertTwo(0);
                    VWAuthItem item = converter.getDString(password);
                    if(item == null)
                        throw new VWException("vw.router.VWRouterInvalidUserNamePassword", "User name or password is invalid.");
                    userName = item.getName();
                    password = item.getPassword();
                    // A password written as two double-quote characters stands for an empty
                    // password.
                    if(password != null && password.compareTo("\"\"") == 0)
                        password = "";
                }

                router = new VWRouter(routerName, serverURL, userName, password, aRouterPort, aPPMPort, isolatedRegion, rmiBacklog, debugLevel, aVWJSName, aVWJSPort, connectRetry, register, 2);
            }
            catch(Exception ex)
            {
                // Clearing router on failure keeps isStarted false, so a later attempt can retry.
                router = null;
                throw ex;
            }
    }

    private boolean isStarted()
    {
        return router != null;
    }

    protected static IVWRouter lookupRouter(String routerName, int rmiPort)
        throws Exception
    {
        // The binding name is the ROUTER_PREFIX text followed by the router name, looked up on
        // localhost at the router port; for name R1 on port 32771 it is FileNET.VW.VWRouter.R1 on
        // port 32771.
        String url = (new StringBuilder()).append("rmi://localhost:").append(rmiPort).append("/").append("FileNET.VW.VWRouter.").append(routerName).toString();
        return (IVWRouter)Naming.lookup(url);
    }

    private void initRouterFromXML(VWTaskXMLHandler xmlHandler)
    {
        if(xmlHandler == null)
            return;
        Node routerAdminNode = VWTaskXMLHandler.getNodeNamed(xmlHandler.getRootNode(), "RouterAdminNode");
        // Only an ELEMENT_NODE is read; anything else is ignored.
        if(routerAdminNode == null || routerAdminNode.getNodeType() != Node.ELEMENT_NODE)
            return;
        Node theDefinitionNode = null;
        // Returns early when there are no definitions; otherwise the first definition whose Port
        // parses to aRouterPort is chosen.
        Node definitionNodes[] = VWTaskXMLHandler.getNodesNamed(routerAdminNode, "RouterDefinition");
        if(definitionNodes == null)
            return;
        for(int i = 0; i < definitionNodes.length; i++)
        {
            Element definitionElement = (Element)definitionNodes[i];
            String sRouterDefPort = definitionElement.getAttribute("Port");
            if(sRouterDefPort == null)
                continue;
            try
            {
                // A Port that is not a number skips that definition instead of aborting the
                // search.
                int iRouterDefPort = Integer.parseInt(sRouterDefPort);
                if(iRouterDefPort != aRouterPort)
                    continue;
                theDefinitionNode = definitionNodes[i];
                break;
            }
            catch(NumberFormatException e) { }
        }

        // Without a matching definition the fields keep their constructor defaults, and
        // startRouter still runs with them.
        if(theDefinitionNode == null)
            return;
        setRouterProperties(theDefinitionNode);
    }

    private void setRouterProperties(Node node)
    {
        NodeList childNodes = node.getChildNodes();
        if(childNodes == null)
            return;
        for(int i = 0; i < childNodes.getLength(); i++)
        {
            Node aNode = childNodes.item(i);
            // Every child Router whose Name equals routerName is applied; the loop does not stop
            // at the first, so a later match overwrites earlier values.
            if(!aNode.getNodeName().equals("Router"))
                continue;
            Element ele = (Element)aNode;
            String sRouterName = ele.getAttribute("Name");
            if(!sRouterName.equals(routerName))
                continue;
            serverURL = ele.getAttribute("ServerURL");
            // The Options attribute is stored as the encoded credential that startRouter decodes
            // while userName is still the sentinel.
            password = ele.getAttribute("Options");
            try
            {
                // The four parses share one try, so the first bad value stops the rest: with
                // PPMPort 32776 and Region empty, aPPMPort becomes 32776 while isolatedRegion,
                // rmiBacklog and debugLevel keep their earlier values.
                aPPMPort = Integer.parseInt(ele.getAttribute("PPMPort"));
                isolatedRegion = Integer.parseInt(ele.getAttribute("Region"));
                rmiBacklog = Integer.parseInt(ele.getAttribute("RMIBacklog"));
                debugLevel = Integer.parseInt(ele.getAttribute("DebugLevel"));
            }
            catch(NumberFormatException e) { }
        }
    }

    public void initRouterProperties()
        throws Exception
    {
        StringBuffer buff = VWCustomServiceMBean.GetTaskmanXMLPath();
        // An empty path is treated as a missing configuration file and fails initialization before
        // any router is started.
        if(buff.length() != 0)
        {
            taskManagerXMLPath = new String(buff);
            xmlHandler = new VWTaskXMLHandler(taskManagerXMLPath);
            initRouterFromXML(xmlHandler);
            // Set after the XML settings are read and before startRouter runs.
            System.setProperty("filenet.rmi.registry.inprocess", "true");
            return;
        } else
        {
            System.out.println("Unable to locate XML config file to get the router properties.");
            throw new VWException("vw.integrator.base.VWRouterCSMBCannotFindXMLConfig", "Unable to locate XML config file to get the router properties.");
        }
    }

}

/*
 * Deploys one SOAP RPC service from servlet init parameters, routes each POSTed SOAP call to that
 * service's provider, and serves a diagnostic HTML page on GET. init must run first: it builds the
 * deployment descriptor with getVWSOAPServiceDD, registers it with the ServiceManager kept in the
 * servlet context, and fills the router table. doPost reads the envelope, checks credentials,
 * picks and invokes a provider, and turns any failure into a SOAP fault response. m_routersInfo
 * and m_defaultRouter are set once in init and are then handed to service objects through
 * setVWSOAPContext.
 */
package filenet.vw.soap.server;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.providers.RPCJavaProvider;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.RPCMessage;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.server.DeploymentDescriptor;
import org.apache.soap.server.RPCRouter;
import org.apache.soap.server.ServerUtils;
import org.apache.soap.server.ServiceManager;
import org.apache.soap.server.http.ServerHTTPUtils;
import org.apache.soap.transport.EnvelopeEditor;
import org.apache.soap.transport.TransportMessage;
import org.apache.soap.util.Provider;
import org.apache.soap.util.xml.XMLParserUtils;

import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;

//---------------------------------------------------------------------
//	VWRouterServlet is the SOAP Router.  It deploys the VW SOAP service
//	and routes incoming SOAP RPC calls to the service provider.
//--------------------------------------------------------------------------
public class VWRouterServlet extends HttpServlet
{

	/**
	 * Init parameter naming the SOAP config file; the default is null, so when the parameter is
	 * absent the ServiceManager is built without a file.
	 */
	private static final String PARAMNAME_SOAPCONFIGFILE = "SOAPConfigFile";
	private static final String PARAMVALUE_SOAPCONFIGFILE_DEFAULT = null;

	private static final String PARAMNAME_PROVIDERNAME = "VWServiceProvider";
	private static final String PARAMVALUE_PROVIDER_DEFAULT = "filenet.vw.soap.server.VWSOAPServiceProvider";

	private static final String PARAMNAME_CLASSNAME = "VWServiceClass";
	private static final String PARAMVALUE_CLASS_DEFAULT = "filenet.vw.soap.server.VWSOAPService";

	/**
	 * Scope values are matched ignoring case; any other value, or no value, leaves request scope
	 * in place.
	 */
	private static final String PARAMNAME_SCOPE = "VWServiceScope";
	private static final String PARAMVALUE_SCOPE_APPLICATION = "Application";
	private static final String PARAMVALUE_SCOPE_SESSION = "Session";
	
	/**
	 * Comma- or space-separated method names to expose; when absent, the names come from
	 * reflection over the service class.
	 */
	private static final String PARAMNAME_METHODS = "VWServiceMethods";
	
	/**
	 * The three router lists are matched by position: the i-th host and i-th port belong to the
	 * i-th name.
	 */
	private static final String PARAMNAME_ROUTERNAMES = "VWRouterNames";
	private static final String PARAMNAME_ROUTERHOSTS = "VWRouterHosts";
	private static final String PARAMNAME_ROUTERPORTS = "VWRouterPorts";
	private static final String PARAMNAME_DEFAULTROUTER = "VWRouterDefault";
	
	private EnvelopeEditor editor = null;
	/**
	 * Static, so every instance of this servlet shares the class loaded by the most recent
	 * getVWSOAPServiceDD call.
	 */
	private static Class   VWServiceClass=null;
	private String 		   m_defaultRouter=null;
	/**
	 * Maps router name to VWRouterInfo; filled once in init and shared with services through
	 * setVWSOAPContext.
	 */
	private Hashtable 	   m_routersInfo = null;
	private String         m_soapConfigFileName = null;
	
    private static Logger logger = Logger.getLogger("filenet.vw.soap.server");
    private static String m_className = "VWRouterServlet";
    
	/**
	 * Splits on any run of commas and spaces, so "a, b,,c" gives three tokens; a null source gives
	 * null, and an empty or all-delimiter string gives a zero-length array.
	 */
	private String [] parseStringList( String source )
	{
		if ( source==null ) return null;
		String m_method = "parseStringList:"+source;

		logger.entering(m_className, m_method);
		
		StringTokenizer st = new StringTokenizer(source, ", ");
		int nTokens = st.countTokens();
		String [] res = new String[nTokens];	
		int i=0;
		while ( st.hasMoreTokens() )
		{
			res[i++] = st.nextToken();
		 }
		return res;
	} //parseStringList(
	
	/**
	 * Same splitting as parseStringList, but one token that is not an integer discards the whole
	 * list: "80, x" returns null, not a partial array.
	 */
	private int [] parseIntList(String source )
	{
		if ( source == null ) return null;
		
	    String m_method = "parseIntList:"+source;

		logger.entering(m_className, m_method);

		StringTokenizer st = new StringTokenizer(source, ", ");
		int nTokens = st.countTokens();
		int [] res = new int [nTokens];	
		int i = 0;
		
		while ( st.hasMoreTokens() )
		{
			try 
			{
				res[i++] = Integer.parseInt  ( st.nextToken());
			} 
			catch ( NumberFormatException e)
			{
				// Returning null makes init fall back to the default port for every router, not
				// only for the bad entry.
				res = null;
				break;
			}
		 }
		return res;
	} //parseIntList(

/**
 * Builds the descriptor from the provider, service class, scope and method init parameters; throws
 * when the class cannot be loaded or when no method names can be found.
 */
private DeploymentDescriptor getVWSOAPServiceDD() throws Exception
{
	ServletConfig config = getServletConfig();

	String providerName, serviceClassName;
	providerName = config.getInitParameter(PARAMNAME_PROVIDERNAME);
	if (providerName == null )
		providerName = PARAMVALUE_PROVIDER_DEFAULT;
	        
	serviceClassName = config.getInitParameter(PARAMNAME_CLASSNAME);
	if ( serviceClassName==null )
		serviceClassName=PARAMVALUE_CLASS_DEFAULT;
	
	int serviceScope=DeploymentDescriptor.SCOPE_REQUEST;
	String serviceScopeStr = config.getInitParameter(PARAMNAME_SCOPE);
	if ( serviceScopeStr != null )
	{
		if ( serviceScopeStr.equalsIgnoreCase(PARAMVALUE_SCOPE_APPLICATION))
			serviceScope=DeploymentDescriptor.SCOPE_APPLICATION;
		else if ( serviceScopeStr.equalsIgnoreCase(PARAMVALUE_SCOPE_SESSION))
			serviceScope=DeploymentDescriptor.SCOPE_SESSION;
	}
	
	// Loading the class here makes a wrong class name fail deployment at init time rather than at
	// the first call.
	VWServiceClass =  Class.forName(serviceClassName);
	String serviceMethods = config.getInitParameter(PARAMNAME_METHODS);
	
	String [] svcs = null;
	if ( serviceMethods != null )
	{
		svcs = parseStringList(serviceMethods);
	}
	else
	{
		// expose every public method declared by the service class itself
		Method methods[] = VWServiceClass.getMethods();
		if ( methods != null )
		{
			int nMethods = methods.length;
			Vector v = new Vector(nMethods);;
			// Walks the array from its end, so names are collected in reverse of reflection order;
			// order has no effect on which methods are exposed.
			for ( int i=nMethods; i-- > 0; )
			{
				Method m = methods[i];

				if ( m.getDeclaringClass().equals( VWServiceClass))
						v.add( m.getName());
			}
			if ( v.isEmpty())
				throw new Exception("No public methods can be found in "+serviceClassName);
			
			svcs = (String [] )v.toArray(new String[0]);
		}
	}
	
	// Reached when no method names were found, for example when reflection returned no methods.
	if ( svcs == null )
		throw new Exception("No methods are declared for the "+serviceClassName);
	
	//Craft  deployment descriptor for the VWSOAP Service
	DeploymentDescriptor vwsvcDD=new DeploymentDescriptor();
	// This ID is the target object URI that doPost looks up through serviceManager.query.
	vwsvcDD.setID("urn:filenet-vw-soap-router");
	vwsvcDD.setMethods(svcs);
	vwsvcDD.setScope(serviceScope);
	// custom provider type
	vwsvcDD.setProviderType((byte) 3);
	// doPost creates the provider from getProviderClass by reflection only when the provider type
	// is PROVIDER_USER_DEFINED; any other type falls back to RPCJavaProvider.
	vwsvcDD.setProviderClass(providerName);
	vwsvcDD.setServiceClass(providerName);
	vwsvcDD.setIsStatic(false);
	
	logger.exiting(m_className, "getVWSOAPServiceDD", vwsvcDD);

	return vwsvcDD;
}//getVWSOAPServiceDD

    /**
     * Runs once before requests are served. Any exception is logged and swallowed, so the servlet
     * still starts, possibly with no deployed service and no router table.
     */
    public void init()
    {
        String m_method = "init";

        try
        {
            ServletConfig config = getServletConfig();
            ServletContext context = config.getServletContext();
            
            // Locks the shared context so that two servlet instances cannot create or deploy into
            // the ServiceManager at the same time.
            synchronized(context)
            {
                m_soapConfigFileName = config.getInitParameter(PARAMNAME_SOAPCONFIGFILE);
                if(m_soapConfigFileName == null)
                    m_soapConfigFileName = PARAMVALUE_SOAPCONFIGFILE_DEFAULT;
                
                if(m_soapConfigFileName != null)
                {
                    // A relative name is resolved against the web application context; the
                    // absolute path is kept for later ServiceManager lookups.
                    File f = ServerHTTPUtils.getFileFromNameAndContext(m_soapConfigFileName, context);
                    m_soapConfigFileName = f.getAbsolutePath();
                    if(!f.exists())
                    {
                        logger.finest(m_className, m_method, "Ignore non-existent file:" + m_soapConfigFileName);
                        // A missing file is not an error: the name is cleared and the manager
                        // works without a config file.
                        m_soapConfigFileName = null;
                    } else
                    {
                        logger.finest(m_className, m_method, "Using file:" + m_soapConfigFileName);
                    }
                } else
                {
                    logger.finest(m_className, m_method, "SOAPConfigFile is null.");
                }
                
                new ServiceManager(context, m_soapConfigFileName);
                // doPost later fetches the manager with the same file name, so both calls must use
                // the same m_soapConfigFileName.
                ServiceManager sm = ServerHTTPUtils.getServiceManagerFromContext(context, m_soapConfigFileName);
                sm.deploy(getVWSOAPServiceDD());
                logger.finest(m_className, m_method, "Service deployed successfully.");
                
              String []  routerNames = parseStringList( config.getInitParameter(PARAMNAME_ROUTERNAMES)  );  
              String []  routerHosts = parseStringList( config.getInitParameter(PARAMNAME_ROUTERHOSTS)  );
              int    []  routerPorts = parseIntList  (  config.getInitParameter(PARAMNAME_ROUTERPORTS)  );  
              
              if ( routerNames != null )
              {
                  int nRouters = routerNames.length;
                  // -1 stands for an absent list, so the i >= n checks below use the defaults for
                  // every router.
                  int nPorts = (routerPorts==null)?-1:routerPorts.length;
                  int nHosts = (routerHosts==null)?-1:routerHosts.length;
                  m_routersInfo = new Hashtable(nRouters);
                  
                  // Example: names "a,b", hosts "h1", ports absent gives a -> (h1, 32771) and b ->
                  // (localhost, 32771). Any extra hosts or ports beyond the number of names are
                  // ignored.
                  for(int i = 0; i < routerNames.length; i++)
                      m_routersInfo.put(routerNames[i], new VWRouterInfo(routerNames[i], i >= nHosts ? "localhost" : routerHosts[i], i >= nPorts ? 32771 : routerPorts[i]));
                  // Read without checking that it names a listed router; it stays null if the
                  // parameter is absent.
                  m_defaultRouter = config.getInitParameter(PARAMNAME_DEFAULTROUTER);
                  logger.finest(m_className, m_method, "default router =" + m_defaultRouter);
              }
              else
              {
                  // With no router names configured, a single router named "vwrouter" on localhost
                  // becomes both the default and the only entry.
                  m_defaultRouter = "vwrouter";
                  m_routersInfo = new Hashtable(1);
                  m_routersInfo.put(m_defaultRouter, new VWRouterInfo(m_defaultRouter, "localhost", 32771));
              }
              routerPorts=null;
              routerHosts=null;
              routerNames=null;
              logger.info(m_className, m_method, "READY to GO");
            }
        } catch(Exception e)
        {
            e.printStackTrace();
            logger.throwing(m_className, m_method, e);
        }
    }

    /**
     * Gives a service object the caller's session and the shared router table. A router stored in
     * the session takes precedence over the configured default, and a null session falls back to
     * the default.
     */
    public void setVWSOAPContext(IVWSOAPContext obj,VWSOAPSessionInfo ses)
    {
           obj.setContext( "PeregrineSession", ses);
           obj.setContext( "RoutersInfo", m_routersInfo);
           obj.setContext (    "DefaultRouter", (ses != null && ses.getRouter() != null) ? ses.getRouter() : m_defaultRouter);
    }//setVWSOAPContext 

    /**
     * Instantiates the class with its no-argument constructor and lists every public field as
     * name=value lines separated by <br>, in reverse reflection order. Any failure, including a
     * missing class, returns null and the caller omits the text.
     */
    private String getVersion( String className )
    {
        if ( className != null )
        {
            try {
                Class cls = Class.forName( className );
                Object obj = cls.newInstance();
                Field [] fields = cls.getFields();            
                StringBuffer buf = new StringBuffer(512);
                buf.append(className).append("<br>");
                for (int nFields=(fields == null?0:fields.length); nFields-- > 0; )
                {
                	buf.append(fields[nFields].getName())
                	.append("=")
                	.append(fields[nFields].get(obj))
                	.append("<br>");
                }
                return buf.toString();
            }
            catch( Throwable e ){}
        }
        return null;
    }//getVersion


    /**
     * Escapes the five HTML-sensitive characters so that attribute names, cookies and messages
     * cannot add markup to the diagnostic page; a null value becomes the text "null".
     */
    private static String escapeHtml(Object value)
    {
        String s = String.valueOf(value);
        StringBuffer buf = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Class name and class loader help to spot the same class loaded by different loaders in the
     * context or session.
     */
    private String getObjectInfo(Object o)
    {
    	StringBuffer buf = new StringBuffer();
    	buf.append(o.getClass().getName())
    	.append(", classLoader=")
    	.append(o.getClass().getClassLoader())
    	.append(", toString=")
    	.append(o);
    	return buf.toString();
    }

    /**
     * Diagnostic page: after a credentials check it lists context attributes, session attributes,
     * cookies and the user, then server version text.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException
    {
        PrintWriter out = res.getWriter();
        ServletConfig config = getServletConfig();
        ServletContext context = config.getServletContext();
        
        res.setContentType("text/html");
        out.println("<html><head><title>SOAP RPC Router</title></head>");
        out.println("<body><h1>SOAP RPC Router</h1>");
        
        try
        {
            VWSOAPSessionInfo ses2 = new VWSOAPSessionInfo();
            // If verification throws, the listings are skipped and only the exception message is
            // shown; the version block below is still written.
            ses2.verifyCredentials(context, req);
            String sessionId = req.getRequestedSessionId();
            out.println((new StringBuffer()).append("<p>HttpSerletRequest.getRequestedSessionId returns ").append(escapeHtml(sessionId)).append("</p>").toString());
            //
            // list context attributes
            Enumeration attributeNames = context.getAttributeNames();
            out.println("<p><h2>CONTEXT ATTRIBUTES</h2></p><p>");
            while (attributeNames.hasMoreElements())
            {
                String s = (String)attributeNames.nextElement();
                Object o = context.getAttribute(s);
                out.println((new StringBuffer()).append("<br>").append(escapeHtml(s)).append("=").append(escapeHtml(getObjectInfo(o))).toString());
            }

            //
            // list session attributes
            HttpSession ses = req.getSession();
            attributeNames = ses.getAttributeNames();
            out.println("<p><h2>SESSION ATTRIBUTES</h2></p><p>");
            while (attributeNames.hasMoreElements())
            {
                String s = (String)attributeNames.nextElement();
                Object o = ses.getAttribute(s);
                out.println((new StringBuffer()).append("<li>").append(escapeHtml(s)).append("=").append(escapeHtml(getObjectInfo(o))).toString());
            }

            Cookie reqCookies[] = req.getCookies();
            // getCookies returns null when the request has no cookies, hence the zero count.
            int nCookies = reqCookies != null ? reqCookies.length : 0;
            out.println((new StringBuffer()).append("</p><h2>Number of Cookies=").append(Integer.toString(nCookies)).append("</h2></p>").toString());
            for(int k = 0; k < nCookies; k++)
                out.println((new StringBuffer()).append("<li>").append(escapeHtml(reqCookies[k].getName())).append("=").append(escapeHtml(reqCookies[k].getValue())).append("</br>").toString());

            out.println((new StringBuffer()).append("<p>User=").append(escapeHtml(ses2.getUser())).append("</p>").toString());
        }
        catch(Exception e)
        {
            out.println((new StringBuffer()).append("<p>Got exception: ").append(escapeHtml(e.getMessage())).append("</p>").toString());
        }
        // The version text is appended without escapeHtml because it already contains <br> markup.
        String version = getVersion("filenet.vw.toolkit.utils.VWBuildStamp");
        out.println("<p>Server Version Info:");
        if(version != null)
            out.println(version);
        out.println("</p></body></html>");
    }

/**
 * Handles one SOAP RPC call. Unreadable envelopes get an HTTP 400 through sendError; any later
 * failure becomes a SOAP fault sent with HTTP 500; only an error while writing the response
 * reaches the caller, as ServletException.
 */
public void doPost(HttpServletRequest req, HttpServletResponse res)
         throws ServletException, IOException
{
            ServletConfig config = getServletConfig();
        ServletContext context = config.getServletContext();        

        HttpSession session = req.getSession();
        // Must be looked up with the same file name that init used to create the manager.
        ServiceManager serviceManager = ServerHTTPUtils.getServiceManagerFromContext( context, m_soapConfigFileName );
        Call           call = null;
        Response       resp = null;
        
		String targetID=null;
		String fullTargetID = null;   
		int status = HttpServletResponse.SC_OK; 
		DeploymentDescriptor dd = null; 
		// reqCtx carries request data and servlet objects to the provider; resCtx receives the
		// provider's response and is what gets written to the client.
		SOAPContext reqCtx = new SOAPContext();
		SOAPContext resCtx = new SOAPContext();
		Envelope callEnv = null;
		String m_method = "doPost";
        
	try
	{
		try{
			// Authenticate the user before the request is processed
			VWSOAPSessionInfo ses = new VWSOAPSessionInfo();
			// Runs before the body is read, so a credentials failure goes through the Throwable
			// handler and is reported as a SOAP fault.
			ses.verifyCredentials(context, req);				
			String routerName = ses.getRouter();
			if ( routerName != null )
			{
			    logger.finest(m_className, m_method, "session router =" + routerName);
			}

			try
			{
				try
				{
					DocumentBuilder xdb = XMLParserUtils.getXMLDocBuilder();
					// Read the Envelope from the HTTP request
					callEnv = ServerUtils.readEnvelopeFromInputStream(xdb, req.getInputStream(), req.getContentLength(), req.getContentType(), editor, reqCtx);
				} 
				catch ( IllegalArgumentException e )
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error unmarshalling envelope: " + e.getMessage());
					callEnv = null;
				} 
				catch ( MessagingException me ) 
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error unmarshalling envelope: " + me);
					callEnv = null;
				}
		
				// sendError has already answered the client, so returning here skips the
				// response-writing steps below.
				if ( callEnv == null )
					return;
		    
				// Extract the call from the Envelope
				// Note that this will throw IllegalArgumentException if the RPC is not well-formed
				call = RPCRouter.extractCallFromEnvelope( serviceManager, callEnv,reqCtx );
				targetID = ((RPCMessage)call).getTargetObjectURI();
			    fullTargetID = ((RPCMessage)call).getFullTargetObjectURI();
			} 
			catch ( IllegalArgumentException e ) 
			{ 
				String msg = e.getMessage();
				// A version-mismatch message becomes a VersionMismatch fault; any other malformed
				// call becomes a Client fault.
				String faultCode = (msg != null && msg.equals(Constants.ERR_MSG_VERSION_MISMATCH)) ? Constants.FAULT_CODE_VERSION_MISMATCH: Constants.FAULT_CODE_CLIENT;
                      
				throw new SOAPException(faultCode, msg, e); 
			} 
        
			// Look up the deployment descriptor of the target service
			dd = serviceManager.query(targetID);


			Provider provider=null;
		        
			// A Java provider type, or any unrecognised type, uses RPCJavaProvider; the
			// user-defined type loads and instantiates the class named in the descriptor.
			if ( dd.getProviderType() == DeploymentDescriptor.PROVIDER_JAVA )
				provider = new RPCJavaProvider();
			else  if ( dd.getProviderType() == DeploymentDescriptor.PROVIDER_USER_DEFINED )
			{
					//instanciate a custom provider 
					Class c = Class.forName( dd.getProviderClass());
					provider = (Provider)c.newInstance();
			}
			else
				provider = new RPCJavaProvider();
		       		    
			reqCtx.setProperty(Constants.BAG_HTTPSERVLET, this );
			reqCtx.setProperty(Constants.BAG_HTTPSESSION, session );
		        
			reqCtx.setProperty( Constants.BAG_HTTPSERVLETREQUEST, req );
			reqCtx.setProperty( Constants.BAG_HTTPSERVLETRESPONSE, res );
			// Only providers that implement IVWSOAPSessionManager receive the verified session;
			// others never see it.
			if ( provider instanceof IVWSOAPSessionManager )
			      ((IVWSOAPSessionManager)provider).setSession(ses);      
		        
			//The provider locates the target service from its deployment descriptor
			//and the SOAPContext.
			provider.locate( dd, callEnv, call, call.getMethodName(), fullTargetID, reqCtx );
		
			//The provider invokes the service method.
			//reqCtx and resCtx are SOAP Context to bridge the gap between
			//service and provider.   
			provider.invoke( reqCtx, resCtx );
            logger.finest(m_className,m_method,"provider.invoke finished");
		}
		catch (Throwable t )
		{
		    logger.throwing(m_className, "doPost while invoke", t);
		    SOAPException e = null;
		    // Non-SOAP failures are wrapped with a Server fault code so that the Fault always has
		    // a SOAP code.
		    if ( t instanceof SOAPException)
		        e = (SOAPException)t;
		    else
		        e = new SOAPException(Constants.FAULT_CODE_SERVER + ".Exception:", "", t);
	      
		    Fault fault = new Fault( e );
		    fault.setFaultActorURI(( req.getRequestURI()));
		    // Notify the fault listeners
		    if ( dd != null )
		    	dd.buildFaultRouter(reqCtx).notifyListeners(fault, e);
	    	status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			String respEncStyle = null;
	    	
	    	  // If there isn't a call (envelope may have been malformed)
	        if(call != null)
	            respEncStyle = ((RPCMessage)call).getEncodingStyleURI();
	    	  // Use the V1.1 encoding style if we don't know what else it might be.
	        if(respEncStyle == null)
	            respEncStyle = "http://schemas.xmlsoap.org/soap/encoding/";

	        // A fresh context discards any partial result the provider may have written, so only
	        // the fault is sent.
	        resCtx = new SOAPContext();

	        // Construct response message.
	        resp = new Response(null, null, fault, null, null, respEncStyle,resCtx);
 			SOAPMappingRegistry smr = call != null ? call.getSOAPMappingRegistry() : new SOAPMappingRegistry();
			Envelope env = resp.buildEnvelope();
			StringWriter sw = new StringWriter();
			// The marshalled fault becomes the root part of resCtx, which the shared response code
			// below writes out.
			env.marshall(sw, smr, ((RPCMessage) resp).getSOAPContext());
			((RPCMessage) resp).getSOAPContext().setRootPart(sw.toString(), "text/xml;charset=utf-8");		
			
		}

				// Construct a Transport header for the envelope + context, and write out.
		    	logger.finest(m_className,m_method,"preparing a response..");
				// Runs for both success and fault; the status stays 200 unless the fault handler
				// set 500.
				TransportMessage sres = new TransportMessage(null,resCtx,null);				
				sres.editOutgoing(editor);
				sres.save();
			    
				res.setStatus( status );
				res.setContentType(sres.getContentType());
			    
				// Copy headers
			    
				Enumeration headers = sres.getHeaderNames();
				while ( headers.hasMoreElements() ) 
				{
					String name = (String)headers.nextElement();
					res.setHeader(name, sres.getHeader(name));
				}

		
				// Write message back to client.
				res.setContentLength(sres.getContentLength());
				final OutputStream outStream = res.getOutputStream();
		
				sres.writeTo(outStream);
		        logger.finest(m_className,m_method,"Finished...");
		} catch ( Exception e )
		{
			e.printStackTrace();
		    logger.throwing(m_className, "doPost, generating ServletException", e);
			throw new ServletException("Error building response envelope: "+ e);
	    }
	
    }

    /**
     * Returns a fixed keyword string; none of these three accessors reads any state.
     */
    public static String _get_FILE_DATE()
    {
        return "$Date:   30 Aug 2005 09:55:08  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.30  $";
    }
}

/*
 * Receives SOAP RPC calls over HTTP POST and hands them to a configurable service provider, while
 * GET requests go to VWSIMDocHelper. On start-up, init resolves an optional SOAP configuration
 * file, builds a deployment descriptor from servlet init parameters and deploys it into the
 * context's Apache SOAP ServiceManager; the same build step stores the simulation engine URL in a
 * static field. Each POST checks credentials, parses the envelope, looks up the descriptor by
 * target URI, creates the provider, passes it the session info and engine URL, and invokes it. Any
 * failure along the way becomes a SOAP fault with HTTP 500. Both outcomes are written out through
 * a TransportMessage built from the response context.
 */
package filenet.sim.appserver;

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
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;

/**
 * Filenet P8 SOAP servlet.
 * 
*/
@SuppressWarnings({"unchecked", "deprecation"})
public class VWSIMServlet extends javax.servlet.http.HttpServlet
{	
	private static final String PARAMNAME_SOAPCONFIGFILE = "SOAPConfigFile";
	private static final String PARAMVALUE_SOAPCONFIGFILE_DEFAULT = null; // no default => SOAPConfigFile is optional
	
	private static final String PARAMNAME_PROVIDERNAME = "VWSIMServiceProvider";
	private static final String PARAMVALUE_PROVIDER_DEFAULT = "filenet.sim.appserver.VWSIMSOAPServiceProvider";

	private static final String PARAMNAME_CLASS_NAME = "VWSIMServiceClass";
	private static final String PARAMVALUE_CLASS_DEFAULT = "filenet.sim.appserver.VWSIMSOAPService";
    	
	// Matched case-insensitively against the two values below; any other value, or no value,
	// leaves the request scope in place.
	private static final String PARAMNAME_SCOPE = "VWSIMServiceScope";
	private static final String PARAMVALUE_SCOPE_APPLICATION = "Application";
	private static final String PARAMVALUE_SCOPE_SESSION = "Session";
    
    // Comma- or space-separated method names; when absent, the public methods declared by the
    // service class itself are used.
    private static final String PARAMNAME_METHODS = "VWSIMServiceMethods";
    
	private static final String PARAMNAME_SIM_ENGINE_URL = "VWSIMEngUrl";
	// Used when the VWSIMEngUrl init parameter is missing.
	private static final String PARAMVALUE_SIM_ENGINE_URL = "rmi://localhost:32771/WorkflowSimulator";
    
	private EnvelopeEditor editor = null;
	// Both static fields are set in getVWSIMSOAPServiceDD during init, shared by every instance
	// and read by doPost afterwards; if init fails before they are set, simEngineUrl stays null.
	private static Class VWSIMServiceClass = null;
	private static String simEngineUrl;
	
	private static Logger logger = Logger.getLogger("filenet.sim.appserver");
	private static String m_className = "VWSIMServlet";
	
	private final static String CONTENT_TYPE = "text/xml";
	private final static String SYSTEM = "SYSTEM";
	private final static String REGION = "REGION";
	private final static String SIMNAME = "SIMNAME";
	private final static String SIMGUID = "SIMGUID";
	
	private String m_XMLin;
	private String m_MethodName = "";
	private String m_Params = "";
	private String m_Line = "";

	// Holds the absolute path of an existing config file, or null; set in init and used again on
	// every POST to fetch the service manager.
	private String m_soapConfigFileName = null;

	/**
	 * Initialize the servlet
	 */
	public void init() throws ServletException
	{
		final String m_method = "init";
		
		try
		{
			ServletConfig config = getServletConfig();
			ServletContext context = config.getServletContext();
			// Serialises this block with any other code that synchronises on the same
			// ServletContext object.
			synchronized (context)
			{
				
				// gets the set of SOAP services
				
				m_soapConfigFileName = config.getInitParameter(PARAMNAME_SOAPCONFIGFILE);
				
				if (m_soapConfigFileName == null)
					m_soapConfigFileName = PARAMVALUE_SOAPCONFIGFILE_DEFAULT;
				
				if (m_soapConfigFileName != null)
				{
					// The resolved absolute path is stored, so doPost passes the same resolved
					// name to getServiceManagerFromContext.
					File f = ServerHTTPUtils.getFileFromNameAndContext(m_soapConfigFileName, context);
					m_soapConfigFileName = f.getAbsolutePath();
					
					if (!f.exists())
					{
						logger.finest(m_className, m_method, "Ignore non-existent file:" + m_soapConfigFileName);
						// A missing file is treated like no file at all rather than as an error.
						m_soapConfigFileName = null;
					}
					else
						logger.finest(m_className, m_method, "Using file:" + m_soapConfigFileName);
				}
				else
					logger.finest(m_className, m_method, "SOAPConfigFile is null.");
				
				ServiceManager serviceManager = ServerHTTPUtils.getServiceManagerFromContext(context, m_soapConfigFileName);
				// Building the descriptor also loads the service class and records the engine URL
				// as side effects.
				serviceManager.deploy(getVWSIMSOAPServiceDD());
				
				logger.info(m_className, m_method, "deployment is successful");
			}
		}
		catch (Exception e)
		{
			// Failures are logged but not rethrown, so the container still puts the servlet in
			// service even when nothing was deployed.
			e.printStackTrace();
			logger.throwing(m_className, m_method, e);
			logger.severe(m_className, m_method, "May have not been deployed, better restart the web service.");
		}
	}

	// Stores the session info in the service object under the key WcmSession.
	public void setSOAPContext(VWSIMSOAPService obj, VWSIMSOAPSessionInfo ses)
	{
		obj.setContext("WcmSession", (Object) ses);
		return;
	}

	/**
	 * Handle get request
	 * 
	 * @param request
	 *            http request
	 * @param response
	 *            http response
	 * @exception ServletException
	 *                exception processing servlet operation invocation
	 * @exception IOException
	 *                exception writing result
	 */	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// Only one GET runs at a time per servlet instance, since each builds and runs its own
		// helper inside this lock.
		synchronized (this)
		{
			VWSIMDocHelper helper = new VWSIMDocHelper(request, response);
			helper.process();
		}
	}

	/**
	 * Handle a SOAP post request
	 * 
	 * @param request
	 *            http request
	 * @param response
	 *            http response
	 * @exception ServletException
	 *                exception building the response
	 * @exception IOException
	 *                exception writing result
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		final String m_method = "doPost";
		
		ServletConfig config = getServletConfig();
		ServletContext context = config.getServletContext();
		
		// when false, no HTTP session is bound to the request
		final boolean turnOnSessionManagement = true;
		
		// getSession() creates a session when none exists, so every POST is bound to one.
		HttpSession session = turnOnSessionManagement?request.getSession():null;
		ServiceManager serviceManager = ServerHTTPUtils.getServiceManagerFromContext(context, m_soapConfigFileName);
		Call call = null;
		Response resp = null;
		String targetID = null;
		String fullTargetID = null;
		int status = HttpServletResponse.SC_OK;
		DeploymentDescriptor dd = null;
		// reqCtx carries the request bag and class loader into the provider; resCtx receives the
		// provider's output and becomes the body of the reply.
		SOAPContext reqCtx = new SOAPContext();
		SOAPContext resCtx = new SOAPContext();
		// Read the input stream and convert it into an Envelope
		Envelope callEnv = null;
		reqCtx.setClassLoader(ServerHTTPUtils.getServletClassLoaderFromContext(context));
		// Checked against the request before the envelope is read; if verification throws, the
		// Throwable handler below answers with a Server fault.
		VWSIMSOAPSessionInfo ses = new VWSIMSOAPSessionInfo();
		
		try
		{
			try
			{
				ses.verifyCredentials(context, request);
			    try
			    {
			        try
			        {
			            DocumentBuilder xdb = XMLParserUtils.getXMLDocBuilder();
			            callEnv = ServerUtils.readEnvelopeFromInputStream(xdb, 
			                request.getInputStream(), 
			                request.getContentLength(), 
			                request.getContentType(), 
			                editor, 
			                reqCtx);
			        }
			        catch (IllegalArgumentException e)
			        {
			            // Malformed input gets a plain 400 with no SOAP envelope, and the method
			            // returns without writing anything else.
			            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error unmarshalling envelope: " + e.getMessage());
			            callEnv = null;
			        }   
			        catch (MessagingException me)
			        {
			            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error unmarshalling envelope: " + me);
			            callEnv = null;
			        }
			        if (callEnv == null)
			            return; // the client request is refused
			        
			        call = RPCRouter.extractCallFromEnvelope(serviceManager, callEnv, reqCtx);
					
					targetID = call.getTargetObjectURI();
					fullTargetID = call.getFullTargetObjectURI();
					
			    }
			    catch (IllegalArgumentException e)
			    {
			        // This case my be a SOAPException relative to a version mismatch.
			        // In this case, return the VersionMismatch fault FaultCode
			        String msg = e.getMessage();
			        // Only the exact version-mismatch message maps to the VersionMismatch code;
			        // any other message, or a null one, becomes a Client fault.
			        String faultCode = msg != null && msg.equals(Constants.ERR_MSG_VERSION_MISMATCH)
			            ? Constants.FAULT_CODE_VERSION_MISMATCH
			            : Constants.FAULT_CODE_CLIENT;
			        throw new SOAPException(faultCode, msg, e);
			    }
			        
				// The descriptor deployed in init is registered under urn:filenet-sim-appserver,
				// so that is the target URI a call must name to be found.
				dd = serviceManager.query(targetID);
				
				Provider provider = null;
				
				// The descriptor deployed in init is user-defined, so requests to it take the
				// second branch: the class named by the VWSIMServiceProvider init parameter is
				// created through its no-arg constructor.
				if (dd.getProviderType() == DeploymentDescriptor.PROVIDER_JAVA)
				{
					provider = new RPCJavaProvider();
				}
				else if (dd.getProviderType() == DeploymentDescriptor.PROVIDER_USER_DEFINED)			
				{	
					Class c = Class.forName(dd.getProviderClass());
					provider = (Provider)c.newInstance();
				}
				else
				{
					provider = new RPCJavaProvider();
				}
				
				// These bag entries expose the servlet, session, request and response to the
				// provider during locate and invoke.
				reqCtx.setProperty(Constants.BAG_HTTPSERVLET, this);
				reqCtx.setProperty(Constants.BAG_HTTPSESSION, session); // this session is to be set to null when the client wants to turn off session management
				reqCtx.setProperty(Constants.BAG_HTTPSERVLETREQUEST, request);
				reqCtx.setProperty(Constants.BAG_HTTPSERVLETRESPONSE, response);
				((IVWSIMSOAPSessionManager)provider).setSession(ses);
				((IVWSIMSimServerUrlManager)provider).setUrl(simEngineUrl);
				// The provider must implement IVWSIMSOAPSessionManager and
				// IVWSIMSimServerUrlManager; the casts above hand it the checked session and
				// engine URL before locate, and a provider lacking either interface ends in the
				// fault path.
				provider.locate(dd, callEnv, call, call.getMethodName(), fullTargetID, reqCtx);
				
				// On success the provider writes its result into resCtx, which is sent unchanged
				// below with status 200.
				provider.invoke(reqCtx, resCtx);
				logger.finest(m_className, m_method, "provider.invoke finished");			
			}
			catch (Throwable t)
			{
				// Create a SOAPException matching this servlet (of class Throwable) exception
				SOAPException e = null;
				// Any Throwable, errors included, becomes a SOAPException; non-SOAP ones get a
				// Server fault code with an empty message.
				if (t instanceof SOAPException)
				{
					e = (SOAPException)t;
				}
				else
				{
					e = new SOAPException(
						Constants.FAULT_CODE_SERVER + ".Exception:",
						"",
						t);
				}
				
				// Build the Fault structure with this exception
				Fault fault = new Fault(e);
				// The fault actor is the request URI that reached this servlet.
				fault.setFaultActorURI(request.getRequestURI());
				
				// Route the fault triggering the listeners, if any
				if (dd != null)
					dd.buildFaultRouter(reqCtx).notifyListeners(fault, e);
				
				// Faults are always sent with HTTP 500.
				status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
				String respEncStyle = null;
				// Uses the call's encoding style when a call was extracted; failures before that
				// point fall back to the standard SOAP encoding.
				if (call != null)
					respEncStyle = ((RPCMessage)call).getEncodingStyleURI();
				if (respEncStyle == null)
					respEncStyle = Constants.NS_URI_SOAP_ENC;
				// Replaces any partial output the provider may have left in resCtx, so the reply
				// carries only the fault.
				resCtx = new SOAPContext();
				resp = new Response(null, null, fault, null, null, respEncStyle, resCtx);
				
				// Build the envelope
				SOAPMappingRegistry smr = call != null? call.getSOAPMappingRegistry(): new SOAPMappingRegistry();
				Envelope env = resp.buildEnvelope();
				
				// Marshall it as a part of resCtx.
				
				java.io.StringWriter sw = new java.io.StringWriter();
				// The marshalled fault becomes the root part of resCtx, which the TransportMessage
				// below picks up just as it would a successful result.
				env.marshall(sw, smr, ((RPCMessage)resp).getSOAPContext());
				((RPCMessage)resp).getSOAPContext().setRootPart(sw.toString(), "text/xml;charset=utf-8");
			}

			// Build a TransportMessage containing the result
			TransportMessage sres = new TransportMessage(null, resCtx, null);
			
			// Outgoing edition
			sres.editOutgoing(editor);
			
			// Save the message into its mime form
			sres.save();
			
			// Transferring TransportMessage attributs into HttpServletResponse
			// (MimeHeaders are also HttpServletResponse headers)

			response.setStatus(status);
			
			// Content type and headers are taken from the saved message, so save must run before
			// these calls.
			response.setContentType(sres.getContentType());
			
			// Transfer the SOAPTransport headers into the HTTP response
			for (Enumeration e = sres.getHeaderNames(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				response.setHeader(name, sres.getHeader(name));
			}
			
			// Send the result to the client
			
			response.setContentLength(sres.getContentLength());
			// The content length was set from the saved message before the body is written.
			OutputStream outStream = response.getOutputStream();
			sres.writeTo(outStream);

			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure while building or writing the reply, including one in the fault path,
			// surfaces as a ServletException.
			throw new ServletException("Error building response envelope: " + e);
		}
	}

	// Returns the text between the first <strSub> and the first </strSub>, e.g. "<a><B>x</B></a>"
	// with "B" gives "x"; a self-closing <strSub/> yields an empty string, and a mixed-case name
	// with neither form is retried in lower case.
	String getValue(String strIn, String strSub) throws Exception
	{
		String sBegin = "<" + strSub + ">";
		String sEnd = "</" + strSub + ">";
		int iStart = strIn.indexOf(sBegin);
		int iEnd = strIn.indexOf(sEnd);
		if (iEnd != -1 && iStart != -1)
			;
		else
		{
			sBegin = "<" + strSub + "/>";
			iStart = strIn.indexOf(sBegin);
			if (iStart != -1)
				return "";
			if (strSub.compareTo(strSub.toLowerCase(Locale.ENGLISH)) != 0)
			{ 
				return getValue(strIn, strSub.toLowerCase(Locale.ENGLISH));
			}
		} // Compare
		iStart += sBegin.length();
		return strIn.substring(iStart, iEnd); // All OK
	} // getValue

    private DeploymentDescriptor getVWSIMSOAPServiceDD() throws Exception 
    {
		ServletConfig config = getServletConfig();
		
		// get provider name
		String providerName = config.getInitParameter(PARAMNAME_PROVIDERNAME);
		// Missing init parameters fall back to the default provider and service class names.
		if (providerName == null)
			providerName = PARAMVALUE_PROVIDER_DEFAULT;
		
		// get service class name
		String serviceClassName = config.getInitParameter(PARAMNAME_CLASS_NAME);
		if (serviceClassName == null)
			serviceClassName = PARAMVALUE_CLASS_DEFAULT;

		// get service scope
		int serviceScope = DeploymentDescriptor.SCOPE_REQUEST;
		String serviceScopeStr = config.getInitParameter(PARAMNAME_SCOPE);
		if (serviceScopeStr != null)
		{
			if (serviceScopeStr.equalsIgnoreCase(PARAMVALUE_SCOPE_APPLICATION))
				serviceScope = DeploymentDescriptor.SCOPE_APPLICATION;
			else if (serviceScopeStr.equalsIgnoreCase(PARAMVALUE_SCOPE_SESSION))
				serviceScope = DeploymentDescriptor.SCOPE_SESSION;
		}

		// load service class
		VWSIMServiceClass = Class.forName(serviceClassName);
		
		String serviceMethods = config.getInitParameter(PARAMNAME_METHODS);
		String[] svcs = null;
	    if (serviceMethods != null)
	    {
			// E.g. "start, stop,getStatus" gives {start, stop, getStatus}; an empty parameter
			// gives an empty array, which passes the null check below.
			svcs = parseStringList(serviceMethods);
	    }
	    else
	    {
	    	// when methods services are not explicitly declared, all public methods will be assumed
	    	Method[] methods = VWSIMServiceClass.getMethods();
	    	if (methods != null)
	    	{
	    		int nMethods = methods.length;
	    		Vector v = new Vector(nMethods);
	    		// Counts down from the last index; getMethods includes inherited public methods,
	    		// so the declaring-class check keeps only those the service class declares itself,
	    		// and an overloaded name is added once per overload.
	    		for(int i = nMethods; i-- > 0;)
	    		{
					Method m = methods[i];
					if (m.getDeclaringClass().equals(VWSIMServiceClass))
					{
						// declaring class must be same as service class => no super methods
						v.add(m.getName());
					}
	    		}
	    		// If the service class declares no public methods of its own, the whole deployment
	    		// fails.
	    		if (v.isEmpty())
	    			throw new Exception("No public methods can be found in " + serviceClassName);
	    		else 
		    		svcs = (String[])v.toArray(new String[0]);
	    	}
	    }
	    
	    if (svcs == null)
    		throw new Exception("No methods are declared for the " + serviceClassName);
	    
	    // Stored statically as a side effect of building the descriptor; doPost passes it to each
	    // provider.
	    simEngineUrl = config.getInitParameter(PARAMNAME_SIM_ENGINE_URL);
	    
	    if (simEngineUrl == null)
	    	simEngineUrl = PARAMVALUE_SIM_ENGINE_URL;
	    
        // Registered under a fixed URI, which clients must name as the call target.
        DeploymentDescriptor dd = new DeploymentDescriptor();
        dd.setID("urn:filenet-sim-appserver");
        dd.setMethods(svcs);
        dd.setScope(serviceScope);
        // The user-defined type makes doPost load providerName by reflection; the same name is
        // also recorded as the service class.
        dd.setProviderType(DeploymentDescriptor.PROVIDER_USER_DEFINED);
        dd.setProviderClass(providerName);
        dd.setServiceClass(providerName);
        dd.setIsStatic(false);

        logger.exiting(m_className, "getVWSIMSOAPServiceDD", dd);
        return dd;
    }	

	// Splits on commas and spaces, with runs of separators counting as one, so "a,, b" gives {a,
	// b}; null input gives null.
	private String[] parseStringList(String source)
	{
		if (source == null)
			return null;
		else
		{
			String str = "parseStringList:" + source;
	    	StringTokenizer st = new StringTokenizer(source, ", ");
	        int nTokens = st.countTokens();
	        String[] res = new String[nTokens];
	        for (int i = 0; st.hasMoreTokens();)
	        {
	            res[i++] = st.nextToken();
	        }
	        return res;
		}
    }

    // Parses the same comma- or space-separated form into ints, e.g. "1, 2,3" gives {1, 2, 3}; one
    // non-numeric token makes the whole result null, and null input gives null.
    private int[] parseIntList(String source)
    {
    	if (source == null)
    		return null;
    	else
    	{
    		String str = "parseIntList:" + source;
        	StringTokenizer st = new StringTokenizer(source, ", ");
            int nTokens = st.countTokens();
            int[] res = new int[nTokens];
            for (int i = 0; st.hasMoreTokens();)
            {
            	try 
            	{
            		res[i++] = Integer.parseInt(st.nextToken());
            	}
            	catch(NumberFormatException e)
            	{
            		res = null;
            		break;
            	}
            }
            return res;
    	}
	}

	public static String _get_FILE_DATE()
	{
		return "$Date:   30 Aug 2005 09:53:32  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.13  $";
	}
}

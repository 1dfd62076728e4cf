package filenet.vw.soap.server;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.SOAPException;
import org.apache.soap.providers.RPCJavaProvider;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.RPCMessage;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.server.DeploymentDescriptor;
import org.apache.soap.server.RPCRouter;
import org.apache.soap.server.http.ServerHTTPUtils;
import org.apache.soap.util.Bean;
import org.apache.soap.util.MethodUtils;

import filenet.vw.base.logging.Logger;

import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpSession;

//  VWSOAPServiceProvider
public class VWSOAPServiceProvider extends RPCJavaProvider implements IVWSOAPSessionManager {
	//	member variable
	private VWSOAPSessionInfo	peregrineSession;

	//	logging
	private static final  Logger logger = Logger.getLogger("filenet.vw.soap.server");
	private static final String m_className = "VWSOAPServiceProvider";

	//	methods
	public void setSession(VWSOAPSessionInfo ses)
	{
		peregrineSession = ses;
	}

	public VWSOAPSessionInfo getSession()
	{
		return peregrineSession;
	}


	//	force an instantiation of a service
	public void locate(DeploymentDescriptor dd, Envelope env, Call call, String methodName, String targetObjectURI, SOAPContext reqContext) throws SOAPException	{

		//	No super class locate
		HttpServlet servlet = (HttpServlet) reqContext.getProperty(Constants.BAG_HTTPSERVLET);
		// A request without an HTTP session fails with a NullPointerException at the synchronized
		// block below.
		HttpSession session = (HttpSession) reqContext.getProperty(Constants.BAG_HTTPSESSION);
		//	assign super class variables
		super.dd = dd;
		super.call = call;
		super.targetObjectURI = targetObjectURI;
		super.servlet = servlet;
		super.session = session;

		// The servlet must be a GenericServlet for this cast.
		ServletConfig     config                 = ((GenericServlet)servlet).getServletConfig ();
		ServletContext    context                = config.getServletContext ();
		ServerHTTPUtils.getServiceManagerFromContext (context);

		// Rejects methods that the deployment descriptor does not expose.
		if (!RPCRouter.validCall (dd, call)) {
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "Method '" + ((RPCMessage) call).getMethodName () + "' is not supported.");
		}
		
		//	one target object per HttpSession, created under the session lock
		synchronized (session)
		{
			// The service is stored under the target object URI, so each HTTP session has its own
			// handler and router tables.
			super.targetObject = session.getAttribute(targetObjectURI);
			if (super.targetObject == null) {
				//	create an instance and put it into the HttpSession
				super.targetObject = new VWSOAPService();
				session.setAttribute (targetObjectURI, super.targetObject);
			}
			if (super.targetObject != null)
			{
				// Runs on every locate, not only on creation, so the context always gets this
				// provider's current session.
				if ( (super.targetObject instanceof IVWSOAPContext) && (servlet instanceof VWRouterServlet) )
				{
					// initialize the session context class with the instantiated
					// session and the VWSOAPContext.
					((VWRouterServlet)servlet).setVWSOAPContext((IVWSOAPContext) super.targetObject, peregrineSession);
				}
			}
		}
	}	//	end of locate

	//	the response is written into the response context
	public void invoke(SOAPContext reqContext, SOAPContext resContext) throws SOAPException
	{
		// Marshals the RPC response as UTF-8 XML into the root part of the response context.
		String m_method = "invoke0" + ((RPCMessage) super.call).getMethodName();
		logger.entering(m_className, m_method);
		try
		{
			Response resp = invoke(resContext);
			Envelope env = resp.buildEnvelope();
			StringWriter sw = new StringWriter();
			env.marshall(sw, super.call.getSOAPMappingRegistry(), resContext );
			resContext.setRootPart(sw.toString(),"text/xml;charset=utf-8");
		}
		catch(Exception e)
		{
			logger.throwing(m_className, m_method, e);
			// SOAPExceptions keep their fault detail; anything else is reduced to its toString
			// text.
			if ( e instanceof SOAPException)
				throw (SOAPException)e;
			throw new SOAPException(Constants.FAULT_CODE_SERVER,e.toString());
		}
		logger.exiting(m_className, m_method);
	}

	//	invokes the call on the target object and builds the RPC response
	public Response  invoke( SOAPContext resContext) throws SOAPException
	{
		String m_method = "invoke1:" + ((RPCMessage) super.call).getMethodName();
		logger.entering(m_className, m_method);
		// With no parameters, args and argTypes stay null and the lookup below looks for a
		// no-argument method.
		Vector               params               = ((RPCMessage) super.call).getParams ();
		String               respEncStyle = ((RPCMessage) super.call).getEncodingStyleURI ();
		Object[]     args = null;
		Class[]              argTypes = null;
		Bean               result;

		if (params != null)
		{
			int                  paramsCount = params.size ();
			// Create a slice to pass the arguments received from RPC
			args = new Object[paramsCount];
			argTypes = new Class[paramsCount];

			for (int i = 0; i < paramsCount; ++i)
			{
				final Parameter  param  = (Parameter) params.elementAt (i);
				args[i] = param.getValue ();
				argTypes[i] = param.getType ();
				// When the call sets no encoding style, the first parameter that has one decides
				// it.
				if (respEncStyle == null) respEncStyle = param.getEncodingStyleURI ();
			}
		}

		//	even if there is no result coming back, default to the SOAP encoding
		if (respEncStyle == null)  {
			respEncStyle = Constants.NS_URI_SOAP_ENC;
		}
		//	any Throwable from the method invocation becomes a SOAPException
		try
		{
			Method m = MethodUtils.getMethod(super.targetObject, ((RPCMessage) super.call).getMethodName(), argTypes);
			result = new Bean( m.getReturnType(),  m.invoke (super.targetObject, args));
			logger.info(m_className, m_method, "SUCCESSFUL");
		}
		catch (InvocationTargetException e){
			// Unwrapped so the fault message is the one thrown by the service method itself.
			Throwable t = e.getTargetException();
			throw new SOAPException(Constants.FAULT_CODE_SERVER, t.getMessage (), t);
		}
		catch (Throwable t){
			throw new SOAPException(Constants.FAULT_CODE_SERVER, t.getMessage (), t);
		}

		//	see how is this result come back
		Parameter        ret = null;

		// Void methods produce a response with no return parameter.
		if (result.type != void.class)
			ret = new Parameter (RPCConstants.ELEM_RETURN, result.type, result.value, null);
		return new Response ( ((RPCMessage) super.call).getTargetObjectURI(), ((RPCMessage) super.call).getMethodName(), ret, null, null, respEncStyle, resContext);
	}	//	end of invoke
}

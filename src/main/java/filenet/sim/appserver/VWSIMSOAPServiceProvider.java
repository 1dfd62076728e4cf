/*
 * Routes Apache SOAP RPC calls to a VWSIMSOAPService object chosen by simulation engine url.
 * setSession must supply session info before locate runs, and setUrl may supply a fallback url.
 * locate stores the descriptor, call, servlet and session in the inherited provider fields. It
 * then finds or creates the service object for the engine url in the servlet context and hands it,
 * with the session info, to a VWSIMServlet. invoke reads those stored fields, calls the named
 * method by reflection and writes the marshalled response into the response context, so locate
 * must run first on the same instance.
 */
package filenet.sim.appserver;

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

@SuppressWarnings("unchecked")
public class VWSIMSOAPServiceProvider extends RPCJavaProvider implements IVWSIMSOAPSessionManager, IVWSIMSimServerUrlManager {
	
	// VWSIM SOAP logging
	private static Logger logger = Logger.getLogger("filenet.sim.soap");
	
	private static String m_className = "VWSIMSOAPServiceProvider";
	
	/**
	 * State kept between calls on this instance; locate calls getSession().getSimEngUrl() on it,
	 * so it must hold a non-null value before locate runs.
	 */
	private VWSIMSOAPSessionInfo sess; // saved for reuse by servlet and passed to service provider
	
    //Location methods
    public void
            locate(DeploymentDescriptor dd, Envelope env, Call call, String methodName, String targetObjectURI, SOAPContext reqContext) throws SOAPException {
    
        String m_methodName = "locate";
        
        // The servlet gives access to the servlet context, where service objects are cached across
        // requests.
        HttpServlet servlet = (HttpServlet)reqContext.getProperty(Constants.BAG_HTTPSERVLET);
        HttpSession session = (HttpSession)reqContext.getProperty(Constants.BAG_HTTPSESSION); 

        // Kept in the inherited provider fields because both invoke methods read call and
        // targetObject from there rather than from their parameters.
        super.dd = dd;
        super.call = call;
        super.targetObjectURI = targetObjectURI;
        super.servlet = servlet;
        super.session = session;

        // Get the service manager from the servlet context (the result is not used)
    	ServletConfig config = ((GenericServlet)servlet).getServletConfig();
    	ServletContext context = config.getServletContext();
    	ServerHTTPUtils.getServiceManagerFromContext( context );

        // Rejects methods the deployment descriptor does not list, before any service object is
        // looked up or created.
        if (!RPCRouter.validCall( dd, call )) {
            throw new SOAPException( Constants.FAULT_CODE_SERVER,
                "Method '" + ((RPCMessage)call).getMethodName() + "' is not supported." );
        }
        
        String simEngUrl = getSession().getSimEngUrl();
        
        // fall back to the configured url when the session has none
        if (simEngUrl == null) {

        	simEngUrl = getUrl();
        	
        }
        
        // one service object per engine url
        String targetAttrName = targetObjectURI + "#" + simEngUrl;
        // The key combines target URI and url, so URI urn:a with url u1 gives the attribute
        // urn:a#u1 and each engine url gets its own shared service object; a null url yields a key
        // ending in #null.
        targetObject =  context.getAttribute(targetAttrName);
        
        if (targetObject == null) {

        	logger.info(m_className, m_methodName, "create VWSIMSOAPService object");
        	
            // Created only when the context has no object under this key; later requests with the
            // same key reuse it.
            targetObject = new VWSIMSOAPService(simEngUrl);

            if (targetObject != null)
            {
               	logger.info(m_className, m_methodName, "set the targetObject in context");
                context.setAttribute(targetAttrName, targetObject);
            }
            
        }
        
        // do this for all obtained or created service provider objects
        if (targetObject instanceof VWSIMSOAPService) {
        	
        	((VWSIMSOAPService)targetObject).setSimEngUrl(simEngUrl);
        	
        }

        // pass the session info (sess) to the servlet
    	if (targetObject != null && servlet instanceof VWSIMServlet) {
    		
    		((VWSIMServlet)servlet).setSOAPContext((VWSIMSOAPService)targetObject, sess);
    		
    	}
    }

    //Invoke methods
    public void
            invoke( SOAPContext reqContext, SOAPContext resContext ) throws SOAPException {
		
		// Log label only; invoke0 marks this entry point and invoke1 the inner one.
		String m_method = "invoke0" + ((RPCMessage)call).getMethodName();
        try {
            // Delegates the reflective call to the one-argument invoke; this method only turns its
            // Response into XML.
            Response  resp = invoke( resContext );
            // Process the reply
            Envelope  env = resp.buildEnvelope();
            StringWriter  sw = new StringWriter();
            // Uses the call's mapping registry to serialize the result, and the XML text becomes
            // the root part sent back.
            env.marshall( sw, call.getSOAPMappingRegistry(), resContext );
            resContext.setRootPart( sw.toString(), "text/xml;charset=utf-8" );
        }
        catch(Exception e) {
        	logger.throwing(m_className, m_method, e);
            // A SOAPException passes through unchanged so its fault code is kept; any other
            // exception becomes a server fault carrying its toString text.
            if(e instanceof SOAPException)
                throw(SOAPException)e;
            throw new SOAPException( Constants.FAULT_CODE_SERVER, e.toString() );
        }
        
    }
    

    public Response  invoke( SOAPContext resContext ) throws SOAPException {

        String m_methodName = "invoke1:" + ((RPCMessage)super.call).getMethodName();
        logger.entering(m_className, m_methodName);
        
        // Parallel arrays are built from the parameters: args[i] and argTypes[i] come from the
        // i-th parameter, and the types drive the method lookup below.
        Vector  params = ((RPCMessage)super.call).getParams();
        String  respEncStyle = ((RPCMessage)super.call).getEncodingStyleURI();
        int paramsCount;
        Object  args[] = null;
        Class   argTypes[] = null;
        if (params != null)
        {
            paramsCount = params.size();
            args = new Object[paramsCount];
            argTypes = new Class[paramsCount];
            for (int i = 0; i < paramsCount; ++i) {
                Parameter p = (Parameter)params.elementAt( i );
                args[i] = p.getValue();
                argTypes[i] = p.getType();
                
                // The response encoding is the call's style, or else the first non-null style
                // found on a parameter.
                if (respEncStyle == null)
                    respEncStyle = p.getEncodingStyleURI();
            }
        }

        // Falls back to the standard SOAP encoding when neither the call nor any parameter named a
        // style.
        if (respEncStyle == null)
            respEncStyle = Constants.NS_URI_SOAP_ENC;

        Bean  result;
        try 
        {
            // Looks up the method on the located service object by its name and the declared
            // parameter types.
            Method  m = MethodUtils.getMethod( super.targetObject, 
                ((RPCMessage)super.call).getMethodName(), argTypes );
            // Bean pairs the declared return type with the returned value, so a void method can be
            // detected below.
            result = new Bean(m.getReturnType(), m.invoke(super.targetObject, args));
            
            logger.info(m_className, m_methodName, "SUCCESSFUL");
            
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the fault message comes from the service method's
            // own exception.
            Throwable t = e.getTargetException();
            throw new SOAPException(Constants.FAULT_CODE_SERVER, t.getMessage(), t);
            
        } catch (Throwable t) {
        	
            throw new SOAPException(Constants.FAULT_CODE_SERVER, t.getMessage(), t);
        }
        // Build the response.
        Parameter  ret = null;
        // A void method produces a response with no return parameter.
        if (result.type != void.class)
            ret = new Parameter( RPCConstants.ELEM_RETURN, result.type, result.value, null );

        // Echoes the call's target URI and method name in the response.
        return new Response( ((RPCMessage)super.call).getTargetObjectURI(),
            ((RPCMessage)super.call).getMethodName(), ret, null, null, respEncStyle, resContext );
    }

    // save sess - passed on to the servlet in locate()
	public void setSession(VWSIMSOAPSessionInfo ses) {
		
		// Must be called before locate, which reads the engine url from this object.
		sess = ses;

	}

	public VWSIMSOAPSessionInfo getSession() {
	
		return sess;
		
	}
	
	/**
	 * Fallback engine url, used by locate when the session info holds none.
	 */
	private String m_url;

	public void setUrl(String url) {
	
		m_url = url;
		
	}

	public String getUrl() {
	
		return m_url;
		
	}

    


}

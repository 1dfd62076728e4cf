/*
 * Client side of the simulation SOAP interface: invoke sends one RPC call to a server url and
 * returns the unwrapped result. The call targets a fixed service URI with standard SOAP encoding
 * and goes over a VWSOAPHTTPConnection built from the given credentials and session id. A fault is
 * turned back into an exception. That is either the serialized exception carried in the fault
 * string, or a plain Exception whose message has XML character codes decoded by filterAmpCode.
 */
package filenet.sim.appserver;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCMessage;
import org.apache.soap.rpc.Response;

import filenet.vw.base.logging.Logger;
import filenet.vw.soap.transport.VWSOAPHTTPConnection;
import filenet.vw.soap.util.VWSOAPUtils;

import java.net.URL;
import java.util.Vector;

public class VWSIMSOAPUtils { 

    private static Logger logger = Logger.getLogger("filenet.sim.appserver");
    private static final String m_className = "VWSIMSOAPUtils";
    
    /**
     * Every call built by invoke is addressed to this service URI.
     */
    private static final String TARGET_OBJECT_URI = "urn:filenet-sim-appserver";

	/**
	 * paramNames, paramClasses and paramValues are read at the same index, so the last two need at
	 * least as many entries as paramNames; a null paramNames sends no parameters and ignores the
	 * other arrays.
	 */
	public static Object invoke(String serverURL, String methodName, String[] paramNames, Object[] paramValues, Class[] paramClasses, String creds, String sessionId) throws Exception {
	
		String m_method = "invoke:" + methodName + ", serverURL=" + serverURL + ", sessionId="+ sessionId;
		try {
            SOAPMappingRegistry smr = new SOAPMappingRegistry();
            Call call = new Call();
            call.setSOAPMappingRegistry(smr);

            ((RPCMessage)call).setTargetObjectURI(TARGET_OBJECT_URI);
            ((RPCMessage)call).setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
            // Credentials and session id travel with the transport, not as RPC parameters.
            call.setSOAPTransport(new VWSOAPHTTPConnection(creds, sessionId));
            ((RPCMessage)call).setMethodName(methodName);
            
            if (paramNames != null) {
            	int paramCount = paramNames.length;
	            Vector params = new Vector(paramCount);

	            for (int i=0; i<paramCount; i++) {
	            	params.addElement(new Parameter(paramNames[i], paramClasses[i], paramValues[i], null));            	
	            }

	            ((RPCMessage)call).setParams(params);
            }
            else {
            	((RPCMessage)call).setParams(null);
            }
            
            Response  resp = call.invoke(new URL(serverURL), "");
            
            if (resp.generatedFault()) {
                Fault  fault = resp.getFault();
                logger.severe(m_className, m_method, "FAULT="+ fault.toString());
                String faultString = fault.getFaultString();
                // The fault string may hold a base64 serialized object; when that object is an
                // Exception it is rethrown as is, so callers see the server's exception type.
                Object obj = VWSOAPUtils.base64ObjectDeserializer(faultString);
                if (obj != null && obj instanceof Exception)
                {
                    logger.info(m_className, m_method, "Got Exception:" + obj.getClass().getName()+",msg="+obj.toString());
                	throw (Exception)obj;
                } else {
                	// Decodes twice so doubly escaped text is fully restored, e.g. &amp;lt;
                	// becomes &lt; after the first pass and < after the second.
                	if (faultString != null){
                		logger.info(m_className, m_method, "Normal Exception..");
                		// filter xml coded chars like &amp;&amp;
                		String newFaultString = filterAmpCode(faultString);
                		faultString = filterAmpCode(newFaultString);
                	}
                	// With no fault string, the thrown exception carries a null message.
                	throw new Exception(faultString);
                }
            }
            
            Parameter sRet = resp.getReturnValue();
            
            // A void server method sends no return parameter, so null is returned here.
            if (sRet != null)
            	// return only the value object
            	return sRet.getValue();
            else
            	return null;            
		}
		finally {
			// Logged on every exit, including faults and transport errors.
			logger.exiting(m_className, m_method);
		}
	}


	/**
	 * convert strings like &amp;&amp; to normal display  
	 * @param strIn the xml coded text
	 * @return the text with known character codes replaced
	 */
	private static String filterAmpCode(String strIn){
		
		String strOut = "";
		// On '&', takes the text up to the next ';' as a code, appends the matching character for
		// the five known codes (case ignored), then skips past the ';'.
		for (int i=0; i<strIn.length(); i++)
		{
			if (strIn.charAt(i) == '&')
			{
				// indexOf gives -1 when no ';' follows, so temp is 0 and the else branch keeps the
				// '&'.
				int temp = strIn.indexOf(';',i) + 1;
				if (temp > 0)
				{
					String strCode = strIn.substring(i,temp);
					if (strCode.compareToIgnoreCase("&amp;") == 0){
						strOut = strOut + "&";
					}
					if (strCode.compareToIgnoreCase("&lt;") == 0){
						strOut = strOut + "<";
					}
					if (strCode.compareToIgnoreCase("&gt;") == 0){
						strOut = strOut + ">";
					}
					if (strCode.compareToIgnoreCase("&quot;") == 0){
						strOut = strOut + "\"";
					}
					if (strCode.compareToIgnoreCase("&apos;") == 0){
						strOut = strOut + "'";
					}
					// Set to the ';' position so the loop increment resumes after it; for a&lt;b,
					// i=1 gives temp=5, appends <, sets i=4, and the next character read is b,
					// giving a<b.
					i = temp-1;
				}
				else
				{
					// no terminating ';' - keep the '&' as it is
					strOut = strOut + strIn.charAt(i);
				}
			}
			else
			{
				strOut = strOut + strIn.charAt(i);
			}
		}
		
		return strOut;
	}
	
}

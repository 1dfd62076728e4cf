/*
 * Builds a SOAP request envelope as a string from a request operation, sends it through the Axis
 * client with any document attachments, and writes the fault or output back into that same
 * operation object. invokeSOAPViaSAAJ assembles the XML, parses it into a SAAJ message, attaches
 * documents through getAttachmentPart, and hands the message to callEx. callEx moves the message's
 * attachments and SOAPAction header onto an Axis Call and returns the response. The operation
 * object carries both inputs (namespaces, input message, timeout) and results (fault, output
 * message, log text).
 */
package filenet.vw.integrator.adaptors.webservices;

import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.ws.listener.axis.AxisFactorySettings;
import filenet.ws.listener.axis.SOAPMessageUtils;
import filenet.ws.utils.att.AttachmentHelper;
import filenet.ws.utils.att.IWSAttLoader;
import filenet.ws.utils.att.IWSAttSaver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.attachments.Attachments;
import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPEnvelope;

public class AxisCall implements IWSCall
{
	
	 
	// $Date:   15 Mar 2007 15:55:06  $
	// $Revision:   1.25.1.0  $
	public static String _get_FILE_DATE()
    {
        return "$Date:   15 Mar 2007 15:55:06  $";
    }
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   jdoe  $";
    }
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.25.1.0  $";
    }

	protected static Logger logger = Logger.getLogger( "filenet.vw.ComponentIntegrator.WebServices.Call" );
	private final static String m_className = "AxisCall"; 

	/**
	 * Copies the SAAJ message's context, attachments and first SOAPAction value onto a new Axis
	 * Call, then invokes it with the message's envelope. It returns null only for a one-way call
	 * whose Axis fault mentions "Premature" while a response message exists in the call's context.
	 * Any other Axis, URL or remote failure is rethrown as a SOAPException.
	 */
	private static SOAPMessage callEx(SOAPConnection conn, SOAPMessage m, String wsAddress, int wsTimeout, boolean isOneWay) throws Exception
	{
		Call call = null;
		String m_method = "callEx:"+wsAddress;
		try
		{
			logger.entering(m_className, m_method);
			
			call  = new Call(wsAddress );
		    // need to set message context
		    ((Message) m).setMessageContext( call.getMessageContext());
		    SOAPEnvelope env = ((Message) m).getSOAPEnvelope();
	
	        // add attachments
	        Attachments attachments = ((Message) m).getAttachmentsImpl();
	        if( attachments != null )
	        {
		        Iterator itr = attachments.getAttachments().iterator();
	
		        while( itr.hasNext())
		        {
		            Object ap = itr.next();
		            call.addAttachmentPart( ap );
		        }
	        }
	        
		    // Resolves the SOAPMessage class once and caches it in the static field, so later
		    // calls reuse it.
		    call.setReturnClass( soapMessageClass == null?((soapMessageClass = AxisCall.classForName( "javax.xml.soap.SOAPMessage")) ):(soapMessageClass) );
		    MimeHeaders mimeHeaders = m.getMimeHeaders();
		    if(mimeHeaders != null)
		    {
			    // Only the first SOAPAction header value is used; SOAP action is turned on only
			    // when the header exists.
			    String[] soapActionURIs = m.getMimeHeaders().getHeader("SOAPAction");
			    if(soapActionURIs != null )
			    {
			    	call.setUseSOAPAction(true);
					String soapActionURI = soapActionURIs[0];
					call.setSOAPActionURI(soapActionURI);		      
			    }
		    }
		    // The operation's timeout value is passed straight to Axis without conversion.
		    call.setTimeout( new Integer( wsTimeout ));
		    call.invoke( env ); 
		
		    return (SOAPMessage) call.getResponseMessage();
		}
		catch( MalformedURLException mue )
		{
		    throw new SOAPException( mue );
		}
		catch( AxisFault af )
		{
			if( isOneWay && af.getMessage().indexOf("Premature") > -1 && call != null && call.getMessageContext().getResponseMessage() != null )
			    return null;
			throw new SOAPException( af );
		}
		catch( RemoteException re)
		{
			throw new SOAPException( re );
		}
		finally
		{
			logger.exiting(m_className, m_method);
		}
	}
	
	/**
	 * Builds the envelope as: namespace declarations, an optional Header holding replyHeader then
	 * soapHeaders, and a Body with the input message or a Fault. For RPC the body content is
	 * wrapped in an operation element. A response fault sets op.m_fault and op.m_outputMsg and
	 * returns early, before validation, attachment saving and output extraction.
	 */
	public void invokeSOAPViaSAAJ(WSRequestOperation op, String soapAction, String soapAddress, String soapHeaders, String replyHeader, boolean isDocument, boolean oneWay, String bindingInputNS, IWSAttLoader [] docs) throws Exception
	{
		AxisFactorySettings soapFactorySettings = new AxisFactorySettings();
		try
        {
			logger.entering( m_className, "invokeSOAPViaSAAJ");
			
			op.m_wsLogger.append("soapAddress=").append(soapAddress).eoln();
			op.m_wsLogger.append("soapAction=").append(soapAction).eoln();
			if(logger.isFinest())
				logger.finest( m_className, "invokeSOAPViaSAAJ", "soapAddress="+soapAddress+"\nsoapAction="+soapAction);

			// op.m_namespaces maps namespace URI to prefix, so the envelope URI gives its prefix,
			// e.g. "soapenv" yields "soapenv:Envelope" and "soapenv:Body".
			String envPrefix = (String) op.m_namespaces.get("http://schemas.xmlsoap.org/soap/envelope/");
			String sEnv = envPrefix+":Envelope";
			String sBody = envPrefix+":Body";
			String sHeader = envPrefix+":Header";
			String sFault = envPrefix+":Fault";
			StringBuffer buf = new StringBuffer();
			buf.append("<?xml version='1.0' encoding='UTF-8'?><").append(sEnv);
			String name, value;
		    // Every namespace in the map is declared on the Envelope element, whether or not the
		    // message uses it.
		    Enumeration keys = op.m_namespaces.keys();
		    while(keys.hasMoreElements())
		    {
		    	value = (String) keys.nextElement();
		    	name = (String) op.m_namespaces.get(value);
		    	buf.append(" xmlns:").append(name).append("=\"").append(value).append("\"");
		    }
		    buf.append(">");
	
			if(soapHeaders != null || replyHeader != null)
			{
				buf.append("<").append(sHeader).append(">");
				
				if(replyHeader != null)
					buf.append(replyHeader);
				if(soapHeaders != null)
					buf.append(soapHeaders);
				buf.append("</").append(sHeader).append(">");
			}

	
			buf.append("<").append(sBody);
			String localname = null;
			// Document style puts the input message directly in the Body; RPC adds the SOAP
			// encodingStyle attribute and a wrapper element named after the operation.
			if(isDocument)
				buf.append(">");
			else
			{
				buf.append(" ").append(envPrefix).append(":encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"); // for rpc
	
				// find the namespace prefix for operations namespace in envelope, if not already there, add it
				String opNSPrefix = (String) op.m_namespaces.get(bindingInputNS);
				String opNS = ">";
				// When the binding namespace has no prefix yet, a new one is picked and declared
				// on the wrapper element itself.
				if(opNSPrefix == null)
				{
					opNSPrefix = "q1";
					// check for conflict
		    	    String defPrefix;
				    // Tries q1, q1x, q1xx and so on until the WSDL definition has no namespace
				    // under that prefix.
				    for( ;; opNSPrefix = opNSPrefix + "x" )
				    {
				    	defPrefix = op.m_wsDefinition.getNamespacePrefix( opNSPrefix );
				    	if( defPrefix == null )
				    		break;
				    }
				    opNS = " xmlns:" + opNSPrefix + "=\"" + bindingInputNS + "\">";
				}
				localname = opNSPrefix+":"+op.m_op;
				buf.append("<").append(localname).append(opNS);
			} 
	
			// A non-empty op.m_fault makes the body a Fault, with m_fault as faultcode and
			// m_inputMsg as faultstring, instead of the input message.
			if(op.m_fault != null && op.m_fault.length() > 0)
			{
				if(logger.isFinest())
					logger.finest(m_className, "invokeSOAPViaSAAJ", "sending fault.. "+op.m_fault+", "+op.m_inputMsg);
				buf.append("<").append(sFault).append("><faultcode>").append(op.m_fault).append("</faultcode>")
				   .append("<faultstring>").append(op.m_inputMsg).append("</faultstring></").append(sFault).append(">");
			}
			else
				buf.append(op.m_inputMsg);
			
			if(!isDocument)
				buf.append("</").append(localname).append(">");

			buf.append("</").append(sBody).append("></").append(sEnv).append(">");
	
			if( logger.isFinest())
				logger.finest( m_className, "invokeSOAPViaSAAJ", "SOAPMessage="+buf.toString());

			op.m_wsLogger.append("SOAPMessageRequest=" + buf).eoln();
			
			SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
			SOAPConnection conn = scFactory.createConnection();
			MessageFactory messageFactory = MessageFactory.newInstance();
			// The string is encoded as UTF-8 to match the encoding named in the XML declaration.
			SOAPMessage m = messageFactory.createMessage(new MimeHeaders(), new ByteArrayInputStream(buf.toString().getBytes("UTF-8")));
			m.getMimeHeaders().addHeader("SOAPAction", soapAction);
			if(logger.isFinest())
				logger.finest( m_className, "invokeSOAPViaSAAJ", "scFactory class="+scFactory.getClass().getName()+", msgFactory class="+messageFactory.getClass().getName()+", message class="+m.getClass().getName());
	
			int nDocs = 0;
			// A document that fails to attach is logged and skipped, so the remaining documents
			// are still sent.
			if(docs != null)
			{
				nDocs = docs.length;
				for(int i = 0; i < nDocs; i++)
				{
					try
					{
						if( logger.isFinest())
							logger.finest( m_className, "invokeSOAPViaSAAJ", "attaching: "+docs[i].toString());
						AttachmentPart attach = getAttachmentPart(m, docs[i]);
						m.addAttachmentPart(attach);
					}
					catch(Exception e)
					{
						logger.throwing(m_className, "invokeSOAPViaSAAJ", e);
					}
				}
			}
			// Logs the number of documents supplied, which includes any that failed to attach.
			op.m_wsLogger.append("Request Attachment Count=").append(Integer.toString(nDocs)).eoln();
			
			SOAPMessage response = callEx(conn, m, soapAddress, op.m_wsTimeout, oneWay);
			
			// A null response only reaches here from callEx's one-way case and is treated as
			// success with no output.
			if(oneWay && response == null)
			{
				if( logger.isFinest())
					logger.finest( m_className, "invokeSOAPViaSAAJ", "Oneway message");
			}
			else
			{
				SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody();
				if( logger.isFinest())
					logger.finest( m_className, "invokeSOAPViaSAAJ", "responseBody.toString="+responseBody.toString());
				String responseBodyString = SOAPMessageUtils.getBodyChildElementsAsString( responseBody );
				op.m_wsLogger.append("Response SOAP Body=").append(responseBodyString).eoln();
			    // Fault code and fault string go into op.m_fault and op.m_outputMsg for the caller
			    // to read.
			    if( responseBody.hasFault())
			    {
			    	SOAPFault soapFault = responseBody.getFault();
					op.m_fault = soapFault.getFaultCode();
					op.m_outputMsg = soapFault.getFaultString();
					op.m_wsLogger.append("fault=").append(op.m_fault).append(", detail=").append(op.m_outputMsg).eoln();
					logger.warning(m_className, "invokeSOAPViaSAAJ", "Response Has FAULT: " + soapFault.toString());
					return;
				}
				else if(!op.m_wsdlIsFromPE && op.m_validateMessages)
				{
					// verify against wsdl schema
					try
					{
						// Schema validation errors are only logged and do not stop the output
						// message from being set.
						op.validate(responseBodyString);
					}
					catch(Throwable t)
					{
						logger.throwing(m_className, "invokeSOAPViaSAAJ", t);
					}
				}
				    
			    int nAttachments = response.countAttachments();
			    op.m_wsLogger.append("Response Attachment Count=").append(Integer.toString(nAttachments)).eoln();
				// Response attachments are saved only for invoke operations that have a target
				// folder and an attachment session; save errors are logged only.
				if(op instanceof WSInvokeOperation && op.m_wsFolder != null && op.m_WSAttSession != null && nAttachments > 0)
				{
					try
			    	{
						IWSAttSaver saver = op.m_WSAttSession.getSaver(op.m_wsFolder.getLibraryName(), op.m_wsFolder.getId());
						String titlePrefix = new VWString("filenet.vw.integrator.adaptors.ws.Invoke", "WS Invoke Response from {0}, {1}, {2}").toString(soapAddress, op.m_portType, op.m_op);
						AttachmentHelper.storeAttachments(response, saver, titlePrefix, op.m_wsLogger);					
			    	}
			    	catch(Exception e)
			    	{
			    		logger.throwing(m_className, "invokeSOAPViaSAAJ", e);
			    	}
				}
				
			    // Document style keeps all body children as the output; RPC extracts the parts
			    // named by the operation's output accessors and message parts.
			    if( isDocument )
			    {
				    op.m_outputMsg = responseBodyString;
			    }
			    else
			    {
				    op.m_outputMsg = SOAPMessageUtils.getRPCBodyChildElementsAsString( responseBody,
				    													op.m_rpcOutAccessors, 
				    													op.m_rpcOutMsgParts );
			    }
			    op.m_wsLogger.append("OutputMsg=").append(op.m_outputMsg).eoln();
			    if( logger.isFinest())
			    	logger.finest( m_className, "invokeSOAPViaSAAJ", "outputMsg="+op.m_outputMsg);
			}	 
		}
		finally
		{
			logger.exiting( m_className, "invokeSOAPViaSAAJ" );
			// Runs after every call, including failures and the early return on a fault.
			soapFactorySettings.reset();
		}
	}
	
	/**
	 * Builds one attachment part from a loader, using its id as the Content-ID and its MIME type.
	 * It reads the full byte contents by default, or only the first input stream when the system
	 * property is set. It throws when the loader is null or yields no data.
	 */
	private AttachmentPart getAttachmentPart(SOAPMessage m, IWSAttLoader docLoader) throws Exception
	{
		if(docLoader == null)
			throw new Exception("No loader for getting attachment.");
		AttachmentPart attach = null;
		// Only the presence of the property counts; any value, even an empty one, turns on stream
		// mode.
		boolean useStream = (System.getProperty("filenet.ws.att.useStream") == null)?false:true;
		if(useStream == false)	// use getContents
		{
			byte[] byteData = docLoader.getContents();
			if(byteData != null)
			{
				attach = m.createAttachmentPart();
				
				attach.setDataHandler(
					new DataHandler(new ByteArrayDataSource("Test Data"+docLoader.getId(),
									byteData, docLoader.getMimeType())));
				attach.setContentId(docLoader.getId());
				return attach;
			}
		}
		else	// use stream
		{
			InputStream [] in = docLoader.getContentStreams();
			// Only the first stream of the array is attached; any further streams are ignored.
			if(in != null && in[0] != null)
			{
				attach = m.createAttachmentPart();
				attach.setContent(in[0], docLoader.getMimeType());
				attach.setContentId(docLoader.getId());
				return attach;
			}
		}
		throw new Exception("Unable to get AttachmentPart");
	}
	
	/**
	 * Lazily filled cache of the SOAPMessage class used by callEx.
	 */
	static Class soapMessageClass;
	

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need not
	 * handle it.
	 */
	static Class classForName( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( java.lang.ClassNotFoundException cnfe )
		{
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}
	}

}

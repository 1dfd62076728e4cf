/*
 * Validates an inbound SOAP request before it is processed. The SOAPAction URI is parsed into work
 * class, port type, operation and version data, and these, the listener properties, a process
 * session, the request body text and the sync/reply flags are stored as "MC.P8BPM.*" properties in
 * the Axis message context for the handlers that run after it. invoke runs every step in order,
 * and the helpers share per-request state through instance fields: checkEmptySOAPBody and
 * setupWSLogger need m_msgContext and m_props to be set first, and validateInputMessage needs
 * m_inMsg from getInputMessageAsString. Any failure that is not already an AxisFault is turned
 * into an invalid-invocation AxisFault for the request's WSDL version.
 */
package filenet.ws.listener.axis;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWVersion;
import filenet.vw.base.logging.Logger;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSOperation;
import filenet.ws.api.WSPort;
import filenet.ws.listener.utils.Constants;
import filenet.ws.listener.utils.VWSessionManager;
import filenet.ws.listener.utils.WSDLManager;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.utils.P8BPMSoapActionURI;
import filenet.ws.utils.WSConstants;
import filenet.ws.utils.WSLogger;
import filenet.ws.utils.WSOperationInfoHelper;
import filenet.ws.utils.WSSchemaValidator;
import filenet.ws.utils.WSSchemaValidatorResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ServiceDesc;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * Axis server handler that validates the inbound SOAP request.
 * 
 * @version $Revision:   1.37.1.0  $
 */
public class ValidatorHandler extends BasicHandler
{
   /**
    * Returns a fixed revision-keyword string; it takes no part in request handling.
    */
   public static String
   //-----------------------------------------------------------------------
   _get_FILE_DATE ()
   //-----------------------------------------------------------------------
   {
      return "$Date:   26 Jun 2007 00:55:20  $";
   }
   
   /**
    * Returns a fixed revision-keyword string naming the file's author; it takes no part in request
    * handling.
    */
   public static String
   //-----------------------------------------------------------------------
   _get_FILE_AUTHOR ()
   //-----------------------------------------------------------------------
   {
      return "$Author:   jdoe  $";
   }
   
   /**
    * Besides being reported, this revision string is embedded as the ReplyVersion element of every
    * reply header built by getReplyHeader.
    */
   public static String
   //-----------------------------------------------------------------------
   _get_FILE_REVISION ()
   //-----------------------------------------------------------------------
   {
      return "$Revision:   1.37.1.0  $";
   }
   

   /**
    * P8BPM logger.
    */
   protected static Logger logger = Logger.getLogger("filenet.ws.listener.axis");
   /**
    * Separate logging category, used here only to trace the raw SOAPAction URI at finest level.
    */
   protected static Logger requestLogger = Logger.getLogger("filenet.ws.listener.http.request");
   
   /**
    * Class name constant used for diagnostics logging.
    */
   protected final static String m_className = "ValidatorHandler";
   /**
    * Per-request trace logger. It is null when tracing is disabled or the properties are missing,
    * so every use below is guarded by a null check.
    */
   private WSLogger m_wsLogger = null;

   /**
    * Text of the body's child elements, captured by getInputMessageAsString and later checked by
    * validateInputMessage against the WSDL schemas.
    */
   private String m_inMsg = null;
   /**
    * Raw SOAPAction URI. It is also handed to the schema validator and written to the trace.
    */
   private String m_soapURI = null;
   private String m_wsdlContents = null;
   private WSListenerProperties m_props = null;
   private MessageContext m_msgContext = null;
   /**
    * Cached result of the validate-messages property; null means it has not been read yet.
    */
   private Boolean m_validateMessage = null;

   /**
    * Selects the version-specific constants (fault QName, generic namespace, ReplyHeader QName).
    * It stays at WSDL_31 until a SOAPAction has been parsed.
    */
   private int m_WSDLVersion = WSConstants.WSDL_31;
   /**
    * Process-wide count of traced requests, shared by all handler instances and guarded by
    * synchObj so that concurrent requests get distinct numbers.
    */
   private static long theInstanceCount = 0L;
   private static Object synchObj = new Object();

   /**
    * Increment instance count.
    */
   //------------------------------------------------------------------------
   private static long
   //------------------------------------------------------------------------
   incrementCount()
   //------------------------------------------------------------------------
   {
      // Increment and read happen under one lock, so the first traced request gets 1 and is tagged
      // "WS-Listener[1]".
      synchronized(synchObj) {
         theInstanceCount++;
         return theInstanceCount;
      }
   }

   /**
    * Validates the incoming request and prepares the message context for processing.
    */
   //------------------------------------------------------------------------
   public void
   //------------------------------------------------------------------------
   invoke(MessageContext msgContext)
      throws AxisFault
   //------------------------------------------------------------------------
   {
      logger.entering(m_className, "invoke");
      String m_method = "invoke";

      P8BPMSoapActionURI soapActionURI = null;
      m_msgContext = msgContext;
      try {

         // If parsing the SOAPAction fails, the exception lands in the Throwable handler below and
         // is reported as an invalid-invocation fault.
         m_soapURI = msgContext.getSOAPActionURI();
         if (requestLogger.isFinest())
         {
            requestLogger.finest(m_className, "invoke", m_soapURI);
         }
         soapActionURI = new P8BPMSoapActionURI(m_soapURI);
         m_WSDLVersion = soapActionURI.getWSDLVersion();
         
         String wcName = soapActionURI.getWorkClassName();
         String portType = soapActionURI.getPortType();
         String operation = soapActionURI.getOperation();
         VWVersion vwVersion = soapActionURI.getVWVersion();
         String workspaceId = Integer.toString(vwVersion.getWorkSpaceId());
         // Published for downstream handlers. The same object is switched to sync mode further
         // down when a reply header has to be generated.
         msgContext.setProperty("MC.P8BPM.SOAPACTIONURI", soapActionURI);

         //copy listener properties to msg context and setup current path
         boolean isReplying = soapActionURI.isReply();
         // Only HTTP servlet invocations are accepted, because the listener properties are read
         // from the servlet request attribute "wsListenerProperties".
         HttpServletRequest req = (HttpServletRequest)msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
         if (req == null)
         {
            throw new VWException("filenet.ws.listener.axis.ValidatorHandler.invalidState", "Invalid Invocation:  Should be a post.");
         }
         m_props = (WSListenerProperties)req.getAttribute("wsListenerProperties");
         if (m_props == null)
         {
            throw new VWException("filenet.ws.listener.axis.ValidatorHandler.noProperties", "Invalid Invocation:  Listener properties are not set.");
         }
         msgContext.setProperty("MC.P8BPM.LISTENERPROPERTIES", m_props);
         // For work class "My Class" in workspace 5 this yields "/wc/My+Class/5", since URLEncoder
         // form-encodes a space as a plus sign.
         String mypath = new StringBuffer().append("/wc/").append(URLEncoder.encode(wcName)).append("/").append(workspaceId).toString(); 
         msgContext.setProperty("MC.P8BPM.CURRENTPATH", mypath);

         //check body of SOAP message
         SOAPMessage msg = msgContext.getRequestMessage();
         // This must run after m_msgContext is set, because an empty body causes the context's
         // operation to be redirected to "process".
         checkEmptySOAPBody(msg);

         // Placed after the properties lookup because setupWSLogger reads the tracing settings
         // from m_props.
         m_wsLogger = setupWSLogger();
         if (m_wsLogger != null)
         {
            StringBuffer type = new StringBuffer();
            long count = incrementCount();
            if (isReplying)
            {
               type.append("WS-Listener[").append(count).append("] reply-handling ");
            }
            else
            {
               type.append("WS-Listener[").append(count).append("] receive ");
            }
            type.append("WCName=").append(wcName);
            type.append(",PT=").append(portType);
            type.append(",Op=").append(operation);
            type.append(",WSId=").append(vwVersion.getWorkSpaceId());
            type.append(",WCId=").append(vwVersion.getWorkClassId());
            m_wsLogger.setType(type.toString());

            m_wsLogger.append("SOAPAction=").append(m_soapURI).eoln();

            StringBuffer buf = SOAPMessageUtils.exploreMessage(msg);
            m_wsLogger.append("SOAPMessage=").append(buf).eoln();

            m_wsLogger.append("Attachment Count=").append(Integer.toString(msg.countAttachments())).eoln();
         }

         // Synchronous SOAP actions leave here with the WSSYNC flag set. They skip the region
         // check, body capture, session setup and all WSDL-based checks.
         if (WSProcessor.checkSynchronousSOAPAction(soapActionURI, msgContext))
         {
            msgContext.setProperty("MC.P8BPM.NOTIFY.WSSYNC", Boolean.TRUE);
            return;
         }
         msgContext.setProperty("MC.P8BPM.NOTIFY.WSSYNC", Boolean.FALSE);

         //check the isolated region of the vwsession
         m_props.refresh();
         // The properties are refreshed first, so the session and region reflect the current
         // listener configuration.
         VWSession vwSession = m_props.getVWSession();
         int myRegion = vwSession.getIsolatedRegion();
         // -1 means the request names no region, and only a concrete mismatch is rejected: with
         // session region 1, a request for region 2 fails, while a request with -1 passes.
         int theirRegion = -1;
         if (isReplying)
         {
            theirRegion = soapActionURI.getReplyRegionNumber();
         }
         else
         {
            theirRegion = vwVersion.getIsolatedRegion();
         }
         if ((theirRegion != -1) && (theirRegion != myRegion))
         {
            throw new VWException("filenet.ws.listener.axis.ValidatorHandler.mismatchedRegion", "Invalid Invocation:  Isolated Region is invalid.");
         }

         //get the input message
         getInputMessageAsString(msgContext);
                  
         //set VWSession
         msgContext.setProperty("MC.P8BPM.VWSESSION", vwSession);

         //if its a reply, then there is nothing else to do. just get out.
         if (isReplying)
         {
            logger.finest(m_className, m_method, "Stop since this is a Receive for Reply.");
            // A reply goes on with the listener's own session only. It gets no WSDL lookup, schema
            // validation, authentication or reply-header handling.
            return;
         }

         //get the WSDL
         WSDefinition wsdl = (WSDefinition)WSDLManager.getWorkClassWSDLorWF(wcName, vwVersion.getWorkSpaceId(), m_props, false);

         // The port and operation come from the parsed SOAPAction. A null binding operation means
         // the operation is not bound on that port, and it is rejected together with non-SOAP
         // bindings.
         WSPort m_port = wsdl.getDefaultPort(portType);
         WSBindingOperation SOAPOp = m_port.getBindingOperation(operation);
         //only support for soap binding
         if ((SOAPOp == null) || (SOAPOp.isSoapBinding() == false))
         {
            throw new VWException("filenet.ws.listener.axis.WValidatorHandler.unsupportedBinding","Unsupported binding.");
         }
         
         WSOperation m_op = wsdl.getOperation(portType, operation);
         // The helper may be null. In that case no OPINFO property is set and checkSecurityHeader
         // reports that no authentication is needed.
         WSOperationInfoHelper opInfoHelper = WSOperationInfoHelper.getWSOperationInfoHelper(m_op);
         if (opInfoHelper != null)
         {
            msgContext.setProperty("MC.P8BPM.OPINFO.HELPER", opInfoHelper);
         }

         // Schema validation runs only for messages without attachments, and only when the WSDL
         // asks for it.
         if ((msg.countAttachments() == 0) && wsdl.getValidateUsingSchema())
         {
            validateInputMessage(wsdl);
         }

         // When the operation requires authentication, the listener session stored above is
         // replaced by one logged on with the credentials from the security header against the
         // "cm.router" property.
         if (checkSecurityHeader(opInfoHelper, msgContext))
         {
            String username = (String) msgContext.getProperty("MC.P8BPM.USERNAME");
            String pw = (String) msgContext.getProperty("MC.P8BPM.PASSWORD");
            String router = m_props.getProperty("cm.router");
            
            if (m_wsLogger != null)
            {
               m_wsLogger.append(new StringBuffer().append("AuthUser=").append(username).toString());
            }
            vwSession = VWSessionManager.getVWSession(username, pw, router);
            msgContext.setProperty("MC.P8BPM.VWSESSION", vwSession);
            logger.finest(m_className, m_method, new StringBuffer().append("successfully logon for a new user:").append(username).append(", r=").append(router).toString());
         }

         
         // Only operations with an output message or declared faults need reply routing. A
         // caller-supplied ReplyHeader leaves ISSYNC false; without one, the action is switched to
         // sync and a generated header points back to this listener.
         if ((m_op.getOutMessage() != null) || (m_op.getFaults() != null))
         {
            logger.finest(m_className, m_method, "Has output or fault... check for ReplyHeader..");
            if (checkReplyHeader(msgContext) == false)
            {
               //set type to be sync to auto sync reply.
               soapActionURI.setSync();
               //tell stage to send back SyncReply Header
               String replyHeaderString = getReplyHeader(m_props.getProperty("listener.base.url"), soapActionURI.toStringEx(), m_props.getProperty("listener.local.host"));
               if (m_wsLogger != null)
               {
                  m_wsLogger.append(new StringBuffer().append("SYNC_WAIT, REPLY_HEADER=").append(replyHeaderString).toString());
               }
               msgContext.setProperty("MC.P8BPM.REPLYHEADER", replyHeaderString);
               msgContext.setProperty("MC.P8BPM.ISSYNC", Boolean.TRUE);
            }
            else
            {
               msgContext.setProperty("MC.P8BPM.ISSYNC", Boolean.FALSE);            
            }
         }
      }
      catch (AxisFault axisFault )
      {
         if (m_wsLogger != null)
         {
            m_wsLogger.append(new StringBuffer().append("AXIS FAULT=").append(axisFault.toString()).toString());
         }
         throw axisFault;
      }
      catch (Throwable t)
      {
         String s = t.getLocalizedMessage();
         logger.finest(m_className, m_method, new StringBuffer().append("Got exception:").append(s).toString());
         QName invalidFault = WSConstants.getWSConstants(m_WSDLVersion).FAULT_INVALID_INVOCATION;
         AxisFault retFault = new AxisFault(invalidFault, s, null, null);
         retFault.addFaultDetail(invalidFault, s);
         logger.throwing(m_className, m_method, retFault);
         if (m_wsLogger != null)
         {
            m_wsLogger.append("THROWABLE=").append(retFault).eoln();
         }
         throw retFault;
      }
      finally
      {
         logger.exiting(m_className, m_method);
         if (m_wsLogger != null)
         {
            m_wsLogger.print("ValidatorHandler Exit");
         }
      }

      return;
  }

   /**
    * Checks whether the operation requires authentication and, if the
    *   request carries a WS-Security UsernameToken, stores its user name
    *   and password in the message context.
    * @param opInfoHelper the operation info of the invoked operation.
    * @param msgContext the message context holding the request.
    * @return true if the operation requires authentication.
    * @throws Exception if any problem occurs
    */
   private boolean // true if authentication is required
   //-----------------------------------------------------------------------
   checkSecurityHeader(
      WSOperationInfoHelper opInfoHelper,
      MessageContext msgContext)
      throws Exception
   //-----------------------------------------------------------------------
   {
      String m_method = "checkSecurityHeader";

      try 
      {
         logger.entering(m_className, m_method);
         // A missing operation helper or context means no authentication requirement, so false is
         // returned without looking at any header.
         if ((opInfoHelper != null) && (msgContext != null))
         {
            boolean checkSecurity = opInfoHelper.getAuthentication();
            SOAPMessage msg = msgContext.getRequestMessage();
            if ( checkSecurity == true)
            {
               logger.finest(m_className, m_method, "Need to check for security soap header.");

               SOAPHeader header = msg.getSOAPPart().getEnvelope().getHeader();
               if (header != null)
               {
                  // A null iterator from the lookup is taken to mean the element is absent. When
                  // several elements match, only the first is used at each level.
                  Iterator iter = SOAPMessageUtils.getChildElementsForName(header, WSConstants.QNAME_WSSE_SECURITY, true);
                  if (iter == null)
                  {
                     logger.finest(m_className, m_method, "missing security");
                     throw Constants.EXCEPTION_NO_SECURITY_HEADER;
                  }
                  SOAPElement securityElement = (SOAPElement) iter.next();

                  iter = SOAPMessageUtils.getChildElementsForName(securityElement, WSConstants.QNAME_WSSE_USERNAME_TOKEN, true);
                  if (iter == null)
                  {
                     logger.finest(m_className, m_method, "missing usernametoken");
                     throw Constants.EXCEPTION_NO_SECURITY_HEADER;
                  }
                  SOAPElement usernameTokenElement = (SOAPElement) iter.next();

                  iter = SOAPMessageUtils.getChildElementsForName(usernameTokenElement, WSConstants.QNAME_WSSE_USERNAME, true);
                  if (iter == null)
                  {
                     logger.finest(m_className, m_method, "missing username");
                     throw Constants.EXCEPTION_NO_SECURITY_HEADER;
                  }
                  SOAPElement usernameElement = (SOAPElement) iter.next();
                  String username = usernameElement.getValue();

                  // The password element is optional. A missing element or a null value is stored
                  // as an empty string, while a missing username fails the request.
                  String pw = "";
                  iter = SOAPMessageUtils.getChildElementsForName(usernameTokenElement, WSConstants.QNAME_WSSE_PASSWORD, true);
                  if (iter != null)
                  {
                     SOAPElement pwElement = (SOAPElement) iter.next();
                     pw = pwElement.getValue();
                     if (pw == null)
                     {
                        pw = "";
                     }
                  }
                  logger.finest(m_className, m_method, new StringBuffer().append("username=").append(username).toString());
                  msgContext.setProperty("MC.P8BPM.USERNAME", username);
                  msgContext.setProperty("MC.P8BPM.PASSWORD", pw);
               }
            }
            // The returned value is the operation's authentication flag. Credentials are stored in
            // the context only when the Security header path above was followed.
            return checkSecurity;
         }
         return false;
      }
      finally {
         logger.exiting(m_className, m_method);
      }
   }

   /**
    * Checks if the request contains a P8/BPM ReplyHeader soap header
    *   and stores the replyHeader string in the message context if it does.
    * @param msgContext the message context holding the request.
    * @return true if the ReplyHeader exists.
    * @throws Exception if any problem occurs
    */
   private boolean // true if contains replyheader
   //-----------------------------------------------------------------------
   checkReplyHeader(
      MessageContext msgContext)
      throws Exception
   //-----------------------------------------------------------------------
   {
      String m_method = "checkReplyHeader";

      try 
      {
         logger.entering(m_className, m_method);
         if (msgContext != null)
         {
            SOAPMessage msg = msgContext.getRequestMessage();
            SOAPHeader header = msg.getSOAPPart().getEnvelope().getHeader();
            if (header == null)
            {
               logger.finest(m_className, m_method, "No SOAP Header.");
               return false;
            }
   
            // The ReplyHeader QName depends on the WSDL version, so a header in the other
            // version's namespace is not recognized.
            Iterator iter = SOAPMessageUtils.getChildElementsForName(header, WSConstants.getWSConstants(m_WSDLVersion).QNAME_REPLYHEADER, true);
            if (iter == null)
            {
               logger.finest(m_className, m_method, "No SOAP Header:ReplyHeader.");
               return false;
            }
   
            SOAPElement replyHeaderElement = (SOAPElement) iter.next();
            // The whole element is serialized and stored under MC.P8BPM.REPLYHEADER, the same key
            // invoke uses for a generated header, so later stages read one property in either
            // case.
            String replyHeaderString = SOAPMessageUtils.getSOAPElementAsString(replyHeaderElement);
            msgContext.setProperty("MC.P8BPM.REPLYHEADER", replyHeaderString);
            logger.finest(m_className, m_method, new StringBuffer().append("Got ReplyHeader = ").append(replyHeaderString).toString());
            return true;
         }
         return false;
      }
      finally {
         logger.exiting(m_className, m_method);
      }
   }

   /**
    * Get the real reply base url if listenerLocalHost is not null.
    */
   private String
   getRealReplyBaseURL(String baseURL, String listenerLocalHost)
   {
      // Without a local host override, the configured base URL is used unchanged.
      if (listenerLocalHost == null)
      {
         return baseURL;
      }
      String m_method = new StringBuffer().append("getRealReplyBaseURL:").append(baseURL).append(":").append(listenerLocalHost).toString();;
      try
      {
         URL url = new URL(baseURL);
         StringBuffer buf = new StringBuffer();
         // The base URL's host and port are replaced by listenerLocalHost, which may carry its own
         // port. Protocol, path and query are kept, while user info and fragment are dropped.
         buf.append(url.getProtocol()).append("://").append(listenerLocalHost).append(url.getPath());
         String query = url.getQuery();
         if (query != null)
         {
            buf.append("?").append(query);
         }
         String newBaseURL = buf.toString();
         // The rebuilt string is parsed again only as a check. If the override produces a
         // malformed URL, the original base URL is returned.
         try
         {
            url = new URL(newBaseURL);
            
         }
         catch (MalformedURLException me)
         {
            logger.severe(m_className, m_method, new StringBuffer().append(newBaseURL).append(" is not valid!").toString());
            return baseURL;
         }
         return newBaseURL;
      }
      catch (Throwable t)
      {
      }
      // This is also reached when the base URL itself cannot be parsed, so any failure falls back
      // to the configured base URL.
      return baseURL;
   }

   /**
    * Get the reply header for sending back the reply.
    * @param baseURL  param to pass as to-address
    * @return the reply-header as a string.
    */
   private String //reply_header as a string
   //-----------------------------------------------------------------------
   getReplyHeader(String baseURL, String replySoapAction, String listenerLocalHost)
   //-----------------------------------------------------------------------
   {
      // The endpoint that receives the synchronous reply is the resolved base URL with
      // "/SyncReply" appended.
      String myAddress = new StringBuffer().append(getRealReplyBaseURL(baseURL, listenerLocalHost)).append("/SyncReply").toString();

      //create the reply_header string
      StringBuffer buf = new StringBuffer();
      // The header is a ReplyHeader in the version's generic namespace. It wraps a WS-Addressing
      // ReplyTo whose Address is the SyncReply endpoint and whose ReferenceProperties carry the
      // reply SOAPAction and this file's revision string.
      buf.append("<ReplyHeader xmlns=\"").append(WSConstants.getWSConstants(m_WSDLVersion).P8BPM_NS_GENERIC).append("\">\n");
      buf.append("<ReplyTo xmlns=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing").append("\">\n");
      buf.append("<Address>").append(myAddress).append("</Address>\n");
      buf.append("<ReferenceProperties><ReplySOAPAction>\n").append(replySoapAction);
      buf.append("\n</ReplySOAPAction><ReplyVersion>").append(_get_FILE_REVISION());
      buf.append("</ReplyVersion></ReferenceProperties></ReplyTo></ReplyHeader>");

      String s = buf.toString();
      logger.finest(m_className, "getReplyHeader", s);
      return s;
   }

   /**
    * Records the request body for later stages. A fault body stores its fault code as
    * MC.P8BPM.FAULT and its fault string as MC.P8BPM.INMSG, and leaves m_inMsg untouched. Any
    * other body stores its child elements as text in both m_inMsg and MC.P8BPM.INMSG.
    */
   private void
   //-----------------------------------------------------------------------
   getInputMessageAsString(
      MessageContext msgContext)
      throws Exception
   //-----------------------------------------------------------------------
   {
      String m_method = "getInputMessageAsString";
      try
      {
         logger.entering(m_className, m_method);
         SOAPMessage msg = (SOAPMessage) msgContext.getRequestMessage();
         SOAPBody body = msg.getSOAPPart().getEnvelope().getBody();

         if (body == null)
         {
            throw new VWException("filenet.ws.listener.axis.P8BPMValidatorHandler.NoSOAPBody", "Missing SOAP body.");
         }
         if (body.hasFault())
         {
            SOAPFault soapFault = body.getFault();
            String soapFaultAsString = SOAPMessageUtils.getSOAPElementAsString(soapFault);
            logger.finest(m_className, m_method, new StringBuffer().append("FAULT: ").append(soapFaultAsString).toString());
            msgContext.setProperty("MC.P8BPM.FAULT", soapFault.getFaultCode());
            msgContext.setProperty("MC.P8BPM.INMSG", soapFault.getFaultString());
         }
         else
         {
            m_inMsg = SOAPMessageUtils.getBodyChildElementsAsString(body);
            // A null result from the serializer is treated as an empty body and fails the request.
            if (m_inMsg == null)
            {
                throw new VWException("filenet.ws.listener.axis.P8BPMValidatorHandler.emptySOAPBodyElement", "Empty SOAP body element.");
            }
            msgContext.setProperty("MC.P8BPM.INMSG", m_inMsg);
         }
      }
      catch (Exception e)
      {
         // The exception is logged and rethrown unchanged, so invoke's handlers decide how it is
         // reported.
         logger.throwing(m_className, m_method, e);
         throw e;
      }
      finally
      {
         logger.exiting(m_className, m_method);
      }
   }

   /**
    * validateInputMessage
    *
    * validate the in message against what's declared in the WSDL
    * (only do if there is an in message)
    */
   private void
   //-----------------------------------------------------------------------
   validateInputMessage(WSDefinition wsdl)
      throws VWException
   //-----------------------------------------------------------------------
   {
      String m_method = "validateInputMsg";
      // Schema validation is skipped whenever no body text was captured or no WSDL is given;
      // m_inMsg is null on a reply, a fault body, or before getInputMessageAsString has run.
      if ((m_inMsg == null) || (wsdl == null))
      {
         logger.finest(m_className, m_method, "null msg or WSDL, skip validating");
         return;
      }
      
      try
      {
         logger.entering(m_className, m_method);
         // The validator receives the schemas' target namespaces, the SOAPAction, the schemas
         // themselves and the captured body text. An invalid result's text becomes the exception
         // message.
         WSSchemaValidatorResult res = WSSchemaValidator.validate(wsdl.getSchemasTNS(), m_soapURI, wsdl.getSchemas(), m_inMsg);
         if (!res.getValid())
         {
            throw new VWException("filenet.ws.listener.axis.P8BPMValidatorHandler.FailedValidateInputMsg", res.toString());
         }
      }
      catch (Throwable e)
      {
         logger.throwing(m_className, m_method, e);
         throw new VWException(e);
      }
      finally
      {
         logger.exiting(m_className, m_method);
      }
   }

   /**
    * Sets up the WS-Listener trace logger when tracing is enabled.
    */
   private WSLogger
   //------------------------------------------------------------------------
   setupWSLogger()
   //------------------------------------------------------------------------
   {
      WSLogger res = null;
      if (m_props == null)
      {
         // Without listener properties, no tracing is set up and null is returned.
         return res;
      }
      try
      {
         m_props.refresh();
         // Tracing is on when the property is absent. Any value other than "true" (in any letter
         // case) turns it off, because of how Boolean(String) parses.
         String s = m_props.getProperty("filenet.ws.listener.tracing", "true");
         boolean b = new Boolean(s).booleanValue();

         if (b)
         {
            res = new WSLogger("WS-Listener");
            res.setTraceToFile(true);
            res.setFileName(m_props.getProperty("filenet.ws.listener.tracefile"));
            try
            {
               // A missing or non-numeric file size is ignored, and the size setting is skipped.
               res.setFileSize(Long.parseLong(m_props.getProperty("filenet.ws.listener.tracefilesize")));
            } catch (Exception ne) { ; }
            // The logger is published in the context so that later handlers can append to the same
            // per-request trace.
            m_msgContext.setProperty("MC.P8BPM.WSLOGGER", res);	
         }
      } catch (Throwable t) { ; }      
      return res;
   }

   private void checkEmptySOAPBody(SOAPMessage msg)
   {
      try
      {
         SOAPEnvelope env = msg.getSOAPPart().getEnvelope();
         SOAPBody body = env.getBody();
         // Only SOAPElement children count as content. A body holding only text or whitespace
         // nodes is treated as empty.
         boolean empty = true;
         if (body != null)
         {
            Iterator iter = body.getChildElements();
            if (iter != null)
            {
               while (iter.hasNext() && empty)
               {
                  Object o = iter.next();
                  if (o instanceof SOAPElement)
                  {
                     empty = false;
                  }
               }
            }
         }
         if (empty == false)
         {
            //not empty
            return;
         }
         //add a placeholder element and dispatch the empty request to the "process" operation
         body.addBodyElement(env.createName("placeholder", "fnpo", WSConstants.getWSConstants(m_WSDLVersion).P8BPM_NS_GENERIC));
         // The redirect needs the service to declare an operation named "process". If there is
         // none, the operation stays as Axis resolved it.
         ServiceDesc serviceDesc = m_msgContext.getService().getServiceDescription();
         OperationDesc operation = serviceDesc.getOperationByName("process");
         if (operation != null)
         {
            m_msgContext.setOperation(operation);
         }
     }
      catch (Exception e){
         // Exceptions here are only logged, and request handling continues with the body as it is.
         logger.finest(m_className, "checkEmptySOAPBody", e.getMessage()); 
      }
   }
   
  /**
    * Determine if message needs to be validated
    * @return true if want to validate, false otherwise
    */
   private boolean wantValidateMessage()
   {
      // The property is read lazily and cached. A missing property returns false without caching,
      // so it is looked up again on each call.
      if (m_props == null)
      {
         return false;
      }
      if (m_validateMessage == null)
      {
         String bStr = m_props.getProperty("filenet.ws.listener.validate.messages");
         if (bStr == null)
         {
            return false;
         }
         // Boolean(String) gives true only for "true" in any letter case, so any other value
         // caches false.
         m_validateMessage = new Boolean(bStr);
      }

      return m_validateMessage.booleanValue();
   }

} // class ValidatorHandler

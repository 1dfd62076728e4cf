/*
 * Handles each inbound listener SOAP request by turning it into a live work object in a VW
 * session, and pairs synchronous requests so that one request thread waits until a later call
 * releases it. process reads its inputs from properties on the current Axis MessageContext, builds
 * an endpoint reference, and passes an eight-entry name list and a value list to
 * CreateLiveWorkObject through handleReceive or handleReceiveForReply. When the context's ISSYNC
 * property is TRUE after handleReceive, blockForSynchronousReceive parks the context in the static
 * BlockContexts table, keyed by the SOAPAction string, and waits. checkSynchronousSOAPAction,
 * called with a later request's SOAPAction, removes that entry, hands over the new request message
 * and notifies the waiter; the timeout, host name and table are static and shared across the JVM.
 */
package filenet.ws.listener.axis;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.logging.Logger;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.utils.P8BPMSoapActionURI;
import filenet.ws.utils.WSConstants;
import filenet.ws.utils.WSLogger;
import filenet.ws.utils.WSOperationInfoHelper;

import java.net.InetAddress;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.w3c.dom.Element;

/**
 * Web services listener servlet API implementation class
 * 
 */
public class WSProcessor
{

	public static String _get_FILE_DATE() { return "$Date:   26 Jun 2007 00:56:08  $"; }
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }
	public static String _get_FILE_REVISION() { return "$Revision:   1.25.1.0  $"; }

    /**
     * Taken from the current message context at the start of each process call; it stays null when
     * the context has no logger, and every use checks for that.
     */
    private WSLogger m_wsLogger = null;

    protected static Logger logger = Logger.getLogger("filenet.ws.listener.axis");
    /**
     * Include HTTP Request/Response Log for debugging.
     */
    protected static Logger requestLogger = Logger.getLogger("filenet.ws.listener.http.request");
    
    // Add to support synchronous operations
    protected static final String m_className = "WSProcessor";
    /**
     * Milliseconds; the default is 5*60*1000 = 300000 ms, five minutes.
     */
    protected static int SYNC_TIMEOUT = 5*60*1000; //configurable via "synchronous.timeout" (seconds)
    /**
     * Becomes true once a configured timeout has been parsed, after which getSyncTimeOut no longer
     * reads the properties.
     */
    protected static boolean SYNC_TIMEOUT_SET = false;

    /**
     * Stays "localhost" if the local host name cannot be resolved in the static block below.
     */
    protected static String HOSTNAME = "localhost";
    

    static {
    	 try
    	 {
    		 // Resolved once at class load; a synchronous SOAPAction must name this host because
    		 // the waiting contexts live only in this JVM's BlockContexts table.
    		 HOSTNAME = InetAddress.getLocalHost().getHostName();
    	 }
    	 catch(Exception e)
    	 {
    	 	
    	 }
    }
    
    //Debugging
    private boolean wrapped = false;
    /**
     * Debug markers that getMsg puts around the inbound message when wrapping is enabled.
     */
    private static final String BWRAPPER	= "<XXXXX>";
    private static final String EWRAPPER	= "</XXXXX>";
    
    private String getMsg(String msg)
    {
    	// The wrapped flag is set per call by process from the "filenet.ws.wrapped.message"
    	// property and defaults to false.
    	if(! wrapped)
    		return msg;
    		
    	return BWRAPPER + msg + EWRAPPER;
    }
    
    private static void getSyncTimeOut(MessageContext msgContext)
    {
    	if(SYNC_TIMEOUT_SET)
    		return;
    			
    	// A missing property, missing value or unparseable number leaves SYNC_TIMEOUT unchanged
    	// and the flag unset, so a later call tries again; the Throwable catch swallows the parse
    	// error.
    	try
    	{
    		WSListenerProperties props = (WSListenerProperties) msgContext.getProperty( "MC.P8BPM.LISTENERPROPERTIES");
    		if(props != null)
    		{
    			String s = props.getProperty("synchronous.timeout");
    			if(s != null)
    			{
    				// The property is in seconds: a value of 120 gives 120 * 1000 = 120000 ms.
    				int val = Integer.parseInt(s);
    				SYNC_TIMEOUT = val * 1000;
    				SYNC_TIMEOUT_SET = true;
    			}
    		}
    	}
    	catch(Throwable t)
    	{
    	}
    }
    
    /**
     * Maps a SOAPAction string from toStringEx to the MessageContext whose thread is waiting in
     * blockForSynchronousReceive; every access is synchronized on the table itself.
     */
    private static Hashtable BlockContexts = new Hashtable();
    /**
     * Check if the WS Listener operation invocation is a previous synchronous operation invocation.
     */
    protected static boolean checkSynchronousSOAPAction(P8BPMSoapActionURI soapActionURI, MessageContext msgContext)
    throws Exception
    {
        // Returns false for a non-synchronous action, true once a waiting context has been
        // released, and otherwise ends in a VWException or AxisFault.
        String ss = soapActionURI.toStringEx();
        final String m_method = "checkSynchronousSOAPAction:" + ss;
        boolean res = false;
        try
        {
            logger.entering(m_className, m_method);
            if(!soapActionURI.isSync())
                return res;	//Not a synchronous operation

	            // The action must name this host, since only this JVM holds the waiting context.
	            if( ! soapActionURI.getSyncServerName().equals( HOSTNAME ) )
	            {
	                throw(new VWException("filenet.ws.listener.axis.WSProcessor.syncTimeout", "Wrong server name."));
	            }
	            
	            long now = (new Date()).getTime();
	            // Loads the configured timeout before it is used in the age check below.
	            getSyncTimeOut(msgContext);
	            // The action carries its creation time in milliseconds; with the default timeout
	            // an action stamped ten minutes ago gives 600000 > 300000 and raises the timed-out
	            // fault.
	            if(now - soapActionURI.getSyncTimestamp() > SYNC_TIMEOUT)
	            {
	                throwAxisFaultForSyncOpTimedOut(ss, soapActionURI.getWSDLVersion());
	            }
	
	            synchronized(BlockContexts)
	            {
	                // The lookup and removal happen under one lock, so only one caller can claim a
	                // given waiting context.
	                if(BlockContexts.containsKey(ss))
	                {
	                    res = true;
	                    // Removing the entry ensures the timeout path in
	                    // blockForSynchronousReceive finds nothing left to clean up.
	                    MessageContext prevMsgContext = (MessageContext) BlockContexts.remove(ss);
	                    synchronized(prevMsgContext)
	                    {
	                        // The waiting request takes over this request's message, which the
	                        // waiter's thread continues with after it wakes.
	                        prevMsgContext.setRequestMessage(msgContext.getRequestMessage());
	                        // Clearing ISSYNC is how the waiter tells a release from a timeout
	                        // once its wait ends.
	                        prevMsgContext.setProperty("MC.P8BPM.ISSYNC", Boolean.FALSE);//No matter what

	                        if(requestLogger.isFinest())
	                        {
	                        	requestLogger.finest(m_className, m_method, "RELEASED...");
	                        }
	                        
	                        // Must be called while holding the context's monitor, the same monitor
	                        // the waiter waits on.
	                        prevMsgContext.notify();
	                    }
	                }
	                else
	                {	                	
			            if(requestLogger.isFinest())
			            {
			            	requestLogger.finest(m_className, m_method, "Can't find the previously synchonous object!!");
			            }
	
	                    // No waiter is registered under this action string, for example because it
	                    // already timed out and removed itself.
	                    throwAxisFaultForSyncOrphanedObject(ss, soapActionURI.getWSDLVersion());
	                }    
	             }
	         }
	         finally 
	         {
	         	// Runs on every exit, so the logged result is false whenever an exception was
	         	// thrown.
	         	logger.finest(m_className, m_method, "res=" + new Boolean(res).toString());
	            logger.exiting(m_className, m_method);
        	}
        
        return res;
    }

    /**
     * Process the Web services listener operation request
     */
    public Element[] process(Element[] body) throws Throwable
    {
        logger.entering(m_className, "process");
	
        try
        {
            // All request data comes from properties that the listener has stored on the Axis
            // context for the current thread.
            MessageContext msgContext = MessageContext.getCurrentContext();
            if( msgContext == null )
            	throw(new VWException("fileent.ws.listener.axis.WSProcessor.process.invalidMsgContext", "Message Context is invalid."));
            m_wsLogger         = (WSLogger) msgContext.getProperty( "MC.P8BPM.WSLOGGER" );

            Boolean notifySync = (Boolean) msgContext.getProperty( "MC.P8BPM.NOTIFY.WSSYNC" );
            // A notification request creates no work object; it only logs OK and returns.
            if(notifySync)
            {
                if( m_wsLogger != null )	m_wsLogger.append("OK").eoln();
                return null;
            }
            
            //Debugging support
            WSListenerProperties props = (WSListenerProperties) msgContext.getProperty( "MC.P8BPM.LISTENERPROPERTIES" );
            if(props != null)
            {
            	// Any value other than "true", ignoring case, turns wrapping off for this call.
            	wrapped = new Boolean(props.getProperty("filenet.ws.wrapped.message","false")).booleanValue();
            }

	        P8BPMSoapActionURI soapActionURI = (P8BPMSoapActionURI) msgContext.getProperty("MC.P8BPM.SOAPACTIONURI");
	        boolean isReplying 		= soapActionURI.isReply();
	        // A reply request gets no reference properties in its endpoint reference; a receive
	        // request gets the reply header appended.
	        String myEndPointReference = getMyEndPointReference(props.getProperty("listener.base.url"), (String)msgContext.getProperty("MC.P8BPM.CURRENTPATH"), !isReplying, (String) msgContext.getProperty("MC.P8BPM.REPLYHEADER"));			
	        // Reply requests never block, even if the action is synchronous.
	        if( isReplying )
	        {
	            handleReceiveForReply(msgContext, soapActionURI, myEndPointReference);		
	            if( m_wsLogger != null )	m_wsLogger.append("OK").eoln();
	            return null;
	        }

	        handleReceive(msgContext, soapActionURI, myEndPointReference);
	        
	        // ISSYNC is read after handleReceive, so a TRUE value set on the context by then makes
	        // this thread wait.
	        Boolean blocked = (Boolean) msgContext.getProperty("MC.P8BPM.ISSYNC");
	        if(blocked != null && blocked.booleanValue())
	        {
	            // Returns normally only if released; a timeout throws the timed-out fault.
	            blockForSynchronousReceive(msgContext, soapActionURI); // SYNC with TIMEOUT OPERATION
	            return null;
	        }
	        if( m_wsLogger != null )	m_wsLogger.append("OK").eoln();
	        return null;
        }
        catch( Throwable t )
        {
            logger.throwing(m_className,"process",t);
            if( m_wsLogger != null )	m_wsLogger.append("Exception=" + t.getMessage()).eoln();
            // Rethrown unchanged after logging, so Axis sees the original exception.
            throw t;
        }
        finally
        {
        	logger.exiting(m_className, "process");
            if( m_wsLogger != null )	m_wsLogger.println("WSProcessor Exits");
        }

    }
    
    // =========================================================================
    // private methods used by processor()
    //
    private String getMyEndPointReference( String baseURL, String path, boolean appendReplyHeader, String replyHeader)
    {
    	String myEndPoint = baseURL + path;
    	StringBuffer buf = new StringBuffer( "<EndPointReference" + " xmlns=\"" + "http://schemas.xmlsoap.org/ws/2003/03/addressing" + "\">\n");
        buf.append("<Address>").append(myEndPoint).append("</Address>");
        // The reply header is inserted verbatim as XML inside ReferenceProperties.
        if(appendReplyHeader)
        {
        	buf.append("<ReferenceProperties>").append(replyHeader).append("</ReferenceProperties>");
        }
        buf.append("</EndPointReference>");
    	String s = buf.toString();
    	logger.finest(m_className, "getMyEndPointReference", s);
    	return s;
    }
    
    private void CreateLiveWorkObject( VWSession vwSession, String[] fieldNames, Object[] fieldValues, String workflowId)
    throws VWException
    {
    	// The names and values are logged as one numbered sequence: with eight names, the first
    	// value is logged as [8].
    	logger.entering(m_className, "CreateLiveWorkObject");
        if( m_wsLogger != null )
        {
            m_wsLogger.append("CreateLiveWorkObject Parameter List:").eoln();
            // print field names
            int nFields = (fieldNames == null) ? 0 : fieldNames.length;
            for( int i = 0; i < nFields; i++ )
            {
                m_wsLogger.append("[").append(Integer.toString(i)).append("]=").append(fieldNames[i]).eoln();
            }
            // print field values
            int nFieldVals = (fieldValues == null) ? 0 : fieldValues.length;
            for( int i = 0; i < nFieldVals; i++ )
            {
                m_wsLogger.append("[").append(Integer.toString(nFields+i)).append("]=").append(Logger.asString(fieldValues[i])).eoln();
            }
            m_wsLogger.print(null);
        }
    	try
    	{
    		// Checked inside the try so the exiting log entry is still written when the session is
    		// missing.
    		if(vwSession == null)
        		throw(new VWException("filenet.ws.listener.axis.WSProcessor.noVWSession", "No VW Session available."));
    		// The names and values are positional; the name list is always eight entries long in
    		// both callers.
    		vwSession.createLiveWorkObject( fieldNames, fieldValues, workflowId, WSConstants.WS_CLWS_API_NTOCREATE);
    	}
    	finally
    	{
    		logger.exiting(m_className, "CreateLiveWorkObject");
    	}
    }

    private void handleReceiveForReply( MessageContext msgContext, P8BPMSoapActionURI soapActionURI, String myEndPointReference) throws Throwable
    {
    	final String m_method = "handleReceiveForReply:" + soapActionURI.toStringEx();
        logger.entering(m_className, m_method);
        
        try
        {
            // Unlike handleReceive, index 5 carries the reply work object number taken from the
            // action.
            String[] fieldNames = { "P8-3.0-1", "invoke-reply", soapActionURI.getPortType(),
                    soapActionURI.getOperation(), soapActionURI.getWorkClassName(), soapActionURI.getReplyWobNum(),
                    soapActionURI.getOnlineId(), soapActionURI.getMapId() };

            // Wrapped in the debug markers when process has enabled wrapping.
            String msg    		= getMsg((String) msgContext.getProperty("MC.P8BPM.INMSG") );
            String fault		= (String) msgContext.getProperty( "MC.P8BPM.FAULT" );
            Vector v			= new Vector();
            // The first five values are fixed slots; any correlation set values follow from index
            // 5, so two correlation values give seven values in all.
            v.add("0");//STR_SYSTEM_FIELD_TYPE
            v.add(myEndPointReference == null ? "" : myEndPointReference); //STR_SYSTEM_TASK_NAME
            v.add((msg == null) ? "" : msg );// XML from employee endpoint
            v.add(soapActionURI.getWorkClassRevision()); //STR_SYSTEM_WG_REVISION	= WG revision? "000".
            // The fifth slot holds the fault text from the context, or an empty string when there
            // is none.
            v.add((fault == null) ? "" : fault);
            
            WSOperationInfoHelper opInfoHelper 	= (WSOperationInfoHelper) msgContext.getProperty("MC.P8BPM.OPINFO.HELPER");
            // Without a helper only the five fixed values are sent.
            if(opInfoHelper != null)
            {    	
            	String[] corrSets = opInfoHelper.getWSListenerParamsForCreateLiveWorkObject();
            	logger.finest(m_className, m_method, "CorrSet as Strings:" + Logger.asString(corrSets));
            	int nCorrSets = (corrSets == null) ? 0 : corrSets.length;
                for(int i=0; i<nCorrSets; i++)
                {
                	v.add(corrSets[i]);
                }
            }
            
            Object[] fieldValues    = v.toArray(new Object[0]);
            // The workflow id is "~1" followed by the action's VW version text.
            String workflowId       = "~1" + soapActionURI.getVWVersion().toString();
            CreateLiveWorkObject( (VWSession) msgContext.getProperty("MC.P8BPM.VWSESSION"),
                    fieldNames, fieldValues, workflowId );
        }
        catch( Throwable t )
        {
            logger.throwing(m_className, m_method, t);
            throw t;
        }
        finally
        {
            logger.exiting(m_className, m_method);
        }
    }
    
    private void handleReceive( MessageContext msgContext, P8BPMSoapActionURI soapActionURI, String myEndPointReference) throws Throwable
    {
    	final String m_method = "handleReceive:" + soapActionURI.toStringEx();
        logger.entering(m_className, m_method);
        
        try
        {
            // Index 5 is left empty because a plain receive has no reply work object.
            String[] fieldNames = { "P8-3.0-1", "receive", soapActionURI.getPortType(), soapActionURI.getOperation(),
                    soapActionURI.getWorkClassName(), "", soapActionURI.getOnlineId(), soapActionURI.getMapId() };
            
            String msg = getMsg((String) msgContext.getProperty("MC.P8BPM.INMSG") );
            Vector v   = new Vector();
            v.add("0");//STR_SYSTEM_FIELD_TYPE
            // Unlike the reply path, a null endpoint reference is passed through without being
            // replaced by an empty string.
            v.add(myEndPointReference); //STR_SYSTEM_TASK_NAME
            v.add((msg == null) ? "" : msg );// XML from employee endpoint
            v.add(soapActionURI.getWorkClassRevision()); //STR_SYSTEM_WG_REVISION	= WG revision? "000".
            // The fault slot is always empty for a plain receive.
            v.add("");
            
            // Append the correlation set values
            WSOperationInfoHelper opInfoHelper 	= (WSOperationInfoHelper) msgContext.getProperty("MC.P8BPM.OPINFO.HELPER");
            if(opInfoHelper != null)
            {
            	String[] corrSets = opInfoHelper.getWSListenerParamsForCreateLiveWorkObject();
            	logger.finest(m_className, m_method, "CorrSet as Strings:" + Logger.asString(corrSets));
            	int nCorrSets = (corrSets == null) ? 0 : corrSets.length;
                for(int i=0; i<nCorrSets; i++)
                {
                	v.add(corrSets[i]);
                }
            }
            Object[] fieldValues    = v.toArray(new Object[0]);
            String workflowId       = "~1" + soapActionURI.getVWVersion().toString();
            CreateLiveWorkObject( (VWSession) msgContext.getProperty("MC.P8BPM.VWSESSION"),
                    fieldNames, fieldValues, workflowId );
        }
        catch( Throwable t )
        {
            logger.throwing(m_className, m_method, t);
            throw t;
        }
        finally
        {
            logger.exiting(m_className, m_method);
        }
    }

    private void blockForSynchronousReceive(MessageContext msgContext, P8BPMSoapActionURI soapActionURI) throws Exception
    {
        // The same toStringEx key is what a later request's checkSynchronousSOAPAction looks up.
        String newSOAPActionURI = soapActionURI.toStringEx();
        final String m_method = "blockForSynchronousReceive:" + newSOAPActionURI;
        try 
        {
        	logger.entering(m_className, m_method);
            if( m_wsLogger != null )	m_wsLogger.append("WSProcessor Synchronous Op Blocking....").eoln();
	        synchronized(BlockContexts)
	        {
	            // Registered before waiting so a releasing request can find this context; a second
	            // registration under the same key replaces the first.
	            BlockContexts.put(newSOAPActionURI, msgContext);
	            boolean timedOut = false;
	        }
	        
	        //Double synchronized to make sure the waiting is successful.
	        try
	        {
	        	getSyncTimeOut(msgContext);
	            // Waiting needs the context's own monitor, the one checkSynchronousSOAPAction
	            // notifies on.
	            synchronized(msgContext)
	            {	
		            if(requestLogger.isFinest())
		            {
		            	requestLogger.finest(m_className, m_method, "... WAITING ...");
		            }
		            
	                // An interrupt also ends the wait early and falls through to the same flag
	                // check.
	                msgContext.wait(SYNC_TIMEOUT);//wait for my notification
	            }
	        }
	        catch (InterruptedException e)
	        {
	        }
	
	        //When this is reached, it is either released or timed out.
	
	        Boolean blocked = (Boolean) msgContext.getProperty("MC.P8BPM.ISSYNC");
		    // The outcome is decided by the ISSYNC flag, not by how wait returned: a releasing
		    // call sets it FALSE, while a timeout leaves it TRUE.
		    if(blocked == null || !blocked.booleanValue()) 
		    {
		        //Released
		        logger.finest(m_className, m_method, "Free at last!");
		        // Marks the context so the released request's processing continues after this
		        // returns.
		        msgContext.setProperty("MC.P8BPM.POST.REQUIRED", Boolean.TRUE);
		        if( m_wsLogger != null )	m_wsLogger.append("WSProcessor Synchronous Op Released...").eoln();
		        return;
		    }
	
	        //the following block is only for time out. The notification from receive will remove the block anyway.
	        logger.finest(m_className, m_method, "Timed out!");
	        // Removes the entry left behind by the timeout so a late releasing call gets the
	        // orphaned-object fault instead.
	        synchronized(BlockContexts)
	        {
	            if(BlockContexts.containsKey(newSOAPActionURI))
	            {
	                BlockContexts.remove(newSOAPActionURI);
	            }
	        }
		
			if( m_wsLogger != null )	m_wsLogger.println("WSProcessor Synchronous Op TIMED OUT!");
		
            if(requestLogger.isFinest())
            {
            	requestLogger.finest(m_className, m_method, "... TIMED OUT ...");
            }

            // Always throws, so a timed-out request ends in an AxisFault rather than a normal
            // return.
            throwAxisFaultForSyncOpTimedOut(newSOAPActionURI, soapActionURI.getWSDLVersion());
		}
		finally
		{
		    logger.exiting(m_className, m_method);
		}
    }

    protected static void throwAxisFaultForSyncOpTimedOut(String desc, int WSDLVersion) throws org.apache.axis.AxisFault
    {
    	final String m_method = "throwAxisFaultForSyncOpTimedOut";
        logger.finest(m_className,m_method, desc);
        // The fault code depends on the WSDL version carried by the action.
        QName fault = WSConstants.getWSConstants(WSDLVersion).FAULT_SYNC_OP_TIMED_OUT;
        AxisFault retFault = new org.apache.axis.AxisFault(fault, desc, null, null);
        // The same code and description are repeated as a fault detail entry.
        retFault.addFaultDetail(fault, desc);
        logger.throwing(m_className, m_method, retFault);
        throw retFault;
    }
    
    protected static void throwAxisFaultForSyncOrphanedObject(String desc, int WSDLVersion) throws org.apache.axis.AxisFault
    {
    	final String m_method = "throwAxisFaultForSyncOrphanedObject";
        logger.finest(m_className,m_method, desc);
        // Built like the timed-out fault, but with the orphaned-object code for the given WSDL
        // version.
        QName fault = WSConstants.getWSConstants(WSDLVersion).FAULT_SYNC_ORPHANED_OBJECT;
        AxisFault retFault = new org.apache.axis.AxisFault(fault, desc, null, null);
        retFault.addFaultDetail(fault, desc);
        logger.throwing(m_className, m_method, retFault);
        throw retFault;
    }

}

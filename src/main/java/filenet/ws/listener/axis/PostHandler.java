/*
 * Turns the request into the response when post-processing is flagged. When the context property
 * MC.P8BPM.POST.REQUIRED holds Boolean true, invoke marks the request message as a response and
 * installs it as the response message. In every other case it does nothing, and it does not even
 * log entry. When a WSLogger is present in the context, the resulting message is also dumped to
 * it.
 */
package filenet.ws.listener.axis;

import filenet.vw.base.logging.Logger;
import filenet.ws.utils.WSLogger;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

public class PostHandler extends BasicHandler 
{
    public static String _get_FILE_DATE()
    {
        return "$Date$";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author$";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision$";
    }

	/** Logging utility */
	protected static Logger logger = Logger.getLogger("filenet.ws.listener.axis");

	/** Save class name for logging messages */
	protected static final String m_className = "PostHandler";	

	/*
	 * When post-processing is requested, returns the request message as the response.
	 */
	public void invoke( MessageContext msgContext ) throws AxisFault
	{
		// Are we supposed to handle Post-processing?
		Boolean required = (Boolean)msgContext.getProperty("MC.P8BPM.POST.REQUIRED");
		
		// A missing property or false skips all work, including the entry and exit logging.
		if (required!=null && required.booleanValue()==true)
		{
			logger.entering(m_className,"invoke");
			
			Message msg = msgContext.getRequestMessage();
			
			// The message type is changed before it is installed, so the same request message
			// serves as the reply.
			msg.setMessageType(org.apache.axis.Message.RESPONSE);
			
			msgContext.setResponseMessage(msg);
			
			WSLogger m_wsLogger = (WSLogger)msgContext.getProperty("MC.P8BPM.WSLOGGER");	
			if (m_wsLogger!=null)
			{
				// exploreMessage runs only when a WSLogger is present, so the dump costs nothing
				// otherwise.
				StringBuffer buf = SOAPMessageUtils.exploreMessage(msg);
				m_wsLogger.append("Response SOAP Message=").append(buf).eoln();
				m_wsLogger.println("PostHandler OK.");
			}
			
			logger.exiting(m_className,"invoke");
		}
	}
}

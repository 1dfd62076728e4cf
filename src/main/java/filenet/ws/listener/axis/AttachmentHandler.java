/*
 * Stores the attachments of an incoming SOAP request through a shared attachment session. Storing
 * happens only when the request has attachments and its SOAPAction names both a library and a
 * folder. invoke wraps processAttachment in entry and exit logging. processAttachment first calls
 * getWSAttSession, which lazily builds one static session from the listener properties in the
 * message context, and then asks that session for a saver bound to the library and folder. Every
 * failure is absorbed, so the request then continues unchanged. Session creation is retried on
 * later requests for as long as the static field stays null.
 */
package filenet.ws.listener.axis;

import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.utils.P8BPMSoapActionURI;
import filenet.ws.utils.WSLogger;
import filenet.ws.utils.att.AttachmentHelper;
import filenet.ws.utils.att.IWSAttSaver;
import filenet.ws.utils.att.IWSAttSession;

import java.io.File;

import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

public class AttachmentHandler extends BasicHandler
{
	/** Logging utility */
	protected static Logger logger = Logger.getLogger("filenet.ws.listener.axis");

	/** Save class name for logging messages */
	protected static final String m_className = "AttachmentHandler";	

	public void invoke( MessageContext msgContext ) throws AxisFault 
	{
		logger.entering(m_className,"invoke");
		
		try 
		{
			processAttachment(msgContext);
		}
		finally
		{
			logger.exiting(m_className,"invoke");
		}
	}
	
	/*
	 * Looks for WcmApiConfig.properties in the directory of the given configuration file.
	 */
	private static File getP8ConfigFile(String configPath)
	{
		try
		{
			// A null path yields null, and null is then passed to setCredentials as the config
			// file.
			if (configPath==null) return null;
			
			File file = new File(configPath);
			
			// A bare file name has no parent, so the resulting exception lands in the catch and
			// null is returned.
			File parentDir = file.getParentFile();
			
			// Example: a configPath of /opt/ws/listener.properties makes this look for
			// /opt/ws/WcmApiConfig.properties.
			String myFile=parentDir.getCanonicalPath()+File.separator+"WcmApiConfig.properties"; 
			
			File thisFile=new File(myFile);
			
			if (thisFile.exists()==true) 
			{
				logger.finest(m_className,"getP8ConfigFile","Use: "+myFile);
				return thisFile;
			}
			logger.finest(m_className,"getP8ConfigFile","Not Exists: "+myFile);
			
		}
		catch (Throwable t)
		{
			// if no configuration fail over to default (return null)
		}
		return null;
	}
	
	/**
	 * This field is written under the class lock but read without it in processAttachment, so
	 * volatile makes the stored session visible to other threads.
	 */
	private static volatile IWSAttSession m_gWSAttSession=null;
	/**
	 * The result is passed back through m_gWSAttSession rather than a return value, and callers
	 * must check that field afterwards.
	 */
	private static synchronized void getWSAttSession(MessageContext msgContext)
	{
		if (m_gWSAttSession==null)
		{
			try
			{
				WSListenerProperties props = (WSListenerProperties)msgContext.getProperty("MC.P8BPM.LISTENERPROPERTIES");
				if (props!=null)
				{
					props.refresh();
					
					// Get all the property values from the service configuration 
					String username= props.getUserName();
					String password= props.getPassword();
					String configFile = props.getFullPath();
					// Without a user name no session is built; the field stays null, and the next
					// request tries again.
					if(username!=null)
					{
						String handlerClassName=props.getProperty("att.handler");
			
						if(handlerClassName==null)
							handlerClassName = "filenet.vw.idm.trident.WSSession";
		
						// The class must implement IWSAttSession and have an accessible
						// no-argument constructor. Any failure here is caught below and leaves the
						// session null.
						Class handlerClass = Class.forName(handlerClassName);
						IWSAttSession session=(IWSAttSession)handlerClass.newInstance();
		
						session.setCredentials(username, password, getP8ConfigFile(configFile));
						m_gWSAttSession=session;
					}
				}
			} 
			catch (Throwable t)
			{
				// Ignore any exceptions... 
				m_gWSAttSession=null;
			}
		}
	}
	
	private void processAttachment( MessageContext msgContext)
	{
		logger.entering(m_className,"processAttachment");
		
		try
		{
			SOAPMessage msg = msgContext.getRequestMessage();
		    
			// Returning here before any context lookup means requests without attachments never
			// trigger session creation.
			if (msg.countAttachments()==0)
			{
				logger.finest(m_className,"processAttachment","Message has no attachments..");
				return;
			}			
			
			WSLogger m_wsLogger = (WSLogger)msgContext.getProperty("MC.P8BPM.WSLOGGER");
			
			P8BPMSoapActionURI soapActionURI = (P8BPMSoapActionURI)msgContext.getProperty("MC.P8BPM.SOAPACTIONURI");
			String m_wsLibraryId = soapActionURI.getWsLibraryId();
			String m_wsFolderId = soapActionURI.getWsFolderId();
			
			// Both ids must be present and non-empty; if either is missing, storing is skipped
			// entirely.
			if( m_wsLibraryId==null || m_wsLibraryId.length() == 0 || m_wsFolderId==null || m_wsFolderId.length() == 0)
			{
				logger.finest(m_className,"processAttachment","No Folder Id in SOAPAction, skip attachments");
				if (m_wsLogger!=null)
				{
					m_wsLogger.print("AttachmentHandler EXIT No FolderID");										
				}
				return;
			}
	    
			getWSAttSession(msgContext);
			
			if(m_gWSAttSession==null)
			{
				logger.finest(m_className,"processAttachment","No WSSession, skip attachments.");
				if (m_wsLogger!=null)
				{
					m_wsLogger.print("AttachmentHandler EXIT No WS Session");					
				}
				return;
			}
			
			// A new saver is requested for every request, because the library and folder come from
			// each request's SOAPAction.
			IWSAttSaver saver = m_gWSAttSession.getSaver(m_wsLibraryId,m_wsFolderId);
			
			String s_reply = new VWString("filenet.ws.listener.axis.AttachmentHandler.WSReply","WS Reply").toString();
			String s_receive = new VWString("filenet.ws.listener.axis.AttachmentHandler.WSReceive","WS Receive").toString();
			// Post attachment title as WSReply/WSReceive + " " + PortType + " " + Operation.
			String titlePrefix = (soapActionURI.isReply()?s_reply:s_receive) + " " + soapActionURI.getPortType() +" " + soapActionURI.getOperation();
			
			String newInMsg = AttachmentHelper.storeAttachments(msg, saver, titlePrefix, m_wsLogger);
			
			if(newInMsg!=null && newInMsg.trim().length()>0)
			{
				// A non-empty result replaces the incoming message.
				msgContext.setProperty("MC.P8BPM.INMSG", newInMsg);
			}
			
			if (m_wsLogger!=null)
			{
				m_wsLogger.print("AttachmentHandler EXIT OK");
			}
		}
		catch (Throwable t)
		{
			// Ignore any exceptions... 
		}
		finally
		{
			logger.exiting(m_className,"processAttachment");
		}
	}

}

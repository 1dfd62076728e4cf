package filenet.ws.listener.pssim;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWCapsule;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.utils.att.IWSAttSession;
import filenet.ws.utils.att.IWSDocUpdater;

import java.io.File;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * This handler will process attachments to the message
 * arriving via a SOAP message.<br>
 */
public class AttachmentHandler extends BasicHandler
{
	public AttachmentHandler()
	{
	}

	public static String _get_FILE_DATE()
	{
		return "$Date:   01 Oct 2004 19:57:48  $";
	}
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.23  $";
	}	
	
	protected static Logger logger = Logger.getLogger("filenet.ws.listener.pssim");
	protected final static String m_className = "AttachmentHandler";

	/**
	 * This method handles processing attachment parts and serves as
	 * the invocation point for the handler.
	 *
	 * @param msgContext          The inbound or outbound message context.
	 *
	 * @throws AxisFault if an error occurs.
	 */
	public void invoke( MessageContext msgContext ) throws AxisFault
	{
		final String m_methodName = "invoke";
		logger.entering(m_className, m_methodName);
		
		try
		{
			processAttachment( msgContext );
		}
		catch ( Exception e )
		{
			AxisFault retFault = AxisFault.makeFault( e );
			logger.throwing(m_className, m_methodName, retFault);
			throw retFault;
		}
		finally
		{
			logger.exiting(m_className, m_methodName);
		}
	}
	
	/**
	 * Looks for WcmApiConfig.properties in the same directory as the given file. Returns null when
	 * the name is null, the file has no parent directory, the config file does not exist, or
	 * resolving the path throws.
	 */
	private static File getP8ConfigFile(String fileName)
	{
		File retFile = null;
		String myFile = null;
		try
		{
			if(fileName == null)
				return retFile;
			File file = new File(fileName);			
			File parentDir = file.getParentFile();
			if(parentDir != null)
			{
				myFile = new StringBuffer().append(parentDir.getCanonicalPath())
												  .append(File.separator)
												  .append("WcmApiConfig.properties").toString();
				File thisFile = new File(myFile);
				if (thisFile.exists())
				{
					retFile = thisFile;
					logger.finest(m_className, "getP8ConfigFile", "Use: " + myFile);
				}
				else
				{
					logger.finest(m_className, "getP8ConfigFile", "Not Exists: " + myFile);
				}
			}
		}
		catch (Throwable t)
		{
			// no usable config file; fall through and return null
		}
		return retFile;
	}

	/**
	 * Per-instance state is filled in by each call to processAttachment, so calls to
	 * processAttachment are serialized on the instance to keep request data separate.
	 */
	private IWSAttSession m_WSAttSession = null;
	/**
	 * retrieve the WSAttSession object
	 * @param msgContext
	 */
	private void getWSAttSession( MessageContext msgContext ) throws Exception
	{
		final String m_methodName = "getWSAttSession";
		try
		{
			// The servlet request exists only for HTTP transport, and the listener properties are
			// read from its attributes.
			HttpServletRequest req = (HttpServletRequest)msgContext.getProperty( HTTPConstants.MC_HTTP_SERVLETREQUEST );
			if ( req == null )
			{
				throw new VWException( "filenet.ws.listener.axis.ValidatorHandler.invalidState",
										 "Invalid Invocation:  Should be a post." );
			}
			WSListenerProperties props = (WSListenerProperties) req.getAttribute("wsListenerProperties");		
			if(props != null)
			{
				String configFile = props.getFullPath();
				// No session is created when the body carried no name. Since parseMessageBody
				// rejects an empty name, that can only happen on a path that skipped the checks.
				if(m_username != null)
				{
					// the default session handler is a WSSession
					String handlerClassName = props.getProperty("att.handler");
					// If the listener properties do not name an att.handler class, WSSession is
					// used. Any class given there needs a public no-argument constructor and must
					// implement IWSAttSession.
					if(handlerClassName == null)
					{
						handlerClassName = "filenet.vw.idm.trident.WSSession";
					}
					Class handlerClass = Class.forName(handlerClassName);
					m_WSAttSession = (IWSAttSession)handlerClass.newInstance();
					m_WSAttSession.setCredentials( m_username, m_pw, getP8ConfigFile(configFile) );
				}	
			}
		}
		catch ( Exception e )
		{
			logger.throwing(m_className, m_methodName, e);
			throw e;
		}
	}

	/**
	 * Storage for the incoming file names.
	 */
	private String [] m_fileNames = null;
	/**
	 * the number of incoming attachments.
	 */
	private int m_nAtts = 0;

	private String m_username = null;
	private String m_pw = null;

	private String m_docId = null;
	/**
	 * Parse the name, session and file type attachments out
	 * of the message body.
	 *
	 * @param body the SOAP body of the request
	 */
	private void parseMessageBody( SOAPBody body ) throws Exception
	{
		final String m_methodName = "parseMessageBody";
		
		Iterator iter = body.getChildElements();

		// Only the first body child is examined. If it is not updateDocRequest the method returns
		// without setting any fields, and later steps run with the values cleared at the start of
		// processAttachment.
		SOAPBodyElement el = ( SOAPBodyElement )iter.next();	// should be updateDocRequest
		String bodyElementName = el.getElementName().getLocalName();
		if ( bodyElementName.compareTo( "updateDocRequest" ) != 0 )
		{
			return;
		}

		Iterator childIter = el.getChildElements();

		boolean noEnc = false;
		while ( childIter.hasNext() )
		{
			SOAPElement childEl = ( SOAPElement )childIter.next();
			String elName = childEl.getElementName().getLocalName();
			logger.finest(m_className, m_methodName, elName);
			String elValue = childEl.getValue();
			if(elValue != null)
			{
				elValue = elValue.trim();
			}
			// The session value is masked in the log so the credential is not written out.
			logger.finest(m_className, m_methodName, elName + "=" + (elName.equals( "sess" ) ? "****" : elValue));
			if ( elName.equals( "docId" ) )
			{
				m_docId = elValue; 
			}
			if ( elName.equals( "noenc" ) )
			{
				noEnc = true; 
			}
			if ( elName.equals( "name" ) )
			{
				m_username = elValue; 
			}
			if ( elName.equals( "sess" ) )
			{
				m_pw = elValue; 
			}
			// An element such as file2 becomes m_fileNames[2]. Indexes at or beyond the attachment
			// count are ignored. A non-numeric suffix, such as filex, throws NumberFormatException
			// and fails the request. A negative suffix, such as file-1, throws an index exception.
			if ( elName.startsWith( "file" ) )
			{
				String numberText = elName.substring( 4 );
				try
				{
					int attNo = Integer.parseInt( numberText );
					if ( attNo < m_nAtts )
					{
						m_fileNames[attNo] = elValue;
					}
				}
				catch ( Exception e )
				{
					logger.throwing(m_className, m_methodName, e);
					throw e;
				}
			}
		}

		// Unless a noenc element is present, name and sess are treated as VWCapsule-encoded
		// strings and decoded before use. The client encodes them the same way.
		if(!noEnc)
		{
			VWCapsule cap1 = new VWCapsule();
			cap1.setString(m_username);
			m_username = cap1.getString();	
			VWCapsule cap2 = new VWCapsule();
			cap2.setString(m_pw);
			m_pw = cap2.getString();				
		}

		// The document id and user name are checked only after decoding, so a value that decodes
		// to empty is also rejected.
		if((m_docId == null || m_docId.length() == 0)
			|| (m_username == null || m_username.length() == 0))
		{
			VWException ex = new VWException("filenet.ws.listener.pssim.AttachmentHandler.invalidParameters", "Invalid Parameters");
			logger.throwing(m_className, m_methodName, ex);
			throw ex;
		}
		logger.finest(m_className, m_methodName, m_username + "," + m_docId);
	}

	/**
	 * @param msgContext the Axis message context
	 *
	 * @throws Exception if an error occurs.
	 */
	private synchronized void processAttachment( MessageContext msgContext ) throws Exception
	{
		final String m_methodName = "processAttachment";
		
		logger.entering(m_className, m_methodName);
		try
		{
			m_WSAttSession = null;
			m_username = null;
			m_pw = null;
			m_docId = null;
			SOAPMessage msg = msgContext.getRequestMessage();

			m_nAtts = msg.countAttachments();
			// A message with no attachments passes through untouched. The body is not parsed and
			// nothing is checked in.
			if ( m_nAtts == 0 )
			{
				// no attachments: return without raising a fault
				logger.finest(m_className, m_methodName, "Message has no attachments..");
				return;
			}

			// The name array is sized to the attachment count before parsing, so fileN elements
			// can be bounds-checked against it.
			m_fileNames = new String[m_nAtts];
			SOAPEnvelope env = msg.getSOAPPart().getEnvelope();

			parseMessageBody( env.getBody() );
			getWSAttSession(msgContext);


			AttachmentPart[] attParts = null;

			Iterator attIter = msg.getAttachments();
			attParts = new AttachmentPart[m_nAtts];
			int index = 0;
			while ( attIter.hasNext() )
			{
				// Names are paired with attachments by position: the Nth attachment in message
				// order takes the name from fileN. Every attachment must have a name, or the whole
				// request fails before checkin.
				if ( m_fileNames[index] == null )
				{
					throw new Exception( "missing fileName for attachment" );
				}
				attParts[index++] = (AttachmentPart) attIter.next();
			}

			// This assumes getWSAttSession created a session. It leaves the field null when the
			// listener properties or user name are missing.
			IWSDocUpdater updater = m_WSAttSession.getDocUpdater(m_docId);			
			updater.checkin( attParts, m_fileNames );
		}
		catch ( Exception ex )
		{
			logger.throwing(m_className, m_methodName, ex);
			throw ex;
		}
		finally
		{
			logger.exiting(m_className, m_methodName);
		}
	}
}

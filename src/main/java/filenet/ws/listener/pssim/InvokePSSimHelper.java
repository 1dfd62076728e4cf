/*
 * Builds a pssim document-update request and sends it to a SOAP endpoint. updateSimData writes the
 * envelope by hand as an updateDocRequest holding name, sess, docId, an optional noenc flag and
 * one fileN element per file, then adds the files as attachments in the same order and posts the
 * message. On the receiving side, AttachmentHandler pairs fileN with the Nth attachment. main
 * reads the command line, encodes the credentials unless noenc is given, picks a document id from
 * a browse dialog when none is given, and calls updateSimData.
 */
package filenet.ws.listener.pssim;

import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.server.VWCapsule;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.ws.listener.axis.AxisFactorySettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

/**
 * Sends a document update request with file attachments
 * to the pssim SOAP endpoint.<br>
 */
public class InvokePSSimHelper
{
	public InvokePSSimHelper()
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
	protected final static String m_className = "InvokePSSimHelper";

	/**
	 * These element names must match the names that AttachmentHandler.parseMessageBody compares
	 * against, or the receiver ignores the request or rejects it for missing parameters.
	 */
	protected final static String UPDATE_DOC_REQUEST = "updateDocRequest";
	protected final static String NAME				= "name";
	protected final static String SESS= "sess";
	protected final static String NOENC= "noenc";
	protected final static String DOC_ID = "docId";

	/**
	 * Method update
	 * @param soapAddress the SOAP endpoint address
	 * @param docId the document id
	 * @param user the user name
	 * @param pw the session/password
	 * @param noEnc true if the credentials are not encoded
	 * @param filenames the files to attach
	 * @param mimeTypes the mime types of the files
	*/
	public static void updateSimData( String soapAddress, String docId, String user, String pw, boolean noEnc, String[] filenames, String[] mimeTypes) throws Exception
	{
		final String m_methodName = "updateSimData";
		
		// A null file list returns before anything is sent. An empty array still sends a request
		// with no attachments, which the handler accepts without a fault.
		if(filenames == null)
			return;
		int nDocs = filenames.length;

		logger.finest(m_className, m_methodName, soapAddress + "," + docId + Logger.asString(filenames));
		VWTimerLog timer = null;
		// Created before the try block so that the finally block can always reset it.
		AxisFactorySettings soapFactorySettings = new AxisFactorySettings();
		try
		{
			logger.finest(m_className, m_methodName, "soapAddress=" + soapAddress);
			StringBuffer buf = new StringBuffer();
			// The XML is assembled as a string, so each value is escaped with
			// XMLHelper.toXMLString before it is inserted.
			buf.append("<?xml version='1.0' encoding='UTF-8'?><")
								.append("s:Envelope")
								.append(" xmlns:s=\"")
								.append("http://schemas.xmlsoap.org/soap/envelope/")
								.append("\">");	
			buf.append("<")
								.append("s:Header").append("/>");
			buf.append("<")
					.append("s:Body").append(">");

			// create update request parameters structure
			buf.append("<").append(UPDATE_DOC_REQUEST).append(">");
			//name?
			buf.append("<").append(NAME).append(">").append( XMLHelper.toXMLString( user ) ).append("</").append(NAME).append(">");
			//sess?
			buf.append("<").append(SESS).append(">").append( XMLHelper.toXMLString( pw ) ).append("</").append(SESS).append(">");
			//docId?
			buf.append("<").append(DOC_ID).append(">").append( XMLHelper.toXMLString( docId ) ).append("</").append(DOC_ID).append(">");
			//noenc?
			if(noEnc)
			{
				// Only the presence of this empty element matters, because the receiver skips its
				// VWCapsule step when it sees noenc.
				buf.append("<").append(NOENC).append("/>");
			}
			// The summed byte count is used only in the timer label. File.length gives 0 for a
			// missing file.
			long size = 0;
			for(int i = 0; i < nDocs; i++)
			{
				File file = new File(filenames[i]);
				// Only the base name is sent, so "/tmp/a.pdf" becomes file0 = "a.pdf". The index i
				// must line up with the attachment order used in the loop below.
				buf.append("<file").append(i).append(">").append( XMLHelper.toXMLString( file.getName() ) ).append("</file").append(i).append(">");
				size += file.length();
			}// for i
			buf.append("</").append(UPDATE_DOC_REQUEST).append(">");
			buf.append("</").append("s:Body").append("></")
								.append("s:Envelope").append(">");

			logger.finest(m_className, m_methodName, "SOAPMessage length=" + buf.length() );
			// The timer starts after the envelope is built, so it covers attaching, sending and
			// the response.
			timer = new VWTimerLog("Document.updateSimData size=" + Long.toString(size));
			// Create SOAP Connection
  
			SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
			SOAPConnection connection = scFactory.createConnection();

			// Create message
			

			MessageFactory messageFactory = MessageFactory.newInstance();


			// Create a message from the message factory.
			SOAPMessage message = 
				messageFactory.createMessage(new MimeHeaders(), new ByteArrayInputStream(buf.toString().getBytes("UTF-8")));		
			MimeHeaders mimeHeaders = message.getMimeHeaders();
			// An empty SOAPAction header is added to the message's MIME headers.
			mimeHeaders.addHeader("SOAPAction", "");
              
			AttachmentPart attach ;
			// mimeTypes must have at least nDocs entries. A shorter array throws inside the try
			// block, and the exception is logged and rethrown.
			for(int i = 0; i < nDocs; i++)
			{
				try
				{
					logger.finest(m_className, m_methodName, "attaching: " + filenames[i] + ", " + mimeTypes[i]);
					attach = message.createAttachmentPart();
					attach.setContent( new FileInputStream( filenames[i] ), mimeTypes[i] );
					message.addAttachmentPart( attach );
				} // try
				catch( Exception e )
				{
					logger.throwing(m_className, m_methodName, e);
					throw e;
				} // catch( Exception e )
			}
			// send message to specified site
			SOAPMessage response = connection.call(message, soapAddress);
			SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody(); 
			logger.finest(m_className, m_methodName, "responseBody.toString=" +   responseBody.toString() );
			// a SOAP fault in the response is raised as an exception
			if(responseBody.hasFault())
			{
				// A fault in the response is turned into a plain Exception carrying the fault
				// text, so callers such as main see it as a failure.
				SOAPFault soapFault = responseBody.getFault();
				logger.warning(m_className, m_methodName, "Response Has FAULT: " + soapFault.toString());
				throw new Exception(soapFault.toString());
			}
		}
		finally
		{
			logger.exiting(m_className, m_methodName);
			// Runs on both success and failure. The timer is stopped only if it was started.
			soapFactorySettings.reset();
			if(timer != null)
				timer.stop();
		}
	}
	/**
	 * Rejects a null or empty argument with IllegalArgumentException and a path that does not
	 * exist with FileNotFoundException.
	 */
	private static void checkArg(String sArg) throws Exception
	{
		if(sArg == null || sArg.length() == 0)
		{
			throw new IllegalArgumentException(); 
		}
		File file = new File(sArg);
		if(!file.exists())
		{
			throw new FileNotFoundException(sArg); 
		}
	}
	/**
	 * Reads nFiles and then File0 through File{n-1}. For example, nFiles=2 reads File0 and File1.
	 * A missing or zero count throws "No Files!".
	 */
	private static String[] getFiles(VWCommandLineArgs vwArgs) throws Exception
	{
		int m_nFiles = vwArgs.getIntParameter( "nFiles", 0 );
		if ( m_nFiles == 0 )
		{
			throw new Exception( "No Files!" );
		}

		String[] m_sFiles    = new String[ m_nFiles ];
		for ( int i = 0; i < m_nFiles; i++ )
		{
			m_sFiles[i]   = vwArgs.getParameter( "File" + Integer.toString( i ) );
			checkArg(m_sFiles[i]);
		}

		return m_sFiles;
	}
	/**
	 * Uses the same nFiles count to read MimeType0 onward. These values are not checked and may be
	 * null.
	 */
	private static String[] getMimeTypes(VWCommandLineArgs vwArgs) throws Exception
	{
		int m_nFiles = vwArgs.getIntParameter( "nFiles", 0 );
		if ( m_nFiles == 0 )
		{
			throw new Exception( "No Files!" );
		}

		String[] m_sFiles    = new String[ m_nFiles ];

		for ( int i = 0; i < m_nFiles; i++ )
		{
			m_sFiles[i]   = vwArgs.getParameter( "MimeType" + Integer.toString( i ));
		}
		return m_sFiles;
	}
	public static void main( String args[] )
	{
	 	VWCommandLineArgs cmdArgs= new VWCommandLineArgs(args);
	 	IVWIDMFactory m_factory;
		 	String m_sSoapAddress;
		 	String m_sName;
		 	String m_sPwd;
		 	String docId = null;
			boolean noenc;
	 	String[] m_sFiles;
	 	String[] m_sMimeTypes;
		try
		{
				//get args
			m_sSoapAddress= cmdArgs.getParameter("soapAddress", "http://localhost:8080/Workplace/P8BPMWSBroker/pssim/");
			m_sName= cmdArgs.getParameter("name", "devuser");;
			m_sPwd= cmdArgs.getParameter("password", "PASSWORD_PLACEHOLDER");;
			// Unless noenc is present, the name and password are passed through VWCapsule before
			// sending, to match the receiver's default handling.
			noenc = cmdArgs.isPresent( NOENC );
			if(!noenc)//by default it encrypts
			{
				logger.finest(m_className, "main", "orig. user=" + m_sName);
				VWCapsule cap1 = new VWCapsule(m_sName);
				m_sName = cap1.getStr();
				VWCapsule cap2 = new VWCapsule(m_sPwd);
				m_sPwd = cap2.getStr();
			}
			m_sFiles = getFiles(cmdArgs);
			m_sMimeTypes = getMimeTypes(cmdArgs);


			docId = cmdArgs.getParameter("docId");
			// When no docId is given, a browse dialog lets the user choose one, and the item's
			// canonical name is used as the document id.
			if(docId == null)
		 	{
				m_factory = VWIDMBaseFactory.instance(cmdArgs);
				IVWIDMDialog dlg = m_factory.getBrowseDialog(null, 1, "OK", null);
				dlg.showDialog(null);
				IVWIDMItem doc = dlg.getSelectedItem();
				if(doc != null)
				{
					docId = doc.getCanonicalName();
				}
			}
			if(docId == null)
			{
				// Cancelling the dialog exits with status 0 without sending anything.
				System.exit(0);
			}
			System.out.println("Selected " + docId);
 			
			updateSimData(m_sSoapAddress,docId,m_sName,m_sPwd, noenc, m_sFiles, m_sMimeTypes);
	 	}
	 	catch (Exception e)
	 	{
	 		// Any failure, including a SOAP fault from updateSimData, prints the stack trace and
	 		// exits with status 1.
	 		e.printStackTrace();
	 		System.exit(1);
	 	}
		System.exit(0);
	}
}

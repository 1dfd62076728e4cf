/*
 * Sends hand-built SOAP requests to web services and prints what comes back, for manual testing
 * from the command line. Each test method builds a request envelope, either as a string or by
 * editing a DOM, and wraps it in a SAAJ SOAPMessage with a SOAPAction MIME header and sometimes
 * one attachment. It then passes the message to callAxis, which re-sends it through an Axis Call
 * and returns the full response message. The attachment tests first read a WSDL through
 * WSDefinition to get the operation's SOAP action and MIME input parts, and getNameSpaces supplies
 * the envelope's namespace declarations. main runs only testAttachment, passing it the
 * command-line credentials and store location.
 */
package filenet.ws.api.test;

import filenet.vw.integrator.adaptors.webservices.ByteArrayDataSource;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.ws.api.WSBindingInput;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSMIMEPart;
import filenet.ws.api.WSPort;
import filenet.ws.listener.axis.SOAPMessageUtils;
import filenet.ws.utils.P8BPMSoapActionURI;
import filenet.ws.utils.att.AttachmentHelper;
import filenet.ws.utils.att.IWSAttSaver;
import filenet.ws.utils.att.IWSAttSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.attachments.Attachments;
import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All members are static; the methods share only MIME_HOST and the lazily loaded soapMessageClass.
 */
public class InvokeTest
{

	/**
	 * Posts request to endPoint through an Axis Call and returns the whole response message,
	 * envelope and attachments together. Only URL errors, AxisFault and RemoteException are
	 * rewrapped as SOAPException; any other exception passes out unchanged through the throws
	 * clause.
	 */
	private static SOAPMessage callAxis( SOAPConnection connection, SOAPMessage request, String endPoint )throws java.lang.Exception
	{
		try
		{
			Call call = new Call( endPoint );
      ((Message)request).setMessageContext( call.getMessageContext() );
			SOAPEnvelope env = ((Message)request).getSOAPEnvelope();

			// pass attachments
			Attachments attachments = ((Message)request).getAttachmentsImpl();
			if( attachments != null )
			{
				// invoke is given only the envelope, so the request's attachments reach the call
				// only through this loop, each added in the request's own order.
				for( Iterator iterator = attachments.getAttachments().iterator();  iterator.hasNext(); )
				{
          Object attachment = iterator.next();
					call.addAttachmentPart( attachment );
				}
			}

			// five minute timeout
			call.setTimeout( new Integer(5*60*1000) );                  
			// The SOAPMessage class is looked up on the first call and cached in soapMessageClass;
			// later calls reuse it.
			call.setReturnClass( soapMessageClass == null ? soapMessageClass = loadClass( "javax.xml.soap.SOAPMessage" ) : soapMessageClass );

		// use the SOAPAction MIME header, if any
		MimeHeaders headers = request.getMimeHeaders();
		// Without a SOAPAction header the call is sent with SOAPAction use left at the Call's
		// default.
		if ( headers != null )
		{
			String[] soapActionURIs = request.getMimeHeaders().getHeader("SOAPAction");
			if( soapActionURIs != null )
			{
				call.setUseSOAPAction( true );
				// When the header has several values, only the first becomes the action URI.
				String soapActionURI = soapActionURIs[0];
				call.setSOAPActionURI( soapActionURI );
			}
		}

			// The result of invoke is not used; getResponseMessage hands the caller the complete
			// message, including any response attachments.
			call.invoke( env );
			return call.getResponseMessage();                   
		}
		catch( MalformedURLException mue )
		{
			// Each caught failure is wrapped, not handled, so the caller sees a SOAPException
			// whose cause is the original error.
			throw new SOAPException( mue );                       
		}
		catch( AxisFault af )
		{
			// AxisFault is a subclass of RemoteException, so its catch must come before the
			// RemoteException one or the code will not compile.
			throw new SOAPException( af );
		}
		catch( RemoteException re )
		{
			throw new SOAPException( re );
		}                                    
	}



	public static void testRPCFromFile() throws Exception
	{
	}



	
	/**
	 * Posts a one-element request to the local message service with a SOAPAction built by
	 * P8BPMSoapActionURI carrying the single extensible item "blocked". It prints the request,
	 * then either the fault code or the first body element and its children, and finally the raw
	 * response.
	 */
	public static void testDocLiteralFromFileBlock() throws Exception
	{
		String inFile = "f:\\delme\\ws\\ws.xml";
		String outFile = "f:\\delme\\ws\\outData.xml";
		
		StringBuffer buf = new StringBuffer();
		
		String serverURL = "http://localhost:5050/Workplace/P8BPMWSBroker/services/MessageService";
		
		
	// The version string is passed to setVWVersion as is; the Unblock test uses the same literal,
	// so the two actions differ only in their extensible items.
	String vwVersion = "~~1\tabc\t3\t5\t7\t0";
		P8BPMSoapActionURI soapURI = new P8BPMSoapActionURI();
		soapURI.setVWVersion( vwVersion );
		soapURI.setPortType( "myPortType" );
		soapURI.setOperation( "myOperation" );
		soapURI.addExtensibleItem( "blocked" );
		// The string from toStringEx becomes the SOAPAction header value, which callAxis copies
		// onto the Axis call.
		String soapAction = soapURI.toStringEx();


 buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:tns=\"http://www.instantlogic.com/\" xmlns:types=\"http://www.instantlogic.com/encodedTypes\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
	buf.append("<soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
			buf.append("<tns:ZipCodes>");
			buf.append("<Zip xsi:type=\"xsd:string\">92708</Zip>");
			buf.append("</tns:ZipCodes>");
	buf.append("</soap:Body></soap:Envelope>");


		
		
		
		SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection connection = scFactory.createConnection();

		MessageFactory messageFactory = MessageFactory.newInstance();

		// The envelope text is encoded as UTF-8 to match its XML declaration before the factory
		// parses it into a message.
		SOAPMessage message = messageFactory.createMessage( new MimeHeaders(), new ByteArrayInputStream( buf.toString().getBytes("UTF-8") ) );

		message.getMimeHeaders().addHeader("SOAPAction", soapAction);

			// The request is printed before sending, so a failing call still leaves the outgoing
			// XML on the console.
			message.writeTo(System.out);



		String endpoint = serverURL;
		// Send SOAP Message to SOAP Server
		SOAPMessage response = callAxis( connection, message, endpoint );


		SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody();

		// A SOAP fault in the body is reported by its fault code only; transport failures surface
		// earlier as exceptions from callAxis.
		if ( responseBody.hasFault() )
		{
			System.out.println("\nhas faultCode=" + responseBody.getFault().getFaultCode() );
		}
		else
		{
			System.out.println("\n" + responseBody.toString() );
		
			Iterator iter = responseBody.getChildElements();
			// Only the first body element and its direct children are printed; any further body
			// elements show up only in the raw dump at the end.
			if ( iter.hasNext() )
			{
				SOAPBodyElement bodyElement = (SOAPBodyElement) iter.next();
					System.out.println("\nbody Element = " + bodyElement.toString() );

				Iterator iter2 = bodyElement.getChildElements();
				while( iter2.hasNext() )
				{
					System.out.println("\n child Element = " + iter2.next().toString() );
				}
			}

		}


		System.out.println("RESPONSE=");
		response.writeTo(System.out);		


	}


	/**
	 * Same request flow as testDocLiteralFromFileBlock. It differs in adding a second extensible
	 * item and sending a sixteen-digit Zip value instead of five digits.
	 */
	public static void testDocLiteralFromFileUnblock() throws Exception
	{
		String inFile = "f:\\delme\\ws\\ws.xml";
		String outFile = "f:\\delme\\ws\\outData.xml";
		
		StringBuffer buf = new StringBuffer();
		
		String serverURL = "http://localhost:5050/Workplace/P8BPMWSBroker/services/MessageService";
		
		
		String vwVersion = "~~1\tabc\t3\t5\t7\t0";
		P8BPMSoapActionURI soapURI = new P8BPMSoapActionURI();
		soapURI.setVWVersion( vwVersion );
		soapURI.setPortType( "myPortType" );
		soapURI.setOperation( "myOperation" );
		soapURI.addExtensibleItem( "blocked" );
		// Extensible items are added in order, so "C1" follows "blocked" in the action built by
		// toStringEx.
		soapURI.addExtensibleItem( "C1");							
		String soapAction = soapURI.toStringEx();


		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:tns=\"http://www.instantlogic.com/\" xmlns:types=\"http://www.instantlogic.com/encodedTypes\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		buf.append("<soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		buf.append("<tns:ZipCodes>");
		buf.append("<Zip xsi:type=\"xsd:string\">9999999999999999</Zip>");
		buf.append("</tns:ZipCodes>");
		buf.append("</soap:Body></soap:Envelope>");


		
		
		
		SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection connection = scFactory.createConnection();

		MessageFactory messageFactory = MessageFactory.newInstance();

		SOAPMessage message = messageFactory.createMessage( new MimeHeaders(), new ByteArrayInputStream( buf.toString().getBytes("UTF-8") ) );

		message.getMimeHeaders().addHeader("SOAPAction", soapAction);

			message.writeTo(System.out);



		String endpoint = serverURL;
		// Send SOAP Message to SOAP Server
		SOAPMessage response = callAxis( connection, message, endpoint );


		// The response handling below matches the Block test: the fault code, or else the first
		// body element and its children.
		SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody();

		if ( responseBody.hasFault() )
		{
			System.out.println("\nhas faultCode=" + responseBody.getFault().getFaultCode() );
		}
		else
		{
			System.out.println("\n" + responseBody.toString() );
		
			Iterator iter = responseBody.getChildElements();
			if ( iter.hasNext() )
			{
				SOAPBodyElement bodyElement = (SOAPBodyElement) iter.next();
					System.out.println("\nbody Element = " + bodyElement.toString() );

				Iterator iter2 = bodyElement.getChildElements();
				while( iter2.hasNext() )
				{
					System.out.println("\n child Element = " + iter2.next().toString() );
				}
			}

		}


		System.out.println("RESPONSE=");
		response.writeTo(System.out);		


	}	




	/**
	 * Builds the body from an XML file on disk instead of a string. An empty SAAJ message is
	 * copied into a DOM, the file's root element is appended inside Body, and the edited DOM is
	 * set back as the SOAP part. The message is then posted to an external service and every body
	 * element of the reply is printed.
	 */
	public static void testDocLiteralFromFileEx() throws Exception
	{
			String serverURL = "http://www.xignite.com/xsecurity.asmx?WSDL";
			String soapAction = "http://www.xignite.com/services/Lookup";
		
			String inFile = "f:\\delme\\ws\\ws.xml";
			String outFile = "f:\\delme\\ws\\outData.xml";
		
		SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection connection = scFactory.createConnection();

		MessageFactory messageFactory = MessageFactory.newInstance();
		SOAPMessage message = messageFactory.createMessage();

		message.getMimeHeaders().addHeader("SOAPAction", soapAction);


    // An identity Transformer from newTransformer is used only to copy the SOAP part into a DOM.
    Transformer transformer = null;
    TransformerFactory tFact = TransformerFactory.newInstance();
    transformer = tFact.newTransformer();

    //Get the SOAP part of the message
    SOAPPart soapPart = message.getSOAPPart();

    //Get the envelope from the SOAP part
    soapPart.getEnvelope();

    // Construct the PO source document to be inserted in the envelope
    Document poDoc;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness keeps the file's element namespaces, so the imported nodes carry them
    // into the envelope.
    dbf.setNamespaceAware(true);
    DocumentBuilder db = dbf.newDocumentBuilder();
			String m_dataFileName = "f:\\delme\\ws\\wsin.xml";
    // The parse throws if the data file is missing or malformed, and nothing is sent.
    poDoc = db.parse(m_dataFileName);

    
    // Now convert the Envelope into a Document
    // Transform the Envelope into a DOMResult
    Source spSrc = soapPart.getContent();
		DOMResult domResultEnv = new DOMResult();
    // The identity transform copies the SOAP part into a new DOM, which domResultEnv then holds.
    transformer.transform(spSrc, domResultEnv);
	
		Node envelopeRoot = domResultEnv.getNode();
		

		
    // Only a Document result gets the file inserted; for an element or other node type the message
    // is sent with the empty body the factory created.
    if(envelopeRoot.getNodeType() == Node.DOCUMENT_NODE) {
      Document envelopeDoc = (Document)envelopeRoot;
      Element docEl = envelopeDoc.getDocumentElement();
      // Body is found by the SOAP 1.1 envelope namespace; an envelope in any other namespace gives
      // an empty list and no insertion.
      NodeList nList = docEl.getElementsByTagNameNS( "http://schemas.xmlsoap.org/soap/envelope/", "Body");

      if(nList.getLength() > 0) {
        Node bodyNode = nList.item(0);
        //Insert the PO document here.
        Node poRoot = poDoc.getDocumentElement();
        // A node from another Document cannot be appended directly, so it is deep-copied into
        // envelopeDoc first.
        Node importedNode = envelopeDoc.importNode(poRoot, true);
        bodyNode.appendChild(importedNode);
        //Convert the new document to a domSource and fill in the contents.
        DOMSource domSource = new DOMSource(envelopeDoc);
        // Without setContent the edits stay in the detached DOM copy and the message keeps its
        // empty body.
        soapPart.setContent(domSource);
      }//end if
    }//end if
    else if(envelopeRoot.getNodeType() == Node.ELEMENT_NODE) {
      System.out.println("ElementNode");
    }//end if
    else {
      System.out.println("Unknown Node type");
    }//end else

	
	 message.writeTo( System.out  );
		// Send SOAP Message to SOAP Server
		SOAPMessage response = callAxis( connection, message, serverURL );

		SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody();

		// Unlike the other tests, this loop prints every body element, and getValue gives each
		// element's own text rather than its markup.
		if ( !responseBody.hasFault() )
		{
			System.out.println( responseBody.toString() );
		
			Iterator iter = responseBody.getChildElements();
			while( iter.hasNext() )
			{
				SOAPBodyElement bodyElement = (SOAPBodyElement) iter.next();
				System.out.println("body Element = " + bodyElement.getValue() );

				Iterator it2 = bodyElement.getChildElements();
				while( it2.hasNext() )
				{
					SOAPElement element2 = (SOAPElement) it2.next();
					System.out.println("element2 = " + element2.getValue() );
				}
			}

		}
		else
		{
			System.out.println("has faultCode=" + responseBody.getFault().getFaultCode() );
		}


		System.out.println("RESPONSE=");
		response.writeTo(System.out);		
	}

	
	/**
	 * Returns namespace declarations, each with a leading space, ready to append inside the
	 * Envelope start tag. With a null def only the e and soapenc prefixes come back; otherwise
	 * there are five entries, adding the schema, schema-instance and tns declarations taken from
	 * def.
	 */
	private static String[] getNameSpaces( WSDefinition def )
	{
		Vector v = new Vector(5);
		v.add( " xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"" );
		v.add( " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"");
		if( def != null )
		{
			String[] nameSpaces = def.getNameSpaces();
			String xsd = null;
			// When several namespaces match, the last one wins; the loop assumes getNameSpaces
			// returns a non-null array.
			for( int i=0; i < nameSpaces.length; i++ )
			{
				// A namespace counts as the schema namespace only when it contains both
				// substrings.
				if(    nameSpaces[i].indexOf("w3.org") != -1
					  && nameSpaces[i].indexOf("XMLSchema") != -1 )
				{
					xsd = nameSpaces[i];
				}
			}

			// The prefix comes from def, so a WSDL that binds the schema namespace to "xs" yields
			// an xmlns:xs declaration instead of xmlns:xsd.
			if( xsd != null )
				v.add( " xmlns:" + def.getNamespacePrefix(xsd) + "=\"" + xsd + "\"" );
			else
			{
				// With no schema namespace found, the xsd prefix and the 2001 schema namespace are
				// used, and xsd is set so xsi can be built from it.
				v.add( " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" );
				xsd = "http://www.w3.org/2001/XMLSchema";
			}
			// xsi is derived by appending "-instance" to whichever schema namespace was chosen, so
			// it always follows the xsd choice.
			v.add( " xmlns:xsi=\"" + xsd + "-instance\"" );

			v.add( " xmlns:tns=\"" + def.getTargetNameSpace() + "\"" );
		}
		return (String[])v.toArray(new String[0]);
	}
	
	
		/**
		 * WSDL-driven call to the compress operation with one in-memory attachment referenced from
		 * the body by a cid href. In the response it replaces the value of each href attribute
		 * that inspectAttribute finds and reprints the body. It then reads every response
		 * attachment into memory.
		 */
		public static void testAttachmentOld() 	throws Exception
	{

		// MIME_HOST comes from the InvokeTest.host system property, so the WSDL and service
		// addresses move together.
		String serverURL = "http://" + MIME_HOST + "/demo/advanced/MIMEService/wsdl";
		String soapAddress = "http://" + MIME_HOST + "/demo/advanced/MIMEService";
		
		String m_portType = "AttachmentsService";
		String m_op = "compress";

		WSDefinition m_definition = new WSDefinition( serverURL );
		WSPort m_port = m_definition.getDefaultPort( m_portType );
		WSBindingOperation SOAPOp = m_port.getBindingOperation( m_op );

		String soapAction = "";
		// A missing operation stops the test before any request is built.
		if ( SOAPOp == null )
			throw new java.lang.Exception("no SOAP!");
		// For a non-SOAP binding soapAction stays empty, and the header is still added with that
		// empty value.
		if ( SOAPOp.isSoapBinding() )
			soapAction = SOAPOp.getSoapAction();
		String soapStyle = SOAPOp.getSoapStyle();
		boolean doclit = soapStyle.equals( "document" );

		String[] namespaces = getNameSpaces( m_definition );
		StringBuffer buf = new StringBuffer();
		buf.append( "<?xml version='1.0' encoding='UTF-8'?>" );
		buf.append( "<e:Envelope " );

		if( namespaces != null )
			{
				int nNS = namespaces.length;
				for( int i=0; i< nNS; i++ )
					buf.append( namespaces[i] );
			}

		buf.append(">");
		buf.append("<e:Body>");

		WSBindingInput bindingInput = SOAPOp.getBindingInput();
		WSMIMEPart[] mimeParts = null;
		if( bindingInput != null )
			{
				mimeParts = bindingInput.getMimeParts();
				// The test returns without sending when the input binding declares no MIME parts;
				// a null binding input lets it continue.
				if( mimeParts == null || mimeParts.length == 0 )
				{
					System.out.println( "got out of here.." );
					return;
				}
			}


		// This value must equal the content id set on the attachment below, so the body's cid
		// reference points at that part.
		String href = "123456";
			buf.append( "<p0 xmlns=\"http://systinet.com/xsd/SchemaTypes/\" href=\"cid:" + href + "\"></p0>");

		
		buf.append("</e:Body>");
		buf.append("</e:Envelope>");



		
		SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection connection = scFactory.createConnection();

		MessageFactory messageFactory = MessageFactory.newInstance();


		SOAPMessage message = messageFactory.createMessage( new MimeHeaders(), new ByteArrayInputStream( buf.toString().getBytes("UTF-8") ) );

		message.getMimeHeaders().addHeader("SOAPAction", soapAction);

		String testData = "this is a test to see if you can read this.  OK, this is a very long test, OK..";
		// The text is encoded with the platform default charset.
		byte[] byteData = testData.getBytes();


		AttachmentPart attach = message.createAttachmentPart();
		attach.setDataHandler( new DataHandler( new ByteArrayDataSource("Test Data", byteData, "application/binary" ) ) );
	  attach.setContentId( href );
		message.addAttachmentPart( attach );

	 message.writeTo( System.out );
		
		SOAPMessage response = callAxis( connection, message, soapAddress );


		SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody();

		if ( !responseBody.hasFault() )
		{
			System.out.println("\n" + responseBody.toString() );

			SOAPMessageUtils.exploreMessage( response );
			System.out.println("-------------------------------");
			Hashtable t1 = new Hashtable(1);
			Hashtable t2 = new Hashtable(1);
		
			// t1 and t2 are read with the same key, the first giving the element and the second
			// the attribute Name, so inspectAttribute must fill both under matching keys.
			SOAPMessageUtils.inspectAttribute( responseBody, t1, t2, "href" );
			Enumeration enumeration = t1.keys();
			while( enumeration.hasMoreElements() )
			{
				String k = (String) enumeration.nextElement(); 
				SOAPElement elk = (SOAPElement) t1.get( k );
				Name kn = (Name) t2.get( k );
				  
				// Removing and then adding the attribute replaces its value; the change affects
				// only the in-memory response that is printed next.
				elk.removeAttribute( kn );
				elk.addAttribute( kn, "NEW ME!!?" );
			}
			System.out.println("\nNEW BODY???" + responseBody.toString() );
			System.out.println("-------------------------------");			
			System.out.println("-------------------------------");
			int nAttachments = response.countAttachments();
			System.out.println( "Response has " + nAttachments + " attachments" );
			Iterator attIter = response.getAttachments();
			if( attIter != null && attIter.hasNext() )
			{
				System.out.println("!!!GOT ATTACHMENTS!!!");
				while( attIter.hasNext() )
				{
					
					AttachmentPart att = (AttachmentPart)attIter.next();
					System.out.println( "Att " + att.getContentId() + ", type=" + att.getContentType() );
					InputStream is = att.getDataHandler().getInputStream();
					ByteArrayOutputStream obs = null;
					try
					{
						obs = new ByteArrayOutputStream();

						byte buff[] = new byte[1024];
						int read = 0;

						// Reads in chunks of at most 1024 bytes until read returns -1, so an
						// attachment of any length is copied whole.
						while( ( read = is.read( buff, 0, buff.length ) ) != -1 ) 
							obs.write( buff, 0, read );
						byte[] compressedData = obs.toByteArray();

					}
					catch( Exception e )
					{
						System.out.println( "ExceptioN!!! " + e.getMessage() );
						e.printStackTrace();
					}
					finally
					{
						// The output buffer is closed in finally, whether the copy succeeds or
						// throws.
						if( obs != null )
							obs.close();
					}
	
				}
			}
		}
		else
		{
			System.out.println("\nhas faultCode=" + responseBody.getFault().getFaultCode() );
		}
		

		System.out.println("RESPONSE=");
		response.writeTo(System.out);
	}


	/**
	 * Sends the same compress request as testAttachmentOld, but handles response attachments in
	 * one of two ways. When all five arguments are non-null, it stores them through a session
	 * class loaded by name. Otherwise it reads each one into memory.
	 */
	public static void testAttachment( 	final String username,
																					final String pw,
																					final String configFile,
																					final String folder,
																					final String library
																		 ) 	throws Exception
	{

		String serverURL = "http://" + MIME_HOST + "/demo/advanced/MIMEService/wsdl";
		String soapAddress = "http://" + MIME_HOST + "/demo/advanced/MIMEService";
		
		String m_portType = "AttachmentsService";
		String m_op = "compress";

		WSDefinition m_definition = new WSDefinition( serverURL );
		WSPort m_port = m_definition.getDefaultPort( m_portType );
		WSBindingOperation SOAPOp = m_port.getBindingOperation( m_op );

		String soapAction = "";
		if ( SOAPOp == null )
			throw new java.lang.Exception("no SOAP!");
		if ( SOAPOp.isSoapBinding() )
			soapAction = SOAPOp.getSoapAction();
		String soapStyle = SOAPOp.getSoapStyle();
		boolean doclit = soapStyle.equals( "document" );

		String[] namespaces = getNameSpaces( m_definition );
		StringBuffer buf = new StringBuffer();
		buf.append( "<?xml version='1.0' encoding='UTF-8'?>" );
		buf.append( "<e:Envelope " );

		if( namespaces != null )
			{
				int nNS = namespaces.length;
				for( int i=0; i< nNS; i++ )
					buf.append( namespaces[i] );
			}

		buf.append(">");
		buf.append("<e:Body>");

		WSBindingInput bindingInput = SOAPOp.getBindingInput();
		WSMIMEPart[] mimeParts = null;
		if( bindingInput != null )
			{
				mimeParts = bindingInput.getMimeParts();
				if( mimeParts == null || mimeParts.length == 0 )
				{
					System.out.println( "got out of here.." );
					return;
				}
			}


		String href = "123456";
			buf.append( "<p0 xmlns=\"http://systinet.com/xsd/SchemaTypes/\" href=\"cid:" + href + "\"></p0>");

		
		buf.append("</e:Body>");
		buf.append("</e:Envelope>");



		
		SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection connection = scFactory.createConnection();

		MessageFactory messageFactory = MessageFactory.newInstance();


		SOAPMessage message = messageFactory.createMessage( new MimeHeaders(), new ByteArrayInputStream( buf.toString().getBytes("UTF-8") ) );

		message.getMimeHeaders().addHeader("SOAPAction", soapAction);

		String testData = "this is a test to see if you can read this.  OK, this is a very long test, OK..";
		byte[] byteData = testData.getBytes();


		AttachmentPart attach = message.createAttachmentPart();
		attach.setDataHandler( new DataHandler( new ByteArrayDataSource("Test Data", byteData, "application/binary" ) ) );
	  attach.setContentId( href );
		message.addAttachmentPart( attach );

	 message.writeTo( System.out );
		
		SOAPMessage response = callAxis( connection, message, soapAddress );


		SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody();

		if ( responseBody.hasFault() )
		{
			System.out.println("\nhas faultCode=" + responseBody.getFault().getFaultCode() );
		}
		else
		{
			System.out.println("\n" + responseBody.toString() );

			SOAPMessageUtils.exploreMessage( response );
			System.out.println("-------------------------------");
			
			System.out.println("\nNEW BODY???" + responseBody.toString() );
			System.out.println("-------------------------------");			
			System.out.println("-------------------------------");
			int nAttachments = response.countAttachments();
			System.out.println( "Response has " + nAttachments + " attachments" );
			Iterator attIter = response.getAttachments();
			if( attIter != null && attIter.hasNext() )
			{
				System.out.println("!!!GOT ATTACHMENTS!!!");
				while( attIter.hasNext() )
				{
					
					AttachmentPart att = (AttachmentPart)attIter.next();
					System.out.println( "Att " + att.getContentId() + ", type=" + att.getContentType() );

					// If any of the five arguments is null, it falls back to the in-memory read.
					// The storing path stores every attachment of the response at once and
					// then leaves the loop.
					if( username != null &&
							pw != null &&
							configFile != null &&
							folder != null &&
							library != null )
					{
							// The session class is loaded by name at run time. It must implement
							// IWSAttSession and have a public no-argument constructor; otherwise
							// the reflection errors propagate to main, which prints them.
							final String handlerClassName = "filenet.vw.idm.trident.WSSession";
						
							final Class handlerClass = Class.forName( handlerClassName );
							final IWSAttSession m_gWSAttSession = (IWSAttSession)handlerClass.newInstance();
							// Credentials and the config file are set on the session before a
							// saver for the library and folder is requested.
							m_gWSAttSession.setCredentials( username, pw, new File( configFile ) );
							final IWSAttSaver saver = m_gWSAttSession.getSaver( library, folder);
							final String titlePrefix = "QTEST";
							// storeAttachments receives the whole response, not att. It returns a
							// string that is printed between the markers.
							final String newInMsg = AttachmentHelper.storeAttachments( response, saver, titlePrefix, null );
							System.out.println( ">>>>" );
							System.out.println( newInMsg );
							System.out.println( "<<<<" );
							break;
					}
					else
					{

						InputStream is = att.getDataHandler().getInputStream();
						ByteArrayOutputStream obs = null;
						try
						{
							obs = new ByteArrayOutputStream();

							byte[] buff = new byte[1024];
							int read = 0;

							while( ( read = is.read( buff, 0, buff.length ) ) != -1 ) 
								obs.write( buff, 0, read );
							byte[] compressedData = obs.toByteArray();

						}
						catch( Exception e )
						{
							System.out.println( "ExceptioN!!! " + e.getMessage() );
							e.printStackTrace();
						}
						finally
						{
							if( obs != null )
								obs.close();
						}
					}
	
				}
			}
		}

		System.out.println("RESPONSE=");
		response.writeTo(System.out);
	}


	/**
	 * Sends the caller's bytes as the attachment of the decompress operation. It prints the first
	 * body element and its children, then each response attachment decoded as text.
	 */
	public static void testDecompressAttachment( byte[] byteData ) 	throws Exception
	{

		String serverURL = "http://" + MIME_HOST + "/demo/advanced/MIMEService/wsdl";
		String soapAddress = "http://" + MIME_HOST + "/demo/advanced/MIMEService";
		
		String m_portType = "AttachmentsService";
		String m_op = "decompress";

		WSDefinition m_definition = new WSDefinition( serverURL );
		WSPort m_port = m_definition.getDefaultPort( m_portType );
		WSBindingOperation SOAPOp = m_port.getBindingOperation( m_op );

		String soapAction = "";
		if ( SOAPOp == null )
			throw new java.lang.Exception("no SOAP!");
		if ( SOAPOp.isSoapBinding() )
			soapAction = SOAPOp.getSoapAction();
		String soapStyle = SOAPOp.getSoapStyle();
		boolean doclit = soapStyle.equals( "document" );

		String[] namespaces = getNameSpaces( m_definition );
		StringBuffer buf = new StringBuffer();
		buf.append( "<?xml version='1.0' encoding='UTF-8'?>" );
		buf.append( "<e:Envelope " );

		if( namespaces != null )
			{
				int nNS = namespaces.length;
				for( int i=0; i< nNS; i++ )
					buf.append( namespaces[i] );
			}

		buf.append(">");
		buf.append("<e:Body>");

		WSBindingInput bindingInput = SOAPOp.getBindingInput();
		WSMIMEPart[] mimeParts = null;
		if( bindingInput != null )
			{
				mimeParts = bindingInput.getMimeParts();
				if( mimeParts == null || mimeParts.length == 0 )
				{
					System.out.println( "got out of here.." );
					return;
				}
			}


		String href = "123456";
			buf.append( "<p0 xmlns=\"http://systinet.com/xsd/SchemaTypes/\" href=\"cid:" + href + "\"></p0>");

		
		buf.append("</e:Body>");
		buf.append("</e:Envelope>");



		
		SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection connection = scFactory.createConnection();

		MessageFactory messageFactory = MessageFactory.newInstance();


		SOAPMessage message = messageFactory.createMessage( new MimeHeaders(), new ByteArrayInputStream( buf.toString().getBytes("UTF-8") ) );

		message.getMimeHeaders().addHeader("SOAPAction", soapAction);


		AttachmentPart attach = message.createAttachmentPart();
		// The caller's bytes go out unchanged, under the same content id that the body's href
		// refers to.
		attach.setDataHandler( new DataHandler( new ByteArrayDataSource("Test Data", byteData, "application/binary" ) ) );
	  attach.setContentId( href );
		message.addAttachmentPart( attach );

	 message.writeTo( System.out );
		// Send SOAP Message to SOAP Server
		SOAPMessage response = callAxis( connection, message, soapAddress );

		SOAPBody responseBody = response.getSOAPPart().getEnvelope().getBody();

		if ( responseBody.hasFault() )
		{
			System.out.println("\nhas faultCode=" + responseBody.getFault().getFaultCode() );
		}
		else
		{
			System.out.println("\n" + responseBody.toString() );
		
			Iterator iter = responseBody.getChildElements();
			if ( iter.hasNext() )
			{
				SOAPBodyElement bodyElement = (SOAPBodyElement) iter.next();
					System.out.println("\nbody Element = " + bodyElement.toString() );

				Iterator iter2 = bodyElement.getChildElements();
				while( iter2.hasNext() )
				{
					System.out.println("\n child Element = " + iter2.next().toString() );
				}
			}

			// Attachments are read here only when the response has no fault.
			Iterator attIter = response.getAttachments();
			if( attIter != null && attIter.hasNext() )
			{
				System.out.println("!!!GOT DECOMPRESSED ATTACHMENTS!!!");
				while( attIter.hasNext() )
				{
					AttachmentPart att = (AttachmentPart)attIter.next();
					System.out.println( "Att " + att.getContentId() + ", type=" + att.getContentType() );

						InputStream is = att.getDataHandler().getInputStream();
						ByteArrayOutputStream obs = null;
					try
					{
						obs = new ByteArrayOutputStream();

						byte[] buff = new byte[1024];
						int read = 0;

						while( ( read = is.read( buff, 0, buff.length ) ) != -1 ) 
							obs.write( buff, 0, read );
						byte[] compressedData = obs.toByteArray();
						// The bytes are decoded with the platform default charset, so non-text
						// output prints as garbled characters.
						String decompressed = new String( compressedData );
						System.out.println( "DECOMPRESS = " + decompressed );
					}
					catch( Exception e )
					{
						System.out.println( "ExceptioN!!! " + e.getMessage() );
						e.printStackTrace();
					}
					finally
					{
						if( obs != null )
							obs.close();
					}
				}
			}

		}



		System.out.println("RESPONSE=");
		response.writeTo(System.out);


	}


	/**
	 * Runs only testAttachment. Any exception, including the SOAPException wrapping from callAxis,
	 * is printed, and main then returns normally.
	 */
	public static void main( String[] args ) throws java.lang.Exception
	{
		try
		{
		 	VWCommandLineArgs commandLine = new VWCommandLineArgs( args );
			// Parameters are looked up by these five names; testAttachment stores attachments only
			// when all five come back non-null.
			testAttachment( commandLine.getParameter("user"),
											commandLine.getParameter("pw"),
											commandLine.getParameter("configFile"),
											commandLine.getParameter("folder"),
											commandLine.getParameter("library"));
		}
		catch( java.lang.Exception e )
		{
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the inline
	 * use in callAxis needs no try block.
	 */
	static Class loadClass( String className )                         
	{                                                                          
		try {
                return Class.forName(className);                     
	}              
		catch (ClassNotFoundException e)                                   
		{    
                	throw new NoClassDefFoundError(e.getMessage());                    
		}                                                                  
	} 




	/**
	 * Null until callAxis first needs it; afterwards it holds the SOAPMessage class passed to
	 * setReturnClass.
	 */
	static Class soapMessageClass;

	/** Host and port of the MIME attachments demo service (-DInvokeTest.host), this machine by default. */
	static final String MIME_HOST = System.getProperty("InvokeTest.host", "localhost:5050");



}

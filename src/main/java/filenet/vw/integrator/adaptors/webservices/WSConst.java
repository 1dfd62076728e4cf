/*
 * Constants shared by the web-services adaptor package: configuration keys and their defaults,
 * step parameter names, status codes, attachment markers, queue operation names and SOAP namespace
 * URIs.
 */
package filenet.vw.integrator.adaptors.webservices;

public class WSConst
{
	public static String _get_FILE_DATE() { return "$Date:   28 Jul 2005 11:28:32  $";}
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $";}
	public static String _get_FILE_REVISION() { return "$Revision:   1.15  $";}
	   
	/**
	 * Keys for the user, password, router, polling interval, queue and input-file settings; the
	 * DEFAULT_ values below pair with them.
	 */
	public static final String USER = "user";
	public static final String PW = "pw";
	public static final String ROUTER = "router";
	public static final String POLLING_INTERVAL = "pollingInterval";
	public static final String QUEUE = "queue";
	public static final String INPUT_FILE = "inputFile";
	public static final String WS_DISABLED_PROPERTY = "filenet.PE.NOWS";

	public static final String DEFAULT_USER = "Administrator";
	public static final String DEFAULT_PW = "<password>";
	public static final String DEFAULT_ROUTER = "rmi://router.example:32771/vwrouter";
	public static final int DEFAULT_POLLING_INTERVAL = 15000;
	public static final String DEFAULT_QUEUE = "WSRequest(0)";

	/**
	 * Names of step element parameters exchanged by the invoke and reply operations.
	 */
	public static final String PARAM_ENDPOINT = "WsdlEndPoint";
	public static final String PARAM_INPUT_MSG = "InputMsg";
	public static final String PARAM_OUTPUT_MSG ="OutputMsg";
	public static final String PARAM_INCOMING_ATTACHMENTS ="IncomingAttachments";
	public static final String PARAM_ENDPOINTREF ="EndPointRef";
	public static final String PARAM_WSFOLDER ="WsFolder";
	public static final String PARAM_OP ="Op";
	public static final String PARAM_FAULT ="FaultName";
	public static final String PARAM_PORTTYPE ="PortType";
	public static final String PARAM_STATUS ="Status";
	public static final String PARAM_OUTGOING_ATTACHMENTS = "OutgoingAttachments";
	public static final String PARAM_INPUT_MSG_NAME ="InputMsgName";
	public static final String PARAM_OUTPUT_MSG_NAME ="OutputMsgName";
	public static final String PARAM_EXCEPTION ="Exception";
	public static final String PARAM_MESSAGE ="Message";
	public static final String PARAM_MYENDPOINTREF ="MyEndPointRef";
	

	/**
	 * The low seven bits (STATUS_MASK) hold one of the four status codes, and STATUS_VALIDATE is a
	 * separate flag bit. For example, 0x81 & STATUS_MASK gives 1, which is STATUS_WAIT with the
	 * validate bit set.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_TIMEOUT = 2;
	public static final int STATUS_EXCEPTION = 3;
	public static final int STATUS_MASK = 0x007F;
	public static final int STATUS_VALIDATE = 0x0080;

	/**
	 * Paired begin and end markers that delimit attachment content for expansion or as MIME parts.
	 */
	public static final String ATTACH_EXPAND_BEGIN = "<$FN_BEGIN_EXPANDATT>";
	public static final String ATTACH_EXPAND_END = "<$FN_END_EXPANDATT>";
	public static final String ATTACH_MIME_BEGIN = "<$FN_BEGIN_MIMEATT>";
	public static final String ATTACH_MIME_END = "<$FN_END_MIMEATT>";
	public static final String ATTACH_MIME = "MIMEATT";
	public static final String ATTACH_HREF = "href";
	public static final String ATTACH_DOCTITLE = "docTitle";
	public static final String ATTACH_DOCFILENAME = "docFileName";
	public static final String ATTACH_CID = "cid:";
	
	/**
	 * VWWebServicesAdaptor.run compares a step's operation name with QUEUE_OP_INVOKE using equals,
	 * so the case must match exactly.
	 */
	public static final String QUEUE_OP_INVOKE = "Invoke";
	public static final String QUEUE_OP_REPLY = "Reply";

	public static final String NS_URI_SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String NS_URI_SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";
	

}

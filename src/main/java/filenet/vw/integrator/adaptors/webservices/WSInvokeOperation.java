package filenet.vw.integrator.adaptors.webservices;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWString;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSMessage;
import filenet.ws.api.WSOperation;
import filenet.ws.api.WSParam;
import filenet.ws.api.WSPart;
import filenet.ws.api.WSPort;
import filenet.ws.api.WSPortType;
import filenet.ws.utils.P8BPMSoapActionURI;
import filenet.ws.utils.WSConstants;
import filenet.ws.utils.WSEncString;
import filenet.ws.utils.att.IWSAttLoader;
import filenet.ws.utils.att.IWSAttSession;

import java.net.ConnectException;
import java.text.MessageFormat;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WSInvokeOperation extends WSRequestOperation
{
	protected static final String m_className = "WSInvokeOperation"; //$NON-NLS-1$

	protected static String ReplyHeaderTemplate = null;
	protected static String EndPointReferenceTemplate = null;



	public static String _get_FILE_DATE()
	{
	  return "$Date:   15 Mar 2007 15:57:52  $"; //$NON-NLS-1$
	}

	public static String _get_FILE_AUTHOR()
	{
	  return "$Author:   qdang  $"; //$NON-NLS-1$
	}

	public static String _get_FILE_REVISION()
	{
	  return "$Revision:   1.46.2.0  $"; //$NON-NLS-1$
	}

   /**
    * The MessageFormat placeholders are filled in getReplyHeader and invoke. Any change to their
    * order or count must be made in those calls as well.
    */
   static
   {
	   ReplyHeaderTemplate = new StringBuffer(512).append("<ReplyHeader xmlns=\"").append("{0}") //$NON-NLS-1$ //$NON-NLS-2$
																	.append("\">\n<MessageID xmlns=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing") //$NON-NLS-1$ //$NON-NLS-2$
																	.append("\">\n{1}</MessageID><ReplyTo xmlns=\"").append("http://schemas.xmlsoap.org/ws/2003/03/addressing") //$NON-NLS-1$ //$NON-NLS-2$
																	.append("\">\n<Address>{2}/ASyncReply</Address>\n<ReferenceProperties><ReplySOAPAction xmlns=\"").append("{3}") //$NON-NLS-1$ //$NON-NLS-2$
																	.append("\">\n{4}\n</ReplySOAPAction></ReferenceProperties></ReplyTo></ReplyHeader>").toString(); //$NON-NLS-1$

		EndPointReferenceTemplate = new StringBuffer(256).append("<wsa:EndPointReference xmlns:wsa=\"")
																.append("http://schemas.xmlsoap.org/ws/2003/03/addressing").append("\">") //$NON-NLS-1$ //$NON-NLS-2$
																.append("<wsa:Address>{0}</wsa:Address>") //$NON-NLS-1$
																.append("</wsa:EndPointReference>").toString(); //$NON-NLS-1$
   }

	public WSInvokeOperation(
		VWSession PESession,
		IWSAttSession WSAttSession,
		int wsTimeout,
		boolean traceIt,
		String traceFile,
		long traceFileSize,
		long cacheTimeout,
		String listenerURL,
		boolean validateMessages,
		int tIndex)
	{
		super(
			PESession,
			WSAttSession,
			wsTimeout,
			traceIt,
			traceFile,
			traceFileSize,
			cacheTimeout,
			validateMessages,
			tIndex);

		m_listenerURL = listenerURL;
		m_wsLogger.setType(new StringBuffer().append("WS-Request[").append(tIndex).append("] invoke").toString()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Builds the WS-Addressing reply header for an async call. The generic P8 namespace for the
	 * WSDL version fills both namespace slots. The reply address is the listener URL with
	 * "/ASyncReply" appended.
	 */
	protected String getReplyHeader(String replySOAPAction, String wobNum, int WSDLVersion)
	{
		String NS_PREFIX = WSConstants.getWSConstants(WSDLVersion).P8BPM_NS_GENERIC;
		String s = MessageFormat.format(ReplyHeaderTemplate, NS_PREFIX, wobNum, m_listenerURL, NS_PREFIX, replySOAPAction);

		if (logger.isFinest())
			logger.finest("WSInvokeOperation", "getReplyHeader", s); //$NON-NLS-1$ //$NON-NLS-2$

		return s;
	}


	protected void traceData()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("EndPoint=").append(m_endPoint); //$NON-NLS-1$
		buf.append(", portType=").append(m_portType); //$NON-NLS-1$
		buf.append(", op=").append(m_op); //$NON-NLS-1$
		buf.append(", inputmsg=").append(m_inputMsg); //$NON-NLS-1$
		buf.append(", endpointRef=").append(m_endPointRef); //$NON-NLS-1$
		buf.append(", wsFolder=").append(m_wsFolder); //$NON-NLS-1$

		if (logger.isFinest())
			logger.finest("WSInvokeOperation", "traceData", buf.toString()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/*
	 * Invokes the web service described by the step element's parameters,
	 * then stores the result in the step element and saves or dispatches it.
	 *
	 * @param se
	 * 			step element
	 *
	 */
	public void invoke(VWStepElement se) throws VWException
	{
		final String METHOD_NAME = "invoke"; //$NON-NLS-1$

		boolean async = false;
		boolean oneWay = false;
		logger.entering(m_className, METHOD_NAME);

		try
		{
			String soapAction = null;
			String soapAddress = null;

			m_endPoint = (String) se.getParameterValue("WsdlEndPoint");
			m_portType = (String) se.getParameterValue("PortType");
			m_op = (String) se.getParameterValue("Op");
			m_inputMsg = (String) se.getParameterValue("InputMsg");
			m_endPointRef = (String) se.getParameterValue("EndPointRef");
			m_wsFolder = (VWAttachment) se.getParameterValue("WsFolder");
			// The Call Web Service activity lacks these parameters. The failure is logged only,
			// and the message names stay as they were.
			try
			{
				/* if activity is a Call Web Service activity,
				these parameters will not be available */
				m_inputMsgName = (String) se.getParameterValue("InputMsgName");
				m_outputMsgName = (String) se.getParameterValue("OutputMsgName");
			}
			catch (Throwable t)
			{
				logger.throwing(m_className, METHOD_NAME, t);
			}

			if (logger.isFinest())
				traceData();

			if ((m_endPoint == null) || (m_portType == null) || (m_op == null))
				throw new VWException(
					"qws.WSOperations.missingParams",
					"Missing required parameters."); //$NON-NLS-1$ //$NON-NLS-2$

			String wfName = se.getWorkflowName();
			String wfNum = se.getWorkflowNumber();
			String wobNum = se.getWorkObjectNumber();
			m_wsLogger.append(
				"EndPoint").append("=").append(m_endPoint).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"PortType").append("=").append(m_portType).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"Operation").append("=").append(m_op).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"InputMsgName").append("=").append(m_inputMsgName).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"OutputMsgName").append("=").append(m_outputMsgName).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"WorkflowName").append("=").append(wfName).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"WorkflowNumber").append("=").append(wfNum).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"WorkObjectNumber").append("=").append(wobNum).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"Initial InputMsg").append("=").append(m_inputMsg).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			//
			// Ignore the WS Folder if it's not of the expected type.
			//
			if ((m_wsFolder != null)
				&& (m_wsFolder.getType() == VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED))
			{
				m_wsFolder = null;
			}
			else if (
				(m_wsFolder != null)
					&& (m_wsFolder.getType() != VWAttachmentType.ATTACHMENT_TYPE_FOLDER))
			{
				logger.warning(
					m_className,
					METHOD_NAME,
					new StringBuffer()
						.append(
							"WSFolder is not defined.  Attachment operations will be ignored for ") //$NON-NLS-1$
					.append(
				wfName).append(":").append(
						wobNum)
						.toString());
				m_wsFolder = null;
			}

			String soapHeaders = null;
			String wsdlEndPoint = m_endPoint;

			// Check for SOAP headers or EndpointReference Information.
			if ((m_endPointRef != null) && (m_endPointRef.length() > 0))
			{
				m_wsLogger.append("Initial EndPointRef=") //$NON-NLS-1$
					.append(m_endPointRef)
					.eoln();

				// Decode the EndPointRef
				m_endPointRef = WSEncString.Decode(m_endPointRef, wfNum);
				VWXMLWrapper endpointRef_doc = null;
				try
				{
					endpointRef_doc = new VWXMLWrapper(m_endPointRef);
				}
				catch (Exception e)
				{
					VWException vwe =
						new VWException(
							"qws.WSOperations.invalidEndPointRef",
							"Invalid F_EndPointRefXXX. {0}",
							e.getMessage());

					logger.throwing(m_className, METHOD_NAME, vwe);
					throw vwe;
				}

				// Extract the SOAP Address value.
				soapAddress =
					VWXMLWrapper.getNodeValue(
						endpointRef_doc.getRootNode(),
						"Address");

				//
				// The children of <ReferenceProperties> are sent as SOAP headers.
				//
				Node refPropsNode =
					VWXMLWrapper.getNodeNamed(
						endpointRef_doc.getRootNode(),
						"ReferenceProperties");
				// Every child of ReferenceProperties, including whitespace text nodes, is
				// serialized. The result is trimmed, and an empty result leaves soapHeaders null.
				if (refPropsNode != null)
				{
					NodeList nodeList = refPropsNode.getChildNodes();
					int nNodes = (nodeList == null) ? 0 : nodeList.getLength();
					if (nNodes > 0)
					{
						StringBuffer buf = new StringBuffer();
						for (int k = 0; k < nNodes; k++)
							buf.append(endpointRef_doc.toXML(nodeList.item(k)));
						soapHeaders =
							(buf.length() > 0) ? buf.toString().trim() : null;
					}

					if (soapHeaders != null && logger.isFinest())
					{
						logger.finest(
							m_className,
							METHOD_NAME,
							"soapHeaders=" + soapHeaders); //$NON-NLS-1$
					}
				}
				wsdlEndPoint =
					VWXMLWrapper.getNodeValue(
						endpointRef_doc.getRootNode(),
						"WSDLEndPoint");

				// A missing or blank WSDLEndPoint in the reference keeps the step's WsdlEndPoint.
				if (wsdlEndPoint == null || wsdlEndPoint.trim().length() == 0)
					wsdlEndPoint = m_endPoint;
			}

			// Get the web service definition document.
			WSDefinition m_definition = null;
			// The WSDL named inside the EndPointRef is tried first. If it fails and differs from
			// the step's WsdlEndPoint, that endpoint is tried once more. m_endPoint is only
			// overwritten after a successful load from the EndPointRef location.
			try
			{
				m_definition = getWSDLDefinition(wsdlEndPoint);
				m_endPoint = wsdlEndPoint; // we are good
			}
			catch (Exception we)
			{
				logger.throwing(m_className, METHOD_NAME, we);
				// if wsdlEndPoint is the same as endPoint
				if (wsdlEndPoint.equals(m_endPoint))
					throw we;
				wsdlEndPoint = m_endPoint;
				try
				{
					if (logger.isFinest())
						logger.finest(
							m_className,
							METHOD_NAME,
							"Let's try " + m_endPoint); //$NON-NLS-1$
					m_definition = getWSDLDefinition(wsdlEndPoint);
				}
				// fine. we tried
				catch (Exception we2)
				{
					logger.throwing(m_className, METHOD_NAME, we2);
					throw we2;
				}
			}

			m_wsLogger.append("Using WSDLEndPoint=") //$NON-NLS-1$
				.append(m_endPoint)
				.eoln();

			// Get the port and webservice binding information
			WSPort m_port = m_definition.getDefaultPort(m_portType);
			WSBindingOperation SOAPOp =
				m_port.getBindingOperation(m_op, m_inputMsgName, m_outputMsgName);

			if (SOAPOp == null)
			{
				VWException vwex =
					new VWException(
						"qws.WSOperations.noSOAPOp",
						"Cannot find binding operation for op={0}, port={1}, service={2}.",
						m_op,
						m_portType,
						m_endPoint);
				logger.throwing(m_className, METHOD_NAME, vwex);
				throw vwex;
			}
			if (!SOAPOp.isSoapBinding())
			{
				VWException vwex =
					new VWException(
						"qws.WSOperations.unsupportedBinding",
						"Unsupported binding."); //$NON-NLS-1$ //$NON-NLS-2$

				logger.throwing(m_className, METHOD_NAME, vwex);
				throw vwex;
			}
			// get the soapAction

			soapAction = SOAPOp.getSoapAction();
			if (logger.isFinest())
				logger.finest(m_className, METHOD_NAME, "soapAction=" + soapAction); //$NON-NLS-1$

			if (soapAction == null)
				soapAction = ""; //$NON-NLS-1$

			P8BPMSoapActionURI soapActionURI = null;
			String replyHeader = null;

			WSPortType m_wsPortType = m_definition.getPortType(m_portType);
			WSOperation m_wsop =
				m_wsPortType.getOperation(m_op, m_inputMsgName, m_outputMsgName);

			// An operation with no output message is sent one-way. Async is true whenever an
			// output message or a fault list exists, so any two-way operation takes the async
			// reply path.
			oneWay = (m_wsop.getOutMessage() == null);

			// If the SOAP action cannot be parsed as a P8BPMSoapActionURI, the exception is
			// swallowed. In that case async stays false and no reply header is built, so the call
			// runs synchronously.
			try
			{
				soapActionURI = new P8BPMSoapActionURI(soapAction);
				async =
					((m_wsop.getOutMessage() != null)
						|| (m_wsop.getFaults() != null));
				if (logger.isFinest())
					logger.finest(
						m_className,
						METHOD_NAME,
						"async=" + new Boolean(async).toString());

				if (async)
				{
					m_wsLogger.setType(
						new StringBuffer().append("WS-Request[").append(
							m_tIndex).append("] invoke-async-reply").toString()); //$NON-NLS-1$ //$NON-NLS-2$

					if (m_wsFolder != null)
					{
						soapActionURI.setWsFolderId(m_wsFolder.getId());
						soapActionURI.setWsLibraryId(m_wsFolder.getLibraryName());
					}
					// The reply is routed back by work object number and isolated region. The
					// folder ids are set first so they are carried inside the reply SOAP action.
					soapActionURI.setReply(wobNum, m_PESession.getIsolatedRegion());
					replyHeader =
						getReplyHeader(
							soapActionURI.toStringEx(),
							wobNum,
							soapActionURI.getWSDLVersion());
				}
			}
			catch (Exception e)
			{
				if (logger.isFinest())
					logger.finest(
						m_className,
						METHOD_NAME,
						"not our soapAction. ex=" + e.getMessage());
			}

			// With no EndPointRef supplied, one is built from the port's endpoint address and
			// written back to the step. Later steps then see the address that was actually used.
			if ((m_endPointRef == null) || (m_endPointRef.trim().length() == 0))
			{
				soapAddress = m_port.getEndpoint();
				m_endPointRef =
					MessageFormat.format(EndPointReferenceTemplate, soapAddress);

				if (logger.isFinest())
					logger.finest(
						m_className,
						METHOD_NAME,
						"Setting EndPointRef=" + m_endPointRef);
				se.setParameterValue("EndPointRef", m_endPointRef, true); //$NON-NLS-1$
			}

			// An EndPointRef that carries no Address still falls back to the port endpoint. This
			// means soapAddress is never left empty unless the port endpoint itself is empty.
			if ((soapAddress == null) || (soapAddress.trim().length() == 0))
				soapAddress = m_port.getEndpoint();

			if (logger.isFinest())
				logger.finest(
					m_className,
					METHOD_NAME,
					"soapAddress=" + soapAddress); //$NON-NLS-1$

			// Get the binding style (rpc or document)
			String soapStyle = SOAPOp.getSoapStyle();

			getNameSpaces(m_definition); //This takes care of some setup stuff

			boolean isDocument = soapStyle.equals("document"); //$NON-NLS-1$

			// Verify that the input message contains inline attachments
			// (if attachments exist for the parent workflow).
			checkInlineAttachments();

			//
			// Decode the input message.
			//
			m_inputMsg = WSEncString.Decode(m_inputMsg, wfNum);

			// For RPC style, binding information is added to the input message. Output accessors
			// are named operation plus part name, for example op "getQuote" with part "price"
			// gives "getQuoteprice".
			if (!isDocument)
			{
				if (m_inputMsg != null)
					m_inputMsg = SOAPOp.addedBindingInfoToInParam(m_inputMsg);

				//
				// Determine the accessors for extracting RPC output msgs
				//
				WSMessage SOAPOutMsg =
					m_definition
						.getOperation(m_portType, m_op, m_inputMsgName, m_outputMsgName)
						.getOutMessage();

				if (SOAPOutMsg != null)
				{
					WSPart[] parts = SOAPOutMsg.getParts();
					int nParts = (parts == null) ? 0 : parts.length;
					if (nParts > 0)
					{
						m_rpcOutMsgParts = new String[nParts];
						m_rpcOutAccessors = new String[nParts];
						for (int i = 0; i < nParts; i++)
						{
							m_rpcOutMsgParts[i] = parts[i].getPart().getName();
							m_rpcOutAccessors[i] = m_op + m_rpcOutMsgParts[i];
						}

						if (logger.isFinest())
							logger.finest(
								m_className,
								METHOD_NAME,
								new StringBuffer(256)
									.append("RPC accessors = ") //$NON-NLS-1$
									.append(Logger.asString(m_rpcOutAccessors))
									.append("\nRPC out parts = ") //$NON-NLS-1$
									.append(Logger.asString(m_rpcOutMsgParts))
									.toString());
					}
				}
			}

			String bindingInputNS =
				SOAPOp.getBindingInput().getSoapBodyNamespace();
			// In the absence of the binding input namespace, the enclosing
			// message element should be placed in the target namespace.
			if (bindingInputNS == null || bindingInputNS.trim().length() == 0)
			{
				bindingInputNS =
					m_wsDefinition.getNamespacePrefix(
						m_wsDefinition.getTargetNameSpace());
			}

			if (logger.isFinest())
				logger.finest(
					m_className,
					METHOD_NAME,
					"bindingInputNS=" + bindingInputNS);

			//
			//Handle 0 or more parameters (no parameters is o.k.)
			//
			WSMessage SOAPMsg =
					m_definition.getOperation(
						m_portType,
						m_op, m_inputMsgName, m_outputMsgName).getInMessage();
				// An empty input message is an error only when the input message declares at least
				// one parameter. An operation with no parameters may be invoked with no input.
				if (SOAPMsg != null)
				{
					WSParam[] inParams = SOAPMsg.getParamList();
					if (inParams != null && inParams.length > 0)
					{
						// if the input parameter is empty
						if (m_inputMsg == null
							|| m_inputMsg.trim().length() == 0)
						{
							throw new VWException(
								"qws.WSOperations.missingInputMessage",
								"The input parameter is empty for method {0} of {1}.",
								m_op,
								m_endPoint);
						}
					}
				}

			IWSAttLoader[] docs = (new MIMEHandler(SOAPMsg, SOAPOp, true)).getDocs();
			
			// Bit 0x80 of the status enables message validation.
			Integer v = (Integer) se.getParameterValue("Status");
			if (v != null)
				m_validateMessages = (v.intValue() & WSConst.STATUS_VALIDATE) > 0;

			// Validation runs only for document style with no MIME attachments and a definition
			// that asks for schema validation. The Status bit can only narrow validation here,
			// never widen it. An empty input message is never validated.
			m_validateMessages =
				m_validateMessages && isDocument && docs == null && m_definition.getValidateUsingSchema();
			if (m_validateMessages)
				if (m_inputMsg != null && m_inputMsg.trim().length() > 0)
					validateMessage(m_definition);

			AxisCall axisCall = new AxisCall();
			axisCall.invokeSOAPViaSAAJ(
				this,
				soapAction,
				soapAddress,
				soapHeaders,
				replyHeader,
				isDocument,
				oneWay,
				bindingInputNS,
				docs);
		}
		catch (Throwable t)
		{
			logger.throwing(m_className, METHOD_NAME, t);
			// A NullPointerException is reported under the fault name "VWException" rather than
			// its class name. Every failure message is prefixed with the client name.
			if(t instanceof NullPointerException){
				m_fault = "VWException";
				m_outputMsg = WSRequestOperation.getClientName()+"NullPointerException";
			}
			else {
				m_fault = t.getClass().getName();
				m_outputMsg = WSRequestOperation.getClientName()+m_fault+" "+t.getMessage();
			}
			m_wsLogger.append(
				"Fault").append("=").append(m_fault).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"Detail").append("=").append(m_outputMsg).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			// A connection failure is reported as status 2 so its message can be shown as is. Any
			// other exception is STATUS_EXCEPTION.
			if (t instanceof ConnectException)
			{
				//This will have its details as the message,
				//and can be reported as such
				m_status = 2;
			}
			else
			{
				//This is really an error
				m_status = WSConst.STATUS_EXCEPTION;
			}
		}

		// Status still at its initial value: no exception was caught above
		if (m_status == -1)
		{
			if (logger.isFinest())
				logger.finest(m_className, METHOD_NAME, "checking soap fault.."); //$NON-NLS-1$

			//SOAP Fault occurs only if it was not set in the exception catch statement
			if (m_fault != null && m_fault.length() > 0)
			{
				m_wsLogger.append(
					"Fault").append("=").append(m_fault).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
				m_wsLogger.append(
					"Detail").append("=").append(m_outputMsg).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
				m_status = WSConst.STATUS_EXCEPTION;
			}
			else if (async)
			{
				m_status = WSConst.STATUS_WAIT;
			}
			else
			{
				m_status = WSConst.STATUS_OK;
			}
		}

		m_wsLogger.append(
			"Status").append("=").append(Integer.toString(m_status)).eoln(); //$NON-NLS-1$
		//set output parameters
		se.setParameterValue("OutputMsg", m_outputMsg, true); //$NON-NLS-1$
		se.setParameterValue("FaultName", m_fault, true); //$NON-NLS-1$
		se.setParameterValue("Status", new Integer(m_status), true);

		m_wsLogger.println(null);

		// Only an async call that completed cleanly (STATUS_WAIT) is saved and left in place to wait
		// for the reply. Every other outcome, including faults and connection failures, is
		// dispatched. A failed save or dispatch is only logged as a warning and never thrown to
		// the caller.
		if (async && m_status == WSConst.STATUS_WAIT)
		{
			if (logger.isFinest())
				logger.finest(m_className, METHOD_NAME, "Calling doSave(true)");
			try
			{
				se.doSave(true);
			}
			catch (Throwable tS)
			{
				logger.throwing(m_className, METHOD_NAME, tS);
				String s =
					new VWString(
						"qws.WSOperations.DoSaveFailed",
						"Unable to save the step element, exception={0}") //$NON-NLS-1$
		.toString(tS.getLocalizedMessage());
				logger.warning(m_className, METHOD_NAME, s);
			}
		}
		else
		{
			if (logger.isFinest())
				logger.finest(m_className, METHOD_NAME, "Calling doDispatch");
			try
			{
				se.doDispatch();
			}
			catch (Throwable tD)
			{
				logger.throwing(m_className, METHOD_NAME, tD);
				String s =
					new VWString(
						"qws.WSOperations.DoDispatchFailed",
						"Unable to dispatch the step element, exception={0}") //$NON-NLS-1$
		.toString(tD.getLocalizedMessage());
				logger.warning(m_className, METHOD_NAME, s);
			}
		}
		logger.exiting(m_className, METHOD_NAME);
	}

	/**
	 * A test invocation with no step element. There is no EndPointRef, no folder, no async reply,
	 * no validation and no attachments. The status is logged but never written anywhere and no
	 * save or dispatch happens.
	 */
	public void invokeTest(
		String endPoint,
		String portType,
		String operation,
		String inputMsg)
		throws VWException
	{
		final String METHOD_NAME = "invokeTest"; //$NON-NLS-1$

		logger.entering(m_className, METHOD_NAME);

		try
		{
			String soapAction = null;
			String soapAddress = null;
			String soapHeaders = null;

			m_endPoint = endPoint;
			m_portType = portType;
			m_op = operation;
			m_inputMsg = inputMsg;
			m_endPointRef = null;
			m_wsFolder = null;

			if (logger.isLoggable(Level.FINEST))
				traceData();

			// These are the same required inputs as invoke. A null value is reported through the
			// catch below rather than thrown.
			if ((m_endPoint == null) || (m_portType == null) || (m_op == null))
				throw new VWException(
					"qws.WSOperations.missingParams",
					"Missing required parameters."); //$NON-NLS-1$ //$NON-NLS-2$

			m_wsLogger.append(
				"EndPoint").append("=").append(m_endPoint).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"PortType").append("=").append(m_portType).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"Operation").append("=").append(m_op).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"Initial InputMsg").append("=").append(m_inputMsg).eoln(); //$NON-NLS-1$ //$NON-NLS-2$

			// Get the web service definition document.
			WSDefinition m_definition = null;
			try
			{
				m_definition = getWSDLDefinition(m_endPoint);
			}
			catch (Exception we)
			{
				logger.throwing(m_className, METHOD_NAME, we);
				throw we;
			}

			// Get the port and webservice binding information
			WSPort m_port = m_definition.getDefaultPort(m_portType);
			WSBindingOperation SOAPOp =
				m_port.getBindingOperation(m_op, m_inputMsgName, m_outputMsgName);

			if (SOAPOp == null)
			{
				VWException vwex =
					new VWException(
						"qws.WSOperations.noSOAPOp",
						"Cannot find binding operation for op={0}, port={1}, service={2}.", //$NON-NLS-1$
			m_op,
						m_portType,
						m_endPoint);
				logger.throwing(m_className, METHOD_NAME, vwex);
				throw vwex;
			}
			if (!SOAPOp.isSoapBinding())
			{
				VWException vwex =
					new VWException(
						"qws.WSOperations.unsupportedBinding",
						"Unsupported binding."); //$NON-NLS-1$ //$NON-NLS-2$

				logger.throwing(m_className, METHOD_NAME, vwex);
				throw vwex;
			}
			// get the soapAction

			soapAction = SOAPOp.getSoapAction();
			if (logger.isFinest())
				logger.finest(m_className, METHOD_NAME, "soapAction=" + soapAction); //$NON-NLS-1$

			if (soapAction == null)
				soapAction = ""; //$NON-NLS-1$

			WSPortType m_wsPortType = m_definition.getPortType(m_portType);
			m_wsPortType.getOperation(m_op, m_inputMsgName, m_outputMsgName);

			if (soapAddress == null)
				soapAddress = m_port.getEndpoint();

			if (logger.isFinest())
				logger.finest(
					m_className,
					METHOD_NAME,
					"soapAddress=" + soapAddress); //$NON-NLS-1$

			// Get the binding style (rpc or document)
			String soapStyle = SOAPOp.getSoapStyle();

			getNameSpaces(m_definition); //This takes care of some setup stuff

			boolean isDocument = soapStyle.equals("document"); //$NON-NLS-1$

			// The binding info step is always skipped in test mode, so the input message is sent
			// exactly as given.
			if (!isDocument)
			{
				// Binding info is not added to the input message here.
				boolean skipIt = true;
				if (skipIt != true && m_inputMsg != null)
					m_inputMsg = SOAPOp.addedBindingInfoToInParam(m_inputMsg);

				//
				// Determine the accessors for extracting RPC output msgs
				//
				WSMessage SOAPOutMsg =
					m_definition
						.getOperation(
							m_portType,
							m_op,
							m_inputMsgName,
							m_outputMsgName)
						.getOutMessage();

				if (SOAPOutMsg != null)
				{
					WSPart[] parts = SOAPOutMsg.getParts();
					int nParts = (parts == null) ? 0 : parts.length;
					if (nParts > 0)
					{
						m_rpcOutMsgParts = new String[nParts];
						m_rpcOutAccessors = new String[nParts];
						for (int i = 0; i < nParts; i++)
						{
							m_rpcOutMsgParts[i] = parts[i].getPart().getName();
							m_rpcOutAccessors[i] = m_op + m_rpcOutMsgParts[i];
						}

						if (logger.isFinest())
							logger.finest(
								m_className,
								METHOD_NAME,
								new StringBuffer(256)
									.append("RPC accessors = ") //$NON-NLS-1$
									.append(Logger.asString(m_rpcOutAccessors))
									.append("\nRPC out parts = ") //$NON-NLS-1$
									.append(Logger.asString(m_rpcOutMsgParts))
									.toString());
					}
				}
			}

			String bindingInputNS =
				SOAPOp.getBindingInput().getSoapBodyNamespace();
			// In the absence of the binding input namespace, the enclosing
			// message element should be placed in the target namespace.
			if (bindingInputNS == null || bindingInputNS.trim().length() == 0)
			{
				bindingInputNS =
					m_wsDefinition.getNamespacePrefix(
						m_wsDefinition.getTargetNameSpace());
			}

			if (logger.isFinest())
				logger.finest(
					m_className,
					METHOD_NAME,
					"bindingInputNS=" + bindingInputNS);

			AxisCall axisCall = new AxisCall();
			axisCall.invokeSOAPViaSAAJ(
				this,
				soapAction,
				soapAddress,
				soapHeaders,
				null,
				isDocument,
				false,
				bindingInputNS,
				null);

		}
		catch (Throwable t)
		{
			logger.throwing(m_className, METHOD_NAME, t);
			if(t instanceof NullPointerException){
				// This fault name is spelled differently from the one used in invoke.
				m_fault = "VWExceptiion";
				m_outputMsg = "NullPointerException";
			}
			else {
				m_fault = t.getClass().getName();
				m_outputMsg = t.getMessage();
			}
			m_wsLogger.append(
				"Fault").append("=").append(m_fault).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			m_wsLogger.append(
				"Detail").append("=").append(m_outputMsg).eoln(); //$NON-NLS-1$ //$NON-NLS-2$
			if (t instanceof ConnectException)
			{
				//This will have its details as the message,
				//and can be reported as such
				m_status = 2;
			}
			else
			{
				//This is really an error
				m_status = WSConst.STATUS_EXCEPTION;
			}
		}

		m_wsLogger.append(
			"Status").append("=").append(Integer.toString(m_status)).eoln(); //$NON-NLS-1$
		//set status and return
		m_wsLogger.println(null);
		logger.exiting(m_className, METHOD_NAME);
	}
}

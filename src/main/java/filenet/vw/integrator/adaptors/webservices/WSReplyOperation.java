/*
 * Builds and sends a SOAP reply for a workflow step to the address given in the step's reply
 * endpoint reference. It reads the endpoint reference, port type, operation, message and fault
 * name from the step's parameters, resolves the binding operation and output message from the
 * WSDL, optionally validates the message, and posts it through SAAJ with the reply header. Any
 * failure during that work is caught and recorded in the step's Exception and Status parameters
 * instead of being thrown. The step is then dispatched.
 */
package filenet.vw.integrator.adaptors.webservices;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWString;
import filenet.vw.base.VWXMLWrapper;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSMessage;
import filenet.ws.api.WSPort;
import filenet.ws.utils.WSEncString;
import filenet.ws.utils.att.IWSAttLoader;
import filenet.ws.utils.att.IWSAttSession;

import java.net.ConnectException;

import org.w3c.dom.Node;

/**
 * Runs the reply direction on the inherited request-operation fields and helpers: WSDL lookup,
 * namespace capture, validation and the SAAJ call.
 */
public class WSReplyOperation extends WSRequestOperation {
	static public String _get_FILE_DATE() {
		return "$Date:   01 Mar 2007 19:09:28  $";
	}

	static public String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $";
	}

	static public String _get_FILE_REVISION() {
		return "$Revision:   1.26.1.1  $";
	}

	protected final static String m_className = "WSReplyOperation";

	public WSReplyOperation(VWSession PESession, IWSAttSession WSAttSession, int wsTimeout, boolean traceIt,
			String traceFile, long traceFileSize, long cacheTimeout, boolean validateMessage, int tIndex) {
		super(PESession, WSAttSession, wsTimeout, traceIt, traceFile, traceFileSize, cacheTimeout, validateMessage,
				tIndex);
		// Labels this instance's trace with its index, so tIndex 3 gives "WS-Request[3] reply".
		m_wsLogger.setType("WS-Request[" + tIndex + "] reply");
	}

	/**
	 * Throws at once if se is null, before any field is touched; otherwise only a failure in the
	 * finally block or in doDispatch escapes, and every other error ends up as Exception and
	 * Status values on the step.
	 */
	public void reply(VWStepElement se) throws VWException {
		if (se == null) {
			throw new VWException("qws.WSOperations.nullStepElement", "Step element is null");
		}

		try {
			WSRequestOperation.logger.entering(m_className, "reply");

			String soapAction = null;
			String soapAddress = null;
			String replyHeader = null;
			String wfNum = se.getWorkflowNumber();

			// Get the end point reference from the queue
			String m_endPointRef = (String) se.getParameterValue("MyEndPointRef");
			if (m_endPointRef != null) {
				WSRequestOperation.logger.finest(m_className, "reply", "MyEndPointRef=" + m_endPointRef);

				// Parse the endpoint reference document
				VWXMLWrapper endpointRef_doc = new VWXMLWrapper(m_endPointRef);
				// Get the end point, soap address and soap action from the endpoint reference
				m_endPoint = VWXMLWrapper.getNodeValue(endpointRef_doc.getRootNode(), "Address");

				// The endpoint reference holds the WSDL endpoint in its root Address, and the SOAP
				// address and action in ReferenceProperties/ReplyHeader/ReplyTo and that element's
				// own ReferenceProperties.
				Node refPropsNode = VWXMLWrapper
						.getNodeNamed(endpointRef_doc.getRootNode(), "ReferenceProperties");
				Node nReplyHeader = VWXMLWrapper.getNodeNamed(refPropsNode, "ReplyHeader");

				Node nReplyTo = VWXMLWrapper.getNodeNamed(nReplyHeader, "ReplyTo");
				soapAddress = VWXMLWrapper.getNodeValue(nReplyTo, "Address");
				Node nReplyToRefProps = VWXMLWrapper.getNodeNamed(nReplyTo, "ReferenceProperties");
				soapAction = VWXMLWrapper.getNodeValue(nReplyToRefProps, "ReplySOAPAction");

				// The whole ReplyHeader element, serialized back to XML, becomes the header passed
				// to the SOAP call below.
				replyHeader = endpointRef_doc.toXML(nReplyHeader);

				WSRequestOperation.logger.finest(m_className, "reply", "soapAddress=" + soapAddress);
				WSRequestOperation.logger.finest(m_className, "reply", "soapAction=" + soapAction);
				WSRequestOperation.logger.finest(m_className, "reply", "replyHeader=" + replyHeader);
			}

			// Get the information for reply
			m_portType = (String) se.getParameterValue("PortType");
			m_op = (String) se.getParameterValue("Op");
			m_inputMsg = (String) se.getParameterValue("Message");
			m_fault = (String) se.getParameterValue("FaultName");

			// A failure reading these optional names is only logged, and the fields keep whatever
			// they held; they are used with m_op to choose the binding operation.
			try {
				m_inputMsgName = (String) se.getParameterValue("InputMsgName");
				m_outputMsgName = (String) se.getParameterValue("OutputMsgName");
			} catch (Throwable t) {
				WSRequestOperation.logger.throwing(m_className, "reply", t);
			}

			// Without MyEndPointRef, soapAddress and soapAction stay null, so this check throws; a
			// reply needs either a message or a fault name, not both.
			if ((soapAddress == null) ||
					(soapAction == null) ||
					(m_endPoint == null) ||
					(m_portType == null) ||
					(m_op == null) ||
					((m_inputMsg == null) && (m_fault == null))) { // Fault case
				VWException vwex = new VWException("qws.WSOperations.missingParams", "Missing required parameters.");
				WSRequestOperation.logger.throwing(m_className, "reply", vwex);
				throw vwex;
			}

			m_wsLogger.append("EndPoint=").append(m_endPoint).eoln();
			m_wsLogger.append("PortType=").append(m_portType).eoln();
			m_wsLogger.append("Operation=").append(m_op).eoln();
			m_wsLogger.append("InputMsgName=").append(m_inputMsgName).eoln();
			m_wsLogger.append("OutputMsgName=").append(m_outputMsgName).eoln();
			m_wsLogger.append("WorkflowName=").append(se.getWorkflowName()).
					eoln();
			m_wsLogger.append("WorkflowNumber=").append(wfNum).eoln();
			m_wsLogger.append("WorkObjectNumber=").append(
					se.getWorkObjectNumber()).eoln();
			m_wsLogger.append("Initial InputMsg=").append(m_inputMsg).eoln();

			// Get WSDL definition and soapop
			WSDefinition m_definition = getWSDLDefinition(m_endPoint);
			WSPort m_port = m_definition.getDefaultPort(m_portType);
			// A null result means no binding matches the operation and message names, and this is
			// reported as noSOAPOp.
			WSBindingOperation SOAPOp = m_port.getBindingOperation(m_op, m_inputMsgName, m_outputMsgName);

			if (SOAPOp == null) {
				VWException vwex = new VWException("qws.WSOperations.noSOAPOp",
						"Cannot find binding operation for op={0}, port={1}, service={2}.",
						m_op, m_portType, m_endPoint);
				WSRequestOperation.logger.throwing(m_className, "reply", vwex);
				throw vwex;
			}

			// Find and save namespaces of the definition
			getNameSpaces(m_definition);

			boolean isDocument = true;
			checkInlineAttachments();
			m_inputMsg = WSEncString.Decode(m_inputMsg, wfNum);
			// The operation's output message defines the reply, and the MIME handler built from it
			// yields attachment loaders, or null when there are none.
			WSMessage SOAPMsg = m_definition.getOperation(m_portType, m_op, m_inputMsgName, m_outputMsgName)
					.getOutMessage();

			MIMEHandler mh = new MIMEHandler(SOAPMsg, SOAPOp, false);
			IWSAttLoader[] docs = mh.getDocs();

			// The 0x80 bit of the Status field overrides the validation flag
			Integer v = (Integer) se.getParameterValue("Status");
			if (v != null) {
				// Any other Status value without the STATUS_VALIDATE bit turns validation off,
				// whatever the constructor flag was.
				m_validateMessages = (v & WSConst.STATUS_VALIDATE) > 0;
			}
			// !!! MIME invoke does not support validation !!!
			m_validateMessages = ((m_validateMessages) && (docs == null) && m_definition.getValidateUsingSchema());
			// Validation runs only for a normal reply; a non-empty fault name skips it.
			if (m_validateMessages && ((m_fault == null) || (m_fault.length() == 0))) {
				validateMessage(m_definition);
			}

			new AxisCall().invokeSOAPViaSAAJ(this, soapAction, soapAddress, null, replyHeader, true, false, null, docs);
		} catch (Throwable t) {
			WSRequestOperation.logger.throwing(m_className, "reply", t);

			// Keeps the fault text within 256 characters: a 300-character text is cut to 253 and
			// "..." is appended, giving 256.
			StringBuffer errbuf = new StringBuffer();
			errbuf.append(t.getClass().getName()).append(", ").append(t.getLocalizedMessage());
			if (errbuf.length() > 256) {
				errbuf.setLength(253);
				errbuf.append("...");
			}
			m_fault = errbuf.toString();
			m_outputMsg = WSRequestOperation.getClientName() + t.getClass().getName() + " " + t.getMessage();
			// A connection failure gets status 2; every other failure gets STATUS_EXCEPTION.
			if (t instanceof ConnectException) {
				m_status = 2;
			} else {
				m_status = WSConst.STATUS_EXCEPTION;
			}

			m_wsLogger.append("Fault=").append(m_fault).eoln();
			m_wsLogger.append("Real Exception Message=").append(m_outputMsg).
					eoln();
		} finally {
			// A status still at -1 becomes STATUS_OK and no Exception value is written; any other
			// status writes m_fault to Exception.
			if (m_status == -1) {
				m_status = WSConst.STATUS_OK; // replace -1 by 0
			} else {
				se.setParameterValue("Exception", m_fault, true);
			}

			se.setParameterValue("Status", new Integer(m_status), true);

			m_wsLogger.println(null);
		}

		// The catch absorbs every Throwable, so the step is still dispatched with its Exception
		// and Status set after a failed reply.
		try {
			se.doDispatch();
		} catch (VWException tD) {
			WSRequestOperation.logger.throwing(m_className, "reply", tD);
			String s = new VWString(
					"filenet.vw.integrator.adaptors.webservices.WSInvoke.DoDispatchFailed",
					"Unable to dispatch the step element, exception={0}")
					.toString(tD.getLocalizedMessage());

			WSRequestOperation.logger.warning(m_className, "reply", s);
			throw tD;
		}

		WSRequestOperation.logger.exiting(m_className, "reply");
	}

}

package filenet.ws.api;

import filenet.ws.utils.WSConstants;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.mime.MIMEContent;
import javax.wsdl.extensions.mime.MIMEMultipartRelated;
import javax.wsdl.extensions.mime.MIMEPart;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPFault;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Builds a WSDL definition (document/literal SOAP binding) step by step: schemas, messages,
 * port types with their operations, bindings, services and ports. Messages take their parts
 * from a schema element or from a list of workflow parameters; the parameter types map to XML
 * Schema types and to the predefined types of the given WSConstants.
 */
public class WSDefinitionBuilder
{
	private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
	private static final String SOAP_HTTP = "http://schemas.xmlsoap.org/soap/http";

	private Definition m_definition = null;
	private ExtensionRegistry m_registry = null;
	private WSConstants m_wsConstants = null;
	private String m_targetNamespace = null;
	private Document m_doc = null;
	private Hashtable m_schemas = new Hashtable();
	private Element m_generatedSchema = null;

	public WSDefinitionBuilder(String name, String targetNamespace, String description) throws Exception
	{
		// Without WSConstants there is no fnpe prefix and no predefined schema. Predefined
		// elements and array types then fall back to the XSD or target namespace.
		this(name, null, targetNamespace, description);
	}

	public WSDefinitionBuilder(String name, WSConstants wsConstants, String targetNamespace, String description) throws Exception
	{
		WSDLFactory factory = WSDLFactory.newInstance();
		m_definition = factory.newDefinition();
		m_registry = factory.newPopulatedExtensionRegistry();
		m_definition.setExtensionRegistry(m_registry);
		m_wsConstants = wsConstants;
		m_targetNamespace = targetNamespace;
		// QName rejects a null local part, so a null name becomes "".
		m_definition.setQName(new QName(targetNamespace, name == null ? "" : name));
		m_definition.setTargetNamespace(targetNamespace);
		m_definition.addNamespace("tns", targetNamespace);
		m_definition.addNamespace("xsd", XSD_NS);
		m_definition.addNamespace("wsdl", "http://schemas.xmlsoap.org/wsdl/");
		m_definition.addNamespace("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
		m_definition.addNamespace("mime", "http://schemas.xmlsoap.org/wsdl/mime/");
		// Types are created up front, so addToTypes can always use getTypes().
		m_definition.setTypes(m_definition.createTypes());
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness keeps getLocalName usable when scanning schema children.
		dbf.setNamespaceAware(true);
		// Every DOM node the builder creates belongs to this document. Nodes parsed elsewhere are
		// imported into it first.
		m_doc = dbf.newDocumentBuilder().newDocument();
		if (description != null)
			m_definition.setDocumentationElement(createDocumentation(description));
		if (m_wsConstants != null)
		{
			m_definition.addNamespace("fnpe", m_wsConstants.P8BPM_NS_GENERIC);
			// The predefined schema is added without a name, so getElementNames and named
			// addMessage calls never see it. Its elements are reached with a null schema name.
			addSchema(null, m_wsConstants.P8BPM_PREDEFINED_SCHEMA);
		}
	}

	/**
	 * Marks the definition to be validated against its schemas, in its documentation element
	 * (appinfo/fnpe validateUsingSchema="1").
	 */
	public void setValidateUsingSchema(boolean bValidate)
	{
		// Each call appends another appinfo element, and earlier ones stay.
		Element docEl = m_definition.getDocumentationElement();
		if (docEl == null)
		{
			docEl = createDocumentation(null);
			m_definition.setDocumentationElement(docEl);
		}
		Element appinfo = m_doc.createElement("appinfo");
		Element fnpe = m_doc.createElement("fnpe");
		fnpe.setAttribute("validateUsingSchema", bValidate ? "1" : "0");
		appinfo.appendChild(fnpe);
		docEl.appendChild(appinfo);
	}

	/**
	 * Adds a schema, given as XML text, to the types of the definition.
	 */
	public void addSchema(String name, String schema) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		DocumentBuilder db = dbf.newDocumentBuilder();
		// The text must be one well-formed XML document with the schema as its root. Parse errors
		// propagate to the caller.
		Element schemaEl = db.parse(new InputSource(new StringReader(schema))).getDocumentElement();
		// A deep copy into m_doc, so the schema can live inside this definition.
		schemaEl = (Element) m_doc.importNode(schemaEl, true);
		// With a null name the schema is still added to the types, but it cannot be looked up.
		if (name != null)
			m_schemas.put(name, schemaEl);
		addToTypes(schemaEl);
	}

	/**
	 * The names of the global elements of a schema added by addSchema.
	 */
	public String[] getElementNames(String schemaName)
	{
		// An unknown schema name gives null, not an empty array.
		Element schemaEl = (Element) m_schemas.get(schemaName);
		if (schemaEl == null)
			return null;
		Vector names = new Vector();
		// Only direct children are scanned, so only global elements are listed, whatever their
		// prefix.
		for (Node n = schemaEl.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && "element".equals(n.getLocalName()))
				names.add(((Element) n).getAttribute("name"));
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * Adds a message with one part, "parameters", for a global element of a schema added by
	 * addSchema; with no schema name, for the predefined element "&lt;elementName&gt;Element".
	 */
	public Message addMessage(String messageName, String schemaName, String elementName) throws Exception
	{
		QName elementQName;
		if (schemaName == null)
		{
			// With constants, "attachmentRef" becomes {generic namespace}attachmentRefElement.
			// Without them, the name itself is used in the XSD namespace.
			String ns = m_wsConstants != null ? m_wsConstants.P8BPM_NS_GENERIC : XSD_NS;
			elementQName = m_wsConstants != null ? new QName(ns, elementName + "Element") : new QName(ns, elementName);
		}
		else
		{
			Element schemaEl = (Element) m_schemas.get(schemaName);
			if (schemaEl == null)
				throw new Exception("Unknown schema " + schemaName);
			// A schema with no targetNamespace attribute gives "" here, and addNamespace then
			// skips it.
			elementQName = new QName(schemaEl.getAttribute("targetNamespace"), elementName);
		}
		// Declares a prefix so the part's element name can be written out.
		addNamespace(elementQName.getNamespaceURI());
		Message msg = createMessage(messageName);
		Part part = m_definition.createPart();
		part.setName("parameters");
		part.setElementName(elementQName);
		msg.addPart(part);
		return msg;
	}

	/**
	 * Adds a message with one part per parameter. Each parameter is an Object[] {name, type},
	 * where type is a type name (such as "String", "Integer[]", "attachmentRef") or a Vector of
	 * the parameters of a structure.
	 */
	public Message addMessage(String messageName, Vector parameters) throws Exception
	{
		Message msg = createMessage(messageName);
		for (int i = 0; i < parameters.size(); i++)
		{
			Object[] p = (Object[]) parameters.get(i);
			Part part = m_definition.createPart();
			part.setName((String) p[0]);
			if (p[1] instanceof Vector)
			{
				String typeName = messageName + "_" + p[0];
				Element complexType = createXsd("complexType");
				complexType.setAttribute("name", typeName);
				complexType.appendChild(createSequence((Vector) p[1]));
				getGeneratedSchema().appendChild(complexType);
				// the SOAP binding is document/literal: the part names an element of that type
				String elementName = hasGeneratedElement((String) p[0]) ? typeName : (String) p[0];
				Element element = createXsd("element");
				element.setAttribute("name", elementName);
				element.setAttribute("type", "tns:" + typeName);
				getGeneratedSchema().appendChild(element);
				// The element is named after the parameter unless that name is taken, in which
				// case it uses the type name. Two messages with the same structure parameter
				// therefore get distinct elements.
				part.setElementName(new QName(m_targetNamespace, elementName));
			}
			else
			{
				String type = (String) p[1];
				// These two types refer to the predefined "<type>Element" elements. Every other
				// type gives the part a type rather than an element.
				if ("attachmentRef".equals(type) || "xmlString".equals(type))
					part.setElementName(new QName(getGenericNamespace(), type + "Element"));
				else
					part.setTypeName(getTypeQName(type));
			}
			msg.addPart(part);
		}
		return msg;
	}

	/**
	 * A message with no parts.
	 */
	public Message addEmptyMessage(String messageName)
	{
		return createMessage(messageName);
	}

	public Service addService(String serviceName, String description)
	{
		Service service = m_definition.createService();
		service.setQName(new QName(m_targetNamespace, serviceName));
		if (description != null)
			service.setDocumentationElement(createDocumentation(description));
		m_definition.addService(service);
		return service;
	}

	public PortType getPortType(String portTypeName)
	{
		return m_definition.getPortType(new QName(m_targetNamespace, portTypeName));
	}

	public PortType addPortType(String portTypeName, String description)
	{
		PortType portType = m_definition.createPortType();
		portType.setQName(new QName(m_targetNamespace, portTypeName));
		// Marked as defined in this document rather than only referenced. The same applies to
		// operations, bindings and messages below.
		portType.setUndefined(false);
		if (description != null)
			portType.setDocumentationElement(createDocumentation(description));
		m_definition.addPortType(portType);
		return portType;
	}

	/**
	 * Adds a request-response (or one-way, with no output message) operation. The operation
	 * information (an OpInfo element as text) is kept in the operation's documentation.
	 */
	public Operation addOperation(String portTypeName, String operationName, String inputMessageName, String outputMessageName, String opInfo) throws Exception
	{
		// The port type and the named messages must already exist. A missing port type fails at
		// addOperation, and a missing message leaves a null message.
		PortType portType = getPortType(portTypeName);
		Operation op = m_definition.createOperation();
		op.setName(operationName);
		op.setUndefined(false);
		if (inputMessageName != null)
		{
			Input input = m_definition.createInput();
			input.setMessage(getMessage(inputMessageName));
			op.setInput(input);
		}
		if (outputMessageName != null)
		{
			Output output = m_definition.createOutput();
			output.setMessage(getMessage(outputMessageName));
			op.setOutput(output);
		}
		if (opInfo != null)
		{
			Element docEl = createDocumentation(null);
			docEl.appendChild(m_doc.createTextNode(opInfo));
			op.setDocumentationElement(docEl);
		}
		// Bindings already built do not get this operation, because addSoapBinding copies only the
		// operations present when it runs.
		portType.addOperation(op);
		return op;
	}

	public void addOperationFault(String portTypeName, String operationName, String faultName, String faultMessageName)
	{
		// Null input and output names match the operation by name alone.
		Operation op = getPortType(portTypeName).getOperation(operationName, null, null);
		Fault fault = m_definition.createFault();
		fault.setName(faultName);
		fault.setMessage(getMessage(faultMessageName));
		op.addFault(fault);
		// The fault is also added to every existing binding of this port type, so faults may be
		// added before or after addSoapBinding.
		Iterator it = getBindings(portTypeName);
		while (it.hasNext())
		{
			BindingOperation bop = ((Binding) it.next()).getBindingOperation(operationName, null, null);
			if (bop != null)
				addBindingFault(bop, faultName);
		}
	}

	public Binding getBinding(String bindingName)
	{
		return m_definition.getBinding(new QName(m_targetNamespace, bindingName));
	}

	/**
	 * Adds a document/literal SOAP binding of a port type, with a binding operation for each of
	 * its operations.
	 */
	public Binding addSoapBinding(String bindingName, String portTypeName, String description) throws Exception
	{
		Binding binding = m_definition.createBinding();
		binding.setQName(new QName(m_targetNamespace, bindingName));
		binding.setUndefined(false);
		PortType portType = getPortType(portTypeName);
		binding.setPortType(portType);
		if (description != null)
			binding.setDocumentationElement(createDocumentation(description));
		// Document style over HTTP, and every body below is literal.
		SOAPBinding soapBinding = (SOAPBinding) m_registry.createExtension(Binding.class, new QName("http://schemas.xmlsoap.org/wsdl/soap/", "binding"));
		soapBinding.setStyle("document");
		soapBinding.setTransportURI(SOAP_HTTP);
		binding.addExtensibilityElement(soapBinding);
		List ops = portType.getOperations();
		for (int i = 0; i < ops.size(); i++)
		{
			Operation op = (Operation) ops.get(i);
			BindingOperation bop = m_definition.createBindingOperation();
			bop.setName(op.getName());
			bop.setOperation(op);
			SOAPOperation soapOp = (SOAPOperation) m_registry.createExtension(BindingOperation.class, new QName("http://schemas.xmlsoap.org/wsdl/soap/", "operation"));
			// An empty soapAction by default. addSoapAction overwrites it.
			soapOp.setSoapActionURI("");
			bop.addExtensibilityElement(soapOp);
			if (op.getInput() != null)
			{
				BindingInput input = m_definition.createBindingInput();
				input.addExtensibilityElement(createSoapBody(BindingInput.class));
				bop.setBindingInput(input);
			}
			if (op.getOutput() != null)
			{
				BindingOutput output = m_definition.createBindingOutput();
				output.addExtensibilityElement(createSoapBody(BindingOutput.class));
				bop.setBindingOutput(output);
			}
			// Faults present now get binding faults here. Faults added later come in through
			// addOperationFault.
			Iterator faults = op.getFaults().keySet().iterator();
			while (faults.hasNext())
				addBindingFault(bop, (String) faults.next());
			binding.addBindingOperation(bop);
		}
		m_definition.addBinding(binding);
		return binding;
	}

	public Port getPort(String serviceName, String portName)
	{
		Service service = m_definition.getService(new QName(m_targetNamespace, serviceName));
		// Null when the service is unknown.
		return service == null ? null : service.getPort(portName);
	}

	public Port addPort(String serviceName, String portName, String bindingName, String soapAddress, String description) throws Exception
	{
		// The service must already exist, or addPort below fails.
		Service service = m_definition.getService(new QName(m_targetNamespace, serviceName));
		Port port = m_definition.createPort();
		port.setName(portName);
		port.setBinding(getBinding(bindingName));
		if (description != null)
			port.setDocumentationElement(createDocumentation(description));
		SOAPAddress address = (SOAPAddress) m_registry.createExtension(Port.class, new QName("http://schemas.xmlsoap.org/wsdl/soap/", "address"));
		address.setLocationURI(soapAddress);
		port.addExtensibilityElement(address);
		service.addPort(port);
		return port;
	}

	public void addInputMimeAttachments(String bindingName, String operationName) throws Exception
	{
		// The binding and operation must exist. Nothing happens unless both the binding input and
		// the operation input are present.
		BindingOperation bop = getBinding(bindingName).getBindingOperation(operationName, null, null);
		Operation op = bop.getOperation();
		if (bop.getBindingInput() != null && op.getInput() != null)
			setMimeAttachments(bop.getBindingInput().getExtensibilityElements(), op.getInput().getMessage(), BindingInput.class);
	}

	public void addOutputMimeAttachments(String bindingName, String operationName) throws Exception
	{
		BindingOperation bop = getBinding(bindingName).getBindingOperation(operationName, null, null);
		Operation op = bop.getOperation();
		if (bop.getBindingOutput() != null && op.getOutput() != null)
			setMimeAttachments(bop.getBindingOutput().getExtensibilityElements(), op.getOutput().getMessage(), BindingOutput.class);
	}

	public void addSoapAction(String bindingName, String operationName, String soapAction)
	{
		BindingOperation bop = getBinding(bindingName).getBindingOperation(operationName, null, null);
		List ext = bop.getExtensibilityElements();
		for (int i = 0; i < ext.size(); i++)
			if (ext.get(i) instanceof SOAPOperation)
				((SOAPOperation) ext.get(i)).setSoapActionURI(soapAction);
	}

	public Definition getDefinition()
	{
		return m_definition;
	}

	public WSDefinition getWSDefinition() throws Exception
	{
		return WSDefinition.getWSDefinition(m_definition);
	}

	private Message createMessage(String messageName)
	{
		Message msg = m_definition.createMessage();
		msg.setQName(new QName(m_targetNamespace, messageName));
		msg.setUndefined(false);
		// A message with the same QName replaces the earlier one in the definition's map.
		m_definition.addMessage(msg);
		return msg;
	}

	private Message getMessage(String messageName)
	{
		// Null for an unknown name.
		return m_definition.getMessage(new QName(m_targetNamespace, messageName));
	}

	private Iterator getBindings(String portTypeName)
	{
		Vector v = new Vector();
		Iterator it = m_definition.getBindings().values().iterator();
		while (it.hasNext())
		{
			Binding b = (Binding) it.next();
			// Matched by QName. Bindings with no port type are skipped.
			if (b.getPortType() != null && b.getPortType().getQName().equals(new QName(m_targetNamespace, portTypeName)))
				v.add(b);
		}
		return v.iterator();
	}

	private void addBindingFault(BindingOperation bop, String faultName)
	{
		// An existing binding fault of this name is left alone, so repeated calls add it only
		// once.
		if (bop.getBindingFault(faultName) != null)
			return;
		try
		{
			BindingFault bf = m_definition.createBindingFault();
			bf.setName(faultName);
			SOAPFault soapFault = (SOAPFault) m_registry.createExtension(BindingFault.class, new QName("http://schemas.xmlsoap.org/wsdl/soap/", "fault"));
			soapFault.setName(faultName);
			soapFault.setUse("literal");
			bf.addExtensibilityElement(soapFault);
			bop.addBindingFault(bf);
		}
		catch (Exception e)
		{
		}
	}

	private SOAPBody createSoapBody(Class parent) throws Exception
	{
		// Literal use, with no encoding style.
		SOAPBody body = (SOAPBody) m_registry.createExtension(parent, new QName("http://schemas.xmlsoap.org/wsdl/soap/", "body"));
		body.setUse("literal");
		return body;
	}

	// The soap:body becomes the root part of a multipart/related; each base64Binary part of the
	// message is sent as its own MIME part.
	private void setMimeAttachments(List ext, Message msg, Class parent) throws Exception
	{
		SOAPBody body = null;
		// The existing soap:body is taken out of the list, so it can move inside the multipart as
		// the root part.
		for (int i = 0; i < ext.size(); i++)
			if (ext.get(i) instanceof SOAPBody)
				body = (SOAPBody) ext.remove(i);
		if (body == null)
			body = createSoapBody(parent);
		MIMEMultipartRelated related = (MIMEMultipartRelated) m_registry.createExtension(parent, new QName("http://schemas.xmlsoap.org/wsdl/mime/", "multipartRelated"));
		MIMEPart root = (MIMEPart) m_registry.createExtension(MIMEMultipartRelated.class, new QName("http://schemas.xmlsoap.org/wsdl/mime/", "part"));
		Vector bodyParts = new Vector();
		Iterator parts = msg.getOrderedParts(null).iterator();
		while (parts.hasNext())
		{
			Part part = (Part) parts.next();
			// Only parts typed xsd:base64Binary, which is what the "attachment" parameter type
			// maps to, become MIME parts. Parts with an element name stay in the body.
			if (part.getTypeName() != null && part.getTypeName().equals(new QName(XSD_NS, "base64Binary")))
			{
				MIMEPart mimePart = (MIMEPart) m_registry.createExtension(MIMEMultipartRelated.class, new QName("http://schemas.xmlsoap.org/wsdl/mime/", "part"));
				MIMEContent content = (MIMEContent) m_registry.createExtension(MIMEPart.class, new QName("http://schemas.xmlsoap.org/wsdl/mime/", "content"));
				content.setPart(part.getName());
				content.setType("application/octet-stream");
				mimePart.addExtensibilityElement(content);
				related.addMIMEPart(mimePart);
			}
			else
			{
				bodyParts.add(part.getName());
			}
		}
		// For example, parameters (doc String, file attachment) give body parts [doc] plus one
		// octet-stream MIME part for file.
		body.setParts(bodyParts);
		root.addExtensibilityElement(body);
		// The root part must come first, ahead of the attachment parts.
		related.getMIMEParts().add(0, root);
		// The multipartRelated takes the place of the soap:body in the binding input or output.
		ext.add(related);
	}

	private String getGenericNamespace()
	{
		// Without constants, the generic types fall back to the target namespace.
		return m_wsConstants != null ? m_wsConstants.P8BPM_NS_GENERIC : m_targetNamespace;
	}

	// Maps a workflow parameter type name to its schema type; arrays ("String[]") map to the
	// predefined array types.
	private QName getTypeQName(String type)
	{
		boolean isArray = type.endsWith("[]");
		if (isArray)
			type = type.substring(0, type.length() - 2);
		if (isArray)
		{
			// For example, "Integer[]" gives integerArray, "Date[]" gives dateTimeArray, and
			// "String[]" gives stringArray. Other names get their first letter lowercased.
			String base = "Integer".equals(type) ? "integer" : "Date".equals(type) ? "dateTime"
				: type.substring(0, 1).toLowerCase() + type.substring(1);
			return new QName(getGenericNamespace(), base + "Array");
		}
		return new QName(XSD_NS, getXsdTypeName(type));
	}

	private static String getXsdTypeName(String type)
	{
		if ("Integer".equals(type))
			return "int";
		if ("Double".equals(type))
			return "double";
		if ("Boolean".equals(type))
			return "boolean";
		if ("Date".equals(type))
			return "dateTime";
		if ("attachment".equals(type))
			return "base64Binary";
		// Every other name, including "String", "attachmentRef" and "xmlString", maps to string.
		return "string";
	}

	private Element createSequence(Vector parameters)
	{
		Element sequence = createXsd("sequence");
		for (int i = 0; i < parameters.size(); i++)
		{
			Object[] p = (Object[]) parameters.get(i);
			Element element = createXsd("element");
			element.setAttribute("name", (String) p[0]);
			if (p[1] instanceof Vector)
			{
				// Nested structures become anonymous complex types inside their element. Top-level
				// ones get a named type instead.
				Element complexType = createXsd("complexType");
				complexType.appendChild(createSequence((Vector) p[1]));
				element.appendChild(complexType);
			}
			else
			{
				String type = (String) p[1];
				boolean isArray = type.endsWith("[]");
				String base = isArray ? type.substring(0, type.length() - 2) : type;
				// An array is its base type repeated. For example, "Double[]" gives xsd:double
				// with minOccurs 0 and maxOccurs unbounded.
				element.setAttribute("type", "xsd:" + getXsdTypeName(base));
				if (isArray)
				{
					element.setAttribute("minOccurs", "0");
					element.setAttribute("maxOccurs", "unbounded");
				}
				// These types are plain xsd:string in the schema. The processType annotation keeps
				// the original type name.
				if ("attachmentRef".equals(base) || "xmlString".equals(base))
				{
					Element annotation = createXsd("annotation");
					Element appinfo = createXsd("appinfo");
					Element processType = m_doc.createElement("processType");
					processType.setAttribute("name", base);
					appinfo.appendChild(processType);
					annotation.appendChild(appinfo);
					element.appendChild(annotation);
				}
			}
			sequence.appendChild(element);
		}
		return sequence;
	}

	private boolean hasGeneratedElement(String name) throws Exception
	{
		for (Node n = getGeneratedSchema().getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && "element".equals(n.getLocalName()) && name.equals(((Element) n).getAttribute("name")))
				return true;
		return false;
	}

	private Element getGeneratedSchema() throws Exception
	{
		// Created on first use and added to the types once. Later complex types and elements go
		// into this same node, which is already part of the types.
		if (m_generatedSchema == null)
		{
			m_generatedSchema = createXsd("schema");
			m_generatedSchema.setAttribute("targetNamespace", m_targetNamespace);
			// Qualified, so local elements in the sequences also belong to the target namespace.
			m_generatedSchema.setAttribute("elementFormDefault", "qualified");
			// Explicit xmlns declarations let the "xsd:" and "tns:" prefixes used in attribute
			// values resolve when the schema is written out.
			m_generatedSchema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsd", XSD_NS);
			m_generatedSchema.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", m_targetNamespace);
			addToTypes(m_generatedSchema);
		}
		return m_generatedSchema;
	}

	private Element createXsd(String localName)
	{
		// Always uses the xsd prefix, which matches the xmlns:xsd declaration of the generated
		// schema.
		return m_doc.createElementNS(XSD_NS, "xsd:" + localName);
	}

	private Element createDocumentation(String text)
	{
		Element docEl = m_doc.createElementNS("http://schemas.xmlsoap.org/wsdl/", "wsdl:documentation");
		if (text != null)
			docEl.appendChild(m_doc.createTextNode(text));
		return docEl;
	}

	private void addToTypes(Element schemaEl) throws Exception
	{
		Schema schema = (Schema) m_registry.createExtension(Types.class, new QName(XSD_NS, "schema"));
		schema.setElement(schemaEl);
		m_definition.getTypes().addExtensibilityElement(schema);
		// Declares a prefix for the schema's target namespace so parts can refer to it.
		addNamespace(schemaEl.getAttribute("targetNamespace"));
	}

	// Declares a prefix for a namespace that parts refer to.
	private void addNamespace(String namespace)
	{
		// Null, empty and already declared namespaces are skipped.
		if (namespace == null || namespace.length() == 0 || m_definition.getPrefix(namespace) != null)
			return;
		// The prefix number is the current namespace count. For example, with the six prefixes the
		// constructor sets when constants are given, the first new one is "ns6".
		m_definition.addNamespace("ns" + m_definition.getNamespaces().size(), namespace);
	}
}

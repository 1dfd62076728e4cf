package filenet.vw.base;

import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.ws.listener.axis.SOAPMessageUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The class VWXMLWrapper provides a simple XML document parser and
 * object to abstract XML.
 * 
 */

public class VWXMLWrapper {
	private Logger m_logger = null;
	private Document m_document = null;
	private Node m_rootNode = null;
	/**
	 * Output of toXML is built in this buffer and in m_namespaces, so one instance must not
	 * serialise from two threads at once, and each toXML call replaces the previous result.
	 */
	private StringBuffer m_xmlStringBuffer = new StringBuffer();
	/**
	 * Maps a namespace URI to the prefix already declared in the output being written, holding one
	 * prefix per URI.
	 */
	private Hashtable m_namespaces = new Hashtable();

	public static String _get_FILE_DATE() {
		return "$Date:   22 Sep 2005 20:59:54  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.12  $";
	}

	/**
	 * Creates a new empty document with the given root node on the given
	 * namespace
	 * 
	 * @param rootNodeName
	 *            the name of the root node to create
	 * @param namespace
	 *            the namespace of the new document
	 */
	public VWXMLWrapper(String rootNodeName, String namespace) throws Exception {
		try {
			m_logger = Logger.getLogger("filenet.vw.base");

			// The document is namespace aware, but createElement gives the root no namespace URI.
			// The xmlns set below is a plain attribute and is written out as such.
			m_document = XMLHelper.newDocumentViaDOM();
			m_rootNode = m_document.createElement(rootNodeName);
			m_document.appendChild(m_rootNode);
			m_rootNode = m_document.getDocumentElement();
			setNodeAttribute(m_rootNode, "xmlns", namespace);
			// This newline text node is trimmed away by toXML and treated as no value by
			// getNodeValue.
			m_rootNode.appendChild(m_document.createTextNode("\n"));
		} catch (Exception ex) {
			m_logger.log(Level.FINE, "VWXMLWrapper::create exception.", ex);
			throw ex;
		}
	}

	/**
	 * Constructs a new instance of the XML wrapper from the given document
	 * stream.
	 * 
	 * @param documentStream
	 *            an XML document
	 */
	public VWXMLWrapper(String documentStream) throws Exception {
		try {
			m_logger = Logger.getLogger("filenet.vw.base");

			// Parsed namespace aware, without validation and without a resolver, so external
			// entities are turned off where the parser supports that.
			m_document = XMLHelper.parseDocumentViaDOM(new InputSource(
					new StringReader(documentStream)), null, null, false);
			m_rootNode = m_document.getDocumentElement();
		} catch (Exception ex) {
			m_logger.log(Level.FINE, "VWXMLWrapper::parse exception.", ex);
			throw ex;
		}
	}

	/**
	 * The caller keeps ownership of the stream; it is never closed here.
	 */
	public VWXMLWrapper(FileInputStream fileInputStream) throws Exception {
		BufferedInputStream inputXML = null;
		try {
			m_logger = Logger.getLogger("filenet.vw.base");

			inputXML = new BufferedInputStream(fileInputStream);

			InputSource inSrc = new InputSource(inputXML);

			m_document = XMLHelper.parseDocumentViaDOM(inSrc, (EntityResolver) null, null, false);
			m_rootNode = m_document.getDocumentElement();
		} catch (Exception ex) {
			m_logger.log(Level.FINE, "VWXMLWrapper::parse exception.", ex);
			throw ex;
		}
	}
	
	/**
	 * With a resolver, the external-entity features keep the parser's defaults and the resolver
	 * decides how entities are loaded.
	 */
	public VWXMLWrapper(FileInputStream fileInputStream, EntityResolver entityResolver) throws Exception {
		BufferedInputStream inputXML = null;
		try {
			m_logger = Logger.getLogger("filenet.vw.base");

			inputXML = new BufferedInputStream(fileInputStream);

			InputSource inSrc = new InputSource(inputXML);

			m_document = XMLHelper.parseDocumentViaDOM(inSrc, entityResolver, null, false);
			m_rootNode = m_document.getDocumentElement();
		} catch (Exception ex) {
			m_logger.log(Level.FINE, "VWXMLWrapper::parse exception.", ex);
			throw ex;
		}
	}

	/**
	 * Creates a node as a child of the given node with the given name and value
	 * 
	 * @param parentNode
	 *            the parent node of the new node
	 * @param name
	 *            the name of the new node
	 * @param value
	 *            the value of the new node
	 * @return the node that was created or null in case of error
	 */
	public Node createNodeNamed(Node parentNode, String name, String value) {
		if (m_document == null || parentNode == null)
			return null;

		Node newNode = m_document.createElement(name);

		parentNode.appendChild(newNode);

		// An empty or null value becomes a newline placeholder. The element then always has a
		// first child that setNodeValue can overwrite, while getNodeValue still reads it as null.
		if (value != null && value.length() > 0)
			newNode.appendChild(m_document.createTextNode(value));
		else
			newNode.appendChild(m_document.createTextNode("\n"));

		return newNode;
	}

	/**
	 * Returns the internal Document object
	 * 
	 * @return a DOM document object
	 */
	public Document getDocument() {
		return m_document;
	}

	/**
	 * Retrieves the node with the given name from the context of the given
	 * parent node
	 * 
	 * @param parentNode
	 *            the node in which to look for the given node
	 * @param name
	 *            the node's name
	 * @return the node or null if not found
	 */
	public static Node getNodeNamed(Node parentNode, String name) {
		if (parentNode == null) {
			return null;
		}

		NodeList nodeList = parentNode.getChildNodes();

		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				// Matches the local name, falling back to the full name for nodes built without
				// namespaces. The namespace is ignored, so Q1:x and Q2:x both match "x". Only
				// direct children are searched and the first match wins. name must not be null.
				String nodeName = node.getLocalName();
				if (nodeName == null) {
					nodeName = node.getNodeName();
				}

				if (name.compareTo(nodeName) == 0) {
					return node;
				}
			}
		}

		return null;
	}

	/**
	 * Retrieves the nodes with the given name from the context of the given
	 * parent node
	 * 
	 * @param parentNode
	 *            the node in which to look for the given node
	 * @param name
	 *            the node's name
	 * @return Array of child nodes with the given name.
	 */
	public static Node[] getNodesNamed(Node parentNode, String name) {

		if (parentNode == null) {
			return null;
		}

		NodeList nodeList = parentNode.getChildNodes();

		if (nodeList != null) {
			Vector nodes = new Vector();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				String nodeName = node.getLocalName();
				if (nodeName == null) {
					nodeName = node.getNodeName();
				}

				if (name.compareTo(nodeName) == 0) {
					nodes.addElement(node);
				}
			}
			// No match gives null, not an empty array.
			if (nodes.size() > 0) {
				Node[] nodeArray = new Node[nodes.size()];
				nodes.copyInto(nodeArray);
				return nodeArray;
			}
		}

		return null;
	}

	/**
	 * Retrieves the value of the named node from the context of the given
	 * parent. If the node is found, it's first child value is returned as a
	 * non-white-space trimmed String. In the case that the node is not found or
	 * if there is an error, null is returned.
	 * 
	 * @param parentNode
	 *            the node in which to look for the given node
	 * @param name
	 *            the node's name
	 * @return the node's value
	 */
	public static String getNodeValue(Node parentNode, String name) {
		Node node = getNodeNamed(parentNode, name);

		if (node != null) {
			Node childNode = node.getFirstChild();

			if (childNode != null && childNode.getNodeValue() != null) {
				String newText = childNode.getNodeValue().trim();

				// Text that is empty after trimming or still contains a newline counts as no
				// value; this is how the placeholders from createNodeNamed read back. Only the
				// first child is read, so text split over several child nodes is cut short.
				if ((newText.indexOf("\n") < 0) && newText.length() > 0) {
					return newText;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the root node of the given document
	 * 
	 * @return the root node of the given document
	 */
	public Node getRootNode() {
		return m_rootNode;
	}

	/**
	 * Given a node, set the value of the given attribute name
	 * 
	 * @param node
	 *            the node of the attribute
	 * @param attrName
	 *            the attribute name
	 * @param attrValue
	 *            the attribute's value
	 * @return the node that was created
	 */
	public Node setNodeAttribute(Node node, String attrName, String attrValue) {
		if (m_document == null) {
			return null;
		}

		// node must not be null. Only elements have attributes, so any other node type returns
		// null. setNamedItem replaces an attribute of the same name.
		NamedNodeMap attributes = node.getAttributes();

		if (attributes != null) {
			// createAttribute makes a non-namespaced attribute, so toXML writes it verbatim even
			// for a name like xmlns:p and does not record it as a declaration.
			Node attrNode = m_document.createAttribute(attrName);
			attrNode.setNodeValue(attrValue);
			attributes.setNamedItem(attrNode);
			return attrNode;
		}

		return null;
	}

	/**
	 * Retrieves the node with the given name from the context of the given
	 * parent node and sets it's value to the given value. If the node does not
	 * exist, it is created.
	 * 
	 * @param parentNode
	 *            the node in which to look for the given node
	 * @param name
	 *            the node's name
	 * @param value
	 *            the node's new value
	 * @return true if the value was set
	 */
	public boolean setNodeValue(Node parentNode, String name, String value) {
		if (m_document == null) {
			return false;
		}

		// An existing node gets its first child's value replaced, and a missing one is created
		// through createNodeNamed. False therefore comes only from a null document or a null
		// parentNode.
		Node node = getNodeNamed(parentNode, name);

		if (node != null) {
			Node childNode = node.getFirstChild();

			if (childNode != null) {
				childNode.setNodeValue(value);
				return true;
			} else {
				if (value != null && value.length() > 0) {
					node.appendChild(m_document.createTextNode(value));
				} else {
					node.appendChild(m_document.createTextNode("\n"));
				}
				return true;
			}
		} else {
			Node newNode = createNodeNamed(parentNode, name, value);
			return newNode != null;
		}
	}

	/**
	 * Returns an XML string representation of this object
	 * 
	 * @return an XML document
	 */
	public String toString() {
		return toXML(m_document);
	}

	/**
	 * Returns an XML string representation of the given node
	 * 
	 * @param node
	 *            to convert to XML
	 * @return an XML string
	 */
	public String toXML(Node node) {
		if (node == null) {
			return null;
		}

		// Resetting the shared state means prefixes declared by a previous call are declared again
		// in this output.
		m_xmlStringBuffer.setLength(0);
		m_namespaces.clear();

		createXMLStream(node);

		return m_xmlStringBuffer.toString();
	}

	/**
	 * Depth-first walk that appends every matching descendant to v in document order, a parent
	 * before its nested matches. v is not cleared. A null ns matches any namespace; otherwise the
	 * node's namespace URI must equal it, so nodes without a namespace never match.
	 */
	public static void getAllNodesNamed(Node parentNode, String ns, String localName, Vector v){
		if (parentNode == null) {
			return ;
		}
		NodeList nodeList = parentNode.getChildNodes();
		int nItems = nodeList == null ? 0 : nodeList.getLength();
		for(int i=0;i<nItems;i++){
			Node node = nodeList.item(i);
			final String nodeName = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
			if(localName.compareTo(nodeName) == 0){
				if(ns == null || ns.equals(node.getNamespaceURI()))
					v.addElement((Object)node);
			}
			// Recurses into matched nodes as well, so nested elements of the same name are all
			// collected.
			getAllNodesNamed(node, ns, localName, v);
		}
	}
	/**
	 * Looks up by qualified name and returns null for a null node, a non-element or a missing
	 * attribute.
	 */
	public static String getNodeAttribute(Node n, String attrName){
		if(n == null)return null;
		NamedNodeMap m = n.getAttributes();		
		if(m == null)return null;
		Node n2 = m.getNamedItem(attrName);
		if(n2 == null)return null;
		return n2.getNodeValue();
	}

	/**
	 * Generates a stream of XML from the given DOM node. This method is
	 * recursive.
	 * 
	 * @param node
	 *            an XML document or document fragment
	 */
	private void createXMLStream(final Node node) {

		if (node == null) {
			return;
		}

		final int nNodeType = node.getNodeType();
		// Node types not handled below, such as comments and document types, produce no output.
		switch (nNodeType) {
		case Node.DOCUMENT_NODE: {
			// The declaration always names UTF-8; encoding the returned String that way is left to
			// the caller.
			m_xmlStringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			createXMLStream(((Document) node).getDocumentElement()); // recurse
			break;
		}
		case Node.CDATA_SECTION_NODE: {
			// CDATA content is written as is, without escaping.
			m_xmlStringBuffer.append("<![CDATA[").append(node.getNodeValue()).append("]]>");
			break;
		}
		case Node.ELEMENT_NODE: {
			boolean useDefaultNS = false;
			// Declarations made while writing this element are scoped to its subtree. The map is
			// restored after the children, so a following sibling declares them again.
			final Hashtable savedNamespaces = (Hashtable) m_namespaces.clone();
			final String nodeName = ((Element) node).getTagName();
			m_xmlStringBuffer.append("<").append(nodeName);

			final String nsURI = node.getNamespaceURI();
			if (nsURI != null) {
				final String prefix = node.getPrefix();
				if (prefix != null) {
					final String storedPrefix = (String) m_namespaces.get(nsURI);
					// A prefix is declared only when this output has not already bound the URI to
					// it in an enclosing element.
					if (storedPrefix == null || !storedPrefix.equals(prefix)) {
						m_xmlStringBuffer.append(" xmlns:").append(prefix).append("=\"").append(nsURI).append(
								"\"");

						m_namespaces.put(nsURI, prefix);
					}
				} else {
					useDefaultNS = true;
				}
			}

			// if this node has attributes, write them
			final NamedNodeMap attributes = node.getAttributes();
			if (attributes != null) {
				for (int nIndex = 0; nIndex < attributes.getLength(); nIndex++) {
					// attrName is read only for xmlns:p declarations. The written name comes from
					// getNodeName, so attributes created without namespaces still print. Default
					// xmlns declarations have no prefix and are always written.
					final String attrName = attributes.item(nIndex).getLocalName();
					final String attrPrefix = attributes.item(nIndex).getPrefix();
					final String attrValue = attributes.item(nIndex).getNodeValue();
					boolean writeAttr = true;

					// save the namespace
					if (attrPrefix != null && attrPrefix.equals("xmlns")) {
						final String storedPrefix = (String) m_namespaces.get(attrValue);

						// Skips an xmlns:p attribute whose binding was just written or inherited.
						// For <Q1:in0 xmlns:Q1="urn:a">, the code above already stored urn:a to
						// Q1, so the attribute would otherwise appear twice.
						if (storedPrefix != null && storedPrefix.equals(attrName)) {
							writeAttr = false;
						} else {
							m_namespaces.put(attrValue, attrName);
						}
					}

					if (writeAttr) {
						m_xmlStringBuffer.append(" ").append(attributes.item(nIndex).getNodeName()).append(
								"=\"").append(XMLHelper.toXMLString(attrValue)).append("\"");
					}
				}
			}

			m_xmlStringBuffer.append(">");

			// if there are child nodes, recurse
			final NodeList childNodes = node.getChildNodes();

			if (childNodes != null) {
				for (int nIndex = 0; nIndex < childNodes.getLength(); nIndex++) {
					createXMLStream(childNodes.item(nIndex));
				}
			}

			m_namespaces = savedNamespaces;
			m_xmlStringBuffer.append("</").append(nodeName).append(">");
			break;
		}
		case Node.TEXT_NODE: {
			// Whitespace-only text, including the newline placeholders, is dropped, and real text
			// loses its leading and trailing spaces, so the output carries no indentation.
			final String newText = node.getNodeValue().trim();

			if (newText.length() > 0) {
				m_xmlStringBuffer.append(XMLHelper.toXMLString(newText));
			}
			break;
		}
        case Node.PROCESSING_INSTRUCTION_NODE:
        {
            m_xmlStringBuffer.append("<?");
            final String text = node.getNodeValue();
            if (text != null && text.length() > 0)
            {
                m_xmlStringBuffer.append(text);
            }
            m_xmlStringBuffer.append("?>");
            break;
        }
        }
    }

	/**
	 * Parses a sample document and prints it
	 */
	public static void main(final String[] args) {
		try {
			
			String m_inputMsg = "<Q1:in0 xmlns=\"urn:dirp2\" xmlns:Q1=\"urn:dipr\" xmlns:Q2=\"urn:dipr11\"><diprPayload xmlns=\"http://shared.axis.dipr.example\"><Q1:accountInfo><Q1:accountNumber>1234</Q1:accountNumber><companyNumber></companyNumber><hoganProductCode></hoganProductCode></Q1:accountInfo><formName></formName><image><fnpo:MIMEATT xmlns:fnpo=\"http://www.filenet.com/ns/fnpe/2004/12/po/schema/basic\" href=\"InvokeMultiplicationService||3|3|test2|{0617202A-0A0E-4474-96B7-5EF5995DBC2E}\"/></image><imageKey></imageKey><pageCount></pageCount></diprPayload><requiredRecordsManagementMetadata xmlns=\"http://shared.axis.dipr.example\"><Q2:RPONumber>XYZZZZZ</Q2:RPONumber><RPORelease></RPORelease><RPOReleasor></RPOReleasor><RPOReleasorDept></RPOReleasorDept><captureLocation></captureLocation><contributor></contributor><creationDate></creationDate><destroyedDate></destroyedDate><destructionDate></destructionDate><dispositionType></dispositionType><format></format><identifier></identifier><litigationLong></litigationLong><litigationShort></litigationShort><owner></owner><preservationDate></preservationDate><privilegedConfidential></privilegedConfidential><recordClassification></recordClassification><resourceType></resourceType><retentionPeriod></retentionPeriod><status></status><version></version><versionDate></versionDate></requiredRecordsManagementMetadata></Q1:in0>";
	        StringBuffer buf = new  StringBuffer("<QTESTXXX xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">").append(m_inputMsg).append("</QTESTXXX>");
	        
	        // Prints the sample three ways for comparison: as given, through toXML and through
	        // SOAPMessageUtils.
	        String myStr = buf.toString();
	        System.out.println("Original String = " + myStr);
	        System.out.println("--------------");
	        VWXMLWrapper myStrDoc = new VWXMLWrapper(myStr);
	        String myStr2 = myStrDoc.toXML(myStrDoc.getRootNode());
	        System.out.println("New String = " + myStr2);
	        System.out.println("--------------");
			String myStr3 = SOAPMessageUtils.docToString(myStrDoc.getDocument());
	        System.out.println("Using SOAPMEssageUtils.docToString String = " + myStr3);
	        System.out.println("--------------");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Renders SAAJ SOAP element trees as XML text and offers lookups over them: name matching,
 * filtering children by name, and indexing elements by an attribute's value. Rendering walks
 * elements recursively. Each element writes its own namespace declarations (or, at the top level
 * of the "WithNS" form, its ancestors' too), its attributes, its escaped text and its child
 * elements. An envelope writes only its body. The RPC path first serializes the whole envelope,
 * reparses it as DOM, renames SOAP-encoded array items and inlines href/id references. When that
 * changed anything, it rebuilds a SAAJ body. It then writes the body's grandchildren, swapping
 * accessor names for message part names. The only shared state is the static logger and the EOL
 * separator.
 */
package filenet.ws.listener.axis;

import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.Node;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SOAPMessageUtils {
	protected static Logger logger = Logger
			.getLogger("filenet.ws.listener.axis");
	private static final String m_className = "SOAPMessageUtils";
	/**
	 * Prefixes every opening tag, closing tag of a parent, attribute and namespace declaration, so
	 * changing it changes every rendered string.
	 */
	private static String EOL = "";

	public SOAPMessageUtils() {
	}

	/**
	 * Appends "prefix:local", or just the local name when there is no prefix; a null name appends
	 * nothing. With includingNS and a prefix, a declaration follows, e.g. prefix ns1, local Foo,
	 * URI urn:x gives ns1:Foo xmlns:ns1="urn:x".
	 */
	public static void NameToString(Name name, StringBuffer buf,
			boolean includingNS) {
		if (name == null)
			return;
		String prefix = name.getPrefix();
		if (prefix == null)
			buf.append(name.getLocalName());
		else {
			buf.append(prefix).append(":").append(name.getLocalName());
			if (includingNS)
				buf.append(" xmlns:").append(prefix).append("=\"").append(
						name.getURI()).append("\"");
		}
	}

	/**
	 * Builds a diagnostic string such as "p:a nsURI=urn:x qName=p:a"; a null name gives the
	 * literal text "null".
	 */
	private static String exploreName(Name name) {
		if (name == null)
			return "null";
		else {
			String prefix = name.getPrefix();
			if (prefix == null)
				prefix = "";
			else
				prefix = (new StringBuffer()).append(prefix).append(":")
						.toString();
			return (new StringBuffer()).append(prefix).append(
					name.getLocalName()).append(" nsURI=").append(name.getURI())
					.append(" qName=").append(name.getQualifiedName())
					.toString();
		}
	}

	private static String getName(SOAPElement el) {
		Name name = el.getElementName();
		return name.getQualifiedName();
	}

	/**
	 * Writes each attribute as a space, its name, and a quoted value escaped through
	 * XMLHelper.toXMLString; a null iterator writes nothing.
	 */
	private static void exploreAttributes(StringBuffer buf, SOAPElement el) {
		Iterator iter = el.getAllAttributes();
		if (iter == null)
			return;
		while (iter.hasNext()) {
			Name n = (Name) iter.next();
			String nURI = n.getURI();
			n.getPrefix();
			String realN = n.getQualifiedName();
			// attributes without a namespace are written with their local name only
			if (nURI == null || nURI.trim().length() == 0)
				realN = n.getLocalName();
			if (logger.isLoggable(Level.FINEST))
				logger.finest("SOAPMessageUtils", "exploreAttributes", realN);
			buf.append(EOL).append(" ").append(realN).append("=\"").append(
					XMLHelper.toXMLString(el.getAttributeValue(n))).append(
					"\"");
		}
	}

	/**
	 * Non-element children such as text nodes are skipped here, so text reaches the output only
	 * through getValue in the caller.
	 */
	private static void exploreNode(StringBuffer buf, Object node) {
		if (node instanceof Node && node instanceof SOAPElement)
			exploreSOAPElement(buf, (SOAPElement) node);
	}

	/**
	 * Same rendering as exploreSOAPElement, except the top element declares namespaces from all
	 * its ancestors as well, so the fragment can stand alone; its descendants still declare only
	 * their own. A null element gives an empty string.
	 */
	public static String getSOAPElementAsStringWithNS(SOAPElement el) {
		if (el == null)
			return "";
		StringBuffer buf = new StringBuffer();
		String nameS = getElementQualifiedName(el);
		buf.append(EOL).append("<").append(nameS).append(" ");
		exploreNamespaces(buf, el, true);
		exploreAttributes(buf, el);
		// For an envelope only the body is written; the header is never rendered, and a failure
		// fetching the body is logged and the element still closed.
		if (el instanceof SOAPEnvelope) {
			try {
				buf.append(">");
				SOAPBody b = ((SOAPEnvelope) el).getBody();
				exploreSOAPElement(buf, b);
			} catch (Exception e) {
				logger.throwing("SOAPMessageUtils",
						"getSOAPElementAsStringWithNS", e);
			}
			buf.append("</").append(nameS).append(">");
		} else {
			String val = el.getValue();
			boolean hasValue = val != null && val.trim().length() > 0;
			Iterator iter = el.getChildElements();
			if (iter != null && iter.hasNext()) {
				buf.append(">");
				// The loop body is empty because each child is rendered in the update clause as
				// the iterator advances.
				for (; iter.hasNext(); exploreNode(buf, iter.next()))
					;
				// With both children and text, the text goes after all children and, unlike the
				// leaf case, is not escaped.
				if (hasValue)
					buf.append(val);
				buf.append(EOL).append("</").append(nameS).append(">");
			} else if (hasValue)
				buf.append(">").append(XMLHelper.toXMLString(val)).append(
						"</").append(nameS).append(">");
			else
				buf.append("/>");
		}
		String s = buf.toString();
		if (logger.isLoggable(Level.FINEST))
			logger.finest("SOAPMessageUtils", "getSOAPElementAsStringWithNS", s);
		return s;
	}

	/**
	 * Renders with each element's own namespace declarations only; a null element yields an empty
	 * string.
	 */
	public static String getSOAPElementAsString(SOAPElement el) {
		StringBuffer buf = new StringBuffer();
		exploreSOAPElement(buf, el);
		String s = buf.toString();
		if (logger.isLoggable(Level.FINEST))
			logger.finest("SOAPMessageUtils", "getSOAPElementAsString", s);
		return s;
	}

	/**
	 * Recursive worker shared by the rendering methods; depth follows the element tree.
	 */
	private static void exploreSOAPElement(StringBuffer buf, SOAPElement el) {
		if (el == null)
			return;
		String nameS = getElementQualifiedName(el);
		buf.append(EOL).append("<").append(nameS).append(" ");
		exploreNamespaces(buf, el, false);
		exploreAttributes(buf, el);
		if (el instanceof SOAPEnvelope) {
			try {
				buf.append(">");
				SOAPBody b = ((SOAPEnvelope) el).getBody();
				exploreSOAPElement(buf, b);
			} catch (Exception e) {
				logger.throwing("SOAPMessageUtils", "exploreSOAPElement", e);
			}
			buf.append("</").append(nameS).append(">");
		} else {
			String val = el.getValue();
			boolean hasValue = val != null && val.trim().length() > 0;
			Iterator iter = el.getChildElements();
			if (iter != null && iter.hasNext()) {
				buf.append(">");
				for (; iter.hasNext(); exploreNode(buf, iter.next()))
					;
				if (hasValue)
					buf.append(val);
				buf.append(EOL).append("</").append(nameS).append(">");
			} else if (hasValue)
				buf.append(">").append(XMLHelper.toXMLString(val)).append(
						"</").append(nameS).append(">");
			else
				buf.append("/>");
		}
	}

	/**
	 * Renders the envelope, then each MIME header as a pseudo-tag <MIME HEADER name=value/>. A
	 * null message gives an empty buffer, and any exception stops output, returning whatever was
	 * written so far.
	 */
	public static StringBuffer exploreMessage(SOAPMessage message) {
		StringBuffer buf = new StringBuffer();
		if (message != null)
			try {
				exploreSOAPElement(buf, message.getSOAPPart().getEnvelope());
				MimeHeaders headers = message.getMimeHeaders();
				if (headers != null) {
					Iterator iter = headers.getAllHeaders();
					while (iter != null && iter.hasNext()) {
						MimeHeader header = (MimeHeader) iter.next();
						String headerName = header.getName();
						String headerValue = header.getValue();
						buf.append("<MIME HEADER ").append(headerName).append(
								"=").append(headerValue).append("/>");
					}

				}
			} catch (Exception exception) {
			}
		return buf;
	}

	/**
	 * Local names are always compared; URIs only when ignoreNamespace is false, and then a Name
	 * without a URI never matches. E.g. {urn:a}x against QName {urn:b}x gives true when ignoring
	 * namespaces, false otherwise.
	 */
	public static boolean equalNames(Name name, QName qName,
			boolean ignoreNamespace) {
		if (name == null || qName == null || name.getLocalName() == null
				|| !ignoreNamespace && name.getURI() == null)
			return false;
		boolean res = name.getLocalName().equals(qName.getLocalPart());
		if (!ignoreNamespace)
			return res && name.getURI().equals(qName.getNamespaceURI());
		else
			return res;
	}

	/**
	 * Searches direct children only, and returns null rather than an empty iterator when nothing
	 * matches, so callers must check for null.
	 */
	public static Iterator getChildElementsForName(SOAPElement element,
			QName qName, boolean ignoreNamespace) {
		if (element == null || qName == null)
			return null;
		Iterator iter = element.getChildElements();
		if (iter == null)
			return null;
		Vector v = new Vector();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof SOAPElement) {
				SOAPElement el = (SOAPElement) o;
				Name elName = el.getElementName();
				if (equalNames(elName, qName, ignoreNamespace))
					v.add(el);
			}
		}
		if (v.size() == 0)
			return null;
		else
			return v.iterator();
	}

	/**
	 * Depth-first over the whole subtree, each element's first attribute with the given local name
	 * is indexed by its value into both tables. A later element with the same value overwrites an
	 * earlier entry; both tables must be non-null.
	 */
	public static void inspectAttribute(SOAPElement el,
			Hashtable attrValueToElements, Hashtable attrValueToNames,
			String attribLocalName) {
		if (el == null)
			return;
		Iterator iter = el.getAllAttributes();
		// only the first attribute with the given local name is recorded
		if (iter != null) {
			while (iter.hasNext()) {
				Name n = (Name) iter.next();
				if (n.getLocalName().equals(attribLocalName)) {
					String val = el.getAttributeValue(n);
					attrValueToElements.put(val, el);
					attrValueToNames.put(val, n);
					break;
				}
			}
		}

		iter = el.getChildElements();
		if (iter == null)
			return;
		do {
			if (!iter.hasNext())
				break;
			Object o = iter.next();
			if (o instanceof SOAPElement)
				inspectAttribute((SOAPElement) o, attrValueToElements,
						attrValueToNames, attribLocalName);
		} while (true);
	}

	/**
	 * Collects prefix to URI bindings of el and, with fromParentToo, of each ancestor up to the
	 * root. Since later puts overwrite, an ancestor's binding for a prefix replaces a nearer
	 * element's binding for the same prefix.
	 */
	private static void getNamespaces(SOAPElement el, Hashtable res,
			boolean fromParentToo) {
		if (el == null)
			return;
		do {
			Iterator iter = el.getNamespacePrefixes();
			if (iter != null)
				while (iter.hasNext()) {
					String nsPrefix = (String) iter.next();
					String nsURI = el.getNamespaceURI(nsPrefix);
					res.put(nsPrefix, nsURI);
				}
			if (!fromParentToo)
				return;
			el = el.getParentElement();
		} while (el != null);
	}

	/**
	 * Writes xmlns="..." for a blank prefix and xmlns:p="..." otherwise, in Hashtable enumeration
	 * order rather than document order.
	 */
	private static void exploreNamespaces(StringBuffer buf, SOAPElement el,
			boolean fromParentToo) {
		Hashtable nsInfo = new Hashtable();
		getNamespaces(el, nsInfo, fromParentToo);
		if (nsInfo == null)
			return;
		Enumeration enumeration = nsInfo.keys();
		if (enumeration == null)
			return;
		do {
			if (!enumeration.hasMoreElements())
				break;
			String nsPrefix = (String) enumeration.nextElement();
			if (logger.isLoggable(Level.FINEST))
				logger.finest("SOAPMessageUtils", "exploreNamespaces", nsPrefix);
			if (nsPrefix != null) {
				buf.append(EOL).append(" xmlns");
				if (nsPrefix.trim().length() > 0)
					buf.append(EOL).append(":").append(nsPrefix.trim());
				buf.append("=\"").append(nsInfo.get(nsPrefix)).append("\"");
			}
		} while (true);
	}

	/**
	 * Returns the qualified name, or the local name alone when the prefix is null or blank, so
	 * unprefixed elements never render a leading colon.
	 */
	private static String getElementQualifiedName(SOAPElement el) {
		if (el == null)
			return null;
		String res = el.getElementName().getQualifiedName();
		if (logger.isLoggable(Level.FINEST))
			logger
					.finest(
							"SOAPMessageUtils",
							"getElementQualifiedName",
							(new StringBuffer())
									.append(
											"getElementName().getQualifiedName=")
									.append(res).toString());
		String nameS = el.getElementName().getPrefix();
		if (nameS == null || nameS.trim().length() == 0)
			res = el.getElementName().getLocalName();
		if (logger.isLoggable(Level.FINEST))
			logger.finest("SOAPMessageUtils", "getElementQualifiedName", res);
		return res;
	}

	/**
	 * Renders each direct body child in turn and expects every child to be a SOAPElement for the
	 * cast. The exit is logged in the finally block even when the body is null or rendering
	 * throws.
	 */
	public static String getBodyChildElementsAsString(SOAPBody body) {
		logger.entering("SOAPMessageUtils", "getBodyChildElementsAsString");
		Iterator iter;
		StringBuffer buf;
		String msg;
		try {
			iter = body.getChildElements();
			if (iter == null) {
				return null;
			}
			buf = new StringBuffer();
			do {
				if (!iter.hasNext())
					break;
				SOAPElement el = (SOAPElement) iter.next();
				exploreSOAPElement(buf, el);
			} while (true);
			msg = buf.toString();
			logger.finest("SOAPMessageUtils", "getBodyChildElementsAsString",
					msg);
		} finally {
			logger.exiting("SOAPMessageUtils", "getBodyChildElementsAsString");
		}
		return msg;
	}

	/**
	 * accessors must be at least as long as msgParts, since it is indexed up to msgParts.length.
	 * Each SOAPElement inside each body element is rendered with full namespaces and appended in
	 * order.
	 */
	public static String getRPCBodyChildElementsAsString(SOAPBody body,
			String accessors[], String msgParts[]) {
		String origSOAPMsgString = getSOAPElementAsString(body
				.getParentElement());
		// parseSoapMessage returns its input unchanged when nothing was rewritten or parsing
		// failed, so string equality detects whether a rebuilt body is needed.
		String newSOAPString = parseSoapMessage(origSOAPMsgString);
		// rebuild the body from the rewritten message when arrays or href references were resolved
		if (!newSOAPString.equals(origSOAPMsgString))
			try {
				SOAPConnectionFactory scFactory = SOAPConnectionFactory
						.newInstance();
				scFactory.createConnection();
				MessageFactory messageFactory = MessageFactory.newInstance();
				SOAPMessage message = messageFactory.createMessage(
						new MimeHeaders(), new ByteArrayInputStream(
								newSOAPString.getBytes("UTF-8")));
				// If building the new message fails, the exception is logged and the original body
				// is used.
				body = message.getSOAPPart().getEnvelope().getBody();
			} catch (Exception e) {
				logger.throwing("SOAPMessageUtils",
						"getRPCBodyChildElementsAsString", e);
			}
		Iterator iter = body.getChildElements();
		if (iter == null)
			return null;
		StringBuffer buf = new StringBuffer();
		int nParts = msgParts != null ? msgParts.length : 0;
		do {
			if (!iter.hasNext())
				break;
			Object bodyChild = iter.next();
			if (!(bodyChild instanceof SOAPBodyElement))
				continue;
			SOAPBodyElement bodyElement = (SOAPBodyElement) bodyChild;
			Iterator iter2 = bodyElement.getChildElements();
			while (iter2.hasNext()) {
				Object child = iter2.next();
				if (!(child instanceof SOAPElement))
					continue;
				SOAPElement el = (SOAPElement) child;
				String elStr = getSOAPElementAsStringWithNS(el);
				if (nParts > 0) {
					Name elName = el.getElementName();
					String localName = elName.getLocalName();
					boolean foundIt = false;
					// replace the accessor name in the start and end tags with the message part name
					for (int i = 0; i < nParts && !foundIt; i++) {
						if (!localName.equals(accessors[i]))
							continue;
						int ii = elStr.indexOf(localName);
						int jj = elStr.lastIndexOf(localName);
						if (jj == ii)
							continue;
						buf.append(elStr.substring(0, ii));
						buf.append(msgParts[i]);
						buf.append(elStr.substring(ii + localName.length(), jj));
						buf.append(msgParts[i]);
						buf.append(elStr.substring(jj + localName.length()));
						foundIt = true;
					}

					if (!foundIt)
						buf.append(elStr);
				} else {
					buf.append(elStr);
				}
			}
		} while (true);
		String msg2 = buf.toString();
		if (logger.isLoggable(Level.FINEST))
			logger.finest("SOAPMessageUtils",
					"getRPCBodyChildElementsAsString", msg2);
		return msg2;
	}

	/**
	 * Copies src's attributes by qualified name and deep clones of all its child nodes into dest.
	 * Existing dest content is kept and the clones are appended after it; callers pass elements of
	 * the same document.
	 */
	private static void deepCopyElement(Element src, Element dest) {
		if (src == null || dest == null)
			return;
		NamedNodeMap attrs = src.getAttributes();
		int nAttrs = attrs != null ? attrs.getLength() : 0;
		for (int j = 0; j < nAttrs; j++) {
			org.w3c.dom.Node node = attrs.item(j);
			if (node.getNodeType() == org.w3c.dom.Node.ATTRIBUTE_NODE) {
				Attr attrib = (Attr) node;
				if (attrib != null)
					dest.setAttribute(attrib.getName(), attrib.getValue());
			}
		}

		NodeList children = src.getChildNodes();
		int nChildren = children != null ? children.getLength() : 0;
		for (int i = 0; i < nChildren; i++) {
			org.w3c.dom.Node child = children.item(i);
			org.w3c.dom.Node newChild = child.cloneNode(true);
			dest.appendChild(newChild);
		}

	}

	/**
	 * Matches by suffix of the attribute's node name, so "arrayType" finds soapenc:arrayType; the
	 * first match in map order wins.
	 */
	private static String getAttributeValueWithLocalName(
			org.w3c.dom.Node el, String attrLocalName) {
		if (el == null || attrLocalName == null)
			return null;
		NamedNodeMap m = el.getAttributes();
		int nAttrs = m != null ? m.getLength() : 0;
		for (int i = 0; i < nAttrs; i++) {
			org.w3c.dom.Node n = m.item(i);
			if (n.getNodeName().endsWith(attrLocalName))
				return n.getNodeValue();
		}

		return null;
	}

	// renames the items of SOAP-encoded arrays to the element type given in arrayType
	private static boolean fixedUpArrays(org.w3c.dom.Node el) {
		boolean res = false;
		if (el == null || !(el instanceof Element))
			return false;
		String realType = null;
		// E.g. xsd:string[3]: the colon is at 3, so the name starts at 4 and the bracket is at 10,
		// giving "string". int[2] gives "int", and a value without a bracket runs to the end.
		String typeStr = getAttributeValueWithLocalName(el, "arrayType");
		if (typeStr != null) {
			int localNameIndex = typeStr.indexOf(':');
			if (localNameIndex == -1)
				localNameIndex = 0;
			else
				localNameIndex++;
			int bracketIndex = typeStr.indexOf('[', localNameIndex);
			if (bracketIndex == -1)
				bracketIndex = typeStr.length();
			realType = typeStr.substring(localNameIndex, bracketIndex);
		}
		NodeList children = el.getChildNodes();
		int nChildren = children != null ? children.getLength() : 0;
		for (int i = 0; i < nChildren; i++) {
			org.w3c.dom.Node oldChild = children.item(i);
			if (oldChild instanceof Element) {
				// Recursion runs before the child is replaced, so nested arrays are renamed first
				// and the copy carries them. replaceChild keeps the position, so index i stays
				// valid.
				res |= fixedUpArrays(oldChild);
				if (realType != null) {
					// The replacement is created without a namespace, so array items lose any
					// prefix; res reports whether any element anywhere was renamed.
					Element newChild = oldChild.getOwnerDocument()
							.createElement(realType);
					deepCopyElement((Element) oldChild, newChild);
					el.replaceChild(newChild, oldChild);
					res = true;
				}
			}
		}

		return res;
	}

	/**
	 * Parses the string as DOM, renames array items, and inlines href references only when some id
	 * exists. It reserializes only if something changed; any exception is printed and the original
	 * string returned.
	 */
	private static String parseSoapMessage(String soapMsgXMLDoc) {
		try {
			InputSource is = new InputSource(new StringReader(soapMsgXMLDoc));
			Document doc = XMLHelper.parseDocumentViaDOM(is, null, null,
					false, false);
			Element docElement = doc.getDocumentElement();
			boolean bChanged = false;
			bChanged = fixedUpArrays(docElement);
			Hashtable hTable = getIdElements(docElement);
			if (hTable.isEmpty() != true) {
				bChanged |= parseNode(doc, hTable, docElement);
			}
			if (bChanged == true)
				soapMsgXMLDoc = docToString(doc);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return soapMsgXMLDoc;
	}

	/**
	 * Serializes with UTF-8 encoding and indenting; a null document yields an empty string, and
	 * serializer IOExceptions propagate.
	 */
	public static String docToString(Document doc) throws IOException {
		if (doc != null) {
			String encoding = "UTF-8";
			OutputFormat format = new OutputFormat(doc);
			format.setEncoding(encoding);
			format.setIndenting(true);
			StringWriter stringOut = new StringWriter();
			XMLSerializer serial = new XMLSerializer(stringOut, format);
			try {
				serial.asDOMSerializer();
				serial.serialize(doc);
			} catch (IOException ex) {
				throw ex;
			}
			return stringOut.toString();
		} else {
			return new String();
		}
	}

	// inlines elements referenced by href="#id" into the referencing element
	private static boolean parseNode(Document doc, Hashtable hTable,
			org.w3c.dom.Node node) {
		// E.g. <arg0 href="#id1"/> with <multiRef id="id1" xsi:type="t">5</multiRef> becomes <arg0
		// xsi:type="t">5</arg0>, and multiRef is detached. A second reference to id1 still finds
		// the detached element in the table and receives another copy.
		boolean bChanged = false;
		if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
			Element elt = (Element) node;
			NamedNodeMap attributes = elt.getAttributes();
			org.w3c.dom.Node href = attributes.getNamedItem("href");
			attributes.getNamedItem("id");
			if (href != null) {
				String hrefValue = href.getNodeValue();
				if (hrefValue != null && hrefValue.startsWith("#")) {
					String hrefId = hrefValue.substring(1);
					Object obj = hTable.get(hrefId);
					if (obj != null && (obj instanceof Element)) {
						bChanged = true;
						Element idElement = (Element) obj;
						org.w3c.dom.Node parentNode = idElement.getParentNode();
						if (parentNode != null)
							parentNode.removeChild(idElement);
						elt.removeAttribute("href");
						idElement.removeAttribute("id");
						deepCopyElement(idElement, elt);
					}
				}
			}
			// Children are read after the copy, so inlined content is itself searched for further
			// href references.
			NodeList children = elt.getChildNodes();
			int nChildren = children != null ? children.getLength() : 0;
			for (int i = 0; i < nChildren; i++) {
				node = children.item(i);
				if (node == null)
					continue;
				bChanged |= parseNode(doc, hTable, node);
			}

			return bChanged;
		} else {
			return bChanged;
		}
	}

	/**
	 * An element with a non-empty id is recorded and its descendants are not searched.
	 * getAttribute returns an empty string when the attribute is absent, which the length check
	 * skips; a duplicate id later in document order overwrites the earlier one through putAll.
	 */
	private static Hashtable getIdElements(Element element) {
		Hashtable hTable;
		String idValue;
		hTable = new Hashtable();
		if (element == null)
			return hTable;
		idValue = element.getAttribute("id");
		if (idValue != null && idValue.length() > 0) {
			hTable.put(idValue, element);
			return hTable;
		}
		NodeList children = element.getChildNodes();
		int nChildren = children != null ? children.getLength() : 0;
		for (int i = 0; i < nChildren; i++) {
			org.w3c.dom.Node node = children.item(i);
			if (node != null && node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
				hTable.putAll(getIdElements((Element) node));
		}

		return hTable;
	}
}

/*
 * Builds web-service message text from a list of parameters in three forms: plain XML, a template,
 * and a string expression that joins quoted XML pieces and values with +. It also reads such an
 * expression back into the parameters. A subclass fills m_members in initMembers and names the
 * root element. getParamList builds and caches one parameter per member, orderParameters arranges
 * them by part name, and paramsToDocument or paramsToTemplateDocument build a DOM under that root.
 * The static helpers serialize the root's children without XML declarations, convert between XML
 * and expression text, and parse text back into a DOM. populateParameters runs the reverse path,
 * filling each parameter from the part node that carries its name.
 */
package filenet.ws.api;

import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.dom.DeferredDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class WSTemplateBase {

	// name of the default encoding used for new XML documents
	public static final String DefaultEncoding = "UTF-8";

	protected static Logger logger = Logger.getLogger("filenet.ws.api");
	protected static final String m_className = "WSTemplateBase";
	/**
	 * Binding styles handed on to WSParam when elements are built; the overloads without a binding
	 * argument pass TEMPLATE_NO_BINDING.
	 */
	final static int TEMPLATE_NO_BINDING = 0;
	final static int TEMPLATE_SOAP_DOCUMENT_BINDING = 1;
	public final static int TEMPLATE_SOAP_RPC_BINDING = 2;

	/**
	 * Filled by the subclass in initMembers; getParamList turns each non-null member into one
	 * parameter.
	 */
	protected WSMember[] m_members = null;
	/**
	 * Assigned only in getParamList, and only while it is still null, so after the first
	 * successful build it is never rebuilt.
	 */
	protected WSParam[] m_paramList = null; // cached parameter list built from the members

	/**
	 * Markers placed around a text value by encodeTypeName and addExpressionMarks; toXML removes
	 * them, while docToExpression rewrites them into expression operands.
	 */
	private static String s_leadingTypeNameCode = "###";
	private static String s_trailingTypeNameCode = "~~~$]]";

	/**
	 * Serializes a deep copy of the element: it is imported into a fresh document under a
	 * temporary root, so the Document overload, which prints only the root's children, outputs
	 * just this element.
	 */
	public static String elementToString(Element element) throws IOException {
		// wrap the element in a temporary root so it can be serialized as part of a document
		Document doc = null;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (Exception e) {
			// if a DocumentBuilderFactory is not available, fall back to the Xerces implementation
			doc = new DocumentImpl();
		}
		Element root = doc.createElement("temproot");
		doc.appendChild(root);
		root.appendChild(doc.importNode(element, true));
		return elementToString(doc);
	}

	/**
	 * Serializes the element children of the document element, not that element itself, and
	 * returns indented text with every <?xml ...?> declaration removed and outer whitespace
	 * trimmed; a null document gives an empty string.
	 */
	public static String elementToString(Document doc) throws IOException {
		String method = "elementToString(Document doc)";
		if (doc != null) {
			OutputFormat format = new OutputFormat(doc);
			// set the encoding of the document
			String encoding = null;
			// A parsed Xerces document keeps the encoding named in its declaration; any other
			// document is written as UTF-8.
			if (doc != null && doc instanceof DeferredDocumentImpl) {
				encoding = ((DeferredDocumentImpl)doc).getXmlEncoding();
			}
			else {
				encoding = DefaultEncoding;
			}
			format.setEncoding(encoding);
			// control white space
			format.setIndenting(true);

			StringWriter stringOut = new StringWriter(); // serialize into this StringWriter

			XMLSerializer serial = new XMLSerializer(stringOut, format);
			try {
				// As a DOM Serializer

				serial.asDOMSerializer();
				// serialize the children of the root element, leaving out the root element itself

				Node child = doc.getDocumentElement().getFirstChild();
				// ignore white space - note that the white space has not been trimmed
				while (!(child instanceof Element)) {
					child = child.getNextSibling();
					if (child == null) {
						break;
					}
				}
				if (child != null && (child instanceof Element)) {
					// The first element is serialized once and the buffer is then cut to its final
					// character, so that pass adds only one character to the result; the loop
					// below serializes the same element again along with its siblings.
					serial.serialize((Element)child);
					StringBuffer buf = stringOut.getBuffer();
					// delete all characters in the buffer except the last character
					buf.delete(0, buf.length() - 1);
					Element elt;
					// Only the run of adjacent element siblings starting at the first element is
					// written; the loop ends at the first sibling that is not an Element.
					while (child != null && (child instanceof Element)) {
						elt = (Element)child;
						serial.serialize(elt);
						child = elt.getNextSibling();
					}
				}
			}
			catch (IOException e) {
				logger.throwing("WSTemplateBase", method, e);
				throw e;
			}
			String s = stringOut.toString();
			String results = new String();
			int startIndex = 0;
			int endIndex = 0;

			// strip every XML declaration from the output
			while ((endIndex = s.indexOf("<?xml", startIndex)) != -1) {
				// Example: "<?xml ...?>\n<a/>" copies nothing before the declaration, resumes just
				// past ?>, and the tail "\n<a/>" is then trimmed to "<a/>".
				if (endIndex > startIndex) {
					results += s.substring(startIndex, endIndex);
				}
				startIndex = s.indexOf("?>", endIndex);
				if (startIndex != -1) {
					startIndex += 2;
				}
			}
			results += s.substring(startIndex);
			results = results.trim();
			return results;
		}
		return new String();
	}

	/**
	 * Reverses docToExpression. Each line is scanned twice: first dropping the quote (and a +
	 * before it) that opens a "< piece, then the quote (and a + after it) that closes a >" piece;
	 * finally doubled quotes collapse to one. Example: "<a>"+x+"</a>" becomes <a>x</a>. Every
	 * output line, the last included, ends with a newline, and null input or a read failure gives
	 * null.
	 */
	public static String expressionToXML(String expression) {
		String method = "expressionToXML(String expression)";
		if (expression != null) {
			BufferedReader reader = new BufferedReader(new StringReader(expression));
			String line = null;
			String xml = new String();
				/*
				* remove the opening quote of "< together with a preceding +
				*/
			try {
				while ((line = reader.readLine()) != null) {
					int fromIndex = 0, index1 = line.indexOf("\"<", fromIndex), index0 = index1;
					char c = 0;
					boolean bReplace = true;

					// index1 is the start of "<, and index0 include +(optional)
					while (index1 != -1) {
						index0 = index1;
						bReplace = true;
						// Looks back past whitespace: a + marks a join to drop, reaching the line
						// start drops only the quote, and any other character leaves the "<
						// unchanged.
						for (int i = index1 - 1; i >= 0; i--) {
							c = line.charAt(i);
							if (Character.isWhitespace(c)) {
								continue;
							}
							else if (c == '+') {
								index0 = i;
							}
							else {
								bReplace = false;
							}
							break;
						}
						if (bReplace) {
							// index0 is either the + or the quote itself, so everything from there
							// through the quote becomes a bare <.
							xml += line.substring(fromIndex, index0) + "<";
						}
						else {
							xml += line.substring(fromIndex, index0 + 2);
						}
						// Resumes after the "< in both cases; when it was kept, those two
						// characters were already copied.
						fromIndex = index1 + 2;
						index1 = line.indexOf("\"<", fromIndex);
					}
					xml += line.substring(fromIndex) + "\n";
				}
			}
			catch (Exception e) {
				logger.throwing("WSTemplateBase", method, e);
				return null;
			}
				/*
				* remove the closing quote of >" together with a following +
				*/
			try {
				expression = xml;
				xml = new String();

				reader = new BufferedReader(new StringReader(expression));
				while ((line = reader.readLine()) != null) {
					int fromIndex = 0, index0 = line.indexOf(">\"", fromIndex), index1 = index0;
					char c = 0;
					boolean bReplace = true;

					while (index0 != -1) {
						index1 = index0 + 2;
						bReplace = true;
						// index0 is the start of >", and
						// index1 skips past the quote and an optional +
						for (int i = index0 + 2; i < line.length(); i++) {
							c = line.charAt(i);
							if (Character.isWhitespace(c)) {
								continue;
							}
							else {
								index1 = i;
								if (c == '+') {
									index1++;
								}
								else {
									bReplace = false;
								}
								break;
							}
						}

						if (bReplace) {
							xml += line.substring(fromIndex, index0) + ">";
						}
						else {
							xml += line.substring(fromIndex, index0 + 2);
						}

						fromIndex = index1;
						index0 = line.indexOf(">\"", fromIndex);
					}
					xml += line.substring(fromIndex) + "\n";
				}
			}
			catch (Exception e) {
				logger.throwing("WSTemplateBase", method, e);
				return null;
			}
				/*
				* collapse doubled quotes
				*/
			xml = replaceAll(xml, "\"\"", "\"");
			return xml;
		}
		return null;
	}

	/**
	 * Text that has a declaration is parsed unchanged. Other text is wrapped in a tempRoot element
	 * with its newlines removed, unless it already contains <tempRoot>, so a fragment with several
	 * top-level elements still gets one root. Null input or any parse failure gives null, with the
	 * failure logged.
	 */
	public static Document xmlToDocument(String xml) {
		String method = "xmlToDocument(Strng xml)";
		if (xml == null) {
			return null;
		}
		try {
			// a document with an XML declaration is parsed as is, anything else gets a temporary root
			String s = null;
			int idx = xml.indexOf("<?xml");
			if (idx != -1) {
				s = xml;
			}
			else {
				String rootElementName = "tempRoot";
				if (xml.indexOf("<" + rootElementName + ">") == -1) {
					// Example: "<a>1</a>\n<b/>" becomes "<tempRoot><a>1</a><b/></tempRoot>".
					s = "<" + rootElementName + ">" + replaceAll(xml, "\n", "") + "</" + rootElementName + ">";
				}
				else {
					s = xml;
				}
			}
			Document doc = XMLHelper.parseDocumentViaDOM(new InputSource(new StringReader(s)), null, null, false, false);
			return doc;
		}
		catch (Throwable t) {
			logger.throwing("WSTemplateBase", method, t);
			return null;
		}
	}
	/**
	 * Unlike elementToString, serializes the whole document, including root and declaration, and
	 * only trims the result.
	 */
	public static String docToString(Document doc) throws IOException {
		String method = "docToString(Document doc)";
		if (doc != null) {
			OutputFormat format = new OutputFormat(doc);
			// set the encoding of the document
			String encoding = null;
			if (doc != null && doc instanceof DeferredDocumentImpl) {
				encoding = ((DeferredDocumentImpl)doc).getXmlEncoding();
			}
			else {
				encoding = DefaultEncoding;
			}
			format.setEncoding(encoding);
			// control white space
			format.setIndenting(true);

			StringWriter stringOut = new StringWriter(); // serialize into this StringWriter
			XMLSerializer serial = new XMLSerializer(stringOut, format);
			try {
				// As a DOM Serializer
				serial.asDOMSerializer();
				serial.serialize(doc);
			}
			catch (IOException e) {
				logger.throwing("WSTemplateBase", method, e);
				throw e;
			}
			String result = stringOut.toString();
			result = result.trim();
			return result;
		}
		return new String();
	}

	/**
	 * Literal (not regular-expression) replacement of every non-overlapping match, scanning left
	 * to right in the source, so inserted text is never rescanned; replaceAll("aaa", "aa", "b")
	 * gives "ba". Null input gives null.
	 */
	static String replaceAll(String s, String reges, String replacement) {
		if (s == null) {
			return null;
		}
		String returnString = new String();
		int index0, index1;
		index0 = 0;
		index1 = s.indexOf(reges, index0);
		while (index1 != -1) {
			returnString += s.substring(index0, index1) + replacement;
			index0 = index1 + reges.length();
			index1 = s.indexOf(reges, index0);
		}
		returnString += s.substring(index0);
		return returnString;
	}

	/**
	 * Recursively wraps the value of every text node in the subtree in the leading and trailing
	 * markers, changing the nodes in place.
	 */
	private static void addExpressionMarks(Node node) {
		if (node != null) {
			if (node.getNodeType() == Node.TEXT_NODE) {
				node.setNodeValue(s_leadingTypeNameCode + node.getNodeValue() + s_trailingTypeNameCode);
			}
			NodeList list = node.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				addExpressionMarks(list.item(i));
			}
			return;
		}
	}

	/**
	 * Rewrites the serialized children of the root as quoted XML pieces joined by +, with marked
	 * values as bare operands prefixed by _. Trace for <a>###v~~~$]]</a>: the tag steps give
	 * "<a>"+###v~~~$]]"</a>"+, the marker steps give "<a>"+ _v +"</a>"+, and the final cut gives
	 * "<a>"+ _v +"</a>".
	 */
	private static String docToExpression(Document doc) throws Exception {
		if (doc != null) {
			String template = WSTemplateBase.elementToString(doc);
			int i = template.length();
			String expression = null;

			// Quotes are doubled first so that the quotes added by the later steps are not doubled
			// as well.
			expression = replaceAll(template, "\"", "\"\"");
			expression = replaceAll(expression, "<", "\"<");
			expression = replaceAll(expression, ">", ">\"+");
			// The end of a marker followed by the next tag's opening quote becomes a + placed
			// before that quote.
			expression = replaceAll(expression, "$]]\"", "+\"");
			expression = replaceAll(expression, "+" + s_leadingTypeNameCode, "+ _");
			// A marked value right after a doubled quote: the literal keeps that quote, is closed,
			// and is joined to the value with + _; for example ""###v becomes """+ _v.
			expression = replaceAll(expression, "\"\"" + s_leadingTypeNameCode, "\"\"\"+ _");
			expression = replaceAll(expression, "~~~+\"\"", " +\"\"\"");
			expression = replaceAll(expression, "~~~", " ");
			int first, last;
			// The text begins just before the quote added ahead of the first < and ends with a
			// dangling +, so only the part from the first < up to that last + is kept, with the
			// quote restored in front.
			first = expression.indexOf("<");
			last = expression.lastIndexOf("+");
			expression = "\"" + expression.substring(first, last);
			return expression;
		}
		return null;
	}

	protected abstract String getTemplateNamespace();

	/**
	 * Name of the root element created by both document builders.
	 */
	protected abstract String getTemplateRootName();

	/**
	 * Called at the start of every getParamList call; getParamList reads m_members right after it
	 * returns.
	 */
	protected abstract void initMembers();

	/**
	 * Builds m_paramList only while it is null and m_members is non-empty: one parameter per
	 * non-null member, in member order, with the member's part name copied over. Later calls
	 * return the cached array. If no list has been built and there are no members, the result is
	 * null.
	 */
	public WSParam[] getParamList() {
		initMembers();
		if (m_members != null && m_members.length > 0 && m_paramList == null) {
			Vector paramList = new Vector();
			WSParam param = null;

			for (int i = 0; i < m_members.length; i++) {
				if (m_members[i] != null) {
					// build the parameter for this member and carry over its part name
					param = m_members[i].addToParamList(null);
					if (m_members[i].getPartName() != null && param != null) {
						param.setPartName(m_members[i].getPartName());
					}
					// A null result from addToParamList is still stored, so the array can hold
					// nulls; the callers in this class skip them.
					paramList.add(param);
				}
			}
			if (paramList != null && paramList.size() > 0) {
				m_paramList = new WSParam[paramList.size()];
				paramList.toArray(m_paramList);
			}
		}
		return m_paramList;
	}

	/**
	 * Joins each non-null parameter's own flattened list in order; null or empty input, or an
	 * empty result, gives null.
	 */
	static WSParam[] toFlatParamList(WSParam[] params) {
		if (params == null || params.length == 0) {
			return null;
		}
		WSParam param = null;
		Vector list = new Vector();
		Vector subList = new Vector();
		int i;
		for (i = 0; i < params.length; i++) {
			if (params[i] == null) {
				continue;
			}
			subList.removeAllElements();
			param = params[i];
			subList = param.getFlatParamList();
			if (subList != null && subList.size() > 0) {
				list.addAll(subList);
			}
		}
		if (list != null && list.size() > 0) {
			WSParam[] paramList = new WSParam[list.size()];
			list.toArray(paramList);
			return paramList;
		}
		return null;
	}

	/**
	 * Same flattening as toFlatParamList, applied to this template's cached parameters and
	 * building them first if needed.
	 */
	WSParam[] getFlatParamList() {
		if (m_paramList == null) {
			getParamList();
		}
		if (m_paramList == null || m_paramList.length == 0) {
			return null;
		}
		WSParam param = null;
		Vector list = new Vector();
		Vector subList = new Vector();
		int i;
		for (i = 0; i < m_paramList.length; i++) {
			if (m_paramList[i] == null) {
				continue;
			}
			subList.removeAllElements();
			param = m_paramList[i];
			subList = param.getFlatParamList();
			if (subList != null && subList.size() > 0) {
				list.addAll(subList);
			}
		}
		if (list != null && list.size() > 0) {
			WSParam[] paramList = new WSParam[list.size()];
			list.toArray(paramList);
			return paramList;
		}
		return null;
	}

	/**
	 * Joins each non-null parameter's toString with no separator; null when there are no
	 * parameters.
	 */
	public String paramsToString() {
		WSParam[] params = getParamList();
		if (params != null && params.length > 0) {
			String s = new String();
			for (int i = 0; i < params.length; i++) {
				if (params[i] != null) {
					s += params[i].toString();
				}
			}
			return s;
		}
		return null;
	}

	/**
	 * Every parameter is reset first, so all stay reset if the expression is null or cannot be
	 * converted. Each parameter is then filled from the first part node whose node name equals its
	 * name; later parts with the same name are ignored, and parameters without a match stay reset.
	 */
	public void populateParameters(String expression) {
		String name = null;
		Node node = null;
		resetParameters();
		WSParam parameters[] = getParamList();
		if (expression != null && parameters != null) {
			String xml = expressionToXML(expression);
			if (xml != null) {
				Document doc = xmlToDocument(xml);
				Node parts[] = WSParam.getPartNodes(doc);
				if (parameters != null && parameters.length > 0 && parts != null && parts.length > 0) {
					WSParam param = null;
					for (int i = 0; i < parameters.length; i++) {
						param = parameters[i];
						if (param != null) {
							for (int j = 0; j < parts.length; j++) {
								if (VWStringUtils.compare(param.getName(), parts[j].getNodeName()) == 0) {
									param.populate(parts[j]);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Resets each non-null parameter; the cached list itself is kept.
	 */
	public void removeAllParameters() {
		WSParam[] params = getParamList();
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				if (params[i] != null) {
					params[i].reset();
				}
			}
		}
	}

	public String toString() {
		String s = new String();
		s += ("$$$$$$$$$$$$$$$$$$$$$ Members: $$$$$$$$$$$$$$$$$$$$$$$$$") + "\n";

		if (m_members != null && m_members.length > 0) {
			s += "Member count: " + m_members.length + "\n";

			for (int i = 0; i < m_members.length; i++) {
				s += "member[" + i + "]" + "\n";
				s += m_members[i].toString();
			}
		}
		else {
			s += "Member count: 0\n";
		}
		return s;
	}

	public String toXML() {
		return toXML(TEMPLATE_NO_BINDING, null);
	}

	public String toXML(String[] paramOrdering) {
		return toXML(TEMPLATE_NO_BINDING, paramOrdering);
	}

	/**
	 * Serializes only the root's children of the value document, then strips the type-name
	 * markers. With no parameters the document is null and the result is an empty string; a
	 * serialization error is logged and gives null.
	 */
	public String toXML(int bindingStyle, String[] paramOrdering) {
		String method = "toXML(int bindingStyle, paramOrdering)";
		Document doc = paramsToDocument(bindingStyle, paramOrdering);
		try {
			String s = WSTemplateBase.elementToString(doc);
			// replace $]] and ### by the null string
			s = replaceAll(s, s_leadingTypeNameCode, "");
			s = replaceAll(s, s_trailingTypeNameCode, "");
			return s;
		}
		catch (Exception e) {
			logger.throwing("WSTemplateBase", method, e);
			return null;
		}
	}

	public String toXMLExpression() {
		return toXMLExpression(TEMPLATE_NO_BINDING, null);
	}

	public String toXMLExpression(String[] paramOrdering) {
		return toXMLExpression(TEMPLATE_NO_BINDING, paramOrdering);
	}

	/**
	 * Uses the same document as toXML but hands it to docToExpression, so the markers become
	 * operands instead of being stripped; null when there are no parameters or conversion fails.
	 */
	public String toXMLExpression(int bindingStyle, String[] paramOrdering) {
		String method = "toXMLExpression(int bindingStyle, paramOrdering)";
		Document doc = paramsToDocument(bindingStyle, paramOrdering);
		try {
			return docToExpression(doc);
		}
		catch (Exception e) {
			logger.throwing("WSTemplateBase", method, e);
			return null;
		}
	}

	public String toXMLTemplate() {
		return toXMLTemplate(TEMPLATE_NO_BINDING, null);
	}

	public String toXMLTemplate(String[] paramOrdering) {
		return toXMLTemplate(TEMPLATE_NO_BINDING, paramOrdering);
	}

	/**
	 * Like toXML, but each parameter builds its own template element; the two literal strings
	 * removed are the marker values.
	 */
	public String toXMLTemplate(int bindingStyle, String[] paramOrdering) {
		String method = "toXMLTemplate(int bindingStyle, paramOrdering)";
		Document doc = paramsToTemplateDocument(bindingStyle, paramOrdering);
		try {
			String s = WSTemplateBase.elementToString(doc);
			// replace $]] and ### by the null string
			s = replaceAll(s, "###", "");
			s = replaceAll(s, "~~~$]]", "");
			return s;
		}
		catch (Exception e) {
			logger.throwing("WSTemplateBase", method, e);
			return null;
		}
	}

	public String toXMLTemplateExpression() {
		return toXMLTemplateExpression(TEMPLATE_NO_BINDING, null);
	}

	public String toXMLTemplateExpression(String[] paramOrdering) {
		return toXMLTemplateExpression(TEMPLATE_NO_BINDING, paramOrdering);
	}

	/**
	 * Template counterpart of toXMLExpression; null when there are no parameters or conversion
	 * fails.
	 */
	public String toXMLTemplateExpression(int bindingStyle, String[] paramOrdering) {
		String method = "toXMLTemplateExpression(int bindingStyle, paramOrdering)";
		Document doc = paramsToTemplateDocument(bindingStyle, paramOrdering);
		try {
			return docToExpression(doc);
		}
		catch (Exception e) {
			logger.throwing("WSTemplateBase", method, e);
			return null;
		}
	}

	/**
	 * With a null or empty ordering, params is returned unchanged. Otherwise, parameters whose
	 * part name is listed come first in list order, then the rest in their original order;
	 * parameters with a null part name are dropped. Example: part names A, B, C with ordering C,
	 * X, A give C, A, B. If two parameters share a part name, the later one takes the slot.
	 */
	protected static WSParam[] orderParameters(WSParam[] params, String[] paramOrdering) {
		if (paramOrdering == null || paramOrdering.length == 0) {
			return params;
		}
		if (params == null || params.length <= 0) {
			return null;
		}
		WSParam[] paramList = new WSParam[paramOrdering.length];
		Vector v = new Vector();
		int i, j;
		for (i = 0; i < params.length; i++) {
			if (params[i] == null || params[i].getPartName() == null) {
				continue;
			}
			boolean bFound;
			bFound = false;
			for (j = 0; j < paramOrdering.length; j++) {
				if (paramOrdering[j] != null && params[i].getPartName() != null &&
						VWStringUtils.compare(paramOrdering[j], params[i].getPartName()) == 0) {
					paramList[j] = params[i];
					bFound = true;
					break;
				}
			}
			if (bFound == false) {
				v.add(params[i]);
			}
		}
		Vector vector = new Vector();
		for (i = 0; i < paramList.length; i++) {
			if (paramList[i] != null) {
				vector.add(paramList[i]);
			}
		}
		if (v.size() > 0) {
			vector.addAll(v);
		}
		if (vector.size() > 0) {
			paramList = new WSParam[vector.size()];
			vector.toArray(paramList);
			return paramList;
		}
		return null;
	}

	/**
	 * Creates a document with the subclass's root and lets each ordered parameter attach its own
	 * template element under it; null when no parameters remain.
	 */
	protected Document paramsToTemplateDocument(int bindingStyle, String[] paramOrdering) {
		WSParam[] params = orderParameters(getParamList(), paramOrdering);
		if (params != null && params.length > 0) {
			Document doc = null;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			}
			catch (Exception e) {
				// if a DocumentBuilderFactory is not available, fall back to the Xerces implementation
				doc = new DocumentImpl();
			}
			Element root = null;
			String name = getTemplateRootName();
			root = doc.createElement(name);
			doc.appendChild(root);
			for (int i = 0; i < params.length; i++) {
				if (params[i] != null) {
					params[i].addTemplateElement(doc, root, bindingStyle);
				}
			}
			return doc;
		}
		return null;
	}

	/**
	 * Same shape as paramsToTemplateDocument, but each parameter returns an element that is
	 * appended directly under the root.
	 */
	private Document paramsToDocument(int bindingStyle, String[] paramOrdering) {
		WSParam[] params = orderParameters(getParamList(), paramOrdering);
		if (params != null && params.length > 0) {
			Document doc = null;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			}
			catch (Exception e) {
				// if a DocumentBuilderFactory is not available, fall back to the Xerces implementation
				doc = new DocumentImpl();
			}
			Element root = null;
			String name = getTemplateRootName();
			root = doc.createElement(name);
			doc.appendChild(root);
			for (int i = 0; i < params.length; i++) {
				if (params[i] != null) {
					root.appendChild(params[i].createElement(doc, bindingStyle));
				}
			}
			return doc;
		}
		return null;
	}

	private void resetParameters() {
		WSParam[] params = getParamList();
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				if (params[i] != null) {
					params[i].reset();
				}
			}
		}
	}

	/**
	 * Example: T becomes ###T~~~$]]; toXML strips the markers again, while docToExpression turns
	 * that text value into the operand + _T +.
	 */
	static String encodeTypeName(String typename) {
		return s_leadingTypeNameCode + typename + s_trailingTypeNameCode;
	}
}

/*
 * Turns a simulation-options XML string into a VWSIMXMLOptions object. The string is parsed into a
 * DOM, the direct element children of an "options" root are scanned, and their attributes are
 * copied into local variables that all go to the VWSIMXMLOptions constructor at the end. Missing
 * required attributes on "simulation" or "lifespan" abort with a VWException. Optional values stay
 * null.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.XMLHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class VWSIMXML_CUR_parser {
	/**
	 * Parses the simulation options XML.
	 * 
	 * @param optionsXML
	 *            the xml string that describes the simulation options
	 * @return the parsed simulation options
	 */
	protected static VWSIMXMLOptions parseXMLSimulationOptions(String optionsXML)
			throws VWException, IOException, SAXException, ParseException {

		Element ele = null;
		VWSIMXMLOptions options;

		String libraryId = null;
		String docId = null;

		String system = null;
		String name = null;

		String webApp = null;
		String simUrl = null;
		String serverUrl = null;
		String serverUploadUrl = null;
		String serverDownloadUrl = null;
		String user = null;
		String pw = null;
		String psServerUrl = null;

		// These defaults survive when the root is not named "options" or the matching child is
		// absent. The constructor then receives region 1 and lifespan 0.
		int region = 1;

		int simLifeSpan = 0;

		BufferedReader breader = null;

		try {
			breader = new BufferedReader(new StringReader(optionsXML));
			Document doc = XMLHelper.parseDocumentViaDOM(new InputSource(
					breader), null, null, false);
			ele = doc.getDocumentElement();

			Node aNode = ele;
			// Any other root name skips all parsing without an error, so every value keeps its
			// default.
			if (aNode.getNodeName().equals("options")) {
				if (aNode.getNodeType() != Element.ELEMENT_NODE) {

					throw new VWException(
							"sim.api.VWSIMSimulationXMLHandler.NoOptionsNode",
							"No options in the options xml");
				} else {
					NodeList childNodes = ((Element) aNode)
							.getChildNodes();
					int numChilds = childNodes.getLength();
					if (childNodes != null && numChilds != 0) {
						Element element = null;
						// Only direct children are read, and nested elements are never visited.
						// Because each match overwrites the local variable, a repeated element
						// name means the last occurrence wins.
						for (int j = 0; j < numChilds; j++) {
							Node theNode = childNodes.item(j);
							if (theNode.getNodeType() != Node.ELEMENT_NODE)
								continue;
							element = (Element) theNode;

							if (theNode
									.getNodeName()
									.equals("docInfo")) {
								// Absent docInfo attributes are reset to null rather than kept.
								// For example, a second docInfo with only docId clears the library
								// read from an earlier docInfo.
								if (element.getAttributeNode("library") != null)
									libraryId = element
											.getAttribute("library");
								else
									libraryId = null;
								if (element.getAttributeNode("docId") != null)
									docId = element
											.getAttribute("docId");

								else
									docId = null;
								if (element.getAttributeNode("simUrl") != null)
									simUrl = element
											.getAttribute("simUrl");
								else
									simUrl = null;
							}

							else if (theNode
									.getNodeName()
									.equals("simulation")) {

								// The system, region and name attributes are all mandatory. The
								// first one missing stops parsing with its own message key.
								if (element
										.getAttributeNode("system") != null)
									system = element
											.getAttribute("system");
								else
									throw new VWException(
											"sim.api.VWSIMSimulationXMLHandler.NullSystemName",
											"No system specified for the simulation");
								if (element
										.getAttributeNode("region") != null)
									region = (Integer.parseInt(element
											.getAttribute("region")));
								else
									throw new VWException(
											"sim.api.VWSIMSimulationXMLHandler.NullRegionId",
											"No region specified for the simulation");
								if (element.getAttributeNode("name") != null)
									name = element
											.getAttribute("name");
								else
									throw new VWException(
											"sim.api.VWSIMSimulationXMLHandler.NullSimulationName",
											"No name specified for the simulation");
							}

							else if (theNode
									.getNodeName()
									.equals("lifespan")) {

								if (element
										.getAttributeNode("value") != null)
									simLifeSpan = Integer.parseInt(element
											.getAttribute("value"));
								else
									throw new VWException(
											"sim.api.VWSIMSimulationXMLHandler.NullLifeSpan",
											"No lifespan specified for the simulation");

							}

							if (theNode
									.getNodeName()
									.equals("webApp")) {
								// For these single-value elements, a missing "value" attribute
								// leaves the variable at its previous value, null unless an
								// earlier element of the same name set it.
								if (element
										.getAttributeNode("value") != null)
									webApp = element
											.getAttribute("value");
							}

							if (theNode
									.getNodeName()
									.equals("serverUrl")) {
								if (element
										.getAttributeNode("value") != null)
									serverUrl = element
											.getAttribute("value");
							}

							if (theNode
									.getNodeName()
									.equals("psServerUrl")) {
								if (element
										.getAttributeNode("value") != null)
									psServerUrl = element
											.getAttribute("value");
							}

							if (theNode
									.getNodeName()
									.equals("serverUploadUrl")) {
								if (element
										.getAttributeNode("value") != null)
									serverUploadUrl = element
											.getAttribute("value");
							}

							if (theNode
									.getNodeName()
									.equals("serverDownloadUrl")) {
								if (element
										.getAttributeNode("value") != null)
									serverDownloadUrl = element
											.getAttribute("value");
							}

							if (theNode
									.getNodeName()
									.equals("user")) {
								if (element
										.getAttributeNode("value") != null)
									user = element
											.getAttribute("value");
							}

							if (theNode
									.getNodeName()
									.equals("pw")) {
								if (element
										.getAttributeNode("value") != null)
									pw = element.getAttribute("value");
							}
						}
					}
				}
			}

			// Construction happens only after parsing succeeds. Any exception skips it, so the
			// return below is reached only with an assigned object.
			options = new VWSIMXMLOptions(libraryId, docId, system, region,
					name, simLifeSpan, webApp, simUrl, serverUrl,
					serverUploadUrl, serverDownloadUrl, user, pw,
					psServerUrl);

		} finally {

			// The reader is closed on every exit path. A failure while closing is swallowed so
			// that it cannot replace an exception already thrown by parsing.
			if (breader != null) {

				try {
					breader.close();
				} catch (Exception ex) {
				}
			}
		}
		return options;
	}
}

package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.XMLHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
* This class provides an XML instance of the Task Manager
*/
public final class VWTaskXMLHandler 
{
	/**
	* Contains the root node of the XML data model 
	*/ 
	private Node m_rootNode;

	/**
	* A string containing the preamble information on an XML document.
	*/
	protected final static String XMLPreamble = "<?xml version='1.0' encoding='UTF-8'?>\n" 
		+ "<!DOCTYPE TaskManagerDefinition>\n"
		+ "<TaskManagerDefinition\n";
								 						
	public static final String BASE_INDENT = "\t"; // Static initial indentation
	public static final String BUMP_INDENT = "\t"; // Static sub-level indentation


	/**
	* Construct and populate the XML data model from the specified file.
	* This method parses the xml file and stores its content. If the file
	* does not exist, the root node stays null.
  *
  * @param xmlFile The XML file name stored locally to parse
  */
	public VWTaskXMLHandler(String xmlFile)
		throws IOException, SAXException, VWException, NumberFormatException
	{
		m_rootNode = null;

		File theFile = new File(xmlFile);
 		// A missing file is not an error: the handler is built with a null root, and
 		// getXMLForTopLevelNode then returns an empty string.
 		if(theFile != null && theFile.exists())
		{
			InputStream istream = null;

			try
			{
				// Open the file as an InputStream.
				istream = new FileInputStream(xmlFile);

				// Create an InputStreamReader to read the file. This is used
				// to force UTF8 encoding, versus the default character encoding which
				// may not be UTF8
				InputStreamReader isr = new InputStreamReader(istream, "UTF8");

				// Create a BufferedReader to read the file
				BufferedReader bufferedReader = new BufferedReader(isr);

				Document doc = XMLHelper.parseDocumentViaDOM(new InputSource(bufferedReader),
					new filenet.vw.api.VWResolver(), new filenet.vw.api.VWXMLErrorHandler(), false);

				// Obtain the root (i.e. the TaskManagerDefinition node)
				m_rootNode = doc.getDocumentElement();
 				
				// Normalizing merges adjacent text nodes, so getXMLString sees one whole text
				// value instead of the first fragment only.
				m_rootNode.normalize();
			}
			catch (SAXParseException err)
			{
				// The message carries the parse location so the wrapped exception still points at
				// the offending line in the file.
				String errString = VWResource.ParsingError + ", " + VWResource.Line +
						" " + err.getLineNumber () + ", " +
						"uri " + err.getSystemId () + "\n"+
						"   " + err.getMessage ();
				// Parse errors are rethrown as VWException, so callers only ever see the declared
				// IOException or SAXException types if they arise outside this try.
				throw new VWException("vw.apps.taskman.VWTaskmanXMLParseError",
					"XML Parsing error: {0}.  XML path: {1}",
					errString, xmlFile);
			} 
			catch (Exception e)
			{
				// This close duplicates the one in finally; closing twice is harmless and neither
				// failure is allowed to hide the wrapped exception.
				if(istream != null) try { istream.close(); } 
					catch (Exception E) {}
				throw new VWException("vw.apps.taskman.VWTaskmanReadFromFileError",
					"XML Parsing error: {0}. XML path: {1}",
					e.getMessage(), xmlFile);
			}
			finally
			{
				if(istream != null) try { istream.close(); } 
					catch (Exception E) {}
			}
		}
	}

	/**
	* Return the value from the first TEXT_NODE in the specified node.
	* This is essentially a convenience method for obtaining the value of
	* nodes whose content is simply a text value.
	* The implementation does NOT recurse on the node contents.
	* 
	* @param aNode	The node from which the content (if any) will be 
	* 			extracted.
	* @return	The string from the TEXT_NODE in the given node. If
	*			no TEXT_NODE is found, null is returned.
	*/
	static String getXMLString(Node aNode) {
		NodeList  nl; 
		Node node;
	
		nl =  aNode.getChildNodes();
	
		if (nl == null) 
			return null;
		else {
			// Only direct children are checked; text inside nested elements is never returned.
			for (int i=0; i<nl.getLength(); i++) {
				node = nl.item(i);
				if (node.getNodeType() == Node.TEXT_NODE)
					return node.getNodeValue();
			}	
		}
		return null;
	}

	/**
	* Convert the given string to one with any XML special characters
	* (such as &, etc.) escaped if necessary. 
	*
  * @param buf The input string buffer that is to be parsed.
	*/
	public static String toXMLString(String buf) 
	{ 
		return XMLHelper.toXMLString(buf);
	}

	/**
	* Convert the given boolean to its String equivalent.
  *
  * @param val The boolean value to convert to a String
	*/
	static String booleanToString(boolean val) 
	{
		return val ? "true" : "false";
	}

	/**
	* Convert the given string to its boolean equivalent.
  *
  * @param val The String that contains either a true or a false string.
	*/
	static boolean stringToBoolean(String val) throws VWException 
	{  
		// A missing value reads as false; anything other than exactly "true" or "false", including
		// different case, throws.
		if (val == null) return false;
		if (val.equals("true"))
			return true;
		if (val.equals("false"))
			return false;
		throw new VWException("vw.api.VWBooleanTypeBadString", "String form of the boolean type is invalid: {0}", val);
	} 

  /**
  * Retrieve the root node of the XML document that already must have been
  * loaded.
  *
  * @return Node to the top level of an XML document
  */
	public Node getRootNode() 
	{
		return m_rootNode;
	}

  /**
  * Return a string representaion of a specific node within the document. 
  * We can not be sure that the node name will be unique unless we stipulate
  * a particular parent node branch.
  *
  * @param nodeName String containing the name of the node to be searched and
  *  represented as a string.
  * @return String representation of a specific type of node.
  */
	public String getXMLForTopLevelNode(String nodeName) 
	{
		StringBuffer buffer = new StringBuffer();
		nodeToXML(getNodeNamed(m_rootNode, nodeName), buffer, BASE_INDENT);
		return buffer.toString();
	}

  /**
  * Return a Node instance based on a XML Node name. We can not be sure that
  * the node will be unique unless we submit a particular node branch.
  *
  * @param parentNode Node, The parent node whose children are searched.
  * @param name String, The name of the node to find.
	*/
	public static Node getNodeNamed(Node parentNode, String name) 
	{
		if (parentNode == null)
			return null;
		NodeList  nodeList = parentNode.getChildNodes ();
		if(nodeList != null) 
		{
			for(int i=0; i<nodeList.getLength (); i++) 
			{
				Node node = nodeList.item(i);
					
				// Returns the first direct child with the name; later duplicates are ignored and a
				// null name throws.
				if(name.compareTo(node.getNodeName ()) == 0)
				{
					return node;
				}
			}
			return null; 
		}
		else 
			return null;
	}

  /**
  * Return an array of Node instances based on a XML Node name. We can not be
  * sure that the node will be unique unless we submit a particular node branch.
  *
  * @param parentNode Node, The parent node whose children are searched.
  * @param name String, The name of the node to find.
	*/
	public static Node[] getNodesNamed(Node parentNode, String name) 
	{
		if (parentNode == null)
			return null;
		NodeList  nodeList = parentNode.getChildNodes();
		if(nodeList != null) 
		{
			Vector nodes = new Vector();
			
			for(int i=0; i<nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (name.compareTo(node.getNodeName ()) == 0)
					nodes.addElement(node);
			}
			// An empty match gives null rather than a zero-length array, so callers must check for
			// null.
			if(nodes.size() > 0) 
			{
				Node[] nodeArray = new Node[nodes.size()];
				
				nodes.copyInto(nodeArray);
				
				return nodeArray;
			}
			else 
				return null;
		}
		else 
			return null;
	}

  /**
	* The conversion of a supplied node into a readable xml string/buffer.
	*
  * @param node Node instance that is an element or branch of the XML content
  *  to represent as a text string.
  * @param buffer StringBuffer instance that will be populated with text data.
  *  representing the XML.
  * @param indent String instance that contains the spacing characters for a
  *  line of text.
	*/
	public static void nodeToXML(Node node, StringBuffer buffer, String indent)
	{
		if ( node == null )
		{
			return;
		}

		int nNodeType = node.getNodeType();
		switch ( nNodeType )
		{
			case Node.DOCUMENT_NODE:
				{
				buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				// The document element always restarts at BASE_INDENT regardless of the indent
				// passed in.
				nodeToXML(((Document)node).getDocumentElement(),
									 buffer, BASE_INDENT);
				break;
				}

			case Node.ELEMENT_NODE:
				{
				boolean useDefaultNS = false;
				String nodeName = ((Element)node).getTagName();
				// Every element is written on its own line with a closing tag, even when empty, so
				// output never uses self-closing tags.
				buffer.append( indent ).append( "<" );
				buffer.append( nodeName );

				NamedNodeMap attributes = node.getAttributes();
				if ( attributes != null )
				{
					// write out the attributes
					int nIndex;

					for ( nIndex = 0; nIndex < attributes.getLength(); nIndex++ )
					{
						// Attribute values are escaped but names are written as they stand.
						buffer.append(" ").append(attributes.item(nIndex).getNodeName());
						buffer.append("=\"");
						buffer.append(toXMLString(attributes.item(nIndex).getNodeValue()));
						buffer.append("\"");
					}
				}
				buffer.append(">\n");
				NodeList childNodes = node.getChildNodes();
				if ( childNodes != null )
				{
					// now do the child nodes.
					int nIndex;

					for ( nIndex = 0; nIndex < childNodes.getLength(); nIndex++ )
					{
						// Each child level adds one BUMP_INDENT, e.g. a grandchild of a top node
						// starting at BASE_INDENT gets three tabs.
						nodeToXML(childNodes.item(nIndex),
							buffer, indent + BUMP_INDENT);
					}
				}
				buffer.append( indent ).append( "</" ).append( nodeName ).append( ">\n" );
				break;
				}

			case Node.PROCESSING_INSTRUCTION_NODE:
				{
				buffer.append("<?");
				String text = node.getNodeValue();
				if ( text != null && text.length() > 0 )
					buffer.append(text);
				buffer.append("?>");
				break;
				}

			case Node.ENTITY_REFERENCE_NODE:
				{
				// Entity references produce no output.
				break;
				}

			case Node.TEXT_NODE:
				{
				// Trimmed text containing a newline, or empty after trimming, is dropped, so
				// multi-line text content is not written back out.
				String newText = node.getNodeValue().trim();
				if ( newText.indexOf( '\n' ) < 0
						 && newText.length() > 0 ) // only if something
					buffer.append(toXMLString(newText));
				break;
				}

			case Node.CDATA_SECTION_NODE:
				{
				// CDATA content is copied unescaped, since the section itself protects it.
				buffer.append("<![CDATA[").append(node.getNodeValue()).append("]]>");
				break;
				}
		}
	} // nodeToXML
}

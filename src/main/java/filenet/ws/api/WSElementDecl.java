package filenet.ws.api;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.wsdl.symbolTable.CollectionElement;
import org.apache.axis.wsdl.symbolTable.ElementDecl;
import org.apache.axis.wsdl.symbolTable.SymTabEntry;
import org.apache.axis.wsdl.symbolTable.Type;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.symbolTable.Utils;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Java representation of an element declaration defined within a complexType.  Delegation class for {@link org.apache.axis.wsdl.symbolTable.ElementDecl ElementDecl}.
 */
public class WSElementDecl implements IWSTypeEntry
{
	public static String _get_FILE_DATE()     { return("$Date:   01 Jul 2007 12:37:22  $"); }
	public static String _get_FILE_AUTHOR()   { return("$Author:   jdoe  $"); }
	public static String _get_FILE_REVISION() { return("$Revision:   1.12.1.0  $"); }

	private WSDefinition m_definition = null;
	private WSType m_type = null;
	private ElementDecl m_elementDecl = null;
	private IWSTypeEntry [] m_references = null;
	private TypeEntry m_collectionTypeEntry = null;
	private boolean m_bAttachmentReference = false;
	private boolean m_bXMLString = false;
	private String m_maxOccurs = "1";
	private String m_minOccurs = "1";

	/**
	 * Object constructor.
	 * @param definition The WSDefinition owning this element.
	 * @param elementDecl An ElementDecl (utility delegation class for QName).
	 * @param parentType The containing WSType.
	 */
	public WSElementDecl(WSDefinition definition, ElementDecl elementDecl, Type parentType)
	{
		m_definition = definition;
		m_elementDecl = elementDecl;
		// The element's own type comes first in the reference list, followed by each type reached
		// through getRefType(), so the last entry is the end of the reference chain.
		TypeEntry typeEntry = elementDecl.getType();
		if(m_definition != null && typeEntry != null)
		{
			// This QName is never read later in the constructor.
			QName typeQName = ((SymTabEntry)typeEntry).getQName();
			Vector references = new Vector();
			TypeEntry refTypeEntry = elementDecl.getType();
			// The element primary type is a CollectionElement
			if( refTypeEntry != null && refTypeEntry instanceof CollectionElement)
			{
				m_collectionTypeEntry = refTypeEntry;
			}
			references.add(m_definition.getTypeEntry(refTypeEntry));
			// Follows getRefType() until it returns null, appending each resolved entry; a chain
			// that loops back on itself would never end.
			while(refTypeEntry != null)
			{
				refTypeEntry = refTypeEntry.getRefType();
				if(refTypeEntry != null)
				{
					references.add(m_definition.getTypeEntry(refTypeEntry));
				}
			}
			if(references != null && references.size() > 0)
			{
				m_references = new IWSTypeEntry[references.size()];
				references.toArray(m_references);
			}
			// A collection reads its occurrence bounds from its own node; a missing or empty
			// maxOccurs counts as "unbounded", and a missing or empty minOccurs counts as "1".
			if (m_collectionTypeEntry != null)
			{
				String occurs = null;
				occurs = Utils.getAttribute( m_collectionTypeEntry.getNode(), "maxOccurs") ;
				if( occurs != null && occurs.length() > 0 )
				{
					m_maxOccurs = occurs;
				}
				else
				{
					m_maxOccurs = "unbounded";
				}
				occurs = Utils.getAttribute( m_collectionTypeEntry.getNode(), "minOccurs") ;
				if( occurs != null && occurs.length() > 0 )
				{
					m_minOccurs = occurs;
				}
				else
				{
					m_minOccurs = "1";
				}
			}
			else
			{
				// getType() reads the last entry of m_references, so m_references has to be filled
				// before this line runs; the call throws if that last entry is not a WSType.
				m_maxOccurs = getType().getMaxOccurs();
				m_minOccurs = getType().getMinOccurs();
			}
		}
		// Check for xmlString and attachmentRef specified in the annotations of the element node as objects
		// of type processType.
		String name = m_elementDecl.getQName().getLocalPart();
		if(name != null && parentType != null)
		{
			// Remove any namespace prefix and namespace from the name
			int index = name.lastIndexOf(">");
			if(index != -1)
			{
				name = name.substring(index+1);
			}
			Node node = ((TypeEntry)parentType).getNode();
			if(node != null)
			{
				// The search goes depth-first through all descendants, not only direct children,
				// and returns the first tag whose name attribute matches.
				Node element = getChildElementWithName(node, "element", name);
				if(element != null)
				{
					Node annotation = getChildElement(element, "annotation");
					if(annotation != null)
					{
						Node appinfo = getChildElement(annotation, "appinfo");
						if(appinfo != null)
						{
							Node typeName = getChildElementWithName(appinfo, "processType", "attachmentRef");
							if(typeName != null)
							{
								m_bAttachmentReference = true;
							}
							typeName = getChildElementWithName(appinfo, "processType", "xmlString");
							if(typeName != null)
							{
								m_bXMLString = true;
							}
						}
					}
					// element is already non-null here, so its attribute map is read directly.
					NamedNodeMap attribs = element.getAttributes();
					Node refAttrib = attribs.getNamedItem("ref");
					if(refAttrib != null)
					{
						String value = refAttrib.getNodeValue();
						if(value != null)
						{
							if(value.indexOf("attachmentRef") != -1)
							{
								m_bAttachmentReference = true;
							}
							else if(value.indexOf("xmlString") != -1)
							{
								m_bXMLString = true;
							}
						}
					}
				}
			}
		}
	}
	private Node getChildElement(Node node, String tag)
	{
		return getChildElementWithName(node, tag, null);
	}
	/**
	 * Tag names are matched with indexOf, so a prefixed name such as "xsd:element" matches the tag
	 * "element". With a null name the first matching element found is returned.
	 */
	private Node getChildElementWithName(Node node, String tag, String name)
	{
		if(node != null && tag != null)
		{
			NodeList nodelist = node.getChildNodes();
			Node aNode = null;
			String nodename = null;
			if(nodelist != null)
			{
				for(int i=0; i<nodelist.getLength(); i++)
				{
					aNode = nodelist.item(i);
					if(aNode.getNodeType() == Node.ELEMENT_NODE)
					{
						nodename = aNode.getNodeName();
						if(nodename != null)
						{
							if(nodename.indexOf(tag) != -1)
							{
								if(name == null)
								{
									return(aNode);
								}
								NamedNodeMap attribs = aNode.getAttributes();
								Node nameAttrib = attribs.getNamedItem("name");
								if(nameAttrib != null)
								{
									String value = nameAttrib.getNodeValue();
									if(value != null && value.compareTo(name) == 0)
									{
										return(aNode);
									}
								}
							}
						}
						// When a matching tag does not match the name, its subtree is still
						// searched before the next sibling.
						aNode = getChildElementWithName(aNode, tag, name);
						if(aNode != null)
						{
							return(aNode);
						}
					}
				}
			}
			else
			{
				return(null);
			}
		}
		return(null);
	}
	/**
	 * The element name as a <code>String<code>.
	 * @return String The element name as a <code>String<code>.
	 */
	public String getName()
	{
		if(m_elementDecl != null)
		{
			QName name = m_elementDecl.getQName();
			if(name != null)
			{
				return(name.getLocalPart());
			}
		}
		return(null);
	}
	/**
	 * Returns the local part of the element QName.
	 * @return String Localpart of the ElementDecl's QName.
	 */
	public String getDisplayName()
	{
		if(m_elementDecl.getQName() != null)
		{
			return(m_elementDecl.getQName().getLocalPart());
		}
		return(null);
	}
	/**
	 * Returns a utility delegation class for QName.
	 * @return The current ElementDecl.
	 */
	public ElementDecl getElementDecl()
	{
		return(m_elementDecl);
	}
	/**
	 * The type for the element.
	 * @return The element type.
	 */
	public WSType getType()
	{
		if(m_type == null)
		{
			if(m_references != null && m_references.length > 0)
			{
				IWSTypeEntry typeEntry = m_references[m_references.length-1];
				if(typeEntry != null && typeEntry instanceof WSType)
				{
					m_type = (WSType)typeEntry;
				}
			}
		}
		return(m_type);
	}
	/**
	 * Access the type element references resolved {@link IWSTypeEntry IWSTypeEntry} array.
	 * @return An array of IWSTypeEntry objects referenced at this position.
	 */
	public IWSTypeEntry [] getReferences()
	{
		return(m_references);
	}
	/**
	 * Implemented to display QName object using helpful toString() features.
	 * @return String Insert QName in string component field and return string.
	 */
	public String toString()
	{
		if(m_elementDecl.getQName() != null)
		{
			return(m_elementDecl.getQName().toString());
		}
		return(null);
	}
	/**
	 * Retrieve the element's QName namespace URI.
	 * @return The QName namespace URI.
	 */
	public String getNamespace()
	{
		if(m_elementDecl != null && m_elementDecl.getQName() != null)
		{
			return(m_elementDecl.getQName().getNamespaceURI());
		}
		return(null);
	}
	/**
	 * Retrieve the element's QName namespace prefix.
	 * @return The QName namespace prefix.
	 */
	public String getNamespacePrefix()
	{
		String namespace = getNamespace();
		if(namespace != null && namespace.length() > 0 && m_definition != null)
		{
			return(m_definition.getNamespacePrefix(namespace));
		}
		return(null);
	}
	/**
	 * Returns the xmlString specified flag.
	 * @return boolean True if the xmlString specified flag is set.
	 */
	public boolean isXMLString()
	{
		return(m_bXMLString);
	}
	/**
	 * Returns the attachmentRef specified flag.
	 * @return boolean True if the attachmentRef specified flag is set.
	 */
	public boolean isAttachmentReference()
	{
		return(m_bAttachmentReference);
	}
	/**
	 * Accessor for protected owning WSDefinition reference.
	 * @return The owning WSDefinition reference.
	 */
	WSDefinition getDefinition()
	{
		return(m_definition);
	}
	/**
	 * Determines if the current element's type is a collection parent.
	 * @param bRPC Determines whether the determination should consider RPC style.
	 * @return boolean Returns true if the type is determined to be a collection parent.
	 */
	public boolean isCollectionParent(boolean bRPC)
	{
		// Reads the cached field rather than calling getType(), so the result is false until the
		// type has been resolved.
		if(m_type != null)
		{
			return(m_type.isCollectionParent(bRPC));
		}
		return(false);
	}
	/**
	 * Determines if this element or its type is a collectionElement.
	 * @return boolean Returns true if this element or its type is a collection element.
	 */
	public boolean isCollectionElement()
	{
		if(m_collectionTypeEntry != null)
		{
			return(true);
		}
		else if(m_type != null)
		{
			return(m_type.isCollectionElement());
		}
		return(false);
	}
	/**
	 * Retrieve the current element qName.
	 * @return QName The current element qName.
	 */
	public QName getQName()
	{
		return(m_elementDecl.getQName());
	}
	/**
	 * Returns the local name of the element QName.
	 * @return The local name of the element QName.
	 */
	public String getTypeLocalName()
	{
		// Returns the element name, not the type name; throws when the element has no QName.
		return(m_elementDecl.getQName().getLocalPart());
	}
	/**
	 * Returns the maxOccurs value.
	 * @return The maxOccurs value.
	 */
	public String getMaxOccurs()
	{
		return(m_maxOccurs);
	}
	/**
	 * Returns the minOccurs value.
	 * @return The minOccurs value.
	 */
	public String getMinOccurs()
	{
		return(m_minOccurs);
	}
}

package filenet.ws.api;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWXMLSchemaSubType;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * WSParam.java
 * 
 * This is a base class that provides common data members and methods for other parameter classes,
 * such as WSParamArray, WSParamLeaf, WSParamStruct, and etc.
 */
public abstract class WSParam
{
	public static String _get_FILE_DATE()
	{
		return "$Date:   20 Apr 2007 06:49:28  $";
	}
	
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}
	
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.15  $";
	}
	
	/** parent node */
	protected WSParamParent m_parent = null;

	/** parameter name */
	protected String m_name = null;
	
	/** namespace of this parameter */
	protected String m_namespace = null;
	
	/** parameter type name */
	protected String m_typeName = null;
	
	/** type name namespace prefix */
	protected String m_typeNSPrefix = null;
	
	/** SOAP message part name for RPC style binding */
	protected String m_partName = null;
	
	/** is this param declared as an array element */
	protected boolean m_bArrayElement = false;

	/** RPC style tagname of an array element */
	private static String m_arrayElementTagName = "Item";
	
	/** parameter type, integer, long, string ...*/
	protected int m_type = -1;
	
	/** parameter type, sub type, base64 vs base64binary */
	protected int m_subType = -1;
	
	/** attribute restrictions such as optional, array of etc. */
	protected String m_attribute = null;
	
	/** is this param declared as an attachment ? */
	protected boolean m_bAttachmentRef = false;
	
	/** is this param declared in RPC style binding? */
	protected boolean m_bRPC = false;
	
	/** is this a parameter of one of the primitive types */
	protected boolean m_bBaseType = false;

	/** String->Integer mapping table */
	protected static Hashtable s_types = null;
	
	/* Initialize the s_types table */
	static {
		// Maps an XSD simple type name to a type code: FIELD_TYPE_INT integer, FIELD_TYPE_STRING string,
		// FIELD_TYPE_BOOLEAN boolean, FIELD_TYPE_FLOAT floating point, FIELD_TYPE_TIME date, FIELD_TYPE_ATTACHMENT
		// binary. Each code is a single bit. A name missing from this table resolves to -1 in getType(String).
		s_types = new Hashtable();
		
		// integer types
		s_types.put(new String("byte"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		// Signedness and range are not tracked. Every integer variant, unsigned or bounded, shares
		// FIELD_TYPE_INT.
		s_types.put(new String("unsignedByte"), new Integer(VWFieldType.FIELD_TYPE_INT) );		
		s_types.put(new String("integer"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("positiveInteger"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("negativeInteger"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("nonNegativeInteger"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("nonPositiveInteger"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("int"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("unsignedInt"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("long"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("unsignedLong"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("short"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		s_types.put(new String("unsignedShort"), new Integer(VWFieldType.FIELD_TYPE_INT) );
		
		// string types
		s_types.put(new String("duration"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		// The duration and Gregorian partial-date types are treated as strings, not as date code
		// FIELD_TYPE_TIME. Only date, time and dateTime get FIELD_TYPE_TIME.
		s_types.put(new String("gMonth"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("gYear"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("gYearMonth"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("gDay"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("gMonthDay"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("string"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("normalizedString"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("token"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("Name"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("QName"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("NCName"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("anyURI"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("language"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("ID"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("IDREF"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("IDREFS"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("ENTITY"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("ENTITIES"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("NOTATION"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("NMTOKEN"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		s_types.put(new String("NMTOKENS"), new Integer(VWFieldType.FIELD_TYPE_STRING) );
		
		// boolean type
		s_types.put(new String("boolean"), new Integer(VWFieldType.FIELD_TYPE_BOOLEAN) );
		
		// date types
		s_types.put(new String("date"), new Integer(VWFieldType.FIELD_TYPE_TIME) );
		s_types.put(new String("time"), new Integer(VWFieldType.FIELD_TYPE_TIME) );
		s_types.put(new String("dateTime"), new Integer(VWFieldType.FIELD_TYPE_TIME) );
		
		// floating point types
		s_types.put(new String("decimal"), new Integer(VWFieldType.FIELD_TYPE_FLOAT) );
		s_types.put(new String("float"), new Integer(VWFieldType.FIELD_TYPE_FLOAT) );
		s_types.put(new String("double"), new Integer(VWFieldType.FIELD_TYPE_FLOAT) );
		
		// binary types
		s_types.put(new String("base64Binary"), new Integer(VWFieldType.FIELD_TYPE_ATTACHMENT) );
		// Both "base64" and "base64Binary" map to FIELD_TYPE_ATTACHMENT. The constructor already rewrites "base64" to
		// "base64Binary", so getSubType() is the only place the two spellings can differ.
		s_types.put(new String("base64"), new Integer(VWFieldType.FIELD_TYPE_ATTACHMENT) );
		s_types.put(new String("hexBinary"), new Integer(VWFieldType.FIELD_TYPE_ATTACHMENT) );
		
	}
	
	/**
	 * This is a default constructor, please make sure you use it properly
	 */
	public WSParam()
	{
		super();
	}
	
	/**
	 * The is the prototype constructor
	 * 
	 * @param parent the parent of this parameter
	 * @param name the name of this parameter
	 * @param namespace the namespace of this parameter
	 * @param typeNSPrefix the namespace prefix of this parameter type(data type)
	 * @param typeName the type name of this parameter
	 */
	public WSParam( WSParamParent parent, String name, String namespace, String typeNSPrefix, String typeName )
	{
		m_parent = parent;
		
		m_name = name;
		m_namespace = namespace;
		m_typeNSPrefix = typeNSPrefix;

		// Normalizes the legacy "base64" spelling before anything else reads m_typeName. Both type
		// and subtype lookups therefore see "base64Binary".
		if ( typeName != null && typeName.compareTo("base64") == 0 )
			typeName = "base64Binary";
		
		m_typeName = typeName;
		
		// A null type name falls back to the class name of a plain Object, "java.lang.Object".
		// That name is not in s_types, so m_type ends up -1. Because of this, m_typeName is never
		// null after this constructor.
		if ( m_typeName == null )
			m_typeName = (new Object()).getClass().getName();

		if ( m_typeName != null )
		{
			m_type = getType(m_typeName);
			
			// Any failure to map the name to a subtype is swallowed and recorded as -1, so unknown
			// types never abort construction.
			try
			{
				m_subType = VWXMLSchemaSubType.stringToType(m_typeName);
			}
			catch(Exception e)
			{
				m_subType = -1;
			}
		}
	}
	
	/**
	 * Find out the nodes with the designated tag name. If no match is found, 
	 * a null is returned. All matching nodes are returned.
	 * 
	 * @param nodelist a candidate list of nodes to search for
	 * @param tagName the desired tag name to match
	 * @return an array of nodes that match the designated tag name
	 */
	protected static Node[] findNodes( NodeList nodelist, String tagName )
	{
		// check input parameters
		if ( nodelist == null || tagName == null )
			return null;

		// Returns null rather than an empty array when nothing matches. Callers must check for
		// null.
		Node node = null;
		Vector v = new Vector();
		
		for ( int i = 0; i < nodelist.getLength(); i++)
		{
			node = nodelist.item(i);
			if ( node != null ) 
			{
				// Matches on getNodeName(), which includes any namespace prefix. A tag name
				// "ns1:foo" therefore does not match an element written as "foo".
				if (VWStringUtils.compare(tagName, node.getNodeName()) == 0)
					v.add(node);
			}
		}
		
		if ( v != null && v.size() > 0 )
		{
			// found at least one node...
			Node[] nodes = new Node[v.size()];
			v.toArray(nodes);
			return nodes;
		}
		else
			return null;

	}

	/**
	 * Get the element children of a temporary root, if any. Otherwise, it will return the root
	 * node of the DOM document.
	 * 
	 * @param doc the dom document that contains the response
	 * @return an array of the part nodes
	 */
	protected static Node[] getPartNodes( Document doc )
	{
		Node[] nodes = null;

		if ( doc != null )
		{
			// Assumes the document has a root element. A Document with no document element would
			// fail at getAttribute().
			Element rootNode = doc.getDocumentElement();
			
			// a response wrapped in a temporary root is marked with this attribute
			String s = rootNode.getAttribute("tempRoot");

			// The root counts as a temporary wrapper only when tempRoot is exactly "1". Any other
			// value, including a missing attribute (empty string), returns the root itself as the
			// single part.
			if ( VWStringUtils.compare(s, "1") == 0 )
			{
				NodeList nodeList = rootNode.getChildNodes();
				
				// A temporary root with no children at all falls through and returns null, not an
				// empty array.
				if ( nodeList != null && nodeList.getLength() > 0 )
				{
					Node node = null;
					Vector partNodes = new Vector();
					
					// collect every element child as a part node
					for ( int i = 0; i < nodeList.getLength(); i++ )
					{
						node = nodeList.item(i);
						
						if ( node != null && node instanceof Element )
						{
							partNodes.add(nodeList.item(i));
						}
					}

					// Text, comment and other non-element children are filtered out. If no element
					// children remain, the result is null, as for a temporary root with no children.
					nodes = null;
					
					if ( partNodes.size() > 0 )
					{
						nodes = new Node[partNodes.size()];
						partNodes.toArray(nodes);
					}
					
					return nodes;
				}
			}
			else
			{
				// otherwise, use the root node
				nodes = new Node[1];
				nodes[0] = rootNode;
			}
		}

		return nodes;
	}
	
	
	/**
	 * Get the type value associated with the string
	 * name of this type.
	 * 
	 * @param typeName the string name of the base type
	 * @return the integer value of this type, or -1 if unknown
	 */
	protected static int getType( String typeName )
	{
		if ( typeName != null )
		{
			// unwrap the array part
			if ( typeName.endsWith("[]") )
				typeName = typeName.substring(0, typeName.length()-2);
			
			if ( s_types != null )
			{
				Object obj = s_types.get(typeName);
				
				if ( obj != null && obj instanceof Integer)
					return ((Integer)obj).intValue();
					
			}
		}
		
		return -1;
	}
		
	/**
	 * Get the attribute of this parameter
	 * 
	 * @return the attribute
	 */
	public String getAttribute()
	{
		return m_attribute;
	}
	
	/**
	 * Get the depth level of this parameter
	 * 
	 * @return depth level
	 */
	public int getLevel()
	{
		if (m_parent != null)
		{
			int parentLevel = m_parent.getLevel();

			// Group and choice containers do not add a nesting level. Their children report the
			// same level as the group's own parent level plus nothing extra.
			if (m_parent instanceof WSParamGroup || m_parent instanceof WSParamChoices)
			{
				// bypass the group
				return parentLevel;
			}
			else
			{
				return parentLevel + 1;
			}
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Get the name of this prarmeter
	 * 
	 * @return name of this parameter
	 */
	public String getName()
	{
		if (m_name != null)
		{
			// Strips everything up to the last '>' from the name and stores the result back into
			// m_name. After the first call, later reads, copyTo() and clone() see only the
			// shortened name.
			int index = m_name.lastIndexOf(">");
			
			if (index != -1)
			{
				m_name = m_name.substring(index + 1);
			}
		}
		
		return m_name;
	}
	
	/**
	 * Get the namespace of this parameter
	 * 
	 * @return namespace
	 */
	public String getNamespace()
	{
		return m_namespace;
	}
	
	/**
	 * Get the parent node of this parameter
	 * 
	 * @return parent node
	 */
	public WSParam getParent()
	{
		return m_parent;
	}
	
	/**
	 * Get the type of this parameter
	 * 
	 * @return the type
	 */
	public int getType()
	{
		return m_type;
	}
	
	/**
	 * Get the subType of this parameter
	 * like distinguishing between base64 and base64binary type
	 *
	 * @return the subType
	 */
	public int getSubType()
	{
		return m_subType;
	}
	
	/**
	 * Get the name of the type of this parameter
	 * 
	 * @return the type name
	 */
	public String getTypeName()
	{
		return m_typeName;
	}
	
	/**
	 * Is this parameter declared in the wsdl:message as an attachment?
	 * 
	 * @return true if ref to an attachment, otherwise false
	 */
	public boolean isAttachmentReference()
	{
		return m_bAttachmentRef;
	}

	/**
	 * Is this parameter an array data type
	 * 
	 * @return  true if this is an array, otherwise false
	 */
	public boolean isArray()
	{
		return false;
	}
	
	/**
	 * Is this parameter a data type attribute?
	 * 
	 * @return true if it is an attribute, otherwise false
	 */
	public boolean isAttribute()
	{
		return false;
	}
	
	/**
	 * Is this parameter a parent of an array elements
	 * 
	 * @return parent array
	 */
	public boolean isArrayParent()
	{
		return false;
	}
	
	/**
	 * Is this parameter a choice?
	 * 
	 * @return true if it is a choice, otherwise false
	 */
	public boolean isChoice()
	{
		return false;
	}

	/**
	 * Set to true if this param is an attachment
	 * 
	 * @param bValue to true to signal an attachment, otherwise it is false
	 */
	void setAttachmentRef( boolean bValue )
	{
		m_bAttachmentRef = bValue;
	}
	
	/**
	 * Is this an array element?
	 * 
	 * @return true or false
	 */
	public boolean isArrayElement()
	{
		return m_bArrayElement;
	}
	
	/**
	 * Get the tag name of this node, related to the rpc style binding.
	 * For an RPC style array element, this tag name
	 * will be constant "Item". 
	 * 
	 * @return node tag name
	 */
	public String getTagName()
	{
		// RPC array elements always use the fixed tag "Item", whatever their own name is. isRPC()
		// may be inherited from an ancestor.
		if (isArrayElement() && isRPC())
		{
			return m_arrayElementTagName;
		}
		else
		{
			return getName();
		}
	}
	
	/**
	 * Set to a true if this is represented as a base64 encoded string type instead of the
	 * attachment.
	 * 
	 * @param bValue true to indicate it is an xml encoded string, over an attachment.
	 */
	void setXmlString( boolean bValue )
	{
		// Only a parameter currently of FIELD_TYPE_STRING is promoted to FIELD_TYPE_XML. A false value never
		// reverts a previous promotion.
		if ( bValue && m_type == VWFieldType.FIELD_TYPE_STRING )
			m_type = VWFieldType.FIELD_TYPE_XML;
	}
	
	/**
	 * Set the attribute for this parameter.
	 * 
	 * @param attribute the WSDL array attribute
	 */
	void setAttribute(String attribute)
	{
		m_attribute = attribute;
	}
	
	/**
	 * The string conversion of this object
	 * 
	 * @return string representation
	 */
	public String toString()
	{
		String s = new String();
		
		s += "Name = " + getName() + "\n";
		s += "Type name = " + getTypeName() + "\n";
		s += "Namespace = " + getNamespace() + "\n";
		
		return s;
	}

	/**
	 * Is it the same namespace?
	 * 
	 * @param namespace the namespace to check
	 * @return true if it is the same namespace, otherwise false.
	 */
	protected boolean isSameNamespace(String namespace)
	{
		return VWStringUtils.compare(m_namespace, namespace) == 0;
	}
	
	/**
	 * Create a DOM element for this parameter node
	 * 
	 * @param doc the document to create the node within
	 * @param bindingStyle the WSDL binding style
	 *  
	 * @return the created node
	 */
	protected Element createElement( Document doc, int bindingStyle )
	{
		Element element = doc.createElement(getTagName());

		// A default xmlns declaration is emitted whenever the namespace differs from the parent's,
		// including at the root. If m_namespace is null here, setAttribute receives null.
		if ( m_parent == null || !m_parent.isSameNamespace(m_namespace) )
		{
			// add an attribute for the namespace. We don't have a producer
			// prefix so we hope and assume the following service can handle
			// the default namespace declaration. Some may choose to do a namespace
			// map instead in order to support multiple default namespace
			element.setAttribute("xmlns", m_namespace);
		}

		return element;
	}

	/**
	 * Create a DOM element template for this parameter node
	 * 
	 * @param doc the document to create the node within
	 * @param bindingStyle the WSDL binding style
	 *  
	 * @return the created node
	 */
	protected Element createTemplateElement( Document doc, int bindingStyle )
	{
		Element element = doc.createElement(getTagName());

		if ( m_parent == null || !m_parent.isSameNamespace(m_namespace) )
		{
			// add an attribute for the namespace. We don't have a producer
			// prefix so we hope and assume the following service can handle
			// the default namespace declaration. Some may choose to do a namespace
			// map instead in order to support multiple default namespace
			element.setAttribute("xmlns", m_namespace);
		}
		
		// for an encoded style binding, add the xsi:type of this parameter
		if ( bindingStyle == WSTemplateBase.TEMPLATE_SOAP_RPC_BINDING )
		{
			if ( m_typeNSPrefix != null )
				element.setAttribute("xsi:type", m_typeNSPrefix + ":" + m_typeName);
			else
				element.setAttribute("xsi:type", m_typeName);
		}
		
		return element;
	}
	
	/**
	 * Create a template element.
	 * 
	 * @param doc the dom document
	 * @param pElement the parent element
	 * @param bindingStyle the binding style
	 */
	protected abstract void addTemplateElement( Document doc, Element pElement, int bindingStyle );
	
	/**
	 * Poplate this parameter using the dom node
	 * 
	 * @param node the dom node
	 */
	protected abstract void populate(Node node);
	
	/**
	 * Reset this parameter
	 */
	protected abstract void reset();
	
	/**
	 * Remove all data and nodes
	 */
	protected abstract void removeAll();
		
	/**
	 * Get a copy of this node
	 * 
	 * @param parent the parent of this node
	 * @return a clone of this node
	 */
	protected abstract WSParam clone(WSParamParent parent);

	/**
	 * Get a list of nodes without the hierachical structure
	 * 
	 * @return a vector of nodes
	 */
	protected abstract Vector getFlatParamList();
	
	/**
	 * Create an XML string
	 * 
	 * @return return the XML representation of this node
	 */
	public abstract String toXML();

	/**
	 * Create an XML template string
	 * 
	 * @return return the XML representation of this node
	 */
	public abstract String toXMLTemplate();
	
	/**
	 * Copy this node to another object which inherits the WSParam class
	 * 
	 * @param to the destination node to add data
	 */
	protected void copyTo( WSParam to )
	{
		// Copies references, not deep copies. The destination shares the source's parent unless
		// the caller resets it afterwards.
		to.m_parent = m_parent;

		to.m_name = m_name;
		to.m_namespace = m_namespace;

		to.m_typeName = m_typeName;
		to.m_typeNSPrefix = m_typeNSPrefix;
		to.m_partName = m_partName;
	
		to.m_attribute = m_attribute;
		to.m_type = m_type;
		to.m_subType = m_subType;
		to.m_bAttachmentRef = m_bAttachmentRef;
		to.m_bRPC = m_bRPC;
		to.m_bBaseType = m_bBaseType;
		to.m_bArrayElement = m_bArrayElement;
	}

	/**
	 * Get the namespace prefix of the parameter type
	 * 
	 * @return namespace prefix or null
	 */
	protected String getTypeNamespacePrefix()
	{
		return m_typeNSPrefix;
	}
	
	/**
	 * Get the name of SOAP body part name associated with this node
	 * 
	 * @return the part name
	 */
	String getPartName()
	{
		return m_partName;
	}
	
	/**
	 * Set the name of SOAP body part
	 * 
	 * @param name the part name
	 */
	void setPartName(String name)
	{
		m_partName = name;
	}

	/**
	 * Set to true if this parameter belongs to a WSDL with rpc style bindings
	 * 
	 * @param bRPC the rpc flag
	 */
	void setRPC(boolean bRPC)
	{
		m_bRPC = bRPC;
	}
	
	/**
	 * Is it an rpc style parameter? 
	 * 
	 * @return true or false
	 */
	boolean isRPC()
	{
		// An explicit true on this node wins. Otherwise the flag is inherited from the nearest
		// ancestor, and the root's own flag is the final answer.
		if (m_bRPC == true)
		{
			return m_bRPC;
		}
		
		if (m_parent != null)
		{
			return m_parent.isRPC();
		}
		
		return m_bRPC;
	}
	
	/**
	 * Is it a base type (Object, integer, float, double ...)
	 * 
	 * @return true is a base type, otherwise false
	 */
	boolean isBaseType()
	{
		return m_bBaseType;
	}
	
	/**
	 * Set to true if it is a base type (Object, integer, float, double ...)
	 * 
	 * @param bBaseType true or false
	 */
	void setBaseType(boolean bBaseType)
	{
		m_bBaseType = bBaseType;
	}
	
	/**
	 * Set to true only if it is an array element in the WSDL
	 * 
	 * @param bArrayElement true or false
	 */
	void setArrayElement(boolean bArrayElement)
	{
		m_bArrayElement = bArrayElement;
	}
}

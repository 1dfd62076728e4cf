package filenet.ws.api;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.wsdl.Types;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.xml.namespace.QName;

import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The WSXMLSchema class is a wrapper class around xsd
 * for WSDefinition.
 *
 */
public class WSXMLSchema
{
    static String s_targetNamespace = "targetNamespace";
    static String s_xmlns = "xmlns";
    static String s_xmlnsPrefix = "xmlns:";
    static String s_xsdSchema = "xsd:schema";
    static String s_XMLSchmea = "XMLSchema";
    static String s_schema = "Schema";

    private WSDefinition m_definition =null;
    private Element m_root = null;

    //schema
    private Document m_doc = null;
    private Element m_schema = null;
    private SchemaNode[] m_schemaNodes = null;
    private String m_targetNamespace = null;
    private Hashtable m_namespaces = null;
    private Hashtable m_attributes = null;
    private Hashtable m_requiredNamespaces = new Hashtable();

    /**
     * Create a dummy definition object around the schema passed in as a string
     * and return all the elements in the schema
     *
     * @param aSchema The schema.
     * @return An array of the elements in the schema.
     * 
     * @exception Exception
     *				
     */
    public static String[] getSchemaElements(String aSchema)
    throws Exception
    {
        // The fixed names "test" and "anyTargetNamespace" only need to match the QName lookups
        // made in these helper methods.
        WSDefinitionBuilder defBuilder = new WSDefinitionBuilder("test", "anyTargetNamespace", null);
        defBuilder.addSchema("aSchema", aSchema);

        return defBuilder.getElementNames("aSchema");
    }

    /**
     * Create a dummy definition object around the schema passed in as a string
     * and get the xml template
     *
     * @param schemaName Schema name.
     * @param aSchema The schema.
     * @param elementName The name of the element.
     * @return The XML template.
     * 
     * @exception Exception
     *				
     */
    public static String getXMLTemplate(String schemaName, String aSchema, String elementName)
    throws Exception
    {
        WSDefinitionBuilder defBuilder = new WSDefinitionBuilder("test", "anyTargetNamespace", null);
        defBuilder.addSchema(schemaName, aSchema);

        defBuilder.addMessage("aMessage", schemaName, elementName);

        WSDefinition wsDef = defBuilder.getWSDefinition();
        // The QName must use the same namespace and message name that were passed to the builder
        // above, or no message is found.
        WSMessage msg = wsDef.getMessage(new QName("anyTargetNamespace", "aMessage"));

        return msg.getXMLMessageTemplate();
    }

    /**
     * Create a dummy definition object around the schema passed in as a string
     * and get the expression template
     *
     * @param schemaName Schema name.
     * @param aSchema The schema.
     * @param elementName The name of the element.
     * @return The expression template.
     * 
     * @exception Exception
     *				
     */
    public static String getExpressionTemplate(String schemaName, String aSchema, String elementName)
    throws Exception
    {
        WSDefinitionBuilder defBuilder = new WSDefinitionBuilder("test", "anyTargetNamespace", null);
        defBuilder.addSchema(schemaName, aSchema);

        defBuilder.addMessage("aMessage", schemaName, elementName);

        WSDefinition wsDef = defBuilder.getWSDefinition();
        WSMessage msg = wsDef.getMessage(new QName("anyTargetNamespace", "aMessage"));

        return msg.getExpressionMessageTemplate();
    }

    /**
     * The constructor. Collects the schema elements of the definition's types
     * and consolidates their attributes and namespaces.
     *
     * @param definition The definition of which this schema is a part of.
     */
    public WSXMLSchema(WSDefinition definition)
    {
        m_definition = definition;
        if ( definition != null)
        {
            m_targetNamespace = definition.getTargetNameSpace();
            if ( m_targetNamespace != null )
            {
                if (m_targetNamespace.lastIndexOf("/") != (m_targetNamespace.length() - 1))
                {
                    m_targetNamespace += "/";
                }
                m_targetNamespace += s_XMLSchmea;
            }

            Types types = definition.getDefinition().getTypes();
            if (types == null)
            {
                return;
            }

            List list = types.getExtensibilityElements();
            if (list == null)
            {
                return;
            }

            //retrieve the schema elements
            ListIterator iterator = list.listIterator();
            Object obj = null;
            
            Vector schemaNodeVector = new Vector();

            while (iterator.hasNext() )
            {
                obj = iterator.next();

                if (obj != null && obj instanceof UnknownExtensibilityElement )
                {
                    UnknownExtensibilityElement extElt = (UnknownExtensibilityElement) obj;

System.out.println ( extElt.getElementType() );

                    Element elt = extElt.getElement();
                    // Only the local name is compared, so a schema element is accepted under any
                    // prefix.
                    if ( elt.getNodeName() != null && elt.getLocalName().compareTo("schema") == 0 )
                    {
                        schemaNodeVector.add ( new SchemaNode(elt));
                    }
                }
            }

            // m_schemaNodes stays null when no schema element is found. Consolidation then returns
            // early and leaves both maps null.
            if ( schemaNodeVector != null && schemaNodeVector.size() > 0 )
            {
                m_schemaNodes = new SchemaNode[schemaNodeVector.size()];
                schemaNodeVector.toArray(m_schemaNodes);
            }

            // Consolidate the attributes and namespaces of all schema nodes.
            consolidateAttributesAndNamespaces();

            // Nothing was consolidated when no schema nodes were found
            if ( m_namespaces == null || m_attributes == null )
            {
                return;
            }

            Enumeration keys = m_namespaces.keys();
            while ( keys.hasMoreElements() )
            {
                obj = keys.nextElement();
                System.out.println ( obj + " : " + m_namespaces.get(obj) );
            }

            keys = m_attributes.keys();
            while ( keys.hasMoreElements() )
            {
                obj = keys.nextElement();
                System.out.println ( obj + " : " + m_attributes.get(obj) );
            }
        }
    }

    /**
     * Get the schema for the passed array of messages. Currently always returns null.
     *
     * @param messages The message array.
     * @return The schema.
     *
     * @exception Exception
     *
     */
    public String getMessageSchema(WSMessage[] messages)
    throws Exception
    {
        return null;
    }

    /**
     * Get the schema for the passed message. Currently always returns null.
     *
     * @param message The message.
     * @return The schema.
     *
     * @exception Exception
     *
     */
    public String getMessageSchema(WSMessage message)
    throws Exception
    {
        return null;
    }

    //add the element to this schema
    private void addToSchema ( WSDefinedElement element )
    {
        // See if the element has already been added
        String elementName = element.getName();
        // This assumes getDefinedElement() returns an Axis TypeEntry; any other type throws
        // ClassCastException.
        Node elementNode = ((TypeEntry)element.getDefinedElement()).getNode();

        // Duplicates are matched by tag name plus "name" attribute, so an element already appended
        // is not imported twice. The recursion below still runs for it.
        NodeList nodeList = m_schema.getElementsByTagName(elementNode.getNodeName());
        boolean bFound = false;
        if ( nodeList != null && nodeList.getLength() > 0 )
        {
            NamedNodeMap attributes = null;

            // Look for the specific element
            for ( int i = 0; i < nodeList.getLength(); i++ )
            {
                if ( nodeList.item(i) != null )
                {
                    attributes = nodeList.item(i).getAttributes();
                    if ( attributes != null )
                    {
                        Node attr = attributes.getNamedItem("name");
                        if ( attr != null )
                        {
                            String nodeName = attr.getNodeValue();
                            // Stop once an element with a matching name is found
                            if ( nodeName != null && nodeName.compareTo(elementName) == 0 )
                            {
                                bFound = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if ( bFound == false )
        {
            // Prefixes are rewritten on the source node before import, so the imported copy
            // already carries the consolidated prefixes.
            addNamespacesToSchema(elementNode);
            // Import the node and add the element to the schema
            Node importedNode = m_doc.importNode( elementNode, true );
            m_schema.appendChild( importedNode );
        }

        // Now add the dependent element or type to the schema.
        IWSTypeEntry typeEntry = element.getRefTypeEntry();
        if ( typeEntry == null )
        {
            return;
        }

        if ( typeEntry instanceof WSDefinedElement )
        {
            addToSchema ( (WSDefinedElement) typeEntry );
        }
        else if ( typeEntry instanceof WSType )
        {
            addToSchema ( (WSType) typeEntry );
        }

        return;
    }

    private void addToSchema ( WSType type )
    {
        // Returning early when m_doc or m_schema is unset makes this overload do nothing until a
        // target schema document exists.
        if ( type == null || m_doc == null || m_schema == null )
        {
            return;
        }

        // If the type is a base type, it is already defined
        if ( type.isBaseType() == true )
        {
            return;
        }

        Node typeNode = ((TypeEntry)type.getType()).getNode();
        String typeName = null;
        if ( typeNode != null && typeNode instanceof Element)
        {
            typeName = ((Element)typeNode).getAttribute("name");
        }
        // Anonymous types, which have no name attribute, are skipped. Without a name they could
        // not be checked for duplicates.
        if ( typeName == null || typeName.length() <= 0 )
        {
            return;
        }

        // If this is an element with a reference type, only add the reference
        String typeNodeName = typeNode.getNodeName();
        // For a node whose name contains "element" and that has a ref type, only the referenced
        // type is added, not the element node itself.
        if ( typeNodeName != null && typeNodeName.indexOf("element")  != -1 )
        {
            if ( type.getRefType() != null )
            {
                addToSchema ( type.getRefType() );
                return;
            }
        }

        // Check to see if this node has already been added.
        NodeList nodeList = m_schema.getElementsByTagName(typeNode.getNodeName());
        boolean bFound = false;
        NamedNodeMap attributes = null;
        if ( nodeList != null && nodeList.getLength() > 0 )
        {
            // Look for the specific element
            for ( int i = 0; i < nodeList.getLength(); i++ )
            {
                if ( nodeList.item(i) != null )
                {
                    attributes = nodeList.item(i).getAttributes();
                    if ( attributes != null )
                    {
                        Node attr = attributes.getNamedItem("name");
                        if ( attr != null )
                        {
                            String nodeName = attr.getNodeValue();
                            // Stop once a node with a matching name is found
                            if ( nodeName != null && nodeName.compareTo(typeName) == 0 )
                            {
                                bFound = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if ( bFound == false )
        {
            addNamespacesToSchema(typeNode);

            // Import the node and add the element to the schema
            Node importedNode = m_doc.importNode( typeNode, true );
            m_schema.appendChild( importedNode );
        }

        // Add the type elements and ref types to the schema
        WSElementDecl[] elementDecls = type.getElementDecls();
        if ( elementDecls != null )
        {
            for ( int i = 0; i < elementDecls.length; i++ )
            {
                if ( elementDecls[i] != null )
                {
                    addToSchema ( elementDecls[i] );
                }
            }
        }

        // Types may refer to each other in a cycle. The duplicate check stops the copying, but not
        // this recursive walk.
        if ( type.getRefType() != null )
        {
            addToSchema ( type.getRefType() );
        }

        return;
    }

    private void addToSchema ( WSElementDecl element )
    {
        // Add the type of the element to the schema
        if (  element.getType() != null )
        {
            addToSchema ( element.getType() );
        }

        return;
    }

    // This uses the m_attributes, the m_requiredNamespaces list to
    // create schema attributes and namespaces
    private void addNamespacesToSchema()
    {
        if ( m_schema == null )
        {
            return;
        }

        // The combined target namespace is written first. An entry for the same name in
        // m_attributes then sets it again with the same value.
        if ( m_targetNamespace != null )
        {
            m_schema.setAttribute(s_targetNamespace, m_targetNamespace );
        }

        if ( m_attributes != null )
        {
            Enumeration keys = m_attributes.keys();
            Object obj = null;
            String name = null;
            String value = null;
            if (keys != null )
            {
                while ( keys.hasMoreElements() == true )
                {
                    obj = keys.nextElement();
                    if ( obj != null && obj instanceof String )
                    {
                        name = (String)obj;

                        obj = m_attributes.get(name);
                        if ( obj != null && obj instanceof String )
                        {
                            value = (String)obj;

                            m_schema.setAttribute(name, value);
                        }
                    }
                }
            }
        }

        if ( m_requiredNamespaces != null )
        {
            Enumeration keys = m_requiredNamespaces.keys();
            Object obj = null;
            String name = null;
            String value = null;
            if (keys != null )
            {
                while ( keys.hasMoreElements() == true )
                {
                    obj = keys.nextElement();
                    if ( obj != null && obj instanceof String )
                    {
                        // Keys are bare prefixes, so "xmlns:" is prepended to build the
                        // declaration attribute name.
                        name = s_xmlnsPrefix + (String)obj;

                        obj = m_requiredNamespaces.get(obj);
                        if ( obj != null && obj instanceof String )
                        {
                            value = (String)obj;

                            m_schema.setAttribute(name, value);
                        }
                    }
                }
            }
        }
    }

    private void addToRequiredNamespaceList(String s, SchemaNode schemaNode)
    {
        int index = s.indexOf(":");
        if ( index != -1 )
        {
            String namespacePrefix = s.substring(0, index);
            String namespaceURI = schemaNode.getNamespace(namespacePrefix);

            Object obj = m_namespaces.get(namespaceURI);
            // If no prefix is known for the URI, obj is null and compareTo throws
            // NullPointerException. A prefix that differs from the consolidated one is only
            // reported, not added.
            if ( namespacePrefix.compareTo( (String)obj ) != 0 )
            {
                // Cannot add the namespace, prefix conflict
                System.out.println ( "Problem adding namespace to schema - " + namespaceURI );
                System.out.println ( "Prefix conflict - " + namespacePrefix + " : " + obj );
            }
            else
            {
                m_requiredNamespaces.put(namespacePrefix, namespaceURI);
            }
        }
        return;
    }

    private void addNamespacesToSchema(Node node)
    {
        addNamespacesToSchema(node, null);
    }

    private void addNamespacesToSchema(Node node, SchemaNode schemaNode)
    {
        if ( node == null )
        {
            return;
        }

        if ( schemaNode == null )
        {
            // The owning schema is found by walking the node's ancestors. A node outside every
            // collected schema gets no namespace handling.
            schemaNode = getSchema(node);
        }

        if ( schemaNode == null )
        {
            return;
        }

        String name = null;
        String value = null;
        Node attribNode = null;

        String origNamespaceURI = null;
        String origNamespacePrefix = null;
        String newNamespaceURI = null;
        String newNamespacePrefix = null;

// Check the node name
        name = node.getNodeName();
        value = node.getNodeValue();

        if ( name != null )
        {
            int index = name.indexOf(":");
            if ( index != -1 )
            {
                origNamespacePrefix = name.substring(0, index);

                origNamespaceURI = schemaNode.getNamespace(origNamespacePrefix);
                // If namespace URI was not resolved, look at the definition.
                if ( origNamespaceURI == null )
                {
                  // A prefix not declared on the owning schema falls back to the definition's
                  // declarations. If that resolves, the prefix is recorded so the lookup below
                  // finds it.
                  origNamespaceURI = m_definition.getNamespace(origNamespacePrefix);
                  if ( origNamespaceURI != null )
                  {
                    m_namespaces.put(origNamespaceURI, origNamespacePrefix);
                  }
                }

                // Prefixes that point at any collected schema's target namespace are rewritten to
                // the combined target namespace. This lets those schemas' types share one
                // namespace.
                if ( isATargetNamespace(origNamespaceURI) == true )
                {
                    newNamespaceURI = m_targetNamespace;
                }
                else
                {
                    newNamespaceURI = origNamespaceURI;
                }

                // The prefix comes from the consolidated map, so it may differ from the prefix
                // used in the source schema.
                newNamespacePrefix = (String)m_namespaces.get(newNamespaceURI);

                if ( newNamespacePrefix != null )
                {
                    if ( newNamespacePrefix.compareTo ( origNamespacePrefix ) != 0 )
                    {
                        // Renaming the element's prefix keeps it valid under the namespace
                        // declarations later written onto m_schema.
                        node.setPrefix(newNamespacePrefix);
                    }
                    // The prefix is recorded only the first time it is seen.
                    // addNamespacesToSchema() later turns these entries into xmlns: attributes on
                    // m_schema.
                    if ( m_requiredNamespaces.containsKey ( newNamespacePrefix ) == false )
                    {
                        m_requiredNamespaces.put(newNamespacePrefix, newNamespaceURI);
                    }
                }
                else
                {
                    // Cannot add the namespace, prefix conflict
                    System.out.println ( "NodeName - Problem adding namespace to schema - " + origNamespaceURI );
                    System.out.println ( "Prefix conflict - " + origNamespacePrefix + " : " + newNamespacePrefix );
                }
            }
        }

// Check the node Value
        if ( value != null )
        {
            // Node values such as type="p:name" carry QName references. The same prefix mapping is
            // applied to them, not just to node names.
            int index = value.indexOf(":");
            if ( index != -1 )
            {
                origNamespacePrefix = value.substring(0, index);

                origNamespaceURI = schemaNode.getNamespace(origNamespacePrefix);
                // If namespace URI was not resolved, look at the definition.
                if ( origNamespaceURI == null )
                {
                  origNamespaceURI = m_definition.getNamespace(origNamespacePrefix);
                  if ( origNamespaceURI != null )
                  {
                    m_namespaces.put(origNamespaceURI, origNamespacePrefix);
                  }
                  else if ( origNamespacePrefix.compareTo("tns") == 0 )
                  {
                    origNamespaceURI = m_definition.getTargetNameSpace();
                  }
                }

                if ( isATargetNamespace(origNamespaceURI) == true )
                {
                    newNamespaceURI = m_targetNamespace;
                }
                else
                {
                    newNamespaceURI = origNamespaceURI;
                }

                newNamespacePrefix = (String)m_namespaces.get(newNamespaceURI);
                if ( newNamespacePrefix != null )
                {
                    if ( newNamespacePrefix.compareTo ( origNamespacePrefix ) != 0 )
                    {
                        // Only the leading prefix is replaced. Example: with "s0" mapped to "tns",
                        // "s0:Order" becomes "tns:Order".
                        if ( value.startsWith(origNamespacePrefix + ":") )
                        {
                            node.setNodeValue(newNamespacePrefix + ":" + value.substring(origNamespacePrefix.length() + 1));
                        }
                    }
                    if ( m_requiredNamespaces.containsKey ( newNamespacePrefix ) == false )
                    {
                        m_requiredNamespaces.put(newNamespacePrefix, newNamespaceURI);
                    }
                }
                else
                {
                    // Cannot add the namespace, prefix conflict or node value is not a namespace prefix.
                    System.out.println ( "NodeValue - Problem adding namespace to schema - " + origNamespaceURI );
                    System.out.println ( "Prefix conflict - " + origNamespacePrefix + " : " + newNamespacePrefix );
                }
            }
        }

        NamedNodeMap attributes = node.getAttributes();
        if ( attributes != null )
        {
            for ( int i = 0; i < attributes.getLength(); i++ )
            {
                // Attributes and children share the owning schemaNode already found, so the
                // ancestor walk in getSchema runs only once for the top node.
                addNamespacesToSchema(attributes.item(i), schemaNode);
            }
        }

        NodeList list = node.getChildNodes();
        if ( list != null )
        {
            for ( int i = 0; i < list.getLength(); i++ )
            {
                addNamespacesToSchema(list.item(i), schemaNode);
            }
        }

        return;
    }

    private boolean isATargetNamespace(String namespaceURI)
    {
        // False when no schema nodes were collected, so nothing is redirected in that case.
        if ( m_schemaNodes != null )
        {
            for ( int i = 0; i < m_schemaNodes.length; i ++ )
            {
                if ( m_schemaNodes[i] != null )
                {
                    if ( m_schemaNodes[i].isTargetNamespace(namespaceURI) == true )
                    {
                        return true;
                    }
                }
            }

            return false;
        }

        return false;
    }

    private SchemaNode getSchema(Node node)
    {
        if ( m_schemaNodes != null )
        {
            for ( int i = 0; i < m_schemaNodes.length; i ++ )
            {
                if ( m_schemaNodes[i] != null )
                {
                    if ( m_schemaNodes[i].isFromThisSchema(node) == true )
                    {
                        return m_schemaNodes[i];
                    }
                }
            }

            return null;
        }

        return null;
    }

    /**
     * The definition's own prefix takes precedence. The consolidated schema map is used only when
     * the definition has none.
     */
    private String getNamespacePrefix(String namespace)
    {
        String prefix = m_definition.getNamespacePrefix(namespace);
        if ( prefix == null )
        {
            prefix = (String)m_namespaces.get(namespace);
        }

        return prefix;
    }

//consolidate the attributes of all schemas and resolve any conflicts
    private void consolidateAttributesAndNamespaces()
    {
        if ( m_schemaNodes == null )
            return;

        SchemaNode schema = null;
        Hashtable namesapces = null;
        Hashtable attributes = null;

        Object obj = null;
        String prefix = null;
        String namespace = null;
        m_namespaces = new Hashtable();
        // The combined target namespace, when present, maps to "tns", and it is entered before any schema
        // is read. That way no schema can later take "tns" for another URI.
        if ( m_targetNamespace != null )
        {
            m_namespaces.put(m_targetNamespace, "tns");
        }

        m_attributes = new Hashtable();
        if ( m_targetNamespace != null )
        {
            m_attributes.put(s_targetNamespace, m_targetNamespace);
        }

        for ( int i = 0; i < m_schemaNodes.length; i++ )
        {
            schema = m_schemaNodes[i];
            if ( schema == null )
                continue;

            namesapces = schema.getNamespaces();
            //we want to bring all the namespaces to the top
            Enumeration keys = namesapces.keys();
            while ( keys.hasMoreElements() )
            {
                obj = keys.nextElement();
                if ( obj != null && obj instanceof String )
                {
                    prefix = (String)obj;
                    // A schema's own "tns" is skipped because "tns" is already bound to the
                    // combined target namespace above.
                    if ( prefix.compareTo("tns") == 0 )
                    {
                        //skip the tns in the namespace list
                        continue;
                    }

                    obj = namesapces.get(prefix);
                    if ( obj != null && obj instanceof String )
                    {
                        namespace = (String)obj;

                        //Check if namespace is target namespace
                        if ( schema.isTargetNamespace(namespace) == false )
                        {
                            // We do not add the namespace since if it is the same as one
                            // in the old list, we will get a conflict.
                            if ( m_namespaces.containsKey(namespace) == false )
                            {
                                m_namespaces.put(namespace, prefix);
                            }
                        }
                    }
                }
            }

            // Add the schema specific attributes
            String name = null;
            attributes = schema.getAttributes();
            keys = attributes.keys();
            while ( keys.hasMoreElements() )
            {
                obj = keys.nextElement();
                if ( obj != null && obj instanceof String )
                {
                    name = (String)obj;
                    // We do not add the attribute since if it is the same as one
                    // in the old list, we will get a conflict.
                    if ( m_attributes.containsKey(name) == false )
                    {
                        obj = attributes.get(name);
                        if ( obj != null && obj instanceof String )
                        {
                            m_attributes.put(name, (String)obj );
                        }
                    }
                }
            }
        }
    }

    /**
     * <p>The SchemaNode class wraps a schema element together with the
     * namespaces and attributes declared on it.
     * </p>
     */
    public class SchemaNode
    {
        /**
         * The schema node.
         */
        Node m_schemaNode = null;
        String m_targetNamespace = null;
        /**
         * The attributes.
         */
        Hashtable m_attributes = new Hashtable();
        /**
         * The namespaces.
         */
        Hashtable m_namespaces = new Hashtable();
        /**
         * The required namespaces.
         */
        Hashtable m_requiredNamespaces = new Hashtable();

        /**
         * The namespace prefix replacement.
         */
        Hashtable m_namespacePrefixReplacement = new Hashtable();

        SchemaNode(Node node)
        {
            m_schemaNode = node;
            if ( m_schemaNode != null )
            {
                NamedNodeMap attribMap = m_schemaNode.getAttributes();
                if ( attribMap != null && attribMap.getLength() > 0 )
                {
                    Node aNode = null;
                    String name = null;
                    String value = null;
                    int index = -1;
                    for ( int i = 0; i < attribMap.getLength(); i++ )
                    {
                        aNode = attribMap.item(i);

                        if ( aNode != null )
                        {
                            name = aNode.getNodeName();
                            value = aNode.getNodeValue();
                            index = -1;
                            if ( name != null && value != null )
                            {
                                if ( name.compareTo(s_targetNamespace) == 0 )
                                {
                                    m_targetNamespace = value;
                                }
                                else if ( (index = name.indexOf(s_xmlnsPrefix)) != -1)
                                {
                                    // This check is always true once index is not -1. An attribute
                                    // named exactly "xmlns:" stores an empty prefix.
                                    if ( name.length() > index )
                                    {
                                        m_namespaces.put(name.substring(index + s_xmlnsPrefix.length()), value);
                                    }
                                }
                                else
                                {
                                    // A default "xmlns" declaration without a prefix lands here,
                                    // among the plain attributes rather than the namespaces.
                                    m_attributes.put(aNode.getNodeName(), aNode.getNodeValue());
                                }
                            }
                        }
                    }
                }
            }

            return;
        }

        boolean isSchemaNode( Node node )
        {
            // Matching is by local name only. A node without a namespace-aware local name returns
            // null and is never treated as a schema.
            String localName = node.getLocalName();
            if (localName != null && localName.compareTo("schema") == 0 )
                return true;

            return false;
        }

        boolean isFromThisSchema(Node node)
        {
            // The walk stops at the nearest enclosing "schema" element. A node inside a nested
            // schema therefore belongs only to that inner schema. A node with no schema ancestor
            // belongs to none, and the result is false.
            Node aNode = null;

            // Walk up to the nearest enclosing schema node
            do
            {
                // The node itself is never tested, so passing the schema element yields false.
                aNode = node.getParentNode();
                if ( aNode != null && isSchemaNode(aNode) == true )
                {
                    if (aNode == m_schemaNode )
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }

                node = aNode;
            } while ( aNode != null );

            return false;
        }

        /**
         * Get the namespace URI associated with the specified prefix.
         *
         * @param prefix The namespace prefix.
         * @return The namespace uri.
         */
        String getNamespace ( String prefix )
        {
            // Try to resolve the new namespace prefix
            // This will take care of any replacement
            if ( prefix != null )
            {
                String namespaceURI = (String)m_namespaces.get(prefix);
                if ( namespaceURI != null )
                {
                    return namespaceURI;
                }
                else
                {
                    // A prefix not declared on this schema may be a replacement registered through
                    // replaceNSPrefix. In that case the declared prefix it stands for is resolved
                    // instead.
                    String newPrefix = (String)m_namespacePrefixReplacement.get(prefix);
                    if ( newPrefix != null )
                    {
                        return (String)m_namespaces.get(newPrefix);
                    }
                }
            }

            return null;
        }

        boolean isTargetNamespace ( String namespace )
        {
            // A schema without a targetNamespace attribute matches nothing, so it is never treated
            // as the target.
            if ( namespace == null || m_targetNamespace == null )
            {
                return false;
            }

            return (namespace.compareTo(m_targetNamespace) == 0);
        }

        boolean isTargetNamespacePrefix ( String prefix )
        {
            if ( prefix == null )
            {
                return false;
            }

            return isTargetNamespace((String)m_namespaces.get(prefix));
        }

        void addToReqiredNamespaceList ( String prefix )
        {
            // The first mapping for a prefix is kept. A prefix that does not resolve is not
            // recorded.
            if ( prefix == null || m_requiredNamespaces.get(prefix) != null )
            {
                return;
            }

            String namespace = getNamespace(prefix);

            if ( namespace != null )
            {
                m_requiredNamespaces.put(prefix, namespace);
            }
        }

        /**
         * Get the namespaces.
         * @return The namespaces.
         */
        Hashtable getNamespaces()
        {
            return m_namespaces;
        }

        /**
         * Get the attributes.
         * @return The attributes.
         */
        Hashtable getAttributes()
        {
            return m_attributes;
        }

        /**
         * Replace the new namespace prefix for the prefix.
         *
         * @param origNSPrefix The prefix.
         * @param replacement The new namespace prefix.
         *
         */
        void replaceNSPrefix ( String origNSPrefix, String replacement )
        {
            // The map is keyed by the replacement prefix and holds the original prefix as its
            // value. getNamespace relies on this order to map a replacement prefix back to the
            // declared one.
            m_namespacePrefixReplacement.put(replacement, origNSPrefix);
        }
    }
}

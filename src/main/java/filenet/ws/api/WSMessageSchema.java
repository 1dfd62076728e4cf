/*
 * Builds standalone copies of the XML schemas embedded in a web service definition's types
 * section, holding only what requested elements and types need. The constructor indexes each
 * embedded schema element as a SchemaNode, keyed by its target namespace. For the DOM node of an
 * element or type, the add methods find the SchemaNode whose schema element is the node's nearest
 * schema ancestor. They lazily create one Schema per SchemaNode in m_schemas and deep-import the
 * node into that Schema's shallow copy of the schema element in m_doc; they return early when
 * m_doc is null. While importing, each Schema scans the copied nodes for prefixed names and values
 * and declares those prefixes, and getSchemaElement strips the source prefixes that were never
 * used. Referenced types and element declarations go back through the outer add methods, so each
 * related definition lands in the schema that encloses it.
 */
package filenet.ws.api;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.wsdl.Types;
import javax.wsdl.extensions.UnknownExtensibilityElement;

import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/***************************************************************************************************
 * 
 * CLASS: WSMessageSchema DESCRIPTION: Collects the schemas of a webservice definition for its messages
 * ***************************************************************************************************
 */
public class WSMessageSchema
{
    // To hold Target Namespace
    static String s_targetNamespace = "targetNamespace";

    // To hold xmlns
    static String s_xmlns = "xmlns";

    // To hold xmlns:
    static String s_xmlnsPrefix = "xmlns:";

    // To hold xsd:schema
    static String s_xsdSchema = "xsd:schema";

    // To hold XMLSchema
    static String s_XMLSchmea = "XMLSchema";

    // To hold Schema
    static String s_schema = "Schema";

    // To hold WSDefinition
    private WSDefinition m_definition = null;

    // To hold root element
    private Element m_root = null;

    // To hold Document
    private Document m_doc = null;

    // To hold schema nodes
    private Hashtable m_schemaNodes = new Hashtable();

    // To hold TargetNamespace
    private String m_targetNamespace = null;

    // To hold Schemas
    private Hashtable m_schemas = null;

    /**
     * @constructor General constructor
     * @param definition
     */
    public WSMessageSchema(WSDefinition definition)
    {
        // The definition is kept so that addNamespacesToSchema can fall back to its prefix map
        // when the source schema does not declare a prefix.
        m_definition = definition;
        if (definition != null) {
            m_targetNamespace = definition.getTargetNameSpace();
            if (m_targetNamespace != null) {
                // Makes sure there is exactly one trailing slash before appending XMLSchema: urn:a
                // has no slash at its end, so it becomes urn:a/ and then urn:a/XMLSchema, while a
                // value that already ends in a slash only gets XMLSchema appended.
                if (m_targetNamespace.lastIndexOf("/") != (m_targetNamespace.length() - 1)) {
                    m_targetNamespace = new StringBuffer().append(m_targetNamespace).append("/").toString();
                }
                m_targetNamespace = new StringBuffer().append(m_targetNamespace).append(s_XMLSchmea).toString();
            }
            // Setup schema nodes.
            Types types = definition.getDefinition().getTypes();
            // Without a types section no schema is indexed, so every later lookup by node returns
            // null and nothing can be added.
            if (types == null)
                return;
            List list = types.getExtensibilityElements();
            if (list == null)
                return;
            ListIterator iterator = list.listIterator();
            Object obj = null;
            while (iterator.hasNext()) {
                obj = iterator.next();
                // Only unknown extensibility elements are examined here, because each wraps a raw
                // DOM element that can be inspected; other extension kinds are skipped.
                if (obj == null || !(obj instanceof UnknownExtensibilityElement))
                    continue;
                UnknownExtensibilityElement extElt = (UnknownExtensibilityElement) obj;
                Element elt = extElt.getElement();
                // The test uses the local name, so a schema element is recognised whatever prefix
                // it is written with.
                if ((elt.getNodeName() != null) && elt.getLocalName().compareTo("schema") == 0) {
                    SchemaNode schemaNode = new SchemaNode(elt);
                    // Schema nodes are keyed by their targetNamespace, so two schemas with the
                    // same target namespace leave only the last one; a schema with no
                    // targetNamespace is keyed by the empty string.
                    m_schemaNodes.put(schemaNode.getTargetNamespace() != null ? schemaNode.getTargetNamespace() : "", schemaNode);
                }
            }
        }
    }

    // Return message schema string (overloaded)
    public String[] getMessageSchema(WSMessage[] messages) throws Exception
    {
        // Not implemented yet!
        return null;
    }

    // Return message schema string (overloaded)
    public String[] getMessageSchema(WSMessage message) throws Exception
    {
        // Not implemented yet!
        return null;
    }

    // Add elemets to the schema
    private void addElementToSchema(WSDefinedElement element)
    {
        // if element null or Document null returns
        if (element == null || m_doc == null) {
            return;
        }

        // Gets the type entry
        element.getName();
        TypeEntry typeEntry = (TypeEntry) element.getDefinedElement();

        Node elementNode = typeEntry.getNode();
        // Picks the schema whose element is the nearest schema ancestor of the element's node; if
        // the node lies in no indexed schema, the element is dropped.
        SchemaNode schemaNode = getSchemaNode(elementNode);

        if (schemaNode == null)
            return;

        // One Schema is created lazily per SchemaNode and then reused, so every element and type
        // from the same source schema is appended into the same output schema element.
        Schema schema = (Schema) m_schemas.get(schemaNode);
        if (schema == null) {
            schema = new Schema(schemaNode);
            m_schemas.put(schemaNode, schema);
        }
        // Duplicates and ownership are checked inside the Schema, so calling this twice for the
        // same element copies it only once.
        schema.addToSchema(element);
    }

    // Add types to the schema
    private void addTypeToSchema(WSType type)
    {
        if (type == null || m_doc == null)
            return;

        // Base types are never copied into any schema.
        if (type.isBaseType())
            return;

        // Gets the TypeEntry
        TypeEntry typeEntry = (TypeEntry) type.getType();
        Node typeNode = typeEntry.getNode();
        // Unlike the element path, a null result here is passed on and used as the m_schemas key.
        SchemaNode schemaNode = getSchemaNode(typeNode);

        Schema schema = (Schema) m_schemas.get(schemaNode);
        if (schema == null) {
            schema = new Schema(schemaNode);
            m_schemas.put(schemaNode, schema);
        }
        schema.addToSchema(type);
    }

    // Add element declerations to the schema
    private void addElementToSchema(WSElementDecl element)
    {
        // An element declaration adds only its type, so a declaration without a type adds nothing.
        if (element.getType() != null) {
            addTypeToSchema(element.getType());
        }
    }

    // Return the schema node containing the given node
    private SchemaNode getSchema(Node node)
    {
        // Linear scan of the indexed schemas. Each SchemaNode wraps a different schema element,
        // and isFromThisSchema compares by identity, so at most one can match and the unspecified
        // Hashtable order does not change the result.
        if (m_schemaNodes != null) {
            Collection collection = m_schemaNodes.values();
            if (collection != null) {
                Iterator iterator = collection.iterator();
                Object obj = null;
                while (iterator.hasNext()) {
                    obj = iterator.next();
                    if (obj == null || !(obj instanceof SchemaNode)) {
                        continue;
                    }
                    else if (((SchemaNode) obj).isFromThisSchema(node)) {
                        return (SchemaNode) obj;
                    }
                }
            }
        }
        // Also reached for a node whose schema was displaced in the table by a later schema with
        // the same target namespace.
        return null;
    }

    // Returns schema node
    private SchemaNode getSchemaNode(Node node)
    {
        // Gest the schemaNode collection
        Collection collection = m_schemaNodes.values();

        // Same scan as getSchema; both add methods use this variant to map a type or element node
        // to its enclosing schema.
        if (collection == null)
            return null;

        // Importing the schema node collection to an Iterator
        Iterator iterator = collection.iterator();

        if (iterator == null)
            return null;

        Object obj = null;

        // Returns SchemaNode
        while (iterator.hasNext()) {
            obj = iterator.next();
            if (obj == null || !(obj instanceof SchemaNode)) {
                continue;
            }
            else if (((SchemaNode) obj).isFromThisSchema(node)) {
                // The first match is the only possible match, since the nearest schema ancestor is
                // a single node.
                return (SchemaNode) obj;
            }
        }
        return null;
    }

    /***********************************************************************************************
     * CLASS: SchemaNode DESCRIPTION:
     ***********************************************************************************************
     */
    class SchemaNode
    {
        // To hold schema node
        Node m_schemaNode = null;

        // To hold the targetNamespace
        String m_targetNamespace = null;

        // Holds the schema attributes
        Hashtable m_attributes = new Hashtable();

        // Holds the schema namespaces
        Hashtable m_namespaces = new Hashtable();

        // SchemaNode constructor
        SchemaNode(Node node)
        {
            // Sorts the schema element's attributes into three groups: targetNamespace; prefix
            // declarations, keyed by the text after xmlns: (xmlns:tns gives key tns); and all
            // other attributes. A plain default xmlns declaration has no colon, so it goes with
            // the other attributes.
            m_schemaNode = node;
            if (m_schemaNode == null)
                return;
            NamedNodeMap attributeMap = m_schemaNode.getAttributes();
            if (attributeMap == null || attributeMap.getLength() <= 0)
                return;

            Node aNode = null;
            String name = null;
            String value = null;
            int index = -1;

            for (int i = 0; i < attributeMap.getLength(); i++) {
                aNode = attributeMap.item(i);
                if (aNode == null)
                    continue;
                name = aNode.getNodeName();
                value = aNode.getNodeValue();
                index = -1;
                if (name == null || value == null)
                    continue;
                if (name.compareTo(s_targetNamespace) == 0) // Getting
                                                            // targetNamespace
                    m_targetNamespace = value;
                else if ((index = name.indexOf(s_xmlnsPrefix)) != -1) {
                    // Getting name space
                    if (name.length() > index) {
                        // For xmlns:xsd the key is xsd, the text after the colon, and the value is
                        // the declared namespace URI.
                        m_namespaces.put(name.substring(index + s_xmlnsPrefix.length()), value);
                    }
                }
                else {
                    // Adding attributes to attribute map
                    m_attributes.put(aNode.getNodeName(), aNode.getNodeValue());
                }
            }
        }

        // Returns if schema node.
        boolean isSchemaNode(Node node)
        {
            // Uses the local name, so a schema element counts under any prefix; a node with no
            // local name never counts.
            String localName = node.getLocalName();
            if (localName != null && localName.compareTo("schema") == 0)
                return true;
            else
                return false;
        }

        // Returns if the nearest enclosing schema of the node is this schema
        boolean isFromThisSchema(Node node)
        {

            // The walk starts at the parent and stops at the first schema ancestor. For a node
            // inside a schema nested in another schema, only the inner schema answers true, and
            // passing the schema element itself checks its own ancestors, not itself. A match
            // needs the very same node object, not an equal copy.
            Node aNode = null;
            do {
                aNode = node.getParentNode();
                if (aNode != null && isSchemaNode(aNode)) {
                    if (aNode == m_schemaNode)
                        return true;
                    else
                        return false;
                }
                node = aNode;
            }
            while (aNode != null);
            return false;
        }

        // Get namesapce
        String getNamespace(String prefix)
        {
            // A null prefix is answered with null here because Hashtable.get rejects a null key
            // with an exception.
            if (prefix != null)
                return (String) m_namespaces.get(prefix);
            return null;
        }

        // Get TargetNamespace
        String getTargetNamespace()
        {
            return m_targetNamespace;
        }

        // Returns if TargetNamespace
        boolean isTargetNamespace(String namespace)
        {
            // Exact string comparison; a missing target namespace on either side gives false.
            if (namespace != null && m_targetNamespace != null) {
                return (namespace.compareTo(m_targetNamespace) == 0);
            }
            else
                return false;
        }

        // Returns if the prefix maps to the TargetNamespace
        boolean isTargetNamespacePrefix(String prefix)
        {
            if (prefix != null) {
                // Resolves the prefix only through this schema's own declarations, so a prefix
                // declared only on the definition gives false.
                return isTargetNamespace((String) m_namespaces.get(prefix));
            }
            else
                return false;
        }

        // Get namespaces
        Hashtable getNamespaces()
        {
            // Returns the live table, not a copy; removeNotNeededNamespaces iterates over it
            // directly.
            return m_namespaces;
        }

        // Get attributes
        Hashtable getAttributes()
        {
            return m_attributes;
        }

        // Get schema Node
        Node getNode()
        {
            return m_schemaNode;
        }
    }

    /***********************************************************************************************
     * CLASS: Schema DESCRIPTION:
     ***********************************************************************************************
     */
    class Schema
    {
        // To hold SchemaNode
        SchemaNode m_schemaNode = null;

        // Target Namespace
        String m_targetNamespace = null;

        // To hold xsd:schema element
        Element m_schema = null;

        // To hold Elements
        Hashtable m_elements = new Hashtable();

        // To hold types
        Hashtable m_types = new Hashtable();

        // To store the necessary namespaces
        Hashtable m_necessaryNamespaces = new Hashtable();

        // Schema constructor
        Schema(SchemaNode schemaNode)
        {

            // The output schema element is a shallow import into m_doc, so it starts without the
            // source's children; elements and types are appended to it one at a time later. With
            // no usable source element, m_schema stays null.
            Element origSchema = null;

            if (schemaNode != null) {
                m_schemaNode = schemaNode;
                Node node = m_schemaNode.getNode();
                if (node != null && node instanceof Element) {
                    origSchema = (Element) node;
                }
            }
            if (origSchema != null) {
                // Get the Node
                Node node = m_doc.importNode(origSchema, false);
                if (node != null && node instanceof Element) {
                    m_schema = (Element) node;
                }
                else {
                    return;
                }

                // Sets each attribute that is neither targetNamespace nor a prefix declaration on
                // the copy, and records the targetNamespace value in m_targetNamespace. Prefix
                // declarations are left to addNamespacesToSchema and removeNotNeededNamespaces.
                NamedNodeMap attributeMap = origSchema.getAttributes();
                if (attributeMap == null || attributeMap.getLength() <= 0)
                    return;

                Node aNode = null;
                String name = null;
                String value = null;
                int index = -1;

                // Set the attributes
                for (int i = 0; i < attributeMap.getLength(); i++) {
                    aNode = attributeMap.item(i);
                    if (aNode == null)
                        continue;
                    name = aNode.getNodeName();
                    value = aNode.getNodeValue();
                    index = -1;
                    if (name == null || value == null)
                        continue;
                    if (name.compareTo(s_targetNamespace) == 0)
                        m_targetNamespace = value;
                    else if ((index = name.indexOf(s_xmlnsPrefix)) == -1) {
                        m_schema.setAttribute(name, value);
                    }
                }
            }
        }

        // To add element to schema
        private boolean addToSchema(WSDefinedElement element)
        {
            String elementName = element.getName();
            TypeEntry typeEntry = (TypeEntry) element.getDefinedElement();

            Node elementNode = typeEntry.getNode();
            elementNode.getNodeName();

            // Elements are deduplicated by name, so a repeated request returns true without
            // copying again.
            if (m_elements.get(elementName) != null)
                return true;

            // Returns false for an element that belongs to a different embedded schema, leaving
            // this schema unchanged.
            if (!m_schemaNode.isFromThisSchema(elementNode))
                return false;

            // Prefixes are collected from the source node, because they are resolved against the
            // source schema's declarations and the definition.
            addNamespacesToSchema(elementNode);

            // Import the element
            Node importedNode = m_doc.importNode(elementNode, true);

            // Add the element
            m_schema.appendChild(importedNode);

            // Add to elements collection.
            m_elements.put(elementName, importedNode);

            // Get the type entry
            IWSTypeEntry typeEntryType = element.getRefTypeEntry();
            // The name is registered before the reference is followed, so a reference chain that
            // leads back to this element stops at the duplicate check instead of recursing without
            // end. A referenced element is handled by this same Schema, so it is copied only if it
            // also lies in this schema.
            if (typeEntryType != null) {
                if (typeEntryType instanceof WSDefinedElement) {
                    addToSchema((WSDefinedElement) typeEntryType);
                }
                else if (typeEntryType instanceof WSType) {
                    addToSchema((WSType) typeEntryType);
                }
            }
            return true;
        }

        // Add to schema
        private void addToSchema(WSType type)
        {
            if (type.isBaseType())
                return;

            // Local variables
            Node typeNode = null;
            String typeName = null;
            String typeNodeName = null;

            // Get type entry
            TypeEntry typeEntry = (TypeEntry) type.getType();
            typeNode = typeEntry.getNode();
            // getAttribute returns an empty string for a missing attribute, so an element without
            // a name attribute fails the length check below and is skipped.
            if (typeNode != null && typeNode instanceof Element) {
                typeName = ((Element) typeNode).getAttribute("name");
            }

            if (typeName == null || typeName.length() <= 0)
                return;

            typeNodeName = typeNode.getNodeName();
            // A type whose node name contains element, such as xsd:element, is not copied itself.
            // Its referenced type goes through the outer addTypeToSchema, which picks the schema
            // enclosing that type, possibly another Schema.
            if (typeNodeName != null && typeNodeName.indexOf("element") != -1
                    && type.getRefType() != null) // Add the element to schema
            {
                addTypeToSchema(type.getRefType());
                return;
            }

            // Types are deduplicated by their source node. The entry is made before element
            // declarations and the referenced type are followed, so recursive type graphs
            // terminate.
            if (m_types.get(typeNode) != null)
                return;

            addNamespacesToSchema(typeNode);

            // Import the element
            Node importedNode = m_doc.importNode(typeNode, true);

            m_schema.appendChild(importedNode);

            m_types.put(typeNode, importedNode);

            // Element declarations and the referenced type go through the outer methods, so each
            // lands in whichever schema encloses its own node rather than necessarily this one.
            WSElementDecl[] elementDecls = type.getElementDecls();
            if (elementDecls != null) {
                for (int i = 0; i < elementDecls.length; i++) {
                    if (elementDecls[i] != null) {
                        addElementToSchema(elementDecls[i]);
                    }
                }
            }
            if (type.getRefType() != null) {
                addTypeToSchema(type.getRefType());
            }
        }

        // Add namespace to Schema
        void addNamespacesToSchema(Node node)
        {
            // Recursive over attributes and children. In both the node name and the node value,
            // the text before the first colon is taken as a prefix: an element named xsd:sequence
            // gives xsd, and an attribute type with value tns:Foo gives tns.
            if (node == null)
                return;

            String name = node.getNodeName();
            String value = node.getNodeValue();
            int index = 0;
            String prefix = null;
            String namespace = null;

            if (name != null) {
                index = name.indexOf(":");
                if (index != -1) {
                    prefix = name.substring(0, index);
                    // Each prefix is resolved once, first against the source schema's declarations
                    // and then against the definition. An unresolved prefix is not recorded, so
                    // later occurrences try again.
                    if (m_necessaryNamespaces.get(prefix) == null) {
                        namespace = m_schemaNode.getNamespace(prefix);
                        if (namespace == null) {
                            namespace = m_definition.getNamespace(prefix);
                        }
                        if (namespace != null) {
                            m_necessaryNamespaces.put(prefix, namespace);
                            // Declaring the prefix on the output schema lets the copied nodes keep
                            // using it. Recording it in m_necessaryNamespaces protects it from
                            // removal in removeNotNeededNamespaces.
                            m_schema.setAttribute(new StringBuffer().append(s_xmlnsPrefix).append(prefix).toString(), namespace);
                        }
                    }
                }
            }

            // Values are checked as well because attribute values and text can hold prefixed
            // references such as type names.
            if (value != null) {
                index = value.indexOf(":");
                if (index != -1) {
                    prefix = value.substring(0, index);
                    if (m_necessaryNamespaces.get(prefix) == null) {
                        namespace = m_schemaNode.getNamespace(prefix);
                        if (namespace == null) {
                            namespace = m_definition.getNamespace(prefix);
                        }
                        if (namespace != null) {
                            m_necessaryNamespaces.put(prefix, namespace);
                            m_schema.setAttribute(new StringBuffer().append(s_xmlnsPrefix).append(prefix).toString(), namespace);
                        }
                    }
                }
            }

            // Attributes are visited as nodes so that both their names and their values pass
            // through the prefix checks above.
            if (node.hasAttributes()) {
                NamedNodeMap attributeMap = node.getAttributes();
                if (attributeMap != null && attributeMap.getLength() > 0) {
                    Node attribute = null;
                    for (int i = 0; i < attributeMap.getLength(); i++) {
                        attribute = attributeMap.item(i);
                        addNamespacesToSchema(attribute);
                    }
                }
            }

            // Children, text nodes included, are visited so that prefixes used anywhere in the
            // copied subtree are declared.
            NodeList childNodes = node.getChildNodes();
            if (childNodes != null && childNodes.getLength() > 0) {
                Node child = null;
                for (int i = 0; i < childNodes.getLength(); i++) {
                    child = childNodes.item(i);
                    addNamespacesToSchema(child);
                }
            }

        }

        // Remove ignored namespaces from Schema
        void removeNotNeededNamespaces()
        {
            // Only prefixes declared on the source schema are candidates. Every prefix this Schema
            // declares itself is also recorded in m_necessaryNamespaces, so none of them is
            // removed.
            Hashtable namespaces = m_schemaNode.getNamespaces();

            Enumeration keys = namespaces.keys();
            if (keys == null)
                return;

            Object obj = null;
            String prefix = null;

            while (keys.hasMoreElements()) {
                obj = keys.nextElement();
                if (obj == null || !(obj instanceof String))
                    continue;

                prefix = (String) obj;
                // A prefix seen by addNamespacesToSchema is kept; any other declaration copied
                // from the source schema element is removed.
                if (m_necessaryNamespaces.get(prefix) != null) {
                    continue;
                }
                else {
                    if (m_schema.getAttribute(new StringBuffer().append(s_xmlnsPrefix).append(prefix).toString()) != null) {
                        m_schema.removeAttribute(new StringBuffer().append(s_xmlnsPrefix).append(prefix).toString());
                    }
                }
            }
        }

        Element getSchemaElement()
        {
            // Pruning reflects only what has been added so far, so this should be called after all
            // elements and types are added.
            removeNotNeededNamespaces();
            return m_schema;
        }
    }

}

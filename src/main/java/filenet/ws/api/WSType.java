package filenet.ws.api;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.wsdl.symbolTable.CollectionType;
import org.apache.axis.wsdl.symbolTable.ContainedAttribute;
import org.apache.axis.wsdl.symbolTable.ElementDecl;
import org.apache.axis.wsdl.symbolTable.SchemaUtils;
import org.apache.axis.wsdl.symbolTable.Type;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.symbolTable.Utils;
import org.w3c.dom.Node;

/**
 *  A wrapper class that wraps the Axis org.apache.axis.wsdl.symbolTable.Type: its name, its
 *  reference chain, its element declarations (with their choice groups), its attributes, its
 *  enumeration values and its restriction base.
 */
public class WSType implements IWSTypeEntry
{
	/**
	 * Set once in the constructor; also used to resolve namespace prefixes, types and the symbol
	 * table.
	 */
	private WSDefinition m_definition = null;
	private Type m_type = null;
	private IWSTypeEntry[] m_references = null;
	private WSElementDecl[] m_elementDecls = null;
	private WSAttribute[] m_attributes = null;

	public WSType(WSDefinition definition, Type type)
	{
		m_definition = definition;
		m_type = type;
	}

	public Type getType()
	{
		return m_type;
	}

	public QName getQName()
	{
		return m_type.getQName();
	}

	/**
	 * The local name, without the "&gt;" path that anonymous types carry.
	 */
	public String getName()
	{
		String s = m_type.getQName().getLocalPart();
		// lastIndexOf gives -1 when there is no ">", so substring(0) keeps the whole name;
		// ">Order>item" gives "item".
		return s == null ? null : s.substring(s.lastIndexOf(">") + 1);
	}

	public String getDisplayName()
	{
		return m_type.getQName().getLocalPart();
	}

	public String getBaseName()
	{
		return m_type.getBaseType();
	}

	/**
	 * The local name; for a collection type, the name of its items (without the bounds).
	 */
	public String getTypeLocalName()
	{
		String s = getName();
		// idx > 0 keeps a name that starts with "[" whole; a collection "x[...]" gives "x".
		int idx = s.indexOf("[");
		if (isCollectionType() && idx > 0)
			s = s.substring(0, idx);
		return s;
	}

	public String getNamespace()
	{
		return m_type.getQName().getNamespaceURI();
	}

	public String getNamespacePrefix()
	{
		String namespace = getNamespace();
		// An empty namespace or a missing definition gives no prefix.
		if (namespace != null && namespace.length() > 0 && m_definition != null)
			return m_definition.getNamespacePrefix(namespace);
		return null;
	}

	public boolean isBaseType()
	{
		return m_type.isBaseType();
	}

	/**
	 * A type made for an element that may occur more than once.
	 */
	public boolean isCollectionType()
	{
		return m_type instanceof CollectionType;
	}

	/**
	 * An array type (dimensions "[]"), as used by RPC encoding.
	 */
	public boolean isRPCCollection()
	{
		return "[]".equals(m_type.getDimensions());
	}

	public boolean isCollectionElement()
	{
		return isCollectionType();
	}

	public boolean isCollectionParent(boolean allIncluded)
	{
		return isCollectionType() || isRPCCollection();
	}

	/**
	 * A type whose content is a choice of elements.
	 */
	public boolean isChoiceType()
	{
		// Only a complexType, or an element with an inline complexType, has a content model here.
		Node content = getContentModel(m_type.getNode());
		return content != null && "choice".equals(content.getLocalName());
	}

	public boolean isEnumType()
	{
		return getEnumValues() != null;
	}

	/**
	 * A complex type that holds no elements, no attributes and derives from no other type.
	 */
	public boolean isBlankType()
	{
		Node node = m_type.getNode();
		// An element with an inline complexType is not a blank type, even when empty.
		if (isBaseType() || node == null || !"complexType".equals(node.getLocalName()))
			return false;
		WSElementDecl[] decls = getElementDecls();
		WSAttribute[] attributes = getAttributes();
		// Any restriction or extension counts as deriving from another type.
		return (decls == null || decls.length == 0) && (attributes == null || attributes.length == 0)
			&& SchemaUtils.getRestrictionOrExtensionNode(node) == null;
	}

	/**
	 * The enumeration of a simple type: entry 0 is the base type, the others are the values;
	 * null when the type is no enumeration.
	 */
	public Vector getEnumValues()
	{
		Node node = m_type.getNode();
		// An element declaration is looked through to its inline simpleType.
		if (node != null && "element".equals(node.getLocalName()))
			node = getChild(node, "simpleType");
		Node restriction = (node == null || !"simpleType".equals(node.getLocalName())) ? null : getChild(node, "restriction");
		if (restriction == null)
			return null;
		Vector v = new Vector();
		String base = Utils.getAttribute(restriction, "base");
		// Entry 0 is null when the restriction has no base attribute.
		v.add(base == null ? null : m_definition.m_symTable.getType(Utils.getQNameFromPrefixedName(restriction, base)));
		for (Node child = restriction.getFirstChild(); child != null; child = child.getNextSibling())
			if ("enumeration".equals(child.getLocalName()))
				v.add(Utils.getAttribute(child, "value"));
		// A restriction with no enumeration facets leaves only entry 0, so a length or pattern
		// restriction alone is no enumeration.
		return v.size() > 1 ? v : null;
	}

	/**
	 * The enumeration values joined by "|", or null.
	 */
	public String getEnumValuesString()
	{
		Vector v = getEnumValues();
		if (v == null || v.size() <= 1)
			return null;
		StringBuffer buf = new StringBuffer();
		// Starts at 1 to skip the base type; values A, B, C give "A|B|C".
		for (int i = 1; i < v.size(); i++)
		{
			if (i > 1)
				buf.append("|");
			buf.append(v.get(i));
		}
		return buf.toString();
	}

	public WSType getRefType()
	{
		return m_definition.getType(m_type.getRefType());
	}

	/**
	 * The base of a simple type that restricts another simple type.
	 */
	public WSType getSimpleBaseType()
	{
		if (m_type.getNode() == null || isBaseType())
			return null;
		QName base = SchemaUtils.getSimpleTypeBase(m_type.getNode());
		return base == null ? null : m_definition.getType(base);
	}

	public QName getRestrictionBaseQName()
	{
		if (m_type.getNode() == null)
			return null;
		TypeEntry base = SchemaUtils.getComplexElementRestrictionBase(m_type.getNode(), m_definition.m_symTable);
		return base == null ? null : base.getQName();
	}

	public String getRestrictionBasePrefix()
	{
		QName base = getRestrictionBaseQName();
		return base == null ? null : m_definition.getNamespacePrefix(base.getNamespaceURI());
	}

	/**
	 * The types reached through getRefType, nearest first; null when there are none.
	 */
	public IWSTypeEntry[] getReferences()
	{
		// Cached after the first walk; a type with no reference caches nothing and gives null on
		// every call.
		if (m_references == null && m_type.getRefType() != null)
		{
			Vector references = new Vector();
			TypeEntry refTypeEntry = m_type.getRefType();
			while (refTypeEntry != null)
			{
				references.add(m_definition.getTypeEntry(refTypeEntry));
				refTypeEntry = refTypeEntry.getRefType();
			}
			m_references = new IWSTypeEntry[references.size()];
			references.toArray(m_references);
		}
		return m_references;
	}

	/**
	 * The elements of a complex type; a simple type (or simple content) has none.
	 */
	public WSElementDecl[] getElementDecls()
	{
		// A null result is not cached, so it is worked out again on the next call.
		if (m_elementDecls == null && m_type.getNode() != null && !SchemaUtils.isSimpleTypeOrSimpleContent(m_type.getNode()))
		{
			// The elements that Axis recorded come first; the schema is walked only when there are
			// none.
			Vector decls = m_type.getContainedElements();
			if (decls == null)
				decls = SchemaUtils.getContainedElementDeclarations(m_type.getNode(), m_definition.m_symTable);
			if (decls != null)
			{
				m_elementDecls = new WSElementDecl[decls.size()];
				for (int i = 0; i < decls.size(); i++)
					m_elementDecls[i] = new WSElementDecl(m_definition, (ElementDecl) decls.get(i), m_type);
			}
		}
		return m_elementDecls;
	}

	/**
	 * The element declarations in schema order. The elements of a choice nested in the content
	 * become one Vector entry, in which a sequence within the choice is a WSElementDecl[].
	 */
	public Vector getElementDeclsWithChoicegroup()
	{
		WSElementDecl[] decls = getElementDecls();
		if (decls == null || decls.length == 0)
			return null;
		Vector res = new Vector();
		Node content = getContentModel(m_type.getNode());
		// When the content is itself a choice, or has no model, the list stays flat in declaration
		// order.
		if (content == null || "choice".equals(content.getLocalName()))
		{
			for (int i = 0; i < decls.length; i++)
				res.add(decls[i]);
			return res;
		}
		// Starts outside a choice, so a choice in the content becomes one nested Vector.
		addGroup(content, decls, res, false);
		// Elements that the walk did not reach (from a base type, for example) come last.
		for (int i = 0; i < decls.length; i++)
			if (!contains(res, decls[i]))
				res.add(decls[i]);
		return res;
	}

	public WSAttribute[] getAttributes()
	{
		// Cached like the element declarations; a null result is worked out again on each call.
		if (m_attributes == null && m_type.getNode() != null)
		{
			Vector attributes = m_type.getContainedAttributes();
			if (attributes == null)
				attributes = SchemaUtils.getContainedAttributeTypes(m_type.getNode(), m_definition.m_symTable);
			if (attributes != null)
			{
				m_attributes = new WSAttribute[attributes.size()];
				for (int i = 0; i < attributes.size(); i++)
				{
					ContainedAttribute attribute = (ContainedAttribute) attributes.get(i);
					m_attributes[i] = new WSAttribute(m_definition, attribute.getQName(), attribute.getType());
				}
			}
		}
		return m_attributes;
	}

	/**
	 * For a collection type, its bounds in the schema; else "1".
	 */
	public String getMaxOccurs()
	{
		String s = isCollectionType() ? Utils.getAttribute(m_type.getNode(), "maxOccurs") : null;
		// A collection without maxOccurs is unbounded; a non-collection is always "1", whatever
		// its node says.
		return s == null || s.length() == 0 ? (isCollectionType() ? "unbounded" : "1") : s;
	}

	public String getMinOccurs()
	{
		String s = isCollectionType() ? Utils.getAttribute(m_type.getNode(), "minOccurs") : null;
		// Only a collection type reads minOccurs; every other type gives "1".
		return s == null || s.length() == 0 ? "1" : s;
	}

	public String toString()
	{
		return m_type.getQName().toString();
	}

	// The sequence, all or choice that holds the elements of a complex type.
	private static Node getContentModel(Node node)
	{
		if (node == null)
			return null;
		if ("element".equals(node.getLocalName()))
			node = getChild(node, "complexType");
		if (node == null || !"complexType".equals(node.getLocalName()))
			return null;
		Node content = getChild(node, "complexContent");
		if (content != null)
		{
			Node derivation = getChild(content, "extension");
			// An extension is looked at before a restriction.
			node = derivation != null ? derivation : getChild(content, "restriction");
			if (node == null)
				return null;
		}
		// Only direct children are searched, in the order sequence, all, choice; a model group
		// reference is not followed, so such a type gives null.
		Node group = getChild(node, "sequence");
		if (group == null)
			group = getChild(node, "all");
		if (group == null)
			group = getChild(node, "choice");
		return group;
	}

	private static Node getChild(Node node, String localName)
	{
		// Compares local names only, so any namespace prefix matches; the first match wins.
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (localName.equals(child.getLocalName()))
				return child;
		return null;
	}

	// Walks a group; in a choice, single elements and nested sequences become the choices.
	private void addGroup(Node group, WSElementDecl[] decls, Vector res, boolean inChoice)
	{
		for (Node child = group.getFirstChild(); child != null; child = child.getNextSibling())
		{
			String name = child.getLocalName();
			if ("element".equals(name))
			{
				WSElementDecl decl = findDecl(child, decls);
				if (decl != null)
					res.add(decl);
			}
			else if ("choice".equals(name) && !inChoice)
			{
				Vector choices = new Vector();
				addGroup(child, decls, choices, true);
				// An empty choice adds nothing.
				if (choices.size() > 0)
					res.add(choices);
			}
			else if ("sequence".equals(name) && inChoice)
			{
				Vector sequence = new Vector();
				addElements(child, decls, sequence);
				if (sequence.size() > 0)
					res.add(sequence.toArray(new WSElementDecl[0]));
			}
			else if ("sequence".equals(name) || "choice".equals(name))
			{
				// A sequence outside a choice adds its elements to the same list.
				addGroup(child, decls, res, inChoice);
			}
		}
	}

	// Collects the elements of a group and of the groups within it, in schema order.
	private static void addElements(Node group, WSElementDecl[] decls, Vector res)
	{
		for (Node child = group.getFirstChild(); child != null; child = child.getNextSibling())
		{
			String name = child.getLocalName();
			if ("element".equals(name))
			{
				WSElementDecl decl = findDecl(child, decls);
				if (decl != null)
					res.add(decl);
			}
			else if ("sequence".equals(name) || "choice".equals(name))
				addElements(child, decls, res);
		}
	}

	private static WSElementDecl findDecl(Node element, WSElementDecl[] decls)
	{
		String name = Utils.getAttribute(element, "name");
		if (name == null)
			name = Utils.getAttribute(element, "ref");
		if (name == null)
			return null;
		// The prefix is dropped: "tns:Item" gives "Item".
		name = name.substring(name.indexOf(':') + 1);
		for (int i = 0; i < decls.length; i++)
			if (decls[i] != null && decls[i].getName() != null && decls[i].getName().endsWith(name)
				&& decls[i].getName().substring(decls[i].getName().lastIndexOf(">") + 1).equals(name))
				return decls[i];
		return null;
	}

	private static boolean contains(Vector v, WSElementDecl decl)
	{
		for (int i = 0; i < v.size(); i++)
		{
			Object o = v.get(i);
			// Compared by identity, also inside choice Vectors and sequence arrays.
			if (o == decl)
				return true;
			if (o instanceof Vector && contains((Vector) o, decl))
				return true;
			if (o instanceof WSElementDecl[])
			{
				WSElementDecl[] a = (WSElementDecl[]) o;
				for (int j = 0; j < a.length; j++)
					if (a[j] == decl)
						return true;
			}
		}
		return false;
	}
}

package filenet.ws.api;

import javax.xml.namespace.QName;

import org.apache.axis.wsdl.symbolTable.TypeEntry;

/**
* Encapsulate WSDL Attribute.
*/
public class WSAttribute
{
    public static String _get_FILE_DATE() { return "$Date:   01 Jul 2007 12:36:14  $"; }

    public static String _get_FILE_AUTHOR() { return "$Author:   jsmith  $"; }

    public static String _get_FILE_REVISION() { return "$Revision:   1.2.1.0  $"; }

    private WSDefinition m_definition = null;
    private WSType m_type = null;
    private String m_name = null;
    private QName m_qName = null;

    /**
    * Initializes a new instance of the WSAttribute class.
    * @param definition The definition.
    * @param qName The QName.
    * @param type The type entry.
    */
    public WSAttribute(WSDefinition definition, QName qName, TypeEntry type)
    {
        m_definition = definition;
        m_qName = qName;
        
        // Requires a non-null definition; the type entry is resolved through it.
        m_type = m_definition.getType(type);

        if (qName != null)
            m_name = qName.toString();
    }

    /**
    * Gets the attribute name.
    * 
    * @return The attribute name.
    */
    public String getName()
    {
        String name = null;
        if (m_qName != null)
        {
            name = m_qName.getLocalPart();
            if (name != null)
            {
                // Keeps only the text after the last '>', so ">a>b" gives "b". With no '>',
                // lastIndexOf is -1 and the whole local part is kept.
                name = name.substring(name.lastIndexOf(">") + 1);
            }
            return name;
        }

        return null;
    }

    /**
    * Gets the QName.
    * 
    * @return The QName.
    */
    public QName getQName()
    {
        return m_qName;
    }

    /**
    * Gets the attribute display name.
    * 
    * @return The attribute display name.
    */
    public String getDisplayName()
    {
        // Unlike getName, this keeps the full local part, including any '>' segments.
        if (m_qName != null)
            return m_qName.getLocalPart();

        return null;
    }

    /**
    * Gets the attribute type.
    * 
    * @return The attribute type.
    */
    public WSType getType()
    {
        return m_type;
    }

    /**
    * Gets the namespace.
    * 
    * @return The namespace.
    */
    public String getNamespace()
    {
        if (m_qName != null && m_qName != null)
            return m_qName.getNamespaceURI();

        return null;
    }

    /**
    * Gets the namespace prefix.
    * 
    * @return The namespace prefix.
    */
    public String getNamespacePrefix()
    {
        String namespace = getNamespace();
        // A prefix is looked up only for a non-empty namespace and when a definition exists.
        if (namespace != null && namespace.length() > 0 && m_definition != null)
            return m_definition.getNamespacePrefix(namespace);

        return null;
    }

    /**
    * Returns the string representation of the attribute.
    * 
    * @return The string representation of the attribute.
    */
    public String toString()
    {
        return getName();
    }

    WSDefinition getDefinition() { return m_definition; }



}

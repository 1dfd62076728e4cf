package filenet.ws.api;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * WSParamLeaf encapsulates the Web Service parameter data type. Can have
 * one of below sub-types: Base type, Enum type
 *  
 */
public class WSParamLeaf extends WSParam
{

   /**
     * FILE_DATE will contain the date that this file was checked in.
     */
    public static String _get_FILE_DATE()
    {
       return "$Date:   20 Apr 2007 06:49:28  $";
    }

   /**
     * FILE_AUTHOR will contain the checked-in-by name of the author.
     */
    public static String _get_FILE_AUTHOR()
    {
       return "$Author:   devuser  $";
    }

   /**
     * FILE_REVISION will contain the current RCS version number for the file.
     */
    public static String _get_FILE_REVISION()
    {
       return "$Revision:   1.10  $";
    }
   
    //handle the enum type
    private String[] m_enumValues = null;
    
    //value of the param
    private String m_value = null;
    
    //indicates if the param is an attribute
    private boolean m_bAttribute = false;
    
    // indicates if the base type of the param is blank
    private boolean m_blankType = false;

    /**
     * Default constructor
     *
     */
    public WSParamLeaf()
    {
    }
    
    /**
     * Constructor
     *
     */
    public WSParamLeaf(
            WSParamParent parent,
            String name,
            String namespace,
            String typeNSPrefix,
            String typeName)
    {
        super(parent, name, namespace, typeNSPrefix, typeName);
        // A leaf is always a base type, unlike WSParamParent, which clears this flag.
        m_bBaseType = true;
    }
    
    /**
     * Get a param list of the object
     * 
     * @return java.util.Vector containns a list of params
     */
    protected Vector getFlatParamList()
    {
        // A leaf flattens to a one-element list holding only itself, so parents can merge it with
        // addAll.
        Vector v = new Vector();
        v.add(this);
        return v;
    }    

    /**
     * Get the enum values of the param
     * 
     * @return String array 
     */
    public String[] getEnumValues()
    {
        return m_enumValues;
    }
    
    /**
     * check if the param is an enum type
     * 
     * @return boolean if the param is an enum type
     */
    public boolean isEnumType()
    {
        // An empty array counts as not enum, the same as null, so callers never see a zero-length
        // enum list.
        if(m_enumValues == null || m_enumValues.length == 0)	
         return false;
        else
        	return true;
        
    }

    /**
     * check if the param is an attribute
     * 
     * @return boolean if the param is an attribute
     */
    public boolean isAttribute()
    {
        return m_bAttribute;
    }
    
    /**
     * set attribute indicator
     * 
     * @param bAttribute boolean to indicate the attribute
     */
    public void setIsAttribute(boolean bAttribute)
    {
        m_bAttribute = bAttribute;
    }
    
    /**
     * set the value of the param
     * 
     * @param value String value of the param
     */
    public void setValue(String value)
    {
        m_value = value;
    }

    /**
     * get the value.
     * 
     * @return  String value of the param
     */
    public String getValue()
    {
        return m_value;
    }

    /**
     * get the param tag.
     * @return String
     */
    public String getTagName()
    {
        return getName();
    }
    
    /**
     * Render the param as a string
     * @return String string value of the param
     */    
    public String toString()
    {
        String s = new String("******** leaf *******\n");
        s += super.toString();
        if (m_value != null)
            s += "Value= " + m_value + "\n";
        else
            s += "Value= null\n";
        if (isEnumType())
        {
            s += "Enum values: \n";
            if (m_enumValues != null && m_enumValues.length > 0)
            {
                for (int i = 0; i < m_enumValues.length; i++)
                    s += m_enumValues[i] + "\n";
            }
        }
        
        s += "******** end of " + getName() + "\n\n";
        return s;
    }

    /**
     * Render the param in xml form
     * @return String xml string
     */   
    public String toXML()
    {
        String s = new String();
        
        s += "<" + getName();
        // The xmlns attribute is written only when there is no parent or the parent reports a
        // different namespace; a root leaf always declares its own.
        if (m_parent != null && m_parent.isSameNamespace(m_namespace))
            s += ">\n";
        else
            s += " xmlns='" + getNamespace() + "'>\n";
        
        // A null value is concatenated as the text "null", and the value is not XML-escaped.
        s += m_value + "\n";
        s += "</" + getName() + ">\n";
        
        return s;
    }

    /**
     * Render the param in xml template form
     * @return String xml template string
     */   
    public String toXMLTemplate()
    {
        String s = new String();
        
        s += "<" + getName();
        if (m_parent != null && m_parent.isSameNamespace(m_namespace))
            s += ">\n";
        else
            s += " xmlns='" + getNamespace() + "'>\n";
        if (isEnumType())
        {
            if (m_enumValues != null && m_enumValues.length > 0)
            {
                for (int i = 0; i < m_enumValues.length; i++)
                {
                    // Choices are joined with " or ", e.g. values {"A","B"} render as "A\n or B\n"
                    // here, each followed by a newline.
                    if (i > 0)
                        s += " or ";
                        
                    s += m_enumValues[i] + "\n";
                }
            }
            
        }
        else
            s += getTypeName() + "\n";
            
        s += "</" + getName() + ">\n";
        
        return s;
    }
    
    /**
     * set the enum values
     * @param values String[] string array of the enum values
     */   
    protected void setEnumValues(String[] values)
    {
        m_enumValues = values;
    }

    /**
     * set whether the base type is blank
     * @param bBlankType boolean indicates the base type is blank
     */   
    protected void setBlankType(boolean bBlankType)
    {
        m_blankType = bBlankType;
    }
     
    /**
     * get whether the base type is blank
     * @return boolean returns whether the base type is blank.
     */   
    protected boolean isBlankType()
    {
        return m_blankType;
    }
     
    /**
     * Copy the object to parm 'to'
     * @param WSParamLeaf 
     */               
    protected void copyTo(WSParamLeaf to)
    {
        super.copyTo(to);
        // The enum array is shared with the copy, not duplicated, so changing an element through
        // either object shows in both.
        if (m_enumValues != null)
            to.setEnumValues(m_enumValues);
        if (m_value != null)
            to.setValue(new String(m_value));
        // Flags are copied unconditionally, while enum values and value are copied only when
        // non-null, leaving the target's own values in place otherwise.
        to.setIsAttribute(m_bAttribute);
        to.setBlankType(m_blankType);
    }
    
    /**
     * Clone the object
     * @param WSParamParent 
     * @return WSParam
     */               
    protected WSParam clone(WSParamParent parent)
    {
        // The parent argument is not passed on; whatever copyTo carries over from this object is
        // what the clone gets.
        WSParamLeaf clone = new WSParamLeaf();
        copyTo(clone);
        return clone;
    }

    /**
     * Create the XML as Element Node based on the parameter binding style)
     * @param doc document
     * @return Element
     */               
    protected Element createElement(
        Document doc,
        int bindingStyle)
    {
        Element element = super.createElement(doc, bindingStyle);
        String s = new String();
        // With no value the element is left empty rather than given a "null" text node.
        if (m_value != null)
            element.appendChild(doc.createTextNode(m_value));
        return element;
    }
    
    /**
     * Create the XML as Element Node template based on the parameter binding style)
     * @param doc document
     * @param bindingStyle binding style
     * @return Element
     */              
    protected Element createTemplateElement(
            Document doc,
            int bindingStyle)
    {
        Element element = super.createTemplateElement(doc, bindingStyle);
        String s = new String();
        // Text is the enum choices joined by " or ", else the type name; a blank type sets it to
        // null so no text node is added.
        if (isEnumType())
        {
            if (m_enumValues != null && m_enumValues.length > 0)
            {
                for (int i = 0; i < m_enumValues.length; i++)
                {
                    if (i > 0)
                        s += " or ";
                        
                    s += m_enumValues[i];
                }
            }
        }
        else if (!isBlankType())
        {
            s += getTypeName();
        }
        else    //blank value
            s = null;
        
        if (s != null)
            element.appendChild(doc.createTextNode(s));
        return element; 
    }
    
    /**
     * Add xml template based on the parameter binding style)
     * @param doc document
     * @param pElement parent element
     * @param bindingStyle binding style
     */               
    protected void addTemplateElement(
        		Document doc,
        		Element pElement,
        		int bindingStyle)
    {
    	String s = new String();
    	if (isEnumType())
    	{
    		if (m_enumValues != null && m_enumValues.length > 0)
    		{
    			for (int i = 0; i < m_enumValues.length; i++)
    			{
    				if (i > 0)
    					s += " or ";

    				s += m_enumValues[i];
    			}
    		}
    	}
    	else if (!isBlankType())
        {
    		s += getTypeName();
        }
    	else    //blank value
    		s = null;

    	// Encoding happens after the enum or type text is built, so the " or " separators pass
    	// through encodeTypeName too.
    	if (s != null)
    	{
    		// encode the type name if necessary
    		s = WSTemplateBase.encodeTypeName(s);
    	}
    	if (m_bAttribute)
    	{
    		// An attribute needs a host element; with no parent element nothing is written at all.
    		if (pElement != null)
    		{
                String prefix = new String("");
                Attr attributeNode = null;
                String value = null;

                //first check if we need to add namespace
                if (m_namespace != null && m_namespace.trim().length() > 0 && !m_parent.isSameNamespace(m_namespace))
                {
                    prefix = "s";
                    // find the next available prefix id
                    for (int i = 0; i < 100; i++) {
                        attributeNode = pElement.getAttributeNode("xmlns:" + prefix + i);
                        if (attributeNode == null) {
                            prefix += i;
                            pElement.setAttribute("xmlns:" + prefix,
                                    m_namespace);
                            break;
                        } else {
                            value = attributeNode.getValue();
                            if (value != null && value.compareTo(m_namespace) == 0) {
                                prefix += i;
                                break;
                            }
                        }
                    }
                    
                    // The colon is added only on the namespace path; otherwise the attribute name
                    // is unprefixed.
                    prefix += ":";     
                }
                   
    			if (s != null)
                    pElement.setAttribute(prefix + m_name, s);    	
    		}
    	}
    	else 
    	{
    		Element element = super.createElement(doc, bindingStyle);
    		// set the type info for soap encoding
    		if (bindingStyle == WSTemplateBase.TEMPLATE_SOAP_RPC_BINDING)
    		{
    			String value = null;
    			// E.g. prefix "xsd" and type "string" give "xsd:string"; with no prefix only the
    			// local name is used.
    			if (m_typeNSPrefix != null)
    				value = m_typeNSPrefix + ":" + m_typeName;
    			else
    				value = m_typeName;

    			// check template parent element to see if a different type info has been set already
    			String aValue = (pElement != null) ? pElement.getAttribute("xsi:type") : null;
    			if (aValue != null && aValue.length() > 0 && aValue.compareTo(value) != 0)
    				element.setAttribute("xsi:type", value);
    		}
    		if (s != null)
    			element.appendChild(doc.createTextNode(s));
    		if (pElement != null)
    			pElement.appendChild(element);
    	}

    }

    /**
     * Populate the parameter with value from the node
     * @param node node that contains the value
     */                
    protected void populate(Node node)
    {
        if (node != null)
        {
            // Populates only when the node name matches this param's name; the value comes from
            // the first child, and only if it is a text node, so otherwise the old value is kept.
            if (VWStringUtils.compare(m_name, node.getNodeName()) == 0)
            {
                Node child = node.getFirstChild();
                if (child != null && child.getNodeType() == Node.TEXT_NODE)
                    m_value = child.getNodeValue();
            }
        }
    }
    
    /**
     * Reset the value of the object
     */                    
    protected void reset()
    {
        m_value = null;
    }

    /**
     * Remove all values
     */                        
    protected void removeAll()
    {
        m_value = null;
        // Elements are nulled in place; since copyTo shares this array, clones lose their enum
        // values too.
        if (m_enumValues != null)
        {
            for (int i = 0; i < m_enumValues.length; i++)
                m_enumValues[i] = null;
            m_enumValues = null;
        }
    }
}

package filenet.ws.api;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * WSParamParent encapsulates the Web Service declared types.
 */
public class WSParamParent extends WSParam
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
       return "$Revision:   1.6  $";
    }

    // store the children
    protected Vector m_children = null;
    
    /**
     * Constructor
     */
    
    public WSParamParent(WSParamParent parent)
    {
        // This constructor sets only the parent, leaving name, namespace, type and m_bBaseType at
        // their defaults.
        m_parent = parent;
    }
    
    public WSParamParent(
            WSParamParent parent,
            String name,
            String namespace,
            String typeNSPrefix,
            String typeName)
    {
        super(parent, name, namespace, typeNSPrefix, typeName);
        // A parent is never a base type by construction, though isBaseType is still checked in
        // addTemplateElement.
        m_bBaseType = false;
    }
    
    /**
     * add a child to the parent
     */
    public void addChild(WSParam param)
    {
        // The child list is created on first add; null means no children were ever added or
        // removeAll ran.
        if (m_children == null)
            m_children = new Vector();
        m_children.add(param);
    }
    
   /**
     * add children to the parent
     */
    public void addChild(Vector params)
    {
        if (params != null && params.size() > 0)
        {
            if (m_children == null)
                m_children = new Vector();
                
            // Null and non-WSParam entries are skipped silently; an empty or null vector leaves
            // m_children untouched.
            for (int i = 0; i < params.size(); i++)
                if (params.get(i) != null && params.get(i) instanceof WSParam)
                    m_children.add((WSParam)params.get(i));
        }
    }
    
    /**
     * Get children as array
     * @return WSParam[] array of WSParam
     */
    public WSParam[] getChildren()
    {
        // Returns null rather than an empty array when there are no children, so callers must
        // null-check.
        if (m_children != null && m_children.size() > 0)
        {
            WSParam[] children = new WSParam[m_children.size()];
            m_children.toArray(children);
            return children;
        }
        
        return null;
    }
    
    /**
     * Determines if current object is an Array parent
     * @return boolean if current object is an Array parent
     */
    public boolean isArrayParent()
    {
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.elementAt(i);
                // True if any direct child is a WSParamArray; deeper levels are not searched.
                if (obj != null && obj instanceof WSParamArray)
                    return true;
            }
            return false;
        }
        else
            return false;
    }
    
   /**
     * Get the xml string represented by this object
     * @return String xml string
     */
    public String toXML()
    {
        String s = new String();
        
        s += "<" + getName();
        if (m_parent != null && m_parent.isSameNamespace(m_namespace))
            s += ">\n";
        else
            s += " xmlns='" + getNamespace() + "'>\n";
        
        // children
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                    s += ((WSParam)obj).toXML();
            }
        }
        
        s += "</" + getName() + ">\n";
        
        return s;
    }

    /**
     * Get the xml template represented by this object
     * @return String template string
     */
    public String toXMLTemplate()
    {
        String s = new String();
        
        s += "<" + getName();
        if (m_parent != null && m_parent.isSameNamespace(m_namespace))
            s += ">\n";
        else
            s += " xmlns='" + getNamespace() + "'>\n";
   
        // children
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                    s += ((WSParam)obj).toXMLTemplate();
            }
        }
        
        s += "</" + getName() + ">\n";
           
        return s;
    }

    /**
     * Get the param as Element Node based on the parameter binding style)
     * @param doc document
     * @return Element
     */               
    protected Element createElement(Document doc, int bindingStyle)
    {
        Element element = super.createElement(doc, bindingStyle);
        
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                {
                    // Arrays contribute several sibling elements, one per entry, appended directly
                    // to this element instead of under a wrapper.
                    if (obj instanceof WSParamArray)
                    {
                        Element[] elements = ((WSParamArray)obj).createElements(doc, bindingStyle);
                        if (elements != null && elements.length > 0)
                        {
                            for (int j = 0; j < elements.length; j++)
                                element.appendChild(elements[j]);
                        }
                    }
                    else
                        element.appendChild(((WSParam)obj).createElement(doc, bindingStyle));
                }
            }
            return element;
        }
        else
            return element;
    }

    /**
     * Get the template represented by this object based on the parameter binding style)
     * @param doc document
     * @return Element
     */ 
    protected Element createTemplateElement(
        Document doc, int bindingStyle)
    {
        Element element = super.createTemplateElement(doc, bindingStyle);
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                    element.appendChild(((WSParam)obj).createTemplateElement(
                        doc, bindingStyle));
            }

            return element;
        }
        else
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
    	Element element = null;
        
        // The template element is built first so each child appends itself to it through
        // addTemplateElement.
        element = super.createTemplateElement(doc, bindingStyle);
        
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                    ((WSParam)obj).addTemplateElement(
                            doc, element, bindingStyle);
            }
        }
   
        // Only an element left with no child nodes gets the type text, e.g. a parent that acts as
        // a base type but has no members.
        if (element != null && isBaseType())
        {   
            // if the element has no children, display the type info
            if (element.getChildNodes() == null
                    || element.getChildNodes().getLength() == 0) 
            {
    			// set the type info for soap encoding
    			if (bindingStyle == WSTemplateBase.TEMPLATE_SOAP_RPC_BINDING)
    			{
    				String value = null;
    				if (m_typeNSPrefix != null)
    					value = m_typeNSPrefix + ":" + m_typeName;
    				else
    					value = m_typeName;
    				
    				// check template parent element to see if a different type info has been set already
    				String aValue = pElement.getAttribute("xsi:type");
    				if (aValue != null && aValue.length() > 0 && aValue.compareTo(value) != 0)
    					element.setAttribute("xsi:type", value);
                }
                // for base types, put the type in a text node, encoded if necessary
                element.appendChild(doc.createTextNode(
                		WSTemplateBase.encodeTypeName(getTypeName())));  
                // When pElement is set this appends the element, and the append below runs again;
                // in DOM a second append of the same node moves it to the end of the same parent.
                if (pElement != null)
                    pElement.appendChild(element);
            }
        }
        if (pElement != null)
            pElement.appendChild(element);
    }

    
   /**
     * Display this param as a string. For debugging purposes.
     * @return String string value of the param
     */ 
    public String toString()
    {
        String s = new String("******** parent *******\n");
        s += super.toString();
        
        if (m_children != null && m_children.size() > 0)
        {
            s += "Childern count: " + m_children.size() + "\n";
            s += "Children: \n";
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                {
                    s += "Child[" + i + "] - \n";
                    s += ((WSParam)obj).toString();
                }
            }                
        }
        else
            s += "Childern count: 0\n";
        s += "******** end of " + getName() + "\n\n";
        return s;
    }

    /**
     * Get a param list of the object
     * 
     * @return java.util.Vector containns a list of params
     */
    protected Vector getFlatParamList()
    {
        Vector list = new Vector();
        Vector subList = null;
        Object obj = null;

        list.add(this);

        // children
        if (m_children != null && m_children.size() > 0)
        {
            obj = null;
            for (int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.elementAt(i);
                if (obj != null && obj instanceof WSParam)
                {
                    // Arrays are left out of the flat list together with all their descendants.
                    if (obj instanceof WSParamArray)
                        continue;
                    subList = ((WSParam)obj).getFlatParamList();
                    if (subList != null)
                        list.addAll(subList);
                }
            }
            return list;
        }
        else
            return list;
    }
    
    /**
     * Populate the param with the information from the Node
     * @param node
     */               
    protected void populate(Node node)
    {
        // Each child param looks up its own named nodes among the direct children of the given
        // node; missing nodes leave that child unchanged.
        if (node != null && m_children != null)
        {
            NodeList childNodes = node.getChildNodes();
            Node[] nodes = null;
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                {
                    nodes = WSParam.findNodes(childNodes, ((WSParam)obj).getName());
                    if (nodes == null || nodes.length <= 0 || nodes[0] == null)
                        continue;
                    // An array consumes every matching node in order, while any other param takes
                    // only the first match.
                    if (obj instanceof WSParamArray)
                    {
                        for (int j = 0; j < nodes.length; j++)
                            ((WSParam)obj).populate(nodes[j]);
                    }
                    else
                    {
                        if (nodes[0] != null)
                            ((WSParam)obj).populate(nodes[0]);                     
                    }
                }
            }
        }
    }
    
    /**
     * Reset the object
     */               
    protected void reset()
    {
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                    ((WSParam)obj).reset();
            }                
        }
    }

    /**
     * Remove all child objects
     */               
    protected void removeAll()
    {
        if (m_children != null && m_children.size() > 0)
        {
            Object obj = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.get(i);
                if (obj != null && obj instanceof WSParam)
                    ((WSParam)obj).removeAll();
            }                
            // Children are cleared recursively first, then the list is emptied and dropped so a
            // later addChild builds a fresh one.
            m_children.removeAllElements();
            m_children = null;
        }
    }

    /**
     * clone this object
     * @param WSParamParent parent object
     * @return WSParam clone object
     */               
    protected WSParam clone(WSParamParent parent)
    {
        // The clone is built with the same name, namespace and types, and given the new parent.
        WSParamParent clone = new WSParamParent(parent,
                                                getName(),
                                                getNamespace(),
                                                getTypeNamespacePrefix(),
                                                getTypeName());
        copyTo(clone);

        return clone;
    }

    /**
     * copy this object to the one specified
     * @param WSParamParent destination object
     */               
    protected void copyTo(WSParamParent to)
    {
        super.copyTo(to);
        
        if (m_children != null)
        {
            Object obj = null;
            WSParam param = null;
            for(int i = 0; i < m_children.size(); i++)
            {
                obj = m_children.elementAt(i);
                if (obj != null && obj instanceof WSParam)
                {
                    // Each child is cloned with this object as the parent argument, not the
                    // destination.
                    param = ((WSParam)obj).clone(this);
                    to.addChild(param);
                }
            }
        }
    }
}

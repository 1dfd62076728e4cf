package filenet.ws.api;

import org.apache.axis.wsdl.symbolTable.BaseType;
import org.apache.axis.wsdl.symbolTable.DefinedElement;
import org.apache.axis.wsdl.symbolTable.DefinedType;
import org.apache.axis.wsdl.symbolTable.Parameter;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.toJava.Utils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * WSParameter encapsulates a Web Service operation parameter, represented
 * either by a defined element or by a type.
 *
 */
public class WSParameter extends WSTemplateBase
{
    /**
     * FILE_DATE will contain the date that this file was checked in.
     */
    public static String _get_FILE_DATE()
    {
       return "$Date:   13 Mar 2006 10:54:12  $";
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
       return "$Revision:   1.15  $";
    }

    // defintion object
    private WSDefinition m_definition = null;
    
    private WSBindingOperation m_bindingOperation = null;
    
    //parameter info from AXIS WSDL2Java parsing
    private Parameter m_parameter = null;
    
    //contains the represented element if any
    private WSDefinedElement m_element = null;
    
    //contains the represented type if any
    private WSType m_type = null;
    
    //parameter name
    private String m_paramName = null;
 
    /**
     * WSParameter constructor
     *
     */
    public WSParameter(
    		WSDefinition definition,
    		WSBindingOperation bindingOperation,
    		Parameter parameter)
    {
    	m_definition = definition;
        m_bindingOperation = bindingOperation;
    	m_parameter = parameter;
    	if (m_parameter != null && m_definition != null)
    	{
    		// The parameter name is kept in full QName string form; getName returns the plain name
    		// instead.
    		m_paramName = m_parameter.getQName().toString();
    		TypeEntry typeEntry = m_parameter.getType();
    		if (typeEntry != null)
    		{
    			// A defined element wins; otherwise a defined or base type is looked up. Other
    			// kinds of type entry leave both m_element and m_type null.
    			if (typeEntry instanceof DefinedElement)
    				// found represented element
    				m_element = m_definition.getDefinedElement((DefinedElement)typeEntry);
    			else if (typeEntry instanceof DefinedType
    					|| typeEntry instanceof BaseType)
    				m_type = m_definition.getType(typeEntry);
    		}
    	}
    }
    
	/**
	 * Get the name of the object if any
	 * @return String name of the object
	 */
	public String getName()
	{
		if (m_parameter != null)
			return m_parameter.getName();
		else
			return null;
	}

	/**
	 * Get the object type
	 * @return WSType
	 */
	public WSType getType()
	{
		return m_type;
	}

    /**
     * Get the disaply name of the parameter
     */    
    public String getDisplayName()
    {
        if (m_parameter != null)
            return m_parameter.getName();
        else
            return null;
    }
    
    /**
     * Get the type name of the parameter
     */    
    public String getTypeName()
    {
        // Unlike the other getters this has no null guard on m_parameter.
        return Utils.getXSIType(m_parameter).getLocalPart();
    }
    
    public Parameter getParameter()
    {
    	return m_parameter;
    }
    
    String getNamespace()
    {
        if (m_parameter != null && m_parameter.getQName() != null)
            return m_parameter.getQName().getNamespaceURI();
    	return null;
    }
    
    /**
     * Render the parameter object as string
     */    
    public String toString()
    {
        return getName();
    }
   
    /**
     * Init members with the represented objects
     */
    protected  void initMembers()
    {
		// Runs only once: after m_members is set, later calls reuse it. If no usable member is
		// found, m_members stays null and later calls try again.
		if (m_members == null && m_definition != null)
		{
			WSMember member = null;
			if (m_element != null)
			{
				member = m_definition.getMember(m_element);
                if (member == null)
                    member = m_definition.newMember(getNamespace(), m_element);
			}
			else if (m_type != null)
			{
				// For a type-backed parameter the member is keyed on this parameter object, not on
				// the type.
				member = m_definition.getMember(this);
                if (member == null)
                    member = m_definition.newMember(getNamespace(), this);
			}

			// A member is used only if it is a base type, collection element, enum, choice, or has
			// at least one member; otherwise no template is produced.
			if (member != null && (member.isBaseType()
                    || member.isCollectionElement()
                    || member.isEnum() 
                    || member.isChoice()
                    || member.getMemberCount() > 0))
			{
				m_members = new WSMember[1];
				m_members[0] = member;
			}
		}
    }

    /**
     * Add template to xml document
     * @param doc the doc to add template
     * @param e the element to add the template to
     */
	void addToTemplate(Document doc, Element e) 
	{
		initMembers();
		if (doc != null && e != null && m_members != null
				&& m_members[0] != null)
			m_members[0].addToTemplate(doc, e);
	}
	
    /**
     * Get the 'target namespace' for current object. Used for template
     * building.
     * @return String name
     */  
    protected String getTemplateNamespace()
    {
        // Needs a definition; a null m_definition throws here.
        return m_definition.getDefinition().getTargetNamespace();
    }

    /**
     * Get the display name for current object as root tag. Used for template
     * building.
     * @return String name
     */  
    protected String getTemplateRootName()
    {
    	if (m_bindingOperation != null)
    	{
    		return m_bindingOperation.getDisplayName();
    	}

    	return null;
    }
    
    WSDefinition getDefinition()
    {
    	return m_definition;
    }
    
    /**
     * False when there is no binding operation, so template building then treats the parameter as
     * non-RPC.
     */
    boolean isPRC()
    {
    	if (m_bindingOperation != null)
    		return m_bindingOperation.isSoapRPC();
    	else
    		return false;
    }
}

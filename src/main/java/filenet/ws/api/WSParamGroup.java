package filenet.ws.api;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
  * A parameter of type group which does not represent any specific
 * custom type.  It is simply a group of parameters.
 */
public class WSParamGroup extends WSParamParent 
{

	/**
	 * Constructor, creates a new param of type group with the parent parameter,
	 * its name and namespace uri (like {http://test}name) and the tye
	 * namespace and type name (like {xsd}string).
	 */
	public WSParamGroup(WSParamParent parent, String name, String namespace, String typeNSPrefix, String typeName)
	{
		// A group always holds child params, so it is not a base type.
		super(parent, name, namespace, typeNSPrefix, typeName);
		m_bBaseType = false;
	}
	
	/**
	 * Constructor, creates a new group param with the parent parameter,
	 * The namespace uri are still empty, and will be obtained from the point
	 * where this group is cloned as part of a complex type.
	 */
	public WSParamGroup(WSParamParent parent)
	{
		super(parent);
	}

	/**
	 * Determine whether the given namespce is the same as this param's
	 * namespace.    This is different from the original process of checking
	 * whether a parent is the same namespace or not.  This time it defers to
	 * the parent's value, which is safe since group is valid group.  This
	 * method is important when it comes to array items.
	 * @param namespace is the namespace name to check (like http://examples).
	 * @return true if the namespace is same as that of this parameter's namespace,
	 * false otherwise.
	 */
	protected boolean isSameNamespace(String namespace) 
	{
		// Requires a non-null parent. Because the group has no namespace of its own, its children
		// are compared against the parent's namespace.
		return m_parent.isSameNamespace(namespace);
	}	
	

	/**
	 * Gets a list of referenced params (from its children) that does not have 
	 * any children (Base Type or an Array) if any, using depth first.
	 * @return a vector of params or null if no referenced params.
	 */
	protected Vector getFlatParamList()
	{
		// The group does not add itself, only its children's flattened entries. The result is
		// empty, not null, when there are no children.
		Vector list = new Vector();
		Vector subList = null;
		
		if(m_children != null && m_children.size() > 0)
		{
			Object obj = null;
			for(int i = 0; i < m_children.size(); i++)
			{
				obj = m_children.elementAt(i);	
				// Array children are added to the flat list as they are; null and non-WSParam
				// entries are left out.
				if(obj instanceof WSParamArray)
					list.add(obj);
				else if(obj != null && obj instanceof WSParam)
				{
					subList = ((WSParam) obj).getFlatParamList();
					if(subList != null)
						list.addAll(subList);
				}
			}
			return list;
		}
		else
			return list;
	}

	/**
	 * Adds a subelement at the same level of this parameter.
	 * @param doc is the DOM document used to crate elements. 
	 * @param pElement is the parent DOM element that this params
	 * children should be added to.
	 * @param bindingStyle is wrapped/unwrapped binding style, however,
	 * this parameter does not take this into account.
	 */
	protected void addTemplateElement(Document doc, Element pElement, int bindingStyle)
	{
		// The group adds no element of its own; each child is written directly into pElement at
		// the group's level. With no children, pElement is left unchanged.
		if(m_children != null && m_children.size() > 0)
		{
			Object obj = null;
			for(int i = 0; i < m_children.size(); i++)
			{
				obj = m_children.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					((WSParam)obj).addTemplateElement(doc, pElement, bindingStyle);
				}
			}
		}
		else
			return;
	}


	/**
	 * Gets a clone of this WSParamGroup object.
	 * @return a clone of this WSParamGroup.
	 */
	protected WSParam clone(WSParamParent parent) 
	{
		// The new group takes name and type from this one; copyTo brings over the children.
		WSParamGroup clone = new WSParamGroup(parent, getName(), getNamespace(), getTypeNamespacePrefix(), getTypeName());
		copyTo(clone);
		return clone;
	}


	/**
	 * Gets the string representation of this parameter.
	 * @return a string represnetaion of this parameter.
	 */
	public String toString()
	{
		String s = new String("******** Group *******\n");
		
		s = s + super.toString();
		
		if(m_children != null && m_children.size() > 0)
		{
			s = s + "Group items : ";
			Object obj = null;
			for(int i = 0; i < m_children.size(); i++)
			{
				obj = m_children.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					s = s + "Item[" + i + "] - \n";
					s = s + ((WSParam)obj).toString();
				}
			}
		}
		
		s = s + "******** end of " + getName() + "\n\n";
				
		return s;
		
	}

	/**
	 * Gets the XML content suitable for invocation.
	 * @return a string containing parameters that can be used for invocation.
	 */
	public String toXML() 
	{
		// Children are written in order with no wrapping tags of the group's own.
		String s = new String();
		
		if(m_children != null && m_children.size() > 0)
		{
			Object obj = null;
			for(int i = 0; i < m_children.size(); i++)
			{
				
				obj = m_children.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					s = s + ((WSParam)obj).toXML();
				}
				
			}
		}
		
		// The trailing "\n" is appended even when there are no children.
		s = s + "\n";
		
		//In this case, we not not make this element be the only one returned, so this 
		//method returns the contents that surrounds a paren't super method usage (like for
		//WSParamBaseType).  This method simply outputs the string comment
		return s;
	}

}

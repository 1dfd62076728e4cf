package filenet.ws.api;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A parameter of type Choices which represents an element with a non-unbounded
 * occurrence (max occurs > 1).  A Choice is a special parameter since it 
 * can have choices of other parameters of a specific type, or it can 
 * have a choice of parameters of Array types.  This parameter represents
 * a choice of of many choices.  In other words, as long at least one of these
 * choices is valid, it is serialized.
 */
public class WSParamChoices extends WSParamParent 
{
	/**
	 * Available alternatives. The chosen one is cloned into m_children; the entries here are never
	 * populated directly.
	 */
	protected Vector m_choices = null;         //Keeps track of the available choices

	/**
	 * Constructor, creates a new param of type Choices with the parent parameter,
	 * its name and namespace uri (like {http://test}name) and the tye
	 * namespace and type name (like {xsd}string).
	 */
	public WSParamChoices(WSParamParent parent, String name, String namespace, String typeNSPrefix, String typeName)
	{
		super(parent, name, namespace, typeNSPrefix, typeName);
		// Always holds structure, so it is not a base type.
		m_bBaseType = false;
	}
	
	/**
	 * Constructor, creates a new param of type Choices with the parent parameter.
	 */
	public WSParamChoices(WSParamParent parent)
	{
		// This constructor leaves name, namespace and base-type flag to whatever super(parent)
		// sets.
		super(parent);
	}

	/**
	 * Adds a WSParam as a choice to this parameter.
	 * @param param the param to add as a choice
	 */
	public void addChoice(WSParam param) 
	{
		if(m_choices == null)
			m_choices = new Vector();
			
		if(param != null)
			m_choices.add(param);
		
	}
	
	/**
	 * Adds a list of WSParams as a choice to this parameter.
	 * @param params is a list of params to add as a choice
	 */
	public void addChoice(Vector params) 
	{
		// A null or empty list is a no-op and does not create m_choices.
		if(params == null || params.size() <= 0)
			return;
			
		if(m_choices == null)
			m_choices = new Vector();
		
		// The whole vector is stored as one entry. Since it is not a WSParam, the instanceof
		// checks in setChoice, the serializers and populate skip it.
		m_choices.add(params);
	}

	/**
	 * Gets all the choices for this param Choices.
	 * @return an array of WSPAram choices
	 */
	public WSParam[] getChoices() 
	{
		// Returns null, never an empty array, when there are no choices.
		if(m_choices != null && m_choices.size() > 0)
		{
			WSParam[] choices = new WSParam[m_choices.size()];
			// Entries that are not a WSParam (lists of params) stay null so indices match setChoice.
			for(int i = 0; i < m_choices.size(); i++)
			{
				Object obj = m_choices.get(i);
				if(obj instanceof WSParam)
					choices[i] = (WSParam) obj;
			}
			return choices;
		}
		else
			return null;
	}

	/**
	 * Adds a subelement, but in this case nothing is done, since subelements are not valid
	 * for ehe parameter of type Choice.
	 */
	public void addChild(WSParam param) 
	{
		//Do nothing
	}

	/**
	 * Sets the element's choice number to the specific index.  This
	 * means that the internal structure of this element is overridden so
	 * that the new subelements are now according to this choice.
	 * @param index is the index of the choice to set.  This
	 * starts from 0 to the total number of available choices.
	 * @return true if the choice was set, false otherwise.
	 */
	public boolean setChoice(int index) 
	{
		// No choices or an index outside 0..size-1 returns false and keeps the current selection.
		if(m_choices != null && index >= 0 && index < m_choices.size())
		{
			Object obj = m_choices.get(index);
			if(obj != null && obj instanceof WSParam)
			{
				//Wipe out the old stuffs befoer setting the new choice
				reset();
				// reset has emptied the children, so the clone becomes the sole child and is what
				// getSelectedChoice returns.
				m_children = new Vector();
				m_children.add(((WSParam)obj).clone(this));
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Gets the new selected choice whose is equivalent to the first child in the sequence.
	 * @return the selected choice, null if none.
	 */
	public WSParam getSelectedChoice() 
	{
		// The selected choice is the first child, or null until a choice has been set.
		if(m_children != null && m_children.size() > 0)
		{
			Object obj = m_children.get(0);
			if(obj != null && obj instanceof WSParam)
				return (WSParam) obj;
			else
				return null;
		}
		else
			return null;
	}

	/**
	 * Determine whether the given namespce is the same as this param's
	 * namespace.    This is different from the original process of checking
	 * whether a parent is the same namespace or not.  This time it defers to
	 * the parent's value, which is safe since choices is not a global param.
	 * @param namespace is the namespace name to check (like http://examples).
	 * @return true if the namespace is same as that of this parameter's namespace,
	 * false otherwise.
	 */
	protected boolean isSameNamespace(String namespace) 
	{
		// Requires a non-null parent. With a parent, the answer is always the parent's.
		return m_parent.isSameNamespace(namespace);
	}	
	
	/**
	 * Copies the attributes and the values of this parameter to
	 * a to paramter Choice. This is useful in clone operations.
	 * @param to is the param to copy to.
	 */
	protected void copyTo(WSParamChoices to) 
	{
		//Copy the main base stuffs
		super.copyTo(to);

		//Copy any choices
		if(m_choices != null)
		{
			Object obj = null;
			WSParam param = null;
			// Choices are cloned one by one, so the copy never shares prototype objects with this
			// param.
			for(int i = 0; i < m_choices.size(); i++)
			{	
				obj = m_choices.elementAt(i);
				if(obj != null && obj instanceof WSParam)
				{
					to.addChoice(((WSParam)obj).clone(this));
				}
			}
		}
	}

	/**
	 * Gets a clone of this WSParamChoices object.
	 * @return a clone of this WSParamChoices.
	 */
	protected WSParam clone(WSParamParent parent) 
	{
		// Builds a bare instance with the same name and type; copyTo supplies the rest.
		WSParamChoices clone = new WSParamChoices(parent, getName(), getNamespace(), getTypeNamespacePrefix(), getTypeName());
		copyTo(clone);
		return clone;
	}


	/**
	 * Gets the XML content suitable for invocation.
	 * @return a string containing parameters that can be used for invocation.
	 */
	public String toXML() 
	{
		// Output is only the commented list of alternatives plus a closing ">\n". No start or end
		// tag of its own is written.
		String s = new String();
		
		//Put the chioces in comments
		if(m_choices != null && m_choices.size() > 0)
		{
			s = s + "<!--Use one of the choices-->\n";
			s = s + "<!--Begin choices-->\n";
			
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				// The printed index starts at 0 and is the index setChoice expects.
				s = s + "\n<!--Begin choice " + i + "-->\n";
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					s = s + ((WSParam)obj).toXML();
				}
				s = s + "<!--End choice " + i + "-->\n";
			}
			s = s + "<!--End choices-->\n";
		}
		
		s = s + ">\n";
		
		//In this case, we not not make this element be the only one returned, so this 
		//method returns the contents that surrounds a paren't super method usage (like for
		//WSParamBaseType).  This method simply outputs the string comment
		
		return s;
	}

	/**
	 * Gets the string representation of a choice, which 
	 * outputs all the available choices.
	 * @return the XML template string.
	 */
	public String toXMLTemplate() 
	{
		// Same layout as toXML, but each alternative is written with toXMLTemplate.
		String s = new String();
		
			
		//Put the chioces in comments
		if(m_choices != null && m_choices.size() > 0)
		{
			s = s + "<!--Use one of the choices-->\n";
			s = s + "<!--Begin choices-->\n";
			
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				s = s + "\n<!-- Begin choice " + i + "-->\n";
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					s = s + ((WSParam)obj).toXMLTemplate();
				}
				s = s + "<!--End choice " + i + "-->\n";
			}
			
		}
		
		s = s + ">\n";
		
		//In this case, we not not make this element be the only one returned, so this 
		//method returns the contents that surrounds a paren't super method usage (like for
		//WSParamBaseType).  This method simply outputs the string comment
		
		return s;
	}

	/**
	 * Creates a template DOM element for this parameter. This will 
	 * comment all the choices.
	 * @param doc is the DOM document used to crate elements. 
	 * @param bindingStyle is wrapped/unwrapped binding style.
	 * @return the new DOM doc element with any subelements added.
	 */
	protected Element createTemplateElement(Document doc, int bindingStyle)
	{
		//Create the element
		Element element = super.createTemplateElement(doc, bindingStyle);
		
		//Put the chioces in comments
		if(m_choices != null && m_choices.size() > 0)
		{
			// Unlike addTemplateElement, the alternatives go inside an element of this param
			// created by super.
			element.appendChild(doc.createComment("Use one of the choices"));
			element.appendChild(doc.createComment("Begin choices"));
			
			
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				element.appendChild(doc.createComment("Begin choice " + i));
				
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					element.appendChild(((WSParam)obj).createTemplateElement(doc, bindingStyle));
				}
				
				element.appendChild(doc.createComment("End choice " + i));
			}
			element.appendChild(doc.createComment("End choices"));
			
			return element;
		}
		else
			return element;
	}

	/**
	 * Adds a template DOM element for this parameter to a DOM element. This will 
	 * comment all the choices.
	 * @param doc is the DOM document used to crate elements. 
	 * @param pElement is the parent DOM element to add the template element to as
	 * a subelement.
	 * @param bindingStyle is wrapped/unwrapped binding style.
	 */
	protected void addTemplateElement(Document doc, Element pElement, int bindingStyle)
	{
		//Put the chioces in comments
		if(m_choices != null && m_choices.size() > 0)
		{
			// No element of its own is created. The comments and each alternative go straight into
			// pElement, so pElement must be non-null whenever choices exist.
			pElement.appendChild(doc.createComment("Use one of the choices"));
			pElement.appendChild(doc.createComment("Begin choices"));
			
			
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				pElement.appendChild(doc.createComment("Begin choice " + i));
				
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					((WSParam)obj).addTemplateElement(doc, pElement, bindingStyle);
				}
				
				pElement.appendChild(doc.createComment("End choice " + i));
			}
			pElement.appendChild(doc.createComment("End choices"));
		}
		else
			return;

	}


	/**
	 * Gets the string representation of this param with all it's 
	 * choices.
	 * @return a string represnetaion of this parameter.
	 */
	public String toString()
	{
		String s = new String("******** Choice *******\n");
		
		s = s + super.toString();
		
		if(m_choices != null && m_choices.size() > 0)
		{
			s = s + "Choices : ";
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					s = s + "Choice[" + i + "] - \n";
					s = s + ((WSParam)obj).toString();
				}
			}
		}
		
		s = s + "******** end of " + getName() + "\n\n"; 
				
		return s;
		
	}

	/**
	 * Gets a list of referenced params (from its children) that does not have 
	 * any children (Base Type or an Array) if any, using depth first.
	 * This will also get referenced elements from any of the choices.
	 * @return a vector of params or null if no referenced params.
	 */
	protected Vector getFlatParamList()
	{
		// Unlike WSParamChoice, this param does not add itself; only the choices' flattened
		// entries are returned. The list is empty, never null, when there are no choices.
		Vector list = new Vector();
		Vector subList = null;
		
		if(m_choices != null && m_choices.size() > 0)
		{
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				obj = m_choices.elementAt(i);	
				if(obj != null && obj instanceof WSParam)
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
	 * Populates this Choices param with an XML element. 
	 */
	protected void populate(Node node) 
	{
		if(node != null)
		{
			NodeList nlist = node.getChildNodes();
			Object obj = null;
			Node[] nodes = null;
			WSParam choice = null;
			
			//Set the choice and proceed with populating that choice
			//Set the first matching choice and populate with it
			if(m_choices != null && m_choices.size() > 0)
			{
				for(int i = 0; i < m_choices.size(); i++)
				{
					obj = m_choices.get(i);
					nodes = null;
					if(obj != null && obj instanceof WSParam)
					{
						// A choice matches when a child node has the same element name as that
						// choice.
						nodes = WSParam.findNodes(nlist, ((WSParam)obj).getName());
						if(nodes != null && nodes.length > 0)
						{
							for(int j = 0; j < nodes.length; j++)
							{
								if(nodes[j] != null)
								{
									//found matching choice, so set it and
									//populate with it
									setChoice(i);
									// The choice is selected first so the node data fills the
									// clone, not the prototype. With several matches, the last one
									// processed remains.
									choice = getSelectedChoice();
									choice.populate(nodes[j]);
								}
							}
						}
					}
					
					//Choice is set, so return
					if(choice != null)
						return;
				}
			}
		}
		else
			return;		
	}


	/**
	 * Indicates this param is a Choice param.
	 * @return true.
	 */
	public boolean isChoice() 
	{
		return true;
	}

	/**
	 * Resets all the choices and the state of this parameter and
	 * any value that it contains. The choices should stay the same,
	 * but the children should be removed.
	 */
	public void reset() 
	{
		// The choices survive; only the selected child is cleared.
		super.reset();
		
		if(m_children != null)
			m_children.removeAllElements();
	}

	/**
	 * Removes all children and all choices from this param, but continues
	 * to maitian the same type informatin.
	 */
	public void removeAll() 
	{
		// Clears each prototype, then drops the list. Afterwards getChoices returns null and
		// setChoice returns false.
		super.removeAll();
		
		//Remove the choices
		if(m_choices != null && m_choices.size() > 0)
		{
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					((WSParam)obj).removeAll();
				}
			}
			m_choices.removeAllElements();
			m_choices = null;
		}	
	}

}

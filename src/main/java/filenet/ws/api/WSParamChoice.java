package filenet.ws.api;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A parameter of type Choice which represents an element with a non-unbounded
 * occurrence (max occurs > 1).  A Choice is a special parameter since it 
 * can have choices of other parameters of a specific type, or it can 
 * have a choice of parameters of Array types.  In the new WSI model, only one
 * selected choice is valid, not multiple choices.  In fact, the choices are represented
 * as children in the new model, where only one selected choice is valid.
 */
public class WSParamChoice extends WSParamParent 
{
	/**
	 * Prototype choices, created on first add. A selection never edits these; it works on a clone
	 * held as the only entry of m_children.
	 */
	protected Vector m_choices = null;         //Keeps track of the available choices

	/**
	 * Constructor, creates a new param of type Choice with the parent parameter,
	 * its name and namespace uri (like {http://test}name) and the tye
	 * namespace and type name (like {xsd}string).
	 */
	public WSParamChoice(WSParamParent parent, String name, String namespace, String typeNSPrefix, String typeName)
	{
		super(parent, name, namespace, typeNSPrefix, typeName);
		// A choice always has structure, even though the type name may look like a simple type.
		m_bBaseType = false;
	}

	/**
	 * Adds a WSParam as a choice to this parameter.
	 * @param param the param to add as a choice
	 */
	public void addChoice(WSParam param) 
	{
		// The list is created even when param is null, so it can exist yet be empty; getChoices
		// still reports null for that.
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
		
		// Null entries and non-WSParam entries are skipped without error.
		for(int i = 0; i < params.size();i++)
			if(params.get(i) != null && params.get(i) instanceof WSParam)
				m_choices.add((WSParam)params.get(i));
			
	}

	/**
	 * Gets all the choices for this param Choice.
	 * @return an array of WSPAram choices
	 */
	public WSParam[] getChoices() 
	{
		// Returns null, never an empty array, when there are no choices. The result is a fresh
		// array, so changing it does not change m_choices.
		if(m_choices != null && m_choices.size() > 0)
		{
			WSParam[] choices = new WSParam[m_choices.size()];
			m_choices.toArray(choices);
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
		// No choices or an index outside 0..size-1 returns false and leaves the current selection
		// as it was.
		if(m_choices != null && index >= 0 && index < m_choices.size())
		{
			Object obj = m_choices.get(index);
			if(obj != null && obj instanceof WSParam)
			{
				//Wipe out the old stuffs befoer setting the new choice
				reset();
				// After reset the selection is rebuilt with exactly one child: a clone of the
				// prototype parented to this param. The prototype itself stays unpopulated and can
				// be selected again.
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
		// The selected choice is by rule the first child, so this is null until setChoice has
		// succeeded.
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
	 * Copies the attributes and the values of this parameter to
	 * a to paramter Choice. This is useful in clone operations.
	 * @param to is the param to copy to.
	 */
	protected void copyTo(WSParamChoice to) 
	{
		//Copy the main base stuffs
		super.copyTo(to);

		//Copy any choices
		if(m_choices != null)
		{
			// Each choice is cloned rather than shared, so populating the copy's choices does not
			// touch this param's prototypes.
			Object obj = null;
			WSParam param = null;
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
	 * Gets a clone of this WSParamChoice object.
	 * @return a clone of this WSParamChoice.
	 */
	protected WSParam clone(WSParamParent parent) 
	{
		// Builds a bare instance with the same name and type; copyTo then carries over the base
		// state and the choices.
		WSParamChoice clone = new WSParamChoice(parent, getName(), getNamespace(), getTypeNamespacePrefix(), getTypeName());
		copyTo(clone);
		return clone;
	}


	/**
	 * Gets the XML content suitable for invocation.
	 * @return a string containing parameters that can be used for invocation.
	 */
	public String toXML() 
	{
		return super.toXML();
	}

	/**
	 * Gets the string representation of a choice, which 
	 * outputs all the available choices.
	 * @return the XML template string.
	 */
	public String toXMLTemplate() 
	{
		String s = new String();
		
		s = s + "<" + getName();
		
		if(m_parent != null && m_parent.isSameNamespace(m_namespace) == true)
			s = s + ">\n";
		else 
			s = s + " xmlns='" + getNamespace() + "'>\n"; 
		
		//Put the chioces in comments
		if(m_choices != null && m_choices.size() > 0)
		{
			s = s + "<!--Use one of the choices-->\n";
			s = s + "<!--Begine choices-->\n";
			
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				// The printed index starts at 0 and is the same index setChoice expects.
				s = s + "\n<!--Begin choice " + i + "-->\n";
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					s = s + ((WSParam)obj).toXMLTemplate();
				}
				s = s + "<!--End choice " + i + "-->\n";
			}
			s = s + "<!--End choices-->\n";
		}
		
		s = s + "</" + getName() + ">\n";
		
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
		//Temporally remove children during the processing of the super's
		//createTemplateElement, since we do not want the base type's children.
		//They will eventual come back through this choices code below.
		Vector children = m_children;
		// With m_children null, super emits only this element's own shell. The choices below then
		// supply the content, and the selected child is not written a second time.
		m_children = null;
		
		//Create the element
		Element element = super.createTemplateElement(doc, bindingStyle);
		
		//Put the chioces in comments
		if(m_choices != null && m_choices.size() > 0)
		{
			// The alternatives are listed one after another, each between numbered comments; the
			// reader keeps one.
			element.appendChild(doc.createComment("Use one of the choices"));
			element.appendChild(doc.createComment("Begin choice"));
			
			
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
			element.appendChild(doc.createComment("End choice"));
			
		}
		
		//Restore thechildren
		m_children = children;
		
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
		//Create the element
		Element element = super.createTemplateElement(doc, bindingStyle);
		
		//Put the chioces in comments
		if(m_choices != null && m_choices.size() > 0)
		{
			element.appendChild(doc.createComment("Use one of the choices"));
			element.appendChild(doc.createComment("Begin choices"));
			
			
			Object obj = null;
			for(int i = 0; i < m_choices.size(); i++)
			{
				element.appendChild(doc.createComment("Begin choice " + i));
				
				obj = m_choices.get(i);
				if(obj != null && obj instanceof WSParam)
				{
					((WSParam)obj).addTemplateElement(doc, element, bindingStyle);
				}
				
				element.appendChild(doc.createComment("End choice " + i));
			}
			
		}
		
		element.appendChild(doc.createComment("End choices"));

		//Add the new element to the parent
		if(pElement != null)
			pElement.appendChild(element);
		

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
		// Starts with this param, then appends each choice's flattened list in choice order. The
		// result is never null; with no choices it holds only this param.
		Vector list = new Vector();
		Vector subList = null;
		
		//Add it to the list
		list.add(this);
		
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
	 * Populates this Choice param with an XML element. 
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
						// A choice matches when a child node of the input has the same element
						// name as that choice.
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
									// The choice is selected before populating, so the data goes
									// into the fresh clone and not the prototype. If several nodes
									// match, each one reselects and repopulates, so the last match
									// is what remains.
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
		// The choices are kept; only the selected child is dropped, so getSelectedChoice returns
		// null afterwards.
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
		// Clears each prototype's own contents before dropping the list. After this, getChoices
		// returns null and setChoice returns false until choices are added again.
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

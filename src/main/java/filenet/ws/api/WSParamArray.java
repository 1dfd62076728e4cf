package filenet.ws.api;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * WSParamArray is an array parameter. It is a composite parameter
 * that holds a vector of array element for this parameter ...
 */
public class WSParamArray extends WSParamParent
{
	public static String _get_FILE_DATE()
	{
		return "$Date:   27 Apr 2005 09:21:42  $";
	}
	
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}
	
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.9  $";
	}
	
	/** sample array element */
	protected WSParam m_sampleArrayElement = null;

	/** how many elements do we have ?*/
	protected String m_minOccurs = null;
	
	/** how many elements do we have ?*/
	protected String m_maxOccurs = null;
	
	/** minimum number of elements */
	protected int m_min = 0;

	/** maximum number of elements */
	protected int m_max = Integer.MAX_VALUE;
	
	/** current capacity of the array */
	protected int m_length = 0;
	
	
	/**
	 * Create an array parameter
	 * 
	 * @param parent the parent node
	 * @param name name of this node
	 * @param namespace the namespace
	 * @param typeNSPrefix namespace prefix of the type
	 * @param typeName the type name
	 * @param sampleArrayElement the sample array element
	 * @param min minimum how many elements
	 * @param max maximum how many elements
	 */
	public WSParamArray( WSParamParent parent, String name, String namespace, String typeNSPrefix, String typeName, WSParam sampleArrayElement, String min, String max )
	{
		// The super constructor may run before the min/max fields below are parsed. Any subclass
		// logic that depends on them must wait until setSampleElement.
		super(parent, name, namespace, typeNSPrefix, typeName);
		
		m_bBaseType = false;

		m_minOccurs = min;
		m_maxOccurs = max;
		
		// get the capacity
		try
		{
			// A null or non-numeric minOccurs, such as "unbounded", falls back to 0. A null or
			// non-numeric maxOccurs falls back to Integer.MAX_VALUE.
			m_min = Integer.parseInt(min);
		}
		catch( NumberFormatException e )
		{
			m_min = 0;
		}
		
		try
		{
			m_max = Integer.parseInt(max);
		}
		catch( NumberFormatException e )
		{
			m_max = Integer.MAX_VALUE;
		}

		// now, handle the array now
		setSampleElement(sampleArrayElement);
	}
	
	/**
	 * Add an array element
	 * 
	 * @return the array element created
	 */
	public WSParam addArrayElement()
	{
		// add to the end
		setArrayLength( m_length + 1 );
		
		// If the length is already at m_max, setArrayLength cannot grow the array. This call then
		// returns the existing last element instead of a new one.
		return getArrayElement( m_length - 1 );
	}
	
	/**
	 * Create a template element from a sample array element.
	 * 
	 * @param doc the dom document
	 * @param pElement the parent element
	 * @param bindingStyle the binding style
	 */
	protected void addTemplateElement(Document doc, Element pElement, int bindingStyle)
	{
		// by default, we don't create a parent tag. We just use the passed in
		// parent element to dump information
		Element elt = pElement;

		// For an rpc style array that has siblings, we create a parent tag
		// named after this array
		WSParam parent = getParent();
		WSParam siblings[] = null;
		
		if ( parent != null && parent instanceof WSParamParent )
			siblings = ((WSParamParent)parent).getChildren();
		
		// Only an RPC array with at least one sibling gets its own wrapper tag. Otherwise elements
		// are written straight into the parent element.
		if ( isRPC() && siblings != null && siblings.length > 1  )
		{
			elt = doc.createElement(getName());
		}

		// add type array info for an encoded style binding
		if ( bindingStyle == WSTemplateBase.TEMPLATE_SOAP_RPC_BINDING )
		{
			// format as ns1:string[]
			String name = getSampleElement().getTypeName();
			String prefix = getSampleElement().getTypeNamespacePrefix();

			// Uses non-short-circuit '&'. Both operands are evaluated, which is harmless here, and
			// the attribute is written only when both are non-null.
			if ( name != null & prefix != null )
			{
				elt.setAttribute("soapenc:arrayType", prefix + ":" + name + "[]");
			}
		}
		
		String s = getName() + " is an array of " + m_minOccurs +
			" to " + m_maxOccurs + " element(s)";
		
		elt.appendChild(doc.createComment(s));
		
		// add sample array element
		s = "Start of an array element";
		elt.appendChild(doc.createComment(s));
		
		// get the sample array element
		getSampleElement().addTemplateElement(doc, elt, bindingStyle);

		s = "End of an array element";
		elt.appendChild(doc.createComment(s));
		
		// if a parent tag was created for this array, append it
		if (elt != pElement)
		{
			pElement.appendChild(elt);
		}
	}
	
	/**
	 * Create all leaf element nodes
	 * 
	 * @param doc document to create the node within
	 * @param bindingStyle the WSDL binding style
	 *  
	 * @return the list of all created nodes
	 */
	protected Element[] createElements( Document doc, int bindingStyle )
	{
		Element[] elements = null;
		Vector v = null;
		
		if ( m_children != null && m_children.size() > 0 )
		{
			v = new Vector();
			Object obj = null;
			
			for(int i=0; i<m_children.size(); i++)
			{
				obj = m_children.get(i);
				
				if ( obj != null && obj instanceof WSParam )
				{
					v.add(((WSParam)obj).createElement(doc, bindingStyle));
				}
			}
		}

		if ( v != null && v.size() > 0 )
		{
			elements = new Element[v.size()];
			v.toArray(elements);
		}
		
		return elements;
	}
	
	/**
	 * Is it the same namespace?
	 * 
	 * @param namespace the namespace to check
	 * @return true if it is the same namespace, otherwise false.
	 */
	protected boolean isSameNamespace(String namespace)
	{
		// use the parent namespace
		if ( m_parent != null )
			return m_parent.isSameNamespace(namespace);
		else
			return super.isSameNamespace(namespace);
	}

	/**
	 * Create a DOM element for this parameter node
	 * 
	 * @param doc the document to create the node within
	 * @param bindingStyle the WSDL binding style
	 *  
	 * @return the created node
	 */
	protected Element createTemplateElement( Document doc, int bindingStyle )
	{
		// create this array parameter first
		Vector children = m_children;
		
		// reset the children so that we do not traverse down to the children
		m_children = null;
		
		// m_children is temporarily nulled so the super call cannot walk the real elements. It
		// must be restored below, and an exception in between would leave it null.
		Element element = super.createTemplateElement(doc, bindingStyle);
		
		String s = getName() + " is an array of " + m_minOccurs +
		" to " + m_maxOccurs + " element(s)";

		element.appendChild(doc.createComment(s));
		
		// add sample array element
		s = "Start of an array element";
		element.appendChild(doc.createComment(s));
		
		// create the sample array element and stuff it under
		// this node.
		element.appendChild(getSampleElement().createTemplateElement(doc, bindingStyle));
	
		// add a comment describing the end of this array
		s = "End of an array element";
		element.appendChild(doc.createComment(s));

		// restore the children
		m_children = children;
		
		return element;
	}
		
	/**
	 * Get the content of the array
	 * 
	 * @return an array of the elements, if any
	 */
	public WSParam[] getArray()
	{
		if ( m_children != null && m_children.size() > 0 )
		{
			WSParam[] array = new WSParam[m_children.size()];
			
			m_children.toArray(array);
			
			return array;
		}
		else
			return null;
	}

	/**
	 * Get array element at index
	 * 
	 * @param index the array index
	 * @return WSParam representing the array element
	 */
	public WSParam getArrayElement(int index)
	{
		// Bounds-checks against m_length, not m_children.size(). Null slots inside the range are
		// filled lazily with a fresh element.
		if ( m_children == null || index < 0 || index >= m_length )
			return null;
	
		Object obj = m_children.get(index);
		
		if ( obj != null && obj instanceof WSParam )
			return (WSParam)obj;
		
		// create a new array element
		WSParam element = newArrayElement();
		
		// set it
		m_children.set(index, element);

		return element;
	}
	
	/**
	 * How many elements do we have?
	 * 
	 * @return the array length
	 */
	public int getArrayLength()
	{
		return m_length;
	}
	
	/**
	 * Insert an array elements
	 * 
	 * @param index
	 * 
	 * @return the array element inserted
	 */
	public WSParam insertArrayElementAt(int index)
	{
		// check the limits
		if ( index >= 0 && index <= m_length && m_length < m_max )
		{
			WSParam element = newArrayElement();
			
			m_children.insertElementAt(element, index);
			m_length++;
			
			return element;
		}
		
		return null;
	}
	
	/**
	 * Is this parameter an array data type
	 * 
	 * @return  true if this is an array, otherwise false
	 */
	public boolean isArray()
	{
		return true;
	}
	
	/**
	 * Move the specified component one position down, swapping it with
	 * the following element.
	 * 
	 * @param index the array index
	 */
	public void moveDown(int index)
	{
		// down 1 level, which is higher the array index value
		if ( index >= 0 && index < (m_length-1) )
		{
			// Removing at index and reinserting at index+1 swaps the element with its successor,
			// e.g. index 2 of [a,b,c,d] gives [a,b,d,c].
			Object obj = m_children.remove(index);
			m_children.insertElementAt(obj, index+1);
		}
	}

	/**
	 * Move the specified component one position up, swapping it with
	 * the preceding element.
	 * 
	 * @param index the array index
	 */
	public void moveUp(int index)
	{
		// up 1 level, which is lower the array index value
		if ( index > 0 && index < m_length )
		{
			Object obj = m_children.remove(index);
			m_children.insertElementAt(obj, index-1);
		}
	}

	/**
	 * Poplate this parameter using the dom node
	 * 
	 * @param node the dom node
	 */
	protected void populate( Node node )
	{
		if ( node == null )
			return;
		
		Object obj = null;
		
		if ( m_sampleArrayElement != null )
		{
			String nodeName = node.getNodeName();
			// Each call with a node named like this array appends exactly one element and
			// populates it. A node with another name is ignored. Populating n matching nodes
			// therefore grows the array by n, capped at m_max.
			if (VWStringUtils.compare(nodeName = node.getNodeName(), getName()) == 0)
			{
				// expand the capacity as needed. Add 1 for now...
				setArrayLength( getArrayLength() + 1);

				// get the last array element
				WSParam arrayElement = getArrayElement( getArrayLength() - 1);
				
				// populate this array element
				arrayElement.populate(node);
			}
		}
	}

	/**
	 * Remove all data and nodes.
	 */
	protected void removeAll()
	{
		super.removeAll();

		// remove the local stuff
		if ( m_sampleArrayElement != null )
			m_sampleArrayElement.removeAll();
		
		m_sampleArrayElement = null;
		m_minOccurs = null;
		m_maxOccurs = null;
	}
	
	/**
	 * Remove the array element at index
	 * 
	 * @param index the array index
	 * @return WSParam representing the removed array element
	 */
	protected WSParam removeArrayElementAt(int index)
	{
		// Removal is refused when it would drop the count to m_min or below, so the array never
		// shrinks under the declared minimum.
		if ( index >= 0 && index < m_length && m_length > m_min)
		{
			m_length--;
			
			return (WSParam)m_children.remove(index);
		}
		
		return null;
	}
		
	/**
	 * Reset this parameter and remove all array elements.
	 */
	protected void reset()
	{
		super.reset();
		
		// Clears the elements and sets m_length back to zero.
		if ( m_children != null )
			m_children.removeAllElements();
		m_length = 0;
	}

	/**
	 * Adjust the array length so that we can hold this many objects. The array
	 * length will be adjust based on the min and max range. If the number of array
	 * elements is increased, a new copy of the sample element is added at each
	 * new position.
	 * 
	 * @param length an integer
	 */
	public void setArrayLength(int length)
	{
		// always allocate on first use or on demand
		if ( m_children == null )
			m_children = new Vector();

		// check the limits
		if ( length < m_min )
			length = m_min;
		
		// The requested length is clamped into [m_min, m_max]. For example, min 1 and max 3 turn a
		// request for 5 into 3 and a request for 0 into 1.
		if ( length > m_max )
			length = m_max;
	
		// set the vector to the new size
		m_children.setSize(length);
		
		// Only new slots beyond the old length are filled with clones. Shrinking simply truncates
		// through setSize.
		if ( m_length < length )
		{
			// add array elements to the vector for those elements that has not been
			// created
			for(int i=m_length; i<length; i++)
				m_children.setElementAt(newArrayElement(), i);
		}
		
		m_length = length;
	}
	
	/**
	 * The string conversion of this object
	 * 
	 * @return string representation
	 */
	public String toString()
	{
		String s = new String("******** array *******\n");
		
		s += super.toString();
		
		s += "Sample array elements\n";
		s += getSampleElement().toString();
		s += "End of Sample array elements\n"; 

		s += "******** end of array " + getName() + "\n\n";
		
		return s;
	}
	
	/**
	 * Generate an XML string
	 * 
	 * @return return the XML representation of this node
	 */
	public String toXML()
	{
		String s = new String();
		
		if ( m_children != null && m_children.size() > 0 )
		{
			Object obj = null;
			
			// the children here are actually the repeating elements
			for(int i=0; i<m_children.size(); i++)
			{
				obj = m_children.get(i);
				
				if ( obj != null && obj instanceof WSParam )
				{
					s += ((WSParam)obj).toXML();
				}
			}
			
			return s;
		}
		
		return s;
	}

	/**
	 * Generate an XML template. For an array parameter, the template could have few repeating
	 * array elements. For ours, you can replace the comments, and add more elements that are
	 * of the same type.
	 * 
	 * @return return the XML representation of this node
	 */
	public String toXMLTemplate()
	{
		String s = new String();

		// create the header part, namely the parent tag
		s += "<" + getName();
		
		// add an attribute for the namespace. We don't have a producer
		// prefix so we hope and assume the following service can handle
		// the default namespace declaration. Some may choose to do a namespace
		// map instead in order to support multiple default namespace
		if ( m_parent == null || !m_parent.isSameNamespace(m_namespace) )
			s += " xmlns='" + getNamespace() + "'>\n";
		else
			s += ">\n";
		
		// more info
		s += "<!--" + getName() + " is an array of " + m_minOccurs + " to " + m_maxOccurs + " element(s)-->\n";
		s += "<!--Start of an array element-->\n";
		
		// create a sample array element for documentation/template purpose
		s += getSampleElement().toXMLTemplate();
		
		s += "<!--End of an array element-->\n";
		
		// create the tail part, namely the end parent tag
		s += "</" + getName() + ">\n";

		return s;
	}
	
	/**
	 * Create a copy of this parameter
	 * 
	 * @param parent the parent node
	 * @return a copy of this param
	 */
	protected WSParam clone( WSParamParent parent )
	{
		WSParamArray clone = new WSParamArray(parent,
										      getName(),
										      getNamespace(),
										      getTypeNamespacePrefix(),
										      getTypeName(), 
										      m_sampleArrayElement != null ? m_sampleArrayElement.clone(parent) : null,
										      m_minOccurs,
										      m_maxOccurs);
		
		copyTo(clone);
		
		return clone;		
	}

	/**
	 * Copy this parameter into another
	 * 
	 * @param to the dest object
	 */
	protected void copyTo( WSParamArray to )
	{
		super.copyTo(to);
	}
			
	/**
	 * Get the parameter list of this array and its sample element
	 * 
	 * @return a vector of parameters
	 */
	protected Vector getFlatParamList()
	{
		Vector list = new Vector();
		Vector subList = null;
		
		list.add(this);
	
		// Uses getSampleElement, which creates a default sample if none was supplied.
		subList = getSampleElement().getFlatParamList();
		if ( subList != null )
			list.addAll(subList);
		
		return list;
	}
	
	/**
	 * Create a array element, based on the sample array element
	 * 
	 * @return a new array element
	 */
	protected WSParam newArrayElement()
	{
		// New elements are cloned from the sample, with this array's parent, not the array itself,
		// as their parent. Namespace and level checks on the element therefore resolve against
		// that parent.
		return getSampleElement().clone(m_parent);
	}
	
	/**
	 * Set the array elements in this parameter
	 * 
	 * @param array the array elements in an array
	 */
	protected void setArray(WSParam[] array)
	{
		// We will keep the array list once it is allocated
		if ( m_children != null )
			m_children.removeAllElements();
		else 
			m_children = new Vector();
		
		if ( array != null )
		{
			for(int i=0; i<array.length; i++)
			{
				// Null entries are replaced with fresh sample clones, so the length always equals
				// the input length.
				if ( array[i] != null )
					m_children.add(array[i]);
				else
					// add a new array element
					m_children.add(newArrayElement());
			}
		}
		
		m_length = m_children.size();
	}

	/**
	 * Set the array elements in this parameter
	 * 
	 * @param array the array elements in a vector
	 */
	protected void setArray(Vector array)
	{
		// We will keep the array list once it is allocated
		if ( m_children != null )
			m_children.removeAllElements();
		else
			m_children = new Vector();
		
		if ( array != null )
		{
			for(int i=0; i<array.size(); i++)
			{
				if ( array.get(i) != null )
					m_children.add(array.get(i));
				else
					// add a new array element
					m_children.add(newArrayElement());
			}
		}
		
		m_length = m_children.size();
	}
	
	protected WSParam getSampleElement()
	{
		// return the sample array element
		
		// lazy instantiation of the sample array
		if (m_sampleArrayElement == null)
		{
			String typeName = null;

			if (m_typeName != null)
			{
				// Drops everything from the first '[' on, so "string[]" gives a leaf of type
				// "string".
				int index = m_typeName.indexOf("[");

				if (index != -1)
				{
					typeName = m_typeName.substring(0, index);
				}
				else
				{
					typeName = m_typeName;
				}
			}

			// The default sample is a leaf that takes the array's own name and namespace. It is
			// created only if no sample was supplied.
			m_sampleArrayElement = new WSParamLeaf(this, 
												   getName(), 
												   getNamespace(), 
												   getTypeNamespacePrefix(), 
												   typeName);
		}
		return m_sampleArrayElement;
	}
	
	/**
	 * Set the sample array element. The sample array element is used to add
	 * more array elements to this object.
	 * 
	 * @param sampleArrayElement the sample array element
	 */
	private void setSampleElement(WSParam sampleArrayElement)
	{
		// save the sample array element..
		m_sampleArrayElement = sampleArrayElement;
		if ( m_sampleArrayElement != null)
		{
			// Re-parents the sample to this array. clone() passes its own copy of the sample.
			m_sampleArrayElement.m_parent = this;
			
			// at a minimum, make sure we have the same number of
			// element as we defined from the wsdl
			if ( m_min > 0 )
				setArrayLength(m_min);

			m_sampleArrayElement.setArrayElement(true);
		}
	}

	public String getArrayElementName()
	{
		if ( m_sampleArrayElement != null )
			return m_sampleArrayElement.getName();
		else
			return null;
	}

	public String getArrayElementNamespace()
	{
		if ( m_sampleArrayElement != null )
			return m_sampleArrayElement.getNamespace();
		else
			return null;
	}

	public int getArrayElementType()
	{
		if ( m_sampleArrayElement != null )
			return m_sampleArrayElement.getType();
		else
			return getType();
	}

	public String getArrayElementTypeName()
	{
		if ( m_sampleArrayElement != null )
			return m_sampleArrayElement.getTypeName();
		else
			return getTypeName();
	}

	public String getArrayElementAttribute()
	{
		if ( m_sampleArrayElement != null )
			return m_sampleArrayElement.getAttribute();
		else
			return getAttribute();
	}
	
}

package filenet.ws.api;

import java.util.Vector;

import javax.wsdl.Part;
import javax.xml.namespace.QName;

import org.apache.axis.wsdl.symbolTable.DefinedElement;
import org.apache.axis.wsdl.symbolTable.Element;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.symbolTable.Utils;

/**
 * The WSPart class is the Java representation of a part element in a WSDL document.
 *
 */
public class WSPart 
{
	private WSDefinition m_definition = null;
	private Part 		 m_part = null;
	private WSDefinedElement	m_element = null;
	private IWSTypeEntry[]		m_references = null;
	private String 		m_maxOccurs = null;
	private String 		m_minOccurs = null;
	private boolean		m_isRPCPart = false;
	
	/**
	 * Constructs a WSPart object.
	 * @param definition	a WSDefinition object representing the whole WSDL definition
	 * @param part			a Part object representing an wsdl part of the WSDL definition
	 */
	public WSPart(WSDefinition definition,Part part)
	{
		boolean isRPCPart = false;
		QName elementName = null;
		QName typeName = null;
       
		m_definition = definition;
		m_part = part;
		part.getName();
		
		elementName = part.getElementName();
		// A part without an element attribute is treated as RPC style and resolved through its
		// type attribute instead.
		isRPCPart = (elementName == null);
		m_isRPCPart = isRPCPart;

		if ( m_definition != null )
		{
			if ( isRPCPart )
			{
				// m_references is ordered from the part's own type first to the last type reached
				// through getRefType(), so the final entry is the innermost referenced type.
				Vector v = new Vector();
				TypeEntry te = null;
				typeName = part.getTypeName();
				WSType type = definition.getType(typeName);
				// A type name the definition cannot resolve makes getType return null here, and
				// this line then throws.
				te = type.getType();
				v.add(type);
				// The loop stops at the first null getRefType(); a cycle in the reference chain
				// would never end it.
				while ( te != null )
				{
					te = te.getRefType();
					if ( te != null )
					{
						IWSTypeEntry wsTypeEntry = m_definition.getTypeEntry(te);
						v.add(wsTypeEntry);
					}
				}		
				if ( v != null && v.size() > 0)
				{
					this.m_references = new IWSTypeEntry[v.size()];
					v.toArray(this.m_references);
				}      			
			}
			else
			{
				Element e = null;
				e = definition.getElement(elementName);
				// Only DefinedElement entries are wrapped; for any other element kind, m_element
				// stays null and getName() falls back to null unless references exist.
				if ( e != null && e instanceof DefinedElement )
				{
					m_element = m_definition.getDefinedElement((DefinedElement)e);
				}
			}
		}
	
	}

	/**
	 * Gets the name of this part.
	 * @return	the name of this part
	 */
	public String getName()
	{
		// Document style parts report the element name, RPC parts the wsdl part name; a part with
		// neither yields null.
		if ( m_element != null )
		{
			return m_element.getName();
		}
		else if ( m_references != null && m_references.length > 0 )
		{
			return this.m_part.getName();
		}

		return null;
	}

	/**
	 * Gets the object representation of wsdl part. It is javax.wsdl.Part
	 * class.
	 * @return	the object representation of wsdl part
	 */
	public Part getPart()
	{
		return this.m_part;
	}

	/**
	 * Gets the part name of this part. It has different meaning from that
	 * from  the method WSPart.getName(). The method WSPart.getPartName()
	 * represents the name of this wsdl part.
	 *  
	 * Here is the complete wsdl message definition
	 * <message name="getVersionResponse">
  	 * 		<part name="getVersionReturn" type="xsd:string"/>
	 * </message>
	 * In this example, 'getVersionResponse' is the message name;
	 * 'getVersionReturn' is the part name. 
	 * 
	 * @return	the name of this part
	 */
	public String getPartName()
	{
		return this.m_part.getName();
	}

	/**
	 * Indicates whether or not this part represents a collection.
	 * @return	<code>true</code> if this part is a collection;
	 * 			<code>false</code> otherwise.
	 */
	public boolean isCollection()
	{
		// Besides answering, this method fills m_maxOccurs and m_minOccurs as a side effect, and
		// only the first matching reference sets them.
		boolean bCollection = false;

		if ( this.m_references != null && this.m_references.length > 0 )
		{
			for (int n=0; n < m_references.length; n++)
			{
				if ( m_references[n] != null )
				{
					if ( m_references[n] instanceof WSType )
					{
						WSType type = (WSType)m_references[n];
						
						if (type.isCollectionType())
	               		{
							return true; 
	                		} 					
						
						String dimString = null;
						dimString = ((TypeEntry)type.getType()).getDimensions();
						// Only the exact dimension string "[]" counts as an array here; an
						// unbounded maximum is assumed when the schema gives none.
						if ( dimString != null && dimString.compareTo("[]") == 0 )
						{
							//assign the maxOccurs to  m_maxOccurs
							m_maxOccurs = org.apache.axis.wsdl.symbolTable.Utils.getAttribute(
								((TypeEntry)type.getType()).getNode(),"maxOccurs");
							m_minOccurs = org.apache.axis.wsdl.symbolTable.Utils.getAttribute(
								((TypeEntry)type.getType()).getNode(),"minOccurs");
							if ( m_maxOccurs == null ) m_maxOccurs = "unbounded";
							if ( m_minOccurs == null ) m_minOccurs = "1";        								
							return true;
						}
					}
					else if ( m_references[n] instanceof WSDefinedElement )
					{
						WSDefinedElement elt = (WSDefinedElement)this.m_references[n];
						if ( elt != null )
						{
							if ( elt.isCollectionElement())
							{
								m_maxOccurs = 
									org.apache.axis.wsdl.symbolTable.Utils.getAttribute(
									((TypeEntry)elt.getDefinedElement()).getNode(),"maxOccurs");
								m_minOccurs = 
									org.apache.axis.wsdl.symbolTable.Utils.getAttribute(
									((TypeEntry)elt.getDefinedElement()).getNode(),"minOccurs");
								// For a collection element without explicit bounds, both default
								// to "1", unlike the "unbounded" default used for array types.
								if ( m_maxOccurs == null ) m_maxOccurs = "1";
								if ( m_minOccurs == null ) m_minOccurs = "1";
								return true;
							}
						}
					}													
				}
			}			
		}

		return false;
	}

	/**
	 * Gets the reference to the TypeEntry object which represents this part.
	 * @return	the reference to the TypeEntry object which represents this part
	 */
	public IWSTypeEntry getRefTypeEntry()
	{
		if ( m_references != null &&
			 m_references.length > 0 )
		{
			// The last reference is the end of the getRefType() chain built in the constructor.
			return m_references[m_references.length-1];
		}
		return null;
	}

	public IWSTypeEntry[] getReferences()
	{
		return this.m_references;
	}

	/**
	 * Gets the value of "maxOccurs" attribute of this part element. 
	 * @return the value of "maxOccurs" attribute of this part element
	 */
	public String getMaxOccurs()
	{
		// The lazy call fills the bounds only for collections, so a non-collection part keeps
		// returning null here.
		if ( m_maxOccurs == null ) isCollection();
		return m_maxOccurs;
	}

	/**
	 * Gets the value of "minOccurs" attribute of this part element.
	 * @return the value of "minOccurs" attribute of this part element
	 */
	public String getMinOccurs()
	{
		if ( m_minOccurs == null ) isCollection();
		return m_minOccurs;
	}

	/**
	 * Gets the corresponding element defition of this part.
	 * @return	The corresponding element definition of this part; null if it does not exist.
	 */
	public WSDefinedElement getElement()
	{
		return m_element;
	}

	
	public String toString()
	{
		String str = new String();
		str += "***************** WSPart****************\n";
		str += "part name: " + m_part.getName() + "\n";
		
		if ( m_references != null && m_references.length > 0 )
		{
			for (int n=0; n < m_references.length; n++)
			{
				str += "m_reference[ " + n + "]: " + m_references[n].getName() + "\n";				
			}
		}
		// This appends Object's default class@hash text, not any further part details.
		str += super.toString();
		str += "*****************\n";
		
		return str;
	}

	WSDefinition getDefinition()
	{
		return m_definition;
	}
	
	
	/**
	 * Indicates whether or not this part is an RPC style part.
	 * @return	<code>true</code> if this part is an RPC style part;
	 * 			<code>false</code> otherwise
	 */
	boolean isRPC()
	{
		return m_isRPCPart;
	}
	
	
}

package filenet.ws.api;

import java.util.List;

import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPHeaderFault;
import javax.xml.namespace.QName;

/**
 * A WSSoapHeader wraps a soap:header binding extension, its soap:headerfault children and lazily
 * the message it names.
 */
public class WSSoapHeader {

    protected WSDefinition          m_definition = null;
    protected SOAPHeader            m_soapHeader = null;
    protected WSSoapHeaderFault []  m_soapHeaderFaults = null;
    protected WSMessage             m_soapHeaderMessage = null;
    /**
     * Constructs a WSSoapHeader object.
     *
     * @param definition 	the WSDefinition object representing the WSDL definition
     * @param soapHeader 	the SOAPHeader object wrapped by this WSSoapHeader object
     */
	public WSSoapHeader(WSDefinition definition, SOAPHeader soapHeader)
	{
    	m_definition = definition;
		m_soapHeader = soapHeader;
		initSoapHeaderFaults();
	}

	
	private void initSoapHeaderFaults()
	{
		if ( m_soapHeader != null )
		{
			List l = m_soapHeader.getSOAPHeaderFaults();
			if ( l != null )
			{
				// Unlike the address and operation lists elsewhere, slot n mirrors list index n,
				// so a non-fault entry leaves a null at its own position.
				this.m_soapHeaderFaults = new WSSoapHeaderFault[l.size()];
				Object obj = null;
				for (int n=0; n < l.size(); n++)
				{
					obj = l.get(n);
					if ( obj != null && obj instanceof SOAPHeaderFault )
					m_soapHeaderFaults[n] = 
						new WSSoapHeaderFault(m_definition, (SOAPHeaderFault)obj);				
				}				
			}
		}
		
	}
	
	/**
	 * Gets the SOAPHeader object wrapped in this WSSoapHeader object.
	 * @return	the SOAPHeader object wrapped in this WSSoapHeader object
	 */
	public SOAPHeader getSoapHeader()
	{
		return m_soapHeader;
	}
	
	
	/**
	 * Gets the namespace of the namespace attribute of "soap:header" element.
	 *
	 * @return	the namespace of the namespace attribute of "soap:header" element
	 */
	public String getNameSpace()
	{
		if ( m_soapHeader != null )
		{
			return m_soapHeader.getNamespaceURI();
		}
		return null;
	}
    
	
	/**
	 * Get the message namespaces for this header. If there is no message
	 * for this header, return null.
	 */
	public String[] getMessageNamespaces()
	{
		// Called for its side effect of resolving and caching m_soapHeaderMessage.
		getMessage();
		if ( this.m_soapHeaderMessage != null )
			return this.m_soapHeaderMessage.getNameSpaces();
		else
			return null;
	}
	
	/**
	 * Gets the WSMessage object corresponding to the qName of soap:header
	 * message attribute; <code>null</code> if it is not found.
	 *
	 * @return	the WSMessage object of this header; <code>null</code> if it is not found
	 */
	public WSMessage getMessage()
	{
		// The message is resolved once; a failed lookup stays null and is retried on the next
		// call.
		if ( m_soapHeaderMessage == null && m_soapHeader != null)
		{
			QName qName = m_soapHeader.getMessage();
			if ( qName != null && m_definition != null )
			{
				this.m_soapHeaderMessage = m_definition.getMessage(qName);
			}
		} 
		return m_soapHeaderMessage;
	}
	

	/**
	 * Gets the name of the part in soap:header element.
	 *
	 * @return	the name of the part in soap:header element
	 */
	public String getPart()
	{
		if ( m_soapHeader != null )
		{
			return m_soapHeader.getPart();
		}
		return null;
	}
	
	
	/**
	 * Gets the attribute "use" of "soap:header" element.
	 *
	 * @return	the usage of "soap:header" element
	 */
	public String getUse()
	{
		if ( m_soapHeader != null )
		{
			return m_soapHeader.getUse();
		}
		return null;
	}

	
	/**
	 * Gets the encoding styles of the attribute "encodingStyle" of "soap:header" element.
	 *
	 * @return	the encoding styles of this header
	 */
	public String[] getEncodingStyles()
	{
		// Always null on entry, so the check below only tests the header; the list is rebuilt on
		// every call.
		String[] encodingStyles = null;
		if ( encodingStyles == null && m_soapHeader != null )		
		{
			List l = m_soapHeader.getEncodingStyles();
			if ( l != null && l.size() > 0 )
			{
				encodingStyles = new String[l.size()];
				Object obj = null;
				for (int n=0; n < l.size(); n++)
				{
					obj = l.get(n);
					// Non-String entries leave null slots rather than shortening the array.
					if ( obj != null && obj instanceof String )
					encodingStyles[n] = (String)obj;				
				}				
				return encodingStyles;
			}
		}
		return encodingStyles;
	}

	
	/**
	 * Gets all "soap:headerfault" elements in this WSSoapHeader object.
	 *
	 * @return	the array of WSSoapHeaderFault objects
	 */
	public WSSoapHeaderFault[] getFaults()
	{
		return m_soapHeaderFaults;
	}
	
	
	/**
	 * Gets the xml-based string representation for this "soap:header" element.
	 *
	 * @return	the xml-based string representation for this "soap:header" element
	 */
	public String toString()
	{
		if ( m_soapHeader != null )
		{
			return m_soapHeader.toString();
		}
		return null;
	}
	
	
	/**
	 * Gets the xml-based string template for this "soap:header" element.
	 *
	 * @return	the xml-based string
	 * @throws  Exception
	 */
	public String getTemplate() throws Exception
	{
		getMessage();
		if ( m_soapHeaderMessage != null )
		{
			return m_soapHeaderMessage.getXMLMessageTemplate(null);
		}
		// A header with no resolvable message yields an empty template, not null.
		return new String();
	}
	
	
	/**
	 * Gets the xml-based string template for this "soap:header" element.
	 *
	 * @return	the xml-based string
	 * @throws  Exception
	 */
	String getXMLTemplate() throws Exception
	{
		getMessage();
		if ( m_soapHeaderMessage != null )
		{
			return m_soapHeaderMessage.getXMLMessageTemplate(null);
		}
		return new String();
	}

	
	/**
	 * Gets the expression string template for this "soap:header" element.
	 *
	 * @return	the expression string
	 * @throws  Exception
	 */
	String getExpressionTemplate() throws Exception
	{
		getMessage();
		if ( m_soapHeaderMessage != null )
		{
			return m_soapHeaderMessage.getExpressionMessageTemplate(null);
		}
		return new String();
	}


	
	

}

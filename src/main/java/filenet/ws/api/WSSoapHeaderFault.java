package filenet.ws.api;

import java.util.List;

import javax.wsdl.extensions.soap.SOAPHeaderFault;
import javax.xml.namespace.QName;

/**
 *
 * The WSSoapHeaderFault class represents the Java representation of  "soap:headerfault" element.
 * 
 *
 */
public class WSSoapHeaderFault {

    private WSDefinition  		m_definition = null;
    private SOAPHeaderFault	 	m_soapHeaderFault = null;
    private WSMessage           m_message = null; 
    
	/**
	 * Constructs a WSSoapHeaderFault object.
	 *
	 * @param definition 	the WSDefinition object representing the WSDL definition
	 * @param soapHeaderFault 	the SOAPHeaderFault object wrapped by this WSSoapHeaderFault object
	 */
	public WSSoapHeaderFault(WSDefinition definition, SOAPHeaderFault soapHeaderFault)
	{
    	m_definition = definition;
    	m_soapHeaderFault = soapHeaderFault;
	}
    
	/**
	 * Gets the WSMessage object defined by the "soap:headerfault" element.
	 *
	 * @return	the WSMessage object defined by the "soap:headerfault" element
	 */
	public WSMessage getMessage()
	{
		if ( m_message == null && m_soapHeaderFault != null)
		{
			QName qName = m_soapHeaderFault.getMessage();
			if ( qName != null )
			{
				// This throws if the fault was built without a definition.
				this.m_message = m_definition.getMessage(qName);
			}
		} 
		return m_message;
	}
	
	
	/**
	 * Gets the name of the part in "soap:headerfault" element.
	 *
	 * @return	the name of the part in "soap:headerfault" element
	 */
	public String getPart()
	{
		if ( m_soapHeaderFault != null )
		{
			return m_soapHeaderFault.getPart();
		}
		return null;
	}
	
	
	/**
	 * Gets the encoding styles of the attribute "encodingStyle" of "soap:headerfault" element.
	 *
	 * @return	the encoding styles of this fault
	 */
	public String[] getSoapBodyEncodingStyles()
	{
		String[] encodingStyles = null;
		if ( encodingStyles == null && m_soapHeaderFault != null )		
		{
			List l = m_soapHeaderFault.getEncodingStyles();
			if ( l != null && l.size() > 0 )
			{
				encodingStyles = new String[l.size()];
				Object obj = null;
				for (int n=0; n < l.size(); n++)
				{
					obj = l.get(n);
					// Slot n mirrors list index n; a non-String entry stays null.
					if ( obj != null && obj instanceof String )
					encodingStyles[n] = (String)obj;				
				}				
				return encodingStyles;
			}
		}
		return encodingStyles;
	}

	
	/**
	 * Gets the namespace of the namespace attribute of "soap:headerfault" element.
	 *
	 * @return	the namespace of the namespace attribute of "soap:headerfault" element
	 */
	public String getSoapBodyNamespace()
	{
		if ( m_soapHeaderFault != null )
		{
			return m_soapHeaderFault.getNamespaceURI();
		}
		return null;
	}
	
	
	/**
	 * Gets the attribute "use" of "soap:headerfault" element.
	 *
	 * @return	the usage of "soap:headerfault" element
	 */
	public String getSoapBodyUse()
	{
		if ( m_soapHeaderFault != null )
		{
			return m_soapHeaderFault.getUse();
		}
		return null;
	}
	
	
	/**
	 * Gets the xml-based string representation for this "soap:headerfault" element.
	 *
	 * @return	the xml-based string representation for this "soap:headerfault" element
	 */
	public String toString()
	{
		if ( m_soapHeaderFault != null )
		{
			return m_soapHeaderFault.toString();
		}
		return null;
	}
	
	
	/**
	 * Gets the xml-based string template for this "soap:headerfault" element.
	 *
	 * @return	the xml-based string
	 * @throws  Exception
	 */
	public String getTemplate() throws Exception
	{
		getMessage();
		if ( m_message != null )
		{
			return m_message.getXMLMessageTemplate(null);
		}
		// Unlike WSSoapHeader.getTemplate(), a missing message here yields null rather than an
		// empty string.
		return null;
	}
	

}

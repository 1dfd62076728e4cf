package filenet.ws.api;

import javax.wsdl.extensions.mime.MIMEPart;

/**
 * Java representation of a WSDL MIME part element.
 */
public class WSMIMEPart extends WSBindingInOutBase
{
	private WSDefinition m_definition = null;
	private MIMEPart m_mimePart = null;
	/**
	 * Object constructor.
	 * @param definition The WSDefinition owning this element.
	 * @param mimePart An delegation of a WSDL MIMEPart element.
	 */
	public WSMIMEPart(WSDefinition definition, MIMEPart mimePart)
	{
		m_definition = definition;
		m_mimePart = mimePart;
		if(m_mimePart != null)
		{
			// Extensibility elements are loaded only when a MIME part is given.
			initExtensiveElements(m_mimePart.getExtensibilityElements());
		}
	}
	
	/**
	 * Dump the mime part as a string.
	 * @return String MIME part as a string.
	 */
	public String toString()
	{
		if(m_mimePart != null)
		{
			return(m_mimePart.toString());
		}
		return(null);
	}
	
	/**
	 * Retrieve the contained MIME part.
	 * @return MIMEPart May return a null interface if the delegation is not set.
	 */
	public MIMEPart getMIMEPart()
	{
		return(m_mimePart);
	}
	
	/**
	 * A MIME part has no name, so both name accessors always return null.
	 */
	public String getName()
	{
		return(null);
	}
	
	public String getDisplayName()
	{
		return(null);
	}
}

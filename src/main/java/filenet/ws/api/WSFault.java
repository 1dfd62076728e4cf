package filenet.ws.api;

import javax.wsdl.Fault;
import javax.wsdl.Message;

/**
 * Java representation of a WSDL fault element.  Delegation class for {@link javax.wsdl.Fault Fault}.
 */
public class WSFault
{
	private WSDefinition m_definition = null;
	private Fault m_fault = null;
	private WSMessage m_message = null;
	/**
	 * Object constructor.
	 * @param definition The WSDefinition owning this element.
	 * @param fault A delegation interface of a WSDL Fault element.
	 */
	public WSFault(WSDefinition definition, Fault fault)
	{
		m_definition = definition;
		m_fault = fault;
		// A null fault leaves m_message unset, and getFaultTemplate then returns an empty string.
		if(m_fault != null)
		{
			Message msg = m_fault.getMessage();
			if(msg != null)
			{
				m_message = new WSMessage(m_definition, msg);
			}
		}
	}
	/**
	 * Retrieve the fault element name.
	 * @return String Fault element name.
	 */
	public String getName()
	{
		if(m_fault != null)
		{
			return(m_fault.getName());
		}
		return(null);
	}
	/**
	 * Delegation accessor for the JWSDL fault object.
	 * @return The JWSDL fault object.
	 */
	public Fault getFault()
	{
		return(m_fault);
	}
	/**
	 * Returns the fault name.
	 * @return String Fault name.
	 */
	public String toString()
	{
		return(getName());
	}
	/**
	 * Produce the XML Soap fault message template for the current WSFault.
	 * @return The XML fault message template.
	 * @throws Exception Initiates a compiled exception object.
	 */
	String getFaultTemplate() throws Exception
	{
		if(m_message != null)
		{
			// A null parameter ordering uses the template's default part order.
			return(m_message.getXMLMessageTemplate(null));
		}
		return(new String());
	}
}

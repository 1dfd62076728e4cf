package filenet.ws.api;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.xml.namespace.QName;

/**
 * Class WSPort is the Java representation of a port element in a WSDL document.
 *
 *
 */
public class WSPort
{
	private WSDefinition 	m_definition = null;
	private WSService 		m_service = null;
	private Port 			m_port = null;
	private WSBinding		m_binding = null;
	private SOAPAddress 	m_soapAddress = null;
	private HTTPAddress 	m_httpAddress = null;
    
    /**
     * Constructs a WSPort object.
     * @param definition	the WSDefinition object representing the WSDL document
     * @param service		the WSService object this port belongs to
     * @param port			the Port object representing the port element in the WSDL document
     */
    public WSPort(WSDefinition definition, WSService service, Port port)
    {
    	m_definition = definition;
    	m_service = service;
    	m_port = port;
    	
    	if ( m_port != null )
    	{
    		// Addresses are read before the binding is looked up; neither step depends on the
    		// other.
    		initExtensiveElements();
    		if ( m_definition != null )
    			m_binding = m_definition.getBinding(m_port.getBinding());    		
    	}    	    	    	
    }
    
    
	void initExtensiveElements()
	{
		List l = m_port.getExtensibilityElements();
		if ( l != null && l.size() > 0 )
		{
			Iterator it = l.iterator();
			if ( it != null )
			{
				Object obj = null;
				while ( it.hasNext() )
				{
					obj = it.next();
					if ( obj != null )
					{	
						// If a port lists several addresses of one kind, the last one wins.
						if ( obj instanceof SOAPAddress )
							m_soapAddress = (SOAPAddress)obj;
						else if ( obj instanceof HTTPAddress )
							m_httpAddress = (HTTPAddress)obj;						
					}
				}
			}				
		}				
	}
       
    /**
     * Gets the name of this Port object.
     * @return	the name of this Port object
     */
    public String getName()
    {
    	if ( m_port != null )
    		return m_port.getName();
    	else return null;
    }
    
	/**
	 * Gets the display name of this Port object.
	 * @return	the display name of this Port object
	 */    
    public String getDisplayName()
    {
    	if ( m_port != null )
    		return m_port.getName();
    	else return null;
    }
    
	/**
	 * Gets the Port object wrapped in this WSPort object.
	 * @return	the Port object wrapped in this WSPort object
	 */    
    public Port getPort()
    {
    	return m_port;
    }
    
	/**
	 * Gets the WSBinding object associated with this WSPort object.
	 * @return	the WSBinding object associated with this WSPort object
	 */    
    public WSBinding getBinding()
    {
    	return m_binding;
    }
    
	/**
	 * Gets the string representation of this WSPort object.
	 * @return	the string representation of this WSPort object
	 */    
    public String toString()
    {
    	return getName();
    }
    
	/**
	 * Check whether the wsdl port has the same name as the specified
	 * one.
	 * @param name The name of a port
	 * @return <code>true</code> if this port has the same name as
	 * the specified name; <code>false</code> otherwise.
	 */ 
    public boolean isSamePort(String name)
    {   	
    	if ( name != null && m_port != null )
    	{
    		String pName = m_port.getName();
        
    		if ( pName != null && name.compareTo(pName) == 0 )
    			return true;
    	}
    	return false;
    }

	/**
	 * Indicates whether or not this port supports the given PortType.
	 * @param portTypeName	the name of requested port type
	 * @return	<code>true</code> if this port supports the requested port type;
	 * 			<code>false</code> otherwise
	 */    
	public boolean isSupportingPortType(QName portTypeName)
	{
		if ( portTypeName != null && m_binding != null )
		{
			Binding binding = m_binding.getBinding();
			if ( binding != null )
			{
				PortType portType = binding.getPortType();
				if ( portType != null )
				{	
					QName	qName = portType.getQName();
					if ( qName != null )
					{
						return	qName.equals(portTypeName);
					}
				}
			}
		}
		return false;

	}
    
	/**
	 * Indicates whether or not this port supports the given PortType.
	 * @param portTypeName	The name of requested port type
	 * @return	<code>true</code> if this port supports the requested port type;
	 * 			<code>false</code> otherwise
	 */    
	public boolean isSupportingPortType(String portTypeName)
	{
		if ( portTypeName != null )
		{
			// This throws if the port was built without a definition, unlike the QName overload.
			WSPortType portType = m_definition.getPortType(portTypeName);
			if ( portType != null )
			{
				return isSupportingPortType(portType.getQName());
			}
		}
		return false;				
	}
    
    
	/**
	 * Get the WSService object associated with this WSPort object.
	 * @return	the WSService object associated with this WSPort object
	 */    
    public WSService getService()
    {
    	return m_service;
    }
	
 	/**
 	 * Gets the WSBindingOperation object representing this binding operation.
 	 * @param operationName 	name of a binding operation
 	 * @param inputName			name of the input of a binding operation;
 	 * 							<code>null</code> if the input is not named.
 	 * @param outputName		name of the output of a binding operation;
 	 * 							<code>null</code> if the output is not named.
 	 * @return	the WSBindingOperation object representing this binding operation;
 	 * 			<code>null</code> if it is not found.
 	 */    
    public WSBindingOperation getBindingOperation(String operationName,
    		String inputName, String outputName)
    {
 		if ( operationName != null && m_binding != null )
 		{
 			WSBindingOperation bops[]= m_binding.getBindingOperations();
 			if ( bops != null )
 			{
				// When inputName or outputName is an empty string, set it to null
				if ( inputName != null && inputName.trim().length() == 0 )
					inputName = null;
				if ( outputName != null && outputName.trim().length() == 0 )
					outputName = null;

				// With a single binding operation and no input or output names, that operation is
				// returned when its name equals operationName.
				if ( bops.length == 1 && inputName == null && outputName == null &&
						bops[0] != null && operationName.equals(bops[0].getName()) )
					return bops[0];
				
 				for (int i=0; i < bops.length; i++ )
 				{
 					if ( bops[i] == null ) continue;

 					String opName = bops[i].getName();
 					String inName = bops[i].getInputName();
 					String outName = bops[i].getOutputName();

					// When inName or outName is an empty string, set it to null
					if ( inName != null && inName.trim().length() == 0 )
						inName = null;
					if ( outName != null && outName.trim().length() == 0 )
						outName = null;

 					// Input and output names must both be null or both be equal; a named request
 					// never matches an unnamed operation.
 					if ( opName != null && opName.compareTo(operationName) == 0 &&
 							( inputName == null && inName == null ||
 							  inputName != null && inName != null && inputName.compareTo(inName) == 0
 							) &&
 							( outputName == null && outName == null ||
 							  outputName != null && outName != null && outputName.compareTo(outName) == 0	
 							)
 					   )
 						return bops[i];
     			} 				 				
 			}
 		} 			

 		// When nothing matched and no input or output name was given, the first operation with
 		// that name is taken, ignoring overloads.
 		if ( inputName == null && outputName == null )
 			return getBindingOperation(operationName);
 		else
 			return null;
 		
    }

    /**
	 * Gets an array of WSBindingOperation objects representing this operation name
	 * in the binding. It is possible because the internal map may contain several operations
	 * with the same name. They are differentiated with its corresponding input names and
	 * output names.
     * 
     * @param operationName	the name of requested operation
     * @return	all WSBindingOperation objects representing this operation; <code>null</code> if
     * 			such an operation is not found.
     */
    public WSBindingOperation[] getBindingOperations(String operationName)
    {
    	
 		if ( operationName != null && m_binding != null )
 		{
 			Vector v = new Vector();
 			WSBindingOperation bops[]= m_binding.getBindingOperations();
 			if ( bops != null )
 			{
 				for (int i=0; i < bops.length; i++ )
 				{
 					if ( bops[i] == null ) continue;
 					String opName = bops[i].getName();
 					if ( opName != null && opName.compareTo(operationName) == 0 )
 						v.add(bops[i]);
     			} 				 				
 			}

 			if ( v != null && v.size() > 0 )
 			{
 				WSBindingOperation[] bindingOps = new WSBindingOperation[v.size()];
 				v.toArray(bindingOps);
 				return bindingOps;			
 			}
 		} 			

 		return null;    	
    }
    
 	/**
 	 * Gets the WSBindingOperation object representing this binding operation.
 	 * @param operationName 	name of a binding operation
 	 * @return	the WSBindingOperation object representing this binding operation;
 	 * 			<code>null</code> if it is not found.
 	 */    
    public WSBindingOperation getBindingOperation(String operationName)
    {
 		if ( operationName != null && m_binding != null )
 		{
 			WSBindingOperation bops[]= m_binding.getBindingOperations();
 			if ( bops != null )
 			{
 				for (int i=0; i < bops.length; i++ )
 				{
 					if ( bops[i] == null ) continue;
 					String opName = bops[i].getName();
 					if ( opName != null && opName.compareTo(operationName) == 0 )
 						return bops[i];
     			} 				 				
 			}
 		} 			

 		return null;
    }

 	/**
 	 * Gets the endpoint URL in the element
 	 * "soap:address" (or the HTTP address) of WSDL document.
 	 * @return	endpoint string defined in the wsdl definition;
 	 * 			<code>null</code> if the endpoint is not found.
 	 */    
    public String getEndpoint()
    {
    	// The SOAP address takes precedence over the HTTP address when a port has both.
    	if ( m_soapAddress != null )
    		return m_soapAddress.getLocationURI();
    	else if ( m_httpAddress != null )
    		return m_httpAddress.getLocationURI();

    	return null;
    }
    
	/**
	 * Gets the WSDL 1.1 element "soap:address" in this port; null if there is no
	 * such element.
	 * @return	the "soap:address" element of this port
	 */    
    public SOAPAddress getSoapAddress()
    {
    	return m_soapAddress;
    }
    
	/**
	 * Gets the SOAP address of the WSDL port.
	 * @return	The SOAP address of the WSDL port; null if there is not such an address.
	 */    
    public String getSoapAddressLocationURI()
    {
    	if ( m_soapAddress != null ){
    		return m_soapAddress.getLocationURI();
    	}
		return null;
    }
    
	/**
	 * Gets the HTTP address  of the WSDL port.
	 * @return	HTTP address  of the WSDL port; null if there is not such an address
	 */    
    public String getHTTPAddressLocation()
    {
    	if ( m_httpAddress != null ){
    		return m_httpAddress.getLocationURI();
    	}
		return null;
    }
    
}

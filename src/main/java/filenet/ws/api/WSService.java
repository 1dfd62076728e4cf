package filenet.ws.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.xml.namespace.QName;

/**
 * The WSService class is the Java representation for a wsdl:service
 * element in a WSDL document.
 * 
 *
 */
public class WSService
{
	private WSDefinition 	m_definition = null;
	private Service 		m_service = null;
	private WSPort []		m_ports = null;
	
	/**
	 * Constructs a WSService object.
	 * @param definition	the WSDefinition object representing the WSDL definition
	 * @param service		a Service object wrapped in this WSService object
	 */
	public WSService(WSDefinition definition, Service service)
	{
		m_definition = definition;
		m_service = service;
		if ( m_service != null )
			initPorts();
	}
	
	private void initPorts()
	{
		if ( m_service != null )
		{
			Map portMap = m_service.getPorts();
			if ( portMap != null )
			{
				Collection c = portMap.values();
				if ( c != null && c.size() > 0 )
				{
					// The array is sized to the map, so a value that is not a Port leaves a
					// trailing null slot; lookups skip nulls.
					m_ports = new WSPort[c.size()];
					int k = 0;
					Iterator itPorts = c.iterator();
					if ( itPorts != null )
					{
						// Port order follows the map's iteration order, which the caller should
						// not rely on.
						while ( itPorts.hasNext() )
						{
							Object obj = itPorts.next();
							if ( ( obj instanceof Port ) )
							{
								m_ports[k++] = new WSPort(m_definition, this, (Port)obj);								
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Gets the Service object wrapped in this WSService object.
	 * @return	the Service object wrapped in this WSService object
	 */
	public Service getService()
	{
		return m_service;
	}
	
	/**
	 * Gets the WSPort objects defined for this service.
	 * @return	the WSPort objects defined for this service
	 */
	public WSPort[] getPorts()
	{
		return m_ports;
	}
	
	/**
	 * Gets the QName of the Service object wrapped in this WSService object.
	 * @return	the QName of the Service object wrapped in this WSService object
	 */
	public QName getQName()
	{
		if ( m_service != null )
			return m_service.getQName();
		else return null;
	}
	
	/**
	 * Gets the name of the Service object wrapped in this WSService object.
	 * @return	the name of the Service object wrapped in this WSService object
	 */

	public String getName()
	{
		if ( m_service != null )
			return m_service.getQName().getLocalPart();
		else return null;
	}
	
	/**
	 * Gets the display name of the Service object wrapped in this WSService object.
	 * @return	the display name of the Service object wrapped in this WSService object
	 */
	public String getDisplayName()
	{
		if ( m_service != null )
			return m_service.getQName().getLocalPart();
		else return null;
	}
	
	/**
	 * Gets the string representation of this WSService object.
	 * @return	the string representation of this WSService object
	 */
	public String toString()
	{
		return getName();
	}
	
	/**
	 * Indicates whether or not this service is the same as the specified service.
	 * @param qName 	the qName of the specified service
	 * @return	<code>true</code> if this service is the same as the specified service; 
	 * 			<code>false</code> otherwise.
	 */
	public boolean isSameService(QName qName)
	{
		if ( qName != null && m_service != null )
		{
			QName qName1 = m_service.getQName();
			if ( qName1 != null )
			{
				return qName1.equals(qName);
			}
		}
		return false;
	}	
	
	/**
	 * Indicates whether or not this service is the same as the specified service.
	 * @param serviceName The name of the specified service
	 * @return <code>true</code> if this service has the same name as the specified service;
	 * 		   <code>false</code> otherwise.
	 */
	public boolean isSameService(String serviceName)
	{
		if ( serviceName != null && m_service != null )
		{
			// The plain name is qualified with the definition's target namespace, so a service
			// from another namespace never matches; m_definition must not be null.
			QName qName = new QName(m_definition.getDefinition().getTargetNamespace(),
					serviceName);
			return isSameService(qName);
		}
		return false;
	}
	
	/**
	 * Get all ports supported by the requested port type in this service.
	 * @param portTypeName	the name of requested port type
	 * @return	all ports supported by the requested port type in this service
	 */
	public WSPort [] findSupportingPorts(String portTypeName)
	{	
		if ( portTypeName != null && m_ports != null &&
			 m_ports.length > 0 )
		{
			Vector v = new Vector();
			
			for (int n=0; n < m_ports.length; n++)
			{
				// Each port resolves the port type by name itself, so a name unknown to the
				// definition yields no ports.
				if ( m_ports[n] != null && m_ports[n].isSupportingPortType(portTypeName))
					v.add(m_ports[n]);
			}
			if ( v.size() > 0 )
			{
				WSPort ports[] = new WSPort[v.size()];
				v.toArray(ports);
				return ports;
			}
		}
		// An empty result is returned as null, not as an empty array.
		return null;
	}
	
	/**
	 * Gets the WSPort object wrapped in this WSService object. This port is with the corresponding
	 * qName in the WSDL document.
	 * @param portName	the requested name of WSPort
	 * @return			the WSPort object with the corresponding qName in the WSDL document; 
	 * 					<code>null</code> if it is not found.
	 */
	public WSPort getPort(String portName)
	{
		if ( portName != null && m_ports != null )
		{	
			for (int n=0; n < m_ports.length; n++ )
			{
				if ( m_ports[n] != null && m_ports[n].isSamePort(portName))
					return m_ports[n];					
			} 				
		} 			

		return null;
		
	}

}

package filenet.ws.api;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.xml.namespace.QName;

/**
 *
 * The WSPortType class is the Java representation of a portType element in a WSDL document.
 * 
 *
 */
public class WSPortType
{
	private WSDefinition 	m_definition = null;
	private PortType 		m_portType = null;
    private WSOperation []  m_operations = null;

	/**
	 * Constructs a WSPortType object.
	 * @param definition 	the WSDefinition object representing the WSDL definition
	 * @param portType   	the PortType object representing a PortType in WSDL definition
	 */
	public WSPortType(WSDefinition definition, PortType portType)
	{
    	m_definition = definition;
		m_portType = portType;
		if ( portType != null )
		{
			List l = portType.getOperations();
			if ( l != null && l.size() > 0 )
			{
				// The array is sized to the raw list, so any entry that is not an Operation leaves
				// a trailing null slot; lookups skip nulls.
				m_operations = new WSOperation [l.size()];
				Iterator it = l.iterator();
				if ( it != null )
				{
					Object obj = null;
					int k=0;
					while ( it.hasNext() )
					{
						obj = it.next();
						if ( obj != null && obj instanceof Operation )
						{
							m_operations[k++] = new WSOperation(definition, this, (Operation)obj);
						}						
					}
				}
			}
		}		
	}

	/**
	 * Gets the object representation of WSDL Porttype. It is the class 
	 * javax.wsdl.PortType.
	 * @return	the object representation of WSDL portType
	 */
	public PortType getPortType()
	{
		return m_portType;
	}

	/**
	 * Gets the qualified name of this PortType.
	 * @return	the qualified name of this PortType
	 */
	public QName getQName()
	{
		if ( m_portType != null )
			return m_portType.getQName();
		else return null;
	}

	/**
	 * Gets the name of this PortType.
	 * @return	the name of this PortType
	 */

	public String getName()
	{
		// This throws if the wrapped portType has no QName, while getQName() just returns null.
		if ( m_portType != null )
			return m_portType.getQName().getLocalPart();
		else return null;
	}

	/**
	 * Gets the display name of this PortType.
	 * @return	the display name of this PortType
	 */
	public String getDisplayName()
	{
		if ( m_portType != null )
			return m_portType.getQName().getLocalPart();
		else return null;
	}

	/**
	 * Gets the string representation of this WSPortType.
	 * @return	the string representation of this WSPortType
	 */
	public String toString()
	{
		return getName();
	}

	/**
	 * Gets all operations supported by this WSPortType.
	 * @return	all operations supported by this WSPortType
	 */
	public WSOperation[] getOperations()
	{
		return m_operations;
	}  

	/**
	 * Gets the WSOperation object held by wrapped object PortType.
	 * Here is an example for the wsdl document,
	 * <portType name="RetrieveDocument">
	 * 		<operation name="RetrieveVersion">
	 * 			<input ns=....></input>
	 * 			<output><output>
	 *		</operation>
	 * </portType>
	 * The portType "RetrieveDocument" has an operation named "RetrieveVersion".
	 * The operation has an unnamed input and an unnamed output.
	 * 
	 * @param operationName		The requested operation name
	 * @param inputName			The requested input name
	 * @param outputName		The requested output name
	 * @return	the WSOperation object with the corresponding qName in the WSDL definition;
	 * 			<code>null</code> if it is not found
	 */  
	public WSOperation getOperation(String operationName, String inputName, 
			String outputName)
	{

		if ( m_operations != null && operationName != null )
		{
			// When inputName or outputName is an empty string, set it to null
			if ( inputName != null && inputName.trim().length() == 0 )
				inputName = null;
			if ( outputName != null && outputName.trim().length() == 0 )
				outputName = null;

			// Always take the first operation when there is only one operation 
			// and there is not input and output name
			if ( m_operations.length == 1 && inputName == null && outputName == null )
				return m_operations[0];

			for (int i=0; i < m_operations.length; i++ )
			{
				if ( m_operations[i] == null ) continue;

				String opName = m_operations[i].getName();
				String inName = m_operations[i].getInputName();
				String outName = m_operations[i].getOutputName();

				if ( inName != null && inName.trim().length() == 0 )
					inName = null;
				if ( outName != null && outName.trim().length() == 0 )
					outName = null;

				// Requested and declared names are matched after both are trimmed to null when
				// blank; a null on only one side is a mismatch.
				if ( opName != null && opName.compareTo(operationName) == 0 &&
						( inputName == null && inName == null ||
								inputName != null && inName != null && inputName.compareTo(inName) == 0
						) &&
						( outputName == null && outName == null ||
								outputName != null && outName != null && outputName.compareTo(outName) == 0	
						)
				)
					return m_operations[i];
			} 				 				
		}

		// Without input and output names, an unmatched request falls back to the first operation
		// with that name.
		if ( inputName == null && outputName == null )
			return getOperation(operationName);
		else
			return null;
	}

	/**
	 * Gets all WSOperation objects with a given operation name.
	 * @param operationName		The requested operation name
	 * @return	an array of WSOperation objects with the corresponding qName in the WSDL definition;
	 * 			<code>null</code> if it is not found
	 */ 
	public WSOperation[] getOperations(String operationName)
	{
		if ( m_operations != null && operationName != null )
		{
			Vector v = new Vector();

			for (int i=0; i < m_operations.length; i++ )
			{
				if ( m_operations[i] == null ) continue;

				String opName = m_operations[i].getName();

				if ( opName != null && opName.compareTo(operationName) == 0  )
					v.add(m_operations[i]);
			} 				 				

			if ( v != null && v.size() > 0 )
			{
				WSOperation[] operations = new WSOperation[v.size()];
				v.toArray(operations);
				return operations;			
			}
		}
		return null;		
	}

	/**
	 * Gets the WSOperation object with a given operation name.
	 * @param operationName	the name of requested operation
	 * @return	the WSOperation object with a given operation name; null if it is not found
	 */   
	public WSOperation getOperation(String operationName)
	{
		if ( m_operations != null && operationName != null )
		{
			for (int i=0; i < m_operations.length; i++ )
			{
				if ( m_operations[i] == null ) continue;

				String opName = m_operations[i].getName();

				if ( opName != null && opName.compareTo(operationName) == 0 )
					return m_operations[i];
			} 				 				
		}
		return null;		
	}	
}

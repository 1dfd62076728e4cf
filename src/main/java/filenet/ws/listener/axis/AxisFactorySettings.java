/*
 * Points the JVM-wide SAAJ MessageFactory and SOAPConnectionFactory system properties at the Axis
 * implementations and can later put back their earlier values. The constructor records the current
 * values before calling set, so reset must be called on the same instance to undo the change.
 * Because system properties are process-wide, other threads see the Axis values between set and
 * reset.
 */
package filenet.ws.listener.axis;

public class AxisFactorySettings 
{
	private static final String DEFAULT_MESSAGE_FACTORY =
    "org.apache.axis.soap.MessageFactoryImpl";

	private static final String MF_PROPERTY = "javax.xml.soap.MessageFactory";
    
    private static final String DEFAULT_SOAP_CONNECTION_FACTORY =
        "org.apache.axis.soap.SOAPConnectionFactoryImpl";

    private static final String SF_PROPERTY = "javax.xml.soap.SOAPConnectionFactory";
    
    private String m_savedSF=null;
    private String m_savedMF=null;
    
    public AxisFactorySettings()
    {
    	// Save the current factory property settings 
    	m_savedSF = System.getProperty(SF_PROPERTY);
    	m_savedMF = System.getProperty(MF_PROPERTY);
    	
    	set();
    }
    
    public void set()
    {
    	// Set the factory properties to the Axis settings 
  	    System.setProperty(MF_PROPERTY, DEFAULT_MESSAGE_FACTORY);
        System.setProperty(SF_PROPERTY, DEFAULT_SOAP_CONNECTION_FACTORY);
    }
    
    public void reset()
    {
    	try
    	{
    		// Restore the values for the saved factory properties
    		if(m_savedSF!=null)
    		{
    			System.setProperty(SF_PROPERTY,m_savedSF);
    		}
    		else
    		{
    			// A property that was absent is removed rather than set, because
    			// System.setProperty rejects a null value.
    			System.getProperties().remove(SF_PROPERTY);
    		}
    
    		if(m_savedMF!=null)
    		{
    			System.setProperty(MF_PROPERTY,m_savedMF);
    		}
    		else
    		{
    			System.getProperties().remove(MF_PROPERTY);
    		}
    	}
    	catch (Throwable t) { /* Just absorb the exceptions */ }
    }

}

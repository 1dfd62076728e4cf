package filenet.ws.api;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.BindingFault;
import javax.wsdl.extensions.soap.SOAPFault;

/**
 * Wraps a WSDL binding fault together with its SOAP fault extensions.
 */
public class WSBindingFault
{
    private WSDefinition m_definition = null;
    private BindingFault m_bindingFault = null;
    private SOAPFault[] m_soapFaults = null;

    /**
    * Initializes a new instance of the WSBindingFault class.
    * @param definition The definition.
    * @param bindingFault The bindingFault.
    */
    public WSBindingFault(WSDefinition definition, BindingFault bindingFault)
    {
        m_definition = definition;
        m_bindingFault = bindingFault;

        if (bindingFault != null)
        {
            java.util.List l = bindingFault.getExtensibilityElements();
            initExtensiveElements(l);
        }
    }

    protected void initExtensiveElements(java.util.List l)
    {
        if (l != null && l.size() > 0)
        {
            Vector faults = new Vector();

            Iterator it = l.iterator();
            if (it != null) 
            {
                while (it.hasNext()) 
                {
                    Object obj = it.next();
                    if (obj != null)
                    {
                        // Only SOAPFault elements are kept; all other extensibility elements are
                        // dropped.
                        if (obj instanceof SOAPFault) faults.add((SOAPFault)obj);
                    }
                }

                // The array stays null rather than empty when no SOAP fault is found.
                if (faults != null && faults.size() > 0)
                {
                    m_soapFaults = new SOAPFault[faults.size()];
                    faults.toArray(m_soapFaults);
                }
            }
        }
    }

    /**
    * Gets the bindingFault name.
    * @return The bindingFault name.
    */
    public String getName()
    {
        if (m_bindingFault != null)
            return m_bindingFault.getName();

        return null;
    }

    /**
    * Gets the bindingFault display name.
    * @return The bindingFault display name.
    */
    public String getDisplayName()
    {
        if (m_bindingFault != null)
            return m_bindingFault.getName();

        return null;
    }

    /**
    * Gets the bindingFault object.
    * @return The bindingFault object.
    */
    public BindingFault getBindingFault() 
    {
        return m_bindingFault;
    }

    /**
    * Returns the WSBindingFault string representation.
    * @return The WSBindingFault string representation.
    */
    public String toString()
    {
        if (m_bindingFault != null)
            return m_bindingFault.toString();

        return null;
    }

    /**
    * Gets the fault messages.
    * @return The fault messages.
    */
    public SOAPFault[] getSoapFaults() 
    {
        return m_soapFaults;
    }
}

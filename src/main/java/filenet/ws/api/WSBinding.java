package filenet.ws.api;

import java.util.Iterator;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.xml.namespace.QName;

import org.apache.axis.constants.Style;
import org.apache.axis.wsdl.symbolTable.BindingEntry;

/**
* Encapsulates WSDL Binding.
*/
public class WSBinding
{
    /**
     * SOAP Binding type.
     */
    static final public int TYPE_SOAP = 0;
    /**
     * HTTP_GET Binding type.
     */
    static final public int TYPE_HTTP_GET = 1;
    /**
     * HTTP_POST Binding type.
     */
    static final public int TYPE_HTTP_POST = 2;
    /**
     * UNKNOWN Binding type.
     */
    static final public int TYPE_UNKNOWN = 3;

    private WSDefinition m_definition = null;
    private Binding m_binding = null;
    private ExtensibilityElement m_soapBinding = null;
    private HTTPBinding m_httpBinding = null;
    private BindingEntry m_bindingEntry = null;
    private WSBindingOperation[] m_bindingOperations = null;
    private int m_bindingType = TYPE_UNKNOWN;
    private String m_bindingTypeString = null;

    /**
    * Initializes a new instance of the WSBinding class.
    * @param definition The definition.
    * @param binding The binding.
    * @throws Exception The Exception.
    */
    public WSBinding(WSDefinition definition, Binding binding) throws Exception
    {
        m_definition = definition;
        m_binding = binding;

        if (binding != null)
        {
            // Needs the binding to be present in the symbol table, because the entry is used on
            // the next line without a check.
            m_bindingEntry = m_definition.m_symTable.getBindingEntry(binding.getQName());
            int bindingType = m_bindingEntry.getBindingType();

            java.util.List l = binding.getExtensibilityElements();
            Iterator it = l.iterator();
            if (it != null) 
            {
                while (it.hasNext()) 
                {
                    Object obj = it.next();
                    if (obj != null)
                    {
                        if (obj instanceof SOAPBinding)
                        {
                            m_soapBinding = (SOAPBinding)obj;
                        }
                        else if (obj instanceof HTTPBinding)
                        {
                            m_httpBinding = (HTTPBinding)obj;
                        }
                        else if (obj instanceof UnknownExtensibilityElement)
                        {
                            //If it's unknown extensibility element, check the binding type.  
                            if (bindingType == TYPE_SOAP)
                            {
                                m_soapBinding = (ExtensibilityElement)obj;
                            }
                        }
                    }
                }
            }
        }

        // Runs after the extensibility scan. It sets the type from the entry and builds the
        // operations, which receive this fully scanned binding.
        init();
    }

    /**
    * Inits.
    * @throws Exception The exception.
    */
    public void init() throws Exception
    {
        if (m_bindingEntry != null)
            m_bindingType = m_bindingEntry.getBindingType();

        // Without a binding entry the type stays TYPE_UNKNOWN.
        switch (m_bindingType)
        {
        case TYPE_SOAP:
            m_bindingTypeString = "SOAP Binding";
            break;
        case TYPE_HTTP_GET:
            m_bindingTypeString = "HTTP_GET Binding";
            break;
        case TYPE_HTTP_POST:
            m_bindingTypeString = "HTTP_POST Binding";
            break;
        case TYPE_UNKNOWN:
            m_bindingTypeString = "Unknown Binding";
            break;
        }

        initBindingOperations();
    }

    private void initBindingOperations() throws Exception
    {
        if (m_binding != null)
        {
            java.util.List l = m_binding.getBindingOperations();
            if (l != null && l.size() > 0)
            {
                // Sized to the whole operation list. Items that are not BindingOperation leave
                // null slots, and an empty list leaves the array null.
                m_bindingOperations = new WSBindingOperation[l.size()];
                for (int i = 0; i < l.size(); i++)
                {
                    Object obj = l.get(i);
                    if (obj instanceof BindingOperation)
                        m_bindingOperations[i] = new WSBindingOperation(m_definition, this, (BindingOperation)obj);
                }
            }
        }
    }

    /**
    * Gets the binding name.
    * @return The binding name.
    */
    public String getName() 
    {
        if (m_binding != null)
        {
            QName name = m_binding.getQName();
            if (name != null)
            {
                return name.getLocalPart();
            }
        }

        return null;
    }

    /**
    * Gets the binding display name.
    * @return The binding display name.
    */
    public String getDisplayName()
    {
        if (m_binding != null)
            return m_binding.getQName().getLocalPart();

        return null;
    }

    /**
    * Gets the QName.
    * @return The QName.
    */
    public QName getQName() 
    {
        if (m_binding != null)
        {
            return m_binding.getQName();
        }

        return null;
    }

    /**
    * Gets the binding object.
    * @return The binding object.
    */
    public Binding getBinding() 
    {
        return m_binding;
    }

    /**
    * Gets the binding entry.
    * @return The binding entry.
    */
    public BindingEntry getBindingEntry() 
    {
        return m_bindingEntry;
    }

    /**
    * Gets the binding operations.
    * @return The binding operations.
    */
    public WSBindingOperation[] getBindingOperations()
    {
        return m_bindingOperations;
    }

    /**
    * Returns the WSBinding string representation.
    * @return The WSBinding string representation.
    */
    public String toString()
    {
        return getName();
    }

    /**
    * Gets the binding type.
    * @return The binding type.
    */
    public int getBindingType()
    {
        // Reads the entry directly, so unlike m_bindingType this needs a non-null entry.
        return m_bindingEntry.getBindingType();
    }

    /**
    * Gets the SOAP binding.
    * @return The SOAP binding.
    */
    public ExtensibilityElement getSoapBinding()
    {
        return m_soapBinding;
    }

    /**
    * Gets the SOAP style.
    * @return The SOAP style.
    */
    public String getSoapStyle()
    {
        // The style comes from a real SOAPBinding element first, otherwise from the Axis entry
        // style. Returns null if neither gives one.
        if (m_soapBinding != null && m_soapBinding instanceof SOAPBinding)
            return ((SOAPBinding)m_soapBinding).getStyle();
        else if (m_bindingEntry != null)
        {
            Style style = m_bindingEntry.getBindingStyle();
            if (style != null && style.equals(org.apache.axis.constants.Style.DOCUMENT))
                return "document";
            else if (style != null && style.equals(org.apache.axis.constants.Style.MESSAGE))
                return "message";
            else if (style != null && style.equals(org.apache.axis.constants.Style.RPC))
                return "rpc";
            else if (style != null && style.equals(org.apache.axis.constants.Style.WRAPPED))
                return "wrapped";
        }


        return null;
    }

    /**
    * Gets the SOAP transport URI.
    * @return The SOAP transport URI.
    */
    public String getSoapTransportURI()
    {
        if (m_soapBinding != null && m_soapBinding instanceof SOAPBinding)
            return ((SOAPBinding)m_soapBinding).getTransportURI();

        return null;
    }

    /**
    * Gets the HTTP binding.
    * @return The HTTP binding.
    */
    public HTTPBinding getHTTPBinding()
    {
        return m_httpBinding;
    }

    /**
    * Gets the string representation of the HTTP verb.
    * @return The string representation of the HTTP verb.
    */
    public String getHTTPVerb()
    {
        if (m_httpBinding != null)
            return m_httpBinding.getVerb();

        return null;
    }
}

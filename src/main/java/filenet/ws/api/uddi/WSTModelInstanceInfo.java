/*
 * Wraps one uddi4j TModelInstanceInfo with the registry and the WSBindingTemplate that owns it;
 * WSBindingTemplate.getTModelKeys collects getTModelKey from each of these.
 */
package filenet.ws.api.uddi;

import org.uddi4j.datatype.binding.TModelInstanceInfo;

/**
 * WSTModelInstanceInfo
 * a wrapper class for uddi4j's TModelInstanceInfo class.
 *
 */
public class WSTModelInstanceInfo
{
    private WSUDDIRegistry m_uddiRegistry = null;
    private WSBindingTemplate m_bindingTemplate = null;
    private TModelInstanceInfo m_tModelInstanceInfo = null;

    /**
     * Only stores the references; any of them may be null.
     */
    public WSTModelInstanceInfo(
        WSUDDIRegistry uddiRegistry,
        WSBindingTemplate bindingTemplate,
        TModelInstanceInfo tModelInstanceInfo)
    {
        m_uddiRegistry = uddiRegistry;
        m_bindingTemplate = bindingTemplate;
        m_tModelInstanceInfo = tModelInstanceInfo;
    }

    /**
     * Lets callers walk from a tModel instance back to its binding template.
     */
    public WSBindingTemplate getBindingTemplate()
    {
        return m_bindingTemplate;
    }

    /**
     * Get descriptive notes concerning how the
     * associated tModel is used in this binding.
     */
    public String getDescription()
    {
        if (m_tModelInstanceInfo != null)
        {
            return m_tModelInstanceInfo.getDefaultDescriptionString();
        }
        return null;
    }

    public String getTModelKey()
    {
        // Null when no info is wrapped; WSBindingTemplate.getTModelKeys drops such null keys.
        if (m_tModelInstanceInfo != null)
        {
            return m_tModelInstanceInfo.getTModelKey();
        }
        return null;
    }
}

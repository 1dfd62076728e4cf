/*
 * Wraps one uddi4j BindingTemplate together with the registry and the WSBusinessService it belongs
 * to. Simple getters read straight through to the template and return null when it is absent. Its
 * tModel instance infos are wrapped once into WSTModelInstanceInfo objects and cached.
 * getTModelKeys reads their keys, which WSBusinessService.getTModelKeys merges across all
 * templates of a service.
 */
package filenet.ws.api.uddi;

import java.util.Vector;

import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.HostingRedirector;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.util.CategoryBag;

public class WSBindingTemplate
{
    private WSUDDIRegistry m_uddiRegistry = null;
    private WSBusinessService m_businessService = null;
    private BindingTemplate m_bindingTemplate = null;
    /**
     * Cache of WSTModelInstanceInfo wrappers; stays null until getTModelInstanceInfos runs with a
     * template present.
     */
    private Vector m_tModelInstanceInfos = null;
    private CategoryBag m_categoryBag = null;
    private Vector m_categoryVector = null;

    /**
     * Only stores the references; any of them may be null, and every getter checks the template
     * before use.
     */
    public WSBindingTemplate(
        WSUDDIRegistry uddiRegistry,
        WSBusinessService businessService,
        BindingTemplate bindingTemplate)
    {
        m_uddiRegistry = uddiRegistry;
        m_businessService = businessService;
        m_bindingTemplate = bindingTemplate;
    }

    public WSBusinessService getBusinessService()
    {
        return m_businessService;
    }

    /**
     * Get descriptive information on BindingTemplate (e.g. access conditions).
     */
    public String getDescription()
    {
        if (m_bindingTemplate != null)
        {
            return m_bindingTemplate.getDefaultDescriptionString();
        }
        return null;
    }

    /**
     * The unique key for the BusinessService
     * that this is part of.
     *
     */
    public String getServiceKey()
    {
        if (m_bindingTemplate != null)
        {
            return m_bindingTemplate.getServiceKey();
        }
        return null;
    }

    /**
     * The unique key for this structure.
     */
    public String getBindingKey()
    {
        if (m_bindingTemplate != null)
        {
            return m_bindingTemplate.getBindingKey();
        }
        return null;
    }

    /**
     * The effective URL to invoke the service.
     */
    public String getAccessPoint()
    {
        if (m_bindingTemplate != null)
        {
            // Null when either the template or its access point is missing, so callers cannot tell
            // which one was absent.
            AccessPoint accessPoint = m_bindingTemplate.getAccessPoint();
            if (accessPoint != null)
            {
                return accessPoint.getText();
            }
        }
        return null;
    }

    /**
     * The URL type of the access point.
     */
    public String getAccessPointURLType()
    {
        if (m_bindingTemplate != null)
        {
            AccessPoint accessPoint = m_bindingTemplate.getAccessPoint();
            if (accessPoint != null)
            {
                return accessPoint.getURLType();
            }
        }
        return null;
    }

    public HostingRedirector getHostingRedictor()
    {
        if (m_bindingTemplate != null)
        {
            return m_bindingTemplate.getHostingRedirector();
        }
        return null;
    }

    /**
     * List of TModelInstanceInfo data structures.
     */
    public Vector getTModelInstanceInfos()
    {
        // Built once: after the first call the cached vector, even if empty, is returned without
        // reading the template again. With no template the result is null, not an empty vector.
        if ((m_bindingTemplate != null) &&
            (m_tModelInstanceInfos == null))
        {
            m_tModelInstanceInfos = new Vector();
            TModelInstanceDetails tModelInstanceDetails =
               m_bindingTemplate.getTModelInstanceDetails();
            if ((tModelInstanceDetails != null) &&
                (tModelInstanceDetails.size() > 0))
            {
                TModelInstanceInfo tModelInstanceInfo = null;
                for (int i = 0; i < tModelInstanceDetails.size(); i++)
                {
                    tModelInstanceInfo = tModelInstanceDetails.get(i);
                    // Null entries are skipped, so the cache can be shorter than the details list;
                    // three details with one null give two wrappers.
                    if (tModelInstanceInfo != null)
                    {
                        // Each wrapper gets this object as its binding template and shares the
                        // same registry.
                        m_tModelInstanceInfos.add(
                            new WSTModelInstanceInfo(
                            m_uddiRegistry, this, tModelInstanceInfo));
                    }
                }
            }
        }
        return m_tModelInstanceInfos;
    }

    /**
     * Return a vector of TModelKeys from its TModelInstanceInfos.
     */
    public Vector getTModelKeys()
    {
        // Never null: an absent template or no infos yield an empty vector. Null keys are dropped
        // and duplicates kept, so infos with keys A, null, A give [A, A].
        Vector tModelKeys = new Vector();
        Vector tModelInstanceInfos = getTModelInstanceInfos();
        if ((tModelInstanceInfos != null) &&
            (tModelInstanceInfos.size() > 0 ))
        {
            Object obj = null;
            WSTModelInstanceInfo tModelInstanceInfo = null;
            for (int i = 0; i < tModelInstanceInfos.size(); i++)
            {
                obj = tModelInstanceInfos.get(i);
                // Only WSTModelInstanceInfo entries are read; the instanceof test also rules out
                // null.
                if ( (obj != null) &&
                     (obj instanceof WSTModelInstanceInfo))
                {
                    String key =
                        ((WSTModelInstanceInfo)obj).getTModelKey();
                    if (key != null)
                    {
                        tModelKeys.add(key);
                    }
                }
            }
        }
        return tModelKeys;
    }

}

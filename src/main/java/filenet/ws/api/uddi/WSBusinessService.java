/*
 * Wraps one uddi4j BusinessService with the registry and the WSBusinessEntity that owns it. Name,
 * description and keys read straight through and return null without a service; categories and
 * binding templates are read once and cached. getTModelKeys gathers the keys of every wrapped
 * binding template, and getTModels hands them to the registry.
 */
package filenet.ws.api.uddi;

import java.util.Vector;

import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.util.CategoryBag;

public class WSBusinessService
{
    private WSUDDIRegistry m_uddiRegistry = null;
    private WSBusinessEntity m_businessEntity = null;
    private BusinessService m_businessService = null;
    private Vector m_bindingTemplates = null;
    private CategoryBag m_categoryBag = null;
    private Vector m_categoryVector = null;

    public WSBusinessService(
        WSUDDIRegistry uddiRegistry,
        WSBusinessEntity businessEntity,
        BusinessService businessService)
    {
        // Only stores the references; nothing is fetched from the registry here.
        m_businessEntity = businessEntity;
        m_uddiRegistry = uddiRegistry;
        m_businessService = businessService;
    }

    public WSBusinessEntity getBusinessEntity()
    {
        return m_businessEntity;
    }

    /**
     * Get service name.
     */
    public String getName()
    {
        if (m_businessService != null)
        {
            return m_businessService.getDefaultNameString();
        }
        return null;
    }

    /**
     * Get service description.
     */
    public String getDescription()
    {
        if (m_businessService != null)
        {
            return m_businessService.getDefaultDescriptionString();
        }
        return null;
    }

    /**
     * Get the business key for this service.
     */
    public String getBusinessKey()
    {
        if (m_businessService != null)
        {
            return m_businessService.getBusinessKey();
        }
        return null;
    }

    /**
     * Get its service key.
     */
    public String getServiceKey()
    {
        if (m_businessService != null)
        {
            return m_businessService.getServiceKey();
        }
        return null;
    }

    /**
     * Get the service categories.
     */
    public Vector getCategories()
        throws Exception
    {
        // Read once from the service; if it has no category bag the lookup repeats on each call,
        // and without a service the result is null.
        if ((m_categoryVector == null) &&
            (m_categoryBag == null) &&
            (m_businessService != null))
        {
            m_categoryBag = m_businessService.getCategoryBag();
            if (m_categoryBag != null)
            {
                m_categoryVector = m_categoryBag.getKeyedReferenceVector();
            }
        }
        return m_categoryVector;
    }

    /**
     * Get binding Templates.  For every BindingTemplate,
     * we create a WSBindingTemplate object to hold it.
     */
    private Vector getBindingTemplates()
    {
        // Built once per instance; with no service it returns null, otherwise a vector that may be
        // empty. Null templates are skipped, and each wrapper gets this service as its owner.
        if (( m_businessService != null) &&
            (m_bindingTemplates == null))
        {
            m_bindingTemplates = new Vector();
            BindingTemplates bindingTemplates =
                m_businessService.getBindingTemplates();
            if (( bindingTemplates != null) &&
                ( bindingTemplates.size() > 0))
            {
                BindingTemplate bindingTemplate = null;
                for (int i = 0; i < bindingTemplates.size(); i++)
                {
                    bindingTemplate = bindingTemplates.get(i);
                    if (bindingTemplate !=  null)
                    {
                        m_bindingTemplates.add(
                            new WSBindingTemplate(m_uddiRegistry, this, bindingTemplate));
                    }
                }
            }
        }
        return m_bindingTemplates;
    }

    /**
     * Get the collection of TModelKeys used by the binding templates in
     * this service. A WSBindingTemplate can handle this.
     */
    public Vector getTModelKeys()
    {
        // Never null; keys are concatenated in template order with duplicates kept, so two
        // templates both using key K give [K, K].
        Vector bindingTemplates = getBindingTemplates();
        Vector keys = new Vector();
        if ( (bindingTemplates != null) &&
             (bindingTemplates.size() > 0))
        {
            Object obj = null;
            WSBindingTemplate bindingTemplate = null;
            for (int i = 0; i < bindingTemplates.size(); i++)
            {
                obj = bindingTemplates.get(i);
                if ((obj != null) &&
                    (obj instanceof WSBindingTemplate))
                {
                    // Each template supplies its own keys, built from its cached tModel instance
                    // infos.
                    keys.addAll(((WSBindingTemplate)obj).getTModelKeys());
                }
            }
        }
        return keys;
    }

    /**
     * Using TModelKey to get the TModel from the registry:
     * a call back to UDDIRegistry to finish the job.
     */
    public WSTModel[] getTModels()
        throws Exception
    {
        if (m_uddiRegistry != null)
        {
            // Unlike WSBusinessEntity.getTModels, the key vector is passed even when empty,
            // leaving that case to the registry.
            return m_uddiRegistry.getTModels(getTModelKeys());
        }
        return null;
    }

}

/*
 * Represents a business entity in a UDDI registry, built either from a search result
 * (BusinessInfo) or from a business key. The full BusinessEntity is fetched lazily through
 * WSUDDIRegistry.getBusinessDetail and cached, and the other getters derive and cache their
 * vectors from it. Services are wrapped as WSBusinessService objects. getTModelKeys and getTModels
 * walk services, binding templates and tModel instance infos to collect keys before asking the
 * registry for the tModels. refresh drops the detail, entity and service caches and fetches again.
 */
package filenet.ws.api.uddi;

import filenet.vw.base.logging.Logger;

import java.util.Vector;

import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.business.Contacts;
import org.uddi4j.datatype.service.BusinessServices;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.DiscoveryURLs;
import org.uddi4j.util.IdentifierBag;

/**
 * WSBusinessEntity class.
 * It represents a businessEntity in a UDDI registry.
 * It's created as a result of a findBusiness search (BusinessInfo object),
 * or by its BusinessEntity key (a GUID string).
 *
 */
public class WSBusinessEntity
{
    /**
     * Shared logger; refresh uses it to record the fetch failures it swallows.
     */
    protected static Logger logger = Logger.getLogger("filenet.ws.api.uddi");
    protected static final String m_className = "WSBusinessEntity";

    private WSUDDIRegistry m_uddiRegistry = null;
    /**
     * Set only by the BusinessInfo constructor; when present it is preferred for the fetch and for
     * getName and getDescription.
     */
    private BusinessInfo m_businessInfo = null;
    private BusinessDetail m_businessDetail = null;
    /**
     * Set only by the key constructor; used for the fetch when no BusinessInfo exists.
     */
    private String m_businessKey = null;
    private Vector m_businessEntityVector = null;
    private BusinessEntity m_businessEntity = null;
    private DiscoveryURLs m_discoveryURLs = null;
    private Vector m_discoveryURLVector = null;
    private Contacts m_contacts = null;
    private Vector m_contactVector = null;
    private IdentifierBag m_identifierBag = null;
    private Vector m_identifierVector = null;
    private CategoryBag m_categoryBag = null;
    private Vector m_categoryVector = null;
    private BusinessServices m_businessServices = null;
    private Vector m_businessServiceVector = null;

    /**
     * BusinessEntity constructor.
     */
    public WSBusinessEntity(
        WSUDDIRegistry uddiRegistry,
        BusinessInfo businessInfo)
    {
        // Makes no registry call; the entity is fetched by the first getter that needs it.
        m_uddiRegistry = uddiRegistry;
        m_businessInfo = businessInfo;
    }

    /**
     * BusinessEntity constructor using business key string.
     */
    public WSBusinessEntity(
        WSUDDIRegistry uddiRegistry,
        String businessKey)
        throws Exception
    {
        m_uddiRegistry = uddiRegistry;
        m_businessKey = businessKey;
        // Fetches at once, so registry errors surface from the constructor. A null registry or an
        // empty key leaves the entity null without error.
        getBusinessEntity();
    }

    /**
     * Get the businessDetail from the uddi registry.
     */
    private BusinessDetail getBusinessDetail()
        throws Exception
    {
        // Fetched at most once while cached; the BusinessInfo is used before the key, and an empty
        // key string skips the fetch.
        if ((m_businessDetail == null)&&
            (m_uddiRegistry != null))
        {
            if (m_businessInfo != null)
            {
                m_businessDetail =
                    m_uddiRegistry.getBusinessDetail(m_businessInfo);
            }
            else if ((m_businessKey != null)&&
                m_businessKey.length() > 0)
            {
                m_businessDetail =
                    m_uddiRegistry.getBusinessDetail(m_businessKey);
            }
        }
        if (m_businessDetail != null)
        {
            // Re-read from the cached detail on every call, so m_businessEntityVector always
            // matches the current detail.
            m_businessEntityVector= m_businessDetail.getBusinessEntityVector();
        }
        return m_businessDetail;
    }

    /**
     * Only the detail, entity and service caches are cleared; cached discovery URLs, contacts,
     * identifiers and categories keep the values from the earlier entity.
     */
    public void refresh()
    {
        String m_method= "refresh(): getBusinessEntity";
        m_businessDetail = null;
        m_businessEntity = null;
        m_businessServices = null;
        m_businessServiceVector = null;
        try
        {
            getBusinessEntity();
        }
        catch(Exception ex)
        {
            // The exception is logged and not rethrown, so a failed refresh leaves the entity null
            // and the next getter tries the fetch again.
            logger.throwing(m_className, m_method, ex);
        }
    }

    /**
     * Get the BusinessEntity object.
     */
    public BusinessEntity getBusinessEntity()
        throws Exception
    {
        // Only the first entry of the detail's entity vector is used. When the fetch yields
        // nothing the field stays null, so the next call fetches again.
        if (m_businessEntity == null)
        {
            getBusinessDetail();
            if ((m_businessEntityVector != null) &&
                (m_businessEntityVector.size() > 0))
            {
                Object obj = m_businessEntityVector.get(0);
                if ( (obj != null) &&
                     (obj instanceof BusinessEntity))
                {
                    m_businessEntity = (BusinessEntity)obj;
                }
            }
        }
        return m_businessEntity;
    }

    /**
     * Get Name.  It can be in the BusinessInfo, or
     * BusinessEntity object.
     */
    public String getName()
    {
        // Never fetches: an instance made from a BusinessInfo answers from it, and one made from a
        // key answers from the entity the constructor loaded, or null if that load found nothing.
        if (m_businessInfo != null)
        {
            return m_businessInfo.getDefaultNameString();
        }
        else if (m_businessEntity != null)
        {
            return m_businessEntity.getDefaultNameString();
        }
        return null;
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Get Description.  It can be in the BusinessInfo, or
     * BusinessEntity object.
     */
    public String getDescription()
    {
        if (m_businessInfo != null)
        {
            return m_businessInfo.getDefaultDescriptionString();
        }
        else if (m_businessEntity != null)
        {
            return m_businessEntity.getDefaultDescriptionString();
        }
        return null;
    }

    /**
     * Get Authorized Name.
     */
    public String getAuthorizedName()
        throws Exception
    {
        getBusinessEntity();
        if (m_businessEntity != null)
        {
            return m_businessEntity.getAuthorizedName();
        }
        return null;
    }

    /**
     * Get Business Key.
     */
    public String getBusinessKey()
        throws Exception
    {
        getBusinessEntity();
        if (m_businessEntity != null)
        {
            return m_businessEntity.getBusinessKey();
        }
        return null;
    }

    /**
     * Return the DiscoveryURL vector.
     */
    public Vector getDiscoveryURLs()
        throws Exception
    {
        // Cached only through m_discoveryURLs; an entity without discovery URLs is read again on
        // every call.
        if (m_discoveryURLs == null)
        {
            getBusinessEntity();
            if (m_businessEntity != null)
            {
                m_discoveryURLs = m_businessEntity.getDiscoveryURLs();
                if (m_discoveryURLs != null)
                {
                    m_discoveryURLVector = m_discoveryURLs.getDiscoveryURLVector();
                }
            }
        }
        return m_discoveryURLVector;
    }

    /**
     * Return the Contacts vector.
     */
    public Vector getContacts()
        throws Exception
    {
        // Once the Contacts object has been read, the cached vector is returned even if it is
        // null.
        if ((m_contactVector == null) &&
            (m_contacts == null))
        {
            getBusinessEntity();
            if (m_businessEntity != null)
            {
                m_contacts = m_businessEntity.getContacts();
                if (m_contacts != null)
                {
                    m_contactVector = m_contacts.getContactVector();
                }
            }
        }
        return m_contactVector;
    }

    /**
     * Return the identifiers vector.
     */
    public Vector getIdentifiers()
        throws Exception
    {
        if ((m_identifierVector == null) &&
            (m_identifierBag == null))
        {
            getBusinessEntity();
            if (m_businessEntity != null)
            {
                m_identifierBag = m_businessEntity.getIdentifierBag();
                if (m_identifierBag != null)
                {
                    m_identifierVector = m_identifierBag.getKeyedReferenceVector();
                }
            }
        }
        return m_identifierVector;
    }

    /**
     * Get the businessEntity categories
     */
    public Vector getCategories()
        throws Exception
    {
        if ((m_categoryVector == null) &&
            (m_categoryBag == null))
        {
            getBusinessEntity();
            if (m_businessEntity != null)
            {
                m_categoryBag = m_businessEntity.getCategoryBag();
                if (m_categoryBag != null)
                {
                    m_categoryVector = m_categoryBag.getKeyedReferenceVector();
                }
            }
        }
        return m_categoryVector;
    }

    /**
     * Returns the vector WSBusinessService objects.
     */
    public Vector getBusinessServices()
        throws Exception
    {
        // The empty vector is stored before the fetch, so if getBusinessEntity throws, later calls
        // return that empty vector until refresh clears it.
        if ((m_businessServiceVector == null) &&
            (m_businessServices == null))
        {
            m_businessServiceVector = new Vector();
            getBusinessEntity();
            if (m_businessEntity != null)
            {
                m_businessServices = m_businessEntity.getBusinessServices();
                if ((m_businessServices != null) &&
                    m_businessServices.size() > 0)
                {
                    // Each uddi4j BusinessService gets this entity as its owner and the same
                    // registry.
                    for (int i = 0; i < m_businessServices.size(); i++)
                    {
                        // from BusinessService to WSBusinessService.
                        m_businessServiceVector.add(new WSBusinessService(
                            m_uddiRegistry,
                            this,
                            m_businessServices.get(i)));
                    }
                }
            }
        }
        return m_businessServiceVector;
    }

    /**
     * refresh by call getBusinessServices.
     */
    public Vector refreshBusinessServices()
        throws Exception
    {
        // If refresh failed quietly, getBusinessServices retries the fetch and any error then
        // reaches the caller; on success it only rewraps the services of the new entity.
        refresh();
        return getBusinessServices();
    }

    /**
     * Given a service name (string), return a vector
     * of matched WSBusinessService objects.
     */
    public Vector findServiceByName(String name)
        throws Exception
    {
        // A null name returns null at once.
        if (name == null)
        {
            return null;
        }

        Vector matchedServices = new Vector();

        Vector businessServices = getBusinessServices();
        if ((businessServices != null) &&
            businessServices.size() > 0)
        {
            Object obj = null;
            WSBusinessService service = null;
            String aName = null;
            for (int i = 0; i < businessServices.size(); i++)
            {
                obj = businessServices.get(i);
                if ((obj != null) &&
                    (obj instanceof WSBusinessService))
                {
                    service = (WSBusinessService)obj;
                    aName = service.getName();
                    // The match is exact and case-sensitive via compareTo; with services named
                    // Quote, quote and Quote, the name Quote returns two services.
                    if ((aName != null)&&
                        (aName.compareTo(name) == 0))
                    {
                        matchedServices.add(service);
                    }
                }
            }
            // No match returns null, not an empty vector, just as an empty service list does.
            if (matchedServices.size() > 0)
            {
                return matchedServices;
            }
        }
        return null;
    }

    /**
     * Return all the business service TModelKeys.
     */
    public Vector getTModelKeys()
        throws Exception
    {
        // Never null; keys from all services are concatenated in service order with duplicates
        // kept.
        Vector businessServices = getBusinessServices();
        Vector keys = new Vector();
        if ( (businessServices != null) &&
             (businessServices.size() > 0))
        {
            Object obj = null;
            WSBusinessService businessService = null;
            for (int i = 0; i < businessServices.size(); i++)
            {
                obj = businessServices.get(i);
                if ((obj != null) &&
                    (obj instanceof WSBusinessService))
                {
                    keys.addAll(((WSBusinessService)obj).getTModelKeys());
                }
            }
        }
        return keys;
    }

    /**
     * Using TModelKey to get the TModel from the registry.
     */
    public WSTModel[] getTModels()
        throws Exception
    {
        // Returns null without calling the registry when there is no registry or no tModel key.
        if (m_uddiRegistry != null)
        {
            Vector tModelKeys = getTModelKeys();
            if ((tModelKeys != null) &&
                tModelKeys.size() > 0)
            {
                return m_uddiRegistry.getTModels(tModelKeys);
            }
        }
        return null;
    }
}

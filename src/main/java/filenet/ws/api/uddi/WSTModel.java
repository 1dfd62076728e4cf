/*
 * Wraps a uddi4j TModel, or only its key, with the registry; WSUDDIRegistry.getTModels returns
 * arrays of these to WSBusinessEntity and WSBusinessService. Category and identifier vectors are
 * read from the TModel on first use and cached.
 */
package filenet.ws.api.uddi;

import java.util.Vector;

import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;

/**
 * Every getter but getTModelKey reads only the wrapped TModel. An instance built from a key alone
 * therefore returns null from all of them except getTModelKey, which returns the supplied key.
 */
public class WSTModel
{
    private WSUDDIRegistry m_uddiRegistry = null;
    /**
     * Held only by the key constructor; read only when no TModel is wrapped.
     */
    private String m_tModelKey = null;
    private TModel m_tModel = null;
    private CategoryBag m_categoryBag = null;
    private Vector m_categoryVector = null;
    private IdentifierBag m_identifierBag = null;
    private Vector m_identifierVector = null;

    /**
     * Leaves m_tModelKey null, so the key comes from the TModel.
     */
    public WSTModel(
        WSUDDIRegistry uddiRegistry,
        TModel tModel)
    {
        m_uddiRegistry = uddiRegistry;
        m_tModel = tModel;
    }

    public WSTModel(
        WSUDDIRegistry uddiRegistry,
        String tModelKey)
    {
        m_uddiRegistry = uddiRegistry;
        m_tModelKey = tModelKey;
    }

    public String getTModelKey()
    {
        // A wrapped TModel's key takes priority over the stored key.
        if (m_tModel != null)
        {
            return m_tModel.getTModelKey();
        }
        return m_tModelKey;
    }

    public String getName()
    {
        if (m_tModel != null)
        {
            // Uses the TModel's name string rather than a default-name lookup, unlike the business
            // wrappers.
            return m_tModel.getNameString();
        }
        return null;
    }

    public String getAuthorizedName()
    {
        if (m_tModel != null)
        {
            return m_tModel.getAuthorizedName();
        }
        return null;
    }

    public String getDescription()
    {
        if (m_tModel != null)
        {
            return m_tModel.getDefaultDescriptionString();
        }
        return null;
    }

    /**
     * Return the TModel categories.
     */
    public Vector getCategories()
        throws Exception
    {
        // Read once from the TModel; if it has no category bag, the lookup repeats on each call
        // and returns null.
        if ((m_categoryVector == null) &&
            (m_categoryBag == null) &&
            (m_tModel != null))
        {
            m_categoryBag = m_tModel.getCategoryBag();
            if (m_categoryBag != null)
            {
                m_categoryVector = m_categoryBag.getKeyedReferenceVector();
            }
        }
        return m_categoryVector;
    }

    /**
     * Return the TModel identifiers.
     */
    public Vector getIdentifiers()
        throws Exception
    {
        // Same caching as getCategories, for the identifier bag's keyed references.
        if ((m_identifierVector == null) &&
            (m_identifierBag == null) &&
            (m_tModel != null))
        {
            m_identifierBag = m_tModel.getIdentifierBag();
            if (m_identifierBag != null)
            {
                m_identifierVector = m_identifierBag.getKeyedReferenceVector();
            }
        }
        return m_identifierVector;
    }

    /**
     * Return the OverviewDoc description.
     */
    public String getOverviewDocDescription()
    {
        if (m_tModel != null)
        {
            // Description and URL both depend on the optional OverviewDoc and are null without it.
            OverviewDoc overviewDoc = m_tModel.getOverviewDoc();
            if (overviewDoc != null)
            {
                return overviewDoc.getDefaultDescriptionString();
            }
        }
        return null;
    }

    /**
     * Return the overViewDoc URL.
     */
    public String getOverviewDocURL()
    {
        if (m_tModel != null)
        {
            OverviewDoc overviewDoc = m_tModel.getOverviewDoc();
            if (overviewDoc != null)
            {
                return overviewDoc.getOverviewURLString();
            }
        }
        return null;
    }

}

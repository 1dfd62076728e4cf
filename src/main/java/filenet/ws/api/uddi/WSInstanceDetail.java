/*
 * Null-safe view over one uddi4j InstanceDetails, kept with the registry and the
 * WSTModelInstanceInfo it belongs to. Each getter returns null when the details, or the
 * OverviewDoc or InstanceParms nested in them, are absent.
 */
package filenet.ws.api.uddi;

import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.binding.InstanceDetails;
import org.uddi4j.datatype.binding.InstanceParms;

/**
 * WSInstanceDetail
 * a wrapper class for uddi4j's InstanceDetails class.
 *
 */
public class WSInstanceDetail
{
    private WSUDDIRegistry m_uddiRegistry = null;
    private WSTModelInstanceInfo m_tModelInstanceInfo = null;
    private InstanceDetails m_instanceDetails = null;

    /**
     * Only stores the references; any of them may be null.
     */
    public WSInstanceDetail(
        WSUDDIRegistry uddiRegistry,
        WSTModelInstanceInfo tModelInstanceInfo,
        InstanceDetails instanceDetails)
    {
        m_uddiRegistry = uddiRegistry;
        m_tModelInstanceInfo = tModelInstanceInfo;
        m_instanceDetails = instanceDetails;
    }

    /**
     * Gives access back to the tModel instance info that owns these details.
     */
    public WSTModelInstanceInfo getTModelInstanceInfo()
    {
        return m_tModelInstanceInfo;
    }

    /**
     * Get instance details description directly
     * through WSInstanceDetail class.
     */
    public String getDescription()
    {
        if (m_instanceDetails != null)
        {
            return m_instanceDetails.getDefaultDescriptionString();
        }
        return null;
    }

    /**
     * Get instance details OverviewDoc description
     * through WSInstanceDetail class.
     */
    public String getOverviewDocDescription()
    {
        if (m_instanceDetails != null)
        {
            // The OverviewDoc is optional, so a missing one gives null here and from
            // getOverviewDocURL too.
            OverviewDoc overviewDoc = m_instanceDetails.getOverviewDoc();
            if (overviewDoc != null)
            {
                return overviewDoc.getDefaultDescriptionString();
            }

        }
        return null;
    }

    /**
     * Get the Overview URL from instance details overviewDoc.
     */
    public String getOverviewDocURL()
    {
        if (m_instanceDetails != null)
        {
            // The URL is returned as the string form held by the OverviewDoc.
            OverviewDoc overviewDoc = m_instanceDetails.getOverviewDoc();
            if (overviewDoc != null)
            {
                return overviewDoc.getOverviewURLString();
            }

        }
        return null;
    }

    /**
     * Get instancedetails' InstanceParms.
     */
    public String getInstanceParams()
    {
        // Returns the InstanceParms text as one string, null when either level is missing.
        if (m_instanceDetails != null)
        {
            InstanceParms instanceParms = m_instanceDetails.getInstanceParms();
            if (instanceParms != null)
            {
                return instanceParms.getText();
            }
        }
        return null;
    }

}

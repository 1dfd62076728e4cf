package filenet.vw.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemConfiguration;

import java.net.URLDecoder;
import java.text.Collator;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class manages the list of UDDI registry information in case the system
 * is configured to reference external UDDI registries. It retrieves the list
 * from an attribute stored in the system configuration.
 */
public class VWUDDIRegistryList
{
    public static final String XML_TAG_WSDL = "WSDL";
    public static final String XML_ATTRIBUTE_ALLOW_USER_ENTER_WSDL = "allowUserEnterWSDL";
    public static final String ATTRINFO_CONFIG_UDDI_REGISTRIES = "F_UDDIRegistries";
    private VWAttributeInfo m_vwAttributeInfo = null;
    /**
     * Null until a list is loaded, parsed or set; the constructors never fill it with an empty
     * array.
     */
    private VWUDDIRegistry[] m_uddiRegistryList = null;
    private String m_key = ATTRINFO_CONFIG_UDDI_REGISTRIES;
    private boolean m_bAllowUserEnterWSDL = false;

    /**
     * Retrieves the source control date stamp of this file.
     */

    public static String _get_FILE_DATE()
    {
        return("$Date:   21 Sep 2007 13:26:58  $"); //$NON-NLS-1$
    }
    /**
     * Retrieves the source control author stamp of this file.
     */

    public static String _get_FILE_AUTHOR()
    {
        return("$Author:   jdoe  $"); //$NON-NLS-1$
    }

    /**
     * Retrieves the source control revision stamp of this file.
     */

    public static String _get_FILE_REVISION()
    {
        return("$Revision:   1.10.1.0  $"); //$NON-NLS-1$
    }

    /**
     * Retrieve the UDDI registry list.
     * 
     * @param session
     *            The Session object to use for retrieving the registry list.
     */
    public VWUDDIRegistryList(VWSession session)
    {
        // Exceptions are logged, not thrown. With a null session nothing is loaded, and
        // m_vwAttributeInfo and the list both stay null.
        try
        {
            if (session != null)
            {
                VWSystemConfiguration sysConfig = session.fetchSystemConfiguration();
                m_vwAttributeInfo = sysConfig.getAttributeInfo();
                fetchUDDIRegistryList();
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Construct a new VWUDDIRegistryList.
     * 
     * @param vwAttributeInfo
     *            The AttributeInfo object to use for retrieving the registry
     *            list.
     */
    public VWUDDIRegistryList(VWAttributeInfo vwAttributeInfo)
    {
        m_vwAttributeInfo = vwAttributeInfo;

        // Load the registry list.
        fetchUDDIRegistryList();
    }

    /**
     * Construct a new VWUDDIRegistryList using the given XML string.
     * 
     * @param vwAttributeInfo
     *            The AttributeInfo object to use.
     * @param sUDDIxml
     *            An XML string containing UDDI registry information.
     */
    public VWUDDIRegistryList(VWAttributeInfo vwAttributeInfo, String sUDDIxml)
        throws Exception
    {
        // The given XML is parsed as is; the attribute value in vwAttributeInfo is not read here.
        m_vwAttributeInfo = vwAttributeInfo;

        // Save the information from the XML string.
        parseXML(sUDDIxml);
    }

    /**
     * Get the list of UDDI registries.
     * 
     * @return The list of UDDI objects.
     */
    public VWUDDIRegistry[] getUDDIRegistries()
    {
        return m_uddiRegistryList;
    }

    /**
     * Check if this system allows users to specify WSDL objects directly on the
     * client.
     * 
     * @return Returns true if direct WSDL specification is allowed.
     */
    public boolean getAllowUserEnterWSDL()
    {
        return m_bAllowUserEnterWSDL;
    }

    /**
     * Set indicator that this system allows users to specify WSDL objects
     * directly on the client.
     * 
     * @param bAllow
     *            If true, users can specify WSDL on client.
     */
    public void setAllowUserEnterWSDL(boolean bAllow)
    {
        m_bAllowUserEnterWSDL = bAllow;
    }

    /**
     * Set the UDDI registry list.
     * 
     * @param uddiRegistryList
     *            An array of VWUDDIRegistry objects.
     */
    public void setUDDIRegistries(VWUDDIRegistry[] uddiRegistryList)
    {
        m_uddiRegistryList = uddiRegistryList;
    }

    /**
     * Update the related attribute with information from the registry list.
     */
    public void updateAttribute()
    {
        try
        {
            // Writes under m_key. It must run before releaseResources, which clears both m_key and
            // m_vwAttributeInfo; any failure is only logged.
            String sUDDIxml = toXML();
            m_vwAttributeInfo.setFieldValue(m_key, sUDDIxml);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Persist the UDDI registry list in the system configuration.
     * The system configuration MUST BE COMMITTED in order to have the changes
     * fully updated.
     */
    public void save(VWSession session)
    {
        try
        {
            // Update the attribute from the registry list.
            updateAttribute();

            // Update the system configuration with the new attribute.
            VWSystemConfiguration sysConfig = session.fetchSystemConfiguration();
            // This only puts the attribute into the configuration object. Nothing is stored until
            // commit is called, and failures are logged, not reported to the caller.
            sysConfig.setAttributeInfo(m_vwAttributeInfo);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Persist the UDDI registry list in the system configuration and commit it.
     * 
     * @param session
     *            the Session object to use
     */
    public void saveAndCommit(VWSession session)
        throws VWException
    {
        try
        {
            // Update the attribute from the registry list.
            updateAttribute();

            // Update the system configuration with the new attribute.
            VWSystemConfiguration sysConfig = session.fetchSystemConfiguration();
            sysConfig.setAttributeInfo(m_vwAttributeInfo);
            // Same steps as save, plus the commit that makes the change stick.
            sysConfig.commit();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            throw new VWException(
                    "filenet.vw.base.VWUDDIRegistryList.SaveUDDIRegistries",
                    "Failed to save UDDI registry. {0}", ex.getMessage());
        }
    }

    /**
     * Convert the UDDI registry list to an XML String.
     * 
     * @return The XML String.
     */
    public String toXML()
    {
        // Open the XML string.
        String sAllow = ((m_bAllowUserEnterWSDL == true) ? "1" : "0");
        // Output has the form <UDDIRegistryList allowUserEnterWSDL="1">...</UDDIRegistryList>,
        // with "0" when the flag is off.
        String sXML = "<UDDIRegistryList " + XML_ATTRIBUTE_ALLOW_USER_ENTER_WSDL
                + "=\"" + sAllow + "\">";

        // Write out each VWUDDIRegistry object in the list.
        int sz = (m_uddiRegistryList == null ? 0 : m_uddiRegistryList.length);
        String s = null;
        int i;

        for (i = 0; i < sz; i++)
        {
            // Entries whose own toXML returns null are left out of the output.
            s = m_uddiRegistryList[i].toXML();

            if (s != null)
                sXML += s;
        }

        // Close the XML string.
        sXML += "</UDDIRegistryList>";

        return sXML;
    }

    /**
     * Release resources held by the UDDI registry list.
     */
    public void releaseResources()
    {
        m_vwAttributeInfo = null;

        if (m_uddiRegistryList != null)
        {
            for (int i = 0; i < m_uddiRegistryList.length; i++)
            {
                // Elements are nulled in place. Any other holder of this same array, for example
                // one passed to setUDDIRegistries, sees the nulls too.
                m_uddiRegistryList[i].releaseResources();
                m_uddiRegistryList[i] = null;
            }
            m_uddiRegistryList = null;
        }
        m_key = null;
    }

    /**
     * Merge the registry list from the specified VWUDDIRegistryList object to
     * this list. Registry that already exists in this list will not be merged
     * over.
     * 
     * @param sourceList
     *            The list to merge
     */
    public void mergeRegistrList(VWUDDIRegistryList sourceList)
        throws VWException
    {
        try
        {
            if (sourceList == null)
                return;
            VWUDDIRegistry[] arrayOfSourceRegistry = sourceList.getUDDIRegistries();
            if (arrayOfSourceRegistry == null || arrayOfSourceRegistry.length == 0)
                return; // if no registry, nothing to do

            int sourceListLen = arrayOfSourceRegistry.length;

            // A null list and an empty array are both treated as empty.
            int currentListLen = (m_uddiRegistryList != null ? m_uddiRegistryList.length : 0);
            if (currentListLen == 0) // if dest registry is empty
            {
                // The source array is copied, so each list has its own array; the registry
                // objects in it are shared.
                m_uddiRegistryList = arrayOfSourceRegistry.clone();
                return;
            }

            String sourceName = null;
            String destName = null;
            // The default Collator is locale dependent. At its default strength, names that differ
            // only in case count as different registries.
            Collator collator = Collator.getInstance();
            java.util.Vector combinedList = new java.util.Vector();
            int i, j;

            // preserve all the current registry
            for (i = 0; i < currentListLen; i++)
            {
                combinedList.add(m_uddiRegistryList[i]);
            }

            // combine with registry list from source
            boolean bFound; // indicates if registry is found
            for (i = 0; i < sourceListLen; i++)
            {
                // check if registry exists in the dest list
                sourceName = arrayOfSourceRegistry[i].getName();
                // A source entry without a name is never merged. Unnamed entries already in this
                // list are kept.
                if (sourceName == null || sourceName.length() == 0)
                    continue; // name required

                if (currentListLen == 0)
                {
                    combinedList.add(arrayOfSourceRegistry[i]);
                    continue;
                }

                // dest not empty, check if this registr is already in the
                // current list
                bFound = false;

                // Each source name is checked only against the entries this list had before the
                // merge. Two source entries with the same name are therefore both added.
                for (j = 0; j < currentListLen; j++)
                {
                    // compare for duplicate registry
                    destName = m_uddiRegistryList[j].getName();

                    if (destName != null && destName.length() > 0
                        && collator.compare(sourceName, destName) == 0)
                    {
                        bFound = true;
                        break; // this registry exists, not adding it to the
                                // list
                    }
                }

                if (!bFound)
                {
                    // registry not found in dest list, add it
                    combinedList.add(arrayOfSourceRegistry[i]);
                }
            }

            // copy combined registr list back to m_uddiRegistryList
            int listSz = combinedList.size();
            // Existing entries come first and keep their order, followed by the new source entries
            // in source order.
            if (listSz > 0)
            {
                m_uddiRegistryList = new VWUDDIRegistry[listSz];
                combinedList.copyInto(m_uddiRegistryList);
            }

            return;

        }
        catch (Exception ex)
        {
            // Any failure is rethrown as a VWException carrying only the original message.
            throw new VWException(
                    "filenet.vw.base.VWUDDIRegistryList.MergeUDDIRegistries",
                    "Failed to merge UDDI registry. {0}", ex.getMessage());
        }
    }

    /**
     * Parse the XML String and set the UDDI registry list.
     * 
     * @param sUDDIxml
     *            An XML String containing UDDI registry information.
     */
    protected void parseXML(String sUDDIxml)
        throws VWException
    {
        try
        {
            // A null or empty string changes nothing, so the current list and flag stay as they
            // are.
            if ((sUDDIxml != null) && (sUDDIxml.length() > 0))
            {
                VWXMLWrapper xmlWrapper = new VWXMLWrapper(sUDDIxml);

                Node registryList = xmlWrapper.getRootNode();

                NamedNodeMap attributes = registryList.getAttributes();
                Node attribute = attributes.getNamedItem(XML_ATTRIBUTE_ALLOW_USER_ENTER_WSDL);
                // Only the exact value "1" turns the flag on. Any other value, or a missing
                // attribute, turns it off.
                if (attribute != null)
                {
                    String sAllow = attribute.getNodeValue();
                    if (sAllow != null)
                    {
                        if (sAllow.compareTo("1") == 0)
                        {
                            m_bAllowUserEnterWSDL = true;
                        }
                        else
                        {
                            m_bAllowUserEnterWSDL = false;
                        }
                    }
                }
                else
                {
                    m_bAllowUserEnterWSDL = false;
                }

                java.util.Vector theList = new java.util.Vector();

                NodeList nodeList = registryList.getChildNodes();

                String nodeName = null;
                Node node = null;
                int i;

                if (nodeList != null)
                {
                    for (i = 0; i < nodeList.getLength(); i++)
                    {
                        node = nodeList.item(i);

                        // Text, whitespace and comment nodes between entries are skipped. Every
                        // child element is read as a registry, whatever its tag name.
                        if (node == null || !(node instanceof Element))
                        {
                            continue;
                        }

                        Element uddiRegistryEle = (Element) node;
                        nodeName = uddiRegistryEle.getNodeName();

                        // Element.getAttribute gives an empty string for an attribute that is
                        // absent, so each field below is never null.
                        String sUDDIName = uddiRegistryEle.getAttribute("name");
                        String sInquiryURL = uddiRegistryEle.getAttribute("inquiryURL");
                        String sPublishURL = uddiRegistryEle.getAttribute("publishURL");
                        String sPublish = uddiRegistryEle.getAttribute("publish");
                        String sBusinessName = uddiRegistryEle.getAttribute("businessName");
                        String sBusinessDescription = uddiRegistryEle.getAttribute("businessDescription");
                        String sBusinessKey = uddiRegistryEle.getAttribute("businessKey");
                        String sUsername = uddiRegistryEle.getAttribute("userName");

                        boolean bPublish = false;
                        // Publishing is enabled only by exactly "1".
                        if (sPublish.equals("1"))
                        {
                            bPublish = true;
                        }

                        // Values are stored URL-encoded, so each is decoded here: "%20" and "+"
                        // both become a space.
                        VWUDDIRegistry theUDDIRegistry = new VWUDDIRegistry(
                            URLDecoder.decode(sUDDIName),
                            URLDecoder.decode(sInquiryURL),
                            URLDecoder.decode(sPublishURL),
                            bPublish,
                            URLDecoder.decode(sBusinessName),
                            URLDecoder.decode(sBusinessDescription),
                            URLDecoder.decode(sBusinessKey),
                            URLDecoder.decode(sUsername));

                        theList.add(theUDDIRegistry);
                    }
                }

                int sz = theList.size();
                // With no registry elements the previous list is kept. fetchUDDIRegistryList
                // clears it first, so a fetch of an empty list leaves null.
                if (sz > 0)
                {
                    m_uddiRegistryList = new VWUDDIRegistry[sz];
                    theList.copyInto(m_uddiRegistryList);
                }
            }

            return;
        }
        catch (Exception ex)
        {
            throw new VWException(
                    "filenet.vw.base.VWUDDIRegistryList.ParseXML",
                    "Failed to parse UDDI registry XML. {0}", ex.getMessage());
        }
    }

    private void fetchUDDIRegistryList()
    {
        try
        {
            String sUDDIxml = (String) m_vwAttributeInfo.getFieldValue(m_key);

            // Cleared before parsing so that an empty or missing attribute leaves no stale
            // registries behind.
            m_uddiRegistryList = null;

            parseXML(sUDDIxml);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
}

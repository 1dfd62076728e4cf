package filenet.vw.base;

import filenet.vw.toolkit.utils.resources.VWResource;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Class Name:	VWUDDIRegistry
 * <p>
 * The VWUDDIRegistry class defines the elements of a UDDI registry as they
 * apply to a queue definition.  This class uses the following XML:  
 * <p>
 * <br>&lt;UDDIRegistry name=&quot;&quot; inquiryURL=&quot;&quot; publishURL=&quot;&quot; publish=&quot;&quot;
 * businessName=&quot;&quot; businessDescription=&quot;&quot; businessKey=&quot;&quot; userName=&quot;&quot;/&gt;
 */
public class VWUDDIRegistry
{
    public static final String XML_TAG_UDDI_REGISTRY = "UDDIRegistry";
	public static final String XML_ATTRIBUTE_NAME = "name";
	public static final String XML_ATTRIBUTE_INQUIRY_URL = "inquiryURL";
	public static final String XML_ATTRIBUTE_PUBLISH_URL = "publishURL";
	public static final String XML_ATTRIBUTE_PUBLISH = "publish";
	public static final String XML_ATTRIBUTE_BUSINESS_NAME = "businessName";
	public static final String XML_ATTRIBUTE_BUSINESS_DESCRIPTION = "businessDescription";
	public static final String XML_ATTRIBUTE_BUSINESS_KEY = "businessKey";
	public static final String XML_ATTRIBUTE_USER_NAME = "userName";

	private String m_sName = null;
    private String m_sPublishURL = null;
    private String m_sInquiryURL = null;
	private boolean m_bPublish = false;
	private String m_businessName = null;
	private String m_businessDescription = null;
	private String m_businessKey = null;
	private String m_username = null;

    public static String _get_FILE_DATE()
    {
        return "$Date:   25 Jan 2005 08:54:22  $";
    }
    
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   jsample  $";
    }
    
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.8  $";
    }
    
    /**
	 * The default constructor.
	 */
    public VWUDDIRegistry()
    {
        super();
    }
    
    /**
	 * The explicit constructor.
	 * @param name the name of the UDDI registry
	 * @param s_inquiryURL the inquiry URL of the UDDI registry
	 * @param s_publishURL the publish URL of the UDDI registry
	 * @param bPublish the boolean flag that signals publication
	 * @param businessName the business name of the UDDI registry
	 * @param businessDescription the description of the UDDI registry
	 * @param businessKey the business key of the UDDI registry
	 * @param username the username of the UDDI registry
	 */
    public VWUDDIRegistry(String name,String s_inquiryURL, String s_publishURL, boolean bPublish, String businessName,
    	String businessDescription, String businessKey, String username)  throws Exception
    {

        // Name, both URLs and business name are trimmed, so a null for any of them throws
        // NullPointerException. The description, key and user name are stored as given and may be
        // null.
        m_sName = name.trim();
        m_sInquiryURL = s_inquiryURL.trim();
        m_sPublishURL = s_publishURL.trim();
	    m_bPublish = bPublish; 
        m_businessName = businessName.trim();
        m_businessDescription = businessDescription; 
        m_businessKey = businessKey; 
        m_username = username;
    }
    
    /**
     * Returns the name of the UDDI registry
     * @return <code>String</code> the name of the UDDI registry
     */
	public String getName()
	{
		return m_sName;
	}
	
    /**
     * Sets the name of the UDDI registry
     * @param name of the UDDI registry
     */
	public void setName(String name)
	{
		// The setters that trim also reject null with a NullPointerException.
		m_sName = name.trim();
	}
	
	/**
	 * Returns the publish URL of the UDDI registry
	 * @return <code>String</code> the publish URL of the UDDI registry
	 */
	public String getPublishURL()
	{
		return m_sPublishURL;
	}
	
	/**
	 * Sets the publish URL of the UDDI registry
	 * @param s_URL the publish URL to set for the UDDI registry
	 */
	public void setPublishURL(String s_URL) throws Exception
	{
        m_sPublishURL = s_URL.trim();
	}
	
	/**
	 * Returns the inquiry URL of the UDDI registry
	 * @return <code>String</code> the inquiry URL of the UDDI registry
	 */
	public String getInquiryURL()
	{
		return m_sInquiryURL;
	}
	
	/**
	 * Sets the inquiry URL of the UDDI registry
	 * @param s_URL the inquiry URL to set for the UDDI registry
	 */
	public void setInquiryURL(String s_URL) throws Exception
	{
        m_sInquiryURL = s_URL.trim();
	}
	
	/**
	 * Returns the boolean flag that controls publication
	 * to the UDDI registry
	 * @return <code>boolean</code> the publication flag for the UDDI registry
	 */
	public boolean getPublish()
	{
		return m_bPublish;
	}
	
	/**
	 * Sets the publication flag for the registry
	 * @param bPublish the publish flag for the UDDI registry
	 */
	public void setPublish(boolean bPublish)
	{
		m_bPublish = bPublish;
	}
	
	/**
	 * Returns the business name of the UDDI registry
	 * @return <code>String</code> the business name of the UDDI registry
	 */
	public String getBusinessName()
	{
		return m_businessName;
	}
	
	/**
	 * Sets the business name of the UDDI registry
	 * @param businessName the business name of the UDDI registry
	 */
	public void setBusinessName(String businessName)
	{
		m_businessName = businessName.trim();
	}
	
	/**
	 * Returns the business description of the UDDI registry
	 * @return <code>String</code> the business description of the UDDI registry
	 */
	public String getBusinessDescription()
	{
		return m_businessDescription;
	}
	
	/**
	 * Sets the business description of the UDDI registry
	 * @param businessDescription the business description of the UDDI registry
	 */
	public void setBusinessDescription(String businessDescription)
	{
		m_businessDescription = businessDescription;
	}
	
	/**
	 * Sets the business key of the UDDI registry
	 * @param businessKey the business key of the UDDI registry
	 */
	public void setBusinessKey(String businessKey)
	{
		m_businessKey = businessKey;
	}
	
	/**
	 * Returns the business key of the UDDI registry
	 * @return <code>String</code> Returns the business key of the UDDI registry
	 */
	public String getBusinessKey()
	{
		return m_businessKey;
	}
	
	/**
	 * Sets the user name of the UDDI registry
	 * @param username the user name of the UDDI registry
	 */
	public void setUsername(String username)
	{
		m_username = username;
	}
	
	/**
	 * Returns the user name of the UDDI registry
	 * @return <code>String</code> Returns the user name of the UDDI registry
	 */
	public String getUsername()
	{
		return m_username;
	}
	
	/**
	 * Public Method:	verifyUDDI
	 * Returns true if the UDDI registry checks out
	 * @return <code>boolean</code> boolean true if the registry checks out
	 */
    public boolean verifyUDDI()
    {
        // verify the attributes not null
        if (m_sName == null)
        	return false;
        
        if (m_sInquiryURL == null)
        	return false;
        
        if (m_bPublish && (m_sPublishURL == null || m_sPublishURL.length() < 1))
        	return false;
        
        // The length test is > 1, so a one-character publish URL skips the business name check,
        // unlike the >= 1 tests elsewhere.
        if (m_sPublishURL != null && m_sPublishURL.length() > 1 && (m_businessName == null || m_businessName.length() < 1))
        	return false;
        
        try
        {
	        // A null or blank publish URL is only checked above, where publishing requires one.
	        URL oURL;
	        URLConnection aURLCN;
	        if (m_sPublishURL != null && m_sPublishURL.length() > 0)
	        {
	        	oURL = new URL(m_sPublishURL);
	        	if (oURL == null)
	        		return false;
	        
	        	// openConnection does not contact the host, so this only checks that a handler exists
	        	// for the protocol.
	        	aURLCN = oURL.openConnection();
	        	if (aURLCN == null)
	        		return false;
	        }
			
	        oURL = new URL(m_sInquiryURL);
	        if (oURL == null)
	        	return false;
	        
	        aURLCN = oURL.openConnection();
	        if (aURLCN == null)
	        	return false;
        }
        catch (Exception ex)
        {
        	return false;
        }        
        
		return true;
    }
 	
	/**
	 * Returns null if successful in validating the UDDI
	 * @return <code>String</code> the error message if the registry is not valid
	 */
    public String validateUDDI()
    {
    	String msg = null;

    	// verify the attributes not null
    	if (m_sName == null || m_sName.length() < 1)
    		return VWResource.s_invalidUDDIName;
    	
    	if (m_sInquiryURL == null || m_sInquiryURL.length() <= 0)
    		return VWResource.s_nullUDDIInquiryURL;
    	
    	try
    	{
    		URL oURL = new URL(m_sInquiryURL);
    		if (oURL == null)
    			return VWResource.s_invalidUDDIInquiryURL;
    	
    		URLConnection aURLCN = oURL.openConnection();
    		if (aURLCN == null)
    			return VWResource.s_failedToConnectInquiryURL;
    	
    		// Placed inside the try after the inquiry checks, so inquiry URL errors are reported
    		// first.
    		if (m_bPublish && (m_sPublishURL == null || m_sPublishURL.length() < 1))
    			return VWResource.s_nullUDDIPublishURL;
    	
    		if (m_sPublishURL != null && m_sPublishURL.length() > 0)
    		{
    			oURL = new URL(m_sPublishURL);
    			if (oURL == null)
    				return VWResource.s_invalidUDDIPublishURL;
    	
    			aURLCN = oURL.openConnection();
    			if (aURLCN == null)
    				return VWResource.s_failedToConnectPublishURL;
    		}
        }
    	catch (Exception ex)
    	{
    		// Returns the exception text, such as an unknown protocol; that text can itself be
    		// null, which callers would read as success.
    		return ex.getLocalizedMessage();
    	}
        
		return null; // no error message
    }
    
 	/** 
 	 * Format the name, inquiryURL, publishURL, publish, businessName, businessDescription, businessKey and username as XML.
 	 * @return <code>String</code> Returns the XML string representing this UDDI registry.  Returns null if name is null. 
 	 */
    public String toXML()
    {
    	if (m_sName == null)
    		return null;

    	String sPublish;
    	
    	if (m_bPublish)
    		sPublish = "1"; 
    	else
    		sPublish = "0";
    	
    	// Values are URL-encoded, not XML-escaped: quotes and angle brackets become %22 and %3C,
    	// and spaces become "+". Readers must URL-decode each attribute.
    	String sXML = "<" + XML_TAG_UDDI_REGISTRY + " " + XML_ATTRIBUTE_NAME + "=\"" + 
    	        (m_sName==null?"":URLEncoder.encode(m_sName)) + "\"" + " " + XML_ATTRIBUTE_INQUIRY_URL + "=\"" + 
    	        (m_sInquiryURL==null?"":URLEncoder.encode(m_sInquiryURL)) + "\"" + " " + XML_ATTRIBUTE_PUBLISH_URL + "=\"" + 
    	        (m_sPublishURL==null?"":URLEncoder.encode(m_sPublishURL)) + "\"" + " " + XML_ATTRIBUTE_PUBLISH  + "=\"" + 
    	        sPublish + "\"" + " " + XML_ATTRIBUTE_BUSINESS_NAME + "=\"" + 
    	        (m_businessName==null?"":URLEncoder.encode(m_businessName)) + "\"" + " " + XML_ATTRIBUTE_BUSINESS_DESCRIPTION + "=\"" + 
    	        (m_businessDescription==null?"":URLEncoder.encode(m_businessDescription)) + "\"" + " " + XML_ATTRIBUTE_BUSINESS_KEY + "=\"" + 
    	        (m_businessKey==null?"":URLEncoder.encode(m_businessKey)) + "\"" + " " + XML_ATTRIBUTE_USER_NAME + "=\"" + 
    	        (m_username==null?"":URLEncoder.encode(m_username)) + "\"/>";
    	 
	    return sXML;
    }

    /**
     * This sets fields to null without touching m_bPublish; afterwards toXML returns null and
     * verifyUDDI returns false.
     */
    public void releaseResources()
    {
        m_sName = null;
        m_sPublishURL = null;
        m_sInquiryURL = null;
    	m_businessName = null;
    	m_businessDescription = null;
    	m_businessKey = null;
    	m_username = null;
    }
}

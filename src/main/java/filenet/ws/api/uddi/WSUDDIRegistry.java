/*
 * Wraps a uddi4j UDDIProxy for one named UDDI registry, holding its inquiry and publish endpoints,
 * an auth token, and a row limit applied to most find calls. Constructors or the URL setters point
 * the proxy at the endpoints; setUserInfo then obtains a token that getAuthToken and
 * isAuthenticated report. Find methods call the proxy for summary lists, then fetch full details
 * per key and wrap them as WSBusinessEntity or WSTModel objects bound to this registry. Results
 * that come back empty are returned as null rather than as empty arrays or vectors.
 */
package filenet.ws.api.uddi;

import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Name;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BindingDetail;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessInfos;
import org.uddi4j.response.BusinessList;
import org.uddi4j.response.ServiceDetail;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.response.ServiceInfos;
import org.uddi4j.response.ServiceList;
import org.uddi4j.response.TModelDetail;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelInfos;
import org.uddi4j.response.TModelList;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.DiscoveryURLs;
import org.uddi4j.util.FindQualifier;
import org.uddi4j.util.FindQualifiers;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.TModelBag;

public class WSUDDIRegistry
{
	/**
	 * Names passed to FindQualifier; only caseSensitiveMatch and exactNameMatch are used within
	 * this class.
	 */
	public static final String exactNameMatch = "exactNameMatch";
	public static final String caseSensitiveMatch = "caseSensitiveMatch";
	public static final String sortByNameAsc = "sortByNameAsc";
	public static final String sortByNameDesc = "sortByNameDesc";
	public static final String sortByDateAsc = "sortByDateAsc";
	public static final String sortByDateDesc = "sortByDateDesc";
	public static final String orLikeKeys = "orLikeKeys";
	public static final String orAllKeys = "orAllKeys";
	public static final String combineCategoryBags = "combineCategoryBags";
	public static final String serviceSubset = "serviceSubset";
	public static final String andAllKeys = "andAllKeys";

	private String m_name = null;
	private UDDIProxy m_proxy = null;
	private String m_username = null;

	private AuthToken m_authToken = null;

	private URL m_inquiryURL = null;
	private URL m_publishURL = null;

	/**
	 * Set only by the two URL-taking constructors, and true only when a publish URL was supplied;
	 * setPublishURL does not change it.
	 */
	private boolean m_bPublishingEnabled = false;

	private DiscoveryURLs m_discoveryURLs = null;
	private IdentifierBag m_identifierBag = null;
	private CategoryBag m_categoryBag = null;
	private TModelBag m_tModelBag = null;
	private FindQualifiers m_findQualifiers = null;

	/**
	 * Passed as the row cap to find_business, find_service, find_binding and find_tModel;
	 * findBusiness uses its own maxRows argument instead.
	 */
	private int m_maxRows = 100;

	public WSUDDIRegistry(String name, String inquiryURL, String publishURL, boolean bPublishingEnabled)
		throws Exception
	{
		// A missing publish URL forces publishing off, so (name, inquiry, null, true) yields a
		// registry that is not publishing-enabled.
		if(publishURL == null)
			m_bPublishingEnabled = false;
		else
			m_bPublishingEnabled = bPublishingEnabled;

		m_name = name;

		m_proxy = new UDDIProxy();

		// A malformed inquiry string throws from the setter, so the constructor fails and no
		// registry is created.
		setInquiryURL(inquiryURL);

		// With publishing disabled the publish URL is not stored even when one is given, and
		// getPublishURL stays null.
		if(publishURL != null && bPublishingEnabled)
			setPublishURL(publishURL);
	}
	
	public WSUDDIRegistry(String name, URL inquiryURL, URL publishURL, boolean bPublishingEnabled)
		throws Exception
	{
		if(publishURL == null)
			m_bPublishingEnabled = false;
		else
			m_bPublishingEnabled = bPublishingEnabled;

		m_name = name;

		m_proxy = new UDDIProxy();

		setInquiryURL(inquiryURL);

		if(publishURL != null && bPublishingEnabled)
			setPublishURL(publishURL);
	}

	/**
	 * Leaves both URLs unset and publishing disabled; the URL setters must be called before any
	 * query.
	 */
	public WSUDDIRegistry(String name)
	{
		m_name = name;
		m_proxy = new UDDIProxy();
	}

	/**
	 * Creates the proxy on demand; every setter calls this first so it never operates on a null
	 * proxy.
	 */
	public UDDIProxy getUDDIProxy()
	{
		if(m_proxy == null)
			m_proxy = new UDDIProxy();
		return m_proxy;
	}

	public String getName()
	{
		return m_name;
	}

	public void setInquiryURL(String inquiryURL)
		throws Exception
	{
		if(inquiryURL == null)
			return;

		getUDDIProxy();
		if(m_proxy != null)
		{
			try
			{
				// The URL is parsed before the proxy is touched, so a bad string leaves the field
				// null, the proxy unchanged, and the exception rethrown.
				m_inquiryURL = new URL(inquiryURL);
			}
			catch(Exception ex)
			{
				m_inquiryURL = null;
				throw ex;
			}
			m_proxy.setInquiryURL(inquiryURL);
		}
	}

	public void setPublishURL(String publishURL)
		throws Exception
	{
		if(publishURL == null)
			return;

		getUDDIProxy();
		if(m_proxy != null)
		{
			try
			{
				m_publishURL = new URL(publishURL);
			}
			catch(Exception ex)
			{
				m_publishURL = null;
				throw ex;
			}
			// Delegates to the URL overload, which stores the field again and updates the proxy.
			setPublishURL(m_publishURL);
		}
	}

	public void setInquiryURL(URL inquiryURL)
	{
		getUDDIProxy();
		// A null URL is ignored and the previous endpoint is kept.
		if(m_proxy != null && inquiryURL != null)
		{
			m_inquiryURL = inquiryURL;
			m_proxy.setInquiryURL(inquiryURL);
		}
	}

	public void setPublishURL(URL publishURL)
	{
		getUDDIProxy();
		if(m_proxy != null && publishURL != null)
		{
			m_publishURL = publishURL;
			m_proxy.setPublishURL(publishURL);
		}
	}

	public URL getInquiryURL()
	{
		return m_inquiryURL;
	}

	public URL getPublishURL()
	{
		return m_publishURL;
	}

	/**
	 * Does nothing for a null or blank username. Otherwise it places basic-auth credentials in the
	 * system properties, applies them to the proxy, discards any earlier token and requests a new
	 * one. Because System.getProperties returns the live JVM property set, these values are
	 * visible process-wide until the finally block restores them.
	 */
	public void setUserInfo(String username, String password)
		throws Exception
	{
		getUDDIProxy();
		if(m_proxy != null && username != null && username.trim().length() > 0)
		{
			Properties config = System.getProperties();
			String origUsername = config.getProperty("http.basicAuthUserName");
			String origPassword = config.getProperty("http.basicAuthPassword");

			// A null password is sent as an empty string.
			if(password == null)
				password = "";
			m_username = username;
			if(username != null)
				config.setProperty("http.basicAuthUserName", username);
			else
				config.remove("http.basicAuthUserName");
			if(password != null)
				config.setProperty("http.basicAuthPassword", password);
			else
				config.remove("http.basicAuthPassword");

			try
			{
				m_proxy.setConfiguration(config);
				// The old token is released first; if get_authToken then throws, m_authToken stays
				// null and isAuthenticated reports false.
				if(m_authToken != null)
				{
					m_proxy.discard_authToken(m_authToken.getAuthInfo());
					m_authToken = null;
				}
				m_authToken = m_proxy.get_authToken(username,password);
			}
			catch(Exception ex)
			{
				throw ex;
			}
			finally
			{
				// A property absent before the call is removed again rather than left holding this
				// registry's credentials.
				if(origUsername != null)
					config.setProperty("http.basicAuthUserName", origUsername);
				else
					config.remove("http.basicAuthUserName");
				if(origPassword != null)
					config.setProperty("http.basicAuthPassword", origPassword);
				else
					config.remove("http.basicAuthPassword");
			}
		}
	}

	/**
	 * No range check is applied; the value goes unchanged to the proxy find calls.
	 */
	public void setMaxRows(int maxRows)
	{
		m_maxRows = maxRows;
	}

	public int getMaxRows()
	{
		return m_maxRows;
	}

	public BusinessList findBusiness(Vector names,
										DiscoveryURLs discoveryURLs,
										IdentifierBag identifierBag,
										CategoryBag categoryBag,
										TModelBag tModelBag,
										FindQualifiers findQualifiers,
										int maxRows)
		throws Exception
	{
		// Straight pass-through to the proxy, returning the raw uddi4j list without wrapping.
		return m_proxy.find_business(names, discoveryURLs, identifierBag, categoryBag, tModelBag, findQualifiers, maxRows);
	}

	/**
	 * Defaults to a case-sensitive, non-exact name search.
	 */
	public WSBusinessEntity[] findBusinessByName(String name)
		throws Exception
	{
		return findBusinessByName(name, true, false);
	}

	/**
	 * Searches on a single name with qualifiers added per flag; with both flags false the
	 * qualifier vector is empty. Each returned BusinessInfo becomes one WSBusinessEntity, and null
	 * is returned if the list, its infos or the entries are missing.
	 */
	public WSBusinessEntity[] findBusinessByName(String name, boolean bCaseSensitive, boolean bExactMatch)
		throws Exception
	{
		Vector names = new Vector();
		names.add(new Name(name));

		FindQualifiers findQualifiers = new FindQualifiers();
		Vector qualifier = new Vector();
		if(bCaseSensitive)
			qualifier.add(new FindQualifier(WSUDDIRegistry.caseSensitiveMatch));
		if(bExactMatch)
			qualifier.add(new FindQualifier(WSUDDIRegistry.exactNameMatch));
		findQualifiers.setFindQualifierVector(qualifier);

		BusinessList businessList = m_proxy.find_business(names, null, null, null, null, findQualifiers, m_maxRows);
		if(businessList != null)
		{
			BusinessInfos businessInfo = businessList.getBusinessInfos();
			if(businessInfo != null)
			{
				Vector businessInfoVector = businessInfo.getBusinessInfoVector();
				if(businessInfoVector != null && businessInfoVector.size() > 0)
				{
					Object obj = null;
					Vector wsBusinessInfoVector = new Vector();
					for(int i=0; i<businessInfoVector.size(); i++)
					{
						obj = businessInfoVector.get(i);
						// Entries that are not BusinessInfo objects are skipped rather than
						// failing the cast.
						if(obj != null && obj instanceof BusinessInfo)
							wsBusinessInfoVector.add(new WSBusinessEntity(this,(BusinessInfo)obj));
					}

					if(wsBusinessInfoVector != null 
						&& wsBusinessInfoVector.size() > 0)
					{
						WSBusinessEntity[] businessEntities = new WSBusinessEntity[wsBusinessInfoVector.size()];
						wsBusinessInfoVector.toArray(businessEntities);
						return businessEntities;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Makes no registry call here; it just builds an entity from the key, returning null for a
	 * null or empty key.
	 */
	public WSBusinessEntity findBusinessByKey(String key)
		throws Exception
	{
		if(key == null || key.length() <= 0)
			return null;

		WSBusinessEntity businessEntity = new WSBusinessEntity(this,key);
		return businessEntity;
	}

	public BusinessDetail findBusinessDetailByKey(String key)
		throws Exception
	{
		if(key == null || key.length() <= 0)
			return null;

		return m_proxy.get_businessDetail(key);
	}

	public BusinessDetail getBusinessDetail(BusinessInfo businessInfo)
		throws Exception
	{
		if(businessInfo == null || m_proxy == null)
			return null;

		// Resolves through the business key so both overloads share the same proxy lookup.
		return getBusinessDetail(businessInfo.getBusinessKey());
	}

	public BusinessDetail getBusinessDetail(String businessKey)
		throws Exception
	{
		if(businessKey == null || m_proxy == null)
			return null;
		
		return m_proxy.get_businessDetail(businessKey);
	}

	public Vector findServices(BusinessInfo businessInfo)
		throws Exception
	{
		// Uses the service summaries already inside the BusinessInfo instead of a find_service
		// call, though getServices still fetches each service's detail.
		if(businessInfo != null)
		{
			ServiceInfos serviceInfos = businessInfo.getServiceInfos();
			return getServices(serviceInfos);
		}

		return null;
	}

	public Vector findServices(String businessKey)
		throws Exception
	{
		// The business key goes straight to find_service with no null check here, capped at
		// m_maxRows results.
		ServiceList serviceList = m_proxy.find_service(businessKey, null, null, null, null, m_maxRows);
		if(serviceList != null)
		{
			ServiceInfos serviceInfos = serviceList.getServiceInfos();
			return getServices(serviceInfos);
		}
		else
			return null;
	}

	/**
	 * Returns the business services from every service key whose detail lookup gives a
	 * non-null result, or null when none are found.
	 */
	private Vector getServices(ServiceInfos serviceInfos)
		throws Exception
	{
		if(serviceInfos != null)
		{
			Vector serviceInfoVector = serviceInfos.getServiceInfoVector();
			if(serviceInfoVector != null && serviceInfoVector.size() > 0)
			{
				Object obj = null;
				ServiceInfo serviceInfo = null;
				Vector services = new Vector();
				for(int i=0; i<serviceInfoVector.size(); i++)
				{
					obj = serviceInfoVector.get(i);
					if(obj != null && obj instanceof ServiceInfo)
					{
						serviceInfo = (ServiceInfo)obj;

						String sk = serviceInfo.getServiceKey();
						if(sk != null)
						{
							// One detail request per service key, so ten summaries cost ten round
							// trips; a detail may carry several BusinessService entries and all
							// are appended.
							ServiceDetail sd = m_proxy.get_serviceDetail(sk);
							if(sd != null && sd.getBusinessServiceVector() != null)
								services.addAll(sd.getBusinessServiceVector());
						}
					}
				}
				if(services.size() > 0)
					return services;
			}
		}

		return null;
	}

	/**
	 * Returns the template vector already held by the service object, without any registry call.
	 */
	public Vector findBindingTemplates(BusinessService businessService)
	{
		if(businessService != null)
		{
			BindingTemplates bindingTemplates = businessService.getBindingTemplates();
			return bindingTemplates.getBindingTemplateVector();
		}
		else
			return null;
	}

	public Vector findBindingTemplates(String serviceKey)
		throws Exception
	{
		if(serviceKey == null)
			return null;

		// Looks up bindings by service key only, capped at m_maxRows.
		BindingDetail bindingDetail = m_proxy.find_binding(null, serviceKey, null, m_maxRows);
		if(bindingDetail == null)
			return null;

		return bindingDetail.getBindingTemplateVector();
	}

	/**
	 * Finds tModel summaries by name, then fetches each one's full detail by key and wraps the
	 * results. For example, three summaries of which one has no key cause two detail calls.
	 */
	public WSTModel[] findTModel(String name, boolean bCaseSentitive, boolean bExactMatch)
		throws Exception
	{
		if(m_proxy == null || name == null)
			return null;

		FindQualifiers findQualifiers = new FindQualifiers();
		if(bCaseSentitive)
			findQualifiers.add(new FindQualifier(WSUDDIRegistry.caseSensitiveMatch));
		if(bExactMatch)
			findQualifiers.add(new FindQualifier(WSUDDIRegistry.exactNameMatch));

		TModelList tModelList = m_proxy.find_tModel(name, null, null, findQualifiers, m_maxRows);
		if(tModelList == null)
			return null;

		TModelInfos tModelInfos = tModelList.getTModelInfos();
		if(tModelInfos == null)
			return null;

		Vector tModelInfoVector = tModelInfos.getTModelInfoVector();
		if(tModelInfoVector == null || tModelInfoVector.size() == 0)
			return null;

		Object obj = null;
		Vector resultTModelVector = new Vector();
		TModelInfo tModelInfo = null;
		TModelDetail tModelDetail = null;
		String tModelKey = null;
		Vector tModelVector = null;
		TModel tModel = null;
		for(int i=0; i<tModelInfoVector.size(); i++)
		{
			obj = tModelInfoVector.get(i);
			if(obj != null && obj instanceof TModelInfo)
			{
				tModelInfo = (TModelInfo)obj;

				tModelKey = tModelInfo.getTModelKey();
				// Summaries without a key cannot be resolved to details, so they are skipped.
				if(tModelKey == null)
					continue;

				tModelDetail = m_proxy.get_tModelDetail(tModelKey);
				if(tModelDetail != null)
				{
					tModelVector = tModelDetail.getTModelVector();
					if(tModelVector != null && tModelVector.size() > 0)
					{
						resultTModelVector.addAll(tModelVector);
					}
				}
			}
		}

		if(resultTModelVector != null && resultTModelVector.size() > 0)
		{
			return toWSTModels(resultTModelVector);
		}
		else
			return null;
	}

	public WSTModel[] getTModels(Vector tModelKeys)
		throws Exception
	{
		if(m_proxy == null || tModelKeys == null || tModelKeys.size() <= 0)
			return null;

		// Fetches all requested keys in one batch request rather than one call per key.
		TModelDetail tModelDetail = m_proxy.get_tModelDetail(tModelKeys);
		if(tModelDetail != null)
			return toWSTModels(tModelDetail.getTModelVector());

		return null;
	}

	public WSTModel[] getTModels(String tModelKey)
		throws Exception
	{
		if(m_proxy == null)
			return null;

		// Single-key variant of the batch lookup, wrapped the same way.
		TModelDetail tModelDetail = m_proxy.get_tModelDetail(tModelKey);
		if(tModelDetail != null)
			return toWSTModels(tModelDetail.getTModelVector());

		return null;
	}

	public boolean isPublishingEnabled()
	{
		return m_bPublishingEnabled;
	}

	public String getUsername()
	{
		return m_username;
	}

	public AuthToken getAuthToken()
	{
		return m_authToken;
	}

	/**
	 * The token's auth-info string, or null until setUserInfo has succeeded.
	 */
	public String getAuthInfoString()
	{
		if(m_authToken != null)
			return m_authToken.getAuthInfoString();
		else
			return null;
	}
	
	public boolean isAuthenticated()
	{
		return (m_authToken != null);
	}

	/**
	 * Wraps each TModel with a back-reference to this registry, skipping non-TModel entries.
	 */
	private WSTModel[] toWSTModels(Vector tModels)
	{
		if(tModels == null || tModels.size() == 0)
			return null;

		Vector wsTModelVector = new Vector();
		WSTModel[] wsTModels = null;

		Object obj = null;
		for(int i=0; i<tModels.size(); i++)
		{
			obj = tModels.get(i);
			if(obj != null && obj instanceof TModel)
				wsTModelVector.add(new WSTModel(this,(TModel)obj));
		}
		if(wsTModelVector != null && wsTModelVector.size() > 0)
		{
			wsTModels = new WSTModel[wsTModelVector.size()];
			wsTModelVector.toArray(wsTModels);
		}

		// Stays null when no entry was a TModel, matching the null-for-empty convention of the
		// other find methods.
		return wsTModels;
	}
}

package filenet.ws.api.uddi;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.service.BusinessServices;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.TModelDetail;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelInfos;
import org.uddi4j.response.TModelList;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.FindQualifier;
import org.uddi4j.util.FindQualifiers;
import org.uddi4j.util.KeyedReference;

/**
 * The WSUDDIPublishingRegistry class provides methods for publishing 
 * a WS service and service provider into UDDI
 */
public class WSUDDIPublishingRegistry {
	
	//the public registry.
	WSUDDIRegistry m_registry = null;
	//the UDDI4J proxy instance.
	UDDIProxy m_uddiProxy = null;
	//authentication information.
	String m_authInfo = null;
	//username of registry.
	String m_username = null;
	//a collection of business entity.
	Hashtable m_businessEntities = new Hashtable();
	//a collection of published tModels
	Vector m_publishedTModels = new Vector();
	//a collection of tModels that are added into 
	//this publishing registry.
	Hashtable m_tModels = new Hashtable();
	
	/**
	 * Constructor.
	 * 
	 * @param registry	The public registry instance
	 */
	public WSUDDIPublishingRegistry(WSUDDIRegistry registry) {		
		// A null registry leaves the proxy, credentials and username null; publishing then does
		// nothing and returns null, while the name lookups that call the registry or proxy
		// directly fail.
		m_registry = registry;
		if (m_registry != null) {
			m_uddiProxy = m_registry.getUDDIProxy();
			m_authInfo = m_registry.getAuthInfoString();
			m_username = m_registry.getUsername();
		}
	}
	
	// helper functions...
	
	/**
    * Help function - creates a new business entity.  Be sure to update
    * your new entity with contact information, if you have any into this
    * newly created business entity.
    * 
    * @param name	Name of the business 
    * @param description	Description
    */
	public static BusinessEntity newBussinessEntity(String name, String description) {
    	// The business key is empty, so a save creates a new entity.
    	BusinessEntity businessEntity = new BusinessEntity("", name);
		businessEntity.setDefaultDescriptionString(description);
    	return businessEntity;
    }
    
	/**
    * Help function - creates a new business service
    * 
    * @param name Name of business service
    * @param description Description of business service
    */
    public static BusinessService newBussinessService(
        String name, String description) {
    	BusinessService businessService = new BusinessService();
    	// The language argument is null, so no language is set on the name.
    	businessService.setDefaultNameString(name, null);
    	businessService.setDefaultDescriptionString(description);        	
        return businessService;
    }
    
    /**
    * Help function - create simple WSDL tModel - 
    *  
    * @param name Name of the tModel
    * @param description WSDL service description
    * @param WSDLURL Http URL pointing to WSDL file
    */
    public static TModel newWSDLTModel(
    	String name, String description, String WSDLURL) {
    	
    	TModel tModel = new TModel();
    	tModel.setName(name);
        tModel.setDefaultDescriptionString(description);

        // setup the overviewDoc
        OverviewDoc overviewDoc = new OverviewDoc();
        overviewDoc.setOverviewURL(WSDLURL);
        overviewDoc.setDefaultDescriptionString("WSDL link");

        tModel.setOverviewDoc(overviewDoc);
        // An empty tModel key asks save_tModel to create a new tModel instead of updating one.
        tModel.setTModelKey("");

        // categorize the tModel as a WSDL specification
        KeyedReference keyedReference =
            new KeyedReference("uddi-org:types", "wsdlSpec",
                "UUID:C1ACF26D-9672-4404-9D70-39B756E62AB4");

        CategoryBag catBag = new CategoryBag();
        catBag.add(keyedReference);
        tModel.setCategoryBag(catBag);

        return tModel;
    }
    
    
    // check authorization...
	/**
	 * Helper method, check if current user is authorized.
	 * Returns true, if the username provided is the same as the
	 * clerk in charge of the this publishing registry instance.
	 * 
	 * @param otherUsername		the username of the other clerk
	 * @return boolean		true if the same
	 */
	boolean isAuthorized(String otherUsername) {
		// The match is made through VWStringUtils.compare, so how a null on either side compares
		// is decided there.
		if (VWStringUtils.compare(otherUsername, m_username) == 0)
			return true;
		return false;
	}
	
	//find businesses.
	/**
	 * Helper function that finds BusinessEntity.
	 * Returns array of BusinessEntity objects that 
	 * matched the search criteria.
	 * 	
	 * @param name		Name of the business to search
	 * @return			Array of businessEntity
	 * @throws Exception
	 */
	BusinessEntity[] findBusinessByName(String name) throws Exception {
		// Only entities whose authorized name equals the clerk's username are returned; null means
		// either no match at all or none owned by this user.
		WSBusinessEntity[] businesses = 
			m_registry.findBusinessByName(name);		
		String authInfo = m_registry.getAuthInfoString();
		if (businesses != null && businesses.length > 0) {
			Vector businessVector = new Vector();
			String username = m_registry.getUsername();
			BusinessEntity[] bes = null;
			BusinessEntity business = null;
			for(int i = 0; i < businesses.length; i++) {
				if (businesses != null) {
					business = businesses[i].getBusinessEntity();
					if (isAuthorized(business.getAuthorizedName()) ) {
						businessVector.add(business);
					}
				}
			}
			if (businessVector != null && businessVector.size() > 0) {
				bes = new BusinessEntity[businessVector.size()];
				businessVector.toArray(bes);
			}
			return bes;
		}
		return null;
	}
	
	//save_business
	/**
	 * Create or register a Business.
	 * 
	 * A businessEntity without a key is saved into the registry and
	 * added to this publishing registry under the key returned.
	 * A businessEntity with a key is added to this publishing registry
	 * as it is, unless one with the same key was added before.
	 * 
	 * @param businessEntity	new or existing entity
	 * @return					businessEntity held by this publishing registry 
	 * @throws Exception
	 */
	public BusinessEntity publishBusinessEntity(BusinessEntity businessEntity) throws Exception {
		String key = null;
		PublishedBusinessEntity pb = null;
		if (m_uddiProxy != null) {
			if (businessEntity != null) {		
				key = businessEntity.getBusinessKey();
				// A null or empty key means a new business: the constructor of
				// PublishedBusinessEntity saves it through save_business, and it is cached only if
				// the registry returned a key.
				if (key == null || key.length() == 0) {
					businessEntity.setBusinessKey("");
					pb = new PublishedBusinessEntity(this, businessEntity);
					if (pb != null) {
						key = pb.be_getKey();
						if (key != null && key.length() > 0)						
							m_businessEntities.put(key, pb);
					}
				}
				else {
					// An entity that has a key is not saved; the first one added under a key wins,
					// and later entities with the same key get the cached instance back.
					if (key.length() > 0) {
						pb = (PublishedBusinessEntity)m_businessEntities.get(key);
						if (pb == null) {
							pb = new PublishedBusinessEntity(this, businessEntity);
							m_businessEntities.put(key, pb);
						}
					}
				}
				
			}						 
		}		
		// The entity returned is the one held by the cache, which for a new business is the
		// registry's reply, not the argument.
		if (pb != null)
			return pb.be_getBusinessEntity();
		return null;
	}

	//getBusinessEntities
	/**
	 * Returns a collection of PublishedBusinessEntity added into this
	 * PublishingRegistry through publishBusinessEntity.
	 * 
	 * @return	A collection
	 */
	public Collection getBusinessEntities() {
		// This is a live view of the cache, not a copy.
		return m_businessEntities.values();		
	}
	
	//getBusinessEntitiy(businessKey)
	/**
	 * Returns the PublishedBusinessEntity  
	 * 
	 * @param businessKey		Key value from registry for the business
	 * @return					the PublishBusinessEntity instance
	 */
	public PublishedBusinessEntity getBusinessEntitity(String businessKey) {
		Object obj = null;
		if (businessKey != null) {
			obj = m_businessEntities.get(businessKey);
			// Lookups with a null key return null instead of failing in the Hashtable.
			if (obj != null && obj instanceof PublishedBusinessEntity)
				return (PublishedBusinessEntity)obj;
		}
		return null;
	}
	
	//save_service
	/**
	 * Regitsers a new service into this publishing registry and update
	 * the information in the registry.
	 * 
	 * Existing services of the business with the same name as serviceName
	 * are deleted and the new service is saved in their place.
	 *  
	 * Note that publishedBusinessEntitiy must be either constructed from or
	 * published into the registry. 
	 * 
	 * This method can support multiple bindingTemplates 
	 * 
	 * @param businessEntityKey			Business key 
	 * @param serviceName				Service name for publisher
	 * @param description				Description of this service
	 * @param modelType					Service model type - portType
	 * @param accessPointType			Descriptions of the binding templates
	 * @param accessPointURLs			End point of service
	 * @param tModelKeys				The tModel associated with this service
	 * @throws Exception
	 */
	public void publishBusinessService(
			String businessEntityKey,
			String serviceName,
			String description,
			String[] modelType,
			String[] accessPointType,
			String[] accessPointURLs,
			String[] tModelKeys) throws Exception{
	
		PublishedBusinessEntity pbe = getBusinessEntitity(businessEntityKey);
		// Nothing happens when the business was never added through publishBusinessEntity or the
		// name is null.
		if (pbe != null && serviceName != null) {			
			BusinessService businessService = newBussinessService(serviceName, description);		
			pbe.be_publishBusinessService(
					businessService, modelType, accessPointType, accessPointURLs, tModelKeys);
		}
	}
	
	/**
	 * Delete tModels registered in UDDI that are associated with a service.
	 * 
	 * @param serviceName			Name of service as key search string
	 * @throws Exception
	 */
	public void deleteServiceRelatedTModels(String businessKey, String serviceName) throws Exception {
		// A null or empty name does nothing.
		if (serviceName != null && serviceName.length() > 0) {
			String[] services = new String[1];
			services[0] = serviceName;
			deleteServiceRelatedTModels(businessKey, services);
		}
	}
	
	/**
	 * Delete tModels registered in UDDI that are associated with services.
	 * 
	 * @param serviceNames			Names of services as key search strings
	 * @throws Exception
	 */
	public void deleteServiceRelatedTModels(String businessKey, String[] serviceNames) throws Exception {
		PublishedBusinessEntity pbe = getBusinessEntitity(businessKey);
		if (pbe != null) {
			pbe.be_deleteServiceRelatedTModels(serviceNames);
		}
	}
	
	/**
	 * Does nothing when the business was never added to this publishing registry.
	 */
	public void deleteServiceWithSameName(String businessKey, Vector businessServices) throws Exception {
		PublishedBusinessEntity pbe = getBusinessEntitity(businessKey);
		if (pbe != null)
			pbe.be_deleteExistingServicesWithSameName(businessServices);
	}
	
	//delete_tModel
	void deleteTModels(String[] tModelNames) throws Exception {		
		// Only tModels found by name and owned by this clerk are deleted; tModels of other
		// publishers with the same name are left in place.
		if (tModelNames == null || tModelNames.length <= 0)
			return;
		Vector tModelKeys = getTModelKeys(tModelNames);
		if (tModelKeys == null || tModelKeys.size() <= 0)
			return;
		// Full details are fetched because find results carry no authorized name, and that name is
		// needed for the owner check.
		TModelDetail tModelDetails = m_uddiProxy.get_tModelDetail(tModelKeys);
		if (tModelDetails != null) {
			Vector tModels = tModelDetails.getTModelVector();			
			Object obj = null;
			TModel tModel = null;
			Vector ttModelKeys = new Vector();
			for(int i = 0; i < tModels.size(); i++) {
				obj = tModels.get(i);
				if  (obj == null || !(obj instanceof TModel)) 
					continue;
				tModel = (TModel)obj;
				if(isAuthorized(tModel.getAuthorizedName()))
					ttModelKeys.add(tModel.getTModelKey());
			}
			if (ttModelKeys != null && ttModelKeys.size() > 0) {
				m_uddiProxy.delete_tModel(m_authInfo, ttModelKeys);
			}
		}
		return;
	}
	
	//save_tModel
	void publishTModel(Vector tModels) throws Exception {
		if (m_uddiProxy == null 
			|| tModels == null
			|| tModels.size() <= 0)
			return;
		// publishTModel(Vector) and publishTModels do the same save and caching; only
		// publishTModels gives the reply back to the caller.
		TModelDetail tModelDetail = 
			m_uddiProxy.save_tModel(m_authInfo, tModels);
		if (tModelDetail != null) {
			Vector tModelVector = tModelDetail.getTModelVector();
			if (tModelVector == null || tModelVector.size() <= 0) 
				return;
			// Each save is appended, so the same tModel saved twice shows up twice in the
			// published list.
			m_publishedTModels.addAll(tModelVector);
			
			Object obj = null;
			TModel tModel = null;
			for (int i = 0; i < tModelVector.size(); i++) {
				obj = tModelVector.get(i);
				if (obj == null || !(obj instanceof TModel)) continue;
				tModel = (TModel)obj;
				// The name cache keeps the last tModel saved under a name; tModels without a name
				// go only into the published list.
				if (tModel.getName() != null)
					m_tModels.put(tModel.getName(), tModel);
			}
		}
	}
	
	//save_tModel
	/**
	 * Helper function that publishes a WSDL tModel.
	 * 
	 * @param name			tModel name
	 * @param description	tModel description
	 * @param WSDLURL		Hyperlink of the WSDL file
	 * @return				key of the published tModel
	 * @throws Exception
	 */
	public String publishTModel(String name, String description, String WSDLURL) throws Exception {
		
		TModel tModel = newWSDLTModel(name, description, WSDLURL);
		if (tModel == null)
			return null;
		Vector tModels = new Vector();
		tModels.add(tModel);
		tModels = publishTModels(tModels);
		// A key is returned only when the registry gives back exactly one tModel for the one sent.
		if (tModels != null && tModels.size() == 1) {
			Object obj = tModels.get(0);
			if (obj == null || !(obj instanceof  TModel))
				return null;
			tModel = (TModel)obj;
			return tModel.getTModelKey();
		}
		return null;
	}
	
	//save_tModel
	Vector publishTModels(Vector tModels) throws Exception {
		if (m_uddiProxy == null 
			|| tModels == null
			|| tModels.size() <= 0)
			return null;
		TModelDetail tModelDetail = 
			m_uddiProxy.save_tModel(m_authInfo, tModels);
		if (tModelDetail != null) {
			Vector tModelVector = tModelDetail.getTModelVector();
			if (tModelVector == null || tModelVector.size() <= 0) 
				return tModelVector;
			m_publishedTModels.addAll(tModelVector);
			
			Object obj = null;
			TModel tModel = null;
			for (int i = 0; i < tModelVector.size(); i++) {
				obj = tModelVector.get(i);
				if (obj == null || !(obj instanceof TModel)) continue;
				tModel = (TModel)obj;
				if (tModel.getName() != null)
					m_tModels.put(tModel.getName(), tModel);
			}
			return tModelVector;
		}
		return null;
	}
	
	Vector getPublishedTModel() {
		return m_publishedTModels;
	}
	
	/**
	 * Retruns a tModel object from a cache of published tModels.
	 * 
	 * @param tModelName	name of the tModel
	 * @return				the cached tModel, or null
	 */
	TModel getTModel(String tModelName) {
		if (tModelName != null)
			return (TModel)m_tModels.get(tModelName);
		return null;
	}
	
	/**
	 * Retruns a tModel key from the cache of published tModels, or
	 * from the first tModel found in the registry under that name.
	 * 
	 * @param tModelName	name of the tModel
	 * @return				the tModel key, or null
	 */
	String getTModelKey(String tModelName) throws Exception {
		String key = null;
		if (tModelName == null)
			return key;
		// The cache is tried first; a registry lookup happens only on a miss, and then only the
		// first of the matches (at most one is asked for) is used, with no owner check.
		TModel tModel = getTModel(tModelName);
		if (tModel != null)
			return tModel.getTModelKey();
		FindQualifiers findQualifiers = new FindQualifiers();
		Vector findQualifiersVector = new Vector();
		findQualifiersVector.add(new FindQualifier("caseSensitiveMatch"));
		findQualifiers.setFindQualifierVector(findQualifiersVector);
		TModelList tModelList = null;
		TModelInfos tModelInfos = null;
		TModelInfo tModelInfo = null;
		String tModelKey = null;
		// The result is not added to the cache, so each miss asks the registry again.
		tModelList = m_uddiProxy.find_tModel(tModelName, null, null, findQualifiers, 1);
		if (tModelList != null) {
			tModelInfos = tModelList.getTModelInfos();
			if (tModelInfos != null && tModelInfos.size() > 0)
				tModelInfo = tModelInfos.get(0);
			if (tModelInfo != null)
				tModelKey = tModelInfo.getTModelKey(); 
		}	
		return tModelKey;
	}
	
	/**
	 * Retruns the keys of all tModels found in the registry under the given names.
	 * 
	 * @param tModelNames	names of the tModels
	 * @return				a Vector of tModel keys, or null if none found
	 */
	Vector getTModelKeys(String[] tModelNames) throws Exception {
		if (tModelNames == null)
			return null;
		Vector tModelKeysVector = new Vector();
		FindQualifiers findQualifiers = new FindQualifiers();
		Vector findQualifiersVector = new Vector();
		findQualifiersVector.add(new FindQualifier("caseSensitiveMatch"));
		findQualifiers.setFindQualifierVector(findQualifiersVector);
		TModelList tModelList = null;
		TModelInfos tModelInfos = null;
		TModelInfo tModelInfo = null;
		String tModelKey = null;
		for (int i = 0; i < tModelNames.length ; i++) {
			if (tModelNames[i] == null) continue;
			// Up to 100 matches per name are taken, and keys of every publisher are kept;
			// deleteTModels applies the owner check later.
			tModelList = m_uddiProxy.find_tModel(tModelNames[i], null, null, findQualifiers, 100);
			if (tModelList != null) {
				tModelInfos = tModelList.getTModelInfos();
				if (tModelInfos != null && tModelInfos.size() > 0) {
					for (int j = 0; j < tModelInfos.size(); j++) {
						tModelInfo = tModelInfos.get(j);
						if (tModelInfo != null) {
							tModelKey = tModelInfo.getTModelKey();
							if (tModelKey != null && tModelKey.length() > 0)
								tModelKeysVector.add(tModelKey);
						}					
					}
				}			
			}
		}
		// An empty result is turned into null so callers test one case.
		if (tModelKeysVector.size() > 0)
			return tModelKeysVector;
		return null;
	}
	
	/**
	 * PublishedBussinessEntity provides means for publishing 
	 * business services under a business entity of the registry.
	 * 
	 * A business entity without a key is saved into the registry when
	 * the PublishedBusinessEntity is constructed; one with a key is
	 * used as it is.
	 */
	class PublishedBusinessEntity {
		WSUDDIPublishingRegistry m_publishingRegistry = null;
		WSUDDIRegistry m_registry = null;
		UDDIProxy m_uddiProxy = null;
		String m_authInfo = null;
		String m_name = null;
		BusinessEntity m_businessEntity = null;
		String m_key = null;
		
		/**
		 * Constructor. Create a PublishedBusinessEntity of 
		 * UDDI registry. 
		 * 
		 * @param publishingRegistry	publishing registry that holds this object
		 * @param businessEntity	Your new business
		 */
		PublishedBusinessEntity(
			WSUDDIPublishingRegistry publishingRegistry,
			BusinessEntity businessEntity) throws Exception {		
			m_publishingRegistry = publishingRegistry;
			if (m_publishingRegistry != null)
				m_registry = m_publishingRegistry.m_registry;
			if (m_registry != null) {
				m_uddiProxy = m_registry.getUDDIProxy();
				m_authInfo = m_registry.getAuthInfoString();
				if(businessEntity != null) {				
					String key = businessEntity.getBusinessKey();
					// A null key is stored back as an empty one, so the entity always carries a
					// non-null key after this.
					if (key == null) {
						//a missing key is treated as an empty one.
						key = new String("");
						businessEntity.setBusinessKey(key);
					}					
					// An empty key triggers save_business; when it fails or returns nothing,
					// m_businessEntity, m_name and m_key stay null.
					if(key.length() == 0) 
						m_businessEntity = be_publishBusinessEntity(businessEntity);						
					else 
						m_businessEntity = businessEntity;														
					if (m_businessEntity != null) {
						m_name = m_businessEntity.getDefaultNameString();
						m_key = m_businessEntity.getBusinessKey();
					}
				}
			}
		}
		
		// save_business
		BusinessEntity be_publishBusinessEntity(BusinessEntity businessEntity) throws Exception {
			Object obj = null;
			String key = null;
			BusinessEntity be = null;
			if (m_uddiProxy != null) {
					if (businessEntity != null) {
						Vector businessEntities = new Vector();
						businessEntities.add(businessEntity);
						// Only the first entity of the reply is used, which matches the single
						// entity sent.
						BusinessDetail businessDetail = 
							m_uddiProxy.save_business(m_authInfo, businessEntities);
						if (businessDetail != null) {						
							Vector bes = businessDetail.getBusinessEntityVector();
							if (bes != null && bes.size() > 0) {
								obj = bes.get(0);
								if (obj != null && obj instanceof BusinessEntity) {							
									return (BusinessEntity)obj;
								}
							}
						}
					}
			}						 
			return null;		
		}
		
		BusinessEntity be_getBusinessEntity() {
			return m_businessEntity;
		}
		
		String be_getName() {
			return m_name;
		}
		
		String be_getKey() {
			return m_key;
		}
		
		/**
		 * Helper-method, find existing services that matches name with
		 * *exact* match.
		 * 
		 * @param businessService	Service whose name is searched
		 * @return					the service keys of the matching services
		 */
		Vector be_findExistingServiceKeysByName(BusinessService businessService) throws Exception {
			String name = businessService.getDefaultNameString();					
			if (name == null)
				return null;
			BusinessServices services = m_businessEntity.getBusinessServices();
			if (services == null)
				return null;	
			String aName = null;
			Object obj = null;
			BusinessService s = null;
			Vector matchedServices = new Vector();
			Vector allServices = services.getBusinessServiceVector();
			if (allServices != null && allServices.size() > 0) {
				for(int i = 0; i < allServices.size(); i++) {
					obj = allServices.get(i);
					if (obj != null && obj instanceof BusinessService) {
						s = (BusinessService)obj;
						aName = s.getDefaultNameString();
						if (aName != null) {
							// Names must match exactly, case included.
							if (aName.compareTo(name) == 0) {
								matchedServices.add(s.getServiceKey());
							}
						}
					}
				}
				if(matchedServices.size() > 0)
					return matchedServices;
			}
			return null;
		}
		
		/**
		 * Helper-method, find existing services that matches name with
		 * *exact* match.
		 * 
		 * @param businessServiceVector	Services whose names are searched
		 * @return					the service keys of the matching services
		 */
		Vector be_findExistingServiceKeysByName(Vector businessServiceVector) throws Exception {
			if (businessServiceVector == null || businessServiceVector.size() == 0)
				return null;
			Object obj = null;
			Vector bkeys = null;
			Vector all = new Vector();
			for (int i = 0; i < businessServiceVector.size(); i++) {
				obj = businessServiceVector.get(i);
				if (obj == null || !(obj instanceof BusinessService)) continue;
				// Keys are appended per input service, so two inputs with the same name give each
				// matching key twice.
				bkeys = be_findExistingServiceKeysByName((BusinessService)obj);
				if (bkeys != null && bkeys.size() > 0) {
					all.addAll(bkeys);
				}
			}
			if (all.size() > 0)
				return all;						
			return null;
		}
		
		/**
		 * delete_service using the service key.
		 * 
		 * @param businessServices	Services whose namesakes are deleted.
		 * @throws Exception
		 */
		void be_deleteExistingServicesWithSameName(Vector businessServices) throws Exception {
			Vector keys = be_findExistingServiceKeysByName(businessServices);
			if (keys != null && keys.size() > 0)	
				m_uddiProxy.delete_service(m_authInfo, keys);
		}
		
		/**
		 * save_service.  Existing services with the same name are deleted
		 * and the service is saved without a service key.
		 * @param businessService	A new model of service to save
		 * @throws Exception
		 */
		void be_publishBusinessService(BusinessService businessService) throws Exception {
			// This overload clears the key to null, while the other overloads set it to an empty
			// string.
			Vector businessServices = new Vector();
			businessServices.add(businessService);
			be_deleteExistingServicesWithSameName(businessServices);
			//clean up key.
			if (businessService.getServiceKey() != null)
				businessService.setServiceKey(null);
			//save service		
			m_uddiProxy.save_service(m_authInfo, businessServices);
			return;					
		}
		
		//tmodelInstanceDetails.
		TModelInstanceDetails 
			be_newTModelInstanceDetails(String tModelKey) {
			
			TModelInstanceDetails tModelInstanceDetails = 
				new TModelInstanceDetails();		
			TModelInstanceInfo tModelInstanceInfo = 
				new TModelInstanceInfo(tModelKey);		
			tModelInstanceDetails.add(tModelInstanceInfo);
			return tModelInstanceDetails;
		}
		
		//save_service
		/**
		 * Create a new service and bindingTemplate and register it
		 * with UDDIProxy.
		 * 
		 * Note that there is no way to update an existing service. 
		 * 
		 * @param businessService
		 * @param modelType
		 * @param accessPointType
		 * @param accessPointURLs
		 * @param tModelKeys
		 * @throws Exception
		 */
		void be_publishBusinessService(
			BusinessService businessService, 
			String[] modelType,
			String[] accessPointType,
			String[] accessPointURLs,
			String[] tModelKeys) throws Exception {
			// A binding is built per index, so modelType and accessPointURLs must line up one to
			// one; accessPointType may be shorter, and tModelKeys is read at every index whose
			// model type and URL are both non-null.
			if (	businessService == null
					|| modelType == null
					|| accessPointURLs == null
					|| modelType.length != accessPointURLs.length) 
				throw new VWException("filenet.ws.api.uddi.invalidParameters", "Invalid parameters");					
			Vector businessServices = new Vector();
			//delete existing service, if any.
			businessServices.add(businessService);
			// Namesakes are found in the business entity held in memory, not by asking the
			// registry, so services saved since that entity was read are not deleted and can end
			// up as duplicates.
			be_deleteExistingServicesWithSameName(businessServices);
											
			//save service. change service back to original form
				businessService.setServiceKey("");
				businessService.setBusinessKey(m_key);					
				//process binding Template and tModel keys.
				BindingTemplates bindingTemplates = null;
				BindingTemplate bt = null;
				String bai = null;
				TModelInstanceDetails tModelInstanceDetails = null;
				bindingTemplates = new BindingTemplates();
				// Indexes where the model type or the URL is null are skipped, so the number of
				// binding templates can be lower than modelType.length.
				for(int i = 0; i < modelType.length; i++) {
					bai = modelType[i];
					if (modelType[i] == null || accessPointURLs[i] == null) continue;
					// tModelKeys must be at least as long as modelType at every index that is not
					// skipped, or the index read fails.
					tModelInstanceDetails = be_newTModelInstanceDetails(tModelKeys[i]);
					//create binding Template
					bt = new BindingTemplate("", tModelInstanceDetails, 
						new AccessPoint(accessPointURLs[i], "http"));
					// The description is optional per binding; the bounds check lets
					// accessPointType be shorter than the other arrays.
					if (accessPointType != null && i < accessPointType.length && accessPointType[i] != null)
						bt.setDefaultDescriptionString(accessPointType[i]);				
					bindingTemplates.add(bt);
				}
				// Add the binding templates to the service
				businessService.setBindingTemplates(bindingTemplates);
		
				System.out.println("Save service");
				// add or update the business service within the UDDI registry.
				m_uddiProxy.save_service(m_authInfo, businessServices);
				System.out.println("Save service Done!");
				return;
		}
			
		//save_service
		void be_publishBusinessService(Vector businessServices) throws Exception {	
			// All namesakes are deleted before any service is saved; if the save then fails, the
			// old services are already gone.
			be_deleteExistingServicesWithSameName(businessServices);		
			Object obj = null;
			BusinessService s = null;		
			for (int i = 0; i < businessServices.size(); i++) {
				obj = businessServices.get(i);
				if (obj != null && obj instanceof BusinessService) {
					s = (BusinessService)obj;
					// Every service is saved as new under this business.
					s.setServiceKey("");
					s.setBusinessKey(m_key);
				}
			}
			m_uddiProxy.save_service(m_authInfo, businessServices);
		}
			
		//save_binding
		void be_publishBindingTemplate(
			String serviceKey,
			String[] modelType,
			String[] accessPointURLs) throws VWException {
				// Only the arguments are checked; no binding is saved here.
				if (modelType == null
					|| accessPointURLs == null
					|| modelType.length != accessPointURLs.length) 
					throw new VWException("filenet.ws.api.uddi.invalidParameters", "Invalid parameters");
		}
		
		/**
		 * Helper-method, find all services that has the same name.
		 * The single parameter version
		 * 
		 * @param businessService
		 * @return					a Vector of services
		 */
		Vector be_getServicesWithSameName(BusinessService businessService) throws Exception {
			if (businessService == null)
				return null;
			String name = businessService.getDefaultNameString();
			if (name == null)
				return null;
			return be_getServicesWithSameName(name);
		}
		
		/**
		 * Helper-method, find existing services that matches name with
		 * *exact* match.
		 * 
		 * @param name		Name of the service
		 * @return			a Vector of the matching services
		 */
		Vector be_getServicesWithSameName(String name) throws Exception {
			if (name == null)
				return null;
			BusinessServices services = m_businessEntity.getBusinessServices();
			if (services == null)
				return null;	
			String aName = null;
			Object obj = null;
			BusinessService s = null;
			Vector matchedServices = new Vector();
			Vector allServices = services.getBusinessServiceVector();
			if (allServices != null && allServices.size() > 0) {
				for(int i = 0; i < allServices.size(); i++) {
					obj = allServices.get(i);
					if (obj != null && obj instanceof BusinessService) {
						s = (BusinessService)obj;
						aName = s.getDefaultNameString();
						if (aName != null) {
							if(aName.compareTo(name) == 0) {								
								matchedServices.add(s);
							}
						}
					}
				}
				if(matchedServices.size() > 0)
					return matchedServices;
			}
			return null;
		}
			
		/**
		 * Helper-method, find all services that has the same name.
		 * A Vector of services parameter version.
		 * 
		 * @param serviceVector
		 * @return					a Vector of services
		 */
		Vector be_getServicesWithSameName(Vector serviceVector) throws Exception {
			if (serviceVector == null || serviceVector.size() == 0)
				return null;
			Object obj = null;
			Vector services = null;
			Vector all = new Vector();
			BusinessService s = null;
			for (int i = 0; i < serviceVector.size(); i++) {
				obj = serviceVector.get(i);
				if (obj == null || !(obj instanceof BusinessService)) continue;
				s = (BusinessService)obj;
				services = be_getServicesWithSameName(s);
				if (services != null && services.size() > 0)
					all.addAll(services);
			}
			if (all != null && all.size() > 0)
				return all;
			return null;
		}		
		
		/**
		 * Helper-method, find all services that has the same name
		 * as the names provided by the String array parameter. 
		 * 
		 * @param serviceNames
		 * @throws Exception
		 */
		Vector be_getServicesWithSameName(String[] serviceNames) throws Exception {
			if (serviceNames == null || serviceNames.length == 0)
				return null;
			Vector services = null;
			Vector all = new Vector();
			for(int i = 0; i < serviceNames.length; i++) {
				if (serviceNames[i] == null) continue;
				services = be_getServicesWithSameName(serviceNames[i]);
				if (services != null && services.size() > 0)
					all.addAll(services);
			}			
			if (all != null && all.size() > 0)
				return all;
			return null;						
		}
		
		/**
		 * get all tModelKeys from all business service
		 * if there is no tModelKeys, null value is returned
		 * 
		 * @param services	A lsit of services to inspect
		 * @return			A list of tModel Keys
		 * @throws Exception
		 */
		Vector be_getTModelKeysFromServices(Vector services) throws Exception {
			// The services passed in are replaced by the cached services of this business that
			// share their names, so only the names of the argument matter here.
			services = be_getServicesWithSameName(services);
			if(services == null || services.size() == 0)
				return null;
			BusinessService bs = null;
			Vector tModelKeysVector = new Vector();
			String tModelKey = null;
			
			BindingTemplates bindingTemplates = null;
			BindingTemplate bindingTemplate = null;
			Vector bindingTemplateVector = null;
			TModelInstanceDetails tModelDetails = null;
			
			TModelInstanceInfo tModelInstanceInfo = null;
			Vector tModelInfoVector = null;
			
			// for each service...
			for(int i = 0; i < services.size(); i++) {
				Object obj = services.get(i);
				if (obj == null || !(obj instanceof BusinessService)) 
					continue;
				bs = (BusinessService)obj;
				bindingTemplates = bs.getBindingTemplates();
				if(bindingTemplates == null) continue;
				bindingTemplateVector =	bindingTemplates.getBindingTemplateVector();
				if (bindingTemplateVector == null || bindingTemplateVector.size() == 0) continue;
				
				//loop through all the templates...
				for (int j = 0; j < bindingTemplateVector.size(); j++) {
					obj = bindingTemplateVector.get(j);
					if (obj == null || !(obj instanceof BindingTemplate)) 
						continue;
					bindingTemplate = (BindingTemplate)obj;
					tModelDetails = bindingTemplate.getTModelInstanceDetails();
					if (tModelDetails == null) continue;
					tModelInfoVector = tModelDetails.getTModelInstanceInfoVector();
					if (tModelInfoVector == null || tModelInfoVector.size() == 0)
						continue;
				
					//loop through tModelKeys of an binding Template
					for (int k = 0; k < tModelInfoVector.size(); k++) {
						obj = tModelInfoVector.get(k);
						if (obj == null || !(obj instanceof TModelInstanceInfo)) continue;
						tModelInstanceInfo = (TModelInstanceInfo)obj;		
						tModelKey = tModelInstanceInfo.getTModelKey();		
						if (tModelKey != null && tModelKey.length() > 0)
							tModelKeysVector.add(tModelKey);										
					}
				}									
			}
			if (tModelKeysVector.size() > 0)
				return tModelKeysVector;
			return null;
		}
		
		//delete tModels
		/**
		 * Delete the tModels associated with the services of the same names.  
		 * 
		 * @param services
		 * @throws Exception
		 */
		void be_deleteServiceRelatedTModels(Vector services) throws Exception {
			// The name lookup runs here and again inside be_getTModelKeysFromServices; because
			// each pass matches names against the same cache, the result is the same as one pass.
			services = be_getServicesWithSameName(services);
			Vector tModelKeysVector = be_getTModelKeysFromServices(services);
			if (tModelKeysVector != null && tModelKeysVector.size() > 0) {
				m_uddiProxy.delete_tModel(m_authInfo, tModelKeysVector);			
			}
		}
		
		//delete tModels
		/**
		 * Delete the tModels associated with the services of the given names.  
		 * 
		 * @param serviceNames
		 * @throws Exception
		 */
		void be_deleteServiceRelatedTModels(String[] serviceNames) throws Exception {
			Vector services = be_getServicesWithSameName(serviceNames);
			if (services == null || services.size() == 0)
				return;
			// The services are looked up by name a second time inside
			// be_getTModelKeysFromServices; duplicate services in the list give duplicate keys,
			// and these are passed to delete_tModel unchanged.
			Vector tModelKeysVector = be_getTModelKeysFromServices(services);
			if (tModelKeysVector != null && tModelKeysVector.size() > 0) {
				m_uddiProxy.delete_tModel(m_authInfo, tModelKeysVector);			
			}
		}
	}
}

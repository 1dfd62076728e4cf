package filenet.ws.api.uddi;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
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
 * The following calls should be made in the right order if you want to
 * publish a totally new Web service. Different steps will be taken
 * if existing accounts, tModels and business services are in the registries.
 * 1. publishBusinessEntity. If an account is in registry, no action is taken. The account is preserved.
 * 2. publishTModel. If a tModel is in registry, it is deleted and replaced.
 * 3. publishBusinessService. If any of the services under the account has the same name,
 *    those services are deleted and replaced by the new service.
 */
public class WSUDDIPublish 
{
	static protected Logger logger = Logger.getLogger( "filenet.ws.api.uddi" );
	static final protected String m_className = "WSUDDIPublish";
    
    // The list of registries that the publisher publish to or get publishing information from
    private PublishingRegistry[] m_publishingRegistries = null;
    private Vector m_publishignRegistyVector = null;
    
    /**
     * Constructor.
     */
    public WSUDDIPublish()
    {
    }
    
    /**
     * Constructor.
     */
    public WSUDDIPublish( WSUDDIRegistry[] registries )
    throws Exception
    {
    	addRegistries( registries );
    }
    
    /**
     * Add a registry for publishing.
     */
    public void addRegistry( WSUDDIRegistry registry )
    throws Exception
    {
    	if ( registry == null)
    		return;
    	
    	if ( m_publishignRegistyVector == null)
    		m_publishignRegistyVector = new Vector();
    	
    	m_publishignRegistyVector.add( new PublishingRegistry( registry ) );
    	
    	// The array is rebuilt from the vector after every add, so the fan-out loops always see
    	// every registry added so far.
    	if ( m_publishignRegistyVector.size() > 0)
    	{
    		m_publishingRegistries = new PublishingRegistry[m_publishignRegistyVector.size()];
    	    m_publishignRegistyVector.toArray( m_publishingRegistries );
    	}
    }
    
    /**
     * Add registries for publishing.
     */
    public void addRegistries( WSUDDIRegistry[] registries )
    throws Exception
    {
    	if ( registries == null)
    		return;
    	
    	if ( m_publishignRegistyVector == null)
    		m_publishignRegistyVector = new Vector();
    	
    	for ( int i = 0; i < registries.length; ++i)
    	{
    		if ( registries[i] != null)
    			m_publishignRegistyVector.add( new PublishingRegistry( registries[i] ) );
    	}
    	
    	// If no non-null registry was ever added, the array stays null.
    	if ( m_publishignRegistyVector.size() > 0)
    	{
    		m_publishingRegistries = new PublishingRegistry[m_publishignRegistyVector.size()];
    	    m_publishignRegistyVector.toArray( m_publishingRegistries );
    	}
    }
    
    /**
     * Create and populate BusinessEntity.
     */
    public BusinessEntity newBussinessEntity(String name, String description)
    {
    	// The empty business key marks a new entity so that the registry assigns the key on save.
    	BusinessEntity businessEntity = new BusinessEntity( "", name );
    	businessEntity.setDefaultDescriptionString( description );
    	return businessEntity;
    }
    
    /**
     * Create and populate a BusinessService.
     */
    public BusinessService newBussinessService(String name, String description)
    {
    	BusinessService businessService = new BusinessService();
    	// The service name is given the "EN" language tag; name matching elsewhere uses only the
    	// default name string.
    	businessService.setDefaultNameString( name, "EN" );
    	businessService.setDefaultDescriptionString( description );
    	return businessService;
    }
    
    /**
     * This is a helper API for the convenience of popular case where a service with single binding template
     * and single port type is published. If this case is true you can use this API to save the trouble of
     * creating BusinessService and BindingTemplate objects.
     * 
     * If the same name of the service exists in any of the accounts in the registry, the old services
     * are deleted and the new one replaced the old ones.
     */
    public void publishBussinessService(String name, String description,
    		String[] portTypes, 
    		String[] bindingDescriptions,
    		String[] accessPoints)
    throws Exception
    {
    	BusinessService service = newBussinessService( name, description);
    	
    	Object obj = null;
    	Exception exception = null;
    	
    	// m_publishingRegistries stays null until a non-null registry is added, so every fan-out
    	// method throws NullPointerException on an empty publisher.
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
        		if ( m_publishingRegistries[i] == null)
        			continue;
        		
        		// The same BusinessService object goes to every registry and entity and is changed
        		// by each, so later registries see the previous key and binding values.
        		m_publishingRegistries[i].reg_publishBusinessService( service, 
        				portTypes, 
        				bindingDescriptions, 
        				accessPoints);
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }
    
    /**
     * Delete TModels by name to all the registries.
     */
    public void deleteTModels(String[] names)
    throws Exception
    {
    	Object obj = null;
    	Exception exception = null;
    	
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] == null)
        			continue;
    			m_publishingRegistries[i].reg_deleteTModels( names );
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }

    /**
     * Publish a single tModel to the registry.
     */
    public void publishTModel(String name, String description, String wsdlURL)
    throws Exception
	{
    	String[] names = new String[1];
		String[] descriptions = new String[1];
		String[] wsdlURLs = new String[1];
		
		names[0] = name;
		descriptions[0] = description;
		wsdlURLs[0] = wsdlURL;
		
		publishTModels(names, descriptions, wsdlURLs);
	}
    
    /**
     * Publish multiple tModels to the registry.
     * The publish mechanism is that you provide the TModels to the registry
     * and ask the registry to store the TModels. Existing tModels with identical
     * names are deleted from the registry before the new ones are stored.
     * There is no version control in the registry. 
     * @param names TModel names.
     * @param descriptions TModel descriptions.
     * @param wsdlURLs WSDL URLs.
     */
    public void publishTModels(String[] names, String[] descriptions, String[] wsdlURLs)
    throws Exception
    {
    	String m_method = "publishTModels";
    	
    	// Names and URLs must be non-null and of equal length, or nothing is deleted or published.
    	if ( (names == null) || (wsdlURLs == null) || (names.length != wsdlURLs.length) )
    		return;
    	
    	// Existing tModels with these names are deleted from every registry before the new ones
    	// are saved.
    	deleteTModels( names );
    	
    	String name = null;
    	String description = null;
    	String wsdlURL = null;
    	
    	Vector tModelVector = new Vector();
    	for ( int i = 0; i < names.length; ++i)
    	{
    		name = names[i];
    		wsdlURL = wsdlURLs[i];
    		
    		// descriptions may be shorter than names; missing entries become null. A null
    		// descriptions array gives null for every entry.
    		if ( (descriptions != null) && (i < descriptions.length) )
    			description = descriptions[i];
    		else
    			description = null;
    		
    		tModelVector.add( newWSDLTModel( name, description, wsdlURL) );
    	}
    	
    	Object obj = null;
    	Exception exception = null;
    	
    	// Every registry is tried even after a failure. Only the last exception is rethrown once
    	// the loop ends, so an earlier error is lost.
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] != null)
    				m_publishingRegistries[i].reg_publishTModel( tModelVector );
    		}
    		catch (Exception ex)
    		{
    			// m_publishingRegistries[i] is null-checked inside the try, so this log line is
    			// reached only for a non-null entry.
    			logger.finest( m_className, m_method
    					, "Failed to publish tModels to " + m_publishingRegistries[i].m_registry.getName() );
    			exception = ex;
    			logger.throwing( m_className, m_method, ex );
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }

    /**
     * Publish a BusinessEntity to the registry. 
     * If a business entity with the same name can be found in the registry,
     * no action is taken. 
     */
    public void publishBusinessEntity(BusinessEntity businessEntity)
    throws Exception
    {
    	Object obj = null;
    	Exception exception = null;
    	
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] == null)
        			continue;
    			m_publishingRegistries[i].reg_publishBusinessEntity( businessEntity );
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }
    
    /**
     * Delete services with the same name from all the registies.
     */
    public void deleteServicesWithSameName( Vector serviceVector )
    throws Exception
    {
    	Object obj = null;
    	Exception exception = null;
    	
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] == null)
        			continue;
    			m_publishingRegistries[i].reg_deleteServiceWithSameName( serviceVector );
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }
    
    /**
     * Publish the BusinessService to all the registries.
     * If an existing service has the same name, that service
     * is deleted before the new service is dumped to the registry.
     */
    public void publishBusinessService( Vector serviceVector )
    throws Exception
    {
    	Object obj = null;
    	Exception exception = null;
    	
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] == null)
        			continue;
    			m_publishingRegistries[i].reg_publishBusinessService( serviceVector );
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }
    
    /**
     * Delete service related tModels from all the registries.
     * A tModel is considered to be service related if it is referenced
     * by binding templates in a service.
     * @param serviceVector A list of existing services. For each service, the owner of the service
     * is the current account owner since it is registry mechanism that each account can
     * only have its own services.
     */
    public void deleteServiceRelatedTModels( Vector serviceVector )
    throws Exception
    {
    	Object obj = null;
    	Exception exception = null;
    	
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] == null)
        			continue;
    			m_publishingRegistries[i].reg_deleteServiceRelatedTModels( serviceVector );
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }
    
    /**
     * Delete service related tModels from all the registries.
     * @param serviceName The name of the service whose tmodels need to be deleted.
     */
    public void deleteServiceRelatedTModels( String serviceName )
    throws Exception
    {
    	String[] serviceNames = new String[1];
    	serviceNames[0] = serviceName;
    	deleteServiceRelatedTModels( serviceNames );
    }
    
    /**
     * Delete the tModels referenced by the services with the given names
     * from all the registries.
     */
    public void deleteServiceRelatedTModels( String[] serviceNames )
    throws Exception
    {
    	Object obj = null;
    	Exception exception = null;
    	
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] == null)
        			continue;
    			m_publishingRegistries[i].reg_deleteServiceRelatedTModels( serviceNames );
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }
    
    /**
     * Helper functions to generate WSDL based tModel instance.
     */
    public TModel newWSDLTModel( String name, String description, String WSDLURL)
    {
    	TModel tModel = new TModel();
    	
    	tModel.setName( name );
    	tModel.setDefaultDescriptionString( description );
    	
    	OverviewDoc overviewDoc = new OverviewDoc();
    	overviewDoc.setOverviewURL( WSDLURL );
    	overviewDoc.setDefaultDescriptionString( "WSDL link" );
    	
    	Vector descriptionVector = overviewDoc.getDescriptionVector();
    	Object obj = null;
    	Description descrip = null;
    	
    	// The loop only casts the description entries; its result is not used.
    	for ( int i = 0; i < descriptionVector.size(); ++i)
    	{
    		obj = descriptionVector.get( i );
    		if ( (obj == null) || !(obj instanceof Description) )
    			continue;
    		
    		descrip = (Description)obj;
    	}
    	
    	tModel.setOverviewDoc( overviewDoc );
    	
    	// set key to an empty string to indicate this is a fresh tModel
    	// the key can also be unspecified
    	tModel.setTModelKey("");
    	
    	// This classification tags the tModel as a WSDL specification in the uddi-org:types
    	// taxonomy.
    	KeyedReference keyedReference = new KeyedReference("uddi-org:types", "wsdlSpec", "UUID:C1ACF26D-9672-4404-9D70-39B756E62AB4");
    	CategoryBag catBag = new CategoryBag();
    	catBag.add( keyedReference );
    	tModel.setCategoryBag( catBag );
    	
    	return tModel;
    }
    
    public void publishBindingTemplate( String[] portTypes, String[] accessPointURL)
    {
    }
    
    /**
     * Publish tModels.
     */
    public void publishTModel(Vector tModelVector)
    throws Exception
    {
    	Object obj = null;
    	Exception exception = null;
    	
    	for ( int i = 0; i < tModelVector.size(); ++i)
    	{
    		obj = tModelVector.get(i);
    		if ( (obj == null) || !(obj instanceof TModel))
    			continue;
    		
    		((TModel)obj).setTModelKey( "" );
    	}
    	
    	for ( int i = 0; i < m_publishingRegistries.length; ++i)
    	{
    		try
    		{
    			if ( m_publishingRegistries[i] == null)
        			continue;
    			m_publishingRegistries[i].reg_publishTModel( tModelVector );
    		}
    		catch (Exception ex)
    		{
    			exception = ex;
    		}
    	}
    	
    	if ( exception != null)
    		throw exception;
    }
    
    /**
     * This class is an abstraction of UDDI for Web Service
     * publishing.
     */
    class PublishingRegistry
    {
    	WSUDDIRegistry m_registry = null;
    	UDDIProxy m_uddiProxy = null;
    	String m_username = null;
    	
    	String m_authInfo = null;
    	
    	// the key of the table is the business key.
    	Hashtable m_businessEntities = new Hashtable();
    	Vector m_publishedTModels = new Vector();
    	Hashtable m_tModels = new Hashtable();
    	
    	/**
    	 * Constructor. The robust programming practice is that I should throw exceptions
    	 * on invalid parameters. But in order to save calling thread from the trouble, I have to avoid
    	 * throwing exceptions in this case.
    	 */
    	public PublishingRegistry( WSUDDIRegistry registry )
    	{
    		m_registry = registry;
    		
    		if ( m_registry != null)
    		{
    			m_uddiProxy = m_registry.getUDDIProxy();
    		    m_authInfo = m_registry.getAuthInfoString();
    		    m_username = m_registry.getUsername();
    		}
    	}
    	
    	/**
    	 * Check if a registry item is authorized by the registry.
    	 * @param name The name of the registry item. For example, business entity, tModel, etc.
    	 */
    	boolean isAuthorized(String name)
    	{
    		// compare names in case sensitive manner
    		return VWStringUtils.compare( name, m_username ) == 0;
    	}
    	
    	/**
    	 * Find the business entities with the given name that are authorized
    	 * to the current user.
    	 */
    	BusinessEntity[] reg_findBusinessByName(String name)
    	throws Exception
    	{
    		WSBusinessEntity[] businesses = m_registry.findBusinessByName( name );
    		String authInfo = m_registry.getAuthInfoString();
    		
    		if ( (businesses == null) || (businesses.length <= 0) )
    			return null;
    		
    		Vector businessVector = new Vector();
    		String username = m_registry.getUsername();
    		
    		BusinessEntity[] businessEntities = null;
    		
    		BusinessEntity business = null;
    		for ( int i = 0; i < businesses.length; ++i)
    		{
    			// The check tests the array rather than the element, so a null element throws
    			// NullPointerException on the next line.
    			if ( businesses == null)
    				continue;
    			
    			business = businesses[i].getBusinessEntity();
    			
    			// Only return the business entities that are authorized to the current user.
    			if ( isAuthorized(business.getAuthorizedName()) )
    			{
    				businessVector.add( business );
    			}
    		}
    		
    		if ( (businessVector != null) && (businessVector.size() > 0) )
    		{
    			businessEntities = new BusinessEntity[businessVector.size()];
    			businessVector.toArray( businessEntities );
    		}
    		
    		// Returns null, not an empty array, when nothing is found or nothing is authorized.
    		return businessEntities;
    	}
    	
    	/**
    	 * Publish a business entity to the registry.
    	 * If a business entity with the same name can be found in the registry,
    	 * no action is taken. 
    	 */
    	void reg_publishBusinessEntity(BusinessEntity businessEntity)
    	throws Exception
    	{
    		if ( (m_uddiProxy == null) || (businessEntity == null) )
    			return;
    		
    		// A null key marks a never-saved entity. It is given an empty key, so the registry
    		// assigns a new one, and the current user as authorized name.
    		String key = businessEntity.getBusinessKey();
    		
    		if ( key == null)
    		{
    			businessEntity.setBusinessKey( "" );
    			businessEntity.setAuthorizedName( m_username );
    		}
    		else if ( key.length() > 0)
    		{
    			// this is a published business
    			if ( m_businessEntities.get(key) != null)
        			return;
    		}
    		
    		// key is empty or the business is not published in the registry
    		BusinessEntity[] businessEntities = reg_findBusinessByName( businessEntity.getDefaultNameString() );
    		if ( (businessEntities != null) && (businessEntities.length > 0) )
    		{
    			key = null;
    			PublishedBusinessEntity business = null;
    			for ( int i = 0; i < businessEntities.length; ++i)
        		{
    				if (businessEntities[i] == null)
    					continue;
    				
    				key = businessEntities[i].getBusinessKey();

    				// Entities already in the table are not wrapped again, which keeps one
    				// PublishedBusinessEntity per key.
    				if ( null == m_businessEntities.get(key) )
    				{
    					business = new PublishedBusinessEntity( this, businessEntities[i] );
    				
    					if ( business != null)
    					{
    						key = business.be_getKey();
    						if ( (key != null) && (key.length() > 0) )
    						{
    							// put the business entity into the table
    							m_businessEntities.put( key, business );
    						}
    					}
    				}
       		    }
    			// When matching accounts exist, none are saved; only the found entities are
    			// tracked, so the given entity is dropped.
    			return;
    		}
    		
    		// No authorized entity with that name exists, so a new one is saved to the registry.
    		PublishedBusinessEntity business = new PublishedBusinessEntity( this, businessEntity );
    		if ( business != null)
    		{
    			key = business.be_getKey();
    			if ( (key != null) && (key.length() > 0) )
    			{
    				// put the business entity into the table
    				m_businessEntities.put( key, business );
    			}
    		}
    	}
    	
    	/**
    	 * Get PublishedBusinessEntity of the registry.
    	 */
    	public Collection reg_getBusinessEntities()
    	{
    		return m_businessEntities.values();
    	}

    	/**
    	 * Publish business service to the register. If another service with the same
    	 * name exists in the registry, all the existing services are deleted and replaced
    	 * by the new service.
    	 */
    	void reg_publishBusinessService(BusinessService service,
    			String[] portTypes, 
    			String[] bindingDescriptions,
    			String[] accessPoints)
    	throws Exception
    	{
    		if ( m_businessEntities == null)
    			return;
    		
    		Collection collection = m_businessEntities.values();
    		
    		if ( (collection == null) || collection.isEmpty() )
    			return;
    		
    		Iterator it = collection.iterator();
    		if ( it == null)
    			return;
    		
    		Object obj = null;
    		PublishedBusinessEntity business = null;
    		while (it.hasNext())
    		{
    			obj = it.next();
    			if ( (obj == null) || !(obj instanceof PublishedBusinessEntity) )
    				continue;
    			
    			business = (PublishedBusinessEntity)obj;
    			business.be_publishBusinessService( service, portTypes, bindingDescriptions, accessPoints );
    		}
    	}
    	
    	/**
    	 * Publish business services to the registry.
    	 * @param serviceVector Each element is a BusinessService.
    	 */
    	void reg_publishBusinessService( Vector serviceVector )
    	throws Exception
    	{
    		if ( m_businessEntities == null)
    			return;
    		
    		Collection collection = m_businessEntities.values();
    		
    		if ( (collection == null) || collection.isEmpty() )
    			return;
    		
    		Iterator it = collection.iterator();
    		if ( it == null)
    			return;
    		
    		Object obj = null;
    		PublishedBusinessEntity business = null;
    		while (it.hasNext())
    		{
    			obj = it.next();
    			if ( (obj == null) || !(obj instanceof PublishedBusinessEntity) )
    				continue;
    			
    			business = (PublishedBusinessEntity)obj;
    			business.be_publishBusinessService( serviceVector );
    		}
    	}
    	
    	/**
    	 * Delete service related tModels from all the registries.
    	 * @param serviceVector A list of existing services.
    	 */
    	void reg_deleteServiceRelatedTModels( Vector serviceVector )
    	throws Exception
    	{
    		if ( m_businessEntities == null)
    			return;
    		
    		Collection collection = m_businessEntities.values();
    		
    		if ( (collection == null) || collection.isEmpty() )
    			return;
    		
    		Iterator it = collection.iterator();
    		if ( it == null)
    			return;
    		
    		Object obj = null;
    		PublishedBusinessEntity business = null;
    		while (it.hasNext())
    		{
    			obj = it.next();
    			if ( (obj == null) || !(obj instanceof PublishedBusinessEntity) )
    				continue;
    			
    			business = (PublishedBusinessEntity)obj;
    			business.be_deleteServiceRelatedTModels( serviceVector );
    		}
    	}
    	
    	/**
    	 * Delete the tModels related to the services with the given names from the registry.
    	 * @param serviceNames The names of the services whose tmodels need to be deleted.
    	 */
    	void reg_deleteServiceRelatedTModels( String[] serviceNames )
    	throws Exception
    	{
    		if ( m_businessEntities == null)
    			return;
    		
    		Collection collection = m_businessEntities.values();
    		
    		if ( (collection == null) || collection.isEmpty() )
    			return;
    		
    		Iterator it = collection.iterator();
    		if ( it == null)
    			return;
    		
    		Object obj = null;
    		PublishedBusinessEntity business = null;
    		while (it.hasNext())
    		{
    			obj = it.next();
    			if ( (obj == null) || !(obj instanceof PublishedBusinessEntity) )
    				continue;
    			
    			business = (PublishedBusinessEntity)obj;
    			business.be_deleteServiceRelatedTModels( serviceNames );
    		}
    	}
    	
    	/**
    	 * Delete existing services with the same name from the registry for all
    	 * the accounts.
    	 */
    	void reg_deleteServiceWithSameName( Vector serviceVector )
        throws Exception
    	{
    		if ( m_businessEntities == null)
    			return;
    		
    		Collection collection = m_businessEntities.values();
    		
    		if ( (collection == null) || collection.isEmpty() )
    			return;
    		
    		Iterator it = collection.iterator();
    		if ( it == null)
    			return;
    		
    		Object obj = null;
    		PublishedBusinessEntity business = null;
    		while (it.hasNext())
    		{
    			obj = it.next();
    			if ( (obj == null) || !(obj instanceof PublishedBusinessEntity) )
    				continue;
    			
    			business = (PublishedBusinessEntity)obj;
    			business.be_deleteExistingServicesWithSameName( serviceVector );
    		}
    	}
    	
       	/**
    	 * Delete a list of tModels from the registry by tModel names.
    	 */
    	void reg_deleteTModels(String[] names)
    	throws Exception
    	{
    		if ( (names == null) || (names.length <= 0) )
    			return;
    		
    		Vector keys = reg_getTModelKeys(names);
    		if ( (keys == null) || (keys.size() <= 0) )
    			return;
    		
    		// Name search gives keys of all owners; the details are fetched so that only tModels
    		// authorized to this user are deleted below.
    		TModelDetail tModelDetail = m_uddiProxy.get_tModelDetail( keys );
    		if ( tModelDetail == null)
    			return;
    		
    		Vector tModels = tModelDetail.getTModelVector();
    		Object obj = null;
    		TModel tModel = null;
    		Vector keyVector = new Vector();
    		for ( int i = 0; i < tModels.size(); ++i)
    		{
    			obj = tModels.get(i);
    			if ( (obj == null) || !(obj instanceof TModel) )
    				continue;
    			
    			tModel = (TModel)obj;
    			// A delete of tModels owned by other accounts would be refused, so those are
    			// filtered out here.
    			if ( isAuthorized(tModel.getAuthorizedName()) )
    				keyVector.add( tModel.getTModelKey() );
    		}
    		
    		if ( (keyVector != null) && (keyVector.size() > 0) )
    			m_uddiProxy.delete_tModel( m_authInfo, keyVector);
    	}
    	
    	/**
    	 * Save tModels to the registry. The existing tModels with the same will be replaced
    	 * by the new ones.
    	 */
    	void reg_publishTModel(Vector tModelVector)
        throws Exception
        {
    		if ( (m_uddiProxy == null) || (tModelVector == null) || (tModelVector.size() <= 0) )
    			return;
    		
    		// The registry returns the stored tModels with their assigned keys. These are cached
    		// so later port type lookups avoid a registry search.
    		TModelDetail tModelDetail = m_uddiProxy.save_tModel( m_authInfo, tModelVector );
    		if (tModelDetail == null)
    			return;
    		
    		Vector tModels = tModelDetail.getTModelVector();
     		if ( (tModels == null) || (tModels.size() <= 0) )
     			return;
     		
     		// this is a list of published tModels
     		m_publishedTModels.addAll( tModels);
     		
     		Object obj = null;
     		TModel tModel = null;
     		for ( int i = 0; i < tModels.size(); ++i)
     		{
     			obj = tModels.get(i);
     			if ( (obj == null) || !(obj instanceof TModel) )
     	     			continue;
     			
                tModel = (TModel)obj;
                
                // On duplicate names, the later tModel replaces the earlier one in the name cache.
                if ( tModel.getName() != null)
                    m_tModels.put(tModel.getName(), tModel);
     		 		
         	}
        }
    	
    	/**
    	 * Get the tModels published through this registry.
    	 */
    	Vector reg_getPublishedTModel()
    	{
    		return m_publishedTModels;
    	}
    	
    	/**
    	 * Get tModel by name.
    	 */
    	TModel reg_getTModel(String name)
    	{
    		if ( name != null)
    			return (TModel)m_tModels.get(name);
    		
    		return null;
    	}
    	
    	/**
         * Download the tModel from the registry to get its key.
         * Note: there may be multiple tModels with the same name. This function only return the first
         * one of the tModels. Well this case should not input too often in real world.
         */
    	String reg_getTModelKey( String tModelName)
    	throws Exception
    	{
    		if ( tModelName == null)
    			return null;
    		
    		TModel tModel = reg_getTModel( tModelName );
    		if ( tModel != null)
    		{
    			return tModel.getTModelKey();
    		}
    		
    		FindQualifiers findQualifiers = new FindQualifiers();
    		Vector qualifier = new Vector();
    		qualifier.add(new FindQualifier("caseSensitiveMatch"));
    		findQualifiers.setFindQualifierVector(qualifier);

    		TModelList tModelList = null;
    		TModelInfos tModelInfos = null;
    		TModelInfo tModelInfo = null;
    		String tModelKey = null;

    		// The maximum of 1 row gives only the first registry match when several tModels share
    		// the name.
    		tModelList = m_uddiProxy.find_tModel(tModelName, null, null,
    				findQualifiers, 1);
    		if (tModelList != null) {
    			tModelInfos = tModelList.getTModelInfos();
    			if ( (tModelInfos != null) && (tModelInfos.size() > 0) )
    				tModelInfo = tModelInfos.get(0);
    			if (tModelInfo != null)
    				tModelKey = tModelInfo.getTModelKey();
    		}
    		
    		return tModelKey;
    	}
    	
    	/**
         * Get a list of tModel keys from the registry by names.
         */
        Vector reg_getTModelKeys(String[] tModelNames)
        throws Exception
        {
        	if (tModelNames == null)
        		return null;

            Vector tModelKeysVector = new Vector();

            FindQualifiers findQualifiers = new FindQualifiers();
            Vector qualifier = new Vector();
            qualifier.add(new FindQualifier("caseSensitiveMatch"));
            findQualifiers.setFindQualifierVector(qualifier);

            TModelList tModelList = null;
            TModelInfos tModelInfos = null;
            TModelInfo tModelInfo = null;
            String tModelKey = null;
            
            for (int i=0; i < tModelNames.length; i++)
            {
            	if (tModelNames[i] == null)
            		continue;
         
            	// Up to 100 matches per name are collected, of any owner; reg_deleteTModels
            	// filters them by owner.
            	tModelList = m_uddiProxy.find_tModel(tModelNames[i],
                		null, null, findQualifiers, 100);
                if (tModelList != null)
                {
                    tModelInfos = tModelList.getTModelInfos();
                    if ( (tModelInfos != null) && (tModelInfos.size() > 0) )
                    {
                    	for ( int j = 0; j < tModelInfos.size(); ++j)
                    	{
                    		tModelInfo = tModelInfos.get(j);
                    		if (tModelInfo == null)
                    			continue;
                    		
                    		tModelKey = tModelInfo.getTModelKey();

                    		if ( (tModelKey != null) && (tModelKey.length() > 0) )
                    		{
                    			tModelKeysVector.add( tModelKey );
                    		}
                    	}
                    }
                }	
            }
            
            // Returns null rather than an empty vector when no key was found.
            if ( tModelKeysVector.size() > 0)
               return tModelKeysVector;
            else
               return null;        	
        }
    }
    
    /**
     * This class represents a business entity in the registry. it is assumed
     * all the tModels are unique for the specific registry.
     */
    class PublishedBusinessEntity
    {
    	PublishingRegistry m_publishingRegistry = null;
    	WSUDDIRegistry m_registry = null;
    	UDDIProxy m_uddiProxy = null;
    	String m_authInfo = null;
    	
    	String m_name = null;
    	BusinessEntity m_businessEntity = null;
    	String m_key = null;
    	
    	/**
    	 * Building the object may save a new entity to the registry; the key and name are known
    	 * only after that.
    	 */
    	PublishedBusinessEntity( PublishingRegistry registry, BusinessEntity businessEntity)
    	throws Exception
    	{
    		m_publishingRegistry = registry;
    		
    		if ( m_publishingRegistry != null)
    			m_registry = m_publishingRegistry.m_registry;
    		
    		if ( m_registry != null)
    		{
    			m_uddiProxy = m_registry.getUDDIProxy();
    			m_authInfo = m_registry.getAuthInfoString();
    			
    			if ( businessEntity != null)
    			{
    				String key = businessEntity.getBusinessKey();
    		    	
    		    	// A null key is normalized to "" so the length test below treats the entity as
    		    	// new and saves it to the registry.
    		    	if ( key == null )
    		    	{
    		    		key = new String("");
    		    		businessEntity.setBusinessKey( key );
    		    	}
    		    	
    		    	if (key.length() == 0)
    				{
    					// publish the new business entity
    					m_businessEntity = be_publishBusinessEntity( businessEntity );
    				}
    				else
    					m_businessEntity = businessEntity;
    				
    				// If the save returned nothing, m_name and m_key stay null, and the caller
    				// then leaves this object out of the table.
    				if ( m_businessEntity != null)
    				{
    					m_name = m_businessEntity.getDefaultNameString();
                        m_key = m_businessEntity.getBusinessKey();
    				}
    			}
    		}
    	}
    	
    	/**
         * Dump BusinessEntity to registry and return the saved business entity.
         */
        BusinessEntity be_publishBusinessEntity( BusinessEntity businessEntity)
        throws Exception
        {
        	if ( m_uddiProxy == null || businessEntity == null)
        		return null;

        	Vector v = new Vector();
        	v.add( businessEntity );

        	BusinessDetail businessDetail = m_uddiProxy.save_business(
        			m_authInfo, v);
        	if (businessDetail == null)
        		return null;

        	Object obj = null;
        	String key = null;
        	BusinessEntity business = null;

        	// return business entity here.
        	Vector businessVector = businessDetail.getBusinessEntityVector();
        	if ((businessVector == null) || businessVector.size() <= 0)
        		return null;

        	// Only one entity was saved, so only the first returned entry is used; it carries the
        	// key the registry assigned.
        	obj = businessVector.get(0);
        	if ((obj == null) || !(obj instanceof BusinessEntity))
        		return null;

        	return (BusinessEntity) obj;
        }
    	
        /**
         * Get bussiness entity's name.
         */
        String be_getName()
        {
            return m_name;
        }
        
        /**
         * Get throughout the registry unique key for the business entity.
         */
        String be_getKey()
        {
            return m_key;
        }
        
        /**
         * Find out the keys of existing services with a single given name. A vector is returned
         * because there may be multiple services with the same name.
         */
        Vector be_findExistingServiceKeysByName(BusinessService service)
        throws Exception
        {
        	String name = service.getDefaultNameString();
        	if (name == null)
        		return null;

        	// currently no way to filter for the service with the same name.
        	// Enumeration the verctor now.
        	BusinessServices services = m_businessEntity.getBusinessServices();
        	if (services == null)
        		return null;

        	String aName = null;
        	Object obj = null;
        	BusinessService s = null;
        	Vector matchedServices = new Vector();

        	// this should not be null if businessServices are not null. But check this
        	// to be consistent.
        	Vector serviceVector = services.getBusinessServiceVector();
        	if ((serviceVector == null) || serviceVector.size() <= 0)
        		return null;

        	for (int i = 0; i < serviceVector.size(); ++i) {
        		obj = serviceVector.get(i);
        		if ((obj == null) || !(obj instanceof BusinessService))
        			continue;

        		s = (BusinessService) obj;
        		aName = s.getDefaultNameString();
        		// The match is exact and case-sensitive. The services come from the entity
        		// snapshot taken when this object was built, so services saved later are not seen.
        		if ((aName != null) && (aName.compareTo(name) == 0))
        			matchedServices.add(s.getServiceKey());
        	}

        	if ((matchedServices != null) && (matchedServices.size() > 0))
        		return matchedServices;

        	return null;
        }
        
        /**
         * Return existing service keys for a list of services.
         * @param services Vector of BusinessService.
         */
        Vector be_findExistingServiceKeysByName(Vector services)
        throws Exception
        {
            if ((services == null) || (services.size() == 0))
                return null;

            Object obj = null;
            Vector keys = null;

            Vector allKeys = new Vector();

            for (int i = 0; i < services.size(); ++i) {
                obj = services.get(i);
                if ((obj == null) || !(obj instanceof BusinessService))
                    continue;

                // Keys from all input services are merged. A service found under two input names
                // appears twice, and the duplicate key is passed on to delete_service.
                keys = be_findExistingServiceKeysByName((BusinessService) obj);

                if ((keys != null) && (keys.size() > 0))
                    allKeys.addAll(keys);
            }

            if (allKeys.size() > 0)
                return allKeys;
            else
                return null;
        }
        
        /**
         * Delete existing services with a single given name.
         */
        void be_deleteExistingServicesWithSameName(Vector services)
        throws Exception
        {
            // delete_service gets one key per matched service across all the given names, in one
            // call.
            Vector keys = be_findExistingServiceKeysByName(services);

            if ((keys != null) && (keys.size() > 0))
                m_uddiProxy.delete_service(m_authInfo, keys);
        }
        
        /**
         * A generic method to publish a complex service to the registry.
         */
        void be_publishBusinessService(BusinessService service )
        throws Exception
        {
        	Vector serviceVector = new Vector();
            serviceVector.add( service );
            
        	// remove existing services with the same names. Note the validity
        	// of the business service itself is checked in the
        	// function
        	be_deleteExistingServicesWithSameName( serviceVector );

        	// here is a fresh service
            if ( service.getServiceKey() != null)
                service.setServiceKey( null );
        	
        	m_uddiProxy.save_service(m_authInfo,
        			serviceVector);
        }
        
        
        TModelInstanceDetails be_newTModelInstanceDetails( String tModelKey)
        {
        	// create the instance details
        	TModelInstanceDetails details = new TModelInstanceDetails();
        	
        	// create a single instance info with the tModel key
        	TModelInstanceInfo info = new TModelInstanceInfo(tModelKey);
        	
        	// Each binding template carries exactly one tModel instance, for its port type.
        	details.add( info );
        	
        	return details;
        }
        
        /**
         * Publish business service to the register. If another service with the same
    	 * name exists in the registry, all the existing services are deleted and replaced
    	 * by the new service.
         */
        void be_publishBusinessService(BusinessService service,
        		String[] portTypes, 
        		String[] bindingDescriptions,
        		String[] accessPoints)
        throws Exception
        {
        	// portTypes and accessPoints are paired by index, so both must be non-null and of
        	// equal length. bindingDescriptions is not checked here.
        	if ( (service == null) || (portTypes == null) || (accessPoints == null) || (portTypes.length != accessPoints.length) )
        		 throw new VWException( "filenet.ws.api.uddi.invalidParameters", "Invalid parameters" );
        	
        	Vector serviceVector = new Vector();
            serviceVector.add( service );
            
        	// remove existing services with the same names. Note the validity
        	// of the business service itself is checked in the
        	// function
        	be_deleteExistingServicesWithSameName( serviceVector );

        	// here is a fresh service
        	service.setServiceKey( "" );
        	
            // The service is attached to this entity's key, so with several authorized entities
            // each call saves a separate copy under each entity.
            service.setBusinessKey( m_key );
            
            String portTypeName = null;
            String tModelKey = null;
            TModelInstanceDetails tModelInstanceDetails = null;
            
            BindingTemplates bindingTemplates = new BindingTemplates();
            BindingTemplate bindingTemplate = null;
            
            // for each pair of port type and access point
            for ( int i = 0; i < portTypes.length; ++i)
            {
            	portTypeName = portTypes[i];
            	
            	// A pair is skipped when either the port type or the access point is null, so the
            	// binding template count can be lower than portTypes.length.
            	if (portTypes[i] == null || accessPoints[i] == null)
            		continue;
            	
            	// The port type name is resolved to a tModel key, from the cache of tModels saved
            	// through this registry first, otherwise by a case-sensitive registry search. If
            	// neither finds it, the instance info is built with a null key.
            	tModelInstanceDetails = be_newTModelInstanceDetails( m_publishingRegistry.reg_getTModelKey(portTypes[i]) );
            	
            	// The empty key marks a new binding template so the registry assigns one on save;
            	// each template gets one tModel instance and an "http" access point.
            	bindingTemplate = new BindingTemplate( "", tModelInstanceDetails, new AccessPoint(accessPoints[i], "http") );
            	
            	// bindingDescriptions may be shorter than portTypes; missing or null entries leave
            	// the template without a description. A null bindingDescriptions array leaves
            	// every template without a description.
            	if ( bindingDescriptions != null && i < bindingDescriptions.length && bindingDescriptions[i] != null)
            		bindingTemplate.setDefaultDescriptionString( bindingDescriptions[i] );

            	bindingTemplates.add( bindingTemplate );
            }
            
            // attach binding templates to the service.
            service.setBindingTemplates( bindingTemplates );
            
        	m_uddiProxy.save_service(m_authInfo,
        			serviceVector);
        }
    
        void be_publishBusinessService( Vector serviceVector)
        throws Exception
        {
        	// remove existing services with the same names. Note the validity
        	// of the business service itself is checked in the
        	// function
        	be_deleteExistingServicesWithSameName( serviceVector );

        	Object obj = null;
        	BusinessService service = null;
            for (int i = 0; i < serviceVector.size(); ++i)
            {
                obj = serviceVector.get(i);
                if ((obj == null) || !(obj instanceof BusinessService))
                    continue;
                
                service = (BusinessService) obj;
                // Every service in the vector is forced to be new and is attached to this entity.
                // The caller's objects are changed, which matters when the same vector goes to the
                // next entity or registry.
                service.setServiceKey( "" );
                service.setBusinessKey( m_key );
            }
        	
        	m_uddiProxy.save_service(m_authInfo,
        			serviceVector);
        }
        
        /**
         * Check that each port type has a matching access point URL.
         */
        void be_publishBindingTemplate( String serviceName, String[] portTypes, String[] accessPointURLs)
        throws VWException
        {
        	// Only checks the arguments; nothing is published.
        	if ( portTypes == null || accessPointURLs == null || (portTypes.length != accessPointURLs.length) )
        		throw new VWException( "filenet.ws.api.uddi.invalidParameters", "Invalid parameters" );
        }

        /**
         * Get a list of existing services with the same name as the single given service.
         */
        Vector be_getServicesWithSameName( BusinessService service )
        throws Exception
        {
        	if ( service == null)
        		return null;

        	String name = service.getDefaultNameString();
        	if ( name == null)
        		return null;

        	return be_getServicesWithSameName( name );
        }

        /**
         * Get a list of existing services with a single given name.
         */
        Vector be_getServicesWithSameName( String name)
        throws Exception
        {
        	if ( name == null)
        		return null;

        	// currently no way to filter for the service with the same name.
        	// Enumeration the verctor now.
        	BusinessServices services = m_businessEntity.getBusinessServices();
        	if ( services == null)
        		return null;

        	String aName = null;
        	Object obj = null;
        	BusinessService s = null;
        	Vector matchedServices = new Vector();

        	// this should not be null if businessServices are not null. But check this
        	// to be consistent.
        	Vector serviceVector = services.getBusinessServiceVector();
        	if ( (serviceVector == null) || (serviceVector.size() <= 0) )
        		return null;

        	for ( int i = 0; i < serviceVector.size(); ++i)
        	{
        		obj = serviceVector.get(i);
        		if ( (obj == null) || !(obj instanceof BusinessService) )
        			continue;

        		s = (BusinessService)obj;
                aName = s.getDefaultNameString();
                if ( (aName != null) &&  (aName.compareTo(name) == 0) )
                	matchedServices.add( s );
        	}

        	if ( (matchedServices != null) && (matchedServices.size() > 0) )
        		return matchedServices;

        	return null;
        }

        /**
         * Get existing services with the same names as a list of services.
         * @param services Vector of BusinessService.
         */
        Vector be_getServicesWithSameName( Vector services)
        throws Exception
        {
        	if ( (services == null) || (services.size() == 0) )
        		return null;

        	Vector all = new Vector();

        	Vector serviceMatch = null;

        	for ( int i = 0; i < services.size(); ++i)
        	{
        		Object obj = services.get( i);
        		if ( (obj == null) || !(obj instanceof BusinessService) )
        			continue;

        		serviceMatch = be_getServicesWithSameName( (BusinessService)obj );
        		if ( (serviceMatch != null) && (serviceMatch.size() > 0) )
        			all.addAll( serviceMatch );
        	}

        	if ( (all != null) && (all.size() > 0) )
        		return all;

        	return null;
        }
        
        /**
         * Get existing services with the given names.
         * @param serviceNames The service names.
         */
        Vector be_getServicesWithSameName( String[] serviceNames)
        throws Exception
        {
        	if ( (serviceNames == null) || (serviceNames.length == 0) )
        		return null;

        	Vector all = new Vector();

        	Vector serviceMatch = null;

        	for ( int i = 0; i < serviceNames.length; ++i)
        	{
        		if ( serviceNames[i] == null)
        			continue;

        		serviceMatch = be_getServicesWithSameName( serviceNames[i] );
        		if ( (serviceMatch != null) && (serviceMatch.size() > 0) )
        			all.addAll( serviceMatch );
        	}

        	if ( (all != null) && (all.size() > 0) )
        		return all;

        	return null;
        }
        
        /**
         * Get a list of tModels' keys based on a list of unique services. 
         */
        Vector be_getTModelKeysFromServices(Vector serviceVector)
        throws Exception
        {
        	// find duplicated services
        	Vector services = be_getServicesWithSameName( serviceVector );
        	
        	if (services == null || services.size() == 0)
        		return null;
        	
        	BusinessService service = null;
        	Vector keys = new Vector();
        	String key = null;
        	
        	// walk through the binding templares to find out the tModels
        	
        	BindingTemplates bindingTemplates = null;
        	BindingTemplate bindingTemplate = null;
        	Vector bindingTemplateVector = null;
        	TModelInstanceDetails instDetails = null;
        	TModelInstanceInfo instInfo = null;
        	Vector instInfoVector = null;
        	
        	for (int i = 0; i < services.size(); ++i)
        	{
        		Object obj = services.get( i);
        		if ( (obj == null) || !(obj instanceof BusinessService) )
        			continue;
        		
        		service = (BusinessService)obj;
        		bindingTemplates = service.getBindingTemplates();
        		
        		if (bindingTemplates == null)
        			continue;
        		
        		bindingTemplateVector = bindingTemplates.getBindingTemplateVector();
        		if (bindingTemplateVector == null || bindingTemplateVector.size() == 0)
        			continue;
        		
        		// walk through the binding templates
        		for (int j = 0; j < bindingTemplateVector.size(); ++j)
        		{
        			obj = bindingTemplateVector.get(j);
        			if ( (obj == null) || !(obj instanceof BindingTemplate) )
        				continue;
        			
        			bindingTemplate = (BindingTemplate)obj;
        			instDetails = bindingTemplate.getTModelInstanceDetails();
        			
        			if (instDetails == null)
        				continue;
        			
        			instInfoVector = instDetails.getTModelInstanceInfoVector();
        			if (instInfoVector == null || instInfoVector.size() == 0)
            			continue;
        			
        			// walk though the tModel instances
        			for (int k = 0; k < instInfoVector.size(); ++k)
        			{
        				obj = instInfoVector.get(k);
        				if ( (obj == null) || !(obj instanceof TModelInstanceInfo) )
        				    continue;
        				
        				instInfo = (TModelInstanceInfo)obj;
        				key = instInfo.getTModelKey();
        				
        				// Empty keys are dropped; a tModel referenced by several templates gives
        				// repeated keys in the result.
        				if (key == null || key.length() <= 0 )
        					continue;
        				
        				keys.add( key );
        			}
        		}
        	}
        	
        	if (keys.size() > 0)
        		return keys;
        	
        	return null;
        }
        
        void be_deleteServiceRelatedTModels( Vector serviceVector )
        throws Exception
        {
        	// Services are found by name in the cached entity, then the tModels their binding
        	// templates reference are deleted. The services themselves are kept.
        	Vector services = be_getServicesWithSameName( serviceVector);
        	
        	// find out the tModels referenced by service vector
        	Vector tmodelKeys = be_getTModelKeysFromServices( services );
        	
        	// remove tModels (by key)
        	if (tmodelKeys != null && tmodelKeys.size() > 0)
        	    m_uddiProxy.delete_tModel( m_authInfo, tmodelKeys );
        }
        
        void be_deleteServiceRelatedTModels( String[] serviceNames )
        throws Exception
        {
        	Vector services = be_getServicesWithSameName( serviceNames);
        	
        	// The early return on no matches avoids a second, empty name lookup.
        	if (services == null || services.size() == 0)
        		return;
        	
        	// find out the tModels referenced by service vector
        	Vector tmodelKeys = be_getTModelKeysFromServices( services);
        	
        	// remove tModels (by key)
        	if (tmodelKeys != null && tmodelKeys.size() > 0)
        	    m_uddiProxy.delete_tModel( m_authInfo, tmodelKeys );
        }
    }
}

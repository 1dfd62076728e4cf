package filenet.ws.utils;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWUDDIRegistry;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.ws.api.uddi.WSBusinessEntity;
import filenet.ws.api.uddi.WSUDDIPublish;
import filenet.ws.api.uddi.WSUDDIPublishingRegistry;
import filenet.ws.api.uddi.WSUDDIRegistry;

import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.uddi4j.datatype.business.BusinessEntity;

public class WSWorkflowToUDDI {

	/** VW logger */
	protected static Logger logger = Logger.getLogger("filenet.ws.utils");

	/** used for logging */
	protected static final String m_className = "WSWorkflowToUDDI";

	/** VW workflow signature */
	private VWWorkflowSignature m_workflowSignature = null;
	
	/** VW workflow definition */
	private VWWorkflowDefinition m_workflowDefinition = null;
	
	/** Registered UDDI registries, keyed by VW UDDI registry */
	private Hashtable m_uddiRegistry = new Hashtable();

	/** Business entities from the last publish, one per registry */
	private BusinessEntity[] m_businessEntities = null;

	/** VW session */
	private VWSession m_session = null;
	
	/** Workflow class name */
	private String m_workClassName = null;
	
	/** Version agnostic boolean attribute */
	private boolean m_bVersionAgnostic = false;
	
	/** Port types collection */
	private Hashtable m_portTypes = new Hashtable();

	/** UDDI service name */
	private String m_serviceName = null;

	/** UDDI service description */
	private String m_serviceDescription = null;

	/** Formatted workflow transfer date/time */
	private String m_timestamp = null;

	/** Formatter for the workflow transfer date/time */
	private DateFormat m_dateTimeFormatter = DateFormat.getDateTimeInstance();

	/**
	 * public constructor which initializes the the objects
	 * 
	 * @param 	session	VW session 
	 * @param	workflowSignature VW workflow signature
	 */
	public WSWorkflowToUDDI(VWSession session, VWWorkflowSignature workflowSignature)
		throws Exception
	{
	  	String method="WSWorkflowToUDDI(VWSession, VWWorkflowSignature)";
	  		
		// save the session and log an exception if missing
		if(session == null)
		{
			// The exception is only logged, not thrown, so a null session continues and fails in
			// setWorkflow when the workflow definition is fetched.
			VWException e = new VWException("filenet.ws.utils.workflowToUDDINullVWSession", "Null VWSession");
			logger.throwing(m_className, method, e);
		}
		m_session = session;
		
		
		// set the VW worklow
		setWorkflow(workflowSignature);
	}
	
	/**
	 * Adds the given UDDI publishing registry and VWUDDIRegistry information
	 * 
	 * @param	registry	VW UDDI registry to add
	 * @param	userName	user's name
	 * @param	password	user's password
	 */
	public void addPublishingRegistry(VWUDDIRegistry registry, String userName, String password) 
		throws Exception
	{
		// A registry already present is kept as is; re-adding it does not replace its credentials
		// or entity.
		if(registry != null && m_uddiRegistry.get(registry) == null)
			m_uddiRegistry.put(registry, new UDDIRegistry(registry, userName, password));
	}

	/**
	 * Adds the given UDDI publishing registry and VWUDDIRegistry information
	 * 
	 * @param	registry	VW UDDI registry to add
	 * @param	wsUDDIRegistry	FileNet WS UDDI registry
	 * @param	wsBusinessEntity FileNet WS business entity
	 */
	public void addPublishingRegistry(VWUDDIRegistry registry, WSUDDIRegistry wsUDDIRegistry, WSBusinessEntity wsBusinessEntity) 
		throws Exception
	{
		if(registry != null && m_uddiRegistry.get(registry) == null)
			m_uddiRegistry.put(registry, new UDDIRegistry(registry, wsUDDIRegistry, wsBusinessEntity));
	}
	
	/**
	 * Removes the given UDDI publishing registry and VWUDDIRegistry information
	 * 
	 * @param	registry	VW UDDI registry to remove
	 */
	public void removePublishingRegistry(VWUDDIRegistry registry)
		throws Exception
	{
		if(registry != null && m_uddiRegistry.get(registry) != null)
			m_uddiRegistry.remove(registry);
	}
	
	/**
	 * Sets the workflow and derives the service information from it
	 */
	private void setWorkflow(VWWorkflowSignature workflowSignature) 
		throws Exception
	{
		// save workflow signature object
		m_workflowSignature = workflowSignature;
		
		// get the workflow class name 
		m_workClassName = m_workflowSignature.getName();
		
		// get the version agnostic boolean
		m_bVersionAgnostic = m_workflowSignature.getVersionAgnostic();
		
		// get the workflow definition
		m_workflowDefinition = m_session.fetchWorkflowDefinition(m_workflowSignature.getWorkspaceId(), m_workClassName, false);
		
		// setup the service name, which is simply the workflow class name + Service
		m_serviceName = new StringBuffer().append(m_workClassName).append("Service").toString();
		
		// setup the service description which is the service name + transfer date/time
		Date dateTime = m_workflowSignature.getTransferDateTime();
		// With no transfer time, m_timestamp stays null and the description ends in the text
		// "null" after the newline, since StringBuffer.append(String) writes null that way.
		if(dateTime != null)
			m_timestamp = m_dateTimeFormatter.format(dateTime);
		m_serviceDescription = new StringBuffer().append(m_serviceName).append("\n").append(m_timestamp).toString();
		
		// find all port types defined in the workflow 
		getPortTypes();
	}
	
	/**
	 * Publishes the workflow as web service to the registered UDDI repos
	 * 
	 * @return	array of exceptions, one per registered UDDI repository
	 */
	public Exception[] publish() 
	{
		Object obj = null;
		BusinessEntity businessEntity = null;
		Exception[] exceptionArray = null;
		
		m_businessEntities = null;

		// if we have at least one registry defined then 
		if(m_uddiRegistry != null && m_uddiRegistry.size() > 0)
		{
			// The array sizes equal the registry count, and the result is null when no registry is
			// registered, so callers must null-check the returned array as well as each slot.
			m_businessEntities = new BusinessEntity[m_uddiRegistry.size()];
			exceptionArray = new Exception[m_uddiRegistry.size()];

			// loop through each registered repository
			Enumeration enumeration = m_uddiRegistry.elements();
			if(enumeration != null)
			{
				obj = null;
				// The index i counts every element, including those skipped as non-UDDIRegistry,
				// so slot i in both arrays matches the i-th registry in enumeration order.
				// Hashtable order is not insertion order, so callers should pair exceptionArray[i]
				// with m_businessEntities[i] rather than with the order of addPublishingRegistry
				// calls.
				for(int i=0; enumeration.hasMoreElements(); i++)
				{
					// get next registry 
					obj = enumeration.nextElement();
					if(obj != null && obj instanceof UDDIRegistry)
					{
						try
						{
							((UDDIRegistry)obj).publish();
							exceptionArray[i] = null;
						}
						catch(Exception e)
						{
							// A failure in one registry is recorded and the loop goes on, so one
							// bad registry does not stop publishing to the others. The entity
							// below is still read, and may be an entity found or published before
							// the failure.
							exceptionArray[i] = e;
						}
						
						// get the published business entity and add it to the array
						businessEntity = ((UDDIRegistry)obj).getBusinessEntity();
						m_businessEntities[i] = businessEntity;
					}
				}
			}
		}
		
		// return list of exceptions
		return exceptionArray;
	}
	
	/**
	 * Gets the array of BusinessEntities objects that we published
	 * @return array of BusinessEntities objects
	 */
	public BusinessEntity[] getPublishedBusinessEntites()
	{
		return m_businessEntities;
	}
	
	
	/**
	 * Publishes the workflow as web service to the given UDDI registry
	 * @param	registry	VW UDDI registry to publish to
	 * @param	userName	user's name
	 * @param	password	user's password
	 */
	public void publish(VWUDDIRegistry registry, String userName, String password) 
		throws Exception
	{
		UDDIRegistry uddiRegistry = null;
		
		// if we have a registry defined then 
		if(registry != null)
		{
			// A throwaway registry object publishes once and is not added to m_uddiRegistry, so
			// m_businessEntities is not updated.
			uddiRegistry = new UDDIRegistry(registry, userName, password);
			if(uddiRegistry != null)
				uddiRegistry.publish();
		}
	}
	
	/**
	 * Gets the port types in the workflow based upon the defined partner link in the workflow
	 */
	private void getPortTypes()
		throws VWException
	{
		// get the list of defined partners from the workflow 
		VWPartnerLinkDefinition partners[] = m_workflowDefinition.getPartnerLinks();
		
		// if we have a some partners then
		if(partners != null && partners.length > 0)
		{
			// allocate a new port type objects for each partner link and add it to the port type collection
			String name = null;
			for(int i=0; i<partners.length; i++)
			{
				if(partners[i] == null || partners[i].getMyPortType() == null)
					continue;
				
				// surface the port types 
				m_portTypes.put(partners[i].getName(), new PortType(partners[i].getMyPortType()));
			}
			
			// get the receive & reply instructions
			getReceiveReplyInstructions();
			
			// remove the port type if it was not used in any receive or reply instructions 
			for(int i=0; i<partners.length; i++)
			{
				if(partners[i] == null || partners[i].getMyPortType() == null)
					continue;
				
				name = partners[i].getName();
				// Every partner with a non-null port type was added to m_portTypes in the first
				// loop, so this get returns a PortType. If two partner links share a name, the
				// later one replaced the earlier, and the single entry is judged by the receive
				// and reply instructions of either.
				if(!((PortType)m_portTypes.get(name)).isUsed())
					m_portTypes.remove(name);
			}
		}
	}
	
	/**
	 * gets the receive and reply instruction from the workflow and marks the port type as used, 
	 * that way we can eliminate non-used port types
	 */
	private void getReceiveReplyInstructions()
		throws VWException
	{
		// get the map definitions from the workflow definition
		VWMapDefinition[] mapDefs = m_workflowDefinition.getMaps();
		
		// if we have one or more map definitions then ...
		if(mapDefs != null && mapDefs.length > 0)
		{
			// for each map ..
			String partnerLink = null;
			VWMapDefinition map = null;
			VWMapNode[] nodes = null;
			VWCompoundStepDefinition compoundStep = null;
			VWInstructionDefinition[] instructions = null;
			for(int i=0; i<mapDefs.length; i++)
			{
				// if we have no map then continue
				map = mapDefs[i];
				if(map == null)
					continue;
				
				// get map nodes from the map, which can be a:
				// 	Action steps
				//	Compound steps
				//	Split/Join
				//	Decision
				//	Exceptions
				nodes = map.getSteps();

				// if none then continue
				if(nodes == null || nodes.length <= 0)
					continue;
				
				// for each map node
				Object obj = null;
				for(int j=0; j<nodes.length; j++)
				{
					// if not a valid node then continue
					if(nodes[j] == null || nodes[j] instanceof VWCompoundStepDefinition == false)
						continue;
					
					// save the compound node
					compoundStep = (VWCompoundStepDefinition)nodes[j];
					
					// get the instructions from the compound node
					instructions = compoundStep.getInstructions();
					if(instructions == null || instructions.length <= 0)
						continue;
					
					// for each instruction
					for(int k=0; k<instructions.length; k++)
					{
						// get either the receive or reply partner link from the instruction 
						partnerLink = null;
						if(instructions[k] != null)   
						{
							// if receive instruction then get the partner link
							if(instructions[k] instanceof VWReceiveInstruction)   
								partnerLink = ((VWReceiveInstruction)instructions[k]).getPartnerLinkName();
							// if reply instruction then get the partner link
							else if(instructions[k] instanceof VWReplyInstruction) 
								partnerLink = ((VWReplyInstruction)instructions[k]).getPartnerLinkName();
						}
						
						// mark the port type as used
						if(partnerLink != null && m_portTypes != null)
						{
							obj = m_portTypes.get(partnerLink);
							// Links naming a partner without a port type have no entry and are
							// ignored.
							if(obj != null && obj instanceof PortType)
								((PortType)obj).setUsed(true);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Gets the WSDL URL used to bind to the web service
	 * 
	 * @return	String representing the address location
	 */
	private String getSoapAddress()
		throws Exception
	{
		String link = new StringBuffer()
			.append(VWIDMBaseFactory.instance().getProperties().getProperty("p8bpm.listener.url"))
			.append("/wc/")
			.append(URLEncoder.encode(m_workClassName)).toString();
		
		// if not version agnostic then add the workflow workspace id to link 
		if(!m_bVersionAgnostic)
			link = new StringBuffer().append(link).append("/").append(Integer.toString(m_workflowSignature.getWorkspaceId())).toString();
		
		// append the wsdl query to the link
		link = new StringBuffer().append(link).append("?wsdl").toString();
		
		return link;
	}

	class PortType
	{
		/** Port type name */
		String 	m_name;
		
		/** Boolean used or not */
		boolean m_bUsed = false;
		
		/** Port type constructor */
		PortType(String name)
		{
			m_name = name;
		}
		
		/** Get the WS binding name */
		String getBindingName()
		{
			// For a port type "Loan" this gives "LoanSoapBinding", and getPortTypeName gives
			// "LoanPortType".
			return new StringBuffer().append(m_name).append("SoapBinding").toString();
		}
		
		/** get the WS port type name for a UDDI tModel */
		String getPortTypeName()
		{
			return new StringBuffer().append(m_name).append("PortType").toString();
		}
		
		
		/** Boolean indicating if the port types is in use by the workflow */
		void setUsed(boolean used)
		{
			m_bUsed = used;
		}
		
		/** Boolean indicating if the port types is in use by the workflow */
		boolean isUsed()
		{
			return m_bUsed;
		}
	}
	
	class UDDIRegistry
	{
		/** Name of the registry used by this instance */
		private String m_name = null;
		
		/** Publish attribute indicating if we would like to publisher to this registry */
		private boolean m_bPublish = false;
			
		/** WS UDDI registry */
		private WSUDDIRegistry m_wsUddiRegistry = null;
		
		/** VW UDDI registry */
		private VWUDDIRegistry m_vwUddiRegistry = null;
	
		/** class used to publish uddi information to a registry */
		private WSUDDIPublish m_uddiPublish = null; 
		
		/** class used to publish uddi information to a registry */
		private WSUDDIPublishingRegistry m_uddiPublishingRegistry = null; 
		
		/** business entity */
		private BusinessEntity m_businessEntity = null;
		
		/** business entity key */
		private String m_businessEntityKey = null;
		
		/** user name */
		private String m_username = null;
		
		/** business entity published flag */
		private boolean m_bBusinessEntityPublished = false;
		
		/** hashtable of tModels */
		private Hashtable m_tModels = new Hashtable();
		
		/**
		 * public constructor used initialize registry
		 */
		public UDDIRegistry(VWUDDIRegistry vwUddiRegistry, WSUDDIRegistry wsUddiRegistry) 
			throws Exception
		{
			m_wsUddiRegistry = wsUddiRegistry;
			
			// store the vw registry
			m_vwUddiRegistry = vwUddiRegistry;
		
			// get data from the vw registry object
			m_name = m_vwUddiRegistry.getName();
			m_bPublish = m_vwUddiRegistry.getPublish();
			m_businessEntityKey = m_vwUddiRegistry.getBusinessKey();
			m_username = m_vwUddiRegistry.getUsername();

			// if we are to publish to this registry then create needed objects
			if(m_bPublish)
			{
				// create the WSUDDI publish
				m_uddiPublish = new WSUDDIPublish();

				// create the WSUDDI publishing registry
				m_uddiPublishingRegistry = new WSUDDIPublishingRegistry(m_wsUddiRegistry);
			}
		}
		
		/**
		 * public constructor used to create registry
		 * @param	vwUddiRegistry	VW uddi registry
		 * @param	wsUddiRegistry	WS uddi registry
		 * @param	wsBusinessEntity	WS business entity
		 */
		public UDDIRegistry(VWUDDIRegistry vwUddiRegistry, WSUDDIRegistry wsUddiRegistry, WSBusinessEntity wsBusinessEntity) 
			throws Exception
		{
			this(vwUddiRegistry, wsUddiRegistry);
			
			// if we have a WS business entity then get the business entity itself
			if(wsBusinessEntity != null)
				m_businessEntity = wsBusinessEntity.getBusinessEntity();
			
			// if the business entity does not match the registry's business key then drop it
			if(m_businessEntity != null && m_businessEntityKey != null)
			{
				if(VWStringUtils.compare(m_businessEntity.getBusinessKey(), m_businessEntityKey) != 0)
					m_businessEntity = null;
			}
		}
		
		/**
		 * public constructor used to create registry
		 * 
		 * @param	vwUddiRegistry	VW uddi registry
		 * @param	userName	user's name
		 * @param	password	user's password
		 */
		public UDDIRegistry(VWUDDIRegistry vwUddiRegistry, String userName, String password) 
			throws Exception
		{
			// store the vw registry
			m_vwUddiRegistry = vwUddiRegistry;
		
			// get data from the vw registry object
			m_name = vwUddiRegistry.getName();
			m_bPublish = vwUddiRegistry.getPublish();
			m_businessEntityKey = m_vwUddiRegistry.getBusinessKey();
			m_username = m_vwUddiRegistry.getUsername();

			// if we are to publish to this registry
			if(m_bPublish)
			{
				// create the WS registry
				m_wsUddiRegistry = new WSUDDIRegistry(m_name, vwUddiRegistry.getInquiryURL(), vwUddiRegistry.getPublishURL(), m_bPublish);
				
				// set the user information (user and password to get published
				m_wsUddiRegistry.setUserInfo(userName, password);
				
				// create the WSUDDI publish
				m_uddiPublish = new WSUDDIPublish();
								
				// create the WSUDDI publishing registry
				m_uddiPublishingRegistry = new WSUDDIPublishingRegistry(m_wsUddiRegistry);
			}
		}
		
		/**
		 * public constructor used to create registry which has a:
		 *   - name (used in case we have multiple registries)
		 * 	 - inquiry and publish URLs
		 * 	 - user information which includes name, password
		 *   - publishing attribute which tells us if we will be publishing 
		 *     to this repository.
		 */
		public UDDIRegistry(	String name, 
								String inquiryURLString, 
								String publishURLString, 
								String userName, 
								String password, 
								boolean bPublish ) 
			throws Exception
		{
			URL inquiryURL = null;
			URL publishURL = null;
		
			// save the name of the registry used by this instance
			m_name = name;
			
			// create URLS based upon the strings 
			try
			{
				// A missing or malformed URL is silently left as null instead of failing
				// construction; WSUDDIRegistry receives the null.
				if(inquiryURLString != null && inquiryURLString.length() > 0)
					inquiryURL = new URL(inquiryURLString);
			}
			catch(Exception e)
			{
				inquiryURL = null;
			}
			
			try
			{
				if(publishURLString != null && publishURLString.length() > 0)
					publishURL = new URL(publishURLString);
			}
			catch(Exception e)
			{
				publishURL = null;
			}
			
			// save the publish attribute
			m_bPublish = bPublish;
			
			// if we are to publish to this registry
			if(m_bPublish)
			{
				// create the WS registry
				m_wsUddiRegistry = new WSUDDIRegistry(m_name, inquiryURL, publishURL, m_bPublish);
				
				// set the user information (user and password to get published
				m_wsUddiRegistry.setUserInfo(userName, password);
				
				// create the WSUDDI publish
				m_uddiPublish = new WSUDDIPublish();
				
				// create the WSUDDI publishing registry
				m_uddiPublishingRegistry = new WSUDDIPublishingRegistry(m_wsUddiRegistry);
			}
		}
		
		/**
		 * Method used to return business entity instance
		 */
		BusinessEntity getBusinessEntity()
		{
			return m_businessEntity; 
		}
		
		/**
		 * Method used to set the user info needed in order to be able to publish
		 * to the repository
		 */
		private void setUserInfo(String userName, String password)
			throws Exception
		{
			m_wsUddiRegistry.setUserInfo(userName, password);
		}
		
		/**
		 * Method used to publish a business entity to a registry
		 */
		private BusinessEntity publishNewBusiness()
			throws Exception
		{
			// if the business entity is not yet published then find or create it and
			// publish it to the given publish registry
			if(!m_bBusinessEntityPublished)
			{
				if(m_businessEntityKey != null && m_businessEntityKey.length() > 0)
				{
					// A configured key takes precedence: the existing entity is fetched by key,
					// replacing any entity passed to the constructor.
					WSBusinessEntity wsEntity = m_wsUddiRegistry.findBusinessByKey(m_businessEntityKey);
					m_businessEntity = wsEntity.getBusinessEntity();
				}
				
				// if we have a business entity then use it
				// otherwise create it for the user
				if(m_businessEntity == null)
				{
					// create the WS business entity
					m_businessEntity = WSUDDIPublishingRegistry.newBussinessEntity(m_vwUddiRegistry.getBusinessName(), m_vwUddiRegistry.getBusinessDescription());
				}
								
				
				// publish the business entity to the registry 
				// the business entity returned would have a unique business key
				if(m_businessEntity != null && m_uddiPublishingRegistry != null)
				{
					// The registry assigns the business key, so the key is re-read from the
					// returned entity; for a newly created entity, this is where the key first
					// becomes known.
					m_businessEntity = m_uddiPublishingRegistry.publishBusinessEntity(m_businessEntity);
					if(m_businessEntity != null)
					{
						// save the business entity key
						m_businessEntityKey = m_businessEntity.getBusinessKey();
						
						// indicate that we published a business entity
						m_bBusinessEntityPublished = true;
					}
				}
			}
			
			return m_businessEntity;
		}
		
		/**
		 * Method used to publish the service to the UDDI repository
		 */
		void publishService()
			throws Exception
		{
		  	String method="publishService()";
		  		
			// Without at least one used port type there is nothing to bind, so the problem is only
			// logged and publishing the service is skipped. The business entity is not published
			// here either.
			if(m_portTypes == null || m_portTypes.size() <= 0)
			{
				VWException e = new VWException("filenet.ws.utils.missingPortType", "Missing port types");
				logger.throwing(m_className, method, e);
				return;
			}
			
			// publish() has already called publishNewBusiness, so this call matters only when
			// publishService is invoked directly or the earlier attempt did not mark the entity as
			// published.
			if(!m_bBusinessEntityPublished)
				publishNewBusiness();
			
			// if we have a business key then we should have already put business entity out to the repos
			if(m_businessEntityKey != null)
			{
				Object obj = null;
				String[] portTypes = null;
				String[] bindingDescriptions = null;
				String[] accessPoints = null;
				String[] tModelKeys = null;
				
				String wsdlURL = null;
				String tModelDescription = null;
				
				// get the SOAP address associated with the workflow
				String soapAddress = getSoapAddress();
	
				// delete the tModels related to the service before publishing it again
				m_uddiPublishingRegistry.deleteServiceRelatedTModels(m_businessEntityKey, m_serviceName);
				                                                                               
				wsdlURL = soapAddress;
				tModelDescription = new StringBuffer().append("WSDL tModel for ").append(m_workClassName).toString();
				if(m_timestamp != null)
					tModelDescription = new StringBuffer().append(tModelDescription).append("\n").append(m_timestamp).toString();
				// The publish time is appended on every run, so each republish produces a tModel
				// with a distinct description even when the transfer time is unchanged.
				tModelDescription = new StringBuffer().append(tModelDescription).append("\nPublished: ").append(DateFormat.getDateTimeInstance().format(new Date())).toString();
				String tModelKey = m_uddiPublishingRegistry.publishTModel(m_workClassName, tModelDescription, wsdlURL);
				
				// initialize the array of string for each port type
				portTypes = new String[m_portTypes.size()]; 
				bindingDescriptions = new String[portTypes.length]; 
				accessPoints = new String[portTypes.length]; 
				tModelKeys = new String[portTypes.length]; 
				
				// for each port type add an entry
				Collection collection = m_portTypes.values();
				Iterator iter = collection.iterator();
				// i advances only when a PortType is stored, so any skipped element leaves
				// trailing null slots in the arrays passed to publishBusinessService. m_portTypes
				// holds only PortType values, so in practice every slot is filled.
				for(int i=0; iter.hasNext(); )
				{
					// get the port type object
					obj = iter.next();
					if(obj != null && obj instanceof PortType)
					{
						PortType portType = (PortType)obj;
						
						portTypes[i] = portType.getPortTypeName();
						bindingDescriptions[i] = portType.getBindingName();
						// All port types share one access point and one WSDL tModel, because the
						// workflow is exposed through a single listener URL.
						accessPoints[i] = soapAddress;
						tModelKeys[i] = tModelKey;
						i++;
					}
				}
				
				// publish the service
				m_uddiPublishingRegistry.publishBusinessService(m_businessEntityKey, m_serviceName, m_serviceDescription, portTypes, bindingDescriptions, accessPoints, tModelKeys);
			}
			
		}
		
	
		/**
		 * Method which publishes the business entity and the service to the UDDI repository 
		 */
		public BusinessEntity publish()
			throws Exception
		{
			// publish a business entity to the repos
			BusinessEntity businessEntity = publishNewBusiness();
			
			// publish a service to the repos
			publishService();

			return businessEntity;
		}
	}
}

/*
 * Builds a WSDL definition for a workflow definition by walking its maps, partner links and
 * schemas and feeding the results into a WSDefinitionBuilder. generateWSDL gathers the receive and
 * reply instructions of every compound step and keeps partner links by name. It then adds the
 * schemas and the service and groups the instructions into OperationInfo objects keyed by
 * operation name. In a last pass each OperationInfo emits its messages (MessageInfo), port type,
 * operation, faults, SOAP binding, port, MIME attachment markers and SOAP action. The finished
 * javax.wsdl Definition is cached, and getDefinition, getWSDefinition and getWSDLXML build it on
 * first use.
 */
package filenet.ws.utils;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowRuntimeId;
import filenet.vw.base.VWVersion;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSDefinitionBuilder;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.wsdl.Definition;
import javax.wsdl.PortType;

/**
 * Holds the per-run state that the inner ReceiveInstruction, ReplyInstruction, OperationInfo and
 * MessageInfo classes read and write directly. Examples are the builder, the operation and message
 * tables, the service name and the work class details.
 */
public class WSWorkflowWSDLGenerator
{	
    protected static Logger logger = Logger.getLogger("filenet.ws.utils");
    protected static final String m_className = "WSWorkflowWSDLGenerator";
	
	/**
	 * Cached result of generateWSDL; while it is non-null, later calls return it without
	 * rebuilding.
	 */
	private Definition				m_definition            = null;
	private WSDefinition			m_wsDefinition          = null;	
	
	/**
	 * Used as the port address when the caller passed no SOAP address, so that a definition can
	 * still be generated.
	 */
	private static String			s_unknownSoapAddress    = "urn:unknown_determined_at_deploy";
	private static String 			s_bindingDescription    = "Process SOAP binding";
	private static String 			s_portDescription       = "Process port";
	private static String 			s_faultMessageName      = "FaultMessage";
	
	private VWWorkflowDefinition	m_workflowDefinition    = null;	
	private WSDefinitionBuilder		m_definitionBuilder     = null;
	/**
	 * Starts at WSConstants.WSDL_31 and is replaced by the runtime id's WSDL version only when a
	 * session and runtime id are present and no work class name has been set yet.
	 */
	private int						m_wsdlVersion           = WSConstants.WSDL_31;
	private WSConstants			    m_wsConstants           = null;
	private VWSession				m_vwSession             = null;
	private String					m_workflowName          = null;
    private String					m_workClassName         = null;
    private String					m_workClassRevision     = null;
    private String					m_serverName            = null;
    private int                     m_regionNumber          = 0;
    private String					m_productInfoString     = null;
    private String					m_vwVersion             = null;
	private String					m_description           = null;
	/**
	 * Library name and id of the workflow's incoming web-service attachment folder; they reach the
	 * SOAP action only when both are non-null.
	 */
	private String					m_incomingAttachmentLibId    =null;
	private String					m_incomingAttachmentFolderId =null;	
    /**
     * Prefix from the WSDL-version constants followed by the product info string, which is empty
     * or "/" plus the URL-encoded work class name.
     */
    private String					m_targetNamespace       = null;
	private String					m_soapAddress			= null;
		
	/**
	 * Filled by getReceiveReplyInstructions; each array stays null when no instruction of its kind
	 * exists, which the callers treat the same as empty.
	 */
	private ReceiveInstruction[]	m_receiveInstructions   = null;
	private ReplyInstruction[]		m_replyInstructions		= null;
	/**
	 * Partner link name to VWPartnerLinkDefinition, holding only links that have a "my" port type;
	 * OperationInfo looks up its port type here.
	 */
	private Hashtable				m_partnerLinks	        = new Hashtable();
	/**
	 * Port type name to the PortType already added to the builder, so that each port type is added
	 * once.
	 */
	private	Hashtable				m_portTypes		        = new Hashtable();
	private	Hashtable				m_schemas				= new Hashtable(); // VWSchema info
	/**
	 * Operation name to OperationInfo; receives and replies that share an operation name are
	 * merged into one entry.
	 */
	private	Hashtable				m_operations			= new Hashtable(); // OperationInfo
	/**
	 * Message name to the first MessageInfo registered under it, shared by all operations so that
	 * one name never maps to two different message shapes.
	 */
	private Hashtable				m_messages              = new Hashtable(); // MessageInfo
	/**
	 * Ensures the shared fault message is added to the builder at most once, however many
	 * operations declare faults.
	 */
	private boolean					m_faultMessageAdded		= false;
	private String					m_serviceName    		= null;
	private String					m_WSDL                  = null;
	private String					m_WSDLLink              = null;
	private boolean					m_bOperationAdded       = false;
	
	
	/**
	 * Only stores its arguments; all WSDL construction happens later, on the first generateWSDL or
	 * getter call.
	 */
	public WSWorkflowWSDLGenerator(VWSession vwSession, VWWorkflowDefinition workflowDefinition, String soapAddress) throws java.lang.Exception
	{
		m_vwSession = vwSession;
		setWorkflowDefinition(workflowDefinition);
		setSoapAddress(soapAddress);
	}
	private void setWorkflowDefinition(VWWorkflowDefinition workflowDefinition) throws java.lang.Exception
	{
		m_workflowDefinition = workflowDefinition;
	}
	private void setSoapAddress(String soapAddress)
	{
		m_soapAddress = soapAddress;
	}
	
	/**
	 * Runs the whole build once and caches the result. The order of the steps matters: partner
	 * links must be loaded before instructions are grouped, because OperationInfo reads port types
	 * from them. The service must be added before that, because each OperationInfo copies
	 * m_serviceName. Operations are emitted last, once all instructions are merged.
	 */
	public Definition generateWSDL() throws java.lang.Exception, VWException
	{
        String method = "generateWSDL";
        logger.entering(m_className, method);
        try 
        {
		// The whole build is skipped when a definition was already produced, so repeated calls
		// return the same object.
		if (m_definition == null)
		{
		if (m_workflowDefinition == null)
		{
			VWException vwe = new VWException("filenet.ws.utils.workflowDefinitionNotSet",
                    "Generate WSDL from workflow: Workflow definition not set"); 
            logger.throwing(m_className, method, vwe);
            throw vwe;
		}
		m_workflowName = m_workflowDefinition.getName();
		// Falls back to the placeholder address so that addPort always receives a value.
		if (m_soapAddress == null)
		{
			m_soapAddress = s_unknownSoapAddress;
		}
		VWWorkflowRuntimeId runtimeId = m_workflowDefinition.getRuntimeId();
		// Work class details and the WSDL version come from the session and runtime id. Without a
		// session or runtime id the constants of the default WSDL version are used.
		if (m_vwSession != null)
		{
			// The work class lookup runs only while no work class name is known, so a name present
			// before this point is kept.
			if ((m_workClassName == null) && (runtimeId != null))
			{
				int workClassId = runtimeId.getWorkClassId();
				m_workClassName = m_vwSession.convertIdToClassName(workClassId, false);
				m_workClassRevision = Integer.toString(runtimeId.getWorkClassRevision());
				m_wsdlVersion = runtimeId.getWSDLVersion();
				m_wsConstants = WSConstants.getWSConstants(m_wsdlVersion);
			}
			m_serverName = m_vwSession.getServerName();
			m_regionNumber = m_vwSession.getIsolatedRegion();
		}
		// Covers the case without a session or runtime id, so m_wsConstants is never null past
		// this point.
		if (m_wsConstants == null)
		{
			m_wsConstants = WSConstants.getWSConstants(m_wsdlVersion);
		}
		// The version string is computed once and later goes into every operation's SOAP action.
		if (m_vwVersion == null)
		{
		    logger.finest(m_className, method, "runtimeId = " + runtimeId);
			VWVersion vwVersion = new VWVersion(runtimeId);
			m_vwVersion = vwVersion.toString();
		}
		m_description = m_workflowDefinition.getDescription();		 
		// For example, a work class named "Loan App" gives "/Loan+App" through URLEncoder's form
		// encoding; without a work class the string stays empty and the namespace is just the
		// prefix.
		m_productInfoString = new String();;		
		if (m_workClassName != null)
		  m_productInfoString += "/" + URLEncoder.encode(m_workClassName);
		m_targetNamespace = m_wsConstants.P8BPM_NS_WSDL_PREFIX + m_productInfoString;
		logger.finest(m_className, method, "calling WSDefinitionBuilder ctor");		

		m_definitionBuilder = new WSDefinitionBuilder(m_productInfoString, m_wsConstants, m_targetNamespace, m_description);
		// Schema validation is turned on only when both the WSDL-version constants and the
		// workflow definition ask for it.
		if (m_wsConstants.getValidateUsingSchema() && m_workflowDefinition.getValidateUsingSchema() )
		  m_definitionBuilder.setValidateUsingSchema(true);

		logger.finest(m_className, method, "calling WorkflowDefinition.getIncomingWSAttachmentFolder");
         		
		// The folder reference is parsed into a library name and an id that getSoapActionURI
		// attaches to each SOAP action.
		String	incomingAttachmentFolder = m_workflowDefinition.getIncomingWSAttachmentFolder();
	    if(incomingAttachmentFolder != null)
		{
	    	VWAttachment rFolderAttachment = new VWAttachment(incomingAttachmentFolder);
			if(rFolderAttachment != null)
		  	{
		  		m_incomingAttachmentLibId = rFolderAttachment.getLibraryName();
				m_incomingAttachmentFolderId = rFolderAttachment.getId();				
		  	}
		}
         	

		logger.finest(m_className, method, "calling getReceiveReplyInstructions");
		

		// Collecting runs before any builder call that depends on the data: instructions and
		// partner links first, then schemas and service, then grouping by operation.
		getReceiveReplyInstructions();			
		logger.finest(m_className, method, "calling getPartnerLinks");
		getPartnerLinks();
		logger.finest(m_className, method, "calling addSchemas");
		addSchemas();			
		logger.finest(m_className, method, "calling addService");
		addService();
	
		logger.finest(m_className, method, "calling addReceiveInstructions");
		addReceiveInstructions();
		logger.finest(m_className, method, "calling addReplyInstructions");
		addReplyInstructions();

		// Checked after grouping: a workflow with neither receive nor reply steps produces no
		// operations, so it is rejected instead of returning a service with no ports.
		if ( ( (m_receiveInstructions == null) || (m_receiveInstructions.length == 0) ) && ( (m_replyInstructions == null) || (m_replyInstructions.length == 0) ) )
		{
			VWException vwe = new VWException("filenet.ws.utils.wfDefHasNoWebServicesSteps",
                    "Generate WSDL from workflow: workflow definition has no Web Services steps"); 
            logger.throwing(m_className, method, vwe);
            throw vwe;
		}

		logger.finest(m_className, method, "calling addOperations");
		addOperations();


		logger.finest(m_className, method, "calling WSDefinitionBuilder.getDefinition");
		// The builder's Definition becomes the cached result only after every step succeeded; any
		// failure leaves m_definition null.
		m_definition = m_definitionBuilder.getDefinition();
		}
          } 
        catch (Throwable t)
        {
          // Every failure in the build, including the VWExceptions raised above, is logged and
          // rethrown wrapped in a new VWException.
          logger.throwing(m_className, method, t);
          throw new VWException(t);
        }
        finally 
        {
          logger.exiting(m_className, method);
        }

		return m_definition;  
	}
	
	/**
	 * Lazily triggers generateWSDL, so callers never need to call it first.
	 */
	public javax.wsdl.Definition getDefinition() throws java.lang.Exception
	{
		if(m_definition == null)
		{
			generateWSDL();
		}
		return m_definition; 
	}
	/**
	 * Returns null for a null definition instead of passing it to the serializer.
	 */
	public static String toXML(javax.wsdl.Definition definition) throws java.lang.Exception
	{
		if(definition != null)
		{
			return WSDefinition.definitionToString(definition);
		}
		return null;
	}

    /**
     * Converts the lazily built Definition into a WSDefinition once and caches it; errors are
     * logged and rethrown unchanged.
     */
    public WSDefinition getWSDefinition() throws java.lang.Throwable 
    {
        String method = "getWSDefinition";
        logger.entering(m_className, method);
        try 
        {
          if (m_wsDefinition == null) 
          {
            javax.wsdl.Definition definition = getDefinition();
            if (definition != null)
              m_wsDefinition = WSDefinition.getWSDefinition(definition);
          }
        } 
        catch (Throwable t)
        {
          logger.throwing(m_className, method, t);
          throw t;
        }
        finally 
        {
          logger.exiting(m_className, method);
        }
		return m_wsDefinition;  
	}	
	
	/**
	 * Serializes the definition, building it first if needed; returns null only when no definition
	 * is available.
	 */
	public String getWSDLXML() throws java.lang.Exception
	{
		String strWSDL = null;
		javax.wsdl.Definition pDefinition = getDefinition();
		if( pDefinition != null )
		{
			strWSDL = WSDefinition.definitionToString(pDefinition);
		}
		return strWSDL;
	}
	/**
	 * Scans every map, then each map node that is a VWCompoundStepDefinition, then each of its
	 * instructions. Receive and reply instructions are wrapped with the id of the map they came
	 * from. Null maps, nodes and instructions and other node or instruction types are skipped. The
	 * fields are reset first, so a workflow without matches leaves both arrays null.
	 */
	private void getReceiveReplyInstructions() throws VWException 
	{
		m_receiveInstructions = null;
		m_replyInstructions = null;
		
		VWMapDefinition[] maps = m_workflowDefinition.getMaps();
		if((maps == null) || (maps.length < 1))
		{
			return;
		}

		VWMapDefinition	map = null;
		VWMapNode[]			mapNodes = null;
		VWCompoundStepDefinition step = null;
		VWInstructionDefinition[]	instructions = null;		
		Vector				receiveInstructions = new Vector();
		Vector				replyInstructions = new Vector();
		int					mapId = -1;
		
		// Instructions are kept in map, step and instruction order, which later decides which
		// receive first creates each OperationInfo.
		for(int i = 0; i < maps.length; i++)
		{
			map = maps[i];
		
			if(map == null )
			{
				continue;
			}
			mapId = map.getMapId();
			mapNodes = map.getSteps();
			if((mapNodes == null) || (mapNodes.length < 1))
			{
				continue;
			}
			
			for(int j = 0; j < mapNodes.length; j++)
			{
				if( (mapNodes[j] == null) || !(mapNodes[j] instanceof VWCompoundStepDefinition) )
				{
					continue;
				}
				
				step = (VWCompoundStepDefinition)mapNodes[j];
				instructions = step.getInstructions();
				if((instructions == null) || (instructions.length < 1))
				{
					continue;
				}
				for(int k = 0; k < instructions.length; k++)
				{
					if(instructions[k] == null)
					{
						continue;
					}
					if(instructions[k] instanceof VWReceiveInstruction)
					{
						receiveInstructions.add(new ReceiveInstruction(mapId, (VWReceiveInstruction) instructions[k]));
					}
					else if(instructions[k] instanceof VWReplyInstruction)
					{
						replyInstructions.add(new ReplyInstruction(mapId, (VWReplyInstruction) instructions[k]));
					}
				}
			}
		}
		
		// Arrays are created only for non-empty lists, keeping the convention that null means
		// none.
		if( (receiveInstructions != null) && (receiveInstructions.size() > 0) )
		{
			m_receiveInstructions = new ReceiveInstruction[ receiveInstructions.size() ];
			receiveInstructions.toArray( m_receiveInstructions );
		}

		if( (replyInstructions != null) && (replyInstructions.size() > 0) )
		{
			m_replyInstructions = new ReplyInstruction[ replyInstructions.size() ];
			replyInstructions.toArray( m_replyInstructions );
		}

		return;

	}
	
	/**
	 * Stores partner links by name for later port type lookups; a later link with the same name
	 * replaces the earlier one.
	 */
	private void getPartnerLinks() throws VWException
	{
		VWPartnerLinkDefinition[] partnerLinks = null;
		
		partnerLinks = m_workflowDefinition.getPartnerLinks();
		if((partnerLinks == null) || (partnerLinks.length < 1))
		{
			return;
		}
		
		for (int i = 0; i < partnerLinks.length; i++)
		{
			// Links without a "my" port type are left out, so instructions naming them get no port
			// type and their operations are later skipped by addOperation.
			if( (partnerLinks[i] ==null) || (partnerLinks[i].getMyPortType() == null) )
			{
				continue;
			}
			
			m_partnerLinks.put(partnerLinks[i].getName(), partnerLinks[i]);
		}

		return;
	}	

	/**
	 * Adds the shared fault message on first use only. It goes through the same three-argument
	 * builder call used for schema messages, with a null schema name and "string" as the element.
	 */
	private void addFaultMessage() throws java.lang.Exception
	{
		if(!m_faultMessageAdded)
		{
			m_definitionBuilder.addMessage(s_faultMessageName, null, "string");
			m_faultMessageAdded = true;
		}
		return;
	}

	/**
	 * Registers each named schema both in m_schemas and with the builder; a later schema with the
	 * same name replaces the earlier entry in m_schemas.
	 */
	private void addSchemas()	throws java.lang.Exception, VWException
	{
		if(m_definitionBuilder == null)
		{
			return;
		}
		VWSchema[] schemas = m_workflowDefinition.getSchemas();
		if((schemas == null) || (schemas.length < 1))
		{
			return;
		}
		VWSchema	schema = null;
		for (int i = 0; i < schemas.length; ++i)
		{		
			if((schemas[i] == null) || (schemas[i].getName() == null) || (schemas[i].getName() == null))
			{			
				continue;
			}
			m_schemas.put( schemas[i].getName(), schemas[i]);
			m_definitionBuilder.addSchema(schemas[i].getName(), schemas[i].getSchema());	
		}
		return;
	}
	/**
	 * Names the service from the workflow name, for example "Claims" gives "ClaimsService", and
	 * adds it to the builder before any operation refers to it.
	 */
	private void addService() throws java.lang.Exception, VWException
	{
		if(m_definitionBuilder == null)
		{
			return;
		}
		m_serviceName = getServiceName(m_workflowName);
		m_definitionBuilder.addService(m_serviceName, m_description);
	
	}
	/**
	 * Groups receive instructions by operation name. Instructions without an operation name are
	 * skipped. The first receive for a name creates the OperationInfo with its map id, and later
	 * ones must match it or addReceive throws.
	 */
	private void addReceiveInstructions() throws java.lang.Exception
	{
		VWReceiveInstruction	instruction = null;
		if((m_receiveInstructions == null) || (m_receiveInstructions.length < 1))
		{
			return;
		}
		for(int i = 0; i < m_receiveInstructions.length; i++)
		{
			if(m_receiveInstructions[i] == null)
			{
				continue;
			}
			instruction = m_receiveInstructions[i].getInstruction();
			String operationName = instruction.getOperationName();
			if( operationName == null )
			{
				continue;
			}
			Object obj = m_operations.get(operationName);
			if((obj != null ) && (obj instanceof OperationInfo) )
			{
				((OperationInfo)obj).addReceive(instruction);
			}
			else
			{
				OperationInfo operationInfo = new OperationInfo(m_serviceName, m_receiveInstructions[i].getMapId(), instruction);
				m_operations.put( operationName, operationInfo);
			}
		}
		return;
 	}
	/**
	 * Same grouping for replies; this runs after the receives, so a reply usually joins an entry a
	 * receive created. A reply whose operation has no receive creates an entry without a map id.
	 */
	private void addReplyInstructions() throws java.lang.Exception
	{
		VWReplyInstruction	instruction = null;
		if((m_replyInstructions == null) || (m_replyInstructions.length < 1))
		{
			return;
		}
		for(int i = 0; i < m_replyInstructions.length; i++)
		{
			if(m_replyInstructions[i] == null)
			{
				continue;
			}
			instruction = m_replyInstructions[i].getInstruction();
			String operationName = instruction.getOperationName();
			if( operationName == null )
			{
				continue;
			}
			Object obj = m_operations.get(operationName);
			if((obj != null ) && (obj instanceof OperationInfo) )
			{
				((OperationInfo)obj).addReply(instruction);
			}
			else
			{
				OperationInfo operationInfo = new OperationInfo(m_serviceName, instruction);
				m_operations.put( operationName, operationInfo);
			}
		}
		return;
 	}

	/**
	 * Emits every grouped operation into the builder; Hashtable iteration order is unspecified, so
	 * operations may be added in any order.
	 */
	private void addOperations() throws java.lang.Exception
	{
		if( (m_operations == null) || (m_operations.size() < 1) )
		{
			return;
		}
		Collection operations = m_operations.values();
		if( (operations == null) || operations.isEmpty() )
		{
			return;
		}
		Iterator it = operations.iterator();
		if(it == null)
		{
			return;
		}
		Object obj = null;
		while(it.hasNext())
		{
			obj = it.next();
			if((obj != null) && (obj instanceof OperationInfo))
			{
				((OperationInfo)obj).addOperation();
			}
		}
		return;
	}

	/**
	 * Adds a port type only if neither this generator's cache nor the builder already has one with
	 * that name, so operations sharing a port type reuse it; a null name throws.
	 */
	private void addPortType(String portTypeName) throws java.lang.Exception
	{
		final String method = "addPortType";
		if(portTypeName == null)
		{
			VWException vwe = new VWException("filenet.ws.utils.nullPortType",
					"Port type name is null"); 
			logger.throwing(m_className, method,vwe);
			throw vwe;
		}		
		if( (m_portTypes.get(portTypeName) == null) && (m_definitionBuilder.getPortType(portTypeName) == null) )
		{
			PortType portType = m_definitionBuilder.addPortType(portTypeName, "PortType description");
			m_portTypes.put(portTypeName, portType);
		}
		return;
	}
	
	/**
	 * Appends "Service" to the workflow name, for example "Orders" gives "OrdersService".
	 */
	String getServiceName(String workflowName)
	{
		return workflowName + "Service"; 
	}
	String getServiceName()
	{
		return m_serviceName;
	}

	/**
	 * Pairs a receive instruction with the id of the map that contained it, so that the operation
	 * can carry the map id into its SOAP action.
	 */
	class ReceiveInstruction
	{
		private int						m_mapId = -1;
		private VWReceiveInstruction	m_receiveInstruction = null;
		
		ReceiveInstruction( int mapId, VWReceiveInstruction receiveInstruction )
		{
			m_receiveInstruction = receiveInstruction;
			m_mapId = mapId;
			return;			
		}
		int getMapId()
		{
			return m_mapId;
		}
		VWReceiveInstruction	getInstruction()
		{
			return m_receiveInstruction;
		}
	}
	
	/**
	 * Pairs a reply instruction with the id of its map; addReplyInstructions does not read the map
	 * id.
	 */
	class ReplyInstruction
	{
		private int					m_mapId = -1;
		private VWReplyInstruction	m_replyInstruction = null;
		
		ReplyInstruction(int mapId, VWReplyInstruction replyInstruction )
		{
			m_replyInstruction = replyInstruction;
			m_mapId = mapId;
			return;			
		}
		int getMapId()
		{
			return m_mapId;
		}
		VWReplyInstruction	getInstruction()
		{
			return m_replyInstruction;
		}
	}
	
	/**
	 * Accumulates one WSDL operation from one receive and any number of matching replies, then
	 * writes it to the builder in addOperation. Every added instruction must agree on service,
	 * port type and operation name, and receives must also agree on message shape, attachments and
	 * authentication. Otherwise a VWException is thrown.
	 */
	class OperationInfo
	{
		/**
		 * Decimal text of the map id of the receive that created this object; it stays null for
		 * operations created from a reply.
		 */
		String						m_mapId = null;
		String						m_onlineId = null;		
		VWReceiveInstruction		m_receiveInstruction = null;
		VWReplyInstruction			m_replyInstruction = null;
		/**
		 * Partner link port type from the latest added instruction; all generated names (port
		 * type, port, binding) come from this field, while m_portTypeName holds the first value
		 * for comparisons.
		 */
		private String				m_myPortType = null;
		private String				m_portTypeName = null;
		private String				m_serviceName = null;
		private String				m_operationName = null;
		private MessageInfo			m_inputMessage = null;
		private MessageInfo			m_outputMessage = null;
		private boolean				m_bOutputAttachments = false;
		private boolean				m_bInputAttachments = false;
		private boolean				m_bInputAuthentication = false;
		private boolean				m_bReplyHeader = false;
		/**
		 * Distinct, non-empty fault names collected from replies, in first-seen order.
		 */
		private Vector				m_faultNames = new Vector();
        /**
         * Operation info element from the latest receive, handed to the builder with the
         * operation.
         */
        private String              m_opInfoElement = null;
		
		/**
		 * The operation name is not passed in: addReceive derives it from the instruction.
		 */
		OperationInfo(String serviceName, int mapId, VWReceiveInstruction receiveInstruction) throws java.lang.Exception
		{
			m_mapId = Integer.toString(mapId);
			m_serviceName = serviceName;
			addReceive(receiveInstruction);
			return;
		}

		OperationInfo(String serviceName, VWReplyInstruction replyInstruction) throws java.lang.Exception
		{
			m_serviceName = serviceName;
			addReply(replyInstruction);
			return;
		}
		/**
		 * Merges a receive instruction into this operation. The first call sets port type,
		 * operation name, input message, attachment and authentication flags. Later calls only
		 * verify that they match and throw otherwise.
		 */
		void addReceive(VWReceiveInstruction instruction) throws java.lang.Exception
		{
			String portTypeName = null;
			String operationName = null;
			String method = "addReceive";

            // The operation info element and online id are reassigned on every call, before the
            // consistency checks, so with several receives for one operation the last one's values
            // are kept.
            m_opInfoElement = WSOperationInfoHelper.createPOOperationInfo(instruction,
                                                                          m_workflowDefinition.getVersionAgnostic(), 
                                                                          m_wsdlVersion);
            m_onlineId = Integer.toString(instruction.getOnlineId());                
 			String partnerLinkName = instruction.getPartnerLinkName();
			// A missing or filtered-out partner link leaves the port type null; such an operation
			// is later skipped in addOperation.
			Object obj = m_partnerLinks.get(partnerLinkName);
			if((obj != null) && (obj instanceof VWPartnerLinkDefinition))
			{
				VWPartnerLinkDefinition partnerLink = (VWPartnerLinkDefinition)obj;
				m_myPortType = partnerLink.getMyPortType();
				portTypeName = getPortTypeName();
			}
			operationName = instruction.getOperationName();
			
			// Identity is fixed by the first instruction; afterwards every instruction is compared
			// against it with VWStringUtils.compare.
			if ((m_portTypeName == null) && (m_operationName == null))
			{
				m_portTypeName = portTypeName;
				m_operationName = operationName;	
			}
			else
			{
				if(!isSameOperation(m_serviceName, portTypeName, operationName))
				{
					String [] arguments = new String[6];
					arguments[0] = m_serviceName;
					arguments[1] = portTypeName;
					arguments[2] = operationName;
					arguments[3] = m_serviceName;
					arguments[4] = m_portTypeName;
					arguments[5] = m_operationName;
					VWException vwe = new VWException("filenet.ws.utils.addingReceiveInstToWrongOp",
							"Adding receive instrutcion({0], {1}, {2}) to wrong operation({3}. {4}, {5}).", arguments); 
					logger.throwing(m_className, method, vwe);
					throw vwe;
				}
			}
			boolean bAttachments = false;
			boolean bAuthentication = instruction.getAuthentication();

			String elementName = instruction.getMessageFromElementName();
			String schemaName = instruction.getMessageFromSchemaName();
			// Called after m_operationName is set, so operation "submit" gets message name
			// "submitInput".
			String messageName = composeInputMessageName();
			VWWebServiceParameterDefinition[] inputParameters = instruction.getParameterDefinitions();
			MessageInfo	message = null; 
			// Explicit parameters take precedence; otherwise the message refers to a schema
			// element, whose names may be null and then make an empty message.
			if( inputParameters != null )
			{
				message = new MessageInfo(messageName, inputParameters);
				if(message != null) 
				{
					bAttachments |= message.getHasAttachment();
				}
			}
			else
			{
				message = new MessageInfo(messageName, schemaName, elementName);
			}
			// Only the first receive is stored; later receives must produce an equal message with
			// the same attachment and authentication flags.
			if(m_receiveInstruction != null)
			{
				if(!isSameReceive(bAttachments, bAuthentication, message))
				{
					String [] arguments = new String[6];
					arguments[0] = m_serviceName;
					arguments[1] = portTypeName;
					arguments[2] = operationName;
					arguments[3] = m_serviceName;
					arguments[4] = m_portTypeName;
					arguments[5] = m_operationName;
					VWException vwe = new VWException("filenet.ws.utils.addingReceiveInstToWrongOp",
							"Adding receive instrutcion({0], {1}, {2}) to wrong operation({3}. {4}, {5}.", arguments); 
					logger.throwing(m_className, method, vwe);
					throw vwe;
				}
			}
			else
			{
				m_receiveInstruction = instruction;
				m_bInputAttachments = bAttachments;
				m_bInputAuthentication = bAuthentication;
				m_inputMessage = message;
			}
			return;
		}

		/**
		 * Merges a reply instruction into this operation after the same identity check as
		 * addReceive. It records the output message and attachment flag from the first reply that
		 * has an output message, and gathers fault names.
		 */
		void addReply(VWReplyInstruction instruction) throws java.lang.Exception
		{
			String portTypeName = null;
			String operationName = null;
			String method = "addReply";
			String partnerLinkName = instruction.getPartnerLinkName();
			Object obj = m_partnerLinks.get(partnerLinkName);
			// The port type is taken from the partner link exactly as for receives.
			if((obj != null) && (obj instanceof VWPartnerLinkDefinition))
			{
				VWPartnerLinkDefinition partnerLink = (VWPartnerLinkDefinition)obj;
				m_myPortType = partnerLink.getMyPortType();
				portTypeName = getPortTypeName();
			}
			operationName = instruction.getOperationName();

			if ((m_portTypeName == null) && (m_operationName == null))
			{
				m_portTypeName = portTypeName;
				m_operationName = operationName;	
			}
			else
			{
				if(!isSameOperation(m_serviceName, portTypeName, operationName))
				{
					String [] arguments = new String[6];
					arguments[0] = m_serviceName;
					arguments[1] = portTypeName;
					arguments[2] = operationName;
					arguments[3] = m_serviceName;
					arguments[4] = m_portTypeName;
					arguments[5] = m_operationName;
					VWException vwe = new VWException("filenet.ws.utils.addingReplyInstToWrongOp",
							"Adding reply instrutcion({0], {1}, {2}) to wrong operation({3}. {4}, {5}.", arguments); 
					logger.throwing(m_className, method, vwe);
					throw vwe;
				}
			}
			boolean bOutputAttachments = false;
			VWWebServiceParameterDefinition[] outputParameters = instruction.getParameterDefinitions();
			String elementName = instruction.getMessageFromElementName();
			String schemaName = instruction.getMessageFromSchemaName();
			String messageName = composeOutputMessageName();
			MessageInfo message = null;		
			if( outputParameters != null)
			{
				message = new MessageInfo(messageName, outputParameters);		
				if(message != null) 
				{
					bOutputAttachments |= message.getHasAttachment();
				}					
			}
			else if((elementName != null) && (schemaName != null))
			{
				// Without parameters, a schema message is built only when both schema and element
				// names are given, so a reply with neither keeps a null message.
				message = new MessageInfo(messageName, schemaName, elementName);
			}
			String faultName = null;
			// Once a reply with an output message is stored, a later reply must carry no message
			// or an equal one, and it contributes only its fault name. While no output message is
			// recorded, the latest reply replaces the stored one.
			if ((m_replyInstruction != null) && (m_outputMessage != null))
			{
				if((message == null) || isSameReply(bOutputAttachments, message))
				{
					faultName = instruction.getFaultName();
				}
				else
				{
					String [] arguments = new String[6];
					arguments[0] = m_serviceName;
					arguments[1] = portTypeName;
					arguments[2] = operationName;
					arguments[3] = m_serviceName;
					arguments[4] = m_portTypeName;
					arguments[5] = m_operationName;
					VWException vwe = new VWException("filenet.ws.utils.addingReplyInstToWrongOp",
							"Adding reply instrutcion({0], {1}, {2}) to wrong operation({3}. {4}, {5}.", arguments); 
					logger.throwing(m_className, method,vwe);
					throw vwe;
				}
			}
			else 
			{
				m_replyInstruction = instruction;
				m_bOutputAttachments = bOutputAttachments;	
				m_outputMessage = message;
				faultName = instruction.getFaultName();
			}

			// Faults are gathered from every accepted reply, not only the first.
			if (faultName != null)
				addFault(faultName);

			return;
		}
		
		/**
		 * Compares all three identity strings with VWStringUtils.compare and fails on the first
		 * one that differs.
		 */
		boolean isSameOperation(String serviceName, String portTypeName, String operationName)
		{
			if( VWStringUtils.compare(m_serviceName, serviceName) != 0)
			{
				return false;
			}
			if( VWStringUtils.compare(m_portTypeName, portTypeName) != 0)
			{
				return false;
			}
			if( VWStringUtils.compare(m_operationName, operationName) != 0)
			{
				return false;
			}
			return true;
		}
		/**
		 * Compares attachment and authentication flags first, then the message; a stored null
		 * message matches only a null candidate.
		 */
		boolean isSameReceive(boolean bHasInputAttachments, boolean bAuthentication, MessageInfo message)
		{
			if(getHasInputAttachments() != bHasInputAttachments)
			{
				return false;
			}
			if(getInputAuthentication() != bAuthentication)
			{
				return false;
			}
			if(m_inputMessage != null)
			{
				if ( !m_inputMessage.isSameMessage(message) )
				{
					return false;
				}			
			}
			else if(message != null)
			{
				return false;
			}
			return true;
		}
		
		/**
		 * Same comparison for output: the attachment flag first, then the message, with null equal
		 * only to null.
		 */
		boolean isSameReply(boolean bHasAttachements, MessageInfo message)
		{
			if(getHasOutputAttachments() != bHasAttachements)
			{
				return false;
			}
			if(m_outputMessage != null)
			{
				if ( !m_outputMessage.isSameMessage(message) )
				{
					return false;
				}			
			}
			else if(message != null)
			{
				return false;
			}
			return true;
		}
		
		/**
		 * Ignores null and empty names and adds a name only if it is not yet present, keeping
		 * faults distinct.
		 */
		private void addFault(String faultName)
		{
			if(faultName == null || faultName.length() == 0)
			{
				return;
			}
			if(m_faultNames == null)
			{
				m_faultNames = new Vector();
			}
			Object obj = null;
			for(int i = 0; i < m_faultNames.size(); i++)
			{
				obj = m_faultNames.get(i);
				if((obj != null) && (faultName.compareTo((String)obj) == 0))
				{
					return;
				}
			}
			m_faultNames.add(faultName);
			return;
		}
		String getOperationName()
		{
			return m_operationName;
		}
		MessageInfo getInputMessage()
		{
			return m_inputMessage;
		}
		MessageInfo getOutputMessage()
		{
			return m_outputMessage;
		}
		boolean getInputAuthentication()
		{
			return m_bInputAuthentication;
		}
		boolean getHasInputAttachments()
		{
			return m_bInputAttachments;
		}
		boolean getHasOutputAttachments()
		{
			return m_bOutputAttachments;
		}
		/**
		 * Accepts the first non-null input message; a later one must be equal according to
		 * isSameMessage or a VWException is thrown.
		 */
		void setInputMessage(MessageInfo inputMessage) throws java.lang.Exception
		{
			if(inputMessage == null)
			{
				return;
			}
			if(m_inputMessage == null)
			{
				m_inputMessage = inputMessage;
			}
			else
			{
				if( ! m_inputMessage.isSameMessage(inputMessage) )
				{

					VWException vwe = new VWException("filenet.ws.utils.diffInputMsgHasAlreadySet",
							"A different input message has already been set : {0}",  
							m_inputMessage.getName() ); 
					logger.throwing(m_className, "setInputMessage",vwe);
					throw vwe;
				}
			}
			return;
		}
		/**
		 * Mirror of setInputMessage for the output message.
		 */
		void setOuputMessage(MessageInfo outputMessage) throws java.lang.Exception
		{
			if(outputMessage == null)
			{
				return;
			}
			if(m_outputMessage == null)
			{
				m_outputMessage = outputMessage;
			}
			else
			{
				if( ! m_outputMessage.isSameMessage(outputMessage) )
				{
					VWException vwe = new VWException("filenet.ws.utils.diffOutputMsgHasAlreadySet",
							"A different output message has already been set : {0}", 
							m_outputMessage.getName() );  
					logger.throwing(m_className, "setOutputMessage", vwe);
					throw vwe;
				}
			}
			return;
		}
		/**
		 * Writes this operation into the builder. It adds the input message (creating an empty one
		 * if none was recorded), the optional output message and the port type, then the operation
		 * and its faults. A binding and a port are added only when none exists yet, followed by
		 * MIME attachment markers and the SOAP action. Returns without output if service, port
		 * type or operation name is missing.
		 */
		void addOperation() throws java.lang.Exception
		{
			if(	(m_serviceName	== null) ||	(m_portTypeName	== null) || (m_operationName == null) )
			{
				return;
			}

			// Every emitted operation gets an input message; with no parameters or schema it
			// becomes an empty message named, for example, "submitInput".
			if(m_inputMessage == null)
			{
				m_inputMessage = new MessageInfo(composeInputMessageName(), null);
			}

			if(m_inputMessage != null)
			{
				m_inputMessage.addMessage();
			}

			// An output message exists only when a reply supplied parameters or a schema element,
			// which makes the operation request-response instead of one-way.
			if(m_outputMessage != null)
			{
				m_outputMessage.addMessage();
				m_bReplyHeader = true;
			}
			
			// The port type must exist in the builder before the operation and binding refer to
			// it.
			addPortType(m_portTypeName);

			m_definitionBuilder.addOperation(getPortTypeName(), getOperationName(), getInputMessageName(), getOutputMessageName(), m_opInfoElement );
			// The shared fault message is added first, because each operation fault refers to it
			// by name.
			if( (m_faultNames != null) && (m_faultNames.size() > 0) )
			{
				Object obj = null;
				String faultName = null;
				addFaultMessage();
				for(int i = 0; i < m_faultNames.size(); i++)
				{
					obj = m_faultNames.get(i);
					if((obj == null) || !(obj instanceof String))
					{
						continue;
					}
					m_definitionBuilder.addOperationFault(getPortTypeName(), getOperationName(), (String) obj, s_faultMessageName);
				}
				
			}

			// Binding and port are named after the port type, for example "Orders" gives
			// "OrdersSoapBinding" and "OrdersPort". Operations on the same port type therefore
			// share one binding and one port, added only by the first.
			if (m_definitionBuilder.getBinding(getBindingName()) == null)
			{
				m_definitionBuilder.addSoapBinding(getBindingName(), getPortTypeName(), s_bindingDescription);	 			
			}
			if (m_definitionBuilder.getPort( getServiceName(), getPortName() ) == null)
			{
				m_definitionBuilder.addPort(getServiceName(), getPortName(), getBindingName(), m_soapAddress, s_portDescription);
			}
			if(m_bInputAuthentication)
			{
			}
			// MIME attachment markers are added only when a message has a by-value attachment
			// parameter.
			if(m_bInputAttachments)
			{
				m_definitionBuilder.addInputMimeAttachments(getBindingName(), getOperationName());
			}
			if(m_bOutputAttachments)
			{
				m_definitionBuilder.addOutputMimeAttachments(getBindingName(), getOperationName());
			} 			
 			// Each operation gets its own SOAP action encoding where it leads in the workflow.
 			m_definitionBuilder.addSoapAction(getBindingName(), getOperationName(), getSoapActionURI());
			return;
		}
		/**
		 * The name used for all builder calls comes from the latest instruction's partner link.
		 */
		private String getPortTypeName()
		{
		    return m_myPortType; 
		}
		private String getPortName()
		{
			return m_myPortType + "Port";
		}
		private String getBindingName()
		{
			return m_myPortType + "SoapBinding";
		}
		private String getInputMessageName()
		{
			if(m_inputMessage != null )
			{
				return m_inputMessage.getName(); 
			}
			return null;
		}
		private String getOutputMessageName()
		{
			if(m_outputMessage != null )
			{
				return m_outputMessage.getName(); 
			}
			return null;
		}

		/**
		 * These overloads build the same names from an explicit port type instead of the field.
		 */
		private String getPortTypeName(String portType)
		{
			return portType;
		}
		private String getPortName(String portType)
		{
			return portType + "Port";
		}
		private String getBindingName(String portType)
		{
			return portType + "SoapBinding";
		}

		/**
		 * Sets version, work class and revision, port type, operation, map id, online id and WSDL
		 * version on a P8BPMSoapActionURI. It converts the result with XMLHelper.toXMLString. For
		 * an operation created only from a reply, the map id and online id passed along are null.
		 */
		private String getSoapActionURI() throws java.lang.Exception 
		{
        	logger.finest(m_className, "getSoapActionURI", "vwVersion = " + m_vwVersion);
			P8BPMSoapActionURI	soapAction  = new P8BPMSoapActionURI();
			soapAction.setVWVersion(m_vwVersion);
			soapAction.setWorkClassName(m_workClassName);
			soapAction.setPortType(getPortTypeName());
			soapAction.setOperation(getOperationName());				
			soapAction.setMapId(m_mapId);
			soapAction.setOnlineId(m_onlineId);			
			soapAction.setWorkClassRevision(m_workClassRevision);
			soapAction.setWSDLVersion(m_wsdlVersion);		    
			// The attachment folder is included only when both the library and folder ids were
			// parsed.
			if((m_incomingAttachmentLibId != null) && (m_incomingAttachmentFolderId != null))
			{
				soapAction.setWsLibraryId(m_incomingAttachmentLibId);
				soapAction.setWsFolderId(m_incomingAttachmentFolderId);
			}
			
			String soapActionString = soapAction.toStringEx();
			return XMLHelper.toXMLString( soapActionString );
		}
		/**
		 * Depends on m_operationName already being set; before that it returns null.
		 */
		private String composeOutputMessageName()
		{
			if(m_operationName != null) 
			{
				return m_operationName +"Output";
			}
			return null;
		}
		private String composeInputMessageName()
		{
			if(m_operationName != null)
			{
				return m_operationName +"Input";
			}
			return null;
		}		
	}

	/**
	 * One WSDL message in one of three forms: a parameter list, a schema element reference, or
	 * empty. addMessage registers it in the shared m_messages table and with the builder. A second
	 * message under the same name is accepted only if equal, otherwise a VWException is thrown.
	 */
	class MessageInfo
	{
		private String m_messageName = null;
		private String m_schemaName = null;
		private String m_elementName = null;
		/**
		 * Set only when this instance was actually added to the builder; a matching message
		 * already registered under the name leaves it false.
		 */
		private boolean m_bAdded = false;
		/**
		 * Vector of two-element arrays, each holding a part or parameter name and either a type
		 * name string or a nested Vector of the same shape.
		 */
		private Vector m_parameters = null;
		private boolean m_bHasAttachments = false;

		/**
		 * Parameters are converted into the nested Vector form at once, and this also sets the
		 * attachment flag.
		 */
		MessageInfo(String messageName, VWWebServiceParameterDefinition[] parameters)
		{
			m_messageName = messageName;
			if( parameters != null)
			{
				m_parameters = getParameters(parameters);		
			}
			return;
		}
		/**
		 * Schema form: the message refers to one element of a named schema instead of listing
		 * parameters.
		 */
		MessageInfo(String messageName, String schemaName, String elementName)
		{
			m_messageName = messageName;
			m_schemaName = schemaName;
			m_elementName = elementName;
			return;
		}
		String getName()
		{
			return m_messageName;
		}
		String getSchemaName()
		{
			return m_schemaName;
		}
		String getElementName()
		{
			return m_elementName;
		}
		public boolean equals(Object obj)
		{
			if( obj == null )
			{
				return false;
			}
			if( (obj instanceof MessageInfo) && isSameMessage((MessageInfo) obj) )
			{
				return true;
			}
			return false;
		}
		/**
		 * Equal only when names, schema, element and the nested parameter structure all match; a
		 * null argument would fail on the first getter.
		 */
		boolean isSameMessage(MessageInfo msgInfo)
		{
			if( !isSameString(m_messageName, msgInfo.getName()) )
			{
				return false;
			}
			if( !isSameString(m_schemaName, msgInfo.getSchemaName()) )
			{
				return false;
			}
			if( !isSameString(m_elementName, msgInfo.getElementName()) )
			{
				return false;
			}
			if( !isSameParameters(m_parameters, msgInfo.m_parameters) )
			{
				return false;
			}
			return true;
		}
		boolean isSameMessage(String msgName, String schemaName, String elementName)
		{
			if( !isSameString(m_messageName, msgName) )
			{
				return false;
			}
			if( !isSameString(m_schemaName, schemaName) )
			{
				return false;
			}
			if( !isSameString(m_elementName, elementName) )
			{
				return false;
			}
			return true;
		}
		/**
		 * Null equals only null; otherwise String.compareTo must return 0.
		 */
		boolean isSameString(String str1, String str2)
		{
			if((str1 == null) && (str2 == null))
			{
				return true;
			}
			if ( (str1 !=null) && (str2 != null) && (str1.compareTo(str2) == 0))
			{
				return true;
			}
			return false;
		}

		/**
		 * Compares two parameter vectors position by position, so order matters. Each entry must
		 * be a two-element array with a non-null String name and a non-null second value. String
		 * type names are compared as text, nested Vectors recursively. Two null vectors are equal,
		 * while one null and one non-null are not.
		 */
		private boolean isSameParameters(Vector parameters1, Vector parameters2)
		{
			if(parameters1 != null)
			{
				if(parameters2 == null)
				{
					return false;
				}
				if(parameters1.size() != parameters2.size())
				{
					return false;
				}
				Object value1 = null;
				Object value2 = null;
				Object param1[] = null;
				Object param2[] = null;
				int n = parameters1.size();
				for(int i= 0; i < n; i++)
				{
					value1 = parameters1.get(i);
					value2 = parameters2.get(i);
					if(value1 != null)
					{
						if(value2 == null)
						{
							return false;
						}	
						// String[] pairs from the flat path also pass this check, because they are
						// Object[] instances.
						if(!(value1 instanceof Object[]) || !(value2 instanceof Object[]))
						{
							return false;
						}
						param1 = (Object[])value1;
						param2 = (Object[])value2;
						if((param1 == null) || (param1.length != 2) || (param2 == null) || (param2.length != 2))
						{
							return false;
						}
						if((param1[0] == null) || (param2[0] == null) || (param1[1] == null) || (param2[1] == null))
						{
							return false;
						}
						if(!(param1[0] instanceof String) || !(param2[0] instanceof String) )
						{
							return false;
						}
						if( ((String)param1[0]).compareTo((String)param2[0]) != 0)
						{
							return false;
						}
						// A second value that is neither String nor Vector is not compared
						// further, so only the names need to match for such entries.
						if(param1[1] instanceof String)
						{
							if(!(param2[1] instanceof String))
							{
								return false;
							}
							if( ((String)param1[1]).compareTo((String)param2[1]) != 0 )
							{
								return false;
							}
						}
						if(param1[1] instanceof Vector)
						{
							if(!(param2[1] instanceof Vector))
							{
								return false;
							}
							if(isSameParameters((Vector)param1[1], (Vector)param2[1]) != true)
							{
								return false;
							}
						}
					}
					else if(value2 != null)
					{
						return false;
					}
				}
			}
			else if(parameters2 != null)
			{
				return false;
			}
			return true;
		}

		/**
		 * Registers the message once, choosing the parameter form, then the schema form when both
		 * names are present, and otherwise the empty form.
		 */
		void addMessage() throws Exception
		{
			if(m_bAdded)
			{
				return;
			}
			if(m_parameters != null)
			{
				addParameterMessage();
			}
			else if( (m_schemaName != null) && (m_elementName != null) )
			{
				addSchemaMessage();
			}
			else
			{
				addEmptyMessage();
			}
			return;
		}
		/**
		 * Mirrors the choice in addMessage: empty means no parameters and not both schema and
		 * element names.
		 */
		boolean isEmptyMessage()
		{
			if(m_parameters != null)
			{
				return false;
			}
			else if( (m_schemaName != null) && (m_elementName != null) )
			{
				return false;
			}
			return true;
		}
		/**
		 * An existing message with this name is accepted only if it is also empty; any other shape
		 * under the name throws.
		 */
		private void addEmptyMessage() throws Exception
		{
			String method = "addEmptyMessage()";
			if(m_messageName ==null)
			{
				return;
			}
			String msg = "addEmptyMessage(" + m_messageName + "): " + "";
			// The lookup makes the first MessageInfo under a name authoritative for all later
			// ones.
			Object obj = m_messages.get(m_messageName);
			if((obj != null) && (obj instanceof MessageInfo))
			{
				if( ((MessageInfo)obj).isEmptyMessage() )
				{
					return;
				}
				VWException vwe = new VWException("filenet.ws.utils.differentMsgWithSameMsgNameAlreadyAdded",
						"different message with the same message name already added");
				logger.throwing(m_className, method, vwe );
				throw vwe;
			}
			m_definitionBuilder.addEmptyMessage(m_messageName);
			m_messages.put(m_messageName, this);
			m_bAdded = true;
			return;
		}

		/**
		 * An existing message with the same name and equal parameter structure is reused;
		 * different parameters throw.
		 */
		private void addParameterMessage() throws Exception
		{
			String method = "addParameterMessage()";
			if( (m_messageName ==null) || (m_parameters == null) )
			{
				return;
			}
			String msg = "addParameterMessage(" + m_messageName + "): " + "";
			Object obj = m_messages.get(m_messageName);
			if((obj != null) && (obj instanceof MessageInfo))
			{
				Vector parameters = ((MessageInfo) obj).getParameters();
				if(isSameParameters(m_parameters, parameters))
				{
					return;
				}
				VWException vwe = new VWException("filenet.ws.utils.differentMsgWithSameMsgNameAlreadyAdded",
						"different message with the same message name already added");
				logger.throwing(m_className, method, vwe );
				throw vwe;
			}
			m_definitionBuilder.addMessage(m_messageName, m_parameters);
			m_messages.put(m_messageName, this);
			m_bAdded = true;
			return;
		}
		
		/**
		 * Compares against a copy without parameters, so a registered message with the same name,
		 * schema and element counts as equal only if it also has no parameters.
		 */
		private void addSchemaMessage() throws Exception
		{
			String method = "addSchemaMessage(" + m_messageName + ", " + m_elementName + "):";
			if( (m_messageName == null) || (m_elementName == null) )
			{
				return;
			}
			
			MessageInfo msgInfo = new MessageInfo(m_messageName, m_schemaName, m_elementName);	
			Object obj = m_messages.get(m_messageName);
			if((obj != null) && (obj instanceof MessageInfo))
			{
				if(msgInfo.isSameMessage((MessageInfo) obj))
				{
					return;
				}
				VWException vwe = new VWException("filenet.ws.utils.differentMsgWithSameMsgNameAlreadyAdded",
						"different message with the same message name already added");
				logger.throwing(m_className, method, vwe );
				throw vwe;
			}
			m_definitionBuilder.addMessage(m_messageName, m_schemaName, m_elementName);	
			m_messages.put(m_messageName, this);
			m_bAdded = true;
			return;			
		}
		private Vector getParameters()
		{
			return m_parameters;
		}
		/**
		 * Recursively converts a level-ordered parameter list into nested vectors. It starts at
		 * startIndex and collects entries at the given lexical level until one with a lower level
		 * appears; that index is returned so the caller resumes there. Level-0 entries are forced
		 * to type -1 and become containers whose children are read at the next level.
		 */
		private int getParameters(Vector wsParameters, VWWebServiceParameterDefinition[] vwParameters, int level, int startIndex)
		{
			final String method = "getParameters";
			// With a non-null target vector, an out-of-range start index or negative level returns
			// startIndex unchanged. For example, a container that is the last entry of a 5-entry
			// list recurses with start 5, gets 5 back and the outer loop ends.
			if( (wsParameters == null) || ( (startIndex >= 0) && (vwParameters.length > startIndex) && (level >=  0) ) )
			{
				;
			}
			else
			{
				return startIndex;
			}
				
			VWWebServiceParameterDefinition	vwParam = null;
			int lexicalLevel = -1;
			int type = -1;
			String name = null;
			String typeName = null;
			boolean bAttachment = false;
			int i = startIndex;

			for(; i < vwParameters.length; i++)
			{
				vwParam = vwParameters[i];
				if(vwParam == null)
				{
					continue;
				}
				try
				{
					lexicalLevel = vwParam.getLexicalLevel();
				}
				catch(VWException ex)
				{
					continue;
				}
				type = vwParam.getDataType();
				// Example with entries P(level 0), x(1, String), y(1, int), Q(0), z(1, boolean). P
				// recurses from 1, collects x and y, stops at Q and returns 3. The loop then
				// continues at Q, which collects z, giving [[P,[x,y]],[Q,[z]]].
				if (lexicalLevel == 0)
				{
					type = -1;
				}
				name = vwParam.getName();
				if (name != null)
				{
					Object p[] = new Object[2];
					p[0] = name;
					// Only entries at the current level are added here; deeper ones are consumed
					// by the recursive call.
					if(lexicalLevel == level)
					{						
						if(type == -1) // Web service parameter or structure
						{

							Vector wsParams = new Vector();
							// The returned index is where the child run stopped; subtracting one
							// offsets the loop's own increment, so that entry is not skipped.
							i = getParameters(wsParams, vwParameters, level+1, i + 1) - 1;
							// A container with no valid children is left out of the message.
							if (wsParams.size() > 0)
							{
								p[1] = wsParams;
								wsParameters.add(p);
							}
						}
						else
						{
							typeName = null;
							switch (type)
							{
								case VWFieldType.FIELD_TYPE_STRING:
									typeName = "String";
									break;
								case VWFieldType.FIELD_TYPE_INT:
									typeName = "Integer";
									break;
								case VWFieldType.FIELD_TYPE_FLOAT:
									typeName = "Double";
									break;
								case VWFieldType.FIELD_TYPE_BOOLEAN:
									typeName = "Boolean";
									break;
								case VWFieldType.FIELD_TYPE_TIME:
									typeName = "Date";
									break;
								// By-value attachments mark the message as carrying MIME
								// attachments, while by-reference ones become "attachmentRef"
								// parts. If the attachment mode cannot be read, the parameter is
								// dropped.
								case VWFieldType.FIELD_TYPE_ATTACHMENT:
								try
								{
									if(vwParam.isAttachmentByValue())
									{
										bAttachment = true;
										typeName = "attachment";
									}
									else
									{
										typeName = "attachmentRef";
									}
								}
								catch(VWException ex)
								{
								}
								break;
								case VWFieldType.FIELD_TYPE_XML:
									typeName = "xmlString";
									break;
								default:
									break;
							}
							// Unknown data types produce no type name, so the parameter is left
							// out; arrays get "[]" appended, for example "Integer[]".
							if(typeName != null)
							{
								if( vwParam.getIsArray() )
								{
									typeName += "[]";
								}
								m_bHasAttachments |= bAttachment;
								p[1] = typeName;
								wsParameters.add(p);
							}
						}
					}
					else if( lexicalLevel > level )
					{
						// An entry deeper than the current level is reported to the logger and the
						// loop moves on to the next entry.
						VWException vwe = new VWException("filenet.ws.utils.incorrectParameterLexicalLevel",
						"Adding parameters to WSDL message. Incorrect lexical level."); 
						logger.throwing(m_className, method, vwe);
					}
					else
					{
						// A shallower level ends this run; the caller continues from this index.
						return i;
					}
				}
			}

			return i;
		}

	/**
	 * Reports whether all non-null parameters share one lexical level. A null or empty array
	 * counts as flat, and entries whose level cannot be read are ignored.
	 */
	private boolean isFlatVWParameters(VWWebServiceParameterDefinition[] parameters)
	{
		if(	parameters == null || parameters.length == 0)
		{
			return true;
		}
		VWWebServiceParameterDefinition vwParam = null;
		int level = -1;
		for(int i = 0; i < parameters.length; i++)
		{
			vwParam = parameters[i];
			if(vwParam == null)
			{
				continue;
			}
			try
			{
				if(level == -1)
				{
					level = vwParam.getLexicalLevel();
				}
				else if(level != vwParam.getLexicalLevel())
				{
					return false;
				}
			}
			catch(VWException ex)
			{
			}
		}
		return true;
	}

		/**
		 * Turns the parameter array into the nested Vector form. Hierarchical input goes through
		 * the recursive overload. Flat input is split into one part holding all simple parameters
		 * and one part per by-value attachment, so that each attachment gets its own MIME part.
		 */
		private Vector getParameters(VWWebServiceParameterDefinition[] parameters)
		{
			if(	parameters == null || parameters.length == 0)
			{
				return null;
			}
			Vector params = new Vector();
			if(!isFlatVWParameters(parameters))
			{
				getParameters(params, parameters, 0, 0);
				return params;
			}

			Vector simpleParams = new Vector();
			Vector attachmentParams = new Vector();

			String	name = null;
			String typeName = null;
			String	parameter[] = null;
			int		type = -1;
			boolean bAttachment = false;
				
			// Each parameter resets its attachment flag and type name, so a skipped or unknown
			// parameter does not inherit values from the previous one.
			for(int i = 0; i < parameters.length; i++)
			{
				if(parameters[i] == null)
				{
					continue;
				}
				bAttachment = false;
				typeName = null;
				name = parameters[i].getName();			
				type = parameters[i].getDataType();
				if(name != null)
				{
					switch( type )
					{
						case VWFieldType.FIELD_TYPE_STRING:
							typeName = "String";
						break;
						case VWFieldType.FIELD_TYPE_INT:
							typeName = "Integer";
						break;
						case VWFieldType.FIELD_TYPE_FLOAT:
							typeName = "Double";				
						break;
						case VWFieldType.FIELD_TYPE_BOOLEAN:
							typeName = "Boolean";
						break;
						case VWFieldType.FIELD_TYPE_TIME:
							typeName = "Date";
						break;
						case VWFieldType.FIELD_TYPE_ATTACHMENT:
							try
							{
								if(parameters[i].isAttachmentByValue())
								{
									bAttachment = true;
									typeName = "attachment";
								}
								else
								{
									typeName = "attachmentRef";
								}
							}
							catch(VWException ex)
							{
							}
						break;
						case VWFieldType.FIELD_TYPE_XML:
							typeName = "xmlString";
						break;
						default:
						break;
					}
					
					if(typeName != null)
					{
						if( parameters[i].getIsArray() )
						{
							typeName += "[]";
						}
						parameter = new String[2];
						parameter[0] = name;
						parameter[1] = typeName;
						m_bHasAttachments |= bAttachment;
						// By-reference attachments stay with the simple parameters, because only
						// by-value ones set bAttachment.
						if(bAttachment)
						{
							attachmentParams.add(parameter);
						}
						else
						{
							simpleParams.add(parameter);
						}
					}
				}
			}
			
			// For message "submitInput" with a:String, b:int and two by-value attachments d and e,
			// the parts are "submitInput0" holding a and b, then "submitInput1" holding d and
			// "submitInput2" holding e.
			Object p[] = null;
			if( (simpleParams != null) && (simpleParams.size() > 0) )
			{
				p = new Object[2];
				p[0] = m_messageName + "0";
				p[1] = simpleParams;
				params.add(p);
			}
			// Attachment parts are numbered from 1 whether or not a simple part "...0" exists.
			if( (attachmentParams != null) && (attachmentParams.size() > 0) )
			{
				for(int i = 0; i < attachmentParams.size(); i++)
				{
					p = new Object[2];
					p[0] = m_messageName + (i+1);
					p[1] = new Vector();
					((Vector)p[1]).add(attachmentParams.get(i));
					params.add(p);
				}
			}	
			else
			{
				return params;
			}
			return params;
		}
			boolean getHasAttachment()
			{
				return m_bHasAttachments;
			}
		}
}

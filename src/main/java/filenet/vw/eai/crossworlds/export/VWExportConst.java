package filenet.vw.eai.crossworlds.export;

/**
 * The class VWExportConst contains constants used for Export functionality
 */

public class VWExportConst {
	
    ////////////////////////////////////////////////
    //           Tags and tag attributes         ///
    ////////////////////////////////////////////////	
	
	/**
	 * Name Attribute for a Connector
	 */
	public static final String ATTR_ConnectorName="ConnectorName";
	
	/**
	 * DefaultValue Attribute for Connector Property, Business Object Attribute and Collaboration Attribute
	 */
	public static final String ATTR_DefaultValue="DefaultValue"; 
	
	/**
	 * MappingRequired Attribute for Business Object Attribute
	 */
	public static final String ATTR_MappingRequired="MappingRequired"; 
	
	/**
	 * Name Attribute for Business Object Attribute
	 */
	public static final String ATTR_AttrName="AttrName";
	
	/**
	 * Type Attribute for Business Object Attribute
	 */
	public static final String ATTR_AttrType="AttrType";
	
	/**
	 * Description Attribute for Business Object Attribute
	 */
	public static final String ATTR_AttrDescription="AttrDescription";
	
	/**
	 * RepositoryID Attribute for Business Object Attribute
	 */
	public static final String ATTR_RepositoryID="RepositoryID";
	
	/**
	 * AppSpecificInfo Attribute for Business Object Attribute
	 */
	public static final String ATTR_AppSpecificInfo="AppSpecificInfo";
	
	/**
	 * Cardinality Attribute for Business Object Attribute
	 */
	public static final String ATTR_Cardinality="Cardinality";
	
	/**
	 * IsForeignKey Attribute for Business Object Attribute
	 */
	public static final String ATTR_IsForeignKey="IsForeignKey";
	
	/**
	 * IsKey Attribute for Business Object Attribute
	 */	
	public static final String ATTR_IsKey="IsKey";
	
	/**
	 * IsRequired Attribute for Business Object Attribute
	 */		
	public static final String ATTR_IsRequired="IsRequired";
	
	/**
	 * MaxLength Attribute for Business Object Attribute
	 */	
	public static final String ATTR_MaxLength="MaxLength";
	
	/**
	 * BusObjType Attribute for Business Object Attribute
	 */	
	public static final String ATTR_BusObjType="BusObjType";
	
	/**
	 * RelationShip Attribute for Business Object Attribute
	 */	
	public static final String ATTR_RelationShip="RelationShip";
	
	/**
	 * IsRequiredServerBound Attribute for Business Object Attribute
	 */	
	public static final String ATTR_IsRequiredServerBound="IsRequiredServerBound";
	
	/**
	 * Name Attribute for Business Object Tags
	 */	
	public static final String ATTR_Name="Name";
	

	/**
	 * Version Attribute for Business Object Tags
	 */		
	public static final String ATTR_Version="Version";
	
	/**
	 * Default Value for Version
	 */	
	public static final String VAL_VERSION="1.0.0";
	
	/**
	 * Type Attribute for Business Object Tags
	 */		
	public static final String ATTR_Type="Type";
	
	/**
	 * AttrValue Attribute for Business Object Tags
	 */	
	public static final String ATTR_AttrValue="AttrValue";
	
	/**
	 * ListenQueue Attribute for Collaboration Definition Tag
	 */	
	public static final String ATTR_ListenQueue="ListenQueue";
	
	/**
	 * SendQueue Attribute for Collaboration Definition Tag
	 */	
	public static final String ATTR_SendQueue="SendQueue";
	
	/**
	 * TraceLevel Attribute for Collaboration Definition Tag
	 */	
	public static final String ATTR_TraceKevek="TraceLevel";
	
	/**
	 * EffectiveTranLevel Attribute for Collaboration Definition Tag
	 */	
	public static final String ATTR_EffectiveTranLevel="EffectiveTranLevel";
	
	/**
	 * MaxTranLevelSupported Attribute for Collaboration Definition Tag
	 */	
	public static final String ATTR_MaxTranLevelSupported="MaxTranLevelSupported";
	
	/**
	 * FromTemplate Attribute for Collaboration Tag
	 */	
	public static final String ATTR_FromTemplate="FromTemplate";
	
	/**
	 * SubscribesEvents Attribute for Collaboration Tag
	 */	
	public static final String ATTR_SubscribesEvents="SubscribesEvents";
	
	/**
	 * ConfiguredStatus Attribute for Collaboration Tag
	 */	
	public static final String ATTR_ConfiguredStatus="ConfiguredStatus";
	
	/**
	 * ParentVersion Attribute for Collaboration Template Tag
	 */	
	public static final String ATTR_ParentVersion="ParentVersion";
	
	/**
	 * IsConfigured Attribute for Collaboration Template Tag
	 */	
	public static final String ATTR_IsConfigured="IsConfigured";
	
	/**
	 * ScenarioName Attribute for Collaboration Template Tag
	 */	
	public static final String ATTR_ScenarioName="ScenarioName";
	
	/**
	 * ContainedObjectVersion Attribute for Reposcopy Tag
	 */	
	public static final String ATTR_ContainedObjectVersion="ContainedObjectVersion";
	
	/**
	 * Default Value for ContainedObjectVersion
	 */	
	public static final String VAL_CONTAINED_OBJ_VERSION="1.0.0";
	
	/**
	 * Value Attribute for Property Tag
	 */	
	public static final String Value="Value";
	
	/**
	 * Connector Tag
	 */	
	public static final String TAG_Connector="[Connector]";
	
	/**
	 * Property Tag
	 */
	public static final String TAG_Property="[Property]";
	
	/**
	 * End Tag
	 */
	public static final String TAG_End="[End]";
	
	/**
	 * Business Object Attribute Tag
	 */
	public static final String TAG_Attribute="[Attribute]";
	
	/**
	 * Business ObjectTag
	 */
	public static final String TAG_BusObjDefinition="[BusinessObjectDefinition]";
	
	/**
	 * Supported Business Object Specs Tag
	 */	
	public static final String TAG_SupportedBusObjSpecs="[SupportedBusObjSpecs]";
	
	/**
	 * Collaboration Tag
	 */	
	public static final String TAG_Collaboration="[Collaboration]";
	
	/**
	 * Collaboration Template Tag
	 */	
	public static final String TAG_CollaborationTemplate="[CollaborationTemplate]";
	
	/**
	 * Verb Tag
	 */	
	public static final String TAG_Verb="[Verb]";
	
	/**
	 * BusinessObjectReference Tag
	 */	
	public static final String TAG_BusObjReference="[BusinessObjectReference]";
	
	/**
	 * ReposCopy Tag
	 */	
	public static final String TAG_ReposCopy="[ReposCopy]";
	
	/**
	 * FileNetPE Connector Name
	 */	
	public static final String FNPE_Connector ="FileNETPEConnector";
	
	/**
	 * Workflow number field name
	 */	
	public static final String FNPE_WorkflowNumber ="F_WorkFlowNumber";
	
	/**
	 * Roster name field name
	 */	
	public static final String FNPE_RosterName ="F_RosterName";
	
	
	////////////////////////////////////////////////
    //  Field Types for Business Object Attr    ///
    ////////////////////////////////////////////////	

	
	public static final String FN_String="FN_String";
	
	/**
	 * Field type names written as the type of a Business Object attribute; each string matches its
	 * constant name.
	 */
	public static final String FN_Integer="FN_Integer";
	
	public static final String FN_Float="FN_Float";
	
	public static final String FN_Boolean="FN_Boolean";
	
	public static final String FN_Date="FN_Date";
	
	public static final String FN_Attachment="FN_Attachment";
	
	public static final String FN_WorkflowInstance="FN_WorkflowInstance";
	
	public static final String FN_Participant="FN_Participant";

	
	
	////////////////////////////////////////////////
    //  Field Names App Specific      info       ///
    ////////////////////////////////////////////////	

	public static final String  F_WobNum="F_WobNum";	
	
	/**
	 * Names of fields whose values go into App Specific info.
	 */
	public static final String  F_QueueName="F_QueueName";
	
	public static final String  F_ExceptionMap="F_ExceptionMap";
	
	
	
	////////////////////////////////////////////////
    //  Reference object and attachment fields  ///
    ////////////////////////////////////////////////	
	
	public static final String  FNCE_RefObject="FNCE_RefObject";
	
	/**
	 * Keys for attachment details; unlike the other constants these are lower case and do not
	 * match their constant names.
	 */
	public static final String  FNPE_AttachmentName = "attachmentName";
	
	public static final String  FNPE_AttachmentDesc = "attachmentDescription";
	
	public static final String  FNPE_AttachmentType = "attachmentType";
	
	/**
	 * The plain keys "id" and "version" identify the attachment's object and its version.
	 */
	public static final String  FNPE_AttachmentID = "id";
	
	public static final String  FNPE_AttachmentVersion = "version";
	
	/**
	 * Keys naming the library that holds the attachment and the type of that library.
	 */
	public static final String  FNPE_LibraryType = "libraryType";
	
	public static final String  FNPE_LibraryName = "library";
	
	
	
	
}

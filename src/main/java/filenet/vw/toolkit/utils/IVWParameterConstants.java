package filenet.vw.toolkit.utils;

/**
 * Shared key strings for parameters and properties. Lookups match the string value exactly, so
 * changing a value breaks every reader of it, even though the constant name stays the same.
 */
public
interface
	IVWParameterConstants
{
	// BEGIN: App Launcher related params
	public static final String BASE_URL              = "baseURL";
											 //*WebWorkplace Base URL
	public static final String WEBAPP = "webApp";
	// END: App Launcher related params

	// BEGIN: Workplace related params
	public static final String HOST_NAME             = "hostName";             //*VWRouter host name
	public static final String IDM_PORT              = "idmPort";              //*not used, but used to generate URL.XML
	public static final String ROUTER_HOST_NAME      = "routerHostName";       //*VWRouter host name
	public static final String ROUTER_NAMES          = "routerNames";          //*VWRouter topic name(s), (comma separated)
	public static final String ROUTER_PORTS          = "routerPorts";          //*VWRouter port(s)
	public static final String ROUTER_SERVICE_NAMES  = "routerServiceNames";
	public static final String ROUTER_ISOLATED_REGIONS = "routerIsolatedRegions";
	/**
	 * openURL reads this key from the IDM factory properties and casts the value to
	 * java.applet.Applet. A missing value is reported as an invalid environment. A value of
	 * another type fails the cast, and that error is shown to the user.
	 */
	public static final String APPLET                = "applet";               //*applet reference
	public static final String DISPLAY_PAGE          = "displayPage";
	public static final String VIEWER                = "viewer";               //*viewer type
	public static final String CODEBASE              = "codebase";
	public static final String JAR_ARCHIVE           = "jarArchive";           //*VWUtil jar file archive
	public static final String LIBRARY               = "library";
	public static final String DOC_TYPE              = "docType";              //*document type
	public static final String DOCID                 = "docId";                //*document id to launch
	public static final String LINK_TYPE             = "linkType";
		// END: Workplace related params

		// BEGIN: ProcessAnalyzer related params
	public static final String PARTICIPANTS          = "participants";
	public static final String STEP_PALETTES         = "step_palettes";
		// END: ProcessAnalyzer related params

		// BEGIN: Workplace, Toolkit related params
	public static final String WORKFLOW_DEFINITION_DOCID = "workflowDefinitionDocID";
	public static final String SUBJECT               = "subject";
	public static final String MAIN_ATTACHMENT_DOCID = "mainAttachmentDocID";
	public static final String PROPERTY_MAP          = "propertyMap";
		// END: Workplace, Toolkit related params

	public static final String QUEUE_NAME            = "queueName";
	public static final String WOB_NUMBER            = "wobNumber";

		// Form Viewer related params
	public static final String DEFAULT_PREFS_OBJECT  = "defaultPrefsObjects";

	public static final String DOCUMENT_SERVER_URL   = "documentServerURL";
	public static final String FILTERED_OBJECTSTORE_LIST    = "filteredObjectStoreList";
	public static final String KEEP_ALIVE            = "keepAlive";            //*Keep Alive status
	public static final String KEEP_ALIVE_CLASS_NAME = "keepAliveClassName";   //*Keep Alive class name
	public static final String KEEP_ALIVE_URL        = "keepAliveURL";         //*Keep Alive URL
	/**
	 * Dotted form, unlike the camel-case keys around it. Keep the value exactly as written.
	 */
	public static final String P8BPM_LISTENER_URL    = "p8bpm.listener.url";   //*BPM URL
	public static final String SESSION               = "Session";
	public static final String SESSION_ID            = "sessionId";            //*User id key
	public static final String SESSION_TUNNEL_URL    = "sessionTunnelURL";     //*Tunnel servlet URL
	public static final String SITE_PREFERENCES      = "sitePreferences";      //*Site prefs object
	public static final String SYSTEM_ROLES          = "systemRoles";
	public static final String TOKEN                 = "token";
	public static final String USER_PREFERENCES      = "userPreferences";
	public static final String VERSION               = "version";
	public static final String VWROUTER_SOAP_SERVLET_URL = "vwSoapServlet";                 //*not used, but used to generate URL.XML
	public static final String WEB_SERVER_DEFAULT_ROUTER = "defaultRouter";    //*Web Server default router
	public static final String WEB_SERVER_DOWNLOAD_URL  = "webServerDownloadURL";  //*Web Server download URL
	public static final String WEB_SERVER_ROUTERS    = "webRouters";           //*Web Server router list
	public static final String WEB_SERVER_UPLOAD_URL = "webServerUploadURL";   //*Web Server upload URL
	public static final String WEB_SERVER_URL        = "webServerURL";
	public static final String SESS_DIR              = "sessDir";              //*temporary client directory for files
	public static final String SESS_PAGES            = "sessPages";

	public static final String FACTORY_CLASS_NAME = "factoryClassName";
	public static final String FACTORY_PROPERTIES_CLASS_NAME = "factoryPropertiesClassName";

	public static final String HELP_PATH = "helpPath";

	public static final String CAN_SAVE_TO_DMS = "canSaveToDMS";

	public static final String SINGLE_INSTANCE			     = "singleInstance";
	public static final String FILTER_FOLDER_MAX_RESULTS     = "filterFolderMaxResults";

	public static final String NAME = "name";
	public static final String PW = "pw";
	public static final String DOMAIN = "domain";

	/**
	 * Upper-case application tokens. They are values, not parameter keys, so they never clash with
	 * the camel-case keys above.
	 */
	public static final String WEBAPP_COLLABORATION          = "COLLABORATION";
	public static final String WEBAPP_OPEN_CLIENT            = "OPEN_CLIENT";
	public static final String WEBAPP_RECORDS_MANAGER        = "RECORDS_MANAGER";
	public static final String WEBAPP_WCM                    = "WCM";
	public static final String WEBAPP_WEB_WORKFLO            = "WEB_WORKFLO";
	public static final String WEBAPP_WORKPLACE              = "WORKPLACE";

	/**
	 * Document class names. They are matched as written, including case.
	 */
	public static final String DOCCLASS_SIMULATION = "Simulation";
	public static final String DOCCLASS_SCENARIODEFINITION = "ScenarioDefinition";
	public static final String DOCCLASS_STEPPALETTE = "StepPalette";
	public static final String DOCCLASS_WORKFLOWDEFINITION = "WorkflowDefinition";
	public static final String SCENARIO_XML = "ScenarioXML";
	public static final String DOCUMENT_CANONICALID = "DocumentCanonicalId";
	public static final String SIMDESIGNER_INVOKE_TYPE = "ScenarioDesignerInvokeType";
	/**
	 * The invoke types are strings, not numbers, so compare them with equals rather than by
	 * parsing.
	 */
	public static final String SIMDESIGNER_INVOKE_BASIC = "0";
	public static final String SIMDESIGNER_INVOKE_IDM = "1";
	public static final String SIMDESIGNER_INVOKE_XML = "2";

	/**
	 * Document property names. Case matters when these are used as property identifiers.
	 */
	public static final String DOCPROP_ANIMATION_ENABLED = "AnimationEnabled";
	public static final String DOCPROP_DOCUMENT_TITLE = "DocumentTitle";
	public static final String DOCPROP_PUBLISHING_ENABLED = "PublishingEnabled";
	public static final String DOCPROP_SIMULATION_DESC = "SimulationDescription";
	public static final String DOCPROP_SIMULATION_LIFE_SPAN = "SimulationLifeSpanInHours";

	// These last 10 are properties common to all document classes
	public static final String DOCPROP_DATE_LAST_MODIFIED = "DateLastModified";
	public static final String DOCPROP_LAST_MODIFIER = "LastModifier";
	public static final String DOCPROP_DOCUMENT_ID = "ID";
	public static final String DOCPROP_SIMULATION_STATUS = "SimulationStatus";
	public static final String DOCPROP_SCENARIO_DESCRIPTION = "ScenarioDescription";
	public static final String DOCPROP_SIMULATION_GUID = "SimulationGUID";
	public static final String DOCPROP_SCENARIO_DEFINITION_DOC_ID = "ScenarioDefinitionDocId";
	public static final String DOCPROP_DATE_CREATED = "DateCreated";
	public static final String DOCPROP_CREATOR = "Creator";
	public static final String DOCPROP_NAME = "Name";
}

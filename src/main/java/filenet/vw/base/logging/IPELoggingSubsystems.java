package filenet.vw.base.logging;

/**
 * Logger names for each subsystem; names built from a parent name inherit its settings through the
 * log4j dot hierarchy.
 */
public interface IPELoggingSubsystems 
{
    /**
     * name of vw.api package
     */
    public static final String VW_API           = "filenet.vw.api";
    /**
     * name of vw.base package
     */
    public static final String VW_BASE          = "filenet.vw.base";
    /**
     * name of vw.server package
     */
    public static final String VW_SERVER        = "filenet.vw.server";
    /** name for tracing login
    */
	public static final String VW_LOGINMODULE = "filenet.vw.LoginModule";
    /**
     * name for tracing IDM authentication.
     */
    public static final String VW_IDM 			= "filenet.vw.idm";
    /**
     * name of vw.ppm package
     */
    public static final String VW_PPM           = "filenet.vw.ppm";
    /**
     * name of vw.router package
     */
    public static final String VW_ROUTER        = "filenet.vw.router";
    /**
     * name of vw.soap package
     */
    public static final String VW_SOAP          = "filenet.vw.soap";
    /**
     * name of vw.soap.transport package
     */
    public static final String VW_SOAP_TRANSPORT = "filenet.vw.soap.transport";
	/**
	 * name of vw.soap.server package
	 */
	public static final String VW_SOAP_SERVER = "filenet.vw.soap.server";

    /**
     * name of vw.sysutils package
     */
    public static final String VW_SYSUTILS      = "filenet.vw.sysutils";
    /**
     * name of vw.timer package
     */
    public static final String VW_TIMER         = "filenet.vw.timer";
    /**
     * name of vw.apps.coordinator package
     */
    public static final String VW_APPS_COORDINATOR = "filenet.vw.apps.coordinator";
    /**
     * name of vw.apps.designer package
     */
    public static final String VW_APPS_DESIGNER = "filenet.vw.apps.designer";
    /**
     * name of vw.apps.taskman package
     */
    public static final String VW_APPS_TASKMAN  = "filenet.vw.apps.taskman";
    /**
     * name of vw.apps.taskman.integrator package
     */
    public static final String VW_APPS_TASKMAN_CM = "filenet.vw.apps.taskman.integrator";
    /**
     * name of vw.apps.taskman.wfservices package
     */
    public static final String VW_APPS_TASKMAN_WF = "filenet.vw.apps.taskman.wfservices";
	/**
	 * name of vw.toolkit.utils package
	 */
	public static final String VW_TOOLKIT_UTILS = "filenet.vw.toolkit.utils";
	/**
	 * name of vw.toolkit.utils.ws package
	 */
	public static final String VW_TOOLKIT_UTILS_WS = "filenet.vw.toolkit.utils.ws";

    /**
     * name to be used by main Component Integrator components
     */
	public static final String CI = "filenet.vw.ComponentIntegrator";
	/**
	 * Derived names stay children of CI, so configuring CI also covers these unless they are set
	 * on their own.
	 */
	public static final String CI_WS = CI + ".WebServices";
	public static final String CI_WS_CALL = CI_WS + ".Call";
	public static final String CI_WS_SSL = CI_WS + ".SSL";
	public static final String CI_WS_EVENT_LISTENER = CI_WS + ".eventlistener";

	/**
	 * name for tracing web service related code in filenet.ws.api package
	 */
	public static final String WS_API = "filenet.ws.api";
	/**
	 * name for tracing web service related code in filenet.ws.api.uddi package
	 */
	public static final String WS_API_UDDI = "filenet.ws.api.uddi";
	/**
	 * name for tracing web service related code in filenet.ws.api.wsrr package
	 */
	public static final String WS_API_WSRR = "filenet.ws.api.wsrr";
	/**
	 * name for tracing web service related code in filenet.ws.utils package
	 */
	public static final String WS_UTILS = "filenet.ws.utils";
	/**
	 * name for tracing web service related code in filenet.ws.utils.schema package
	 */
	public static final String WS_UTILS_SCHEMA = "filenet.ws.utils.schema";
	/**
	 * name for tracing web service related code in filenet.ws.utils.att package
	 */
	public static final String WS_UTILS_ATT = "filenet.ws.utils.att";
	/**
	 * name for tracing web service related code in filenet.ws.utils.soapaction package
	 */
	public static final String WS_UTILS_SOAPACTION = "filenet.ws.utils.soapaction";

	/**
	 * name for tracing web service PE services on the server side
	 */
	public static final String VW_WS_SERVER = "filenet.vw.ws.server";
	/**
	 * name for tracing web service related code in filenet.ws.listener.axis
	 */
	public static final String WS_LISTENER_AXIS = "filenet.ws.listener.axis";
	/**
	 * name for tracing web service related code in filenet.ws.listener.axis.detail
	 */
	public static final String WS_LISTENER_AXIS_DETAIL = "filenet.ws.listener.axis.detail";
	/**
	 * name for tracing web service related code in filenet.ws.listener.axis.rm 
	 */
	public static final String WS_LISTENER_AXIS_RM = "filenet.ws.listener.axis.rm";
	/**
	 * name for tracing web service related code in filenet.ws.listener.http
	 */
	public static final String WS_LISTENER_HTTP = "filenet.ws.listener.http";
	/**
	 * name for tracing web service related code in filenet.ws.listener.http.request
	 */
	public static final String WS_LISTENER_HTTP_REQ = "filenet.ws.listener.http.request";
	/**
	 * name for tracing web service related code in filenet.ws.listener.uddi
	 */
	public static final String WS_LISTENER_UDDI = "filenet.ws.listener.uddi";
	/**
	 * name for tracing web service related code in filenet.ws.listener.pssim
	 */
	public static final String WS_LISTENER_PSSIM = "filenet.ws.listener.pssim";
	/**
	 * name for tracing web service related code in filenet.ws.listener.utils
	 */
	public static final String WS_LISTENER_UTILS = "filenet.ws.listener.utils";
	/**
	 * name for tracing web service related code in filenet.ws.listener.wsdl
	 */
	public static final String WS_LISTENER_WSDL = "filenet.ws.listener.wsdl";
	/**
	 * name for tracing web service related code in filenet.ws.listener.utils.properties
	 */
	public static final String WS_LISTENER_UTILS_PROPS = "filenet.ws.listener.utils.properties";
	
    /**
     * name for CE ORB server logging
     */
	public static final String PE_CEORB_SERVER = "filenet.pe.ceorb.server";
	
	public static final String PE_CEUTILS = "filenet.pe.ceutils";
	/**
	 * Child of PE_CEUTILS, so it takes that logger's level unless it is set on its own.
	 */
	public static final String PE_CEUTILS_TOKEN = PE_CEUTILS + ".token";

	public static final String PE_CEWF = "filenet.pe.ce.wfeventhandler";
	
	public static final String PE_SOAP = "filenet.pe.soap";
	public static final String PE_SOAP_RPC = PE_SOAP + ".rpc";
	
	/**
	 * name for tracing PE ClientToken, CallToken logging in peorb.client
	 */
	public static final String PE_PEORB_CLIENT = "filenet.pe.peorb.client";
	/**
	 * Spelled out in full, but still a child of PE_PEORB_CLIENT in the logger hierarchy.
	 */
	public static final String PE_PEORB_CLIENT_TOKEN = "filenet.pe.peorb.client.token";

	/**
	 * name for tracing peorb.orb
	 */
	public static final String PE_PEORB_ORB = "filenet.pe.peorb.orb";
	/**
 	 * name for tracing peorb.orb.timer
 	 */
	public static final String PE_PEORB_ORB_TIMER = "filenet.pe.peorb.orb.timer";

	/**
	 * name for tracing IN Parameter
	 */
	public static final String PE_RPC_IN_PARAM = "filenet.pe.rpc.parameter.in";
	/**
	 * name for tracing OUT Parameter
	 */
	public static final String PE_RPC_OUT_PARAM = "filenet.pe.rpc.parameter.out";
	/**
	 * name for tracing Total execution in peorb.orb
	 */
	public static final String PE_RPC_TIMER = "filenet.pe.rpc.timer";
	/**
	 * name for tracing Exception in peorb.orb
	 */
	public static final String PE_RPC_EXCEPTION = "filenet.pe.rpc.exception";
	/**
	 * name for tracing Resources in peorb.orb
	 */
	public static final String PE_RPC_RESOURCES_TRACING = "filenet.pe.rpc.resources.tracing";
	/**
	 * These names have no other logger sharing their prefix, so each must be configured on its
	 * own.
	 */
	public static final String PE_SHORTCIRCUIT = "filenet.pe.shortcircuit";
	public static final String PE_RPC_CALL_STACK = "filenet.pe.rpc.call.stack";
	
	public static final String PE_SSO = "filenet.pe.sso";
	
	/**
	 * The HTTP logger sits under filenet.pe, so settings made there also reach it.
	 */
	public static final String HTTP = "filenet.pe.HTTP";
	public static final String RULES_DAEMON = "filenet.rules.daemon";
	public static final String SIM_API = "filenet.sim.api";
	public static final String SIM_APPSERVER = "filenet.sim.appserver";
	public static final String SIM_ANIMATIONDP = "filenet.sim.animationdp";
	/**
	 * Child of SIM_ANIMATIONDP and inherits its level.
	 */
	public static final String SIM_ANIMATIONDP_RETRIEVAL = SIM_ANIMATIONDP + ".retrieval";
	public static final String SIM_APPS_CONSOLE = "filenet.sim.apps.console";
	public static final String SIM_TOOLKIT_CONSOLE = "filenet.sim.toolkit.console";
	public static final String PA = "filenet.pa";
	public static final String PA_REMOTE = "filenet.pa.remote";
	public static final String PA_ADMIN_UPGRADE = "filenet.pa.admin.upgrade";
	/**
	 * The suffix is part of the logger name, so configuration files must match it exactly.
	 */
	public static final String PA_ADMIN_UPGRADE_3200_2_3300 = "filenet.pa.admin.upgrade.v3200to3300";
	public static final String PA_APPS_ROLLUP = "filenet.pa.apps.rollup";
	public static final String PA_SUPPORT = "filenet.pa.support";
	public static final String PA_DATACOLLECTOR = "filenet.pa.datacollector";
	public static final String PA_MAIN = "filenet.pa.main";
	public static final String PA_OLAP = "filenet.pa.olap";
	public static final String PA_PUBLISHER = "filenet.pa.publisher";
	/**
	 * Fact and UDF loggers are children of PA_PUBLISHER.
	 */
	public static final String PA_PUBLISHER_FACT = PA_PUBLISHER + ".fact";
	public static final String PA_PUBLISHER_UDF = PA_PUBLISHER + ".udf";
	public static final String PA_ROLLUP_DB = "filenet.pa.rollup.db";
	public static final String PA_ROLLUP_ETL = "filenet.pa.rollup.etl";
	public static final String PA_SQL = "filenet.pa.sql";
	public static final String PA_UTIL = "filenet.pa.util";
	

}

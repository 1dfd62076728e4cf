package filenet.ws.listener.utils;

import filenet.vw.api.VWException;

/**
 * Utilities class that holds attributes and methods shared between various
 * classes of the listener
 */

public class Constants
{
	// Servlet Web element constants, these must match values in web.xml
    public final static String SERVLET_DEFAULT_PATH = "*";
    
    // axis webapp path name
    public final static String AXIS_SERVICES_PATH = "/axis/services/P8BPMWSProcessor";
    
	// servlet path for UDDI inquiries
    public final static String SERVLET_UDDI_INQUIRE_PATH = "/uddi/inquire";
    
	// axis webapp path name
    public final static String AXIS_SERVICES_UDDI_INQUIRE_PATH = "/axis/services/Inquire";
    
    // Class - WSListenerServlet
    public final static String WSLISTENER_SERVLET_NAME              = "P8BPMWSBroker"; 
    
    /**
     * Name of the attribute under which the listener properties are stored, paired with the
     * current-path attribute below.
     */
    public final static String LISTENER_ATTRIB_PROPERTIES       = "wsListenerProperties";
    public final static String LISTENER_CURRENT_PATH            = "wsListenerCurrentPath";
	
    // Message Context attribute constants
    public final static String MC_P8BPM_SOAP_ACTION_URI         = "MC.P8BPM.SOAPACTIONURI";
    /**
     * Message context attribute names; each must stay distinct, or one attribute overwrites
     * another in the same context.
     */
    public final static String MC_P8BPM_LISTENER_PROPERTIES     = "MC.P8BPM.LISTENERPROPERTIES";
    public final static String MC_P8BPM_CURRENT_WSDL            = "MC.P8BPM.CURRENTWSDL";
    public final static String MC_P8BPM_VWSESSION                = "MC.P8BPM.VWSESSION";
    public final static String MC_P8BPM_BINDINGOP               = "MC.P8BPM.BINDINGOP"; 
    
    // Message Context attribute constants that go to WSRequest Servlet
    public final static String MC_P8BPM_NOTIFY_WSSYNC           = "MC.P8BPM.NOTIFY.WSSYNC";
    /**
     * User name and password are passed as attributes on to the WSRequest servlet.
     */
    public final static String MC_P8BPM_USERNAME                = "MC.P8BPM.USERNAME";
    public final static String MC_P8BPM_PASSWORD                = "MC.P8BPM.PASSWORD";
    
    // Message Context attribute constants that come from Admin Servlet
    public final static String MC_P8BPM_REPLY_HEADER = "MC.P8BPM.REPLYHEADER";
    /**
     * Attributes set by the Admin servlet; renaming one means changing both the writer and the
     * reader of the value.
     */
    public final static String MC_P8BPM_ISSYNC = "MC.P8BPM.ISSYNC";
    public final static String MC_P8BPM_INMSG = "MC.P8BPM.INMSG";
    public final static String MC_P8BPM_FAULT = "MC.P8BPM.FAULT";
    public final static String MC_P8BPM_POST_REQUIRED = "MC.P8BPM.POST.REQUIRED";
    public final static String MC_P8BPM_OPINFO_HELPER = "MC.P8BPM.OPINFO.HELPER";
    public final static String MC_P8BPM_WSLOGGER = "MC.P8BPM.WSLOGGER";
    public final static String MC_P8BPM_CURRENTPATH = "MC.P8BPM.CURRENTPATH";

    // Servlet parameter name and default values
	public final static String SERVLET_PARAM_SESSION_TIMEOUT_NAME   = "VWSessionTimeout";
	/**
	 * The value is a string in minutes. 20 minutes is 1,200,000 ms, the same as the default
	 * timeout in VWSessionManager, which takes milliseconds.
	 */
	public final static String SERVLET_PARAM_SESSION_TIMEOUT_DEFAULT = "20"; // 20 minutes
    
	public final static String SERVLET_PARAM_WSDL_CACHE_SIZE_NAME = "WSDLCacheSize";
	/**
	 * Also kept as a string, the same as the other servlet parameter defaults.
	 */
	public final static String SERVLET_PARAM_WSDL_CACHE_SIZE_DEFAULT = "50"; // 50 cache entries

	public final static String SERVLET_PARAM_WS_MAPPINGS_NAME = "WSMappings";
	/**
	 * Comma-separated mapping pair, which resolves to "*,/axis/services/P8BPMWSProcessor".
	 */
	public final static String SERVLET_PARAM_WS_MAPPINGS_DEFAULT = "*,"+Constants.AXIS_SERVICES_PATH;

	
    
	// Property parameter names
	// baseurl maps to the wsdl serviceLocationURL
	// and is used to prepend to taskid, and servlet mapping urls
	public final static String LISTENER_PROPERTY_BASE_URL     = "listener.base.url";
	
	// The following property names map exactly to the VWSession
	// initialization property names that the Component Manager
	// uses
	public final static String LISTENER_PROPERTY_LOCAL_HOST   = "listener.local.host"; 
	/**
	 * These "cm." keys keep the Component Manager's own property names, so both sides read the
	 * same file.
	 */
	public final static String LISTENER_PROPERTY_ROUTER       = "cm.router";
	public final static String LISTENER_PROPERTY_NAME         = "cm.name";
	public final static String LISTENER_PROPERTY_PW           = "cm.uid";
	public final static String LISTENER_PROPERTY_WS_REQUEST_POLLING_INTERVAL  = "cm.ws.request.polling.interval";
	public final static String LISTENER_PROPERTY_WS_REQUEST_MAX_POLLING_INTERVAL  = "cm.ws.request.max.polling.interval";
	/**
	 * Property holding the time of the last update.
	 */
	public final static String LISTENER_PROPERTY_LASTUPDATED  = "last.updated";
	
	/**
	 * This property is used to specify the path key for a given listener. This parameter is similar to
	 * the sub-folder that a listener gets assigned when property "parent.path" is set to *.
	 * It allows a second component manager on the same host to communicate with a different
	 * router so that you can have both the production system and a test system using the same
	 * web server.
	 */
	public final static String LISTENER_PROPERTY_ROUTER_PATH  = "router.path";
	/**
	 * Property key for the attachment handler.
	 */
	public final static String LISTENER_PROPERTY_ATT_HANDLER  = "att.handler";
	
	/** 
	 * Timeout for synchronous replies, in milliseconds.
	 */ 
	public final static String LISTENER_PROPERTY_SYNCHRONOUS_TIMEOUT  = "synchronous.timeout";
	/**
	 * 300000 = 5 * 60 * 1000. Unlike the string defaults above, this is an int in milliseconds.
	 */
	public final static int    LISTENER_PROPERTY_SYNCHRONOUS_TIMEOUT_DEFAULT  =  300000 ;   // 5 mins in milli-seconds

	
	/**
	 * Keystore and truststore properties; each file key has a matching ".uid" key.
	 */
	public final static String LISTENER_PROPERTY_KEYSTORE_FILE        = "cm.keystore";
	public final static String LISTENER_PROPERTY_KEYSTORE_PW          = "cm.keystore.uid";
	public final static String LISTENER_PROPERTY_TRUSTSTORE_FILE      = "cm.truststore";
	public final static String LISTENER_PROPERTY_TRUSTSTORE_PW        = "cm.truststore.uid";
	public final static String LISTENER_PROPERTY_CERTIFICATES_AUTO_ACCEPT 
                                         = "cm.certificates.autoaccept";
	/**
	 * Property naming the JSSE factory class.
	 */
	public final static String LISTENER_PROPERTY_JSSE_FACTORY_CLASS   = "cm.JSSE.factory.class";
	    
	 
	/** 
	 * This is a connection parameter that a listener can set in its properties file to
	 * enable/disable validation of message headers.
	 * The value is either "yes" or "no".
	 */
	public final static String LISTENER_PROPERTY_WS_LISTENER_VALIDATE_MESSAGES     = "filenet.ws.listener.validate.messages";

	/** 
	 * This is a connection parameter for a listener's shared cache timeout value.
	 * The value is given in hours - 0 means to never refresh the cache.
	 * The default is 4.
	 */
	public final static String LISTENER_PROPERTY_WS_LISTENER_CACHE_TIMEOUT     = "filenet.ws.listener.cache.timeout";

	/** 
	 * This is a listener property parameter used to control Logger tracing.
	 * Turn on tracing by setting this to "yes".
	 */
	public final static String LISTENER_PROPERTY_WS_LISTENER_TRACING            = "filenet.ws.listener.tracing";
 
	/** 
	 * This is a listener property parameter for specifying a trace file different from the default.
	 */
	public final static String LISTENER_PROPERTY_WS_LISTENER_TRACEFILE        = "filenet.ws.listener.tracefile";

	/** 
	 * This is a listener property parameter that overrides the default JFL tracefile size.
	 * Set the maximum size of a tracefile to the given number of megabytes.
	 */
	public final static String LISTENER_PROPERTY_WS_LISTENER_TRACEFILESIZE                   = "filenet.ws.listener.tracefilesize";

	
	/** 
	 * This is a connection parameter that a listener can set in its properties file to
	 * enable/disable validation of message headers.
	 * The value is either "yes" or "no".
	 */
	public final static String LISTENER_PROPERTY_WS_REQUEST_VALIDATE_MESSAGES     = "filenet.ws.request.validate.messages";

	/** 
	 * This is a connection parameter for a listener's shared cache timeout value.
	 * The value is given in hours - 0 means to never refresh the cache.
	 */
	public final static String LISTENER_PROPERTY_WS_REQUEST_CACHE_TIMEOUT     = "filenet.ws.request.cache.timeout";

	/** 
	 * This is a listener property parameter to control Logger tracing.
	 * Turn on tracing by setting this to "yes".
	 */
	public final static String LISTENER_PROPERTY_WS_REQUEST_TRACING            = "filenet.ws.request.tracing";
 
	/** 
	 * This is a listener property parameter for specifying a trace file different from the default.
	 */
	public final static String LISTENER_PROPERTY_WS_REQUEST_TRACEFILE        = "filenet.ws.request.tracefile";

	/** 
	 * This is a listener property parameter to override the default JFL tracefile size.
	 * Set the maximum size of a tracefile to the given number of megabytes.
	 */
	public final static String LISTENER_PROPERTY_WS_REQUEST_TRACEFILESIZE                   = "filenet.ws.request.tracefilesize";
	
	/** 
	 * This is a listener property parameter used to limit the WSRequest polling notification
	 * threadpool size. 
	 */
	public final static String LISTENER_PROPERTY_WS_REQUEST_CONCURRENT_THREADS              = "filenet.ws.request.concurrent.threads";

	
	// The file where the properties are stored
	public final static String LISTENER_PROPERTY_FILE_NAME    = "P8BPMWSBroker.properties";
	
	/**
	 * Name of a system property giving the location of the properties file.
	 */
	public final static String LISTENER_LOCATION_SYSTEM_PROPERTY  = "filenet.ws.listener.properties.location";

	/**
	 * WSDLManager builds service addresses as base URL + "/wc/" + encoded work class + "/" +
	 * workspace id, e.g. base + "/wc/Foo/3". The slashes on both sides matter for that
	 * concatenation.
	 */
	public final static String PATH_WC                      = "/wc/";
	public final static String PATH_LISTWC                  = "/list/";
	
	/**
	 * Unlike the other paths, this one has no trailing slash.
	 */
	public final static String PATH_ADMIN                   = "/admin";
	
	//uddi v2
	public final static String PATH_UDDI_V2                 = "/uddiv2/";
	/**
	 * Lies under PATH_UDDI_V2, so anything matching the prefix also sees this path.
	 */
	public final static String PATH_UDDI_V2_DISCOVERY       = "/uddiv2/discovery";
	
	/**
	 * Resource path relative to the classpath root, with no leading slash.
	 */
	public final static String UDDIV2WSDL_FILE_LOCATION     = "filenet/ws/listener/utils/inquire_v2.wsdl";
	
	/**
	 * Operation, service and port names for the UDDI v2 inquire WSDL.
	 */
	public final static String UDDIV2_INQUIRE               = "inquire";
	public final static String UDDIV2_INQUIRE_SERVICE_NAME  = "InquireService";
	public final static String UDDIV2_INQUIRE_PORT_NAME     = "Inquire";
	
    
	/**
	 * A single shared instance, so every throw carries the same message and the stack trace
	 * captured when the class was initialized.
	 */
	public final static VWException EXCEPTION_NO_SECURITY_HEADER = new VWException ("filenet.ws.listener.validator.noSecurityHeader","Missing Security Header.");
	
	
}

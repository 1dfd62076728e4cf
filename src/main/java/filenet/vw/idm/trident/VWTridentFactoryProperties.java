package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.User;
import com.filenet.wcm.apps.server.util.prefs.DefaultPrefsObjects;
import com.filenet.wcm.apps.server.util.prefs.WcmSitePrefs;

import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IDMPropertySource;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Properties;

public class VWTridentFactoryProperties implements IVWIDMFactoryProperties
{
	// Properties
	// TODO : use define or resource file for these strings !
	private final static String NAME = "name";
	private final static String PW = "pw";
	private final static String DOMAIN = "domain";
	private static Logger logger = Logger.getLogger("filenet.vw.idm");
	private static final String m_className = "VWTridentFactoryProperties";

	private String[] m_currentUser = null; // short and long name

	/**
	 * Default Constructor.
	 */
	public VWTridentFactoryProperties() 
	{
		init();
	}

	/**
	 * Construct LW services properties from the parameters of the specified applet
	 * (user token, server URLs, session id, preferences, etc.).
	 * 
	 * @param applet	The calling applet.
	 */
	public VWTridentFactoryProperties(
									Applet applet) 
	{
		init();
		getPropertiesFromApplet(applet);
	}
	
	public VWTridentFactoryProperties(
			VWCommandLineArgs args) 
	{
		getPropertiesFromCommandLine(args);
	}
	
	/**
	 * The TridentFactoryProperties keeps a Hashtable with the Properties from 
	 * the caller. To Add Properties
	 * TridentProperties.setProperty("name-of-property", ...property object...);
	 * To Get Properties
	 * ReadableMetaDataObject obj = (ReadableMetaDataObject)TridentFactoryProperties.getProperty("name-of-property");
	 */
	private Hashtable m_properties = new Hashtable (10);

	/**
	 * Set the specified property to the specified object.
	 * 
	 * @param	name	property name as a string
	 * @param	value	property object
	 */
	public void setProperty(
						String name, 
						Object value)
	{
        // A null value removes the entry and also blanks the JVM-wide system property of the same
        // name, so a later System.getProperty returns "" rather than the old value.
        if (value == null) 
        {
        	m_properties.remove(name);
        	System.setProperty(name, "");
        } 
        else 
        {
        	m_properties.put(name, value);
        	// Only String values other than the password and user token are copied into the system
        	// properties, so they are visible to any code in the same JVM; credentials and objects
        	// such as the Session or applet stay only in this table.
        	if (value instanceof String && !PW.equals(name) && !"token".equals(name))
        	{
            	System.setProperty(name, (String)value);
        	}
        }
	}

	/**
	 * Get the specified property.
	 * 
	 * @return	The specified property, or null it doesn't exist.
	 */
	public Object getProperty(
						String name) 
	{
		return m_properties.get(name);
	}
	
	/**
	 * Set the current user context.
	 * 
	 * @param	user	user name
	 */
	protected void setCurrentUser(String user) 
	{
		m_currentUser = new String[] { user };
	}
	
	/**
	 * Get the current user context.
	 * 
	 * @param   Session
	 */
	protected void getCurrentUser(Session m_session)
	{
		// Kept outside the try so the catch block can fall back to the long name if reading the
		// short name fails after getName succeeded.
		String longName = null;
		
		try
		{
			// On success the array holds two entries, short name then long name; any failure
			// leaves a single entry instead, so callers must not assume index 1 exists.
			User curUser = m_session.verify();
			longName = ((BaseObject)curUser).getName();
			m_currentUser = new String[2];
			m_currentUser[0] = ((ReadableMetadataObject)curUser).getPropertyStringValue("ShortName");
			m_currentUser[1] = longName;
		}
		catch (Exception e) 
		{
			// The single entry is the long name when it was read before the failure, otherwise
			// "unknown"; the following if/else writes that same value again.
			m_currentUser = new String[] { (longName == null) ? "unknown" : longName };
			if (longName != null)
			{
            	m_currentUser[0] = longName;
			}
			else
			{
				m_currentUser[0] = "unknown";
			}
		}
		finally
		{
			// Write the Debug Message
			logger.finest(m_className, "getCurrentUser", Logger.asString(m_currentUser));
		}
	}
	
	// Connects to the listener URL on a background thread and logs the response lines
	private void setWSListenerProperty(final String URL)
	{
		try 
		{
			final String myURL = URL;
		     
			// The listener is contacted on its own thread so a slow or unreachable URL never
			// blocks property setup; each response line is only logged at finest level.
			Thread tThread = new Thread(new Runnable() 
			{
				public void run() 
				{
					String m_method = "setWSListenerPropertyThread";
				   BufferedReader data = null;
			         
				      try
				      {
				          StringBuffer input = new StringBuffer();

				          URL theURL = new URL(myURL);
				          URLConnection conn = theURL.openConnection();
					         
				          logger.finest(m_className, m_method, "We're connecting " + myURL);
				          conn.connect();
					         
				          data = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    		         
				          String s;
				          while (  (s = data.readLine()) != null)
				          {
				        	  logger.finest(m_className, m_method, "Line = " + s);
				          }
				          data.close();
				          data = null;
				      }
				      catch (Throwable e)
				      {
				    	  ;
				      }
				      finally
				      {
				    	  if(data != null)
				    	  {
				    		  try
				    		  {
				    			  data.close();
				    			  data = null;
				    		  }
				    		  catch(Exception e)
				    		  {}
				    	  }
				      }
				}
			});
			tThread.start();
		}
		catch (Throwable t1)
		{
			;
		}
	}
	
	/**
	 * Get properties from the property source and initializes the factory 
	 * properties: server URLs, session, site preferences, etc.
	 * 
	 * @param   properties
	 */
	protected void getCommonProperties(
								IDMPropertySource properties)
	{
		String webServerURL = null;
		String uploadURL = null;
		String downloadURL = null;

		// get externally passed servlet baseURL
		webServerURL = properties.getProperty("webServerURL");
		logger.info(m_className, "getCommonProperties", "webServerURL=" + ((webServerURL == null) ? "NULL" : webServerURL));
		setProperty("webServerURL", webServerURL);

		// get externally passed Upload servlet baseURL
		uploadURL = properties.getProperty("webServerUploadURL");
		logger.info(m_className, "getCommonProperties", "webServerUploadURL=" + ((uploadURL == null) ? "NULL" : uploadURL));
		setProperty("webServerUploadURL", uploadURL);

		// get externally passed Download servlet baseURL
		downloadURL = properties.getProperty("webServerDownloadURL");
		logger.info(m_className, "getCommonProperties", "webServerDownloadURL=" + ((downloadURL == null) ? "NULL" : downloadURL));
		setProperty("webServerDownloadURL", downloadURL);

		// get externally passed baseURL
		String baseURL = properties.getProperty("baseURL");
		logger.info(m_className, "getCommonProperties", "baseURL" + "=" + ((baseURL == null) ? "NULL" : baseURL));
	    
	    if (baseURL != null)
	    {
	    	setProperty("baseURL", baseURL);
	    	// Set the vwSoapServlet property to the baseURL followed by the servlet name
	    	String vwSoapServletURL = baseURL + "vwsoaprouter";
	        logger.info(m_className, "getCommonProperties", "vwSoapServlet=" + ((vwSoapServletURL == null) ? "NULL" : vwSoapServletURL));
	    	setProperty("vwSoapServlet", vwSoapServletURL);
	    }
	    // Set up the listener URL for incoming notifications
	    String wsListenerURL = properties.getProperty("p8bpm.listener.url");
	    if (wsListenerURL == null && baseURL != null)
	    	wsListenerURL = baseURL + "P8BPMWSBroker";
	    if (wsListenerURL != null)
	    {
			logger.info(m_className, "getCommonProperties", "p8bpm.listener.url=" + wsListenerURL);
	    	setProperty("p8bpm.listener.url", wsListenerURL);
	    	// Go work to set up a listener 
	    	setWSListenerProperty(wsListenerURL);
	    }

		Session m_session = null;
		
		// Get the Current Logon UserName, Password and Domain
		// check for a 'user' token first (passed from web page)
		String token = (String) getProperty("token");
		if (token != null)
		{
			m_session = ObjectFactory.getSession("eProcess", "Clear", token, null);
		}
		else
		{
			m_session = ObjectFactory.getSession("eProcess", "Clear", 
															(String)getProperty(NAME),
															(String)getProperty(PW));
		}
		/////////////////////////////////////////////////////////////////////////
		// Do we have a session ID?
		String sessionId = properties.getProperty("sessionId");
		// The session id is masked in the log because it is sent as the session cookie below.
		logger.info(m_className, "getCommonProperties", "sessionId" + "=" + ((sessionId == null) ? "NULL" : "****"));
		
		// An empty session id is treated like a missing one, and no cookie header is set.
		if (sessionId != null && sessionId.length() > 0)
		{
			setProperty("sessionId", sessionId);
			Hashtable header = new Hashtable();
			header.put("Cookie", sessionId);
			// Set the session cookie here
			m_session.setTransportHeaders(header);
		}
		///////////////////////////////////////////////////////////////////// 
		
		// set serial application servlet url into session
		m_session.setRemoteServerUrl(webServerURL);
		m_session.setRemoteServerUploadUrl(uploadURL);
		m_session.setRemoteServerDownloadUrl(downloadURL);
		
		// The current user is resolved through the new session before the session is published, so
		// getCurrentUser reflects it and replaces any name set earlier by the caller.
		getCurrentUser(m_session);

		setProperty("Session", m_session);

		String prefToken = properties.getProperty("sitePreferences");
		if (prefToken != null)
		{
			try
			{
				// The preference strings arrive URL-encoded and are decoded before being loaded as
				// XML.
				WcmSitePrefs sitePreferences = getSitePrefs(URLDecoder.decode(prefToken));
				// Load the DefaultPrefsObject - They can be null
				String defPrefToken = properties.getProperty("defaultPrefsObjects");
				// The default preference objects are attached only when site preferences are
				// present; getSitePrefs always returns a new object or throws, so this call has a
				// target.
				if (defPrefToken != null)
				{
					DefaultPrefsObjects m_DefaultPrefsObjects = new DefaultPrefsObjects();
		        	String xml = URLDecoder.decode(defPrefToken);
		        	m_DefaultPrefsObjects.load(xml);
					sitePreferences.setDefaultPrefsObjects(m_DefaultPrefsObjects);
				}
				if (sitePreferences != null)
				{
					setProperty("sitePreferences", sitePreferences);
					
					// Maximum "get" size for filter folders, defaults to 100
					int filterFolderMaxResults = 100;
					// If the preferences cannot supply the value for any reason, including a
					// Throwable, the default of 100 is kept.
					try {
						filterFolderMaxResults = sitePreferences.getFilterFolderMaxResults();
					} catch (Throwable e) {
					}
					setProperty("filterFolderMaxResults", new Integer(filterFolderMaxResults));
				}
			}
			catch (Exception e)
			{
				logger.finest (m_className, "getCommonProperties", "Ignore exception e:" + e.getMessage());
			}
		}
        
        // Scenario Definition
		String scenarioDefinitionGUID = properties.getProperty("ScenarioDefinition");
		if (scenarioDefinitionGUID != null)
		{
			setProperty("ScenarioDefinition", scenarioDefinitionGUID);
		}
		
		String simulationGUID = properties.getProperty("Simulation");
		if(simulationGUID != null)
		{
			setProperty("Simulation", simulationGUID);
		}
	}

	/**
	 * Get properties from applet (parameters from web page) and initializes the factory 
	 * properties: server URLs, session, site preferences, etc.
	 * 
	 * @param   applet
	 */
	public void getPropertiesFromApplet(
								Applet applet)
	{
		String m_method = "getPropertiesFromApplet";
		if (applet == null)
		{
			return;
		}
		
		logger.entering(m_className, m_method);

		try
		{
			// TODO : since we are keeping these values in the Hashtable, but putting
			// them into the System, should we really keep them in the hashtable ?
			// set applet into properties
			setProperty("applet", applet);
			// check for user token
			String paramValue = applet.getParameter("token");
			// Only a token is read here; name and pw come from no applet parameter, so without a
			// token the session is requested with null credentials.
			if (paramValue != null)
			{
				// set user token into properties
				logger.info(m_className, m_method, "token" + "=" + "****");
				setProperty("token", paramValue);
			}
			
			getCommonProperties(new IDMPropertySource(applet));
		}
		catch (Exception e)
		{
			// Errors are logged and swallowed, so a partly filled set of properties can remain.
			logger.throwing(m_className, m_method, e);
		}

		logger.exiting(m_className, m_method);
	}
	
	/**
	 * Get properties from Properties Bag and initializes
	 * the factory properties: server URLs, session, site preferences, etc.
	 * 
	 * @param   PropertiesBag
	 */
	public void getPropertiesFromPropertiesBag(Properties properties)
	{
		String m_method = "getPropertiesFromPropertiesBag";
		try {
			// TODO : since we are keeping these values in the Hashtable, but putting
			// them into the System, should we really keep them in the hashtable ?
			String token  = properties.getProperty("token");
			String name   = properties.getProperty(NAME);
			String pw	  = properties.getProperty(PW);
			String domain = properties.getProperty(DOMAIN);

			// This one-entry user value is temporary; getCommonProperties replaces it through
			// getCurrentUser.
			m_currentUser = new String[1];
			if (token != null)
			{
				m_currentUser[0] = token;
				// set user token into properties
				setProperty("token", token);
			}
			else
			{
				// set NAME, PW, DOMAIN to properties
				setProperty(NAME, name);
				m_currentUser[0] = name;
			}
			// Unlike the command-line path, pw and domain are set only when present, so earlier
			// values are not cleared by a missing entry.
			if (pw != null)
				setProperty(PW, pw);
			if (domain != null)
				setProperty(DOMAIN, domain);
			
			getCommonProperties(new IDMPropertySource(properties));
		}
		catch(Exception e)
		{
			// Failures are only printed; the object is left with whatever properties were set
			// before the error.
			e.printStackTrace();
		}
	}
	
	/**
	 * Get properties from command line arguments and initializes the factory 
	 * properties: server URLs, session, site preferences, etc.
	 * 
	 * @param   args
	 */
	public void getPropertiesFromCommandLine(VWCommandLineArgs args)
	{
		String m_method = "getPropertiesFromCommandLine";
		try {
			// Get the parameters first and then set the properties
			String token  = args.getParameter("token");
			String name   = args.getParameter(NAME);
			String pw	  = args.getParameter(PW);
			String domain = args.getParameter(DOMAIN);

			// This one-entry user value is temporary; getCommonProperties replaces it through
			// getCurrentUser.
			m_currentUser = new String[1];
			if (token != null)
			{
				m_currentUser[0] = token;
				// set user token into properties
				setProperty("token", token);
			}
			else
			{
				// set NAME, PW, DOMAIN to properties
				setProperty(NAME, name);
				m_currentUser[0] = name;
			}
			// Set even when null, which removes the entry and blanks the system property.
			setProperty(PW, pw);
			setProperty(DOMAIN, domain);
			
			getCommonProperties(new IDMPropertySource(args));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Get IDM session object.
	 * 
	 * @return	IDM session.
	 */
	public Session getSession()
	{
		// Null until getCommonProperties has completed its session step.
		return (Session) m_properties.get("Session");
	}
	
	/**
	 * Get the WCMSitePrefs.
	 * 
	 * @return	WCMSitePrefs.
	 */
	public WcmSitePrefs getWcmSitePrefs()
	{
		return (WcmSitePrefs) m_properties.get("sitePreferences");
	}
	
	/**
	 * Get the applet.
	 * 
	 * @return	applet.
	 */
	public Applet getApplet()
	{
		return (Applet) m_properties.get("applet");
	}

	/**
	 * Get current user (short name, long name).
	 * 
	 * @return	user name.
	 */
	public String[] getCurrentUser()
	{
		// The array holds one entry (token, name or fallback) or two (short and long name),
		// depending on which path last set it.
		return m_currentUser;
	}
	
	// Methods
	/**
	 * Initialize.
	 */
	private void init()
	{
	}
	

	/**
	 * Get the WCMSitePrefs from the prefsXML.
	 * 
	 * @return	WCMSitePrefs.
	 * @throws Exception 
	 */
	private WcmSitePrefs getSitePrefs(String prefsXML) throws Exception
	{
		WcmSitePrefs sitePrefs = new WcmSitePrefs ();
		sitePrefs.load (prefsXML);

		return sitePrefs;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) 
	{
		try {
			VWCommandLineArgs c = new VWCommandLineArgs(args);
			String inputfile = c.getParameter("inputfile");
			if(inputfile == null)
			{
				System.out.println("Nothing todo");
				System.exit(0);
			}
			
			// The second argument list is read from the named input file instead of the process
			// arguments.
			c = new VWCommandLineArgs(inputfile, false);

			String sitePreferencesStr = c.getParameter("sitePreferences");
			String defaultPrefsObjectsStr = c.getParameter("defaultPrefsObjects");
			// Each preference string is URL-decoded and loaded as XML; a load failure is printed
			// without stopping the run.
			if (sitePreferencesStr != null)
			{
				try
				{
					WcmSitePrefs sitePrefs = new WcmSitePrefs();
					String xml = URLDecoder.decode(sitePreferencesStr);
					sitePrefs.load(xml);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (defaultPrefsObjectsStr != null)
			{
				DefaultPrefsObjects m_DefaultPrefsObjects = new DefaultPrefsObjects();
				String xml = URLDecoder.decode(defaultPrefsObjectsStr);
				m_DefaultPrefsObjects.load(xml);
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}

package filenet.vw.soap.server;

import com.filenet.wcm.apps.server.util.prefs.WcmSitePrefs;
import com.filenet.wcm.apps.server.util.prefs.WcmWorkplaceConfig;
import com.filenet.wcm.toolkit.server.util.WcmDataStore;
import com.filenet.wcm.toolkit.server.util.prefs.WcmBootstrapPrefs;
import com.filenet.wcm.toolkit.server.util.prefs.WcmConfiguration;

import filenet.vw.base.logging.Logger;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Helper class that includes methods used internally by VWSOAPSessionInfo and others
 */
public class VWPreferencesHelper {

  // Private members
  private final static Logger m_logger = Logger.getLogger("filenet.vw.soap.server");
  /**
   * Only used as the class name passed to the logger's entering, exiting and finest calls.
   */
  private static final String m_className = "VWPreferencesHelper";
  /**
   * Key under which the built WcmWorkplaceConfig is cached in the WcmDataStore, so later calls
   * reuse it instead of building it again.
   */
  private static final String CONFIGURATION_KEY = "_myConfigurationKey";
  
  
  /**
   * Returns an array of router addresses configured in the installation parameters for the application
   * 
   * @param application the servlet context we need
   * @param request the HttpServletRequest we need
   * @return the array of router URLs
   * @throws Exception any error raised while reading the configuration
   */
  public static String[] getConfiguredRouters(ServletContext application, HttpServletRequest request) throws Exception {
    // Method name passed to the logger, paired with the class name.
    final String m_method = "getConfiguredRouters";
    // Always one slot. It stays null when no router host is configured, so callers get a
    // one-element array holding null rather than an empty array.
    String[] returnedUrlList = new String[1];
    try {
      m_logger.entering(m_className, m_method);
      WcmDataStore wcmDataStore = WcmDataStore.get(application, request);
      // Built only on the first call for this data store; later calls in both methods reuse the
      // cached value.
      WcmWorkplaceConfig wcmWorkplaceConfig = (WcmWorkplaceConfig) wcmDataStore.getValue(CONFIGURATION_KEY);
      if (wcmWorkplaceConfig == null) {
        WcmBootstrapPrefs wcmBootstrapPrefs = WcmConfiguration.getBootstrapPrefs();
        wcmWorkplaceConfig = new WcmWorkplaceConfig(wcmDataStore, wcmBootstrapPrefs.getPrefsObjectStoreName(), 
            wcmBootstrapPrefs.getApplicationName(), Locale.getDefault());
        wcmDataStore.setValue(CONFIGURATION_KEY, wcmWorkplaceConfig);
      }
      WcmSitePrefs wcmSitePrefs = wcmWorkplaceConfig.getSitePrefs();      
      String routerHost = wcmSitePrefs.getRouterHost();  
      if( routerHost != null && routerHost.length() > 0 )
      {
    	  returnedUrlList[0] = "rmi://" + routerHost;
    	  m_logger.finest(m_className, m_method, "adding routerURL = " + returnedUrlList[0]);
      }
    } catch (Exception ex) {
     // Rethrown unchanged; the finally block still logs the exit.
     throw ex;
    } finally {
      m_logger.exiting(m_className, m_method);
    }
    return returnedUrlList;
  }
  
  public static String getConfiguredSimEngUrl(ServletContext application, HttpServletRequest request) throws Exception {
	    final String m_method = "getConfiguredSimEngUrl";
	    String returnedUrl = null;
	    try {
	      m_logger.entering(m_className, m_method);
	      WcmDataStore wcmDataStore = WcmDataStore.get(application, request);
	      WcmWorkplaceConfig wcmWorkplaceConfig = (WcmWorkplaceConfig) wcmDataStore.getValue(CONFIGURATION_KEY);
	      if (wcmWorkplaceConfig == null) {
	        WcmBootstrapPrefs wcmBootstrapPrefs = WcmConfiguration.getBootstrapPrefs();
	        wcmWorkplaceConfig = new WcmWorkplaceConfig(wcmDataStore, wcmBootstrapPrefs.getPrefsObjectStoreName(), 
	            wcmBootstrapPrefs.getApplicationName(), Locale.getDefault());
	        wcmDataStore.setValue(CONFIGURATION_KEY, wcmWorkplaceConfig);
	      }
	      WcmSitePrefs wcmSitePrefs = wcmWorkplaceConfig.getSitePrefs();      
	      String SimEngHost = wcmSitePrefs.getSimulatorEngineHost();  
	      // No engine host in the site preferences gives null, so the caller falls back to its own URL.
	      returnedUrl = (SimEngHost != null && SimEngHost.length() > 0) ? "rmi://" + SimEngHost : null;
	      if( returnedUrl != null )
	      {
	    	  m_logger.finest(m_className, m_method, "adding SimEngUrl = " + returnedUrl);
	      }
	    } catch (Exception ex) {
	     throw ex;
	    } finally {
	      m_logger.exiting(m_className, m_method);
	    }
	    return returnedUrl;
	  }

}

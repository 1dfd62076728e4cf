/*
 * Holds the identity one SOAP session acts as: user, password, token and the list of configured
 * routers. verifyCredentials fills these from the credentials the web application keeps for the
 * request. The command handler later reads the user and password from here to build logon
 * credentials. The router list is loaded by the first verifyCredentials call that reads it without
 * error and is kept after that.
 */
package filenet.vw.soap.server;

import com.filenet.wcm.api.Session;
import com.filenet.wcm.toolkit.server.util.WcmDataStore;
import com.filenet.wcm.toolkit.server.util.WcmServerCredentials;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
* VWSOAPSessionInfo - holds the Peregrine 'credentials' for a user session.
*
* @see VWRouterServlet
*/
public class VWSOAPSessionInfo {
    private static final Logger logger = Logger.getLogger("filenet.vw.soap.server");
    private static final String m_className = "VWSOAPSessionInfo";
    
    /**
     * Filled from the site preferences by verifyCredentials; getRouter answers with its first
     * entry.
     */
    private String[] m_routers = null; 	
    private Session session;
    private String  user = null;
    private String  password = null;
    private String  token = null;
    /**
     * Set by setRouter but read only by the log line in verifyCredentials; getRouter does not
     * return it.
     */
    private String  router = null; 	

    public VWSOAPSessionInfo() {
    }

    public VWSOAPSessionInfo(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getRouter() {
    	// Null when no routers are loaded or the list is empty.
    	if (m_routers != null && m_routers.length > 0) {
    		return m_routers[0];
    	}
        return null;
    }
    
    public String[] getRouters() {
    	return m_routers;
    }

    public void setToken(String value) {
        token = value;
    }

    public void setUser(String value) {
        user = value;
    }

    public void setPassword(String value) {
        password = value;
    }

    public void setRouter(String value) {
        router = value;
    }

    public void verifyCredentials(ServletContext application, HttpServletRequest request) throws Exception {
    	String m_method = "verifyCredentials";
    	//	take user, password and token from the web site's stored credentials
            WcmDataStore ds = WcmDataStore.get(application,request);
            WcmServerCredentials cred = (WcmServerCredentials)ds.getValue("global.userCredentials");
            // Without stored credentials, or without a session in them, a VWException is thrown
            // and the earlier user, password and token stay as they were.
            if (cred == null) {
            	VWException ve = new VWException("VWSOAPSessionInfo.verifyCredentials1", "Credentials are not available.");
            	logger.throwing(m_className, m_method, ve);
                throw ve;
            }
            
            session = cred.getSession();
            if (session == null) {
            	VWException ve = new VWException("VWSOAPSessionInfo.verifyCredentials2", "Session not available.");
            	logger.throwing(m_className, m_method, ve);
                throw ve;
            }
            // These overwrite any values given to the constructor or the setters.
            token = session.getToken();
            user =  cred.getUserDistinguishedName();
            password = cred.getPassword();
            logger.info(m_className, m_method, "User=" + user + ((router == null) ? "" : router)); 	
            // Loaded only while still null; a failed load is logged and swallowed, so
            // verifyCredentials still succeeds and the next call tries again.
            if (m_routers == null) {
            	try {
            		logger.finest(m_className, m_method, "retrieving routers from Site Preference");
            		m_routers = VWPreferencesHelper.getConfiguredRouters(application,request);
				} catch (Exception e) {
					logger.throwing(m_className, m_method, e);
				}
            	
            }
    }

    private void verifyUserIdentity(String authToken) throws Exception {
    }
}

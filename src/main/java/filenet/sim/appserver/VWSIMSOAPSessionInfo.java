/*
 * Captures the signed-in user's content session from the web toolkit data store and resolves which
 * simulation engine url that user works against. verifyCredentials must run first. It reads the
 * credentials stored under global.userCredentials, keeps their session and token, and decodes user
 * id and password from the token. It also looks up the engine url in the configured site
 * preferences, but only while none is held yet. The getters then read that state; getUser and
 * getPassword decode the stored token again on each call.
 */
package filenet.sim.appserver;

import com.filenet.wcm.api.Session;
import com.filenet.wcm.toolkit.server.util.WcmDataStore;
import com.filenet.wcm.toolkit.server.util.WcmServerCredentials;

import filenet.vw.base.logging.Logger;
import filenet.vw.soap.server.VWPreferencesHelper;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Holds the session, credentials and simulation engine url of the current user.
 */
public class VWSIMSOAPSessionInfo
{
    private static final Logger logger = Logger.getLogger("filenet.sim.appserver");
    private static final String m_className = "VWSIMSOAPSessionInfo";
    
	private Session     session = null;
    private String      user    = null;
    private String      password = null;
    private String      token   = null;
    
    /**
     * Stays null until verifyCredentials finds a configured value; in that case the service
     * provider falls back to its own url.
     */
    private String      simEngUrl = null;
	
	public String getUser(){
		// Decodes the token saved by verifyCredentials, so verifyCredentials must have run before
		// this is called.
		HashMap map = session.fromToken(token);
	    return (String) map.get("userid");
	}
	
	public String getPassword(){
		HashMap map = session.fromToken(token);
	    return (String)map.get("password");
	}
	
    /**
     * Reads the token from the session each time instead of returning the saved field.
     */
    public String getToken(){
		return session.getToken();
	}
    
    //get session
    public Session getSession() {
    	return session;
    }
	
    //get SimEngURL
    public String getSimEngUrl() {
    	return simEngUrl;
    }
    
    public void verifyCredentials(ServletContext application, HttpServletRequest request) throws Exception {
    	
		String m_method = "verifyCredentials";
		
	        WcmDataStore ds = WcmDataStore.get( application, request );
	        WcmServerCredentials  cred = (WcmServerCredentials)ds.getValue( "global.userCredentials" );
	        // With no stored credentials, verification fails before any field is changed.
	        if (cred==null){
	        	Exception e = new Exception("VWSIMSOAPSessionInfo.verifyCredentials1: Credentials are not available.");
	        	throw e; 
	            
	        }
	
	        session = cred.getSession();
	    	if (session == null){
	    		Exception e = new Exception("VWSIMSOAPSessionInfo.verifyCredentials2: Session not available.");
	    		throw e;
	    	}
	    
	    	// Token, user and password are refreshed on every verifyCredentials call.
	    	token = session.getToken();
	    	
		    HashMap map = session.fromToken(token);
		    user = (String) map.get("userid");
		    password = (String) map.get("password");

		    if (simEngUrl != null)
				logger.info(m_className,m_method, "Current user =" + user + ", simEngUrl=" + simEngUrl);
		    else
				logger.info(m_className,m_method, "current user =" + user);
	
	    	// Looked up at most once per object; a url found earlier is kept on later calls.
	    	if (simEngUrl == null)
	    	{
	    		try 
	    		{
	    			logger.finest(m_className,m_method, "retrieving simEngUrl from Site Preference");
	    			simEngUrl = VWPreferencesHelper.getConfiguredSimEngUrl(application, request);
	 			    logger.info(m_className,m_method, "Current user =" + user + ", simEngUrl=" + simEngUrl);
	    		}
	    		catch (Exception e)
	    		{
	    			// A lookup failure is only logged, leaving the url null instead of failing
	    			// verification.
	    			logger.throwing(m_className,m_method, e);
	    		}
	    	}
    	
    }
    
}

package filenet.ws.listener.utils;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.logging.Logger;
import filenet.ws.api.WSDefinition;
import filenet.ws.utils.WSWorkflowWSDLGenerator;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class WSDLManager 
{

   /** The category for logging and tracing */
   protected static final Logger logger = Logger.getLogger("filenet.ws.listener.wsdl.WSDLManager");
   protected static final String m_className = "WSDLManager";
   
   private static Hashtable gWSDLCache = new Hashtable();
   private static Hashtable gWFCache = new Hashtable();
   private static Hashtable gWSDLStringCache = new Hashtable();
   private static Hashtable gWFStringCache = new Hashtable();
   private static long gCaches_TimeStamp = 0;

	/**
	 * internal method to get a WSDL or WF from the cache, or if it's not there, to create it.
	 *
	 * @param workClassName the workclass name identifying the WSDL to be returned.
	 * @param workSpaceId the workspace identifying the WSDL to be returned.
	 * @param wsListenerProperties listener properties used for the base URL and the VWSession.
	 * @param wantWF boolean value to specify whether the WF was requested (i.e. otherwise, the WSDL was requested).
	 * @param vwSession The VWSession to use (otherwise, will create one).
	 * @param def the VW Workflow Definition (otherwise, will fetch one)
	 * @return A WSDefinition or a VWWorkflowDefinition.
	 */
	private static Object internalGetWorkClassWSDLorWF( 
		String workClassName, 
		int workSpaceId,
		WSListenerProperties wsListenerProperties,
		boolean wantWF,
		VWSession vwSession,
		VWWorkflowDefinition def ) 
		throws Throwable  
	{
		// Cache key, e.g. "Foo/3" for work class Foo in workspace 3.
		String key = workClassName + "/" + Integer.toString(workSpaceId);
		String m_method = null;
		if (wantWF) {
			m_method = "internalGetWorkClassWSDLor(WF):" + key;
		}
		else {
			m_method = "internalGetWorkClass(WSDL)orWF:" + key;
		}
		try {
			logger.entering(m_className, m_method);
			
            // Missing or non-numeric values keep 4 hours. After conversion, 4 hours becomes
            // 14,400,000 ms, and 0 turns off expiry.
            long m_cacheTimeout = 4; // default cache timeout (in hours)
       		try {
				m_cacheTimeout = Long.parseLong(wsListenerProperties.getProperty(Constants.LISTENER_PROPERTY_WS_LISTENER_CACHE_TIMEOUT));
       		} catch (Exception ex) {
				// keep the default when the property is missing or invalid
			}
			m_cacheTimeout = m_cacheTimeout * 60 * 60 * 1000; // convert timeout (in hours) to millisec.
			
			//check if the last update time is longer than the cacheTimeOut value, if it is , then clean the cache

			if( (gWFCache.size()!=0) && (m_cacheTimeout > 0) ) {
				long  curTime = new Date().getTime();
				// The timestamp below is reset on every call, so the caches are cleared only after
				// a full timeout with no calls at all, not by the age of the entries.
				if( m_cacheTimeout  <= (curTime - gCaches_TimeStamp)) {
					ClearCaches();
				}
			}
			
			//Update the cache's timestamp
			
			gCaches_TimeStamp = new Date().getTime();
			
			
			
			Object wsdlInfo = null;
			if (wantWF) {
				synchronized (gWFCache) { wsdlInfo = gWFCache.get(key);}
			}
			else {
				synchronized (gWSDLCache) { 		wsdlInfo = gWSDLCache.get(key);}
			}
			
			if (null == wsdlInfo) {
				
				logger.finest(m_className, m_method, "get Workflow Definition");
				if( null == vwSession ) {
					// Properties are refreshed before a session is taken from them.
					wsListenerProperties.refresh();
					vwSession = wsListenerProperties.getVWSession();
				}
				if (null == def) {
					def = vwSession.fetchWorkflowDefinition( workSpaceId, workClassName, false );
				}
				// The definition is cached on every miss, even when only a WSDL was requested.
				synchronized (gWFCache) { gWFCache.put(key, def); }
				
				if (!wantWF) {
					// The work class name is URL-encoded so it forms a single path segment.
					String soapAddress = wsListenerProperties.getProperty(Constants.LISTENER_PROPERTY_BASE_URL) +
						Constants.PATH_WC + URLEncoder.encode(workClassName) + "/" + Integer.toString(workSpaceId);
					logger.finest(m_className, m_method, "soapAddress=" + soapAddress);
					WSWorkflowWSDLGenerator wsdlGen = new WSWorkflowWSDLGenerator(vwSession, def, soapAddress );
					wsdlInfo = wsdlGen.getWSDefinition();
					synchronized (gWSDLCache) { gWSDLCache.put(key, wsdlInfo); }
				}
				else {
					wsdlInfo = def;
				}
			}

			return wsdlInfo;
		}
		catch (Throwable t) {
			logger.throwing(m_className, m_method, t);
			throw t;
		}
		finally {
			logger.exiting(m_className, m_method);
		}
	}
	
	public static Object getWorkClassWSDLorWF( 
		String workClassName, 
		int workSpaceId,
		WSListenerProperties wsListenerProperties,
		boolean wantWF ) 
		throws Throwable  {

		return internalGetWorkClassWSDLorWF(
			workClassName, workSpaceId, wsListenerProperties, wantWF,
			null,
			null );
	}

	public static String genWorkClassWSDLorWF( 
		String workClassName, 
		int workSpaceId,
		WSListenerProperties wsListenerProperties,
		boolean wantWF ) 
		throws Throwable  {
			
		String key = workClassName + "/" + Integer.toString(workSpaceId);
		String m_method = null;
		if (wantWF) {
			m_method = "genWorkClassWSDLor(WF):" + key;
		}
		else {
			m_method = "genWorkClass(WSDL)orWF:" + key;
		}
		
			
		try {
			logger.entering(m_className, m_method);
			
			Object obj = null;
			VWSession vwSession = null;
			VWWorkflowDefinition def = null;
			// -1 means no workspace was given; the definition fetched here supplies the real id.
			// That definition and session are then passed on, so they are not fetched a second
			// time.
			if( workSpaceId == -1 ) {
				// Workspace was not specified.  Find it.
				wsListenerProperties.refresh();
				vwSession = wsListenerProperties.getVWSession();				
				def = vwSession.fetchWorkflowDefinition( workSpaceId, workClassName, false );
				workSpaceId = def.getRuntimeId().getWorkSpaceId();
			}
			
			obj = internalGetWorkClassWSDLorWF( 
								workClassName, workSpaceId,
								wsListenerProperties, wantWF,
								vwSession, def );
			if (obj == null) {
				throw new Exception("Unavailable information.");
			}
			
			String res = null;
			if (wantWF) {
				// The string caches are keyed by the cached object itself, so a string stays valid
				// only while that object is still cached.
				res = (String)gWFStringCache.get(obj);
				if (res == null) {
					VWWorkflowDefinition wfObj = (VWWorkflowDefinition)obj;
					StringBuffer buf = new StringBuffer();
					wfObj.toXML(buf);
					res = buf.toString();
					gWFStringCache.put(obj, res);
				}
			}
			else {
				res = (String)gWSDLStringCache.get(obj);
				if (res == null) {
					WSDefinition wsdlObj = (WSDefinition)obj;
					res = wsdlObj.writeToString();
					gWSDLStringCache.put(obj, res);
				}
			}
			return res;
		}
		catch (Throwable t) {
			logger.throwing(m_className, m_method, t);
			throw t;
		}
		finally {
			logger.exiting(m_className, m_method);
		}
		
	}
	
	/**
	 * Empties all four caches. Each one is locked on its own, so a reader may briefly see some
	 * caches empty and others not.
	 */
	public static void ClearCaches() 
	{
	   
		// Clear the WSDL Definition Cache.
		synchronized (gWSDLCache) {
			for (Enumeration e = gWSDLCache.keys(); e.hasMoreElements(); )
			{ 
				gWSDLCache.remove(e.nextElement()); 
			}
			gWSDLCache.clear();
			logger.finest(m_className, "ClearCaches", "cleared WSDL Cache.");
		}

		// Clear the WSDL String Cache.
		synchronized (gWSDLStringCache) {
			for (Enumeration e = gWSDLStringCache.keys(); e.hasMoreElements(); )
			{ 
				gWSDLStringCache.remove(e.nextElement()); 
			}
			gWSDLStringCache.clear();
			logger.finest(m_className, "ClearCaches", "cleared WSDL String Cache.");
		}

		// Clear the WF Definition Cache.
		synchronized (gWFCache) {
			for (Enumeration e = gWFCache.keys(); e.hasMoreElements(); )
			{ 
				gWFCache.remove(e.nextElement()); 
			}
			gWFCache.clear();
			logger.finest(m_className, "ClearCaches", "clear WF Cache.");
		}
		
		// Clear the WF String Cache.
		synchronized (gWFStringCache) {
			for (Enumeration e = gWFStringCache.keys(); e.hasMoreElements(); )
			{ 
				gWFStringCache.remove(e.nextElement()); 
			}
			gWFStringCache.clear();
			logger.finest(m_className, "ClearCaches", "cleared WF String Cache.");
		}
		
	}
}

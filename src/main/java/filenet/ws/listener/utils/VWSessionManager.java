package filenet.ws.listener.utils;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.logging.Logger;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 A session manager class that manages a collection of VWSessions.

 * 
 */
public class VWSessionManager
{

	/**
	 * Inner class for holding vwSession,
	 * it abstracts the mechanism to hold and reuse the vwSession
	 */
	private class PEWSSession
	{
		/**
		 * Constructor for the session
		 * @param userName user name to use for the m_vwSession
		 * @param password password to use for the m_vwSession
		 * @param routerURL router URL to use for the m_vwSession
		 */
		public PEWSSession(String userName, String password, String routerURL) throws VWException
		{

			// Appends to the "PEWSSession:" prefix, giving ids such as "PEWSSession:user[router]"
			// for log entries.
			m_id +=  userName + "["+ routerURL +"]";

			logger.entering(m_className, m_id);

			m_vwSession = new VWSession(userName, password, routerURL);

			logger.exiting(m_className, m_id);

			// Starts the idle clock when the session is created.
			touch();
		}
		
		/**
		 * Gets the session, optionally doing a full validation
		 * @return the VWSession 
		 */
		public VWSession getVWSession( boolean verify ) throws VWException
		{
			// Refreshes the idle clock before verifying, so the access counts even if verification
			// then throws.
			touch();
			if (verify)
			{
				// perform a full validation to ensure session is still valid
				m_vwSession.fetchQueueNames( VWSession.QUEUE_PROCESS );
			}
			return m_vwSession;
		}
		
		/**
		 * check if the session is expired.
		 * @return expired 
		 */
		public boolean expired()
		{
			// Idle time is measured from the last touch(). With the 20 minute default, the session
			// expires once it has been idle for 1,200,000 ms or more.
			long idle_time = new Date().getTime() - m_timeStamp;
			boolean bExpired = idle_time >= m_timeOut;
			if (bExpired) {
				logger.finest(m_className, m_id, "expired.");
				// An expired session is logged off here, so the monitor thread only has to remove
				// the map entry.
				releaseVWSession();
			}
			return bExpired;
		}

		/**
		 * Release the session
		 */
		public void releaseVWSession()
		{
			// Any failure during logoff is swallowed so that cleanup of other sessions goes on.
			try {
				if(m_vwSession != null) {
					logger.finest(m_className, m_id, "Logging off.");
					m_vwSession.logoff();
				}
				m_vwSession = null;
			} catch (Throwable t) {
				
			}
		}

		/**
		 * set the last access timeStamp of the session
		 */
		protected void touch()
		{
			m_timeStamp = new Date().getTime();
		}

		private VWSession m_vwSession;
		private long m_timeStamp;
		private String m_id = "PEWSSession:";
	}
	
	/**
	 * Sleeps one full timeout between scans, so a session can stay in the map for almost twice the
	 * timeout before removal (up to about 40 minutes at the default).
	 */
	private Thread m_monitorThread = new Thread (new Runnable() {

		public void run() {
			// Any exception, including the interrupt sent by cleanup(), ends the loop and the
			// thread.
			try{
				while(true) {
					Thread.sleep(m_timeOut); // wake up once per session timeout
					Enumeration keyList = m_sessionList.keys();
					while (keyList.hasMoreElements()) {
						Object theKey = keyList.nextElement();
						PEWSSession aPEWSSession = (PEWSSession)m_sessionList.get(theKey);
						if (aPEWSSession.expired()) {
							m_sessionList.remove(theKey);
						}
						aPEWSSession = null;
					}
				}
			} catch (Exception ex){
				// break out of loop
			}
		}
	});
	
	protected synchronized  void cleanup() {
		
		// Stops the monitor first so it does not scan the map while it is being emptied.
		m_monitorThread.interrupt();
		
		Enumeration keyList = m_sessionList.keys();
		while (keyList.hasMoreElements()) {
			Object theKey = keyList.nextElement();
			PEWSSession aPEWSSession = (PEWSSession)m_sessionList.get(theKey);
			aPEWSSession.releaseVWSession();
			
			m_sessionList.remove(theKey);
			aPEWSSession = null;
		}
	}
	
	protected synchronized void _setTimeOut(long timeOut) {
		this.m_timeOut = timeOut;
		logger.finest(m_className, "_setTimeOut", timeOut + " ms.");
	}
	
	/**
	 * get a pooled vwsession based on the user name and password and router URL
	 * or new if
	 * no such vwsession is availabe
	 */
	protected synchronized VWSession _getVWSession( String userID, String passWord, String routerURL) throws VWException {
		
		// The cache key joins all three values with "_", so each user, password and router
		// combination gets its own session.
		String key = userID + "_" + passWord + "_" + routerURL;
		
		if (m_sessionList.containsKey(key)) {
			try {
				// verify the cached session before reusing it
				return ((PEWSSession)(m_sessionList.get(key))).getVWSession(true);
			} catch (Exception e) {
				// the cached session is no longer valid, a new one replaces it
				logger.finest( m_className, "_getVWSession", "Ex=" + e.getMessage() + ", Retrying.");
			}
		}		
		// Reached both on a cache miss and when the cached session fails verification; put()
		// replaces the old entry.
		PEWSSession aSession = new PEWSSession( userID, passWord, routerURL);
		m_sessionList.put(key, aSession);
		
		// No verification is needed here, since the session was just created.
		return aSession.getVWSession(false);
	}
	
	//////////////////////////////////////////////////////////////
	// Only for static use
	//  
	//
	protected static final String m_className = "VWSessionManager";

	/** The category for logging and tracing */
	protected static Logger logger = Logger.getLogger("filenet.ws.utils");

	/** list of PEWSSession*/
	private Hashtable m_sessionList = new Hashtable();
	/**
	 * 20*60*1000 = 1,200,000 ms.
	 */
	private long m_timeOut = 20*60*1000; // by default, timeout in 20 minutes
	
	/** A private static instance data member */
	protected static VWSessionManager gInstance = null;
	static {
		// Created at class load, which also starts the monitor thread.
		gInstance = new VWSessionManager();
	}

	// constructor for creating a singleton instance
	//  
	protected VWSessionManager(){
		// start monitoring thread, which will remove any session
		// longer than timeout 
		m_monitorThread.start();
	}

	/**
	 * Set the session timeout for the session manager
	 * @param timeout The timeout value in milliseconds
	 */
	public static void setTimeOut( long timeout)
	{
		gInstance._setTimeOut(timeout);
	}

	/**
	 * Looks for a session and if it is not there, then create one
	 * @param userID The name of the user requesting an m_vwSession
	 * @param passWord The password for the user requesting an m_vwSession
	 * @param routerURL the router URL
	 * @return a session for the given user and router.
	 */	
	 public static VWSession getVWSession( String userID, String passWord, String routerURL) throws VWException
		{
			return gInstance._getVWSession( userID, passWord, routerURL );
		}


	public static void releaseResources() {
		
		gInstance.cleanup();;
	}
}

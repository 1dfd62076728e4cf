package filenet.vw.apps.coordinator;

import filenet.vw.api.VWException;
import filenet.vw.apps.admin.VWAdminApplication;
import filenet.vw.apps.config.VWConfigApplication;
import filenet.vw.apps.designer.VWDesignerApplication;
import filenet.vw.apps.linker.VWLinkerApplication;
import filenet.vw.apps.manager.VWWorkflowManagerApplication;
import filenet.vw.apps.selectwf.VWSelectWFApplication;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWLaunchableApp;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWCachedSecurityList;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Helper class for launching any of the application modules. Also provides a
 * Runnable interface so that launching the applications can be run in a
 * separate thread. This is used to avoid, for example, the authentication
 * delay when launching an application.
 */
public class VWLaunchAppHelper implements Runnable
{
	/**
	 * Values 9 to 20 are unused; setState rejects any value not listed here.
	 */
	public static final int STATE_NONE                   = 0;
	public static final int STATE_CREATE_ADMIN_APP       = 1;
	public static final int STATE_CREATE_CONFIG_APP      = 2;
	public static final int STATE_CREATE_DESIGNER_APP    = 3;
	public static final int STATE_CREATE_LINKER_APP      = 4;
	public static final int STATE_CREATE_MANAGER_APP     = 5;
	public static final int STATE_CREATE_PUBLISH_APP     = 6;
	public static final int STATE_CREATE_SEARCH_APP      = 7;
	public static final int STATE_CREATE_SELECTWF_APP    = 8;
	public static final int STATE_LOGOFF                 = 21;
	public static final int STATE_DESTROY                = 22;

	/**
	 * Holds one pending action at a time: setState accepts a new value only while this is NONE,
	 * and run resets it afterwards.
	 */
	private int m_nState                                 = STATE_NONE;
   private VWBaseAppLauncherApplet m_launcherApplet     = null;

   /**
    * Constructs an instance of this helper class.
    *
    * @param launcherApplet   the launcher applet
    */
   public VWLaunchAppHelper( VWBaseAppLauncherApplet launcherApplet )
   {
      m_launcherApplet = launcherApplet;
   }

   /**
    * This is used to check if the state will be ok for this helper class.
    *
    * @param newState new state
    * @throws VWException if state cannot be set
    */
   public void setState( int newState ) throws VWException
   {
      // A request is refused while an earlier one is still set, including one whose thread has not
      // started yet.
      if (m_nState != STATE_NONE) {
         throw new VWException( "vw.apps.coordinator.StateNotNone", "The current state is not 'NONE'" );
      }
      switch (newState)
      {
         // NONE is accepted and leaves the helper idle; run does nothing for it.
         case STATE_NONE:
         case STATE_CREATE_ADMIN_APP:
         case STATE_CREATE_CONFIG_APP:
         case STATE_CREATE_DESIGNER_APP:
         case STATE_CREATE_LINKER_APP:
         case STATE_CREATE_MANAGER_APP:
         case STATE_CREATE_PUBLISH_APP:
         case STATE_CREATE_SEARCH_APP:
         case STATE_CREATE_SELECTWF_APP:
         case STATE_LOGOFF:
         case STATE_DESTROY:
            m_nState = newState;
            break;
         default:
            throw new VWException( "vw.apps.coordinator.InvalidState", "The new state is invalid!" );
      }
   }

   /**
    * This is the run method for this class.
    */
	public void run()
	{
	   try {
	      switch (m_nState)
	      {
	         case STATE_CREATE_ADMIN_APP:
	         case STATE_CREATE_CONFIG_APP:
	         case STATE_CREATE_DESIGNER_APP:
	         case STATE_CREATE_LINKER_APP:
	         case STATE_CREATE_MANAGER_APP:
	         case STATE_CREATE_PUBLISH_APP:
	         case STATE_CREATE_SEARCH_APP:
	         case STATE_CREATE_SELECTWF_APP:
	            createApplication();
	            break;

	         case STATE_LOGOFF:
            // The factory is released and the security cache reset only after logoff() returns
            // true; otherwise the session keeps them.
            if (m_launcherApplet.logoff()==true) {
               VWIDMBaseFactory.instance().release();  // should be called only if logoff() is sucessful
               VWCachedSecurityList.reset();
            }
	            break;

	         case STATE_DESTROY:
	            // On destroy, the factory is released whatever simpleLogoff reports.
	            m_launcherApplet.simpleLogoff();
               VWIDMBaseFactory.instance().release();  // always called in case of destroy
	            break;

	         default:
	            break;
	      }
	   }
	   catch (Exception ex) {
	      VWDebug.logException( ex );
	   }

	   // Reached after both success and a caught exception, so the next request is always
	   // accepted.
	   m_nState = STATE_NONE;
	}

	/**
	 * Creates one of the application objects.  Performs authorization checks
	 * and only creates the application object if the user is authorized.
	 */
	private void createApplication()
	{
	   VWSessionInfo sessionInfo = null;
	   IVWLaunchableApp app = null;
	   
	   try {
		   // get the session info
		   sessionInfo = m_launcherApplet.getSessionInfo();

		   // create the application object
		   switch (m_nState)
		   {
		   case STATE_CREATE_ADMIN_APP:
			   // The admin, config and designer applications each pass their own group to
			   // verifyLogon; linker, manager and select-workflow pass null instead.
			   if (sessionInfo.verifyLogon( VWResource.s_pwAdministratorGroup ) == false) {
				   // Returning here opens nothing; run still resets the state afterwards.
				   return;
			   }
			   app = new VWAdminApplication();
		   	   break;

		   case STATE_CREATE_CONFIG_APP:
			   if (sessionInfo.verifyLogon( VWResource.s_pwConfigurationGroup ) == false) {
				   return;
			   }
			   app = new VWConfigApplication();
		   	   break;

		   case STATE_CREATE_DESIGNER_APP:
			   if (sessionInfo.verifyLogon( VWResource.s_pwDesignerGroup ) == false) {
				   return;
			   }
			   app = new VWDesignerApplication();
		   	   break;

		   case STATE_CREATE_LINKER_APP:
			   if (sessionInfo.verifyLogon( null ) == false) {
				   return;
			   }
			   app = new VWLinkerApplication();
		   	   break;

		   case STATE_CREATE_MANAGER_APP:
			   if (sessionInfo.verifyLogon( null ) == false) {
				   return;
			   }
			   app = new VWWorkflowManagerApplication();
		   	   break;

		   case STATE_CREATE_PUBLISH_APP:
			   // Publish and search are loaded by class name with no verifyLogon call; if a class
			   // is absent, the exception is logged and nothing opens.
			   app = (IVWLaunchableApp)Class.forName( "com.filenet.wcm.apps.client.publish.ui.WcmPublishAuthApplication" ).newInstance();
		   	   break;

		   case STATE_CREATE_SEARCH_APP:
			   app = (IVWLaunchableApp)Class.forName( "com.filenet.wcm.apps.client.search.ui.WcmSearchAuthApplication" ).newInstance();
		   	   break;

		   case STATE_CREATE_SELECTWF_APP:
			   if (sessionInfo.verifyLogon( null ) == false) {
				   return;
			   }
			   app = new VWSelectWFApplication();
		   	   break;

		   default:
			   break;
		   }
		   // Cleared before the slow app.init, so another request can be accepted while this
		   // application starts.
		   m_nState = STATE_NONE;
		   if (app == null) {
			   return;
		   }
		   // init runs before registration; if it throws, the application is never registered.
		   app.init( sessionInfo );

         // register the application
         m_launcherApplet.registerApplication( app );
	   }
	   catch (Exception ex) {
	      VWDebug.logException( ex );
	   }
	}
}

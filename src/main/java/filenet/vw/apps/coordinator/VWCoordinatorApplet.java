package filenet.vw.apps.coordinator;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;

/**
 * This is an applet that launches the other WorkFlow Desktop applications.
 * This is the applet that starts up the whole WorkFlow Desktop client.
 */
public class VWCoordinatorApplet extends VWBaseAppLauncherApplet
{
   /**
    * Stays null if init fails, so the actions below then raise a NullPointerException that their
    * generic catch logs.
    */
   protected VWLaunchAppHelper m_launchAppHelper = null;

   /**
    * This is the method that is called when the applet is loaded.
    * An applet extending the VWBaseAppLauncherApplet
    * class <b>must</b> call super.init() before adding anything to the screen.
    * If overriding the doLogon() method, it is not strictly required to call
    * super.init(), though it is a good idea.
    */
   public void init()
   {
      try {
         super.init();
         // Created only after super.init() returns; if that throws, no helper exists.
         m_launchAppHelper = new VWLaunchAppHelper( this );
      }
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This is called by the browser when when unloading the class.
    */
   public void destroy()
   {
      try {
         // setState throws VWException while an earlier request is still pending, so this request
         // is dropped by the empty catch and no thread starts.
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_DESTROY );
         // Runs on its own thread so the logoff and release calls do not block the caller.
         Thread logoffThread = new Thread( m_launchAppHelper, "Destroy" );
         logoffThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This is the method that is called by the logoff button.
    * An applet extending the VWBaseAppLauncherApplet
    * class <b>must</b> call super.doLogoff() at the end of its doLogoff()
    * method. If overriding the destroy( ) method, there is  no need to call
    * super.destroy( ), though it is a good idea.
    */
   public void doLogoff()
   {
      try {
         // Same single-request rule as destroy: a busy helper rejects this logoff silently.
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_LOGOFF );
         Thread logoffThread = new Thread( m_launchAppHelper, "Logoff" );
         logoffThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This is used to show the Admin Application
    */
   public void doShowAdminApplication()
   {
      try {
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_CREATE_ADMIN_APP );
         // The thread name only labels the action; the helper decides what to run from its state.
         Thread launchThread = new Thread( m_launchAppHelper, "Launch Admin" );
         launchThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This is used to show the Configuration Application
    */
   public void doShowConfigApplication()
   {
      try {
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_CREATE_CONFIG_APP );
         Thread launchThread = new Thread( m_launchAppHelper, "Launch Config" );
         launchThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
      * This is used to show the Designer Application
      */
   public void doShowDesignerApplication( String library, String docType, String docId )
   {
      try {
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_CREATE_DESIGNER_APP );
         // The document info is set only after setState succeeds, so a rejected request leaves the
         // session info untouched.
         m_sessionInfo.setIDMInfo( library, docType, docId );
         Thread launchThread = new Thread( m_launchAppHelper, "Launch Designer" );
         launchThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This is used to show the Linker Application
    */
   public void doShowLinkerApplication( String library, String linkType, String docId )
   {
      try {
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_CREATE_LINKER_APP );
         m_sessionInfo.setIDMInfo( library, linkType, docId );
         Thread launchThread = new Thread( m_launchAppHelper, "Launch Linker" );
         launchThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This is the method supposed to launch the PWM.
    */
   public void doShowManagerApplication()
   {
      try {
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_CREATE_MANAGER_APP );
         Thread launchThread = new Thread( m_launchAppHelper, "Launch PWM" );
         launchThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This is used to show the SelectWF Application
    */
   public void doShowSelectWFApplication( String library, String docId )
   {
      try {
         m_launchAppHelper.setState( VWLaunchAppHelper.STATE_CREATE_SELECTWF_APP );
         // The select-workflow request carries no document type.
         m_sessionInfo.setIDMInfo( library, null, docId );
         Thread launchThread = new Thread( m_launchAppHelper, "Launch SelectWF" );
         launchThread.start();
      }
      // cascade
      catch (VWException vwEx) {}
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }
}

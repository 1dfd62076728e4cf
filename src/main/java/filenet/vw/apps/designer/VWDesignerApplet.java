/*
 * Runs the designer inside an applet. init builds a splash window, and start hands it this applet
 * together with the value 1000. startProcessing checks the logon against the designer group, then
 * shows the splash window and creates and initialises the designer core from the inherited session
 * info. destroy closes the core before the base applet. Every step logs exceptions instead of
 * passing them on.
 */
package filenet.vw.apps.designer;

import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * VWDesignerApplet is used to run VWDesigner as an applet
 */
public class VWDesignerApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{

   private static Logger m_logger = Logger.getLogger("filenet.vw.apps.designer");

   /**
    * Stays null if init throws, so start and startProcessing check it before use.
    */
   private VWSplashWindow m_splashWindow = null;
   /**
    * Stays null until startProcessing gets past the logon check, so destroy must test it before
    * closing it.
    */
   private VWDesignerCore m_designerCore = null;
   
   /**
    * Default Constructor
    */
   public VWDesignerApplet()
   {
      super();
   }
   /**
    * Initialize VWDesignerApplet
    * 
    */
   public void init()
   {
      try
      {
         super.init();
         
         m_splashWindow = new VWSplashWindow(null);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Start VWDesignerApplet
    * 
    */
   public void start()
   {
      // Skipped when init failed before the splash window was built.
      if (m_splashWindow != null)
         m_splashWindow.start(this,1000);
   }

   /**
    * Destroy VWDesignerApplet
    *
    */
   public void destroy()
   {
      m_logger.entering("VWBaseAppLauncherApplet","destroy()");

      try
      {
         m_logger.finest("VWBaseAppLauncherApplet","destroy()","Before m_designerCore.destroy()");
         // The core is closed whenever it has been created.
         if (m_designerCore != null)
            m_designerCore.destroy();
            
         m_logger.finest("VWBaseAppLauncherApplet","destroy()","Before super.destroy()");
         super.destroy();
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }

      m_logger.exiting("VWBaseAppLauncherApplet","destroy()");
   }

   public void startProcessing()
   {
      try
      {
         // An unverified logon aborts before any core exists, so a later destroy finds nothing to
         // close.
         if (!m_sessionInfo.verifyLogon(VWResource.s_pwDesignerGroup))
         {
            abort();
            return;
         }
         
         if (m_splashWindow != null)
            m_splashWindow.show();
         
         // The field is assigned before init runs, so a core whose init throws is still closed by
         // destroy.
         m_designerCore = new VWDesignerCore();
         m_designerCore.init(m_sessionInfo);         
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }
}

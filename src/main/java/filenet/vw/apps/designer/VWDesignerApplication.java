/*
 * Launches the designer as a standalone window. main turns on error-level debug logging and builds
 * session info from the command-line arguments. It exits with status 1 unless the logon is
 * verified for the designer group, then initialises the application and registers it with help.
 * init sets the title and icon, restores the saved window position or falls back to a default
 * size, shows the window and starts a splash window with this object. startProcessing creates the
 * core, and destroy lets the core veto shutdown.
 */
package filenet.vw.apps.designer;

import filenet.vw.apps.designer.images.VWImageLoader;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseLaunchableApplication;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * This class loads the designer application.
 * 
 */
public class VWDesignerApplication
   extends
      VWBaseLaunchableApplication
   implements
      IVWSplashWindowListener
{

   /**
    * Null until startProcessing runs, so destroy treats null as nothing to close.
    */
   private VWDesignerCore m_designerCore = null;

   /**
    * Constructor
    */
   public VWDesignerApplication()
   {
   }

   /**
    * Main entry point of the program.
    * 
    * @param argv
    *           Arguments from the command prompt.
    */
   public static void main(String[] argv)
   {
      try
      {
         // Set up first, so that exceptions from any later step are logged through VWDebug.
         VWDebug.init(VWLogger.ERROR);
   
         VWCommandLineArgs args = new VWCommandLineArgs(argv);
         VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
         // Exits before any window is created, so a failed logon leaves nothing on screen.
         if (!sessionInfo.verifyLogon(VWResource.s_pwDesignerGroup))
            System.exit(1);
   
         VWDesignerApplication pApp = new VWDesignerApplication();
         pApp.init(sessionInfo);

         // Runs only after init returns, so help is registered with the fully set-up window.
         VWHelp.init(pApp);         
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Initialize the application
    * 
    * @param arSessionInfo
    *           Session information for the application.
    */
   public void init(VWSessionInfo arSessionInfo)
   {
      try
      {
         super.init(arSessionInfo);
         
         // Built before the window is shown, but started only after show(), with this application
         // passed as its owner.
         VWSplashWindow splashWindow = new VWSplashWindow(this);
         
         /* Resource 5 holds the application title */
         setTitle(VWIDMBaseFactory.instance().getVWString(5).toString());

         ImageIcon icon = VWImageLoader.createImageIcon("designer.gif");
         // A missing icon file or image leaves the default window icon in place.
         if ((icon != null) && (icon.getImage() != null))
            setIconImage(icon.getImage());

         // When the saved location and size can't be applied, the size comes from a resource
         // string instead.
         if (!updatePosition("designer_location", "designer_size"))
         {
            Dimension dim = VWStringUtils.stringToDimension(filenet.vw.apps.designer.resources.VWResource.s_mainWindowDim);
            // If the resource string does not parse, a 1024 by 768 window is used.
            if (dim == null)
               dim = new Dimension(1024, 768);
            updatePosition(dim.width, dim.height);
         }

         show();
         
         if (splashWindow != null)
            splashWindow.start(this,1000);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Start the application
    */
   public void startProcessing()
   {
      try
      {
         m_designerCore = new VWDesignerCore();
         m_designerCore.init(m_sessionInfo);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Destroy the application
    * 
    * @return true for success, false otherwise
    */
   protected boolean destroy()
   {
      try
      {
         // A core that refuses to close makes this return false without running the base teardown.
         // Otherwise the base result is returned.
         if (m_designerCore != null && !m_designerCore.destroy())
            return false;
         else
            return super.destroy();
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }

      // Reached only when an exception was thrown and logged, so a failure always counts as not
      // destroyed.
      return false;
   }

}

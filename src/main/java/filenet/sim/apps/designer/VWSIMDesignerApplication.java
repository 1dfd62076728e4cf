package filenet.sim.apps.designer;

import filenet.sim.apps.designer.images.VWSIMImageLoader;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.utils.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseLaunchableApplication;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 *	The simulator designer application.
 */
public class VWSIMDesignerApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
	/**
	 * Static so that main() and destroy() share the one core created in startProcessing().
	 */
	private static VWSIMDesignerCore	m_designerCore			= null;

	/**
	 *	Default constructor.  Does nothing.
	 */
	public VWSIMDesignerApplication()
	{
	}

	/**
	 *	Main entry point of the VWSIMDesignerApplication application.
	 *
	 *	@param	argv			Application arguments.
   */
	public static void main(String[] argv)
	{
		// A failed logon exits with status 1 and never creates the frame; exceptions are only
		// logged, so main returns normally.
		VWSessionInfo		pSessionInfo			= null;
		VWSIMDesignerApplication	pApplication			= null;
		
		try
		{
			VWDebug.init(VWLogger.ERROR);

			// Put the command line arguments into a convenient location for easy access.
			VWCommandLineArgs pCommandLineArgs = new VWCommandLineArgs(argv);
			
			// Initialize the session info
			pSessionInfo = new VWSessionInfo(null, null, pCommandLineArgs);

			// User must meet logon criteria and be a member of the Simulator Designer group.
			if (pSessionInfo.verifyLogon(VWSIMResource.s_poDesignerGroup))
			{
				// Create instance of the main frame.
				pApplication = new VWSIMDesignerApplication();
				
				// Initialize the application.
				pApplication.init(pSessionInfo);

				// Initialize the help system.
				VWSIMHelp.init(pApplication);
			}
			else
			{
				// Exit due to invalid logon credentials.
				System.exit(1);
			}          
		}
		catch (Exception e)
		{
			// An exception showed up during application init.
			VWDebug.logException(e);
		}
	}	

	/**
	 *	Initializes the application.
	 *
	 *	@param	rSessionInfo		Session information.
	 */
	public void init(VWSessionInfo rSessionInfo)
	{
		try
		{
			super.init(rSessionInfo);

			// Create the splash window.
			VWSplashWindow pSplashWindow = new VWSplashWindow(this);

			// Get the title out of resources
			setTitle(VWIDMBaseFactory.instance().getVWString(12).toString());

			// Set the icon to the one we use for the frame.
			ImageIcon poImageIcon = VWSIMImageLoader.createImageIcon("simdesigner.gif");
			// Both checks are needed because an ImageIcon can exist with no loaded image when the
			// resource is missing.
			if ((poImageIcon != null) && (poImageIcon.getImage() != null))
				setIconImage(poImageIcon.getImage());
			
			// Update position from settings file.
			if (updatePosition("sim_designer_location", "sim_designer_size") == false)
			{
				// Used only when no saved location and size exist; a null parse of the resource
				// string falls back to 1024 x 768.
				Dimension oDefaultSize = VWStringUtils.stringToDimension(filenet.sim.apps.designer.resources.VWSIMResource.s_mainWindowDim);
				if (oDefaultSize == null)
					oDefaultSize = new Dimension(1024, 768);
				updatePosition(oDefaultSize.width, oDefaultSize.height);
			}
	
			// Show ourself.
			show();
	
			// Start the processing after the splash window starts.
			if (pSplashWindow != null)
				pSplashWindow.start(this, 1000);
		}
		catch (Exception e)
		{
			// An exception showed up during application init.
			VWDebug.logException(e);
		}
	}

	/**
	 *	This method is called when the application has been initialized and
   *	verified and is ready to start processing.
	 */
	public void startProcessing()
	{
		try
		{
			m_designerCore = new VWSIMDesignerCore();

			m_designerCore.init(m_sessionInfo);
		}
		catch (Exception e)
		{
			// An exception showed up during application startup.
			VWDebug.logException(e);
		}
	}

	/**
	 *	Notification that the application is being destroyed.  Call the designercore to
	 *	clean up.
	 *
	 *	@return	<CODE>true</CODE> if actually destroyed, <CODE>false</CODE>
	 *			if not.
	 */
	protected boolean destroy()
	{
		boolean bResult = false;
		
		try
		{
			// A core that refuses to close (destroy() returns false) keeps the application open;
			// with no core yet, shutdown goes straight to the base class.
			if ((m_designerCore == null) || (m_designerCore.destroy() == true))
			   bResult = super.destroy();
			else
			   bResult = false;
		}
		catch (Exception e)
		{
			// An exception showed up during application shutdown.
			VWDebug.logException(e);
		}

		// Any exception during shutdown yields false, so the application is reported as not
		// destroyed.
		return bResult;
	}
}

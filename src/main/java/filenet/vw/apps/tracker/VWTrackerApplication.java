package filenet.vw.apps.tracker;

import filenet.vw.apps.tracker.images.VWImageLoader;
import filenet.vw.apps.tracker.resources.VWResource;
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

import java.awt.Dimension;

/**
Defines the Tracker Application object.
*/
//***************************************************************************
//***************************************************************************

public class VWTrackerApplication extends VWBaseLaunchableApplication implements
	IVWSplashWindowListener
{
	// ***************************************************************************
	// Private Member Variables
	// ***************************************************************************

	private VWTrackerCore m_trackerCore = null;
	private VWSplashWindow m_splashWindow = null;

	// ***************************************************************************
	// Static Methods
	// ***************************************************************************

	/**
	Run the Tracker application.
	@param argv the command line arguments.
	*/
	public static void main(String argv[])
	{
		try
		{
			// init logging to allow output before config file read
			VWDebug.init(VWLogger.ERROR);

			// check for standard command line arguments
			VWCommandLineArgs commandLineArgs = new VWCommandLineArgs(argv);

			// pass the command line arguments to the session manager class
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, commandLineArgs);

			// Verify that we are currently logged on.
			if (!sessionInfo.verifyLogon(null))
				System.exit(1);

			// initiate tracker application which continues initialization of tracker core
			VWTrackerApplication pApp = new VWTrackerApplication();
			// Runs only after a successful logon; a failed logon exits the process with status 1.
			pApp.init(sessionInfo);

			// init help with application base
			VWHelp.init(pApp);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// ***************************************************************************
	// Public Methods
	// ***************************************************************************

	/**
	Initializes the application.
    @param sessionInfo The session info.
	*/
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			super.init(sessionInfo);

			// set icon image for main window
			try
			{
				// A missing icon is ignored; the window keeps its default icon.
				setIconImage(VWImageLoader.createImageIcon("tracker.gif").getImage());
			}
			catch (Exception e)
			{
			}
			
			// create the splash window while content is being loaded
			m_splashWindow = new VWSplashWindow(this);
			setTitle(VWIDMBaseFactory.instance().getVWString(6).toString());
			
			// reposition and resize window
			if (!updatePosition("tracker_location", "tracker_size"))
			{
				// if not a saved position, try default (for first startup)
				Dimension dim = VWStringUtils.stringToDimension(VWResource.s_mainWindowDim);
				// Falls back to 800 by 600 when the resource string cannot be parsed.
				if (dim == null)
					dim = new Dimension(800, 600);
				updatePosition(dim.width, dim.height);
			}
			
			// The window is shown before the splash starts, so the splash appears over it.
			show();

			// show the splash window while loading our content
			if (m_splashWindow != null)
				m_splashWindow.start(this, 250);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	Called by the core when it's time to start main processing.
	*/
	public void startProcessing()
	{
		if (m_trackerCore != null) /* already initialized */
			return;

		try
		{
			// initiate tracker core
			m_trackerCore = new VWTrackerCore();

			m_trackerCore.setSplashWindow(m_splashWindow);
			// The core is built while the splash is showing and is released from it afterwards.
			m_trackerCore.init(m_sessionInfo);
			m_trackerCore.setSplashWindow(null);
			m_splashWindow = null;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	Called by base class when a child window has closed.
	*/
	protected void childWindowClosed()
	{
		if (m_trackerCore != null)
		{
			m_trackerCore.refresh();
		}
	}

	/**
	Called when the main window closes to handle global cleanup.
	*/
	protected boolean destroy()
	{
		try
		{
			if (m_trackerCore != null)
				m_trackerCore.doExit();
			// On success, the base class result is returned; the finally block still clears the
			// core and asks for a collection.
			return super.destroy();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			m_trackerCore = null;
			System.runFinalization();
			System.gc();
		}
		// Reached only when an exception was logged, signalling that cleanup did not finish.
		return false;
	}

}

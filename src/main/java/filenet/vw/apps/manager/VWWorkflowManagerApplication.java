package filenet.vw.apps.manager;

import filenet.vw.apps.manager.images.VWImageLoader;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseLaunchableApplication;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * 
 * The main Workflow Manager application.
 *
 */
public class VWWorkflowManagerApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
	/**
	 * Main class entry point which gets a logon dialog, and if successful, launches 
	 * the application.
	 */
	public static void main(String[] argv)
	{
		// Any exception during logon or start-up is only logged; the process is not exited here,
		// so a failed init may leave no window and no error code.
		try
		{
			// initialize the VW debugging at the error log level
			VWDebug.init(VWLogger.ERROR);

			// create a command line args object
			VWCommandLineArgs args = new VWCommandLineArgs(argv);
			
			// create a session info object
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
			
			// verify logon -- get logon dialog if not already logged on
			if (!sessionInfo.verifyLogon(null))
				System.exit(1);
				
			// create a new application
			VWWorkflowManagerApplication pApp = new VWWorkflowManagerApplication();

			// initialize the application
			pApp.init(sessionInfo);
			
			// initialize help for the application
			VWHelp.init(pApp);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Initializes the application
	 * @param sessionInfo the session info
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			// The base class must be initialised first so that m_sessionInfo and the
			// saved-position lookups used below are available.
			super.init(sessionInfo);

			setTitle(VWResource.s_applicationTitle);

			ImageIcon icon = VWImageLoader.createImageIcon("manager.gif"); //$NON-NLS-1$
			if(icon != null && icon.getImage() != null)
				setIconImage(icon.getImage());
						
			// set the application's location/size
			if (!updatePosition("pwm_location", "pwm_size")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				// Falls back to 700 x 400 when the resource string cannot be parsed into a
				// dimension, for example an empty or malformed value.
				Dimension dim = VWStringUtils.stringToDimension(VWResource.s_mainWindowDim);
				if (dim == null)
					dim = new Dimension(700, 400);
				updatePosition(dim.width, dim.height);
			}

			// create a new loading window to be used during processing
			VWLoadingWindow loadingWindow = new VWLoadingWindow(this, VWResource.s_applicationTitle);

			// show the app
			show();

			// start the loading window
			if (loadingWindow != null)
				loadingWindow.start(this, 250);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Overrides start processing on base class to kick off main processing.
	 */
	public void startProcessing()
	{
		// Called by the base class once the loading window has started; the panel is built here
		// rather than in init so the frame is already visible while the panel loads.
		try
		{
			// create the main workflow manager panel
			m_mainPanel = new VWWorkflowManagerPanel();
			
			// set the window layout manager and add main panel
			getContentPane().setLayout(new BorderLayout());
			// The panel must be added before its init runs, so anything it sizes against the frame
			// sees a real parent.
			getContentPane().add(m_mainPanel, BorderLayout.CENTER);
			
			// start processing
			m_mainPanel.init(m_sessionInfo);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Overrides child window closed function in base class so we can refresh the main panel.
	 */
	protected void childWindowClosed()
	{
		// Null until startProcessing has run; a child window can close before that.
		if(m_mainPanel != null)
			m_mainPanel.refresh();
	}

	/**
	 * Called to remove resources used by the application.
	 * 
	 * @return success flag
	 */
	protected boolean destroy()
	{
		try
		{
			// The panel is destroyed before the base class so its resources go while the frame
			// still exists.
			if (m_mainPanel != null)
				m_mainPanel.destroy();

			// delegate to base class
			return super.destroy();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// A false return reports that cleanup failed part way; the base class destroy may not
			// have run.
			return false;
		}
	}

	private VWWorkflowManagerPanel m_mainPanel = null;
}

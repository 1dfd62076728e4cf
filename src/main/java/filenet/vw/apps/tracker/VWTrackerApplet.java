package filenet.vw.apps.tracker;

import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSplashWindow;

import java.net.URL;

import javax.swing.JOptionPane;

/**
Defines the Tracker Applet object.
*/
//***************************************************************************
//***************************************************************************

public class VWTrackerApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{

	// ***************************************************************************
	// Private Member Variables
	// ***************************************************************************

	private VWSplashWindow m_splashWindow = null;
	/**
	 * Stays null until startProcessing runs, which also guards against starting twice.
	 */
	private VWTrackerCore m_trackerCore = null;

	// ***************************************************************************
	// Public Methods
	// ***************************************************************************

	/**
	Initializes the applet. You never need to call this directly; it is
	called automatically by the system once the applet is created.
	*/
	public void init()
	{
		String trackerCodeBase = null;
		URL codebase = null;
		String title = null;

		try
		{
			// Runs first so that m_sessionInfo is set before the host name is read from it below.
			super.init();

			// create the splash window while content is being loaded
			m_splashWindow = new VWSplashWindow(null);

			// Set before any later step can fail, so the error dialog has a title; if this call
			// itself throws, the title is null.
			title = VWIDMBaseFactory.instance().getVWString(6).toString();
			trackerCodeBase = getParameter("trackerCodeBase");
			if (trackerCodeBase != null)
			{
				// The codebase uses http on the session's host, with trackerCodeBase as the path.
				codebase = new URL("http", m_sessionInfo.getProperty("hostName"), trackerCodeBase);
			}
			if (codebase != null)
			{
				// save for other server calls
				IVWIDMFactoryProperties idmProperties;
				idmProperties = VWIDMBaseFactory.instance().getProperties();
				idmProperties.setProperty("hostName", m_sessionInfo.getProperty("hostName"));
				idmProperties.setProperty("baseURL", codebase.toString());
				// Clears the applet property because the base URL is now given explicitly.
				idmProperties.setProperty("applet", null);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			setEnabled(false);
			setVisible(false);
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), title,
				JOptionPane.ERROR_MESSAGE, null);
			// After a failure the applet is hidden and disabled before it is aborted, so a
			// half-built UI is never shown.
			abort();
		}
	}

	/**
	Starts the applet by starting the splash window.
	*/
	public void start()
	{
		// show the splash window while loading our content
		if (m_splashWindow != null)
			m_splashWindow.start(this, 250);
	}

	/**
	Destroys the applet.
	*/
	public void destroy()
	{
		try
		{
			// terminate splash thread
			if (m_splashWindow != null)
				m_splashWindow.setVisible(false);

			if (m_trackerCore != null)
			{
				// doExit runs whenever the core was created.
				m_trackerCore.doExit();
				m_trackerCore = null;
			}
			super.destroy();

			// Asks for a collection so the released core can be reclaimed before the browser
			// reuses the JVM.
			System.runFinalization();
			System.gc();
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
		// A second call does nothing once the core exists.
		if (m_trackerCore != null) /* already initialized */
			return;

		try
		{
			// Verify that we are currently logged on.
			if (!m_sessionInfo.verifyLogon(null))
			{
				abort();
				return;
			}

			// show the main window behind the splash window and let
			// the splash window check for termination.
			if (m_splashWindow != null)
				m_splashWindow.show();

			// initiate tracker core
			m_trackerCore = new VWTrackerCore();

			// The splash window is handed to the core only for init, then dropped, so later code
			// cannot reach a closed splash window.
			m_trackerCore.setSplashWindow(m_splashWindow);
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
			m_trackerCore.refresh();
	}

	// ***************************************************************************
	// Protected Methods
	// ***************************************************************************

	/**
	Aborts the applet by delegating to the base class.
	*/
	protected void abort()
	{
		super.abort();
	}

}

package filenet.sim.apps.viewer;

import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSplashWindow;

import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Main class for the Java applet version of the simulation animator.
 * 
 */
public class VWSIMAnimatorApplet extends VWBaseAppLauncherApplet implements
		IVWSplashWindowListener
{
	// --------------------------- Private members
	// ---------------------------
	private VWSplashWindow m_splashWindow = null;
	private VWSIMAnimatorCore m_animatorCore = null;

	// ---------------------------------------------------------------
	// ------------------------------------------ Public access methods
	// ---------------------------------------------------------------
	/**
	 * Called by the applet framework so the applet can initialize itself. Parameters from the web page (and
	 * the Applet tag) are made available through the getParameter calls.
	 */
	public void init()
	{
		String animatorCodeBase = null;
		URL codebase = null;
		// Kept outside the try so the error dialog in the catch can use it; it stays null if the
		// failure comes before the title lookup.
		String title = null;

		try
		{
			super.init();

			// Display the splash window.
			m_splashWindow = new VWSplashWindow(null);

			// Get the application title.
			title = VWIDMBaseFactory.instance().getVWString(13).toString();

			/**
			 * Get the animator code base from the applet parameters.
			 */
			animatorCodeBase = getParameter("animatorCodeBase"); //$NON-NLS-1$

			// Without the animatorCodeBase parameter no code base is built and the factory
			// properties are left as they are.
			if (animatorCodeBase != null)
			{
				/**
				 * Construct the new code base.
				 */
				codebase = new URL("http", //$NON-NLS-1$
						m_sessionInfo.getProperty("hostName"), //$NON-NLS-1$
						animatorCodeBase);
			}

			// Set the animator code base in the factory.
			if (codebase != null)
			{
				// The host name, base URL and the cleared applet property are set together, only
				// when a code base was built.
				IVWIDMFactoryProperties pprops = VWIDMBaseFactory.instance().getProperties();
				pprops.setProperty("hostName", m_sessionInfo.getProperty("hostName")); //$NON-NLS-1$ //$NON-NLS-2$
				pprops.setProperty("baseURL", codebase.toString()); //$NON-NLS-1$
				pprops.setProperty("applet", (String) null); //$NON-NLS-1$
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);

			/**
			 * Disable and hide the applet, report the error and abort.
			 */
			setEnabled(false);
			// Hidden before the dialog so the user sees only the error; abort() then runs the base
			// class abort.
			setVisible(false);

			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), title, JOptionPane.ERROR_MESSAGE,
					null);
			abort();
		}
	}

	/**
	 * Called by the applet framework to start the applet. This method is normally where all the processing
	 * is started.
	 */
	public void start()
	{
		/**
		 * Start the splash window. This call sets the listener on the splash window so that the applet
		 * could be notified when the splash window is closed by the user.
		 */
		if (m_splashWindow != null)
		{
			// Passes this applet as listener so startProcessing and childWindowClosed are called
			// back; 250 is passed through unchanged to the splash window.
			m_splashWindow.start(this, 250);
		}
	}

	/**
	 * Called by the applet framework to destroy this applet.
	 */
	public void destroy()
	{
		try
		{
			if (m_splashWindow != null)
			{
				m_splashWindow.setVisible(false);
			}

			if (m_animatorCore != null)
			{
				// Exits the core before the help cleanup and super.destroy so the core still has
				// its surroundings while it shuts down.
				m_animatorCore.doExit();
				m_animatorCore = null;
			}

			VWSIMHelp.cleanUp(this);

			super.destroy();
			// Runs finalization and then a collection after the references above are dropped, so
			// released objects can be reclaimed.
			System.runFinalization();
			System.gc();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initialize the animation engine and start processing.
	 * 
	 */
	public void startProcessing()
	{
		// Validate the state
		if (m_animatorCore != null)
		{
			// Applet is already initialized.
			return;
		}

		try
		{
			// Logon is checked before the splash window is shown or any core exists; on failure
			// the applet aborts and m_animatorCore stays null.
			if (!m_sessionInfo.verifyLogon(null))
			{
				// Failed to logon.
				abort();
				return;
			}

			// Now the splash window can be safely shown.
			if (m_splashWindow != null)
				m_splashWindow.show();

			VWSIMHelp.init(this);

			// Create the animator object.
			m_animatorCore = new VWSIMAnimatorCore();
			m_animatorCore.createAnimationThread();

			// Set the splashWindow, so status messages can be displayed
			// during the intialization
			m_animatorCore.setSplashWindow(m_splashWindow);

			// Initialize the animator core.
			m_animatorCore.init(m_sessionInfo);

			// After initialization, the animator core display's its
			// main window. So we don't need to keep track of the splash
			// window anymore.
			m_animatorCore.setSplashWindow(null);
			// The core's splash reference was cleared just above; dropping this one too means
			// destroy() no longer hides a window the core has replaced.
			m_splashWindow = null;
		}
		catch (Exception ex)
		{
			// A failure here is only logged; m_animatorCore may already be set, so a later call
			// returns early instead of retrying.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This function is called when the user closes the splash window. Nothing is done, so no window gets
	 * shown when the user closes the splash window.
	 */
	protected void childWindowClosed()
	{
		// no op
	}

	/**
	 * Calls the default abort function.
	 */
	protected void abort()
	{
		super.abort();
	}
}

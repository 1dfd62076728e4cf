package filenet.sim.apps.viewer;

import filenet.sim.apps.viewer.images.VWSIMImageLoader;
import filenet.sim.apps.viewer.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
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

/**
 * Main class for the Java application version of the simulation animator.
 * 
 */

public class VWSIMAnimatorApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
	// ------------------------------------------------------
	// ----------------------------------------- m_* variables
	// ------------------------------------------------------
	private VWSIMAnimatorCore m_animatorCore = null;
	private VWSplashWindow m_splashWindow = null;

	// ------------------------------------------------------
	// ---------------------------------------- Public methods
	// ------------------------------------------------------
	/**
	 * The main program for the Animator application.
	 */
	public static void main(String argv[])
	{
		try
		{
			VWDebug.init(VWLogger.ERROR);

			/**
			 * Get the command line info
			 */
			VWCommandLineArgs comm = new VWCommandLineArgs(argv);

			/**
			 * Get the session info
			 */
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, comm);

			// System.exit ends the JVM here, so no application object is created after a failed
			// logon.
			if (sessionInfo.verifyLogon(null) == false)
			{
				// Failed to logon.
				System.exit(1);
			}

			// Create the main application object.
			VWSIMAnimatorApplication pApp = new VWSIMAnimatorApplication();
			pApp.init(sessionInfo);
			
			// Help is initialized only after init, so the frame exists when it is registered.
			VWSIMHelp.init(pApp);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This is the startup routine called when loaded as separate app.
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			// First call the base class implementation.
			super.init(sessionInfo);

			// Set the application icon.
			try
			{
				// A missing icon must not stop startup, so any failure here is ignored.
				setIconImage(VWSIMImageLoader.createImageIcon("animator.gif").getImage()); //$NON-NLS-1$

			}
			catch (Exception ex)
			{
				; // Ignore.
			}

			// Display the splash window.
			m_splashWindow = new VWSplashWindow(this);

			// Get the application title.
			String title = null;

			try
			{
				// Falls back to the resource title when the factory string cannot be read.
				title = VWIDMBaseFactory.instance().getVWString(13).toString();
			}
			catch (Exception ex)
			{
				// Just use the resource string.
				title = VWSIMResource.s_animatorTitle;
			}

			setTitle(title);

			// Restores the saved location and size; when none is stored, the size comes from the
			// resource string, or 800 x 600 if that string does not parse.
			if (updatePosition("animator_location", "animator_size") == false) //$NON-NLS-1$ //$NON-NLS-2$
			{
				Dimension dim = VWStringUtils
						.stringToDimension(VWSIMResource.s_mainWindowDim);

				if (dim == null)
				{
					// use a default size.
					dim = new Dimension(800, 600);
				}

				updatePosition(dim.width, dim.height);
			}

			show();

			// Create the animator core and its animation thread.
			m_animatorCore = new VWSIMAnimatorCore();
			// The core and its animation thread are created before the splash starts, so
			// startProcessing finds a non-null core.
			m_animatorCore.createAnimationThread();

			// Start the splash window and set this object as its listener.
			if (m_splashWindow != null)
				m_splashWindow.start(this, 250);

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initialize the animation core. This method is called by the VWSplashWindow
	 * object through the VWSplashAppLauncher class.
	 */
	public void startProcessing()
	{
		// Validate the state
		if (m_animatorCore == null)
		{
			return;
		}

		try
		{
			m_animatorCore.setSplashWindow(m_splashWindow);

			// Initialize the animator core.
			m_animatorCore.init(m_sessionInfo);
			// Dropped once the core holds the splash window, so this object keeps no reference to
			// it.
			m_splashWindow = null;

			/**
			 * Show the simulation name in the application window title.
			 */
			String simulationName = m_animatorCore.getSimulationName();

			if ((simulationName != null) && (simulationName.length() > 0))
			{
				setTitle(VWSIMResource.s_titleAndSimulationName.toString(getTitle(), simulationName));
			}
		}
		catch (Exception ex)
		{
			/**
			 * Clear the reference to the splash window. This will allow the core object
			 * to release all references.
			 */
			m_splashWindow = null;

			VWDebug.logException(ex);

			// A failed core init ends the whole application instead of leaving an empty window.
			if (m_animatorCore != null)
			{
				/**
				 * If the core startup failed, kill the application now.
				 */
				m_animatorCore.exitApplication();
			}
		}
	}

	/**
	 * Exits the animator core and, if it allows the exit, releases the resources.
	 * Returns whether the application may exit.
	 */
	protected boolean destroy()
	{
		// Defaults to true so the frame is released when there is no core or doExit throws.
		boolean bExit = true;

		try
		{
			// Clean up the resources.
			if (m_animatorCore != null)
			{
				bExit = m_animatorCore.doExit();
			}

		} catch (Exception ex)
		{
			VWDebug.logException(ex);
		} finally
		{
			// When the core refuses the exit, nothing is disposed and false is returned so the
			// window stays open.
			if (bExit)
			{
				try
				{
					// Any Throwable from finalize is swallowed so dispose and the base destroy
					// still run.
					finalize();
				}
				catch (Throwable ex)
				{}
				
				dispose();
				super.destroy();

				m_splashWindow = null;
				m_animatorCore = null;

				System.runFinalization();
				System.gc();
			}
		}
		return bExit;
	}
}

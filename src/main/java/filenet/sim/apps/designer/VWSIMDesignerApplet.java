package filenet.sim.apps.designer;

import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.utils.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSplashWindow;

/**
 *	The simulator designer applet.
 */
public class VWSIMDesignerApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{
	private VWSplashWindow				m_splashWindow			= null;
	private VWSIMDesignerCore			m_designerCore			= null;

	/**
	 *	Default constructor.  Does nothing.
	 */
	public VWSIMDesignerApplet()
	{
	}

	/**
	 *	Initializes the applet.
	 */
	public void init()
	{
		try
		{
			super.init();

			VWSIMHelp.init(this);

			// A failure before this line leaves the splash window null, and start() then never
			// begins processing.
			m_splashWindow = new VWSplashWindow(null);
		}
		catch (Exception e)
		{
			// An exception showed up during application init.
			VWDebug.logException(e);
		}	
	}

	/**
	 *	Starts the applet.
	 */
	public void start()
	{
	   	// Start the splashwindow if we created one.
		if (m_splashWindow != null)
			m_splashWindow.start(this, 1000);
	}

	/**
	 *	Destroys the applet (called by browser).
	 */
	public void destroy()
	{
		try
		{
			if (m_designerCore != null)
			{
				// Trigger window closing
				if (isActive())
					m_designerCore.windowClosing(null);
			}

			VWSIMHelp.cleanUp(this);

			super.destroy();
		}
		catch (Exception e)
		{
			// An exception showed up during application shutdown.
			VWDebug.logException(e);
		}
	}

	/**
	 *	This method is called when the applet has been initialized and
	 *	verified and is ready to start processing.
	 */
	public void startProcessing()
	{
		try
		{
			// User must be logged on and be a member of the Simulator Group.
			if (!m_sessionInfo.verifyLogon(VWSIMResource.s_poDesignerGroup))
			{
				// Leaves m_designerCore null, so no core exists for a user outside the designer
				// group.
				abort();
				return;
			}

			// Show the splashwindow if we created one.
			if (m_splashWindow != null)
				m_splashWindow.show();

			// The core is created only after the group check passes, so destroy() skips its
			// windowClosing call when logon was refused.
			m_designerCore = new VWSIMDesignerCore();

			m_designerCore.init(m_sessionInfo);
		}
		catch (Exception e)
		{
			// An exception showed up during application startup.
			VWDebug.logException(e);
		}
	}
}

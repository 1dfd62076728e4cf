/*
 * Applet that shows a loading window and then fills itself with the tabbed launch-step panel. init
 * creates the loading window. start passes this applet, as an IVWSplashWindowListener, to that
 * window. startProcessing checks the logon first, then builds the panel and hands it the session.
 * destroy tears the panel down before the base applet.
 */
package filenet.vw.apps.launchers.tabbed;

import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;

public class VWTabbedLaunchStepApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{
	/**
	 * constructor
	 */
	public VWTabbedLaunchStepApplet()
	{
		super();
		
		m_loadingWindow = null;
		m_tabbedLaunchStepPanel = null;		
	}
	
	/**
	 * initializer
	 */
	public void init()
	{
		try
		{
			// perform initialization.
			super.init();
			
			// create the loading window.
			String title = VWIDMBaseFactory.instance().getVWString(7).toString();
			m_loadingWindow = new VWLoadingWindow(VWModalDialog.getParentFrameUsingContainer(this), title);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * starter
	 */
	public void start()
	{
		// Null when init threw before the window was built, so start then does nothing.
		if (m_loadingWindow != null)
			m_loadingWindow.start(this, 250);
	}
	
	/**
	 * destroyer
	 */
	public void destroy()
	{
		try
		{
			// release resources.
			if (m_tabbedLaunchStepPanel != null)
				m_tabbedLaunchStepPanel.destroy();

			// The panel is released first, while the base applet's state still exists.
			super.destroy();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * startProcessing
	 */
	public void startProcessing()
	{
		try
		{
			// verify successful logon.
			if (!m_sessionInfo.verifyLogon(null))
			{
				// On a failed logon no UI is built, so m_tabbedLaunchStepPanel stays null and
				// destroy skips it.
				abort();
				return;
			}
			
			// display the loading window.
			if (m_loadingWindow != null)
				m_loadingWindow.show();
			
			// create ui.
			m_tabbedLaunchStepPanel = new VWTabbedLaunchStepPanel();
			getContentPane().setLayout(new BorderLayout(4, 4));
			getContentPane().add(m_tabbedLaunchStepPanel, BorderLayout.CENTER);
			// The panel is placed in the content pane before it is given the session, so it
			// already has a parent when it loads.
			m_tabbedLaunchStepPanel.init(m_sessionInfo);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	//
	// VWTabbedLaunchStepApplet
	//
	
	private VWLoadingWindow m_loadingWindow;
	private VWTabbedLaunchStepPanel	m_tabbedLaunchStepPanel;
}

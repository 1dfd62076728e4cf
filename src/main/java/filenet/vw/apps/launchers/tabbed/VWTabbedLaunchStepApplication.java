/*
 * Stand-alone window for launching a step. main starts error-level debug logging, builds a
 * VWSessionInfo from the command-line arguments and exits with status 1 when logon fails.
 * Otherwise it creates the window, calls init and attaches help. init sets the title and icon,
 * then restores a saved position or falls back to a default size. It shows the window and then
 * starts a loading window with this object as its listener. startProcessing builds the tabbed
 * panel and gives it the session. destroy releases that panel before the base class.
 */
package filenet.vw.apps.launchers.tabbed;

import filenet.vw.apps.launchers.tabbed.images.VWImageLoader;
import filenet.vw.apps.launchers.tabbed.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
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

public class VWTabbedLaunchStepApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
	/**
	 * main
	 * @param argv
	*/
	public static void main(String[] argv)
	{
		try 
		{
			VWDebug.init(VWLogger.ERROR);
						
			// create session info.
			VWCommandLineArgs logonInfo = new VWCommandLineArgs(argv);
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, logonInfo);
			if (!sessionInfo.verifyLogon(null))
			{
				// Exit status 1 ends the process before any window exists.
				System.exit(1);
			}
			
			// create launch application.
		    VWTabbedLaunchStepApplication pApp = new VWTabbedLaunchStepApplication();
		    pApp.init(sessionInfo);
		    
		    // add help support for the application.
		    VWHelp.init(pApp);
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		} 
	}
	
	/**
	 * constructor
	 */
	public VWTabbedLaunchStepApplication()
	{
		m_tabbedLaunchStepPanel	= null;
	}

	/**
	 * init
	 * @param session
	 */
	public void init(VWSessionInfo session)
	{
		try
		{ 
			// perform initialization.
			super.init(session);
			
			// set window title & icon.
			String title = VWIDMBaseFactory.instance().getVWString(7).toString();
			setTitle(title);
			ImageIcon icon = VWImageLoader.createImageIcon("launcher.gif");
			// The icon is set only when the image actually loaded, so the default frame icon
			// remains otherwise.
			if (icon != null && icon.getImage() != null)
				setIconImage(icon.getImage());
			
			// update window size & location.
			if (!updatePosition("launchstepproc_location", null))
			{
				Dimension dim = VWStringUtils.stringToDimension(VWResource.s_mainWindowDim);
				if (dim == null)
					dim = new Dimension(640, 480);
				updatePosition(dim.width, dim.height);
			}
				
			// create and display the loading window.
			VWLoadingWindow loadingWindow = new VWLoadingWindow(this, title);
			// The frame is shown before the loading window starts, so that window has a visible
			// owner.
			show();
			if (loadingWindow != null)
				loadingWindow.start(this, 250);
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
			// create ui.
			m_tabbedLaunchStepPanel = new VWTabbedLaunchStepPanel();
			getContentPane().setLayout(new BorderLayout(4, 4));
			getContentPane().add(m_tabbedLaunchStepPanel, BorderLayout.CENTER);
			m_tabbedLaunchStepPanel.init(m_sessionInfo);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
		
	/**
	 * destroy 
	 */
	protected boolean destroy()
	{
		try
		{
			// release resources.
			if (m_tabbedLaunchStepPanel != null)
				m_tabbedLaunchStepPanel.destroy();
			
			// The base class's result is passed through. Any exception here makes the result false
			// instead.
			return super.destroy();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return false;
		}
	}
	
	//
	// VWTabbedLaunchStepApplication
	//

	private VWTabbedLaunchStepPanel m_tabbedLaunchStepPanel;
}

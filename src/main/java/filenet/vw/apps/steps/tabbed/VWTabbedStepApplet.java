package filenet.vw.apps.steps.tabbed;

import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.runtime.step.IVWStepProcessor;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;

/**
 * Loads a window containing an instruction panel, a tabbed panel,
 * and a button panel beneath the other two panels.
 */
public class VWTabbedStepApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener, IVWStepProcessor
{
	//  loading window
	private VWLoadingWindow m_loadingWindow = null;

	//  tabbed panel
	private VWTabbedStepPanel m_tabbedStepPanel = null;

    public VWTabbedStepApplet()
    {
    }
    
    /**
	 * Initializes the applet and builds the loading window.
	 */
	public void init()
	{
		try
		{
			//  initialize base parameters and variables
			super.init();
	
			//  build the application title and loading window
			String title = VWIDMBaseFactory.instance().getVWString(8).toString();
	
			// If anything earlier in init throws, m_loadingWindow stays null and start() shows
			// nothing.
			m_loadingWindow = new VWLoadingWindow(VWModalDialog.getParentFrameUsingContainer(this), title);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Called to start the actual application.  Called immediately after init().
	 * The loading window is started, which in turn causes startProcessing() to run.
	 */
	public void start()
	{
        // When init failed, no loading window exists, so startProcessing is never reached through
        // it.
        if (m_loadingWindow != null)
            m_loadingWindow.start(this, 250);
    }
	
	/**
	 * Destroys the tabbed step panel before destroying the applet.
	 */
	public void destroy()
	{
		// The panel is destroyed if startProcessing got far enough to build it.
		try
		{
			//  destroy objects for this client
			if (m_tabbedStepPanel != null)
				m_tabbedStepPanel.destroy();

			super.destroy();
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Starts processing the step in this applet.  This method is called through
	 * the loading window started in start().
	 */
	public void startProcessing()
	{
		try
		{
			//  abort if logon fails
			if (!m_sessionInfo.verifyLogon(null))
			{
				// Returning before the panel is built leaves m_tabbedStepPanel null, so destroy()
				// skips it.
				abort();
				return;
			}
			
			//  show loading window
			if (m_loadingWindow != null)
				m_loadingWindow.show();
				
			//  build the main tabbed panel
			m_tabbedStepPanel = new VWTabbedStepPanel();
			
			//  build the content panel
			getContentPane().setLayout(new BorderLayout(4, 4));
			getContentPane().add(m_tabbedStepPanel, BorderLayout.CENTER);
			
			//  initialize content
			m_tabbedStepPanel.init(m_sessionInfo);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

    /**
     * Ignores the title; the applet has no window title.
     *
     * @param  title
     */
    public void setTitle(String title)
    { 
    }
}

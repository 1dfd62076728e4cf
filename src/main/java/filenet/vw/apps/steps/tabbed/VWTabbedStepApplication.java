package filenet.vw.apps.steps.tabbed;

import filenet.vw.apps.steps.tabbed.images.VWImageLoader;
import filenet.vw.apps.steps.tabbed.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.runtime.step.IVWStepProcessor;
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
 * Loads a window containing an instruction panel, a tabbed panel,
 * and a button panel beneath the other two panels.
 */
public class VWTabbedStepApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener, IVWStepProcessor
{
	//  main tabbed step panel
	private VWTabbedStepPanel m_tabbedStepPanel = null;

	/**
	 * Main entry point of the application.  Normal command line launch entry point.
	 */
    public static void main(String argv[])
    {
        try
        {
        	//  initialize debugging
            VWDebug.init(VWLogger.ERROR);
    
            //  get the session information object
            VWCommandLineArgs args = new VWCommandLineArgs(argv);
            VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
            // Exits with status 1 before any window is created when logon fails. Unlike the
            // applet, startProcessing here assumes logon was already verified.
            if (!sessionInfo.verifyLogon(null))
            	System.exit(1);
            
            //  build the application
            VWTabbedStepApplication pApp = new VWTabbedStepApplication();
            // init logs its own exceptions. The catch below only sees failures from argument
            // parsing, session setup or help initialisation.
            pApp.init(sessionInfo);
    
    		//  initialize the help system
    		VWHelp.init(pApp);
        }
        catch (Exception e)
        {
        	VWDebug.logException(e);
        }
    }

	/**
	 * Initializes the application: sets the title, icon and position of the
	 * main window, shows it and starts the loading window.
	 * 
	 * @param sessionInfo - Session information object containing logon information.
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			//  init base class
			super.init(sessionInfo);
	
			//  build the application title, loading window and main window
			String title = VWIDMBaseFactory.instance().getVWString(8).toString();
	
			//  set title and icon images
			setTitle(title);
			ImageIcon otiv = VWImageLoader.createImageIcon("step.gif");
			if (otiv != null && otiv.getImage() != null)
				setIconImage(otiv.getImage());
			// A saved "stepproc_location" position takes precedence. Otherwise the size comes from
			// the resource string, and 600 x 500 is used when that string yields no dimension.
			if (!updatePosition("stepproc_location", null))
			{
				Dimension dim = VWStringUtils.stringToDimension(VWResource.s_mainWindowDim);
				if (dim == null)
					dim = new Dimension(600, 500);
				updatePosition(dim.width, dim.height);
				
			}
			//  show loading window
			VWLoadingWindow loadingWindow = new VWLoadingWindow(this, title);

			//  show our main base frame window
			show();

			//  start the loading process
			if (loadingWindow != null)
				loadingWindow.start(this, 250);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Starts processing the step in this application.  This method is called
	 * through the loading window started in init().
	 */
	public void startProcessing()
	{
		try
		{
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
	 * Destroys the tabbed step panel before destroying the application.
	 * 
	 * @return   success/failure flag.
	 */
	protected boolean destroy()
	{
		try
		{
			//  destroy objects for this client
			if (m_tabbedStepPanel != null)
				m_tabbedStepPanel.destroy();

			// Returns the base class result. false is returned only when the panel or the base
			// class throws.
			return super.destroy();
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
		
		return false;
	}
}

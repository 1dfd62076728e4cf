package filenet.sim.apps.console;

import filenet.sim.apps.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.utils.resources.VWSIMResource;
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

import javax.swing.ImageIcon;

/**
 * Title:        VWSIMConsoleApplication
 * Description:  This class implements the ProcessSimulation console application.
 */

public class VWSIMConsoleApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
    private VWSIMConsoleCore		m_consoleCore		    = null;
    
    /**
     * Main method which is called as the application is being launched from the command line.
     */
    public static void main(String[] argv)
    {
	try
	{
            // Logging must be set up first so that any exception during argument parsing or logon
            // is recorded.
            VWDebug.init(VWLogger.ERROR);
	    VWCommandLineArgs args = new VWCommandLineArgs(argv);
	    VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
	    // Logon is checked before any frame is built, so a failed check exits with status 1 and no
	    // window ever appears.
	    if(!sessionInfo.verifyLogon(VWSIMResource.s_poConsoleGroup))
		System.exit(1); // fatal error
	    VWSIMConsoleApplication pApp = new VWSIMConsoleApplication();
	    pApp.init(sessionInfo);
            // Help is registered only after init returns, so it is not yet available during frame
            // setup or the splash start.
            VWSIMHelp.init(pApp);
	}
	catch(Exception ex)
	{
	    VWDebug.logException(ex);
	    System.exit(1); // fatal error
	}
    }

    //========================================================================
    // Constructors and Initialization
    //========================================================================

    /**
     * Called when this application is initialized.
     */
    public void init(VWSessionInfo sessionInfo)
    {
	try
	{
	    super.init(sessionInfo);
	    VWSplashWindow splashWindow = new VWSplashWindow(this);
	    setTitle(VWIDMBaseFactory.instance().getVWString(14).toString());
            ImageIcon imageIcon = VWSIMImageLoader.createImageIcon("Console_3D_32.gif");

            if(imageIcon != null && imageIcon.getImage() != null)
            {
                setIconImage(imageIcon.getImage());
            }

	    // attempt to position the window using the preference values
	    if(!updatePosition("sim_console_location", "sim_console_size"))
	    {
		// if the preference values aren't available, revert to the default behavior
		Dimension dim = VWStringUtils.stringToDimension(filenet.sim.toolkit.console.resources.VWSIMResource.s_mainWindowDim);
		// A missing or unparsable default dimension falls back to a fixed 1024 by 768 window.
		if(dim == null)
		    dim = new Dimension(1024, 768); // default size
		updatePosition(dim.width, dim.height);
	    }
	    // The frame is shown before the splash starts, so the splash has a visible owner and the
	    // core is built afterwards.
	    show(); // show this application frame and process events

	    // if we have a splash window then start it now
	    if(splashWindow != null)
	    {
		splashWindow.start(this, 1000);
	    }
	}
	catch(Exception ex)
	{
	    VWDebug.logException(ex);
	}
    }

    /**
     * Invoked by the splash show thread so that the main thread can continue.
     */
    public void startProcessing()
    {
	try
	{
	    m_consoleCore = new VWSIMConsoleCore();
	    m_consoleCore.init(m_sessionInfo);
	}
	catch(Exception ex)
	{
	    VWDebug.logException(ex);
	}
    }

    /**
     * Called when this application is terminated.
     */
    protected boolean destroy()
    {
	try
	{
	    if(m_consoleCore != null)
	    {
		m_consoleCore.destroy();
		// Clearing the reference keeps a repeated destroy() from destroying the same core twice.
		m_consoleCore = null;
	    }
	    return super.destroy();
	}
	catch(Exception ex)
	{
	    VWDebug.logException(ex);
	    // Returning false after an exception reports that shutdown did not complete.
	    return false;
	}
    }
}

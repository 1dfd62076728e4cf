package filenet.sim.apps.console;

import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.utils.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSplashWindow;

/**
 * Title:        VWSIMConsoleApplet
 * Description:  This class implements the ProcessSimulation console applet.
 */

public class VWSIMConsoleApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{
    /**
     * Stays null if init fails before creating it, in which case start() shows no splash and
     * startProcessing() is never triggered from here.
     */
    private VWSplashWindow              m_splashWindow	        = null;
    /**
     * Created only after a successful logon check in startProcessing(), so it can still be null
     * when destroy() runs.
     */
    private VWSIMConsoleCore            m_consoleCore           = null;

    //========================================================================
    // Constructors and Initialization
    //========================================================================

    /**
     * Constructor
     */
    public VWSIMConsoleApplet()
    {
	super();
    }
    
    /**
     * Called when this applet is initialized.
     */
    public void init()
    {
	try
	{
	    super.init();
	    VWSIMHelp.init(this);
	    m_splashWindow = new VWSplashWindow(null);
	}
	catch(Exception ex)
	{
	    VWDebug.logException(ex);
	}
    }

    /**
     * Called when this applet is started (after init).
     */
    public void start()
    {
	if(m_splashWindow != null)
	{
	    // Hands this applet to the splash window as listener; startProcessing() is then called
	    // back on the splash thread rather than the applet thread.
	    m_splashWindow.start(this, 1000);
	}
    }

    /**
     * Called when this applet is being destroyed.
     */
    public void destroy()
    {
	try
	{
	    // The core is destroyed whenever one was created.
	    if(m_consoleCore != null)
	    {
		m_consoleCore.destroy();
	    }
	    VWSIMHelp.cleanUp(this);
	    super.destroy();
	}
	catch(Exception ex)
	{
	    VWDebug.logException(ex);
	}
    }

    //========================================================================
    // IVWSplashWindowListener Methods
    //========================================================================

    /**
     * Invoked by the splash show thread so that the main thread can continue.
     */
    public void startProcessing()
    {
	try
	{
	    // verify that the session is valid
	    if(!m_sessionInfo.verifyLogon(VWSIMResource.s_poConsoleGroup))
	    {
		abort();
		return;
	    }
	    
	    // if we have a splash window then show it now
	    if(m_splashWindow != null)
	    {
		m_splashWindow.show();
	    }
	    m_consoleCore = new VWSIMConsoleCore();
	    m_consoleCore.init(m_sessionInfo);
	}
	catch(Exception ex)
	{
	    VWDebug.logException(ex);
	}
    }
}

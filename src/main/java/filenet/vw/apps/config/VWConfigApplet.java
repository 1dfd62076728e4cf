package filenet.vw.apps.config;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Applet entry point for the configuration tool; the splash window drives the call into
 * startProcessing once it has run.
 */
public class VWConfigApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{
	private VWSplashWindow m_splashWindow = null;
    private VWConfigCore   m_configCore = null;

    public VWConfigApplet()
    {
    }

    public void init()
    {
        try
        {
    		super.init();
            // Created with no parent frame; start() passes this applet in as the listener.
            m_splashWindow = new VWSplashWindow( (java.awt.Frame) null);
        }
        catch (Exception ex)
        {
            VWDebug.logException( ex );
        } // catch ( Exception ex )
    }

    public void start()
    {
		if ( null != m_splashWindow )
		{
			m_splashWindow.start( this, 1000);
		} // if ( null != m_splashWindow )
    }

    public void destroy()
    {
    	try
    	{
			// The core is torn down whenever it was created; the base class cleanup always runs.
			if ( null != m_configCore )
				m_configCore.destroy();
    		
    		super.destroy();
    	}
    	catch ( Exception ex )
    	{
			VWDebug.logException( ex );
    	} // catch ( Exception ex )
    }

    public void startProcessing()
    {
    	try
    	{
			// Logon must succeed for the configuration group before any window or core is created;
			// a failure aborts the applet.
			if ( !m_sessionInfo.verifyLogon( VWResource.s_pwConfigurationGroup) )
			{
				abort();
				return;
			} // if ( !m_sessionInfo.verifyLogon( VWResource.s_pwConfigurationGroup) )
    		
			if ( null != m_splashWindow )
				m_splashWindow.show();

			m_configCore = new VWConfigCore();
			m_configCore.init( m_sessionInfo);
    	} // try
    	catch ( Exception ex )
    	{
			VWDebug.logException( ex );
    	} // catch ( Exception ex )
    }
}

/*
 * Runs the configuration tool as a standalone window. main turns the command-line arguments into a
 * session, checks the logon for the configuration group and exits with status 1 on failure, then
 * builds the window and sets up help. init sizes and shows the frame, then starts a splash window
 * with this object as its listener. startProcessing builds a VWConfigCore from the inherited
 * session field, and destroy tears that core down before the base class cleanup.
 */
package filenet.vw.apps.config;

import filenet.vw.apps.config.images.VWImageLoader;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseLaunchableApplication;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class VWConfigApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
    private VWConfigCore m_configCore = null;

    public VWConfigApplication()
    {
    }

    public static void main( String[] argv)
    {
        try
        {
            VWDebug.init( VWLogger.ERROR);

            VWCommandLineArgs args = new VWCommandLineArgs( argv);
			VWSessionInfo sessionInfo = new VWSessionInfo( null, null, args);

			// The logon check runs before any window exists, so a refused logon ends the process
			// with status 1 and nothing is shown.
			if ( !sessionInfo.verifyLogon( VWResource.s_pwConfigurationGroup) )
			{
				System.exit( 1);
			} // if ( !sessionInfo.verifyLogon( VWResource.s_pwConfigurationGroup) )

			VWConfigApplication pApp = new VWConfigApplication();
			pApp.init( sessionInfo);
			VWHelp.init( pApp);
        }
        catch (Exception ex)
        {
            VWDebug.logException( ex);
            System.exit( 1);
        } // catch ( Exception ex )
    }

    public void init( VWSessionInfo sessionInfo)
    {
        try
        {
            super.init( sessionInfo);

			VWSplashWindow splashWindow = new VWSplashWindow( this);
            setTitle( VWIDMBaseFactory.instance().getVWString( 4).toString());

			ImageIcon icon = VWImageLoader.createImageIcon( "Config_3D_32.gif");
			if ( (null != icon) && (null != icon.getImage()) )
				this.setIconImage( icon.getImage());

			// A false return means no saved location or size was applied. The size then comes from
			// the resource string, or 800 x 600 when that string does not parse to a dimension.
			if ( !updatePosition( "config_location", "config_size") )
			{
				Dimension dim = VWStringUtils.stringToDimension( filenet.vw.apps.config.resources.VWResource.s_mainWindowDim);
				if ( null == dim )
				{
					dim = new Dimension( 800, 600);
				} // if ( null == dim )
				updatePosition( dim.width, dim.height);
			} // if ( !updatePosition( "config_location", "config_size") )

			show();

			// The frame is already visible when the splash starts. The splash gets this object as
			// its listener, with 1000 as its second argument.
			if ( null != splashWindow )
				splashWindow.start( this, 1000);
        }
        catch (Exception ex)
        {
            VWDebug.logException( ex);
        } // catch ( Exception ex )
    }

    public void startProcessing()
    {
		try
		{
			m_configCore = new VWConfigCore();
			m_configCore.init( m_sessionInfo);
        }
		catch (Exception ex)
		{
			VWDebug.logException( ex);
		} // catch ( Exception ex )
    }

	/**
	 * Returns the base class result. It returns false if the core teardown or the base cleanup
	 * throws, after logging the exception.
	 */
	protected boolean destroy()
	{
		try
		{
			if ( null != m_configCore )
				m_configCore.destroy();

			return super.destroy();
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex);
		} // catch ( Exception ex )
		
		return false;
	}
}

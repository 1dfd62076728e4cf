package filenet.vw.apps.linker;

import filenet.vw.apps.linker.images.VWImageLoader;
import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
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
 * Stand-alone host for the linker panel; it shares its startup order with the applet.
 */
public class VWLinkerApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
    private VWLinkerPanel   m_linkerPanel = null;

    /**
     * Main entry point for this Application.
     * @param argv args parameter from command line.
     * @return None.
     **/
    public static void main( String[] argv )
    {
        try {
            // Initialize the debugging and logging code
            VWDebug.init( VWLogger.ERROR );
            // parse the command line arguments
            VWCommandLineArgs args = new VWCommandLineArgs( argv );

            // create session info so that we can login
            VWSessionInfo sessionInfo = new VWSessionInfo( null, null, args );
            // verify the logon
            if ( !sessionInfo.verifyLogon( null ) ) {
                // Exits with status 1 when the logon fails, before any window appears.
                System.exit( 1 );
            }
            // create the application
            VWLinkerApplication pApp = new VWLinkerApplication();
            pApp.init( sessionInfo );
            VWHelp.init( pApp );
        } catch ( Exception ex ) {
            VWDebug.logException( ex );
        }
    }
    /**
     * Initialize this Application.
     * @param sessionInfo current session info.
     * @return None.
     **/
    public void init( VWSessionInfo sessionInfo )
    {
        try {
            super.init( sessionInfo );
            setTitle( VWResource.ApplicationTitle );

            ImageIcon linkerIcon = VWImageLoader.createImageIcon( "linker_32.gif" );
            if ( linkerIcon != null && linkerIcon.getImage() != null ) {
                setIconImage( linkerIcon.getImage() );
            }
            // set location and size of application.
            if ( !updatePosition( "linker_location", "linker_size" ) ) {
                Dimension dim = VWStringUtils.stringToDimension( VWResource.s_mainWindowDim );
                if ( dim == null ) {
                    dim = new Dimension( 650, 400 );
                }
                updatePosition( dim.width, dim.height );
            }
            // show loading window
            VWLoadingWindow loadingWindow = new VWLoadingWindow( this, VWResource.ApplicationTitle );
            // show the application
            show();
            // start the modal loading window.
            if ( loadingWindow != null ) {
                loadingWindow.start( this, 250 );
            }
        } catch ( Exception ex ) {
            VWDebug.logException( ex );
        }
    }

    public void startProcessing()
    {
        try {
            // create main panel
            m_linkerPanel = new VWLinkerPanel();
            getContentPane().setLayout( new BorderLayout( 4, 4 ) );
            getContentPane().add( m_linkerPanel, BorderLayout.CENTER );
            // Runs when the loading window calls back; errors are logged, so the window may stay
            // empty.
            m_linkerPanel.init( m_sessionInfo );
        } catch ( Exception ex ) {
            VWDebug.logException( ex );
        }
    }
    
	/**
	 * Destroy this application.
	 * @param None.
	 * @return None.
	 **/
	protected boolean destroy()
	{
		try {
			if ( m_linkerPanel != null )
				m_linkerPanel.destroy();
			return super.destroy();
		} catch ( Exception ex ) {
			VWDebug.logException( ex );
		}
		// Returns false only when the cleanup threw.
		return false;
	}
}

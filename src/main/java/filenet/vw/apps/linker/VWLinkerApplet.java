/*
 * Runs the linker as an applet. init creates a loading window over the applet's parent frame, and
 * start runs it with this applet as its IVWSplashWindowListener. startProcessing checks the logon
 * and aborts if it fails; otherwise it builds a VWLinkerPanel in the content pane and initializes
 * it with the session info. destroy tears that panel down before the base class.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;

public class VWLinkerApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{
    private VWLoadingWindow m_loadingWindow = null;
    private VWLinkerPanel   m_linkerPanel = null;

    /**
     * Initialize this applet.
     * @param None.
     * @return None.
     **/
    public void init()
    {
        try {
            super.init();
            // If this throws, m_loadingWindow stays null and start does nothing.
            m_loadingWindow = new VWLoadingWindow( VWModalDialog.getParentFrameUsingContainer( this ), VWResource.ApplicationTitle );
        } catch ( Exception ex ) {
            VWDebug.logException( ex );
        }
    }

    /**
     * Start this applet.
     * @param None.
     * @return None.
     **/
    public void start()
    {
        // ...this method is invoked when the applet is started
        if ( m_loadingWindow != null ) {
            m_loadingWindow.start( this, 250 );
        }
    }

    /**
     * Destroy this applet.
     * @param None.
     * @return None.
     **/
    public void destroy()
    {
        try {
            // The panel is null when startProcessing failed or never ran.
            if ( m_linkerPanel != null ) {
                m_linkerPanel.destroy();
            }
            super.destroy();
        } catch ( Exception ex ) {
            VWDebug.logException( ex );
        }
    }

    public void startProcessing()
    {
        try {
            // A failed logon aborts before any panel is created.
            if ( !m_sessionInfo.verifyLogon( null ) ) {
                abort();
                return;
            }
            if ( m_loadingWindow != null ) {
                m_loadingWindow.show();
            }
            // create main panel
            m_linkerPanel = new VWLinkerPanel();
            getContentPane().setLayout( new BorderLayout( 4, 4 ) );
            getContentPane().add( m_linkerPanel, BorderLayout.CENTER );
            m_linkerPanel.init( m_sessionInfo );

        } catch ( Exception ex ) {
            VWDebug.logException( ex );
        }
    }
}

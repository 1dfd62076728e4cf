/*
 * Launches the workflow manager as an applet. init prepares a loading window and start runs it.
 * startProcessing checks the logon, shows the loading window and builds the main panel from the
 * session info. destroy and childWindowClosed forward to that panel when it exists.
 */
package filenet.vw.apps.manager;

import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;

public class VWWorkflowManagerApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{
    private VWLoadingWindow m_loadingWindow = null;
    private VWWorkflowManagerPanel m_mainPanel = null;

    public void init()
    {
	try {
	    super.init();

	    // create the loading window; it is shown later
	    m_loadingWindow = new VWLoadingWindow( VWModalDialog.getParentFrameUsingContainer( this ),
			  VWResource.s_applicationTitle );
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    public void start()
    {
	if( m_loadingWindow != null )
  	    m_loadingWindow.start( this, 250 );
    }

    /**
     * Destroys the main panel, if one was created, before the base applet's own destroy.
     */
    public void destroy()
    {
	try {
	    if( m_mainPanel != null )
		m_mainPanel.destroy();

            super.destroy();
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    /**
     * Stops through abort when logon verification fails, so no panel is created. The panel is
     * added to the content pane before init hands it the session info.
     */
    public void startProcessing() {
	try {
	    // force logon
            if( !m_sessionInfo.verifyLogon( null ) ) {
                abort();
		return;
            }

	    // display loading status screen
	    if( m_loadingWindow != null )
		m_loadingWindow.show();

	    // create and add main panel
	    m_mainPanel = new VWWorkflowManagerPanel();
	    getContentPane().setLayout( new BorderLayout() );
	    getContentPane().add( m_mainPanel, BorderLayout.CENTER );

	    // initialize all the main panel objects
	    m_mainPanel.init( m_sessionInfo );
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    protected void childWindowClosed()
    {
	// refresh everything
        if( m_mainPanel != null ) {
            m_mainPanel.refresh();
        }
    }
}

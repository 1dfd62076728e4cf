/*
 * Runs the admin tool as an applet. init creates a splash window, and start runs it with this
 * applet as its listener. startProcessing checks that the logged-on user belongs to the
 * administrator group, then shows the splash and builds the admin core from the session.
 */
package filenet.vw.apps.admin;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.resources.VWResource;

public class VWAdminApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener 
{
	private VWSplashWindow			m_splashWindow = null;
	private VWAdminCore				m_adminCore = null;
	
	public VWAdminApplet() 
	{
	}

	public void init()
	{
		try { 
			super.init(); 
			m_splashWindow = new VWSplashWindow(null);
		}
		catch(Exception ex) { VWDebug.logException(ex); }
	}
	
	public void start()
	{
		// If super.init threw, the splash window is still null, so start does nothing.
		if(m_splashWindow != null)
			m_splashWindow.start(this,1000);
	}
	
	public void destroy()
	{
		try{
			// The admin core is torn down whenever it was created; super.destroy
			// runs either way.
			if(m_adminCore != null)
				m_adminCore.destroy();
			super.destroy();
		}
		catch(Exception ex) { VWDebug.logException(ex); }
	}
	
	public void startProcessing() 
	{
		try {
			// When the check fails, abort runs and no core is built, so a later destroy skips it.
			if (! m_sessionInfo.verifyLogon(VWResource.s_pwAdministratorGroup))
				abort();
			else {
				if(m_splashWindow != null)
					m_splashWindow.show();
		
				m_adminCore = new VWAdminCore();
				m_adminCore.init(m_sessionInfo);
			}
		}
		catch(Exception ex) { VWDebug.logException(ex); }
	}
}

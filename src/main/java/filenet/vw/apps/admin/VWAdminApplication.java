/*
 * Runs the admin tool as a desktop application. main sets up logging and parses the command line
 * into a session. It exits with status 1 unless the user is in the administrator group, and
 * otherwise calls init. init titles, sizes and shows the frame, then starts a splash window with
 * this application as its listener. startProcessing builds the admin core from the session, and
 * windowClosing lets that core refuse to close the frame.
 */
package filenet.vw.apps.admin;

import filenet.vw.apps.admin.images.VWImageLoader;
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
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;

public class VWAdminApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
	private VWAdminCore				m_adminCore = null;
	
	public static void main(String argv[]) 
	{
    	try {
			VWDebug.init(VWLogger.ERROR);
			VWCommandLineArgs args = new VWCommandLineArgs(argv);
			VWSessionInfo sessionInfo = new VWSessionInfo(null,null,args);
	        if(! sessionInfo.verifyLogon(VWResource.s_pwAdministratorGroup))
	        	System.exit(1);
	        
	        VWAdminApplication pApp = new VWAdminApplication();
	        pApp.init(sessionInfo);
			VWHelp.init(pApp);
    	} catch (Exception ex) {
    		// Failures thrown directly in main end the process with status 1. init catches and
    		// logs its own failures.
    		VWDebug.logException(ex);
    		System.exit(1);
    	} 
	}
	
	public void init(VWSessionInfo sessionInfo) 
	{
		VWSplashWindow splashWindow = null;		
		
		try {
			super.init(sessionInfo);
	        splashWindow = new VWSplashWindow(this);

	        // The label and the region are joined with no space, so region 2 gives a title ending
	        // in " - (Isolated Region:2)".
	        String title = VWIDMBaseFactory.instance().getVWString(3).toString() + " - (" + filenet.vw.apps.admin.resources.VWResource.s_isolatedRegion + sessionInfo.getSession().getIsolatedRegion()+")";
			setTitle(title);
	
			ImageIcon icon = VWImageLoader.createImageIcon("admin_ico.gif");
			if((icon != null) && (icon.getImage() != null))
				setIconImage(icon.getImage());
			// When updatePosition with these keys returns false, the size comes from the resource
			// string. If that string does not parse to a dimension, the size is 800 by 600.
			if(!updatePosition("admin_location","admin_size")) {
				Dimension dim = VWStringUtils.stringToDimension(filenet.vw.apps.admin.resources.VWResource.s_mainWindowDim);
				if(dim == null)
					dim = new Dimension(800,600);
				updatePosition(dim.width,dim.height);
			}
	
			show();
		
			if(splashWindow != null)
				splashWindow.start(this,1000);
		}
		catch(Exception ex) { VWDebug.logException(ex); }
	}
	
	public void startProcessing() 
	{
		try {
			m_adminCore = new VWAdminCore();
			m_adminCore.init(m_sessionInfo);
		}
		catch(Exception ex) { VWDebug.logException(ex); }
	}
	
	protected boolean destroy()
	{
		try{
			if(m_adminCore != null)
				m_adminCore.destroy();
			// Returns the result of super.destroy, or false if the core or super throws.
			return super.destroy();
		}
		catch(Exception ex) { VWDebug.logException(ex); return false; }
	}
	
	public void windowClosing(WindowEvent event)
	{
		if(event == null)
			return;
		
		if(event.getSource() == this) {
			// Only closing events for this frame consult the core. exitApp returning false cancels
			// the close, and with no core the close goes ahead.
			if(m_adminCore != null && ! m_adminCore.exitApp())
				return;
		}

		super.windowClosing(event);
	}
}

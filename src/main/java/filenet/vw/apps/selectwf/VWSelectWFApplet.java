/*
 * Hosts the select-workflow panel inside an applet. init creates a loading window, and start hands
 * that window this applet as its splash listener. startProcessing verifies the logon before
 * building the panel and passing it the inherited session info. While child windows remain open,
 * closing is held back.
 */
package filenet.vw.apps.selectwf;

import filenet.vw.apps.selectwf.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;

/**
 * The wrapping applet class
 */
public class VWSelectWFApplet extends VWBaseAppLauncherApplet implements IVWSplashWindowListener
{
	// ===========================================================================================
	// Private Instance Data
	// ===========================================================================================

	private VWLoadingWindow m_loadingWindow = null;
	private VWSelectWFPanel m_selectWFPanel = null;

	// ===========================================================================================
	// Methods required to extend JApplet
	// ===========================================================================================

	public void init()
	{
		try
		{
			super.init();
			// If super.init throws, this line is skipped, the loading window stays null, and start
			// does nothing.
			m_loadingWindow = new VWLoadingWindow(VWModalDialog.getParentFrameUsingContainer(this), VWResource.s_appTitle);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public void start()
	{
		if (m_loadingWindow != null)
			m_loadingWindow.start(this, 250);
	}

	public void destroy()
	{
		try
		{
			// The panel is destroyed first, then the base class; a failure in either is logged,
			// not thrown.
			if (m_selectWFPanel != null)
				m_selectWFPanel.destroy();
			
			super.destroy();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	// ===========================================================================================
	// Implementation of IVWSplashWindowListener
	// ===========================================================================================

	public void startProcessing()
	{
  	try
		{
  		// A failed logon goes through abort, which only disables the applet while child windows
  		// exist.
  		if (!m_sessionInfo.verifyLogon(null))
  		{
  			abort();  	
  			return;
  		}

  		if (m_loadingWindow != null)
  			m_loadingWindow.show();
  		
      m_selectWFPanel = new VWSelectWFPanel();

    	getContentPane().setLayout(new BorderLayout(4, 4));
    	// The panel fills the center of the content pane before init runs, so the panel is already
    	// placed when it sizes or shows its container.
    	getContentPane().add(m_selectWFPanel, BorderLayout.CENTER);
    	m_selectWFPanel.init(m_sessionInfo);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	protected void abort()
	{
		// While child windows are open the applet is only disabled; childWindowClosed later
		// performs the base abort.
		if (hasChildren())
			setEnabled(false);
		else
			super.abort();
	}

  protected void childWindowClosed()
  {
  	super.abort();
  }
}

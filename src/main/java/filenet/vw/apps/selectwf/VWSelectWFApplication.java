/*
 * Runs the select-workflow tool as a standalone window. main verifies the logon from command-line
 * arguments and exits with status 1 on failure. Otherwise init titles and sizes the frame and
 * passes the frame itself to a loading window as its splash listener. startProcessing then creates
 * the panel, places it in the content pane and initializes it with the session info. abort hides
 * the frame rather than ending while child windows remain, childWindowClosed completes the base
 * abort, and destroy tears down the panel before the base class.
 */
package filenet.vw.apps.selectwf;

import filenet.vw.apps.selectwf.images.VWImageLoader;
import filenet.vw.apps.selectwf.resources.VWResource;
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
 * This class contains the main entry point and functionality for the select a
 * workflow application.
 * 
 */
public class VWSelectWFApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{
	// ===========================================================================================
	// Private Instance Data
	// ===========================================================================================

	private VWSelectWFPanel m_selectWFPanel = null;

	// ===========================================================================================
	// Main Entry Point
	// ===========================================================================================

	/**
	 * The main entry point for the select a workflow application.
	 */
	public static void main(String argv[])
	{
		try
		{
			VWDebug.init(VWLogger.ERROR);
			VWCommandLineArgs args = new VWCommandLineArgs(argv);
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
      
      // Exit status 1 marks a failed logon; no application object is constructed in that case.
      if (!sessionInfo.verifyLogon(null))
      	System.exit(1);
			
			VWSelectWFApplication pApp = new VWSelectWFApplication();
			pApp.init(sessionInfo);
			// Help is set up only after init returns, with the application as its owner.
			VWHelp.init(pApp);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	// ===========================================================================================
	// Implementation of VWBaseLaunchableApplication
	// ===========================================================================================

	/**
	 * Initialize the select workflow application.
	 * 
	 * @param sessionInfo
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			// let the baseclass handle the initial part
			super.init(sessionInfo);

			// set the title
			setTitle(VWResource.s_appTitle);

			// set the appicon using the default VW selectwf icon
			ImageIcon icon = VWImageLoader.createImageIcon("selectwf.gif");
			// A missing or unloadable icon leaves the default frame icon in place.
			if (icon != null && icon.getImage() != null)
				setIconImage(icon.getImage());

			// set the window size and position
			if (!updatePosition("selectwf_location", "selectwf_size"))
			{
				// Reached only when no saved location and size exist under these keys; the
				// resource string is parsed, and 500 by 350 is used when it does not parse.
				Dimension dim = VWStringUtils.stringToDimension(VWResource.s_mainWindowDim);
				if (dim == null)
					dim = new Dimension(500, 350);
				updatePosition(dim.width, dim.height);
			}

			VWLoadingWindow loadingWindow = new VWLoadingWindow(this, VWResource.s_appTitle);
			// The frame is kept hidden while the loading window starts; the panel is built later
			// in startProcessing.
			setVisible(false);

			if (loadingWindow != null)
				loadingWindow.start(this, 250);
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
			// A fresh panel is built on each call and replaces the field, so destroy only reaches
			// the most recent one.
			m_selectWFPanel = new VWSelectWFPanel();

    	getContentPane().setLayout(new BorderLayout(4, 4));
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
		// While child windows are open the frame is only hidden; childWindowClosed later performs
		// the base abort.
		if (hasChildren())
			setVisible(false);
		else
			super.abort();
	}

  protected void childWindowClosed()
  {
  	super.abort();
  }
  
  protected boolean destroy()
  {
  	try
  	{
  		if (m_selectWFPanel != null)
  			m_selectWFPanel.destroy();
  		// Returns the base result, or false if destroying the panel or the base class throws.
  		return super.destroy();
  	}
  	catch (Exception e)
  	{
  		VWDebug.logException(e);
  		return false;
  	}
  }
}

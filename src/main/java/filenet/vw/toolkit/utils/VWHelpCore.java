package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.sysutils.OperatingSystem;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * This class integrates the help mechanism.
 */
public class VWHelpCore
{
	// Whether help is running in an applet or application mode.
	private static final int MODE_APPLET = 0;
	private static final int MODE_APPLICATION = 1;
	
	private String m_helpDir = null;
	private int m_nMode = -1;
	private Vector m_appletReferences = null;
	// Applet settings
	private URL m_baseHelpURL = null;

	// Application settings
	private String m_baseHelpPrefix = null;
	private String m_helpCommand = null;

	public VWHelpCore(String helpDir)
	{
		m_helpDir = helpDir;
	}

	public void init(JApplet applet)
	{
		try
		{
			if( applet == null )
				return;

			if( m_appletReferences == null )
				m_appletReferences = new Vector();

			m_nMode = MODE_APPLET;
			// Every applet is remembered so that help can open through whichever one is still
			// active.
			m_appletReferences.addElement( applet );

			// If documentServerURL is set first thing we check for it.
			String helpPath = applet.getParameter("documentServerURL");
			if( helpPath != null && helpPath.length() > 0 )
			{
				// A trailing slash is added so the help directory is appended as a path segment.
				if( !helpPath.endsWith( "/" ))
					helpPath += "/";
				
				helpPath += m_helpDir;
			}
			else
			{
				helpPath = getBaseURL( applet );
				if( helpPath != null )
				{
					// If helpPath was set, then use this else use the default.
					String customHelpPath = applet.getParameter("helpPath");
					if( customHelpPath != null && customHelpPath.length() > 0 )
					{
						// Unlike documentServerURL, helpPath is appended with no slash check, so
						// the base URL must already end in one.
						helpPath += customHelpPath;
					}
					else
					{
						helpPath += m_helpDir;
					}
				}
			}
			
			// If no base path is found, m_baseHelpURL stays null and displayPage does nothing in
			// applet mode.
			if( helpPath != null )
				m_baseHelpURL = new URL( helpPath );
		}
		catch( Exception e)
		{
			VWDebug.logException(e);
		}
	}


	public void init(JFrame parentFrame)
	{
		m_nMode = MODE_APPLICATION;
		boolean isNT = OperatingSystem.isWindows();
		if( isNT )
			m_helpCommand = "cmd /c start";			//$NON-NLS-1$
		else
			m_helpCommand = "netscape";			//$NON-NLS-1$

		m_baseHelpPrefix = System.getProperty( "WF_HELP" ); //$NON-NLS-1$
		if( m_baseHelpPrefix == null || m_baseHelpPrefix.length() == 0 )
		{
			// When WF_HELP is not set, the help directory name is not used; the path is user.dir
			// plus "help".
			m_baseHelpPrefix = System.getProperty( "user.dir" ) + File.separator; //$NON-NLS-1$
			m_baseHelpPrefix = m_baseHelpPrefix .concat( "help" + File.separator); //$NON-NLS-1$
		}
		else
		{
			// Ensure that the path specified ends in a file separator character.
			if( m_baseHelpPrefix.charAt( m_baseHelpPrefix.length() - 1 ) != File.separatorChar )
				m_baseHelpPrefix += File.separator;

			m_baseHelpPrefix += m_helpDir;
			m_baseHelpPrefix += File.separator;
		}
	}


	public void cleanUp(JApplet applet)
	{
		try
		{
			if( m_appletReferences != null )
				m_appletReferences.remove( applet );
		}
		catch( Exception e)
		{
			VWDebug.logException(e);
		}
	}


	/**
	 * Display the HTML page in a new window
	 * @param page the name of the HTML page file
	 */
	public void displayPage( String page )
	{
		// Calls made before either init method do nothing.
		switch( m_nMode )
		{
			case MODE_APPLET:
				displayHelpFromApplet( page );
				break;

			case MODE_APPLICATION:
				displayHelpFromApplication( page );
				break;

			default:
				break;
		}
	}


	public String getBaseURL(JApplet applet)
	{
		try
		{
			if( applet == null )
				return null;

			if( applet instanceof VWBaseAppLauncherApplet )
			{
				// If the applet derives from this class, use its method to get
				// the base URL rather than the parameter.
				return ((VWBaseAppLauncherApplet) applet).getBaseURL();
			}

			String baseURL = applet.getParameter("baseURL");
			if( baseURL != null )
				return baseURL;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return null;
	}




	/**
	 * @param page a page in the help directory.
	 */
	private void displayHelpFromApplet(String page)
	{
		try 
		{
			if( m_baseHelpURL == null )
				return;

			// This is plain string concatenation, so the page name must be relative to the base
			// URL.
			URL helpURL = new URL( m_baseHelpURL + page);

			if( m_appletReferences != null )
			{
				for( int nIndex = 0; nIndex < m_appletReferences.size(); nIndex++ )
				{
					JApplet applet = (JApplet) m_appletReferences.elementAt( nIndex );
					if( applet != null && applet.isActive() && applet.getAppletContext() != null)
					{
						applet.getAppletContext().showDocument(helpURL, "_blank");
						// Only the first active applet with a context shows the page.
						break;
					}
				}
			}
		}
		catch(Exception e )
		{
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog((JFrame) null, e.getMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * @param page a page in the help directory.
	 */
	private void displayHelpFromApplication(String page)
	{
		try 
		{
			String helpPath = m_baseHelpPrefix.concat(page);

			// Paths that contain spaces are quoted for the Windows start command, and the path is
			// passed as a single argument so it is not split on whitespace.
			boolean isNT = OperatingSystem.isWindows();
			if( isNT && helpPath.indexOf( " " ) != -1 ) //$NON-NLS-1$
				helpPath = "\"" + helpPath + "\""; //$NON-NLS-1$ //$NON-NLS-2$

			String[] commandParts = m_helpCommand.split( " " ); //$NON-NLS-1$
			String[] command = new String[ commandParts.length + ( isNT ? 2 : 1 ) ];
			System.arraycopy( commandParts, 0, command, 0, commandParts.length );
			// The start command takes its first quoted argument as the window title.
			if( isNT )
				command[ commandParts.length ] = "\"\""; //$NON-NLS-1$
			command[ command.length - 1 ] = helpPath;

			// The start command or browser is launched without waiting for it and without reading
			// its output.
			Runtime.getRuntime().exec( command );
		}
		catch(Exception e )
		{
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog((JFrame) null, e.getMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}
}

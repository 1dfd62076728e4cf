package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * This class integrates the help mechanism.
 * It is essentially a façade pattern for the VWHelpCore code.
 */
public class VWHelp
{
	private static final String HELP_DIR = "pe_help/";
	/**
	 * One shared core is used. The help directory given on the first init call is fixed for every
	 * later call.
	 */
	private static VWHelpCore m_vwHelpCore = null;

	public static void init(JApplet applet)
	{
		try
		{
			if( m_vwHelpCore == null )
				m_vwHelpCore = new VWHelpCore( HELP_DIR );

			m_vwHelpCore.init( applet );
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public static void init(JFrame parentFrame)
	{
		// The default "pe_help/" is applied only if no core exists yet.
		VWHelp.init(parentFrame, HELP_DIR);
	}

	public static void init(JFrame parentFrame, String helpDir)
	{
		try
		{
			if( m_vwHelpCore == null )
				m_vwHelpCore =  new VWHelpCore( helpDir );
				
			m_vwHelpCore.init( parentFrame );
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public static void cleanUp(JApplet applet)
	{
		if( m_vwHelpCore != null )
			m_vwHelpCore.cleanUp( applet );
	}


	/**
	 * Get the help for the specified page
	 * @param page the name of the HTML page
	 */
	public static void displayPage(String page)
	{
		if( m_vwHelpCore != null )
			m_vwHelpCore.displayPage(page);
	}


	public static String getBaseURL(JApplet applet)
	{
		try
		{
			// Calling this method can create and set up the core as a side effect.
			if( m_vwHelpCore == null )
				VWHelp.init( applet );
			
			if( m_vwHelpCore != null )
				return m_vwHelpCore.getBaseURL( applet );
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		// Returns null when there is no applet, no base URL, or an error occurs.
		return null;
	}
}

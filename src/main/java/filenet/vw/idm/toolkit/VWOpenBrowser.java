package filenet.vw.idm.toolkit;

import filenet.vw.base.logging.Logger;

import java.applet.Applet;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Provides a uniform interface through which we can open pages in an HTML browser.
 * It supports where this class is in both applet and application mode.
 *
 *
 */
class VWOpenBrowser {

	// Constants
	private static final int MODE_APPLET = 0;
	/**
	 * m_mode starts at -1, so displayPage does nothing until one of the init methods is called.
	 */
	private static final int MODE_APPLICATION = 1;

	// indicates whether we run in applet or application mode.
	private static int m_mode = -1;
	// non-null if we are called by an applet.
	private static Applet m_applet  = null;
	// URL of the applet's code base
	private static URL m_baseURL = null;
	// String used in the call to Runtime.exec() when in Application mode.
	private static String m_basePrefix = null;
	private static final String m_className = "VWOpenBrowser";
	private static Logger logger = Logger.getLogger("filenet.vw.idm");

	/**
	 * Initializes applet mode and records the applet's code base URL.
	 */
	public static void init(Applet applet)
	{
		try {
			String basePath = null;
			m_mode = MODE_APPLET;
			m_applet = applet;
			// A null applet still switches to applet mode, so displayFromApplet later fails on
			// m_applet and shows the error in a dialog.
			if (applet == null) {
				return;
			}

			basePath = applet.getCodeBase().toString();
			m_baseURL = new URL(basePath);
		} catch (Exception ex) {
			System.out.println("Failed to initialize with the applet: " + ex.getMessage());
		}
	}

	/**
	 * Initializes application mode and builds the command prefix used to open pages.
	 */
	public static void init(Frame frame)
	{
		String osName = null;

		m_mode = MODE_APPLICATION;

		// Set up the base string to append to the dns entry we want to open
		osName = System.getProperty("os.name");
		// Windows systems other than 95, 98 and Me get "cmd /c"; every other OS gets
		// "start ".
		if (osName != null && osName.regionMatches(true, 0, "Windows", 0, 7)
			&& !osName.equalsIgnoreCase("Windows 95") && !osName.equalsIgnoreCase("Windows 98")
			&& !osName.equalsIgnoreCase("Windows Me"))
			m_basePrefix = "cmd /c";
		else
			m_basePrefix = "start ";
		// No separator is added after "cmd /c", so the working directory follows it directly and
		// the page is then appended with nothing in between.
		m_basePrefix = m_basePrefix.concat(System.getProperty("user.dir")
			+ System.getProperty("file.separator"));
	}

	/**
	 * Displays the page according to the mode this class was initialized with.
	 */
	public static void displayPage(String page)
	{
		logger.info(m_className, "displayPage", page);
		switch (m_mode) {
			case MODE_APPLET :
				displayFromApplet(page);
				break;
			case MODE_APPLICATION :
				displayFromApplication(page);
				break;
			default :
				// this has not been initialized.
				break;
		}
	}

	/**
	 * Applets cannot execute native commands for security reasons.
	 * So if we've been called by an applet we push the document back at them.
	 */
	private static void displayFromApplet(String page)
	{
		// FROM an applet, pass the complete URL back to the applet.
		URL completeURL = null;

		try {
			completeURL = new URL(m_baseURL, page);
			// "_blank" asks the browser to open the page in a new window.
			m_applet.getAppletContext().showDocument(completeURL, "_blank");
		} catch (Exception ex) {
			new JOptionPane();
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
		}
	}

	/**
	 * Applications do not have abilities built into them to launch HTML browsers at them.
	 * So we exec the page to launch an instance of the default HTML browser.
	 */
	private static void displayFromApplication(String page)
	{
		String command = null;

		try {
			command = m_basePrefix;
			command = command.concat(page);
			// The command is a single string, so exec splits it on whitespace; a path or page
			// containing spaces is broken into separate arguments.
			Runtime.getRuntime().exec(command);
		} catch (Exception ex) {
			new JOptionPane();
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
		}
	}
}

/*
 * Base applet that sets up a session, optional native helper files and a keep-alive object on
 * init, tracks launched child applications, and on close or destroy logs off and tears everything
 * down. init builds m_sessionInfo, which getBaseURL, createKeepAlive and logoff later consult.
 * Child applications go through a lazily created VWChildAppManager, and logoff closes them before
 * ending the session. closeWindow logs off first, then swaps the applet's content for a two-line
 * message panel. destroy undoes init at most once per init, guarded by m_bInitialized, and stops
 * the keep-alive object reflectively because its class is only chosen at run time.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.panagon.VWPanagonFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.jar.JarEntry;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.UIManager;

public abstract class VWBaseAppLauncherApplet extends JApplet implements IVWAppLauncher {
	public static final Logger m_logger = Logger.getLogger("filenet.vw.toolkit.utils");
	protected VWSessionInfo m_sessionInfo = null;

	/**
	 * Built by createKeepAlive from a class picked at run time, so it is held as Object and
	 * stopped by calling its destroy method reflectively.
	 */
	private Object m_keepAlive = null;

	// manager for running child applications
	private VWChildAppManager m_childAppManager = null;
	/**
	 * Set once init has created the session info; destroy only runs its cleanup while this is true
	 * and then clears it, so a second destroy skips that cleanup.
	 */
	private boolean m_bInitialized = false;

	public void init() {
		try {
			VWDebug.init(VWLogger.ERROR);
			VWHelp.init(this);
			getRootPane().putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);
			m_sessionInfo = new VWSessionInfo(this, this);
			// Set before the later steps so that destroy still cleans up if one of them throws.
			m_bInitialized = true;

			// Helper files are only copied for these two web app kinds: the jar goes into the
			// extension directory and the library into the runtime's bin directory.
			if (m_sessionInfo.isWebWorkFloWebApp() || m_sessionInfo.isOpenClientWebApp()) {
				checkExtensionFile("ntutil.jar", "/lib/ntutil.jar", System.getProperty("java.ext.dirs"));
				checkExtensionFile("vwntutil.dll", "/lib/vwntutil.dll", System.getProperty("java.home") + "/bin");
			}

			// Reads session info and applet parameters, so it must run after the session info
			// exists.
			createKeepAlive();

			// Only on VMs whose version starts with 1.4.2 are the menu item UI class and the class
			// loader replaced in the UI defaults.
			if (System.getProperty("java.vm.version").startsWith("1.4.2")) {
				UIManager.getDefaults().put("MenuItemUI", "filenet.vw.toolkit.utils.VWWorkaroundMenuItemUI");
				UIManager.getDefaults().put("ClassLoader", m_sessionInfo.getExternalClassLoader());
			}
		}
		catch (Exception e) {
			// Any failure is logged rather than thrown, so the applet may go on only partly set
			// up.
			VWDebug.logException(e);
		}
	}

	/**
	 * Closes the window using the default messages.
	 */
	public void closeWindow() {
		m_logger.entering("VWBaseAppLauncherApplet", "closeWindow() - no message");
		try {
			// Does nothing unless the applet is active; the two-argument form does the logoff
			// itself.
			if (isActive()) {
				m_logger.finest("VWBaseAppLauncherApplet", "closeWindow()", "Before closeWindow() - default message");
				closeWindow(VWResource.s_appletClosedMsg, VWResource.s_closeWindowMsg);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		m_logger.exiting("VWBaseAppLauncherApplet", "closeWindow() - no message");
	}

	/**
	 * Closes the window and replaces it with the given message.
	 * 
	 * @param infoMessage The main message to be displayed.
	 * @param closingMessage The message used for the closing statement.
	 */
	public void closeWindow(String infoMessage, String closingMessage) {
		m_logger.entering("VWBaseAppLauncherApplet", "closeWindow() - " + infoMessage);
		try {
			// first make sure we log off to prevent leaking resources
			logoff();

			// The message panel is only shown while active, but the logoff above runs either way.
			if (isActive()) {
				// Null or empty messages fall back to the resource defaults, so both labels always
				// have text.
				if (infoMessage == null || infoMessage.length() == 0)
					infoMessage = VWResource.s_appletClosedMsg;

				if (closingMessage == null || closingMessage.length() == 0)
					closingMessage = VWResource.s_closeWindowMsg;

				// Two labels stacked in one column: row 0 fills both ways, row 1 fills
				// horizontally, each spanning the remaining columns with 4-pixel insets.
				JPanel panel = new JPanel(new GridBagLayout());
				panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
				GridBagConstraints gbCons = new GridBagConstraints();
				gbCons.anchor = GridBagConstraints.CENTER;
				gbCons.gridx = 0;
				gbCons.gridy = 0;
				gbCons.gridwidth = GridBagConstraints.REMAINDER;
				gbCons.gridheight = 1;
				gbCons.weightx = 0.0;
				gbCons.weighty = 0.0;
				gbCons.fill = GridBagConstraints.BOTH;
				gbCons.insets = new Insets(4, 4, 4, 4);
				gbCons.ipadx = 0;
				gbCons.ipady = 0;
				panel.add(new JLabel(infoMessage), gbCons);
				gbCons.gridy++;
				gbCons.fill = GridBagConstraints.HORIZONTAL;
				panel.add(new JLabel(closingMessage), gbCons);

				// The menu bar is emptied so that no menu command stays usable after logoff.
				JMenuBar menuBar = getRootPane().getJMenuBar();
				if (menuBar != null) {
					menuBar.removeAll();
					menuBar.invalidate();
					menuBar.validate();
					menuBar.repaint();
				}

				// replace the applet's content
				Container contentPane = getContentPane();
				// The content is replaced by the message panel centred in a BorderLayout;
				// invalidate, validate and repaint make the new layout show at once.
				if (contentPane != null) {
					contentPane.removeAll();
					contentPane.setLayout(new BorderLayout());
					contentPane.add(panel, BorderLayout.CENTER);
					contentPane.invalidate();
					contentPane.validate();
					contentPane.repaint();
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		m_logger.exiting("VWBaseAppLauncherApplet", "closeWindow() - " + infoMessage);
	}

	public void destroy() {
		m_logger.entering("VWBaseAppLauncherApplet", "destroy()");
		try {
			// Logoff runs even if init never completed.
			logoff();

			if (m_bInitialized) {
				m_logger.finest("VWBaseAppLauncherApplet", "destroy()", "Before VWHelp.cleanUp()");
				VWHelp.cleanUp(this);
				m_logger.finest("VWBaseAppLauncherApplet", "destroy()", "Before VWIDMBaseFactory.release()");
				VWIDMBaseFactory.release();
				m_bInitialized = false;

				if (m_keepAlive != null) {
					m_logger.finest("VWBaseAppLauncherApplet", "destroy()", "Before destroy keepAlive");
					// The keep-alive class is only known at run time, so its no-argument destroy
					// method is found and called by reflection.
					m_keepAlive.getClass().getMethod("destroy", null).invoke(m_keepAlive, null);
					m_keepAlive = null;
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		m_logger.exiting("VWBaseAppLauncherApplet", "destroy()");
	}

	/**
	 * gets the internally configured base url, or null if needs to be configured dynamically
	 */
	public String getBaseURL() {
		try {
			// An explicit baseURL parameter always takes precedence over derivation from the
			// document base.
			String baseURL = getParameter("baseURL");
			if (baseURL != null)
				return baseURL; // came from a parameter, using this

			// Derivation is only done for isWebWorkFloWebApp; any other kind falls through and
			// returns null.
			if (m_sessionInfo != null && m_sessionInfo.isWebWorkFloWebApp()) {
				// first make sure we get lower case for value determination
				String documentBase = getDocumentBase().toString().toLowerCase();

				// if applet is deployed in the redist folder
				int nIndex = documentBase.lastIndexOf("/redist/");
				
				// otherwise look for the application folder
				if (nIndex == -1) {
					nIndex = documentBase.lastIndexOf("/application/");
				}

				// can't find, return whatever we got
				if (nIndex == -1)
					return documentBase;

				return (documentBase.substring(0, nIndex + 1));
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		return null;
	}

	/**
	 * Returns the session information.
	 */
	public VWSessionInfo getSessionInfo() {
		return m_sessionInfo;
	}

	/**
	 * Logs off from idm session.
	 *
	 * @return true if logged off, false if not.
	 */
	public boolean logoff() {
		// Defaults to true so that, without a manager or while inactive, the session still ends.
		boolean bAppsClosed = true;
		m_logger.entering("VWBaseAppLauncherApplet", "logoff()");
		try {
			// If closeChildApplications returns false, the session is left open and false is
			// returned to the caller.
			if (m_childAppManager != null && isActive())
				bAppsClosed = m_childAppManager.closeChildApplications();

			if (bAppsClosed)
				simpleLogoff();
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		m_logger.exiting("VWBaseAppLauncherApplet", "logoff()");
		return bAppsClosed;
	}

	/**
	 * Logs off from idm session.
	 */
	public void simpleLogoff() {
		m_logger.entering("VWBaseAppLauncherApplet", "simpleLogoff()");
		try {
			if (m_sessionInfo != null) {
				// Ends the session without touching child applications.
				m_sessionInfo.logoff();
			}

			m_logger.finest("VWBaseAppLauncherApplet", "simpleLogoff()", "Before VWIDMBaseFactory.release()");
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		m_logger.exiting("VWBaseAppLauncherApplet", "simpleLogoff()");
	}

	/**
	 * Registers a child application so that when the applet exits it can check for running child apps. If it has any running child apps then it will force those applications to exit.
	 */
	public void registerApplication(IVWLaunchableApp childApp) {
		try {
			// Created on first registration only; hasChildren treats a null manager as having no
			// children.
			if (m_childAppManager == null) {
				m_childAppManager = new VWChildAppManager(this);
			}

			m_childAppManager.registerApplication(childApp);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	public void windowClosing(WindowEvent e) {
		// Every close event is passed to the childWindowClosed hook, which does nothing here and
		// is for subclasses to override.
		childWindowClosed();
	}

	protected void abort() {
		m_logger.entering("VWBaseAppLauncherApplet", "abort()");
		closeWindow();
		m_logger.exiting("VWBaseAppLauncherApplet", "abort()");
	}

	protected void childWindowClosed() {
	}

	protected boolean hasChildren() {
		if (m_childAppManager != null) {
			return m_childAppManager.hasChildren();
		}
		return false;
	}

	/**
	 * Copies the given resource into the extension directory if the file is missing or older than the resource.
	 */
	private void checkExtensionFile(String fileName, String resourceName, String extDir) {
		File theFile = null;
		// Starts as true so that a missing file is always written.
		boolean bDownloadIt = true;
		InputStream jarStream = null;
		BufferedInputStream inStream = null;
		BufferedOutputStream outStream = null;

		try {
			m_logger.info("VWBaseAppLauncherApplet", "checkExtensionFile", "Filename=" + fileName + ", resourceName=" + resourceName + ", extDir=" + extDir);
			theFile = new File(extDir, fileName);

			// if the file exists already, check to see how old it is
			if (theFile.exists()) {
				// An existing file is kept unless the jar entry turns out to be newer.
				bDownloadIt = false;

				// now check to see if we need to replace with our version, check the files timestamp
				URL resourceURL = this.getClass().getResource(resourceName);
				if (resourceURL != null) {
					// If the resource is not inside a jar, this cast throws and the outer catch
					// prints the trace, leaving the file untouched.
					JarURLConnection jarConnection = (JarURLConnection) resourceURL.openConnection();
					JarEntry jarEntry = jarConnection.getJarEntry();

					if (jarEntry != null) {
						SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
						long jarLastModified = theFile.lastModified();
						long resourceLastModified = jarEntry.getTime();

						System.out.println("Jar resource " + jarEntry.getName() + ", lastModified=" + dateFormatter.format(new Date(resourceLastModified)));
						System.out.println("File " + theFile.getAbsolutePath() + " - lastModified = " + dateFormatter.format(new Date(jarLastModified)));

						// Rewrite only when the file is strictly older: a file time earlier than
						// the entry time gives true, and equal or later gives false.
						bDownloadIt = (jarLastModified < resourceLastModified) ? true : false;
					}
					jarEntry = null;
					jarConnection = null;
				}
				resourceURL = null;
			}

			// if we need to download it, then go write the file
			if (bDownloadIt) {
				jarStream = this.getClass().getResourceAsStream(resourceName);
				if (jarStream != null) {
					inStream = new BufferedInputStream(jarStream);
					// Copies exactly the number of bytes that available() reports, one byte at a
					// time.
					int size = inStream.available();
					if (size > 0) {
						System.out.println("Writing " + theFile.getAbsolutePath() + " ... " + size + " bytes.");

						try {
							outStream = new BufferedOutputStream(new FileOutputStream(theFile));

							for (int i = 0; i < size; i++) {
								outStream.write(inStream.read());
							}
							outStream.flush();
						}
						catch (Exception e) {
							VWDebug.logException(e);
							if (outStream != null) {
								try {
									outStream.close();
								}
								catch (Exception ex) {
								}
								outStream = null;
							}
							// A failed write deletes the partial file.
							theFile.delete();
						}
						finally {
							if (outStream != null) {
								outStream.close();
							}
							outStream = null;
						}
					}
					else {
						System.out.println("Nothing to write");
					}
					inStream.close();
					inStream = null;
				}
				jarStream = null;
			}
			theFile = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (outStream != null) {
					outStream.close();
					outStream = null;
					theFile.delete();
				}
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
				jarStream = null;
			}
			catch (Exception e) {
			}
		}
	}

	private void createKeepAlive() {
		try {
			if (m_sessionInfo == null)
				return;

			// see if we have a keep alive interval
			long lInterval = 10;
			try {
				String keepAliveInterval = getParameter("keepAlive");
				if (keepAliveInterval != null && keepAliveInterval.length() > 0)
					lInterval = Long.parseLong(keepAliveInterval);
			}
			catch (NumberFormatException e) {
				VWDebug.logException(e);
			}

			Class keepAliveClass = null;
			String webServerURL = null;

			// The keep-alive class and target URL depend on the app kind; the workplace and custom
			// kinds take the URL from the webServerURL parameter.
			if (m_sessionInfo.isWorkPlaceWebApp()) {
				keepAliveClass = Class.forName("com.filenet.wcm.toolkit.client.util.WcmKeepAlive");
				webServerURL = new String(getParameter("webServerURL"));
			}
			else if (m_sessionInfo.isWebWorkFloWebApp() || m_sessionInfo.isOpenClientWebApp()) {
				keepAliveClass = Class.forName("filenet.vw.toolkit.utils.VWKeepAlive");

				IVWIDMFactoryProperties factoryProperties = VWIDMBaseFactory.instance().getProperties();
				if (factoryProperties != null) {
					if (factoryProperties instanceof VWPanagonFactoryProperties) {
						VWPanagonFactoryProperties panagonProperties = (VWPanagonFactoryProperties) factoryProperties;
						String ASPCodeBase = panagonProperties.getBaseURL();
						if (ASPCodeBase != null) {
							// The target is the factory's base URL followed by its session
							// directory, its token page and the query "?VW=1".
							webServerURL = ASPCodeBase + panagonProperties.getSessDir() + panagonProperties.getPageToRetrieveTokens() + "?VW=1";
						}
						else {
							// Without a base URL no keep-alive object is created.
							return;
						}
					}
				}
			}
			else if (m_sessionInfo.isCustomWebApp()) {
				// Custom web apps name their own keep-alive class in the keepAliveClassName
				// parameter.
				keepAliveClass = Class.forName(getParameter("keepAliveClassName"));
				webServerURL = new String(getParameter("webServerURL"));

			}

			// The object is only created when both a class and a URL were found; it is built
			// through a constructor taking a String and a long.
			if (keepAliveClass != null && webServerURL != null) {
				m_keepAlive = keepAliveClass.getDeclaredConstructor(new Class[] { (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, Long.TYPE }).newInstance(
						new Object[] { webServerURL, new Long(lInterval) });
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError; used to fill the stringClass cache
	 * on first use.
	 */
	static Class loadClass(String name) {
		try {
		return Class.forName(name);
		}
		catch(ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
		}
	static Class stringClass;
}

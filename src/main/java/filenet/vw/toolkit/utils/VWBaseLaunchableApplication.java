package filenet.vw.toolkit.utils;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Frame base for applications that are launched by another launcher or run on their own. Only a
 * standalone instance releases the factory and exits the JVM.
 */
public abstract class VWBaseLaunchableApplication extends JFrame implements IVWLaunchableApp, IVWAppLauncher {
	// manager for running child applications
	private VWChildAppManager m_childAppManager = null;
	private boolean m_bStandAlone = true;

	protected VWSessionInfo m_sessionInfo = null;
	protected String m_appSizeKey = null;
	protected String m_appPositionKey = null;

	public void init(VWSessionInfo sessionInfo) {
		try {
			// Standalone is decided before the parent container is overwritten with this frame, so
			// these two steps must stay in this order.
			m_sessionInfo = (VWSessionInfo) sessionInfo.clone();

			// if this is a standalone application, then let it exit when the window is closed
			m_bStandAlone = (m_sessionInfo.getParentContainer() == null);
			m_sessionInfo.setParentContainer(this);

			// The close button does nothing by itself. VWWindowAdapter forwards closing to
			// windowClosing(), which calls abort().
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			// add window close listener
			addWindowListener(new VWWindowAdapter(this));

			if (System.getProperty("java.vm.version").startsWith("1.4.2")) {
				UIManager.getDefaults().put("MenuItemUI", "filenet.vw.toolkit.utils.VWWorkaroundMenuItemUI");
				UIManager.getDefaults().put("ClassLoader", m_sessionInfo.getExternalClassLoader());
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	public void setSession(VWSession vwSession) {
	}

	public void windowClosing(WindowEvent e) {
		if (e == null)
			return;

		// Closing this frame aborts it. Closing any other window that routes here counts as a
		// child closing.
		if (e.getSource() == this)
			abort();
		else
			childWindowClosed();
	}

	/**
	 * Registers a child application so that when the applet exits it can check for running child apps. If it has any running child apps then it will force those applications to exit.
	 */
	public void registerApplication(IVWLaunchableApp childApp) {
		try {
			if (m_childAppManager == null)
				m_childAppManager = new VWChildAppManager(this);

			m_childAppManager.registerApplication(childApp);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	protected void abort() {
		try {
			// If child apps do not all close, the frame stays open.
			if (!destroy())
				return;

			setVisible(false);
			dispose();

			// If this is a stand-alone application, exit the JVM
			if (m_bStandAlone) {
				System.exit(0);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	protected void childWindowClosed() {
	}

	/**
	 * The position is saved first because logoff() clears m_sessionInfo in standalone mode.
	 */
	protected boolean destroy() {
		// save location and size
		savePosition(m_appPositionKey, m_appSizeKey);

		// log off from Workflo
		return logoff();
	}

	protected boolean hasChildren() {
		if (m_childAppManager != null) {
			return m_childAppManager.hasChildren();
		}
		return false;
	}

	protected boolean logoff() {
		boolean bAppsClosed = true;

		try {
			if (m_childAppManager != null) {
				bAppsClosed = m_childAppManager.closeChildApplications();
			}

			// A launched app leaves logoff and factory release to its launcher. After this,
			// m_sessionInfo is null.
			if (bAppsClosed && m_bStandAlone) {
				VWIDMBaseFactory.release();
				m_sessionInfo.logoff();
				m_sessionInfo = null;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		return bAppsClosed;
	}

	/**
	 Saves the current position of the window in user preferences.
	 @param positionKey The key under which the postion is saved.
	 @param sizeKey The key under which the size is saved.
	 */
	protected void savePosition(String positionKey, String sizeKey) {
		// All failures are ignored, so saving preferences never blocks closing.
		VWUserInfo vwUserInfo = null;

		try {
			// first get the user info object from the session
			if (m_sessionInfo.getSession() != null) {
				vwUserInfo = m_sessionInfo.getSession().fetchCurrentUserInfo();
			}

			if (vwUserInfo != null) {
				// set the position property if necessary
				if (positionKey != null && positionKey.length() > 0) {
					Point location = getLocation();
					String sPosition = VWStringUtils.dimensionToString(location.x, location.y);
					vwUserInfo.setFieldValue(positionKey, sPosition);
				}

				// set the size property if necessary
				if (sizeKey != null && sizeKey.length() > 0) {
					String sSize = VWStringUtils.dimensionToString(getSize());
					vwUserInfo.setFieldValue(sizeKey, sSize);
				}

				// save userinfo
				vwUserInfo.save();
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 Updates the application position and size
	 */
	protected void updatePosition(int nAppWidth, int nAppHeight) {
		// set the position and size of application window based on current screen
		setSize(nAppWidth, nAppHeight);

		// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension appSize = getSize();

		// update the width
		if (screenSize.width > appSize.width) {
			Point location = getLocation();
			setLocation((screenSize.width - appSize.width) / 2, location.y);
		}

		// update the height
		if (screenSize.height > appSize.height) {
			Point location = getLocation();
			setLocation(location.x, (screenSize.height - appSize.height) / 2);
		}
	}

	/**
	 Gets the application position and size from user preferences, if any.
	 @param positionKey The key under which the postion is saved.
	 @param sizeKey The key under which the size is saved.
	 @return true if position and size are retrieved; false if not.
	 */
	protected boolean updatePosition(String positionKey, String sizeKey) {
		// Returns false when no user info is available. The keys are remembered even if reading
		// them fails, so destroy() later saves under them.
		VWUserInfo vwUserInfo = null;
		boolean bSuccessful = true;
		Dimension position = null;
		Dimension size = null;

		// first get the user info object from the session
		try {
			if (m_sessionInfo.getSession() != null) {
				vwUserInfo = m_sessionInfo.getSession().fetchCurrentUserInfo();
			}
		}
		catch (Exception e) {
			return false;
		}
		if (vwUserInfo == null) {
			return false;
		}

		// set the position of the application
		if (positionKey != null && positionKey.length() > 0) {
			try {
				position = VWStringUtils.stringToDimension((String) vwUserInfo.getFieldValue(positionKey));
				// The stored position is read as a Dimension whose width and height hold x and y.
				setLocation(position.width, position.height);
			}
			catch (Exception e) {
				bSuccessful = false;
			}
			m_appPositionKey = positionKey;
		}

		// update the width and height of the application
		if (sizeKey != null && sizeKey.length() > 0) {
			try {
				size = VWStringUtils.stringToDimension((String) vwUserInfo.getFieldValue(sizeKey));
				setSize(size);
			}
			catch (Exception e) {
				bSuccessful = false;
			}
			m_appSizeKey = sizeKey;
		}
		else {
			// Without a size key the frame gets 640 x 480.
			setSize(640, 480);
		}

		return bSuccessful;
	}
}

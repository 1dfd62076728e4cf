package filenet.sim.apps.viewer;

import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.sim.animationdp.impl2.VWSIMAnimationDP;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.apps.viewer.images.VWSIMImageLoader;
import filenet.sim.apps.viewer.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.sim.toolkit.viewer.VWSIMAnimatorTreePane;
import filenet.sim.toolkit.viewer.animation.IVWSIMAnimationUpdateListener;
import filenet.sim.toolkit.viewer.animation.VWSIMAnimationController;
import filenet.sim.toolkit.viewer.animation.VWSIMAnimationUpdateEvent;
import filenet.sim.toolkit.viewer.mapui.VWSIMAnimatorWorkflowPane;
import filenet.sim.toolkit.viewer.statistics.VWSIMStatisticsPanel;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.event.VWToolbarActionNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.EventListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Main Swing container of the animator.
 */
public class VWSIMAnimatorCore
    implements ItemListener, WindowListener, ActionListener, MenuListener, IVWSIMAnimationUpdateListener, IVWToolbarActionListener, MouseListener
{

	// Core Reference
	VWSIMAnimatorCore m_theCore = null;

	// Product Name
	private String m_productName = null;

	// Animation data provider loaded from files
	private IVWSIMAnimationDP m_animationDP = null;

	// Animation data model
	private VWSIMAnimatorDataModel m_animatorDataModel = null;

	// Session Info
	private VWSessionInfo m_sessionInfo = null;

	// Splash window reference
	private VWSplashWindow m_splashWindow = null;

	// Initialization Runnable
	private Runnable m_initRunnable = null;

	// Initialization thread
	private Thread m_initThread = null;

	// Whether the animation threads have been started
	private boolean m_bAnimateThreadsStarted = false;

	// Animation thread
	private Thread[] m_animateThread = null;

	// Animation Runnable
	private Runnable m_animateRunnable = null;

	// Thread updating the statistics panel
	private Thread m_statPanelUpdateThread = null;

	// Runnable of the statistics panel update thread
	private Runnable m_statPanelUpdateRunnable = null;

	// Exit flag
	private boolean m_bExit = false;

	// Progress Status
	private static final int 
	PROGRESS_NONE = 0,
	PROGRESS_PLAYING = 1,
	PROGRESS_PAUSED = 2,
	PROGRESS_STOPPED = 3,
	PROGRESS_COMPLETED = 4;

	// Thread to update Animation Time
	private Thread m_timeUpdateThread = null;

	// Runnable to update Animation Time
	private Runnable m_timeUpdateRunnable = null;

	// Need to update Animation Time?
	private boolean m_bNeedUpdate = false;

	// Flag to update the end time of the animation
	private boolean m_bUpdateEndTime = false;

	// Update Mutex
	private Object m_updateObject = new Object();

	// Progress Indicator
	private int m_progress = 0;

	// Animation End Time
	private Date m_animationEndTIme = null;

	// Date Display Format
	private static DateFormat s_dateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);

	private static ImageIcon s_completedIcon = VWSIMImageLoader.createImageIcon("completed.gif");
	private static ImageIcon s_playingIcon = VWSIMImageLoader.createImageIcon("playing.gif");
	private static ImageIcon s_pausedIcon = VWSIMImageLoader.createImageIcon("paused.gif");
	private static ImageIcon s_stoppedIcon = VWSIMImageLoader.createImageIcon("stopped.gif");

	// Animation controller
	private VWSIMAnimationController m_animationController = null;
	// Root split pane: view area on top, statistics pane at the bottom
    private RootSplitPane m_rootSplitPane;
	// Split pane holding the workflow tree and the map view
    private ViewSplitPane m_viewSplitPane;	
	// Animation and map pane
	private VWSIMAnimatorWorkflowPane m_animatorWorkflowPane = null;
	// Statistics pane
	private VWSIMStatisticsPanel m_statisticsPane = null;
	// Workflow tree pane
	private VWSIMAnimatorTreePane m_mapTreePane = null;
	// File menu
	private JMenu m_fileMenu = new JMenu();
	// Exit menu item
	private JMenuItem m_exitItem = new JMenuItem();
	// Animation menu
	private JMenu m_animationMenu = new JMenu();
	// Animation start menu item
	private JMenuItem m_startMenuItem = new JMenuItem();
	// Animation stop menu item
	private JMenuItem m_stopMenuItem = new JMenuItem();
	// Animation pause menu item
	private JMenuItem m_pauseMenuItem = new JMenuItem();
	// Playback rate menu item
	private JMenuItem m_setPlaybackRateMenuItem = new JMenuItem();
	// View menu
	private JMenu m_viewMenu = new JMenu();
	// View menu item to display the selected map
	private JMenuItem m_viewSelectedMapMenuItem = new JMenuItem();
	// View menu item for the statistics pane
	private JCheckBoxMenuItem m_viewStatisticsItem = new JCheckBoxMenuItem();
	// View menu item for the workflow tree pane
	private JCheckBoxMenuItem m_viewWorkflowTreeItem = new JCheckBoxMenuItem();
	// Simulation menu
	private JMenu m_simulationMenu = new JMenu();
	// Menu item to stop the simulation
	private JMenuItem m_stopSimulationMenuItem = new JMenuItem();
	// Help menu
	private JMenu m_helpMenu = new JMenu();
	// Help contents and index menu item
	private JMenuItem m_contentsIndexItem = new JMenuItem();
	// Menu "About..." 
	private JMenuItem m_aboutItem = new JMenuItem();

	// Status bar
	private JPanel m_statusBar = null;

	// Message label
	private JLabel m_msgLabel = null;

	// Check box to show/hide step names
	private JCheckBox m_stepNamesCheckBox = null;

	// Check box to show/hide route names
	private JCheckBox m_routeNamesCheckBox = null;

	// Check box to show/hide milestone attributes
	private JCheckBox m_milestoneAttrsCheckBox = null;

	// Check box to show/hide condition attributes
	private JCheckBox m_conditionAttrsCheckBox = null;

	// Check box to show/hide collector attributes
	private JCheckBox m_collectorAttrsCheckBox = null;

	// Check box to show/hide step status
	private JCheckBox m_stepStatusCheckBox = null;


	// Parent Container of the application
	private Container m_mainContainer = null;

	// Content pane of the parent Container
	private Container m_contentPane = null;

	// Root pane of the parent Container
	private JRootPane m_rootPane = null;

	// Parent applet of the application
	private JApplet m_parentApplet = null;

	// Parent frame of the application
	private Frame m_parentFrame = null;

	// Applet of the application (set when running as an applet)
	private JApplet m_applet = null;

	// If the main window is a frame, true.
	private boolean m_bFrame = false;

	// Main panel
	private JPanel m_mainPanel = new JPanel();

	// Helper object for toolbar operation notification
	private VWToolbarActionNotifier m_toolbarActionNotifier = null;

	// Panel of the toolbars
	private JPanel m_toolbarPanel = new JPanel();

	// Animation toolbar
	private JToolBar m_animationToolBar = new JToolBar();

	// Button to start animation
	private AbstractButton m_startBtn = null;

	// Button to pause the animation
	private AbstractButton m_pauseBtn = null;

	// Button to stop the animation
	private AbstractButton m_stopBtn = null;

	// Toolbar for view
	private JToolBar m_viewToolBar = new JToolBar();

	// Button to display the selected map
	private AbstractButton m_viewSelectedMapBtn = null;

	// Button to view the workflow tree
	private AbstractButton m_viewTreeBtn = null;

	// Button to view statistics
	private AbstractButton m_viewStatisticsBtn = null;

	// Toolbar for help
	private JToolBar m_helpToolBar = new JToolBar();

	// Help contents and index button
	private AbstractButton m_contextAndIndexBtn = null;

	// Button "About..." 
	private AbstractButton m_aboutBtn = null;

	// Panel of Map Info.
	private JPanel m_mapInfoPanel = new JPanel();

	// Label displaying the current workflow and map name
	private JLabel m_workflowAndMapUI = new JLabel();

	// Largest width of the workflow and map name label text
	private int m_workflowAndMapUILength = 0;

	// Label of animation time
	private JLabel m_animationTimeUI = new JLabel();

	// Current workflow name
	private String m_currentWorkflow = null;

	// Current map name
	private String m_currentMap = null;

	// MenuBar of the main window
	private JMenuBar m_menuBar = new JMenuBar();

	// Listener for the statistics view menu item
	private ItemListener m_viewStatisticsListener = null;

	// Listener for the workflow tree view menu item
	private ItemListener m_viewTreeInfoListener = null;

	// Standard width of a window
	private static final int
	s_appWidth = 1024;

	// Standard height of a window
	private static final int
	s_appHeight = 768;

	// Flag set once initialization is complete
	private boolean m_bInitialized = false;

	// Lock shared by the initialization thread and init()
	private Object m_sync = null;

	// Default ratios of the horizontal and vertical dividers
	private static final double
		s_defaultHSplitRatio = 0.33D;
	
	private static final double
		s_defaultVSplitRatio = 0.66D;
	
	private int m_vLastLoc = 0;
	private int m_hLastLoc = 0;

	/**
	 * Sets the splash window reference.
     * 
     * @param window splash window
	 */
	void setSplashWindow(VWSplashWindow window) { m_splashWindow = window; }

	/**
	 * Initializes the application.
	 */
	void init(VWSessionInfo sessionInfo) throws Exception {

		String error = null;

		Container contentPane = null;
			JRootPane rootPane = null;

			IVWSIMSimulation simulation = null;

			// Keep the session information.
			m_sessionInfo = sessionInfo;

			// Parent container and applet
			m_mainContainer = sessionInfo.getParentContainer();
			m_parentApplet = sessionInfo.getParentApplet();

			// Determine whether the main container is a frame or an applet
			if (m_mainContainer instanceof JFrame) {

				m_bFrame = true;

			} else {

				m_bFrame = false;

				if (m_mainContainer != null && m_mainContainer instanceof JApplet) {

					m_applet = (JApplet) m_mainContainer;

				}

			}

			// Enabling Double-Buffering
	        RepaintManager repaintManager = RepaintManager.currentManager(m_mainContainer);
	        if (repaintManager != null) {
	            if (!repaintManager.isDoubleBufferingEnabled()) {
	                repaintManager.setDoubleBufferingEnabled(true);
	            }
	        }
	        
			m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_mainContainer);

		VWDefaultSessionProxy.setSession(sessionInfo.getSession());

		try {

			VWSIMSession simSession = null;

				String scenarioDefFile = sessionInfo.getProperty("scenariodef");
				String eventbufferFile = sessionInfo.getProperty("eventbuf");

				// Both file properties must be non-empty to use file mode. Otherwise the
				// simulation is fetched from the session using the "library" and "docId"
				// properties.
				if (scenarioDefFile != null && scenarioDefFile.length() > 0 && eventbufferFile != null && eventbufferFile.length() > 0) {
					m_animationDP = VWSIMAnimationDP.loadFromFiles(scenarioDefFile, eventbufferFile);

					if (m_animationDP == null)
						throw new Exception(VWSIMResource.s_failedToRetrieveAnimationDataProvider);

					if (m_animationController != null)
						m_animationController.setSimulation(m_animationDP);

					// Creates animation data model object 
					m_animatorDataModel = new VWSIMAnimatorDataModel(m_parentFrame, m_animationDP);

				} else {

					// Calls SIMSession constructor.

					simSession = new VWSIMSession();

					if (simSession == null)
						throw new Exception(VWSIMResource.s_failedToRetrieveSimSession);

					// Retrieves the simulation object from the SimSession

					String library = sessionInfo.getProperty("library");
					String docId = sessionInfo.getProperty("docId");

					// With either property missing, simulation stays null and the check below
					// throws.
					if (library != null && docId != null) {

						simulation = simSession.getSimulation(library, docId);

					}

					if (simulation == null || simulation.getAnimationDataProvider() == null)
						throw new Exception(VWSIMResource.s_failedToRetrieveAnimationDataProvider);

					if (m_animationController != null)
						m_animationController.setSimulation(simulation);

					// Creates animation data model object
					m_animatorDataModel = new VWSIMAnimatorDataModel(m_parentFrame, simulation);
				}

		} catch (Exception ex) {

			VWDebug.logException(ex, VWSIMResource.s_failedToInitializeData);

			// Shows the error dialog and rethrows, so no UI is built after a data failure.
			failedInitData(ex);

		}

		try {

			Thread.sleep(100);

		} catch (InterruptedException ie) {
		}

		// Creates the toolbar event notifier 
			m_toolbarActionNotifier = new VWToolbarActionNotifier();

			m_toolbarActionNotifier.addToolbarActionListener(this);

		if (m_mainContainer instanceof JFrame) {

			m_bFrame = true;

			m_contentPane = ((JFrame) m_mainContainer).getContentPane();
				m_rootPane = ((JFrame) m_mainContainer).getRootPane();

		} else {

			m_bFrame = false;

			// From an applet...
			if (m_mainContainer != null && m_mainContainer instanceof JApplet) {
				m_applet = (JApplet) m_mainContainer;

				m_contentPane = m_applet.getContentPane();
 				m_rootPane = m_applet.getRootPane();
			}
		}

		// Sets a main container layout
		m_contentPane.setLayout(new BorderLayout());

		m_contentPane.add(m_mainPanel, BorderLayout.CENTER);

		m_sync = new Object();

		// Data initialization 
		if (m_animatorDataModel != null) {
			m_initRunnable = new Runnable() {
				public void run() {

					boolean bInitialized = false;

					synchronized (m_sync) {

						int state = m_animatorDataModel.getInitState();

						// Loop until the UI is built and data processing has finished (6) or failed (7)
						while (!bInitialized || (state != 6 && state != 7)) {

							state = m_animatorDataModel.getInitState();

							// Once data reading has started, build the application UI.
							if (state > 2 && !bInitialized) {

								bInitialized = true;

								initApplicationPane();

								// Initializes listeners. 
								initListeners();

								// Initialize main MenuBar
								initMenuBar(m_menuBar);

								// Sets main MenuBar 
								m_rootPane.setJMenuBar(m_menuBar);

								// Initialize the toolbar
								initToolBars();

								// Initializes the status bar.
								initStatusBar();

								// Puts the toolbar on the top of the main window.
								m_contentPane.add(BorderLayout.NORTH, m_toolbarPanel);

								// Refresh the main container.
								m_mainContainer.invalidate();
								m_mainContainer.validate();
								m_mainContainer.repaint();
							}
						}

						// Reading completed; initialize the panes with the data.
						if (state == 6) {
							initData();
						}

						// Notify waiting threads.
						m_sync.notifyAll();

					}

				}
			};

			m_initThread = new Thread(m_initRunnable, "VWSIMAnimatorCoreThread");

			m_initThread.start();

		}

		// Wait until the data model is initialized
		int initState = 0;

		// Polls once a second until reading ends. Each check takes m_sync, so it also waits for
		// the init thread to release the lock.
		do {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}

			synchronized (m_sync) {

				if (m_animatorDataModel != null)
					initState = m_animatorDataModel.getInitState();
				else
					initState = 7;
			}

			// Finishes loop if reading data has finished (6) or failed (7).
		} while (initState != 6 && initState != 7);

		// Reading data failed: report it and abort.
		if (initState == 7)
			failedInitData();

		// Reading data has finished successfully.
		if (initState == 6) {

			// A second call after a successful init returns here, before any threads are started
			// again.
			if (m_bInitialized) {

				return;

			} else {

				// Divider defaults are set while the split panes still have their flag unset, so
				// their overrides do not rewrite the view menu items yet.
				synchronized (m_sync) {

					// Sets the default state of the application.
					initApplicationState();

					// Initializes status bar and view menu.
					initToolbarStatus();

					m_bInitialized = true;

					// From here on, every divider move updates the matching View menu check item.
					if (m_rootSplitPane != null)
						m_rootSplitPane.setInitialized(true);
					if (m_viewSplitPane != null)
						m_viewSplitPane.setInitialized(true);
				}
			}

		}

		// Starts the animation thread.
		startAnimationThreads();
	}

	/**
	 * When loading data fails, shows an error message and throws an exception.
	 */
	private void failedInitData(Exception ex) throws Exception {

		// All three overloads end by throwing, so callers never continue after a failed load.
		if (ex != null)
			failedInitData(ex.getLocalizedMessage());
		else
			failedInitData();

	}

	/**
	 * When loading data fails, shows an error message and throws an exception.
	 */
	private void failedInitData() throws Exception {

		failedInitData("");

	}

	/**
	 * When loading data fails, shows an error message and throws an exception.
	 */
	private void failedInitData(String errorString) throws Exception {

		String str = VWSIMResource.s_failedToInitializeData;

			if (errorString != null)
				str = str + "\n" + errorString;

		// A null message is skipped. An empty one still adds a trailing newline.
		VWMessageDialog.showOptionDialog(m_parentFrame, str, getProductName(), VWMessageDialog.ERROR_MESSAGE);

		throw new Exception(str);
	}

	/**
	 * Shows an initialization message in the applet status bar.
	 */
	private void displayInitMessages(String msg, String subMsg) {

		if (m_applet != null) {
			if (msg != null)
				m_applet.showStatus(msg);
			else
				m_applet.showStatus("");
		}
	}

	/**
	 * Shows an initialization message in the applet status bar.
	 */
	private void displayInitMessages(String[] msgs) {

		String msg = null;
		String subMsg = null;

		if (msgs != null) {

			if (msgs.length > 0)
				msg = msgs[0];

			if (msgs.length > 1)
				subMsg = msgs[1];

		}

		displayInitMessages(msg, subMsg);
	}

	/**
	 * Initializes the status bar listener and the view menu.
	 */
	private void initToolbarStatus() {

		// Runs once. A later call would attach the status bar mouse listener and the view menu
		// items a second time.
		if (m_bInitialized)
			return;

			// Status bar clicks reach mouseClicked, where a quadruple click offers to save files.
			m_statusBar.addMouseListener(this);

		initViewMenu();
	}

	/**
	 * Adds the pane visibility items to the view menu.
	 */
	private void initViewMenu() {

		m_viewMenu.addMenuListener(this);

			// Separator of view menu
		m_viewMenu.add(new JSeparator());

			m_viewWorkflowTreeItem.setText(VWSIMResource.s_viewWorkflowTreeMenuItem_withHK);
			m_viewWorkflowTreeItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_viewWorkflowTreeMnemonic));

			m_viewWorkflowTreeItem.addItemListener(this);
			// Both this core and the tree listener receive changes. setSelected(true) below goes
			// through the listener, so the pane state is checked at once.
			m_viewWorkflowTreeItem.addItemListener(m_viewTreeInfoListener);
			m_viewWorkflowTreeItem.setSelected(true);

		m_viewMenu.add(m_viewWorkflowTreeItem);

			m_viewStatisticsItem.setText(VWSIMResource.s_viewStatisticsMenuItem_withHK);
			m_viewStatisticsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_viewStatisticsMnemonic));

			// Listeners are created in initListeners(), which must run before this method or null
			// listeners are added.
			m_viewStatisticsItem.addItemListener(m_viewStatisticsListener);
			m_viewStatisticsItem.setSelected(true);

		m_viewMenu.add(m_viewStatisticsItem);

	}

	/**
	 * Returns whether it is initialized.
	 */
	boolean isInitialized() { return m_bInitialized; }

	/**
	 * Initializes the panes of the application.
	 */
	private void initApplicationPane() {

		// Creates the split panes.
		m_rootSplitPane = new RootSplitPane(this, this);

		m_viewSplitPane = new ViewSplitPane(this, this);

		Dimension dim = m_mainContainer.getSize();

		int width = dim.width * 2 / 3;
			int height = dim.height * 4 / 7;

		// Creates animation pane and map pane.
		m_animatorWorkflowPane = new VWSIMAnimatorWorkflowPane(m_parentFrame, m_animatorDataModel, m_sessionInfo);

			m_animatorWorkflowPane.init(m_toolbarActionNotifier);

		// Creates tree pane.
		m_mapTreePane = new VWSIMAnimatorTreePane(m_parentFrame, m_animatorDataModel);

			m_mapTreePane.addItemListener(this);

			m_mapTreePane.addItemListener(m_animatorWorkflowPane);

		// Creates statistics pane.
		m_statisticsPane = new VWSIMStatisticsPanel(m_parentFrame, m_animationController, m_animatorDataModel);

		// Adds the root split pane to the main panel.
		m_mainPanel.setLayout(new BorderLayout());

		m_mainPanel.add(m_rootSplitPane, BorderLayout.CENTER);

		// It sets the layout of the root pane.
		m_rootSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		m_rootSplitPane.setPreferredSize(new java.awt.Dimension(dim.width, dim.height));
		m_rootSplitPane.setOneTouchExpandable(true);

		m_viewSplitPane.setOneTouchExpandable(true);
		m_viewSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		m_viewSplitPane.setToolTipText(VWResource.s_slideToAdjustView);

		m_viewSplitPane.setLeftComponent(m_mapTreePane);
		m_viewSplitPane.setRightComponent(m_animatorWorkflowPane);

		m_rootSplitPane.setBottomComponent(m_statisticsPane);
		m_rootSplitPane.setTopComponent(m_viewSplitPane);
	}

	/**
	 * Initialize the panes of the application with the map data.
	 */
	private void initData() {

		// Calls initialize of the statistics pane and the map pane once data is processed.
		if (m_animatorDataModel.getInitState() != 6)
			return;

		if (m_statisticsPane != null) {

			m_statisticsPane.initialize();

			if (m_mapTreePane != null) {
				m_statisticsPane.addItemListener(m_mapTreePane);
			}

		}

		if (m_animatorWorkflowPane != null) {

			m_animatorWorkflowPane.initialize();

			if (m_mapTreePane != null) {
				m_animatorWorkflowPane.addItemListener(m_mapTreePane);
			}

		}

		// Shows the workflow and map name of the selected map.
		if (m_animatorDataModel != null) {

			VWSIMAnimatorMap map = m_animatorDataModel.getSelectedMap();

			if (map != null)
				updateCurrentMapNameUI(map);

		}

	}

	/**
	 * Initializes the divider positions of the split panes and the view menu items.
	 */
	private void initApplicationState() {

		// Default divider positions: vertical at 0.66, horizontal at 0.33.
		m_rootSplitPane.setDividerLocation(s_defaultVSplitRatio);
			// Stored as the last location so the one-touch expander can return to the default
			// split.
			m_rootSplitPane.setLastDividerLocation(m_rootSplitPane.getDividerLocation());

		m_viewSplitPane.setDividerLocation(s_defaultHSplitRatio);
			m_viewSplitPane.setLastDividerLocation(m_viewSplitPane.getDividerLocation());

		// Sets view menu.. 
		if (m_viewStatisticsItem != null)
			m_viewStatisticsItem.setSelected(true);
		if (m_viewWorkflowTreeItem != null)
			m_viewWorkflowTreeItem.setSelected(true);

	}

	/**
	 * Returns whether the statistics pane is shown.
	 */
	private boolean isStatisticsPaneShown() {

		if (m_rootSplitPane == null)
			return false;

		// The statistics pane is hidden when the divider is at the bottom
		// (see performViewStatistics).
		int location = m_rootSplitPane.getDividerLocation();

		// Bottom of root splitPane
		int totalSize = m_rootSplitPane.getHeight() - m_rootSplitPane.getDividerSize();

			int diff = totalSize - location;

		// A difference of up to 2 pixels counts as hidden.
		return (diff > 2);

	}

	/**
	 * Updates the view item of the statistics pane.
	 */
	protected void updateStatisticsPaneViewStatus() {

		if (m_rootSplitPane == null)
			return;

		boolean bShown = isStatisticsPaneShown();

		if (m_viewStatisticsItem != null)
			m_viewStatisticsItem.setSelected(bShown);

	}

	/**
	 * Returns whether the animation and map panes are shown.
	 */
	private boolean isViewPaneShown() {

		// Without a root split pane, the view area counts as shown.
		if (m_rootSplitPane == null)
			return true;

		int location = m_rootSplitPane.getDividerLocation();

		// A divider within 2 pixels of the top means the view area is collapsed.
		return (location > 2);

	}

	/**
	 * Returns whether the workflow tree pane is shown.
	 */
	private boolean isWorkflowTreePaneShown() {

		if (m_viewSplitPane == null)
			return false;

		// A collapsed view area also hides the tree pane, whatever its own divider says.
		if (isViewPaneShown() == false)
			return false;

		// The tree pane is hidden when the divider is at the left edge
		// (see performViewWorkflowTree).
		int location = m_viewSplitPane.getDividerLocation();

		return (location > 2);

	}

	/**
	 * Updates the view menu item for the workflow tree pane.
	 */
	protected void updateWorkflowTreePaneViewStatus() {

		boolean bShown = isWorkflowTreePaneShown();

		if (m_viewWorkflowTreeItem != null)
			m_viewWorkflowTreeItem.setSelected(bShown);

	}


	/**
	 * Creates the listeners of the view menu items.
	 */
	private void initListeners() {

		m_viewStatisticsListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				performViewStatistics(e.getStateChange() == ItemEvent.SELECTED);
			}
		};

		m_viewTreeInfoListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				performViewWorkflowTree(e.getStateChange() == ItemEvent.SELECTED);
			}
		};

	}

	/**
	 * Builds the menu bar of the main window.
	 */
	private void initMenuBar(JMenuBar menuBar) {

		if (m_bFrame) {
				m_fileMenu.setText(VWSIMResource.s_fileMenu_withHK);
				m_fileMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_fileMnemonic));

			menuBar.add(m_fileMenu);

				m_exitItem.setText(VWSIMResource.s_exitMenu_withHK);
				m_exitItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_exitMnemonic));

				m_exitItem.addActionListener(this);

			m_fileMenu.add(m_exitItem);
		}

			m_viewMenu.setText(VWSIMResource.s_viewMenu_withHK);
			m_viewMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_viewMnemonic));

		menuBar.add(m_viewMenu);

			m_viewSelectedMapMenuItem.setText(VWSIMResource.s_viewSelectedMapMenuItem_withHK);
			m_viewSelectedMapMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_viewSelectedMapMnemonic));

		m_viewMenu.add(m_viewSelectedMapMenuItem);		

			m_viewSelectedMapMenuItem.addActionListener(this);		

			m_animationMenu.setText(VWSIMResource.s_animationMenu_withHK);
			m_animationMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_animationMnemonic));

		menuBar.add(m_animationMenu);

			m_startMenuItem.setText(VWSIMResource.s_startMenuItem_withHK);
			m_startMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_startMnemonic));

			m_pauseMenuItem.setText(VWSIMResource.s_pauseMenuItem_withHK);
			m_pauseMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_pauseMnemonic));

			m_stopMenuItem.setText(VWSIMResource.s_stopMenuItem_withHK);
			m_stopMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_stopMnemonic));

			m_setPlaybackRateMenuItem.setText(VWSIMResource.s_setPlaybackRateMenuItem_withHK);
			m_setPlaybackRateMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_setPlaybackRateMnemonic));

		m_animationMenu.add(m_startMenuItem);
		m_animationMenu.add(m_pauseMenuItem);
		m_animationMenu.add(m_stopMenuItem);
		m_animationMenu.add(new JSeparator());
		m_animationMenu.add(m_setPlaybackRateMenuItem);

			m_startMenuItem.addActionListener(this);
			m_pauseMenuItem.addActionListener(this);
			m_stopMenuItem.addActionListener(this);
			m_setPlaybackRateMenuItem.addActionListener(this);

			m_animationMenu.addMenuListener(this);

			m_simulationMenu.setText(VWSIMResource.s_simulationMenu_withHK);
			m_simulationMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_simulationMnemonic));

		menuBar.add(m_simulationMenu);

			m_stopSimulationMenuItem.setText(VWSIMResource.s_stopSimulationMenuItem);

			m_stopSimulationMenuItem.addActionListener(this);

		m_simulationMenu.add(m_stopSimulationMenuItem);

			m_simulationMenu.addMenuListener(this);

			m_helpMenu.setText(VWSIMResource.s_helpMenu_withHK);
			m_helpMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_helpMenuMnemonic));

		menuBar.add(m_helpMenu);

			m_contentsIndexItem.setText(VWResource.s_ellipse.toString(VWSIMResource.s_contentsAndIndexMenuItem));

			m_contentsIndexItem.addActionListener(this);

		m_helpMenu.add(m_contentsIndexItem);

		m_helpMenu.add(new JSeparator());

			m_aboutItem.setText(VWResource.s_ellipse.toString(VWSIMResource.s_about_withHK));
			m_aboutItem.setMnemonic(VWStringUtils.stringToMnemonic(VWSIMResource.s_aboutMnemonic));

			m_aboutItem.addActionListener(this);

		m_helpMenu.add(m_aboutItem);

	}


	/**
	 * Creates the buttons of the animation toolbar.
	 */
	private void initPlayToolBar(JToolBar toolbar) {

		toolbar.setFloatable(false);
		toolbar.setBorderPainted(false);

		Insets inset = new Insets(0, 0, 0, 0);

			m_startBtn = addToolBarButton(toolbar, "start", VWSIMResource.s_startButtonTooltip, false, this);
				m_startBtn.setEnabled(true);

			m_pauseBtn = addToolBarButton(toolbar, "pause", VWSIMResource.s_pauseButtonTooltip, false, this);
				m_pauseBtn.setEnabled(false);

			m_stopBtn = addToolBarButton(toolbar, "stop", VWSIMResource.s_stopButtonTooltip, false, this);
				m_stopBtn.setEnabled(false);

	}


	/**
	 * Creates the button of the view toolbar for displaying the selected map.
	 */
	private void initViewToolBar(JToolBar toolbar) {

		toolbar.setFloatable(false);
		toolbar.setBorderPainted(false);

		Insets inset = new Insets(0, 0, 0, 0);

			m_viewSelectedMapBtn = addToolBarButton(toolbar, "map_select", VWSIMResource.s_displaySelectedMap, false, this);

	}

	/**
	 * Creates the button of the help toolbar.
	 */
		private void initHelpToolBar(JToolBar toolbar) {

			// Fixed toolbar without border.
			toolbar.setFloatable(false);
			toolbar.setBorderPainted(false);

			Insets inset = new Insets(0, 0, 0, 0);

				m_contextAndIndexBtn = addToolBarButton(toolbar, "help", VWResource.s_help, false, this);

		}

	/**
	 * Builds the panel showing the workflow and map name and the animation time.
	 */
	private void initMapInfoPanel(JPanel panel) {

		m_workflowAndMapUI.setHorizontalAlignment(SwingConstants.RIGHT);

		if (m_currentWorkflow != null && m_currentMap != null) {

			m_workflowAndMapUI.setText(VWSIMResource.s_workflowAndMap.toString(m_currentWorkflow, m_currentMap));

		} else {

			m_workflowAndMapUI.setText(null);

		}

		m_animationTimeUI.setText(null);

		JPanel mapNamePanel = new JPanel(new BorderLayout());

			mapNamePanel.add(m_workflowAndMapUI, BorderLayout.EAST);

		JPanel timePanel = new JPanel(new BorderLayout());

		timePanel.add(m_animationTimeUI, BorderLayout.EAST);

		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

			// Right margin of 6.
			panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 6));
	
			panel.add(mapNamePanel);

			panel.add(timePanel);

	}

/**
 * Creates the toolbars.
 */
		private void initToolBars() {

			initPlayToolBar(m_animationToolBar);
			initHelpToolBar(m_helpToolBar);
			initViewToolBar(m_viewToolBar);

			initMapInfoPanel(m_mapInfoPanel);

		JPanel panel = new JPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		panel.setAlignmentX(0.0F);

			panel.add(m_animationToolBar);
			VWSIMImageLoader.addToolbarSeparator(m_animationToolBar);

		panel.add(m_viewToolBar);
			VWSIMImageLoader.addToolbarSeparator(m_viewToolBar);

		panel.add(m_helpToolBar);

		m_toolbarPanel.setLayout(new BorderLayout());

		m_toolbarPanel.add(panel, BorderLayout.WEST);
		m_toolbarPanel.add(m_mapInfoPanel, BorderLayout.EAST);

	}

	/**
	 * Creates a toolbar button and adds it to the toolbar.
     * 
     * @param toolbar
     * @param name
     * @param toolTip
     * @param bUseToggleButton
     * @param listener
	 */
	private AbstractButton addToolBarButton(JToolBar toolbar, String name, String toolTip, boolean bUseToggleButton, EventListener listener) {

		AbstractButton button = VWSIMImageLoader.createToolBarButton(name + ".gif", toolTip, bUseToggleButton);

		if (button != null) {

			toolbar.add(button);

			button.setRolloverEnabled(true);

			// Attaches the listener.
			if (listener instanceof java.awt.event.ActionListener)
				button.addActionListener((java.awt.event.ActionListener)listener);
			else if (listener instanceof ItemListener)
				button.addItemListener((ItemListener)listener);

		}

		return button;

	}

	/**
	 * Builds the status bar of the main window.
	 */
	private void initStatusBar() {

		try {

				m_statusBar = new JPanel();

				m_statusBar.setBorder(BorderFactory.createLoweredBevelBorder());

			m_statusBar.setLayout(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0D;
			gbCons.weighty = 0.0D;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;

			gbCons.insets = new Insets(0, 0, 0, 0);

			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.BOTH;

			// Message of a status.
				m_msgLabel = new JLabel();

		m_statusBar.add(m_msgLabel, gbCons);

			// Check box to show/hide step names
			gbCons.gridx++; 
			gbCons.gridy = 0; 
			gbCons.weightx = 0.0D; 
			gbCons.weighty = 0.0D; 
			gbCons.gridheight = 1; 
			gbCons.gridwidth = 1; 

			gbCons.insets = new Insets(0, 0, 0, 0);

			gbCons.anchor = GridBagConstraints.EAST;
			gbCons.fill = GridBagConstraints.BOTH;

				m_stepNamesCheckBox = new JCheckBox(VWSIMImageLoader.createImageIcon("step_hide.gif"));

					m_stepNamesCheckBox.setSelectedIcon(VWSIMImageLoader.createImageIcon("step_show.gif"));
					m_stepNamesCheckBox.setToolTipText(VWSIMResource.s_showHideStepNamesStr);

					m_stepNamesCheckBox.setSelected(true);

					m_stepNamesCheckBox.addItemListener(this);

			m_statusBar.add(m_stepNamesCheckBox, gbCons);

			// Check box to show/hide route names
			gbCons.gridx++; 
			gbCons.gridy = 0; 
			gbCons.weightx = 0.0D; 
			gbCons.weighty = 0.0D; 
			gbCons.gridheight = 1; 
			gbCons.gridwidth = 1; 

			gbCons.insets = new Insets(0, 0, 0, 0);

			gbCons.anchor = GridBagConstraints.EAST;
			gbCons.fill = GridBagConstraints.BOTH;

				m_routeNamesCheckBox = new JCheckBox(VWSIMImageLoader.createImageIcon("route_hide.gif"));

					m_routeNamesCheckBox.setSelectedIcon(VWSIMImageLoader.createImageIcon("route_show.gif"));
					m_routeNamesCheckBox.setToolTipText(VWSIMResource.s_showHideRouteNamesStr);

					m_routeNamesCheckBox.setSelected(true);

					m_routeNamesCheckBox.addItemListener(this);

			m_statusBar.add(m_routeNamesCheckBox, gbCons);

			// Check box to show/hide milestone attributes
			gbCons.gridx++; 
			gbCons.gridy = 0; 
			gbCons.weightx = 0.0D; 
			gbCons.weighty = 0.0D; 
			gbCons.gridheight = 1; 
			gbCons.gridwidth = 1; 

			gbCons.insets = new Insets(0, 0, 0, 0);

			gbCons.anchor = GridBagConstraints.EAST;
			gbCons.fill = GridBagConstraints.BOTH;

				m_milestoneAttrsCheckBox = new JCheckBox(VWSIMImageLoader.createImageIcon("milestone_hide.gif"));

					m_milestoneAttrsCheckBox.setSelectedIcon(VWSIMImageLoader.createImageIcon("milestone_show.gif"));
					m_milestoneAttrsCheckBox.setToolTipText(VWSIMResource.s_showHideMilestoneAttributesStr);

					m_milestoneAttrsCheckBox.setSelected(true);

					m_milestoneAttrsCheckBox.addItemListener(this);

			m_statusBar.add(m_milestoneAttrsCheckBox, gbCons);

			// Check box to show/hide condition attributes
			gbCons.gridx++; 
			gbCons.gridy = 0; 
			gbCons.weightx = 0.0D; 
			gbCons.weighty = 0.0D; 
			gbCons.gridheight = 1; 
			gbCons.gridwidth = 1; 

			gbCons.insets = new Insets(0, 0, 0, 0);

			gbCons.anchor = GridBagConstraints.EAST;
			gbCons.fill = GridBagConstraints.BOTH;

				m_conditionAttrsCheckBox = new JCheckBox(VWSIMImageLoader.createImageIcon("condition_hide.gif"));

					m_conditionAttrsCheckBox.setSelectedIcon(VWSIMImageLoader.createImageIcon("condition_show.gif"));
					m_conditionAttrsCheckBox.setToolTipText(VWSIMResource.s_showHideConditionAttributesStr);

					m_conditionAttrsCheckBox.setSelected(true);

					m_conditionAttrsCheckBox.addItemListener(this);

			m_statusBar.add(m_conditionAttrsCheckBox, gbCons); 

			// Check box to show/hide collector attributes
			gbCons.gridx++; 
			gbCons.gridy = 0; 
			gbCons.weightx = 0.0D; 
			gbCons.weighty = 0.0D; 
			gbCons.gridheight = 1; 
			gbCons.gridwidth = 1; 

			gbCons.insets = new Insets(0, 0, 0, 0);

			gbCons.anchor = GridBagConstraints.EAST;
			gbCons.fill = GridBagConstraints.BOTH;

				m_collectorAttrsCheckBox = new JCheckBox(VWSIMImageLoader.createImageIcon("collector_hide.gif"));

					m_collectorAttrsCheckBox.setSelectedIcon(VWSIMImageLoader.createImageIcon("collector_show.gif"));
					m_collectorAttrsCheckBox.setToolTipText(VWSIMResource.s_showHideCollectorAttributesStr);

					m_collectorAttrsCheckBox.setSelected(true);

					m_collectorAttrsCheckBox.addItemListener(this);

			m_statusBar.add(m_collectorAttrsCheckBox, gbCons); 

			// Check box to show/hide step status colors
			gbCons.gridx++; 
			gbCons.gridy = 0; 
			gbCons.weightx = 0.0D; 
			gbCons.weighty = 0.0D; 
			gbCons.gridheight = 1; 
			gbCons.gridwidth = 1; 

			gbCons.insets = new Insets(0, 0, 0, 0);

			gbCons.anchor = GridBagConstraints.EAST;
			gbCons.fill = GridBagConstraints.BOTH;
	
				m_stepStatusCheckBox = new JCheckBox(VWSIMImageLoader.createImageIcon("status_hide.gif"));

					m_stepStatusCheckBox.setSelectedIcon(VWSIMImageLoader.createImageIcon("status_show.gif"));
					m_stepStatusCheckBox.setToolTipText(VWSIMResource.s_showHideStepStatusStr);

					m_stepStatusCheckBox.setSelected(true);

					m_stepStatusCheckBox.addItemListener(this);

			m_statusBar.add(m_stepStatusCheckBox, gbCons);

			m_contentPane.add(m_statusBar, BorderLayout.SOUTH);

		} catch (Exception ex) {

			VWDebug.logException(ex);

		}

	}


	/**
	 * Event of a mouse click
	 */
	public void mouseClicked(MouseEvent e) {

		// Only a quadruple click on the status bar opens the save dialog, and only under the
		// conditions checked in saveScenarioAndEventBufToFiles.
		if (e.getClickCount() == 4) {
			// launch save scenario file and event buffer file dialog
			saveScenarioAndEventBufToFiles();
		}

	}

	/**
	 * Event of a mouse pressed
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Event of a mouse release
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Event of a mouse entered
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Event of a mouse exited
	 */
	public void mouseExited(MouseEvent e) {
	}


	/**
	 * Window Activated
	 */
	public void windowActivated(WindowEvent e) { }

	/**
	 * Window Closed
	 */
	public void windowClosed(WindowEvent e) { }

	/**
	 * Window Closing
	 */
	public void windowClosing(WindowEvent e) { 

		// Exit Application
		exitApplication();

	}

	/**
	 * Window Deactivated
	 */
	public void windowDeactivated(WindowEvent e) { }

	/**
	 * Window Deiconified
	 */
	public void windowDeiconified(WindowEvent e) { }

	/**
	 * Window Iconified
	 */
	public void windowIconified(WindowEvent e) { }

	/**
	 * Window Opened
	 */
	public void windowOpened(WindowEvent e) { }

	/**
	 * Updates the label showing the workflow name and map name of the given map.
	 */
	private void updateCurrentMapNameUI(VWSIMAnimatorMap map) {

		boolean bCallUpdateUI = false;

			m_currentWorkflow = map.getWorkflowName();
			m_currentMap = map.getMapName();

		String str = VWSIMResource.s_workflowAndMap.toString(m_currentWorkflow, m_currentMap);

		if (str != null) {

			Font font = m_workflowAndMapUI.getFont();

			if (font != null) {

				FontMetrics fm = m_workflowAndMapUI.getFontMetrics(font);

				if (fm != null) {

					int length = fm.stringWidth(str);

					// The label width only grows. The panel is laid out again only when a name is
					// wider than any shown before, so it does not shrink and jitter between maps.
					if (length > m_workflowAndMapUILength) {

						bCallUpdateUI = true;
						m_workflowAndMapUILength = length;

					}

				}

			}

		}

		m_workflowAndMapUI.setText(str);

		if (bCallUpdateUI)
			m_mapInfoPanel.updateUI();

	}

	/**
	 * Handles item state change event 
	 */
	public void itemStateChanged(ItemEvent event) {

		Object obj = event.getItem();

			if (obj == null) {
				return;
			}

		// Map selections act only on SELECTED. The check boxes react to both states, passing the
		// new state on.
		if (event.getStateChange() == ItemEvent.SELECTED && obj instanceof VWSIMAnimatorMap) {

			// A map was selected in the workflow tree pane: show its workflow and map name.
			VWSIMAnimatorMap map = (VWSIMAnimatorMap)obj;

				updateCurrentMapNameUI(map);

		} else if (obj == m_stepNamesCheckBox) {

			performViewStepNames(event.getStateChange() == ItemEvent.SELECTED);

		} else if (obj == m_routeNamesCheckBox) {

			performViewRouteNames(event.getStateChange() == ItemEvent.SELECTED);

		} else if (obj == m_stepStatusCheckBox) {

			performViewStepStatus(event.getStateChange() == ItemEvent.SELECTED);

		} else if (obj == m_milestoneAttrsCheckBox) {

			performViewMilestoneAttrs(event.getStateChange() == ItemEvent.SELECTED);

		} else if (obj == m_conditionAttrsCheckBox) {

			performViewConditionAttrs(event.getStateChange() == ItemEvent.SELECTED);

		} else if (obj == m_collectorAttrsCheckBox) {

			performViewCollectorAttrs(event.getStateChange() == ItemEvent.SELECTED);

		}

	}


	/**
	 * Start animation
	 */
	protected void performPlayAnimation() { 

		// Start (play mode 2)
		if (m_animationController != null) {

			// Play mode 2 is playing, 1 is suspended, 0 is stopped.
			if (m_animationController.getPlayMode() != 2)
				m_animationController.setPlayMode(2);

			// Disable Start
			if (m_startBtn != null)
				m_startBtn.setEnabled(false);

			// Enable Pause
			if (m_pauseBtn != null)
				m_pauseBtn.setEnabled(true);

			// Enable Stop
			if (m_stopBtn != null)
				m_stopBtn.setEnabled(true);

			// The flag makes the timer thread refresh the time label and icon on its next tick,
			// even if the animation is not playing.
			synchronized (m_updateObject) {

				m_bNeedUpdate = true;
				m_progress = PROGRESS_PLAYING;

			} 

		}

	}

	/**
	 * Shows the playback rate dialog and applies the chosen rate.
	 */
	protected void performSetPlaybackRate() {

		// Creates Dialog object
		if (m_animationController != null) {

			VWSIMAnimatorSetPlaybackRateDialog dialog = new VWSIMAnimatorSetPlaybackRateDialog(m_parentFrame, m_animationController.getPlaybackRate());

				if (dialog != null) {

					dialog.setVisible(true);

					// Confirms whether it pushed OK or Cancel. 
					if (!dialog.isCanceled()) {

						// Passes the rate set in the dialog to the animation controller.
						int playbackRate = dialog.getPlaybackRate();

						m_animationController.setPlaybackRate(playbackRate);

					}

					// Dialog is discarded.
					dialog.releaseResources();

					dialog.dispose();
						dialog = null;

				}

		}

	}

	/**
	 * Toggles the animation between playing (2) and suspended (1).
	 */
	protected void performPauseAnimation() { 

		if (m_animationController != null) {

			int playMode = m_animationController.getPlayMode();

				// Toggles between playing and suspended. Any other mode leaves the mode unchanged
				// but still resets the buttons below.
				if (playMode == 2) {

					m_animationController.setPlayMode(1);

				} else if (playMode == 1) {

					m_animationController.setPlayMode(2);

				}

			// Enable Start
			if (m_startBtn != null)
				m_startBtn.setEnabled(true);

			// Disable Pause
			if (m_pauseBtn != null)
				m_pauseBtn.setEnabled(false);

			// Enable Stop
			if (m_stopBtn != null)
				m_stopBtn.setEnabled(true);

			synchronized (m_updateObject) {

				m_bNeedUpdate = true;
				m_progress = PROGRESS_PAUSED;

			}

		}

	}

	/**
	 * Stop animation
	 */
	protected void performStopAnimation() { 

		// Stop (play mode 0)
		if (m_animationController != null) {

			if (m_animationController.getPlayMode() != 0)
				m_animationController.setPlayMode(0);

			// Enable Start
			if (m_startBtn != null)
				m_startBtn.setEnabled(true);

			// Disable Pause
			if (m_pauseBtn != null)
				m_pauseBtn.setEnabled(false);

			// Disable Stop
			if (m_stopBtn != null)
				m_stopBtn.setEnabled(false);

			synchronized (m_updateObject) {

				// A completed animation keeps its completed icon. The stop that follows completion
				// must not turn it into "stopped".
				if (m_progress != PROGRESS_COMPLETED) {

					m_bNeedUpdate = true;
					m_progress = PROGRESS_STOPPED;

				}

			}

		}

	}

	/**
	 * Displays the selected map.
	 */
	protected void performViewSelecedMap() {

		if (m_mapTreePane != null) {
			m_mapTreePane.notifySelectListeners();
		}

	}

	/**
	 * Handles the exit menu item.
	 */
	protected void performExitItemAction() {	

		String save = m_sessionInfo.getProperty("enablesave");

			if (save != null && VWStringUtils.compare(save, "true") == 0) {

				saveScenarioAndEventBufToFiles();

			}

		// Finish the application
		exitApplication();

	}

	/**
	 * Saves the scenario and event buffer to files.
	 */
	private void saveScenarioAndEventBufToFiles() {

		// Saving is offered only when the playback rate is 9999 and the animation is stopped.
		if (m_animationController != null && m_animationController.getPlaybackRate() == 9999 && 
				m_animationController.getPlayMode() == 0) {

			// launch dialog here
			int result = JOptionPane.showConfirmDialog(null, "Save scenario and event buffer to files?", "Save", JOptionPane.YES_NO_CANCEL_OPTION);

			switch (result) {

				case JOptionPane.YES_OPTION:

					// launch save scenario file and event buffer file dialog

					FileDialog fileDialog = new FileDialog(m_parentFrame, "Scenario file", FileDialog.SAVE);

					fileDialog.setVisible(true);

					String eventFile = null;
						String scenarioFile = fileDialog.getFile();
						String dir = fileDialog.getDirectory();

						if (dir != null && scenarioFile != null) {
							scenarioFile = dir + scenarioFile;
						}

					fileDialog = new FileDialog(m_parentFrame, "Event buffer file", FileDialog.SAVE);

					// The second dialog opens in the directory chosen in the first one.
					fileDialog.setDirectory(dir);

					fileDialog.setVisible(true);

					eventFile = fileDialog.getFile();
						dir = fileDialog.getDirectory();

						if (dir != null && eventFile != null) {
							eventFile = dir + eventFile;
						}

					// Writing goes ahead if either file was chosen, so one of the two names may be
					// null.
					if (scenarioFile == null && eventFile == null)
						break;

					if (m_animationController != null)
						m_animationController.writeToFiles(scenarioFile, eventFile);

					break;

				case JOptionPane.CANCEL_OPTION:

					// do nothing

					break;

				case JOptionPane.NO_OPTION:

					break;

			}

		}

	}

	/**
	 * Shows or hides the statistics pane.
	 */
	protected void performViewStatistics(boolean bView) { 

		boolean bChanged = false;

		if (bView) {

			if (!isStatisticsPaneShown()) {

				// Clamped so a location saved under a larger window still fits after a resize.
				if( this.m_vLastLoc > m_rootSplitPane.getMaximumDividerLocation() ) {
					m_vLastLoc = m_rootSplitPane.getMaximumDividerLocation();
				}
				
				m_rootSplitPane.setDividerLocation(m_vLastLoc);

				bChanged = true;

			}

		} else {

			if (isStatisticsPaneShown()) {

				// Remembers the visible position so that showing the pane again restores it.
				this.m_vLastLoc = m_rootSplitPane.getDividerLocation();
				// Hide the statistics pane by moving the divider to the bottom.
				m_rootSplitPane.setDividerLocation(1.0D);

				bChanged = true;

			}

		}

		// This runs only on a real change. Selecting the menu item fires its item listener again,
		// which then finds no change and stops.
		if (bChanged) {

			boolean bShown = isStatisticsPaneShown();

			if (m_viewStatisticsItem != null)
				m_viewStatisticsItem.setSelected(bShown);

		}

	}

	/**
	 * Shows or hides the workflow tree pane.
	 */
	protected void performViewWorkflowTree(boolean bView) { 

		boolean bChanged = false;

		if (bView) {

			if (!isWorkflowTreePaneShown()) {

				// The tree lives inside the view area, so the view area is restored first when it
				// is collapsed.
				if (!isViewPaneShown()) {

					if( this.m_vLastLoc < m_rootSplitPane.getMinimumDividerLocation() ) {
						m_vLastLoc = m_rootSplitPane.getMinimumDividerLocation();
					}
					
					// Restore the view pane.
					m_rootSplitPane.setDividerLocation(m_vLastLoc);

					bChanged = true;

				}

				if (!isWorkflowTreePaneShown()) {

					// Raised to the minimum so a saved location of 0 still makes the tree visible.
					if( this.m_hLastLoc < m_viewSplitPane.getMinimumDividerLocation() ) {
						m_hLastLoc = m_viewSplitPane.getMinimumDividerLocation();
					}
					
					// Restore the workflow tree pane.
					m_viewSplitPane.setDividerLocation(m_hLastLoc);

					bChanged = true;

				}

			}

		} else {

			if (isWorkflowTreePaneShown()) {

				this.m_hLastLoc = m_viewSplitPane.getDividerLocation();
				// Hide the workflow tree pane by moving the divider to the left.
				m_viewSplitPane.setDividerLocation(0.0D);

				bChanged = true;

			}

		}

		if (bChanged) {

			boolean bShown = isWorkflowTreePaneShown();

			if (m_viewWorkflowTreeItem != null)
				m_viewWorkflowTreeItem.setSelected(bShown);

		}

	}


	/**
	 * View or not the Step Names on the UI
	 */
	protected void performViewStepNames(boolean bView) { 

		// Requires the workflow pane to exist. The check boxes are built only after it, in the
		// init thread.
		m_animatorWorkflowPane.getMapAttributes().setStepNameVisible(bView);
	}

	/**
	 * View or not the Route Names on the UI
	 */
	protected void performViewRouteNames(boolean bView) { 

		m_animatorWorkflowPane.getMapAttributes().setRouteNameVisible(bView);
	}

	/**
	 * View or not the Step Status on the UI
	 */
	protected void performViewStepStatus(boolean bView) { 

		m_animatorWorkflowPane.setStepStatusVisible(bView);
	}

	/**
	 * Show/hide main toolbar request; nothing is done.
	 */
	private void performMainToolbarAction(boolean bShow, boolean bNotify) { }


	/**
	 * View or not the Milestone Attributes on the UI
	 */
	private void performViewMilestoneAttrs(boolean bShow) { 

		m_animatorWorkflowPane.getMapAttributes().setMilestoneVisible(bShow);
	}

	/**
	 * View or not the Condition Attributes on the UI
	 */
	private void performViewConditionAttrs(boolean bShow) { 

		m_animatorWorkflowPane.getMapAttributes().setConditionAttrsVisible(bShow);
	}

	/**
	 * View or not the Collector Attributes on the UI
	 */
	private void performViewCollectorAttrs(boolean bShow) { 

		m_animatorWorkflowPane.getMapAttributes().setCollectorAttrsVisible(bShow);
	}

	/**
	 * Show/hide status bar request; nothing is done.
	 */
	private void performStatusBarAction(boolean bShow, boolean bNotify) { }

	/**
	 * Stop simulation
	 */
	protected void performStopSimulation() { 

		if (m_animatorDataModel != null) {
			m_animatorDataModel.stopSimulation();
		}

	}

	/**
	 * Shows the help contents and index.
	 */
	protected void performContentsAndIndex() { 

		VWSIMHelp.displayPage("animator/_start_here_animator.htm");

	}

	/**
	 * Shows the "About..." window.
	 */
	protected void performAboutItemAction() { 

		try {

			ImageIcon icon = VWSIMImageLoader.createImageIcon("animator.gif");

			String productName = getProductName();

			VWAboutHelper aboutBox = new VWAboutHelper(m_parentFrame, productName, icon);

				aboutBox.display();
				aboutBox.removeAll();
				aboutBox = null;

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

	}

	/**
	 * Finish the application.
	 */
	void exitApplication() { 

		// Exiting works only inside a JFrame. Inside an applet this does nothing.
		if (m_mainContainer != null && m_bFrame) {

			JFrame frame = (JFrame)m_mainContainer;

			if (doExit()) {

				// The posted WINDOW_CLOSING event calls windowClosing, which comes back here. By
				// then cleanup() has cleared m_mainContainer, so the second pass does nothing.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

			}

		}

	}

	/**
	 * Confirms stopping an active animation and cleans up; returns false if the user cancels.
	 */
	boolean doExit() { 

		boolean bReturn = true;

		try {

			// Confirm stopping an active (2) or suspended (1) animation

			if (m_animationController != null) {

				int playMode = m_animationController.getPlayMode();

				if (playMode == 2 || playMode == 1) {

					// Suspends playback while the confirmation dialog is open.
					m_animationController.setPlayMode(1);

					int result = JOptionPane.showConfirmDialog(null, VWSIMResource.s_doYouWantToStopAnimation, VWSIMResource.s_animationStillActive, JOptionPane.OK_CANCEL_OPTION);

					switch (result) {
						case JOptionPane.OK_OPTION:
							m_animationController.setPlayMode(0);
							break;

						case JOptionPane.CANCEL_OPTION:
							// On cancel the previous mode, playing or suspended, is restored and
							// the exit is abandoned.
							m_animationController.setPlayMode(playMode);
							bReturn = false;
							break;

					}

				}

			} 

		} catch (Exception ex) {

			VWDebug.logException(ex);

		} finally {

			// Runs even if the dialog threw. Exit proceeds unless the user cancelled.
			if (bReturn) {

				// Finish thread
				m_bExit = true;

				cleanup();

				System.runFinalization();
				System.gc();
				System.runFinalization();

			} 

		}

		return bReturn;

	}

	/**
	 * Root split pane: view area above the statistics pane.
	 */
	static class RootSplitPane extends JSplitPane {

		// Enclosing animator core
		private final VWSIMAnimatorCore owner;

			// Whether initialization has completed
			boolean m_bInitialized = false;

			// Main Core reference
			VWSIMAnimatorCore m_animatorCore = null;

		/**
		 * Constructor
		 */
		RootSplitPane(VWSIMAnimatorCore owner, VWSIMAnimatorCore core) {
			this.owner = owner;

			m_bInitialized = false;

			m_animatorCore = null;

			m_animatorCore = core;

		}

		/**
		 * Sets whether initialization has completed.
		 */
		public void setInitialized(boolean bInitialized) { m_bInitialized = bInitialized; }

		/**
		 * Moves the divider and updates the statistics view item.
		 */
		public void setDividerLocation(int dividerLocation) {

			super.setDividerLocation(dividerLocation);

			// After the initialization is completed, update the status of the "View" menu item.
			if (m_bInitialized) {
				// Keeps the View menu check item in step with drags and one-touch expands. Before
				// initialization the item may not exist yet.
				m_animatorCore.updateStatisticsPaneViewStatus();
			}

		}

		/**
		 * Sets the last divider location and updates the statistics view item.
		 */
		public void setLastDividerLocation(int location) {

			super.setLastDividerLocation(location);

			// After the initialization is completed, update the status of the "View" menu item.
			if (m_bInitialized) {
				m_animatorCore.updateStatisticsPaneViewStatus();
			}

		}

		public void setBounds(int x, int y, int width, int height) { 

		super.setBounds(x, y, width, height);

		}

		/**
		 * Release of resources
		 */
		void releaseResources() { 

			m_animatorCore = null;

		}

	}


	/**
	 * Split pane of the workflow tree and the map view.
	 */
	static class ViewSplitPane extends JSplitPane {

		// Enclosing animator core
		private final VWSIMAnimatorCore owner;

			// Whether initialization has completed
			boolean m_bInitialized = false;

			// Main Core reference
			VWSIMAnimatorCore m_animatorCore = null;

		/**
		 * Constructor
		 */
		ViewSplitPane(VWSIMAnimatorCore owner, VWSIMAnimatorCore core) {
			this.owner = owner;

			m_bInitialized = false;

			m_animatorCore = null;

			m_animatorCore = core;

		}

    /**
     * Sets whether initialization has completed.
     */
    public void setInitialized(boolean bInitialized) { m_bInitialized = bInitialized; }

		/**
		 * Moves the divider and updates the workflow tree view item.
		 */
		public void setDividerLocation(int dividerLocation) {

			super.setDividerLocation(dividerLocation);

			// After the initialization is completed, update the status of the "View" menu item.
			if (m_bInitialized) {
				// Keeps the workflow tree check item in step with divider moves once
				// initialization is complete.
				m_animatorCore.updateWorkflowTreePaneViewStatus();
			}

		}

		/**
		 * Sets the last divider location and updates the workflow tree view item.
		 */
		public void setLastDividerLocation(int location) {

			super.setLastDividerLocation(location);

			// After the initialization is completed, update the status of the "View" menu item.
			if (m_bInitialized) {
				m_animatorCore.updateWorkflowTreePaneViewStatus();
			}

		}

		public void setBounds(int x, int y, int width, int height) { 

		super.setBounds(x, y, width, height);

		}

		/**
		 * Release of resources
		 */
		void releaseResources() { 

			m_animatorCore = null;

		}

	}


	/**
	 * Handles toolbar and status bar actions sent by other components.
	 */
	public void toolbarActionPerformed(VWToolbarActionEvent event) {

       // Ignore events sent by this object.
       if(event.getSource() == this)
       {
          return;
       }
    
       switch(event.getID())
       {    
       // IDs 600 and 601 show or hide the main toolbar, and 604 and 605 the status bar. Both
       // handlers do nothing.
       case 600 :
       {
          this.performMainToolbarAction(true, false);
          break;
       }
    
       case 601 :
       {
          this.performMainToolbarAction(false, false);            
          break; 
       }
       case 604 :
       {
          this.performStatusBarAction(true,false);
          break;
       }
    
       case 605 :
       {
          this.performStatusBarAction(false,false);
          break;
       }
       default: 
       {
          break;
       }
       }

	}

	/**
	 * Logs an exception and shows its message in a dialog.
	 */
	private void logShowException(Exception ex, String title) {

		String msg = ex.getLocalizedMessage();

		// Falls back to the class name so the dialog is never empty.
		if (msg == null || msg.length() == 0) {
			msg = ex.getClass().getName();
		}

		VWDebug.logException(ex, msg);

			VWMessageDialog.showOptionDialog(m_parentFrame, msg, title, VWMessageDialog.ERROR_MESSAGE);

	}

	/**
	 * Returns the parent frame of the main application.
	 */
	public Frame getParentFrame() { 
		return m_parentFrame;
	}

	/**
	 * Obtain Simulation Name
	 */
	String getSimulationName() {

		if (m_animatorDataModel != null) {
			return m_animatorDataModel.getSimulationName();
		}
		return null;

	}

	/**
	 * Stops and releases all threads.
	 */
	private void cleanupThreads() {

		if (m_initThread != null) {

			try {

					// Wait for the thread to finish.
					m_initThread.join(1000);

			} catch (InterruptedException ex) {

				VWDebug.logException(ex);

			} finally {

				m_initThread = null;

			}

		}

		// The controller is shut down before joining the animation thread, so its animate() call
		// can return within the join timeout.
		if (m_animationController != null)
			m_animationController.done();

		if (m_animateThread != null) {

			for (int i = 0; i < m_animateThread.length; i++) {

				if (m_animateThread[i] != null) {

					try {

						// Wait for the thread to finish.
						m_animateThread[i].join(1000);

					} catch (InterruptedException ex) {

						VWDebug.logException(ex);

					} finally {

						m_animateThread[i] = null;
					}

				}

			}

			m_animateThread = null;

		}

		// Likewise the statistics pane is shut down before its update thread is joined.
		if (m_statisticsPane != null)
			m_statisticsPane.done();

		if (m_statPanelUpdateThread != null) {

			try {

				// Wait for the thread to finish.
				m_statPanelUpdateThread.join(1000);

			} catch (InterruptedException ex) {

				VWDebug.logException(ex);

			} finally {

				m_statPanelUpdateThread = null;

			}

		}

		if (m_timeUpdateThread != null) {

			try {

					// Wait for the thread to finish.
					m_timeUpdateThread.join(1000);

			} catch (InterruptedException ex) {

				VWDebug.logException(ex);

			} finally {

					m_timeUpdateThread = null;

			}

		} 

	}

	/**
	 * Releases the resources of the application.
	 */
	private void cleanup() {

			// Threads go first, while the panes and the controller they use are still in place.
			cleanupThreads();

		if (m_toolbarActionNotifier != null) {

				m_toolbarActionNotifier.removeToolbarActionListener(this);
					m_toolbarActionNotifier = null;

		}

			if (m_viewSplitPane != null) {

					m_viewSplitPane.setToolTipText(null);

				m_viewSplitPane.setLeftComponent(null);
				m_viewSplitPane.setRightComponent(null);

					m_viewSplitPane.releaseResources();

			}

			if (m_rootSplitPane != null) {

				m_rootSplitPane.setBottomComponent(null);
				m_rootSplitPane.setTopComponent(null);

					m_rootSplitPane.releaseResources();

			}

			if (m_mapTreePane != null) {

					m_mapTreePane.removeItemListener(this);
					m_mapTreePane.removeItemListener(m_animatorWorkflowPane);

			}

			if (m_statisticsPane != null) {

					m_statisticsPane.removeItemListener(m_mapTreePane);

					// Here the controller must still be non-null; it is released only further
					// below.
					m_animationController.removeAnimationUpdateListener(m_statisticsPane);

			}

			if (m_mapTreePane != null)
				m_mapTreePane.releaseResources();

			if (m_statisticsPane != null)
				m_statisticsPane.releaseResources();

			if (m_animatorWorkflowPane != null)
				m_animatorWorkflowPane.releaseResources();

		m_mapTreePane = null;
		m_statisticsPane = null;
		m_animatorWorkflowPane = null;

			m_viewSplitPane = null;
		m_rootSplitPane = null;

			if (m_animationController != null) {
				m_animationController.releaseResources();
			}

		m_animationController = null;

			if (m_animatorDataModel != null) {
				m_animatorDataModel.releaseResources();
			}

		m_animatorDataModel = null;

		m_productName = null;

		m_theCore = null;

			m_animationDP = null;

			m_sessionInfo = null;

			m_initRunnable = null;

			m_animateRunnable = null;
			m_statPanelUpdateRunnable = null;

			m_timeUpdateRunnable = null;
			// Cleared last among the runnables. A timer tick still running after the one-second
			// join would reach a null lock.
			m_updateObject = null;

			m_animationEndTIme = null;

			if (m_menuBar != null) {

					m_menuBar.removeAll();

					m_menuBar = null;

			}

			if (m_fileMenu != null) {

					m_fileMenu.removeAll();

					m_fileMenu = null;

			}

			if (m_exitItem != null) {

				m_exitItem.removeActionListener(this);

				m_exitItem = null;

			}

			if (m_animationMenu != null) {

					m_animationMenu.removeAll();

					m_animationMenu.removeMenuListener(this);

				m_animationMenu = null;

			}

			if (m_startMenuItem != null) {

				m_startMenuItem.removeActionListener(this);

				m_startMenuItem = null;

			}

			if (m_stopMenuItem != null) {

				m_stopMenuItem.removeActionListener(this);

				m_stopMenuItem = null;

			}

			if (m_pauseMenuItem != null) {

				m_pauseMenuItem.removeActionListener(this);

				m_pauseMenuItem = null;

			}

			if (m_setPlaybackRateMenuItem != null) {

				m_setPlaybackRateMenuItem.removeActionListener(this);

				m_setPlaybackRateMenuItem = null;

			}

			if (m_viewMenu != null) {

					m_viewMenu.removeAll();

					m_viewMenu.removeMenuListener(this);

				m_viewMenu = null;

			}

			if (m_viewSelectedMapMenuItem != null) {

				m_viewSelectedMapMenuItem.removeActionListener(this);

				m_viewSelectedMapMenuItem = null;

			}

			if (m_viewStatisticsItem != null) {

				m_viewStatisticsItem.removeItemListener(m_viewStatisticsListener);

				m_viewStatisticsItem = null;

			}

		m_viewStatisticsListener = null;

			if (m_viewWorkflowTreeItem != null) {

				m_viewWorkflowTreeItem.removeItemListener(m_viewTreeInfoListener);

					m_viewWorkflowTreeItem = null;

			}

		m_viewTreeInfoListener = null;

			if (m_simulationMenu != null) {

					m_simulationMenu.removeMenuListener(this);

					m_simulationMenu.removeAll();

					m_simulationMenu = null;

			}

			if (m_stopSimulationMenuItem != null) {

				m_stopSimulationMenuItem.removeActionListener(this);

				m_stopSimulationMenuItem = null;

			}

			if (m_helpMenu != null) {

					m_helpMenu.removeAll();

					m_helpMenu = null;

			}

			if (m_contentsIndexItem != null) {

				m_contentsIndexItem.removeActionListener(this);

					m_contentsIndexItem = null;

			}

			if (m_aboutItem != null) {

				m_aboutItem.removeActionListener(this);

					m_aboutItem = null;

			}

			if (m_statusBar != null) {
				m_statusBar.removeMouseListener(this);

					m_statusBar = null;

			}

		m_msgLabel = null;

			if (m_stepNamesCheckBox != null) {

				m_stepNamesCheckBox.removeItemListener(this);
					m_stepNamesCheckBox = null;

			}

			if (m_routeNamesCheckBox != null) {

				m_routeNamesCheckBox.removeItemListener(this);
					m_routeNamesCheckBox = null;

			}

			if (m_milestoneAttrsCheckBox != null) {

				m_milestoneAttrsCheckBox.removeItemListener(this);
					m_milestoneAttrsCheckBox = null;

			}

			if (m_conditionAttrsCheckBox != null) {

				m_conditionAttrsCheckBox.removeItemListener(this);
					m_conditionAttrsCheckBox = null;

			}

			if (m_collectorAttrsCheckBox != null) {

				m_collectorAttrsCheckBox.removeItemListener(this);
					m_collectorAttrsCheckBox = null;

			}

			if (m_stepStatusCheckBox != null) {

					m_stepStatusCheckBox.removeItemListener(this);

					m_stepStatusCheckBox = null;

			}

			m_mainContainer = null;

			if (m_contentPane != null) {

					m_contentPane.removeAll();

				m_contentPane.setLayout(null);

					m_contentPane = null;

			}

			if (m_rootPane != null) {

					m_rootPane.removeAll();

					m_rootPane = null;

			}

		m_parentApplet = null;
		m_parentFrame = null;
		m_applet = null;

			if (m_mainPanel != null) {

				m_mainPanel.removeAll();

					m_mainPanel.setLayout(null);
						m_mainPanel = null;

			}

			if (m_toolbarPanel != null) {

				m_toolbarPanel.removeAll();

					m_toolbarPanel.setLayout(null);
						m_toolbarPanel = null;

			}

			if (m_animationToolBar != null) {

					m_animationToolBar.removeAll();

					m_animationToolBar = null;

			}

			if (m_startBtn != null) {

				m_startBtn.removeActionListener(this);

					m_startBtn.setToolTipText(null);

					m_startBtn = null;

			}

			if (m_pauseBtn != null) {

				m_pauseBtn.removeActionListener(this);

					m_pauseBtn.setToolTipText(null);

					m_pauseBtn = null;

			}

			if (m_stopBtn != null) {

				m_stopBtn.removeActionListener(this);

					m_stopBtn.setToolTipText(null);

					m_stopBtn = null;

			}

			if (m_viewToolBar != null) {

					m_viewToolBar.removeAll();

					m_viewToolBar = null;

			}

			if (m_viewSelectedMapBtn != null) {

				m_viewSelectedMapBtn.removeActionListener(this);

					m_viewSelectedMapBtn.setToolTipText(null);

					m_viewSelectedMapBtn = null;

			}

			if (m_viewTreeBtn != null) {

				m_viewTreeBtn.removeActionListener(this);

					m_viewTreeBtn.setToolTipText(null);

					m_viewTreeBtn = null;

			}

			if (m_viewStatisticsBtn != null) {

				m_viewStatisticsBtn.removeActionListener(this);

					m_viewStatisticsBtn.setToolTipText(null);

					m_viewStatisticsBtn = null;

			}

			if (m_helpToolBar != null) {

					m_helpToolBar.removeAll();

					m_helpToolBar = null;

			}

			if (m_contextAndIndexBtn != null) {

				m_contextAndIndexBtn.removeActionListener(this);

					m_contextAndIndexBtn.setToolTipText(null);

					m_contextAndIndexBtn = null;

			}

			if (m_aboutBtn!= null) {

				m_aboutBtn.removeActionListener(this);

					m_aboutBtn.setToolTipText(null);

					m_aboutBtn = null;

			}

			if (m_mapInfoPanel != null) {

					m_mapInfoPanel.removeAll();

					m_mapInfoPanel.setLayout(null);

					m_mapInfoPanel = null;

			}

			if (m_workflowAndMapUI != null) {

					m_workflowAndMapUI.setText(null);

					m_workflowAndMapUI = null;

			}

			if (m_animationTimeUI != null) {

					m_animationTimeUI.setText(null);

					m_animationTimeUI = null;

			}

		m_currentWorkflow = null;
		m_currentMap = null;

		m_sync = null;

	}

	/**
	 * Dispatches menu item and toolbar button actions.
	 */
	public void actionPerformed(ActionEvent e) { 

		Object source = e.getSource();

		if (source == m_contextAndIndexBtn || source == m_contentsIndexItem) {

			// Help contents and index
			performContentsAndIndex();

		} else if (source == m_aboutItem) {

			// About box
			performAboutItemAction();

		} else if (source == m_exitItem) {

			// Finish the program
			performExitItemAction();

		} else if (source == m_startBtn || source == m_startMenuItem) {

			// Start animation
			performPlayAnimation();

		} else if (source == m_pauseBtn || source == m_pauseMenuItem) {

			// Pause animation
			performPauseAnimation();

		} else if (source == m_stopBtn || source == m_stopMenuItem) {

			// Stop animation
			performStopAnimation();

		} else if (source == m_viewSelectedMapBtn || source == m_viewSelectedMapMenuItem) {

			// Displays the selected map
			performViewSelecedMap();

		} else if (source == m_stopSimulationMenuItem) {

			performStopSimulation();

		} else if (source == m_setPlaybackRateMenuItem) {

			performSetPlaybackRate();

		} 

	}

	/**
	 * Creates the animation, statistics update and time update threads.
	 */
    void createAnimationThread() {	

        // Creates the threads only once. They are started later by startAnimationThreads() at the
        // end of init().
        if (m_animateThread != null)
			return;
      	if (m_animationController == null)
			m_animationController = new VWSIMAnimationController();

        // The timer thread registers m_theCore, not the anonymous Runnable, as the update
        // listener.
        if (m_theCore == null)
			m_theCore = this;

        m_animateThread = new Thread[1];

        m_animateRunnable = new Runnable() { 
				public void run() { 

					// Wait until data is processed (6) and the panes exist.
					while (m_animatorDataModel == null || m_animatorDataModel.getInitState() != 6 ||
						m_animatorWorkflowPane == null || m_statisticsPane == null) { 

							if (m_animatorDataModel != null) {

								if (m_animatorDataModel.getInitState() == 7) { 
								} 

							} 

							try {

								Thread.sleep(100);

							} catch (InterruptedException ie) {}

					}

					if (m_animationController != null) {

						// Any of the three threads may get here first. Each one initializes the
						// controller only if none has done so yet.
						if (!m_animationController.isInitialized()) {

							m_animationController.initialize(m_animatorDataModel, m_animatorWorkflowPane);

						}

						// Runs the playback loop on this thread until the controller is shut down.
						m_animationController.animate();

					} 

				} 
        };

        for (int i = 0; i < 1; i++) {

			m_animateThread[i] = new Thread(m_animateRunnable, "VWSIMAnimationControllerThread"+i);

        } 

        m_statPanelUpdateRunnable = new Runnable() { 
				public void run() { 

					// Wait until data is processed (6) and the panes exist.
					while (m_animatorDataModel == null || m_animatorDataModel.getInitState() != 6 ||
													m_animatorWorkflowPane == null || m_statisticsPane == null) 
					{ 
						if (m_animatorDataModel != null) 
						{
							if (m_animatorDataModel.getInitState() == 7) { 
							} 

						} 

						try 
						{
							Thread.sleep(100);
						} 
						catch (InterruptedException ie) {}
					}

				  	if (m_animationController != null) {

						if (!m_animationController.isInitialized()) {

							m_animationController.initialize(m_animatorDataModel, m_animatorWorkflowPane);

						}

						// The statistics pane receives animation updates from here on; cleanup()
						// removes it again.
						m_animationController.addAnimationUpdateListener(m_statisticsPane); 

					} 

					m_statisticsPane.updateInfo();

				} 
        };

		m_statPanelUpdateThread = new Thread( m_statPanelUpdateRunnable, "VWSIMStatPanelInfoUpdateThread");


        m_timeUpdateRunnable = new Runnable() { 
				public void run() { 

					// Wait until data is processed (6) and the panes exist.
					while (m_animatorDataModel == null || m_animatorDataModel.getInitState() != 6 ||
						m_animatorWorkflowPane == null || m_statisticsPane == null) 
					{ 

						if (m_animatorDataModel != null) {

							if (m_animatorDataModel.getInitState() == 7) { 
							} 

						} 

						try {

							Thread.sleep(200);

						} catch (InterruptedException ie) {}

					} 

					if (m_animationController != null) {

						if (!m_animationController.isInitialized()) {

							m_animationController.initialize(m_animatorDataModel, m_animatorWorkflowPane);

						}

						// From here animationUpdate() is called on controller events, while the
						// loop below refreshes the time label once a second.
						m_animationController.addAnimationUpdateListener(m_theCore);

					}

					// Refresh the animation time every second until exit.
					while (true) {

						// Exit is checked once per second, so shutdown can take up to one second.
						// That matches the one-second join in cleanupThreads.
						if (m_bExit)
							break;

						try {

							updateAnimationTime();

							Thread.sleep(1000);

						} catch (InterruptedException ie) {}

					}

					m_animationController.removeAnimationUpdateListener(m_theCore);

				} 
        };

		m_timeUpdateThread = new Thread(m_timeUpdateRunnable, "VWSIMAnimatorCoreTimerThread");

	}

	/**
	 * Starts the animation threads once.
	 */
	private void startAnimationThreads() {

		// The flag stops a second start; Thread.start() throws if called twice.
		if (m_bAnimateThreadsStarted)
			return;

			m_bAnimateThreadsStarted = true;

			for (int i = 0; i < 1; i++) {

				if (m_animateThread[i] != null)
					m_animateThread[i].start();

			}

		if (m_statPanelUpdateThread != null)
			m_statPanelUpdateThread.start();

		if (m_timeUpdateThread != null)
			m_timeUpdateThread.start();

	}

	/**
	 * Updates menu item states when a menu is selected.
	 */
	public void menuSelected(MenuEvent e) { 

		Object source = e.getSource();

		if (source == m_viewMenu) {

			boolean bTreePaneShown = true;

			if (m_viewWorkflowTreeItem != null) {

				// Check the tree item if the workflow tree pane is shown.
				bTreePaneShown = isWorkflowTreePaneShown();

				if (bTreePaneShown)
					m_viewWorkflowTreeItem.setSelected(true);
				else
					m_viewWorkflowTreeItem.setSelected(false);

			} 

			if (m_viewStatisticsItem != null) {

				// Check the statistics item if the statistics pane is shown.
				if (isStatisticsPaneShown())
					m_viewStatisticsItem.setSelected(true);
				else
					m_viewStatisticsItem.setSelected(false);

			} 

			// "View selected map" is enabled when the tree pane is shown and a map node is selected.
			m_viewSelectedMapMenuItem.setEnabled(bTreePaneShown && m_mapTreePane.isMapNodeSelected() == true);

		} else if (source == m_animationMenu) {

			// Enable animation menu items according to the play mode (0: none, 2: playing)
			if (m_animationController != null) {

				int playMode = m_animationController.getPlayMode();

				// Start is off while playing. Pause is on only while playing. Stop is on unless
				// already stopped. The rate can change only when not playing.
				if (m_startMenuItem != null)
					m_startMenuItem.setEnabled(playMode != 2);

				if (m_pauseMenuItem != null)
					m_pauseMenuItem.setEnabled(playMode == 2);

				if (m_stopMenuItem != null)
					m_stopMenuItem.setEnabled(playMode != 0);

				if (m_setPlaybackRateMenuItem != null)
					m_setPlaybackRateMenuItem.setEnabled(playMode != 2);

			}

		} else if (source == m_simulationMenu) {

			// Enable the stop simulation item if the simulation can be stopped
			if (m_stopSimulationMenuItem != null) {

				boolean bEnable = false;

				if (m_animatorDataModel != null) {
					bEnable = m_animatorDataModel.canStopSimulation();
				}

				m_stopSimulationMenuItem.setEnabled(bEnable);

			}

		}

	}

	/**
	 * Menu was canceled
	 */
	public void menuCanceled(MenuEvent e) { }

	/**
	 * menu was deselected
	 */
	public void menuDeselected(MenuEvent e) { }

	/**
	 * Handles animation update events.
	 */
	public void animationUpdate(VWSIMAnimationUpdateEvent e) { 

		// Events are handled only while playing, so the stop and pause calls below run once per
		// run.
		if (m_animationController != null && m_animationController.getPlayMode() == 2) {

			if (e == null || e.getSIMEvent() == null || e.isTimeout() || e.isError()) {

				// If e itself is null, this call throws before either branch runs.
				if (e.isError()) {

					// On error, stop the animation.
					performStopAnimation();

					JOptionPane.showMessageDialog(m_parentFrame, VWSIMResource.s_errorAndAnimationStopped, getProductName(), JOptionPane.INFORMATION_MESSAGE, null);

				} else {

					// No more events: pause the animation.
					performPauseAnimation();

					JOptionPane.showMessageDialog(m_parentFrame, VWSIMResource.s_noMoreEventsAnimationPaused, getProductName(), JOptionPane.INFORMATION_MESSAGE, null);

				}

				return;

			}

			boolean bFinished = false;

				synchronized (m_updateObject) {
					
					// The flag is raised under the lock the timer thread reads it with, so no
					// update is lost between its check and its reset.
					m_bNeedUpdate = true;

					if (e != null) {

						bFinished = e.isFinished();

						if (bFinished)
							m_bUpdateEndTime = true;

					}
				}

			// The controller must agree that the run is finished, and the completed state is set
			// once, so the message appears once.
			if (bFinished && 
				m_animationController != null && 
				m_animationController.isFinished() &&
				m_progress != PROGRESS_COMPLETED) {

					// Set before performStopAnimation so that the stop keeps the completed icon.
					m_progress = PROGRESS_COMPLETED;

					// Since the playing has been finished, it calls the performStopAnimation().
					performStopAnimation();

					// Show the time of the last event.
					setFinalAnimationTime();

					JOptionPane.showMessageDialog(m_parentFrame, VWSIMResource.s_animationPlaybackCompleted, getProductName(), JOptionPane.INFORMATION_MESSAGE, null);

			} 

		}

	}

	/**
	 * Obtain Product Name
	 */
	private String getProductName() {

			// Computed once. The lookup result replaces the default resource title, and if it
			// throws the default stays.
			if (m_productName == null) {

				// Default value
				m_productName = VWSIMResource.s_animatorTitle;

				try {

					// Product Title
					m_productName = m_productName = VWIDMBaseFactory.instance().getVWString(13).toString();

				} catch (Exception ex) {}

			}

		return m_productName;

	}

	/**
	 * Update Animation Time Display UI
	 */
	private void updateAnimationTimeUI(Date animationTime) {

		boolean bCallUpdateUI = false;

			String timeString = null;

		if (animationTime != null) {

			if (s_dateFormat != null) {

				timeString = s_dateFormat.format(animationTime);

			} else {
 
				timeString = animationTime.toString();

			}

		}

		ImageIcon icon = null;

		// The time text changes only while playing or completed. Paused and stopped keep the last
		// shown time and change only the icon.
		switch (m_progress) {

			case PROGRESS_NONE:

				break;

			case PROGRESS_STOPPED:

				// Animation stopped icon
				icon = s_stoppedIcon;

				break;

			case PROGRESS_PAUSED:

				// Animation paused icon
				icon = s_pausedIcon;

			break;

			case PROGRESS_PLAYING:

				m_animationTimeUI.setText(timeString);

				// Animation playing icon
				icon = s_playingIcon;

				break;

			case PROGRESS_COMPLETED:

				m_animationTimeUI.setText(timeString);

				icon = s_completedIcon;

				break;

			default:
				break;

		}

		// PROGRESS_NONE and unknown values clear the icon.
		m_animationTimeUI.setIcon(icon);

		m_mapInfoPanel.updateUI();

	}

	/**
	 * Set the current animation time to the final time.
	 */
	private void setFinalAnimationTime() {

		if (m_animationController != null && m_animationController.getPlayMode() == 0) {

			Date time = m_animationController.getLastEventTime();

			if (time != null) {

				updateAnimationTimeUI(time);

			}

		}

	}

	/**
	 * Update Animation Time Display UI
	 */
	private void updateAnimationTime() {

		boolean bUpdate = false;
		Date animationTime = null;

		synchronized (m_updateObject) {

			// The pending flag is read and reset together under the lock, so each request causes
			// one refresh.
			bUpdate = false;

			// Consume the pending update flag.
			if (m_bNeedUpdate) {

				m_bNeedUpdate = false;

				bUpdate = true;

			}

		}

			// Also update when the end time is pending or while playing.
			if (m_animationController != null) {

				// A pending end-time refresh wins once. While playing, every tick refreshes.
				if (m_bUpdateEndTime) {

					m_bUpdateEndTime = false;

					bUpdate = true;

				} else if (m_animationController.getPlayMode() == 2) {

					bUpdate = true;

				}

			}

			if (bUpdate) {

				// bUpdate can be true only when the controller was non-null above.
				animationTime = m_animationController.getAnimationTime();

					updateAnimationTimeUI(animationTime);

			}

	}

}

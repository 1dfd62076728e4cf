package filenet.vw.apps.admin;

import filenet.vw.api.VWSession;
import filenet.vw.apps.admin.images.VWImageLoader;
import filenet.vw.apps.admin.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.result.IVWAdminMenuUpdateEventListener;
import filenet.vw.toolkit.admin.result.VWAdminMenuUpdateEvent;
import filenet.vw.toolkit.admin.result.VWAdminResultPane;
import filenet.vw.toolkit.admin.search.VWAdminSearchPane;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Builds the administration window: a search pane above a results pane in one split pane, plus the
 * menu bar. All menu item events come back to this object. The results pane sends the menu enable
 * states to enableDisableMenuOptions.
 */
public class VWAdminCore implements IVWAdminMenuUpdateEventListener, ActionListener {
	
	private static final double s_dividerLocation = 0.7d;
	private static final String s_adminSearchPaneClassName = "filenet.vw.toolkit.admin.search.VWAdminSearchPane";
	private static final String s_adminResultPaneClassName = "filenet.vw.toolkit.admin.result.VWAdminResultPane";
	
	// *****************************************************************************	
	// INSTANCE MEMBER VARIABLES
	// *****************************************************************************
	private VWSplitPane m_rootSplitPane = null;
	private Frame m_parentFrame = null;
	private Container m_mainContainer = null;
	private VWSession m_vwSession = null;		
	@SuppressWarnings("unused")
	private boolean m_bAlreadyCleanedUp = false;
	private int m_iDividerLocation = 0;
	private JApplet m_parentApplet = null;
	private Container m_contentPane = null;
	private JRootPane m_rootPane = null;
	private VWAdminSearchPane m_searchPane = null;
	private VWAdminResultPane m_resultsPane = null;
	private JMenuBar m_menuBar = new JMenuBar();
	private JMenu m_fileMenu = new JMenu();
	private JMenuItem m_lockItem = new JMenuItem();
	private JMenuItem m_unlockItem = new JMenuItem();
	private JMenuItem m_unlockAllItem = new JMenuItem();
	private JMenuItem m_saveItem = new JMenuItem();
	private JMenuItem m_saveAllItem = new JMenuItem();
	private JMenuItem m_discardItem = new JMenuItem();
	private JMenuItem m_discardAllItem = new JMenuItem();
	private JMenuItem m_openTrackerItem = new JMenuItem();
	private JMenuItem m_openStepProcessorItem = new JMenuItem();
	private JMenuItem m_pageSetupItem = new JMenuItem();
	private JMenuItem m_printItem = new JMenuItem();
	private JMenuItem m_exportItem = new JMenuItem();
	private JMenuItem m_saveSearchItem = new JMenuItem();
	private JMenuItem m_exitItem = new JMenuItem();
	private JMenu m_editMenu = new JMenu();
	private JMenuItem m_cutItem = new JMenuItem();
	private JMenuItem m_copyItem = new JMenuItem();
	private JMenuItem m_pasteItem = new JMenuItem();
	private JMenuItem m_fieldValuesItem = new JMenuItem();
	private JMenuItem m_findNowItem = new JMenuItem();
	private JMenuItem m_newSearchItem = new JMenuItem();
	private JMenu m_viewMenu = new JMenu();
	private JCheckBoxMenuItem m_searchPaneItem = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem m_resultsPaneItem = new JCheckBoxMenuItem();
	private JMenuItem m_nextSetItem = new JMenuItem();
	private JMenuItem m_showHideColumnsItem = new JMenuItem();
	private JMenuItem m_eventLogItem = new JMenuItem();
	private JMenuItem m_optionsItem = new JMenuItem();
	private JMenuItem m_refreshItem = new JMenuItem();
	private JMenuItem m_infoStackItem = new JMenuItem();
	private JMenu m_tasksMenu = new JMenu();
	private JMenuItem m_manageAttachmentsItem = new JMenuItem();
	private JMenuItem m_manageWFGroupsItem = new JMenuItem();
	private JMenuItem m_manageTrackersItem = new JMenuItem();
	private JMenuItem m_assignReassignWorkItem = new JMenuItem();
	private JMenuItem m_returnWorkItem = new JMenuItem();
	private JMenuItem m_completeWorkItem = new JMenuItem();	
	private JMenuItem m_deleteWorkItem = new JMenuItem();
	private JMenuItem m_terminateWorkItem = new JMenuItem();
	private JMenuItem m_recoveryItem = new JMenuItem();
	private JMenuItem m_outOfOfficeItem = new JMenuItem();
	private JMenu m_helpMenu = new JMenu();
	private JMenuItem m_aboutItem = new JMenuItem();
	private JMenuItem m_contentsItem = new JMenuItem();

	/**
	 * This wires the admin UI into the container given by sessionInfo. The order matters. The menu
	 * items must be set up before the menus that hold them, and the panes must exist before the
	 * split pane is added to the content pane. Any exception is logged and leaves the UI partly
	 * built.
	 */
	public void init(VWSessionInfo sessionInfo) {

		try {
			// Get the VWSessionInfo given to us and initialize the local variable with the values from
			// the VWSessionInfo.
			
			m_mainContainer = sessionInfo.getParentContainer();
			m_parentApplet = sessionInfo.getParentApplet();
			m_vwSession = sessionInfo.getSession();
			// The session is also registered with VWDefaultSessionProxy, so that code which
			// reaches the session through the proxy sees this one.
			VWDefaultSessionProxy.setSession(m_vwSession);
			
			// Only JApplet and JFrame containers give a root pane and content pane. Any other
			// container leaves both null, and the next use fails and is caught below.
			if (m_mainContainer instanceof JApplet) {
				m_rootPane = ((JApplet)m_mainContainer).getRootPane();
				m_contentPane = ((JApplet)m_mainContainer).getContentPane();
			} else if (m_mainContainer instanceof JFrame) {
				m_rootPane = ((JFrame)m_mainContainer).getRootPane();
				m_contentPane = ((JFrame)m_mainContainer).getContentPane();
			}
			
			m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_mainContainer);
			
			// Ensure that double buffering is turned on...
			
			RepaintManager repaintManager = RepaintManager.currentManager(m_mainContainer);
			if (!repaintManager.isDoubleBufferingEnabled())
				repaintManager.setDoubleBufferingEnabled(true);
			
			m_contentPane.setLayout(new BorderLayout());
			
			initAllMenuItems();
			initMenuBar();
			
			// Set the menu bar
			m_rootPane.setJMenuBar(m_menuBar);
			
			initApplicationPane();			
			m_contentPane.add(m_rootSplitPane, BorderLayout.CENTER);

			// The dismiss delay is 100000 ms, about 100 seconds. The setting is made on the shared
			// manager, so it affects every tooltip in the JVM, not only this window.
			ToolTipManager.sharedInstance().setDismissDelay(100000);
			
			// The UI is laid out again after the menu bar and split pane were added while the
			// container may already have been showing.
			if (m_mainContainer != null) {
				m_mainContainer.invalidate();
				m_mainContainer.validate();
				m_mainContainer.repaint();
			}
		} catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * This runs the exit sequence without closing the window, since the hosting container is
	 * already going away.
	 */
	public void destroy() {
		performExitItemAction(false);
	}

	public boolean exitApp()
	{
		boolean bExitingApp = true;
		
		// When the results pane was never created, exiting is always allowed and the search pane
		// session is not cleared.
		if (m_resultsPane != null) 
		{
			// A true return means the results pane cancelled the session change, for example to
			// keep unsaved work. In that case the application does not exit and the search pane
			// keeps its session.
			boolean bCanceled = m_resultsPane.setSession(null, true);
			if (bCanceled)
				bExitingApp = false;
			else
			{
				if (m_searchPane != null) {
					m_searchPane.setSession(null);
					m_searchPane = null;
				}
			}
		}
		
		return bExitingApp;
	}

	/**
	 * Menu items are dispatched by source identity. Most actions go to the results pane, and Find
	 * Now and New Search go to the search pane. Both panes must be non-null when their items fire.
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		
		if (object == m_exitItem)
			performExitItemAction(true);
		else if (object == m_lockItem)
			m_resultsPane.performLockAction();
		else if (object == m_saveItem)
			m_resultsPane.performSaveAction(false);
		else if (object == m_saveAllItem)
			m_resultsPane.performSaveAction(true);
		else if (object == m_discardItem)
			m_resultsPane.performCancelAction(false);
		else if (object == m_discardAllItem)
			m_resultsPane.performCancelAction(true);
		else if (object == m_unlockItem)
			m_resultsPane.performUnlockAction(false);
		else if (object == m_unlockAllItem)
			m_resultsPane.performUnlockAction(true);
		else if (object == m_fieldValuesItem)
			m_resultsPane.performEditFieldsAction();
		else if (object == m_findNowItem)
			m_searchPane.performFindNow();
		else if (object == m_newSearchItem)
			m_searchPane.performNewSearch();
		else if (object == m_searchPaneItem)
			performViewSearchPaneAction();
		else if (object == m_resultsPaneItem)
			performViewResultsPaneAction();
		else if (object == m_nextSetItem)
			m_resultsPane.performNextSetAction();
		else if (object == m_showHideColumnsItem)
			m_resultsPane.performShowHideColumnsAction();
		else if (object == m_manageTrackersItem)
			m_resultsPane.performManageTrackersAction();
		else if (object == m_manageWFGroupsItem)
			m_resultsPane.performManageWFGroupsAction();
		else if (object == m_assignReassignWorkItem)
			m_resultsPane.performAssignReassignWorkAction();
		else if (object == m_returnWorkItem)
			m_resultsPane.performReturnWorkAction();
		else if (object == m_deleteWorkItem)
			m_resultsPane.performDeleteWorkAction();
		else if (object == m_terminateWorkItem)
			m_resultsPane.performTerminateWorkAction();
		else if (object == m_completeWorkItem)
			m_resultsPane.performCompleteWorkAction();
		else if (object == m_infoStackItem)
			m_resultsPane.performInformationStackAction();
		else if (object == m_refreshItem)
			m_resultsPane.performRefreshAction();		
		else if (object == m_openTrackerItem)
			m_resultsPane.performOpenItemAction(VWAdminResultPane.TRACKER_APP);		
		else if (object == m_openStepProcessorItem)
			m_resultsPane.performOpenItemAction(VWAdminResultPane.STEP_PROCESSOR_APP);		
		else if (object == m_printItem)
			m_resultsPane.performPrintAction(true);
		else if (object == m_pageSetupItem)
			m_resultsPane.performPageSetupAction();
		else if (object == m_exportItem)
			m_resultsPane.performExportAction();
		else if (object == m_recoveryItem)
			m_resultsPane.performRecoveryAction();
		else if (object == m_outOfOfficeItem)
			m_resultsPane.performOutOfOfficeAction();
		else if (object == m_aboutItem)
			performAboutItemAction();
		else if (object == m_contentsItem)
			performContentsItemAction();		
	}

	/**
	 * The pane toggles and Page Setup are always enabled. Every other item follows the flags in
	 * the event. Find Now and New Search depend only on whether a session exists.
	 */
	public void enableDisableMenuOptions(VWAdminMenuUpdateEvent e) {
		m_searchPaneItem.setEnabled(true);
		m_resultsPaneItem.setEnabled(true);
		m_pageSetupItem.setEnabled(true);
		m_fieldValuesItem.setEnabled(e.getEditFields());
		m_nextSetItem.setEnabled(e.getNextSet());
		m_infoStackItem.setEnabled(e.getInformationStack());
		m_refreshItem.setEnabled(e.getRefresh());
		m_openTrackerItem.setEnabled(e.getOpenTracker());
		m_openStepProcessorItem.setEnabled(e.getOpenStepProcessor());
		m_printItem.setEnabled(e.getPrint());
		m_exportItem.setEnabled(e.getExportFile());
		m_showHideColumnsItem.setEnabled(e.getShowHideColumns());
		m_lockItem.setEnabled(e.getLock());
		m_unlockItem.setEnabled(e.getUnlock());
		m_saveItem.setEnabled(e.getSave());
		m_discardItem.setEnabled(e.getCancel());
		m_assignReassignWorkItem.setEnabled(e.getAssignReassignWork());
		m_returnWorkItem.setEnabled(e.getReturnWork());
		m_deleteWorkItem.setEnabled(e.getDeleteWork());
		m_terminateWorkItem.setEnabled(e.getTerminateWork());
		m_completeWorkItem.setEnabled(e.getComplete());
		m_manageTrackersItem.setEnabled(e.getManageTrackers());
		m_manageWFGroupsItem.setEnabled(e.getManageWFGroups());
		m_unlockAllItem.setEnabled(e.getUnlockAll());
		m_saveAllItem.setEnabled(e.getSaveAll());
		m_discardAllItem.setEnabled(e.getCancelAll());
		m_recoveryItem.setEnabled(e.getRecovery());
		m_outOfOfficeItem.setEnabled(e.getOutOfOffice());

		if (m_vwSession == null) {
			m_findNowItem.setEnabled(false);
			m_newSearchItem.setEnabled(false);
		} else {
			m_findNowItem.setEnabled(true);
			m_newSearchItem.setEnabled(true);
		}
	}
	
	// *****************************************************************************
	// PRIVATE HELPER METHODS
	// *****************************************************************************
	
	// Initializes the application's search pane and result pane.
	private void initApplicationPane() {
		// Use reflection to obtain the application's search pane.
		try {
			m_searchPane = (VWAdminSearchPane) java.beans.Beans
				.instantiate(getClass().getClassLoader(),
							s_adminSearchPaneClassName);
		} catch (java.lang.ClassNotFoundException e) {
			System.err.println("Error: cannot find class " +
							   s_adminSearchPaneClassName);
		} catch (java.io.IOException e) {
			System.err.println("Error: cannot load class " +
							   s_adminSearchPaneClassName);
		}
        
		// Use reflection to obtain the application's result pane.
		try {
			m_resultsPane = (VWAdminResultPane) java.beans.Beans
				.instantiate(getClass().getClassLoader(),
							s_adminResultPaneClassName);
		} catch (java.lang.ClassNotFoundException e) {
			System.err.println("Error: cannot find class " +
							   s_adminResultPaneClassName);
		} catch (java.io.IOException e) {
			System.err.println("Error: cannot load class " +
							   s_adminResultPaneClassName);
		}

		// The split pane is built even if a pane failed to load and is null.
		m_rootSplitPane = new VWSplitPane(JSplitPane.VERTICAL_SPLIT, m_searchPane, m_resultsPane);
        //set onclick sub pane expand & collapse
	    m_rootSplitPane.setOneTouchExpandable(true);
        // divide between sub pane
	    m_rootSplitPane.setDividerLocation(s_dividerLocation);
	    m_rootSplitPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Only the last-divider-location property is handled. m_iDividerLocation keeps the
				// last position where both panes showed, so the View menu can bring it back after
				// one pane was collapsed.
				if (e.getPropertyName().equals(JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY)) {
					JSplitPane jsp = (JSplitPane) e.getSource();
					int dl = jsp.getDividerLocation();
					
					// If the divider is moved completely to the top or the bottom, then show the
					// dividerLocation as it would have been if it wasn't moved completely to the top or the bottom.
					
					if (dl > m_rootSplitPane.getMaximumDividerLocation()) {
						if (m_iDividerLocation == 0)
							m_iDividerLocation = jsp.getLastDividerLocation();
					} else if (dl < m_rootSplitPane.getMinimumDividerLocation()) {
						if (m_iDividerLocation == 0)
							m_iDividerLocation = jsp.getLastDividerLocation();
					} else 
						m_iDividerLocation = dl;
				}
			}
		});

		// Initialize and set session for the search pane.
		if (m_searchPane != null) {
			m_searchPane.init(m_parentFrame);
			m_searchPane.setSession(m_vwSession);
		}
        
		// The session is set with false here, unlike exitApp, which passes null with true to
		// release it.
		if (m_resultsPane != null) {
			m_resultsPane.setSession(m_vwSession, false);
			m_resultsPane.setMainContainer(m_mainContainer);
			m_resultsPane.setParentFrame(m_parentFrame);
			m_resultsPane.setParentApplet(m_parentApplet);
		}
		
		// Searches run in the search pane are delivered to the results pane, but only when both
		// panes exist.
		if (m_resultsPane != null && m_searchPane != null) {
			m_searchPane.addPerformSearchListener(m_resultsPane);
		}
		// Let the result pane update the menu options
		m_resultsPane.addMenuUpdateEventListener(this);
	}
	
	/**
	 * The menus are filled first, and then the menu bar is rebuilt from scratch. A menu left with
	 * no items is not added, so an empty menu never appears in the bar.
	 */
	private void initMenuBar() {		
		initFileMenu();
		initEditMenu();
		initViewMenu();
		initTasksMenu();
		initHelpMenu();
		
		// Set the menu so we can add items to it
		if (m_menuBar != null && m_menuBar.getMenuCount() > 0)
			m_menuBar.removeAll();
		
		// Add the menus to the menu bar
		if (m_fileMenu.getMenuComponentCount() > 0)
			m_menuBar.add(m_fileMenu);
		
		
		if (m_editMenu.getMenuComponentCount() > 0)
			m_menuBar.add(m_editMenu);
		
		if (m_viewMenu.getMenuComponentCount() > 0)
			m_menuBar.add(m_viewMenu);
		
		if (m_tasksMenu.getMenuComponentCount() > 0)
			m_menuBar.add(m_tasksMenu);
		
		if (m_helpMenu.getMenuComponentCount() > 0)
			m_menuBar.add(m_helpMenu);

		// Disable the menu options initially
		enableDisableMenuOptions(new VWAdminMenuUpdateEvent(this));
		
		// Add listeners for when the view menu is selected and when the view menu is deselected
		m_viewMenu.addMenuListener(new MenuListener() {
			
			// When the View menu opens, its check boxes are matched to the actual divider
			// position, because the user may have collapsed a pane by dragging or with the
			// one-touch arrows. A collapsed pane's partner is disabled so it cannot be hidden too.
			public void menuSelected(MenuEvent e) {
				int dl = m_rootSplitPane.getDividerLocation();
				
				// If the divider location is moved completely to the top or the bottom, disable the view option
				// for either the search pane or results pane.
				
				if (dl > m_rootSplitPane.getMaximumDividerLocation()) {
					m_searchPaneItem.setSelected(true);
					m_resultsPaneItem.setSelected(false);
					m_searchPaneItem.setEnabled(false);
					m_resultsPaneItem.setEnabled(true);
				} else if (dl < m_rootSplitPane.getMinimumDividerLocation()) {
					m_resultsPaneItem.setSelected(true);
					m_searchPaneItem.setSelected(false);
					m_resultsPaneItem.setEnabled(false);
					m_searchPaneItem.setEnabled(true);
				} else {
					m_resultsPaneItem.setSelected(true);
					m_searchPaneItem.setSelected(true);
					m_resultsPaneItem.setEnabled(true);
					m_searchPaneItem.setEnabled(true);
				}
			}

			public void menuCanceled(MenuEvent e) {}

			public void menuDeselected(MenuEvent e) {}
		});
		
	}
	
	/**
	 * This sets text, mnemonic and the action listener for every item. It must run once only,
	 * because each call registers this object again as a listener, and duplicate listeners would
	 * repeat every action.
	 */
	private void initAllMenuItems() {
		initFileMenuItems();
		initEditMenuItems();
		initViewMenuItems();
		initTasksMenuItems();
		initHelpMenuItems();
	}
	
	private void initFileMenuItems() {
		// Initialize the File menu and its drop down menu items
	    m_fileMenu.setText(VWResource.s_fileMenu_withHK);
		m_fileMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_fileMenuMnemonic));
		
		// Initialize the Lock menu item
		m_lockItem.setText(VWResource.s_lock_withHK);
		m_lockItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_lockMenuMnemonic));
		m_lockItem.addActionListener(this);
		
		// Initialize the Unlock menu item
		m_unlockItem.setText(VWResource.s_unlock_withHK);
		m_unlockItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_unlockMenuMnemonic));
		m_unlockItem.addActionListener(this);
		
        // Initialize the Unlock All menu item
		m_unlockAllItem.setText(VWResource.s_unlockAll_withHK);
		m_unlockAllItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_unlockAllMenuMnemonic));
		m_unlockAllItem.addActionListener(this);
		
		// Initialize the Save Changes menu item
		m_saveItem.setText(VWResource.s_saveChanges_withHK);
		m_saveItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_saveChangesMenuMnemonic));
		m_saveItem.addActionListener(this);
		
		// Initialize the Save All Changes menu item
		m_saveAllItem.setText(VWResource.s_saveAllChanges_withHK);
		m_saveAllItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_saveAllChangesMenuMnemonic));
		m_saveAllItem.addActionListener(this);
		
		// Initialize the Discard Changes menu item
		m_discardItem.setText(VWResource.s_discardChanges_withHK);
		m_discardItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_discardChangesMenuMnemonic));
		m_discardItem.addActionListener(this);
		
		// Initialize the Discard All Changes menu item
		m_discardAllItem.setText(VWResource.s_discardAllChanges_withHK);
		m_discardAllItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_discardAllMenuMnemonic));
		m_discardAllItem.addActionListener(this);
		
        // Information Stack menu item
		m_infoStackItem.setText(VWResource.s_infoStackItem_withHK);
		m_infoStackItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_infoStackItemMenuMnemonic));
		m_infoStackItem.addActionListener(this);
		
        // Refresh item
		m_refreshItem.setText(VWResource.s_refreshItem_withHK);
		m_refreshItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_refreshItemMenuMnemonic));
		m_refreshItem.addActionListener(this);
		
        // Open Tracker
		m_openTrackerItem.setText(VWResource.s_openTracker_withHK);
		m_openTrackerItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_openTrackerMenuMnemonic));
		m_openTrackerItem.addActionListener(this);
		
        // Open Step Processor
		m_openStepProcessorItem.setText(VWResource.s_openStepProcessor_withHK);
		m_openStepProcessorItem.setMnemonic(VWStringUtils.stringToMnemonic(
				VWResource.s_openStepProcessorMenuMnemonic));
		m_openStepProcessorItem.addActionListener(this);
		
		// Initialize the Page Setup menu item
		m_pageSetupItem.setText(VWResource.s_pageSetup_withHK);
		m_pageSetupItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_pageSetupMenuMnemonic));
		m_pageSetupItem.addActionListener(this);
		
		// Initialize the Print menu item
		m_printItem.setText(VWResource.s_print_withHK);
		m_printItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_printMenuMnemonic));
		m_printItem.addActionListener(this);
		
		// Initialize the Export menu item
		m_exportItem.setText(VWResource.s_exportMenu_withHK);
		m_exportItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_exportMenuMnemonic));
		m_exportItem.addActionListener(this);
		
		// Initialize the Exit menu item
		m_exitItem.setText(VWResource.s_exit_withHK);
		m_exitItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_exitMenuMnemonic));
		m_exitItem.addActionListener(this);
	}
	
	private void initEditMenuItems() {
		// Initialize the Edit menu and its drop down menu items
		m_editMenu.setText(VWResource.s_editMenu_withHK);
		m_editMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_editMenuMnemonic));
		
		// Initialize the Field Values menu item
		m_fieldValuesItem.setText(VWResource.s_fieldValues_withHK);
		m_fieldValuesItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_fieldValuesMenuMnemonic));
		m_fieldValuesItem.addActionListener(this);
		
		// Initialize the Find Now menu item
		m_findNowItem.setText(VWResource.s_findNow_withHK);
		m_findNowItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_findNowMenuMnemonic));
		m_findNowItem.addActionListener(this);
		
		// Initialize the New Search menu item
		m_newSearchItem.setText(VWResource.s_newSearch_withHK);
		m_newSearchItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_newSearchMenuMnemonic));
		m_newSearchItem.addActionListener(this);
	}
	
	private void initViewMenuItems() {
		// Initialize the View menu and its drop down menu items
		m_viewMenu.setText(VWResource.s_viewMenu_withHK);
		m_viewMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_viewMenuMnemonic));
		
		// Initialize the Search Pane check box menu item
		m_searchPaneItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		m_searchPaneItem.setText(VWResource.s_searchPane_withHK);
		m_searchPaneItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_searchPaneMenuMnemonic));
		m_searchPaneItem.setSelected(true);
		m_searchPaneItem.addActionListener(this);
		
		// Initialize the Results Pane check box menu item
		m_resultsPaneItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		m_resultsPaneItem.setText(VWResource.s_resultsPane_withHK);
		m_resultsPaneItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_resultsPaneMenuMnemonic));
		m_resultsPaneItem.setSelected(true);
		m_resultsPaneItem.addActionListener(this);
		
		m_nextSetItem.setText(VWResource.s_nextSet_withHK);
		m_nextSetItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_nextSetMenuMnemonic));
		m_nextSetItem.addActionListener(this);
		
		// Initialize the Show/Hide Columns menu item
		m_showHideColumnsItem.setText(VWResource.s_showHideColumns_withHK);
		m_showHideColumnsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_showHideColumnsMenuMnemonic));
		m_showHideColumnsItem.addActionListener(this);		
	}
	
	private void initTasksMenuItems() {
		// Initialize the Tasks menu and its drop down menu items
		m_tasksMenu.setText(VWResource.s_tasks_withHK);
		m_tasksMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_tasksMenuMnemonic));
		
		// Initialize the Manage Attachments menu item
		m_manageAttachmentsItem.setText(VWResource.s_manageAttachments_withHK);
		m_manageAttachmentsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_manageAttachmentsMenuMnemonic));
		m_manageAttachmentsItem.addActionListener(this);
		
        //Initialize the Workflow Groups menu item
		m_manageWFGroupsItem.setText(VWResource.s_manageWFGroups_withHK);
		m_manageWFGroupsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_manageWFGroupsMenuMnemonic));
		m_manageWFGroupsItem.addActionListener(this);
        
        //Initialize the Trackers menu item
		m_manageTrackersItem.setText(VWResource.s_manageTrackers_withHK);
		m_manageTrackersItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_manageTrackersMenuMnemonic));
		m_manageTrackersItem.addActionListener(this);
		
		// Initialize the Assign/Reassign Work menu item
		m_assignReassignWorkItem.setText(VWResource.s_assignReassignWork_withHK);
		m_assignReassignWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_assignReassignWorkMenuMnemonic));
		m_assignReassignWorkItem.addActionListener(this);
		
		m_returnWorkItem.setText(VWResource.s_returnWork_withHK);
		m_returnWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_returnWorkMenuMnemonic));
		m_returnWorkItem.addActionListener(this);
		
        // Initialize the Complete Work menu item
		m_completeWorkItem.setText(VWResource.s_completeWork_withHK);
		m_completeWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_completeWorkMenuMnemonic));
		m_completeWorkItem.addActionListener(this);
		
		m_deleteWorkItem.setText(VWResource.s_deleteWork_withHK);
		m_deleteWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_deleteWorkMenuMnemonic));
		m_deleteWorkItem.addActionListener(this);
		
		m_terminateWorkItem.setText(VWResource.s_terminateWork_withHK);
		m_terminateWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_terminateWorkMenuMnemonic));
		m_terminateWorkItem.addActionListener(this);
		
		m_recoveryItem.setText(VWResource.s_recoverUsers_withHK);
		m_recoveryItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_recoverUsersMenuMnemonic));
		m_recoveryItem.addActionListener(this);
		
		m_outOfOfficeItem.setText(VWResource.s_outOfOffice_withHK);
		m_outOfOfficeItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_outOfOfficeMenuMnemonic));
		m_outOfOfficeItem.addActionListener(this);

	}
	
	private void initHelpMenuItems() {
		// Initialize the Help menu and its drop down menu items		
		m_helpMenu.setText(VWResource.s_helpMenu_withHK);
		m_helpMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_helpMenuMnemonic));
		
		m_contentsItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		m_contentsItem.setText(VWResource.s_contentsAndIndex_withHK);
		m_contentsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_contentsMenuMnemonic));
		m_contentsItem.addActionListener(this);
	
		m_aboutItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		m_aboutItem.setText(VWResource.s_about_withHK);
		m_aboutItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_aboutMenuMnemonic));
		m_aboutItem.addActionListener(this);
	}
	
	//Initializes the File menu.  The File menu has the following options ...
	// - Lock
	// - Unlock
	// - Unlock All
	// - Save Changes
	// - Save All Changes
	// - Discard Changes
	// - Discard All Changes
    // - Open Tracker
    // - Open Step Processor
	// - Page Setup
	// - Print
    // - Export
    // - Exit
	private void initFileMenu() {
		// Set the menu so we can add items to it
		if (m_fileMenu != null && m_fileMenu.getMenuComponentCount() > 0)
			m_fileMenu.removeAll();

		m_fileMenu.add(m_lockItem);
		m_fileMenu.add(m_unlockItem);
        m_fileMenu.add(m_unlockAllItem);
		m_fileMenu.add(m_saveItem);
        m_fileMenu.add(m_saveAllItem);
		m_fileMenu.add(m_discardItem);
        m_fileMenu.add(m_discardAllItem);
		m_fileMenu.add(new JSeparator());
        m_fileMenu.add(m_openTrackerItem);
        m_fileMenu.add(m_openStepProcessorItem);
		m_fileMenu.add(new JSeparator());
		m_fileMenu.add(m_pageSetupItem);
		m_fileMenu.add(m_printItem);
        m_fileMenu.add(m_exportItem);
		m_fileMenu.add(new JSeparator());
		m_fileMenu.add(m_exitItem);
	}
	
	// Initializes the Edit menu.  The Edit menu has the following options ...
	// - Field Values
	// - Find Now
	// - New Search
	private void initEditMenu() {
		// Set the menu so we can add items to it
		if (m_editMenu != null && m_editMenu.getMenuComponentCount() > 0)
			m_editMenu.removeAll();

		m_editMenu.add(m_fieldValuesItem);
		m_editMenu.add(new JSeparator());
		m_editMenu.add(m_findNowItem);
		m_editMenu.add(m_newSearchItem);
	}
	
	// Initializes the View menu.  The View menu has the following options...
	// - Search Pane
	// - Results Pane
    // - Information Stack
    // - Refresh
    // - Next Set
    // - Show/Hide Columns
	private void initViewMenu() {
		// Set the menu so we can add items to it
		if (m_viewMenu != null && m_viewMenu.getMenuComponentCount() > 0)
			m_viewMenu.removeAll();
		
		m_viewMenu.add(m_searchPaneItem);
		m_viewMenu.add(m_resultsPaneItem);
		m_viewMenu.add(new JSeparator());
        m_viewMenu.add(m_infoStackItem);
        m_viewMenu.add(new JSeparator());
        m_viewMenu.add(m_refreshItem);
        m_viewMenu.add(new JSeparator());
        m_viewMenu.add(m_nextSetItem);
        m_viewMenu.add(new JSeparator());
        m_viewMenu.add(m_showHideColumnsItem);
	}
	
	// Initializes the Tasks menu.  The Tasks menu has the following options...
	// - Manage Workflow Groups
	// - Manage Trackers
	// - Assign Reassign Work
	// - Complete Work
	// - Delete Work
	// - Terminate Work
	// - Recovery
	// - Out of Office
	private void initTasksMenu() {
		// Set the menu so we can add items to it
		if (m_tasksMenu != null && m_tasksMenu.getMenuComponentCount() > 0)
			m_tasksMenu.removeAll();
		
		m_tasksMenu.add(m_manageWFGroupsItem);
		m_tasksMenu.add(m_manageTrackersItem);		
		m_tasksMenu.add(new JSeparator());
		m_tasksMenu.add(m_assignReassignWorkItem);
        m_tasksMenu.add(m_completeWorkItem);
        m_tasksMenu.add(m_deleteWorkItem);
        m_tasksMenu.add(m_terminateWorkItem);
		m_tasksMenu.add(new JSeparator());
        m_tasksMenu.add(m_recoveryItem); 
        m_tasksMenu.add(m_outOfOfficeItem);
	}
	
	// Initializes the Help menu.  The Help menu has the following options ...
	// - Contents & Index
    // - About
    private void initHelpMenu() {
		// Set the menu so we can add items to it
		if (m_helpMenu != null && m_helpMenu.getMenuComponentCount() > 0)
			m_helpMenu.removeAll();

		m_helpMenu.add(m_contentsItem);
		m_helpMenu.add(m_aboutItem);
	}
	
	// Handles the action the occurs when the exit menu item is hit.
	@SuppressWarnings("deprecation")
	private void performExitItemAction(boolean bCloseWindow) {
		try {
			boolean bClosing = exitApp();
			if (!bClosing)
				return;
			else if (!bCloseWindow)
				return;
			
			// Close parent window so that the process will finish if all windows are closed.
			if (m_mainContainer != null && m_mainContainer instanceof JFrame) {
				// WINDOW_CLOSING is posted to the event queue instead of disposing the frame
				// directly. This lets the frame's own close handling run, so the process can end
				// once all windows are closed.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new WindowEvent((JFrame)m_mainContainer, WindowEvent.WINDOW_CLOSING));
			} else if (m_mainContainer != null && m_mainContainer instanceof VWBaseAppLauncherApplet) {
				((VWBaseAppLauncherApplet)m_mainContainer).closeWindow();
			}
		} catch(Exception ex) {
			VWDebug.logException(ex);
		}

	}
	
	// Handles the action the occurs when the Search Pane menu item is hit.
	private void performViewSearchPaneAction() {
		if (m_searchPaneItem.isSelected()) {
			m_resultsPaneItem.setEnabled(true);
			
			if (m_resultsPaneItem.isSelected()) {
				// Both panes are wanted again, so the last in-range divider location is restored.
				// If nothing was ever stored, m_iDividerLocation is still 0 and the search pane
				// stays collapsed.
				m_rootSplitPane.setDividerLocation(m_iDividerLocation);
			} else {
				// A proportion of 0.99 pushes the divider nearly to the bottom, which shows the
				// search pane alone.
				m_rootSplitPane.setDividerLocation(0.99d);
			}
		} else {
			// Both boxes must never be unchecked at once. While the search pane is hidden, its
			// partner is locked on.
			m_resultsPaneItem.setEnabled(false);
			
			if (m_resultsPaneItem.isSelected()) {
				// A proportion of 0.0 pushes the divider to the top, which shows the results pane
				// alone.
				m_rootSplitPane.setDividerLocation(0.0d);
			}
		}
	}
	
	// Handles the action the occurs when the Results Pane menu item is hit.
	private void performViewResultsPaneAction() {
		if (m_resultsPaneItem.isSelected()) {
			m_searchPaneItem.setEnabled(true);
			
			if (m_searchPaneItem.isSelected()) {
				// This mirrors the search pane action. The last in-range location is restored, or
				// 0 if none was recorded.
				m_rootSplitPane.setDividerLocation(m_iDividerLocation);
			} else {
				m_rootSplitPane.setDividerLocation(0.0d);
			}
		} else { 
			// The search pane item is locked while the results pane is hidden, so at least one
			// pane always stays visible.
			m_searchPaneItem.setEnabled(false);
			
			if (m_searchPaneItem.isSelected()) {
				m_rootSplitPane.setDividerLocation(0.99d);
			}
		}
	}
	
	// Handles the action that occurs when the help about menu item is hit.
	private void performAboutItemAction() {
		try {
			ImageIcon icon = VWImageLoader.createImageIcon("admin_ico.gif");			
			// The product name for the About box is looked up by its index in the shared string
			// factory.
			String productName = VWIDMBaseFactory.instance().getVWString(3).toString();
			VWAboutHelper aboutBox = new VWAboutHelper(m_parentFrame, productName, icon);
			aboutBox.display();
		} catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
    // Handles the action that occurs when the Contents help menu item is hit.
	private void performContentsItemAction() {
		VWHelp.displayPage("admin.htm");
	}
}

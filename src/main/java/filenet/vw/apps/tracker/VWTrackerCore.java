/*
 * Builds and runs the workflow tracker's Swing user interface inside a host JFrame or JApplet
 * taken from the session info. init creates a VWTrkDataModel and calls initDisplay, which polls
 * the model's init state under m_sync and builds the workflow, summary and property panes, menus,
 * toolbars and status bar. It then selects the initial step or the Launch step. Menu items,
 * toolbar buttons and status-bar check boxes go through listener fields to perform* methods, which
 * use m_bPerformingTask to refuse overlapping tasks. Two JSplitPane subclasses keep divider ratios
 * and view toggles in step, and doExit and cleanup prompt for unlock and save before releasing
 * listeners and references.
 */
package filenet.vw.apps.tracker;

import filenet.vw.api.VWException;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.tracker.images.VWImageLoader;
import filenet.vw.apps.tracker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.dialog.VWAssignWorkDialog;
import filenet.vw.toolkit.runtime.dialog.VWCompleteWorkDialog;
import filenet.vw.toolkit.runtime.dialog.VWConfirmCancelChangesDialog;
import filenet.vw.toolkit.runtime.dialog.VWConfirmRefreshDialog;
import filenet.vw.toolkit.runtime.dialog.VWDeleteWorkDialog;
import filenet.vw.toolkit.runtime.dialog.VWLaunchStepProcessorDialog;
import filenet.vw.toolkit.runtime.dialog.VWLockWork;
import filenet.vw.toolkit.runtime.dialog.VWManageTrackersDialog;
import filenet.vw.toolkit.runtime.dialog.VWReturnWorkDialog;
import filenet.vw.toolkit.runtime.dialog.VWUnlockWork;
import filenet.vw.toolkit.runtime.dialog.VWUnlockWorkDialog;
import filenet.vw.toolkit.runtime.mapui.VWTrackerMapToolbar;
import filenet.vw.toolkit.runtime.mapui.VWTrackerWorkflowPane;
import filenet.vw.toolkit.runtime.property.VWTrackerProperty;
import filenet.vw.toolkit.runtime.summary.VWTrackerSummaryInfo;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWBaseLaunchableApplication;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.event.VWToolbarActionNotifier;
import filenet.vw.toolkit.utils.event.VWToolbarMouseAdapter;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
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
import javax.swing.ToolTipManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * VWTracker, core of Workflow Item Tracker
 */

public class VWTrackerCore extends JComponent implements ItemListener, WindowListener
                                           , IVWPropertyChangeListener, IVWToolbarActionListener
{    
	//--------------------------------------------------------------------
	//
	//  Private functions and classes
	//
	//--------------------------------------------------------------------
    static class RootSplitPane extends JSplitPane
    {
        /**
         * Back reference the overrides below use to recompute split ratios and resync the view
         * toggles. Those calls are skipped until setInitialized(true), so the default divider
         * placement done by initApplicationState does not overwrite the ratios or toggle states.
         */
        VWTrackerCore m_trackerCore; //back reference to m_trackerCore
        /**
         * Starts false. init sets it true only after the first divider placement, and from then on
         * divider moves and resizes feed back into the core.
         */
        boolean m_bInitialized;
        /**
         * Used in setBounds to read the owning core's m_hSplitRatio. The class is static, so the
         * core has to be passed in rather than reached as an enclosing instance.
         */
        private final VWTrackerCore m_owner;
        /**
         * In this class both arguments are the same core (initApplicationPane passes this, this),
         * so m_owner and m_trackerCore point to one object.
         */
        RootSplitPane(VWTrackerCore owner,VWTrackerCore trackerCore)
        {
            m_owner = owner;
            m_bInitialized = false;
            m_trackerCore   = null;
            m_trackerCore   = trackerCore;
        }
        public void setInitialized(boolean flag)
        {
            m_bInitialized = flag;
        }
        /**
         * Moving the horizontal divider resizes the map and summary panes that calcVSplitRatio
         * measures, so the vertical ratio is recorded first from the old sizes. After the move,
         * the property button and menu item are resynced from the new geometry.
         */
        public void setDividerLocation(int location)
        {
            if(m_bInitialized) 
            {
                m_trackerCore.calcVSplitRatio();
            }
            super.setDividerLocation(location);
            if(m_bInitialized) 
            {
                m_trackerCore.updatePropPaneViewStatus();                        
            }
        }
        /**
         * One-touch expand and collapse also update the last divider location. Resyncing here
         * keeps the property toggles right on that path too.
         */
        public void setLastDividerLocation(int location)
        {
            super.setLastDividerLocation(location);
            if(m_bInitialized) 
            {
                m_trackerCore.updatePropPaneViewStatus();                        
            }
        }
        /**
         * Both ratios are taken from the old layout before the resize. Then m_hSplitRatio is
         * reapplied through JSplitPane's proportional setDividerLocation(double), which computes a
         * pixel location from the new width and calls the int override above. Example: ratio 0.6,
         * new width 1010 and divider 10 give (1010 - 10) * 0.6 = 600, so the property pane keeps
         * its share after a window resize.
         */
        public void setBounds(int x, int y, int w, int h)
        {
            if(m_bInitialized) 
            {
                m_trackerCore.calcHSplitRatio();
                m_trackerCore.calcVSplitRatio();                
            }
            super.setBounds(x,y,w,h);
            setDividerLocation(m_owner.m_hSplitRatio);
        }
    }
    /**
     * Vertical split with the map on top and the summary below. Unlike RootSplitPane it records no
     * ratio when its divider moves; once initialized it only resyncs the summary button and menu
     * item.
     */
    static class ViewSplitPane extends JSplitPane
    {
        VWTrackerCore m_trackerCore; //back reference to m_trackerCore
        boolean m_bInitialized;
        private final VWTrackerCore m_owner;
        ViewSplitPane(VWTrackerCore owner,VWTrackerCore trackerCore)
        {
            m_owner = owner;
            m_bInitialized = false;
            m_trackerCore   = null;
            m_trackerCore   = trackerCore;
        }
        public void setInitialized(boolean flag)
        {
            m_bInitialized = flag;
        }
        /**
         * The divider moves first and is read afterwards, so the summary toggles reflect whether
         * the summary pane is still visible at its new position.
         */
        public void setDividerLocation(int location)
        {
            super.setDividerLocation(location);
            if(m_bInitialized)
            {
                m_trackerCore.updateSummaryInfoPaneViewStatus();            
            }
        }
        /**
         * Covers the one-touch path, which updates the last location rather than going through a
         * drag.
         */
        public void setLastDividerLocation(int location)
        {
            super.setLastDividerLocation(location);
            if(m_bInitialized)
            {
                m_trackerCore.updateSummaryInfoPaneViewStatus();
            }
        }
        /**
         * m_vSplitRatio is reapplied after every resize so the map keeps its proportional height.
         * Example: height 610, divider 10 and ratio 0.66 put the divider at 600 * 0.66 = 396.
         */
        public void setBounds(int x, int y, int w, int h)
        {
            super.setBounds(x,y,w,h);
            setDividerLocation(m_owner.m_vSplitRatio);
        }        
    }
	/**
	 * Shared model behind every pane and dialog. It is null until init builds it, which is why
	 * failedInitData and doExit test it before use.
	 */
	private VWTrkDataModel m_trackerDataModel = null;
    private VWSplashWindow m_splashWindow = null;     
	private Thread m_initThread = null;
	/**
	 * True when the model reports tracker mode. Only then are the root split, property pane, Edit
	 * and Tasks menus and their toolbars built, and most task methods return at once when it is
	 * false.
	 */
	private boolean  m_bTrackerMode = false;
    /**
     * Guards propertyChange, so a refresh request that arrives while one is being handled is
     * ignored.
     */
    private boolean  m_bIsRefreshing = false;
    /**
     * Guards refresh() against re-entry while its confirmation dialog is open.
     */
    private boolean  m_bRefreshing = false;
    /**
     * Set for the length of any user task (refresh, lock, unlock, save, cancel and the task
     * dialogs), so a second task started meanwhile returns without effect. Each task clears it
     * after its try block, so a caught exception does not leave it set.
     */
    private boolean  m_bPerformingTask = false;
	/**
	 * Horizontal split with the view pane on the left and the property pane on the right. It is
	 * created only in tracker mode and is null otherwise, and the geometry helpers check for that.
	 */
	private RootSplitPane m_rootSplitPane = null;
    /**
     * Vertical split of map and summary. It exists in both modes: in tracker mode it is the left
     * side of the root split, otherwise it goes directly into m_mainPanel.
     */
    private ViewSplitPane  m_viewSplitPane = null;
	private VWTrackerWorkflowPane m_trackerWorkflowPane = null;
    private VWTrackerSummaryInfo m_summaryPane = null;    
    private VWTrackerProperty    m_propPane = null;
    //Menu bar
	private JMenu m_fileMenu = new JMenu();
    /**
     * Menu items are created with the object and given text, mnemonics and listeners later in
     * initMenuBar and initViewMenu. cleanup detaches their listeners and nulls them.
     */
    private JMenuItem m_exitItem = new JMenuItem();
	private JMenu m_viewMenu  = new JMenu();
    private JCheckBoxMenuItem m_viewPropertiesItem = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem m_viewSummaryInformationItem = new JCheckBoxMenuItem();
	private JMenu m_toolbarMenu = new JMenu();    
	private JCheckBoxMenuItem m_viewMainToolbarItem  = null;
	private JCheckBoxMenuItem m_viewSubmapToolbarItem  = null;
	private JCheckBoxMenuItem m_viewStatusBarItem  = null;   
    private JMenuItem m_refreshItem = new JMenuItem();
	private JMenu m_editPropertiesMenu   = new JMenu();
    private JMenuItem m_lockSelectedStepsItem = new JMenuItem(); 
    private JMenuItem m_saveChangesItem = new JMenuItem();
    private JMenuItem m_cancelChangesItem = new JMenuItem();
	private JMenu m_unlockMenu  = new JMenu();
    private JMenuItem m_unlockItem = new JMenuItem();
    private JMenuItem m_unlockSelectedItem = new JMenuItem();
    private JMenuItem m_unlockAllItem = new JMenuItem();
	private JMenu m_tasksMenu = new JMenu();
    private JMenuItem m_manageTrackersItem = new JMenuItem();
	private JMenuItem m_assignReassignWorkItem = new JMenuItem();
    private JMenuItem m_completeWorkItem = new JMenuItem();
    private JMenuItem m_terminateWorkItem = new JMenuItem();
    private JMenuItem m_launchStepProcessorItem = new JMenuItem();
	private JMenu m_helpMenu = new JMenu();
    private JMenuItem m_contentsIndexItem = new JMenuItem();
    private JMenuItem m_aboutItem = new JMenuItem();
    //Status bar
    private JPanel m_statusBar = null;
    /**
     * Column-0 label of the status bar, created in initStatusBar and given the spare width of the
     * row.
     */
    private JLabel m_msgLabel = null;
    private JCheckBox m_stepNamesCheckBox = null;
    private JCheckBox m_routeNamesCheckBox = null;
    private JCheckBox m_milestoneAttrsCheckBox = null;
    private JCheckBox m_conditionAttrsCheckBox = null;    
    private JCheckBox m_collectorAttrsCheckBox = null;
    private JCheckBox m_stepStatusCheckBox = null;
    //Toolbar
    private Container m_mainContainer = null; //JApplet OR JFrame
    private Container  m_contentPane = null; //getContentPane of m_applet or m_frame
    private JRootPane  m_rootPane = null; //getRootPane of m_applet or m_frame
    private JApplet    m_parentApplet = null; //JApplet container of the embedded object
    private Frame      m_parentFrame = null; //Parent frame of JDialogs
    private JApplet    m_applet = null; //intended to be null if m_mainContainer is a JFrame
    /**
     * Set in init from the host type, then reset to false by cleanup.
     */
    private boolean    m_bFrame = false;
    private JPanel     m_mainPanel = new JPanel(); //map, prop, summary panes
    private VWSessionInfo m_vwSessionInfo = null; //throughout session info/parameters 
                                                  //for actions and tasks
    private VWToolbarActionNotifier m_toolbarActionNotifier = null;
    /**
     * Horizontal strip holding the view, edit, task and help toolbars. It is added to the content
     * pane's NORTH region and shown or hidden as one unit by the main-toolbar toggle.
     */
    private JPanel    m_toolbarPanel = new JPanel();
	private JToolBar  m_toolbar = new JToolBar();
    private VWToolbarMouseAdapter m_statusBarMouseListener = null; //cascading status bar's sub_component's mouse events
    private VWToolbarMouseAdapter m_toolbarMouseListener = null; //cascading toolbar's sub_component's mouse events
	//view toolbar
    private JToolBar  m_viewToolBar = new JToolBar();
	/**
	 * These toggle buttons are kept in line with the split-pane geometry by
	 * updatePropPaneViewStatus and updateSummaryInfoPaneViewStatus, not by their own pressed
	 * state.
	 */
	private AbstractButton m_viewPropertyBtn   = null;
	private AbstractButton m_viewSummaryInfoBtn = null;
	private AbstractButton m_viewRefreshBtn    = null;
	//edit toolbar
    private JToolBar  m_editPropToolBar = new JToolBar();
	private AbstractButton m_lockStepsBtn = null;
	private AbstractButton m_unlockStepsBtn = null;
	private AbstractButton m_unlockAllBtn = null;
	private AbstractButton m_saveAllBtn = null;
	private AbstractButton m_cancelAllBtn = null;
	//task toolbar
    private JToolBar  m_taskToolBar = new JToolBar();
	private AbstractButton m_manageTrackersBtn = null;
	private AbstractButton m_assignReassignBtn = null;
	private AbstractButton m_completeWorkBtn = null;
	private AbstractButton m_terminateWorkBtn = null;
	private AbstractButton m_launchStepPropcessorBtn = null;
	//help toolbar
    private JToolBar  m_helpToolBar = new JToolBar();
	private AbstractButton m_contextAndIndexBtn = null;
	private AbstractButton m_aboutBtn = null;
	//menu bar
    private JMenuBar  m_menuBar = new JMenuBar();
	//listeners
	private ItemListener m_viewPropertyListener = null;
	/**
	 * All listener fields stay null until initListeners runs. initListeners must come before
	 * initMenuBar, initToolBars, initStatusBar and initViewMenu, because those attach the fields,
	 * and a field still null at that point leaves its control without an action.
	 */
	private ItemListener m_viewSummaryInfoListener = null; 
	private ItemListener m_viewStepNamesListener = null;
	private ItemListener m_viewRouteNamesListener = null;
	private ItemListener m_viewStepStatusListener = null;
	private ItemListener m_viewMainToolbarListener = null;
	private ItemListener m_viewSubmapToolbarListener = null;
	private ItemListener m_viewStatusBarListener = null;
	private ItemListener m_viewMilestoneListener = null;
	private ItemListener m_viewRouteConditionListener = null;
	private ItemListener m_viewCollectorListener = null;
	private ActionListener m_viewRefreshListener = null;
	private ActionListener m_lockStepsListener = null;
	private ActionListener m_unlockWorkListener = null;
	private ActionListener m_unlockStepsListener = null;
	private ActionListener m_unlockAllListener = null;
	private ActionListener m_saveAllListener = null;
    private ActionListener m_cancelAllListener = null;
	private ActionListener m_manageTrackersListener = null;
	private ActionListener m_assignReassignListener = null;
	private ActionListener m_completeWorkListener = null;
	private ActionListener m_terminateWorkListener = null;
	private ActionListener m_launchStepPropcessorListener = null;
	private ActionListener m_contextAndIndexListener = null;
	private ActionListener m_aboutListener = null;
	private ActionListener m_exitListener = null;	
	private MenuListener m_viewMenuListener = null;
	private MenuListener m_editPropertiesMenuListener = null;
	/**
	 * Recomputes the Manage Trackers enablement each time the Tasks menu opens.
	 */
	private MenuListener m_taskMenuListener = null;    
    //
    private static final int s_appWidth  = 1024;
    private static final int s_appHeight = 768;
    /**
     * Set once init finishes its first setup pass. A later init returns before touching selection
     * or dividers, and calcVSplitRatio stays idle until it is true.
     */
    private boolean          m_bInitialized = false;
    //
	private Object m_sync = new Object();
	private VWStepElement m_vwStepElement = null;
	private VWWorkflowDefinition m_workflowDefinition = null;
    /**
     * Default share for both dividers: about two thirds of the width to the view pane and two
     * thirds of the height to the map.
     */
    private static final double s_defaultHSplitRatio = 0.66;
    private static final double s_defaultVSplitRatio = 0.66;
    /**
     * Current divider shares, updated by calcHSplitRatio and calcVSplitRatio and reapplied by the
     * split panes' setBounds on each resize. Values outside 0..1 are never stored, which keeps
     * them valid for JSplitPane's proportional setter, since that setter rejects anything outside
     * that range.
     */
    private double m_hSplitRatio = s_defaultHSplitRatio;
    private double m_vSplitRatio = s_defaultVSplitRatio;
    private int    m_vLastLoc = 0; //main window's summary info pane last location of divider
    /**
     * Pixel location of the root divider saved when the property pane is hidden. It is reused to
     * reopen that pane and to reopen a collapsed view pane for the summary toggle.
     */
    private int    m_hLastLoc = 0;

   /**
    * Must be set before init for the init progress messages and the failure path to reach the
    * splash window. Both check it for null.
    */
   void setSplashWindow(VWSplashWindow splashWindow)
   {
        //keep a reference to the splash window so that
        //it can be hidden when initialization fails
       m_splashWindow = splashWindow;
   }
    
	/**
	 * Method init(VWSessionInfo)
	 * 
	 */
	void init(VWSessionInfo sessionInfo)
    {
        // The host container decides the rest of init: a JFrame supplies content and root panes
        // directly, and a JApplet also gets the applet status line for progress messages.
        m_vwSessionInfo = sessionInfo;
        m_mainContainer   = m_vwSessionInfo.getParentContainer();
        m_parentApplet    = m_vwSessionInfo.getParentApplet();            
        if(m_mainContainer instanceof JFrame) 
        {
            m_bFrame        = true;
        }
        else
        {
            m_bFrame        = false;
            if(m_mainContainer != null && m_mainContainer instanceof JApplet)
            {
                m_applet    = (JApplet)m_mainContainer;
            }
        }
        // Turns on double buffering in the host's repaint manager if it is off.
        RepaintManager repaintManager = RepaintManager.currentManager(m_mainContainer);
        if(repaintManager != null && repaintManager.isDoubleBufferingEnabled() == false)
        {
            repaintManager.setDoubleBufferingEnabled(true);
        }
        // Frame used as the parent of nearly every dialog opened later. It is derived from the
        // host container.
        m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_mainContainer);
        VWDefaultSessionProxy.setSession(sessionInfo.getSession());
        ToolTipManager.sharedInstance().setDismissDelay(100000); //to ensure tooltip stays-on
        try 
        {
            // queueName and wobNumber from the session pick the work item the model loads. Any
            // exception while building the model goes to failedInitData, which reports and exits,
            // and init stops there.
            String queueName = sessionInfo.getProperty("queueName");
            String wobNum    = sessionInfo.getProperty("wobNumber");
            m_trackerDataModel = new VWTrkDataModel(m_parentFrame, queueName, wobNum);
            m_trackerDataModel.setPreferredTrackerMode(sessionInfo.getTrackerMode());
        } 
        catch(Exception ex) 
        {
            failedInitData();
            return;
        }
        try{
            Thread.sleep(500); //allow splash window to make it to display
        } catch(InterruptedException ie) {}
        // startup will allow viewing first workflow according 
        // to passed in queue and work order
        VWPropertyChangeNotifier.addPropertyChangeListener(this);            
        //
        m_toolbarActionNotifier = new VWToolbarActionNotifier();
        // The core listens on its own notifier. toolbarActionPerformed drops events whose source
        // is this core, so its own broadcasts do not come back to it.
        m_toolbarActionNotifier.addToolbarActionListener(this);
        //
        if(m_mainContainer instanceof JFrame)
        {
            m_bFrame        = true;
            m_contentPane   = ((JFrame)m_mainContainer).getContentPane();
            m_rootPane      = ((JFrame)m_mainContainer).getRootPane();
        }
        else
        {
            m_bFrame        = false;
            if(m_mainContainer != null && m_mainContainer instanceof JApplet)
            {
                m_applet    = (JApplet)m_mainContainer;
                m_contentPane = m_applet.getContentPane();
                m_rootPane  = m_applet.getRootPane();
            }
        }        
        //
        m_contentPane.setLayout(new BorderLayout());
        // The content pane is resolved above only for a JFrame or JApplet host. The main panel
        // fills the center, initDisplay adds the toolbar strip to NORTH, and initStatusBar adds
        // the status bar to SOUTH.
        m_contentPane.add(m_mainPanel, BorderLayout.CENTER);    
        //
        m_bTrackerMode = m_trackerDataModel.isTracker();
		// Returns once the model reports state 6 or 7, having built the UI along the way and, on
		// state 6, initialized the panes.
		initDisplay();
        //verify the data init is successful
        int initState = 0;
        // Re-reads the final state under the same lock initDisplay used.
        synchronized(m_sync)
        {
            initState = m_trackerDataModel.getInitState();
        }
        // State 7 ends in failedInitData, which shows an error and tears the host down. Any other
        // state continues with layout and selection.
        if (initState == 7) 
        {
            failedInitData(); 
        }
        else
        {
            int[] stepIds = null;
            // A repeated init stops here, so the selection and divider state set on the first pass
            // are not redone.
            if(m_bInitialized) 
            {
                return; //nothing more to do
            }
            // Places the dividers at the default ratios while the split panes still ignore moves,
            // so this placement does not feed back into the stored ratios or the toggles.
            initApplicationState();
            //sync the menu and toolbar items that show or hide the submap toolbar
            initHideShowMapToolbar();
            //show the initial step or, if there is none, the Launch step
            m_bInitialized = true;
            if(m_rootSplitPane != null) 
            {
                m_rootSplitPane.setInitialized(true);//from now on track the hsplit size of m_rootSplitPane
            }
            if(m_viewSplitPane != null) 
            {
                m_viewSplitPane.setInitialized(true);//from now on track the vsplit size of m_viewSplitPane
            }
            // The model's initial step is selected when it reports one. An id of -1 selects the
            // Launch step instead, and in tracker mode the property pane then shows workflow-level
            // properties.
            stepIds = new int[1];
            stepIds[0] = m_trackerDataModel.getInitialStepId();
            m_trackerDataModel.getInitialMapId();
            if(stepIds[0] != -1) 
            {
                m_trackerWorkflowPane.selectSteps(stepIds);
            } 
            else 
            {
                m_trackerWorkflowPane.selectLaunchStep();
                if(m_bTrackerMode) 
                {
                    m_propPane.showWorkflowPropertyPane();                    
                }
            }
            updatePropPaneViewStatus(); //check if property pane is shown to set proper 
            //property pane viewer and toolbar button status
            updateSummaryInfoPaneViewStatus();
        }
        displayInitMessages((String)null,(String)null);//clears splash window's status msg
	}
	
	/**
	 * Method initDisplay()
	 * 
	 */
	private void initDisplay() 
    {
		// Polls the model while holding m_sync. Each pass shows the model's first message on the
		// splash window and applet status line, builds the UI once, and stops when the state is 6
		// (after which initData runs) or 7.
		try
        {
            boolean bInitialized = false;
            synchronized(m_sync)
            {
                int state = m_trackerDataModel.getInitState();	
                //wait until the data model reports an error (7) or is ready (6)
                while(state != 7) 
                {
                    state = m_trackerDataModel.getInitState();	
                    String[] msgs = m_trackerDataModel.getInitMsgStrings();
                    //display the messages to splash window and to status bar, if applicable
                    displayInitMessages(msgs[0],(String)null);
                    // The UI is built when tracker mode is already known or the state passes 1.
                    // Example: a model still at state 1 outside tracker mode only updates the
                    // messages; when it reaches 2, the mode is re-read and the build happens on
                    // that pass.
                    if(m_bTrackerMode || state > 1) 
                    {
                        // The local flag limits the build to one run while the loop keeps polling.
                        if(!bInitialized) 
                        {
                            //all states above 1 contain proper info
                            bInitialized = true;
                            //initialization
                            if(!m_bTrackerMode) 
                            {
                                m_bTrackerMode = m_trackerDataModel.isTracker();
                            }
                            // Order matters: panes come first, then listeners, which the menu bar,
                            // toolbars and status bar attach as they are built.
                            initApplicationPane();
                            initListeners();
                            initMenuBar(m_menuBar);
                            m_rootPane.setJMenuBar(m_menuBar);
                            //
                            initToolBars();
                            //
                            initStatusBar();
                            //workbench's contents are set
                            m_contentPane.add(BorderLayout.NORTH,m_toolbarPanel);//adding toolbars above the main panel
                            Thread.yield();
                            // Forces a layout pass so the menu bar, toolbars and status bar added
                            // to an already visible host appear.
                            m_mainContainer.invalidate();
                            m_mainContainer.validate();
                            m_mainContainer.repaint();
                        }
                    }
                    if(state == 6) 
                    {
                        break;
                    }
                }
                // Panes are initialized only on the ready state. On 7 the caller handles the
                // failure.
                if(state == 6) 
                {
                    displayInitMessages(VWResource.s_initializingDisplay,(String)null);
                    initData();
                }
            }
		}
		catch(Throwable ex) 
        {
            // Failures while building are logged and not rethrown. init then decides what to do
            // from the model state alone.
            VWException e = new VWException(ex);
            VWDebug.logException(e);
		}
	}
	
	/**
	 * Reports a failed initialization and shuts down. It shows the model's first two messages
	 * joined by a newline, or a generic text, hides the splash window, then exits a frame host or
	 * cleans up and aborts a tracker applet host.
	 */
	private void failedInitData() 
    {
        try
        {
            // With no model, a one-element array is used. Its null entry clears the splash status
            // and selects the generic error text below.
            String[] msgs = (m_trackerDataModel != null) ? m_trackerDataModel.getInitMsgStrings() : new String[1];
            String errorMsg = null;
            //
            // Log messages to the splash window.
            //
            displayInitMessages(msgs[0],(String)null);
            //
            // Create the error message for the window pop up if there are lines 0 & 1
            // of msgs else, pop up error msg
            if (msgs.length > 0 && msgs[0] != null) 
            {
                errorMsg = msgs[0];
                if (msgs.length > 1 && msgs[1] != null) 
                {
                    errorMsg += "\n" + msgs[1];
                }
            } 
            else 
            {
                errorMsg = filenet.vw.toolkit.runtime.resources.VWResource.s_trackerDataFailedToInitialize;
            }
            //
            // Use JOptionPane instead of the parent frame/applet since that may not be
            // visible yet.
            //
             JOptionPane.showMessageDialog(null, errorMsg, VWIDMBaseFactory.instance().getVWString(6).toString(), 
             JOptionPane.ERROR_MESSAGE, null);
            // Dim out splash window
            if(m_splashWindow != null) 
            {
                // Hidden only after the error dialog returns, so the splash window stays up behind
                // the message.
                m_splashWindow.setVisible(false);
            }
            //
            // Launch the unwind - dispose of the parent frame/applet.
            //
            if(m_mainContainer instanceof JFrame)
            {
                //Exit the application.
                exitApplication();                
            }
            else
            {
                //Abort the application.
                doExit();
                //abort the tracker applet
                if(m_parentApplet != null && m_parentApplet.isActive() && 
                    m_parentApplet instanceof VWTrackerApplet)
                    ((VWTrackerApplet)m_parentApplet).abort();
            }

		}
		catch(Throwable ex) 
        {
            // Errors while reporting the failure are only logged.
            VWException e = new VWException(ex);
            VWDebug.logException(e);
		}
	}
        
    /**
     * Method displayInitMessages(String, String)
     * 
     * @param msg
     * @param subMsg
     */
    private void displayInitMessages(String msg, String subMsg) 
    {
        {
            // A null message clears the applet status line with an empty string. The splash window
            // gets both strings as given, nulls included.
            if(m_applet != null) 
            {
                if(msg != null)
                {
                    m_applet.showStatus(msg);
                }
                else
                {
                    m_applet.showStatus("");
                }
            }
            if(m_splashWindow != null) 
            {
                m_splashWindow.setStatus(msg,subMsg);
            }
        }
    }

    /**
     * Method displayInitMessages(String[])
     * 
     * @param msgs
     */
    private void displayInitMessages(String msgs[]) 
    {
        {
            // Takes up to the first two entries. A null or short array leaves the rest null, which
            // clears the applet status just as the two-string overload does.
            String msg = null;
            String subMsg = null;
            if(msgs != null)
            {
                if(msgs.length > 0)
                    msg = msgs[0];
                if(msgs.length > 1)
                    subMsg = msgs[1];
            }
            //
            if(m_applet != null) 
            {
                if(msg != null)
                {
                    m_applet.showStatus(msg);
                }
                else
                {
                    m_applet.showStatus("");
                }
            }
            if(m_splashWindow != null) 
            {
                m_splashWindow.setStatus(msg,subMsg);
            }
        }        
    }

    /**
     * Method initHideShowMapToolbar()
     * 
     */
	private void initHideShowMapToolbar() 
    {
        // Does its work only during the first init, before m_bInitialized becomes true.
        if(m_bInitialized) 
        {
            return; //nothing to do
        }
        //always show map toolbar regardless of tracker mode
        boolean bShow = true; //default
        int flag = 7;
        //
        VWTrackerMapToolbar toolbar = m_trackerWorkflowPane.getTrackerMapToolbar();
        // The map toolbar gets its combo-box renderer before it is made visible, after the panes
        // were built with the map toolbar hidden.
        toolbar.setRendererOnMapComboBox();
	    toolbar.setVisible(bShow);
        //
        m_statusBarMouseListener = new VWToolbarMouseAdapter(m_statusBar,
        flag,m_toolbarActionNotifier);
        // Both mouse adapters are removed and told to removeReferences in cleanup. m_statusBar
        // must already exist here, so initStatusBar has to run before this method.
        m_statusBar.addMouseListener(m_statusBarMouseListener);
        m_toolbarMouseListener = new VWToolbarMouseAdapter(m_toolbarPanel,
        flag,m_toolbarActionNotifier);
        m_toolbarPanel.addMouseListener(m_toolbarMouseListener);
        //
        initViewMenu(bShow);
    }
	
	/**
	 * Method initViewMenu()
	 * 
	 */
	private void initViewMenu(boolean showMapToolbar) 
    {
		//Menu
        if(showMapToolbar) 
        {
			// The only caller passes true, so this branch builds a Toolbars submenu with main and
			// submap toggles. The else branch puts just a main-toolbar item directly in the View
			// menu.
			m_toolbarMenu = new JMenu(VWResource.s_toolbarsMenu_withHK);
			if(m_toolbarMenu != null) 
            {
				m_toolbarMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_toolbarsMnemonic));
				//
				m_viewMainToolbarItem = new JCheckBoxMenuItem(VWResource.s_toolbarMainMenuItem_withHK);
				if(m_viewMainToolbarItem != null) 
                {
					m_viewMainToolbarItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_toolbarsMainMnemonic));
					// Selecting a fresh item after its listener is attached fires
					// performMainToolbarAction(true, true). That call finds the toolbar strip
					// already visible, so it changes nothing and sends no notification.
					m_viewMainToolbarItem.setSelected(true);
					m_viewMainToolbarItem.addItemListener(m_viewMainToolbarListener);
					m_toolbarMenu.add(m_viewMainToolbarItem);
				}
				m_viewSubmapToolbarItem = new JCheckBoxMenuItem(VWResource.s_toolbarSubmapMenuItem_withHK);
				if(m_viewSubmapToolbarItem != null) 
                {
					m_viewSubmapToolbarItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_toolbarsSubmapMnemonic));
					m_viewSubmapToolbarItem.setSelected(true);
					m_viewSubmapToolbarItem.addItemListener(m_viewSubmapToolbarListener);
					m_toolbarMenu.add(m_viewSubmapToolbarItem);
				}
				m_viewMenu.add(m_toolbarMenu);
			}
		} 
        else 
        {
			m_viewMainToolbarItem = new JCheckBoxMenuItem(VWResource.s_mainToolbarMenuItem_withHK);
			if(m_viewMainToolbarItem != null) 
            {
				m_viewMainToolbarItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_mainToolbarMnemonic));
				m_viewMainToolbarItem.setSelected(true);
				m_viewMainToolbarItem.addItemListener(m_viewMainToolbarListener);
				m_viewMenu.add(m_viewMainToolbarItem);
			}
		}
		m_viewStatusBarItem = new JCheckBoxMenuItem(VWResource.s_statusBarMenuItem_withHK);
		if(m_viewStatusBarItem != null) 
        {
			m_viewStatusBarItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_statusBarMnemonic));
			m_viewStatusBarItem.setSelected(true);
			m_viewStatusBarItem.addItemListener(m_viewStatusBarListener);
			m_viewMenu.add(m_viewStatusBarItem);
		}
		m_viewMenu.add(new JSeparator());
		// The Properties toggle exists only in tracker mode, matching the property pane.
		if(m_bTrackerMode) 
        {
            m_viewPropertiesItem.setText(VWResource.s_propertiesMenuItem_withHK);
            m_viewPropertiesItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_propertyMnemonic));
            m_viewPropertiesItem.addItemListener(m_viewPropertyListener);
            m_viewPropertiesItem.setSelected(true);            
            m_viewMenu.add(m_viewPropertiesItem);
        }        
		m_viewSummaryInformationItem.setText(VWResource.s_historyMenuItem_withHK);
        m_viewSummaryInformationItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_historyMnemonic));
        // Besides this core's itemStateChanged, the item carries the summary listener, and that
        // listener is what shows or hides the summary pane.
        m_viewSummaryInformationItem.addItemListener(this);
		m_viewSummaryInformationItem.addItemListener(m_viewSummaryInfoListener);
		m_viewSummaryInformationItem.setSelected(true);
		m_viewMenu.add(m_viewSummaryInformationItem);
        //
		m_viewMenu.add(new JSeparator());
        //
        m_refreshItem.setText(VWResource.s_refreshMenuItem_withHK);
        m_refreshItem.addActionListener(m_viewRefreshListener);
        m_refreshItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_viewRefreshMnemonic));
        // Refresh ends the menu. The View menu listener attached next recomputes the check marks
        // from divider geometry every time the menu opens, so a divider dragged by hand is
        // reflected.
        m_viewMenu.add(m_refreshItem);
        //
        m_viewMenu.addMenuListener(m_viewMenuListener);
	}
	
	/**
	 * Method isInitialized()
	 * 
	 * @return true if initialization of this object succeeded, else false.
	 */
	boolean isInitialized() 
    {
		return m_bInitialized;
	}
    
	/**
	 * Method initApplicationPane()
	 * 
	 */
	private void initApplicationPane() 
    {
		try 
        {
            // Builds the pane tree. In tracker mode the view split (map over summary) is the left
            // side of the root split and the property pane the right; otherwise the view split
            // alone fills m_mainPanel.
            if(m_bTrackerMode) 
            {
                m_rootSplitPane = new RootSplitPane(this,this);
            }
            m_viewSplitPane = new ViewSplitPane(this,this);
            Dimension dim = m_mainContainer.getSize();
            int width = dim.width * 2/3;
            int height = dim.height * 4/7;
            //create components for the mainPanel
            m_trackerWorkflowPane = new VWTrackerWorkflowPane(m_parentFrame,m_trackerDataModel,m_vwSessionInfo);
            m_trackerWorkflowPane.init(m_toolbarActionNotifier);
            VWBaseMapToolbar mapToolbar = m_trackerWorkflowPane.getMapToolbar();
            if(mapToolbar != null) 
            {
                mapToolbar.setVisible(false); //will show toolbar if appropriate after the init finishes its job
            }
            if(m_bTrackerMode) 
            {
                m_propPane = new VWTrackerProperty(m_parentFrame,m_trackerDataModel);
            }
            m_summaryPane = new VWTrackerSummaryInfo(m_parentFrame,m_trackerDataModel);
            //
            m_mainPanel.setLayout(new BorderLayout());
            if(m_bTrackerMode) 
            {
                m_mainPanel.add(m_rootSplitPane,BorderLayout.CENTER);                
                m_rootSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

                // The root split's preferred size is the host's current size, so it starts out
                // filling the host.
                m_rootSplitPane.setPreferredSize(new Dimension(dim.width, dim.height));
                m_rootSplitPane.setOneTouchExpandable(true);
            } 
            else 
            {
                m_mainPanel.add(m_viewSplitPane,BorderLayout.CENTER);
            }
            //
            m_viewSplitPane.setOneTouchExpandable(true);
            // Vertical orientation: setTopComponent gets the map and setBottomComponent gets the
            // summary, which the summary geometry checks rely on.
            m_viewSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            m_viewSplitPane.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_slideToAdjustView);
            m_viewSplitPane.setBottomComponent(m_summaryPane);
            m_viewSplitPane.setTopComponent(m_trackerWorkflowPane);
            if(m_bTrackerMode) 
            {
                m_rootSplitPane.setRightComponent(m_propPane);
                m_rootSplitPane.setLeftComponent(m_viewSplitPane);
            }
            //
            //set up property pane with workflow pane's events and 
            //tell workflow pane to notify property pane about selected work
            if(m_bTrackerMode) 
            {
                // In tracker mode item events flow both ways between the workflow pane and the
                // property pane, and from the property pane to the summary. cleanup removes
                // exactly these registrations.
                m_trackerWorkflowPane.addItemListener(m_propPane);
                m_propPane.addItemListener(m_trackerWorkflowPane); 
                m_propPane.addItemListener(m_summaryPane);
            }
            //summarypane is affected by the workflow pane and m_trackerDataModel
            m_trackerWorkflowPane.addItemListener(m_summaryPane);
			// The model, when present, also hears workflow-pane selections. The summary pane then
			// reports to this core's itemStateChanged, which moves the map selection.
			if(m_trackerDataModel != null) 
            {
				m_trackerWorkflowPane.addItemListener(m_trackerDataModel);
			}
            //
            m_summaryPane.addItemListener(this);
		} 
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
		}
	}
	
	/**
	 * Method initData()
	 * 
	 */
	private void initData() 
    {
		try 
        {
            // Repeats the ready-state check, so the panes are initialized only when the model is
            // at 6.
            if(m_trackerDataModel.getInitState() != 6)
            {
                return;
            }
            //
            if(m_bTrackerMode) 
            {
                m_propPane.initialize();
            }
            if(m_trackerWorkflowPane != null) 
            {
                m_trackerWorkflowPane.initialize();
            }
            if(m_summaryPane != null) 
            {
                m_summaryPane.initialize(); //must be explicitly initialized
            }
		} 
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
		}
	}
		
	private void initApplicationState() 
    {
		try 
        {
            //Initial states
            if(m_bTrackerMode) 
            {
                // The double overload places the divider as a proportion. setInitialized has not
                // been called yet, so the overrides neither record ratios nor resync toggles here.
                m_rootSplitPane.setDividerLocation(s_defaultHSplitRatio);
            }
            m_viewSplitPane.setDividerLocation(s_defaultVSplitRatio);
            //
            if(m_viewPropertiesItem != null) 
            {
                // Both view toggles start checked. updatePropPaneViewStatus and
                // updateSummaryInfoPaneViewStatus, run at the end of init, correct them if a pane
                // turns out to be hidden.
                m_viewPropertiesItem.setSelected(true);
            }
            if(m_viewSummaryInformationItem != null) 
            {
                m_viewSummaryInformationItem.setSelected(true);
            }
        } 
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
        }
    }

    //utility method to determine if the property pane is shown or only the small
    //divider bar is visible
    private boolean isPropertyPaneShown()
    {
        try
        {
            // Outside tracker mode there is no property pane, so it is reported hidden.
            if(m_rootSplitPane == null) 
            {
                return false;
            }
            //
            int location = m_rootSplitPane.getDividerLocation();
            // The pane counts as hidden when the divider sits within 2 px of the right end.
            // Example: width 1000 with divider 10 gives 990; location 989 leaves a difference of
            // 1, so the pane is hidden, and location 600 leaves 390, so it is shown.
            int totalSize = m_rootSplitPane.getWidth() - m_rootSplitPane.getDividerSize();
            int diff = (totalSize - location);
            //consider the insensitiveness
            if(diff > 2) 
            {
                return true;
            } 
            else 
            {
                return false;
            }
        }
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
            return false;
        }
    }

    //utility method to sync m_viewPropertyBtn
    protected void updatePropPaneViewStatus()
    {
        try
        {
            // Called from the root split's overrides and from init. With no root split, as outside
            // tracker mode, there is nothing to sync.
            if(m_rootSplitPane == null) 
            {
                return; //nothing to do
            }
            //
            boolean bShown = isPropertyPaneShown();
            if(m_viewPropertyBtn != null) 
            {
                // Setting a toggle to the state it already reflects fires nothing. A change calls
                // performViewProperties, which finds the pane already in that state and leaves it
                // alone.
                m_viewPropertyBtn.setSelected(bShown);
            }
            if(m_viewPropertiesItem != null) 
            {
                m_viewPropertiesItem.setSelected(bShown);
            }
            //
            updateSummaryInfoPaneViewStatus(); //history view affected by property pane
        }
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
        }
    }
    

    //utility method to determine if the view pane is shown or not
    //Note: view pane is shown or not according to m_rootSplitPane's divider location
    private boolean isViewPaneShown()
    {
        try
        {
            // Without a root split the view pane fills the window, so it counts as shown. It is
            // also assumed shown on an error.
            if(m_rootSplitPane == null) 
            {
                return true;
            }
            //
            int location = m_rootSplitPane.getDividerLocation(); 
            // A root divider at 0 to 2 px means the left side, map and summary together, has
            // collapsed.
            if(location > 2)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
            return true;
        }
    }    

    //utility method to determine if the summary info pane is shown or only the small
    //divider bar is visible
    private boolean isSummaryInfoPaneShown()
    {
        try
        {
            if(m_viewSplitPane == null) 
            {
                return false;
            }
            if(!isViewPaneShown()) 
            {//if view pane is not shown, the history pane is hidden too
                return false;
            }
            // Same 2 px tolerance measured on the height. Example: height 600 with divider 10
            // gives 590; location 588 leaves 2 and counts as hidden, and location 396 leaves 194
            // and counts as shown.
            int location = m_viewSplitPane.getDividerLocation();
            int totalSize = m_viewSplitPane.getHeight() - m_viewSplitPane.getDividerSize();
            int diff = (totalSize - location);
            //consider the insensitiveness
            if(diff > 2)
            {
                return true;
            } 
            else 
            {
                return false;
            }
        }
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
            return false;
        }
    }

    //utility method to sync m_viewSummaryInfoBtn
    protected void updateSummaryInfoPaneViewStatus()
    {
        try
        {
            // The result is pushed onto both the toolbar toggle and the menu item. A change fires
            // their listener, which calls performViewSummaryInformation with the pane already in
            // that state, so nothing moves.
            boolean bShown = isSummaryInfoPaneShown();
            if(m_viewSummaryInfoBtn != null) 
            {
                m_viewSummaryInfoBtn.setSelected(bShown);
            }
            if(m_viewSummaryInformationItem != null) 
            {
                m_viewSummaryInformationItem.setSelected(bShown);
            }
        }
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
        }
    }
    
	/**
	 * Method initListeners()
	 * 
	 */
	private void initListeners() 
    {
		//view
		m_viewPropertyListener = new ItemListener() 
        {
		    // Each listener here only turns the SELECTED or DESELECTED state into a boolean and
		    // forwards it. The menu item, toolbar button and status-bar box for one feature
		    // therefore share one code path.
		    public void itemStateChanged(ItemEvent e) 
	       {
                performViewProperties(e.getStateChange() == ItemEvent.SELECTED);
            }
		};
		m_viewSummaryInfoListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
            {
                performViewSummaryInformation(e.getStateChange() == ItemEvent.SELECTED);
		    }
		};
		m_viewMainToolbarListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                // true asks for a notification to other notifier listeners. Events coming back in
                // through toolbarActionPerformed pass false so they are not re-broadcast from
                // there.
                performMainToolbarAction(e.getStateChange() == ItemEvent.SELECTED,
                                         true);
            }
		};
		m_viewSubmapToolbarListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                performMapToolbarAction(e.getStateChange() == ItemEvent.SELECTED,
                 true);
            }
		};
		m_viewStatusBarListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e)
            {
                performStatusBarAction(e.getStateChange() == ItemEvent.SELECTED,true);
            }
		};
		//status bar
        m_viewStepNamesListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                performViewStepNames(e.getStateChange() == ItemEvent.SELECTED);
	        }
		};
        m_viewRouteNamesListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                performViewRouteNames(e.getStateChange() == ItemEvent.SELECTED);
	        }
		};
        m_viewMilestoneListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                performViewMilestoneAttrs(e.getStateChange() == ItemEvent.SELECTED);
	        }
		};
        m_viewRouteConditionListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                performViewConditionAttrs(e.getStateChange() == ItemEvent.SELECTED);
	        }
		};
        m_viewCollectorListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                performViewCollectorAttrs(e.getStateChange() == ItemEvent.SELECTED);
	        }
		};
        m_viewStepStatusListener = new ItemListener() 
        {
		    public void itemStateChanged(ItemEvent e) 
	       {
                performViewStepStatus(e.getStateChange() == ItemEvent.SELECTED);
	        }
		};
		m_viewRefreshListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performRefresh();
            }
		};
		//edit
		m_lockStepsListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	        {
                performLockSelectedSteps();
            }
		};
		m_unlockWorkListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performUnlockWork();
            }
		};
		m_unlockStepsListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performUnlockSelectedSteps();
            }
		};
		m_unlockAllListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performUnlockAll();
            }
		};
		m_saveAllListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performSaveAllChanges();
            }
		};
        m_cancelAllListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performCancelAllChanges();
            }
		};
		m_manageTrackersListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performManageTrackers();
            }
		};
		m_assignReassignListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performAssignReassignWork();
            }
		};
		m_completeWorkListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performCompleteWork();
            }
		};
		m_terminateWorkListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performDeleteWork();
            }
		};
		m_launchStepPropcessorListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performLaunchStepProcessor();
            }
		};
        m_contextAndIndexListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performContentsAndIndex();
            }
		};
        m_aboutListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performAboutItemAction();
            }
		};
        m_exitListener = new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
	       {
                performExitItemAction();
            }
		};
		//
		m_viewMenuListener = new MenuListener() 
        {
		    public void menuCanceled(MenuEvent e) 
            {
            }
		    public void menuDeselected(MenuEvent e) 
            {
		    }
		    // Runs as the View menu opens. Check marks are derived from the divider geometry
		    // rather than from stored state.
		    public void menuSelected(MenuEvent e) 
            {
                // The Properties item is touched only in tracker mode, where the root split
                // exists.
                if(m_bTrackerMode && m_viewPropertiesItem != null) 
                {
                    if(isPropertyPaneShown()) 
                    {
                        m_viewPropertiesItem.setSelected(true);
                    } 
                    else 
                    {
                        m_viewPropertiesItem.setSelected(false);
                    }
                }
                if(m_viewSummaryInformationItem != null) 
                {
                    if(isSummaryInfoPaneShown()) 
                    {
                        m_viewSummaryInformationItem.setSelected(true);
                    } 
                    else 
                    {
                        m_viewSummaryInformationItem.setSelected(false);
                    }
                }
		    }
		};
		m_editPropertiesMenuListener = new MenuListener() 
        {
		    public void menuCanceled(MenuEvent e) 
            {
            }
		    public void menuDeselected(MenuEvent e) 
            {
		    }
		    public void menuSelected(MenuEvent e)
            {
                // Save and cancel are enabled only while the model holds unsaved edits.
                boolean bAltered = m_trackerDataModel.isAltered();
                m_saveChangesItem.setEnabled(bAltered);
                m_cancelChangesItem.setEnabled(bAltered);
		    }
		};
		m_taskMenuListener = new MenuListener() 
        {
		    public void menuCanceled(MenuEvent e) 
            {
            }
		    public void menuDeselected(MenuEvent e) 
            {
		    }
		    public void menuSelected(MenuEvent e)
            {
                // Enablement follows the model's manage permission each time the menu opens.
                // performManageTrackers checks the same flag again before acting.
                m_manageTrackersItem.setEnabled(m_trackerDataModel.getCanManageTrackers());
		    }
		};		
	}
			
    /**
	 * Method initMenuBar(JMenuBar)
	 * 
	 * @param menuBar
	 */
	private void initMenuBar(JMenuBar menuBar) 
    {
		//
		//Menu
		//File
		m_fileMenu.setText(VWResource.s_fileMenu_withHK);
        m_fileMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_fileMnemonic));
        // Menus are added left to right: File, View, then Edit and Tasks in tracker mode only,
        // then Help. View is added empty here and filled by initViewMenu after init's state setup.
        menuBar.add(m_fileMenu);
        //
        m_exitItem.setText(VWResource.s_exitMenu_withHK);
        m_exitItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_exitMnemonic));
		m_exitItem.addActionListener(m_exitListener);
		m_fileMenu.add(m_exitItem);
		//view
		m_viewMenu.setText(VWResource.s_viewMenu_withHK);
		m_viewMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_viewMnemonic));        
        menuBar.add(m_viewMenu);
		//Edit
        if(m_bTrackerMode)
        {
		    // Edit holds lock selected steps, save and cancel (enabled by the Edit menu listener),
		    // and an Unlock submenu with unlock work, unlock selected steps and unlock all.
		    m_editPropertiesMenu.setText(VWResource.s_editPropertiesMenu_withHK);
            m_editPropertiesMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_editPropertiesMnemonic));
		    menuBar.add(m_editPropertiesMenu);
            //
            m_lockSelectedStepsItem.setText(VWResource.s_lockSelectedStepsMenuItem_withHK);
            m_lockSelectedStepsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_lockSelectedStepsMnemonic));
		    m_lockSelectedStepsItem.addActionListener(m_lockStepsListener);
            m_editPropertiesMenu.add(m_lockSelectedStepsItem);
            //
		    m_editPropertiesMenu.add(new JSeparator());
            //
		    m_saveChangesItem.setText(VWResource.s_saveAllChangesMenuItem_withHK);
            m_saveChangesItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_saveAllChangesMnemonic));
		    m_saveChangesItem.addActionListener(m_saveAllListener);
		    m_editPropertiesMenu.add(m_saveChangesItem);
            //
		    m_cancelChangesItem.setText(VWResource.s_cancelAllChangesMenuItem_withHK);
            m_cancelChangesItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_cancelAllChangesMnemonic));
		    m_cancelChangesItem.addActionListener(m_cancelAllListener);
		    m_editPropertiesMenu.add(m_cancelChangesItem);
            //
		    m_editPropertiesMenu.add(new JSeparator());
            //
		    m_editPropertiesMenu.addMenuListener(m_editPropertiesMenuListener);
            //Unlock submenu of the edit menu
		    m_unlockMenu.setText(VWResource.s_unlockMenu_withHK);
            m_unlockMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_unlockMenuMnemonic));
		    m_editPropertiesMenu.add(m_unlockMenu);
            //
            m_unlockItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_unlockMenuItem_withHK));
            m_unlockItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_unlockMnemonic));
		    m_unlockItem.addActionListener(m_unlockWorkListener);
		    m_unlockMenu.add(m_unlockItem);
            //
            m_unlockSelectedItem.setText(VWResource.s_unlockSelectedStepsMenuItem_withHK);
            m_unlockSelectedItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_unlockSelectedStepsMnemonic));
		    m_unlockSelectedItem.addActionListener(m_unlockStepsListener);
		    m_unlockMenu.add(m_unlockSelectedItem);
            //
            m_unlockAllItem.setText(VWResource.s_unlockAllMenuItem_withHK);
            m_unlockAllItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_unlockAllMnemonic));            
		    m_unlockAllItem.addActionListener(m_unlockAllListener);
            m_unlockMenu.add(m_unlockAllItem);
            //Task
		    m_tasksMenu.setText(VWResource.s_tasksMenu_withHK);
            // The Tasks menu order is manage trackers, then complete, assign/reassign and
            // terminate, then open work item. Each item is wired to the matching listener field.
            m_tasksMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_tasksMenuMnemonic));
		    menuBar.add(m_tasksMenu);
		    //
            m_manageTrackersItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_manageTrackers_withHK));
            m_manageTrackersItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_manageTrackersMnemonic));
		    m_manageTrackersItem.addActionListener(m_manageTrackersListener);
            m_tasksMenu.add(m_manageTrackersItem);
            //
		    m_tasksMenu.add(new JSeparator());
            //
            m_completeWorkItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_completeWorkMenuItem_withHK));
            m_completeWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_completeWorkMnemonic));
		    m_completeWorkItem.addActionListener(m_completeWorkListener);
		    m_tasksMenu.add(m_completeWorkItem);
            //
            m_assignReassignWorkItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_assignReassignWorkMenuItem_withHK));
            m_assignReassignWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_assignReassignWorkMnemonic));
		    m_assignReassignWorkItem.addActionListener(m_assignReassignListener);
		    m_tasksMenu.add(m_assignReassignWorkItem);
            //
            m_terminateWorkItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_terminateWorkAtAStepMenuItem_withHK));
            m_terminateWorkItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_terminateWorkMnemonic));
		    // Terminate is carried out by performDeleteWork through m_terminateWorkListener.
		    m_terminateWorkItem.addActionListener(m_terminateWorkListener);
            m_tasksMenu.add(m_terminateWorkItem);
            //
		    m_tasksMenu.add(new JSeparator());
            //
            m_launchStepProcessorItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_openWorkItemMenuItem_withHK));
            m_launchStepProcessorItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_openWorkItemMnemonic));
		    m_launchStepProcessorItem.addActionListener(m_launchStepPropcessorListener);
		    m_tasksMenu.add(m_launchStepProcessorItem);
            //
            m_tasksMenu.addMenuListener(m_taskMenuListener);
        }
        //Help
		m_helpMenu.setText(VWResource.s_helpMenu_withHK);
        m_helpMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_helpMenuMnemonic));        
		menuBar.add(m_helpMenu);
		//
        m_contentsIndexItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_contentsAndIndexMenuItem_withHK));        
        m_contentsIndexItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_contentsAndIndexMnemonic));        
		m_contentsIndexItem.addActionListener(m_contextAndIndexListener);
        m_helpMenu.add(m_contentsIndexItem);            
        //
		m_helpMenu.add(new JSeparator());
        //
        m_aboutItem.setText(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(filenet.vw.toolkit.utils.resources.VWResource.s_about_withHK));        
        m_aboutItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_aboutMnemonic));        
		m_aboutItem.addActionListener(m_aboutListener);
        m_helpMenu.add(m_aboutItem);
	}
	
	/**
	 * Method initViewToolBar(JToolBar)
	 * 
	 * @param toolbar
	 */
	private void initViewToolBar(JToolBar toolbar) 
    {
	    // Toolbars here are fixed in place and drawn without a border. The view bar holds the
	    // summary toggle (image vSummary.gif), the property toggle and a separator in tracker
	    // mode, and a plain refresh button.
	    toolbar.setFloatable(false);
		toolbar.setBorderPainted(false);
		Insets normalMargin = new Insets(0,0,0,0);
		//view summary info button
		m_viewSummaryInfoBtn = addToolBarButton(toolbar,"v"+"Summary",
		VWResource.s_viewHistoryToolTip,
		true,m_viewSummaryInfoListener);
		// Starts pressed to match the View menu's summary item.
		m_viewSummaryInfoBtn.setSelected(true);
		//Note:property viewer is shown for trackermode; otherwise, it is not present.
		if(m_bTrackerMode) 
        {
            m_viewPropertyBtn = addToolBarButton(toolbar, "vProp",
            VWResource.s_viewPropertiesToolTip, true,m_viewPropertyListener);
            m_viewPropertyBtn.setSelected(true);
    		VWImageLoader.addToolbarSeparator(toolbar);
        }
		//
		m_viewRefreshBtn = addToolBarButton(toolbar,"refresh",
		filenet.vw.toolkit.utils.resources.VWResource.s_refresh,false,m_viewRefreshListener);
	}
	
	/**
	 * Method initEditPropToolBar(JToolBar)
	 * 
	 * @param toolbar
	 */
	private void initEditPropToolBar(JToolBar toolbar) 
    {
        // Returns at once outside tracker mode, as initTaskToolBar does. initToolBars also checks
        // the mode before calling either.
        if(!m_bTrackerMode)
        {
            return;
        }
	    toolbar.setFloatable(false);
		toolbar.setBorderPainted(false);
		Insets normalMargin = new Insets(0,0,0,0);
		//
		m_lockStepsBtn = addToolBarButton(toolbar,"lock",
		VWResource.s_lockSelectedSteps,false,m_lockStepsListener);
		// Plain buttons, not toggles. They reuse the Edit menu's listeners, so a button and its
		// menu item run the same perform method.
		m_unlockStepsBtn = addToolBarButton(toolbar,"unlock",
		VWResource.s_unlockSelectedSteps,false,m_unlockStepsListener);
		m_unlockAllBtn = addToolBarButton(toolbar,"unlock_all",
		VWResource.s_unlockAll,false,m_unlockAllListener);
		m_saveAllBtn = addToolBarButton(toolbar,"save_all",
		VWResource.s_saveAllChanges,false,m_saveAllListener);
		m_cancelAllBtn = addToolBarButton(toolbar,"cancel_all",
		VWResource.s_cancelAllChanges,false,m_cancelAllListener);
	}
	
	/**
	 * Method initHelpToolBar(JToolBar)
	 * 
	 * @param toolbar
	 */
	private void initHelpToolBar(JToolBar toolbar) 
    {
	    // Holds only the help button, which opens the contents page like the Help menu item.
	    toolbar.setFloatable(false);
		toolbar.setBorderPainted(false);
		Insets normalMargin = new Insets(0,0,0,0);
		//
		m_contextAndIndexBtn = addToolBarButton(toolbar,"help",
		filenet.vw.toolkit.utils.resources.VWResource.s_help,false,m_contextAndIndexListener);
	}

    /**
     * Method initTaskToolBar(JToolBar)
     * 
     * @param toolbar
     */
    private void initTaskToolBar(JToolBar toolbar)
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        // Buttons follow the Tasks menu order and reuse its listeners.
        toolbar.setFloatable(false);
        toolbar.setBorderPainted(false);
        Insets normalMargin = new Insets(0, 0, 0, 0);
        //
        m_manageTrackersBtn = addToolBarButton(toolbar,"manage_trackers",
        filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers,false,m_manageTrackersListener);
        m_completeWorkBtn = addToolBarButton(toolbar, "compwork",
        VWResource.s_completeWork, false, m_completeWorkListener);
        m_assignReassignBtn = addToolBarButton(toolbar,"assign_reassign",
        VWResource.s_assignReassignWork,false,m_assignReassignListener);
        m_terminateWorkBtn = addToolBarButton(toolbar, "delWork",
        VWResource.s_terminateWorkAtAStep, false, m_terminateWorkListener);
        m_launchStepPropcessorBtn = addToolBarButton(toolbar,"open",
        VWResource.s_openWorkItem,false,m_launchStepPropcessorListener);
    }
	
	/**
	 * Method initToolBars()
	 * 
	 */
	private void initToolBars() 
    {
		//view toolbar
        initViewToolBar(m_viewToolBar);
		if(m_bTrackerMode)
        {
            //edit prop toolbar
            initEditPropToolBar(m_editPropToolBar);
            //work toolbar
            initTaskToolBar(m_taskToolBar);
        }
        initHelpToolBar(m_helpToolBar);
        //
        m_toolbarPanel.setLayout(new BoxLayout(m_toolbarPanel,BoxLayout.X_AXIS));
        m_toolbarPanel.setAlignmentX(LEFT_ALIGNMENT);//attach to west
        m_toolbarPanel.add(m_viewToolBar);
        VWImageLoader.addToolbarSeparator(m_viewToolBar);
        //
        if(m_bTrackerMode)
        {
            m_toolbarPanel.add(m_editPropToolBar);
            //
            VWImageLoader.addToolbarSeparator(m_editPropToolBar);
            //
            m_toolbarPanel.add(m_taskToolBar);            
            //
            VWImageLoader.addToolbarSeparator(m_taskToolBar);
        }
        m_toolbarPanel.add(m_helpToolBar);
	}
	
	/**
	 * Method addToolBarButton(JToolBar,String,String,boolean,EventListener)
	 * 
	 * @param toolbar
	 * @param btnName image file name without the ".gif" extension
	 * @param toolTipText
	 * @param bToggle
	 * @param listener
	 *
	 * @return AbstractButton
	 */
	private AbstractButton addToolBarButton(JToolBar toolbar, String btnName,
	String toolTipText, boolean bToggle, EventListener listener) 
    { //helper to set up button with image as part of bar
		AbstractButton btn = VWImageLoader.createToolBarButton(
		    btnName + ".gif",toolTipText, bToggle);
		// Loads btnName plus ".gif" through VWImageLoader. When no button comes back, null is
		// returned and nothing is added. The listener is attached by runtime type: action
		// listeners for plain buttons, item listeners for toggles; a null listener matches neither
		// and is skipped.
		if(btn != null) 
        {
			toolbar.add(btn);
			btn.setRolloverEnabled(true);
			//Note: if toggle button is pushed, its up and down icons are shown differently
			//depending on ButtonModel's state
			if (listener instanceof ActionListener)
			    btn.addActionListener((ActionListener)listener);
			else if (listener instanceof ItemListener)
			    btn.addItemListener((ItemListener)listener);
		}
		return btn;
	}
    
	/**
	 * Method initStatusBar()
	 * 
	 */	
	private void initStatusBar() 
    {
		try 
        {
			//#################################################################
            m_statusBar= new JPanel();
            // Status bar with a lowered bevel on a one-row GridBag. The message label in column 0
            // has weightx 1 and takes all spare width; six icon check boxes in columns 1 to 6 have
            // weightx 0, keep their natural size, and sit to the right.
            m_statusBar.setBorder(BorderFactory.createLoweredBevelBorder());
            m_statusBar.setLayout(new GridBagLayout());
            //
            int x=0, y=0;
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.gridx = x;
            gbCons.gridy = y;
            gbCons.weightx = 1;  //to take the maximum width
            gbCons.weighty = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.BOTH;            
            //->>organize components
            m_msgLabel = new JLabel();
            // gbCons is reused for every cell. Each block below resets all its fields and advances
            // gridx by one before adding a box.
            m_statusBar.add(m_msgLabel,gbCons);
            //            
            gbCons.gridx = ++x;
            gbCons.gridy = 0;
            //step names
            gbCons.weightx = 0;
            gbCons.weighty = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.EAST;
            gbCons.fill = GridBagConstraints.BOTH;
            m_stepNamesCheckBox = new JCheckBox(VWImageLoader.createImageIcon("step_hide.gif"));
            m_stepNamesCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("step_show.gif"));
            m_stepNamesCheckBox.setToolTipText(VWResource.s_showHideStepNamesStr);
            // Each box shows its _hide icon when cleared and its _show icon when selected.
            // Selecting it before the listener is attached keeps construction from calling into
            // the workflow pane.
            m_stepNamesCheckBox.setSelected(true);
            m_stepNamesCheckBox.addItemListener(m_viewStepNamesListener);
            m_statusBar.add(m_stepNamesCheckBox,gbCons);
            //            
            gbCons.gridx = ++x;
            gbCons.gridy = 0;
            //route names
            gbCons.weightx = 0;
            gbCons.weighty = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.EAST;
            gbCons.fill = GridBagConstraints.BOTH;
            m_routeNamesCheckBox = new JCheckBox(VWImageLoader.createImageIcon("route_hide.gif"));
            m_routeNamesCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("route_show.gif"));
            m_routeNamesCheckBox.setToolTipText(VWResource.s_showHideRouteNamesStr);
            m_routeNamesCheckBox.setSelected(true);
            m_routeNamesCheckBox.addItemListener(m_viewRouteNamesListener);
            m_statusBar.add(m_routeNamesCheckBox,gbCons);
            //
            gbCons.gridx = ++x;
            gbCons.gridy = 0;
            //milestone attributes
            gbCons.weightx = 0;
            gbCons.weighty = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.EAST;
            gbCons.fill = GridBagConstraints.BOTH;
            m_milestoneAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("milestone_hide.gif"));
            m_milestoneAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("milestone_show.gif"));
            m_milestoneAttrsCheckBox.setToolTipText(VWResource.s_showHideMilestoneAttributesStr);
            m_milestoneAttrsCheckBox.setSelected(true);
            m_milestoneAttrsCheckBox.addItemListener(m_viewMilestoneListener);
            m_statusBar.add(m_milestoneAttrsCheckBox,gbCons);
            //
            gbCons.gridx = ++x;
            gbCons.gridy = 0;
            //condition attributes
            gbCons.weightx = 0;
            gbCons.weighty = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.EAST;
            gbCons.fill = GridBagConstraints.BOTH;
            m_conditionAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("condition_hide.gif"));
            m_conditionAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("condition_show.gif"));
            m_conditionAttrsCheckBox.setToolTipText(VWResource.s_showHideConditionAttributesStr);
            m_conditionAttrsCheckBox.setSelected(true);
            m_conditionAttrsCheckBox.addItemListener(m_viewRouteConditionListener);
            m_statusBar.add(m_conditionAttrsCheckBox,gbCons);
            //
            gbCons.gridx = ++x;
            gbCons.gridy = 0;
            //collector attributes
            gbCons.weightx = 0;
            gbCons.weighty = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.EAST;
            gbCons.fill = GridBagConstraints.BOTH;
            m_collectorAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("collector_hide.gif"));
            m_collectorAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("collector_show.gif"));
            m_collectorAttrsCheckBox.setToolTipText(VWResource.s_showHideCollectorAttributesStr);
            m_collectorAttrsCheckBox.setSelected(true);
            m_collectorAttrsCheckBox.addItemListener(m_viewCollectorListener);
            m_statusBar.add(m_collectorAttrsCheckBox,gbCons);
            //
            gbCons.gridx = ++x;
            gbCons.gridy = 0;
            //step status
            gbCons.weightx = 0;
            gbCons.weighty = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.EAST;
            gbCons.fill = GridBagConstraints.BOTH;
            m_stepStatusCheckBox = new JCheckBox(VWImageLoader.createImageIcon("status_hide.gif"));
            m_stepStatusCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("status_show.gif"));
            m_stepStatusCheckBox.setToolTipText(VWResource.s_showHideStepStatusStr);
            m_stepStatusCheckBox.setSelected(true);
            m_stepStatusCheckBox.addItemListener(m_viewStepStatusListener);
            m_statusBar.add(m_stepStatusCheckBox,gbCons);
            //#################################################################
            m_contentPane.add(m_statusBar, BorderLayout.SOUTH);
		} 
        catch(Throwable ex) 
        {
            VWException e = new VWException(ex);
            VWDebug.logException(e);
		}
	}
	
	/*
	 *  WindowListener functions
	 */
	
	/**
	 * Method windowActivated()
	 * 
	 */
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Method windowClosed()
	 * 
	 */
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Method windowClosing()
	 * 
	 */
	public void windowClosing(WindowEvent e) 
	{
        // Closing the host window takes the same exit path as File > Exit.
        exitApplication();
	}

	/**
	 * Method windowDeactivated()
	 * 
	 */
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Method windowDeiconified()
	 * 
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * Method windowIconified()
	 * 
	 */
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * Method windowOpened()
	 * 
	 */
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * method itemStateChanged
	 */
	public void itemStateChanged(ItemEvent event) 
    {
        // Handles item events from the summary pane and the summary menu item. A step selects that
        // single step on the map, a map is selected by name if it has one, and a plain String
        // counts as a map name only when the summary pane sent it. Any other item type is ignored.
        Object obj = event.getItem();
        if (obj == null)
        {
            return;
        }
        //
        if (obj instanceof VWTrkStep)
        {
            int[] stepIds = new int[1];
            stepIds[0] = ((VWTrkStep) obj).getStepId();
            m_trackerWorkflowPane.selectSteps(stepIds);
        }
        else if(obj instanceof VWTrkMap)
        {
            String mapName = ((VWTrkMap) obj).getMapName();
            if(mapName != null)
            {
                m_trackerWorkflowPane.selectMap(mapName);                
            }
        }
        else if(obj instanceof String && event.getSource() == m_summaryPane) 
        {
            m_trackerWorkflowPane.selectMap((String)obj);
        }
    }
    
    /*
     * ActionListener's actionPerformed()
     */
	protected void performExitItemAction() 
    {
		exitApplication();
	}
	
	protected void performViewProperties(boolean bView) 
    {
        // Only tracker mode has a property pane.
        if(!m_bTrackerMode)
        {
            return;
        }
        boolean bChanged = false;
		if(bView) 
        {//show if not showing
			if(!isPropertyPaneShown()) 
            {//not shown, restore the previous location
                // Reopening restores the saved location, capped at the divider's current maximum.
                // Example: saved 900 with maximum 700, say after the window shrank, reopens at
                // 700.
                if(m_hLastLoc > m_rootSplitPane.getMaximumDividerLocation())
                {
                    m_hLastLoc = m_rootSplitPane.getMaximumDividerLocation();                    
                }
    			m_rootSplitPane.setDividerLocation(m_hLastLoc);
                bChanged = true;
			}
		} 
        else 
        {//close if not-closed
			if(isPropertyPaneShown()) 
            {//shown, remember the location and hide it
				m_hLastLoc = m_rootSplitPane.getDividerLocation();
				// 1.0 pushes the divider to the right edge and collapses the property pane. The
				// location is saved first so the pane can reopen where it was.
				m_rootSplitPane.setDividerLocation(1.0);
                bChanged = true;
			}
		}
        //sync any state that will be changed after the property pane's showing is changed
        if(bChanged) 
        {
            // Toggles are resynced from the resulting geometry rather than from bView, so they
            // reflect where the divider actually ended up.
            boolean bShown = isPropertyPaneShown();
            if(m_viewPropertyBtn != null)
            {
                m_viewPropertyBtn.setSelected(bShown);
            }
            if(m_viewPropertiesItem != null)
            {
                m_viewPropertiesItem.setSelected(bShown);
            }
        }
	}
	
	protected void performViewSummaryInformation(boolean bView) 
    {
        boolean bChanged = false;
		if(bView) 
        {
			// Showing may take two steps. If the root divider has collapsed the whole view pane,
			// that divider is restored first, raised to its minimum if needed; then, if the
			// summary is still hidden, the vertical divider returns to m_vLastLoc, capped at its
			// maximum.
			if(!isSummaryInfoPaneShown()) 
            {
                // isViewPaneShown is true whenever there is no root split, so m_rootSplitPane is
                // used below only in tracker mode.
                if(!isViewPaneShown())
                {
                    // m_hLastLoc is the location saved when the property pane was last hidden.
                    // Reopening the view pane reuses it.
                    if(m_hLastLoc < m_rootSplitPane.getMinimumDividerLocation())
                            m_hLastLoc = m_rootSplitPane.getMinimumDividerLocation();
                    m_rootSplitPane.setDividerLocation(m_hLastLoc);
                    bChanged = true;
                }
                //after showing the view pane, if the summary is still not shown,
                //display it
                if(!isSummaryInfoPaneShown())
                {
                    //take vsplit's last location but check before using the value
                    if(m_vLastLoc > m_viewSplitPane.getMaximumDividerLocation())
                    {
                        m_vLastLoc = m_viewSplitPane.getMaximumDividerLocation();                    
                    }
                    m_viewSplitPane.setDividerLocation(m_vLastLoc);
                    bChanged = true;
                }                
			}
		} 
        else
        {
			if(isSummaryInfoPaneShown()) 
            {//shown, remember the location and hide it
				m_vLastLoc = m_viewSplitPane.getDividerLocation();
				// 1.0 moves the divider to the bottom and leaves only the map. The location is
				// saved for the next show.
				m_viewSplitPane.setDividerLocation(1.0);
                bChanged = true;
			}
		}
        //sync any state that will be changed after the view is changed
        if(bChanged) 
        {
            // As with the property toggle, both controls are set from the geometry measured after
            // the move.
            boolean bShown = isSummaryInfoPaneShown();
            if(m_viewSummaryInformationItem != null) 
            {
                m_viewSummaryInformationItem.setSelected(bShown);
            }
            // view pane toolbar 
            if(m_viewSummaryInfoBtn != null) 
            {
                m_viewSummaryInfoBtn.setSelected(bShown);
            }
        }
	}
	
	protected void performViewStepNames(boolean bView) 
    {
		// The status-bar box handlers write straight to the workflow pane's map attributes, or to
		// its step status flag, with no task guard.
		m_trackerWorkflowPane.getMapAttributes().setStepNameVisible(bView);
	}
	
	protected void performViewRouteNames(boolean bView) 
    {
		m_trackerWorkflowPane.getMapAttributes().setRouteNameVisible(bView);
	}
	
	protected void performViewStepStatus(boolean bView) 
    {
		m_trackerWorkflowPane.setStepStatusVisible(bView);
	}
	
	protected void performRefresh() 
    {
        if(m_bPerformingTask)
        {
            return; //Only one task can run at a time
        }
        //
        try
        {
            // With unsaved edits, the user chooses in a dialog. Cancel skips the refresh;
            // otherwise the yes/no answer is passed to the model's refresh as the save flag.
            m_bPerformingTask = true;
            boolean bCanceled = false;
            boolean bSave = false;
            //Ask what to do with data modifications if the presently loaded workflow is modified
            if (m_trackerDataModel.isAltered())
            {
                //if altered, ask whether to save the changes before refreshing
                VWConfirmRefreshDialog confirmRefreshDialog = new VWConfirmRefreshDialog(m_parentFrame);
                confirmRefreshDialog.setVisible(true);
                bCanceled = confirmRefreshDialog.isCanceled();
                if (!bCanceled)
                {
                    bSave = confirmRefreshDialog.isYes();
                }
            }
            //
            // If not canceled.
            //
            if (!bCanceled)
            {
                m_trackerDataModel.refresh(bSave);
            }
        }
        catch(Exception e)
        {
            logShowException(e,filenet.vw.toolkit.utils.resources.VWResource.s_refresh);
        }
        // Cleared after the try, so an exception caught above does not block later tasks.
        m_bPerformingTask = false;
	}

	/*
		refresh the data if data model altered outside the application scope
	*/
	void refresh()
	{
		// Blocks a second prompt while this one is open. The refresh itself still goes through
		// performRefresh and its task guard, so it does nothing if another task is marked running.
		if (m_bRefreshing)
		{
			return;
		}

		try
		{
			m_bRefreshing = true;

			// The title is the factory string this class uses as the window title in its other
			// prompts too.
			int option = JOptionPane.showConfirmDialog(m_parentFrame,
				VWResource.s_dataModifiedOutsideScope,
				VWIDMBaseFactory.instance().getVWString(6).toString(),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,null);

            if (option == JOptionPane.YES_OPTION)
			{
				performRefresh();
			}
		}
		catch(Throwable ex)
		{
            VWException e = new VWException(ex);
			logShowException(e, filenet.vw.toolkit.utils.resources.VWResource.s_refresh);
		}
		// Cleared whether the user answered yes or no, and after a caught error.
		m_bRefreshing = false;
	}
    
	protected void performLockSelectedSteps() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask)
        {
            return; //Only one task can run at a time
        }
        //
        try
        {
            m_bPerformingTask = true;
            Vector<Object> selectedSteps = new Vector<Object>(); 
            // The current map selection is handed to VWLockWork's constructor; with no selection
            // nothing is constructed. Failures from it are shown as an information message under
            // the lock title, and anything else falls to the outer handler as an error dialog.
            Object[] objects = m_trackerWorkflowPane.getSelectedObjects();
            VWLockWork lockWork = null;
            try
            {
                if(objects != null && objects.length > 0)
                {
                    lockWork = new VWLockWork(m_parentFrame,m_trackerDataModel,objects);
                }
            }
            catch(Exception ex)
            {
                VWDebug.logException(ex);
                JOptionPane.showMessageDialog(m_parentFrame,ex.getLocalizedMessage(),
                filenet.vw.toolkit.runtime.resources.VWResource.s_lock,
                JOptionPane.INFORMATION_MESSAGE, null);                
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.runtime.resources.VWResource.s_lock);            
        }
        m_bPerformingTask = false;
	}
    
	protected void performSaveAllChanges() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask)
        {
            return; //Only one task can run at a time
        }
        //
        try
        {
            m_bPerformingTask = true;
            // Only VWException is caught here. The flag is cleared after the try either way.
            m_trackerDataModel.saveAllChanges();
        }
        catch(VWException ex)
        {
            logShowException(ex,VWResource.s_saveAllChanges);
        }
        m_bPerformingTask = false;
	}
    
	protected void performCancelAllChanges() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask)
        {
            return; //Only one task can run at a time
        }
        //
        try
        {
            m_bPerformingTask = true;
            // Unsaved changes are discarded only when the confirmation dialog closes without
            // cancel.
            VWConfirmCancelChangesDialog dialog = 
                new VWConfirmCancelChangesDialog(m_parentFrame);
            dialog.setVisible(true);
            if(!dialog.isCanceled())
            {
                m_trackerDataModel.disgardChanges();
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,VWResource.s_cancelAllChanges);
        }
        m_bPerformingTask = false;
	}
    
	protected void performUnlockWork() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        // doExit calls this when the user agrees to unlock on exit. Because of this guard, it does
        // nothing if another task is still marked running at that moment.
        if(m_bPerformingTask) 
        {
            return; //Only one task can run at a time
        }
        //
        try
        {
            m_bPerformingTask = true;
            
            //be safe with an applet, set JDialog's parent to be null if the applet is not active
            Frame parent = m_parentFrame;
            if (m_mainContainer instanceof JApplet && !(((JApplet) m_mainContainer).isActive()))
            {
                parent = null;
            }
                
            VWUnlockWorkDialog dlg = null;
            // removeReferences is called once setVisible returns.
            dlg = new VWUnlockWorkDialog(parent,m_trackerDataModel);
            if (dlg != null)
            {
                dlg.setVisible(true);
                dlg.removeReferences();
            } 
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.utils.resources.VWResource.s_unlock);
        }
        m_bPerformingTask = false;
	}
    
	protected void performUnlockSelectedSteps() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask)
        {
            return; //Only one task can run at a time
        }
        //
        try
        {
            m_bPerformingTask = true;
            Vector<Object> selectedSteps = new Vector<Object>(); 
            Object[] objects = m_trackerWorkflowPane.getSelectedObjects();
            VWUnlockWork unlockWork = null;
            try
            {
                //invoke the unlock operation by VWUnlockWork
                unlockWork = new VWUnlockWork(m_parentFrame,m_trackerDataModel,objects);
                // Unlocking is attempted only when VWUnlockWork reports a participant. A result
                // that is neither canceled nor fully unlocked brings up the
                // some-work-cannot-unlock notice.
                if(unlockWork != null && unlockWork.isAnyParticipant())
                {
                    unlockWork.unlockWork();
                    if(!unlockWork.isCanceled() && !unlockWork.isUnlocked())
                    {
                        JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_someWorkCannotUnlock,
                            VWResource.s_unlockSelectedSteps, JOptionPane.INFORMATION_MESSAGE, null);
                    }                        
                }
            }
            catch(Exception ex)
            {
                // Failures from VWUnlockWork are shown as information messages under the unlock
                // title. The outer handler reports any other exception as an error.
                VWDebug.logException(ex);
                JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(),
                    filenet.vw.toolkit.utils.resources.VWResource.s_unlock, JOptionPane.INFORMATION_MESSAGE, null);
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.utils.resources.VWResource.s_unlock);
        }
        m_bPerformingTask = false;
	}
    
	protected void performUnlockAll() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask)
        {
            return; //Only one task can run at a time
        }
        //
        try
        {
            m_bPerformingTask = true;
            VWUnlockWork unlockWork = null;
            try
            {
                //invoke the unlock operation by VWUnlockWork
                unlockWork = new VWUnlockWork(m_parentFrame,m_trackerDataModel);
                try
                {
                    if(unlockWork != null && unlockWork.isAnyParticipant())
                    {
                        unlockWork.unlockWork();
                        if(!unlockWork.isCanceled() && !unlockWork.isUnlocked())
                        {
                            JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_someWorkCannotUnlock,
                                VWResource.s_unlockAll, JOptionPane.INFORMATION_MESSAGE, null);
                        }                        
                    }
                }
                catch(Exception ex)
                {
                    logShowException(ex,filenet.vw.toolkit.utils.resources.VWResource.s_unlock);
                }
            }
            catch(Exception ex)
            {
                VWDebug.logException(ex);
                JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(),
                    filenet.vw.toolkit.utils.resources.VWResource.s_unlock, JOptionPane.INFORMATION_MESSAGE, null);
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.utils.resources.VWResource.s_unlock);
        }
        m_bPerformingTask = false;
	}

	//
	private void performMainToolbarAction(boolean bShow, boolean bNotify) 
    {
		//menu item
		if(m_viewMainToolbarItem != null) 
        {
			// The menu item is set only when it differs. A change fires its listener, which
			// re-enters this method with bNotify true and applies the visibility change itself;
			// the outer call then finds nothing left to do.
			if(m_viewMainToolbarItem.isSelected() != bShow) 
            {
				m_viewMainToolbarItem.setSelected(bShow);
			}
		}
		//toolbar
		if(m_toolbarPanel.isVisible() != bShow) 
        {
			// The notification is sent only on an actual visibility change, so repeated calls with
			// the same value stay silent.
			m_toolbarPanel.setVisible(bShow);
            if(bNotify) 
            {
                //600: main toolbar shown, 601: main toolbar hidden
                m_toolbarActionNotifier.notifyToolbarAction(this,(bShow ? 600 : 601));
            }
        }
	}

	private void performMapToolbarAction(boolean bShow, boolean bNotify) 
    {
		//menu item
		if(m_viewSubmapToolbarItem != null) 
        {
			// Same pattern as the main toolbar, applied to the workflow pane's map toolbar and its
			// submenu item.
			if(m_viewSubmapToolbarItem.isSelected() != bShow) 
            {
				m_viewSubmapToolbarItem.setSelected(bShow);
			}
		}
		//toolbar
		if(m_trackerWorkflowPane.getMapToolbar().isVisible() != bShow) 
        {
			m_trackerWorkflowPane.getMapToolbar().setVisible(bShow);
            if(bNotify) 
            {
                //602: map toolbar shown, 603: map toolbar hidden
                m_toolbarActionNotifier.notifyToolbarAction(this,(bShow ? 602 : 603));
            }
        }
	}
    
	private void performViewMilestoneAttrs(boolean bShow) 
    {
		m_trackerWorkflowPane.getMapAttributes().setMilestoneVisible(bShow);
    }
    
	private void performViewConditionAttrs(boolean bShow) 
    {
		m_trackerWorkflowPane.getMapAttributes().setConditionAttrsVisible(bShow);
    }
    
	private void performViewCollectorAttrs(boolean bShow) 
    {
		m_trackerWorkflowPane.getMapAttributes().setCollectorAttrsVisible(bShow);
    }
    
	private void performStatusBarAction(boolean bShow, boolean bNotify) 
    {
		//menu item
		if(m_viewStatusBarItem != null) 
        {
			// Same pattern again, for the status bar and its View menu item.
			if(m_viewStatusBarItem.isSelected() != bShow) 
            {
				m_viewStatusBarItem.setSelected(bShow);
			}
		}
		//status bar
		if(m_statusBar.isVisible() != bShow) 
        {
            m_statusBar.setVisible(bShow);
            if(bNotify) 
            {
                //604: status bar shown, 605: status bar hidden
                m_toolbarActionNotifier.notifyToolbarAction(this,(bShow ? 604 : 605));
            }
        }
	}

	protected void performManageTrackers() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        // Returns quietly without the manage permission, which the Tasks menu listener also uses
        // to disable the item.
        if(!m_trackerDataModel.getCanManageTrackers())
        {
            return;
        }
        if(m_bPerformingTask) 
        {
            return; //Only one task can run at a time
        }
        try
        {
            m_bPerformingTask = true;
            VWManageTrackersDialog dlg = new VWManageTrackersDialog(m_parentFrame,m_trackerDataModel);
            dlg.setVisible(true);
            // The tracker list is reloaded only after a dialog closed without cancel. A failed
            // reload is reported under its own title, separate from the outer handler.
            if(!dlg.isCanceled())
            {
                try 
                {
                    m_trackerDataModel.refreshTrackerList();
                } 
                catch(VWException ex) 
                {
                    logShowException(ex, filenet.vw.toolkit.runtime.resources.VWResource.s_refreshListOfTrackers);
                }
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers);
        }
        m_bPerformingTask = false;
	}
    
	protected void performAssignReassignWork() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask) 
        {
            return; //Only one task can run at a time
        }
        try
        {
            m_bPerformingTask = true;
            VWAssignWorkDialog dlg = new VWAssignWorkDialog(m_parentFrame,m_trackerDataModel);
            // The dialog is built first to ask whether any work can be reassigned. If none can, a
            // plain message is shown instead and the dialog is never made visible.
            if(dlg.isCanReassignWork()) 
            {
                dlg.setVisible(true);
            }
            else
            {
                JOptionPane.showMessageDialog(m_parentFrame,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_noWorkCanBeReassigned,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_assignWorkDialogTitle,
                    JOptionPane.PLAIN_MESSAGE,null);
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.runtime.resources.VWResource.s_assignWorkDialogTitle);
        }
        m_bPerformingTask = false;
	}

	protected void performCompleteWork() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask) 
        {
            return; //Only one task can run at a time
        }
        try
        {
            m_bPerformingTask = true;
            VWCompleteWorkDialog dlg = new VWCompleteWorkDialog(m_parentFrame,m_trackerDataModel);
            // Shown only when the workflow has active work; otherwise a plain message names the
            // lack of active steps.
            if(dlg.isAnyActiveWork())
            {
                dlg.setVisible(true);
            }
            else
            {
                JOptionPane.showMessageDialog(m_parentFrame,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_noActiveStepsInWorkflow,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_completeWorkDialogTitle,
                    JOptionPane.PLAIN_MESSAGE,null);
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.runtime.resources.VWResource.s_completeWorkDialogTitle);
        }
        m_bPerformingTask = false;
	}

	protected void performDeleteWork() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask) 
        {
            return; //Only one task can run at a time
        }
        try
        {
            m_bPerformingTask = true;
            VWDeleteWorkDialog dlg = new VWDeleteWorkDialog(m_parentFrame,m_trackerDataModel);
            // The same active-work check as complete work, under the terminate title.
            if(dlg.isAnyActiveWork())
            {
                dlg.setVisible(true);
            }
            else
            {
                JOptionPane.showMessageDialog(m_parentFrame,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_noActiveStepsInWorkflow,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_terminateWorkDialogTitle,
                    JOptionPane.PLAIN_MESSAGE,null);
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.runtime.resources.VWResource.s_terminateWorkDialogTitle);
        }
        m_bPerformingTask = false;
	}

	protected void performReturnWork() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask) 
        {
            return; //Only one task can run at a time
        }
        try
        {
            m_bPerformingTask = true;
            VWReturnWorkDialog dlg = new VWReturnWorkDialog(m_parentFrame,m_trackerDataModel);
            // The same pattern, with a check on whether any work can be returned.
            if(dlg.isCanReturnWork())
            {
                dlg.setVisible(true);
            }
            else
            {
                JOptionPane.showMessageDialog(m_parentFrame,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_noWorkCanBeReturned,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_returnWorkDialogTitle,
                    JOptionPane.PLAIN_MESSAGE,null);
            }
        }
        catch(Exception ex)
        {
           logShowException(ex,filenet.vw.toolkit.runtime.resources.VWResource.s_returnWorkDialogTitle);
        }
        m_bPerformingTask = false;
	}
    
	protected void performLaunchStepProcessor() 
    {
        if(!m_bTrackerMode)
        {
            return;
        }
        if(m_bPerformingTask) 
        {
            return; //Only one task can run at a time
        }
        try
        {
            m_bPerformingTask = true;
            // Unlike the other task dialogs it receives the parent applet and host container as
            // well as the frame, then shows only when there is active work.
            VWLaunchStepProcessorDialog dlg = new VWLaunchStepProcessorDialog(m_parentApplet,
                m_parentFrame,m_mainContainer,m_trackerDataModel);
            if(dlg.isAnyActiveWork())
            {
                dlg.setVisible(true);
            }
            else
            {
                JOptionPane.showMessageDialog(m_parentFrame,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_noActiveStepsInWorkflow,
                    filenet.vw.toolkit.runtime.resources.VWResource.s_openWorkItemDialogTitle,
                    JOptionPane.PLAIN_MESSAGE,null);
            }
        }
        catch(Exception ex)
        {
            logShowException(ex,filenet.vw.toolkit.runtime.resources.VWResource.s_openWorkItemDialogTitle);
        }
        m_bPerformingTask = false;

	}
    
	protected void performContentsAndIndex() 
    {
		// Opens the tracker help page by file name through VWHelp.
		VWHelp.displayPage("tracker.htm");
	}

	protected void performAboutItemAction() 
    {
        try
        {
            ImageIcon icon = VWImageLoader.createImageIcon("tracker.gif");
            // The about box uses the tracker icon and the same factory string used for window
            // titles. Failures are only logged.
            String productName = VWIDMBaseFactory.instance().getVWString(6).toString();
            VWAboutHelper aboutBox = new VWAboutHelper(m_parentFrame,productName,icon);
            aboutBox.display();
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
	}

	private void exitApplication()
    {
        // For a frame host, cleanup runs first, then a WINDOW_CLOSING event is posted to the
        // system event queue so the frame's own closing handling runs later on the event thread.
        // For a launcher applet host, cleanup runs and then closeWindow. Any other host, or a null
        // one, is left alone.
        if (m_mainContainer != null && m_mainContainer instanceof JFrame)
        {
            JFrame frame = (JFrame)m_mainContainer;
            //
            doExit();
            //
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
        }
		else if (m_mainContainer != null && m_mainContainer instanceof VWBaseAppLauncherApplet)
		{
			// Cleanup runs before closeWindow, while the core still holds its references.
			VWBaseAppLauncherApplet applet = (VWBaseAppLauncherApplet) this.m_mainContainer;
			doExit();
			applet.closeWindow();
		}

	}

    /**
     * cleanup a tracker.
     */
	void doExit()
    {
        try
        {
            // Outside tracker mode, or before the model exists, there is nothing to prompt for or
            // clean up.
            if(!m_bTrackerMode || m_trackerDataModel == null) 
            {//exit while in initialization
                return;
            }
            //
            Container parent = m_parentFrame;
            if(m_mainContainer instanceof JApplet) 
            {//be safe with an applet, set JDialog's parent to be null if the applet is not
                //active
                if(!((JApplet)m_mainContainer).isActive()) 
                {
                    parent = null;
                }
            }
            // Order: offer to unlock work held by the current user, then offer to save edits, then
            // clean up and request garbage collection. Dialogs use a null parent when the applet
            // host is no longer active.
            if (m_trackerDataModel.isLockedByCurrentUser())
			{
				int option = JOptionPane.showConfirmDialog(parent, VWResource.s_exitAndUnlock,
				VWIDMBaseFactory.instance().getVWString(6).toString(),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,null);
				if (option == JOptionPane.YES_OPTION)
				{
					performUnlockWork();
				}
			}
			if (m_trackerDataModel.isAltered())
			{
			    //if altered, ask to save changes. Yes then save changes
				int option = JOptionPane.showConfirmDialog(parent, VWResource.s_exitAndSave,
				VWIDMBaseFactory.instance().getVWString(6).toString(),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,null);
				if (option == JOptionPane.YES_OPTION)
				{
					try
					{
						m_trackerDataModel.saveAllChanges();
					}
					catch(VWException ex)
					{
						VWDebug.logException(ex);
				        String title = VWIDMBaseFactory.instance().getVWString(6).toString();
				        // With no parent window, the title has " - " and the save action's name
				        // appended.
				        if (parent == null)
				        {
				            title += " - " + VWResource.s_saveAllChanges;
				        }
						JOptionPane.showMessageDialog(parent, ex.getLocalizedMessage(),
							title, JOptionPane.ERROR_MESSAGE, null);
                    }
				}
			}
			// Runs even when the save failed, because that error is caught and shown above.
			cleanup();
            // Finalization is requested before and after a collection, once cleanup has dropped
            // the references.
            System.runFinalization();
            System.gc();
            System.runFinalization();
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
	}
    
    /**
     * auxiliary method to record the ratio of the last position of the m_rootSplitPane
     * divider
     */
    private void calcHSplitRatio()
    {
        if(!m_bTrackerMode)
        {//if not TrackerMode, must keep the default value
            return;
        }
        double ratio = 0.0;
        Dimension dim = m_rootSplitPane.getSize();
        int loc = m_rootSplitPane.getDividerLocation();
        // Example: width 1000, divider 10 and location 594 give 594 / 990 = 0.6. A width of zero
        // or less, or a ratio outside 0..1, keeps the old value.
        int totalWidth = dim.width - m_rootSplitPane.getDividerSize();
        if(totalWidth > 0) 
        {
            ratio = (double)loc / totalWidth;
            if(ratio >= 0 && ratio <= 1)
            {
                m_hSplitRatio = ratio;
            }
        }        
    }

    /**
     * auxiliary method to record the ratio of the map pane's height to the
     * combined height of the map and summary panes
     */
    private void calcVSplitRatio()
    {
        // Works from the panes' actual heights, not the divider. Example: map 400 and summary 200
        // give 400 / 600 ≈ 0.667. Does nothing before init completes.
        if(!m_bInitialized) 
        {
            return;
        }
        if(m_bTrackerMode) 
        {
            int loc = m_rootSplitPane.getDividerLocation();
            if(loc == 0)
            {
                return; //to prevent from overwriting m_vSplitRatio with a wrong value
            }
        }
        double ratio = 0.0;
        Dimension summaryDim = m_summaryPane.getSize();
        Dimension mapDim = m_trackerWorkflowPane.getSize();
        // The divider itself is not counted, so this is the share of the usable height only.
        int totalHeight = summaryDim.height + mapDim.height;
        if(totalHeight > 0) 
        {
            ratio = (double)mapDim.height / totalHeight;
            if(ratio >= 0 && ratio <= 1)
            {
                m_vSplitRatio = ratio;
            }
        }
    }

	public void toolbarActionPerformed(VWToolbarActionEvent e) 
    {
        if(e.getSource() == this) 
        {
            return; //ignored the self-triggered event
        }
        // Events from other sources are applied with bNotify false so they are not echoed back to
        // the notifier. Ids outside 600 to 605 are ignored.
        switch(e.getID())
                {
                    case 600 :
                        performMainToolbarAction(true,false);
                    break;
                    case 601 :
                        performMainToolbarAction(false,false);
                    break;
                    case 602 :
                        performMapToolbarAction(true,false);
                    break;
                    case 603 :
                        performMapToolbarAction(false,false);
                    break;
                    case 604 :
                        performStatusBarAction(true,false);
                    break;
                    case 605 :
                        performStatusBarAction(false,false);
                    break;
                    default:
                    break;
                }
    }

    public void propertyChange(VWPropertyChangeEvent e) 
    {
        // Only events whose source implements IVWPropertyChangeSource are considered.
        Object source = e.getSource();
        if(source instanceof IVWPropertyChangeSource)
        {
            IVWPropertyChangeSource tSource = (IVWPropertyChangeSource)source;
            int id = e.getID();
            switch(id) 
            {
                case 709 : //refresh views
                    // For 709, the refresh prompt runs only when the model asks for a refresh. The
                    // model's request is cleared afterwards, whatever the user chose in the
                    // prompt.
                    if(m_trackerDataModel.getNeedRefresh() && !m_bIsRefreshing) 
                    {
                        m_bIsRefreshing = true;
                        refresh(); // sync and refresh all the views
                        m_trackerDataModel.setNeedRefresh(false); //request is satisfied
                        m_bIsRefreshing = false;
                    }
                break;
                default:
                break;
            }
        }
    }
    
    /**
     * Method logShowException() 
     * 
     */
	private void logShowException(Exception ex, String title) 
    {
		VWDebug.logException(ex);
		String msg = ex.getLocalizedMessage();
		// An exception with no localized message is reported by its class name, so the dialog text
		// is not empty.
		if(msg == null || msg.length() == 0) 
        {
			msg = ex.getClass().getName();
		}
		JOptionPane.showMessageDialog(m_parentFrame,msg,title,JOptionPane.ERROR_MESSAGE,null);
	}

    public Frame getParentFrame()
    {
        // Becomes null after cleanup.
        return m_parentFrame;
    }
    /**
     * Method cleanup() 
     * 
     */
	private void cleanup() 
    {//dispose objects and objects reference for garbage collection
        
        // Leaves the global property notifier first, so later refresh events no longer reach this
        // core while it is being taken apart.
        VWPropertyChangeNotifier.removePropertyChangeListener(this);
        // Remove toolbar notifier listener
        if(m_toolbarActionNotifier != null)
        {
            // The core is unregistered from its own notifier before the notifier is dropped.
            m_toolbarActionNotifier.removeToolbarActionListener(this);
            m_toolbarActionNotifier = null;
        }
        //
        m_splashWindow = null;
        //
        if(m_fileMenu != null)
        {
            //
            m_fileMenu.removeAll();
            //
           m_fileMenu = null;
        }
        // Each menu item loses its listener before its reference is nulled, and menus are emptied
        // with removeAll. Listener fields are nulled only after every control using them has been
        // detached.
        if(m_viewMenu != null)
        {
            //
            m_viewMenu.removeMenuListener(m_viewMenuListener);
            m_viewMenu.removeAll();
            //
           m_viewMenu = null;
        }
        m_viewMenuListener = null;

        if(m_viewPropertiesItem != null)
        {
            //
            m_viewPropertiesItem.removeItemListener(m_viewPropertyListener);
           m_viewPropertiesItem = null;
        }
        if(m_viewSummaryInformationItem != null)
        {
            m_viewSummaryInformationItem.removeItemListener(this);
            m_viewSummaryInformationItem.removeItemListener(m_viewSummaryInfoListener);
            m_viewSummaryInformationItem = null;
        }
        if(m_toolbarMenu != null)
        {
            //
        	m_toolbarMenu.removeAll();
            //
           m_toolbarMenu = null;
        }
        if(m_exitItem != null)
        {
            //
            m_exitItem.removeActionListener(m_exitListener);
           m_exitItem = null;
        }
        if(m_viewMainToolbarItem != null)
        {
            //
            m_viewMainToolbarItem.removeItemListener(m_viewMainToolbarListener);
           m_viewMainToolbarItem = null;
        }
        if(m_viewSubmapToolbarItem != null)
        {
            //
        	m_viewSubmapToolbarItem.removeItemListener(m_viewSubmapToolbarListener);
           m_viewSubmapToolbarItem = null;
        }

        if(m_viewStatusBarItem != null)
        {
        	m_viewStatusBarItem.removeItemListener(m_viewStatusBarListener);
           m_viewStatusBarItem = null;
        }

        if(m_refreshItem != null)
        {
            //
            m_refreshItem.removeActionListener(m_viewRefreshListener);
           m_refreshItem = null;
        }
        //Edit prop
        if(m_editPropertiesMenu != null)
        {
            //
            m_editPropertiesMenu.removeMenuListener(m_editPropertiesMenuListener);
            m_editPropertiesMenu.removeAll();
            //
           m_editPropertiesMenu = null;
        }
        if(m_lockSelectedStepsItem != null)
        {
            //
            m_lockSelectedStepsItem.removeActionListener(m_lockStepsListener);
           m_lockSelectedStepsItem = null;
        }
        if(m_saveChangesItem != null)
        {
            //
            m_saveChangesItem.removeActionListener(m_saveAllListener);
           m_saveChangesItem = null;
        }
        if(m_cancelChangesItem != null)
        {
            //
            m_cancelChangesItem.removeActionListener(m_cancelAllListener);
           m_cancelChangesItem = null;
        }
        //Unlock menu
        if(m_unlockMenu != null)
        {
            //
            m_unlockMenu.removeAll();
            //
           m_unlockMenu = null;
        }
        if(m_unlockItem != null)
        {
            //
            m_unlockItem.removeActionListener(m_unlockWorkListener);
           m_unlockItem = null;
        }
        if(m_unlockSelectedItem != null)
        {
            //
            m_unlockSelectedItem.removeActionListener(m_unlockStepsListener);
           m_unlockSelectedItem = null;
        }
        if(m_unlockAllItem != null)
        {
            //
            m_unlockAllItem.removeActionListener(m_unlockAllListener);
           m_unlockAllItem = null;
        }
        //Task menu items
        if(m_tasksMenu != null)
        {
            //
            m_tasksMenu.removeMenuListener(m_taskMenuListener);
            m_tasksMenu.removeAll();
            //
           m_tasksMenu = null;
        }
        m_taskMenuListener = null;

        if(m_manageTrackersItem != null)
        {
            //
            m_manageTrackersItem.removeActionListener(m_manageTrackersListener);
           m_manageTrackersItem = null;
        }
        if(m_assignReassignWorkItem != null)
        {
            //
            m_assignReassignWorkItem.removeActionListener(m_assignReassignListener);
           m_assignReassignWorkItem = null;
        }
        if(m_completeWorkItem != null)
        {
            //
            m_completeWorkItem.removeActionListener(m_completeWorkListener);
           m_completeWorkItem = null;
        }
        if(m_terminateWorkItem != null)
        {
            //
            m_terminateWorkItem.removeActionListener(m_terminateWorkListener);
           m_terminateWorkItem = null;
        }
        if(m_launchStepProcessorItem != null)
        {
            //
            m_launchStepProcessorItem.removeActionListener(m_launchStepPropcessorListener);
           m_launchStepProcessorItem = null;
        }
        //Help menu items
        if(m_helpMenu != null)
        {
            m_helpMenu.removeAll();
            //
           m_helpMenu = null;
        }
        if(m_contentsIndexItem != null)
        {
            //
            m_contentsIndexItem.removeActionListener(m_contextAndIndexListener);
           m_contentsIndexItem = null;
        }
        if(m_aboutItem != null)
        {
            //
            m_aboutItem.removeActionListener(m_aboutListener);
           m_aboutItem = null;
        }
        // The status-bar adapter is removed from the bar before removeReferences is called on it.
        if(m_statusBar != null) 
        {
            m_statusBar.removeMouseListener(m_statusBarMouseListener);
            m_statusBar.removeAll();
            m_statusBar = null;
        }
        if(m_statusBarMouseListener != null) 
        {
            m_statusBarMouseListener.removeReferences();
            m_statusBarMouseListener = null;
        }
        //JApplet or JFrame
        if(m_mainContainer != null && !(m_mainContainer instanceof VWBaseAppLauncherApplet))
        {
	        // Host contents are emptied only when the host is not a launcher applet. A launcher
	        // applet is closed by exitApplication's closeWindow instead.
	        if(m_rootPane != null)
	        {
	            // Menu bar belongs to rootpane. Make sure that it is gone.
	            m_rootPane.removeAll();
	        }
	        //JPanel
	        if(m_contentPane != null)
	        {
	            m_contentPane.removeAll();
	        }
	        if(m_mainContainer != null) {
	            m_mainContainer.removeAll();
	        }
        }
        // References are dropped for every host type, whether or not its contents were emptied.
        m_rootPane = null;
        m_contentPane = null;
        m_mainContainer = null;
        // active component
        m_parentApplet = null;
        //
        m_applet = null;
        //
        m_bFrame = false;
	    m_vwSessionInfo = null;
	    // The toolbar strip loses its mouse adapter before being emptied; the adapter gets
	    // removeReferences just after.
	    if(m_toolbarPanel != null)
	    {
            m_toolbarPanel.removeMouseListener(m_toolbarMouseListener);
	        m_toolbarPanel.removeAll();
            m_toolbarPanel = null;
        }
        if(m_toolbarMouseListener != null) 
        {
            m_toolbarMouseListener.removeReferences();
        }
        if(m_toolbar != null)
        {
            //
            m_toolbar.removeAll();
            //
           m_toolbar = null;
        }
        //view toolbar
        if(m_viewToolBar != null)
        {
            //
            m_viewToolBar.removeAll();
            //
           m_viewToolBar = null;
        }
        if(m_viewPropertyBtn != null)
        {
            //
            m_viewPropertyBtn.removeItemListener(m_viewPropertyListener);
           m_viewPropertyBtn = null;
        }
        if(m_viewSummaryInfoBtn != null)
        {
            //
            m_viewSummaryInfoBtn.removeItemListener(m_viewSummaryInfoListener);
           m_viewSummaryInfoBtn = null;
        }
        if(m_viewRefreshBtn != null)
        {
            //
            m_viewRefreshBtn.removeActionListener(m_viewRefreshListener);
           m_viewRefreshBtn = null;
        }
        //edit prop toolbar
        if(m_editPropToolBar != null)
        {
            //
            m_editPropToolBar.removeAll();
            //
           m_editPropToolBar = null;
        }
        if(m_lockStepsBtn != null)
        {
            //
            m_lockStepsBtn.removeActionListener(m_lockStepsListener);
           m_lockStepsBtn = null;
        }
        if(m_unlockStepsBtn != null)
        {
            //
            m_unlockStepsBtn.removeActionListener(m_unlockStepsListener);
           m_unlockStepsBtn = null;
        }
        if(m_unlockAllBtn != null)
        {
            //
            m_unlockAllBtn.removeActionListener(m_unlockAllListener);
           m_unlockAllBtn = null;
        }
        if(m_saveAllBtn != null)
        {
            //
            m_saveAllBtn.removeActionListener(m_saveAllListener);
           m_saveAllBtn = null;
        }
        if(m_cancelAllBtn != null)
        {
        	m_cancelAllBtn.removeActionListener(m_cancelAllListener);
        	m_cancelAllBtn = null;
        }
        //task toolbar
        if(m_taskToolBar != null)
        {
            //
            m_taskToolBar.removeAll();
            //
           m_taskToolBar = null;
        }
        if(m_manageTrackersBtn != null)
        {
            //
            m_manageTrackersBtn.removeActionListener(m_manageTrackersListener);
           m_manageTrackersBtn = null;
        }
        if(m_assignReassignBtn != null)
        {
            //
            m_assignReassignBtn.removeActionListener(m_assignReassignListener);
           m_assignReassignBtn = null;
        }
        if(m_completeWorkBtn != null)
        {
            //
            m_completeWorkBtn.removeActionListener(m_completeWorkListener);
           m_completeWorkBtn = null;
        }
        if(m_terminateWorkBtn != null)
        {
            //
            m_terminateWorkBtn.removeActionListener(m_terminateWorkListener);
           m_terminateWorkBtn = null;
        }
        if(m_launchStepPropcessorBtn != null)
        {
            //
            m_launchStepPropcessorBtn.removeActionListener(m_launchStepPropcessorListener);
           m_launchStepPropcessorBtn = null;
        }
        //help toolbar
        if(m_helpToolBar != null)
        {
            //
            m_helpToolBar.removeAll();
            //
           m_helpToolBar = null;
        }

        if(m_contextAndIndexBtn != null)
        {
            //
            m_contextAndIndexBtn.removeActionListener(m_contextAndIndexListener);
           m_contextAndIndexBtn = null;
        }
        //
        if(m_aboutBtn != null)
        {
            //
            m_aboutBtn.removeActionListener(m_aboutListener);
           m_aboutBtn = null;
        }
	    //the menubar
	    if(m_menuBar != null)
	    {
            //
	    	m_menuBar.removeAll();
            //
           m_menuBar = null;
        }
        //
        m_viewMenuListener = null;
        m_viewPropertyListener = null;
        m_viewSummaryInfoListener = null;
        m_viewRefreshListener = null;
        m_viewMainToolbarListener = null;
        m_viewSubmapToolbarListener = null;
        m_viewStatusBarListener = null;
        //edit toolbar listener
        m_editPropertiesMenuListener = null;
        m_unlockWorkListener = null;
        m_lockStepsListener = null;
        m_unlockStepsListener = null;
        m_unlockAllListener = null;
        m_saveAllListener = null;
        m_cancelAllListener = null;
        //task toolbar
        m_taskMenuListener = null;
        m_manageTrackersListener = null;
        m_assignReassignListener = null;
        m_completeWorkListener = null;
        m_terminateWorkListener = null;
        m_launchStepPropcessorListener = null;
        //help toolbar
        m_contextAndIndexListener = null;
        m_aboutListener = null;
        m_exitListener = null;
		
        m_toolbarMouseListener = null;
        //status bar check boxes
        if(m_collectorAttrsCheckBox != null) 
        {
            m_collectorAttrsCheckBox.removeItemListener(m_viewCollectorListener);
            m_collectorAttrsCheckBox = null;

            m_viewCollectorListener = null;
        }
        //
        if(m_stepStatusCheckBox != null)
        {
            m_stepStatusCheckBox.removeItemListener(m_viewStepStatusListener);
            m_stepStatusCheckBox = null;

            m_viewStepStatusListener = null;
        }
        //
        if(m_stepNamesCheckBox != null)
        {
            m_stepNamesCheckBox.removeItemListener(m_viewStepNamesListener);
            m_stepNamesCheckBox = null;

            m_viewStepNamesListener = null;
        }
        //
        if(m_routeNamesCheckBox != null)
        {
            m_routeNamesCheckBox.removeItemListener(m_viewRouteNamesListener);
            m_routeNamesCheckBox = null;

            m_viewRouteNamesListener = null;
        }
        //
        if(m_milestoneAttrsCheckBox != null) 
        {
            m_milestoneAttrsCheckBox.removeItemListener(m_viewMilestoneListener);
            m_milestoneAttrsCheckBox = null;

            m_viewMilestoneListener = null;
        }
        //
        if(m_conditionAttrsCheckBox != null) 
        {
            m_conditionAttrsCheckBox.removeItemListener(m_viewRouteConditionListener);
            m_conditionAttrsCheckBox = null;

            m_viewRouteConditionListener = null;
        }
        //
        
        m_sync = null;
		m_vwStepElement = null;
		m_workflowDefinition = null;
        if(m_mainPanel != null) 
        {
            m_mainPanel.removeAll();
            m_mainPanel = null;
        }
        if(m_rootSplitPane != null) 
        {
            m_rootSplitPane.removeAll();
            m_rootSplitPane = null;
        }
        if(m_viewSplitPane != null) 
        {
            m_viewSplitPane.removeAll();
            m_viewSplitPane = null;
        }
        // In tracker mode the item-listener wiring made in initApplicationPane is undone.
        if(m_bTrackerMode) 
        {
            m_trackerWorkflowPane.removeItemListener(m_propPane);
            m_propPane.removeItemListener(m_trackerWorkflowPane);
            m_propPane.removeItemListener(m_summaryPane);
        }
        //
        if(m_trackerDataModel != null)
        {
            // The model is unhooked from the workflow pane before its own cleanup and release.
            m_trackerWorkflowPane.removeItemListener(m_trackerDataModel);
            m_trackerDataModel.cleanup();
            m_trackerDataModel = null;
        }
        m_summaryPane.removeItemListener(this);
        if(m_trackerWorkflowPane != null)
        {
            m_trackerWorkflowPane.removeItemListener(m_summaryPane);
            m_trackerWorkflowPane.removeReferences();
            m_trackerWorkflowPane = null;            
        }
        if(m_summaryPane != null) 
        {
            m_summaryPane.removeReferences();
            m_summaryPane = null;
        }
        if(m_propPane != null)
        {
            m_propPane.removeReferences();
            m_propPane = null;
        }
        if(m_parentFrame != null)
        {
        	// The parent frame is disposed only when it is a VWBaseLaunchableApplication. Any
        	// other frame is just released.
        	if (m_parentFrame instanceof VWBaseLaunchableApplication)
        	{
        		m_parentFrame.dispose();
        	}
            m_parentFrame = null;
        }
        m_initThread = null;
        m_msgLabel = null;
	}
}
//----------------------------------end ----------------------------------//

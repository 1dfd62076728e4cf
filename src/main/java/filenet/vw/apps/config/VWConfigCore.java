package filenet.vw.apps.config;

import filenet.vw.apps.config.images.VWImageLoader;
import filenet.vw.apps.config.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.IVWConfigActionListener;
import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigContextMenu;
import filenet.vw.toolkit.admin.VWConfigPerformer;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigRootNode;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;
import filenet.vw.toolkit.admin.changes.VWConfigChangesPane;
import filenet.vw.toolkit.admin.content.VWConfigContentPane;
import filenet.vw.toolkit.admin.scope.VWConfigScopePane;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.RepaintManager;
import javax.swing.event.EventListenerList;

/**
 * The VWConfigCore class creates the 4 portions of the Workflow Console display
 * area: menu bar, tool bar, scope pane, and content pane.
 * <p>
 * The 4 portions are initialized and managed by: 1)VWConfigMenuBar class, 2)
 * VWConfigToolBar class, 3) VWConfigScopePane class, 4) VWConfigContentPane
 * class.
 * <p>
 * When a user click on a menu command or tool bar button, the event is sent to
 * VWConfigCore class. Then, VWConfigCore class passes the event to
 * VWConfigPerformer.
 * <p>
 * When a user change focus in VWConfigScopePane class, it will send the event
 * to VWConfigCore class, which then updates the current focused node.
 */

public class VWConfigCore implements ActionListener, IVWConfigActionListener {
  private static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);

  /** the tool bar for changing the command button in the content pane */
  private VWConfigToolBar m_toolBar = null;

  /** the menu bar for changing the menu item in the content pane */
  private VWConfigMenuBar m_menuBar = null;

  /** the main container containing the console, could be applet or frame */
  private Container m_mainContainer = null;

  /** the parent frame of the modal dialogs if any */
  private Frame m_mainFrame = null;

  /** the content pane of the main container */
  private Container m_contentPane = null;

  /** the root pane of the main container */
  private JRootPane m_rootPane = null;

  /**
   * the root split pane containing the scope pane and the view split pane
   */
  private VWSplitPane m_rootSplitPane = null;

  /** the divider location within the root split pane */
  private int m_rootDividerLocation;

  /** the view split pane containing the list panel and the changes panel */
  private VWSplitPane m_viewSplitPane = null;

  /** the divider location within the view split pane */
  private int m_viewDividerLocation;

  /** whether scope pane should be displayed */
  private boolean m_bViewScopePane = true;

  /** whether status pane should be displayed */
  private boolean m_bViewStatusPane = true;

  /** the session info object */
  private VWSessionInfo m_vwSessionInfo = null;

  /** the tree root node representing the whole workflow console */
  private VWConfigRootNode m_consoleRoot = null;

  /** the current tree root node representing the whole workflow console */
  private VWConfigRootNode m_configData = null;

  /** the node being focused */
  private VWConfigBaseNode m_focus = null;

  /** the JScrollPane container holding the tree view for visual display */
  private VWConfigScopePane m_vwScopePane = null;

  /** the JTable container holding the list view for visual display */
  private VWConfigContentPane m_vwContentPane = null;

  /** the JTable container holding the changes view for visual display */
  private VWConfigChangesPane m_vwChangesPane = null;

  /** the config action listener list */
  private EventListenerList m_listenerList = new EventListenerList();

  /**
   * the performer object to perform change when tool bar button or menu item
   * are clicked
   */
  private VWConfigPerformer m_performer = null;

  /**
   * the vector containing VWConfigChangesNode(s) representing the VW server
   * side objects having pending changes
   */
  private Vector m_modifiedNodes = null;

  /** cached class object of the config action listener interface */
  static Class iVWConfigActionListenerClass;

  /**
   * This method initializes the engine admin panel.
   * 
   * @param sessionInfo
   *          the sessionInfo to control the object display on engine admin
   *          panel
   */
  public void init(VWSessionInfo sessionInfo) {
    try {
      m_vwSessionInfo = sessionInfo;
      m_mainContainer = sessionInfo.getParentContainer();
      String baseURL = VWHelp.getBaseURL(sessionInfo.getParentApplet());
      if ((baseURL != null) && baseURL.endsWith("/"))
        baseURL = baseURL.substring(0, baseURL.length() - 1);
      
      // A container that is neither a JApplet nor a JFrame leaves the root and content panes null.
      // The setLayout call below then throws, and the exception is logged by the catch.
      if(m_mainContainer instanceof JApplet)
      {       	
      	m_rootPane = ((JApplet)m_mainContainer).getRootPane();
      	m_contentPane = ((JApplet)m_mainContainer).getContentPane();
      }
      else if(m_mainContainer instanceof JFrame)
      {       	
      	m_rootPane = ((JFrame)m_mainContainer).getRootPane();
      	m_contentPane = ((JFrame)m_mainContainer).getContentPane();
      }
      
      // set the main frame if the config console is running in a frame
      m_mainFrame = VWModalDialog.getParentFrameUsingContainer(m_mainContainer);
      
      RepaintManager repaintManager = RepaintManager
          .currentManager(m_mainContainer);
      // Double buffering is forced on for the whole container tree when it is off.
      if (!repaintManager.isDoubleBufferingEnabled())
        repaintManager.setDoubleBufferingEnabled(true);
      m_contentPane.setLayout(new BorderLayout());
      // Builds the split panes and the console data before the menu bar, tool bar and performer
      // are created, since the listener wiring below needs m_vwContentPane, m_vwScopePane and
      // m_configData.
      initConsole(m_contentPane, baseURL);
      
      m_menuBar = new VWConfigMenuBar(m_mainContainer, this);
      m_rootPane.setJMenuBar(m_menuBar);
      m_toolBar = new VWConfigToolBar(this);
      m_contentPane.add(m_toolBar, BorderLayout.NORTH);
      m_performer = new VWConfigPerformer(this, sessionInfo, m_mainFrame);

      // Relayout and repaint after the menu bar and tool bar are added, so the new components
      // show.
      if (m_mainContainer != null) {
        m_mainContainer.invalidate();
        m_mainContainer.validate();
        m_mainContainer.repaint();
      }

      // add listeners to the event publisher
      addConfigActionListener(m_vwContentPane);
      addConfigActionListener(m_vwScopePane);
      addConfigActionListener(m_toolBar);
      addConfigActionListener(m_menuBar);

      // add listeners to the content pane publisher
      m_vwContentPane.addConfigActionListener(this);
      m_vwContentPane.addConfigActionListener(m_vwScopePane);
      m_vwContentPane.addConfigActionListener(m_toolBar);
      m_vwContentPane.addConfigActionListener(m_menuBar);

      // add listeners to the scope pane publisher
      m_vwScopePane.addConfigActionListener(this);
      m_vwScopePane.addConfigActionListener(m_vwContentPane);
      m_vwScopePane.addConfigActionListener(m_toolBar);
      m_vwScopePane.addConfigActionListener(m_menuBar);

      // add listeners to the config data publisher
      m_configData.addConfigStatusListener(m_vwChangesPane);
      m_configData.addConfigStatusListener(m_toolBar);

      // The initial focus-change event (16) lets every registered pane and bar show the root node,
      // which initConsole set as the focus. It must come after all listeners above are registered.
      fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 16));

    } catch (Exception ex) {
      VWDebug.logException(ex);
    }
  }

  /**
   * This method destroys the component, i.e. release all resources and cleanups
   */
  public void destroy() {
    performExitItemAction(false);
  }

  public void addConfigActionListener(IVWConfigActionListener cal) {
    // Listeners are registered under the interface class, and that class is looked up once and
    // cached in a static field. fireConfigActionEvent and releaseResources must use the same class
    // object, or the pairs will not match.
    m_listenerList.add(iVWConfigActionListenerClass == null ? (iVWConfigActionListenerClass = classForName("filenet.vw.toolkit.admin.IVWConfigActionListener")) : iVWConfigActionListenerClass, cal);
  }

  /**
   * Chooses a context menu kind from the focused node's type. Types not listed leave mi null, and
   * no menu is shown. Assumes m_focus is not null.
   */
  public void displayActionMenu(Component parent, int x, int y) {
    int nodeType = m_focus.getType();
    VWConfigContextMenu mi = null;
    switch (nodeType) {
      case 1:
      case 2:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 9, this);
        break;

      case 3:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 10, this);
        break;

      case 4:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 11, this);
        break;

      case 5:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 19, this);
        break;

      case 16:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 12, this);
        break;

      case 17:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 0, this);
        mi.setRootMenus((VWConfigRootNode)m_focus);
        break;

      case 18:
        VWConfigVWServiceNode sNode = (VWConfigVWServiceNode)m_focus;
        // A service node with no active regions gets a reduced menu. Otherwise the menu is filled
        // from the node.
        if (sNode.activeRegionCount() <= 0)
          mi = new VWConfigContextMenu(m_vwSessionInfo, 13, this);
        else {
          mi = new VWConfigContextMenu(m_vwSessionInfo, 1, this);
          mi.setSystemMenus((VWConfigVWServiceNode)m_focus);
        }
        break;

      case 19:
        VWConfigRegionNode rNode = (VWConfigRegionNode)m_focus;
        // A region with no session is not logged on, so it gets the menu kind used before logon. A
        // logged-on region uses its own session for its menu.
        if (rNode.getSessionInfo() == null) {
          mi = new VWConfigContextMenu(m_vwSessionInfo, 4, this);
        } else {
          mi = new VWConfigContextMenu(rNode.getSessionInfo(), 2, this);
          mi.setRegionMenus((VWConfigRegionNode)m_focus);
        }
        break;

      case 20:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 3, this);
        break;
      case 21:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 5, this);
        break;
      case 22:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 6, this);
        break;
      case 23:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 7, this);
        break;
      case 24:
        mi = new VWConfigContextMenu(m_vwSessionInfo, 8, this);
        break;
      case 25:
      	mi = new VWConfigContextMenu(m_vwSessionInfo, 18, this);
    }
    if (mi != null)
      mi.show(parent, x, y);
  }

  public void displayViewMenu(Component parent, int x, int y) {
    VWConfigContextMenu mi = new VWConfigContextMenu(m_vwSessionInfo, 15, this);
    mi.setViewMenus(m_bViewScopePane, m_bViewStatusPane);
    mi.show(parent, x, y);
  }

  /**
   * This is the callback when the command in the tool bar or menu bar is
   * clicked.
   */
  public void actionPerformed(ActionEvent event) {
    String actionCMD = event.getActionCommand();
    Object aObj = event.getSource();
    try {
      if (VWStringUtils.compare(actionCMD, VWResource.Action) == 0) {
        JButton aButton = (JButton)aObj;
        // The menu drops down just below the pressed button.
        displayActionMenu(aButton, 0, aButton.getHeight());
      } else if (VWStringUtils.compare(actionCMD, VWResource.View) == 0) {
        JButton aButton = (JButton)aObj;
        displayViewMenu(aButton, 0, aButton.getHeight());
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_ABOUT) == 0) {
        performAboutItemAction();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMMIT) == 0) {
        // Listeners are refreshed with event 32 only when the performer reports success. The
        // operations below that ignore a result always refresh.
        if (m_performer.performCommit(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_DISCARD) == 0) {
        performDiscardItemAction();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EXIT) == 0) {
        performExitItemAction(true);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EXPORT_CW) == 0) {
        m_performer.performExportToCrossWorlds(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EXPORT) == 0) {
        m_performer.performExport(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_IMPORT) == 0) {
        m_performer.performImport(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EVENTLOG_PROPERTIES) == 0) {
        m_performer.performEventLogProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_HELP) == 0) {
        m_performer.performHelp(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_HELP_TOPICS) == 0) {
        VWHelp.displayPage("config.htm");
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_ICON_VIEW) == 0) {
        performIconViewItemAction();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_ALL_REGIONS) == 0) {
        if (m_performer.performRemoveAllRegions(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_REGION) == 0) {
        if (m_performer.performRemoveRegion(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_INITIALIZE_REGION) == 0) {
        m_performer.performInitRegion(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REFRESH) == 0) { // refresh
        // The wait cursor is not restored if refresh throws, because the exception skips to the
        // catch.
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        m_consoleRoot.refresh();
        // After a reload the old nodes are stale, so focus resets to the root. Event 176 goes to
        // listeners instead of the usual 32.
        m_focus = m_consoleRoot; // don't preserve old tree paths
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 176));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_LOGOFF) == 0) {
        performLogoffItemAction();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_LOGON) == 0) {
        if (m_performer.performLogon(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 96));
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_COMPONENT) == 0) {
        m_performer.performNewComponent(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMPONENT_REGISTRATION) == 0) {
        m_performer.performComponentRegistration(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_QUEUE) == 0) {
        m_performer.performNewQueue(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_ROSTER) == 0) {
        m_performer.performNewRoster(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_EVENTLOG) == 0) {
        m_performer.performNewEventLog(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_PROPERTY_VIEW) == 0) {
        performPropertyViewItemAction();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMPONENT_PROPERTIES) == 0) {
        m_performer.performComponentQueueProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_QUEUE_PROPERTIES) == 0) {
        m_performer.performQueueProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REGION_PROPERTIES) == 0) {
        m_performer.performRegionProperties(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SERVER_PROPERTIES) == 0) {
        m_performer.performServerProperties(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_WORKFLOW_DATABASE) == 0) {
        m_performer.performRemoveWorkflowDataBase(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_ROSTER_PROPERTIES) == 0) {
        m_performer.performRosterProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SCOPE_PANE) == 0) {
        performScopePaneItemAction();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_PENDING_CHANGES) == 0) {
        performPendingChangesItemAction();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_UP) == 0) {
        performUpButtonAction();
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SYSTEM_PROPERTIES) == 0) {
        m_performer.performVWServiceProperties(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_PUBLISH_UDDI) == 0) {
          m_performer.performPublishToUDDI(m_focus);
        }
    } catch (Exception ex) {
      VWDebug.logException(ex);
    }
  }

  /**
   * This is the callback when the tree view fires a event (changing
   * focus/caught exception).
   */
  public void configActionPerformed(VWConfigActionEvent evt) {
    VWConfigBaseNode baseNode = evt.getBaseNode();
    evt.getAction();
    try {
      // Only focus changes are handled, and the tool bar is rebuilt only when the node actually
      // differs.
      if (evt.changedFocus()) {
        if (m_focus != baseNode) {
          m_focus = baseNode;
          m_toolBar.setToolBar(m_focus);
        }
      }
    } catch (Exception ex) {
      VWDebug.logException(ex);
    }
  }

  /**
   * Initializes the console data and builds the scope, content and changes
   * panes.
   */
  private void initConsole(Container contentPane, String baseURL) {
    try {
      // The same Vector is shared by the root node, which adds pending changes to it, and the
      // changes pane, which displays it.
      m_modifiedNodes = new Vector();
      m_consoleRoot = new VWConfigRootNode(baseURL);
      m_consoleRoot.setupIsolatedRegions(m_vwSessionInfo);
      m_consoleRoot.setModifiedNodeList(m_modifiedNodes); // tell config node
                                                          // about it
      m_configData = m_consoleRoot; // save it as the whole data
      m_focus = m_consoleRoot; // start focus at root node
      m_vwChangesPane = new VWConfigChangesPane(m_modifiedNodes);

      m_vwScopePane = new VWConfigScopePane();
      m_vwScopePane.init(m_consoleRoot, m_vwSessionInfo, m_mainFrame);

      m_vwContentPane = new VWConfigContentPane();
      m_vwContentPane.init(m_consoleRoot, 0,
          m_vwSessionInfo, m_mainFrame);

      m_viewSplitPane = new VWSplitPane(JSplitPane.VERTICAL_SPLIT,
          m_vwContentPane, m_vwChangesPane);
      m_viewSplitPane.setToolTipText(VWResource.SlideToAdjustView);
      m_viewSplitPane.setOneTouchExpandable(true);
      m_viewSplitPane.setDividerSize(4);
      // The list takes 70% of the height and the changes pane 30%. The scope pane takes 25% of the
      // width.
      m_viewSplitPane.setDividerLocation(0.7);

      m_rootSplitPane = new VWSplitPane(JSplitPane.HORIZONTAL_SPLIT,
          m_vwScopePane, m_viewSplitPane);
      m_rootSplitPane.setToolTipText(VWResource.SlideToAdjustView);
      m_rootSplitPane.setOneTouchExpandable(true);
      m_rootSplitPane.setDividerSize(4);
      m_rootSplitPane.setDividerLocation(0.25);

      contentPane.add(m_rootSplitPane, BorderLayout.CENTER);
    } catch (Exception ex) {
      VWDebug.logException(ex);
    }

  }

  /**
   * Responds to an Refresh menu command by reloading the content pane.
   */
  protected void performRefreshItemAction() {
    m_vwContentPane.refreshContent();
  }

  /**
   * Responds to the Scope command.
   */
  protected void performScopePaneItemAction() {
    // Hiding stores the current divider position and collapses it to 0. Showing restores the
    // stored value, which is 0 until the pane has been hidden once.
    if (m_bViewScopePane == false) {
      m_rootSplitPane.setDividerLocation(m_rootDividerLocation);
      m_bViewScopePane = true;
    } else {
      m_rootDividerLocation = m_rootSplitPane.getDividerLocation();
      m_rootSplitPane.setDividerLocation(0);
      m_bViewScopePane = false;
    }
  }

  /**
   * Responds to the Pending Changes command.
   */
  protected void performPendingChangesItemAction() {
    if (m_bViewStatusPane == false) {
      m_viewSplitPane.setDividerLocation(m_viewDividerLocation);
      m_bViewStatusPane = true;
    } else {
      m_viewDividerLocation = m_viewSplitPane.getDividerLocation();
      // Moving the divider to the full height hides the changes pane. The previous position is
      // saved so it can be restored.
      m_viewSplitPane.setDividerLocation(m_viewSplitPane.getHeight());
      m_bViewStatusPane = false;
    }
  }

  /**
   * Responds to the Icon View command.
   */
  protected void performIconViewItemAction() {
    m_toolBar.m_iconViewButton.setEnabled(false);
    m_toolBar.m_propertyViewButton.setEnabled(true);
    m_vwContentPane.setViewMode(m_focus, 0);
  }

  /**
   * Responds to the Property View command.
   */
  protected void performPropertyViewItemAction() {
    m_toolBar.m_iconViewButton.setEnabled(true);
    m_toolBar.m_propertyViewButton.setEnabled(false);
    m_vwContentPane.setViewMode(m_focus, 1);
  }

  /**
   * Exits the Workflow Console.
   */
  protected void performExitItemAction(boolean bCloseWindow) {
    try {
      // Nothing to do if the console was never built or has already been released, so a second
      // call to destroy or Exit returns here.
      if (m_consoleRoot == null)
        return;
      // check for multiple regions
      int rootChildCount = m_consoleRoot.getChildCount();
      for (int i = 0; i < rootChildCount; i++) {
        // Assumes every child of the root is a service node and every child of a service node is a
        // region node. Any other child type fails the cast, and the exception is logged by the
        // catch below.
        VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode)m_consoleRoot
            .getChildAt(i);
        if (serviceNode == null)
          continue;
        int serviceChildCount = serviceNode.getChildCount();
        for (int j = 0; j < serviceChildCount; j++) {
          VWConfigRegionNode regionNode = (VWConfigRegionNode)serviceNode
              .getChildAt(j);
          if (regionNode.getSessionInfo() == null)
            continue;
          // Each region that has a live session is logged off in turn. If any logoff returns
          // false, the whole exit stops before releaseResources, and the regions already logged
          // off stay logged off.
          if (!m_performer.performLogoff(regionNode, bCloseWindow)) {
            return;
          }
        }
      }
      // Resources are freed even when bCloseWindow is false, which is the path destroy() takes.
      // Only the window-closing step below depends on the flag.
      releaseResources();
      if (!bCloseWindow)
        return;
      // A frame is closed by posting WINDOW_CLOSING to the event queue, so its own close handling
      // runs afterward. A launcher applet is asked to close its window instead.
      if ((m_mainContainer != null) && (m_mainContainer instanceof JFrame)) {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new WindowEvent((JFrame)m_mainContainer,
                WindowEvent.WINDOW_CLOSING));
      } else if ((m_mainContainer != null)
          && (m_mainContainer instanceof VWBaseAppLauncherApplet)) {
        ((VWBaseAppLauncherApplet)m_mainContainer).closeWindow();
      }
    } catch (Exception ex) {
      VWDebug.logException(ex);
    }
  }

  /**
   * Responds to the Discard menu command
   */
  protected void performDiscardItemAction() {
    int nodeType = m_focus.getType();
    // Root, service and region nodes are discarded directly. For any other node, the discard
    // applies to its enclosing region, and focus moves to that region when the performer returns
    // 0.
    if ((nodeType == 17)
        || (nodeType == 18)
        || (nodeType == 19)) {
      m_performer.performDiscard(m_focus, true, true);
    } else {
      VWConfigRegionNode rNode = (VWConfigRegionNode)m_focus
          .findAncestorNode(19);
      if (m_performer.performDiscard(rNode, true, true) == 0) {
        m_focus = rNode;
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus,
            16));
      }
    }
    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus,
        32));
  }

  /**
   * Responds to the Logoff menu command
   */
  protected void performLogoffItemAction() {
    int nodeType = m_focus.getType();
    VWConfigRegionNode rNode = null;
    // Logoff works on the region that contains the focus. For other node types rNode stays null
    // and is passed to performLogoff as is.
    switch (nodeType) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
        rNode = (VWConfigRegionNode)m_focus
            .findAncestorNode(19);
        break;
      case 19:
        rNode = (VWConfigRegionNode)m_focus;
    }
    if (m_performer.performLogoff(rNode, true)) {
      fireConfigActionEvent(new VWConfigActionEvent(this, rNode,
          32));
      // After logoff, focus moves to the region's parent, because the region's children are no
      // longer valid.
      m_focus = (VWConfigBaseNode)rNode.getParent();
      fireConfigActionEvent(new VWConfigActionEvent(this, m_focus,
          16));
    }
  }

  /**
   * Responds to the About menu command.
   */
  protected void performAboutItemAction() {
    try {
      ImageIcon icon = VWImageLoader
          .createImageIcon("Config_3D_32.gif");
      String productName = VWIDMBaseFactory.instance()
          .getVWString(4).toString();
      VWAboutHelper aboutBox = new VWAboutHelper(m_mainFrame, productName, icon);
      aboutBox.display();
    } catch (Exception ex) {
      VWDebug.logException(ex);
    }
  }
  
  /**
   * Responds to the Up toolbar button.
   */
  protected void performUpButtonAction() {
    VWConfigBaseNode aNode = (VWConfigBaseNode)m_focus.getParent();
    if (aNode != null) {
      m_focus = aNode;
      fireConfigActionEvent(new VWConfigActionEvent(this, m_focus,
          16));
    }
    // At the root, which has no parent, the Up button is disabled.
    if (m_focus.getParent() == null)
      m_toolBar.m_upButton.setEnabled(false);
  }

  protected void fireConfigActionEvent(VWConfigActionEvent evt) {
    if (evt == null)
      return;
    Object[] listeners = m_listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      // Pairs are read from the end, so the most recently added listener is notified first. The
      // array holds class then listener, so i steps by 2 and i + 1 is the listener.
      if (listeners[i] == (iVWConfigActionListenerClass == null ? (iVWConfigActionListenerClass = classForName("filenet.vw.toolkit.admin.IVWConfigActionListener")) : iVWConfigActionListenerClass)) {
        ((IVWConfigActionListener) listeners[i + 1]).configActionPerformed(evt);
      }
    }
  }

  /**
   * Free resources used by this object.
   */
  private void releaseResources() {
    // The tool bar and menu bar are released first, and the listener list is emptied before it is
    // dropped, so no event can reach a released component.
    int i;
    if (m_toolBar != null) {
      m_toolBar.releaseResources();
      m_toolBar = null;
    }
    if (m_menuBar != null) {
      m_menuBar.releaseResources();
      m_menuBar = null;
    }

    // remove the root and view split panes
    if (m_rootSplitPane != null) {
      m_rootSplitPane.removeAll();
      m_rootSplitPane = null;
    }

    if (m_viewSplitPane != null) {
      m_viewSplitPane.removeAll();
      m_viewSplitPane = null;
    }

    if (m_consoleRoot != null) {
      m_consoleRoot.releaseResources();
      m_consoleRoot = null;
      m_configData = null;
    }

    if (m_vwScopePane != null) {
      m_vwScopePane.releaseResources();
      m_vwScopePane = null;
    }

    if (m_vwContentPane != null) {
      m_vwContentPane.releaseResources();
      m_vwContentPane = null;
    }

    if (m_vwChangesPane != null) {
      m_vwChangesPane.releaseResources();
      m_vwChangesPane = null;
    }

    if (m_listenerList != null) {
      Object[] listeners = m_listenerList.getListenerList();
      for (i = listeners.length - 2; i >= 0; i -= 2) {
        // Removes each listener pair, walking backward so removals do not shift the entries still
        // to be visited. The local array entries are then nulled to drop the references it holds.
        m_listenerList.remove(iVWConfigActionListenerClass == null ? (iVWConfigActionListenerClass = classForName("filenet.vw.toolkit.admin.IVWConfigActionListener")) : iVWConfigActionListenerClass, (IVWConfigActionListener) listeners[i + 1]);
        listeners[i] = null;
        listeners[i + 1] = null;
      }
      m_listenerList = null;
    }
    if (m_performer != null) {
      m_performer.releaseResources();
      m_performer = null;
    }
    if (m_modifiedNodes != null) {
      m_modifiedNodes.removeAllElements();
      m_modifiedNodes = null;
    }
    // A launcher applet keeps its own components. Any other container is stripped of its content.
    if ((m_mainContainer != null)
        && !(m_mainContainer instanceof VWBaseAppLauncherApplet)) {
      if (m_rootPane != null)
        m_rootPane.removeAll();
      if (m_mainContainer != null)
        m_mainContainer.removeAll();
    }
    m_mainFrame = null;
    m_focus = null;
    if (m_vwSessionInfo != null) {
      m_vwSessionInfo = null;
    }
    if (m_contentPane != null) {
      m_contentPane.removeAll();
      m_contentPane = null;
    }
    m_rootPane = null;
  }
  
  /**
   * Turns a missing class into an Error instead of a checked exception, so the lazy class lookups
   * above need no try block.
   */
  static Class classForName(final String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

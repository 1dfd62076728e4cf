/*
 * Shows one focused configuration node in either an icon pane or a property pane, wrapped in a
 * scroll pane, and turns action commands into calls on a VWConfigPerformer. init must run before
 * commands or refreshes arrive: it builds both panes, chooses the starting one and creates the
 * performer. actionPerformed matches the command string, calls the performer, and on success fires
 * config action events (codes 16, 32 or 96) to registered listeners and redraws. m_focus is the
 * shared state: actions, setFocus, changeFocus and setViewMode all move it, and refreshContent
 * draws whatever it holds.
 */
package filenet.vw.toolkit.admin.content;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.IVWConfigActionListener;
import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigPerformer;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

/**
 * VWConfigContentViewPane class - shows the focused node in icon or property view
 */
public class VWConfigContentViewPane extends JPanel implements ActionListener, IVWConfigActionListener
{
  /**
   * View mode constants; init and setViewMode only act on ICON_VIEW and PROPERTY_VIEW, so
   * LIST_VIEW is treated as "not property view" in init and ignored by setViewMode.
   */
  public static final int ICON_VIEW =				// view modes
      0;
  public static final int PROPERTY_VIEW =
      1;
  public static final int LIST_VIEW =
      2;

  /**
   * Node shown by refreshContent() and passed to every performer call in actionPerformed.
   */
  protected VWConfigBaseNode m_focus =			// current focus
      null;

  protected VWConfigPerformer m_performer =		// config action performer
    null;

  /**
   * After init this is always either m_iconView or m_propertyView, kept in step with m_viewMode.
   */
  private JPanel m_currentPanel =					// current panel
      null;

  private VWConfigIconViewPane m_iconView =		// icon view pane
      null;

  private VWConfigPropertyViewPane m_propertyView =	// property view pane
      null;

  private EventListenerList m_listenerList =		// event listener list
      null;

  /**
   * Chooses which pane's displayContent runs during a refresh.
   */
  private int m_viewMode =						// current view mode
      ICON_VIEW;
  
  private Container m_parentContainer =
    null;
  
  /**
   * Stored by init and handed to the performer as its parent frame.
   */
  private Frame m_parentFrame =
    null;
  
  /**
   * VWConfigContentViewPane default constructor
   */
  public VWConfigContentViewPane()
  {
    setDoubleBuffered(true);
    setLayout(new BorderLayout());
    
    // Created in the constructor, not in init, so addConfigActionListener works before init.
    m_listenerList = new EventListenerList();
  }

  /**
   * init
   * 
   * @param node VWConfigBaseNode.
   * @param viewMode int.
   * @param sessionInfo VWSessionInfo.
   * @param parentFrame Frame.
   */
  public void init(VWConfigBaseNode node, int viewMode, VWSessionInfo sessionInfo, Frame parentFrame)
  {
    // sessionInfo must not be null here.
    m_parentContainer = sessionInfo.getParentContainer();
    m_parentFrame = parentFrame;
    
    m_focus = node;
    // Both panes are built up front around the same focus node, so later mode switches only swap
    // which one is shown.
    m_iconView = new VWConfigIconViewPane(this, m_focus, this);
    m_propertyView = new VWConfigPropertyViewPane(this, m_focus, this);

    // Any mode other than PROPERTY_VIEW, including LIST_VIEW, starts in icon view.
    if (viewMode == PROPERTY_VIEW) {
      m_currentPanel = m_propertyView;
      m_viewMode = PROPERTY_VIEW;
    } else {
      m_currentPanel = m_iconView;
      m_viewMode = ICON_VIEW;
    }

    // Each display wraps the current panel in a new JScrollPane; refreshContent removes the old
    // one before adding another.
    add(new JScrollPane(m_currentPanel), BorderLayout.CENTER);
    
    // Created last; actionPerformed depends on it, so commands must not arrive before init.
    m_performer = new VWConfigPerformer(this, sessionInfo, m_parentFrame);
  }

  /**
   * setBounds override
   */
  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);

    // Null until init runs, so bounds set earlier only affect this panel.
    if (m_currentPanel != null) {
      Dimension dim =
        m_currentPanel.getPreferredSize();
      
      // Preferred height is twice the available height, e.g. bounds 400x300 give 395x590, taller
      // than the viewport, so the scroll pane can scroll vertically.
      dim.setSize(width - 5, (height - 5) * 2);
      m_currentPanel.setPreferredSize(dim);
    }
  }

  /**
   * changeFocus - change focus to new node
   * @param node - new focus node
   */
  protected void changeFocus(VWConfigBaseNode node)
  {
    // Only informs listeners with event code 16; it does not redraw this pane.
    m_focus = node;
    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 16));
  }

  /**
   * setFocus - set focus to new node
   * @param node - new focus node
   */
  protected void setFocus(VWConfigBaseNode node)
  {
    // Reference comparison: passing the node already focused skips the redraw.
    if (m_focus != node) {
      m_focus = node;
      refreshContent();
    }
  }

  /**
   * setViewMode
   * @param node - focus node
   * @param viewMode - view mode
   */
  public void setViewMode(VWConfigBaseNode node, int viewMode)
  {
    // Focus is replaced and the content redrawn even when viewMode is not recognised.
    m_focus = node;

    // Switches on the viewMode argument; any other mode keeps the current panel and view mode.
    switch (viewMode) {
      case ICON_VIEW:
        m_currentPanel = m_iconView;
        m_viewMode = ICON_VIEW;
        break;
  
      case PROPERTY_VIEW:
        m_currentPanel = m_propertyView;
        m_viewMode = PROPERTY_VIEW;
        break;
    }

    refreshContent();
  }

  /**
   * refreshContent
   */
  public void refreshContent()
  {
    // Clearing all children keeps exactly one scroll pane in the panel; otherwise every refresh
    // would add another.
    removeAll();

    switch (m_viewMode) {
      case ICON_VIEW:
        m_iconView.displayContent(m_focus);
        break;

      case PROPERTY_VIEW:
        m_propertyView.displayContent(m_focus);
        break;
    }

    add(new JScrollPane(m_currentPanel), BorderLayout.CENTER);
    // Children changed after layout, so layout and painting must be redone.
    revalidate();
    repaint();
  }
  
  /**
   * refreshContent
   * 
   * @param bNode VWConfigBaseNode.
   */
  public void refreshContent(VWConfigBaseNode bNode)
  {
    // Draws bNode without changing m_focus, so a later refreshContent() shows m_focus again.
    removeAll();

    switch (m_viewMode) {
      case ICON_VIEW:
        m_iconView.displayContent(bNode);
        break;

      case PROPERTY_VIEW:
        m_propertyView.displayContent(bNode);
        break;
    }

    add(new JScrollPane(m_currentPanel), BorderLayout.CENTER);
    revalidate();
    repaint();
  }

  /**
   * actionPerformed
   * @param event - action event
   */
  public void actionPerformed(ActionEvent event)
  {
    // Commands are compared in order against the known constants; an unmatched command does
    // nothing.
    String actionCMD =
        event.getActionCommand();

    try {
      if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_LOGON) == 0) {
        // On a successful logon, listeners get code 96 for the same node, then the view redraws.
        if (m_performer.performLogon(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 96));
          refreshContent();
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_LOGOFF) == 0) {
        // Code 32 is fired for the logged-off node, then focus moves to its parent (which must be
        // a VWConfigBaseNode) and code 16 announces that new focus.
        if (m_performer.performLogoff(m_focus, true)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
          m_focus = (VWConfigBaseNode) m_focus.getParent();
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 16));
          refreshContent();
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMMIT) == 0) {
        // A successful commit only notifies listeners; the view is not redrawn.
        if (m_performer.performCommit(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_DISCARD) == 0) {
        int nodeType =
          m_focus.getType();
        int ret;
        
        // node types 17, 18 and 19 are discarded directly; others through their region ancestor
        if (nodeType == 17 ||
        		nodeType == 18 ||
        		nodeType == 19){
        	// Nodes of these three types are passed to performDiscard themselves, with both flags
        	// true.
        	ret = m_performer.performDiscard(m_focus, true, true);
        }
        else {
        	// Other nodes discard through the ancestor found by type 19; the cast needs that
        	// ancestor to be a VWConfigRegionNode.
        	VWConfigRegionNode rNode =
                (VWConfigRegionNode) m_focus.findAncestorNode(19);
        	ret = m_performer.performDiscard(rNode, true, true);
        }
        
        // Only a return of 0 counts as success; the event still names the focused node, not the
        // ancestor that was discarded.
        if (ret == 0) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
          refreshContent();
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_HELP) == 0) {
        m_performer.performHelp(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_WORKFLOW_DATABASE) == 0) {
        if (m_performer.performRemoveWorkflowDataBase(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
          refreshContent();
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_ALL_REGIONS) == 0) {
        if (m_performer.performRemoveAllRegions(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
          refreshContent();
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_REGION) == 0) {
        // Removing or initialising a region follows the logoff pattern: notify, move focus to the
        // parent, announce the new focus, redraw.
        if (m_performer.performRemoveRegion(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
          m_focus = (VWConfigBaseNode) m_focus.getParent();
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 16));
          refreshContent();
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_INITIALIZE_REGION) == 0) {
        if (m_performer.performInitRegion(m_focus)) {
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
          m_focus = (VWConfigBaseNode) m_focus.getParent();
          fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 16));
          refreshContent();
        }
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EXPORT) == 0) {
        m_performer.performExport(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_IMPORT) == 0) {
        // Import and the "new" commands notify and redraw whatever the performer did, since no
        // result is checked.
        m_performer.performImport(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        refreshContent();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_COMPONENT) == 0) {
        m_performer.performNewComponent(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        refreshContent();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMPONENT_REGISTRATION) == 0) {
          m_performer.performComponentRegistration(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_QUEUE) == 0) {
        m_performer.performNewQueue(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        refreshContent();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_ROSTER) == 0) {
        m_performer.performNewRoster(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        refreshContent();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_EVENTLOG) == 0) {
        m_performer.performNewEventLog(m_focus);
        fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
        refreshContent();
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SYSTEM_PROPERTIES) == 0) {
        // Property, export, help and publish commands only call the performer, with no event or
        // redraw.
        m_performer.performVWServiceProperties(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REGION_PROPERTIES) == 0) {
        m_performer.performRegionProperties(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SERVER_PROPERTIES) == 0) {
        m_performer.performServerProperties(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMPONENT_PROPERTIES) == 0) {
        m_performer.performComponentQueueProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_QUEUE_PROPERTIES) == 0) {
        m_performer.performQueueProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_ROSTER_PROPERTIES) == 0) {
        m_performer.performRosterProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EVENTLOG_PROPERTIES) == 0) {
        m_performer.performEventLogProperty(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EXPORT_CW) == 0) {
        m_performer.performExportToCrossWorlds(m_focus);
      } else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_PUBLISH_UDDI) == 0) {
        m_performer.performPublishToUDDI(m_focus);
      }
    } catch (Exception ex) {
      // Any exception ends the command here after being logged; events already fired are not
      // undone.
      VWDebug.logException(ex);
    }
  }

   /**
   * configActionPerformed - callback for subpanel events
   * @param evt - config action event
   */
  public void configActionPerformed(VWConfigActionEvent evt)
  {
    VWConfigBaseNode baseNode =
        evt.getBaseNode();
    evt.getAction();

    try {
      // Focus is updated before the refresh, so if both flags are set the new node is drawn,
      // possibly twice.
      if (evt.changedFocus())
        setFocus(baseNode);
      
      if (evt.refresh())
        refreshContent();
    } catch (Exception ex) {
      VWDebug.logException(ex);
    }
  }

  /**
   * addConfigActionListener
   * @param cal - config action listener
   */
  public void addConfigActionListener(IVWConfigActionListener cal)
  {
    // Listeners are stored under the IVWConfigActionListener class key, which
    // fireConfigActionEvent checks for.
    m_listenerList.add(IVWConfigActionListener.class, cal);
  }

  /**
   * releaseResources - release resources
   */
  public void releaseResources()
  {
    // Each pane gets to release its own resources before its reference is dropped.
    if (m_iconView != null) {
      m_iconView.releaseResources();
      m_iconView = null;
    }

    if (m_propertyView != null) {
      m_propertyView.releaseResources();
      m_propertyView = null;
    }

    if (m_listenerList != null) {
      Object[] listeners =
          m_listenerList.getListenerList();

      // The listener array holds class/listener pairs, so the walk steps back two at a time and
      // removes each listener.
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        m_listenerList.remove(IVWConfigActionListener.class, (IVWConfigActionListener) listeners[i + 1]);
        listeners[i] = null;
        listeners[i + 1] = null;
      }

      m_listenerList = null;
    }

    // All fields are cleared here, so this pane is not meant to be used after this call.
    m_focus = null;
    m_performer = null;
    m_currentPanel = null;
    m_parentContainer = null;
    m_parentFrame = null;
    
    removeAll();
  }

  /**
   * fireConfigActionEvent - fire a config action event
   * @param evt - config action event
   */
  private void fireConfigActionEvent(VWConfigActionEvent evt)
  {
    // A null event is ignored, so no listener is called.
    if (evt == null)
      return;

    Object[] listeners =
        m_listenerList.getListenerList();

    // Pairs are walked from the end, so the most recently added listener is notified first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == IVWConfigActionListener.class) {
        ((IVWConfigActionListener) listeners[i + 1]).configActionPerformed(evt);
      }
    }
  }
}

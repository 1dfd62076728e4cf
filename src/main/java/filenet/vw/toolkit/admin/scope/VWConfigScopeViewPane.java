package filenet.vw.toolkit.admin.scope;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.IVWConfigActionListener;
import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigPerformer;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigRootNode;
import filenet.vw.toolkit.admin.VWConfigTreeCellRender;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * View Pane for the scope object of the configuration program.
 */
public class VWConfigScopeViewPane extends JScrollPane implements TreeSelectionListener, ActionListener, IVWConfigActionListener
{
    // ///////////////////////////////////////////////////////////////////////////
    // --- DATA MEMBERS ---
    // ///////////////////////////////////////////////////////////////////////////

    /** Parent container (e.g. the splitter package). */
    private Container m_parentContainer = null;

    /** Parent frame. */
    private Frame m_parentFrame = null;

    /** The scope tree for the scope view Pane. */
    private VWConfigScopeTree m_scopeTree = null;

    /** Mouse listener for Scope Tree */
    private VWScopeTreeMouseAdapter m_scopeTreeMouseAdapter = null;

    /** Current focus object in the scope tree. */
    private VWConfigBaseNode m_focus = null;

    /** Collection of listeners to configuration program events. */
    private EventListenerList m_listenerList = null;

    /** Performer object. Performs the actions selected by the user. */
    private VWConfigPerformer m_performer = null;

    /**
     * Root in the scope pane, starting location of the application in the scope pane.
     */
    private VWConfigRootNode m_root = null;

    /** Flag used to temporarily suppress events. */
    private boolean m_refreshTree = false;

    // ///////////////////////////////////////////////////////////////////////////
    // --- CONSTRUCTORS ---
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public VWConfigScopeViewPane()
    {
        setDoubleBuffered(true);
        // A missing or unparsable resource string gives null, so size falls back to 0x0 and
        // preferred size to 200x700.
        Dimension dim = VWStringUtils.stringToDimension(VWResource.ScopeViewPaneDim);
        if (dim == null)
            dim = new Dimension(0, 0);
        setSize(dim.width, dim.height);
        m_listenerList = new EventListenerList();
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        setMinimumSize(new Dimension(0, 0));
        dim = VWStringUtils.stringToDimension(VWResource.ScopeViewPanePrefDim);
        if (dim == null)
            dim = new Dimension(200, 700);
        setPreferredSize(dim);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // --- PUBLIC METHODS ---
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Initialize the scope pane and its tree.
     * 
     * @param configRoot
     *            Root node (root of tree) that is the starting location of the tree.
     * @param sessionInfo
     *            Containing the session info needed to connect to the server, plus other context info.
     * @param parentFrame
     *            The parent Frame.
     */
    public void init(VWConfigRootNode configRoot, VWSessionInfo sessionInfo, Frame parentFrame)
    {
        // sessionInfo must not be null; it is dereferenced before anything else is set up.
        m_parentContainer = sessionInfo.getParentContainer();

        m_parentFrame = parentFrame;

        m_root = configRoot;

        // The root node is the initial focus.
        m_focus = m_root;

        // Performer that performs the actions that others tell it to do.
        m_performer = new VWConfigPerformer(this, sessionInfo, m_parentFrame);

        // Tree that displays the scope pane.
        m_scopeTree = new VWConfigScopeTree(m_root, m_performer, this);
        // Single selection keeps one node as the focus; valueChanged reads only the last component
        // of one path.
        m_scopeTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_scopeTree.addTreeSelectionListener(this);
        ToolTipManager.sharedInstance().registerComponent(m_scopeTree);
        m_scopeTree.setCellRenderer(new VWConfigTreeCellRender());

        // Overridden mouse adapter for the scope tree.
        m_scopeTreeMouseAdapter = new VWScopeTreeMouseAdapter(this, m_scopeTree);
        m_scopeTree.addMouseListener(m_scopeTreeMouseAdapter);

        // Expand every system node under the root.
        displayAllRegions();

        // The tree is added to the viewport last, after the regions have been expanded.
        getViewport().add(m_scopeTree);
    }

    /**
     * Add a configuration action listener. An event must be fired when an action occurs.
     * 
     * @param cal
     *            The listener.
     */
    public void addConfigActionListener(IVWConfigActionListener cal)
    {
        // The Class object for the listener interface is loaded by name once and cached in
        // classIVWConfigActionListener. The same expression is used in fireConfigActionEvent and
        // releaseResources, so all three use one key.
        m_listenerList.add((classIVWConfigActionListener == null ? (classIVWConfigActionListener = classForName("filenet.vw.toolkit.admin.IVWConfigActionListener")) : classIVWConfigActionListener), cal);
    }

    // /////////////////////////////////////////////////////////////////////////////
    // --- PRIVATE METHODS ---
    // /////////////////////////////////////////////////////////////////////////////

    /**
     * Selects and expands each system node under the root. Called from init and when an event asks for all regions
     * to be displayed.
     */
    private void displayAllRegions()
    {
        int i;
        int childCount = m_root.getChildCount();
        for (i = 0; i < childCount; i++)
        {
            // Assumes every direct child of the root is a VWConfigVWServiceNode; any other child
            // type throws ClassCastException. With no children the loop does nothing.
            VWConfigVWServiceNode sNode = (VWConfigVWServiceNode) m_root.getChildAt(i);
            // Each call also selects its node, so with several children the last one ends up
            // selected and focused.
            expandScopeTree(sNode);
        }
    }

    /**
     * Collapse the path in the tree.
     * 
     * @param aNode
     *            Tree node which should have its path collapsed in the tree.
     */
    private void collapsePath(VWConfigBaseNode aNode)
    {
        m_refreshTree = true;
        TreePath treePath = new TreePath(aNode.getPath());
        m_scopeTree.collapsePath(treePath);
        m_refreshTree = false;
    }

    /**
     * Set and display the selected node. This is done by passing a node which is used to form a tree path. The tree
     * displays this path and the selected node as the focus.
     * 
     * @param aNode
     *            The node to be selected and displayed.
     */
    private void setSelectedPath(VWConfigBaseNode aNode)
    {
        m_refreshTree = true;
        TreePath treePath = new TreePath(aNode.getPath());
        m_scopeTree.setSelectionPath(treePath);
        m_refreshTree = false;
    }

    /**
     * Expand and display the tree. The path is built using the passed node and the node is set as the focus.
     * 
     * @param aNode
     *            Node from which the path is to be built.
     */
    private void expandScopeTree(VWConfigBaseNode aNode)
    {
        m_refreshTree = true;
        TreePath treePath = new TreePath(aNode.getPath());
        m_scopeTree.setSelectionPath(treePath);
        m_scopeTree.expandPath(treePath);
        m_refreshTree = false;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // --- EVENT HANDLERS ---
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Tree selection listener of the scope tree. Called when the user selects a tree node. The method builds a path
     * with the selected node as the focus. It then fires an event to listeners which causes non-scope panes to display.
     * 
     * @param event
     *            The tree selection event.
     */
    public void valueChanged(TreeSelectionEvent event)
    {
        TreePath selPath = null;
        Object obj = null;
        VWConfigBaseNode baseNode = null;

        selPath = event.getPath();
        if (selPath == null)
            return;

        // The cast assumes every node in the scope tree is a VWConfigBaseNode; any other node type
        // throws ClassCastException here.
        baseNode = (VWConfigBaseNode) selPath.getLastPathComponent();
        if ((baseNode == null))
            return;

        // Focus is updated even when the event is suppressed, so the pane, the tree and the mouse
        // adapter always agree on the current node.
        setFocus(baseNode);
        if (!m_refreshTree)
        {
            // Fired only for selections the user makes; programmatic selections made inside
            // expandScopeTree, setSelectedPath and collapsePath are filtered out by m_refreshTree
            // above.
            fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 16));
        }
    }

    /**
     * Action performed when an action is selected. It forwards the action off to the performer to perform.
     * 
     * @param event
     *            The action event.
     */
    public void actionPerformed(ActionEvent event)
    {
        String actionCMD = event.getActionCommand();

        try
        {
            if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_LOGON) == 0)
            {
                if (m_performer.performLogon(m_focus))
                {
                    expandScopeTree(m_focus);
                    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                    m_scopeTree.refresh();
                }
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_LOGOFF) == 0)
            {
                if (m_performer.performLogoff(m_focus, true))
                {
                    // The logged-off node is collapsed and deselected, then focus moves to its
                    // parent. The event therefore carries the parent node.
                    collapsePath(m_focus);
                    m_scopeTree.clearSelection();
                    // If the focus is the root, getParent gives null and the focus becomes null.
                    setFocus((VWConfigBaseNode) m_focus.getParent());
                    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 16));
                    m_scopeTree.refresh();
                }
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMMIT) == 0)
            {
                if (m_performer.performCommit(m_focus))
                {
                    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                    m_scopeTree.refresh();
                }
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_DISCARD) == 0)
            {
                int ret;

                int nodeType = m_focus.getType();
                // Discard applies to the focused node only for types 17, 18 and 19. Any other node
                // discards its enclosing type 19 ancestor instead.
                if (nodeType == 17 || nodeType == 18 || nodeType == 19)
                {
                    ret = m_performer.performDiscard(m_focus, true, true);
                }
                else
                {
                    // Search the ancestor nodes to find the enclosing region node.
                    VWConfigRegionNode rNode = (VWConfigRegionNode) m_focus.findAncestorNode(19);
                    // If no ancestor of type 19 exists, rNode is null and is passed on as is.
                    ret = m_performer.performDiscard(rNode, true, true);
                }
                // Only refresh the scope tree if successful discard...
                if (ret == 0)
                {
                    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                    m_scopeTree.refresh();
                }
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_HELP) == 0)
            {
                m_performer.performHelp(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_WORKFLOW_DATABASE) == 0)
            {
                if (m_performer.performRemoveWorkflowDataBase(m_focus))
                {
                    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                    // Children are collapsed after the event fires, so listeners see the node
                    // before its subtree closes. The tree is refreshed whether or not the remove
                    // succeeded.
                    int i;
                    VWConfigBaseNode aNode = null;
                    int childCount = m_focus.getChildCount();
                    for (i = 0; i < childCount; i++)
                    {
                        aNode = (VWConfigBaseNode) m_focus.getChildAt(i);
                        collapsePath(aNode);
                    }
                }
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_ALL_REGIONS) == 0)
            {
                if (m_performer.performRemoveAllRegions(m_focus))
                {
                    fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                    int i;
                    VWConfigBaseNode aNode = null;
                    int childCount = m_focus.getChildCount();
                    for (i = 0; i < childCount; i++)
                    {
                        aNode = (VWConfigBaseNode) m_focus.getChildAt(i);
                        collapsePath(aNode);
                    }
                }
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REMOVE_REGION) == 0)
            {
                // The return value is ignored, so the event and refresh happen even if the remove
                // failed.
                m_performer.performRemoveRegion(m_focus);
                fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_INITIALIZE_REGION) == 0)
            {
                m_performer.performInitRegion(m_focus);
                fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                expandScopeTree(m_focus);
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EXPORT) == 0)
            {
                m_performer.performExport(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_IMPORT) == 0)
            {
                m_performer.performImport(m_focus);
                fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_COMPONENT) == 0)
            {
                m_performer.performNewComponent(m_focus);
                fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMPONENT_REGISTRATION) == 0)
            {
                m_performer.performComponentRegistration(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_QUEUE) == 0)
            {
                m_performer.performNewQueue(m_focus);
                fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_ROSTER) == 0)
            {
                m_performer.performNewRoster(m_focus);
                fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_NEW_EVENTLOG) == 0)
            {
                m_performer.performNewEventLog(m_focus);
                fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
                m_scopeTree.refresh();
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SYSTEM_PROPERTIES) == 0)
            {
                m_performer.performVWServiceProperties(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_REGION_PROPERTIES) == 0)
            {
                m_performer.performRegionProperties(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SERVER_PROPERTIES) == 0)
            {
                m_performer.performServerProperties(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_COMPONENT_PROPERTIES) == 0)
            {
                m_performer.performComponentQueueProperty(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_QUEUE_PROPERTIES) == 0)
            {
                m_performer.performQueueProperty(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_ROSTER_PROPERTIES) == 0)
            {
                m_performer.performRosterProperty(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EVENTLOG_PROPERTIES) == 0)
            {
                m_performer.performEventLogProperty(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_EXPORT_CW) == 0)
            {
                m_performer.performExportToCrossWorlds(m_focus);
            }
            else if (VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_PUBLISH_UDDI) == 0)
            {
                m_performer.performPublishToUDDI(m_focus);
            }
        }
        catch (Exception ex)
        {
            // Any exception from a performer or listener is only logged, so the remaining steps of
            // that branch are skipped.
            VWDebug.logException(ex);
        }
    }

    /**
     * Event handler for config action. Fired when an action from the config program menus or the tool bar was
     * performed. Depending upon what the user selected, the application may need to regenerate the entire scope tree,
     * expand a path in the scope tree, or just refresh the display (to remove an item or add an item for example).
     * 
     * @param evt
     *            The config program action event. Contains info about the event.
     */
    public void configActionPerformed(VWConfigActionEvent evt)
    {
        VWConfigBaseNode baseNode = evt.getBaseNode();
        @SuppressWarnings("unused")
        int action = evt.getAction();
        try
        {
            // displayAllRegions and refresh are alternatives; changedFocus and expandTree are
            // checked independently and may both run.
            if (evt.displayAllRegions())
            {
                displayAllRegions();
                m_scopeTree.refresh();
            }
            else if (evt.refresh())
            {
                m_scopeTree.refresh();
            }
            if (evt.changedFocus())
            {
                setFocus(baseNode);
                // The expand runs with m_refreshTree set, so this selection does not fire another
                // event back to listeners and start a loop.
                expandScopeTree(m_focus);
            }
            if (evt.expandTree())
            {
                expandScopeTree(m_focus);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // --- PROTECTED METHODS ---
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Release the resources that were used by the scope pane.
     */
    protected void releaseResources()
    {
        m_parentContainer = null;

        m_parentFrame = null;

        if (m_scopeTree != null)
        {
            m_scopeTree.removeMouseListener(m_scopeTreeMouseAdapter);
            m_scopeTree.releaseResources();
            m_scopeTree.removeTreeSelectionListener(this);
            m_scopeTree.setSelectionPath(null);
            m_scopeTree.setCellRenderer(null);
            m_scopeTree.removeAll();
            m_scopeTree = null;
        }
        if (m_scopeTreeMouseAdapter != null)
        {
            m_scopeTreeMouseAdapter.releaseResources();
            m_scopeTreeMouseAdapter = null;
        }

        m_focus = null;

        if (m_listenerList != null)
        {
            Object[] listeners = m_listenerList.getListenerList();
            // EventListenerList stores pairs of (class, listener) in one array; the walk steps two
            // at a time from the end. Nulling the entries only clears this local array.
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                m_listenerList.remove((classIVWConfigActionListener == null ? (classIVWConfigActionListener = classForName("filenet.vw.toolkit.admin.IVWConfigActionListener")) : classIVWConfigActionListener), (IVWConfigActionListener) listeners[i + 1]);
                listeners[i] = null;
                listeners[i + 1] = null;
            }
            m_listenerList = null;
        }

        m_performer = null;

        m_root = null;

        removeAll();
    }

    /*******************************************************************************
     * Fires an event for all listeners. A listener may be a pane in the splitter pane (e.g. the queue pane).
     * 
     * @param evt
     *            The VWConfigActionEvent object to be fired.
     ******************************************************************************/
    protected void fireConfigActionEvent(VWConfigActionEvent evt)
    {
        if (evt == null)
            return;
        Object[] listeners = m_listenerList.getListenerList();
        // Listeners are walked from the end, so the one added last is notified first. Firing after
        // releaseResources throws, because m_listenerList is then null.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == (classIVWConfigActionListener == null ? (classIVWConfigActionListener = classForName("filenet.vw.toolkit.admin.IVWConfigActionListener")) : classIVWConfigActionListener))
            {
                ((IVWConfigActionListener) listeners[i + 1]).configActionPerformed(evt);
            }
        }
    }

    /**
     * Keeps the focus of the pane, the tree and the mouse adapter in step; both collaborators must
     * be non-null.
     */
    private void setFocus(VWConfigBaseNode focus)
    {
        m_focus = focus;
        m_scopeTree.setFocus(m_focus);
        m_scopeTreeMouseAdapter.setFocus(m_focus);
    }

    // Method to get Class Object for the String name.
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            // A missing interface class is raised as an Error, not a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class classIVWConfigActionListener;
}

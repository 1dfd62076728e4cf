package filenet.vw.toolkit.admin.scope;

import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigContextMenu;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigRootNode;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Mouse listener for the scope tree in the application.
 * 
 */
class VWScopeTreeMouseAdapter extends MouseAdapter
{
    // /////////////////////////////////////////////////////////////////////////////
    // --- DATA MEMBERS ---
    // /////////////////////////////////////////////////////////////////////////////

    /** Action listener for menu events. */
    private ActionListener m_listener = null;

    /** Scope tree associated with this mouse adapter object. */
    private VWConfigScopeTree m_scopeTree = null;

    /** Current focus in the current tree. */
    private VWConfigBaseNode m_focus = null;

    /** Popup menu which is displayed for popup events. */
    private VWConfigContextMenu m_mi = null;

    /** Session info needed when getting handles for access to the Workflow system. */
    private VWSessionInfo m_vwSessionInfo = null;

    // /////////////////////////////////////////////////////////////////////////////
    // --- CONSTRUCTORS ---
    // /////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     * 
     * @param listener
     *            The action listener. An event is fired to this listener when a menu item is selected.
     * @param scopeTree
     *            The scope tree which is associated with this mouse adapter.
     */
    public VWScopeTreeMouseAdapter(ActionListener listener, VWConfigScopeTree scopeTree)
    {
        m_listener = listener;
        m_scopeTree = scopeTree;
        // The root of the tree model is the first focus, and its session info is the default used
        // for popup menus.
        m_focus = (VWConfigBaseNode) m_scopeTree.getModel().getRoot();
        m_vwSessionInfo = m_focus.getSessionInfo();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // --- EVENT HANDLERS ---
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Mouse pressed event. Shows the popup menu, or selects the row at the location where the mouse button was
     * pressed.
     * 
     * @param event
     *            The mouse event.
     */
    public void mousePressed(MouseEvent event)
    {
        // Popup triggers are checked on both press and release because platforms differ on which
        // event carries the trigger.
        if (event.isPopupTrigger())
        {
            m_scopeTree.setSelectionRow(m_scopeTree.getRowForLocation(event.getX(), event.getY()));
            showPopup(event);
        }
        else
        {
            // A press outside any row gives -1; setSelectionRow with -1 typically clears or leaves
            // the selection.
            int selRow = m_scopeTree.getRowForLocation(event.getX(), event.getY());
            m_scopeTree.setSelectionRow(selRow);
        }
    }

    /**
     * Mouse released event. A popup menu is displayed.
     * 
     * @param event
     *            The mouse event.
     */
    public void mouseReleased(MouseEvent event)
    {
        if (event.isPopupTrigger())
        {
            showPopup(event);
        }
    }

    /**
     * Mouse double-click event. Opens the properties of the selected item, or logs on to a region that is not logged
     * on.
     * 
     * @param event
     *            The mouse event.
     */
    public void mouseClicked(MouseEvent event)
    {
        int nodeType = 0;
        if (event.getClickCount() == 2)
        {
            Point p = event.getPoint();

            // bring up corresponding dialog box and operate accordingly
            if (this.m_scopeTree.getPathForLocation(p.x, p.y) != null)
            {
                // Acts on m_focus rather than the node under the cursor; it relies on the press
                // having already selected that node and updated the focus.
                nodeType = this.m_focus.getType();
                if (nodeType == VWConfigBaseNode.NODE_TYPE_WORK_QUEUE || nodeType == VWConfigBaseNode.NODE_TYPE_USER_QUEUE)
                {
                    m_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_QUEUE_PROPERTIES));
                }
                else if (nodeType == VWConfigBaseNode.NODE_TYPE_COMP_QUEUE)
                {
                    m_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_COMPONENT_PROPERTIES));
                }
                else if (nodeType == VWConfigBaseNode.NODE_TYPE_ROSTER)
                {
                    m_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_ROSTER_PROPERTIES));
                }
                else if (m_focus.getType() == VWConfigBaseNode.NODE_TYPE_EVENTLOG)
                {
                    m_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_EVENTLOG_PROPERTIES));
                }
                else if (nodeType == 19)
                {
                    VWConfigRegionNode rNode = (VWConfigRegionNode) m_focus;
                    // check to see if logged on or not
                    if (rNode.getSessionInfo() == null)
                    {
                        m_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_LOGON));
                    }
                }
            }
        }
    }

    /**
     * Set the focus item if it has changed.
     * 
     * @param node
     *            The new focus node.
     */
    protected void setFocus(VWConfigBaseNode node)
    {
        m_focus = node;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // --- PRIVATE METHODS ---
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Display the popup menu. The menu that is displayed depends upon the currently selected object. This popup menu
     * is shown.
     * 
     * @param event
     *            The mouse event which determines where to display the popup menu.
     */
    private void showPopup(MouseEvent event)
    {
        TreePath selPath = m_scopeTree.getPathForLocation(event.getX(), event.getY());
        if (selPath == null)
            return;

        // Uses the focused node, not selPath; the press handling is expected to have set the
        // focus. A null command shows no menu.
        String actionCmd = m_focus.getActionCommandString();
        if (actionCmd == null)
            return;
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_FOLDER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 12, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_CONSOLE_ROOT) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 0, m_listener);
            m_mi.setRootMenus((VWConfigRootNode) m_focus);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_SYSTEM) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 1, m_listener);
            m_mi.setSystemMenus((VWConfigVWServiceNode) m_focus);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_REGION) == 0)
        {
            VWConfigRegionNode rNode = (VWConfigRegionNode) m_focus;

            // A region without session info is not logged on.
            if (rNode.getSessionInfo() == null)
            {
                m_mi = new VWConfigContextMenu(m_vwSessionInfo, 4, m_listener);
            }
            else
            {
                // A logged-on region builds its menu with its own session info; every other menu
                // uses the session info taken from the root.
                m_mi = new VWConfigContextMenu(rNode.getSessionInfo(), 2, m_listener);
                m_mi.setRegionMenus((VWConfigRegionNode) m_focus);
            }
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_SERVER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 3, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_COMP_QUEUE_FOLDER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 18, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_USER_QUEUE_FOLDER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 6, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_WORK_QUEUE_FOLDER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 5, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_WORK_QUEUE) == 0 || VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_USER_QUEUE) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 9, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_COMP_QUEUE) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 19, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_ROSTER_FOLDER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 7, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_ROSTER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 10, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_EVENTLOG_FOLDER) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 8, m_listener);
        }
        else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_EVENTLOG) == 0)
        {
            m_mi = new VWConfigContextMenu(m_vwSessionInfo, 11, m_listener);
        }

        // m_mi keeps the previous menu when no command matches, so that older menu is shown again.
        if (m_mi != null)
        {
            Object obj = event.getSource();
            Point p = event.getPoint();
            m_mi.show((JTree) obj, p.x, p.y);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // --- PROTECTED METHODS ---
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Release all resources used by the mouse listener.
     */
    protected void releaseResources()
    {
        // Releases only the last menu built; earlier menus were replaced without release.
        if (m_mi != null)
        {
            m_mi.releaseResources();
            m_mi = null;
        }
        m_listener = null;

        m_scopeTree = null;

        m_focus = null;
    }

}

package filenet.vw.toolkit.admin.export;

import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigContextMenu;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This class is derived from MouseAdapter. It handles the mouse events for the
 * VWExportImportTree.
 */

public class VWExportImportTreeMouseAdapter extends MouseAdapter {
    /** reference to main window */
    private ActionListener m_listener = null;

    /** reference to the tree */
    private VWExportImportTree m_tree = null;

    /** The current node having the focus */
    private VWConfigBaseNode m_focus = null;

    /** The parent frame */
    private Frame m_parentFrame = null;

    /** VWSessionInfo of the current node */
    private VWSessionInfo m_vwSessionInfo = null;

    /**
     * Constructor
     * 
     * @param listener
     *            main window reference
     * @param scopeTree
     *            the scope tree reference
     * @param parentFrame
     *            The parent frame
     */
    public VWExportImportTreeMouseAdapter(ActionListener listener, VWExportImportTree scopeTree, Frame parentFrame) {
        // Set member references
        m_listener = listener;
        m_tree = scopeTree;
        // The tree model root must be a VWConfigBaseNode; the session info comes from that root.
        m_focus = (VWConfigBaseNode) m_tree.getModel().getRoot();
        m_parentFrame = parentFrame;
        // Get the session this tree is associated with
        m_vwSessionInfo = m_focus.getSessionInfo();
    }

    /**
     * Mouse pressed handler.
     * 
     * @param event
     *            The MouseEvent to process
     */
    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger())
            showPopup(event); // Process a popup action
        else {
            // It is not a popup action: assume its a left click
            int selRow = m_tree.getRowForLocation(event.getX(), event.getY());
            // A click away from any row gives -1, which clears the selection.
            m_tree.setSelectionRow(selRow);
        }
    }

    /**
     * Mouse released handler.
     * 
     * @param event
     *            The MouseEvent to process
     */
    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger())
            showPopup(event); // Process a popup action
    }

    /**
     * Mouse clicked handler.
     * 
     * @param event
     *            The MouseEvent to process
     */
    public void mouseClicked(MouseEvent event) {
        int clickCount = event.getClickCount();
        if (clickCount == 1) {
            // Get the type of the focus node
            int nodeType = m_focus.getType();
            // Only these two node types react to clicks on their check box.
            if ((nodeType == 19) || (nodeType == 18)) {
                // Find the actual location selected
                Point p = event.getPoint();
                // Get the closest path
                TreePath closestPath = m_tree.getClosestPathForLocation(p.x, p.y);
                if (closestPath != null) {
                    // Check to make sure the click was actually on the node's
                    // checkbox
                    Rectangle pathBounds = m_tree.getPathBounds(closestPath);
                    // The click counts only if it falls inside the row bounds and within the first
                    // 16 pixels, the check box icon area.
                    if (pathBounds != null && p.x >= pathBounds.x && p.x < (pathBounds.x + pathBounds.width) && p.y >= pathBounds.y && p.y < (pathBounds.y + pathBounds.height) && p.x < pathBounds.x + 16) {
                        // A service node in selection state 2 cannot be
                        // unselected
                        if (nodeType == 18) {
                            int selectionabillty = m_focus.getSelection();
                            // A service node in selection state 2 stays selected; a message is
                            // shown and nothing changes.
                            if (selectionabillty == 2) {
                                JOptionPane.showMessageDialog(m_parentFrame, "Can not unselect service", "Info", JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                        }
                        m_focus.updateSelection();
                        m_focus.setSelectionIcon();
                        // The row is redrawn so the new selection icon shows.
                        m_tree.updateUI();
                    }
                }
            }
        }
    }

    /**
     * Sets the current node having the focus.
     * 
     * @param node
     *            The current focus of the tree
     */
    protected void setFocus(VWConfigBaseNode node) {
        m_focus = node;
    }

    /**
     * Show the context menu corresponding to where the popup trigger occurred.
     * 
     * @param event
     *            The MouseEvent to process
     */
    private void showPopup(MouseEvent event) {
        // Get the tree path where the popup trigger occurred
        TreePath selPath = m_tree.getPathForLocation(event.getX(), event.getY());
        // A popup trigger away from any node shows no menu.
        if (selPath == null)
            return; // Early exit if no path returned

        VWConfigContextMenu mi = null;
        // The menu is built from this tree's session and sends its commands to the main window's
        // listener.
        mi = new VWConfigContextMenu(m_vwSessionInfo, 20, m_listener);

        // Show the context menu
        Object obj = event.getSource();
        Point p = event.getPoint();
        mi.show((JTree) obj, p.x, p.y);
    }

}

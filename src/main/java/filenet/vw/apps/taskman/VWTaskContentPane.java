package filenet.vw.apps.taskman;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Task details view.
 */
public class VWTaskContentPane extends JPanel implements TreeSelectionListener, VWTaskContentListener, ActionListener, TreeModelListener {
    /**
     * Changed by setFocus and also by taskContentChanged, so it can name a node other than the one
     * whose view is shown.
     */
    private VWTaskBaseNode          m_focus          = null;  // current focus
    private VWTaskContentViewPane   m_currentView    = null;  // current content pane for current focus

    private Container               m_parentContainer = null;
    private Frame                   m_parentFrame    = null;  // parent frame

    /**
     * Listeners are kept as class/listener pairs, so each add or remove must use the same class
     * key that the fire loops compare against.
     */
    private EventListenerList m_actionListenerList    = new EventListenerList();
    private EventListenerList m_contentListenerList   = new EventListenerList();

	// lazily resolved listener classes used as keys in the listener lists
	static Class actionListenerClass;
	static Class contentListenerClass;

    /**
     * Contruct a new task detail view.
     */
    public VWTaskContentPane() {
        // Starts empty; init must run before refreshContent, because adding a null view to the
        // layout fails.
        super();
        setDoubleBuffered(true);
        setLayout(new BorderLayout());
    }

    /**
     * Initialize the viewer as a panel.
     *
     * @param focus   Node that this viewer will initially focus on
     */
    public void init(VWTaskBaseNode focus, Container parentContainer, Frame parentFrame) {
        // track parent container (panel or window)
        m_parentContainer = parentContainer;

        // track the parent frame of this panel
        m_parentFrame = parentFrame;

        // focus on requested node
        setFocus(focus);
    }

    /**
     * Return the currently selected node
     */
    public VWTaskBaseNode getSelectedNode() {
        return m_focus;
    }

    /**
     * Set the current focus to a new node.
     */
    protected void setFocus(VWTaskBaseNode focus) {
        // clear table selection for current
        if (m_currentView != null) {
            // Clears the selection in the outgoing view so it does not come back with the old rows
            // selected when the node is refocused.
            m_currentView.clearTableSelection();
        }

        // set focus to new node
        m_focus = focus;

        // attach to new focussed node
        m_currentView = m_focus.getContentPane();
        // The listeners are re-attached on every focus change because each node owns its own view;
        // events from a view reach outside listeners only through this pane.
        m_currentView.setContentListener(this);
        m_currentView.setActionListener(this);
        m_currentView.refreshButtonPanel();
        // The view must be swapped in before listeners are told, so anything they query already
        // sees the new node.
        refreshContent();

        // notify existing listeners to update any UI
        fireVWTaskContentEvent(new VWTaskContentEvent(this, m_focus));
    }

    /**
     * Refresh the content pane with the current view.
     */
    public void refreshContent() {
        // The pane holds at most one child, the view of the current focus.
        removeAll();
        add(m_currentView, "Center");
        revalidate();
        repaint();
    }

    /**
     * Add an Action listener to this panel.
     *
     * @param listener Listener to add.
     */
    public void  addActionListener(ActionListener listener) {
        // The class is resolved on first use and cached; it must be the same Class object the fire
        // loop compares with ==.
        m_actionListenerList.add(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, listener);
    }

    /**
     * Remove an action listener from this panel.
     *
     * @param listener Listener to remove.
     */
    public void  removeActionListener(ActionListener listener) {
        m_actionListenerList.remove(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, listener);
    }

    /**
     * Add an VWTaskContent listener to this instance.
     */
    public void addVWTaskContentListener(VWTaskContentListener listener) {
        m_contentListenerList.add(contentListenerClass == null ? (contentListenerClass = classForName("filenet.vw.apps.taskman.VWTaskContentListener")) : contentListenerClass, listener);
    }

    /**
     * Remove an VWTaskContent listener from this instance.
     */
    public void removeVWTaskContentListener(VWTaskContentListener listener) {
        m_contentListenerList.remove(contentListenerClass == null ? (contentListenerClass = classForName("filenet.vw.apps.taskman.VWTaskContentListener")) : contentListenerClass, listener);
    }

    ///////////////////////////////////////////////////////////////
    // VWTaskContentListener Implementation
    ///////////////////////////////////////////////////////////////

    /**
     * Invoked when the selected VWTaskContent is changed.
     */
    public void taskContentChanged(VWTaskContentEvent evt) {
        // change focus
        m_focus = evt.getBaseNode();
        // Only the focus field changes here; the shown view stays as it is, and the event is
        // passed on unchanged.
        fireVWTaskContentEvent(evt);
    }

    ///////////////////////////////////////////////////////////////
    // ActionListener Implementation
    ///////////////////////////////////////////////////////////////

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent event) {
        fireActionEvent(event);
    }

    ///////////////////////////////////////////////////////////////
    // TreeSelectionListener Implementation
    ///////////////////////////////////////////////////////////////

    /**
     * Called whenever the value of the selection changes.
     *
     * @param event the event that characterizes the change.
     */
    public void valueChanged(TreeSelectionEvent event) {
        // A null lead path (for example, when the selection is cleared) is ignored, so the last
        // view stays shown.
        TreePath selectedPath = event.getNewLeadSelectionPath();

        if (selectedPath != null) {
            // set new focus to selected node
            VWTaskBaseNode currentNode = (VWTaskBaseNode)selectedPath.getLastPathComponent();
            setFocus(currentNode);
        }
    }

    //////////////////////////////////////////////////////////////////////
    // TreeModelListener Implementation
    //////////////////////////////////////////////////////////////////////

    public void treeStructureChanged(TreeModelEvent e) {
    }

    public void treeNodesChanged(TreeModelEvent e) {
        VWTaskBaseNode node      = null;
        // The cast assumes every tree node is a VWTaskBaseNode; any other node type throws
        // ClassCastException.
        VWTaskBaseNode parent    = (VWTaskBaseNode)e.getTreePath().getLastPathComponent();
        Object[]  children  = e.getChildren();

        // see if any children were changed
        if (children != null && children.length > 0) {
            // Only the first changed child is checked against the focus; the others are not.
            node = (VWTaskBaseNode)children[0];
        }
        // see if we should refresh anything
        else if (parent != null) {
            node = parent;
        }

        if (node != null) {
            // The table refreshed always belongs to the parent, even when a child is the changed
            // node.
            VWTaskTablePanel tablePanel = parent.getContentPane().getTablePanel();
            if (tablePanel != null) {
                tablePanel.refresh();
            }

            // NOTE: parent-node is refreshed but not focus node when children exist!
            if (m_focus == node) {
                // Listeners are told only when the changed node is the focus, so other nodes'
                // changes do not trigger UI updates.
                fireVWTaskContentEvent(new VWTaskContentEvent(this, node));
            }
        }
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        // extract parent
        VWTaskBaseNode parent = (VWTaskBaseNode)e.getTreePath().getLastPathComponent();

        // get parent's tech view
        VWTaskTablePanel tablePanel = parent.getContentPane().getTablePanel();

        // refresh right-pane
        if (tablePanel != null) {
            // With no table for the parent, nothing is refreshed.
            tablePanel.refresh();
        }
    }


    ///////////////////////////////////////////////////////////////
    // Private VWTaskContentListener Support
    ///////////////////////////////////////////////////////////////

    // notify all registered listeners of an Action event.
    private void fireActionEvent(ActionEvent event) {
        if (event == null) return;

        Object[] listeners = m_actionListenerList.getListenerList();
        // Pairs are walked from the end, two slots at a time: slot i is the class key and slot i+1
        // is the listener, so the listeners added last are called first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass)) {
                ((ActionListener)listeners[i + 1]).actionPerformed(event);
            }
        }
    }

    // notify all registered listeners of an VWTaskContentChanged event.
    private void fireVWTaskContentEvent(VWTaskContentEvent evt) {
        // A null event is dropped silently instead of reaching listeners.
        if (evt == null) return;

        Object[] listeners = m_contentListenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (contentListenerClass == null ? (contentListenerClass = classForName("filenet.vw.apps.taskman.VWTaskContentListener")) : contentListenerClass)) {
                ((VWTaskContentListener)listeners[i + 1]).taskContentChanged(evt);
            }
        }
    }

	// resolve a class by name, failing as a missing class definition
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class is rethrown as an Error, so callers need no checked exception
			// handling.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

} // end public class VWTaskContentPane

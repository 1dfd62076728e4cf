package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.utils.VWSplitPane;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Task content view panel.
 */
public class VWTaskContentViewPane extends JPanel implements VWTaskPropertyChangedListener {
    // current view
    private VWTaskBaseNode           m_taskNode        = null;
    /**
     * This is null when no property panel is set; refreshContent chooses the layout from it.
     */
    private JPanel                   m_propPanel       = null;  // property panels (panel and buttons)
    private VWTaskPropertyPanel      m_taskPanel       = null;  // property panel
    private VWTaskTablePanel         m_tablePanel      = null;  // tech view table panel
    private VWSplitPane              m_viewSplitPane  = null;  // split pane div
    /**
     * Stays from an earlier setPropertyPanel call when a later one has no button panel or a null
     * panel, so property events can still reach it.
     */
    private VWTaskApplyButtonPanel   m_buttonPanel     = null;  // work/property button panel

    // content listener for callbacks
    private VWTaskContentListener   m_contentListener = null;
    /**
     * The listeners are stored so that a table panel set later gets them too, not just the current
     * one.
     */
    private ActionListener         m_actionListener  = null;

    // view divider location, indicates position of top div as percentage of view height
    private double                  m_dividerLocation = 0.25;

    /**
     * Contruct a new task content view panel.
     *
     * @param node      task-node repsonsible for this view.
     * @param taskPanel the associated task property panel.
     * @param tableView the associated task table panel.
     */
    public VWTaskContentViewPane(VWTaskBaseNode node, VWTaskPropertyPanel taskPanel, VWTaskTablePanel tableView) {
        super();
        setDoubleBuffered(true);
        setLayout(new BorderLayout());

        // track current node
        m_taskNode = node;

        // initially define property and table content
        setPropertyPanel(taskPanel, false, true, false);
        // This runs before any listener is set, so the table gets null listeners until
        // setContentListener and setActionListener are called.
        setTablePanel(tableView, false);

        // refresh property and table content
        refreshContent();
    }

    /////////////////////////////////////////////////////
    // Content Settings
    /////////////////////////////////////////////////////

    /**
     * Set the property panel associated with this view.
     */
    public void setPropertyPanel(VWTaskPropertyPanel taskPanel) {
        // The public overloads always rebuild the layout; only the constructor skips it, then
        // refreshes once at the end.
        setPropertyPanel(taskPanel, true, true, false);
    }

    public void setPropertyPanel(VWTaskPropertyPanel taskPanel, boolean buttonPanel, boolean autoStartConfigurable) {
        setPropertyPanel(taskPanel, true, buttonPanel, autoStartConfigurable);
    }

    /**
     * Retrieve the property panel associated with this view.
     */
    public VWTaskPropertyPanel getPropertyPanel() {
        return m_taskPanel;
    }

    /**
     * Set the table panel associated with this view.
     */
    public void setTablePanel(VWTaskTablePanel tableView) {
        setTablePanel(tableView, true);
    }

    /**
     * Retrieve the table panel associated with this view.
     */
    public VWTaskTablePanel getTablePanel() {
        return m_tablePanel;
    }

    /**
     * Set the divider-location between property panel div and table panel div.
     *
     * @param location Percentage location of top panel from view height.
     */
    public void setDividerLocation(double location) {
        m_dividerLocation = location;
        refreshContent();
    }

    /////////////////////////////////////////////////////
    // Event Listeners
    /////////////////////////////////////////////////////

    /**
     * Set the VWTaskContentListener associated with this view.
     */
    protected void setContentListener(VWTaskContentListener contentListener) {
        m_contentListener = contentListener;
        if (m_tablePanel != null) {
            m_tablePanel.setContentListener(m_contentListener);
        }
    }

    /**
     * Set the ActionListener associated with this view.
     */
    protected void setActionListener(ActionListener actionListener) {
        m_actionListener = actionListener;
        if (m_tablePanel != null) {
            m_tablePanel.setActionListener(m_actionListener);
        }
    }

    /**
     * Clear the task selection associated with this view.
     */
    protected void clearTableSelection() {
        if (m_tablePanel != null) {
            m_tablePanel.clearSelection();
        }
    }

    /**
     * Refresh the button panel associated with this view.
     */
    protected void refreshButtonPanel() {
        if (m_buttonPanel != null) {
            // m_taskNode must not be null whenever a button panel exists.
            m_buttonPanel.setInServiceMode(m_taskNode.inServiceMode());
        }
    }

    /////////////////////////////////////////////////////
    // VWTaskPropertyChangedListener
    /////////////////////////////////////////////////////

    /**
     * Invoked when the a task property changes.
     */
    public void taskPropertyChanged(VWTaskPropertyChangedEvent evt) {
        if (m_buttonPanel != null) {
            // If property changes were applied, updated buttons accordingly and reset the underlying node.
            if (evt.propertiesApplied()) {
                // After an apply, the buttons and the node are both marked clean, and the
                // auto-start setting goes from the buttons to the node before nodeChanged tells
                // the tree.
                m_buttonPanel.clearDirty();

                // refresh underlying node
                m_taskNode.clearDirty();
                if (m_buttonPanel.isAutoStartConfigurable()) {
                    m_taskNode.setAutoStartEnabled(m_buttonPanel.isAutoStartSelected());
                }
                m_taskNode.nodeChanged();
            }

            // Otherwise, if property changes were reset then clear the changed flags
            else if (evt.propertiesReset()) {
                if (m_buttonPanel.isAutoStartConfigurable()) {
                    // After a reset, the data flows the other way: the node's stored auto-start
                    // value is pushed back into the buttons.
                    m_buttonPanel.setAutoStartSelected(m_taskNode.getAutoStartEnabled());
                }
                m_buttonPanel.clearDirty();
                m_taskNode.clearDirty();
            }
            else {
                // Any other property event means an unsaved edit, so both sides are marked dirty.
                m_buttonPanel.setDirty();
                m_taskNode.setDirty();
            }
        }
    }

    ///////////////////////////////////////////////////////////////
    // Private VWTaskPropertyPanel Support
    ///////////////////////////////////////////////////////////////

    private void setPropertyPanel(VWTaskPropertyPanel taskPanel, boolean refreshUI, boolean buttonPanel, boolean autoStartConfigurable) {
        // A null panel drops the property area, but the old m_buttonPanel reference is kept.
        m_taskPanel = taskPanel;

        // define property panel content
        if (taskPanel != null) {
            // build property panel content
            m_propPanel = new JPanel(new BorderLayout());

            // track property changes
            m_taskPanel.addVWTaskPropertyChangedListener(this);

            // add property panel
            m_propPanel.add(m_taskPanel, BorderLayout.CENTER);

            // add button panel
            if (buttonPanel) {
                m_buttonPanel = new VWTaskApplyButtonPanel(this, autoStartConfigurable, m_taskNode.getAutoStartEnabled(), m_taskNode.inServiceMode());
                // The property panel listens to the button panel's actions, so its buttons act on
                // its properties.
                m_buttonPanel.addActionListener(m_taskPanel);
                m_propPanel.add(m_buttonPanel, BorderLayout.SOUTH);
            }
        }
        // property panel content not defined
        else {
            m_propPanel = null;
        }

        // refresh UI
        if (refreshUI) {
            refreshContent();
        }
    }

    ///////////////////////////////////////////////////////////////
    // Private VWTaskTablePanel Support
    ///////////////////////////////////////////////////////////////

    private void setTablePanel(VWTaskTablePanel tableView, boolean refreshUI) {
        // define table panel content
        if (tableView != null) {
            // track new table view
            m_tablePanel = tableView;

            // attach content listener to table view
            m_tablePanel.setContentListener(m_contentListener);

            // attach action listener to table view
            m_tablePanel.setActionListener(m_actionListener);
        }
        // table panel content not defined
        else {
            m_tablePanel = null;
        }

        // refresh UI
        if (refreshUI) {
            refreshContent();
        }
    }

    ///////////////////////////////////////////////////////////////
    // Private Content Support
    ///////////////////////////////////////////////////////////////

    // add content (property panel and table panel) to this panel
    private void refreshContent() {
        removeAll();

        // build split view
        if (m_tablePanel != null && m_propPanel != null) {
            // The table is placed on top and the properties below, so the divider fraction sets
            // the table's share of the height.
            m_viewSplitPane = new VWSplitPane(JSplitPane.VERTICAL_SPLIT, m_tablePanel, m_propPanel);
            m_viewSplitPane.setToolTipText(VWResource.SlideToAdjustView);
            m_viewSplitPane.setOneTouchExpandable(true);
            m_viewSplitPane.setDividerSize(8);

            // set divider location
            m_viewSplitPane.setDividerLocation(m_dividerLocation);

            add(m_viewSplitPane, BorderLayout.CENTER);
        }
        // add property panel only
        else if (m_propPanel != null) {
            add(m_propPanel, BorderLayout.CENTER);
        }

        // add table panel only
        else if (m_tablePanel != null) {
            // JPanel.add returns the table panel itself, so the table is added directly and the
            // new JPanel is dropped.
            add(new JPanel().add(m_tablePanel), BorderLayout.CENTER);
        }

        // refresh panel
        revalidate();
        repaint();
    }

    // return node associated with this content
    protected VWTaskBaseNode getNode() {
        return m_taskNode;
    }
} // end public class VWTaskContentViewPane

/*
 * Top-level workflow properties view: read-only name, subject and base work class fields, a
 * description area, and a tabbed pane holding the general, tracker, optional maps and milestone
 * panels, which all share one VWTrkDataModel. The constructor creates the child panels before the
 * layout adds them as tabs. initialize, once the model reports INIT_SUCCESS, fills the header,
 * initializes each child and registers with the global VWPropertyChangeNotifier. Refresh events
 * then arrive at propertyChange, which updates the general and tracker tabs. removeReferences
 * detaches the tabs, tears down each child and unregisters.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class VWWorkflowPropPanel extends JPanel implements IVWPropertyChangeListener {
    private Frame m_parentFrame = null;
    private VWTrkDataModel m_trackerDataModel = null;
    private JTabbedPane m_tabbedPane = null;
    private VWWorkflowGeneralPanel m_workflowGeneralPanel = null;
    private VWWorkflowTrackerPanel m_workflowTrackerPanel = null;
    /**
     * Created only when call steps are enabled at construction; initialize may later drop it, so
     * every use checks for null.
     */
    private VWWorkflowMapPanel m_workflowMapPanel = null;
    private VWWorkflowMilestonePanel m_workflowMilestonePanel = null;
    private boolean m_bCompleted = false;

    private JTextField m_name = null;
    private JTextField m_subject = null;
    private JTextField m_baseWorkClass = null;
    private JTextArea m_description = null;
    private VWToolbarBorder m_textAreaBorder = null;

    /**
     * The child panels must exist before setupLayout, because setupLayout adds them as tabs and
     * change listeners.
     */
    VWWorkflowPropPanel(Frame parentFrame, VWTrkDataModel trackerDataModel) {
        m_parentFrame = parentFrame;
        m_trackerDataModel = trackerDataModel;

        m_workflowGeneralPanel = new VWWorkflowGeneralPanel(parentFrame, trackerDataModel);
        m_workflowTrackerPanel = new VWWorkflowTrackerPanel(parentFrame, trackerDataModel);
        if (trackerDataModel.isCallStepEnabled()) {
            m_workflowMapPanel = new VWWorkflowMapPanel(parentFrame, trackerDataModel);
        }
        m_workflowMilestonePanel = new VWWorkflowMilestonePanel(parentFrame, trackerDataModel);

        setupLayout();
    }

    // build panel and layout UI
    private void setupLayout() {
        m_name = new JTextField();
        m_name.setEditable(false);
        m_name.setBorder(null);
        m_subject = new JTextField();
        m_subject.setEditable(false);
        m_subject.setBorder(null);
        m_baseWorkClass = new JTextField();
        m_baseWorkClass.setEditable(false);
        m_baseWorkClass.setBorder(null);

        m_tabbedPane = new JTabbedPane();
        m_tabbedPane.add(VWResource.s_general, m_workflowGeneralPanel);
        m_tabbedPane.add(VWResource.s_trackers, m_workflowTrackerPanel);
        // The map and milestone panels are also change listeners on the tabbed pane, so they are
        // told when the selected tab changes.
        if (m_trackerDataModel.isCallStepEnabled() && m_workflowMapPanel != null) {
            m_tabbedPane.add(VWResource.s_maps, m_workflowMapPanel);
            m_tabbedPane.addChangeListener(m_workflowMapPanel);
        }
        m_tabbedPane.add(VWResource.s_milestones, m_workflowMilestonePanel);
        m_tabbedPane.addChangeListener(m_workflowMilestonePanel);

        GridBagConstraints c = new GridBagConstraints();

        // Grid rows: name and subject labels in column 0 with their fields in column 1, then a
        // full-width base work class row, the description, and the tabbed pane.
        setLayout(new GridBagLayout());
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 1, 0, 4);// top left bottom right
        add(new JLabel(VWResource.s_label.toString(VWResource.s_name)), c);
        c.gridy = GridBagConstraints.RELATIVE;
        add(new JLabel(VWResource.s_label.toString(VWResource.s_subject)), c);

        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(m_name, c);
        c.gridy = GridBagConstraints.RELATIVE;
        add(m_subject, c);

        // The base work class label and field share a BorderLayout row spanning the whole width,
        // with a 10-pixel gap.
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 1, 0, 4);// top left bottom right
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        JPanel panel1 = new JPanel(new BorderLayout(10, 0));
        panel1.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_baseWorkClass)), BorderLayout.WEST);
        panel1.add(m_baseWorkClass, BorderLayout.CENTER);
        add(panel1, c);

        // The description row gets weighty .1 and the tabbed pane gets 1, so extra height is split
        // about 1 to 10 in favour of the tabs.
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = new Insets(6, 0, 0, 0);
        c.gridx = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = .1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;

        // create workflow description panel
        m_textAreaBorder = new VWToolbarBorder(VWResource.s_description, 0);
        JPanel panel = m_textAreaBorder.getClientPanel();

        m_description = new JTextArea();
        // set panel
        panel.setLayout(new BorderLayout());
        m_description = new JTextArea();
        m_description.setLineWrap(true);
        m_description.setWrapStyleWord(true);
        m_description.setRows(5);
        m_description.setEditable(false);
        JScrollPane dirScrollPane = new JScrollPane(m_description);
        // A small preferred size lets the grid shrink the description below its five-row height;
        // BOTH fill stretches it back when there is room.
        dirScrollPane.setPreferredSize(new Dimension(10, 50));
        panel.add(dirScrollPane, BorderLayout.CENTER);
        add(m_textAreaBorder, c);

        // add the tabbed pane to the main panel
        c.insets = new Insets(6, 0, 0, 6);
        c.weighty = 1;
        c.gridheight = 1;
        add(m_tabbedPane, c);
    }

    public void initialize() {
        if (m_trackerDataModel.getInitState() == VWTrkDataModel.INIT_SUCCESS) {
            // check if the workflowMaps tab should be displayed
            if (m_trackerDataModel.isCallStepEnabled() == false && m_tabbedPane != null && m_workflowMapPanel != null) {
                m_tabbedPane.removeChangeListener(m_workflowMapPanel);
                m_tabbedPane.remove(m_workflowMapPanel);
                m_workflowMapPanel = null;
            }

            m_trackerDataModel.getLaunchDate();
            m_description.setText(m_trackerDataModel.getDescription());
            // Name, subject and base work class text is set only when the value is non-null, while
            // their tooltips are always refreshed from the current value.
            if (m_trackerDataModel.getSubject() != null)
                m_subject.setText(m_trackerDataModel.getSubject());
            m_subject.setToolTipText(VWStringUtils.formatToolTip(m_trackerDataModel.getSubject(), 0));
            if (m_trackerDataModel.getWorkflowName() != null)
                m_name.setText(m_trackerDataModel.getWorkflowName());
            m_name.setToolTipText(VWStringUtils.formatToolTip(m_trackerDataModel.getWorkflowName(), 0));
            if (m_trackerDataModel.getBaseWorkClassName() != null)
                m_baseWorkClass.setText(m_trackerDataModel.getBaseWorkClassName());
            m_baseWorkClass.setToolTipText(VWStringUtils.formatToolTip(m_trackerDataModel.getBaseWorkClassName(), 0));

            // Children are initialized after the header; the tracker panel uses updateInfo instead
            // of an initialize call.
            m_workflowGeneralPanel.initialize();
            m_workflowTrackerPanel.updateInfo();
            if (m_workflowMapPanel != null) {
                m_workflowMapPanel.initialize();
            }
            if (m_workflowMilestonePanel != null) {
                m_workflowMilestonePanel.initialize();
            }
            // Registration happens only on a successful initialize, so before that no refresh
            // events reach this panel.
            VWPropertyChangeNotifier.addPropertyChangeListener(this);
        }
    }

    /**
     * Events with a null source, or a source that is not an IVWPropertyChangeSource, are dropped.
     */
    public void propertyChange(VWPropertyChangeEvent event) {
        Object obj = event.getSource();

        if (obj == null)
            return;

        if (obj instanceof IVWPropertyChangeSource) {
            IVWPropertyChangeSource source = (IVWPropertyChangeSource) obj;
            int type = event.getID();
            switch (type) {
                // RUNTIME_DATA_REFRESHED, ENTIRE_WORKFLOW_REFRESHED and TRACKER_LIST_REFRESHED refresh the general and tracker tabs; every other ID
                // is ignored. The source is cast but never used.
                case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
                case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
                case VWPropertyChangeEvent.TRACKER_LIST_REFRESHED:
                    updateWorkflowPropInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the general panel's status and the tracker tab are refreshed; the header fields, maps
     * and milestones keep their values.
     */
    private void updateWorkflowPropInfo() {
        m_workflowGeneralPanel.updateInfo();
        m_workflowTrackerPanel.updateInfo();
    }

    /**
     * Logs the exception, then shows a modal error dialog over the parent frame, falling back to
     * the class name when the message is null or empty.
     */
    private void logShowException(Exception ex, String title) {
        VWDebug.logException(ex);
        String msg = ex.getLocalizedMessage();
        if (msg == null || msg.length() == 0) {
            msg = ex.getClass().getName();
        }
        JOptionPane.showMessageDialog(m_parentFrame, msg, title, JOptionPane.ERROR_MESSAGE, null);
    }

    public void removeReferences() {
        m_parentFrame = null;
        m_trackerDataModel = null;

        // Change listeners are removed before the tabs, so tearing down the pane does not notify
        // panels that are about to be released.
        if (m_tabbedPane != null) {
            if (m_workflowMapPanel != null) m_tabbedPane.removeChangeListener(m_workflowMapPanel);
            if (m_workflowMilestonePanel != null) m_tabbedPane.removeChangeListener(m_workflowMilestonePanel);

            // remove tab pages
            for (int i = m_tabbedPane.getTabCount() - 1; i >= 0; --i) {
                m_tabbedPane.removeTabAt(i);
            }
            m_tabbedPane.removeAll();
            m_tabbedPane = null;
        }
        // Each child is told to release its own references after it has left the tabbed pane.
        if (m_workflowGeneralPanel != null) {
            m_workflowGeneralPanel.removeReferences();
            m_workflowGeneralPanel = null;
        }
        if (m_workflowTrackerPanel != null) {
            m_workflowTrackerPanel.removeReferences();
            m_workflowTrackerPanel = null;
        }
        if (m_workflowMapPanel != null) {
            m_workflowMapPanel.removeReferences();
            m_workflowMapPanel = null;
        }
        if (m_workflowMilestonePanel != null) {
            m_workflowMilestonePanel.removeReferences();
            m_workflowMilestonePanel = null;
        }

        if (m_textAreaBorder != null) {
            m_textAreaBorder.removeReferences();
            m_textAreaBorder = null;
        }
        m_name = null;
        m_subject = null;
        m_description = null;

        // Unregistering last stops refresh events from reaching a panel whose children are already
        // gone.
        VWPropertyChangeNotifier.removePropertyChangeListener(this);
    }
}

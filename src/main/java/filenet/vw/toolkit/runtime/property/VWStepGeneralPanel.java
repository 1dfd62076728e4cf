package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
import filenet.vw.toolkit.runtime.summary.VWSummaryInfoTable;
import filenet.vw.toolkit.runtime.summary.VWSummaryInfoTableModel;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * The "General" tab panel to display common info about the currently-selected
 * step.
 */
public class VWStepGeneralPanel extends VWStepPropTabPanel
{
    /**
     * The Common Info panel, which lists the most general info for the step
     * occurrence/participant: Received date, step completion status, and
     * deadline date.
     */
    private JPanel m_commonInfoPanel = new JPanel();

    /**
     * The Step View panel, which lists the current summary info for the step
     * occurrence.
     */
    private JPanel m_stepViewPanel = new JPanel();

    /**
     * The Participant View panel, which lists specific info for the selected
     * participant of the step occurrence: Response, Comments.
     */
    private JPanel m_participantViewPanel = new JPanel();

    /**
     * The Privilege panel, which lists the assigned step processor as well as
     * the participant privileges of the step: reassignment ability, view status
     * ability, and view history ability.
     */
    private JPanel m_privilegePanel = new JPanel();

    private JTextField m_receivedUI = new JTextField();
    private Date m_receivedStep = null;
    private Date m_receivedParticipant = null;

    private JTextField m_deadlineUI = new JTextField();
    private Date m_deadlineStep = null;
    private Date m_deadlineParticipant = null;

    private JTextField m_statusUI = new JTextField();
    private JLabel m_statusIcon = new JLabel();
    private int m_statusStep = 0;
    private int m_statusParticipant = 0;
    private Date m_statusStepDate = null;
    private Date m_statusParticipantDate = null;

    private VWToolbarBorder m_stepProcessorBorder = null;
    private VWToolbarBorder m_privBorder = null;

    private JTextField m_selResponseUI = new JTextField();
    private String m_selResponse = null;

    private JTextArea m_commentsUI = new JTextArea();
    private String m_comments = null;

    private VWSummaryInfoTable m_summaryInfoTable = null;
    private VWSummaryInfoTableModel m_summaryInfoTableModel = null;

    private boolean m_bUseCustomURL = false;
    private JTextField m_customURLUI = new JTextField();
    private String m_customURL = null;

    private JCheckBox m_allowReassignUI = new JCheckBox();
    private ActionListener m_allowReassignUIActionListener = null;
    private boolean m_allowReassign = false;

    private JCheckBox m_allowViewStatusUI = new JCheckBox();
    private ActionListener m_allowViewStatusUIActionListener = null;
    private boolean m_allowViewStatus = false;

    private JCheckBox m_allowViewHistoryUI = new JCheckBox();
    private ActionListener m_allowViewHistoryUIActionListener = null;
    private boolean m_allowViewHistory = false;

    /**
     * This formatter is static, so every instance shares it; DateFormat is not thread-safe, so it
     * must be used only from one thread, such as the Swing event thread.
     */
    private static DateFormat m_dateTimeFormatter = DateFormat
            .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Constructor. Initializes the step general panel with the specified step
     * property panel.
     *
     * @param parentFrame
     *            The parent frame.
     * @param propPanel
     *            The parent step properties panel.
     */
    public VWStepGeneralPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
    {
        super(parentFrame, propPanel);
        // Type 1 identifies this tab as the General panel to the parent class.
        m_type = 1; // specify tab panel type
    }

    /**
     * Initializes internal data structures based on the currently-specified
     * VWStep, etc. Does nothing if initialization has already been performed.
     */
    protected void initData() throws Exception
    {
        // The data is loaded only once per initialization; later selection changes depend on the
        // parent class clearing this flag.
        if (isInitialized())
            return;

        initCommonInfoPanelData();
        initStepViewPanelData();
        initParticipantViewPanelData();
        initPrivilegePanelData();
    }

    /**
     * Performs initial layout of UI components in the panel.
     */
    protected void setupLayout()
    {
        setupCommonInfoPanel();
        setupStepViewPanel();
        setupParticipantViewPanel();
        setupPrivilegePanel();

        // Now layout panel as follows: the Common Info panel will always be at
        // the North of the layout, the Step View/Participant View panel will
        // always be at the Center of the layout, and the Privilege panel will
        // always be at the South of the layout.
        setLayout(new BorderLayout());
        // The participant view panel is not added here; updateDisplay swaps it into CENTER in
        // place of the step view panel.
        add(m_commonInfoPanel, BorderLayout.NORTH);
        add(m_stepViewPanel, BorderLayout.CENTER);
        add(m_privilegePanel, BorderLayout.SOUTH);
    }

    /**
     * Updates the panel's display based on the current selection in the
     * properties panel and current data in internal structures.
     */
    protected void updateDisplay()
    {
        updateCommonInfoPanel();
        updateStepViewPanel();
        updateParticipantViewPanel();
        updatePrivilegePanel();

        // update location (position) of the step vs. participant view panel
        if (m_selectionChanged == 2)
        {
            if (m_bStepView)
            {
                // Only one panel may sit in BorderLayout.CENTER at a time; the old one is removed
                // and hidden before the new one is added so the two never overlap.
                remove(m_participantViewPanel);
                m_participantViewPanel.setVisible(false);
                add(m_stepViewPanel, BorderLayout.CENTER);
                m_stepViewPanel.setVisible(true);
                // revalidate is called only on the step view branch; the participant branch relies
                // on the container's own layout pass when the panel is added.
                m_stepViewPanel.revalidate();
            }
            else
            {
                remove(m_stepViewPanel);
                m_stepViewPanel.setVisible(false);
                add(m_participantViewPanel, BorderLayout.CENTER);
                m_participantViewPanel.setVisible(true);
            }
        }
    }

    /**
     * Sets up the panel which lists the most general info for the step. This
     * involves creating/positioning/displaying the UI components in the panel.
     */
    protected void setupCommonInfoPanel()
    {
        GridBagConstraints c = new GridBagConstraints();
        Insets noInsets = new Insets(0, 0, 0, 0);
        Insets insets = new Insets(0, 6, 0, 0);

        // Filling the fields before they are added means the first layout pass sizes them from
        // real text, not from empty fields.
        updateCommonInfoPanel();
        m_commonInfoPanel.setLayout(new GridBagLayout());

        // Received label.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        m_commonInfoPanel.add(new JLabel(
                VWResource.s_label.toString(VWResource.s_received)), c);

        // Received value.
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.insets = insets;
        c.fill = GridBagConstraints.HORIZONTAL;
        m_receivedUI.setEditable(false);
        m_receivedUI.setBorder(null);
        m_commonInfoPanel.add(m_receivedUI, c);

        // Status label.
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.insets = noInsets;
        c.fill = GridBagConstraints.NONE;
        m_commonInfoPanel.add(new JLabel(
                VWResource.s_label.toString(VWResource.s_status)), c);

        // Status icon.
        c.gridx = 1;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.insets = insets;
        m_commonInfoPanel.add(m_statusIcon, c);

        // Status value
        c.gridx = 2;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(0, 2, 0, 0);
        m_statusUI.setEditable(false);
        m_statusUI.setBorder(null);
        m_commonInfoPanel.add(m_statusUI, c);

        // Deadline label.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.insets = noInsets;
        c.fill = GridBagConstraints.NONE;
        m_commonInfoPanel.add(new JLabel(
                VWResource.s_label.toString(VWResource.s_deadline)), c);

        // Deadline value.
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = insets;
        m_deadlineUI.setEditable(false);
        m_deadlineUI.setBorder(null);
        m_commonInfoPanel.add(m_deadlineUI, c);
    }

    /**
     * Updates the panel which lists the most general info for the step.
     *
     * <P>
     * Updates the panel's display based on the current selection in the
     * properties panel.
     * </P>
     */
    void updateCommonInfoPanel()
    {
        // A launch step has no received, deadline or status data, so every field is cleared and
        // the status icon is removed rather than left showing the previous selection.
        if (m_step == null || m_step.isLaunchStep())
        {
            // Clear fields.
            m_receivedUI.setText("");
            m_deadlineUI.setText("");
            m_statusUI.setText("");
            m_statusIcon.setIcon(null);
            return;
        }

        if (m_bStepView)
        {
            if (m_receivedStep != null)
            {
                m_receivedUI.setText(m_dateTimeFormatter.format(m_receivedStep));
            }
            else
            {
                m_receivedUI.setText("");
            }

            if (m_deadlineStep != null)
            {
                m_deadlineUI.setText(m_dateTimeFormatter.format(m_deadlineStep));
            }
            else
            {
                m_deadlineUI.setText("");
            }
        }
        else
        {
            if (m_receivedParticipant != null)
            {
                m_receivedUI.setText(m_dateTimeFormatter
                        .format(m_receivedParticipant));
            }
            else
            {
                m_receivedUI.setText("");
            }

            if (m_deadlineParticipant != null)
            {
                m_deadlineUI.setText(m_dateTimeFormatter
                        .format(m_deadlineParticipant));
            }
            else
            {
                m_deadlineUI.setText("");
            }
        }

        // Update the status info.
        int status = 0;
        Date date = null;
        if (m_bStepView)
        {
            status = m_statusStep;
            date = m_statusStepDate;
        }
        else
        {
            status = m_statusParticipant;
            date = m_statusParticipantDate;
        }

        // Update the status text field.
        if (date != null)
            m_statusUI.setText(m_dateTimeFormatter.format(date));
        else
            m_statusUI.setText("");

        // Update the status icon.
        ImageIcon icon = VWImageLoader.createStatusIcon(status);
        m_statusIcon.setIcon(icon);

        // Complete the text based on the status value; other values keep the
        // status date.
        switch (status)
        {
        case 1:
            m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_inProgress);
            break;
        case 9:
            m_statusUI.setText(VWResource.s_overdue);
            break;
        case 10:
            m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_reminded);
            break;
        case 12:
            m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_exception);
            break;
        case 13:
            m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_pastException);
            break;
        default:
            break;
        }
    }

    /**
     * Sets up the panel which lists the current summary info for the step. This
     * involves creating/positioning/displaying the UI components in the panel.
     */
    protected void setupStepViewPanel()
    {
        m_stepViewPanel.setLayout(new BorderLayout());
        m_stepViewPanel.add(new JLabel(
                VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_stepStatus)),
                BorderLayout.NORTH);

        // The column model is built inside the VWSummaryInfoTable constructor, so
        // m_summaryInfoTableModel must already be set by initStepViewPanelData before setupLayout
        // runs; a null model here leaves the Step View table with no data source.
        m_summaryInfoTable = new VWSummaryInfoTable(m_parentFrame,
                m_summaryInfoTableModel)
        {

            protected void initColumns()
            {
                // Hide the step, occurrence and received columns.
                TableColumn stepColumn = m_columnModel.getColumn(1);
                TableColumn occurrenceColumn = m_columnModel.getColumn(2);
                TableColumn receivedColumn = m_columnModel.getColumn(4);
                m_columnModel.removeColumn(stepColumn);
                m_columnModel.removeColumn(occurrenceColumn);
                m_columnModel.removeColumn(receivedColumn);
            }
        };

        m_stepViewPanel.add(new JScrollPane(m_summaryInfoTable),
                BorderLayout.CENTER);
    }

    /**
     * Updates the Step View panel based on the current selection in the
     * properties panel.
     */
    protected void updateStepViewPanel()
    {
        m_summaryInfoTableModel.fireTableDataChanged();
    }

    /**
     * Sets up the panel which lists info for the current participant. This
     * involves creating/positioning/displaying the UI components in the panel.
     */
    protected void setupParticipantViewPanel()
    {
        GridBagConstraints c = new GridBagConstraints();

        m_participantViewPanel.setLayout(new GridBagLayout());

        // Response label/value.
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        m_participantViewPanel.add(new JLabel(
                VWResource.s_label.toString(VWResource.s_response)), c);
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 6, 0, 0);
        // m_selResponse was set to a non-null value by initParticipantViewPanelData, so this
        // starts with "" or the response instead of a null text.
        m_selResponseUI.setText(m_selResponse);
        m_selResponseUI.setEditable(false);
        m_selResponseUI.setBackground(this.getBackground());
        m_participantViewPanel.add(m_selResponseUI, c);

        // Comments label.
        c.gridx = 0;
        c.gridy = 1;
        // REMAINDER stays in force for the comments value below, so the scroll pane spans the full
        // row width. weighty 1.0 lets it take any spare vertical space.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 0, 0, 0);
        m_participantViewPanel.add(new JLabel(
                VWResource.s_label.toString(VWResource.s_comments)), c);

        // Comments value.
        c.gridy = GridBagConstraints.RELATIVE;
        c.weighty = 1.0;
        c.insets = new Insets(0, 6, 0, 0);
        m_commentsUI.setText(m_comments);
        m_commentsUI.setWrapStyleWord(true);
        m_commentsUI.setLineWrap(true);
        m_commentsUI.setEditable(false);
        m_participantViewPanel.add(new JScrollPane(m_commentsUI), c);
    }

    /**
     * Updates the Participant View panel based on the current selection in the
     * properties panel.
     */
    protected void updateParticipantViewPanel()
    {
        if (m_step == null || m_step.isLaunchStep())
        {
            m_selResponseUI.setText("");
            m_commentsUI.setText("");
            return;
        }

        // update participant info
        m_selResponseUI.setText(m_selResponse);
        m_commentsUI.setText(m_comments);
    }

    /**
     * Sets up the Privilege panel, which lists the assigned step processor as
     * well as the participant privileges of the step: reassignment ability,
     * view status ability, and view history ability. This involves
     * creating/positioning/displaying the UI components in the panel.
     */
    protected void setupPrivilegePanel()
    {
        JPanel panel = null;
        GridBagConstraints c = new GridBagConstraints();

        m_privilegePanel.setLayout(new GridBagLayout());

        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 1;
        c.weightx = 1.0;

        m_stepProcessorBorder = new VWToolbarBorder(VWResource.s_stepProcessor,
                0);
        panel = m_stepProcessorBorder.getClientPanel();
        panel.setLayout(new BorderLayout());
        // The custom URL may still be null when layout runs before initPrivilegePanelData has set
        // it, since that method returns early for selection types other than 4 and 5.
        if (m_customURL != null)
            m_customURLUI.setText(m_customURL);
        else
            m_customURLUI.setText("");
        m_customURLUI.setEditable(false);
        panel.add(m_customURLUI, BorderLayout.CENTER);
        m_privilegePanel.add(m_stepProcessorBorder, c);

        c.gridy = 1;
        c.insets = new Insets(0, 0, 0, 0);
        m_privBorder = new VWToolbarBorder(VWResource.s_participantPrivileges,
                0);
        panel = m_privBorder.getClientPanel();
        panel.setLayout(new GridLayout(1, 2));

        // The check boxes are read-only: any click restores the stored value.
        m_allowReassignUI.setText(VWResource.s_reassign);
        m_allowReassignUI.setSelected(m_allowReassign);
        m_allowReassignUIActionListener = new ActionListener()
        {
            // Restoring the stored value on every click makes the check box act as a read-only
            // indicator while still looking enabled; without this listener a user click would
            // change the shown privilege without changing any data.
            public void actionPerformed(ActionEvent evt)
            {
                m_allowReassignUI.setSelected(m_allowReassign);
            }
        };
        m_allowReassignUI.addActionListener(m_allowReassignUIActionListener);
        panel.add(m_allowReassignUI);

        m_allowViewStatusUI.setText(filenet.vw.toolkit.runtime.property.resources.VWResource.s_viewStatus);
        m_allowViewStatusUI.setSelected(m_allowViewStatus);
        m_allowViewStatusUIActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_allowViewStatusUI.setSelected(m_allowViewStatus);
            }
        };
        m_allowViewStatusUI.addActionListener(m_allowViewStatusUIActionListener);
        panel.add(m_allowViewStatusUI);

        m_allowViewHistoryUI.setText(filenet.vw.toolkit.runtime.property.resources.VWResource.s_viewHistory);
        m_allowViewHistoryUI.setSelected(m_allowViewHistory);
        m_allowViewHistoryUIActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                m_allowViewHistoryUI.setSelected(m_allowViewHistory);
            }
        };
        m_allowViewHistoryUI
                .addActionListener(m_allowViewHistoryUIActionListener);
        panel.add(m_allowViewHistoryUI);
        m_privilegePanel.add(m_privBorder, c);
    }

    /**
     * Updates the Privilege panel based on the current selection in the
     * properties panel.
     */
    protected void updatePrivilegePanel()
    {
        // Only refresh for selection change types 4 and 5.
        if (m_selectionChanged != 4
                && m_selectionChanged != 5)
        {
            return;
        }

        // With no step or a launch step, the check boxes are both cleared and disabled, so no
        // stale privileges are shown and the user cannot click them.
        if (m_step == null || m_step.isLaunchStep())
        {
            m_customURLUI.setText("");
            m_allowReassignUI.setSelected(false);
            m_allowReassignUI.setEnabled(false);
            m_allowViewStatusUI.setSelected(false);
            m_allowViewStatusUI.setEnabled(false);
            m_allowViewHistoryUI.setSelected(false);
            m_allowViewHistoryUI.setEnabled(false);
            return;
        }

        // The boxes are re-enabled here because a previous launch step selection may have left
        // them disabled.
        m_allowReassignUI.setEnabled(true);
        m_allowViewStatusUI.setEnabled(true);
        m_allowViewHistoryUI.setEnabled(true);

        // Update customURL/privilege info.
        m_customURLUI.setText(m_customURL);
        m_allowReassignUI.setSelected(m_allowReassign);
        m_allowViewStatusUI.setSelected(m_allowViewStatus);
        m_allowViewHistoryUI.setSelected(m_allowViewHistory);
    }

    /**
     * Initializes the UI data for the CommonInfo panel.
     */
    protected void initCommonInfoPanelData()
    {
        // Initialize common info panel data.
        if (m_stepOccurrence != null)
        {
            m_receivedStep = m_stepOccurrence.getDateReceived();
            m_statusStep = m_stepOccurrence.getStatus();
            m_deadlineStep = m_stepOccurrence.getDeadline();
            m_statusStepDate = m_stepOccurrence.getCompletionDate();
        }
        else
        {
            m_receivedStep = null;
            m_statusStep = 0;
            m_deadlineStep = null;
            m_statusStepDate = null;
        }

        if (m_participant != null)
        {
            // Cache participant data.
            m_receivedParticipant = m_participant.getDateReceived();
            m_deadlineParticipant = m_participant.getDeadline();
            m_statusParticipant = m_participant.getStatus();
            m_statusParticipantDate = m_participant.getCompletionDate();
        }
        else
        {
            // Nullify participant info - keep step info.
            m_receivedParticipant = null;
            m_deadlineParticipant = null;
            m_statusParticipant = 0;
            m_statusParticipantDate = null;
        }
    }

    /**
     * Initializes the UI data for the StepView panel.
     */
    protected void initStepViewPanelData()
    {
        // Only refresh for selection change types 3 and above.
        if (m_selectionChanged < 3)
            return;

        Vector selected = new Vector();
        // The table model takes a list of occurrences; here it always holds exactly one, the
        // current occurrence, which may be null.
        selected.addElement(m_stepOccurrence);

        // The model is created once and reused afterward, because the table built in
        // setupStepViewPanel keeps a reference to this same instance.
        if (m_summaryInfoTableModel == null)
            m_summaryInfoTableModel = new VWSummaryInfoTableModel(selected);
        else
            m_summaryInfoTableModel.setSelected(selected);
    }

    /**
     * Initializes the UI data for the ParticipantView panel.
     */
    protected void initParticipantViewPanelData()
    {
        if (m_participant != null)
        {
            // A null response or comment becomes "" so the text components never receive null.
            m_selResponse = m_participant.getParticipantHistory().getResponse();
            if (m_selResponse == null)
                m_selResponse = "";
            m_comments = m_participant.getParticipantHistory().getComments();
            if (m_comments == null)
                m_comments = "";
        }
        else
        {
            m_selResponse = "";
            m_comments = "";
        }
    }

    /**
     * Initializes the UI data for the Privilege panel.
     */
    protected void initPrivilegePanelData()
    {
        // Only refresh for selection change types 4 and 5.
        if (m_selectionChanged != 4
                && m_selectionChanged != 5)
        {
            return;
        }

        // Update customURL/privilege helper members.
        if (m_step == null || m_step.isLaunchStep())
        {
            m_customURL = "";
            m_allowReassign = false;
            m_allowViewStatus = false;
            m_allowViewHistory = false;
            return;
        }

        // Get step def info.
        VWStepDefinition stepDefinition = m_step.getStepDefinition();

        // Get step processor info.
        VWStepProcessorInfo stepProcessor = null;
        // The step processor is looked up only when the step definition asks for an interface.
        // Otherwise the custom URL field shows "".
        if (stepDefinition.getRequestedInterface() != null)
            stepProcessor = m_step.getStepProcessor();

        // Compute custom URL info.
        if (stepProcessor != null)
            m_customURL = stepProcessor.getName();
        else
            m_customURL = "";

        // Compute privileges info.
        m_allowReassign = stepDefinition.getCanReassign();
        m_allowViewStatus = stepDefinition.getCanViewStatus();
        m_allowViewHistory = stepDefinition.getCanViewHistory();
    }

    /**
     * Removes references to internal member data structures and UI components
     * which have been allocated.
     */
    public void removeReferences()
    {
        super.removeReferences();

        if (m_commonInfoPanel != null)
        {
            m_commonInfoPanel.removeAll();
            m_commonInfoPanel = null;
        }
        if (m_stepViewPanel != null)
        {
            m_stepViewPanel.removeAll();
            m_stepViewPanel = null;
        }
        if (m_participantViewPanel != null)
        {
            m_participantViewPanel.removeAll();
            m_participantViewPanel = null;
        }
        if (m_privilegePanel != null)
        {
            m_privilegePanel.removeAll();
            m_privilegePanel = null;
        }

        if (m_stepProcessorBorder != null)
        {
            m_stepProcessorBorder.removeReferences();
            m_stepProcessorBorder = null;
        }
        if (m_privBorder != null)
        {
            m_privBorder.removeReferences();
            m_privBorder = null;
        }

        m_receivedUI = null;
        m_receivedStep = null;
        m_receivedParticipant = null;

        m_deadlineUI = null;
        m_deadlineStep = null;
        m_deadlineParticipant = null;

        m_statusUI = null;
        m_statusIcon = null;
        m_statusStepDate = null;
        // The int status fields m_statusStep and m_statusParticipant are not cleared here, since
        // they hold no references.
        m_statusParticipantDate = null;

        // m_selResponseUI gets a fresh field instead of null, so a later
        // updateParticipantViewPanel call after this cleanup still has a field to write to.
        m_selResponseUI = new JTextField();
        m_selResponse = null;
        m_commentsUI = null;
        m_comments = null;

        if (m_summaryInfoTable != null)
        {
            m_summaryInfoTable.removeReferences();
            m_summaryInfoTable = null;
        }
        if (m_summaryInfoTableModel != null)
        {
            m_summaryInfoTableModel.removeReferences();
            m_summaryInfoTableModel = null;
        }

        m_customURLUI = null;
        m_customURL = null;

        if (m_allowReassignUI != null)
        {
            m_allowReassignUI
                    .removeActionListener(m_allowReassignUIActionListener);
            m_allowReassignUI = null;
        }
        if (m_allowViewStatusUI != null)
        {
            m_allowViewStatusUI
                    .removeActionListener(m_allowViewStatusUIActionListener);
            m_allowViewStatusUI = null;
        }
        if (m_allowViewHistoryUI != null)
        {
            m_allowViewHistoryUI
                    .removeActionListener(m_allowViewHistoryUIActionListener);
            m_allowViewHistoryUI = null;
        }

        // Runs last, after every child panel and listener has been released, so the tab holds no
        // components once cleanup finishes.
        removeAll();
    }
}

/*
 * Edits a set of e-mail notification events held as an int bit mask, using a modal dialog of ten
 * check boxes grouped under Step, Originator and Tracker headings. A caller loads the current mask
 * with prepareCheckBoxes, which records it as OldSetting and ticks the boxes whose bits are set,
 * then shows the dialog. Go rebuilds the mask from the ticked boxes with getCheckBoxes, while
 * Cancel restores OldSetting. Both store the result in NewSetting, which getValue returns, and
 * both untick every box so the next prepareCheckBoxes starts from a clear dialog.
 */
package filenet.vw.util.useradmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NotificationInput extends JDialog {
    JPanel SelectPanel = new JPanel();
    JTextField dialogInteger = new JTextField();
    JButton GoButton = new JButton();
    JButton CancelButton = new JButton();

    /**
     * OldSetting is the mask given to prepareCheckBoxes and is what Cancel hands back. NewSetting
     * is what getValue returns, and it stays 0 until Go or Cancel has run.
     */
    int OldSetting;
    int NewSetting;

    // Bit flags and display strings for the notification controls
    public static final int NOTIFICATION_MILESTONE_ORIGINATOR = 512;
    /**
     * With 512 above, the ten flags from 1 to 512 are distinct powers of two. Adding selected
     * flags therefore equals OR-ing them, and any mix fits in the low ten bits; for example, 512 +
     * 32 + 4 = 548.
     */
    public static final int NOTIFICATION_MILESTONE_TRACKER = 256;
    public static final int NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE = 128;
    public static final int NOTIFICATION_TRACKER_REMINDERS = 64;
    public static final int NOTIFICATION_TRACKER_NEW_ASSIGNMENT = 32;
    public static final int NOTIFICATION_TRACKER_EXPIRED_DEADLINE = 16;
    public static final int NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION = 8;
    
    public static final int NOTIFICATION_STEP_REMINDERS = 4;
    public static final int NOTIFICATION_STEP_EXPIRED_DEADLINE = 2;
    public static final int NOTIFICATION_STEP_NEW_ASSIGNMENT = 1;
    
    public static final String TEXT_MILESTONE_ORIGINATOR = "Originator Milestone";
    public static final String TEXT_MILESTONE_TRACKER = "Tracker Milestone"; 
    public static final String TEXT_TRACKER_STEP_EXPIRED_DEADLINE = "Step Expired Deadline";
    public static final String TEXT_TRACKER_REMINDERS = "Tracker Reminders";
    public static final String TEXT_TRACKER_NEW_ASSIGNMENT = "Tracker New Assignment";
    public static final String TEXT_TRACKER_EXPIRED_DEADLINE = "Tracker Expired Deadline";
    public static final String TEXT_TRACKER_WORKFLOW_EXCEPTION = "Tracker Workflow Exception";
    public static final String TEXT_STEP_REMINDERS = "Step Reminders";
    public static final String TEXT_STEP_EXPIRED_DEADLINE = "Step Expired Deadline";
    public static final String TEXT_STEP_NEW_ASSIGNMENT = "Step New Assignment";
    
    JPanel ButtonPanel = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * NotePanel uses a default GridLayout, which puts the instruction label and the dialogInteger
     * text field side by side in one row across the top of the dialog.
     */
    JPanel NotePanel = new JPanel();
    JLabel StepTitle = new JLabel();
    JLabel OriginatorTitle = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel TrackerTitle = new JLabel();
    JCheckBox CheckStepNewAssignments = new JCheckBox();
    JCheckBox CheckStepReminders = new JCheckBox();
    JCheckBox CheckStepExpired = new JCheckBox();
    JCheckBox CheckOriginatorMilestone = new JCheckBox();
    JCheckBox CheckTrackerNewAssignment = new JCheckBox();
    JCheckBox CheckTrackerWorkflowReminder = new JCheckBox();
    JCheckBox CheckTrackerWorkflowExpired = new JCheckBox();
    JCheckBox CheckTrackerException = new JCheckBox();
    JCheckBox CheckTrackerStepExpired = new JCheckBox();
    JCheckBox CheckTrackerMilestone = new JCheckBox();
    JLabel NotificationInstructions = new JLabel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel PanelTitle = new JLabel();

    /**
     * Sizes the dialog to 300 by 300 after building it. A failure in jbInit is only printed and
     * leaves the dialog partly built.
     */
    public NotificationInput()
    {
        try 
        {
            jbInit();
            this.setSize(300,300);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the same controls but sets no size, so the dialog keeps its default size until a
     * caller sizes or packs it.
     */
    public NotificationInput(Object[][] data) 
    {
        try 
        {
            jbInit();
            
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception 
    {
        SelectPanel.setLayout(gridBagLayout1);
        GoButton.setText("Go");
        GoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GoButton_actionPerformed(e);
            }
        });
        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelButton_actionPerformed(e);
            }
        });
        // Being modal, show() blocks its caller until Go or Cancel hides the dialog.
        // prepareCheckBoxes must therefore run before show() for Cancel to restore the right
        // value.
        this.setModal(true);
        this.setTitle("Mail Notification Settings");
        ButtonPanel.setLayout(flowLayout1);
        StepTitle.setBackground(Color.gray);
        StepTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
        StepTitle.setForeground(Color.white);
        StepTitle.setMaximumSize(new Dimension(75, 24));
        StepTitle.setMinimumSize(new Dimension(75, 24));
        StepTitle.setPreferredSize(new Dimension(75, 24));
        StepTitle.setText("  Step");
        OriginatorTitle.setBackground(new Color(64, 64, 64));
        OriginatorTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
        OriginatorTitle.setForeground(Color.white);
        OriginatorTitle.setMaximumSize(new Dimension(75, 24));
        OriginatorTitle.setMinimumSize(new Dimension(75, 24));
        OriginatorTitle.setPreferredSize(new Dimension(75, 24));
        OriginatorTitle.setText("  Originator");
        TrackerTitle.setBackground(Color.gray);
        TrackerTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
        TrackerTitle.setForeground(Color.white);
        TrackerTitle.setMaximumSize(new Dimension(75, 24));
        TrackerTitle.setMinimumSize(new Dimension(75, 24));
        TrackerTitle.setPreferredSize(new Dimension(75, 24));
        TrackerTitle.setText("  Tracker");
        CheckStepNewAssignments.setText("New Assignments");
        CheckStepReminders.setText("Reminders");
        CheckStepExpired.setText("Expired Step Deadlines");
        CheckOriginatorMilestone.setText("Milestones Reached");
        CheckTrackerNewAssignment.setText("New Assignments");
        CheckTrackerWorkflowReminder.setText("Workflow Reminders");
        CheckTrackerWorkflowExpired.setText("Workflows Expired");
        CheckTrackerException.setText("Workflow Exceptions");
        CheckTrackerStepExpired.setText("Steps Expired");
        CheckTrackerMilestone.setText("Milestones Reached");
        SelectPanel.setBorder(BorderFactory.createEtchedBorder());
        NotificationInstructions.setHorizontalAlignment(SwingConstants.LEFT);
        NotificationInstructions.setHorizontalTextPosition(SwingConstants.LEFT);
        NotificationInstructions.setText("Select the events for email notification");
        dialogInteger.setMaximumSize(new Dimension(9, 35));
        dialogInteger.setMinimumSize(new Dimension(9, 35));
        dialogInteger.setPreferredSize(new Dimension(9, 35));
        NotePanel.setLayout(gridLayout1);
        NotePanel.setMinimumSize(new Dimension(412, 17));
        NotePanel.setPreferredSize(new Dimension(412, 17));
        PanelTitle.setBackground(Color.gray);
        PanelTitle.setFont(new Font("SansSerif", Font.BOLD, 18));
        PanelTitle.setForeground(Color.white);
        PanelTitle.setText("eMail Notification Selection");
        // The check boxes sit in SelectPanel in the center, the Go and Cancel buttons in a flow
        // row at the bottom, and the instructions at the top.
        this.getContentPane().add(SelectPanel, BorderLayout.CENTER);
        this.getContentPane().add(ButtonPanel, BorderLayout.SOUTH);
        ButtonPanel.add(GoButton, null);
        ButtonPanel.add(CancelButton, null);
        this.getContentPane().add(NotePanel, BorderLayout.NORTH);
        // Row 0 of SelectPanel holds the title across all three columns and row 1 the three
        // headings. From row 2 down each column lists its own boxes, reaching row 7 for the six
        // Tracker boxes. Each heading is 75 pixels wide plus its ipadx, for example 75 + 46 = 121
        // for Step.
        SelectPanel.add(StepTitle,              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 46, 12));
        SelectPanel.add(OriginatorTitle,              new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 59, 12));
        SelectPanel.add(TrackerTitle,            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 53, 12));
        SelectPanel.add(CheckStepNewAssignments,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckStepReminders,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckStepExpired,         new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckOriginatorMilestone,         new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckTrackerNewAssignment,             new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckTrackerWorkflowReminder,         new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckTrackerWorkflowExpired,         new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckTrackerException, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckTrackerStepExpired,       new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(CheckTrackerMilestone,         new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        SelectPanel.add(PanelTitle,                 new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        NotePanel.add(NotificationInstructions, null);
        NotePanel.add(dialogInteger, null);
    }

    /**
     * hide() ends the modal wait first, yet the rest of this handler still runs. NewSetting is
     * read from the boxes before clearCheckBoxes unticks them; swapping the last two calls would
     * always yield 0.
     */
    void GoButton_actionPerformed(ActionEvent e) {
        this.hide();
        this.NewSetting = getCheckBoxes();
        clearCheckBoxes();
    }

    /**
     * Ignores the boxes and returns the mask exactly as given to prepareCheckBoxes, including any
     * bits above 512 that no box represents.
     */
    void CancelButton_actionPerformed(ActionEvent e) {
    this.NewSetting = this.OldSetting;
    this.hide();
    clearCheckBoxes();
    }

    /**
     * Returns a boxed copy of NewSetting, meant to be read after the dialog closes.
     */
    Integer getValue() 
    {
        return new Integer(this.NewSetting);
    }
    /**
     * Only ticks boxes and never unticks them, so it expects every box to be clear, as after
     * construction and after Go or Cancel. Bits outside the ten flags stay in OldSetting but no
     * box shows them. Example: flag 548 ticks Originator Milestones (512), Tracker New Assignments
     * (32) and Step Reminders (4).
     */
    void prepareCheckBoxes(int flag)
    {
        OldSetting = flag;
        if ((flag & NOTIFICATION_MILESTONE_ORIGINATOR) == NOTIFICATION_MILESTONE_ORIGINATOR)
        {
            CheckOriginatorMilestone.setSelected(true);
        }
        if ((flag & NOTIFICATION_MILESTONE_TRACKER) == NOTIFICATION_MILESTONE_TRACKER)
        {
            CheckTrackerMilestone.setSelected(true);
        }
        if ((flag & NOTIFICATION_STEP_EXPIRED_DEADLINE) == NOTIFICATION_STEP_EXPIRED_DEADLINE)
        {
            CheckStepExpired.setSelected(true);
        }
        if ((flag & NOTIFICATION_STEP_NEW_ASSIGNMENT) == NOTIFICATION_STEP_NEW_ASSIGNMENT)
        {
            CheckStepNewAssignments.setSelected(true);
            // Removes bit 1 from the local copy only. OldSetting already holds the full value, and
            // no later test here looks at bit 1, so the remaining checks are unaffected.
            flag = flag -1;
        }
        if ((flag & NOTIFICATION_STEP_REMINDERS) == NOTIFICATION_STEP_REMINDERS)
        {
            CheckStepReminders.setSelected(true);
        }
        // Tracker boxes map as Workflows Expired to 16, New Assignments to 32, Workflow Reminders
        // to 64, Steps Expired to 128 and Workflow Exceptions to 8. getCheckBoxes uses the same
        // pairs, so a mask within the ten bits comes back unchanged from a Go with no edits.
        if ((flag & NOTIFICATION_TRACKER_EXPIRED_DEADLINE) == NOTIFICATION_TRACKER_EXPIRED_DEADLINE)
        {
            CheckTrackerWorkflowExpired.setSelected(true);
        }
        if ((flag & NOTIFICATION_TRACKER_NEW_ASSIGNMENT) == NOTIFICATION_TRACKER_NEW_ASSIGNMENT)
        {
            CheckTrackerNewAssignment.setSelected(true);
        }
        if ((flag & NOTIFICATION_TRACKER_REMINDERS) == NOTIFICATION_TRACKER_REMINDERS)
        {
            CheckTrackerWorkflowReminder.setSelected(true);
        }
        if ((flag & NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE) == NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE)
        {
            CheckTrackerStepExpired.setSelected(true);
        }
        if ((flag & NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION) == NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION)
        {
            CheckTrackerException.setSelected(true);
        }
    }
    /**
     * Unticks all ten boxes; prepareCheckBoxes depends on this because it only ever sets boxes.
     */
    void clearCheckBoxes()
    {
        CheckOriginatorMilestone.setSelected(false);
        CheckTrackerMilestone.setSelected(false);
        CheckStepExpired.setSelected(false);
        CheckStepNewAssignments.setSelected(false);
        CheckStepReminders.setSelected(false);
        CheckTrackerWorkflowExpired.setSelected(false);
        CheckTrackerNewAssignment.setSelected(false);
        CheckTrackerWorkflowReminder.setSelected(false);
        CheckTrackerStepExpired.setSelected(false);
        CheckTrackerException.setSelected(false);
    }
    /**
     * Builds the mask by adding the flag of each ticked box. Every box has its own bit, so nothing
     * is added twice and the sum equals a bitwise OR. With only Tracker Milestones and Step
     * Expired Deadlines ticked, the result is 256 + 2 = 258. Bits above 512 from the old mask are
     * not carried over.
     */
    int getCheckBoxes()
    {
        int NewFlag = 0;
        if (CheckOriginatorMilestone.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_MILESTONE_ORIGINATOR;
        }
        if (CheckTrackerMilestone.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_MILESTONE_TRACKER;
        }
        if (CheckStepExpired.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_STEP_EXPIRED_DEADLINE;
        }
        if (CheckStepNewAssignments.isSelected())
        {
            // Adds 1, the value of NOTIFICATION_STEP_NEW_ASSIGNMENT.
            NewFlag = NewFlag + 1;
        }
        if (CheckStepReminders.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_STEP_REMINDERS;
        }
        if (CheckTrackerWorkflowExpired.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_TRACKER_EXPIRED_DEADLINE;
        }
        if (CheckTrackerNewAssignment.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_TRACKER_NEW_ASSIGNMENT;
        }
        if (CheckTrackerWorkflowReminder.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_TRACKER_REMINDERS;
        }
        if (CheckTrackerStepExpired.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE;
        }
        if (CheckTrackerException.isSelected())
        {
            NewFlag = NewFlag + NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION;
        }

    return NewFlag;
    }
}

package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class implements a dialog that allows you to terminate work on
 * a tracker step.
 */

public final class VWDeleteWorkDialog extends VWModalDialog implements IVWPropertyChangeListener
{
    // parent frame
    private Frame m_parentFrame = null;
    // tracker data model
    private VWTrkDataModel m_trackerDataModel = null;

    // step specific parts.
    VWStepNParticipantRenderer m_stepRenderer = new VWStepNParticipantRenderer();

    // participant parts of the dialog.
    private VWStepNParticipantRenderer m_participantRenderer = new VWStepNParticipantRenderer();

    private Vector m_activeSteps = null;
    private Object m_selected = null;
    private VWTrkStepOccurrence m_occurrence = null;
    private Vector m_participants = null;
    private Object[] m_selectedParticipants = null;
    private String m_queueName = null;

    private JLabel m_stepLabel = null;
    private JComboBox m_stepCombo = null;
    private DefaultComboBoxModel m_stepModel = null;

    private JLabel m_participantsLabel = null;
    private JList m_participantList = null;
    private DefaultListModel m_participantModel = null;
    private JLabel m_workQueueLabel = null;
    private JLabel m_queueNameUI = null;

    // buttons.
    private JButton m_okButton = null;
    private JButton m_applyButton = null;

    // cancelled
    private boolean m_bCanceled = true;

    // lock work object.
    private VWLockWork m_lockWork = null;

    /**
     * Instantiates a new vW delete work dialog.
     *
     * @param parent the parent
     * @param trackerDataModel the tracker data model
     * @throws Exception the exception
     */
    public VWDeleteWorkDialog(Frame parent, VWTrkDataModel trackerDataModel)
            throws Exception
    {
        super(parent);
        m_parentFrame = parent;
        m_trackerDataModel = trackerDataModel;

        if (trackerDataModel == null)
            throw new Exception(VWResource.s_nullTrackerDataModel.
                                    toString(VWResource.s_terminateWorkDialogTitle));

        // initialize the data model
        initData();
        // setup layout
        setupLayout( );
        // set controls below.
        updateControls();
        // register as a listener for events.
        VWPropertyChangeNotifier.addPropertyChangeListener(this);

        // Only the first selected step found in the combo model is preselected. Because the combo
        // holds occurrences, a selected step matches only if the same object is also in the model.
        // Setting the item fires the combo's item listener, which reinitialises the participants.
        Vector selectedSteps = trackerDataModel.getSelectedSteps();
        if ((selectedSteps == null) || (selectedSteps.size() <= 0) ||
                (m_activeSteps == null) || (m_activeSteps.size() <= 0)) {
            return;
        }

        for (int i = 0; i < selectedSteps.size(); i++) {
            Object obj = selectedSteps.elementAt(i);
            if ((obj != null) && (m_stepModel.getIndexOf(obj) >= 0)) {
                Object selected = m_stepModel.getSelectedItem();
                // Setting an item that is already selected is skipped, since it would fire no
                // SELECTED event and do no work.
                if (selected != obj) {
                    m_stepModel.setSelectedItem(obj);
                }
                break;
            }
        }
    }

    /**
     * Initializes internal data structures.
     */
    protected void initData()
    {
        Object selected = null;
        VWTrkStep step = null;

        // Refresh events from the change notifier re-run this method, so the step model is rebuilt
        // from the data model's current active steps rather than patched.
        m_activeSteps = m_trackerDataModel.getActiveSteps();
        m_stepModel = new DefaultComboBoxModel();

        // fill the step model from the active steps, if any.
        if ((m_activeSteps != null) && (m_activeSteps.size() > 0))
        {
            for (int i = 0; i < m_activeSteps.size(); i++)
            {
                step = (VWTrkStep)m_activeSteps.elementAt(i);
                if (step == null)
                    continue;

                Vector occurrences = step.getActiveOccurrences();
                if ((occurrences == null) || (occurrences.size() <= 0))
                    continue;


                // Empty or null occurrence lists were skipped just above, so this test is always
                // true and each step contributes only its occurrences. The step itself is never
                // added as a group entry.
                if (occurrences.size() != 0)
                {
                    for (int j = 0; j < occurrences.size(); j++) {
                        Object obj = occurrences.elementAt(j);
                        // Only VWTrkStepOccurrence objects go into the combo, so initStep always
                        // reaches its occurrence branch for items chosen here.
                        if ((obj == null) || (!(obj instanceof VWTrkStepOccurrence))) {
                            continue;
                        }
                        m_stepModel.addElement(obj);
                    }

                }
                else {
                    m_stepModel.addElement(step); // added as a group
                }
            }
        }

        // When no step has any active occurrence, the model is empty, initStep gets null, and
        // updateControls disables the queue and participant controls.
        if (m_stepModel.getSize() > 0) {
            selected = m_stepModel.getElementAt(0);
        }
        if (m_stepCombo != null) {
            m_stepCombo.setModel(m_stepModel);
        }

        // init the step
        initStep(selected);
    }

    private void initParticipants()
    {
        // setup the component data
        if (m_occurrence != null) {
            // m_participants is replaced wholesale on every step change. The list's selection, its
            // model and the cached queue name are cleared below before refilling.
            m_participants = m_occurrence.getActiveParticipants();
        }
        else {
            m_participants = null;
        }

        if (m_participantModel == null) {
            m_participantModel = new DefaultListModel();
        }
        // This guard is needed because initData runs from the constructor before setupLayout
        // creates the list. With an empty model the interval is (0, -1).
        if (m_participantList != null)
            m_participantList.removeSelectionInterval(0, m_participantModel.getSize() - 1);
        m_participantModel.removeAllElements();
        m_queueName = null;

        // The model always exists after this method, even with no participants, because
        // setupLayout hands it to the JList constructor.
        if ((m_participants == null) || (m_participants.size() <= 0)) {
            return; // no participants
        }
        VWTrkParticipant participant = null;
        // loop through the participants and insert them into the list
        int loc = 0;
        for (int i = 0; i < m_participants.size(); i++) {
            Object obj = m_participants.elementAt(i);
            if (obj instanceof VWTrkParticipant) {
                participant = (VWTrkParticipant)obj;

                // store away the queue name if we don't have it yet.
                if (m_queueName == null) {
                    // The queue name is taken from the first participant in the vector, before the
                    // locked-by-other check. A participant hidden from the list can still supply
                    // the queue shown.
                    m_queueName = participant.getQueueName();
                }

                // if participant is locked by another user, then skip
                if (participant.isLockedByOther())
                    continue;

                // add the work participant to the participant model.
                loc = m_participantModel.size(); // ensures insert at end of list if none found which is lexically greater

                VWParticipant vwParticipantName = participant.getParticipant();

                // insert sorted on location
                for (int j = 0; j < m_participantModel.size(); j++) {
                    // The cast holds because this method is the only place that adds to the model,
                    // and it adds only VWTrkParticipant instances.
                    VWTrkParticipant p = (VWTrkParticipant)m_participantModel.getElementAt(j);
                    VWParticipant tempParticipant = p.getParticipant();

                    if (VWStringUtils.compareIgnoreCase(vwParticipantName == null ? null : vwParticipantName.getParticipantName(),
                                                        tempParticipant == null ? null : tempParticipant.getParticipantName()) <= 0) {
                        loc = j;
                        break;
                    }
                }
                if (loc >= m_participantModel.size())
                    m_participantModel.addElement(participant);
                else
                    m_participantModel.insertElementAt(participant, loc);
            }
        } // for


    } // initParticipants

    /**
     * This method is responsible for placing components on the panel.
     */
    protected void setupLayout()
    {
        Container contentPane = getContentPane();

        setResizable(true);

        // retrieve the last dimension for the dialog
        Dimension dim = VWStringUtils.stringToDimension(VWResource.s_terminateWorkDialogDim);
        // This fallback size is used when the stored dimension string cannot be parsed.
        if (dim == null)
            dim = new Dimension(450, 300);
        setSize(dim.width, dim.height);

        setVisible(false);
        setTitle(VWResource.s_terminateWorkDialogTitle);

        // construct components
        m_stepLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_step));
        m_stepCombo = new JComboBox(m_stepModel);
        m_stepCombo.setRenderer(m_stepRenderer);

        m_workQueueLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_queue));
        m_queueNameUI = new JLabel("", SwingConstants.LEFT);

        m_participantsLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_participants));
        m_participantList = new JList(m_participantModel);
        m_participantList.setCellRenderer(m_participantRenderer);

        m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
        m_applyButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_apply);
        JButton cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
        JButton helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);

        // step panel
        JPanel mainPanel = new JPanel( );
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));

        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(4,4,4,4);

        // step components
        mainPanel.add(m_stepLabel, c);
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        mainPanel.add(m_stepCombo, c);

        // work queue components
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0.0;
        mainPanel.add(m_workQueueLabel, c);
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        mainPanel.add(m_queueNameUI, c);

        // participants
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.0;
        mainPanel.add(m_participantsLabel, c);
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;

        mainPanel.add(new JScrollPane(m_participantList), c);

        JPanel buttonPanel = new JPanel( );
        buttonPanel.setLayout(new FlowLayout( ));
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_applyButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 10, 0));

        contentPane.setLayout(new BorderLayout(6, 6));

        contentPane.add(mainPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);


        m_stepCombo.addItemListener( new ItemListener( )
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        // A combo change fires DESELECTED for the old item and SELECTED for the
                        // new one. Acting only on SELECTED avoids reinitialising twice.
                        if (e.getStateChange( ) != ItemEvent.SELECTED)
                            return;
                        performStepSelected( );
                    }
                });

        m_participantList.addListSelectionListener( new ListSelectionListener( )
                {
                    public void valueChanged(ListSelectionEvent e)
                    {
                        // This also fires for the programmatic removeSelectionInterval in
                        // initParticipants, which recomputes the button state after a refresh.
                        performParticipantSelected( );
                    }
                });


        m_okButton.addActionListener( new ActionListener( )
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // ok selected
                        m_bCanceled = false;
                        try {
                            // performTerminateWork handles its own failures, so the catch is
                            // empty. The dialog hides only when no exception escapes, even if the
                            // user declined confirmation.
                            performTerminateWork();
                            setVisible(false);
                        }
                        catch (Exception ex) {
                            // performTerminateWork will present UI
                        }
                        // remove listener
                        removePropertyChangeListener();
                    }
                });
        m_applyButton.addActionListener( new ActionListener( )
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        try {
                            // Apply keeps the dialog open and leaves the listener registered. A
                            // successful terminate triggers a data model refresh, which comes back
                            // as an event and rebuilds the lists.
                            performTerminateWork();
                        }
                        catch (Exception ex) {
                            // performTerminateWork will present UI
                        }
                    }
                });


        cancelButton.addActionListener( new ActionListener( )
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        m_bCanceled = true;
                        setVisible( false );
                        // remove the property listener.
                        removePropertyChangeListener();
                    }
                } );


        helpButton.addActionListener( new ActionListener( )
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        VWHelp.displayPage("tracker/vwterminateworkdialog.htm");
                    }
                } );
    } // setupLayout( )

    public void addNotify ()
    {
        // The bold label font is derived here rather than in setupLayout because the dialog's font
        // is reliably available only once it has a native peer.
        super.addNotify( );

        Font boldFont = null;
        Font font = null;
        font = getFont( );
        if (font != null)
        {
            boldFont = new Font(font.getName( ), Font.BOLD, font.getSize( ));
        }

        if (boldFont != null)
        {
            m_stepLabel.setFont(boldFont);
            m_workQueueLabel.setFont(boldFont);
            m_participantsLabel.setFont(boldFont);
        }
    } // addNotify( )

    /**
     * Update controls.
     */
    private void updateControls()
    {
        // The queue label and list are disabled while nothing is selected and enabled again
        // once a step is selected.
        if (m_selected != null) {
            m_workQueueLabel.setEnabled(true);
            m_queueNameUI.setEnabled(true);
            m_participantsLabel.setEnabled(true);
            m_participantList.setEnabled(true);

            // work queue
            if (m_queueName != null) {
                m_queueNameUI.setText(m_queueName);
            }
            else {
                m_queueNameUI.setText("");
            }
        }
        else { // selected  == null - nothing listed in list.
            m_workQueueLabel.setEnabled(false);
            m_queueNameUI.setText(""); // clear out the text
            m_queueNameUI.setEnabled(false);
            m_participantsLabel.setEnabled(false);
            m_participantList.setEnabled(false);
        }

        setButtonState();
    } // updateControls( )

    /**
     * Retrieve the completion status of the dialog.
     *
     * @return true if the dialog was canceled, false otherwise.
     */
    public boolean isCanceled( )
    {
        return (m_bCanceled);
    }


    /**
     * User has selected a new step. Reinitialize.
     */
    private void performStepSelected()
    {
        Object obj = m_stepCombo.getSelectedItem();
        if (obj != m_selected) {
            initStep(obj);
            updateControls();
        }
    }

    /**
     * Store the participant selection and update the controls accordingly.
     */
    private void performParticipantSelected( )
    {
        m_selectedParticipants = m_participantList.getSelectedValues( );
        updateControls();
    }

    /**
     * Set the button enabled state based on the current selection.
     */
    private void setButtonState() {
        boolean bEnable = false;

        // OK and Apply are enabled only while at least one participant is selected, because
        // performTerminateWork acts on that selection.
        int[] selection = m_participantList.getSelectedIndices();
        if ((selection != null) && (selection.length > 0)) {
            bEnable = true;
        }

        // set all buttons
        m_applyButton.setEnabled(bEnable);
        m_okButton.setEnabled(bEnable);
    } // setButtonState


    /**
     * Get confirmation from User.
     *
     * @return true for yes, false for no
     */
    private boolean confirmTerminateWork() {
        boolean bYes = true;
        VWDeleteWorkConfirmDialog dlg  = new VWDeleteWorkConfirmDialog(this);
        dlg.setVisible(true);

        bYes = !dlg.isCanceled();
        return (bYes);
    } // confirmTerminateWork


    /**
     * Handle the terminate work request by the user.
     */
    private void performTerminateWork()
    {
        // Confirmation comes before the lock, so declining takes no locks and shows no messages.
        if (confirmTerminateWork() != true) {
            return; // user canceled operation
        }

        boolean bAnyFailed = false;
        boolean bAnySucceeded = false;
        VWTrkParticipant participant = null;
        // The selection is read again from the list rather than from m_selectedParticipants, so it
        // reflects the list at the moment of the click.
        Object[] selectedParticipants = m_participantList.getSelectedValues();

        if (selectedParticipants != null)
        {
            Cursor currentCursor = null;

            // set cursor to wait
            currentCursor = getCursor();
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            boolean bLocked = true;
            try {
                // lock work
                m_lockWork = new VWLockWork(this, m_trackerDataModel, selectedParticipants);
                // If the constructor throws, bLocked is cleared and m_lockWork is null, so the
                // terminate loop below is skipped.
                bLocked = m_lockWork.isSuccess();
            }
            catch (Exception ex) {
                VWDebug.logException(ex);
                JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(),
                                              VWResource.s_terminateWorkDialogTitle,
                                              JOptionPane.INFORMATION_MESSAGE, null);
                m_lockWork = null; // exception thrown means locking didn't work.
                bLocked = false;
            }

            // check return code
            if (bLocked) {
                // lock success
                for (int i = 0; i < selectedParticipants.length; i++) {
                    participant = (VWTrkParticipant)selectedParticipants[i];
                    try {
                        // Each participant is attempted even after earlier ones fail. The flags
                        // record whether the outcome was mixed, all failed or all succeeded, and
                        // choose the message below.
                        participant.doTerminate();
                        bAnySucceeded = true;
                    }
                    catch (VWException ex) {
                        bAnyFailed = true;
                    }
                }
            }
            else {
                // unlock work in case lock partially succeeded.
                if (m_lockWork != null) {
                    m_lockWork.unlock( );
                }
                JOptionPane.showMessageDialog(this, VWResource.s_someCantBeLocked,
                                              VWResource.s_terminateWorkDialogTitle,
                                              JOptionPane.INFORMATION_MESSAGE, null);
            }
            setCursor(currentCursor);
        }

        if (bAnySucceeded) {
            boolean bSave = true;

            // ask user whether to save if tracker data model has been altered.
            if (m_trackerDataModel.isAltered()) { 
                // A prompt appears only when the model holds unsaved changes. Otherwise the
                // refresh saves by default, since bSave starts true.
                VWConfirmRefreshDialog confirmRefreshDialog = new VWConfirmRefreshDialog(m_parentFrame, false);
                confirmRefreshDialog.setVisible(true);
                bSave = confirmRefreshDialog.isYes();
            }
            m_trackerDataModel.refresh(bSave);
        }
        if (bAnyFailed) {
            if (bAnySucceeded) {
                JOptionPane.showMessageDialog(this, VWResource.s_someFailedToTerminate,
                                              VWResource.s_terminateWorkDialogTitle,
                                              JOptionPane.INFORMATION_MESSAGE, null);
            }
            else {
                JOptionPane.showMessageDialog(this, VWResource.s_failedToTerminate,
                                              VWResource.s_terminateWorkDialogTitle,
                                              JOptionPane.INFORMATION_MESSAGE, null);
            }
        }
    } // performTerminateWork


    /**
     * The user has selected a new step. Initialize.
     *
     * @param obj the obj
     */
    private void initStep(Object obj)
    {
        // m_occurrence is reset only when the selection is neither a step nor an occurrence. On a
        // null selection, or a step with no active occurrences, it keeps the previous occurrence,
        // so initParticipants may refill from that older occurrence.
        m_selected = obj;

        if (m_selected != null)
        {
            //
            // use the occurrence object here.  If the selected
            // parent is a step object, then grab its first active occurrence.
            // Otherwise, the selected object will be an occurrence
            //

            if (m_selected instanceof VWTrkStep)
            {
                Vector occurrences = ((VWTrkStep)m_selected).getActiveOccurrences();
                if ((occurrences != null) && (occurrences.size() > 0))
                {
                    m_occurrence = (VWTrkStepOccurrence)occurrences.elementAt(0);
                }
            }
            else if (m_selected instanceof VWTrkStepOccurrence)
            {
                m_occurrence = (VWTrkStepOccurrence)m_selected;
            }
            else
                m_occurrence = null;
        }

        // init participants list
        initParticipants( );
    } // initStep


    /**
     * Property change.
     *
     * @param event the event
     */
    public void propertyChange(VWPropertyChangeEvent event) {
        Object source = event.getSource();

        // only respond to events from property change sources
        if ((source == null) || ((source instanceof IVWPropertyChangeSource) == false)) {
            return;
        }
        IVWPropertyChangeSource propertySource = (IVWPropertyChangeSource)source;
        // check list for event types to respond to
        int type = event.getID();
        switch (type) {
            // Only these two event IDs trigger a rebuild, and every other ID is ignored.
            // Exceptions are logged only, since no user action caused the refresh.
            case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
            case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
                // refresh
                Cursor currentCursor = null;
                // set cursor to wait
                currentCursor = getCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                try {
                    initData();
                    updateControls();
                }
                catch (Exception ex) {
                    VWDebug.logException(ex);
                    // no notification since it is not in response to user request.
                }
                setCursor(currentCursor);
                break;
            default:
                break;
        } // switch
    } // propertyChange

    /**
     * Remove property change listener
     */
    private void removePropertyChangeListener() {
        // remove listener.
        VWPropertyChangeNotifier.removePropertyChangeListener(this);
    }
    
    /**
     * Checks if is any active work.
     *
     * @return true, if is any active work
     */
    public boolean isAnyActiveWork() {
        // This reports whether the data model returned active steps, not whether any step had an
        // active occurrence. It can be true while the combo is empty.
        if ((m_activeSteps != null) && (m_activeSteps.size() > 0)) {
            return (true);
        }
        else {
            return (false);
        }
    }

} // VWDeleteWorkDialog class

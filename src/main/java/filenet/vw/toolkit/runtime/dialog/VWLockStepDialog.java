/*
 * Shows a modal warning before the current user locks a tracked step, built for either a step
 * occurrence or a single participant. Each constructor first checks the lock status, rejecting
 * null, inactive or already-self-locked work with a VWException, and then builds the layout. The
 * lock itself is done by VWLockWork, which locks the qualifying participants and shows a failure
 * dialog if any lock fails. A static don't-ask flag is shared by every instance: while it is set,
 * construction locks at once, and the check box changes it as soon as it is toggled. After the
 * dialog hides, callers read isCanceled, isStepLocked and isAskAgain, then call removeReferences.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *  Lock Step dialog.
 */
public final class VWLockStepDialog extends VWModalDialog implements ItemListener
{
    /**
     *  A management flag for whether or not to ask the user again.
     */
    private static boolean m_bDontAskAgain = false;

    /**
    *    Dialog icon.
    */
    private ImageIcon m_warningIcon = VWImageLoader.createImageIcon("warning.gif");

    /**
     *  When selected, the user is not asked again before a step is locked.
     */
    private JCheckBox m_dontAskMeAgain = new JCheckBox();

    /**
     *  Return code.
     */
    private boolean m_bCanceled = true;

    /**
     * Set only by lockSelectedStep from VWLockWork.isSuccess. It stays false if no lock is
     * attempted or the attempt throws.
     */
    private boolean m_bStepLocked = false;

    /**
     *  The work item to be locked.
     */
    private VWTrkStepOccurrence m_stepOccurrence = null;

    /**
     *  The work item to be locked.
     */
    private VWTrkParticipant m_participant = null;

    /**
     *  Warning text area.
     */
    private JTextArea m_warningTextArea = null;

    /**
     *  Step label.
     */
    private JLabel m_stepLabel = null;

     /**
     *  Step name for UI formating
     */
    private JLabel m_stepNameUI = null;

    /**
     *  Step text.
     */
    private String m_stepName = null;

    /**
     *  Lock work item command label.
     */
    private JLabel m_continueCmd = null;

    /**
     *  Cancel command label.
     */
    private JLabel m_cancelCmd = null;

    /**
     *  Lock work item command button.
     */
    private JButton m_lockStepButton = null;
    /**
     * The listener is kept in a field so that removeReferences can detach this exact instance. The
     * same holds for the cancel and help listeners.
     */
    private ActionListener m_lockStepButtonActionListener = null;

    /**
     *  Cancel command button.
     */
    private JButton m_cancelButton = null;
    private ActionListener m_cancelButtonActionListener = null;

    /**
     *  Help command button.
     */
    private JButton m_helpButton = null;
    private ActionListener m_helpButtonActionListener = null;

    /**
     *  Lock work item dialog.
     *
     *  @param parent the associated parent frame.
     *  @param stepOccurrence the work item to be locked.
     *  @exception VWException thrown by called methods.
     */
    public VWLockStepDialog(Frame parent, VWTrkStepOccurrence stepOccurrence) throws VWException
    {
        // The parent frame goes to VWModalDialog before any state is set.
        super(parent);

        // initData runs before setupLayout for two reasons. It may throw, which ends construction
        // before any component is built. It also sets m_stepName, which setupLayout puts into a
        // label.
        initData(stepOccurrence);

        setupLayout();
    }

    /**
     *  Lock work item dialog.
     *
     *  @param parent the associated parent frame.
     *  @param participant the work item to be locked.
     *  @exception VWException thrown by called methods.
     */
    public VWLockStepDialog(Frame parent, VWTrkParticipant participant) throws VWException
    {
        super(parent);

        initData(participant);

        setupLayout();
    }

    /**
     * The flag is static, so this changes the behaviour of every dialog built afterwards, not just
     * one instance.
     */
    public static void setDontAskAgain(boolean dontAskAgain)
    {
        m_bDontAskAgain = dontAskAgain;
    }

    /**
     *  Initializes the data used by the dialog.
     */
    private void initData(VWTrkStepOccurrence stepOccurrence) throws VWException
    {
        if (stepOccurrence == null)
        {
            throw new VWException("vw.toolkit.runtime.nullStepForLocking", "No step selected for locking");
        }

        m_stepOccurrence = stepOccurrence;
        // The status starts at 0, the inactive code, so a missing status is rejected by
        // shouldInvokeDialog.
        int lockStatus = 0;

        if(m_stepOccurrence != null)
        lockStatus = m_stepOccurrence.getLockedStatus();

        shouldInvokeDialog(lockStatus);
        // A null step name becomes an empty string, so the name label is created with non-null
        // text.
        m_stepName = m_stepOccurrence.getStep().getStepName();
        if (m_stepName == null)
        {
            m_stepName = "";
        }
    }

    /**
     *  Initializes the data used by the dialog.
     */
    private void initData(VWTrkParticipant participant) throws VWException
    {
        // This mirrors the step-occurrence version, but reads the lock status from the participant
        // alone.
        int lockStatus = 0;

        if (participant == null)
        {
            throw new VWException("vw.toolkit.runtime.nullStepForLocking", "No step selected for locking");
        }

        m_participant = participant;
        lockStatus = m_participant.getLockedStatus();

        shouldInvokeDialog(lockStatus);
        m_stepName = participant.getStep().getStepName();
        if (m_stepName == null)
        {
            m_stepName = "";
        }
    }

    /**
     * A status of 0 or 2 throws, and any other value, such as 1, passes. If the static don't-ask
     * flag is set, the lock happens here, during construction and before the layout exists. On
     * that path m_bCanceled keeps its default of true, so only isStepLocked reflects the outcome.
     */
    private void shouldInvokeDialog(int lockStatus) throws VWException
    {
        // 0: step not active, 2: already locked by the current user
        if (lockStatus == 0)
        {
            throw new VWException("vw.toolkit.runtime.s_inactiveStep", "The step selected to lock is not active");
        }
        else if (lockStatus == 2)
        {
            throw new VWException("vw.toolkit.runtime.s_stepsAlreadyLocked", "The selected step is already locked by the current user");
        }
        else if (m_bDontAskAgain)
        {
            lockSelectedStep();
        }
    }

    /**
     *  Sets up the layout of the dialog.
     */
    private void setupLayout()
    {
        
        // Every layout error is caught and logged, so construction still completes, though the
        // dialog may be only partly built.
        try
        {
            JPanel stepNamePanel    = new JPanel();
            JPanel iconPanel        = new JPanel();
            JPanel centerPanel      = new JPanel();
            JPanel bottomPanel      = new JPanel();
            JPanel checkBoxPanel    = new JPanel();
            JPanel actionCmdPanel   = new JPanel();
            JPanel mainPanel        = new JPanel();
            Container container     = getContentPane();
            JLabel            label = null;
            int margin              = 20;

            //
            //  Set the layout of the dialog.
            //
            setResizable(false);
            container.setLayout(new BorderLayout());

            // If the resource string does not parse to a dimension, the dialog falls back to 450
            // wide by 340 high.
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_lockStepDialogDim);
            if(dim == null)
                dim = new Dimension(450, 340);
			setSize(dim.width, dim.height);

            setVisible(false);

            // Set the title.
            setTitle(VWResource.s_lockStepDialogTitle);

            //
            // Layout the icon portion to the dialog.
            //
            iconPanel.setLayout(new BorderLayout());

            // The blank text sits beside the icon and widens the label. The empty border adds 6
            // pixels on the left.
            label = new JLabel(m_warningIcon);
            label.setText("   ");
            iconPanel.add(label, BorderLayout.NORTH);
            iconPanel.setBorder( BorderFactory.createEmptyBorder(0, 6, 0, 0) );

            // The message in the main dialog area
            centerPanel.setLayout(new GridBagLayout());
            stepNamePanel = new JPanel();
            stepNamePanel.setLayout(new BoxLayout(stepNamePanel, BoxLayout.X_AXIS));

            m_stepLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_step));
            stepNamePanel.add(m_stepLabel);

            m_stepNameUI = new JLabel(m_stepName);
            stepNamePanel.add(m_stepNameUI);
            centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
            // Word wrapping lets the long warning break between words. setOpaque(false) lets the
            // panel background show through, so the text reads like a label.
            m_warningTextArea = new JTextArea(VWResource.s_stepLockWarning) {public boolean getScrollableTracksViewportHeight(){return true;} public boolean getScrollableTracksViewportWidth(){return true;}};
            m_warningTextArea.setEditable(false);
            m_warningTextArea.setLineWrap(true);
            m_warningTextArea.setWrapStyleWord(true);
            m_warningTextArea.setOpaque(false);
            centerPanel.add(m_warningTextArea);

            checkBoxPanel.setBorder(BorderFactory.createEtchedBorder());
            m_dontAskMeAgain.setText(VWResource.s_dontAskMeAgain.toString());
            // The initial selection is applied before the listener is attached, so setting it does
            // not fire itemStateChanged.
            m_dontAskMeAgain.setSelected(m_bDontAskAgain);
            m_dontAskMeAgain.addItemListener(this);

            JTextArea dontAskMeAgainDescrip = new  JTextArea(VWResource.s_dontAskMeAgainDescrip);
            dontAskMeAgainDescrip.setMargin(new Insets(2,6,2,6));
            dontAskMeAgainDescrip.setEditable(false);
            dontAskMeAgainDescrip.setLineWrap(true);
            dontAskMeAgainDescrip.setWrapStyleWord(true);
            dontAskMeAgainDescrip.setOpaque(false);
            
            checkBoxPanel.setLayout(new BorderLayout());
            checkBoxPanel.add(m_dontAskMeAgain, BorderLayout.NORTH);
            checkBoxPanel.add(dontAskMeAgainDescrip, BorderLayout.CENTER);
            centerPanel.add(checkBoxPanel);

            actionCmdPanel.setLayout(new BoxLayout(actionCmdPanel, BoxLayout.Y_AXIS));
            actionCmdPanel.add(Box.createVerticalStrut(10));
            m_continueCmd = new JLabel(VWResource.s_lockStepContinue.toString(VWResource.s_lockStep));
            actionCmdPanel.add(m_continueCmd);
            m_cancelCmd = new JLabel(VWResource.s_lockStepCancel.toString(filenet.vw.toolkit.utils.resources.VWResource.s_cancel));
            actionCmdPanel.add(m_cancelCmd);
            actionCmdPanel.add(Box.createVerticalStrut(10));
            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(stepNamePanel, BorderLayout.NORTH);
            mainPanel.add(centerPanel, BorderLayout.CENTER);
            mainPanel.add(actionCmdPanel, BorderLayout.SOUTH);

            //
            // Bottom panel buttons
            //
            m_lockStepButton = new JButton(VWResource.s_lockStep);

            // The lock is attempted before m_bCanceled is cleared. Hiding the modal dialog then
            // returns control to the code that showed it.
            m_lockStepButtonActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    lockSelectedStep();                    
                    m_bCanceled = false;
                    setVisible(false);
                }
            };

            m_lockStepButton.addActionListener(m_lockStepButtonActionListener);

            m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);

            m_cancelButtonActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    m_bCanceled = true;
                    setVisible(false);
                }
            };
            m_cancelButton.addActionListener(m_cancelButtonActionListener);

            m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);

            m_helpButtonActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    VWHelp.displayPage("tracker/vwlockstepdialog.htm");
                }
            };
            m_helpButton.addActionListener(m_helpButtonActionListener);

            bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            bottomPanel.add(m_lockStepButton);
            bottomPanel.add(m_cancelButton);
            bottomPanel.add(m_helpButton);
            bottomPanel.add(Box.createHorizontalStrut(margin));

            // Add the rest of the layout
            container.add(Box.createVerticalStrut(margin), BorderLayout.NORTH);
            container.add(iconPanel, BorderLayout.WEST);
            container.add(mainPanel, BorderLayout.CENTER);
            container.add(Box.createHorizontalStrut(margin), BorderLayout.EAST);
            container.add(bottomPanel, BorderLayout.SOUTH);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * addNotify runs when the native peer is created, before the dialog is first shown. The labels
     * and check box are made bold with the dialog's own font name and size. If getFont returns
     * null they keep their default fonts.
     */
    public void addNotify()
    {
        super.addNotify();

        //
        //  Need to make certain components in the dialog 'bold'.
        //
        Font        boldFont = null;
        Font        font = null;

        font = getFont();
        if (font != null)
        {
            boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        }
        if (boldFont != null)
        {
            m_stepLabel.setFont(boldFont);
            m_stepNameUI.setFont(boldFont);
            m_dontAskMeAgain.setFont(boldFont);
            m_continueCmd.setFont(boldFont);
            m_cancelCmd.setFont(boldFont);
        }
    }

    /**
     *  Called when a user toggles the check box that controls whether the
     *  user is asked again the next time a step is locked.
     */
    // java.awt.event.ItemListener
    public void itemStateChanged(ItemEvent e)
    {
        // Any state change other than SELECTED or DESELECTED leaves the flag unchanged. The static
        // value is updated at once, so it persists even if the user then cancels.
        int state = e.getStateChange();

        if (state == ItemEvent.DESELECTED)
        {
            m_bDontAskAgain = false;
        }
        else if (state == ItemEvent.SELECTED)
        {
            m_bDontAskAgain = true;
        }
    }
    
    /**
     *  This method locks the selected step associated with this dialog.
     */
    protected void lockSelectedStep()
    {
        // Building a VWLockWork performs the lock itself and may show its own failure dialog. Its
        // result is kept for isStepLocked.
        VWLockWork lockWork = null;

        // Building VWLockWork performs the lock. It locks each active participant not already
        // locked by the current user, and ANDs the result of each lockWork call into its success
        // flag. For example, with two participants where one lock returns false, isSuccess becomes
        // false, and VWLockWork shows its failure dialog before returning here. If no participant
        // needed locking, isSuccess stays true.
        try
        {
            // The step occurrence takes precedence. If neither target is set, as after
            // removeReferences, the method returns and m_bStepLocked is left unchanged.
            if(m_stepOccurrence != null)
                lockWork = new VWLockWork(this, m_stepOccurrence);
            else if(m_participant == null)
                return;
            else
                lockWork = new VWLockWork(this, m_participant);
            m_bStepLocked = lockWork.isSuccess();
        } catch (Exception ex) {
            VWDebug.logException(ex);

            // The exception's localized message is shown in an information box, and m_bStepLocked
            // keeps its previous value.
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(),
                filenet.vw.toolkit.utils.resources.VWResource.s_unlock, JOptionPane.INFORMATION_MESSAGE, null);
        }
    }

    /**
     *  Returns the status of the dialog.
     *
     *  @return true if the user canceled the dialog.
     */
    public boolean isCanceled()
    {
        // Defaults to true, so any way of hiding the dialog other than the lock button reports it
        // as canceled.
        return m_bCanceled;
    }

    /**
     * Read this rather than isCanceled when the dialog locked during construction because of the
     * don't-ask flag.
     */
    public boolean isStepLocked()
    {
        return m_bStepLocked;
    }

    public boolean isAskAgain()
    {
        // Returns the negation of the static flag, so it reports the choice shared by all
        // instances, not one made in this dialog only.
        return !m_bDontAskAgain;
    }
    
    private void invokeLockWorkDialog(Frame parent)
    {
        try
        {
            VWLockWorkDialog dlg = null;
            if(m_stepOccurrence != null)
            {
                dlg = new VWLockWorkDialog(parent, m_stepOccurrence);
								
            }
            else if(m_participant != null)
                dlg = new VWLockWorkDialog(parent, m_participant);
            
            if(dlg != null)
            {
                dlg.setVisible(true);
                dlg.removeReferences();
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);                
        }
    }

    /**
     * Detaches the listeners and nulls the components, the target and the step name, then removes
     * all child components. The boolean results are not cleared, so isCanceled, isStepLocked and
     * isAskAgain can still be read afterwards.
     */
    public void removeReferences()
    {
        super.removeReferences();

        m_warningIcon = null;
        if (m_dontAskMeAgain != null)
        {
            // The item listener is removed before the field is nulled, so the check box no longer
            // holds a reference to this dialog.
            m_dontAskMeAgain.removeItemListener(this);
            m_dontAskMeAgain = null;
        }
        
        m_stepOccurrence = null;
        m_participant = null;
        
        m_warningTextArea = null;
        m_stepLabel = null;
        m_stepNameUI = null;
        m_stepName = null;
        m_continueCmd = null;
        m_cancelCmd = null;

        if (m_lockStepButton != null)
        {
            // Each button is checked for null first, because a failed setupLayout may have left
            // some buttons unbuilt.
            m_lockStepButton.removeActionListener(m_lockStepButtonActionListener);
            m_lockStepButtonActionListener = null;
            m_lockStepButton = null;
        }
        if (m_helpButton != null)
        {
            m_helpButton.removeActionListener(m_helpButtonActionListener);
            m_helpButtonActionListener = null;
            m_helpButton = null;
        }
        if (m_cancelButton != null)
        {
            m_cancelButton.removeActionListener(m_cancelButtonActionListener);
            m_cancelButtonActionListener = null;
            m_cancelButton = null;
        }
        removeAll();
    }
}

/*
 * Modal dialog that reassigns a work item at an active, reassignable step from one participant to
 * a new recipient, with optional comments and a delegate flag. The constructor filters the tracker
 * model's active steps, builds the step and participant combo models, lays out the controls and
 * then preselects a step from the model's selected steps. Choosing a step refills the participant
 * list, and choosing a participant loads its comments and enables the controls. OK or Apply locks
 * the participant's work if needed and calls its reassign. The shared field m_selected holds the
 * current step-combo item and is compared with the combo to decide when the participant list must
 * be rebuilt.
 */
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
import filenet.vw.toolkit.utils.uicontrols.security.IVWRecipientSelectionPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientComboPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientFilterPanel;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This is a dialog class used to assign work to another user.
 */
public final class VWAssignWorkDialog extends VWModalDialog implements
		ItemListener, ActionListener {
	/** The tracker data model. */
	private VWTrkDataModel m_trackerDataModel = null;
	/** The step and participant renderer. */
	private VWStepNParticipantRenderer m_stepAndParticipantRenderer = new VWStepNParticipantRenderer();
	/** The active steps vector. */
	private Vector m_activeSteps = null;
	/** The select object. */
	private Object m_selected = null;
	/** The selected participant. */
	private VWTrkParticipant m_selectedParticipant = null;
	/** The queue name. */
	private String m_queueName = null;
	/** The Step label. */
	private JLabel m_stepLabel = null;
	/** The step combo box. */
	private JComboBox m_stepCombo = null;
	/** The step combo box model. */
	private DefaultComboBoxModel m_stepModel = null;
	/** The from label. */
	private JLabel m_fromLabel = null;
	/** The participant combo box. */
	private JComboBox m_participantCombo = null;
	/** The participant combo box model. */
	private DefaultComboBoxModel m_participantModel = null;
	/** The Select A Participant resource. */
	private String m_selecteAParticipant = VWResource.s_selectAParticipant;
	/** The No participant available. */
	private String m_noParticipant = null;
	/** The Null particpant. */
	String m_nullParticipantString = m_noParticipant;
	/** The flag for initializing the participant model. */
	private boolean m_initializingParticipantModel = false;
	/** The recipient selection panel. */
	private IVWRecipientSelectionPanel m_recipientSelectionPanel = null;
	/** The user approve work check box. */
	private JCheckBox m_approveWorkCheckBox = new JCheckBox(
			VWResource.s_approveWork);
	/** The comments label. */
	private JLabel m_commentsLabel = null;
	/** The current comments. */
	private JTextArea m_commentsUI = null;
	/** The new comments. */
	private JTextArea m_newCommentsUI = null;
	/** The append radio button. */
	private JRadioButton m_appendRadio = null;
	/** The replace radio button. */
	private JRadioButton m_replaceRadio = null;
	/** The ok button. */
	private JButton m_okButton = null;
	/** The apply button. */
	private JButton m_applyButton = null;
	/** The close button. */
	private JButton m_closeButton = null;
	/** The help button. */
	private JButton m_helpButton = null;
	/** Canceled flag. */
	private boolean m_bCanceled = true;

	/**
	 * Constructor for VWAssignWorkDialog.
	 * 
	 * @param parentFrame
	 *            The parent frame.
	 * @param trackerDataModel
	 *            The tracker data model.
	 * @exception Exception
	 *                The exception.
	 */
	public VWAssignWorkDialog(Frame parentFrame,
			VWTrkDataModel trackerDataModel) throws Exception {
		super(parentFrame);
		//
		// this block creates the UI for the dialog
		//
		m_trackerDataModel = trackerDataModel;

		// A null model is rejected before initData, which would otherwise dereference it at once.
		if (trackerDataModel == null)
			throw new Exception(
					VWResource.s_nullTrackerDataModel
							.toString(VWResource.s_assignWorkDialogTitle));

		// Order matters: initData builds the step and participant models that setupLayout wraps in
		// combo boxes, and updateControls needs the comment and recipient controls that
		// setupLayout creates.
		initData();
		setupLayout();
		updateControls();

		// Preselect the first model-selected step that appears in the step combo. A step with
		// several active occurrences is listed by its occurrences, so it is matched by its first
		// occurrence. A step with one occurrence is matched as itself, and a step with none never
		// matches because initData left it out.
		Vector selectedSteps = trackerDataModel.getSelectedSteps();
		if (selectedSteps != null && selectedSteps.size() > 0
				&& m_activeSteps != null && m_activeSteps.size() > 0) {
			for (int i = 0; i < selectedSteps.size(); i++) {
				Object obj = selectedSteps.elementAt(i);
				if (obj != null) {
					VWTrkStep step = (VWTrkStep) obj;
					Vector occurrences = step.getActiveOccurrences();
					if (occurrences != null) {
						if (occurrences.size() > 1)
							obj = occurrences.elementAt(0);
						// Changing the combo item fires an ItemEvent SELECTED, which runs
						// performStepSelected and rebuilds the participant list for the
						// preselected step.
						if (m_stepModel.getIndexOf(obj) >= 0) {
							Object selected = m_stepModel.getSelectedItem();
							if (selected != obj)
								m_stepModel.setSelectedItem(obj);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Add Notify.
	 */
	public void addNotify() {
		// super.addNotify creates the native peer first. The step and from labels then get a bold
		// copy of the dialog's font name and size, and are left alone when no font is set.
		super.addNotify();
		//
		// make a bold font for some labels
		//
		Font boldFont = null;
		Font font = null;

		font = getFont();

		if (font != null)
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

		if (boldFont != null) {
			m_stepLabel.setFont(boldFont);
			m_fromLabel.setFont(boldFont);
		}
	}

	/**
	 * Is canceled.
	 * 
	 * @return True if the operation is canceled.
	 */
	public boolean isCanceled() {
		// Starts true and is set false only by the OK button, before the reassignment runs. It
		// therefore reads false after OK even if that reassignment failed, and true after Close.
		return m_bCanceled;
	}

	/**
	 * Determine if the user can reassign work to another participant.
	 * 
	 * @return True if work can be reassigned.
	 */
	public boolean isCanReassignWork() {
		// m_activeSteps was already filtered by initData to steps that allow reassignment, so this
		// reports whether the dialog has any step to offer.
		if (m_activeSteps != null && m_activeSteps.size() > 0)
			return true;

		return false;
	}

	/**
	 * Item state changed.
	 * 
	 * @param event
	 *            The item event.
	 */
	public void itemStateChanged(ItemEvent event) {
		// Only SELECTED changes act. The DESELECTED event that a combo fires for the old item is
		// ignored, so each change is handled once.
		if (event.getSource().equals(m_stepCombo)) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				performStepSelected();
				setButtonState();
			}
		} else if (event.getSource().equals(m_participantCombo)) {
			// performStepSelected raises this flag while it empties and refills the participant
			// model. The insertions and selection resets there fire item events that must not be
			// treated as user choices.
			if (m_initializingParticipantModel)
				return;

			if (event.getStateChange() == ItemEvent.SELECTED) {
				performParticipantSelected();
				setButtonState();
			}
		}
	}

	/**
	 * Action performed.
	 * 
	 * @param event
	 *            The event.
	 */
	public void actionPerformed(ActionEvent event) {
		// The recipient panel fires an action when its selection changes, so OK and Apply are
		// re-evaluated against it.
		if (event.getSource().equals(m_recipientSelectionPanel))
			setButtonState();
		else if (event.getSource().equals(m_okButton)) {
			// Cleared before the reassignment, so the caller sees OK even if performAssignReassign
			// reports an error; the dialog is hidden either way.
			m_bCanceled = false;
			performAssignReassign();
			setVisible(false);
		} else if (event.getSource().equals(m_applyButton)) {
			// Apply reassigns but keeps the dialog open. The recipient and participant choices are
			// cleared, so OK and Apply stay disabled until the user picks both again.
			performAssignReassign();
			m_recipientSelectionPanel.reset();
			removeParticipantSeleciton();
			setButtonState();
		} else if (event.getSource().equals(m_closeButton)) {
			m_bCanceled = true;
			setVisible(false);
		} else if (event.getSource().equals(m_helpButton))
			VWHelp.displayPage("tracker/vwassignworkdialog.htm");
	}

	/**
	 * Initialize data.
	 */
	private void initData() throws Exception {
		VWTrkStepOccurrence occurrence = null;
		//
		// get all the steps from the model that support reassignment
		//
		m_activeSteps = m_trackerDataModel.getActiveSteps();

		// Walk backwards so removeElementAt never shifts an element that has not been visited yet.
		// Null entries and steps whose getCanReassign is false are dropped from the vector the
		// model returned.
		if (m_activeSteps != null && m_activeSteps.size() > 0) {
			VWTrkStep step = null;
			for (int i = m_activeSteps.size() - 1; i >= 0; i--) {
				Object obj = (VWTrkStep) m_activeSteps.elementAt(i);
				if (obj == null || !(obj instanceof VWTrkStep)
						|| !((VWTrkStep) obj).getCanReassign())
					m_activeSteps.removeElementAt(i);
			}
		}

		//
		// create the participant model
		//
		if (m_participantModel != null)
			m_participantModel.removeAllElements();
		else
			m_participantModel = new DefaultComboBoxModel();

		// Steps with no active occurrence are left out of the combo. For example, step A with one
		// occurrence and step B with occurrences b1 and b2 give the items A, b1, b2.
		if (m_activeSteps != null && m_activeSteps.size() > 0) {
			//
			// a step with several active occurrences is listed by its
			// occurrences, because the order of the participants could be
			// different for different occurrences.
			//
			m_stepModel = new DefaultComboBoxModel();

			for (int i = 0; i < m_activeSteps.size(); i++) {
				Object obj = m_activeSteps.elementAt(i);
				if (obj != null && obj instanceof VWTrkStep) {
					//
					// get the active occurrences
					//
					Vector occurrences = ((VWTrkStep) obj)
							.getActiveOccurrences();
					if (occurrences != null && occurrences.size() > 0) {
						//
						// we have occurrences so add them
						//
						if (occurrences.size() == 1)
							m_stepModel.addElement(obj);
						else {
							for (int j = 0; j < occurrences.size(); j++)
								if (occurrences.elementAt(j) != null)
									m_stepModel.addElement(occurrences
											.elementAt(j));
						}
					}
				}
			}

			// DefaultComboBoxModel selects its first element when that element is added, and
			// returns null for index 0 on an empty model. So m_selected matches the combo's
			// initial selection, and it is null when no step had an occurrence.
			m_selected = m_stepModel.getElementAt(0);

			//
			// get the occurrence
			//
			occurrence = getSelectedOccurrence();
		} else {
			//
			// no data to display
			//
			m_stepModel = new DefaultComboBoxModel();
			m_selected = null;
			occurrence = null;
		}

		if (occurrence != null) {
			//
			// get the active participants, skipping any participant whose
			// work is locked by another user.
			//
			Vector participants = null;

			if (occurrence != null)
				participants = occurrence.getActiveParticipants();

			m_queueName = null;

			if (participants != null && participants.size() > 0) {
				for (int i = 0; i < participants.size(); i++) {
					Object obj = participants.elementAt(i);
					if (obj instanceof VWTrkParticipant) {
						VWTrkParticipant participant = (VWTrkParticipant) obj;

						// m_queueName keeps the queue of the first participant seen, including one
						// whose work is locked by another user.
						if (m_queueName == null)
							m_queueName = participant.getQueueName();

						// Insertion sort by case-insensitive name: the new participant goes before
						// the first entry whose name is not smaller, or at the end. For example,
						// with Bob and Dave listed, carol compares greater than Bob and not
						// greater than Dave, so loc is 1 and the order becomes Bob, carol, Dave.
						// An equal name is placed ahead of the existing one.
						if (!participant.isLockedByOther()) {
							//
							// find position based on alphabetical order in a
							// participant name
							//
							int loc = m_participantModel.getSize();
							VWParticipant vwParticipant = participant
									.getParticipant();
							for (int j = 0; j < m_participantModel.getSize(); j++) {
								VWTrkParticipant p = (VWTrkParticipant) m_participantModel
										.getElementAt(j);
								VWParticipant vwTempParticipant = p
										.getParticipant();
								if (VWStringUtils.compareIgnoreCase(
										vwParticipant == null ? null : vwParticipant.getParticipantName(),
										vwTempParticipant == null ? null : vwTempParticipant.getParticipantName()) <= 0) {
									loc = j;
									break;
								}
							}

							if (loc >= m_participantModel.getSize())
								m_participantModel.addElement(participant);
							else
								m_participantModel.insertElementAt(
										participant, loc);
						}
					}
				}
			}

			// The participant renderer shows m_nullParticipantString when nothing is selected, so
			// the select prompt appears only when there is someone to choose.
			if (m_participantModel.getSize() > 0)
				m_nullParticipantString = m_selecteAParticipant;
			else
				m_nullParticipantString = m_noParticipant;

			m_selectedParticipant = null;
		}
	}

	/**
	 * Get the selected occurrence.
	 * 
	 * @return The selected occurrence.
	 */
	private VWTrkStepOccurrence getSelectedOccurrence() {
		// m_selected holds either an occurrence, for a step listed by its occurrences, or the step
		// itself, for a step with one occurrence; for a step, its first active occurrence is used.
		// Any other value, or a step without occurrences, yields null.
		if (m_selected == null)
			return null;
		else if (m_selected instanceof VWTrkStepOccurrence)
			return (VWTrkStepOccurrence) m_selected;
		else if (m_selected instanceof VWTrkStep) {
			//
			// get the active occurrences
			//
			Vector occurrences = ((VWTrkStep) m_selected).getActiveOccurrences();
			if (occurrences != null && occurrences.size() > 0)
				return (VWTrkStepOccurrence) occurrences.elementAt(0);
		}

		return null;
	}

	/**
	 * Get the selected step.
	 * 
	 * @return The selected step.
	 */
	private VWTrkStep getSelectedStep() {
		// Maps the current combo item back to its step, going through getStep for an occurrence;
		// the result is null when nothing is selected.
		if (m_selected == null)
			return null;
		if (m_selected instanceof VWTrkStepOccurrence)
			return ((VWTrkStepOccurrence) m_selected).getStep();
		if (m_selected instanceof VWTrkStep)
			return (VWTrkStep) m_selected;
		return null;
	}

	/**
	 * Perform an assignment or reassignment of work.
	 */
	private void performAssignReassign() {
		// With no selected occurrence nothing is reassigned, though the finally block still clears
		// the typed comments.
		VWTrkStepOccurrence occurrence = getSelectedOccurrence();
		Cursor currentCursor = null;

		try {
			if (occurrence != null) {
				// The cursor is saved only once work starts, so the finally block restores it only
				// when it was changed.
				currentCursor = getCursor();
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				VWParticipant reassignTo = null;

				if (m_recipientSelectionPanel != null)
					reassignTo = m_recipientSelectionPanel.getSelectedValue();

				String comments = null;

				boolean bDelegate = false;
				// The participant is read from the combo afresh. Nothing happens unless both it
				// and a recipient are chosen.
				m_selectedParticipant = (VWTrkParticipant) m_participantCombo
						.getSelectedItem();

				if (reassignTo != null && m_selectedParticipant != null) {
					// Records whether the current user already held the lock. A lock taken here is
					// released on failure, while a lock held beforehand is left alone.
					boolean bLocked = m_selectedParticipant
							.isLockedByCurrentUser();

					try {
						if (!bLocked)
							m_selectedParticipant.doLock(false);

						// Lock ownership is checked again after doLock, and the reassignment goes
						// ahead only if the current user now holds the lock.
						if (m_selectedParticipant.isLockedByCurrentUser()) {
							//
							// get the comments
							//
							String newComments = m_newCommentsUI.getText();
							// Append keeps the existing comments and puts the new text on its own
							// line. For example, existing A and new B give A, a newline, then B.
							// Existing empty and new B give just B, and empty new text leaves the
							// existing comments unchanged. A failure reading the existing comments
							// is treated as none.
							if (m_appendRadio.isSelected()) {
								try {
									comments = m_selectedParticipant
											.getComments();
								} catch (VWException ex) {
								}
								if (comments == null)
									comments = "";
								if (newComments != null
										&& newComments.length() > 0) {
									if (comments.length() > 0)
										comments += "\n";
									comments += newComments;
								}
							} else {
								// Replace uses the typed text as it stands, so empty typed text
								// replaces the comments with an empty string.
								if (newComments != null)
									comments = newComments;
								else
									comments = null;
							}

							// The delegate flag is passed only when the approve check box is
							// ticked and enabled; updateControls enables it only for a participant
							// with a name.
							if (m_approveWorkCheckBox.isEnabled()
									&& m_approveWorkCheckBox.isSelected())
								bDelegate = true;

							// The work is reassigned within the participant's own queue.
							m_selectedParticipant.doReassign(reassignTo,
									comments, bDelegate,
									m_selectedParticipant.getQueueName());
							// Nulling m_selected makes performStepSelected treat the combo item as
							// a new selection, so the participant list is rebuilt and reflects the
							// reassignment. Without it the list would be emptied and not refilled.
							m_selected = null;
							performStepSelected();
							if (m_recipientSelectionPanel != null)
								m_recipientSelectionPanel.reset();
							m_newCommentsUI.setText(null);
						} else {
							// Unlocks only when this call was the one that tried to take the lock,
							// then reports that the work could not be locked.
							if (!bLocked)
								m_selectedParticipant
										.unlockWork(false, false);
							JOptionPane
									.showMessageDialog(
											this,
											VWResource.s_failedToPerfomTask
													.toString(VWResource.s_unableToLock),
											VWResource.s_assignWorkDialogTitle,
											JOptionPane.ERROR_MESSAGE, null);
						}
					} catch (VWException ex) {
						// A VWException from locking or reassigning follows the same unlock rule,
						// and the exception's localized message is shown.
						if (!bLocked)
							m_selectedParticipant
									.unlockWork(false, false);

						JOptionPane
								.showMessageDialog(
										this,
										VWResource.s_failedToPerfomTask
												.toString(ex
														.getLocalizedMessage()),
										VWResource.s_assignWorkDialogTitle,
										JOptionPane.ERROR_MESSAGE, null);
					}
				}
			}
		} catch (Exception ex) {
			// Any other failure is logged and shown, falling back to the exception's class name
			// when it carries no message.
			VWDebug.logException(ex);
			String msg = ex.getLocalizedMessage();
			if (msg == null || msg.length() == 0)
				msg = ex.getClass().getName();
			JOptionPane.showMessageDialog(this, msg,
					VWResource.s_assignWorkDialogTitle,
					JOptionPane.ERROR_MESSAGE, null);
		} finally {
			// Runs on every path: the cursor is restored if it was changed, and the new-comments
			// text is cleared even when the reassignment failed.
			if (currentCursor != null)
				setCursor(currentCursor);
			m_newCommentsUI.setText(null);
		}
	}

	/**
	 * Perform an action when a participant is selected.
	 */
	private void performParticipantSelected() {
		// Ignored while performStepSelected is refilling the list.
		if (m_initializingParticipantModel)
			return;

		int index = m_participantCombo.getSelectedIndex();
		m_participantCombo.getSelectedItem();
		// DefaultComboBoxModel returns null for index -1. Clearing the selection therefore leaves
		// m_selectedParticipant null, and updateControls then empties and disables the comment
		// view.
		m_selectedParticipant = (VWTrkParticipant) m_participantModel
				.getElementAt(index);
		updateControls();
	}

	/**
	 * Perform an action when a step is selected.
	 */
	private void performStepSelected() {
		// Clears the participant selection and the shown comments first. The flag set below makes
		// the item events fired by these resets and insertions be ignored, and the finally block
		// always lowers it, including after the early return.
		removeParticipantSeleciton();
		try {
			m_initializingParticipantModel = true;
			Object selected = m_stepCombo.getSelectedItem();
			// The list is emptied on every call but refilled only when the combo item differs from
			// m_selected.
			m_participantModel.removeAllElements();
			if (selected != m_selected) {
				VWTrkStepOccurrence occurrence = null;
				m_selected = selected;

				occurrence = getSelectedOccurrence();

				if (occurrence != null) {
					Vector participants = occurrence.getActiveParticipants();

					if (participants != null) {
						m_participantModel.removeAllElements();
						for (int i = 0; i < participants.size(); i++) {
							Object obj = participants.elementAt(i);
							if (obj instanceof VWTrkParticipant) {
								VWTrkParticipant participant = (VWTrkParticipant) obj;

								if (m_queueName == null)
									m_queueName = participant.getQueueName();

								// Unlike initData, this also requires getCanReassign on the
								// participant, besides skipping work locked by another user.
								if (participant.getCanReassign()
										&& !participant.isLockedByOther()) {
									int loc = m_participantModel.getSize();
									VWParticipant vwParticipant = participant
											.getParticipant();
									// Same insertion sort as initData, except entries without a
									// participant or name are skipped in the comparison. A new
									// participant without a name goes to the front; for example,
									// inserting one into Bob, Dave gives it index 0.
									if ((vwParticipant != null)
											&& vwParticipant
													.getParticipantName() != null) {
										for (int j = 0; j < m_participantModel
												.getSize(); j++) {
											VWTrkParticipant p = (VWTrkParticipant) m_participantModel
													.getElementAt(j);
											VWParticipant tempParticipant = p
													.getParticipant();
											if (tempParticipant != null
													&& tempParticipant
															.getParticipantName() != null
													&& VWStringUtils
															.compareIgnoreCase(
																	vwParticipant
																			.getParticipantName(),
																	tempParticipant
																			.getParticipantName()) <= 0) {
												loc = j;
												break;
											}
										}
									} else
										loc = 0;

									if (loc >= m_participantModel.getSize())
										m_participantModel
												.addElement(participant);
									else
										m_participantModel.insertElementAt(
												participant, loc);
								}
							}
						}

						// The selection is set to none so the renderer shows the prompt. The
						// method then returns without calling updateControls, since the comment
						// text was already cleared at the top.
						if (m_participantModel.getSize() > 0)
							m_nullParticipantString = m_selecteAParticipant;
						else
							m_nullParticipantString = m_noParticipant;

						m_selectedParticipant = null;
						m_participantCombo.setSelectedIndex(-1);
						return;
					} else {
						// With no participant vector or no occurrence, the controls are refreshed
						// against an empty participant choice.
						m_selectedParticipant = null;
					}
				} else {
					m_selectedParticipant = null;
				}

				updateControls();
			}
		} finally {
			m_initializingParticipantModel = false;
		}
	}

	/**
	 * Set the button state.
	 */
	private void setButtonState() {
		boolean bEnable = false;
		// OK and Apply are enabled only when a participant is chosen in the combo and the
		// recipient panel reports a valid selection.
		int index = m_participantCombo.getSelectedIndex();
		if (index != -1) {
			if (m_recipientSelectionPanel.hasValidSelection())
				bEnable = true;
		}

		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);
	}

	/**
	 * Setup the layout for the dialog.
	 */
	private void setupLayout() {
		setResizable(true);
		// The dialog size comes from a resource string; if it cannot be parsed, 450 by 450 is
		// used.
		Dimension dim = VWStringUtils
				.stringToDimension(VWResource.s_assignWorkDialogDim);

		if (dim == null)
			dim = new Dimension(450, 450);

		setSize(dim.width, dim.height);
		setVisible(false);
		setTitle(VWResource.s_assignWorkDialogTitle);

		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPanel.setLayout(new GridBagLayout());

		// One GridBagConstraints is reused for every row, so each row resets the fields it needs.
		// Labels sit in column 0, and the controls span the remaining columns with weightx 1.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(4, 0, 4, 4);

		m_stepLabel = new JLabel(
				filenet.vw.toolkit.utils.resources.VWResource.s_label
						.toString(filenet.vw.toolkit.utils.resources.VWResource.s_step));
		mainPanel.add(m_stepLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;

		m_stepCombo = new JComboBox(m_stepModel);
		m_stepCombo.addItemListener(this);
		m_stepCombo.setRenderer(m_stepAndParticipantRenderer);

		mainPanel.add(m_stepCombo, c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.weightx = 0.0;

		m_fromLabel = new JLabel(
				filenet.vw.toolkit.utils.resources.VWResource.s_label
						.toString(filenet.vw.toolkit.utils.resources.VWResource.s_from));
		mainPanel.add(m_fromLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;

		m_participantCombo = new JComboBox(m_participantModel);
		m_participantCombo.addItemListener(this);
		// A combo with no selection asks its renderer to draw a null value. The null is replaced
		// with the prompt or no-participant text chosen when the list was filled.
		m_participantCombo.setRenderer(new VWStepNParticipantRenderer() {
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean hasFocus) {
				if (value == null)
					value = m_nullParticipantString;
				return super.getListCellRendererComponent(list, value, index,
						isSelected, hasFocus);
			}
		});

		// Start with no participant chosen, so the user must pick one before OK and Apply are
		// enabled.
		removeParticipantSeleciton();

		mainPanel.add(m_participantCombo, c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;

		mainPanel.add(
				new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
						.toString(filenet.vw.toolkit.utils.resources.VWResource.s_to)), c);

		c.gridx = 1;
		c.weightx = 1.0;
		// The recipient row takes weighty 2 and the comments panel weighty 3, so extra height is
		// split between them in a 2 to 3 ratio.
		c.weighty = 2.0;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(4, 0, 0, 4);
		try {
			// A session reporting security database type 1 gets the filter panel, and any other
			// type gets the combo panel. If creating either throws, the error is only logged and
			// m_recipientSelectionPanel stays null, leaving the To row empty.
			if (VWDefaultSessionProxy.getSession().getSecurityDatabaseType() == 1) {
				m_recipientSelectionPanel = new VWRecipientFilterPanel(this,
						VWDefaultSessionProxy.getSession());
			} else {
				m_recipientSelectionPanel = new VWRecipientComboPanel(this,
						VWDefaultSessionProxy.getSession());
			}
			m_recipientSelectionPanel.addActionListener(this);
			mainPanel.add((JPanel) m_recipientSelectionPanel, c);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		//
		// Comments
		//
		JPanel commentsPanel = new JPanel();
		setupCommentsPanel(commentsPanel);
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 3.0;
		c.insets = new Insets(4, 0, 0, 0);
		c.fill = GridBagConstraints.BOTH;
		mainPanel.add(commentsPanel, c);
		//
		// User approve work
		//
		c.gridy++;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(0, 0, 4, 4);
		// Fill NONE keeps the check box at its preferred size instead of stretching it across the
		// row.
		c.fill = GridBagConstraints.NONE;
		mainPanel.add(m_approveWorkCheckBox, c);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
		m_okButton.addActionListener(this);
		buttonPanel.add(m_okButton);
		m_applyButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_apply);
		m_applyButton.addActionListener(this);
		buttonPanel.add(m_applyButton);
		m_closeButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
		m_closeButton.addActionListener(this);
		buttonPanel.add(m_closeButton);
		m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
		m_helpButton.addActionListener(this);
		buttonPanel.add(m_helpButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 10, 0));
		//
		// add the panels to the dialog
		//
		getContentPane().setLayout(new BorderLayout(6, 6));
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// No participant is selected yet, so OK and Apply start disabled.
		setButtonState();
	}

	/**
	 * Setup the comments panel.
	 * 
	 * @param panel
	 *            The panel.
	 */
	private void setupCommentsPanel(JPanel panel) {
		// The current-comments area is read-only and filled by updateControls; the new-comments
		// area is what performAssignReassign reads and clears.
		m_commentsUI = new JTextArea();
		m_commentsUI.setLineWrap(true);
		m_commentsUI.setWrapStyleWord(false);
		m_commentsUI.setEditable(false);

		m_newCommentsUI = new JTextArea();
		m_newCommentsUI.setLineWrap(true);
		m_newCommentsUI.setWrapStyleWord(false);

		ButtonGroup grp = new ButtonGroup();
		m_appendRadio = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_append);
		m_replaceRadio = new JRadioButton(VWResource.s_replace);

		// The button group makes append and replace exclusive. Append is the default, and it is
		// the one performAssignReassign checks.
		grp.add(m_appendRadio);
		grp.add(m_replaceRadio);
		m_appendRadio.setSelected(true);

		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		panel.setBorder(BorderFactory
				.createTitledBorder(
						BorderFactory.createEtchedBorder(),
						filenet.vw.toolkit.utils.resources.VWResource.s_label
								.toString(filenet.vw.toolkit.utils.resources.VWResource.s_comments)));

		// row 1
		c.gridx = 0;
		// gridy starts at GridBagConstraints.RELATIVE, which is -1, so this first increment puts
		// row 1 at gridy 0 and the later rows at 1 to 4.
		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(0, 6, 0, 0);
		panel.add(m_appendRadio, c);
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
		c.anchor = GridBagConstraints.CENTER;
		panel.add(m_replaceRadio, c);

		// row 2
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 6, 0, 0);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_currentComments), c);

		// row 3
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		// Both text areas have weighty 1, so they share the panel's extra height equally.
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_commentsUI), c);

		// row 4
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_enterComments), c);

		// row 5
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_newCommentsUI), c);
	}

	/**
	 * Update controls for the comments.
	 */
	private void updateControls() {
		// With a step and a participant chosen, the participant controls are enabled and its
		// comments loaded. With only a step, the comment view is emptied and disabled, and with no
		// step the recipient panel and comment view are disabled.
		if (m_selected != null) {
			VWTrkStep selectedStep = getSelectedStep();

			boolean bQueueStep = selectedStep.isQueueStep();
			String queueName = selectedStep.getQueueName();
			if (queueName == null
					|| VWStringUtils.compare(queueName, "") == 0) {
				bQueueStep = false;
			}

			if (m_selectedParticipant != null) {
				//
				// selected step and user
				//
				m_participantCombo.setEnabled(true);
				if (m_recipientSelectionPanel != null) {
					m_recipientSelectionPanel.setEnabled(true);
				}

				m_commentsUI.setEnabled(true);
				//
				// get the comments
				//
				VWParticipant participant = m_selectedParticipant
						.getParticipant();
				// Delegation is offered only when the participant has a name.
				m_approveWorkCheckBox
						.setEnabled((participant != null && participant
								.getParticipantName() != null));
				String comments = null;

				// Comments that cannot be read are shown as empty text rather than failing the
				// selection.
				try {
					comments = m_selectedParticipant.getComments();
				} catch (VWException ex) {
					comments = "";
				}
				m_commentsUI.setText(comments);
			} else {
				//
				// selected step but not a user
				//
				m_commentsUI.setText(null);
				m_commentsUI.setEnabled(false);
			}
		} else {
			// no selected step
			if (m_recipientSelectionPanel != null) {
				m_recipientSelectionPanel.setEnabled(false);
			}
			m_commentsUI.setEnabled(false);
		}

		// Every path ends by re-evaluating OK and Apply.
		setButtonState();
	}

	/**
	 * Remove a participant selection.
	 */
	private void removeParticipantSeleciton() {
		// Both controls are null-checked because setupLayout calls this before the comments panel,
		// and with it m_commentsUI, has been created.
		if (m_participantCombo != null)
			m_participantCombo.setSelectedIndex(-1);
		if (m_commentsUI != null)
			m_commentsUI.setText(null);
	}
}

/*
 * A modal dialog for completing tracked work at one active step of a workflow. The constructor
 * loads the data model's active steps into the step combo (initData), builds the layout, sets
 * control states, registers for property-change events, and then preselects the first of the
 * model's selected steps that the combo lists. Choosing a step goes through initStep, which loads
 * that occurrence's participants (sorted case-insensitively by name) and the step's defined
 * responses. Selecting participants merges their comments and responses into the read-only
 * comments area and the response combo. OK or Apply confirms, locks the chosen work through
 * VWLockWork, completes or terminates each participant, and then refreshes the data model.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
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
import java.awt.Component;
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * VWCompleteWorkDialog: step chosen, participants list, (response chosen)
 * comments area, add/replace comments
 */
public final class VWCompleteWorkDialog extends VWModalDialog implements IVWPropertyChangeListener {
	/**
	 * Supplies active and selected steps, refresh, the altered flag and the initial work object
	 * lookup; it is non-null once the constructor returns.
	 */
	VWTrkDataModel m_trackerDataModel = null;

	/**
	 * A single renderer instance is shared by the step combo and the participant list.
	 */
	VWStepNParticipantRenderer m_stepAndParticipantRenderer = new VWStepNParticipantRenderer();

	// combo box for work steps
	private Vector m_activeSteps = null;

	/**
	 * The step or occurrence now shown, always a VWTrkStep, a VWTrkStepOccurrence or null;
	 * initStep compares it by identity, and initData uses it to reselect the same object after a
	 * refresh.
	 */
	private Object m_selected = null;

	/**
	 * The occurrence whose active participants fill the list; when a VWTrkStep is selected this is
	 * its first active occurrence.
	 */
	private VWTrkStepOccurrence m_occurrence = null;

	/**
	 * Queue name of the first participant met, including ones locked by others; it stays null when
	 * the occurrence has no participants.
	 */
	private String m_queueName = null;

	private JLabel m_stepLabel = null;

	private JComboBox m_stepCombo = null;

	private DefaultComboBoxModel m_stepModel = null;

	// participants list
	private JLabel m_participantsLabel = null;

	private JList m_participantList = null;

	private DefaultListModel m_participantModel = null;

	// work queue name
	private JLabel m_workQueueLabel = null;

	private JLabel m_queueNameUI = null;

	// response name
	private JLabel m_responseLabel = null;

	private JComboBox m_responseCombo = null;

	private DefaultComboBoxModel m_responseModel = null;

	/**
	 * Responses defined for the selected step, null for component steps or no selection; a
	 * non-empty array makes setButtonState demand a response.
	 */
	private String[] m_responses = null;

	/**
	 * Merged response of the selected participants: their shared value, or null once two of them
	 * differ.
	 */
	private String m_selectedResponse = null;

	private String m_selecteAResponse = VWResource.s_selectAResponse;

	private String m_variousResponses = VWResource.s_variousResponses;

	/**
	 * Text the response renderer shows for the null entry; updateCommentsAndResponse sets it to
	 * the various-responses text, the select-a-response text, or "".
	 */
	String m_nullResponseString = null;

	/**
	 * True when at least one currently selected participant has no response.
	 */
	private boolean m_bMissingResponse = false;

	// comments
	private JLabel m_commentsLabel = null;

	private JTextArea m_commentsUI = null;
	private JTextArea m_newCommentsUI = null;

	/**
	 * Merged comments of the selected participants; replaced by the various-comments text when
	 * they differ.
	 */
	private String m_comments = "";

	private JRadioButton m_appendRadio = null;

	private JRadioButton m_replaceRadio = null;

	// OK, Appy, Cancel
	private JButton m_okButton = null;

	private JButton m_applyButton = null;

	/**
	 * Starts true, so every way of closing except OK reports the dialog as canceled.
	 */
	private boolean m_bCanceled = true;

	/**
	 * Set while initData rebuilds the step model, whose removeAllElements and setSelectedItem
	 * calls fire item events that the step combo listener must ignore.
	 */
	private boolean m_bInitializing = false;

	/**
	 * Lock held for the most recent completion attempt; it is released here only when locking did
	 * not fully succeed.
	 */
	private VWLockWork m_lockWork = null;

	/**
	 * VWCompleteWorkDialog constructor. Create an VWCompleteWorkDialog
	 * 
	 * @param parent
	 *            parent frame
	 * @param trackerDataModel
	 *            tracker data model from which this dialog is triggered.
	 * @exception java.lang.Exception
	 *                if trackerDataModel is null
	 */
	public VWCompleteWorkDialog(Frame parent, VWTrkDataModel trackerDataModel) throws Exception {
		// The parent constructor runs before the null check, so the exception fires only after the
		// dialog object exists.
		super(parent);

		// initialize data members
		m_trackerDataModel = trackerDataModel;
		if (trackerDataModel == null) {
			throw (new Exception(VWResource.s_nullTrackerDataModel.toString(VWResource.s_completeWorkDialogTitle)));
		}

		// initData must come before setupLayout, which builds the step combo on the m_stepModel
		// that initData creates; at this point m_participantList is still null, so the call chain
		// through updateCommentsAndResponse takes its early return.
		initData();

		// setupLayout ends by calling updateCommentsAndResponse again, now that the list and combo
		// exist.
		setupLayout();

		// disable some controls first
		updateControls();

		// add self as listener so we get notified when contents of active dock
		// changes
		VWPropertyChangeNotifier.addPropertyChangeListener(this);

		// multiple selected steps
		Vector selectedSteps = trackerDataModel.getSelectedSteps();
		// There is nothing to preselect without both model-selected steps and listed active steps.
		if ((selectedSteps == null) || (selectedSteps.size() <= 0) || (m_activeSteps == null) || (m_activeSteps.size() <= 0))
			return;

		// select the first selected step that is in the step list
		Object obj = null;
		// Picks the first model-selected step found in the combo model; a step with several
		// occurrences is listed only through its occurrences, so it matches only if getIndexOf
		// finds the step object itself.
		for (int i = 0; i < selectedSteps.size(); ++i) {
			obj = selectedSteps.elementAt(i);
			if ((obj != null) && (m_stepModel.getIndexOf(obj) >= 0)) {
				Object o = m_stepModel.getSelectedItem();
				if (o != obj) {
					// m_bInitializing is false here, so this change fires the step listener and
					// reloads participants through performStepSelected.
					m_stepModel.setSelectedItem(obj);
				}
				break;
			}
		}
	}

	/**
	 * Rebuilds the step combo. A step with exactly one active occurrence is listed as itself;
	 * otherwise each of its occurrences is listed and a step with none adds nothing. Example: step
	 * A with 1 occurrence and step B with 3 give A, B#1, B#2, B#3.
	 */
	protected void initData() {
		Object obj = null;
		Object defObj = null;
		Vector actSteps = null;
		m_activeSteps = m_trackerDataModel.getActiveSteps();

		// The flag is raised before the model is touched so that the item events from this rebuild
		// are ignored.
		m_bInitializing = true;

		// populate combo box model with active steps
		if (m_stepModel == null)
			m_stepModel = new DefaultComboBoxModel();
		else
			m_stepModel.removeAllElements();

		if ((m_activeSteps != null) && (m_activeSteps.size() > 0)) {
			for (int i = 0; i < m_activeSteps.size(); i++) {
				obj = m_activeSteps.elementAt(i);
				if ((obj != null) && (obj instanceof VWTrkStep)) {
					VWTrkStep step = (VWTrkStep) obj;
					actSteps = step.getActiveOccurrences();
					if (actSteps != null) {
						if (actSteps.size() == 1) {
							m_stepModel.addElement(obj);
							// Keeps the previous selection across a refresh; clearing m_selected
							// makes the initStep call below reload instead of returning early on
							// an identity match.
							if ((m_selected != null) && (m_selected == obj)) {
								defObj = obj;
								m_selected = null;
							}
						} else {
							for (int j = 0; j < actSteps.size(); j++) {
								obj = actSteps.elementAt(j);
								if ((obj != null) && (obj instanceof VWTrkStepOccurrence)) {
									m_stepModel.addElement(obj);
									if ((m_selected != null) && (m_selected == obj)) {
										defObj = obj;
										m_selected = null;
									}
								}
							}
						}
					}
				}
			}
			// With no earlier selection, the first entry is used; if every step had zero
			// occurrences the model is empty, getElementAt(0) yields null, and initStep resets
			// everything.
			if (defObj == null) {
				obj = m_stepModel.getElementAt(0);
				defObj = obj;
			}
			m_stepModel.setSelectedItem(defObj);
		} else
			defObj = null;

		// Loads the participants and responses for the default entry before the flag is lowered.
		initStep(defObj);

		m_bInitializing = false;
	}

	/**
	 * Fills the list by insertion: each named participant goes before the first listed one whose
	 * name compares less than or equal to it ignoring case, and a nameless participant goes to the
	 * front. Example: with [alice, Carl] listed, "bob" passes alice and stops at Carl, giving
	 * [alice, bob, Carl]; an equal name lands before the existing one.
	 */
	private void initParticipants() {
		Vector participants = null;
		if (m_occurrence != null)
			participants = m_occurrence.getActiveParticipants();
		else
			participants = null;

		// populate participants list model
		if (m_participantModel == null)
			m_participantModel = new DefaultListModel();
		else
			m_participantModel.removeAllElements();

		if (m_participantList != null)
			m_participantList.removeSelectionInterval(0, m_participantModel.getSize() - 1);

		m_queueName = null;

		if ((participants != null) && (participants.size() > 0)) {
			VWTrkParticipant tempParticipant = null;
			for (int i = 0; i < participants.size(); i++) {
				Object obj = participants.elementAt(i);
				if (obj instanceof VWTrkParticipant) {
					VWTrkParticipant participant = (VWTrkParticipant) obj;

					// The queue name is taken before the lock check, so it can come from a
					// participant that is not listed.
					if (m_queueName == null)
						m_queueName = participant.getQueueName();

					// Participants locked by someone else are left out of the list and cannot be
					// completed here.
					if (participant.isLockedByOther()) {
						continue;
					}

					// The default slot is the end of the list, used when no listed name sorts
					// after this one.
					int loc = m_participantModel.size();
					VWParticipant vwParticipant = participant.getParticipant();
					if ((vwParticipant != null) && (vwParticipant.getParticipantName() != null)) {
						for (int j = 0; j < m_participantModel.size(); j++) {
							// The cast holds because only VWTrkParticipant entries are ever added
							// to this model.
							tempParticipant = (VWTrkParticipant) m_participantModel.getElementAt(j);
							VWParticipant tempPart = tempParticipant.getParticipant();
							if ((tempPart != null) && (tempPart.getParticipantName() != null)) {
								int order = VWStringUtils.compareIgnoreCase(vwParticipant.getParticipantName(), tempPart.getParticipantName());
								if (order <= 0) {
									loc = j;
									break;
								}
							}
						}
					} else
						loc = 0;

					if (loc >= m_participantModel.size())
						m_participantModel.addElement(participant);
					else
						m_participantModel.insertElementAt(participant, loc);
				}
			}
		}
	}

	/**
	 * Reloads the response combo for m_selected and restores the previously chosen response string
	 * if the new step defines it too.
	 */
	private void initResponses() {
		String preSelectedResponse = null;

		// remember currently selected response
		if (m_responseCombo != null) {
			// The old choice is read before the model is cleared, because removeAllElements drops
			// the selection.
			Object obj = m_responseCombo.getSelectedItem();
			if (obj instanceof String)
				preSelectedResponse = (String) obj;
		}

		if (m_selected != null) {
			VWTrkStep step = null;
			if (m_selected instanceof VWTrkStep)
				step = (VWTrkStep) m_selected;
			else if (m_selected instanceof VWTrkStepOccurrence) {
				VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence) m_selected;
				step = occurrence.getStep();
			}
			if (step != null) {
				// For a component step m_responses is cleared.
				if (!step.isComponentStep())
					m_responses = step.getStepDefinition().getResponses();
				else
					m_responses = null;
			} else
				m_responses = null;
		} else
			m_responses = null;

		if (m_responseModel == null)
			m_responseModel = new DefaultComboBoxModel();
		else
			m_responseModel.removeAllElements();

		// A null or empty response array leaves the model empty, and updateControls then hides the
		// response label and combo.
		if ((m_responses != null) && (m_responses.length > 0)) {
			for (int j = 0; j < m_responses.length; j++) {
				m_responseModel.addElement(m_responses[j]);
			}

			// if saved selection, reset it
			if (preSelectedResponse != null) {
				for (int i = 0; i < m_responses.length; i++) {
					// The saved response must match exactly, unlike the case-insensitive
					// participant sort.
					if (VWStringUtils.compare(preSelectedResponse, m_responses[i]) == 0) {
						m_responseModel.setSelectedItem(m_responses[i]);
						break;
					}
				}
			}
		}
	}

	protected void setupLayout() {
		Container contentPane = getContentPane();

		setResizable(true);
		// Size comes from a resource string, with 450 by 400 used when it does not parse to a
		// dimension.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_completeWorkDialogDim);
		if (dim == null)
			dim = new Dimension(450, 400);
		setSize(dim.width, dim.height);
		setVisible(false);

		setTitle(VWResource.s_completeWorkDialogTitle);

		// initialize ui components
		m_stepLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_step));
		// The combo is built on the m_stepModel that initData has already filled.
		m_stepCombo = new JComboBox(m_stepModel);
		m_stepCombo.setRenderer(m_stepAndParticipantRenderer);

		// set work queue
		m_workQueueLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_queue));
		m_queueNameUI = new JLabel("", SwingConstants.LEFT);

		// set up participants label and list
		m_participantsLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_participants));
		if (m_participantModel == null)
			m_participantModel = new DefaultListModel();
		m_participantList = new JList(m_participantModel);
		m_participantList.setCellRenderer(m_stepAndParticipantRenderer);

		m_responseLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_response));

		if (m_responseModel == null)
			m_responseModel = new DefaultComboBoxModel();
		m_responseCombo = new JComboBox(m_responseModel);
		// Changing the response re-evaluates OK and Apply, because a selection with a missing
		// response needs a choice in this combo.
		m_responseCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setButtonState();
			}
		});

		// Shows String values as text and the null entry as m_nullResponseString; any non-String
		// value renders blank, since text and icon are cleared first.
		m_responseCombo.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				((JLabel) c).setText("");
				((JLabel) c).setIcon(null);

				if (value != null)
					if (value instanceof String)
						((JLabel) c).setText((String) value);
					else
						;
				else
					((JLabel) c).setText(m_nullResponseString);

				return c;
			}
		});

		m_commentsLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_comments));
		m_commentsUI = new JTextArea();
		m_commentsUI.setLineWrap(true);
		m_commentsUI.setWrapStyleWord(false);
		m_commentsUI.setEditable(false); // cannot modify comments here

		m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
		m_applyButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_apply);
		JButton cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
		JButton helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);

		// set up the content pane and layout manager for dialog
		// Main panel contains everything else. Divide main panel into two
		// panels - one for qeueu and participants, the other is for comments
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPanel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		// participants and queue panel
		JPanel participantsPanel = new JPanel();
		setupParticipantsPanel(participantsPanel);

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		// Both panels share the same vertical weight, so extra height is split equally between
		// them.
		c.weighty = 3.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(6, 0, 0, 0);
		mainPanel.add(participantsPanel, c);

		// comments panel
		JPanel commentsPanel = new JPanel();
		setupCommentsPanel(commentsPanel);
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 3.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(6, 0, 0, 0);
		mainPanel.add(commentsPanel, c);

		// button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_okButton);
		buttonPanel.add(m_applyButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 10, 0));

		contentPane.setLayout(new BorderLayout(6, 6));
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// reload participants and responses when another step is selected
		m_stepCombo.addItemListener(new ItemListener() {
			// Events from initData are skipped, and only SELECTED events act, so each user change
			// reloads once rather than also on DESELECTED.
			public void itemStateChanged(ItemEvent e) {
				if (m_bInitializing)
					return;

				if (e.getStateChange() == ItemEvent.SELECTED) {
					performStepSelected();
				}
			}
		});

		// Each selection change recomputes button enabling and the merged comments and response.
		m_participantList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setButtonState();
				updateCommentsAndResponse();
			}
		});

		m_okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK marks the dialog not canceled and then closes and unregisters whether or not
				// the user confirmed or the completion worked.
				m_bCanceled = false;
				performCompleteWork();

				// hide dialog
				setVisible(false);
				removePropertyChangeListener();
			}
		});

		m_applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Apply completes the work but keeps the dialog open and still listening for
				// refresh events.
				performCompleteWork();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// cancel
				m_bCanceled = true;

				// hide dialog
				setVisible(false);
				removePropertyChangeListener();
			}
		});
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Help opens a fixed page path through VWHelp.
				VWHelp.displayPage("tracker/vwcompleteworkdialog.htm");
			}
		});

		// Fills the comments and response state for the initial, empty participant selection,
		// which disables the response combo.
		updateCommentsAndResponse();
	}

	/**
	 * Lays out four rows: step, queue, participants and response. The participant list takes all
	 * the extra vertical weight in this panel.
	 */
	private void setupParticipantsPanel(JPanel panel) {
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// participant name label and queue name label
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(4, 4, 4, 4);
		panel.add(m_stepLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		panel.add(m_stepCombo, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(m_workQueueLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		panel.add(m_queueNameUI, c);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		panel.add(m_participantsLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 2.0;
		panel.add(new JScrollPane(m_participantList), c);

		// The response label spans two columns and the combo starts at column 2, beyond the
		// two-column grid used by the rows above.
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 2;
		c.weightx = 0.0;
		c.weighty = 0.0;
		panel.add(m_responseLabel, c);

		c.gridx = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		panel.add(m_responseCombo, c);
	}

	/**
	 * Creates the text area that displays the current comments, replacing the one built in
	 * setupLayout, and the text area that holds new input.
	 */
	private void setupCommentsPanel(JPanel panel) {
		m_commentsUI = new JTextArea();
		m_commentsUI.setLineWrap(true);
		m_commentsUI.setWrapStyleWord(false);

		m_newCommentsUI = new JTextArea();
		m_newCommentsUI.setLineWrap(true);
		m_newCommentsUI.setWrapStyleWord(false);

		// The ButtonGroup keeps the two choices exclusive; append is the default, and
		// performCompleteWork only checks whether append is selected.
		ButtonGroup grp = new ButtonGroup();
		m_appendRadio = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_append);
		m_replaceRadio = new JRadioButton(VWResource.s_replace);
		grp.add(m_appendRadio);
		grp.add(m_replaceRadio);
		m_appendRadio.setSelected(true);
		m_replaceRadio.setSelected(false);

		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_comments)));

		// append / replace radio buttons
		c.gridx = 0;
		// gridy starts at GridBagConstraints.RELATIVE, which is -1, so this increment puts the
		// radio row at 0 and the later increments give rows 1 to 4.
		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 6, 0, 0);
		panel.add(m_appendRadio, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
		c.anchor = GridBagConstraints.CENTER;
		panel.add(m_replaceRadio, c);

		// current comments
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_currentComments), c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_commentsUI), c);

		// enter comments
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_enterComments), c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_newCommentsUI), c);
	}

	/**
	 * Set the properties of the components after they are realized.
	 */
	public void addNotify() {
		// super.addNotify runs first so that the dialog's font is available to derive the bold
		// font from.
		super.addNotify();
		Font boldfnt = null;
		Font fnt = null;

		// set label fonts to be bold
		fnt = getFont();
		if (fnt != null)
			boldfnt = new Font(fnt.getName(), Font.BOLD, fnt.getSize());

		if (boldfnt != null) {
			m_stepLabel.setFont(boldfnt);
			m_workQueueLabel.setFont(boldfnt);
			m_participantsLabel.setFont(boldfnt);
		}
	}

	/**
	 * update contents and display
	 */
	private void updateControls() {
		// update queue name
		if (m_selected != null) {
			// With a step selected, the queue and participant controls are enabled and the queue
			// name is shown.
			m_workQueueLabel.setEnabled(true);
			m_queueNameUI.setEnabled(true);
			m_participantsLabel.setEnabled(true);
			m_participantList.setEnabled(true);

			if (m_queueName != null) // == null only possible if no
										// active participant
				m_queueNameUI.setText(m_queueName);
			else
				m_queueNameUI.setText("");

			// The response row is shown only when the selected step has at least one response.
			boolean bResponses = (m_responseModel.getSize() > 0);
			m_responseLabel.setVisible(bResponses);
			m_responseCombo.setVisible(bResponses);
		} else {
			// disable the queue and participant controls
			m_queueNameUI.setText("");
			m_workQueueLabel.setEnabled(false);
			m_queueNameUI.setEnabled(false);

			m_participantsLabel.setEnabled(false);
			m_participantList.setEnabled(false);
		}

		// Button state is refreshed after every control update.
		setButtonState();
	}

	/**
	 * to indicate that you want to cancel out of the dialog without applying or
	 * saving changes.
	 * 
	 * @return true if user canceled out of the dialog, false if user clicked OK
	 *         button
	 */
	public boolean isCanceled() {
		return m_bCanceled;
	}

	private void performStepSelected() {
		Object obj = m_stepCombo.getSelectedItem();
		// The identity check skips the reload when the same object is chosen again.
		if (obj != m_selected) {
			initStep(obj);
			updateCommentsAndResponse();
			updateControls();
		}
	}

	/**
	 * Merges the selected participants' comments and responses. Example: A has comments "x" and
	 * response "Yes", B has "x" and "No", so the comments show "x", the response is various, the
	 * combo index is -1 and the various-responses text is shown. An empty merged value counts as
	 * unset, so a later participant's value replaces it.
	 */
	private void updateCommentsAndResponse() {
		if (m_participantList == null) // should never happen
		{
			if (m_responseCombo != null)
				m_responseCombo.setEnabled(false);
			m_nullResponseString = "";
			return;
		}

		// activate response, if any
		m_comments = "";
		m_selectedResponse = "";

		boolean bVariousResponse = false;
		boolean bVariousComments = false;
		VWTrkParticipant tmpParticipant = null;
		Object[] selectedParticipants = m_participantList.getSelectedValues();
		String comments = null;
		String response = null;
		int selectedRespIndex = -1;

		if ((selectedParticipants != null) && (selectedParticipants.length > 0)) {
			m_commentsUI.setEditable(false);
			m_responseCombo.setEnabled(true);
			m_bMissingResponse = false;

			for (int i = 0; i < selectedParticipants.length; ++i) {
				Object obj = selectedParticipants[i];
				if (obj instanceof VWTrkParticipant)
					tmpParticipant = (VWTrkParticipant) obj;

				// get the participant comments
				if (!bVariousComments) {
					// Errors while reading comments are swallowed and treated as null comments.
					comments = null;
					try {
						comments = tmpParticipant.getComments();
					} catch (VWException ex) {
					}

					if ((m_comments == null) || (m_comments.length() == 0))
						m_comments = comments;
					else if ((comments == null) || (VWStringUtils.compare(m_comments, comments) != 0)) {
						bVariousComments = true;
						m_comments = null;
					}
				}

				// get the participant response
				response = null;
				try {
					response = tmpParticipant.getResponse();
				} catch (VWException ex) {
				}

				// any response is missing
				if (response == null) {
					m_bMissingResponse = true;
				}

				// if not various responses
				if (!bVariousResponse) {
					if ((m_selectedResponse == null) || (m_selectedResponse.length() == 0))
						m_selectedResponse = response;
					else if ((response == null) || (VWStringUtils.compare(m_selectedResponse, response) != 0)) {
						bVariousResponse = true;
						m_selectedResponse = null;
					}
				}
			}

			// Finds the index of the shared response among the step's responses; if it appears
			// more than once, the last match is used.
			if ((m_selectedResponse != null) && (m_responses != null)) {
				for (int i = 0; i < m_responses.length; i++) {
					if ((m_responses[i] != null) && (VWStringUtils.compare(m_selectedResponse, m_responses[i]) == 0)) {
						selectedRespIndex = i;
					}
				}
			} else {
				selectedRespIndex = -1;
				if (bVariousResponse)
					m_nullResponseString = m_variousResponses;
				else
					m_nullResponseString = m_selecteAResponse;
			}

			// Differing comments are shown as the various-comments text.
			if (m_comments == null)
				m_comments = VWResource.s_variousComments;
		} else {
			// With nothing selected, the response combo is disabled and its null entry shows as
			// blank.
			m_responseCombo.setEnabled(false);
			m_nullResponseString = "";
		}

		m_commentsUI.setText(m_comments);
		// An index of -1 clears the selection so that the renderer shows m_nullResponseString.
		m_responseCombo.setSelectedIndex(selectedRespIndex);
		// updateUI reinstalls the combo's UI delegate, which forces the displayed text to pick up
		// the new null-entry string.
		m_responseCombo.updateUI();
	}

	/**
	 * Example: responses are defined, one selected participant has none, and the combo index is
	 * -1, so both buttons stay disabled until a response is chosen.
	 */
	private void setButtonState() {
		// enable OK and Apply only when participants are selected
		boolean bEnable = false;
		int[] selectedIndices = m_participantList.getSelectedIndices();
		if ((selectedIndices != null) && (selectedIndices.length > 0))
			bEnable = true;

		if (bEnable)
			// to work with responses
			if ((m_responses != null) && (m_responses.length > 0))
				bEnable = (!m_bMissingResponse) || (m_responseCombo.getSelectedIndex() != -1);

		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);
	}

	private boolean confirmCompleteWork() {
		int option = JOptionPane.showConfirmDialog(this, VWResource.s_areYouSureCompleteWork, VWResource.s_completeWorkDialogTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		return (option == JOptionPane.YES_OPTION);
	}

	/**
	 * Runs only after a yes confirmation. It locks the selected participants, completes or
	 * terminates each one, then refreshes the model if any step succeeded and reports any
	 * failures.
	 */
	private void performCompleteWork() {
		if (!confirmCompleteWork())
			return;

		try {
			boolean bAnyFailed = false;
			boolean bAnySucceeded = false;
			VWTrkParticipant tmpParticipant = null;
			String response = null;
			String newComments = m_newCommentsUI.getText();
			String comments = null;
			// Append mode adds the new text to each participant's existing comments; replace mode
			// writes the new text in their place.
			boolean bAppendComments = m_appendRadio.isSelected();
			boolean bVariousResponses = false;
			Object[] selectedParticipants = m_participantList.getSelectedValues();

			// return if no participant is selected
			if (selectedParticipants == null)
				return;

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// do work for each selected participant in list
			boolean bLocked = false;

			// try to lock work
			try {
				// A lock error is logged and shown, and it is treated the same as an unsuccessful
				// lock.
				m_lockWork = new VWLockWork(this, m_trackerDataModel, selectedParticipants);
				bLocked = m_lockWork.isSuccess();
			} catch (Exception ex) {
				VWDebug.logException(ex);
				JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), VWResource.s_completeWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
				m_lockWork = null;
			}

			if (bLocked) {
				// if response is NULL, variousResponses = true
				bVariousResponses = (m_responseCombo.getSelectedIndex() < 0);
				if (!bVariousResponses)
					response = (String) m_responseCombo.getSelectedItem();

				for (int i = 0; i < selectedParticipants.length; ++i) {
					tmpParticipant = (VWTrkParticipant) selectedParticipants[i];

					// generate the new comments
					if (bAppendComments) {
						comments = null;
						try {
							comments = tmpParticipant.getComments();
						} catch (VWException ex) {
						}

						if (comments == null)
							comments = "";
						if ((newComments != null) && (newComments.length() > 0)) {
							// prepend newline if comments already exist
							if (comments.length() > 0)
								comments = comments + "\n";
							comments += newComments;
						}
					} else if (newComments != null)
						comments = newComments;
					else
						comments = null;

					// if we are handling various responses each participant may
					// have a different value...
					if (bVariousResponses) {
						response = null;
						try {
							response = tmpParticipant.getResponse();
						} catch (VWException ex) {
						}
					}

					try {
						// The work object is taken from the participant's work for the error test
						// below.
						VWWorkObject wob = tmpParticipant.getWork().getWorkObject().getVWWorkObject();
						/*
						 * Take the last error or q undefined state as
						 * indicator that we couldn't really complete the work
						 */
						if (wob != null && wob.getIsTracker() && (wob.getParticipantName() == null || VWStringUtils.compare(wob.getParticipantName(), "(NONE)") == 0) && VWStringUtils.compare(wob.getLastErrorNumber(), "0") != 0) {
							String queueName = wob.getCurrentQueueName();
							String wobNum = wob.getWorkObjectNumber();
							tmpParticipant.doTerminate();
							// fetch the initial work object and terminate it
							// as well
							VWWorkObject vwWorkObject = null;
							vwWorkObject = m_trackerDataModel.fetchInitialWorkObject(queueName, wobNum);
							if (vwWorkObject != null) {
								vwWorkObject.doLock(true);
								// terminate the work.
								vwWorkObject.doTerminate();
							}
						} else {

							// Otherwise the step is completed with the chosen or per-participant
							// response and the comments built above.
							tmpParticipant.doComplete(response, comments);
						}
						// Success and failure are tracked per participant, so one failure shows
						// its error and the loop still goes on to the rest.
						bAnySucceeded = true;
					} catch (Exception ex) {
						VWDebug.logException(ex);
						JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), VWResource.s_completeWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
						bAnyFailed = true;
					}
				} // end for
			} else {
				// When not all work could be locked, whatever VWLockWork obtained is released and
				// none of the participants is processed.
				if (m_lockWork != null)
					m_lockWork.unlock();
				JOptionPane.showMessageDialog(this, VWResource.s_someCantBeLocked, VWResource.s_completeWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
			}

			setCursor(null); // reset to default

			// The model is refreshed only after at least one success; if it holds unsaved changes,
			// the user's answer in VWConfirmRefreshDialog decides the argument passed to refresh.
			if (bAnySucceeded) {
				// if there are altered fields in the active dock panel then ask
				// the user if it's okay to refresh and lose the changes
				boolean bSave = true;
				if (m_trackerDataModel.isAltered()) {
					VWConfirmRefreshDialog confirmRefreshDialog = new VWConfirmRefreshDialog(this, false);

					// show the confirm refresh dialog
					confirmRefreshDialog.setVisible(true);
					bSave = confirmRefreshDialog.isYes();
				}

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// refresh
				m_trackerDataModel.refresh(bSave);

				// reset cursor
				setCursor(null);
			}

			// The failure message depends on whether some participants succeeded or none did.
			if (bAnyFailed) {
				if (bAnySucceeded)
					JOptionPane.showMessageDialog(this, VWResource.s_someFailedToComplete, VWResource.s_completeWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
				else
					JOptionPane.showMessageDialog(this, VWResource.s_failedToComplete, VWResource.s_completeWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
			}
		} finally {
			// Runs even on the early return for a null selection, resetting the cursor and
			// clearing the entered comments.
			setCursor(null);
			m_newCommentsUI.setText(null);
		}
	}

	/**
	 * Null clears the selection and reloads empty participant and response data; the same object
	 * again does nothing; types other than step or occurrence are ignored.
	 */
	private void initStep(Object obj) {
		if (obj == null) {
			m_selected = null;
			initParticipants();
			initResponses();
			updateCommentsAndResponse();
			return;
		}

		if (m_selected == obj)
			return;

		if (!((obj instanceof VWTrkStep) || (obj instanceof VWTrkStepOccurrence)))
			return;

		m_selected = obj;

		if (m_selected instanceof VWTrkStep) {
			VWTrkStep step = (VWTrkStep) m_selected;
			// A VWTrkStep uses its first active occurrence; with none, m_occurrence keeps whatever
			// value it already had.
			Vector activeOccurrences = step.getActiveOccurrences();
			if (activeOccurrences != null) {
				if (activeOccurrences.size() > 0)
					m_occurrence = (VWTrkStepOccurrence) activeOccurrences.elementAt(0);
			}
		} else if (m_selected instanceof VWTrkStepOccurrence) {
			m_occurrence = (VWTrkStepOccurrence) m_selected;
		}

		// Participants must load before updateCommentsAndResponse, which reads the list selection
		// they reset.
		initParticipants();
		initResponses();
		updateCommentsAndResponse();
	}

	/**
	 * Called when properties change in the active dock currently being tracked.
	 * 
	 * @param event
	 *            event for the property change.
	 */
	public void propertyChange(VWPropertyChangeEvent event) {
		// Only events raised by a property change source are handled; RUNTIME_DATA_REFRESHED and ENTIRE_WORKFLOW_REFRESHED rebuild the
		// whole dialog from the data model.
		Object obj = event.getSource();
		if (!(obj instanceof IVWPropertyChangeSource))
			return;

		IVWPropertyChangeSource source = (IVWPropertyChangeSource) obj;
		Cursor currentCursor = null;
		int type = event.getID();

		switch (type) {
		case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
		case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
			// The current cursor is saved so that it can be restored after the rebuild; initData
			// reselects the prior step or occurrence when it is still active.
			currentCursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			initData();
			updateControls();

			setCursor(currentCursor);

			break;
		default:
			break;
		}
	}

	/**
	 * Removes itself from the list of property change listeners.
	 */
	private void removePropertyChangeListener() {
		// Called by OK and Close so that a hidden dialog stops rebuilding on refresh events.
		VWPropertyChangeNotifier.removePropertyChangeListener(this);
	}

	/**
	 * Are there active work for this process.
	 * 
	 * @return true if active work size is greater than 0.
	 */
	public boolean isAnyActiveWork() {
		// This reflects m_activeSteps as loaded by the last initData, either at construction or on
		// the last refresh event.
		return (m_activeSteps != null && m_activeSteps.size() > 0 ? true : false);
	}
}

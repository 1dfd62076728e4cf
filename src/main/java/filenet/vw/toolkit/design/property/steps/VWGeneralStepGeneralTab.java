/*
 * Swing property tab that edits how a selected workflow step is routed: to participants stored on
 * the step (queue name "Inbox") or to a named work queue, plus three participant privilege flags.
 * init builds the panels and subscribes to the selection, map and property-change notifiers of the
 * shared VWAuthPropertyData; itemStateChanged filters incoming selections and hands matching steps
 * to setSelectedStep, which reads the step and picks a mode for initAssignmentControls. User
 * actions arrive through actionPerformed, whose handlers write straight into the step definition,
 * mark the data dirty and, for routing changes, publish CHANGED_TYPE (and CHANGED_QUEUE) with
 * m_changedItems holding the step. m_nOperationType, m_vwParticipantsCache, the cached queue names
 * and the workflow group list are shared by these handlers. releaseReferences detaches the control
 * listeners and drops the references.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWParticipantsDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWDesignerParticipantListCellRenderer;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredParticipantDialog;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class VWGeneralStepGeneralTab extends VWLaunchStepGeneralTab implements IVWPropertyTab, IVWMapChangedListener,
		ItemListener, ActionListener, ListSelectionListener, IVWPropertyChangeListener, IVWPropertyChangeSource {
	/**
	 * Modes held in m_nOperationType; initAssignmentControls switches on them, and the two radio
	 * handlers return early when their mode is already set.
	 */
	private final int INITIALIZE = 1;
	private final int ADDING_PARTICIPANTS = 2;
	private final int SETTING_QUEUE = 3;

	/**
	 * Step type this tab accepts; itemStateChanged ignores selected steps of any other type.
	 */
	private int m_nStepType = -1;
	/**
	 * Filtered, sorted queue names, fetched from the session on the first initWQueueComboBox call
	 * and reused until releaseReferences clears them.
	 */
	private String[] m_workQueueNames = null;

	/**
	 * Workflow group items passed to the participant dialog; rebuilt by updateGroupLists.
	 */
	private VWParticipantItem[] m_wflGroupList = null;

	private int m_nOperationType = INITIALIZE;

	/**
	 * Read by listeners through getItemsChanged after each CHANGED_TYPE or CHANGED_QUEUE
	 * notification.
	 */
	private Vector m_changedItems = null;

	private JRadioButton m_assignParticipantRButton = null;
	private JButton m_addParticipantButton = null;
	private JButton m_deleteParticipantButton = null;
	private VWSortedListModel m_participantListModel = null;
	private JList m_participantList = null;
	private JRadioButton m_assignWorkQueueRButton = null;
	private JComboBox m_assignWorkQueueComboBox = null;
	private IVWParticipantSelectionDialog m_vwParticipantsDialog = null;
	private JCheckBox m_ignoreMissingParticipantsCheckBox = null;
	/**
	 * Participants set aside by onAssignWorkQueueRButton and handed back to the step by
	 * onAssignParticipantRButton; setSelectedStep drops it so one step's participants never reach
	 * another step.
	 */
	private VWParticipant[] m_vwParticipantsCache = null;
	private JCheckBox m_reassignCheckBox = null;
	private JCheckBox m_viewStatusCheckBox = null;
	private JCheckBox m_viewHistoryCheckBox = null;

	/**
	 * Only records the accepted step type; no controls exist until init runs.
	 */
	public VWGeneralStepGeneralTab(int nStepType) {
		super();
		m_nStepType = nStepType;
	}

	@Override
	public void init(VWAuthPropertyData authPropertyData) {
		try {
			m_authPropertyData = authPropertyData;

			getStepProcessorNames(10);

			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1;
			// The instruction and assignment panels share extra height 3 to 7; the last two panels
			// get none and only stretch horizontally.
			gbCons.weighty = .3;
			add(initInstructionPanel(), gbCons);
			gbCons.gridy++;
			gbCons.weighty = .7;
			add(initAssignmentPanel(), gbCons);
			gbCons.gridy++;
			gbCons.weighty = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			add(initAllowParticipantsPanel(), gbCons);
			gbCons.gridy++;
			add(initStepProcessorPanel(), gbCons);

			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	@Override
	public void releaseReferences() {
		if (m_addParticipantButton != null) {
			m_addParticipantButton.removeActionListener(this);
			m_addParticipantButton.removeAll();
			m_addParticipantButton = null;
		}

		if (m_assignWorkQueueComboBox != null) {
			m_assignWorkQueueComboBox.removeActionListener(this);
			m_assignWorkQueueComboBox.removeAllItems();
			m_assignWorkQueueComboBox = null;
		}
		m_workQueueNames = null;

		if (m_participantListModel != null) {
			m_participantListModel.removeAllElements();
			m_participantListModel = null;
		}

		if (m_participantList != null) {
			m_participantList.removeListSelectionListener(this);
			// The cast relies on the renderer installed in initAssignmentPanel.
			VWDesignerParticipantListCellRenderer cellRenderer = (VWDesignerParticipantListCellRenderer) m_participantList.getCellRenderer();
			cellRenderer.releaseReferences();
			cellRenderer = null;
			m_participantList.setCellRenderer(null);
			m_participantList = null;
		}

		if (m_reassignCheckBox != null) {
			m_reassignCheckBox.removeActionListener(this);
			m_reassignCheckBox = null;
		}

		if (m_viewStatusCheckBox != null) {
			m_viewStatusCheckBox.removeActionListener(this);
			m_viewStatusCheckBox = null;
		}

		if (m_viewHistoryCheckBox != null) {
			m_viewHistoryCheckBox.removeActionListener(this);
			m_viewHistoryCheckBox = null;
		}

		m_vwParticipantsCache = null;

		if (m_vwParticipantsDialog != null) {
			m_vwParticipantsDialog.releaseReferences();
			m_vwParticipantsDialog = null;
		}

		m_wflGroupList = null;

		super.releaseReferences();
	}

	/**
	 * A new workflow definition can carry different participant fields, so the group list offered
	 * in the participant dialog is rebuilt.
	 */
	public void mapChanged(VWMapChangedEvent event) {
		switch (event.getID()) {
		case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
			updateGroupLists();
			break;
		}
	}

	/**
	 * Deselection events are ignored, so the tab keeps showing the last step. A selected item is
	 * passed on only if it is a step definition, is not the start step of the "Workflow" map, and
	 * its type equals m_nStepType or VWStepUtils.isSameStep(15, ...) accepts it.
	 */
	public void itemStateChanged(ItemEvent event) {
		try {
			if (event.getStateChange() != ItemEvent.SELECTED)
				return;

			Object item = event.getItem();
			if (item != null && item instanceof VWStepDefinition) {
				VWStepDefinition stepDef = (VWStepDefinition) item;
				if (m_authPropertyData.getWorkflowDefinition() != null) {
					VWMapDefinition mainMapDef = m_authPropertyData.getMapDefinition("Workflow");
					if (mainMapDef != null) {
						VWMapNode startStep = mainMapDef.getStartStep();
						if (startStep != stepDef) {
							int nType = VWStepUtils.getStepType((VWMapNode) item);
							if (nType == m_nStepType || VWStepUtils.isSameStep(15, nType, m_nStepType))
								setSelectedStep(stepDef);
						}
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Called when an action occurs
	 * 
	 * @param event
	 *            The action that occurred
	 */
	public void actionPerformed(ActionEvent event) {
		// Sources are matched against this tab's own controls; anything else goes to the
		// superclass, and every exception is logged rather than propagated to Swing.
		try {
			Object src = event.getSource();

			if (src.equals(m_assignParticipantRButton))
				onAssignParticipantRButton();
			else if (src.equals(m_addParticipantButton))
				onAddParticipantButton();
			else if (src.equals(m_deleteParticipantButton))
				onDeleteParticipantButton();
			else if (src.equals(m_assignWorkQueueRButton))
				onAssignWorkQueueRButton();
			else if (src.equals(m_assignWorkQueueComboBox))
				onAssignWorkQueueComboBox();
			else if (src.equals(m_reassignCheckBox))
				onReassignCheckBox();
			else if (src.equals(m_viewStatusCheckBox))
				onViewStatusCheckBox();
			else if (src.equals(m_viewHistoryCheckBox))
				onViewHistoryCheckBox();
			else if (src.equals(m_ignoreMissingParticipantsCheckBox))
				onIgnoreMissingParticipants();
			else
				super.actionPerformed(event);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Delete is enabled only while the list has entries and one is selected.
	 */
	public void valueChanged(ListSelectionEvent event) {
		if (event.getSource() == m_participantList)
			m_deleteParticipantButton.setEnabled(!m_participantListModel.isEmpty() && m_participantList.getSelectedIndex() != -1);
	}

	/**
	 * Called when a property changed event occurs.
	 * 
	 * @param event
	 *            The event that occurred.
	 */
	public void propertyChange(VWPropertyChangeEvent event) {
		// Adding, changing or removing a group only rebuilds the group list; a rename first
		// rewrites matching participant names in every step and in the visible list, then
		// rebuilds. For a rename the event source is cast to IVWPropertyChangeSource to read the
		// old and new names.
		try {
			switch (event.getID()) {
			case VWPropertyChangeEvent.ADDED_WFLGROUP:
			case VWPropertyChangeEvent.CHANGED_WFLGROUP:
			case VWPropertyChangeEvent.REMOVED_WFLGROUP:
				updateGroupLists();
				break;

			case VWPropertyChangeEvent.RENAMED_WFLGROUP:
				IVWPropertyChangeSource source = (IVWPropertyChangeSource) event.getSource();
				onRenameWorkflowGroup(source.getItemsChanged());
				updateGroupLists();
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// IVWPropertyChangeSource overrides

	/**
	 * Called when any stations in the process map have a property changed such
	 * that all listeners registered need to have their event fields updated.
	 */
	public void notifyPropertyChange() {
	}

	/**
	 * Called to get the changed objects
	 * 
	 * @return Vector
	 */
	public Vector getItemsChanged() {
		// Holds the step last changed by this tab. It is rebuilt before every CHANGED_TYPE notification, so
		// listeners read the current step.
		return m_changedItems;
	}

	/**
	 * Re-selecting the current step returns before anything is reset, so mode and cached
	 * participants survive. Otherwise the combo box is repopulated before the mode is chosen,
	 * because SETTING_QUEUE looks up the step's queue among its items.
	 */
	protected void setSelectedStep(VWStepDefinition stepDefinition) {
		if (m_stepDefinition != null)
			if (m_stepDefinition == stepDefinition)
				return; // same set step
		super.setSelectedStep(stepDefinition);
		m_nOperationType = INITIALIZE;
		initWQueueComboBox();
		// Update controls with step information
		if (m_stepDefinition != null) {

			m_reassignCheckBox.setEnabled(true);
			m_reassignCheckBox.setSelected(m_stepDefinition.getCanReassign());

			m_viewStatusCheckBox.setEnabled(true);
			m_viewStatusCheckBox.setSelected(m_stepDefinition.getCanViewStatus());

			m_viewHistoryCheckBox.setEnabled(true);
			m_viewHistoryCheckBox.setSelected(m_stepDefinition.getCanViewHistory());

			// A null or "Inbox" queue means participant routing; any other name, for example
			// "Claims", selects SETTING_QUEUE.
			if (m_stepDefinition.getQueueName() == null || m_stepDefinition.getQueueName().equals("Inbox"))
				m_nOperationType = ADDING_PARTICIPANTS;
			else
				m_nOperationType = SETTING_QUEUE;

			m_ignoreMissingParticipantsCheckBox.removeActionListener(this);
			m_ignoreMissingParticipantsCheckBox.setSelected(m_stepDefinition.getIgnoreInvalidUsers());
			m_ignoreMissingParticipantsCheckBox.addActionListener(this);
		} else {
			m_reassignCheckBox.setSelected(false);
			m_viewStatusCheckBox.setSelected(false);
			m_viewHistoryCheckBox.setSelected(false);
			m_ignoreMissingParticipantsCheckBox.setSelected(false);
		}
		// Cleared before initAssignmentControls so updateParticipantList reads the newly selected
		// step rather than a previous step's cache.
		m_vwParticipantsCache = null;
		initAssignmentControls();
	}

	/**
	 * Initializes the assignment panel
	 * 
	 * @return JPanel
	 */
	private JPanel initAssignmentPanel() {
		// Rows from the top: queue radio button; combo box indented 17 pixels across three
		// columns; participant radio with add and delete buttons; the participant list, which
		// takes all extra height; the ignore-missing checkbox, which inherits the indent and span.
		// Both radio buttons share one ButtonGroup, so selecting one clears the other. Returns the
		// bordered panel, or null if construction fails.
		try {
			VWToolbarBorder assignmentBorder = new VWToolbarBorder(VWResource.s_stepDestination, 0);
			JPanel assignmentPanel = assignmentBorder.getClientPanel();

			if (assignmentPanel != null) {
				assignmentPanel.setLayout(new GridBagLayout());
				GridBagConstraints gbCons = new GridBagConstraints();
				gbCons.anchor = GridBagConstraints.WEST;
				gbCons.gridx = 0;
				gbCons.gridy = 0;
				gbCons.insets = new Insets(0, 0, 0, 0);
				gbCons.gridheight = 1;
				gbCons.gridwidth = 1;
				gbCons.fill = GridBagConstraints.HORIZONTAL;
				gbCons.weightx = 1;
				gbCons.weighty = 0.0;

				ButtonGroup bGroup = new ButtonGroup();
				m_assignWorkQueueRButton = new JRadioButton(VWResource.s_stepAssignWorkQueue, false);
				m_assignWorkQueueRButton.addActionListener(this);
				m_assignWorkQueueRButton.setSelected(false);
				bGroup.add(m_assignWorkQueueRButton);

				assignmentPanel.add(m_assignWorkQueueRButton, gbCons);

				m_assignWorkQueueComboBox = new JComboBox();
				m_assignWorkQueueComboBox.addActionListener(this);
				m_assignWorkQueueComboBox.setEnabled(false);
				gbCons.gridy++;
				gbCons.insets = new Insets(0, 17, 0, 0);
				gbCons.gridwidth = 3;
				assignmentPanel.add(m_assignWorkQueueComboBox, gbCons);

				m_assignParticipantRButton = new JRadioButton(VWResource.s_stepAssignParticipant, false);
				m_assignParticipantRButton.addActionListener(this);
				m_assignParticipantRButton.setSelected(true);
				bGroup.add(m_assignParticipantRButton);
				gbCons.gridy++;
				gbCons.insets = new Insets(0, 0, 0, 0);
				gbCons.gridwidth = 1;
				assignmentPanel.add(m_assignParticipantRButton, gbCons);

				m_addParticipantButton = (JButton) VWImageLoader.createToolBarButton("update.gif", filenet.vw.toolkit.utils.resources.VWResource.s_modify, false);
				m_addParticipantButton.setName("addParticipantButton");
				m_addParticipantButton.addActionListener(this);
				gbCons.gridx++;
				gbCons.fill = GridBagConstraints.NONE;
				gbCons.weightx = 0.0;
				assignmentPanel.add(m_addParticipantButton, gbCons);

				m_deleteParticipantButton = (JButton) VWImageLoader.createToolBarButton("delete.gif", VWResource.s_deleteStr, false);
				m_deleteParticipantButton.setName("deleteParticipantButton");
				m_deleteParticipantButton.addActionListener(this);
				gbCons.gridx++;
				assignmentPanel.add(m_deleteParticipantButton, gbCons);

				// The sorted model keeps entries ordered; onRenameWorkflowGroup re-sorts it after
				// replacing a name.
				m_participantListModel = new VWSortedListModel();
				m_participantList = new JList(m_participantListModel);
				m_participantList.setCellRenderer(new VWDesignerParticipantListCellRenderer());
				m_participantList.addListSelectionListener(this);
				gbCons.gridx = 0;
				gbCons.gridy++;
				gbCons.insets = new Insets(0, 17, 0, 0);
				gbCons.gridwidth = 3;
				gbCons.fill = GridBagConstraints.BOTH;
				gbCons.weightx = 1;
				gbCons.weighty = 1;
				assignmentPanel.add(new JScrollPane(m_participantList), gbCons);

				m_ignoreMissingParticipantsCheckBox = new JCheckBox(VWResource.s_ignoreMissingParticipants);
				m_ignoreMissingParticipantsCheckBox.addActionListener(this);
				gbCons.gridy++;
				gbCons.fill = GridBagConstraints.HORIZONTAL;
				gbCons.weighty = 0;
				assignmentPanel.add(m_ignoreMissingParticipantsCheckBox, gbCons);
			}
			return assignmentBorder;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * With a row count of 1, GridLayout ignores the column count of 2 and places the three
	 * checkboxes in a single row of three equal cells. Returns null if construction fails.
	 */
	private JPanel initAllowParticipantsPanel() {
		try {
			VWToolbarBorder allowParticipantsBorder = new VWToolbarBorder(VWResource.s_participantPrivileges, 0);
			JPanel clientPanel = allowParticipantsBorder.getClientPanel();

			if (clientPanel != null) {
				clientPanel.setLayout(new GridLayout(1, 2));

				m_reassignCheckBox = new JCheckBox(VWResource.s_stepReassign, false);
				m_reassignCheckBox.addActionListener(this);
				clientPanel.add(m_reassignCheckBox);
				m_viewStatusCheckBox = new JCheckBox(VWResource.s_stepViewStatus, false);
				m_viewStatusCheckBox.addActionListener(this);
				clientPanel.add(m_viewStatusCheckBox);
				m_viewHistoryCheckBox = new JCheckBox(VWResource.s_stepViewHistory, false);
				m_viewHistoryCheckBox.addActionListener(this);
				clientPanel.add(m_viewHistoryCheckBox);
			}
			return allowParticipantsBorder;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * Returns without changing the combo box when there is no session. On the first call the names
	 * are sorted, then "Conductor" (matched ignoring case), connector queues and names the session
	 * cannot resolve to a queue are dropped; an empty result is kept as a zero-length array and
	 * not fetched again.
	 */
	private void initWQueueComboBox() {
		try {
			VWSession vwSession = m_authPropertyData.getVWSession();

			if (vwSession == null) {
				return;
			}

			// Replacing the model and selecting index 0 fire action events, so the listener is
			// detached to keep onAssignWorkQueueComboBox from writing the queue into the step.
			m_assignWorkQueueComboBox.removeActionListener(this);

			if (m_workQueueNames == null) {
				m_workQueueNames = vwSession.fetchQueueNames(1);

				if (m_workQueueNames != null && m_workQueueNames.length > 0) {
					VWQuickSort sort = new VWQuickSort(m_workQueueNames, 0);
					sort.sort(0, m_workQueueNames.length - 1);

					Vector validNames = new Vector();
					// Remove Conductor and "connector" queues
					for (int index = 0; index < m_workQueueNames.length; index++) {
						if (VWStringUtils.compareIgnoreCase(m_workQueueNames[index], "Conductor") != 0) {
							VWQueue vwQueue = vwSession.getQueue(m_workQueueNames[index]);
							if (vwQueue != null) {
								if (!vwQueue.getIsConnectorQueue()) {
									validNames.addElement(m_workQueueNames[index]);
								}
							}
						}
					}

					m_workQueueNames = new String[validNames.size()];
					validNames.copyInto(m_workQueueNames);
				}
			}

			// A fresh model is built on every call, so a name added to the combo box by the
			// SETTING_QUEUE branch of initAssignmentControls is dropped here.
			DefaultComboBoxModel cbModel = new DefaultComboBoxModel(m_workQueueNames);
			m_assignWorkQueueComboBox.setModel(cbModel);
			if (m_assignWorkQueueComboBox.getItemCount() > 0)
				m_assignWorkQueueComboBox.setSelectedIndex(0);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		} finally {
			m_assignWorkQueueComboBox.addActionListener(this);
		}
	}

	/**
	 * Initializes the assignment controls to match the selected step.
	 */
	private void initAssignmentControls() {
		// Every assignment control is first disabled and the participant radio selected; a null
		// step leaves them that way, and each mode then enables only its own controls.
		m_assignParticipantRButton.setSelected(true);
		m_assignParticipantRButton.setEnabled(false);
		m_addParticipantButton.setEnabled(false);
		m_deleteParticipantButton.setEnabled(false);
		m_participantList.setEnabled(false);

		m_assignWorkQueueRButton.setSelected(false);
		m_assignWorkQueueRButton.setEnabled(false);
		m_assignWorkQueueComboBox.setEnabled(false);

		if (m_stepDefinition == null)
			return;

		switch (m_nOperationType) {
		case INITIALIZE:
			// INITIALIZE wipes the step's participants and queue before the list is refreshed.
			m_stepDefinition.setParticipants(null);
			m_stepDefinition.setQueueName(null);
			m_vwParticipantsCache = null;
			updateParticipantList();
			break;
		case ADDING_PARTICIPANTS:
			updateParticipantList();
			m_assignParticipantRButton.setSelected(true);
			m_assignParticipantRButton.setEnabled(true);
			m_ignoreMissingParticipantsCheckBox.setEnabled(true);
			m_addParticipantButton.setEnabled(true);
			m_deleteParticipantButton.setEnabled(!m_participantListModel.isEmpty() && m_participantList.getSelectedIndex() != -1);
			m_participantList.setEnabled(true);

			m_assignWorkQueueRButton.setSelected(false);

			// && binds tighter than ||, so the queue radio is enabled when the combo box has
			// items, or when the step names a queue other than "Inbox".
			if (m_assignWorkQueueComboBox.getItemCount() > 0 || m_stepDefinition.getQueueName() != null && VWStringUtils.compare(m_stepDefinition.getQueueName(), "Inbox") != 0)
				m_assignWorkQueueRButton.setEnabled(true);
			m_assignWorkQueueComboBox.setEnabled(false);
			break;
		case SETTING_QUEUE:
			updateParticipantList();
			// The step's queue is searched for among the combo items and selected with the
			// listener detached. A name not in the list, e.g. "Legacy" against ["A", "B"], is
			// appended and selected so it still shows; a null name takes the first item and writes
			// it back to the step.
			boolean bFound = false;
			int workQueueItemCount = m_assignWorkQueueComboBox.getItemCount();
			String queueName = m_stepDefinition.getQueueName();
			if (m_stepDefinition.getQueueName() != null) {
				for (int index = 0; index < workQueueItemCount; index++) {
					if (VWStringUtils.compare(queueName, (String) m_assignWorkQueueComboBox.getItemAt(index)) == 0) {
						bFound = true;
						m_assignWorkQueueComboBox.removeActionListener(this);
						m_assignWorkQueueComboBox.setSelectedIndex(index);
						m_assignWorkQueueComboBox.addActionListener(this);
						break;
					}
				}
			}
			if (!bFound) {
				if (queueName != null) {
					if (VWStringUtils.compare(queueName, "Inbox") != 0) {
						m_assignWorkQueueComboBox.removeActionListener(this);
						m_assignWorkQueueComboBox.addItem(queueName);
						m_assignWorkQueueComboBox.setSelectedItem(queueName);
						m_assignWorkQueueComboBox.addActionListener(this);
					}
				} else {
					m_assignWorkQueueComboBox.removeActionListener(this);
					m_assignWorkQueueComboBox.setSelectedIndex(0);
					m_assignWorkQueueComboBox.addActionListener(this);
					m_stepDefinition.setQueueName((String) m_assignWorkQueueComboBox.getSelectedItem());
				}
			}
			m_assignParticipantRButton.setSelected(false);
			m_assignParticipantRButton.setEnabled(true);
			m_ignoreMissingParticipantsCheckBox.setEnabled(false);
			m_addParticipantButton.setEnabled(false);
			m_deleteParticipantButton.setEnabled(false);
			m_participantList.setEnabled(false);
			m_assignWorkQueueRButton.setSelected(true);
			m_assignWorkQueueRButton.setEnabled(true);
			// An empty combo box stays disabled even in queue mode.
			m_assignWorkQueueComboBox.setEnabled(m_assignWorkQueueComboBox.getItemCount() > 0);
			break;
		}
	}

	/**
	 * Updates the participant JList from the step's participants.
	 */
	private void updateParticipantList() {
		// Items come from the cache when one is held, otherwise from the step; in the latter case
		// the step's participants are replaced with those rebuilt from the items, so the step
		// holds the same form the list shows. If that conversion throws, an error dialog shows the
		// message and items are rebuilt with getParticipantItemsUsingParticipants instead.
		VWParticipantItem[] vwParticipantItems = null;

		try {
			if (m_vwParticipantsCache != null) {
				// Updating from cache during mode change.
				vwParticipantItems = VWDefaultSessionProxy.getQuotedFullParticipantItems(m_vwParticipantsCache, true);
			} else {
				vwParticipantItems = VWDefaultSessionProxy.getQuotedFullParticipantItems(m_stepDefinition.getParticipants(), true);
				m_stepDefinition.setParticipants(VWDefaultSessionProxy.getParticipantsFromParticipantItems(vwParticipantItems, true));
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_invalidStepParticipants, VWMessageDialog.ERROR_MESSAGE);
			if (m_vwParticipantsCache != null)
				vwParticipantItems = VWDefaultSessionProxy.getParticipantItemsUsingParticipants(m_vwParticipantsCache, true);
			else
				vwParticipantItems = VWDefaultSessionProxy.getParticipantItemsUsingParticipants(m_stepDefinition.getParticipants(), true);
		}

		updateParticipantList(vwParticipantItems);
	}

	/**
	 * Updates the participant JList.
	 * 
	 * @param participantItems
	 */
	private void updateParticipantList(VWParticipantItem[] participantItems) {
		// Whenever the step has participants its queue name is set to "Inbox", which is what
		// setSelectedStep later reads back as participant routing. A null or empty array leaves
		// the list empty.
		try {
			m_participantListModel.removeAllElements();

			if (m_stepDefinition.getParticipants() != null)
				m_stepDefinition.setQueueName("Inbox");

			if (participantItems != null && participantItems.length > 0) {
				for (int i = 0; i < participantItems.length; i++)
					m_participantListModel.addElement(participantItems[i]);
			}

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Called when a workflow group name is changed
	 * 
	 * @param v
	 *            The vector of changed names.
	 */
	private void onRenameWorkflowGroup(Vector v) {
		// Expects the vector's first element to be a String array of old name then new name. In
		// each step of the "Workflow" map only the first participant named oldName is renamed, and
		// only the first matching list entry is replaced before the model is re-sorted.
		try {
			if (v != null) {
				String[] names = (String[]) v.elementAt(0);
				String oldName = names[0];
				String newName = names[1];

				// Update participants in step definitions with newly changed
				// workflow-field names.
				if (m_authPropertyData != null) {
					VWMapDefinition mapDefinition = m_authPropertyData.getMapDefinition("Workflow");
					if (mapDefinition != null) {
						VWMapNode[] mapNodes = mapDefinition.getSteps();
						for (int i = 0; i < mapNodes.length; i++) {
							if (mapNodes[i] instanceof VWStepDefinition) {
								VWParticipant[] participants = ((VWStepDefinition) mapNodes[i]).getParticipants();
								if (participants != null) {
									for (int j = 0; j < participants.length; j++) {
										String name = participants[j].getParticipantName();
										if (name.equals(oldName)) {
											participants[j].setParticipantName(newName);
											break;
										}
									}
								}
							}
						}
					}
				}

				// Update participant list with new name.
				VWSortedListModel participantListModel = (VWSortedListModel) m_participantList.getModel();
				int len = participantListModel.getSize();
				for (int i = 0; i < len; i++) {
					if (participantListModel.getElementAt(i).equals(oldName)) {
						participantListModel.setElementAt(newName, i);
						break;
					}
				}

				participantListModel.sort();
				// Hiding and showing the list makes it redraw with the replaced and re-sorted
				// entries.
				m_participantList.setVisible(false);
				m_participantList.setVisible(true);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Does nothing while there is no workflow definition, leaving any earlier list. Example:
	 * fields Approvers (participant), F_Trackers (participant) and Amount (integer) give group
	 * items Approvers and F_Originator.
	 */
	private void updateGroupLists() {
		try {
			if (m_authPropertyData.getWorkflowDefinition() == null)
				return;

			Vector fieldNames = new Vector();
			VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();

			if (fieldDefs != null) {
				for (int nIndex = 0; nIndex < fieldDefs.length; nIndex++) {
					// FIELD_TYPE_PARTICIPANT fields, apart from "F_Trackers", are offered as workflow
					// groups. "F_Originator" is always appended, so the list is never empty.
					if (fieldDefs[nIndex].getFieldType() == VWFieldType.FIELD_TYPE_PARTICIPANT && !fieldDefs[nIndex].getName().equals("F_Trackers")) {
						fieldNames.addElement(fieldDefs[nIndex].getName());
					}
				}
			}
			fieldNames.addElement("F_Originator");

			if (fieldNames != null && fieldNames.size() > 0) {
				m_wflGroupList = new VWParticipantItem[fieldNames.size()];
				for (int i = 0; i < fieldNames.size(); i++)
					m_wflGroupList[i] = new VWParticipantItem((String) fieldNames.elementAt(i), 2);
			} else
				m_wflGroupList = null;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns at once in participant mode. Cached participants go back to the step and queue,
	 * operation name and parameters are cleared; initAssignmentControls then refreshes the list
	 * from the step, which sets the queue to "Inbox" if any participants were restored.
	 * m_changedItems is filled before the notification so listeners read this step.
	 */
	private void onAssignParticipantRButton() {
		try {
			if (m_nOperationType == ADDING_PARTICIPANTS)
				return; // no change

			if (m_vwParticipantsCache != null) {
				m_stepDefinition.setParticipants(m_vwParticipantsCache);
				m_vwParticipantsCache = null;
			}
			m_stepDefinition.setQueueName(null);
			m_stepDefinition.setOperationName(null);
			m_stepDefinition.setOperationParameters(null);
			m_authPropertyData.setDirty();

			m_participantList.setEnabled(true);
			m_ignoreMissingParticipantsCheckBox.setEnabled(true);
			m_assignWorkQueueComboBox.setEnabled(false);
			m_nOperationType = ADDING_PARTICIPANTS;
			initAssignmentControls();

			m_changedItems = new Vector();
			m_changedItems.addElement(m_stepDefinition);
			m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * The selection dialog is created once per tab and reused; a security database type of 1 picks
	 * the filtered dialog. The group list is built first if it is missing.
	 */
	private void onAddParticipantButton() {
		try {
			VWSession vwSession = m_authPropertyData.getVWSession();

			if (vwSession != null) {
				if (m_vwParticipantsDialog == null) {
					if (vwSession.getSecurityDatabaseType() == 1)
						m_vwParticipantsDialog = new VWFilteredParticipantDialog(m_authPropertyData.getMainContainer(), vwSession, m_authPropertyData.getShowParticipants());
					else
						m_vwParticipantsDialog = new VWParticipantsDialog(m_authPropertyData.getMainContainer(), vwSession, m_authPropertyData.getShowParticipants());
				}

				if (m_wflGroupList == null)
					updateGroupLists();

				// Get existing items
				Object[] objects = m_participantListModel.toArray();
				VWParticipantItem[] items = null;
				if (objects != null && objects.length > 0) {
					items = new VWParticipantItem[objects.length];
					System.arraycopy(objects, 0, items, 0, objects.length);
				}

				// show dialog
				m_vwParticipantsDialog.init(items, m_wflGroupList);
				m_vwParticipantsDialog.setVisible(true);

				// results
				if (m_vwParticipantsDialog.getStatus() == 1) {
					// Update step participants with new participants
					VWParticipantItem[] participantItems = m_vwParticipantsDialog.getParticipants();
					if (participantItems != null && participantItems.length > 0)
						m_stepDefinition.setParticipants(VWDefaultSessionProxy.getParticipantsFromParticipantItems(participantItems, true));
					else
						m_stepDefinition.setParticipants(null);
					updateParticipantList(participantItems);

					m_authPropertyData.setDirty();
					m_changedItems = new Vector();
					m_changedItems.addElement(m_stepDefinition);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Errors are also shown to the user, unlike the other handlers, which only log.
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Called to delete the selected participant
	 */
	private void onDeleteParticipantButton() {
		// The list is walked from its last index down so removals never shift an index still to be
		// visited. Example: with five entries and selection [1, 3], index 3 is removed first, then
		// index 1, and the loop stops once the count reaches zero.
		try {
			int[] selectedIndices = m_participantList.getSelectedIndices();
			if (selectedIndices == null || m_stepDefinition == null)
				return;

			// Remove selected elements from JList & Step Definition
			int nTotalSelectedCount = selectedIndices.length;
			int nParticipantListSize = m_participantListModel.getSize();

			for (int nIndex = nParticipantListSize - 1; nIndex >= 0; nIndex--) {
				for (int d = 0; d < selectedIndices.length; d++) {
					if (nIndex != selectedIndices[d])
						continue;

					m_participantListModel.removeElementAt(selectedIndices[d]);

					if (--nTotalSelectedCount == 0)
						break;
				}

				if (nTotalSelectedCount == 0)
					break;
			}

			// Update Participants
			if (m_participantListModel.getSize() == 0) {
				m_stepDefinition.setQueueName(null);
				m_stepDefinition.setParticipants(null);
				m_deleteParticipantButton.setEnabled(true);
				m_addParticipantButton.setEnabled(true);
			} else {
				Object[] listObjects = m_participantListModel.toArray();
				if (listObjects != null && listObjects.length > 0) {
					VWParticipantItem[] vwParticipantItems = new VWParticipantItem[listObjects.length];
					System.arraycopy(listObjects, 0, vwParticipantItems, 0, listObjects.length);
					m_stepDefinition.setParticipants(VWDefaultSessionProxy.getParticipantsFromParticipantItems(vwParticipantItems, true));
				}
			}

			m_deleteParticipantButton.setEnabled(!m_participantListModel.isEmpty() && m_participantList.getSelectedIndex() != -1);

			m_authPropertyData.setDirty();
			m_changedItems = new Vector();
			m_changedItems.addElement(m_stepDefinition);
			m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns at once in queue mode. The step's participants move to the cache and its routing
	 * fields are cleared, so initAssignmentControls finds a null queue name, selects the first
	 * combo item and writes it to the step before the notifications go out.
	 */
	private void onAssignWorkQueueRButton() {
		try {
			if (m_nOperationType == SETTING_QUEUE)
				return; // no change

			m_vwParticipantsCache = m_stepDefinition.getParticipants();
			m_stepDefinition.setParticipants(null);
			m_stepDefinition.setQueueName(null);
			m_stepDefinition.setOperationName(null);
			m_stepDefinition.setOperationParameters(null);
			initWQueueComboBox();
			m_participantList.setEnabled(false);
			m_ignoreMissingParticipantsCheckBox.setEnabled(false);
			m_assignWorkQueueComboBox.setEnabled(m_assignWorkQueueComboBox.getItemCount() > 0);
			m_nOperationType = SETTING_QUEUE;

			initAssignmentControls();
			m_authPropertyData.setDirty();
			m_changedItems = new Vector();
			m_changedItems.addElement(m_stepDefinition);
			m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
			// CHANGED_QUEUE follows CHANGED_TYPE whenever the queue changes.
			m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_QUEUE);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Acts only in queue mode with names loaded and a step selected, and only when the chosen name
	 * differs from the step's queue; the step's operation name and parameters are cleared with the
	 * change.
	 */
	private void onAssignWorkQueueComboBox() {
		try {
			if (!m_assignWorkQueueRButton.isSelected() || m_workQueueNames == null || m_stepDefinition == null)
				return;

			String name = (String) m_assignWorkQueueComboBox.getSelectedItem();
			if (name != null && VWStringUtils.compare(name, m_stepDefinition.getQueueName()) != 0) {
				m_stepDefinition.setQueueName(name);
				m_stepDefinition.setOperationName(null);
				m_stepDefinition.setOperationParameters(null);
				m_authPropertyData.setDirty();
				m_changedItems = new Vector();
				m_changedItems.addElement(m_stepDefinition);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_QUEUE);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Copies the checkbox state to the step and marks the data dirty; no property-change event is
	 * published.
	 */
	private void onReassignCheckBox() {
		try {
			if (m_stepDefinition != null) {
				m_stepDefinition.setCanReassign(m_reassignCheckBox.isSelected());
				m_authPropertyData.setDirty();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Same pattern as onReassignCheckBox for the view-status privilege.
	 */
	private void onViewStatusCheckBox() {
		try {
			if (m_stepDefinition != null) {
				m_stepDefinition.setCanViewStatus(m_viewStatusCheckBox.isSelected());
				m_authPropertyData.setDirty();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Stores whether invalid users are ignored on the step and marks the data dirty; no event is
	 * published.
	 */
	private void onIgnoreMissingParticipants() {
		try {
			if (m_stepDefinition != null) {
				m_stepDefinition.setIgnoreInvalidUsers(m_ignoreMissingParticipantsCheckBox.isSelected());
				m_authPropertyData.setDirty();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Same pattern as onReassignCheckBox for the view-history privilege.
	 */
	private void onViewHistoryCheckBox() {
		try {
			if (m_stepDefinition != null) {
				m_stepDefinition.setCanViewHistory(m_viewHistoryCheckBox.isSelected());
				m_authPropertyData.setDirty();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}

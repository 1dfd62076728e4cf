package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

/**
 * Property panel for a queue-user step: a read-only queue name, instructions, and a "view by"
 * choice between the whole step and one participant, above a set of step tabs. It listens to its
 * own radios and combo, to tab changes, and to global property change events.
 */
public class VWQueueUserStepPropPanel extends VWBaseStepPropPanel implements ChangeListener, ItemSelectable, ItemListener, IVWPropertyChangeListener
{
	private Vector m_participants = null;
	private JPanel m_topPanel;
	private JPanel m_queuePanel;
	private VWStepGeneralPanel m_generalPanel;
	private VWStepFieldsPanel m_fieldsPanel;
	private VWStepAttachmentsPanel m_attachmentsPanel;
	private VWStepAssignmentPanel m_assignmentsPanel;
	private VWStepParameterPanel m_parameterPanel;
	private VWStepWFGroupsPanel m_wfGroupsPanel;
	private VWStepRoutingPanel m_routingPanel;
	private int m_lockStatus = 1;
	
	private boolean m_bDirty = false;
	
	private VWStepNParticipantRenderer m_stepAndParticipantRenderer;
	
	private JLabel m_queueNameLabel;
	private JTextField m_queueNameUI;
	private JPanel m_viewByPanel;
	private JRadioButton m_stepRadio;
	private JRadioButton m_participantRadio;
	
	private JComboBox m_participantCombo;
	private DefaultComboBoxModel m_participantsModel;
	
	private ItemListener m_participantComboItemListener;
	private ItemListener m_stepRadioItemListener;
	private ItemListener m_participantRadioItemListener;

	/**
	 * Constructor
	 * 
	 * @param stepPropPanel step properties panel
	 * @param parentFrame	parent frame
	 */
	public VWQueueUserStepPropPanel(VWStepPropPanel stepPropPanel, Frame parentFrame)
	{
		super(stepPropPanel, parentFrame);
	}

	/**
	 * create the various tab panels
	 *
	 */
	protected void createTabs()
	{
		// Start with the general tab panel
		//
		m_generalPanel = new VWStepGeneralPanel(m_parentFrame, this );

		// Add the Fields tab
		m_fieldsPanel = new VWStepFieldsPanel(m_parentFrame, this);

		// Create the attachment and data entry panel
		m_attachmentsPanel = new VWStepAttachmentsPanel(m_parentFrame, this);
		
		// Create the workflow groups panel
		m_wfGroupsPanel = new VWStepWFGroupsPanel(m_parentFrame, this);

		// Create the parameter panel
		m_parameterPanel = new VWStepParameterPanel(m_parentFrame, this);

		// Add the workflow target/assignment panel
		m_assignmentsPanel = new VWStepAssignmentPanel(m_parentFrame, this );

		// Create the routing panel
		m_routingPanel = new VWStepRoutingPanel(m_parentFrame, this);
		
		// Create the rules panel
		if (getAreRulesEnabled() == true)
			m_rulesPanel = new VWStepRulePanel(m_parentFrame, this);
		
		// Now put the panels in the Tabs array for future refresh()
		//
		m_tabs = new Vector<>();
		// refresh() walks m_tabs, so every new tab panel must be added here as well as to the
		// tabbed pane.
		m_tabs.add(m_generalPanel);
		m_tabs.add(m_fieldsPanel);
		m_tabs.add(m_attachmentsPanel);
		m_tabs.add(m_wfGroupsPanel);
		m_tabs.add(m_parameterPanel);
		m_tabs.add(m_assignmentsPanel);
		m_tabs.add(m_routingPanel);
		if (m_rulesPanel != null)
			m_tabs.add(m_rulesPanel);
	}

	/**
	 * initialize
	 */
	public void initialize()
	{
		// The view-by listeners and the global property listener are attached only once the
		// tracker data exists. initViewByPanel needs the combo and the tabbed pane, which are
		// built in setupLayout.
		if (isTrackerDataInitialized() == true)
		{
			initViewByPanel();
			VWPropertyChangeNotifier.addPropertyChangeListener(this);
		}

		// Initialize the panel data
		//
		if (isTrackerDataInitialized() == true)
		{
			// Set the initial update flag
			setSelectionChanged(4);

			// Init the data in the panel
			initData();

			// Refresh the panel info with our newly found participants
			updateSelectedTabNow();
		}
	}

	/**
	 * setup top panel
	 */
	private void setupTopPanel()
	{
		if (m_bLayoutInitialized == true)
			return;

		// Add the panel
		m_topPanel = new JPanel();

		// Setup the queue name
		setupQueuePanel();
		
		// Set up the panel
		setupInstructionBorder(VWResource.s_instructions);

		// add the queue panel and instruction panel
		m_topPanel.setLayout(new BorderLayout());
		m_topPanel.add(m_queuePanel, BorderLayout.NORTH);
		m_topPanel.add(m_instructionBorder, BorderLayout.CENTER);
	}

	/**
	 * setup queue panel
	 */
	private void setupQueuePanel()
	{
		GridBagConstraints c = new GridBagConstraints();

		// Add the panel
		m_queuePanel = new JPanel();
        m_queuePanel.setLayout(new GridBagLayout());

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(0, 0, 0, 6);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		m_queueNameLabel = new JLabel(VWResource.s_label.toString(VWResource.s_queue));
		m_queuePanel.add(m_queueNameLabel, c);

		c.gridx = 1;
 		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
		m_queueNameUI = new JTextField();
		m_queueNameUI.setEditable(false);
		m_queueNameUI.setBorder(null);
		m_queuePanel.add(m_queueNameUI, c);

	}

	/**
	 * setup view by panel
	 */
	protected void setupViewByPanel()
	{
		if (m_bLayoutInitialized == true)
			return;

		// Every setUpdating is paired with doneUpdating in a finally block, so the updating state
		// is restored even when an exception is logged or thrown.
		try
		{
			setUpdating();

			try
			{
				JPanel btnPanel = new JPanel();
 				GridBagConstraints c = new GridBagConstraints();
 				btnPanel.setLayout(new GridBagLayout());

 				// Create the radio button panel and add the two radio buttons
 				m_viewByPanel = new JPanel(new BorderLayout());
				BorderFactory.createEtchedBorder();
 				m_viewByPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_viewBy) ));
 				ButtonGroup grp = new ButtonGroup();

				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 3;
				c.gridheight = 1;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.WEST;
				m_stepRadio  = new JRadioButton(VWResource.s_step);
				Dimension dim = new Dimension(30,20);
				m_stepRadio.setPreferredSize(dim);
				m_stepRadio.setSelected(true);
		 		grp.add(m_stepRadio);
		 		btnPanel.add(m_stepRadio, c);

				c.gridy = 1;
				c.gridwidth = 1;
				m_participantRadio = new JRadioButton(VWResource.s_participant);
				dim = m_participantRadio.getPreferredSize();
				dim.height = 20;
				m_participantRadio.setPreferredSize(dim);
		 		grp.add(m_participantRadio);
		 		btnPanel.add(m_participantRadio, c);

		 		c.gridx = 1;
		 		c.gridwidth = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
		 		m_participantCombo = new JComboBox();
		 		m_stepAndParticipantRenderer = new VWStepNParticipantRenderer();
		 		m_participantCombo.setRenderer(m_stepAndParticipantRenderer);
		 		dim = new Dimension(40,20);
		 		m_participantCombo.setPreferredSize(dim);
		 		btnPanel.add(m_participantCombo, c);

				// Put up the tab panel with all the tabs
				setupTabbedPane();

				m_viewByPanel.add(btnPanel, BorderLayout.NORTH);
				m_viewByPanel.add(m_stepTabbedPane, BorderLayout.CENTER);

		 		// The general tab is shown first.
		 		m_stepTabbedPane.setSelectedIndex(0);
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * setup tabbedPane
	 */
	protected void setupTabbedPane()
	{
		if (m_bLayoutInitialized == true)
			return;

		try
		{
			setUpdating();
			super.setupTabbedPane();

			// Put up the tab panel
			if (m_stepTabbedPane != null)
			{
				// The base pane is replaced only if the base class created one. Without it,
				// m_stepTabbedPane stays null and setupViewByPanel and initViewByPanel would fail.
				m_stepTabbedPane = new JTabbedPane();
				m_stepTabbedPane.addTab(VWResource.s_general, null, m_generalPanel,
						null);
				m_stepTabbedPane.addTab(VWResource.s_fields, null, m_fieldsPanel,
						null);
				m_stepTabbedPane.addTab(VWResource.s_attachments, null, m_attachmentsPanel,
						null);
				m_stepTabbedPane.addTab(VWResource.s_workflowGroup, null, m_wfGroupsPanel,
						null);
				m_stepTabbedPane.addTab(VWResource.s_parameters, null, m_parameterPanel,
				null);
				m_stepTabbedPane.addTab(VWResource.s_assignments, null, m_assignmentsPanel,
						null);
				m_stepTabbedPane.addTab(VWResource.s_routing, null, m_routingPanel,
						null);
				// The tab order here matches the order of m_tabs in createTabs. The rules tab is
				// added only when rules are enabled.
				if (m_rulesPanel != null)
					m_stepTabbedPane.addTab(VWResource.s_rules, null, m_rulesPanel,
							null);
			}
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * initialize view by panel
	 */
	private void initViewByPanel()
	{
		try
		{
			setUpdating();

			m_participantsModel = new DefaultComboBoxModel();

			// Init all the participants values
			initParticipants();

			// Add the initial data
			m_participantCombo.setModel(m_participantsModel);

			if (m_participants != null && m_participants.size() > 0)
			{
				m_participantCombo.setSelectedIndex(0);
			}
			// add a change listener for the tab pane
			m_stepTabbedPane.addChangeListener(this);

			// handle the step radio
			m_stepRadioItemListener = new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					// Every listener ignores events while an update is in progress, for
					// non-runtime steps, and from disabled controls, so changes made in code never
					// start a reload.
					if (isUpdating() == false && isRuntimeStep() == true && m_stepRadio.isEnabled() == true)
					{
						// This acts only on the actual switch to step view, so selecting an
						// already selected radio does nothing.
						if (e.getStateChange() == ItemEvent.SELECTED && m_bStepView == false)
						{
							m_bStepView = true;
							setSelectionChanged(2);
							init();
						}
					}
				}
			};
			m_stepRadio.addItemListener(m_stepRadioItemListener);
			
			// Handle the participant combo
			m_participantComboItemListener = new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (isUpdating() == false && isRuntimeStep() == true && m_participantCombo.isEnabled() == true)
					{
						m_selectedParticipant = (VWTrkParticipant) m_participantCombo.getSelectedItem();
						
						// If the step is selected, switch back to Participant mode
						if (m_bStepView == true)
						{
							m_participantRadio.setSelected(true);
						}
						else
						{
							// Make sure the source changes
							setSelectionChanged(1);
							init();
						}
					}
				}
			};

			// Add the listener
			m_participantCombo.addItemListener(m_participantComboItemListener);

			// handle the participant radio
			m_participantRadioItemListener = new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (isUpdating() == false && isRuntimeStep() == true && m_participantRadio.isEnabled() == true)
					{
						if (e.getStateChange() == ItemEvent.SELECTED && m_bStepView == true)
						{
							// The chosen participant is read again here because the combo may have
							// changed while the step view was shown.
							m_selectedParticipant = (VWTrkParticipant) m_participantCombo.getSelectedItem();
							m_bStepView = false;
							setSelectionChanged(2);
							init();
						}
					}
				}
			};
			m_participantRadio.addItemListener(m_participantRadioItemListener);
		}
		finally
		{
			doneUpdating();
		}
	}


	/**
	 * Init the participant list
	 *
	 */
	protected void initParticipants()
	{
		if (isTrackerDataInitialized() == false)
			return;
		
		try
		{
			setUpdating();

			// With no selected step the combo is emptied, but m_participants and
			// m_selectedParticipant are left unchanged.
			if (getSelectedStep() == null)
			{
				m_participantsModel.removeAllElements();
				return;
			}
			
			// Get the list of current participants and add the first one into the combo
			m_participants = null;
			
			// A selected occurrence supplies its final participants. Otherwise the participants
			// come from the step definition, sorted by name ignoring case. For example, definition
			// order "bob", "Al", "carl" becomes "Al", "bob", "carl".
			VWTrkStepOccurrence occurrence = getSelectedOccurrence();
			if (occurrence != null)
			{
				m_participants = occurrence.getFinalParticipants();
			}
			else
			{
				VWStepDefinition stepDefinition = getSelectedStep().getStepDefinition();
				if (stepDefinition != null)
				{
					VWParticipant[] participants = stepDefinition.getParticipants();
					if (participants != null)
					{
						m_participants = new Vector<VWParticipant>();
						for (int i = 0; i < participants.length; i++)
						{
							VWParticipant participant = participants[i];
							// linear search for the sorted insert position
							int loc = m_participants.size();
							String participantName = participant.getParticipantName();
							if (participantName != null)
							{
								for (int j = 0; j < m_participants.size(); j++)
								{
									String name = null;
									Object obj = m_participants.elementAt(j);
									if (obj != null)
									{
										if (obj instanceof VWTrkParticipant)
										{
											name = ((VWTrkParticipant) obj).getParticipant().getParticipantName();
										}
										else if (obj instanceof VWParticipant)
										{
											name = ((VWParticipant) obj).getParticipantName();
										}
										else if (obj instanceof String)
										{
											name = (String)obj;
										}
										else
											continue;

										if (name != null)
										{
											if (VWStringUtils.compareIgnoreCase(participantName, name) < 0)
											{
												loc = j;
												break;
											}
										}
									}
								}
							}
							else
								loc = 0;
							if (loc >= m_participants.size())
								m_participants.addElement(participant);
							else
								m_participants.insertElementAt(participant, loc);
						}
					}
				}
			}
			// update the contents of the combo box.  First disable the combo box
			// to avoid firing unnecessary item events while we fiddle with the items
			if (m_participantCombo != null)
				m_participantCombo.setEnabled(false);
			m_participantsModel.removeAllElements();
			if (m_participants != null)
			{
				for (int i = 0; i < m_participants.size(); i++)
				{
					String participantName = VWStepNParticipantRenderer.toString(m_participants.elementAt(i));
					String name = null;
					boolean bInserted = false;
					// The combo model is filled by insertion sort on the renderer's display text,
					// ignoring case. This is a second sort, separate from the name sort done when
					// the list is built from the step definition.
					for (int j = 0; j < m_participantsModel.getSize(); j++)
					{
						name = VWStepNParticipantRenderer.toString(m_participantsModel.getElementAt(j));
						if (VWStringUtils.compareIgnoreCase(participantName, name) < 0)
						{
							m_participantsModel.insertElementAt(m_participants.elementAt(i), j);
							bInserted = true;
							break;
						}
					}
					
					if (bInserted == false)
						m_participantsModel.addElement(m_participants.elementAt(i));
				}

				// if this is a runtime step, make sure the current selected participant is sane... 
				if (isRuntimeStep() == true)
				{
					// A stale selection (null, or no longer in the list) falls back to the first
					// participant. The cast assumes runtime steps hold VWTrkParticipant entries,
					// which is what getFinalParticipants supplies; the definition path stores
					// VWParticipant.
					if (m_selectedParticipant == null || m_participants.contains(m_selectedParticipant) == false)
						m_selectedParticipant = m_participants.isEmpty() ? null : (VWTrkParticipant)m_participants.elementAt(0);
					
					if (m_participantCombo != null)
						m_participantCombo.setSelectedItem(m_selectedParticipant);
				}
			}
			else
			{
				m_participants = new Vector<VWParticipant>();
				m_selectedParticipant = null;
			}
			if (m_participantCombo != null)
				m_participantCombo.setEnabled(true);
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Read in all data for this step into the panel
	 *
	 */
	protected void initData()
	{
		if (isTrackerDataInitialized() == false)
			return;
		
		try { 
			setUpdating();
	
			// See if there is anything to update
			if (isDataUpdated() == true)
				return;
	
			// The selection code decides how much is reread. 3 rereads only the participants,
			// while 4 and 5 also reload the step definition and instructions. Any other value
			// skips both and only pushes the current data to the tabs.
			switch (getSelectionChanged())
			{
				case 3:
					// Only the participant list needs to be reread
					initParticipants();
	
					break;
	
				case 4:
				case 5:
	
					// We have a completely new step, so re-read everything
					//
					if (getSelectedStep() != null)
					{
						m_stepDefinition = getSelectedStep().getStepDefinition();
						// m_stepDefinition may be null here, as in initParticipants. A null
						// definition or description becomes "" so the instructions
						// field never receives null.
						m_instructions = m_stepDefinition != null ? m_stepDefinition.getDescription() : null;
						if (m_instructions == null)
							m_instructions = "";
					}
	
					// Get the participants 
					initParticipants();
	
					break;
			}
	
			// Now set the data on all the tabs
			//
			updateTabs();
	
			// Mark the changes as handled
			//
			setDataUpdated(true);
	
		} finally {
			doneUpdating();
		}

	}

	/************************************************************************************
	 * setupLayout - the initial create and layout.  This calls all the child setup
	 * layouts as well.
	 ************************************************************************************/
	protected void setupLayout()
	{
		if (m_bLayoutInitialized == true)
			return;

		try
		{
			setUpdating();
	
			// Create the component layout
			//
			setLayout(new BorderLayout());
	
			// Create and add the step Title panel
			setupTopPanel();
			add(m_topPanel, BorderLayout.NORTH);
			// Setup the views by panel
			setupViewByPanel();
			add(m_viewByPanel, BorderLayout.CENTER);
	
			// This is set only after both sub-panels are built, because their own guards check the
			// same flag and would otherwise skip the work.
			m_bLayoutInitialized = true;
		} finally {
			doneUpdating();
		}
	}

	/*********************************************************************
	 * Refresh the display using the new data.
	 ********************************************************************/
	protected void updateDisplay()
	{
		if (isTrackerDataInitialized() == false)
			return;
		
		if (isDisplayUpdated() == true)
			return;
		
		try {
			setUpdating();

			// Set the values on all the components using proper methods,
			// i.e., to set the value in a TextField use textField.setText(value)
			//
			switch (getSelectionChanged())
			{
				case 4:
				case 5:
	
					// We have a completely new step, so rebuild the panel
					//
					m_instructionsUI.setText(m_instructions);
					
					m_participantRadio.setEnabled(isRuntimeStep());
					// The combo is enabled only when there is at least one participant, so an
					// empty list shows as a disabled combo.
					m_participantCombo.setEnabled((m_participants != null && m_participants.size() > 0));
					m_stepRadio.setEnabled(isRuntimeStep());

				// Cases 4 and 5 fall through on purpose into case 3, so a new step also refills
				// the participant combo and resets the radios. Adding a break here would leave the
				// combo stale after a step change.
				case 3:
					m_participantsModel.removeAllElements();
					if (getSelectedStep() != null)
					{
						// This assumes m_participants is not null whenever a step is selected.
						// initParticipants leaves it as an empty Vector when the step has no
						// participants, but clearAllData sets it to null.
						for (int i = 0; i < m_participants.size(); i++)
						{
							m_participantsModel.addElement(m_participants.elementAt(i));
						}
					}
					// Both radios end up unselected when the step is not a runtime step, because
					// either selection requires isRuntimeStep().
					m_stepRadio.setSelected((m_bStepView == true && isRuntimeStep() == true));
					m_participantRadio.setSelected((m_bStepView == false && isRuntimeStep() == true));
					break;
			}
	
			// update tabs
			updateSelectedTabNow();
		} finally {
			doneUpdating();
		}
	}

	/**************************************************************************
	 * updateDataWithSelectedStep - update all data with the newly selected
	 * step.
	 *************************************************************************/
	protected void updateDataWithSelectedStep()
	{
		if (isTrackerDataInitialized() == false)
			return;
		
		try {
			setUpdating();
	
			VWTrkStep step = getSelectedStep();
	
			// See if there is anything to reload
			//
			if (step != null)
			{
				// Clear current values
				//
				clearAllData();
				clearAllControls();
	
				// Update based on new content
				//
				if (step != null)
				{
					String queueName = step.getQueueName();
					if( queueName != null )
					{
						m_queueNameUI.setText( queueName );
					}
					else
						m_queueNameUI.setText("");
				}
			}
		} finally {
			doneUpdating();
		}
	}

	/**
	 * clear all data
	 */
	protected void clearAllData()
	{
		try
		{
			setUpdating();
			super.clearAllData();
			// After this, code paths that read m_participants without a null check, such as case 3
			// of updateDisplay, require initParticipants to run first.
			m_participants = null;
			m_selectedParticipant = null;
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * clear all controls
	 */
	protected void clearAllControls()
	{
		try
		{
			setUpdating();
			m_participantsModel.removeAllElements();
			m_queueNameUI.setText("");
		}
		finally
		{
			doneUpdating();
		}
	}


	/**
	 *  Property Change listener
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		// Make sure the data has been initialized
		//
		if (isTrackerDataInitialized() == false)
			return;

		Object obj = event.getSource();
		if (obj == null)
			return;

		// check for changes in the vector contents if this is an IVWPropertyChangeSource
		//
		if (obj instanceof IVWPropertyChangeSource)
		{
			IVWPropertyChangeSource source = (IVWPropertyChangeSource) obj;

			int type = event.getID();
			switch (type)
			{
				case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
				{
					// check to see if it is the current step in our view...
					Vector items = source.getItemsChanged();
					if (items == null)
						return;
					
					// stepId carries over between items, so an item of another type is compared
					// against the previous item's id.
					int stepId = -1;
					if (getSelectedStep() != null)
					{
						int thisStepId = getSelectedStep().getStepId();

						// Check each step occurrence in the vector that was changed
						for (int i = 0; i < items.size(); i++)
						{
							obj = items.elementAt(i);
							if (obj == null)
								continue;
							
							if (obj instanceof VWTrkStep)
							{
								stepId = ((VWTrkStep)obj).getStepId();
							}
							else if (obj instanceof VWTrkStepOccurrence)
							{
								stepId = ((VWTrkStepOccurrence)obj).getStepId();
							}
							
							if (stepId == thisStepId)
							{
								// A step of interest was changed, so update things
								initParticipants();
								refreshTabs();
								break;
							}
						}
					}
					break;
				}
				// This is the last case, so the missing break has no effect.
				case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
					// Reinitialize the participants and refresh the panels so that
					// information is updated
					initParticipants();
					refreshTabs();
			}
		}
	}
	
	/**
	 * remove references
	 */
	public void removeReferences()
	{
		super.removeReferences();
		
		if (m_participants != null)
		{
			m_participants.removeAllElements();
			m_participants = null;
		}
		m_topPanel = null;
		if (m_queuePanel != null)
		{
			m_queuePanel.removeAll();
			m_queuePanel = null;
		}
		// The tabbed pane is emptied but not set to null, because the base class's
		// removeReferences may still refer to it.
		if (m_stepTabbedPane != null)
		{
			m_stepTabbedPane.removeChangeListener(this);
			m_stepTabbedPane.removeAll();
		}
		if (m_stepRadio != null)
		{
			m_stepRadio.removeItemListener(m_stepRadioItemListener);
			m_stepRadio = null;
		}
		m_stepRadioItemListener = null;
		
		if (m_participantRadio != null)
		{
			m_participantRadio.removeItemListener(m_participantRadioItemListener);
			m_participantRadio = null;
		}
		m_participantRadioItemListener = null;
		
		if (m_participantCombo != null)
		{
			m_participantCombo.removeItemListener(m_participantComboItemListener);
			m_participantCombo.setRenderer(null);
			m_participantCombo = null;
		}
		m_participantComboItemListener = null;
		
		if (m_generalPanel != null)
		{
			m_generalPanel.removeReferences();
			m_generalPanel = null;
		}
		if (m_fieldsPanel != null)
		{
			m_fieldsPanel.removeReferences();
			m_fieldsPanel = null;
		}
		if (m_attachmentsPanel != null)
		{
			m_attachmentsPanel.removeReferences();
			m_attachmentsPanel = null;
		}
		if (m_assignmentsPanel != null)
		{
			m_assignmentsPanel.removeReferences();
			m_assignmentsPanel = null;
		}
		if (m_parameterPanel != null)
		{
			m_parameterPanel.removeReferences();
			m_parameterPanel = null;
		}
		if (m_wfGroupsPanel != null)
		{
			m_wfGroupsPanel.removeReferences();
			m_wfGroupsPanel = null;
		}
		if (m_routingPanel != null)
		{
			m_routingPanel.removeReferences();
			m_routingPanel = null;
		}
		m_queueNameLabel = null;
		m_queueNameUI = null;
		if (m_viewByPanel != null)
		{
			m_viewByPanel.removeAll();
			m_viewByPanel = null;
		}
		m_stepAndParticipantRenderer = null;
		if (m_participantsModel != null)
		{
			m_participantsModel.removeAllElements();
			m_participantsModel = null;
		}
	    
	    // Listeners are detached before the components are dropped, so that later events cannot
	    // reach a panel that has been torn down.
	    VWPropertyChangeNotifier.removePropertyChangeListener(this);
	    removeAll();
	}
}

/*
 * Shows a read-only property view of a workflow's launch step, filled from the tracker data model:
 * launch date, originator, response, comments and step processor on a General tab, plus parameter,
 * assignment, routing and optional rule tabs. createTabs builds the tab panels, setupLayout and
 * setupTabbedPane place them once (guarded by m_bLayoutInitialized), and initData copies the
 * launch step's values into fields and into any controls that already exist. Because each value is
 * cached in a field, controls built after initData pick up the cached values, and controls built
 * before it are updated directly. removeReferences releases panels, borders, data and controls
 * when the view is discarded.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.toolkit.runtime.VWTrkLaunchStep;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class VWLaunchStepPropPanel extends VWBaseStepPropPanel
{
	// attributes
	private VWTrkLaunchStep m_launchStep	 	  = null;

	private JPanel 	m_topPanel;
	private JPanel 	m_generalPanel;

	private VWStepAssignmentPanel	m_assignmentsPanel;
	private VWStepParameterPanel	m_parameterPanel;

	private VWToolbarBorder m_commentsBorder = null;
	private VWToolbarBorder m_stepProcessorBorder = null;

	private String 	 	m_comments 		  = null;
	private String 	 	m_response 		  = null;
	private VWParticipant m_originator 	  = null;
	private Date 	 	m_launchDate	  = null;
	private String	 	m_stepProcessor   = null;


	// UI controls
	
	private JTextField		m_launchDateUI;
	private JTextField		m_responseUI;
	private JTextField		m_originatorUI;
	private JTextArea		m_commentsUI;
	private JTextField		m_stepProcessUI;
	/**
	 * Shared by all instances; medium date and medium time in the default locale.
	 */
	private static DateFormat m_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);


	public VWLaunchStepPropPanel( VWStepPropPanel parentProp, Frame parentFrame )
	{
		super( parentProp, parentFrame );
	}

	/**
	 * Create the tabs for left side.
	 *
	 */
	protected void createTabs()
	{
		m_generalPanel = new JPanel();

		// Panels created here are added to m_stepTabbedPane later by setupTabbedPane, so this must
		// run before the tabbed pane is set up.
		m_parameterPanel	= new VWStepParameterPanel(m_parentFrame, this);
		m_assignmentsPanel	= new VWStepAssignmentPanel(m_parentFrame, this);
		m_routingPanel		= new VWStepRoutingPanel(m_parentFrame, this);

		// The rules panel exists only when rules are enabled; every later step checks m_rulesPanel
		// for null instead of asking again.
		if(getAreRulesEnabled())
		{
			m_rulesPanel	= new VWStepRulePanel(m_parentFrame, this);
		}

		// add tabs to m_tabs
		m_tabs = new Vector<>();
		m_tabs.add(m_generalPanel);
		m_tabs.add(m_parameterPanel);
		m_tabs.add(m_assignmentsPanel);
		m_tabs.add(m_routingPanel);

		if(m_rulesPanel != null)
		{
			m_tabs.add(m_rulesPanel);
		}
	}

	/**
	 * Initializes the data and tabs once the tracker data is available.
	 */
	public void initialize()
	{
		// Does nothing until tracker data is ready; the data is loaded before the tabs are
		// refreshed so they show current values.
		if(isTrackerDataInitialized()) {
			setSelectionChanged(4);

			initData();

			// the data is already initialized, so update the tabs directly
			updateTabs();
			updateSelectedTabNow();
	   } 
	}
	
	/**
	 * Setup the top layout panel.
	 *
	 */
	protected void setupTopPanel()
	{
		if(m_bLayoutInitialized) {
			return;
	   }

		setupInstructionBorder(VWResource.s_instructions);
		// The instruction border itself becomes the top panel, and m_instructionsUI is filled from
		// the cached m_instructions.
		m_topPanel = m_instructionBorder;

		// do the data -> view transition
		m_instructionsUI.setText(m_instructions);
	}

	/**
	 * Setup layout, only do this once.
	 *
	 */
	protected void setupLayout()
	{
	   if(m_bLayoutInitialized) {
	      return;
	   }

		// The finally block makes sure doneUpdating runs even if building the top panel or tabbed
		// pane throws; the flag is set only when both were added.
		try {
			this.setLayout( new BorderLayout());
			setupTopPanel();
			this.add( m_topPanel, BorderLayout.NORTH );

			setupTabbedPane();
			this.add( m_stepTabbedPane, BorderLayout.CENTER );

			m_bLayoutInitialized = true;
		}
		finally {
			doneUpdating();
		}
	}

	/**
	 * Setup the tabbed pane for the panel.
	 *
	 */
	protected void setupTabbedPane()
	{
		if(m_bLayoutInitialized) {
			return;
		}

		try {
			setUpdating();

			// The base class creates m_stepTabbedPane; if it stays null, no tabs are added and the
			// General tab is never laid out.
			super.setupTabbedPane();

			if(m_stepTabbedPane != null) {
				setupGeneralTab();
				// Tab order matches the order of m_tabs in createTabs: general, parameters,
				// assignments, routing, then rules if present.
				m_stepTabbedPane.addTab( VWResource.s_general, 		null, m_generalPanel, 		null );
				m_stepTabbedPane.addTab( VWResource.s_parameters, 	null, m_parameterPanel, 	null );
				m_stepTabbedPane.addTab( VWResource.s_assignments,  null, m_assignmentsPanel, 	null );
				m_stepTabbedPane.addTab( VWResource.s_routing,  	null, m_routingPanel, null );
				if(m_rulesPanel != null) {
					m_stepTabbedPane.addTab( VWResource.s_rules,  	null, m_rulesPanel, null );
				}
			}
		}
		finally {
			doneUpdating();
		}
	}

	/**
	 * Sets up the general tab.
	 */
	private void setupGeneralTab() {

		// One constraints object is reused for every row, so each row resets insets, fill and
		// gridwidth that the previous row changed.
		GridBagConstraints c = new GridBagConstraints();
		
		Insets noInsets = new Insets(0,0,0,0);
		Insets insets = new Insets(0,6,0,0);
		
		m_generalPanel.setLayout(new GridBagLayout());

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		JLabel launchLabel = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_launched));
		m_generalPanel.add(launchLabel, c);
		
		c.gridx = 1;
		c.insets = insets;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		// The date field starts empty; initData fills it with the formatted launch date once the
		// field exists.
		m_launchDateUI = new JTextField();
		m_launchDateUI.setEditable(false);
		m_launchDateUI.setBorder(null);
		m_generalPanel.add(m_launchDateUI, c);
		
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = noInsets;
		JLabel launchOriginator = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_originator));
		m_generalPanel.add(launchOriginator, c);
		
		c.gridx = 1;
		c.weightx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = insets;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Wraps the cached originator so the field shows its display name rather than the raw
		// participant.
		VWParticipantItem pItem = new VWParticipantItem(m_originator);
		m_originatorUI = new JTextField(pItem.getDisplayName());
		m_originatorUI.setEditable(false);
		m_originatorUI.setBorder(null);
		m_generalPanel.add(m_originatorUI, c);		

		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 0;
		c.gridwidth = 1;
		c.insets = noInsets;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		JLabel launchResponse = new JLabel(VWResource.s_label.toString(VWResource.s_response));
		m_generalPanel.add(launchResponse, c);
		
		c.gridx = 1;
		// Only the response field takes extra width in its row (weightx 1); the label columns stay
		// at their preferred size.
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = insets;
		c.gridwidth = GridBagConstraints.REMAINDER;
		m_responseUI = new JTextField(m_response);
		m_responseUI.setEditable(false);
		m_responseUI.setBorder(null);
		m_generalPanel.add(m_responseUI, c);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = noInsets;
		c.weightx = 1;
		// The comments area is the only row with weighty 1, so it takes all extra vertical space
		// and the step processor row below stays at its preferred height.
		c.weighty = 1;
		m_commentsUI = new JTextArea(m_comments);
		m_commentsBorder = setupTextAreaBorder(VWResource.s_comments, m_commentsUI);
		m_generalPanel.add(m_commentsBorder, c);
		
		c.gridy = 4;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		m_stepProcessorBorder =	new VWToolbarBorder(VWResource.s_stepProcessor, 0);
		JPanel panel = m_stepProcessorBorder.getClientPanel();
		panel.setLayout( new BorderLayout() );
		m_stepProcessUI = new JTextField();
		
		// The step processor text is set only when a name is cached; otherwise the field stays
		// empty.
		if (m_stepProcessor != null)
			m_stepProcessUI.setText(m_stepProcessor);
		m_stepProcessUI.setEditable(false);
		
		panel.add( m_stepProcessUI, BorderLayout.CENTER );
		m_generalPanel.add(m_stepProcessorBorder, c);
		
		
	}

	/**
	 * Refreshes the tabs for the selected step.
	 */
	protected void updateDataWithSelectedStep()
	{
		// update the tabs
		updateTabs();
	}

	/**
	 * Nothing to clear for the launch step.
	 */
	protected void clearAllData()
	{
	}

	/**
	 * Nothing to clear for the launch step.
	 */
	protected void clearAllControls()
	{
	}

	/**
	 * Property changes are ignored by this read-only panel.
	 *
	 * @param event  prop change event
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
	}

	/**
	 * Left empty; this panel's controls are refreshed through initData and updateTabs instead.
	 */
	protected void updateDisplay()
	{
	}

	protected void refreshTabs()
	{
	}


	/**
	 * Init the general panel.
	 *
	 */
	protected void initData()
	{
		if(isTrackerDataInitialized()) {
			// Each value is stored in its field first and then copied to its control only when
			// that control exists, so calling this before setupGeneralTab is harmless.
			m_launchStep = m_trackerDataModel.getLaunchStep();
			if(m_launchStep != null) {
				VWStepDefinition definition = m_launchStep.getStepDefinition();
				// The step definition is used without a null check; the instruction text is the
				// definition's description.
				m_instructions = definition.getDescription();
				if (m_instructionsUI != null)
					m_instructionsUI.setText(m_instructions);

				m_launchDate = m_launchStep.getLaunchDate();
				// A null launch date leaves the field's current text unchanged rather than
				// clearing it.
				if (m_launchDateUI != null)
					if (m_launchDate != null)
						m_launchDateUI.setText(m_dateTimeFormatter.format(m_launchDate));

				m_response = m_launchStep.getResponse();
				if (m_responseUI != null)
					m_responseUI.setText(m_response);
				
				m_originator = m_trackerDataModel.getOriginator();
				if (m_originatorUI != null)
				{
					VWParticipantItem pItem = new VWParticipantItem(m_originator);
					m_originatorUI.setText(pItem.getDisplayName());
				}
				
				m_comments = m_launchStep.getComments();
				if (m_commentsUI != null)
					m_commentsUI.setText(m_comments);
				
				// With no step processor the previous name in m_stepProcessor is kept, so the
				// field keeps its last value.
				VWStepProcessorInfo stepProcessor = m_launchStep.getStepProcessor();
				if (stepProcessor != null)
				{
					m_stepProcessor = stepProcessor.getName();
					if (m_stepProcessUI != null)
						m_stepProcessUI.setText(m_stepProcessor);
				}
			}
		}
	}


	public void removeReferences()
	{
		// The base class releases its shared parts first; this method then clears the
		// launch-specific panels, borders, cached values and controls.
		super.removeReferences();
		
		m_launchStep = null;
		
		if(m_topPanel != null)
		{
			m_topPanel.removeAll();
			m_topPanel = null;
		}
		if(m_generalPanel != null)
		{
			m_generalPanel.removeAll();
			m_generalPanel = null;
		}
		if(m_assignmentsPanel != null)
		{
			m_assignmentsPanel.removeReferences();
			m_assignmentsPanel = null;
		}
		if(m_parameterPanel != null)
		{
			m_parameterPanel.removeReferences();
			m_parameterPanel = null;
		}
		if(m_commentsBorder != null)
		{
			m_commentsBorder.removeReferences();
			m_commentsBorder = null;
		}
		if(m_stepProcessorBorder != null)
		{
			m_stepProcessorBorder.removeReferences();
			m_stepProcessorBorder = null;
		}
		
		m_comments = null;
		m_response = null;
		m_originator = null;
		m_launchDate = null;
		m_stepProcessor = null;
		
		m_launchDateUI = null;
		m_responseUI = null;
		m_originatorUI = null;
		m_commentsUI = null;
		m_stepProcessUI = null;
		
		// Removing all child components drops the last links from this panel to the controls
		// released above.
		this.removeAll();	
	}
}

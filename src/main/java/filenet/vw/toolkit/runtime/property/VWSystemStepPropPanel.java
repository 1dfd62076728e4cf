package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;

public class VWSystemStepPropPanel extends VWBaseStepPropPanel
{
	private JPanel m_topPanel;
	private VWSystemStepGeneralPanel	 m_generalPanel;

	/**
	 * Constructor
	 */
	public VWSystemStepPropPanel(VWStepPropPanel stepPropPanel,
								 Frame			 parentFrame)
	{
		super(stepPropPanel, parentFrame);
	}

	/**
     * Creates the tabs
     */
	protected void createTabs()
	{
		// Tab order here is general, routing, then rules, which is only added when rules are
		// enabled; setupTabbedPane must add panes in the same order.
		m_generalPanel = new VWSystemStepGeneralPanel(m_parentFrame, this);
		m_routingPanel = new VWStepRoutingPanel(m_parentFrame, this);

		if( getAreRulesEnabled() )
			m_rulesPanel = new VWStepRulePanel(m_parentFrame, this);

		m_tabs = new Vector();

		m_tabs.add(m_generalPanel);
		m_tabs.add(m_routingPanel);

		if(m_rulesPanel != null)
			m_tabs.add(m_rulesPanel);
	}

	/**
	 * Initializes the panel
	 */
	public void initialize()
	{
	   if( !isTrackerDataInitialized() )
		   return;

	   updateDataWithSelectedStep();
	}

	/**
	 * Sets up the top of this panel with the instruction border
	 */
	protected void setupTopPanel()
	{
		// Layout is built once; later calls return immediately so panels are not added twice.
		if( m_bLayoutInitialized )
			return;

		try
		{
		/*** set the updating flag for try/finally block ***/
			setUpdating();
		 
			setupInstructionBorder(VWResource.s_description);

			m_topPanel = m_instructionBorder;
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Intializes the layout of the panel
	 */
	protected void setupLayout()
	{
		if( m_bLayoutInitialized )
			return;

		try
		{
		/*** set the updating flag for try/finally block ***/
			setUpdating();
		 
			this.setLayout(new BorderLayout());

			// Must run before the add below, because it assigns m_topPanel.
			setupTopPanel();

			this.add(m_topPanel, BorderLayout.NORTH);

			setupTabbedPane();

			this.add(m_stepTabbedPane, BorderLayout.CENTER);

			// Set last, after all parts are added, so a failure part way leaves the layout
			// eligible to be rebuilt.
			m_bLayoutInitialized = true;
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Sets up a tabbed pane
	 */
	protected void setupTabbedPane()
	{
		// When called from setupLayout this flag is still false; it is set only after the tabbed
		// pane exists.
		if( m_bLayoutInitialized )
			return;

		try
		{
		/*** set the updating flag for try/finally block ***/
			setUpdating();
		 
			super.setupTabbedPane();

			if( m_stepTabbedPane != null )
			{
				m_stepTabbedPane.addTab(VWResource.s_general,
										null,
										this.m_generalPanel,
										null);

				m_stepTabbedPane.addTab(VWResource.s_routing,
										null,
										this.m_routingPanel,
										null);

				if(m_rulesPanel != null)
				{
					m_stepTabbedPane.addTab(VWResource.s_rules,
											null,
											this.m_rulesPanel,
											null);
				}

				m_stepTabbedPane.addChangeListener(this);
			}
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Requests the display update with the currently selected step
	 */
	protected void updateDataWithSelectedStep()
	{
		if( !isTrackerDataInitialized() )
			return;

		try
		{
		/*** set the updating flag for try/finally block ***/
			setUpdating();

			VWTrkStep selectedStep = getSelectedStep();

			if(selectedStep != null)
			{
				// Records the selection-change kind 4, which both initData and updateDisplay act
				// on before init runs.
				setSelectionChanged(4);

				init();
			}
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Clears all step specific data from the panel
	 */
	protected void clearAllData()
	{
	}

	/**
	 * Clears any previously selected data in the display
	 * controls
	 */
	protected void clearAllControls()
	{
	}

	public void propertyChange(VWPropertyChangeEvent e)
	{
	}

	/**
	 * Updates the display for step panel
	 */
	protected void updateDisplay()
	{
		if( !isTrackerDataInitialized() )
			return;

		if( isDisplayUpdated() )
			return;

		try
		{
		/*** set the updating flag for try/finally block ***/
			setUpdating();

			// Instruction text is refreshed only for selection-change kinds 4 and 5; the selected
			// tab is updated for any kind.
			switch( getSelectionChanged() )
			{
			case 4:
			case 5:
		 
				m_instructionsUI.setText(m_instructions);	 

				break;
			}

			updateSelectedTabNow();

			// Marks the display current so further calls do nothing until the flag is reset.
			setDisplayUpdated(true);
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Initializes data for step panel
	 */
	protected void initData()
	{
		if( !isTrackerDataInitialized() )
			return;

		if( isDataUpdated() )
			return;

		try
		{
		/*** set the updating flag for try/finally block ***/
			setUpdating();

			switch( getSelectionChanged() )
			{
			case 4:
			case 5:
		 
				 VWTrkStep selectedStep = getSelectedStep();
				 if(selectedStep != null)
				 {
					 String instructions;
					 VWCompoundStepDefinition compoundStepDefinition =
						 selectedStep.getCompoundStepDefinition();

					 // A step without a compound definition leaves the instructions null.
					 instructions = null;
					 if(compoundStepDefinition != null)
						 instructions = compoundStepDefinition.getDescription();

					 m_instructions = instructions;

					 // The instruction control may not exist yet when data loads before layout;
					 // updateDisplay sets the text again later.
					 if(m_instructionsUI != null)
						 m_instructionsUI.setText(m_instructions);
				 }
			 break;
			}

			updateTabs();

			setDataUpdated(true);
		}
		finally
		{
			doneUpdating();
		}
	}
}

/*
 * Shows the properties of a dummy step in the runtime tracker. An instructions border sits above a
 * tabbed pane with parameters, assignments and routing tabs, plus a rules tab when rules are
 * enabled. createTabs builds the tab panels, setupLayout assembles the border and the tabbed pane
 * once, and updateDataWithSelectedStep marks selection code 4 and calls init. initData takes the
 * description from a component step's compound definition or from a plain step's definition.
 * updateDisplay copies the stored instructions into the instruction control and refreshes the
 * selected tab.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * VWDummyStepPropPanel.
 */
public class VWDummyStepPropPanel extends VWBaseStepPropPanel
{
	private JPanel m_topPanel;
	/**
	 * Assignments tab, created in createTabs and placed second in the tab order.
	 */
	private VWStepAssignmentPanel m_assignmentsPanel;
	private VWStepParameterPanel m_parameterPanel;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            VWStepPropPanel
	 * @param parentFrame
	 *            Parent frame of this panel
	 */
	public VWDummyStepPropPanel(VWStepPropPanel parent, Frame parentFrame)
	{
		super(parent, parentFrame);
	}

	/**
	 * Create all tabs
	 */
	protected void createTabs()
	{
		// The order in m_tabs mirrors setupTabbedPane: parameters, assignments, routing, then
		// rules only when getAreRulesEnabled returns true.
		m_parameterPanel = new VWStepParameterPanel(m_parentFrame, this);
		m_assignmentsPanel = new VWStepAssignmentPanel(m_parentFrame, this);
		m_routingPanel = new VWStepRoutingPanel(m_parentFrame, this);
		if (getAreRulesEnabled())
			m_rulesPanel = new VWStepRulePanel(m_parentFrame, this);

		m_tabs = new Vector<>();
		m_tabs.add(m_parameterPanel);
		m_tabs.add(m_assignmentsPanel);
		m_tabs.add(m_routingPanel);
		if (m_rulesPanel != null)
			m_tabs.add(m_rulesPanel);
	}

	/**
	 * Initialize the panel
	 */
	public void initialize()
	{
		// Without tracker data there is no selected step to load.
		if (isTrackerDataInitialized())
			updateDataWithSelectedStep();
	}

	/**
	 * Setup the top panel.
	 */
	protected void setupTopPanel()
	{
		if (m_bLayoutInitialized)
			return;

		try
		{
			setUpdating();

			setupInstructionBorder(VWResource.s_instructions);
			// The instruction border itself is the top panel; no separate container is built
			// around it.
			m_topPanel = m_instructionBorder;
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Setup the panel layout. This method is only called once.
	 */
	protected void setupLayout()
	{
		if (m_bLayoutInitialized)
			return;

		try
		{
			setUpdating();

			setLayout(new BorderLayout());
			setupTopPanel();
			add(m_topPanel, BorderLayout.NORTH);
			setupTabbedPane();
			add(m_stepTabbedPane, BorderLayout.CENTER);
			// The flag is set last because setupTopPanel and setupTabbedPane both return early
			// once it is true.
			m_bLayoutInitialized = true;
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Setup the tabbed pane.
	 */
	protected void setupTabbedPane()
	{
		if (m_bLayoutInitialized)
			return;

		try
		{
			setUpdating();

			super.setupTabbedPane();
			if (m_stepTabbedPane != null)
			{
				m_stepTabbedPane.addTab(VWResource.s_parameters, null, m_parameterPanel, null);
				m_stepTabbedPane.addTab(VWResource.s_assignments, null, m_assignmentsPanel, null);
				m_stepTabbedPane.addTab(VWResource.s_routing, null, m_routingPanel, null);
				if (m_rulesPanel != null)
					m_stepTabbedPane.addTab(VWResource.s_rules, null, m_rulesPanel, null);
				// The panel registers itself to hear tab switches.
				m_stepTabbedPane.addChangeListener(this);
			}
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Update the panel data and display with data from the selected step.
	 */
	protected void updateDataWithSelectedStep()
	{
		if (!isTrackerDataInitialized())
			return;

		try
		{
			setUpdating();

			if (getSelectedStep() != null)
			{
				// Code 4 is one of the two selection codes that initData and updateDisplay handle;
				// any other code leaves the instructions untouched.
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
	 * Nothing to clear.
	 */
	protected void clearAllData()
	{
	}

	/**
	 * Clears the state of all controls on the panel.
	 */
	protected void clearAllControls()
	{
	}

	/**
	 * Property change events are ignored.
	 */
	public void propertyChange(VWPropertyChangeEvent evt)
	{
	}

	/**
	 * Updates the instructions and the selected tab if the display is not up to date.
	 */
	protected void updateDisplay()
	{
		if (!isTrackerDataInitialized())
			return;

		if (isDisplayUpdated())
			return;

		try
		{
			setUpdating();

			switch (getSelectionChanged())
			{
			default:
				break;

			case 5:
			case 4:
				// Only selection codes 4 and 5 push the stored instructions to the control; any
				// other code leaves its text as it is.
				m_instructionsUI.setText(m_instructions);
				break;
			}
			// The selected tab is refreshed whatever the selection code.
			updateSelectedTabNow();
			setDisplayUpdated(true);
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Reads the instructions from the selected step.
	 */
	protected void initData()
	{
		if (!isTrackerDataInitialized())
			return;

		if (isDataUpdated())
			return;

		try
		{
			setUpdating();

			switch (getSelectionChanged())
			{
			default:
				break;

			case 5:
			case 4:
				VWTrkStep currentStep = getSelectedStep();
				if (currentStep != null)
				{
					// A component step reads its description from the compound definition; if that
					// definition is null, m_instructions keeps its previous value instead of being
					// cleared.
					if (currentStep.isComponentStep())
					{
						VWCompoundStepDefinition stepDef = currentStep.getCompoundStepDefinition();
						if (stepDef != null)
							m_instructions = stepDef.getDescription();
					}
					else
					{
						// Any other step takes the description from its plain step definition.
						m_instructions = currentStep.getStepDefinition().getDescription();
					}
					// The instruction control is created during layout, which may not have run
					// yet, hence the null check.
					if (m_instructionsUI != null)
						m_instructionsUI.setText(m_instructions);
				}
				break;
			}

			// updateTabs and the data flag run for any selection code, so later calls return early
			// until the flag is reset.
			updateTabs();
			setDataUpdated(true);
		}
		finally
		{
			doneUpdating();
		}
	}
}

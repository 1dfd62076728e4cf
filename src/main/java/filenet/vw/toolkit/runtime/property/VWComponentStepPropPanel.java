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
 * VWComponentStepPropPanel.
 */
public class VWComponentStepPropPanel extends VWBaseStepPropPanel
{
	private JPanel m_topPanel;
	/**
	 * Never created here, so no assignments tab appears for component steps.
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
	public VWComponentStepPropPanel(VWStepPropPanel parent, Frame parentFrame)
	{
		super(parent, parentFrame);
	}

	/**
	 * Create all tabs
	 */
	protected void createTabs()
	{
		// Tab panels must exist before setupTabbedPane adds them, and in the same order as m_tabs.
		m_parameterPanel = new VWStepParameterPanel(m_parentFrame, this);
		m_routingPanel = new VWStepRoutingPanel(m_parentFrame, this);
		if (getAreRulesEnabled())
			m_rulesPanel = new VWStepRulePanel(m_parentFrame, this);

		m_tabs = new Vector<>();
		m_tabs.add(m_parameterPanel);
		m_tabs.add(m_routingPanel);
		if (m_rulesPanel != null)
			m_tabs.add(m_rulesPanel);
	}

	/**
	 * Initialize the panel
	 */
	public void initialize()
	{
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

			setupInstructionBorder(VWResource.s_description);
			// The instruction border itself serves as the top panel; no wrapper panel is built.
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
			// Set last so the guarded setup methods above still run during this first layout.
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
				m_stepTabbedPane.addTab(VWResource.s_routing, null, m_routingPanel, null);
				if (m_rulesPanel != null)
					m_stepTabbedPane.addTab(VWResource.s_rules, null, m_rulesPanel, null);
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
				// Code 4 makes initData and updateDisplay reload the description; other codes only
				// refresh tabs.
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
				// Not null-checked; relies on setupLayout having created the instruction text
				// control.
				m_instructionsUI.setText(m_instructions);
				break;
			}
			updateSelectedTabNow();
			setDisplayUpdated(true);
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Reads the description from the selected step.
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
					String instructions = null;
					VWCompoundStepDefinition stepDef = currentStep.getCompoundStepDefinition();
					// Without a compound definition the instructions become null and the text is
					// cleared.
					if (stepDef != null)
						instructions = stepDef.getDescription();
					m_instructions = instructions;
					if (m_instructionsUI != null)
						m_instructionsUI.setText(m_instructions);
				}
				break;
			}
			// Tabs are refreshed for every selection code, even when no step is selected.
			updateTabs();
			setDataUpdated(true);
		}
		finally
		{
			doneUpdating();
		}
	}
}

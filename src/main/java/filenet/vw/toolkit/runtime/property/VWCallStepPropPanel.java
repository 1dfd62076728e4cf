/*
 * Shows the properties of a call step in the runtime tracker. The panel has a top area with a
 * description border and, below it, a tabbed pane with general and routing tabs, plus a rules tab
 * when rules are enabled. createTabs builds the tab panels, and setupLayout assembles the top
 * panel and the tabbed pane once. updateDataWithSelectedStep marks the selection with code 4 and
 * calls init. initData copies the description and called map name from the selected step's
 * compound definition into fields and controls. updateDisplay later pushes the stored instructions
 * to the screen and refreshes the selected tab.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * VWCallStepPropPanel.
 */
public class VWCallStepPropPanel extends VWBaseStepPropPanel
{
	private JPanel m_topPanel;
	private VWCallStepGeneralPanel m_generalPanel;
	/**
	 * Called map name read in initData; clearAllData and removeReferences set it back to null.
	 */
	private String m_mapName;
	/**
	 * Label for the map name, created in setupTopPanel, so it stays null until the layout has been
	 * built.
	 */
	private JLabel m_mapNameUI;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            VWStepPropPanel
	 * @param parentFrame
	 *            Parent frame of this panel
	 */
	public VWCallStepPropPanel(VWStepPropPanel parent, Frame parentFrame)
	{
		super(parent, parentFrame);
	}

	/**
	 * Create all tabs
	 */
	protected void createTabs()
	{
		// The order in m_tabs matches the order setupTabbedPane adds the tabs: general, routing,
		// then rules, which is only created here when getAreRulesEnabled returns true.
		m_generalPanel = new VWCallStepGeneralPanel(m_parentFrame, this);
		m_routingPanel = new VWStepRoutingPanel(m_parentFrame, this);
		if (getAreRulesEnabled())
			m_rulesPanel = new VWStepRulePanel(m_parentFrame, this);

		m_tabs = new Vector<>();
		m_tabs.add(m_generalPanel);
		m_tabs.add(m_routingPanel);
		if (m_rulesPanel != null)
			m_tabs.add(m_rulesPanel);
	}

	/**
	 * Initialize the panel
	 */
	public void initialize()
	{
		// Without tracker data there is no selected step to read, so nothing is loaded.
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
			// doneUpdating sits in the finally block, so it runs even if building a component
			// throws and every setUpdating stays paired.
			setUpdating();

			m_topPanel = new JPanel();
			m_topPanel.setLayout(new BorderLayout());

			JPanel figurePanel = new JPanel();
			figurePanel.setLayout(new BoxLayout(figurePanel, javax.swing.BoxLayout.X_AXIS));

			m_mapNameUI = new JLabel();

			m_topPanel.add(figurePanel, BorderLayout.NORTH);
			// setupInstructionBorder builds m_instructionBorder, titled with the description
			// resource; it must run before the border is added on the next line.
			setupInstructionBorder(VWResource.s_description);
			m_topPanel.add(m_instructionBorder, BorderLayout.CENTER);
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
			// The flag is set only after setupTopPanel and setupTabbedPane have run, because both
			// return at once when it is already true and would otherwise build nothing.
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
				m_stepTabbedPane.addTab(VWResource.s_general, null, m_generalPanel, null);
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
				// Selection code 4 is one of the two codes, 4 and 5, that initData and
				// updateDisplay act on; any other code skips reading the step.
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
	 * Clears the panel data.
	 */
	protected void clearAllData()
	{
		m_mapName = null;
	}

	/**
	 * Clears the state of all controls on the panel.
	 */
	protected void clearAllControls()
	{
		m_mapNameUI.setText(null);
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

		// Returns early once the display is marked current, so repeated calls do no work until the
		// flag is cleared.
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
				m_instructionsUI.setText(m_instructions);
				break;
			}
			// The selected tab is refreshed for every selection code, not only for 4 and 5.
			updateSelectedTabNow();
			setDisplayUpdated(true);
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Reads the called map name and description from the selected step.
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
					String mapName = null;
					String instructions = null;

					// If the compound definition is missing, both values stay null, so the
					// previous map name and description are cleared rather than kept.
					VWCompoundStepDefinition stepDef = currentStep.getCompoundStepDefinition();
					if (stepDef != null)
					{
						instructions = stepDef.getDescription();
						mapName = VWStepUtils.getCalledMapName(stepDef);
					}

					m_mapName = mapName;
					m_instructions = instructions;

					// Both controls are created during layout, which may not have run yet, hence
					// the null checks.
					if (m_mapNameUI != null)
						m_mapNameUI.setText(m_mapName);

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

	/**
	 * Releases the references held by this panel.
	 */
	public void removeReferences()
	{
		m_topPanel = null;

		if (m_generalPanel != null)
		{
			// The general panel releases its own references before the field is dropped.
			m_generalPanel.removeReferences();
			m_generalPanel = null;
		}

		m_mapName = null;
		m_mapNameUI = null;
	}
}

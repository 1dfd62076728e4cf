/*
 * Builds the editor for an end-all-timers system step: a general tab using the no-parameter panel
 * and a routing tab, both initialised from the inherited m_authPropertyData in initUIControls. On
 * selection of a compound step, the first instruction is taken only if its action is end all
 * timers. It replaces the cache and reaches the general tab through reinitialize, unless it equals
 * the cached one. A new map clears the cache to null and sends that to the tab. Other hooks are
 * empty.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWNoParamPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * Properties panel for the end all timers system instruction step, with a
 * general tab and a routing tab.
 */
public class VWEndAllTimersPropertiesPanel extends VWBaseStepPropertiesPanel
{
	final private static int TAB_COUNT = 2;
	final private static int TAB_GENERAL = 0;
	final private static int TAB_ROUTING = 1;

	private JTabbedPane m_tabbedPane;
	private VWNoParamPanel m_generalPanel;
	private VWStepRoutingTab m_routingPanel;
	/**
	 * Instruction last given to the general tab; null until a matching step is selected and again
	 * after a new map.
	 */
	private VWInstructionDefinition m_endAllTimersInstruction;

	public VWEndAllTimersPropertiesPanel()
	{
		super();

		m_tabbedPane = null;
		m_generalPanel = null;
		m_routingPanel = null;
		m_endAllTimersInstruction = null;
	}

	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/systeminstruction_endalltimers.htm");
	}

	protected void initUIControls()
	{
		setLayout(new GridLayout());
		m_authPropertyData.getMainContainer();

		// The general tab uses the no-parameter panel but still receives the property data and,
		// later, the instruction.
		m_generalPanel = new VWNoParamPanel();
		m_generalPanel.init(m_authPropertyData);
		m_routingPanel = new VWStepRoutingTab(false, true, 11);
		m_routingPanel.init(m_authPropertyData);

		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.add(VWResource.s_generalTabStr, m_generalPanel);
		m_tabbedPane.add(VWResource.s_routingTabStr, m_routingPanel);
		add(m_tabbedPane);
	}

	protected void performStopTableEditing()
	{
	}

	/**
	 * Example: instructions [end all timers] load; an empty array, a null array, or a first
	 * instruction of another action is ignored.
	 */
	protected void performStepSelection(VWMapNode mapNode)
	{
		try
		{
			if (mapNode != null && mapNode instanceof VWCompoundStepDefinition)
			{
				VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) mapNode;
				VWInstructionDefinition[] instructions = stepDef
						.getInstructions();
				if (instructions != null)
				{
					int count = instructions.length;
					if (count > 0)
					{
						VWInstructionDefinition instructionDef = instructions[0];
						// ACTION_TYPE_END_ALL_TIMERS: end all timers instruction
						if (instructionDef != null
								&& instructionDef.getAction() == VWActionType.ACTION_TYPE_END_ALL_TIMERS)
						{
							// Equal instruction already shown, so the tab is not reset; a null
							// cache does not match, by the equals contract.
							if (instructionDef
									.equals(m_endAllTimersInstruction))
								return;
							m_endAllTimersInstruction = instructionDef;
							reinitialize();
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Logged and not rethrown, so a failure during selection leaves the earlier
			// instruction in place.
			VWDebug.logException(ex);
		}
	}

	protected void performNewMapDefinition()
	{
		m_endAllTimersInstruction = null;
		reinitialize();
	}

	protected void performItemsAddedToMap()
	{
	};

	protected void performItemsRemovedFromMap()
	{
	};

	protected void performPropertyChange(int propertyChangeId, Vector params)
	{
	}

	private void reinitialize()
	{
		// Protects against calls before initUIControls has created the general tab.
		if (m_generalPanel != null)
			m_generalPanel
					.setInstructionDefinition(m_endAllTimersInstruction);
	}
}

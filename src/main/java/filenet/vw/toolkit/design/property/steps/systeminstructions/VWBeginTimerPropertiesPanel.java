/*
 * Shows a begin timer system instruction in a panel with two tabs: a begin timer parameter panel
 * and a step routing tab. When a step is selected, its first instruction is kept if that
 * instruction's action is 1, and reinitialize then passes it to the parameter panel. A new map
 * definition clears the kept instruction and passes null. The kept instruction is the only state
 * connecting the selection handlers to the parameter panel.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWBeginTimerParamPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * VWBeginTimerPropertiesPanel
 *
 */
public class VWBeginTimerPropertiesPanel extends VWBaseStepPropertiesPanel
{
	/**
	 * displayHelpPage
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#displayHelpPage()
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/systeminstruction_begintimer.htm");
	}

	/**
	 * initUIControls
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#initUIControls()
	 */
	protected void initUIControls()
	{
		this.setLayout(new GridLayout());

		m_authPropertyData.getMainContainer();

		// create the tabbed panel
		m_beginTimerParamPanel = new VWBeginTimerParamPanel();
		// Each child panel is initialized with the shared property data before it is placed in the
		// tabbed pane, the parameter panel first and routing second.
		m_beginTimerParamPanel.init(m_authPropertyData);

		m_routingPanel = new VWStepRoutingTab(false, true, 11);
		m_routingPanel.init(m_authPropertyData);

		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.add(VWResource.s_generalTabStr, m_beginTimerParamPanel);
		m_tabbedPane.add(VWResource.s_routingTabStr, m_routingPanel);
		this.add(m_tabbedPane);
	}

	/**
	 * performStopTableEditing
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#performStopTableEditing()
	 */
	protected void performStopTableEditing()
	{
	}

	/**
	 * performStepSelection
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#performStepSelection(VWMapNode)
	 */
	protected void performStepSelection(VWMapNode mapNode)
	{
		try
		{
			// Only the first instruction of a compound step is considered. Other node types, a
			// null or empty instruction array, a null first instruction or an action other than 1
			// all leave the current instruction and display alone.
			if (mapNode != null && mapNode instanceof VWCompoundStepDefinition)
			{
				VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) mapNode;

				VWInstructionDefinition[] instructions = stepDef.getInstructions();
				if( instructions != null )
				{
					int count = instructions.length;
					if( count > 0 )
					{
						VWInstructionDefinition instructionDef = instructions[0];

						if (instructionDef != null)
						{
							int action = instructionDef.getAction();
							switch (action)
							{
							case 1: // begin timer instruction
								// if the begin timer instruction is already
								// current then do not redisplay.
								if (instructionDef.equals(m_beginTimerInstruction))
									return;
								// The field is assigned before reinitialize, because reinitialize
								// hands this field to the parameter panel.
								m_beginTimerInstruction = instructionDef;
								reinitialize();
								break;
							}
						}
					}
				}
			}
		}
		catch( Exception ex )
		{
			// Exceptions while reading the step are logged and not rethrown, so the previously
			// shown instruction remains.
			VWDebug.logException(ex);
		}
	}

	/**
	 * performNewMapDefinition
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#performNewMapDefinition()
	 */
	protected void performNewMapDefinition()
	{
		// Nulling the field before reinitialize makes the parameter panel drop the instruction
		// from the previous definition.
		m_beginTimerInstruction = null;
		reinitialize();
	}

	/**
	 * performItemsAddedToMap
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#performItemsAddedToMap()
	 */
	protected void performItemsAddedToMap()
	{
	}

	/**
	 * performItemsRemovedFromMap
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#performItemsRemovedFromMap()
	 */
	protected void performItemsRemovedFromMap()
	{
	}

	/**
	 * performPropertyChange
	 * 
	 * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#performPropertyChange(int,
	 *      Vector)
	 */
	protected void performPropertyChange(int propertyChangeId, Vector params)
	{
	}

	private void reinitialize()
	{
		// The null check makes this a no-op when it runs before initUIControls has built the
		// parameter panel.
		if (m_beginTimerParamPanel != null)
		{
			m_beginTimerParamPanel.setInstructionDefinition(m_beginTimerInstruction);
		}
	}

	private static final int TAB_COUNT = 2;
	private static final int TAB_GENERAL = 0;
	private static final int TAB_ROUTING = 1;

	private JTabbedPane m_tabbedPane = null;
	private VWBeginTimerParamPanel m_beginTimerParamPanel = null;
	private VWStepRoutingTab m_routingPanel = null;
	
	private VWInstructionDefinition m_beginTimerInstruction = null;
}

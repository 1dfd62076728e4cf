package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWSuspendTimerParamPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * This class represents the properties interface for a
 * system instruction step with a SUSPENDTIMER action.
 * It provides two tabs: General and Routing.
 */

public class VWSuspendTimerPropertiesPanel extends VWBaseStepPropertiesPanel
{
	/*
	** Local data
	*/
	// The tab count
	private static final int TAB_COUNT = 2;

	// The tabs - reflects tab order
	private static final int TAB_GENERAL = 0;
	/**
	 * The tab indexes must stay in the same order as the add calls in initUIControls: General is 0
	 * and Routing is 1.
	 */
	private static final int TAB_ROUTING = 1;

	// The tabbed pane
	private JTabbedPane m_tabbedPane = null;

	// The suspend timer instruction panel
	private VWSuspendTimerParamPanel m_suspendTimerParamPanel = null;

	// The routing tab panel
	private VWStepRoutingTab m_routingPanel = null;

	// The instruction definition we're working on
	private VWInstructionDefinition m_suspendTimerInstruction = null;

	/**
	** Displays the help page for this panel
	*/
	@Override
	public void displayHelpPage()
	{
		// Display the help page
		VWHelp.displayPage("designer/systeminstruction_suspendtimer.htm");
	}

	/**
	** Initializes the panels UI Controls
	*/
	@Override
	protected void initUIControls()
	{
		// Set the layout
		setLayout(new GridLayout());

		// Get the main container
		m_authPropertyData.getMainContainer();

		// Create the general panel
		m_suspendTimerParamPanel = new VWSuspendTimerParamPanel();

		// Initialize the panel
		m_suspendTimerParamPanel.init(m_authPropertyData);

		// Create the routing panel
		m_routingPanel = new VWStepRoutingTab(false, true, 11);

		// Initialize the panel
		m_routingPanel.init(m_authPropertyData);

		// Create the properties tabbed pane
		m_tabbedPane = new JTabbedPane();

		// Add the tabs to the tabbed pane
		m_tabbedPane.add(VWResource.s_generalTabStr, m_suspendTimerParamPanel);
		// Routing must be added after General so that it sits at index 1.
		m_tabbedPane.add(VWResource.s_routingTabStr, m_routingPanel);

		// Add the tabbed pane to this panel
		add(m_tabbedPane);
	}

	/**
	** Stops any table editing in progress
	*/
	@Override
	protected void performStopTableEditing()
	{
        // Too bad, no tables.
	}

	/**
	** Updates the panel to reflect the new step selection.
	**
	** @param mapNode is the new step selection
	*/
	@Override
	protected void performStepSelection(VWMapNode mapNode)
	{
    	// Any exception from reading the step is logged and swallowed, and the last instruction
    	// stays displayed.
    	try
    	{
	        // Nodes that are not compound steps are ignored.
	        if ((mapNode != null) && (mapNode instanceof VWCompoundStepDefinition))
	        {
	        	// Get the compound step definition
	            VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) mapNode;

	            // Get the instruction definitions
	            VWInstructionDefinition[] instructions = stepDef.getInstructions();

	            // Verify there is an instruction to process
	            if (instructions != null)
	            {
	            	// If there is no instruction array, or it is empty, the panel is left
	            	// unchanged.
	            	int count = instructions.length;
		            if (count > 0)
		            {
		            	// Get the first entry
		            	VWInstructionDefinition instructionDef = instructions[0];
		            	// Only instructions[0] is examined. A null first entry, or an action other
		            	// than ACTION_TYPE_SUSPEND_TIMER, leaves the state as it was.
		            	if (instructionDef != null)
		            	{
		            		// If the action is the suspendtimer instruction, handle it
			            	if (instructionDef.getAction() == VWActionType.ACTION_TYPE_SUSPEND_TIMER)
			            	{
			            		// If it is the same as the last instruction, we're done
			            		if (instructionDef.equals(m_suspendTimerInstruction))
			            			return;

			            		// Keep track of the new instruction definition
			            		m_suspendTimerInstruction = instructionDef;

			            		// Reinitialize the panel
			            		reinitialize();
			            	}
		            	}
		            }
	            }
	        }
    	}
    	catch (Exception ex)
    	{
    		// The exception is logged and not rethrown, so step selection never fails toward the
    		// caller.
    		VWDebug.logException(ex);
    	}
	}

	/**
	** Performs any processing needed for a new process map/library.
	*/
	@Override
	protected void performNewMapDefinition()
	{
		// Nullify the current instruction
		m_suspendTimerInstruction = null;

		// Reinitialize the panel
		reinitialize();
	}

	/**
	** Performs items added to map operation
	*/
	@Override
	protected void performItemsAddedToMap()
	{
		// Nothing to do
	}

	/**
	** Performs any processing when one or more items are removed from the map.
	*/
	@Override
	protected void performItemsRemovedFromMap()
	{
		// Nothing to do
	}

	/**
	** Performs property change notifications.
	**
	** @param propertyChangeId the property change identifier
	** @param params the property change parameters
	*/
	@Override
	protected void performPropertyChange(int propertyChangeId, Vector params)
	{
		// Nothing to do at this time
	}

	/**
	** Reinitializes the panel with the current instruction definition.
	*/
	private void reinitialize()
	{
		// Reinitialize the panel
		if (m_suspendTimerParamPanel != null)
			m_suspendTimerParamPanel.setInstructionDefinition(m_suspendTimerInstruction);
	}
}

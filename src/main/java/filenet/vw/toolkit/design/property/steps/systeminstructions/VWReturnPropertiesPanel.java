package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWReturnParamPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * This class represents the properties interface for a
 * system instruction step with a RETURN action.
 * It provides two tabs: General and Routing.
 */

public class VWReturnPropertiesPanel extends VWBaseStepPropertiesPanel
{
	/*
	** Local data
	*/
	// The tab count
	private static final int TAB_COUNT = 2;

	// The tabs - reflects tab order
	private static final int TAB_GENERAL = 0;
	/**
	 * TAB_GENERAL and TAB_ROUTING must match the order of the add calls in initUIControls, because
	 * JTabbedPane indexes tabs by insertion order.
	 */
	private static final int TAB_ROUTING = 1;

	// The tabbed pane
	private JTabbedPane m_tabbedPane = null;

	// The return instruction panel
	private VWReturnParamPanel  m_returnParamPanel = null;

	// The routing tab panel
	private VWStepRoutingTab m_routingPanel = null;

	// The instruction definition we're working on
	private VWInstructionDefinition m_returnInstruction = null;

	/**
	** Displays the help page for this panel
	*/
	@Override
	public void displayHelpPage()
	{
		// Display the help page
		VWHelp.displayPage("designer/systeminstruction_return.htm");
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

		// Create the General panel
		m_returnParamPanel = new VWReturnParamPanel();

		// Initialize the panel
		m_returnParamPanel.init(m_authPropertyData);

		// Create the routing panel
		m_routingPanel = new VWStepRoutingTab(false, true, 11);

		// Initialize the panel
		m_routingPanel.init(m_authPropertyData);

		// Create the properties tabbed pane
		m_tabbedPane = new JTabbedPane();

		// Add the tabs to the tabbed pane
		m_tabbedPane.add(VWResource.s_generalTabStr, m_returnParamPanel);
		// The General tab has to be added before the Routing tab so that index 0 is General and
		// index 1 is Routing, as the tab constants state.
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
    	// Any exception thrown while reading the step is logged and then dropped, so a bad step
    	// leaves the panel showing the previous instruction.
    	try
    	{
	        // Steps that are not compound steps are ignored, and the panel keeps whatever it
	        // showed before.
	        if ((mapNode != null) && (mapNode instanceof VWCompoundStepDefinition))
	        {
	        	// Get the compound step definition
	            VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)mapNode;

	            // Get the instruction definitions
	            VWInstructionDefinition[] instructions = stepDef.getInstructions();

	            // Verify there is an instruction to process
	            if (instructions != null)
	            {
	            	// A null array or an empty array both mean there is no instruction, and the
	            	// panel is left unchanged.
	            	int count = instructions.length;
		            if (count > 0)
		            {
		            	// Get the first entry
		            	VWInstructionDefinition instructionDef = instructions[0];
		            	// Only the first instruction is examined; any later entries in the array
		            	// are never read.
		            	if (instructionDef != null)
		            	{
		            		// If the action is the return instruction, handle it
			            	if (instructionDef.getAction() == VWActionType.ACTION_TYPE_RETURN)
			            	{
			            		// If it is the same as the last instruction, we're done
			            		if (instructionDef.equals(m_returnInstruction))
			            			return;

			            		// Keep track of the new instruction definition
			            		m_returnInstruction = instructionDef;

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
    		// The exception is logged and not rethrown, so selecting a step never fails toward the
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
		m_returnInstruction = null;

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
		if (m_returnParamPanel != null)
			m_returnParamPanel.setInstructionDefinition(m_returnInstruction);
	}
}

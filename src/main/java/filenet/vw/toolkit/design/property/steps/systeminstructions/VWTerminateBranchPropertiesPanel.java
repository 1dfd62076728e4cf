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
 * This class represents the properties interface for a
 * system instruction step with a TERMINATEBRANCH action.
 * It provides two tabs: General and Routing.
 */

public class VWTerminateBranchPropertiesPanel extends VWBaseStepPropertiesPanel
{
	/*
	** Local data
	*/
	// The tab count
	private static final int TAB_COUNT = 2;

	// The tabs - reflects tab order
	private static final int TAB_GENERAL = 0;
	/**
	 * These constants depend on the add order in initUIControls, with General at 0 and Routing at
	 * 1.
	 */
	private static final int TAB_ROUTING = 1;

	// The tabbed pane
	private JTabbedPane m_tabbedPane = null;

	// The general panel - which is the no param panel
	private VWNoParamPanel m_generalPanel = null;

	// The routing tab panel
	private VWStepRoutingTab m_routingPanel = null;

	// The instruction definition we're working on
	private VWInstructionDefinition m_terminateBranchInstruction = null;

	/**
	** Displays the help page for this panel
	*/
	@Override
	public void displayHelpPage()
	{
		// Display the help page
		VWHelp.displayPage("designer/systeminstruction_terminatebranch.htm");
	}

	/**
	** Initializes the panels UI Controls
	*/
	@Override
	protected void initUIControls()
	{
		// Set the layout
		setLayout(new GridLayout());

		// Get the main frame
		m_authPropertyData.getMainContainer();

		// Create the general panel
		m_generalPanel = new VWNoParamPanel();

		// Initialize the panel
		m_generalPanel.init(m_authPropertyData);

		// Create the routing panel
		m_routingPanel = new VWStepRoutingTab(false, true, 11);

		// Initialize the panel
		m_routingPanel.init(m_authPropertyData);

		// Create the properties tabbed pane
		m_tabbedPane = new JTabbedPane();

		// Add the tabs to the tabbed pane
		m_tabbedPane.add(VWResource.s_generalTabStr, m_generalPanel);
		// Routing is added second, which puts it at index 1.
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
    	// Exceptions are logged and swallowed, so the panel keeps the previously tracked
    	// instruction.
    	try
    	{
	        // Steps that are not compound steps cause no update.
	        if ((mapNode != null) && (mapNode instanceof VWCompoundStepDefinition))
	        {
	        	// Get the compound step definition
	            VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)mapNode;

	            // Get the instruction definitions
	            VWInstructionDefinition[] instructions = stepDef.getInstructions();

	            // Verify there is an instruction to process
	            if (instructions != null)
	            {
	            	// A null or empty instruction array means there is nothing to show, and no
	            	// update is made.
	            	int count = instructions.length;
		            if (count > 0)
		            {
		            	// Get the first entry
		            	VWInstructionDefinition instructionDef = instructions[0];
		            	// Only the first instruction counts. If it is null or its action is not
		            	// ACTION_TYPE_TERMINATE_BRANCH, it is ignored.
		            	if (instructionDef != null)
		            	{
		            		// If the action is the terminate branch instruction, handle it
			            	if (instructionDef.getAction() == VWActionType.ACTION_TYPE_TERMINATE_BRANCH)
			            	{
			            		// If it is the same as the last instruction, we're done
			            		if (instructionDef.equals(m_terminateBranchInstruction))
			            			return;

			            		// Keep track of the new instruction definition
			            		m_terminateBranchInstruction = instructionDef;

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
    		// The exception is logged only, and nothing is propagated to the caller.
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
		m_terminateBranchInstruction = null;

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
		if (m_generalPanel != null)
			m_generalPanel.setInstructionDefinition(m_terminateBranchInstruction);
	}
}

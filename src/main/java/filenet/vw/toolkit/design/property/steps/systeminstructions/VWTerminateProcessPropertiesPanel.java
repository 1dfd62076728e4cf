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
 * system instruction step with a TERMINATEPROCESS action.
 * It provides two tabs: General and Routing.
 */

public class VWTerminateProcessPropertiesPanel extends VWBaseStepPropertiesPanel
{
	/*
	** Local data
	*/
	// The tab count
	private static final int TAB_COUNT = 2;

	// The tabs - reflects tab order
	private static final int TAB_GENERAL = 0;
	/**
	 * The tab indexes match the order of the add calls below: General is 0 and Routing is 1.
	 */
	private static final int TAB_ROUTING = 1;

	// The tabbed pane
	private JTabbedPane m_tabbedPane = null;

	// The no param panel
	private VWNoParamPanel  m_generalPanel = null;

	// The routing panel
	private VWStepRoutingTab m_routingPanel = null;

	// The instruction definition we're working on
	private VWInstructionDefinition m_terminateProcessInstruction = null;

	/**
	** Displays the help page for this panel
	*/
	@Override
	public void displayHelpPage()
	{
		// Display the help page
		VWHelp.displayPage("designer/systeminstruction_terminateprocess.htm");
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
		// Routing must follow General so that it lands at index 1.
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
    	// Any exception here is logged and swallowed, leaving the previous instruction in place.
    	try
    	{
	        // A node that is not a compound step leaves the panel unchanged.
	        if ((mapNode != null) && (mapNode instanceof VWCompoundStepDefinition))
	        {
	        	// Get the compound step definition
	            VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)mapNode;

	            // Get the instruction definitions
	            VWInstructionDefinition[] instructions = stepDef.getInstructions();

	            // Verify there is an instruction to process
	            if (instructions != null)
	            {
	            	// A null or empty instructions array skips the update.
	            	int count = instructions.length;
		            if (count > 0)
		            {
		            	// Get the first entry
		            	VWInstructionDefinition instructionDef = instructions[0];
		            	// Only instructions[0] is checked. A null entry, or an action other than
		            	// ACTION_TYPE_TERMINATE_PROCESS, leaves the state as it was.
		            	if (instructionDef != null)
		            	{
		            		// If the action is the terminate process instruction, handle it
			            	if (instructionDef.getAction() == VWActionType.ACTION_TYPE_TERMINATE_PROCESS)
			            	{
			            		// If it is the same as the last instruction, we're done
			            		if (instructionDef.equals(m_terminateProcessInstruction))
			            			return;

			            		// Keep track of the new instruction definition
			            		m_terminateProcessInstruction = instructionDef;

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
    		// The exception is logged and not rethrown.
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
		m_terminateProcessInstruction = null;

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
			m_generalPanel.setInstructionDefinition(m_terminateProcessInstruction);
	}
}

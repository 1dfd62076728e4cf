package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWLogParamPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * This the layout manager for the log event system instruction item page. It's
 * basically a container for all other UI components for this page. The
 * members in this class are initialized to the default values.
 */
public class VWLogEventPropertiesPanel extends VWBaseStepPropertiesPanel
{

	// The following member variables are used to define the UI appearance for
	// this class
	private JTabbedPane			m_tabbedPane			    = null;
	/**
	 * Holds the Log Event parameters; it is the only panel given the selected instruction.
	 */
	private VWLogParamPanel     m_logParamPanel             = null;
	private VWStepRoutingTab    m_routingPanel              = null;	

	/**
	 * Not read in this class; they only record that general is tab 0 and routing tab 1.
	 */
	private static final int TAB_COUNT      = 2;
	private static final int TAB_GENERAL    = 0;
	private static final int TAB_ROUTING    = 1;			
	
	/**
	 * Typed as the general instruction class because the Log Event step is recognised by its
	 * action code, not by a subclass.
	 */
	private VWInstructionDefinition  m_logEventInstruction = null;

	/**
	 * Display the Log Event System Instruction help page.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage( "designer/systeminstruction_log.htm" );
	}

	/**
	 * Create all the UI components needed for the containing UI panel.
	 * This method is invoked once by the init method defined in the
	 * implementation of this interface. The derived class is expected
	 * to do whatever it needs to do to initialize its controls here.
	 */
	protected void initUIControls()
	{
		setLayout( new GridLayout() );

		// The result is discarded; unlike the web service panels, neither panel here takes a
		// parent frame.
		m_authPropertyData.getMainContainer();

		// Initialize panels
		m_logParamPanel = new VWLogParamPanel();
		// The parameter panel is initialised through init rather than its constructor, as the
		// routing tab is.
		m_logParamPanel.init(m_authPropertyData);
	    m_routingPanel = new VWStepRoutingTab(false, true, 11);
	    m_routingPanel.init(m_authPropertyData);
		
		// initialize the tabbed pane
		m_tabbedPane = new JTabbedPane();

		// The tab order is fixed; there are no optional tabs in this panel.
		m_tabbedPane.add(VWResource.s_generalTabStr, m_logParamPanel);		
		m_tabbedPane.add(VWResource.s_routingTabStr, m_routingPanel);		

		// add all the panels to the property panel
		add( m_tabbedPane );
	}

	/**
	 * Stop all editing (if any non-empty intermediate values exist).
	 * This method is invoked by auth prop list to force all the
	 * tables in the property panel to stop editing in case if there
	 * is any non-empty intermediate values exist in any cell. It
	 * should be safe if this method is left empty. However, it is a
	 * good attempt for Tab to stop the editing and store the
	 * intermediate values.
	 */
	protected void performStopTableEditing()
	{
	}

	/**
	 * Adjust the properties panel UI components in response to step selection.
	 * This method is invoked by the setActiveObject method defined in
	 * VWAuthoringToolkit class if the object selected is inside a map definition.
	 * @param mapNode subclass of VWMapNode that is selected.
	 */
	protected void performStepSelection( VWMapNode mapNode )
	{
		// Any exception is logged and the previously shown instruction stays in place.
		try
		{
			VWInstructionDefinition instructionDef = null;
			VWCompoundStepDefinition stepDef = null;

			// check to see if we have a step definition.
			if ( (mapNode != null) && (mapNode instanceof VWCompoundStepDefinition) )
			{
				stepDef = (VWCompoundStepDefinition)mapNode;
				VWInstructionDefinition[] instructions = stepDef.getInstructions();

				if ( instructions != null )
				{
					int numInstructions = instructions.length;

					// A step with no instructions leaves the current instruction unchanged instead
					// of clearing it.
					if ( numInstructions > 0 )
					{
						// we are only concerned with the first instruction.
						instructionDef = instructions[0];

						// ACTION_TYPE_LOG is the log event instruction
						if ( (instructionDef != null) && ((instructionDef.getAction() == VWActionType.ACTION_TYPE_LOG)) )
						{
							// if the selected step is the same as the last
							// selected step, return leaving properties alone.
							if ( instructionDef.equals(m_logEventInstruction))
								return;
	
							// remember which step was selected.
							m_logEventInstruction = instructionDef;
							
							// update the ui panels with the new instruction
							reinitialize();
						}
					}
				}
			}
		}
		catch ( Exception exception )
		{
			// Errors are only logged; the caller never sees them.
			VWDebug.logException( exception );
		}
	}

	/**
	 * Handle new map definition situation.
	 * This method is invoked by the setActiveObject method defined
	 * in VWAuthoringToolkit class if the object selected is not
	 * inside a map definition.
	 */
	protected void performNewMapDefinition()
	{	
        // Clearing the instruction first means reinitialize hands null to the parameter panel,
        // which must accept null to mean no step.
        m_logEventInstruction = null;
		
		// set the ui components according to the current map definition
		reinitialize();
	}

	/**
	 * Adjust the step properties panel UI components to reflect that new steps
	 * were added to the map. This method is called by a handler for the
	 * ItemsAdded event.
	 */
	protected void performItemsAddedToMap()
	{
	}

	/**
	 * Adjust the step properties panel UI components to reflect that steps
	 * were removed from the map. This method is called by a handler for the
	 * ItemsRemoved event.
	 */
	protected void performItemsRemovedFromMap()
	{
	}

	/**
	 * The purpose of this method is to disable any field, button, etc.,
	 * that is inappropriate if the user does not have authority to modify
	 * something in the map.
	 * @param propertyChangeId Identifier of the map property that changed
	 * @param params One or more Vector objects containing information about
	 * the new property value.
	 */
	protected void performPropertyChange(int propertyChangeId, Vector params )
	{
	}

	/**
	 * Reset the system instruction log event properties panel.
	 * The only method the outside can indirectly call
	 */
	private void reinitialize()
	{
		// The null check covers calls made before initUIControls has built the panel.
		if ( m_logParamPanel != null)
			m_logParamPanel.setInstructionDefinition(m_logEventInstruction);
	}
}

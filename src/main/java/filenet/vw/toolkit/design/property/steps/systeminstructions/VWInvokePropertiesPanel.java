package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.IVWWebServiceParamPanel;
import filenet.vw.toolkit.design.property.dialog.VWInvokeAdvancedPanel;
import filenet.vw.toolkit.design.property.dialog.VWInvokeCorrelationSetsPanel;
import filenet.vw.toolkit.design.property.dialog.VWInvokeFaultsPanel;
import filenet.vw.toolkit.design.property.dialog.VWInvokeGeneralPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.ws.api.WSOperation;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * This the layout manager for the Invoke System Instruction item page. It's
 * basically a container for all other UI components for this page. The
 * members in this class are initialized to the default values.
 */
public class VWInvokePropertiesPanel
extends VWBaseStepPropertiesPanel
implements IVWWebServiceParamPanel
{
	/**
     * Tab count and positions with the correlation set tab shown. If changing
     * here, please change switchCSPanelBasicMode() and
     * switchCSPanelAdvancedMode() as well.
     */
    private static final int TAB_COUNT          = 5;
    /**
     * Tab indexes assume the correlation set tab sits between faults and routing; with it removed,
     * routing moves down to index 3 and TAB_COUNT no longer matches getTabCount().
     */
    private static final int TAB_GENERAL        = 0;
    private static final int TAB_ADVANCED       = 1;
    private static final int TAB_FAULTS         = 2;
    private static final int TAB_CORRELATION_SET = 3;
    /**
     * Only TAB_COUNT and TAB_CORRELATION_SET are read in this class; the other indexes record the
     * intended order.
     */
    private static final int TAB_ROUTING        = 4;

	// The following member variables are used to define the UI appearance for
	// this class
	private JTabbedPane                   m_tabbedPane                 = null;
	private VWInvokeGeneralPanel          m_generalPanel               = null;
	private VWInvokeAdvancedPanel         m_advancedPanel              = null;
	private VWInvokeFaultsPanel           m_faultsPanel                = null;
	private VWInvokeCorrelationSetsPanel  m_correlationSetsPanel       = null;
	private VWStepRoutingTab              m_routingPanel               = null;

	/**
	 * The instruction currently shown, or null when no Invoke step is selected; every sub-panel is
	 * handed this same object by reinitialize().
	 */
	private VWInvokeInstruction m_invoke = null;

	/**
	 * Set the operation if we choose another one.
	 * Pass the operation to the faults panel and refresh the correlation
	 * set table.
	 * @param operation A WSOperation.
	 */
	public void setOperation( WSOperation operation )
	{
		// The operation goes only to the faults panel; the general and advanced panels are not
		// told about it here.
		if ( m_faultsPanel != null )
			m_faultsPanel.setOperation( operation );

		// The correlation set table is rebuilt because its parameter list depends on the chosen
		// operation.
		if( m_correlationSetsPanel != null )
			m_correlationSetsPanel.reinitialize();
	}
	
	/**
     * This method removes the correlation set tab from the tabbed pane.
     */
    public void switchCSPanelBasicMode()
    {
        // Removing only when all five tabs are present makes repeated calls harmless; a second
        // call finds four tabs and does nothing.
        if (( m_tabbedPane != null ) && ( m_tabbedPane.getTabCount() == TAB_COUNT )) {
            // Tabs after index 3 shift left, so routing becomes index 3 while the correlation tab
            // is hidden.
            m_tabbedPane.removeTabAt( TAB_CORRELATION_SET );
        }
    }

    /**
     * This method inserts the correlation set tab into the tabbed pane.
     */
    public void switchCSPanelAdvancedMode()
    {
        // Inserting only when fewer than five tabs exist keeps the correlation panel from being
        // added twice.
        if ( ( m_tabbedPane != null ) && ( m_tabbedPane.getTabCount() < TAB_COUNT ) ) {
            // The panel object is kept in m_correlationSetsPanel while hidden, so reinserting it
            // restores its state rather than building a new one.
            m_tabbedPane.insertTab(VWResource.s_correlationSet, null, m_correlationSetsPanel, null, TAB_CORRELATION_SET );
        }
    }

    /**
     * Refreshes the correlation set table without changing the selected instruction; does nothing
     * before initUIControls has run.
     */
    public void reinitializeCorrelationParamList()
    {
        if( m_correlationSetsPanel != null )
            m_correlationSetsPanel.reinitialize();
    }

	/**
	 * Display the Invoke System Instruction help page.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage( "designer/systeminstruction_invoke.htm" );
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

		Frame parentFrame = m_authPropertyData.getMainContainer();
		// The general panel receives this object so it can call back through
		// IVWWebServiceParamPanel, for example setOperation or the correlation mode switches.
		m_generalPanel = new VWInvokeGeneralPanel( parentFrame, this, m_authPropertyData );
		m_advancedPanel = new VWInvokeAdvancedPanel( parentFrame, m_authPropertyData );
		m_faultsPanel = new VWInvokeFaultsPanel( parentFrame, m_authPropertyData );
		m_correlationSetsPanel = new VWInvokeCorrelationSetsPanel( m_authPropertyData );
		// The routing tab is set up from m_authPropertyData here and is never given the
		// instruction in reinitialize().
		m_routingPanel = new VWStepRoutingTab( false, true, 11 );
		m_routingPanel.init( m_authPropertyData );

		// initialize the tabbed pane
		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.add( VWResource.s_generalTabStr, m_generalPanel );
		m_tabbedPane.add( VWResource.s_advancedTabStr, m_advancedPanel );
		m_tabbedPane.add( VWResource.s_faults, m_faultsPanel );
		// The correlation set tab is left out at start, giving four tabs;
		// switchCSPanelAdvancedMode inserts it at index 3 before routing.
		m_tabbedPane.add( VWResource.s_routingTabStr, m_routingPanel );

		// add all the panels to the property panel
		add( m_tabbedPane );

		return;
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
		return;
	}

	/**
	 * Adjust the properties panel UI components in response to step selection.
	 * This method is invoked by the setActiveObject method defined in
	 * VWAuthoringToolkit class if the object selected is inside a map definition.
	 * @param mapNode subclass of VWMapNode that is selected.
	 */
	protected void performStepSelection( VWMapNode mapNode )
	{
		try
		{
			// Any exception from reading the step is logged and swallowed, leaving the previous
			// instruction and panel contents in place.
			VWInstructionDefinition instructionDef = null;
			VWCompoundStepDefinition stepDef = null;

			// check to see if we have a step definition.
			if ( (mapNode != null) && (mapNode instanceof VWCompoundStepDefinition) )
			{
				stepDef = (VWCompoundStepDefinition) mapNode;
				VWInstructionDefinition[] instructions = stepDef.getInstructions();

				if ( instructions != null )
				{
					int numInstructions = instructions.length;

					if ( numInstructions > 0 )
					{
						// we are only concerned with the first instruction.
						instructionDef = instructions[0];

						// Steps whose first instruction is not an Invoke are ignored and the
						// panels keep showing the last Invoke step.
						if ( (instructionDef != null) && (instructionDef instanceof VWInvokeInstruction) )
						{
							// if the selected step is the same as the last
							// selected step, return leaving properties alone.
							if ( instructionDef.equals( m_invoke) == true)
								return;
	
							// remember which step was selected.
							m_invoke = (VWInvokeInstruction) instructionDef;

							// update the ui panels with the new instruction
							reinitialize();
						}
					}
				}
			}
		}
		catch ( Exception exception )
		{
			// Selection failures are not passed to the caller.
			VWDebug.logException( exception );
		}

		return;
	}

	/**
	 * Handle new map definition situation.
	 * This method is invoked by the setActiveObject method defined
	 * in VWAuthoringToolkit class if the object selected is not
	 * inside a map definition.
	 */
	protected void performNewMapDefinition()
	{
		// set the current instruction to null
		m_invoke = null;

		// set the ui components according to the current instruction
		reinitialize();

		return;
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
		return;
	}

	/**
	 * Reset the system instruction invoke properties panel.
	 * The only method the outside can indirectly call
	 */
	private void reinitialize()
	{
		// Each panel is null-checked because the selection and new-map handlers may run before
		// initUIControls has created the panels.
		if ( m_generalPanel != null )
			m_generalPanel.setInstructionDefinition( m_invoke );

		if ( m_advancedPanel != null )
			m_advancedPanel.setInstructionDefinition( m_invoke );

		if ( m_faultsPanel != null )
			m_faultsPanel.setInstructionDefinition( m_invoke );

		if ( m_correlationSetsPanel != null )
			m_correlationSetsPanel.setInstructionDefinition( m_invoke );

		return;
	}
}

package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.IVWWebServiceParamPanel;
import filenet.vw.toolkit.design.property.dialog.VWReplyCorrelationSetsPanel;
import filenet.vw.toolkit.design.property.dialog.VWReplyGeneralPanel;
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
 * This the layout manager for the reply system instruction item page. It's basically
 * a container for all other UI components for this page. this class inherits the UI
 * components from the abstract base class and initializes them in the overloaded
 * method of the base class. The members in this class are initialized to the default
 * values.
 */
public class VWReplyPropertiesPanel
extends VWBaseStepPropertiesPanel
implements IVWWebServiceParamPanel
{

	// The following member variables are used to define the UI appearance for
	// this class
	private JTabbedPane                 		m_tabbedPane                   = null;
	/**
	 * Created with this object so the general panel can call back through IVWWebServiceParamPanel.
	 */
	private VWReplyGeneralPanel           		m_generalPanel                 = null;
	private VWReplyCorrelationSetsPanel   		m_correlationSetsPanel         = null;
	private VWStepRoutingTab                    m_routingPanel                 = null;
	/**
	 * The selected Reply instruction, or null when none is selected; equals() against it skips
	 * redundant refreshes.
	 */
	private VWReplyInstruction 					m_reply                        = null;
	
	/**
	 * Counts the pane with the correlation tab shown at index 1; at start it holds only two tabs,
	 * general and routing.
	 */
	private static final int TAB_COUNT         = 3;
    private static final int TAB_GENERAL       = 0;
    private static final int TAB_CORRELATION_SET = 1;
    private static final int TAB_ROUTING       = 2;

    /**
	 * Not used by the reply panel.
	 * @param operation A WSOperation.
	 */
	public void setOperation( WSOperation operation )
	{
		// Reply has no faults panel, so the operation is not used.
		;
	}
	
    /**
     * This method removes the correlation set tab from the tabbed pane.
     */
    public void switchCSPanelBasicMode()
    {
        // Removes only when all three tabs exist, so repeated calls do nothing; routing then moves
        // from index 2 to 1.
        if (( m_tabbedPane != null ) && ( m_tabbedPane.getTabCount() == TAB_COUNT )) {
            m_tabbedPane.removeTabAt( TAB_CORRELATION_SET );
        }
    }

    /**
     * This method inserts the correlation set tab into the tabbed pane.
     */
    public void switchCSPanelAdvancedMode()
    {
        // Inserting only below three tabs keeps the correlation panel from appearing twice.
        if (( m_tabbedPane != null ) && ( m_tabbedPane.getTabCount() < TAB_COUNT )) {
            m_tabbedPane.insertTab( VWResource.s_correlationSet,
                null, m_correlationSetsPanel, null, TAB_CORRELATION_SET );
        }
    }

    /**
     * Refreshes the correlation parameter list; does nothing before initUIControls.
     */
    public void reinitializeCorrelationParamList()
    {
        if( m_correlationSetsPanel != null )
            m_correlationSetsPanel.reinitialize();
    }
    
	/**
	 * Display the Reply System Instruction help page.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage( "designer/systeminstruction_reply.htm" );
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

		// we need a frame for some of the panels
		Frame parentFrame = m_authPropertyData.getMainContainer();

		// initialize panels
		m_generalPanel = new VWReplyGeneralPanel( parentFrame, this, m_authPropertyData );
		// Created now even though it is not added as a tab, so switchCSPanelAdvancedMode and
		// reinitialize always have a panel.
		m_correlationSetsPanel = new VWReplyCorrelationSetsPanel( m_authPropertyData );
		m_routingPanel = new VWStepRoutingTab( false, true, 11 );
		m_routingPanel.init(m_authPropertyData);

		// initialize the tabbed pane
		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.add( VWResource.s_generalTabStr, m_generalPanel );
		// The correlation tab starts hidden; switchCSPanelAdvancedMode inserts it at index 1
		// between these two.
		m_tabbedPane.add( VWResource.s_routingTabStr, m_routingPanel );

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
		// Any exception is logged and the current instruction is kept.
		try
		{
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

						// Steps whose first instruction is not a Reply are ignored.
						if ( (instructionDef != null) && (instructionDef instanceof VWReplyInstruction) )
						{
							// if the selected step is the same as the last
							// selected step, return leaving properties alone.
							if ( instructionDef.equals( m_reply) == true)
								return;
	
							// remember which step was selected.
							m_reply = (VWReplyInstruction) instructionDef;

							// update the ui panels with the new instruction
							reinitialize();
						}
					}
				}
			}
		}
		catch ( Exception exception )
		{
			// Errors are logged and not passed on.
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
		// set the current instruction to null
		m_reply = null;
		
		// set the ui components according to the current instruction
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
	 * Reset the system instruction Reply properties panel.
	 * The only method the outside can indirectly call
	 */
	private void reinitialize()
	{
		// The correlation panel is updated even while hidden, so it is current when its tab is
		// inserted.
		if ( m_generalPanel != null )
			m_generalPanel.setInstructionDefinition( m_reply );

		if ( m_correlationSetsPanel != null )
			m_correlationSetsPanel.setInstructionDefinition( m_reply );
	}
}

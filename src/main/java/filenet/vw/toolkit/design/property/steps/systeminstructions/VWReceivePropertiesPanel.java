package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.IVWWebServiceParamPanel;
import filenet.vw.toolkit.design.property.dialog.VWReceiveAdvancedPanel;
import filenet.vw.toolkit.design.property.dialog.VWReceiveCorrelationSetsPanel;
import filenet.vw.toolkit.design.property.dialog.VWReceiveGeneralPanel;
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
 * This the layout manager for the Receive System Instruction item page. It's
 * basically a container for all other UI components for this page. The
 * members in this class are initialized to the default values.
 */
public class VWReceivePropertiesPanel
extends VWBaseStepPropertiesPanel
implements IVWWebServiceParamPanel
{

	// The following member variables are used to define the UI appearance for
	// this class
	private JTabbedPane					     	  m_tabbedPane  	             = null;
	/**
	 * Built with this object so it can reach the IVWWebServiceParamPanel callbacks.
	 */
	private VWReceiveGeneralPanel             	  m_generalPanel                 = null;
	private VWReceiveAdvancedPanel             	  m_advancedPanel                = null;
	private VWReceiveCorrelationSetsPanel      	  m_correlationSetsPanel         = null;
	/**
	 * The routing tab is initialised once and is not refreshed when the selection changes.
	 */
	private VWStepRoutingTab                         m_routingPanel = null;	

	// the receive system instruction object
	private VWReceiveInstruction m_receive = null;

	
	/**
	 * Not used by the receive panel.
	 * @param operation A WSOperation.
	 */
	public void setOperation( WSOperation operation )
	{
		// Receive has no faults panel, so an operation change needs no action here.
		;
	}
	
	/**
     * This method switches the correlation sets panel to basic mode.
     */
    public void switchCSPanelBasicMode()
    {
    	// Unlike Invoke and Reply, the correlation tab always stays in the pane; the panel itself
    	// changes mode, so tab indexes never shift.
    	if( m_correlationSetsPanel != null )
    		m_correlationSetsPanel.switchToBasicMode();
    }

    /**
     * This method switches the correlation sets panel to advanced mode.
     */
    public void switchCSPanelAdvancedMode()
    {
    	// Delegates to the panel; the tab is never inserted, so no index bookkeeping is needed.
    	if( m_correlationSetsPanel != null )
    		m_correlationSetsPanel.switchToAdvancedMode();
    }
    
    /**
     * Rebuilds the correlation parameter list; does nothing before the panel exists.
     */
    public void reinitializeCorrelationParamList()
    {
        if( m_correlationSetsPanel != null )
            m_correlationSetsPanel.reinitialize();
    }

	/**
	 * Display the Receive System Instruction help page.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage( "designer/systeminstruction_receive.htm" );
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
		m_generalPanel = new VWReceiveGeneralPanel( parentFrame, this, m_authPropertyData );
		// Receive has an advanced panel but no faults panel, unlike Invoke.
		m_advancedPanel  = new VWReceiveAdvancedPanel( parentFrame, m_authPropertyData );
		m_correlationSetsPanel = new VWReceiveCorrelationSetsPanel( m_authPropertyData );
	    m_routingPanel = new VWStepRoutingTab(false, true, 11);
	    m_routingPanel.init(m_authPropertyData);
		
		// initialize the tabbed pane
		m_tabbedPane = new JTabbedPane();

		m_tabbedPane.add(VWResource.s_generalTabStr, m_generalPanel);
		m_tabbedPane.add(VWResource.s_advancedTabStr, m_advancedPanel);
	    // The correlation tab is added at start and sits at index 2, before routing, for the life
	    // of the pane.
	    m_tabbedPane.addTab(VWResource.s_correlationSet, m_correlationSetsPanel);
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
		// Any exception is logged and the panels keep the previous instruction.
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

					if ( numInstructions > 0 )
					{
						// we are only concerned with the first instruction.
						instructionDef = instructions[0];

						// Only a Receive first instruction is taken; other steps leave the last
						// Receive shown.
						if ( (instructionDef != null) && (instructionDef instanceof VWReceiveInstruction) )
						{
							// if the selected step is the same as the last
							// selected step, return leaving properties alone.
							if ( instructionDef.equals( m_receive) == true)
								return;
	
							// remember which step was selected.
							m_receive = (VWReceiveInstruction) instructionDef;

							// update the ui panels with the new instruction
							reinitialize();
						}
					}
				}
			}
		}
		catch ( Exception exception )
		{
			// Errors during selection are only logged.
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
		m_receive = null;
		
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
	 * Reset the system instruction receive properties panel.
	 * The only method the outside can indirectly call
	 */
	private void reinitialize()
	{
		// Null checks allow this to run before initUIControls; the routing tab is never updated
		// here.
		if ( m_generalPanel != null )
			m_generalPanel.setInstructionDefinition( m_receive );

		if ( m_advancedPanel != null )
			m_advancedPanel.setInstructionDefinition( m_receive );

		if ( m_correlationSetsPanel != null )
			m_correlationSetsPanel.setInstructionDefinition( m_receive );
	}
}

/*
 * Groups the receive-step property editors into three tabs: general, advanced and correlation set.
 * setInstructionDefinition hands one receive instruction to all three tabs. The general tab is
 * given this container as its parent panel, so it can switch the correlation tab between its views
 * or rebuild its parameter list through the methods at the end.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.ws.api.WSOperation;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

class VWReceiveParamPanel extends JTabbedPane implements IVWWebServiceParamPanel {
	private VWReceiveGeneralPanel m_generalPanel = null;
	private VWReceiveAdvancedPanel m_advancedPanel = null;
	private VWReceiveCorrelationSetsPanel m_correlationSetsPanel = null;
    private JDialog m_parentDialog = null;
    private VWAuthPropertyData m_authPropertyData = null;
    private VWReceiveInstruction m_instructionDef = null;

    
    /**
     * Constructor
     * @param parentDialog
     */
    public VWReceiveParamPanel(JDialog parentDialog){
    	// Only stores the owner dialog; the tabs are built in init.
    	m_parentDialog = parentDialog;
    }

    /**
     * Initialize the component
     */
    public void init(VWAuthPropertyData authPropertyData) {
    	// init must run before setInstructionDefinition, which calls the child panels without null
    	// checks.
    	m_authPropertyData = authPropertyData;
        setTabPlacement(JTabbedPane.TOP);
        // Receives this container so it can call back into the correlation tab.
        m_generalPanel = new VWReceiveGeneralPanel(m_parentDialog, this, m_authPropertyData);
        m_advancedPanel = new VWReceiveAdvancedPanel(m_parentDialog, m_authPropertyData);
        m_correlationSetsPanel = new VWReceiveCorrelationSetsPanel(m_authPropertyData);
        addTab(VWResource.s_general, m_generalPanel);
        // This title, like the next one, comes from the design property resources, while s_general
        // comes from the utils resources.
        addTab(filenet.vw.toolkit.design.property.resources.VWResource.s_advanced, m_advancedPanel);
        addTab(filenet.vw.toolkit.design.property.resources.VWResource.s_correlationSet, m_correlationSetsPanel);
    }

    public void setInstructionDefinition( VWInstructionDefinition instructionDef )
    {    	
    	if (instructionDef != null && instructionDef instanceof VWReceiveInstruction)
    	{
        	VWReceiveInstruction receive = (VWReceiveInstruction)instructionDef;
        	// Re-selecting the same instruction, compared by equals, returns early without
        	// reloading any tab.
        	if (receive.equals(m_instructionDef)) {
        		return;
        	}
        	m_instructionDef = receive;
            m_generalPanel.setInstructionDefinition(m_instructionDef);
            m_advancedPanel.setInstructionDefinition(m_instructionDef);
            m_correlationSetsPanel.setInstructionDefinition(m_instructionDef);
    	}
    }
    
	/**
	 * Left empty; this container does not use the operation.
	 */
	public void setOperation(WSOperation operation) {
	}
	public void switchCSPanelBasicMode() {
		if( m_correlationSetsPanel != null ) {
			m_correlationSetsPanel.switchToBasicMode();
		}
	}

	public void switchCSPanelAdvancedMode() {
		if( m_correlationSetsPanel != null ) {
			m_correlationSetsPanel.switchToAdvancedMode();
		}
	}

	/**
	 * Rebuilds the correlation tab's parameter list from the current instruction. It does nothing
	 * before init.
	 */
	public void reinitializeCorrelationParamList() {
		if( m_correlationSetsPanel != null ) {
			m_correlationSetsPanel.reinitialize();
		}
	}
}

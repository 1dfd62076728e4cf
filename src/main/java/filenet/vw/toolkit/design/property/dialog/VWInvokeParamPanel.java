/*
 * Groups the invoke step's property editors into one tabbed pane: general, advanced, faults and,
 * in advanced mode only, correlation sets. init must run first because it creates every sub-panel;
 * setInstructionDefinition calls them without null checks. A new instruction definition is passed
 * to all four panels. A new web service operation goes to the faults panel, and the correlation
 * sets panel is reinitialized. The correlation set tab is not added by init;
 * switchCSPanelAdvancedMode adds it and switchCSPanelBasicMode removes it.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.ws.api.WSOperation;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

class VWInvokeParamPanel
        extends JTabbedPane
        implements IVWWebServiceParamPanel
{   
    /**
     * Tab indices in insertion order. The correlation set tab is always added last, so it takes
     * index 3 and the full count of 4 means it is present.
     */
    private final static int TAB_COUNT = 4;
    private final static int TAB_GENERAL = 0;
    private final static int TAB_ADVANCED = 1;
    private final static int TAB_FAULTS = 2;
    private final static int TAB_CORRELATION_SET = 3;

    private VWInvokeGeneralPanel m_generalPanel = null;
    private VWInvokeAdvancedPanel m_advancedPanel = null;
    private VWInvokeFaultsPanel m_faultsPanel = null;
    private VWInvokeCorrelationSetsPanel m_correlationSetsPanel = null;
    
    private JDialog m_parentDialog = null;
    private VWAuthPropertyData m_authPropertyData = null;
    private VWInvokeInstruction m_instructionDef = null;
    
    /**
     * Constructor.
     */
    public VWInvokeParamPanel(JDialog parentDialog)
    {
        m_parentDialog = parentDialog;
    }
    
    public void init(VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        
        setTabPlacement(JTabbedPane.TOP);
        
        m_generalPanel = new VWInvokeGeneralPanel(m_parentDialog, this,
            m_authPropertyData); // General Panel

        m_advancedPanel = new VWInvokeAdvancedPanel(m_parentDialog,
            m_authPropertyData); // Advanced Panel       

        m_faultsPanel = new VWInvokeFaultsPanel(m_parentDialog,
            m_authPropertyData); // Faults Panel
        
        m_correlationSetsPanel = new VWInvokeCorrelationSetsPanel(m_authPropertyData); //Correlation Sets Panel

        addTab(VWResource.s_general, m_generalPanel); // General tab
        addTab(filenet.vw.toolkit.design.property.resources.VWResource.s_advanced, m_advancedPanel); // Advanced tab
        addTab(filenet.vw.toolkit.design.property.resources.VWResource.s_faults, m_faultsPanel); // Faults tab
    }

    /**
     * Set the instruction definition associated with this panel.
     * 
     * @param instructionDef Instruction definition for the panel.
     */
    public void setInstructionDefinition(VWInstructionDefinition instructionDef)
    {
        // A null definition, a non-invoke definition, or one equal to the current definition is
        // ignored, so the sub-panels are not rebuilt needlessly.
        if (instructionDef != null) {
            if (instructionDef instanceof VWInvokeInstruction)
            {
                VWInvokeInstruction invoke = (VWInvokeInstruction)instructionDef;
                if (invoke.equals(m_instructionDef))
                    return;
                
                m_instructionDef = invoke;
                
                m_generalPanel.setInstructionDefinition(m_instructionDef);
                
                m_advancedPanel.setInstructionDefinition(m_instructionDef);             
                
                m_faultsPanel.setInstructionDefinition(m_instructionDef);
                
                m_correlationSetsPanel.setInstructionDefinition(m_instructionDef);
            }
        }
    }

    /**
     * Sets WSOperation, assumed that operation need to reset.
     * 
     * @param operation Currently selected web service operation.
     */
    public void setOperation(WSOperation operation)
    {
        // The null checks make this call harmless before init has created the panels.
        if (m_faultsPanel != null)
            m_faultsPanel.setOperation(operation);
        if( m_correlationSetsPanel != null )
        {
        	//reinitialize the Correlation Sets Panel;
        	m_correlationSetsPanel.reinitialize();
        }
    }

    public void switchCSPanelBasicMode()
    {
    	// Removes the correlation tab only when all four tabs are present, so repeated calls do
    	// nothing.
    	if (getTabCount() == TAB_COUNT)
    		removeTabAt(TAB_CORRELATION_SET);
    }
    public void switchCSPanelAdvancedMode()
    {
    	// Adds the correlation tab only when it is missing, so repeated calls never add it twice.
    	if(getTabCount() < TAB_COUNT)
    		addTab(filenet.vw.toolkit.design.property.resources.VWResource.s_correlationSet, m_correlationSetsPanel);    	
    }
    public void reinitializeCorrelationParamList()
    {
    	if(m_correlationSetsPanel != null)
    	{
    		m_correlationSetsPanel.reinitialize();
    	}    	
    }
}

/*
 * Builds the tab set for a launch step's property sheet. The constructor creates the general,
 * parameters, assignments and routing tabs, and init adds a rules tab only when rules are enabled
 * before handing the tab flags to the base class. Each help method opens a fixed page for its tab,
 * deadline help does nothing, and release is left to the base class.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

/**
 * VWLaunchStepPropertyTabs
 */
public class VWLaunchStepPropertyTabs extends VWStepPropertyTabs
	                                  implements IVWGeneralStepPropertyTabs
{
	/**
	 * VWLaunchStepPropertyTabs
	 */
	public VWLaunchStepPropertyTabs()
	{
		super();
		// Tab construction failures are logged, leaving the matching tab field unset before init
		// runs.
		try
		{
			m_generalTab = new VWLaunchStepGeneralTab();
			m_parametersTab = new VWLaunchStepParametersTab();
			m_assignmentsTab = new VWStepAssignmentsTab(false, 0);
            m_routingTab = new VWStepRoutingTab(true, false, 0);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

    /**
     * init
     * 
     * @param authPropertyData VWAuthPropertyData
     */
    public void init(VWAuthPropertyData authPropertyData)
    {
    	try
    	{
            // m_rulesTab stays unset unless rules are enabled, even though RULES is always among
            // the flags passed on.
            if ( authPropertyData.getAreRulesEnabled() )
                m_rulesTab = new VWStepRuleTab(0);
            
            // initialize the tab control
            super.init(authPropertyData, GENERAL|PARAMETERS|ASSIGNMENTS|ROUTING|RULES);
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }
    
	/**
	 * setStepProcessorError
	 * 
	 * @param bError boolean
	 */
	public void setStepProcessorError(boolean bError)
	{
		((VWLaunchStepGeneralTab)m_generalTab).setStepProcessorError(bError);
	}
	
	/**
	 * displayDeadlineHelpPage()
	 */
    protected void displayDeadlineHelpPage()
    {
    }
            
	/**
	 * displayGeneralHelpPage()
	 */
    protected void displayGeneralHelpPage()
    {
		VWHelp.displayPage("designer/stepproppanel_launchstep_general.htm");
    }
            
	/**
	 * displayParameterHelpPage()
	 */
    protected void displayParameterHelpPage()
    {
		VWHelp.displayPage("designer/stepproppanel_launchstep_parameter.htm");
    }
            
	/**
	 * displayAssignmentHelpPage()
	 */
	protected void displayAssignmentHelpPage()
    {
		VWHelp.displayPage("designer/stepproppanel_launchstep_assignment.htm");
    }
            
	/**
	 * displayRoutingHelpPage()
	 */
    protected void displayRoutingHelpPage()
    {
		VWHelp.displayPage("designer/stepproppanel_launchstep_routing.htm");
    }
            
	/**
	 * displayRuleHelpPage()
	 */
    protected void displayRuleHelpPage()
    {
		VWHelp.displayPage("designer/stepproppanel_launchstep_rules.htm");
    }
    
	/** 
	 * Release and null out all references
	 */
	public void releaseReferences()
	{
		// All tabs are released by the base class; this class holds no state of its own.
		super.releaseReferences();
	}
}

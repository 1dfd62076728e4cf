/*
 * Builds the property tab set for a step panel whose tabs all receive the step-type value 6. The
 * constructor creates the general, parameters, assignments and routing tabs, and init adds a rules
 * tab only when the property data has rules enabled. init then hands the data and a tab mask to
 * the superclass init. The help methods each open one fixed page from the general-step help set.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

public class VWGeneralStartStepPropertyTabs extends VWStepPropertyTabs implements IVWGeneralStepPropertyTabs
{
	private boolean		m_bUseOperationParametersTab	= false;
	
	/**
	 * Constructor
	 */
	public VWGeneralStartStepPropertyTabs() 
	{
		// The parameters tab compares this value 6 with the type of each selected step, so it
		// reacts only to steps of this kind.
		try {
			m_generalTab		= new VWGeneralStepGeneralTab( 6 );
			m_parametersTab		= new VWGeneralStepParametersTab( 6 );
			m_assignmentsTab	= new VWStepAssignmentsTab( true, 6 );
			m_routingTab		= new VWStepRoutingTab( true, true, 6 );
		}
		catch( Exception e ) {
			// The exception is logged and not rethrown, so construction completes even if a later
			// tab was not created.
			VWDebug.logException(e);
		}
	}

	public void init( VWAuthPropertyData authPropertyData )
	{
		try {
			// m_rulesTab is assigned only here, and only when rules are enabled.
			if (authPropertyData.getAreRulesEnabled() == true)
				m_rulesTab = new VWStepRuleTab( 6 );

			// DEADLINE is left out of this mask. The sibling VWGeneralStepPropertyTabs includes it
			// and also creates a deadline tab.
			int nIncludedTabMask = GENERAL | PARAMETERS | ASSIGNMENTS | ROUTING | RULES;

			super.init( authPropertyData, nIncludedTabMask );			
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}

	/**
	 * The cast matches the VWGeneralStepGeneralTab that the constructor assigns to m_generalTab.
	 */
	public void setStepProcessorError( boolean bError )
	{
		((VWGeneralStepGeneralTab)m_generalTab).setStepProcessorError( bError );
	}

	protected void	displayGeneralHelpPage()
	{
		VWHelp.displayPage( "designer/stepproppanel_generalstep_general.htm" );
	}

	protected void	displayParameterHelpPage()
	{
		VWHelp.displayPage( "designer/stepproppanel_generalstep_parameter.htm" );
	}

	protected void	displayDeadlineHelpPage()
	{
		VWHelp.displayPage( "designer/stepproppanel_generalstep_deadline.htm" );
	}

	protected void	displayAssignmentHelpPage()
	{
		VWHelp.displayPage( "designer/stepproppanel_generalstep_assignment.htm" );
	}

	protected void	displayRoutingHelpPage()
	{
		VWHelp.displayPage( "designer/stepproppanel_generalstep_routing.htm" );
	}

	protected void	displayRuleHelpPage()
	{
		VWHelp.displayPage( "designer/stepproppanel_generalstep_rules.htm" );
	}
}

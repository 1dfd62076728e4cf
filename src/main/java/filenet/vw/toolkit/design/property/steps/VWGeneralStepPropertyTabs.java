/*
 * Builds the property tab set for a step panel whose tabs receive the step-type value 5. The
 * constructor creates the general, deadline, parameters, assignments and routing tabs, and init
 * adds a rules tab only when rules are enabled. init then passes the data and a tab mask to the
 * superclass init. Help methods open fixed general-step help pages, and setStepProcessorError
 * forwards its flag to the general tab.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

public class VWGeneralStepPropertyTabs extends VWStepPropertyTabs implements IVWGeneralStepPropertyTabs
{
	private boolean		m_bUseOperationParametersTab	= false;
	
	/**
	 * Constructor
	 */
	public VWGeneralStepPropertyTabs() 
	{
		try {
			// Every tab that takes a step-type value gets 5. The parameters tab uses it to filter
			// which selected steps it reacts to.
			m_generalTab		= new VWGeneralStepGeneralTab( 5 );
			m_deadlineTab		= new VWStepDeadlineTab();
			m_parametersTab		= new VWGeneralStepParametersTab( 5 );
			m_assignmentsTab	= new VWStepAssignmentsTab( true, 5 );
			m_routingTab		= new VWStepRoutingTab( true, true, 5 );
		}
		catch( Exception e ) {
			// A failure is logged only, so the object is still constructed.
			VWDebug.logException(e);
		}
	}

	public void init( VWAuthPropertyData authPropertyData )
	{
		try {
			// m_rulesTab is assigned only when rules are enabled.
			if (authPropertyData.getAreRulesEnabled() == true)
				m_rulesTab = new VWStepRuleTab( 5 );

			// This mask includes DEADLINE, unlike the start-step variant, which omits it and
			// creates no deadline tab.
			int nIncludedTabMask = GENERAL | DEADLINE | PARAMETERS | ASSIGNMENTS | ROUTING | RULES;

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

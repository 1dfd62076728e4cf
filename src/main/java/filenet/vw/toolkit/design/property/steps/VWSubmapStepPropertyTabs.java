/*
 * Sets up the property tabs for a submap step. The constructor creates the general, routing and
 * attributes tabs, and init may add a rules tab before handing all four tab flags to the base
 * init. Only the general and routing help pages open a page; the other help hooks do nothing.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

public class VWSubmapStepPropertyTabs extends VWStepPropertyTabs
{
	public VWSubmapStepPropertyTabs()
	{
		super();

		try
		{
			m_generalTab = new VWSubmapStepGeneralTab();
			m_routingTab = new VWStepRoutingTab(false, true, 9);
			m_attributesTab = new VWStepAttributesTab();
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
	}

	public void init( VWAuthPropertyData authPropertyData  )
	{
		try
		{
			// The rules tab is created only when rules are enabled, but the same flag set is
			// passed either way.
			if (authPropertyData.getAreRulesEnabled())
				m_rulesTab = new VWStepRuleTab( 9 );
			super.init( authPropertyData, ( VWStepPropertyTabs.GENERAL | VWStepPropertyTabs.ATTRIBUTES | VWStepPropertyTabs.ROUTING | VWStepPropertyTabs.RULES ));
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
	}


	protected void displayGeneralHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_submapstep_general.htm");
	}

	/**
	 * These help hooks are empty, so asking for help on these tabs does nothing.
	 */
	protected void displayParameterHelpPage()
	{
	}

	protected void displayAssignmentHelpPage()
	{
	}

	protected void displayRoutingHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_submapstep_routing.htm");
	}

	protected void displayRuleHelpPage()
	{
	}

	protected void displayDeadlineHelpPage()
	{
	}

} // ********** class VWSubmapStepPropertyTabs

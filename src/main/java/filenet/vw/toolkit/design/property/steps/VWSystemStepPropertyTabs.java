/*
 * Builds the property page for a system step: the constructor creates the general, routing and
 * attributes tabs, and init may add a rule tab before handing the tabs and a flag set to the base
 * class.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

/**
 * This is the property page that displays the various system step tabs.
 *
 */
public class VWSystemStepPropertyTabs extends VWStepPropertyTabs
{

	/**
	 * Constructor.
	 */
	public VWSystemStepPropertyTabs()
	{
		// A failure while creating the tabs is logged and swallowed, which leaves the failed tab
		// and any tab after it unassigned.
		try
		{
			m_generalTab = new VWSystemStepGeneralTab();
			m_routingTab = new VWStepRoutingTab(false, true, 11);
			m_attributesTab = new VWStepAttributesTab();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initializes the property page.
	 *
	 * @param authPropertyData
	 *            The property page data.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			// The rule tab is created only here, so it exists only when rules are enabled; the
			// RULES flag below is passed either way.
			if (authPropertyData.getAreRulesEnabled())
				m_rulesTab = new VWStepRuleTab(11);

			super.init(authPropertyData, GENERAL | ATTRIBUTES | ROUTING | RULES);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	protected void displayGeneralHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_systemstep_general.htm");
	}

	/**
	 * The parameter, assignment, rule and deadline help methods are empty, so asking for them
	 * opens no page.
	 */
	protected void displayParameterHelpPage()
	{
	}

	protected void displayAssignmentHelpPage()
	{
	}

	protected void displayRoutingHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_systemstep_routing.htm");
	}

	protected void displayRuleHelpPage()
	{
	}

	protected void displayDeadlineHelpPage()
	{
	}
}

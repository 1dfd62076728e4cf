package filenet.vw.toolkit.design.property.steps;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

/**
 * VWComponentStepPropertyTabs holds the property tabs of a Component step.
 */
public class VWComponentStepPropertyTabs extends VWStepPropertyTabs
{
	/**
	 * Constructor
	 */
	public VWComponentStepPropertyTabs()
	{
		try
		{
			m_generalTab = new VWComponentStepGeneralTab();
			// The value 13 is passed to both the routing tab and the rule tab.
			m_routingTab = new VWStepRoutingTab(false, true, 13);
			m_attributesTab = new VWStepAttributesTab();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Creates and initializes the dialogs for the specified step property
	 * data.
	 * 
	 * @param authPropertyData
	 *            The property data
	 */
	public void init(final VWAuthPropertyData authPropertyData)
	{
		try
		{
			// create the rule page panel
			if (authPropertyData.getAreRulesEnabled())
				m_rulesTab = new VWStepRuleTab(13);

			super.init(authPropertyData, VWStepPropertyTabs.GENERAL | VWStepPropertyTabs.ATTRIBUTES | VWStepPropertyTabs.ROUTING | VWStepPropertyTabs.RULES);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Displays help for general tab.
	 */
	protected void displayGeneralHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_componentstep_general.htm");
	}

	/**
	 * Displays help for parameter tab.
	 */
	protected void displayParameterHelpPage()
	{
	}

	/**
	 * Displays help for assignment tab.
	 */
	protected void displayAssignmentHelpPage()
	{
	}

	/**
	 * Displays help for routing tab.
	 */
	protected void displayRoutingHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_componentstep_routing.htm");
	}

	/**
	 * Displays help for rule tab.
	 */
	protected void displayRuleHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_componentstep_rules.htm");
	}

	/**
	 * Displays help for deadline tab.
	 */
	protected void displayDeadlineHelpPage()
	{
	}
}

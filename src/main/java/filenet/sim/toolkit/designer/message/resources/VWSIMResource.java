/*
 * Declares the localized strings of the scenario validation results window. Each one is built from
 * a lookup key and an English default through VWString. The class extends the shared simulation
 * resource class, so the shared strings can also be reached through it.
 */
package filenet.sim.toolkit.designer.message.resources;

import filenet.vw.base.VWString;

/**
 * Strings for the scenario validation messages.
 */
public class VWSIMResource extends filenet.sim.toolkit.utils.resources.VWSIMResource
{
	/**
	 * Most constants are turned into a String by toString once, when the class loads, so their
	 * text stays fixed after that.
	 */
	public static final String s_errorType = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.errorType", "Error type").toString();
	public static final String s_information = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.information", "Information").toString();
	public static final String s_informationColon = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.informationColon", "Information:").toString();
	public static final String s_jobDuty = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.jobDuty", "Job duty").toString();
	public static final String s_messageColon = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.messageColon", "Message:").toString();
	public static final String s_resource = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.resource", "Resource").toString();
	public static final String s_scenario = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.scenario", "Scenario").toString();
	/**
	 * These three stay VWString instead of String because they hold placeholders that the caller
	 * fills in: {0} is the error count, and in the combined message {1} is the warning count.
	 */
	public static final VWString s_scenarioContainsErrors = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.scenarioContainsErrors", "The scenario contains {0} error(s).");
	/**
	 * Example: 3 errors and 2 warnings give "The scenario contains 3 error(s) and 2 warning(s).";
	 * the two single-count messages only fill {0}.
	 */
	public static final VWString s_scenarioContainsErrorsAndWarnings = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.scenarioContainsErrorsAndWarnings", "The scenario contains {0} error(s) and {1} warning(s).");
	public static final VWString s_scenarioContainsWarnings = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.scenarioContainsWarnings", "The scenario contains {0} warning(s).");
	public static final String s_scenarioValidationResultsWindowTitle = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.scenarioValidationResultsWindowTitle", "Scenario Validation Results").toString();
	public static final String s_scenarioWorkflow = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.scenarioWorkflow", "Scenario workflow").toString();
	public static final String s_shift = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.shift", "Shift").toString();
	public static final String s_validScenarioMessage = new VWString("sim.toolkit.designer.message.resources.VWSIMResource.validScenarioMessage", "The scenario is valid.").toString();
}

/*
 * Gives the CrossWorlds export wizard's user-visible strings as static constants, each built from
 * a VWString that pairs a dotted resource key with English text. Most constants call toString()
 * once during class initialization, so they hold the text of that moment and never change
 * afterwards. The two format constants stay VWString objects so their {0} and {1} placeholders can
 * still be filled.
 */
package filenet.vw.eai.crossworlds.export.resources;

import filenet.vw.base.VWString;

/**
 * Resources specific to the CrossWorlds export wizard.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{

	/**
	 * Inherits the general toolkit resources, so wizard code can reach both sets through this one
	 * class.
	 */
	public static final String s_appTitle = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.AppTitle", "CrossWorlds Export Wizard")
		.toString();

	public static final String s_asynchronous = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Asynchronous", "Asynchronous").toString();

	public static final String s_back = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Back", "< Back").toString();

	public static final String s_cancelMssage = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.CancelMessage",
		"Do you really want to cancel?").toString();

	/**
	 * s_collab and s_verb are label fragments, not whole sentences: "collab=" and ", verb=" are
	 * meant to be joined with values in between, so their spacing and punctuation matter.
	 */
	public static final String s_collab = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Collab", "collab=").toString();

	public static final String s_collaborationName = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.CollaborationName", "Collaboration Name:")
		.toString();

	public static final String s_collaborationVerb = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.CollaborationVerb", "Collaboration Verb:")
		.toString();

	public static final String s_connector = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Connector", "Connector: ").toString();

	/**
	 * This text is the wizard's starting prefix, which the general instructions ask the user to
	 * set.
	 */
	public static final String s_defaultPrefix = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.DefaultPrefix", "FNPE").toString();

	public static final String s_finish = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Finish", "Finish").toString();

	public static final String s_generalInstructions = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.GeneralInstructions",
		"Specify a prefix.").toString();

	public static final String s_generatedName = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.GeneratedName", "Generated Name").toString();

	public static final String s_next = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Next", "Next >").toString();

	public static final String s_prefix = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Prefix", "Prefix:").toString();

	public static final String s_queueDetails = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.QueueDetails", "Queue Details").toString();

	/**
	 * Kept as a VWString rather than a String, so the {0} and {1} placeholders are still present
	 * for later substitution.
	 */
	public static final VWString s_queueDisplayNameFormat = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.QueueDisplayNameFormat", "{0}, {1}");

	public static final String s_queueInstructions = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.QueueInstructions",
		"Select one or more queue definitions.").toString();

	/**
	 * The "{0}_{1}" pattern joins its two parts with an underscore, the same separator the work
	 * class row item puts between prefix, name and suffix.
	 */
	public static final VWString s_queueGeneratedNameFormat = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.QueueGeneratedNameFormat", "{0}_{1}");

	public static final String s_queueOperation = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.QueueOperation", "Queue Operation")
		.toString();

	public static final String s_saveFile = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.SaveFile", "Select an Output File")
		.toString();

	public static final String s_summaryInstructions = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.SummaryInstructions",
		"The following CrossWorlds components will be generated:").toString();

	public static final String s_synchronous = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Synchronous", "Synchronous").toString();

	public static final String s_verb = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.Verb", ", verb=").toString();

	/**
	 * Looked up under the WorkflowInstructions key, not a WorkClass key, so renaming the field
	 * does not change which resource text is found.
	 */
	public static final String s_workClassInstructions = new VWString(
		"vw.eai.crossworlds.export.resources.VWResource.WorkflowInstructions",
		"Select one or more workflow definitions.").toString();
}

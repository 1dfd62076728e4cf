/*
 * Holds the localized text used by the validation and import message views as static String
 * constants. Each constant is looked up once, when the class loads, through a VWString built from
 * a resource key and an English default. Because the class extends the shared toolkit resource
 * class, both these strings and the inherited ones can be reached through this one type.
 */
package filenet.vw.toolkit.design.message.resources;

import filenet.vw.base.VWString;

public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource {
	/**
	 * The default text begins with a space because the tooltip builder appends it straight after
	 * the bold error level, so "Error" and this text render as "Error Type:".
	 */
	public static final String s_errorType = new VWString("vw.toolkit.design.message.resources.VWResource.errorType",
			" Type:").toString();
	public static final String s_field = new VWString("vw.toolkit.design.message.resources.VWResource.field", "Field")
			.toString();
	public static final String s_importErrorMessage = new VWString(
			"vw.toolkit.design.message.resources.VWResource.TheWorkflowImportContainsErrors",
			"The workflow import contains errors.").toString();
	public static final String s_importMessages = new VWString(
			"vw.toolkit.design.message.resources.VWResource.WorkflowImportMessages", "Workflow Import Messages")
			.toString();
	public static final String s_importResults = new VWString(
			"vw.toolkit.design.message.resources.VWResource.WorkflowImportResults", "Workflow Import Results")
			.toString();
	public static final String s_importSuccessfulMessage = new VWString(
			"vw.toolkit.design.message.resources.VWResource.TheWorkflowImportWasSuccessful",
			"The workflow import was successful").toString();
	public static final String s_information = new VWString(
			"vw.toolkit.design.message.resources.VWResource.Information", "Information").toString();
	public static final String s_invalidMessage = new VWString(
			"vw.toolkit.design.message.resources.VWResource.TheWorkflowContainsErrors",
			"The workflow contains errors.").toString();
	public static final String s_message = new VWString(
			"vw.toolkit.design.message.resources.VWResource.Message", "Message").toString();
	public static final String s_name = new VWString("vw.toolkit.design.message.resources.VWResource.Name", "Name")
			.toString();
	public static final String s_numberOfErrors = new VWString(
			"vw.toolkit.design.message.resources.VWResource.numberOfErrors", "Number of errors:").toString();
	public static final String s_numberOfWarnings = new VWString(
			"vw.toolkit.design.message.resources.VWResource.numberOfWarnings", "Number of warnings:").toString();
	public static final String s_parameter = new VWString("vw.toolkit.design.message.resources.VWResource.parameter",
			"Parameter").toString();
	public static final String s_systemFunction = new VWString(
			"vw.toolkit.design.message.resources.VWResource.systemFunction", "System Function").toString();
	public static final String s_validationResults = new VWString(
			"vw.toolkit.design.message.resources.VWResource.WorkflowValidationResults",
			"Workflow Validation Results").toString();
	public static final String s_validMessage = new VWString(
			"vw.toolkit.design.message.resources.VWResource.TheWorkflowValidationWasSuccessful",
			"The workflow validation was successful").toString();
	public static final String s_displaying = new VWString("vw.toolkit.design.message.resources.VWResource.displaying",
			"Displaying").toString();
	public static final String s_goto = new VWString("vw.toolkit.design.message.resources.VWResource.goto", "Go to")
			.toString();
	/**
	 * Default text for an item that has no name.
	 */
	public static final String s_emptyName = new VWString("vw.toolkit.design.message.resources.VWResource.emptyName",
			"<no name>").toString();
	public static final String s_instruction = new VWString(
			"vw.toolkit.design.message.resources.VWResource.instruction", "instruction").toString();
	/**
	 * This is kept as a VWString rather than a String, so callers can fill its {0} and {1}
	 * placeholders when they format it. Its key sits under the property resources namespace rather
	 * than the message one used by the other constants.
	 */
	public static final VWString s_nofm = new VWString("vw.toolkit.design.property.resources.VWResource.nofm", "{0} of {1}");
	public static final String s_revalidate = new VWString("vw.toolkit.design.message.resources.VWResource.revalidate",
			"Revalidate").toString();
	/**
	 * The window size is stored as text holding a width and a height separated by a comma, so the
	 * reader must parse it into numbers. Because it is a resource, a translation can change the
	 * dialog size.
	 */
	public static final String s_validationResultsWindowDim = new VWString(
			"vw.toolkit.design.message.resources.VWResource.validationResultsWindowDim", "450, 400").toString();
	public static final String s_validationResultsWindowTitle = new VWString(
			"vw.toolkit.design.message.resources.VWResource.validationResultsWindowTitle",
			"Validation Results").toString();
}

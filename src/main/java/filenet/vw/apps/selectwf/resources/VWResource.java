/*
 * Holds the user-visible text of the select-workflow program as static strings, on top of the
 * shared toolkit resources it extends. Each field is built from a VWString of a resource key and
 * an English text. The VWString is turned into a plain String while the class initialises. Each
 * value is therefore fixed after the class is first used.
 */
package filenet.vw.apps.selectwf.resources;

import filenet.vw.base.VWString;

/**
 * User-visible text of the select-workflow program.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
	/**
	 * Each key is this class's full name, a dot, and the field name without its s_ prefix; new
	 * entries keep the same pattern so keys stay unique.
	 */
	public final static String s_FNOpenErrTitle = new VWString("vw.apps.selectwf.resources.VWResource.FNOpenErrTitle", "Open Error").toString();
	public final static String s_appTitle = new VWString("vw.apps.selectwf.resources.VWResource.appTitle", "Select Workflow").toString();
	public final static String s_cancelWarning = new VWString("vw.apps.selectwf.resources.VWResource.cancelWarning", "All changes will be lost. Do you want to cancel?").toString();
	public final static String s_confirmCancel = new VWString("vw.apps.selectwf.resources.VWResource.confirmCancel", "Confirm cancel").toString();
	public final static String s_failedLaunchingWorkflow = new VWString("vw.apps.selectwf.resources.VWResource.failedLaunchingWorkflow", "Failed launching workflow").toString();
	public final static String s_invalidLink = new VWString("vw.apps.selectwf.resources.VWResource.invalidLink", "The link is not valid.").toString();
	/**
	 * Dimension entries are text holding two comma-separated numbers, not numbers, so any reader
	 * has to split and parse them.
	 */
	public final static String s_largeApplicationDimensions = new VWString("vw.apps.selectwf.resources.VWResource.largeApplicationDimensions", "800,600").toString();
	public final static String s_launch = new VWString("vw.apps.selectwf.resources.VWResource.launch", "Launch").toString();
	public final static String s_launchIt = new VWString("vw.apps.selectwf.resources.VWResource.launchIt", "Launch it").toString();
	public final static String s_mainWindowDim = new VWString("vw.apps.selectwf.resources.VWResource.mainWindowDim", "800,600").toString();
	/**
	 * Messages are full sentences ending with a period, while titles and button labels have none.
	 */
	public final static String s_noWorkflowLinked = new VWString("vw.apps.selectwf.resources.VWResource.noWorkflowLinked", "No workflow is linked to this document.").toString();
	public final static String s_noWorkflowSelected = new VWString("vw.apps.selectwf.resources.VWResource.noWorkflowSelected", "No workflow selected").toString();
	public final static String s_selectWorkflowLink = new VWString("vw.apps.selectwf.resources.VWResource.selectWorkflowLink", "Select workflow link").toString();
	public final static String s_selectWorkflowLinkBelowAndAttachIt = new VWString("vw.apps.selectwf.resources.VWResource.selectWorkflowLinkBelowAndAttachIt", "Select a workflow link below to attach the document to it and launch it.").toString();
	public final static String s_selectedDocument = new VWString("vw.apps.selectwf.resources.VWResource.selectedDocument", "Selected document").toString();
	/**
	 * Same two-number text form as the other dimension entries.
	 */
	public final static String s_smallApplicationDimensions = new VWString("vw.apps.selectwf.resources.VWResource.smallApplicationDimensions", "500,400").toString();
	public final static String s_thisDocumentIsAWorkflow = new VWString("vw.apps.selectwf.resources.VWResource.thisDocumentIsAWorkflow", "This document is a workflow definition.").toString();
	/**
	 * Like the other entries, resolved once when the class is initialised and never looked up
	 * again.
	 */
	public final static String s_workflowFailedValidation = new VWString("vw.apps.selectwf.resources.VWResource.workflowFailedValidation", "The workflow failed validation.").toString();
}

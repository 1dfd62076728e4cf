/*
 * Holds the step processor's user-visible text as static constants, each built from a VWString
 * made of a lookup key and English text. Each key is this class's package-qualified name, a dot,
 * and the field name without its s_ prefix; for example, s_all uses the key ending in
 * VWResource.all. All constants are created once, when the class is first initialized. The parent
 * class is written out in full because it shares this class's simple name, which a single-type
 * import cannot bring in here. The fields are kept in ASCII order of their names.
 */
package filenet.vw.toolkit.runtime.step.resources;

import filenet.vw.base.VWString;

/**
 * User-visible text of the step processor beans and panels.
 */
public class VWResource extends filenet.vw.toolkit.runtime.resources.VWResource
{
	/**
	 * Calling toString at initialization stores plain Strings. Because the initializer is not a
	 * compile-time constant, other classes read the value at run time instead of copying it in
	 * when they are compiled.
	 */
	public final static String s_addAttachmentToArray = new VWString("vw.toolkit.runtime.step.resources.VWResource.addAttachmentToArray", "Add Attachment to Array").toString();
	/**
	 * One of several one-word texts, along with s_completed, s_library and s_reached.
	 */
	public final static String s_all = new VWString("vw.toolkit.runtime.step.resources.VWResource.all", "All").toString();
	/**
	 * The three dots are part of the stored text, matching the Dots suffix of the field name.
	 */
	public final static String s_assignDots = new VWString("vw.toolkit.runtime.step.resources.VWResource.assignDots", "Assign...").toString();
	/**
	 * A single letter, the first letter of the Assign... text above. Changing one text without the
	 * other can leave the two out of step.
	 */
	public final static String s_assignMnemonic = new VWString("vw.toolkit.runtime.step.resources.VWResource.assignMnemonic", "A").toString();
	public final static String s_attachmentError = new VWString("vw.toolkit.runtime.step.resources.VWResource.attachmentError", "Attachment error").toString();
	public final static String s_attachmentsColonSpace = new VWString("vw.toolkit.runtime.step.resources.VWResource.attachmentsColonSpace", "Attachments:").toString();
	/**
	 * Like the check-in and check-out texts that follow, this names one of the document operations
	 * that VWAttachmentHelper offers.
	 */
	public final static String s_cancelCheckout = new VWString("vw.toolkit.runtime.step.resources.VWResource.cancelCheckout", "Cancel Check Out").toString();
	/**
	 * Both cancel warnings end in the same question, Do you want to cancel?, one worded for a
	 * launch and one for a step.
	 */
	public final static String s_cancelLaunchWarning = new VWString("vw.toolkit.runtime.step.resources.VWResource.cancelLaunchWarning", "The workflow will not be launched. Do you want to cancel?").toString();
	public final static String s_cancelWarning = new VWString("vw.toolkit.runtime.step.resources.VWResource.cancelWarning", "All changes will be lost. Do you want to cancel?").toString();
	/**
	 * The two Cancelled texts name the launch and step cases separately.
	 */
	public final static String s_cancelledLaunchingWorkflow = new VWString("vw.toolkit.runtime.step.resources.VWResource.cancelledLaunchingWorkflow", "Cancelled launching workflow").toString();
	public final static String s_cancelledProcessingStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.cancelledProcessingStep", "Cancelled processing step").toString();
	public final static String s_checkinDocument = new VWString("vw.toolkit.runtime.step.resources.VWResource.checkinDocument", "Check In Document").toString();
	public final static String s_checkoutAndOpen = new VWString("vw.toolkit.runtime.step.resources.VWResource.checkoutAndOpen", "Check Out and Open").toString();
	public final static String s_checkoutDocument = new VWString("vw.toolkit.runtime.step.resources.VWResource.checkoutDocument", "Check Out Document").toString();
	public final static String s_commentsColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.commentsColon", "Comments:").toString();
	public final static String s_completed = new VWString("vw.toolkit.runtime.step.resources.VWResource.completed", "Completed").toString();
	public final static String s_confirmCancel = new VWString("vw.toolkit.runtime.step.resources.VWResource.confirmCancel", "Confirm cancel").toString();
	public final static String s_confirmLaunchCancel = new VWString("vw.toolkit.runtime.step.resources.VWResource.confirmLaunchCancel", "Confirm launch cancel").toString();
	/**
	 * As with every field named ...Colon, the text ends in a colon with nothing after it.
	 */
	public final static String s_deadlineColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.deadlineColon", "Deadline:").toString();
	/**
	 * Delegate work and Reassign assignment are worded as actions, with no target participant
	 * named.
	 */
	public final static String s_delegateWork = new VWString("vw.toolkit.runtime.step.resources.VWResource.delegateWork", "Delegate work").toString();
	public final static String s_deleteAttachmentFromArray = new VWString("vw.toolkit.runtime.step.resources.VWResource.deleteAttachmentFromArray", "Delete Attachment from Array").toString();
	/**
	 * Stored with its parentheses, which are part of the text.
	 */
	public final static String s_emptyAttachmentName = new VWString("vw.toolkit.runtime.step.resources.VWResource.emptyAttachmentName", "(Empty)").toString();
	/**
	 * The ten texts from here through s_failedSavingStep share the Failed prefix followed by an
	 * action in its -ing form.
	 */
	public final static String s_failedCancellingLaunch = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedCancellingLaunch", "Failed cancelling launch").toString();
	public final static String s_failedCancellingStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedCancellingStep", "Failed cancelling step").toString();
	public final static String s_failedCompletingStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedCompletingStep", "Failed completing step").toString();
	public final static String s_failedCreatingWorkflow = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedCreatingWorkflow", "Failed creating workflow").toString();
	public final static String s_failedLaunching = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedLaunching", "Failed launching").toString();
	public final static String s_failedMovingStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedMovingStep", "Failed moving step").toString();
	public final static String s_failedOpeningStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedOpeningStep", "Failed opening step").toString();
	public final static String s_failedReassigningStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedReassigningStep", "Failed reassigning step").toString();
	public final static String s_failedReturningStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedReturningStep", "Failed returning step").toString();
	public final static String s_failedSavingStep = new VWString("vw.toolkit.runtime.step.resources.VWResource.failedSavingStep", "Failed saving step").toString();
	/**
	 * Ends in three dots, like s_assignDots.
	 */
	public final static String s_fieldsDots = new VWString("vw.toolkit.runtime.step.resources.VWResource.fieldsDots", "Fields...").toString();
	/**
	 * Worded without naming a step or a launch, unlike the Failed texts above.
	 */
	public final static String s_generalSavingError = new VWString("vw.toolkit.runtime.step.resources.VWResource.generalSavingError", "General saving error").toString();
	public final static String s_launchedByColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.launchedByColon", "Launched by:").toString();
	public final static String s_launchedOnColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.launchedOnColon", "Launched on:").toString();
	public final static String s_library = new VWString("vw.toolkit.runtime.step.resources.VWResource.library", "Library").toString();
	/**
	 * Ends in a yes-or-no question, as do s_cancelWarning, s_cancelLaunchWarning and
	 * s_saveMessage.
	 */
	public final static String s_lockOverrideConfirmation = new VWString("vw.toolkit.runtime.step.resources.VWResource.lockOverrideConfirmation", "This step is locked by another user. Do you want to override the lock?").toString();
	public final static String s_objectStore = new VWString("vw.toolkit.runtime.step.resources.VWResource.objectStore", "Object store").toString();
	/**
	 * One of only two fields kept as a VWString instead of a String. Its text holds a {0}
	 * placeholder inside parentheses.
	 */
	public final static VWString s_parensReminderSent = new VWString("vw.toolkit.runtime.step.resources.VWResource.parensReminderSent", "(Reminder sent {0})");
	public final static String s_reached = new VWString("vw.toolkit.runtime.step.resources.VWResource.reached", "Reached").toString();
	/**
	 * This is the full-sentence read-only text; the short Read only notice follows below.
	 */
	public final static String s_readOnlyMessage = new VWString("vw.toolkit.runtime.step.resources.VWResource.readOnlyMessage", "You have read-only access to this step.").toString();
	public final static String s_readOnlyNotice = new VWString("vw.toolkit.runtime.step.resources.VWResource.readOnlyNotice", "Read only").toString();
	public final static String s_reassignAssignment = new VWString("vw.toolkit.runtime.step.resources.VWResource.reassignAssignment", "Reassign assignment").toString();
	/**
	 * The value is text holding two comma-separated numbers, so it must be split and parsed before
	 * it can be used as numbers.
	 */
	public final static String s_reassignItemDialogDimensions = new VWString("vw.toolkit.runtime.step.resources.VWResource.reassignItemDialogDimensions", "400,300").toString();
	public final static String s_receivedOnColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.receivedOnColon", "Received on:").toString();
	public final static String s_responseColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.responseColon", "Response:").toString();
	/**
	 * Same comma-separated form as s_reassignItemDialogDimensions, with a different second number.
	 */
	public final static String s_saveItemDialogDimensions = new VWString("vw.toolkit.runtime.step.resources.VWResource.saveItemDialogDimensions", "400,200").toString();
	public final static String s_saveMessage = new VWString("vw.toolkit.runtime.step.resources.VWResource.saveMessage", "Do you want to save your changes?").toString();
	public final static String s_saveOptions = new VWString("vw.toolkit.runtime.step.resources.VWResource.saveOptions", "Save options").toString();
	/**
	 * Ends in a colon like the other ...Colon fields, here after a whole phrase.
	 */
	public final static String s_selectAParticipantColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.selectAParticipantColon", "Select a participant:").toString();
	public final static String s_semicolon = new VWString("vw.toolkit.runtime.step.resources.VWResource.semicolon", ";").toString();
	public final static String s_stepCompleted = new VWString("vw.toolkit.runtime.step.resources.VWResource.stepCompleted", "Step completed").toString();
	/**
	 * Ends after the word by, with no name or period, so it is not a complete sentence on its own.
	 */
	public final static String s_stepLockedBy = new VWString("vw.toolkit.runtime.step.resources.VWResource.stepLockedBy", "This step is locked by").toString();
	/**
	 * The second VWString field, again with a {0} placeholder, this time inside a full sentence.
	 */
	public final static VWString s_stepReassigned = new VWString("vw.toolkit.runtime.step.resources.VWResource.stepReassigned", "The step was reassigned to {0}.");
	public final static String s_stepReturned = new VWString("vw.toolkit.runtime.step.resources.VWResource.stepReturned", "Step returned").toString();
	public final static String s_stepSaved = new VWString("vw.toolkit.runtime.step.resources.VWResource.stepSaved", "Step saved").toString();
	public final static String s_subjectColon = new VWString("vw.toolkit.runtime.step.resources.VWResource.subjectColon", "Subject:").toString();
	/**
	 * The four Unable to texts cover adding an attachment, opening an attachment, opening a step
	 * element and saving changes.
	 */
	public final static String s_unableToAddAttachment = new VWString("vw.toolkit.runtime.step.resources.VWResource.unableToAddAttachment", "Unable to add attachment").toString();
	public final static String s_unableToOpenAttachment = new VWString("vw.toolkit.runtime.step.resources.VWResource.unableToOpenAttachment", "Unable to open attachment").toString();
	public final static String s_unableToOpenStepElement = new VWString("vw.toolkit.runtime.step.resources.VWResource.unableToOpenStepElement", "Unable to open step element").toString();
	public final static String s_unableToSaveChanges = new VWString("vw.toolkit.runtime.step.resources.VWResource.unableToSaveChanges", "Unable to save changes").toString();
	public final static String s_unassignAttachment = new VWString("vw.toolkit.runtime.step.resources.VWResource.unassignAttachment", "Unassign attachment").toString();
	/**
	 * Unlike s_stepLockedBy, this is a full sentence that names no user.
	 */
	public final static String s_userAlreadyLocked = new VWString("vw.toolkit.runtime.step.resources.VWResource.userAlreadyLocked", "This step is already locked by another user.").toString();
	/**
	 * Version list and View document name the same operations as VWAttachmentHelper's
	 * showVersionListWindow and view.
	 */
	public final static String s_versionList = new VWString("vw.toolkit.runtime.step.resources.VWResource.versionList", "Version list").toString();
	public final static String s_viewDocument = new VWString("vw.toolkit.runtime.step.resources.VWResource.viewDocument", "View document").toString();
	/**
	 * As with s_attachmentsColonSpace, the text ends in a colon.
	 */
	public final static String s_workflowGroupsColonSpace = new VWString("vw.toolkit.runtime.step.resources.VWResource.workflowGroupsColonSpace", "Workflow groups:").toString();
	public final static String s_workflowHistoryDialogTitle = new VWString("vw.toolkit.runtime.step.resources.VWResource.workflowHistoryDialogTitle", "Workflow History").toString();
	public final static String s_workflowLaunched = new VWString("vw.toolkit.runtime.step.resources.VWResource.workflowLaunched", "Workflow launched").toString();
	/**
	 * Last in ASCII name order, since y follows w.
	 */
	public final static String s_youOnlyHaveReadAccessToParameter = new VWString("vw.toolkit.runtime.step.resources.VWResource.youOnlyHaveReadAccessToParameter", "You only have read access to this parameter.").toString();
}

/*
 * Holds the text, menu labels, statistics titles, numeric limits and dialog size strings of the
 * admin result views as public static constants, with no methods and no instance state. Each text
 * entry pairs a dotted key with English default text in a VWString. Most fields keep only the
 * String that toString returns, taken once when the class is first initialized. A few fields keep
 * the VWString itself because their text carries {0}, {1} placeholders that callers fill later.
 * Callers read the fields directly, and constants inherited from the toolkit utilities resource
 * class stay reachable through this subclass.
 */
package filenet.vw.toolkit.admin.result.resources;

import filenet.vw.base.VWString;

/**
 * Every static initializer below runs once, in the order written, the first time the class is
 * initialized. If any VWString construction or toString call throws at that point, Java reports
 * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError. A
 * static field declared here with the same name as one in the parent resource class hides the
 * parent's field when it is reached through this class. Code that names the parent class directly
 * still gets the parent's value.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
	/**
	 * Holds this class's fully qualified name followed by a period. The keys below begin with
	 * "vw.toolkit…" and not "filenet.vw.toolkit…", so this text is not the same as their shared
	 * prefix and cannot be joined with a suffix to rebuild one of them.
	 */
	private final static String m_className = "filenet.vw.toolkit.admin.result.resources.VWResource.";
	/**
	 * Sets the pattern most fields below follow: build a VWString from a key and default text,
	 * call toString once, and store the String. The initializer is a method call and not a
	 * constant expression, so the compiler never copies the value into calling classes. Callers
	 * read the field at run time, and changing this file needs no recompiling of callers. The
	 * String is fixed for the life of the loaded class, so anything that changes VWString's output
	 * later does not reach this field.
	 */
	public final static String s_allSelectedWFs = (new VWString("vw.toolkit.admin.result.resources.VWResource.allSelectedWFs", "All selected workflows")).toString();
	public final static String s_allUsers = (new VWString("vw.toolkit.admin.result.resources.VWResource.allUsers", "<All users>")).toString();
	public final static String s_append = (new VWString("vw.toolkit.admin.result.resources.VWResource.append", "Append")).toString();
	public final static String s_apply = (new VWString("vw.toolkit.admin.result.resources.VWResource.apply", "Apply")).toString();
	/**
	 * The embedded "\n\n" puts a blank line between the statement and the question, and the final
	 * "\n" adds a trailing line break. Any dialog that shows this text as it is gets that layout
	 * from the literal itself, not from the caller.
	 */
	public final static String s_askEdit = (new VWString("vw.toolkit.admin.result.resources.VWResource.askEdit", "To edit fields, you must first lock all of the selected work item(s).\n\nDo you want to lock them now?\n")).toString();
	/**
	 * Follows the same statement, blank line, question layout as s_askEdit, but for the
	 * workflow-group action. The two are separate keys, so editing one entry leaves the other as
	 * it is.
	 */
	public final static String s_askManageWflGroups = (new VWString("vw.toolkit.admin.result.resources.VWResource.askManageWflGroups", "To manage workflow groups, you must first lock all of the selected work item(s).\n\nDo you want to lock them now?\n")).toString();
	public final static String s_assignReassignDlgTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.assignReassignDlgTitle", "Assign/Reassign Work")).toString();
	public final static String s_boolean = (new VWString("vw.toolkit.admin.result.resources.VWResource.boolean", "Boolean")).toString();
	public final static String s_browseDots = (new VWString("vw.toolkit.admin.result.resources.VWResource.browseDots", "Browse...")).toString();
	public final static String s_cancel = (new VWString("vw.toolkit.admin.result.resources.VWResource.cancel", "Cancel")).toString();
	/**
	 * The default text ends with a space after the period. If a caller appends more text, such as
	 * error detail, the two parts stay separated without any extra code. The same trailing space
	 * appears on several other "Unable to …" entries below.
	 */
	public final static String s_cancelErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.cancelErr", "Unable to cancel all of the selected work item(s). ")).toString();
	/**
	 * Covers every work item the current user has modified. s_cancelWarning covers only the
	 * selected items, so callers must choose the entry that matches the scope of the cancel they
	 * perform.
	 */
	public final static String s_cancelAllWarning = (new VWString("vw.toolkit.admin.result.resources.VWResource.cancelAllWarning", "All of the work items that have been modified by the current user will be unlocked and the changes will be thrown away.\n\nDo you want to continue?\n")).toString();
	public final static String s_cancelTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.cancelTitle", "Cancel Work")).toString();
	public final static String s_cancelWarning = (new VWString("vw.toolkit.admin.result.resources.VWResource.cancelWarning", "The selected work item(s) will be unlocked and the changes will be thrown away.\n\nDo you want to continue?\n")).toString();
	/**
	 * This entry and the next have the same default text under different keys. Each can be changed
	 * on its own, so a change meant for both delete and terminate must be made to both entries.
	 */
	public final static String s_cannotLockAllBeforeDelete = (new VWString("vw.toolkit.admin.result.resources.VWResource.cannotLockAllBeforeDelete", "Unable to lock all of the work items related to the selected workflow(s).  Action aborted.")).toString();
	public final static String s_cannotLockAllBeforeTerminate = (new VWString("vw.toolkit.admin.result.resources.VWResource.cannotLockAllBeforeTerminate", "Unable to lock all of the work items related to the selected workflow(s).  Action aborted.")).toString();
	/**
	 * Kept as a VWString and not turned into a String here, because its text holds a {0} slot for
	 * another user's name. The substitution has to happen at the point of use, with the argument
	 * supplied by the caller.
	 */
	public final static VWString s_cannotRecoverUser = new VWString("vw.toolkit.admin.result.resources.VWResource.cannotRecoverUser", "This user cannot unlock the work of another user ({0}).");
	/**
	 * Two slots in the order {0} then {1} in parentheses. If a caller supplies "Lock failed" and
	 * "42", replacing the slots gives "Lock failed (42)". Swapping the arguments swaps their
	 * places in the output.
	 */
	public final static VWString s_recoverUserErrMsg = new VWString("vw.toolkit.admin.result.resources.VWResource.s_recoverUserErrMsg", "{0} ({1})");
	/**
	 * Speaks of "some of the work item(s)", while s_completeConfirmMessage and the save-before
	 * entries speak of "the selected work". These are separate keys with different wording, so
	 * callers must pick the entry that matches the set of items they will save.
	 */
	public final static String s_cleanupConfirmMessage = (new VWString("vw.toolkit.admin.result.resources.VWResource.cleanupConfirmMessage", "The changes you made to some of the work item(s) have not been saved.\n\nDo you want to save the changes before continuing?\n")).toString();
	public final static String s_close = (new VWString("vw.toolkit.admin.result.resources.VWResource.close", "Close")).toString();
	/**
	 * A one-character entry kept under its own key. A caller that builds labels with it gets
	 * whatever this entry holds, not a hard-coded colon.
	 */
	public final static String s_colon = (new VWString("vw.toolkit.admin.result.resources.VWResource.colon", ":")).toString();
	public final static String s_columnDelimeter = (new VWString("vw.toolkit.admin.result.resources.VWResource.columnDelimeter", "Column Delimeter")).toString();
	public final static String s_columns = (new VWString("vw.toolkit.admin.result.resources.VWResource.columns", "Columns")).toString();
	public final static String s_columnSelection = (new VWString("vw.toolkit.admin.result.resources.VWResource.columnSelection", "Column Selection")).toString();
	/**
	 * The value is the word naming a delimiter, not the delimiter character itself. The same holds
	 * for s_semicolon, s_space and s_tab further down. Code that writes an export file must map
	 * the chosen word to the actual character before it writes any data.
	 */
	public final static String s_comma = (new VWString("vw.toolkit.admin.result.resources.VWResource.comma", "Comma")).toString();
	public final static String s_comments = (new VWString("vw.toolkit.admin.result.resources.VWResource.comments", "Comments")).toString();
	/**
	 * Has the same default text as s_confirmSaveMessageBeforeComplete but its own key. Both exist
	 * side by side, so changing the wording of one leaves the other unchanged.
	 */
	public final static String s_completeConfirmMessage = (new VWString("vw.toolkit.admin.result.resources.VWResource.completeConfirmMessage", "The changes you made to the selected work have not been saved.\n\nDo you want to save the changes before complete all work?")).toString();
	public final static String s_completeErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.completeErr", "Unable to complete all of the selected work item(s). ")).toString();
	/**
	 * Contains an embedded newline between the explanation and the instruction to reselect. The
	 * text also states a rule callers apply before this message is shown: selected work must come
	 * from one workflow and step for their responses to be handled together.
	 */
	public final static String s_completeReqMessage = (new VWString("vw.toolkit.admin.result.resources.VWResource.completeReqMessage", "The selected work requires different responses depending on each workflow and step, and therefore cannot be processed together.\nReselect work from the same workflow and step, and try again.")).toString();
	public final static String s_completeTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.completeTitle", "Complete Work")).toString();
	public final static String s_completeWarning = (new VWString("vw.toolkit.admin.result.resources.VWResource.completeWarning", "The selected work item(s) will be moved to the next workflow step.\n\nDo you want to continue?\n")).toString();
	public final static String s_confirmAssign = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmAssign", "The person you selected is also out of the office.\n\nDo you still want to assign to that person?")).toString();
	/**
	 * Asks whether to go on when only part of the selection can be unlocked. A "yes" answer is
	 * expected to leave the items locked by others as they are.
	 */
	public final static String s_confirmContinueUnlock = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmContinueUnlock", "Some of the work items are not locked by the current use. They cannot be unlocked.\n\nDo you want to continue?")).toString();
	/**
	 * Two paragraphs separated by "\n\n", with the question last and no trailing newline. This
	 * differs from the warnings that end in "\n", so the layouts are not identical between
	 * entries.
	 */
	public final static String s_confirmDelete = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmDelete", "This work item may already be at the Terminate instruction sheet.\n\nDo you want to permanently delete this work item?")).toString();
	/**
	 * Offers a lock override in the plural, for several items. s_openItemLockByOthers asks the
	 * same question for the single-item open path with its own wording and key.
	 */
	public final static String s_confirmOverride = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmOverride", "Some of the work items are already locked by a different user.\n\nDo you want to override the lock?")).toString();
	public final static String s_confirmRemoveTrackers = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmRemoveTrackers", "The selected Tracker work item(s) will be permanently deleted.\n\nDo you want to continue?\n")).toString();
	/**
	 * This entry and the three that follow share one sentence frame and differ only in the final
	 * action named. Each has its own key, so they can be reworded one at a time.
	 */
	public final static String s_confirmSaveMessageBeforeAssignReassign = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmSaveMessageBeforeAssignReassign", "The changes you made to the selected work have not been saved.\n\nDo you want to save the changes before assign/reassign all work?")).toString();
	public final static String s_confirmSaveMessageBeforeComplete = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmSaveMessageBeforeComplete", "The changes you made to the selected work have not been saved.\n\nDo you want to save the changes before complete all work?")).toString();
	public final static String s_confirmSaveMessageBeforeManageTrackers = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmSaveMessageBeforeManageTrackers", "The changes you made to the selected work have not been saved.\n\nDo you want to save the changes before manage trackers?")).toString();
	public final static String s_confirmSaveMessageBeforeReturn = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmSaveMessageBeforeReturn", "The changes you made to the selected work have not been saved.\n\nDo you want to save the changes before return all work?")).toString();
	public final static String s_currentComments = (new VWString("vw.toolkit.admin.result.resources.VWResource.currentComments", "Current comments:")).toString();
	/**
	 * Five dashes. s_nonApplicable further down holds six dashes, so the two placeholders differ
	 * visibly and cannot replace each other without changing what is shown.
	 */
	public final static String s_dashString = (new VWString("vw.toolkit.admin.result.resources.VWResource.dashString", "-----")).toString();
	public final static String s_date = (new VWString("vw.toolkit.admin.result.resources.VWResource.date", "Date")).toString();
	public final static String s_delegate = (new VWString("vw.toolkit.admin.result.resources.VWResource.delegate", "Have the currently assigned participant approve the work")).toString();
	public final static String s_deleteErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.deleteErr", "Unable to delete all of the selected work item(s). ")).toString();
	public final static String s_deleteTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.deleteTitle", "Delete Work")).toString();
	/**
	 * Uses the same statement, blank line, question layout with a trailing "\n" as the cancel,
	 * complete and terminate warnings. That keeps the confirmation dialogs alike as long as their
	 * entries keep that shape.
	 */
	public final static String s_deleteWarning = (new VWString("vw.toolkit.admin.result.resources.VWResource.deleteWarning", "The selected work item(s) will permanently be deleted.\n\nDo you want to continue?\n")).toString();
	public final static String s_detailsDots = (new VWString("vw.toolkit.admin.result.resources.VWResource.detailsDots", "Details...")).toString();
	public final static String s_detailsTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.detailsTitle", "Details")).toString();
	public final static String s_dueStatusToolTip = (new VWString("vw.toolkit.admin.result.resources.VWResource.dueStatusToolTip", "Indicates deadline status")).toString();
	public final static String s_editFieldsTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.editFieldsTitle", "Edit Fields")).toString();
	public final static String s_editMode = (new VWString("vw.toolkit.admin.result.resources.VWResource.editMode", "Indicates edit mode")).toString();
	public final static String s_emptyString = (new VWString("vw.toolkit.admin.result.resources.VWResource.emptyString", "")).toString();
	public final static String s_enterComments = (new VWString("vw.toolkit.admin.result.resources.VWResource.enterComments", "Enter comments:")).toString();
	public final static String s_error = (new VWString("vw.toolkit.admin.result.resources.VWResource.error", "Error")).toString();
	public final static String s_errorMessage = (new VWString("vw.toolkit.admin.result.resources.VWResource.errorMessage", "Error Message")).toString();
	public final static String s_exceptionIndicatorToolTip = (new VWString("vw.toolkit.admin.result.resources.VWResource.exceptionIndicatorToolTip", "Indicates exception")).toString();
	/**
	 * This entry and the two after it cover the three failure cases of export validation. Use this
	 * one when only the delimiter is missing and the next one when only the file name is missing.
	 * Use s_exportNeedsFileNameAndDelimeter when both are empty, so a single message reports both
	 * problems.
	 */
	public final static String s_exportNeedsDelimeter = (new VWString("vw.toolkit.admin.result.resources.VWResource.exportNeedsDelimeter", "You need to specify a delimeter.")).toString();
	public final static String s_exportNeedsFileName = (new VWString("vw.toolkit.admin.result.resources.VWResource.exportNeedsFileName", "You need to specify an exported file name.")).toString();
	public final static String s_exportNeedsFileNameAndDelimeter = (new VWString("vw.toolkit.admin.result.resources.VWResource.exportNeedsFileNameAndDelimeter", "You need to specify an exported file name and a delimeter.")).toString();
	public final static String s_exportTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.exportTitle", "Export to a File")).toString();
	/**
	 * Kept as a VWString with two slots. {0} takes the queue and {1}, after a newline, takes
	 * further detail. Supplying "Inbox" and "timeout" gives "Failed to access queue Inbox", then
	 * "timeout" on the next line.
	 */
	public final static VWString s_failedToAccessQueue = new VWString("vw.toolkit.admin.result.resources.VWResource.failedToAccessQueue", "Failed to access queue {0}\n{1}");
	/**
	 * Three slots in order: work, queue, then detail after a newline. The arguments "W1", "Inbox"
	 * and "timeout" give "Failed to retrieve work W1 in queue Inbox" followed by "timeout" on its
	 * own line. The argument order must follow the slot numbers, not the order of the words.
	 */
	public final static VWString s_failedToRetrieveWorkInQueue = new VWString("vw.toolkit.admin.result.resources.VWResource.failedToRetrieveWorkInQueue", "Failed to retrieve work {0} in queue {1}\n{2}");
	/**
	 * Paired with s_true further down. Both hold lowercase words, so any comparison of user input
	 * against them depends on how the caller treats letter case.
	 */
	public final static String s_false = (new VWString("vw.toolkit.admin.result.resources.VWResource.false", "false")).toString();
	/**
	 * A message and title pair used together for a file access error. s_fileWriteErrMsg and
	 * s_fileWriteErrTitle form the matching pair for a failed write.
	 */
	public final static String s_fileSecurityErrMsg = (new VWString("vw.toolkit.admin.result.resources.VWResource.fileSecurityErrMsg", "Application does not have security rights to access file.")).toString();
	public final static String s_fileSecurityErrTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.fileSecurityErrTitle", "Error Accessing File")).toString();
	public final static String s_fileWriteErrMsg = (new VWString("vw.toolkit.admin.result.resources.VWResource.fileWriteErrMsg", "Application failed writing to file.")).toString();
	public final static String s_fileWriteErrTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.fileWriteErrTitle", "Error Writing File")).toString();
	/**
	 * Type names such as this one, s_boolean, s_integer and s_string are each matched by an
	 * "Invalid … format" entry below. Adding a field type means adding both a name entry and its
	 * error entry.
	 */
	public final static String s_float = (new VWString("vw.toolkit.admin.result.resources.VWResource.float", "Float")).toString();
	public final static String s_fromColon = (new VWString("vw.toolkit.admin.result.resources.VWResource.fromColon", "From:")).toString();
	public final static String s_F_WobNumIndex = (new VWString("vw.toolkit.admin.result.resources.VWResource.F_WobNumIndex", "Index: F_WobNum")).toString();
	/**
	 * States the F_WobNum index rule in the text itself: min and max must both be non-empty and
	 * equal. A newline in the middle splits the message over two lines.
	 */
	public final static String s_F_WobNumError = (new VWString("vw.toolkit.admin.result.resources.VWResource.F_WobNumError", "For F_WobNum index, the min and max value cannot be\nempty and they have to be the same.")).toString();
	public final static String s_help = (new VWString("vw.toolkit.admin.result.resources.VWResource.help", "Help")).toString();
	public final static String s_iAmOutOfOfice = (new VWString("vw.toolkit.admin.result.resources.VWResource.iAmOutOfOfice", "I am currently out of the office")).toString();
	public final static String s_informationStackTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.informationStackTitle", "Information Stack")).toString();
	public final static String s_integer = (new VWString("vw.toolkit.admin.result.resources.VWResource.integer", "Integer")).toString();
	/**
	 * One of several parse error messages for edited field values, one per value type: boolean,
	 * date/time, float, integer and XML. None of them ends with a trailing space or newline.
	 */
	public final static String s_invalidBooleanFormat = (new VWString("vw.toolkit.admin.result.resources.VWResource.invalidBooleanFormat", "Invalid boolean format")).toString();
	public final static String s_invalidDateTimeFormat = (new VWString("vw.toolkit.admin.result.resources.VWResource.invalidDateTimeFormat", "Invalid date/time format")).toString();
	public final static String s_invalidFloatFormat = (new VWString("vw.toolkit.admin.result.resources.VWResource.invalidFloatFormat", "Invalid float format")).toString();
	public final static String s_invalidIntegerFormat = (new VWString("vw.toolkit.admin.result.resources.VWResource.invalidIntegerFormat", "Invalid integer format")).toString();
	public final static String s_invalidXMLFormat = (new VWString("vw.toolkit.admin.result.resources.VWResource.invalidXMLFormat", "Invalid XML format")).toString();
	/**
	 * Kept as a VWString so the colon is added around whatever text fills {0}. Filling it with
	 * "Queue" gives "Queue:". Because the slot sits inside the entry, an entry can also move the
	 * colon or change it.
	 */
	public final static VWString s_label = new VWString("vw.toolkit.admin.result.resources.VWResource.label", "{0}:");
	public final static String s_lockToolTip = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockToolTip", "Indicates lock status")).toString();
	public final static String s_lockedBy = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockedBy", "Locked By")).toString();
	public final static String s_lockTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockTime", "Lock Time")).toString();
	public final static String s_launchStepProcessorDialogTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.launchStepProcessorDialogTitle", "Launch Step Processor")).toString();
	public final static String s_lockErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockErr", "Unable to lock all of the selected work item(s). ")).toString();
	/**
	 * Has the same default text as s_lockWorkDialogTitle under a different key. Changing one
	 * leaves the other as it is.
	 */
	public final static String s_lockTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockTitle", "Lock Work")).toString();
	public final static String s_lockWorkDialogTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockWorkDialogTitle", "Lock Work")).toString();
	/**
	 * Ends with ": " so that a user name appended directly reads as "… user name: name" without
	 * any extra spacing code.
	 */
	public final static String s_logonUserName = (new VWString("vw.toolkit.admin.result.resources.VWResource.logonUserName", "Current VWSession user name: ")).toString();
	public final static String s_manageWflGroupsErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageWflGroupsErr", "Unable to add/remove participants for all of the selected work item(s). ")).toString();
	/**
	 * The key ends in "manageWflGroups" and not in the field's name. VWString receives the key
	 * string and never sees the field name, so renaming the field changes nothing here, while
	 * editing the key changes which entry the field is bound to.
	 */
	public final static String s_manageWflGroupsTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageWflGroups", "Manage Workflow Groups")).toString();
	public final static String s_manageTrackersConfirmContinue = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageTrackersConfirmContinue", "Do you want to continue Manage Trackers operation for the rest of the selected work items?")).toString();
	public final static String s_manageTrackersErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageTrackersErr", "Unable to add/remove all of the selected Tracker work item(s).")).toString();
	/**
	 * Ends with "\n". When a list of work items is appended right after this text, the list starts
	 * on a fresh line.
	 */
	public final static String s_manageTrackersErrWithDelay = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageTrackersErrWithDelay", "The following work items cannot be used with the Manage Trackers operation. At this time, there are no other associated work items that can be used instead.\n")).toString();
	/**
	 * Here too the key ends in "manageTrackers" and not in a name matching the field. Keys and
	 * field names are independent strings throughout this class.
	 */
	public final static String s_manageTrackersTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageTrackers", "Manage Trackers")).toString();
	public final static String s_map = (new VWString("vw.toolkit.admin.result.resources.VWResource.map", "Map")).toString();
	public final static String s_missingStepProcessor = (new VWString("vw.toolkit.admin.result.resources.VWResource.missingStepProcessor", "Missing step processor. ")).toString();
	public final static String s_modifiedToolTip = (new VWString("vw.toolkit.admin.result.resources.VWResource.modifiedToolTip", "Indicates modified work item")).toString();
	/**
	 * The key is spelled "nonAplicable". The key literal, not the field name, is what gets passed
	 * to VWString, so callers keep using s_nonApplicable no matter how the key is spelled.
	 */
	public final static String s_nonApplicable = (new VWString("vw.toolkit.admin.result.resources.VWResource.nonAplicable", "------")).toString();
	public final static String s_name = (new VWString("vw.toolkit.admin.result.resources.VWResource.name", "Name:")).toString();
	public final static String s_no = (new VWString("vw.toolkit.admin.result.resources.VWResource.no", "No")).toString();
	public final static String s_noErrorsRetrieved = (new VWString("vw.toolkit.admin.result.resources.VWResource.noErrorsRetrieved", "No errors retrieved. ")).toString();
	/**
	 * Ends with "Action aborted.", like several other precondition messages below, telling the
	 * user that nothing was done. Callers show it before running any operation on an empty
	 * selection.
	 */
	public final static String s_noRowSelected = (new VWString("vw.toolkit.admin.result.resources.VWResource.noRowSelected", "No row has been selected.  Action aborted.")).toString();
	public final static String s_noWorkCanBeAssignedReassigned = (new VWString("vw.toolkit.admin.result.resources.VWResource.noWorkCanBeAssignedReassigned", "None of the selected work can be assigned/reassigned.  Action aborted.")).toString();
	public final static String s_noWorkCanBeReturned = (new VWString("vw.toolkit.admin.result.resources.VWResource.noWorkCanBeReturned", "None of the selected work can be returned to the source.  Action aborted.")).toString();
	public final static String s_noWflGroupDefined = (new VWString("vw.toolkit.admin.result.resources.VWResource.noWflGroupDefined", "No workflow group has been defined for the selected work item(s). ")).toString();
	public final static String s_nullLogonUser = (new VWString("vw.toolkit.admin.result.resources.VWResource.nullLogonUser", "Unrecognize the logon user name.")).toString();
	public final static String s_OK = (new VWString("vw.toolkit.admin.result.resources.VWResource.OK", "OK")).toString();
	/**
	 * Has an embedded newline before the reason, so the refusal and its cause show on separate
	 * lines.
	 */
	public final static String s_openItemCannotLaunchSP = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemCannotLaunchSP", "Cannot open Step Processor for this work item.\nIt is in a system queue.")).toString();
	public final static String s_openItemDialogTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemDialogTitle", "Open Item")).toString();
	/**
	 * This entry and the next two cover three cases of opening a locked item: locked by the
	 * current user, locked by the current user with unsaved changes, and locked by someone else.
	 * Callers must pick the entry that matches both the lock owner and the dirty state.
	 */
	public final static String s_openItemLockByCurrentUser = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemLockByCurrentUser", "You must unlock the work before opening it.\n\nDo you want to continue?")).toString();
	public final static String s_openItemLockByCurrentUserAndDirty = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemLockByCurrentUserAndDirty", "You must unlock the work before opening it.\n\nDo you want to save your changes before unlocking the work?")).toString();
	public final static String s_openItemLockByOthers = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemLockByOthers", "You must unlock the work before opening it, but it is locked by another user.\n\nDo you want to override the lock and continue?")).toString();
	public final static String s_openItemNoAccessRights = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemNoAccessRights", "You do not have access rights to the work object.  Action aborted.")).toString();
	public final static String s_options = (new VWString("vw.toolkit.admin.result.resources.VWResource.options", "Options")).toString();
	public final static String s_otherColon = (new VWString("vw.toolkit.admin.result.resources.VWResource.otherColon", "Other:")).toString();
	/**
	 * Points the user to a smaller maximum returned set. s_maxReturned, near the end of this
	 * class, holds a numeric limit of that kind.
	 */
	public final static String s_outOfMemoryError = (new VWString("vw.toolkit.admin.result.resources.VWResource.outOfMemoryError", "Out of memory.  Please use a smaller maximum returned set.")).toString();
	public final static String s_outOfOfficeSettings = (new VWString("vw.toolkit.admin.result.resources.VWResource.outOfOfficeSettings", "Out of Office settings")).toString();
	public final static String s_outOfOfficeTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.outOfOfficeTitle", "Out of Office")).toString();
	public final static String s_override = (new VWString("vw.toolkit.admin.result.resources.VWResource.override", "Override any locks?")).toString();
	public final static String s_participantName = (new VWString("vw.toolkit.admin.result.resources.VWResource.participantName", "Participant")).toString();
	public final static String s_queue = (new VWString("vw.toolkit.admin.result.resources.VWResource.queue", "Queue")).toString();
	public final static String s_queuesColon = (new VWString("vw.toolkit.admin.result.resources.VWResource.queuesColon", "Queues:")).toString();
	public final static String s_readonlyMode = (new VWString("vw.toolkit.admin.result.resources.VWResource.readonlyMode", "Indicates read only mode")).toString();
	public final static String s_recoverUsersDlgTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.recoverUsersDlgTitle", "Unlock Work By Users/Queues")).toString();
	/**
	 * The key has no "VWResource." segment, unlike most other keys here. It names a different
	 * entry path, so any resource data meant for this field must use exactly this key.
	 */
	public final static String s_referToHelpForInfo = (new VWString("vw.toolkit.admin.result.resources.referToHelpForInfo", "Please refer to help for more information.")).toString();
	public final static String s_refreshAndSaveConfirmMessage = (new VWString("vw.toolkit.admin.result.resources.VWResource.refreshAndSaveConfirmMessage", "The changes you made to the selected work item(s) have not been saved.\n\nDo you want to save the changes before refreshing all work?")).toString();
	public final static String s_refreshTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.refreshTitle", "Refresh Selection")).toString();
	public final static String s_replace = (new VWString("vw.toolkit.admin.result.resources.VWResource.replace", "Replace")).toString();
	public final static String s_response = (new VWString("vw.toolkit.admin.result.resources.VWResource.response", "Response")).toString();
	/**
	 * This key and the one on s_workflows begin their last segment with a capital letter, unlike
	 * most keys. The key text is passed as written, so any matching entry must use the same letter
	 * case.
	 */
	public final static String s_responses = (new VWString("vw.toolkit.admin.result.resources.VWResource.Responses", "Responses")).toString();
	public final static String s_returnToSource = (new VWString("vw.toolkit.admin.result.resources.VWResource.returnToSource", "Return To Source")).toString();
	public final static String s_returnWorkDlgTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.returnWorkDlgTitle", "Return Work")).toString();
	/**
	 * Angle brackets mark a prompt entry, not a real response. s_selectAPerson and
	 * s_variousResponses use the same marking, so they are easy to tell apart from real names in a
	 * list.
	 */
	public final static String s_selectAResponse = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectAResponse", "<Select a response>")).toString();
	public final static String s_selectedWork = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectWork", "Selected work:")).toString();
	/**
	 * Shares its first sentence with s_unlockBeforeOperation. This one adds a save question and
	 * the other just asks to continue, so callers choose based on whether unsaved changes exist.
	 */
	public final static String s_saveBeforeUnlock = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveBeforeUnlock", "The work has to be unlocked before performing this operation.\n\nDo you want to save before unlocking the work?")).toString();
	public final static String s_saveErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveErr", "Unable to save all of the selected work item(s).")).toString();
	public final static String s_saveExportFileAs = (new VWString("vw.toolkit.admin.result.resources.VWResource.s_saveExportFileAs", "Save exported file as:")).toString();
	public final static String s_saveRefreshErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveRefreshErr", "Unable to save/refresh all of the selected work item(s).")).toString();
	public final static String s_saveStr = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveStr", "Save")).toString();
	public final static String s_saveTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveTitle", "Save Work")).toString();
	public final static String s_searchCount = (new VWString("vw.toolkit.admin.result.resources.VWResource.searchCount", "Search Count")).toString();
	/**
	 * Ends with ": " so the count can be appended directly. Appending 37 gives "Number of records
	 * that currently match your search criteria: 37".
	 */
	public final static String s_searchCountMsg = (new VWString("vw.toolkit.admin.result.resources.VWResource.searchCountMsg", "Number of records that currently match your search criteria: ")).toString();
	public final static String s_selectAPerson = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectAPerson", "<Select a person>")).toString();
	public final static String s_selectOutOfOficePerson = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectOutOfOficePerson", "Select a person to designate as Out of Office:")).toString();
	public final static String s_selectPersonToReceiveWork = (new VWString("vw.toolkit.admin.result.resources.VWResource.s_selectPersonToReceiveWork", "Select a person to receive your work while you are out of the office:")).toString();
	/**
	 * This entry and s_selectUsers both allow choosing several items. The dialog that uses them is
	 * expected to allow multiple selection.
	 */
	public final static String s_selectQueues = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectQueues", "Select one or more queues to search:")).toString();
	public final static String s_selectTableLabelInInfoStackDlg = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectTableLabelInInfoStackDlg", "Click on each selected work item below to view its information stack:")).toString();
	public final static String s_selectUsers = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectUsers", "Select one or more users to whose work you wish to unlock:")).toString();
	public final static String s_semicolon = (new VWString("vw.toolkit.admin.result.resources.VWResource.semiColon", "Semicolon")).toString();
	/**
	 * Ends with a space, so text appended after it, such as a field name, reads as "Set name".
	 */
	public final static String s_setLabel = (new VWString("vw.toolkit.admin.result.resources.VWResource.setLabel", "Set ")).toString();
	public final static String s_space = (new VWString("vw.toolkit.admin.result.resources.VWResource.space", "Space")).toString();
	public final static String s_statistics = (new VWString("vw.toolkit.admin.result.resources.VWResource.statistics", "Statistics")).toString();
	/**
	 * These two messages ask for a roster or a queue selection before statistics are retrieved.
	 * They are shown when the matching selection is empty.
	 */
	public final static String s_statisticsNoRosterSelection = (new VWString("vw.toolkit.admin.result.resources.VWResource.statisticsNoRosterSelection", "Please select one or more rosters before retrieving statistics.")).toString();
	public final static String s_statisticsNoQueueSelection = (new VWString("vw.toolkit.admin.result.resources.VWResource.statisticsNoQueueSelection", "Please select one or more queues before retrieving statistics.")).toString();
	public final static String s_status = (new VWString("vw.toolkit.admin.result.resources.VWResource.status", "Status")).toString();
	public final static String s_stepLabel = (new VWString("vw.toolkit.admin.result.resources.VWResource.stepLabel", "Step")).toString();
	public final static String s_string = (new VWString("vw.toolkit.admin.result.resources.VWResource.string", "String")).toString();
	public final static String s_subject = (new VWString("vw.toolkit.admin.result.resources.VWResource.subject", "Subject")).toString();
	public final static String s_tab = (new VWString("vw.toolkit.admin.result.resources.VWResource.tab", "Tab")).toString();
	public final static String s_terminateErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.terminateErr", "Unable to terminate all of the selected work item(s). ")).toString();
	public final static String s_terminateTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.terminateTitle", "Terminate Work")).toString();
	public final static String s_terminateWarning = (new VWString("vw.toolkit.admin.result.resources.VWResource.terminateWarning", "The selected work item(s) will permanently be terminated.\n\nDo you want to continue?\n")).toString();
	public final static String s_toColon = (new VWString("vw.toolkit.admin.result.resources.VWResource.toColon", "To:")).toString();
	public final static String s_trackerToolTip = (new VWString("vw.toolkit.admin.result.resources.VWResource.trackerToolTip", "Indicates Tracker work item")).toString();
	/**
	 * Lowercase "true", the counterpart of s_false. Both are plain words, not Boolean values.
	 */
	public final static String s_true = (new VWString("vw.toolkit.admin.result.resources.VWResource.true", "true")).toString();
	public final static String s_typeLabel = (new VWString("vw.toolkit.admin.result.resources.VWResource.s_typeLabel", "Type:")).toString();
	/**
	 * This entry and the unlock messages that follow split the unlock flow into cases: unsaved
	 * changes, a plain continue, items locked by the current user, and a final failure notice.
	 */
	public final static String s_unlockAndSaveConfirmMessage = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlockAndSaveConfirmMessage", "The changes you made to the selected work item(s) have not been saved.\n\nDo you want to save the changes before unlocking all work?")).toString();
	public final static String s_unlockBeforeOperation = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlockBeforeOperation", "The work has to be unlocked before performing this operation.\n\nDo you want to continue?\n")).toString();
	public final static String s_unlockConfirmMessage = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlockConfirmMessage", "Some of the work items have been locked by the current user.\n\nDo you want to unlock them before continuing?")).toString();
	public final static String s_unlockErr = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlockErr", "Unable to unlock all of the selected work item(s).")).toString();
	public final static String s_unlockTitle = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlockTitle", "Unlock Work")).toString();
	public final static String s_users = (new VWString("vw.toolkit.admin.result.resources.VWResource.users", "users")).toString();
	public final static String s_usersColon = (new VWString("vw.toolkit.admin.result.resources.VWResource.usersColon", "Users:")).toString();
	/**
	 * The key contains "underterminedLogonUser" while the field is s_undeterminedLogonUser, and
	 * the next line has the same mismatch. Only the key string is passed to VWString, so the field
	 * name has no bearing on which entry is read.
	 */
	public final static String s_undeterminedLogonUser = (new VWString("vw.toolkit.admin.result.resources.VWResource.underterminedLogonUser", "Undertermined logon user.  Action aborted.")).toString();
	public final static String s_undeterminedLockUser = (new VWString("vw.toolkit.admin.result.resources.VWResource.underterminedLockUser", "Cannot determine the locking status of the selected work.  Action aborted.")).toString();
	public final static String s_unlock = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlock", "Unlock")).toString();
	public final static String s_valueLabel = (new VWString("vw.toolkit.admin.result.resources.VWResource.valueLabel", "Value:")).toString();
	/**
	 * This entry and s_variousValues stand in for a value when several selected items do not share
	 * one. The angle brackets keep them from being taken as a real response or value.
	 */
	public final static String s_variousResponses = (new VWString("vw.toolkit.admin.result.resources.VWResource.variousResponses", "<Various responses>")).toString();
	public final static String s_variousValues = (new VWString("vw.toolkit.admin.result.resources.VWResource.variousValues", "<Various Values>")).toString();
	public final static String s_workflowGroups = (new VWString("vw.toolkit.admin.result.resources.VWResource.workflowGroups", "Workflow groups:")).toString();
	public final static String s_workflows = (new VWString("vw.toolkit.admin.result.resources.VWResource.Workflows", "Workflows:")).toString();
	public final static String s_workObject = (new VWString("vw.toolkit.admin.result.resources.VWResource.workObject", "Work Object")).toString();
	public final static String s_yes = (new VWString("vw.toolkit.admin.result.resources.VWResource.yes", "Yes")).toString();

	/**
	 * From here on the entries are menu labels. Labels ending in "..." belong to items that open a
	 * dialog, such as this one and s_editFieldsDotsMenu. Labels without dots, such as
	 * s_deleteWorkMenu or s_saveAllMenu, are items that act directly.
	 */
	public final static String s_assignReassignWorkDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.assignReassignWorkDotsMenu", "Assign/Reassign Work...")).toString();
	public final static String s_completeWorkMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.completeWorkMenu", "Complete Work...")).toString();
	public final static String s_deleteWorkMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.deleteWorkMenu", "Delete Work")).toString();
	/**
	 * Paired with s_discardMenu. This one covers all changes, the other only the selected ones,
	 * matching the save pair s_saveAllMenu and s_saveMenu further down.
	 */
	public final static String s_discardAllMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.discardAllMenu", "Discard All Changes")).toString();
	public final static String s_discardMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.discardMenu", "Discard Selected Changes")).toString();
	public final static String s_editFieldsDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.editFieldsDotsMenu", "Edit Field Values...")).toString();
	public final static String s_exportFileDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.exportFileDotsMenu", "Export to a File...")).toString();
	public final static String s_eventLogMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.eventLogMenu", "Event Log")).toString();
	public final static String s_infoStackDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.infoStackDotsMenu", "View Information Stack...")).toString();
	public final static String s_lockMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockMenu", "Lock Selection")).toString();
	/**
	 * A menu group heading rather than a single action. s_saveDiscardMenu and s_tasksMenu are
	 * headings of the same kind.
	 */
	public final static String s_lockUnlockMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.lockUnlockMenu", "Lock/Unlock")).toString();
	public final static String s_manageAttachmentsDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageAttachmentsDotsMenu", "Manage Attachments...")).toString();
	public final static String s_manageTrackersDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageTrackersDotsMenu", "Trackers...")).toString();
	public final static String s_manageWFGroupsDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.manageWFGroupsDotsMenu", "Workflow Groups...")).toString();
	public final static String s_nextSetMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.nextSetMenu", "Next Set of Results")).toString();
	public final static String s_openItemDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemDotsMenu", "Open Item...")).toString();
	/**
	 * Differs from s_openItemDotsMenu only by the trailing dots, and each has its own key. Callers
	 * pick the one that matches whether a dialog follows.
	 */
	public final static String s_openItemMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.openItemMenu", "Open Item")).toString();
	public final static String s_openTrackerDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.openTrackerDotsMenu", "Open Tracker...")).toString();
	public final static String s_openStepProcessorDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.openStepProcessorDotsMenu", "Open Step Processor...")).toString();
	public final static String s_outOfOfficeDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.outOfOfficeDotsMenu", "Out of Office...")).toString();
	public final static String s_printDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.printDotsMenu", "Print Search Results...")).toString();
	public final static String s_returnWorkDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.returnWorkDotsMenu", "Return Work...")).toString();
	public final static String s_recoverUsersDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.recoverUsersDotsMenu", "Unlock Work By Users/Queues...")).toString();
	/**
	 * Has the same default text as s_refreshTitle but a separate key, so the menu label and the
	 * title can differ.
	 */
	public final static String s_refreshMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.refreshMenu", "Refresh Selection")).toString();
	public final static String s_saveAllMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveAllMenu", "Save All Changes")).toString();
	public final static String s_saveDiscardMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveDiscardMenu", "Save/Discard")).toString();
	public final static String s_saveMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.saveMenu", "Save Selected Changes")).toString();
	public final static String s_selectColumnMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectColumnMenu", "Select Column")).toString();
	public final static String s_showHideColumnsDotsMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.showHideColumnsMenu", "Show/Hide Columns...")).toString();
	public final static String s_stepProcessorDots = (new VWString("vw.toolkit.admin.result.resources.VWResource.stepProcessorDots", "Step Processor...")).toString();
	public final static String s_tasksMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.tasksMenu", "Tasks")).toString();
	public final static String s_terminateWorkMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.terminateWorkMenu", "Terminate Work")).toString();
	public final static String s_trackerDots = (new VWString("vw.toolkit.admin.result.resources.VWResource.trackerDots", "Tracker...")).toString();
	public final static String s_unlockAllMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlockAllMenu", "Unlock All")).toString();
	public final static String s_unlockMenu = (new VWString("vw.toolkit.admin.result.resources.VWResource.unlockMenu", "Unlock Selection")).toString();
	/**
	 * From here on the entries are statistics titles. Child and parent variants use a "(Child)" or
	 * "(Parent)" suffix with no space before it. A caller that splits or sorts titles by that
	 * suffix must allow for the missing space.
	 */
	public final static String s_averageLifeSpanChildWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageLifeSpanChildWO", "Average Life Span of Work Items(Child)")).toString();
	public final static String s_averageLifeSpanOfWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageLifeSpanOfWO", "Average Life Span of Work Items")).toString();
	public final static String s_averageLifeSpanParentWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageLifeSpanParentWO", "Average Life Span of Work Items(Parent)")).toString();
	public final static String s_averageNumberOfActiveChildWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageNumberOfActiveChildWO", "Average Number of Active Work Items(Child)")).toString();
	public final static String s_averageNumberOfActiveParentWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageNumberOfActiveParentWO", "Average Number of Active Work Items(Parent)")).toString();
	public final static String s_averageNumberOfActiveWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageNumberOfActiveWO", "Average Number of Active Work Items")).toString();
	public final static String s_averageProcessedWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageProcessedWO", "Average Work Items Processed")).toString();
	/**
	 * Each statistics title is a plain String with no placeholders. Units or values, where shown,
	 * must come from the caller and not from these entries.
	 */
	public final static String s_averageQueueDelay = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageQueueDelay", "Average Queue Delay")).toString();
	public final static String s_averageQueueDepth = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageQueueDepth", "Average Queue Depth")).toString();
	public final static String s_averageThroughput = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageThroughput", "Average Throughput")).toString();
	public final static String s_averageWOLocked = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageWOLocked", "Average Work Items Locked")).toString();
	public final static String s_averageWOProcessingTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.averageWOProcessingTime", "Average Work Items Processing Time")).toString();
	/**
	 * The Child and Parent rate entries here are matched by s_totalCreationRate, s_totalGrowRate
	 * and s_totalTerminationRate further down, which carry no suffix. So there are three versions
	 * of each rate title: child, parent and total.
	 */
	public final static String s_childCreationRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.childCreationRate", "Total Creation Rate(Child)")).toString();
	public final static String s_childrenGrowRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.childrenGrowRate", "Total Growth Rate(Child)")).toString();
	public final static String s_childTerminationRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.childTerminationRate", "Total Termination Rate(Child)")).toString();
	/**
	 * Pairs with s_averageQueueDepth and s_summationQueueDepth. All three are titles, and none
	 * implies how the figure is computed.
	 */
	public final static String s_currentQueueDepth = (new VWString("vw.toolkit.admin.result.resources.VWResource.currentQueueDepth", "Current Queue Depth")).toString();
	public final static String s_currentWOLocked = (new VWString("vw.toolkit.admin.result.resources.VWResource.currentWOLocked", "Current Work Items Locked")).toString();
	public final static String s_dequeuedRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.dequeuedRate", "Dequeued Rate")).toString();
	public final static String s_endTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.endTime", "End Time")).toString();
	public final static String s_evaluationTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.evaluationTime", "Evaluation Time")).toString();
	public final static String s_initialNumberOfQueued = (new VWString("vw.toolkit.admin.result.resources.VWResource.initialNumberOfQueued", "Initial Number of Work Items in Queue")).toString();
	public final static String s_initialNumberOfWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.initialNumberOfWO", "Initial Number of Work Items")).toString();
	public final static String s_numberOfActiveChildWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfActiveChildWO", "Total Number of Active Work Items(Child)")).toString();
	public final static String s_numberOfActiveParentWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfActiveParentWO", "Total Number of Active Work Items(Parent)")).toString();
	public final static String s_numberOfCreatedChildWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfCreatedChildWO", "Total Number of Created Work Items(Child)")).toString();
	public final static String s_numberOfCreatedParentWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfCreatedParentWO", "Total Number of Created Work Items(Parent)")).toString();
	public final static String s_numberOfInitialChildWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfInitialChildWO", "Number of Initial Work Items(Child)")).toString();
	public final static String s_numberOfInitialParentWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfInitialParentWO", "Number of Initial Work Items(Parent)")).toString();
	public final static String s_numberOfRemainingChildWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfRemainingChildWO", "Number of Remaining Work Items(Child)")).toString();
	public final static String s_numberOfRemainingParentWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfRemainingParentWO", "Number of Remaining Work Items(Parent)")).toString();
	public final static String s_numberOfRemainingQueued = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfRemainingQueued", "Number of Work Items Remaining in Queue")).toString();
	/**
	 * Has the same default text as s_queuedRate under a different key. Both fields exist, so a
	 * wording change meant for both must be made to both entries.
	 */
	public final static String s_queueRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.queueRate", "Work Items Queued Rate")).toString();
	public final static String s_queueGrowthRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.queueGrowthRate", "Queue Growth Rate")).toString();
	public final static String s_numberOfSamples = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfSamples", "Number of Samples")).toString();
	public final static String s_numberOfTerminatedChildWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfTerminatedChildWO", "Total Number of Terminated Work Items(Child)")).toString();
	public final static String s_numberOfTerminatedParentWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfTerminatedParentWO", "Total Number of Terminated Work Items(Parent)")).toString();
	public final static String s_numberOfUnitsInPeriod = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfUnitsInPeriod", "Number of Units")).toString();
	/**
	 * The key reads "numberOfWorkObjectsLocked" while the field says WO. The next line and several
	 * summation and total entries below mix naming styles the same way. Searching by field name
	 * does not find the key, and the reverse is also true.
	 */
	public final static String s_numberOfWOLocked = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfWorkObjectsLocked", "Total Work Items Locked")).toString();
	public final static String s_numberOfWOProcessed = (new VWString("vw.toolkit.admin.result.resources.VWResource.numberOfWorkObjectsProcessed", "Total Work Items Processed")).toString();
	public final static String s_parentCreationRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.parentCreationRate", "Total Creation Rate(Parent)")).toString();
	public final static String s_parentGrowRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.parentGrowRate", "Total Growth Rate(Parent)")).toString();
	public final static String s_parentTerminationRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.parentTerminationRate", "Total Termination Rate(Parent)")).toString();
	/**
	 * Has the same default text as s_queue under a separate key, so the statistics title and the
	 * general label can be changed independently.
	 */
	public final static String s_queueName = (new VWString("vw.toolkit.admin.result.resources.VWResource.queueName", "Queue")).toString();
	public final static String s_queuedRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.queuedRate", "Work Items Queued Rate")).toString();
	public final static String s_requestedEndTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.requestedEndTime", "Requested End Time")).toString();
	public final static String s_requestedStartTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.requestedStartTime", "Requested Start Time")).toString();
	/**
	 * This entry and the two before it are titles for the requested time range and unit.
	 * s_startTime and s_endTime further down are separate entries for the actual range.
	 */
	public final static String s_requestedTimeUnit = (new VWString("vw.toolkit.admin.result.resources.VWResource.requestedTimeUnit", "Requested Time Unit")).toString();
	public final static String s_rosterName = (new VWString("vw.toolkit.admin.result.resources.VWResource.rosterName", "Roster")).toString();
	public final static String s_startTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.startTime", "Start Time")).toString();
	public final static String s_summationActiveChild = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationActiveChild", "Summation Active Work Items(Child)")).toString();
	public final static String s_summationActiveParent = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationActiveParent", "Summation Active Work Items(Parent)")).toString();
	public final static String s_summationActiveWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationActiveWO", "Summation Active Work Items")).toString();
	public final static String s_summationChildLifeSpan = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationChildLifeSpan", "Summation Work Items Life Span(Child)")).toString();
	public final static String s_summationDurationWOInQueue = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationDurationOfWorkObjectInQueue", "Summation Duration of Work Items In Queue")).toString();
	/**
	 * Unlike s_summationChildLifeSpan, this default text has no "(Parent)" suffix. Code that
	 * recognizes parent titles by that suffix would not match this entry.
	 */
	public final static String s_summationParentLifeSpan = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationParentLifeSpan", "Summation Parent Life Span")).toString();
	public final static String s_summationQueueDepth = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationQueueDepth", "Summation Queue Depth")).toString();
	public final static String s_summationWOLifeSpan = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationWOLifeSpan", "Summation Work Items Life Span")).toString();
	public final static String s_summationWOLocked = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationWOLocked", "Summation Work Items Locked")).toString();
	public final static String s_summationWOProcessed = (new VWString("vw.toolkit.admin.result.resources.VWResource.summationWorkObjectsProcessed", "Summation Work Items Processed")).toString();
	public final static String s_totalCreationRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalCreationRate", "Total Creation Rate")).toString();
	public final static String s_totalGrowRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalGrowRate", "Total Growth Rate")).toString();
	public final static String s_totalNumberOfActiveWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalNumberOfActiveWO", "Total Number of Active Work Items")).toString();
	public final static String s_totalNumberOfCreatedWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalNumberOfCreatedWO", "Total Number of Created Work Items")).toString();
	public final static String s_totalNumberOfRemainingWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalNumberOfRemainingWO", "Total Number of Remaining Work Items")).toString();
	public final static String s_totalNumberOfTerminatedWO = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalNumberOfTerminatedWO", "Total Number of Terminated Work Items")).toString();
	public final static String s_totalTerminationRate = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalTerminationRate", "Total Termination Rate")).toString();
	/**
	 * The last group of statistics titles covers time totals and work-item counts for aborted,
	 * dequeued and queued work. Like every other String field here, they are fixed once at class
	 * initialization.
	 */
	public final static String s_totalAbortedTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalAbortedTime", "Total Aborted Time")).toString();
	public final static String s_totalServiceTime = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalServiceTime", "Total Service Time")).toString();
	public final static String s_totalWOAborted = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalWorkObjectsAborted", "Total Work Items Aborted")).toString();
	public final static String s_totalWODequeued = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalWorkObjectsDequeued", "Total Work Items Dequeued")).toString();
	public final static String s_totalWOQueued = (new VWString("vw.toolkit.admin.result.resources.VWResource.totalWorkObjectsQueued", "Total Work Items Queued")).toString();
	/**
	 * A plain int constant with a literal initializer, so it is a compile-time constant. The
	 * compiler copies the value 10000 into every class that reads it. Changing it here affects
	 * only callers that are recompiled, unlike the String fields above, which are read at run
	 * time.
	 */
	public final static int s_maxDMSUsers = 10000;

	/**
	 * Also a compile-time constant, so the value 50 is copied into referring classes the same way.
	 * Callers already compiled keep the old number until they are rebuilt.
	 */
	public final static int s_maxReturned = 50;

	/**
	 * Dialog sizes are kept as text of two comma-separated integers, "600,450" here, and not as
	 * numbers. A caller must split on the comma and parse both parts. Because the value comes
	 * through VWString like the text constants, it is tied to a key and can change without any
	 * code change.
	 */
	public final static String s_assignReassignDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.assignReassignDialogDim", "600,450")).toString();
	public final static String s_completeDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.completeDialogDim", "600,450")).toString();
	/**
	 * "350,220" has the same two-integer form. If this entry ever held one number, a separator
	 * other than a comma, or a non-numeric part, parsing at the call site would fail or need a
	 * fallback.
	 */
	public final static String s_confirmDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.confirmDialogDim", "350,220")).toString();
	public final static String s_detailsDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.detailsDialogDim", "600,250")).toString();
	public final static String s_editSimpleTypeFieldDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.editSimpleTypeFieldDialogDim", "395,226")).toString();
	public final static String s_errorsDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.errorsDialogDim", "330,180")).toString();
	public final static String s_exportFileDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.exportFileDialogDim", "400,250")).toString();
	public final static String s_groupsDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.groupsDialogDim", "600,350")).toString();
	public final static String s_outOfOfficeDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.outOfOfficeDialogDim", "450,300")).toString();
	public final static String s_recoverUsersDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.recoverUsersDialogDim", "550,450")).toString();
	/**
	 * The results pane has both a minimum and a preferred entry. Here the first numbers are equal
	 * at 300 and the second numbers are 100 and 200, so only the second dimension differs between
	 * minimum and preferred.
	 */
	public final static String s_resultsPaneMinDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.resultsPaneMinDim", "300,100")).toString();
	public final static String s_resultsPanePrefDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.resultsPanePrefDim", "300,200")).toString();
	public final static String s_returnWorkDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.returnWorkDialogDim", "600,400")).toString();
	/**
	 * The last dimension entry, "500,300", follows the same comma-separated pair form. Like every
	 * field in this class it is initialized once, in written order, after all the fields above it.
	 */
	public final static String s_selectColumnsDialogDim = (new VWString("vw.toolkit.admin.result.resources.VWResource.selectColumnsDialogDim", "500,300")).toString();

}

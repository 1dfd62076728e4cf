/*
 * Defines the locale-specific text constants for the Personal Work Manager: dialog titles, labels,
 * error and confirmation messages, and a few dimension strings. Each one is built by constructing
 * a VWString from a resource key and a default English text. Most are turned into a plain String
 * with toString() when the class is initialized, while three stay as VWString objects because
 * their text holds {0}-style placeholders still to be filled. Because the class extends the
 * toolkit VWResource, callers can also reach the inherited constants through this class.
 */
package filenet.vw.apps.manager.resources;

import filenet.vw.base.VWString;

/**
 * The VWResource class provides constants for locale-specific strings.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
   ///////////////////////////////////////////////////////////////////////////
   // Locale Specific Strings.
   ///////////////////////////////////////////////////////////////////////////
   public static final String s_confirmAssign = new VWString(
         "vw.apps.manager.resources.VWResource.confirmAssign", "The person you selected is also out of the office.\n\nDo you still want to assign to that person?").toString();
   /**
    * Static fields are initialized in textual order the first time the class is used, after its
    * superclass has been initialized, so each VWString here is built once and its toString()
    * result is fixed for as long as the class stays loaded. The initializer is a method call
    * rather than a constant expression, so other classes read this field at run time instead of
    * copying the text into themselves.
    */
   public static final String s_applicationTitle = new VWString(
         "vw.apps.manager.resources.VWResource.PersonalWorkManager", "Personal Work Manager").toString();
   public static final String s_cancel = new VWString("vw.apps.manager.resources.VWResource.cancel",
         "Cancel").toString();
   public static final String s_cannotOpenItem = new VWString(
         "vw.apps.manager.resources.VWResource.cannotOpenItem", "Cannot Open Item").toString();
   public static final String s_deadlineStatus = new VWString(
         "vw.apps.manager.resources.VWResource.deadlineStatus", "Deadline Status").toString();
   /**
    * Unlike the labels around it, this default text is a single token with no spaces. It is still
    * built through VWString like the others, so it is set up exactly the same way as the display
    * strings.
    */
   public static final String s_defaultIndex = new VWString(
         "vw.apps.manager.resources.VWResource.defaultIndex", "PWDefaultOrder").toString();
   public static final String s_defineQuery = new VWString(
         "vw.apps.manager.resources.VWResource.defineQuery", "Define Query").toString();
   public static final String s_deleteConfirmation = new VWString(
         "vw.apps.manager.resources.VWResource.deleteConfirmation", "Delete Confirmation").toString();
   public static final String s_deleteTrackerItem = new VWString(
         "vw.apps.manager.resources.VWResource.deleteTrackerItem", "Delete Tracker Item").toString();
   /**
    * The embedded \n splits the warning into two lines wherever the text is shown in a component
    * that honours line breaks. The message appears together with the delete confirmation and
    * delete tracker item texts defined just above.
    */
   public static final String s_deleteWarning = new VWString(
         "vw.apps.manager.resources.VWResource.deleteWarning",
         "Are you sure you want to delete this tracker item?\nThis cannot be undone.").toString();
   public static final String s_displayHelp = new VWString(
         "vw.apps.manager.resources.VWResource.displayHelp", "Display Help").toString();
   /**
    * This is kept as a VWString rather than converted to a String, so its three placeholders stay
    * unfilled here. If they are replaced in order by 1, 50 and 200, the default reads "Displaying
    * 1 - 50 of 200".
    */
   public static final VWString s_displaying = new VWString(
         "vw.apps.manager.resources.VWResource.displaying", "Displaying {0} - {1} of {2}");
   public static final String s_emailAddressColon = new VWString(
         "vw.apps.manager.resources.VWResource.emailAddressColon", "Email Address:").toString();
   public static final String s_eProcess = new VWString("vw.apps.manager.resources.VWResource.eProcess", "Process").toString();
   public static final String s_errorMessage = new VWString(
         "vw.apps.manager.resources.VWResource.errorMessage", "Error Message").toString();
   public static final String s_errorRetrievingMilestoneInformation = new VWString(
         "vw.apps.manager.resources.VWResource.errorRetrievingMilestoneInformation",
         "Error Retrieving Milestone Information").toString();
   public static final String s_errorRetrievingPublicQueues = new VWString(
         "vw.apps.manager.resources.VWResource.errorRetrievingPublicQueues",
         "Error Retrieving Public Queues").toString();
   public static final String s_errorRetrievingUserQueues = new VWString(
         "vw.apps.manager.resources.VWResource.errorRetrievingUserQueues",
         "Error Retrieving User Queues").toString();
   public static final String s_errorRetrievingUserAndPublicQueues = new VWString(
         "vw.apps.manager.resources.VWResource.errorRetrievingUserAndPublicQueues",
         "Error Retrieving User and Public Queues").toString();
   public static final String s_exceptionStatus = new VWString(
         "vw.apps.manager.resources.VWResource.exceptionStatus", "Exception Status").toString();
   public static final String s_expiredDeadline = new VWString(
         "vw.apps.manager.resources.VWResource.expiredDeadline", "Expired Deadline").toString();
   public static final String s_expiredStepDeadline = new VWString(
         "vw.apps.manager.resources.VWResource.expiredStepDeadline", "Expired Step Deadline").toString();
   public static final String s_expiredWorkflowDeadline = new VWString(
         "vw.apps.manager.resources.VWResource.expiredWorkflowDeadline", "Workflow Deadline Expired").toString();
   /**
    * These one-line declarations follow the same pattern as the wrapped ones. Only the line layout
    * differs; the key and default text are passed the same way.
    */
   public static final String s_general = new VWString("vw.apps.manager.resources.VWResource.general", "General").toString();
   public static final String s_helpDots = new VWString("vw.apps.manager.resources.VWResource.helpDots", "Help...").toString();
   public static final String s_iAmOutOfOfice = new VWString(
         "vw.apps.manager.resources.VWResource.iAmOutOfOfice", "I am currently out of the office").toString();
   public static final String s_inbox = new VWString("vw.apps.manager.resources.VWResource.inbox", "Inbox").toString();
   public static final String s_itemLocked = new VWString("vw.apps.manager.resources.VWResource.itemLocked", "Item is locked by another user.").toString();
   public static final String s_itemType = new VWString("vw.apps.manager.resources.VWResource.itemType", "Item Type").toString();
   /**
    * The default text is a full sentence stored in a single constant. Any translation under this
    * key replaces the whole sentence rather than being assembled from smaller pieces.
    */
   public static final String s_itemsInConductorQueue = new VWString(
         "vw.apps.manager.resources.VWResource.itemsInConductorQueue",
         "Items in the Conductor queue can only be opened with the Administrator tool.").toString();
   public static final String s_launchedOn = new VWString("vw.apps.manager.resources.VWResource.launchedOn", "Launched on").toString();
   public static final String s_launchedOnColon = new VWString(
         "vw.apps.manager.resources.VWResource.launchedOnColon", "Launched on:").toString();
   public static final String s_lockStatus = new VWString(
         "vw.apps.manager.resources.VWResource.lockStatus", "Lock Status").toString();
   public static final String s_maxRowsReturnedPerSetColon = new VWString(
         "vw.apps.manager.resources.VWResource.maxRowsReturnedPerSetColon", "Max rows returned per set:").toString();
   public static final String s_milestones = new VWString("vw.apps.manager.resources.VWResource.milestones", "Milestones").toString();
   public static final String s_milestoneReached = new VWString(
         "vw.apps.manager.resources.VWResource.milestoneReached", "Milestone Reached").toString();
   public static final String s_milestoneSummary = new VWString(
         "vw.apps.manager.resources.VWResource.milestoneSummary", "Milestone Summary").toString();
   public static final String s_milestoneTracking = new VWString(
         "vw.apps.manager.resources.VWResource.milestoneTracking", "Milestone Tracking").toString();
   /**
    * This is left as a VWString because {0} is filled later with a roster name, and the quotes
    * around the placeholder come from the text itself. The \n moves the advice to contact the
    * administrator onto its own line.
    */
   public static final VWString s_missingOriginatorError = new VWString(
         "vw.apps.manager.resources.VWResource.missingOriginatorError", "The originator information is not available for roster \"{0}\"\nPlease contact your workflow administrator.");
   public static final String s_nameColon = new VWString(
         "vw.apps.manager.resources.VWResource.nameColon", "Name:").toString();
   public static final String s_nameColumnHeader = new VWString(
         "vw.apps.manager.resources.VWResource.nameColumnHeader", "Name").toString();
   public static final String s_newAssignment = new VWString(
         "vw.apps.manager.resources.VWResource.newAssignment", "New Assignment").toString();
   public static final String s_newTrackerAssignment = new VWString(
         "vw.apps.manager.resources.VWResource.newTrackerAssignment", "New Tracker Assignment").toString();
   public static final String s_nextSet = new VWString(
         "vw.apps.manager.resources.VWResource.nextSet", "Next Set of Results").toString();
   public static final String s_noMilestones = new VWString("vw.apps.manager.resources.VWResource.noMilestones",
         "No milestones have been reached.").toString();
   public static final String s_notification = new VWString(
         "vw.apps.manager.resources.VWResource.notification", "Notification").toString();
   /**
    * This OK label and the cancel constant above are declared here as well as in the toolkit
    * superclass's own set. Code in this package therefore resolves these names to this class's
    * fields first.
    */
   public static final String s_ok = new VWString("vw.apps.manager.resources.VWResource.ok", "OK").toString();
   public static final String s_originator = new VWString(
         "vw.apps.manager.resources.VWResource.originator", "Originator").toString();
   public static final String s_outOfOffice = new VWString(
         "vw.apps.manager.resources.VWResource.outOfOffice", "Out of Office").toString();
   public static final String s_queryDefinition = new VWString(
         "vw.apps.manager.resources.VWResource.queryDefinition", "Query Definition").toString();
   /**
    * This holds two comma-separated values as text, in the same way as the labels. Nothing in this
    * class parses the pair, so it stays a String here.
    */
   public static final String s_queryDefinitionDialogDimensions = new VWString(
         "vw.apps.manager.resources.VWResource.queryDefinitionDialogDimensions", "700,300").toString();
   /**
    * This refresh label and the refreshItemList one below both default to "Refresh" but use
    * separate keys. Each can therefore be given different wording without affecting the other.
    */
   public static final String s_refresh = new VWString(
         "vw.apps.manager.resources.VWResource.refresh", "Refresh").toString();
   public static final String s_refreshItemList = new VWString(
         "vw.apps.manager.resources.VWResource.refreshItemList", "Refresh").toString();
   public static final String s_reminders = new VWString("vw.apps.manager.resources.VWResource.reminders", "Reminders").toString();
   public static final String s_reminderWorkflowDeadline = new VWString(
         "vw.apps.manager.resources.VWResource.reminderWorkflowDeadline", "Workflow Deadline Reminder").toString();
   /**
    * This is kept as a VWString with one placeholder that sits inside literal quotes. For example,
    * filled with "Rows" it would read "\"Rows\" must be greater than zero."
    */
   public static final VWString s_returnSetSizeError = new VWString(
         "vw.apps.manager.resources.VWResource.returnSetSizeError", "\"{0}\" must be greater than zero.");
   public static final String s_selectAPerson = new VWString(
         "vw.apps.manager.resources.VWResource.selectAPerson", "<Select a person>").toString();
   /**
    * The key for this constant includes the field's s_ prefix, unlike the other keys, so any
    * lookup under that key has to use the same spelling.
    */
   public static final String s_selectPersonToReceiveWork = new VWString(
         "vw.apps.manager.resources.VWResource.s_selectPersonToReceiveWork", "Select a person to receive your work while you are out of the office:").toString();
   public static final String s_step = new VWString("vw.apps.manager.resources.VWResource.step", "Step").toString();
   public static final String s_subject = new VWString("vw.apps.manager.resources.VWResource.subject", "Subject").toString();
   public static final String s_subjectColon = new VWString(
         "vw.apps.manager.resources.VWResource.subjectColon", "Subject:").toString();
   public static final String s_tracker = new VWString("vw.apps.manager.resources.VWResource.tracker", "Tracker").toString();
   public static final String s_undefinedUserName = new VWString(
         "vw.apps.manager.resources.VWResource.undefinedUserName", "Undefined User Name").toString();
   public static final String s_userPreferences = new VWString(
         "vw.apps.manager.resources.VWResource.userPreferences", "User Preferences").toString();
   /**
    * Like the query definition dimensions above, this is a comma-separated pair kept as a String.
    * It comes from its own key, so the two dialogs can be sized independently.
    */
   public static final String s_userPreferencesDialogDimensions = new VWString(
         "vw.apps.manager.resources.VWResource.userPreferencesDialogDimensions", "420,350").toString();
   public static final String s_workflowException = new VWString(
         "vw.apps.manager.resources.VWResource.workflowException", "Workflow Exception").toString();
   public static final String s_workQueues = new VWString("vw.apps.manager.resources.VWResource.workQueues", "Work Queues").toString();
   /**
    * This is an int constant expression, not a VWString, so it does not vary by locale. Classes
    * that use it copy the value into themselves, which means changing it requires recompiling
    * those classes as well as this one.
    */
   public static final int s_maxDMSUsers = 10000;

   ///////////////////////////////////////////////////////////////////////////
   // Root Window Dialog Dimensions.
   ///////////////////////////////////////////////////////////////////////////
   public static final String s_mainWindowDim = new VWString("vw.apps.manager.resources.VWResource.mainWindowDim", "700,400").toString();
   /**
    * This and the main window entry above are further comma-separated pairs built the same way as
    * the text constants. They are stored as Strings, so each pair is only parsed by whatever reads
    * it.
    */
   public static final String s_milestonesDialogDim = new VWString("vw.apps.manager.resources.VWResource.milestonesDialogDim", "500,300").toString();
}

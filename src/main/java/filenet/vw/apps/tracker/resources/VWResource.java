/*
 * Holds the Workflow Tracker's user-visible texts as public static String constants: status and
 * progress messages, confirmation prompts, menu and toolbar labels with their one-letter
 * mnemonics, tooltips and a default window size. Each constant is built by passing a resource key
 * and an English default text to VWString and keeping the result of toString(). All of them are
 * static final, so they are evaluated once, in declaration order, when the class is first
 * initialized, and the texts obtained then stay fixed for the life of the JVM. No methods are
 * declared; callers just read the fields.
 */
package filenet.vw.apps.tracker.resources;

import filenet.vw.base.VWString;

/**
 * Extends the toolkit runtime VWResource, so code that names this class can also reach the
 * superclass's accessible static fields through it. A field added here with the same name as one
 * in the superclass hides the inherited one for every caller using this class name, so new names
 * should be checked against the parent first.
 */
public class VWResource extends filenet.vw.toolkit.runtime.resources.VWResource
{
   /**
    * The first argument is the lookup key handed to VWString and the second is the English
    * default; the key, not the field name, identifies the entry, so renaming a field leaves the
    * key as it was.
    */
   public final static String s_allChangesCanceled             = new VWString("vw.apps.tracker.resources.VWResource.allChangesCanceled",            "All changes canceled.").toString();
   public final static String s_allChangesSaved                = new VWString("vw.apps.tracker.resources.VWResource.allChangesSaved",               "All changes saved.").toString();
   /**
    * The embedded \n splits the text into two lines wherever line breaks are honoured, and the
    * second line is phrased as a yes/no question.
    */
   public final static String s_dataModifiedOutsideScope       = new VWString("vw.apps.tracker.resources.VWResource.dataModifiedOutsideScope",      "Some work might have been modified outside the scope of this application.\nDo you want to refresh to get the latest information?").toString();
   public final static String s_exitAndSave                    = new VWString("vw.apps.tracker.resources.VWResource.exitAndSave",                   "You are about to close Workflow Tracker.  Save all changes?").toString();
   /**
    * Like the refresh prompt above, this one puts a \n between the statement and the yes/no
    * question, so a replacement text needs its own break to keep the two-line layout.
    */
   public final static String s_exitAndUnlock                  = new VWString("vw.apps.tracker.resources.VWResource.exitAndUnlock",                 "There is still work locked by you.\nDo you want to unlock some or all of the work?").toString();
   public final static String s_initializingDisplay            = new VWString("vw.apps.tracker.resources.VWResource.initializingDisplay",           "Initializing display...").toString();
   public final static String s_loadingTrackerApplication      = new VWString("vw.apps.tracker.resources.VWResource.loadingTrackerApplication",     "Loading Tracker Application...").toString();
   public final static String s_locked                         = new VWString("vw.apps.tracker.resources.VWResource.locked",                        "Locked").toString();
   /**
    * The field is named s_loggingInto but the default reads "Logged into" with no trailing space
    * or colon, so any caller that appends a name after it must supply the separator itself.
    */
   public final static String s_loggingInto                    = new VWString("vw.apps.tracker.resources.VWResource.loggingInto",                   "Logged into").toString();
   public final static String s_loggingOn                      = new VWString("vw.apps.tracker.resources.VWResource.loggingOn",                     "Logging on...").toString();
   /**
    * Uses a distinct key from the progress text "Logging on..." two lines above, so the failure
    * and progress messages can be translated separately.
    */
   public final static String s_trackerLogonFailed             = new VWString("vw.apps.tracker.resources.VWResource.trackerLogonFailed",            "Tracker logon Failed!").toString();
   public final static String s_noWorkToTerminate              = new VWString("vw.apps.tracker.resources.VWResource.noWorkToTerminate",             "No work to terminate.").toString();
   public final static String s_returnWork                     = new VWString("vw.apps.tracker.resources.VWResource.returnWork",                    "Return Work").toString();
   /**
    * Has the same default text as s_saveAllChangesMenuItem_withHK but a different key, so the two
    * can diverge when translated; changing one default does not change the other.
    */
   public final static String s_saveAllChanges                 = new VWString("vw.apps.tracker.resources.VWResource.saveAllChanges",                "Save All Changes").toString();
   /**
    * The field name says someWorkCannotUnlock while the key ends in someCannotUnlock; the key is
    * what VWString receives, so it must not be edited to match the field.
    */
   public final static String s_someWorkCannotUnlock           = new VWString("vw.apps.tracker.resources.VWResource.someCannotUnlock",              "Failed to unlock some of the work.").toString();
   public final static String s_stepNames                      = new VWString("vw.apps.tracker.resources.VWResource.stepNames",                     "Step Names").toString();
   public final static String s_unableToInitializeTrackerData  = new VWString("vw.apps.tracker.resources.VWResource.unableToInitializeTrackerData", "Unable to initialize tracker data.").toString();
   /**
    * Paired with s_locked above as the two state labels; they are separate keys, so each state can
    * be reworded alone.
    */
   public final static String s_unlocked                       = new VWString("vw.apps.tracker.resources.VWResource.unlocked",                      "Unlocked").toString();

   // =====================================================================
   // MENU STRINGS... Load from language dependent file (external)
   // =====================================================================
   public final static String s_aboutMnemonic                 = new VWString("vw.apps.tracker.resources.VWResource.aboutMnemonic", "B").toString();
   /**
    * From here, most menu texts are followed by a mnemonic field whose default is a single letter
    * found in the label, for example "Assign/Reassign Work" with "W" from "Work"; a translated
    * label needs a mnemonic letter that occurs in the translated text.
    */
   public final static String s_assignReassignWorkMenuItem_withHK = new VWString("vw.apps.tracker.resources.VWResource.assignReassignWorkMenuItem_withHK", "Assign/Reassign Work").toString();
   public final static String s_assignReassignWorkMnemonic    = new VWString("vw.apps.tracker.resources.VWResource.assignReassignWorkMnemonic", "W").toString();
   public final static String s_cancelAllChangesMenuItem_withHK     = new VWString("vw.apps.tracker.resources.VWResource.cancelAllChangesMenuItem_withHK", "Cancel All Changes").toString();
   /**
    * "C" is taken from the first letter of "Cancel"; the pairing between label and letter is only
    * by position and naming, nothing in this class enforces it.
    */
   public final static String s_cancelAllChangesMnemonic      = new VWString("vw.apps.tracker.resources.VWResource.cancelAllChangesMnemonic", "C").toString();
   public final static String s_contentsAndIndexMenuItem_withHK     = new VWString("vw.apps.tracker.resources.VWResource.contentsAndIndexMenuItem_withHK", "Contents and Index").toString();
   public final static String s_contentsAndIndexMnemonic      = new VWString("vw.apps.tracker.resources.VWResource.contentsAndIndexMnemonic", "C").toString();
   public final static String s_completeWorkMenuItem_withHK         = new VWString("vw.apps.tracker.resources.VWResource.completeWorkMenuItem_withHK", "Complete Work").toString();
   /**
    * "M" is taken from inside "Complete" rather than its first letter, so the letter need not be
    * the leading one.
    */
   public final static String s_completeWorkMnemonic          = new VWString("vw.apps.tracker.resources.VWResource.completeWorkMnemonic", "M").toString();
   public final static String s_terminateWorkAtAStepMenuItem_withHK = new VWString("vw.apps.tracker.resources.VWResource.terminateWorkAtAStepMenuItem_withHK", "Terminate Work at a Step").toString();
   /**
    * This key includes an s_ prefix that most neighbouring keys lack; it is passed exactly as
    * written, so tidying it would change the key VWString receives.
    */
   public final static String s_terminateWorkMnemonic         = new VWString("vw.apps.tracker.resources.VWResource.s_terminateWorkMnemonic", "S").toString();
   public final static String s_editPropertiesMenu_withHK           = new VWString("vw.apps.tracker.resources.VWResource.editPropertiesMenu_withHK", "Edit Properties").toString();
   public final static String s_editPropertiesMnemonic                    = new VWString("vw.apps.tracker.resources.VWResource.editPropertiesMnemonic", "E").toString();
   /**
    * Another key that keeps the s_ prefix; the default "Exit" pairs with the "X" mnemonic below, a
    * letter inside the word.
    */
   public final static String s_exitMenu_withHK               = new VWString("vw.apps.tracker.resources.VWResource.s_exitMenu_withHK", "Exit").toString();
   public final static String s_exitMnemonic                  = new VWString("vw.apps.tracker.resources.VWResource.exitMnemonic", "X").toString();
   public final static String s_helpMenu_withHK               = new VWString("vw.apps.tracker.resources.VWResource.helpMenu_withHK", "Help").toString();
   public final static String s_helpMenuMnemonic              = new VWString("vw.apps.tracker.resources.VWResource.helpMenuMnemonic", "H").toString();
   /**
    * Three related constants: "History" as the menu label, "View History" as a separate tooltip,
    * and "I" as the mnemonic taken from inside "History".
    */
   public final static String s_historyMenuItem_withHK  = new VWString("vw.apps.tracker.resources.VWResource.viewHistoryMenuItem_withHK", "History").toString();
   public final static String s_viewHistoryToolTip              = new VWString("vw.apps.tracker.resources.VWResource.viewHistoryToolTip", "View History").toString();
   public final static String s_historyMnemonic               = new VWString("vw.apps.tracker.resources.VWResource.historyMnemonic", "I").toString();
   public final static String s_fileMenu_withHK               = new VWString("vw.apps.tracker.resources.VWResource.fileMenu_withHK", "File").toString();
   public final static String s_fileMnemonic                  = new VWString("vw.apps.tracker.resources.VWResource.fileMnemonic", "F").toString();
   /**
    * The "(s)" in the label covers one or more selected steps with a single text, so no plural
    * form is chosen at run time.
    */
   public final static String s_lockSelectedStepsMenuItem_withHK   = new VWString("vw.apps.tracker.resources.VWResource.lockSelectedStepsMenuItem_withHK", "Lock Selected Step(s)").toString();
   public final static String s_lockSelectedStepsMnemonic     = new VWString("vw.apps.tracker.resources.VWResource.lockSelectedStepsMnemonic", "L").toString();
   /**
    * "G" is drawn from inside "Manage", the letter paired with this label.
    */
   public final static String s_manageTrackers_withHK     = new VWString("vw.apps.tracker.resources.VWResource.manageTrackers_withHK", "Manage Trackers").toString();
   public final static String s_manageTrackersMnemonic   = new VWString("vw.apps.tracker.resources.VWResource.manageTrackersMnemonic", "G").toString();
   /**
    * Label "Refresh" pairs with the "R" mnemonic in s_viewRefreshMnemonic, whose name does not
    * follow the refresh label's name.
    */
   public final static String s_refreshMenuItem_withHK              = new VWString("vw.apps.tracker.resources.VWResource.refreshMenuItem_withHK", "Refresh").toString();
   public final static String s_viewRefreshMnemonic                = new VWString("vw.apps.tracker.resources.VWResource.viewRefreshMnemonic", "R").toString();
   public final static String s_openWorkItemMenuItem_withHK         = new VWString("vw.apps.tracker.resources.VWResource.openWorkItemMenuItem_withHK", "Open Work Item").toString();
   public final static String s_openWorkItemMnemonic          = new VWString("vw.apps.tracker.resources.VWResource.openWorkItemMnemonic", "O").toString();
   /**
    * Same pattern as History: menu label, a longer "View Properties" tooltip, and a one-letter
    * mnemonic "P".
    */
   public final static String s_propertiesMenuItem_withHK = new VWString("vw.apps.tracker.resources.VWResource.propertiesMenuItem_withHK", "Properties").toString();
   public final static String s_viewPropertiesToolTip     = new VWString("vw.apps.tracker.resources.VWResource.viewPropertiesToolTip", "View Properties").toString();
   public final static String s_propertyMnemonic          = new VWString("vw.apps.tracker.resources.VWResource.propertyMnemonic", "P").toString();
   public final static String s_saveAllChangesMenuItem_withHK       = new VWString("vw.apps.tracker.resources.VWResource.saveAllChangesMenuItem_withHK", "Save All Changes").toString();
   /**
    * The line ends in trailing whitespace after the semicolon; it has no effect on the value.
    */
   public final static String s_saveAllChangesMnemonic        = new VWString("vw.apps.tracker.resources.VWResource.saveAllChangesMnemonic", "S").toString();                            
   public final static String s_tasksMenu_withHK              = new VWString("vw.apps.tracker.resources.VWResource.tasksMenu_withHK", "Tasks").toString();
   public final static String s_tasksMenuMnemonic             = new VWString("vw.apps.tracker.resources.VWResource.tasksMenuMnemonic", "T").toString();
   /**
    * Unlock entries come in several forms: "Unlock All", a menu and an item both labelled "Unlock"
    * under different keys, and "Unlock Selected Step(s)"; each has its own mnemonic (A, U, N, K)
    * drawn from its label.
    */
   public final static String s_unlockAllMenuItem_withHK           = new VWString("vw.apps.tracker.resources.VWResource.unlockAllMenuItem_withHK", "Unlock All").toString();
   public final static String s_unlockAllMnemonic             = new VWString("vw.apps.tracker.resources.VWResource.unlockAllMnemonic", "A").toString();
   /**
    * Shares the default "Unlock" with s_unlockMenuItem_withHK two lines below, but its key is
    * unlockMenu without the _withHK suffix, so the two are looked up independently.
    */
   public final static String s_unlockMenu_withHK                  = new VWString("vw.apps.tracker.resources.VWResource.unlockMenu", "Unlock").toString();
   public final static String s_unlockMenuMnemonic            = new VWString("vw.apps.tracker.resources.VWResource.unlockMenuMnemonic", "U").toString();
   public final static String s_unlockMenuItem_withHK              = new VWString("vw.apps.tracker.resources.VWResource.unlockMenuItem", "Unlock").toString();
   public final static String s_unlockMnemonic                = new VWString("vw.apps.tracker.resources.VWResource.unlockMnemonic", "N").toString();
   /**
    * The key ends unlockSelectedSteps_withHK while the tooltip at s_unlockSelectedSteps uses
    * unlockSelectedSteps, so both stay distinct entries despite the shared default text.
    */
   public final static String s_unlockSelectedStepsMenuItem_withHK = new VWString("vw.apps.tracker.resources.VWResource.unlockSelectedSteps_withHK", "Unlock Selected Step(s)").toString();
   public final static String s_unlockSelectedStepsMnemonic   = new VWString("vw.apps.tracker.resources.VWResource.unlockSelectedStepsMnemonic", "K").toString();
   public final static String s_viewMenu_withHK               = new VWString("vw.apps.tracker.resources.VWResource.viewMenu_withHK", "View").toString();
   public final static String s_viewMnemonic                  = new VWString("vw.apps.tracker.resources.VWResource.viewMnemonic", "V").toString();
   /**
    * Toolbars entries: a submenu label, "Main" and "Submap" items, plus a separate "Main Toolbar"
    * item; each pairs with its own mnemonic letter from its own text.
    */
   public final static String s_toolbarsMenu_withHK           = new VWString("vw.apps.tracker.resources.VWResource.toolbarsMenu_withHK", "Toolbars").toString();
   public final static String s_toolbarsMnemonic              = new VWString("vw.apps.tracker.resources.VWResource.toolbarsMnemonic", "T").toString();
   public final static String s_toolbarMainMenuItem_withHK         = new VWString("vw.apps.tracker.resources.VWResource.toolbarMainMenuItem_withHK", "Main").toString();
   /**
    * "A" comes from inside "Main"; s_mainToolbarMnemonic also uses "A", from "Main Toolbar".
    */
   public final static String s_toolbarsMainMnemonic          = new VWString("vw.apps.tracker.resources.VWResource.toolbarsMainMnemonic", "A").toString();
   public final static String s_toolbarSubmapMenuItem_withHK         = new VWString("vw.apps.tracker.resources.VWResource.toolbarSubmapMenuItem_withHK", "Submap").toString();
   /**
    * "P" is taken from inside "Submap", so the letter need not start the word.
    */
   public final static String s_toolbarsSubmapMnemonic        = new VWString("vw.apps.tracker.resources.VWResource.toolbarsSubmapMnemonic", "P").toString();
   public final static String s_mainToolbarMenuItem_withHK         = new VWString("vw.apps.tracker.resources.VWResource.mainToolbarMenuItem_withHK", "Main Toolbar").toString();
   public final static String s_mainToolbarMnemonic           = new VWString("vw.apps.tracker.resources.VWResource.mainToolbarMnemonic", "A").toString();
   /**
    * "S" is taken from the start of "Status Bar" for this item.
    */
   public final static String s_statusBarMenuItem_withHK           = new VWString("vw.apps.tracker.resources.VWResource.statusBarMenuItem_withHK", "Status Bar").toString();
   public final static String s_statusBarMnemonic             = new VWString("vw.apps.tracker.resources.VWResource.statusBarMnemonic", "S").toString();

   /**
    * Six toggle texts follow with no mnemonic partners; each single "Show/Hide" text serves both
    * states of its toggle, so no separate show or hide wording exists here.
    */
   public final static String s_showHideConditionAttributesStr = new VWString("vw.apps.tracler.resources.VWResource.showHideConditionAttributes","Show/Hide Condition Attributes").toString();
   public final static String s_showHideCollectorAttributesStr = new VWString("vw.apps.tracler.resources.VWResource.showHideCollectorAttributes","Show/Hide Collector Attributes").toString();
   public final static String s_showHideMilestoneAttributesStr = new VWString("vw.apps.tracler.resources.VWResource.showHideMilestoneAttributes","Show/Hide Milestone Attributes").toString();
   /**
    * Route names and step names have separate toggles and keys, so each can be reworded alone.
    */
   public final static String s_showHideRouteNamesStr          = new VWString("vw.apps.tracler.resources.VWResource.showHideRouteNames","Show/Hide Route Names").toString();
   public final static String s_showHideStepNamesStr           = new VWString("vw.apps.tracler.resources.VWResource.showHideStepNames","Show/Hide Step Names").toString();
   public final static String s_showHideStepStatusStr          = new VWString("vw.apps.tracler.resources.VWResource.showHideStepStatus","Show/Hide Step Status").toString();
   
   // =====================================================================
   // MENU TOOL TIP STRINGS... Load from language dependent file (external)
   // =====================================================================
   public final static String s_assignReassignWork            = new VWString("vw.apps.tracker.resources.VWResource.assignReassignWork", "Assign/Reassign Work").toString();
   /**
    * The tooltip texts repeat the menu label defaults, but their keys lack the _withHK suffix, so
    * a tooltip and its menu label can be given different texts.
    */
   public final static String s_cancelAllChanges              = new VWString("vw.apps.tracker.resources.VWResource.cancelAllChanges", "Cancel All Changes").toString();
   public final static String s_completeWork                  = new VWString("vw.apps.tracker.resources.VWResource.completeWork", "Complete Work").toString();
   public final static String s_lockSelectedSteps             = new VWString("vw.apps.tracker.resources.VWResource.lockSelectedSteps", "Lock Selected Step(s)").toString();
   public final static String s_openWorkItem                  = new VWString("vw.apps.tracker.resources.VWResource.openWorkItem", "Open Work Item").toString();
   /**
    * The field is s_refreshM with key refreshM; it is separate from s_refreshMenuItem_withHK even
    * though both default to "Refresh".
    */
   public final static String s_refreshM                      = new VWString("vw.apps.tracker.resources.VWResource.refreshM", "Refresh").toString();
   /**
    * Same default as s_terminateWorkAtAStepMenuItem_withHK, held under its own key so the tooltip
    * can differ from the menu label.
    */
   public final static String s_terminateWorkAtAStep          = new VWString("vw.apps.tracker.resources.VWResource.terminateWorkAtAStep", "Terminate Work at a Step").toString();
   public final static String s_unlockAll                     = new VWString("vw.apps.tracker.resources.VWResource.unlockAll", "Unlock All").toString();
   /**
    * The last of the tooltip texts; like the lock tooltip it keeps "(s)" so one text covers any
    * number of selected steps.
    */
   public final static String s_unlockSelectedSteps           = new VWString("vw.apps.tracker.resources.VWResource.unlockSelectedSteps", "Unlock Selected Step(s)").toString();

   // Default main window size as "width,height"
   public final static String s_mainWindowDim         = new VWString("vw.apps.tracker.resources.VWResource.mainWindowDim", "800,600").toString();

}

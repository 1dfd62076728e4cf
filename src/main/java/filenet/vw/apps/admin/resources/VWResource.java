/*
 * Holds the admin application's user-facing strings as constants. Each is built from a VWString
 * with a dotted key and English text and stores that object's toString result. Most are menu
 * labels, each paired with a one-letter mnemonic field. A few feed the main window directly, such
 * as the isolated-region title label and the default window size string.
 */
package filenet.vw.apps.admin.resources;

import filenet.vw.base.VWString;

/**
 * Extending the toolkit resource class makes its constants reachable through this class too. Both
 * classes share the simple name VWResource, so the application imports the toolkit one and writes
 * this one fully qualified.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
	/**
	 * Since toString runs during class initialization, each stored text stays fixed from then on.
	 * The application puts this label directly before the region number in the window title.
	 */
	public static final String s_isolatedRegion = new VWString("vw.apps.admin.resources.VWResource.IsolatedRegion", "Isolated Region:").toString();
	/**
	 * Must stay in "width,height" form for VWStringUtils.stringToDimension. The concatenation
	 * yields "800,600", the same size the application falls back to when parsing gives null. An
	 * unparsable translation therefore still opens an 800 by 600 window.
	 */
	public static final String s_mainWindowDim = new VWString("vw.apps.admin.resources.VWResource.mainWindowDim", "800," + "600").toString();
	/**
	 * s_refresh and s_slideToAdjustView have no mnemonic partner, unlike the menu entries below.
	 */
	public static final String s_refresh = new VWString("vw.apps.admin.resources.VWResource.refresh", "Refresh").toString();
	public static final String s_slideToAdjustView = new VWString("vw.apps.admin.resources.VWResource.slideToAdjustView", "Slide to adjust view").toString();

    /**
     * From here each label field ending in _withHK is followed by its mnemonic field. In every
     * default text shown, the mnemonic letter occurs in its label, ignoring case. Editing a
     * label's text means checking that its letter still appears.
     */
    public static final String s_about_withHK = new VWString("vw.apps.admin.resources.VWResource.about_withHK", "About...").toString();
    public static final String s_aboutMenuMnemonic  = new VWString("vw.apps.admin.resources.VWResource.aboutMenuMnemonic", "A").toString();
    /**
     * The mnemonic call spans two lines; its "R" comes from "Reassign".
     */
    public static final String s_assignReassignWork_withHK = new VWString("vw.apps.admin.resources.VWResource.assignReassignWork_withHK", "Assign/Reassign Work...").toString();
    public static final String s_assignReassignWorkMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.assignReassignWorkMenuMnemonic", 
    																						"R").toString();
    /**
     * "C" is the first letter of "Contents".
     */
    public static final String s_contentsAndIndex_withHK = new VWString("vw.apps.admin.resources.VWResource.contentsAndIndex_withHK", "Contents and Index...").toString();
    public static final String s_contentsMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.contentsMenuMnemonic", "C").toString();
    /**
     * Uses "C" as well, here from "Complete".
     */
    public static final String s_completeWork_withHK = new VWString("vw.apps.admin.resources.VWResource.completeWork_withHK", "Complete Work...").toString();
    public static final String s_completeWorkMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.completeWorkMenuMnemonic", "C").toString();
    /**
     * "D" is the first letter of "Delete".
     */
    public static final String s_deleteWork_withHK = new VWString("vw.apps.admin.resources.VWResource.deleteWork_withHK", "Delete Work").toString();
    public static final String s_deleteWorkMenuMnemonic  = new VWString("vw.apps.admin.resources.VWResource.deleteWorkMenuMnemonic", "D").toString();
    /**
     * Also uses "D", from "Discard".
     */
    public static final String s_discardChanges_withHK = new VWString("vw.apps.admin.resources.VWResource.discardChanges_withHK", "Discard Selected Changes").toString();
    public static final String s_discardChangesMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.discardChangesMenuMnemonic", "D").toString();
    /**
     * The mnemonic field's name drops "Changes", unlike the label field. Its letter "G" comes from
     * the last letter of "Changes".
     */
    public static final String s_discardAllChanges_withHK = new VWString("vw.apps.admin.resources.VWResource.discardAllChanges_withHK", "Discard All Changes").toString();
    public static final String s_discardAllMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.discardAllMenuMnemonic", "G").toString();
    /**
     * The Edit, File, Help and View menu names each take their first letter as mnemonic.
     */
    public static final String s_editMenu_withHK = new VWString("vw.apps.admin.resources.VWResource.editMenu_withHK", "Edit").toString();
    public static final String s_editMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.editMenuMnemonic", "E").toString();
    /**
     * "X" is the second letter of "Exit".
     */
    public static final String s_exit_withHK = new VWString("vw.apps.admin.resources.VWResource.exit_withHK", "Exit").toString();
    public static final String s_exitMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.exitMenuMnemonic", "X").toString();
    /**
     * "R" comes from "Export".
     */
    public static final String s_exportMenu_withHK = new VWString("vw.apps.admin.resources.VWResource.exportMenu_withHK", "Export to a File...").toString();
    public static final String s_exportMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.exportMenuMnemonic", "R").toString();
    /**
     * "U" comes from "Values".
     */
    public static final String s_fieldValues_withHK = new VWString("vw.apps.admin.resources.VWResource.fieldValues_withHK", "Field Values...").toString();
    public static final String s_fieldValuesMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.fieldValuesMenuMnemonic", "U").toString();
    /**
     * "I" comes from "Find".
     */
    public static final String s_findNow_withHK = new VWString("vw.apps.admin.resources.VWResource.findNow_withHK", "Find Now").toString();
    public static final String s_findNowMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.findNowMenuMnemonic", "I").toString();
    public static final String s_fileMenu_withHK = new VWString("vw.apps.admin.resources.VWResource.fileMenu_withHK", "File").toString();
    public static final String s_fileMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.fileMenuMnemonic", "F").toString();
    public static final String s_helpMenu_withHK = new VWString("vw.apps.admin.resources.VWResource.helpMenu_withHK", "Help").toString();
    public static final String s_helpMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.helpMenuMnemonic", "H").toString();
    /**
     * "I" is the first letter of "Information", the same letter as Find Now.
     */
    public static final String s_infoStackItem_withHK = new VWString("vw.apps.admin.resources.VWResource.infoStackItem_withHK", "Information Stack...").toString();
    public static final String s_infoStackItemMenuMnemonic  = new VWString("vw.apps.admin.resources.VWResource.infoStackItemMenuMnemonic", "I").toString();
    /**
     * "K" is the last letter of "Lock"; the Unlock Selection entry below uses "O" instead.
     */
    public static final String s_lock_withHK = new VWString("vw.apps.admin.resources.VWResource.lock_withHK", "Lock Selection").toString();
    public static final String s_lockMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.lockMenuMnemonic", "K").toString();
    /**
     * The mnemonic call wraps before toString; "A" starts "Attachments".
     */
    public static final String s_manageAttachments_withHK = new VWString("vw.apps.admin.resources.VWResource.manageAttachments_withHK", "Manage Attachments...").toString();
    public static final String s_manageAttachmentsMenuMnemonic  = new VWString("vw.apps.admin.resources.VWResource.manageAttachmentsMenuMnemonic", "A")
																							.toString();
    /**
     * The label reads "Trackers..." while the field and key say manageTrackers. "S" is the final
     * letter of "Trackers".
     */
    public static final String s_manageTrackers_withHK = new VWString("vw.apps.admin.resources.VWResource.manageTrackers_withHK", "Trackers...").toString();
    public static final String s_manageTrackersMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.manageTrackersMenuMnemonic", "S").toString();
    /**
     * "W" starts "Workflow".
     */
    public static final String s_manageWFGroups_withHK = new VWString("vw.apps.admin.resources.VWResource.manageWFGroups_withHK", "Workflow Groups...").toString();
    public static final String s_manageWFGroupsMenuMnemonic  = new VWString("vw.apps.admin.resources.VWResource.manageWFGroupsMenuMnemonic", "W").toString();
    /**
     * New Search and Next Set of Results both use "N".
     */
    public static final String s_newSearch_withHK = new VWString("vw.apps.admin.resources.VWResource.newSearch_withHK", "New Search").toString();
    public static final String s_newSearchMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.newSearchMenuMnemonic", "N").toString();
    public static final String s_nextSet_withHK = new VWString("vw.apps.admin.resources.VWResource.nextSet_withHK", "Next Set of Results").toString();
    public static final String s_nextSetMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.nextSetMenuMnemonic", "N").toString();
    /**
     * Open Item, Open Tracker and Open Step Processor take their letters from later words: "M"
     * from "Item", "T" from "Tracker", "C" from "Processor".
     */
    public static final String s_openItem_withHK = new VWString("vw.apps.admin.resources.VWResource.openItem_withHK", "Open Item...").toString();
    public static final String s_openItemMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.openItemMenuMnemonic", "M").toString();
    public static final String s_openTracker_withHK = new VWString("vw.apps.admin.resources.VWResource.openTracker_withHK", "Open Tracker...").toString();
    public static final String s_openTrackerMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.openTrackerMenuMnemonic", "T").toString();
    public static final String s_openStepProcessor_withHK = new VWString("vw.apps.admin.resources.VWResource.openStepProcessor_withHK", 
    																"Open Step Processor...").toString();
    public static final String s_openStepProcessorMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.openStepProcessorMenuMnemonic", 
    																"C").toString();
    /**
     * The key ends in outOfOfficeDots_withHK while the field is s_outOfOffice_withHK. Lookups go
     * by the key, not the field name.
     */
    public static final String s_outOfOffice_withHK = new VWString("vw.apps.admin.resources.VWResource.outOfOfficeDots_withHK", "Out of Office...").toString();
    public static final String s_outOfOfficeMenuMnemonic  = new VWString("vw.apps.admin.resources.VWResource.outOfOfficeMenuMnemonic", "O").toString();
    /**
     * "U" comes from "Setup", the same letter as Field Values.
     */
    public static final String s_pageSetup_withHK = new VWString("vw.apps.admin.resources.VWResource.pageSetup_withHK", "Page Setup...").toString();
    public static final String s_pageSetupMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.pageSetupMenuMnemonic", "U").toString();
    /**
     * "P" starts "Print".
     */
    public static final String s_print_withHK = new VWString("vw.apps.admin.resources.VWResource.print_withHK", "Print Search Results...").toString();
    public static final String s_printMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.printMenuMnemonic", "P").toString();
    /**
     * The field is named recoverUsers, but the label text reads "Unlock Work By Users/Queues...";
     * "U" starts "Unlock".
     */
    public static final String s_recoverUsers_withHK = new VWString("vw.apps.admin.resources.VWResource.recoverUsers_withHK", "Unlock Work By Users/Queues...").toString();
    public static final String s_recoverUsersMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.recoverUsersMenuMnemonic", "U").toString();
    /**
     * "L" comes from "Selection".
     */
    public static final String s_refreshItem_withHK = new VWString("vw.apps.admin.resources.VWResource.refreshItem_withHK", "Refresh Selection").toString();
    public static final String s_refreshItemMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.refreshItemMenuMnemonic", "L").toString();
    /**
     * The key ends in results_withHK while the field is s_resultsPane_withHK. The paired mnemonic
     * key does match its field name.
     */
    public static final String s_resultsPane_withHK = new VWString("vw.apps.admin.resources.VWResource.results_withHK", "Results").toString();
    public static final String s_resultsPaneMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.resultsPaneMenuMnemonic", "R").toString();
    /**
     * "K" comes from "Work".
     */
    public static final String s_returnWork_withHK = new VWString("vw.apps.admin.resources.VWResource.returnWork_withHK", "Return Work...").toString();
    public static final String s_returnWorkMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.returnWorkMenuMnemonic", "K").toString();
    /**
     * Save Selected Changes uses "S". Save All Changes uses "N", taken from "Changes".
     */
    public static final String s_saveChanges_withHK = new VWString("vw.apps.admin.resources.VWResource.saveChanges_withHK", "Save Selected Changes").toString();
    public static final String s_saveChangesMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.saveChangesMenuMnemonic", "S").toString();
    public static final String s_saveAllChanges_withHK = new VWString("vw.apps.admin.resources.VWResource.saveAllChanges_withHK", "Save All Changes").toString();
    public static final String s_saveAllChangesMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.saveAllChangesMenuMnemonic", "N").toString();
    /**
     * "S" starts "Search".
     */
    public static final String s_searchPane_withHK = new VWString("vw.apps.admin.resources.VWResource.searchPane_withHK", "Search Specification").toString();
    public static final String s_searchPaneMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.searchPaneMenuMnemonic", "S").toString();
    /**
     * "C" comes from "Columns".
     */
    public static final String s_showHideColumns_withHK = new VWString("vw.apps.admin.resources.VWResource.showHideColumns_withHK", "Show/Hide Columns...").toString();
    public static final String s_showHideColumnsMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.showHideColumnsMenuMnemonic", "C").toString();
    /**
     * "T" starts "Tasks".
     */
    public static final String s_tasks_withHK = new VWString("vw.apps.admin.resources.VWResource.tasks_withHK", "Tasks").toString();
    public static final String s_tasksMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.tasksMenuMnemonic", "T").toString();
    /**
     * "M" comes from "Terminate".
     */
    public static final String s_terminateWork_withHK = new VWString("vw.apps.admin.resources.VWResource.terminateWork_withHK", "Terminate Work").toString();
    public static final String s_terminateWorkMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.terminateWorkMenuMnemonic", "M").toString();
    /**
     * "O" comes from "Unlock".
     */
    public static final String s_unlock_withHK = new VWString("vw.apps.admin.resources.VWResource.unlock_withHK", "Unlock Selection").toString();
    public static final String s_unlockMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.unlockMenuMnemonic", "O").toString();
    /**
     * "A" starts "All".
     */
    public static final String s_unlockAll_withHK = new VWString("vw.apps.admin.resources.VWResource.unlockAll_withHK", "Unlock All").toString();
    public static final String s_unlockAllMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.unlockAllMenuMnemonic", "A").toString();
    /**
     * "V" starts "View", completing the first-letter set for the four top-level menus.
     */
    public static final String s_viewMenu_withHK = new VWString("vw.apps.admin.resources.VWResource.viewMenu_withHK", "View").toString();
    public static final String s_viewMenuMnemonic = new VWString("vw.apps.admin.resources.VWResource.viewMenuMnemonic", "V").toString();

}

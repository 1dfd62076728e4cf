/*
 * Holds the Designer application's user-visible text as public static final constants, each built
 * once during class initialization from a VWString given a lookup key and a default English text.
 * Most constants call toString at once and store the resulting String, while
 * s_fileSaveFilterNameTemplate, s_checkedOutPrompt and s_copyPrompt keep the VWString itself,
 * whose default text carries {0} and {1} placeholders. Menu entries come in pairs, a _withHK label
 * and a single-letter NMonic value, each under its own key, so translating one never changes the
 * other. The end of the class adds Show/Hide labels and size defaults held as comma-separated
 * text. Because it extends the toolkit VWResource, any accessible static members of that parent
 * can also be reached through this class name.
 */
package filenet.vw.apps.designer.resources;

import filenet.vw.base.VWString;

/**
 * Class containing resource strings used by the VWDesigner application.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource {

   // "Launch Workflow"
   public final static String s_launchStr = new VWString("vw.apps.designer.resources.VWResource.LaunchWorkflow",
         "Launch Workflow").toString();

   // "Open"
   public final static String s_openStr = new VWString("vw.apps.designer.resources.VWResource.Open", "Open")
         .toString();

   // "Print"
   public final static String s_printStr = new VWString("vw.apps.designer.resources.VWResource.Print", "Print")
         .toString();

   // "Redo"
   public final static String s_redoStr = new VWString("vw.apps.designer.resources.VWResource.Redo", "Redo")
         .toString();

   // "Save"
   public final static String s_saveStr = new VWString("vw.apps.designer.resources.VWResource.Save", "Save")
         .toString();

   // "Step Palette"
   public final static String s_stepPaletteStr = new VWString("vw.apps.designer.resources.VWResource.StepPalette",
         "Step Palette").toString();

   // "Validate Workflow"
   public final static String s_validateStr = new VWString("vw.apps.designer.resources.VWResource.ValidateWorkflow",
         "Validate Workflow").toString();

   // "Workflow Properties"
   public final static String s_workflowPropertiesStr = new VWString("vw.apps.designer.resources.VWResource.WorkflowProperties",
         "Workflow Properties").toString();

   // "Undo"
   public final static String s_undoStr = new VWString("vw.apps.designer.resources.VWResource.Undo", "Undo").toString();

   // "Add/Check In  Workflow Before Transfer/Launch"
   public final static String s_addCheckInBeforeLaunchTransfer = new VWString(
         "vw.apps.designer.resources.VWResource.addCheckInBeforeLaunchTransfer",
         "Add/Check In  Workflow Before Transfer/Launch").toString();

   // "Adding new..."
   public final static String s_addingNew = new VWString(
         "vw.apps.designer.resources.VWResource.addingNew", "Adding new...").toString();

   // "You have sufficient permissions to assume the checkout. Do you want to
   // assume the checkout?"
   public final static String s_assumeCheckOut = new VWString(
         "vw.apps.designer.resources.VWResource.assumeCheckOut",
         "You have sufficient permissions to assume the checkout. Do you want to assume the checkout?")
         .toString();

   // "Cancel"
   public final static String s_cancel = new VWString("vw.apps.designer.resources.VWResource.cancel",
         "Cancel").toString();

   // "Cancel the checkout?"
   public final static String s_cancelCheckout = new VWString(
         "vw.apps.designer.resources.VWResource.cancelCheckout", "Cancel the checkout?").toString();

   // "Canceling checkout..."
   public final static String s_cancelingCheckout = new VWString(
         "vw.apps.designer.resources.VWResource.cancelingCheckout", "Canceling checkout...").toString();

   // "Checking in..."
   public final static String s_checkingIn = new VWString(
         "vw.apps.designer.resources.VWResource.checkingIn", "Checking in...").toString();

   // "Check it in?"
   public final static String s_checkItIn = new VWString(
         "vw.apps.designer.resources.VWResource.checkItIn", "Check it in?").toString();

   // "Cancel the checkout and continue with FileNet Add New?"
   public final static String s_continueWithAddNew = new VWString(
         "vw.apps.designer.resources.VWResource.continueWithAddNew",
         "Cancel the checkout and continue with FileNet Add New?").toString();

   // "Cancel the checkout and continue with Save?"
   public final static String s_continueWithSave = new VWString(
         "vw.apps.designer.resources.VWResource.continueWithSave",
         "Cancel the checkout and continue with Save?").toString();

   // "Create Component Step"
   public final static String s_createComponentStepStr = new VWString(
         "vw.apps.designer.resources.VWResource.CreateComponentStep", "Create Component Step").toString();

   // "Create General Step"
   public final static String s_createGeneralStepStr = new VWString(
         "vw.apps.designer.resources.VWResource.CreateGeneralStep", "Create General Step").toString();

   // "Create Submap Step"
   public final static String s_createSubmapStepStr = new VWString(
         "vw.apps.designer.resources.VWResource.CreateSubmapStep", "Create Submap Step").toString();

   // "Create System Step"
   public final static String s_createSystemStepStr = new VWString(
         "vw.apps.designer.resources.VWResource.CreateSystemStep", "Create System Step").toString();

   // "Display"
   public final static String s_displayTab = new VWString("vw.apps.designer.resources.VWResource.displayTab",
         "Display").toString();

   // "Do you want to:"
   public final static String s_doYouWantTo = new VWString(
         "vw.apps.designer.resources.VWResource.doYouWantTo", "Do you want to:").toString();

   // "Enable Workflow Inheritance"
   public final static String s_enableInheritance = new VWString(
         "vw.apps.designer.resources.VWResource.enableInheritance", "Enable Workflow Inheritance").toString();

   // "Do you want to save your changes?"
   public final static String s_exitQuestion = new VWString("vw.apps.designer.resources.VWResource.ExitMsg",
         "Do you want to save your changes?").toString();

   // "Application failed getting workflow definition."
   public final static String s_failOpen = new VWString("vw.apps.designer.resources.VWResource.FileOpenErrMsg",
         "Application failed getting workflow definition.").toString();

   // "File Open Error"
   public final static String s_fileOpenError = new VWString(
         "vw.apps.designer.resources.VWResource.FileOpenError", "File Open Error").toString();

   // "*.pep"
   public final static String s_fileOpenFilterName = new VWString(
         "vw.apps.designer.resources.VWResource.FileOpenFilterName", "*.pep").toString();

   // "untitled.pep"
   public final static String s_fileSaveFilterName = new VWString(
         "vw.apps.designer.resources.VWResource.s_fileSaveFilterName", "untitled.pep").toString();

   // "{0}.pep"
   public final static VWString s_fileSaveFilterNameTemplate = new VWString(
         "vw.apps.designer.resources.VWResource.fileSaveFilterNameTemplate", "{0}.pep");

   // "Application does not have security rights to access file."
   public final static String s_fileSecurityErrMsg = new VWString(
         "vw.apps.designer.resources.VWResource.FileOpenSecurityErrMsg",
         "Application does not have security rights to access file.").toString();

   // "Error Accessing File"
   public final static String s_fileSecurityErrTitle = new VWString(
         "vw.apps.designer.resources.VWResource.FileOpenSecurityErrTitle", "Error Accessing File").toString();

   // "Application failed saving workflow definition."
   public final static String s_fileSaveErrMsg = new VWString("vw.apps.designer.resources.VWResource.FileSaveErrMsg",
         "Application failed saving workflow definition.").toString();

   // "Error Saving File"
   public final static String s_fileSaveErrTitle = new VWString(
         "vw.apps.designer.resources.VWResource.FileSaveErrTitle", "Error Saving File").toString();

   // "Error During Cancel Checkout Operation"
   public final static String s_FNCancelCheckoutErrTitle = new VWString(
         "vw.apps.designer.resources.VWResource.FNCancelCheckoutErrTitle",
         "Error During Cancel Checkout Operation").toString();

   // "Error Opening Document"
   public final static String s_FNOpenErrTitle = new VWString(
         "vw.apps.designer.resources.VWResource.FNOpenErrTitle", "Error Opening Document").toString();

   // "FileNet Open/Checkout"
   public final static String s_fnOpenTitle = new VWString(
         "vw.apps.designer.resources.VWResource.fnOpenTitle", "FileNet Open/Checkout").toString();

   // "Error Saving New Document"
   public final static String s_FNSaveAsErrTitle = new VWString(
         "vw.apps.designer.resources.VWResource.FNSaveAsErrTitle", "Error Saving New Document")
         .toString();

   // "Error Saving Document"
   public final static String s_FNSaveErrTitle = new VWString(
         "vw.apps.designer.resources.VWResource.FNSaveErrTitle", "Error Saving Document").toString();

   // "The current workflow definition was created by a different version of
   // Designer. Saving this workflow definition may make it unreadable by the
   // original application. Do you want to continue?"
   public final static String s_foreignWorkflowDefinition = new VWString(
         "vw.apps.designer.resources.VWResource.foreignWorkflowDefinition",
         "The current workflow definition was created by a different version of Designer.  "
               + "Saving this workflow definition may make it unreadable by the original application.  "
               + "Do you want to continue?").toString();

   // "Do you want to save the current workflow definition before you import?"
   public final static String s_importConfirmMessage = new VWString(
         "vw.apps.designer.resources.VWResource.importConfirmMessage",
         "Do you want to save the current workflow definition before you import?").toString();

   // "Workflow Import"
   public final static String s_importDialogTitle = new VWString(
         "vw.apps.designer.resources.VWResource.importDialogTitle", "Workflow Import").toString();

   // "Import a Workflow Definition"
   public final static String s_importFromDMSTitle = new VWString(
         "vw.apps.designer.resources.VWResource.importFromDMSTitle", "Import a Workflow Definition")
         .toString();

   // "LaunchStep"
   public final static String s_launchStepStr = new VWString("vw.designer.resources.VWResource.LaunchStep",
         "LaunchStep").toString();

   // "No"
   public final static String s_no = new VWString("vw.apps.designer.resources.VWResource.no", "No").toString();

   // "New Workflow"
   public final static String s_newWorkflow = new VWString(
         "vw.apps.designer.resources.VWResource.newWorkflow", "New Workflow").toString();

   // "Open a Workflow Definition"
   public final static String s_openFromDMSTitle = new VWString(
         "vw.apps.designer.resources.VWResource.openFromDMSTitle", "Open a Workflow Definition").toString();

   // "Overwriting"
   public final static String s_overwriting = new VWString(
         "vw.apps.designer.resources.VWResource.overwriting", "Overwriting").toString();

   // "Preferences"
   public final static String s_preferencesDialogTitle = new VWString(
         "vw.apps.designer.resources.VWResource.preferencesDialogTitle", "Preferences").toString();

   // "Saving..."
   public final static String s_saving = new VWString("vw.apps.designer.resources.VWResource.saving",
         "Saving...").toString();

   // "Save the step palette definition to a local drive"
   public final static String s_saveStepPaletteLocal = new VWString(
         "vw.apps.designer.resources.VWResource.saveStepPaletteLocal",
         "Save the step palette definition to a local drive").toString();

   // "Save changes to workflow definition?"
   public final static String s_saveWorkflow = new VWString(
         "vw.apps.designer.resources.VWResource.SaveDialogMsg",
         "Save changes to workflow definition?").toString();

   // "Save the workflow definition to a local drive"
   public final static String s_saveWorkflowLocal = new VWString(
         "vw.apps.designer.resources.VWResource.saveWorkflowLocal",
         "Save the workflow definition to a local drive").toString();

   // "Selector"
   public final static String s_selectorStr = new VWString("vw.apps.designer.resources.VWResource.Selector",
         "Selector").toString();

   // "Show Collector Step Icons"
   public final static String s_showCollectorStepIcons = new VWString(
         "vw.apps.designer.resources.VWResource.showCollectorStepIcons", "Show Collector Step Icons")
         .toString();

   // "Show Conditional Route Icons"
   public final static String s_showConditionalRouteIcons = new VWString(
         "vw.apps.designer.resources.VWResource.showConditionalRouteIcons", "Show Conditional Route Icons")
         .toString();

   // "Show Milestone Icons"
   public final static String s_showMilestoneIcons = new VWString(
         "vw.apps.designer.resources.VWResource.showMilestoneIcons", "Show Milestone Icons").toString();

   // "Show Page Boundaries"
   public final static String s_showPageBoundaries = new VWString(
         "vw.apps.designer.resources.VWResource.showPageBoundaries", "Show Page Boundaries").toString();

   // "Show Route Names"
   public final static String s_showRouteNames = new VWString(
         "vw.apps.designer.resources.VWResource.showRouteNames", "Show Route Names").toString();

   // "Show Step Names"
   public final static String s_showStepNames = new VWString(
         "vw.apps.designer.resources.VWResource.showStepNames", "Show Step Names").toString();

   // "Slide to adjust view"
   public final static String s_splitterToolTip = new VWString(
         "vw.apps.designer.resources.VWResource.SplitterToolTip", "Slide to adjust view").toString();

   // "Workflow transfer was successful."
   public final static String s_transferSuccessStr = new VWString(
         "vw.apps.designer.resources.VWResource.transferSuccess", "Workflow transfer was successful.")
         .toString();

   // "Transfer Workflow"
   public final static String s_transferWorkflowStr = new VWString(
         "vw.apps.designer.resources.VWResource.transferWorkflow", "Transfer Workflow").toString();

   // "Validate Workflow Before Transfer/Launch"
   public final static String s_validateBeforeLaunchTransfer = new VWString(
         "vw.apps.designer.resources.VWResource.validateBeforeLaunchTransfer",
         "Validate Workflow Before Transfer/Launch").toString();

   // "The workflow has already been transferred."
   public final static String s_workflowAlreadyTransferred = new VWString(
         "vw.apps.designer.resources.VWResource.workflowAlreadyTransferred",
         "The workflow has already been transferred.").toString();

   // "Workflow Hierarchy"
   public final static String s_workflowHierarchy = new VWString(
         "vw.apps.designer.resources.VWResource.workflowHierarchy", "Workflow Hierarchy").toString();

   // "Workflow"
   public final static String s_workflowTab = new VWString("vw.apps.designer.resources.VWResource.workflowTab",
         "Workflow").toString();

   // "Yes"
   public final static String s_yes = new VWString("vw.apps.designer.resources.VWResource.yes", "Yes")
         .toString();

   // "{0} [Checked out: {1}]"
   public final static VWString s_checkedOutPrompt = new VWString(
         "vw.apps.designer.resources.VWResource.CheckedOutPrompt", "{0} [Checked out: {1}]");

   // "{0} [Copy: {1}]"
   public final static VWString s_copyPrompt = new VWString(
         "vw.apps.designer.resources.VWResource.CopyPrompt", "{0} [Copy: {1}]");

   // "File"
   public final static String s_menuFile_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuFile_withHK", "File").toString();
   /**
    * The default "F" is character 0 of the paired "File" label; since both are resolved from
    * separate keys, a translator who changes the label must also keep this letter present in the
    * new label text.
    */
   public final static String s_menuFileNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuFileNMonic", "F").toString();

   // "New"
   public final static String s_menuNew_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuNew_withHK", "New").toString();
   /**
    * "N" is character 0 of "New"; like every NMonic field in this class it is held as a
    * one-character String rather than a char, so code wanting a char has to take character 0 of
    * it.
    */
   public final static String s_menuNewNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuNewNMonic", "N").toString();

   // "New Inherited Workflow..."
   public final static String s_menuNewInheritedWorkflow_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuNewInheritedWorkflow_withHK", "New Inherited Workflow...")
         .toString();
   /**
    * "e" sits at index 2 of "New Inherited Workflow..." (N0 e1 w2? no: N0, e1), so the letter is
    * taken from the first word but need not be its initial; the default is lowercase to match the
    * case it has in the label.
    */
   public final static String s_menuNewInheritedWorkflowNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuNewInheritedWorkflowNMonic", "e").toString();

   // "New Workflow"
   public final static String s_menuNewWorkflow_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuNewWorkflow_withHK", "New Workflow").toString();
   /**
    * "N" is character 0 of "New Workflow"; it has the same default letter as s_menuNewNMonic but
    * is looked up under its own key, so each can be translated separately.
    */
   public final static String s_menuNewWorkflowNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuNewWorkflowNMonic", "N").toString();

   // "Open..."
   public final static String s_menuOpen_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuOpen_withHK", "Open...").toString();
   /**
    * "O" is character 0 of "Open..."; the ellipsis stays part of the label default and plays no
    * part in the letter, which is always one of the label's letters in these defaults.
    */
   public final static String s_menuOpenNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuOpenNMonic", "O").toString();

   // "Close"
   public final static String s_menuClose_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuClose_withHK", "Close").toString();
   /**
    * "C" is character 0 of "Close"; the label and letter keys differ only by the _withHK and
    * NMonic suffixes, which is the naming followed by every pair in this class.
    */
   public final static String s_menuCloseNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuCloseNMonic", "C").toString();

   // "Save"
   public final static String s_menuSave_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuSave_withHK", "Save").toString();
   /**
    * "S" is character 0 of "Save"; s_saveStr above holds the same default text under a different
    * key, so the menu label and that string can end up different once translated.
    */
   public final static String s_menuSaveNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuSaveNMonic", "S").toString();

   // "Save As..."
   public final static String s_menuSaveAs_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuSaveAs_withHK", "Save As...").toString();
   /**
    * "A" is character 5 of "Save As...", the first letter of the second word, showing that a
    * pair's letter can come from any word of its label.
    */
   public final static String s_menuSaveAsNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuSaveAsNMonic", "A").toString();

   // "FileNet Open/Checkout..."
   public final static String s_menuFnOpen = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnOpen", "FileNet Open/Checkout...").toString();
   /**
    * Holds the same default text as s_menuFnOpen but under the separate key menuFnOpen_withHK, so
    * the two fields can differ once translated; the letter below follows the _withHK naming of
    * this field.
    */
   public final static String s_menuFnOpen_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnOpen_withHK", "FileNet Open/Checkout...").toString();
   /**
    * "e" is found at index 3 of "FileNet Open/Checkout..." (F0 i1 l2 e3), inside the first word
    * rather than in "Open"; it is lowercase as it appears there.
    */
   public final static String s_menuFnOpenNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnOpenNMonic", "e").toString();

   // "FileNet Add New..."
   public final static String s_menuFnAdd = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnAdd", "FileNet Add New...").toString();
   /**
    * Same default as s_menuFnAdd, looked up under menuFnAdd_withHK; a change to one key's
    * translation leaves the other field untouched.
    */
   public final static String s_menuFnAdd_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnAdd_withHK", "FileNet Add New...").toString();
   /**
    * "d" is at index 9 of "FileNet Add New...": the prefix "FileNet " takes 8 characters, so "A"
    * is at 8 and the first "d" at 9.
    */
   public final static String s_menuFnAddNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnAddNMonic", "d").toString();

   // "FileNet Checkin..."
   public final static String s_menuFnCheckin = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnCheckin", "FileNet Checkin...").toString();
   /**
    * Same default as s_menuFnCheckin, resolved from its own key menuFnCheckin_withHK, following
    * the pattern of the Open, Add and Save entries.
    */
   public final static String s_menuFnCheckin_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnCheckin_withHK", "FileNet Checkin...").toString();
   /**
    * "i" first occurs at index 1 of "FileNet Checkin..." and again near the end in "Checkin"; the
    * default only requires that it appear somewhere in the label.
    */
   public final static String s_menuFnCheckinNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnCheckinNMonic", "i").toString();

   // "FileNet Save..."
   public final static String s_menuFnSave = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnSave", "FileNet Save...").toString();
   /**
    * Same default as s_menuFnSave under the key menuFnSave_withHK; the shorter "Save" label above
    * is a separate pair with its own letter.
    */
   public final static String s_menuFnSave_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnSave_withHK", "FileNet Save...").toString();
   /**
    * "v" occurs once in "FileNet Save...", at index 10: after the 8-character "FileNet " prefix,
    * "S" is 8, "a" is 9 and "v" is 10.
    */
   public final static String s_menuFnSaveNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnSaveNMonic", "v").toString();

   // "FileNet Cancel Checkout"
   public final static String s_menuFnCancelCheckout = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnCancelCheckout", "FileNet Cancel Checkout").toString();
   /**
    * Same default as s_menuFnCancelCheckout under the key menuFnCancelCheckout_withHK; unlike the
    * other FileNet entries its label ends without an ellipsis.
    */
   public final static String s_menuFnCancelCheckout_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnCancelCheckout_withHK", "FileNet Cancel Checkout")
         .toString();
   /**
    * "h" is at index 16 of "FileNet Cancel Checkout": "FileNet " and "Cancel " take 15 characters,
    * so "C" is at 15 and "h" at 16.
    */
   public final static String s_menuFnCancelCheckoutNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnCancelCheckoutNMonic", "h").toString();

   // "FileNet Properties"
   public final static String s_menuFnProp_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnProp_withHK", "FileNet Properties").toString();
   /**
    * "r" is at index 9 of "FileNet Properties", right after the capital "P" at 8; only the label
    * and letter exist here, with no extra non-_withHK field.
    */
   public final static String s_menuFnPropNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuFnPropNMonic", "r").toString();

   // "Page Setup..."
   public final static String s_menuPageSetup_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuPageSetup_withHK", "Page Setup...").toString();
   /**
    * "u" is at index 8 of "Page Setup...": "Page " takes 5 characters and "Setup" spells S5 e6 t7
    * u8.
    */
   public final static String s_menuPageSetupNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuPageSetupNMonic", "u").toString();

   // "Print Setup..."
   public final static String s_menuPrintSetup_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuPrintSetup_withHK", "Print Setup...").toString();
   /**
    * "u" is at index 9 of "Print Setup...": "Print " takes 6 characters, so S6 e7 t8 u9.
    */
   public final static String s_menuPrintSetupNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuPrintSetupNMonic", "u").toString();

   // "Print Preview..."
   public final static String s_menuPrintPreview_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuPrintPreview_withHK", "Print Preview...").toString();
   /**
    * "w" is at index 12 of "Print Preview...": "Print " takes 6 characters, then P6 r7 e8 v9 i10
    * e11 w12.
    */
   public final static String s_menuPrintPreviewNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuPrintPreviewNMonic", "w").toString();

   // "Print"
   public final static String s_menuPrint_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuPrint_withHK", "Print").toString();
   /**
    * "P" is character 0 of "Print"; s_printStr above has the same default text under its own key.
    */
   public final static String s_menuPrintNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuPrintNMonic", "P").toString();

   // "Validate"
   public final static String s_menuValidate_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuValidate_withHK", "Validate").toString();
   /**
    * "t" is at index 6 of "Validate" (V0 a1 l2 i3 d4 a5 t6); the menu label is shorter than the
    * s_validateStr text "Validate Workflow".
    */
   public final static String s_menuValidateNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuValidateNMonic", "t").toString();

   // "Transfer"
   public final static String s_menuTransfer_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuTransfer_withHK", "Transfer").toString();
   /**
    * "r" is at index 1 of "Transfer"; the menu label is the single word while
    * s_transferWorkflowStr reads "Transfer Workflow".
    */
   public final static String s_menuTransferNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuTransferNMonic", "r").toString();

   // "Launch"
   public final static String s_menuLaunch_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuLaunch_withHK", "Launch").toString();
   /**
    * "L" is character 0 of "Launch"; this label differs from s_launchStr, whose default is "Launch
    * Workflow".
    */
   public final static String s_menuLaunchNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuLaunchNMonic", "L").toString();

   // "Exit"
   public final static String s_menuExit_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuExit_withHK", "Exit").toString();
   /**
    * "x" is at index 1 of "Exit", lowercase as it appears in the label.
    */
   public final static String s_menuExitNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuExitNMonic", "x").toString();

   // "Edit"
   public final static String s_menuEdit_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuEdit_withHK", "Edit").toString();
   /**
    * "E" is character 0 of "Edit", the label of a top-level menu like the File pair above.
    */
   public final static String s_menuEditNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuEditNMonic", "E").toString();

   // "Undo"
   public final static String s_menuUndo_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuUndo_withHK", "Undo").toString();
   /**
    * "U" is character 0 of "Undo"; s_undoStr holds the same default under another key.
    */
   public final static String s_menuUndoNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuUndoNMonic", "U").toString();

   // "Redo"
   public final static String s_menuRedo_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuRedo_withHK", "Redo").toString();
   /**
    * "R" is character 0 of "Redo", matching the default of s_redoStr but resolved from its own
    * key.
    */
   public final static String s_menuRedoNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuRedoNMonic", "R").toString();

   // "Cut"
   public final static String s_menuCut_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuCut_withHK", "Cut").toString();
   /**
    * "t" is at index 2 of "Cut", the last character of that label.
    */
   public final static String s_menuCutNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuCutNMonic", "t").toString();

   // "Copy"
   public final static String s_menuCopy_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuCopy_withHK", "Copy").toString();
   /**
    * "C" is character 0 of "Copy"; this plain label is unrelated to the s_copyPrompt template "{0}
    * [Copy: {1}]".
    */
   public final static String s_menuCopyNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuCopyNMonic", "C").toString();

   // "Paste"
   public final static String s_menuPaste_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuPaste_withHK", "Paste").toString();
   /**
    * "P" is character 0 of "Paste".
    */
   public final static String s_menuPasteNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuPasteNMonic", "P").toString();

   // "Delete"
   public final static String s_menuDelete_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuDelete_withHK", "Delete").toString();
   /**
    * "D" is character 0 of "Delete".
    */
   public final static String s_menuDeleteNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuDeleteNMonic", "D").toString();

   // "Delete Current Map"
   public final static String s_menuDeleteCurrentMap_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuDeleteCurrentMap_withHK", "Delete Current Map")
         .toString();
   /**
    * "M" is at index 15 of "Delete Current Map": "Delete " and "Current " take 15 characters, so
    * "Map" starts at 15.
    */
   public final static String s_menuDeleteCurrentMapNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuDeleteCurrentMapNMonic", "M").toString();

   // "Add To My Palette"
   public final static String s_menuAddToStepPalette_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuAddToStepPalette", "Add To My Palette").toString();
   /**
    * "A" is character 0 of "Add To My Palette"; the label field above it is looked up under the
    * key menuAddToStepPalette.
    */
   public final static String s_menuAddToStepPaletteNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuAddToStepPaletteNMonic", "A").toString();

   // "Replace In My Palette"
   public final static String s_menuReplaceInStepPalette_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuReplaceInStepPalette_withHK", "Replace In My Palette")
         .toString();
   /**
    * "R" is character 0 of "Replace In My Palette".
    */
   public final static String s_menuReplaceInStepPaletteNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuReplaceInStepPaletteNMonic", "R").toString();

   // "Tools"
   public final static String s_menuTools_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuTools_withHK", "Tools").toString();
   /**
    * "T" is character 0 of "Tools", the label of a top-level menu.
    */
   public final static String s_menuToolsNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuToolsNMonic", "T").toString();

   // "Selector"
   public final static String s_menuSelector_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuSelector_withHK", "Selector").toString();
   /**
    * "l" is at index 2 of "Selector"; s_selectorStr above holds the same label text under another
    * key.
    */
   public final static String s_menuSelectorNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuSelectorNMonic", "l").toString();

   // "General Step"
   public final static String s_menuGeneralStep_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuGeneralStep_withHK", "General Step").toString();
   /**
    * "G" is character 0 of "General Step".
    */
   public final static String s_menuGeneralStepNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuGeneralStepNMonic", "G").toString();

   // "Submap Step"
   public final static String s_menuSubmapStep_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuSubmapStep_withHK", "Submap Step").toString();
   /**
    * "b" is at index 2 of "Submap Step" (S0 u1 b2).
    */
   public final static String s_menuSubmapStepNMonic = new VWString(
         "vw.apps.designer.resourcs.VWResource.menuSubmapStepNMonic", "b").toString();

   // "System Step"
   public final static String s_menuSystemStep_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuSystemStep_withHK", "System Step").toString();
   /**
    * "S" is character 0 of "System Step".
    */
   public final static String s_menuSystemStepNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuSystemStepNMonic", "S").toString();

   // "Component Step"
   public final static String s_menuComponentStep_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuComponentStep_withHK", "Component Step").toString();
   /**
    * "o" is at index 1 of "Component Step", lowercase as in the label.
    */
   public final static String s_menuComponentStepNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuComponentStepNMonic", "o").toString();

   // "Create Map..."
   public final static String s_menuCreateMap_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuCreateMap_withHK", "Create Map...").toString();
   /**
    * "C" is character 0 of "Create Map...".
    */
   public final static String s_menuCreateMapNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuCreateMapNMonic", "C").toString();

   // "Preferences..."
   public final static String s_menuPreferences_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuPreferences_withHK", "Preferences...").toString();
   /**
    * "P" is character 0 of "Preferences..."; the dialog title s_preferencesDialogTitle has the
    * same word without the ellipsis.
    */
   public final static String s_menuPreferencesNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuPreferencesNMonic", "P").toString();

   // "Change Step Type"
   public final static String s_menuChangeStepType_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuChangeStepType_withHK", "Change Step Type").toString();
   /**
    * "T" is at index 12 of "Change Step Type": "Change " and "Step " take 12 characters, so "Type"
    * starts at 12.
    */
   public final static String s_menuChangeStepTypeNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuChangeStepTypeNMonic", "T").toString();

   // "Import Workflow"
   public final static String s_menuImportWorkflow_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuImportWorkflow_withHK", "Import Workflow").toString();
   /**
    * "I" is character 0 of "Import Workflow".
    */
   public final static String s_menuImportWorkflowNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuImportWorkflowNMonic", "I").toString();

   // "From Local..."
   public final static String s_menuImportFromLocal_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuImportFromLocal_withHK", "From Local...").toString();
   /**
    * "L" is at index 5 of "From Local...", the start of its second word after the 5-character
    * "From ".
    */
   public final static String s_menuImportFromLocalNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuImportFromLocalNMonic", "L").toString();

   // "From Content Repository..."
   public final static String s_menuImportFromDMS_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuImportFromDMS_withHK", "From Content Repository...")
         .toString();
   /**
    * "C" is at index 5 of "From Content Repository...", again the start of the word after "From ".
    */
   public final static String s_menuImportFromDMSNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuImportFromDMSNMonic", "C").toString();

   // "View"
   public final static String s_menuView_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuView_withHK", "View").toString();
   /**
    * "V" is character 0 of "View", another top-level menu label.
    */
   public final static String s_menuViewNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuViewNMonic", "V").toString();

   // "Workflow Hierarchy..."
   public final static String s_menuWorkflowHierarchy_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuWorkflowHierarchy_withHK", "Workflow Hierarchy...")
         .toString();
   /**
    * "H" is at index 9 of "Workflow Hierarchy...": "Workflow " takes 9 characters.
    */
   public final static String s_menuWorkflowHierarchyNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuWorkflowHierarchyNMonic", "H").toString();

   // "Workflow Properties..."
   public final static String s_menuWorkflowProperties_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuWorkflowPropertiesEllipsis_withHK", "Workflow Properties...").toString();
   /**
    * "W" is character 0 of "Workflow Properties..."; the label field above it is looked up under a
    * key containing Ellipsis.
    */
   public final static String s_menuWorkflowPropertiesNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuWorkflowPropertiesNMonic", "W").toString();

   // "Step Palette"
   public final static String s_menuStepPalette_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuStepPaletteEllipsis_withHK", "Step Palette").toString();
   /**
    * "t" is at index 1 of "Step Palette"; the label field above it has the same default as
    * s_stepPaletteStr.
    */
   public final static String s_menuStepPaletteNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuStepPaletteNMonic", "t").toString();

   // "Message Pane"
   public final static String s_menuMessagePane_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuMessagePane_withHK", "Message Pane").toString();
   /**
    * "M" is character 0 of "Message Pane".
    */
   public final static String s_menuMessagePaneNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuMessagePaneNMonic", "M").toString();

   // "Property Pane"
   public final static String s_menuPropertyPane_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuPropertyPane_withHK", "Property Pane").toString();
   /**
    * "P" is character 0 of "Property Pane".
    */
   public final static String s_menuPropertyPaneNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuPropertyPaneNMonic", "P").toString();

   // "Status Bar"
   public final static String s_menuStatusBar_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuStatusBar_withHK", "Status Bar").toString();
   /**
    * "S" is character 0 of "Status Bar".
    */
   public final static String s_menuStatusBarNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuStatusBarNMonic", "S").toString();

   // "Go to Map..."
   public final static String s_menuGotoMap_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuGotoMap_withHK", "Go to Map...").toString();
   /**
    * "G" is character 0 of "Go to Map...".
    */
   public final static String s_menuGotoMapNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuGotoMapNMonic", "G").toString();

   // "Display Options..."
   public final static String s_menuDisplayOptions_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuDisplayOptions_withHK", "Display Options...").toString();
   /**
    * "D" is character 0 of "Display Options...".
    */
   public final static String s_menuDisplayOptionsNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuDisplayOptionsNMonic", "D").toString();

   // "Toolbars"
   public final static String s_menuToolbars_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuToolbars_withHK", "Toolbars").toString();
   /**
    * "T" is character 0 of "Toolbars".
    */
   public final static String s_menuToolbarsNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuToolbarsNMonic", "T").toString();

   // "Main"
   public final static String s_menuMainToolbar_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuMainToolbar_withHK", "Main").toString();
   /**
    * "a" is at index 1 of "Main", lowercase as in the label.
    */
   public final static String s_menuMainToolbarNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuMainToolbarNMonic", "a").toString();

   // "Map"
   public final static String s_menuMapToolbar_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuMapToolbar_withHK", "Map").toString();
   /**
    * "p" is at index 2 of "Map", its last character.
    */
   public final static String s_menuMapToolbarNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuMapToolbarNMonic", "p").toString();

   // "Help"
   public final static String s_menuHelp_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuHelp_withHK", "Help").toString();
   /**
    * "H" is character 0 of "Help", a top-level menu label.
    */
   public final static String s_menuHelpNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuHelpNMonic", "H").toString();

   // "Contents and Index..."
   public final static String s_menuContents_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuContents_withHK", "Contents and Index...").toString();
   /**
    * "C" is character 0 of "Contents and Index...".
    */
   public final static String s_menuContentsNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuContentsNMonic", "C").toString();

   // "About..."
   public final static String s_menuAbout_withHK = new VWString(
         "vw.apps.designer.resources.VWResource.menuAbout_withHK", "About...").toString();
   /**
    * "A" is character 0 of "About...", the last label and letter pair in the class.
    */
   public final static String s_menuAboutNMonic = new VWString(
         "vw.apps.designer.resources.VWResource.menuAboutNMonic", "A").toString();

   /**
    * Default "Show/Hide Condition Attributes"; this single label covers both actions, while
    * s_showConditionalRouteIcons above is a separate "Show ..." text under its own key.
    */
   public final static String s_showHideConditionAttributesStr = new VWString(
         "vw.apps.designer.resources.VWResource.showHideConditionAttributes", "Show/Hide Condition Attributes")
         .toString();

   /**
    * Default "Show/Hide Collector Attributes", a combined label resolved separately from
    * s_showCollectorStepIcons.
    */
   public final static String s_showHideCollectorAttributesStr = new VWString(
         "vw.apps.designer.resources.VWResource.showHideCollectorAttributes", "Show/Hide Collector Attributes")
         .toString();

   /**
    * Default "Show/Hide Milestone Attributes", resolved separately from s_showMilestoneIcons.
    */
   public final static String s_showHideMilestoneAttributesStr = new VWString(
         "vw.apps.designer.resources.VWResource.showHideMilestoneAttributes", "Show/Hide Milestone Attributes")
         .toString();

   /**
    * Default "Show/Hide Route Names"; s_showRouteNames above holds the "Show"-only text under a
    * different key.
    */
   public final static String s_showHideRouteNamesStr = new VWString(
         "vw.apps.designer.resources.VWResource.showHideRouteNames", "Show/Hide Route Names").toString();

   /**
    * Default "Show/Hide Step Names", the combined counterpart of s_showStepNames with its own key.
    */
   public final static String s_showHideStepNamesStr = new VWString(
         "vw.apps.designer.resources.VWResource.showHideStepNames", "Show/Hide Step Names").toString();

   /**
    * Kept as text, not numbers: the default is two comma-separated integers, 1024 and 768, so any
    * reader must split on the comma and parse each part, and a translated value must keep that
    * form.
    */
   public final static String s_mainWindowDim = new VWString(
         "vw.apps.designer.resources.VWResource.mainWindowDim", "1024,768").toString();

   /**
    * Default "450,150", the same comma-separated two-integer form; it happens to equal the default
    * of s_saveOptionDialogDim but uses its own key.
    */
   public final static String s_idmLocalSaveOptionDialogDim = new VWString(
         "vw.apps.designer.resources.VWResource.idmLocalSaveOptionDialogDim", "450,150").toString();

   /**
    * Default "450,120", the same first value as the dialog above with a smaller second value.
    */
   public final static String s_idmSaveOptionDialogDim = new VWString(
         "vw.apps.designer.resources.VWResource.idmSaveOptionDialogDim", "450,120").toString();

   /**
    * Default "400,150"; unlike most keys here, its key begins with vw.toolkit.design.mapui rather
    * than vw.apps.designer, and lookup uses that key exactly as written.
    */
   public final static String s_preferencesDialogDim = new VWString(
         "vw.toolkit.design.mapui.resources.VWResource.preferencesDialogDim", "400,150").toString();

   /**
    * Default "450,150", in the same two-integer text form as the other size strings.
    */
   public final static String s_saveOptionDialogDim = new VWString(
         "vw.apps.designer.resources.VWResource.saveOptionDialogDim", "450,150").toString();

   /**
    * Default "400,400"; its key also uses the vw.toolkit.design.mapui prefix, so it is resolved
    * under that name and not the vw.apps.designer one.
    */
   public final static String s_workflowHierarchyDialogDim = new VWString(
         "vw.toolkit.design.mapui.resources.VWResource.workflowHierarchyDialogDim", "400,400").toString();

}

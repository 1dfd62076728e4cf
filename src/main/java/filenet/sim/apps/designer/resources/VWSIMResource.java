/*
 * Declares the designer's user-visible text and default window sizes as static constants, each
 * built from a resource key and a default English text. Most are turned into plain Strings when
 * the class initializes; three stay VWString objects because their text holds numbered
 * placeholders. The fields are initialized by method calls, so they are not compile-time
 * constants: callers read them at run time instead of having the text copied in when they are
 * compiled.
 */
package filenet.sim.apps.designer.resources;

import filenet.vw.base.VWString;

/**
 * Strings and dimensions for the simulation designer.
 */
public class VWSIMResource extends filenet.sim.toolkit.utils.resources.VWSIMResource
{
	/**
	 * Every key is the prefix sim.apps.designer.resources.VWSIMResource. followed by the field
	 * name without s_, so addingNew pairs with s_addingNew. New entries should follow the same
	 * pattern so that each key can be traced to its field.
	 */
	public static final String s_addingNew = new VWString("sim.apps.designer.resources.VWSIMResource.addingNew", "Adding new scenario...").toString();
	public static final String s_assumeCheckOut = new VWString("sim.apps.designer.resources.VWSIMResource.assumeCheckOut", "Assume the scenario is checked out").toString();
	/**
	 * The four before-prompts ask the same save question and differ only in the action they name,
	 * from adding a scenario to exiting. s_beforeSaveLocally instead asks whether to save locally
	 * at all.
	 */
	public static final String s_beforeAddNew = new VWString("sim.apps.designer.resources.VWSIMResource.beforeAddNew", "Do you want to save the changes before adding a new scenario?").toString();
	public static final String s_beforeExit = new VWString("sim.apps.designer.resources.VWSIMResource.beforeExit", "Do you want to save the changes before exiting?").toString();
	public static final String s_beforeNewScenario = new VWString("sim.apps.designer.resources.VWSIMResource.beforeNewScenario", "Do you want to save the changes before creating a new scenario?").toString();
	public static final String s_beforeOpenScenario = new VWString("sim.apps.designer.resources.VWSIMResource.beforeOpenScenario", "Do you want to save the changes before opening another scenario?").toString();
	public static final String s_beforeSaveLocally = new VWString("sim.apps.designer.resources.VWSIMResource.beforeSaveLocally", "Do you want to save the scenario locally?").toString();
	/**
	 * Its text nearly matches s_fileNETCancelCheckOutToolTip, which differs only by a hyphen. The
	 * two have separate keys, so each changes on its own.
	 */
	public static final String s_cancelCheckOut = new VWString("sim.apps.designer.resources.VWSIMResource.cancelCheckOut", "Cancel check out").toString();
	/**
	 * Kept as a VWString rather than a String, unlike most fields, because the text holds the
	 * placeholder {0}. Callers get the object itself instead of converted text that still shows a
	 * literal {0}.
	 */
	public static final VWString s_cannotFindClass = new VWString("sim.apps.designer.resources.VWSIMResource.cannotFindClass", "Cannot find class: {0}");
	public static final VWString s_cannotLoadClass = new VWString("sim.apps.designer.resources.VWSIMResource.cannotLoadClass", "Cannot load class: {0}");
	public static final String s_checkIn = new VWString("sim.apps.designer.resources.VWSIMResource.checkIn", "Check in").toString();
	public static final String s_checkingIn = new VWString("sim.apps.designer.resources.VWSIMResource.checkingIn", "Checking in...").toString();
	/**
	 * Differs from s_idmConfirmMsg only in that the latter names the repository as where the
	 * changes are saved.
	 */
	public static final String s_confirmMsg = new VWString("sim.apps.designer.resources.VWSIMResource.confirmMsg", "The scenario has changed. Do you want to save the changes?").toString();
	public static final String s_contentsAndIndex = new VWString("sim.apps.designer.resources.VWSIMResource.contentsAndIndex", "Contents and Index").toString();
	/**
	 * Holds two placeholders, {0} and {1}, the second inside the bracketed copy note. With A and B
	 * as the values, the default reads "A [Copy: B]".
	 */
	public static final VWString s_copiedPrompt = new VWString("sim.apps.designer.resources.VWSIMResource.copiedPrompt", "{0} [Copy: {1}]");
	public static final String s_createDefaultEntries = new VWString("sim.apps.designer.resources.VWSIMResource.createDefaultEntries", "Create default entries").toString();
	public static final String s_exit = new VWString("sim.apps.designer.resources.VWSIMResource.exit", "Exit").toString();
	public static final String s_fileMenu = new VWString("sim.apps.designer.resources.VWSIMResource.fileMenu", "File").toString();
	/**
	 * The fileNET tool tips describe repository actions, while s_newToolTip, s_openToolTip and
	 * s_saveToolTip are one-word tips.
	 */
	public static final String s_fileNETAddNewToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.fileNETAddNewToolTip", "Add new scenario to the repository").toString();
	public static final String s_fileNETCancelCheckOutToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.fileNETCancelCheckOutToolTip", "Cancel check-out").toString();
	public static final String s_fileNETCheckInToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.fileNETCheckInToolTip", "Check in scenario").toString();
	public static final String s_fileNETOpenCheckOutToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.fileNETOpenCheckOutToolTip", "Open and check out a scenario from the repository").toString();
	public static final String s_fileNETOpening = new VWString("sim.apps.designer.resources.VWSIMResource.fileNETOpening", "Opening from the repository...").toString();
	public static final String s_fileNETSaveToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.fileNETSaveToolTip", "Save scenario to the repository").toString();
	public static final String s_fileNETSaving = new VWString("sim.apps.designer.resources.VWSIMResource.fileNETSaving", "Saving to the repository...").toString();
	public static final String s_fileOpenError = new VWString("sim.apps.designer.resources.VWSIMResource.fileOpenError", "Unable to open the file.").toString();
	/**
	 * s_fileSecurityErrMsg and s_fileSecurityErrTitle form a message and its title, so keep them
	 * consistent when changing either.
	 */
	public static final String s_fileSecurityErrMsg = new VWString("sim.apps.designer.resources.VWSIMResource.fileSecurityErrMsg", "Access to the local file system was denied.").toString();
	public static final String s_fileSecurityErrTitle = new VWString("sim.apps.designer.resources.VWSIMResource.fileSecurityErrTitle", "Security error").toString();
	public static final String s_idmConfirmMsg = new VWString("sim.apps.designer.resources.VWSIMResource.idmConfirmMsg", "The scenario has changed. Do you want to save the changes to the repository?").toString();
	/**
	 * The replace workflow dialog reads this through VWStringUtils.stringToDimension. When that
	 * returns null, the dialog keeps its existing size instead of failing, so a malformed value
	 * only loses the preset size.
	 */
	public static final String s_importWorkflowDialogDim = new VWString("sim.apps.designer.resources.VWSIMResource.importWorkflowDialogDim", "450,350").toString();
	/**
	 * The replace dialog passes s_replaceWorkflowFrom, not this heading, to getMainPanel.
	 */
	public static final String s_importWorkflowFrom = new VWString("sim.apps.designer.resources.VWSIMResource.importWorkflowFrom", "Import workflow from").toString();
	/**
	 * This label and s_replaceWorkflowMenu end in an ellipsis; s_removeWorkflowMenu has none.
	 */
	public static final String s_importWorkflowMenu = new VWString("sim.apps.designer.resources.VWSIMResource.importWorkflowMenu", "Import Workflow...").toString();
	public static final String s_localOpen = new VWString("sim.apps.designer.resources.VWSIMResource.localOpen", "Local open").toString();
	public static final String s_localSave = new VWString("sim.apps.designer.resources.VWSIMResource.localSave", "Local save").toString();
	public static final String s_localStorage = new VWString("sim.apps.designer.resources.VWSIMResource.localStorage", "Local storage").toString();
	/**
	 * Like every entry ending in Dim, the default is two comma-separated integers, the form the
	 * replace dialog hands to VWStringUtils.stringToDimension.
	 */
	public static final String s_mainWindowDim = new VWString("sim.apps.designer.resources.VWSIMResource.mainWindowDim", "800,600").toString();
	public static final String s_mapToolbar = new VWString("sim.apps.designer.resources.VWSIMResource.mapToolbar", "Map Toolbar").toString();
	public static final String s_newConfirmDialogDim = new VWString("sim.apps.designer.resources.VWSIMResource.newConfirmDialogDim", "400,200").toString();
	public static final String s_newFileName = new VWString("sim.apps.designer.resources.VWSIMResource.newFileName", "Untitled").toString();
	/**
	 * Its default has 250 as the second number, where s_newConfirmDialogDim has 200.
	 */
	public static final String s_newIDMConfirmDialogDim = new VWString("sim.apps.designer.resources.VWSIMResource.newIDMConfirmDialogDim", "400,250").toString();
	public static final String s_newToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.newToolTip", "New").toString();
	public static final String s_openFromDMSTitle = new VWString("sim.apps.designer.resources.VWSIMResource.openFromDMSTitle", "Open from repository").toString();
	public static final String s_openToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.openToolTip", "Open").toString();
	public static final String s_openingLocally = new VWString("sim.apps.designer.resources.VWSIMResource.openingLocally", "Opening locally...").toString();
	/**
	 * This size is separate from the console's UserPreferencesDialogDim, which
	 * VWSIMConsolePreferenceDialog reads from the console resource class. Changing one leaves the
	 * other dialog unaffected.
	 */
	public static final String s_preferencesDialogDim = new VWString("sim.apps.designer.resources.VWSIMResource.preferencesDialogDim", "400,250").toString();
	public static final String s_preferencesDialogTitle = new VWString("sim.apps.designer.resources.VWSIMResource.preferencesDialogTitle", "Preferences").toString();
	public static final String s_processEngine = new VWString("sim.apps.designer.resources.VWSIMResource.processEngine", "Process engine").toString();
	public static final String s_removeWorkflowMenu = new VWString("sim.apps.designer.resources.VWSIMResource.removeWorkflowMenu", "Remove Workflow").toString();
	public static final String s_replaceInitialDataFields = new VWString("sim.apps.designer.resources.VWSIMResource.replaceInitialDataFields", "Replace initial data field values").toString();
	/**
	 * The replace dialog uses this as its title. s_replaceWorkflowMenu differs only by the
	 * trailing ellipsis and has its own key.
	 */
	public static final String s_replaceWorkflow = new VWString("sim.apps.designer.resources.VWSIMResource.replaceWorkflow", "Replace Workflow").toString();
	public static final String s_replaceWorkflowFrom = new VWString("sim.apps.designer.resources.VWSIMResource.replaceWorkflowFrom", "Replace the workflow with one from").toString();
	public static final String s_replaceWorkflowMenu = new VWString("sim.apps.designer.resources.VWSIMResource.replaceWorkflowMenu", "Replace Workflow...").toString();
	public static final String s_saveAs = new VWString("sim.apps.designer.resources.VWSIMResource.saveAs", "Save As...").toString();
	public static final String s_saveLocal = new VWString("sim.apps.designer.resources.VWSIMResource.saveLocal", "Save local").toString();
	public static final String s_saveToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.saveToolTip", "Save").toString();
	public static final String s_savingLocally = new VWString("sim.apps.designer.resources.VWSIMResource.savingLocally", "Saving locally...").toString();
	public static final String s_scenarioPropertiesToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.scenarioPropertiesToolTip", "Scenario properties").toString();
	/**
	 * s_selectWorkflow and s_transferredWorkflows are the title and the list label of
	 * VWSIMWorkflowDialog.
	 */
	public static final String s_selectWorkflow = new VWString("sim.apps.designer.resources.VWSIMResource.selectWorkflow", "Select Workflow").toString();
	public static final String s_simulationStarted = new VWString("sim.apps.designer.resources.VWSIMResource.simulationStarted", "The simulation has started.").toString();
	public static final String s_startSimulationToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.startSimulationToolTip", "Start simulation").toString();
	public static final String s_statusBar = new VWString("sim.apps.designer.resources.VWSIMResource.statusBar", "Status Bar").toString();
	public static final String s_toolbar = new VWString("sim.apps.designer.resources.VWSIMResource.toolbar", "Toolbar").toString();
	public static final String s_toolsMenu = new VWString("sim.apps.designer.resources.VWSIMResource.toolsMenu", "Tools").toString();
	public static final String s_transferredWorkflows = new VWString("sim.apps.designer.resources.VWSIMResource.transferredWorkflows", "Workflows transferred to the process engine:").toString();
	public static final String s_validateToolTip = new VWString("sim.apps.designer.resources.VWSIMResource.validateToolTip", "Validate").toString();
	public static final String s_validateWorkflowsWithScenario = new VWString("sim.apps.designer.resources.VWSIMResource.validateWorkflowsWithScenario", "Validate workflows with the scenario").toString();
	public static final String s_viewMenu = new VWString("sim.apps.designer.resources.VWSIMResource.viewMenu", "View").toString();
}

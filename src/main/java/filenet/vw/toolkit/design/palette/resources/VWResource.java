/*
 * Supplies the step palette viewer's user-facing text as public static constants, grouped into
 * dialog titles and prompts, menu labels with their mnemonic letters, and dialog size strings.
 * Each constant wraps a resource key and a default text in a VWString. Most of them call
 * toString() once during class initialization and keep the resulting String. Fields whose default
 * text has {0} or {1} placeholders stay VWString objects instead. Callers read these fields
 * directly, so a key or default changed here takes effect wherever the field is used.
 */
package filenet.vw.toolkit.design.palette.resources;

import filenet.vw.base.VWString;

/**
 * The superclass must be named in full because it shares this class's simple name, which here
 * refers to this class itself. Every key starts with this package's resource prefix, and the key's
 * suffix need not match the field name: s_fileSecurityErrorTitle reads fileOpenSecurityErrorTitle,
 * so renaming a field leaves its lookup unchanged. Each *_withHK label is paired with a one-letter
 * *NMonic field, and that letter occurs in its paired default, as "e" does in "FileNet
 * Open/Checkout...". The Dim fields hold two comma-separated numbers as text, such as "400,300",
 * and callers must split them.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
	// Resources section
	// "Add a New Step Palette Definition"
	public static final String	s_AddToDMSTitle							= new VWString("vw.toolkit.design.palette.resources.VWResource.addToDMSTitle", "Add a New Step Palette Definition").toString();

	// "<all>"
	public static final String	s_allOption								= new VWString("vw.toolkit.design.palette.resources.VWResource.allOption", "<all>").toString();

	// "You have sufficient permissions to assume the checkout. Do you want to assume the checkout?"
	public static final String	s_assumeCheckOut						= new VWString("vw.toolkit.design.palette.resources.VWResource.assumeCheckOut", "You have sufficient permissions to assume the checkout. Do you want to assume the checkout?").toString();

	// "Cancel the checkout?"
	public static final String	s_cancelCheckout						= new VWString("vw.toolkit.design.palette.resources.VWResource.cancelCheckout", "Cancel the checkout?").toString();

	// "{0} [Checked out: {1}]"
	public static final VWString	s_checkedOutPrompt						= new VWString("vw.toolkit.design.palette.resources.VWResource.checkedOutPrompt", "{0} [Checked out: {1}]");

	// "Cancel the checkout and continue with FileNet Add New?"
	public static final String	s_continueWithAddNew					= new VWString("vw.toolkit.design.palette.resources.VWResource.continueWithAddNew", "Cancel the checkout and continue with FileNet Add New?").toString();

	// "{0} [Copy: {1}]"
	public static final VWString	s_copyPrompt							= new VWString("vw.toolkit.design.palette.resources.VWResource.copyPrompt", "{0} [Copy: {1}]");

	// "Copy to {0}"
	public static final VWString	s_copyToStr							= new VWString("vw.toolkit.design.palette.resources.VWResource.copyToStr", "Copy to {0}");

	// "Delete"
	public static final String	s_deleteStr								= new VWString("vw.toolkit.design.palette.resources.VWResource.deleteStr", "Delete").toString();

	// "Error reading file: {0}, {1}"
	public static final VWString	s_errorReadingFile					= new VWString("vw.toolkit.design.palette.resources.VWResource.errorReadingFile", "Error reading file: {0}, {1}");

	// "File"
	public static final String	s_file									= new VWString("vw.toolkit.design.palette.resources.VWResource.file", "File").toString();

	// "File not found: {0}"
	public static final VWString	s_fileNotFound							= new VWString("vw.toolkit.design.palette.resources.VWResource.fileNotFound", "File not found: {0}");

	// "Error Opening Step Palette File"
	public static final String	s_fileOpenErrorTitle					= new VWString("vw.toolkit.design.palette.resources.VWResource.fileOpenErrorTitle", "Error Opening Step Palette File").toString();

	// "*.xml"
	public static final String	s_fileOpenFilterName					= new VWString("vw.toolkit.design.palette.resources.VWResource.fileOpenFilterName", "*.xml").toString();

	// "Error Saving Step Palette File"
	public static final String	s_fileSaveErrorTitle					= new VWString("vw.toolkit.design.palette.resources.VWResource.fileSaveErrorTitle", "Error Saving Step Palette File").toString();

	// "untitled.xml"
	public static final String	s_fileSaveFilterName					= new VWString("vw.toolkit.design.palette.resources.VWResource.fileSaveFilterName", "untitled.xml").toString();

	// "Error Accessing Step Palette File"
	public static final String	s_fileSecurityErrorTitle				= new VWString("vw.toolkit.design.palette.resources.VWResource.fileOpenSecurityErrorTitle", "Error Accessing Step Palette File").toString();

	// "Error Adding New Step Palette Definition"
	public static final String	s_fnAddErrTitle							= new VWString("vw.toolkit.design.palette.resources.VWResource.fnAddErrTitle", "Error Adding New Step Palette Definition").toString();

	// "Error During Cancel Checkout Operation"
	public static final String	s_fnCancelCheckoutErrTitle				= new VWString("vw.toolkit.design.palette.resources.VWResource.fnCancelCheckoutErrTitle", "Error During Cancel Checkout Operation").toString();

	// "Error Checking In Step Palette Definition"
	public static final String	s_fnCheckInErrTitle						= new VWString("vw.toolkit.design.palette.resources.VWResource.fnCheckInErrTitle", "Error Checking In Step Palette Definition").toString();

	// "FileNet Open/Checkout"
	public static final String	s_fnOpenTitle							= new VWString("vw.toolkit.design.palette.resources.VWResource.fnOpenTitle", "FileNet Open/Checkout").toString();

	// "Error Opening Step Palette Definition"
	public static final String	s_fnOpenErrTitle						= new VWString("vw.toolkit.design.palette.resources.VWResource.fnOpenErrTitle", "Error Opening Step Palette Definition").toString();

	// "Error Saving Step Palette Definition"
	public static final String	s_fnSaveErrTitle						= new VWString("vw.toolkit.design.palette.resources.VWResource.fnSaveErrTitle", "Error Saving Step Palette Definition").toString();

	// "Step Palette Viewer"
	public static final String	s_mainWindowTitle						= new VWString("vw.toolkit.design.palette.resources.VWResource.mainWindowTitle", "Step Palette Viewer").toString();

	// "My Palette"
	public static final String	s_myPaletteOption						= new VWString("vw.toolkit.design.palette.resources.VWResource.myPaletteOption", "My Palette").toString();

	// "Open"
	public static final String	s_openStr								= new VWString("vw.toolkit.design.palette.resources.VWResource.open", "Open").toString();

	// "Open a Step Palette Definition"
	public static final String	s_openFromDMSTitle						= new VWString("vw.toolkit.design.palette.resources.VWResource.openFromDMSTitle", "Open a Step Palette Definition").toString();

	// "Replace in {0}"
	public static final VWString	s_replaceInStr						= new VWString("vw.toolkit.design.palette.resources.VWResource.replaceInStr", "Replace in {0}");

	// "Save"
	public static final String	s_saveStr								= new VWString("vw.toolkit.design.palette.resources.VWResource.save", "Save").toString();

	// "Do you want to save your changes?"
	public static final String	s_saveChangesQuestion					= new VWString("vw.toolkit.design.palette.resources.VWResource.saveChangesQuestion", "Do you want to save your changes?").toString();

	// "View Palette:"
	public static final String	s_viewPalette							= new VWString("vw.toolkit.design.palette.resources.VWResource.viewPalette", "View Palette:").toString();

	// Resources section
	// Menu section
	// "Action"
	public static final String	s_action_withHK							= new VWString("vw.toolkit.design.palette.resources.VWResource.action_withHK", "Action").toString();
	// "A"
	public static final String	s_actionNMonic							= new VWString("vw.toolkit.design.palette.resources.VWResource.actionNMonic", "A").toString();
	// "File"
	public static final String	s_menuFile_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFile_withHK", "File").toString();
	// "F"
	public static final String	s_menuFileNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFileNMonic", "F").toString();
	// "New"
	public static final String	s_menuNew_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuNew_withHK", "New").toString();
	// "N"
	public static final String	s_menuNewNMonic							= new VWString("vw.toolkit.design.palette.resources.VWResource.menuNewNMonic", "N").toString();
	// "Open..."
	public static final String	s_menuOpen_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuOpen_withHK", "Open...").toString();
	// "O"
	public static final String	s_menuOpenNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuOpenNMonic", "O").toString();
	// "Close"
	public static final String	s_menuClose_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuClose_withHK", "Close").toString();
	// "C"
	public static final String	s_menuCloseNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuCloseNMonic", "C").toString();
	// "Save"
	public static final String	s_menuSave_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuSave_withHK", "Save").toString();
	// "S"
	public static final String	s_menuSaveNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuSaveNMonic", "S").toString();
	// "Save As..."
	public static final String	s_menuSaveAs_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuSaveAs_withHK", "Save As...").toString();
	// "A"
	public static final String	s_menuSaveAsNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuSaveAsNMonic", "A").toString();
	// "FileNet Open/Checkout..."
	public static final String	s_menuFnOpen_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnOpen_withHK", "FileNet Open/Checkout...").toString();
	// "e"
	public static final String	s_menuFnOpenNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnOpenNMonic", "e").toString();
	// "FileNet Add New..."
	public static final String	s_menuFnAdd_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnAdd_withHK", "FileNet Add New...").toString();
	// "d"
	public static final String	s_menuFnAddNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnAddNMonic", "d").toString();
	// "FileNet Checkin..."
	public static final String	s_menuFnCheckin_withHK					= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnCheckin_withHK", "FileNet Checkin...").toString();
	// "i"
	public static final String	s_menuFnCheckinNMonic					= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnCheckinNMonic", "i").toString();
	// "FileNet Cancel Checkout"
	public static final String	s_menuFnCancelCheckout_withHK			= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnCancelCheckout_withHK", "FileNet Cancel Checkout").toString();
	// "h"
	public static final String	s_menuFnCancelCheckoutNMonic			= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnCancelCheckoutNMonic", "h").toString();
	// "FileNet Save..."
	public static final String	s_menuFnSave_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnSave_withHK", "FileNet Save...").toString();
	// "v"
	public static final String	s_menuFnSaveNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuFnSaveNMonic", "v").toString();
	// "Exit"
	public static final String	s_menuExit_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuExit_withHK", "Exit").toString();
	// "x"
	public static final String	s_menuExitNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuExitNMonic", "x").toString();
	// "Edit"
	public static final String	s_menuEdit_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuEdit_withHK", "Edit").toString();
	// "E"
	public static final String	s_menuEditNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuEditNMonic", "E").toString();
	// "Delete"
	public static final String	s_menuDelete_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuDelete_withHK", "Delete").toString();
	// "D"
	public static final String	s_menuDeleteNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuDeleteNMonic", "D").toString();
	// "Copy to {0}"
	public static final VWString	s_copyTo_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.copyTo_withHK", "Copy to {0}");
	// "C"
	public static final String	s_menuCopyToNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuCopyToNMonic", "C").toString();
	// "Replace in {0}"
	public static final VWString	s_replaceIn_withHK					= new VWString("vw.toolkit.design.palette.resources.VWResource.replaceIn_withHK", "Replace in {0}");
	// "R"
	public static final String	s_menuReplaceInNMonic					= new VWString("vw.toolkit.design.palette.resources.VWResource.menuReplaceInNMonic", "R").toString();
	// "Help"
	public static final String	s_menuHelp_withHK						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuHelp_withHK", "Help").toString();
	// "H"
	public static final String	s_menuHelpNMonic						= new VWString("vw.toolkit.design.palette.resources.VWResource.menuHelpNMonic", "H").toString();
	// "Contents and Index..."
	public static final String	s_menuContents_withHK					= new VWString("vw.toolkit.design.palette.resources.VWResource.menuContents_withHK", "Contents and Index...").toString();
	// "C"
	public static final String	s_menuContentsNMonic					= new VWString("vw.toolkit.design.palette.resources.VWResource.menuContentsNMonic", "C").toString();
	// Menu section
	// Dimensions section
	// "450,175"
	public static final String	s_idmLocalSaveOptionDialogDim			= new VWString("vw.toolkit.design.palette.resources.VWResource.idmLocalSaveOptionDialogDim", "450,175").toString();
	// "400,300"
	public static final String	s_mainWindowDim							= new VWString("vw.toolkit.design.palette.resources.VWResource.mainWindowDim", "400,300").toString();
	// "450,175"
	public static final String	s_saveOptionDialogDim					= new VWString("vw.toolkit.design.palette.resources.VWResource.saveOptionDialogDim", "450,175").toString();
	// Dimensions section

}

package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepPaletteDefinition;
import filenet.vw.api.VWUserInfo;
import filenet.vw.apps.designer.VWIDMLocalSaveOptionDialog;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.design.palette.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

// ###########################################################################################################
// class VWStepPalettePanel
// ###########################################################################################################

/**
 * The panel which renders all of the step palette objects, both editable and
 * non-editable.
 */
public class VWStepPalettePanel extends JPanel implements java.awt.event.ActionListener {
	/**
	 * Action menu item which provides top-level access to file menu items through a secondary panel of menu items.
	 */
	private JMenu m_actionMenu = null;

	/**
	 * File menu item which provides access to "new", "open", "close", "save",
	 * and "saveAs" items.
	 */
	private JMenu m_fileMenu = null;

	/**
	 * Menu separator between file menu items and other menu items.
	 */
	private JSeparator m_fileMenuSeparator = null;

	/**
	 * New menu item which removes all step objects from memory, for the
	 * currently selected step palette.
	 */
	private JMenuItem m_newMenuItem = null;
	
	/**
	 * Open menu item which opens the step palette stored on disk.
	 */
	private JMenuItem m_openMenuItem = null;
	
	/**
	 * Close menu item which closes the currently selected step palette.
	 */
	private JMenuItem m_closeMenuItem = null;

	/**
	 * Save menu item which saves the currently selected step palette to its associated file.
	 */
	private JMenuItem m_saveMenuItem = null;
	
	/**
	 * Save as menu item which saves the currently selected step palette.
	 */
	private JMenuItem m_saveAsMenuItem = null;
	
	/**
	 * File net open menu item which opens the step palette stored in IDM.
	 */
	private JMenuItem m_fnOpenMenuItem = null;
	
	/**
	 * File net add menu item which adds the step palette to IDM.
	 */
	private JMenuItem m_fnAddMenuItem = null;
	
	/**
	 * File net check in menu item which checks-in the step palette
	 * to IDM.
	 */
	private JMenuItem m_fnCheckInMenuItem = null;
	
	/**
	 * File net cancel check out menu item which releases the
	 * lock on the checked out step palette.
	 */
	private JMenuItem m_fnCancelCheckOutMenuItem = null;
	
	/**
	 * File net save menu item which saves the changes to a checked out step palette.
	 */
	private JMenuItem m_fnSaveMenuItem = null;

	/**
	 * Delete menu item which deletes the currently selected object.
	 */
	private JMenuItem m_deleteMenuItem = null;
	
	/**
	 * Separator after the delete menu item.
	 */
	 private JSeparator m_deleteMenuSeparator = null;

	/**
	 * Copy to menu item which copies the currently selected step object to the "My Palette" file. 
	 */
	private JMenuItem m_copyToMenuItem = null;
	
	/**
	 * Replace in menu item which replaces the currently selected step object in the "My Palette" file. 
	 */
	private JMenuItem m_replaceInMenuItem = null;

	/**
	 * Separator between the replace and help menu items.
	 */
	private JSeparator m_replaceMenuSeparator = null;
	
	/**
	 * Help Contents menu item which launches the help contents file.
	 */
	private JMenuItem m_helpContentsMenuItem = null;

	// Context popup menus

	/**
	 * Popup menu which pops up the delete context menu item.
	 */
	private VWPopupMenu m_editablePaletteStepMenu = null;
	
	/**
	 * Context menu item which deletes the currently selected dropped step.
	 */
	private JMenuItem m_deleteContextMenuItem = null;
	
	/**
	 * Popup menu which pops up the copy to context menu item.
	 */
	private VWPopupMenu m_sourcePaletteStepMenu = null;
	
	/**
	 * Context menu item which copies the currently selected source step object to the "My Palette" file. 
	 */
	private JMenuItem m_copyToContextMenuItem = null;
	
	/**
	 * Context menu item which replaces the currently selected source step object in the "My Palette" file.
	 */
	private JMenuItem m_replaceInContextMenuItem = null;

	/**
	 * Popup menu which is currently popping up.
	 */
	private VWPopupMenu m_currentPaletteStepMenu = null;
	
	/**
	 * The combo box which allows the user to select the step palette.
	 */
	private JComboBox m_paletteCombo = null;
	
	/**
	 * Label which displays "File:" prompt indicating location of step palette.
	 */
	private JLabel m_fileNameLabel = null;
	
	/**
	 * Text field which displays the location of the currently selected step palette.
	 */
	private JTextField m_fileNameTextField = null;
	
	/**
	 * Filler component between the location field and the edge of the window.
	 */
	private Component m_fillerComponent = null;
	
	/**
	 * The bean which renders the icons.
	 */
	private VWIconViewPanel m_iconViewPanel = null;
	
	/**
	 * Save file dialog for step palette.
	 */
	private java.awt.FileDialog m_saveFileDialog = null;
	
	/**
	 * Open file dialog for step palette.
	 */
	private java.awt.FileDialog m_openFileDialog = null;
	
	/**
	 * IDM context for the step palette (only used when editing an IDM step palette).
	 */
	private IVWIDMItem m_IDMContext = null;
	
	/**
	 * Currently selected ui item.
	 */
	private VWStepPaletteItemUI m_selectedUIItem = null;
	
	/**
	 * Authenticated user property data.
	 */
	private VWAuthPropertyData m_authPropertyData = null;
	
	/**
	 * Parent container which will receive a close event when the user exits this panel.
	 */
	private Container m_parentContainer = null;

	/**
	 * Initialize the panel: build the controls, the file dialogs and load the step palettes.
	 */
	public void initialize(VWAuthPropertyData authPropertyData, Container parentContainer) {
		m_authPropertyData = authPropertyData;
		m_parentContainer = parentContainer;
		
		// Controls must exist before the dialogs and palettes, because loadPalettes fills the
		// combo created there.
		createControls();
		
		try {
			// initialize file select/save dialog
			m_saveFileDialog = new java.awt.FileDialog(m_authPropertyData.getMainContainer());
			m_saveFileDialog.setMode(m_saveFileDialog.SAVE);
			m_saveFileDialog.setTitle(VWResource.s_saveStr);
			// The file dialogs start with filter placeholders. Later code compares against the
			// save placeholder to tell whether a real file has been chosen.
			m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);			
			
			m_openFileDialog = new java.awt.FileDialog(m_authPropertyData.getMainContainer());
			m_openFileDialog.setMode(m_openFileDialog.LOAD);
			m_openFileDialog.setTitle(VWResource.s_openStr);
			m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}

		loadPalettes();
	}
	
	public void addStepToPalette(String stepPaletteName, VWMapNode newStep, boolean bReplace) throws Exception {
		
		// A null or empty name targets "My Palette". An unknown name or a null step returns
		// silently without an error.
		if ((stepPaletteName == null) || (stepPaletteName.length() == 0)) {
			stepPaletteName = VWResource.s_myPaletteOption;
		}
		
		VWStepPaletteWrapper vwStepPaletteWrapper = findStepPalette(stepPaletteName);
		
		// cannot find step palette with specified name
		if (vwStepPaletteWrapper == null) {
			return;
		}
		
		// cannot add step, if passed null step object
		if (newStep == null) {
			return;
		}
		
		vwStepPaletteWrapper.addStep(newStep, bReplace);
		
		// get the selected item in the combo box
		VWStepPaletteWrapper currentStepPalette = (VWStepPaletteWrapper) m_paletteCombo.getSelectedItem();
		if (currentStepPalette == null) {
			return;
		}
		
		//	there is no physical file that corresponds to a combined view of all step objects
		//	therefore, the add method adds each step directly to the correct step palette, if 
		//	we are in the combined view, then we must reselect and repopulate the all palette
		if (VWStringUtils.compare(currentStepPalette.getName(), VWResource.s_allOption) == 0) {
			performStepPaletteSelectionAction(currentStepPalette);
		}
		else {
			// there is a physical file that corresponds to this individual step palette
			if (currentStepPalette.equals(vwStepPaletteWrapper)) {
				m_iconViewPanel.displayContents(currentStepPalette);
			}
		}
	}
	
	/**
	 * Save changes to step palette.
	 * @return true if no problems, else false.
	 */
	public boolean saveChanges()  {
		boolean bContinue = true;
		
		VWStepPaletteWrapper vwStepPaletteWrapper = findStepPalette(VWResource.s_myPaletteOption);
		// Only "My Palette" is checked for unsaved changes. It returns false only when the user
		// cancels or the save path reports failure.
		if (vwStepPaletteWrapper != null) bContinue = tryToSaveStepPalette(vwStepPaletteWrapper);
		
		return bContinue;
	}

	/**
	 * Action listener which handles all of the menu events.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		Object source = event.getSource();
		// Close is dispatched to the same handler as New, so it empties the current palette after
		// offering to save.
		if (source.equals(m_paletteCombo)) {
			performStepPaletteSelectionAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_newMenuItem)) {
			performNewItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_openMenuItem)) {
			performOpenItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_closeMenuItem)) {
			performNewItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_saveMenuItem)) {
			performSaveItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_saveAsMenuItem)) {
			performSaveAsItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_fnOpenMenuItem)) {
			performFnOpenItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_fnAddMenuItem)) {
			performFnAddItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_fnCheckInMenuItem)) {
			performFnCheckInItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_fnCancelCheckOutMenuItem)) {
			performFnCancelCheckOutItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if (source.equals(m_fnSaveMenuItem)) {
			performFnSaveItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem());
		}
		else if ((source.equals(m_copyToMenuItem)) || (source.equals(m_copyToContextMenuItem))) {
			performCopyToItemAction(getSelectedUIItem());
		}
		else if ((source.equals(m_replaceInMenuItem)) || (source.equals(m_replaceInContextMenuItem))) {
			performReplaceInItemAction(getSelectedUIItem());
		}
		else if ((source.equals(m_deleteMenuItem)) || (source.equals(m_deleteContextMenuItem))) {
			performDeleteItemAction((VWStepPaletteWrapper) m_paletteCombo.getSelectedItem(), getSelectedUIItem());
		}
		else if (source.equals(m_helpContentsMenuItem)) {
			performHelpContentsItemAction();
		}
	}
	
	/**
	 * Get session info from authenticated property data.
	 */
	protected VWSessionInfo getSessionInfo() {
		if (m_authPropertyData != null) {
			return m_authPropertyData.getSessionInfo();
		}
		return null;
	}
	
	/**
	 * Get menu for step pop-up.
	 */
	protected VWPopupMenu getStepContextMenu() {
		return m_currentPaletteStepMenu;
	}
	
	/**
	 * Get selected ui panel item.
	 */
	protected VWStepPaletteItemUI getSelectedUIItem() {
		return m_selectedUIItem;
	}
	
	/**
	 * Set selected ui panel item.
	 */
	protected void setSelectedUIItem(VWStepPaletteItemUI vwStepPaletteItemUI) {
		m_selectedUIItem = vwStepPaletteItemUI;
		
		VWStepPaletteWrapper vwStepPaletteWrapper = (VWStepPaletteWrapper) m_paletteCombo.getSelectedItem();
		// With no palette or no selected step, every step action is hidden. Delete shows only for
		// editable palettes, and copy and replace show only for read-only ones other than "All".
		if ((vwStepPaletteWrapper == null) || (m_selectedUIItem == null)) {
			m_deleteMenuItem.setVisible(false);
			m_deleteMenuSeparator.setVisible(false);
			
			m_copyToMenuItem.setVisible(false);
			m_replaceInMenuItem.setVisible(false);
			m_replaceMenuSeparator.setVisible(false);
			return;
		}
		
		m_deleteMenuItem.setVisible(vwStepPaletteWrapper.isEditable());
		m_deleteMenuSeparator.setVisible(vwStepPaletteWrapper.isEditable());
		
		m_copyToMenuItem.setVisible(!vwStepPaletteWrapper.isEditable());
		m_replaceInMenuItem.setVisible(!vwStepPaletteWrapper.isEditable());
		m_replaceMenuSeparator.setVisible(!vwStepPaletteWrapper.isEditable());
		
		// all tab does not correspond to an actual palette file
		// turn off copy to and replace in
		if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), VWResource.s_allOption) == 0) {
			m_copyToMenuItem.setVisible(false);
			m_replaceInMenuItem.setVisible(false);
			m_replaceMenuSeparator.setVisible(false);
		}
	}
	
	/**
	 * Perform action when a new step palette is selected in the combo box.
	 * Also called to refresh the display after the palette has been loaded,
	 * saved or checked in/out.
	 */
	protected void performStepPaletteSelectionAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		// the file menu and its items are only applicable if the step palette is editable
		m_fileMenu.setVisible(vwStepPaletteWrapper.isEditable());
		m_fileMenuSeparator.setVisible(vwStepPaletteWrapper.isEditable());
		m_newMenuItem.setEnabled(vwStepPaletteWrapper.isEditable());
		m_openMenuItem.setEnabled(vwStepPaletteWrapper.isEditable());
		m_closeMenuItem.setEnabled(vwStepPaletteWrapper.isEditable());
		
		m_saveMenuItem.setEnabled(vwStepPaletteWrapper.isEditable());
		m_saveAsMenuItem.setEnabled(vwStepPaletteWrapper.isEditable());
		
		// The IDM items exist only when DMS saving was enabled at creation, so they are touched
		// only under the same test. Check-in, cancel and save follow the checkout state rather
		// than editability.
		if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
			//	set the FN option menu item
			m_fnOpenMenuItem.setEnabled(vwStepPaletteWrapper.isEditable());
			m_fnAddMenuItem.setEnabled(vwStepPaletteWrapper.isEditable());
			m_fnCheckInMenuItem.setEnabled(vwStepPaletteWrapper.isCheckedOut());
			m_fnCancelCheckOutMenuItem.setEnabled(vwStepPaletteWrapper.isCheckedOut());
			m_fnSaveMenuItem.setEnabled(vwStepPaletteWrapper.isCheckedOut());
		}
		
		// step palette "ALL" is a special case
		// this step palette is just a collection of all the steps from the other palettes
		if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), VWResource.s_allOption) == 0) {
			VWStepPaletteDefinition vwStepPaletteDef = getAllStepPalette();
			if (vwStepPaletteDef != null) {
				vwStepPaletteWrapper.setStepPaletteDefinition(vwStepPaletteDef);
			}
			
			// set the right context menu 
			m_currentPaletteStepMenu = null;
		}
		else {
			// set the right context menu 
			if (vwStepPaletteWrapper.isEditable()) {
				m_currentPaletteStepMenu = m_editablePaletteStepMenu;
			}
			else {
				m_currentPaletteStepMenu = m_sourcePaletteStepMenu;
			}
		}

		// display filepath
		String fileName = vwStepPaletteWrapper.getFileName();
		if ((fileName != null) && (fileName.length() > 0)) {
			m_fileNameLabel.setVisible(true);
			m_fileNameTextField.setText(fileName);
			m_fileNameTextField.setToolTipText(vwStepPaletteWrapper.getFileNameToolTip());
			m_fileNameTextField.setVisible(true);
			m_fillerComponent.setVisible(false);
		}
		else {
			m_fileNameLabel.setVisible(false);
			m_fileNameTextField.setText(null);
			m_fileNameTextField.setToolTipText(null);
			m_fileNameTextField.setVisible(false);
			m_fillerComponent.setVisible(true);
		}

		m_iconViewPanel.displayContents(vwStepPaletteWrapper);
	}

	/**
	 * Perform the "new" action for the currently displayed step palette. This
	 * action removes all of the icons on display for the current palette. It is
	 * called from the event handler for the menu item and after a failed open.
	 */
	protected void performNewItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		if (vwStepPaletteWrapper == null) {
			return;
		}
		
		// see whether this palette needs saving
		if (tryToSaveStepPalette(vwStepPaletteWrapper)) {
			try {
				// set new palette to be empty
				vwStepPaletteWrapper.loadStepPaletteFromFile(VWResource.s_fileSaveFilterName);
				
				// update display of current step palette
				performStepPaletteSelectionAction(vwStepPaletteWrapper);
				
				// initialize file select/save dialog
				m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
				m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
			}
			catch (Exception ex) {
				VWDebug.logException(ex);
			}
		}
	}
	
	/**
	 * Perform the "Open" action for the currently displayed step palette. This
	 * action removes all of the icons on display for the current palette, and
	 * loads a new set of icons from a .xml file.
	 */
	protected void performOpenItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		if (vwStepPaletteWrapper == null) {
			return;
		}
		
		// check to see if needs updating first
		if (tryToSaveStepPalette(vwStepPaletteWrapper)) {
			// prompt user for a file name
			m_openFileDialog.setVisible(true);
			String fileToOpen = m_openFileDialog.getFile();
			if (fileToOpen != null) {
				openLocalFile(m_openFileDialog.getDirectory() + fileToOpen, vwStepPaletteWrapper);
			}
		}
	}
	
	/**
	 * Perform the "Save" action for the currently displayed step palette. This
	 * action saves all of the icons on display for the current step palette to the
	 * already known file name associated with the step palette.
	 * @return true is all is well, else false
	 */
	protected boolean performSaveItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			// A checked-out IDM palette is checked in or released before any local save. A false
			// result skips the save and returns false.
			if (vwStepPaletteWrapper.checkInOrCancelCheckOut(m_authPropertyData.getMainContainer(), VWResource.s_cancelCheckout)) {
				performStepPaletteSelectionAction(vwStepPaletteWrapper);
				
				// see if we need to pop up a dialog to actually figure out where to save the file to
				if ((m_saveFileDialog.getFile() == null) || (m_saveFileDialog.getFile() == VWResource.s_fileSaveFilterName)) {
					// pop up saveAs dialog (insures coherency b/w file name and save dialog file name
					return performSaveAsItemAction(vwStepPaletteWrapper);
				}

				// go ahead and try and save the file
				return saveStepPaletteToLocalFile(vwStepPaletteWrapper);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fileSaveErrorTitle, VWMessageDialog.ERROR_MESSAGE);
		}
		
		return false;
	}
	
	/**
	 * Perform the "SaveAs" action for the currently displayed step palette. This
	 * action saves all of the icons on display for the current step palette to a
	 * file name selected by the user.
	 * @return true is all is well, else false
	 */
	protected boolean performSaveAsItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			if (vwStepPaletteWrapper.checkInOrCancelCheckOut(m_authPropertyData.getMainContainer(), VWResource.s_cancelCheckout)) {
				performStepPaletteSelectionAction(vwStepPaletteWrapper);
				
				// store off m_saveFileDialog directory and file name
				// these need to be saved off because the user may hit
				// cancel on the save dialog and in that case we need
				// to restore m_saveFileDialog to its original value
				String savedDir = m_saveFileDialog.getDirectory();
				String savedFile = m_saveFileDialog.getFile();
			
				// prompt user for save file name and return value
				m_saveFileDialog.setVisible(true);
				
				// if valid return value, save the file
				if (m_saveFileDialog.getFile() != null) {
					// the following method uses the filename and directory
					// from the updated m_saveFileDialog
					return saveStepPaletteToLocalFile(vwStepPaletteWrapper);
				}
				// user hit cancel on save dialog, restore m_saveFileDialog to
				// it original value and return
				else {
					m_saveFileDialog.setDirectory(savedDir);
					m_saveFileDialog.setFile(savedFile);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fileSaveErrorTitle, VWMessageDialog.ERROR_MESSAGE);
		}
		return false;
	}
	
	/**
	 * Perform the "FnOpen" action for the currently displayed step palette.
	 * This action first checks to see if step palette info has been modified. If
	 * it has, then pop up a message dialog asking if it should be saved.
	 */
	protected void performFnOpenItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			// check to see if step palette needs updating
			if (tryToSaveStepPalette(vwStepPaletteWrapper)) {
				m_authPropertyData.displayWaitCursor();
				
				// let the user browse for the document and open it
				if (vwStepPaletteWrapper.browseAndopenFileNetDocument(m_IDMContext)) {
					// After a successful IDM open or add, the returned document becomes the
					// context for the next IDM browse or add.
					m_IDMContext = vwStepPaletteWrapper.getIDMDocument();
					
					performStepPaletteSelectionAction(vwStepPaletteWrapper);
					
					if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), VWResource.s_myPaletteOption) == 0) {
						updateSavedFilePath(vwStepPaletteWrapper.getCanonicalName());
					}
					
					// initialize file select/save dialog
					m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
					m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fnOpenErrTitle, VWMessageDialog.ERROR_MESSAGE);
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
	}
	
	/**
	 * Perform the "FnAdd" action for the currently displayed step palette.
	 * This action adds the step palette as a new IDM document.
	 * @return true if added, else false.
	 */
	protected boolean performFnAddItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			m_authPropertyData.displayWaitCursor();
				
			if (vwStepPaletteWrapper == null) {
				return false;
			}
				
			// The display is refreshed on both outcomes, because the add may have changed checkout
			// state even when it reports false.
			if (vwStepPaletteWrapper.addFileNetDocument(m_authPropertyData.getMainContainer(), m_IDMContext)) {
				m_IDMContext = vwStepPaletteWrapper.getIDMDocument();
				
				performStepPaletteSelectionAction(vwStepPaletteWrapper);
				
				if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), VWResource.s_myPaletteOption) == 0) {
					updateSavedFilePath(vwStepPaletteWrapper.getCanonicalName());
				}
				
				// initialize file select/save dialog
				m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
				m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
			}
			else {
				performStepPaletteSelectionAction(vwStepPaletteWrapper);
				
				return false;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fnAddErrTitle, VWMessageDialog.ERROR_MESSAGE);
			return false;
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
		return true;
	}
	
	/**
	 * Perform the "FnCheckIn" action for the currently displayed step palette.
	 * This action checks in the step palette's IDM document.
	 */
	protected void performFnCheckInItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			m_authPropertyData.displayWaitCursor();
			
			if (vwStepPaletteWrapper != null) {
				if (vwStepPaletteWrapper.checkInFileNetDocument(m_authPropertyData.getMainContainer())) {
					performStepPaletteSelectionAction(vwStepPaletteWrapper);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fnCheckInErrTitle, VWMessageDialog.ERROR_MESSAGE);
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
	}
	
	/**
	 * Perform the "FnCancelCheckOut" action for the currently displayed step palette.
	 * This action cancels the check out of the step palette's IDM document.
	 */
	protected void performFnCancelCheckOutItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			m_authPropertyData.displayWaitCursor();
			if (vwStepPaletteWrapper != null) {
				vwStepPaletteWrapper.cancelFileNetDocumentCheckOut();
				performStepPaletteSelectionAction(vwStepPaletteWrapper);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fnCancelCheckoutErrTitle, VWMessageDialog.ERROR_MESSAGE);
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
	}
	
	/**
	 * Perform the "FnSave" action for the currently displayed step palette.
	 * This action saves the checked out IDM document.
	 * @return true is all is well, else false
	 */
	protected boolean performFnSaveItemAction(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			m_authPropertyData.displayWaitCursor();
			
			if (vwStepPaletteWrapper != null) {
				vwStepPaletteWrapper.saveCheckedOutFileNetDocument();
				performStepPaletteSelectionAction(vwStepPaletteWrapper);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fnSaveErrTitle, VWMessageDialog.ERROR_MESSAGE);
			return false;
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
		return true;
	}
	
	/**
	 * Perform the "Exit" action. Offers to save the "My Palette" changes and,
	 * if requested, posts a closing event to the parent window.
	 */
	protected void performExitItemAction(boolean bCloseWindow) {
		
		boolean bContinue = true;
		
		// if the session has no parent container we should try and save the step palette
		if (m_authPropertyData.getSessionInfo().getParentContainer() == null) {
			bContinue = saveChanges();
		}
		
		// if the close bit shows that we should close and continue bits are set
		// and we have a parent container which is a window generate a close event
		// for that window
		if ((bCloseWindow) && (bContinue) && (m_parentContainer != null) && (m_parentContainer instanceof Window)) {
			// A WINDOW_CLOSING event is posted rather than disposing the window directly, so the
			// window's own closing listeners still run.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent((Window) m_parentContainer, WindowEvent.WINDOW_CLOSING));
		}
	}
	
	/**
	 * Code to copy the currently selected step item to the "My Palette" file.
	 */
	protected void performCopyToItemAction(VWStepPaletteItemUI vwStepPaletteItemUI) {
		try {
			if (vwStepPaletteItemUI != null) {
				addStepToPalette(VWResource.s_myPaletteOption, vwStepPaletteItemUI.getMapNode(), false);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Code to replace the currently selected step item in the "My Palette" file.
	 */
	protected void performReplaceInItemAction(VWStepPaletteItemUI vwStepPaletteItemUI) {
		try {
			if (vwStepPaletteItemUI != null) {
				addStepToPalette(VWResource.s_myPaletteOption, vwStepPaletteItemUI.getMapNode(), true);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Code to delete the currently selected step item.
	 */
	protected void performDeleteItemAction(VWStepPaletteWrapper vwStepPaletteWrapper, VWStepPaletteItemUI vwStepPaletteItemUI) {
		if ((vwStepPaletteWrapper != null) && (vwStepPaletteItemUI != null)) {
			vwStepPaletteWrapper.deleteStep(vwStepPaletteItemUI.getMapNode(), m_authPropertyData.getMainContainer());
			m_iconViewPanel.displayContents(vwStepPaletteWrapper);
		}
	}
	
	/**
	 * Perform Help Contents action. Displays the step palette window help page.
	 */
	protected void performHelpContentsItemAction() {
		// The help page path is relative to the help root that VWHelp uses.
		VWHelp.displayPage("designer/steppalettewindow.htm");
	}
	
	/**
	* Create all of the sub-widgets of this bean.
	*/
	private void createControls() {
		// allow this panel to position geocontrols in its space
		setLayout(new BorderLayout());
		
		createActionMenu();	
		
		createContextMenus();
		
		JMenuBar menubar = getMenuBarPanel();
		if(menubar != null) {
			add(menubar, BorderLayout.NORTH);
		}
		
		m_iconViewPanel = new VWIconViewPanel(this);
		add(new JScrollPane(m_iconViewPanel), BorderLayout.CENTER);
		
		// The minimum size is fixed to the preferred size so the menu bar does not shrink the
		// action menu when space runs short.
		m_actionMenu.setMinimumSize(m_actionMenu.getPreferredSize());
	}
	
	
	/**
	 * Create action menu bar. Called from the createControls() method.
	 */
	private void createActionMenu() {	
		//	action menu
		m_actionMenu = new JMenu(VWResource.s_action_withHK);
		if (m_actionMenu != null) {
			m_actionMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_actionNMonic));
			
			// the file menu items should only be enabled if the palette panel is editable
			// file menu
			m_fileMenu = new JMenu(VWResource.s_menuFile_withHK);
			if (m_fileMenu != null) {
				m_fileMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFileNMonic));
				
				int nMenuShortcutKeyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
				
				//	file/new option
				m_newMenuItem = new JMenuItem(VWResource.s_menuNew_withHK);
				if (m_newMenuItem != null) {
					m_newMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
					m_newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, nMenuShortcutKeyMask));
					m_newMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuNewNMonic));
					m_newMenuItem.addActionListener(this);
					m_newMenuItem.setEnabled(false);
					m_fileMenu.add(m_newMenuItem);
				}
				
				//	file/open option
				m_openMenuItem = new JMenuItem(VWResource.s_menuOpen_withHK);
				if (m_openMenuItem != null) {
					m_openMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
					m_openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, nMenuShortcutKeyMask));
					m_openMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuOpenNMonic));
					m_openMenuItem.addActionListener(this);
					m_openMenuItem.setEnabled(false);
					m_fileMenu.add(m_openMenuItem);
				}
				
				//	file/close option
				m_closeMenuItem = new JMenuItem(VWResource.s_menuClose_withHK);
				if (m_closeMenuItem != null) {
					m_closeMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
					m_closeMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuCloseNMonic));
					m_closeMenuItem.addActionListener(this);
					m_closeMenuItem.setEnabled(false);
					m_fileMenu.add(m_closeMenuItem);
				}
				
				// file separator
				m_fileMenu.add(new JSeparator());
				
				//	file/save option
				m_saveMenuItem = new JMenuItem(VWResource.s_menuSave_withHK);
				if (m_saveMenuItem != null) {
					m_saveMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
					m_saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, nMenuShortcutKeyMask));
					m_saveMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuSaveNMonic));
					m_saveMenuItem.addActionListener(this);
					m_saveMenuItem.setEnabled(false);
					m_fileMenu.add(m_saveMenuItem);				
				}
				
				//	file/saveAs option
				m_saveAsMenuItem = new JMenuItem(VWResource.s_menuSaveAs_withHK);
				if (m_saveAsMenuItem != null) {
					m_saveAsMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
					m_saveAsMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuSaveAsNMonic));
					m_saveAsMenuItem.addActionListener(this);
					m_saveAsMenuItem.setEnabled(false);
					m_fileMenu.add(m_saveAsMenuItem);
				}
				
				m_fileMenu.add(new JSeparator());
				
				//  set the FN option menu item
				if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
					//	file/FnOpen option
					m_fnOpenMenuItem = new JMenuItem(VWResource.s_menuFnOpen_withHK);
					if (m_fnOpenMenuItem != null) {
						m_fnOpenMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
						m_fnOpenMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnOpenNMonic));
						m_fnOpenMenuItem.addActionListener(this);
						m_fnOpenMenuItem.setEnabled(false);
						m_fileMenu.add(m_fnOpenMenuItem);
					}
					
					//	file/FnAdd option
					m_fnAddMenuItem = new JMenuItem(VWResource.s_menuFnAdd_withHK);
					if (m_fnAddMenuItem != null) {
						m_fnAddMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
						m_fnAddMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnAddNMonic));
						m_fnAddMenuItem.addActionListener(this);
						m_fnAddMenuItem.setEnabled(false);
						m_fileMenu.add(m_fnAddMenuItem);
					}
					
					//	file/FnCheckIn option
					m_fnCheckInMenuItem = new JMenuItem(VWResource.s_menuFnCheckin_withHK);
					if (m_fnCheckInMenuItem != null) {
						m_fnCheckInMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
						m_fnCheckInMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnCheckinNMonic));
						m_fnCheckInMenuItem.addActionListener(this);
						m_fnCheckInMenuItem.setEnabled(false);
						m_fileMenu.add(m_fnCheckInMenuItem);
					}
					
					//	file/FnCancelCheckout option
					m_fnCancelCheckOutMenuItem = new JMenuItem(VWResource.s_menuFnCancelCheckout_withHK);
					if (m_fnCancelCheckOutMenuItem != null) {
						m_fnCancelCheckOutMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
						m_fnCancelCheckOutMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnCancelCheckoutNMonic));
						m_fnCancelCheckOutMenuItem.addActionListener(this);
						m_fnCancelCheckOutMenuItem.setEnabled(false);
						m_fileMenu.add(m_fnCancelCheckOutMenuItem);
					}
					
					//	file/FnSave option
					m_fnSaveMenuItem = new JMenuItem(VWResource.s_menuFnSave_withHK);
					if (m_fnSaveMenuItem != null) {
						m_fnSaveMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
						m_fnSaveMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnSaveNMonic));
						m_fnSaveMenuItem.addActionListener(this);
						m_fnSaveMenuItem.setEnabled(false);
						m_fileMenu.add(m_fnSaveMenuItem);
					}
				}
				
				m_actionMenu.add(m_fileMenu);
				
				m_fileMenuSeparator = new JSeparator();
				m_actionMenu.add(m_fileMenuSeparator);
			}
		}
		
		//	delete menu item
		if (m_actionMenu != null) {
			//	delete
			m_deleteMenuItem = new JMenuItem(VWResource.s_menuDelete_withHK);
			if (m_deleteMenuItem != null) {
				m_deleteMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
				m_deleteMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuDeleteNMonic));
				m_deleteMenuItem.addActionListener(this);
				m_actionMenu.add(m_deleteMenuItem);
			}
			
			m_deleteMenuSeparator = new JSeparator();
			m_actionMenu.add(m_deleteMenuSeparator);
			
			//	copy to
			m_copyToMenuItem = new JMenuItem(VWResource.s_copyTo_withHK.toString(VWResource.s_myPaletteOption));
			if (m_copyToMenuItem != null) {
				m_copyToMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
				m_copyToMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuCopyToNMonic));
				m_copyToMenuItem.addActionListener(this);
				m_actionMenu.add(m_copyToMenuItem);
			}
			
			//	replace in
			m_replaceInMenuItem = new JMenuItem(VWResource.s_replaceIn_withHK.toString(VWResource.s_myPaletteOption));
			if (m_replaceInMenuItem != null) {
				m_replaceInMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
				m_replaceInMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuReplaceInNMonic));
				m_replaceInMenuItem.addActionListener(this);
				m_actionMenu.add(m_replaceInMenuItem);
			}
			
			m_replaceMenuSeparator = new JSeparator();
			m_actionMenu.add(m_replaceMenuSeparator);
		}
		
		//	help menu item
		if (m_actionMenu != null) {
			//	help/Contents option
			m_helpContentsMenuItem = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_menuHelp_withHK));
			if (m_helpContentsMenuItem != null) {
				m_helpContentsMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
				m_helpContentsMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuHelpNMonic));
				m_helpContentsMenuItem.addActionListener(this);
				m_actionMenu.add(m_helpContentsMenuItem);
			}
		}
	}
	
	/**
	 * Create context menu for a step selected from the palette.
	 */
	private void createContextMenus() {
		//	context item for editable/dropped tab
		m_editablePaletteStepMenu = new VWPopupMenu();
		if (m_editablePaletteStepMenu != null) {
			//	delete
			m_deleteContextMenuItem = new JMenuItem(VWResource.s_deleteStr);
			if (m_deleteContextMenuItem != null) {
				m_deleteContextMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
				m_deleteContextMenuItem.addActionListener(this);
				m_editablePaletteStepMenu.add(m_deleteContextMenuItem);
			}
		}
		
		//	context menu for non editable/source tab
		m_sourcePaletteStepMenu = new VWPopupMenu();
		if (m_sourcePaletteStepMenu != null) {
			//	copy to
			m_copyToContextMenuItem = new JMenuItem(VWResource.s_copyToStr.toString(VWResource.s_myPaletteOption));
			if (m_copyToContextMenuItem != null) {
				m_copyToContextMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
				m_copyToContextMenuItem.addActionListener(this);
				m_sourcePaletteStepMenu.add(m_copyToContextMenuItem);
			}
			
			//	replace in
			m_replaceInContextMenuItem = new JMenuItem(VWResource.s_replaceInStr.toString(VWResource.s_myPaletteOption));
			if (m_replaceInContextMenuItem != null) {
				m_replaceInContextMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
				m_replaceInContextMenuItem.addActionListener(this);
				m_sourcePaletteStepMenu.add(m_replaceInContextMenuItem);
			}
		}
	}
	
	/**
	 * Builds the top menu bar which the user sees.
	 */
	private JMenuBar getMenuBarPanel() {
		try {
			JMenuBar menuBar = new JMenuBar();
			
			if (m_actionMenu != null) {
				m_actionMenu.setBorder(BorderFactory.createEtchedBorder());
				menuBar.add(m_actionMenu);
				// Struts give fixed gaps of 5 and 3 pixels between the menu bar items. The glue at
				// the end takes the free width whenever the file name field is hidden.
				menuBar.add(Box.createHorizontalStrut(5));
			}
			
			//  add the "step palette" prompt 
			JLabel lbl = new JLabel(VWResource.s_viewPalette);
			menuBar.add(lbl);
			menuBar.add(Box.createHorizontalStrut(3));
			m_paletteCombo = new JComboBox();
			m_paletteCombo.addActionListener(this);
			menuBar.add(m_paletteCombo);
			menuBar.add(Box.createHorizontalStrut(5));
			
			m_fileNameLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_file));
			menuBar.add(m_fileNameLabel);
			menuBar.add(Box.createHorizontalStrut(3));
			
			m_fileNameTextField = new JTextField();
			m_fileNameTextField.setEditable(false);
			m_fileNameTextField.setBorder(BorderFactory.createEmptyBorder());
			menuBar.add(m_fileNameTextField);
			
			m_fillerComponent = javax.swing.Box.createHorizontalGlue();
			menuBar.add(m_fillerComponent);
			
			return menuBar;
		}
		catch (Exception e) {
			VWDebug.logException(e);
			// A null menu bar is tolerated by createControls, though later code assumes the combo
			// box and file fields exist.
			return null;
		}
	}
	
	/**
	 * Load all step palette files into memory.
	 */
	private void loadPalettes() {
		try {
			m_authPropertyData.displayWaitCursor();
			
			// add All step palette
			VWStepPaletteWrapper vwStepPaletteWrapper = new VWStepPaletteWrapper(m_authPropertyData, VWResource.s_allOption, false);
			DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
			comboBoxModel.addElement(vwStepPaletteWrapper);
			
			//	get step palette names
			String[] stepPaletteNames = m_authPropertyData.getSessionInfo().getPublishedStepPalettes();
			if ((stepPaletteNames != null) && (stepPaletteNames.length > 0)) {
				ClassLoader externalClassLoader = m_authPropertyData.getSessionInfo().getExternalClassLoader();
				for (int nIndex=0; nIndex<stepPaletteNames.length; nIndex++) {
					// Each published palette is loaded in its own try block, so one unreadable
					// resource is logged and skipped while the others still load.
					try {
						String filePath = stepPaletteNames[nIndex];
						if ((filePath != null) && (filePath.length() > 0))
						{			
							InputStream inStream = getPaletteResourceAsStream(externalClassLoader, filePath);							
							if (inStream != null) {
								vwStepPaletteWrapper = new VWStepPaletteWrapper(m_authPropertyData);
								vwStepPaletteWrapper.loadStepPaletteFromStream(inStream);
								// The stream is closed only when loading succeeds; if
								// loadStepPaletteFromStream throws, control goes to the catch
								// below without reaching this close.
								inStream.close();
										
								// add step palette to collection
								comboBoxModel.addElement(vwStepPaletteWrapper);
							}
						}
					}
					catch (Exception ex) {
						VWDebug.logException(ex);
					}
				}
			}
			
			// defaults to select the entry right after the All step palette
			int nDefaultPaletteIndex = 1;
			
			// add My Palette
			vwStepPaletteWrapper = new VWStepPaletteWrapper(m_authPropertyData, VWResource.s_myPaletteOption, true);
			comboBoxModel.addElement(vwStepPaletteWrapper);
			
			if (openLastStepPalette(vwStepPaletteWrapper)) {
				nDefaultPaletteIndex = comboBoxModel.getSize() - 1;
			}
			
			// Setting the model before selecting an index matters: setSelectedIndex fires the
			// action listener, which calls performStepPaletteSelectionAction on the chosen
			// wrapper, so the menus and icon view are filled only after every palette is in the
			// model.
			m_paletteCombo.setModel(comboBoxModel);
			// The default index is 1, the first entry after "All", which is the first published
			// palette or, when none loaded, "My Palette". When the last palette reopens, the index
			// moves to "My Palette", which is always the last element added.
			m_paletteCombo.setSelectedIndex(nDefaultPaletteIndex);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
	}
	
	/**
	 * Find the localized palette resource, falling back to the language only
	 * and then to en_US.
	 */
	private InputStream getPaletteResourceAsStream(ClassLoader classLoader, String filePath)
	{
		Locale locale = Locale.getDefault();
		
		// Lookup order for a path "p" under locale fr_CA is p_fr_CA.xml, then p_fr.xml, then
		// p_en_US.xml. Null is returned only when all three are missing, and the caller skips that
		// palette.
		InputStream inStream = classLoader.getResourceAsStream(filePath + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".xml");
		if (inStream == null)
		{
			inStream = classLoader.getResourceAsStream(filePath + "_" + locale.getLanguage() + ".xml");
		}
		if (inStream == null)
		{
			inStream = classLoader.getResourceAsStream(filePath + "_en_US.xml");
		}
		if (inStream == null) 
		{
			System.out.println("[WARNING] Could not find " + filePath + " palette file! Locale = " + locale);	
		}
		
		return inStream;
	}
	
	/**
	 * Open the last step palette which the user had opened last time.
	 * @return true if successful, else false
	 */
	private boolean openLastStepPalette(VWStepPaletteWrapper vwStepPaletteWrapper) {
		String filePath = getSavedFilePath();
		if ((filePath != null) && (filePath.length() > 0)) {
			// check if it is an IDM document first
			try {
				// The saved path is first tried as an IDM attachment reference. If that
				// constructor throws, the empty catch below lets the same string be tried as a
				// local file path. A failed IDM open clears the preference and returns without the
				// local try.
				VWAttachment vwAttachment = new VWAttachment(filePath);
				if (vwAttachment != null) {
					boolean bSuccessful = vwStepPaletteWrapper.openFileNetDocument(m_authPropertyData.getMainContainer(), vwAttachment);
					if (!bSuccessful) {
						// The stored path is cleared on any failure to reopen, so the next start
						// does not try the same path again.
						updateSavedFilePath(null);
					}
					
					return bSuccessful;
				}
			}
			catch (Exception ex) {
			}
			
			try {
				File paletteFile = new File(filePath);
				if ((paletteFile != null) && (paletteFile.exists())) {
					vwStepPaletteWrapper.loadStepPaletteFromFile(filePath);
					// Both dialogs are pointed at the reopened file, so a later Save writes back
					// to the same place without prompting.
					m_openFileDialog.setFile(paletteFile.getName());
					m_openFileDialog.setDirectory(paletteFile.getParent());
					m_saveFileDialog.setFile(paletteFile.getName());
					m_saveFileDialog.setDirectory(paletteFile.getParent());
					return true;
				}
				
				// Reached only when the local file does not exist. The user is told, and the
				// preference is cleared.
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
											VWResource.s_fileNotFound.toString(filePath),
											VWResource.s_fileOpenErrorTitle,
											VWMessageDialog.ERROR_MESSAGE);
				updateSavedFilePath(null);
			}
			catch (Exception ex)  {
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_fileOpenErrorTitle, VWMessageDialog.ERROR_MESSAGE);
				updateSavedFilePath(null);
			}
		}
		
		return false;
	}
	
	/**
	 * Called from the open file menu item event handler. Loads the step
	 * palette from the given local file and updates the save dialog.
	 * @param filePath of file to open
	 * @param vwStepPaletteWrapper step palette to load the file into
	 */
	private void openLocalFile(String filePath, VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			if (filePath == null) {
				return;
			}
			
			m_authPropertyData.displayWaitCursor();
			
			// load palette from the file
			vwStepPaletteWrapper.loadStepPaletteFromFile(filePath);
			
			// update display of current step palette
			performStepPaletteSelectionAction(vwStepPaletteWrapper);
			
			// The path is split at the platform's separator, for example "a/b/c.xml" gives
			// directory "a/b/" and file "c.xml".
			int nIndex = filePath.lastIndexOf(File.separator);
			if (nIndex == -1) {
				m_saveFileDialog.setDirectory("");
				m_saveFileDialog.setFile(filePath);
			}
			else {
				m_saveFileDialog.setDirectory(filePath.substring(0, nIndex) + File.separator);
				m_saveFileDialog.setFile(filePath.substring(nIndex + 1, filePath.length()));
			}
			
			// Only "My Palette" stores its path in the user preferences. Other editable palettes
			// are not reopened at start.
			if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), VWResource.s_myPaletteOption) == 0) {
				updateSavedFilePath(filePath);
			}
		}
		catch (SecurityException e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fileSecurityErrorTitle, VWMessageDialog.ERROR_MESSAGE);
			// A failed load resets the palette through the "new" action. That action first runs
			// tryToSaveStepPalette, so the user may be asked to save the partly loaded palette.
			performNewItemAction(vwStepPaletteWrapper);
		}
		catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
										VWResource.s_errorReadingFile.toString(filePath, e.getLocalizedMessage()),
										VWResource.s_fileOpenErrorTitle,
										VWMessageDialog.ERROR_MESSAGE);
			performNewItemAction(vwStepPaletteWrapper);
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
	}
	
	/**
	 * Try and save step palette info. Checks to see if step palette info has been modified. If
	 * it has, then pop up a message dialog asking if it should be saved.
	 */
	private boolean tryToSaveStepPalette(VWStepPaletteWrapper vwStepPaletteWrapper) {
		
		boolean bContinue = true;
		
		try {
			// With DMS saving enabled, an IDM-checked-out palette must first be checked in or have
			// its checkout cancelled. When checkInOrCancelCheckOut returns false, bContinue stays
			// true and no save is offered.
			if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
				if (vwStepPaletteWrapper.checkInOrCancelCheckOut(m_authPropertyData.getMainContainer(), VWResource.s_cancelCheckout)) {
					boolean bDirty = vwStepPaletteWrapper.isDirty();
					if (bDirty) {
						// ask the user whether and where to save the changes
						setVisible(true);
						VWIDMLocalSaveOptionDialog saveDlg = new VWIDMLocalSaveOptionDialog(m_authPropertyData.getMainContainer(),
																	VWResource.s_mainWindowTitle,
																	1,
																	false,
																	false);
						
						if (saveDlg != null) {
							Dimension dim = VWStringUtils.stringToDimension(VWResource.s_idmLocalSaveOptionDialogDim);
							if (dim == null) {
								// 450 by 175 is the fallback size when the resource string does
								// not parse into a dimension.
								saveDlg.setSize(450, 175);
							}
							else {
								saveDlg.setSize(dim);
							}
							
							saveDlg.setVisible(true);
							int nReply = saveDlg.getStatus();
							// Only this status leads to the IDM-or-local choice. Any other status
							// continues unless it equals 4, so closing the dialog by other means
							// lets the caller go on.
							if (nReply == 8) {
								// get the user's choice between IDM and local save
								switch (saveDlg.getChoice()) {
									case 1:
										// add an IDM document
										return performFnAddItemAction(vwStepPaletteWrapper);
									case 2:
										return performSaveItemAction(vwStepPaletteWrapper);
								}
							}
							else {
								bContinue = (nReply != 4);
							}
						}
					}
				}
			}
			else if (vwStepPaletteWrapper.isDirty()) {
				// pop up a dialog to see what they want to do
				setVisible(true);
				
				int nConfirmResult = JOptionPane.showConfirmDialog(this, VWResource.s_saveChangesQuestion);
				if (nConfirmResult == JOptionPane.YES_OPTION) {
					// On the non-DMS path, a failed or cancelled save stops the caller, as does
					// CANCEL_OPTION.
					bContinue = performSaveItemAction(vwStepPaletteWrapper);
				}
				else {
					bContinue = (nConfirmResult != JOptionPane.CANCEL_OPTION);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fileSaveErrorTitle, VWMessageDialog.ERROR_MESSAGE);
			// Any exception while checking or saving blocks the caller's action, so a new or open
			// does not discard unsaved steps after an error.
			bContinue = false;
		}
		
		return bContinue;
	}
	
	/**
	 * Save the contents of the StepPaletteWrapper to the file selected in the
	 * save file dialog. If this is the "My Palette" object, the file path is
	 * stored in the user preferences.
	 * 
	 * @return true if saved, else false.
	 */
	private boolean saveStepPaletteToLocalFile(VWStepPaletteWrapper vwStepPaletteWrapper) {
		try {
			// form local filepath
			String filePath = m_saveFileDialog.getDirectory() + m_saveFileDialog.getFile();			
			
			//	save the step palette
			vwStepPaletteWrapper.saveStepPaletteToFile(filePath);
			
			//	display the current step palette
			performStepPaletteSelectionAction(vwStepPaletteWrapper);
			
			//	reset open file dialog box
			m_openFileDialog.setDirectory(m_saveFileDialog.getDirectory());
			m_openFileDialog.setFile(m_saveFileDialog.getFile());
			
			//	if this is the "My Palette" step palette, then save the file name in user preferences
			if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), VWResource.s_myPaletteOption) == 0) {
				updateSavedFilePath(filePath);
			}
			
			return true;
		}
		catch (SecurityException ex) {
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_fileSecurityErrorTitle, VWMessageDialog.ERROR_MESSAGE);
			
			// clear the current file name
			m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
			return false;
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_fileSaveErrorTitle, VWMessageDialog.ERROR_MESSAGE);
			
			// clear the current file name
			m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
			return false;
		}
	}
	
	/**
	 * Retrieves the user preference "My Palette" file path. This is the last step
	 * palette the user opened or saved.
	 */
	private String getSavedFilePath() {
		String filePath = null;
		
		try {
			VWUserInfo userInfo = m_authPropertyData.getSessionInfo().getSession().fetchCurrentUserInfo();
			if (userInfo != null) {
				// The preference field "step_palette_mypalette_path" is read here and written in
				// updateSavedFilePath. Both must use the same key.
				filePath = (String) userInfo.getFieldValue("step_palette_mypalette_path");
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		
		return filePath;
	}
	
	/**
	 * Stores the user preference "My Palette" file path.
	 */
	private void updateSavedFilePath(String filePath) {
		try {
			VWUserInfo userInfo = m_authPropertyData.getSessionInfo().getSession().fetchCurrentUserInfo();
			if (userInfo != null) {
				// Passing null clears the preference. Errors are only logged, so a failed update
				// never interrupts the calling action.
				userInfo.setFieldValue("step_palette_mypalette_path", filePath);
				userInfo.save();
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Find step palette with matching name.
	 */
	private VWStepPaletteWrapper findStepPalette(String stepPaletteName) {
		
		// get the model from the step palette combo box 
		ComboBoxModel comboBoxModel = m_paletteCombo.getModel();
		
		// iterate through each model object
		for (int nIndex=0; nIndex<comboBoxModel.getSize(); nIndex++) {
			VWStepPaletteWrapper vwStepPaletteWrapper = (VWStepPaletteWrapper) comboBoxModel.getElementAt(nIndex);
			
			// see if this combo box entry is the desired step palette
			if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), stepPaletteName) == 0) {
				return vwStepPaletteWrapper;
			}
		}
		
		return null;
	}
	
	/**
	 * Create all palette as aggregate of all the other palettes.
	 * @return all step palettes
	 */
	private VWStepPaletteDefinition getAllStepPalette() {
		VWStepPaletteDefinition vwStepPaletteDef = null;
		try {
			// create new aggregate step palette definition.
			vwStepPaletteDef = new VWStepPaletteDefinition();
			vwStepPaletteDef.setName(VWResource.s_allOption);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			return null;
		}
		
		// get the model from the step palette combo box 
		DefaultComboBoxModel comboBoxModel = (DefaultComboBoxModel) m_paletteCombo.getModel();
		
		// iterate through each model object
		for (int nIndex=0; nIndex<comboBoxModel.getSize(); nIndex++) {
			VWStepPaletteWrapper vwStepPaletteWrapper = (VWStepPaletteWrapper) comboBoxModel.getElementAt(nIndex);
			if (vwStepPaletteWrapper != null) {
				// exclude copy steps to the all palette itself
				if (VWStringUtils.compare(vwStepPaletteWrapper.getName(), VWResource.s_allOption) != 0) {
					vwStepPaletteWrapper.copySteps(vwStepPaletteDef);
				}
			}
		}
		
		return vwStepPaletteDef;
	}
}

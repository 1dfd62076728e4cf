/*
 * Runs the scenario designer window: it builds the menu bar, toolbar, status bar, properties panel
 * and message panel inside a host applet or frame, sends menu, toolbar and window events to the
 * matching perform...Action method, and moves scenario definitions between the panels, local .esd
 * files and a document repository. All panels share one VWSIMPropertyData object, which carries
 * the scenario definition, the IDM context, the cursor and the change notifications. The current
 * repository document, its checked-out flag, the dirty flag kept by the properties panel and the
 * save dialog's directory and file name together decide which prompts appear before a new, open,
 * save or exit. init must run first. destroy runs the exit checks and then drops the sub-component
 * references.
 */
package filenet.sim.apps.designer;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.apps.designer.images.VWSIMImageLoader;
import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.designer.VWSIMDesignerPreferences;
import filenet.sim.toolkit.designer.message.VWSIMDesignerMessagePanel;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMDesignerPropertiesPanel;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.VWSIMScenarioPropertiesDialog;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.utils.VWSIMLauncher;
import filenet.vw.api.VWException;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.RepaintManager;

/**
 * VWSIMDesignerCore is the core (where all internal variables and most methods
 * reside) class of the Scenario Designer Toolkit UI layer. It is hosted by a
 * JApplet, a JFrame or a VWBaseAppLauncherApplet.
 *
 */
public class VWSIMDesignerCore extends JComponent implements ActionListener,
                                                                IVWFrameInterface,
                                                                    IVWToolbarActionListener,
                                                                        IVWSIMPropertyChangeListener {

	// for scenario designer related panels
	private static final String s_scenarioDesignerPropertiesPanelClassName = VWSIMDesignerPropertiesPanel.class.getName();
	/**
	 * Class names handed to Beans.instantiate in initApplicationPane, so the two panels are
	 * created through the bean loader rather than with new.
	 */
	private static final String s_scenarioDesignerMessagePanelClassName = VWSIMDesignerMessagePanel.class.getName();


	/**
	 * Extension used for the open dialog's filter ("*.esd") and for the default save name (the
	 * new-file name plus ".esd").
	 */
	private static final String s_fileExtension = ".esd";
	/**
	 * Root pane and content pane of the host JApplet or JFrame. initParentContainers fills them,
	 * and the menu bar, toolbar, status bar and properties panel are attached to them.
	 */
	private JRootPane          m_rootPane                  = null;
	private Container          m_contentPane               = null;
	private VWSIMDesignerMainMenuBar          m_mainMenuBar                     = null;
	private VWSIMDesignerMainToolbar          m_mainToolbar                     = null;
	private VWSIMDesignerStatusBar            m_statusBar                       = null;
	private VWSIMDesignerPropertiesPanel      m_propertiesPanel                 = null;
	private VWSIMDesignerMessagePanel         m_messagePanel                    = null;
	/**
	 * The local open and save dialogs. The save dialog also holds the current local directory and
	 * file name: opening, loading and starting a new scenario set them, and
	 * performSaveMenuItemAction writes to directory plus file.
	 */
	private FileDialog                 m_localOpenDialog           = null;
	private FileDialog                 m_localSaveDialog           = null;
	/**
	 * Confirmation dialogs created on first use and then reused for every later prompt.
	 */
	private VWSIMNewConfirmDialog             m_newConfirmDialog                = null;
	private VWSIMIDMNewConfirmDialog          m_idmNewConfirmDialog             = null;
	/**
	 * Repository document behind the current scenario. It is null for a new or local scenario, and
	 * its being non-null sends the guards into handleIDMDocument instead of handleLocalDocument.
	 */
	private IVWIDMDocument                        m_idmDoc                          = null;
	/**
	 * True only while m_idmDoc is held checked out by this designer. Check-in and cancel-checkout
	 * clear it, and openFileNETDocument sets it from the requested checkout mode.
	 */
	private boolean                               m_bIsCheckedOut                   = false;
	/**
	 * Shared state hub for all panels: scenario definition, session info, parent frame, IDM
	 * context, cursor control and the two event notifiers.
	 */
	private VWSIMPropertyData                 m_propertyData                    = null;
	/**
	 * Set once exit or destroy has passed the save prompts, so a later destroy after the Exit menu
	 * returns true without prompting again.
	 */
	private boolean                               m_bHasQuit                        = false;


	/**
	 * Initialize and create the Scenario Designer UI Layer Core
	 * @param          sessionInfo
	 */
	public void init(VWSessionInfo sessionInfo) {
		// The order matters: initParentContainers creates m_propertyData, which the panels need in
		// initApplicationPane, and the panels must exist before openInitFile loads a scenario into
		// them.
		try {
			initParentContainers(sessionInfo);
			VWDefaultSessionProxy.setSession(sessionInfo.getSession());
			m_contentPane.setLayout(new BorderLayout());
			initApplicationPane(); // create all main interface objects
			// openInitFile may load nothing, for example for invoke type "0" or a null docId. The
			// check below then falls back to a fresh scenario so the panels always have a
			// definition.
			openInitFile();

			// If no scenario has been loaded, create a new one
			if (m_propertyData.getScenarioDefinition() == null) {
				performNewMenuItemAction();
			}
			// This object registers for toolbar notifications only after the initial load, so the
			// show/hide handlers are not reached while the components are still being built.
			m_propertyData.repaintContainer();
			// for toolbar action register
			m_propertyData.getToolbarActionNotifier().addToolbarActionListener(this);
		} catch (Exception exception) {
			// Any failure during start-up is only logged, so the designer may come up partly
			// built.
			VWDebug.logException(exception);	
		}
	} 

	
	/**
	 * Clean up
	 * @return true for destroyable, false for not destroyable
	 */
	public boolean destroy() {
		// quit properly after confirm dialog displayed
		boolean result = performExitMenuItemAction(false);
		
		if (result) {
			// release all refernces (elements of the compoents to be destroy)
			if (m_propertiesPanel != null)
				m_propertiesPanel.releaseReferences();
			if (m_messagePanel != null)
				m_messagePanel.releaseReferences();
			if (m_mainMenuBar != null)
				m_mainMenuBar.releaseReferences();
			if (m_mainToolbar != null)
				m_mainToolbar.releaseReferences();
			if (m_statusBar != null)
				m_statusBar.releaseReferences();
			releaseReferences();
		}
		// Runs whether or not the destroy was allowed.
		System.gc();

		// Tells the host whether it may go on with destroying. It is false when the user cancelled
		// in the save or check-in prompt.
		return result;
	}


	/**
	 * All button, menu action handler here.
	 * @param          event
	 */
	public void actionPerformed(ActionEvent event) {
		// Dispatch goes by object identity against the public fields of the menu bar and toolbar.
		// It therefore relies on init having built both and destroy not yet having released them.
		// Items that exist on both send the same action.
		Object eventSource = event.getSource();

		// Paired menu item and toolbar button run the same action. Entries that test only a menu
		// item have no toolbar counterpart.
		if ((eventSource == m_mainMenuBar.m_newMenuItem) || (eventSource == m_mainToolbar.m_newButton))
			performNewMenuItemAction();
		else if ((eventSource == m_mainMenuBar.m_openMenuItem) || (eventSource == m_mainToolbar.m_openButton))
			performOpenMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_closeMenuItem)
			performCloseMenuItemAction();
		else if ((eventSource == m_mainMenuBar.m_saveMenuItem) || (eventSource == m_mainToolbar.m_saveButton))
			performSaveMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_saveAsMenuItem)
			performSaveAsMenuItemAction();
		else if ((eventSource == m_mainMenuBar.m_fileNETOpenMenuItem) || (eventSource == m_mainToolbar.m_fileNETOpenButton))
			performFileNETOpenMenuItemAction();
		else if ((eventSource == m_mainMenuBar.m_fileNETAddNewMenuItem) || (eventSource == m_mainToolbar.m_fileNETAddNewButton))
			performFileNETAddNewMenuItemAction(true);
		else if ((eventSource == m_mainMenuBar.m_fileNETCheckInMenuItem) || (eventSource == m_mainToolbar.m_fileNETCheckInButton))
			performFileNETCheckInMenuItemAction();
		else if ((eventSource == m_mainMenuBar.m_fileNETCancelCheckOutMenuItem) || (eventSource == m_mainToolbar.m_fileNETCancelCheckOutButton))
			performFileNETCancelCheckOutMenuItemAction();
		else if ((eventSource == m_mainMenuBar.m_fileNETSaveMenuItem) || (eventSource == m_mainToolbar.m_fileNETSaveButton))
			performFileNETSaveMenuItemAction();
		else if ((eventSource == m_mainMenuBar.m_validateMenuItem) || (eventSource == m_mainToolbar.m_validateButton))
			performValidateMenuItemAction(true);
		else if ((eventSource == m_mainMenuBar.m_startSimulationMenuItem) || (eventSource == m_mainToolbar.m_startSimulationButton))
			performStartSimulationMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_exitMenuItem)
			performExitMenuItemAction(true);
		else if (eventSource == m_mainMenuBar.m_scenarioPropertiesMenuItem)
			performScenarioPropertiesMenuItemAction(m_mainMenuBar.m_scenarioPropertiesMenuItem.isSelected());
		else if (eventSource == m_mainToolbar.m_scenarioPropertiesButton)
			performScenarioPropertiesMenuItemAction(m_mainToolbar.m_scenarioPropertiesButton.isSelected());
		else if (eventSource == m_mainMenuBar.m_toolbarMenuItem)
			performMainToolbarMenuItemAction(m_mainMenuBar.m_toolbarMenuItem.isSelected(), true);
		else if (eventSource == m_mainMenuBar.m_mapToolbarMenuItem)
			performMapToolbarMenuItemAction(m_mainMenuBar.m_mapToolbarMenuItem.isSelected(), true);
		else if (eventSource == m_mainMenuBar.m_statusBarMenuItem)
			performStatusBarMenuItemAction(m_mainMenuBar.m_statusBarMenuItem.isSelected(), true);
		else if (eventSource == m_mainMenuBar.m_importWorkflowMenuItem)
			performImportWorkflowMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_replaceWorkflowMenuItem)
			performReplaceWorkflowMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_removeWorkflowMenuItem)
			performRemoveWorkflowMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_preferencesMenuItem)
			performPreferencesMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_contentsAndIndexMenuItem)
			performContentsAndIndexMenuItemAction();
		else if (eventSource == m_mainMenuBar.m_aboutMenuItem)
			performAboutMenuItemAction();
	}


	/**
	 * To handle cancel button behavior in the properties dialog.
	 *
	 */
	public void windowClosing(WindowEvent event) {
		// Reached through the VWWindowAdapter attached to the scenario properties window in
		// initApplicationPane. Only that dialog's closing un-checks the menu item and toolbar
		// button, so they match the hidden dialog.
		if (event == null) // happen after unloaded applet
			return;
		if (event.getSource() instanceof VWSIMScenarioPropertiesDialog) {
			if (m_mainMenuBar.m_scenarioPropertiesMenuItem != null)
				m_mainMenuBar.m_scenarioPropertiesMenuItem.setSelected(false);
			if (m_mainToolbar.m_scenarioPropertiesButton != null)
				m_mainToolbar.m_scenarioPropertiesButton.setSelected(false);
		}
	}


	/**
	 * Toolbar action listener.
	 * @param          event
	 */
	public void toolbarActionPerformed(VWToolbarActionEvent event) {
		// Handles notifications sent by other components. Each branch passes bNotify false, so
		// handling a notification never broadcasts another one and the listeners cannot bounce
		// events back and forth.
		switch (event.getID()) {
			case 600: // show toolbar
				performMainToolbarMenuItemAction(true, false);
				break;
			case 601: // hide toolbar
				performMainToolbarMenuItemAction(false, false);
				break;
			case 602: // show map toolbar
				performMapToolbarMenuItemAction(true, false);
				break;
			case 603: // hide map toolbar
				performMapToolbarMenuItemAction(false, false);
				break;
			case 604: // show status bar
				performStatusBarMenuItemAction(true, false);
				break;
			case 605: // hide status bar
				performStatusBarMenuItemAction(false, false);
				break;
			case 700: // validate scenario
				performValidateMenuItemAction(true);
				break;
			default:
				break;
		}
	}

	
	/**
	 * For change IDs 1, 25 and 26, Replace and Remove Workflow are enabled only when the
	 * properties panel reports a selected workflow name. Any other ID is ignored.
	 */
	public void propertyDataChanged(VWSIMPropertyChangeEvent event) {
		switch (event.getID()) {
			case 1:
			case 25:
			case 26:
				if (m_propertiesPanel != null) {
					String workflowName = m_propertiesPanel.getSelectedWorkflowName();
					m_mainMenuBar.m_replaceWorkflowMenuItem.setEnabled((workflowName != null));
					m_mainMenuBar.m_removeWorkflowMenuItem.setEnabled((workflowName != null));
				}
				break;
			
		}
	}


	/**
	 * Open a file from FileNET content-server.
	 * @param				library
	 * @param				docId
	 * @param				version
	 */
	private void openFileNETFile(String library, String docId, String version) {
		// The checkout choice goes in three steps: if this user already holds the exclusive lock,
		// the document is opened checked out. Otherwise, if it can be checked in, the user is
		// asked whether to take it as checked out. Otherwise it is checked out whenever
		// canCheckout allows, and opened as a copy if not.
		try {
			IVWIDMFactory idmFactory = VWIDMBaseFactory.instance();
			if (idmFactory != null) {
				// A null factory or a null document skips the load silently. Any exception is
				// logged and its message shown in an error box.
				IVWIDMDocument IDMDoc = idmFactory.getIDMDocument(library, docId, version);
				if (IDMDoc != null) {
					boolean bCheckItOut = false;
					if (IDMDoc.isExclusiveLockOwner())
						bCheckItOut = true;
					else if (IDMDoc.canCheckin()) {
						int nConfirmResult = JOptionPane.showConfirmDialog(m_propertyData.getParentFrame(), VWSIMResource.s_assumeCheckOut, VWSIMResource.s_fileNETOpenCheckOutToolTip, JOptionPane.YES_NO_OPTION);
						bCheckItOut = (nConfirmResult == JOptionPane.YES_OPTION);
					} else
						bCheckItOut = IDMDoc.canCheckout();
					openFileNETDocument(IDMDoc, bCheckItOut);

				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWSIMResource.s_fileNETOpenCheckOutToolTip, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Open a file from the content server by its canonical id.
	 * @param				canonicalID
	 */
	private void openFileNETFile(String canonicalID) {
		// Same checkout decision as the library/docId/version overload. Only the lookup differs:
		// here the item comes from its canonical id and is cast to a document.
		try {
			IVWIDMFactory idmFactory = VWIDMBaseFactory.instance();
			if (idmFactory != null) {
				IVWIDMDocument doc = (IVWIDMDocument) idmFactory.getIDMItem(canonicalID);
				if (doc != null) {
					boolean checkItOut = false;
					if (doc.isExclusiveLockOwner())
						checkItOut = true;
					else if (doc.canCheckin()) {
						int confirmResult = JOptionPane.showConfirmDialog(m_propertyData.getParentFrame(), VWSIMResource.s_assumeCheckOut, VWSIMResource.s_fileNETOpenCheckOutToolTip, JOptionPane.YES_NO_OPTION);
						checkItOut = (confirmResult == JOptionPane.YES_OPTION);
					} else
						checkItOut = doc.canCheckout();
					
					openFileNETDocument(doc, checkItOut);

				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWSIMResource.s_fileNETOpenCheckOutToolTip, JOptionPane.ERROR_MESSAGE);
		}
	}

	
	/**
	 * Open the initial scenario according to the session properties: from FileNET
	 * (canonical id, or library/docId/version), from scenario XML, or from the local drive (docId as full path).
	 */
	private void openInitFile() {
		try {
			// With no session info there is nothing to open, and init then creates a new scenario.
			VWSessionInfo sessionInfo = m_propertyData.getSessionInfo();
			if (sessionInfo == null)
				return;

			// The invoke type picks the source. "0" only sets the IDM context from the canonical
			// id. "1" opens the repository document by canonical id. "2" builds a scenario from
			// the ScenarioXML property. Any other value opens by library/docId/version when a
			// library is given, and otherwise treats docId as a local file path.
			String type = sessionInfo.getProperty("ScenarioDesignerInvokeType");
			String library = (sessionInfo.getProperty("library"));
			String docId = (sessionInfo.getProperty("docId"));		// Local File or ID
			String version = (sessionInfo.getProperty("version"));
			String canonicalID = (sessionInfo.getProperty("DocumentCanonicalId"));
			String xml = (sessionInfo.getProperty("ScenarioXML"));
			
			// only set the IDM context
			if (VWStringUtils.compare(type, "0") == 0) {
				if (canonicalID != null) {
					IVWIDMItem idmItem = VWIDMBaseFactory.instance().getIDMItem(canonicalID);
					m_propertyData.setIDMContext(idmItem);
				}
			} else 
			// open the document by its canonical id
			if (VWStringUtils.compare(type, "1") == 0) {
				// The repository open path never calls setInitialIDMContext; openFileNETDocument
				// sets the context to the opened document instead.
				openFileNETFile(canonicalID);
				
			} else if (VWStringUtils.compare(type, "2") == 0) {
				// launch scenario-designer with scenario-xml 
				// open IDM context
				setInitialIDMContext();
				// A fresh scenario is created first so the dialogs, status bar and menu state are
				// reset. The XML definition then replaces it, with bNewScenario false.
				performNewMenuItemAction();
				VWScenarioDefinition scenarioDefinition = VWScenarioDefinition.read(xml);
				updateBeans(scenarioDefinition, false);
			} else
			// open from FileNET when a library is given
			if (library != null && library.length() > 0) {
				openFileNETFile(library, docId, version);
			// otherwise, open context and scenario from local drive 
			} else {
				setInitialIDMContext();
				// A null docId makes openLocalFile do nothing, and init then falls back to a new
				// scenario.
				openLocalFile(docId);
			}
		} catch (VWException exception) {
			// A VWException is shown to the user. Other exceptions are only logged.
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWMessageDialog.ERROR_MESSAGE);
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
	}


	/**
	 * Open a file from local drive.
	 */
	private void openLocalFile(String fileName) {
		VWScenarioDefinition scenarioDefinition = null;

		try {
			if (fileName != null) {
				// The repository document is dropped before reading, so a local file never stays
				// linked to an earlier repository document.
				resetIDMDocObjects();
				m_propertyData.displayWaitCursor();
				FileInputStream fileInputStream = new FileInputStream(fileName);
				scenarioDefinition = VWScenarioDefinition.read(fileInputStream);
				fileInputStream.close();
				updateBeans(scenarioDefinition, false);
				// set save dialog path and default filename
				int fileBeginIndex = -1;
				if ((fileBeginIndex = fileName.lastIndexOf("\\")) == -1) {
					m_localSaveDialog.setDirectory("");
					m_localSaveDialog.setFile(fileName);
				} else {
					m_localSaveDialog.setDirectory(fileName.substring(0, fileBeginIndex)+"\\");
					m_localSaveDialog.setFile(fileName.substring(fileBeginIndex+1, fileName.length()));
				}
				updateTitlebar(m_localSaveDialog.getFile());
			}
		} catch (SecurityException securityException) {
			// On failure the dirty flag is cleared before performNewMenuItemAction, so the fresh
			// scenario replaces whatever was partly loaded without a save prompt.
			VWDebug.logException(securityException);
			// show a security error dialog instead of the exception message
			JOptionPane.showMessageDialog(m_propertyData.getParentFrame(), 
										VWSIMResource.s_fileSecurityErrMsg, 
										VWSIMResource.s_fileSecurityErrTitle,
										JOptionPane.ERROR_MESSAGE);
			resetDirty();
			performNewMenuItemAction();
		} catch (Exception exception) {
			VWDebug.logException(exception);
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWSIMResource.s_fileOpenError, 
											VWMessageDialog.ERROR_MESSAGE);
 			resetDirty();
 			performNewMenuItemAction();
		} finally {
			// Runs on every path, including a null fileName where no wait cursor was shown.
			m_propertyData.restoreDefaultCursor();
		}
	}


	/**
	 * Initialize parent containers.
	 */
	private void initParentContainers(VWSessionInfo sessionInfo) {
		// Only a JApplet or a JFrame supplies the root and content panes. Any other container
		// leaves them null.
		Container mainContainer = sessionInfo.getParentContainer();

		if (mainContainer instanceof JApplet) {
            m_rootPane = ((JApplet)mainContainer).getRootPane();
            m_contentPane = ((JApplet)mainContainer).getContentPane();
		}
		else if (mainContainer instanceof JFrame) {
            m_rootPane = ((JFrame)mainContainer).getRootPane();
            m_contentPane = ((JFrame)mainContainer).getContentPane();
		}
		// The parent frame is resolved from the container, so every dialog opened later is owned
		// by the host window.
		m_propertyData = new VWSIMPropertyData(VWModalDialog.getParentFrameUsingContainer(mainContainer), sessionInfo);
		// Registers this object for the property change events handled in propertyDataChanged.
		m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);

		RepaintManager repaintManager = null;
		// Double buffering is switched on only when the repaint manager exists and has it off.
		if (((repaintManager = RepaintManager.currentManager(mainContainer)) != null) && !repaintManager.isDoubleBufferingEnabled())
			repaintManager.setDoubleBufferingEnabled(true);
	}


    /**
     * Create the properties and message panels, the menu bar, the toolbar, the status bar
     * and the file dialogs.
     */
    private void initApplicationPane() {
		// properties panel create
		try {
			// Both panels are initialized with the shared property data. The message panel is also
			// given the value 1, whose meaning is defined in that panel's init.
			m_propertiesPanel = ((VWSIMDesignerPropertiesPanel)Beans.instantiate(getClass().getClassLoader(), s_scenarioDesignerPropertiesPanelClassName));
			m_propertiesPanel.init(m_propertyData);
			// Closing the scenario properties window is routed back to windowClosing in this
			// class.
			m_propertiesPanel.addScenarioPropertiesWindowListener(new VWWindowAdapter(this));

			// message panel create
			m_messagePanel = (VWSIMDesignerMessagePanel)Beans.instantiate(getClass().getClassLoader(), s_scenarioDesignerMessagePanelClassName);
			m_messagePanel.init(m_propertyData, 1);
		} catch (ClassNotFoundException classNotFoundException) {
			// Instantiation failures are only logged. The code below dereferences
			// m_propertiesPanel, so a failure here surfaces as an exception in init.
			String errorMsg = VWSIMResource.s_cannotFindClass.toString(classNotFoundException.getLocalizedMessage());
			VWDebug.logError(errorMsg);
		} catch (IOException ioException) {
			String errorMsg = VWSIMResource.s_cannotLoadClass.toString(ioException.getLocalizedMessage());
			VWDebug.logError(errorMsg);
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}

		// main menu bar
		m_mainMenuBar = new VWSIMDesignerMainMenuBar(this, (m_propertyData.getSessionInfo().getCanSaveToDMS()));
		m_rootPane.setJMenuBar(m_mainMenuBar);

		// main toolbar
		m_mainToolbar = new VWSIMDesignerMainToolbar(this, (m_propertyData.getSessionInfo().getCanSaveToDMS()));
		m_contentPane.add(m_mainToolbar, BorderLayout.NORTH);

		// Initialize status bar
		m_statusBar = new VWSIMDesignerStatusBar(m_propertyData, m_propertiesPanel.getMapAttributes());
		m_contentPane.add(m_statusBar, BorderLayout.SOUTH);

		// All dialogs
		initDialogs();

		Thread.yield();
		// The properties panel fills the centre, between the toolbar in the north and the status
		// bar in the south.
		m_contentPane.add(m_propertiesPanel, BorderLayout.CENTER);
	}


	/**
	 * Initialize all small dialogs here, doesn't need to be instantiated into Beans.
	 */
	private void initDialogs() {
		// Both dialogs are owned by the parent frame, so showing them blocks that frame.
		m_localOpenDialog = new FileDialog(m_propertyData.getParentFrame());
		m_localOpenDialog.setMode(FileDialog.LOAD);
		m_localOpenDialog.setTitle(VWSIMResource.s_localOpen);
		
		m_localSaveDialog = new FileDialog(m_propertyData.getParentFrame());
		m_localSaveDialog.setMode(FileDialog.SAVE);
		m_localSaveDialog.setTitle(VWSIMResource.s_localSave);		
	}


    /**
     * Release all references to the sub-components.
     */
    private void releaseReferences() {
		// Only the fields are cleared here. destroy has already asked each component to release
		// its own references.
		m_mainMenuBar = null;
		m_mainToolbar = null;
		m_statusBar = null;
		m_propertiesPanel = null;
		m_messagePanel =  null;
    }


	/**
	 * To handle all measures to keep the local scenario definition before the performing.
	 */
	private boolean handleLocalDocument() {
		// Starts true, so if an exception is thrown, or YES is chosen with neither status, the
		// caller goes ahead.
		boolean ok = true;

		try {
			// The dialog is created and initialised on first use and reused afterwards.
			if (m_newConfirmDialog == null) {
				m_newConfirmDialog = new VWSIMNewConfirmDialog(m_propertyData.getParentFrame());
				m_newConfirmDialog.init();
			}
			// setVisible(true) on the modal dialog blocks until the user answers, so the result
			// read next is the one just chosen.
			m_newConfirmDialog.setVisible(true);

			int result = m_newConfirmDialog.getConfirmResult();
			switch (result) {
				// CONFIRM_RESULT_YES means keep the work, and the dialog status picks the target: STATUS_ADDLIBRARY adds the
				// scenario to the repository and STATUS_SAVELOCAL saves it locally. CONFIRM_RESULT_NO discards the changes
				// and goes ahead, and CONFIRM_RESULT_CANCEL cancels. If an exception is thrown, ok stays true and
				// the action goes ahead.
				case VWSIMConfirmDialog.CONFIRM_RESULT_YES:
					int status = m_newConfirmDialog.getStatus();
					switch (status) {
						case VWSIMNewConfirmDialog.STATUS_ADDLIBRARY: // save to FileNET
							// Passes false so the added document becomes the current one instead
							// of a new scenario being started. The call's success decides ok.
							ok = performFileNETAddNewMenuItemAction(false);
							break;
						case VWSIMNewConfirmDialog.STATUS_SAVELOCAL: // save locally
							ok = performSaveMenuItemAction();
							break;
					}
					break;
				case VWSIMConfirmDialog.CONFIRM_RESULT_NO:
					ok = true;
					break;
				case VWSIMConfirmDialog.CONFIRM_RESULT_CANCEL:
					ok = false;
					break;
			}
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}

		return ok;
	}


	/**
	 *	To handle all measures to keep catch the FileNET document before the issued process.
	 */
	private boolean handleIDMDocument(String msg, boolean saveNoneCheckedout) {
		// Starts false, so a null m_idmDoc or an exception means "do not proceed". Every caller
		// checks m_idmDoc first.
		boolean bSuccess = false;

		try {
			if (m_idmDoc != null) {
				// A prompt appears only when this designer holds the checkout and the document can
				// be checked in. Other documents are treated as copies.
				if (m_bIsCheckedOut && m_idmDoc.canCheckin()) {
					if (m_idmNewConfirmDialog == null) {
						m_idmNewConfirmDialog = new VWSIMIDMNewConfirmDialog(m_propertyData.getParentFrame());
						m_idmNewConfirmDialog.init();
					}
					// The message names the action about to happen, such as a new scenario, open,
					// save or exit.
					m_idmNewConfirmDialog.setMessage(msg);
					m_idmNewConfirmDialog.setVisible(true);

					int result = m_idmNewConfirmDialog.getConfirmResult();
					switch (result) {
						case VWSIMConfirmDialog.CONFIRM_RESULT_OK:
							int status = m_idmNewConfirmDialog.getStatus();
							switch (status) {
								case VWSIMIDMNewConfirmDialog.STATUS_CHECKIN: // check in
									bSuccess = performFileNETCheckInMenuItemAction();
									break;
								case VWSIMIDMNewConfirmDialog.STATUS_CANCELCHECKOUT: // cancel check out
									m_idmDoc.cancelCheckoutNoUI();
									bSuccess = true;
									break;
							}
							// The checked-out flag is cleared whichever status was chosen, even if
							// the check-in returned false. The title and menu state then switch to
							// the not-checked-out code 102.
							m_bIsCheckedOut = false;		// For both cases: checkin and cancel check out
							updateIDMTitlebar();

							updateMenuToolbar(102);
							break;
						case VWSIMConfirmDialog.CONFIRM_RESULT_CANCEL:
							bSuccess = false;
							break;
					}
				} else if (saveNoneCheckedout) {
					// A copy that is dirty goes to the local prompt, where the user can add it to
					// the repository, save it locally or discard it.
					bSuccess = handleLocalDocument();
				} else {
					// A copy with no unsaved work needs no action.
					bSuccess = true; // deal nothing would default to true (return)
				}
			}
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}

		return bSuccess;
	}


	/**
	 *	MenuItem Action -- New menu item.
	 */
	private void performNewMenuItemAction() {
		// Both guards below must pass before any state is reset. A false result, from cancel or a
		// failed save, leaves the current scenario untouched.
		boolean newScenario = true;

		try {
			if (isDirty()) {
				// Dirty work on a repository document passes true so that a plain copy still
				// reaches the local save prompt. Clean work on a repository document passes false,
				// so only a held checkout is prompted.
				newScenario = ((m_idmDoc != null) ? handleIDMDocument(VWSIMResource.s_beforeNewScenario , true) : handleLocalDocument());
			} else {
				if (m_idmDoc != null)
					newScenario = handleIDMDocument(VWSIMResource.s_beforeNewScenario , false);
			}
			if (newScenario) {
				resetDirty();
				resetIDMDocObjects();

				// Animation and analysis data collection are on by default for every new scenario.
				VWScenarioDefinition scenarioDefinition = new VWScenarioDefinition();
				scenarioDefinition.setAnimationEnabled(true);
				scenarioDefinition.setCollectAnalysisData(true);
				
				// set default start and end time
				Calendar start = Calendar.getInstance();
				// 8 AM
				start.set(Calendar.HOUR, 8);
				start.set(Calendar.MINUTE, 0);
				start.set(Calendar.SECOND, 0);
				start.set(Calendar.AM_PM, Calendar.AM);
				scenarioDefinition.setStartTime(start.getTime());
				//5 PM
				Calendar end = Calendar.getInstance();
				end.set(Calendar.HOUR, 5);
				end.set(Calendar.MINUTE, 0);
				end.set(Calendar.SECOND, 0);
				end.set(Calendar.AM_PM, Calendar.PM);
				scenarioDefinition.setEndTime(end.getTime());
				
				// Both file dialogs are reset, so a later Save goes to the default new-file name
				// in the dialog's directory and Open filters on the extension.
				m_localOpenDialog.setDirectory("");
				m_localOpenDialog.setFile("*"+s_fileExtension);

				m_localSaveDialog.setDirectory("");
				m_localSaveDialog.setFile(VWSIMResource.s_newFileName + s_fileExtension);
				updateTitlebar(m_localSaveDialog.getFile());
				// Status code 100 is the one also used after a local open or save, and updateBeans
				// passes true to mark the definition as new.
				updateMenuToolbar(100);
				updateBeans(scenarioDefinition, true);
			}
		} catch (VWException exception) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											 exception.getLocalizedMessage(), 
											 VWMessageDialog.ERROR_MESSAGE);
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
	}
	

    /**
     * MenuItem Action -- Open menu item (local)
     */
    private void performOpenMenuItemAction() {
		// Uses the same save/check-in guard as a new scenario, with the add-new message for the
		// prompt.
		boolean open = true;
		try {
			if (isDirty()) 
				open = ((m_idmDoc != null) ? handleIDMDocument(VWSIMResource.s_beforeAddNew , true) : handleLocalDocument());
			else if (m_idmDoc != null)
				open = handleIDMDocument(VWSIMResource.s_beforeAddNew, false );
			
			
			if (open) {
				updateTitlebarStatus(VWSIMResource.s_openingLocally);
				// The dirty flag is cleared once the pending changes are settled, even if the file
				// dialog below is then cancelled.
				resetDirty();

				m_localOpenDialog.setFile("*"+s_fileExtension);
				// The dialog is modal. getFile returns null when the user cancels, and then
				// nothing is loaded.
				m_localOpenDialog.setVisible(true);			// modalize
				String path = m_localOpenDialog.getDirectory();
				String file = m_localOpenDialog.getFile();
				if (file != null) {
					// Detaches any repository document before the local file replaces the
					// scenario.
					resetIDMDocObjects();
					m_propertyData.repaintContainer();
					m_propertyData.displayWaitCursor();
					FileInputStream fileInputStream = new FileInputStream(path+file);
					VWScenarioDefinition scenarioDefinition = VWScenarioDefinition.read(fileInputStream);
					fileInputStream.close();

					// reset default dialog (save) filename
					m_localSaveDialog.setDirectory(path);
					m_localSaveDialog.setFile(file);
					// reset title bar name
					updateTitlebar(m_localSaveDialog.getFile());
					updateMenuToolbar(100);
					updateBeans(scenarioDefinition, false);
					// Validates silently after loading, so problems reach the message panel
					// without a popup.
					performValidateMenuItemAction(false);
					m_propertyData.restoreDefaultCursor();
				}
				updateTitlebarStatus("");
			}
		} catch (FileNotFoundException exception) {
			// File and I/O errors are shown to the user; anything else is only logged. On these
			// paths the wait cursor is not restored here.
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWMessageDialog.ERROR_MESSAGE);
		} catch (IOException exception) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWMessageDialog.ERROR_MESSAGE);
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}	
    }


    /**
     * MenuItem action -- Close menu item (local)
     * Same as starting a new scenario.
     */
    private void performCloseMenuItemAction() {
		// Closing runs the same guard and reset as New, which leaves an empty default scenario in
		// place.
		performNewMenuItemAction();
    }


    /**
     * MenuItem action -- Save menu item (local)
     */
    private boolean performSaveMenuItemAction() {
		// after finishing editing
		boolean bSaved = true;
		
		try {
			// firstly, grasp the newest parameter changes in all panel (message/properties)
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
			
			if (m_propertyData.getScenarioDefinition() != null) {
				if (m_idmDoc != null)
					bSaved = handleIDMDocument(VWSIMResource.s_beforeSaveLocally , false);		// asking save if it's dirty in idm
				if (bSaved) {
					String path=m_localSaveDialog.getDirectory();
					String filename = m_localSaveDialog.getFile();

					// in case user don't make changes for a new scenario, and then click save
					if (filename == null || filename.length() == 0)
						m_localSaveDialog.setFile(VWSIMResource.s_newFileName + s_fileExtension);
					
					// Without a directory, the Save As dialog collects one and then calls back
					// into this method. Cancelling that dialog ends the recursion with false.
					if (path == null) {
						bSaved = performSaveAsMenuItemAction();
					} else {
						m_propertyData.displayWaitCursor();
						// The target is directory plus file name joined as they stand, which
						// relies on the dialog's directory ending with a separator.
						FileOutputStream fileOutputStream = new FileOutputStream(path+filename);
						m_propertyData.getScenarioDefinition().write(fileOutputStream);
						fileOutputStream.close();
						
						// The dirty flag is cleared and the status bar updated only after the
						// stream is closed, so a failed write leaves the scenario marked dirty.
						resetDirty();
						updateTitlebar(filename); 
						updateMenuToolbar(100);
						
						m_propertyData.restoreDefaultCursor();
					}
				}
			}
		} catch (IOException exception) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWMessageDialog.ERROR_MESSAGE);
			// Each failure returns false, so callers such as handleLocalDocument stop the action
			// that asked for the save.
			bSaved = false;
		} catch (VWException exception) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWMessageDialog.ERROR_MESSAGE);
			bSaved = false;
		} catch (Exception exception) {
			VWDebug.logException(exception);
			bSaved = false;
		}

		return bSaved;
    }


    /**
     * MenuItem action -- Save As menu item (local)
     */
    private boolean performSaveAsMenuItemAction() {
		boolean save = true;
		
		// If the user agrees to check in here, the checked-out flag is cleared. The call to
		// performSaveMenuItemAction then finds no checkout and goes straight to writing.
		if (m_idmDoc != null) 
			save = handleIDMDocument(VWSIMResource.s_beforeSaveLocally, false );
		
		if (save) {
			updateTitlebarStatus(VWSIMResource.s_savingLocally);
			// The save dialog is modal. It stores the chosen directory and name, and
			// performSaveMenuItemAction writes to them.
			m_localSaveDialog.setVisible(true);		// modalize dialog
			String filename = m_localSaveDialog.getFile();
			m_localSaveDialog.getDirectory();
			m_propertyData.repaintContainer();
		
			// A null file name means the user cancelled, so nothing is written and false is
			// returned.
			if (filename != null) {
				save = performSaveMenuItemAction();
			} else {
				save = false;		// in case user chooses cancel
			}
			
			updateTitlebarStatus("");
		}
	
		return save;
	}


	/**
     * MenuItem action -- Open menu item (FileNET)
     */
	private void performFileNETOpenMenuItemAction() {
		boolean open = true;
		
		try {
			// Edits are pulled into the definition before isDirty, so the guard sees the latest
			// changes.
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
			
			if (isDirty()) {
				open = ((m_idmDoc != null) ? handleIDMDocument(VWSIMResource.s_beforeOpenScenario, true ) : handleLocalDocument());
			} else {
				if (m_idmDoc != null) {
					open = handleIDMDocument(VWSIMResource.s_beforeOpenScenario, false );
				}
			}
			if (open) {
				IVWIDMDialog dialog = null;
				IVWIDMDocument doc = null;
			
				updateTitlebarStatus(VWSIMResource.s_fileNETOpening);
				m_propertyData.displayWaitCursor();
				// The open dialog browses from the current IDM context and is limited to the
				// "ScenarioDefinition" class.
				dialog = VWIDMBaseFactory.instance().getOpenDialog(m_propertyData.getIDMContext(), VWResource.s_open_withHK, "ScenarioDefinition");
				dialog.setTitle(VWSIMResource.s_openFromDMSTitle);
				dialog.setButtonMnemonic(VWResource.s_openNMonic);
				dialog.setButtonTooltip(VWSIMResource.s_open);
				m_propertyData.restoreDefaultCursor();

				// Show the Open dialog
				int result = dialog.showDialog(m_propertyData.getParentFrame());
				// Only result 0 with a selected document loads anything. Every other result, or no
				// selection, sets open to false and leaves the current scenario.
				switch(result) {
					case 0:
						doc = (IVWIDMDocument)dialog.getSelectedItem();
						if (doc != null) {
							// Dialog mode 1 means checkout was requested. A document opened
							// without it that can still be checked in triggers the same yes/no
							// checkout question used at start-up.
							boolean checkout = (dialog.getMode() == 1);
							// if the doc can be checked in, see how user wants to open the doc ...
							if (!checkout && doc.canCheckin()) {
								int confirm = JOptionPane.showConfirmDialog(m_propertyData.getParentFrame(), VWSIMResource.s_assumeCheckOut, VWSIMResource.s_fileNETOpenCheckOutToolTip, JOptionPane.YES_NO_OPTION);
								checkout = (confirm == JOptionPane.YES_OPTION);
							}
							openFileNETDocument(doc, checkout);		// may checkout from dms
						} else
							open = false;
						break;
					default:
						open = false;
						break;
				}
			}
		} catch (VWException exception) {
			m_propertyData.restoreDefaultCursor();
			VWDebug.logException(exception);
			// On failure the repository link is dropped, so the current scenario is afterwards
			// treated as local.
			resetIDMDocObjects();
		} catch (Exception exception) {
			m_propertyData.restoreDefaultCursor();
			VWDebug.logException(exception);
			resetIDMDocObjects();
		}
		
		// Clears the status message on every path, including a cancelled dialog.
		updateTitlebarStatus("");
	}


	/**
	 * Open a specified IDM document.
	 * @param				doc
	 * @param				bCheckOut
	 */		
	private void openFileNETDocument(IVWIDMDocument doc, boolean bCheckOut) {
		try {
			if (doc != null) {
				// The document and IDM context are set before the contents are read, so they stay
				// set even if reading fails or returns null.
				m_idmDoc = doc;
				m_propertyData.setIDMContext(m_idmDoc);

				m_propertyData.displayWaitCursor();
				// The checkout flag is passed to getContents, which both fetches the bytes and,
				// when true, checks the document out.
				byte[] fileContents = m_idmDoc.getContents(bCheckOut);
				if (fileContents != null) {
					ByteArrayInputStream inStream = new ByteArrayInputStream(fileContents);
					new String(fileContents);
					VWScenarioDefinition scenarioDefinition = VWScenarioDefinition.read(inStream);
					fileContents = null;
					inStream.close();
					updateBeans(scenarioDefinition, false);
					// The checked-out flag, title and menu state change only after a successful
					// parse. The menu code is 101 when checked out and 102 for a copy.
					m_bIsCheckedOut = bCheckOut;
					updateIDMTitlebar();
					updateMenuToolbar((m_bIsCheckedOut) ? 101 : 102);
				}
			}
		} catch (VWException exception) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWMessageDialog.ERROR_MESSAGE);
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
		// Restores the cursor on every path, including a null document.
		m_propertyData.restoreDefaultCursor();
	}
	
	
    /**
     * MenuItem action -- Add New menu item (FileNET)
     * If bReset is true, a new scenario is started after adding; otherwise the added document stays open.
     */
	private boolean performFileNETAddNewMenuItemAction(boolean bReset) {
		// Returns false when there is no definition, when the user declines the check-in prompt,
		// when the add dialog is not confirmed, or on any exception.
		boolean bAddNew = true;
		try{
			// Pulls pending panel edits into the definition before it is serialised.
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
			
			VWScenarioDefinition scenarioDefinition = m_propertyData.getScenarioDefinition();
			if (scenarioDefinition == null) {
				return false;
			}
			// A null name or description is sent as an empty string, so the add dialog always gets
			// both properties.
			String name = scenarioDefinition.getName();
			if (name == null)
				name = "";
			String desc = scenarioDefinition.getDescription();
			if (desc == null)
				desc = "";
			

			// A held checkout on the current document is settled first. A plain copy passes
			// straight through.
			if (m_idmDoc != null) 
				bAddNew = handleIDMDocument(VWSIMResource.s_beforeAddNew, false );
			
			if (bAddNew) {
				updateTitlebarStatus(VWSIMResource.s_addingNew);
				
				m_propertyData.displayWaitCursor();
				// The whole definition is serialised into memory, and those bytes become the new
				// document's content.
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				scenarioDefinition.write(outStream);
				byte[] fileContents = outStream.toByteArray();
				outStream.close();
				
				Hashtable parameters = new Hashtable();
				parameters.put("DocumentTitle", name);
				parameters.put("ScenarioDescription", desc);
				
				IVWIDMFactory factory = VWIDMBaseFactory.instance();
				IVWIDMDialog dialog = factory.getAddDialog(
												m_propertyData.getParentFrame(), 
												m_propertyData.getIDMContext(), 
												fileContents, 
												"ScenarioDefinition", 
												parameters
											  );
				// The dialog title is factory string 22, and the file name is the scenario name.
				dialog.setTitle(factory.getVWString(22).toString());
				dialog.setFilename(name);

				m_propertyData.restoreDefaultCursor();
				
				// Show the Add dialog
				int nResult = dialog.showDialog(m_propertyData.getParentFrame()); 
				
				m_propertyData.repaintContainer();
				
				switch (nResult) {
					case 0:
						// Result 0 is the only success path, and the dirty flag is cleared before
						// choosing what happens next.
						resetDirty();
						if (bReset) {
							// With bReset true the link is dropped and the flag is already clean,
							// so performNewMenuItemAction starts a fresh scenario without
							// prompting.
							resetIDMDocObjects();
							performNewMenuItemAction();	// add new document and reset history, new document
						} else {
							// With bReset false the added item becomes the current document as a
							// copy that is not checked out. This is how handleLocalDocument and
							// the start-simulation path keep working on it.
							m_idmDoc = (IVWIDMDocument)dialog.getSelectedItem();
							m_propertyData.setIDMContext(m_idmDoc);
							m_bIsCheckedOut = false;
							updateIDMTitlebar();
							updateMenuToolbar((m_bIsCheckedOut) ? 101 : 102);
						}
						break;
					default:
						bAddNew = false;
						break;
				}
			}
		} catch (VWException exception) {
			m_propertyData.restoreDefaultCursor();
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											 exception.getLocalizedMessage(), 
											 VWMessageDialog.ERROR_MESSAGE);
			bAddNew = false;
		} catch (Exception exception) {
			m_propertyData.restoreDefaultCursor();
			VWDebug.logException(exception);
			bAddNew = false;
		}
		
		updateTitlebarStatus("");
		
		return bAddNew;
	}
	

    /**
     * MenuItem action -- Check in menu item (FileNET)
     */
	private boolean performFileNETCheckInMenuItemAction() {
        // Starts true, so having no definition, no document or no held checkout counts as success.
        // This is what lets handleIDMDocument proceed.
        boolean result = true;
        try {
        	m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
        		
			VWScenarioDefinition scenarioDefinition = m_propertyData.getScenarioDefinition();
			if (scenarioDefinition != null) {
				if (m_idmDoc != null) {
					if (m_bIsCheckedOut && m_idmDoc.canCheckin()) {
						updateTitlebarStatus(VWSIMResource.s_checkingIn);
						m_propertyData.displayWaitCursor();
						
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();
						scenarioDefinition.write(outStream);
						byte[] fileContents = outStream.toByteArray();
						outStream.close();
						
						String name = scenarioDefinition.getName();
						if (name == null) name = "";
						// checkin gets the parent frame, the serialised scenario, the value true
						// and the scenario name. A false return only changes the result, and the
						// checked-out flag below is still cleared.
						if (!m_idmDoc.checkin(m_propertyData.getParentFrame(), fileContents, true, name))
							result = false;
							
						m_propertyData.restoreDefaultCursor();
						m_bIsCheckedOut = false;
						updateTitlebarStatus("");
						updateIDMTitlebar();
					}
				}
			} 
		} catch (VWException exception) {
			m_propertyData.restoreDefaultCursor();
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
											exception.getLocalizedMessage(), 
											VWMessageDialog.ERROR_MESSAGE);
			result = false;						
		} catch (Exception exception) {
			m_propertyData.restoreDefaultCursor();
			VWDebug.logException(exception);
			result = false;
		}
		
		return result;
	}
	
	
	/**
	 * MenuItem action -- Cancel check out (FileNET)
	 *
	 */
	private void performFileNETCancelCheckOutMenuItemAction() {
		try {
			// Acts only on a checkout held here. Pending panel edits are still pulled in first.
			if (m_idmDoc != null && m_bIsCheckedOut && m_idmDoc.canCheckin()) {
				m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
				
				m_idmDoc.cancelCheckoutNoUI();
				// The flag is read back from the document instead of simply being set to false, so
				// it reflects the repository's state after the cancel.
				m_bIsCheckedOut = m_idmDoc.isCheckedOut();
				updateIDMTitlebar();
				updateMenuToolbar(102);
			}
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
	}
	
	
    /**
     * MenuItem action -- Save menu item (FileNET)
     */
	private void performFileNETSaveMenuItemAction() {
		try {
			m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);
			
			// Saving to the repository needs a definition, a current document and a held checkout
			// that can be checked in; otherwise nothing happens. The checked-out flag is not
			// changed, and only the dirty flag is cleared.
			VWScenarioDefinition scenarioDefinition = m_propertyData.getScenarioDefinition();
			if (scenarioDefinition != null) {
				if (m_idmDoc != null) {
					if (m_bIsCheckedOut && m_idmDoc.canCheckin()) {
						m_propertyData.displayWaitCursor();
						updateTitlebarStatus(VWSIMResource.s_fileNETSaving);
						
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();
						scenarioDefinition.write(outStream);
						byte[] fileContents = outStream.toByteArray();
						outStream.close();
						
						String name = scenarioDefinition.getName();
						if (name==null) {
							name = "";
						}
						// Saves the serialised scenario under its name, with an empty string for a
						// null name.
						m_idmDoc.saveContents(fileContents, name);
												
						resetDirty();
						updateIDMTitlebar();
						updateTitlebarStatus("");
						
						m_propertyData.restoreDefaultCursor();
					}
				}
			}
		} catch (VWException exception) {
			m_propertyData.restoreDefaultCursor();
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
												exception.getLocalizedMessage(), 
												VWMessageDialog.ERROR_MESSAGE);
		} catch (Exception exception) {
			m_propertyData.restoreDefaultCursor();
			VWDebug.logException(exception);
		}
	}


    /**
     * MenuItem action -- Validate menu item
     *
     */
	private boolean performValidateMenuItemAction(boolean bDisplayMessage) {
		// Returns false when there is no message panel. Otherwise it returns the panel's verdict,
		// and bDisplayMessage decides whether that verdict is also shown to the user.
		boolean bScenarioIsValid = false;		
		if (m_messagePanel != null) {
			m_propertyData.displayWaitCursor();
			bScenarioIsValid = m_messagePanel.validateScenario(m_propertyData, bDisplayMessage);
			m_propertyData.restoreDefaultCursor();
		}
		return bScenarioIsValid;
	}
	
	
    /**
     * MenuItem action -- Start Simulation menu item
     *
     */
	private void performStartSimulationMenuItemAction() {
		
		try {
			
			// An invalid scenario stops here without a message. Validation runs with display off.
			if (performValidateMenuItemAction(false)) {
				
				// A scenario with no document or only a copy is first added to the repository as a
				// new document, which becomes m_idmDoc. Cancelling that add stops the start.
				if (m_idmDoc == null || (m_idmDoc != null && !m_bIsCheckedOut)) {
					if (!performFileNETAddNewMenuItemAction(false)) {
						return;
					}
				}
				// save the file if dirty
				if (m_idmDoc != null) {
					
					// Unsaved edits are written back before the simulation reads the stored
					// document. performFileNETSaveMenuItemAction writes only when the document is
					// checked out.
					if (isDirty())
						performFileNETSaveMenuItemAction();
					
					IVWSIMScenario scenario = null;
					VWSIMSession simSession = new VWSIMSession();
					// The simulation scenario is looked up by the document's library id and id, so
					// the run works on the stored copy.
					scenario = simSession.getScenario(m_idmDoc.getLibraryId(), m_idmDoc.getId());
					if (scenario != null) {
						VWSIMLauncher launcher = new VWSIMLauncher(m_propertyData.getParentFrame(), m_propertyData.getSessionInfo().getSession());
						// The launcher receives the in-memory definition together with the stored
						// scenario and the IDM context.
						boolean bSuccess = launcher.startSimulation(m_propertyData.getScenarioDefinition(), scenario, m_propertyData.getIDMContext());
						
						m_propertyData.repaintContainer();
						
						if (bSuccess) {
							launcher.getSimulation();
							
							VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
																	VWSIMResource.s_simulationStarted, 
																	VWSIMResource.s_startSimulationToolTip, 
																	VWMessageDialog.INFORMATION_MESSAGE);
						}
						
					}
				}
			}
		} catch (java.lang.Exception ex) {
			// Any failure is logged and its message shown in an error box.
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), 
												ex.getLocalizedMessage(), 
												VWMessageDialog.ERROR_MESSAGE);
		}
	}
	

    /**
     * MenuItem action -- Exit menu item
     *
     */
    private boolean performExitMenuItemAction(boolean bCloseWindow) {
		// Starts true, so an already-quit designer, or an exception before a prompt, lets the host
		// go on closing.
		boolean bResult = true;
			
		try {
			if (!m_bHasQuit) {
			    // Pulls pending panel edits into the definition so the dirty check below covers
			    // them.
			    m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 2);

				if (isDirty()) {
					// The same three-way guard as New and Open, with the exit message in the
					// prompt.
					bResult = ((m_idmDoc != null) ? handleIDMDocument(VWSIMResource.s_beforeExit , true) : handleLocalDocument() );
				} else {
					if (m_idmDoc != null)
						bResult = handleIDMDocument(VWSIMResource.s_beforeExit , false);
				}
				if (bResult) {
					if (bCloseWindow) {
						Container mainContainer = m_propertyData.getSessionInfo().getParentContainer();
						if (mainContainer != null && mainContainer instanceof JFrame) {		// Application Mode
							// In application mode a WINDOW_CLOSING event is posted on the system
							// event queue, so the frame's own close handling runs later on the
							// event thread instead of inside this call.
							Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent((JFrame)mainContainer, WindowEvent.WINDOW_CLOSING));
						} else if (mainContainer != null && mainContainer instanceof VWBaseAppLauncherApplet) {
							((VWBaseAppLauncherApplet)mainContainer).closeWindow();			// Launcher Mode
						}
					}
					// Set only when the user did not cancel. A cancelled exit can therefore be
					// tried again, while a completed one is not prompted a second time.
					m_bHasQuit = true;
				}
			}
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
			
        return bResult;
    }
    
	
    /**
     * MenuItem action -- Toolbar menu item
     *
     */
	private void performMainToolbarMenuItemAction(boolean bShow, boolean bNotify) {
		// Both the check mark and the toolbar visibility follow bShow.
		if (m_mainMenuBar.m_toolbarMenuItem != null) {
			m_mainMenuBar.m_toolbarMenuItem.setSelected(bShow);
			m_mainToolbar.setVisible(bShow);
		}
		
		// Only menu-driven calls broadcast event 600 or 601, so other components can follow the
		// change.
		if (bNotify)
			m_propertyData.getToolbarActionNotifier().notifyToolbarAction(this, (bShow ?
				  600 : 
				  601));
	}


    /**
     * MenuItem action -- Map Toolbar menu item
     *
     */
	private void performMapToolbarMenuItemAction(boolean bShow, boolean bNotify) {
		// Only the check mark is set here. The map toolbar itself is not touched in this class and
		// is left to the listeners of the 602/603 notification.
		if (m_mainMenuBar.m_mapToolbarMenuItem != null) {
			m_mainMenuBar.m_mapToolbarMenuItem.setSelected(bShow);
		}

		if (bNotify)
			m_propertyData.getToolbarActionNotifier().notifyToolbarAction(this, (bShow ?
				  602 : 
				  603));
	}


    /**
     * MenuItem action -- Status Bar menu item
     *
     */
	private void performStatusBarMenuItemAction(boolean bShow, boolean bNotify) {
		if (m_mainMenuBar.m_statusBarMenuItem != null) {
			m_mainMenuBar.m_statusBarMenuItem.setSelected(bShow);
			// The status bar visibility follows the check mark, just as for the main toolbar.
			m_statusBar.setVisible(bShow);
		}

		if (bNotify)
			m_propertyData.getToolbarActionNotifier().notifyToolbarAction(this, (bShow ?
				  604 :
				  605));		
	}
	
	
    /**
     * MenuItem action -- Import Workflow menu item 
     *
     */
	private void performImportWorkflowMenuItemAction() {
		// The workflow actions run on the properties panel's selection. Replace and Remove are
		// enabled by propertyDataChanged only while a workflow is selected.
		if (m_propertiesPanel != null) {
			m_propertiesPanel.importWorkflow();
		}
	}
	

    /**
     * MenuItem action -- Replace Workflow menu item 
     *
     */
	private void performReplaceWorkflowMenuItemAction() {
		if (m_propertiesPanel != null) {
			m_propertiesPanel.replaceWorkflow();
		}
	}
	

    /**
     * MenuItem action -- Remove Workflow menu item 
     *
     */
	private void performRemoveWorkflowMenuItemAction() {
		if (m_propertiesPanel != null) {
			m_propertiesPanel.deleteSelectedWorkflow();
		}
	}
	
	
    /**
     * MenuItem action -- Properties menu item
     *
     */
	private void performScenarioPropertiesMenuItemAction(boolean bDisplay) {
		if (m_propertiesPanel != null) {
			
			// The dialog is shown or hidden first, then both toggles are set to the same state,
			// whichever one was clicked.
			m_propertiesPanel.displayScenarioPropertiesDialog(bDisplay);
		
			if (m_mainMenuBar.m_scenarioPropertiesMenuItem != null) {
				m_mainMenuBar.m_scenarioPropertiesMenuItem.setSelected(bDisplay);
			}
			
			if (m_mainToolbar.m_scenarioPropertiesButton != null) {
				m_mainToolbar.m_scenarioPropertiesButton.setSelected(bDisplay);
			}
		}
	}

	
    /**
     * MenuItem action -- Preferences menu item
     *
     */
	private void performPreferencesMenuItemAction() {
		try {
			// A new preferences dialog is built for each call and loaded from the current
			// preferences. Nothing is shown when there are none.
			VWSIMDesignerPreferences preferences = m_propertyData.getDesignerPreferences();
			if (preferences != null) {
				VWSIMPreferencesDialog preferenceDlg = new VWSIMPreferencesDialog(m_propertyData.getParentFrame());
				preferenceDlg.reinitialize(preferences);
				preferenceDlg.setVisible(true);
			}
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
	}


	
    /**
     * MenuItem action -- Content and Index menu item
     *
     */
	private void performContentsAndIndexMenuItemAction() {
		try {
			// Opens the designer's start page from the help set; failures are only logged.
			VWSIMHelp.displayPage("designer/_start_here_designer.htm");
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
	}


    /**
     * MenuItem action -- About menu item
     *
     */
	private void performAboutMenuItemAction() {
		try {
			ImageIcon icon = VWSIMImageLoader.createImageIcon("simdesigner.gif");
			// The product name for the about box is factory string 12.
			String productName = VWIDMBaseFactory.instance().getVWString(12).toString();
			VWAboutHelper aboutBox = new VWAboutHelper(m_propertyData.getParentFrame(), productName, icon);
			aboutBox.display();
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
	}


	/**
	 * Check if content of the properties panel is dirty before doing any action.
	 *
	 */
	private boolean isDirty() {
		// The dirty state lives in the properties panel. This class only queries and clears it, so
		// the panel must exist.
		return m_propertiesPanel.isDirty();
	}


	/**
	 * Reset dirty bit of the properties panel.
	 *
	 */
	private void resetDirty() {
		// Called once pending work has been saved, checked in or discarded, and before a scenario
		// is replaced on purpose, so the guards don't prompt again.
		m_propertiesPanel.resetDirty();
	}
	
	
	/**
	 * Reset IDMDocument objects to null value.
	 *
	 */
	private void resetIDMDocObjects() {
		// Dropping the document turns the current scenario into a local one. The IDM context in
		// the property data is not changed here.
		m_idmDoc = null;
	}
	
	
	/**
	 * Show the file name in the status bar.
	 *
	 */
	private void updateTitlebar(String filename) {
		// The status bar holds the file name display; all callers pass either a local file name or
		// the formatted repository label.
		m_statusBar.setFilename(filename);
	}


    /**
     * Update title bar processing message
     *
     */
	private void updateTitlebarStatus(String msg) {
		// An empty string clears the progress message, which is how every action ends.
		m_statusBar.setMessage(msg);
	}


	/**
	 * Update idm file name and status, according to situation.
	 *
	 */
	private void updateIDMTitlebar() {
		// The checked-out prompt or the copy prompt is filled with the document label and an id.
		// In the WorkPlace web app the id is the version number; otherwise it is the id with its
		// version.
		if (m_idmDoc != null) {
			VWString idmFilenameTemplate = null;
			String docId = null;
			if (m_bIsCheckedOut)
				idmFilenameTemplate = VWSIMResource.s_checkedOutPrompt;
			else
				idmFilenameTemplate = VWSIMResource.s_copiedPrompt;
			if (m_propertyData.getSessionInfo().isWorkPlaceWebApp())
				docId = m_idmDoc.getVersionNumber();
			else 
				docId = m_idmDoc.getIdWithVer();
			updateTitlebar(idmFilenameTemplate.toString(m_idmDoc.getLabel(), docId));
		} else {
			// With no repository document the file name display is blanked.
			updateTitlebar("");
		}
	}


	/**
	 * Sequentially update the enable/disable status of the toolbar and menu items.
	 * @param          flag: status code
	 */
	private void updateMenuToolbar(int flag) {
		// The same status code goes to both the toolbar and the menu bar, so they enable the same
		// actions. The can-save-to-DMS flag is re-read from the session each time.
		boolean bCanSaveToDMS = m_propertyData.getSessionInfo().getCanSaveToDMS();
		
		m_mainToolbar.updateToolbarStatus(flag, bCanSaveToDMS);
		m_mainMenuBar.updateMenuStatus(flag, bCanSaveToDMS);
	}


	/**
	 *	All the dispatching after file load or IDM doc retrievement in member VWSIMScenarioDefinition obj.
	 */
	private void updateBeans(VWScenarioDefinition scenarioDefinition,boolean bNewScenario) {

		// The yields around the hand-off give other threads a chance to run before and after the
		// panels are refreshed.
		Thread.yield();
		// setScenarioDefinition refreshes every panel through the property data. bNewScenario is
		// true only for the blank scenario made by performNewMenuItemAction.
		if (m_propertyData != null)
			m_propertyData.setScenarioDefinition(scenarioDefinition, bNewScenario);  // the real re-dispatching and refreshing start here
		Thread.yield();
	}
	
	
	/**
	 * Use the folders of the current user's "sim_console_scope" field as IDM context.
	 *
	 */
	private void setInitialIDMContext()	{
		try	{
			// Returns quietly when there is no session, no user info, or no "sim_console_scope"
			// value.
			if (m_propertyData.getVWSession() == null)
				return;
				
			VWUserInfo userInfo = m_propertyData.getVWSession().fetchCurrentUserInfo();
			if (userInfo == null)
				return;
			
			String[] folderList = (String[]) userInfo.getFieldValue("sim_console_scope");
			if (folderList == null)
				return;
					
			// Each folder is resolved in turn, and each one that resolves replaces the context, so
			// the last resolvable folder wins. For ["A","B","C"] where "B" fails, the context ends
			// as "C". A lookup failure only skips that folder.
			for (int i=0; i<folderList.length; i++)	{
				IVWIDMItem idmItem = null;
				try	{
					idmItem  = VWIDMBaseFactory.instance().getIDMItem(folderList[i]);
				} catch	(Exception ex1)	{}  																							
				if (idmItem != null)
					m_propertyData.setIDMContext(idmItem);	
			}
		} catch (Exception exception) {
			VWDebug.logException(exception);
		}
	}
}

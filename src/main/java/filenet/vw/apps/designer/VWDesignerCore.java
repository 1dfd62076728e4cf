package filenet.vw.apps.designer;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.apps.designer.images.VWImageLoader;
import filenet.vw.apps.designer.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.VWDesignerPreferences;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowMapPane;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.message.VWDesignerMessagePanel;
import filenet.vw.toolkit.design.palette.VWStepPalettePanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.design.property.dialog.VWWorkflowPropertiesDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.workflow.VWSelectBaseWorkflowDialog;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWOpenItem;
import filenet.vw.toolkit.utils.VWPrinter;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.event.VWToolbarMouseAdapter;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Main editing frame body for the designer. It builds the menus, toolbar, status bar and split
 * panes into the host container's content pane, and routes every menu, toolbar, item, property,
 * map and window event to a perform* method. The open workflow's state is held in
 * m_workflowDefinition, m_IDMDoc and m_bIsCheckedOut. Those three must be updated together,
 * because most of the save and close paths branch on all of them at once.
 */
public class VWDesignerCore extends JComponent implements ItemListener, ActionListener, IVWFrameInterface, IVWPropertyChangeListener, MenuListener, IVWToolbarActionListener, IVWMapChangedListener
{
    /**
	 * Author tool signature written by this designer.
	 */
	private static final String s_eProcessDesigner = "Process Designer";

	/** 
	 * Logger
	 */
	private static Logger m_logger = Logger.getLogger("filenet.vw.apps.designer");
	
	/**
	 * Authoring property data.
	 */
    private VWAuthPropertyData m_authPropertyData = null;
    /**
     * Parent applet pointer for Applet mode. Can be null in Application mode.
     */
    private JApplet m_parentApplet = null;
    /**
     * The pointer to the floating frame or applet itself.
     */
    private Container m_mainContainer = null;
    /**
     * The pointer to the content pane object.
     */
    private Container m_contentPane = null;
    /**
     * The pointer to the root pane object.
     */
    private JRootPane m_rootPane = null;
    /**
     * Outermost split pane.
     */
    private VWSplitPane m_rootSplitPane = null;
    /**
     * Middle split pane.
     */
    private VWSplitPane m_viewSplitPane = null;
    /**
     * Workflow view pane.
     */
    private VWDesignerWorkflowPane m_workflowPane = null;
    /**
     * Workflow properties panel.
     */
    private VWDesignerPropertyPane m_workflowPropertyPane = null;
    /**
     * Workflow definition.
     */
    private VWWorkflowDefinition m_workflowDefinition = null;
    /**
     * Workflow messages panel.
     */
    private VWDesignerMessagePanel m_workflowMessagePanel = null;
    /**
     * Step Palette panel.
     */
    private VWStepPalettePanel m_stepPalettePanel = null;
    /**
     * Flag to indicate whether cleanUp is already performed.
     */
    private boolean m_bAlreadyCleanedUp = false;
    /**
     * Root divider location for toggle.
     */
    private int m_nRootDividerLocation = 0;
    /**
     * View divider location for toggle.
     */
    private int m_nViewDividerLocation = 0;
    /**
     * Open item utility class.
     */
    private VWOpenItem m_vwOpenItem = null;
    /**
     * VWPrinter utility class.
     */
    private VWPrinter m_vwPrinter = null;
    /**
     * Main tool bar.
     */
    private JToolBar m_mainToolBar = null;
    /**
     * New action button.
     */
    private AbstractButton m_newButton = null;
    /**
     * Open action button.
     */
    private AbstractButton m_openButton = null;
    /**
     * Save action button.
     */
    private AbstractButton m_saveButton = null;
    /**
     * FileNET open action button.
     */
    private AbstractButton m_fileNETOpenButton = null;
    /**
     * FileNET add action button.
     */
    private AbstractButton m_fileNETAddButton = null;
    /**
     * FileNET check in action button.
     */
    private AbstractButton m_fileNETCheckinButton = null;
    /**
     * FileNET cancel checked out action button.
     */
    private AbstractButton m_fileNETCancelCheckoutButton = null;
    /**
     * FileNET save action button.
     */
    private AbstractButton m_fileNETSaveButton = null;
    /**
     * Workflow properties button.
     */
    private JToggleButton m_wflPropertiesButton = null;
    /**
     * Workflow list button.
     */
    private JToggleButton m_wflListButton = null;
    /**
     * Undo action button.
     */
    private AbstractButton m_undoButton = null;
    /**
     * Redo action button.
     */
    private AbstractButton m_redoButton = null;
    /**
     * Cut action button.
     */
    private AbstractButton m_cutButton = null;
    /**
     * Copy action button.
     */
    private AbstractButton m_copyButton = null;
    /**
     * Paste action button.
     */
    private AbstractButton m_pasteButton = null;
    /**
     * Print action button.
     */
    private AbstractButton m_printButton = null;
    /**
     * Validate button.
     */
    private AbstractButton m_validateButton = null;
    /**
     * Launch button.
     */
    private AbstractButton m_launchButton = null;
    /**
     * Menu bar.
     */
    private JMenuBar m_menuBar = null;
    /**
     * File menu.
     */
    private JMenu m_fileMenu = null;
    /**
     * New action menu item.
     */
    private JMenuItem m_newItem = null;
    /**
     * Open action menu item.
     */
    private JMenuItem m_openItem = null;
    /**
     * Close action menu item.
     */
    private JMenuItem m_closeItem = null;
    /**
     * Save action menu item.
     */
    private JMenuItem m_saveItem = null;
    /**
     * Save As action menu item.
     */
    private JMenuItem m_saveAsItem = null;
    /**
     * FileNET open menu item.
     */
    private JMenuItem m_fileNETOpenItem = null;
    /**
     * FileNET add menu item.
     */
    private JMenuItem m_fileNETAddItem = null;
    /**
     * FileNET check in menu item.
     */
    private JMenuItem m_fileNETCheckinItem = null;
    /**
     * FileNET cancel checkout menu item.
     */
    private JMenuItem m_fileNETCancelCheckoutItem = null;
    /**
     * FileNET save menu item.
     */
    private JMenuItem m_fileNETSaveItem = null;
    /**
     * Import submenu item.
     */
    private JMenu m_importMenu = null;
    /**
     * Import from local machine menu.
     */
    private JMenuItem m_importFromLocalItem = null;
    /**
     * Import from IDM menu.
     */
    private JMenuItem m_importFromDMSItem = null;
    /**
     * Print Set Up item.
     */
    private JMenuItem m_printSetupItem = null;
    /**
     * Print Preview item.
     */
    private JMenuItem m_printPreviewItem = null;
    /**
     * Print action menu item.
     */
    private JMenuItem m_printItem = null;
    /**
     * Validate menu item.
     */
    private JMenuItem m_validateItem = null;
    /**
     * Transfer item.
     */
    private JMenuItem m_transferItem = null;
    /**
     * Launch item.
     */
    private JMenuItem m_launchItem = null;
    /**
     * Exit action menu item.
     */
    private JMenuItem m_exitItem = null;
    /**
     * Edit menu.
     */
    private JMenu m_editMenu = null;
    /**
     * Undo action menu item.
     */
    private JMenuItem m_undoItem = null;
    /**
     * Redo action menu item.
     */
    private JMenuItem m_redoItem = null;
    /**
     * Cut action menu item.
     */
    private JMenuItem m_cutItem = null;
    /**
     * Copy action menu item.
     */
    private JMenuItem m_copyItem = null;
    /**
     * Paste action menu item.
     */
    private JMenuItem m_pasteItem = null;
    /**
     * Delete action menu item.
     */
    private JMenuItem m_deleteItem = null;
    /**
     * Delete current map menu item.
     */
    private JMenuItem m_deleteMapItem = null;
    /**
     * Add To StepPalette menu item.
     */
    private JMenuItem m_addToStepPaletteItem = null;
    /**
     * Replace in StepPalette menu item.
     */
    private JMenuItem m_replaceInStepPaletteItem = null;
    /**
     * View menu.
     */
    private JMenu m_viewMenu = null;
    /**
     * Workflow properties action menu item.
     */
    private JCheckBoxMenuItem m_workflowPropertiesItem = null;
    /**
     * Toolbar menu.
     */
    private JMenu m_toolbarMenu = null;
    /**
     * Main tool bar menu item.
     */
    private JCheckBoxMenuItem m_mainToolbarItem = null;
    /**
     * Map tool bar menu item.
     */
    private JCheckBoxMenuItem m_mapToolbarItem = null;
    /**
     * Step Palette pane menu item.
     */
    private JCheckBoxMenuItem m_stepPalettePaneItem = null;
    /**
     * Property pane menu item.
     */
    private JCheckBoxMenuItem m_propertyPaneItem = null;
    /**
     * Show Status bar menu item.
     */
    private JCheckBoxMenuItem m_statusBarItem = null;
    /**
     * Goto menu item.
     */
    private JMenuItem m_gotoMapItem = null;
    /**
     * Tools menu.
     */
    private JMenu m_toolsMenu = null;
    /**
     * Change Step Type menu item.
     */
    private JMenu m_changeStepTypeMenu = null;
    /**
     * Change step type menu items.
     */
    private ButtonGroup m_changeStepTypeMenuGroup = null;
    /**
     * Change to General Step menu item.
     */
    private JRadioButtonMenuItem m_changeGeneralStepTypeItem = null;
    /**
     * Change to Call/Submap Step menu item.
     */
    private JRadioButtonMenuItem m_changeCallStepTypeItem = null;
    /**
     * Change to System Step menu item.
     */
    private JRadioButtonMenuItem m_changeSystemStepTypeItem = null;
    /**
     * Change to Component Step menu item.
     */
    private JRadioButtonMenuItem m_changeComponentStepTypeItem = null;
    /**
     * Workflow hierarchy separator.
     */
    private JSeparator m_workflowHierarchySeparator = null;
    /**
     * Workflow hierarchy menu item.
     */
    private JMenuItem m_workflowHierarchyItem = null;
    /**
     * Create Map menu item.
     */
    private JMenuItem m_createMapItem = null;
    /**
     * Preferences menu item.
     */
    private JMenuItem m_preferencesItem = null;
    /**
     * Help menu.
     */
    private JMenu m_helpMenu = null;
    /**
     * Contents menu item.
     */
    private JMenuItem m_contentsItem = null;
    /**
     * About menu item.
     */
    private JMenuItem m_aboutItem = null;
    /**
     * Save file dialog for Save action.
     */
    private FileDialog m_saveFileDialog = null;
    /**
     * Open file dialog for Open action.
     */
    private FileDialog m_openFileDialog = null;
    /**
     * Current focused component.
     */
    private Component m_focusedComponent = null;
    /**
     * Status bar panel.
     */
    private JPanel m_statusBar = null;
    /**
     * File Name text panel.
     */
    private JTextField m_fileNameTextField = null;
    /**
     * Message text panel.
     */
    private JTextField m_msgTextField = null;
    /**
     * Show/Hide step names check box.
     */
    private JCheckBox m_stepNamesCheckBox = null;
    /**
     * Show/Hide route names check box.
     */
    private JCheckBox m_routeNamesCheckBox = null;
    /**
     * Show/Hide milestone attributes names check box.
     */
    private JCheckBox m_milestoneAttrsCheckBox = null;
    /**
     * Show/Hide condition attributes names check box.
     */
    private JCheckBox m_conditionAttrsCheckBox = null;
    /**
     * Show/Hide collector attributes names check box.
     */
    private JCheckBox m_collectorAttrsCheckBox = null;
    /**
     * Flag for paste menu item.
     */
    private boolean m_isItemsInClipboard = false;

    // authoring classes
    /**
     * Class name for the authoring workflow pane.
     */
    private static final String s_authWorkflowPaneClassName = (VWDesignerCore.workflowPaneClassCache == null ? VWDesignerCore.workflowPaneClassCache = VWDesignerCore.loadClassByName("filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane") : VWDesignerCore.workflowPaneClassCache).getName();
    /**
     * Class name for the authoring workflow property pane.
     */
    private static final String s_authWorkflowPropertyPaneClassName = (VWDesignerCore.propertyPaneClassCache == null ? VWDesignerCore.propertyPaneClassCache = VWDesignerCore.loadClassByName("filenet.vw.toolkit.design.property.VWDesignerPropertyPane") : VWDesignerCore.propertyPaneClassCache).getName();
    /**
     * Class name for the authoring workflow message panel.
     */
    private static final String s_authWorkflowMessagePanelClassName = (VWDesignerCore.messagePanelClassCache == null ? VWDesignerCore.messagePanelClassCache = VWDesignerCore.loadClassByName("filenet.vw.toolkit.design.message.VWDesignerMessagePanel") : VWDesignerCore.messagePanelClassCache).getName();
    /**
     * Class name for the step Palette panel.
     */
    private static final String s_authStepPalettePanelClassName = (VWDesignerCore.stepPalettePanelClassCache == null ? VWDesignerCore.stepPalettePanelClassCache = VWDesignerCore.loadClassByName("filenet.vw.toolkit.design.palette.VWStepPalettePanel") : VWDesignerCore.stepPalettePanelClassCache).getName();

    /**
     * IDM document.
     */
    private IVWIDMDocument m_IDMDoc = null;
    /**
     * IDM document's context.
     */
    private IVWIDMItem m_IDMContext = null;
    /**
     * Flag to indicate whether the definition is checked out in IDM.
     */
    private boolean m_bIsCheckedOut = false;
    /**
     * Flag to indicate an error occurs in IDM actions.
     */
    private boolean m_bIDMError = false;
    /**
     * Designer preferences.
     */
    private VWDesignerPreferences m_designerPreferences = null;
    /**
     * Flag indicating that the application has already been asked to close.
     */
    private boolean m_isQuitAlready = false;
    
    /* (non-Javadoc)
     * @see filenet.vw.toolkit.utils.IVWFrameInterface#init(filenet.vw.toolkit.utils.VWSessionInfo)
     */
    public void init(VWSessionInfo sessionInfo)
    {
    	m_logger.entering("VWDesignerCore", "init()");
   	    m_mainContainer = sessionInfo.getParentContainer();
    	m_parentApplet = sessionInfo.getParentApplet();
    	if (m_mainContainer instanceof JApplet) {
    		m_rootPane = ((JApplet)m_mainContainer).getRootPane();
    		m_contentPane = ((JApplet)m_mainContainer).getContentPane();
    	}
    	else if (m_mainContainer instanceof JFrame) {
    		m_rootPane = ((JFrame)m_mainContainer).getRootPane();
    		m_contentPane = ((JFrame)m_mainContainer).getContentPane();
    	}

    	m_authPropertyData = new VWAuthPropertyData(sessionInfo);

    	VWDefaultSessionProxy.setSession(sessionInfo.getSession());

    	RepaintManager repaintManager = RepaintManager.currentManager(m_mainContainer);
    	if (repaintManager != null && repaintManager.isDoubleBufferingEnabled() == false) {
    		repaintManager.setDoubleBufferingEnabled(true);
    	}

    	// Probes the session with a one-name queue fetch before building any UI. If the server
    	// cannot be reached, the user sees the message and the designer exits. In that case
    	// m_contentPane has no layout yet and m_workflowPane stays null.
    	try {
    		// check the connection first before any other thing
    		sessionInfo.getSession().fetchQueueNames(1);
    	}
    	catch (Exception ex) {
    		VWDebug.logException(ex);
    		VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
    		// Runs the exit path with window close requested. Nothing is dirty yet, so
    		// saveExistingDefinition returns without prompting.
    		performExitItemAction(true);
    		return;
    	}

    	m_logger.finest("VWDesignerCore", "init()", "create beans");
    	// BorderLayout is required here. The toolbar, the status bar and the split panes are added
    	// later under NORTH, SOUTH and CENTER.
    	m_contentPane.setLayout(new BorderLayout());

    	// initialize application pane
    	initApplicationPane();
    	// create file dialogs
    	m_logger.finest("VWDesignerCore", "init()", "create open and save dialogs");
    	try {
    		m_saveFileDialog = new FileDialog(m_authPropertyData.getMainContainer());
    		m_saveFileDialog.setMode(FileDialog.SAVE);
    		m_saveFileDialog.setTitle(VWResource.s_saveStr);
    		m_openFileDialog = new FileDialog(m_authPropertyData.getMainContainer());
    		m_openFileDialog.setMode(FileDialog.LOAD);
    		m_openFileDialog.setTitle(VWResource.s_openStr);
    	}
    	catch (Exception ex) {
    		VWDebug.logException(ex);
    	}

    	// retrieve the workflow definition from DMS/local
    	m_logger.finest("VWDesignerCore", "init()", "load workflow definition");
    	String library = m_authPropertyData.getSessionInfo().getProperty("library");
    	String docId = m_authPropertyData.getSessionInfo().getProperty("docId");
    	String version = m_authPropertyData.getSessionInfo().getProperty("version");
    	// A non-empty "library" property means a repository open. In that case "docId" and
    	// "version" identify the document. Without "library", a non-empty "docId" is treated as a
    	// local file path instead.
    	if (library != null && library.length() > 0) {
    		// need to open the file directly from P8 DMS, if specified
    		try {
    			IVWIDMFactory idmFactory = VWIDMBaseFactory.instance();
    			if (null != idmFactory) {
    				m_logger.finest("VWDesignerCore", "init()", "Open the document with auto checkout");
    				IVWIDMDocument IDMDoc = idmFactory.getIDMDocument(library, docId, version);    				
    				if (null != IDMDoc) {
    					boolean bCheckItOut = false;
    					// Check-out is decided in this order. If this user already holds the
    					// exclusive lock, the document is opened checked out without asking. If it
    					// can be checked in (already checked out elsewhere for this user), the
    					// user confirms. Otherwise the document is checked out only if check-out
    					// is allowed.
    					if (IDMDoc.isExclusiveLockOwner())
    						bCheckItOut = true;
    					else if (IDMDoc.canCheckin()) {
    						// previously checked out, get permission from the user
						    int confirmResult = JOptionPane.showConfirmDialog(m_authPropertyData.getMainContainer(), VWResource.s_assumeCheckOut, VWResource.s_fnOpenTitle, JOptionPane.YES_NO_OPTION);
						    bCheckItOut = (confirmResult == JOptionPane.YES_OPTION) ? true : false;
    					}
    					else
    						bCheckItOut = IDMDoc.canCheckout();
    					m_logger.finest("VWDesignerCore", "init()", "Open the document - checkout = " + bCheckItOut);
    					openFileNETDocument(IDMDoc, bCheckItOut);
    				}
    			}
    		}
    		catch (Exception ex) {
    			VWDebug.logException(ex);
    			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_fileOpenError, VWMessageDialog.ERROR_MESSAGE);
    		}
    	}
    	// check whether to open from local machine
    	else if (docId != null && docId.length() > 0) {
    		openLocalFile(docId);
    	}

    	// create new workflow definition if necessary
    	if (m_workflowDefinition == null)
    		performNewItemAction();

    	// create default printer object, if show page is enabled
    	if (m_workflowPane.getMapAttributes().isPageBoundaryVisible()) {
    		getVWPrinter();
    	}

        repaintContainer();

        // Listeners are registered last, so that clipboard and toolbar notifications fired while
        // the initial document loads do not reach half-built menus.
        m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
        m_authPropertyData.getToolbarActionNotifier().addToolbarActionListener(this);
        
        m_logger.exiting("VWDesignerCore", "init()");
    }

    /* (non-Javadoc)
     * @see filenet.vw.toolkit.utils.IVWFrameInterface#destroy()
     */
    public boolean destroy()
    {
    	// Runs the exit flow without closing the window. A false return means the user cancelled a
    	// save prompt, and the host must keep the window open. Bean references are released only
    	// after the user has agreed to close.
    	boolean bOkToDestroy = performExitItemAction(false);
        if (bOkToDestroy) {
            if (m_workflowPane != null)
                m_workflowPane.releaseReferences();
            if (m_workflowPropertyPane != null)
                m_workflowPropertyPane.releaseReferences();
            if (m_workflowMessagePanel != null)
                m_workflowMessagePanel.releaseReferences();
        }
        return bOkToDestroy;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e)
    {
		Object src = e.getSource();
		int state = e.getStateChange();
		boolean bShow = (state == ItemEvent.SELECTED);

		if (src == m_stepNamesCheckBox) {
			performShowHideStepNames(bShow);
		}
		else if (src == m_routeNamesCheckBox) {
			performShowHideRouteNames(bShow);
		}
		else if (src == m_milestoneAttrsCheckBox) {
			performShowHideMilestoneAttrs(bShow);
		}
		else if (src == m_conditionAttrsCheckBox) {
			performShowHideConditionAttrs(bShow);
		}
		else if (src == m_collectorAttrsCheckBox) {
			performShowHideCollectorAttrs(bShow);
		}
		else {
		    // This variable is never read.
		    AbstractButton button = null;
			if (m_workflowPane != null) {
			    // A selection change on the active map pane is handled here and does not fall
			    // through to the step-type check. The cast assumes the active map pane is always
			    // the designer map pane subclass.
			    VWDesignerWorkflowMapPane mapPane = (VWDesignerWorkflowMapPane)m_workflowPane.getActiveMapPane();
			    if (src == mapPane) {
	                switch (state) {
	                    case ItemEvent.SELECTED:
	                        performSelectObjectAction();
	                        break;
	                    case ItemEvent.DESELECTED:
	                        performDeselectObjectAction();
	                        break;
	                    default:
	                        break;
	                }
	                return;
    			}
			}
			// Only SELECTED is acted on. In a ButtonGroup, each change produces a DESELECTED event
			// for the old radio item and a SELECTED event for the new one, and acting on both
			// would change the step type twice.
			if (state == ItemEvent.SELECTED) {
                if (isChangeStepTypeMenuGroup(src))
                    performChangeStepTypeAction(src);
			}
		}
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();

        if (object == m_newItem || object == m_newButton) {
            performNewItemAction();
        }
        else if (object == m_openItem || object == m_openButton) {
            performOpenItemAction();
        }
        else if (object == m_closeItem) {
            // Close reuses the New action. It prompts to save and then replaces the view with an
            // empty workflow.
            performNewItemAction();
        }
        else if (object == m_saveItem || object == m_saveButton) {
            performSaveItemAction();
        }
        else if (object == m_saveAsItem) {
            performSaveAsItemAction();
        }
        
        else if (object == m_fileNETOpenItem || object == m_fileNETOpenButton) {
        	performFileNETOpenItemAction();
        }
        else if (object == m_fileNETAddItem || object == m_fileNETAddButton) {
        	performFileNETAddItemAction(true);
        }
        else if (object == m_fileNETCheckinItem || object == m_fileNETCheckinButton) {
        	performFileNETCheckinItemAction(true);
        }
        else if (object == m_fileNETCancelCheckoutItem || object == m_fileNETCancelCheckoutButton) {
        	performFileNETCancelCheckoutItemAction();
        }
        else if (object == m_fileNETSaveItem || object == m_fileNETSaveButton) {
        	performFileNETSaveItemAction();
        }
        
        else if (object == m_importFromLocalItem) {
        	performImportWorkflowAction(true);
        }
        else if (object == m_importFromDMSItem) {
        	performImportWorkflowAction(false);
        }
        else if (object == m_printSetupItem) {
        	performPrintSetupItemAction();
        }
        else if (object == m_printPreviewItem) {
        	performPrintPreviewItemAction();
        }
        else if (object == m_printItem || object == m_printButton) {
        	performPrintItemAction(object);
        }
        else if (object == m_transferItem) {
        	performTransferItemAction();
        }
        else if (object == m_validateItem || object == m_validateButton) {
        	performValidateItemAction(true);
        }
        else if (object == m_launchItem || object == m_launchButton) {
        	performLaunchItemAction();
        }
        else if (object == m_exitItem) {
            performExitItemAction(true);
        }
        
        else if (object == m_undoItem || object == m_undoButton) {
            performUndoItemAction();
        }
        else if (object == m_redoItem || object == m_redoButton) {
            performRedoItemAction();
        }
        else if (object == m_cutItem || object == m_cutButton) {
            performCutItemAction();
        }
        else if (object == m_copyItem || object == m_copyButton) {
            performCopyItemAction();
        }
        else if (object == m_pasteItem || object == m_pasteButton) {
            performPasteItemAction();
        }
        else if (object == m_deleteItem) {
            performDeleteItemAction();
        }
        else if (object == m_addToStepPaletteItem) {
        	performAddToStepPaletteItemAction();
        }
        else if (object == m_replaceInStepPaletteItem) {
        	performReplaceInStepPaletteItemAction();
        }
        
        else if (object == m_workflowPropertiesItem) {
            performWorkflowPropertiesItemAction(m_workflowPropertiesItem.isSelected());
        }
        else if (object == m_wflPropertiesButton) {
            performWorkflowPropertiesItemAction(m_wflPropertiesButton.isSelected());
        }
        else if (object == m_wflListButton) {
            performWorkflowListItemAction(m_wflListButton.isSelected());
        }
        else if (object == m_stepPalettePaneItem) {
        	performStepPalettePaneItemAction();
        }
        else if (object == m_propertyPaneItem) {
        	performPropertyPaneItemAction();
        }
        else if (object == m_mainToolbarItem) {
        	performMainToolbarAction(m_mainToolbarItem.isSelected(), true);
        }
        else if (object == m_mapToolbarItem) {
        	performMapToolbarAction(m_mapToolbarItem.isSelected(), true);
        }
        else if (object == m_statusBarItem) {
        	performStatusBarAction(m_statusBarItem.isSelected(), true);
        }
        
        else if (object == m_contentsItem) {
        	performContentsItemAction();
        }
        
        else if (object == m_aboutItem) {
            performAboutItemAction();
        }
        
        else if (object == m_gotoMapItem) {
        	performGotoMapAction();
        }
        else if (object == m_deleteMapItem) {
        	performDeleteMapAction();
        }
        else if (object == m_createMapItem) {
        	performCreateMapAction();
        }

        else if (object == m_preferencesItem) {
        	performPreferencesAction();
        }
        
        else if (object == m_workflowHierarchyItem) {
        	performWorkflowHierarchyAction();
        }
    }

    /* (non-Javadoc)
     * @see filenet.vw.toolkit.utils.IVWFrameInterface#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent event)
    {
        if (event == null)
            return;

        // Keeps the menu check mark and the toggle button in sync when the user closes the
        // properties dialog through its window frame instead of the menu.
        if (event.getSource() instanceof VWWorkflowPropertiesDialog) {
            if (m_workflowPropertiesItem != null)
                m_workflowPropertiesItem.setSelected(false);
            if (m_wflPropertiesButton != null)
                m_wflPropertiesButton.setSelected(false);
        }
    }

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWPropertyChangeListener#propertyChange(filenet.vw.toolkit.utils.event.VWPropertyChangeEvent)
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		// ID 504 is raised when items are placed on the clipboard. The flag is never cleared here,
		// so once anything is copied, Paste stays available in every editable map.
		switch (event.getID()) {
			// items were placed in the clipboard
			case 504:
				m_isItemsInClipboard = true;
				updatePasteMenu();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Enable/disable Paste menu item.
	 */
	private void updatePasteMenu()
	{
        // Paste requires both a non-empty clipboard and an editable active map. Inherited maps
        // from a base workflow are typically read-only, and pasting into them must be blocked.
        String currentMapName = m_workflowPane.getActiveMapPane().getMapName();
        boolean isEditable = m_workflowPane.getMapCache().isEditable(currentMapName);
        m_pasteButton.setEnabled(m_isItemsInClipboard && isEditable);
        m_pasteButton.setRolloverEnabled(m_isItemsInClipboard && isEditable);
        m_pasteItem.setEnabled(m_isItemsInClipboard && isEditable);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event.MenuEvent)
	 */
	public void menuCanceled(MenuEvent event) 
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event.MenuEvent)
	 */
	public void menuDeselected(MenuEvent event) 
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
	 */
	public void menuSelected(MenuEvent event) 
	{
		// Menu check marks are refreshed from the real divider positions each time a menu opens.
		// The user can collapse a pane by dragging the divider, which never fires the menu action.
		if (m_propertyPaneItem != null)
			m_propertyPaneItem.setSelected(isPropertyPaneShown());
		if (m_stepPalettePaneItem != null)
			m_stepPalettePaneItem.setSelected(isStepPalettePaneShown());
	}
	
	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWToolbarActionListener#toolbarActionPerformed(filenet.vw.toolkit.utils.event.VWToolbarActionEvent)
	 */
	public void toolbarActionPerformed(VWToolbarActionEvent event)
	{
		// Toolbar IDs come in pairs: 600/601 for the main toolbar, 602/603 for the map toolbar and
		// 604/605 for the status bar, with show first and hide second. They are called with
		// bNotify=false because these events come from the notifier itself, and re-notifying would
		// loop.
		switch (event.getID()) {
			// create map
			case 500:
				performCreateMapAction();
				break;
			// delete map
			case 501:
				performDeleteMapAction();
				break;
			// change map
			case 502:
				performChangeMapAction((String)event.getParam());
				break;
			// show/hide main toolbar
			case 600:
				performMainToolbarAction(true, false);
				break;
			case 601:
				performMainToolbarAction(false, false);
				break;
			// show/hide map toolbar
			case 602:
				performMapToolbarAction(true, false);
				break;
			case 603:
				performMapToolbarAction(false, false);
				break;
			// show/hide status bar
			case 604:
				performStatusBarAction(true, false);
				break;
			case 605:
				performStatusBarAction(false, false);
				break;
			// display options changed
			case 606:
				performDisplayOptionsChangedAction();
				break;
			// validate
			case 700:
				performValidateItemAction(true);
				break;
			default:
				break;
		}
	}

    /* (non-Javadoc)
     * @see filenet.vw.toolkit.design.property.event.IVWMapChangedListener#mapChanged(filenet.vw.toolkit.design.property.event.VWMapChangedEvent)
     */
    public void mapChanged(VWMapChangedEvent event)
    {
        try {
            switch (event.getID()) {
            	// map properties changed
            	case 103:
                    // ID 103 means map properties changed. All beans are rebuilt from the
                    // definitions currently held in property data, and the dirty flags are kept
                    // as they were.
                    boolean bWasDirty = getIsDirty();
                    updateBeans(m_authPropertyData.getWorkflowDefinition(), m_authPropertyData.getBaseWorkflowDefinition());
                    setIsDirty(bWasDirty);
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /*
     * Initialize the designer UI
     */
    private void initApplicationPane()
    {
        // The palette is built first because the workflow pane's init takes it as an argument.
        // Preferences are read from the workflow pane's map attributes, so they must come after
        // it. The map cache must be in property data before the property pane's init.
        try {
        	// create the palette panel first, since it is passed into the workflow pane
        	m_stepPalettePanel = (VWStepPalettePanel)Beans.instantiate(getClass().getClassLoader(), s_authStepPalettePanelClassName);
        	m_stepPalettePanel.initialize(m_authPropertyData, this);
        	// create the workflow pane then
            m_workflowPane = (VWDesignerWorkflowPane)Beans.instantiate(getClass().getClassLoader(), s_authWorkflowPaneClassName);
            m_workflowPane.init(m_authPropertyData, m_stepPalettePanel);
            m_workflowPane.setViewOnly(false);
            // load the preferences
            m_designerPreferences = new VWDesignerPreferences(m_authPropertyData, m_workflowPane.getMapAttributes());
            m_designerPreferences.initPreferenceSettings();
            m_focusedComponent = m_workflowPane;
            m_authPropertyData.setMapCache(m_workflowPane.getMapCache());
            m_authPropertyData.setShowInheritedProperties(m_designerPreferences.getShouldDisplayInheritedInformation());
            // create the property pane
            m_workflowPropertyPane = (VWDesignerPropertyPane)Beans.instantiate(getClass().getClassLoader(), s_authWorkflowPropertyPaneClassName);
            m_workflowPropertyPane.init(m_authPropertyData);
            // create the message panel
            m_workflowMessagePanel = (VWDesignerMessagePanel)Beans.instantiate(getClass().getClassLoader(), s_authWorkflowMessagePanelClassName);
            m_workflowMessagePanel.init(m_authPropertyData, 1);
            // wire up the listeners
	        m_workflowPane.addItemListener(m_workflowPropertyPane);
	        m_workflowPane.addItemListener(this);
	        m_workflowPane.addIVWMapItemsListener(m_workflowPropertyPane);
            m_workflowPropertyPane.addItemListener(m_workflowPane);
            m_workflowPropertyPane.addWorkflowPropertiesWindowListener(new VWWindowAdapter(this));
            m_workflowPropertyPane.addMapChangedListener(this);
    		m_workflowMessagePanel.addItemListener(m_workflowPropertyPane);
        }
        catch (ClassNotFoundException ex) {
            // On a load failure the method still goes on to build the menus and the split panes
            // with null components. The split-pane setup below and the preference lookup in
            // initMenuBar then fail.
            VWDebug.logError("Cannot find class " + ex.getLocalizedMessage());
        }
        catch (IOException ex) {
            VWDebug.logError("Cannot load class " + ex.getLocalizedMessage());
        }

        // create the menubar, toolbar and status bar
		m_logger.finest("VWDesignerCore", "initApplicationPane()", "create menu, tool and status bars");
        initMenuBar();
        initToolBar();
        initStatusBar();
        // let other threads run briefly
        Thread.yield();

        // add the beans to the UI
		m_logger.finest("VWDesignerCore", "initApplicationPane()", "add the beans to the content pane");
        // workflow pane above the step palette
        m_viewSplitPane = new VWSplitPane(JSplitPane.VERTICAL_SPLIT, m_workflowPane, m_stepPalettePanel);
        m_viewSplitPane.setDividerSize(6);
        m_viewSplitPane.setOneTouchExpandable(true);
        // The workflow map takes 75% of the height, with 25% for the palette. A resize weight of
        // 1.0 gives all extra height to the map.
        m_viewSplitPane.setDividerLocation(0.75);
        m_viewSplitPane.setResizeWeight(1.0);
        // add the main and property panels
        m_rootSplitPane = new VWSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_viewSplitPane, m_workflowPropertyPane);
        m_rootSplitPane.setDividerSize(6);
        m_rootSplitPane.setOneTouchExpandable(true);
        // The map and palette column starts at 55% of the width. A resize weight of 0.7 sends 70%
        // of any extra width to that side and 30% to the property pane.
        m_rootSplitPane.setDividerLocation(0.55);
        m_rootSplitPane.setResizeWeight(0.7);
        // add the main pane to the content pane
        m_contentPane.add(m_rootSplitPane, BorderLayout.CENTER); 
    }

    /**
     * Initialize the menu bar.
     */
    private void initMenuBar()
    {
        // create the menu bar
        m_menuBar = new JMenuBar();
        // set up file menu
        initFileMenu();
        // set up edit menu
        initEditMenu();
        // setup view menu
        initViewMenu();
        // setup tools menu
        initToolsMenu();
        // setup help menu
        initHelpMenu();
        // add the menu bar
        if (m_menuBar != null && m_menuBar.getMenuCount() > 0)
            m_menuBar.removeAll();
        // Menus are added only if they have at least one entry. A menu whose items all failed to
        // build does not appear as an empty title.
        if (m_fileMenu != null && m_fileMenu.getMenuComponentCount() > 0)
            m_menuBar.add(m_fileMenu);
        if (m_editMenu != null && m_editMenu.getMenuComponentCount() > 0)
           m_menuBar.add(m_editMenu);
        if (m_viewMenu != null && m_viewMenu.getMenuComponentCount() > 0)
        	m_menuBar.add(m_viewMenu);
        if (m_toolsMenu != null && m_toolsMenu.getMenuComponentCount() > 0)
        	m_menuBar.add(m_toolsMenu);
        if (m_helpMenu != null && m_helpMenu.getMenuComponentCount() > 0)
        	m_menuBar.add(m_helpMenu);
        // m_rootPane is set only when the host is a JApplet or a JFrame. Any other parent
        // container leaves it null, and this call then fails.
        m_rootPane.setJMenuBar(m_menuBar);
        // update the visibility of tools menu items
        boolean bNewDisplayInheritedItemsValue = m_designerPreferences.getShouldDisplayInheritedInformation();
        // The hierarchy separator exists only in full BPM mode, but the hierarchy item always
        // exists. Both follow the inherited-information preference.
        if (m_workflowHierarchySeparator != null)
        	m_workflowHierarchySeparator.setVisible(bNewDisplayInheritedItemsValue);
        if (m_workflowHierarchyItem != null)
        	m_workflowHierarchyItem.setVisible(bNewDisplayInheritedItemsValue);
	}

	/**
	 * Initialize the File menu.
	 */
	private void initFileMenu()
	{
        m_fileMenu = new JMenu(VWResource.s_menuFile_withHK);
        if (m_fileMenu != null) {
        	m_fileMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFileNMonic));
        	// Uses the platform shortcut modifier, so the accelerators are Ctrl-based on Windows
        	// and Command-based on macOS.
        	int nMenuShortcutKeyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            // add the new menu item
            m_newItem = new JMenuItem(VWResource.s_menuNewWorkflow_withHK);
            if (m_newItem != null) {
                m_newItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                m_newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, nMenuShortcutKeyMask));
                m_newItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuNewWorkflowNMonic));
                m_newItem.addActionListener(this);
                m_fileMenu.add(m_newItem);
            }
            // add the open menu item
            m_openItem = new JMenuItem(VWResource.s_menuOpen_withHK);
            if (m_openItem != null) {
                m_openItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                m_openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, nMenuShortcutKeyMask));
                m_openItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuOpenNMonic));
                m_openItem.addActionListener(this);
                m_fileMenu.add(m_openItem);
            }
            // add the close menu item
            m_closeItem = new JMenuItem(VWResource.s_menuClose_withHK);
            if (m_closeItem != null) {
                m_closeItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                m_closeItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuCloseNMonic));
                m_closeItem.addActionListener(this);
                m_fileMenu.add(m_closeItem);
            }
            // add a separator
            m_fileMenu.add(new JSeparator());
            // add the save menu item
            m_saveItem = new JMenuItem(VWResource.s_menuSave_withHK);
            if (m_saveItem != null) {
                m_saveItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                m_saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, nMenuShortcutKeyMask));
                m_saveItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuSaveNMonic));
                m_saveItem.addActionListener(this);
                m_fileMenu.add(m_saveItem);
            }
            // add the save as menu item
            m_saveAsItem = new JMenuItem(VWResource.s_menuSaveAs_withHK);
            if (m_saveAsItem != null) {
                m_saveAsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuSaveAsNMonic));
                m_saveAsItem.addActionListener(this);
                m_fileMenu.add(m_saveAsItem);
            }
            // add a separator
            m_fileMenu.add(new JSeparator());
            // check whether to display IDM options or not
            try {
                // Repository entries appear only when the session allows saving to the repository.
                // Many actions test m_fileNET* fields without a null check, so they rely on this
                // same flag being true.
                if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
                    // add the fileNET open menu item
                    m_fileNETOpenItem = new JMenuItem(VWResource.s_menuFnOpen_withHK);
		            if (m_fileNETOpenItem != null) {
		                m_fileNETOpenItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnOpenNMonic));
		                m_fileNETOpenItem.addActionListener(this);
		                m_fileMenu.add(m_fileNETOpenItem);
		            }
		            // add the fileNET add menu item
		            m_fileNETAddItem = new JMenuItem(VWResource.s_menuFnAdd_withHK);
		            if (m_fileNETAddItem != null) {
		                m_fileNETAddItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnAddNMonic));
		                m_fileNETAddItem.addActionListener(this);
		                m_fileMenu.add(m_fileNETAddItem);
		            }
		            // add the fileNET checkin menu item
		            m_fileNETCheckinItem = new JMenuItem(VWResource.s_menuFnCheckin_withHK);
		            if (m_fileNETCheckinItem != null) {
		                m_fileNETCheckinItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnCheckinNMonic));
		                m_fileNETCheckinItem.addActionListener(this);
		                // Check in, cancel check-out and repository save start disabled. They are
		                // enabled only once a checked-out document is opened or added.
		                m_fileNETCheckinItem.setEnabled(false);
		                m_fileMenu.add(m_fileNETCheckinItem);
		            }
		            // add the fileNET cancel checkout menu item
		            m_fileNETCancelCheckoutItem = new JMenuItem(VWResource.s_menuFnCancelCheckout_withHK);
		            if (m_fileNETCancelCheckoutItem != null) {
		                m_fileNETCancelCheckoutItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnCancelCheckoutNMonic));
		                m_fileNETCancelCheckoutItem.addActionListener(this);
		                m_fileNETCancelCheckoutItem.setEnabled(false);
		                m_fileMenu.add(m_fileNETCancelCheckoutItem);
		            }
		            // add the fileNET save menu item
		            m_fileNETSaveItem = new JMenuItem(VWResource.s_menuFnSave_withHK);
		            if (m_fileNETSaveItem != null) {
		                m_fileNETSaveItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFnSaveNMonic));
		                m_fileNETSaveItem.addActionListener(this);
		                m_fileNETSaveItem.setEnabled(false);
		                m_fileMenu.add(m_fileNETSaveItem);
		            }
                    // add a separator
                    m_fileMenu.add(new JSeparator());
                }
            }
            catch (Exception ex) {
            }
            // import menu shows only in BPM mode
            if (m_authPropertyData.getSessionInfo().getDisplayFullBPMFunctionality()) {
	            // add the workflow import menu items
	            m_importMenu = new JMenu(VWResource.s_menuImportWorkflow_withHK);
	            if (m_importMenu != null) {
	            	m_importMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuImportWorkflowNMonic));
	            	// add the import from local machine menu item
		            m_importFromLocalItem = new JMenuItem(VWResource.s_menuImportFromLocal_withHK);
		            if (m_importFromLocalItem != null) {
		            	m_importFromLocalItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuImportFromLocalNMonic));
		            	m_importFromLocalItem.addActionListener(this);
		            	m_importMenu.add(m_importFromLocalItem);
		            }
		            // add the import from DMS menu item
		            m_importFromDMSItem = new JMenuItem(VWResource.s_menuImportFromDMS_withHK);
		            if (m_importFromDMSItem != null) {
		            	m_importFromDMSItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuImportFromDMSNMonic));
		            	m_importFromDMSItem.addActionListener(this);
		            	m_importMenu.add(m_importFromDMSItem);
		            }
		            m_fileMenu.add(m_importMenu);
                    // add a separator
                    m_fileMenu.add(new JSeparator());
	            }
            }
            // add page setup menu item
            m_printSetupItem = new JMenuItem(VWResource.s_menuPrintSetup_withHK);
            if (m_printSetupItem != null) {
            	m_printSetupItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuPrintSetupNMonic));
            	m_printSetupItem.addActionListener(this);
            	m_fileMenu.add(m_printSetupItem);
            }
            // add the print menu item
            m_printItem = new JMenuItem(VWResource.s_menuPrint_withHK);
            if (m_printItem != null) {
            	m_printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, nMenuShortcutKeyMask));
                m_printItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuPrintNMonic));
                m_printItem.addActionListener(this);
                m_fileMenu.add(m_printItem);
            }
            // add a separator
            m_fileMenu.add(new JSeparator());
            // add validate menu item
            m_validateItem = new JMenuItem(VWResource.s_menuValidate_withHK);
            if (m_validateItem != null) {
            	m_validateItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuValidateNMonic));
            	m_validateItem.addActionListener(this);
            	m_fileMenu.add(m_validateItem);
            }
            // add the transfer menu item
            m_transferItem = new JMenuItem(VWResource.s_menuTransfer_withHK);
            if (m_transferItem != null) {
                m_transferItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuTransferNMonic));
                m_transferItem.addActionListener(this);
                m_fileMenu.add(m_transferItem);
            }
            // add the launch menu item
            m_launchItem = new JMenuItem(VWResource.s_menuLaunch_withHK);
            if (m_launchItem != null) {
                m_launchItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuLaunchNMonic));
                m_launchItem.addActionListener(this);
                m_fileMenu.add(m_launchItem);
            }
            // add a separator
            m_fileMenu.add(new JSeparator());
            // add the exit menu item
            m_exitItem = new JMenuItem(VWResource.s_menuExit_withHK);
            if (m_exitItem != null) {
                m_exitItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuExitNMonic));
                m_exitItem.addActionListener(this);
                m_fileMenu.add(m_exitItem);
            }
        }
	}

	/**
	 * Initialize the Edit menu.
	 */
	private void initEditMenu()
	{
        m_editMenu = new JMenu(VWResource.s_menuEdit_withHK);
        if (m_editMenu != null) {
        	m_editMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuEditNMonic));
        	int nMenuShortcutKeyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            // add the cut menu item
            m_cutItem = new JMenuItem(VWResource.s_menuCut_withHK);
            if (m_cutItem != null) {
                m_cutItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                m_cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, nMenuShortcutKeyMask));
                m_cutItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuCutNMonic));
                m_cutItem.addActionListener(this);
                m_cutItem.setEnabled(false);
                m_editMenu.add(m_cutItem);
            }
            // add the copy menu item
            m_copyItem = new JMenuItem(VWResource.s_menuCopy_withHK);
            if (m_copyItem != null) {
                m_copyItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                m_copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, nMenuShortcutKeyMask));
                m_copyItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuCopyNMonic));
                m_copyItem.addActionListener(this);
                m_copyItem.setEnabled(false);
                m_editMenu.add(m_copyItem);
            }
            // add the paste menu item
            m_pasteItem = new JMenuItem(VWResource.s_menuPaste_withHK);
            if (m_pasteItem != null) {
                m_pasteItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                m_pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, nMenuShortcutKeyMask));
                m_pasteItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuPasteNMonic));
                m_pasteItem.addActionListener(this);
                m_pasteItem.setEnabled(false);
                m_editMenu.add(m_pasteItem);
            }
            // add the delete menu item
            m_deleteItem = new JMenuItem(VWResource.s_menuDelete_withHK);
            if (m_deleteItem != null) {
                m_deleteItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                // Delete uses the platform modifier plus Delete, not Delete alone. A bare Delete
                // keystroke is left to the map pane.
                m_deleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, nMenuShortcutKeyMask));
                m_deleteItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuDeleteNMonic));
                m_deleteItem.addActionListener(this);
                m_deleteItem.setEnabled(false);
                m_editMenu.add(m_deleteItem);
            }
            // add a separator
            m_editMenu.add(new JSeparator());
            // add delete current map menu item
            m_deleteMapItem = new JMenuItem(VWResource.s_menuDeleteCurrentMap_withHK);
            if (m_deleteMapItem != null) {
            	m_deleteMapItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_deleteMapItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuDeleteCurrentMapNMonic));
            	m_deleteMapItem.addActionListener(this);
                m_deleteMapItem.setEnabled(false);
                m_editMenu.add(m_deleteMapItem);
            }
            // add a separator
            m_editMenu.add(new JSeparator());
            // add Add to Step Palette menu item
            m_addToStepPaletteItem = new JMenuItem(VWResource.s_menuAddToStepPalette_withHK);
            if (m_addToStepPaletteItem != null) {
            	m_addToStepPaletteItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_addToStepPaletteItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuAddToStepPaletteNMonic));
            	m_addToStepPaletteItem.addActionListener(this);
                m_addToStepPaletteItem.setEnabled(false);
                m_editMenu.add(m_addToStepPaletteItem);
            }
            // add Replace in Step Palette menu item
            m_replaceInStepPaletteItem = new JMenuItem(VWResource.s_menuReplaceInStepPalette_withHK);
            if (m_replaceInStepPaletteItem != null) {
            	m_replaceInStepPaletteItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_replaceInStepPaletteItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuReplaceInStepPaletteNMonic));
            	m_replaceInStepPaletteItem.addActionListener(this);
                m_replaceInStepPaletteItem.setEnabled(false);
                m_editMenu.add(m_replaceInStepPaletteItem);
            }
        }
	}

	/**
	 * Initialize the Tools menu.
	 */
	private void initToolsMenu()
	{
        m_toolsMenu = new JMenu(VWResource.s_menuTools_withHK);
        if (m_toolsMenu != null) {
        	m_toolsMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuToolsNMonic));
            // change step type menu shows only in BPM mode
            if (m_authPropertyData.getSessionInfo().getDisplayFullBPMFunctionality()) {
            	// create change step type menu
	            m_changeStepTypeMenu = new JMenu(VWResource.s_menuChangeStepType_withHK);
	            if (m_changeStepTypeMenu != null) {
	            	m_changeStepTypeMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuChangeStepTypeNMonic));
	            	m_changeStepTypeMenu.addMenuListener(this);
	            	// The radio group keeps exactly one step-type item selected.
	            	// isChangeStepTypeMenuGroup walks this group to recognise these items in
	            	// itemStateChanged.
	            	m_changeStepTypeMenuGroup = new ButtonGroup();
	                // create change to general step menu item
	                m_changeGeneralStepTypeItem = new JRadioButtonMenuItem(VWResource.s_menuGeneralStep_withHK);
	                if (m_changeGeneralStepTypeItem != null) {
	                	m_changeGeneralStepTypeItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuGeneralStepNMonic));
	                	m_changeGeneralStepTypeItem.addItemListener(this);
	                	m_changeGeneralStepTypeItem.setSelected(true);
	                	m_changeStepTypeMenu.add(m_changeGeneralStepTypeItem);
	                	m_changeStepTypeMenuGroup.add(m_changeGeneralStepTypeItem);
	                }
	                // create change to subworkflow step menu item
	                m_changeCallStepTypeItem = new JRadioButtonMenuItem(VWResource.s_menuSubmapStep_withHK);
	                if (m_changeCallStepTypeItem != null) {
	                	m_changeCallStepTypeItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuSubmapStepNMonic));
	                	m_changeCallStepTypeItem.addItemListener(this);
	                	m_changeStepTypeMenu.add(m_changeCallStepTypeItem);
	                	m_changeStepTypeMenuGroup.add(m_changeCallStepTypeItem);
	                }
	                // create change to system step menu item
	                m_changeSystemStepTypeItem = new JRadioButtonMenuItem(VWResource.s_menuSystemStep_withHK);
	                if (m_changeSystemStepTypeItem != null) {
	                	m_changeSystemStepTypeItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuSystemStepNMonic));
	                	m_changeSystemStepTypeItem.addItemListener(this);
	                	m_changeStepTypeMenu.add(m_changeSystemStepTypeItem);
	                	m_changeStepTypeMenuGroup.add(m_changeSystemStepTypeItem);
	                }
	                // create change to component step menu item
	                m_changeComponentStepTypeItem = new JRadioButtonMenuItem(VWResource.s_menuComponentStep_withHK);
	                if (m_changeComponentStepTypeItem != null) {
	                	m_changeComponentStepTypeItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuComponentStepNMonic));
	                	m_changeComponentStepTypeItem.addItemListener(this);
	                	m_changeStepTypeMenu.add(m_changeComponentStepTypeItem);
	                	m_changeStepTypeMenuGroup.add(m_changeComponentStepTypeItem);
	                }
	            }
	            // Adds the submenu even if its creation returned null. JMenu construction never
	            // returns null in practice, so the check above is always true.
	            m_toolsMenu.add(m_changeStepTypeMenu);
	            // add a separator
	            m_toolsMenu.add(new JSeparator());
	            // add create map menu item
	            m_createMapItem = new JMenuItem(VWResource.s_menuCreateMap_withHK);
	            if (m_createMapItem != null) {
	            	m_createMapItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuCreateMapNMonic));
	            	m_createMapItem.addActionListener(this);
	            	m_toolsMenu.add(m_createMapItem);
	            }
	            // add workflow hierarchy separator
	            m_workflowHierarchySeparator = new JSeparator();
	            m_toolsMenu.add(m_workflowHierarchySeparator);
            }
            // add workflow hierarchy menu item
            m_workflowHierarchyItem = new JMenuItem(VWResource.s_menuWorkflowHierarchy_withHK);
            if (m_workflowHierarchyItem != null) {
            	m_workflowHierarchyItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuWorkflowHierarchyNMonic));
            	m_workflowHierarchyItem.addActionListener(this);
            	m_toolsMenu.add(m_workflowHierarchyItem);
            }
            // add a separator
            m_toolsMenu.add(new JSeparator());
            // add preferences menu item
            m_preferencesItem = new JMenuItem(VWResource.s_menuPreferences_withHK);
            if (m_preferencesItem != null) {
            	m_preferencesItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuPreferencesNMonic));
            	m_preferencesItem.addActionListener(this);
            	m_toolsMenu.add(m_preferencesItem);
            }
        }
	}

	/**
	 * Initialize the View menu.
	 */
	private void initViewMenu()
	{
        m_viewMenu = new JMenu(VWResource.s_menuView_withHK);
        if (m_viewMenu != null) {
        	m_viewMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuViewNMonic));
        	m_viewMenu.addMenuListener(this);
            // add the workflow properties menu item
            m_workflowPropertiesItem = new JCheckBoxMenuItem(VWResource.s_menuWorkflowProperties_withHK);
            if (m_workflowPropertiesItem != null) {
            	m_workflowPropertiesItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_workflowPropertiesItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuWorkflowPropertiesNMonic));
                m_workflowPropertiesItem.setSelected(false);
                m_workflowPropertiesItem.addActionListener(this);
                m_viewMenu.add(m_workflowPropertiesItem);
            }
            // add a separator
            m_viewMenu.add(new JSeparator());
        	// create toolbars menu
	        m_toolbarMenu = new JMenu(VWResource.s_menuToolbars_withHK);
	        if (m_toolbarMenu != null) {
	        	m_toolbarMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuToolbarsNMonic));
	        	m_toolbarMenu.addMenuListener(this);
	            // add the main toolbar menu items
	            m_mainToolbarItem = new JCheckBoxMenuItem(VWResource.s_menuMainToolbar_withHK);
	            if (m_mainToolbarItem != null) {
	            	m_mainToolbarItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuMainToolbarNMonic));
	                m_mainToolbarItem.setSelected(true);
	                m_mainToolbarItem.addActionListener(this);
	                m_toolbarMenu.add(m_mainToolbarItem);
	            }
	            // add the map toolbar menu item
	            m_mapToolbarItem = new JCheckBoxMenuItem(VWResource.s_menuMapToolbar_withHK);
	            if (m_mapToolbarItem != null) {
	            	m_mapToolbarItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuMapToolbarNMonic));
	                m_mapToolbarItem.setSelected(true);
	                m_mapToolbarItem.addActionListener(this);
	                m_toolbarMenu.add(m_mapToolbarItem);
	            }
	            // add the toolbar menu
	            m_viewMenu.add(m_toolbarMenu);
	        }
            // add Step Palette menu item
            m_stepPalettePaneItem = new JCheckBoxMenuItem(VWResource.s_menuStepPalette_withHK);
            if (m_stepPalettePaneItem != null) {
            	m_stepPalettePaneItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_stepPalettePaneItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuStepPaletteNMonic));
            	m_stepPalettePaneItem.setSelected(true);
            	m_stepPalettePaneItem.addActionListener(this);
                m_viewMenu.add(m_stepPalettePaneItem);
            }
            // add Property Pane menu item
            m_propertyPaneItem = new JCheckBoxMenuItem(VWResource.s_menuPropertyPane_withHK);
            if (m_propertyPaneItem != null) {
            	m_propertyPaneItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_propertyPaneItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuPropertyPaneNMonic));
            	m_propertyPaneItem.setSelected(true);
            	m_propertyPaneItem.addActionListener(this);
                m_viewMenu.add(m_propertyPaneItem);
            }
            // add Status Bar menu item
            m_statusBarItem = new JCheckBoxMenuItem(VWResource.s_menuStatusBar_withHK);
            if (m_statusBarItem != null) {
            	m_statusBarItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuStatusBarNMonic));
                m_statusBarItem.setSelected(true);
                m_statusBarItem.addActionListener(this);
                m_viewMenu.add(m_statusBarItem);
            }
            // add a separator
            m_viewMenu.add(new JSeparator());
            // add Goto Map menu item
            m_gotoMapItem = new JMenuItem(VWResource.s_menuGotoMap_withHK);
            if (m_gotoMapItem != null) {
            	m_gotoMapItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuGotoMapNMonic));
            	m_gotoMapItem.addActionListener(this);
                m_viewMenu.add(m_gotoMapItem);
            }    
        }
	}

	/**
	 * Initialize the Help menu.
	 */
	private void initHelpMenu()
	{
        m_helpMenu = new JMenu(VWResource.s_menuHelp_withHK);
        if (m_helpMenu != null) {
        	m_helpMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuHelpNMonic));
            // add the contents menu item
            m_contentsItem = new JMenuItem(VWResource.s_menuContents_withHK);
            if (m_contentsItem != null) {
                m_contentsItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_contentsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuContentsNMonic));
            	m_contentsItem.addActionListener(this);
                m_helpMenu.add(m_contentsItem);
            }
            // add the about menu item
            m_aboutItem = new JMenuItem(VWResource.s_menuAbout_withHK);
            if (m_aboutItem != null) {
                m_aboutItem.setHorizontalTextPosition(SwingConstants.RIGHT);
            	m_aboutItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuAboutNMonic));
                m_aboutItem.addActionListener(this);
                m_helpMenu.add(m_aboutItem);
            }
        }
	}

	/**
     * Initialize the tool bar.
     */
    private void initToolBar()
    {
        // create the main tool bar
        m_mainToolBar = new JToolBar();
        // add the mouse listener for the toolbar popup menu
        m_mainToolBar.addMouseListener(new VWToolbarMouseAdapter(m_mainToolBar, 7, m_authPropertyData.getToolbarActionNotifier()));
        // Toolbar events use ID 7 for the right-click popup source, the same as the status bar
        // below, so both offer the same show/hide popup.
        m_mainToolBar.setFloatable(false);
        m_mainToolBar.setMargin(new Insets(0, 0, 0, 0));
        // add the new button
        m_newButton = addToolBarButton(m_mainToolBar, "new.gif", VWResource.s_newWorkflow, false, "newButton");
        // add the open button
        m_openButton = addToolBarButton(m_mainToolBar, "open.gif", VWResource.s_openStr, false, "openButton");
        // add the save button
        m_saveButton = addToolBarButton(m_mainToolBar, "save.gif", VWResource.s_saveStr, false, "saveButton");
        // add a separator and blank space
        VWImageLoader.addToolbarSeparator(m_mainToolBar);
        try {
            if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
                // add the fileNET open button
                m_fileNETOpenButton = addToolBarButton(m_mainToolBar, "checkoutopen.gif", VWResource.s_menuFnOpen, false, "fileNETOpenButton");
                // add the fileNET add new button
                m_fileNETAddButton = addToolBarButton(m_mainToolBar, "add.gif", VWResource.s_menuFnAdd, false, "fileNETAddButton");
                // add the fileNET check in button
                m_fileNETCheckinButton = addToolBarButton(m_mainToolBar, "checkin.gif", VWResource.s_menuFnCheckin, false, "fileNETCheckinButton");
                m_fileNETCheckinButton.setEnabled(false);
                // add the fileNET cancel checkout button
                m_fileNETCancelCheckoutButton = addToolBarButton(m_mainToolBar, "cnclchkout.gif", VWResource.s_menuFnCancelCheckout, false, "fileNETCancelCheckoutButton");
                m_fileNETCancelCheckoutButton.setEnabled(false);
                // add the fileNET save button
                m_fileNETSaveButton = addToolBarButton(m_mainToolBar, "idmsave.gif", VWResource.s_menuFnSave, false, "fileNETSaveButton");
                m_fileNETSaveButton.setEnabled(false);
                // add a separator and blank space
                VWImageLoader.addToolbarSeparator(m_mainToolBar);
            }
        }
        catch (Exception ex) {
        }
        // add the Workflow properties button
        m_wflPropertiesButton = (JToggleButton)addToolBarButton(m_mainToolBar, "wflprops.gif", VWResource.s_workflowPropertiesStr, true, "wflPropertiesButton");
        // add a separator and blank space
        VWImageLoader.addToolbarSeparator(m_mainToolBar);
        // add the cut button
        m_cutButton = addToolBarButton(m_mainToolBar, "cut.gif", filenet.vw.toolkit.utils.resources.VWResource.s_cut, false, "cutButton");
        m_cutButton.setEnabled(false);
        // add the copy button
        m_copyButton = addToolBarButton(m_mainToolBar, "copy.gif", filenet.vw.toolkit.utils.resources.VWResource.s_copy, false, "copyButton");
        m_copyButton.setEnabled(false);
        // add the paste button
        m_pasteButton = addToolBarButton(m_mainToolBar, "paste.gif", filenet.vw.toolkit.utils.resources.VWResource.s_paste, false, "pasteButton");
        m_pasteButton.setEnabled(false);
        // add a separator and blank space
        VWImageLoader.addToolbarSeparator(m_mainToolBar);
        // add the print button
        m_printButton = addToolBarButton(m_mainToolBar, "print.gif", VWResource.s_printStr, false, "printButton");
        // add a separator and blank space
        VWImageLoader.addToolbarSeparator(m_mainToolBar);
        // add the validate button
        m_validateButton = addToolBarButton(m_mainToolBar, "validate.gif", VWResource.s_validateStr, false, "validateButton");
        // add the launch button
        m_launchButton = addToolBarButton(m_mainToolBar, "launch.gif", VWResource.s_launchStr, false, "launchButton");
        // put the whole thing together
        m_mainToolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        m_contentPane.add(m_mainToolBar, BorderLayout.NORTH);
    }

    /**
     * Initialize the status bar.
     */
    private void initStatusBar()
    {
        // create the base panel for the status bar
        try {
            m_statusBar = new JPanel(new GridBagLayout());
            // add the mouse listener for the toolbar popup menu
            m_statusBar.addMouseListener(new VWToolbarMouseAdapter(m_statusBar, 7, m_authPropertyData.getToolbarActionNotifier()));
            /* File name */
            JPanel panel = new JPanel(new BorderLayout(0, 0));
            panel.setBorder(BorderFactory.createLoweredBevelBorder());
            m_fileNameTextField = new JTextField();
            m_fileNameTextField.setEditable(false);
            m_fileNameTextField.setBackground(getBackground());
            m_fileNameTextField.setBorder(null);
            panel.add(new JLabel(" "), BorderLayout.WEST);
            panel.add(m_fileNameTextField, BorderLayout.CENTER);
            // add above panel
            GridBagConstraints gbCons = new GridBagConstraints();
            // The status bar has three columns. The file name gets 60% of the spare width and the
            // message gets 40%. The check-box panel takes no spare width and is not stretched.
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.weightx = 0.6;
            gbCons.weighty = 0.0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.BOTH;
            m_statusBar.add(panel, gbCons);

            /*  Message panel */
            panel = new JPanel(new BorderLayout(0, 0));
            panel.setBorder(BorderFactory.createLoweredBevelBorder());
            m_msgTextField = new JTextField();
            m_msgTextField.setEditable(false);
            m_msgTextField.setBorder(null);
            m_msgTextField.setBackground(getBackground());
            panel.add(new JLabel(" "), BorderLayout.WEST);
            panel.add(m_msgTextField, BorderLayout.CENTER);
            // add above panel
            gbCons.gridx++;
            gbCons.weightx = 0.4;
            m_statusBar.add(panel, gbCons);

            /* Show Hide check box */
            panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 0));
            panel.setBorder(BorderFactory.createLoweredBevelBorder());
            panel.add(new JLabel(" "));
            // create step names check box
            m_stepNamesCheckBox = new JCheckBox(VWImageLoader.createImageIcon("step_hide.gif"));
            m_stepNamesCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("step_show.gif"));
            m_stepNamesCheckBox.setToolTipText(VWResource.s_showHideStepNamesStr);
            m_stepNamesCheckBox.setSelected(true);
            m_stepNamesCheckBox.addItemListener(this);
            panel.add(m_stepNamesCheckBox);
            // create route names check box
            m_routeNamesCheckBox = new JCheckBox(VWImageLoader.createImageIcon("route_hide.gif"));
            m_routeNamesCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("route_show.gif"));
            m_routeNamesCheckBox.setToolTipText(VWResource.s_showHideRouteNamesStr);
            m_routeNamesCheckBox.setSelected(true);
            m_routeNamesCheckBox.addItemListener(this);
            panel.add(m_routeNamesCheckBox);
            // create milestone attributes check box
            m_milestoneAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("milestone_hide.gif"));
            m_milestoneAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("milestone_show.gif"));
            m_milestoneAttrsCheckBox.setToolTipText(VWResource.s_showHideMilestoneAttributesStr);
            m_milestoneAttrsCheckBox.setSelected(true);
            m_milestoneAttrsCheckBox.addItemListener(this);
            panel.add(m_milestoneAttrsCheckBox);
            // create route condition attributes check box
            m_conditionAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("condition_hide.gif"));
            m_conditionAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("condition_show.gif"));
            m_conditionAttrsCheckBox.setToolTipText(VWResource.s_showHideConditionAttributesStr);
            m_conditionAttrsCheckBox.setSelected(true);
            m_conditionAttrsCheckBox.addItemListener(this);
            panel.add(m_conditionAttrsCheckBox);
            // create the collector attributes check box
            m_collectorAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("collector_hide.gif"));
            m_collectorAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("collector_show.gif"));
            m_collectorAttrsCheckBox.setToolTipText(VWResource.s_showHideCollectorAttributesStr);
            m_collectorAttrsCheckBox.setSelected(true);
            m_collectorAttrsCheckBox.addItemListener(this);
            panel.add(m_collectorAttrsCheckBox);
            // add above panel
            gbCons.gridx++;
            gbCons.weightx = 0.0;
            gbCons.fill = GridBagConstraints.NONE;
            m_statusBar.add(panel, gbCons);
            // add status bar
            m_contentPane.add(m_statusBar, BorderLayout.SOUTH);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

	/**
	 * Create a toolbar button with the specified properties.
	 * 
	 * @param toolBar  The tool bar to install the button.
     * @param fileName  Name of image file for the button.
     * @param toolTip  Tool tip string for the button.
	 * @param bUseToggleButton Flag to indicate whether the button uses toggle button.
     * @param name Name of the button.
     * @return The created button.
	 */
	private AbstractButton addToolBarButton(JToolBar toolBar, String fileName, String toolTip, boolean bUseToggleButton, String name)
	{
	    // If no icon or button can be created, null is returned. Callers such as the cut, copy,
	    // paste and repository buttons call setEnabled on the result without a check.
	    AbstractButton button = VWImageLoader.createToolBarButton(fileName, toolTip, bUseToggleButton);
	    if (button != null) {
	    	// add the button to the toolbar with the standard properties
	    	toolBar.add(button);
	    	// enable rollover
	    	button.setRolloverEnabled(true);
	    	// add listener
	    	button.addActionListener(this);
	    	// assign name
		    button.setName(name);
	    }
	    return button;
	}
	
	/**
	 * Save the current non-idm workflow.
	 * @return true is successfully saved. false otherwise.
	 */
	private boolean saveNonIDMExistingDefinition()
	{
		// Returns false only when the user cancels, so the caller aborts its own action. Declining
		// to save, and any exception, return true and the caller continues.
		boolean bResult = true;
		try {
		    if (m_workflowDefinition != null) {
		        // prompt dialog only if we can save into FileNET P8 DMS
		        if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
			        // show the save option dialog
			        String title = VWIDMBaseFactory.instance().getVWString(5).toString();
			        VWIDMLocalSaveOptionDialog saveDlg = new VWIDMLocalSaveOptionDialog(m_authPropertyData.getMainContainer(), title, (m_IDMDoc != null), false);
			        if (saveDlg != null) {
			            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_idmLocalSaveOptionDialogDim);
			            if (dim == null)
			            	saveDlg.setSize(450, 150);
			            else
				            saveDlg.setSize(dim);
			            // display the dialog in modal mode
			            saveDlg.setVisible(true);
						int nReply = saveDlg.getStatus();
						// 8 = OK
						if (nReply == 8) {
						    // 0 = check in, 1 = add to FileNET, otherwise save locally
						    int nChoice = saveDlg.getChoice();
						    // Choice 0 means check in when a checked-out, check-in-able document
						    // exists. Otherwise choice 0 falls back to adding a new repository
						    // document, like choice 1. Any other choice saves to the local file.
						    if (nChoice == 0 && m_bIsCheckedOut && m_IDMDoc != null && m_IDMDoc.canCheckin()) {
						        m_bIDMError = false;
						        performFileNETCheckinItemAction(false);
						    }
						    else if (nChoice == 1 || nChoice == 0) {
						        m_bIDMError = false;
						        performFileNETAddItemAction(false);
						    }
						    else {
						        performSaveItemAction();
						    }
						} 
						else {
						    // 4 = cancel, which stops the calling action
						    bResult = (nReply != 4);
						}
			        }
		        } else {
		            String title = VWIDMBaseFactory.instance().getVWString(5).toString();
		            int nConfirmResult = JOptionPane.showConfirmDialog(m_authPropertyData.getMainContainer(), VWResource.s_exitQuestion, title,  JOptionPane.YES_NO_CANCEL_OPTION);
					if (nConfirmResult == JOptionPane.YES_OPTION) {
					    performSaveItemAction();
					} else {
						bResult = (nConfirmResult != JOptionPane.CANCEL_OPTION);
					}
		        }
		    }
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
		    m_bIDMError = true;
		}
	    return bResult;
	}

	/**
	 * Save the current workflow.
	 * @return true is successfully saved or cancel checkout is done. false otherwise.
	 */
	private boolean saveExistingDefinition()
	{
		try {
		    // With nothing unsaved, a checked-out document still gets the check-in or
		    // cancel-check-out prompt, so closing never leaves it checked out without the user
		    // choosing.
		    if (!getIsDirty())
		        return checkAndClearIDMStatus(true);
		    if (m_IDMDoc == null)
		        return saveNonIDMExistingDefinition();
		    else if (!m_bIsCheckedOut || !m_IDMDoc.canCheckin())
		        return saveNonIDMExistingDefinition();
		    else {
		        m_bIDMError = false;
		        Toolkit.getDefaultToolkit().beep();
		        String title = VWIDMBaseFactory.instance().getVWString(5).toString();
		        VWSaveOptionDialog saveOptionDialog = new VWSaveOptionDialog(m_authPropertyData.getMainContainer(), title, VWResource.s_cancelCheckout);
		        Dimension dim = VWStringUtils.stringToDimension(VWResource.s_saveOptionDialogDim);
		        if (dim == null)
		        	saveOptionDialog.setSize(450, 150);
		        else
			        saveOptionDialog.setSize(dim);
		        saveOptionDialog.setVisible(true);
				int status = saveOptionDialog.getStatus();
				int choice = saveOptionDialog.getChoice();
				// 1 = cancel, 0 = OK
				if (status == 1) {
					return false;
				}
				else if (status == 0) {
					// 2 = check in
					if (choice == 2)
						performFileNETCheckinItemAction(false);
					else {
						m_IDMDoc.cancelCheckoutNoUI();
						idmReset(false);
					}
					m_bIsCheckedOut = false;
					// idmReset(false) keeps m_IDMDoc, so the label and version are still there for
					// the title after the check-out is released.
					updateTitleBar(VWResource.s_copyPrompt.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
					return true;
				}
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			m_bIDMError = true;
		}
		return true;
	}
	
	/**
	 * Transfer the workflow into the engine.
	 * @param bDisplayMessage Flag indicating whether to display message box to user.
	 * @return transfer version, if successful.null, otherwise. String
	 */
	private String transferExistingDefinition(boolean bDisplayMessage)
	{
		String vwVersion = null;
		try {
		    if (m_workflowDefinition == null || m_authPropertyData.getSessionInfo().getSession() == null)
		    	return null;
		    VWTransferResult vwTransferResult = null;
		    // Without a repository document, the transfer is made under the workflow name. With
		    // one, it is made under the document's canonical name with version, and that version
		    // is also written back into the document.
		    if (m_IDMDoc == null) {
		        // if not using IDM, transfer under the workflow name
		        vwTransferResult = m_authPropertyData.getSessionInfo().getSession().transfer(m_workflowDefinition, m_workflowDefinition.getName(), false, false);
    		}
		    else {
		        try {
				    vwVersion = m_IDMDoc.getVWVersion();
    				// A transfer is skipped only if the stored engine version is still known to
    				// the server and nothing has changed. That means the definition is clean and
    				// the base workflow was not transferred more recently than this one.
    				if (vwVersion != null && m_authPropertyData.getSessionInfo().getSession().checkWorkflowIdentifier(vwVersion)) {
    				    // determine if the file has changed
    					boolean bTransferWfl = getIsDirty();
    					try {
    						if (!bTransferWfl) {
    							// transfer again if the base workflow was transferred later
							    String workClassName = m_workflowDefinition.getName();
							    String baseWorkClassName = m_workflowDefinition.getBaseWorkClassName();
							    if (workClassName != null && baseWorkClassName != null) {
							        VWWorkflowSignature wflSignature = m_authPropertyData.getVWSession().fetchWorkflowSignature(workClassName);
							        VWWorkflowSignature baseWflSignature = m_authPropertyData.getVWSession().fetchWorkflowSignature(baseWorkClassName);
							        // Compares transfer timestamps in milliseconds. A base that is
							        // strictly newer forces this workflow to be transferred again,
							        // so it picks up the inherited changes.
							        if (wflSignature != null && baseWflSignature != null)
							            bTransferWfl = wflSignature.getTransferDateTime().getTime() < baseWflSignature.getTransferDateTime().getTime();
							    }
    						}
    					}
    					catch (Exception ex3) {
    						VWDebug.logException(ex3);
    					}
    					// give a chance to transfer
    					if (bTransferWfl == false) {
    						// display message
    						if (bDisplayMessage)
    							VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_workflowAlreadyTransferred, VWResource.s_transferWorkflowStr, VWMessageDialog.INFORMATION_MESSAGE);
    						// Returns the existing engine version as success, so launch can go
    						// ahead without transferring again.
    						return vwVersion; // return the current transfer version
    					}
    				}
        		}
			    catch (Exception ex2) {
			        VWDebug.logException(ex2);
        		}
		        // if there is a workflow version, transfer it by using the version number
		        vwTransferResult = m_authPropertyData.getSessionInfo().getSession().transfer(m_workflowDefinition, m_IDMDoc.getCanonicalNameWithVer(), false, false);
		    }
		    // display the results
		    if (!vwTransferResult.success()) {
		        String[] errors = vwTransferResult.getErrors();
		        // More than one error uses the larger 350x250 list dialog. Zero or one error uses
		        // the plain message dialog.
		        if (errors != null && errors.length > 1)
		            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), vwTransferResult.getErrors(), VWResource.s_transferWorkflowStr, VWMessageDialog.ERROR_MESSAGE, VWMessageDialog.DEFAULT_OPTION, null, 350, 250);
		        else
		            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), vwTransferResult.getErrors(), VWResource.s_transferWorkflowStr, VWMessageDialog.ERROR_MESSAGE);
		    }
		    else {
		    	vwVersion = vwTransferResult.getVersion();
		        // assign version identifier
		        if (m_IDMDoc != null && m_bIsCheckedOut && m_IDMDoc.canCheckin())
		            m_IDMDoc.setVWVersion(vwVersion);
		        // fire transfer event
		        m_authPropertyData.getMapChangeEventNotifier().notifyMapChange(556);
		        if (bDisplayMessage)
		            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_transferSuccessStr, VWResource.s_transferWorkflowStr, VWMessageDialog.INFORMATION_MESSAGE);
		    }
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_transferWorkflowStr, VWMessageDialog.ERROR_MESSAGE);
		}
		return vwVersion;
	}

	/**
	 * New workflow action. This method is called when New toolbar button is pressed, New menu item is selected, 
	 * or Close menu item is selected.
	 */
    private void performNewItemAction()
    {
        // Action 100 sent to the property table commits any cell still being edited, so that
        // change counts toward the dirty check and the save that follow. The same call comes
        // before every save, open and exit.
        if (m_workflowPropertyPane != null)
            m_workflowPropertyPane.fireTableActionNotification(100);
        if (!saveExistingDefinition())
            return;
        try {
            m_authPropertyData.displayWaitCursor();
            // Drops the repository document and the definition before the new workflow is built,
            // so no check-in path can act on the previous document.
            idmReset(true);
            m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
            m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
            m_workflowDefinition = new VWWorkflowDefinition();
            // delete f_trackers from new definition if necessary
            if (m_designerPreferences.getShouldDisplayInheritedInformation()) {
            	// F_Trackers is taken out of new definitions when inherited information is shown,
            	// because it is then expected to come from the base workflow. Imported fields skip
            	// F_Trackers for the same reason.
            	m_workflowDefinition.deleteField("F_Trackers");
            }
            // correct start step location/type
            VWMapNode launchStep = m_workflowDefinition.getMainMap().getStartStep();
            // Every new definition's main map has a start step. It is placed at (50,50) and given
            // step type 1, so it appears as a regular launch step in the designer.
            launchStep.setLocation(new Point(50, 50));
            VWStepUtils.setStepType(launchStep, new Integer(1));
            // update display to show empty workflow
            updateBeans(m_workflowDefinition, null);
            updateTitleBar(m_saveFileDialog.getFile());
            // disable the FileNET save action
            if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
                m_fileNETSaveItem.setEnabled(false);
                m_fileNETSaveButton.setEnabled(false);
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
        finally {
            m_authPropertyData.restoreDefaultCursor();
        }
    }

    /**
     * Open workflow action. This method is called when Open toolbar button is pressed, Open menu item is selected.
     */
    private void performOpenItemAction()
    {
        if (m_workflowPropertyPane != null)
            m_workflowPropertyPane.fireTableActionNotification(100);
        if (!saveExistingDefinition())
            return;
        // UI for opening a workflow
        m_openFileDialog.setVisible(true);
        // getFile is null when the dialog is cancelled. The directory string already ends with a
        // separator, so the two are joined directly.
        String fileToOpen = m_openFileDialog.getFile();
        if (fileToOpen != null) {
            String fileToOpenPath = m_openFileDialog.getDirectory() + fileToOpen;
            openLocalFile(fileToOpenPath);
        }
    }

    /**
     * Open local file.
     * @param filePath  File path. String
     */
    private void openLocalFile(String filePath)
    {
    	try {
	        if (filePath == null)
	            return;
	        // Clears the repository state before reading. After a local open, the repository
	        // actions stay disabled even if the read fails.
	        idmReset(true);
	        m_authPropertyData.displayWaitCursor();
	        // open from file
	        FileInputStream stream = new FileInputStream(filePath);
	        m_workflowDefinition = VWWorkflowDefinition.read(stream);
	        stream.close();
	        updateBeans(m_workflowDefinition, null);
			// The path is split at the platform's separator into the directory and file name the
			// Save action joins again.
			int nIndex = filePath.lastIndexOf(java.io.File.separator);
			if (nIndex == -1) {
				m_saveFileDialog.setDirectory("");
				m_saveFileDialog.setFile(filePath);
			}
			else {
				m_saveFileDialog.setDirectory(filePath.substring(0, nIndex) + java.io.File.separator);
				m_saveFileDialog.setFile(filePath.substring(nIndex + 1, filePath.length()));
			}
			updateTitleBar(m_saveFileDialog.getFile());
    	}
        catch (SecurityException e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_fileSecurityErrMsg, VWResource.s_fileSecurityErrTitle, VWMessageDialog.ERROR_MESSAGE);
            // Clears the dirty flag so the New action that follows does not prompt to save the
            // failed document.
            setIsDirty(false); // erase existing
            performNewItemAction();
		}
        catch (Exception e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_fileOpenError, VWMessageDialog.ERROR_MESSAGE);
            setIsDirty(false); // erase existing
            performNewItemAction();
		}
        // The exit path above also runs after the New action has already restored the cursor;
        // restoring it twice has no effect.
        m_authPropertyData.restoreDefaultCursor();
	}

	/**
	 * Check author tool signature.
	 * @return True if author tool signature is or upgraded to "Process Designer". False otherwise.
	 */
	private boolean checkAuthorToolSignature()
	{
		boolean ok = false;
		try {
	    	// check for the designer name
		    String authorToolSignature = m_workflowDefinition.getAuthorTool();
	    	// A definition written by another authoring tool is overwritten only after
	    	// confirmation (dialog result YES_OPTION). A missing signature, or one that matches, is
	    	// claimed silently. Every save path checks this first, and a refusal stops the save.
	    	if (authorToolSignature != null && VWStringUtils.compare(authorToolSignature, s_eProcessDesigner) != 0) {
	        	int result = VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_foreignWorkflowDefinition, VWResource.s_overwriting, VWMessageDialog.QUESTION_MESSAGE, 3, VWImageLoader.createImageIcon("question.gif"), 600, 100);
	        	if (result == VWMessageDialog.YES_OPTION) {
	        		m_workflowDefinition.setAuthorTool(s_eProcessDesigner);
	        		ok = true;
	        	}
	    	}
	    	else {
	    		m_workflowDefinition.setAuthorTool(s_eProcessDesigner);
	    		ok = true;
	    	}
    	}
		catch (Exception ex) {
	        VWDebug.logException(ex);
		}
		return ok;
    }

    /**
     * Save workflow action. This method is called when Save toolbar button is pressed, Save menu item is selected.
     */
    private void performSaveItemAction()
    {
    	try {
	        if (m_workflowDefinition == null) {
	            VWDebug.logError("Cannot save an empty workflow definition.");
	            return;
	        }
	        if (m_workflowPropertyPane != null)
	            m_workflowPropertyPane.fireTableActionNotification(100);
	    	if (!checkAuthorToolSignature())
	    		return;
	    	// A false return from the check-in prompt means either cancel or an error. Saving
	    	// continues only when it is an error, when m_bIDMError is set, so a failed check-in
	    	// still leaves a local copy.
	    	if (!fileNETCheckInCancelCheckedOutAction(VWResource.s_continueWithSave))
	            if (!m_bIDMError)
	            	return;
	    	// This compares references, not contents. It matches only when the dialog still holds
	    	// the exact filter string object that was set earlier, and then Save falls back to
	    	// Save As.
	    	if (m_saveFileDialog.getFile() == null || m_saveFileDialog.getFile() == VWResource.s_fileSaveFilterName) {
		    	performSaveAsItemAction();
		    	return;
    		}
	    	try {
		    	FileOutputStream stream = new FileOutputStream(m_saveFileDialog.getDirectory() + m_saveFileDialog.getFile());
		    	m_workflowDefinition.write(stream);
		    	stream.close();
	            m_openFileDialog.setDirectory(m_saveFileDialog.getDirectory());
	            m_openFileDialog.setFile(m_saveFileDialog.getFile());
	            updateTitleBar(m_openFileDialog.getFile());
	            // if we get here, there is no problem
	            setIsDirty(false);
	            // After a local save the document is no longer tied to the repository, so later
	            // saves do not offer check-in to it.
	            m_IDMDoc = null; // reset IDM document object reference to start it fresh
	            if (m_authPropertyData.getSessionInfo().getCanSaveToDMS()) {
		            idmReset(false);
	            }
	    	}
	        catch (SecurityException ex) {
	            VWDebug.logException(ex);
	            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_fileSecurityErrMsg, VWResource.s_fileSecurityErrTitle, VWMessageDialog.ERROR_MESSAGE);
	            // Resets the file name to the filter string, so the next Save goes through Save As
	            // rather than repeating a path that failed.
	            m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
	        }
	        catch (Exception ex) {
	            VWDebug.logException(ex);
	            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_fileSaveErrMsg, VWResource.s_fileSaveErrTitle, VWMessageDialog.ERROR_MESSAGE);
	            m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
	        }
    	}
        catch (Exception ex) {
            VWDebug.logException(ex);
    	}
	}

	/**
	 * Offer to check in or cancel the checkout of the current IDM document, if it is checked out.
	 * 
	 * @param bCanCancel Flag indicating whether the dialog offers a cancel option. boolean
	 * @return false if the user cancelled, true otherwise.
	 */
	private boolean checkAndClearIDMStatus(boolean bCanCancel)
	{ 
		// Only documents checked out by this user, which they can still check in, are prompted
		// about. Otherwise true is returned at once.
		if( m_IDMDoc != null && m_bIsCheckedOut && m_IDMDoc.canCheckin() ) {
			try {
				Toolkit.getDefaultToolkit().beep();
				String title = VWIDMBaseFactory.instance().getVWString(5).toString();
				VWSaveOptionDialog saveOptionDialog = new VWSaveOptionDialog(m_authPropertyData.getMainContainer(), title, VWResource.s_cancelCheckout, bCanCancel);
				Dimension dim = VWStringUtils.stringToDimension(VWResource.s_saveOptionDialogDim);
		        if (dim == null)
		        	saveOptionDialog.setSize(450, 150);
		        else
			        saveOptionDialog.setSize(dim);
				saveOptionDialog.setVisible(true);
				int nStatus = saveOptionDialog.getStatus();
				if (nStatus == 1) {
					return false; //Cancel
				}
				else if (nStatus == 0) {
					int nChoice = saveOptionDialog.getChoice();
					if (nChoice == 2)
						performFileNETCheckinItemAction(true);
					else {
						m_IDMDoc.cancelCheckoutNoUI();
						idmReset(false);
						updateTitleBar(VWResource.s_copyPrompt.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
					}
				}
			} catch (Exception ex) {
				VWDebug.logException(ex);
			}
		}
		return true;
	}

	/**
	 * Save workflow as. This method is called when Save As menu item is selected.
	 */
    private void performSaveAsItemAction()
    {
    	if (!checkAuthorToolSignature())
    		return;
        String savedDir = m_saveFileDialog.getDirectory();
    	String savedFile = m_saveFileDialog.getFile();
    	// Suggests a file name from the workflow name only while no real file name is set. The
    	// template formats wflName into the filter pattern.
    	if (m_saveFileDialog.getFile() == null || m_saveFileDialog.getFile() == VWResource.s_fileSaveFilterName) {
	    	String wflName = m_workflowDefinition.getName();
	    	if (wflName != null && wflName.length() > 0) {
	    		m_saveFileDialog.setFile(VWResource.s_fileSaveFilterNameTemplate.toString(wflName));
	    	}	    	
    	}
		m_saveFileDialog.setVisible(true);
		// A null file means the user cancelled. The previous directory and file are restored so a
		// later Save still targets the old path.
		if( m_saveFileDialog.getFile() == null ) {
        	m_saveFileDialog.setDirectory(savedDir);
			m_saveFileDialog.setFile(savedFile);
		}
		else
			performSaveItemAction();
    }

    /**
     * Open a FileNET workflow definition. This method is called when Open FileNET toolbar button is pressed, or
     * FileNET Open menu item is selected.
     */
    private void performFileNETOpenItemAction()
    {
        if (m_workflowPropertyPane != null)
            m_workflowPropertyPane.fireTableActionNotification(100);
        m_authPropertyData.displayWaitCursor();
        // The wait cursor is restored before returning on cancel, because no later code path on
        // this branch would restore it.
        if (!saveExistingDefinition()) {
            m_authPropertyData.restoreDefaultCursor();
            return;
        }
        try {
            // UI for opening a FileNET workflow definition
            m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
            m_saveFileDialog.setFile(VWResource.s_fileSaveFilterName);
            IVWIDMDialog dialog = VWIDMBaseFactory.instance().getOpenDialog(m_IDMContext, filenet.vw.toolkit.utils.resources.VWResource.s_open_withHK, "WorkflowDefinition"); 
            dialog.setTitle(VWResource.s_openFromDMSTitle);
            dialog.setButtonMnemonic(filenet.vw.toolkit.utils.resources.VWResource.s_openNMonic);
            dialog.setButtonTooltip(filenet.vw.toolkit.utils.resources.VWResource.s_open); 
            // The cursor is restored before the modal repository dialog opens, so the user does
            // not see a busy cursor while choosing.
            m_authPropertyData.restoreDefaultCursor();
            int returnVal = dialog.showDialog(m_authPropertyData.getMainContainer());
            if (0 == returnVal) {
                IVWIDMDocument IDMDoc = (IVWIDMDocument) dialog.getSelectedItem();
                // 1 = open in checkout mode
                boolean bCheckItOut = (dialog.getMode() == 1);
                // check to make sure the file was not previously checked out by this user before asking
                if( !bCheckItOut && IDMDoc.canCheckin() ) {
                    int confirmResult = JOptionPane.showConfirmDialog(m_authPropertyData.getMainContainer(), VWResource.s_assumeCheckOut, VWResource.s_menuFnOpen, JOptionPane.YES_NO_OPTION);
                    bCheckItOut = (confirmResult == JOptionPane.YES_OPTION) ? true : false;
                }
                // open the selected document
                if (IDMDoc != null) {
                    openFileNETDocument(IDMDoc, bCheckItOut);
                }
            }
            else {
                // On cancel, the title and the repository buttons are restored for the document
                // that is still open. saveExistingDefinition may have released its check-out in
                // the meantime.
                if (m_IDMDoc != null)
                    updateTitleBar(VWResource.s_copyPrompt.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
                m_fileNETCheckinItem.setEnabled(m_bIsCheckedOut);
                m_fileNETCheckinButton.setEnabled(m_bIsCheckedOut);
	            m_fileNETCheckinButton.setRolloverEnabled(m_bIsCheckedOut);
                m_fileNETCancelCheckoutItem.setEnabled(m_bIsCheckedOut);
                m_fileNETCancelCheckoutButton.setEnabled(m_bIsCheckedOut);
	            m_fileNETCancelCheckoutButton.setRolloverEnabled(m_bIsCheckedOut);
                m_fileNETSaveItem.setEnabled(m_bIsCheckedOut);
                m_fileNETSaveButton.setEnabled(m_bIsCheckedOut);
	            m_fileNETSaveButton.setRolloverEnabled(m_bIsCheckedOut);
            }
        } 
        catch (Exception ex) {
            VWDebug.logException(ex);            
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNOpenErrTitle, VWMessageDialog.ERROR_MESSAGE);
            setIsDirty(false);// erase existing
            performNewItemAction();
        }
        m_authPropertyData.restoreDefaultCursor();
	}
	
	/**
	 * Open a given FileNET workflow document.
	 * @param IDMDoc  A given FileNET workflow document. IVWIDMDocument
	 * @param bCheckItOut  Flag indicating whether to check out the document, i.e., check out mode. boolean
	 */
	private void openFileNETDocument(IVWIDMDocument IDMDoc, boolean bCheckItOut)
	{
	    try {
	        if (IDMDoc == null) {
	            return;
	        }
	        m_logger.entering("VWDesignerCore", "openFileNETDocument()");
	        m_IDMDoc = IDMDoc;
	        // The opened document also becomes the browse context, so the next open, add or import
	        // dialog starts at its location.
	        m_IDMContext = m_IDMDoc;
	        // Read into defn file from IDM site
	        m_authPropertyData.displayWaitCursor();
	        m_logger.finest("VWDesignerCore", "openFileNETDocument()", "Retieving contents");
	        byte[] fileContents = m_IDMDoc.getContents(bCheckItOut);
	        if (fileContents != null) {
	            ByteArrayInputStream inStream = new ByteArrayInputStream(fileContents);
	            m_workflowDefinition = VWWorkflowDefinition.read(inStream);
	            fileContents = null;
	            inStream.close();
	        }
	        else {
	            // A document with no content opens as an empty definition and is never treated as
	            // checked out, so check in stays disabled.
	            m_workflowDefinition = new VWWorkflowDefinition(); // creates empty definition
	            bCheckItOut = false;
	        }
	        m_logger.finest("VWDesignerCore", "openFileNETDocument()", "update beans");
	        updateBeans(m_workflowDefinition, null);
	        // Set only after the definition has loaded, so a read failure leaves the previous
	        // check-out flag as it was.
	        m_bIsCheckedOut = bCheckItOut;
	        
	        VWString checkoutMode = m_bIsCheckedOut ? VWResource.s_checkedOutPrompt : VWResource.s_copyPrompt;
	        updateTitleBar(checkoutMode.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
	        m_fileNETCheckinItem.setEnabled(m_bIsCheckedOut);
	        m_fileNETCheckinButton.setEnabled(m_bIsCheckedOut);
	        m_fileNETCheckinButton.setRolloverEnabled(m_bIsCheckedOut);
	        m_fileNETCancelCheckoutItem.setEnabled(m_bIsCheckedOut);
	        m_fileNETCancelCheckoutButton.setEnabled(m_bIsCheckedOut);
	        m_fileNETCancelCheckoutButton.setRolloverEnabled(m_bIsCheckedOut);
	        m_fileNETSaveItem.setEnabled(m_bIsCheckedOut);
	        m_fileNETSaveButton.setEnabled(m_bIsCheckedOut);
	        m_fileNETSaveButton.setRolloverEnabled(m_bIsCheckedOut);
	    }
	    catch (Exception ex) {
	        VWDebug.logException(ex);
	        VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNOpenErrTitle, VWMessageDialog.ERROR_MESSAGE);
	    }
	    m_authPropertyData.restoreDefaultCursor();
        m_logger.exiting("VWDesignerCore", "openFileNETDocument()");
	}

	/**
	 * Check in or cancel checkout action for automatic actions.
	 * 
	 * @param option  Option text shown in the check in or cancel checkout dialog, which is
	 *                displayed if the file is checked out by the current user. String
	 * @return true if is okay to continue, false otherwise.
	 */
	private boolean fileNETCheckInCancelCheckedOutAction(String option)
	{
	    try {
		    // if previously checked out by the current user, then display check in or cancel checkout option dialog
		    if (m_IDMDoc != null && m_bIsCheckedOut && m_IDMDoc.canCheckin()) {
		        Toolkit.getDefaultToolkit().beep();
		        // The cursor shows busy only while the dialog is built, and is restored before the
		        // modal dialog is shown.
		        m_authPropertyData.displayWaitCursor();
		        String title = VWIDMBaseFactory.instance().getVWString(5).toString();
		        VWSaveOptionDialog saveOptionDialog = new VWSaveOptionDialog(m_authPropertyData.getMainContainer(), title, option);
		        Dimension dim = VWStringUtils.stringToDimension(VWResource.s_saveOptionDialogDim);
		        if (dim == null)
		        	saveOptionDialog.setSize(450, 150);
		        else
			        saveOptionDialog.setSize(dim);
		        m_authPropertyData.restoreDefaultCursor();
		        saveOptionDialog.setVisible(true);
				int status = saveOptionDialog.getStatus();
				int choice = saveOptionDialog.getChoice();
				// Status 1 is cancel, and the caller stops. A status that is neither 1 nor 0
				// returns true and leaves the check-out as it was.
				if (status == 1) {
	                setStatusText(null);
					return false;
				}
				else if (status == 0) {
					// Choice 2 checks the current content in. Any other choice releases the
					// check-out and throws away the unsaved changes made since the last check-in.
					if (choice == 2) {
						performFileNETCheckinItemAction(false);
						m_bIDMError = false;
					}
					else {
						m_IDMDoc.cancelCheckoutNoUI();
						m_bIDMError = false;
					}
					m_bIsCheckedOut = false;
					updateTitleBar(VWResource.s_copyPrompt.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
				}
			}
	    }
	    catch (Exception ex) {
	        VWDebug.logException(ex);
	        VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNSaveAsErrTitle, VWMessageDialog.ERROR_MESSAGE);
	        m_bIDMError = true;
	        m_authPropertyData.restoreDefaultCursor();
	        return false;
	    }
	    return true;
	}

	/**
	 * Add New workflow definition to the repository. This method is called when FileNET Add toolbar button
	 * is pressed, or FileNET Add menu item is selected.
	 * 
	 * @param bReset
	 *            Flag indicating whether the view should be reset to a new workflow if the operation succeeds.
	 *            If false, the added document becomes the current document.
	 * @return boolean True if successful, False otherwise.
	 */
	private boolean performFileNETAddItemAction(boolean bReset)
	{
		try {
		    setStatusText(VWResource.s_addingNew);
		    m_authPropertyData.displayWaitCursor();
		    if (m_workflowPropertyPane != null)
		    	m_workflowPropertyPane.fireTableActionNotification(100);
			// Adding new content first settles any check-out held on the current document. A
			// cancel at that point returns false without adding.
			if (fileNETCheckInCancelCheckedOutAction(VWResource.s_continueWithAddNew)) {
		        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		        m_workflowDefinition.write(outStream);
		        byte[] fileContents = outStream.toByteArray();
		        IVWIDMDialog dialog = VWIDMBaseFactory.instance().getAddDialog(m_authPropertyData.getMainContainer(), m_IDMContext, fileContents, "WorkflowDefinition");
		        dialog.setTitle(VWIDMBaseFactory.instance().getVWString(21).toString());
		        dialog.setFilename(m_workflowDefinition.getName());
		        m_authPropertyData.restoreDefaultCursor();
		        int nRetVal = dialog.showDialog(m_authPropertyData.getMainContainer());
		        repaintContainer();
		        // A return of 0 means the add dialog stored the content as a new repository
		        // document.
		        if (0 == nRetVal) {
		            // the content was saved to IDM
		        	setIsDirty(false);
		            if (bReset) {
		                idmReset(true);
		                performNewItemAction();
		            }
		            else {
		                // When not resetting, the new document becomes the current one and is
		                // treated as checked out. This follows the behaviour of the add dialog,
		                // which is not shown here.
		                m_IDMDoc = (IVWIDMDocument) dialog.getSelectedItem();
		                m_bIsCheckedOut = true;
				        updateTitleBar(VWResource.s_checkedOutPrompt.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
		            }
	                setStatusText(null);
		            return true; // save successful, so we have a valid IDM Doc
		        }
		        else if (m_IDMDoc != null) {
		            // restore the title and the fileNET buttons
		            VWString checkoutMode = m_bIsCheckedOut ? VWResource.s_checkedOutPrompt : VWResource.s_copyPrompt;
		            updateTitleBar(checkoutMode.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
		            m_fileNETCheckinItem.setEnabled(m_bIsCheckedOut);
			        m_fileNETCheckinButton.setEnabled(m_bIsCheckedOut);
						m_fileNETCheckinButton.setRolloverEnabled(m_bIsCheckedOut);
			        m_fileNETCancelCheckoutItem.setEnabled(m_bIsCheckedOut);
			        m_fileNETCancelCheckoutButton.setEnabled(m_bIsCheckedOut);
						m_fileNETCancelCheckoutButton.setRolloverEnabled(m_bIsCheckedOut);
			        m_fileNETSaveItem.setEnabled(m_bIsCheckedOut);
			        // Unlike the other restore blocks, the save button's rollover state is not
			        // updated here.
			        m_fileNETSaveButton.setEnabled(m_bIsCheckedOut);
		        }
			}
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
		    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNSaveAsErrTitle, VWMessageDialog.ERROR_MESSAGE);
		}
		m_authPropertyData.restoreDefaultCursor();
		setStatusText(null);
		return false;
	}

	/**
	 * Check in a FileNET workflow definition. Any unsaved work will be checked in with current
	 * file name. This method is called when FileNET Check in toolbar button
	 * is pressed, or FileNET Check in menu item is selected.
	 * 
	 * @param bReset
	 * 				Flag indicating whether the view should be reset to a new workflow after the check in.
	 * @return	True if successful, False otherwise.
	 */
	private boolean performFileNETCheckinItemAction(boolean bReset)
	{
		Container parent = m_authPropertyData.getMainContainer();
		ByteArrayOutputStream outStream = null;
		byte[] fileContents = null;
		// very important to check the author tool signature first
    	if (!checkAuthorToolSignature()) {
    		m_authPropertyData.restoreDefaultCursor();
    		return false;
    	}
		try {
		    setStatusText(VWResource.s_checkingIn);
		    m_authPropertyData.displayWaitCursor();
		    if (m_workflowPropertyPane != null)
		    	m_workflowPropertyPane.fireTableActionNotification(100);
		    // The parent is cleared when the host applet is inactive, but the check-in call below
		    // still passes the main container. This variable is not used after that.
		    if (m_mainContainer != null && m_mainContainer instanceof JApplet)
		    	if (!((JApplet)m_mainContainer).isActive()) {
		    		parent = null;
		    	}
		    if (m_IDMDoc != null && m_bIsCheckedOut && m_IDMDoc.canCheckin()) {
		    	m_bIDMError = false;
				outStream = new ByteArrayOutputStream();
				m_workflowDefinition.write(outStream);
				fileContents = outStream.toByteArray();
				try {
					// A false return from check-in is treated as a user cancel. The document stays
					// checked out, and the dirty flag is left as it was.
					if (!m_IDMDoc.checkin(m_authPropertyData.getMainContainer(), fileContents, true, m_workflowDefinition.getName())) {
					    setStatusText(null);
			    		m_bIDMError = false;
					    return false;
					}
				}
				catch (Exception ex2) {
					VWDebug.logException(ex2);
			    	VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex2.getLocalizedMessage(), VWResource.s_FNSaveErrTitle, VWMessageDialog.ERROR_MESSAGE);
			    	m_bIDMError = true;
				}
			    // After a check-in error the dirty flag is still cleared and true is returned.
			    // m_bIDMError carries the failure to callers that check it.
			    setIsDirty(false);
			    if (bReset) {
			    	idmReset(true);
			    	performNewItemAction();
			    }
			}
			m_authPropertyData.restoreDefaultCursor();
			setStatusText(null);
			// Returns true even when no checked-out document existed and nothing was checked in.
			return true;
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
		    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNSaveErrTitle, VWMessageDialog.ERROR_MESSAGE);
			setStatusText(null);
			m_authPropertyData.restoreDefaultCursor();
			return false;
		}
		finally {
			if (outStream != null) try {outStream.close();} catch (Exception ex3) {}
			fileContents = null;
		}
	}

	/**
	 * FileNET Save action for automatic actions. Checks in the current document if it is
	 * checked out, otherwise adds it to the repository, and then marks it as checked out.
	 * 
	 * @return True if successful, false otherwise.
	 */
	private boolean fileNETSaveItemAction()
	{
		Container parent = m_authPropertyData.getMainContainer();
		try {
		    setStatusText(VWResource.s_saving);
		    m_authPropertyData.displayWaitCursor();
		    if (m_workflowPropertyPane != null)
		    	m_workflowPropertyPane.fireTableActionNotification(100);
		    if (m_mainContainer != null && m_mainContainer instanceof JApplet)
		    	if (!((JApplet)m_mainContainer).isActive())
		    		parent = null;
	        m_authPropertyData.restoreDefaultCursor();
		    // A document that is not checked out by this user goes through Add, which creates a
		    // new repository document. Only a checked-out one is checked in.
		    if (m_IDMDoc == null || !m_bIsCheckedOut || !m_IDMDoc.canCheckin()) {
                if (!performFileNETAddItemAction(false)) {
                    m_authPropertyData.restoreDefaultCursor();
                    setStatusText(null);
                    return false;
                }
            }
            else {
                if (!performFileNETCheckinItemAction(false)) {
	                setStatusText(null);
                    return false;
                }
            }
            // After the check-in or add, the document is marked checked out again so the user can
            // keep editing it and later transfer or launch it.
            if (m_IDMDoc != null) {
				m_IDMContext = m_IDMDoc;
				m_IDMDoc.markCheckout();
				m_bIsCheckedOut = true;
				m_fileNETCheckinItem.setEnabled(m_bIsCheckedOut);
				m_fileNETCheckinButton.setEnabled(m_bIsCheckedOut);
				m_fileNETCheckinButton.setRolloverEnabled(m_bIsCheckedOut);
				m_fileNETCancelCheckoutItem.setEnabled(m_bIsCheckedOut);
				m_fileNETCancelCheckoutButton.setEnabled(m_bIsCheckedOut);
				m_fileNETCancelCheckoutButton.setRolloverEnabled(m_bIsCheckedOut);
				m_fileNETSaveItem.setEnabled(m_bIsCheckedOut);
				m_fileNETSaveButton.setEnabled(m_bIsCheckedOut);
				m_fileNETSaveButton.setRolloverEnabled(m_bIsCheckedOut);
				if( m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() )
					updateTitleBar(VWResource.s_checkedOutPrompt.toString(m_IDMDoc.getLabel(), m_IDMDoc.getVersionNumber()));
				else
					updateTitleBar(VWResource.s_checkedOutPrompt.toString(m_IDMDoc.getLabel(), m_IDMDoc.getIdWithVer()));
				setIsDirty(false);
			}
			m_authPropertyData.restoreDefaultCursor();
			setStatusText(null);
			return true;
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
		    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNSaveErrTitle, VWMessageDialog.ERROR_MESSAGE);
	    }
	    m_authPropertyData.restoreDefaultCursor();
	    setStatusText(null);
	    return false;
	}
	/**
	 * FileNET save action. Saves the contents of the checked out document without checking it in.
	 * This method is called when FileNET save toolbar button is pressed, or FileNET save menu item is selected.
	 * 
	 * @return True if successful, false otherwise.
	 */
	private boolean performFileNETSaveItemAction()
	{
		Container parent = m_authPropertyData.getMainContainer();
    	if (!checkAuthorToolSignature())
    		return false;
		try {
		    setStatusText(VWResource.s_saving);
		    m_authPropertyData.displayWaitCursor();
		    if (m_workflowPropertyPane != null)
		    	m_workflowPropertyPane.fireTableActionNotification(100);
		    if (m_mainContainer != null && m_mainContainer instanceof JApplet)
		    	if (!((JApplet)m_mainContainer).isActive())
		    		parent = null;
	        // The content is saved into the checked-out document without checking it in. If
	        // nothing is checked out, nothing is saved, yet the method still reports success.
	        if (m_IDMDoc != null && m_bIsCheckedOut && m_IDMDoc.canCheckin()) {
	            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	            m_workflowDefinition.write(outStream);
	            byte[] fileContents = outStream.toByteArray();
	            m_IDMDoc.saveContents(fileContents, m_workflowDefinition.getName());
	            if( m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() )
	                updateTitleBar(VWResource.s_checkedOutPrompt.toString(m_IDMDoc.getLabel(), m_IDMDoc.getVersionNumber()));
	            else
	                updateTitleBar(VWResource.s_checkedOutPrompt.toString(m_IDMDoc.getLabel(), m_IDMDoc.getIdWithVer()));
		        setIsDirty(false);
	        }
			m_authPropertyData.restoreDefaultCursor();
			setStatusText(null);
			return true;
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
		    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNSaveErrTitle, VWMessageDialog.ERROR_MESSAGE);
		    m_authPropertyData.restoreDefaultCursor();
		    setStatusText(null);
	    }
	    return false;
	}

	/**
	 * Cancel Checkout action on a FileNET workflow definition. This method is called when 
	 * FileNET Cancel Checkout toolbar button is pressed, or FileNET Cancel Checkout menu item is selected.
	 */
	private void performFileNETCancelCheckoutItemAction()
	{
	    try {
		    // Cancelling a check-out is guarded by canCancelCheckout rather than the local
		    // m_bIsCheckedOut flag, so a check-out started outside this session can also be
		    // released.
		    if (m_IDMDoc != null && m_IDMDoc.canCancelCheckout()) {
		        setStatusText(VWResource.s_cancelingCheckout);
		        m_authPropertyData.displayWaitCursor();
		        m_IDMDoc.cancelCheckoutNoUI();
				idmReset(false);
		        updateTitleBar(VWResource.s_copyPrompt.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer()));
		    }
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
	        VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_FNCancelCheckoutErrTitle, VWMessageDialog.ERROR_MESSAGE);
	    }
	    setStatusText(null);
		m_authPropertyData.restoreDefaultCursor();
	}

    /**
     * Reset the checked out variables and disable the FileNET save-related menus and buttons.
     * @param bCleanUp Flag indicating whether to clean up all variables. boolean
     */
    private void idmReset(boolean bCleanUp)
    {
        try {
            m_bIsCheckedOut = false;
            if (m_fileNETCheckinItem != null)
                m_fileNETCheckinItem.setEnabled(false);
            if (m_fileNETCheckinButton != null)
                m_fileNETCheckinButton.setEnabled(false);
            if (m_fileNETCancelCheckoutItem != null)
                m_fileNETCancelCheckoutItem.setEnabled(false);
            if (m_fileNETCancelCheckoutButton != null)
                m_fileNETCancelCheckoutButton.setEnabled(false);
            if (m_fileNETSaveItem != null)
                m_fileNETSaveItem.setEnabled(false);
            if (m_fileNETSaveButton != null)
                m_fileNETSaveButton.setEnabled(false);
            // A full cleanup also drops the definition. Callers must then replace it, as
            // performNewItemAction does, before anything reads m_workflowDefinition.
            if (bCleanUp) {
                m_IDMDoc = null;
                m_workflowDefinition = null;
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Create and initialize the VWPrinter object.
     */
    private VWPrinter getVWPrinter()
    {
        try {
            if (m_vwPrinter == null) {
                m_vwPrinter = new VWPrinter(m_authPropertyData.getMainContainer(), m_authPropertyData.getSessionInfo());
                // The printable is bound to the workflow pane once and then reused. Print, print
                // setup, preview and page boundaries all share this one printer.
                m_vwPrinter.setupPrintable(m_workflowPane);
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
        return m_vwPrinter;
    }

	/**
	 * Print Set Up action. This method is called when the print setup menu item is selected.
	 */
    private void performPrintSetupItemAction()
    {
        VWPrinter vwPrinter = null;
        try {
            vwPrinter = getVWPrinter();
            if (vwPrinter != null)
            	vwPrinter.printSetup();
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }
    
    private void performPrintPreviewItemAction()
    {
        VWPrinter vwPrinter = null;
        try {
            vwPrinter = getVWPrinter();
            if (vwPrinter != null)
            	vwPrinter.printPreview();
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }

	/**
     * Print action. This method is called when Print toolbar button is pressed, or Print menu item is selected.
     * 
     * @param sourceObject Source which generated the request. Object 
     */
    private void performPrintItemAction(Object sourceObject)
    {
        VWPrinter vwPrinter = null;
        try {
            vwPrinter = getVWPrinter();
            if (vwPrinter != null) {
                // handle different printing 
                if (sourceObject == m_printItem) {
                	vwPrinter.print(true);
                }
                else {
                	vwPrinter.print(false);
                }
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Validate action. This method is called when Validate toolbar button is pressed, or Validate menu item is selected.
     * 
     * @param bDisplayMessage Flag indicating whether to display the validation result. boolean
     * @return True if the workflow is valid, false otherwise.
     */
    private boolean performValidateItemAction(boolean bDisplayMessage)
    {
        boolean bValid = true;
        if (m_workflowMessagePanel != null) {
            m_authPropertyData.displayWaitCursor();
            bValid = m_workflowMessagePanel.validateWorkflow(bDisplayMessage);
            m_authPropertyData.restoreDefaultCursor();
        }
        return bValid;
    }

	/**
     * Transfer action. This method is called when Transfer menu item is selected.
     * 
     * @return boolean True if the action succeeds, false otherwise.
     */
    private boolean performTransferItemAction()
    {
    	String vwVersion = null;
    	try {
	        m_authPropertyData.displayWaitCursor();
		    if (m_workflowDefinition == null || m_authPropertyData.getSessionInfo().getSession() == null) {
		    	m_authPropertyData.restoreDefaultCursor();
		    	return false;
		    }
		    // Checks the workflow name before transferring, because the name is used as the target
		    // when there is no repository document.
		    if (m_workflowPropertyPane.checkWorkflowName(m_workflowDefinition.getName()) == false) {
		    	m_authPropertyData.restoreDefaultCursor();
		    	return false;
		    }
		    // validate if needed
		    if (m_designerPreferences.getShouldValidateBeforeTransfer() && performValidateItemAction(false) == false) {
		    	m_authPropertyData.restoreDefaultCursor();
		    	return false;
		    }
		    // should check in before transfer
		    if (m_designerPreferences.getShouldAddCheckIn()) {
		    	// With "check in before transfer" on, a dirty or repository-less definition is
		    	// saved to the repository first. Transfer then uses the repository name and
		    	// version.
		    	if ((getIsDirty() || m_IDMDoc == null) && fileNETSaveItemAction() == false) {
			    	m_authPropertyData.restoreDefaultCursor();
			    	return false;
		    	}
			    // The transfer is stopped if no repository document exists after the save, for
			    // example when the user cancelled the Add dialog.
			    if (m_IDMDoc == null || m_workflowDefinition == null) {
			    	m_authPropertyData.restoreDefaultCursor();
			    	return false;
			    }
		    }
		    // transfer the workflow definition
		    m_authPropertyData.displayWaitCursor();
		    vwVersion = transferExistingDefinition(true);
		}
		catch (Exception e) {
		    VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_transferWorkflowStr, VWMessageDialog.ERROR_MESSAGE);
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
        // Success means the transfer produced or reused an engine version.
        return (vwVersion != null);
    }

    /**
     * Perform launch action. This method is called in response to pressing the Launch toolbar button.
     */
    private void performLaunchItemAction()
    {
    	try {
	        m_authPropertyData.displayWaitCursor();
		    if (m_workflowDefinition == null || m_authPropertyData.getSessionInfo().getSession() == null) {
		    	m_authPropertyData.restoreDefaultCursor();
			    return;
		    }
		    // validate if preferences indicate to do so
		    if (m_designerPreferences.getShouldValidateBeforeTransfer() && performValidateItemAction(false) == false) {
		    	m_authPropertyData.restoreDefaultCursor();
			    return;
		    }
		    // should check in before launch
		    if (m_designerPreferences.getShouldAddCheckIn()) {
		    	if ((getIsDirty() || m_IDMDoc == null) && !fileNETSaveItemAction()) {
			    	m_authPropertyData.restoreDefaultCursor();
			    	return;
		    	}
                // The transfer then uses the repository name and version, so a document is
                // required at this point.
                if (m_IDMDoc == null || m_workflowDefinition == null) { // fileNETSaveItemAction() can reset IDMDoc
			    	m_authPropertyData.restoreDefaultCursor();
	                return;
                }
		    }
		    // transfer before launch
		    String vwVersion = transferExistingDefinition(false);
		    if (vwVersion == null) {
		    	m_authPropertyData.restoreDefaultCursor();
                return;
		    }
		    m_authPropertyData.displayWaitCursor();
		    VWStepDefinition launchStep = null;
		    try {
			    VWMapDefinition vwMapDef = m_workflowDefinition.getMainMap();
			    if (vwMapDef != null)
			    	launchStep = (VWStepDefinition) vwMapDef.getStartStep();
		    }
		    catch (Exception ex1) {
                // fall back to the launch step of the base workflow
		        VWWorkflowDefinition vwBaseWflDef = m_authPropertyData.fetchBaseWorkflowDefinition(m_workflowDefinition.getBaseWorkClassName());
		        if (vwBaseWflDef != null) {
			    	VWMapDefinition vwMapDef = vwBaseWflDef.getMainMap();
				    if (vwMapDef != null) {
				    	launchStep = (VWStepDefinition)vwMapDef.getStartStep();
					}
			    }		        
		    }
		    // If neither workflow has a start step, launchStep is null here, and the outer catch
		    // reports the resulting exception.
		    String processorId = launchStep.getRequestedInterface();		    
		    VWStepProcessorInfo launchStepProcessor = m_authPropertyData.getSessionInfo().getSession().fetchStepProcessorInfo(processorId);
		    if (m_vwOpenItem == null)
		    	m_vwOpenItem = new VWOpenItem(m_authPropertyData.getSessionInfo());
            String mainAttachmentDocId = m_authPropertyData.getSessionInfo().getProperty("mainAttachmentDocID");
            // An empty string is passed when no main attachment ID was given at startup.
            if( mainAttachmentDocId == null )
                mainAttachmentDocId = "";
		    m_vwOpenItem.openLaunchStepProcessor(launchStepProcessor, vwVersion, "", mainAttachmentDocId);
		}
		catch (Exception e) {
		    VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWResource.s_launchStr, VWMessageDialog.ERROR_MESSAGE);
		}
		finally {
			m_authPropertyData.restoreDefaultCursor();
		}
    }

    /**
     * Exit application action. 
     * 
     * @param bCloseWindow Flag indicating whether to close the main window after saving. boolean
     * @return True if this action succeeded, i.e. user did not cancel. boolean
     */
    private boolean performExitItemAction(boolean bCloseWindow)
    {
    	boolean bExit = true;
    	try {
	    	// Once a close has been posted, later calls return true without prompting again,
	    	// because the window-closing event makes destroy call this method a second time.
	    	if (!m_isQuitAlready) {
		    	if (m_workflowPropertyPane != null)
		    		m_workflowPropertyPane.fireTableActionNotification(100);
		    	// check if file has changed
		    	bExit = saveExistingDefinition();
		    	if (bExit) {
				    if (m_workflowPane != null)
				        bExit = m_workflowPane.saveStepPaletteChanges(true);
				    // close the window unless the exit was cancelled
				    if (bExit && bCloseWindow) {
				        if (m_mainContainer != null && m_mainContainer instanceof JFrame)
				        	Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent((JFrame)m_mainContainer, WindowEvent.WINDOW_CLOSING));
				        else if (m_mainContainer != null && m_mainContainer instanceof VWBaseAppLauncherApplet) {
				        	((VWBaseAppLauncherApplet)m_mainContainer).closeWindow();
				        }
				        m_isQuitAlready = true;
				    }
				}
	    	}
    	}
    	catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    	return bExit;
    }
    
    /**
     * Undo action. This method is called when Undo toolbar button is pressed, or Undo menu item is selected.
     */
    private void performUndoItemAction() 
    {
    	try {
    		VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), "Under Construction", "Undo", VWMessageDialog.INFORMATION_MESSAGE);
    	}
        catch (Exception e) {
            VWDebug.logException(e);
    	}
    }
    
    /**
     * Redo action. This method is called when Redo toolbar button is pressed, or Redo menu item is selected.
     */
    private void performRedoItemAction() 
    {
    	try {
    		VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), "Under Construction", "Redo", VWMessageDialog.INFORMATION_MESSAGE);
    	}
        catch (Exception e) {
            VWDebug.logException(e);
    	}
    }

    /**
     * Cut action. This method is called when Cut toolbar button is pressed, or Cut menu item is selected.
     */
    private void performCutItemAction()
    {
		if (m_focusedComponent == m_workflowPane) {
			m_workflowPane.copySelectedItems(true);
		}
    }
    
    /**
     * Copy action. This method is called when Copy toolbar button is pressed, or Copy menu item is selected.
     */
    private void performCopyItemAction()
    {
		if (m_focusedComponent == m_workflowPane) {
			m_workflowPane.copySelectedItems(false);
		}
    }
    
    /**
     * Paste action. This method is called when Paste toolbar button is pressed, or Paste menu item is selected.
     */
    private void performPasteItemAction()
    {
		if (m_focusedComponent == m_workflowPane) {
			m_workflowPane.pasteCopiedItems(null);
		}
    }
    
    /**
     * Delete action. This method is called when Delete menu item is selected.
     */
    private void performDeleteItemAction()
    {
		if (m_focusedComponent == m_workflowPane) {
			m_workflowPane.deleteSelectedItems();
		}
    }

    /**
     * Add To Step Palette action. This method is called when Add To Step Palette menu item is selected.
     */
    private void performAddToStepPaletteItemAction()
    {
		if (m_focusedComponent == m_workflowPane) {
			m_workflowPane.addSelectedStepsToStepPalette();
		}
    }

    /**
     * Replace In Step Palette action. This method is called when Replace In Step Palette menu item is selected.
     */
    private void performReplaceInStepPaletteItemAction()
    {
		if (m_focusedComponent == m_workflowPane) {
			m_workflowPane.replaceSelectedStepsInStepPalette();
		}
    }
    
    /**
     * Workflow properties action. This method is called when Workflow Properties toolbar button is pressed, or 
     * Workflow Properties menu item is selected.
     * 
     * @param bDisplay Flag indicating whether to display the property dialog or not. boolean
     */
    private void performWorkflowPropertiesItemAction(boolean bDisplay)
    {
		if (m_workflowPropertyPane != null) {
			m_workflowPropertyPane.showWorkflowProperties(bDisplay);
			if (m_workflowPropertiesItem != null)
				m_workflowPropertiesItem.setSelected(bDisplay);
			if (m_wflPropertiesButton != null)
				m_wflPropertiesButton.setSelected(bDisplay);
		}
    }

    /**
     * Workflow list action. Does nothing.
     * 
     * @param bDisplay Flag indicating whether to display the workflow list or not. boolean
     */
    private void performWorkflowListItemAction(boolean bDisplay)
    {
    }

    /**
     * Step Palette pane action. This method is called when Step Palette toggle 
     * menu is pressed.
     */
    private void performStepPalettePaneItemAction()
    {
		if (m_stepPalettePaneItem.isSelected()) {
			// Restores the divider to where it was before the pane was hidden. If the pane was
			// never hidden, the stored value is 0, which gives the whole height to the palette.
			m_viewSplitPane.setDividerLocation(m_nViewDividerLocation);
		}
		else {
			m_nViewDividerLocation = m_viewSplitPane.getDividerLocation();
			// A divider at 1.0 collapses the palette. isStepPalettePaneShown treats a leftover gap
			// of 2 pixels or less as hidden.
			m_viewSplitPane.setDividerLocation(1.0);
		}
    }

    /**
     * Property pane action. This method is called when Property Pane toggle 
     * menu is pressed.
     */
    private void performPropertyPaneItemAction()
    {
		if (m_propertyPaneItem.isSelected()) {
			m_rootSplitPane.setDividerLocation(m_nRootDividerLocation);
		}
		else {
			m_nRootDividerLocation = m_rootSplitPane.getDividerLocation();
			m_rootSplitPane.setDividerLocation(1.0);
		}
    }

    /**
     * Contents help action. This method is called when Contents help menu item is selected.
     */
    private void performContentsItemAction()
    {
	    VWHelp.displayPage("designer.htm");
    }
    
    /**
     * Show About box. This method is called when About menu item is selected.
     */
    private void performAboutItemAction()
    {
        try {
            ImageIcon icon = VWImageLoader.createImageIcon("designer.gif");
            String productName = VWIDMBaseFactory.instance().getVWString(5).toString();
            VWAboutHelper aboutBox = new VWAboutHelper(m_authPropertyData.getMainContainer(), productName, icon);
            aboutBox.display();
		}
		catch (Exception ex) {
		    VWDebug.logException(ex);
		}
    }

    /**
     * Update all relevant beans with the workflow definition.
     * @param workflowDef The workflow definition used to update all beans. VWWorkflowDefinition
     * @param baseWorkflowDef The base workflow definition (used for inherited property information). VWWorkflowDefinition
     */
    private void updateBeans(VWWorkflowDefinition workflowDef, VWWorkflowDefinition baseWorkflowDef)
    {
        try {
            m_logger.entering("VWDesignerCore", "updateBeans()");
	        m_authPropertyData.displayWaitCursor();
	        m_logger.finest("VWDesignerCore", "updateBeans()", "before thread yield");
	        // Thread.yield gives other threads a chance to run between the stages of a large
	        // reload. It does not pump Swing events.
	        Thread.yield();
	        // remove listeners
            if (m_workflowMessagePanel != null && m_workflowPropertyPane != null) {
		        m_workflowPane.removeItemListener(m_workflowPropertyPane);
		        m_workflowPane.removeIVWMapItemsListener(m_workflowPropertyPane);
		        m_workflowPropertyPane.removeItemListener(m_workflowPane);
            }
	        // update message panel
	        m_logger.finest("VWDesignerCore", "updateBeans()", "message panel");
            if (m_workflowMessagePanel != null)
             	m_workflowMessagePanel.setWorkflowDefinition(workflowDef);
	        m_logger.finest("VWDesignerCore", "updateBeans()", "before thread yield");
	        Thread.yield();
	        // update property data
	        m_logger.finest("VWDesignerCore", "updateBeans()", "property data");
	        if (m_authPropertyData != null) {
	            // The base workflow is fetched only when inherited information is shown. An
	            // explicit base passed by the caller is always used.
	            if (baseWorkflowDef == null && m_designerPreferences.getShouldDisplayInheritedInformation())
	            	baseWorkflowDef = m_authPropertyData.fetchBaseWorkflowDefinition(workflowDef.getBaseWorkClassName());
	            m_authPropertyData.setWorkflowDefinitions(workflowDef, baseWorkflowDef, m_workflowPane);
	            // Reads the definition back from property data, which may hold a different
	            // instance from the one passed in. Callers must use the field afterwards, not
	            // their local reference.
	            m_workflowDefinition = m_authPropertyData.getWorkflowDefinition();
		        m_logger.finest("VWDesignerCore", "updateBeans()", "before thread yield");
	       		Thread.yield();
            }
	        // reset listeners
	        m_logger.finest("VWDesignerCore", "updateBeans()", "before add listeners");
            if (m_workflowMessagePanel != null && m_workflowPropertyPane != null) {
		        m_workflowPane.addItemListener(m_workflowPropertyPane);
		        m_workflowPane.addIVWMapItemsListener(m_workflowPropertyPane);
		        m_workflowPropertyPane.addItemListener(m_workflowPane);
				// Focus is reset to step 0 for the new map view.
				m_workflowPane.setFocusStep(0);
            }
            // reset dirty flag
            setIsDirty(false);
            m_logger.exiting("VWDesignerCore", "updateBeans()");
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
        finally {
            m_authPropertyData.restoreDefaultCursor();
        }
    }

    /**
     * Get if workflow has been dirty.
     * @return True if workflow has been dirty
     */
    private boolean getIsDirty()
    {    
        // The workflow counts as dirty if either the map or the property pane reports a change.
        // Clearing it must clear both.
        if (m_workflowPane != null)
            if (m_workflowPane.getIsDirty() == true)
                return true;
        if (m_workflowPropertyPane != null)
            if (m_workflowPropertyPane.getIsDirty() == true)
                return true;
        return false;
    }
    
    /**
     * Set the dirty flags for relevant beans.
     * @param bIsDirty Flag indicating whether the workflow is dirty or not. boolean
     */
    private void setIsDirty(boolean bIsDirty)
    {
        if (m_workflowPane != null)
        	m_workflowPane.setIsDirty(bIsDirty);
        if (m_workflowPropertyPane != null)
        	m_workflowPropertyPane.setIsDirty(bIsDirty);
    }

    /**
     * Check if the property pane is shown or not.
     * @return True if the property pane is shown. boolean
     */
    private boolean isPropertyPaneShown()
    {
        if (m_rootSplitPane == null)
        	return false;
        int location = m_rootSplitPane.getDividerLocation();
        // For a horizontal split, the available width is the pane width minus the divider. For
        // example, width 800 with divider 6 gives 794. A divider at 792 leaves a gap of 2 and
        // counts as hidden.
        int totalSize = m_rootSplitPane.getWidth() - m_rootSplitPane.getDividerSize();
        int diff = totalSize - location;
        return (diff > 2 ? true : false); // in case when sashes are not exactly aligned
    }

    /**
     * Check if the Step Palette pane is shown or not.
     * @return True if the Step Palette pane is shown. boolean
     */
    private boolean isStepPalettePaneShown()
    {
        if (m_viewSplitPane == null)
        	return false;
        int location = m_viewSplitPane.getDividerLocation();
        int totalSize = m_viewSplitPane.getHeight() - m_viewSplitPane.getDividerSize();
        int diff = totalSize - location;
        return (diff > 2 ? true : false); // in case when sashes are not exactly aligned
    }

    /**
     * Set the workclass name if not specified yet. 
     * @param filename The file name to be used if workclass name is not already specified. String
     */
    private void setWorkclassName(String filename)
    {
        try {
        	// should have workflow definition
        	String currentWorkflowName = m_workflowDefinition.getName();
        	// Named only when the definition has no name yet. Everything from the first dot onward
        	// is cut, so "a.b.pep" becomes "a".
        	if (currentWorkflowName == null) {
		        // truncate file extension
		        int index = filename.indexOf(".");
		        if (index != -1)
		            filename = filename.substring(0, index);
		        // set the new name
		        m_workflowDefinition.setName(filename);
        	}
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Update the title bar with the filename.
     * @param fileName Name of the file to display. String
     */
    private void updateTitleBar(String fileName)
    {
        try {
            if (fileName == null)
            	m_fileNameTextField.setText("");
            else
            	m_fileNameTextField.setText(fileName);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Repaint the container, usually requested due to major changes in UI.
     */
    private void repaintContainer()
    {
        if (m_mainContainer != null) {
            m_mainContainer.invalidate();
            m_mainContainer.validate();
            m_mainContainer.repaint();
        }
    }
    
    /**
     * On/off flag for step names.
     * 
     * @param bShow Flag indicating whether to show step names or not. boolean
     */
    private void performShowHideStepNames(boolean bShow)
    {
        m_workflowPane.getMapAttributes().setStepNameVisible(bShow);
    }

    /**
     * On/off flag for route names.
     * 
     * @param  bShow Flag indicating whether to show route names or not. boolean
     */
    private void performShowHideRouteNames(boolean bShow)
    {
        m_workflowPane.getMapAttributes().setRouteNameVisible(bShow);
    }

    /**
     * On/off flag for milestone attribute names.
     * 
     * @param  bShow Flag indicating whether to show milestone names or not. boolean
     */
    private void performShowHideMilestoneAttrs(boolean bShow)
    {
        m_workflowPane.getMapAttributes().setMilestoneVisible(bShow);
    }

    /**
     * On/off flag for condition attribute names.
     * 
     * @param  bShow Flag indicating whether to show condition attributes names or not. boolean
     */
    private void performShowHideConditionAttrs(boolean bShow)
    {
        m_workflowPane.getMapAttributes().setConditionAttrsVisible(bShow);
    }
    
	/**
     * On/off flag for collector attribute names.
     * 
     * @param  bShow Flag indicating whether to show collector attributes names or not. boolean
     */
    private void performShowHideCollectorAttrs(boolean bShow)
    {
        m_workflowPane.getMapAttributes().setCollectorAttrsVisible(bShow);
    }

    /**
     * Define the preferences action. 
     */
    private void performPreferencesAction()
    {
        if (m_designerPreferences != null) {
            boolean bOldDisplayInheritedItemsValue = m_designerPreferences.getShouldDisplayInheritedInformation();
            VWPreferencesDialog preferencesDlg = new VWPreferencesDialog(m_authPropertyData.getMainContainer(), m_authPropertyData.getSessionInfo().getCanSaveToDMS());
            if (preferencesDlg != null) {
            	preferencesDlg.reinitialize(m_designerPreferences);
                preferencesDlg.setVisible(true);
				int nResult = preferencesDlg.getDialogClosingResult();
				// 0 = OK
				if (nResult == 0) {
					m_designerPreferences.savePreferencesSettings();
	                boolean bNewDisplayInheritedItemsValue = m_designerPreferences.getShouldDisplayInheritedInformation();
	                // update display if necessary
	                if (bOldDisplayInheritedItemsValue != bNewDisplayInheritedItemsValue) { 
	                	// update tools menu items
	                    if (m_workflowHierarchyItem != null) {
	                    	if (m_workflowHierarchySeparator != null)
	                    		m_workflowHierarchySeparator.setVisible(bNewDisplayInheritedItemsValue);
	                    	m_workflowHierarchyItem.setVisible(bNewDisplayInheritedItemsValue);
	                    }
	                    // update property display
	                    try {
	        		        m_authPropertyData.displayWaitCursor();
	                        m_workflowPropertyPane.showInheritedWorkflowInformation(bNewDisplayInheritedItemsValue);
	                    }
	        		    catch (Exception ex) {
	        		        VWDebug.logException(ex);
	        		    }
	        		    finally {
	        		        m_authPropertyData.restoreDefaultCursor();
	        		    }
	                }
				}
            }
        }
    }

    /**
     * Goto Map action.
     * 
     */
    private void performGotoMapAction()
    {
		if (m_workflowPane != null)
			m_workflowPane.showGotoMapDialog();
    }

    /**
     * Create a new map event.
     * 
     */
    private void performCreateMapAction()
    {
		if (m_workflowPane != null)
			m_workflowPane.newMap();
    }

    /**
     * Delete the current map event.
     * 
     */
    private void performDeleteMapAction()
    {
		if (m_workflowPane != null)
			m_workflowPane.deleteCurrentMap();
    }

    /**
     * Change map action.
     * 
     * @param mapName  Name of the new map. String
     */
    private void performChangeMapAction(String mapName)
    {
        // Delete-map and change-step-type follow whether the newly shown map is editable. Paste is
        // re-evaluated for the same reason.
        boolean bIsEditable = m_authPropertyData.isCurrentMapEditable();
        m_deleteMapItem.setEnabled(bIsEditable);
        if (m_changeStepTypeMenu != null)
            m_changeStepTypeMenu.setEnabled(bIsEditable);
        updatePasteMenu();
    }

    /**
     * Import Workflow action based on the fromLocal flag.
     * If the flag is true then prompt for local file otherwise prompt for DMS.
     * 
     * @param fromLocal  Flag indicating the source. boolean
     */
    private void performImportWorkflowAction(boolean fromLocal)
    {
		m_authPropertyData.displayWaitCursor();
		if (m_workflowPane != null)
		    importWorkflow(fromLocal);
		m_authPropertyData.restoreDefaultCursor();
    }

    /**
     * Action to show/hide main tool bar.
     * 
     * @param bShow Flag indicating whether to show the main tool bar. boolean
     * @param bNotify Flag indicating whether to notify the toolbar action listeners. boolean
     */
    private void performMainToolbarAction(boolean bShow, boolean bNotify)
    {
        if (m_mainToolbarItem != null) {
            m_mainToolbarItem.setSelected(bShow);
            // The map toolbar has no local widget. Its show and hide are handled entirely by the
            // listeners notified below.
            m_mainToolBar.setVisible(bShow);
        }
        if (bNotify) {
            m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, (bShow ? 600 : 601));
        }
    }

    /**
     * Action to show/hide map tool bar.
     * 
     * @param bShow Flag indicating whether to show the map tool bar. boolean
     * @param bNotify Flag indicating whether to notify the toolbar action listeners. boolean
     */
    private void performMapToolbarAction(boolean bShow, boolean bNotify)
    {
        if (m_mapToolbarItem != null)
            m_mapToolbarItem.setSelected(bShow);
        if (bNotify)
            m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, (bShow ? 602 : 603));
    }

    /**
     * Action to show/hide status bar.
     * 
     * @param bShow Flag indicating whether to show the status bar. boolean
     * @param bNotify Flag indicating whether to notify the toolbar action listeners. boolean
     */
    private void performStatusBarAction(boolean bShow, boolean bNotify)
    {
        if (m_statusBarItem != null) {
            m_statusBarItem.setSelected(bShow);
            m_statusBar.setVisible(bShow);
        }
        if (bNotify)
            m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, (bShow ? 604 : 605));
    }

    /**
     * Disable/enable relevant menu items and toolbar buttons when nothing is selected.
     */
    private void performDeselectObjectAction()
    {
        // disable the buttons if no editor is selected
		if (m_focusedComponent == m_workflowPane) {
			// check buttons and menu items
			m_cutItem.setEnabled(false);
			m_cutButton.setEnabled(false);
			m_copyItem.setEnabled(false);
			m_copyButton.setEnabled(false);
			m_deleteItem.setEnabled(false);
			m_addToStepPaletteItem.setEnabled(false);
			m_replaceInStepPaletteItem.setEnabled(false);
			if (m_changeStepTypeMenu != null)
			    m_changeStepTypeMenu.setEnabled(false);
		}
    }

	/**
     * Enable/disable the relevant menu items and toolbar buttons when an item is selected.
     */
    private void performSelectObjectAction()
    {
        // enable the buttons if an editor is selected
		if (m_focusedComponent == m_workflowPane) {
			// check buttons and menu items
			boolean bEnable = false;
			boolean bEnableBuffer = false;
			boolean bEnableStepPaletteBuffer = false;
			boolean bLaunchStep = false;
			// A null array disables everything. An empty array enables delete (bEnable) and the
			// palette actions, yet copy and cut then follow bEnableBuffer, which is true.
			Object[] objArray = m_workflowPane.getSelectedObjects();
			if (objArray != null) {
				bEnable = true;
				bEnableBuffer = true;
				bEnableStepPaletteBuffer = true;
				int len = objArray.length;
				if (len > 0) {
					// check a single selected object
					if (len == 1) {
						// if its a route disable the cut and copy buttons
						if (objArray[0] instanceof VWRouteDefinition) {
							bEnableBuffer = false;
							bEnableStepPaletteBuffer = false;
							if (m_changeStepTypeMenu != null)
							    m_changeStepTypeMenu.setEnabled(false);
						}
						if (objArray[0] instanceof VWMapNode) {
							int stepType = VWStepUtils.getStepType((VWMapNode)objArray[0]);
							switch (stepType) {
								// for these types disable cut, copy and delete
								case 0:
								case 2:
								case 4:
								case 6:
								case 10:
								case 12:
								case 14:
								{
									bEnable = false;
									bEnableBuffer = false;
									break;
								}
								default:
									break;
							}
						}
					}
					// check step types to enable change step type menu items
                    if (m_authPropertyData.getSessionInfo().getDisplayFullBPMFunctionality()) {
		                for (int i = 0; i < len; i++) {
					        if (objArray[i]instanceof VWMapNode) {
								int stepType = VWStepUtils.getStepType((VWMapNode)objArray[i]);
								switch (stepType) {
								    // launch step
								    case 0:
								        m_changeStepTypeMenu.setEnabled(false);
								        bLaunchStep = true;
								        break;
								    // general steps
								    case 1:
									case 2:
									case 3:
									case 4:
									case 5:
									case 6:
									    m_changeStepTypeMenu.setEnabled(true);
									    // The item listener is removed while the radio item is
									    // selected, so updating the menu to match the selection
									    // does not fire a step-type change.
									    m_changeGeneralStepTypeItem.removeItemListener(this);
									    m_changeGeneralStepTypeItem.setSelected(true);
									    m_changeGeneralStepTypeItem.addItemListener(this);
									    break;
									// submap steps
									case 9:
									case 10:
									    m_changeStepTypeMenu.setEnabled(true);
										m_changeCallStepTypeItem.removeItemListener(this);
									    m_changeCallStepTypeItem.setSelected(true);
									    m_changeCallStepTypeItem.addItemListener(this);
									    break;
									// system steps
									case 11:
									case 12:
									    m_changeStepTypeMenu.setEnabled(true);
									    m_changeSystemStepTypeItem.removeItemListener(this);
									    m_changeSystemStepTypeItem.setSelected(true);
									    m_changeSystemStepTypeItem.addItemListener(this);
									    break;
									// component steps
									case 13:
									case 14:
									    m_changeStepTypeMenu.setEnabled(true);
									    m_changeComponentStepTypeItem.removeItemListener(this);
									    m_changeComponentStepTypeItem.setSelected(true);
									    m_changeComponentStepTypeItem.addItemListener(this);
									    break;
									default:
										break;
								}
							}
				            if (bLaunchStep)
				                break;
				        }
                    }
				}
			}
            String currentMapName = m_workflowPane.getActiveMapPane().getMapName();
		    boolean isEditable = m_workflowPane.getMapCache().isEditable(currentMapName);
            m_cutItem.setEnabled(bEnableBuffer && isEditable);
            m_cutButton.setEnabled(bEnableBuffer && isEditable);
			if (bEnableBuffer)
				m_cutButton.setRolloverEnabled(true);
            m_copyItem.setEnabled(bEnableBuffer);
            // The copy menu item ignores map editability, but the copy button requires it. Both
            // are enabled only through bEnableBuffer.
            m_copyButton.setEnabled(bEnableBuffer && isEditable);
			if (bEnableBuffer)
				m_copyButton.setRolloverEnabled(true);
            m_deleteItem.setEnabled(bEnable && isEditable);
            m_addToStepPaletteItem.setEnabled(!bLaunchStep && bEnableStepPaletteBuffer);
            m_replaceInStepPaletteItem.setEnabled(!bLaunchStep && bEnableStepPaletteBuffer);
		}
    }

    /**
     * Check if an object is a change step type menu item.
     * @param item Object to be checked. Object
     * @return true if item is in the changeStepTypeGroup. boolean
     */
    private boolean isChangeStepTypeMenuGroup(Object item)
    {
        boolean bFound = false;
        if (item instanceof JMenuItem) {
        	JMenuItem menuItem = (JMenuItem)item;
            JMenuItem groupMenuItem = null;
            if (m_changeStepTypeMenuGroup != null) {
                Enumeration e = m_changeStepTypeMenuGroup.getElements();
                if (e != null) {
                    while (e.hasMoreElements()) {
                    	groupMenuItem = (JMenuItem)e.nextElement();
	                    if (groupMenuItem == item) {
	                        bFound = true;
	                        break;
	                    }
                    }
                }
            }
        }
        return bFound;
    }
    
    /**
     * Process selected "Change Step Type" menu item for all selected steps.
     * @param src Object selected. Object
     */
    private void performChangeStepTypeAction(Object src)
    {
        // Each menu choice maps to a target type: general 7, submap 9, system 11, component 13.
        // Cases 9, 11 and 13 are also the first values of those families in the selection switch.
        if (src == m_changeGeneralStepTypeItem)
			((VWDesignerWorkflowMapPane)m_workflowPane.getActiveMapPane()).changeStepType(7);
		else if (src == m_changeCallStepTypeItem)
			((VWDesignerWorkflowMapPane)m_workflowPane.getActiveMapPane()).changeStepType(9);
		else if (src == m_changeSystemStepTypeItem)
			((VWDesignerWorkflowMapPane)m_workflowPane.getActiveMapPane()).changeStepType(11);
		else if (src == m_changeComponentStepTypeItem)
			((VWDesignerWorkflowMapPane)m_workflowPane.getActiveMapPane()).changeStepType(13);
    }

    /**
     * Change the checkbox status in the status bar, based on the map attribute options.
     */
    private void performDisplayOptionsChangedAction()
    {
        VWMapAttribs mapAttribs = m_workflowPane.getMapAttributes();
        m_stepNamesCheckBox.setSelected(mapAttribs.isStepNameVisible());
        m_routeNamesCheckBox.setSelected(mapAttribs.isRouteNameVisible());
        m_milestoneAttrsCheckBox.setSelected(mapAttribs.isMilestoneVisible());
        m_conditionAttrsCheckBox.setSelected(mapAttribs.isConditionAttrsVisible());
        m_collectorAttrsCheckBox.setSelected(mapAttribs.isCollectorAttrsVisible());
        // Turning page boundaries on creates the printer on first use, as in init.
        if (mapAttribs.isPageBoundaryVisible())
        	getVWPrinter();
    }

    /**
     * Save workflow prompt before performing IMPORT action.
     * 
     * @return false if the user cancelled, true otherwise.
     */
    private boolean saveExistingDefinitionForImport()
    {
        // Import prompts only when the current workflow is dirty, and returns false only on cancel
        // (status 4).
        if (!getIsDirty())
            return true;
        try {
            if (m_IDMDoc != null) {
                if (m_bIsCheckedOut && m_IDMDoc.canCheckin()) {
					Toolkit.getDefaultToolkit().beep();
			        VWSaveBeforeImportOptionDialog saveDlg = new VWSaveBeforeImportOptionDialog(m_authPropertyData.getMainContainer(), (m_IDMDoc != null));
			        if (saveDlg != null) {
			            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_idmLocalSaveOptionDialogDim);
			            if (dim == null)
			            	saveDlg.setSize(450, 150);
			            else
				            saveDlg.setSize(dim);
			            // display the dialog in modal mode
			            saveDlg.setVisible(true);
						int nReply = saveDlg.getStatus();
						// 8 = OK, 4 = cancel
						if (nReply == 8) {
					        // This return ignores the save result, so import goes ahead even if
					        // the repository save failed.
					        fileNETSaveItemAction();
					        return true;
						} 
						else
						    return (nReply != 4);
			        }
		        }
		    }
		    else if (m_workflowDefinition != null) {
		        VWSaveBeforeImportOptionDialog saveDlg = new VWSaveBeforeImportOptionDialog(m_authPropertyData.getMainContainer(), (m_IDMDoc != null));
		        if (saveDlg != null) {
		            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_idmLocalSaveOptionDialogDim);
		            if (dim == null)
		            	saveDlg.setSize(450, 150);
		            else
			            saveDlg.setSize(dim);
		            // display the dialog in modal mode
		            saveDlg.setVisible(true);
					int nReply = saveDlg.getStatus();
					if (nReply == 8) {
					    // 2 = save locally, otherwise save to FileNET
					    int nChoice = saveDlg.getChoice();
					    // Choice 2 saves locally. Any other choice saves to the repository through
					    // Add or check-in.
					    if (nChoice == 2) {
						    performSaveItemAction();
					    }
					    else {
					        fileNETSaveItemAction();
					    }
					} 
					else
					    return (nReply != 4);
		        }
		    }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
	    return true;
    }

    /**
     * Import Workflow action.
     * 
     * @param fromLocal  Flag indicating the source. boolean
     */
    private void importWorkflow(boolean fromLocal)
    {
        boolean bContinued = saveExistingDefinitionForImport();
        if (bContinued) {
            try {
		        if (fromLocal) {
			        // UI for importing from local machine
		            m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
			        m_openFileDialog.setVisible(true);
			        String fileToOpen = m_openFileDialog.getFile();
			        if (fileToOpen != null) {
			            String fileToOpenPath = m_openFileDialog.getDirectory() + fileToOpen;
			            openImportedFile(fileToOpenPath);
			        }
		            else
		                m_openFileDialog.setFile(VWResource.s_fileOpenFilterName);
		        }
	            else {
	                IVWIDMDialog dialog = VWIDMBaseFactory.instance().getBrowseDialog(m_IDMContext, 17, filenet.vw.toolkit.utils.resources.VWResource.s_select_withHK, null, "WorkflowDefinition"); 
	                dialog.setTitle(VWResource.s_importFromDMSTitle);
	                dialog.setButtonMnemonic(filenet.vw.toolkit.utils.resources.VWResource.s_selectNMonic);
	                dialog.setButtonTooltip(filenet.vw.toolkit.utils.resources.VWResource.s_select); 
	                int returnVal = dialog.showDialog(m_authPropertyData.getMainContainer());
	                if (0 == returnVal) {
	                    IVWIDMDocument IDMDoc = (IVWIDMDocument) dialog.getSelectedItem();
	                    if (IDMDoc != null)
	                        openImportedFile(IDMDoc);
	                }
	            }
            } catch (Exception ex) {
                VWDebug.logException(ex);            
            }
        }
    }
    
    /**
     * Import workflow from a given file.
     * 
     * @param filePath  File path. String
     */
    private void openImportedFile(String filePath)
    {
		VWWorkflowDefinition aWorkflowDefinition = null;
        try {
            if (filePath == null)
                return;
	        m_authPropertyData.displayWaitCursor();
	        // open from file
	        FileInputStream stream = new FileInputStream(filePath);
	        aWorkflowDefinition = VWWorkflowDefinition.read(stream);
	        stream.close();
	        importWorkflowDefinition(aWorkflowDefinition);
		}
        catch (SecurityException e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_fileSecurityErrMsg, VWResource.s_fileSecurityErrTitle, VWMessageDialog.ERROR_MESSAGE);
		}
        catch (Exception e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_failOpen, VWResource.s_fileOpenError, VWMessageDialog.ERROR_MESSAGE);
		}
        m_authPropertyData.restoreDefaultCursor();
	}

	/**
     * Import workflow from a given IDM document.
     * 
     * @param IDMDoc  A given IDM workflow document. IVWIDMDocument
     */
    private void openImportedFile(IVWIDMDocument IDMDoc)
    {
        VWWorkflowDefinition aWorkflowDefinition = null;
        byte[] fileContents = null;
        ByteArrayInputStream inStream = null;
        try {
            if (IDMDoc == null)
                return;
	        m_authPropertyData.displayWaitCursor();
	        // read into defn file from IDM site
	        fileContents = IDMDoc.getContents();
	        if (fileContents != null) {
	            inStream = new ByteArrayInputStream(fileContents);
	        }
	    	// A document with null content leaves inStream null. read() is then passed null, and
	    	// the close call below fails; the catch reports that as a failed open.
	    	aWorkflowDefinition = VWWorkflowDefinition.read(inStream);
	        fileContents = null;
	        inStream.close();
	    	importWorkflowDefinition(aWorkflowDefinition);
        }
        catch (SecurityException e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_fileSecurityErrMsg, VWResource.s_fileSecurityErrTitle, VWMessageDialog.ERROR_MESSAGE);
		}
        catch (Exception e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_failOpen, VWResource.s_fileOpenError, VWMessageDialog.ERROR_MESSAGE);
		}
        m_authPropertyData.restoreDefaultCursor();
    }

	/**
     * Add this workflow definition to the main definition.
     * 
     * @param aWorkflowDefinition Definition to be imported. VWWorkflowDefinition
     */
    private void importWorkflowDefinition(VWWorkflowDefinition aWorkflowDefinition)
    {
		try {
		    Vector exceptions = new Vector();
			VWException[] exceptionsArray = null;
        	// import from workflow definition
        	if (aWorkflowDefinition != null) {
			    m_authPropertyData.displayWaitCursor();
			    // merge the maps
			    try {
					VWMapDefinition maps[] = aWorkflowDefinition.getMaps();
					if (maps != null)
						for (int i = 0; i < maps.length; i++) {
						    try {
								// The imported "Workflow" main map is skipped, because the current
								// definition already has one. Every other map is inserted.
								if (maps[i] != null && VWStringUtils.compare("Workflow", maps[i].getName()) != 0)
							    	m_workflowDefinition.insertMap(maps[i]);
						    }
						    catch (VWException ex1) {
						        exceptions.addElement(ex1);
						    }
				    }
            	}
            	catch (VWException ex1) {
        		    exceptions.addElement(ex1);
            	}
            	// merge the milestones
			    try {
					VWMilestoneDefinition milestones[] = aWorkflowDefinition.getMilestones();
					if (milestones != null) {
						for (int i = 0; i < milestones.length; i++) {
						    try {
								if (milestones[i] != null)
								    m_workflowDefinition.insertMilestone(milestones[i]);
						    }
						    catch (VWException ex1) {
						        exceptions.addElement(ex1);
						    }
						}
					}
            	}
            	catch (VWException ex1) {
        		    exceptions.addElement(ex1);
            	}
            	// merge the fields
			    try {
					VWFieldDefinition fieldDefinitions[] = aWorkflowDefinition.getFields();
					if (fieldDefinitions != null) {
						for (int i = 0; i < fieldDefinitions.length; i++) {
						    try {
								// F_Trackers is never imported, to match new workflows whose
								// tracker field is kept out of the definition.
								if (fieldDefinitions[i] != null && VWStringUtils.compare("F_Trackers", fieldDefinitions[i].getName()) != 0)
								    m_workflowDefinition.insertField(fieldDefinitions[i]);
						    }
						    catch (VWException ex1) {
						        exceptions.addElement(ex1);
						    }
					    }
					}
            	}
            	catch (VWException ex1) {
        		    exceptions.addElement(ex1);
            	}
            	// merge the partner links
			    try {
					VWPartnerLinkDefinition partnerLinkDefs[] = aWorkflowDefinition.getPartnerLinks();
					if (partnerLinkDefs != null) {
						for (int i = 0; i < partnerLinkDefs.length; i++) {
						    try {
								if (partnerLinkDefs[i] != null)
								    m_workflowDefinition.insertPartnerLink(partnerLinkDefs[i]);
						    }
						    catch (VWException ex1) {
						        exceptions.addElement(ex1);
						    }
					    }
					}
            	}
            	catch (VWException ex1) {
        		    exceptions.addElement(ex1);
            	}
            	// merge the rule sets
			    try {
					VWRuleSetDefinition ruleSets[] = aWorkflowDefinition.getRuleSets();
					if (ruleSets != null) {
						for (int i = 0; i < ruleSets.length; i++) {
						    try {
								if (ruleSets[i] != null)
								    m_workflowDefinition.insertRuleSet(ruleSets[i]);
						    }
						    catch (VWException ex1) {
						        exceptions.addElement(ex1);
						    }
					    }
					}
            	}
            	catch (VWException ex1) {
        		    exceptions.addElement(ex1);
            	}
                // update UI
                updateBeans(m_workflowDefinition, null);
                if (exceptions.size() > 0) {
            		exceptionsArray = new VWException[exceptions.size()];
                    for (int i=0; i<exceptionsArray.length; i++) {
                        exceptionsArray[i] = (VWException)exceptions.elementAt(i);
                    }
                }
    			// display message dialog
			    m_workflowMessagePanel.displayImportErrorMessages(m_authPropertyData.getSessionInfo().getSession(), true, exceptionsArray);
				// mark the workflow as modified
			    setIsDirty(true);
        	}
		}
        catch (Exception e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_failOpen, VWResource.s_fileOpenError, VWMessageDialog.ERROR_MESSAGE);
		}
        finally {
            m_authPropertyData.restoreDefaultCursor();
        }
    }

	/**
	 * Set the status bar message.
	 * 
	 * @param message The message string to be displayed. String
	 */
	private void setStatusText(String message)
	{
		if (message == null) {
			m_msgTextField.setText("");
		}
		else {
			m_msgTextField.setText(message);
		}
	}
	
	/**
     * Display the workflow's hierarchy.
     */
    private void performWorkflowHierarchyAction()
    {
        // This uses m_workflowDefinition without a null check. The hierarchy item is reachable
        // only after init has ensured a definition exists.
        String baseWorkflowClassName = m_workflowDefinition.getBaseWorkClassName();
        VWSelectBaseWorkflowDialog dlg = new VWSelectBaseWorkflowDialog(m_authPropertyData, baseWorkflowClassName, true);
        dlg.setTitle(VWResource.s_workflowHierarchy);
        dlg.setVisible(true);
    }

	/**
	 * These class caches are filled lazily by the static initializers of the s_auth*ClassName
	 * fields above. Those initializers run in textual order, before these fields are declared.
	 * Since these fields have no initializer of their own, the values assigned earlier are kept.
	 * Giving them an explicit "= null" would wipe the cache after the names had been computed.
	 */
	private static Class workflowPaneClassCache;
	private static Class propertyPaneClassCache;
	private static Class messagePanelClassCache;
	private static Class stepPalettePanelClassCache;

	/**
	 * Turns a checked ClassNotFoundException into a NoClassDefFoundError so it can be called from
	 * static field initializers. A missing pane class therefore fails class initialization instead
	 * of surfacing later as a null name.
	 */
	static Class loadClassByName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException notFound) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
}

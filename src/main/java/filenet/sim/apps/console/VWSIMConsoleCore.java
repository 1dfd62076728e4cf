/*
 * Builds the simulation console inside a JApplet or JFrame taken from the session info, and routes
 * user commands to the performer and the console panes. init creates the sessions, performer,
 * scope, content and info panes, menu bar and toolbar, then wires them so each pane's console
 * action events reach the toolbar, menu bar, the other pane and this core. actionPerformed matches
 * menu and toolbar command strings; many delegate to the performer and then broadcast a console
 * action event carrying the focused node. m_focus is the shared focused node, changed by pane
 * events and by the up and disconnect actions. destroy or the exit command releases every
 * component and drops the references.
 */
package filenet.sim.apps.console;

import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWSIMSimulationVerifyException;
import filenet.sim.apps.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.IVWSIMConsoleActionListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleActionEvent;
import filenet.sim.toolkit.console.VWSIMConsoleContextMenu;
import filenet.sim.toolkit.console.VWSIMConsolePerformer;
import filenet.sim.toolkit.console.VWSIMConsoleRootNode;
import filenet.sim.toolkit.console.VWSIMSimulationLaunchResult;
import filenet.sim.toolkit.console.VWSIMSimulationNode;
import filenet.sim.toolkit.console.content.VWSIMConsoleContentPane;
import filenet.sim.toolkit.console.info.VWSIMConsoleInfoPane;
import filenet.sim.toolkit.console.property.VWSIMConsolePreferenceDialog;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.sim.toolkit.console.scope.VWSIMConsoleScopePane;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.RepaintManager;
import javax.swing.event.EventListenerList;

/**
 * Acts as both the Swing listener for menu and toolbar commands and a console action listener, so
 * the scope and content panes can report selection changes back here.
 */
public class VWSIMConsoleCore implements
						ActionListener, // Used by Main Menu and Toolbar.
						IVWSIMConsoleActionListener		// For Current Focus.
{

	/**
	 * Shared by all console instances in the process; used only to trace entry and exit of the
	 * exit action.
	 */
	private static Logger m_logger = Logger.getLogger("filenet.sim.apps.console");

	// Command Bar; ToolBar.
	private VWSIMConsoleToolBar		m_toolBar= null;

	// Menu Bar.
	private VWSIMConsoleMenuBar		m_menuBar = null;

	// Container and RootPane.
	private Container	m_mainContainer = null;
	/**
	 * Owner frame for dialogs, resolved from the main container in init; nulled on release.
	 */
	private Frame	m_mainFrame = null;
	private JApplet	m_parentApplet = null;
	/**
	 * Content pane of the JApplet or JFrame; the toolbar and the root split pane are added to it
	 * under a BorderLayout.
	 */
	private Container	m_container = null;
	private JRootPane	m_rootPane = null;

	// Splitter... p1 will be the view splitter, p2 will be InfoPane.
	private VWSplitPane	m_rootSplitPane = null;
	private int m_rootDividerLocation;
	
	// Splitter... p1 will be ScopePane, p2 will be ContentPane.
	private VWSplitPane	m_viewSplitPane = null;
	
	// Flag to check view of Info Pane.
	private boolean		m_bViewInfoPane = true;

	// A SIM Session
	private VWSIMSession m_simSession = null;
	
	// A Filenet Session.
	private VWSession m_vwSession = null;
	
	// Console Root Item.
	private VWSIMConsoleRootNode	m_consoleRoot = null;
	/**
	 * Always the same object as m_consoleRoot; it is the one the toolbar, menu bar and info pane
	 * register with as status listeners.
	 */
	private VWSIMConsoleRootNode	m_consoleData = null;

	// The Currently Selected Node.
	private VWSIMBaseNode	m_focus = null;	

	// Scope Pane and Content Pane.
	private VWSIMConsoleScopePane m_scopePane = null;
	/**
	 * Created in initConsole, so it stays null until init has run that step.
	 */
	private VWSIMConsoleContentPane	m_contentPane = null;
	
	// Info Pane.
	private VWSIMConsoleInfoPane m_infoPane = null;
	
	// Listener List.
	private EventListenerList m_listenerList = new EventListenerList();
	
	// Performer
	private VWSIMConsolePerformer	m_performer  = null;


	//
	// Initialization/destruction methods.
	//

	public void init(VWSessionInfo sessionInfo)
	{
		// Any exception during setup is only logged, so a failure can leave the console partly
		// built.
		try{

			m_mainContainer = sessionInfo.getParentContainer();
			m_vwSession = sessionInfo.getSession();
			m_parentApplet = sessionInfo.getParentApplet();
			
			// init requires a JApplet or JFrame; for any other container m_rootPane and
			// m_container stay null and the later setLayout throws into the catch below.
			if(m_mainContainer instanceof JApplet){
				m_rootPane = ((JApplet)m_mainContainer).getRootPane();
				m_container = ((JApplet)m_mainContainer).getContentPane();
			}
			else if(m_mainContainer instanceof JFrame) {
				m_rootPane = ((JFrame)m_mainContainer).getRootPane();
				m_container = ((JFrame)m_mainContainer).getContentPane();
			}
			
			m_mainFrame = VWModalDialog.getParentFrameUsingContainer(m_mainContainer);
			
			// Double buffering is switched on for the whole repaint manager if it was off, so all
			// components painted through it are affected.
			RepaintManager repaintManager = RepaintManager.currentManager(m_mainContainer);
			if(repaintManager.isDoubleBufferingEnabled() == false){
				repaintManager.setDoubleBufferingEnabled(true);
			}

			// Init SIM Session.
			m_simSession = new VWSIMSession();

			// Construct Performer. 
			m_performer = new VWSIMConsolePerformer(this, m_mainContainer, m_mainFrame, m_parentApplet, m_vwSession, m_simSession);
		
			// Let's do the layout.
			m_container.setLayout(new BorderLayout());
			
			//  Let's add RootPane.
			initConsole();			

			// Menu Bar.
			m_menuBar = new VWSIMConsoleMenuBar(m_mainContainer, this);
			// The menu starts out matching the current info pane visibility flag, which is true at
			// construction.
			m_menuBar.initMenuBar(m_bViewInfoPane);
			m_rootPane.setJMenuBar(m_menuBar);
			
			// Add Toolbar.
			m_toolBar = new VWSIMConsoleToolBar(this);
			m_container.add(m_toolBar, BorderLayout.NORTH);
			
			// Add the listeners to the Goodies.
			addConsoleActionListener(m_toolBar); 			// For toolbar.
			// These four go into the core's own list, so fireConsoleActionEvent notifies them; the
			// core itself is not in this list and tracks focus only through the panes' lists.
			addConsoleActionListener(m_menuBar);			// For menus.
			addConsoleActionListener(m_contentPane);	
			addConsoleActionListener(m_scopePane); 	

			// The content pane forwards its events to the toolbar, menu bar, this core and the
			// scope pane, which keeps the two panes and m_focus in sync.
			m_contentPane.addConsoleActionListener(m_toolBar);
			m_contentPane.addConsoleActionListener(m_menuBar);
			m_contentPane.addConsoleActionListener(this);
			m_contentPane.addConsoleActionListener(m_scopePane);

			m_scopePane.addConsoleActionListener(m_toolBar); 
			m_scopePane.addConsoleActionListener(m_menuBar);
			m_scopePane.addConsoleActionListener(m_contentPane);
			m_scopePane.addConsoleActionListener(this);
			
			// Add Console's Data Listeners.	
			m_consoleData.addConsoleStatusListener(m_toolBar);
			m_consoleData.addConsoleStatusListener(m_menuBar);
			m_consoleData.addConsoleStatusListener(m_infoPane);			

			// ok force the Action Reset!.
			fireConsoleActionEvent(new VWSIMConsoleActionEvent(this,  m_focus, 16));

			if (m_mainContainer != null) {
				m_mainContainer.invalidate();
				m_mainContainer.validate();
				m_mainContainer.repaint();
			}
		}
		catch(Exception ex)	{
			VWDebug.logException(ex);
		}			
	}

	public void destroy() {
		// Releases everything but does not close the window, unlike the exit command, which passes
		// true.
		performExitItemAction(false);
	}

	
	//
	// Adders of Event Listeners...
	//
	
	public void addConsoleActionListener(IVWSIMConsoleActionListener cal){
		// EventListenerList stores each entry as a class and listener pair; adding the same
		// listener twice gives two entries and two notifications.
		m_listenerList.add(IVWSIMConsoleActionListener.class, cal);
	}
	

	//
	// Display methods for menus.
	//
	
	public void displayViewMenu(Component parent, int x, int y){
		// Builds a fresh popup each time, so its check state always comes from the current
		// m_bViewInfoPane value.
		VWSIMConsoleContextMenu mi =  new VWSIMConsoleContextMenu(6, this);
		
		mi.setViewMenus(m_bViewInfoPane);

		mi.show(parent, x, y);	
	}
	
	//
	// ActionListener method (for Menu Bar).
	//
	
	/**
	 * Invoked when an action occurs.
	 */	
	public void actionPerformed(ActionEvent event) {

		// Each branch below compares the command against a known constant and handles at most one;
		// an unknown command does nothing.
		String actionCMD = event.getActionCommand();
		Object aObj = event.getSource();

		try{

			if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_ABOUT) == 0){
				performAboutItemAction();
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_DELETE) == 0){
				// The delete event goes out only when performDelete reports that something was
				// removed; a cancelled or failed delete fires nothing.
				if(m_performer.performDelete(m_focus)){
					// fire, only if we actually deleted.
					fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 128));
				}
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_DISCONNECT_MAP_FOLDER) == 0){
				performDeleteMappedFolder();
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_EXIT) == 0){
				performExitItemAction(true);
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_HELP) == 0){
				m_performer.performHelp(m_focus);
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_HELP_TOPICS) == 0){
				m_performer.performHelp(null);
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_INFO_PANE) == 0){
				performViewInfoPaneItemAction();
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_MAP_FOLDER) == 0){
				// Like delete, listeners hear about a mapped folder only when the performer
				// reports success.
				if(m_performer.performMapCeFolder(m_focus)){
					// Fire if the map folder action was performed.
					fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 32));
				}
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_NEW_SCENARIO) == 0){
				m_performer.newScenario(m_focus);
			}			
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_OPEN_SCENARIO) == 0){
				m_performer.launchScenarioDesigner(m_focus);
			}			
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_PROPERTIES) == 0){
				m_performer.performProperties(m_focus);
				// Unlike delete and map folder, this event is fired whatever the properties dialog
				// did.
				fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 512));
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_PUBLISHED_DATA) == 0){
				m_performer.publishedData();
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_REFRESH) == 0){
				// Refresh is done purely by broadcasting an event to the listeners;
				// performRefreshItemAction is not called here.
				fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 544));
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_RUN_SIMULATION) == 0){
				// A null result means nothing was launched, and the whole block is skipped.
				VWSIMSimulationLaunchResult result = m_performer.launchSimulation(m_focus);
				if (result!=null)
				{
					try
					{
						IVWIDMFolder[] folderList = result.getFolderFiledIn();
						if ((folderList!=null) && (folderList.length>0))
						{
							// Compares the scope pane's focused folder id with the id of each
							// folder the new simulation was filed in; for example, filed in
							// folders A and B with B focused, the loop stops at B and the row is
							// added, while with folder C focused nothing is shown.
							VWSIMBaseNode focusedFolder = m_scopePane.getFocus();
							String folderId = focusedFolder.getIdmItem().getId();
							boolean bInCurrentFolder = false;
							for (int i=0; i<folderList.length; i++)
							{
								String filedInFolderId = folderList[i].getId();
								if (folderId.compareTo(filedInFolderId)==0)
								{
									bInCurrentFolder = true;
									break;
								}
							}

							// Show the new simulation only if it was filed in the focused folder.
							if (bInCurrentFolder==true)
							{
								IVWSIMSimulation aIVWSIMSimulation = result.getSimulation();
								IVWIDMItem aIVWIDMItem = aIVWSIMSimulation.getIDMDocument();
								// The new node gets the focused folder as its parent and both
								// sessions, the same pieces the content pane passes on at init,
								// before it is added as a row.
								VWSIMSimulationNode aSimNode = new VWSIMSimulationNode(aIVWIDMItem, aIVWSIMSimulation, focusedFolder);
								aSimNode.setSIMSession(m_simSession);
								aSimNode.setVWSession(m_vwSession);
								m_contentPane.addRow(aSimNode);
							}
						}
					}
					catch (Exception ex)
					{
						// Failures while showing the new row are logged here so the already
						// launched simulation is not reported as a failed command.
						VWDebug.logException(ex);
					}
				}
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_STOP_SIMULATION) == 0){
				m_performer.stopSimulation(m_focus);
				fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 48));
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_SCENARIO_DESIGNER) == 0){
				m_performer.launchScenarioDesigner(m_focus);
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_UP) == 0){
				performUpButtonAction();
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMResource.View ) == 0){
				// The View command is expected to come from a JButton; the menu opens just below
				// it at the button's height.
				JButton aButton = (JButton)aObj;
				displayViewMenu(aButton, 0, aButton.getHeight() );
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_VIEW_ANIMATION) == 0){
				try{
					m_performer.viewAnimation(m_focus);
				}
				catch(VWSIMSimulationVerifyException verifyEx){
					// Simulation node: offer to delete the simulation that failed verification.
					if( m_focus.getType() == VWSIMBaseNode.NODE_TYPE_SIMULATION ){
						VWSIMSimulationNode aSimNode = (VWSIMSimulationNode ) m_focus;
						String msg = VWSIMResource.FailedVerifySimulationDoDelete.toString(aSimNode.getName());
						
						int ret = JOptionPane.showConfirmDialog(m_mainFrame, msg, VWSIMResource.Error, JOptionPane.YES_NO_CANCEL_OPTION);
						// Only Yes deletes the document and fires the same event as the Delete
						// command; No and Cancel leave the simulation in place.
						if( ret == JOptionPane.YES_OPTION ){
							IVWIDMDocument aIVWIDMDocument = (IVWIDMDocument)aSimNode.getIdmItem();			
							aIVWIDMDocument.delete();
							
							fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 128));
						}
					}
					else{
						VWDebug.logException(verifyEx);
					}
				}
			}
			else if( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_VIEW_SCENARIO) == 0){
				m_performer.launchScenarioDesigner(m_focus);
			}
				
			else if ( VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_USER_PREFERENCES) == 0){
				VWSIMConsolePreferenceDialog dlg = new VWSIMConsolePreferenceDialog(m_mainFrame, m_vwSession);
				dlg.setVisible(true);
				// Settings are applied only when the dialog reports return status 1.
				if (dlg.getReturnStatus() == 1) {	
										
					// The filter limit is applied when the dialog flags it as modified, and
					// otherwise still whenever it differs from the root's current limit; for
					// example, root limit 50 and dialog value 100 with no modified flag still
					// repopulates with 100.
					if (dlg.folderFilterLimitModified()) {					
						int folderFilterLimit = dlg.getFolderFilterLimit();
  					    m_consoleRoot.populateFolderFilterLimit(folderFilterLimit);					    
					}
					else {					
					    int initialFilterLimit = m_consoleRoot.getFolderFilterLimit();
					    int currentFilterLimit = dlg.getFolderFilterLimit(); 
					
					    if (initialFilterLimit != currentFilterLimit) { 					    		   			
       				        m_consoleRoot.populateFolderFilterLimit(currentFilterLimit);					        
				        }
					}
					
					// The refresh interval is pushed to the content pane only when the dialog
					// flags it as modified.
					if (dlg.refreshIntervalModified()) {
					    long refreshInterval = dlg.getRefreshInterval();
					    m_contentPane.setRefreshInterval(refreshInterval);
					}
				}
			}							

		}
		catch(Exception ex){
			// Any failure in a command is logged and swallowed, so the console stays open.
			VWDebug.logException(ex);
		}
	}
	
	
	//
	// ConsoleActionPerformed method(s) from its listener impls.
	//
	
	public void consoleActionPerformed(VWSIMConsoleActionEvent evt){
		
		// The event's node becomes the new focus only when the event asks to set focus.
		VWSIMBaseNode baseNode = evt.getBaseNode();
		evt.getAction();
		
		try{
			// OK, let's track the focus.
			if(evt.setFocus()){
				// Compared by identity; re-selecting the same node does not rebuild the toolbar.
				if(m_focus != baseNode){
					m_focus = baseNode;						
					// Update Toolbar.
					m_toolBar.setToolBar(m_focus);
				}
			}
		}
		catch(Exception ex){
			VWDebug.logException(ex);
		}
	}	

	protected void performDeleteMappedFolder(){

		VWSIMBaseNode parentNode =(VWSIMBaseNode) m_focus.getParent();
			
		// This event is fired while m_focus is still the mapped folder, so listeners receive the
		// folder being disconnected before focus moves to the root.
		fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 256));
									
		// After disconnecting, focus moves to the console root, and a second event broadcasts that
		// root so the panes reset to it.
		m_focus = m_consoleRoot;
		// Update Toolbar.
		m_toolBar.setToolBar(m_focus);
	
		// ok force the Action Reset!.
		fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 48));

	}

	/**
	 * Refreshes the content pane directly, without notifying any listener.
	 */
	protected void performRefreshItemAction()
	{
		m_contentPane.refreshContent();
	}

	/**
	 * Toggles the info pane: 0.7 gives the upper views 70 percent of the height, while 1.0 pushes
	 * the divider to the bottom and hides the info pane.
	 */
	protected void performViewInfoPaneItemAction()
	{
		if(!m_bViewInfoPane){
			m_rootSplitPane.setDividerLocation(.7);
			m_bViewInfoPane = true;
		}
		else{
			m_rootSplitPane.setDividerLocation(1.0);
			m_bViewInfoPane = false;
		}
	}

	/**
	 * Releases all resources first and only then, when asked, closes the host window;
	 * m_mainContainer survives the release, so the close step can still use it.
	 */
	protected void performExitItemAction(boolean bCloseWindow)
	{
		m_logger.entering("VWSIMConsoleCore", "performExitItemAction(bCloseWindow) - " + bCloseWindow);
		
		try{

			releaseResources();
			
			if(!bCloseWindow){
				return;
			}
			
			// A JFrame is closed by posting WINDOW_CLOSING to the AWT event queue, so the frame's
			// own window listeners run as if the user closed it; a launcher applet is closed via
			// closeWindow instead.
			if (m_mainContainer != null && m_mainContainer instanceof JFrame) {
				// Funnel the shutdown thru the AWT event queue.
				Toolkit.getDefaultToolkit()
					.getSystemEventQueue()
					.postEvent(new WindowEvent((JFrame)m_mainContainer,
						WindowEvent.WINDOW_CLOSING));
			}
			else if (m_mainContainer != null && m_mainContainer instanceof VWBaseAppLauncherApplet) {
				((VWBaseAppLauncherApplet)m_mainContainer).closeWindow();
			}
		}
		catch(Exception ex){
			VWDebug.logException(ex);
		}
		
		m_logger.exiting("VWSIMConsoleCore", "performExitItemAction(bCloseWindow) - " + bCloseWindow);
	}

	protected void performAboutItemAction()
	{
		try{
			ImageIcon icon = VWSIMImageLoader.createImageIcon("Console_3D_32.gif");

			// The product name shown in the About box comes from the IDM factory's string table.
			String productName = VWIDMBaseFactory.instance().getVWString(14).toString();
			
			VWAboutHelper aboutBox = new VWAboutHelper(m_mainFrame, productName, icon);
			aboutBox.display();
		}	
		catch(Exception ex){
			VWDebug.logException(ex);
		}
	}

	protected void performUpButtonAction()
	{
		// Moves focus one level up; at the root the parent is null, so the focus stays put and no
		// event is fired.
		VWSIMBaseNode aNode = (VWSIMBaseNode)m_focus.getParent();
		
		// Sanity Check.
		if( aNode != null){
			m_focus = aNode;
			
			fireConsoleActionEvent(new VWSIMConsoleActionEvent(this,  m_focus, 48));
		}
		// After moving, the up button is disabled when the new focus has no parent; for example,
		// going up from a folder directly under the root lands on the root and disables it.
		if( m_focus.getParent() == null){
			m_toolBar.m_upButton.setEnabled(false);
		}
	}


	/**
	 * The list holds class and listener pairs, so the loop steps by two from the end and calls the
	 * most recently added listener first; with the init order that means the scope pane, then the
	 * content pane, menu bar and toolbar.
	 */
	protected void fireConsoleActionEvent(VWSIMConsoleActionEvent evt) {
		if (evt == null)
			return;   
		Object[] listeners = m_listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IVWSIMConsoleActionListener.class) {
				((IVWSIMConsoleActionListener) listeners[i + 1]).consoleActionPerformed(evt);
			}
		}
	}

	/**
	 * Builds the node model and the pane layout; called once from init after the performer exists.
	 */
	private void initConsole()
	{
		try{
			// The same root node serves as the console data and the initial focus.
			m_consoleRoot = new VWSIMConsoleRootNode();
			m_consoleRoot.init(m_vwSession, m_simSession);
			
			m_consoleData = m_consoleRoot;
			m_focus = m_consoleRoot;
			
			m_infoPane = new VWSIMConsoleInfoPane();
			
			// Scope Pane.
			m_scopePane = new VWSIMConsoleScopePane();
			m_scopePane.init(m_consoleRoot, m_mainContainer,m_mainFrame, m_performer);
			
			// Content Pane.
			m_contentPane = new VWSIMConsoleContentPane();
			m_contentPane.init(m_consoleRoot, 1, m_mainContainer, m_mainFrame, m_performer, m_vwSession, m_simSession);
			
			// The scope pane sits on the left with a quarter of the width; the content pane takes
			// the rest.
			m_viewSplitPane = new VWSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_scopePane, m_contentPane);
			m_viewSplitPane.setToolTipText(VWSIMResource.SlideToAdjustView);
			m_viewSplitPane.setOneTouchExpandable(true);
			m_viewSplitPane.setDividerSize(4);
			m_viewSplitPane.setDividerLocation(0.25);					
			
			// The views sit above the info pane; the divider is placed to match m_bViewInfoPane,
			// the same two positions the View menu toggle uses.
			m_rootSplitPane = new VWSplitPane(JSplitPane.VERTICAL_SPLIT, m_viewSplitPane, m_infoPane);
			m_rootSplitPane.setToolTipText(VWSIMResource.SlideToAdjustView);			
			m_rootSplitPane.setOneTouchExpandable(true);
			m_rootSplitPane.setDividerSize(2);
			
			if(m_bViewInfoPane){
				m_rootSplitPane.setDividerLocation(.7);
			}
			else{
				m_rootSplitPane.setDividerLocation(1.0);
			}
			
			m_container.add(m_rootSplitPane, BorderLayout.CENTER);
		}
		catch(Exception ex){
			VWDebug.logException(ex);
		}	
	}	
	
	
	//
	// Release Resources
	//
	
	private void releaseResources()
	{
		if( m_toolBar != null){
			m_toolBar.releaseResources();
			m_toolBar = null;
		}
		
		if( m_menuBar != null){
			m_menuBar.releaseResources();
			m_menuBar = null;
		}
				
		m_mainFrame = null;
		m_parentApplet = null;
		
		if( m_rootSplitPane != null){
			m_rootSplitPane.removeAll();
			m_rootSplitPane = null;
		}
		
		if( m_viewSplitPane != null){
			m_viewSplitPane.removeAll();
			m_viewSplitPane = null;
		}
		
		m_simSession = null;
		m_vwSession = null;
		
		// m_consoleData is nulled together with the root because it refers to the same node.
		if(m_consoleRoot != null){		
			m_consoleRoot.releaseResources();
			m_consoleRoot = null;
			m_consoleData = null;
		}
		m_focus = null;
		
		// Scope Pane and Content Pane.
		if( m_scopePane != null){
			m_scopePane.releaseResources();
			m_scopePane = null;
		}
		
		if( m_contentPane != null){
			m_contentPane.releaseResources();
			m_contentPane = null;
		}
		
		if( m_infoPane != null){
			m_infoPane.releaseResources();
			m_infoPane = null;
		}
		
		if( m_listenerList != null){
			// Release
			Object[] listeners = m_listenerList.getListenerList();  
			// Removes each registered console action listener in the same pair order used when
			// firing, then drops the list.
			for (int i = listeners.length-2; i>=0; i-=2) {
				m_listenerList.remove(IVWSIMConsoleActionListener.class, (IVWSIMConsoleActionListener) listeners[i+1]);
				listeners[i] = null;
				listeners[i+1] = null;
			}
			
			m_listenerList = null;
		}

		if( m_performer != null){
			m_performer.releaseResources();
			m_performer = null;
		}

		// Containers are emptied only when the host is not a VWBaseAppLauncherApplet; for that
		// applet the component tree is left as is.
		if( m_mainContainer != null && !(m_mainContainer instanceof VWBaseAppLauncherApplet)){
			if( m_rootPane != null){
				m_rootPane.removeAll();
			}
			if( m_container != null){
				m_container.removeAll();
			}
			if( m_mainContainer != null){
				m_mainContainer.removeAll();
			}
		}
		
		m_rootPane = null;
		m_container = null;
	}
	
}

/*
 * Singleton that runs the task manager's main window. init builds the root node and tree model,
 * the scope, content and message panes, the menu bar and the tool bar, then registers this object
 * as their action listener and as a tree model listener. Commands reach actionPerformed: view
 * commands run on the calling thread, while refresh and node commands run on a new thread with
 * input disabled. Tree changes and message-pane toggles call updateApplicationFile, which saves
 * view options and the node tree as XML. In auto mode no UI is built, errors throw, and
 * confirmations return true.
 */
package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.message.VWConsoleEvent;
import filenet.vw.apps.taskman.message.VWConsoleListener;
import filenet.vw.apps.taskman.message.VWConsoleMsgPanel;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.RepaintManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Priority;
import org.w3c.dom.Element;

/**
 * VWTaskCore is the "brains" of task manager.  It is a singleton that manages
 * the display, menu interaction, data model and work threads.
 * 
 */
public class VWTaskCore implements ActionListener, TreeModelListener
{
	// Static final members
	private static final Insets insets0 = new Insets(0, 0, 0, 0);

	// Static members
	private static VWTaskCore m_instance = null;
	/**
	 * Static and set by init; releaseStaticReferences does not reset it, so a later instance
	 * starts with the last value until its own init runs.
	 */
	private static boolean m_bAutoMode = false;

	// Member variables
	private boolean m_initialized = false;
	private VWTaskToolBar m_toolBar = null;
	private VWTaskMenuBar m_menuBar = null;
	private VWConsoleMsgPanel m_consoleMsgPanel = null;
	private EventListenerList m_consoleListenerList = new EventListenerList();
	private JFrame m_mainFrame = null;
	/**
	 * Holds the most recent action; the background runner reads this field when it runs rather
	 * than the event passed in, so it sees whichever event was stored last.
	 */
	private ActionEvent m_actionEvent = null;
	/**
	 * Guards the wait cursor so repeated disable or enable calls switch it only once.
	 */
	private boolean m_appInputEnabled = true;
	private VWTaskApplicationSettings m_appSettings = null;

	private JPanel m_mainPanel = null;
	private VWSplitPane m_rootSplitPane = null;
	private VWSplitPane m_viewSplitPane = null;

	/**
	 * Loaded from the ShowMessages attribute, flipped by the message-pane command and written back
	 * by updateApplicationFile.
	 */
	private boolean m_bViewMsgPane = true;

	// Member variables
	private DefaultTreeModel m_treeModel = null;
	private VWTaskRootNode m_taskRoot = null;
	private VWTaskScopePane m_vwScopePane = null;
	private VWTaskContentPane m_vwContentPane = null;

	private EventListenerList m_listenerList = new EventListenerList();

	// Members for specific properties
	private String m_ports = null;
	public static final int DEFAULT_RMI_PORT = 32771;
    
	/**
	 * Resolved lazily and used as the key for console listener entries; add, remove and fire all
	 * resolve it the same way so the keys match by identity.
	 */
	static Class consoleListenerClass = null;
    
    /**
     * Creates the instance on first call; after releaseStaticReferences the next call returns a
     * fresh, uninitialized instance.
     */
    public static VWTaskCore getInstance()
    {
        if (m_instance == null)
        	m_instance = new VWTaskCore();
        return m_instance;
    }

	public JFrame getMainFrame()
	{
		// In auto mode a blank frame is created on first call so dialogs and cursor changes have a
		// parent; otherwise this is the frame passed to init.
		if (isAutoMode())
		{
			if (m_mainFrame == null)
				m_mainFrame = new JFrame(); // Dummy object.
		}
		return m_mainFrame;
	}

	public String getApplicationTitle()
	{
		return m_mainFrame.getTitle();
	}

	public boolean isAutoMode()
	{
		return m_bAutoMode;
	}

	public VWTaskXMLHandler getXMLHandler(String propertyFilePath)
	{
		return m_appSettings.getXMLHandler(propertyFilePath);
	}

	public void displayError(Exception ex)
	{
		displayError(ex, true);
	}

	public void displayError(Exception ex, VWTaskBaseNode node)
	{
		displayError(ex, true, node);
	}

	public void displayError(Exception ex, boolean displayInMsgPanel)
	{
		displayError(ex, displayInMsgPanel, getSelectedNode());
	}

	/**
	 * The panel gets the localized message, a blank line and the full stack trace, while the
	 * dialog shows only the short message, or the trace when the message is null. In auto mode a
	 * RuntimeException carrying only the localized message is thrown instead.
	 */
	public void displayError(Exception ex, boolean displayInMsgPanel, VWTaskBaseNode node)
	{
		if (isAutoMode())
			throw new RuntimeException(ex.getLocalizedMessage());
		String message = ex.getLocalizedMessage();
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		String detailedMessage = (message != null)
			? new StringBuffer().append(message).append("  \n\n").append(sw.toString()).toString()
			: sw.toString();
		if (displayInMsgPanel && node != null)
			node.writeMessage(Level.SEVERE, detailedMessage);
		VWMessageDialog.showOptionDialog(m_mainFrame, (message != null) ? message : detailedMessage, VWMessageDialog.ERROR_MESSAGE);
	}

	public void displayError(String message)
	{
		displayError(message, true);
	}

	public void displayError(String message, VWTaskBaseNode node)
	{
		displayError(message, true, node);
	}

	public void displayError(String message, boolean displayInMsgPanel)
	{
		displayError(message, displayInMsgPanel, getSelectedNode());
	}

	/**
	 * Same flow as the exception form without a trace; in auto mode the message becomes a
	 * RuntimeException.
	 */
	public void displayError(String message, boolean displayInMsgPanel, VWTaskBaseNode node)
	{
		if (isAutoMode())
			throw new RuntimeException(message);
		if (displayInMsgPanel && node != null)
			node.writeMessage(Level.SEVERE, message);
		VWMessageDialog.showOptionDialog(m_mainFrame, message, VWMessageDialog.ERROR_MESSAGE);
	}

	public void displayWarning(String message)
	{
		displayWarning(message, getSelectedNode());
	}

	/**
	 * Unlike displayError, the message panel write has no flag here; in auto mode both the write
	 * and the dialog are skipped.
	 */
	public void displayWarning(String message, VWTaskBaseNode node)
	{
		if (isAutoMode() == false)
		{
			node.writeMessage(Level.WARNING, message);
			VWMessageDialog.showOptionDialog(m_mainFrame, message, VWMessageDialog.WARNING_MESSAGE);
		}
	}

	public void displayInformation(String message)
	{
		if (isAutoMode() == false)
		{
			VWMessageDialog.showOptionDialog(m_mainFrame, message, VWMessageDialog.INFORMATION_MESSAGE);
		}
	}

	public void displayInformation(String message, String title)
	{
		if (isAutoMode() == false)
		{
			VWMessageDialog.showOptionDialog(m_mainFrame, message, title, VWMessageDialog.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Returns true only for the YES button; in auto mode no dialog is shown and the answer is
	 * always true.
	 */
	public boolean displayConfirmation(String message, int msgType, String helpLink)
	{
		if (isAutoMode() == false)
		{
			int buttons = 3;
			// Add the help button when a help link is given
			if (helpLink != null)
				buttons |= VWMessageDialog.HELP_OPTION;
			int dlgResult = VWMessageDialog.showOptionDialog(getMainFrame(), message, VWResource.Confirmation, msgType,
				buttons, helpLink, null, 0, 0);
			return (dlgResult == VWMessageDialog.YES_OPTION);
		}
		else
		{
			return true;
		}
	}

	public boolean displayConfirmation(String message, int msgType)
	{
		return displayConfirmation(message, msgType, null);
	}

	public boolean displayConfirmation(String message)
	{
		return displayConfirmation(message, VWMessageDialog.QUESTION_MESSAGE);
	}

	public void displayHelp()
	{
		VWHelp.displayPage("taskmanager" + File.separator + "_start_here_taskmanager.htm");
	}
	
	public boolean isServiceMode()
	{
		// Both conditions must hold: a non-Windows system is never in service mode whatever the
		// property says.
		return isWindowsOS() && VWTaskApplicationSettings.getInstance().getProperties().getBoolean("TaskManager.ServiceMode");
	}

	public static boolean isWindowsOS()
	{
		return (VWTaskUtil.getOSType() == VWTaskUtil.OS_TYPE_WINDOWS);
	}

	public void expandNode(final VWTaskBaseNode node, final boolean setFocus)
	{
		if (isAutoMode())
			return;
        
        // The scope pane exists only after initApplicationPanels, so calling this before init
        // finishes throws.
        if (m_vwScopePane == null)
            throw new IllegalStateException("VWTaskCore::expandNode - Attempt to call expand node and scope pane not initialized yet.");

		Runnable runner = new Runnable()
		{
			public void run()
			{
				m_vwScopePane.expandScopeTree(node, setFocus);
			}
		};
		// The tree expansion is handed to VWTaskUtil.performUIOperation rather than run directly
		// on the caller's thread.
		VWTaskUtil.performUIOperation(runner);
	}

	public void setFocus(final VWTaskBaseNode node)
	{
		if (isAutoMode())
			return;

		Runnable runner = new Runnable()
		{
			public void run()
			{
				m_vwScopePane.setFocus(node);
			}
		};
		VWTaskUtil.performUIOperation(runner);
	}

	/**
	 * Synchronized so saves from worker threads and the UI thread run one at a time. The header
	 * opens the root element with three attributes, and the last one closes the start tag with
	 * ">"; the root node's toXML adds the node content and returns the map that the settings
	 * object persists. Failures are only logged.
	 */
	public synchronized void updateApplicationFile()
	{
		if (isAutoMode())
			return;
		try
		{
			VWDebug.logInfo("Updating application settings file.");
			String ATTRIB_INDENT = "\t";
			StringBuffer xmlHeader = new StringBuffer();
			xmlHeader.append("<?xml version='1.0' encoding='UTF-8'?>\n");
			xmlHeader.append("<!DOCTYPE TaskManagerDefinition>\n");
			xmlHeader.append("<TaskManagerDefinition\n");
			xmlHeader.append(new StringBuffer().append(ATTRIB_INDENT).append("ShowMessages=\"").append(
				VWTaskXMLHandler.booleanToString(m_bViewMsgPane)).append("\"\n").toString());
			xmlHeader.append(new StringBuffer().append(ATTRIB_INDENT).append("MessageLevel=\"")
				.append(((Priority) m_consoleMsgPanel.getMessageLevel()).toString()).append("\"\n").toString());
			xmlHeader.append(new StringBuffer().append(ATTRIB_INDENT).append("MaxMessages=\"")
				.append(m_consoleMsgPanel.getMaxMessages()).append("\">\n").toString());
			String xmlFooter = "</TaskManagerDefinition>\n";
			HashMap xmlMap = m_taskRoot.toXML(xmlHeader, xmlFooter);
			m_appSettings.updateApplicationSettings(xmlMap);
		}
		catch (Exception e)
		{
			VWDebug.logError(new StringBuffer().append("Error saving application settings: ").append(
				e.getLocalizedMessage()).toString());
		}
	}

	public void addVWConsoleListener(VWConsoleListener listener)
	{
		if (isAutoMode())
			return;

		m_consoleListenerList.add((consoleListenerClass == null) ? (consoleListenerClass = classForName("filenet.vw.apps.taskman.message.VWConsoleListener")) : consoleListenerClass, listener);
	}

	public void removeVWConsoleListener(VWConsoleListener listener)
	{
		if (isAutoMode())
			return;

		m_consoleListenerList.remove((consoleListenerClass == null) ? (consoleListenerClass = classForName("filenet.vw.apps.taskman.message.VWConsoleListener")) : consoleListenerClass, listener);
	}

	/**
	 * UP, EXIT, VIEW_MSG_PANE, OPTIONS, CLEAR and HELP_TOPICS run on the calling thread. REFRESH
	 * reloads the whole tree on a new thread. Any other command goes to the selected node's own
	 * actionPerformed on a named thread.
	 */
	public void actionPerformed(ActionEvent event)
	{
		m_actionEvent = event;
		String actionCMD = m_actionEvent.getActionCommand();
		final VWTaskBaseNode selectedNode = getSelectedNode();

		try
		{
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.UP) == 0)
				m_vwScopePane.moveFocusUp();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.EXIT) == 0)
				performExitItemAction(true);
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.VIEW_MSG_PANE) == 0)
				viewConsoleMessagePane();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.OPTIONS) == 0)
				m_consoleMsgPanel.showOptionsDialog();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.CLEAR) == 0)
				m_consoleMsgPanel.clear();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP_TOPICS) == 0)
				displayHelp();
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
			{
				Runnable actionPerformer = new Runnable()
				{
					public void run()
					{
						disableApplicationInput();
						try
						{
							m_taskRoot.refresh();
						}
						catch (Exception ex)
						{
							VWDebug.logException(ex);
						}
						// Runs whether or not refresh threw, because the exception is caught
						// above, so the node is redrawn and input re-enabled in both cases.
						selectedNode.nodeChanged();
						enableApplicationInput();
					}
				};
				new Thread(actionPerformer).start();
			}
			else
			{
				// Before START or STOP on a node with unsaved edits, the user picks Apply or
				// Cancel. Apply is options[0], so result 0 applies and continues; Cancel (1) or
				// closing the dialog (-1) abandons the command.
				if (((VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0) || (VWStringUtils.compare(
					actionCMD, VWTaskActionCommand.STOP) == 0))
					&& selectedNode.isDirty())
				{
					String[] options =
					{ VWResource.Apply, VWResource.Cancel };
					int result = JOptionPane.showOptionDialog(m_mainFrame, VWResource.ApplyPropertyChanges, null,
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
					if (result != 0)
						return;
					VWTaskPropertyPanel propPanel = selectedNode.getContentPane().getPropertyPanel();
					if (propPanel != null)
						propPanel.applyProperties();
				}

				Runnable actionPerformer = new Runnable()
				{
					public void run()
					{
						disableApplicationInput();
						try
						{
							// Input stays disabled while the node works; the finally block
							// restores the cursor and redraws the node even if the action throws.
							selectedNode.actionPerformed(m_actionEvent);
						}
						catch (Exception ex)
						{
							VWDebug.logException(ex);
						}
						finally
						{
							enableApplicationInput();
							selectedNode.nodeChanged();
						}
					}
				};
				Thread actionThread = new Thread(actionPerformer, "VWTaskCore:actionPerformed");
				actionThread.start();
			}
		}
		catch (Exception ex)
		{
			if (selectedNode != null)
				selectedNode.displayError(ex);
			else
				VWDebug.logException(ex);
		}
	}

	/**
	 * Every change event rewrites the settings file; exceptions, including a failed cast of a tree
	 * node, are swallowed so a listener error cannot break the tree model.
	 */
	public void treeNodesChanged(TreeModelEvent event)
	{
		try
		{
			VWTaskBaseNode parent = (VWTaskBaseNode) event.getTreePath().getLastPathComponent();
			VWTaskBaseNode node = null;

			Object[] children = event.getChildren();
			if (children != null && children.length > 0)
				node = (VWTaskBaseNode) children[0];
			else if (parent != null)
				node = parent;

			updateApplicationFile();
		}
		catch (Exception ignore)
		{
		}
	}

	public void treeNodesRemoved(TreeModelEvent event)
	{
		try
		{
			VWTaskBaseNode parent = (VWTaskBaseNode) event.getTreePath().getLastPathComponent();
			updateApplicationFile();
		}
		catch (Exception ignore)
		{
		}
	}

	public void treeNodesInserted(TreeModelEvent event)
	{
		try
		{
			VWTaskBaseNode parent = (VWTaskBaseNode) event.getTreePath().getLastPathComponent();
			updateApplicationFile();
		}
		catch (Exception ignore)
		{
		}
	}

	/**
	 * Structure changes do not cause a save.
	 */
	public void treeStructureChanged(TreeModelEvent event)
	{
		// Do nothing.
	}

	/**
	 * Private so getInstance is the only way to get an instance.
	 */
	private VWTaskCore()
	{
		// Do nothing.
	}

	/**
	 * In auto mode only the root node and tree model are built and m_initialized stays false. In
	 * normal mode a second call throws.
	 */
	protected void init(JFrame mainFrame, VWTaskApplicationSettings appSettings, boolean automode)
	{
		if (m_initialized)
			throw new RuntimeException("VWTaskCore already initialized.");

		try
		{
			m_appSettings = appSettings;
			m_bAutoMode = automode;
			m_mainFrame = mainFrame;
			m_taskRoot = new VWTaskRootNode(m_appSettings);
			m_treeModel = new DefaultTreeModel(m_taskRoot);

			if (!automode)
			{
				RepaintManager repaintManager = RepaintManager.currentManager(m_mainFrame);
				if (repaintManager.isDoubleBufferingEnabled() == false)
					repaintManager.setDoubleBufferingEnabled(true);

				m_mainFrame.getContentPane().setLayout(new BorderLayout());

				// Panels has to be init'ed before the settings
				initApplicationPanels();
				initApplicationOptions();
				// Nodes are loaded before this object listens to the tree model, so events raised
				// while loading do not rewrite the settings file.
				m_taskRoot.refresh();

				// Build menu bar and items
				m_menuBar = new VWTaskMenuBar(m_mainFrame, m_bViewMsgPane);
				m_mainFrame.getRootPane().setJMenuBar(m_menuBar);

				m_toolBar = new VWTaskToolBar();
				m_mainFrame.getContentPane().add(m_toolBar, "North");

				// Add the main view panels to the main app frame
				rebuildMainPanel();
				if (m_mainFrame != null)
				{
					m_mainFrame.invalidate();
					m_mainFrame.validate();
					m_mainFrame.repaint();
				}

				// Add listeners
				addVWConsoleListener(m_menuBar);

				m_menuBar.addActionListener(this);
				m_toolBar.addActionListener(this);

				m_vwContentPane.addActionListener(this);
				m_vwContentPane.addVWTaskContentListener(m_vwScopePane);
				m_vwContentPane.addVWTaskContentListener(m_toolBar);
				m_vwContentPane.addVWTaskContentListener(m_menuBar);

				m_vwScopePane.addActionListener(this);
				m_vwScopePane.getTree().addTreeSelectionListener(m_vwContentPane);
				m_vwScopePane.getTree().getModel().addTreeModelListener(m_vwContentPane); 

				m_treeModel.addTreeModelListener(this);

				// Expand root node and select some node other than root
				// if is has supported children node types.
				expandNodes();

				m_initialized = true;
			}
		}
		catch (Exception ex)
		{
			// In auto mode displayError throws, so a setup failure there leaves this method as a
			// RuntimeException instead of a dialog.
			VWDebug.logException(ex);
			displayError(ex);
		}
	}

	protected static void releaseStaticReferences()
	{
		// Only the instance is cleared; the auto-mode flag stays.
		m_instance = null;
	}

	protected void autoStartTasks() throws Exception
	{
		m_taskRoot.autoStartTasks();
	}

	protected void autoStopTasks() throws Exception
	{
		m_taskRoot.autoStopTasks();
	}

	protected VWTaskRootNode getRootNode()
	{
		return m_taskRoot;
	}

	protected VWConsoleMsgPanel getConsoleMsgPanel()
	{
		return m_consoleMsgPanel;
	}

	protected VWTaskBaseNode getSelectedNode()
	{
		// Before the content pane exists, as in auto mode, the root node stands in as the
		// selection.
		return m_vwContentPane != null ? m_vwContentPane.getSelectedNode() : m_taskRoot;
	}

	protected DefaultTreeModel getTreeModel()
	{
		return m_treeModel;
	}

	private void initApplicationPanels()
	{
		try
		{
			// Build the sub panels that will go in the split panes.
			m_consoleMsgPanel = new VWConsoleMsgPanel(m_mainFrame, this);
			m_vwContentPane = new VWTaskContentPane();
			m_vwContentPane.init(m_taskRoot, m_mainFrame, m_mainFrame);
			m_vwScopePane = new VWTaskScopePane();
			m_vwScopePane.init(m_treeModel, m_mainFrame, m_mainFrame);

			// Build the scope and content split pane
			m_rootSplitPane = new VWSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_vwScopePane, m_vwContentPane);
			m_rootSplitPane.setToolTipText(VWResource.SlideToAdjustView);
			m_rootSplitPane.setOneTouchExpandable(true);
			m_rootSplitPane.setDividerSize(4);
			m_rootSplitPane.setDividerLocation(0.25);
			m_rootSplitPane.setResizeWeight(0.0);
		}
		catch (Exception ex)
		{
			// A failure here leaves later panes null, and the steps that follow in init fail on
			// them.
			VWDebug.logException(ex);
		}
	}

	private void expandNodes()
	{
		// Example: if the root's first child is a folder whose first child is a task, focus goes
		// to that task; if that folder's first child is another folder, the outer folder keeps
		// focus.
		m_taskRoot.expandChildNodes();
		// Select the 1st node if one.
		if (m_taskRoot.getChildCount() > 0)
		{
			VWTaskBaseNode node = (VWTaskBaseNode) m_taskRoot.getChildAt(0);
			// When the first child is a folder and its own first child is not, focus goes one
			// level deeper to that child.
			if (node.getType() == VWTaskBaseNode.NODE_TYPE_FOLDER && node.getChildCount() > 0
				&& ((VWTaskBaseNode) node.getChildAt(0)).getType() != VWTaskBaseNode.NODE_TYPE_FOLDER)
			{
				node = (VWTaskBaseNode) node.getChildAt(0);
			}
			setFocus(node);
		}
	}

	/**
	 * initApplicationsOptions() reinstates the saved settings for Application components
	 * such as the VWConsoleMsgPanel options popup dialog.
	 */
	private void initApplicationOptions()
	{
		// Each attribute is read on its own, so a missing or bad value leaves that setting at its
		// current value while the others still load.
		VWTaskXMLHandler xmlHandler = m_appSettings.getXMLHandler();
		if (xmlHandler == null)
			return;

		Element ele = (Element) xmlHandler.getRootNode();
		if (ele == null)
			return;

		// Remember if the console message panel should be visible.
		try
		{
			if (ele.getAttributeNode("ShowMessages") != null)
				m_bViewMsgPane = (new Boolean(ele.getAttribute("ShowMessages"))).booleanValue();
		}
		catch (Exception ignore)
		{
		}

		// Set the message level for the console
		try
		{
			if (ele.getAttributeNode("MessageLevel") != null)
			{
				String strLevel = ele.getAttribute("MessageLevel");
				Level level = null;
				try
				{
					// Check for old numeric values

					switch (Integer.parseInt(strLevel))
					{
					case 1:
						level = Level.SEVERE;
						break;
					case 2:
						level = Level.WARNING;
						break;
					default:
						level = Level.INFO;
						break;
					}
				}
				catch (NumberFormatException nfe)
				{
					// Must be a level string (e.g. INFO, WARNING, SEVERE)
					level = Level.parse(strLevel);
				}

				m_consoleMsgPanel.setMessageLevel(level);
			}
		}
		catch (IllegalArgumentException ignore)
		{
		}

		// Set the maximum number of messages to keep in the pane
		try
		{
			if (ele.getAttributeNode("MaxMessages") != null)
				m_consoleMsgPanel.setMaxMessages(Integer.parseInt(ele.getAttribute("MaxMessages")));
		}
		catch (NumberFormatException ignore)
		{
		}
	}

	/**
	 * rebuildMainPanel handles the organization of the scope, content, and
	 * message panes depending on the current options.
	 */
	private void rebuildMainPanel()
	{
		// The panel is reused on later calls, so it is emptied before the panes are added again.
		if (m_mainPanel == null)
		{
			m_mainPanel = new JPanel();
			m_mainPanel.setLayout(new BorderLayout());
		}
		else
		{
			m_mainPanel.removeAll();
		}

		if (m_bViewMsgPane)
		{
			if (m_viewSplitPane == null)
			{
				m_viewSplitPane = new VWSplitPane(JSplitPane.VERTICAL_SPLIT, m_rootSplitPane, m_consoleMsgPanel);
				m_viewSplitPane.setToolTipText(VWResource.SlideToAdjustView);
				m_viewSplitPane.setOneTouchExpandable(true);
				m_viewSplitPane.setDividerSize(4);
				// Resize weight 1.0 gives extra height to the scope and content area, and the
				// message pane starts in the bottom fifth.
				m_viewSplitPane.setResizeWeight(1.0);
				m_viewSplitPane.setDividerLocation(0.8);
			}
			else
			{
				m_viewSplitPane.setTopComponent(m_rootSplitPane);
				m_viewSplitPane.setBottomComponent(m_consoleMsgPanel);
			}
			m_mainPanel.add(m_viewSplitPane, "Center");
		}
		else
		{
			m_mainPanel.add(m_rootSplitPane, "Center");
		}
		// Adding to the center of the frame's BorderLayout replaces whatever was there, so
		// repeated rebuilds leave one main panel.
		getMainFrame().getContentPane().add(m_mainPanel, "Center");
		if (m_mainFrame != null)
		{
			m_mainFrame.invalidate();
			m_mainFrame.validate();
			m_mainFrame.repaint();
		}
	}

	private void viewConsoleMessagePane()
	{
		// Flip, rebuild the layout, tell listeners such as the menu bar, then save the new choice.
		m_bViewMsgPane = !m_bViewMsgPane;
		rebuildMainPanel();
		fireConsoleVisibilityChangedEvent(new VWConsoleEvent(this, m_bViewMsgPane));
		try
		{
			updateApplicationFile();
		}
		catch (Exception e)
		{
			VWDebug.logException(e, "Error updating application file.");
		}
	}

	private void performExitItemAction(boolean bCloseWindow)
	{
		try
		{
			if (!bCloseWindow)
				return;

			// Posting WINDOW_CLOSING lets the frame's own window listeners run their close
			// handling as if the user had closed the window.
			if (m_mainFrame != null)
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new WindowEvent(m_mainFrame, WindowEvent.WINDOW_CLOSING));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void disableApplicationInput()
	{
		// Switches the main frame to the wait cursor; enableApplicationInput switches it back.
		if (m_appInputEnabled && isAutoMode() == false)
		{
			VWTaskUtil.showWaitCursor(true, getMainFrame());
			m_appInputEnabled = false;
		}
	}

	public void enableApplicationInput()
	{
		if (m_appInputEnabled == false && isAutoMode() == false)
		{
			VWTaskUtil.showWaitCursor(false, getMainFrame());
			m_appInputEnabled = true;
		}
	}

	private void fireConsoleVisibilityChangedEvent(VWConsoleEvent event)
	{
		if (event == null)
			return;

		// EventListenerList stores class and listener pairs, so the loop steps by two and calls
		// only entries keyed by the console listener class.
		Object[] listeners = m_consoleListenerList.getListenerList();
		// Process the listeners last to first:  listeners are added in pairs;
		// 'listeners[i]' is a Class; 'listeners[i+1]' is the listener. 
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == ((consoleListenerClass == null) ? (consoleListenerClass = classForName("filenet.vw.apps.taskman.message.VWConsoleListener")) : consoleListenerClass))
				((VWConsoleListener) listeners[i + 1]).consoleVisibilityChanged(event);
	}
	    
    static Class classForName(String className)
    {
    	try
    	{
			return Class.forName(className);
		}
    	catch (ClassNotFoundException e)
		{
    		// Turns the checked ClassNotFoundException into an Error so callers need no throws
    		// clause.
    		throw new NoClassDefFoundError(e.getMessage());
		}
    }
}

/*
 * Builds and maintains the console's Swing menu bar. After construction, initMenuBar must run once
 * to create the File, View, Action and Help menus. Each item is wired to the single ActionListener
 * given to the constructor and tagged with a VWSIMConsoleActionCommand string, which the listener
 * uses to tell the items apart. When a console action event asks for focus or a toolbar/menubar
 * update, setMenuBar enables the Properties item and rebuilds the Action menu from the
 * already-created items, choosing them by the selected node's type. releaseResources detaches the
 * listener and drops every menu and item.
 */
package filenet.sim.apps.console;

import filenet.sim.toolkit.console.IVWSIMConsoleActionListener;
import filenet.sim.toolkit.console.IVWSIMConsoleStatusListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleActionEvent;
import filenet.sim.toolkit.console.VWSIMConsoleStatusEvent;
import filenet.sim.toolkit.console.VWSIMScenarioNode;
import filenet.sim.toolkit.console.VWSIMSimulationNode;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar that also receives console action and status events, so it can re-shape its Action menu
 * whenever the console's selected node changes. Menu and item fields are public; items stay null
 * until initMenuBar creates them.
 */
public class VWSIMConsoleMenuBar extends JMenuBar implements
		IVWSIMConsoleActionListener, IVWSIMConsoleStatusListener {

	private Container m_mainContainer = null;
	/**
	 * The four JMenu objects exist from construction, but their text, mnemonics and contents are
	 * set only in initMenuBar, so an instance is an empty bar until that call.
	 */
	public JMenu m_fileMenu = new JMenu();
	public JMenuItem m_exitItem = null;
	public JMenu m_viewMenu = new JMenu();
	public JCheckBoxMenuItem m_infoPaneItem = null;
	public JMenu m_toolsMenu = new JMenu();
	public JMenuItem m_scenarioDesignerItem = null;
	public JMenuItem m_animationViewerItem = null;
	public JMenu m_actionMenu = new JMenu();
	public JMenuItem m_mapFolderItem = null;
	public JMenuItem m_newScenarioItem = null;
	public JMenuItem m_openScenarioItem = null;
	public JMenuItem m_startSimulationItem = null;
	public JMenuItem m_stopSimulationItem = null;
	public JMenuItem m_viewAnimationItem = null;
	public JMenuItem m_viewScenarioItem = null;
	public JMenuItem m_deleteItem = null;
	public JMenuItem m_disconnectItem = null;
	public JMenuItem m_propertiesItem = null;
	public JMenuItem m_refreshItem = null;
	public JMenuItem m_upItem = null;
	public JMenuItem m_publishedData = null;
	public JMenuItem m_userPreferencesItem = null;
	public JMenu m_helpMenu = new JMenu();
	public JMenuItem m_helpTopicsItem = null;
	public JMenuItem m_aboutItem = null;

	private Container m_parentContainer = null;

	/**
	 * One shared listener for every item; the action command, not the source item, identifies the
	 * request. It also serves as the released flag: releaseResources returns at once when it is
	 * null.
	 */
	private ActionListener m_listener = null;

	/**
	 * Only stores the arguments; no menus are built here, so initMenuBar must follow before
	 * setMenuBar or releaseResources can do useful work.
	 */
	public VWSIMConsoleMenuBar(Container parent, ActionListener listener) {
		m_parentContainer = parent;
		m_listener = listener;
	}

	/**
	 * IVWSIMConsoleActionListener interface method to handle action events.
	 * 
	 * @param evt
	 *            The action event.
	 */
	public void consoleActionPerformed(VWSIMConsoleActionEvent evt) {

		// Both recognised flags lead to the same full rebuild; an event carrying neither leaves
		// the menus untouched. setMenuBar dereferences the node, so a null base node on a flagged
		// event throws.
		VWSIMBaseNode baseNode = evt.getBaseNode();
		if (evt.setFocus()) {
			setMenuBar(baseNode);
		} else if (evt.updateToolbarMenubar()) {
			setMenuBar(baseNode);
		}
	}

	/**
	 * Initializes the console menubar.
	 */
	public void initMenuBar(boolean bViewInfoPane) {
		// A single try covers the whole build, so an exception stops it at that point. Items after
		// it stay null and their menus stay partly filled; a later setMenuBar may then fail on
		// those nulls.
		try {

			// File menu.
			m_fileMenu.setText(VWSIMResource.File_HK);
			m_fileMenu.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.FileMenuNMonic));
			// Menus appear left to right in the order they are added: File, View, Action, Help.
			add(m_fileMenu);

			m_exitItem = new JMenuItem(VWSIMResource.Exit_HK);
			m_exitItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.ExitMenuNMonic));
			m_exitItem.setActionCommand(VWSIMConsoleActionCommand.ACMD_EXIT);
			m_exitItem.addActionListener(m_listener);
			m_fileMenu.add(m_exitItem);

			// View menu.
			m_viewMenu.setText(VWSIMResource.View_HK);
			m_viewMenu.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.ViewMenuNMonic));
			add(m_viewMenu);

			m_infoPaneItem = new JCheckBoxMenuItem(VWSIMResource.InfoPane_HK);
			// The check box starts in the state the caller passes. Each toggle then sends
			// ACMD_INFO_PANE, and the listener can read the new state from the item.
			m_infoPaneItem.setSelected(bViewInfoPane);
			m_infoPaneItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.InfoPaneMenuNMonic));
			m_infoPaneItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_INFO_PANE);
			m_infoPaneItem.addActionListener(m_listener);
			m_viewMenu.add(m_infoPaneItem);

			// User Preferences.
			m_userPreferencesItem = new JMenuItem(
					VWSIMResource.UserPreferences_HK);
			m_userPreferencesItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.UserPreferencesMenuNMonic));
			m_userPreferencesItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_USER_PREFERENCES);
			m_userPreferencesItem.addActionListener(m_listener);
			// The separator goes in before User Preferences, so it sits between that item and the
			// Info Pane check box.
			m_viewMenu.addSeparator();
			m_viewMenu.add(m_userPreferencesItem);

			// Action menu.
			m_actionMenu.setText(VWSIMResource.Action_HK);
			m_actionMenu.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.ActionMenuNMonic));
			add(m_actionMenu);

			// This full Action menu layout, with separators, is what shows until setMenuBar first
			// runs with a node of a recognised type, because each per-type method clears the menu
			// and refills it.
			m_mapFolderItem = new JMenuItem(VWSIMResource.MapFolder_HK);
			m_mapFolderItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.MapFolderMenuNMonic));
			m_mapFolderItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_MAP_FOLDER);
			m_mapFolderItem.addActionListener(m_listener);
			m_actionMenu.add(m_mapFolderItem);

			// Published Data.
			m_publishedData = new JMenuItem(VWSIMResource.PublishedData_HK);
			m_publishedData
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.PublishedDataMenuNMonic));
			m_publishedData
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_PUBLISHED_DATA);
			m_publishedData.addActionListener(m_listener);
			m_actionMenu.add(m_publishedData);

			m_actionMenu.addSeparator();

			// New scenario.
			m_newScenarioItem = new JMenuItem(VWSIMResource.NewScenario_HK);
			m_newScenarioItem
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.NewScenarioMenuNMonic));
			m_newScenarioItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_NEW_SCENARIO);
			m_newScenarioItem.addActionListener(m_listener);
			m_actionMenu.add(m_newScenarioItem);

			// Open scenario.
			m_openScenarioItem = new JMenuItem(VWSIMResource.OpenScenario_HK);
			m_openScenarioItem
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.OpenScenarioMenuNMonic));
			m_openScenarioItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_OPEN_SCENARIO);
			m_openScenarioItem.addActionListener(m_listener);
			m_actionMenu.add(m_openScenarioItem);

			// Start simulation.
			m_startSimulationItem = new JMenuItem(
					VWSIMResource.StartSimulation_HK);
			m_startSimulationItem
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.StartSimulationMenuNMonic));
			// The Start item sends ACMD_RUN_SIMULATION rather than a "start" command, so the
			// listener must match that constant.
			m_startSimulationItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_RUN_SIMULATION);
			m_startSimulationItem.addActionListener(m_listener);
			m_actionMenu.add(m_startSimulationItem);

			m_actionMenu.addSeparator();

			// Stop simulation.
			m_stopSimulationItem = new JMenuItem(
					VWSIMResource.StopSimulation_HK);
			m_stopSimulationItem
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.StopSimulationMenuNMonic));
			m_stopSimulationItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_STOP_SIMULATION);
			m_stopSimulationItem.addActionListener(m_listener);
			m_actionMenu.add(m_stopSimulationItem);

			// View animation.
			m_viewAnimationItem = new JMenuItem(VWSIMResource.ViewAnimation_HK);
			m_viewAnimationItem
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.ViewAnimationMenuNMonic));
			m_viewAnimationItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_VIEW_ANIMATION);
			m_viewAnimationItem.addActionListener(m_listener);
			m_actionMenu.add(m_viewAnimationItem);

			// View scenario.
			m_viewScenarioItem = new JMenuItem(VWSIMResource.ViewScenario_HK);
			m_viewScenarioItem
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.ViewScenarioMenuNMonic));
			m_viewScenarioItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_VIEW_SCENARIO);
			m_viewScenarioItem.addActionListener(m_listener);
			m_actionMenu.add(m_viewScenarioItem);

			m_actionMenu.addSeparator();

			// Properties.
			m_propertiesItem = new JMenuItem(VWSIMResource.Properties_HK);
			m_propertiesItem
					.setMnemonic(VWStringUtils
							.stringToMnemonic(VWSIMResource.PropertiesMenuNMonic));
			m_propertiesItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_PROPERTIES);
			m_propertiesItem.addActionListener(m_listener);
			m_actionMenu.add(m_propertiesItem);

			// Refresh.
			m_refreshItem = new JMenuItem(VWSIMResource.Refresh_HK);
			m_refreshItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.RefreshMenuNMonic));
			m_refreshItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_REFRESH);
			m_refreshItem.addActionListener(m_listener);
			m_actionMenu.add(m_refreshItem);

			// Disconnect.
			m_disconnectItem = new JMenuItem(VWSIMResource.Disconnect_HK);
			m_disconnectItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.DisconnectMenuNMonic));
			// Disconnect sends ACMD_DISCONNECT_MAP_FOLDER, the counterpart of the Map Folder
			// item's ACMD_MAP_FOLDER.
			m_disconnectItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_DISCONNECT_MAP_FOLDER);
			m_disconnectItem.addActionListener(m_listener);
			m_actionMenu.add(m_disconnectItem);

			// Delete.
			m_deleteItem = new JMenuItem(VWSIMResource.Delete_HK);
			m_deleteItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.DeleteMenuNMonic));
			m_deleteItem.setActionCommand(VWSIMConsoleActionCommand.ACMD_DELETE);
			m_deleteItem.addActionListener(m_listener);
			m_actionMenu.add(m_deleteItem);

			// Up one folder level.
			m_upItem = new JMenuItem(VWSIMResource.Up_HK);
			m_upItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.UPMenuNMonic));
			m_upItem.setActionCommand(VWSIMConsoleActionCommand.ACMD_UP);
			m_upItem.addActionListener(m_listener);
			m_actionMenu.add(m_upItem);

			// Help menu.
			m_helpMenu.setText(VWSIMResource.Help_HK);
			m_helpMenu.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.HelpMenuNMonic));
			add(m_helpMenu);

			// Help topics.
			m_helpTopicsItem = new JMenuItem(VWSIMResource.HelpTopics_HK);
			m_helpTopicsItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.HelpTopicsNMonic));
			m_helpTopicsItem
					.setActionCommand(VWSIMConsoleActionCommand.ACMD_HELP_TOPICS);
			m_helpTopicsItem.addActionListener(m_listener);
			m_helpMenu.add(m_helpTopicsItem);

			// About.
			m_aboutItem = new JMenuItem(VWSIMResource.AboutMenuItem_HK);
			m_aboutItem.setMnemonic(VWStringUtils
					.stringToMnemonic(VWSIMResource.AboutMenuNMonic));
			m_aboutItem.setActionCommand(VWSIMConsoleActionCommand.ACMD_ABOUT);
			m_aboutItem.addActionListener(m_listener);
			m_helpMenu.add(m_aboutItem);
		} catch (Exception ex) {
			// The failure is logged and swallowed, so the caller gets no sign that the menu bar is
			// incomplete.
			VWDebug.logException(ex);
		}
	}

	/**
	 * IVWSIMConsoleStatusListener interface method to handle status events.
	 * 
	 * @param evt
	 *            The status event.
	 */
	public void consoleStatusChanged(VWSIMConsoleStatusEvent evt) {

		evt.getBaseNode();
		try {
			evt.getType();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/** Set the menubar based on what is currently selected. */
	public void setMenuBar(VWSIMBaseNode aBaseNode) {
		// Modify the disabled and enabled state of the menu commands based on
		// the selected
		// node in the tree.

		// Update properties menu state.
		if (aBaseNode.getIdmItem() == null)
			m_propertiesItem.setEnabled(false);
		else
			m_propertiesItem.setEnabled(true);

		// Set mode of menubar based on current node type.
		switch (aBaseNode.getType()) {
		// The type codes select the node class assumed by the cast in the matching method.
		// NODE_TYPE_SCENARIO must be a VWSIMScenarioNode and NODE_TYPE_SIMULATION a
		// VWSIMSimulationNode, or a ClassCastException follows.
		case VWSIMBaseNode.NODE_TYPE_FOLDER: // folder
			// Folder, root and top-folder menus take no node and change no enabled flags. Only the
			// scenario and simulation menus set enabled states, and only on the items they show.
			setFolderMenu();
			break;

		case VWSIMBaseNode.NODE_TYPE_ROOT: // root
			setRootMenu();
			break;

		case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER: // top folder
			setTopFolderMenu();
			break;

		case VWSIMBaseNode.NODE_TYPE_SCENARIO: // scenario
			setScenarioMenu(aBaseNode);
			break;

		case VWSIMBaseNode.NODE_TYPE_SIMULATION: // simulation
			setSimulationMenu(aBaseNode);
			break;

		// An unknown type leaves the Action menu as it was last built. The Properties item's
		// enabled state has already been updated above, whatever the type.
		default:
			break;
		}
	}

	/**
	 * Enable and disable the appropriate menu items based on the root menu.
	 */
	private void setRootMenu() {
		// removeAll only detaches the items from the menu. The item objects and their listener
		// stay in the fields, so they can be re-added here; any separators are discarded. The root
		// layout offers New Scenario, Map Folder and Published Data.
		m_actionMenu.removeAll();

		m_actionMenu.add(m_newScenarioItem);
		m_actionMenu.add(m_mapFolderItem);
		m_actionMenu.add(m_publishedData);
	}

	/**
	 * Enable and disable the appropriate menu items based on top folder menu.
	 */
	private void setTopFolderMenu() {
		// Unlike an ordinary folder, the top folder also offers Disconnect.
		m_actionMenu.removeAll();

		m_actionMenu.add(m_newScenarioItem);
		m_actionMenu.add(m_refreshItem);
		m_actionMenu.add(m_disconnectItem);
		m_actionMenu.add(m_upItem);
	}

	/**
	 * Enable and disable the appropriate menu items based on the folder menu.
	 */
	private void setFolderMenu() {
		// Same as the top-folder layout minus Disconnect: New Scenario, Refresh, Up.
		m_actionMenu.removeAll();
		m_actionMenu.add(m_newScenarioItem);
		m_actionMenu.add(m_refreshItem);
		m_actionMenu.add(m_upItem);
	}

	/**
	 * Enable and disable the appropriate menu items based on the scenario menu.
	 */
	private void setScenarioMenu(VWSIMBaseNode aBaseNode) {
		m_actionMenu.removeAll();
		// The cast runs after the menu is cleared. A node of the wrong class therefore throws with
		// the Action menu left empty.
		VWSIMScenarioNode aScnNode = (VWSIMScenarioNode) aBaseNode;

		m_actionMenu.add(m_newScenarioItem);

		// Open scenario.
		m_openScenarioItem.setEnabled(aScnNode.canViewContent());
		m_actionMenu.add(m_openScenarioItem);

		// Start simulation.
		m_startSimulationItem.setEnabled(aScnNode.canViewContent());
		m_actionMenu.add(m_startSimulationItem);
		m_actionMenu.addSeparator();

		m_actionMenu.add(m_refreshItem);
		m_actionMenu.add(m_deleteItem);
		m_actionMenu.addSeparator();

		// Its enabled state was set in setMenuBar from getIdmItem. A scenario with no IDM item
		// shows Properties greyed out.
		m_actionMenu.add(m_propertiesItem);
	}

	/**
	 * Enable and disable the appropriate menu items based on the simulation
	 * menu.
	 */
	private void setSimulationMenu(VWSIMBaseNode aBaseNode) {
		m_actionMenu.removeAll();

		// As in the scenario menu, a failed cast here leaves the just-cleared Action menu empty.
		VWSIMSimulationNode aSimNode = (VWSIMSimulationNode) aBaseNode;

		m_actionMenu.add(m_newScenarioItem);
		m_actionMenu.addSeparator();

		// Stop simulation is only available while the simulation is running.
		if (aSimNode.getStatus() == 1)
			m_stopSimulationItem.setEnabled(true);
		else
			m_stopSimulationItem.setEnabled(false);
		m_actionMenu.add(m_stopSimulationItem);

		// View animation.
		m_viewAnimationItem.setEnabled(aSimNode.canViewContent());
		m_actionMenu.add(m_viewAnimationItem);

		// View scenario.
		m_viewScenarioItem.setEnabled(aSimNode.canViewContent());
		m_actionMenu.add(m_viewScenarioItem);

		m_actionMenu.add(m_refreshItem);
		m_actionMenu.add(m_deleteItem);
		m_actionMenu.addSeparator();

		m_actionMenu.add(m_propertiesItem);
	}

	/**
	 * Release all resources used by this component.
	 */
	protected void releaseResources() {
		// Remove listeners and release resources.
		if (m_listener == null)
			return;
		// Menus are emptied before their items are released. Each null check skips items that
		// initMenuBar never created. If initMenuBar never ran, every item is null and only the
		// menus are cleared.
		if (m_fileMenu != null) {
			m_fileMenu.removeAll();
			m_fileMenu = null;
		}
		if (m_exitItem != null) {
			m_exitItem.removeActionListener(m_listener);
			m_exitItem = null;
		}
		if (m_viewMenu != null) {
			m_viewMenu.removeAll();
			m_viewMenu = null;
		}
		if (m_infoPaneItem != null) {
			m_infoPaneItem.removeActionListener(m_listener);
			m_infoPaneItem = null;
		}
		// The Tools menu and its two items are never filled or added to the bar by initMenuBar, so
		// here removeAll has nothing to remove and both item checks skip.
		if (m_toolsMenu != null) {
			m_toolsMenu.removeAll();
			m_toolsMenu = null;
		}
		if (m_scenarioDesignerItem != null) {
			m_scenarioDesignerItem.removeActionListener(m_listener);
			m_scenarioDesignerItem = null;
		}
		if (m_animationViewerItem != null) {
			m_animationViewerItem.removeActionListener(m_listener);
			m_animationViewerItem = null;
		}
		if (m_actionMenu != null) {
			m_actionMenu.removeAll();
			m_actionMenu = null;
		}
		if (m_mapFolderItem != null) {
			m_mapFolderItem.removeActionListener(m_listener);
			m_mapFolderItem = null;
		}
		if (m_newScenarioItem != null) {
			m_newScenarioItem.removeActionListener(m_listener);
			m_newScenarioItem = null;
		}
		if (m_openScenarioItem != null) {
			m_openScenarioItem.removeActionListener(m_listener);
			m_openScenarioItem = null;
		}
		if (m_startSimulationItem != null) {
			m_startSimulationItem.removeActionListener(m_listener);
			m_startSimulationItem = null;
		}
		if (m_stopSimulationItem != null) {
			m_stopSimulationItem.removeActionListener(m_listener);
			m_stopSimulationItem = null;
		}
		if (m_viewAnimationItem != null) {
			m_viewAnimationItem.removeActionListener(m_listener);
			m_viewAnimationItem = null;
		}
		if (m_viewScenarioItem != null) {
			m_viewScenarioItem.removeActionListener(m_listener);
			m_viewScenarioItem = null;
		}
		if (m_deleteItem != null) {
			m_deleteItem.removeActionListener(m_listener);
			m_deleteItem = null;
		}
		if (m_disconnectItem != null) {
			m_disconnectItem.removeActionListener(m_listener);
			m_disconnectItem = null;
		}
		if (m_propertiesItem != null) {
			m_propertiesItem.removeActionListener(m_listener);
			m_propertiesItem = null;
		}
		if (m_refreshItem != null) {
			m_refreshItem.removeActionListener(m_listener);
			m_refreshItem = null;
		}
		if (m_upItem != null) {
			m_upItem.removeActionListener(m_listener);
			m_upItem = null;
		}
		if (m_publishedData != null) {
			m_publishedData.removeActionListener(m_listener);
			m_publishedData = null;
		}
		if (m_helpMenu != null) {
			m_helpMenu.removeAll();
			m_helpMenu = null;
		}
		if (m_helpTopicsItem != null) {
			m_helpTopicsItem.removeActionListener(m_listener);
			m_helpTopicsItem = null;
		}
		if (m_aboutItem != null) {
			m_aboutItem.removeActionListener(m_listener);
			m_aboutItem = null;
		}
		// The listener is cleared only after every removeActionListener call above has used it.
		// Clearing it also makes any later call return at the first check.
		m_listener = null;
		// Removes the four menus from the bar itself. Because the item fields are now null,
		// setMenuBar must not be called after this.
		removeAll();
	}
}

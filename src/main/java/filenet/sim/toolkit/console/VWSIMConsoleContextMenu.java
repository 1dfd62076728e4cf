/*
 * Builds a console pop-up menu whose items depend on the node type given to the constructor. The
 * set...Menus methods then enable or disable those items for one node. Each item carries its
 * command string as both label and action command, and all items share the one listener, so the
 * listener tells them apart by action command. setEnabled finds items by that same command, so
 * naming a command the menu type never added changes nothing.
 */
package filenet.sim.toolkit.console;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The console's pop-up menus. The type picks the items: 0 console root, 1 mapped folder, 2 folder,
 * 3 scenario, 4 simulation, 6 view, 7 messages, 8 search results. Each item's action command is
 * its VWSIMConsoleActionCommand, which the listener acts on.
 */
public class VWSIMConsoleContextMenu extends JPopupMenu
{
	private ActionListener m_listener;

	public VWSIMConsoleContextMenu(int type, ActionListener listener)
	{
		m_listener = listener;
		// Type 5, and any value outside 0 to 4 and 6 to 8, matches no case and leaves the menu
		// empty.
		switch (type)
		{
			case 0:
				addItem(VWSIMConsoleActionCommand.ACMD_MAP_FOLDER);
				addItem(VWSIMConsoleActionCommand.ACMD_PUBLISHED_DATA);
				addSeparator();
				addItem(VWSIMConsoleActionCommand.ACMD_HELP);
				break;
			case 1:
			// Types 1 and 2 share this branch. Only type 1 gets the disconnect item, placed
			// between refresh and properties.
			case 2:
				addItem(VWSIMConsoleActionCommand.ACMD_REFRESH);
				if (type == 1)
					addItem(VWSIMConsoleActionCommand.ACMD_DISCONNECT_MAP_FOLDER);
				addItem(VWSIMConsoleActionCommand.ACMD_PROPERTIES);
				addSeparator();
				addItem(VWSIMConsoleActionCommand.ACMD_HELP);
				break;
			case 3:
				addItem(VWSIMConsoleActionCommand.ACMD_OPEN_SCENARIO);
				addItem(VWSIMConsoleActionCommand.ACMD_RUN_SIMULATION);
				addSeparator();
				addItem(VWSIMConsoleActionCommand.ACMD_REFRESH);
				addItem(VWSIMConsoleActionCommand.ACMD_DELETE);
				addItem(VWSIMConsoleActionCommand.ACMD_PROPERTIES);
				addSeparator();
				addItem(VWSIMConsoleActionCommand.ACMD_HELP);
				break;
			case 4:
				addItem(VWSIMConsoleActionCommand.ACMD_VIEW_ANIMATION);
				addItem(VWSIMConsoleActionCommand.ACMD_VIEW_SCENARIO);
				addItem(VWSIMConsoleActionCommand.ACMD_STOP_SIMULATION);
				addSeparator();
				addItem(VWSIMConsoleActionCommand.ACMD_REFRESH);
				addItem(VWSIMConsoleActionCommand.ACMD_DELETE);
				addItem(VWSIMConsoleActionCommand.ACMD_PROPERTIES);
				addSeparator();
				addItem(VWSIMConsoleActionCommand.ACMD_HELP);
				break;
			case 6:
				// A check box is the only item in a type 6 menu. setViewMenus relies on this when
				// it reads component 0.
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(VWSIMConsoleActionCommand.ACMD_INFO_PANE);
				item.setActionCommand(VWSIMConsoleActionCommand.ACMD_INFO_PANE);
				item.addActionListener(m_listener);
				add(item);
				break;
			case 7:
				addItem(VWSIMConsoleActionCommand.ACMD_CLEAR_MESSAGES);
				break;
			case 8:
				addItem(VWSIMConsoleActionCommand.ACMD_CLEAR_SEARCH_RESULTS);
				break;
		}
	}

	private void addItem(String command)
	{
		JMenuItem item = new JMenuItem(command);
		item.setActionCommand(command);
		item.addActionListener(m_listener);
		add(item);
	}

	/**
	 * Scans every component and sets the state on each JMenuItem whose action command matches.
	 * Separators fail the instanceof test and are skipped, and duplicate commands are all updated.
	 */
	private void setEnabled(String command, boolean enabled)
	{
		for (int i = 0; i < getComponentCount(); i++)
			if (getComponent(i) instanceof JMenuItem && command.equals(((JMenuItem) getComponent(i)).getActionCommand()))
				getComponent(i).setEnabled(enabled);
	}

	/**
	 * Does nothing, so the root menu's items keep whatever state they already have.
	 */
	public void setRootMenus(VWSIMConsoleRootNode node)
	{
	}

	public void setFolderMenus(VWSIMFolderNode node)
	{
		// On a menu without a properties item, such as type 0, this call changes nothing.
		setEnabled(VWSIMConsoleActionCommand.ACMD_PROPERTIES, node.getIdmItem() != null);
	}

	public void setScenarioNodeMenus(VWSIMScenarioNode node)
	{
		// Open and run both follow canViewContent, so the two are always enabled or disabled
		// together.
		setEnabled(VWSIMConsoleActionCommand.ACMD_OPEN_SCENARIO, node.canViewContent());
		setEnabled(VWSIMConsoleActionCommand.ACMD_RUN_SIMULATION, node.canViewContent());
		setEnabled(VWSIMConsoleActionCommand.ACMD_PROPERTIES, node.getIdmItem() != null);
	}

	public void setSimulationNodeMenus(VWSIMSimulationNode node)
	{
		setEnabled(VWSIMConsoleActionCommand.ACMD_VIEW_ANIMATION, node.canViewContent());
		setEnabled(VWSIMConsoleActionCommand.ACMD_VIEW_SCENARIO, node.canViewContent());
		// Stop is enabled only while the node's status is 1; any other status disables it.
		setEnabled(VWSIMConsoleActionCommand.ACMD_STOP_SIMULATION, node.getStatus() == 1);
		setEnabled(VWSIMConsoleActionCommand.ACMD_PROPERTIES, node.getIdmItem() != null);
	}

	public void setViewMenus(boolean infoPaneVisible)
	{
		// The guard makes the call do nothing on a menu of another type, which has no check box at
		// index 0.
		if (getComponentCount() > 0 && getComponent(0) instanceof JCheckBoxMenuItem)
			((JCheckBoxMenuItem) getComponent(0)).setSelected(infoPaneVisible);
	}
}

/*
 * Builds the designer's File, View, Workflow, Tools and Help menus, registering the single
 * listener given at construction on every item and keeping each item in a field so that listener
 * can compare event sources. The repository items are built only when saving to the repository is
 * allowed, and updateMenuStatus then switches them by document status. releaseReferences undoes
 * the wiring by detaching the listener from every item, emptying the bar and dropping the
 * listener, so it belongs last in the bar's life.
 */
package filenet.sim.apps.designer;

import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The simulation designer's menu bar. The designer core listens to every item and tells them
 * apart by source. The repository items exist only when the scenario can be saved there.
 */
class VWSIMDesignerMainMenuBar extends JMenuBar
{
	protected JMenuItem m_newMenuItem = null;
	protected JMenuItem m_openMenuItem = null;
	protected JMenuItem m_closeMenuItem = null;
	protected JMenuItem m_saveMenuItem = null;
	protected JMenuItem m_saveAsMenuItem = null;
	/**
	 * These five repository fields stay null unless the bar was built with bCanSaveToDMS set, so
	 * code using them must check first.
	 */
	protected JMenuItem m_fileNETOpenMenuItem = null;
	protected JMenuItem m_fileNETAddNewMenuItem = null;
	protected JMenuItem m_fileNETCheckInMenuItem = null;
	protected JMenuItem m_fileNETCancelCheckOutMenuItem = null;
	protected JMenuItem m_fileNETSaveMenuItem = null;
	protected JMenuItem m_exitMenuItem = null;
	protected JCheckBoxMenuItem m_scenarioPropertiesMenuItem = null;
	protected JCheckBoxMenuItem m_toolbarMenuItem = null;
	protected JCheckBoxMenuItem m_mapToolbarMenuItem = null;
	protected JCheckBoxMenuItem m_statusBarMenuItem = null;
	protected JMenuItem m_importWorkflowMenuItem = null;
	protected JMenuItem m_replaceWorkflowMenuItem = null;
	protected JMenuItem m_removeWorkflowMenuItem = null;
	protected JMenuItem m_validateMenuItem = null;
	protected JMenuItem m_startSimulationMenuItem = null;
	protected JMenuItem m_preferencesMenuItem = null;
	protected JMenuItem m_contentsAndIndexMenuItem = null;
	protected JMenuItem m_aboutMenuItem = null;

	/**
	 * Held so addItem attaches and releaseReferences detaches the same listener; null after
	 * release.
	 */
	private ActionListener m_listener;

	public VWSIMDesignerMainMenuBar(ActionListener listener, boolean bCanSaveToDMS)
	{
		m_listener = listener;

		JMenu menu = addMenu(VWSIMResource.s_fileMenu);
		m_newMenuItem = addItem(menu, new JMenuItem(VWResource.s_new));
		m_openMenuItem = addItem(menu, new JMenuItem(VWResource.s_open));
		m_closeMenuItem = addItem(menu, new JMenuItem(VWResource.s_close));
		m_saveMenuItem = addItem(menu, new JMenuItem(VWResource.s_save));
		m_saveAsMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_saveAs));
		if (bCanSaveToDMS)
		{
			menu.addSeparator();
			m_fileNETOpenMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_fileNETOpenCheckOutToolTip));
			m_fileNETAddNewMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_fileNETAddNewToolTip));
			m_fileNETCheckInMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_fileNETCheckInToolTip));
			m_fileNETCancelCheckOutMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_fileNETCancelCheckOutToolTip));
			m_fileNETSaveMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_fileNETSaveToolTip));
			// Starts at status 100, no scenario from the repository: check-in, cancel check-out
			// and save are disabled while open and add new are enabled.
			updateMenuStatus(100, bCanSaveToDMS);
		}
		menu.addSeparator();
		m_exitMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_exit));

		menu = addMenu(VWSIMResource.s_viewMenu);
		m_scenarioPropertiesMenuItem = (JCheckBoxMenuItem) addItem(menu, new JCheckBoxMenuItem(VWSIMResource.s_scenarioPropertiesToolTip));
		m_toolbarMenuItem = (JCheckBoxMenuItem) addItem(menu, new JCheckBoxMenuItem(VWSIMResource.s_toolbar, true));
		m_mapToolbarMenuItem = (JCheckBoxMenuItem) addItem(menu, new JCheckBoxMenuItem(VWSIMResource.s_mapToolbar, true));
		m_statusBarMenuItem = (JCheckBoxMenuItem) addItem(menu, new JCheckBoxMenuItem(VWSIMResource.s_statusBar, true));

		menu = addMenu(VWResource.s_workflow);
		m_importWorkflowMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_importWorkflowMenu));
		m_replaceWorkflowMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_replaceWorkflowMenu));
		m_removeWorkflowMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_removeWorkflowMenu));
		// Replace and remove start disabled and this class never enables them again.
		m_replaceWorkflowMenuItem.setEnabled(false);
		m_removeWorkflowMenuItem.setEnabled(false);

		menu = addMenu(VWSIMResource.s_toolsMenu);
		m_validateMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_validateToolTip));
		m_startSimulationMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_startSimulationToolTip));
		menu.addSeparator();
		m_preferencesMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_preferencesDialogTitle));

		menu = addMenu(VWResource.s_help);
		m_contentsAndIndexMenuItem = addItem(menu, new JMenuItem(VWSIMResource.s_contentsAndIndex));
		m_aboutMenuItem = addItem(menu, new JMenuItem(VWResource.s_about_withHK));
	}

	private JMenu addMenu(String label)
	{
		JMenu menu = new JMenu(label);
		// The mnemonic is the label's first character; the length check keeps charAt from failing
		// on an empty label.
		if (label.length() > 0)
			menu.setMnemonic(label.charAt(0));
		add(menu);
		return menu;
	}

	private JMenuItem addItem(JMenu menu, JMenuItem item)
	{
		item.addActionListener(m_listener);
		menu.add(item);
		return item;
	}

	/**
	 * Enables the repository items for a status: 100 no scenario from the repository, 101 a
	 * checked out scenario, 102 a scenario opened without check out.
	 */
	public void updateMenuStatus(int nStatus, boolean bCanSaveToDMS)
	{
		// Returns without change when repository saving is off or the repository items were never
		// built; the open item stands for all five because they are created together.
		if (!bCanSaveToDMS || m_fileNETOpenMenuItem == null)
			return;
		// Only status 101 enables check-in, cancel check-out and save; 100, 102 or any other value
		// disables them, while open and add new stay enabled.
		boolean checkedOut = (nStatus == 101);
		m_fileNETCancelCheckOutMenuItem.setEnabled(checkedOut);
		m_fileNETCheckInMenuItem.setEnabled(checkedOut);
		m_fileNETSaveMenuItem.setEnabled(checkedOut);
		m_fileNETAddNewMenuItem.setEnabled(true);
		m_fileNETOpenMenuItem.setEnabled(true);
	}

	public void releaseReferences()
	{
		for (int i = 0; i < getMenuCount(); i++)
		{
			JMenu menu = getMenu(i);
			// Separator slots of a menu give null items, hence the null check below.
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null)
					menu.getItem(j).removeActionListener(m_listener);
		}
		// Menus are removed only after the loop above, which walks them to detach the listener.
		removeAll();
		m_listener = null;
	}
}

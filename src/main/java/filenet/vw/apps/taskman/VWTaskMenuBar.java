/*
 * Builds the task manager's Swing menu bar with File, Action, Console and Help menus and acts as
 * the single ActionListener for all of their items. Each item event passes through actionPerformed
 * to fireActionEvent, which re-sends it to the listeners registered with addActionListener. The
 * Action menu is rebuilt from the current node whenever taskContentChanged arrives. The View
 * Messages check mark is synced from console visibility events.
 */
package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.message.VWConsoleEvent;
import filenet.vw.apps.taskman.message.VWConsoleListener;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.EventListenerList;

public class VWTaskMenuBar extends JMenuBar
	implements ActionListener, VWTaskContentListener, VWConsoleListener
{

	/**
	 * Every component field is created before initMenuBar runs, because initMenuBar configures and
	 * adds these same objects.
	 */
	public VWTaskMenuBar(Container container, boolean msgPanelVisible)
	{
		m_mainContainer = null;
		m_listenerList = new EventListenerList();
		m_fileMenu = new JMenu();
		m_exitItem = new JMenuItem();
		m_actionMenu = new JMenu();
		m_consoleMenu = new JMenu();
		m_consoleMsgPaneItem = new JCheckBoxMenuItem();
		m_optionsItem = new JMenuItem();
		m_clearItem = new JMenuItem();
		m_helpMenu = new JMenu();
		m_helpTopicsItem = new JMenuItem();
		m_aboutItem = new JMenuItem();
		initMenuBar(container, msgPanelVisible);
	}

	/**
	 * Listeners are stored under the ActionListener class key, which fireActionEvent compares
	 * against when it dispatches.
	 */
	public void addActionListener(ActionListener actionlistener)
	{
		m_listenerList.add(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, actionlistener);
	}

	public void removeActionListener(ActionListener actionlistener)
	{
		m_listenerList.remove(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, actionlistener);
	}

	/**
	 * Exceptions thrown by downstream listeners are logged here rather than propagated back into
	 * Swing's event dispatch.
	 */
	public void actionPerformed(ActionEvent actionevent)
	{
		try
		{
			fireActionEvent(actionevent);
		}
		catch(Exception exception)
		{
			VWDebug.logException(exception);
		}
	}

	/**
	 * Replaces the Action menu with one item per action of the node carried by the event.
	 */
	public void taskContentChanged(VWTaskContentEvent vwtaskcontentevent)
	{
		IVWTaskMenuInfo node = vwtaskcontentevent.getBaseNode();
		String actions[] = node.getActions();
		JMenuItem actionItem = null;
		// Clearing first drops the previous node's items, and a null actions array leaves the menu
		// empty.
		m_actionMenu.removeAll();
		if(actions != null)
		{
			for(int i = 0; i < actions.length; i++)
				if(VWStringUtils.compare(actions[i], "Add Separator") == 0)
				{
					m_actionMenu.addSeparator();
				} else
				{
					actionItem = new JMenuItem();
					actionItem.setText(actions[i]);
					// The command equals the label, so listeners receive the action text itself as
					// the action command.
					actionItem.setActionCommand(actions[i]);
					// Each item's enabled state is asked of the node separately, one action at a
					// time.
					actionItem.setEnabled(node.isActionEnabled(actions[i]));
					actionItem.addActionListener(this);
					m_actionMenu.add(actionItem);
				}

		}
	}

	/**
	 * setState changes only the check mark and fires no ActionEvent, so syncing here does not
	 * re-send VIEW_MSG_PANE.
	 */
	public void consoleVisibilityChanged(VWConsoleEvent vwconsoleevent)
	{
		m_consoleMsgPaneItem.setState(vwconsoleevent.isVisible());
	}

	/**
	 * Console level changes have no effect on the menu.
	 */
	public void consoleLevelChanged(VWConsoleEvent vwconsoleevent)
	{
	}

	/**
	 * Menus are added in the order File, Action, Console, Help. An exception part-way is logged
	 * and leaves the bar partly built.
	 */
	private void initMenuBar(Container container, boolean msgPanelVisible)
	{
		try
		{
			m_fileMenu.setText(VWResource.File_withHK);
			m_fileMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.FileMenuNMonic));
			add(m_fileMenu);
			m_exitItem.setText(VWResource.Exit_withHK);
			m_exitItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.ExitNMonic));
			m_exitItem.setActionCommand(VWTaskActionCommand.EXIT);
			m_exitItem.addActionListener(this);
			m_fileMenu.add(m_exitItem);
			m_actionMenu.setText(VWResource.Action_withHK);
			m_actionMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.ActionNMonic));
			add(m_actionMenu);
			m_consoleMenu.setText(VWResource.Console_withHK);
			m_consoleMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.ConsoleNMonic));
			add(m_consoleMenu);
			m_consoleMsgPaneItem.setText(VWResource.ViewMessages_withHK);
			m_consoleMsgPaneItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.ViewMessagesNMonic));
			m_consoleMsgPaneItem.setActionCommand(VWTaskActionCommand.VIEW_MSG_PANE);
			// The initial check state comes from the constructor argument, and later changes
			// arrive through consoleVisibilityChanged.
			m_consoleMsgPaneItem.setState(msgPanelVisible);
			m_consoleMsgPaneItem.addActionListener(this);
			m_consoleMenu.add(m_consoleMsgPaneItem);

			// A separator divides the View Messages toggle from the Options and Clear items.
			m_consoleMenu.addSeparator();
			m_optionsItem.setText(VWResource.Options_dots_withHK);
			m_optionsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.OptionsNMonic));
			m_optionsItem.setActionCommand(VWTaskActionCommand.OPTIONS);
			m_optionsItem.addActionListener(this);
			m_consoleMenu.add(m_optionsItem);
			m_clearItem.setText(VWResource.Clear_withHK);
			m_clearItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.ClearNMonic));
			m_clearItem.setActionCommand(VWTaskActionCommand.CLEAR);
			m_clearItem.addActionListener(this);
			m_consoleMenu.add(m_clearItem);
			m_helpMenu.setText(VWResource.Help_withHK);
			m_helpMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.HelpNMonic));
			add(m_helpMenu);
			m_helpTopicsItem.setText(VWResource.HelpTopics_withHK);
			m_helpTopicsItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.HelpTopicsNMonic));
			m_helpTopicsItem.setActionCommand(VWTaskActionCommand.HELP_TOPICS);
			m_helpTopicsItem.addActionListener(this);
			m_helpMenu.add(m_helpTopicsItem);
		}
		catch(Exception exception)
		{
			VWDebug.logException(exception);
		}
	}

	private void fireActionEvent(ActionEvent actionevent)
	{
		// A null event is dropped, so no listener receives null.
		if(actionevent == null)
			return;
		Object listeners[] = m_listenerList.getListenerList();
		// The listener list holds class and listener pairs, so i steps by 2 from the last pair,
		// and the most recently added listener is notified first.
		for(int i = listeners.length - 2; i >= 0; i -= 2)
			if(listeners[i] == (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass))
				((ActionListener)listeners[i + 1]).actionPerformed(actionevent);

	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	private Container m_mainContainer;
	private EventListenerList m_listenerList;
	/**
	 * The item fields are public, so other classes can reach and change the menu items directly.
	 */
	public JMenu m_fileMenu;
	public JMenuItem m_exitItem;
	public JMenu m_actionMenu;
	public JMenu m_consoleMenu;
	public JCheckBoxMenuItem m_consoleMsgPaneItem;
	public JMenuItem m_optionsItem;
	public JMenuItem m_clearItem;
	public JMenu m_helpMenu;
	public JMenuItem m_helpTopicsItem;
	public JMenuItem m_aboutItem;
	static Class actionListenerClass;
}

/*
 * Edits the ordered list of extra library paths for the component manager, with buttons to add,
 * remove, move up and move down. getLibraries returns the entries in list order. Each button
 * action that changes the list reports a property change named after the required libraries label.
 * updateState ties the enabled state of the list and the buttons to the node's isStarted.
 */
package filenet.vw.apps.taskman.integrator;

import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.integrator.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Tab of the component manager's properties that lists the jar files and directories added to
 * its class path; it can be edited only while the component manager is stopped.
 */
public class VWRequiredLibraryPanel extends VWTaskTabPanel implements ActionListener
{
	/**
	 * Used only to read isStarted in updateState.
	 */
	private VWManagerNode m_node = null;
	private DefaultListModel m_listModel = new DefaultListModel();
	private JList m_list = new JList(m_listModel);
	private JButton m_addButton = new JButton(VWResource.Add);
	private JButton m_removeButton = new JButton(VWResource.Remove);
	private JButton m_upButton = new JButton(VWResource.MoveUp);
	private JButton m_downButton = new JButton(VWResource.MoveDown);

	public VWRequiredLibraryPanel(String[] libraries, VWManagerNode node)
	{
		super(new BorderLayout(6, 6));
		m_node = node;
		JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
		JButton[] all = { m_addButton, m_removeButton, m_upButton, m_downButton };
		for (int i = 0; i < all.length; i++)
		{
			all[i].addActionListener(this);
			buttons.add(all[i]);
		}
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(m_list), BorderLayout.CENTER);
		add(east, BorderLayout.EAST);
		setLibraries(libraries);
	}

	public String[] getLibraries()
	{
		String[] libraries = new String[m_listModel.size()];
		// copyInto fills a new array, so callers do not hold a reference to the list model.
		m_listModel.copyInto(libraries);
		return libraries;
	}

	public void setLibraries(String[] libraries)
	{
		// Old entries are cleared first; null leaves the list empty.
		m_listModel.clear();
		for (int i = 0; libraries != null && i < libraries.length; i++)
			m_listModel.addElement(libraries[i]);
	}

	/**
	 * Enables editing only while the component manager is stopped.
	 */
	public void updateState()
	{
		boolean enable = !m_node.isStarted();
		m_list.setEnabled(enable);
		m_addButton.setEnabled(enable);
		m_removeButton.setEnabled(enable);
		m_upButton.setEnabled(enable);
		m_downButton.setEnabled(enable);
	}

	public void actionPerformed(ActionEvent event)
	{
		// The index is -1 when nothing is selected. Remove and move then fall through to the final
		// else branch, and no change is reported.
		int index = m_list.getSelectedIndex();
		Object source = event.getSource();
		if (source == m_addButton)
		{
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle(VWResource.SelectJarFile);
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			// Cancelling returns before the change is reported. The chosen path is added as an
			// absolute path, and duplicates are not checked.
			if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			m_listModel.addElement(chooser.getSelectedFile().getAbsolutePath());
		}
		else if (source == m_removeButton && index >= 0)
			m_listModel.remove(index);
		else if (source == m_upButton && index > 0)
		{
			// remove returns the element, which is reinserted one place up, and the selection
			// follows it; for example, index 2 moves to 1.
			m_listModel.add(index - 1, m_listModel.remove(index));
			m_list.setSelectedIndex(index - 1);
		}
		else if (source == m_downButton && index >= 0 && index < m_listModel.size() - 1)
		{
			m_listModel.add(index + 1, m_listModel.remove(index));
			m_list.setSelectedIndex(index + 1);
		}
		else
			return;
		// Reached only after the list actually changed.
		taskPropertyChanged(VWResource.RequiredLibraries);
	}
}

/*
 * Holds the message table model and the minimum message level. writeMessage filters by level, adds
 * the message to the model at once and schedules the table notification on the event thread.
 * showOptionsDialog changes the level and the maximum message count and then asks the task core to
 * save the application file.
 */
package filenet.vw.apps.taskman.message;

import filenet.vw.apps.taskman.VWTaskCellRenderer;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The message pane of the task manager: the messages of the nodes and of the services they
 * watch, newest first. Messages below the message level are not kept.
 */
public class VWConsoleMsgPanel extends JPanel
{
	private JFrame m_mainFrame = null;
	private VWTaskCore m_taskCore = null;
	private VWConsoleMsgTableModel m_tableModel = new VWConsoleMsgTableModel();
	/**
	 * Starts at INFO, so messages at INFO or above are kept.
	 */
	private Level m_level = Level.INFO;

	public VWConsoleMsgPanel(JFrame mainFrame, VWTaskCore taskCore)
	{
		super(new BorderLayout());
		m_mainFrame = mainFrame;
		m_taskCore = taskCore;
		VWTable table = new VWTable(m_tableModel);
		// The table uses these renderers for columns whose class is Date or VWConsoleMsg.
		table.setDefaultRenderer(Date.class, new VWTaskCellRenderer());
		table.setDefaultRenderer(VWConsoleMsg.class, new VWTaskCellRenderer());
		// The message-type icon column is capped at 24 pixels wide.
		table.getColumnModel().getColumn(VWConsoleMsgTableModel.MSGTYPE_COL).setMaxWidth(24);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public Level getMessageLevel()
	{
		return m_level;
	}

	public void setMessageLevel(Level level)
	{
		m_level = level;
	}

	public int getMaxMessages()
	{
		return m_tableModel.getMaxMessages();
	}

	public void setMaxMessages(int maxMessages)
	{
		m_tableModel.setMaxMessages(maxMessages);
	}

	public void clear()
	{
		m_tableModel.clear();
		// Notifies the table directly, not through invokeLater as writeMessage does.
		m_tableModel.fireTableDataChanged();
	}

	/**
	 * Adds a message when its level is at least the message level.
	 */
	public void writeMessage(Level level, String message, String sourceName, Icon sourceIcon)
	{
		// A null level always passes. With the level at WARNING, a WARNING message is kept and an
		// INFO message is dropped.
		if (level != null && level.intValue() < m_level.intValue())
			return;
		m_tableModel.addMessage(new VWConsoleMsg(level, message, sourceName, sourceIcon));
		// The model changes on the calling thread; only the change notification is deferred to the
		// event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_tableModel.fireTableDataChanged();
			}
		});
	}

	/**
	 * Lets the user choose the message level and the number of messages kept; the choice is
	 * saved with the application settings.
	 */
	public void showOptionsDialog()
	{
		// The preselection follows the current level: SEVERE or above selects errors, WARNING up
		// to SEVERE selects warnings, and anything lower selects information.
		JRadioButton error = new JRadioButton(VWResource.ShowErrorMessages, m_level.intValue() >= Level.SEVERE.intValue());
		JRadioButton warning = new JRadioButton(VWResource.ShowWarningMessages, !error.isSelected() && m_level.intValue() >= Level.WARNING.intValue());
		JRadioButton info = new JRadioButton(VWResource.ShowInformationMessages, !error.isSelected() && !warning.isSelected());
		ButtonGroup group = new ButtonGroup();
		group.add(error);
		group.add(warning);
		group.add(info);
		VWTaskNumericProperty maxField = new VWTaskNumericProperty(Integer.toString(getMaxMessages()), "#####");
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(new JLabel(VWResource.ConsoleMessageLevel + ":"));
		panel.add(error);
		panel.add(warning);
		panel.add(info);
		panel.add(new JLabel(VWResource.MaximumMessages + ":"));
		panel.add(maxField);
		if (JOptionPane.showConfirmDialog(m_mainFrame, panel, VWResource.ConsoleOptions, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		// The selected button maps back to SEVERE, WARNING or INFO.
		setMessageLevel(error.isSelected() ? Level.SEVERE : warning.isSelected() ? Level.WARNING : Level.INFO);
		try
		{
			// An empty or unparsable count keeps the old maximum; the new level still applies.
			setMaxMessages(Integer.parseInt(maxField.getText().trim()));
		}
		catch (NumberFormatException e)
		{
		}
		// Saved even when the count was rejected.
		m_taskCore.updateApplicationFile();
	}
}

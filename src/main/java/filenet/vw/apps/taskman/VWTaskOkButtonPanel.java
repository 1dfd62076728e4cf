/*
 * Lays out a panel with OK and Cancel buttons side by side and re-sends their clicks to the
 * ActionListeners registered on the panel. The panel listens to both buttons, and each event
 * passes through fireActionEvent, which notifies listeners last-added first. setDirty and
 * clearDirty do nothing here.
 */
package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class VWTaskOkButtonPanel extends JPanel
	implements ActionListener, IVWTaskButtonPanel
{

	/**
	 * The OK button goes in grid cell (0,0) and Cancel in (1,0). Zero weights keep the pair from
	 * stretching when the panel is resized.
	 */
	public VWTaskOkButtonPanel()
	{
		m_okButton = null;
		m_cancelButton = null;
		m_actionListenerList = new EventListenerList();
		setDoubleBuffered(true);
		setLayout(new GridBagLayout());
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.gridwidth = 1;
		gridbagconstraints.gridheight = 1;
		gridbagconstraints.weightx = 0.0D;
		gridbagconstraints.weighty = 0.0D;
		// Fill 0 is GridBagConstraints.NONE, so each button keeps its preferred size.
		gridbagconstraints.fill = 0;
		gridbagconstraints.insets = INSETS;
		m_okButton = new JButton(VWResource.OK);
		m_okButton.setEnabled(true);
		m_okButton.addActionListener(this);
		m_okButton.setActionCommand(VWTaskActionCommand.OK);
		add(m_okButton, gridbagconstraints);
		gridbagconstraints.weightx = 0.0D;
		gridbagconstraints.gridx = 1;
		gridbagconstraints.gridy = 0;
		m_cancelButton = new JButton(VWResource.Cancel);
		m_cancelButton.setEnabled(true);
		m_cancelButton.addActionListener(this);
		m_cancelButton.setActionCommand(VWTaskActionCommand.CANCEL);
		add(m_cancelButton, gridbagconstraints);
	}

	/**
	 * Empty body, so a dirty state never changes this panel.
	 */
	public void setDirty()
	{
	}

	public void clearDirty()
	{
	}

	public void addActionListener(ActionListener actionlistener)
	{
		m_actionListenerList.add(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, actionlistener);
	}

	public void removeActionListener(ActionListener actionlistener)
	{
		m_actionListenerList.remove(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, actionlistener);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		fireActionEvent(actionevent);
	}

	private void fireActionEvent(ActionEvent actionevent)
	{
		// A null event is ignored, and otherwise pairs are scanned backwards, two slots at a time,
		// for the ActionListener key.
		if(actionevent == null)
			return;
		Object listeners[] = m_actionListenerList.getListenerList();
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

	private JButton m_okButton;
	private JButton m_cancelButton;
	private EventListenerList m_actionListenerList;
	/**
	 * Gives 8 pixels above, below and to the right of each button and none on the left, so the
	 * space between the buttons comes from the OK button's right inset.
	 */
	private static Insets INSETS = new Insets(8, 0, 8, 8);
	static Class actionListenerClass;
}

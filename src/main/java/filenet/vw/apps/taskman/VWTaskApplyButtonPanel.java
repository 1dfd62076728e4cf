package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class VWTaskApplyButtonPanel extends JPanel implements ActionListener, IVWTaskButtonPanel
{
	private VWTaskPropertyChangedListener propertyListener = null;
	private JButton applyButton = null;
	private JButton resetButton = null;
	private JButton helpButton = null;
	private JCheckBox autoStartChk = null;

	private boolean applyEnabled = false;
	private boolean resetEnabled = false;

	private EventListenerList m_actionListenerList = new EventListenerList();

	private static Dimension BUTTON_SIZE = new Dimension(90, 25);
	private static Insets INSETS = new Insets(8, 0, 8, 8);

	/**
	 * The ActionListener implementation in this class forwards any
	 * ActionEvents to interested outside parties. The panel that this button
	 * panel is used on can add an ActionListener to this button panel to be
	 * notified when a button is clicked.
	 * 
	 * @param listener
	 *            property change listener
	 * @param autoStartConfigurable
	 *            true if auto start is configurable, false if it is not
	 *            configurable (if false, no auto start check box is displayed)
	 * @param autoStartChecked 
	 *            the initial checked state of the auto start checkbox
	 * @param bServiceMode
	 *            running in "Services" mode? true=yes, false=no (started via
	 *            taskman.properties)
	 */
	public VWTaskApplyButtonPanel(VWTaskPropertyChangedListener listener, boolean autoStartConfigurable, boolean autoStartChecked, boolean bServiceMode)
	{
		propertyListener = listener;
		setDoubleBuffered(true);
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// Add the auto start check box.

		if (autoStartConfigurable)
		{
			// gridx starts at RELATIVE (-1), so incrementing places the checkbox in column 0 and
			// the buttons after it. Without the checkbox, Apply takes column 0.
			c.gridx++;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(8, 5, 8, 8);

			autoStartChk = new JCheckBox();
			autoStartChk.setSelected(autoStartChecked);
			autoStartChk.addActionListener(new ActionListener()
			{
				// Notify the property listener that the auto start setting
				// changed.

				public void actionPerformed(ActionEvent event)
				{
					// The property name reported is the checkbox's current label, which depends on
					// the service mode.
					VWTaskPropertyChangedEvent propEvent = new VWTaskPropertyChangedEvent(this, autoStartChk.getText());
					propertyListener.taskPropertyChanged(propEvent);
				}
			});
			// This is called before add(), because the label and tooltip need autoStartChk to be
			// non-null.
			setInServiceMode(bServiceMode);
			
			add(autoStartChk, c);
		}

		c.gridx++;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// Only Apply gets horizontal weight. Anchored EAST, it absorbs the extra width and pushes
		// the three buttons to the right edge.
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		c.insets = INSETS;

		applyButton = new JButton(VWResource.Apply);
		applyButton.setPreferredSize(BUTTON_SIZE);
		applyButton.setEnabled(applyEnabled);
		applyButton.addActionListener(this);
		applyButton.setActionCommand(VWTaskActionCommand.APPLY);
		add(applyButton, c);
		// Reset and Help reuse the constraints, so this weight must be set back to zero.
		c.weightx = 0.0;

		c.gridx++;
		c.gridy = 0;
		resetButton = new JButton(VWResource.Reset);
		resetButton.setPreferredSize(BUTTON_SIZE);
		resetButton.setEnabled(resetEnabled);
		resetButton.addActionListener(this);
		resetButton.setActionCommand(VWTaskActionCommand.RESET);
		add(resetButton, c);

		c.gridx++;
		c.gridy = 0;
		helpButton = new JButton(VWResource.Help);
		helpButton.setPreferredSize(BUTTON_SIZE);
		helpButton.addActionListener(this);
		helpButton.setActionCommand(VWTaskActionCommand.HELP);
		add(helpButton, c);
	}

	/**
	 * Method for indicating whether we are running in "Services" mode or not.
	 * This drives the label and tooltip of the auto-start checkbox. 
	 * @param bInServiceMode Running in "Services" mode? true=yes, false=no (started via taskman.properties)
	 */
	public void setInServiceMode(boolean bInServiceMode)
	{
		if (autoStartChk != null)
		{
			if (bInServiceMode)
			{
				// The checkbox label shows as 'Automatically started.'
				// There is no tooltip for the checkbox.
				autoStartChk.setText(VWResource.AutomaticallyStarted);
				autoStartChk.setToolTipText("");
			}
			else
			{
				// The checkbox label shows as 'Enable automatic startup.'
				// There is a tooltip for the checkbox.
				autoStartChk.setText(VWResource.EnableAutomaticStartup);
				autoStartChk.setToolTipText(VWResource.EnableAutomaticStartupToolTip);
			}
			
		}
	}
	
	public void setDirty()
	{
		applyButton.setEnabled(true);
		resetButton.setEnabled(true);
	}

	public void clearDirty()
	{
		applyButton.setEnabled(false);
		resetButton.setEnabled(false);
	}

	public boolean isAutoStartSelected()
	{
		// Without a checkbox, auto start always reports as not selected.
		return isAutoStartConfigurable() ? autoStartChk.isSelected() : false;
	}
	
	public void setAutoStartSelected(boolean selected)
	{
		if (isAutoStartConfigurable())
			autoStartChk.setSelected(selected);
	}
	
	public boolean isAutoStartConfigurable()
	{
		return autoStartChk != null;
	}
	
	/**
	 * This holds ActionListener.class, filled lazily through classForName. It is the key that
	 * listeners are registered and matched under in m_actionListenerList.
	 */
	static Class actionListenerClass;

	/**
	 * Add an ActionListener to this button panel for events from this panel
	 * only.
	 * 
	 * @param al
	 *            the ActionListener to be added
	 */
	public void addActionListener(ActionListener al)
	{
		m_actionListenerList.add((actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass), al);
	}

	/**
	 * Remove the specified ActionListener from this button panel.
	 * 
	 * @param al
	 *            the ActionListener to be removed
	 */
	public void removeActionListener(ActionListener al)
	{
		m_actionListenerList.remove((actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass), al);
	}

	/**
	 * Process any ActionEvents received from a button in this panel. Results in
	 * an ActionEvent being fired to interested parties. The panel which uses
	 * this button panel will be interested in these ActionEvents.
	 * 
	 * @param ae
	 *            the action event received
	 */
	public void actionPerformed(ActionEvent ae)
	{
		ae.getSource();
		fireActionEvent(ae);
	}

	/**
	 * Fire an ActionEvent to inform interested parties that a button in this
	 * panel has been clicked.
	 * 
	 * @param ae
	 *            the action event received
	 */
	private void fireActionEvent(ActionEvent ae)
	{
		if (ae == null)
			return;

		Object[] listeners = m_actionListenerList.getListenerList();

		try
		{
			// Application input stays disabled while listeners run. The finally block re-enables
			// it even if a listener throws.
			VWTaskCore.getInstance().disableApplicationInput();

			// EventListenerList stores pairs of class and listener, so the loop steps by two from
			// the end and notifies the most recently added listeners first.
			for (int i = listeners.length - 2; i >= 0; i -= 2)
			{
				if (listeners[i] == (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass))
				{
					((ActionListener) listeners[i + 1]).actionPerformed(ae);
				}
			}
		}
		finally
		{
			VWTaskCore.getInstance().enableApplicationInput();
		}
	}

	/**
	 * Loads the named class, rethrowing a missing class as an error.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class becomes an unchecked error, so callers need no checked exception
			// handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

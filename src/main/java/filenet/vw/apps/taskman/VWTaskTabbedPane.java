package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.EventListenerList;

/**
 * The VWTaskTabbedPane class is an extension of a JTabbedPane implementation that is intended
 * to give the caller the following additional features over the standard JTabbedPane:
 * <ul>
 * <li>Change events of task panels in the tabs are passed along to listeners.</li>
 * <li>Task panels in the tabs can be validated.</li>
 * </ul>
 */
public class VWTaskTabbedPane extends JTabbedPane implements VWTaskPropertyChangedListener
{

	// Private member variables.
	private EventListenerList m_listenerList = new EventListenerList();

	/**
	 * Checks that all tabs that are VWToolbarBorder panels, simply display nested sub-panels
	 * and validate any nested sub-panels that need to be validated.
	 * @throws VWException If there is required information missing or invalid information.
	 */
	public void validateProperties() throws VWException
	{
		// Keep track of the component that is validated at any given time.
		Component component = null;

		// Iterate through all of the tabs.
		for (int x=0; x<getTabCount(); x++)
		{
			// Each tab is checked inside its own try, so the failing tab can be selected before
			// rethrowing; tabs after it go unchecked.
			try
			{
				// A scroll pane is unwrapped before a toolbar border, so a border inside a scroll
				// pane is reached but a scroll pane inside a border is not. Tabs that are neither
				// end up skipped.
				component = getComponentAt(x);

				// First, see if the component is a scrollpane.
				if (component instanceof JScrollPane)
				{
					// Compensate and get the viewport and its component.
					component = ((JScrollPane)component).getViewport().getView();
				}

				// Next, see if the component is a VWToolbarBorder.
				if (component instanceof VWToolbarBorder)
				{
					// Compensate and get the toolbar's client value.
					component = ((VWToolbarBorder)component).getClientPanel();
				}

				// Validate the property, should it have any editable fields.
				if (component instanceof VWTaskTabPanel)
				{
					((VWTaskTabPanel)component).validateTextFields();
				}
			}
			catch (VWException vwe)
			{
				// Select the invalid property tab.
				setSelectedIndex(x);
				// Re-throw the exception.
				throw vwe;
			}
		}
	}

	/**
	 * Overrides default method so that the VWTaskPropertiesPanel events are passed along to
	 * the properties panel.
	 * @param tabName The tab label that should appear on the tab.
	 * @param component The component to display within the tab.
	 */
	public void addTab(String tabName, Component component)
	{
		// Wraps the component in a scroll pane by default.
		addTab(tabName, component, true);
	}

	/**
	 * Overrides default method so that the VWTaskPropertiesPanel events are passed along to
	 * the properties panel.
	 * @param tabName The tab label that should appear on the tab.
	 * @param component The component to display within the tab.
	 * @param bAddScrollPane If the component is not a scrollpane and this flag is true,
	 * it automatically adds a scrollpane for you by default.
	 */
	public void addTab(String tabName, Component component, boolean bAddScrollPane)
	{
		// If it is not a JScrollPane and bAddScrollPane=true, then by default, add the
		// component to a scrollpane.
		if (!(component instanceof JScrollPane) && bAddScrollPane)
		{
			// With no horizontal scrollbar, content must fit the tab's width; only vertical
			// scrolling is offered.
			JScrollPane sPane = new JScrollPane(component, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			sPane.setBorder(null);
			super.addTab(tabName, sPane);
		}
		else
			super.addTab(tabName, component);

		// Now, see if it is a task panel or a VWToolbarBorder panel and add a listener to it
		// or to its client panel.
		if (component instanceof VWTaskTabPanel)
		{
			((VWTaskTabPanel)component).addVWTaskPropertyChangedListener(this);
		}
		else if (component instanceof VWToolbarBorder)
		{
			// The listener goes on the component passed in, not on the scroll pane wrapping it. A
			// caller-supplied JScrollPane holding a task panel gets no listener.
			JPanel clientPanel = ((VWToolbarBorder)component).getClientPanel();
			if (clientPanel instanceof VWTaskTabPanel)
			{
				((VWTaskTabPanel)clientPanel).addVWTaskPropertyChangedListener(this);
			}
		}
    }

	/**
	 * Adds a "changed" listener for the pane.
	 * @param listener The "changed" listener to add.
	 */
	public void addVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener)
	{
		m_listenerList.add(
				(propertyChangedListenerClass == null ?
				(propertyChangedListenerClass = classForName("filenet.vw.apps.taskman.VWTaskPropertyChangedListener"))
				: propertyChangedListenerClass), listener);
	}

	/**
	 * Removes a "changed" listener for the pane.
	 * @param listener The "changed" listener to remove.
	 */
	public void removeVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener)
	{
		m_listenerList.remove(
				(propertyChangedListenerClass == null ?
				(propertyChangedListenerClass = classForName("filenet.vw.apps.taskman.VWTaskPropertyChangedListener"))
				: propertyChangedListenerClass), listener);
	}

	/**
	 * This is the hook that listens for "taskPropertyChanged" events generated
	 * by components on the panel.
	 * @param evt The VWTaskPropertyChangedEvent object.
	 */
	public void taskPropertyChanged(VWTaskPropertyChangedEvent evt)
	{
		// Just pass the event along to the component's listeners.
		fireVWTaskPropertyChangedEvent(evt);
	}

	/**
	 * Notifies listeners of a VWTaskPropertyChangedEvent for the component.
	 * @param evt The VWTaskPropertyChangedEvent object.
	 */
	private void fireVWTaskPropertyChangedEvent(VWTaskPropertyChangedEvent evt)
	{
		// Do nothing if there is no event.
		if (evt == null)
			return;

		// Keep track of the event listener list since we are not going through
		// the typical Swing change firing mechanism that would get us the list
		// automatically.
		Object[] listeners = m_listenerList.getListenerList();

		// Process the listeners last to first, notifying those
		// that are interested in this event.
		for (int x = listeners.length-2; x>=0; x-=2)
		{
			// Unlike VWTaskTabPanel, this pane has no switch to stop firing; every non-null event
			// is passed on.
			if (listeners[x]==(propertyChangedListenerClass == null ?
			   (propertyChangedListenerClass = classForName("filenet.vw.apps.taskman.VWTaskPropertyChangedListener")) : propertyChangedListenerClass))
			{
				((VWTaskPropertyChangedListener)listeners[x+1]).taskPropertyChanged(evt);
			}
		}
	}
	
	/**
	 * A separate cache from VWTaskTabPanel's, holding the same listener class.
	 */
	static Class propertyChangedListenerClass;
	
	static Class classForName(String cn) {
		try {
			return Class.forName(cn);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

}

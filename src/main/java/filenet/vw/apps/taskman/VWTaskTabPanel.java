package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;

import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * The VWTaskTabPanel class is an extension of a JPanel implementation that is intended
 * to give the caller the following additional features over the standard JPanel:
 * <ul>
 * <li>Listeners are notified when components added to the panel change.</li>
 * <li>Text fields can be marked as required and validated.</li>
 * </ul>
 */
public class VWTaskTabPanel extends JPanel implements KeyListener, ItemListener, VWTaskPropertyChangedListener
{

	// Private member variables.
	private EventListenerList m_listenerList = new EventListenerList();
    /**
     * Holds only the fields added with bRequired true, in the order they were added, which is the
     * order they are checked. Entries are never removed.
     */
    private Vector m_requiredTextFields = new Vector();
    /**
     * Holds nested VWTaskTabPanel or VWTaskTabbedPane objects, including a VWTaskTabPanel found as
     * a VWToolbarBorder's client panel. These are used for validation; their events reach this
     * panel through the listener added in processComponent.
     */
    private Vector m_taskSubPanels = new Vector();
    private boolean m_validationEnabled = true;
	/**
	 * Affects only this panel's own firing; sub-panels still fire to this panel, which then drops
	 * the events.
	 */
	private boolean m_bFireChangedEvents = true;

/*=============================================================
 *                    C L A S S   M E T H O D S
 *============================================================*/

    /**
     * Constructs a VWTaskTabPanel with its own (FlowLayout) layout manager.
     */
    public VWTaskTabPanel()
    {
    	// Double-buffered, with JPanel's default FlowLayout.
    	super(true);
    }

    /**
     * Constructs a VWTaskTabPanel object using the specified layout manager.
     * @param layout The layout manager that the panel will use.
     */
    public VWTaskTabPanel(LayoutManager layout)
    {
    	super(layout, true);
    }
    
	/**
	 * Turns event firing on or off for this panel.
	 * @param bFire <code>true</code> to fire events; <code>false</code> to not fire events.
	 */
    public void setFireTaskPropertyChangedEvents(boolean bFire)
    {
    	m_bFireChangedEvents = bFire;
    }

    /**
     * Validates the JTextFields that are specified as being "required" fields for the panel.
     * @throws VWException If validation fails for any of the JTextFields.
     */
    public void validateTextFields() throws VWException
    {
        // When disabled, neither this panel's fields nor any sub-panel are checked, whatever the
        // sub-panels' own flags are.
        if (m_validationEnabled)
        {
            String errMsg = null;
            JTextField textField = null;
            String fieldName = null;
            Object item = null;

            // Iterate though all of the required text fields and check that they
            // are not empty.
            for (int x=0; x<m_requiredTextFields.size(); x++)
            {
                // The cast holds because only the JTextField add overloads put entries in this
                // list.
                textField = (JTextField)m_requiredTextFields.get(x);
                // Check for an empty value.
                if (textField.getText().trim().equals(""))
                {
                    // Only the first empty field is reported. The exception ends the loop, so
                    // later fields and all sub-panels go unchecked.
                    fieldName = textField.getName();
                    // Move focus to top-level panel.
                    requestFocus();
                    // Move focus to text field that failed validation.
                    textField.requestFocus();
                    // Throw exception.
                    throw new VWException("vw.apps.taskman.MissingRequiredProperty", "A value must be entered for the ''{0}'' property.", fieldName);
                }
            }

            // Iterate through any sub-panels that are contained in this panel. If they
            // support validation also, validate them, too.
            for (int x=0; x<m_taskSubPanels.size(); x++)
            {
                // Sub-panels are checked only after every field of this panel is filled, and their
                // exceptions pass up unchanged.
                item = m_taskSubPanels.get(x);
                if (item instanceof VWTaskTabPanel)
                {
                    ((VWTaskTabPanel)item).validateTextFields();
                }
                else
                if (item instanceof VWTaskTabbedPane)
                {
                    ((VWTaskTabbedPane)item).validateProperties();
                }
            }
        }
    }

    /**
     * Sets the validation state of this panel.  Disabling validation impacts both
     * the target panel and subpanels.
     * @param bState Whether validation should be enabled (true) or disabled (false).
     */
    public void setValidationEnabled(boolean bState)
    {
        m_validationEnabled = bState;
    }

    /**
     * Gets the validation state of this panel.  Note that validation may have been disabled on
     * one or more subpanels of this panel.
     * @return Whether validation is enabled (true) or disabled (false).
     */
    public boolean getValidationEnabled()
    {
        return m_validationEnabled;
    }

    /**
     * Notifies the listeners of this panel that the named property has changed.
     * @param propName The name of the property that changed.
     */
    public void taskPropertyChanged(String propName)
    {
        // The event's source is this panel, not the component that changed.
        fireVWTaskPropertyChangedEvent(new VWTaskPropertyChangedEvent(this, propName));
    }

    /**
     * Overrides the default method in Container to do some additional behind-the-scenes work:
     * <ul>
     * <li>The component is passed through the processComponent routine so that
     * notification of user activity can be received.</li>
     * </ul>
     * @param comp The component to add to the panel.
     * @param constraints The layout manager constraints that define how and where the component will
     * be added to this panel.
     */
    public void add(Component comp, Object constraints)
    {
        // The listener is attached only after the container accepts the component, so an add that
        // throws registers nothing.
        super.add(comp, constraints);
        processComponent(comp);
    }

    /**
     * Overrides the default method in Container to do some additional behind-the-scenes work:
     * <ul>
     * <li>The component is passed through the processComponent routine so that
     * notification of user activity can be received.</li>
     * </ul>
     * @param comp The component to add to the panel.
     * @param index The index position of the component.
     * @return The component that was just added to the panel.
     */
    public Component add(Component comp, int index)
    {
        super.add(comp, index);
        processComponent(comp);
		// Returns the argument, not the result of super.add.
		return comp;
    }

    /**
     * Overrides the default method in Container to do some additional behind-the-scenes work:
     * <ul>
     * <li>The component is passed through the processComponent routine so that
     * notification of user activity can be received.</li>
     * </ul>
     * @param comp The component to add to the panel.
     * @param constraints The layout manager constraints that define how and where the component will
     * be added to this panel.
     * @param index The index position of the component.
     */
    public void add(Component comp, Object constraints, int index)
    {
        super.add(comp, constraints, index);
        processComponent(comp);
    }

    /**
     * Overrides the default method in Container to do some additional behind-the-scenes work:
     * <ul>
     * <li>The component is passed through the processComponent routine so that
     * notification of user activity can be received.</li>
     * </ul>
     * @param comp The component to add to the panel.
     * @return The component that was just added to the panel.
     */
    public Component add(Component comp)
    {
        super.add(comp);
        processComponent(comp);
		return comp;
    }

    /**
     * Overrides the default method in Container to do some additional behind-the-scenes work:
     * <ul>
     * <li>The component is passed through the processComponent routine so that
     * notification of user activity can be received.</li>
     * </ul>
     * @param textField The "required" text field to add to the panel.
     * @param constraints The layout manager constraints that define how and where the component will
     * be added to this panel.
     * @param bRequired <code>true</code> if the field is a required field; otherwise, <code>false</code>.
     */
    public void add(JTextField textField, Object constraints, boolean bRequired)
    {
        // Calls super rather than the add(Component, Object) override, so processComponent runs
        // once; going through the override would register this panel as a listener a second time
        // and report every change twice.
        super.add(textField, constraints);
        processComponent(textField);
        // If it is a required text field, add it to the list of text fields to check...
        if (bRequired)
            m_requiredTextFields.add(textField);
    }

    /**
     * Overrides the default method in Container to do some additional behind-the-scenes work:
     * <ul>
     * <li>The component is passed through the processComponent routine so that
     * notification of user activity can be received.</li>
     * </ul>
     * @param textField The "required" text field to add to the panel.
     * @param index The index position of the component.
     * @param bRequired <code>true</code> if the field is a required field; otherwise, <code>false</code>.
     * @return The JTextField that was just added to the panel.
     */
    public JTextField add(JTextField textField, int index, boolean bRequired)
    {
        super.add(textField, index);
        processComponent(textField);
        // If it is a required text field, add it to the list of text fields to check...
        if (bRequired)
        	m_requiredTextFields.add(textField);
		return textField;
    }

    /**
     * Overrides the default method in Container to do some additional behind-the-scenes work:
     * <ul>
     * <li>The component is passed through the processComponent routine so that
     * notification of user activity can be received.</li>
     * </ul>
     * @param textField The "required" text field to add to the panel.
     * @param bRequired <code>true</code> if the field is a required field; otherwise, <code>false</code>.
     * @return The JTextField that was just added to the panel.
     */
    public JTextField add(JTextField textField, boolean bRequired)
    {
        super.add(textField);
        processComponent(textField);
        // If it is a required text field, add it to the list of text fields to check...
        if (bRequired)
        	m_requiredTextFields.add(textField);
		return textField;
    }

    /**
     * Registers this panel as a listener on the component so that its changes
     * are passed along, and keeps track of nested task panels for validation.
     * @param comp Component.
     */
    private void processComponent(Component comp)
    {
    	// The checks are exclusive and hook only the component itself, not its children: a text
    	// field inside a plain JPanel added here reports no changes and is never validated.
    	if (comp instanceof JTextField)
            ((JTextField)comp).addKeyListener(this);
        else
        if (comp instanceof ItemSelectable)
            ((ItemSelectable)comp).addItemListener(this);
        else
        if (comp instanceof VWTaskTabPanel)
        {
            ((VWTaskTabPanel)comp).addVWTaskPropertyChangedListener(this);
            m_taskSubPanels.add(comp);
        }
        else
        if (comp instanceof VWTaskTabbedPane)
        {
            ((VWTaskTabbedPane)comp).addVWTaskPropertyChangedListener(this);
            m_taskSubPanels.add(comp);
        }
        else
        if (comp instanceof VWToolbarBorder)
        {
            // From a VWToolbarBorder only a VWTaskTabPanel client panel is hooked; anything else
            // in the border is ignored.
            JPanel clientPanel = ((VWToolbarBorder)comp).getClientPanel();
            if (clientPanel instanceof VWTaskTabPanel)
            {
            	((VWTaskTabPanel)clientPanel).addVWTaskPropertyChangedListener(this);
                m_taskSubPanels.add(clientPanel);
            }
        }
    }

    /**
     * Adds a "changed" listener for the panel.
     * @param listener The "changed" listener to add.
     */
    public void addVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener)
    {
        // The class object is the key shared by add, remove and fire, and it is found by name;
        // renaming the listener interface means updating every such string in this class.
        m_listenerList.add(
                 (propertyChangedListenerClass == null ?
                 (propertyChangedListenerClass = classForName("filenet.vw.apps.taskman.VWTaskPropertyChangedListener"))
                : propertyChangedListenerClass), listener);
    }

    /**
     * Removes a "changed" listener for the panel.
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
     * keyPressed KeyListener method. Fires a "changed" event for editing keys.
     */
    public void keyPressed(KeyEvent e)
    {
        Object source = e.getSource();
        int keyCode = e.getKeyCode();

        // Fire a "properties changed" event for any KeyEvents except navigational
        // keys and the "ENTER" key.
        if (e.isActionKey() || (keyCode == KeyEvent.VK_ENTER))
        	return;

        // Mask fields only change on digits and backspace.
        if (source instanceof VWMaskField)
        {
            // On a mask field only backspace and digit keys count as changes; letters and
            // punctuation fire nothing.
            if ((keyCode == KeyEvent.VK_BACK_SPACE) || Character.isDigit(e.getKeyChar()))
                fireVWTaskPropertyChangedEvent(new VWTaskPropertyChangedEvent(source, ((Component)source).getName()));
        }
        else
            fireVWTaskPropertyChangedEvent(new VWTaskPropertyChangedEvent(source, ((Component)source).getName()));
    }

    /**
     * Do nothing.
     */
    public void keyReleased(KeyEvent e) {}

    /**
     * Do nothing.
     */
    public void keyTyped(KeyEvent e) {}

    /**
     * Fired when the "changed" event fires.
     * @param e The ItemEvent object.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Notify any listeners that something on the panel has changed.
    	Object source = e.getSource();
    	// A combo box sends one ItemEvent for the deselected item and one for the selected item,
    	// so one user choice yields two change events.
    	fireVWTaskPropertyChangedEvent(new VWTaskPropertyChangedEvent(source, ((Component)source).getName()));
    }

    /**
     * This is the hook that listens for "taskPropertyChanged" events generated
     * by components on the panel.
     * @param vwte The VWTaskPropertyChangedEvent object.
     */
    public void taskPropertyChanged(VWTaskPropertyChangedEvent vwte)
    {
        // Just pass the event along to the component's listeners.
        fireVWTaskPropertyChangedEvent(vwte);
    }

    /**
     * Notifies listeners of a VWTaskPropertyChangedEvent for the component.
     * @param vwte The VWTaskPropertyChangedEvent object.
     */
    protected void fireVWTaskPropertyChangedEvent(VWTaskPropertyChangedEvent vwte)
    {
		// When firing is off, events forwarded from sub-panels are dropped too, so listeners above
		// this panel hear nothing from the whole subtree. A null event is ignored.
		if (!m_bFireChangedEvents || vwte == null)
			return;

        // The array holds pairs of listener class and listener. Starting at length-2 and stepping
        // by 2 visits only the class entries, with the listener at x+1. With two listeners the
        // length is 4, so x takes 2 then 0, and the last listener registered is notified first.
        Object[] listeners = m_listenerList.getListenerList();

        // Process the listeners last to first, notifying those
        // that are interested in this event.
        for (int x = listeners.length-2; x>=0; x-=2)
        {
            // Compares by identity; this works because add, remove and fire all use the one cached
            // Class object.
            if (listeners[x]==(propertyChangedListenerClass == null ?
			   (propertyChangedListenerClass = classForName("filenet.vw.apps.taskman.VWTaskPropertyChangedListener")) : propertyChangedListenerClass))
            {
                ((VWTaskPropertyChangedListener)listeners[x+1]).taskPropertyChanged(vwte);
            }
        }
    }
    
	/**
	 * Filled on first use. If two threads race, both look up the same class and get the same Class
	 * object.
	 */
	static Class propertyChangedListenerClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an Error so callers need no throws clause.
	 */
	static Class classForName(String cn) {
		try {
			return Class.forName(cn);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

}

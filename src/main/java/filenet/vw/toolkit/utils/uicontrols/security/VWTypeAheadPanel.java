package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.base.VWDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

/**
 * VWTypeAheadPanel is a type ahead filtering class.
 */
public class VWTypeAheadPanel extends JPanel
    implements DocumentListener, KeyListener
{
    /** ActionCommand string to indicate a document insert update */
    public final static String ACMD_UPDATE_INSERT = "UpdateInsert";
    /** ActionCommand string to indicate a document remove update */
    public final static String ACMD_UPDATE_REMOVE = "UpdateRemove";
    /** ActionCommand string to indicate the enter key has been pressed */
    public final static String ACMD_ENTER_KEY = "EnterKey";
    /** listener(s) for this panel */
    private EventListenerList m_listenerList = null; 
    // typeahead text field
    private JTextField m_typeAheadTextField = null;

    /**
     * Constructor
     */
    public VWTypeAheadPanel()
    {
	super();
	
	// The listener list must exist before init attaches the document listener, because typing can
	// fire events straight away.
	m_listenerList = new EventListenerList();
	
	// initialize the panel
	init();
    }
    
    /**
     * Add an ActionListener to this panel.
     * 
     * @param listener an ActionListener interface object
     */
    public void addActionListener(ActionListener listener)
    {
    	if (m_listenerList != null) {
    		m_listenerList.add((actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass), listener);
    	}
    }

    /**
     * Remove an ActionListener from this panel.
     * 
     * @param listener an ActionListener interface object
     */
    public void removeActionListener(ActionListener listener)
    {
    	if (m_listenerList != null) {
    		m_listenerList.remove((actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass), listener);
    	}
    }

    /**
     * Get the filter string
     * 
     * @return the string to use as a filter
     */
    public String getFilterString()
    {
    	if (m_typeAheadTextField == null)
    		return null;

    	// The text is returned as typed, without trimming; an empty field gives "" and a released
    	// panel gives null.
    	return m_typeAheadTextField.getText();
    }

    /**
     * Reset this panel's typeahead filter
     */
    public void resetFilterString()
    {
    	if (m_typeAheadTextField != null) {
    		// Clearing non-empty text fires a remove update, so listeners see UpdateRemove before
    		// focus moves back to the field.
    		m_typeAheadTextField.setText("");
    		m_typeAheadTextField.requestFocus();
    	}
    }
    
    /**
     * Remove references to allow for garbage collection 
     */
    public void removeReferences()
    {
    	if (m_typeAheadTextField != null) {
    		m_typeAheadTextField.getDocument().removeDocumentListener(this);
    		m_typeAheadTextField.removeKeyListener(this);
    		m_typeAheadTextField = null;
    	}
    }

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent event)
	{
		// not currently used
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent event)
	{
		// make sure it was the typeahead textbox that caused the event
		if (event.getDocument() == m_typeAheadTextField.getDocument()) {
			// Fires for every inserted piece of text, so a paste gives one event and typing gives
			// one per key.
			fireActionEvent(ACMD_UPDATE_INSERT);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent event)
	{
		// make sure it was the typeahead textbox that caused the event
		if (event.getDocument() == m_typeAheadTextField.getDocument()) {
			fireActionEvent(ACMD_UPDATE_REMOVE);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent event)
	{
		// do nothing on key press
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent event)
	{
		// Enter is handled on release rather than on press, so it is handled once per keystroke
		// even when the key repeats.
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			fireActionEvent(ACMD_ENTER_KEY);
			// Selecting all the text after Enter lets the next keystroke replace the filter
			// instead of adding to it.
			m_typeAheadTextField.selectAll();
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent event)
	{
		// do nothing on key type
	}
	
    /**
     * Construct panel
     */
    private void init()
    {
    	try {
    		// set the panel layout and constraints
    		setLayout(new GridBagLayout());
    		GridBagConstraints gbCons = new GridBagConstraints();

    		gbCons.anchor = GridBagConstraints.NORTHWEST;
    		gbCons.gridx = 0;
    		gbCons.gridy = 0;
    		gbCons.gridwidth = 1;
    		gbCons.gridheight = 1;
    		gbCons.fill = GridBagConstraints.HORIZONTAL;
    		gbCons.weightx = 1.0;
    		gbCons.weighty = 0.0;
    		// Zero insets let the field line up flush with the panel that contains it.
    		gbCons.insets = new Insets(0, 0, 0, 0);

    		m_typeAheadTextField = new JTextField();
    		// The document listener sends the text changes, while the key listener separately
    		// catches Enter, which changes no text in a JTextField.
    		m_typeAheadTextField.getDocument().addDocumentListener(this);
    		m_typeAheadTextField.addKeyListener(this);
    		add(m_typeAheadTextField, gbCons);

    	} catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    }

	/**
	 * Fire a new ActionEvent to all interested listeners
	 * 
	 * @param actionCommand a String whose value represents the action command
	 */
	private void fireActionEvent(String actionCommand)
	{
		// create a new ActionEvent object
		ActionEvent event = new ActionEvent((Object)this, ActionEvent.ACTION_PERFORMED, actionCommand);
		if (event == null) {
			return;
		}

		// fire the ActionEvent to all ActionListeners. 
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying those that are interested in this event
		for (int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i] == (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass) ) {
				((ActionListener)listeners[i+1]).actionPerformed(event);
			}
		}
	}

	//
	// Class members
	//
	// cached ActionListener class, used as the key in the listener list
	static Class actionListenerClass;
	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

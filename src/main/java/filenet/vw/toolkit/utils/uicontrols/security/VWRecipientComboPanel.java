package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWCachedSecurityList;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * An IVWRecipientSelectionPanel implementation that displays a combobox
 * for selecting a recipient.
 */
public class VWRecipientComboPanel extends JPanel
    implements IVWRecipientSelectionPanel, ItemListener
{
    /** ActionCommand string to indicate that a new selection has been made */
    public final static String ACMD_SELECTION_CHANGED = "SelectionChanged";
    // parent container
    private Container m_parentContainer = null;
    // session object
    private VWSession m_vwSession = null;
    // listener(s) for this panel
    private EventListenerList m_listenerList = null;
    // contains list of recipients
    private JComboBox m_recipientsComboBox = null;

    /**
     * Constructor
     */
    public VWRecipientComboPanel(Container parentContainer, VWSession vwSession)
    {
	super();
	
	// The parent container is only used for the wait cursor and as the owner of the error dialog;
	// it may be null.
	m_parentContainer = parentContainer;
	m_vwSession = vwSession;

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
    		// The listener list is keyed by class; the ActionListener class is looked up once and
    		// cached in a static field shared by all instances.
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
     * Returns the item count.
     * 
     * @return the item count
     */
    public int getItemCount()
    {
    	if (m_recipientsComboBox != null) {
    		return m_recipientsComboBox.getModel().getSize();
    	}

    	// -1 means the combobox was never built or has been released by removeReferences, as
    	// distinct from an empty list (0).
    	return -1;
    }

    /**
     * Returns the selected VWParticipant
     * 
     * @return VWParticipant
     */
    public VWParticipant getSelectedValue()
    {
    	if (m_recipientsComboBox != null) {
    		Object value = m_recipientsComboBox.getSelectedItem();
    		// The prompt entry at index 0 is a plain string, so selecting it yields null here
    		// rather than a participant.
    		if (value != null && value instanceof VWParticipantItem) {
    			return ((VWParticipantItem)value).getVWParticipant();
    		}
    	}

    	return null;
    }

    /**
     * Sets the selected item to a VWParticipant
     * 
     * @param recipient the selected recipient
     */
    public void setSelectedValue(VWParticipant recipient)
    {
    	if (m_recipientsComboBox != null && recipient != null) {
        	boolean bFound = false;
        	if (getItemCount() > 0) {
        		// Index 0 holds the prompt string, not a VWParticipantItem, so the loop starts at 1;
        		// the names of the entries are compared with VWStringUtils.compare.
        		for (int i=1; i<getItemCount(); i++) {
        			VWParticipantItem participantItem = getItemAt(i);
        			// Matching is by short name against the participant name; the first match
        			// wins, so duplicate names select the earliest entry.
        			if (VWStringUtils.compare(participantItem.getShortName(), recipient.getParticipantName()) == 0) {
        				setSelectedIndex(i);
        				bFound = true;
        				break;
        			}
        		}
        	}
        	
        	// A recipient not in the list is appended and selected, so the list can grow with each
        	// unknown recipient passed in.
        	if (!bFound) {
        		DefaultComboBoxModel listModel =(DefaultComboBoxModel)m_recipientsComboBox.getModel();
        		VWParticipantItem newItem = new VWParticipantItem(recipient);
        		listModel.addElement(newItem);
        		m_recipientsComboBox.setSelectedItem(newItem);
        	}
    	}
    }

    /**
     * Is this component in a valid state.
     * 
     * @return true if a recipient (not the prompt entry) is selected
     */
    public boolean hasValidSelection()
    {
    	// Index 0 is the prompt entry, so only an index of 1 or more counts as a real recipient;
    	// -1 (no selection or no list) is also invalid.
    	return getSelectedIndex() > 0;
    }

    /**
     * Set the state of the components in this panel.
     * 
     * @param bEnable
     *            true - enable the panel's controls, false - disable the panel's
     *            controls
     */
	public void setEnabled(boolean bEnable)
	{
		if (m_recipientsComboBox != null) {
			m_recipientsComboBox.setEnabled(bEnable);
		}
	}

    /**
     * Restore this component to its initial state
     */
    public void reset()
    {
    	// Selecting index 0 returns to the prompt entry and fires SelectionChanged.
    	setSelectedIndex(0);
    }
    
    /**
     * Remove references to allow for garbage collection 
     */
    public void removeReferences()
    {
    	if (m_recipientsComboBox != null) {
    		// The listener is detached before the field is cleared; after this call the getters
    		// return -1 or null and the setters do nothing.
    		m_recipientsComboBox.removeItemListener(this);
    		m_recipientsComboBox = null;
    	}
    	
        m_parentContainer = null;
        m_vwSession = null;
    }

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent event)
	{
		if (event.getSource().equals(m_recipientsComboBox)) {
			// JComboBox fires both DESELECTED and SELECTED on a change; only SELECTED is forwarded
			// so listeners get one event per change.
			if (event.getStateChange() == ItemEvent.SELECTED) {
				fireActionEvent(ACMD_SELECTION_CHANGED);
			}
		}
	}

    /**
     * Construct panel
     */
    private void init()
    {
    	try {
    		// set the panel layout and constraints
    		setLayout( new GridBagLayout() );
    		GridBagConstraints gbCons = new GridBagConstraints();

    		gbCons.anchor = GridBagConstraints.NORTHWEST;
    		gbCons.gridx = 0;
    		gbCons.gridy = 0;
    		gbCons.gridwidth = 1;
    		gbCons.gridheight = 1;
    		gbCons.fill = GridBagConstraints.HORIZONTAL;
    		gbCons.weightx = 1.0;
    		gbCons.weighty = 0.0;
    		gbCons.insets = new Insets(4, 4, 4, 4);
    		gbCons.ipadx = 0;
    		gbCons.ipady = 0;

    		// The model is filled before the listener is attached, so building it fires no
    		// SelectionChanged event.
    		m_recipientsComboBox = new JComboBox(getUsers());
    		m_recipientsComboBox.addItemListener(this);
    		add(m_recipientsComboBox, gbCons);	// List

    		// An empty label in the next row takes all spare vertical space, keeping the combobox
    		// pinned to the top.
    		gbCons.gridy++;
    		gbCons.fill = GridBagConstraints.BOTH;
    		gbCons.weighty = 1.0;
    		add(new JLabel(), gbCons);	// Fill

    	} catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    }

    /**
     * Returns the item at index
     * 
     * @param nIndex a zero based integer value that represents the item to return
     * 
     * @return VWParticipantItem
     */
    private VWParticipantItem getItemAt(int nIndex)
    {
    	// Only an upper bound is checked; a negative index reaches the model unchecked.
    	if (m_recipientsComboBox != null && getItemCount() > nIndex) {
    		// The cast fails on index 0, which holds the prompt string.
    		return (VWParticipantItem)m_recipientsComboBox.getModel().getElementAt(nIndex);
    	}

    	return null;
    }
    
    /**
     * Returns the index of the selected value
     * 
     * @return an integer value representing the selected index; -1 if no selection
     */
    private int getSelectedIndex()
    {
    	if (m_recipientsComboBox != null && getItemCount() > 0) {
    		return m_recipientsComboBox.getSelectedIndex();
    	}

    	return -1;
    }

    /**
     * Set the selected index
     * 
     * @param nIndex an integer value representing the value to select
     */
    private void setSelectedIndex(int nIndex)
    {
    	// Indices at or past the item count are ignored silently.
    	if (m_recipientsComboBox != null && getItemCount() > nIndex) {
    		m_recipientsComboBox.setSelectedIndex(nIndex);
    	}
    }
    
    /**
     * Get the users
     * 
     * @return a combobox model holding a prompt entry followed by the users
     */
    private DefaultComboBoxModel getUsers()
    {
    	DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
    	
		// show a wait cursor while the users are fetched
    	if (m_parentContainer != null) {
    		// The wait cursor is reset in the finally block, so it is restored even when fetching
    		// the users throws.
    		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	}

    	try {
    		// add a select message to the list
    		cbModel.addElement(VWResource.s_selectAPerson);

    		// add users to list
    		VWParticipantItem[] userList = VWCachedSecurityList.getUsersParticipant(m_vwSession);
    		if (userList != null) {
    			for (int i=0; i<userList.length; i++) {
    				cbModel.addElement(userList[i]);
    			}
    			// On a failure the model still holds at least the prompt, so the combobox is
    			// always built with a non-empty model.
    			return cbModel;
    		}

    	} catch (Exception ex) {
    		VWDebug.logException(ex);
    		// The error is also shown to the user; the panel then opens with only the prompt
    		// entry.
    		VWMessageDialog.showOptionDialog(JOptionPane.getFrameForComponent(m_parentContainer), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
    	} finally {
    		if (m_parentContainer != null) {
    			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    		}
    	}

    	return cbModel;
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
			// A missing core class is turned into an Error, so callers do not need to handle a
			// checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

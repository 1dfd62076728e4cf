package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWParticipantListCellRenderer;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An IVWRecipientSelectionPanel implementation that displays an ItemFilterPanel and a List
 * box of the results. 
 */
public class VWRecipientFilterPanel extends JPanel
    implements IVWRecipientSelectionPanel, ActionListener, ListSelectionListener
{
    /** ActionCommand string to indicate that a new selection has been made */
    public final static String ACMD_SELECTION_CHANGED = "SelectionChanged";
    // parent container
    private Container m_parentContainer = null;
    // session object
    private VWSession m_vwSession = null;
    // listener(s) for this panel
    private EventListenerList m_listenerList = null;
    // Item filter control panel
    private VWItemFilterPanel m_itemFilterPanel = null;
    // contains list of recipients
    private JList m_resultsList = null;

    /**
     * Constructor
     */
    public VWRecipientFilterPanel(Container parentContainer, VWSession vwSession)
    {
	super();
	
	// The parent container and session are handed on to the filter panel in init, so they must be
	// set before init runs.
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
    		// The ActionListener class is cached in a static field shared by all instances and
    		// used as the key in the listener list.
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
    	if (m_resultsList != null) {
    		return m_resultsList.getModel().getSize();
    	}

    	// -1 means the list was released by removeReferences, as distinct from an empty result
    	// (0).
    	return -1;
    }

    /**
     * Returns the selected VWParticipant
     * 
     * @return VWParticipant
     */
    public VWParticipant getSelectedValue()
    {
    	if (m_resultsList != null) {
    		Object value = m_resultsList.getSelectedValue();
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
    	if (m_resultsList != null && recipient != null) {
        	boolean bFound = false;
        	// This list has no prompt entry; every row is a VWParticipantItem that can be compared
        	// by participant name.
        	if (getItemCount() > 0) {
        		for (int i=0; i<getItemCount(); i++) {
        			VWParticipant participant = getItemAt(i);
        			// The first name match wins; when names are duplicated, the earliest row is
        			// selected.
        			if (VWStringUtils.compare(participant.getParticipantName(), recipient.getParticipantName()) == 0) {
        				setSelectedIndex(i);
        				bFound = true;
        				break;
        			}
        		}
        	}
        	
        	// A recipient missing from the current results is appended and selected; passing true
        	// also scrolls to the new row.
        	if (!bFound) {
        		DefaultListModel listModel = (DefaultListModel)m_resultsList.getModel();
        		VWParticipantItem newItem = new VWParticipantItem(recipient);
        		listModel.addElement(newItem);
        		m_resultsList.setSelectedValue(newItem, true);
        	}
    	}
    }

    /**
     * Is this component in a valid state.
     * 
     * @return true if a recipient is selected
     */
    public boolean hasValidSelection()
    {
    	// Any selected row counts as valid, unlike the combobox panel, where index 0 is a prompt.
    	return getSelectedIndex() != -1;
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
		if (m_itemFilterPanel != null) {
			m_itemFilterPanel.setEnabled(bEnable);
		}

		if (m_resultsList != null) {
			m_resultsList.setEnabled(bEnable);
		}
	}

    /**
     * Restore this component to its initial state
     */
    public void reset()
    {
    	if (m_itemFilterPanel != null) {
    		m_itemFilterPanel.clear();
    	}
    	
    	if (m_resultsList != null) {
    		// Installing an empty model drops the old selection, and listeners on the old
    		// selection model are not told of the change.
    		updateUsers(null);
    	}
    }
    
    /**
     * Remove references to allow for garbage collection 
     */
    public void removeReferences()
    {
    	if (m_itemFilterPanel != null) {
    		m_itemFilterPanel.removeActionListener(this);
    		m_itemFilterPanel.removeReferences();
    		m_itemFilterPanel = null;
    	}
    	
    	if (m_resultsList != null) {
    		m_resultsList.removeListSelectionListener(this);
    		// Dropping the renderer releases the renderer instance along with the list.
    		m_resultsList.setCellRenderer(null);
    		m_resultsList = null;
    	}

        m_parentContainer = null;
        m_vwSession = null;
    }
    
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event)
	{
		try {
			if (event.getSource().equals(m_itemFilterPanel)) {
				// Every action from the filter panel, whatever its command, replaces the results
				// with that panel's current user items.
				updateUsers(m_itemFilterPanel.getUserParticipantItems());
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Errors from the search are shown to the user and the old results stay in place.
			VWMessageDialog.showOptionDialog(JOptionPane.getFrameForComponent(m_parentContainer), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/* (non-Javadoc) 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		// if the user clicks directly on the list box
		if (event.getSource().equals(m_resultsList)) {
			// valueChanged also fires while a selection is still being adjusted, so listeners can
			// get several SelectionChanged events for one click.
			fireActionEvent(ACMD_SELECTION_CHANGED);
		}
	}

    /**
     * Construct panel
     */
    private void init()
    {
    	try {
    		// set panel layout and constraints
    		setLayout( new GridBagLayout() );
    		GridBagConstraints gbCons = new GridBagConstraints();

    		gbCons.gridx = 0;
    		gbCons.gridy = 0;
    		gbCons.gridwidth = 1;
    		gbCons.gridheight = 1;
    		gbCons.weightx = 1.0;
    		gbCons.weighty = 0.0;
    		gbCons.anchor = GridBagConstraints.NORTHWEST;
    		gbCons.fill = GridBagConstraints.HORIZONTAL;
    		gbCons.insets = new Insets(4, 4, 4, 4);
    		gbCons.ipadx = 0;
    		gbCons.ipady = 0;

    		// create a VWItemFilterPanel and ....
    		m_itemFilterPanel = new VWItemFilterPanel(m_parentContainer, m_vwSession);
    		m_itemFilterPanel.addActionListener(this);
    		add(m_itemFilterPanel, gbCons);

    		gbCons.gridy++;
    		gbCons.weighty = 1.0;
    		gbCons.fill = GridBagConstraints.BOTH;
    		
    		// ... a list control to display the search results
    		m_resultsList = new JList(new DefaultListModel());
    		// Single selection keeps getSelectedValue and getSelectedIndex to one row.
    		m_resultsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    		m_resultsList.addListSelectionListener(this);
    		m_resultsList.setCellRenderer(new VWParticipantListCellRenderer());
    		add(new JScrollPane(m_resultsList), gbCons);

    	} catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    }

    /**
     * Get the participant at the index specified
     * 
     * @param nIndex a zero based integer value that represents the item to return
     * 
     * @return a VWParticipant
     */
    private VWParticipant getItemAt(int nIndex)
    {
    	// Only an upper bound is checked; a negative index reaches the model unchecked.
    	if (m_resultsList != null && getItemCount() > nIndex) {
    		// get the item at the index
    		Object obj = m_resultsList.getModel().getElementAt(nIndex);
    		if (obj != null && obj instanceof VWParticipantItem) {
    			return ((VWParticipantItem)obj).getVWParticipant();
    		}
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
    	if (m_resultsList != null && getItemCount() > 0) {
    		return m_resultsList.getSelectedIndex();
    	}

    	return -1;
    }

    /**
     * Set the selected index
     * 
     * @param nIndex an integer value representing the item to select
     */
    private void setSelectedIndex(int nIndex)
    {
    	if (m_resultsList != null && getItemCount() > nIndex) {
    		m_resultsList.setSelectedIndex(nIndex);
    	}
    }
    
    /**
     * Update the list with the users
     */
    private void updateUsers(VWParticipantItem[] userItems)
    {
    	DefaultListModel listModel = new DefaultListModel();
    	// add users to list
    	if (userItems != null && userItems.length > 0) {
    		for (int i=0; i<userItems.length; i++) {
    			listModel.addElement(userItems[i]);
    		}
    	}

    	// A fresh model is installed rather than clearing the old one, so the previous selection
    	// is dropped; a null or empty array gives an empty list.
    	m_resultsList.setModel(listModel);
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

package filenet.vw.toolkit.utils;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWDataFieldItem;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.IVWSortItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class creates a panel used to add/remove items.  The panel displays two lists: 
 * one contains a list of items that are available to be added to the selected list,
 * and the second contains a list of items that have been selected.
 * <p>
 * The panel can be configured to display two variations.  The first contains just the 
 * basic two lists, and the buttons to add/remove/addAll/removeAll items.  The second configuration
 * includes all previously mentioned items plus two additional buttons that allow you to move
 * the selected items up and down in the "selected" list (used when order is important, such as
 * with columns in a table or a sort order).
 * <p>
 * Items in the list should implement IVWSortItem if you want sorting.  If they do not, their
 * toString() method will be called instead.
 * <p>
 * You can add a listener (IVWListUpdateListener) to this class to determine when events occur
 * such as items being added or removed to the selected list, items being moved up or down in the
 * selected list, and selection has been changed to the available list or selected list.
 * <p>
 * <b>Remember to the remove this panel's references (removeReferences()) if using inside a dialog.</b>
 * <p>
 */
public class VWAddRemovePanel extends JPanel implements ListSelectionListener, ActionListener, IVWMouseActionListener, DocumentListener, KeyListener
{
	// constants representing the controls in the panel
	public static final int ADD_BUTTON				= 0x0001;
	public static final int ADD_ALL_BUTTON			= 0x0002;
	public static final int REMOVE_BUTTON			= 0x0004;
	public static final int REMOVE_ALL_BUTTON		= 0x0008;
	public static final int MOVE_ALL_BUTTONS		= ADD_ALL_BUTTON | REMOVE_ALL_BUTTON;
	public static final int UP_BUTTON				= 0x0010;
	public static final int DOWN_BUTTON				= 0x0020;
	public static final int UP_DOWN_BUTTONS			= UP_BUTTON | DOWN_BUTTON;
	public static final int ENABLE_TYPE_AHEAD		= 0x1000;
	
	// sorting bit constants
	public static final int SORT_AVAILABLE 				= 0x01;
	public static final int SORT_SELECTED				= 0x02;	
	public static final int SORT_BOTH					= SORT_AVAILABLE + SORT_SELECTED;
	public static final int MAINTAIN_AVAILABLE_SORTED 	= 0x04;
	public static final int MAINTAIN_SELECTED_SORTED	= 0x08;	
	public static final int MAINTAIN_BOTH_SORTED		= MAINTAIN_AVAILABLE_SORTED + MAINTAIN_SELECTED_SORTED;
		
	// controls shown inside this panel
	protected JTextField m_typeAheadName	= null;
	protected JLabel m_availableLabel		= null;
	protected JList m_availableList			= null;
	protected AbstractButton m_addButton		= null;
	protected AbstractButton m_addAllButton		= null;
	protected AbstractButton m_removeButton		= null;
	protected AbstractButton m_removeAllButton	= null;
	protected JLabel m_selectedLabel		= null;
	protected JList m_selectedList			= null;
	protected AbstractButton m_moveUpButton		= null;
	protected AbstractButton m_moveDownButton	= null;
	protected JPanel m_optionPanel			= null;

	// configuration flags
	protected boolean m_enableTypeAhead				= false;
	protected boolean m_bShowMoveAllButtons			= false;
	protected boolean m_bShowUpDownButtons			= false;
	protected boolean m_bSortAvailable				= false;
	protected boolean m_bSortSelected				= false;
	protected boolean m_bMaintainAvailableSorted	= false;
	protected boolean m_bMaintainSelectedSorted		= false;

	protected Object[] m_hiddenAvailableItems		= null;	// items that should not be displayed in the available list 	
	protected boolean m_bIsModified					= false;

	// intercept item changes to this list
	protected EventListenerList m_listUpdateListenerList = null;
	
	// the parent container that created this panel
	protected Container m_parentContainer = null;	
	protected VWSession m_vwSession				 	= null;

	/**
	 * This constructor is used to configure the panel.  Use VWAddRemovePanel.XXX flags
	 * to configure which buttons you wish to include within the panel.
	 */
	public VWAddRemovePanel(int nFlags)
	{
		initControls( nFlags );
	}
	
	/**
	 * This constructor is used to configure the panel.  Use VWAddRemovePanel.XXX flags
	 * to configure which buttons you wish to include within the panel.  You can also pass
	 * in a 'option' panel which can be used to display extra controls below the selected list.
	 */
	public VWAddRemovePanel(int nFlags, JPanel optionPanel)
	{
		m_optionPanel = optionPanel;	
		initControls( nFlags );
	}
	
	/**
	 * This constructor is used to configure the panel.  Use VWAddRemovePanel.XXX flags
	 * to configure which buttons you wish to include within the panel.  The parent container
	 * and session are kept until removeReferences() is called.
	 */
	public VWAddRemovePanel(int nFlags, Container parentContainer, VWSession vwSession)
	{
		m_parentContainer = parentContainer;	
		m_vwSession = vwSession;
		initControls( nFlags );
	}
	
	/**
	 * Enables sorting of the available and/or selected lists according to the sort flags.
	 */
	public void enableSorting(int nSortFlags)
	{
		boolean bOriginalSortAvailable = m_bSortAvailable;
		boolean bOriginalSortSelected = m_bSortSelected;
		m_bSortAvailable		= false;
		m_bSortSelected 		= false;
		m_bMaintainAvailableSorted = false;
		m_bMaintainSelectedSorted = false;
		
		// SORT_BOTH has both bits set, so the first test already covers it; the second test adds
		// nothing new. The same holds for the MAINTAIN flags.
		if( (nSortFlags & SORT_AVAILABLE) == SORT_AVAILABLE 
		|| (nSortFlags & SORT_BOTH) == SORT_BOTH )
			m_bSortAvailable = true;
			
		if( (nSortFlags & SORT_SELECTED) == SORT_SELECTED 
		|| (nSortFlags & SORT_BOTH) == SORT_BOTH )
			m_bSortSelected = true;

		if( (nSortFlags & MAINTAIN_AVAILABLE_SORTED) == MAINTAIN_AVAILABLE_SORTED
		|| (nSortFlags & MAINTAIN_BOTH_SORTED) == MAINTAIN_BOTH_SORTED )
			m_bMaintainAvailableSorted = true;

		if( (nSortFlags & MAINTAIN_SELECTED_SORTED) == MAINTAIN_SELECTED_SORTED
		|| (nSortFlags & MAINTAIN_BOTH_SORTED) == MAINTAIN_BOTH_SORTED )
			m_bMaintainSelectedSorted = true;

		// Sorts the current contents only when sorting is newly turned on. Switching sorting off
		// leaves the present order unchanged.
		if( bOriginalSortAvailable == false  
		&& m_bSortAvailable == true
		&& m_availableList != null )
		{
			// This cast assumes the list still holds a VWSortedListModel, which every model this
			// class sets is.
			VWSortedListModel listModel = (VWSortedListModel)m_availableList.getModel();
			if( listModel != null )
				listModel.sort();
		}

		if( bOriginalSortSelected == false  
		&& m_bSortSelected == true
		&& m_selectedList != null )
		{
			VWSortedListModel listModel = (VWSortedListModel)m_selectedList.getModel();
			if( listModel != null )
				listModel.sort();
		}
	}

	/**
	 * Returns the available items list model
	 */
	public Object[] getAvailableItems()
	{
		try {
			ListModel listModel = m_availableList.getModel();
			// The elements are copied into a new array, so resizing it does not change the list.
			// The elements themselves are shared with the list.
			Object[] items = new Object[listModel.getSize()];
			for( int i = 0; i < listModel.getSize(); i++ )
				items[i] = listModel.getElementAt(i);
			
			return items;
		} catch( Exception ex ) { VWDebug.logException( ex ); }
		return null;
	}

	/**
	 * Returns the selected items list model
	 */
	public Object[] getSelectedItems()
	{
		try {
			ListModel listModel = m_selectedList.getModel();
			Object[] items = new Object[listModel.getSize()];
			for( int i = 0; i < listModel.getSize(); i++ )
				items[i] = listModel.getElementAt(i);
			
			return items;
		} catch( Exception ex ) { VWDebug.logException( ex ); }
		return null;
	}

	/**
	 * Returns the selected items list containing strings.
	 */
	public String[] getSelectedStringItems()
	{
		try {
			ListModel listModel = m_selectedList.getModel();
			int size = listModel.getSize();
			// Returns null for an empty selected list, whereas getSelectedItems returns an empty
			// array in that case.
			if( size > 0 ) {
				String[] items = new String[size];
				for( int i = 0; i < size; i++ )
					items[i] = listModel.getElementAt(i).toString();
				
				return items;
			}
		} catch( Exception ex ) { VWDebug.logException( ex ); }
		return null;
	}

	/**
	 * Returns an array of Object representing the items selected in the available list.  May
	 * contain multiple selections.  If nothing is selected, it returns null.
	 */
	public Object[] getSelectedItemsInAvailableList()
	{
		try
		{
			int[] indices = m_availableList.getSelectedIndices();
			if( indices.length == 0 )
				return null;
				
			ListModel listModel = (VWSortedListModel)m_availableList.getModel();
			Object[] items = new Object[indices.length];
			for( int i = 0; i < indices.length; i++ )
				items[i] = listModel.getElementAt(indices[i]);
			
			return items;
		} catch( Exception ex ) { VWDebug.logException( ex ); }
		return null;
	}
	
	/**
	 * Returns an array of Object representing the items selected in the selected list.  May
	 * contain multiple selections.  If nothing is selected, it returns null.
	 */
	public Object[] getSelectedItemsInSelectedList()
	{
		try
		{
			int[] indices = m_selectedList.getSelectedIndices();
			if( indices.length == 0 )
				return null;
				
			ListModel listModel = (VWSortedListModel)m_selectedList.getModel();
			Object[] items = new Object[indices.length];
			for( int i = 0; i < indices.length; i++ )
				items[i] = listModel.getElementAt(indices[i]);
			
			return items;
		} catch( Exception ex ) { VWDebug.logException( ex ); }
		return null;
	}
	
	/**
	 * Initializes the available and selected lists.  If items are present in both lists, they will not be added to
	 * the available list.
	 */
	public void initializeLists(Object[] availableItems, Object[] selectedItems)
	{
		try
		{
			// clear the typeAhead if present
			if( m_enableTypeAhead && m_typeAheadName != null )
			{
				m_typeAheadName.setText("");
				// Focus returns to the cleared type-ahead field so the user can start typing at
				// once.
				m_typeAheadName.requestFocus();
			}

			// sort up front and set the list models
			setAvailableAndSelectedItems( availableItems, selectedItems );
		} catch( Exception ex ) { VWDebug.logException( ex ); }
	}

	/**
	 * Initializes the available and selected lists.  If items are present in both lists, they will not be added to
	 * the available list.
	 */
	public void initializeLists(Object[] availableItems, Object[] selectedItems, Object[] hiddenAvailableItems)
	{
		// save the hidden items internally so the remove function checks them
		m_hiddenAvailableItems = hiddenAvailableItems;
		// The hidden items must be set before the lists are built, so that later removals check
		// against this new set.
		initializeLists( availableItems, selectedItems );
	}

	/**
	 * Sets the item name for the available and selected lists (both the available and selected lists
	 * will have the same label name attached).
	 */
	public void setItemName(String name)
	{
		setAvailableItemName( name );
		setSelectedItemName( name );
	}
	
	/**
	 * Sets the label name for the available list (if labels are visible). 
	 */
	public void setAvailableItemName(String name)
	{
		if( m_availableLabel == null )
			m_availableLabel = new JLabel();
			
		String availableString = null;
		// With type-ahead on, the available label always shows the type-ahead prompt and the given
		// name is ignored.
		if( m_enableTypeAhead )
			availableString = VWResource.s_typeAheadLabel;
		else
			availableString = name;
		
		m_availableLabel.setText( availableString );
	}
	
	/**
	 * Sets the label name for the selected list (if labels are visible). 
	 */
	public void setSelectedItemName(String name)
	{
		if( m_selectedLabel == null )
			m_selectedLabel = new JLabel();

		m_selectedLabel.setText( name );
	}
	
	/**
	 * Sets the list cell renderer to be used with the available and selected items lists. 
	 */
	public void setListCellRenderer(ListCellRenderer listCellRenderer)
	{
		if( listCellRenderer == null )
			return;
			
		if( m_availableList != null )
			m_availableList.setCellRenderer( listCellRenderer );
		if( m_selectedList != null )
			m_selectedList.setCellRenderer( listCellRenderer );
	}

	/**
	 * Returns whether any changes were made to this list.
	 */
	public boolean isModified()
	{
		return m_bIsModified;
	}

	/**
	 * Removes all items from both lists.
	 */
	public void removeAllItems()
	{
		// Fresh models are installed without firing list update events or changing m_bIsModified.
		m_availableList.setModel(new VWSortedListModel());
		m_selectedList.setModel(new VWSortedListModel());
	}
	
	/**
	 * Removes all listeners, strings, lists, panels and clears references for good cleanup and simple
	 * disposal.
	 */
	public void removeReferences()
	{
		// labels
		m_availableLabel 	= null;
		m_selectedLabel 	= null;
		m_typeAheadName 	= null;

		// jLists
		if( m_availableList != null )
			m_availableList.removeListSelectionListener( this );
		if( m_selectedList != null )
			m_selectedList.removeListSelectionListener( this );
	
		if( m_availableList != null ) {
			((VWSortedListModel)m_availableList.getModel()).removeAllElements();
			m_availableList.setCellRenderer( null );
			m_availableList.removeAll();
			m_availableList = null;
		}
	
		if( m_selectedList != null ) {
			((VWSortedListModel)m_selectedList.getModel()).removeAllElements();
			m_selectedList.setCellRenderer( null );
			m_selectedList.removeAll();
			m_selectedList = null;
		}
		
		// controls list
		if( m_addAllButton != null ) {
			m_addAllButton.removeActionListener( this );
			m_addAllButton = null;
		}
		if( m_addButton != null ) {
			m_addButton.removeActionListener( this );
			m_addButton = null;
		}
		if( m_removeButton != null ) {
			m_removeButton.removeActionListener( this );
			m_removeButton = null;
		}
		if( m_removeAllButton != null ) {
			m_removeAllButton.removeActionListener( this );
			m_removeAllButton = null;
		}
		if( m_moveUpButton != null ) {
			m_moveUpButton.removeActionListener( this );
			m_moveUpButton = null;
		}
		if( m_moveDownButton != null ) {
			m_moveDownButton.removeActionListener( this );
			m_moveDownButton = null;
		}

		// listeners list
		m_listUpdateListenerList = null;

		m_parentContainer = null;
		m_vwSession = null;
		removeAll();
	}
	
	/**
	 * Adds an IVWListUpdateListener to this control.  When items are added, removed, moved up or down,
	 * these listeners will be fired.
	 */
	public void addListUpdateListener( IVWListUpdateListener listener ) {
		// The list is created in initControls, so listeners can be added right after construction.
		m_listUpdateListenerList.add( IVWListUpdateListener.class, listener );
	}
	
	/**
	 * Removes an IVWListUpdateListener *previously added* to this control.
	 */
	public void removeListUpdateListener( IVWListUpdateListener listener ) {
		m_listUpdateListenerList.remove( IVWListUpdateListener.class, listener );
	}
	
	/**
	 * Updates the item 'oldItem' to 'newItem' in both the available and selected lists so that they
	 * are in sync.   Currently it does not re-sort these lists once the item is added back in the list.
	 * <p>
	 * NOTE: The object's 'equals' method must work since the item is searched for a collection.  If
	 * you have no way of differentiating one object from another, this function won't work.
	 */
	public void updateItem(Object oldItem, Object newItem)
	{
		try
		{
			// This cast works only when VWSortedListModel is a DefaultListModel. The first match
			// in each list is replaced, matched with equals, and the lists are not re-sorted
			// afterward.
			DefaultListModel availableListModel = (DefaultListModel)m_availableList.getModel();
			DefaultListModel selectedListModel = (DefaultListModel)m_selectedList.getModel();
			
			int availableListLen = availableListModel.getSize();
			int selectedListLen = selectedListModel.getSize();
					
			// search the available list for the specified item and update it if found
			for( int i = 0; i < availableListLen; i++ ) {
				Object obj = availableListModel.getElementAt( i );
				// A null element in the list would throw here; the exception is logged and the
				// rest of the update is skipped.
				if( obj.equals( oldItem ) ) {
					availableListModel.setElementAt( newItem, i );
					break;
				}
			}
			
			// search the selected list for the specified item and update it if found
			for( int i = 0; i < selectedListLen; i++ ) {
				Object obj = selectedListModel.getElementAt( i );
				if( obj.equals( oldItem ) ) {
					selectedListModel.setElementAt( newItem, i );
					break;
				}
			}
		} catch( Exception ex ) { VWDebug.logException( ex ); }
	}
		
	/////////////////////////////////////
	//
	// Event Listener Implementation
	//

	/**
	 * ListSelectionListener implementation.  This fires when an item in either the available
	 * or selected list is changed.  Be sure to remove the listeners while changing the selected
	 * indices and then re-add them so you don't get recursive events (IE, one changedSelection
	 * fired, calles clearSelection on the other, which fires a changedSelection, which calls the
	 * clearSelection for the other, etc, etc, etc).
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		// deal with the available list
		if( event.getSource().equals(m_availableList))
		{
			// do updates of the other list, clear selection, etc
			m_selectedList.removeListSelectionListener(this);
			m_selectedList.clearSelection();
			m_selectedList.addListSelectionListener(this);

			// update the add/remove/move buttons accordingly
			updateTheMainButtonsState();
			Object[] selectedObjects = m_availableList.getSelectedValues();
			fireListUpdatedEvent( 5, selectedObjects );
		}
		// deal with the selected list
		else if( event.getSource().equals(m_selectedList)) {
			// do updates of the other list, clear selection, etc
			m_availableList.removeListSelectionListener(this);
			m_availableList.clearSelection();
			m_availableList.addListSelectionListener(this);
			
			// update the add/remove/move buttons accordingly
			updateTheMainButtonsState();
			Object[] selectedObjects = m_selectedList.getSelectedValues();
			fireListUpdatedEvent( 6, selectedObjects );
		}
	}

	/**
	 * Enables or disables the panel.  Enabling is identical to setEnabled(true).  Disabling
	 * turns off the panel, the type-ahead field, both lists and all of the buttons regardless
	 * of the current selection.
	 */
	public void forceEnabled( boolean enable )
	{
		try {
			if( enable == true ) {
				// Enabling goes through setEnabled, so each button's state is worked out again
				// from the current selection.
				setEnabled( true );	// reset buttons appropriately
			} else {
				// disable my container
				super.setEnabled( false );

				// disable objects in my container
				if( m_typeAheadName != null )
					m_typeAheadName.setEditable( false );
				// m_addButton and both lists are used without a null check because addControls
				// always creates them.
				m_availableList.setEnabled( false );
				m_addButton.setEnabled( false );
				if( m_addAllButton != null ) m_addAllButton.setEnabled( false );
				if( m_removeButton != null ) m_removeButton.setEnabled( false );
				if( m_removeAllButton != null ) m_removeAllButton.setEnabled( false );
				m_selectedList.setEnabled( false );
				if( m_moveUpButton != null ) m_moveUpButton.setEnabled( false );
				if( m_moveDownButton != null ) m_moveDownButton.setEnabled( false );
			}
		} catch( Exception ex ) { VWDebug.logException( ex ); }
	}
	/**
	 * Sets whether the panel is enabled.  This is needed because the panel has child items that must
	 * be enabled/disabled accordingly.  The panel must also more carefully determine whether to turn
	 * on/off items such as the add, addAll, remove, removeAll, etc, buttons.  Ie, if an item is
	 * selected in the available list, the add button must be enabled.
	 */
	public void setEnabled(boolean enable)
	{
		try {
			super.setEnabled(enable);
			m_availableList.setEnabled(enable);
			m_selectedList.setEnabled(enable);
			
			int[] selectedIndices = m_availableList.getSelectedIndices();
			int size = m_availableList.getModel().getSize();

			// make sure the add button is enabled properly when the panel is enabled
			m_addButton.setEnabled( enable == true && selectedIndices.length > 0 );
			if( m_typeAheadName != null )
				m_typeAheadName.setEditable(enable == true && size > 0);

			selectedIndices = m_selectedList.getSelectedIndices();
			if( m_removeButton != null )
				m_removeButton.setEnabled( enable == true && selectedIndices.length > 0 );
			if( m_moveUpButton != null )
				m_moveUpButton.setEnabled( enable == true && selectedIndices.length > 0 );
			if( m_moveDownButton != null )
				m_moveDownButton.setEnabled( enable == true && selectedIndices.length > 0 );

			// Add-all and remove-all depend on whether the lists are empty, not on the selection,
			// so they are updated separately.
			if( enable == true ) {
				updateTheAllButtonsState();
			} else {
				if( m_addAllButton != null ) m_addAllButton.setEnabled( false );
				if( m_removeAllButton != null ) m_removeAllButton.setEnabled( false );
			}		
		} catch( Exception ex ) { VWDebug.logException( ex ); }
	}

	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
			
		// getRootPane() returns null until the panel is placed in a window, and the cursor calls
		// need it.
		getRootPane().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );					
		// Each branch also checks isEnabled, so the action is ignored when the button is disabled.
		if( object.equals(m_addAllButton) == true && m_addAllButton.isEnabled()) {
			VWSortedListModel listModel = (VWSortedListModel)m_availableList.getModel();
			m_availableList.removeListSelectionListener(this);
			// The listener is detached so that selecting every row does not trigger valueChanged,
			// which would clear the other list and fire events. On an empty list this makes the
			// call setSelectionInterval(0, -1).
			m_availableList.setSelectionInterval(0, listModel.getSize()-1);
			m_availableList.addListSelectionListener(this);
			addSelectedItems();
		} else if( object.equals(m_addButton) == true && m_addButton.isEnabled() ) {
			addSelectedItems();		
		} else if( object.equals(m_removeButton) == true && m_removeButton.isEnabled() ) {
			removeSelectedItems();		
		} else if( object.equals(m_removeAllButton) == true && m_removeAllButton.isEnabled()) {
			VWSortedListModel listModel = (VWSortedListModel)m_selectedList.getModel();
			m_selectedList.removeListSelectionListener(this);
			m_selectedList.setSelectionInterval(0, listModel.getSize()-1);
			m_selectedList.addListSelectionListener(this);
			removeSelectedItems();
		} else if( object.equals(m_moveUpButton) == true  && m_moveUpButton.isEnabled() ) {
			moveSelectedItemsUp();			
		} else if( object.equals(m_moveDownButton) == true && m_moveDownButton.isEnabled() ) {
			moveSelectedItemsDown();			
		}
		getRootPane().setCursor( Cursor.getDefaultCursor() );			
	}

	/**
	 * IVWMouseActionListener implementation.  Updates fields as specified.
	 */
	public void doubleClickedItem( MouseEvent event )
	{
		Object object = event.getSource();
			
		// A double-click has the same effect as the matching button and only acts while that
		// button is enabled. The remove button is checked for null here; the add button is assumed
		// to exist.
		if( object.equals(m_availableList) == true && m_addButton.isEnabled()) {
			addSelectedItems();
		} else if( object.equals(m_selectedList) == true && 
				   m_removeButton != null && 
				   m_removeButton.isEnabled()) {
			removeSelectedItems();		
		}			
	}
	public void createPopup(MouseEvent event)
	{
		// not used
	}

	/**
	 * DocumentListener implementation.  Updates the first displayed name according to the
	 * typed in string.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		// get the current selected index in the available name list
		int selectedIndex = m_availableList.getSelectedIndex();
		// With no current selection, the search starts at the top.
		if( selectedIndex < 0 )
			selectedIndex = 0;
			
		getRootPane().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
		int newSelectedIndex = returnFirstGreaterIndex(m_availableList, m_typeAheadName.getText(), selectedIndex);
		m_availableList.setSelectedIndex(newSelectedIndex);
		m_availableList.ensureIndexIsVisible(newSelectedIndex);
		getRootPane().setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );				
	}
	public void removeUpdate(DocumentEvent event)
	{
		// search the available name list from the beginning
		int newSelectedIndex = returnFirstGreaterIndex(m_availableList, m_typeAheadName.getText(), 0);
		m_availableList.setSelectedIndex(newSelectedIndex);
		m_availableList.ensureIndexIsVisible(newSelectedIndex);
	}
	public void changedUpdate(DocumentEvent event)
	{
		// not used
	}

	/**
	 * KeyListener implementation.  All implemented so we can listen to events in the
	 * TypeAhead JTextField.  If the enter key is pressed, the items selected in the available
	 * list are added to the selected list.
	 */
	public void keyPressed(KeyEvent event)
	{
		// not used
	}
	public void keyReleased(KeyEvent event)
	{		
		// Enter adds the available items that the type-ahead search has selected. The field's text
		// is then selected so the next keystroke replaces it.
		if( event.getKeyCode() == KeyEvent.VK_ENTER )
		{
			addSelectedItems();
			m_typeAheadName.selectAll();
		}
	}
	public void keyTyped(KeyEvent event)
	{
		// not used
	}

	/* Adds all the controls to the panel.  
	 */
	protected void addControls()
	{
		try {
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(3, 3, 3, 3);

			add(m_availableLabel, gbCons);
			
			if( m_enableTypeAhead ) {
				gbCons.anchor = GridBagConstraints.WEST;
				gbCons.fill = GridBagConstraints.HORIZONTAL;
				gbCons.gridx = 0;
				gbCons.gridy++;
				gbCons.gridwidth = 1;
				gbCons.gridheight = 1;
				gbCons.weightx = 0.5;
				gbCons.weighty = 0.0;

				m_typeAheadName = new JTextField();
				m_typeAheadName.getDocument().addDocumentListener(this);
				m_typeAheadName.addKeyListener(this);
				m_typeAheadName.requestFocus();
				add(m_typeAheadName, gbCons);
			}	

			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.gridwidth = 1;
			gbCons.weightx = 0.5;
			gbCons.weighty = 1.0;
			// Once an option panel is present, the available list and the button column each cover
			// two rows, lining up with the right-hand panel that holds the selected list and the
			// options.
			if( m_optionPanel != null )	
				gbCons.gridheight = 2;
			else
				gbCons.gridheight = 1;
			m_availableList = new JList(new VWSortedListModel());
			m_availableList.addListSelectionListener(this);
			m_availableList.addMouseListener(new VWMouseAdapter(this));
			add(new JScrollPane(m_availableList), gbCons);
				
			// The row is remembered so the up/down column lines up with the add/remove column.
			int addRemoveGridy = gbCons.gridy;
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.VERTICAL;
			gbCons.gridx = 1;
			gbCons.gridwidth = 1;
			if( m_optionPanel != null )	
				gbCons.gridheight = 2;
			else
				gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 1.0;
			add(createAddRemoveButtonPanel(), gbCons);
				
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx = 2;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0.0;
			add(m_selectedLabel, gbCons);
			
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 2;
			gbCons.gridy = 1;
			gbCons.gridwidth = 1;
			gbCons.weightx = 0.5;
			gbCons.weighty = 1.0;
			// The right panel starts at row 1 and covers the rows used by the type-ahead field and
			// the available list.
			if( m_enableTypeAhead )
				gbCons.gridheight = 3;
			else
				gbCons.gridheight = 2;
			JPanel rightPanel = new JPanel();
			rightPanel.setLayout( new GridBagLayout());
			add(rightPanel, gbCons);						

			GridBagConstraints gbCons2 = new GridBagConstraints();
			gbCons2.anchor = GridBagConstraints.WEST;
			gbCons2.fill = GridBagConstraints.BOTH;
			gbCons2.gridx = 0;
			gbCons2.gridy = 0;
			gbCons2.gridheight = 1;
			gbCons2.gridwidth = 1;
			gbCons2.weightx = 1.0;
			gbCons2.weighty = 1.0;
			gbCons2.insets = new Insets(3, 3, 3, 3);
			m_selectedList = new JList(new VWSortedListModel());
			m_selectedList.addListSelectionListener(this);
			m_selectedList.addMouseListener(new VWMouseAdapter(this));
			rightPanel.add(new JScrollPane(m_selectedList), gbCons2);

			// add the option panel if specified by the caller
			if( m_optionPanel != null ) {
				gbCons2.anchor = GridBagConstraints.WEST;
				gbCons2.fill = GridBagConstraints.HORIZONTAL;
				gbCons2.gridx = 0;
				gbCons2.gridy = 1;
				gbCons2.gridwidth = 1;
				gbCons2.gridheight = 1;
				gbCons2.weightx = 1.0;
				gbCons2.weighty = 0.0;
				rightPanel.add( m_optionPanel, gbCons2 );
			}
			
			// add the sort up/down controls if specified
			if( m_bShowUpDownButtons ) {
				gbCons.anchor = GridBagConstraints.WEST;
				gbCons.fill = GridBagConstraints.VERTICAL;
				gbCons.gridx = 3;
				gbCons.gridy = addRemoveGridy;
				gbCons.gridwidth = 1;
				gbCons.weightx = 0.0;
				gbCons.weighty = 1.0;
				if( m_enableTypeAhead )
					gbCons.gridheight = 2;
				else
					gbCons.gridheight = 1;
				add(createMoveUpDownButtonPanel(), gbCons);
			}
		} catch( Exception ex ) { VWDebug.logException( ex ); } 
	}
	
	/* Creates the add/addAll/remove/removeAll button panel used in the panel
	 */
	protected JPanel createAddRemoveButtonPanel()
	{
		JPanel panel = null;

		try {
			panel = new JPanel( new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = GridBagConstraints.RELATIVE;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(3, 0, 3, 0);
		
			if( m_bShowMoveAllButtons ) {
				m_addAllButton = new JButton( VWImageLoader.createImageIcon("addall.gif"));
				m_addAllButton.setToolTipText(VWResource.s_addAll);
				m_addAllButton.setName("addAllButton");
				m_addAllButton.setMargin(new Insets(1, 1, 1, 1));
				m_addAllButton.addActionListener(this);
				panel.add(m_addAllButton, gbCons);
			}
		
			m_addButton = new JButton( VWImageLoader.createImageIcon("add.gif"));
			m_addButton.setToolTipText(VWResource.s_add);
			m_addButton.setName("addButton");
			m_addButton.setMargin(new Insets(1, 1, 1, 1));
			m_addButton.addActionListener(this);
			panel.add(m_addButton, gbCons);
		
			m_removeButton = new JButton( VWImageLoader.createImageIcon("remove.gif"));
			m_removeButton.setToolTipText(VWResource.s_remove);
			m_removeButton.setName("removeButton");
			m_removeButton.setMargin(new Insets(1, 1, 1, 1));
			m_removeButton.addActionListener(this);
			panel.add(m_removeButton, gbCons);

			if( m_bShowMoveAllButtons ) {
				m_removeAllButton = new JButton( VWImageLoader.createImageIcon("removeall.gif"));
				m_removeAllButton.setToolTipText(VWResource.s_removeAll);
				m_removeAllButton.setName("removeAllButton");
				m_removeAllButton.setMargin(new Insets(1, 1, 1, 1));
				m_removeAllButton.addActionListener(this);
				panel.add(m_removeAllButton, gbCons);
			}
		} catch( Exception ex ) { VWDebug.logException( ex ); } 
		return panel;
	}

	/* Creates the up/down button panel used in the panel
	 */
	protected JPanel createMoveUpDownButtonPanel()
	{
		JPanel panel = null;

		try 
		{
			panel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = GridBagConstraints.RELATIVE;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(3, 0, 3, 0);

			m_moveUpButton = new JButton(VWImageLoader.createImageIcon("up.gif"));
			m_moveUpButton.setToolTipText(VWResource.s_moveUp);
			m_moveUpButton.setName("moveUpButton");
			m_moveUpButton.setMargin(new Insets(1, 1, 1, 1));
			m_moveUpButton.addActionListener(this);
			panel.add(m_moveUpButton, gbCons);

			m_moveDownButton = new JButton(VWImageLoader.createImageIcon("down.gif"));
			m_moveDownButton.setToolTipText(VWResource.s_moveDown);
			m_moveDownButton.setName("moveDownButton");
			m_moveDownButton.setMargin(new Insets(1, 1, 1, 1));
			m_moveDownButton.addActionListener(this);
			panel.add(m_moveDownButton, gbCons);
		} catch( Exception ex ) { VWDebug.logException( ex ); } 
		return panel;
	}
	

	/**
	 * Add one or more items to the selected list from the available list.  On completion, the
	 * added items are selected in the selected list.
	 */		
	protected void addSelectedItems()
	{
		getRootPane().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );								
		// The items are removed from the available list before the subclass hook runs, so
		// onAddItemsAction cannot stop the removal.
		Object[] items = removeSelectedItems(m_availableList);
		if( items == null ) {
			getRootPane().setCursor( Cursor.getDefaultCursor() );
			return;
		}

		onAddItemsAction( items );
		
		addSelectedItems( items, m_selectedList );

		// send an event to anyone listening:  add these items, select these items
		fireListUpdatedEvent( 1, items );
		fireListUpdatedEvent( 6, items );

		// make the add button disabled since other properties have changed
		m_addButton.setEnabled(false);
		updateTheAllButtonsState();
		m_bIsModified = true;
		getRootPane().setCursor( Cursor.getDefaultCursor() );			
	}

	/**
	 * Called during the addSelectedItems logic so owners of this control can do extra stuff with items 
	 * being added to the list (like validation, etc).
	 */
	protected void onAddItemsAction(Object[] items)
	{
		// not implemented in the super class
	}
	
	/**
	 * Add the specified items to the specified list.  This routine handles placing the items
	 * in the proper sort order (as specified by the sort flags), and makes the added items
	 * selected in the specified list.  
	 */
	protected void addSelectedItems(Object[] items, JList list)
	{
		try {
			getRootPane().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );								
			if( items != null && items.length != 0 ) 
			{
				// get the list model corresponding to the list
				VWSortedListModel listModel = (VWSortedListModel)list.getModel();
				
				// now make sure we get new indices to make selected
				int[] indices = new int[items.length];
				
				// determine whether the items must be inserted in sorted order
				boolean bPerformMergeSort = false;
				if( list == m_selectedList ) {
					if(m_bSortSelected || m_bMaintainSelectedSorted)
						bPerformMergeSort = true;
				} else if( list == m_availableList ) {
					if( m_bSortAvailable || m_bMaintainAvailableSorted )
						bPerformMergeSort = true;
				}
				
				if( bPerformMergeSort ) 
				{	
					// the items being added may be in any order, so each search for the insert
					// position begins at the top of the list.
					int startPos = 0;
					// Each search starts at the top, so the incoming items need not already be
					// sorted.
					for(int i = 0; i < items.length; i++ )
					{
						// Each insert shifts the elements at or after its position, so the indices
						// recorded for earlier items are moved along with them.
						indices[i] = insertToList(listModel, items[i], startPos);
						for( int j = 0; j < i; j++ )
							if( indices[j] >= indices[i] )
								indices[j]++;
					}
				} else {
					// just add it to the end of the list
					for(int i = 0; i < items.length; i++ )
					{						
						// A null item is skipped, which leaves its slot in indices at 0, so row 0
						// becomes selected as well.
						if( items[i] == null )
							continue;
			
						listModel.addElement(items[i]);
						indices[i] = listModel.getSize()-1;
					}				
				}
				
				// remove the change listener while we handle updating controls and changing this list
				list.removeListSelectionListener(this);
				list.setSelectedIndices(indices);
				updateTheMainButtonsState();			
				list.addListSelectionListener(this);
			}
		} catch( Exception ex ) { VWDebug.logException( ex ); } finally {			
			getRootPane().setCursor( Cursor.getDefaultCursor() );			
		}
	}
	
	/**
	 * Remove one or more items from the selected list and places them in the available list.
	 * Items marked as hidden are not placed in the available list.
	 */		
	protected void removeSelectedItems()
	{
		int i;
		getRootPane().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );								
		Object[] items = removeSelectedItems(m_selectedList);
		if( items == null ) {
			getRootPane().setCursor( Cursor.getDefaultCursor() );
			return;
		}

		// items that are hidden from the available list are not returned to it
		Vector itemsToAdd = new Vector();
		for( i = 0; i < items.length; i++ ) {
			// search the hidden items
			int indexInHidden = isInArray(items[i], m_hiddenAvailableItems);
			if( indexInHidden < 0 )
				itemsToAdd.addElement( items[i] );
		}
		items = new Object[itemsToAdd.size()];
		itemsToAdd.copyInto( items );
		
		// The subclass hook may change the array that is returned to the available list and
		// reported to listeners.
		items = onRemoveItemsAction(items);
		addSelectedItems( items, m_availableList );

		// send an event to anyone listening:  remove these items, select these items
		fireListUpdatedEvent( 2, items );
		fireListUpdatedEvent( 5, items );

		// make the remove button disabled since other properties have changed
		if( m_removeButton != null)
			m_removeButton.setEnabled(false);
		// The move buttons exist only when m_bShowUpDownButtons is set, so that flag guards the
		// calls.
		if( m_bShowUpDownButtons ) {
			m_moveUpButton.setEnabled(false);
			m_moveDownButton.setEnabled(false);
		}			
		updateTheAllButtonsState();
		m_bIsModified = true;
		getRootPane().setCursor( Cursor.getDefaultCursor() );							
	}

	/**
	 * Called during the removeSelectedItems logic so owners of this control can do extra stuff with items 
	 * being removed from the list (like validation, etc).
	 */
	protected Object[] onRemoveItemsAction(Object[] items)
	{
		// not implemented in the super class
		return items;
	}
	
	/**
	 * Remove the selected item(s) in the specified list.  Returns an array of the items
	 * that were selected if successful.  Returns NULL if no items were selected.
	 */
	protected Object[] removeSelectedItems(JList list)
	{
		int i;
		Object[] items = null;
	
		try
		{
			int[] indices = list.getSelectedIndices();
			// Returns null, not an empty array, when nothing is selected; both callers treat null
			// as "nothing to move".
			if( indices.length == 0 )
				return items;
			
			// save off the items we are deleting
			items = new Object[indices.length];
				
			// for better performance, remove ranges of indices
			VWSortedListModel listModel = (VWSortedListModel)list.getModel();
			int fromIdx, toIdx;
			// Items are stored at the same position as their index in the selection, so the
			// returned array keeps the list order even though removal runs from the end backward.
			for( i = indices.length-1; i >= 0; i-- )
			{
				items[i] = listModel.getElementAt(indices[i]);
			
				fromIdx = indices[i];
				toIdx = indices[i];
				// Merges a run of consecutive selected indices so the whole block is removed with
				// one removeRange call. Example: selected {2,3,4,7} is removed as 7..7, then 2..4.
				// Walking from the end keeps the lower indices valid while higher ones are
				// removed.
				while( i > 0 && indices[i-1] == (fromIdx-1))
				{
					i--;
					fromIdx = indices[i];
					items[i] = listModel.getElementAt(indices[i]);							
				}
				listModel.removeRange(fromIdx, toIdx);
				toIdx = fromIdx - 1;
			}
		} catch( Exception ex ) { VWDebug.logException( ex ); }
		return items;
	}
	
	/**
	 * Move the selected items up in the selected list.  
	 */
	protected void moveSelectedItemsUp()
	{
		try {
			int[] indices = m_selectedList.getSelectedIndices();
			if( indices.length == 0 )
				return;
				
			VWSortedListModel listModel = (VWSortedListModel)m_selectedList.getModel();
			// Items are moved in ascending order so a lower item is moved before the item above it
			// takes its place. The up button is disabled when index 0 is selected, which keeps
			// indices[i]-1 from going below 0.
			for( int i = 0; i < indices.length; i++ ) {
				Object item = listModel.getElementAt(indices[i]);
				listModel.removeElementAt(indices[i]);
				listModel.add(indices[i]-1, item);
			}
			// After the move, each selected item is one row higher, so the selection is shifted by
			// -1 to follow it.
			adjustIndices(indices, -1);
		
			// make sure all the selected indices are visible after the move
			m_selectedList.setSelectedIndices(indices);
			// The first index is scrolled into view when moving up and the last index when moving
			// down, so the edge that moved stays visible.
			m_selectedList.ensureIndexIsVisible(indices[0]);
			m_bIsModified = true;
			onMoveSelectedItemsUp();
			fireListUpdatedEvent( 3, null );
		} catch( Exception ex ) { VWDebug.logException( ex ); }
	}
	
	protected void onMoveSelectedItemsUp()
	{
		// not implemented in super class
	}

	/**
	 * Move the selected items down in the selected list.  
	 */
	protected void moveSelectedItemsDown()
	{
		try {
			int[] indices = m_selectedList.getSelectedIndices();
			if( indices.length == 0 )
				return;
				
			VWSortedListModel listModel = (VWSortedListModel)m_selectedList.getModel();
			// Items are moved in descending order for the same reason as moving up. The down
			// button is disabled when the last row is selected, which keeps indices[i]+1 inside
			// the list.
			for( int i = indices.length-1; i >= 0; i-- ) {
				// TODO:  determine if I should perform a move up if the user does multiple selections where there
				// there is one or more unselected items in between the multiple selections?	
				Object item = listModel.getElementAt(indices[i]);
				listModel.removeElementAt(indices[i]);
				listModel.add(indices[i]+1, item);
			}
			adjustIndices(indices, +1);
		
			// make sure all the selected indices are visible after the move
			m_selectedList.setSelectedIndices(indices);
			m_selectedList.ensureIndexIsVisible(indices[indices.length-1]);
			m_bIsModified = true;
			onMoveSelectedItemsDown();
			fireListUpdatedEvent( 4, null );
		} catch( Exception ex ) { VWDebug.logException( ex ); }
	}

	protected void onMoveSelectedItemsDown()
	{
		// not implemented in super class
	}

	/**
	 * Updates the enabled state of the add all and remove all buttons.
	 * They are enabled if and only if the corresponding list contains items.
	 */
	protected void updateTheAllButtonsState()
	{
		if( m_bShowMoveAllButtons ) {
			VWSortedListModel listModel = (VWSortedListModel)m_availableList.getModel();
			if( m_addAllButton != null ) m_addAllButton.setEnabled( listModel.getSize() > 0 );
			listModel = (VWSortedListModel)m_selectedList.getModel();
			if( m_removeAllButton != null ) m_removeAllButton.setEnabled( listModel.getSize() > 0 );
		}
	}
		
	/**
	 * Updates the state of the main buttons used to add/remove/moveUp/moveDown
	 */
	protected void updateTheMainButtonsState()
	{
		int[] selectedIndices = m_availableList.getSelectedIndices();
		m_addButton.setEnabled( selectedIndices.length > 0 );
	
		selectedIndices = m_selectedList.getSelectedIndices();
		if( m_removeButton != null )
			m_removeButton.setEnabled( selectedIndices.length > 0 );

		if( m_bShowUpDownButtons ) {
			// if no indices are selected in the selected list, disable up/down move
			if( selectedIndices.length == 0 ) {
				m_moveUpButton.setEnabled(false);
				m_moveDownButton.setEnabled(false);
			} else {
				// adjust accordingly as to whether something can be moved up or down
				m_moveUpButton.setEnabled(selectedIndices[0] != 0);
				ListModel listModel = m_selectedList.getModel();
				boolean bEnable = selectedIndices[selectedIndices.length-1] != (listModel.getSize()-1);
				m_moveDownButton.setEnabled(bEnable);
			}
		}
	}
	
	/**
	 * Given a list, this returns the first element in the list that is greater than the specified
	 * name.  This is used for the "typing-ahead" function bar, so that if the user types in letters
	 * in the available list (such as plompa), the first name greater than plompa will be selected.
	 */
	protected int returnFirstGreaterIndex(JList theList, String typedName, int startingIndex)
	{
		boolean bFound=false;
		int curNumber=startingIndex;
		try
		{
			ListModel listModel = theList.getModel();
			int size = listModel.getSize();
	
			if( size > 0 )
			{
				// if the element before the starting index is not less than the typed text,
				// start the search at the beginning of the list
				if( curNumber != 0 && compareTo(listModel.getElementAt(curNumber-1), typedName) >= 0 )
					curNumber = 0;

				while(!bFound && curNumber < size)
				{
					if(compareTo(listModel.getElementAt(curNumber), typedName) >= 0)
						bFound=true;
					else
						curNumber++;
				}
			}
				
			// If no element is at or above the typed text, the last index is returned, size-1. An
			// empty list gives startingIndex-1, which is -1 when startingIndex is 0.
			if(!bFound)
				curNumber--;
		} catch( Exception ex ) { 
			VWDebug.logException( ex );
			// On any failure the starting index is returned so the selection does not jump.
			curNumber = startingIndex;
		}
		return curNumber;
	}
	
	/* Initializes the control
	 */
	private void initControls( int nFlags )
	{
		try
		{
			// create the list of listeners attached to this control
			m_listUpdateListenerList = new EventListenerList();
			
			// configure the flags for more speedy access later
			if( (nFlags & ENABLE_TYPE_AHEAD) != 0 )
				m_enableTypeAhead = true;
			// Either ALL bit alone turns on both the add-all and remove-all buttons. Likewise,
			// either UP or DOWN turns on both move buttons.
			if( (nFlags & MOVE_ALL_BUTTONS) != 0 )
				m_bShowMoveAllButtons = true;
			if( (nFlags & UP_DOWN_BUTTONS) != 0 )
				m_bShowUpDownButtons = true;
			// Called before addControls, so the lists are still null and enableSorting only
			// records the flags. The button flags share bit values with the sort flags (0x01 to
			// 0x08), so passing nFlags also switches on sorting options, for example
			// ADD_ALL_BUTTON sets SORT_SELECTED.
			enableSorting(nFlags);

			// set the item names to the defaults
			setAvailableItemName(VWResource.s_availableItems);
			setSelectedItemName(VWResource.s_selectedItems);

			setLayout(new GridBagLayout());
			// Creates the lists and buttons. Until this has run, methods that use m_availableList
			// or m_addButton would fail.
			addControls();
		} catch( Exception ex ) { VWDebug.logException( ex ); } 
	}
		
	/**
	 * Adjusts indices passed in array 'indices' by adding value 'nValue' to each
	 * element in the array.
	 */
	private void adjustIndices(int[] indices, int nValue)
	{
		for( int i = 0; i < indices.length; i++ )
			indices[i] = indices[i] + nValue;
	}

	/**
	 * Sets the items for the available and selected lists.
	 * 
	 * @param availableItems Items to be shown in the availableItems list.
	 * @param selectedItems Items to be shown in the selected list.
	 */
	private void setAvailableAndSelectedItems(Object[] availableItems, Object[] selectedItems)
	{
		try
		{
			// disable the add/remove/move buttons
			if( m_addButton != null ) m_addButton.setEnabled(false);
			if( m_removeButton != null ) m_removeButton.setEnabled(false);
			if( m_moveUpButton != null ) m_moveUpButton.setEnabled(false);
			if( m_moveDownButton != null ) m_moveDownButton.setEnabled(false);
	
			// build a new selected list model with any pre-selected items added initially
			VWSortedListModel selectedListModel = new VWSortedListModel();
			if(selectedItems != null)
				for( int i = 0; i < selectedItems.length; i++ )
					selectedListModel.addElement(selectedItems[i]);
		
			// add the available items to the available list only if they aren't already
			// in the selected list
			VWSortedListModel availableListModel = new VWSortedListModel();
			if(availableItems != null)
			{	
				// with no selected items, every available item is shown
				if( selectedItems == null ) {
					for(int i = 0; i < availableItems.length; i++)
						availableListModel.addElement(availableItems[i]);
				} else {
					// otherwise, perform the selection checks to see if objects are contained in both
					// the selected and available lists.
					for(int i = 0; i < availableItems.length; i++)
					{
						// Membership is checked with compareTo, meaning by name without regard to
						// case, not with equals.
						int arrayPosition = isInArray(availableItems[i], selectedItems);
						if( arrayPosition == -1 )
							availableListModel.addElement(availableItems[i]);
					}					
				}
			}
				
			// sort if so specified
			if( m_bSortAvailable ) availableListModel.sort();
			m_availableList.setModel(availableListModel);

			// sort if so specified
			if( m_bSortSelected ) selectedListModel.sort();
			m_selectedList.setModel(selectedListModel);
			
			updateTheAllButtonsState();
		} catch( Exception ex ) { VWDebug.logException( ex ); }
	}

	/* Returns the index of the item in the specified array, or -1 if it is not there
	 */
	private int isInArray(Object item, Object[] items)
	{
		// A null or empty array means the item is not present.
		if(items == null || items .length < 1)
			return -1;
	
		for(int i = 0; i < items.length; i++)
		{
			// A null entry in the array is skipped, because compareTo would call toString on it.
			if(items[i] != null && compareTo(item, items[i]) == 0)
				return i;
		}
		return -1;
	}

	
	/**
	 * Inserts the item into the list at its sorted position, searching from startPos.
	 */
	private int insertToList(VWSortedListModel listModel, Object item, int startPos)
	{
		// When no element sorts at or above the item, it is appended at the end. Equal names are
		// inserted before the existing entry.
		int idx = listModel.size();
		for( int i = startPos; i < listModel.size(); i++ )
		{
			if( compareTo(item, listModel.elementAt(i)) <= 0  )
			{
				idx = i;
				break;
			}
		}
		
		// insert the item at the specified idx
		listModel.insertElementAt(item, idx);
		return idx;
	}
	
	/**
	 * Returns whether the first object is less than, greater than, or equal to the second Object.
	 * Both objects are converted to Strings and compared ignoring case.  Data field items with
	 * equal names but different types are not considered equal.
	 */
	private int compareTo(Object obj1, Object obj2)
	{
		String name1 = null;
		String name2 = null;
		int result = 0;
		
		if( obj1 instanceof String )
			name1 = (String)obj1;
		else if( obj1 instanceof IVWSortItem ) 
			name1 = ((IVWSortItem)obj1).getName();
		else
			name1 = obj1.toString();

		if( obj2 instanceof String )
			name2 = (String)obj2;
		else if( obj2 instanceof IVWSortItem ) 
			name2 = ((IVWSortItem)obj2).getName();
		else
			name2 = obj2.toString();
		
		// Items are compared by name without regard to case. A String is used as is, an
		// IVWSortItem by getName(), and any other object by toString(). A null argument fails here
		// with an exception.
		result = VWStringUtils.compareIgnoreCase(name1, name2);
		// Two data field items with the same name but different types compare as +1, so they are
		// not treated as duplicates. This holds even when the arguments are swapped, so the
		// comparison is not symmetric.
		if( result == 0 && obj1 instanceof VWDataFieldItem
		&& obj2 instanceof VWDataFieldItem )
		{
			if( ((VWDataFieldItem)obj1).getType() == ((VWDataFieldItem)obj2).getType() )
				result = 0;
			else 
				result = +1;
		}
		return result;
	}

	/**
	 * Fires listUpdated event for anyone listening to IVWListUpdateListener events
	 */
	private void fireListUpdatedEvent( int nEventType, Object[] items ) 
	{
		// notify the listeners, last added first
		Object[] listeners = m_listUpdateListenerList.getListenerList();
		// The EventListenerList array holds class/listener pairs, so the loop steps by 2 from the
		// last pair and notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == null)
				continue;

			if (listeners[i].equals(IVWListUpdateListener.class)) {
				((IVWListUpdateListener) listeners[i + 1]).listUpdated( this, nEventType, items );
			}
		}
	}
}

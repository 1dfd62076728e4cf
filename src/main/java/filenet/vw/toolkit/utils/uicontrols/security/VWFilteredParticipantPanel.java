/*
 * Extends the native users-and-groups picker with a third, workflow-group mode, and that mode is
 * the starting one. m_nType records the mode: 0 for users, 1 for groups and 2 for workflow groups.
 * The radio buttons route through updateType. It swaps the item filter for the type-ahead panel
 * and rebuilds both lists from the current selection. In mode 2, type-ahead events move the
 * selection in the available list, or add the selected items when the command is "EnterKey". The
 * workflow-group array passed to init is kept in m_wflGroupItems and feeds list building and
 * removal checks in every mode.
 */
package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWParticipantListCellRenderer;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The VWFilteredParticipantPanel class lets a user select Workflow Groups, Users and Groups.
 *
 */
public class VWFilteredParticipantPanel extends VWFilteredUsersAndGroupsPanel implements ActionListener
{
    // Member data
    protected VWParticipantItem[]  m_wflGroupItems = null;
    /**
     * Added to the same ButtonGroup as the users and groups buttons, so selecting it deselects
     * them.
     */
    protected JRadioButton    m_wflGroupsRadioButton;
    /**
     * Shown only in workflow-group mode; in modes 0 and 1 the item filter panel is shown instead.
     */
    protected VWTypeAheadPanel m_typeAheadPanel;
    /**
     * Original caption of the available-list label, saved the first time mode 2 is entered so
     * modes 0 and 1 can restore it.
     */
    protected String m_availableItemsText;
    
    /**
     * Constructor
     * @param parentContainer  The parent container housing this panel.
     * @param vwSession  A VWSession handle used when retrieving native users and groups   
     */
    public VWFilteredParticipantPanel( Container parentContainer, VWSession vwSession)
    {
        // Call super class
        super(parentContainer, vwSession);

        // Update the list type (workflow groups)
        m_nType = 2;
    }
    


    /**
     * Initialize this panel.  This method should be called after constructing the panel
     * and prior to displaying it.
     * 
     * @param selectedParticipantItems Array of selected participant items.
	 * @param wflGroupList  the list of Workflow Group items available
     * @param bShowParticipants flag indicating whether or not participants should be shown.
     */
    public void init(VWParticipantItem[] selectedParticipantItems, VWParticipantItem[] wflGroupList, boolean bShowParticipants)
    {
        try
        {
        	// Stored before the superclass init runs, so the workflow groups are in place by the
        	// time that initialization finishes.
        	m_wflGroupItems = wflGroupList;
        	super.init(selectedParticipantItems);
            
        	// With participants hidden, only the workflow-group button stays usable, which locks
        	// the panel into mode 2.
        	if(!bShowParticipants)
        	{
        		m_groupsRadioButton.setEnabled(false);
        		m_usersRadioButton.setEnabled(false);
        	}
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Remove all member references from this object so that it can be garbage collected.
     */
    public void removeReferences()
    {
        if(m_wflGroupsRadioButton != null)
        {
            m_wflGroupsRadioButton.removeActionListener(this);
            m_wflGroupsRadioButton = null;
        }
        
        // The superclass detaches and clears the users and groups radio buttons.
        super.removeReferences();
    }
    
    /**
     * Method to process actionPerformed events.
     * 
     * @param event  The ActionEvent object.
     */
    public void actionPerformed(ActionEvent event)
    {
        try
        {
            // Each radio button switches the mode through updateType, which also handles label
            // text and panel visibility.
            if(event.getSource().equals(m_wflGroupsRadioButton))
            {
                updateType(2);
            }
            else if(event.getSource().equals(m_usersRadioButton))
            {
                updateType(0);
            }
            else if(event.getSource().equals(m_groupsRadioButton))
            {
                updateType(1);
            }
            else if(event.getSource().equals(m_itemFilterPanel))
            {
                // Filter panel results only apply to users (0) and groups (1); in mode 2 the event
                // is ignored.
                switch(m_nType)
                {
                    case 0:
                        updateAvailableList(m_itemFilterPanel.getUserParticipantItems());
                        break;
                    case 1:
                        updateAvailableList(m_itemFilterPanel.getGroupParticipantItems());
                        break;
                }
            }
            else if(event.getSource().equals(m_typeAheadPanel))
            {
            	// Type-ahead events are acted on only in workflow-group mode.
            	switch(m_nType)
            	{
            	case 2:
            		// Enter adds the highlighted available items; any other command re-runs the
            		// incremental search.
            		if(event.getActionCommand().equals("EnterKey"))
                    {
            			addSelectedItems();
                    }
            		else
            		{
            			handleTypeAheadUpdate(event.getActionCommand());
            		}
            		break;
            	}
            }
            else super.actionPerformed(event);
        }
        catch(Exception ex)
        {
            // Any failure is both logged and shown to the user in an error dialog parented to the
            // enclosing frame.
            VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog(JOptionPane.getFrameForComponent(m_parentContainer), 
                                             ex.getLocalizedMessage(), 
                                             VWMessageDialog.ERROR_MESSAGE);
        }
    }
    
    
    

    /**
     * Method to return the header panel used by this panel.
     * @return  The header JPanel.
     */
    protected JPanel getHeaderPanel()
    {
        try
        {
            // Define the header panel
            JPanel headerPanel = new JPanel( new GridBagLayout() );
    
            // Define the gridbag constraints to use
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(3, 3, 0,2);
    	
            headerPanel.add(new JLabel(VWResource.s_showAvailableColon), gbCons);
            gbCons.gridx ++;
            gbCons.insets = new Insets(0, 3, 0, 0);
    	
            // Add the workflow groups radio button
            m_wflGroupsRadioButton = new JRadioButton(VWResource.s_workflowGroups);
            // Preselected to match the mode 2 that the constructor sets.
            m_wflGroupsRadioButton.setSelected(true);
            m_wflGroupsRadioButton.addActionListener(this);
            ButtonGroup filterGroup = new ButtonGroup();
            filterGroup.add(m_wflGroupsRadioButton);
            headerPanel.add(m_wflGroupsRadioButton, gbCons);
            gbCons.gridx ++;
            gbCons.insets = new Insets(0, 3, 0, 0);
    
            // Add the users radio button
            m_usersRadioButton = new JRadioButton(VWResource.s_Users);
            m_usersRadioButton.setSelected(false);
            m_usersRadioButton.addActionListener(this);
            filterGroup.add(m_usersRadioButton);
            headerPanel.add(m_usersRadioButton, gbCons);
            gbCons.gridx++;
            // Only the last column gets horizontal fill and weight, so it absorbs extra width and
            // keeps the other buttons packed left.
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
    
            // Add the groups radio button
            m_groupsRadioButton = new JRadioButton(VWResource.s_Groups);
            m_groupsRadioButton.setSelected(false);
            m_groupsRadioButton.addActionListener(this);
            filterGroup.add(m_groupsRadioButton);
            headerPanel.add(m_groupsRadioButton, gbCons);
    
            // Return the panel object
            return headerPanel;
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            // On failure no header is returned at all.
            return null;
        }
    }

    protected JPanel getTypeAheadPanel()
    {
        try
        {
            m_typeAheadPanel = new VWTypeAheadPanel();
            m_typeAheadPanel.addActionListener(this);
            // The panel starts in mode 2, so the type-ahead is shown and the item filter hidden.
            m_typeAheadPanel.setVisible(true);
            if(m_itemFilterPanel != null)
                m_itemFilterPanel.setVisible(false);
            return m_typeAheadPanel;
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            return null;
        }
    }

    protected void initializeLists(Object[] selectedParticipants)
    {
        try
        {
            // The custom renderer is set on each rebuild, before either list is filled.
            setListCellRenderer(new VWParticipantListCellRenderer());
            // A rebuild clears any partly typed text so the search starts fresh.
            if(m_typeAheadPanel != null)
            	m_typeAheadPanel.resetFilterString();
            
            // Workflow groups are shown as the available items only in workflow group mode
            if(m_nType == 2)
                initializeLists(m_wflGroupItems, selectedParticipants, null);
            else
                initializeLists(null, selectedParticipants, m_wflGroupItems);
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Clears entries in the given array in place, then returns only the entries that survive. In
     * modes 0 and 1 every entry is dropped, so the result is null. In mode 2, with workflow groups
     * loaded, [workflowGroupA, userB] becomes [workflowGroupA].
     */
    protected Object[] onRemoveItemsAction(Object[] items)
    {
        for(int i=0; i<items.length; i++)
        {
            // Entries that are null or not participant items are never kept.
            if(items[i] == null || !(items[i] instanceof VWParticipantItem))
            {
                items[i] = null;
                continue;
            }
            
            switch(m_nType)
            {
            case 0:
            case 1:
                items[i] = null;
                break;
            case 2:
                // only remove the item if it's a workflow group
                if(m_wflGroupItems == null || ((VWParticipantItem)items[i]).getType() != VWParticipantItem.ITEM_WORKFLOWGROUP)
                    items[i] = null;
                break;
            }
        }
        
        return removeNullElementsFromArray(items);
    }

    /**
     * "UpdateInsert" searches forward from the current selection, or from 0 when nothing is
     * selected. Every other command, "UpdateRemove" included, searches from index 0. The index
     * found is selected and scrolled into view.
     */
    protected void handleTypeAheadUpdate(String actionCommand)
    {
    	int nSelectedIndex = 0;
    	if(actionCommand != null && actionCommand.equals("UpdateInsert"))
    	{
    		nSelectedIndex = m_availableList.getSelectedIndex();
    		if(nSelectedIndex < 0)
    			nSelectedIndex = 0;
    	}
    	else if(actionCommand != null && actionCommand.equals("UpdateRemove"))
    	{
    	}
    		
    	int nNewSelectedIndex = returnFirstGreaterIndex(m_availableList, m_typeAheadPanel.getFilterString(), nSelectedIndex);
    	m_availableList.setSelectedIndex(nNewSelectedIndex);
    	m_availableList.ensureIndexIsVisible(nNewSelectedIndex);
    }
    
    private void updateType(int nType)
    {
        try
        {
            switch(nType)
            {
            case 2:
            	m_nType = nType;
            	// The label text is saved only once, so repeated switches into mode 2 never
            	// overwrite the original caption with the type-ahead caption.
            	if(m_availableItemsText == null)
            		m_availableItemsText = new String(m_availableLabel.getText());
            	m_availableLabel.setText(VWResource.s_typeAheadLabel);
                if(m_itemFilterPanel != null)
                    m_itemFilterPanel.setVisible(false);
                if(m_typeAheadPanel != null)
                {
                    m_typeAheadPanel.resetFilterString();
                    m_typeAheadPanel.setVisible(true);
                }
                // The lists are rebuilt from the current selection, so choices made in the
                // previous mode carry over.
                initializeLists(getSelectedItems());
            	break;
            case 0:
            case 1:
                if(m_typeAheadPanel != null)
                    m_typeAheadPanel.setVisible(false);
                // The filter is cleared only on a real mode change. This check must run before
                // m_nType is updated below, or it would never be true.
                if (m_nType != nType)
                {
                    if(m_itemFilterPanel != null)
                    {
                        m_itemFilterPanel.clear();
                        m_itemFilterPanel.setVisible(true);
                    }
                }
                m_nType = nType;
                // The label is restored only if mode 2 saved it earlier.
                if(m_availableItemsText != null)
               		m_availableLabel.setText(m_availableItemsText);
                initializeLists(getSelectedItems());
            	break;
            }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    
    /**
     * Returns a new array of the non-null entries in their original order, or null rather than an
     * empty array when none remain.
     */
    private Object[] removeNullElementsFromArray(Object[] items)
    {
        Vector tempVector = new Vector(); 
        Object[] newArray = null;
        for(int i=0; i<items.length; i++)
        {
            if(items[i] != null)
                tempVector.add(items[i]);
        }
        if(tempVector.size() > 0)
        {
            newArray = new Object[tempVector.size()];
            tempVector.copyInto(newArray);
        }
        return newArray;
    }

}  // END: VWFilteredParticipantPanel

package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The VWFilteredUsersAndGroupsPanel class lets a user select native Users and Groups.
 *
 */
public class VWFilteredUsersAndGroupsPanel extends VWFilteredUsersPanel implements ActionListener
{
	// Member data
    protected JRadioButton    m_groupsRadioButton;
    protected JRadioButton    m_usersRadioButton;
    
	/**
     * Constructor
     * @param parentContainer  The parent container housing this panel.
     * @param vwSession  A VWSession handle used when retrieving native users and groups   
     */
    public VWFilteredUsersAndGroupsPanel( Container parentContainer, VWSession vwSession)
    {
        // Call super class
        super(parentContainer, vwSession);
    }

    /**
     * Remove all member references from this object so that it can be garbage collected.
     */
    public void removeReferences()
    {
        if(m_groupsRadioButton != null)
        {
            m_groupsRadioButton.removeActionListener(this);
            m_groupsRadioButton = null;
        }
        if(m_usersRadioButton != null)
        {
            m_usersRadioButton.removeActionListener(this);
            m_usersRadioButton = null;
        }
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
            if(event.getSource().equals(m_groupsRadioButton))
            {
                // The filter is cleared only when switching from another mode, so re-clicking
                // Groups keeps the current filter.
                if (m_nType != 1)
                {
                    if(m_itemFilterPanel != null)
                        m_itemFilterPanel.clear();
                }
                m_nType = 1;
                // The available list is refreshed with null rather than filter results, since any
                // earlier filter applied to the other mode.
                updateAvailableList(null);
            }
            else if(event.getSource().equals(m_usersRadioButton))
            {
                if (m_nType != 0)
                {
                    if(m_itemFilterPanel != null)
                        m_itemFilterPanel.clear();
                }
                m_nType = 0;
                updateAvailableList(null);
            }
            else if(event.getSource().equals(m_itemFilterPanel))
            {
                // Filter results are routed by mode: 0 takes user items and 1 takes group items.
                // Any other mode ignores them.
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
            else super.actionPerformed(event);
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            // Failures are logged and also reported to the user, with the dialog parented on the
            // frame that contains this panel.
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
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(3, 3, 0, 2);
            
            headerPanel.add(new JLabel(VWResource.s_showAvailableColon), gbCons);
            gbCons.gridx ++;
            gbCons.insets = new Insets(0, 3, 0, 0);
    
            
            // Add the users radio button
            m_usersRadioButton = new JRadioButton(VWResource.s_Users);
            // Users start selected. The matching initial mode is expected to be 0 (users).
            m_usersRadioButton.setSelected(true);
            m_usersRadioButton.addActionListener(this);
            // The shared ButtonGroup makes Users and Groups mutually exclusive.
            ButtonGroup filterGroup = new ButtonGroup();
            filterGroup.add(m_usersRadioButton);
            headerPanel.add(m_usersRadioButton, gbCons);
            gbCons.gridx++;
            // The last button takes the extra width, which keeps both buttons packed to the left.
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            
            // Add the groups radio button
            m_groupsRadioButton = new JRadioButton(VWResource.s_Groups);
            m_groupsRadioButton.addActionListener(this);
            filterGroup.add(m_groupsRadioButton);
            headerPanel.add(m_groupsRadioButton, gbCons);
    
            // Return the panel object
            return headerPanel;
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            // A null return means the header could not be built.
            return null;
        }
    }

}  // END: VWFilteredUsersAndGroupsPanel

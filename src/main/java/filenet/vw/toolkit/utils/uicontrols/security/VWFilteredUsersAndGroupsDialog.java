package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class implements a Dialog that allows for the selection of Native Users and Groups.
 */
public class VWFilteredUsersAndGroupsDialog extends VWModalDialog implements IVWParticipantSelectionDialog, ActionListener
{
    
    // Static status values
    public static final int OK     = 1;
    /**
     * The status is CANCEL unless the OK button was pressed, so closing the window by any other
     * means counts as a cancel.
     */
    public static final int CANCEL = 2;

    
    // Private member data attributes
    private JLabel      m_wflGroupName    = null;
    private JButton     m_okButton        = null;
    private JButton     m_cancelButton    = null;
    private JButton     m_helpButton      = null;
    
    
    // Protected attributes
    protected VWFilteredUsersAndGroupsPanel m_usersGroupsPanel = null;
    protected int               m_nStatus          = CANCEL;
    protected Frame             m_parentFrame      = null;
    protected VWSession         m_vwSession        = null;
    
    
    /**
     * Constructor
     * @param parentFrame  The parent frame for this dialog.
     * @param vwSession  A VWSession handle used when retrieving native users and groups
     */
    public VWFilteredUsersAndGroupsDialog( Frame parentFrame, VWSession vwSession )
    {
        // This constructor records the parent frame. The Dialog-parent constructor leaves
        // m_parentFrame null.
        super(parentFrame);
        m_parentFrame = parentFrame;
        m_vwSession = vwSession;
        
        // This calls the overridable initializeContentPane. Subclasses therefore build their
        // panels before their own fields are initialized.
        layoutControls();
    }
    
    
    
    /**
     * Constructor
     * @param parent  The parent dialog for this dialog.
     * @param vwSession  A VWSession handle used when retrieving native users and groups
     */
    public VWFilteredUsersAndGroupsDialog( Dialog parent, VWSession vwSession )
    {
        super(parent);
        m_vwSession = vwSession;
        
        layoutControls();
    }
    
    
    /**
     * Not supported by this dialog; always throws a VWException.
     * 
     * @param vwParticipantItems The participants selected.
     * @param wflGroupList the list of Workflow Group Items available
     * @throws VWException
     */
    public void init(VWParticipantItem[] vwParticipantItems, VWParticipantItem[] wflGroupList) throws VWException
    {
    	// This dialog takes a workflow group name, not a list of groups. Callers must use the
    	// String overload.
    	throw new VWException("filenet.vw.toolkit.utils.uicontrols.security.invalidMethod", "Invalid method!");
    }
    
    

    /**
     * Initialize this dialog.  This method should be called after constructing the dialog
     * and prior to displaying it.
     * 
     * @param vwParticipantItems  The participants selected.
     *                            This parameter can be null or an array of VWParticipantItem items
     * 							  or VWRosterItem items.
     * @param wflGroupName  the name of the Workflow group these participants are to be inclued in.  This parameter
     * 					    can be set to null.
     *
     * @throws VWException
     */
    public void init(VWParticipantItem[] vwParticipantItems, String wflGroupName) throws VWException
    {
        // Set parameters
        if(m_wflGroupName != null)
        {
            // A null name is passed straight to the label.
            m_wflGroupName.setText(wflGroupName);
        }
        if(m_usersGroupsPanel != null)
        {
            m_usersGroupsPanel.init(vwParticipantItems);
        }
    
        // Initialize the status
        m_nStatus = CANCEL;
    }
    
    
    /**
     * Function to return the participants list.
     *
     * @return  A VWParticipantItem array.
     */
    public VWParticipantItem[] getParticipants()
    {
        if(m_usersGroupsPanel != null)
        {
            // Returns null when the panel was never created or has already been released.
            return m_usersGroupsPanel.getParticipants();
        }
        else return null;
    }
    
    
    
    /**
     * Function to get the status value.
     * This function returns either an OK or CANCEL status
     * @return The status.
     */
    public int getStatus()
    {
        return m_nStatus;
    }
    
    

    /**
     * Remove all member references from this object so that it can be garbage collected.
     */
    public void releaseReferences()
    {
        if(m_usersGroupsPanel != null)
        {
        	// After this call getParticipants returns null, so read the participants first.
        	m_usersGroupsPanel.removeReferences();
            m_usersGroupsPanel = null;
        }
    }

    

    /**
     * Method used to process action events
     * @param event The action event
     */
    public void actionPerformed(ActionEvent event)
    {
        if(event.getSource() == m_okButton)
        {
            
            // Update the status and close the dialog
            m_nStatus = OK;
            // The dialog is hidden, not disposed, so getStatus and getParticipants stay readable
            // afterwards.
            setVisible(false);
        }
        else if(event.getSource() == m_cancelButton)
        {
            // Close the dialog with a CANCEL status
            setVisible(false);
        }
        else if(event.getSource() == m_helpButton)
        {
            VWHelp.displayPage("general/vwusersdialog.htm");
        }
    }
    
    
    
    /**
     * Creates the Content Pane and populates it.
     */
    protected void initializeContentPane()
    {
        try
        {
            // Create the workflow group name panel
            if(m_wflGroupName == null)
                getContentPane().add(createHeaderPanel(), BorderLayout.NORTH);
    
            // Create the VWFilteredUsersAndGroupsPanel
            m_usersGroupsPanel = new VWFilteredUsersAndGroupsPanel(this, m_vwSession);
            getContentPane().add(m_usersGroupsPanel, BorderLayout.CENTER);
    
            // Create the button panel
            getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    
    /**
     * Function to get the Panel of buttons (OK, Cancel and Help)
     *
     * @return  A JPanel.
     */
    protected JPanel createButtonPanel()
    {
        // A null return means the buttons could not be built. Subclasses reuse this method for
        // their own button row.
        try
        {
            // Define the button panel
            JPanel buttonPanel = new JPanel( new GridBagLayout() );
        
            // Define the gridbag constraints to use
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.CENTER;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(6, 6, 6, 6);
        
            // Add the OK button
            m_okButton = new JButton(VWResource.s_ok);
            m_okButton.addActionListener(this);
            buttonPanel.add(m_okButton, gbCons);
            gbCons.gridx ++;
        
            // Add the Cancel button
            m_cancelButton = new JButton(VWResource.s_cancel);
            m_cancelButton.addActionListener(this);
            buttonPanel.add(m_cancelButton, gbCons);
            gbCons.gridx ++;
        
            // Add the Help button
            m_helpButton = new JButton(VWResource.s_help);
            m_helpButton.addActionListener(this);
            buttonPanel.add(m_helpButton, gbCons);
        
            return buttonPanel;
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            return null;
        }
    }
    
    
    // Private Methods
    
    /**
     * Function to layout the dialog controls
     */
    private void layoutControls()
    {
        try
        {
            // Set default size for dialog
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_usersDialogDim);
            // Falls back to 500 x 300 when the size resource cannot be parsed into a Dimension.
            if(dim == null)
                dim = new Dimension(500, 300);
            setSize(dim);
            
            // Add the main content pane to the dialog
            getContentPane().setLayout(new BorderLayout(6, 6));
            setTitle(VWResource.s_participantSelection);
            
            // Make the dialog invisible by default
            setVisible(false);
            
            // Populate the content pane
            initializeContentPane();

        }
        catch(Exception ex)
        {            
            VWDebug.logException(ex);
        }
    }
    
    
    private JPanel createHeaderPanel()
    {
        try
        {
            // Define the control panel
            JPanel headerPanel = new JPanel( new GridBagLayout() );

            // Define the gridbag constraints to use
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(6, 6, 6, 6);

            headerPanel.add(new JLabel(VWResource.s_workflowGroupName), gbCons);
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.gridx ++;
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.weightx = 1.0;
            // This label is kept so that init can later fill in the workflow group name.
            m_wflGroupName = new JLabel();
            headerPanel.add(m_wflGroupName, gbCons);
            
            return headerPanel;
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            return null;
        }
    }

} // END: VWFilteredUsersAndGroupsDialog

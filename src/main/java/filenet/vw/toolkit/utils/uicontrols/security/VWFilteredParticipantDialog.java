package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.BorderLayout;
import java.awt.Frame;

/**
 * This class implements a Dialog that allows for the selection of Workflow Groups, Native Users and Native Groups.
 */
public class VWFilteredParticipantDialog extends VWFilteredUsersAndGroupsDialog implements IVWParticipantSelectionDialog
{
	/**
	 * Defaults to true, so the two-argument constructor leaves native users and groups selectable.
	 * This initializer runs only after the superclass constructor has already built the content
	 * pane.
	 */
	private boolean m_bShowParticipants = true;



    
    
    /**
     * Constructor
     * @param parentFrame  The parent frame for this dialog.
     * @param vwSession  A VWSession handle used when retrieving native users and groups
     */
    public VWFilteredParticipantDialog( Frame parentFrame, VWSession vwSession )
    {
    	// The superclass constructor calls initializeContentPane, which this class overrides. So
    	// the participant panel is built here, before any field of this class is initialized.
    	super(parentFrame, vwSession);
    }

    
    

    /**
     * Constructor
     * @param parent  The parent frame for this dialog.
     * @param vwSession  A VWSession handle used when retrieving native users and groups
     * @param bShowParticipants  flag indicating whether native users and groups can be selected.
     */
    public VWFilteredParticipantDialog( java.awt.Frame parent, VWSession vwSession, boolean bShowParticipants )
    {
        super(parent, vwSession);
        // This is read only later, in init, so it can be set after the panel already exists.
        m_bShowParticipants = bShowParticipants;
    }
    

    
    
    /**
     * Initialize this dialog.  This method should be called after constructing the dialog
     * and prior to displaying it.
     * 
     * @param vwParticipantItems The participants selected.
     *                           This parameter can be null or an array of VWParticipantItem items
     * 							 or VWRosterItem items.
     * @param wflGroupList the list of user items
     * @throws VWException
     */
    public void init(VWParticipantItem[] vwParticipantItems, VWParticipantItem[] wflGroupList) throws VWException
    {
        // The participant-only init is skipped if the content pane failed to build or the panel is
        // some other type. The status is still reset to CANCEL.
        if(m_usersGroupsPanel != null && m_usersGroupsPanel instanceof VWFilteredParticipantPanel)
            ((VWFilteredParticipantPanel)m_usersGroupsPanel).init(vwParticipantItems, wflGroupList, m_bShowParticipants);
        
        // Initialize the status
        m_nStatus = CANCEL;
    }
    
    
    
    
    /**
     * Not supported by this dialog; always throws a VWException.
     * 
     * @param vwParticipantItems  The participants selected.
     * @param wflGroupName  the name of the Workflow group.
     * 								   
     * @throws VWException
     */
    public void init(VWParticipantItem[] vwParticipantItems, String wflGroupName) throws VWException
    {
    	// This dialog takes a list of workflow groups, not a single group name. Callers must use
    	// the array overload.
    	throw new VWException("filenet.vw.toolkit.utils.uicontrols.security.invalidMethod", "Invalid method!");
    }
    
    
    
    
    /**
     * Creates the Content Pane and populates it.
     */
    protected void initializeContentPane()
    {
        // Any failure is only logged, so the dialog can still appear with an empty or partial
        // content pane.
        try
        {
            // Create the VWFilteredParticipantPanel
            m_usersGroupsPanel = new VWFilteredParticipantPanel(this, m_vwSession);
            // The labels are set on the panel before it is added, so it never shows the generic
            // wording.
            m_usersGroupsPanel.setAvailableItemName(VWResource.s_availableParticipants);
            m_usersGroupsPanel.setSelectedItemName(VWResource.s_selectedParticipants);
            getContentPane().add(m_usersGroupsPanel, BorderLayout.CENTER);
    
            // Create the button panel
            getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    

}  // END: VWFilteredParticipantDialog

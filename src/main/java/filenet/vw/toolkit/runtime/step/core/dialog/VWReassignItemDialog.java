package filenet.vw.toolkit.runtime.step.core.dialog;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.uicontrols.security.IVWRecipientSelectionPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientComboPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientFilterPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal dialog which allows selection of a user, group, or queue, for reassignment of a given work item.
 */
public final class VWReassignItemDialog extends VWModalDialog implements ActionListener
{
    /**
     * Stays -1 until OK or Cancel is pressed, so closing the dialog any other way leaves
     * getValue() at -1.
     */
    protected int m_returnValue = -1;
    protected Frame m_parentFrame = null;
    protected VWSession m_vwSession = null;
    protected JTextArea m_instructionsField = null; 
    protected JCheckBox m_approveCheckBox = null; 
    protected IVWRecipientSelectionPanel m_recipientSelectionPanel = null;
    protected JButton m_okButton = null, m_cancelButton = null, m_helpButton = null;

    ////////////////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////////////////
    
    /**
     * Constructor for class.
     * @param parentFrame Parent frame containing dialog box.
     */
    public VWReassignItemDialog
    ( 
        Frame parentFrame, 
        VWSession vwSession,
        boolean allowDelegate
    )
    {
        super(parentFrame);
        
        // save reference to parent frame and vw session for later use.
        m_parentFrame = parentFrame;
        // The session is used in the constructor and again in createControls, so it must be
        // assigned before either runs; a null session makes the type check below throw.
        m_vwSession = vwSession;
        
        // get dimensions of dialog box
        Dimension dim = VWStringUtils.stringToDimension(VWResource.s_reassignItemDialogDimensions);
        // Falls back to 400x150 when the resource string cannot be parsed into a dimension.
        if (dim == null)
        	dim = new Dimension(400,150);
        
        // double the height when the security database type calls for the filter panel
        try {
	        // Type 1 gets the filter panel in createControls, which needs twice the height; for
	        // example 400x150 becomes 400x300. Any failure here is only logged and the
	        // single-height size is kept.
	        if (this.m_vwSession.getSecurityDatabaseType() == 1)
	        	dim.setSize(dim.width, dim.height * 2);
        } catch (Exception ex) {
        	VWDebug.logException(ex);
        }

        // set dimensions of dialog box
        setSize(dim);

        setVisible(false);
        
        // Size and title are set before the controls are built, so an exception while building the
        // controls still leaves a sized, titled dialog.
        setTitle(VWResource.s_reassignAssignment);

        // create controls on dialog
        createControls(allowDelegate);
    }
    
    /**
     * Get selected delegate check box state
     * @return boolean true if delegate is checked, otherwise false
     */
    public boolean getDelegateFlag()
    {
        // The check box may be missing if createControls failed partway, so a missing box counts
        // as not delegated.
        if( m_approveCheckBox != null )
        	return m_approveCheckBox.isSelected();
        else
        	return false;
    }
    
    /**
     * Get instructions for work item.
     * @return String containing work item instructions.
     */
    public String getInstructions()
    {
        if( m_instructionsField != null )
            return m_instructionsField.getText();
        // Null only when building the controls failed; in this class the field is never assigned,
        // so this path always returns null.
        return null;
    }
    
    /**
     * Get the participant selected in the recipient selection panel.
     * @return VWParticipant associated with the selection, or null if there is no valid selection.
     */
    public VWParticipant getSelectedItem()
    {
    	// A panel that exists but has no valid selection also yields null, which is what the OK
    	// handler tests for.
    	if (m_recipientSelectionPanel != null && m_recipientSelectionPanel.hasValidSelection())
    		return m_recipientSelectionPanel.getSelectedValue();
    	return null;
    }
    
    /**
     * Get the current value contained in dialog box.
     * @return int Current value.
     */
    public int getValue()
    {
        return m_returnValue;
    }
    
    /**
     * Method called when component events occur. Determines source of the event and takes appropriate action.
     * @param event Event being processed.
     */
    public void actionPerformed( ActionEvent event )
    {
        Object object = event.getSource();
        if( object == m_cancelButton )
        {
            // 2 means cancelled, 0 means OK, and -1 means closed with neither button.
            m_returnValue = 2;
            setVisible(false);
        }
        else if( object == m_okButton )
        {
        	// must have a selection to close dialog box
        	if (getSelectedItem() == null )
        	{
        		// The dialog stays open and m_returnValue is left unchanged until a valid
        		// participant is chosen.
        		VWMessageDialog.showOptionDialog(this.m_parentFrame, filenet.vw.toolkit.utils.resources.VWResource.s_noRecipientSelected, VWMessageDialog.ERROR_MESSAGE);
        		return;
        	}
        	m_returnValue = 0;
            setVisible(false);
        }
        else if( object == m_helpButton )
        {
            // Display help for this dialog box.
            VWHelp.displayPage("stepproc/reassign.htm");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////////////////
    
    /**
     * Method called to create and setup the various dialog box elements.
     */
    private void createControls( boolean allowDelegate )
    {
        try
        {
            getContentPane().setLayout(new GridBagLayout());

            // instantiate and set grid bag constraints to default values used by all components added to dialog panel
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridheight = 1;
            gridBagConstraints.weightx = 0;
            gridBagConstraints.weighty = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints.ipadx = 0;
            gridBagConstraints.ipady = 0;

            // add label for area at top of dialog used for selecting a participant (user, group, queue, etc.)
            getContentPane().add( new JLabel(VWResource.s_selectAParticipantColon), gridBagConstraints );            
            gridBagConstraints.gridy++;

            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            
            // add panel used for selecting a participant (user, group, queue, etc.)
            if (this.m_vwSession.getSecurityDatabaseType() == 1)
            	this.m_recipientSelectionPanel = new VWRecipientFilterPanel(this, this.m_vwSession);
            else
            	this.m_recipientSelectionPanel = new VWRecipientComboPanel(this, this.m_vwSession);
            	
            // The cast assumes both panel implementations are JPanels; adding another
            // IVWRecipientSelectionPanel that is not a JPanel would throw here.
            getContentPane().add( (JPanel)m_recipientSelectionPanel, gridBagConstraints );
            // Row 1 holds the selection panel with both weights at 1, so it takes all spare space
            // when the dialog is resized.
            gridBagConstraints.gridy++;

            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

            // add check box used for selecting delegate flag
            m_approveCheckBox = new JCheckBox(VWResource.s_delegateWork);
            // When delegation is not allowed the box is shown disabled rather than hidden, and
            // getDelegateFlag then reports its unticked state.
            m_approveCheckBox.setEnabled(allowDelegate);
            getContentPane().add(m_approveCheckBox, gridBagConstraints);

            // instantiate a panel to hold buttons and add them to the panel
            JPanel panel = new JPanel();
            panel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

            m_okButton = new JButton(VWResource.s_ok);
            panel.add(m_okButton);

            m_cancelButton = new JButton(VWResource.s_cancel);
            panel.add(m_cancelButton);

            m_helpButton = new JButton(VWResource.s_helpDots);
            panel.add(m_helpButton);

            // add button panel at bottom dialog box
            gridBagConstraints.gridy++;
            // The button panel reuses the check box's horizontal fill with zero vertical weight,
            // so it stays at the bottom in row 3.
            getContentPane().add(panel, gridBagConstraints);

            // setup action listeners to handle button clicks
            m_okButton.addActionListener(this);
            m_cancelButton.addActionListener(this);
            m_helpButton.addActionListener(this);
        }
        catch( Exception exception )
        {
            VWDebug.logException(exception);
        }
    }    

}// public final class VWReassignItemDialog extends VWModalDialog implements ActionListener

/*
 * Shows a roster definition's properties in a modal dialog with five tabs: general, system fields,
 * data fields, indexes and security. OK commits pending edits in the two field panels and
 * validates the security pane's access list. Only after that does it write the read and create
 * security arrays to the definition and set the status to STATUS_OK. Cancel sets STATUS_CANCEL and
 * hides the dialog, so callers read getStatus once the modal dialog returns. isModified asks every
 * pane whether it changed, and switching to the index or security tab also commits field-table
 * edits.
 */
package filenet.vw.toolkit.admin.property.roster;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigFilteredSecurityPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigGeneralPane;
import filenet.vw.toolkit.admin.property.base.VWConfigIndexPane;
import filenet.vw.toolkit.admin.property.base.VWConfigSecurityPane;
import filenet.vw.toolkit.admin.property.base.VWConfigSystemFieldPanel;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** This is the dialog for roster property configuration
 */
@SuppressWarnings("serial")
public class VWConfigRosterPropertyDialog extends VWModalDialog  implements ActionListener, ChangeListener
{
	/** indicate that the changes were accepted
	 */
	public static final int STATUS_OK	 = 0;
	
	/** indicate that the changes were discarded
	 */
    public static final int STATUS_CANCEL = 1;
	
	private JTabbedPane m_tabbedPanel = new JTabbedPane();
	private VWConfigGeneralPane  m_generalPane = null;
	private VWConfigSystemFieldPanel m_sysExposedFieldsPane = null;
	private VWConfigExposedFieldPanel m_userExposedFieldsPane = null;
	private VWConfigIndexPane  m_indexTablePane = null;
    private VWConfigSecurityPane m_securityPane = null;
    private JButton        m_OKButton = new JButton( VWResource.OK );
    private JButton        m_cancelButton = new JButton( VWResource.Cancel );
    private JButton           m_helpButton = new JButton( VWResource.Help );
    private JLabel            m_rosterName = new JLabel();
    /**
     * Used as the parent of the field and index panels and of the error message shown when OK
     * fails.
     */
    private Frame          m_parentFrame = null;
    private VWRosterDefinition m_rosterDefinition = null;
    /**
     * Starts as STATUS_CANCEL, so closing the dialog any way other than a successful OK reports a
     * cancel.
     */
    private int            m_retStatus = STATUS_CANCEL;
    /**
     * The read and create participant arrays taken from the definition and handed to the security
     * pane; OK writes the pane's arrays back, not these.
     */
    private VWParticipant [] m_readRight = null;
    private VWParticipant [] m_createRight = null;
    	
    /** The constructor for roster property configuration dialog

     @param parent   the parent frame
     @param sessionInfo the session info
     @param rosterDef the roster definition
     */
    public VWConfigRosterPropertyDialog(Frame parent, VWSessionInfo sessionInfo, VWRosterDefinition rosterDef)
    {
    	super(parent);
    	// The whole build is inside one try block. An exception is logged and the rest of the
    	// build is skipped, so any pane not yet created stays null.
    	try
    	{
	    	m_parentFrame = parent;
	    	m_rosterDefinition = rosterDef;
	    	
	    	// Set the Dialog.
	        setTitle( VWResource.RosterProperties );
	        
	        getContentPane().setLayout( new BorderLayout() );
	        Dimension dim = VWStringUtils.stringToDimension(VWResource.RosterPropertyDialogDim);
	        
	        // If resource not found, default to this dimension.
	        if ( null == dim )
	        {
	        	// A missing or unparsable size resource gives a 650 by 450 dialog.
	        	dim = new Dimension(650,450);
	        }
	        
	        setSize( dim.width, dim.height  );
	        
			setVisible( false );
			
	        Font aFont = getFont();		        
	        // Tab titles use a bold copy of the dialog's own font, with the same name and size.
	        Font boldFont = new Font( aFont.getName(), Font.BOLD, aFont.getSize() );
	        m_tabbedPanel.setFont( boldFont );
	        
	        // the general tab
	        m_generalPane = new VWConfigGeneralPane(m_rosterDefinition.getName(), 
	                                                VWResource.Roster, 
	                                                null, 
	                                                m_rosterDefinition.getServerId(),
	                                                m_rosterDefinition.getDescription());
	        // Of the general pane's values, only the description is read back, on OK.
	        m_tabbedPanel.add( VWResource.General, m_generalPane );
	        
	        // the system exposed part
	        m_sysExposedFieldsPane = new VWConfigSystemFieldPanel(m_parentFrame, sessionInfo.getSession(), m_rosterDefinition);
            m_tabbedPanel.add(VWResource.SystemFields, m_sysExposedFieldsPane);
            
            // the user exposed part
            m_userExposedFieldsPane = new VWConfigExposedFieldPanel(m_parentFrame, sessionInfo.getSession(), m_rosterDefinition);
            m_tabbedPanel.add(VWResource.DataFields, m_userExposedFieldsPane);
            
            // the index panel 
	        m_indexTablePane = new VWConfigIndexPane(m_parentFrame, m_rosterDefinition);
	        m_tabbedPanel.add( VWResource.Indexes, m_indexTablePane );
	        
	        // Security panel
	        m_readRight = m_rosterDefinition.getReadSecurityPx();
	        m_createRight = m_rosterDefinition.getCreateSecurityPx();
	        // Security database type 1 selects the filtered security panel, and any other type the
	        // plain one. Both get the same arrays and the same last argument.
	        if(sessionInfo.getSession().getSecurityDatabaseType() == 1)
	        	m_securityPane = new VWConfigFilteredSecurityPanel(this, sessionInfo, m_readRight, m_createRight, 2);
	        else 
	        	m_securityPane = new VWConfigSecurityPane(this, sessionInfo, m_readRight ,m_createRight, 2);
            m_tabbedPanel.add( VWResource.Security, m_securityPane );
            
            // The General tab is selected before the change listener is added, so this first
            // selection does not fire stateChanged.
            m_tabbedPanel.setSelectedIndex( 0 );
            m_tabbedPanel.addChangeListener( this );
            
            getContentPane().add( m_tabbedPanel, BorderLayout.CENTER );
            getContentPane().add( createButtonPanel(), BorderLayout.SOUTH );
            
            
            m_OKButton.addActionListener( this );
            m_cancelButton.addActionListener( this );
            m_helpButton.addActionListener(this);
            
            setLocationRelativeTo(parent);
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}	
    }
    
    /** get the new roster definition status

     @return one of STATUS_OK and STATUS_CANCEL
     */
    public int getStatus()
    {
    	// Meaningful after the dialog is hidden: STATUS_OK only after a validated OK, otherwise
    	// STATUS_CANCEL.
    	return m_retStatus;
    }
    
    /** check whether any data in the dialog are modified
     * 
     @return true if any modifed, false otherwise
     */
    public boolean isModified()
    {
    	// Short-circuits at the first pane that reports a change, so later panes are not queried.
    	if(m_generalPane.isModified() || m_sysExposedFieldsPane.isModified() 
    			|| m_userExposedFieldsPane.isModified() || m_indexTablePane.isModified() 
    			|| m_securityPane.isModified())
    		return true;
    	return false;
    }
    
	/** release the resources
	 */
    public void releaseResources()
	{
		// Empties the tabbed pane before releasing each pane, then detaches the button listeners
		// and nulls every reference, so the dialog cannot be shown again after this.
		if(null != m_tabbedPanel)
		{
			m_tabbedPanel.removeAll();
			m_tabbedPanel = null;
		}
		
		if(null != m_generalPane)
		{
			m_generalPane.releaseResources();
			m_generalPane = null;
		}
		
		if(null != m_sysExposedFieldsPane)
		{
			m_sysExposedFieldsPane.releaseResources();
			m_sysExposedFieldsPane = null;
		}
		
		if(null != m_userExposedFieldsPane)
		{
			m_userExposedFieldsPane.releaseResources();
			m_userExposedFieldsPane = null;
		}
		
		if(null != m_indexTablePane)
		{
			m_indexTablePane.releaseResources();
			m_indexTablePane = null;
		}
		
		if(null != m_securityPane)
		{
			m_securityPane.releaseResources();
			m_securityPane = null;
		}
		
		if(null != m_OKButton)
        {
            m_OKButton.removeActionListener( this );
            m_OKButton.removeAll();
            m_OKButton  = null;
        }
                
         if(null != m_cancelButton)
         {
             m_cancelButton.removeActionListener( this );
             m_cancelButton.removeAll();
             m_cancelButton = null;
         }

         if( null != m_helpButton )
         {
             m_helpButton.removeActionListener( this );
             m_helpButton.removeAll();
             m_helpButton = null;
         }
         
         if(null != m_rosterName)
         {
        	 m_rosterName.removeAll();
        	 m_rosterName = null;
         }
         
         m_parentFrame = null;
         m_rosterDefinition = null;
         
         if(null != m_readRight) m_readRight = null;
         if(null != m_createRight) m_createRight = null;         
         
         this.removeAll();
	}

	/** process the actions performed by user
     *
     @param event the action event
     */
    @Override
    public void actionPerformed( ActionEvent event )
    {
        // Only the OK path writes to the roster definition, and only Cancel or a validated OK
        // hides the dialog.
        Object obj = event.getSource();

        if( obj == m_cancelButton )
        {
        	//discard all the changes
        	m_retStatus = STATUS_CANCEL;
        	setVisible(false);
        }
        else  if(obj == m_OKButton )
        {
        	// Commits any cell still being edited in the field tables before saving, so values
        	// typed but not yet confirmed are not lost.
        	try
        	{
        		//save the latest	changes 
        		stopEditing();
        		// The description is written before the access list is validated, so it is already
        		// on the definition even if validation fails and the dialog stays open.
        		m_rosterDefinition.setDescription(m_generalPane.getDescription());
        		// On a failed validation nothing else is written, the status is unchanged and the
        		// dialog stays open.
        		if(m_securityPane.ValidateAccessList())
        		{
	                m_rosterDefinition.setReadSecurityPx(m_securityPane.getReadSecurityPx());
	        		m_rosterDefinition.setCreateSecurityPx(m_securityPane.getCreateSecurityPx());
	        		
	        		m_retStatus = STATUS_OK;
	        		setVisible(false);
        		}
        	}
        	catch(Exception ex)
        	{
        		// Any error while saving is logged and shown over the parent frame, and the dialog
        		// stays open with its status unchanged.
        		VWDebug.logException(ex);
        		JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
        	}
        }
        else if(m_helpButton == obj)
        {
            VWHelp.displayPage("config/vwconfigrosterpropertydialog.htm");
        }
          
   }

   /** handling the state change event
    * 
    @param event the change event
    */
	public void stateChanged(ChangeEvent event) 
	{
		// Reacts only to tab changes. Moving to the index or security tab commits pending edits in
		// both field tables; moving to other tabs does nothing.
		Object sourceObject = event.getSource();
		
		if(sourceObject == m_tabbedPanel)
		{
			Component aComponent = m_tabbedPanel.getSelectedComponent();
			
			if(( (aComponent == m_indexTablePane)
				|| (aComponent == m_securityPane))
			)
			{
				stopEditing();
			}
		}
	}
	
   /**
    * Creates the panel holding the OK, Cancel and Help buttons.
    *
    * @return the button panel
    *
    */
   private JPanel createButtonPanel()
   {
       // Places OK, Cancel and Help in one row, each spanning two grid cells with 10-pixel insets.
       // A failure is logged and the panel is returned as far as it was built.
       JPanel mainPanel = null;

       GridBagConstraints gbConst = new GridBagConstraints();

       try
       {
           mainPanel = new JPanel();
           mainPanel.setLayout( new GridBagLayout() );
           gbConst.fill = GridBagConstraints.HORIZONTAL;
           gbConst.gridwidth = 2;
           gbConst.gridheight = 1;
           gbConst.insets = new Insets( 10, 10, 10, 10 );

           mainPanel.add( m_OKButton, gbConst );

           mainPanel.add( m_cancelButton, gbConst );

           mainPanel.add( m_helpButton, gbConst );
       }
       catch( Exception ex )
       {
           VWDebug.logException( ex );
       }

       return mainPanel;
   }
   
   /**
    * Only the system field and data field panels are told to stop editing; the index and security
    * panes are left alone.
    */
   private void stopEditing()
   {
       m_sysExposedFieldsPane.stopEditing();
       m_userExposedFieldsPane.stopEditing();
   }
}

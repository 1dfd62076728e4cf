/*
 * Shows a modal dialog for one configured server, with a General tab that displays the server ID
 * and a Notification tab with text fields for SMTP host, SMTP port, e-mail ID, e-mail display name
 * and web server. The constructor builds the tabs and the OK, Cancel and Help buttons, and
 * actionPerformed handles the button clicks. On OK, update() checks the fields in order and
 * compares them with the stored original values to set the dirty flag. The caller reads
 * getStatus() and isModified() after the dialog closes, then may call releaseResources() to drop
 * the components and listeners.
 */
package filenet.vw.toolkit.admin.property.server;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigServerNode;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Property dialog for a configured server.
 */
public class VWConfigServerPropertyDialog extends VWModalDialog implements ActionListener
{
	/**
	 * Values stored in m_nRetStatus by actionPerformed; until a button sets one, getStatus()
	 * returns the initial -1.
	 */
	public static final int STATUS_OK		= 0;
	public static final int STATUS_CANCEL	= 1;
	
	protected JTabbedPane		m_tabbedPanel				= new JTabbedPane();
	protected JTextField        m_smtpHostTextField			= new JTextField();
	protected JTextField        m_smtpPortTextField			= new JTextField();
	protected JTextField        m_emailIdTextField			= new JTextField();
	protected JTextField        m_emailDisplayNameTextField  = new JTextField();
	protected JTextField        m_webServerTextField		= new JTextField();
	
	protected JButton			m_OKButton					= new JButton(VWResource.OK);
	protected JButton			m_cancelButton				= new JButton(VWResource.Cancel);
	protected JButton			m_helpButton				= new JButton(VWResource.Help);
	
	/**
	 * Baseline values that update() compares the entered text against; createNotificationPanel
	 * copies them into the fields only when a string is non-empty or the port is greater than 0.
	 */
	private String              m_originalSMTPHost			= null;
	private int                 m_originalSMTPPort			= -1;
	private String              m_originalEmailID			= null;
	private String              m_originalEmailDisplayName	= null;
	private String              m_originalWebServer			= null;
	private VWConfigServerNode  m_sNode						= null;
	/**
	 * Stays -1 if the dialog is closed without OK or Cancel, so callers must treat any value other
	 * than STATUS_OK as not accepted.
	 */
	private int                 m_nRetStatus				= -1;	
	private Font                m_boldFont					= null;	
	/**
	 * Set to true by update() and never reset in this class, so after one successful update it
	 * reports modified for the rest of the dialog's life.
	 */
	private boolean             m_bIsDirty					= false;
	
	/**
	 * Constructor
	 * 
	 * @param parent The parent frame.
	 * @param sNode The server node. 
	 */
	public VWConfigServerPropertyDialog(Frame parent, VWConfigServerNode sNode)
	{
		// The dialog starts hidden (setVisible(false) below), and the caller is expected to show
		// it.
		super(parent);
		
		// Any exception is only logged, so the caller can receive a partly built dialog, for
		// example one without tabs or buttons.
		try {
			m_sNode = sNode;
			
			setTitle(VWResource.ServerProperties);
			getContentPane().setLayout(new BorderLayout(6,6));

			// The size comes from a resource string; if it cannot be parsed into a Dimension,
			// 450x300 is used instead.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.ServerPropertyDialogDim);
			if (dim == null) dim = new Dimension(450,300);
			setSize(dim.width,dim.height);
			setVisible(false);
			
			// Make text labels bold.
			Font aFont = getFont();
			// Derived from the dialog's current font so that labels and tab titles keep its face
			// and size and only change to bold.
			m_boldFont = new Font(aFont.getName(),Font.BOLD,aFont.getSize());
			
			// Both panel builders call m_sNode.getServerID(), so the tabs are added only for a
			// non-null node; with a null node the dialog shows only the buttons.
			if (m_sNode != null) {
				m_tabbedPanel.add(VWResource.General, createGeneralPanel());
				m_tabbedPanel.add(VWResource.Notification, createNotificationPanel());
			}
			m_tabbedPanel.setFont(m_boldFont);
			
			getContentPane().add(m_tabbedPanel,BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

			setLocationRelativeTo(parent);	
		}
		catch (Exception ex) {
			VWDebug.logException(ex);			
		}
	}
	
	/**
	 * Get Status.
	 * 
	 * @return the status.
	 */
	public int getStatus()
	{
		return m_nRetStatus;
	}

	/**
	 * isModified.
	 * 
	 * @return the dirty state.
	 */
	public boolean isModified()
	{
		return m_bIsDirty;
	}
	
	/**
	 * Removes this dialog as listener from each button and nulls the fields, so it should be
	 * called only after the status and dirty flag have been read; afterwards actionPerformed can
	 * no longer match any button.
	 */
	public void releaseResources()
	{
		if (m_tabbedPanel != null) {
			m_tabbedPanel.removeAll( );
			m_tabbedPanel = null ;
		}
		
		if (m_smtpHostTextField != null) {
			m_smtpHostTextField.removeAll( );
			m_smtpHostTextField = null ;
		}
		
		if (m_smtpPortTextField != null) {
			m_smtpPortTextField.removeAll( );
			m_smtpPortTextField = null ;
		}
		
		if (m_emailIdTextField != null) {
			m_emailIdTextField.removeAll( );
			m_emailIdTextField = null ;
		}
		
		if (m_emailDisplayNameTextField != null) {
			m_emailDisplayNameTextField.removeAll( );
			m_emailDisplayNameTextField = null ;
		}
		
		if (m_webServerTextField != null) {
			m_webServerTextField.removeAll( );
			m_webServerTextField = null ;
		}		
				
		if (m_OKButton != null) {
			m_OKButton.removeActionListener(this);
			m_OKButton.removeAll( );
			m_OKButton = null ;
		}
		
		if (m_cancelButton != null) {
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll( );
			m_cancelButton = null ;
		}
		
		if (m_helpButton != null) {
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll( );
			m_helpButton = null ;
		}
		
		m_originalSMTPHost = null ;
		m_originalEmailID = null ;
		m_originalEmailDisplayName = null ;
		m_originalWebServer = null ;
		m_sNode = null ;
		m_boldFont = null ;
		removeAll( );
	}
	
	/**
	 * actionPerformed
	 * 
	 * @param event the action event.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Buttons are told apart by object identity against the three button fields, all of which
		// are registered in createButtonPanel.
		Object obj = event.getSource();
		
		if (obj == m_cancelButton) {
			m_nRetStatus = STATUS_CANCEL;
			setVisible(false);
		}
		else if (obj == m_OKButton) {
			// When validation fails, the dialog stays open and the status is left unchanged, so
			// the user can correct the field named in the error message.
			if (update()) {
				m_nRetStatus = STATUS_OK;
				setVisible(false);
			}
		}
		else if (obj == m_helpButton) {
			VWHelp.displayPage("config/vwconfigserverpropertydialog.htm");
		}
	}	
		
	/**
	 * createGeneralPanel - Create the general panel showing the server ID.
	 * 
	 * @return JPanel Created panel.
	 */
	protected JPanel createGeneralPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		JLabel iconLabel = null;
		// The icon is loaded outside the try block, so a failure in the loader is not caught here.
		ImageIcon serverIcon = VWImageLoader.createImageIcon("server_32.gif");	
		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 0;
			gbConst.weighty = 0;				
			
			// Create icon label
			gbConst.insets = new Insets(4, 10, 10, 0);
			gbConst.gridx = 0;
			gbConst.gridy = 0;		
			iconLabel = new JLabel(serverIcon,SwingConstants.LEFT);
			mainPanel.add(iconLabel, gbConst);
			
			// The vertical strut spans the rest of row 1 with weightx 1.0, which lets that column
			// absorb extra width. The label below is then placed at the same grid row.
			gbConst.gridy = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.weightx = 1.0;
			mainPanel.add(Box.createVerticalStrut(20), gbConst);
			
			gbConst.insets = new Insets(4, 10, 4, 4);
			gbConst.gridx = 0;
			gbConst.gridy = 1;
			gbConst.weightx = 0;
			gbConst.weighty = 0;
			gbConst.gridwidth = 1;
			JLabel serverlabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.ServerID));
			serverlabel.setFont(m_boldFont);
			mainPanel.add(serverlabel, gbConst);

			gbConst.insets = new Insets(4, 4, 4, 4);
			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// The server ID is shown as a plain label and cannot be edited; a null node would
			// throw here, and the constructor guards against that.
			mainPanel.add(new JLabel(Integer.toString(m_sNode.getServerID())), gbConst);
			gbConst.gridx = 0;
			gbConst.gridy = 2;
			gbConst.weightx = 1.0;
			gbConst.weighty = 1.0;
			// The filler in row 2 takes all spare vertical and horizontal weight, which pushes the
			// icon and ID to the top-left corner.
			mainPanel.add(Box.createHorizontalStrut(100), gbConst);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		
		return mainPanel;
	}
		
	/**
	 * createNotificationPanel - Create the e-mail notification settings panel.
	 * 
	 * @return JPanel Created panel.
	 */
	protected JPanel createNotificationPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();

		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;

			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.insets = new Insets(10,10,4,4);
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.SMTPHost)), gbConst);
			gbConst.gridx = 1;
			gbConst.insets = new Insets(10,4,4,10);
			// Each field is prefilled only from a non-empty original, so with no originals every
			// field starts blank and update() then rejects the first one that is still empty.
			if ((m_originalSMTPHost != null)&&(m_originalSMTPHost.length() > 0))			
				m_smtpHostTextField.setText(m_originalSMTPHost);
			mainPanel.add (m_smtpHostTextField,gbConst);

			gbConst.gridx = 0;
			gbConst.gridy = 1;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			gbConst.insets = new Insets(10,10,4,4);
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.SMTPPort)), gbConst);
			gbConst.gridx = 1;
			gbConst.gridwidth = 1;
			gbConst.insets = new Insets(10,4,4,10);
			// A port of 0 or below is treated as unset and leaves the field blank.
			if (m_originalSMTPPort > 0)			
				m_smtpPortTextField.setText(String.valueOf(m_originalSMTPPort));
			mainPanel.add (m_smtpPortTextField,gbConst);

			gbConst.gridx = 0;
			gbConst.gridy = 2;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			gbConst.insets = new Insets(10,10,4,4);
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.EmailID)), gbConst);
			gbConst.gridx = 1;
			gbConst.gridwidth = 1;
			gbConst.insets = new Insets(10,4,4,10);
			if ((m_originalEmailID != null)&&(m_originalEmailID.length() > 0))		
				m_emailIdTextField.setText(m_originalEmailID);
			mainPanel.add (m_emailIdTextField,gbConst);

			gbConst.gridx = 0;
			gbConst.gridy = 3;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			gbConst.insets = new Insets(10,10,4,4);
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.EmailName)), gbConst);
			gbConst.gridx = 1;
			gbConst.gridwidth = 1;
			gbConst.insets = new Insets(10,4,4,10);
			if ((m_originalEmailDisplayName != null)&&(m_originalEmailDisplayName.length() > 0))		
				m_emailDisplayNameTextField.setText(m_originalEmailDisplayName);
			mainPanel.add (m_emailDisplayNameTextField,gbConst);

			gbConst.gridx = 0;
			gbConst.gridy = 4;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			gbConst.insets = new Insets(10,10,4,4);
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.WebServer)), gbConst);
			gbConst.gridx = 1;
			gbConst.gridwidth = 1;
			gbConst.insets = new Insets(10,4,4,10);
			if ((m_originalWebServer != null)&&(m_originalWebServer.length() > 0))			
				m_webServerTextField.setText(m_originalWebServer);
			mainPanel.add (m_webServerTextField,gbConst);
			
			gbConst.gridx = 0;
			gbConst.gridy = 5;
			// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each note label spans from
			// column 0 to the end of its row.
			gbConst.gridwidth = 0;
			gbConst.weightx = 0;
			gbConst.insets = new Insets(10,10,0,4);
			// The first note line inserts the server ID into its resource text, for example
			// turning the ID 3 into the string "3".
			mainPanel.add(new JLabel(VWResource.NoteSetNotification1.toString(Integer.toString(m_sNode.getServerID()))), gbConst);
						
			gbConst.gridx = 0;
			gbConst.gridy = 6;
			gbConst.gridwidth = 0;
			gbConst.weightx = 0;
			gbConst.insets = new Insets(0,10,4,4);
			mainPanel.add(new JLabel(VWResource.NoteSetNotification2), gbConst);
						
			gbConst.gridx = 0;
			gbConst.gridy = 7;
			gbConst.weightx = 1.0;
			gbConst.weighty = 1.0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// The weighted strut in the last row absorbs the extra height, so the fields stay
			// packed at the top of the tab.
			mainPanel.add(Box.createVerticalStrut(40), gbConst);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		
		return mainPanel;
	}	
	
	
	/*
	 * CreateButtonPanel
	 */
	protected JPanel createButtonPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();

		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			// All three buttons share these constraints with the default relative gridx, so they
			// appear left to right in one row, each two cells wide.
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10, 10, 10, 10);

			m_OKButton.addActionListener(this);
			mainPanel.add(m_OKButton, gbConst);
			
			m_cancelButton.addActionListener(this);
			mainPanel.add(m_cancelButton, gbConst);

			m_helpButton.addActionListener(this);
			mainPanel.add(m_helpButton, gbConst);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return mainPanel;
	}

	/**
	 * Update property values.
	 * 
	 * @return true if OK, else false.
	 */
	protected boolean update()
	{
		// Checks the fields in display order and stops at the first failure: each later check runs
		// only while bSuccess is still true, so only one error box appears per click.
		String sSMTPHost           = null ;
		int    iSMTPPort           = -1 ;
		String sEmailId            = null ;
		String sEmailDiaplayName   = null ;
		String sWebServer          = null ;

	    String  msg       = null;
	    boolean bSuccess = true;

		try 
      {
	      sSMTPHost = m_smtpHostTextField.getText( );
	      // An empty host fails validation; whitespace-only text has length 1 or more and is
	      // accepted.
	      if ( (sSMTPHost == null) || (sSMTPHost.length( ) < 1) )
         {
	           JOptionPane.showMessageDialog(this,
	                                         VWResource.InvalidSMTPHost,
	                                         VWResource.ErrorMessage,
	                                         JOptionPane.ERROR_MESSAGE);
	           bSuccess = false ;
		   }
	      if ( bSuccess )
         {
    	   String sPort = m_smtpPortTextField.getText( );
       	   if ( (sPort != null) && (sPort.length( ) >= 1) )
       	   {
		       try {
		    	   // Any text that Integer.parseInt accepts passes, including 0 or negative
		    	   // numbers. For example, "25a" fails with the offending text appended to the
		    	   // message, and "25" gives 25.
		    	   iSMTPPort = Integer.parseInt(sPort);
		       }
		       catch (NumberFormatException ex) {
			       // Unlike the other error boxes, the port warnings have a null parent, so they
			       // are not centred on this dialog.
			       JOptionPane.showMessageDialog( null, VWResource.IllegalPortNumber + ":"  + sPort,
			    		                          VWResource.ServerProperties, JOptionPane.WARNING_MESSAGE );
			       iSMTPPort = -1 ;
			       bSuccess = false ;
		     	}
       	   }
       	   else
       	   {
       	       JOptionPane.showMessageDialog( null, VWResource.IllegalPortNumber, 
       	    		                          VWResource.ServerProperties, JOptionPane.WARNING_MESSAGE );
       		   bSuccess = false ;
       	   }
       }
	   if ( bSuccess )
	   {    	
		     sEmailId = m_emailIdTextField.getText( );
		     if ( (sEmailId == null) || (sEmailId.length( ) < 1) )
		     {
		         JOptionPane.showMessageDialog(this,
		                                       VWResource.InvalidEmailID,
		                                       VWResource.ErrorMessage,
		                                       JOptionPane.ERROR_MESSAGE);
		         bSuccess = false ;
		     }
	   }
	   if ( bSuccess )
	   {
		     sEmailDiaplayName = m_emailDisplayNameTextField.getText( );
		     if ( (sEmailDiaplayName == null) || (sEmailDiaplayName.length( ) < 1) )
		     {
		         JOptionPane.showMessageDialog(this,
		                                       VWResource.InvalidEmailDisplayName,
		                                       VWResource.ErrorMessage,
		                                       JOptionPane.ERROR_MESSAGE);
		         bSuccess = false ;
		     }
	   }
	   if ( bSuccess )
	   {
		     sWebServer = m_webServerTextField.getText( );
		     if ( (sWebServer == null) || (sWebServer.length( ) < 1) )
		     {
		         JOptionPane.showMessageDialog(this,
		                                       VWResource.InvalidWebServer,
		                                       VWResource.ErrorMessage,
		                                       JOptionPane.ERROR_MESSAGE);
		         bSuccess = false ;
		     }
	    }
	    
	    if ( bSuccess )
	    {
	      // A field counts as changed when its original is null or empty, even if the new text is
	      // the same. For example, with no original host, entering "mail" sets the dirty flag.
	      if ( (m_originalSMTPHost == null) || (m_originalSMTPHost.length( ) < 1) || 
		        (! sSMTPHost.equals( m_originalSMTPHost )) )
		    {
	    	  m_bIsDirty = true ;
		    }
	      // The original port starts at -1 and any parsed port is compared with it directly, so
	      // entering 25 against -1 marks the dialog dirty.
	      if ( iSMTPPort != m_originalSMTPPort )
	      {
	    	  m_bIsDirty = true ;
	      }
	      if ( (m_originalEmailID == null) || (m_originalEmailID.length( ) < 1) || 
	      	    (! sEmailId.equals( m_originalEmailID )) )
	      {
	    	  m_bIsDirty = true ;
	      }
	      if ( (m_originalEmailDisplayName == null) || (m_originalEmailDisplayName.length( ) < 1) || 
	   		    (! sEmailDiaplayName.equals( m_originalEmailDisplayName )) )
	      {
	    	  m_bIsDirty = true ;
	      }
	      if ( (m_originalWebServer == null) || (m_originalWebServer.length( ) < 1) || 
	   		    (! sWebServer.equals( m_originalWebServer )) )
	      {
	    	  m_bIsDirty = true ;
	      }
	    }
     
	  } 
      catch (Exception ex) 
      {
	    VWDebug.logException(ex);
	    bSuccess = false;
	  }
	  
      return(bSuccess);
	}
}

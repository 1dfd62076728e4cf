/*
 * Modal dialog for editing the text of an XML data field. It edits a copy of the caller's data. OK
 * or Cancel records an exit status and hides the dialog. getVWXMLData then writes the edited text
 * into the copy, but only after OK. The text area's toolbar border has an action that
 * pretty-formats the text and reports whether it is well formed. In design-time mode the dialog
 * also shows the schema name and element name, and the text holds doubled quotes. Those quotes are
 * collapsed before formatting and doubled again afterwards.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;

import java.awt.BorderLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/************************************************************************
* The VWEditXMLFieldDialog class is used to edit the data of an XML field.
*
*************************************************************************/
public class VWEditXMLFieldDialog extends VWModalDialog 
   implements ActionListener, IVWToolbarBorderActionListener
{
	private VWToolbarBorder m_textAreaBorder = null;
	private JTextArea m_textArea = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	private Frame m_parentFrame = null;
	/**
	 * True means the text is edited as is. False is design-time mode: the name rows are shown and
	 * quote handling is added during formatting.
	 */
	private boolean m_bRuntimeData = true;
	/**
	 * A working copy, so editing never changes the object the caller passed in.
	 */
	private VWXMLData m_vwXMLData = null;

	/**
	 * Constructs a class instance.
    * 
    * @param parentFrame - the parent frame
    * @param vwXMLData - the VW XML data
	 */
	public VWEditXMLFieldDialog( Frame parentFrame, VWXMLData vwXMLData)
	{
		// Defaults to runtime mode.
		this( parentFrame, true, vwXMLData);
	}
	
	/**
	 * Constructs a class instance.
    * 
    * @param parentFrame - the parent frame
    * @param bRuntimeData - identifies runtime data vs. design time data
    * @param vwXMLData - the VW XML data
	 */
	public VWEditXMLFieldDialog( Frame parentFrame, boolean bRuntimeData, VWXMLData vwXMLData)
	{
		super( parentFrame);
		m_parentFrame = parentFrame;
      m_bRuntimeData = bRuntimeData;
      try
      {
         if ( vwXMLData != null)
         {
            // The copy is built from the XML, schema name and element name. If building it throws,
            // the field stays null and the text area starts empty.
            m_vwXMLData = new VWXMLData( vwXMLData.getXML(), vwXMLData.getSchemaName(), vwXMLData.getElementName());
         }
      }
      catch ( Exception ex)
      {
         VWDebug.logException( ex);
      }
      // Layout has to come after the copy, because createMainPanel reads m_vwXMLData to fill the
      // labels and the text area.
      layoutControls();
	}

	/**
	 * Gets the VW XML data that was edited.
	 */
	public VWXMLData getVWXMLData()
	{
		try
      {
   		// Makes sure an object is returned even when no data was passed in or the copy failed.
   		if ( m_vwXMLData == null)
         {
            m_vwXMLData = new VWXMLData();
         }
         // Only the OK button sets status 0. After Cancel, the returned object holds the text as
         // it was copied, not the edits.
         if ( m_nExitStatus == 0 && m_textArea != null)
         {
            m_vwXMLData.setXML( m_textArea.getText());
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException( ex);
      }	
      return m_vwXMLData;
	}
	
   /**
    * Releases references before this object is destroyed.
    */
   public void releaseReferences()
   {
      // After this call, getVWXMLData finds no data and no text area, so it returns a new empty
      // object. Read the result before releasing.
      m_textArea = null;

      if ( m_okButton != null)
      {
         m_okButton.removeActionListener( this);
         m_okButton = null;
      }
      
      if ( m_cancelButton != null)
      {
         m_cancelButton.removeActionListener( this);
         m_cancelButton = null;
      }

      if ( m_helpButton != null)
      {
         m_helpButton.removeActionListener( this);
         m_helpButton = null;
      }
      
      m_parentFrame = null;
      m_vwXMLData = null;
   }

   /**
    * Process buttons for this dialog.
    * 
    * @param event - the button that was pressed.
    */
	public void actionPerformed( ActionEvent event)
	{
      // The exit status is set before the dialog is hidden, so it is in place when getVWXMLData is
      // called afterwards.
      if ( event.getSource().equals( m_okButton))
      {
   	   m_nExitStatus = 0;
         setVisible(false);
      }
      else if ( event.getSource().equals( m_cancelButton))
      {
   	   m_nExitStatus = 1;
         setVisible(false);
      }
      else if ( event.getSource().equals( m_helpButton))
		{
         VWHelp.displayPage( "general/vweditxmlfielddialog.htm");
		}
	}
   
   /**
    * Processes the toolbar action that formats the XML data and checks
    * that it is well formed.
    * 
    * @param event - the toolbar border action event.
    */
   public void toolbarBorderActionPerformed( VWToolbarBorderActionEvent event)
	{
      // Acts only on events from the XML text area's border, and only on the action ID that border
      // was created with.
      if ( event.getSource().equals( m_textAreaBorder))
      {
         switch ( event.getID())
         {
            case 8388608:
               {
                  String xmlString;
                  try
             		{
             			// For design time data, doubled quotes are first collapsed to single ones so the
             			// text can be parsed as XML, e.g. a=""x"" becomes a="x".
             			xmlString = m_bRuntimeData ? m_textArea.getText() : VWStringUtils.replaceAll( m_textArea.getText(),"\"\"","\"");
                     // Formatting doubles as the well-formedness check: if it throws, the catch
                     // below reports the error.
                     xmlString = VWStringUtils.xmlPrettyFormat( xmlString);
                     
                     if ( !m_bRuntimeData)
                     {
                        // Puts the doubled quotes back so design-time text keeps its form, for
                        // example a="x" becomes a=""x"" again.
                        xmlString = VWStringUtils.replaceAll( xmlString,"\"","\"\"");
                     }
                     
               		// The text is replaced only when formatting succeeds. On failure the user's
               		// text is left untouched.
               		m_textArea.setText( xmlString);
                     String s = VWResource.s_xmlIsWellFormed;
                     VWMessageDialog.showOptionDialog( this, s, VWMessageDialog.INFORMATION_MESSAGE);
             		}
             		catch ( Exception ex)
             		{
                     // Shows the parser's own message when there is one, otherwise a generic
                     // not-well-formed message.
                     String s = ex.getLocalizedMessage();
                     if ( s == null || s.length() == 0)
                     {
                        s = VWResource.s_xmlIsNotWellFormed;
                     }
                     VWMessageDialog.showOptionDialog( this, s, VWMessageDialog.ERROR_MESSAGE);
             		}
               }
               break;
         }
      }
   }

	/**
    * Layout the controls for the dialog.
    */
	private void layoutControls()
	{
		try
		{
			// The dialog size comes from a resource string. If that string does not give a size,
			// it falls back to 500 by 300.
			Dimension dim = VWStringUtils.stringToDimension( VWResource.s_editXMLDataFieldDialogDim);
			if ( dim == null)
			{
				dim = new Dimension( 500, 300);
			}
			
			setSize( dim);
	
			getContentPane().setLayout( new BorderLayout( 6,6));
   		setTitle( VWResource.s_editXMLDataFieldDialogTitle);
			// Kept hidden during layout. The caller decides when to show it.
			setVisible( false);
			
			getContentPane().add( createMainPanel(), BorderLayout.CENTER);
			getContentPane().add( createButtonPanel(), BorderLayout.SOUTH);
		}
		catch ( Exception e)
		{
			VWDebug.logException( e);
		}
	}

	/**
    * Creates the main panel which contains the controls for editing the data.
    * 
    * @return the main panel.
    */
	private JPanel createMainPanel()
	{
		try
		{
			JPanel mainPanel = new JPanel( new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets( 6, 6, 2, 6);
         
         // Only in design time are two label rows added for the schema name and element name. Each
         // shows the "none" text when the name is null or empty.
         if ( !m_bRuntimeData)
         {
   			mainPanel.add( new JLabel( VWResource.s_schemaName), gbCons);
   			gbCons.gridx++;
   			gbCons.fill = GridBagConstraints.HORIZONTAL;
   			gbCons.weightx = 1.0;
            String s = VWResource.s_none;
            if ( m_vwXMLData != null && m_vwXMLData.getSchemaName() != null && m_vwXMLData.getSchemaName().length() > 0)
            {
               s = m_vwXMLData.getSchemaName();
            }
   			mainPanel.add( new JLabel( s), gbCons);
   
   			gbCons.gridx = 0;
   			gbCons.gridy++;
   			gbCons.fill = GridBagConstraints.NONE;
   			gbCons.weightx = 0.0;
   			gbCons.insets = new Insets( 2, 6, 6, 6);
   			mainPanel.add( new JLabel( VWResource.s_elementName), gbCons);
   			gbCons.gridx++;
   			gbCons.fill = GridBagConstraints.HORIZONTAL;
   			gbCons.weightx = 1.0;
            s = VWResource.s_none;
            if ( m_vwXMLData != null && m_vwXMLData.getElementName() != null && m_vwXMLData.getElementName().length() > 0)
            {
               s = m_vwXMLData.getElementName();
            }
   			mainPanel.add( new JLabel( s), gbCons);
         }

         // The text area row spans both columns and takes all extra space in both directions. In
         // design time it sits below the two name rows.
         gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.gridwidth = 2;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;

			// The action ID given here is the one matched in toolbarBorderActionPerformed.
			m_textAreaBorder = new VWToolbarBorder( VWResource.s_xmlData, 8388608);
         m_textAreaBorder.addToolbarBorderActionNotifier( this);

         JPanel clientPanel = m_textAreaBorder.getClientPanel();
   			
			clientPanel.setLayout( new BorderLayout());

			m_textArea = new JTextArea();
         if ( m_vwXMLData != null)
         {
            // Starts from the copied XML. It stays empty when there is no copy.
            m_textArea.setText( m_vwXMLData.getXML());
         }
         
			clientPanel.add( new JScrollPane( m_textArea), BorderLayout.CENTER);
         
			mainPanel.add( m_textAreaBorder, gbCons);
			
			return mainPanel;
		}
		catch ( Exception e)
		{
			VWDebug.logException( e);
		}
		return null;
	}
	
	/**
    * Creates the button panel which contains the buttons for this dialog.
    * 
    * @return the button panel.
    */
   private JPanel createButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel( new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets( 6, 6, 6, 6);
			
			// The buttons are kept in fields so actionPerformed can tell which one fired and
			// releaseReferences can detach this listener.
			m_okButton = new JButton( VWResource.s_ok);
			m_okButton.addActionListener( this);
			buttonPanel.add( m_okButton, gbCons);
			gbCons.gridx++;
			
			m_cancelButton = new JButton( VWResource.s_cancel);
			m_cancelButton.addActionListener( this);
			buttonPanel.add( m_cancelButton, gbCons);
			gbCons.gridx++;

			m_helpButton = new JButton( VWResource.s_help);
			m_helpButton.addActionListener( this);
			buttonPanel.add( m_helpButton, gbCons);
			
			return buttonPanel;
		}
		catch ( Exception e)
		{
			VWDebug.logException( e);
		}
		return null;
	}
}

/*
 * This modal dialog collects an export file path and a column delimiter. init creates the input
 * controls before the panel builders lay them out. Every button and radio button reports to
 * actionPerformed, which validates on OK, toggles the custom delimiter field, and opens a reusable
 * AWT save dialog for Browse. After the dialog is hidden, callers read getStatus, getFileName and
 * getDelimeterString, with m_bCanceled recording how the dialog was dismissed.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.Collator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class VWAdminExportFileDialog extends VWModalDialog implements IVWFrameInterface, ActionListener
 {
   // class members
   
   private Frame m_parentFrame = null;

   private VWSession m_session = null;
   
   private JTextField m_fileName = null;
   private JTextField m_delimeter = null;
   
   private JButton m_okButton = null;
   private JButton m_cancelButton = null;
   private JButton m_helpButton = null;
   private JButton m_browseButton = null;
   
   private JRadioButton m_tabRadioButton = null;
   private JRadioButton m_spaceRadioButton = null;
   private JRadioButton m_semicolonRadioButton = null;
   private JRadioButton m_commaRadioButton = null;
   private JRadioButton m_otherRadioButton = null;
   
   /**
    * Starts true, so any way of dismissing the dialog other than an OK that passes validation
    * reports cancellation.
    */
   private boolean m_bCanceled = true;
   
   /**
    * Created on the first Browse click and then reused, so its directory and file persist between
    * clicks.
    */
   private FileDialog m_saveFileDialog = null;
   
   protected Collator collator = Collator.getInstance();

   /**
    * Constructor
    * @param resultsPane Results pane supplying the session and parent frame.
    */ 
   public VWAdminExportFileDialog(VWAdminResultPane resultsPane)
    {    
      super( resultsPane.getParentFrame() );
      

      // save the session and parent frame 

      m_session = resultsPane.getSession();
      m_parentFrame = resultsPane.getParentFrame();
      

      // init must run before the panels are built, because createFilePanel and
      // createColumnDelimeterPanel add the fields and buttons that init creates.
      init();
      
      getContentPane().setLayout( new BorderLayout( 6, 6 ) );

      // set the size of the window

      Dimension dim = VWStringUtils.stringToDimension( VWResource.s_exportFileDialogDim );

      // Falls back to 400 by 250 when the resource string does not give a dimension.
      if (dim==null)
         dim = new Dimension( 400, 250 );

      setSize( dim.width, dim.height );


      setTitle( VWResource.s_exportTitle );
      setVisible( false );
      setLocationRelativeTo( resultsPane.getParentFrame() );


      getContentPane().add( createContentsPanel(), BorderLayout.CENTER );
      // The button panel is where m_okButton is created, and addNotify needs it to be non-null
      // once the dialog becomes displayable.
      getContentPane().add( createButtonPanel(), BorderLayout.SOUTH );


      addWindowListener(
        new VWWindowAdapter( this ) );

   }
   
   /**
    * Tells controls apart by comparing the event source. OK hides the dialog only when
    * validateFields passes and otherwise leaves it open behind the error message. Other makes the
    * custom delimiter field editable, and the four fixed choices make it read-only again without
    * clearing its text.
    */
   public void actionPerformed( ActionEvent event )
   {
      Object object = event.getSource();

      if( object == m_okButton )
      {
   
         boolean bOkay = validateFields();
         
         if( bOkay )
         {
            m_bCanceled = false; 
            setVisible( false );            
         }
      }
      else if( object == m_cancelButton )
      {
         m_bCanceled = true; 
         setVisible( false );
      }
      else if( object == m_helpButton )
         VWHelp.displayPage( "admin/vwadminexportdialog.htm" );
      else if (object == m_browseButton)
         invokeSaveDialog(); 
      else if (object == m_otherRadioButton)
         m_delimeter.setEditable(true);
      else if ((object == m_spaceRadioButton) || (object == m_semicolonRadioButton) ||
               (object == m_commaRadioButton) || (object == m_tabRadioButton))
         m_delimeter.setEditable(false);      
   }
   
   /**
    * windowClosing
    *
    */   
   public void windowClosing( WindowEvent event )
   {
      super.windowClosing( event );
      // Set after the superclass has handled the close, so callers treat closing the window like
      // Cancel.
      m_bCanceled = true; 
   }
   
   /**
    * addNotify
    *
    */
   public void addNotify()
   {
      super.addNotify();

      // Makes Enter trigger OK and gives OK the first focus.
      getRootPane().setDefaultButton( m_okButton );
      m_okButton.requestFocus();

   }   
   
   /**
    * True means cancelled or closed; false only follows an OK with valid fields.
    */
   protected boolean getStatus()
   {
     return m_bCanceled;
   }   
   
   protected String getFileName()
   {
      // Returns the text as typed or as filled in by Browse; validateFields only checks that it is
      // not empty.
      return m_fileName.getText();
   }   
   
   protected String getDelimeterString()
   {
      // Checks the radio buttons in this order and returns the first selected one's delimiter.
      // Other returns the field text as typed, which may be several characters: Other with "||"
      // exports a||b. Null comes back only when no button is selected.
      if (m_tabRadioButton.isSelected())
         return new String("\t");      
      else if (m_commaRadioButton.isSelected())
         return new String(",");      
      else if (m_spaceRadioButton.isSelected())
         return new String(" ");      
      else if (m_semicolonRadioButton.isSelected())
         return new String(";");      
      else if (m_otherRadioButton.isSelected())
         return m_delimeter.getText();  
      
      return null;
   }   
   
   /**
    * createContentsPanel
    *
    * @return JPanel
    */
   private JPanel createContentsPanel()
   {
      // Stacks the file panel above the delimiter panel in one column. gridy keeps its default
      // RELATIVE, so each panel goes below the one added before it. Returns null after a logged
      // exception.
      JPanel contentsPanel = null;
      GridBagConstraints gbCons = null;
      JComboBox m_specificScopeCMB = null;

      try
      {
         // ********************************************
         // create the contents panel
         // ********************************************

         contentsPanel = new JPanel( new GridBagLayout());
         gbCons = new GridBagConstraints();

         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.insets = new Insets( 10, 5, 10, 1 );

         // add the file panel

         gbCons.gridx = 0;
         gbCons.gridwidth = 1;
         gbCons.weightx = 1;


         contentsPanel.add( createFilePanel(), gbCons );
         
         gbCons.gridx = 0;
         gbCons.gridwidth = 1;
         gbCons.weightx = 1;


         contentsPanel.add( createColumnDelimeterPanel(), gbCons );                           

      
      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
         return null;
      }

      return( contentsPanel );

   }
    
   /**
    * Puts the label on row 0. Row 1 holds the file name field, which takes the extra width, next
    * to the fixed-width Browse button.
    */
   private JPanel createFilePanel()
   {
      JPanel panel = null;
      GridBagConstraints gbCons = null;
           
      try
      {
         // ********************************************
         // create the file panel
         // ********************************************

         panel = new JPanel( new GridBagLayout());
         gbCons = new GridBagConstraints();

         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.insets = new Insets( 1, 1, 1, 6 );
         
         // label above the file name field

         
         gbCons.gridx = 0;
         gbCons.gridy = 0;  
         gbCons.gridwidth = 1;
         gbCons.weightx = 0;                  
         
         
         JLabel label = new JLabel();
         label.setText(VWResource.s_saveExportFileAs);
         panel.add(label, gbCons);
         
         gbCons.gridx = 0;
         gbCons.gridy = 1;  
         gbCons.gridwidth = 1;
         gbCons.weightx = 1;         
         
         panel.add(m_fileName, gbCons);
         
         gbCons.gridx++;
         gbCons.gridwidth = GridBagConstraints.REMAINDER; ;
         gbCons.weightx = 0;
         
         panel.add(m_browseButton, gbCons);
         
      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
         return null;
      }

      return( panel );          

   }   
   
   private JPanel createColumnDelimeterPanel()
   {
      JPanel panel = null;
      
      GridBagConstraints gbCons = null;
      
      try  
      {               
         panel = new JPanel(new GridBagLayout());
         
         // The ButtonGroup makes the five delimiter choices mutually exclusive, so
         // getDelimeterString finds at most one selected.
         ButtonGroup grp = new ButtonGroup();
         grp.add(m_tabRadioButton);
         grp.add(m_commaRadioButton);
         grp.add(m_semicolonRadioButton);
         grp.add(m_spaceRadioButton);
         grp.add(m_otherRadioButton);
      
         // build the delimeter buttons
         
         panel.setLayout(new GridBagLayout());
         panel.setBorder(BorderFactory.createTitledBorder(
                     BorderFactory.createEtchedBorder(),
                     VWResource.s_columnDelimeter));

         // Row 0 holds comma, tab and an empty filler label. Row 1 holds semicolon and space. Row
         // 2 holds a sub-panel with Other and its text field, spanning the full width. Constraints
         // carry over between rows, so the semicolon button is added with the weightx of .3 left
         // by the filler.
         gbCons = new GridBagConstraints();
         
         // first row default delimeter is comma

         gbCons.gridx = 0; 
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.insets = new Insets( 1, 1, 1, 1 );
         
         panel.add(m_commaRadioButton, gbCons);
         
         gbCons.gridx++;
         gbCons.gridwidth = GridBagConstraints.RELATIVE;
         gbCons.weightx = .7;
         
         panel.add(m_tabRadioButton, gbCons);
         
         gbCons.gridx++;
         gbCons.gridwidth = GridBagConstraints.REMAINDER;; 
         gbCons.weightx = .3;         
         
         panel.add(new JLabel(), gbCons);
                 
         
         // second row
         
         gbCons.gridx = 0; 
         gbCons.gridy++;
         gbCons.gridwidth = 1;
         
         panel.add(m_semicolonRadioButton, gbCons);
         
         gbCons.gridx++;
         gbCons.gridwidth = GridBagConstraints.RELATIVE;
         gbCons.weightx = 1;
         
         panel.add(m_spaceRadioButton, gbCons);
         
         // third row - sub panel to control the "other" and its edit field.
         
         JPanel tinyPanel = new JPanel(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
                  
         c.gridx = 0; 
         c.gridy = 0;
         c.gridwidth = 1;
         c.fill = GridBagConstraints.HORIZONTAL;
         c.weightx = 0;
         c.weighty = 0;
         c.anchor = GridBagConstraints.NORTHWEST;
         c.insets = new Insets( 1, 1, 1, 1 );        
         
           
         tinyPanel.add(m_otherRadioButton, c);
         
         c.gridx++;
         c.gridwidth = GridBagConstraints.REMAINDER;
         // Inside the sub-panel the text field takes all the extra width, so it stretches beside
         // the Other button.
         c.weightx = 1;
         
         tinyPanel.add(m_delimeter, c);
         
         gbCons.gridx = 0;
         gbCons.gridy++;
         gbCons.gridwidth = GridBagConstraints.REMAINDER;
         
         panel.add(tinyPanel, gbCons);                                     
      } 
      catch( Exception ex )
      {
         VWDebug.logException( ex );         
      }
      
      // Unlike the other panel builders, this one returns the panel even after a logged exception.
      return panel;
   } 

   /**
    * createButtonPanel
    *
    * @return JPanel
    */
   private JPanel createButtonPanel()
   {
      // Places OK, Cancel and Help left to right in one centered row, each reporting to
      // actionPerformed.
      JPanel buttonPanel = null;
      GridBagConstraints gbCons = null;

      try
      {
         buttonPanel = new JPanel( new GridBagLayout() );
         gbCons = new GridBagConstraints();

         gbCons.anchor = GridBagConstraints.CENTER;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.gridheight = 1;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         gbCons.insets = new Insets( 6, 6, 6, 6 );

         // create the ok button

         m_okButton = new JButton( VWResource.s_OK );
         m_okButton.addActionListener( this );

         buttonPanel.add( m_okButton, gbCons );

         // create the cancel button

         gbCons.gridx++;

         m_cancelButton = new JButton( VWResource.s_cancel );
         m_cancelButton.addActionListener( this );

         buttonPanel.add( m_cancelButton, gbCons );

         gbCons.gridx++;

         m_helpButton = new JButton( VWResource.s_help );

         m_helpButton.addActionListener( this );

         buttonPanel.add( m_helpButton, gbCons );

      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
         return null;
      }

      return( buttonPanel );

   }       
   
   /**
    * init
    *
    * creates the file name field, browse button and delimeter controls
    *
    */
   private void init()
   {       
      // create the file name field and browse button
      
      m_fileName = new JTextField();
      
      // Browse reports to actionPerformed, which calls invokeSaveDialog.
      m_browseButton = new JButton( VWResource.s_browseDots );
      m_browseButton.addActionListener(this);      
      
      // build the delimeter buttons - default is comma
      
      m_tabRadioButton = new JRadioButton(VWResource.s_tab);
      m_tabRadioButton.addActionListener(this);
      
      // Comma is the only button created selected, which makes it the default delimiter. The
      // custom field below starts read-only to match that default.
      m_commaRadioButton = new JRadioButton(VWResource.s_comma, true);
      m_commaRadioButton.addActionListener(this);
      
      m_semicolonRadioButton = new JRadioButton(VWResource.s_semicolon);
      m_semicolonRadioButton.addActionListener(this);
      
      m_spaceRadioButton = new JRadioButton(VWResource.s_space);
      m_spaceRadioButton.addActionListener(this);

      m_otherRadioButton = new JRadioButton(VWResource.s_otherColon);
      m_otherRadioButton.addActionListener(this);

      m_delimeter = new JTextField();
      m_delimeter.setEditable(false);
   }      
   
   private boolean validateFields()
   {
      // Reports one problem at a time. If both values are missing, a single combined message is
      // shown; otherwise the file name is checked before the custom delimiter. For example, an
      // empty name with Other and an empty field gives only the combined message, and an empty
      // name with comma gives the file-name message. A name made only of spaces passes.
      if( (m_fileName == null || m_fileName.getText().equalsIgnoreCase("")) &&
         (m_otherRadioButton.isSelected() == true && (m_delimeter == null || m_delimeter.getText().equalsIgnoreCase(""))))
      { 
         JOptionPane.showMessageDialog(m_parentFrame,
                 VWResource.s_exportNeedsFileNameAndDelimeter,
                 VWResource.s_errorMessage,
                 JOptionPane.ERROR_MESSAGE);      
         
         return false;
      }
      
      if( m_fileName == null || m_fileName.getText().equalsIgnoreCase(""))
      { 
         JOptionPane.showMessageDialog(m_parentFrame,
                 VWResource.s_exportNeedsFileName,
                 VWResource.s_errorMessage,
                 JOptionPane.ERROR_MESSAGE);      
        
         return false;
      }
      
      if( m_otherRadioButton.isSelected() == true && (m_delimeter == null || m_delimeter.getText().equalsIgnoreCase("")))
      { 
         JOptionPane.showMessageDialog(m_parentFrame,
                 VWResource.s_exportNeedsDelimeter,
                 VWResource.s_errorMessage,
                 JOptionPane.ERROR_MESSAGE);      
        
         return false;
      }
            
      return true;      
   }
   
   private void invokeSaveDialog()
   {
      if (m_saveFileDialog == null)
      {
         m_saveFileDialog = new FileDialog(m_parentFrame);            
         m_saveFileDialog.setMode(FileDialog.SAVE);
         m_saveFileDialog.setTitle(VWResource.s_saveStr);
      }
      
      // The current directory and file are kept because a cancelled FileDialog returns a null
      // file, and these values are then put back. A chosen file is joined to its directory with no
      // separator added, and the result goes into the file name field.
      String savedDir = m_saveFileDialog.getDirectory();
      String savedFile = m_saveFileDialog.getFile();
      
      m_saveFileDialog.setVisible(true);
         
      if (m_saveFileDialog.getFile() == null)
      {
         // user cancelled, put back original values
         m_saveFileDialog.setDirectory(savedDir);
         m_saveFileDialog.setFile(savedFile);
      }
      else
         m_fileName.setText(m_saveFileDialog.getDirectory() + m_saveFileDialog.getFile());         
   }   
}

package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * class VWDialogButtons.
 */
public class VWDialogButtons extends JPanel
   implements ActionListener
{
   /**
    * OK Button
    */
   public final static int OK = 1;
   
   /**
    * Cancel Button
    */
   public final static int CANCEL = 2;
   
   /**
    * Close Button
    */
   public final static int CLOSE = 4;
   
   /**
    * Yes Button
    */
   public final static int YES = 8;

   /**
    * No Button
    */
   public final static int NO = 16;
   
   /**
    * Help Button
    */
   public final static int HELP = 32;
   
   /**
    * OK, Cancel and Help buttons
    */
   public final static int OKCANCELHELP = (OK  | CANCEL | HELP);
   
   /**
    * Yes, No and Help buttons
    */
   public final static int YESNOHELP = ( YES | NO | HELP );
   
   /**
    * Yes, No, Cancel and Help buttons
    */
   public final static int YESNOCANCELHELP = ( YES | NO | CANCEL | HELP );
   
   /**
    * Close and Help Buttons
    */
   public final static int CLOSEHELP = ( CLOSE | HELP );
   
   /**
    * OK Button
    */
   private JButton m_okButton = null;
   
   /**
    * Cancel Button
    */
   private JButton m_cancelButton = null;
   
   /**
    * Close Button
    */
   private JButton m_closeButton = null;

   /**
    * Yes Button
    */
   private JButton m_yesButton = null;
   
   /**
    * No Button
    */
   private JButton m_noButton = null;

   /**
    * Help Button
    */
   private JButton m_helpButton = null;
   
   /**
    * Control flag, identifies which buttons to display
    */
   private int m_flags = OKCANCELHELP;
   
   /**
    * List of listeners
    */
   private Vector m_listeners = null;
   
   /**
    * Dialog controls constructor
    * @param flags - control flag, identifies which buttons to display.
    */
   public VWDialogButtons( int flags)
   {
      super();
      // The flags are bit masks; any combination of OK, CANCEL, CLOSE, YES, NO and HELP may be
      // ORed together.
      m_flags = flags;
      m_listeners = new Vector();
      initControls();
   }

   /**
    * Creates the buttons selected by the control flag
    */
   private void initControls()
   {
      // Buttons are placed left to right in a fixed order, OK, Close, Yes, No, Cancel, Help,
      // whatever order the flags name them in.
      setLayout( new GridBagLayout());
      
      GridBagConstraints gbCons = new GridBagConstraints();
      gbCons.anchor = GridBagConstraints.CENTER;
      gbCons.fill = GridBagConstraints.NONE;
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.gridwidth = 1;
      gbCons.gridheight = 1;
      gbCons.weightx = 0.0;
      gbCons.weighty = 0.0;
      gbCons.insets = new Insets( 6, 6, 6, 6);
      

      // OK is placed at column 0 without advancing gridx; every later button increments first, so
      // without OK column 0 stays empty, which GridBagLayout collapses.
      if ( ( m_flags & OK) == OK)
      {
         m_okButton = new JButton( VWResource.s_ok);
         m_okButton.addActionListener( this);
         add( m_okButton, gbCons);
      }
      
      if ( ( m_flags & CLOSE) == CLOSE)
      {
         // Each later button advances one column, e.g. YESNOHELP places Yes, No and Help at
         // columns 1, 2 and 3.
         gbCons.gridx++;
         m_closeButton = new JButton( VWResource.s_close);
         m_closeButton.addActionListener( this);
         add( m_closeButton, gbCons);
      }

      if ( ( m_flags & YES) == YES)
      {
         gbCons.gridx++;
         m_yesButton = new JButton( VWResource.s_yes);
         m_yesButton.addActionListener( this);
         add( m_yesButton, gbCons);
      }

      if ( ( m_flags & NO) == NO)
      {
         gbCons.gridx++;
         m_noButton = new JButton( VWResource.s_no);
         m_noButton.addActionListener( this);
         add( m_noButton, gbCons);
      }
      
      if ( ( m_flags & CANCEL) == CANCEL)
      {
         gbCons.gridx++;
         m_cancelButton = new JButton( VWResource.s_cancel);
         m_cancelButton.addActionListener( this);
         add( m_cancelButton, gbCons);
      }
      
      if ( ( m_flags & HELP) == HELP)
      {
         gbCons.gridx++;
         m_helpButton = new JButton( VWResource.s_help);
         m_helpButton.addActionListener( this);
         add( m_helpButton, gbCons);
      }
   }
   
   /**
    * Adds a listener to the list
    * @param l - the dialog listener
    */
   public void addDialogButtonsActionListener( IVWDialogButtonsActionListener l)
   {
      // Duplicates are not filtered, so a listener added twice is notified twice per click.
      if ( m_listeners != null)
      {
         m_listeners.addElement( l);
      }
   }
   
   /**
    * Removes a listener from the list
    * @param l - the dialog listener
    */
   public void removeDialogButtonsActionListener( IVWDialogButtonsActionListener l)
   {
      if ( m_listeners != null)
      {
         m_listeners.removeElement( l);
      }
   }

   /**
    * Notifies the listeners of an event.
    * 
    * @param e - the action performed by the buttons
    */
   private void notifyListeners( VWDialogButtonsActionEvent e)
   {
      if ( m_listeners != null && m_listeners.size() > 0)
      {
         // The count is read once before the loop, so a listener that removes itself during
         // notification can shift later elements and cause an index past the end.
         int count = m_listeners.size();
         IVWDialogButtonsActionListener l;
         for ( int i=0; i<count; i++)
         {
            l = (IVWDialogButtonsActionListener) m_listeners.elementAt(i);
            l.dialogButtonsActionPerformed( e);
         }
      }
   }

   /**
    * This is the listener for the buttons, it notifies the dialog listeners 
    * of the action performed
    * @param e - the action performed event
    */
   public void actionPerformed( ActionEvent e)
   {
      // Zero means the source matched no button created here; in that case no listener is
      // notified.
      int id = 0;
      
      Object src = e.getSource();
      // Unbuilt buttons are null, so comparing against them cannot match a real event source.
      if ( src == m_okButton)
      { 
         id = OK;
      }
      
      else if ( src == m_cancelButton)
      {
         id = CANCEL;
      }
      
      else if ( src == m_yesButton)
      {
         id = YES;
      }
      
      else if ( src == m_noButton)
      {
         id = NO;
      }
      
      else if ( src == m_closeButton)
      {
         id = CLOSE;
      }
      
      else if ( src == m_helpButton)
      {
         id = HELP;
      }

      if ( id != 0)
      {
         notifyListeners( new VWDialogButtonsActionEvent( this, id));
      }
   }
   
   /**
    * Sets the enabled state of a button.
    * 
    * @param id - the button identifier
    * @param bEnable - the state to set the button to
    */
   public void setButtonEnabled( int id, boolean bEnable)
   {
      // Only single button identifiers are matched; a combined mask such as OKCANCELHELP matches
      // no case and does nothing.
      switch ( id)
      {
         case OK:
            // Buttons not requested by the flags were never created, so enabling or disabling them
            // is silently ignored.
            if ( m_okButton != null)
            {
               m_okButton.setEnabled( bEnable);
            }
            break;
            
         case CANCEL:
            if ( m_cancelButton != null)
            {
               m_cancelButton.setEnabled( bEnable);
            }
            break;
            
         case CLOSE:
            if ( m_closeButton != null)
            {
               m_closeButton.setEnabled( bEnable);
            }
            break;
            
         case YES:
            if ( m_yesButton != null)
            {
               m_yesButton.setEnabled( bEnable);
            }
            break;
            
         case NO:
            if ( m_noButton != null)
            {
               m_noButton.setEnabled( bEnable);
            }
            break;
            
         case HELP:
            if ( m_helpButton != null)
            {
               m_helpButton.setEnabled( bEnable);
            }
            break;
      }
   }
}

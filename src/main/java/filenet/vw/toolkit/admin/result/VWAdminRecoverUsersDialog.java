/*
 * Lets an administrator pick users and queues, then asks the session to recover each selected user
 * on those queues. The users panel is either a filtered users panel or a users-and-groups panel,
 * depending on the session's security database type. Panel updates and queue-list selection
 * changes both go through setControlState, which enables Details, Apply and OK only when at least
 * one user and at least one queue are selected. OK recovers and hides the dialog; Apply recovers
 * and clears both selections so another batch can be entered. The nested DetailsDialog queries
 * every selected queue for work objects locked by each selected user and shows them in a read-only
 * table. After the dialog is hidden, callers read getStatus and getIsLogonUserRecovered.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.security.IVWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Besides handling its own buttons, the dialog listens for users-panel updates and queue-list
 * selection changes so it can keep the enabled state of its controls consistent.
 */
public class VWAdminRecoverUsersDialog extends VWModalDialog implements IVWFrameInterface, ActionListener, ListSelectionListener, IVWListUpdateListener
{
     /**
      * Owner pane that supplies the parent frame and the session, and, in recoverUsers, the logon
      * user whose name is compared against each recovered user.
      */
     private VWAdminResultPane m_resultsPane;
     private VWSession         m_session = null;     
     private Frame             m_parentFrame = null;   
     private JButton           m_okButton = null;
     private JButton           m_applyButton = null;
     private JButton           m_closeButton = null;
     private JButton           m_helpButton = null;
     private JButton           m_detailsButton = null;
     /**
      * Starts true, so closing the dialog by any route other than OK reports it as canceled; only
      * the OK branch sets it to false.
      */
     private boolean           m_bCanceled = true;
     private boolean           m_bLocked = false;
     /**
      * Set to true when a successful recovery matches the logon user; nothing here sets it back to
      * false, so it stays true across later Apply clicks.
      */
     private boolean           m_bRecoverLogonUser = false;     
     /**
      * The concrete class is chosen in createMainPanel, and the field is cast to JPanel when added
      * to the layout, so any implementation used here must also be a JPanel.
      */
     private IVWUsersAndGroupsPanel m_usersAndGroupsPanel = null;
     private JList 	           m_queuesList = null;

     /**
      * Constructor.
      */
     public VWAdminRecoverUsersDialog (VWAdminResultPane resultsPane) 
     {
         // Passes the result pane's frame to the superclass as the owner of this dialog.
         super (resultsPane.getParentFrame()); 

         m_parentFrame = resultsPane.getParentFrame();
         m_session = resultsPane.getSession();
         m_resultsPane = resultsPane;
         getContentPane().setLayout (new BorderLayout(6, 6));         
         // The size comes from a resource string; when that string does not parse to a dimension,
         // the dialog falls back to 500 by 450.
         Dimension dim = VWStringUtils.stringToDimension (VWResource.s_recoverUsersDialogDim);
 
         if (dim == null)
            dim = new Dimension(500, 450);

         setSize (dim.width, dim.height);
         setTitle (VWResource.s_recoverUsersDlgTitle);
         setVisible (false);
         setLocationRelativeTo (m_parentFrame);
         // Both panels must be built before disableControls runs, because it touches the queue
         // list and Details button from the main panel and the OK and Apply buttons from the
         // button panel.
         getContentPane().add (createMainPanel(), BorderLayout.CENTER);
         getContentPane().add (createButtonPanel(), BorderLayout.SOUTH);
         
         // Starts with the queue list and the action buttons disabled until a user is chosen; the
         // users panel, Close and Help stay enabled.
         disableControls();      
         // The adapter forwards the title-bar close to windowClosing below.
         addWindowListener (new VWWindowAdapter (this));      
     }

     /**
      * This method removes all references to the GUI components used by this
      * class.
      */
     public void removeReferences()
     {
         // Listeners are detached before the fields are nulled so the panel and the list stop
         // calling back into this dialog; any exception is logged rather than propagated.
         try
         {
           if (m_usersAndGroupsPanel != null)
           {
              m_usersAndGroupsPanel.removeListUpdateListener (this);
              m_usersAndGroupsPanel.removeReferences();
              m_usersAndGroupsPanel = null;
           }
           if (m_queuesList != null)
           {
              m_queuesList.removeListSelectionListener (this);
              m_queuesList = null;
           }
           
           super.removeReferences();
         }
         catch (Exception ex)
         {
           VWDebug.logException (ex);
         }
     }
     
     /**
      * Called when the user clicks the close button in the upper right corner
      * of the dialog.  See VWWindowAdapter.
      *
      * @param event a WindowEvent object
      */
     public void windowClosing (WindowEvent event)
     {
         super.windowClosing (event);
         // Closing from the title bar counts as cancel, just like the Close button.
         m_bCanceled = true;
     }

     /**
      * Called when user performed an action such as clicking on a button.
      *
      * @param event an ActionEvent object
      */
     public void actionPerformed (ActionEvent event)
     {
         // Dispatches on which button raised the event, compared with equals against the stored
         // button references.
         if (event.getSource().equals (m_okButton))
         {
             // Recovery runs first, and m_bCanceled becomes false even if some users failed,
             // because recoverUsers reports its failures itself in message boxes.
             recoverUsers();
             m_bCanceled = false;
             setVisible (false);  
         }
         else if (event.getSource().equals (m_applyButton))
         {
             // Apply recovers the users and then clears the selections, keeping the dialog open
             // for another batch.
             recoverUsers();
             refreshPanel();
         }
         else if (event.getSource().equals (m_detailsButton))
         {
             // The wait cursor covers the DetailsDialog constructor, which runs all the queue
             // queries synchronously while building its table; the default cursor is restored only
             // after setVisible returns.
             setCursor (Cursor.getPredefinedCursor (java.awt.Cursor.WAIT_CURSOR));
             // Passes this dialog so the nested dialog can reach m_session through parentDialog.
             DetailsDialog dlg = new DetailsDialog (this, m_parentFrame, getSelectedUsers(), getSelectedQueues());
             dlg.setVisible (true);
             setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
         }
         else if (event.getSource().equals (m_closeButton))
         {
            m_bCanceled = true;
            setVisible (false); 
         }
         else if (event.getSource().equals (m_helpButton))
         {
            VWHelp.displayPage ("admin/vwadminrecoverusersdialog.htm");
         }
     }

     /**
      * Called when the selected value of the queues list changes.
      * See javax.swing.event.ListSelectionListener.
      *
      * @param event a ListSelectionEvent object
      */
     public void valueChanged (ListSelectionEvent event)
     {
         // A queue selection change re-evaluates the controls with bCheckUsers false, so the user
         // check is skipped and only the number of selected queues decides the button state.
         if (event.getSource().equals (m_queuesList))
            setControlState (false);          
     }

     /**
      * Called when the list of selected users and groups is updated.
      * See IVWListUpdateListener interface.
      *
      * @param source specifies the source object.
      * @param nEventType specifies the event type.
      * @param items specifies an array of affected items.
      *
      */
     public void listUpdated (Object source, int nEventType, Object[] items)
     {
         // Only events from this dialog's own panel are handled; event types 5 and 6 re-evaluate
         // the controls with the user check, and every other type is ignored.
         if (source.equals (m_usersAndGroupsPanel))
         {
             switch (nEventType)
             {         
                 case 5:  
                 case 6:
                      setControlState (true);
                      break;        

                 default:
                      break;        
             }       
         }
     }

     /**
      * Returns the cancel status of the dialog.
      *
      * @return boolean the cancel status.
      */
     protected boolean getStatus()
     {
         // Returns true when the dialog was left by Close or the title bar, or was never confirmed
         // with OK; returns false after OK.
         return m_bCanceled;
     }

     /**
      * Returns whether the current logon user is recovered.
      *
      * @return boolean indicates whether the logon user is recovered.
      */
     protected boolean getIsLogonUserRecovered()
     {
         // Callers can use this to tell whether the recovery touched the account that is currently
         // logged on.
         return m_bRecoverLogonUser;
     }
     
     /**
      * Create the top panel and returns a reference to it.
      *
      * @return JPanel the top panel.
      */
     private JPanel createMainPanel()
     {
         try
         {
             // A security database type of 1 selects the filtered users panel, which also receives
             // this dialog; any other type gets the generic panel, constructed with false.
             if (m_session.getSecurityDatabaseType() == 1)
                m_usersAndGroupsPanel = new VWFilteredUsersPanel (this, m_session);
             else
                m_usersAndGroupsPanel = new VWUsersAndGroupsPanel (m_session, false);
             
             m_usersAndGroupsPanel.addListUpdateListener (this);                          
     
             // Queue names are fetched with argument 7 and loaded into a sorted model, so the list
             // shows them in the model's sort order.
             String[] queueList = m_session.fetchQueueNames (7);            
             m_queuesList = new JList<String> (createQueueListModel(queueList));        
             m_queuesList.addListSelectionListener (this);

             // Rows from top to bottom are: users label, users panel, queues label, queue list,
             // then the Details button.
             JPanel panel = new JPanel (new GridBagLayout());
             panel.setBorder (BorderFactory.createEmptyBorder (2, 2, 2, 2));
             GridBagConstraints c = new GridBagConstraints();
             c.insets = new Insets (5, 5, 5, 5);
             c.gridx = 0;
             c.gridy = 0;
             c.gridwidth = GridBagConstraints.REMAINDER; 
             c.anchor = GridBagConstraints.NORTHWEST;
             c.fill = GridBagConstraints.NONE;
             panel.add (new JLabel (VWResource.s_selectUsers), c);


             c.gridx = 0; c.gridy++;
             c.gridwidth = GridBagConstraints.REMAINDER; 
             c.gridheight = 1; 
             c.fill = GridBagConstraints.BOTH;
             c.weightx = 1.0; c.weighty = 1.0;
             // Both the users panel and the queue scroll pane get weighty 1.0, so extra height is
             // shared between them while the labels keep their natural size.
             panel.add ((JPanel)m_usersAndGroupsPanel, c);


             c.gridx = 0; c.gridy++;
             c.gridwidth = GridBagConstraints.REMAINDER; 
             c.fill = GridBagConstraints.NONE;
             c.weightx = 0.0; c.weighty = 0.0;
             panel.add (new JLabel (VWResource.s_selectQueues), c);

             c.gridx = 0; c.gridy++;
             c.gridwidth = GridBagConstraints.REMAINDER; 
             c.gridheight = 1; 
             c.fill = GridBagConstraints.BOTH;
             c.weightx = 1.0; c.weighty = 1.0;
  			 panel.add (new JScrollPane (m_queuesList), c);

             // The Details button is placed in column 1 with width 1 and anchored east, which
             // pushes it to the right edge, while the rows above span all columns with REMAINDER.
             c.gridx = 1; c.gridy++;
             c.gridwidth = 1;
             c.gridheight = 1; 
             c.weightx = 0.0; c.weighty = 0.0;
             c.anchor = GridBagConstraints.EAST;
             c.fill = GridBagConstraints.NONE;               
             m_detailsButton = new JButton (VWResource.s_detailsDots);
             m_detailsButton.addActionListener (this);
             panel.add (m_detailsButton, c);      
  			 
  		     return panel;
         }         
         catch (Exception ex)
         {
             VWDebug.logException (ex);
             // On any exception the method logs it and returns null, so the dialog is left without
             // its main panel.
             return null;
         }
     }

     /**
      * Creates the button panel and returns a reference to it.
      *
      * @return the button panel.
      */
     private JPanel createButtonPanel()
     {
         // Lays out OK, Apply, Close and Help left to right in grid columns 0 to 3, each with the
         // same insets.
         JPanel buttonPanel = null;
         GridBagConstraints gbCons = null;

         try
         {
            buttonPanel = new JPanel (new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.CENTER;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.gridx = 0; gbCons.gridy = 0;
            gbCons.gridwidth = 1; gbCons.gridheight = 1;
            gbCons.weightx = 0.0; gbCons.weighty = 0.0;
            gbCons.insets = new Insets (1, 2, 6, 6);
            m_okButton = new JButton (VWResource.s_OK);
            m_okButton.addActionListener (this);
            buttonPanel.add (m_okButton, gbCons);

            gbCons.gridx++;
            m_applyButton = new JButton (VWResource.s_apply);
            m_applyButton.addActionListener (this);
            buttonPanel.add (m_applyButton, gbCons);

            gbCons.gridx++;
            m_closeButton = new JButton (VWResource.s_close);
            m_closeButton.addActionListener (this);
            buttonPanel.add (m_closeButton, gbCons);

            gbCons.gridx++;
            m_helpButton = new JButton (VWResource.s_help);
            m_helpButton.addActionListener (this);
            buttonPanel.add (m_helpButton, gbCons);      
            return buttonPanel;
         }
         catch (Exception ex)
         {
            VWDebug.logException (ex);
            return null;
         }
     }

     /**
      * This method creates a queue list model.
      *
      * @param queueList specifies the queue list array.
      * @return DefaultListModel the queue list model.
      */
     private DefaultListModel createQueueListModel (String[] queueList)
     {
         // The sorted model is returned as a DefaultListModel. A null session or a null name array
         // yields an empty model, and the names are sorted once, after all of them have been
         // added.
         VWSortedListModel queueListModel = new VWSortedListModel();
 
         try
         {
             if (m_session == null)
                 return queueListModel;
             
             if (queueList != null)
             {  
                 for (int i=0; i<queueList.length; i++)
                     queueListModel.addElement (queueList[i]);

                 queueListModel.sort();
             }             
         } 
         catch (Exception ex)
         {
             VWDebug.logException (ex);
         }

         return queueListModel;
     }

     /**
      * Disable all GUI controls.
      */
     private void disableControls()
     {
         // Close and Help are deliberately left out, so the user can always leave the dialog or
         // open help.
         m_queuesList.setEnabled (false);
         m_detailsButton.setEnabled (false);
         m_applyButton.setEnabled (false);
         m_okButton.setEnabled (false);
     }
     
     /**
      * Clears the selected users and queues and updates the control states.
      */
     private void resetControls()
     {
         // Passing null to init empties the panel's participant list; setControlState(true) then
         // finds no users, so the queue list and the buttons are disabled.
         m_usersAndGroupsPanel.init (null);
         m_queuesList.clearSelection();
         setControlState (true);
     }
     
     /**
      * Sets the given component state.
      *
      * @param bCheckUsers If true, check users list.  If false, check queues list.
      */
     private void setControlState (boolean bCheckUsers)
     {
         // Example: with bCheckUsers true, 0 users and 2 queues selected, the list is disabled and
         // bEnableList stays false, so every button is off; with 1 user and 2 queues, the list is
         // enabled and all three buttons are on.
         boolean bEnableList = false;
         boolean bEnable = false;
         VWParticipantItem selectedUsers[];
         int queueSelection[];
 
         if (bCheckUsers)
         {
            selectedUsers = m_usersAndGroupsPanel.getParticipants();
 
            if (selectedUsers != null && selectedUsers.length > 0)
               bEnableList = true;   

            m_queuesList.setEnabled (bEnableList);
         }
         else
            bEnableList = true;

         // The queue selection survives while the list is disabled, so a choice made earlier still
         // counts once users are picked again.
         queueSelection = m_queuesList.getSelectedIndices();
 
         if (bEnableList && queueSelection != null && queueSelection.length > 0)
            bEnable = true;
 
         m_detailsButton.setEnabled (bEnable);
         m_applyButton.setEnabled (bEnable);
         m_okButton.setEnabled (bEnable);                 
     }

     /**
      * This method returns an array of selected queues.
      *
      * @return String[] the queue array.
      */
     private String[] getSelectedQueues()
     {
         // Returns null rather than an empty array when nothing is selected, and callers check for
         // both cases.
         Object[] selectedQueues = null;
         String[] selectedQueueNames = null;
          
         selectedQueues = m_queuesList.getSelectedValues();
          
         if (selectedQueues == null || selectedQueues.length == 0)
             return selectedQueueNames;
           
         // Each value can be cast to String because the model is filled only with the names from
         // fetchQueueNames.
         selectedQueueNames = new String[selectedQueues.length];
           
         for (int i = 0; i < selectedQueues.length; i++)
             selectedQueueNames[i] = (String) selectedQueues[i];
           
         return selectedQueueNames;
     }

     /**
      * This method returns an array of selected users.
      *
      * @return VWParticipantItem[] the user array.
      */
     private VWParticipantItem[] getSelectedUsers()
     {
         return m_usersAndGroupsPanel.getParticipants();
     }
     
     /**
      * This method recovers the selected users.
      */
     private void recoverUsers()
     {
         // Returns silently when either users or queues are missing; the button states normally
         // prevent reaching this point.
         VWParticipantItem[] selectedUsers = getSelectedUsers();
         String[] selectedQueues = getSelectedQueues();
         
         if (selectedUsers == null || selectedUsers.length == 0)
             return;
         
         if (selectedQueues == null || selectedQueues.length == 0)
             return;

         // The logon user's short name is read once and compared against every user whose recovery
         // succeeds.
         String logonUserShortName = m_resultsPane.getLogonUser().getParticipantName();
         String userShortName = null;
         String userDisplayName = null;
         
         // Each user is recovered separately across all selected queues, so one user's failure
         // does not stop the users after it.
         for (int i = 0; i < selectedUsers.length; i++)
         {
             try
             {
               userShortName = selectedUsers[i].getVWParticipant().getParticipantName();
               userDisplayName = selectedUsers[i].getDisplayName();

               // A false result from recoverUser shows an error naming the user's display name;
               // the logon-user flag is set only on success.
               if (!m_session.recoverUser (userShortName, selectedQueues))
               {
            	  // A null parent means the message box is not tied to this dialog's window.
            	  JOptionPane.showMessageDialog(null,
            			  new StringBuffer().append(VWResource.s_cannotRecoverUser)
                          .append(" (").append(userDisplayName).append(")").toString(),
                          VWResource.s_errorMessage,
                          JOptionPane.ERROR_MESSAGE);                            
               }
               else if (VWStringUtils.compareUsers(userShortName, logonUserShortName))
                  m_bRecoverLogonUser = true;
             }
             catch (Exception ex)
             {
                 VWDebug.logException (ex);                           
            	 // The exception's localized message is shown followed by the display name in
            	 // parentheses; the display name can still hold the previous user's value if this
            	 // user's getDisplayName call was never reached.
            	 JOptionPane.showMessageDialog(null,
            			 new StringBuffer().append(ex.getLocalizedMessage())
                          .append(" (").append(userDisplayName).append(")").toString(),
                          VWResource.s_errorMessage,
                          JOptionPane.ERROR_MESSAGE);                            
             }
         }
     }
          
     /**
      * This method refreshes the dialog panel.
      */
     private void refreshPanel()
     {
         try
         {
             // Wrapping resetControls means a failure while clearing the selections is logged
             // instead of escaping actionPerformed.
             resetControls(); 
         }
         catch (Exception ex)
         {
             VWDebug.logException (ex);                
         }
     }
     
     /**
      * A nested class that displays the work objects locked by the selected users.
      */
     static class DetailsDialog extends VWModalDialog implements IVWFrameInterface, ActionListener
     {  
         private JButton m_closeButton = null;
         private boolean m_bCanceled = false;
         private VWAdminRecoverUsersDialog parentDialog = null;
         private JTable m_table = null;
         /**
          * The arrays are kept exactly as passed in; since Details is enabled only when users and
          * queues are both selected, buildTable receives non-empty arrays from the outer dialog.
          */
         private VWParticipantItem[] m_selectedUsers = null;
         private String[] m_selectedQueues = null;       
     
         /**
          * Constructor.
          * @param parentDialog specifies the owning recover users dialog.
          * @param parent specifies a parent frame.
          * @param selectedUsers specifies the selected users.
          * @param selectedQueues specifies the selected queues.
          *
          */
         public DetailsDialog (VWAdminRecoverUsersDialog parentDialog, Frame parent, VWParticipantItem[] selectedUsers, String[] selectedQueues)
         {
             super (parent);
             
             this.parentDialog = parentDialog;
             
             // All construction steps share one try block, so a failure part-way is logged and
             // leaves the dialog only partly built.
             try
             {  
                 m_selectedUsers = selectedUsers;
                 m_selectedQueues = selectedQueues;
                 
                 setResizable (true);

                 Dimension dim = VWStringUtils.stringToDimension (VWResource.s_detailsDialogDim);
         
                 if (dim == null)
                    dim = new Dimension(600, 250);
                 
                 setSize (dim.width, dim.height);
                 setVisible (false);
                 setLocationRelativeTo (parent);
                 setTitle (VWResource.s_detailsTitle);
                 
                 // buildTable must run before the scroll pane is added, because the scroll pane
                 // wraps m_table, which buildTable creates.
                 buildTable();
                 getContentPane().setLayout (new BorderLayout());
                 getContentPane().add (new JScrollPane (m_table), BorderLayout.CENTER);
                 getContentPane().add (getButtonPanel(), BorderLayout.SOUTH);
                 // Struts give a 20-pixel margin at the top, left and right; the bottom holds the
                 // button panel.
                 getContentPane().add (Box.createVerticalStrut(20), BorderLayout.NORTH);
                 getContentPane().add (Box.createHorizontalStrut(20), BorderLayout.WEST);
                 getContentPane().add (Box.createHorizontalStrut(20), BorderLayout.EAST);
             }         
             catch (Exception ex)
             {
                 VWDebug.logException (ex);
             }
         } 
         
         /**
          * Called when the user clicks the close button in the upper right corner
          * of the dialog.  See VWWindowAdapter.
          *
          * @param event a WindowEvent object
          */
         public void windowClosing (WindowEvent event)
         {
             super.windowClosing (event);
             m_bCanceled = true;
         }
         
         /**
          * Called when the user has performed an action, such as hitting a key
          * or pressing a button.  See java.awt.event.ActionListener;
          *
          * @param event an ActionEvent object
          */
         public void actionPerformed (ActionEvent event)
         {
             // The Close button is the only component this listener is registered on, so any
             // action hides the dialog.
             m_bCanceled = false;
             setVisible (false);
         }

         /**
          * Creates the button panel containing the Close button
          * and returns a reference to it.
          *
          * @return the button panel.
          */
         private JPanel getButtonPanel()
         {
             JPanel buttonPanel = new JPanel (new FlowLayout());
             m_closeButton = new JButton (VWResource.s_close);
             m_closeButton.addActionListener (this);
             buttonPanel.add (m_closeButton);
             buttonPanel.add (Box.createHorizontalStrut(20));
         
             return buttonPanel;
         }
     
         /**
          * Fetches queue elements and builds a table containing the data.
          */ 
         private void buildTable()
         {
             // Runs one query for each pair of user and queue, for example 2 users and 3 queues
             // give 6 queries, and each matching work object becomes one row.
             Vector rowCache = new Vector();  
             Vector columnNames = new Vector();
                
             columnNames.addElement (VWResource.s_lockedBy);
             columnNames.addElement (VWResource.s_queue);
             columnNames.addElement (VWResource.s_stepLabel);
             columnNames.addElement (VWResource.s_subject);
             columnNames.addElement (VWResource.s_lockTime);
 
             for (int i = 0; i < m_selectedUsers.length; i++)
             {
                 for (int j = 0; j < m_selectedQueues.length; j++)
                 {
                     try
                     {                  
                        int flags = 3;
                        int fetchType = 1;
                        String userShortName = m_selectedUsers[i].getVWParticipant().getParticipantName();
                        // The filter compares F_LockUser with the numeric id that the session
                        // returns for the user's short name.
                        String queryFilter = new StringBuffer()
                                             .append("F_LockUser = ")
                        		             .append(parentDialog.m_session.convertUserNameToId (userShortName))
                        		             .toString();
                        
                 	    VWQueue vwQueue = parentDialog.m_session.getQueue (m_selectedQueues[j]);                   
                 	    // The buffer size is set to the queue's fetched count, or to 1 when that
                 	    // count is 0 or negative, so the value passed is never below 1.
                 	    int count = vwQueue.fetchCount();
                 	    vwQueue.setBufferSize (count > 0 ? count : 1);
                 	    // Flags 3 and fetch type 1 are passed to createQuery as they are, with the
                 	    // filter as the only selection criterion.
                 	    VWQueueQuery vwQueueQuery = vwQueue.createQuery (null, null, null, flags, queryFilter, null, fetchType);
                 	
                 	    while (vwQueueQuery.hasNext())
                 		    insertElementToVector (rowCache, (VWWorkObject)vwQueueQuery.next());                 	
                     }
                     catch (Exception ex)
                     {
                         VWDebug.logException (ex);           
                         JOptionPane.showMessageDialog(null,
                          	    	 ex.getLocalizedMessage(),
                                      VWResource.s_errorMessage, 
                                      JOptionPane.ERROR_MESSAGE);
                     }
                 }
             }
             
             // The column order must match the row order built in insertElementToVector; disabling
             // the table leaves it as a display only.
             m_table = new VWTable (new DefaultTableModel (rowCache, columnNames));
             m_table.setEnabled(false);
             m_table.setShowGrid(false); 
         }
   
         /**
          * Insert row elements to the specified vector. 
          *
          * @param vector of destination data.
          * @param wob The work object whose data is to be inserted.
          */ 
         private void insertElementToVector (Vector vector, VWWorkObject wob)
         {
             // Fields are added in the column order: locked-by display name, queue, step, subject,
             // lock time.
             Vector rowData = new Vector();
             VWParticipantItem vwParticipantItem = null;
		
             try 
             {
                 vwParticipantItem = new VWParticipantItem (wob.getLockedUserPx());
            	 rowData.addElement (vwParticipantItem.getDisplayName());            	 
                 rowData.addElement(wob.getCurrentQueueName());
                 rowData.addElement(wob.getStepName());
                 rowData.addElement(wob.getSubject());
                 // The F_LockTime field value is turned into text with the cell renderer's
                 // toString, the same formatting used for table cells.
                 rowData.addElement(VWFieldsCellRenderer.toString(wob.getFieldValue("F_LockTime")));
                 // The row is added only after all five fields have been read, so a failure leaves
                 // out the whole row rather than adding part of one.
                 vector.addElement (rowData);	
             }
             catch (Exception ex)
             {
                 VWDebug.logException(ex);      		
             }			
         }
     }     
}

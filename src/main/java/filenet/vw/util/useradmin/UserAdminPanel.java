/*
 * Runs a Swing window that logs on to a router through LogonPanel and MultiLogon, lists users in
 * an editable table, and queues each edit for a later commit. A successful Connect calls
 * showEditTable, which fetches rows into UserList. It then shares the row array between a new
 * UserTableModel and the CommitList, and installs the flag renderer, the flag editor and the proxy
 * combo editor. Each cell change passes through UserTableModel.setValueAt, which queues a UserMod
 * on the CommitList before overwriting the row; Commit hands that list to CommitList.showList.
 * Disconnect logs off and puts the help text back, and the action menu reloads users, exports rows
 * as comma separated text, or shows a message.
 */
package filenet.vw.util.useradmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class UserAdminPanel extends JFrame {
/**
 * True only between a successful logon and the next Disconnect; it picks the Connect button's
 * branch, gates Reload Users, and decides whether Export writes rows.
 */
boolean LogonStatus=false; 
MultiLogon theLogon;
LogonPanel theLogonPanel= new LogonPanel();
   UserList theUsers=new UserList();
   CommitList Committer=new CommitList();
   /**
    * Row count passed to UserList.getLogonDataBatch when an administrator's users are fetched.
    */
   int RetrievedBatchSize=250;
   JFileChooser jFileChooser1 = new JFileChooser();
   /**
    * Overwritten with the chosen path on each approved export.
    */
   String  currFileName="thisData.csv";
   String InputName, InputPassword;
String theRmiUrl;
/**
 * Holds the rows from the last UserList.getRetrievedData call; the same array becomes the table
 * model's data.
 */
Object [][] TransferArray; //temp data object holder
Object [][] StartArray= {{"uname","mail@mailservice","null",new Integer(9999)}} ;

//Tabbed Panel objects 
BorderLayout borderLayout1 = new BorderLayout();
JTabbedPane jTabbedPane1 = new JTabbedPane();
//Control Panel objects
  JPanel ControlPanel = new JPanel();
  JPanel StatusPanel = new JPanel();
  JLabel Status = new JLabel();
  GridLayout gridLayout1 = new GridLayout();
GridLayout gridLayout2 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField HostName = new JTextField();
  JTextField RouterName = new JTextField();
  JButton ConnectButton = new JButton();
  JButton CommitButton = new JButton();
  JButton ExitButton = new JButton();

// Table Pane objects
JTable EditTable=new JTable();
JScrollPane EditScrollPane=new JScrollPane(EditTable);
JTextField DialogText1=new JTextField();
JTextField DialogText2=new JTextField();
JDialog TwoEntryFields;

//Action Choices Panel objects
Object [] choices={"Select Action", "Reload Users", "Export", "Refresh"};
JComboBox ActionChoices = new JComboBox(choices);
JTextArea EditBlank=new JTextArea();
JButton FetchButton = new JButton();
JLabel jLabel2 = new JLabel();

  public UserAdminPanel() {
    try {
      jbInit();
      this.show();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    Status.setFont(new java.awt.Font("Dialog", Font.ITALIC, 9));
    Status.setText("Not Connected");
    StatusPanel.setLayout(gridLayout1);
    ControlPanel.setLayout(gridLayout2);
    gridLayout2.setColumns(5);
    gridLayout2.setHgap(5);
    gridLayout2.setRows(2);
    gridLayout2.setVgap(5);
    jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jLabel1.setText("Server");
    jLabel3.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jLabel3.setText("Router");
    // These values only prefill the logon; ConnectButton_actionPerformed passes them to the logon
    // panel.
    HostName.setText("localhost:32771");
    RouterName.setText("vwrouter");
    ConnectButton.setMaximumSize(new Dimension(50, 27));
    ConnectButton.setMinimumSize(new Dimension(50, 27));
    ConnectButton.setPreferredSize(new Dimension(50, 27));
    ConnectButton.setMargin(new Insets(2, 5, 2, 5));
    ConnectButton.setText("Connect");
    ConnectButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ConnectButton_actionPerformed(e);
      }
    });
    CommitButton.setForeground(Color.red);
    CommitButton.setMaximumSize(new Dimension(50, 27));
    CommitButton.setMinimumSize(new Dimension(50, 27));
    CommitButton.setPreferredSize(new Dimension(50, 27));
    CommitButton.setMargin(new Insets(2, 5, 2, 5));
    CommitButton.setText("Commit");
    CommitButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CommitButton_actionPerformed(e);
      }
    });
    ExitButton.setMaximumSize(new Dimension(50, 27));
    ExitButton.setMinimumSize(new Dimension(50, 27));
    ExitButton.setPreferredSize(new Dimension(50, 27));
    ExitButton.setMargin(new Insets(2, 5, 2, 5));
    ExitButton.setText("Exit");
    ExitButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ExitButton_actionPerformed(e);
      }
    });
    this.setTitle("eProcess User Administration");
    this.setSize(600, 400);
    ActionChoices.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ActionChoices_actionPerformed(e);
      }
    });
    EditBlank.setBackground(new Color(212, 208, 200));
    EditBlank.setFont(new java.awt.Font("Dialog", Font.ITALIC, 14));
    EditBlank.setForeground(Color.gray);
    EditBlank.setEditable(false);
    EditBlank.setMargin(new Insets(18, 12, 18, 36));
    EditBlank.setText("Logon to a valid server and router to retrieve the user database.\nMembers of SysAdminG, PWConfiguration or PWAdministration\nwill be able to edit all user accounts.\nNon-administrative members can edit their own account.");
    EditBlank.setLineWrap(true);
    EditBlank.setWrapStyleWord(true);
    ActionChoices.setBackground(new Color(212, 208, 200));
    FetchButton.setEnabled(false);
    FetchButton.setMaximumSize(new Dimension(50, 27));
    FetchButton.setMinimumSize(new Dimension(50, 27));
    FetchButton.setPreferredSize(new Dimension(50, 27));
    FetchButton.setMargin(new Insets(2, 5, 2, 5));
    FetchButton.setText("Next Batch");
    FetchButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FetchButton_actionPerformed(e);
      }
    });
    jLabel2.setFont(new java.awt.Font("Dialog", Font.ITALIC, 9));
    jLabel2.setForeground(Color.gray);
    jLabel2.setText("Batch Feature Disabled");
    this.getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);

  jTabbedPane1.add(EditScrollPane, "Edit User Properties");
  // The help text fills the viewport until showEditTable swaps the table in; removeEditTable swaps
  // it back.
  EditScrollPane.getViewport().add(EditBlank,null);
    this.getContentPane().add(ControlPanel, BorderLayout.NORTH);
    this.getContentPane().add(StatusPanel,  BorderLayout.SOUTH);
    StatusPanel.add(Status, null);
    // The control grid is two rows of five filled in adding order, so the Server and Router labels
    // sit directly above the host and router fields, and Commit sits under Connect.
    ControlPanel.add(jLabel1,null);
    ControlPanel.add(jLabel3, null);
    ControlPanel.add(FetchButton, null);
    ControlPanel.add(ConnectButton, null);
    ControlPanel.add(ExitButton,null);
    ControlPanel.add(HostName, null);
    ControlPanel.add(RouterName, null);
    ControlPanel.add(jLabel2, null);
    ControlPanel.add(CommitButton,null);
    ControlPanel.add(ActionChoices, null);
  }

  /**
   * Toggles between logging on and logging off, with LogonStatus choosing the branch and the
   * button text following the result.
   */
  void ConnectButton_actionPerformed(ActionEvent e) {
    if (!LogonStatus) {
      theRmiUrl=new StringBuffer().append("rmi://").append(HostName.getText())
      .append("/").append(RouterName.getText()).toString();
      theLogonPanel.setServerName(HostName.getText());
      theLogonPanel.setRouterName(RouterName.getText());
      theLogonPanel.show();
      // Built again after the logon panel returns, so a server or router changed there wins over
      // the main window's fields.
      theRmiUrl=new StringBuffer().append("rmi://").append(theLogonPanel.getServerName())
      .append("/").append(theLogonPanel.getRouterName()).toString();
      theLogon=new MultiLogon(theLogonPanel.getUserName(),
                                       theLogonPanel.getUserPassword(),
                                       theRmiUrl);
      // The status is shown whether or not the logon worked; on failure LogonStatus stays false
      // and the button keeps reading Connect.
      JOptionPane.showMessageDialog(this, theLogon.getLogonStatus());
      if (theLogon.isConnected()) {
          LogonStatus=true;
          Status.setText(theLogon.getLogonStatus());
          // Clears the held credentials once connected, so the next logon starts with empty
          // fields.
          theLogonPanel.setUserName("");
          theLogonPanel.setUserPassword("");
          showEditTable(theLogon);
      }
    } else {
      // Logging off also swaps the table out for the help text, so no rows from the old session
      // stay on screen.
      theLogon.Logoff();
      LogonStatus=false;
      Status.setText("Not Connected");
      removeEditTable(); }
    ConnectButton.setText(LogonStatus?"Disconnect":"Connect");
    }


void RefreshButton_actionPerformed(ActionEvent e) {
}


  /**
   * Without braces the else covers only the message, so the repaint below runs in both cases;
   * message type 0 is JOptionPane.ERROR_MESSAGE.
   */
  void CommitButton_actionPerformed(ActionEvent e) {
  if (Committer.getListSize() > 0) {
    Committer.showList();
  } else
    JOptionPane.showMessageDialog(this,  "No Changes to Commit",
    "List Empty", 0);
    EditScrollPane.repaint();
  }

/**
 * Builds a new modal dialog on each call but reuses DialogText1 and DialogText2, so earlier
 * entries stay in the fields; show blocks until DialogButton_actionPerformed hides the dialog.
 */
void showTheDialog() {
  JButton  DialogButton1=new JButton();
  DialogButton1.setText("Go");
  DialogButton1.addActionListener(new java.awt.event.ActionListener() {
  public void actionPerformed(ActionEvent e) {
      DialogButton_actionPerformed(e);
    }
  });

  GridLayout DialogGrid=new GridLayout();
  TwoEntryFields=new JDialog();
  DialogGrid.setColumns(1);
  DialogGrid.setRows(3);
  TwoEntryFields.getContentPane().setLayout(DialogGrid);
  TwoEntryFields.setSize(200, 100);
  TwoEntryFields.setTitle("Logon");
  TwoEntryFields.setModal(true);
  TwoEntryFields.getContentPane().add(DialogText1);
  TwoEntryFields.getContentPane().add(DialogText2);
  TwoEntryFields.getContentPane().add(DialogButton1, null);
  TwoEntryFields.show();
  }
/**
 * Gives the Proxy column a drop-down editor whose choices are the fetched user names, so a proxy
 * can only be picked from known users.
 */
public void setUpProxyColumn(TableColumn theProxyColumn) {
//Set up the editor for the proxy cells.
  JComboBox comboBox = new JComboBox();
  // The blank first item lets an edit clear a proxy.
  comboBox.addItem("");
  // Names come from column 0 of UserList.compactArray as it stood when the table was last shown.
  for (int j=0;j<theUsers.compactArray.length;j++) {
// keep the system accounts out of the proxy choices
    if (!((theUsers.compactArray[j][0].equals("SysAdmin")) ||
    (theUsers.compactArray[j][0].equals("Operator")) ||
    (theUsers.compactArray[j][0].equals("FieldService")))) {
        comboBox.addItem(theUsers.compactArray[j][0]);
    }
  }
//Assemble Cell Editor
  theProxyColumn.setCellEditor(new DefaultCellEditor(comboBox));
  }
  /**
   * Both fields are read before this handler returns, so InputName and InputPassword are set by
   * the time the modal show in showTheDialog returns.
   */
  void DialogButton_actionPerformed(ActionEvent e) {
    TwoEntryFields.hide();
    InputName=DialogText1.getText();
    InputPassword=DialogText2.getText();
  }

  void ExitButton_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

/**
 * Closing the window goes through the Exit handler, so it ends the whole program rather than just
 * hiding the frame.
 */
protected void processWindowEvent(WindowEvent e) {
  super.processWindowEvent(e);
  if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      ExitButton_actionPerformed(null);
    }
  }

/**
 * Draws a notification flag integer as a row of marks, '0' for each set flag and '-' for each
 * clear one, with bars splitting them into groups.
 */
class FlagRenderer extends JLabel
    implements TableCellRenderer {
    private String FlagState;
    private int FlagInt;
    CommitList CommitIntegers;


    public FlagRenderer(boolean isBordered) {
        setOpaque(true); //MUST do this for background to show up.
    }

    void setCommitList(CommitList cl) {
        CommitIntegers=cl;
    }

    public Component getTableCellRendererComponent(
                            JTable table, Object flags,
                            boolean isSelected, boolean hasFocus,
                            int row, int column) {
        // Example: a value with only the NOTIFICATION_STEP_REMINDERS bits set renders as "
        // |-0-|-|------|", the same layout as the flag editor button's label.
        FlagState=" |";
        setBackground(Color.lightGray);
        setFont(new Font("Monospaced", Font.BOLD | Font.ITALIC, 10));
        setForeground(Color.white);
        // Accepts any value whose text parses as an int; non-numeric text throws
        // NumberFormatException.
        FlagInt=Integer.parseInt(flags.toString());
        // Each test passes only when every bit of the constant is present in the value.
        if ((FlagInt & NotificationInput.NOTIFICATION_STEP_NEW_ASSIGNMENT) == NotificationInput.NOTIFICATION_STEP_NEW_ASSIGNMENT)
            FlagState+="0"; else FlagState+="-";
        if ((FlagInt & NotificationInput.NOTIFICATION_STEP_REMINDERS) == NotificationInput.NOTIFICATION_STEP_REMINDERS)
            FlagState+="0"; else FlagState+="-";
        if ((FlagInt & NotificationInput.NOTIFICATION_STEP_EXPIRED_DEADLINE) == NotificationInput.NOTIFICATION_STEP_EXPIRED_DEADLINE)
            FlagState+="0|"; else FlagState+="-|";
        if ((FlagInt & NotificationInput.NOTIFICATION_MILESTONE_ORIGINATOR) == NotificationInput.NOTIFICATION_MILESTONE_ORIGINATOR)
            FlagState+="0|"; else FlagState+="-|";
        if ((FlagInt & NotificationInput.NOTIFICATION_TRACKER_NEW_ASSIGNMENT) == NotificationInput.NOTIFICATION_TRACKER_NEW_ASSIGNMENT)
            FlagState+="0"; else FlagState+="-";
        if ((FlagInt & NotificationInput.NOTIFICATION_TRACKER_REMINDERS) == NotificationInput.NOTIFICATION_TRACKER_REMINDERS)
            FlagState+="0"; else FlagState+="-";
        if ((FlagInt & NotificationInput.NOTIFICATION_TRACKER_EXPIRED_DEADLINE) == NotificationInput.NOTIFICATION_TRACKER_EXPIRED_DEADLINE)
            FlagState+="0"; else FlagState+="-";
        if ((FlagInt & NotificationInput.NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION) == NotificationInput.NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION)
            FlagState+="0"; else FlagState+="-";
        if ((FlagInt & NotificationInput.NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE) == NotificationInput.NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE)
            FlagState+="0"; else FlagState+="-";
        if ((FlagInt & NotificationInput.NOTIFICATION_MILESTONE_TRACKER) == NotificationInput.NOTIFICATION_MILESTONE_TRACKER)
            FlagState+="0|"; else FlagState+="-|";
        setText(FlagState);
        return this;
    }
}
/**
 * Makes a flag cell edit through a button: the button shows the cell's number, and the value
 * handed back to the table is whatever currentValue holds when editing stops.
 */
class FlagEditor extends DefaultCellEditor  {
    Integer currentValue;

      public FlagEditor(JButton b) {
        super(new JCheckBox());  //Unused.  Overridden.
        currentValue=new Integer(0);
        editorComponent=b;
    // A single click starts editing, so one click on a flag cell shows the button.
    setClickCountToStart(1);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                        fireEditingStopped();
                    }
                    });
      }

        //This method is activated when the button is pressed.
    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }

      //This method returns the value of the cell editor.
    public Object getCellEditorValue() {
        return currentValue;
      }

      // This method is called every time a cell is edited.
      public Component getTableCellEditorComponent(JTable theTable,
                   Object value,  boolean isSelected, int row, int column) {
      ((JButton)editorComponent).setText(value.toString());
      currentValue=(Integer) value;
      return editorComponent;
    }
}


    /**
     * Builds a fresh button, FlagEditor and NotificationInput dialog on each call, and registers
     * the editor for Integer cells.
     */
    private void setUpFlagEditor(JTable table) {
        //Set up the editor for the notification flag cells.
        JButton aButton=new JButton("|---|-|------|");
        aButton.setBackground(Color.white);
        aButton.setBorderPainted(false);
        aButton.setMargin(new Insets(0,0,0,0));
        FlagEditor theFlagEditor = new FlagEditor(aButton);
        // Registered by class, the editor and renderer apply to any column whose first row holds
        // an Integer, which in the placeholder row is the Notification column.
        table.setDefaultEditor(integerClass==null ? (integerClass = loadClass("java.lang.Integer")):integerClass, theFlagEditor);
        NotificationInput dialog = new NotificationInput();
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                }
            };
         aButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // A button notifies its listeners newest first, so this one opens the dialog and
               // stores dialog.getValue() before FlagEditor's own listener stops editing and the
               // table reads the new value.
               Integer theFlagValue = (Integer) theFlagEditor.getCellEditorValue();
               dialog.prepareCheckBoxes(theFlagValue);
               dialog.setSize(500,320);
               dialog.show();
               theFlagEditor.currentValue = dialog.getValue();
            };
        });
    }

    private void setUpFlagRenderer(JTable table) {
        //Set up the renderer for the notification flag cells.
        table.setDefaultRenderer(integerClass==null ? (integerClass = loadClass("java.lang.Integer")):integerClass,
            new FlagRenderer(false));
    }

    /**
     * Fetches users for the logon, builds a new model over them, binds it to the shared commit
     * list and replaces the viewport content with the configured table.
     */
    void showEditTable(MultiLogon ml) {
    if (UserUtilities.isAdministrator(ml.session)) {
        // Each showing fetches from the first user again, on this logon's session; the list kept
        // by an earlier fetch is dropped.
        theUsers.FetchedSecurityList=null;
        theUsers.getLogonDataBatch(ml, RetrievedBatchSize);
    } else {
        String NotAdmin="The logged on user is not an administrator.\n";
        NotAdmin+="Non-administrators can only view and edit their\n";
        NotAdmin+="own record in this application.";
        JOptionPane.showMessageDialog(this,  NotAdmin);
        // A non-administrator gets only their own record, through getSoloData.
        theUsers.getSoloData(ml);
    }
     TransferArray=theUsers.getRetrievedData();
     // The constructor gives Committer the placeholder row; setData below replaces it with the
     // fetched rows, so the model and the commit list refer to the same array.
     UserTableModel TheEditModel = new UserTableModel(Committer);
     TheEditModel.data = TransferArray;
     Committer.setData(TheEditModel.data);
     Committer.setUserList(theUsers, ml);
     EditTable.setModel(TheEditModel);
     // The help text is removed before the table is added so the viewport holds a single view.
     EditScrollPane.getViewport().remove(EditBlank);
     initColumnSizes(EditTable, TheEditModel);
     setUpFlagEditor(EditTable);
     setUpFlagRenderer(EditTable);
     // Column 2 is Proxy; its choices are rebuilt from the users just fetched.
     setUpProxyColumn(EditTable.getColumnModel().getColumn(2));
     EditScrollPane.getViewport().add(EditTable);
     EditScrollPane.repaint();
  }
   /**
    * Restores the help text in place of the table; the model and commit list stay as they were.
    */
   void removeEditTable() {
     EditScrollPane.getViewport().remove(EditTable);
     EditScrollPane.getViewport().add(EditBlank);
   }

/*
 * Sizes each of the four columns to fit its header.
 */
    private void initColumnSizes(JTable table, UserTableModel model) {
        TableColumn column = null;
        Component comp = null;

        for (int i = 0; i < 4; i++) {
            column = table.getColumnModel().getColumn(i);
            column.sizeWidthToFit();
        }
    }


  /**
   * Constructing the frame also shows it, so nothing else is needed to start.
   */
  public static void main(String[] args)  {
    UserAdminPanel UserAdmin= new UserAdminPanel();
  }


/**
 * Dispatches on the selected index of the action menu.
 */
void ActionChoices_actionPerformed(ActionEvent e) {
JComboBox cb = (JComboBox)e.getSource();
String ActionName = (String)cb.getSelectedItem();
int ActionIndex=cb.getSelectedIndex();

// Selecting Export, for example, sets the status to "Returns: 2Export".
Status.setText(new StringBuffer().append("Returns: ")
                   .append(ActionIndex).append(ActionName).toString());
// An index of -1, which the combo box returns when nothing is selected, lands in the default case.
switch (ActionIndex) {
  case 0 :
       break;
  case 1 :
      if (LogonStatus) {
     // Reloading fetches the users again and shows them in a new table model bound to the
     // commit list, as the connect does.
     showEditTable(theLogon);
      }
      else {
      JOptionPane.showMessageDialog(this, "Logon before trying to retrieve data.", "oops!", JOptionPane.WARNING_MESSAGE);
      }
      break; // end of retrieve case
  case 2 :
        exportFile();
        break;
  case 3 :
        JOptionPane.showMessageDialog(this, "Refresh both panes");
        break;
  default :
        Status.setText("This shouldn't display");
        break;
}
}

   //Convert the user rows to comma delimited text
protected String objectToCsv(Object [][] ul)
    {
    // Example: the row {"jdoe", null, "", 5} becomes "jdoe, , , 5" and a newline; nulls in the
    // first and last columns print as null.
    String CsvText="";
    for (int i=0; i < ul.length; i++) {
     CsvText += ul[i][0] + ", "
     + (ul[i][1]==null ? "" : ul[i][1]) + ", "
     + (ul[i][2]==null ? "" : ul[i][2]) + ", "
     + ul[i][3] + "\n";
    }
    return CsvText;
  }

/**
 * Writes a header line plus, while logged on, the current table rows to a file the user picks;
 * returns false only when the dialog is not approved.
 */
boolean exportFile() {
    // pop up an "export file" dialog
    if (0 == jFileChooser1.showSaveDialog(this)) { // if they clicked OK
        try {
            currFileName = jFileChooser1.getSelectedFile().getPath();
            this.repaint();
            // save the file
            File file = new File(currFileName);
            FileWriter out = new FileWriter(file);
            String text = "User ID, eMail, Proxy, Notification Flags\n";
            // The header is always written; rows come from whatever model the table holds at that
            // moment.
            if (LogonStatus)
                text += objectToCsv(((UserTableModel) EditTable.getModel()).data);
            out.write(text);
            out.close();
        } //try
        catch (IOException e) {
            // A failed write only sets the status text, and the method still returns true.
            Status.setText("Error saving " + currFileName);
        }
    return true;
    }  // dialog was cancelled
else {repaint();
    return false;
    }
}

  void FetchButton_actionPerformed(ActionEvent e) {
  }


/**
 * Four-column model over a shared row array; every accepted edit is first queued on the commit
 * list and then written into the array.
 */
class UserTableModel extends AbstractTableModel {
  final String[] columnNames =
   {"User Name", "eMail                 ", "Proxy", "Notification"};
/**
 * The placeholder row keeps getColumnClass working before real data is assigned.
 */
Object [] [] data =
   {{"", "", "", new Integer(0)}};
  CommitList theCommitList;

UserTableModel () {
    // Without a supplied list, the model keeps its own CommitList over the placeholder row.
    theCommitList=new CommitList(data);
  }

  UserTableModel (CommitList cl) {
    theCommitList=cl;
    theCommitList.setData(data);
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return data.length;
   }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  public Object getValueAt(int row, int col) {
    return data[row][col];
  }

/*
   * JTable uses this method to pick the default renderer/editor for
   * each column, based on the class of the first row's value.
   */
public Class getColumnClass(int c) {
    // Picks the class from row 0, so the data needs at least one row or this throws
    // ArrayIndexOutOfBoundsException.
    return getValueAt(0, c).getClass();
  }

  /*
   * The user name column is read-only.
   */
  public boolean isCellEditable(int row, int col) {
      return col >= 1;
 }

  /*
   * Records each change in the commit list before applying it.
   */
  public void setValueAt(Object value, int row, int col) {
      // The old value is read before the overwrite below, so the UserMod carries both old and new;
      // swapping the two lines would record the new value twice.
      theCommitList.addMod(new UserMod((String) data[row][0], columnNames[col],
        col, row, data[row][col], value));
      data[row][col] = value;
      fireTableCellUpdated(row, col);
  }
}
    //Cached Integer class, used to register the flag editor and renderer.
   static Class integerClass;
    /**
     * Filled on first use by setUpFlagEditor or setUpFlagRenderer; a missing class is rethrown as
     * NoClassDefFoundError, so callers need no checked exception.
     */
    static Class loadClass(final String className) {
       try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

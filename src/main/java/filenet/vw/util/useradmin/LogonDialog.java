/*
 * Shows a modal logon box with a name field and a password field. Clicking Logon copies the typed
 * name into theName and the password characters into thePassword, then hides the dialog, while
 * Cancel only hides it. Because the dialog is modal, a caller that shows it stays blocked until
 * either button is pressed and can then read theName and thePassword, which remain null if Logon
 * was never pressed. jbInit builds the whole GridBag layout once from the constructor.
 */
package filenet.vw.util.useradmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

//User logon for user modification event
public class LogonDialog extends JDialog {
    JPanel jPanel1 = new JPanel();
    JLabel jLabel2 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextField inputName = new JTextField();
    JLabel jLabel3 = new JLabel();
    JPasswordField inputPassword = new JPasswordField();
    JButton LogonButton = new JButton();
    JButton CancelButton = new JButton();
    JLabel jLabel4 = new JLabel();
    JTextArea jTextArea1 = new JTextArea();
    /**
     * Filled only by LogonButton_actionPerformed; read by the caller after the modal show returns.
     */
    String theName;
    /**
     * Password as a char array, as returned by JPasswordField.getPassword.
     */
    char [] thePassword;
    /**
     * Any exception from building the layout is printed and construction still completes.
     */
    public LogonDialog( String name, String password) {
        try {
            jbInit();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setSize( 350, 125 );
        this.setTitle( "Logon" );
        // Modal, so show() returns only after Logon or Cancel hides the dialog.
        this.setModal( true );
        // The panel is fixed at 325 by 75 inside a 350 by 125 window, leaving room for the title
        // bar and borders.
        jPanel1.setLayout( gridBagLayout1 );
        jPanel1.setMaximumSize( new Dimension( 325, 75 ) );
        jPanel1.setMinimumSize( new Dimension( 325, 75 ) );
        jPanel1.setPreferredSize( new Dimension( 325, 75 ) );
        LogonButton.setText( "Logon" );
        LogonButton.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                LogonButton_actionPerformed( e );
            }
        } );
        CancelButton.setText( "Cancel" );
        CancelButton.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                CancelButton_actionPerformed( e );
            }
        } );
        jLabel4.setSize( new Dimension( 2, 12 ) );
        jLabel4.setMinimumSize( new Dimension( 2, 12 ) );
        jLabel4.setPreferredSize( new Dimension( 2, 12 ) );
        jTextArea1.setBackground( SystemColor.menu );
        jTextArea1.setFont( new java.awt.Font( "SansSerif", Font.BOLD, 12 ) );
        jTextArea1.setText( " Enter Name and Password" );
        jLabel2.setFont( new java.awt.Font( "Dialog", Font.PLAIN, 10 ) );
        jLabel2.setHorizontalAlignment( SwingConstants.CENTER );
        jLabel2.setHorizontalTextPosition( SwingConstants.LEADING );
        jLabel3.setFont( new java.awt.Font( "Dialog", Font.PLAIN, 10 ) );
        jLabel3.setHorizontalAlignment( SwingConstants.CENTER );
        // Grid plan: row 0 holds the heading across three columns, rows 1 and 2 pair a label in
        // column 0 with a field spanning columns 1 and 2, row 3 is the small jLabel4 spacer, and
        // row 4 has Logon in column 1 and Cancel in column 2.
        jPanel1.add( jLabel2, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 3, 2, 3, 0 ), 60, 3 ) );
        // The internal x padding of 180 widens the text field, since NONE fill keeps it from
        // stretching.
        jPanel1.add( inputName, new GridBagConstraints( 1, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 6 ), 180, 0 ) );
        jPanel1.add( jLabel3, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 3, 2, 3, 0 ), 60, 3 ) );
        jPanel1.add( inputPassword, new GridBagConstraints( 1, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 6 ), 180, 0 ) );
        jPanel1.add( LogonButton, new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 10, 0, 0 ), 0, 0 ) );
        jPanel1.add( jLabel4, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel1.add( jTextArea1, new GridBagConstraints( 0, 0, 3, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 130, 0 ) );
        jPanel1.add( CancelButton, new GridBagConstraints( 2, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jLabel2.setText( " User Name" );
        // Both fields start with placeholder text, so pressing Logon without typing returns "User
        // Name" and "password".
        inputName.setText( "User Name" );
        jLabel3.setText( " Password" );
        inputPassword.setText( "password" );
        // The fixed-size panel is placed in the EAST region of the content pane.
        this.getContentPane().add( jPanel1, BorderLayout.EAST );
    }

    void CancelButton_actionPerformed( ActionEvent e ) {
        this.hide();
    }

    void LogonButton_actionPerformed( ActionEvent e ) {
        theName = inputName.getText();
        // Read before hiding so the values are in place when the blocked caller resumes.
        thePassword = inputPassword.getPassword();
        // Hiding the modal dialog is what lets the caller's show call return.
        this.hide();
    }
}

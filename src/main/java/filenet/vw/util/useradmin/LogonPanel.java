/*
 * Shows a fixed-size modal dialog where the user enters a user name, password, web server and
 * router name, and passes those four values in and out through package-level setters and getters.
 * A caller can prefill fields with the setters, show the dialog, and read the fields with the
 * getters once a button has hidden it. The Logon button hides the dialog only when user, server
 * and router are all non-empty. Cancel blanks the user name and password before hiding, so server
 * and router stay as typed for the next showing.
 */
package filenet.vw.util.useradmin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog that collects the user name, password, web server and router
 * name for a logon. Cancel clears the user name and password before hiding.
 */

public class LogonPanel extends JDialog 
{
    /**
     * Holds every control in a GridBagLayout of three columns. Column 0 has user name and
     * password, column 1 an empty spacer, and column 2 web server and router. Labels sit on rows 1
     * and 3, fields on rows 2 and 4, and buttons on row 5.
     */
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel PasswordLabel = new JLabel();
    JPasswordField PasswordField = new JPasswordField();
    JLabel RouterLabel = new JLabel();
    JLabel UserLabel = new JLabel();
    JTextField ServerField = new JTextField();
    JTextField UserField = new JTextField();
    JLabel ServerLabel = new JLabel();
    JTextField RouterField = new JTextField();
    JButton CancelButton = new JButton();
    JButton LogonButton = new JButton();
    JLabel SpacerLabel1 = new JLabel();
    JLabel SpacerLabel2 = new JLabel();

    /**
     * A failure inside jbInit is only printed, so the dialog can come back with its controls
     * partly built.
     */
    public LogonPanel() 
    {
        try 
        {
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception 
    {
        this.setTitle("Logon");
        // Being modal, show() does not return to its caller until a button handler calls hide().
        this.setModal(true);
        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        // The size is fixed here and the layout is never packed, so the preferred sizes set below
        // only shape the controls inside this 400 by 200 area.
        this.setSize(400,200);
                
        LogonButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LogonButton_actionPerformed(e);
            }
        });
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelButton_actionPerformed(e);
            }
        });

                
        jPanel1.add(UserLabel,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 3), 48, 12));
        jPanel1.add(PasswordLabel,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 3), 47, 12));
        // UserField and PasswordField fill horizontally, so they stretch with column 0, which
        // carries weight 1.0. Their height is the 15 pixel preferred height plus ipady 12, giving
        // 27, the same height as the 73 by 27 buttons.
        jPanel1.add(UserField,    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 4), 48, 12));
        jPanel1.add(RouterLabel,     new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 18, 0, 4), 48, 12));
        // ServerField has weight 1.0 in column 2 but no fill, so spare width goes to the column
        // while the field keeps its padded width of 48 + 100 = 148 pixels. RouterField gets 48 +
        // 99 = 147.
        jPanel1.add(ServerField,   new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 18, 0, 4), 100, 12));
        jPanel1.add(PasswordField,     new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 4), 48, 12));
        jPanel1.add(ServerLabel,      new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 18, 0, 4), 48, 12));
        jPanel1.add(RouterField,      new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 18, 0, 4), 99, 12));
        jPanel1.add(CancelButton,      new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(12, 18, 4, 0), 0, 0));
        jPanel1.add(LogonButton,       new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(12, 0, 4, 4), 6, 2));
        // SpacerLabel1 has no text and only widens column 1 to separate the two field columns.
        // SpacerLabel2 spans all three columns on row 6 to leave room under the buttons.
        jPanel1.add(SpacerLabel1,       new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 15, 12));
        jPanel1.add(SpacerLabel2,         new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 25, 8));
        
        PasswordLabel.setText("Password");
        RouterLabel.setText("Router Name");
        UserLabel.setMaximumSize(new Dimension(48, 15));
        UserLabel.setMinimumSize(new Dimension(48, 15));
        UserLabel.setPreferredSize(new Dimension(48, 15));
        UserLabel.setText("User Name");
        ServerLabel.setMaximumSize(new Dimension(48, 17));
        ServerLabel.setMinimumSize(new Dimension(48, 17));
        ServerLabel.setPreferredSize(new Dimension(48, 17));
        ServerLabel.setText("Web Server");
        CancelButton.setBorder(BorderFactory.createEtchedBorder());
        CancelButton.setMaximumSize(new Dimension(73, 27));
        CancelButton.setMinimumSize(new Dimension(73, 27));
        CancelButton.setPreferredSize(new Dimension(73, 27));
        CancelButton.setText("Cancel");
        LogonButton.setBorder(BorderFactory.createEtchedBorder());
        LogonButton.setMaximumSize(new Dimension(73, 27));
        LogonButton.setMinimumSize(new Dimension(73, 27));
        LogonButton.setPreferredSize(new Dimension(73, 27));
        LogonButton.setSelected(true);
        LogonButton.setText("Logon");
        RouterField.setMaximumSize(new Dimension(48, 15));
        RouterField.setMinimumSize(new Dimension(48, 15));
        RouterField.setPreferredSize(new Dimension(48, 15));
        ServerField.setMaximumSize(new Dimension(48, 15));
        ServerField.setMinimumSize(new Dimension(48, 15));
        ServerField.setPreferredSize(new Dimension(48, 15));
        PasswordField.setMaximumSize(new Dimension(48, 15));
        PasswordField.setMinimumSize(new Dimension(48, 15));
        PasswordField.setPreferredSize(new Dimension(48, 15));
        UserField.setMaximumSize(new Dimension(48, 15));
        UserField.setMinimumSize(new Dimension(48, 15));
        UserField.setPreferredSize(new Dimension(48, 15));
        SpacerLabel1.setMaximumSize(new Dimension(25, 15));
        SpacerLabel1.setMinimumSize(new Dimension(25, 15));
        SpacerLabel1.setPreferredSize(new Dimension(25, 15));
        this.getContentPane().add(jPanel1, null);
    }

    /**
     * The password is not checked, so an empty password is accepted. If any of the other three
     * fields is empty, the error box appears and the dialog stays open for correction.
     */
    void LogonButton_actionPerformed(ActionEvent e) {
    if (!"".equals(UserField.getText()) && !"".equals(ServerField.getText()) && !"".equals(RouterField.getText()))
    {
        this.hide();
    }
    else
    {
        JOptionPane.showMessageDialog(this,"User, Server and Router must have a value","Missing Information",JOptionPane.ERROR_MESSAGE);
    }   
    }

    /**
     * Server and router are left as typed. After Cancel, getUserName returns an empty string, a
     * value the Logon button never lets through.
     */
    void CancelButton_actionPerformed(ActionEvent e) {
    UserField.setText("");
    PasswordField.setText("");
    this.hide();    
    }
    
    /**
     * The setters prefill fields before the dialog is shown. The getters return whatever text is
     * present when called, including the blanks left by Cancel.
     */
    void setServerName(String servername)
    {
        ServerField.setText(servername);
    }
    
    void setRouterName(String routername)
    {
        RouterField.setText(routername);
    }
    
    void setUserName(String username)
    {
        UserField.setText(username);
    }
    
    void setUserPassword(String password)
    {
        PasswordField.setText(password);
    }

    String getServerName()
    {
        return ServerField.getText();
    }
    
    String getRouterName()
    {
        return RouterField.getText();
    }
    
    String getUserName()
    {
        return UserField.getText();
    }
    
    /**
     * Returns the password as a String built from the password field's text.
     */
    String getUserPassword()
    {
        return PasswordField.getText();
    }
    
}

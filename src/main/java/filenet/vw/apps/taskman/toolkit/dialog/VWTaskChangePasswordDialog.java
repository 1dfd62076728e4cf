/*
 * Asks for a new password twice inside a modal dialog with OK and Cancel buttons. When OK is
 * pressed, the base dialog calls `performValidation`; if that throws, the dialog stays open, the
 * error is shown, and the result is not set to `OK_OPTION`. `getInstance` passes a fresh `JPanel`
 * to the base constructor, and this class fills it afterwards with the two-field grid. Callers
 * should check `buttonSelected()` for `OK_OPTION` before reading `getPassword`.
 */
package filenet.vw.apps.taskman.toolkit.dialog;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Modal dialog box which allows a user to enter a new password
 */
public class VWTaskChangePasswordDialog
    extends VWTaskModalDialog
{
    /*
     * Members
     */
    private VWTaskTabPanel m_mainPanel = null;
    /**
     * Both fields are created by `getMainPanel`, which the constructor calls after `super` returns
     * and after these null initializers have run, so the assignments stick.
     */
    private JPasswordField m_password = null;
    private JPasswordField m_confirmPassword = null;

    /*
     * End of Members
     */
    
    /*
     * static
     */

    public static VWTaskChangePasswordDialog getInstance(Dimension dSize)
    {
        // The flags combine to 0x0008 | 0x0004 = 0x000C, giving only OK and Cancel. A null `dSize`
        // makes the base dialog use 400x120.
        return new VWTaskChangePasswordDialog(VWTaskCore.getInstance().getMainFrame(), new JPanel(), VWResource.EnterPassword,
                                              VWTaskModalDialog.OK_OPTION | VWTaskModalDialog.CANCEL_OPTION, dSize);
    }

    /*
     * End of Static
     */
    
    /*
     * Methods
     */
    
    /**
     * @return the password
     */
    public String getPassword()
    {
        // Builds a new `String` from the field's characters on each call.
        return new String(m_password.getPassword());
    }

    /*
     * End of Methods
     */
    
    /*
     * Constructors
     */

    /**
     * Constructor
     *
     * @param parent
     * @param panel
     * @param title
     * @param optionType
     * @param dSize
     */
    private VWTaskChangePasswordDialog(Frame parent,
                                       JPanel panel,
                                       String title,
                                       int optionType,
                                       Dimension dSize)
    {
        // A null help URL is passed, so pressing help would show no page.
        super(parent, panel, title, optionType, null, dSize);

        // The base constructor has already put this same panel object in the content pane's
        // center, so adding to it now still shows in the dialog.
        panel.setLayout(new BorderLayout(10, 10));

        m_mainPanel = getMainPanel();
        
        panel.add(m_mainPanel, BorderLayout.CENTER);
    }

    /*
     * End of Constructors
     */
    
    /*
     * VWTaskModalDialog Methods
     */

    /**
     * Performs any validation checking
     *
     */
    protected void performValidation() throws Exception
    {
        // Runs before the match check, so any exception it throws is reported instead of the
        // mismatch message.
        m_mainPanel.validateTextFields();
        
        String password = new String(m_password.getPassword());
        String confirmPassword = new String(m_confirmPassword.getPassword());
        
        // Plain `String.equals`, so the comparison is exact and case-sensitive.
        if(password.equals(confirmPassword) == false)
        {
            throw new VWException("filenet.vw.apps.taskman.wfservices.VWChangeDB2PasswordDialog.PasswordsDoNotMatch", "The passwords do not match.");
        }
    }

    /*
     * End of VWTaskModalDialog Methods
     */

    /*
     * Private Methods
     */

    /**
     * Creates and returns the main panel
     *
     * @return the main panel
     */
    private VWTaskTabPanel getMainPanel()
    {
        // lay out components for ui
        VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        // `gridy` starts at `RELATIVE` (-1), so this puts the first row at 0.
        c.gridy++;

        m_password = new JPasswordField();
        // The component name doubles as the label text built on the next line.
        m_password.setName(VWResource.NewPassword);        
        panel.add(new JLabel(m_password.getName() + ":"), c);
        
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;

        panel.add(m_password, c, true);
        
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy++;

        m_confirmPassword = new JPasswordField();
        m_confirmPassword.setName(VWResource.ConfirmPassword);        
        panel.add(new JLabel(m_confirmPassword.getName() + ":"), c);
        
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;

        panel.add(m_confirmPassword, c, true);

        return panel;
    }

    /*
     * End of Private Methods
     */
}

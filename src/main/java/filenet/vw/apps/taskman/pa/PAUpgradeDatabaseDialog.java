package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.dialog.VWTaskModalDialog;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * <p>
 * A dialog telling the user that the Process Analyzer database needs to be upgraded, and asking
 * whether to stop the Process Analyzer after it is finished upgrading the database.
 */
public class PAUpgradeDatabaseDialog extends VWTaskModalDialog
{  
    private JCheckBox m_chkStartPA = null;

    /**
     * Factory routine for constructing and configuring the dialog.
     * 
     * @return A configured instance of this dialog.
     */
    public static PAUpgradeDatabaseDialog getInstance()
    {
        // The size comes from a resource string so it can be changed per locale. The fallback is
        // 680x650, used when the string does not parse to a Dimension.
        Dimension dim = VWStringUtils.stringToDimension(VWResource.UpgradeDatabaseDialogDim);

        if (dim == null)
            dim = new Dimension(680, 650);

        // The panel is passed in empty. The constructor fills it after super() returns, so the
        // base class always gets this same instance.
        return new PAUpgradeDatabaseDialog(VWTaskCore.getInstance().getMainFrame(), new JPanel(), "", 3, dim);
    }

    /**
     * Gets the stop PA option
     * 
     * @return boolean <code>true</code> if PA processing needs to be stopped after the upgrade, <code>false</code>otherwise
     */
    public boolean stopPAAfterUpgrade()
    {
        // The check box is created while the constructor runs, so this is non-null on any instance
        // from getInstance(). A selected box means the caller should stop processing once the
        // upgrade finishes.
        return m_chkStartPA.isSelected();
    }

    /**
     * Private constructor.
     * 
     * @param parent
     *            The parent frame for the dialog.
     * @param panel
     *            The panel to display in the dialog.
     * @param title
     *            The title of the dialog.
     * @param optionType
     *            which option buttons appear at the bottom of the dialog
     * @param dim
     *            Dimension of the dialog
     */
    private PAUpgradeDatabaseDialog(Frame parent, JPanel panel, String title, int optionType, Dimension dim)
    {
        // super() has to be the first statement, so the panel's layout and contents can only be
        // set after the base dialog has been built around it.
        super(parent, panel, title, optionType, null, dim);

        panel.setLayout(new BorderLayout(10, 10));

        panel.add(getMainPanel(), BorderLayout.CENTER);
    }

    /**
     * Constructs the main view.
     * 
     * @return A configured <code>JPanel</code>.
     */
    private JPanel getMainPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.weighty = 0;

        JLabel iconLabel = new JLabel(UIManager.getIcon("OptionPane.informationIcon")); //$NON-NLS-1$
        panel.add(iconLabel, gbc);

        // The message goes in column 1 and takes all the extra width and height, because its
        // weights are 1. The icon column keeps weight 0 and stays at its natural size.
        ++gbc.gridx;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;

        panel.add(getMessagePanel(), gbc);

        return panel;
    }

    /**
     * Constructs the message panel.
     * 
     * @return A configured panel.
     */
    private JPanel getMessagePanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane(getTextArea());

        // With the border removed, the read-only text looks like part of the dialog rather than an
        // input box.
        scrollPane.setBorder(null);

        panel.add(scrollPane, BorderLayout.CENTER);
        
        // This has to run before the constructor finishes, because stopPAAfterUpgrade() reads the
        // box without a null check.
        m_chkStartPA = new JCheckBox(VWResource.StopPAAfterUpgradeCompleted);
        panel.add(m_chkStartPA, BorderLayout.SOUTH);

        return panel;

    }

    /**
     * Constructs the text area displaying the upgrade message.
     * 
     * @return A configured <code>JTextArea</code>.
     */
    private JTextArea getTextArea()
    {
        JTextArea textArea = new JTextArea();

        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        textArea.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        textArea.setText(VWResource.PANeedsToUpgradeMessage);

        // The text area uses the main frame's background and a default JLabel's font, so it looks
        // like a label but still wraps words.
        Color bgColor = VWTaskCore.getInstance().getMainFrame().getContentPane().getBackground();

        textArea.setBackground(bgColor);
        textArea.setFont(new JLabel().getFont());

        return textArea;
    }

}

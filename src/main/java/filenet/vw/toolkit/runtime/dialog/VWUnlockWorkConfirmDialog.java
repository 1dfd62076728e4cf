/*
 * Shows a modal confirmation with a wrapped, read-only message beside a warning icon and a row of
 * yes, no and cancel buttons. Each button's listener records the answer in two flags and hides the
 * dialog; callers read isCanceled and isYes once it is hidden. Until a button is pressed,
 * isCanceled reports true and isYes false, and the flags are never reset, so a reused dialog keeps
 * the last answer until another button is pressed. removeReferences detaches the listeners and
 * empties the panels when the dialog is no longer needed.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The VWUnlockWorkConfirmDialog is a modal dialog with a text area that contains a message that
 * asks the user to confirm unlocking work, answered with yes, no or cancel.
 */

public final class VWUnlockWorkConfirmDialog extends VWModalDialog {

    // Cancellation indicator
    private boolean m_bCanceled = true;
    // whether the user wants to unlock work
    private boolean m_bYes = false;

    // layout container to layout text area and icon
    private JPanel m_mainPanel = null;

    // panel to contain yes, no and cancel buttons
    private JPanel m_buttonPanel = null;

    // panel to contain a warning icon
    private JPanel m_iconPanel = null;

    // text area showing the confirmation message
    private JTextArea m_infoTextArea = null;
    /**
     * Warning icon label, held in a field so removeReferences can drop it.
     */
    private JLabel m_warningIcon = null;

    // yes button
    private JButton m_yesButton = new JButton(VWResource.s_yes);
    /**
     * Kept in a field so removeReferences can detach this exact listener instance.
     */
    private ActionListener m_yesButtonActionListener = null;

    // no button
    private JButton m_noButton = new JButton(VWResource.s_no);
    /**
     * Kept for the same detach step in removeReferences.
     */
    private ActionListener m_noButtonActionListener = null;

    // cancel button
    private JButton m_cancelButton = new JButton(VWResource.s_cancel);
    /**
     * Kept for the same detach step in removeReferences.
     */
    private ActionListener m_cancelButtonActionListener = null;

    /**
     * All components are built here, but the dialog stays hidden until the caller shows it.
     */
    public VWUnlockWorkConfirmDialog(Frame parentFrame)
    {
        super(parentFrame);
        setupLayout();
    }

    protected void setupLayout()
    {
        Container contentPane = getContentPane();
        setResizable(true);

        // The size comes from a resource string; when it yields null, the dialog falls back to 330
        // by 180.
        Dimension d = VWStringUtils.stringToDimension(filenet.vw.toolkit.runtime.resources.VWResource.s_unlockWorkConfirmDialogDim);
        if (d == null) {
            d = new Dimension(330, 180);
        }
        setSize(d.width, d.height);

        // Kept hidden during construction; the caller decides when to show it.
        setVisible(false);

        setTitle(filenet.vw.toolkit.runtime.resources.VWResource.s_unlockWorkConfirmationDialogTitle);

        m_mainPanel = new JPanel();
        m_mainPanel.setLayout(new BorderLayout(10,10));

        // The text area serves as a multi-line label: it wraps at word boundaries, is transparent
        // so the panel background shows, and cannot be edited.
        m_infoTextArea = new JTextArea(filenet.vw.toolkit.runtime.resources.VWResource.s_unlockConfirmMessage);
        m_infoTextArea.setLineWrap(true);
        m_infoTextArea.setWrapStyleWord(true);
        m_infoTextArea.setOpaque(false);
        m_infoTextArea.setEditable(false);

        // image icon to add to left side of info panel
        m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));
        m_iconPanel = new JPanel();
        // A vertical box keeps the label at its preferred size rather than letting the WEST region
        // stretch it.
        m_iconPanel.setLayout(new BoxLayout(m_iconPanel, BoxLayout.Y_AXIS));
        m_iconPanel.add(m_warningIcon);

        // button panel at the bottom of dialog
        m_buttonPanel = new JPanel();
        m_buttonPanel.setLayout(new FlowLayout());
        m_buttonPanel.add(m_yesButton);
        m_buttonPanel.add(m_noButton);
        m_buttonPanel.add(m_cancelButton);

        // add text area and icon panel to border layout in main panel
        m_mainPanel.add(m_infoTextArea, BorderLayout.CENTER);
        m_mainPanel.add(m_iconPanel, BorderLayout.WEST);
        m_mainPanel.add(m_buttonPanel, BorderLayout.SOUTH);
        m_mainPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

        contentPane.setLayout(new BorderLayout());
        contentPane.add(m_mainPanel, BorderLayout.CENTER);

        m_yesButtonActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Yes clears the cancel flag and sets the answer flag, so isCanceled is false and
                // isYes is true.
                m_bCanceled = false;
                m_bYes = true;
                setVisible(false);
            }
        };
        m_yesButton.addActionListener(m_yesButtonActionListener);

        m_noButtonActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // No clears both flags, so isCanceled is false and isYes is false.
                m_bCanceled = false;
                m_bYes = false;
                setVisible(false);
            }
        };
        m_noButton.addActionListener(m_noButtonActionListener);

        m_cancelButtonActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Cancel leaves m_bYes as it was, so callers must check isCanceled before trusting
                // isYes.
                m_bCanceled = true;
                setVisible(false);
            }
        };
        m_cancelButton.addActionListener(m_cancelButtonActionListener);

    }

    /**
     * Runs when the dialog becomes displayable, and makes the message bold using the dialog's own
     * font name and size.
     */
    public void addNotify()
    {
        super.addNotify();

        Font f = null;
        Font font = null;

        font = getFont();
        // If the dialog has no font, f stays null and the message keeps its default font.
        if (font != null)
            f = new Font(font.getName(), Font.BOLD, font.getSize());

        if (f != null){
            m_infoTextArea.setFont(f) ;
        }
    }

    /**
     * Check for cancellation
     *
     * @return Cancellation indicator (true = canceled, false = ok)
     */

    public boolean isCanceled()
    {
        return m_bCanceled;
    }
    /**
     * Check whether user wants to unlock work
     *
     * @return (true = yes, false = no)
     */

    public boolean isYes()
    {
        return m_bYes;
    }

    /**
     * Each button's listener is removed before the button reference is cleared, because the
     * listener can no longer be reached once its button is null.
     */
    public void removeReferences() {
        m_infoTextArea = null;  	
        m_warningIcon = null;
        	
        if ( m_yesButton != null ) {
            m_yesButton.removeActionListener(m_yesButtonActionListener);	
            m_yesButton = null;
        }
        m_yesButtonActionListener  = null;
      	
        if ( m_noButton != null ) {
            m_noButton.removeActionListener(m_noButtonActionListener);
            m_noButton = null;
        }
        m_noButtonActionListener = null;
            
        if ( m_cancelButton != null ) {
            m_cancelButton.removeActionListener(m_cancelButtonActionListener);
            m_cancelButton = null;
        }
        m_cancelButtonActionListener = null;
      
        
        if ( m_buttonPanel != null ) {
            // Clearing the layout manager and the children lets each panel release the components
            // it holds.
            m_buttonPanel.setLayout(null);
            m_buttonPanel.removeAll();
            m_buttonPanel = null;	
        }
        if ( m_iconPanel != null ) {
            m_iconPanel.setLayout(null);
            m_iconPanel.removeAll();
            m_iconPanel = null;	
        }
        if ( m_mainPanel != null ) {
            m_mainPanel.setLayout(null);
            m_mainPanel.removeAll();
            m_mainPanel = null;	
        }
        // Clears the dialog's own children before the superclass releases its references.
        removeAll();
        super.removeReferences();
    }
      

}

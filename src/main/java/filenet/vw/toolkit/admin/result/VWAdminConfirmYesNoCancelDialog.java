package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.result.images.VWImageLoader;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Creates an instance of a modal dialog to receive a YES or NO or CANCEL
 * response from the user.
 * 
 */
public final class VWAdminConfirmYesNoCancelDialog extends VWModalDialog
{
    private boolean m_bCanceled;
    private boolean m_bYes;
    private int m_defButtonFlag;
    private JTextArea m_infoTextArea = null;
    private JLabel m_warningIcon = null;
    private JButton m_yesButton = null;
    private JButton m_noButton = null;
    private JButton m_cancelButton = null;
    
    /**
     * Constructs this dialog. 
     * @param parent - reference to parent Frame
     * @param dlgTitle - dialog title
     * @param msg - prompt
     * @param defButtonFlag - which button is the default (JOptionPane option value)
     */
    public VWAdminConfirmYesNoCancelDialog( Frame parent,
    		String dlgTitle, String msg, int defButtonFlag )
    {
        super(parent);
        // Starts as canceled so that closing the window without a button reports a cancel.
        m_bCanceled = true;
        m_bYes = false;
        m_yesButton  = new JButton(VWResource.s_yes);
        m_noButton   = new JButton(VWResource.s_no);
        m_cancelButton = new JButton(VWResource.s_cancel);
        m_defButtonFlag = defButtonFlag;
        // Must run after the three buttons are created, because setupLayout adds them and attaches
        // listeners.
        setupLayout(dlgTitle, msg);
    }   

    /**
	 * Makes the message bold and sets the default button.
	 */
    public void addNotify() 
    {
        // Runs first so the root pane is ready before the default button and focus are set.
        super.addNotify();        
        Font boldFont = null;
        Font font = null;       
        // A null font leaves the message in its default font.
        font = getFont();		
        if (font != null)
        {
        	boldFont = new Font(font.getName(), Font.BOLD, font.getSize()); 		      
        }
        if (boldFont != null)
        {        
        	m_infoTextArea.setFont(boldFont);
        }
        // Only YES_OPTION, NO_OPTION and CANCEL_OPTION pick a default button; any other flag sets
        // none. YES_OPTION and OK_OPTION share one value in JOptionPane, so OK_OPTION also makes
        // Yes the default.
        if(m_defButtonFlag == JOptionPane.YES_OPTION )
        {
      	    getRootPane().setDefaultButton(m_yesButton);
      	    m_yesButton.requestFocus();
        }   
        else if(m_defButtonFlag == JOptionPane.NO_OPTION )
        {
      	    getRootPane().setDefaultButton(m_noButton);
      	    m_noButton.requestFocus();
        }               
        else if(m_defButtonFlag == JOptionPane.CANCEL_OPTION )
        {
      	    getRootPane().setDefaultButton(m_cancelButton);
      	    m_cancelButton.requestFocus();        }  
    }
    
    /**
     * Gets whether the user had canceled or not.
     * @return true if the dialog was canceled, false, if not.
     */
    protected boolean isCanceled() 
    {
        // True after Cancel or after a close that did not go through Yes or No.
        return m_bCanceled;
    }

    /**
     * Gets whether the user selected YES or NO.
     * @return true if the user selected YES, false, if NO.
     */
    protected boolean isYes() 
    {
        // False for both No and Cancel, so callers tell them apart with isCanceled.
        return m_bYes;
    }
    
    /**
     * Sets up the layout of this dialog.
     * @param dlgTitle - dialog title
     * @param msg - prompt   
     */
    private void setupLayout(String dlgTitle, String msg) 
    {
        Container contentPane = getContentPane();
        //Initialize the dialog.
        setResizable(true);
        // If the resource string does not parse to a size, 350 by 220 is used instead.
        Dimension dim = VWStringUtils.stringToDimension(VWResource.s_confirmDialogDim);
        if (dim == null)
        {
        	dim = new Dimension(350, 220);
        }
        setSize(dim.width, dim.height);
        // Stays hidden here; the caller shows it.
        setVisible(false);
        setTitle(dlgTitle);
        //Create the main panel.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout(10, 10));
        m_infoTextArea = new JTextArea(msg);
        m_infoTextArea.setLineWrap(true);
        m_infoTextArea.setWrapStyleWord(true);
        m_infoTextArea.setOpaque(false);
        m_infoTextArea.setEditable(false);

        // Create the warning icon.
        m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));
        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
        iconPanel.add(m_warningIcon);
        //Create the button panel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(m_yesButton);
        buttonPanel.add(m_noButton);
        buttonPanel.add(m_cancelButton);
        //Add the message, warning icon panel and button panel to the main panel.
        mainPanel.add(m_infoTextArea, BorderLayout.CENTER);
        mainPanel.add(iconPanel, BorderLayout.WEST);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        //Add the main panel to the content pane.
        mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        contentPane.setLayout(new BorderLayout());
        contentPane.add(mainPanel, BorderLayout.CENTER);
        //Add the listener to YES button
        m_yesButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                m_bCanceled = false;
                m_bYes = true;
                setVisible(false);                
            }
        });
        
        //Add the listener to NO button
        m_noButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // Not canceled with m_bYes false is how a No answer is told apart from a Cancel.
                m_bCanceled = false;
                m_bYes = false;
                setVisible(false);
            }
        });
        
        //Add the listener to CANCEL button
        m_cancelButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // m_bYes is left as it was; callers should test isCanceled before isYes.
                m_bCanceled = true;
                setVisible(false);
            }
        });
        
    }
}

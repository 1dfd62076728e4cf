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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Creates an instance of a modal dialog to receive a YES or NO or CANCEL
 * response from the user along with the state of the check box.
 * 
 */
public final class VWAdminConfirmYesNoCancelWithCheckBoxDialog extends VWModalDialog implements ItemListener
{
    private boolean m_bCanceled;
    private boolean m_bYes;
    private boolean m_bCheckBox;
    private int m_defButtonFlag;
    private JTextArea m_infoTextArea = null;
    private JLabel m_warningIcon = null;
    private JButton m_yesButton = null;
    private JButton m_noButton = null;
    private JButton m_cancelButton = null;
    private JCheckBox m_checkBox = null;
    
    /**
     * Constructs this dialog. 
     * @param parent - reference to parent Frame
     * @param dlgTitle - dialog title
     * @param msg - prompt
     * @param checkBoxText - text to display with the checkbox
     * @param defButtonFlag - which button is the default (JOptionPane option value)
     */
    public VWAdminConfirmYesNoCancelWithCheckBoxDialog( Frame parent,
    		                                            String dlgTitle,
    										            String msg,
    										            String checkBoxText,
    										            int defButtonFlag )
    {
        super(parent);
        // Starts as canceled so that closing the window with no button press reports a cancel.
        m_bCanceled = true;
        m_bYes = false;
        // Matches the initial selection set in setupLayout; the two must stay in step until the
        // first item event.
        m_bCheckBox = true;
        m_yesButton  = new JButton(VWResource.s_yes);
        m_noButton   = new JButton(VWResource.s_no);
        m_cancelButton = new JButton(VWResource.s_cancel);
        m_checkBox = new JCheckBox();
        m_defButtonFlag = defButtonFlag;
        // Must follow creation of the buttons and check box, which setupLayout lays out and
        // attaches listeners to.
        setupLayout(dlgTitle, msg, checkBoxText);
    }

    /**
     * Required overriding for ItemListener interface
     * @param e reference to the item event object
     */
    public void itemStateChanged(ItemEvent e)
    {
    	int state = e.getStateChange();

    	// Only SELECTED and DESELECTED change the flag; any other state leaves it unchanged.
    	if(state == ItemEvent.DESELECTED)
    		m_bCheckBox = false;
    	else if(state == ItemEvent.SELECTED)
            m_bCheckBox = true;
    }

    /**
	 * Makes the message bold and sets the default button.
	 */
    public void addNotify() 
    {
        // Runs first so the root pane exists before the default button and focus are set.
        super.addNotify();        
        Font boldFont = null;
        Font font = null;       
        // With no font yet, the message keeps its default font.
        font = getFont();		
        if (font != null)
        {
        	boldFont = new Font(font.getName(), Font.BOLD, font.getSize()); 		      
        }
        if (boldFont != null)
        {        
        	m_infoTextArea.setFont(boldFont);
        }
        // YES_OPTION and OK_OPTION share one value, so either makes Yes the default; flags other
        // than yes, no or cancel leave no default button.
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
      	    m_cancelButton.requestFocus();
        }  
    }
    /**
     * Gets whether the user had canceled or not.
     * @return true if the dialog was canceled, false, if not.
     */
    protected boolean isCanceled() 
    {
        // True after Cancel or after any close that did not go through Yes or No.
        return m_bCanceled;
    }

    /**
     * Gets whether the user selected YES or NO.
     * @return true if the user selected YES, false, if not.
     */
    protected boolean isYes() 
    {
        // False for both No and Cancel; check isCanceled to tell them apart.
        return m_bYes;
    }
    
    /**
     * Gets whether the check box is checked or not.
     * @return true if the check box is checked, false, if not.
     */
    protected boolean isChecked()
    {
    	// Holds the check box state even after a cancel.
    	return m_bCheckBox;
    }

    /**
     * Sets up the layout of this dialog.
     * @param dlgTitle - dialog title
     * @param msg - prompt
     * @param checkBoxText - text to display with the checkbox  
     */
    private void setupLayout(String dlgTitle, String msg, String checkBoxText) 
    {
        Container contentPane = getContentPane();
        //Initialize the dialog.
        setResizable(true);
        // Falls back to 350 by 220 when the resource string does not give a size.
        Dimension dim = VWStringUtils.stringToDimension(VWResource.s_confirmDialogDim);
        if (dim == null)
        {
        	dim = new Dimension(350, 220);
        }
        setSize(dim.width, dim.height);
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
        //Setup checkBox
        m_checkBox.setText(checkBoxText);
        // Checked at start, in step with m_bCheckBox being true in the constructor.
        m_checkBox.setSelected(true);
        m_checkBox.addItemListener(this);
        // Create the warning icon.
        m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));
        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
        iconPanel.add(m_warningIcon);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(m_infoTextArea,BorderLayout.NORTH);
        panel.add(m_checkBox, BorderLayout.CENTER);      
        JPanel littlePanel = new JPanel();
        littlePanel.setLayout(new BorderLayout(10, 10));
        littlePanel.add(panel, BorderLayout.CENTER);
        littlePanel.add(iconPanel, BorderLayout.WEST);
        mainPanel.add(littlePanel, BorderLayout.NORTH);
        //Create the button panel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(m_yesButton);
        buttonPanel.add(m_noButton);
        buttonPanel.add(m_cancelButton);
        //Add the button panel to the main panel.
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
                // Not canceled with m_bYes false marks a No answer as opposed to a Cancel.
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
                // m_bYes is left unchanged, so isCanceled must be checked first.
                m_bCanceled = true;
                setVisible(false);
            }
        });
        
    }
}

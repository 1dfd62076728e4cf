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
 * Creates an instance of a modal dialog to receive an OK or CANCEL response
 * from the user along with the state of the check box.
 * 
 */
public final class VWAdminConfirmWithCheckBoxDialog extends VWModalDialog implements ItemListener
{
    private boolean m_bCanceled;
    private boolean m_bOK;
    private boolean m_bCheckBox;
    private int m_defButtonFlag;
    private JTextArea m_infoTextArea = null;
    private JLabel m_warningIcon = null;
    private JButton m_okButton = null;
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
    public VWAdminConfirmWithCheckBoxDialog( Frame parent,
    		                                 String dlgTitle,
    										 String msg,
    										 String checkBoxText,
    										 int defButtonFlag )
    {
        super(parent);
        // Starts as canceled so that closing the window without pressing a button reports a
        // cancel.
        m_bCanceled = true;
        m_bOK = false;
        // Matches the check box, which setupLayout selects at start; the two must agree until the
        // first item event arrives.
        m_bCheckBox = true;
        m_okButton = new JButton(VWResource.s_OK);
        m_cancelButton = new JButton(VWResource.s_cancel);
        m_checkBox = new JCheckBox();
        m_defButtonFlag = defButtonFlag;
        // Must run after the buttons and check box are created, because setupLayout adds them to
        // panels and attaches listeners to them.
        setupLayout(dlgTitle, msg, checkBoxText);
    }

    /**
     * Required overriding for ItemListener interface
     * @param e reference to the item event object
     */
    public void itemStateChanged(ItemEvent e)
    {
    	int state = e.getStateChange();

    	// Only SELECTED and DESELECTED update the flag; any other state change leaves it
    	// unchanged.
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
        // Runs first so the peer and root pane exist before the font is read and the default
        // button is set.
        super.addNotify();        
        Font boldFont = null;
        Font font = null;       
        // getFont may return null before a font is known, in which case the message keeps its
        // default font.
        font = getFont();		
        if (font != null)
        {
        	boldFont = new Font(font.getName(), Font.BOLD, font.getSize()); 		      
        }
        if (boldFont != null)
        {        
        	m_infoTextArea.setFont(boldFont);
        }
        // Only CANCEL_OPTION and OK_OPTION pick a default button; any other flag leaves no default
        // button and no requested focus.
        if(m_defButtonFlag == JOptionPane.CANCEL_OPTION)
        {
			getRootPane().setDefaultButton(m_cancelButton);
			m_cancelButton.requestFocus();
        }  
        else if(m_defButtonFlag == JOptionPane.OK_OPTION)
        {
      	    getRootPane().setDefaultButton(m_okButton);
      	    m_okButton.requestFocus();
        } 
    }
    /**
     * Gets whether the user had canceled or not.
     * @return true if the dialog was canceled, false, if not.
     */
    protected boolean isCanceled() 
    {
        // Stays true unless OK was pressed, including when the window is closed some other way.
        return m_bCanceled;
    }

    /**
     * Gets whether the user selected OK.
     * @return true if the user selected OK, false, if not.
     */
    protected boolean isYes() 
    {
        // Both this and isCanceled are meaningful only after the dialog has been hidden.
        return m_bOK;
    }
    
    /**
     * Gets whether the check box is checked or not.
     * @return true if the check box is checked, false, if not.
     */
    protected boolean isChecked()
    {
    	// Holds the last check box state even when the user canceled, so callers should test
    	// isCanceled first.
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
        // Size comes from a resource string; when it cannot be parsed, 350 by 220 is used instead.
        Dimension dim = VWStringUtils.stringToDimension(VWResource.s_confirmDialogDim);
        if (dim == null)
        {
        	dim = new Dimension(350, 220);
        }
        setSize(dim.width, dim.height);
        // Stays hidden here; showing it is left to the caller.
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
        // Checked at start, in line with m_bCheckBox being true in the constructor.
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
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        //Add the main panel to the content pane.
        mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        contentPane.setLayout(new BorderLayout());
        contentPane.add(mainPanel, BorderLayout.CENTER);
        //Add the listener to OK button
        m_okButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                m_bCanceled = false;
                m_bOK = true;
                setVisible(false);                
            }
        });
        //Add the listener to CANCEL button
        m_cancelButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // m_bOK is not reset, so it keeps whatever value it had before.
                m_bCanceled = true;
                setVisible(false);
            }
        });
        
    }
}

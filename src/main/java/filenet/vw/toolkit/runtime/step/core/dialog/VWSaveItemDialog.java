package filenet.vw.toolkit.runtime.step.core.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal dialog which allows selection of "Yes" or "No" for saving a work item.
 */
public class VWSaveItemDialog extends VWModalDialog implements ActionListener
{
    /**
     * Never read or written elsewhere in this class.
     */
    private boolean m_bComponentsAdjusted = false;
    /**
     * Stays -1 when the dialog is closed without pressing Yes or No; Yes sets 0 and No sets 1.
     */
    private int m_returnValue = -1;
    private Font m_boldFont = null;    
    private JTextArea m_promptTextArea = new JTextArea();
    private JButton m_yesButton = new JButton();
    private JButton m_noButton = new JButton();
    private JButton m_helpButton = new JButton();

    ////////////////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////////////////
    
    /**
     * Constructor for class.
     * @param parent Parent frame containing dialog box.
     */    
    public VWSaveItemDialog( Frame parent )
    {
        super(parent);

        GridBagConstraints gridBagConstraints = null;
        JPanel panel = null;

        try
        {
            // set layout to be used in dialog box
            this.getContentPane().setLayout(new GridBagLayout());
            
            // instantiate and set grid bag constraints to default values used by all components added to dialog panel
            gridBagConstraints = new GridBagConstraints();

            // set dimensions for dialog box
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_saveItemDialogDimensions);
            // Falls back to 250x150 when the resource string cannot be parsed into a dimension.
            if (dim == null)
            	setSize(250,150);
            else
            	setSize(dim);
            
            setVisible(false);

            // set title for dialog box
			setTitle(VWResource.s_saveOptions);

            // setup and add text in the area at the top of the dialog (prompt area)
            m_promptTextArea.setRequestFocusEnabled(false);
            m_promptTextArea.setText(VWResource.s_saveMessage);
            m_promptTextArea.setLineWrap(true);
            m_promptTextArea.setWrapStyleWord(true);
            m_promptTextArea.setOpaque(false);
            // Read-only, transparent and unable to take focus, the text area looks like a wrapped
            // label instead of an input field.
            m_promptTextArea.setEditable(false);
            // In the constructor m_boldFont is still null, because addNotify has not yet run, so
            // the prompt keeps the default font here.
            if (m_boldFont != null)
            	m_promptTextArea.setFont(m_boldFont);
            
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridheight = 1;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints.ipadx = 0;
            gridBagConstraints.ipady = 0;
            // Only the prompt has vertical weight, so it absorbs all height changes and the
            // buttons keep their size.
            this.getContentPane().add( m_promptTextArea, gridBagConstraints );            
  	
            // instantiate a panel to hold buttons and add them to the panel
            panel = new JPanel();
            panel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

            m_yesButton.setText(VWResource.s_yes);
            panel.add(m_yesButton);

            m_noButton.setText(VWResource.s_no);
            panel.add(m_noButton);

            m_helpButton.setText(VWResource.s_helpDots);
            panel.add(m_helpButton);

            // add button panel at bottom dialog box
            gridBagConstraints.gridy = 2;
            // Row 1 is never filled; GridBagLayout gives an empty row no space, so the buttons sit
            // directly below the prompt.
            this.getContentPane().add(panel, gridBagConstraints);

            // setup action listeners to handle button clicks in this dialog
            m_yesButton.addActionListener(this);
            m_noButton.addActionListener(this);
            m_helpButton.addActionListener(this);
        }
        catch( Exception exception )
        {
            VWDebug.logException(exception);
        }
    }
       
    /**
     * Get the current value contained in dialog box.
     * @return int Current value.
     */
    public int getValue()
    {
        return m_returnValue;
    }

    /**
     * Method called when component events occur. Determines source of the event and takes appropriate action.
     * @param event Event being processed.
     */
    public void actionPerformed( ActionEvent event ) 
    {
        Object object = event.getSource();
        if( object == m_noButton )
        {
            // 1 means No and 0 means Yes, which is the opposite of what a boolean reading of the
            // value would suggest.
            m_returnValue = 1;
            setVisible(false);
        }
        else if( object == m_yesButton )
        {
            m_returnValue = 0;
            setVisible(false);
        }
        else if( object == m_helpButton )
        {
            // Display help for this dialog box.
            VWHelp.displayPage("stepproc/save.htm");
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Override Methods
    ////////////////////////////////////////////////////////////////////////////
    
    /** 
     * @see java.awt.Component#addNotify()
     */
    public void addNotify()
    {
        // The peer must exist before getFont returns the font actually in effect, so
        // super.addNotify runs first.
        super.addNotify();

        // Derive a bold variant of the dialog's font
        Font font = this.getFont();
        if( font != null )
        {
            // Only the field is updated here; the bold font is never applied to the prompt after
            // this point.
            m_boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        }
    }
 };

package filenet.vw.eai.crossworlds.export;

import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Dialog for specifying synchronous export settings.
 */
class VWQueueExportDetailsDialog extends VWModalDialog implements ActionListener
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_CANCEL = 1;

	private static final int WIDTH = 350;
	private static final int HEIGHT = 175;

	/**
	 * Starts as Cancel, so a dialog closed any way other than OK reports Cancel.
	 */
	private int m_nStatus = STATUS_CANCEL;
	private VWQueueDetails m_queueDetails = null;

	private JRadioButton m_asyncRadioButton = null;
	private JRadioButton m_syncRadioButton = null;
	private JTextField m_collabNameTextField = null;
	private JTextField m_collabVerbTextField = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;

	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor
	 * 
	 * @param parentDialog parent dialog
	 */
	public VWQueueExportDetailsDialog(Dialog parentDialog)
	{
		super(parentDialog);
		createControls();
	}

	/////////////////////////////////////////////////////////////////////
	//
	//	public methods
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get the status of this dialog (OK or Cancel was pressed).
	 * 
	 * @return int STATUS_OK or STATUS_CANCEL
	 */
	public int getStatus()
	{
		return m_nStatus;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get the details that represent the user's selection.
	 * 
	 * @return VWQueueDetails
	 */
	public VWQueueDetails getValue()
	{
		return m_queueDetails;	
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * Set the value and update the controls to match it.
	 * 
	 * @param newValue VWQueueDetails
	 */
	public void setValue(VWQueueDetails newValue)
	{
		m_queueDetails = newValue;
		switch (m_queueDetails.getMode())
		{
			case VWQueueDetails.MODE_ASYNC:
				m_asyncRadioButton.doClick();
				break;
				
			case VWQueueDetails.MODE_SYNC:
				m_syncRadioButton.doClick();
				break;
		}
		m_collabNameTextField.setText(m_queueDetails.getCollaborationName());
		m_collabVerbTextField.setText(m_queueDetails.getCollaborationVerb());
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	//	public methods
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Handler for button clicks
	 * 
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		// if async radio button clicked, disable text fields
		if (event.getSource() == m_asyncRadioButton)
		{
			m_collabNameTextField.setEditable(false);
			m_collabVerbTextField.setEditable(false);
		}
		// if sync radio button clicked, enable text fields
		else if (event.getSource() == m_syncRadioButton)
		{
			m_collabNameTextField.setEditable(true);
			m_collabVerbTextField.setEditable(true);
			// Shows long values from their start.
			m_collabNameTextField.setCaretPosition(0); // select first letter position (no selection)
			m_collabVerbTextField.setCaretPosition(0);
		}
		// OK pressed
		else if (event.getSource() == m_okButton)
		{
			// For asynchronous mode the typed name and verb are dropped, since setMode clears
			// them. The details are not checked here, so blank synchronous fields are stored as
			// null.
			if (m_asyncRadioButton.isSelected())
			{
				m_queueDetails.setMode(VWQueueDetails.MODE_ASYNC);
			}
			else
			{
				m_queueDetails.setMode(VWQueueDetails.MODE_SYNC);
				m_queueDetails.setCollaborationName(m_collabNameTextField.getText());
				m_queueDetails.setCollaborationVerb(m_collabVerbTextField.getText());
			}
			m_nStatus = STATUS_OK;
			setVisible(false);
		}
		// Cancel pressed
		else if (event.getSource() == m_cancelButton)
		{
			m_nStatus = STATUS_CANCEL;
			setVisible(false);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	//	private methods
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Perform dialog initialization.
	 */
	private void createControls()
	{
		try
		{
			setTitle(VWResource.s_queueDetails);
			setSize(WIDTH, HEIGHT);
			// The close box is ignored, so only OK or Cancel close the dialog.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); // ignore X to close window
			getContentPane().setLayout(new BorderLayout(4,4));
	
			getContentPane().add(getMainPanel(), BorderLayout.CENTER); // add main work panel
			getContentPane().add(getButtonPanel(), BorderLayout.SOUTH); // add bottom row of buttons (OK and Cancel)
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Create main work panel with the mode radio buttons and collaboration fields.
	 * 
	 * @return JPanel main top panel
	 */
	private JPanel getMainPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		JLabel label = null;
		
		try
		{
			panel = new JPanel(new GridBagLayout());
			
			// grid bag constraints base and margin definitions
			gbCons = new GridBagConstraints();
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0; // column
			gbCons.gridy = 0; // row
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(10,10,2,10); // top, left, bottom, right
			
			// Sync or Async radio buttons
	        ButtonGroup buttonGroup = new ButtonGroup(); // only one of these buttons can be selected
	        // Asynchronous is the initial selection, matching the VWQueueDetails default mode.
	        m_asyncRadioButton = new JRadioButton(VWResource.s_asynchronous, true);
	        m_asyncRadioButton.addActionListener(this);
	        panel.add(m_asyncRadioButton, gbCons); // add to panel
	        buttonGroup.add(m_asyncRadioButton); // add to button group
	        
			gbCons.gridy++; // increment row
			gbCons.insets = new Insets(2,10,3,10); // top, left, bottom, right
	        m_syncRadioButton = new JRadioButton(VWResource.s_synchronous, false);
	        m_syncRadioButton.addActionListener(this);
	        panel.add(m_syncRadioButton, gbCons); // add to panel
	        buttonGroup.add(m_syncRadioButton); // add to button group
	        
	        // collab name and verb controls (below sync radio button)
	        gbCons.gridy++; // increment row
	        label = new JLabel(VWResource.s_collaborationName);
	        m_collabNameTextField = new JTextField(); // on right
	        addRowControls(label, m_collabNameTextField, panel, gbCons);
	        
	        gbCons.gridy++; // increment row
	        label = new JLabel(VWResource.s_collaborationVerb);
	        m_collabVerbTextField = new JTextField(); // on right
	        addRowControls(label, m_collabVerbTextField, panel, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return panel; // return main panel
	}

	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Add a row of controls consisting of a left label and right text control.
	 * 
	 * @param comp1 label to appear on the left
	 * @param comp2 text control to appear on the right
	 * @param panel panel to add controls to
	 * @param gbCons grid bag constraints
	 */
	private void addRowControls(Component comp1, Component comp2, JPanel panel, GridBagConstraints gbCons)
	{
		try
		{
			// label on left
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridx = 0; // first column in row
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			// The large left inset indents the labels under the synchronous radio button.
			gbCons.insets = new Insets(3,30,3,3); // top, left, bottom, right
			panel.add(comp1, gbCons);
			
			// text control on right
			gbCons.gridwidth = 3;
			gbCons.gridx = 1; // column 2
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.insets = new Insets(3,3,3,10); // top, left, bottom, right
			panel.add(comp2, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Create button panel displayed at bottom of dialog.
	 * 
	 * @return JPanel button panel
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = null;
		
		try
		{
			panel = new JPanel(new FlowLayout());
			
			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			panel.add(m_okButton);
			m_okButton.addActionListener(this);
			
			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			panel.add(m_cancelButton);
			m_cancelButton.addActionListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return panel;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////
}

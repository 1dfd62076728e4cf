package filenet.vw.toolkit.admin.property.base;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * <p>Dialog for selecting the system fields.</p>
 */
class VWConfigSystemFieldSelectionDialog extends VWModalDialog implements ActionListener
{	
	/**
	 * Static member variable defining the dialog return status for OK.
	 */
	protected static final int STATUS_OK = 0;
	
	/**
	 * Static member variable defining the dialog return status for CANCEL.
	 */
	protected static final int STATUS_CANCEL = 1;
	
	/**
	 * Add/remove panel with the available and selected fields.
	 * 
	 * @see VWAddRemovePanel 
	 */
	private VWAddRemovePanel m_addRemovePanel = null;

	/**
	 * OK button
	 * 
	 * @see JButton 
	 */
	private JButton m_okButton = null;

	/**
	 * CANCEL button
	 * 
	 * @see JButton 
	 */
	private JButton m_cancelButton = null;

	/**
	 * If the value is STATUS_OK, control succeeded.
	 * If the value is STATUS_CANCEL, control failed.
	 */
	private int m_nReturnStatus = STATUS_CANCEL;

	/**
	 * Not used here; isModified reads the add/remove panel directly.
	 */
	private boolean m_bIsModified = false;
	
	/**
	 * Dialog to raise for system fields selection.
	 *
	 * @param parent - parent frame.
	 * @param availableFields - names of the fields that can be selected.
	 * @param selectedFields - names of the fields already selected.
	 */
	public VWConfigSystemFieldSelectionDialog(Frame parent, String [] availableFields, String[] selectedFields)
	{
		super(parent);
		try
		{
			//Set dialog title
			setTitle(VWResource.SystemFieldSelection);

			//Set dialog size
			Dimension dim = VWStringUtils.stringToDimension(VWResource.SystemFieldSelectionDialogDim);
			// The size resource may be missing or unparsable; 400 by 300 is the fallback.
			if(dim == null)
			{
				dim = new Dimension(400, 300);
			}
			setSize(dim.width, dim.height);
			// The dialog stays hidden while built; the caller's show makes it visible.
			setVisible(false);
			
			//Create the subpanel
			JPanel subPanel = new JPanel(new BorderLayout());
			subPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			
			//Add components
			subPanel.add(createMainPanel(availableFields, selectedFields), BorderLayout.CENTER);
			subPanel.add(createButtonPanel(), BorderLayout.SOUTH);
			
			//Add panel to the dialog
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(subPanel, BorderLayout.CENTER);
			
			setLocationRelativeTo(parent);
	   }
	   catch (Exception ex)
	   {
		   VWDebug.logException(ex);
   	   }
	}
	
	
	/**
	 * <p>Returns the selected field names.</p>
	 *
	 * @returns - list of the selected field names.
	 */
	public String[] getSelectedItems()
	{
		// Null if panel creation failed or after releaseResources.
		if (m_addRemovePanel != null)
		{
			return m_addRemovePanel.getSelectedStringItems();
		}
		return null;
	}
	
	/**
	 * <p>Returns the return status for a control.</p>
	 *
	 * @returns - the control return status.
	 * @see #STATUS_OK
	 * @see #STATUS_CANCEL
	 */
	public int getReturnStatus()
	{
		return m_nReturnStatus;
	}
	
	/**
	 * <p>Sets the return status and hides the dialog when OK or Cancel is clicked.</p>
	 *
	 * @see #STATUS_OK
	 * @see #STATUS_CANCEL
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();
		if (obj == m_okButton)
		{
			m_nReturnStatus = STATUS_OK;
			// Hiding the modal dialog returns control to the caller's show call, which then reads
			// the status.
			setVisible(false);
		}
		else if (obj == m_cancelButton)
		{
			m_nReturnStatus = STATUS_CANCEL;
			setVisible(false);
		}	
	}	
	
	public boolean isModified()
	{
		// Throws NullPointerException if called after releaseResources or when panel creation
		// failed, since the panel is not null-checked.
		return m_addRemovePanel.isModified();
	}
	
	/**
	 * <p>Releases resources and removes references to objects.</p>
	 */
    public void releaseResources()
    {
    //  remove references and release objects
    	if(m_addRemovePanel != null)
    	{
    		m_addRemovePanel.removeReferences();
    		m_addRemovePanel = null;
    	}
    	
		if (m_okButton != null)
		{
			m_okButton.removeActionListener(this);
			m_okButton.removeAll();
			m_okButton = null;
		}    	
		
		if (m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
    	}	
		//clear panel
		removeAll();
    }
    
	/**
	 * <p>Creates the main panel.</p>
	 *
	 * @returns - a new panel containing the field selection lists.
	 */
	private JPanel createMainPanel(String [] availableFields, String[] selectedFields)
	{
		try
		{
			m_addRemovePanel = new VWAddRemovePanel(10);
			// The panel is configured before the lists are filled so the initial items are sorted
			// too.
			m_addRemovePanel.enableSorting(3);
			m_addRemovePanel.initializeLists(availableFields, selectedFields);
		}

		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}	
		// May return null when creation failed; BorderLayout then receives a null component.
		return m_addRemovePanel;
	}

	/**
	 * <p>Creates the button panel.</p>
	 *
	 * @returns - a new panel containing the buttons.
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();

		try
		{
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10, 10, 10, 10);

			// Ok button
			m_okButton = new JButton(VWResource.OK);
			buttonPanel.add(m_okButton,gbConst);

			// Cancel button
			m_cancelButton = new JButton(VWResource.Cancel);
			buttonPanel.add(m_cancelButton,gbConst);

			// add listeners
			m_okButton.addActionListener(this);
			m_cancelButton.addActionListener(this);
			
			// set default button
			getRootPane().setDefaultButton(m_okButton);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return buttonPanel;
	}
}

package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
* VWConfigIndexPropertyDialog
* 
* The index property dialog allows one to create or update a VWIndex
* 
* 
*/
public class VWConfigIndexPropertyDialog extends VWModalDialog implements ActionListener
{
	public static final int STATUS_OK = 0;
	/**
	 * Equals 1. Cancel is also the default, so closing the window any other way than OK reports
	 * cancel.
	 */
	public static final int STATUS_CANCEL = STATUS_OK + 1;

	private VWAddRemovePanel m_indexPanel = null;
	private JTextField m_indexNameTextField = new JTextField();
	private JButton m_OKButton = new JButton(VWResource.OK);
	private JButton m_cancelButton = new JButton(VWResource.Cancel);
	private JButton m_helpButton = new JButton(VWResource.Help);
	private IVWTableDefinition m_tableDef = null;
	private VWIndexDefinition m_indexDefinition = null;
	/**
	 * Becomes STATUS_OK only after a new index was created or the fields were set without an
	 * exception.
	 */
	private int m_nRetStatus = STATUS_CANCEL;

	/** 
	* create the dialog object 
	* 
	* @param parent AWT Frame object
	* @param tableDef IVWTableDefinition
	* @param indexDef VWIndexDefinition object or null for a new object
	*/
	public VWConfigIndexPropertyDialog(Frame parent, IVWTableDefinition tableDef, VWIndexDefinition indexDef)
	{
		super(parent);
		try
		{		
			setTitle(VWResource.IndexProperties);
			Dimension dim = VWStringUtils.stringToDimension(VWResource.IndexPropertyDialogDim);
			// Falls back to 650x450 when the resource string does not give a size.
			if (dim == null)
				dim = new Dimension(650, 450);
			setSize(dim.width, dim.height);
			setVisible(false);

			// set up the content pane
			getContentPane().setLayout(new java.awt.BorderLayout());

			// create a top panel and add it
			getContentPane().add(createTopPanel(), BorderLayout.NORTH);

			// create the add/remove panel and add it
			m_indexPanel = new VWAddRemovePanel(48);
			getContentPane().add(m_indexPanel, BorderLayout.CENTER);	
			
			// set/save values of local objects
			m_tableDef = tableDef;
			// Stored after the panels are built but before they are filled, because initialization
			// below reads both values.
			m_indexDefinition = indexDef;	

			String[] indexFieldNames = null;
			// For an existing index, its field names preselect the right-hand list and its name is
			// shown read-only.
			if (m_indexDefinition != null)
			{
				m_indexNameTextField.setText(m_indexDefinition.getName());
				// can't change the index name, so disable
				m_indexNameTextField.setEditable(false);
				indexFieldNames = m_indexDefinition.getFieldNames();
			}

			// get the exposed fields for this table so we can initialize the add/remove
			// panel list box.
			VWExposedFieldDefinition [] exposedFields = m_tableDef.getFields();
			// Every exposed field of the table is offered as an available index column, in table
			// order.
			String [] exposedFieldNames = new String[exposedFields.length];
			for (int nIndex=0; nIndex<exposedFields.length; nIndex++)
				exposedFieldNames[nIndex] = exposedFields[nIndex].getName();

			// init the listboxes
			m_indexPanel.initializeLists(exposedFieldNames, indexFieldNames);

			// create the button panel and add it
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);			

			// add listeners to the buttons
			m_OKButton.addActionListener(this);
			m_cancelButton.addActionListener(this);
			m_helpButton.addActionListener(this);
			setLocationRelativeTo(parent);
		}
		catch(Exception ex)
		{
            VWDebug.logException(ex);
		}		
	}
	
	/**
	* get status of edits
	* 
	* @return STATUS_OK or STATUS_CANCEL
	*/
	public int getReturnStatus()
	{
		return m_nRetStatus;
	}

	/**
	* get updates object
	* 
	* @return The updated or newly created VWIndex object
	*/
	public VWIndexDefinition getUpdatedIndex()
	{
		return m_indexDefinition;
	}	
	
	/** 
	* Process button events
	* @param event Action event
	*/
	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();

		if (obj == m_cancelButton)
		{
			m_nRetStatus = STATUS_CANCEL;
			setVisible(false);
		}
		else if (obj == m_OKButton)
		{				
			try
			{
				// Stays null when nothing is selected, and null is then passed on to create or set
				// the index.
				String [] fieldNames = null;

				// get the selected items
				Object [] selectedItems = m_indexPanel.getSelectedItems();
				if ((selectedItems != null) && (selectedItems.length > 0))
				{
					fieldNames = new String[selectedItems.length];
					for (int nIndex=0; nIndex<selectedItems.length; nIndex++)
						fieldNames[nIndex] = (String)(selectedItems[nIndex]);
				}
				if (m_indexDefinition == null)
				{
					// new index
					m_indexDefinition = m_tableDef.createIndexDefinition(m_indexNameTextField.getText(), fieldNames);
				}
				else
				{
					// update existing index
					m_indexDefinition.setFieldNames(fieldNames);
				}

				m_nRetStatus = STATUS_OK;
				setVisible(false);
			}
			catch(Exception ex)
			{
	            VWDebug.logException(ex);
				// On failure the dialog stays open with the same status, so the user can fix the
				// input and press OK again.
				VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
		else if (obj == m_helpButton)
		{
			VWHelp.displayPage("config/vwconfigindexpropertydialog.htm");
		}		
	}

	/** release any system resources that we have references to **/
	public void releaseResources()
	{
		if (m_indexPanel != null)
		{
			m_indexPanel.removeReferences();
			m_indexPanel = null;
		}
		if (m_indexNameTextField != null)
		{
			m_indexNameTextField.removeAll();
			m_indexNameTextField = null;
		}
		if (m_OKButton != null)
		{
			m_OKButton.removeActionListener(this);
			m_OKButton.removeAll();
			m_OKButton = null;
		}
		if (m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		if (m_helpButton != null)
		{
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}

		// getUpdatedIndex returns null after this, so callers must read the result before
		// releasing.
		m_tableDef = null;
		m_indexDefinition = null;

		// Remove all components.
		removeAll();
	}

	/** create the top panel **/	
	private JPanel createTopPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();

		try
		{
			// create the panel
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(4,4,4,4);

            mainPanel.add(new JLabel(VWResource.Index_name), gbConst);

			// Only the text field gets horizontal weight, so it takes the extra width and the
			// label keeps its natural size.
			gbConst.weightx = 1;
			mainPanel.add(m_indexNameTextField, gbConst);
		}
		catch(Exception ex)
		{
            VWDebug.logException(ex);
		}		
	
		// return the panel
		return mainPanel;
	}

	/** create the button panel **/
	private JPanel createButtonPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		
		try
		{
			// create the panel
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			// Each button spans two columns.
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10,10,10,10);

			mainPanel.add(m_OKButton, gbConst);
			mainPanel.add(m_cancelButton, gbConst);
			mainPanel.add(m_helpButton, gbConst);			
		}
		catch(Exception ex)
		{
            VWDebug.logException(ex);
		}		
	
		// return the panel
		return mainPanel;
	}
}

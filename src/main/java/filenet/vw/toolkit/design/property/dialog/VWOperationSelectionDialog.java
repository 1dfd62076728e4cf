/*
 * Modal dialog for choosing a connector queue and one or more of its operations. Construction
 * builds the queue combo box, the operations table and the button row, then fills the combo box
 * from the session and selects its first entry. That selection reaches actionPerformed, which
 * loads the chosen queue's operation definitions into the table model and disables OK until a row
 * is selected. A caller shows the dialog, reads getStatus, and after STATUS_OK reads getQueueName
 * and getSelectedOperations.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWOperationTableModel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VWOperationSelectionDialog extends VWModalDialog implements ActionListener, ListSelectionListener
{
	public static final int STATUS_CANCEL = 0;
	public static final int STATUS_OK     = 1;
	
	/**
	 * Starts as cancel, so status only reads OK after the OK button is pressed.
	 */
	private int m_nStatus = STATUS_CANCEL;

	// Authentication container data used to connect and access the authenticated server data.
	private VWAuthPropertyData m_authPropertyData = null;

	private JComboBox m_componentComboBox = null;
	private VWOperationTableModel m_operationsTableModel = null;
	private VWTable m_operationsTable = null;

	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;


	public VWOperationSelectionDialog(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData.getMainContainer());
		m_authPropertyData = authPropertyData;
		initialize();
	}
	
	public String getQueueName()
	{
		// Null when the combo box holds no queues.
		return (String)m_componentComboBox.getSelectedItem();
	}
	
	public VWOperationDefinition[] getSelectedOperations()
	{
		// The selected row indices are passed straight to the model's getItemAt.
		int[] nRows = m_operationsTable.getSelectedRows();
		
		if (nRows.length > 0)
		{
			VWOperationDefinition[] vwOperationDefs = new VWOperationDefinition[nRows.length];
	
			for (int i=0; i<nRows.length; i++)
			{
				vwOperationDefs[i] = m_operationsTableModel.getItemAt(nRows[i]);
			}
	
			return vwOperationDefs;
		}
		
		// An empty selection yields null, not an empty array.
		return null;
	}
	
	public int getStatus()
	{
		return m_nStatus;
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();

		if (object.equals(m_componentComboBox))
		{
			// Switching queues replaces the table's contents with the new queue's operations.
			initOperationsTable((String)m_componentComboBox.getSelectedItem());
		}
		else if (object.equals(m_okButton))
		{
			m_nStatus = STATUS_OK;
			setVisible(false);
		}
		else if (object.equals(m_cancelButton))
		{
			m_nStatus = STATUS_CANCEL;
			setVisible(false);
		}
		else if (object.equals(m_helpButton))
		{
			VWHelp.displayPage("designer/vwoperationselectiondialog.htm");
		}
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// To avoid double hits we'll ignore this event if it is currently
		// adjusting - come back when it isn't
		if (event.getValueIsAdjusting())
		{
			return;
		}
		if (event.getSource().equals(m_operationsTable.getSelectionModel()))
		{
			// Any settled selection change with a valid first changed index enables OK;
			// initOperationsTable turns it off again after each reload.
			m_okButton.setEnabled(event.getFirstIndex() != -1);
		}
	}

	/**
	 * Performs the appropriate initialization.
	 */
	private void initialize()
	{
		try
		{
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_operationSelectionDialogDim);
		
			if (dim == null)
			{
				// Fallback size when the resource string does not parse as a dimension.
				dim = new Dimension(500, 300);
			}
		
			this.setSize(dim);
			this.setTitle(VWResource.s_operationSelectionDlgTitle);
			this.setVisible(false);

			this.getContentPane().setLayout(new BorderLayout(10, 10));
			this.getContentPane().add(getTopPanel(), BorderLayout.NORTH);
			this.getContentPane().add(getMainPanel(), BorderLayout.CENTER);
			this.getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
			
			// Runs after the panels are built, because the selection it makes loads the table
			// model and disables the OK button, and both must already exist.
			initComponentComboBox();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private JPanel getTopPanel()
	{
		try
		{
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.insets = new Insets(4, 4, 4, 4);
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.WEST;
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			
			panel.add(new JLabel(VWResource.s_component), gbCons);
			
			// The combo box spans two columns and takes all extra width (weightx 1.0), while the
			// label keeps its preferred size.
			gbCons.gridwidth = 2;
			
			gbCons.gridx++;
			
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			
			m_componentComboBox = new JComboBox();
			m_componentComboBox.addActionListener(this);
			
			panel.add(m_componentComboBox, gbCons);
			
			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return null;
	}

	private JPanel getMainPanel()
	{
		try
		{
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBorder(new VWTitledBorder(VWResource.s_operations));
			
			m_operationsTableModel = new VWOperationTableModel();
			m_operationsTable = new VWTable(m_operationsTableModel);
			m_operationsTable.getSelectionModel().addListSelectionListener(this);
			
			panel.add(new JScrollPane(m_operationsTable),BorderLayout.CENTER);
			
			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return null;
	}

	private JPanel getButtonPanel()
	{
		try
		{
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());
			
			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_okButton.setDefaultCapable(true);
			m_okButton.addActionListener(this);
			panel.add(m_okButton);
			
			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			panel.add(m_cancelButton);
			
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			panel.add(m_helpButton);
			
			// Pressing Enter in the dialog triggers OK.
			this.getRootPane().setDefaultButton(m_okButton);
			
			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return null;
	}

	
	private void initComponentComboBox()
	{
		try
		{
			if (null == m_authPropertyData || 
				 null == m_authPropertyData.getVWSession())
			{
				return;
			}

			// Disable the action listener while adding and inserting the items
			m_componentComboBox.removeActionListener(this);
			
			// The names are sorted in place over the inclusive range 0 to length - 1 before
			// filtering, so the combo box lists them in sorted order.
			String[] queueNames = m_authPropertyData.getVWSession().fetchQueueNames(1);
			
			if (null != queueNames && 0 < queueNames.length)
			{
				VWQuickSort sort = new VWQuickSort(queueNames, 0);
				sort.sort(0, queueNames.length - 1);	

				for (int index = 0; index < queueNames.length; index++)
				{
					// "Conductor" is skipped in any letter case, and each remaining name is kept
					// only when its queue exists and is a connector queue.
					if (0 != VWStringUtils.compareIgnoreCase(queueNames[index], "Conductor"))
					{
						VWQueue vwQueue = m_authPropertyData.getVWSession().getQueue(queueNames[index]);
						if (null != vwQueue && vwQueue.getIsConnectorQueue())
						{
							m_componentComboBox.addItem(queueNames[index]);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// Runs even when a session call throws, so the combo box keeps its listener. Selecting
			// index 0 after the listener is back lets that selection reach actionPerformed and
			// load the first queue's operations.
			m_componentComboBox.addActionListener(this);
			if (m_componentComboBox.getItemCount() > 0)
			{
				m_componentComboBox.setSelectedIndex(0);
			}
		}
	}

	private void initOperationsTable(String queueName)
	{
		try
		{
			if (null == m_authPropertyData || null == m_authPropertyData.getVWSession())
			{
				return;
			}

			// The queue definition is fetched each time the selection changes. Any failure, such
			// as a null queue name, is logged and leaves the table as it was.
			VWQueue vwQueue = m_authPropertyData.getVWSession().getQueue(queueName);
		
			VWQueueDefinition vwQueueDef = vwQueue.fetchQueueDefinition();
		
			m_operationsTableModel.reinitialize(vwQueueDef.getOperations());
		
			// The reloaded table has no selection, so OK stays off until valueChanged sees one.
			m_okButton.setEnabled(false);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

}

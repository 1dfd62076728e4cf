/*
 * Edits a component queue's operations: an operations table with a description box beneath it on
 * the left, and the selected operation's parameter table on the right. Selecting an operation runs
 * onSelectedOperation, which loads column 1 of that row into the description box and refreshes the
 * parameter model from the row's item; typing in the box writes the text back to column 1 of the
 * selected row. Toolbar actions delete the selected operation or append descriptors fetched from
 * the adaptor's component configuration module, using a class loader obtained in the constructor.
 * Insert and delete events from either model reselect a row, and adaptorInfoChanged reloads
 * operations from the queue definition.
 */
package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.integrator.IVWComponentConfiguration;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class VWImportOperationPanel extends JPanel implements TableModelListener, ListSelectionListener, DocumentListener, IVWToolbarBorderActionListener, IVWPanelInterface, IVWAdaptorInfoListener
{
	private VWToolbarBorder m_operationsToolBar = null;
	private VWTable m_operationTable = null;
	private JTextArea m_descriptionTextArea = null;
	private VWToolbarBorder m_parametersToolBar = null;
	private VWTable m_parameterTable = null;
	private VWAdaptorInfo m_adaptorInfo = null;
	private Frame m_parentFrame = null;
	private VWOperationTableModel m_operationTableModel = null;
	private VWParameterTableModel m_parameterTableModel = null;
	private ClassLoader m_customClassLoader = null;
	
	public VWImportOperationPanel(Frame parentFrame, VWAdaptorInfo adaptorInfo, VWSystemConfiguration vwSystemConfiguration)
	{
		m_parentFrame = parentFrame;
		m_adaptorInfo = adaptorInfo;
		
		// initialize the class loader
		VWLibraryRegistrationPanel libPanel = new VWLibraryRegistrationPanel(m_parentFrame, vwSystemConfiguration);
		// Registration panels are built here only so their custom class loader can be used later
		// by performOperationImport.
		VWConfigurationModuleRegistrationPanel regPanel = new VWConfigurationModuleRegistrationPanel(m_parentFrame, vwSystemConfiguration, libPanel);
		m_customClassLoader = regPanel.getCustomClassLoader();
		
		createControls();
		// Controls must exist before this call; selecting row 0 fires onSelectedOperation, which
		// fills the description and parameters for the first operation.
		updateTableSelection(m_operationTable, 0);
		
		m_adaptorInfo.addPropertyChangeListener(this);
	}
	
	public boolean isModified()
	{
		// Reports a change when either the operations model or the parameters model reports one.
		if (!m_operationTableModel.isModified() && 
			!m_parameterTableModel.isModified())
			return false;
		return true;
	}
	
	public void stopEditing()
	{
		if (m_operationTable != null)
			m_operationTable.stopEditing();
		if (m_parameterTable != null)
			m_parameterTable.stopEditing();
	}
	
	public void releaseResources()
	{
		if (m_operationsToolBar != null)
		{
			m_operationsToolBar.releaseReferences();
			m_operationsToolBar = null;
		}
		if (m_operationTable != null)
		{
			m_operationTable.removeAll();
			m_operationTable = null;
		}
		if (m_descriptionTextArea != null)
		{
			m_descriptionTextArea.removeAll();
			m_descriptionTextArea = null;
		}
		if (m_parametersToolBar != null)
		{
			m_parametersToolBar.releaseReferences();
			m_parametersToolBar = null;
		}
		if (m_parameterTable != null)
		{
			m_parameterTable.removeAll();
			m_parameterTable = null;
		}
		if (m_adaptorInfo != null)
		{
			// This releases the adaptor info passed to the constructor as well, not only the
			// controls this panel created.
			m_adaptorInfo.releaseResources();
			m_adaptorInfo = null;
		}
		if (m_operationTableModel != null)
		{
			m_operationTableModel.releaseResources();
			m_operationTableModel = null;
		}
		if (m_parameterTableModel != null)
		{
			m_parameterTableModel.releaseResources();
			m_parameterTableModel = null;
		}
		
		m_parentFrame = null;
		m_customClassLoader = null;
		
		removeAll();
	}

	public void tableChanged(TableModelEvent event)
	{
		int nRow;
		switch (event.getType())
		{
		case TableModelEvent.INSERT:
		case TableModelEvent.DELETE:
			// The last affected row is reselected, and a negative index is clamped to 0. Example:
			// deleting row 3 of four rows leaves rows 0 to 2; row 3 is past the end, so nothing is
			// selected and the operations toolbar gets the delete-button action instead.
			nRow = event.getLastRow();
			if (nRow < 0)
				nRow = 0;
			if (event.getSource() == m_operationTable.getModel())
			{
				updateTableSelection(m_operationTable, nRow);
			}
			else if (event.getSource() == m_parameterTable.getModel())
			{
				updateTableSelection(m_parameterTable, nRow);
			}
			break;
		}
	}

	public void valueChanged(ListSelectionEvent event)
	{
		try
		{
    		// Intermediate events during a drag are skipped. Selection changes in the parameter
    		// table are also received but ignored.
    		if (event.getValueIsAdjusting())
    			return;
    		
    		if (event.getSource() == m_operationTable.getSelectionModel())
    		{
    			onSelectedOperation();
    		}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Attribute changes leave the text of a plain text area unchanged, so nothing needs to be
	 * written back.
	 */
	public void changedUpdate(DocumentEvent event)
	{
	}

	public void insertUpdate(DocumentEvent event)
	{
		try
		{
			if (event.getDocument() == m_descriptionTextArea.getDocument())
			{
				onUpdateDescription();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void removeUpdate(DocumentEvent event)
	{
		try
		{
			if (event.getDocument() == m_descriptionTextArea.getDocument())
				onUpdateDescription();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		try
		{
			// stop editing any fields prematurely
			m_operationTable.stopEditing();
			m_parameterTable.stopEditing();
			
			if (event.getSource() == m_operationsToolBar)
			{
				switch (event.getID())
				{
				// The action IDs are the same button flags the toolbar was created with; the
				// parameters toolbar has no notifier registered, so only operations events arrive
				// here.
				case 16: // delete
					m_operationTableModel.deleteItem(m_operationTable.getSelectedRow());
					break;
					
				case 524288: // import
					performOperationImport();
					break;
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * This page has no validation of its own and never blocks the user.
	 */
	public void checkForErrors() throws Exception
	{
	}
	
	public String getInstructions()
	{
		return VWResource.ConfigureTheOperations;
	}
	
	// IVWAdaptorInfoListener interface
	public void adaptorInfoChanged()
	{
		if (m_adaptorInfo != null && m_operationTableModel != null)
		{
			// The operations are rebuilt from the current queue definition and the first row is
			// reselected, which also refreshes the description and parameters.
			m_operationTableModel.initialize(m_adaptorInfo.getQueueDefinition());
			updateTableSelection(m_operationTable, 0);
		}
	}
	
	private void createControls()
	{
		try
		{
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.BOTH;
			// Operations fill 75% of the left column's height and the description 25%; the note
			// spans both columns on row 2, and the parameters sit in column 1 over rows 0 and 1
			// with weightx 0.8.
			gbCons.weightx = 0.2;
			gbCons.weighty = 0.75;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new java.awt.Insets(2, 2, 2, 2);
			add(createOperationsPanel(), gbCons);

			gbCons.gridy++;
			gbCons.weightx = 0.2;
			gbCons.weighty = 0.25;
			add(createDescriptionPanel(), gbCons);

			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.gridwidth = 2;
			add(new JLabel(VWResource.NoteSetComponentInfo), gbCons);

			gbCons.gridx++;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 0.8;
			gbCons.weighty = 1;
			gbCons.gridheight = 2;
			gbCons.gridwidth = 1;
			add(createParametersPanel(), gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private JPanel createOperationsPanel()
	{
		try
		{
			// delete and import buttons
			m_operationsToolBar = new VWToolbarBorder(VWResource.Operations, 524304);
			m_operationsToolBar.addToolbarBorderActionNotifier(this);
			JPanel panel = m_operationsToolBar.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			m_operationTableModel = new VWOperationTableModel(m_parentFrame, m_adaptorInfo.getQueueDefinition());
			m_operationTableModel.addTableModelListener(this);
			m_operationTable = new VWTable(m_operationTableModel);
			m_operationTable.setRowSelectionAllowed(true);
			m_operationTable.getSelectionModel().addListSelectionListener(this);
			// Single selection means getSelectedRow always names the one operation that the
			// description and parameters belong to.
			m_operationTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			panel.add(new JScrollPane(m_operationTable), BorderLayout.CENTER);
			
			return m_operationsToolBar;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	private JPanel createDescriptionPanel()
	{
		try
		{
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBorder(new VWTitledBorder(VWResource.OperationDescription));
			// No document listener is added here; onSelectedOperation attaches it, so description
			// edits are tracked only after an operation has been selected.
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			panel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);
			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	private JPanel createParametersPanel()
	{
		try
		{
			m_parametersToolBar = new VWToolbarBorder(VWResource.Parameters, 0);
			JPanel panel = m_parametersToolBar.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			m_parameterTableModel = new VWParameterTableModel(m_parentFrame);
			m_parameterTableModel.addTableModelListener(this);
			m_parameterTable = new VWTable(m_parameterTableModel);
			m_parameterTable.setRowSelectionAllowed(true);
			m_parameterTable.getSelectionModel().addListSelectionListener(this);
			m_parameterTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			panel.add(new JScrollPane(m_parameterTable), BorderLayout.CENTER);
			
			return m_parametersToolBar;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	private void updateTableSelection(JTable table, int nRow)
	{
		if (table == null)
			return;
		
		// If the row is already selected, it is cleared first so that reselecting it fires a new
		// selection event. Otherwise, after a delete, the next operation would move into the same
		// index without its description and parameters being reloaded.
		if (nRow == table.getSelectedRow())
		{
			table.clearSelection();
		}
		
		if (nRow <= table.getRowCount() - 1)
		{
			table.setRowSelectionInterval(nRow, nRow);
		}
		else if (table.equals(m_operationTable))
		{
			m_operationsToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_operationsToolBar.getClientPanel(), 2, 16));
		}
	}
	
	private void onSelectedOperation()
	{
		try
		{
			int nRowIndex = m_operationTable.getSelectedRow();
			
			// Column 0 holds the operation name and column 1 its description. The toolbar buttons
			// are updated according to whether the selected row has a name.
			String name = (String)m_operationTableModel.getValueAt(nRowIndex, 0);
			if (name != null && name.length() != 0)
			{
				int nButtons = 524304;
				m_operationsToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_operationsToolBar.getClientPanel(), 1, nButtons));
			}
			else
			{
				int nButtons = 16;
				m_operationsToolBar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_operationsToolBar.getClientPanel(), 2, nButtons));
			}
			
			// temporarily remove us as a document listener
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			// Without removing the listener, setText would fire remove and insert events, and
			// onUpdateDescription would write the loaded text back into the model.
			m_descriptionTextArea.setText((String)m_operationTableModel.getValueAt(nRowIndex, 1));
			m_descriptionTextArea.getDocument().addDocumentListener(this);

			// Any open parameter edit is committed before the model switches to the new
			// operation's parameters.
			m_parameterTable.stopEditing();
			m_parameterTableModel.refresh(m_operationTableModel.getRowItemAt(nRowIndex));
			
			updateTableSelection(m_parameterTable, 0);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void onUpdateDescription()
	{
		try
		{
			if (m_operationTableModel != null && m_operationTable != null)
			{
				int nRowIndex = m_operationTable.getSelectedRow();
				String currentDesc = m_descriptionTextArea.getText();
				// Each keystroke copies the whole text area into column 1 of the selected
				// operation row.
				m_operationTableModel.setValueAt(currentDesc, nRowIndex, 1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	private void performOperationImport()
	{
		try
		{
			IVWComponentConfiguration configurationModule = m_adaptorInfo.getComponentConfigurationClass();
			if (configurationModule != null)
			{
				String[] operationDescriptors = configurationModule.getOperationDescriptors(m_parentFrame, m_adaptorInfo.getComponentDescriptorString(), m_customClassLoader);
				if (operationDescriptors != null && operationDescriptors.length > 0)
				{
					for (int i = 0; i < operationDescriptors.length; i++)
					{
						// Each descriptor string returned by the module is appended as one new
						// operation row, in the order given; a null or empty array adds nothing.
						m_operationTableModel.addItem(operationDescriptors[i]);
					}
				}
			}
			else
			{
				VWMessageDialog.showOptionDialog(
					m_parentFrame,
					VWResource.CannotRetrieveOperations, 
					VWResource.ErrorMessage, 
					VWMessageDialog.ERROR_MESSAGE);				
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// Failures from the configuration module are logged and shown to the user with their
			// localized message.
			VWMessageDialog.showOptionDialog(
				m_parentFrame,
				ex.getLocalizedMessage(), 
				VWResource.ErrorMessage, 
				VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
}

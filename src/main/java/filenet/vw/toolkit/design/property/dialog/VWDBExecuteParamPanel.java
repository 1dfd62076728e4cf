package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.tables.VWDBExecuteParametersTableModel;
import filenet.vw.toolkit.design.property.tables.VWDataFieldNameCellEditor;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * The VWDBExecuteParamPanel class represents the parameter panel associated
 * with the VWDBExecuteInstruction instruction element.
 * 
 */
public class VWDBExecuteParamPanel extends javax.swing.JPanel implements IVWToolbarBorderActionListener, TableModelListener, ListSelectionListener, DocumentListener
{
	/**
	 * Holds the authored property data passed to init; the table model and data field cell editor
	 * are both built from it, so init must run before either is created.
	 */
	private VWAuthPropertyData m_authPropertyData = null;
	private VWSimpleInstruction m_instructionDef = null;
	private javax.swing.JTextField m_databaseTextField = null;
	private javax.swing.JTextField m_storedProcedureNameTextField = null;
	private VWToolbarBorder m_parametersBorder = null;
	private VWDBExecuteParametersTableModel m_dbExecuteParamTableModel = null;
	private VWTable m_parametersTable = null;

	/**
	 * Default Constructor
	 */
	public VWDBExecuteParamPanel()
	{
		super();
	}

	/**
	 * Initialize the panel.
	 * 
	 * @param authPropertyData
	 *            The authored property.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		// save the authored property data
		m_authPropertyData = authPropertyData;

		// create and initialize the controls
		initControls();

		// clear the table selection
		if (m_parametersTable != null)
		{
			m_parametersTable.clearSelection();
		}
	}

	/**
	 * Sets the instruction definition associated with the panel.
	 * 
	 * @param instructionDef
	 *            The instruction definition.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		// Commits any in-progress cell edit so the pending value is written before the model
		// switches to another instruction.
		if (m_parametersTable != null)
			m_parametersTable.stopEditing();

		// Only a VWSimpleInstruction fills the text fields; any other definition type takes the
		// same path as null and disables them.
		if (instructionDef != null && instructionDef instanceof VWSimpleInstruction)
		{
			m_instructionDef = (VWSimpleInstruction) instructionDef;

			// Database name, stored with surrounding quotes
			String dbName = VWInstruction.DatabaseExecuteInstructionGetDatabaseName(m_instructionDef);
			if (dbName != null && dbName.length() > 0)
			{
				// The stored value carries surrounding quotes, so the first and last characters
				// are dropped, e.g. "\"HR\"" becomes "HR". A value of one character would throw
				// here.
				dbName = dbName.substring(1, dbName.length() - 1);
			}
			// The listener is detached while setting the text, so loading a definition does not
			// write the same value straight back into it.
			m_databaseTextField.getDocument().removeDocumentListener(this);
			m_databaseTextField.setText(dbName);
			m_databaseTextField.getDocument().addDocumentListener(this);
			m_databaseTextField.setEnabled(true);

			// Stored Procedure name
			String storedProcName = VWInstruction.DatabaseExecuteInstructionGetStoredProcName(m_instructionDef);
			if (storedProcName != null && storedProcName.length() > 0)
			{
				storedProcName = storedProcName.substring(1, storedProcName.length() - 1);
			}
			m_storedProcedureNameTextField.getDocument().removeDocumentListener(this);
			m_storedProcedureNameTextField.setText(storedProcName);
			m_storedProcedureNameTextField.getDocument().addDocumentListener(this);
			m_storedProcedureNameTextField.setEnabled(true);
		}
		else
		{
			m_instructionDef = null;
			// disable the controls
			m_databaseTextField.getDocument().removeDocumentListener(this);
			m_databaseTextField.setText("");
			m_databaseTextField.getDocument().addDocumentListener(this);
			m_databaseTextField.setEnabled(false);
			m_storedProcedureNameTextField.getDocument().removeDocumentListener(this);
			m_storedProcedureNameTextField.setText("");
			m_storedProcedureNameTextField.getDocument().addDocumentListener(this);
			m_storedProcedureNameTextField.setEnabled(false);
		}

		// The table is enabled for any non-null definition, even one that is not a
		// VWSimpleInstruction, while the text fields stay disabled in that case.
		m_parametersTable.setEnabled(instructionDef != null);
		// set the instruction in the model
		m_dbExecuteParamTableModel.setInstructionDefinition(instructionDef);
	}

	/**
	 * Invoked when an action occurs.
	 * 
	 * @param e
	 *            The VWToolbarBorderActionEvent that has occurred.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent e)
	{
		try
		{
			// Only handle events coming from the parameters border
			if (e.getSource().equals(m_parametersBorder))
			{
				m_parametersTable.stopEditing();
				// The IDs 4, 8 and 16 match the button bits passed to the VWToolbarBorder
				// constructor in createParametersPanel (4 + 8 + 16 = 28).
				switch (e.getID())
				{
				case 4: // up
					onUp();
					break;

				case 8: // down
					onDown();
					break;

				case 16: // delete
					// If no row is selected, -1 is passed to the model; any exception it throws is
					// caught and logged below.
					m_dbExecuteParamTableModel.deleteItem(m_parametersTable.getSelectedRow());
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
	 * This fine grain notification tells listeners the exact range of cells,
	 * rows, or columns that changed.
	 * 
	 * @param e
	 *            The TableModelEvent
	 */
	public void tableChanged(TableModelEvent e)
	{
		/*
		 * When adding or deleting rows to the table, select the row above the
		 * last changed row
		 */
		switch (e.getType())
		{
		case TableModelEvent.UPDATE:
			break;

		case TableModelEvent.DELETE:
		case TableModelEvent.INSERT:
			// After an insert or delete, the row above the last changed row is selected. For
			// example, deleting row 3 selects row 2, and a change at row 0 selects row 0.
			int nRow = e.getLastRow() - 1;
			if (nRow < 0)
				nRow = 0;

			// need to clear selection before we change to new row
			if (nRow == m_parametersTable.getSelectedRow())
			{
				m_parametersTable.clearSelection();
			}

			// Throws if the table has no rows left, for example after the only row is deleted,
			// because row 0 does not exist.
			m_parametersTable.setRowSelectionInterval(nRow, nRow);
			break;
		}
	}

	/**
	 * Called whenever the value of the selection changes.
	 * 
	 * @param evt
	 *            The ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		if (!evt.getValueIsAdjusting())
		{
			// table selection changed, disable all buttons and then enable
			// based on selection
			m_parametersBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersBorder.getClientPanel(), 2, 16777216));

			int nRowIndex = m_parametersTable.getSelectedRow();
			if (m_dbExecuteParamTableModel != null && nRowIndex != -1)
			{
				int nRowCount = m_dbExecuteParamTableModel.getRowCount();
				// Nothing is enabled when the last row is selected. The up, down and delete
				// buttons only work on rows before it.
				if (nRowIndex != nRowCount - 1)
				{
					m_parametersBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersBorder.getClientPanel(), 1, 16777216));
					if (nRowIndex == 0)
					{
						// Up is disabled on row 0 because there is no row above it.
						m_parametersBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersBorder.getClientPanel(), 2, 4));
					}

					// Down is disabled on the row just before the last, which matches the bound in
					// onDown. With 5 rows, row 3 cannot move down.
					if (nRowIndex == nRowCount - 2)
					{
						m_parametersBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersBorder.getClientPanel(), 2, 8));
					}

					// When the last row is the only row, delete stays disabled, so at least one
					// row is always kept.
					if (nRowCount == 1)
					{
						m_parametersBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersBorder.getClientPanel(), 2, 16));
					}
				}
			}
		}
	}

	/**
	 * Document Changed event.
	 * 
	 * @param event
	 *            The Document event
	 */
	public void changedUpdate(DocumentEvent event)
	{

	}

	/**
	 * Called when text is inserted into the document.
	 * 
	 * @param event
	 *            The Document event
	 */
	public void insertUpdate(DocumentEvent event)
	{
		try
		{
			if (event.getDocument().equals(m_databaseTextField.getDocument()) && m_instructionDef != null)
			{
				// The value is wrapped in quotes before it is stored, which mirrors the stripping
				// done in setInstructionDefinition.
				VWInstruction.DatabaseExecuteInstructionSetDatabaseName(m_instructionDef, new StringBuffer().append("\"").append(m_databaseTextField.getText()).append("\"").toString());
			}
			else if (event.getDocument().equals(m_storedProcedureNameTextField.getDocument()) && m_instructionDef != null)
			{
				VWInstruction.DatabaseExecuteInstructionSetStoredProcName(m_instructionDef, new StringBuffer().append("\"").append(m_storedProcedureNameTextField.getText()).append("\"").toString());
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Called when text is removed from the document.
	 * 
	 * @param event
	 *            The Document event
	 */
	public void removeUpdate(DocumentEvent event)
	{
		try
		{
			if (event.getDocument().equals(m_databaseTextField.getDocument()) && m_instructionDef != null)
			{
				VWInstruction.DatabaseExecuteInstructionSetDatabaseName(m_instructionDef, new StringBuffer().append("\"").append(m_databaseTextField.getText()).append("\"").toString());
			}
			else if (event.getDocument().equals(m_storedProcedureNameTextField.getDocument()) && m_instructionDef != null)
			{
				VWInstruction.DatabaseExecuteInstructionSetStoredProcName(m_instructionDef, new StringBuffer().append("\"").append(m_storedProcedureNameTextField.getText()).append("\"").toString());
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Initialize the controls.
	 */
	private void initControls()
	{
		setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints gbCons = new java.awt.GridBagConstraints();

		gbCons.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = java.awt.GridBagConstraints.NONE;
		gbCons.weightx = 0;
		gbCons.weighty = 0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(6, 6, 6, 6);

		javax.swing.JLabel label = new javax.swing.JLabel(VWResource.s_colon.toString(VWResource.s_databaseConnectionAlias));
		add(label, gbCons);

		// Connection alias
		gbCons.gridx++;
		gbCons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1;

		m_databaseTextField = new javax.swing.JTextField();
		m_databaseTextField.getDocument().addDocumentListener(this);
		add(m_databaseTextField, gbCons);

		// Stored procedure name
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.fill = java.awt.GridBagConstraints.NONE;
		gbCons.weightx = 0;

		label = new javax.swing.JLabel(VWResource.s_colon.toString(VWResource.s_procedureName));
		add(label, gbCons);

		gbCons.gridx++;
		gbCons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1;

		m_storedProcedureNameTextField = new javax.swing.JTextField();
		m_storedProcedureNameTextField.getDocument().addDocumentListener(this);
		add(m_storedProcedureNameTextField, gbCons);

		// Parameters
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.fill = java.awt.GridBagConstraints.BOTH;
		gbCons.weighty = 1;
		gbCons.gridwidth = java.awt.GridBagConstraints.REMAINDER;

		add(createParametersPanel(), gbCons);
	}

	/**
	 * Creates the parameters panel controls.
	 * 
	 * @return The box panel containing all the user input parameters controls.
	 */
	private javax.swing.JPanel createParametersPanel()
	{
		try
		{
			// toolbar with delete, up and down buttons
			m_parametersBorder = new VWToolbarBorder(VWResource.s_parameters, 28);
			m_parametersBorder.addToolbarBorderActionNotifier(this);
			// disable all buttons by default
			m_parametersBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersBorder.getClientPanel(), 2, 16777216));

			// get the client panel and set layout manager

			JPanel clientPanel = m_parametersBorder.getClientPanel();
			clientPanel.setLayout(new java.awt.BorderLayout());

			// m_instructionDef is still null at this point because init runs before
			// setInstructionDefinition; the model receives the definition later.
			m_dbExecuteParamTableModel = new VWDBExecuteParametersTableModel(m_authPropertyData, m_instructionDef);
			m_dbExecuteParamTableModel.addTableModelListener(this);

			m_parametersTable = new VWTable(m_dbExecuteParamTableModel);
			m_parametersTable.setRowSelectionAllowed(true);
			m_parametersTable.getSelectionModel().addListSelectionListener(this);
			m_parametersTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

			// Fix the width of the first column
			TableColumn tcElement = m_parametersTable.getColumn(m_parametersTable.getColumnName(0));
			if (tcElement != null)
			{
				tcElement.setMinWidth(30);
				tcElement.setMaxWidth(30);
			}

			// data field column
			tcElement = m_parametersTable.getColumnModel().getColumn(1);
			if (tcElement != null)
			{
				// Column 1 edits data field names, so it uses a cell editor built from the
				// authored property data.
				tcElement.setCellEditor(new VWDataFieldNameCellEditor(m_authPropertyData));
			}

			clientPanel.add(new javax.swing.JScrollPane(m_parametersTable), java.awt.BorderLayout.CENTER);

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// If construction fails part-way, the partly built border is still returned; it is null if
		// the border constructor itself threw.
		return m_parametersBorder;
	}

	/**
	 * Moves the row up.
	 */
	private void onUp()
	{
		try
		{
			int nRowIndex = m_parametersTable.getSelectedRow();
			if (nRowIndex > 0)
			{
				m_dbExecuteParamTableModel.up(nRowIndex);
				// The selection follows the moved row so that repeated Up clicks keep moving the
				// same parameter.
				m_parametersTable.setRowSelectionInterval(nRowIndex - 1, nRowIndex - 1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Moves the row down.
	 */
	private void onDown()
	{
		try
		{
			int nRowIndex = m_parametersTable.getSelectedRow();
			// Rows from count - 2 onward cannot move down, so a row is never swapped into the last
			// position. A selection of -1 passes this check and reaches down(-1).
			if (nRowIndex < m_dbExecuteParamTableModel.getRowCount() - 2)
			{
				m_dbExecuteParamTableModel.down(nRowIndex);
				m_parametersTable.setRowSelectionInterval(nRowIndex + 1, nRowIndex + 1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}

/*
 * Shows how an invoke instruction handles faults: a read-only table lists its specific faults
 * (name, XML data field, submap), and two read-only text fields show its catch-all fault. The
 * constructor keeps the parent, renderer and instruction and builds the layout, but it fills
 * nothing. Data appears only when setInstructionDefinition stores an instruction and calls
 * reinitialize, which copies the catch-all values through the parent and builds a fresh table
 * model over the fault array. removeReferences drops every reference, including the parent and
 * instruction that reinitialize depends on.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWFaultDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class VWInvokeFaultsPanel extends JPanel
{
	// fields
	private static final int COL_NAME = 0;
	/**
	 * Column indexes serve both as positions in m_faultsTableColumnNames and as the switch cases
	 * in the table model, so the two must stay in the same order.
	 */
	private static final int COL_XML_DATA_FIELD = 1;
	private static final int COL_SUBMAP = 2;

	private VWInvokeParamPanel					m_parent					= null;
	private DefaultTableCellRenderer			m_tableCellRenderer			= null;
	private VWInstructionDefinition				m_instructionDef			= null;
	private JTextField							m_XMLDataField				= null;
	private JTextField							m_submap					= null;
	/**
	 * Header titles for the faults table, in COL_ order; removeReferences nulls these entries in
	 * place.
	 */
	String[]									m_faultsTableColumnNames	= new String[] { VWResource.s_name, VWResource.s_xmlDataField,
		VWResource.s_submap };
	private VWTable								m_faultsParamsTable			= null;
	private javax.swing.table.AbstractTableModel m_faultsParamsTableModel	= null;
	/**
	 * Rows of the faults table; the model reads this field on every call, so replacing the array
	 * changes what the table reports.
	 */
	VWFaultDefinition[]							m_faultsParams				= null;

	// constructors
	/**
     * Constructor.
     */
	public VWInvokeFaultsPanel(VWInvokeParamPanel parent, DefaultTableCellRenderer tableCellRenderer,
			VWInstructionDefinition instruction)
	{
		m_parent = parent;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instruction;
		// The table stays empty here until setInstructionDefinition triggers reinitialize.
		setupLayout();
	}

	// accessors / mutators

	/**
	 * Set Instruction definition.
	 */
	public void setInstructionDefinition(VWInvokeInstruction instructionDef)
	{
		// reinitialize casts m_instructionDef back to VWInvokeInstruction; an instruction of
		// another type given to the constructor would throw ClassCastException there, which is
		// caught and logged.
		m_instructionDef = instructionDef;
		reinitialize();
	}

	// private methods

	/**
	 * Set up layout using grid bag.
	 */
	private void setupLayout()
	{
		setLayout(new GridBagLayout());

		// This section title comes from the runtime.property resources class, while the column
		// names and the other-faults title come from the imported utils VWResource.
		VWToolbarBorder faultsParamsBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_specificFaults, 0);
		JPanel faultsParamsPanel = faultsParamsBorder.getClientPanel();
		faultsParamsPanel.setLayout(new BorderLayout());
		faultsParamsPanel.setBorder(BorderFactory.createEtchedBorder());

		m_faultsParamsTable = new VWTable();
		m_faultsParamsTable.setRowSelectionAllowed(true);
		m_faultsParamsTable.setColumnSelectionAllowed(false);
		m_faultsParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		faultsParamsPanel.add(new JScrollPane(m_faultsParamsTable), BorderLayout.CENTER);

		JLabel XMLDataFieldLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_xmlDataFieldColon);
		m_XMLDataField = new JTextField();
		m_XMLDataField.setEditable(false);
		// Non-editable and borderless, so the values read as plain labels beside their captions.
		m_XMLDataField.setBorder(null);
		
		JPanel XMLDataFieldPanel = new JPanel(new BorderLayout(10, 0));
		XMLDataFieldPanel.add(XMLDataFieldLabel, BorderLayout.WEST);
		XMLDataFieldPanel.add(m_XMLDataField, BorderLayout.CENTER);

		JLabel submapLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_submapColon);
		m_submap = new JTextField();
		m_submap.setEditable(false);
		m_submap.setBorder(null);
		
		JPanel submapPanel = new JPanel(new BorderLayout(10, 0));
		submapPanel.add(submapLabel, BorderLayout.WEST);
		submapPanel.add(m_submap, BorderLayout.CENTER);

		VWToolbarBorder otherFaultsParamsBorder = new VWToolbarBorder(VWResource.s_otherFaults, 0);
		JPanel otherFaultsParamsPanel = otherFaultsParamsBorder.getClientPanel();
		otherFaultsParamsPanel.setLayout(new GridBagLayout());
		otherFaultsParamsPanel.setBorder(BorderFactory.createEtchedBorder());

		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = 0;
		labelConstraints.gridheight = 1;
		labelConstraints.weightx = 1;
		labelConstraints.weighty = 0;
		labelConstraints.anchor = GridBagConstraints.NORTHWEST;
		labelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		otherFaultsParamsPanel.add(XMLDataFieldPanel, labelConstraints);
		// RELATIVE puts the submap row below the XML row, and weighty 1 gives it all spare height,
		// so both rows stay packed at the top.
		labelConstraints.gridy = GridBagConstraints.RELATIVE;
		labelConstraints.weighty = 1;
		otherFaultsParamsPanel.add(submapPanel, labelConstraints);

		GridBagConstraints panelConstraints = new GridBagConstraints();
		panelConstraints.gridx = 0;
		panelConstraints.gridy = 0;
		panelConstraints.gridheight = 1;
		panelConstraints.weightx = 1;
		panelConstraints.weighty = 0;
		panelConstraints.anchor = GridBagConstraints.NORTHWEST;
		panelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panelConstraints.fill = GridBagConstraints.BOTH;
		// This overrides the weighty of 0 set above, so both sections split the vertical space and
		// fill it.
		panelConstraints.weighty = 1;
		add(faultsParamsBorder, panelConstraints);
		panelConstraints.gridy = GridBagConstraints.RELATIVE;
		add(otherFaultsParamsBorder, panelConstraints);
	}

	/**
	 * reinitialize.
	 */
	private void reinitialize()
	{
		try
		{
			// Clearing the model makes the null check below always true, so each call builds and
			// installs a new model.
			m_faultsParamsTableModel = null;
			VWFaultDefinition fault = ((VWInvokeInstruction) m_instructionDef).getCatchAllFault();
			// With no catch-all fault the two read-only fields are cleared.
			if (fault != null)
			{
				String XMLDataField = fault.getFaultMessage();
				m_parent.setTextField(m_XMLDataField, XMLDataField);
				
				String submap = fault.getFaultMapName();
				m_parent.setTextField(m_submap, submap);
			}
			else
			{
				m_XMLDataField.setText("");
				m_submap.setText("");
			}

			// If this returns null, the table keeps its previous model, which now reads the null
			// field and reports zero rows.
			m_faultsParams = ((VWInvokeInstruction) m_instructionDef).getFaults();
			if (m_faultsParams != null)
			{
				if (m_faultsParamsTableModel == null)
				{
					m_faultsParamsTableModel = new javax.swing.table.AbstractTableModel()
					{
						public boolean isCellEditable(int row, int col)
						{
							return false;
						}

						public String getColumnName(int nColumnIndex)
						{
							switch (nColumnIndex)
							{
							case COL_NAME:
								return m_faultsTableColumnNames[COL_NAME];

							case COL_XML_DATA_FIELD:
								return m_faultsTableColumnNames[COL_XML_DATA_FIELD];

							case COL_SUBMAP:
								return m_faultsTableColumnNames[COL_SUBMAP];

							default:
								return null;
							}
						}

						public int getColumnCount()
						{
							return m_faultsTableColumnNames.length;
						}

						public int getRowCount()
						{
							// The count is read from the field each time, so it follows the
							// current fault array.
							if (m_faultsParams != null)
							{
								return m_faultsParams.length;
							}
							return 0;
						}

						public Object getValueAt(int nRowIndex, int nColumnIndex)
						{
							try
							{
								if (m_faultsParams != null)
								{
									// For a row out of range, a null entry, or an unknown column,
									// the cell is null; exceptions are logged and also give null.
									if ((nRowIndex >= 0) && (nRowIndex < m_faultsParams.length))
									{
										VWFaultDefinition paramDef = m_faultsParams[nRowIndex];
										if (paramDef == null)
										{
											return null;
										}
										switch (nColumnIndex)
										{
										case COL_NAME:
											return paramDef.getName();

										case COL_XML_DATA_FIELD:
											return paramDef.getFaultMessage();

										case COL_SUBMAP:
											return paramDef.getFaultMapName();

										default:
											break;
										}
									}
								}
							}
							catch (Exception ex)
							{
								VWDebug.logException(ex);
							}
							return null;
						}
					};
					// The table gets the new model before the parent sets up renderers, because
					// that setup is passed this model.
					m_faultsParamsTable.setModel(m_faultsParamsTableModel);
				}
				// Set cell renderer for the table.
				m_parent.setupTableCellRenderer(m_faultsParamsTable, m_faultsParamsTableModel);

				// Notify table of data change.
				m_faultsParamsTableModel.fireTableDataChanged();

				// Fit table columns.
				m_faultsParamsTable.fitColumnsInTable();

				// Update UI to display the changes.
				m_faultsParamsTable.updateUI();
			}
			// This runs whether or not any faults exist, so a cleared catch-all still shows.
			updateUI();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void removeReferences()
	{
		m_XMLDataField = null;
		m_submap = null;
		// The header array itself is kept; only its entries are nulled.
		for (int i = 0; i < m_faultsTableColumnNames.length; i++)
		{
			m_faultsTableColumnNames[i] = null;
		}
		if (m_faultsParams != null)
		{
			for (int i = 0; i < m_faultsParams.length; i++)
			{
				m_faultsParams[i] = null;
			}
		}

		if (m_faultsParamsTable != null)
		{
			// The table releases its own references before this panel drops it.
			m_faultsParamsTable.removeReferences();
			m_faultsParamsTable = null;
		}

		m_faultsParamsTableModel = null;
		m_parent = null;
		m_tableCellRenderer = null;
		m_instructionDef = null;
	}
}

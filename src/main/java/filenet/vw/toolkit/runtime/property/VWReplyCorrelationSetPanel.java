/*
 * Shows, read-only, the correlation set of a reply instruction: its name in a borderless text
 * field and its properties in a two-column table of name and XPath query string. The constructor
 * builds the widgets once, and each setInstructionDefinition call stores the new definition and
 * rebuilds the table model from it. The model is an anonymous class that reads the panel's
 * m_replyParams field on every call, so the rows always follow that field. Text is filled through
 * the owning VWReplyParamPanel, which is also asked to set up the table's cell renderers.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReplyInstruction;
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

public class VWReplyCorrelationSetPanel
		extends JPanel
{
	// ===========================================================================

	public static final int NUM_COLUMNS = 2;
	/**
	 * Column indexes, used both for the header array and for the position of each value within a
	 * property row.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_XPATH_QUERY_STRING = 1;

	// ===========================================================================

	protected VWReplyParamPanel m_parent = null;
	private DefaultTableCellRenderer m_tableCellRenderer = null;
	private VWInstructionDefinition m_instructionDef = null;

	private JTextField m_replyName = null;

	/**
	 * One entry per correlation property, each a String array whose slot 0 is the name and slot 1
	 * the XPath query string; null when the definition returns no properties.
	 */
	String[][] m_replyParams = null;
	String[] m_replyParamsTableColumnNames = { VWResource.s_name, VWResource.s_xpathQueryString };
	private VWTable m_replyParamsTable = null;
	private AbstractTableModel m_replyParamsTableModel = null;

	// ===========================================================================

	public VWReplyCorrelationSetPanel(VWReplyParamPanel parent,
			DefaultTableCellRenderer tableCellRenderer,
			VWInstructionDefinition instruction)
	{
		super();

		m_parent = parent;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instruction;

		// The widgets exist from here on but stay empty: the definition passed to the constructor
		// is stored, not displayed, until setInstructionDefinition runs.
		setupLayout();
	}

	// ===========================================================================

	public void setInstructionDefinition(VWReplyInstruction instructionDef)
	{
		// Only a reply instruction is accepted here because reinitialize casts the stored
		// definition to VWReplyInstruction.
		m_instructionDef = instructionDef;

		reinitialize();
	}

	// ===========================================================================

	private void setupLayout()
	{
		// Main container
		setLayout(new GridBagLayout());

		// Message name
		JLabel nameLabel = new JLabel(VWResource.s_nameColon);
		m_replyName = new JTextField();
		m_replyName.setEditable(false);
		m_replyName.setBorder(null);
		JPanel namePanel = new JPanel(new BorderLayout(10, 0));
		namePanel.add(nameLabel, BorderLayout.WEST);
		namePanel.add(m_replyName, BorderLayout.CENTER);

		// Properties
		VWToolbarBorder paramsBorder = new VWToolbarBorder(
				VWResource.s_properties, 0);
		JPanel paramsPanel = paramsBorder.getClientPanel();
		paramsPanel.setLayout(new BorderLayout());
		paramsPanel.setBorder(BorderFactory.createEtchedBorder());
		m_replyParamsTable = new VWTable();
		m_replyParamsTable.setRowSelectionAllowed(true);
		m_replyParamsTable.setColumnSelectionAllowed(false);
		m_replyParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		paramsPanel.add(new JScrollPane(m_replyParamsTable), BorderLayout.CENTER);

		// Main container
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1;
		// The name row gets no extra height and only stretches sideways; the table row below gets
		// weighty 1 and fill BOTH, so it absorbs all spare space when the panel grows.
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(namePanel, c);
		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		add(paramsBorder, c);
	}

	// ===========================================================================

	private void reinitialize()
	{
		// Any exception from the cast or the getters is logged through VWDebug and not rethrown,
		// leaving the widgets with whatever was set before the failure.
		try
		{
			// Reset table
			m_replyParamsTableModel = null;

			// Message name
			String name = ((VWReplyInstruction) m_instructionDef).getCorrelationSetName();
			m_parent.setTextField(m_replyName, name);

			m_replyParams = ((VWReplyInstruction) m_instructionDef).getCorrelationSetProperties();
			// With no properties the table is left alone; an earlier model still installed on it
			// reports zero rows when asked, because it reads this now-null field.
			if (m_replyParams != null)
			{
				// Setup table model
				if (m_replyParamsTableModel == null)
				{
					// The model field was cleared above, so a fresh model is built and installed
					// on every call that finds properties.
					m_replyParamsTableModel = new AbstractTableModel()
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
								return m_replyParamsTableColumnNames[COL_NAME];
							case COL_XPATH_QUERY_STRING:
								return m_replyParamsTableColumnNames[COL_XPATH_QUERY_STRING];
							default:
								return null;
							}
						}

						public int getColumnCount()
						{
							return m_replyParamsTableColumnNames.length;
						}

						public int getRowCount()
						{
							if (m_replyParams != null)
								return m_replyParams.length;
							else
								return 0;
						}

						public Object getValueAt(int nRowIndex, int nColumnIndex)
						{
							try
							{
								// Rows outside the array, null rows and unknown columns all give
								// null. A row with fewer than two entries throws on the query
								// column; the exception is logged and null is returned, so a row
								// {"id"} shows "id" and an empty query cell.
								if ((m_replyParams != null) && (nRowIndex >= 0) && (nRowIndex < m_replyParams.length)) {
									String paramDef[] = m_replyParams[nRowIndex];
									if (paramDef == null)
										return null;

									switch (nColumnIndex)
									{
									case COL_NAME:
										return paramDef[0];
									case COL_XPATH_QUERY_STRING:
										return paramDef[1];
									default:
										break;
									}
								}
							} catch (Exception ex)
							{
								VWDebug.logException(ex);
							}

							return null;
						}
					};
					m_replyParamsTable.setModel(m_replyParamsTableModel);
				}

				// Setup table
				m_parent.setupTableCellRenderer(m_replyParamsTable, m_replyParamsTableModel);
				// The change event, column fitting and updateUI run after the parent's renderer
				// setup so the table redraws against the new rows.
				m_replyParamsTableModel.fireTableDataChanged();
				m_replyParamsTable.fitColumnsInTable();
				m_replyParamsTable.updateUI();
			}

			// Re-layout
			updateUI();
		} catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// ===========================================================================

	public void removeReferences() 
	{
		// Drops every reference the panel holds and clears the header strings and row slots in
		// place. After this, a setInstructionDefinition call fails at the nulled parent inside
		// reinitialize and only logs the exception.
		m_replyName = null;
		
		for (int i = 0; i < m_replyParamsTableColumnNames.length; i++) {
			m_replyParamsTableColumnNames[i] = null;
		}
		
		if (m_replyParams != null) {
			for (int i = 0; i < m_replyParams.length; i++) {
				m_replyParams[i] = null;
			}
		}
		
		if (m_replyParamsTable != null) {
			m_replyParamsTable.removeReferences();
			m_replyParamsTable = null;
		}
		
		m_replyParamsTableModel = null;
		m_parent = null;
		m_tableCellRenderer = null;
		m_instructionDef = null;
	}
}

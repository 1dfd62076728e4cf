/*
 * Shows a receive instruction read-only: its partner link, its operation, its message type, and
 * either a table of operation parameters or the incoming XML data field, schema and element. The
 * constructor builds all fields with both lower panels hidden, so nothing is filled until
 * setInstructionDefinition calls reinitialize. reinitialize reads the instruction, and the
 * parent's getReceiveMessageType picks which lower panel to show. The same parent formats text
 * fields and table cells and resolves parameter types. removeReferences clears the fields, the
 * table and the column names.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

// VWReceiveGeneralPanel: panel which contains instruction parameter information
public class VWReceiveGeneralPanel extends JPanel {
	/**
	 * Column indexes into m_receiveParamsTableColumnNames, used by the anonymous table model for
	 * headers and cell values.
	 */
	private static final int COL_NAME = 0;
	private static final int COL_TYPE = 1;
	private static final int COL_VALUE = 2;

	// parent
	VWReceiveParamPanel m_parent = null;
	// table cell renderer
	private DefaultTableCellRenderer m_tableCellRenderer = null;
	// instruction definition
	private VWInstructionDefinition m_instructionDef = null;
	// general components
	private JTextField m_partnerLink = null;
	private JTextField m_operation = null;
	private JTextField m_messageType = null;
	// basic components
	private JPanel m_basicPanel = null;
	// advanced components
	private JPanel m_advancedPanel = null;

	// variables to hold receive parameters
	VWWebServiceParameterDefinition[] m_receiveParams = null;
	/**
	 * Header order must match COL_NAME, COL_TYPE and COL_VALUE; the third column shows each
	 * parameter's getValue.
	 */
	String[] m_receiveParamsTableColumnNames = { VWResource.s_name,
			VWResource.s_type,
			filenet.vw.toolkit.runtime.property.resources.VWResource.s_fieldName };
	// receive parameters table
	private VWTable m_receiveParamsTable = null;
	/**
	 * Set to null at the start of each reinitialize, so every reload builds and installs a fresh
	 * model.
	 */
	private AbstractTableModel m_receiveParamsTableModel = null;
	// receive advanced fields
	private JTextField m_receiveIncomingXMLDataField = null;
	private JTextField m_receiveSchema = null;
	private JTextField m_receiveElement = null;

	// constructor: VWReceiveGeneralPanel
	public VWReceiveGeneralPanel(VWReceiveParamPanel parent,
			DefaultTableCellRenderer tableCellRenderer,
			VWInstructionDefinition instruction) {
		// The parent must be non-null: setupLayout and reinitialize both call into it.
		m_parent = parent;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instruction;

		// Only the components are built here; fields stay empty until setInstructionDefinition
		// runs.
		setupLayout();
	}

	public void setInstructionDefinition(VWReceiveInstruction instructionDef) {
		// The parent assigns its own m_instructionDef to the same object before calling this, so
		// the mode it reports in reinitialize matches this instruction.
		m_instructionDef = instructionDef;

		reinitialize();
	}

	// setupLayout: set up parameters panel
	private void setupLayout() {
		setLayout(new GridBagLayout());

		m_parent.getReceiveMessageType();

		// partnerlink, operation, and message type
		JLabel partnerLabel = new JLabel(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_partnerLink);
		m_partnerLink = new JTextField();
		m_partnerLink.setEditable(false);
		m_partnerLink.setBorder(null);
		JPanel partnerPanel = new JPanel(new BorderLayout(10, 0));
		partnerPanel.add(partnerLabel, BorderLayout.WEST);
		partnerPanel.add(m_partnerLink, BorderLayout.CENTER);

		JLabel operationLabel = new JLabel(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationColon);
		m_operation = new JTextField();
		m_operation.setEditable(false);
		m_operation.setBorder(null);
		JPanel operationPanel = new JPanel(new BorderLayout(10, 0));
		operationPanel.add(operationLabel, BorderLayout.WEST);
		operationPanel.add(m_operation, BorderLayout.CENTER);

		JLabel messageTypeLabel = new JLabel(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_messageType);
		m_messageType = new JTextField();
		m_messageType.setEditable(false);
		m_messageType.setBorder(null);
		JPanel messageTypePanel = new JPanel(new BorderLayout(10, 0));
		messageTypePanel.add(messageTypeLabel, BorderLayout.WEST);
		messageTypePanel.add(m_messageType, BorderLayout.CENTER);

		GridBagConstraints gblCons = new GridBagConstraints();
		gblCons.gridx = 0;
		gblCons.gridy = 0;
		gblCons.gridheight = 1;
		gblCons.weightx = 1.0;
		gblCons.weighty = 0;
		gblCons.anchor = GridBagConstraints.NORTHWEST;
		gblCons.gridwidth = GridBagConstraints.REMAINDER;
		gblCons.fill = GridBagConstraints.HORIZONTAL;

		// The first row goes at gridy 0; RELATIVE then stacks each later row below the previous
		// one.
		add(partnerPanel, gblCons);
		gblCons.gridy = GridBagConstraints.RELATIVE;
		add(operationPanel, gblCons);
		gblCons.gridy = GridBagConstraints.RELATIVE;
		add(messageTypePanel, gblCons);

		// basic panel
		m_basicPanel = createBasicPanel();

		// advanced panel
		m_advancedPanel = createAdvancedPanel();

		// Basic and advanced panels share the remaining vertical space with fill BOTH, but
		// reinitialize makes at most one of them visible.
		gblCons.fill = GridBagConstraints.BOTH;
		gblCons.weighty = 1.0;
		add(m_basicPanel, gblCons);
		add(m_advancedPanel, gblCons);

		// Both start hidden so an empty panel shows only the three header rows.
		m_advancedPanel.setVisible(false);
		m_basicPanel.setVisible(false);
	}

	// createBasicPanel: create panel which contains the operation parameters
	private JPanel createBasicPanel() {
		VWToolbarBorder basicPanelBorder = new VWToolbarBorder(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationParameters,
				0);
		// The table lives inside the titled border's client panel, and the scroll pane gives it
		// headers and scrolling.
		JPanel receiveParamPanel = basicPanelBorder.getClientPanel();
		receiveParamPanel.setLayout(new BorderLayout());
		receiveParamPanel.setBorder(BorderFactory.createEtchedBorder());

		// create bottom panel with receive parameters
		m_receiveParamsTable = new VWTable();
		m_receiveParamsTable.setRowSelectionAllowed(true);
		m_receiveParamsTable.setColumnSelectionAllowed(false);
		m_receiveParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		receiveParamPanel.add(new JScrollPane(m_receiveParamsTable),
				BorderLayout.CENTER);

		GridBagConstraints gblCons = new GridBagConstraints();
		gblCons.gridx = 0;
		gblCons.gridy = 0;
		gblCons.gridheight = 1;
		gblCons.weightx = 1.0;
		gblCons.weighty = 1.0;
		gblCons.anchor = GridBagConstraints.NORTHWEST;
		gblCons.gridwidth = GridBagConstraints.REMAINDER;
		gblCons.fill = GridBagConstraints.BOTH;

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		// The wrapper's fill BOTH and weights of 1.0 let the bordered table grow with the panel.
		panel.add(basicPanelBorder, gblCons);

		return panel;
	}

	// createAdvancedPanel: create panel which contains advanced fields
	private JPanel createAdvancedPanel() {
		// add receive parameters fields
		JLabel label = new JLabel(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_incomingXMLDataField);
		m_receiveIncomingXMLDataField = new JTextField();
		m_receiveIncomingXMLDataField.setEditable(false);
		m_receiveIncomingXMLDataField.setBorder(null);
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.add(label, BorderLayout.WEST);
		panel.add(m_receiveIncomingXMLDataField, BorderLayout.CENTER);

		label = new JLabel(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_schema);
		m_receiveSchema = new JTextField();
		m_receiveSchema.setEditable(false);
		m_receiveSchema.setBorder(null);
		JPanel panel2 = new JPanel(new BorderLayout(10, 0));
		panel2.add(label, BorderLayout.WEST);
		panel2.add(m_receiveSchema, BorderLayout.CENTER);

		label = new JLabel(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_element);
		m_receiveElement = new JTextField();
		m_receiveElement.setEditable(false);
		m_receiveElement.setBorder(null);
		JPanel panel3 = new JPanel(new BorderLayout(10, 0));
		panel3.add(label, BorderLayout.WEST);
		panel3.add(m_receiveElement, BorderLayout.CENTER);

		GridBagConstraints gblCons = new GridBagConstraints();
		gblCons.gridx = 0;
		gblCons.gridy = 0;
		gblCons.gridheight = 1;
		gblCons.weightx = 1.0;
		gblCons.weighty = 0.0;
		gblCons.anchor = GridBagConstraints.NORTHWEST;
		gblCons.gridwidth = GridBagConstraints.REMAINDER;

		JPanel advancedPanel = new JPanel();
		advancedPanel.setLayout(new GridBagLayout());
		gblCons.gridy = GridBagConstraints.RELATIVE;
		advancedPanel.add(panel, gblCons);
		advancedPanel.add(panel2, gblCons);
		// Only the last row takes extra vertical space; with no fill and a NORTHWEST anchor, the
		// three rows stay packed at the top.
		gblCons.weighty = 1.0;
		advancedPanel.add(panel3, gblCons);

		return advancedPanel;
	}

	// reinitialize: reinitialize panel fields with new data
	private void reinitialize() {
		try {
			// Dropping the old model forces the block below to create and install a new one.
			m_receiveParamsTableModel = null;

			// Both panels are hidden first so the mode check below shows exactly one of them.
			m_advancedPanel.setVisible(false);
			m_basicPanel.setVisible(false);

			// set fields
			String str = ((VWReceiveInstruction) m_instructionDef)
					.getPartnerLinkName();
			m_parent.setTextField(m_partnerLink, str);

			str = ((VWReceiveInstruction) m_instructionDef)
					.getOperationName();
			m_parent.setTextField(m_operation, str);

			// The parent returns MODE_ADVANCED when getMessageExpr is non-null, MODE_BASIC when it
			// is null, and -1 if its instruction is null or an exception occurs. Both -1 and
			// MODE_BASIC take the else branch and show the parameter table.
			int receiveMsgType = m_parent.getReceiveMessageType();
			if (receiveMsgType == VWReceiveParamPanel.MODE_ADVANCED) {
				m_parent.setTextField(m_messageType, VWResource.s_xml);
				m_advancedPanel.setVisible(true);
			} else {
				m_parent.setTextField(m_messageType, VWResource.s_parameters);
				m_basicPanel.setVisible(true);
			}

			// set advanced fields
			str = ((VWReceiveInstruction) m_instructionDef)
					.getMessageExpr();
			m_parent.setTextField(m_receiveIncomingXMLDataField, str);

			str = ((VWReceiveInstruction) m_instructionDef)
					.getMessageFromElementName();
			m_parent.setTextField(m_receiveElement, str);

			str = ((VWReceiveInstruction) m_instructionDef)
					.getMessageFromSchemaName();
			m_parent.setTextField(m_receiveSchema, str);

			// receive parameters
			VWWebServiceParameterDefinition[] paramDefs = ((VWReceiveInstruction) m_instructionDef)
					.getParameterDefinitions();

			// determine the array of items to display:
			// keep only elements that are not followed by an element
			// at a deeper lexical level
			//
			Vector rows = new Vector();
			if (paramDefs != null) {
				// The i >= length - 1 test short-circuits, so paramDefs[i + 1] is never read past
				// the end. Example with levels [0, 1, 1, 0]: index 0 is dropped because level 1
				// follows it; index 1 (1 >= 1), index 2 (1 >= 0) and the last index are kept,
				// giving three rows.
				for (int i = 0; i < paramDefs.length; i++) {
					// add the last element, or an element whose next element
					// is not at a deeper lexical level
					//
					if ((i >= paramDefs.length - 1) || (paramDefs[i]
							.getLexicalLevel() >= paramDefs[i + 1].getLexicalLevel()))
						rows.addElement(paramDefs[i]);
				}
			}

			// fill the parameters array from field array (for the model)
			m_receiveParams = new VWWebServiceParameterDefinition[rows.size()];
			// Copies the filtered rows into the array the model reads, keeping their order.
			for (int i = 0; i < rows.size(); i++) {
				VWWebServiceParameterDefinition param = null;
				if ((param = (VWWebServiceParameterDefinition) rows.elementAt(i)) != null) {
					m_receiveParams[i] = param;
				}
			}

			// get the table viewing model if one not already created
			if (m_receiveParams != null) {
				if (m_receiveParamsTableModel == null) {
					// The anonymous model reads m_receiveParams on each call, so it shows whatever
					// array the latest reinitialize stored.
					m_receiveParamsTableModel = new AbstractTableModel() {
						// isCellEditable: disallow cell editing
						public boolean isCellEditable(int rowIndex, int columnIndex) {
							// disallow edit
							return (false);
						}

						// getColumnName: return column name
						public String getColumnName(int columnIndex) {
							// Any index outside the three columns has no header and gets null.
							switch (columnIndex) {
							case COL_NAME:
								return m_receiveParamsTableColumnNames[COL_NAME];

							case COL_TYPE:
								return m_receiveParamsTableColumnNames[COL_TYPE];

							case COL_VALUE:
								return m_receiveParamsTableColumnNames[COL_VALUE];
							}
							return null;
						}

						// getColumnCount: return number of columns in table
						public int getColumnCount() {
							return m_receiveParamsTableColumnNames.length;
						}

						// getRowCount: return number of rows in table
						public int getRowCount() {
							// Reports zero rows while no parameter array exists.
							return m_receiveParams != null ? m_receiveParams.length
									: 0;
						}

						// getValueAt: return the value at the specifed row and
						// column number
						public Object getValueAt(int rowIndex, int columnIndex) {
							try {
								if (m_receiveParams != null
										&& rowIndex >= 0
										&& rowIndex < m_receiveParams.length) {
									// The bounds checks above mean a bad row index falls through
									// to return null instead of throwing.
									VWWebServiceParameterDefinition receiveParam = m_receiveParams[rowIndex];
									if (receiveParam == null)
										return null;

									switch (columnIndex) {
									case COL_NAME:
										return receiveParam.getName();

									case COL_TYPE:
										// The type text comes from the parent, which passes the
										// request on to its own parent.
										return m_parent.getTypeFromParam(receiveParam);

									case COL_VALUE:
										return receiveParam.getValue();
									}
								}
							} catch (Exception e) {
								// A failure while reading a cell is logged, and the cell shows
								// null.
								VWDebug.logException(e);
							}

							return null;
						}
					};

					// Installed only when a fresh model was just created, which after the reset
					// above is every call.
					m_receiveParamsTable.setModel(m_receiveParamsTableModel);
				}

				// setup table cell renderer
				m_parent.setupTableCellRenderer(m_receiveParamsTable,
						m_receiveParamsTableModel);

				// inform all that model has changed
				m_receiveParamsTableModel.fireTableDataChanged();
				// Column widths are refit after the data event so they match the new contents.
				m_receiveParamsTable.fitColumnsInTable();
				m_receiveParamsTable.updateUI();
			}

			// update UI
			this.updateUI();
		} catch (Exception e) {
			// Any exception, such as a failed cast of the instruction, is logged. The fields after
			// the failing step keep their previous values.
			VWDebug.logException(e);
		}
	}

	// removeReferences: remove saved references
	public void removeReferences() {
		//clear references
		if (m_receiveParams != null) {
			// Clears the array slots so the parameter definitions are no longer held through this
			// panel.
			for (int i = 0; i < m_receiveParams.length; i++)
			   m_receiveParams[i] = null;
		}
		
		m_partnerLink = null;
		m_operation = null;
		m_messageType = null;
		m_receiveSchema = null;
		m_receiveElement = null;
		m_receiveIncomingXMLDataField = null;
		m_basicPanel = null;
		m_advancedPanel = null;
		
		// This array is the one the table model reads for headers, so afterward getColumnName
		// yields null.
		for (int i = 0; i < m_receiveParamsTableColumnNames.length; i++)
			m_receiveParamsTableColumnNames[i] = null;
		
		if (m_receiveParamsTable != null) {
			// The table's own references are cleared before this panel drops it.
			m_receiveParamsTable.removeReferences();
			m_receiveParamsTable = null;
		}
		
		// After this the components are null, so a later reinitialize would fail inside its try
		// and only log the exception.
		m_receiveParamsTableModel = null;
	}
}

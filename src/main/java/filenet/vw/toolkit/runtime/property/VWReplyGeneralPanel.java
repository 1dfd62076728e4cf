/*
 * Shows, read-only, the general settings of a reply instruction: partner link, operation and
 * message type at the top, and below them one of three mode panels. The basic panel lists the
 * reply's leaf parameters in a name/type/value table, the advanced panel shows the outgoing
 * message expression with its schema and element names, and the fault panel shows the fault name
 * with the outgoing message. setupLayout builds all three panels stacked in one column and hides
 * them. Each setInstructionDefinition call refills every field from the definition and shows the
 * panel matching the parent's getReplyMessageType. Text fields are set, and the type column is
 * computed, through the owning VWReplyParamPanel.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReplyInstruction;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class VWReplyGeneralPanel
		extends JPanel
{
	// ===========================================================================

	private static final int COL_NAME = 0;
	private static final int COL_TYPE = 1;
	private static final int COL_VALUE = 2;

	// ===========================================================================

	protected VWReplyParamPanel m_parent = null;
	private DefaultTableCellRenderer m_tableCellRenderer = null;
	private VWInstructionDefinition m_instructionDef = null;

	private JTextField m_partnerLink = null;
	private JTextField m_operation = null;
	private JTextField m_messageType = null;
	private JPanel m_basicPanel = null;
	private JPanel m_advancedPanel = null;
	private JPanel m_faultPanel = null;

	/**
	 * Leaf parameters only, in definition order, rebuilt by each reinitialize call; the table
	 * model reads this field on every call, so the rows follow it.
	 */
	VWWebServiceParameterDefinition[] m_replyParams = null;
	String[] m_replyParamsTableColumnNames = { VWResource.s_name, VWResource.s_type, 
			filenet.vw.toolkit.runtime.property.resources.VWResource.s_fieldName};
	private VWTable m_replyParamsTable = null;
	private AbstractTableModel m_replyParamsTableModel = null;

	private JTextField m_replySchema = null;
	private JTextField m_replyElement = null;
	private JTextArea m_advancedOutgoingMessage = null;
	private JTextField m_replyFault = null;
	private JTextArea m_faultOutgoingMessage = null;

	// ===========================================================================

	public VWReplyGeneralPanel(VWReplyParamPanel parent,
			DefaultTableCellRenderer tableCellRenderer,
			VWInstructionDefinition instruction)
	{
		super();

		m_parent = parent;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instruction;

		// All widgets exist after this, but every mode panel is hidden and nothing from the
		// constructor's definition is shown until setInstructionDefinition runs.
		setupLayout();
	}

	// ===========================================================================

	public void setInstructionDefinition(VWReplyInstruction instructionDef)
	{
		// Only a reply instruction is accepted here because reinitialize casts the stored
		// definition to VWReplyInstruction throughout.
		m_instructionDef = instructionDef;

		reinitialize();
	}

	// ===========================================================================

	private void setupLayout()
	{
		// Main container
		setLayout(new GridBagLayout());

		// Partner link
		JLabel partnerLinkLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_partnerLink);
		m_partnerLink = new JTextField();
		m_partnerLink.setEditable(false);
		m_partnerLink.setBorder(null);
		JPanel partnerLinkPanel = new JPanel(new BorderLayout(10, 0));
		partnerLinkPanel.add(partnerLinkLabel, BorderLayout.WEST);
		partnerLinkPanel.add(m_partnerLink, BorderLayout.CENTER);
		
		// Operation
		JLabel operationLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationColon);
		m_operation = new JTextField();
		m_operation.setEditable(false);
		m_operation.setBorder(null);
		JPanel operationPanel = new JPanel(new BorderLayout(10, 0));
		operationPanel.add(operationLabel, BorderLayout.WEST);
		operationPanel.add(m_operation, BorderLayout.CENTER);
		
		// Mode
		JLabel modeLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_messageType);
		m_messageType = new JTextField();
		m_messageType.setEditable(false);
		m_messageType.setBorder(null);
		JPanel messageTypePanel = new JPanel(new BorderLayout(10, 0));
		messageTypePanel.add(modeLabel, BorderLayout.WEST);
		messageTypePanel.add(m_messageType, BorderLayout.CENTER);
		
		// Main container
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(partnerLinkPanel, c);
		// With gridx fixed at 0, RELATIVE places each row directly below the one added before it
		// in that column.
		c.gridy = GridBagConstraints.RELATIVE;
		add(operationPanel, c);
		c.gridy = GridBagConstraints.RELATIVE;
		add(messageTypePanel, c);
		
		// Basic panel
		m_basicPanel = createBasicPanel();
		
		// Advanced panel
		m_advancedPanel = createAdvancedPanel();
		
		// Fault panel
		m_faultPanel = createFaultPanel();
		
		// Add to parent
		c.fill = GridBagConstraints.BOTH;
		// All three mode panels share the same column with weighty 1 and fill BOTH; GridBagLayout
		// gives hidden components no space, so the single visible panel receives all the remaining
		// height.
		c.weighty = 1;
		add(m_basicPanel, c);
		add(m_advancedPanel, c);
		add(m_faultPanel, c);
		
		// All mode panels stay hidden until reinitialize shows the matching one
		m_advancedPanel.setVisible(false);
		// These calls stay in place until reinitialize picks a mode; without them all three panels
		// would show at once.
		m_basicPanel.setVisible(false);
		m_faultPanel.setVisible(false);
	}

	// ===========================================================================

	private JPanel createBasicPanel()
	{
		// Operation Parameters
		VWToolbarBorder paramsBorder = new VWToolbarBorder(
				filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationParameters, 0);
		JPanel paramsPanel = paramsBorder.getClientPanel();
		paramsPanel.setLayout(new BorderLayout());
		paramsPanel.setBorder(BorderFactory.createEtchedBorder());
		// Only the basic panel holds the parameter table, yet reinitialize fills it whatever the
		// mode.
		m_replyParamsTable = new VWTable();
		m_replyParamsTable.setRowSelectionAllowed(true);
		m_replyParamsTable.setColumnSelectionAllowed(false);
		m_replyParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		paramsPanel.add(new JScrollPane(m_replyParamsTable), BorderLayout.CENTER);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		panel.add(paramsBorder, c);
		
		return panel;
	}
	
	// ===========================================================================

	private JPanel createAdvancedPanel()
	{
		// Outgoing Message
		VWToolbarBorder outgoingMsgBorder = new VWToolbarBorder(
				VWResource.s_outgoingMessage, 0);
		JPanel outgoingMsgPanel = outgoingMsgBorder.getClientPanel();
		outgoingMsgPanel.setLayout(new BorderLayout());
		outgoingMsgPanel.setBorder(BorderFactory.createEtchedBorder());
		m_advancedOutgoingMessage = new JTextArea();
		m_advancedOutgoingMessage.setEditable(false);
		m_advancedOutgoingMessage.setBorder(null);
		outgoingMsgPanel.add(new JScrollPane(m_advancedOutgoingMessage), BorderLayout.CENTER);

		// Schema
		JLabel schemaLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_schema);
		m_replySchema = new JTextField();
		m_replySchema.setEditable(false);
		m_replySchema.setBorder(null);
		JPanel schemaPanel = new JPanel(new BorderLayout(10, 0));
		schemaPanel.add(schemaLabel, BorderLayout.WEST);
		schemaPanel.add(m_replySchema, BorderLayout.CENTER);

		// Element
		JLabel elementLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_element);
		m_replyElement = new JTextField();
		m_replyElement.setEditable(false);
		m_replyElement.setBorder(null);
		JPanel elementPanel = new JPanel(new BorderLayout(10, 0));
		elementPanel.add(elementLabel, BorderLayout.WEST);
		elementPanel.add(m_replyElement, BorderLayout.CENTER);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		c.gridy = GridBagConstraints.RELATIVE;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		panel.add(outgoingMsgBorder, c);
		// The schema row neither grows nor stretches vertically.
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(schemaPanel, c);
		// weighty returns to 1 while fill stays HORIZONTAL, so the element row shares spare height
		// with the message area but keeps its own preferred height within that space, anchored at
		// the top left.
		c.weighty = 1;
		panel.add(elementPanel, c);
		
		return panel;
	}

	// ===========================================================================

	private JPanel createFaultPanel()
	{
		// Fault
		JLabel faultLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_faultName);
		m_replyFault = new JTextField();
		m_replyFault.setEditable(false);
		m_replyFault.setBorder(null);
		JPanel faultPanel = new JPanel(new BorderLayout(10, 0));
		faultPanel.add(faultLabel, BorderLayout.WEST);
		faultPanel.add(m_replyFault, BorderLayout.CENTER);
		
		// Outgoing Message
		VWToolbarBorder outgoingMsgBorder = new VWToolbarBorder(
				VWResource.s_outgoingMessage, 0);
		JPanel outgoingMsgPanel = outgoingMsgBorder.getClientPanel();
		outgoingMsgPanel.setLayout(new BorderLayout());
		outgoingMsgPanel.setBorder(BorderFactory.createEtchedBorder());
		m_faultOutgoingMessage = new JTextArea();
		m_faultOutgoingMessage.setEditable(false);
		m_faultOutgoingMessage.setBorder(null);
		outgoingMsgPanel.add(new JScrollPane(m_faultOutgoingMessage), BorderLayout.CENTER);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		c.gridy = GridBagConstraints.RELATIVE;
		// fill is still the default NONE and weighty 0 here, so the fault-name row keeps its
		// preferred size at the top left; only the message area below stretches.
		panel.add(faultPanel, c);
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		panel.add(outgoingMsgBorder, c);

		return panel;
	}

	// ===========================================================================

	private void reinitialize()
	{
		// Every failure below, such as a definition that is not a VWReplyInstruction, is logged
		// and ends the refresh early, so later fields keep their earlier text.
		try
		{
			// Reset table
			m_replyParamsTableModel = null;
			// All mode panels are hidden first so that only the one chosen below is visible, even
			// when the mode has changed since the last call.
			m_advancedPanel.setVisible(false);
			m_basicPanel.setVisible(false);
			m_faultPanel.setVisible(false);

			// Partner link
			String partnerLink = ((VWReplyInstruction) m_instructionDef).getPartnerLinkName();
			m_parent.setTextField(m_partnerLink, partnerLink);
			
			// Operation
			String operation = ((VWReplyInstruction) m_instructionDef).getOperationName();
			m_parent.setTextField(m_operation, operation);
			
			// Mode: 2 = fault, 0 = basic, 1 = advanced
			int mode = m_parent.getReplyMessageType();
			// Modes 0 and 1 both display the message label and differ only in which panel shows.
			// Any value other than 0, 1 or 2 shows no panel and leaves the message-type field with
			// its previous text.
			if (mode == 2)
			{
				m_parent.setTextField(m_messageType, filenet.vw.toolkit.runtime.property.resources.VWResource.s_fault);
				m_faultPanel.setVisible(true);
			}
			else if (mode == 0)
			{
				m_parent.setTextField(m_messageType, VWResource.s_message);
				m_basicPanel.setVisible(true);
			}
			else if (mode == 1)
			{
				m_parent.setTextField(m_messageType, VWResource.s_message);				
				m_advancedPanel.setVisible(true);
			}
			
			// Element
			String elementMsg = ((VWReplyInstruction) m_instructionDef).getMessageFromElementName();
			// Element, schema, outgoing message and fault name are filled whatever the mode,
			// including into panels that stay hidden.
			m_parent.setTextField(m_replyElement, elementMsg);
			
			// Schema
			String schemaMsg = ((VWReplyInstruction) m_instructionDef).getMessageFromSchemaName();
			m_parent.setTextField(m_replySchema, schemaMsg);
			
			// Outgoing message
			String outgoingMsg = ((VWReplyInstruction) m_instructionDef).getMessageExpr();
			// The same expression goes into both outgoing-message areas; only one of their panels
			// is visible at a time.
			m_faultOutgoingMessage.setText(outgoingMsg);
			m_advancedOutgoingMessage.setText(outgoingMsg);
			
			// Fault
			String faultName = ((VWReplyInstruction) m_instructionDef).getFaultName();
			m_parent.setTextField(m_replyFault, faultName);
			
			// Properties: keep only leaf parameters (not followed by a deeper level)
			VWWebServiceParameterDefinition[] paramDefs = ((VWReplyInstruction) m_instructionDef).getParameterDefinitions();
			Vector rows = new Vector();
			if (paramDefs != null) {
				for (int i = 0; i < paramDefs.length; i++) {
					// Keeps entry i when it is the last one or its lexical level is not lower than
					// the next entry's, so it does not open a deeper level. Levels 0,1,1,0 keep
					// indexes 1, 2 and 3 and drop 0. The first test short-circuits, so
					// paramDefs[i+1] is never read past the end.
					if ((i >= paramDefs.length - 1) || 
							(paramDefs[i].getLexicalLevel() >= paramDefs[i+1].getLexicalLevel())) {
						rows.addElement(paramDefs[i]);
					}
				}
			}
			// The array is sized to the kept rows, so a null or empty parameter list gives zero
			// rows rather than null. A null entry passes the filter only when it is the single
			// parameter, since any earlier one is dereferenced above; its slot stays null and
			// getValueAt shows that row blank.
			m_replyParams = new VWWebServiceParameterDefinition[rows.size()];
			for (int i = 0; i < rows.size(); i++) {
				VWWebServiceParameterDefinition paramItem = (VWWebServiceParameterDefinition) rows.elementAt(i);
				if (paramItem != null) {
					m_replyParams[i] = paramItem;
				}				
			}

			if (m_replyParams != null)
			{
				// Setup table model
				if (m_replyParamsTableModel == null)
				{
					// Built afresh on every call because the model field was cleared at the top of
					// reinitialize.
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
							case COL_TYPE:
								return m_replyParamsTableColumnNames[COL_TYPE];
							case COL_VALUE:
								return m_replyParamsTableColumnNames[COL_VALUE];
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
								// Out-of-range rows, null slots and unknown columns give null; an
								// exception from a getter or from the parent's type lookup is
								// logged and also gives null.
								if ((m_replyParams != null) && (nRowIndex >= 0) && (nRowIndex < m_replyParams.length)) {
									VWWebServiceParameterDefinition paramDef = m_replyParams[nRowIndex];
									if (paramDef == null)
										return null;

									switch (nColumnIndex)
									{
									case COL_NAME:
										return paramDef.getName();
									case COL_TYPE:
										return m_parent.getTypeFromParam(paramDef);
									case COL_VALUE:
										return paramDef.getValue();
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
		// Drops the panel's references and clears the header strings and parameter slots in place.
		// After this, a setInstructionDefinition call fails on the nulled mode panels inside
		// reinitialize and only logs the exception.
		m_partnerLink = null;
		m_operation = null;
		m_messageType = null;
		
		m_replySchema = null;
		m_replyElement = null;
		m_advancedOutgoingMessage = null;
		
		m_faultOutgoingMessage = null;
		m_replyFault = null;
		
		if (m_replyParams != null) {
			for (int i = 0; i < m_replyParams.length; i++) {
				m_replyParams[i] = null;				
			}
		}

		for (int i = 0; i < m_replyParamsTableColumnNames.length; i++) {
			m_replyParamsTableColumnNames[i] = null;
		}

		if (m_replyParamsTable != null) {
			m_replyParamsTable.removeReferences();
			m_replyParamsTable = null;
		}
		
		m_basicPanel = null;
		m_advancedPanel = null;
		m_faultPanel = null;
		m_parent = null;
		m_tableCellRenderer = null;
		m_instructionDef = null;		
	}
}

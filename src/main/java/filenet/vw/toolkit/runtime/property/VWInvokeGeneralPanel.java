/*
 * Shows an Invoke instruction read-only: partner link, operation and message type sit at the top,
 * and below them either two parameter tables or the outgoing message expression plus the incoming
 * XML data field. The constructor builds every widget, but both lower panels stay hidden and all
 * fields stay empty until setInstructionDefinition stores an instruction and calls reinitialize.
 * reinitialize asks the parent panel for the message type to pick the visible panel. It filters
 * each parameter list down to leaf entries and attaches fresh read-only table models that read
 * those filtered arrays. removeReferences tears the panel down when the dialog closes.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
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

/**
 * VWInvokeGeneralPanel.java
 * 
 * An extension of JPanel which handles the Invoke instruction General Panel.
 * 
 * @see javax.swing.JPanel
 */

public class VWInvokeGeneralPanel extends JPanel {

	// constants
	private static final int COL_NAME = 0;
	private static final int COL_TYPE = 1;
	/**
	 * Column indexes are shared by both parameter table models. The third column's header differs
	 * per table (expression for outgoing, field name for incoming), but its cell always shows the
	 * parameter's getValue().
	 */
	private static final int COL_VALUE = 2;

	// data members
	VWInvokeParamPanel m_parent = null;

	private DefaultTableCellRenderer m_tableCellRenderer = null;

    /**
     * These arrays hold the leaf definitions shown in the two tables and are rebuilt by each
     * reinitialize. The table models read these fields on every call, so a replaced array shows up
     * once the table is told its data changed.
     */
    VWWebServiceParameterDefinition[] m_invokeOutgoingParams = null;
    VWWebServiceParameterDefinition[] m_invokeIncomingParams = null;
	
	/**
	 * The header fields are made read-only and borderless in setupLayout so they read as labels.
	 * Their text is set through the parent's setTextField.
	 */
	private JTextField m_partnerLink = null;
	private JTextField m_operation = null;
	private JTextField m_messageType = null;
	private JPanel m_basicPanel = null;
	private JPanel m_advancedPanel = null;
	private JTextArea m_invokeOutgoingMessage = null;
	private JTextField m_invokeIncomingXMLDataField = null;
	
	// invoke outgoing table
	String[] m_invokeOutgoingTableColumnNames = {VWResource.s_name, VWResource.s_type, filenet.vw.toolkit.runtime.property.resources.VWResource.s_expression};
	/**
	 * The table models are built in reinitialize, so the tables have no model of their own until
	 * an instruction is set.
	 */
	private VWTable m_invokeOutgoingParamsTable = null;
	private AbstractTableModel m_invokeOutgoingParamsTableModel = null;

	// invoke incoming table
	String[] m_invokeIncomingTableColumnNames = {VWResource.s_name, VWResource.s_type, filenet.vw.toolkit.runtime.property.resources.VWResource.s_fieldName};
	private VWTable m_invokeIncomingParamsTable = null;
	private AbstractTableModel m_invokeIncomingParamsTableModel = null;

    /**
     * reinitialize casts this to VWInvokeInstruction. Any other subtype makes the cast throw
     * ClassCastException, which its catch block logs, leaving both lower panels hidden.
     */
    private VWInstructionDefinition m_instructionDef =  null;

	/**
	 * constructor
     * @param parent
     * @param tableCellRenderer
     * @param instruction
	 */
	public VWInvokeGeneralPanel(VWInvokeParamPanel parent, DefaultTableCellRenderer tableCellRenderer, VWInstructionDefinition instruction) {
		// m_parent must be assigned before setupLayout runs, because setupLayout calls into it.
		m_parent = parent;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instruction;
		setupLayout();
	}

	/**
	 * set the instruction definition for this panel
     * @param instructionDef
	 */
	public void setInstructionDefinition(VWInvokeInstruction instructionDef) {
		// This is the only path that fills the panel's fields and tables and makes one of the
		// lower panels visible.
		m_instructionDef = instructionDef;
		reinitialize();
	}

	/**
	 * setup the panel's layout
	 */
	private void setupLayout() {
        setLayout(new GridBagLayout());

        m_parent.getInvokeMessageType();

		JLabel partnerLinkLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_partnerLink);
		m_partnerLink = new JTextField();
		m_partnerLink.setEditable(false);
		m_partnerLink.setBorder(null);
		JPanel partnerLinkPanel = new JPanel(new BorderLayout(10, 0));
		partnerLinkPanel.add(partnerLinkLabel, BorderLayout.WEST);
		partnerLinkPanel.add(m_partnerLink, BorderLayout.CENTER);

		JLabel operationLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationColon);
		m_operation = new JTextField();
		m_operation.setEditable(false);
		m_operation.setBorder(null);
		JPanel operationPanel = new JPanel(new BorderLayout(10, 0));
		operationPanel.add(operationLabel, BorderLayout.WEST);
		operationPanel.add(m_operation, BorderLayout.CENTER);

		JLabel modeLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_messageType);
		m_messageType = new JTextField();
		m_messageType.setEditable(false);
		m_messageType.setBorder(null);
		JPanel messageTypePanel = new JPanel(new BorderLayout(10, 0));
		messageTypePanel.add(modeLabel, BorderLayout.WEST);
		messageTypePanel.add(m_messageType, BorderLayout.CENTER);

		// gridx 0 with gridwidth REMAINDER makes each add start a new row. The first row is pinned
		// at gridy 0 and later rows use RELATIVE to follow in order. weighty 0 keeps the three
		// header rows at their preferred height.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
		add(partnerLinkPanel, c);
		c.gridy = GridBagConstraints.RELATIVE;
		add(operationPanel, c);
		c.gridy = GridBagConstraints.RELATIVE;
		add(messageTypePanel, c);
		
		m_basicPanel = createBasicPanel();
		m_advancedPanel = createAdvancedPanel();
		// The two lower panels take all spare height and fill it. Both start hidden, and
		// GridBagLayout gives hidden components no space, so the one reinitialize shows takes the
		// whole lower area.
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		add(m_basicPanel, c);
		add(m_advancedPanel, c);
		m_advancedPanel.setVisible(false);
		m_basicPanel.setVisible(false);
	}
	
	/**
	 * setupLayout() helper.
	 */
	private JPanel createBasicPanel() {

		// Each table sits in a scroll pane inside the client panel of a titled toolbar border,
		// with single-row selection and no column selection.
		VWToolbarBorder outgoingParamsBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_outgoingParameters, 0);
		JPanel outgoingParamsPanel = outgoingParamsBorder.getClientPanel();
		outgoingParamsPanel.setLayout(new BorderLayout());
		outgoingParamsPanel.setBorder(BorderFactory.createEtchedBorder());
		m_invokeOutgoingParamsTable = new VWTable();
		m_invokeOutgoingParamsTable.setRowSelectionAllowed(true);
		m_invokeOutgoingParamsTable.setColumnSelectionAllowed(false);
		m_invokeOutgoingParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		outgoingParamsPanel.add(new JScrollPane(m_invokeOutgoingParamsTable), BorderLayout.CENTER);

		VWToolbarBorder incomingParamsBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_incomingParameters, 0);
		JPanel incomingParamsPanel = incomingParamsBorder.getClientPanel();
		incomingParamsPanel.setLayout(new BorderLayout());
		incomingParamsPanel.setBorder(BorderFactory.createEtchedBorder());
		m_invokeIncomingParamsTable = new VWTable();
		m_invokeIncomingParamsTable.setRowSelectionAllowed(true);
		m_invokeIncomingParamsTable.setColumnSelectionAllowed(false);
		m_invokeIncomingParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		incomingParamsPanel.add(new JScrollPane(m_invokeIncomingParamsTable), BorderLayout.CENTER);
		
		// Both bordered sections get weighty 1.0, so GridBagLayout splits spare height equally
		// between the outgoing and incoming tables.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.add(outgoingParamsBorder, c);
		panel.add(incomingParamsBorder, c);

		return panel;
	}
	
	/**
	 * setupLayout() helper.
	 */
	private JPanel createAdvancedPanel() {
		
		// The outgoing message goes in a read-only text area inside a scroll pane, since the
		// expression may span several lines.
		VWToolbarBorder outgoingMsgBorder = new VWToolbarBorder(VWResource.s_outgoingMessage, 0);
		JPanel outgoingMsgPanel = outgoingMsgBorder.getClientPanel();
		outgoingMsgPanel.setLayout(new BorderLayout());
		outgoingMsgPanel.setBorder(BorderFactory.createEtchedBorder());
		m_invokeOutgoingMessage = new JTextArea();
		m_invokeOutgoingMessage.setEditable(false);
		m_invokeOutgoingMessage.setBorder(null);
		outgoingMsgPanel.add(new JScrollPane(m_invokeOutgoingMessage), BorderLayout.CENTER);

		JLabel incomingXMLDataFieldLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_incomingXMLDataField);
		m_invokeIncomingXMLDataField = new JTextField();
		m_invokeIncomingXMLDataField.setEditable(false);
		m_invokeIncomingXMLDataField.setBorder(null);
		JPanel XMLDataFieldPanel = new JPanel(new BorderLayout(10, 0));
		XMLDataFieldPanel.add(incomingXMLDataFieldLabel, BorderLayout.WEST);
		XMLDataFieldPanel.add(m_invokeIncomingXMLDataField, BorderLayout.CENTER);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		// The message area gets fill BOTH. The data-field row also has weighty 1.0, so it shares
		// spare height, but fill HORIZONTAL keeps the field at its own height, anchored to the
		// top-left of that row.
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(outgoingMsgBorder, c);
		c.gridy++;
		c.weighty = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(XMLDataFieldPanel, c);

		return panel;
	}

	/**
	 * reinitialize the panels
	 */
	private void reinitialize() {
        // The whole refresh runs in one try block. Any exception is logged and the remaining steps
        // are skipped, leaving whatever was already set.
        try {
    		// Dropping the models and hiding both panels first means each call builds new models
    		// and shows only the panel for the current mode, never both.
    		m_invokeOutgoingParamsTableModel = null;
    		m_invokeIncomingParamsTableModel = null;
    		m_advancedPanel.setVisible(false);
    		m_basicPanel.setVisible(false);
    
    		String partnerLink = ((VWInvokeInstruction)m_instructionDef).getPartnerLinkName();
    		m_parent.setTextField(m_partnerLink, partnerLink);
    
    		String operation = ((VWInvokeInstruction)m_instructionDef).getOperationName();
    		m_parent.setTextField(m_operation, operation);
    
    		// Every value other than 1, including 0 or any unknown value, shows the parameter
    		// tables in the basic panel.
    		int mode = m_parent.getInvokeMessageType();
    		// 1 is the XML message type
    		if(mode == 1) {
    			m_parent.setTextField(m_messageType, VWResource.s_xml);
    			m_advancedPanel.setVisible(true);
    		}
    		else {
    			m_parent.setTextField(m_messageType, VWResource.s_parameters);
    			m_basicPanel.setVisible(true);
    		}
    
    		// Both message expressions are loaded whatever the mode, so the hidden advanced panel
    		// is still filled.
    		String outgoingMsg = ((VWInvokeInstruction)m_instructionDef).getInputMsgExpr();
    		m_invokeOutgoingMessage.setText(outgoingMsg);
    
    		String incomingXMLDataField = ((VWInvokeInstruction)m_instructionDef).getOutputMsgExpr();
    		m_parent.setTextField(m_invokeIncomingXMLDataField, incomingXMLDataField);
    
    		// Only leaf definitions are kept. An entry stays if it is the last one or its lexical
    		// level is not below the next entry's level, so an entry followed by a deeper one is
    		// dropped. Example: levels 0,1,1,0 keep indexes 1, 2 and 3 and drop index 0. A null
    		// array gives zero rows.
    		VWWebServiceParameterDefinition[] paramDefs = ((VWInvokeInstruction)m_instructionDef).getOutGoingParameterDefinitions();
    		Vector rows = new Vector();
    		if(paramDefs != null) {
    			for(int i=0; i<paramDefs.length; i++) {
    				if(i >= paramDefs.length-1 || (paramDefs[i].getLexicalLevel() >= paramDefs[i+1].getLexicalLevel()))
    					rows.addElement(paramDefs[i]);
    			}
    		}
    
    		// The kept entries are copied into an array sized to the row count. A null element
    		// stays null, and its row shows empty cells because getValueAt returns null for it.
    		m_invokeOutgoingParams = new VWWebServiceParameterDefinition[rows.size()];
    		for (int i = 0; i < rows.size(); i++) {
    			VWWebServiceParameterDefinition paramItem = (VWWebServiceParameterDefinition)rows.elementAt(i);
    			if(paramItem != null)
    				m_invokeOutgoingParams[i] = paramItem;
    		}
    
    		if (m_invokeOutgoingParams != null) {
    			if (m_invokeOutgoingParamsTableModel == null) {
    				// This read-only model reads m_invokeOutgoingParams at call time. The type
    				// column is worked out by the parent's getTypeFromParam. An index outside the
    				// array or an exception while reading a cell yields null, and the exception is
    				// logged.
    				m_invokeOutgoingParamsTableModel = new AbstractTableModel() {
    					public boolean isCellEditable(int row, int col) {
    						return false;
    					}
    					public String getColumnName(int nColumnIndex) {
    						switch (nColumnIndex) {
    							case COL_NAME:
    								return m_invokeOutgoingTableColumnNames[COL_NAME];
    							case COL_TYPE:
    								return m_invokeOutgoingTableColumnNames[COL_TYPE];
    							case COL_VALUE:
    								return m_invokeOutgoingTableColumnNames[COL_VALUE];
    						}
    						return null;
    					}
    					public int getColumnCount() {
    						return m_invokeOutgoingTableColumnNames.length;
    					}
    					public int getRowCount() {
    						if (m_invokeOutgoingParams != null)
    							return m_invokeOutgoingParams.length;
    						else
    							return 0;
    					}
    					public Object getValueAt(int nRowIndex, int nColumnIndex) {
    						try {
    							if (m_invokeOutgoingParams != null && nRowIndex >= 0 && nRowIndex < m_invokeOutgoingParams.length) {
    								Object retObj = null;
    								VWWebServiceParameterDefinition paramDef = m_invokeOutgoingParams[nRowIndex];
    								if(paramDef == null)
    									return null;
    								switch (nColumnIndex) {
    									case COL_NAME:
    										retObj = paramDef.getName();
    										break;
    									case COL_TYPE:
    										retObj = m_parent.getTypeFromParam(paramDef);
    										break;
                                    case COL_VALUE:
                                        retObj = paramDef.getValue();
                                        break;
    								}
    								return retObj;
    							}
    						}
    						catch (Exception ex) {
    							VWDebug.logException(ex);
    						}
    						return null;
    					}
    				};
    				m_invokeOutgoingParamsTable.setModel(m_invokeOutgoingParamsTableModel);
    			}
    			// Renderers are set up again on each refresh, after the model is attached.
    			// fireTableDataChanged then makes the table re-query its rows, and the columns are
    			// refit to the new content.
    			m_parent.setupTableCellRenderer(m_invokeOutgoingParamsTable, m_invokeOutgoingParamsTableModel);
    			m_invokeOutgoingParamsTableModel.fireTableDataChanged();
    			m_invokeOutgoingParamsTable.fitColumnsInTable();
    			m_invokeOutgoingParamsTable.updateUI();
    		}
    
    		// The incoming definitions get the same leaf filter and model as the outgoing ones.
    		// Only this table's third-column header differs.
    		paramDefs = ((VWInvokeInstruction)m_instructionDef).getInComingParameterDefinitions();
    		rows = new Vector();
            if(paramDefs != null) {
                for(int i=0; i<paramDefs.length; i++) {
                    if(i >= paramDefs.length-1 || (paramDefs[i].getLexicalLevel() >= paramDefs[i+1].getLexicalLevel()))
                        rows.addElement(paramDefs[i]);
                }
            }
    
    		m_invokeIncomingParams = new VWWebServiceParameterDefinition[rows.size()];
    		for (int i = 0; i < rows.size(); i++) {
    			VWWebServiceParameterDefinition paramItem = (VWWebServiceParameterDefinition)rows.elementAt(i);
    			if(paramItem != null)
    				m_invokeIncomingParams[i] = paramItem;
    		}
    
    		if (m_invokeIncomingParams != null) {
    			if (m_invokeIncomingParamsTableModel == null) {
    				m_invokeIncomingParamsTableModel = new AbstractTableModel() {
    					public boolean isCellEditable(int row, int col) {
    						return false;
    					}
    					public String getColumnName(int nColumnIndex) {
    						switch (nColumnIndex) {
    							case COL_NAME:
    								return m_invokeIncomingTableColumnNames[COL_NAME];
    							case COL_TYPE:
    								return m_invokeIncomingTableColumnNames[COL_TYPE];
    							case COL_VALUE:
    								return m_invokeIncomingTableColumnNames[COL_VALUE];
    						}
    						return null;
    					}
    					public int getColumnCount() {
    						return m_invokeIncomingTableColumnNames.length;
    					}
    					public int getRowCount() {
    						if (m_invokeIncomingParams != null)
    							return m_invokeIncomingParams.length;
    						else
    							return 0;
    					}
    					public Object getValueAt(int nRowIndex, int nColumnIndex) {
    						try {
    							if (m_invokeIncomingParams != null && nRowIndex >= 0 && nRowIndex < m_invokeIncomingParams.length) {
    								Object retObj = null;
    								VWWebServiceParameterDefinition paramDef = m_invokeIncomingParams[nRowIndex];
    								if(paramDef == null)
    									return null;
    								switch (nColumnIndex) {
    									case COL_NAME:
    										retObj = paramDef.getName();
    										break;
    									case COL_TYPE:
    										retObj = m_parent.getTypeFromParam(paramDef);
    										break;
                                    case COL_VALUE:
                                        retObj = paramDef.getValue();
                                        break;
    								}
    								return retObj;
    							}
    						}
    						catch (Exception ex) {
    							VWDebug.logException(ex);
    						}
    						return null;
    					}
    				};
    				m_invokeIncomingParamsTable.setModel(m_invokeIncomingParamsTableModel);
    			}
    			m_parent.setupTableCellRenderer(m_invokeIncomingParamsTable, m_invokeIncomingParamsTableModel);
    			m_invokeIncomingParamsTableModel.fireTableDataChanged();
    			m_invokeIncomingParamsTable.fitColumnsInTable();
    			m_invokeIncomingParamsTable.updateUI();
    		}
    
    		// Refreshing the whole panel applies the visibility change of the lower panels
    		// together with the new field and table contents.
    		updateUI();
        }
        catch(Exception ex) {
            VWDebug.logException(ex);
        }
	}

	/**
	 * To cleanup references when closing the dialog.
	 */
	public void removeReferences() {
		// After this, reinitialize would stop at the null lower panels, so
		// setInstructionDefinition must not be called again. The resulting exception would only be
		// caught and logged.
		m_basicPanel = null;
		m_advancedPanel = null;
		// Array slots are cleared in place, so a model still attached to a table would report the
		// same row count but null cells.
		if(m_invokeOutgoingParams != null)
			for(int i=0; i<m_invokeOutgoingParams.length; i++) {
				m_invokeOutgoingParams[i] = null;
			}
		if(m_invokeIncomingParams != null)
			for(int i=0; i<m_invokeIncomingParams.length; i++) {
				m_invokeIncomingParams[i] = null;
			}

		// Header names are nulled inside the arrays the models read, so a model still asked for
		// column names would return null.
		for(int i=0; i<m_invokeOutgoingTableColumnNames.length; i++)
			m_invokeOutgoingTableColumnNames[i] = null;

		for(int i=0; i<m_invokeIncomingTableColumnNames.length; i++)
			m_invokeIncomingTableColumnNames[i] = null;

		m_partnerLink = null;
		m_operation = null;
		m_messageType = null;
		m_invokeOutgoingMessage = null;
		m_invokeIncomingXMLDataField = null;

		for(int i=0; i<m_invokeOutgoingTableColumnNames.length; i++)
			m_invokeOutgoingTableColumnNames[i] = null;
		// Each table releases its own references through VWTable.removeReferences before the field
		// is dropped.
		if(m_invokeOutgoingParamsTable != null) {
			m_invokeOutgoingParamsTable.removeReferences();
			m_invokeOutgoingParamsTable = null;
		}
		m_invokeOutgoingParamsTableModel = null;

		for(int i=0; i<m_invokeIncomingTableColumnNames.length; i++)
			m_invokeIncomingTableColumnNames[i] = null;
		if(m_invokeIncomingParamsTable != null) {
			m_invokeIncomingParamsTable.removeReferences();
			m_invokeIncomingParamsTable = null;
		}
		m_invokeIncomingParamsTableModel = null;
		
		// The parent, the renderer and the instruction are released last, after everything that
		// was built from them.
		m_parent = null;
		m_tableCellRenderer = null;

		m_instructionDef = null;
	}
}

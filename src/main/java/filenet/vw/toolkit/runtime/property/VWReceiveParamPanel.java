package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

// VWReceiveParamPanel: panel which contains receive instruction parameter information
public class VWReceiveParamPanel extends JPanel {
	/**
	 * These are mode values returned by getReceiveMessageType. -1 means the mode could not be
	 * determined.
	 */
	protected static final int MODE_BASIC = 0;
	protected static final int MODE_ADVANCED = 1;

	// parent
	private VWSystemStepGeneralPanel m_parent = null;
	// table cell renderer
	private DefaultTableCellRenderer m_tableCellRenderer = null;
	// instruction definition
	private VWInstructionDefinition m_instructionDef = null;
	// general panel
	private VWReceiveGeneralPanel m_generalPanel = null;
	// advanced panel
	private VWReceiveAdvancedPanel m_advancedPanel = null;
	// correlation sets panel
	private VWReceiveCorrelationSetPanel m_correlationSetsPanel = null;
	// tabbed pane containing all the panels
	protected JTabbedPane m_receiveTabbedPane = null;

	// constructor: VWReceiveParamPanel
	public VWReceiveParamPanel(VWSystemStepGeneralPanel parent,
			DefaultTableCellRenderer tableCellRenderer, VWInstructionDefinition instruction) {
		m_parent = parent;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instruction;

		init();
	}

	/**
	 * Definitions that are not receive instructions are ignored, and the previous one stays in
	 * place.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef) {
		if (instructionDef instanceof VWReceiveInstruction) {
			VWReceiveInstruction receive = (VWReceiveInstruction) instructionDef;
			
			// This is stored before the child panels reload, because the general panel reads the
			// message type back from this field.
			m_instructionDef = receive;
			m_generalPanel.setInstructionDefinition(receive);
			m_advancedPanel.setInstructionDefinition(receive);
			m_correlationSetsPanel.setInstructionDefinition(receive);
		}
	}
	
	// init: init panels
	private void init() {
		// setup layout
		setupLayout();

		// The child panels are built only after setupLayout has created the tabbed pane.
		m_receiveTabbedPane.setTabPlacement(JTabbedPane.TOP);

		// general
		m_generalPanel = new VWReceiveGeneralPanel(this, m_tableCellRenderer, m_instructionDef);

		// advanced
		m_advancedPanel = new VWReceiveAdvancedPanel(this, m_instructionDef);

		// correlation sets panel
		m_correlationSetsPanel = new VWReceiveCorrelationSetPanel(this,
				m_tableCellRenderer, m_instructionDef);

		// add panels to tabbed pane
		m_receiveTabbedPane.addTab(VWResource.s_general, m_generalPanel);
		// Tab order here sets the displayed order: general, advanced, correlation set.
		m_receiveTabbedPane.addTab(VWResource.s_advanced, m_advancedPanel);
		m_receiveTabbedPane.addTab(VWResource.s_correlationSet, m_correlationSetsPanel);
	}

	// setupLayout: set up parameters panel
	private void setupLayout() {
		setLayout(new GridBagLayout());

		GridBagConstraints gblCons = new GridBagConstraints();
		gblCons.gridx = 0;
		gblCons.gridy = 0;
		gblCons.weightx = 1.0;
		gblCons.weighty = 1.0;
		gblCons.fill = GridBagConstraints.BOTH;
		gblCons.anchor = GridBagConstraints.CENTER;

		m_receiveTabbedPane = new JTabbedPane();
		add(m_receiveTabbedPane, gblCons);
	}

	// getReceiveMessageType: return receive message type based on content of XML data field
	protected int getReceiveMessageType() {
		// A null message expression means basic mode. A missing definition, or one that is not a
		// receive instruction, yields -1 after the cast failure is logged.
		try {
			if (m_instructionDef != null) {
				if (((VWReceiveInstruction) m_instructionDef).getMessageExpr() == null)
					return MODE_BASIC;
				else
					return MODE_ADVANCED;
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
		
		return -1;
	}

	// getTypeFromParam: return type based on specified parameter definition
	protected Object getTypeFromParam(VWWebServiceParameterDefinition receiveParam) {
		// delegate to parent
		return m_parent.getTypeFromParam(receiveParam);
	}

	// setTextField: set specified text for specified text field
	protected void setTextField(JTextField textField, String text) {
		// delegate to parent
		m_parent.setTextField(textField, text);
	}

	// getSchemaFromWorkflow: return schema object for specified schema name
	protected VWSchema getSchemaFromWorkflow(String schemaName) {
		// delegate to parent
		return m_parent.getSchemaFromWorkflow(schemaName);
	}

	// setupTableCellRenderer: setup table cell renderer
	protected void setupTableCellRenderer(VWTable table,
			AbstractTableModel tableModel) {
		// delegate to parent
		m_parent.setupTableCellRenderer(table, tableModel);
	}

	// removeReferences: remove saved references
	public void removeReferences() {
		// clear references
		if (m_generalPanel != null)
			m_generalPanel.removeReferences();

		// Each child is cleared before the parent links are dropped, because the children delegate
		// through this panel.
		if (m_advancedPanel != null)
			m_advancedPanel.removeReferences();

		if (m_correlationSetsPanel != null)
			m_correlationSetsPanel.removeReferences();

		// The tabbed pane is dropped without removing its tabs.
		m_receiveTabbedPane = null;

		// clear references
		m_parent = null;
		m_tableCellRenderer = null;
		m_instructionDef = null;
	}
}

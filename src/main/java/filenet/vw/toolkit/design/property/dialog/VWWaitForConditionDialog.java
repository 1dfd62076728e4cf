package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWAdvancedFieldNameCellEditor;
import filenet.vw.toolkit.design.property.tables.VWExpressionCellEditor;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.design.property.tables.VWWFCAssignmentsTableModel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * 
 * The VWWaitForConditionDialog class provides some operations for retrieving
 * and modifying the Wait For Condition parameters.
 * 
 */
class VWWaitForConditionDialog extends VWModalDialog implements
		ActionListener, IVWDialogButtonsActionListener, TableModelListener,
		ListSelectionListener, IVWExpressionTextFieldListener {
	// =========================================================================
	// Private instance data.
	// =========================================================================
	private VWToolbarBorder m_conditionBorder = null;
	private JLabel m_workflowNameLabel = null;
	private JComboBox m_workflowNameComboBox = null;
	private JLabel m_expressionDataTypeLabel = null;
	private JTextField m_expressionDataTypeTextField = null;
	private JPanel m_conditionPanel = null;
	private JLabel m_conditionIdentifierLabel = null;
	private JTextField m_conditionIdentifierTextField = null;
	private JLabel m_operatorLabel = null;
	private JComboBox m_operatorComboBox = null;
	private JLabel m_expressionLabel = null;
	private VWExpressionTextField m_expressionTextField = null;
	private VWToolbarBorder m_actionBorder = null;
	private JLabel m_mapLabel = null;
	private JComboBox m_mapComboBox = null;
	private JLabel m_assignmentsLabel = null;
	private JButton m_upButton = null;
	private JButton m_downButton = null;
	private JButton m_deleteButton = null;
	private VWTable m_assignmentsTable = null;
	private VWWFCAssignmentsTableModel m_assignmentsTableModel = null;
	private VWAdvancedFieldNameCellEditor m_assignmentLValueCellEditor = null;
	private VWExpressionCellEditor m_assignmentRValueCellEditor = null;
	private VWDialogButtons m_dialogButtons = null;
	private GridBagConstraints m_gbCons = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWEventDefinition m_eventDef = null;
	private boolean m_isFirstTime = true;

	// =========================================================================
	// Constructor
	// =========================================================================
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent Dialog.
	 * @param authPropertyData
	 *            The authoring property data.
	 * @param eventDef
	 *            The event definition.
	 */
	public VWWaitForConditionDialog(Dialog parent,
			VWAuthPropertyData authPropertyData, VWEventDefinition eventDef) {
		super(parent);

		// keep the authoring property data and event definition
		m_authPropertyData = authPropertyData;
		m_eventDef = eventDef;

		// set the title
		setTitle(VWResource.s_conditionParametersStr);

		// set the size
		Dimension dim = VWStringUtils
				.stringToDimension(VWResource.s_conditonParametersDialogDim);
		// Falls back to 450 by 400 when the size resource does not parse into a dimension.
		if (dim != null) {
			setSize(dim);
		} else {
			setSize(new Dimension(450, 400));
		}

		// initialize controls
		initControls();
	}

	public VWWaitForConditionDialog(Frame parent,
			VWAuthPropertyData authPropertyData, VWEventDefinition eventDef) {
		super(parent);

		// keep the authoring property data and event definition
		m_authPropertyData = authPropertyData;
		m_eventDef = eventDef;

		// set the title
		setTitle(VWResource.s_conditionParametersStr);

		// set the size
		Dimension dim = VWStringUtils
				.stringToDimension(VWResource.s_conditonParametersDialogDim);
		if (dim != null) {
			setSize(dim);
		} else {
			setSize(new Dimension(450, 400));
		}

		// initialize controls
		initControls();
	}

	// =========================================================================
	// Public Methods
	// =========================================================================

	/**
	 * This method reinitializes this dialog.
	 */
	public void reinitialize()
	{
		// re-fill the controls with new data
		initOperatorComboBox();
		// The operator and expression are loaded before the workflow name, and the workflow name
		// before the map box; each step adds its listeners only after it is filled.
		initExpressionControl();
		initWorkflowNameComboBox();
		initMapComboBox();
		m_assignmentsTableModel.reinitialize();
	}

	/**
	 * Paint the dialog.
	 */
	public void paint(Graphics g)
	// paint
	{
		super.paint(g);

		//
		// after the dialog is first painted, fit the columns in
		// the assignments table
		//
		if (m_isFirstTime) {
			m_isFirstTime = false;
			if (m_assignmentsTable != null) {
				m_assignmentsTable.fitColumnsInTable();
			}
		}
	}

	// =========================================================================
	// Interface Implementation
	// =========================================================================

	// ///////////////////////////////////////////////////////////////////////////
	// ActionListener Implementation
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * This method is called when a control of this dialog fires an action
	 * event.
	 * 
	 * @param e
	 *            The action event.
	 */
	public void actionPerformed(ActionEvent e)
	// actionPerformed
	{
		// get the event source
		Object src = e.getSource();

		// take action depending on source of event
		if (src == m_mapComboBox) {
			performMapAction();
		} else if (src == m_workflowNameComboBox) {
			performWorkflowNameAction();
		} else if (src == m_operatorComboBox) {
			performOperationAction();
		} else if (src == m_upButton) {
			performMoveUpAction();
		} else if (src == m_downButton) {
			performMoveDownAction();
		} else if (src == m_deleteButton) {
			performDeleteAction();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// IVWDialogButtonsActionListener Implementation
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * This method is called when a control on the dialog buttons fires a dialog
	 * buttons action event.
	 * 
	 * @param e
	 *            The dialog buttons action event.
	 */
	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent e) {
		// get event source
		Object src = e.getSource();

		//
		// take action if source is command buttons
		//
		if (src == m_dialogButtons) {
			// get the event ID
			int id = e.getID();

			// take action depending on the button ID
			switch (id) {
			// Only the close and help button ids are handled; other ids from the dialog buttons
			// are ignored.
			case VWDialogButtons.CLOSE:
				// close
				setVisible(false);
				break;
			case VWDialogButtons.HELP:
				// help
				VWHelp.displayPage("designer/vwwaitforconditiondialog.htm");
				break;
			default:
				break;
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// TableModelListener Implementation
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * This method is called whenever the model of the assignments table
	 * changes.
	 * 
	 * @param event
	 *            The table model event.
	 */
	public void tableChanged(TableModelEvent event) {
		// get the event source
		Object src = event.getSource();

		// take action for certain table model events
		switch (event.getType()) {
		case TableModelEvent.INSERT:
		case TableModelEvent.DELETE:
			// After an insert or delete, the row just before the last affected row is selected,
			// clamped to 0. Clearing an identical selection first makes setRowSelectionInterval
			// produce a real selection change, so valueChanged recomputes the button states.
			int nRow = event.getLastRow() - 1;
			if (nRow < 0) {
				nRow = 0;
			}
			// Selecting the same row again would not change the selection model, so it is cleared
			// first.
			if (nRow == m_assignmentsTable.getSelectedRow()) {
				m_assignmentsTable.clearSelection();
			}
			m_assignmentsTable.setRowSelectionInterval(nRow, nRow);
			break;
		default:
			break;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ListSelectionListener Implementation
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * This method is called when a list selection event occurs.
	 * 
	 * @param event
	 *            The list selection event.
	 */
	public void valueChanged(ListSelectionEvent event) {
		//
		// if we have selected something (selection has completed)
		//
		if (!event.getValueIsAdjusting()) {
			// disable all buttons by default
			m_upButton.setEnabled(false);
			m_downButton.setEnabled(false);
			m_deleteButton.setEnabled(false);

			// enable buttons only when selection exists
			int nRowIndex = m_assignmentsTable.getSelectedRow();
			int nRowCount = m_assignmentsTableModel.getRowCount();

			// The last row is never treated as a movable assignment: with nothing selected or the
			// final row selected, all three buttons stay disabled. The row count is read before
			// the null check on the model, so that check cannot guard the getRowCount call.
			if (m_assignmentsTableModel == null || nRowIndex == -1
					|| nRowIndex == nRowCount - 1) {
				return;
			}
			m_upButton.setEnabled(true);
			m_downButton.setEnabled(true);
			m_deleteButton.setEnabled(true);
			// The row just above the last one is the lowest movable row, so it cannot move down;
			// e.g. with 5 rows, index 3 keeps down disabled.
			if (nRowIndex == (nRowCount - 2)) {
				m_downButton.setEnabled(false);
			}
			if (nRowIndex == 0) {
				m_upButton.setEnabled(false);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// IVWExpressionTextFieldListener Implementation
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * This method is called whenever the expression constraint changes.
	 * 
	 * @param e
	 *            The expression event.
	 */
	public void textUpdated(VWExpressionTextFieldEvent e) {
		// get event source
		Object src = e.getSource();

		// update the expression when it comes from the expression text field
		if ((src == m_expressionTextField)) {
			onExpressionUpdated();
		}
	}

	// =========================================================================
	// Private Methods
	// =========================================================================
	/**
	 * Initializes the controls of this dialog.
	 */
	private void initControls()
	// initControls
	{
		// set the dialog layout
		getContentPane().setLayout(new GridBagLayout());

		//
		// init each control tree
		//
		m_gbCons = new GridBagConstraints();
		// Controls must all exist before reinitialize runs, because it fills the combo boxes and
		// the table and the workflow step uses both cell editors.
		initConditionControls();
		initActionControls();
		initDialogControls();

		// initialize with data from model
		reinitialize();
	}

	/**
	 * This method initializes the condition controls.
	 */
	private void initConditionControls()
	// initConditionControls
	{
		// add the condition border panel to the top of the dialog
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(5, 5, 0, 5);
		m_conditionBorder = new VWToolbarBorder(VWResource.s_conditionStr);
		getContentPane().add(m_conditionBorder, m_gbCons);

		// get client panel
		JPanel conditionPanel = m_conditionBorder.getClientPanel();
		conditionPanel.setLayout(new GridBagLayout());

		//
		// now add the various controls
		//
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);

		// add workflow name label
		m_workflowNameLabel = new JLabel(VWResource.s_workflowNameStr);
		conditionPanel.add(m_workflowNameLabel, gbCons);
		gbCons.gridy++;

		// add the workflow name combo box
		m_workflowNameComboBox = new JComboBox();
		m_workflowNameComboBox.addActionListener(this);
		conditionPanel.add(m_workflowNameComboBox, gbCons);
		gbCons.gridy++;

		// add expression data type label
		m_expressionDataTypeLabel = new JLabel(
				VWResource.s_expressionDataTypeStr);
		conditionPanel.add(m_expressionDataTypeLabel, gbCons);
		gbCons.gridy++;

		// add the expression data type text field
		m_expressionDataTypeTextField = new JTextField();
		m_expressionDataTypeTextField.setEditable(false);
		conditionPanel.add(m_expressionDataTypeTextField, gbCons);
		gbCons.gridy++;

		// add the condition panel
		m_conditionPanel = createConditionPanel();
		conditionPanel.add(m_conditionPanel, gbCons);
	}

	/**
	 * This method creates the condition panel and its component.
	 */
	private JPanel createConditionPanel()
	// createConditionPanel
	{
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 0.5;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 2, 0);

		// add the condition identifier label
		m_conditionIdentifierLabel = new JLabel(
				VWResource.s_conditionIdentifierStr);
		panel.add(m_conditionIdentifierLabel, gbCons);

		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 1;
		gbCons.weightx = 0.5;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 2, 2);

		// add the condition identifier text field
		m_conditionIdentifierTextField = new JTextField();
		m_conditionIdentifierTextField.setEditable(false);
		panel.add(m_conditionIdentifierTextField, gbCons);

		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 1;
		gbCons.gridy = 0;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 2, 0);

		// add the operator label
		m_operatorLabel = new JLabel(VWResource.s_operatorStr);
		panel.add(m_operatorLabel, gbCons);

		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 1;
		gbCons.gridy = 1;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 2);

		// add the operator combo box
		m_operatorComboBox = new JComboBox();
		panel.add(m_operatorComboBox, gbCons);

		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 2;
		gbCons.gridy = 0;
		gbCons.weightx = 0.5;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);

		// add the expression label
		m_expressionLabel = new JLabel(VWResource.s_expressionStr);
		panel.add(m_expressionLabel, gbCons);

		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 2;
		gbCons.gridy = 1;
		gbCons.weightx = 0.5;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 2);

		// add the expression text field
		m_expressionTextField = new VWExpressionTextField(this,
				m_authPropertyData);
		panel.add(m_expressionTextField, gbCons);

		// return the panel
		return panel;
	}

	/**
	 * This method initializes the action controls.
	 */
	private void initActionControls()
	// initActionControls
	{
		// add the action border panel below the condition panel
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 1;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 5, 5, 5);
		m_actionBorder = new VWToolbarBorder(VWResource.s_actionStr);
		getContentPane().add(m_actionBorder, m_gbCons);

		// get client panel
		JPanel actionPanel = m_actionBorder.getClientPanel();
		actionPanel.setLayout(new GridBagLayout());

		// add the assignments label
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_assignmentsLabel = new JLabel(VWResource.s_assignmentsStr);
		actionPanel.add(m_assignmentsLabel, gbCons);

		// add the up button
		gbCons.anchor = GridBagConstraints.NORTHEAST;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.gridx = 1;
		gbCons.gridy = 0;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_upButton = (JButton) VWImageLoader.createToolBarButton("moveup.gif",
				filenet.vw.toolkit.utils.resources.VWResource.s_moveUp, false);
		m_upButton.addActionListener(this);
		m_upButton.setEnabled(false);
		actionPanel.add(m_upButton, gbCons);

		// add the down button
		gbCons.anchor = GridBagConstraints.NORTHEAST;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.gridx = 2;
		gbCons.gridy = 0;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_downButton = (JButton) VWImageLoader.createToolBarButton("movedown.gif",
				filenet.vw.toolkit.utils.resources.VWResource.s_moveDown, false);
		m_downButton.addActionListener(this);
		m_downButton.setEnabled(false);
		actionPanel.add(m_downButton, gbCons);

		// add the delete button
		gbCons.anchor = GridBagConstraints.NORTHEAST;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.gridx = 3;
		gbCons.gridy = 0;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_deleteButton = (JButton) VWImageLoader.createToolBarButton("toolbar_delete.gif",
				VWResource.s_deleteStr, false);
		m_deleteButton.addActionListener(this);
		m_deleteButton.setEnabled(false);
		actionPanel.add(m_deleteButton, gbCons);

		// add the table model
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.weighty = 1.0;
		gbCons.gridwidth = 4;
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;

		// The table model works directly on the same event definition the dialog edits.
		m_assignmentsTableModel = new VWWFCAssignmentsTableModel(
				m_authPropertyData, m_eventDef);
		m_assignmentsTableModel.addTableModelListener(this);
		m_assignmentsTable = new VWTable(m_assignmentsTableModel);
		m_assignmentsTable.getSelectionModel().addListSelectionListener(this);
		// Single selection keeps getSelectedRow the only row that the move and delete actions
		// need.
		m_assignmentsTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);

		// add L-value cell editor
		TableColumn tcElement = m_assignmentsTable.getColumnModel().getColumn(0);
		if (tcElement != null) {
			m_assignmentLValueCellEditor = new VWAdvancedFieldNameCellEditor(
					m_authPropertyData, true);
			tcElement.setCellEditor(m_assignmentLValueCellEditor);
			tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
		}

		// add R-value cell editor
		tcElement = m_assignmentsTable.getColumnModel().getColumn(1);
		if (tcElement != null) {
			m_assignmentRValueCellEditor = new VWExpressionCellEditor(
					m_authPropertyData, 101);
			tcElement.setCellEditor(m_assignmentRValueCellEditor);
			tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
		}

		// add the assignments table
		actionPanel.add(new JScrollPane(m_assignmentsTable), gbCons);
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridy++;
		gbCons.weighty = 0.0;

		// add the map label
		m_mapLabel = new JLabel(VWResource.s_mapStr);
		actionPanel.add(m_mapLabel, gbCons);
		gbCons.gridy++;

		// add the map combo box
		m_mapComboBox = new JComboBox();
		// set the list item renderer
		m_mapComboBox.setRenderer(new VWMapListCellRenderer(m_authPropertyData));
		m_mapComboBox.addActionListener(this);
		actionPanel.add(m_mapComboBox, gbCons);
	}

	/**
	 * This method initializes the dialog buttons.
	 */
	private void initDialogControls()
	// initDialogControls
	{
		// add the dialog buttons
		m_gbCons.anchor = GridBagConstraints.CENTER;
		m_gbCons.fill = GridBagConstraints.NONE;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 2;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(5, 5, 5, 5);

		// create the dialog buttons
		m_dialogButtons = new VWDialogButtons(VWDialogButtons.CLOSEHELP);
		m_dialogButtons.addDialogButtonsActionListener(this);
		getContentPane().add(m_dialogButtons, m_gbCons);
	}

	/**
	 * Initializes the workflow name combo box.
	 */
	private void initWorkflowNameComboBox()
	// initWorkflowNameComboBox
	{
		try {
			if (m_authPropertyData != null) {
				VWSession session = m_authPropertyData.getVWSession();
				if (session != null) {
					// get the workflow names
					String[] workflowNames = session.fetchWorkClassNames(false);
					if (workflowNames != null) {
						int workflowNameCount = workflowNames.length;
						if (workflowNameCount > 0) {
							// disable listeners
							m_workflowNameComboBox.removeActionListener(this);
							// remove current items
							m_workflowNameComboBox.removeAllItems();
							// fill the combo box
							for (int i = 0; i < workflowNameCount; i++) {
								m_workflowNameComboBox
										.addItem(workflowNames[i]);
							}

							// get the workflow name
							String workflowName = m_eventDef
									.getWorkClassName();
							// set the workflow name
							if (workflowName == null || workflowName.isEmpty()) {
								// enable listeners
								m_workflowNameComboBox.addActionListener(this);
								// select the first item and have it store
								// the name
								m_workflowNameComboBox.setSelectedIndex(0);
								// disable listeners
								m_workflowNameComboBox
										.removeActionListener(this);
							} else {
								// A stored name is selected without the listener, so
								// setWorkflowInfo and the cell editors are updated here directly
								// instead of through performWorkflowNameAction.
								m_workflowNameComboBox
										.setSelectedItem(workflowName);
								// set the workflow info
								setWorkflowInfo();
								m_assignmentLValueCellEditor
										.setWorkflowName(workflowName);
								m_assignmentRValueCellEditor
										.setWorkflowName(workflowName);
							}

							// enable listeners
							m_workflowNameComboBox.addActionListener(this);
						} else {
							// When the session returns no workflow names the box is disabled; a
							// null array leaves the box unchanged.
							m_workflowNameComboBox.setEnabled(false);
						}
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Sets the workflow information (ftag expression, data type, etc.).
	 */
	private void setWorkflowInfo() {
		String type = "";
		try {
			if (m_authPropertyData != null) {
				VWSession session = m_authPropertyData.getVWSession();
				if (session != null) {
					// get the workflow name
					String workflowName = m_workflowNameComboBox
							.getSelectedItem().toString();
					m_assignmentLValueCellEditor.setWorkflowName(workflowName);

					// get the workflow signature
					VWWorkflowSignature wfSignature = session
							.fetchWorkflowSignature(workflowName);
					if (wfSignature != null) {
						// get the ftag expression and set the condition
						// identifier text field
						String tag = wfSignature.getFTagExpression();
						m_conditionIdentifierTextField.setText(tag);

						// get the ftag type and set the data type text field
						int ftagType = wfSignature.getFTagType();
						// Non-positive tag types are shown as undefined rather than looked up.
						if (ftagType > 0) {
							type = VWFieldType.getLocalizedString(ftagType);
						} else {
							type = VWResource.s_undefinedStr;
						}
						m_expressionDataTypeTextField.setText(type);
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initializes the operator combo box.
	 */
	private void initOperatorComboBox()
	// initOperatorComboBox
	{
		try {
			// add the operator strings
			m_operatorComboBox.removeAllItems();
			// The listener is removed so that filling the box and selecting a stored operator does
			// not rewrite the event definition or mark it dirty.
			m_operatorComboBox.removeActionListener(this);
			m_operatorComboBox.addItem(filenet.vw.toolkit.utils.resources.VWResource.s_isEqualOp);
			m_operatorComboBox.addItem(filenet.vw.toolkit.utils.resources.VWResource.s_notEqualOp);
			m_operatorComboBox.addItem(filenet.vw.toolkit.utils.resources.VWResource.s_isGreaterThanOp);
			m_operatorComboBox.addItem(filenet.vw.toolkit.utils.resources.VWResource.s_isGreaterThanOrEqualOp);
			m_operatorComboBox.addItem(filenet.vw.toolkit.utils.resources.VWResource.s_isLessThanOp);
			m_operatorComboBox.addItem(filenet.vw.toolkit.utils.resources.VWResource.s_isLessThanOrEqualOp);

			String comparisonOperator = m_eventDef.getComparisonOperator();
			// select the operator
			if (comparisonOperator != null) {
				// Any operator text not in this list falls back to index 0, the first operator
				// added above. These indexes must stay in the same order as the addItem calls and
				// the mapping in performOperationAction.
				int index = 0;
				if ((VWStringUtils.compare(comparisonOperator, "=") == 0)) {
					index = 0;
				} else if ((VWStringUtils.compare(comparisonOperator, "<>") == 0)) {
					index = 1;
				} else if ((VWStringUtils.compare(comparisonOperator, ">") == 0)) {
					index = 2;
				} else if ((VWStringUtils.compare(comparisonOperator, ">=") == 0)) {
					index = 3;
				} else if ((VWStringUtils.compare(comparisonOperator, "<") == 0)) {
					index = 4;
				} else if ((VWStringUtils.compare(comparisonOperator, "<=") == 0)) {
					index = 5;
				}
				// set the operator
				m_operatorComboBox.setSelectedIndex(index);
			} else {
				// enable listeners
				m_operatorComboBox.addActionListener(this);
				// select the first item and have it store the name
				m_operatorComboBox.setSelectedIndex(0);
				// disable listeners
				m_operatorComboBox.removeActionListener(this);
			}

			// Reached on both branches, so the listener is always attached after initialization
			// unless an exception is thrown earlier.
			m_operatorComboBox.addActionListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initializes the map combo box.
	 */
	private void initMapComboBox()
	// initMapComboBox
	{
		String[] mapNames = null;
		String mapName = null;
		Vector mapNamesVec = new Vector();
		VWMapDefinition[] mapDefs;
		int len = 0;
		VWQuickSort sortMap;

		m_mapComboBox.removeActionListener(this);
		try {
			if (m_authPropertyData != null) {
				// clear current items in the combo box
				m_mapComboBox.removeAllItems();
				// The first item is the "none" entry; performMapAction turns it back into a null
				// map name. The three fixed names follow it and are skipped in the cached list
				// below so they appear only once.
				m_mapComboBox.addItem(VWResource.s_noneItemStr);
				m_mapComboBox.addItem("Workflow");
				m_mapComboBox.addItem("Malfunction");
				m_mapComboBox.addItem("Terminate");

				// get all the map names from the map cache
				mapDefs = m_authPropertyData.getMapCache()
						.getMapDefinitions();
				if (mapDefs != null) {
					len = mapDefs.length;
					for (int i = 0; i < len; i++) {
						mapName = mapDefs[i].getName();
						if ((VWStringUtils.compare(mapName, "Workflow") != 0)
								&& (VWStringUtils.compare(mapName, "Malfunction") != 0)
								&& (VWStringUtils.compare(mapName, "Terminate") != 0)) {
							mapNamesVec.addElement(mapName);
						}
					}
					// Only names that differ from the three fixed ones are copied; empty names are
					// dropped when the box is filled.
					mapNames = new String[mapNamesVec.size()];
					mapNamesVec.copyInto(mapNames);
				}

				// sort list
				if (mapNames != null && mapNames.length > 0) {
					sortMap = new VWQuickSort(mapNames, 0);
					// Sorting covers indexes 0 through length; the sorted names follow the fixed
					// items, which stay unsorted at the top.
					sortMap.sort(0, mapNames.length);
					// now fill the combo box
					for (int i = 0; i < mapNames.length; i++) {
						mapName = mapNames[i];
						if (VWStringUtils.compareIgnoreCase(mapName, "") != 0) {
							m_mapComboBox.addItem(mapName);
						}
					}
				}
				// get the map name
				mapName = m_eventDef.getCallISName();
				// set selected item in combo box
				if (mapName != null) {
					m_mapComboBox.setSelectedItem(mapName);
				} else {
					m_mapComboBox.setSelectedIndex(0);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// The listener is reattached even when filling failed, so later user choices are still
		// written to the event definition.
		m_mapComboBox.addActionListener(this);
	}

	/**
	 * Initializes the expression control.
	 */
	private void initExpressionControl()
	// initExpressionControl
	{
		try {
			// get the value
			String expression = m_eventDef.getValue();
			// set it in the text field
			m_expressionTextField.removeExpressionTextFieldListener(this);
			m_expressionTextField.setText(expression);
			m_expressionTextField.addExpressionTextFieldListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method performs the map action.
	 */
	private void performMapAction()
	// performMapAction
	{
		try {
			// get the map name
			String mapName = m_mapComboBox.getSelectedItem().toString();
			// Choosing the "none" entry clears the map name in the event definition rather than
			// storing the display text.
			if (VWStringUtils.compare(mapName, VWResource.s_noneItemStr) == 0) {
				mapName = null;
			}
			// set the map name in the event definition
			m_authPropertyData.setDirty();
			m_eventDef.setCallISName(mapName);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method performs the workflow name action.
	 */
	private void performWorkflowNameAction()
	// performWorkflowNameAction
	{
		try {
			// get the workflow name
			String workflowName = m_workflowNameComboBox.getSelectedItem()
					.toString();
			// set the workflow name in the event definition
			m_eventDef.setWorkClassName(workflowName);
			// set dirty and set the workflow info
			m_authPropertyData.setDirty();
			setWorkflowInfo();
			m_assignmentLValueCellEditor.setWorkflowName(workflowName);
			m_assignmentRValueCellEditor.setWorkflowName(workflowName);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method performs the operation action.
	 */
	private void performOperationAction()
	// performOperationAction
	{
		try {
			// Any display text not matched below is stored as "=".
			String op = "=";
			// get the operator
			String comparisonOperator = m_operatorComboBox.getSelectedItem()
					.toString();
			if ((VWStringUtils.compare(comparisonOperator,
					filenet.vw.toolkit.utils.resources.VWResource.s_isEqualOp) == 0)) {
				op = "=";
			} else if ((VWStringUtils.compare(comparisonOperator,
					filenet.vw.toolkit.utils.resources.VWResource.s_notEqualOp) == 0)) {
				op = "<>";
			} else if ((VWStringUtils.compare(comparisonOperator,
					filenet.vw.toolkit.utils.resources.VWResource.s_isGreaterThanOp) == 0)) {
				op = ">";
			} else if ((VWStringUtils.compare(comparisonOperator,
					filenet.vw.toolkit.utils.resources.VWResource.s_isGreaterThanOrEqualOp) == 0)) {
				op = ">=";
			} else if ((VWStringUtils.compare(comparisonOperator,
					filenet.vw.toolkit.utils.resources.VWResource.s_isLessThanOp) == 0)) {
				op = "<";
			} else if ((VWStringUtils.compare(comparisonOperator,
					filenet.vw.toolkit.utils.resources.VWResource.s_isLessThanOrEqualOp) == 0)) {
				op = "<=";
			}
			// set the operator
			m_eventDef.setComparisonOperator(op);
			// set dirty
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method is called when the expression is updated.
	 */
	private void onExpressionUpdated()
	// onExpressionUpdated
	{
		try {
			// get the expression string
			String expression = m_expressionTextField.getText();
			// set the expression in the event definition
			m_eventDef.setValue(expression);
			// set dirty
			m_authPropertyData.setDirty();
			// set tooltip
			if (expression != "") {
				m_expressionTextField.setToolTipText(expression);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method moves items in the table up.
	 */
	private void performMoveUpAction()
	// performMoveUpAction
	{
		// get the selected row
		int rowIndex = m_assignmentsTable.getSelectedRow();
		// Row 0 cannot move up; the selection follows the moved row.
		if (rowIndex > 0) {
			// move up the row
			m_assignmentsTableModel.up(rowIndex);
			// update row selection
			m_assignmentsTable.setRowSelectionInterval(rowIndex - 1,
					rowIndex - 1);
		}
	}

	/**
	 * This method moves items in the table down.
	 */
	private void performMoveDownAction()
	// performMoveDownAction
	{
		// get the selected row
		int rowIndex = m_assignmentsTable.getSelectedRow();
		// Unlike moving up there is no upper bound here; the down button's enabled state is what
		// keeps the selection off the last two rows.
		if (rowIndex >= 0) {
			// move down the row
			m_assignmentsTableModel.down(rowIndex);
			// update row selection
			m_assignmentsTable.setRowSelectionInterval(rowIndex + 1,
					rowIndex + 1);
		}
	}

	/**
	 * This method deletes items in the table.
	 */
	private void performDeleteAction()
	// performDeleteAction
	{
		// get the selected row
		int rowIndex = m_assignmentsTable.getSelectedRow();
		// delete the item
		m_assignmentsTableModel.deleteItem(rowIndex);
	}

}

package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioArrivalPattern;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.tables.VWExpressionCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldNameRenderer;
import filenet.vw.toolkit.utils.table.VWFieldTypeRenderer;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.CardLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * VWSIMArrivalsTab implements the panel on the Design Properties tool for Simulation. It is where the
 * properties data are organized and arranged so the user can see and manipulate the properties.
 *
 * The VWSIMArrivalsTab panel displays a list of all the arrivals associated with
 * the selected workflow.  There are two different arrival types, Production and Custom.
 */
class VWSIMArrivalsTab extends JPanel implements java.awt.event.ActionListener, ListSelectionListener, TableModelListener, IVWToolbarBorderActionListener {
	// ========== Member Variables =====================================

	// UI controls
	private VWToolbarBorder m_arrivalsBorder = null;			// Workflow arrivals panel
	private VWTable m_arrivalsTable = null;						// Workflow arrivals table
	private VWSIMArrivalsTableModel m_arrivalsTableModel = null;// Workflow arrivals data model

	private VWTable m_initialDataFieldsTable = null;									// Arrival data fields table
	private VWSIMArrivalsDataFieldsTableModel m_initialDataFieldsTableModel = null;		// Arrival data fields data model

	private JRadioButton m_productionArrivalRadioButton = null;	// Production Arrival radio button
	private JRadioButton m_customArrivalRadioButton = null;		// Custom Arrival radio button
	private CardLayout m_cardLayout = null;						// Card display layout
	private CardLayout m_fieldsTableCardLayout = null;
	private JPanel m_propertiesPanel = null;					// Properties panel
	private JPanel m_fieldsTablePanel = null;
	private VWSIMProductionArrivalPanel m_productionPanel = null;	// Production Arrival panel
	private VWSIMCustomArrivalPanel m_customPanel = null;     		// Custom Arrival panel

	// Other
	private VWScenarioWorkflowDefinition m_scenarioWflDef = null;	// Scenario Workflow Definition
	private VWSIMPropertyData m_propertyData = null;			// Property Tab data
	private boolean m_bReplace = true;

	/**
	 * Constructor
	 */
	public VWSIMArrivalsTab()
	{
	}

	/**
	 * Initialize the panel.
	 *
	 * @param propertyData Active property data
	 */
	public void init(VWSIMPropertyData propertyData) {
	JPanel childPanel = null;
	GridBagConstraints gbCons = new GridBagConstraints();

		m_propertyData = propertyData;

		// Set the overall border.
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// We're going to use GridBag for this panel.
		this.setLayout(new GridBagLayout());

		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.gridwidth = 1;
		gbCons.gridheight = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);  // Top, Left, Bottom, Right

		childPanel = getTableControlPanel();
		if (childPanel != null) {
			this.add(childPanel, gbCons);
		}

		// Reset constraints.
		gbCons.gridy++;
		// The type and detail rows only stretch sideways. The two tables share the extra height.
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weighty = 0.0;

		childPanel = getTypeControlPanel();
		if (childPanel != null) {
			this.add(childPanel, gbCons);
		}

		gbCons.gridy++;
		gbCons.insets = new Insets(0, 0, 0, 5);  // Top, Left, Bottom, Right

		childPanel = getArrivalPropertiesControlPanel();
		if (childPanel != null) {
			this.add(childPanel, gbCons);
		}

		// Reset constraints.
		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.gridwidth = 1;
		gbCons.gridheight = 1;

		childPanel = getInitialDataFieldsTableControlPanel();
		if (childPanel != null) {
			this.add(childPanel, gbCons);
		}

		// The custom card is shown first to match the custom radio button, which starts selected.
		// The fields area keeps showing its first-added card, the empty production one, until an
		// arrival is selected.
		m_cardLayout.show(m_propertiesPanel, VWSIMResource.s_customArrival);
	}

	/**
	 * Called when a different workflow is selected on the tree.
	 *
	 * @param workflowName name of the workflow or null
	 */
	public void changeWorkflow(String workflowName) {

		// Any failure while switching workflows is logged, and the panel keeps whatever state it
		// had reached.
		try {
			// Change the workflow definition and update all controls.
			if (workflowName != null) {
				// Set the model data.
				m_scenarioWflDef = m_propertyData.getScenarioDefinition().getWorkflow(workflowName);
				// Controls stay disabled until a row is selected below. Selecting row 0 reaches
				// updateControlStates through valueChanged, and that call enables them again if
				// the row holds an arrival.
				this.setEnabled(false);

				// The argument 3 is passed to getArrivals unchanged. The returned array may mix
				// definitions and patterns, which is why each entry is type-checked below.
				Object[] arrivalDefs = m_scenarioWflDef.getArrivals(3);
				m_arrivalsTableModel.reinitialize(arrivalDefs, m_scenarioWflDef);
				m_initialDataFieldsTableModel.reinitialize(null, null);

				// Reset the data fields for each arrival definition.
        		for (int i = 0; i < arrivalDefs.length; i++) {

	    			// Only custom arrival definitions get default data fields here; production
	    			// arrival patterns from the same list are left as they are.
	    			if (arrivalDefs[i] instanceof VWScenarioArrivalDefinition) {
	    				resetScenarioDataFields((VWScenarioArrivalDefinition) arrivalDefs[i]);
	    			}
    			}
			}
			else {
				m_scenarioWflDef = null;
				this.setEnabled(false);

				// With no workflow, the tables and both detail panels are emptied so nothing from
				// the previous workflow stays editable.
				m_arrivalsTableModel.reinitialize(null, null);
				m_initialDataFieldsTableModel.reinitialize(null, null);
				m_customPanel.setArrivalDefinition(m_propertyData, null);
				m_productionPanel.setArrivalPattern(m_propertyData, null);
			}

			// Reset the table's selection: clear it and then select the first row of the table.
			m_arrivalsTable.clearSelection();
			if (m_arrivalsTableModel.getRowCount() > 0) {
				m_arrivalsTable.setRowSelectionInterval(0, 0);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Override so we can fit the tables table columns.
	 */
	public void paint(Graphics g) {
	int[] columnSizes = new int[2];
	int width = 0;

		super.paint(g);
		
		if (m_arrivalsTable != null) {
			// Minus 20 for the row numbers column.
			width = m_arrivalsTable.getViewPortWidth() - 20;
			columnSizes[0] = 20;
			columnSizes[1] = width;

			m_arrivalsTable.fitColumnsInTable(columnSizes);			
		}
	}

	/**
	 * Enable or disable the panel.
	 *
	 * @param bEnable     True to enable; false to disable.
	 */
	public void setEnabled(boolean bEnable) {
		// Flag 2 is sent while no workflow is loaded and flag 1 once one is. It goes with button
		// ID 2048, the same ID toolbarBorderActionPerformed maps to addItem.
		int nFlags = 2;

		// Set enable flags for controls.
		m_customArrivalRadioButton.setEnabled(bEnable);
		m_productionArrivalRadioButton.setEnabled(bEnable);
		m_customPanel.enablePropertyPanel(bEnable);
		m_productionPanel.enablePropertyPanel(bEnable);

		// Set enabled flags so the user will be able to interact with their associated components.
		if (m_scenarioWflDef != null) {
			m_arrivalsTable.setEnabled(true);
			m_initialDataFieldsTable.setEnabled(true);

			nFlags = 1;
		}
		else {
			m_arrivalsTable.setEnabled(false);
			m_initialDataFieldsTable.setEnabled(false);
		}

		// Set the border button flags for the table.
		m_arrivalsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_arrivalsBorder.getClientPanel(),
			nFlags, 2048));

		// Call our parent.
		super.setEnabled(bEnable);
	}

	/**
	 * Clean up any references.
	 */
	public void releaseReferences() {
		m_arrivalsBorder = null;
		m_arrivalsTable = null;
        m_arrivalsTableModel = null;
        m_productionArrivalRadioButton = null;
        m_customArrivalRadioButton = null;
        m_cardLayout = null;
        m_propertiesPanel = null;
        m_productionPanel = null;
        m_customPanel = null;
	    m_scenarioWflDef = null;
	    m_propertyData = null;	// Property Tab data
	}

	/**
	 * ActionListener interface implementation.
	 */
	public void actionPerformed(ActionEvent event) {

		Object src = event.getSource();

		// Find the control that was activated.
		if (src == m_productionArrivalRadioButton) {
			// Radio clicks change the type of the selected arrival. updateControlStates detaches
			// this listener while it sets the buttons, so only user clicks get here.
			performProductionArrivalRadioButton();
		}
		else if (src == m_customArrivalRadioButton) {
			performCustomArrivalRadioButton();
		}
	}

	/**
	 * ListSelectionListener interface implementation.
	 */
	public void valueChanged(ListSelectionEvent event) {
	// ListSelectionEvent marks the start of an action, and marks the end of an action.
	// We don't care about the start of an action.

		// If selection is changing, ignore it or we'll get called back twice.
		if (!event.getValueIsAdjusting()) {
			updateControlStates();
		}
	}

	/**
	 * TableModelListener interface implementation.
	 */
	public void tableChanged(TableModelEvent event) {
		int row;
	    VWScenarioArrivalDefinition arrival = null;

	    switch (event.getType())
		{
		case TableModelEvent.DELETE:
		case TableModelEvent.INSERT:
			// For the newly inserted or deleted row, set the selection interval
			// to the changed row.  However, if the row is "out of bounds", ignore it.
			row = event.getLastRow() - 1;    // Assume adding or deleting after current row.
			if (row < 0) {
				row = 0;
			}

			// If the target row is already selected, the selection is cleared first. Otherwise
			// setRowSelectionInterval would not fire a change, and the panels would not refresh.
			if (row == m_arrivalsTable.getSelectedRow()) {
				m_arrivalsTable.clearSelection();
			}

			// If the table is now empty, nothing can be selected. updateControlStates then runs
			// directly and disables the controls.
			if ((row >= 0) && (m_arrivalsTableModel.getRowCount() > 0)) {
				m_arrivalsTable.setRowSelectionInterval(row, row);

				// If a row is being added, reset the new arrivals data fields.
				if ((event.getType() == TableModelEvent.INSERT) && (m_arrivalsTableModel != null)) {
					// An inserted row that holds a custom definition is reset here. After the reset,
					// the fields table is rebuilt from that arrival so its new default fields show
					// at once.
					Object item = m_arrivalsTableModel.getItemAt(row);
					arrival = (item instanceof VWScenarioArrivalDefinition) ? (VWScenarioArrivalDefinition) item : null;
					if (arrival != null) {
						resetScenarioDataFields(arrival);

						if (m_initialDataFieldsTableModel != null) {
							m_initialDataFieldsTableModel.reinitialize(arrival, m_scenarioWflDef);
						}
					}
				}
			}
			else {
				updateControlStates();
			}
			break;

		default:
			// Unknown action...
			break;
		}
	}

	/**
	 * Replaced, Copy or Removed event occurred.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
		try {
			// Copy and delete act on the currently selected row. Add ignores the selection.
			int nSelectedRow = m_arrivalsTable.getSelectedRow();

			switch (event.getID()) {
			// IDs 1, 16 and 2048 are the border events handled here. All other IDs are ignored.
			case 1:
				m_arrivalsTableModel.copyItem(nSelectedRow);
				break;

			case 16:
				m_arrivalsTableModel.deleteItem(nSelectedRow);
				break;

			case 2048:
				m_arrivalsTableModel.addItem();
				break;

			default:
				break;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Build the workflows arrival table panel.
	 *
	 * @return the arrivals table panel
	 */
	private JPanel getTableControlPanel() {

		try {
			// Arrivals table panel.
			m_arrivalsBorder = new VWToolbarBorder(VWSIMResource.s_arrivals,
				2065);
			m_arrivalsBorder.addToolbarBorderActionNotifier(this);

			// Set the initial button states for the table.
			m_arrivalsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_arrivalsBorder.getClientPanel(),
				2, 16777216));

			JPanel clientPanel = m_arrivalsBorder.getClientPanel();
			clientPanel.setLayout(new GridLayout());

			// Create and initialize the table's model.
			m_arrivalsTableModel = new VWSIMArrivalsTableModel(m_propertyData);
			m_arrivalsTableModel.addTableModelListener(this);

			// Constructor the table to view the table model.
			m_arrivalsTable = new VWTable(m_arrivalsTableModel);

			// Need to set the column editors and renderers.
			TableColumn tcElement = m_arrivalsTable.getColumnModel().getColumn(0);
			if (tcElement != null) {
				// Define and set the table cell renderer for the "Arrivals" column.
				tcElement.setCellRenderer(new VWSIMArrivalsTypeTableCellRenderer());
			}

			// Configure the table.
			m_arrivalsTable.setEnabled(false);  // Disabled until a workflow is selected.
			m_arrivalsTable.setRowSelectionAllowed(true);
			m_arrivalsTable.getSelectionModel().addListSelectionListener(this);
			// Single selection means getSelectedRow is the only row that copy, delete, type change
			// and the detail panels act on.
			m_arrivalsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Add the table to the panel.
			clientPanel.add(new JScrollPane(m_arrivalsTable));
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return m_arrivalsBorder;
	}

	/**
	 * Build the workflows arrival type selection panel.
	 *
	 * @return the arrivals type selection panel
	 */
	private JPanel getTypeControlPanel() {
	VWToolbarBorder arrivalTypeBorder = null;
	JPanel clientPanel = null;
	ButtonGroup buttonGroup = null;
	GridBagConstraints gbCons;

		// Application type information
		try
		{
			arrivalTypeBorder = new VWToolbarBorder(VWSIMResource.s_arrivalType);
			clientPanel = arrivalTypeBorder.getClientPanel();
			clientPanel.setLayout(new GridBagLayout());
			buttonGroup = new ButtonGroup();

			gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;

			// Production radio button.
			m_productionArrivalRadioButton = new JRadioButton(VWSIMResource.s_productionData);
			buttonGroup.add(m_productionArrivalRadioButton);
			m_productionArrivalRadioButton.setEnabled(false);
			m_productionArrivalRadioButton.setSelected(false);
			m_productionArrivalRadioButton.addActionListener(this);
			clientPanel.add(m_productionArrivalRadioButton, gbCons);
			gbCons.gridx++;

			// Custom radio button.
			m_customArrivalRadioButton = new JRadioButton(VWSIMResource.s_customArrival);
			buttonGroup.add(m_customArrivalRadioButton);
			m_customArrivalRadioButton.setEnabled(false);
			m_customArrivalRadioButton.setSelected(true);
			m_customArrivalRadioButton.addActionListener(this);
			clientPanel.add(m_customArrivalRadioButton, gbCons);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			arrivalTypeBorder = null;
		}
		return arrivalTypeBorder;
	}

	/**
	 * Build the workflows Arrival specific panel.  This contains a card panel that allows a
	 * user to flip through the different arrival panels.  Each panel holds arrival information
	 * specific to the panel's type.
	 *
	 * @return the arrivals type specific panel that allows a user to flip through panels.
	 */
	private JPanel getArrivalPropertiesControlPanel()
	{
		//build custom panel
		m_customPanel = new VWSIMCustomArrivalPanel(m_propertyData);
		// Each panel must be initialized before it is added as a card.
		m_customPanel.init();

		//building a production panel
		m_productionPanel = new VWSIMProductionArrivalPanel(m_propertyData);
		m_productionPanel.init();

		// create a card layout for the panels and add the cards
		m_cardLayout = new CardLayout();
		m_propertiesPanel = new JPanel(m_cardLayout);
		// The card keys here must match the names passed to m_cardLayout.show elsewhere in this
		// class.
		m_propertiesPanel.add(m_productionPanel, VWSIMResource.s_productionData);
		m_propertiesPanel.add(m_customPanel, VWSIMResource.s_customArrival);
		return m_propertiesPanel;
	}

	/**
	 * Build the workflows arrival data fields panel.
	 *
	 * @return the arrivals data fields panel
	 */
	private JPanel getInitialDataFieldsTableControlPanel() {
		VWToolbarBorder initialDataFieldsBorder = null;
		JPanel clientPanel = null;

		VWFieldTypeRenderer	m_fieldTypeRenderer = new VWFieldTypeRenderer();
		VWFieldNameRenderer m_fieldNameRenderer = new VWFieldNameRenderer();
		VWFieldsCellRenderer m_fieldsCellRenderer = new VWFieldsCellRenderer();

		// Arrivals data fields table panel
		try {
			initialDataFieldsBorder = new VWToolbarBorder(VWSIMResource.s_initialDataFieldValues);
			
			clientPanel = initialDataFieldsBorder.getClientPanel();
			clientPanel.setLayout(new GridLayout());

			// Create and initialize the table's model.
			m_initialDataFieldsTableModel = new VWSIMArrivalsDataFieldsTableModel(m_propertyData);
			m_initialDataFieldsTableModel.addTableModelListener(this);

			// Constructor the table to view the table model.
			m_initialDataFieldsTable = new VWTable(m_initialDataFieldsTableModel);
			TableColumn columnName = m_initialDataFieldsTable.getColumnModel().getColumn(0);
			TableColumn columnType = m_initialDataFieldsTable.getColumnModel().getColumn(1);
			TableColumn columnValue = m_initialDataFieldsTable.getColumnModel().getColumn(2);
			 
			// Set column widths.
			columnType.setMinWidth(20);
			// If the renderer reports a width, 4 pixels of padding are added and both max and
			// preferred widths are pinned. For example, 60 becomes 64. A zero width leaves the
			// column's default sizing.
			int width = m_fieldTypeRenderer.getMaxWidth(true);
			if (width != 0) {
				width += 4;
				columnType.setMaxWidth(width);
				columnType.setPreferredWidth(width);
			}
			columnName.setMinWidth(50);
			columnValue.setMinWidth(50);

			// Set cell editors and cell renderers.
			columnType.setCellRenderer(m_fieldTypeRenderer);
			columnName.setCellRenderer(m_fieldNameRenderer);
			columnValue.setCellRenderer(m_fieldsCellRenderer);
			// The value column is edited with an expression editor.
			columnValue.setCellEditor(new VWExpressionCellEditor(m_propertyData, true));
			columnValue.setCellRenderer(new VWToolTipTableCellRenderer());

			// Configure the table.
			m_initialDataFieldsTable.setEnabled(false);
			m_initialDataFieldsTable.setRowSelectionAllowed(true);
			m_initialDataFieldsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Add the table to the panel.
			clientPanel.add(new JScrollPane(m_initialDataFieldsTable));
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		m_fieldsTableCardLayout = new CardLayout();
		m_fieldsTablePanel = new JPanel(m_fieldsTableCardLayout);
		// The production card is an empty placeholder so the fields area can be blanked for
		// production arrivals. Because it is added first, CardLayout shows it initially.
		m_fieldsTablePanel.add(new JPanel(), VWSIMResource.s_productionData);
		// The card names reuse the same resource strings as the arrival properties cards, so both
		// layouts can be switched with the same key.
		m_fieldsTablePanel.add(initialDataFieldsBorder, VWSIMResource.s_customArrival);
		return m_fieldsTablePanel;
	}

	/**
	 * Action taken when a user toggles the Production Arrival Radio Button.
	 */
	private void performProductionArrivalRadioButton() {
		int nRow = -1;

		try {
			// Get the selected row in the table.
			nRow = m_arrivalsTable.getSelectedRow();

			// Change the type of the selected item.
			m_arrivalsTableModel.changeItemType(1, nRow);

			// Get the newly created arrival pattern, reset the data, show the appropriate panel.
			VWScenarioArrivalPattern arrivalPattern = (VWScenarioArrivalPattern) m_arrivalsTableModel.getItemAt(nRow);

			// Change the production panel to the new data.
			// Initialize production data fields.
			arrivalPattern.setStartTime(new VWScenarioTimeDuration("0", 1));
			m_productionPanel.setArrivalPattern(m_propertyData, arrivalPattern);
			m_cardLayout.show(m_propertiesPanel, VWSIMResource.s_productionData);
			// Production arrivals have no initial data fields, so the fields area flips to its
			// empty card.
			m_fieldsTableCardLayout.show(m_fieldsTablePanel, VWSIMResource.s_productionData);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Action taken when a user toggles the Custom Arrival Radio Button
	 */
	private void performCustomArrivalRadioButton() {
	int nRow = -1;
	VWScenarioArrivalDefinition arrivalDef = null;

		try {
			// Get the selected row in the table.
			nRow = m_arrivalsTable.getSelectedRow();

			// Change the type of the selected item.
			m_arrivalsTableModel.changeItemType(0, nRow);

			// Get the newly created arrival definition, reset the data, show the appropriate panel.
			arrivalDef = (VWScenarioArrivalDefinition) m_arrivalsTableModel.getItemAt(nRow);

			// Change the custom panel to the new data.
			// Initialize custom data fields.
			arrivalDef.setStartTime(new VWScenarioTimeDuration("0", 1));
			m_customPanel.setArrivalDefinition(m_propertyData, arrivalDef);
			m_cardLayout.show(m_propertiesPanel, VWSIMResource.s_customArrival);

			// The fields must be reset before the fields table model is given the definition, so
			// the table shows the defaults rather than an empty list.
			resetScenarioDataFields(arrivalDef);
			m_initialDataFieldsTableModel.setArrivalDefinition(m_propertyData, m_scenarioWflDef, arrivalDef);

			m_fieldsTableCardLayout.show(m_fieldsTablePanel, VWSIMResource.s_customArrival);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Update the control states.
	 */
	private void updateControlStates()
	{
		try {
			// Reset the toolbar button states for the table.
			m_arrivalsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_arrivalsBorder.getClientPanel(),
				2, 16777216));

			int nSelectedRow = m_arrivalsTable.getSelectedRow();

			// Update the toolbar button states when a row is selected.
			if ((m_arrivalsTableModel != null) && 
				(nSelectedRow != -1)) {
				m_arrivalsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_arrivalsBorder.getClientPanel(),
					1, 16777216));
			}

			// Get the new selected row in the table.
			Object arrival = m_arrivalsTableModel.getItemAt(nSelectedRow);
			// No selected arrival disables the radio buttons and both arrival panels. Whether the
			// tables stay enabled depends only on whether a workflow is loaded.
			if (arrival != null) {
				// Enable any other panels.
				this.setEnabled(true);

				// Update the information in both arrival panels.
				if (arrival instanceof VWScenarioArrivalDefinition) {
					// Remove the action listener while setting the selection so the
					// radio button action isn't triggered, then reattach the listener.
					m_customArrivalRadioButton.removeActionListener(this);
					m_customArrivalRadioButton.setSelected(true);
					m_customArrivalRadioButton.addActionListener(this);

					// Show it.
					m_cardLayout.show(m_propertiesPanel, VWSIMResource.s_customArrival);

					// Set the new arrival definition.
					m_customPanel.setArrivalDefinition(m_propertyData, (VWScenarioArrivalDefinition) arrival);

					m_initialDataFieldsTableModel.setArrivalDefinition(m_propertyData,
																	   m_scenarioWflDef,
																	   (VWScenarioArrivalDefinition) arrival);

					m_fieldsTableCardLayout.show(m_fieldsTablePanel, VWSIMResource.s_customArrival);
				}
				else if (arrival instanceof VWScenarioArrivalPattern) {
					// Remove the action listener while setting the selection so the
					// radio button action isn't triggered, then reattach the listener.
					m_productionArrivalRadioButton.removeActionListener(this);
					m_productionArrivalRadioButton.setSelected(true);
					m_productionArrivalRadioButton.addActionListener(this);

					m_cardLayout.show(m_propertiesPanel, VWSIMResource.s_productionData);
					m_productionPanel.setArrivalPattern(m_propertyData, (VWScenarioArrivalPattern) arrival);

					m_fieldsTableCardLayout.show(m_fieldsTablePanel, VWSIMResource.s_productionData);
				}
			}
			else {
				this.setEnabled(false);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Reset the arrival definition with the new workflow's data fields.
	 *
	 * @param arrivalDef   The arrival definition to be updated.
	 */
	protected void resetScenarioDataFields(VWScenarioArrivalDefinition arrivalDef)
	{
		VWWorkflowDefinition wfDef = null;
		String[][] fields = null;

   		// With no workflow loaded, wfDef stays null. Any exception from the steps below is logged
   		// by the catch rather than thrown.
   		if (m_scenarioWflDef != null) {
			wfDef = m_scenarioWflDef.getWorkflowDefinition();
   		}
    	try {
			if (arrivalDef != null) {
				fields = arrivalDef.getFieldAssignments();
				// Defaults are built only when the arrival has no field assignments yet, so values
				// the user has already entered are never overwritten. Once a list is stored, even
				// an empty one, it is not rebuilt.
				if (fields == null) {
					VWFieldDefinition[] fieldDefs = wfDef.getFields();
     				if (fieldDefs != null)
    				{
     					ArrayList fieldsList = new ArrayList();
      					for (int i = 0; i < fieldDefs.length; i++) {
      						// Skip array fields.
      						if (!fieldDefs[i].isArray()) {
 								int type = fieldDefs[i].getFieldType();
								if ((type & 0x1f) != 0)
								{
									String name = fieldDefs[i].getName();
									String value = fieldDefs[i].getStringValue();
									String[] field = { null, null };
        							field[0] = name;
        							field[1] = value;
      								fieldsList.add(field);
       							}
      						}
     					}

     					fields = (String[][]) fieldsList.toArray(new String[0][0]);
     					arrivalDef.setFieldAssignments(fields);
			    		// Storing the defaults changes the scenario, so the property data is
			    		// marked dirty even though the user made no edit.
			    		this.m_propertyData.setDirty();
				 	}
				}
			}
		}
    	catch (Exception ex) {
			VWDebug.logException(ex);
		}
  	}
}

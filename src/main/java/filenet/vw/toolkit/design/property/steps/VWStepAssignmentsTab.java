package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWAssignmentsTableModel;
import filenet.vw.toolkit.design.property.tables.VWExpressionCellEditor;
import filenet.vw.toolkit.design.property.tables.VWFieldNameCellEditor;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Property tab for a step's pre and post milestones and field assignments, plus an attributes
 * panel below them. Each side has a milestone combo and an assignments table. It listens to
 * selection, map, table action and property change notifiers, and it also reports its own
 * milestone edits as a property change source.
 */
class VWStepAssignmentsTab extends JPanel implements
		IVWPropertyTab, IVWMapChangedListener, ItemListener,
		ActionListener, ListSelectionListener, IVWPropertyChangeListener,
		IVWToolbarBorderActionListener, TableModelListener,
		IVWTableActionListener, IVWPropertyChangeSource {
	private static final int PRE = 0;
	private static final int POST = 1;

	private VWStepDefinition m_stepDefinition = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private boolean m_enablePre = true;
	private boolean m_firstTime = true;
	private int m_nStepType = -1;
	
	// Miscellaneous
	private Vector m_changedItems = null;
	
	// Tabbed pane
	private JTabbedPane m_locationTabbedPane = null;

	// Pre Tab Controls
	private JPanel m_preTab = null;
	private VWToolbarBorder m_preMilestoneBorder = null;
	private JComboBox m_preMilestoneCombo = null;
	private VWToolbarBorder m_preAssignmentsBorder = null;
	private JScrollPane m_preAssignmentScrollPane = null;
	private VWTable m_preAssignmentsTable = null;
	private VWAssignmentsTableModel m_preAssignmentsTableModel = null;		// model
	
	// Post Tab Controls
	private JPanel m_postTab = null;
	private VWToolbarBorder m_postMilestoneBorder = null;
	private JComboBox m_postMilestoneCombo = null;
	private VWToolbarBorder m_postAssignmentsBorder = null;
	private JScrollPane m_postAssignmentScrollPane = null;
	private VWTable m_postAssignmentsTable = null;
	private VWAssignmentsTableModel m_postAssignmentsTableModel = null;		// model
	
	private VWAttributesPanel m_attributesPanel = null;
	
	/**
	 * Constructor
	 */
	VWStepAssignmentsTab(boolean enablePre, int nStepType) {
		// The constructor only records settings. No components exist until init runs, so every
		// handler that may fire earlier checks its fields for null.
		try {
			m_enablePre = enablePre;
			m_nStepType = nStepType;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Paint the panel.
	 */
	public void paint(Graphics g) {
		// Columns are fitted once, after the first paint. By then the tables have real widths to
		// divide.
		super.paint(g);
		
		// If first time, then auto column width
		if (m_firstTime) {
			m_firstTime = false;
			if (m_preAssignmentsTable != null)
				m_preAssignmentsTable.fitColumnsInTable();
			if (m_postAssignmentsTable != null)
				m_postAssignmentsTable.fitColumnsInTable();
			if (m_attributesPanel != null)
				m_attributesPanel.fitColumnsInTable();	
		}	
	}
	
	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.design.property.steps.IVWPropertyTab#init(filenet.vw.toolkit.design.property.VWAuthPropertyData)
	 */
	public void init(VWAuthPropertyData authPropertyData) {
		// Order matters. The pre and post tab panels must exist before initTabbedPane adds them.
		// initTabbedPane sets the GridBagLayout that initAttributesPanel relies on for its row 1.
		// reinitialize needs the combos, models and attributes panel. Listeners are registered
		// last, so no event reaches a half-built tab.
		try {		
			// Save authorization property data
			m_authPropertyData = authPropertyData;		

			// Pre Tab
			initPreTab();
			
			// Post Tab
			initPostTab();
			
			// Tabs
			initTabbedPane();
			
			// Attributes
			initAttributesPanel();
			
			// Reinitialize
			reinitialize();
					
			// Register for event notifications
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
			m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/** 
	 * I get called anytime the map definition changes
	 *  
	 * @param event Map event
	 */
	public void mapChanged(VWMapChangedEvent event) {
		int id = event.getID();
	
		// What type of action is this?
		switch (id) {
		// NEW_WORKFLOW_DEFINITION rebuilds the milestone lists and the models. Every other id is ignored.
		case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
			reinitialize();
			break;
		default:
			break;
		}
	}	
	
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent event) {
		int nType;
		Object item = null;

		// What type of event is this
		if (event.getStateChange() != ItemEvent.SELECTED)
			return;
		
		// Get the selected item
		item = event.getItem();

		// Is item a step definition
		if ((item != null) && (item instanceof VWStepDefinition)) {
			// Only steps of this tab's type, or steps VWStepUtils treats as the same kind, are
			// shown. Other selections leave the current step in place.
			nType = VWStepUtils.getStepType((VWMapNode)item);
			if (nType == m_nStepType || (VWStepUtils.isSameStep(
					15, nType, m_nStepType)))
				setSelectedStep((VWStepDefinition)item);	
		}
	}   	

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			Object src = event.getSource();
	
			// If selection changed for an combos, then save it in step definition	
			if (src == m_preMilestoneCombo) {
				performMilestoneAction(PRE);	
			}
			else if (src == m_postMilestoneCombo) {
				performMilestoneAction(POST);	
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {
		JTable table = null;
		VWAssignmentsTableModel tableModel = null;
		VWToolbarBorder border = null;
		
		// Get the table of the selected tab (the pre tab is only present when enabled)
		int index = m_locationTabbedPane.getSelectedIndex();
		// When the pre tab is not enabled it is never added, so index 0 is the post tab. That is
		// why the index alone cannot pick the table.
		if (m_enablePre && index ==  0) {
			table = m_preAssignmentsTable;
			tableModel = m_preAssignmentsTableModel;
			border = m_preAssignmentsBorder;
		}
		else {
			table = m_postAssignmentsTable;
			tableModel = m_postAssignmentsTableModel; 
			border = m_postAssignmentsBorder;
		}
		
		// Buttons are refreshed once per finished selection change, not on every intermediate
		// adjusting event.
		if (!e.getValueIsAdjusting()) {
			// Turn off delete, and move buttons
			border.clientActionPerformed(new VWToolbarBorderClientActionEvent(
					border.getClientPanel(), 2, 16777216));	
			border.clientActionPerformed(new VWToolbarBorderClientActionEvent(
					border.getClientPanel(), 8, 2));
						
			// Enable delete for row selected
			int nRowIndex = table.getSelectedRow();
			// The model's final row is never deletable or movable. Only rows 0 to rowCount-2 count
			// as entries. For example, with 5 rows, selecting row 4 leaves delete, up and down
			// off. Selecting row 3 enables delete but disables down.
			int nRowCount = tableModel.getRowCount();
			if (tableModel != null && nRowIndex != -1 &&
					nRowIndex != nRowCount-1) {
				border.clientActionPerformed(new VWToolbarBorderClientActionEvent(
						border.getClientPanel(), 1, 16777216));	
				
				// Disable up for top row
				if (nRowIndex == 0)
					border.clientActionPerformed(new VWToolbarBorderClientActionEvent(
							border.getClientPanel(), 2, 4));
				
				// Disable down for bottom row
				if (nRowIndex == nRowCount-2)
					border.clientActionPerformed(new VWToolbarBorderClientActionEvent(
							border.getClientPanel(), 2, 8));
			}		
		}
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWPropertyChangeListener#propertyChange(filenet.vw.toolkit.utils.event.VWPropertyChangeEvent)
	 */
	public void propertyChange(VWPropertyChangeEvent event) {
		try {
			// What type of event is this?
			int id = event.getID();
			IVWPropertyChangeSource src = (IVWPropertyChangeSource)event.getSource();
			switch (id) {
			// ADDED_MILESTONE rebuilds the combos. REMOVED_MILESTONE carries the removed milestone name as the
			// first changed item. RENAMED_MILESTONE carries the old and new names as items 0 and 1.
			case VWPropertyChangeEvent.ADDED_MILESTONE:
				onAddedMilestone();
				break;
			case VWPropertyChangeEvent.REMOVED_MILESTONE:
				Object obj = src.getItemsChanged().elementAt(0);
				if (obj != null && obj instanceof String)
					onRemovedMilestone((String)obj);
				break;
			case VWPropertyChangeEvent.RENAMED_MILESTONE:
				onRenamedMilestone(src.getItemsChanged());
				break;
			default:
				break;
			}			
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}	
	}
	
	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener#toolbarBorderActionPerformed(filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent)
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
		try {
			// Get source and ID
			Object src = event.getSource();
			int id = event.getID();
			// Both assignment borders use the same action ids: 16 deletes the selected row, 4
			// moves it up, 8 moves it down.
			if (src == m_preAssignmentsBorder) {
				// Field Assignments
				int nRowIndex = m_preAssignmentsTable.getSelectedRow();
				switch (id) {
				case 16:
					m_preAssignmentsTableModel.deleteItem(nRowIndex);	
					break;
				case 4:
					onUp(PRE);	
					break;
				case 8:
					onDown(PRE);	
					break;					
				default:
					break;
				}
			}
			else if (src == m_postAssignmentsBorder) {
				// Post Assignments
				int nRowIndex = m_postAssignmentsTable.getSelectedRow();
				switch (id) {
				case 16:
					m_postAssignmentsTableModel.deleteItem(nRowIndex);	
					break;
				case 4:
					onUp(POST);	
					break;
				case 8:
					onDown(POST);	
					break;					
				default:
					break;
				}
			}	
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	public void tableChanged(TableModelEvent event) {
		switch (event.getType()) {
		case TableModelEvent.DELETE:
		case TableModelEvent.INSERT:
			// Select the row before the last changed row
			int nRow = event.getLastRow()-1;
			if (nRow < 0)
				nRow = 0; //  No rows left
			
			// Get the table
			Object source = event.getSource();
			JTable table = null;
			if (source == m_preAssignmentsTableModel)
				table = m_preAssignmentsTable;
			else if (source == m_postAssignmentsTableModel)
				table = m_postAssignmentsTable;
			
			// Clear the selection first if the row is already selected
			if (nRow == table.getSelectedRow())
				table.clearSelection();
			// Clearing first ensures that reselecting the same row still fires valueChanged, so
			// the toolbar buttons are refreshed for the new row count.
			table.setRowSelectionInterval(nRow, nRow);
			break;
		default:
			break;	
		}
	}   

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWTableActionListener#tableActionPerformed(filenet.vw.toolkit.utils.event.VWTableActionEvent)
	 */
	public void tableActionPerformed(VWTableActionEvent event) {
		switch (event.getID()) {
		// Event id 100 ends any in-progress cell edit in both tables and the attributes panel, so
		// typed values are committed to the models.
		case 100:
			if (m_preAssignmentsTable != null)
				m_preAssignmentsTable.stopEditing();
			if (m_postAssignmentsTable != null)
				m_postAssignmentsTable.stopEditing();
			if (m_attributesPanel != null)
				m_attributesPanel.stopEditing();
			break;
		default:
			break;	
		}
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWPropertyChangeSource#notifyPropertyChange()
	 */
	public void notifyPropertyChange() {
		// Notify property change
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
				this, VWPropertyChangeEvent.CHANGED_MILESTONE);
	}
	
	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWPropertyChangeSource#getItemsChanged()
	 */
	public Vector getItemsChanged() {
		return m_changedItems;
	}
		
	public void releaseReferences() {
	
	}
	
	/**
	 * Init the attributes panel
	 */
	private void initAttributesPanel() {
		// Create panel		
		m_attributesPanel = new VWAttributesPanel(m_authPropertyData);
		m_attributesPanel.init();
		
		// Add below the tabbed pane
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridx = 0;
		gbCons.gridy = 1;
		gbCons.weightx = 1;
		// Together with the tabbed pane's weighty of .6, this gives the attributes panel about 40
		// percent of the spare height.
		gbCons.weighty = .4;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(2, 5, 2, 5);
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		add(m_attributesPanel, gbCons);	
	}
	
	/**
	 * Init the tabbed pane controls
	 */
	private void initTabbedPane() {
		try {
			// Create tabbed pane
			m_locationTabbedPane = new JTabbedPane();
			m_locationTabbedPane.setTabPlacement(JTabbedPane.TOP);
			// The pre tab is only added when enabled. valueChanged depends on this to map tab
			// indexes to tables.
			if (m_enablePre)
				m_locationTabbedPane.add(VWResource.s_beforeExecutionStr, m_preTab);
			m_locationTabbedPane.add(VWResource.s_afterCompletionStr, m_postTab);	
					
			// Add at the top of the panel
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1;
			gbCons.weighty = .6;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			add(m_locationTabbedPane, gbCons);
		} catch (Exception ex) {
			VWDebug.logException(ex);			
		}
	}
	
	/**
	 * Init the Pre tab controls.
	 */
	private void initPreTab() {
		try {
			// Create the panel
			m_preTab = new JPanel();
			m_preTab.setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			// Milestone
			m_preMilestoneBorder = new VWToolbarBorder(VWResource.s_milestoneStr,
					0);
			JPanel cliPanel = m_preMilestoneBorder.getClientPanel();
			cliPanel.setLayout(new GridBagLayout());
			GridBagConstraints preGbCons = new GridBagConstraints();
				
			// Combo box
			preGbCons.anchor = GridBagConstraints.NORTHWEST;
			preGbCons.fill = GridBagConstraints.HORIZONTAL;
			preGbCons.gridx = 0;
			preGbCons.gridy = 0;
			preGbCons.weightx = 1;
			preGbCons.weighty = 0;
			preGbCons.gridheight = 1;
			preGbCons.gridwidth = 1;
			preGbCons.insets = new Insets(0, 0, 0, 0);	
			m_preMilestoneCombo = new JComboBox();
			m_preMilestoneCombo.setModel(new DefaultComboBoxModel());	
			// With pre disabled, the combo and table are still built but cannot be edited. This
			// keeps every field non-null for the handlers.
			m_preMilestoneCombo.setEnabled(m_enablePre);
			m_preMilestoneCombo.addActionListener(this);
			cliPanel.add(m_preMilestoneCombo, preGbCons);
							
			// Add milestone border to panel
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(4, 4, 0, 4);		
			m_preTab.add(m_preMilestoneBorder, gbCons);	
							
			// Field Assignments
			m_preAssignmentsBorder = new VWToolbarBorder(VWResource.s_fieldAssignmentsStr,
					28);
			m_preAssignmentsBorder.addToolbarBorderActionNotifier(this);
			cliPanel = m_preAssignmentsBorder.getClientPanel();
			cliPanel.setLayout(new GridBagLayout());
			preGbCons.anchor = GridBagConstraints.NORTHWEST;
			preGbCons.fill = GridBagConstraints.BOTH;
			preGbCons.gridx = 0;
			preGbCons.gridy = 0;
			preGbCons.weightx = 1;
			preGbCons.weighty = 1;
			preGbCons.gridheight = 1;
			preGbCons.gridwidth = 1;
			preGbCons.insets = new Insets(0, 0, 0, 0);
			
			// Table models
			m_preAssignmentsTableModel = new VWAssignmentsTableModel(
					PRE, m_authPropertyData, m_stepDefinition);
			m_preAssignmentsTableModel.addTableModelListener(this);	
			
			// Tables
			m_preAssignmentsTable = new VWTable(m_preAssignmentsTableModel);				
			m_preAssignmentsTable.setEnabled(m_enablePre);
			m_preAssignmentsTable.setRowSelectionAllowed(true);
			m_preAssignmentsTable.getSelectionModel().addListSelectionListener(this);
			m_preAssignmentsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				
			// Name column
			TableColumn tcElement = m_preAssignmentsTable.getColumnModel().getColumn(0);
			if (tcElement != null) {
				// Editor for name column
				tcElement.setCellEditor(new VWFieldNameCellEditor(m_authPropertyData));
			}		
			
			// Value column
			tcElement = m_preAssignmentsTable.getColumnModel().getColumn(1);
			if (tcElement != null) {
				// Editor for the value column
				tcElement.setCellEditor(new VWExpressionCellEditor(m_authPropertyData));	
				
				// Cell renderer
				tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
			}
							
			// Create scrollpane for the assignments table
			m_preAssignmentScrollPane = new JScrollPane(m_preAssignmentsTable);
			cliPanel.add(m_preAssignmentScrollPane, preGbCons);
				
			// Add table border to panel
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 1;
			gbCons.weightx = 1;
			gbCons.weighty = 1;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 4, 4, 4);
			m_preTab.add(m_preAssignmentsBorder, gbCons);
		} catch (Exception ex) {
			VWDebug.logException(ex);	
		}
	}
	
	/**
	 * Init the post tab controls.
	 */
	private void initPostTab() {
		try {
			// Create panel
			m_postTab = new JPanel();		
			m_postTab.setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			// Milestone
			m_postMilestoneBorder = new VWToolbarBorder(VWResource.s_milestoneStr,
					0);			
			JPanel cliPanel = m_postMilestoneBorder.getClientPanel();
			cliPanel.setLayout(new GridBagLayout());
			GridBagConstraints postGbCons = new GridBagConstraints();
			
			// Combo box
			postGbCons.anchor = GridBagConstraints.NORTHWEST;
			postGbCons.fill = GridBagConstraints.HORIZONTAL;
			postGbCons.gridx = 0;
			postGbCons.gridy = 0;
			postGbCons.weightx = 1;
			postGbCons.weighty = 0;
			postGbCons.gridheight = 1;
			postGbCons.gridwidth = 1;
			postGbCons.insets = new Insets(0, 0, 0, 0);	
			m_postMilestoneCombo = new JComboBox();
			m_postMilestoneCombo.setModel(new DefaultComboBoxModel());	
			m_postMilestoneCombo.addActionListener(this);
			cliPanel.add(m_postMilestoneCombo, postGbCons);
												
			// Add milestone border to panel
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(4, 4, 0, 4);		
			m_postTab.add(m_postMilestoneBorder, gbCons);	
							
			// Field Assignments
			m_postAssignmentsBorder = new VWToolbarBorder(VWResource.s_fieldAssignmentsStr,
					28);
			m_postAssignmentsBorder.addToolbarBorderActionNotifier(this);
			cliPanel = m_postAssignmentsBorder.getClientPanel();
			cliPanel.setLayout(new GridBagLayout());
			postGbCons.anchor = GridBagConstraints.NORTHWEST;
			postGbCons.fill = GridBagConstraints.BOTH;
			postGbCons.gridx = 0;
			postGbCons.gridy = 0;
			postGbCons.weightx = 1;
			postGbCons.weighty = 1;
			postGbCons.gridheight = 1;
			postGbCons.gridwidth = 1;
			postGbCons.insets = new Insets(0, 0, 0, 0);
		
			// Table models
			m_postAssignmentsTableModel = new VWAssignmentsTableModel(
					POST, m_authPropertyData, m_stepDefinition);
			m_postAssignmentsTableModel.addTableModelListener(this);	
			
			// Tables
			m_postAssignmentsTable = new VWTable(m_postAssignmentsTableModel);				
			m_postAssignmentsTable.setRowSelectionAllowed(true);
			m_postAssignmentsTable.getSelectionModel().addListSelectionListener(this);
			m_postAssignmentsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				
			// Name column
			TableColumn tcElement = m_postAssignmentsTable.getColumnModel().getColumn(0);
			
			if (tcElement != null) {			
				// Editor for name column
				tcElement.setCellEditor(new VWFieldNameCellEditor(m_authPropertyData));	
			}		
			
			// Value column
			tcElement = m_postAssignmentsTable.getColumnModel().getColumn(1);
			if (tcElement != null) {
				// Editor for the value column
				tcElement.setCellEditor(new VWExpressionCellEditor(m_authPropertyData));	
				
				// Cell renderer
				tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
			}
								
			// Create scrollpane for the assignments table
			m_postAssignmentScrollPane = new JScrollPane(m_postAssignmentsTable);
			cliPanel.add(m_postAssignmentScrollPane, postGbCons);
				
			// Add table border to panel
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 1;
			gbCons.weightx = 1;
			gbCons.weighty = 1;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 4, 4, 4);
			m_postTab.add(m_postAssignmentsBorder, gbCons);
		} catch (Exception ex) {
			VWDebug.logException(ex);	
		}
	}
	
	/**
	 * Select a step definition
	 *  
	 * @param stepDefinition The step definition
	 */
	private void setSelectedStep(VWStepDefinition stepDefinition) {		
		// If the same action then do nothing
		if (m_stepDefinition != null) {
			// If the same step object is selected again, only the milestone combos are restored
			// and open edits are kept.
			if (m_stepDefinition == stepDefinition) {
				restoreMilestoneSelections();
				return;
			}
		}
		// Edits are cancelled, not stopped, so a half-typed cell is not written into the new step.
		m_attributesPanel.setSelectedStep(stepDefinition);
		m_preAssignmentsTable.editingCanceled(new ChangeEvent(this));
		m_postAssignmentsTable.editingCanceled(new ChangeEvent(this));
		
		// Set the new selected step
		m_stepDefinition = stepDefinition;		
		try {		
			// If the step definition is not null, then get step data 
			if (m_stepDefinition != null) {    
				// Show the milestones
				restoreMilestoneSelections();
			
				// Notify the models of the selected step
				m_preAssignmentsTableModel.setSelectedStep(m_stepDefinition);				
				m_postAssignmentsTableModel.setSelectedStep(m_stepDefinition);				
			}		
		} catch (Exception ex) {
			VWDebug.logException(ex);		
		}
	}
	
	/**
	 * Show the selected step's milestones in the combos without action processing
	 */
	private void restoreMilestoneSelections() {
		// Get the milestones
		String preMilestoneName = m_stepDefinition.getPreMilestone();
		String postMilestoneName = m_stepDefinition.getPostMilestone();
		
		// Turn off action processing	
		m_preMilestoneCombo.removeActionListener(this);
		m_postMilestoneCombo.removeActionListener(this);
		m_preMilestoneCombo.setSelectedItem(
				(preMilestoneName != null ? preMilestoneName : VWResource.s_noneItemStr));
		m_postMilestoneCombo.setSelectedItem(
				(postMilestoneName != null ? postMilestoneName : VWResource.s_noneItemStr));
		m_preMilestoneCombo.addActionListener(this);	
		m_postMilestoneCombo.addActionListener(this);
	}
	
	/**
	 * Reinitialize
	 */
	private void reinitialize() {
		try {					
			// Initialize the milestones
			if (m_preMilestoneCombo != null && m_postMilestoneCombo != null) {
				// Turn off action processing
				m_preMilestoneCombo.removeActionListener(this);
				m_postMilestoneCombo.removeActionListener(this);

				// Remove old stuff
				m_preMilestoneCombo.removeAllItems();
				m_postMilestoneCombo.removeAllItems();
				
				// Add none
				m_preMilestoneCombo.addItem(VWResource.s_noneItemStr);
				m_postMilestoneCombo.addItem(VWResource.s_noneItemStr);
				
				// Add real
				if (m_authPropertyData != null) {	
					VWMilestoneDefinition[] milestoneDefs = m_authPropertyData.getMilestones();
					if (milestoneDefs != null) {
						int milestoneDefCount = milestoneDefs.length;
						if (milestoneDefCount > 0) {
							// Create a new array list of just names
							String[] milestoneNames = new String[milestoneDefCount];
							for (int i = 0; i < milestoneDefCount; i++) {
								String milestoneName = milestoneDefs[i].getName();
								milestoneNames[i] = milestoneName;
							}
							
							// Sort the milestone names
							VWQuickSort milestoneNameSort = new VWQuickSort(milestoneNames, 0);
							// The sort bounds are inclusive. For 3 milestones this sorts indexes 0
							// to 2.
							milestoneNameSort.sort(0, milestoneDefCount - 1);
							
							// Add the sorted items
							for (int i = 0; i < milestoneDefCount; i++) {
								m_preMilestoneCombo.addItem(milestoneNames[i]);
								m_postMilestoneCombo.addItem(milestoneNames[i]);
							}
						}
					}
				}
				
				// Turn on action processing
				m_preMilestoneCombo.addActionListener(this);
				m_postMilestoneCombo.addActionListener(this);
				
				// Reinitialize models
				m_preAssignmentsTableModel.reinitialize();				
				m_postAssignmentsTableModel.reinitialize();
				
				// Reinitialize the attributes
				m_attributesPanel.reinitialize();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);		
		}
	}
	
	/**
	 * Milestone combo actions
	 */
	private void performMilestoneAction(int milestoneType) {
		try {
			JComboBox combo = (milestoneType == PRE) ? 
					m_preMilestoneCombo : m_postMilestoneCombo;
			// Choosing the none item stores null in the step, which matches how setSelectedStep
			// displays a null milestone.
			String milestoneName = (String)combo.getSelectedItem();
			boolean none = (VWStringUtils.compare(milestoneName, 
					VWResource.s_noneItemStr) == 0);				
			if (m_stepDefinition != null) {
				switch (milestoneType) {
				case PRE:
					m_stepDefinition.setPreMilestone((none ? null : milestoneName));
					break;
				case POST:
					m_stepDefinition.setPostMilestone((none ? null : milestoneName));
					break;
				}
				// Changes are only recorded and announced when a step is selected. Without a step,
				// a combo change has no effect.
				m_authPropertyData.setDirty();
				
				// Notify change
				m_changedItems = new Vector();
				m_changedItems.addElement(m_stepDefinition);
				notifyPropertyChange();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);		
		}
	}
	
	/**
	 * Called when a milestone has been added
	 */
	private void onAddedMilestone() {
		reinitialize();
		setSelectedStep(m_stepDefinition);
	}
	
	/**
	 * Called when a milestone has been renamed
	 */
	private void onRenamedMilestone(Vector items) {
		try {
			// Get the old and new milestone names
			Object obj1 = items.elementAt(0);
			Object obj2 = items.elementAt(1);
			if (m_authPropertyData!= null && obj1 != null && 
					obj2 != null && obj1 instanceof String && 
					obj2 instanceof String) {
				// Get old and new
				String oldMilestoneName = (String)obj1;
				String newMilestoneName = (String)obj2;		
				
				// Update any nodes that have this pre or post milestone
				VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
				if (wfDefinition != null) {
					// Get the maps from the workflow definition.
					VWMapDefinition[] maps = wfDefinition.getMaps();
					if (maps != null) {
						// Process each map
						int mapCount = maps.length;
						if (mapCount > 0) {
							for (int i = 0; i < mapCount; i++) {											
								// Get the map nodes
								VWMapDefinition map = maps[i];
								VWMapNode[] mapNodes = map.getSteps();
								if (mapNodes != null) {
									// Process each map node
									int mapNodeCount = mapNodes.length;
									if (mapNodeCount > 0) {
										for (int j = 0; j < mapNodeCount; j++) {
											VWMapNode mapNode = mapNodes[j];
			
											// If this map node is a step then
											// compare pre and post milestones.
											if (mapNode instanceof VWStepDefinition) {
												// Get pre and post milestone names
												VWStepDefinition stepDef = (VWStepDefinition)mapNode;
												String preMilestoneName = stepDef.getPreMilestone();
												String postMilestoneName = stepDef.getPostMilestone();
												if (preMilestoneName != null &&
														VWStringUtils.compare(preMilestoneName,
																oldMilestoneName) == 0)
													stepDef.setPreMilestone(newMilestoneName);
												if (postMilestoneName != null &&
														VWStringUtils.compare(postMilestoneName,
																oldMilestoneName) == 0)
													stepDef.setPostMilestone(newMilestoneName);
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Do what you normally do when this happens
			reinitialize();
			setSelectedStep(m_stepDefinition);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Called when a milestone has been removed
	 *  
	 * @param milestoneName The removed milestone name
	 */
	private void onRemovedMilestone(String milestoneName) {
		try {
			// Every step in every map that uses the removed milestone, as pre or post, is reset to
			// null, which displays as the none item.
			if (m_authPropertyData!= null && milestoneName != null) {
				// Update any nodes that have this pre or post milestone
				VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
				if (wfDefinition != null) {
					// Get the maps from the workflow definition.
					VWMapDefinition[] maps = wfDefinition.getMaps();
					if (maps != null) {
						// Process each map
						int mapCount = maps.length;
						if (mapCount > 0) {
							for (int i = 0; i < mapCount; i++) {											
								// Get the map nodes
								VWMapDefinition map = maps[i];
								VWMapNode[] mapNodes = map.getSteps();
								if (mapNodes != null) {
									// Process each map node
									int mapNodeCount = mapNodes.length;
									if (mapNodeCount > 0) {
										for (int j = 0; j < mapNodeCount; j++) {
											VWMapNode mapNode = mapNodes[j];
			
											// If this map node is a step then
											// compare pre and post milestones.
											if (mapNode instanceof VWStepDefinition) {
												// Get pre and post milestone names
												VWStepDefinition stepDef = (VWStepDefinition)mapNode;
												String preMilestoneName = stepDef.getPreMilestone();
												String postMilestoneName = stepDef.getPostMilestone();
												if (preMilestoneName != null && 
														VWStringUtils.compare(preMilestoneName, 
																milestoneName) == 0)
													stepDef.setPreMilestone(null);
												if (postMilestoneName != null && 
														VWStringUtils.compare(postMilestoneName, 
																milestoneName) == 0)
													stepDef.setPostMilestone(null);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
			// Do what you normally do when this happens
			reinitialize();
			setSelectedStep(m_stepDefinition);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Assignment up action
	 */
	protected void onUp(int type) {
		JTable table = null;
		VWAssignmentsTableModel tableModel = null;
		
		try {
			// Get the table
			table = (type == PRE) ? 
					m_preAssignmentsTable : m_postAssignmentsTable;
			tableModel = (type == PRE) ?
					m_preAssignmentsTableModel : m_postAssignmentsTableModel;
			
			// Get the selected row
			int nRowIndex = table.getSelectedRow();
			int nColumnIndex = table.getSelectedColumn();
			
			// Move up only if slot selected
			if (nRowIndex > 0) {
				tableModel.up(nRowIndex);
				int nNewRowIndex = nRowIndex-1;
				// The selection follows the moved row, so repeated clicks keep moving the same
				// entry.
				table.setRowSelectionInterval(nNewRowIndex, nNewRowIndex);
			}	
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	
	/**
	 * Assignment down action
	 */
	protected void onDown(int type) {
		JTable table = null;
		VWAssignmentsTableModel tableModel = null;
	
		try {
			// Get the table
			table = (type == PRE) ? 
					m_preAssignmentsTable : m_postAssignmentsTable;
			tableModel = (type == PRE) ?
					m_preAssignmentsTableModel : m_postAssignmentsTableModel;
	
			// Get the selected row
			int nRowIndex = table.getSelectedRow();
			int nColumnIndex = table.getSelectedColumn();
			
			// Move down only if slot selected
			if (nRowIndex < tableModel.getRowCount()-2) {
				tableModel.down(nRowIndex);
				int nNewRowIndex = nRowIndex + 1;
				table.setRowSelectionInterval(nNewRowIndex, nNewRowIndex);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);	
		}
	}
}

package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWStepResponseTableModel;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Responses Tab of the Step Property dialog
 */
public class VWStepRoutingTab extends JPanel implements IVWPropertyTab, ItemListener, TableModelListener,
  ListSelectionListener, IVWToolbarBorderActionListener, IVWTableActionListener
{
	// private variables
	private VWToolbarBorder m_toolbarBorder = null;
	private VWStepResponseTableModel m_tableModel = null;
	private VWTable m_responseTable = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private boolean m_firstTime = true;
	private boolean m_bShowResponses = true;
	private boolean m_bIsCollector = true;
	private int m_nStepType = -1;

	/**
	 * Constructor
	 * 
	 * @param bShowResponses Whether or not to show the list of responses.
	 * @param bIsCollector Whether or not this is a collector step.
	 * @param nStepType The type of the step.
	 */
	public VWStepRoutingTab(boolean bShowResponses, boolean bIsCollector, int nStepType)
	{
		m_bShowResponses = bShowResponses;
		m_bIsCollector = bIsCollector;
		m_nStepType = nStepType;
	}

	/**
	 * Called when the component is painted.
	 * 
	 * @param g
	 *            the Graphics object to paint with
	 */
	public void paint(Graphics g)
	{
		super.paint(g);

		// Column fitting needs real widths, so it waits for the first paint. The flag makes it run
		// once only, and never when responses are hidden.
		if (m_firstTime && m_bShowResponses) {
			m_firstTime = false;
			if (m_responseTable != null)
				m_responseTable.fitColumnsInTable();
		}
	}

	/**
	 * Initialize this property tab.
	 * 
	 * @param authPropertyData
	 *            The property data shared by all of the tabs.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		try {
			// Set the property data.
			m_authPropertyData = authPropertyData;

			// Create controls
			createControls();

			// Add listeners
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
			if (m_responseTable != null) {
				m_responseTable.getSelectionModel().addListSelectionListener(this);
				// Selects the first row so the toolbar buttons get an initial state. With
				// responses hidden the table is null and this is skipped. This listener was
				// already added in getResponsesPanel, so it is now registered twice.
				m_responseTable.setRowSelectionInterval(0, 0);
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Release all references to objects held by this object.
	 */
	public void releaseReferences()
	{
		if (m_toolbarBorder != null) {
			m_toolbarBorder.releaseReferences();
			m_toolbarBorder = null;
		}
	}

	/**
	 * Called when this class is registered as a listener of ItemEvent.
	 * 
	 * @param event
	 *            ItemEvent to handle.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		Object item = null;
		int nType = -1;

		if (event.getStateChange() != ItemEvent.SELECTED)
			return;

		item = event.getItem();
		if (item != null && item instanceof VWStepDefinition) {
			nType = VWStepUtils.getStepType((VWMapNode) item);
			// Only definitions of this tab's step type, or ones isSameStep matches under code 15,
			// reload the table. Other node selections are ignored.
			if (nType == m_nStepType || VWStepUtils.isSameStep(15, nType, m_nStepType)) {
				if (m_responseTable != null && m_tableModel != null) {
					// Ends any edit in progress so a pending cell value is not applied to the old
					// definition after the model is reinitialized.
					m_responseTable.editingStopped(new ChangeEvent(this));
					m_tableModel.reinitialize((VWStepDefinition) item);
				}
			}
		}
	}

	/**
	 * This fires when the table data changes and adjusts the selection when items are deleted or inserted.
	 * 
	 * @param event - the fired event.
	 */
	public void tableChanged(TableModelEvent event)
	{
		int nRow = -1;

		switch (event.getType()) {
			case TableModelEvent.DELETE:
				// After a delete, selects the row above the last removed one, held at 0. Deleting
				// rows 3..3 selects row 2; deleting row 0 selects row 0.
				nRow = event.getLastRow() - 1;
				if (nRow < 0)
					nRow = 0;
				break;
			case TableModelEvent.INSERT:
				nRow = event.getLastRow();
				break;
		}

		if (m_responseTable != null && nRow != -1) {
			// Clearing first makes a selection event fire even when the target row is already
			// selected, so the button states get recomputed.
			if (nRow == m_responseTable.getSelectedRow())
				m_responseTable.clearSelection();
			m_responseTable.setRowSelectionInterval(nRow, nRow);
		}
	}

	/**
	 * Enables/Disables buttons when rows in the response table change selection.
	 * 
	 * @param event - the event that occurred
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		int nControls, nRowIndex = 0;

		if (!event.getValueIsAdjusting()) {
			nRowIndex = m_responseTable.getSelectedRow();
			Object source = m_toolbarBorder.getClientPanel();

			// 1 enables and 2 disables; 4 is the up, 8 the down and 16 the delete button
			if (m_tableModel != null && (m_tableModel.getRowCount() - 1) != nRowIndex) {
				if (nRowIndex > 0)
					m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 1, 4));
				else
					m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 2, 4));

				// Down stays enabled only when the row below is not the last row. With 5 rows,
				// index 2 may move down but index 3 may not, so nothing is moved onto the last
				// row.
				if (nRowIndex < (m_tableModel.getRowCount() - 2))
					m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 1, 8));
				else
					m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 2, 8));

				m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 1, 16));
			}
			else {
				// 28 = 4 + 8 + 16, the up, down and delete bits together.
				nControls = 28;
				m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 2, nControls));
			}
		}
	}

	/**
	 * Called when the property page tab buttons are pushed.
	 * 
	 * @param toolbarBorderActionEvent
	 *            the event that occurred.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent toolbarBorderActionEvent)
	{
		int nRowIndex = -1;

		if (m_responseTable != null) {
			nRowIndex = m_responseTable.getSelectedRow();
			if (nRowIndex == -1)
				return;

			switch (toolbarBorderActionEvent.getID()) {
				case 4:
					m_tableModel.moveItemUp(nRowIndex);
					// Moves the selection with the item. This relies on valueChanged having
					// disabled up on row 0 and down near the end, so the new index stays in range.
					m_responseTable.setRowSelectionInterval(nRowIndex - 1, nRowIndex - 1);
					break;

				case 8:
					m_tableModel.moveItemDown(nRowIndex);
					m_responseTable.setRowSelectionInterval(nRowIndex + 1, nRowIndex + 1);
					break;

				case 16:
					// The new selection after a delete comes from tableChanged handling the
					// model's DELETE event.
					m_tableModel.deleteItem(nRowIndex);
					break;
			}
		}
	}

	/**
	 * Called when a table action occurs; stops cell editing in the response table.
	 * 
	 * @param event
	 *            - the table action event object that occurred.
	 */
	public void tableActionPerformed(VWTableActionEvent event)
	{
		switch (event.getID()) {
			case 100:
				if (m_responseTable != null)
					m_responseTable.stopEditing();
				break;
		}
	}

	/**
	 * Create the controls for the tab.
	 */
	private void createControls()
	{
		try {
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();

			// the first line, lists of responses
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.50;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);

			// If this step supports responses, add the responses panel, otherwise
			// just add the routing panel.
			if (m_bShowResponses) {
				// With responses hidden, the routing panel still goes in row 1 and row 0 stays
				// empty.
				add(getResponsesPanel(), gbCons);
			}

			// the second line, routing panel
			gbCons.gridy++;
			VWRoutingPanel routingPanel = new VWRoutingPanel(m_bIsCollector, m_nStepType);
			routingPanel.init(m_authPropertyData);
			add(routingPanel, gbCons);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Get the responses panel.
	 * 
	 * @return JPanel - the responses panel.
	 */
	private JPanel getResponsesPanel()
	{
		try {
			// Make the toolbar border panel with up, down and delete buttons.
			m_toolbarBorder = new VWToolbarBorder(VWResource.s_responsesStr, 28);

			m_toolbarBorder.addToolbarBorderActionNotifier(this);
			JPanel panel = m_toolbarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());

			m_tableModel = new VWStepResponseTableModel(m_authPropertyData);
			m_tableModel.addTableModelListener(this);

			// create table, assign a cell editor
			m_responseTable = new VWTable(m_tableModel);
			m_responseTable.getSelectionModel().addListSelectionListener(this);
			m_responseTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			panel.add(new JScrollPane(m_responseTable));

			// Set the cell editors and renderers.
			TableColumn aColumn;
			for (int column = 0; column < m_responseTable.getColumnCount(); column++) {
				aColumn = m_responseTable.getColumnModel().getColumn(column);
				aColumn.setCellEditor(new VWFieldsCellEditor(m_authPropertyData.getMainContainer(), false));
				aColumn.setCellRenderer(new VWFieldsCellRenderer());
			}

			// Returns the border itself, not its client panel, so the title and buttons wrap the
			// table. On an exception this returns null, and add would then receive null.
			return m_toolbarBorder;
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		return null;
	}
}

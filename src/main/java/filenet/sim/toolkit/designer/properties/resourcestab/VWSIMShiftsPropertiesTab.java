/*
 * Shows a scenario's shift definitions in a one-column table beside a detail panel, and sends the
 * toolbar's add, copy and delete actions to the table model. init must run first: it registers for
 * property-data events, builds the bordered table, the info panel and the split pane, and then
 * loads the rows. Each settled row selection runs updateControls, which updates the toolbar and
 * passes the selected definition, or null, to the info panel. The model's insert and delete events
 * come back through tableChanged, which moves the selection so the info panel follows the change.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class VWSIMShiftsPropertiesTab extends JPanel implements
		IVWSIMPropertyChangeListener, IVWToolbarBorderActionListener,
		ListSelectionListener, TableModelListener {
	// Shifts Table UI Components.
	private VWToolbarBorder m_shiftsBorder = null;
	private VWTable m_shiftsTable = null;
	private VWSIMShiftsTableModel m_shiftsTableModel = null;

	private VWSIMShiftInfoPanel m_shiftInfoPanel = null;

	private VWSIMPropertyData m_propertyData = null;

	public VWSIMShiftsPropertiesTab() {
		super();
	}

	/**
	 * propertyData must not be null, and it is stored before initTableControls runs because the
	 * table model is built from it.
	 */
	public void init(VWSIMPropertyData propertyData) {
		m_propertyData = propertyData;
		m_propertyData.getPropertyChangeEventNotifier()
				.addPropertyChangeListener(this);

		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.setLayout(new GridLayout());

		initTableControls();

		m_shiftInfoPanel = new VWSIMShiftInfoPanel();
		m_shiftInfoPanel.init(m_propertyData);

		VWSplitPane splitPane = new VWSplitPane(VWSplitPane.HORIZONTAL_SPLIT,
				m_shiftsBorder, m_shiftInfoPanel);
		// The divider starts at a fifth of the width, and a resize weight of 0.5 shares any later
		// extra width equally between the two sides.
		splitPane.setDividerLocation(0.2);
		splitPane.setDividerSize(6);
		splitPane.setResizeWeight(0.5);

		this.add(splitPane);

		reinitialize();
	}

	public void releaseReferences() {
		m_shiftsBorder = null;
		m_shiftsTable = null;
		m_shiftsTableModel = null;
		m_shiftInfoPanel = null;
		m_propertyData = null;
	}

	/**
	 * Only event ID 1 is handled, by reloading the whole table. Other IDs are ignored, including
	 * the ones this tab's own model sends through the same notifier.
	 */
	public void propertyDataChanged(VWSIMPropertyChangeEvent event) {
		try {
			switch (event.getID()) {
			case 1:
				reinitialize();
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Copy and delete use the current selection. With no row selected the index is -1, and the
	 * model's getItemAt turns that into null.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
		try {
			switch (event.getID()) {
			case 2048:
				m_shiftsTableModel.addItem();
				break;

			case 1: {
				int nSelectedRow = m_shiftsTable.getSelectedRow();

				m_shiftsTableModel.copyItem(nSelectedRow);
			}
				break;

			case 16: {
				int nSelectedRow = m_shiftsTable.getSelectedRow();

				m_shiftsTableModel.deleteItem(nSelectedRow);
			}
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Events fired while a selection gesture is still in progress are skipped, so the controls
	 * refresh once per settled selection.
	 */
	public void valueChanged(ListSelectionEvent event) {
		try {
			if (!event.getValueIsAdjusting())
				updateControls();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public void tableChanged(TableModelEvent event) {
		switch (event.getType()) {
		case TableModelEvent.DELETE:
		case TableModelEvent.INSERT:
			// The model reports lastRow so that lastRow - 1 is the row to select. After an add or
			// copy into 3 rows it passes 3, so new row 2 is selected. Deleting row 2 selects row
			// 1, and deleting row 0 gives -1, which is clamped to 0.
			int row = event.getLastRow() - 1;
			if (row < 0)
				row = 0;

			// Clearing first makes the next setRowSelectionInterval a real change, so valueChanged
			// fires and the info panel refreshes even when the index stays the same.
			if (row == m_shiftsTable.getSelectedRow())
				m_shiftsTable.clearSelection();

			// An emptied table has no row to select, so the controls are refreshed directly.
			if (row >= 0 && m_shiftsTableModel.getRowCount() > 0)
				m_shiftsTable.setRowSelectionInterval(row, row);
			else
				updateControls();
			break;

		default:
			break;
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// //
	// P R I V A T E M E T H O D S //
	// //
	// ///////////////////////////////////////////////////////////////////

	private void initTableControls() {
		m_shiftsBorder = new VWToolbarBorder(VWSIMResource.s_shifts, 2065);
		m_shiftsBorder.addToolbarBorderActionNotifier(this);
		JPanel shiftsPanel = m_shiftsBorder.getClientPanel();
		shiftsPanel.setLayout(new GridLayout());

		m_shiftsTableModel = new VWSIMShiftsTableModel(m_propertyData);
		m_shiftsTableModel.addTableModelListener(this);
		m_shiftsTable = new VWTable(m_shiftsTableModel);
		m_shiftsTable.setRowSelectionAllowed(true);
		// Single selection keeps getSelectedRow meaningful for copy and delete.
		m_shiftsTable.getSelectionModel().addListSelectionListener(this);
		m_shiftsTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);

		shiftsPanel.add(new JScrollPane(m_shiftsTable));
	}

	private void reinitialize() {
		// The selection is cleared after reloading so that selecting row 0 always raises a
		// selection event, even if row 0 was already selected.
		m_shiftsTableModel.reinitialize();
		m_shiftsTable.clearSelection();

		if (m_shiftsTableModel.getRowCount() > 0)
			m_shiftsTable.setRowSelectionInterval(0, 0);
		else
			updateControls();
	}

	/**
	 * Sends the border one client action every time and a second only when a row is selected. It
	 * then gives the info panel the selected definition, which is null when nothing is selected.
	 */
	private void updateControls() {
		m_shiftsBorder
				.clientActionPerformed(new VWToolbarBorderClientActionEvent(
						m_shiftsBorder.getClientPanel(),
						2,
						17));

		int nSelectedRow = m_shiftsTable.getSelectedRow();
		if (m_shiftsTableModel != null && nSelectedRow != -1) {
			m_shiftsBorder
					.clientActionPerformed(new VWToolbarBorderClientActionEvent(
							m_shiftsBorder.getClientPanel(),
							1,
							16777216));
		}

		VWScenarioShiftDefinition shiftDef = m_shiftsTableModel
				.getItemAt(nSelectedRow);
		m_shiftInfoPanel.setShiftDefinition(shiftDef);
	}
}

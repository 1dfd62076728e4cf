/*
 * Shows the exposed fields of a table definition in an editable four-column table inside a toolbar
 * border, and lets the user delete rows or pick fields from a selector dialog. The constructor
 * reads the database type, builds the toolbar and the table, then selects the first row. The panel
 * listens to its own table model and selection model, so inserts and deletes move the selection
 * and each settled selection change refreshes the toolbar buttons. Toolbar clicks go to the delete
 * or exposed-fields handler, which change the model directly. Callers can poll isModified, call
 * stopEditing before reading values, and call releaseResources when done.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDataFieldItem;
import filenet.vw.toolkit.utils.dialog.VWFieldNameSelectorDialog;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public class VWConfigExposedFieldPanel extends JPanel implements	TableModelListener, ListSelectionListener, 	IVWToolbarBorderActionListener
{
	// private members
	private VWSession m_vwSession;
	private Frame m_parentFrame;
	private IVWTableDefinition m_tableDef;
	private VWToolbarBorder m_toolBarBorder;
	private VWTable m_fieldTable;
	private VWConfigExposedFieldTableModel m_fieldTableModel;
	/**
	 * Database type read once in the constructor; onDeleteRows compares it with 3 together with
	 * the kind of table definition.
	 */
	private int m_dbType;

	// public constructor
	public VWConfigExposedFieldPanel(Frame parent, VWSession session,
			IVWTableDefinition tableDef) 
	{
		m_vwSession = null;
		m_parentFrame = null;
		m_tableDef = null;
		m_toolBarBorder = null;
		m_fieldTable = null;
		m_fieldTableModel = null;
		// Any exception during construction, including one from selecting row 0, is logged rather
		// than thrown, so the caller still gets a panel that may be only partly built.
		try {
			m_parentFrame = parent;
			m_vwSession = session;
			m_dbType = m_vwSession.getDatabaseType();
			m_tableDef = tableDef;
			// toolbar flags: delete (16) and exposed fields (65536)
			createControls(VWResource.DataFields, 65552);
			m_fieldTable.clearSelection();
			// Selecting row 0 fires valueChanged through the selection listener added in
			// createFieldTable, which sets the toolbar button states for that row.
			m_fieldTable.setRowSelectionInterval(0, 0);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	// true if the table model has been modified
	public boolean isModified() {
		// Returns false before the model exists and after releaseResources has cleared it.
		if (m_fieldTableModel != null) {
			return m_fieldTableModel.isModified();
		}
		return false;
	}

	// stop any cell editing in progress
	public void stopEditing() {
		if (m_fieldTable != null) {
			m_fieldTable.stopEditing();
		}
	}

	// handle tables changed event
	public void tableChanged(TableModelEvent e) {
		switch (e.getType()) {
		case TableModelEvent.DELETE:
			// Moves the selection to the row before the event's last row: deleting row 4 selects
			// row 3, and deleting row 0 gives -1, which updateTableSelection clamps to 0.
			updateTableSelection(e.getLastRow() - 1, false);
			break;

		case TableModelEvent.INSERT:
			updateTableSelection(e.getLastRow() - 1, true);
			break;

		}
	}

	// handle ListSelection change event
	public void valueChanged(ListSelectionEvent e) 
	{
		boolean bSelected = true;
		// Events sent while the selection is still being dragged are ignored, so the buttons
		// update once per final selection.
		if (e.getValueIsAdjusting() == false) 
		{
			int nRowIndex = m_fieldTable.getSelectedRow();
			String name = (String) m_fieldTableModel.getValueAt(nRowIndex, 1);
			// if the name is empty, then disable the Delete button
			if (name == null || name.length() == 0) {
				bSelected = false;
			}
			m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
				bSelected ? 1 : 2, 16));
			// The exposed-fields button is enabled on every settled selection change, whatever row
			// is selected.
			m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
				1, 65536));
		}
	}

	// handle toolbar border button click event
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent e) 
	{
		int nRowIndex = -1;
		try {
			nRowIndex = m_fieldTable.getSelectedRow();
			// if there is no selection, return; exposed fields (65536) does not need one
			if (nRowIndex == -1 && e.getID() != 65536) {
				return;
			}
			// Any ID other than 16 or 65536 does nothing.
			switch (e.getID()) {
				case 16:
					onDeleteRows();
					break;
				case 65536:
					onExposedFields();
					break;
				default:
					break;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// release resources held by object
	public void releaseResources() {
		// Only isModified and stopEditing check these fields for null, so those two stay callable
		// after release.
		m_vwSession = null;
		m_parentFrame = null;
		m_tableDef = null;
		if (m_toolBarBorder != null) {
			m_toolBarBorder.releaseResources();
			m_toolBarBorder = null;
		}
		if (m_fieldTable != null) {
			m_fieldTable.removeAll();
			m_fieldTable = null;
		}
		if (m_fieldTableModel != null) {
			m_fieldTableModel.releaseResources();
			m_fieldTableModel = null;
		}
		removeAll();
	}

	// create the outer UI controls
	private void createControls(String description, int nFlags) 
	{
		GridBagConstraints gbCons;
		JPanel panel = null;
		try {
			setBorder(new EmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(2, 2, 2, 2);
			// Registering this panel routes toolbar clicks to toolbarBorderActionPerformed.
			m_toolBarBorder = new VWToolbarBorder(description, nFlags);
			m_toolBarBorder.addToolbarBorderActionNotifier(this);
			add(m_toolBarBorder, gbCons);
			// Must run before the next lines, which wrap m_fieldTable in a scroll pane inside the
			// toolbar's client panel.
			createFieldTable();
			panel = m_toolBarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JScrollPane(m_fieldTable), BorderLayout.CENTER);
			// The exposed-fields button is enabled from the start, before any row is selected.
			m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
					1, 65536));
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	// create the field table (inner UI controls)
	private void createFieldTable() 
	{
		int nColWidth = 0;
		try {
			m_fieldTableModel = new VWConfigExposedFieldTableModel(	m_parentFrame, m_tableDef, m_vwSession);
			// The panel listens to the model so that rows added or deleted by the handlers below
			// move the selection.
			m_fieldTableModel.addTableModelListener(this);
			m_fieldTable = new VWTable(m_fieldTableModel);
			m_fieldTable.setRowSelectionAllowed(true);
			m_fieldTable.getSelectionModel().addListSelectionListener(this);
			TableColumn aColumn;
			aColumn = m_fieldTable.getColumnModel().getColumn(0);
			try {
				// Widths come from resource strings; if one does not parse as an integer, the
				// catch uses a default, so a non-numeric status width gives a 20-pixel cap.
				nColWidth = Integer.valueOf(VWResource.FieldsPanStatusMaxWidth).intValue();
			}
			catch (Exception e) {
				nColWidth = 20;
			}
			aColumn.setMaxWidth(nColWidth);
			// Column 0 is capped and drawn by the status renderer.
			aColumn.setCellRenderer(new VWConfigStatusRender(0));
			// Column 1 gets only a minimum width, so it takes up any extra space.
			aColumn = m_fieldTable.getColumnModel().getColumn(1);
			try {
				nColWidth = Integer.valueOf(VWResource.FieldsPanNameMinWidth).intValue();
			}
			catch (Exception e) {
				nColWidth = 250;
			}
			aColumn.setMinWidth(nColWidth);
			aColumn = m_fieldTable.getColumnModel().getColumn(2);
			try {
				nColWidth = Integer.valueOf(VWResource.FieldsPanTypeWidth).intValue();
			}
			catch (Exception e) {
				nColWidth = 100;
			}
			aColumn.setMaxWidth(nColWidth);
			aColumn.setMinWidth(nColWidth);
			// Column 2 is edited through the model's field type combo box.
			aColumn.setCellEditor(new DefaultCellEditor(m_fieldTableModel.getFieldTypeComboBox()));
			aColumn = m_fieldTable.getColumnModel().getColumn(3);
			try {
				nColWidth = Integer.valueOf(VWResource.FieldsPanFieldWidth).intValue();
			}
			catch (Exception e) {
				nColWidth = 100;
			}
			aColumn.setMaxWidth(nColWidth);
			aColumn.setMinWidth(nColWidth);
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}

	}

	
	
	private void onDeleteRows() 
	{
		int ret = 0;
		int nIndex, sz;
		String fieldName;
		boolean bYesToAll = false;

		try {
			// Ends any cell edit before the selected rows are read and deleted.
			m_fieldTable.stopEditing();
			// committed fields of a DB2 (type 3) log table cannot be deleted
			boolean bIsDB2LogTable = ((m_tableDef instanceof VWLogDefinition) && (m_dbType == 3));
			int[] rows = m_fieldTable.getSelectedRows();
			sz = rows.length;
			if (sz > 1) {
				// Works from the last selected row back, so each deletion leaves earlier indices
				// valid: with rows {2, 5}, row 5 goes first and row 2 still names the same item.
				for (nIndex = (sz - 1); nIndex >= 0; nIndex--) 
				{
					VWExposedFieldDefinition fieldDef = m_fieldTableModel.getFieldItemAt(rows[nIndex]);
					// When a row has no definition, the committed-field check is skipped and the
					// prompt uses the name from column 1.
					if (fieldDef != null) {
						fieldName = fieldDef.getName();
						if (!fieldDef.hasChanged() && bIsDB2LogTable) {
							VWMessageDialog.showOptionDialog(m_parentFrame, 
									VWResource.CannotDeleteCommittedLogFields.toString(fieldName), 
									VWResource.ErrorMessage,
									VWMessageDialog.ERROR_MESSAGE);
							// Skips only this row; the other selected rows are still processed.
							continue;
						}
					}
					ret = 0;
					if (!bYesToAll) 
					{
						Object[] options1 = {VWResource.Yes, VWResource.YesToAll,	VWResource.No};
						fieldName = (String) m_fieldTableModel.getValueAt(rows[nIndex], 1);
						ret = JOptionPane.showOptionDialog(
								m_parentFrame, 
								VWResource.ConfirmDeleteField.toString(fieldName), 
								null, 
								JOptionPane.DEFAULT_OPTION, 
								JOptionPane.QUESTION_MESSAGE, 
								null,
								options1, 
								options1[1]);
						// The result is the index in options1: 0 for Yes and 1 for Yes to all,
						// while No (2) or closing the dialog (-1) skips just this row. After Yes
						// to all, the remaining rows are deleted without asking.
						if (ret == 1) {
							bYesToAll = true;
						}
					}
					if (ret == 0 || bYesToAll == true) 
					{
						m_fieldTableModel.deleteItem(rows[nIndex]);
					}
				}
			}
			else 
			{
				// Handles a single selected row; the toolbar handler reaches onDeleteRows only
				// when a row is selected.
				VWExposedFieldDefinition fieldDef = m_fieldTableModel.getFieldItemAt(rows[0]);
				if (fieldDef != null) 
				{
					fieldName = fieldDef.getName();
					if (!fieldDef.hasChanged() && bIsDB2LogTable) {
						VWMessageDialog.showOptionDialog(m_parentFrame, 
								VWResource.CannotDeleteCommittedLogFields.toString(fieldName), 
								VWResource.ErrorMessage, 
								VWMessageDialog.ERROR_MESSAGE);
						// The committed field stays and no confirmation is shown.
						return;
					}
					ret = VWMessageDialog.showConfirmDialog(m_parentFrame, 
							VWResource.ConfirmDeleteField.toString(fieldName), 
							VWResource.ConfirmDeleteField.toString(fieldName), 
							3);
					// Only a return value of YES_OPTION from the confirm dialog deletes the row; any other
					// answer leaves the table unchanged.
					if (ret == VWMessageDialog.YES_OPTION) {
						m_fieldTableModel.deleteItem(rows[0]);
					}
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	private void onExposedFields() 
	{
		try {
			int nIndex;
			int rowCount = m_fieldTable.getRowCount();
			// Collects the definitions of the named rows and hands them to the selector dialog;
			// rows with empty names are left out.
			Vector names = new Vector();
			for (nIndex = 0; nIndex < rowCount; nIndex++) 
			{
				VWExposedFieldDefinition fieldDef = m_fieldTableModel.getFieldItemAt(nIndex);
				if (fieldDef != null) {
					if (VWStringUtils.compare(fieldDef.getName(), "") != 0) {
						names.addElement(fieldDef);
					}
				}
			}

			VWFieldNameSelectorDialog dlg = new VWFieldNameSelectorDialog(m_parentFrame, m_vwSession,names);
			dlg.setVisible(true);
			// The dialog's choices are applied only when getStatus returns false.
			if (dlg.getStatus() == false) 
			{
				Object[] items = dlg.getSelectedDataFields();

				// for each of the table rows, see if they are still selected
				rowCount = m_fieldTable.getRowCount();
				// Walks backwards so each deletion does not shift the rows still to be checked.
				for (nIndex = (rowCount - 1); nIndex >= 0; nIndex--) {
					boolean found = false;
					VWExposedFieldDefinition fieldDef = m_fieldTableModel.getFieldItemAt(nIndex);
					if (fieldDef != null) {
						if (VWStringUtils.compare(fieldDef.getName(), "") != 0) {
							// if the item is not contained in the selected list, delete the row
							if (isInList(fieldDef, items) == false) {
								// A row whose name and type pair is missing from the chosen items
								// is removed.
								m_fieldTableModel.deleteItem(nIndex);
							}
						}
					}
				}

				// for each of the selected items, determine if they are in the table
				for (int i = 0; i < items.length; i++) {
					boolean found = false;
					VWDataFieldItem item = (VWDataFieldItem) items[i];
					// Re-read for each item because addItem below can add rows.
					rowCount = m_fieldTable.getRowCount();
					for (nIndex = 0; nIndex < rowCount; nIndex++) {
						VWExposedFieldDefinition fieldDef = m_fieldTableModel.getFieldItemAt(nIndex);
						if (fieldDef != null) {
							if (VWStringUtils.compare(fieldDef.getName(), "") != 0) {
								// A row matches only on the same name and the same type, so a
								// field chosen with the same name but a different type is added as
								// a new row, and the old row has already been deleted by the loop
								// above.
								if (VWStringUtils.compare(fieldDef.getName(),item.getName()) == 0 && (fieldDef.getFieldType() == item.getType())) {
									found = true;
									break;
								}
							}
						}
					}
					if (found == false) {
						m_fieldTableModel.addItem(items[i]);
					}
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	private boolean isInList(VWExposedFieldDefinition fieldDef, Object[] lists) {
		// Entries that are not VWDataFieldItem are skipped, and a null list matches nothing.
		if (lists != null) {
			for (int i = 0; i < lists.length; i++) 
			{
				if (lists[i] instanceof VWDataFieldItem) 
				{
					VWDataFieldItem item = (VWDataFieldItem) lists[i];
					if (item != null) {
						if (VWStringUtils.compare(fieldDef.getName(), item.getName()) == 0 && (fieldDef.getFieldType() == item.getType())) {
							return true;
						}
					}
				}
			}
		}
		else {
			return false;
		}
		return false;
	}

	// update selection after table model change
	private void updateTableSelection(int nRow, boolean bInsert) {
		// Clamps the -1 that tableChanged passes after row 0 changes.
		if (nRow < 0) {
			nRow = 0;
		}
		// clear the selection first if the row is already selected
		if (nRow == m_fieldTable.getSelectedRow()) {
			// Clearing first makes the interval set below a real change, so valueChanged runs and
			// refreshes the toolbar buttons even when the row number is the same.
			m_fieldTable.clearSelection();
		}
		m_fieldTable.setRowSelectionInterval(nRow, nRow);

		if (bInsert == true) {
			// Only inserted rows are scrolled into view.
			m_fieldTable.ensureRowIsVisible(nRow);
		}
	}
}

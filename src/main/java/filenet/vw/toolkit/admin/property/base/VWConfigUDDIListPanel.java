package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWUDDIRegistry;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Config UDDI Registry list panel
 */
public class VWConfigUDDIListPanel extends JPanel implements
		TableModelListener, ListSelectionListener,
		IVWToolbarBorderActionListener {
	private VWUDDIRegistryList m_uddiRegistryList = null;
	private JDialog m_parentDialog = null;
	private VWAttributeInfo m_vwAttributeInfo = null;
	private boolean m_bAllowUserEnterWSDL = false;
	private boolean m_bChanged = false;
	private VWToolbarBorder m_toolBarBorder = null;
	private VWTable m_UDDIRegistriesTable = null;
	private VWConfigUDDIListTableModel m_tableModel = null;
	private JCheckBox m_allowUserEnterWSDLCheckBox = null;

	/**
	 * Constructor
	 * 
	 * @param parentDialog
	 *            Parent dialog
	 * @param vwAttributeInfo
	 *            Attribute hash map representing the list of UDDI Registries
	 */
	public VWConfigUDDIListPanel(JDialog parentDialog,
			VWAttributeInfo vwAttributeInfo) {
		try {
			m_parentDialog = parentDialog;
			m_vwAttributeInfo = vwAttributeInfo;
			m_uddiRegistryList = new VWUDDIRegistryList(vwAttributeInfo);
			// Get UDDI allow user enter WSDL
			m_bAllowUserEnterWSDL = m_uddiRegistryList.getAllowUserEnterWSDL();
			createControls(parentDialog);
			// Any preselected row is cleared first, so the code below starts from an empty
			// selection and does not inherit one from construction.
			m_UDDIRegistriesTable.clearSelection();
			//
			// Select the first row if any
			//
			if (m_UDDIRegistriesTable.getRowCount() > 0) {
				// Selecting row 0 fires valueChanged, which turns on the delete and validate
				// buttons, so there is no explicit toolbar call on this branch.
				m_UDDIRegistriesTable.setRowSelectionInterval(0, 0);
			}
			//
			// No rows, change toolbar states, disable delete and validate
			// functions
			//
			else {
				// An empty table fires no selection event, so the delete (16) and validate
				// (8388608) buttons are set here with state 2, the same state valueChanged uses
				// when nothing is selected.
				m_toolBarBorder
						.clientActionPerformed(new VWToolbarBorderClientActionEvent(
								m_toolBarBorder.getClientPanel(),
								2,
								16));
				m_toolBarBorder
						.clientActionPerformed(new VWToolbarBorderClientActionEvent(
								m_toolBarBorder.getClientPanel(),
								2,
								8388608));
			}

		} catch (Exception ex) {
			// A failure here is logged only, so the panel can still be shown with some controls
			// not yet created.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Check if the panel has been changed and not updated yet
	 * 
	 * @return If UDDI Registries has been changed
	 */
	public boolean hasChanged() {
		//
		// Stop table editing first and then check for change
		//
		stopTableEditing();
		//
		// Check for allow user enter WSDL flag
		//
		if (m_allowUserEnterWSDLCheckBox.isSelected() != m_bAllowUserEnterWSDL) {
			// A toggled check box counts as a change even when the table model reports none.
			return true;
		}
		//
		// Check for table content change
		//
		return m_tableModel.hasChanged();
	}

	/**
	 * Stop editing table
	 * 
	 * @return Always true
	 */
	public boolean stopTableEditing() {
		if (m_UDDIRegistriesTable != null) {
			m_UDDIRegistriesTable.stopEditing();
		}

		return true;
	}

	/**
	 * Update UDDI registries to the attribute. This function will be called
	 * when user clicks OK or Apply button
	 * 
	 * @return If update is successful, return true
	 */
	public boolean update() {
		boolean bSuccess = true;

		try {
			stopTableEditing();
			//
			// Return directly when there are no changes
			//
			if (hasChanged() == false) {
				// Nothing is verified or written back when nothing changed, and the result is
				// true.
				return bSuccess;
			}
			//
			// Verify properties before update
			//
			bSuccess = m_tableModel.verifyUDDIRegistries();
			if (bSuccess == false) {
				// When verification fails, the attribute is left as it was; verifyUDDIRegistries
				// has already shown the message.
				return false;
			}
			//
			// Update UDDI registries to its internal data structure
			//
			VWUDDIRegistry[] uddiRegistries = m_tableModel.getUDDIRegistries();
			// Set allow user enter WSDL
			m_uddiRegistryList.setAllowUserEnterWSDL(m_allowUserEnterWSDLCheckBox
					.isSelected());
			//
			// Update the attribute
			//
			m_uddiRegistryList.setUDDIRegistries(uddiRegistries);
			// The registries and the WSDL flag are written into the attribute only here, after
			// verification has passed.
			m_uddiRegistryList.updateAttribute();
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// A write-back exception is reported and bSuccess is set to false, so the caller
			// treats the update as failed.
			bSuccess = false;
			VWMessageDialog.showOptionDialog(m_parentDialog, ex
					.getLocalizedMessage(), VWResource.ErrorMessage,
					VWMessageDialog.ERROR_MESSAGE);
		}

		return bSuccess;
	}

	/**
	 * Table model changed event. After rows are inserted or deleted, the row
	 * before the last affected row is selected and scrolled into view.
	 * 
	 * @param event
	 *            Table model event
	 */
	public void tableChanged(TableModelEvent event) {
		int nFirstIndex = 0;
		int nLastIndex = 0;

		switch (event.getType()) {
		case TableModelEvent.DELETE:
		case TableModelEvent.INSERT:
			if (m_UDDIRegistriesTable.getRowCount() > 0) {
				// The row before the last affected one is selected. For example, deleting row 3
				// selects row 2, and adding row 5 selects row 4, not the new row.
				nFirstIndex = event.getLastRow() - 1;
				nLastIndex = nFirstIndex;
				// When the affected row is 0, the index would be -1, so it is clamped to row 0.
				if (nLastIndex < 0)
					nLastIndex = nFirstIndex = 0;
				// force a selection interval event
				if (nFirstIndex == m_UDDIRegistriesTable.getSelectedRow())
					m_UDDIRegistriesTable.clearSelection();
				// The selection is cleared beforehand when it would not change, so listeners still
				// get a selection event and the toolbar states are refreshed.
				m_UDDIRegistriesTable.setRowSelectionInterval(nFirstIndex,
						nLastIndex);
				m_UDDIRegistriesTable.ensureRowIsVisible(nFirstIndex);
			}
			break;
		}
	}

	/**
	 * UDDI Registry table list selection change
	 * 
	 * @param event
	 *            List selection event
	 */
	public void valueChanged(ListSelectionEvent event) {
		// Intermediate events during a drag are skipped, so the toolbar is updated once per
		// finished selection.
		if (!event.getValueIsAdjusting()) {
			int nFirstIndex = m_UDDIRegistriesTable.getSelectionModel()
					.getMinSelectionIndex();
			int nLastIndex = m_UDDIRegistriesTable.getSelectionModel()
					.getMaxSelectionIndex();
			//
			// Enable delete, validate when any rows are selected
			//
			if (nFirstIndex >= 0 && nLastIndex >= 0) {
				// State 1 is used for delete (16) and validate (8388608) when a row is selected,
				// and state 2 when none is. These IDs match the button flags given to the toolbar
				// border.
				m_toolBarBorder
						.clientActionPerformed(new VWToolbarBorderClientActionEvent(
								m_toolBarBorder.getClientPanel(),
								1,
								16));
				m_toolBarBorder
						.clientActionPerformed(new VWToolbarBorderClientActionEvent(
								m_toolBarBorder.getClientPanel(),
								1,
								8388608));
			}
			//
			// Disable delete, validate when no rows are selected
			//
			else {
				m_toolBarBorder
						.clientActionPerformed(new VWToolbarBorderClientActionEvent(
								m_toolBarBorder.getClientPanel(),
								2,
								16));
				m_toolBarBorder
						.clientActionPerformed(new VWToolbarBorderClientActionEvent(
								m_toolBarBorder.getClientPanel(),
								2,
								8388608));
			}
		}
	}

	/**
	 * Toolbar clicked event
	 * 
	 * @param event
	 *            Toolbar button click event
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
		try {
			switch (event.getID()) {
			// Delete button
			case 16:
				onDeleteRows();
				break;

			// Add button
			case 2048:
				// Editing is committed first, so the value being typed goes into its own row and
				// not into the new one.
				stopTableEditing();
				// The old row count equals the index addRow gives the new row, which is the last
				// position.
				int nRow = m_tableModel.getRowCount();
				m_tableModel.addRow();
				// This runs after addRow's insert event, so it replaces the selection that
				// tableChanged set on the row before, and focuses column 0 of the new row.
				m_UDDIRegistriesTable.setRowSelectionInterval(nRow, nRow);
				m_UDDIRegistriesTable.setColumnSelectionInterval(0, 0);
				m_UDDIRegistriesTable.ensureRowIsVisible(nRow);
				break;

			// Validate button
			case 8388608:
				onValidateRows();
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Create controls
	 * 
	 * @param parentDialog
	 *            Parent dialog
	 */
	public void createControls(JDialog parentDialog) {
		try {
			//
			// Set border
			//
			setBorder(new EmptyBorder(5, 5, 5, 5));
			//
			// Create layout
			//
			setLayout(new BorderLayout(4, 4));
			//
			// Create UDDI Registries list panel
			//
			createUDDIRegistriesPanel(parentDialog);
			//
			// Add UDDI Registries list panel to center
			//
			add(m_toolBarBorder, BorderLayout.CENTER);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Release resources
	 */
	public void releaseResources() {
		// Each reference is released and then set to null, so a second call does nothing for the
		// parts already released.
		if (m_uddiRegistryList != null) {
			m_uddiRegistryList.releaseResources();
			m_uddiRegistryList = null;
		}
		m_parentDialog = null;
		m_vwAttributeInfo = null;
		if (m_toolBarBorder != null) {
			m_toolBarBorder.releaseReferences();
			m_toolBarBorder = null;
		}
		if (m_UDDIRegistriesTable != null) {
			m_UDDIRegistriesTable.removeAll();
			m_UDDIRegistriesTable = null;
		}
		if (m_tableModel != null) {
			m_tableModel.releaseResources();
			m_tableModel = null;
		}
		if (m_allowUserEnterWSDLCheckBox != null) {
			m_allowUserEnterWSDLCheckBox.removeAll();
			m_allowUserEnterWSDLCheckBox = null;
		}
		removeAll();
	}

	/**
	 * Create UDDI registries list panel
	 * 
	 * @param parentDialog
	 *            Parent dialog
	 */
	private void createUDDIRegistriesPanel(JDialog parentDialog) {
		JPanel panel = null;

		try {
			//
			// Create toolbar border to hold table, with add, delete and
			// validate buttons
			//
			m_toolBarBorder = new VWToolbarBorder(VWResource.UDDIRegistryList,
					2048 | 16 | 8388608);
			//
			// Add this panel itself as action listener
			//
			m_toolBarBorder.addToolbarBorderActionNotifier(this);
			//
			// Get UDDI registries table model
			//
			m_tableModel = new VWConfigUDDIListTableModel(parentDialog,
					m_uddiRegistryList.getUDDIRegistries());
			//
			// Add this panel itself as table listener
			//
			m_tableModel.addTableModelListener(this);
			//
			// Create UDDI registries table
			//
			m_UDDIRegistriesTable = new VWTable(m_tableModel);
			m_UDDIRegistriesTable.setRowSelectionAllowed(true);
			//
			// Add this panel itself as list selection listener
			//
			m_UDDIRegistriesTable.getSelectionModel().addListSelectionListener(
					this);
			// The column is looked up by its header text. The publish header is an empty string,
			// so this relies on no other column being given an empty name.
			TableColumn aColumn = m_UDDIRegistriesTable.getColumn(m_tableModel
					.getColumnName(VWConfigUDDIListTableModel.COLUMN_PUBLISH));
			aColumn.setMaxWidth(20);
			aColumn
					.setHeaderRenderer(new VWTableHeaderRenderer(
							VWImageLoader.createImageIcon("publish_16.gif"),
							VWResource.Publish));

			panel = m_toolBarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JScrollPane(m_UDDIRegistriesTable),
					BorderLayout.CENTER);
			m_allowUserEnterWSDLCheckBox = new JCheckBox(
					VWResource.EnableEnteringWSDL);
			// The box starts from the saved flag, and hasChanged compares it with
			// m_bAllowUserEnterWSDL, which holds the same value.
			m_allowUserEnterWSDLCheckBox.setSelected(m_uddiRegistryList
					.getAllowUserEnterWSDL());
			panel.add(m_allowUserEnterWSDLCheckBox, BorderLayout.SOUTH);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Delete selected rows
	 */
	private void onDeleteRows() {
		@SuppressWarnings("unused")
		boolean bYesToAll = false;

		try {
			stopTableEditing();
			int[] rows = m_UDDIRegistriesTable.getSelectedRows();
			// Rows are removed from the highest index down, so each removal does not shift the
			// indices still waiting to be removed.
			for (int nIndex = rows.length - 1; nIndex >= 0; nIndex--) {
				m_tableModel.removeRow(rows[nIndex]);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Validate selected rows
	 */
	private void onValidateRows() {
		@SuppressWarnings("unused")
		boolean bYesToAll = false;

		try {
			stopTableEditing();
			int[] rows = m_UDDIRegistriesTable.getSelectedRows();
			// Each selected row is checked on its own and shows its own dialog, so several
			// selected rows mean several dialogs.
			for (int nIndex = 0; nIndex < rows.length; nIndex++) {
				m_tableModel.validateRow(rows[nIndex]);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}

/*
 * Shows a modal dialog with an editable two-column table of web application ids and their
 * locations, backed by a VWConfigStepProcessorLocationTableModel built from the given Hashtable.
 * Toolbar events add a row, with the model choosing a free id, or delete the selected rows, and
 * every selection change tells the toolbar whether the selection can be deleted. The OK and Cancel
 * buttons set m_nStatus and hide the dialog; callers then check isCanceled and read getLocations,
 * which first commits any cell still being edited. After releaseResources, getLocations returns
 * null.
 */
package filenet.vw.toolkit.admin.property.region;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * VWConfigStepProcessorLocationDialog
 */
@SuppressWarnings("unchecked")
public class VWConfigStepProcessorLocationDialog extends VWModalDialog implements TableModelListener, ListSelectionListener,
		IVWToolbarBorderActionListener, ActionListener {
	/**
	 * m_nStatus stays STATUS_NONE when the dialog is closed other than by OK or Cancel, so
	 * isCanceled then returns false.
	 */
	private final static int STATUS_NONE = 0;
	private final static int STATUS_OK = 1;
	private final static int STATUS_CANCELED = 2;

	private int m_nStatus = STATUS_NONE;
	private VWToolbarBorder m_toolBarBorder = null;
	private VWTable m_webServerTable = null;
	private VWConfigStepProcessorLocationTableModel m_tableModel = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param sessionInfo
	 * @param locations
	 */
	public VWConfigStepProcessorLocationDialog(Frame parent, VWSessionInfo sessionInfo, Hashtable locations) {
		super(parent);

		createControls(sessionInfo, locations);
		// Selecting row 0 fires valueChanged, which gives the toolbar its first deletion state for
		// the new selection.
		m_webServerTable.clearSelection();
		if (m_webServerTable.getRowCount() > 0)
			m_webServerTable.setRowSelectionInterval(0, 0);
	}

	/**
	 * Get the location to deploy step processor
	 * 
	 * @return location where the step processor will be deployed
	 */
	public Hashtable getLocations() {
		// Commits a cell still being edited so its typed text reaches the model through setValueAt
		// before the locations are read.
		stopTableEditing();

		if (m_tableModel != null)
			return m_tableModel.getLocations();
		return null;
	}

	/**
	 * Returns true if user pressed Cancel. False otherwise.
	 * 
	 * @return True if Cancel was pressed
	 */
	public boolean isCanceled() {
		return (m_nStatus == STATUS_CANCELED);
	}

	/**
	 * Stop editing of the table cell.
	 * 
	 * @return Always returns true.
	 */
	public boolean stopTableEditing() {
		if (m_webServerTable != null)
			m_webServerTable.stopEditing();
		return true;
	}

	/*
	 * TableModelListener methods.
	 */
	/**
	 * TableModelListener method used to handle table events.
	 * 
	 * @param event
	 */
	public void tableChanged(TableModelEvent event) {
		switch (event.getType()) {
		case TableModelEvent.DELETE:
		case TableModelEvent.INSERT:
			// After a one-row insert or delete at row n, row n-1 is selected, clamped to 0;
			// deleting row 7 selects row 6, and deleting row 0 selects row 0.
			int nRow = event.getLastRow() - 1;
			if (nRow < 0)
				nRow = 0;

			// Setting a selection that already exists fires no selection event, so clearing first
			// makes valueChanged run and refresh the toolbar's deletion state.
			if (nRow == m_webServerTable.getSelectedRow())
				m_webServerTable.clearSelection();
			m_webServerTable.setRowSelectionInterval(nRow, nRow);
			m_webServerTable.ensureRowIsVisible(nRow);
			break;

		default:
			break;
		}
	}

	/*
	 * ListSelectionListener methods
	 */
	/**
	 * Table selection has changed
	 * 
	 * @param event
	 */
	public void valueChanged(ListSelectionEvent event) {
		if (!event.getValueIsAdjusting()) {
			// With a minimum row count of 4, selecting rows 4 to 6 sends the client action with
			// first argument 1, while selecting rows 3 to 5 sends it with 2.
			int nFirstIndex = m_webServerTable.getSelectionModel().getMinSelectionIndex();
			int nLastIndex = m_webServerTable.getSelectionModel().getMaxSelectionIndex();

			// Only rows after the built-in ones may be deleted.
			if ((nFirstIndex >= m_tableModel.getMinimumRowCount()) && (nLastIndex >= m_tableModel.getMinimumRowCount()))
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
						1, 16));
			else
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
						2, 16));
		}
	}

	/**
	 * IVWToolbarBorderActionListener::toolbarBorderActionPerformed method.
	 * 
	 * @param event
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
		try {
			switch (event.getID()) {

			// Event id 16 is the same id the selection handler reports on, and it removes the
			// selected rows.
			case 16:
				onDeleteRows();
				break;

			case 2048:
				stopTableEditing();
				// Read before addRow, this count is the index the new row takes, so the new row is
				// selected and scrolled into view.
				int nRow = m_tableModel.getRowCount();
				m_tableModel.addRow();
				m_webServerTable.setRowSelectionInterval(nRow, nRow);
				m_webServerTable.setColumnSelectionInterval(0, 0);
				m_webServerTable.ensureRowIsVisible(nRow);
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			// Failures are logged and not passed on to the toolbar that raised the event.
			VWDebug.logException(ex);
		}
	}

	/**
	 * ActionListener::actionPerformed method
	 * 
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		Object eventSource = event.getSource();

		if (eventSource.equals(m_okButton)) {
			// The pending edit is committed before hiding so the last typed value is kept; Cancel
			// skips this, although a later getLocations call still commits it.
			stopTableEditing();
			m_nStatus = STATUS_OK;
			setVisible(false);
		} else if (eventSource.equals(m_cancelButton)) {
			m_nStatus = STATUS_CANCELED;
			setVisible(false);
		} else if (eventSource.equals(m_helpButton)) {
			VWHelp.displayPage("config/vwconfigstepprocessorlocationdialog.htm");
		}

	}

	/**
	 * Release resources of the dialog.
	 */
	public void releaseResources() {
		// Each listener and reference is dropped, and each null check lets this run more than once
		// without failing.
		if (m_toolBarBorder != null) {
			m_toolBarBorder.releaseResources();
			m_toolBarBorder = null;
		}

		if (m_webServerTable != null) {
			m_webServerTable.removeAll();
			m_webServerTable = null;
		}

		if (m_tableModel != null) {
			m_tableModel.releaseResources();
			m_tableModel = null;
		}

		if (m_okButton != null) {
			m_okButton.removeActionListener(this);
			m_okButton.removeAll();
			m_okButton = null;
		}

		if (m_cancelButton != null) {
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}

		if (m_helpButton != null) {
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}

		removeAll();
	}

	/*
	 * Private methods.
	 */
	private void createControls(VWSessionInfo sessionInfo, Hashtable locations) {
		Dimension dim;

		try {
			setTitle(VWResource.StepProcessorInfoLocationDlg);

			// Set the size for the dialog.
			dim = VWStringUtils.stringToDimension(VWResource.StepProcLocationDialogDim);
			// A null result from the resource string falls back to a 450 by 175 dialog.
			if (dim == null)
				dim = new Dimension(450, 175);
			setSize(dim.width, dim.height);

			// Make dialog invisible until it is placed in its correct location.
			setVisible(false);

			getContentPane().setLayout(new BorderLayout(10, 10));
			getContentPane().add(getMainPanel(sessionInfo, locations), BorderLayout.CENTER);
			getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);

			// Runs after the content is added, so the dialog is centred on its parent at its final
			// size.
			setLocationRelativeTo(getParent());
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns main panel of the dialog.
	 * 
	 * @return
	 */
	private JPanel getMainPanel(VWSessionInfo sessionInfo, Hashtable locations) {
		JPanel mainPanel = null;
		JPanel panel = null;

		try {
			m_toolBarBorder = new VWToolbarBorder(VWResource.EnterTheWebPageInfo, 2064);
			// Registers this dialog so toolbar events reach toolbarBorderActionPerformed.
			m_toolBarBorder.addToolbarBorderActionNotifier(this);

			// The model receives this dialog as the parent for its warning messages, and the
			// dialog listens for its insert and delete events to move the selection.
			m_tableModel = new VWConfigStepProcessorLocationTableModel(this, sessionInfo, locations);
			m_tableModel.addTableModelListener(this);

			m_webServerTable = new VWTable(m_tableModel);
			m_webServerTable.setRowSelectionAllowed(true);
			// Selection changes drive valueChanged, which enables or disables deletion on the
			// toolbar.
			m_webServerTable.getSelectionModel().addListSelectionListener(this);

			panel = m_toolBarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JScrollPane(m_webServerTable), BorderLayout.CENTER);

			mainPanel = new JPanel(new BorderLayout(4, 4));
			mainPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			mainPanel.add(m_toolBarBorder, BorderLayout.CENTER);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		// Returns null when building failed; the failure has already been logged.
		return mainPanel;
	}

	/**
	 * Creates the button panel that have Ok, Cancel, and Help buttons.
	 * 
	 * @return A JPanel containing OK, Cancel, and Help buttons.
	 */
	private JPanel getButtonPanel() {
		JPanel buttonPanel = null;

		try {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());

			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton);

			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton);

			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return buttonPanel;
	}

	/**
	 * Delete the selected row.
	 */
	private void onDeleteRows() {
		try {
			stopTableEditing();

			// Remove all selected rows from the end.
			int[] rows = m_webServerTable.getSelectedRows();
			// Removing from the highest selected index down keeps the lower indices valid; with
			// rows {6, 8}, removing 6 first would shift row 8 to 7. The model ignores rows below
			// its minimum row count.
			for (int nIndex = rows.length - 1; nIndex >= 0; nIndex--) {
				m_tableModel.removeRow(rows[nIndex]);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

}

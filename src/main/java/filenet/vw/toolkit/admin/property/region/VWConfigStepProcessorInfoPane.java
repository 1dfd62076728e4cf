package filenet.vw.toolkit.admin.property.region;

import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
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

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Panel for editing the StepProcessorInfo definitions of a region in a table.
 */
public class VWConfigStepProcessorInfoPane extends JPanel implements TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener {
    /** The system configuration. */
    private VWSystemConfiguration m_sysConfig = null;
    /** The parent frame. */
    private Frame m_parentFrame = null;
    /** The tool bar border. */
    private VWToolbarBorder m_toolBarBorder = null;
    /** The table control for view. */
    private VWTable m_stepInfoTable = null;
    /** The table model for the table. */
    private VWConfigStepProcessorInfoTableModel m_tableModel = null;
	/** The cell editor for entering the server locations. */
	private VWConfigStepProcessorInfoCellEditor m_cellEditor = null;

	/**
	 * Constructor for the VWConfigStepProcessorInfoPane control which provides
	 * for the editing of StepProcessorInfo information.
	 * 
	 * @param parentFrame The parent frame
	 * @param sysConfig The system configuration
	 * @param sessionInfo The session information
	 */
	public VWConfigStepProcessorInfoPane(Frame parentFrame, VWSystemConfiguration sysConfig, VWSessionInfo sessionInfo) {
		try {
            m_sysConfig = sysConfig;
			m_parentFrame = parentFrame;
            // 2064 is 2048 + 16, the insert and delete tool IDs that toolbarBorderActionPerformed
            // handles.
            createControls(VWResource.StepProcessorInfo, 2064,
						   parentFrame, sessionInfo);
            m_stepInfoTable.clearSelection();
			if (m_stepInfoTable.getRowCount() > 0) {
				// Selects the first row so the delete-button state is set up by valueChanged.
				m_stepInfoTable.setRowSelectionInterval(0,0);
			}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}

    /**
     * Retrieve the current table row count.
     * 
     * @return The row count.
     */
    public int getRowCount() {
        return m_tableModel.getRowCount();
    }

	/**
	 * Called to determine if any changes have been made to the values in the
	 * property panel.
	 * 
	 * @return Was changed (true or false).
	 */
	public boolean hasChanged() {
		return m_tableModel.hasChanged();
	}

    /**
     * Called when a table editor should stop editing to save data values.
     *
     * @return True if successful, otherwise false.
     */
    public boolean stopTableEditing() {
        if (m_stepInfoTable != null) {
            m_stepInfoTable.stopEditing();
        }
        return true;
    }

	/**
	 * Update method. Used for syncronizing the UI with data.
     * 
     * @return true if the update was successful, false otherwise.
	 */
	public boolean update() {
		boolean bSuccess = true;

        // Stop any editing that might be going on in the table.
		m_stepInfoTable.stopEditing();

        // See if there is any problem with the values.
		bSuccess = m_tableModel.verifyStepProcessorInfoDefinitons();
		if (bSuccess) {
			// Update the data.
			bSuccess = m_tableModel.update();
		}
        return bSuccess;
	}

	/**
	 * Called when the dialog is being destroyed. All references to this class
	 * should be released here.
     */
	public void releaseResources() {

        // Release all references.
		m_sysConfig = null;
		if (m_toolBarBorder != null) {
			m_toolBarBorder.releaseReferences();
			m_toolBarBorder = null;
		}
		if (m_stepInfoTable != null) {
			m_stepInfoTable.removeAll();
			m_stepInfoTable = null;
		}
		if (m_tableModel != null) {
			m_tableModel.releaseResources();
			m_tableModel = null;
		}
		if (m_cellEditor != null) {
			m_cellEditor.releaseResources();
			m_cellEditor = null;
		}

		removeAll();
	}

	//////////////////////////////////////////////
	//
	// TableModelListener Interface
	//
	//////////////////////////////////////////////

    /**
     * Called when the table model has changed.
     * 
     * @param e The table model event.
     */
	public void tableChanged(TableModelEvent e) {
		switch (e.getType()) {
		case TableModelEvent.INSERT:
		case TableModelEvent.DELETE:
			// When a row is inserted or deleted, select the row above the
			// affected one.
			if (m_stepInfoTable.getRowCount() > 0) {
				// Selects the row just before the event's last row, clamped at 0. For example,
				// deleting row 3 selects row 2, and deleting row 0 selects row 0.
				int nRow = e.getLastRow() - 1;
				if (nRow < 0)
					nRow = 0;

				// If the row we want to select is currently selected in the
				// table, then clear the table selection.
				if (nRow == m_stepInfoTable.getSelectedRow())
					m_stepInfoTable.clearSelection();

				// Select the row and ensure that it is visible.
				m_stepInfoTable.setRowSelectionInterval(nRow,nRow);
				m_stepInfoTable.ensureRowIsVisible(nRow);
			}
			break;
		default:
			break;
		}
	}

	//////////////////////////////////////////////
	//
	// ListSelectionListener Interface
	//
	//////////////////////////////////////////////

    /**
     * Event method for when a selection change is occurring...
     * 
     * @param e The ListSelection event.
     */
	public void valueChanged(ListSelectionEvent e)
	{
		// Skips intermediate drag events and only acts once the selection has settled.
		if (e.getValueIsAdjusting())
			return;				

		// Disable the delete tool button.
		m_toolBarBorder.clientActionPerformed(
			new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
												 2,
												 16));
		int[] nSelectionIndexes = m_stepInfoTable.getSelectedRows();
		// An empty selection never reaches the enable call, so delete stays disabled.
		for (int i=0; i<nSelectionIndexes.length; i++) {
	        // Ignore requests with no selection. This can occur during
	        // a list clear option and should not result in an action.
	        if (nSelectionIndexes[i] == -1)
	        	return;

			// Check if any selection in set is unable to be removed. If so
			// exit.
	        if (!m_tableModel.canDeleteRow(nSelectionIndexes[i]))
	        	return;
		}

        // Valid selection. Enable the delete button.
		m_toolBarBorder.clientActionPerformed(
				new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
													 1,
													 16));
	}

	//////////////////////////////////////////////
	//
	// IVWToolbarBorderActionListener Interface
	//
	//////////////////////////////////////////////


    /**
     * Called when a toolbar item is pressed.
     * 
     * @param e The toolbar event.
     */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent e) {
		try {
			switch (e.getID())
			{
			// Delete tool.
			case 16:
				onDeleteRows();
				break;
			// Insert tool.
			case 2048:
				{
					stopTableEditing();
					// The new row's index equals the old count, provided addRow appends to the
					// end.
					int nRow = m_tableModel.getRowCount();
					m_tableModel.addRow();
					m_stepInfoTable.setRowSelectionInterval(nRow, nRow);
					m_stepInfoTable.setColumnSelectionInterval(0, 0);
					m_stepInfoTable.ensureRowIsVisible(nRow);
					break;
				}
		    default:
			    break;
			}
		}
		catch (Exception ex) {
            VWDebug.logException(ex);
		}
	}

    /**
     * Routine for create the properties controls.
     * 
     * @param description The description.
     * @param nFlags The flags.
	 * @param parentFrame The parent frame
	 * @param sessionInfo The session information
     */
	private void createControls(String description, int nFlags, Frame parentFrame, VWSessionInfo sessionInfo) {
		GridBagConstraints gbConst = null;
		JPanel panel = null;

		try {
			setBorder(new EmptyBorder(5,5,5,5));
			setLayout(new GridBagLayout());

			// Add the tool border object.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(2,2,2,2);
			m_toolBarBorder = new VWToolbarBorder(description, nFlags);
			m_toolBarBorder.addToolbarBorderActionNotifier(this);
			add(m_toolBarBorder,gbCons);

			// Add the table for the controls.
			createFieldTable(parentFrame, sessionInfo);
			panel = m_toolBarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JScrollPane(m_stepInfoTable),BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
	}

    /**
     * Internal table creation method. Here the table and the table model are
     * created and configured. In addition, custom cell editors and renderers 
     * are connected to the appropriate columns.
     * 
     * @param parentFrame The parent frame.
	 * @param sessionInfo the session information
     */
	private void createFieldTable(Frame parentFrame, VWSessionInfo sessionInfo) {
		TableColumn aColumn;
        int nColWidth = 0;

        try {
            // Create the table model.
            m_tableModel = new VWConfigStepProcessorInfoTableModel(m_sysConfig, parentFrame);
            m_tableModel.addTableModelListener(this);

            // Create the table and attach it to the table model.
            m_stepInfoTable = new VWTable(m_tableModel);
            m_stepInfoTable.setRowSelectionAllowed(true);
            m_stepInfoTable.getSelectionModel().addListSelectionListener(this);

            // Configure the type column.
            aColumn = m_stepInfoTable.getColumn(m_stepInfoTable.getColumnName(0));
            aColumn.setCellEditor(m_tableModel.getTypeCellEditor());
	 		try {
	            // Column widths come from resource strings; if a string is missing or not numeric,
	            // the hard-coded default is used.
	            nColWidth = Integer.valueOf(VWResource.StepProcessorInfoPanTypeWidth).intValue();
			}
			catch (Exception ex) {
				nColWidth = 100;
			}
            aColumn.setMaxWidth(nColWidth);
            aColumn.setMinWidth(nColWidth);

            // Configure the name column.
            aColumn = m_stepInfoTable.getColumn(m_stepInfoTable.getColumnName(1));
	 		try {
	            nColWidth = Integer.valueOf(VWResource.StepProcessorInfoPanNameMinWidth).intValue();
			}
			catch (Exception ex) {
				nColWidth = 100;
			}
            aColumn.setMinWidth(nColWidth);
            
            // Configure the language column.
            aColumn = m_stepInfoTable.getColumn(m_stepInfoTable.getColumnName(2));
            aColumn.setCellEditor(m_tableModel.getLanguageCellEditor());
	 		try {
	            nColWidth = Integer.valueOf(VWResource.StepProcessorInfoPanLanguageWidth).intValue();
			}
			catch (Exception ex) {
				nColWidth = 60;
			}
            aColumn.setMaxWidth(nColWidth);
            aColumn.setMinWidth(nColWidth);

            // Configure the locations column.
            aColumn = m_stepInfoTable.getColumn(m_stepInfoTable.getColumnName(3));
	 		try {
	            nColWidth = Integer.valueOf(VWResource.StepProcessorInfoPanLocationMinWidth).intValue();
			}
			catch (Exception ex) {
				nColWidth = 120;
			}
            aColumn.setMinWidth(nColWidth);
            m_cellEditor = new VWConfigStepProcessorInfoCellEditor(parentFrame, sessionInfo);
            aColumn.setCellEditor(m_cellEditor);
            aColumn.setCellRenderer(new VWConfigStepProcessorInfoCellRenderer());

            // Configure the width column.
            aColumn = m_stepInfoTable.getColumn(m_stepInfoTable.getColumnName(4));
	 		try {
	            nColWidth = Integer.valueOf(VWResource.StepProcessorInfoPanWidthWidth).intValue();
			}
			catch (Exception ex) {
				nColWidth = 40;
			}
            aColumn.setMaxWidth(nColWidth);
            aColumn.setMinWidth(nColWidth);

            // Configure the height column.
            aColumn = m_stepInfoTable.getColumn(m_stepInfoTable.getColumnName(5));
	 		try {
	            nColWidth = Integer.valueOf(VWResource.StepProcessorInfoPanHeightWidth).intValue();
			}
			catch (Exception ex) {
				nColWidth = 40;
			}
            aColumn.setMaxWidth(nColWidth);
            aColumn.setMinWidth(nColWidth);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Invoke whenever a delete operation is performed on the list.
     */
    private void onDeleteRows() {
        boolean bYesToAll = false;

        try {
            // Stop all editing in the table.
			stopTableEditing();

			// Get the selected rows in the table and remove in reverse order.
			int[] rows = m_stepInfoTable.getSelectedRows();
			// Going from last to first keeps the earlier selected indices valid while rows are
			// removed.
			for (int nIndex = rows.length-1;nIndex >= 0; nIndex--) {
                // Get the name of the step processor info being removed.
                String stepInfoName = (String)m_tableModel.getValueAt(rows[nIndex],1);
                // Rows with no name are removed without asking.
                if (stepInfoName == null || stepInfoName.length() == 0) {
                    m_tableModel.removeRow(rows[nIndex]);
                    m_stepInfoTable.updateUI();
                } else {
                    int ret = 0;
                    if (!bYesToAll) {
                        // Build the dialog options.
                        Object[] options1 = {VWResource.Yes,
                                             VWResource.YesToAll,
                                             VWResource.No
                        };
                        // Confirm delete operation.
                        ret = JOptionPane.showOptionDialog(this,
                                VWResource.ConfirmDeleteStepInfoDef.toString(stepInfoName), null,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                null, options1, options1[1]);
                        // Option index 1 is "Yes to all", which also deletes this row and skips
                        // the prompt for the rest. Option 2, or closing the dialog (-1), keeps the
                        // row.
                        if (ret == 1)
                            bYesToAll = true;
                    }
                    if (ret == 0 || bYesToAll) {
                        // Delete the row.
                        m_tableModel.removeRow(rows[nIndex]);
                        m_stepInfoTable.updateUI();
                    }
                }
			}
        }  catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
}

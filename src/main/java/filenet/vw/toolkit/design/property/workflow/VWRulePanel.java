/*
 * Builds the rule sets tab: a toolbar-bordered table of workflow rule sets whose toolbar event IDs
 * dispatch to delete and rule set usage. The constructor stores the shared property data, builds
 * the controls and loads the model. Selection changes, and whole-row updates of the selected row,
 * recompute the toolbar state, while toolbar events act on the selected row. Inserts and deletes
 * in the model reselect a clamped row, so a row stays selected across changes.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWRuleSetUsageDialog;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWWorkflowRuleTableModel;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * The Rules tab panel.
 * 
 */
class VWRulePanel extends JPanel implements TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener {
    /** The authoring property data. */
    private VWAuthPropertyData m_authPropertyData = null;

    /** The rule set usage dialog. */
    private VWRuleSetUsageDialog m_ruleSetUsageDialog = null;

    /** The toolbar border. */
    private VWToolbarBorder m_toolBarBorder = null;

    /** The rule table. */
    private VWTable m_ruleTable = null;

    /** The rule table model. */
    private VWWorkflowRuleTableModel m_ruleTableModel = null;

    /***********************************************************************************************
     * Public Methods
     **********************************************************************************************/

    /**
     * Constructor.
     * 
     * @param authPropertyData
     *            The authoring property data.
     */
    public VWRulePanel(VWAuthPropertyData authPropertyData) {
        // createControls must run before reinitialize, which clears and sets the selection on the
        // table created there.
        m_authPropertyData = authPropertyData;
        createControls();
        reinitialize();
    };

    /**
     * Stops the editing of any cell in progress.
     */
    public void stopEditing() {
        if (m_ruleTable != null) {
            m_ruleTable.stopEditing();
        }
    }

    /***********************************************************************************************
     * TableModelListener Interface
     **********************************************************************************************/

    /**
     * Update the row information.
     * 
     * @param event
     *            The table model event.
     */
    public void tableChanged(TableModelEvent event) {
        switch (event.getType()) {
            case TableModelEvent.INSERT:
            case TableModelEvent.DELETE:
                // Example: deleting the last of seven rows reports last row 6 while six remain, so
                // the index is clamped to 5; a negative index is raised to 0.
                int nRow = event.getLastRow();

                if (nRow < 0) {
                    nRow = 0;
                }

                if (nRow > (m_ruleTable.getRowCount() - 1)) {
                    nRow = m_ruleTable.getRowCount() - 1;
                }

                // Clearing first makes the selection call fire a change event even for the same
                // index, so valueChanged recomputes the toolbar.
                if (nRow == m_ruleTable.getSelectedRow()) {
                    m_ruleTable.clearSelection();
                }

                m_ruleTable.setRowSelectionInterval(nRow, nRow);
                break;

            case TableModelEvent.UPDATE:
                // A whole-row update of the selected row may change whether that row can be
                // deleted, so the toolbar is recomputed; updates to single cells or other rows are
                // ignored.
                if (event.getColumn() == TableModelEvent.ALL_COLUMNS
                        && m_ruleTable.getSelectedRow() == event.getLastRow()) {
                    updateToolbarButtonStates();
                }
                break;
        }
    }

    /***********************************************************************************************
     * ListSelectionListener Interface
     **********************************************************************************************/

    /**
     * The row selection changed in the table.
     * 
     * @param event
     *            The list selection event.
     */
    public void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            updateToolbarButtonStates();
        }
    }

    /***********************************************************************************************
     * IVWToolbarBorderActionListener Interface
     **********************************************************************************************/

    /**
     * Do the action associated with the control that was selected.
     * 
     * @param event
     *            Information about the action event.
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
        try {
            // Both actions work on the row selected before the action runs.
            int nRowIndex = m_ruleTable.getSelectedRow();

            // Nothing to do without a selected row.
            if (nRowIndex == -1) {
                return;
            }

            switch (event.getID()) {
                case 16:
                    // Example: deleting row 2 selects row 1; deleting row 0 selects the new row 0;
                    // if no rows remain, nothing is selected.
                    m_ruleTableModel.deleteItem(nRowIndex);
                    if (m_ruleTable.getRowCount() > 0) {
                        if (nRowIndex == 0) {
                            m_ruleTable.setRowSelectionInterval(0, 0);
                        }
                        else {
                            m_ruleTable.setRowSelectionInterval(nRowIndex - 1, nRowIndex - 1);
                        }
                    }
                    break;

                // The same value is sent as kind 1 in updateToolbarButtonStates when the row
                // cannot be deleted. Unlisted IDs are ignored.
                case 4194304:
                    onRuleSetUsage();
                    break;
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /***********************************************************************************************
     * My Public/Protected Methods
     **********************************************************************************************/

    /**
     * Routine to reinitialize the pane to reflect current data.
     */
    protected void reinitialize() {
        // Reloads the model and selects row 0. Clearing first forces a selection event, so the
        // toolbar is recomputed even if row 0 was already selected.
        if (m_ruleTableModel != null) {
            m_ruleTableModel.reinitialize();
        }

        m_ruleTable.clearSelection();
        m_ruleTable.setRowSelectionInterval(0, 0);
    }

    /***********************************************************************************************
     * My Private Methods
     **********************************************************************************************/

    /**
     * Creates the GUI controls.
     */
    private void createControls() {
        try {
            setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            setLayout(new BorderLayout());

            // The toolbar fills the panel's center, and the table goes into the toolbar's client
            // panel further below.
            m_toolBarBorder = new VWToolbarBorder(VWResource.s_ruleSets, 4194320);
            m_toolBarBorder.addToolbarBorderActionNotifier(this);
            add(m_toolBarBorder, BorderLayout.CENTER);

            m_ruleTableModel = new VWWorkflowRuleTableModel(m_authPropertyData);
            m_ruleTableModel.addTableModelListener(this);
            m_ruleTable = new VWTable(m_ruleTableModel);
            m_ruleTable.setRowSelectionAllowed(true);
            m_ruleTable.getSelectionModel().addListSelectionListener(this);
            m_ruleTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Make the Designer/Inherited column as narrow as possible.
            if (m_authPropertyData.getShowInheritedProperties()) {
                // The index goes through getActualColumnIndex because which columns are present
                // depends on the property data settings.
                TableColumn tcElement = m_ruleTable.getColumnModel().getColumn(
                        m_ruleTableModel.getActualColumnIndex(0));

                if (tcElement != null) {
                    tcElement.setMaxWidth(20);
                    tcElement.setMinWidth(20);
                }
            }

            // When asynchronous rules are allowed, narrow the column and set up the header icon.
            if (m_authPropertyData.getAllowAsynchronousRules()) {
                TableColumn tcElement = m_ruleTable.getColumnModel().getColumn(
                        m_ruleTableModel.getActualColumnIndex(2));

                if (tcElement != null) {
                    tcElement.setMaxWidth(20);
                    tcElement.setMinWidth(20);
                    tcElement.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader
                            .createImageIcon("asynchronous.gif"), VWResource.s_asynchronous));

                    // The header renderer also becomes the column's identifier.
                    tcElement.setIdentifier(tcElement.getHeaderRenderer());
                }
            }

            JPanel panel = m_toolBarBorder.getClientPanel();
            panel.setLayout(new BorderLayout());
            panel.add(new JScrollPane(m_ruleTable), BorderLayout.CENTER);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * The "OnRuleSetUsages" button click handler.
     */
    public void onRuleSetUsage() {
        try {
            // The rule set definition is read from column 1 of the selected row; without property
            // data or a definition, nothing is shown.
            int nRowIndex = m_ruleTable.getSelectedRow();

            // Create the dialog and display it.
            VWRuleSetDefinition ruleSetDef = (VWRuleSetDefinition) m_ruleTableModel.getValueAt(nRowIndex,
                    m_ruleTableModel.getActualColumnIndex(1));

            if (m_authPropertyData != null && ruleSetDef != null) {
                // The dialog is created once and reused. reinitialize loads it for the current
                // rule set before hasMaps is checked.
                if (m_ruleSetUsageDialog == null) {
                    m_ruleSetUsageDialog = new VWRuleSetUsageDialog(m_authPropertyData);
                }

                m_ruleSetUsageDialog.reinitialize(ruleSetDef);

                if (m_ruleSetUsageDialog.hasMaps()) {
                    m_ruleSetUsageDialog.setVisible(true);
                }
                else {
                    // There are no available maps.
                    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
                            VWResource.s_noAvailableWritableMaps, VWMessageDialog.INFORMATION_MESSAGE);
                }
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Update the states of the controls on the toolbar.
     */
    private void updateToolbarButtonStates() {
        // Every call first sends kind 2 with 16777216. A kind-1 event follows only for a selected
        // row that is not the last row: 16777216 when the model allows deleting it, 4194304 (the
        // usage ID) otherwise.
        m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
                2, 16777216));

        int nRowIndex = m_ruleTable.getSelectedRow();
        if (m_ruleTableModel != null && nRowIndex != -1) {
            int nRowCount = m_ruleTableModel.getRowCount();
            if (nRowIndex != nRowCount - 1) {
                // If the selected row can be deleted, enable the 'Delete' and
                // 'Rule Set Usage' buttons. Else, enable only the 'Rule Set Usage' button.
                if (m_ruleTableModel.canDeleteRow(nRowIndex)) {
                    m_toolBarBorder
                            .clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
                                    1, 16777216));
                }
                else {
                    m_toolBarBorder
                            .clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(),
                                    1, 4194304));
                }
            }
        }
    }
}

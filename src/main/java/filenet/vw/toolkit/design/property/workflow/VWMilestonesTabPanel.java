/*
 * Builds the milestones tab: a table of milestone definitions with a toolbar whose event IDs
 * dispatch to delete, usage, up and down, above a message text area with its own toolbar. init
 * must run first: it stores the shared property data, builds the controls, loads the model and
 * then subscribes to map-change and table-action notifications. Selection changes update the
 * toolbar and copy the selected row's message into the text area. Edits in the text area flow back
 * into the model through the document listener. Moves and deletes go through the table model, and
 * its insert and delete events reselect a clamped row.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWMilestoneUsageDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMilestonesTableModel;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Acts as its own listener for both toolbars, the table model, the table selection, the message
 * document, table actions and map changes, so every event path ends in a method of this class.
 */
class VWMilestonesTabPanel extends JPanel implements IVWToolbarBorderActionListener, TableModelListener,
        ListSelectionListener, IVWTableActionListener, DocumentListener, IVWMapChangedListener {
    private VWToolbarBorder m_milestoneToolbar = null;
    private VWTable m_milestoneTable = null;
    private VWMilestonesTableModel m_milestoneTableModel = null;

    private VWToolbarBorder m_messageToolbar = null;
    private JTextArea m_messageTextArea = null;

    private GridBagConstraints m_gbCons = null;
    /**
     * Makes the column fitting in paint run only once, on the first paint, when the viewport width
     * is available.
     */
    private boolean m_isFirstTime = true;
    /**
     * Shared property data passed to init; it must be set before createControls, which uses it to
     * build the table model and choose the column layout.
     */
    private VWAuthPropertyData m_authPropertyData = null;

    /**
     * Builds nothing; init must be called before the panel is painted or receives events, since
     * those paths use the table it creates.
     */
    public VWMilestonesTabPanel() {
    }

    public void init(VWAuthPropertyData authPropertyData) {
        m_authPropertyData = authPropertyData;
        // Controls are created before reinitialize because reinitialize clears and sets the
        // table's selection; listeners are registered only after the panel is built.
        createControls();
        reinitialize();
        m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
        m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
    }

    /**
     * paint() is overridden to set up the columns of the table and thereby reset
     * their sizes based on the current size of the table.
     * 
     * @param g
     *            The Graphics object.
     */
    public void paint(Graphics g) {
        super.paint(g);

        if (m_isFirstTime) {
            m_isFirstTime = false;
            if (m_milestoneTable != null) {
                // Adjust the column widths depending on whether the inherited properties
                // are visible or not.

                int[] columnSizes = null;
                int width = m_milestoneTable.getViewPortWidth();

                // Example: with a viewport width of 400 and inherited properties shown, the widths
                // are 20, 330 and 50; without them they are 350 and 50.
                if (m_authPropertyData.getShowInheritedProperties()) {
                    columnSizes = new int[3];

                    columnSizes[0] = 20;
                    columnSizes[2] = 50;
                    columnSizes[1] = width - (columnSizes[0] + columnSizes[2]);
                }
                else {
                    columnSizes = new int[2];

                    columnSizes[1] = 50;
                    columnSizes[0] = width - columnSizes[1];
                }

                // One width is passed per visible column, so the array length follows the
                // inherited-properties setting.
                m_milestoneTable.fitColumnsInTable(columnSizes);
            }
        }

    }

    /**
     * Stops the editing of any cell in progress.
     */
    public void stopEditing() {
        // Does nothing before init, while the table is still null.
        if (m_milestoneTable != null) {
            m_milestoneTable.stopEditing();
        }
    }

    /***********************************************************************************************
     * IVWToolbarBorderActionListener Interface
     **********************************************************************************************/

    /**
     * Do the action associated with the control that was selected.
     * 
     * @param event
     *            The action event.
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
        // Only events from the two toolbars created in createControls are handled; the event ID
        // picks the action and unlisted IDs are ignored.
        Object src = event.getSource();

        if (src == m_milestoneToolbar) {
            switch (event.getID()) {
                case 16:
                    performDeleteAction();
                    break;

                case 262144:
                    performMilestoneUsageAction();
                    break;

                case 8:
                    performDownAction();
                    break;

                case 4:
                    performUpAction();
                    break;
            }
        }
        else {
            // The message toolbar handles a single ID, which opens the expression builder.
            if (src == m_messageToolbar) {
                switch (event.getID()) {
                    case 1024:
                        performModifyAction();
                        break;
                }
            }
        }
    }

    /***********************************************************************************************
     * TableModelListener Interface
     **********************************************************************************************/

    /**
     * Update the tables.
     * 
     * @param event
     *            The table model event.
     */
    public void tableChanged(TableModelEvent event) {
        switch (event.getType()) {
            case TableModelEvent.DELETE:
            case TableModelEvent.INSERT:
                // Example: deleting the last of five rows reports last row 4 while only four rows
                // remain, so the index is clamped to 3; a negative index is raised to 0.
                int nRow = event.getLastRow();

                if (nRow < 0) {
                    nRow = 0;
                }

                if (nRow > (m_milestoneTable.getRowCount() - 1)) {
                    nRow = m_milestoneTable.getRowCount() - 1;
                }

                // Clearing first makes the following selection call change the selection model, so
                // valueChanged runs and refreshes the toolbar and message even when the same index
                // stays selected.
                if (nRow == m_milestoneTable.getSelectedRow()) {
                    m_milestoneTable.clearSelection();
                }

                m_milestoneTable.setRowSelectionInterval(nRow, nRow);
                break;

            default:
                break;
        }
    }

    /***********************************************************************************************
     * ListSelectionListener Interface
     **********************************************************************************************/

    /**
     * Handle changing the selected row in the table.
     */
    public void valueChanged(ListSelectionEvent event) {
        try {
            // Adjusting events fired during a drag are skipped, so the refresh runs once per final
            // selection.
            if (!event.getValueIsAdjusting()) {
                // The toolbar first receives kind 2 with 16777216; the code below then sends kind
                // 1 with a row-dependent value and further kind 2 events for the first and
                // next-to-last rows.
                m_milestoneToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(
                        m_milestoneToolbar.getClientPanel(), 2,
                        16777216));

                int nRowIndex = m_milestoneTable.getSelectedRow();
                int nRowCount = m_milestoneTableModel.getRowCount();
                if (m_milestoneTableModel != null && nRowIndex != -1) {
                    // The last row gets no kind-1 event. 262156 is 262144 + 8 + 4, the IDs the
                    // toolbar switch maps to usage, down and up; 0x10 adds 16, the delete ID, only
                    // when the model allows deleting this row.
                    if (nRowIndex != nRowCount - 1) {
                        int nButtons = 262156;
                        if (m_milestoneTableModel.canDeleteRow(nRowIndex)) {
                            nButtons |= 0x10;
                        }
                        m_milestoneToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(
                                m_milestoneToolbar.getClientPanel(), 1,
                                nButtons));

                        // Example: with five rows, row 0 sends 4, the up ID, and row 3 (count
                        // minus 2) sends 8, the down ID, matching the bounds checked in
                        // performUpAction and performDownAction.
                        if (nRowIndex == 0) {
                            m_milestoneToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(
                                    m_milestoneToolbar.getClientPanel(), 2,
                                    4));
                        }

                        if (nRowIndex == nRowCount - 2) {
                            m_milestoneToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(
                                    m_milestoneToolbar.getClientPanel(), 2,
                                    8));
                        }
                    }

                    // Column 3 is mapped through getActualColumnIndex; updateMilestoneDefinition
                    // writes to the same column.
                    String message = (String) m_milestoneTableModel.getValueAt(nRowIndex,
                            m_milestoneTableModel.getActualColumnIndex(3));
                    // The document listener is detached while the text is replaced; otherwise the
                    // remove and insert events from setText would call updateMilestoneDefinition
                    // and write the text straight back into the model.
                    m_messageTextArea.getDocument().removeDocumentListener(this);
                    m_messageTextArea.setText(message);
                    m_messageTextArea.getDocument().addDocumentListener(this);
                }
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /***********************************************************************************************
     * IVWTableActionListener Interface
     **********************************************************************************************/

    /***
     * Table action performed.
     * 
     * @param event
     *            The table action event.
     */
    public void tableActionPerformed(VWTableActionEvent event) {
        switch (event.getID()) {
            // ID 100 commits any cell edit in progress; all other table action IDs are ignored.
            case 100:
                if (m_milestoneTable != null) {
                    m_milestoneTable.stopEditing();
                }
                break;
        }
    }

    /***********************************************************************************************
     * DocumentListener Interface
     **********************************************************************************************/

    /***
     * Document changed.
     * 
     * @param e
     *            The document event.
     */
    public void changedUpdate(DocumentEvent e) {
        // Every text change, each keystroke included, writes the whole text into the selected row;
        // insertUpdate and removeUpdate both delegate here.
        updateMilestoneDefinition();
    }

    /***
     * Document changed.
     * 
     * @param e
     *            The document event.
     */
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /***
     * Document changed.
     * 
     * @param e
     *            The document event.
     */
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }
    
    /***
     * Reinitializes the panel when the maps have been initialized.
     *
     * 
     * @param event VWMapChangedEvent
     */
    public void mapChanged(VWMapChangedEvent event) {
        switch (event.getID()) {
            // NEW_WORKFLOW_DEFINITION reloads the model from the current maps and resets the selection to the
            // first row.
            case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
				reinitialize();
				break;
			default:
				break;
		}
	}

    /**
     * Reloads the model and selects row 0. Clearing first makes the selection change fire even if
     * row 0 was already selected, so valueChanged refreshes the toolbar and the message text. The
     * table is used unconditionally, so this must follow createControls.
     */
    private void reinitialize() {
    	if (m_milestoneTableModel!=null) {
    		m_milestoneTableModel.reinitialize();
    	}
        m_milestoneTable.clearSelection();
        m_milestoneTable.setRowSelectionInterval(0, 0);    	
    }

    /**
     * Creates the GUI controls.
     */
    private void createControls() {
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new GridBagLayout());

        // One constraints object is reused for both toolbars, with every field reset before each
        // add; GridBagLayout copies the constraints when a component is added.
        m_gbCons = new GridBagConstraints();
        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.BOTH;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 0;
        m_gbCons.weightx = 1.0;
        // The table area gets 0.7 of the spare vertical space and the message area gets 0.3 (set
        // below).
        m_gbCons.weighty = 0.7;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(2, 2, 0, 2);

        m_milestoneToolbar = new VWToolbarBorder(VWResource.s_milestonesStr, 262172);
        // Sent at creation: the same kind-2 event that valueChanged sends before its row-specific
        // events.
        m_milestoneToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_milestoneToolbar
                .getClientPanel(), 2,
                16777216));
        m_milestoneToolbar.addToolbarBorderActionNotifier(this);
        add(m_milestoneToolbar, m_gbCons);

        // The table sits inside the toolbar's client panel, and GridLayout makes its scroll pane
        // fill that panel.
        JPanel milestonePanel = m_milestoneToolbar.getClientPanel();
        milestonePanel.setLayout(new GridLayout());

        m_milestoneTableModel = new VWMilestonesTableModel(m_authPropertyData);
        m_milestoneTableModel.addTableModelListener(this);
        m_milestoneTable = new VWTable(m_milestoneTableModel);
        m_milestoneTable.getSelectionModel().addListSelectionListener(this);
        // With single selection, getSelectedRow names the one row that all toolbar actions and the
        // message text refer to.
        m_milestoneTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Make the Designer/Inherited column as narrow as possible.
        if (m_authPropertyData.getShowInheritedProperties()) {
            // Column 0 exists only when inherited properties are shown. It is pinned to 20 pixels,
            // the same width paint gives it.
            TableColumn tcElement = m_milestoneTable.getColumnModel().getColumn(
                    m_milestoneTableModel.getActualColumnIndex(0));

            if (tcElement != null) {
                tcElement.setMaxWidth(20);
                tcElement.setMinWidth(20);
            }
        }

        milestonePanel.add(new JScrollPane(m_milestoneTable));

        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.BOTH;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 1;
        m_gbCons.weightx = 1.0;
        m_gbCons.weighty = 0.3;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(2, 2, 2, 2);

        m_messageToolbar = new VWToolbarBorder(VWResource.s_messageStr, 1024);
        m_messageToolbar.addToolbarBorderActionNotifier(this);
        add(m_messageToolbar, m_gbCons);

        JPanel messagePanel = m_messageToolbar.getClientPanel();
        messagePanel.setLayout(new GridLayout());

        m_messageTextArea = new JTextArea();
        // Added here; valueChanged removes and re-adds it while loading a row's message.
        m_messageTextArea.getDocument().addDocumentListener(this);

        messagePanel.add(new JScrollPane(m_messageTextArea));
    }

    /**
     * Do the 'Modify' action: edit the message in the expression builder.
     */
    private void performModifyAction() {
        // Nothing happens without property data or a workflow definition. The current text seeds
        // the expression builder, and the result is read after setVisible returns.
        if (m_authPropertyData != null) {
            VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
            if (wfDefinition != null) {
                String message = m_messageTextArea.getText();

                VWExpressionBuilderDialog expressionBuilder = new VWExpressionBuilderDialog(
                        m_authPropertyData.getMainContainer(), m_authPropertyData, null, message,
                        VWExpressionBuilderDialog.BASIC_ATTRIBUTES);

                expressionBuilder.init();
                expressionBuilder.setVisible(true);

                if (expressionBuilder.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK) {
                    message = expressionBuilder.getExpressionString();
                    // setText fires the document listener, so an OK result is written into the
                    // selected milestone through updateMilestoneDefinition; cancelling leaves both
                    // the text and the model unchanged.
                    m_messageTextArea.setText(message);
                }

                expressionBuilder = null;
            }

        }
    }

    /**
     * Do the 'Down' action.
     */
    private void performDownAction() {
        try {
            int nRowIndex = m_milestoneTable.getSelectedRow();
            int nColumnIndex = m_milestoneTable.getSelectedColumn();

            // The limit is the row count minus 2. With five rows, only rows 0 to 2 move down, so
            // the last row is never a swap target. The selection follows the moved row to its new
            // index.
            if (nRowIndex < (m_milestoneTableModel.getRowCount() - 2)) {
                // Move the row down and keep it selected.
                m_milestoneTableModel.down(m_milestoneTable.getSelectedRow());
                m_milestoneTable.setRowSelectionInterval(nRowIndex + 1, nRowIndex + 1);

            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Do the 'Delete' action.
     */
    private void performDeleteAction() {
        // Example: after deleting row 3, row 2 is selected; deleting row 0 keeps row 0 selected.
        int rowIndex = m_milestoneTable.getSelectedRow();
        // Remove the selected Milestone from the model.
        m_milestoneTableModel.deleteItem(rowIndex);
            
        if (--rowIndex < 0) {
            rowIndex = 0;
        }

        m_milestoneTable.setRowSelectionInterval(rowIndex, rowIndex);
    }

    /**
     * Do the 'Milestone Usage' action.
     */
    private void performMilestoneUsageAction() {
        try {
            // The dialog is built for the selected milestone and shown only if init found maps for
            // it; otherwise an information message is shown. Exceptions are logged and not
            // rethrown.
            int rowIndex = m_milestoneTable.getSelectedRow();
            VWMilestoneDefinition milestoneDef = m_milestoneTableModel.getItemAt(rowIndex);

            // A null definition for the selected row means no dialog and no message.
            if (milestoneDef != null) {
                VWMilestoneUsageDialog milestoneUsageDialog = new VWMilestoneUsageDialog(m_authPropertyData
                        .getMainContainer(), m_authPropertyData, milestoneDef);
                // Initialize the milestone usage dialog.
                milestoneUsageDialog.init();

                if (milestoneUsageDialog.hasMaps()) {
                    milestoneUsageDialog.setVisible(true);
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
     * Do the 'Up' action.
     */
    private void performUpAction() {
        int nRowIndex = m_milestoneTable.getSelectedRow();
        int nColumnIndex = m_milestoneTable.getSelectedColumn();

        // Row 0 cannot move up. Any other row moves up one place and stays selected; for example,
        // row 2 becomes row 1.
        if (nRowIndex > 0) {
            m_milestoneTableModel.up(nRowIndex);
            m_milestoneTable.setRowSelectionInterval(nRowIndex - 1, nRowIndex - 1);
        }

    }

    /**
     * Modify the Milestone Definition with the current message text.
     */
    private void updateMilestoneDefinition() {
        try {
            // Writes the whole message text into column 3 of the selected row. Exceptions from the
            // model are logged and not passed back to the document that fired the event.
            String message = m_messageTextArea.getText();
            int nRowIndex = m_milestoneTable.getSelectedRow();
            m_milestoneTableModel.setValueAt(message, nRowIndex,
                    m_milestoneTableModel.getActualColumnIndex(3));

        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
}

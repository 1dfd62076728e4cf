/*
 * A Swing panel for editing a scenario's resources: a table of resources with an add/delete/copy
 * toolbar on one side of a split pane, and on the other side editors for type, quantity, cost per
 * hour and assigned shifts. Selecting a row copies that row's values into the editors, with the
 * editors' listeners detached so the copy is not written back. Edits in the editors are written
 * into the table model at the selected row. Events from the shared property data either reload
 * everything or end table editing. init must run once before use, because it creates every control
 * and registers the panel as a listener.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWNumericTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel registers itself as the listener on its own combo box, text fields, table model,
 * selection model, toolbar border and property notifier, so each handler below tells events apart
 * by source or ID.
 */
public class VWSIMResourcesPropertiesTab extends JPanel implements DocumentListener, ActionListener,
        IVWSIMPropertyChangeListener, ListSelectionListener, TableModelListener, IVWToolbarBorderActionListener {
    /**
     * Wraps the table's client panel; its toolbar state is driven by client action events, and its
     * add, delete and copy actions come back through toolbarBorderActionPerformed.
     */
    private VWToolbarBorder m_resourcesBorder = null;
    private VWTable m_resourcesTable = null;
    /**
     * Column 1 holds the type code as Integer, column 2 the quantity as Integer, column 3 the cost
     * as Double, and column 4 a Float.
     */
    private VWSIMResourcesTableModel m_resourcesTableModel = null;
    private JPanel m_propertyPanel = null;
    /**
     * Lists the participant, workgroup and system labels in that order, which is not the order of
     * their type codes 1, 3 and 2, so the code maps by label and never by index.
     */
    private JComboBox m_typeComboBox = null;
    private VWNumericTextField m_quantityTextField = null;
    private VWNumericTextField m_costTextField = null;
    private VWSIMAssignedShiftsPanel m_assignedShiftsPanel = null;
    private VWSIMPropertyData m_propertyData = null;

    /**
     * Sets m_propertyData first because both init helpers pass it on. The table is built before
     * the property controls, and reinitialize needs both. The notifier listener is added last, so
     * no property event can reach a half-built panel.
     */
    public void init(VWSIMPropertyData propertyData) {
        this.m_propertyData = propertyData;

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new BorderLayout());

        initTableControls();

        initPropertyControls();

        VWSplitPane splitPane = new VWSplitPane(1, this.m_resourcesBorder, this.m_propertyPanel);
        splitPane.setToolTipText(VWSIMResource.s_splitterToolTip);
        // The divider starts at 20 percent of the width, and a resize weight of 0.5 shares extra
        // space evenly between both sides.
        splitPane.setDividerLocation(0.2D);
        splitPane.setDividerSize(6);
        splitPane.setResizeWeight(0.5D);
        add(splitPane, "Center");

        // Loads the model and selects the first row, which fills the editors through valueChanged.
        reinitialize();

        this.m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
    }

    public void releaseReferences() {
    }

    /**
     * Tells the two fields apart by document identity, and insertUpdate and removeUpdate delegate
     * here, so each keystroke writes back. For example, typing "12" writes 1 and then 12 to the
     * model.
     */
    public void changedUpdate(DocumentEvent e) {
        Object doc = e.getDocument();
        if (doc == this.m_quantityTextField.getDocument()) {
            updateQuantityTextField();
        }
        else if (doc == this.m_costTextField.getDocument()) {
            updateCostTextField();
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();
        if (src == this.m_typeComboBox) {
            performTypeComboBoxAction();
        }
    }

    /**
     * ID 1 reloads the table and resets the editors; ID 2 ends table editing; any other ID is
     * ignored.
     */
    public void propertyDataChanged(VWSIMPropertyChangeEvent event) {
        switch (event.getID()) {

            case 1:
                reinitialize();
                return;

            case 2:
                this.m_resourcesTable.stopEditing();

                return;
        }

    }

    /**
     * Acts only on the final event of a selection gesture. The reads and casts below depend on a
     * selected row, and any exception they raise is caught and logged rather than shown.
     */
    public void valueChanged(ListSelectionEvent event) {
        try {
            if (!event.getValueIsAdjusting()) {
                // The same toolbar sequence appears in updateTableToolbar, except that here
                // 16777216 is re-sent with 1 only when a row is selected, not whenever the table
                // has rows.
                this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder
                    .getClientPanel(),
                    2, 16777216));

                this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder.getClientPanel(),
                    1, 524288));

                this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder.getClientPanel(),
                    1, 2048));

                int nSelectedRow = this.m_resourcesTable.getSelectedRow();
                if (this.m_resourcesTableModel != null && nSelectedRow != -1) {
                    this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder.getClientPanel(),
                        1, 16777216));
                }

                // The casts rely on the model's column types listed at m_resourcesTableModel.
                int type = ((Integer) this.m_resourcesTableModel.getValueAt(nSelectedRow, 1)).intValue();
                int quantity = ((Integer) this.m_resourcesTableModel.getValueAt(nSelectedRow, 2)).intValue();
                double cost = ((Double) this.m_resourcesTableModel.getValueAt(nSelectedRow, 3)).doubleValue();
                ((Float) this.m_resourcesTableModel.getValueAt(nSelectedRow, 4)).floatValue();

                if (this.m_typeComboBox != null) {
                    this.m_typeComboBox.setEnabled(true);
                    // The action listener is detached so setSelectedItem does not run
                    // performTypeComboBoxAction, which would write the type back and, for a
                    // participant, force the quantity to 1. A type code outside 1 to 3 leaves the
                    // combo selection unchanged.
                    this.m_typeComboBox.removeActionListener(this);
                    switch (type) {
                        case 1:
                            this.m_typeComboBox.setSelectedItem(VWSIMResource.s_participant);
                            this.m_quantityTextField.setEnabled(false);
                            break;
                        case 2:
                            this.m_typeComboBox.setSelectedItem(VWSIMResource.s_system);
                            this.m_quantityTextField.setEnabled(true);
                            break;
                        case 3:
                            this.m_typeComboBox.setSelectedItem(VWSIMResource.s_workgroup);
                            this.m_quantityTextField.setEnabled(true);
                            break;
                    }
                    this.m_typeComboBox.addActionListener(this);
                }

                if (this.m_quantityTextField != null) {
                    // Detached because setText fires remove and insert events that would otherwise
                    // write the displayed value back to the model. Quantity 5 is shown as "5", and
                    // cost 12.5 as "12.5".
                    this.m_quantityTextField.getDocument().removeDocumentListener(this);
                    this.m_quantityTextField.setText(quantity + "");
                    this.m_quantityTextField.getDocument().addDocumentListener(this);
                }
                if (this.m_costTextField != null) {
                    // Unlike the quantity field, whose enabled state follows the type above, the
                    // cost field is enabled for every selected row.
                    this.m_costTextField.setEnabled(true);
                    this.m_costTextField.getDocument().removeDocumentListener(this);
                    this.m_costTextField.setText(cost + "");
                    this.m_costTextField.getDocument().addDocumentListener(this);
                }
                if (this.m_assignedShiftsPanel != null) {
                    VWScenarioResourceDefinition resourceDef = this.m_resourcesTableModel.getItemAt(nSelectedRow);
                    this.m_assignedShiftsPanel.setResourceDefinition(resourceDef);
                }
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Handles only TableModelEvent.DELETE (-1) and INSERT (1); UPDATE events from cell edits leave
     * the selection alone. An event whose last row is 3 selects row 2, and a last row of 0 gives
     * -1, which is clamped to row 0.
     */
    public void tableChanged(TableModelEvent event) {
        switch (event.getType()) {
            case -1:
            case 1:
                int nSelectedRow = event.getLastRow() - 1;
                if (nSelectedRow < 0) {
                    nSelectedRow = 0;
                }

                // Clearing the selection first makes the next setRowSelectionInterval fire
                // valueChanged even when the index is unchanged, so the editors reload from the
                // changed data.
                if (nSelectedRow == this.m_resourcesTable.getSelectedRow()) {
                    this.m_resourcesTable.clearSelection();
                }

                // After the clamp the index is never negative, so the row count check is what
                // skips selection in an empty table.
                if (nSelectedRow >= 0 && this.m_resourcesTableModel.getRowCount() > 0) {
                    this.m_resourcesTable.setRowSelectionInterval(nSelectedRow, nSelectedRow);
                }

                updateTableToolbar();
                return;
        }

    }

    /**
     * IDs 2048, 16 and 1 are add, delete and copy; delete and copy act on the selected row.
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
        try {
            switch (event.getID()) {
                case 2048:
                    this.m_resourcesTableModel.addItem();
                    return;
                case 16: {
                    int nSelectedRow = this.m_resourcesTable.getSelectedRow();
                    this.m_resourcesTableModel.deleteItem(nSelectedRow);

                    // With no rows left, no selection event will reset the editors, so they are
                    // disabled and the shifts panel is cleared here.
                    if (this.m_resourcesTableModel.getRowCount() == 0) {
                        this.m_costTextField.setEnabled(false);
                        this.m_quantityTextField.setEnabled(false);
                        this.m_typeComboBox.setEnabled(false);
                        this.m_assignedShiftsPanel.setResourceDefinition(null);
                    }
                    return;
                }
                case 1: {
                    int nSelectedRow = this.m_resourcesTable.getSelectedRow();
                    this.m_resourcesTableModel.copyItem(nSelectedRow);

                    return;
                }
            }
        } catch (Exception ex) {

            VWDebug.logException(ex);
        }
    }

    private void initTableControls() {
        // 2065 equals 2048 + 16 + 1, the sum of the three action IDs that
        // toolbarBorderActionPerformed handles.
        this.m_resourcesBorder = new VWToolbarBorder(VWSIMResource.s_resourcesString, 2065);
        this.m_resourcesBorder.addToolbarBorderActionNotifier(this);
        JPanel resourcesPanel = this.m_resourcesBorder.getClientPanel();
        resourcesPanel.setLayout(new GridLayout());

        this.m_resourcesTableModel = new VWSIMResourcesTableModel(this.m_propertyData);
        // Model changes reach tableChanged, which moves the selection after inserts and deletes.
        this.m_resourcesTableModel.addTableModelListener(this);
        this.m_resourcesTable = new VWTable(this.m_resourcesTableModel);
        this.m_resourcesTable.setRowSelectionAllowed(true);
        this.m_resourcesTable.getSelectionModel().addListSelectionListener(this);
        // SINGLE_SELECTION allows a single row only, so getSelectedRow is the only row the
        // property controls ever edit.
        this.m_resourcesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resourcesPanel.add(new JScrollPane(this.m_resourcesTable));

        // Sets the toolbar state for the initial, possibly empty, model.
        updateTableToolbar();
    }

    /**
     * Builds a two-column GridBag form. Labels sit in column 0 with no fill, no horizontal weight
     * and NORTHWEST anchor (18). Editors sit in column 1 with HORIZONTAL fill (2) and take all
     * extra width.
     */
    private void initPropertyControls() {
        this.m_propertyPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbCons = new GridBagConstraints();

        gbCons.gridx = 0;

        gbCons.gridy = 0;
        gbCons.fill = 0;
        gbCons.weightx = 0.0D;
        gbCons.weighty = 0.0D;
        gbCons.anchor = 18;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        // Labels get a top inset of 9 against the editors' 5.
        gbCons.insets = new Insets(9, 5, 5, 5);
        this.m_propertyPanel.add(new JLabel(VWResource.s_colon.toString(VWSIMResource.s_resourceType)), gbCons);

        this.m_typeComboBox = new JComboBox<>();
        this.m_typeComboBox.setEnabled(false);
        this.m_typeComboBox.addItem(VWSIMResource.s_participant);
        this.m_typeComboBox.addItem(VWSIMResource.s_workgroup);
        this.m_typeComboBox.addItem(VWSIMResource.s_system);
        // The listener is added after the items because adding the first item to an empty
        // JComboBox selects it and fires an action event.
        this.m_typeComboBox.addActionListener(this);

        gbCons.gridx++;
        gbCons.fill = 2;
        gbCons.weightx = 1.0D;
        gbCons.insets = new Insets(5, 5, 5, 5);
        this.m_propertyPanel.add(this.m_typeComboBox, gbCons);

        gbCons.gridx = 0;
        gbCons.gridy++;

        gbCons.fill = 0;
        gbCons.weightx = 0.0D;
        gbCons.insets = new Insets(9, 5, 5, 5);
        this.m_propertyPanel.add(new JLabel(VWResource.s_colon.toString(VWSIMResource.s_quantity)), gbCons);

        this.m_quantityTextField = new VWNumericTextField(4, 0, false);
        this.m_quantityTextField.setEnabled(false);
        this.m_quantityTextField.getDocument().addDocumentListener(this);
        gbCons.gridx++;
        gbCons.fill = 2;
        gbCons.weightx = 1.0D;
        gbCons.insets = new Insets(5, 5, 5, 5);
        this.m_propertyPanel.add(this.m_quantityTextField, gbCons);

        gbCons.gridx = 0;
        gbCons.gridy++;
        gbCons.fill = 0;
        gbCons.weightx = 0.0D;
        gbCons.insets = new Insets(9, 5, 5, 5);
        this.m_propertyPanel.add(new JLabel(VWResource.s_colon.toString(VWSIMResource.s_costHour)), gbCons);

        this.m_costTextField = new VWNumericTextField(10, 4, false);
        this.m_costTextField.setEnabled(false);
        this.m_costTextField.getDocument().addDocumentListener(this);
        gbCons.gridx++;
        gbCons.fill = 2;
        gbCons.weightx = 1.0D;
        gbCons.insets = new Insets(5, 5, 5, 5);
        this.m_propertyPanel.add(this.m_costTextField, gbCons);

        // The shifts panel spans both columns with BOTH fill (1) and the only vertical weight, so
        // it takes the remaining height.
        this.m_assignedShiftsPanel = new VWSIMAssignedShiftsPanel();
        this.m_assignedShiftsPanel.init(this.m_propertyData);
        gbCons.gridx = 0;
        gbCons.gridy++;
        gbCons.fill = 1;
        gbCons.weightx = 1.0D;
        gbCons.weighty = 1.0D;
        gbCons.gridwidth = 2;
        gbCons.insets = new Insets(5, 5, 5, 5);
        this.m_propertyPanel.add(this.m_assignedShiftsPanel, gbCons);
    }

    /**
     * When a scenario definition exists, the editors are cleared to participant and empty text,
     * and disabled, with listeners detached so nothing is written to the model. The model is then
     * reloaded and the toolbar refreshed.
     */
    private void reinitialize() {
        VWScenarioDefinition def = this.m_propertyData.getScenarioDefinition();
        if (def != null) {
            this.m_typeComboBox.removeActionListener(this);
            this.m_typeComboBox.setSelectedIndex(0);
            this.m_typeComboBox.setEnabled(false);
            this.m_typeComboBox.addActionListener(this);

            this.m_quantityTextField.getDocument().removeDocumentListener(this);
            this.m_quantityTextField.setText("");
            this.m_quantityTextField.setEnabled(false);
            this.m_quantityTextField.getDocument().addDocumentListener(this);

            this.m_costTextField.getDocument().removeDocumentListener(this);
            this.m_costTextField.setText("");
            this.m_costTextField.setEnabled(false);
            this.m_costTextField.getDocument().addDocumentListener(this);
        }

        this.m_resourcesTableModel.reinitialize();

        updateTableToolbar();
        // Clearing before selecting row 0 makes valueChanged fire even if row 0 was already
        // selected, so the editors fill from the reloaded data.
        this.m_resourcesTable.clearSelection();
        if (this.m_resourcesTableModel.getRowCount() > 0) {
            this.m_resourcesTable.setRowSelectionInterval(0, 0);
        } else {
            this.m_assignedShiftsPanel.setResourceDefinition(null);
        }
    }

    /**
     * Sends the same fixed toolbar sequence as valueChanged, but conditions the last event on the
     * table having rows.
     */
    private void updateTableToolbar() {
        this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder
            .getClientPanel(),
            2, 16777216));

        this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder.getClientPanel(),
            1, 2048));

        this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder.getClientPanel(),
            1, 524288));

        if (this.m_resourcesTableModel.getRowCount() > 0) {
            this.m_resourcesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(this.m_resourcesBorder.getClientPanel(),
                1, 16777216));
        }
    }

    /**
     * Maps the selected label to a type code by string comparison, defaulting to 1 when no label
     * matches, and stores it in column 1 of the selected row.
     */
    private void performTypeComboBoxAction() {
        try {
            int type = 1;

            String typeString = (String) this.m_typeComboBox.getSelectedItem();

            if (VWStringUtils.compare(typeString, VWSIMResource.s_participant) == 0) {
                type = 1;

                // The quantity field's document listener is still attached here. setText first
                // empties the field, a parse failure that is ignored, then inserts "1", which
                // writes quantity 1 to column 2.
                this.m_quantityTextField.setText("1");
                this.m_quantityTextField.setEnabled(false);
            }
            else if (VWStringUtils.compare(typeString, VWSIMResource.s_system) == 0) {
                type = 2;
                this.m_quantityTextField.setEnabled(true);
            }
            else if (VWStringUtils.compare(typeString, VWSIMResource.s_workgroup) == 0) {
                type = 3;
                this.m_quantityTextField.setEnabled(true);
            }

            int nSelectedRow = this.m_resourcesTable.getSelectedRow();
            this.m_resourcesTableModel.setValueAt(new Integer(type), nSelectedRow, 1);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Parses the whole field text as a decimal integer, so "007" stores 7. Empty or unparsable
     * text, such as mid-edit, leaves the model unchanged. Any other exception, including one from
     * setValueAt, is shown in an error dialog and logged.
     */
    private void updateQuantityTextField() {
        try {
            String quantity = this.m_quantityTextField.getText();
            Integer quantityValue = new Integer(quantity);
            int value = quantityValue.intValue();

            int nSelectedRow = this.m_resourcesTable.getSelectedRow();
            this.m_resourcesTableModel.setValueAt(new Integer(value), nSelectedRow, 2);
        }
        catch (NumberFormatException ex) {
            // incomplete or empty input is ignored
        } catch (Exception ex) {
            VWMessageDialog.showOptionDialog(this.m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);

            VWDebug.logException(ex);
        }
    }

    /**
     * Parses the field as a Double into column 3 of the selected row, so "12.5" stores 12.5. Parse
     * failures are ignored like the quantity's, and other exceptions are shown in an error dialog
     * and logged.
     */
    private void updateCostTextField() {
        try {
            int nSelectedRow = this.m_resourcesTable.getSelectedRow();
            this.m_resourcesTableModel.setValueAt(new Double(this.m_costTextField.getText()), nSelectedRow, 3);
        }
        catch (NumberFormatException ex) {
            // incomplete or empty input is ignored
        } catch (Exception ex) {
            VWMessageDialog.showOptionDialog(this.m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);

            VWDebug.logException(ex);
        }
    }
}

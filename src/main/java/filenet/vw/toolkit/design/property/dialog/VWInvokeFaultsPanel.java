/*
 * Builds and runs the faults tab of an invoke step's property dialog. The top section is a table
 * of specific faults, each mapped to a field and a submap. The lower section picks a field and a
 * submap for the catch-all fault. setInstructionDefinition and setOperation rebuild the table
 * model and both combo boxes from the current VWInvokeInstruction. Combo and toolbar actions write
 * back to that instruction and mark the shared VWAuthPropertyData dirty. Field and map change
 * notifications from that shared data trigger reinitialize so the lists stay current.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFaultDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.design.property.tables.VWSpecificFaultsTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWSortedComboBoxModel;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.ws.api.WSOperation;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Faults tab on invoke properties dialog.
 */
public class VWInvokeFaultsPanel extends JPanel implements ActionListener,
        TableModelListener, ListSelectionListener,
        IVWToolbarBorderActionListener, IVWTableActionListener,
        IVWPropertyChangeListener, IVWMapChangedListener
{
    /**
     * Titled border around the specific faults table; its toolbar raises the up, down and delete
     * events handled in toolbarBorderActionPerformed.
     */
    private VWToolbarBorder m_specificFaultsBorder = null;
    private VWTable m_specificFaultsTable = null;
    private VWSpecificFaultsTableModel m_specificFaultsTableModel = null;
    
    private VWToolbarBorder m_otherFaultsBorder = null;
    /**
     * Editable, sorted combo box for the catch-all fault's field; its first entry is the "none"
     * item.
     */
    private JComboBox m_xmlDataFieldComboBox = null;
    private JComboBox m_submapComboBox = null;
    /**
     * Empty label in the last layout row that takes the spare vertical space whenever the specific
     * faults section is hidden.
     */
    private JLabel m_spacerLabel = null;
    
    /**
     * Only one of m_parentDialog and m_parentFrame is set, depending on the constructor used; the
     * other stays null.
     */
    private JDialog m_parentDialog = null;
    private Frame m_parentFrame = null;
    private VWAuthPropertyData m_authPropertyData = null;
    /**
     * Null until setInstructionDefinition is called, so every write-back checks it before use.
     */
    private VWInvokeInstruction m_instructionDef = null;
    
    /**
     * authPropertyData must not be null: createControls registers this panel with its notifiers
     * outside the try block, so a null would throw from the constructor.
     */
    public VWInvokeFaultsPanel(JDialog parentDialog,
        VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        m_parentDialog = parentDialog;
        createControls();
    }

    public VWInvokeFaultsPanel(Frame parentFrame,
        VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        m_parentFrame = parentFrame;
        createControls();
    }

    /**
     * operation may be null, as setInstructionDefinition passes when a new instruction arrives.
     */
    public void setOperation(WSOperation operation)
    {
        try {
            // Ends any open cell edit before the model's rows are rebuilt for the new operation.
            m_specificFaultsTable.stopEditing();
            m_specificFaultsTableModel.reinitialize(m_instructionDef,
                operation);
            
            JComboBox cbFaults = m_specificFaultsTableModel.getFaultComboBox();
            // The specific faults section is shown only when the fault combo box offers at least
            // one choice; otherwise the spacer label takes its place in the layout.
            boolean bDisplaySpecificFaults = (cbFaults != null &&
                cbFaults.getModel().getSize() > 0);
            
            m_specificFaultsBorder.setVisible(bDisplaySpecificFaults);
            m_spacerLabel.setVisible(!bDisplaySpecificFaults);
            // With no specific faults to offer, any faults already stored on the instruction are
            // cleared.
            if (bDisplaySpecificFaults == false && m_instructionDef != null)
                m_instructionDef.setFaults(null);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Order matters: the instruction is stored first, then the table model is rebuilt with no
     * operation, then the catch-all combo boxes are refilled from the new instruction.
     */
    public void setInstructionDefinition(VWInvokeInstruction instructionDef)
    {
        m_instructionDef = instructionDef;
        setOperation(null);
        reinitialize();
    }
    
    //
    // ActionListener
    //
    
    public void actionPerformed(ActionEvent event)
    {
        Object src = event.getSource();

        if (src == m_submapComboBox) {
            performOtherFaultsMapAction();
        }
        else if (src == m_xmlDataFieldComboBox) {
            performXMLDataFieldAction();
        }
    }

    //
    // TableModelListener
    //
    
    public void tableChanged(TableModelEvent event)
    {
        // Only row inserts and deletes move the selection; every other model change keeps the
        // current selection.
        switch (event.getType()) {
            case TableModelEvent.DELETE:
            case TableModelEvent.INSERT: {
                // Selects the row just above the last changed row, clamped to 0. Example: deleting
                // row 3 selects row 2, and inserting at row 0 gives -1, which becomes row 0.
                int nRow = event.getLastRow() - 1;
                if (nRow < 0)
                    nRow = 0;
                // clear first so that reselecting the same row fires a selection change
                if (nRow == m_specificFaultsTable.getSelectedRow())
                    m_specificFaultsTable.clearSelection();
                // Changing the selection calls valueChanged, which resets the toolbar buttons for
                // the new row.
                m_specificFaultsTable.setRowSelectionInterval(nRow, nRow);
            }
            break;
                
        } /* switch */
    }

    //
    // ListSelectionListener
    //
    
    public void valueChanged(ListSelectionEvent event)
    {
        // Intermediate events fired while a selection is still being dragged are skipped; only the
        // final selection updates the toolbar.
        if (event.getValueIsAdjusting() == false) {
            // hide the toolbar buttons, then show the ones that apply to the selected row
            m_specificFaultsBorder.clientActionPerformed(
                    new VWToolbarBorderClientActionEvent(
                            m_specificFaultsBorder.getClientPanel(),
                            2,
                            16777216));

            int nRowIndex = m_specificFaultsTable.getSelectedRow();
            int nRowCount = m_specificFaultsTableModel.getRowCount();
            
            // The final row gets no buttons, and the row above it gets no down button. Example
            // with 5 rows: row 4 enables nothing, row 3 enables up and delete, row 0 enables down
            // and delete, and rows 1 and 2 enable all three.
            if (m_specificFaultsTableModel != null && nRowIndex != -1
                    && nRowIndex != (nRowCount - 1))
            {
                if (nRowIndex > 0) {
                    // up button
                    m_specificFaultsBorder.clientActionPerformed(
                            new VWToolbarBorderClientActionEvent(
                                    m_specificFaultsBorder.getClientPanel(),
                                    1,
                                    4));
                }
                if (nRowIndex < (nRowCount - 2)) {
                    // down button
                    m_specificFaultsBorder.clientActionPerformed(
                            new VWToolbarBorderClientActionEvent(
                                    m_specificFaultsBorder.getClientPanel(),
                                    1,
                                    8));
                }
                
                // delete button
                m_specificFaultsBorder.clientActionPerformed(
                        new VWToolbarBorderClientActionEvent(
                                m_specificFaultsBorder.getClientPanel(),
                                1,
                                16));
            }
        }
    }

    // 
    // IVWToolbarBorderActionListener
    // 
    
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
        // Exceptions from the model's move and delete calls are logged, not rethrown, so a failed
        // edit leaves the dialog open.
        try {
            Object src = event.getSource();
            int id = event.getID();
    
            if (src == m_specificFaultsBorder) {
                // Delete acts on the selected row; if the model then fires a DELETE event,
                // tableChanged selects the row above it.
                int nRowIndex = m_specificFaultsTable.getSelectedRow();

                switch (id) {
                case 8: // down
                    onDown();
                    break;
                    
                case 4: // up
                    onUp();
                    break;
                    
                case 16: // delete
                    m_specificFaultsTableModel.delete(nRowIndex);
                    break;
                    
                default:
                    break;
                } 
            } /* if (src == m_specificFaultsBorder) */
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
    
    //
    // IVWTableActionListener
    //
    
    public void tableActionPerformed(VWTableActionEvent event)
    {
        // Only event id 100 is handled; it calls stopEditing on the table, and all other ids are
        // ignored.
        switch (event.getID())
        {
            case 100:
                if (m_specificFaultsTable != null)
                    m_specificFaultsTable.stopEditing();
                break;
        }
    }
    
    //
    // IVWPropertyChangeListener
    //
    
    public void propertyChange(VWPropertyChangeEvent event)
    {
        // Any change to regular or XML fields refills both catch-all combo boxes through
        // reinitialize, so the field list matches the current field definitions.
        switch (event.getID()) {
            case VWPropertyChangeEvent.ADDED_FIELD:
            case VWPropertyChangeEvent.CHANGED_FIELD:
            case VWPropertyChangeEvent.REMOVED_FIELD:
            case VWPropertyChangeEvent.RENAMED_FIELD:
            case VWPropertyChangeEvent.ADDED_XMLFIELD:
            case VWPropertyChangeEvent.RENAMED_XMLFIELD:
            case VWPropertyChangeEvent.REMOVED_XMLFIELD:
                m_specificFaultsTableModel.getXMLFieldComboBox();
                reinitialize();
                break;
        }
    }

    //
    // IVWMapChangedListener
    //
    
    public void mapChanged(VWMapChangedEvent event)
    {
        // Adding, removing or renaming a map refills both catch-all combo boxes through
        // reinitialize, so the submap list matches the map cache.
        switch (event.getID()) {
            case VWMapChangedEvent.ADDED_MAP:
            case VWMapChangedEvent.REMOVED_MAP:
            case VWMapChangedEvent.RENAMED_MAP:
                m_specificFaultsTableModel.getMapComboBox();
                reinitialize();
                break;
        }
    }

    // set up UI
    protected void reinitialize()
    {
        // The init methods re-attach the action listeners when they finish, so the listeners are
        // detached again here. That stops the selections below from firing actionPerformed,
        // writing back to the instruction and marking the data dirty.
        initXMLDataFieldComboBox();
        initSubMapComboBox();
        m_xmlDataFieldComboBox.removeActionListener(this);
        m_submapComboBox.removeActionListener(this);
        try {
            VWFaultDefinition fault = null;
            if (m_instructionDef != null)
                fault = m_instructionDef.getCatchAllFault();
            
            // When the catch-all fault has no stored value, the first entry is selected instead.
            if (fault != null && fault.getFaultMessage() != null)
                m_xmlDataFieldComboBox.setSelectedItem(fault.getFaultMessage());
            else
                m_xmlDataFieldComboBox.setSelectedIndex(0);
            if (fault != null && fault.getFaultMapName() != null)
                m_submapComboBox.setSelectedItem(fault.getFaultMapName());
            else
                m_submapComboBox.setSelectedIndex(0);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
        // Listeners are re-attached outside the try block, so they return even if restoring a
        // selection fails.
        m_xmlDataFieldComboBox.addActionListener(this);
        m_submapComboBox.addActionListener(this);
    }

    /**
     * Three layout rows share one constraints object. Row 0 holds the specific faults section,
     * which stretches both ways. Row 1 holds the catch-all section, which stretches only
     * horizontally. Row 2 holds the spacer, which stretches both ways.
     */
    private void createControls()
    {
        try {
            setLayout(new GridBagLayout());
            
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weightx = 1.0;
            gbCons.weighty = 1.0;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(5, 5, 0, 5);
            
            // up, down and delete buttons
            m_specificFaultsBorder = new VWToolbarBorder(VWResource.s_specificFaults,
                28);
            m_specificFaultsBorder.clientActionPerformed(
                    new VWToolbarBorderClientActionEvent(
                            m_specificFaultsBorder.getClientPanel(),
                            2,
                            16777216));
            // Routes the border's toolbar button events to toolbarBorderActionPerformed.
            m_specificFaultsBorder.addToolbarBorderActionNotifier(this);
            JPanel specificFaultsPanel = m_specificFaultsBorder.getClientPanel();
            specificFaultsPanel.setLayout(new BorderLayout());

            m_specificFaultsTableModel = new VWSpecificFaultsTableModel(
               m_authPropertyData);
            
            // The panel listens to the model for tableChanged and to the table's selection model
            // for valueChanged; together they keep the selection and the toolbar buttons in step.
            m_specificFaultsTableModel.addTableModelListener(this);
            m_specificFaultsTable = new VWTable(
                m_specificFaultsTableModel);
            m_specificFaultsTable.getSelectionModel().addListSelectionListener(this);

            specificFaultsPanel.add(new JScrollPane(m_specificFaultsTable));
            add(m_specificFaultsBorder, gbCons);

            // combo box cell editor for table column
            TableColumn tc = null;
            // set up fault column
            tc = m_specificFaultsTable.getColumnModel().getColumn(0);
            if (tc != null) {
                // Each of columns 0, 1 and 2 is edited with a combo box supplied by the table
                // model: faults, fields and maps, in that order.
                tc.setCellEditor(new DefaultCellEditor(
                    m_specificFaultsTableModel.getFaultComboBox()));
                tc.setCellRenderer(new VWToolTipTableCellRenderer());
            }
            // set up field column
            tc = m_specificFaultsTable.getColumnModel().getColumn(1);
            if (tc != null) {
                tc.setCellEditor(new DefaultCellEditor(
                    m_specificFaultsTableModel.getXMLFieldComboBox()));
                tc.setCellRenderer(new VWToolTipTableCellRenderer());
            }
            // set up submap column
            tc = m_specificFaultsTable.getColumnModel().getColumn(2);

            if (tc != null) {
                tc.setCellEditor(new DefaultCellEditor(
                    m_specificFaultsTableModel.getMapComboBox()));
                tc.setCellRenderer(new VWToolTipTableCellRenderer());
            }

            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(5, 5, 5, 5);
            createOtherFaultsPanel();
            add(m_otherFaultsBorder, gbCons);
            
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weighty = 1.0;
            m_spacerLabel = new JLabel();
            add(m_spacerLabel, gbCons);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
        
        // Registration sits after the try block, so the panel receives map and field change events
        // even if building the controls failed.
        m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
        m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
    }

    /**
     * Lays out a two-by-two grid: labels in column 0 at their natural size, combo boxes in column
     * 1 taking all extra width.
     */
    private void createOtherFaultsPanel()
    {
        // create other faults section
        m_otherFaultsBorder = new VWToolbarBorder(VWResource.s_otherFaults);
        JPanel otherFaultsPanel = m_otherFaultsBorder.getClientPanel();
        otherFaultsPanel.setLayout(new GridBagLayout());
        
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.weighty = 0.0;
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.gridheight = 1;
        gbCons.gridwidth = 1;
        gbCons.insets = new Insets(4, 0, 0, 0);

        // this allows the label to line up with the combo box
        otherFaultsPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(
           VWResource.s_stringField)), gbCons);
        
        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.insets = new Insets(2, 8, 0, 0);
        // Editable, so a field name that is not in the list can be typed in;
        // performXMLDataFieldAction stores whatever text is selected.
        m_xmlDataFieldComboBox = new JComboBox(new VWSortedComboBoxModel());
        m_xmlDataFieldComboBox.setEditable(true);
        m_xmlDataFieldComboBox.addActionListener(this);
        otherFaultsPanel.add(m_xmlDataFieldComboBox, gbCons);
        
        gbCons.gridx = 0;
        gbCons.gridy++;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.weightx = 0.0;
        gbCons.insets = new Insets(2, 0, 0, 0);
        otherFaultsPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(
           filenet.vw.toolkit.utils.resources.VWResource.s_submap)), gbCons);
        
        gbCons.gridx++;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.insets = new Insets(0, 8, 0, 0);
        m_submapComboBox = new JComboBox();
        // The submap combo box has a plain model here; initSubMapComboBox replaces it with a
        // filled one on each reinitialize.
        m_submapComboBox.setRenderer(new VWMapListCellRenderer(
           m_authPropertyData));
        m_submapComboBox.addActionListener(this);
        otherFaultsPanel.add(m_submapComboBox, gbCons);
    }

    // initialize XML Data Field Combo Box
    private void initXMLDataFieldComboBox()
    {
        String xmlDataField = null;
        
        // Detached while the list is rebuilt, because removing and adding elements can change the
        // selection and fire actionPerformed.
        m_xmlDataFieldComboBox.removeActionListener(this);
        try {
            if (m_instructionDef != null) {
                VWFaultDefinition fault = m_instructionDef.getCatchAllFault();
                if (fault != null)
                    xmlDataField = fault.getFaultMessage();
            }
            
            VWSortedComboBoxModel model = (VWSortedComboBoxModel)m_xmlDataFieldComboBox.getModel();
            if (model != null) {
                boolean bFound = false;
                model.removeAllElements();
                model.addElement(VWResource.s_noneItemStr);
                // The list holds the "none" item plus every field of XML or string type, sorted by
                // the model with the "none" item passed to sort.
                VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
                if (fieldDefs != null) {
                    int fieldCount = fieldDefs.length;

                    if (fieldCount > 0) {
                        for (int i = 0; i < fieldCount; i++) {
                            VWFieldDefinition fieldDef = fieldDefs[i];
                            String fieldName = fieldDef.getName();
                            // only fields of type FIELD_TYPE_XML or FIELD_TYPE_STRING are offered
                            if (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_XML ||
                                fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_STRING)
                            {
                                model.addElement(fieldName);
                            }
                            // The match is checked against every field name, whatever its type.
                            if (!bFound && xmlDataField != null &&
                                VWStringUtils.compare(fieldName,
                                    xmlDataField) == 0)
                            {
                                bFound = true;
                            }
                        }
                    }
                }
                // A stored value that matches no field name is appended so it can still be shown
                // and selected. Example: a catch-all message "faultMsg" with no such field gives
                // "none", the eligible fields, then "faultMsg". A null or empty value is not
                // appended.
                if (!bFound && xmlDataField != null && xmlDataField.length() > 0)
                    model.addElement(xmlDataField);
                model.sort(VWResource.s_noneItemStr);
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
        m_xmlDataFieldComboBox.addActionListener(this);
    }

    // (re)initialize the submap combo box
    private void initSubMapComboBox()
    {
        String[] mapNames = null;
        Vector mapNamesVec = new Vector();

        m_submapComboBox.removeActionListener(this);
        try {

            if (m_authPropertyData != null) {
                // A new model is built on every call, so the previous selection is lost;
                // reinitialize selects the stored submap again afterwards.
                DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
                cbModel.addElement(VWResource.s_noneItemStr);
                // system maps come first, in a fixed order
                cbModel.addElement("Workflow");
                cbModel.addElement("Malfunction");
                cbModel.addElement("Terminate");
                
                // The three fixed names are skipped here so they are not listed twice. Example:
                // maps Terminate, Zeta, Alpha, Workflow give "none", Workflow, Malfunction,
                // Terminate, then Zeta and Alpha in VWQubbleSort order.
                VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
                if (mapDefs != null) {
                    for (int i = 0, len = mapDefs.length; i < len; i++) {
                        String mapName = mapDefs[i].getName();
                        if (VWStringUtils.compare(mapName, "Workflow") != 0 && 
                            VWStringUtils.compare(mapName, "Malfunction") != 0 && 
                            VWStringUtils.compare(mapName, "Terminate") != 0) {
                            mapNamesVec.addElement(mapName);
                        }
                    }
                    
                    mapNames = new String[mapNamesVec.size()];
                    mapNamesVec.copyInto(mapNames);
                }

                // If the map cache returns null or only the fixed names, the list holds just the
                // "none" item and the three fixed entries.
                if (mapNames != null && mapNames.length > 0) {
                    new VWQubbleSort();
                    VWQubbleSort.sort(mapNames);
                    for (int i = 0; i < mapNames.length; i++) {
                        String mapName = mapNames[i];
                        // Maps with an empty name are left out of the list.
                        if (VWStringUtils.compareIgnoreCase(mapName, "") != 0) {
                            cbModel.addElement(mapName);
                        }
                    }
                }
                m_submapComboBox.setModel(cbModel);
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
        m_submapComboBox.addActionListener(this);
    }
    
    private void performXMLDataFieldAction()
    {
        try {
            if (m_instructionDef != null) {
                // With an editable combo box the selected item can be typed text. Selecting the
                // "none" item is stored as null, which clears the catch-all output.
                String xmlDataField = (String) m_xmlDataFieldComboBox.getSelectedItem();
                if (VWStringUtils.compare(xmlDataField, VWResource.s_noneItemStr) == 0) {
                    xmlDataField = null;
                }
    
                m_instructionDef.setCatchAllOutput(xmlDataField);
                m_authPropertyData.setDirty();
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    private void performOtherFaultsMapAction()
    {
        try {
            // The "none" item is stored as null, which clears the catch-all map.
            String map = (String)m_submapComboBox.getSelectedItem();
            if (VWStringUtils.compare(map, VWResource.s_noneItemStr) == 0)
                map = null;
            if (m_instructionDef != null)
                m_instructionDef.setCatchAllMap(map);
            // setDirty is called whether or not an instruction is set.
            m_authPropertyData.setDirty();
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Moves the selected row up one place, then selects its new position so the selection follows
     * the row and valueChanged refreshes the buttons. Example: row 2 moves to row 1, and row 1 is
     * then selected.
     */
    private void onUp()
    {
        try {
            int nRowIndex = m_specificFaultsTable.getSelectedRow();
            m_specificFaultsTable.getSelectedColumn();
            
            if (nRowIndex > 0) {
                m_specificFaultsTableModel.up(nRowIndex);
                m_specificFaultsTable.setRowSelectionInterval(nRowIndex - 1, nRowIndex - 1);
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Uses the same bound as valueChanged: a row can move down only while it is above the last two
     * rows, so nothing is ever moved into or past the final row. Example with 5 rows: rows 0 to 2
     * can move down, while rows 3 and 4 cannot.
     */
    private void onDown()
    {
        try {
            int nRowIndex = m_specificFaultsTable.getSelectedRow();
            m_specificFaultsTable.getSelectedColumn();
            
            if (nRowIndex < m_specificFaultsTableModel.getRowCount() - 2) {
                m_specificFaultsTableModel.down(nRowIndex);
                m_specificFaultsTable.setRowSelectionInterval(nRowIndex + 1, nRowIndex + 1);
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
}

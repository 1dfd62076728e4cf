/*
 * Shows a receive instruction's operation parameters in an editable table inside a toolbar border.
 * reinitialize loads the table model from the instruction. After every model change the panel
 * moves the selection and asks its parent panel to rebuild the correlation parameter list, which
 * keeps that list in step with the table. Selection changes send button-state events to the
 * toolbar border. A toolbar action with ID 16 deletes the selected row through the model. The two
 * constructors differ only in which owner window is passed to the table model.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.design.property.tables.VWReceiveWSOperationParameterTableModel;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellItem;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

class VWReceiveWSOperationParameterPanel extends JPanel implements TableModelListener, IVWTableActionListener
    , ListSelectionListener, IVWToolbarBorderActionListener
{

    /**
     * The toolbar border for the operation parameters table
     */    
    private VWToolbarBorder m_operationParamBorder = null;
    
    /**
     * The table for the operation parameters
     */
    private VWTable m_operationParamTable = null;
    /**
     * The table model for the operation parameters table
     */
    protected VWReceiveWSOperationParameterTableModel m_operationParamTableModel = null;
    
    /**
     * Shared authoring data. It is handed to the table model and to the expression cell editor.
     */
    protected VWAuthPropertyData m_authPropertyData = null;  
    /**
     * Set by reinitialize and not read elsewhere in this class.
     */
    protected VWInstructionDefinition m_instructionDef = null;
    /**
     * Cleared on the first paint, so the column widths are fitted only once.
     */
    private boolean m_isFirstTime = true;
    private JDialog m_parentDialog = null;
    private Frame m_parentFrame = null;
    /**
     * Told to rebuild its correlation parameter list on every table model change.
     */
    private IVWWebServiceParamPanel m_parentPanel = null;
    
    /**
     * Custom constructor
     * @param parentDialog
     * @param parentPanel
     * @param authPropertyData
     */
    public VWReceiveWSOperationParameterPanel(JDialog parentDialog
            , IVWWebServiceParamPanel parentPanel, VWAuthPropertyData authPropertyData) 
    {      
        m_authPropertyData = authPropertyData;
        m_parentDialog = parentDialog;
        m_parentPanel = parentPanel;

        //initialize the panel
        init();
    }
    
    /**
     * Custom constructor
     * @param parentFrame
     * @param parentPanel
     * @param authPropertyData
     */
    public VWReceiveWSOperationParameterPanel(Frame parentFrame
            , IVWWebServiceParamPanel parentPanel, VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        m_parentFrame = parentFrame;
        m_parentPanel = parentPanel;

        //initialize the panel
        init();
    }
	
    /**
     * Re-initialize the panel
     * @param instructionDef VWReceiveInstruction
     */    
    public void reinitialize(VWReceiveInstruction instructionDef)
    {
    	m_instructionDef = instructionDef;
        try {
        	   	       	
        	// A failure while loading is logged and not passed to the caller.
        	m_operationParamTableModel.reinitialize(instructionDef);        	        	
        } 
        catch (Exception ex) {
        	VWDebug.logException(ex);
        }
    }

    /**
     * Update the Panel
     *  
     */        
    public void paint(Graphics g)
    {
        // The parent paints first. Column sizing is deferred to the first paint, when the table's
        // viewport has a width.
        super.paint(g);
        if(m_isFirstTime){
            m_isFirstTime = false;
            if (m_operationParamTable != null) {
                int[] columnSizes = new int[2];
                // Each of the two sized columns gets half the viewport width. Integer division
                // drops the remainder, so a 401-pixel viewport gives 200 and 200.
                int width = m_operationParamTable.getViewPortWidth()/2;
                columnSizes[0] = width;
                columnSizes[1] = width;
                m_operationParamTable.fitColumnsInTable(columnSizes);
            }
        }
    }
    
    
    public void tableChanged(TableModelEvent event)
    {
        switch(event.getType()) {
        case TableModelEvent.INSERT:
        case TableModelEvent.DELETE:
            // The row before the last changed row is selected, clamped at 0. Example: deleting row
            // 3 selects row 2, and inserting at row 0 gives -1, which becomes 0.
            int nRow = event.getLastRow() - 1;
            if(nRow < 0){
                nRow = 0;
            }
            // Clearing first means re-selecting the same row still counts as a selection change,
            // so valueChanged runs again and refreshes the toolbar buttons.
            if(nRow == m_operationParamTable.getSelectedRow())
                m_operationParamTable.clearSelection();
            
            m_operationParamTable.setRowSelectionInterval(nRow, nRow);
            break;
        }
        // Runs for every model event type, not only inserts and deletes.
        m_parentPanel.reinitializeCorrelationParamList();
    }
    
    /**
     * IVWTableActionListener interface implementation
     * Handle any pending cell edit operations before the user clicks Apply or OK.
     * @see IVWTableActionListener
     * @param event VWTableActionEvent
     */
    public void tableActionPerformed(VWTableActionEvent event)
    {
        switch(event.getID()) {
            // Any pending cell edit is committed or dropped by stopEditing. Other event IDs are
            // ignored.
            case 100:
                if(m_operationParamTable != null)
                    m_operationParamTable.stopEditing();
                break;
        }
    }

    /**
     * Implementation of ListSelectionListener interface
     * @param event ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent event)
    {
        // Intermediate events during a drag are skipped, and only the final selection is handled.
        if(!event.getValueIsAdjusting()){
            
            //disable toolbar buttons
            m_operationParamBorder.clientActionPerformed(
                    new VWToolbarBorderClientActionEvent(m_operationParamBorder.getClientPanel()
                            , 2, 16777216));
                    
            // The second event, with ID 1, is sent only when a row other than the last is
            // selected. With no selection or the last row selected, only the first event, with ID
            // 2, is sent.
            int rowIndex = m_operationParamTable.getSelectedRow();
            int rowCount = m_operationParamTableModel.getRowCount();
            if(m_operationParamTableModel != null && rowIndex != -1 && rowIndex != rowCount-1){
                m_operationParamBorder.clientActionPerformed(
                        new VWToolbarBorderClientActionEvent(m_operationParamBorder.getClientPanel()
                                , 1, 16777216));
            }    
        }
    }

    /**
     * IVWToolbarBorderActionListener interface implementation
     * Capture any actions communicated from the toolbar border
     * @param event VWToolbarBorderActionEvent
     */
    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
        try {
            // Only actions from this panel's own border are handled.
            if(event.getSource().equals(m_operationParamBorder)) {
                //If no item is selected, don't call any actions
                int nRowIndex = m_operationParamTable.getSelectedRow();
                if(nRowIndex == -1){
                    return;
                }
                switch(event.getID())
                {
                    // 16 is the same value passed when the border is built in init. Other IDs are
                    // ignored.
                    case 16:
                        // The model change this causes reaches tableChanged, which moves the
                        // selection and rebuilds the parent's correlation list.
                        m_operationParamTableModel.deleteItem(nRowIndex);
                        break;
                }
            }
        } 
        catch(Exception ex) {
        	VWDebug.logException(ex);
        }
    }
    
    /**
     * Initialize the operation parameter panel
     */
    protected void init() 
    {      
        //create constraints
        setLayout(new GridBagLayout());
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.fill = GridBagConstraints.BOTH;    	
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.weightx = 1.0;
        gbCons.weighty = 1.0;
        gbCons.gridheight = 1;
        gbCons.gridwidth = 1;
        gbCons.insets = new Insets(0, 0, 0, 0);
        
        //create toolbar border
        m_operationParamBorder = new VWToolbarBorder(VWResource.s_operationParameters
                , 16);
        // Routes toolbar button actions to toolbarBorderActionPerformed.
        m_operationParamBorder.addToolbarBorderActionNotifier(this);
        JPanel paramPanel = m_operationParamBorder.getClientPanel();
        paramPanel.setLayout(new BorderLayout());        

        //create table model
        if(m_parentDialog != null)
        	m_operationParamTableModel = new VWReceiveWSOperationParameterTableModel(m_parentDialog
                , m_authPropertyData);
        else
        	m_operationParamTableModel = new VWReceiveWSOperationParameterTableModel(m_parentFrame
                    , m_authPropertyData);
        
        // The owner window passed above depends on which constructor ran.
        m_operationParamTableModel.addTableModelListener(this);
        
        m_operationParamTable = new VWTable(m_operationParamTableModel);        
        m_operationParamTable.getModel().addTableModelListener(this);
        m_operationParamTable.setDefaultRenderer(String.class, new VWToolTipTableCellRenderer());
        m_operationParamTable.setDefaultRenderer(VWToolTipTableCellItem.class, new VWToolTipTableCellRenderer());  
        // Single selection keeps getSelectedRow unambiguous for the delete action and for
        // valueChanged.
        m_operationParamTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        m_operationParamTable.getSelectionModel().addListSelectionListener(this);
        
        //initialize Type and Expression column
        initTableCells();

        //add table to panel and add panel to complete layout
        paramPanel.add(new JScrollPane(m_operationParamTable));
        add(m_operationParamBorder, gbCons);   	
	}
    
    /**
     * Column indexes here must match the column order of the receive parameter table model.
     */
    protected void initTableCells(){
        //create a combo-box editor for the Type column
        initTableCell(1, new DefaultCellEditor(m_operationParamTableModel.getFieldTypeComboBox()));
        
        //create a expression editor for the parameter expression cell
        initTableCell(2, new VWParamExpressionCellEditor(m_authPropertyData));
    }
    
    protected void initTableCell(int nColumn, TableCellEditor cellEditor){
        
    	TableColumn tcElement = m_operationParamTable.getColumnModel().getColumn(nColumn);
        if(tcElement != null){
            // A null editor keeps the column's current editor, but the tooltip renderer is still
            // applied.
            if(cellEditor != null)
                tcElement.setCellEditor(cellEditor);
            tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
        }
    }

}

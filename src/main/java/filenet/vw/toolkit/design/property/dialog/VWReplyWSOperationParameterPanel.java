/*
 * Shows the parameters of a reply's web-service operation in a single-selection table inside a
 * toolbar border. init builds the border, the table model (given the parent dialog or frame), and
 * the table with its renderers and editors. It registers this panel as listener on the model, the
 * selection and the border. Selection changes reset the toolbar and then conditionally send it a
 * second event, and toolbar action 16 deletes the selected row. Insert and delete model events
 * move the selection to the row before the change. reinitialize loads a reply instruction into the
 * model, and the first paint splits the viewport width into three equal columns.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.design.property.tables.VWReplyWSOperationParameterTableModel;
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
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

class VWReplyWSOperationParameterPanel extends JPanel implements
        TableModelListener, IVWTableActionListener, ListSelectionListener,
        IVWToolbarBorderActionListener
{
    private VWToolbarBorder m_operationParamBorder = null;
    private VWTable m_operationParamTable = null;
    /**
     * Created in init, and the table, the editors and every listener method rely on it.
     */
    protected VWReplyWSOperationParameterTableModel m_operationParamTableModel = null;
    protected VWAuthPropertyData m_authPropertyData = null;
    protected VWInstructionDefinition m_instructionDef = null;
    /**
     * Column sizing is deferred to the first paint, when the table has been laid out and has a
     * viewport width; later paints leave user-resized columns alone.
     */
    private boolean m_isFirstTime = true;
    /**
     * Each constructor sets exactly one of these two fields; init uses the dialog when it is
     * non-null, otherwise the frame.
     */
    private JDialog m_parentDialog = null;
    private Frame m_parentFrame = null;

    public VWReplyWSOperationParameterPanel(JDialog parentDialog,
            VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        m_parentDialog = parentDialog;
        init();
    }

    public VWReplyWSOperationParameterPanel(Frame parentFrame,
            VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        m_parentFrame = parentFrame;
        init();
    }

    public void reinitialize(VWReplyInstruction instructionDef)
    {
        // Stored even if the model reload below fails.
        m_instructionDef = instructionDef;

        try
        {
            m_operationParamTableModel.reinitialize(instructionDef);
        }
        catch (Exception ex)
        {
            // A failed reload is only logged, so the table keeps whatever rows the model still
            // holds.
            VWDebug.logException(ex);
        }
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        if (m_isFirstTime)
        {
            m_isFirstTime = false;
            if (m_operationParamTable != null)
            {
                int[] columnSizes = new int[3];
                // Integer division, for example a 301-pixel viewport gives three columns of 100
                // each.
                int width = m_operationParamTable.getViewPortWidth() / 3;
                columnSizes[0] = width;
                columnSizes[1] = width;
                columnSizes[2] = width;
                m_operationParamTable.fitColumnsInTable(columnSizes);
            }
        }
    }

    public void tableChanged(TableModelEvent event)
    {
        switch (event.getType())
        {
        case TableModelEvent.INSERT:
        case TableModelEvent.DELETE:
            // Targets the row before the last changed row, for example a change ending at row 4
            // selects row 3; a change at row 0 gives -1, clamped to 0. Clearing first means the
            // selection really changes, so valueChanged runs and re-evaluates the toolbar even
            // when the target row was already selected.
            int nRow = event.getLastRow() - 1;
            if (nRow < 0)
                nRow = 0;
            // clear selection if it is already on the target row
            if (nRow == m_operationParamTable.getSelectedRow())
                m_operationParamTable.clearSelection();
            // select the row before the changed one
            m_operationParamTable.setRowSelectionInterval(nRow, nRow);
            break;

        default:
            break;
        }
    }

    public void tableActionPerformed(VWTableActionEvent event)
    {
        switch (event.getID())
        {
        // Event ID 100 ends any cell edit in progress; other IDs are ignored.
        case 100:
            if (m_operationParamTable != null)
                m_operationParamTable.stopEditing();
            break;
        }
    }

    public void valueChanged(ListSelectionEvent event)
    {
        // Intermediate events during a selection drag are skipped; only the final one updates the
        // toolbar.
        if (event.getValueIsAdjusting())
            return;

        // reset the toolbar state first
        m_operationParamBorder.clientActionPerformed(
                new VWToolbarBorderClientActionEvent(m_operationParamBorder
                        .getClientPanel(),
                        2,
                        16777216));

        int rowIndex = m_operationParamTable.getSelectedRow();
        int rowCount = m_operationParamTableModel.getRowCount();

        // For example, with 5 rows, rows 0 to 3 get the second toolbar event; the last row, or no
        // selection, leaves the toolbar in the reset state.
        if (m_operationParamTableModel != null && rowIndex != -1 && rowIndex != rowCount - 1)
            m_operationParamBorder.clientActionPerformed(
                new VWToolbarBorderClientActionEvent(m_operationParamBorder.getClientPanel(),
                        1,
                        16777216));
    }

    public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
        try
        {
            // Only events from this panel's own border are handled.
            if (event.getSource().equals(m_operationParamBorder))
            {
                int nRowIndex = m_operationParamTable.getSelectedRow();
                // With no row selected, a toolbar action does nothing.
                if (nRowIndex == -1)
                {
                    return;
                }

                switch (event.getID())
                {
                // Toolbar action 16 deletes the selected row through the model; the other IDs are
                // ignored.
                case 16:
                    m_operationParamTableModel.deleteItem(nRowIndex);
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            // A failed delete is only logged.
            VWDebug.logException(ex);
        }
    }

    /**
     * Order matters: the model must exist before the table that wraps it, and the table must exist
     * before initTableCells reads its column model.
     */
    protected void init()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.weightx = 1;
        gbCons.weighty = 1;
        gbCons.gridheight = 1;
        gbCons.gridwidth = 1;
        gbCons.insets = new Insets(0, 0, 0, 0);

        m_operationParamBorder = new VWToolbarBorder(
                VWResource.s_operationParameters,
                16);
        m_operationParamBorder.addToolbarBorderActionNotifier(this);
        JPanel paramPanel = m_operationParamBorder.getClientPanel();
        paramPanel.setLayout(new BorderLayout());

        if (m_parentDialog != null)
            m_operationParamTableModel = new VWReplyWSOperationParameterTableModel(
                m_parentDialog, m_authPropertyData);
        else
            m_operationParamTableModel = new VWReplyWSOperationParameterTableModel(
                m_parentFrame, m_authPropertyData);
        m_operationParamTableModel.addTableModelListener(this);
        m_operationParamTable = new VWTable(m_operationParamTableModel);
        m_operationParamTable.setDefaultRenderer(String.class,
            new VWToolTipTableCellRenderer());
        m_operationParamTable.setDefaultRenderer(VWToolTipTableCellItem.class,
            new VWToolTipTableCellRenderer());
        // Single selection keeps getSelectedRow pointing at the one row that the toolbar delete
        // and the selection logic act on.
        m_operationParamTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_operationParamTable.getSelectionModel().addListSelectionListener(this);
        initTableCells();

        JScrollPane scrollPane = new JScrollPane(m_operationParamTable);
        paramPanel.add(scrollPane);
        add(m_operationParamBorder, gbCons);
    }

    /**
     * Column 1 edits through the model's field-type combo box and column 2 through an expression
     * editor; column 0 keeps the table's default editor.
     */
    protected void initTableCells()
    {
        initTableCell(1, new DefaultCellEditor(m_operationParamTableModel.getFieldTypeComboBox()));
        initTableCell(2, new VWParamExpressionCellEditor(m_authPropertyData));
    }

    protected void initTableCell(int cell, TableCellEditor cellEditor)
    {
        TableColumn tcElement = m_operationParamTable.getColumnModel().getColumn(cell);
        // A null column skips both the editor and the renderer setup.
        if (tcElement != null)
        {
            if (cellEditor != null)
                tcElement.setCellEditor(cellEditor);

            // Each configured column gets a tooltip renderer, whether or not an editor was
            // supplied.
            tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
        }
    }
}

package filenet.sim.toolkit.designer.properties.resourcestab;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Cell editor whose combo box choices come from the selected resources table model's role list.
 */
public class VWSIMRoleNameEditor extends DefaultCellEditor
{
    /**
     * The combo box from the superclass is a placeholder; its model is swapped in each time
     * editing starts.
     */
    public VWSIMRoleNameEditor(VWSIMSelectedResourcesTableModel tableModel)
    {
        super(new JComboBox());

        m_selectedResourcesTableModel = tableModel;
    }// public VWSIMRoleNameEditor(VWSIMSelectedResourcesTableModel tableModel)

    /**
     * The role name editor needs its combo box model initialized, and this
     * needs to be done each time the editor becomes visible. So the default
     * combo box model can be replaced. If it can not be replaced, the default
     * component is returned.
     * 
     * @param table
     *            The parent table.
     * @param value
     *            The value to set for the cell, can be anything and <code>null</code>.
     * @param isSelected
     *            Indicates if the parent row is currently selected.
     * @param nRow
     *            The row index of the cell being edited.
     * @param nColumn
     *            The column index of the cell being edited.
     * @return The component to be used for editing the cell value.
     */
    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int nRow, final int nColumn)
    {
        Component result = super.getTableCellEditorComponent(table, value, isSelected, nRow, nColumn);
        
        // The model is fetched fresh on every edit so role names added or renamed since the last
        // edit show up; if the model is null the combo box keeps its previous items.
        if(m_selectedResourcesTableModel != null && result != null && result instanceof JComboBox)
        {
            DefaultComboBoxModel comboBoxModel = m_selectedResourcesTableModel.getRoleComboBoxModel();
            if (comboBoxModel != null)
            {
                ((JComboBox) result).setModel(comboBoxModel);
                ((JComboBox) result).setSelectedItem(value);
            }
        }

        return result;
    }// public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int nRow, final int nColumn)

    private VWSIMSelectedResourcesTableModel m_selectedResourcesTableModel = null;
}// class VWSIMRoleNameEditor extends DefaultCellEditor

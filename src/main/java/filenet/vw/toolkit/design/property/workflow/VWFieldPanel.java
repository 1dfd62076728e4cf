/*
 * Concrete field panel that sets up a VWFieldTableModel and its column editors on top of the base
 * panel's table and toolbar. The model must exist and be listened to before super.init builds the
 * table from it.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.tables.VWExpressionCellEditorForFieldTable;
import filenet.vw.toolkit.design.property.tables.VWFieldMergeTypeEditor;
import filenet.vw.toolkit.design.property.tables.VWFieldTableModel;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableColumn;

public class VWFieldPanel extends VWBasePropPanel
{

	/** 
	 * @param authPropertyData
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
        TableColumn tcElement = null;

        m_fieldTableModel = new VWFieldTableModel(authPropertyData);
		m_fieldTableModel.addTableModelListener(this);

		// 65585 is 65536 + 32 + 16 + 1, the IDs that the base dispatch routes to exposed fields,
		// field usage, delete and copy.
		super.init(authPropertyData, VWResource.s_dataFields, 65585);

        // Same action the base sends at the end of each toolbar refresh, applied once after setup.
        m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1, 65536));

		// Logical column 0 is fixed at 20 pixels wide only when inherited properties are shown.
		if (m_authPropertyData.getShowInheritedProperties())
		{
            tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(0));
            if (tcElement != null) 
            {
                tcElement.setMaxWidth(20);
                tcElement.setMinWidth(20);
            }
		}

        // Columns 2, 3 and 4 get a field-type combo box, a merge-type editor and an expression
        // editor.
        tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(2));
        if (tcElement != null) 
            tcElement.setCellEditor(new DefaultCellEditor(((VWFieldTableModel)m_fieldTableModel).getFieldTypeComboBox()));
    	
        tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(3));
        if (tcElement != null) 
            tcElement.setCellEditor(new VWFieldMergeTypeEditor((VWFieldTableModel)m_fieldTableModel));

        tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(4));
        if (tcElement != null) 
            tcElement.setCellEditor(new VWExpressionCellEditorForFieldTable(authPropertyData));
	}
}

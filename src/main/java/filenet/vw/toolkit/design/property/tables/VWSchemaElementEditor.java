/*
 * Edits a table cell with a combo box whose list VWXMLFieldTableModel.getElementComboBoxModel
 * supplies for each row. When editing starts, it installs that row's model, adds the cell's
 * current value if it is not listed, and selects that value.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class VWSchemaElementEditor extends DefaultCellEditor
{
	private VWXMLFieldTableModel		m_xmlFieldTableModel = null;

	public VWSchemaElementEditor(VWXMLFieldTableModel tableModel)
	{
		// Starts with an empty combo box; its list is replaced each time editing begins.
		super(new JComboBox());
		
		m_xmlFieldTableModel = tableModel;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
	{
		Component editor = super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);
		if ((m_xmlFieldTableModel != null) && (editor != null) && (editor instanceof JComboBox))
		{
			DefaultComboBoxModel model = m_xmlFieldTableModel.getElementComboBoxModel(rowIndex);
			if (model != null)
			{
				JComboBox comboBox = (JComboBox)editor;

				// Matches by string comparison; an unmatched non-null value is added to the row's
				// model so it stays selectable.
				boolean bFound = false;
				for (int i=0; i<model.getSize(); i++)
				{
					String elementName = (String)model.getElementAt(i);
					if ((elementName != null) && (value != null))
					{
						if (VWStringUtils.compare(elementName, value.toString()) == 0)
						{
							bFound = true;
							break;
						}
					}
				}
				if ((bFound == false) && (value != null))
					model.addElement(value);
					
				// The model is installed before selecting, so the selected value is present in the
				// new list.
				comboBox.setModel(model);
				comboBox.setSelectedItem(value);
			}
		}
		return editor;
	}
}

package filenet.vw.toolkit.design.property.tables;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Combo box cell editor for the field table merge type column, using the
 * merge type choices the field table model offers for each row.
 * 
 */
public class VWFieldMergeTypeEditor extends DefaultCellEditor 
{
	//////////////////////////////////////////////////////////////////////
	//  Member Variables
	//////////////////////////////////////////////////////////////////////
	private VWFieldTableModel m_fieldTableModel = null;
	
	//////////////////////////////////////////////////////////////////////
	//  VWFieldMergeTypeEditor Constructor and Support Methods
	//////////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	public VWFieldMergeTypeEditor(VWFieldTableModel _fieldTableModel)
	{
		super(new JComboBox());
		m_fieldTableModel = _fieldTableModel;
	}
	
	/**
	 * Returns the component used to edit the given cell, with its combo box
	 * model set to the merge types available for the row.
	 *
	 * @param table
	 *            the JTable that is asking the editor to edit; can be
	 *            null
	 * @param value
	 *            the value of the cell to be edited
	 * @param isSelected
	 *            true if the cell is to be rendered with highlighting
	 * @param nRow
	 *            the row of the cell being edited
	 * @param nColumn
	 *            the column of the cell being edited
	 * @return the component for editing
	 */
	public Component getTableCellEditorComponent(JTable  table,
												 Object  value,
												 boolean isSelected,
												 int 	 nRow,
												 int 	 nColumn)
	{
		Component 		   retObj		= null;
		DefaultComboBoxModel comboBoxModel	= null;

		// The base editor must configure the combo first; only then is its model swapped per row,
		// so each row can offer a different set of choices.
		retObj = super.getTableCellEditorComponent(table, value, isSelected, nRow, nColumn); 
		if (m_fieldTableModel != null && retObj != null && retObj instanceof JComboBox)
		{
			comboBoxModel = m_fieldTableModel.getMergeTypeComboBoxModel(nRow);
			// With no model for the row, the combo keeps whatever model it last had, possibly from
			// another row.
			if (comboBoxModel != null)
			{
				((JComboBox) retObj).setModel(comboBoxModel);
				((JComboBox) retObj).setSelectedItem(value);
			}
		}

		return retObj;
	}

}

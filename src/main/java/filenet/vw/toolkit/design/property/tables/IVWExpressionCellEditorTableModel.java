package filenet.vw.toolkit.design.property.tables;

import javax.swing.table.TableModel;

/**
 * Implemented by the assignment table models edited with VWExpressionCellEditor.
 */
public interface IVWExpressionCellEditorTableModel extends TableModel
{
	/**
	 * Returns the assignment at the given row as {name, expression}, or null for the empty row.
	 */
	public String[] getItemAt(int nRowIndex);
}

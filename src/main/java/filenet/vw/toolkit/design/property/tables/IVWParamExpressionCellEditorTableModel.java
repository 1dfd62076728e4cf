package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWParameterDefinition;

import javax.swing.table.TableModel;

/**
 * Implemented by the parameter table models edited with VWParamExpressionCellEditor.
 */
public interface IVWParamExpressionCellEditorTableModel extends TableModel
{
	/**
	 * Returns the parameter definition at the row.
	 */
	public VWParameterDefinition getItemAt(int nRowIndex);

	/**
	 * The type, array flag and mode of the row's parameter.
	 */
	public int getParameterType(int nRowIndex);

	public boolean getIsArray(int nRowIndex);

	public int getMode(int nRowIndex);
}

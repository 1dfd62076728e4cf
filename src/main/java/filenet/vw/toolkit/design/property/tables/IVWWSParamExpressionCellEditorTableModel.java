package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWWebServiceParameterDefinition;

import javax.swing.table.TableModel;

/**
 * Implemented by the web service parameter table models edited with VWParamExpressionCellEditor.
 */
public interface IVWWSParamExpressionCellEditorTableModel extends TableModel
{
	/**
	 * Returns the web service parameter definition at the row.
	 */
	public VWWebServiceParameterDefinition getItemAt(int nRowIndex);

	/**
	 * The type, array flag and mode of the row's parameter.
	 */
	public int getParameterType(int nRowIndex);

	public boolean getIsArray(int nRowIndex);

	public int getMode(int nRowIndex);
}

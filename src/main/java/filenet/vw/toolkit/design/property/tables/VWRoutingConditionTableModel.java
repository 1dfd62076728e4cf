package filenet.vw.toolkit.design.property.tables;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The read-only table model of the routing condition dialog: one row per route, holding the
 * destination step and the condition.
 */
public class VWRoutingConditionTableModel extends DefaultTableModel
{
	public VWRoutingConditionTableModel(Vector columnNames, int rowCount)
	{
		super(columnNames, rowCount);
	}

	public VWRoutingConditionTableModel(Vector data, Vector columnNames)
	{
		super(data, columnNames);
	}

	/**
	 * Every cell is read-only, whatever the row or column.
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}

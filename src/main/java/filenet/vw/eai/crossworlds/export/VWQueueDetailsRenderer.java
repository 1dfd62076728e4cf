package filenet.vw.eai.crossworlds.export;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for the details column: shows the details as text.
 */
class VWQueueDetailsRenderer extends DefaultTableCellRenderer
{
	protected void setValue(Object value)
	{
		// A null value shows as an empty cell rather than "null".
		setText(value != null ? value.toString() : "");
	}
}

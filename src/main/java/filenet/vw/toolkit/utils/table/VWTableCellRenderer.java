package filenet.vw.toolkit.utils.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's value as text, with the whole value as the tool tip for narrow columns.
 */
public class VWTableCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		String text = value == null ? null : value.toString();
		setToolTipText(text == null || text.length() == 0 ? null : text);
		return this;
	}
}

package filenet.sim.toolkit.viewer.statistics;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a statistics cell: numbers right aligned, costs with two decimals, names left aligned,
 * and a label cell (a workflow or map that can be expanded) with its icon and text.
 */
public class VWSIMStatisticsTableCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Uses the default locale, so grouping and decimal signs follow it.
	 */
	private NumberFormat m_costFormat = NumberFormat.getNumberInstance();

	public VWSIMStatisticsTableCellRenderer()
	{
		// Costs always show two decimals: 3.5 shows as 3.50 and 12.0 as 12.00.
		m_costFormat.setMinimumFractionDigits(2);
		m_costFormat.setMaximumFractionDigits(2);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (value instanceof JLabel)
		{
			// Only the label's text goes to the base renderer; its icon is set next.
			super.getTableCellRendererComponent(table, ((JLabel) value).getText(), isSelected, hasFocus, row, column);
			setIcon(((JLabel) value).getIcon());
			setHorizontalAlignment(JLabel.LEFT);
			return this;
		}
		// After this a Double or Float is a String, so its alignment below comes from the column
		// class.
		if (value instanceof Double || value instanceof Float)
			value = m_costFormat.format(((Number) value).doubleValue());
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The renderer is reused for every cell, so the icon left by a label cell is cleared.
		setIcon(null);
		// Numbers go right. Other cells go right only outside the first column and only when the
		// column is not a String column.
		setHorizontalAlignment((value instanceof Number || column > 0 && table.getColumnClass(column) != String.class) ? JLabel.RIGHT : JLabel.LEFT);
		setToolTipText(value != null ? value.toString() : null);
		return this;
	}
}

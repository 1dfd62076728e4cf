package filenet.sim.toolkit.viewer.statistics;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a statistics cell: numbers right aligned, costs with two decimals, text left aligned.
 */
public class VWSIMStatisticsTableCellRenderer extends DefaultTableCellRenderer
{
	private NumberFormat m_costFormat = NumberFormat.getNumberInstance();

	public VWSIMStatisticsTableCellRenderer()
	{
		m_costFormat.setMinimumFractionDigits(2);
		m_costFormat.setMaximumFractionDigits(2);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (value instanceof Double || value instanceof Float)
			value = m_costFormat.format(((Number) value).doubleValue());
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment((value instanceof Number || (value instanceof String && column > 0 && table.getModel().getColumnClass(column) != String.class))
			? JLabel.RIGHT : JLabel.LEFT);
		setToolTipText(value != null ? value.toString() : null);
		return this;
	}
}

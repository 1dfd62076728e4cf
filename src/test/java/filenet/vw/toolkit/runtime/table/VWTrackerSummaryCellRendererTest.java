/*
 * Renders two cells of a two-row, one-column table in turn through one renderer instance. It
 * checks that the second cell's tooltip is formatted from its own value, "Pay", not from the
 * earlier "Approve".
 */
package filenet.vw.toolkit.runtime.table;

import static org.junit.Assert.assertEquals;

import filenet.vw.toolkit.utils.VWStringUtils;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.Test;

/**
 * The renderer of the tracker's summary tables, painting one cell after another.
 */
public class VWTrackerSummaryCellRendererTest
{
	@Test
	public void eachCellGetsItsOwnTooltip() throws Exception
	{
		JTable table = new JTable(2, 1);
		VWTrackerSummaryCellRenderer renderer = new VWTrackerSummaryCellRenderer();
		// This call exists only to leave row 0's state on the shared renderer before row 1 is
		// painted.
		renderer.getTableCellRendererComponent(table, "Approve", false, false, 0, 0);
		JComponent cell = (JComponent) renderer.getTableCellRendererComponent(table, "Pay", false, false, 1, 0);
		assertEquals(VWStringUtils.formatToolTip("Pay", 0), cell.getToolTipText());
	}
}

/*
 * Checks that `VWTable.sizeColumnWidthToFit` sets a column's width to the preferred width of its
 * header renderer. The work runs on the event thread through `invokeAndWait`, and the two widths
 * come back through an array.
 */
package filenet.vw.toolkit.utils.table;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.junit.Test;

public class VWTableTest
{
	@Test
	public void columnIsSizedToItsHeader() throws Exception
	{
		final int[] widths = new int[2];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				VWTableHeaderRenderer header = new VWTableHeaderRenderer("Workflow item description");
				TableColumn column = new TableColumn(0);
				column.setHeaderRenderer(header);
				column.setCellRenderer(new DefaultTableCellRenderer());
				new VWTable().sizeColumnWidthToFit(column);
				// Measures the header renderer's preferred width, which the fitted column width
				// must equal.
				widths[0] = header.getTableCellRendererComponent(null, null, false, false, 0, 0).getPreferredSize().width;
				widths[1] = column.getWidth();
			}
		});
		assertEquals(widths[0], widths[1]);
	}
}

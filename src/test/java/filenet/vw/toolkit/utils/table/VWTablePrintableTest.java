/*
 * Shows a 45-row, two-column table of empty cells in a frame, binds the table's printable into a
 * printer's book, and prints each page into an off-screen image. The drawNullObject hook counts
 * column-0 calls per row. Each row must end with a count of exactly one: 0 means a row was skipped
 * at a page break, and 2 means it was printed on two pages.
 */
package filenet.vw.toolkit.utils.table;

import static org.junit.Assert.assertEquals;

import filenet.vw.toolkit.utils.VWPrinter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class VWTablePrintableTest
{
	@Test
	public void printsEveryRowOnceOverAllPages() throws Exception
	{
		// Every cell is empty, so the table's null-value hook marks each printed row.
		final int[] printed = new int[45];
		final VWTable[] table = new VWTable[1];
		final JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// The row count comes from the length of printed, so the counters and the rows
				// always match.
				table[0] = new VWTable(new DefaultTableModel(new Object[] { "Name", "Value" }, printed.length))
				{
					protected void drawNullObject(Graphics pg, int row, int column, int x, int y)
					{
						// Only column 0 counts, so a row with two empty cells adds one, not two.
						if (column == 0)
							printed[row]++;
					}
				};
				frame[0] = new JFrame();
				frame[0].getContentPane().add(table[0]);
				// The frame is packed and shown so the table has been laid out before the
				// printable splits it into pages.
				frame[0].pack();
				frame[0].setVisible(true);
			}
		});
		try
		{
			VWPrinter printer = new VWPrinter(frame[0]);
			printer.setupPrintable(table[0].getVWTablePrintable());
			printer.bindBook();
			Book book = printer.getBook();
			// Pages are printed in the book's order, each with its own page format and index.
			for (int i = 0; i < book.getNumberOfPages(); i++)
			{
				// Each page draws into a fresh 700 by 900 RGB image. Only the hook calls matter,
				// not the pixels.
				Graphics2D g = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB).createGraphics();
				book.getPrintable(i).print(g, book.getPageFormat(i), i);
				g.dispose();
			}
			for (int row = 0; row < printed.length; row++)
				assertEquals("row " + row, 1, printed[row]);
		}
		finally
		{
			frame[0].dispose();
		}
	}
}

/*
 * Swing table for parameter rows that can size its columns to fill the enclosing scroll viewport.
 * The constructors only pass their arguments to the base table.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class VWParametersTable extends VWTable
{
	/**
	 * Constructor
	 */
	public VWParametersTable()
	{
		super();

	}

	/**
	 * @see javax.swing.JTable#JTable(TableModel)
	 */
	public VWParametersTable(TableModel dm)
	{
		super(dm);

	}

	/**
	 * Constructor for VWParametersTable.
	 */
	public VWParametersTable(TableModel dm, TableColumnModel tbcModel)
	{
		super(dm, tbcModel);
	}

	/**
	 * Sizes the columns to the viewport: the icon column gets a fixed width,
	 * the other columns share the remaining width evenly.
	 */
	public void fitColumnsInTable()
	{
		try {
			// The cast needs the table to sit directly in a JViewport, as inside a JScrollPane;
			// any other parent throws, and the exception is logged below.
			JViewport viewport = (JViewport) getParent();
			if (viewport != null) {
				Dimension dim = viewport.getSize();
				TableColumnModel colModel = getColumnModel();
				int nNumIconColumns = 1;
				int colCount = getColumnCount();
				// For example, a 420-pixel viewport with five columns gives (420 - 20) / 4 = 100
				// pixels for each non-icon column.
				int width = (dim.width - (20 * nNumIconColumns))
						/ (colCount - nNumIconColumns);

				int i = 0;
				TableColumn col;
				// Columns 0 to 2 get the shared width, column 3 is the 20-pixel icon column, and
				// column 4 gets the shared width again, so five columns must exist.
				for (; i <= 2; i++) {
					col = colModel.getColumn(i);
					col.setWidth(width);
					col.setMinWidth(width);
					col.setPreferredWidth(width);
					sizeColumnsToFit(i);
				}

				col = colModel.getColumn(i);
				col.setWidth(20);
				col.setMinWidth(20);
				col.setPreferredWidth(20);
				sizeColumnsToFit(i);

				i++;

				col = colModel.getColumn(i);
				col.setWidth(width);
				col.setMinWidth(width);
				col.setPreferredWidth(width);
				sizeColumnsToFit(i);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}

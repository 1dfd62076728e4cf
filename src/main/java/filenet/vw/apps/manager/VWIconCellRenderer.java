package filenet.vw.apps.manager;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the content of a particular cell with respect to its underlying type
 * and displays it on the screen.
 */
public class VWIconCellRenderer extends JLabel implements TableCellRenderer {

	// /////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS

	/**
	 * Default constructor.
	 */
	public VWIconCellRenderer() {
		super();

		// A JLabel is transparent by default. Making it opaque lets the selection background set
		// below actually be painted.
		setOpaque(true);
	}

	/**
	 * Returns the cell renderer.
	 * 
	 * @param table
	 *            The reference to the JTable.
	 * @param value
	 *            The value assigned to the cell.
	 * @param isSelected
	 *            Cell is selected.
	 * @param hasFocus
	 *            Cell has the focus.
	 * @param row
	 *            The row of the cell to render.
	 * @param column
	 *            The column of the cell to render.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Check for null
		if (value == null) {
			setText(null);
			setIcon(null);
		}

		// Check for sel/unsel state
		if (isSelected) {

			// The renderer is one label reused for every cell, so colours and font are reset on
			// each call. Otherwise a previous cell's state would carry over.
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
			setFont(table.getFont());

		} else {

			setBackground(table.getBackground());
			setForeground(table.getForeground());
			setFont(table.getFont());
		}

		// Check for text
		if (value instanceof VWFolder) {

			// The icon is replaced on every call. A VWFolder with a null icon clears the icon left
			// from the cell painted before it.
			setText(((VWFolder) value).getName());
			setIcon(((VWFolder) value).getIcon());
		}

		// Check for icon...
		if (value instanceof Icon) {

			// An Icon value replaces the icon and clears any text an earlier cell set.
			setText(null);
			setIcon((Icon) value);
		}

		return this;
	}
}

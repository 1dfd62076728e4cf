/*
 * Draws the name of the item a validation message is about as text in a table cell, in the table's
 * selection colors and font, and reuses one label for every cell.
 */
package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the name of the item a validation message is about.
 */
class VWSIMValidationNameTableCellRenderer extends JLabel implements TableCellRenderer {
	public VWSIMValidationNameTableCellRenderer() {
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean isFocused, int row, int col) {
		VWScenarioValidationError theError = (value instanceof VWScenarioValidationError) ? (VWScenarioValidationError) value : null;

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		setFont(table.getFont());
		// A value that is not a validation error gives null text, so the cell shows nothing.
		String text = (theError != null) ? theError.getName() : null;
		setText(text);
		// The tooltip is built from the same name, so a name cut short by a narrow column can
		// still be read.
		setToolTipText(VWStringUtils.formatToolTip(text, 0));

		return this;
	}
}

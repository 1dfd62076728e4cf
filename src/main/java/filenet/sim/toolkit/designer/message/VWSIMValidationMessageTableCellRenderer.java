package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the message column; it accepts either a scenario validation error or a plain String.
 */
class VWSIMValidationMessageTableCellRenderer extends JLabel implements TableCellRenderer {
	/**
	 * VWSIMValidationMessageTableCellRenderer constructor-- Method that sets the cell information
	 */
	public VWSIMValidationMessageTableCellRenderer() {
		super();

		try {
			setOpaque(true);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method to render the validation message for each validation error as a cell in the
	 * validation message table. The rendering is comprised of the message text and tool tip text.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean isFocused, int row, int col) {
		String msg = null;
		String errString = null;
		VWScenarioValidationError theError = null;

		// Any other value type, including null, leaves both fields null, so the cell text and tool
		// tip become null.
		if (value instanceof VWScenarioValidationError)
			theError = (VWScenarioValidationError) value;
		else if (value instanceof String)
			errString = value.toString();

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}

		setFont(table.getFont());

		if (theError != null)
			msg = theError.getMessage();
		else if (errString != null)
			msg = errString;

		setText(msg);
		// Errors get the full HTML tool tip; plain strings are formatted from the message text
		// alone.
		setToolTipText((theError != null) ? VWSIMValidationToolTip.createValidationToolTip(theError)
				: VWStringUtils.formatToolTip(msg, 0));

		return this;
	}
}

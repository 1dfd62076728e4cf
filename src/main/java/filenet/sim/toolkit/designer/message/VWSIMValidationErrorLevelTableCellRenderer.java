/*
 * Draws a validation message's level in a table cell as a centered icon with a matching tooltip,
 * in the table's selection colors and font. One label instance is returned for every cell, so each
 * call first clears the icon and tooltip left by the cell before.
 */
package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.vw.toolkit.design.message.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the level of a validation message (error or warning) as an icon.
 */
class VWSIMValidationErrorLevelTableCellRenderer extends JLabel implements TableCellRenderer {
	/**
	 * Both icons are loaded once per renderer and shared by all the cells it draws.
	 */
	private ImageIcon m_errorIcon = VWImageLoader.createImageIcon("error.gif");
	private ImageIcon m_warningIcon = VWImageLoader.createImageIcon("warning.gif");

	public VWSIMValidationErrorLevelTableCellRenderer() {
		setOpaque(true);
		setHorizontalAlignment(CENTER);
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
		// These resets are needed because the label is reused. A value that is not a validation
		// error, or whose level is neither error nor warning, leaves the cell blank.
		setIcon(null);
		setToolTipText(null);
		if (theError != null) {
			if (theError.getLevel() == VWScenarioValidationError.VALIDATION_LEVEL_ERROR) {
				setIcon(m_errorIcon);
				setToolTipText(VWResource.s_error);
			} else if (theError.getLevel() == VWScenarioValidationError.VALIDATION_LEVEL_WARNING) {
				setIcon(m_warningIcon);
				setToolTipText(VWResource.s_warning);
			}
		}

		return this;
	}
}

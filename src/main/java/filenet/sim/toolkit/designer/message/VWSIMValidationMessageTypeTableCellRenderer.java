package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.toolkit.designer.message.images.VWSIMImageLoader;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the first column as one of two icons: scenario or workflow.
 */
class VWSIMValidationMessageTypeTableCellRenderer extends JLabel implements TableCellRenderer {
	private ImageIcon m_scenarioIcon = null;
	private ImageIcon m_workflowIcon = null;

	/**
	 * VWSIMValidationMessageTypeTableCellRenderer constructor-- Methhod to create scenario and
	 * validation message icons.
	 */
	public VWSIMValidationMessageTypeTableCellRenderer() {
		super();

		try {
			setOpaque(true);

			m_scenarioIcon = VWSIMImageLoader.createImageIcon("scenario.gif");
			m_workflowIcon = VWSIMImageLoader.createImageIcon("workflow.gif");
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method to render the icon for each validation error type as a cell in the validation message
	 * table.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean isFocused, int row, int col) {
		ImageIcon errorIcon = null;
		// The cast throws ClassCastException for a value that is not a scenario validation error.
		VWScenarioValidationError theError = (VWScenarioValidationError) value;

		if (theError != null) {
			// error types 2 to 8 are scenario errors, anything else is a workflow error
			switch (theError.getErrorType()) {
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					errorIcon = m_scenarioIcon;
					break;
				default:
					// A null value leaves the icon null rather than showing the workflow icon.
					errorIcon = m_workflowIcon;
					break;
			}
		}

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}

		setIcon(errorIcon);
		setText(null);
		// Called even when the value is null, so createValidationToolTip must cope with a null
		// error or this throws.
		setToolTipText(VWSIMValidationToolTip.createValidationToolTip(theError));

		return this;
	}
}

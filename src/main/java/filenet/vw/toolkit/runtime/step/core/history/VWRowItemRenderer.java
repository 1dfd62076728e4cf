/*
 * Renders history cells by unwrapping a VWParticipantHistoryRowItem into its current display value
 * and attaching a tool tip that shows the full entry. Any other value is shown as a blank label
 * with no icon and no tool tip.
 */
package filenet.vw.toolkit.runtime.step.core.history;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class VWRowItemRenderer extends DefaultTableCellRenderer
{
	public VWRowItemRenderer()
	{
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
	{
		VWParticipantHistoryRowItem rowItem = null;

		if (value != null && value instanceof VWParticipantHistoryRowItem)
		{
			rowItem = (VWParticipantHistoryRowItem)value;
			value = rowItem.getDisplayValue();
		}

		// The superclass applies the selection and focus colors and borders. The label text is
		// then set again below.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);

		if (rowItem != null)
		{
			((JLabel)component).setText(rowItem.getDisplayValue());
			((JLabel)component).setToolTipText(VWRowItemToolTip.createToolTip(rowItem));
		}
		else
		{
			((JLabel)component).setIcon(null);
			((JLabel)component).setText(null);
			((JLabel)component).setToolTipText(null);
		}
		return component;
	}
}

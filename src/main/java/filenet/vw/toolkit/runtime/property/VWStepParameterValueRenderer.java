/*
 * Renders a step-parameter table cell as the parameter's current value and uses that value as the
 * tooltip. Any other cell content keeps the base renderer's text and gets a tooltip formatted from
 * null.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWParameterDefinition;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class VWStepParameterValueRenderer extends DefaultTableCellRenderer
{	
	private final VWStepParameterPanel panel;
	VWStepParameterValueRenderer(VWStepParameterPanel panel)
	{
		this.panel = panel;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		String toolTip = null;		
		if (component != null && component instanceof JLabel)
		{
			JLabel label = (JLabel)component;
			if (value != null && value instanceof VWParameterDefinition)
			{
				VWParameterDefinition parameter = (VWParameterDefinition) value;
				// Overwrites the text the base renderer drew from the object's string form with
				// the parameter's value.
				label.setText(parameter.getValue());
				toolTip = parameter.getValue();				
			}
		}				
		if (component != null)
		{
			JComponent jc = (JComponent)component;
			// Set on every call, so a cell without a parameter does not keep the tooltip from a
			// previously rendered row.
			jc.setToolTipText(VWStringUtils.formatToolTip(toolTip, 0));
		}			
		return component;
	}
}

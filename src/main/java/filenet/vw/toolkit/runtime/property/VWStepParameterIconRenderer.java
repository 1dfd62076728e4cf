/*
 * Renders a step-parameter table cell as the parameter's name, with an icon chosen by its data
 * type and a tooltip of that name. The base renderer sets colours and borders first, and this
 * method then overwrites the text, icon and tooltip on the same reused label.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class VWStepParameterIconRenderer extends DefaultTableCellRenderer
{	
	private final VWStepParameterPanel panel;
	VWStepParameterIconRenderer(VWStepParameterPanel panel)
	{
		this.panel = panel;
	}
 
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		String toolTip = null;
		// Stays null unless the cell holds a parameter definition, so a cell holding anything else
		// has its icon cleared below rather than keeping one from an earlier row.
		ImageIcon icon = null;
		if (component != null && component instanceof JLabel)
		{
			JLabel label = (JLabel)component;
			if (value != null && value instanceof VWParameterDefinition)
			{
				VWParameterDefinition parameter = (VWParameterDefinition )value;
				label.setText(parameter.getName());
				// FIELD_TYPE_ATTACHMENT and FIELD_TYPE_PARTICIPANT pick their own icons; every other data type gets the data field
				// icon.
				switch (parameter.getDataType())
				{
				 // attachment data type
				 case VWFieldType.FIELD_TYPE_ATTACHMENT:
					 icon = VWStepParameterPanel.m_attachmentIcon;
					 break;
				 // workflow group data type
				 case VWFieldType.FIELD_TYPE_PARTICIPANT:
					 icon = VWStepParameterPanel.m_workflowGroupIcon;
					 break;
				 
				 default:
					 icon = VWStepParameterPanel.m_dataFieldIcon;
					 break;
				}
				toolTip = parameter.getName();
			}
		}
		if (component != null)
		{
			// An empty name is treated the same as no name before it is passed to formatToolTip.
			if (toolTip != null && toolTip.length() == 0)
				toolTip = null;
			if (component instanceof JLabel)
			{
				JLabel label = (JLabel)component;
				// Set on every call, even with a null icon, because the same label is reused for
				// each row it renders.
				label.setIcon(icon);
			}
			JComponent jc = (JComponent)component;
			jc.setToolTipText(VWStringUtils.formatToolTip(toolTip, 0));
		}			
		return component;
	}
}

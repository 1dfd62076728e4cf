/*
 * Turns an arrival cell's value into a label for its kind and hands that text, not the object, to
 * the default renderer to draw.
 */
package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioArrivalPattern;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the kind of an arrival: user defined, or acquired from production data.
 */
class VWSIMArrivalsTypeTableCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Any other value, null included, draws as an empty cell.
		String type = "";
		if (value instanceof VWScenarioArrivalDefinition)
			type = VWSIMResource.s_customArrival;
		else if (value instanceof VWScenarioArrivalPattern)
			type = VWSIMResource.s_productionData;
		// Passing the text to the superclass keeps the default selection colors and focus border.
		return super.getTableCellRendererComponent(table, type, isSelected, hasFocus, row, column);
	}
}

package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The base of the arrival property panels. Their time unit combo boxes list seconds, minutes,
 * hours, days, weeks and months, in the order of the unit numbers 1 to 6.
 */
abstract class VWSIMArrivalPanel extends JPanel
{
	protected VWSIMArrivalPanel(VWSIMPropertyData propertyData)
	{
	}

	/**
	 * Shows a unit in a combo box without the listener hearing of it.
	 */
	protected void setUnitComboBox(JComboBox comboBox, int units, ActionListener listener)
	{
		// The listener is taken off so that showing the unit fires no action event; it is put back
		// even when the selection does not change.
		comboBox.removeActionListener(listener);
		if (units >= 1 && units <= comboBox.getItemCount())
			comboBox.setSelectedIndex(units - 1);
		comboBox.addActionListener(listener);
	}

	protected int getUnitComboBoxValue(JComboBox comboBox)
	{
		// Index 0 is unit 1; with nothing selected the index is -1, so this returns 0.
		return comboBox.getSelectedIndex() + 1;
	}
}

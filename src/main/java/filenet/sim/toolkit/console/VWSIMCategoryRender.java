package filenet.sim.toolkit.console;

import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * VWSIMCategoryRender - this class is used to display an appropriate icon for
 * the type of item that is being displayed in table column. The object value is
 * passed to the getTableCellRendererComponent method and the value is used to
 * decide which icon to display. The value is an Integer category code.
 */

public class VWSIMCategoryRender extends DefaultTableCellRenderer
{
	/**
	 * These codes are the Integer values the table model must supply; other integers keep the base
	 * text cleared and show no new icon.
	 */
	public static final int CATEGORY_SCENARIO = 0;
	public static final int CATEGORY_SIMULATION = 1;
	public static final int CATEGORY_PUBLISHED_DATA = 2;

	private static final ImageIcon ICON_SCENARIO = VWSIMImageLoader
			.createImageIcon("scenario_16.gif");
	private static final ImageIcon ICON_SIMULATION = VWSIMImageLoader
			.createImageIcon("simulation_16.gif");
	private static final ImageIcon ICON_PUBLISHED_DATA = VWSIMImageLoader
			.createImageIcon("pub_data_16.gif");

	// ////////////////////////////////////////////////
	// getTableCellRendererComponent
	//
	/**
	 * This method is called by the JTable object each time a table item needs to be
	 * rendered in a Table Cell. An Integer value selects the category icon.
	 * 
	 * @param table
	 *          A Swing JTable object
	 * @param value
	 *          The value to assign to the Table Cell. This is an Integer
	 *          category code
	 * @param isSelected
	 *          Whether the cell is selected
	 * @param hasFocus
	 *          Whether the Table Cell is in focus
	 * @param row
	 *          The specified row of the Table Cell
	 * @param column
	 *          The specified column of the Table Cell
	 * 
	 * @return java.awt.Component
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		try
		{
			Component component = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			// Non-Integer values are left as the default renderer drew them, text included.
			if (value != null && value instanceof Integer)
			{
				JLabel aLabel = (JLabel) component;
				aLabel.setText(""); // We want only the icon
				Integer iCategory = (Integer) value;

				switch (iCategory.intValue())
				{
					case CATEGORY_SCENARIO:
						aLabel.setIcon(ICON_SCENARIO);
						aLabel.setToolTipText(VWSIMResource.Scenario);
						break;
					case CATEGORY_SIMULATION:
						aLabel.setIcon(ICON_SIMULATION);
						aLabel.setToolTipText(VWSIMResource.Simulation);
						break;
					case CATEGORY_PUBLISHED_DATA:
						aLabel.setIcon(ICON_PUBLISHED_DATA);
						aLabel.setToolTipText(VWSIMResource.PublishedData);
						break;
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// Returns this renderer; the base class returns itself as the component, so the label
		// edits above apply to it.
		return this;
	}
}

package filenet.vw.toolkit.design.property.tables;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows map names, using the localized label for
 * the main map.
 * 
 */
public class VWMapTableCellRenderer extends DefaultTableCellRenderer
{

	//////////////////////////////////////////////////////////////////////
	//  VWMapTableCellRenderer Support Methods
	//////////////////////////////////////////////////////////////////////
	/**
	 * This method returns an instance of a Component from the renderer.  For the
	 * table, it translates the map name of "Workflow" into the localized
	 * main map label.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		try
		{
			try
			{
				// Non-String or null values are rendered by the default renderer.
				if (value != null && value instanceof String)
				{
					String mapName = (String)value;
					
					// Set the colors, depending on where we are
					//
					setFont(table.getFont());
					setEnabled(table.isEnabled());
					if (isSelected)
					{
						setBackground(table.getSelectionBackground());
						setForeground(table.getSelectionForeground());
					}
					else
					{
						setBackground(table.getBackground());
						setForeground(table.getForeground());
					}
	
					// Only the exact name "Workflow" is replaced by the localized main map label;
					// the label resource is given the name as its argument.
					if (VWStringUtils.compare(mapName, "Workflow") == 0)
					{
						setText(VWResource.s_mainMapLabel.toString(mapName));
					}
					else
					{
						setText(mapName);
					}
				}
				else
				{
					super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				}
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		catch (Throwable t)
		{
		}
		
		return this;
	}

}

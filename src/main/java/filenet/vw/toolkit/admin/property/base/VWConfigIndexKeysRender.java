package filenet.vw.toolkit.admin.property.base;

import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class provides a specialized <code>TableCellRenderer</code> when 
 * displaying index keys for real time fields and properties.
 *
 */
public class VWConfigIndexKeysRender extends DefaultTableCellRenderer
{
	/**
	 * Method which is called for rendering every cell's that belongs to a 
	 * JTable.
	 * 
	 *
	 * @param table the JTable that is asking the renderer to draw. This 
	 * parameter can also be null.
	 * @param value the value of the cell to be rendered. It is up to the 
	 * specific renderer to interpret and draw the value. For example, if value is 
	 * the String "true", it could be rendered as a string or it could be rendered 
	 * as a check box that is checked.
	 * @param isSelected true if the cell is to be rendered with the selection 
	 * highlighted; otherwise false
	 * @param hasFocus   true if cell has focus
	 * @param row        the row index of the cell being drawn. When drawing the 
	 * header, the value of row is -1 (not used).
	 * @param column     the column index of the cell being drawn
	 *
	 * @return the Component in display
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The superclass sets the selection and focus colors and the default text on this
		// renderer.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		try
		{
			// Values that are not String arrays keep the text set by the superclass.
			if(value != null && value instanceof String[])
			{
				//get the fields names
				String fields[] = (String[])value;

				//create String label using plus sign between keys
				String keys = "";
				// For example, {"a","b","c"} shows as "a+b+c" and {"a"} shows as "a". An empty
				// array gives blank text, and a null element appears as "null".
				if(fields.length > 0)
				{
					keys += fields[0];
					for(int i=1; i<fields.length; i++)
						keys += "+" + fields[i];
				}
				//set keys into the label
				((JLabel) component).setText(keys);
			}

		}
		catch( Exception ex )
		{
			// On failure the cell still renders with the superclass's settings.
			VWDebug.logException(ex);
		}

		return this;
	}

}

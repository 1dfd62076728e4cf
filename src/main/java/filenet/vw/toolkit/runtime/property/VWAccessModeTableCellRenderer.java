package filenet.vw.toolkit.runtime.property;

import filenet.vw.toolkit.runtime.property.images.VWImageLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default renderer for rendering access mode types in the table cell.
 * 
 * Renders the appropriate icon based on the access mode type
 */
public class VWAccessModeTableCellRenderer extends DefaultTableCellRenderer
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent (javax.swing.JTable, java.lang.Object, boolean, boolean, int,
	 * int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
	{

		// The superclass call runs first so the returned label carries the table's selection and
		// focus colours before text and icon are replaced.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
		if (value == null)
		{
			// A null value yields no component at all, not an empty label.
			return null;
		}
		((JLabel) component).setText("");
		// Any other value type keeps the icon left on the shared label from the previous cell,
		// with its text cleared.
		if (value instanceof Integer)
		{
			// 0 = read, 1 = write, 2 = read/write
			switch (((Integer) value).intValue())
			{
			case 0:
				((JLabel) component).setIcon(VWImageLoader.createImageIcon("read_access.gif")); //$NON-NLS-1$
				break;
			case 1:
				((JLabel) component).setIcon(VWImageLoader.createImageIcon("write_access.gif")); //$NON-NLS-1$
				break;
			case 2:
				((JLabel) component).setIcon(VWImageLoader.createImageIcon("readwrite_access.gif")); //$NON-NLS-1$
				break;
			// Codes outside 0 to 2 clear the icon so a reused label shows nothing instead of a
			// stale icon.
			default:
				((JLabel) component).setIcon(null);
			}
		}
		// Handles various values selection for Array fields
		else if (value instanceof JLabel)
		{
			((JLabel) component).setText(((JLabel) value).getText());
			((JLabel) component).setIcon(((JLabel) value).getIcon());
		}
		return component;
	}

	/**
	 * One of the access mode icons is probably the widest icon in the current look and feel. There is a need to find the maximum width for
	 * that particular access mode icon.
	 * 
	 * @return the maximum width required for the access mode column.
	 */
	public int getMaxWidth()
	{
		// Takes the widest of the three access icons, so a column sized to this fits any code from
		// 0 to 2.
		int width = 0;
		ImageIcon icon = VWImageLoader.createImageIcon("read_access.gif"); //$NON-NLS-1$
		width = icon.getIconWidth();
		icon = VWImageLoader.createImageIcon("write_access.gif"); //$NON-NLS-1$
		if (width < icon.getIconWidth())
		{
			width = icon.getIconWidth();
		}
		icon = VWImageLoader.createImageIcon("readwrite_access.gif"); //$NON-NLS-1$
		if (width < icon.getIconWidth())
		{
			width = icon.getIconWidth();
		}
		return width;
	}
}

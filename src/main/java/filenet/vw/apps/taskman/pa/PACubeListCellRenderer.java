/*
 * Renders list entries that are PACubeListItem by their name text; any other value goes to the
 * default renderer unchanged.
 */
package filenet.vw.apps.taskman.pa;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a cube of a cube list by its name.
 */
public class PACubeListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if (value instanceof PACubeListItem)
			value = ((PACubeListItem) value).getName();
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}

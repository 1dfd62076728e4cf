/*
 * Shows route definitions in a list by name, falling back to the destination step's name when the
 * route has none. Other values are rendered as usual.
 */
package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders a VWRouteDefinition by its name, or by the name of the step it leads to when unnamed.
 */
public class VWRouteListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		if (value instanceof VWRouteDefinition)
		{
			VWRouteDefinition route = (VWRouteDefinition) value;
			String name = route.getName();
			// If looking up the destination throws, the exception is logged and the route's own
			// name is shown, even if null or empty.
			try
			{
				if (name == null || name.length() == 0)
				{
					VWMapNode destination = route.getDestinationStep();
					// A route with no destination step shows as an empty string.
					name = destination == null ? "" : destination.getName();
				}
			}
			catch (Exception e)
			{
				VWDebug.logException(e);
			}
			// Replacing the route with a String makes the default renderer draw it as plain text.
			value = name;
		}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}

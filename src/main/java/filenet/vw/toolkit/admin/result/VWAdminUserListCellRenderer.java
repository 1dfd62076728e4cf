/*
 * Reuses the participant renderer's component and only turns its foreground gray for a
 * VWAdminItemInList that is grayed out; every other value keeps the colors the superclass set.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.utils.table.VWParticipantListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JList;

/**
 * Renders participants like the toolkit renderer, drawing grayed out items in gray.
 */
public class VWAdminUserListCellRenderer extends VWParticipantListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof VWAdminItemInList && ((VWAdminItemInList) value).isGrayedOut())
			c.setForeground(Color.gray);
		return c;
	}
}

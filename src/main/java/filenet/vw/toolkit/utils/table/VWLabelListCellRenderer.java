/*
 * Lets a JList hold JLabel entries by copying each label's text, icon and tool tip onto this
 * renderer. Any other value is rendered the default way.
 */
package filenet.vw.toolkit.utils.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders list entries that are JLabels with their text, icon and tool tip.
 */
public class VWLabelListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		if (value instanceof JLabel)
		{
			JLabel label = (JLabel) value;
			// Only the text is passed, so the default renderer applies colors and font. It clears
			// the icon for a String, which is why the icon is set afterwards.
			super.getListCellRendererComponent(list, label.getText(), index, isSelected, cellHasFocus);
			setIcon(label.getIcon());
			setToolTipText(label.getToolTipText());
			return this;
		}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
